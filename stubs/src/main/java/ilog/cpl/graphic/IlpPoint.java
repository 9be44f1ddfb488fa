/*
 * Stand-in for the outside graphics library package ilog.cpl.graphic, which can't be had.
 * Written from its callers: a position where an object is placed in a view.
 */
package ilog.cpl.graphic;

import java.awt.geom.Point2D;

public class IlpPoint extends Point2D.Float
{
    public IlpPoint(float x, float y)
    {
        super(x, y);
    }
}
