/*
 * Stand-in for the outside library package com.klg.jclass.field.validate, which can't be had.
 * Written from its callers (SpinEditorExt): a validator of Long values, with the step a spin
 * field moves by.
 */
package com.klg.jclass.field.validate;

import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.ParseException;
import java.util.Locale;

public class JCLongValidator extends AbstractValidator
{
    private final Long increment;

    private final DecimalFormat format;

    /**
     * Of the arguments this stand-in uses locale (null: the default locale), min, max, allowNull,
     * increment (null: 1), displayPattern (a DecimalFormat pattern, null: plain digits) and
     * defaultValue; values, mask, the three flags and currencySymbol are taken and not used.
     */
    public JCLongValidator(Locale locale, Long min, Long max, Long[] values, boolean allowNull,
            String mask, Long increment, String displayPattern, boolean flag1, boolean flag2,
            boolean flag3, String currencySymbol, Long defaultValue)
    {
        setMin(min);
        setMax(max);
        setAllowNull(allowNull);
        setDefault(defaultValue);
        this.increment = (null == increment) ? Long.valueOf(1) : increment;
        DecimalFormat f = (DecimalFormat) DecimalFormat.getInstance(null == locale ? Locale.getDefault() : locale);
        f.applyPattern(null == displayPattern ? "0" : displayPattern);
        f.setParseIntegerOnly(true);
        this.format = f;
    }

    /**
     * The step of a spin field using this validator.
     */
    public Long getIncrement()
    {
        return increment;
    }

    protected Object parseText(String text) throws ParseException
    {
        ParsePosition pos = new ParsePosition(0);
        Number n = format.parse(text, pos);
        if (null == n || pos.getIndex() != text.length())
        {
            throw new ParseException(text, pos.getErrorIndex());
        }
        return Long.valueOf(n.longValue());
    }

    protected String formatValue(Object value)
    {
        return (value instanceof Number) ? format.format(((Number) value).longValue()) : value.toString();
    }

    protected Object comparable(Object value)
    {
        return (value instanceof Number) ? Long.valueOf(((Number) value).longValue()) : value;
    }
}
