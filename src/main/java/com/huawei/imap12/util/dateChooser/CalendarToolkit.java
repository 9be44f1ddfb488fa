/*
 * Parses date and time text into numeric fields and formats a Calendar back into text, both driven
 * by an integer date type from 0 to 20. The type picks the field order (year-first, day-first or
 * month-first), whether seconds or minutes are kept, and whether a 12-hour AM/PM marker is used.
 * Separator positions and the placeholder texts come from static members of InmDateDocument, while
 * InmCommonUtil supplies each field's text and the AM/PM hour conversion. analyseTimeStr stores
 * its results in instance fields that the caller reads afterwards. The static convertCalendarToStr
 * may shift the passed calendar back a day and forward again while it builds the date part.
 */
package com.huawei.imap12.util.dateChooser;

import java.util.Calendar;

/**
 * Holds the pieces of the last parsed text; an instance is meant to be filled by analyseTimeStr
 * and then read field by field, since no getters exist.
 */
class CalendarToolkit
{
    /**
     * The string fields keep the trimmed text of each part exactly as cut from the input, before
     * any number parsing; they stay null until a date type that contains that part has been
     * parsed.
     */
    String yearStr = null;

    String monthStr = null;

    String dateStr = null;

    String hourStr = null;

    String minStr = null;

    String secStr = null;

    String am_pmStr = null;

    /**
     * The int fields start at -1 and are never reset inside this class, so after parsing a
     * time-only type the year, month and date still hold whatever an earlier call stored, or -1 if
     * none did.
     */
    int year = -1;

    int month = -1;

    int date = -1;

    int hour = -1;

    int min = -1;

    int sec = -1;

    // date types that always use the 12-hour clock with an AM/PM marker
    private static final byte[] TWELVE_LOCK = {18, 9, 14, 20, 11, 12, 13, 7};

    /**
     * Maps an hour of 24 to 0 and returns every other value unchanged, so 24 becomes 0 while 23
     * stays 23; it is applied only to 24-hour date-and-time types when keep24Hour is false.
     */
    private int transferHour(int hourValue)
    {
        if (hourValue == 24)
            hourValue = 0;
        return hourValue;
    }

    /**
     * Each case cuts text at the separator indexes held in the matching InmDateDocument array:
     * part i runs from just after separator i-1 up to separator i, and the last part runs to the
     * end. A non-numeric part makes new Integer throw NumberFormatException, and positions that do
     * not fit the text make substring throw, so the separator arrays must describe this exact
     * text. The flag argument is not read here.
     */
    public void analyseTimeStr(String text, int dateType, boolean flag, boolean keep24Hour)
    {
        switch (dateType)
        {
        // An unknown date type leaves every field as it was, with no error raised.
        default:
            break;
        case 0:
            this.yearStr = text.trim();
            // Type 0 is a bare year, so the whole trimmed text is the year.
            this.year = new Integer(this.yearStr).intValue();
            break;
        case 1:
            this.yearStr = text.substring(0, InmDateDocument.YMSEP[0]).trim();
            this.monthStr = text.substring(InmDateDocument.YMSEP[0] + 1).trim();
            this.year = new Integer(this.yearStr).intValue();
            // Months are stored zero-based to match Calendar, so month text "12" is stored as 11,
            // the value of Calendar.DECEMBER.
            this.month = (new Integer(this.monthStr).intValue() - 1);
            break;
        case 2:
            this.yearStr = text.substring(0, InmDateDocument.YMDSEP[0]).trim();
            this.monthStr = text.substring(InmDateDocument.YMDSEP[0] + 1, InmDateDocument.YMDSEP[1]).trim();
            this.dateStr = text.substring(InmDateDocument.YMDSEP[1] + 1).trim();
            this.year = new Integer(this.yearStr).intValue();
            this.month = (new Integer(this.monthStr).intValue() - 1);
            this.date = new Integer(this.dateStr).intValue();
            break;
        case 3:
            this.yearStr = text.substring(0, InmDateDocument.YMDTSEP[0]).trim();
            this.monthStr = text.substring(InmDateDocument.YMDTSEP[0] + 1, InmDateDocument.YMDTSEP[1]).trim();
            this.dateStr = text.substring(InmDateDocument.YMDTSEP[1] + 1, InmDateDocument.YMDTSEP[2]).trim();
            this.hourStr = text.substring(InmDateDocument.YMDTSEP[2] + 1, InmDateDocument.YMDTSEP[3]).trim();
            this.minStr = text.substring(InmDateDocument.YMDTSEP[3] + 1, InmDateDocument.YMDTSEP[4]).trim();
            this.secStr = text.substring(InmDateDocument.YMDTSEP[4] + 1).trim();
            this.year = new Integer(this.yearStr).intValue();
            this.month = (new Integer(this.monthStr).intValue() - 1);
            this.date = new Integer(this.dateStr).intValue();
            // With keep24Hour true the hour is kept as typed, so 24 stays 24; otherwise
            // transferHour turns 24 into 0.
            if (keep24Hour)
                this.hour = new Integer(this.hourStr).intValue();
            else
                this.hour = transferHour(new Integer(this.hourStr).intValue());
            this.min = new Integer(this.minStr).intValue();
            this.sec = new Integer(this.secStr).intValue();
            break;
        case 4:
            // Time-only types 4 and 6 parse the hour directly and ignore keep24Hour, so an hour of
            // 24 is stored as 24 here.
            this.hourStr = text.substring(0, InmDateDocument.TIMESEP[0]).trim();
            this.minStr = text.substring(InmDateDocument.TIMESEP[0] + 1, InmDateDocument.TIMESEP[1]).trim();
            this.secStr = text.substring(InmDateDocument.TIMESEP[1] + 1).trim();
            this.hour = new Integer(this.hourStr).intValue();
            this.min = new Integer(this.minStr).intValue();
            this.sec = new Integer(this.secStr).intValue();
            break;
        case 5:
            this.yearStr = text.substring(0, InmDateDocument.YMDHMSEP[0]).trim();
            this.monthStr = text.substring(InmDateDocument.YMDHMSEP[0] + 1, InmDateDocument.YMDHMSEP[1]).trim();
            this.dateStr = text.substring(InmDateDocument.YMDHMSEP[1] + 1, InmDateDocument.YMDHMSEP[2]).trim();
            this.hourStr = text.substring(InmDateDocument.YMDHMSEP[2] + 1, InmDateDocument.YMDHMSEP[3]).trim();
            this.minStr = text.substring(InmDateDocument.YMDHMSEP[3] + 1).trim();
            this.year = new Integer(this.yearStr).intValue();
            this.month = (new Integer(this.monthStr).intValue() - 1);
            this.date = new Integer(this.dateStr).intValue();
            if (keep24Hour)
                this.hour = new Integer(this.hourStr).intValue();
            else
                this.hour = transferHour(new Integer(this.hourStr).intValue());
            this.min = new Integer(this.minStr).intValue();
            break;
        case 6:
            this.hourStr = text.substring(0, InmDateDocument.HMSEP[0]).trim();
            this.minStr = text.substring(InmDateDocument.HMSEP[0] + 1).trim();
            this.hour = new Integer(this.hourStr).intValue();
            this.min = new Integer(this.minStr).intValue();
            break;
        case 7:
            this.yearStr = text.substring(0, InmDateDocument.YMDTSEP[0]).trim();
            this.monthStr = text.substring(InmDateDocument.YMDTSEPT[0] + 1, InmDateDocument.YMDTSEPT[1]).trim();
            this.dateStr = text.substring(InmDateDocument.YMDTSEPT[1] + 1, InmDateDocument.YMDTSEPT[2]).trim();
            this.hourStr = text.substring(InmDateDocument.YMDTSEPT[2] + 1, InmDateDocument.YMDTSEPT[3]).trim();
            this.minStr = text.substring(InmDateDocument.YMDTSEPT[3] + 1, InmDateDocument.YMDTSEPT[4]).trim();
            this.secStr = text.substring(InmDateDocument.YMDTSEPT[4] + 1, InmDateDocument.YMDTSEPT[5]).trim();
            // In the 12-hour types the AM/PM marker is always the last part, read from after the
            // final separator to the end of the text.
            this.am_pmStr = text.substring(InmDateDocument.YMDTSEPT[5] + 1).trim();
            this.year = new Integer(this.yearStr).intValue();
            this.month = (new Integer(this.monthStr).intValue() - 1);
            this.date = new Integer(this.dateStr).intValue();
            // The hour is not parsed on its own here but is computed by InmCommonUtil from the
            // hour text together with the marker.
            this.hour = InmCommonUtil.getHourWithAM_PM(this.am_pmStr, this.hourStr);
            this.min = new Integer(this.minStr).intValue();
            this.sec = new Integer(this.secStr).intValue();
            break;
        case 8:
            // Day-first types 8, 9, 15, 17 and 18 cut the date part before the month and the year,
            // in that order.
            this.dateStr = text.substring(0, InmDateDocument.DMYTSEP[0]).trim();
            this.monthStr = text.substring(InmDateDocument.DMYTSEP[0] + 1, InmDateDocument.DMYTSEP[1]).trim();
            this.yearStr = text.substring(InmDateDocument.DMYTSEP[1] + 1, InmDateDocument.DMYTSEP[2]).trim();
            this.hourStr = text.substring(InmDateDocument.DMYTSEP[2] + 1, InmDateDocument.DMYTSEP[3]).trim();
            this.minStr = text.substring(InmDateDocument.DMYTSEP[3] + 1, InmDateDocument.DMYTSEP[4]).trim();
            this.secStr = text.substring(InmDateDocument.DMYTSEP[4] + 1).trim();
            this.year = new Integer(this.yearStr).intValue();
            this.month = (new Integer(this.monthStr).intValue() - 1);
            this.date = new Integer(this.dateStr).intValue();
            if (keep24Hour)
                this.hour = new Integer(this.hourStr).intValue();
            else
                this.hour = transferHour(new Integer(this.hourStr).intValue());
            this.min = new Integer(this.minStr).intValue();
            this.sec = new Integer(this.secStr).intValue();
            break;
        case 9:
            this.dateStr = text.substring(0, InmDateDocument.DMYTSEP[0]).trim();
            this.monthStr = text.substring(InmDateDocument.DMYTSEPT[0] + 1, InmDateDocument.DMYTSEPT[1]).trim();
            this.yearStr = text.substring(InmDateDocument.DMYTSEPT[1] + 1, InmDateDocument.DMYTSEPT[2]).trim();
            this.hourStr = text.substring(InmDateDocument.DMYTSEPT[2] + 1, InmDateDocument.DMYTSEPT[3]).trim();
            this.minStr = text.substring(InmDateDocument.DMYTSEPT[3] + 1, InmDateDocument.DMYTSEPT[4]).trim();
            this.secStr = text.substring(InmDateDocument.DMYTSEPT[4] + 1, InmDateDocument.DMYTSEPT[5]).trim();
            this.am_pmStr = text.substring(InmDateDocument.DMYTSEPT[5] + 1).trim();
            this.year = new Integer(this.yearStr).intValue();
            this.month = (new Integer(this.monthStr).intValue() - 1);
            this.date = new Integer(this.dateStr).intValue();
            this.hour = InmCommonUtil.getHourWithAM_PM(this.am_pmStr, this.hourStr);
            this.min = new Integer(this.minStr).intValue();
            this.sec = new Integer(this.secStr).intValue();
            break;
        case 10:
            // Month-first types 10, 11, 16, 19 and 20 cut the month part first, then the date,
            // then the year.
            this.monthStr = text.substring(0, InmDateDocument.MDYTSEP[0]).trim();
            this.dateStr = text.substring(InmDateDocument.MDYTSEP[0] + 1, InmDateDocument.MDYTSEP[1]).trim();
            this.yearStr = text.substring(InmDateDocument.MDYTSEP[1] + 1, InmDateDocument.MDYTSEP[2]).trim();
            this.hourStr = text.substring(InmDateDocument.MDYTSEP[2] + 1, InmDateDocument.MDYTSEP[3]).trim();
            this.minStr = text.substring(InmDateDocument.MDYTSEP[3] + 1, InmDateDocument.MDYTSEP[4]).trim();
            this.secStr = text.substring(InmDateDocument.MDYTSEP[4] + 1).trim();
            this.year = new Integer(this.yearStr).intValue();
            this.month = (new Integer(this.monthStr).intValue() - 1);
            this.date = new Integer(this.dateStr).intValue();
            if (keep24Hour)
                this.hour = new Integer(this.hourStr).intValue();
            else
                this.hour = transferHour(new Integer(this.hourStr).intValue());
            this.min = new Integer(this.minStr).intValue();
            this.sec = new Integer(this.secStr).intValue();
            break;
        case 11:
            this.monthStr = text.substring(0, InmDateDocument.MDYTSEP[0]).trim();
            this.dateStr = text.substring(InmDateDocument.MDYTSEPT[0] + 1, InmDateDocument.MDYTSEPT[1]).trim();
            this.yearStr = text.substring(InmDateDocument.MDYTSEPT[1] + 1, InmDateDocument.MDYTSEPT[2]).trim();
            this.hourStr = text.substring(InmDateDocument.MDYTSEPT[2] + 1, InmDateDocument.MDYTSEPT[3]).trim();
            this.minStr = text.substring(InmDateDocument.MDYTSEPT[3] + 1, InmDateDocument.MDYTSEPT[4]).trim();
            this.secStr = text.substring(InmDateDocument.MDYTSEPT[4] + 1, InmDateDocument.MDYTSEPT[5]).trim();
            this.am_pmStr = text.substring(InmDateDocument.MDYTSEPT[5] + 1).trim();
            this.year = new Integer(this.yearStr).intValue();
            this.month = (new Integer(this.monthStr).intValue() - 1);
            this.date = new Integer(this.dateStr).intValue();
            this.hour = InmCommonUtil.getHourWithAM_PM(this.am_pmStr, this.hourStr);
            this.min = new Integer(this.minStr).intValue();
            this.sec = new Integer(this.secStr).intValue();
            break;
        case 12:
            // Type 12 is a time with seconds and a marker, and no date; year, month and date are
            // not touched.
            this.hourStr = text.substring(0, InmDateDocument.TIMESEPT[0]).trim();
            this.minStr = text.substring(InmDateDocument.TIMESEPT[0] + 1, InmDateDocument.TIMESEPT[1]).trim();
            this.secStr = text.substring(InmDateDocument.TIMESEPT[1] + 1, InmDateDocument.TIMESEPT[2]).trim();
            this.am_pmStr = text.substring(InmDateDocument.TIMESEPT[2] + 1).trim();
            this.hour = InmCommonUtil.getHourWithAM_PM(this.am_pmStr, this.hourStr);
            this.min = new Integer(this.minStr).intValue();
            this.sec = new Integer(this.secStr).intValue();
            break;
        case 13:
            this.yearStr = text.substring(0, InmDateDocument.YMDHMSEPT[0]).trim();
            this.monthStr = text.substring(InmDateDocument.YMDHMSEPT[0] + 1, InmDateDocument.YMDHMSEPT[1]).trim();
            this.dateStr = text.substring(InmDateDocument.YMDHMSEPT[1] + 1, InmDateDocument.YMDHMSEPT[2]).trim();
            this.hourStr = text.substring(InmDateDocument.YMDHMSEPT[2] + 1, InmDateDocument.YMDHMSEPT[3]).trim();
            this.minStr = text.substring(InmDateDocument.YMDHMSEPT[3] + 1, InmDateDocument.YMDHMSEPT[4]).trim();
            this.am_pmStr = text.substring(InmDateDocument.YMDHMSEPT[4] + 1).trim();
            this.year = new Integer(this.yearStr).intValue();
            this.month = (new Integer(this.monthStr).intValue() - 1);
            this.date = new Integer(this.dateStr).intValue();
            this.hour = InmCommonUtil.getHourWithAM_PM(this.am_pmStr, this.hourStr);
            this.min = new Integer(this.minStr).intValue();
            break;
        case 14:
            this.hourStr = text.substring(0, InmDateDocument.HMSEPT[0]).trim();
            this.minStr = text.substring(InmDateDocument.HMSEPT[0] + 1, InmDateDocument.HMSEPT[1]).trim();
            this.am_pmStr = text.substring(InmDateDocument.HMSEPT[1] + 1).trim();
            this.hour = InmCommonUtil.getHourWithAM_PM(this.am_pmStr, this.hourStr);
            this.min = new Integer(this.minStr).intValue();
            break;
        case 15:
            // Types 15 and 16 hold only a date, so no hour, minute or second field is set.
            this.dateStr = text.substring(0, InmDateDocument.DMYSEP[0]).trim();
            this.monthStr = text.substring(InmDateDocument.DMYSEP[0] + 1, InmDateDocument.DMYSEP[1]).trim();
            this.yearStr = text.substring(InmDateDocument.DMYSEP[1] + 1).trim();
            this.year = new Integer(this.yearStr).intValue();
            this.month = (new Integer(this.monthStr).intValue() - 1);
            this.date = new Integer(this.dateStr).intValue();
            break;
        case 16:
            this.monthStr = text.substring(0, InmDateDocument.MDYSEP[0]).trim();
            this.dateStr = text.substring(InmDateDocument.MDYSEP[0] + 1, InmDateDocument.MDYSEP[1]).trim();
            this.yearStr = text.substring(InmDateDocument.MDYSEP[1] + 1).trim();
            this.year = new Integer(this.yearStr).intValue();
            this.month = (new Integer(this.monthStr).intValue() - 1);
            this.date = new Integer(this.dateStr).intValue();
            break;
        case 17:
            // Types 5, 13, 17, 18, 19 and 20 stop at minutes, so secStr and sec keep their earlier
            // values.
            this.dateStr = text.substring(0, InmDateDocument.DMYHMSEP[0]).trim();
            this.monthStr = text.substring(InmDateDocument.DMYHMSEP[0] + 1, InmDateDocument.DMYHMSEP[1]).trim();
            this.yearStr = text.substring(InmDateDocument.DMYHMSEP[1] + 1, InmDateDocument.DMYHMSEP[2]).trim();
            this.hourStr = text.substring(InmDateDocument.DMYHMSEP[2] + 1, InmDateDocument.DMYHMSEP[3]).trim();
            this.minStr = text.substring(InmDateDocument.DMYHMSEP[3] + 1).trim();
            this.year = new Integer(this.yearStr).intValue();
            this.month = (new Integer(this.monthStr).intValue() - 1);
            this.date = new Integer(this.dateStr).intValue();
            if (keep24Hour)
                this.hour = new Integer(this.hourStr).intValue();
            else
                this.hour = transferHour(new Integer(this.hourStr).intValue());
            this.min = new Integer(this.minStr).intValue();
            break;
        case 18:
            this.dateStr = text.substring(0, InmDateDocument.DMYHMSEPT[0]).trim();
            this.monthStr = text.substring(InmDateDocument.DMYHMSEPT[0] + 1, InmDateDocument.DMYHMSEPT[1]).trim();
            this.yearStr = text.substring(InmDateDocument.DMYHMSEPT[1] + 1, InmDateDocument.DMYHMSEPT[2]).trim();
            this.hourStr = text.substring(InmDateDocument.DMYHMSEPT[2] + 1, InmDateDocument.DMYHMSEPT[3]).trim();
            this.minStr = text.substring(InmDateDocument.DMYHMSEPT[3] + 1, InmDateDocument.DMYHMSEPT[4]).trim();
            this.am_pmStr = text.substring(InmDateDocument.DMYHMSEPT[4] + 1).trim();
            this.year = new Integer(this.yearStr).intValue();
            this.month = (new Integer(this.monthStr).intValue() - 1);
            this.date = new Integer(this.dateStr).intValue();
            this.hour = InmCommonUtil.getHourWithAM_PM(this.am_pmStr, this.hourStr);
            this.min = new Integer(this.minStr).intValue();
            break;
        case 19:
            this.monthStr = text.substring(0, InmDateDocument.MDYHMSEP[0]).trim();
            this.dateStr = text.substring(InmDateDocument.MDYHMSEP[0] + 1, InmDateDocument.MDYHMSEP[1]).trim();
            this.yearStr = text.substring(InmDateDocument.MDYHMSEP[1] + 1, InmDateDocument.MDYHMSEP[2]).trim();
            this.hourStr = text.substring(InmDateDocument.MDYHMSEP[2] + 1, InmDateDocument.MDYHMSEP[3]).trim();
            this.minStr = text.substring(InmDateDocument.MDYHMSEP[3] + 1).trim();
            this.year = new Integer(this.yearStr).intValue();
            this.month = (new Integer(this.monthStr).intValue() - 1);
            this.date = new Integer(this.dateStr).intValue();
            if (keep24Hour)
                this.hour = new Integer(this.hourStr).intValue();
            else
                this.hour = transferHour(new Integer(this.hourStr).intValue());
            this.min = new Integer(this.minStr).intValue();
            break;
        case 20:
            this.monthStr = text.substring(0, InmDateDocument.MDYHMSEPT[0]).trim();
            this.dateStr = text.substring(InmDateDocument.MDYHMSEPT[0] + 1, InmDateDocument.MDYHMSEPT[1]).trim();
            this.yearStr = text.substring(InmDateDocument.MDYHMSEPT[1] + 1, InmDateDocument.MDYHMSEPT[2]).trim();
            this.hourStr = text.substring(InmDateDocument.MDYHMSEPT[2] + 1, InmDateDocument.MDYHMSEPT[3]).trim();
            this.minStr = text.substring(InmDateDocument.MDYHMSEPT[3] + 1, InmDateDocument.MDYHMSEPT[4]).trim();
            this.am_pmStr = text.substring(InmDateDocument.MDYHMSEPT[4] + 1).trim();
            this.year = new Integer(this.yearStr).intValue();
            this.month = (new Integer(this.monthStr).intValue() - 1);
            this.date = new Integer(this.dateStr).intValue();
            this.hour = InmCommonUtil.getHourWithAM_PM(this.am_pmStr, this.hourStr);
            // As the last case in the switch it needs no break.
            this.min = new Integer(this.minStr).intValue();
        }
    }

    /**
     * Same as the three-argument form with flag set to false.
     */
    public static String convertCalendarToStr(Calendar calendar, int dateType)
    {
        return convertCalendarToStr(calendar, dateType, false);
    }

    /**
     * Returns a placeholder text when calendar is null, otherwise the calendar's fields joined in
     * the order the date type selects, with dateSeparator between date parts and one space before
     * the time. An unknown type gives an empty string for a null calendar but null for a real one.
     */
    public static String convertCalendarToStr(Calendar calendar, int dateType, boolean flag)
    {
        // A null calendar yields the InmDateDocument placeholder for the type, so an empty field
        // still shows the expected layout.
        if (calendar == null)
        {
            if (dateType == 0)
                return InmDateDocument.YEARINITSTR;
            if (dateType == 1)
                return InmDateDocument.YMINITSTR;
            if (dateType == 2)
                return InmDateDocument.YMDINITSTR;
            if (dateType == 15)
                return InmDateDocument.DMYINITSTR;
            if (dateType == 16)
                return InmDateDocument.MDYINITSTR;
            if (dateType == 4)
                return InmDateDocument.TIMEINITSTR;
            if (dateType == 5)
                return InmDateDocument.YMDHMINITSTR;
            if (dateType == 13)
                return InmDateDocument.YMDHMINITSTRT;
            if (dateType == 17)
                return InmDateDocument.DMYHMINITSTR;
            if (dateType == 18)
                return InmDateDocument.DMYHMINITSTRT;
            if (dateType == 19)
                return InmDateDocument.MDYHMINITSTR;
            if (dateType == 20)
                return InmDateDocument.MDYHMINITSTRT;
            if (dateType == 6)
                return InmDateDocument.HMINITSTR;
            if (dateType == 3)
                return InmDateDocument.YMDTINITSTR;
            if (dateType == 8)
                return InmDateDocument.DMYTINITSTR;
            if (dateType == 10)
                return InmDateDocument.MDYTINITSTR;
            if (dateType == 12)
                return InmDateDocument.TIMEINITSTRT;
            if (dateType == 14)
                return InmDateDocument.HMINITSTRT;
            if (dateType == 7)
                return InmDateDocument.YMDTINITSTRT;
            if (dateType == 9)
                return InmDateDocument.DMYTINITSTRT;
            if (dateType == 11)
                return InmDateDocument.MDYTINITSTRT;
            // Any type not listed above gets an empty string.
            return "";
        }
        // The midnight text is "24", then timeSeparator, then "00"; it matches hourMinText only
        // when the hour-minute text reads exactly that.
        StringBuffer midnight = null;
        // Both time texts are taken before any one-day shift, so they still show the original time
        // of day.
        String timeText = InmCommonUtil.toTimeString(calendar, flag);
        String hourMinText = InmCommonUtil.toHourMinString(calendar, flag);
        midnight = new StringBuffer().append("24").append(InmDateDocument.timeSeparator).append("00");
        // a time of 24:00 belongs to the previous day, so the date parts are taken one day back
        if ((hourMinText.equals(midnight.toString())) && (isContainDayAndHour((byte)dateType)) && (!is12_HourLock((byte)dateType)))
            calendar.setTimeInMillis(calendar.getTimeInMillis() - 24 * 60 * 60 * 1000L);
        String yearText = InmCommonUtil.toYearString(calendar);
        String monthText = InmCommonUtil.toMonthString(calendar);
        String dayText = InmCommonUtil.toDateString(calendar);
        // Undoes the one-day shift under the same test, which cannot change in between because
        // hourMinText is not recomputed. The caller's calendar thus ends with its original time,
        // and the AM/PM texts built below read the unshifted value. The shift and the restore
        // apply only to types 3, 5, 8, 10, 17 and 19, since the other date-and-hour types are in
        // the 12-hour list.
        if ((hourMinText.equals(midnight.toString())) && (isContainDayAndHour((byte)dateType)) && (!is12_HourLock((byte)dateType)))
            calendar.setTimeInMillis(calendar.getTimeInMillis() + 24 * 60 * 60 * 1000L);
        // Each case joins the parts built above in the field order its type uses when parsing, so
        // a text produced here can be read back with the same type.
        switch (dateType)
        {
        case 0:
            return yearText;
        case 1:
            return yearText + InmDateDocument.dateSeparator + monthText;
        case 2:
            return yearText + InmDateDocument.dateSeparator + monthText + InmDateDocument.dateSeparator + dayText;
        case 3:
            return yearText + InmDateDocument.dateSeparator + monthText + InmDateDocument.dateSeparator + dayText + " " + timeText;
        case 4:
            return timeText;
        case 5:
            return yearText + InmDateDocument.dateSeparator + monthText + InmDateDocument.dateSeparator + dayText + " " + hourMinText;
        case 6:
            return hourMinText;
        case 7:
            // The AM/PM time is built only in the cases that need it, from the calendar after it
            // has been restored.
            return yearText + InmDateDocument.dateSeparator + monthText + InmDateDocument.dateSeparator + dayText + " " + InmCommonUtil.toTimeString_AM_PM(calendar, flag);
        case 8:
            return dayText + InmDateDocument.dateSeparator + monthText + InmDateDocument.dateSeparator + yearText + " " + timeText;
        case 9:
            return dayText + InmDateDocument.dateSeparator + monthText + InmDateDocument.dateSeparator + yearText + " " + InmCommonUtil.toTimeString_AM_PM(calendar, flag);
        case 10:
            return monthText + InmDateDocument.dateSeparator + dayText + InmDateDocument.dateSeparator + yearText + " " + timeText;
        case 11:
            return monthText + InmDateDocument.dateSeparator + dayText + InmDateDocument.dateSeparator + yearText + " " + InmCommonUtil.toTimeString_AM_PM(calendar, flag);
        case 12:
            return InmCommonUtil.toTimeString_AM_PM(calendar, flag);
        case 13:
        {
            // drop the seconds, keep the AM/PM suffix
            String amPmText = InmCommonUtil.toTimeString_AM_PM(calendar, flag);
            // Cuts out indexes 5 to 7, so a text shaped like 11:45:30 PM becomes 11:45 PM. This
            // relies on two-digit hour, minute and second fields with one-character separators.
            String shortAmPm = amPmText.substring(0, 5) + amPmText.substring(8);
            return yearText + InmDateDocument.dateSeparator + monthText + InmDateDocument.dateSeparator + dayText + " " + shortAmPm;
        }
        case 14:
        {
            String amPmText = InmCommonUtil.toTimeString_AM_PM(calendar, flag);
            // Type 14 is the same shortened 12-hour time with no date in front.
            return amPmText.substring(0, 5) + amPmText.substring(8);
        }
        case 15:
            return dayText + InmDateDocument.dateSeparator + monthText + InmDateDocument.dateSeparator + yearText;
        case 16:
            return monthText + InmDateDocument.dateSeparator + dayText + InmDateDocument.dateSeparator + yearText;
        case 17:
            return dayText + InmDateDocument.dateSeparator + monthText + InmDateDocument.dateSeparator + yearText + " " + hourMinText;
        case 18:
        {
            String amPmText = InmCommonUtil.toTimeString_AM_PM(calendar, flag);
            // Same cut as type 13, placed after a day-first date.
            String shortAmPm = amPmText.substring(0, 5) + amPmText.substring(8);
            return dayText + InmDateDocument.dateSeparator + monthText + InmDateDocument.dateSeparator + yearText + " " + shortAmPm;
        }
        case 19:
            return monthText + InmDateDocument.dateSeparator + dayText + InmDateDocument.dateSeparator + yearText + " " + hourMinText;
        case 20:
        {
            String amPmText = InmCommonUtil.toTimeString_AM_PM(calendar, flag);
            String shortAmPm = amPmText.substring(0, 5) + amPmText.substring(8);
            // Same cut again, placed after a month-first date.
            return monthText + InmDateDocument.dateSeparator + dayText + InmDateDocument.dateSeparator + yearText + " " + shortAmPm;
        }
        }
        // Reached only for a non-null calendar whose type has no case above.
        return null;
    }

    /**
     * True for exactly twelve types (3, 5, 7, 8, 9, 10, 11, 13, 17, 18, 19 and 20), which are the
     * ones whose text holds both a date and an hour; the 24:00 handling needs both.
     */
    protected static boolean isContainDayAndHour(byte type)
    {
        if ((type != 17) && (type != 18) && (type != 8) && (type != 9) && (type != 19) && (type != 20) && (type != 10) && (type != 11) && (type != 5) && (type != 13) && (type != 3) && (type != 7))
            return false;
        return true;
    }

    /**
     * Scans the eight entries of TWELVE_LOCK one by one and returns true on the first equal value;
     * any type not listed there, including those outside 0 to 20, gives false.
     */
    private static boolean is12_HourLock(byte type)
    {
        for (int i = 0; i < TWELVE_LOCK.length; i++)
            if (type == TWELVE_LOCK[i])
                return true;
        return false;
    }
}
