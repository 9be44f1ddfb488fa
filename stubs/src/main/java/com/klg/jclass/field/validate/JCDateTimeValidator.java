/*
 * Stand-in for the outside library package com.klg.jclass.field.validate, which can't be had.
 * Written from its callers (DateTimeChooser, TimeEditor): a validator of date-time values, shown
 * with one SimpleDateFormat pattern and read with that pattern or further ones.
 */
package com.klg.jclass.field.validate;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class JCDateTimeValidator extends AbstractValidator
{
    private Locale locale = Locale.getDefault();

    private String format = "yyyy-MM-dd HH:mm:ss";

    private String[] parseFormats = new String[0];

    private int twoDigitYearStart = -1;

    public JCDateTimeValidator()
    {
    }

    /**
     * Of the arguments this stand-in uses locale (null: the default locale), format (how the value
     * is shown), validChars (empty: every character), parseFormats (further patterns text is read
     * with), allowNull, defaultValue and twoDigitYearStart (with "yy", years start at
     * 1900 + twoDigitYearStart); style and flag are taken and not used.
     */
    public JCDateTimeValidator(Locale locale, String format, String validChars, String[] parseFormats,
            boolean allowNull, int style, boolean flag, Calendar defaultValue, int twoDigitYearStart)
    {
        if (null != locale)
        {
            this.locale = locale;
        }
        if (null != format)
        {
            this.format = format;
        }
        if (null != validChars && validChars.length() > 0)
        {
            setValidChars(validChars);
        }
        if (null != parseFormats)
        {
            this.parseFormats = parseFormats.clone();
        }
        setAllowNull(allowNull);
        setDefault(defaultValue);
        this.twoDigitYearStart = twoDigitYearStart;
    }

    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

    public void setFormat(String format)
    {
        this.format = format;
    }

    /**
     * A GregorianCalendar read with the display format or, failing that, the parse formats.
     */
    protected Object parseText(String text) throws ParseException
    {
        Date date = parseWith(format, text);
        for (int i = 0; null == date && i < parseFormats.length; i++)
        {
            date = parseWith(parseFormats[i], text);
        }
        if (null == date)
        {
            throw new ParseException(text, 0);
        }
        GregorianCalendar calendar = new GregorianCalendar(locale);
        calendar.setTime(date);
        return calendar;
    }

    private Date parseWith(String pattern, String text)
    {
        SimpleDateFormat f;
        try
        {
            f = formatter(pattern);
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
        ParsePosition pos = new ParsePosition(0);
        Date date = f.parse(text, pos);
        return (pos.getIndex() == text.length()) ? date : null;
    }

    protected String formatValue(Object value)
    {
        Date date = (value instanceof Calendar) ? ((Calendar) value).getTime() : (Date) value;
        return formatter(format).format(date);
    }

    private SimpleDateFormat formatter(String pattern)
    {
        SimpleDateFormat f = new SimpleDateFormat(pattern, locale);
        f.setLenient(false);
        if (twoDigitYearStart >= 0)
        {
            f.set2DigitYearStart(new GregorianCalendar(1900 + twoDigitYearStart, 0, 1).getTime());
        }
        return f;
    }
}
