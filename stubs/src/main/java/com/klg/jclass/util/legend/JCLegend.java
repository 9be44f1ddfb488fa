/*
 * Stand-in for the outside library package com.klg.jclass.util.legend, which can't be had.
 * Written from its callers: the legend of a chart, a colour swatch and label a series, placed on
 * the side of the chart its anchor (a SwingConstants compass value) names.
 */
package com.klg.jclass.util.legend;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class JCLegend extends JComponent
{
    private static final int SWATCH = 10;

    private int anchor = SwingConstants.EAST;

    private String title = null;

    private String[] labels = new String[0];

    private Color[] colors = new Color[0];

    public JCLegend()
    {
        setBorder(new EmptyBorder(4, 4, 4, 4));
    }

    /**
     * Moves the legend to the side of its chart the anchor names: north, south, or for the
     * east and west anchors (corners included) that side.
     */
    public void setAnchor(int anchor)
    {
        this.anchor = anchor;
        Container parent = getParent();
        if (null != parent && parent.getLayout() instanceof BorderLayout)
        {
            parent.remove(this);
            parent.add(this, position());
            parent.revalidate();
            parent.repaint();
        }
    }

    private String position()
    {
        switch (anchor)
        {
            case SwingConstants.NORTH:
                return BorderLayout.NORTH;
            case SwingConstants.SOUTH:
                return BorderLayout.SOUTH;
            case SwingConstants.WEST:
            case SwingConstants.NORTH_WEST:
            case SwingConstants.SOUTH_WEST:
                return BorderLayout.WEST;
            default:
                return BorderLayout.EAST;
        }
    }

    /**
     * The entries shown: a title (or null) and a label and colour a series.
     */
    public void setItems(String title, String[] labels, Color[] colors)
    {
        this.title = title;
        this.labels = labels;
        this.colors = colors;
        revalidate();
        repaint();
    }

    private int lineCount()
    {
        return labels.length + (null == title ? 0 : 1);
    }

    public Dimension getPreferredSize()
    {
        if (isPreferredSizeSet())
        {
            return super.getPreferredSize();
        }
        FontMetrics fm = getFontMetrics(getFont());
        int width = (null == title) ? 0 : fm.stringWidth(title);
        for (int i = 0; i < labels.length; i++)
        {
            width = Math.max(width, SWATCH + 4 + fm.stringWidth(String.valueOf(labels[i])));
        }
        Insets in = getInsets();
        return new Dimension(width + in.left + in.right, lineCount() * fm.getHeight() + in.top + in.bottom);
    }

    protected void paintComponent(Graphics g)
    {
        if (isOpaque())
        {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        g.setFont(getFont());
        Color text = (null == getForeground()) ? Color.black : getForeground();
        FontMetrics fm = g.getFontMetrics();
        Insets in = getInsets();
        int y = in.top;
        if (null != title)
        {
            g.setColor(text);
            g.drawString(title, in.left, y + fm.getAscent());
            y += fm.getHeight();
        }
        for (int i = 0; i < labels.length; i++)
        {
            int swatchY = y + (fm.getHeight() - SWATCH) / 2;
            if (null != colors[i])
            {
                g.setColor(colors[i]);
                g.fillRect(in.left, swatchY, SWATCH, SWATCH);
            }
            g.setColor(text);
            g.drawRect(in.left, swatchY, SWATCH, SWATCH);
            g.drawString(String.valueOf(labels[i]), in.left + SWATCH + 4, y + fm.getAscent());
            y += fm.getHeight();
        }
    }
}
