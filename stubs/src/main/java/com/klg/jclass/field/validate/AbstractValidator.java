/*
 * Stand-in for the outside library package com.klg.jclass.field.validate, which can't be had.
 * Written from its callers: what a field accepts (range, empty value, typed characters) and how
 * its value is turned into text and back.
 */
package com.klg.jclass.field.validate;

import java.text.ParseException;

public abstract class AbstractValidator
{
    private Comparable min = null;

    private Comparable max = null;

    private boolean allowNull = true;

    private String validChars = null;

    private Object defaultValue = null;

    public void setMin(Comparable min)
    {
        this.min = min;
    }

    public void setMax(Comparable max)
    {
        this.max = max;
    }

    public void setAllowNull(boolean allowNull)
    {
        this.allowNull = allowNull;
    }

    /**
     * Only these characters can be typed; null allows every character.
     */
    public void setValidChars(String validChars)
    {
        this.validChars = validChars;
    }

    public boolean isValidChar(char c)
    {
        return null == validChars || validChars.indexOf(c) >= 0;
    }

    /**
     * The value an invalid entry may be replaced with (see JCInvalidInfo).
     */
    public Object getDefaultValue()
    {
        return defaultValue;
    }

    protected void setDefault(Object value)
    {
        defaultValue = value;
    }

    /**
     * The value of the text; blank text gives null.
     */
    public Object parse(String text) throws ParseException
    {
        if (null == text || 0 == text.trim().length())
        {
            return null;
        }
        return parseText(text.trim());
    }

    /**
     * The text shown for the value; null shows as empty text.
     */
    public String format(Object value)
    {
        return (null == value) ? "" : formatValue(value);
    }

    /**
     * Whether the value is allowed: null only with allowNull, otherwise within min..max.
     */
    public boolean isValid(Object value)
    {
        if (null == value)
        {
            return allowNull;
        }
        Object compared = comparable(value);
        if (null != min && min.compareTo(compared) > 0)
        {
            return false;
        }
        return null == max || max.compareTo(compared) >= 0;
    }

    /**
     * The value in the form its bounds are compared with.
     */
    protected Object comparable(Object value)
    {
        return value;
    }

    protected abstract Object parseText(String text) throws ParseException;

    protected abstract String formatValue(Object value);
}
