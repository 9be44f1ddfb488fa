/*
 * Draws a filled triangle in one colour as a Swing icon, pointing up for UP and down for any other
 * type. Width and height default to 8 by 4.
 */
package com.huawei.imap12.util.dateChooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.Icon;


public class InmTriangleIcon implements Icon
{
    public static final int UP = 0;
    public static final int DOWN = 1;
    Color color;
    int triType;
    int iconWidth;
    int iconHeight;

    public InmTriangleIcon(Color c, int tri, int width, int height)
    {
        color = c;
        triType = tri;
        this.iconWidth = width;
        this.iconHeight = height;
    }

    public InmTriangleIcon(Color c, int tri)
    {
        this(c, tri, 8, 4);
    }

    public int getIconWidth()
    {
        return iconWidth;
    }

    public int getIconHeight()
    {
        return iconHeight;
    }

    /**
     * UP puts the apex at the top centre and the base on the bottom edge. The downward shape
     * insets its top edge by one pixel on each side and puts its apex one pixel above the bottom.
     */
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        g.setColor(color);
        Polygon p = new Polygon();
        if (triType == UP)
        {
            p.addPoint(x + getIconWidth() / 2, y);
            p.addPoint(x, y + getIconHeight());
            p.addPoint(x + getIconWidth(), y + getIconHeight());
        }
        else
        {
            p.addPoint(x + 1, y);
            p.addPoint(x + getIconWidth() - 1, y);
            p.addPoint(x + getIconWidth() / 2, y + getIconHeight() - 1);
        }
        g.fillPolygon(p);
    }
}
