package com.huawei.imap12.util.dateChooser;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Checks and text forms of date and time fields for the date chooser documents and the global
 * date/time format. Numbers are written zero padded to a fixed width, four digits for the year
 * and two for every other field, so that the fields keep their places in the fixed layouts of
 * InmDateDocument. Times use InmDateDocument.timeSeparator and the AM/PM symbols there.
 */
public class InmCommonUtil
{
    private InmCommonUtil()
    {
    }

    /**
     * Fields are trimmed and parsed as decimal numbers; anything unparsable gives false. The date
     * is checked in the calendar of tz, or of the default zone when tz is null.
     */
    public static boolean validateDate(String year, String month, String day, int maxYear, TimeZone tz)
    {
        int y, m, d;
        try
        {
            y = Integer.parseInt(year.trim());
            m = Integer.parseInt(month.trim());
            d = Integer.parseInt(day.trim());
        }
        catch (Exception e)
        {
            return false;
        }
        if (!validateDate(y, m, d, maxYear))
        {
            return false;
        }
        Calendar calendar = (tz == null) ? new GregorianCalendar() : new GregorianCalendar(tz);
        calendar.clear();
        calendar.set(y, m - 1, d);
        return calendar.get(Calendar.YEAR) == y && calendar.get(Calendar.MONTH) == m - 1
            && calendar.get(Calendar.DAY_OF_MONTH) == d;
    }

    /**
     * True for a real day of years 1 to maxYear; month counts from 1. For example 2001-02-29 is
     * false and 2004-02-29 true.
     */
    public static boolean validateDate(int year, int month, int day, int maxYear)
    {
        if (year < 1 || year > maxYear || month < 1 || month > 12 || day < 1)
        {
            return false;
        }
        Calendar calendar = new GregorianCalendar();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Fields are trimmed and parsed; anything unparsable gives false. With twelveHour the hour is
     * that of a 12-hour clock, 0 to 12; otherwise the 24-hour rules of the int form apply.
     */
    public static boolean validateTime(String hour, String minute, String second, boolean enableHour24,
        boolean twelveHour)
    {
        int h, m, s;
        try
        {
            h = Integer.parseInt(hour.trim());
            m = Integer.parseInt(minute.trim());
            s = Integer.parseInt(second.trim());
        }
        catch (Exception e)
        {
            return false;
        }
        if (twelveHour)
        {
            return h >= 0 && h <= 12 && m >= 0 && m <= 59 && s >= 0 && s <= 59;
        }
        return validateTime(h, m, s, enableHour24);
    }

    /**
     * Hours 0 to 23, minutes and seconds 0 to 59. With enableHour24 the end of the day, 24:00:00,
     * is also valid.
     */
    public static boolean validateTime(int hour, int minute, int second, boolean enableHour24)
    {
        if (minute < 0 || minute > 59 || second < 0 || second > 59 || hour < 0)
        {
            return false;
        }
        if (hour == 24)
        {
            return enableHour24 && minute == 0 && second == 0;
        }
        return hour <= 23;
    }

    /**
     * Two digits, zero padded: 5 gives "05". Used for month, day, hour, minute and second.
     */
    public static String toMDHMSString(int value)
    {
        return pad(value, 2);
    }

    /**
     * Four digits, zero padded: 987 gives "0987".
     */
    public static String toYearString(int year)
    {
        return pad(year, 4);
    }

    public static String toYearString(Calendar calendar)
    {
        return toYearString(calendar.get(Calendar.YEAR));
    }

    /**
     * The month counting from 1, as two digits.
     */
    public static String toMonthString(Calendar calendar)
    {
        return toMDHMSString(calendar.get(Calendar.MONTH) + 1);
    }

    public static String toDateString(Calendar calendar)
    {
        return toMDHMSString(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The hour of a 24-hour clock, as two digits.
     */
    public static String toHourString(Calendar calendar)
    {
        return toMDHMSString(calendar.get(Calendar.HOUR_OF_DAY));
    }

    public static String toMinuteString(Calendar calendar)
    {
        return toMDHMSString(calendar.get(Calendar.MINUTE));
    }

    public static String toSecondString(Calendar calendar)
    {
        return toMDHMSString(calendar.get(Calendar.SECOND));
    }

    /**
     * "HH:mm:ss" on a 24-hour clock. With show24, midnight is written as the end of the day
     * before, "24:00:00".
     */
    public static String toTimeString(Calendar calendar, boolean show24)
    {
        String sep = InmDateDocument.timeSeparator;
        return toHour24(calendar, show24) + sep + toMinuteString(calendar) + sep + toSecondString(calendar);
    }

    /**
     * "HH:mm" on a 24-hour clock, with midnight as "24:00" under show24, as in toTimeString.
     */
    public static String toHourMinString(Calendar calendar, boolean show24)
    {
        return toHour24(calendar, show24) + InmDateDocument.timeSeparator + toMinuteString(calendar);
    }

    /**
     * "hh:mm:ss AM" on a 12-hour clock: midnight is 12 AM and noon 12 PM. A 12-hour clock has no
     * hour 24, so show24 does not change the text.
     */
    public static String toTimeString_AM_PM(Calendar calendar, boolean show24)
    {
        int hour = calendar.get(Calendar.HOUR);
        if (hour == 0)
        {
            hour = 12;
        }
        String sep = InmDateDocument.timeSeparator;
        String symbol = InmDateDocument.time_AM_PM_symbols[calendar.get(Calendar.AM_PM) == Calendar.PM ? 1 : 0];
        return toMDHMSString(hour) + sep + toMinuteString(calendar) + sep + toSecondString(calendar) + " " + symbol;
    }

    /**
     * Turns a 12-hour clock hour and its AM/PM symbol into the hour of the day, 0 to 23: 12 AM
     * gives 0, 12 PM gives 12 and 3 PM gives 15. A symbol other than the PM one counts as AM.
     */
    public static int getHourWithAM_PM(String amPm, String hour)
    {
        int h = Integer.parseInt(hour.trim()) % 12;
        if (amPm != null && amPm.trim().equalsIgnoreCase(InmDateDocument.time_AM_PM_symbols[1]))
        {
            h += 12;
        }
        return h;
    }

    private static String toHour24(Calendar calendar, boolean show24)
    {
        if (show24 && calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0
            && calendar.get(Calendar.SECOND) == 0)
        {
            return "24";
        }
        return toHourString(calendar);
    }

    private static String pad(int value, int width)
    {
        StringBuffer sb = new StringBuffer(String.valueOf(value));
        while (sb.length() < width)
        {
            sb.insert(0, '0');
        }
        return sb.toString();
    }
}
