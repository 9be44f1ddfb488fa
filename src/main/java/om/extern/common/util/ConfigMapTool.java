package om.extern.common.util;

import java.util.Map;

/**
 * Reads typed values out of a configuration map of names to values (Strings or Booleans).
 */
public final class ConfigMapTool
{
    private ConfigMapTool()
    {
    }

    /**
     * @return the value under strKey as a boolean ("true" in any case), or blDefault when the map
     *         holds none
     */
    public static boolean getbooleanValue(String strKey, Map map, boolean blDefault)
    {
        if (null == map || null == map.get(strKey))
        {
            return blDefault;
        }
        Object value = map.get(strKey);
        if (value instanceof Boolean)
        {
            return ((Boolean) value).booleanValue();
        }
        return "true".equalsIgnoreCase(value.toString().trim());
    }
}
