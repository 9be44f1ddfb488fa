/*
 * Turns the pixels of an image into shades of one tint colour. Each pixel becomes a grey level, is
 * moved toward white or black by a percent, and is passed through a contrast curve. The result is
 * then scaled onto the tint's red, green and blue, keeping the source alpha. Optionally, only a
 * band along one edge of a width by height image is tinted: the band is chosen by renderIndex from
 * a shared map of renderers, and a black line is drawn at the band's inner boundary. Optionally,
 * only pixels close to a given colour are tinted. The constructors fix these settings, and
 * filterRGB then decides each pixel on its own.
 */
package com.huawei.iview.templates.utils;

import java.awt.Color;
import java.awt.image.RGBImageFilter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ColorFilter extends RGBImageFilter {
    /**
     * Shared by all instances and filled once by the static block: keys 1 to 4 select the bottom,
     * top, right and left band renderers, which hold no state, so one instance of each serves
     * every filter.
     */
    private static Map rendererMap = Collections.synchronizedMap(new HashMap(4));

    static {
        rendererMap.put(new Integer(1), new DownRenderer());
        rendererMap.put(new Integer(2), new UpRenderer());
        rendererMap.put(new Integer(3), new RightRenderer());
        rendererMap.put(new Integer(4), new LeftRenderer());
    }

    private boolean brighter = true;

    /**
     * Share, in percent, of the distance to white (when brighter) or to black that is applied to
     * the grey level; 0 leaves it as is, 100 yields 255 or 0.
     */
    private int percent = DEFAULT_PERCENT;

    /**
     * Exponent of the contrast curve in sharpen; 1 keeps grey levels about the same, and larger
     * values push them away from the middle.
     */
    private double degree = 2.0D;

    private static final int DEFAULT_PERCENT = 50;

    private Color color = Color.red;

    private Renderer currentRenderer = null;

    private int width = 0;

    private int height = 0;

    /**
     * Band thickness in pixels; 0 means the whole image is tinted and no renderer is looked up.
     */
    private int rendererLength = 0;

    private Color rendedColor = null;
    
    /**
     * Largest difference in any one channel from rendedColor that a pixel may have and still be
     * tinted.
     */
    private int rendedColorOffset;

    public ColorFilter(boolean brighter, int percent, double degreeFactor,
            Color color, int width, int height, int renderIndex,
            int rendererLength) {
        this.brighter = brighter;
        this.percent = percent;
        this.degree = degreeFactor;
        this.color = color;
        // Index-colour images are filtered through their palette unless a renderer is set, since
        // palette entries reach filterRGB with x and y of -1 and carry no position.
        canFilterIndexColorModel = true;
        if (rendererLength == 0) {
            return;
        }
        // An index with no map entry leaves currentRenderer null, so the whole image is tinted
        // even though rendererLength is not zero.
        currentRenderer = (Renderer) rendererMap.get(new Integer(renderIndex));
        canFilterIndexColorModel = currentRenderer == null;
        this.width = width;
        this.height = height;
        this.rendererLength = rendererLength;
    }

    public ColorFilter(boolean brighter, int percent, double degreeFactor,
            Color color, int width, int height, int renderIndex,
            int rendererLength, Color rendedColor, int rendedColorOffset) {
        this(brighter, percent, degreeFactor, color, width, height, renderIndex, rendererLength);
        this.rendedColor = rendedColor;
        this.rendedColorOffset = rendedColorOffset;
    }

    public int filterRGB(int x, int y, int rgbPixel) {
        if (currentRenderer != null) {
            int isAlphaPixel = currentRenderer.getRenderValue(width, height,
                    rendererLength, x, y);
            // edge of the rendered area
            if (isAlphaPixel == 0) {
                return Color.black.getRGB();
            }
            // pixel out of renderer
            if (isAlphaPixel == -1) {
                return rgbPixel;
            }
        }
        Color targetColor = new Color(rgbPixel);
        // With rendedColor (200, 0, 0) and offset 10, pixel (195, 5, 0) is tinted, while (180, 0,
        // 0) differs by 20 in red and is returned unchanged; with no rendedColor every pixel
        // reaching here is tinted.
        if (rendedColor != null
                && (rendedColor == null
                        || Math.abs((rendedColor.getRed() - targetColor.getRed())) > rendedColorOffset
                        || Math.abs((rendedColor.getGreen() - targetColor.getGreen())) > rendedColorOffset || Math
                        .abs((rendedColor.getBlue() - targetColor.getBlue())) > rendedColorOffset)) {
            return rgbPixel;
        }
        return filterPixel(rgbPixel);
    }

    public void setrendedColor(Color single) {
        rendedColor = single;
    }

    private int filterPixel(int rgbPixel) {
        // Weighted grey of the three channels divided by 3, so at most 85: white gives 85, and
        // with brighter and percent 50 it becomes 255 - 170 * 50 / 100 = 170.
        int rgbMono = (int) ((0.3D * ((rgbPixel >> 16) & 0xFF) + 0.59D
                * ((rgbPixel >> 8) & 0xFF) + 0.11D * (rgbPixel & 0xFF)) / 3.0D);
        if (brighter) {
            rgbMono = 255 - (255 - rgbMono) * (100 - percent) / 100;
        } else {
            rgbMono = rgbMono * (100 - percent) / 100;
        }
        if (rgbMono < 0) {
            rgbMono = 0;
        }

        if (rgbMono > 255) {
            rgbMono = 255;
        }

        // Continuing the white example with degree 2, sharpen(170) gives 198, so a red tint yields
        // red 198, green 0 and blue 0.
        rgbMono = sharpen(rgbMono);
        int r = 0;
        int g = 0;
        int b = 0;
        int rgbRends = color.getRGB();
        r = ((rgbRends >> 16) & 0xFF) * rgbMono / 255;
        g = ((rgbRends >> 8) & 0xFF) * rgbMono / 255;
        b = (rgbRends & 0xFF) * rgbMono / 255;
        return rgbPixel & 0xFF000000 | r << 16 | g << 8 | b << 0;
    }

    /**
     * S-shaped curve about the midpoint 127.5: values below it become 127.5 * (v / 127.5)^degree
     * and values above it are mirrored, so 0 stays 0 and 255 stays 255; with degree 2, 64 becomes
     * 32.
     */
    private int sharpen(int pixel) {
        int half = pixel;
        int temp = 0;

        double part = 127.5D;
        double part_double = half / part;

        if (pixel < 128) {
            double temp_double = 0.0D;
            if (pixel == 0)
                temp_double = 0.0D;
            else {
                temp_double = Math.pow(part_double, degree);
            }
            temp = (int) ((part + 0.001D) * temp_double);
        } else {
            double temp_double = 0.0D;
            if (pixel == 255)
                temp_double = 2.0D;
            else {
                temp_double = 2 - Math.pow(2.0D - part_double, degree);
            }
            temp = (int) ((part + 0.001D) * temp_double);
        }
        return temp;
    }

    private interface Renderer {
        int getRenderValue(int w, int h, int l, int x, int y);
    }

    /**
     * With height 20 and length 5, row 15 is the black boundary, rows 16 to 19 are tinted and rows
     * above 15 are left as they are.
     */
    private static class DownRenderer implements Renderer {
        public int getRenderValue(int width, int height, int rendererLength,
                int x, int y) {
            int yLength = height - rendererLength;
            if (y == yLength)
                return 0;
            if (y > yLength)
                return 1;
            return -1;
        }
    }

    /**
     * The band is rows 0 to length - 1, and the boundary is row length.
     */
    private static class UpRenderer implements Renderer {
        public int getRenderValue(int width, int height, int rendererLength,
                int x, int y) {
            if (y == rendererLength)
                return 0;
            if (y < rendererLength)
                return 1;
            return -1;
        }
    }

    /**
     * The band is the columns beyond width - length, and the boundary is column width - length.
     */
    private static class RightRenderer implements Renderer {
        public int getRenderValue(int width, int height, int rendererLength,
                int x, int y) {
            int xLength = width - rendererLength;
            if (x == xLength)
                return 0;
            if (x > xLength)
                return 1;
            return -1;
        }
    }

    /**
     * The band is the columns below length, and the boundary is column length.
     */
    private static class LeftRenderer implements Renderer {
        public int getRenderValue(int width, int height, int rendererLength,
                int x, int y) {
            if (x == rendererLength)
                return 0;
            if (x < rendererLength)
                return 1;
            return -1;
        }
    }
}
