/*
 * Paints a filled rectangle with a black border at a fixed position inside the component. Optional
 * text is centred in the rectangle and also serves as the tool tip.
 */
package com.huawei.lmtiview.common.graphic;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * 功能描述：图例/资源块示意用的色块，可在色块中央显示一段文字
 */
public class SampleShape extends JComponent
{
    /**
     * 色块在组件内的位置和大小
     */
    private int x;
    private int y;
    private int width;
    private int height;

    /**
     * 填充颜色
     */
    private Color color;

    /**
     * 色块中央显示的文字
     */
    private String text;

    public SampleShape(int x, int y, int width, int height, Color color, String text)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.color = color;
        this.text = text;
        // An empty text sets the tip to null, which turns the tool tip off instead of showing an
        // empty one.
        setToolTipText(text == null || text.length() == 0 ? null : text);
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // Without a color, the rectangle is filled with the component's own background.
        g.setColor(color == null ? getBackground() : color);
        g.fillRect(x, y, width, height);
        g.setColor(Color.BLACK);
        g.drawRect(x, y, width, height);
        if (text != null && text.length() > 0)
        {
            FontMetrics fm = g.getFontMetrics();
            // For a 40-pixel-wide box and a 20-pixel string, x is the box's x plus 10. The
            // baseline sits (ascent - descent)/2 below the box's middle, so the glyphs are centred
            // vertically.
            g.drawString(text, x + (width - fm.stringWidth(text)) / 2,
                         y + (height + fm.getAscent() - fm.getDescent()) / 2);
        }
    }
}
