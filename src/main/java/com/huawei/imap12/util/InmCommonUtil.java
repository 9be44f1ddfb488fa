/*
 * Validates and formats calendar dates and times. The String overloads of validateDate and
 * validateTime parse their text, then delegate to the int versions, so null or unparsable text
 * simply yields false. The to...String helpers each render one calendar field with fixed padding.
 * convertCalendarToStr joins those fields according to a HAS_* format code. calendarToBytes packs
 * the same fields into six bytes, with the year stored relative to SYSTEM_START_YEAR.
 */
package com.huawei.imap12.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 *
 * :常用数据和静态常量
 */
public class InmCommonUtil {

	/**
	 * Base year subtracted in calendarToBytes, so byte 0 holds the year's offset from it.
	 */
	public static final int	SYSTEM_START_YEAR	= 1990;

	/**
	 * Format codes for convertCalendarToStr, matching its switch cases 0 to 4: year only,
	 * year-month, year-month-day, full date with time, and time only.
	 */
	public static final byte HAS_YF = 0;

	public static final byte HAS_YMF = 1;

	public static final byte HAS_YMDF = 2;

	public static final byte HAS_YMDTF = 3;

	public static final byte HAS_TF = 4;

	public static final boolean validateDate( int y, int m, int d )
	{
		Calendar calendar;

		calendar = null;
		// The range check comes first. A lenient GregorianCalendar then normalizes overflow, so a
		// date that does not exist reads back with changed fields. For example, month 2 with day
		// 30 rolls into March and the month check fails, and month 0 or day 0 rolls back into the
		// previous year or month.
		if(y >= 0 && m >= 0 && d >= 0 && m <= 12 && d <= 31)
		{
			calendar = new GregorianCalendar(y, m - 1, d);
			// Fields 1, 2 and 5 are YEAR, the zero-based MONTH and DAY_OF_MONTH.
			return calendar.get(1) == y && calendar.get(2) == m - 1 && calendar.get(5) == d;
		} else
		{
			return false;
		}
	}

	public static final boolean validateDate( String year, String month, String day )
	{
		int y, m, d;

		y = m = d = -1;
		// A null argument throws NullPointerException on trim, and non-numeric text throws
		// NumberFormatException; both are caught and reported as false.
		try {
			y = Integer.parseInt(year.trim());
			m = Integer.parseInt(month.trim());
			d = Integer.parseInt(day.trim());
		} catch(Exception exception) {
			return false;
		}
		return validateDate(y, m, d);
	}

	public static final boolean validateTime( int h, int m, int s )
	{
		// Plain range check on a 24-hour clock, with no calendar involved.
		return h >= 0 && m >= 0 && s >= 0 && h <= 23 && m <= 59 && s <= 59;
	}

	public static final boolean validateTime( String h, String m, String s )
	{
		int hour, minute, second;

		try {
			hour = Integer.parseInt(h.trim());
			minute = Integer.parseInt(m.trim());
			second = Integer.parseInt(s.trim());
		} catch(Exception exception) {
			return false;
		}
		return validateTime(hour, minute, second);
	}

	public static final String toTimeString( Calendar calendar )
	{
		String hour, minute, second;

		hour = minute = second = null;
		int h, m, s;

		h = m = s = -1;
		// Field 10 is HOUR (0 to 11) and field 9 is AM_PM. Adding 12 for PM gives 0 to 23, so 3 PM
		// becomes 15.
		h = calendar.get(10);
		if(calendar.get(9) == 1) h += 12;
		hour = (new Integer(h)).toString();
		m = calendar.get(12);
		minute = (new Integer(m)).toString();
		s = calendar.get(13);
		second = (new Integer(s)).toString();
		// Each part is zero-padded to two digits, so 15, 5 and 9 give "15:05:09".
		if(hour.length() == 1) hour = (new StringBuffer("0")).append(hour).toString();
		if(minute.length() == 1) minute = (new StringBuffer("0")).append(minute).toString();
		if(second.length() == 1) second = (new StringBuffer("0")).append(second).toString();
		return (new StringBuffer(String.valueOf(hour))).append(":").append(minute).append(":").append(second).toString();
	}

	public static final String toYearString( Calendar calendar )
	{
		String year = null;
		int y = -1;

		y = calendar.get(1);
		year = (new Integer(y)).toString();
		// Pads on the left with spaces, not zeros, to at least four characters, so year 987
		// becomes " 987".
		for(; year.length() < 4; year = (new StringBuffer(" ")).append(year).toString());

		return year;
	}

	public static final String toMonthString( Calendar calendar )
	{
		String month = null;
		int m = -1;

		// Field 2 is the zero-based MONTH, hence the +1. A single digit gets a leading space, so
		// March is " 3".
		m = calendar.get(2) + 1;
		month = (new Integer(m)).toString();
		if(month.length() == 1) month = (new StringBuffer(" ")).append(month).toString();

		return month;
	}

	public static final String toDateString( Calendar calendar )
	{
		String day = null;

		int d = -1;
		// Field 5 is DAY_OF_MONTH, space-padded the same way as the month.
		d = calendar.get(5);
		day = (new Integer(d)).toString();
		if(day.length() == 1) day = (new StringBuffer(" ")).append(day).toString();

		return day;
	}

	/**
	 * 日期转化为六个字节 <br>
	 * 第一个字节: 年份(相对于 SYSTEM_START_YEAR) <br>
	 * 第二个字节: 月份 <br>
	 * 其余字节: 日, 时, 分, 秒 <br>
	 *
	 * @param calendar Calendar
	 * @return byte[]
	 */
	public static synchronized byte[] calendarToBytes( Calendar calendar ) {
		// Unlike convertCalendarToStr, which returns null for a null calendar, this method rejects
		// one.
		if( calendar == null )
			throw new IllegalArgumentException( "calendar CANNOT be null. :" + calendar );
		int y, m, d, t, m2, s;
		byte[] dateByte = null;

		y = m = d = t = m2 = s = 0;
		dateByte = new byte[6];
		// byteValue keeps only the low eight bits of each value, so the year offset survives
		// intact only for years 1862 to 2117 (offsets -128 to 127).
		y = calendar.get( Calendar.YEAR ) - SYSTEM_START_YEAR;
		m = calendar.get( Calendar.MONTH )+1;
		d = calendar.get( Calendar.DAY_OF_MONTH );
		// Same 24-hour conversion as toTimeString, so 3 PM is stored as 15.
		t = calendar.get( Calendar.HOUR );
		if( calendar.get(Calendar.AM_PM) == Calendar.PM )
		    t+=12;
		m2 = calendar.get( Calendar.MINUTE );
		s = calendar.get( Calendar.SECOND );
		dateByte[ 0 ] = (new Integer( y )).byteValue();
		dateByte[ 1 ] = (new Integer( m )).byteValue();
		dateByte[ 2 ] = (new Integer( d )).byteValue();
		dateByte[ 3 ] = (new Integer( t )).byteValue();
		dateByte[ 4 ] = (new Integer( m2 )).byteValue();
		dateByte[ 5 ] = (new Integer( s )).byteValue();

		return dateByte;


	}

	/**
	 * 将Calendar对象根据类型转换为String
	 * @param datetime Calendar  日期时间
	 * @param type byte  状态
	 *
	 *         HAS_YF      = 0; 只存在年,尾部不加月日的无效位
     *         HAS_YMF     = 1; 存在月,尾部不加日的无效位
     *         HAS_YMDF    = 2; 存在日,不加无效位
     *         HAS_YMDTF   = 3;存在时分秒,不加无效位
     *         HAS_TF      = 4; 存在时分秒,不加日期的信息
	 * @return String
	 */
	public static synchronized java.lang.String convertCalendarToStr( Calendar datetime, byte type )
	{
		String year, month, date, time;
		year = month = date = time = null;

		if( datetime == null )
			return null;
		// All four parts are built before the switch, whatever the type.
		year = toYearString( datetime );
		month = toMonthString( datetime );
		date = toDateString( datetime );
		time = toTimeString( datetime );
		// With the space padding, type 3 puts month 3 and day 7 after the year as "- 3- 7". Any
		// type outside 0 to 4 falls through to return null.
		switch( type )
		{
			case 0: // '\0'
				return year;

			case 1: // '\001'
				return (new StringBuffer(String.valueOf(year))).append("-").append(month).toString();

			case 2: // '\002'
				return (new StringBuffer(String.valueOf(year))).append("-").append(month).append("-").append(date).toString();

			case 3: // '\003'
				return (new StringBuffer(String.valueOf(year))).append("-").append(month).append("-").append(date).append(" ").append(time).toString();

			case 4: // '\004'
				return time;
		}
		return null;
	}

}
