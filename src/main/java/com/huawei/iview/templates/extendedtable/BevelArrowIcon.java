package com.huawei.iview.templates.extendedtable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Bevelled arrow of a sortable table header: UP (2) for ascending, DOWN (1) for descending, and
 * NONE (0) a small up-and-down mark for a column that can be sorted. The directions are those of
 * SortButtonRenderer.
 */
public class BevelArrowIcon implements Icon
{
    private static final int SIZE = 10;

    private int direction = SortButtonRenderer.NONE;

    private Color edge1 = null;

    private Color edge2 = null;

    private Color fill = null;

    /**
     * @param direction SortButtonRenderer.NONE, DOWN or UP
     * @param isRaisedView true to draw the arrow standing out (light left edge), false sunken
     * @param isPressedView true to draw it darker, as on a pressed header
     */
    public BevelArrowIcon(int direction, boolean isRaisedView, boolean isPressedView)
    {
        this.direction = direction;
        Color light = UIManager.getColor("controlLtHighlight");
        Color shadow = UIManager.getColor("controlShadow");
        Color dark = UIManager.getColor("controlDkShadow");
        light = (light == null) ? Color.white : light;
        shadow = (shadow == null) ? Color.gray : shadow;
        dark = (dark == null) ? Color.darkGray : dark;
        if (isRaisedView)
        {
            edge1 = isPressedView ? shadow : light;
            edge2 = isPressedView ? dark : shadow;
        }
        else
        {
            edge1 = isPressedView ? dark : shadow;
            edge2 = isPressedView ? shadow : light;
        }
        fill = isPressedView ? shadow : null;
    }

    public int getIconWidth()
    {
        return SIZE;
    }

    public int getIconHeight()
    {
        return SIZE;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        if (direction == SortButtonRenderer.UP)
        {
            drawUp(g, x, y + 1, SIZE, SIZE - 2);
        }
        else if (direction == SortButtonRenderer.DOWN)
        {
            drawDown(g, x, y + 1, SIZE, SIZE - 2);
        }
        else
        {
            drawUp(g, x + 2, y, SIZE - 4, SIZE / 2 - 1);
            drawDown(g, x + 2, y + SIZE / 2 + 1, SIZE - 4, SIZE / 2 - 1);
        }
    }

    private void drawUp(Graphics g, int x, int y, int w, int h)
    {
        int[] xs = {x + w / 2, x, x + w};
        int[] ys = {y, y + h, y + h};
        if (fill != null)
        {
            g.setColor(fill);
            g.fillPolygon(xs, ys, 3);
        }
        g.setColor(edge1);
        g.drawLine(x + w / 2, y, x, y + h);
        g.setColor(edge2);
        g.drawLine(x + w / 2, y, x + w, y + h);
        g.drawLine(x, y + h, x + w, y + h);
    }

    private void drawDown(Graphics g, int x, int y, int w, int h)
    {
        int[] xs = {x, x + w, x + w / 2};
        int[] ys = {y, y, y + h};
        if (fill != null)
        {
            g.setColor(fill);
            g.fillPolygon(xs, ys, 3);
        }
        g.setColor(edge1);
        g.drawLine(x, y, x + w, y);
        g.drawLine(x, y, x + w / 2, y + h);
        g.setColor(edge2);
        g.drawLine(x + w, y, x + w / 2, y + h);
    }
}
