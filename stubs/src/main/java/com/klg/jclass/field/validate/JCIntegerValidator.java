/*
 * Stand-in for the outside library package com.klg.jclass.field.validate, which can't be had.
 * Written from its callers: a validator of Integer values.
 */
package com.klg.jclass.field.validate;

import java.text.ParseException;

public class JCIntegerValidator extends AbstractValidator
{
    public JCIntegerValidator()
    {
    }

    protected Object parseText(String text) throws ParseException
    {
        try
        {
            return Integer.valueOf(text);
        }
        catch (NumberFormatException e)
        {
            throw new ParseException(text, 0);
        }
    }

    protected String formatValue(Object value)
    {
        return value.toString();
    }

    protected Object comparable(Object value)
    {
        return (value instanceof Number) ? Integer.valueOf(((Number) value).intValue()) : value;
    }
}
