package com.huawei.iview.templates.utils;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * ImageFilter—Single Color Image Filter<br>
 * implements
 * @see java.awt.image.RGBImageFilter
 */
public class SingleColorFilter extends RGBImageFilter
{
    /** OldColor
     Field oldColor*/
    private Color oldColor = null;
    
    /** RenderColor
     Field renderColor*/
    private Color renderColor = null;
    
    /** 
     Field colorOffset: maximum difference per RGB channel for two colors to match*/
    private int colorOffset = 10;
    
    /** 
     Field lightOffset: factor applied to the brightness of the render color*/
    private float lightOffset = 0.6f;
    
    /**
     * Constructor
     * @param oldColor
     * @param renderColor
     */
    public SingleColorFilter(Color oldColor, Color renderColor)
    {
        this.oldColor = oldColor;
        this.renderColor = renderColor;
    }
    
    /**
     * Constructor
     * @param oldColor old color, origin
     * @param renderColor destination color
     * @param colorOffset
     * @param lightOffset
     */
    public SingleColorFilter(Color oldColor, Color renderColor,
            int colorOffset, float lightOffset)
    {
        this.oldColor = oldColor;
        this.renderColor = renderColor;
        this.colorOffset = colorOffset;
        this.lightOffset = lightOffset;
    }
    
    /* filterRGB(int,int,int)
     * @see java.awt.image.RGBImageFilter#filterRGB(int,int,int)*/
    /** 
     * Replaces the old color with the render color, and other colors except
     * white and black with a darkened render color.
     *
     * @param x x coordinate of the pixel
     * @param y y coordinate of the pixel
     * @param srcRGB source pixel value
     *
     * @return filtered pixel value
     */
    public int filterRGB(int x, int y, int srcRGB)
    {
        // new Color(int) ignores the source alpha bits, so matching uses RGB only. Pixels given
        // the render or darkened color lose the source alpha.
        Color tempColor = new Color(srcRGB);
        if ((oldColor != null) && (renderColor != null))
        {
            // The old color is tested before white and black, so an old color within colorOffset
            // of white or black is still replaced rather than kept.
            if (match(oldColor, tempColor))
            {
                return renderColor.getRGB();
            }
            else if (match(tempColor, Color.WHITE)
                    || match(tempColor, Color.BLACK))
            {
                return srcRGB;
            }
            else
            {
                // Every other pixel gets one and the same color: the render hue and saturation
                // with brightness scaled by lightOffset. For example, red (255,0,0) with 0.6 gives
                // brightness 0.6, about (153,0,0).
                float[] hsb = Color.RGBtoHSB(renderColor.getRed(),
                        renderColor.getGreen(),
                        renderColor.getBlue(),
                        null);
                hsb[2] *= lightOffset;
                // A negative lightOffset would give a negative brightness, so it is clamped to 0,
                // which is black.
                if (hsb[2] < 0)
                {
                    hsb[2] = 0;
                }
                return Color.HSBtoRGB(hsb[0], hsb[1], hsb[2]);
            }
        }
        // With either color null the filter leaves every pixel unchanged.
        return srcRGB;
    }
    
    /**
     * Match Color
     * @param c1 Color 1
     * @param c2 Color 2
     * @return true/false
     */
    private boolean match(Color c1, Color c2)
    {
        // The tolerance is inclusive and per channel. With offset 10, (250,250,250) matches white
        // but (244,255,255) does not.
        return (Math.abs(c1.getRed() - c2.getRed()) <= colorOffset)
                && (Math.abs(c1.getGreen() - c2.getGreen()) <= colorOffset)
                && (Math.abs(c1.getBlue() - c2.getBlue()) <= colorOffset);
    }
}
