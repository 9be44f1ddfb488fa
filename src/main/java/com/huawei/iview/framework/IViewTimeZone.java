/*
 * Replaces the JVM default TimeZone with one built from the time zone data that a native Windows
 * helper reports, and does nothing on other systems. setTimeZone reads an 11-int array and
 * converts it in place through adjustTimeZoneInfo into the units and Calendar constants that
 * java.util.SimpleTimeZone expects. It converts the raw offset from minutes to milliseconds with
 * adjustRawOffset. It then builds a zone with or without daylight-saving rules, depending on
 * whether the converted bias is zero. Any Throwable inside setTimeZone is traced and dropped,
 * which leaves the previous default in place.
 */
package com.huawei.iview.framework;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.jni.Os;
import com.huawei.iview.util.jni.Windows;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * <p>功能描述： IViewTimeZone</p>
 */
public class IViewTimeZone {

    /**
     * <p>功能描述：构造函数 </p>
     */
    public IViewTimeZone() {
        super();     
    }

    /**
     * 设置系统时区 <br>
     * 调用该方法，将当前TimeZone置为本地时区
     */
    public void setTimeZone() {
        try {
            // Matching is by substring of os.name, so any name containing "Windows" goes on; on
            // other systems the JVM's own default zone is kept.
            if (System.getProperty("os.name").indexOf("Windows") == -1) {
                DebugTracer.trace("The os is not windows,the current timezone"
                + " do not need adjust.");
                return;
            }
            
            Os os = new Windows();
            int[] timeZoneInfos = os.getTimeZoneInfo();
            
            //////////////////打印翻译后的timeZoneInfos数据/////////////////
            final String[] msg = {"DaylightBias = ", "daylightDate.Month = ",
            "daylightDate.Day = ", "daylightDate.DayOfWeek = ", 
            "daylightDate.wHour = ", "startTimeMode = ",
            "stardardDate.Month = ", "stardardDate.Day = ", 
            "stardardDate.DayOfWeek = ", "stardardDate.wHour = ", 
            "stardardDate.TimeMode = "};
            
            // The converted values are written back into the same array, so the trace below prints
            // adjusted values rather than the native ones.
            timeZoneInfos = this.adjustTimeZoneInfo(timeZoneInfos);
            
            for (int i = 0; i < timeZoneInfos.length; i++) {
                DebugTracer.trace(msg[i] + timeZoneInfos[i]);   
            }
            
            if (timeZoneInfos == null || timeZoneInfos.length != 11) {
                return;
            }
            
            // After conversion, index 0 holds the daylight saving amount in milliseconds; zero
            // means the zone is built with no transition rules.
            if (timeZoneInfos[0] == 0) {
                String id = null;   
                if ((id = os.getTimeZoneID()) != null) {
                    int rawOffset = adjustRawOffset(os.getTimeZoneRawOffset());
                    TimeZone newTz = new SimpleTimeZone(rawOffset, id);
                    TimeZone.setDefault(newTz);
                    DebugTracer.trace("The current timezone "
                            + "(don't apply the daylight time) is " + newTz);                    
                }               
            } else {
                String id = null;   
                if ((id = os.getTimeZoneID()) != null) {
                    int rawOffset = adjustRawOffset(os.getTimeZoneRawOffset());
                    // Indices 1 to 4 become the start rule and 6 to 9 the end rule (month, week in
                    // month, weekday, time in ms), with index 0 as the saving; indices 5 and 10
                    // are not passed.
                    TimeZone newTz = new SimpleTimeZone(rawOffset, id,
                            timeZoneInfos[1], timeZoneInfos[2], 
                            timeZoneInfos[3], timeZoneInfos[4], 
                            timeZoneInfos[6], timeZoneInfos[7], 
                            timeZoneInfos[8], timeZoneInfos[9], 
                            timeZoneInfos[0]);
                    TimeZone.setDefault(newTz);
                    DebugTracer.trace("The current timezone is " + newTz);
                }
            }
        } catch (Throwable t) {
            DebugTracer.trace(t);
        }
    }

    /**
     * Converts the array in place and returns it. For example, a bias of 60 with a start month 3,
     * week 2, weekday 0 and hour 2 becomes 3600000, 2 (Calendar.MARCH), 2, 1 (Calendar.SUNDAY) and
     * 7200000.
     */
    private int[] adjustTimeZoneInfo(int[] timeZoneInfos) {
        //////////////对timeZoneInfos进行转换，开始//////////////
        //DaylightBias = daylightBias * 60 * 1000
        timeZoneInfos[0] = timeZoneInfos[0] * MINUTE_TO_SECOND 
                * SECOND_TO_MILLSECOND;
        //daylight = Calendar.XXX
        timeZoneInfos[1] = timeZoneInfos[1] - 1;
        // A 5 is mapped to -1, which SimpleTimeZone reads as the last such weekday of the month.
        timeZoneInfos[2] = (timeZoneInfos[2] == 5) ? -1 : timeZoneInfos[2];
        timeZoneInfos[3] = timeZoneInfos[3] + 1;
        timeZoneInfos[4] = timeZoneInfos[4] * HOUR_TO_MINUTE
                * MINUTE_TO_SECOND * SECOND_TO_MILLSECOND;
        timeZoneInfos[5] = timeZoneInfos[5]; //无用,标准模式
        //standard = Calendar.XXX
        timeZoneInfos[6] = timeZoneInfos[6] - 1;
        timeZoneInfos[7] = (timeZoneInfos[7] == 5) ? -1 : timeZoneInfos[7];
        timeZoneInfos[8] = timeZoneInfos[8] + 1;
        timeZoneInfos[9] = timeZoneInfos[9] * HOUR_TO_MINUTE
                * MINUTE_TO_SECOND * SECOND_TO_MILLSECOND;
        timeZoneInfos[10] = timeZoneInfos[10]; //无用,标准模式        
        //////////////对timeZoneInfos进行转换，结束//////////////   
        return timeZoneInfos;
    }
    
    /**
     * Minutes to milliseconds, e.g. 480 becomes 28800000.
     */
    private int adjustRawOffset(int rawOffSet) {
        return rawOffSet * MINUTE_TO_SECOND * SECOND_TO_MILLSECOND;
    }
    
    /**
     * 1小时=60分钟 .
     */
    private static final int HOUR_TO_MINUTE = 60;
    
    /**
     * 1分钟 = 60秒.
     */
    private static final int MINUTE_TO_SECOND = 60;
    
    /**
     * 1秒= 1000毫秒.
     */
    private static final int SECOND_TO_MILLSECOND = 1000;    
}
