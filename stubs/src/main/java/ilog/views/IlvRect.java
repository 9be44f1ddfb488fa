/*
 * Stand-in for the outside graphics library package ilog.views, which can't be had.
 * Written from its callers: a rectangle in manager or view coordinates.
 */
package ilog.views;

import java.awt.geom.Rectangle2D;

public class IlvRect extends Rectangle2D.Float
{
    public IlvRect()
    {
    }

    public IlvRect(float x, float y, float width, float height)
    {
        super(x, y, width, height);
    }

    /**
     * Moves the top left corner to (x, y), keeping the size.
     */
    public void move(float x, float y)
    {
        this.x = x;
        this.y = y;
    }
}
