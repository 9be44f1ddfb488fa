/*
 * Converts strings into typed values: getParameter picks a parser by the target class name and
 * falls back to a default when parsing fails, and toDimension turns a two-number list into a
 * Dimension.
 */
package com.huawei.iview.util;

import com.klg.jclass.util.JCTypeConverter;

import java.awt.Dimension;

public class TypeConverter
{
    /**
     * Same as the three-argument form with null as the default.
     */
    public static Object getParameter(String source, Class type)
    {
        return getParameter(source, type, null);
    }

    /**
     * Primitive and wrapper classes are treated alike and give a wrapper object, so "12" with
     * int.class gives Integer 12. A parse failure returns defaultValue, as when "x" with
     * Integer.class and default 5 gives 5, but a class not listed here returns null rather than
     * the default.
     */
    public static Object getParameter(String source, Class type, Object defaultValue)
    {
        String dataTypeName = type.getName();
        Object out = null;

        try
        {
            if (dataTypeName.equals("java.lang.String"))
            {
                out = source;
            }
            else if (dataTypeName.equals("int") ||
                     dataTypeName.equals("java.lang.Integer"))
            {
                out = Integer.valueOf(source);
            }
            else if (dataTypeName.equals("short") ||
                     dataTypeName.equals("java.lang.Short"))
            {
                out = Short.valueOf(source);
            }
            else if (dataTypeName.equals("long") ||
                     dataTypeName.equals("java.lang.Long"))
            {
                out = Long.valueOf(source);
            }
            else if (dataTypeName.equals("float") ||
                     dataTypeName.equals("java.lang.Float"))
            {
                out = Float.valueOf(source);
            }
            else if (dataTypeName.equals("double") ||
                     dataTypeName.equals("java.lang.Double"))
            {
                out = Double.valueOf(source);
            }
            else if (dataTypeName.equals("boolean") ||
                     dataTypeName.equals("java.lang.Boolean"))
            {
                // Boolean.valueOf does not throw: any text other than "true", in any letter case,
                // gives false, so defaultValue is never used for booleans.
                out = Boolean.valueOf(source);
            }
        }
        catch (Exception ex)
        {
            out = defaultValue;
        }

        return out;
    }
    /**
     * Returns def unless toIntList yields exactly two values, which become width and height; a
     * null list or any other count gives def.
     */
    public static Dimension toDimension(String str, Dimension def) {
        int[] params = JCTypeConverter.toIntList(str, ',', null);

        if (params != null && (params.length == 2))
          return new Dimension(params[0], params[1]);

        return def;
    }
}
