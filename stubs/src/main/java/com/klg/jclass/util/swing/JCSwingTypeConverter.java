/*
 * Stand-in for the outside library package com.klg.jclass.util.swing, which can't be had.
 * Written from its callers (ResourceMng): font and colour values of the style files.
 */
package com.klg.jclass.util.swing;

import java.awt.Color;
import java.awt.Font;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.StringTokenizer;

public final class JCSwingTypeConverter
{
    private JCSwingTypeConverter()
    {
    }

    /**
     * A font written "name-style-size" or "name,style,size", e.g. "Dialog-plain-12" or
     * "SansSerif,bold,14". The style is plain, bold, italic or bolditalic (any case), or the
     * Font style number. Null or text of another form gives def.
     */
    public static Font toFont(String s, Font def)
    {
        if (null == s)
        {
            return def;
        }
        String t = s.trim();
        String delim = (t.indexOf(',') >= 0) ? "," : "-";
        StringTokenizer tokens = new StringTokenizer(t, delim);
        if (3 != tokens.countTokens())
        {
            return def;
        }
        String name = tokens.nextToken().trim();
        String styleText = tokens.nextToken().trim().toLowerCase();
        String sizeText = tokens.nextToken().trim();
        int style;
        if ("plain".equals(styleText))
        {
            style = Font.PLAIN;
        }
        else if ("bold".equals(styleText))
        {
            style = Font.BOLD;
        }
        else if ("italic".equals(styleText))
        {
            style = Font.ITALIC;
        }
        else if ("bolditalic".equals(styleText) || "italicbold".equals(styleText))
        {
            style = Font.BOLD | Font.ITALIC;
        }
        else
        {
            try
            {
                style = Integer.parseInt(styleText);
            }
            catch (NumberFormatException e)
            {
                return def;
            }
        }
        try
        {
            int size = Integer.parseInt(sizeText);
            if (0 == name.length() || size <= 0)
            {
                return def;
            }
            return new Font(name, style, size);
        }
        catch (NumberFormatException e)
        {
            return def;
        }
    }

    /**
     * A colour written as a java.awt.Color constant name ("white", "darkGray", any case),
     * "r,g,b" (0-255 each) or "#rrggbb"/"0xrrggbb". Null or text of another form gives def.
     */
    public static Color toColor(String s, Color def)
    {
        if (null == s)
        {
            return def;
        }
        String t = s.trim();
        try
        {
            if (t.startsWith("#") || t.startsWith("0x") || t.startsWith("0X"))
            {
                return Color.decode(t);
            }
            if (t.indexOf(',') >= 0)
            {
                StringTokenizer tokens = new StringTokenizer(t, ",");
                if (3 != tokens.countTokens())
                {
                    return def;
                }
                return new Color(Integer.parseInt(tokens.nextToken().trim()),
                        Integer.parseInt(tokens.nextToken().trim()),
                        Integer.parseInt(tokens.nextToken().trim()));
            }
        }
        catch (IllegalArgumentException e)
        {
            // NumberFormatException included: out-of-range or non-numeric parts
            return def;
        }
        Field[] fields = Color.class.getFields();
        for (int i = 0; i < fields.length; i++)
        {
            Field field = fields[i];
            if (Modifier.isStatic(field.getModifiers()) && Color.class == field.getType()
                    && field.getName().equalsIgnoreCase(t))
            {
                try
                {
                    return (Color) field.get(null);
                }
                catch (IllegalAccessException e)
                {
                    return def;
                }
            }
        }
        return def;
    }
}
