/*
 * Stand-in for the outside graphics library package ilog.views, which can't be had.
 * Written from its callers: the affine transformation from manager to view coordinates,
 * x' = x11 * x + x12 * y + x0 and y' = x21 * x + x22 * y + y0.
 */
package ilog.views;

import java.awt.geom.AffineTransform;

public class IlvTransformer implements Cloneable
{
    private double x11 = 1;

    private double x12 = 0;

    private double x21 = 0;

    private double x22 = 1;

    private double x0 = 0;

    private double y0 = 0;

    /**
     * The identity.
     */
    public IlvTransformer()
    {
    }

    public IlvTransformer(double x11, double x12, double x21, double x22, double x0, double y0)
    {
        setValues(x11, x12, x21, x22, x0, y0);
    }

    public IlvTransformer(IlvTransformer t)
    {
        setValues(t.x11, t.x12, t.x21, t.x22, t.x0, t.y0);
    }

    public void setValues(double x11, double x12, double x21, double x22, double x0, double y0)
    {
        this.x11 = x11;
        this.x12 = x12;
        this.x21 = x21;
        this.x22 = x22;
        this.x0 = x0;
        this.y0 = y0;
    }

    public double getx11()
    {
        return x11;
    }

    public double getx12()
    {
        return x12;
    }

    public double getx21()
    {
        return x21;
    }

    public double getx22()
    {
        return x22;
    }

    public double getx0()
    {
        return x0;
    }

    public double gety0()
    {
        return y0;
    }

    /**
     * The scale factor: the square root of the determinant.
     */
    public double zoomFactor()
    {
        return Math.sqrt(Math.abs(x11 * x22 - x12 * x21));
    }

    /**
     * Makes this transformer apply itself first and then t.
     */
    public void compose(IlvTransformer t)
    {
        setValues(t.x11 * x11 + t.x12 * x21, t.x11 * x12 + t.x12 * x22, t.x21 * x11 + t.x22 * x21,
                t.x21 * x12 + t.x22 * x22, t.x11 * x0 + t.x12 * y0 + t.x0, t.x21 * x0 + t.x22 * y0 + t.y0);
    }

    public void apply(IlvPoint p)
    {
        double x = p.x;
        double y = p.y;
        p.x = (float) (x11 * x + x12 * y + x0);
        p.y = (float) (x21 * x + x22 * y + y0);
    }

    /**
     * Replaces the rectangle with the bounding box of its transformed corners.
     */
    public void apply(IlvRect r)
    {
        double[] pts = { r.x, r.y, r.x + r.width, r.y, r.x, r.y + r.height, r.x + r.width, r.y + r.height };
        toAffine().transform(pts, 0, pts, 0, 4);
        double minX = Math.min(Math.min(pts[0], pts[2]), Math.min(pts[4], pts[6]));
        double maxX = Math.max(Math.max(pts[0], pts[2]), Math.max(pts[4], pts[6]));
        double minY = Math.min(Math.min(pts[1], pts[3]), Math.min(pts[5], pts[7]));
        double maxY = Math.max(Math.max(pts[1], pts[3]), Math.max(pts[5], pts[7]));
        r.setRect(minX, minY, maxX - minX, maxY - minY);
    }

    /**
     * Maps a view point back to manager coordinates.
     */
    public void inverse(IlvPoint p)
    {
        IlvTransformer inv = new IlvTransformer();
        if (computeInverse(inv))
        {
            inv.apply(p);
        }
    }

    /**
     * Writes the inverse of this transformer into result; false (result unchanged) when this one
     * cannot be inverted.
     */
    public boolean computeInverse(IlvTransformer result)
    {
        double det = x11 * x22 - x12 * x21;
        if (0 == det)
        {
            return false;
        }
        double i11 = x22 / det;
        double i12 = -x12 / det;
        double i21 = -x21 / det;
        double i22 = x11 / det;
        result.setValues(i11, i12, i21, i22, -(i11 * x0 + i12 * y0), -(i21 * x0 + i22 * y0));
        return true;
    }

    public AffineTransform toAffine()
    {
        return new AffineTransform(x11, x21, x12, x22, x0, y0);
    }

    public Object clone()
    {
        return new IlvTransformer(this);
    }

    public String toString()
    {
        return "IlvTransformer[" + x11 + ", " + x12 + ", " + x21 + ", " + x22 + ", " + x0 + ", " + y0 + "]";
    }
}
