/*
 * Holds one daylight-saving transition point (a start or an end) as month, day, day of week and
 * time of day, filled from the key/value map of a DefaultMMLParser. setByLstEmsTz reads the fields
 * of a LST EMSTZ report, and setBySetTz reads the parameters of a SET TZ command. Both pull keys
 * through parser.removeValue, so each key is consumed once and a missing key reads as an empty
 * string. Month is 0-based and day of week 1-based, and the signs of day and dayOfWeek pick the
 * kind of rule, the way java.util.SimpleTimeZone encodes start and end rules. The getters expose
 * the result once one of the setters has run.
 */
package com.huawei.ilmt.common.util.timelocalization.util;

import com.huawei.iview.util.DebugTracer;

/**
 * <pre><b>description：</b>  该类用于描述时区夏令时设置时的时间<pre> 
 */
public final class DSTDate
{
    /**
     * Added to 0-based array positions to give 1-based values: Sunday becomes 1, the first week
     * sequence becomes 1, and the first week starts on day 1.
     */
    private static final int VALUE_INDEX = 1;

    private static final int THE_LAST = -1;

    /**
     * 在CMD命令中常见的WEEK的字符串表示。
     */
    private static final String WEEK_IN_CMD[] =
    { "FIRST", "SECOND", "THIRD", "FOURTH", "LAST" };

    /**
     * 在CMD创建中常见的DAY_OF_WEEK的字符串表示。
     */
    private static final String DAY_OF_WEEK_IN_CMD[] =
    { "SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT" };

    /**
     * 在CMD创建中常见的MONTH的字符串表示。
     * <p>
     * 第一个月是1月JAN，相应的值是0。
     */
    private static final String MONTH_IN_CMD[] =
    { "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC" };

    private static final int MINUTES_PER_HOUR = 60;

    private static final int SECOND_PER_MINUTE = 60;

    private static final int SECOND_MILLS = 1000;

    @SuppressWarnings("unused")
    private static final String MMLSUFFIX_TIME = "T";
    
    /**
     * 夏令时开始标识
     */
    public static final String START = "S";
    
    /**
     * 夏令时结束标识
     */
    public static final String END = "E";
    /**
     * 网元LST EMSTZ返回的开始和结束标识
     */
    public static final String LST_EMSTZ_START = "Start";
    
    public static final String LST_EMSTZ_END = "End";

    /**
     * Mode texts are compared exactly with the Type field of LST EMSTZ, and ignoring case with the
     * SET TZ mode parameter.
     */
    public static final String DATE = "DATE";
    
    public static final String WEEK = "WEEK";
    
    /**
     * The mode text is "DATEWEEK"; only the constant name differs.
     */
    public static final String WEEKDATE = "DATEWEEK";
    
    /**
     * 0-based month, 0 for January, as produced by calendarMonth.
     */
    private int month;

    /**
     * Day of month the rule counts from; -1 means the last occurrence of dayOfWeek in the month.
     */
    private int day;

    /**
     * 0 for a fixed date; negative for the first such weekday on or after day; positive together
     * with day -1 for the last such weekday. The absolute value runs from 1 for Sunday to 7 for
     * Saturday.
     */
    private int dayOfWeek;
    
    /**
     * Milliseconds after midnight at which the transition happens.
     */
    private int time;
    
    /**
     * One of DATE, WEEK or WEEKDATE after parsing; stays null if setBySetTz sees a mode it does
     * not match.
     */
    private String mode;
    
    /**
     * Week sequence, set only in WEEK mode.
     */
    private int week;

    /**
     * 构造一个无参对象。
     */
    public DSTDate()
    {
        // All zeros until setByLstEmsTz or setBySetTz fills the fields.
        this(0, 0, 0, 0);

    }

    /**
     * 构造一个DSTDate对象。
     * 
     * @param month
     *            月。
     * @param day
     *            日。
     * @param dayOfWeek
     *            星期几。
     * @param time
     *            时间。
     */
    public DSTDate(int month, int day, int dayOfWeek, int time)
    {
        this.month = month;

        this.day = day;

        this.dayOfWeek = dayOfWeek;

        this.time = time;
    }

    /**
     * 根据返回的夏令时状态，分析夏令时信息
     * 
     */
    public void setByLstEmsTz(String lstEmsType, DefaultMMLParser parser) throws MMLException
    {
        // lstEmsType is the prefix "Start" or "End", so the keys read are for example StartType,
        // StartDate, StartWeek and StartTime.
        mode = parser.removeValue(lstEmsType
            + "Type");
        
        if(DATE.equals(mode)) {
            String dateInMML = parser.removeValue(lstEmsType
                + "Date");
            // The DATE form is "month/day"; for example "3/25" gives month 2 and day 25.
            String[] dateArray = dateInMML.split("/");
            if(2 > dateArray.length) {
                throw new MMLException(lstEmsType
                    + "Week: "
                    + dateInMML
                    + " has error.");
            }
            
            this.month = calendarMonth(dateArray[0]);//月份
            this.day = Integer.parseInt(dateArray[1]);//日期
            this.dayOfWeek = 0;
            
        } else {
            String dateInMML = parser.removeValue(lstEmsType
                + "Week");
            // The week form has at least four slash-separated parts: month, day, week sequence and
            // weekday, with the weekday running from 1 for Monday to 7 for Sunday.
            String[] dateArray = dateInMML.split("/");
            if(4 > dateArray.length) {
                throw new MMLException(lstEmsType
                    + "Week: "
                    + dateInMML
                    + " has error.");
            }
            
            this.month = calendarMonth(dateArray[0]);//月份
            this.dayOfWeek = countDayOfWeekByEmsTz(dateArray[3]);//每周的哪一天
            
            // Example: "3/0/2/7" in WEEK mode gives month 2, week 2, day 8 and dayOfWeek -1,
            // meaning the first Sunday on or after the 8th.
            if( WEEK.equals(mode)) {//逐周夏令时
                
                this.week = Integer.parseInt(dateArray[2]);//第几周
                if(0 <= week){
                    this.day = countDay(week);//日期
                    this.dayOfWeek = - dayOfWeek;
                } else {
                    this.day = - 1;
                }
                
            } else if(WEEKDATE.equals(mode)) {//按日期的逐周夏令时
                
                // DATEWEEK takes its start day from the second part; for example "10/25/0/7" gives
                // the first Sunday on or after 25 October.
                this.day = Integer.parseInt(dateArray[1]);
                this.dayOfWeek = - dayOfWeek;
            } else {
                throw new MMLException("Wrong type: "
                    + lstEmsType
                    + "Type \"" 
                    + mode
                    + '"');
            }
        }
        
        // LST EMSTZ gives the time as "hh:mm:ss".
        setTime(":", parser.removeValue(lstEmsType
            + "Time"));//时间

    }

    /**
     * 根据返回的lst emstz 中的每周的周几，获取详细的周几(calendar返回值为1-7)
     * 
     * @param dayOfWeekString
     */
    private int countDayOfWeekByEmsTz(String dayOfWeekString)
    {
        int dayOfWeekInMML = Integer.parseInt(dayOfWeekString);
        // The report numbers Monday 1 to Sunday 7, so 7 is folded to 0 before the offset is added:
        // "7" gives 1 (Sunday) and "1" gives 2 (Monday).
        if (7 == dayOfWeekInMML)
        {
            dayOfWeekInMML = 0;
        }
        return(dayOfWeekInMML + VALUE_INDEX);
    }

    /**
     * 执行set tz:后，保存给网元的信息 
     */
    public void setBySetTz(String mmlMode, String type, DefaultMMLParser parser) throws MMLException
    {
        
        // SET TZ keys are the prefix "S" or "E" plus a suffix, such as ST, SMONTH, SDAY, SWSEQ and
        // SWEEK; the time uses '&' between hours, minutes and seconds.
        String timeInMML = parser.removeValue(type + "T");//时间
        setTime("&", timeInMML);
        
        String monthInMML = parser.removeValue(type + "MONTH");//月份
        this.month = calendarMonth(monthInMML);
        
        // A null, "DEFAULT" or "DATE" mode means a fixed date; any other mode not matched below
        // leaves day and dayOfWeek untouched and mode null.
        if( null == mmlMode 
            || ("default").equalsIgnoreCase(mmlMode) 
            || (DATE).equalsIgnoreCase(mmlMode)) {
            
            this.day = Integer.parseInt(parser.removeValue(type + "DAY"));//日期
            this.dayOfWeek = 0;
            this.mode = DATE;
            
        } else if((WEEK).equalsIgnoreCase(mmlMode)) {
            
            // WSEQ runs from FIRST to LAST, giving week 1 to 5 and day 1, 8, 15, 22 or 29; for
            // example SECOND with SUN gives day 8 and dayOfWeek -1.
            String weekSequence = parser.removeValue(type + "WSEQ");
            this.week = calendarWeek(weekSequence);//星期
            this.day = countDay(week);
            
            String dayOfWeekInMML = parser.removeValue(type + "WEEK");//每周的哪一天
            this.dayOfWeek = -calendarDayOfWeek(dayOfWeekInMML);
            
            // LAST drops the day-29 start and uses day -1 with a positive weekday instead,
            // flipping the sign set just above.
            if(("LAST").equalsIgnoreCase(weekSequence)) {
                this.day = - 1;
                this.dayOfWeek = - dayOfWeek;
            }
            this.mode = WEEK;
            
        } else if((WEEKDATE).equalsIgnoreCase(mmlMode)) {
            this.day = Integer.parseInt(parser.removeValue(type + "DAY"));//日期
            
            String dayOfWeekInMML = parser.removeValue(type + "WEEK");//每周的哪一天
            this.dayOfWeek = -calendarDayOfWeek(dayOfWeekInMML);
            this.mode = WEEKDATE;
            
        }

    }

    /**
     * 根据星期的一个第几个WSEQ,找出星期的实际日期
     * <p>
     * @param week
     */
    private int countDay(int week)
    {
        // Week n starts on day 1 + 7 * (n - 1): week 1 gives 1 and week 3 gives 15.
        return(VALUE_INDEX + 7 * (week
            - 1));
    }
    
    /**
     * 设置时间
     * @param time
     */
    void setTime(int time) {
        // Package-private; the parser uses it to shift the end time by the DST savings.
        this.time = time;
    }

    /**
     * 设置时间
     * @param timeInMML
     */
    private void setTime(String timeSeparator, String timeInMML)
    {
        // An empty string, such as a missing key, leaves time at its previous value, which is 0
        // after the no-argument constructor.
        if ( "".equals(timeInMML) )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "DSTDate",
                "setTime()",
                "Time string is \"\". DST time will wrong. ");
            return;
        }
        
        // hh mm ss，以timeSeparator分隔
        String[] ts = timeInMML.split(timeSeparator);

        int h = Integer.parseInt(ts[0]);
        int m = Integer.parseInt(ts[1]);
        int s = Integer.parseInt(ts[2]);

        // Example: "02:30:00" gives 1000 * (0 + 60 * (30 + 60 * 2)) = 9,000,000 ms.
        this.time = SECOND_MILLS * (s
            + SECOND_PER_MINUTE * (m
                + MINUTES_PER_HOUR * h));
    }

    /**
     * 一周的天字符标识转换程java对应的实际值
     * <p>
     * @param dayOfWeekInMML
     */
    private int calendarDayOfWeek(String dayOfWeekInMML)
    {
        // "SUN" gives 1 and "SAT" gives 7, ignoring case.
        return VALUE_INDEX + findIndex(dayOfWeekInMML, DAY_OF_WEEK_IN_CMD);
    }

    /**
     * 一月的第几周字符标识转换程java对应的实际值
     * <p>
     * @param weekInMML
     */
    private  int calendarWeek(String weekInMML)
    {
        // "FIRST" gives 1 and "LAST" gives 5.
        return VALUE_INDEX + findIndex(weekInMML, WEEK_IN_CMD);

    }

    /**
     * 月份的字符标识转换程java对应的实际值
     * <p>
     * @param monthInMML
     */
    private  int calendarMonth(String monthInMML)
    {
        try
        {// 第一个月值在java中是0
            // A number is taken as 1-based, so "3" gives 2; a name such as "MAR" is looked up
            // instead and also gives 2.
            return -1 + Integer.parseInt(monthInMML);
        }
        catch (NumberFormatException e)
        {
            return 0 + findIndex(monthInMML, MONTH_IN_CMD);
        }
    }

    /**
     * java命令中的String[]中找字符的索引
     * <p>
     * @param stringInMML
     */
    private int findIndex(String stringInMML, final String[] strings)
    {
        // Case-insensitive linear search; the first match wins.
        for (int i = 0; i < strings.length; i++)
        {
            if (strings[i].equalsIgnoreCase(stringInMML))
            {
                return i;
            }
        }
        String msg = "Can't find string: " + stringInMML;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
            "DefaultMMLParser.DSTDate",
            "findIndex(String stringInMML, final String[] strings)",
            msg);

        // Throws NumberFormatException rather than MMLException, so the parser's catch blocks that
        // wrap number-format failures also catch unknown names.
        throw new NumberFormatException(msg);
    }

    /**
     * 获取时间
     * <p>
     * @return 时间
     */
    public int getTime()
    {
        return this.time;
    }

    /**
     * 获取dayOfWeek
     * <p>
     * @return 每周的哪一天
     */
    public int getDayOfWeek()
    {
        return this.dayOfWeek;
    }

    /**
     * 获取day
     * <p>
     * @return 日期
     */
    public int getDay()
    {
        return this.day;
    }

    /**
     * 获取month
     * <p>
     * @return 月份
     */
    public int getMonth()
    {
        return this.month;
    }

    /**
     * 返回date所在的月的第几周
     */
    public int getWeekOfMonth()
    {
        // Set only in WEEK mode; 0 otherwise.
        return this.week;
    }

    /**
     * 逐周夏令时返回WEEK/DATEWEEK/DATE
     */
    public String getMode()
    {
        return this.mode;
    }

}
