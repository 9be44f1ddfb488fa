/*
 * Validates dates and times, formats Calendar fields as zero-padded strings or a packed 6-byte
 * array, re-encodes strings through ISO-8859-1, measures elapsed time and reads or writes whole
 * text files. The field formatters each reuse their own static StringBuffer, and
 * convertCalendarToStr combines their results according to one of the HAS_ style bytes. start and
 * end are used as a pair: end takes the value returned by start.
 */
package com.huawei.iview.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CommonUtil {
	/**
	 * Subtracted from the year in calendarToBytes, so 2015 is stored as 25.
	 */
	public static final int SYSTEM_START_YEAR = 1990;
	
	/** 仅年 显示类型 */
	public static final byte HAS_YF = 0;
	
	/** 无日 显示类型 */
	public static final byte HAS_YMF = 1;
	
	/**  无时分秒 显示类型 */
	public static final byte HAS_YMDF = 2;
	
	/**  无毫秒 显示类型 */
	public static final byte HAS_YMDTF = 3;
	
	/**  无年月日 显示类型 */
	public static final byte HAS_TF = 4;
	
	/**
	 * System property key read by getDefaultSavePath.
	 */
	public static final String DEFAULT_PATH = "iview.filechooser.defaultpath";

	/**
	 * 判断是否为合法的日期
	 * @param year
	 *            年
	 * @param month
	 *            月 1 <= month <= 12
	 * @param day
	 *            日 1 <= day <= 31
	 * @return true-合法，false-非法
	 */
	public static final boolean validateDate(int year, int month, int day) {
		Calendar calendar = null;
		// Rejects negatives and out-of-range values before building a calendar; months 0 and days
		// 0 still pass this check.
		if (year < 0 || month < 0 || day < 0 || month > 12 || day > 31) {
			return false;
		} else {
			// The calendar is lenient, so an impossible date rolls over instead of failing:
			// 2023-02-30 becomes March 2 and month 0 becomes December of the year before;
			// comparing the fields back catches both cases.
			calendar = new GregorianCalendar(year, month - 1, day);
			if (!(calendar.get(Calendar.YEAR) == year
					&& calendar.get(Calendar.MONTH) == month - 1 && calendar
					.get(Calendar.DATE) == day)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 判断是否为合法的日期
	 * 
	 * @param year
	 *            年
	 * @param month
	 *            月 1 <= month <= 12
	 * @param day
	 *            日 1 <= day <= 31
	 * 
	 * @return true-合法，false-非法
	 */
	public static final boolean validateDate(String year, String month,
			String day) {
		int intyear = -1;
		int intmonth = -1;
		int intday = -1;

		try {
			// A null, blank or non-numeric argument throws, and the catch turns that into false.
			intyear = Integer.parseInt(year.trim());
			intmonth = Integer.parseInt(month.trim());
			intday = Integer.parseInt(day.trim());
		} catch (Exception e) {
			return false;
		}

		return validateDate(intyear, intmonth, intday);
	}

	/**
	 * 验证时间是否合法
	 * @param hour
	 *            小时 0 <= hour <= 23
	 * @param minute
	 *            分钟 0 <= minute <= 59
	 * @param second
	 *            秒 0 <= second <= 59
	 * 
	 * @return true-合法，false-非法
	 */
	public static final boolean validateTime(int hour, int minute, int second) {
		// Checks each field against its range only; no calendar is needed.
		if (hour >= 0 && minute >= 0 && second >= 0 && hour <= 23
				&& minute <= 59 && second <= 59) {
			return true;
		}
		return false;
	}

	/**
	 * @param h
	 *            小时 0 <= h <= 23
	 * @param m
	 *            分钟 0 <= m <= 59
	 * @param s
	 *            秒 0 <= s <= 59
	 * @return true-合法，false-非法
	 */
	public static final boolean validateTime(String h, String m, String s) {
		int hour;
		int minute;
		int second;
		try {
			hour = Integer.parseInt(h.trim());
			minute = Integer.parseInt(m.trim());
			second = Integer.parseInt(s.trim());
		} catch (Exception e) {
			return false;
		}

		return validateTime(hour, minute, second);
	}

	// 通过Calendar返回时间字符串部分
	static StringBuffer timeBuf = new StringBuffer();

	public static final String toTimeString(Calendar calendar) {
		int hour = -1;
		int minute = -1;
		int second = -1;
		// HOUR runs from 0 to 11, so adding 12 for PM gives a 0–23 hour; 3 PM becomes 15.
		hour = calendar.get(Calendar.HOUR);
		if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
			hour += 12;
		}
		minute = calendar.get(Calendar.MINUTE);
		second = calendar.get(Calendar.SECOND);
		// The buffer is static and reused across calls, so it is cut back before new text is
		// appended.
		if (timeBuf.capacity() > 0) {
			timeBuf.delete(0, timeBuf.capacity() - 1);
		}
		// Each field is padded to two digits, so 9:05:02 becomes "09:05:02".
		if (hour < 10) {
			timeBuf.append("0");
		}
		timeBuf.append(hour).append(":");
		if (minute < 10) {
			timeBuf.append("0");
		}
		timeBuf.append(minute).append(":");
		if (second < 10) {
			timeBuf.append("0");
		}
		timeBuf.append(second);
		return timeBuf.toString();
	}

	static StringBuffer yearBuf = new StringBuffer();

	public static final String toYearString(Calendar calendar) {
		int year;
		year = (calendar.get(Calendar.YEAR));
		if (yearBuf.capacity() > 0) {
			yearBuf.delete(0, yearBuf.capacity() - 1);
		}
		yearBuf.append(year);
		// Pads the year to four digits, so year 5 becomes "0005".
		while (yearBuf.length() < 4) {
			yearBuf.insert(0, "0");
		}
		return yearBuf.toString();
	}

	static StringBuffer monthBuf = new StringBuffer();

	public static final String toMonthString(Calendar calendar) {
		int month = 0;
		month = (calendar.get(Calendar.MONTH) + 1);
		if (monthBuf.capacity() > 0) {
			monthBuf.delete(0, monthBuf.capacity() - 1);
		}
		monthBuf.append(month);
		// Single-digit months get a leading zero, so March becomes "03".
		if (monthBuf.length() == 1) {
			monthBuf.insert(0, "0");
		}
		return monthBuf.toString();
	}

	static StringBuffer dateBuf = new StringBuffer();

	public static final String toDateString(Calendar calendar) {
		int day = 0;
		day = calendar.get(Calendar.DATE);
		if (dateBuf.capacity() > 0) {
			dateBuf.delete(0, dateBuf.capacity() - 1);
		}
		dateBuf.append(day);
		if (dateBuf.length() == 1) {
			dateBuf.insert(0, "0");
		}
		return dateBuf.toString();
	}
	public synchronized static byte[] calendarToBytes(Calendar calendar) {

		// Layout is year offset, month (1–12), day, hour (0–23), minute, second, one byte each.
		byte[] bytes = new byte[6];
		int year = calendar.get(Calendar.YEAR) - SYSTEM_START_YEAR;
		int month = calendar.get(Calendar.MONTH) + 1;
		int date = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR);
		if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
			hour += 12;
		}
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		bytes[0] = (byte) year;
		bytes[1] = (byte) month;
		bytes[2] = (byte) date;
		bytes[3] = (byte) hour;
		bytes[4] = (byte) minute;
		bytes[5] = (byte) second;
		return bytes;
	}

	static StringBuffer convertBuf = new StringBuffer();

	/**
	 * 将Calendar不同格式转化成相对应的字符串
	 * @param calendar
	 * @param style
	 * @return 未知格式时返回null
	 */
	public synchronized static String convertCalendarToStr(Calendar calendar,
			byte style) {
		if (calendar == null) {
			return null;
		}
		// Month, day and time are built first in their own buffers; convertBuf then starts with
		// the year, and every style except HAS_TF adds to it.
		String month = toMonthString(calendar);
		String date = toDateString(calendar);
		String time = toTimeString(calendar);
		if (convertBuf.capacity() > 0) {
			convertBuf.delete(0, convertBuf.capacity() - 1);
		}
		// 先加入年
		convertBuf.append(toYearString(calendar));
		// 添加显示格式
		switch (style) {
		// For 2015-03-07 09:05:02 the results are "2015", "2015-03", "2015-03-07" and "2015-03-07
		// 09:05:02"; HAS_TF gives "09:05:02".
		case HAS_YF:
			return convertBuf.toString();
		case HAS_YMF:
			return convertBuf.append("-").append(month).toString();
		case HAS_YMDF:
			return convertBuf.append("-").append(month).append("-").append(date).toString();
		case HAS_YMDTF:
			return convertBuf.append("-").append(month).append("-").append(date).append(
					" ").append(time).toString();
		case HAS_TF:
			return time;
		default:
			return null;
		}
	}

	/**
	 * 转换字符串 <p>
	 * 一般用于发送数据时，将中文发送之使用。<br>
	 * 说明：按平台默认编码取得字节，再按照ISO-8859-1解码
	 * @param s
	 *            需要转换的字符串
	 * @return ISO-8859-1转换后的字符串
	 */
	public static String convertStrToISO_8859_1(String s) {
		String tempstring = s;
		try {
			// Decoding as ISO-8859-1 maps each byte to one char in the range 0–255, and
			// convertStrAsISO_8859_1 reverses this; a null input throws inside the try, so null is
			// returned.
			tempstring = new String(s.getBytes(),"ISO-8859-1");
		} catch (Exception ex) {
			DebugTracer.trace(ex);
		}
		return tempstring;
	}

	/**
	 * <p>
	 * 转换字符串<br>
	 * 一般用于接收数据时，将中文接收之使用。<br>
	 * 说明：按ISO-8859-1取得字节，再按平台默认编码解码
	 * @param s
	 *            需要转换的字符串
	 * @return 转换后的字符串
	 */
	public static String convertStrAsISO_8859_1(String s) {
	    String tempstring = s;
	    try
	    {
	      // Turns the chars back into their single bytes and decodes them with the platform
	      // default charset.
	      tempstring = new String(s.getBytes("ISO-8859-1"));
	    }
	    catch (Exception ex)
	    {
	      DebugTracer.trace(ex);
	    }
	    return tempstring;	    
	}

	/**
	 * 对于需要发送的字符串，将其转化为ISO-8859-1，以使得能够直接发送中文
	 * 
	 * @param s
	 *            被转换的字符串
	 * @return ISO-8859-1转换后的字符串
	 */
	public static String convertStrForSend(String s) {
		return convertStrToISO_8859_1(s);
	}

	
	/**
	 * <p>
	 * 将接收到的字符串，按平台默认编码还原为能显示中文的字符串
	 * </p>
	 * @param s
	 *            被转换的字符串
	 * @return 转换后的字符串
	 */
	public static String convertStrForReceive(String s) {
		return convertStrAsISO_8859_1(s);
	}
	
	public static final long start(){
		return System.currentTimeMillis();
	}
	
	/**
	 * <p>
	 * 说明：输出并返回自start起经过的时间(ms)
	 * </p>
	 * <p>
	 * 参数：-long start:开始时间，一般由CommonUtil.start()取得
	 * </p>
	 */
	public static final long end(long start) {
		long end = System.currentTimeMillis();
		// Logs the elapsed milliseconds before returning them.
		DebugTracer.trace(new StringBuffer("Cost time : ").append(end - start)
				.append("  (ms)").toString());
		return end-start;
	}
	
	/**<p>
	 * 取得默认保存路径
	 * @return 默认路径 */
	public static String getDefaultSavePath() {
		String defaultPath = System.getProperty(DEFAULT_PATH);
		// An unset or empty property yields "" rather than null.
		if (defaultPath == null || "".equals(defaultPath)) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"CommonUtil", "getDefaultSavePath","defaultPath is null");
			return "";
		}
	   // A relative path is resolved against the current working directory.
	   return getAbsolutePath(defaultPath);
	}

	/**<p>
	 * 功能描述 把str写入到文件中，覆盖原有内容
	 * 参数说明<br>
	 * @param filepath 文档名
	 * @param str 待写字符串
	 * @return true success*/
	public static boolean writeStrToFile(String filepath, String str) {
		boolean flag = true;
		File file = new File(filepath);
		BufferedWriter bufferedWriter = null;
		try {
			// FileWriter truncates any existing file and writes in the platform default charset.
			bufferedWriter = new BufferedWriter(new BufferedWriter(new FileWriter(file)));
			bufferedWriter.write(str);
		} catch (Exception e) {
			DebugTracer.trace(e);
			flag = false;
		} finally {
			try {
				if (bufferedWriter != null) {
				    // Closing flushes the buffered text, so a failure here also means the write
				    // failed and false is returned.
				    bufferedWriter.close();
					bufferedWriter = null;
				}
			} catch (IOException e) {
			    DebugTracer.trace(e);
				flag =false;
			}
		}
		return flag;
	}

	/**<p>
	 * 功能描述 从文件中读出字符内容，忽略换行符
	 * 参数说明<br>
	 * 字符
	 * @param filepath
	 * @return  null, file does not exist
	 *          otherwise the text read so far */
	public static String getStrFromFile(String filepath) {
		StringBuffer result = new StringBuffer();
		File file = new File(filepath);
		// A missing file returns null, which callers can tell apart from the "" returned for an
		// empty file.
		if (!file.exists()) {
			return null;
		}
		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new FileReader(file));
			String line = bufferedReader.readLine();
			while (line != null) {
				// Lines are joined without separators, so "a\nb" is read as "ab".
				result.append(line);
				line = bufferedReader.readLine();
			}
		} catch (Exception e) {
			// On a read error the text gathered so far is still returned.
			DebugTracer.trace(e);
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
					bufferedReader = null;
				} catch (Exception e) {
				    DebugTracer.trace(e);
				}
				
			}
		}
		return result.toString();
	}
	
	/**<p>
	 * getAbsoluteFile．
	 *
	 * @param pathname pathname
	 * @return an absolute path */
	public static File getAbsoluteFile(String pathname){
        // The file is not required to exist; only the path is resolved.
        return new File(pathname).getAbsoluteFile();
	}
	
	/**<p>
	 * getAbsolutePath．
	 *
	 * @param pathname pathname
	 * @return an absolute path */
    public static String getAbsolutePath(String pathname) {
      // A relative pathname is resolved against the current working directory, as in
      // getAbsoluteFile.
      return new File(pathname).getAbsolutePath();
    }
}
