package com.huawei.ilmt.extern.common.utilcomponent.optimizedtable;

import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Graphics;

/**
 * 
 * This is a customization of label for a optimized table
 * 
 */
public class TextOptimizeLabel
{
    /**
     * Used to initialize content of label
     */
    public static final String BLANK_STR = "";

    /**
     * This class extends nothing and is not a Swing component. It only holds text, colors and
     * border type, and the caller paints them. Text starts as null, not BLANK_STR.
     */
    private String             text = null;

    private Color              textColor = Color.black;
    
    private Color              backgroundColor = Color.white; 

    /**
     * Border style type used to assign table head
     */
    private short              sEtchType = NOBORDER;

    /**
     * The raised border style type
     */
    public static final short RAISED     = 0;

    /**
     * The lowered border style type
     */
    public static final short LOWERED    = 1;

    /**
     * The border style type : NoBorder 
     */
    public static final short NOBORDER   = 2;

    /**
     * Highlight color
     */
    public static final Color highlight  = new Color(184, 175, 182);

    /**
     * Shadow color
     */
    public static final Color shadow     = new Color(128, 128, 128);

    /**
     * Default constructor
     */
    public TextOptimizeLabel()
    {
        super();
    }

    /**
     * Get the content of label
     * 
     * @return The the content of label
     */
    public String getText()
    {
        return text;
    }

    /**
     * Set the content of label
     * 
     * @param text
     *            - The new content
     */
    public void setText(final String text)
    {
        if (null == text)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Common]-- TextOptimizeLabel",
                    "public void setText(String text)", "The parameter text is null!");
        }
        // A null text is traced and still stored, so getText() can return null afterwards.
        this.text = text;
    }

    /**
     * Get the text color of label
     * 
     * @return The text color of label
     */
    public Color getTextColor()
    {
        return textColor;
    }

    /**
     * Set text color of label
     * 
     * @param textColor
     *            - The new text color
     */
    public void setTextColor(final Color textColor)
    {
        if (null == textColor)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Common]-- TextOptimizeLabel",
                    "public void setTextColor(Color textColor)", "The parameter textColor is null!");
        }
        // A null color is traced and stored as is.
        this.textColor = textColor;
    }

    /**
     * Return background color of label
     * 
     * @return The background color of label
     */
    public Color getBackground()
    {
        // The name matches Component.getBackground(), but no Component is involved here, so this
        // overrides nothing.
        return backgroundColor;
    }

    /**
     * Set background color of label
     * 
     * @param backGroundColor
     *            - The background color of label
     */
    public void setBackground(final Color backGroundColor)
    {
        if (null == backGroundColor)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Common]-- TextOptimizeLabel",
                    "public void setBackground(Color backGroundColor)", "The parameter backGroundColor is null!");
        }
        backgroundColor = backGroundColor;
    }

    /**
     * Paint the border of table head
     * 
     * @param g
     *            - The graphic object to be painted
     * @param x
     *            - The x value of coordinate of NORTH-WEST corner of table head
     * @param y
     *            - The y value of coordinate of NORTH-WEST corner of table head
     * @param iWidth
     *            - The width of table head
     * @param iHeight
     *            - The height of table head
     */
    public void paintBorder(final Graphics g, final int x, final int y, final int iWidth, final int iHeight)
    {
        // Only two horizontal lines along the top edge are drawn. Example: x=0, y=0, iWidth=10
        // gives a line from 0 to 9 at y=0 and a line from 1 to 9 at y=1. RAISED draws highlight
        // then shadow; LOWERED swaps the two colors.
        if (NOBORDER != sEtchType)
        {
            g.setColor(sEtchType == LOWERED ? shadow : highlight);// 当sEtchType等于
                                                                    // LOWERED这个静态常量时，才将颜色设置为阴影
            g.drawLine(x, y, x + iWidth - 1, y);

            g.setColor(sEtchType == LOWERED ? highlight : shadow);
            g.drawLine(x + 1, y + 1, x + iWidth - 1, y + 1);
        }
    }

    /**
     * Set the border style type of table head
     * 
     * @param sType
     *            - The type indicating the border style of table head
     */
    public void setBorderType(final short sType)
    {
        // Any value other than RAISED or LOWERED becomes NOBORDER. So sEtchType always holds one
        // of the three constants.
        switch (sType)
        {
            case RAISED:
                sEtchType = RAISED;
                break;
            case LOWERED:
                sEtchType = LOWERED;
                break;
            default:
                sEtchType = NOBORDER;
                break;
        }
    }

    /**
     * Get the border style type of table head
     * 
     * @return The border style type of table head
     */
    public short getBorderType()
    {
        return sEtchType;
    }
}
