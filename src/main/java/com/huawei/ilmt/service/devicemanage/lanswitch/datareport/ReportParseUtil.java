/*
 * Static helpers that turn raw report values into display text. They convert the switch
 * running-time string, scale byte and bit counts to millions, write byte arrays as hex, and build
 * epoch milliseconds from calendar fields. The report classes call parseRunningTime, parseMemSize
 * and appendByteArr when they build their display and trace output. getTimeInMillis shares one
 * date format across threads and guards it with a lock.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.datareport;

import com.huawei.ilmt.service.devicemanage.lanswitch.helper.LanSwitchConstant;
import com.huawei.iview.util.DebugTracer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 上报数据解析工具类。
 */
public class ReportParseUtil {
    /**
     * 解析运行时间字串。
     * @param strBamTime
     * @return
     */
    public static String parseRunningTime(String strBamTime) {
        // example:44 day,23:35:04
        if (strBamTime == null) {
            return "";
        }
        // The text before "day" is the day count, and the seconds after the second colon are never
        // read. Tracing "44 day,23:35:04": the day part is "44 ", the text after the comma is
        // "23:35:04", which gives hour "23", and "35:04" gives minute "35". Each part is trimmed
        // before parsing.
        int index = strBamTime.indexOf("day");
        if (index == -1) {
            DebugTracer
            .trace(1,
                    "ReportParseUtil",
                    "parseRunningTime(String strBamTime)",
                    "runningTime's format is error: "
                            + strBamTime);
            return "";
        }
        String strDay = strBamTime.substring(0, index);

        index = strBamTime.indexOf(',');
        String strTemp = strBamTime.substring(index + 1);
        index = strTemp.indexOf(':');
        String strHour = strTemp.substring(0, index);

        strTemp = strTemp.substring(index + 1);
        index = strTemp.indexOf(':');
        String strMin = strTemp.substring(0, index);

        int iDay = Integer.parseInt(strDay.trim());
        int iHour = Integer.parseInt(strHour.trim());
        int iMin = Integer.parseInt(strMin.trim());

        StringBuffer convertValue = new StringBuffer();
        convertValue.append(iDay).append(
                LanSwitchConstant
                        .getString("String_day"));
        convertValue.append(iHour).append(
                LanSwitchConstant
                        .getString("String_hour"));
        convertValue.append(iMin).append(
                LanSwitchConstant
                        .getString("String_minute"));

        return convertValue.toString();
    }

    /**
     * 解析内存字串。
     * @param lMemSize 单位是byte
     * @return 以M为单位，返回的是近似值
     */
    public static long parseMemSize(long lMemSize) {
        // Divides by 1000 twice, so the unit is decimal millions rather than 1048576. Math.round
        // rounds half up, so 1500000 gives 2 and 268435456 gives 268.
        double temp = ((double) lMemSize / 1000);
        temp = temp / 1000;
        return Math.round(temp);
    }


    private static final int MAX_BYTE_VALUE = 0xFF;
    
    
    /**
     * SimpleDateFormat is not thread-safe, so getTimeInMillis locks on this shared instance. The
     * single-letter pattern fields accept the unpadded numbers built there.
     */
    private static DateFormat format = new SimpleDateFormat(
    		"yyyy-M-d H:m:s");    


    
	

    /**
     * 获取设置时间
     * @param iYear 年
     * @param iMonth 月
     * @param iDay 日
     * @param iHour 时
     * @param iMinute 分
     * @param iSecond 秒
     * @return 返回时间对应的毫秒。如果错误，则返回-1
     */
    public static long getTimeInMillis(int iYear, int iMonth, int iDay, int iHour, int iMinute, int iSecond) {
    	long lReturn = -1L;
    	StringBuffer timeBuff = null;
    	Date date = null;
    	
    	// The text is built and parsed under the lock. The format is lenient by default, so
    	// out-of-range values such as month 13 roll into the next year instead of failing. The
    	// default time zone applies.
    	synchronized (format) {    		
    	
	    	timeBuff = new StringBuffer();
	    	timeBuff.append(iYear).append('-').append(iMonth).append('-').append(iDay).append(' ');
	    	timeBuff.append(iHour).append(':').append(iMinute).append(':').append(iSecond);
	    	try {
				date = format.parse(timeBuff.toString());
				lReturn = date.getTime(); 
			} catch (ParseException e) {
				// On a parse failure the error is traced and the initial -1 is returned.
				DebugTracer.trace(DebugTracer.EXCEPTION, 
						"ReportParseUtil", 
						"getTimeInMillis",
						e.getMessage());
			}
    	}
    	return lReturn;
    }
    
    public static void appendByteArr(byte[] byteArr,StringBuffer strBuffer
			){
	    String[] strBufferArr=convertByteToHexStrArr(byteArr);
	    // A null array writes the word null; otherwise each byte is written followed by one space,
	    // including the last byte.
	    if(strBufferArr==null){
	    	strBuffer.append("null");
	    }else{   	
	    	for (int i = 0; i < strBufferArr.length; i++) {
	    		strBuffer.append(strBufferArr[i]).append(' ');
	    	}
	    }
    }
    
    /**
	 * 将byte数组以16进制字串表示，每个字节对应一个元素。
	 * 
	 * @param byteArr
	 * @return 返回的元素为16进制字串
	 */
	private static String[] convertByteToHexStrArr(byte[] byteArr) {
		if (null == byteArr) {
			return null;
		}
		String[] ret = new String[byteArr.length];

		for (int i = 0; i < byteArr.length; i++) {
			// Negative bytes are shifted up by 256 to their unsigned value. For example, -1
			// becomes 255, which gives "ff" and then "FF"; 10 gives "a", which is padded to "0A".
			int value = byteArr[i];
			if (0 > value) {
				value += MAX_BYTE_VALUE + 1;
			}
			String desStr = Integer.toHexString(value);
			if (1 == desStr.length()) {
				desStr = new StringBuffer().append('0').append(desStr)
						.toString();
			}
			desStr = desStr.toUpperCase();
			ret[i] = desStr;
		}
		return ret;
	}
    
    /**
     * 测试主入口。
     * @param args
     */
    public static void main(String[] args){
    	// Builds a local time from the six fields and prints it through Date.toString.
    	long time = getTimeInMillis(2007, 10, 15, 9, 10, 20);
        Date d = new Date(time);
        
        System.out.println(d.toString());
        
    }
    
}
