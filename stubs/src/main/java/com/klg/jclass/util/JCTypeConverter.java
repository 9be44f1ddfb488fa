/*
 * Stand-in for the outside library package com.klg.jclass.util, which can't be had.
 * Written from its callers (style-file readers): text to value conversions.
 */
package com.klg.jclass.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public final class JCTypeConverter
{
    private JCTypeConverter()
    {
    }

    /**
     * "true" or "false" in any case, surrounding blanks allowed; anything else, null included,
     * gives def.
     */
    public static boolean toBoolean(String s, boolean def)
    {
        if (null == s)
        {
            return def;
        }
        String t = s.trim();
        if ("true".equalsIgnoreCase(t))
        {
            return true;
        }
        if ("false".equalsIgnoreCase(t))
        {
            return false;
        }
        return def;
    }

    /**
     * The integers of s separated by delim, e.g. "800, 600" gives {800, 600}. Null, empty or
     * non-numeric text gives def.
     */
    public static int[] toIntList(String s, char delim, int[] def)
    {
        if (null == s || 0 == s.trim().length())
        {
            return def;
        }
        List values = new ArrayList();
        StringTokenizer tokens = new StringTokenizer(s, String.valueOf(delim));
        try
        {
            while (tokens.hasMoreTokens())
            {
                values.add(Integer.valueOf(tokens.nextToken().trim()));
            }
        }
        catch (NumberFormatException e)
        {
            return def;
        }
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = ((Integer) values.get(i)).intValue();
        }
        return result;
    }
}
