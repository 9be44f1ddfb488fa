/*
 * Stand-in for the outside graphics library package ilog.views, which can't be had.
 * Written from its callers (TopoMap): a grid of points drawn under the objects of a view; an
 * active grid also catches objects moved by the select interactor.
 */
package ilog.views;

import java.awt.Color;
import java.awt.Graphics;

public class IlvGrid
{
    private int horizontalSpacing = 10;

    private int verticalSpacing = 10;

    private boolean active = true;

    private Color color = Color.gray;

    public IlvGrid()
    {
    }

    /**
     * Distance between the grid points along x.
     */
    public void setHorizontalSpacing(int spacing)
    {
        horizontalSpacing = spacing;
    }

    /**
     * Distance between the rows of grid points.
     */
    public void setVerticalSpacing(int spacing)
    {
        verticalSpacing = spacing;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setColor(Color color)
    {
        this.color = color;
    }

    /**
     * Moves the manager point to the nearest grid point.
     */
    public void snap(IlvPoint p)
    {
        if (horizontalSpacing > 0)
        {
            p.x = Math.round(p.x / horizontalSpacing) * (float) horizontalSpacing;
        }
        if (verticalSpacing > 0)
        {
            p.y = Math.round(p.y / verticalSpacing) * (float) verticalSpacing;
        }
    }

    /**
     * Draws the grid points inside the view area of width w and height h.
     */
    void draw(Graphics g, IlvTransformer t, int w, int h)
    {
        if (horizontalSpacing <= 0 || verticalSpacing <= 0)
        {
            return;
        }
        double zoom = t.zoomFactor();
        double stepX = horizontalSpacing * zoom;
        double stepY = verticalSpacing * zoom;
        if (stepX < 2 || stepY < 2)
        {
            return;
        }
        double startX = t.getx0() - Math.floor(t.getx0() / stepX) * stepX;
        double startY = t.gety0() - Math.floor(t.gety0() / stepY) * stepY;
        g.setColor(color);
        for (double y = startY; y < h; y += stepY)
        {
            for (double x = startX; x < w; x += stepX)
            {
                g.fillRect((int) x, (int) y, 1, 1);
            }
        }
    }
}
