/*
 * Stand-in for the outside graphics library package ilog.views, which can't be had.
 * Written from its callers: a point in manager or view coordinates.
 */
package ilog.views;

import java.awt.geom.Point2D;

public class IlvPoint extends Point2D.Float
{
    public IlvPoint()
    {
    }

    public IlvPoint(float x, float y)
    {
        super(x, y);
    }

    public IlvPoint(IlvPoint p)
    {
        super(p.x, p.y);
    }

    public int xFloor()
    {
        return (int) Math.floor(x);
    }

    public int yFloor()
    {
        return (int) Math.floor(y);
    }
}
