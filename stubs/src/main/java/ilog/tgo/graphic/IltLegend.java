/*
 * Stand-in for the outside graphics library package ilog.tgo.graphic, which can't be had.
 * Written from its callers: the style values of one object (colours, widths, what alarm marks
 * are shown), by key. Every change redraws the object.
 */
package ilog.tgo.graphic;

import ilog.cpl.style.key.IlpKey;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

public class IltLegend
{
    private final Map values = new HashMap();

    private final Runnable onChange;

    /**
     * @param onChange run after every change
     */
    public IltLegend(Runnable onChange)
    {
        this.onChange = onChange;
    }

    public void setValue(IlpKey key, Object value)
    {
        synchronized (values)
        {
            values.put(key, value);
        }
        onChange.run();
    }

    public void setBoolean(IlpKey key, boolean value)
    {
        setValue(key, Boolean.valueOf(value));
    }

    public void setColor(IlpKey key, Color color)
    {
        setValue(key, color);
    }

    public void setFloat(IlpKey key, float value)
    {
        setValue(key, Float.valueOf(value));
    }

    public Object getValue(IlpKey key)
    {
        synchronized (values)
        {
            return values.get(key);
        }
    }

    public boolean getBoolean(IlpKey key, boolean def)
    {
        Object value = getValue(key);
        return (value instanceof Boolean) ? ((Boolean) value).booleanValue() : def;
    }

    /**
     * The colour of the key, or null when none is set.
     */
    public Color getColor(IlpKey key)
    {
        Object value = getValue(key);
        return (value instanceof Color) ? (Color) value : null;
    }

    public float getFloat(IlpKey key, float def)
    {
        Object value = getValue(key);
        return (value instanceof Number) ? ((Number) value).floatValue() : def;
    }
}
