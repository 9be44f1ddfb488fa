package com.huawei.ilmt.service.monitorreview.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * MonitorReviewUtil.<br>
 * <p>
 *     Description: Define some frequently used action for monitor reviewing data.
 * </p>
 */
public final class MonitorReviewUtil
{
    /**
     * The pattern holds only hour, minute and second, so the string methods drop the calendar
     * date.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
    
    /**
     * Uses the default time zone, so the result is local midnight of the day containing date.
     */
    private static Calendar getInitZeroCalendar(Date date){
        Calendar taskDate = new GregorianCalendar();
        taskDate.setTime(date);
        taskDate.set(Calendar.HOUR_OF_DAY, 0);
        taskDate.set(Calendar.MINUTE, 0);
        taskDate.set(Calendar.SECOND, 0);
        taskDate.set(Calendar.MILLISECOND, 0);
        return taskDate ;
    }
    
    /**
     * Get the time which hour/minute/second is zero.
     * @param date  the date
     * @return  Date
     */
    public static Date getInitZeroTime(Date date){
        Calendar taskDate = getInitZeroCalendar(date);
        return taskDate.getTime();
    }
    
    /**
     * Get the time which hour/minute/second is zero.
     * @param date the date
     * @return format string
     */
    public static String getInitZeroTimeStr(Date date)
    {
        // Always yields "00:00:00", because the day is not part of the pattern.
        return dateFormat.format(getInitZeroTime(date));
    }
    
    /**
     * Get the time which the date + incrementSecond.
     * @param date              the date
     * @param incrementSecond   increment Second
     * @return  date of increment incrementSecond
     */
    public static Date getIncrementTime(Date date, int incrementSecond){
        Calendar taskDate = getInitZeroCalendar(date);
        // Counts from midnight, not from the time in date. For example, 3700 gives 01:01:40 on
        // that day. Negative values or values above 86400 roll into other days.
        taskDate.add(Calendar.SECOND, incrementSecond);
        return taskDate.getTime();
    }
    
    /**
     * Get the time which the date + incrementSecond.
     * @param date              the date
     * @param incrementSecond   increment Second
     * @return  format string of the date of increment incrementSecond
     */
    public static String getIncrementTimeStr(Date date, int incrementSecond){
        // The day is dropped, so 90000 seconds shows as "01:00:00".
        return dateFormat.format( getIncrementTime(date, incrementSecond) );
    }
    
}
