/*
 * Converts times between a source zone (UTC for createBin convertors) and a show zone. The receive
 * path builds a calendar in the source zone and switches it to the show zone. It then formats the
 * result with the library or a shared char buffer and appends " DST" when the show zone is in
 * daylight time. The send path runs in reverse: it parses in the show zone and formats in the
 * source zone. The show zone can be changed in place, so holders of a convertor follow zone
 * updates.
 */
package com.huawei.ilmt.common.util.timelocalization.initialize;

import com.huawei.ilmt.common.util.timelocalization.TimeConvertInterface;
import com.huawei.iview.util.format.FormatException;
import com.huawei.iview.util.format.TimeDateFormatUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeConvertor
    implements TimeConvertInterface
{
    private static final int MONTH_INCREMENT_FOR_CALENDAR = 1;
    /**
     * A 19-character template in yyyy-MM-dd HH:mm:ss layout. Only the digit slots are overwritten,
     * so the separators at indexes 4, 7, 10, 13 and 16 stay fixed. Each instance has one buffer
     * shared by all calls on it.
     */
    private final char[] timeCharArr = 
    {
        '2', '0', '1', '1', '-', '0', '0', '-', '0', '0', 
        ' ', '0', '0', ':', '0', '0', ':', '0', '0'
    };
    public static final TimeZone UTC_TIME_ZONE = TimeZone.getTimeZone("GMT+00:00");
    private TimeZone srcTimeZone;
    private TimeZone showTimeZone;

    
    TimeConvertor(TimeZone neTimeZone, TimeZone showTimeZone)
    {
    	srcTimeZone = neTimeZone;
        this.showTimeZone = showTimeZone;
    }
    
    public static TimeConvertor createNonSupportTimeLocalization()
    {
    	return new NonSupportTimeLocalizationConvertor();
    }
    
    
    
    /**
     * A null zone yields the shared NULL convertor. Any other zone gives a UTC-to-show-zone
     * convertor.
     */
    public static TimeConvertor createBin(TimeZone showTimeZone)
    {
        if(null == showTimeZone)
            return TimeConvertInterface.NULL;
        else
            return new TimeConvertor(UTC_TIME_ZONE, showTimeZone);
    }

    /**
     * Null or empty input gives "". Otherwise the text is read as show-zone time and rewritten in
     * the source zone. For example, with a GMT+08:00 show zone and UTC source, 10:30 becomes
     * 02:30. The pattern has no seconds, and parse(String) stops after the minutes, so any
     * trailing seconds are dropped.
     */
    public String convertSendTime(String timeString)
        throws ParseException
    {
        if(null == timeString || "".equals(timeString))
            return "";
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        formater.setTimeZone(showTimeZone);
        Date date = formater.parse(timeString);
        formater.setTimeZone(srcTimeZone);
        return formater.format(date);
    }

    /**
     * Same result as convertReceiveTime, but it fills the char buffer directly instead of calling
     * the library formatter.
     */
    public String convertReceiveTimeEfficiently(int year, int month, int date, int hour, int minute, int second)
    {
        Calendar neCalendar = createNECalendar(year, month, date, hour, minute, second);
        switchNECalendarToLocal(neCalendar);
        return dstWork(neCalendar, formatEfficiently(neCalendar));
    }

    public String convertReceiveTime(int year, int month, int date, int hour, int minute, int second)
        throws FormatException
    {
        Calendar neCalendar = createNECalendar(year, month, date, hour, minute, second);
        switchNECalendarToLocal(neCalendar);
        return dstWork(neCalendar, format(neCalendar));
    }

    /**
     * Callers pass a 1-based month, while Calendar expects 0-based, hence the -1.
     */
    protected Calendar createNECalendar(int year, int month, int date, int hour, int minute, int second)
    {
        Calendar neCalendar = Calendar.getInstance();
        neCalendar.setTimeZone(srcTimeZone);
        neCalendar.set(year, month - 1, date, hour, minute, second);
        return neCalendar;
    }

    /**
     * The first getTime() fixes the instant from fields read in the source zone. The second
     * recomputes the fields in the show zone. Without the first call, the fields would be read as
     * show-zone time. Example: 12:00 UTC with a GMT+08:00 show zone reads 20:00 afterwards.
     */
    protected void switchNECalendarToLocal(Calendar neCalendar)
    {
        neCalendar.getTime();
        neCalendar.setTimeZone(showTimeZone);
        neCalendar.getTime();
    }

    protected String formatEfficiently(Calendar neCalendar)
    {
        // The month gets +1 back to 1-based.
        return formatEfficiently(neCalendar.get(Calendar.YEAR), neCalendar.get(Calendar.MONTH) + 1, neCalendar.get(Calendar.DAY_OF_MONTH), neCalendar.get(Calendar.HOUR_OF_DAY), neCalendar.get(Calendar.MINUTE), neCalendar.get(Calendar.SECOND));
    }

    protected String format(Calendar neCalendar)
    {
        return TimeDateFormatUtil.getFormatDateTime(neCalendar);
    }

    /**
     * Checks daylight time for the converted instant in the show zone, not the source zone.
     */
    protected String dstWork(Calendar neCalendar, String timeString)
    {
        if(showTimeZone.inDaylightTime(neCalendar.getTime()))
            return (new StringBuffer()).append(timeString).append(" DST").toString();
        else
            return timeString;
    }

    /**
     * The keepers and factories use this to retarget a convertor that is already handed out.
     */
    protected void setShowTimeZone(TimeZone showTimeZone)
    {
        this.showTimeZone = showTimeZone;
    }

    /**
     * Each digit is written as value + 48, which is its ASCII code. Every field must fit its slot:
     * year 0-9999, and the others 0-99. For example, minute 7 becomes '0' '7'.
     */
    private String formatEfficiently(int year, int month, int date, int hour, int minute, int second)
    {
        // The lock keeps concurrent calls from mixing digits in the shared buffer. new String
        // copies the chars, so later calls do not change a returned string.
        synchronized(timeCharArr)
        {
            int tempNum = year / 1000;
            timeCharArr[0] = (char)(tempNum + 48);
            tempNum = year / 100 % 10;
            timeCharArr[1] = (char)(tempNum + 48);
            tempNum = year % 100 / 10;
            timeCharArr[2] = (char)(tempNum + 48);
            tempNum = year % 10;
            timeCharArr[3] = (char)(tempNum + 48);
            tempNum = month / 10;
            timeCharArr[5] = (char)(tempNum + 48);
            tempNum = month % 10;
            timeCharArr[6] = (char)(tempNum + 48);
            tempNum = date / 10;
            timeCharArr[8] = (char)(tempNum + 48);
            tempNum = date % 10;
            timeCharArr[9] = (char)(tempNum + 48);
            tempNum = hour / 10;
            timeCharArr[11] = (char)(tempNum + 48);
            tempNum = hour % 10;
            timeCharArr[12] = (char)(tempNum + 48);
            tempNum = minute / 10;
            timeCharArr[14] = (char)(tempNum + 48);
            tempNum = minute % 10;
            timeCharArr[15] = (char)(tempNum + 48);
            tempNum = second / 10;
            timeCharArr[17] = (char)(tempNum + 48);
            tempNum = second % 10;
            timeCharArr[18] = (char)(tempNum + 48);
            return new String(timeCharArr);
        }
    }

    /**
     * Requires the exact same class, so a NonSupportTimeLocalizationConvertor never equals a plain
     * TimeConvertor with the same zones.
     */
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(null == obj)
            return false;
        if(getClass() != obj.getClass())
            return false;
        TimeConvertor other = (TimeConvertor)obj;
        return srcTimeZone.equals(other.srcTimeZone) && showTimeZone.equals(other.showTimeZone);
    }

    public int hashCode()
    {
        return (new StringBuffer()).append("").append(srcTimeZone).append(showTimeZone).toString().hashCode();
    }

    public String toString()
    {
        String sp = System.getProperty("line.separator");
        return (new StringBuffer()).append(getClass()).append(sp).append("srcTimeZone: ").append(srcTimeZone).append(sp).append("showTimeZone: ").append(showTimeZone).toString();
    }










}
