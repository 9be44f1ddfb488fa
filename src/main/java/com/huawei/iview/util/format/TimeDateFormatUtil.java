package com.huawei.iview.util.format;

import com.huawei.imap12.util.dateChooser.InmCommonUtil;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 全局参数配置之后，时间日期的格式化输出接口．<br>
 * 若全局参数的设置有变化，调用参数重新配置接口，所有调用该接口输出的时间日期的
 * 格式都会相应要求改变
 */
public class TimeDateFormatUtil {

	public static final int TIMEFORMATWITHOUTAM_PM = 0;
	
	/**
	 * Only this time format rewrites the hour and adds a marker. Any other value prints the hour
	 * as given.
	 */
	public static final int TIMEFORMATWITHAM_PM = 1;
	
    /**
     * Date order values. appendDate prints anything outside them as year-month-day.
     */
    public static final int DATESHOWFORMAT_DMY = 0;
    public static final int DATESHOWFORMAT_MDY = 1;
    public static final int DATESHOWFORMAT_YMD = 2;
    
	//图元管理器参数配置默认缺省值

    /**
     * 默认缺省的日期分隔符
     */
    public static final ValueNamePair DEFAULT_DATE_SEPARATOR_SYMBOL = new ValueNamePair(1,"DateSeparateSymbol1");
    
    /**
     * 默认缺省的时间分隔符
     */
    public static final ValueNamePair DEFAULT_TIME_SEPARATOR_SYMBOL = new ValueNamePair(0,"TimeSeparateSymbol0");
    
    /**
     * 默认缺省的日期显示顺序（年月日/日月年/月日年）
     */
    public static final ValueNamePair DEFAULT_DATE_FORMAT = new ValueNamePair(2,"DateShowFormat2");
 
    /**
     * 默认缺省的时间显示格式（不带AM/PM）
     */
    public static final ValueNamePair DEFAULT_TIME_FORMAT = new ValueNamePair(0,"TimeFormat0");
    
    
    /**
     * 默认缺省的AM标志符 = 0
     */
    public static final ValueNamePair DEFAULT_AM_FORMAT_SYMBOL = new ValueNamePair(0,"AmFormat0");
    
    /**
     * 默认缺省的PM标志符 = 0
     */
    public static final ValueNamePair DEFAULT_PM_FORMAT_SYMBOL = new ValueNamePair(0,"PmFormat0");
 
    //图元管理器参数配置定义类型
    
    /**
     * 图元管理器参数配置定义类型 日期分隔符
     */
    public static final int DATE_SEPARATOR_SYMBOL_VALUE = 11;

    /**
     * 图元管理器参数配置定义类型 日期显示顺序
     */
    public static final int DATE_FORMAT_VALUE = 12;
  
    /**
     * 图元管理器参数配置定义类型 时间分隔符
     */
    public static final int TIME_SEPARATOR_SYMBOL_VALUE = 6;
    
    /**
     * 图元管理器参数配置定义类型 时间显示格式
     */
    public static final int TIME_FORMAT_VALUE = 7;
    
    /**
     * 图元管理器参数配置定义类型 AM标志符
     */
    public static final int AM_FORMAT_SYMBOL_VALUE = 8;
    
    /**
     * 图元管理器参数配置定义类型 PM标志符
     */
    public static final int PM_FORMAT_SYMBOL_VALUE = 9;
    
    /**
     * 日期分隔符缺省配置
     */
    private static ValueNamePair curDateSeparatorSymbol = DEFAULT_DATE_SEPARATOR_SYMBOL;
    
    /**
     * 时间分隔符缺省配置
     */
    private static ValueNamePair curTimeSeparatorSymbol = DEFAULT_TIME_SEPARATOR_SYMBOL;
    
    /**
     * 日期显示顺序缺省配置
     */
    private static ValueNamePair curDateFormat = DEFAULT_DATE_FORMAT;
    
    /**
     * 时间显示格式缺省配置
     */
    private static ValueNamePair curTimeFormat = DEFAULT_TIME_FORMAT;
    
    /**
     * AM缺省配置
     */
    private static ValueNamePair curAmFormatSymbol = DEFAULT_AM_FORMAT_SYMBOL;
    
    /**
     * PM缺省配置
     */
    private static ValueNamePair curPmFormatSymbol = DEFAULT_PM_FORMAT_SYMBOL;

    /**
     * Handed to InmCommonUtil.validateDate by every integer date entry point.
     */
    private static final int MAX_YEAR = 9999;
    
    /**
     * MID_OF_DAY and WHOLE_OF_DAY are used only by the AM/PM hour conversion in appendTime.
     */
    private static final int MID_OF_DAY = 12;
    
    private static final int WHOLE_OF_DAY = 24;
    
	public TimeDateFormatUtil(){
	}

    /**
     * 时间日期输出格式化接口使用此函数<br>
     * 此函数参数设置从全局选项数据流中读取,接口将传入的c转化为时间日期格式的字符串并输出
     * @param _c 输入日期时间
     * @return 日期时间变换出格式后输出的字符串
     */
    public static String getFormatDateTime(Calendar _c) {

        // Date first, then one space, then time. Each part uses the global settings current at the
        // moment of the call.
        StringBuffer buffer = new StringBuffer();

        getFormatDate(_c,getCurDateSeparatorSymbol(),getCurDateFormat(),buffer);

        buffer.append(" ");

        getFormatTime(_c,getCurTimeSeparatorSymbol(),getCurAmFormatSymbol(),getCurPmFormatSymbol(),getCurTimeFormat(),buffer);

        return buffer.toString();

    } 
    
    /**
     * 时间日期输出格式化接口使用此函数<br>
     * 此函数输入为年月日时分秒的整数，输出时间日期格式字符串<br>
     * @param _year 输入年
     * @param _month 输入月
     * @param _day 输入日
     * @param _hour 输入时
     * @param _minute 输入分
     * @param _second 输入秒
     * @return 日期时间格式化后输出的字符串 
     * @throws FormatException 抛出错误信息
     * @see FormatException
     */
    public static String getFormatDateTime(int _year , int _month , int _day ,int _hour , int _minute , int _second) throws FormatException {
        
    	// Date and time are both checked before any text is built. A failure throws
    	// FormatException listing all six inputs.
    	if ( !(InmCommonUtil.validateDate(_year, _month, _day , MAX_YEAR) && InmCommonUtil.validateTime(_hour, _minute, _second , true)) ) {

            StringBuffer buffer = new StringBuffer();
            buffer.append("getFormatDateTime ( int _year , int _month , int _day ,int _hour , int _minute , int _second ) Error!  ").append("  year =  ").append(_year).append("  month =  ")
                     .append(_month).append("  day =  ").append(_day).append("  hour =  ").append(_hour).append("  minute =  ").append(_minute).append("  second =  ")
                     .append(_second);
            throw new FormatException(buffer.toString());
        }
    	
    	String year = InmCommonUtil.toYearString(_year);
        String month = InmCommonUtil.toMDHMSString(_month) ;
        String day = InmCommonUtil.toMDHMSString(_day);
        String hour = InmCommonUtil.toMDHMSString(_hour);
        String minute = InmCommonUtil.toMDHMSString(_minute);
        String second = InmCommonUtil.toMDHMSString(_second);

        StringBuffer buffer = new StringBuffer();

        appendDate(year,month,day,getCurDateSeparatorSymbol(),getCurDateFormat(),buffer);

        buffer.append(" ");

        appendTime(hour,minute,second,getCurTimeSeparatorSymbol(),getCurAmFormatSymbol(),getCurPmFormatSymbol(),getCurTimeFormat(),buffer);

        return buffer.toString();
    } 

    /**
     * 时间日期输出格式化接口使用此函数<br>
     * 该重载函数在日期时间之后按开关附加时区偏移和DST标志<br>
     * @param _year 输入年
     * @param _month 输入月
     * @param _day 输入日
     * @param _hour 输入时
     * @param _minute 输入分
     * @param _second 输入秒
     * @param _isDST 是否是DST时间
     * @param _timeZone 时区偏移秒数 -86400至86400之间
     * @return 日期时间格式化后输出的字符串 
     * @throws FormatException 抛出错误信息
     * @see FormatException
     */
    public static String getFormatDateTime(int _year, int _month, int _day,
			int _hour, int _minute, int _second, int _isDST,
			int _timeZone) throws FormatException {
    	
    	// The offset range is checked first, inclusive of plus or minus 86400. An out-of-range
    	// offset is therefore reported even when the date is also invalid.
    	if(_timeZone > 86400 || _timeZone < -86400){
			
			StringBuffer buffer = new StringBuffer();
			buffer.append(" _timeZone =  ").append(_timeZone).append(" is invalid");
			throw new FormatException(buffer.toString());
			
    	}
    	
    	// This call validates date and time and may throw FormatException.
    	String time = getFormatDateTime(_year,_month,_day,_hour,_minute,_second);
    	StringBuffer buff = new StringBuffer(100);
    	buff.append(time);
    	
    	// ZoneDSTUtil switches the zone and DST suffixes independently. With both off, the plain
    	// date and time are returned.
    	if(ZoneDSTUtil.isShowZone()){
    		
    		// The sign is written separately and the offset made non-negative, so the division
    		// below works on a positive value.
    		if(_timeZone >= 0){
        		
        		buff.append(" +");
        		
        	}else{
        		buff.append(" -");
        		_timeZone = Math.abs(_timeZone);
        	}
        	
        	// Seconds left over after whole minutes are dropped. Example: -19800 gives hour 5 and
        	// minute (19800 - 18000) / 60 = 30, printed as " -05:30". 86400 prints as " +24:00".
        	int hour = _timeZone / (3600) ;
        	int minute = (_timeZone - 3600 * hour) / 60;
        	
        	// Single digits are padded to two, so the offset always reads as two-digit hours and
        	// minutes.
        	if(1 == String.valueOf(hour).trim().length()){
        		buff.append("0");
        	}
        	
        	buff.append(hour);
        	buff.append(":");
        	
        	if(1 == String.valueOf(minute).trim().length()){
        		buff.append("0");
        	}
        	buff.append(minute);
        	
    	}
    	
    	// Any nonzero _isDST counts as DST.
    	if( (0 != _isDST) && ZoneDSTUtil.isShowDST() ){
    		
    		buff.append(" DST");
    		
    	}
    	
        return buff.toString();
    } 
    
    
    /**
     * 日期格式化接口使用此函数<br>
     * 此函数参数设置从全局选项数据流中读取,接口将传入的c转化为日期格式的字符串并输出
     * @param _c  输入日期
     * @return 格式化的日期输出结果
     */
    public static String getFormatDate(Calendar _c) {

        // No range check here; the calendar fields are used as they are.
        String year = InmCommonUtil.toYearString(_c);
        String month = InmCommonUtil.toMonthString(_c);
        String day = InmCommonUtil.toDateString(_c);

        return appendDate(year,month,day,getCurDateSeparatorSymbol(),getCurDateFormat());

    }

    /**
     * 日期格式化接口使用此函数<br>
     * 此函数输入为年月日的整数<br>
     * @param _year 输入年
     * @param _month 输入月
     * @param _day 输入日
     * @return String 日期格式化后输出的字符串 
     * @throws FormatException 抛出错误信息
     * @see FormatException
     */

    public static String getFormatDate(int _year , int _month , int _day) throws FormatException {
        StringBuffer dateBuf = new StringBuffer(); 

        getFormatDate(_year, _month, _day, dateBuf);

        return dateBuf.toString();

    }
    
    /**
     * 日期格式化接口使用此函数<br>
     * 此函数输入为年月日的整数，并以appendable对象的形式为返回值<br>
     * @param _year 输入年
     * @param _month 输入月
     * @param _day 输入日
     * @param _dateBuf 日期格式化后加入到appendable对象中 
     * @throws FormatException 抛出错误信息
     * @see FormatException
     */
    private static void getFormatDate(int _year , int _month , int _day , StringBuffer _dateBuf) throws FormatException {

    	// Validation runs before anything reaches _dateBuf, so a failed call leaves the buffer
    	// untouched.
    	if( !InmCommonUtil.validateDate(_year, _month, _day ,MAX_YEAR) ){

            StringBuffer buffer = new StringBuffer();
            buffer.append("getFormatDate( int _year , int _month , int _day ) Error!  ").append("  year =  ").append(_year).append("  month =  ")
                     .append(_month).append("  day =  ").append(_day);
            throw new FormatException(buffer.toString());
        }
    	
        String year = InmCommonUtil.toYearString(_year);
        String month = InmCommonUtil.toMDHMSString(_month) ;
        String day = InmCommonUtil.toMDHMSString(_day);

        appendDate(year , month , day , getCurDateSeparatorSymbol() , getCurDateFormat() , _dateBuf);

    }

    /**
     * 日期格式化接口使用此函数<br>
     * 接口将传入的c按给定的分隔符和顺序转化为日期格式的字符串并输出<br>
	 * 能动态反映分隔符和顺序的改变
	 * @param _date 输入日期
	 * @param _separatorType 日期分隔符
     * @param _dateFormatType 日期显示顺序类型
     * @return String 日期格式化后输出的字符串 
	 * @see TimeDateFormatUtil#DATE_SEPARATOR_SYMBOL_VALUE
	 */
    public static String getFormatDate(Calendar _date, String _separatorType, int _dateFormatType) {

        StringBuffer dateBuf = new StringBuffer();
        
        getFormatDate(_date,_separatorType,_dateFormatType,dateBuf);
        
        return dateBuf.toString();

    }
    
    /**
     * 日期格式化接口使用此函数<br>
     * 接口将传入的c按给定的分隔符和顺序转化为日期格式的字符串<br>
	 * 能动态反映分隔符和顺序的改变，以appendable对象的形式为返回值<br>
	 * @param _date 传入日期
	 * @param _separatorType  传入日期分隔符
	 * @param _dateFormatType  传入日期显示顺序类型
	 * @param _dateBuf 日期格式化后加入到该对象中
	 * @see TimeDateFormatUtil#DATE_SEPARATOR_SYMBOL_VALUE
	 */
	private static void getFormatDate(Calendar _date, String _separatorType, int _dateFormatType,  StringBuffer _dateBuf) {

	    String year = InmCommonUtil.toYearString(_date);
	    String month = InmCommonUtil.toMonthString(_date);
	    String day = InmCommonUtil.toDateString(_date);
	
	    appendDate(year,month,day,_separatorType,_dateFormatType,_dateBuf);
	}

	/**
     * 时间格式化接口使用此函数<br>
     * 此函数参数设置从全局选项数据流中读取,接口将传入的c转化为时间格式的字符串并输出<br>
	 * @param _date 传入日期
	 * @return String 时间格式化后输出的字符串
	 * @see  TimeDateFormatUtil#TIME_SEPARATOR_SYMBOL_VALUE
	 */
    public static String getFormatTime(Calendar _date) {
    	StringBuffer buff = new StringBuffer();
    	getFormatTime(_date, buff);
        return buff.toString();
    }

    /**
     * 时间格式化接口使用此函数<br>
     * 此函数参数设置从全局选项数据流中读取,接口将传入的c转化为时间格式的字符串<br>
     * @param _date 传入日期
     * @param _buffer 时间格式化后加入到该对象中
     * @see  TimeDateFormatUtil#TIME_SEPARATOR_SYMBOL_VALUE
     */
    private static void getFormatTime(Calendar _date,StringBuffer _buffer) {

        String hour = InmCommonUtil.toHourString(_date);
        String minute = InmCommonUtil.toMinuteString(_date);
        String second = InmCommonUtil.toSecondString(_date);

        appendTime(hour, minute, second,getCurTimeSeparatorSymbol(),getCurAmFormatSymbol(),getCurPmFormatSymbol(),getCurTimeFormat(),_buffer);

    }

    
    /**
     * 时间格式化接口使用此函数<br>
     * 此函数输入为时分秒的整数<br>
     * @param _hour 输入时
     * @param _minute 输入分
     * @param _second 输入秒
     * @return String 时间格式化后输出的字符串
     * @throws FormatException 抛出错误信息
     * @see FormatException
     */
    public static String getFormatTime(int _hour, int _minute, int _second) throws FormatException {
        // Validated before any text is built; a failure throws and nothing is returned.
        if ( !InmCommonUtil.validateTime(_hour , _minute , _second , true ) ) {

            StringBuffer buffer = new StringBuffer();
            buffer.append("getFormatTime (int _hour , int _minute , int _second ) Error!  ").append("  hour =  ").append(_hour).append(
                     "  minute =  ").append(_minute).append("  second =  ").append(_second);
            throw new FormatException(buffer.toString());
        }
        String hour = InmCommonUtil.toMDHMSString(_hour);
        String minute = InmCommonUtil.toMDHMSString(_minute);
        String second = InmCommonUtil.toMDHMSString(_second);
    	
    	StringBuffer buffer = new StringBuffer();
        String outTime = appendTime(hour,minute,second,getCurTimeSeparatorSymbol(),getCurAmFormatSymbol(),getCurPmFormatSymbol(),getCurTimeFormat());
        buffer.append(outTime);
        
        return buffer.toString();

    }
    /**
     * 时间格式化接口使用此函数<br>
     * 此函数输入为时分秒的整数<br>
     * @param _hour 输入时
     * @param _minute 输入分
     * @param _second 输入秒
     * @param _displayAmPm 是否显示AM/PM
     * @return String 时间格式化后输出的字符串
     * @throws FormatException 抛出错误信息
     * @see FormatException
     */
    public static String getFormatTime(int _hour, int _minute, int _second, boolean _displayAmPm) throws FormatException { 

        // When _displayAmPm is false this delegates to the three-argument overload, which runs the
        // same check and the normal AM/PM rules.
        if( _displayAmPm){

            if ( !InmCommonUtil.validateTime(_hour , _minute , _second , true ) ) {

                StringBuffer buffer = new StringBuffer();
                buffer.append("getFormatTime (int _hour , int _minute , int _second ) Error!  ").append("  hour =  ").append(_hour).append(
                         "  minute =  ").append(_minute).append("  second =  ").append(_second);

                throw new FormatException(buffer.toString());

            }

            String hour = InmCommonUtil.toMDHMSString(_hour);
            String minute = InmCommonUtil.toMDHMSString(_minute);
            String second = InmCommonUtil.toMDHMSString(_second);
             
            StringBuffer buff = new StringBuffer();
             
            // This appendTime variant applies different AM/PM rules for hours 0, 12 and 24.
            appendTime(hour,minute,second,getCurTimeSeparatorSymbol(),getCurAmFormatSymbol(),getCurPmFormatSymbol(),getCurTimeFormat(),buff, _displayAmPm);
             
            return buff.toString();	

        }else{         	
            return getFormatTime(_hour, _minute, _second);
        }
   }

    /**
     * 时间格式化接口使用此函数<br>
     * 接口将传入的c按给定的分隔符和格式转化为时间格式的字符串并输出<br>
	 * 能动态反映分隔符和顺序的改变
	 * @param _date 传入日期
	 * @param _separatorType  传入时间分隔符
	 * @param _AmSymbol  传入AM显示字符串
	 * @param _PmSymbol  传入PM显示字符串
	 * @param _timeFormatType  传入时间显示格式类型
	 * @return String 时间格式化后输出的字符串
	 * @see  TimeDateFormatUtil#TIME_SEPARATOR_SYMBOL_VALUE
	 */
	public static String getFormatTime(Calendar _date, String _separatorType,String _AmSymbol,String _PmSymbol, int _timeFormatType) {

		StringBuffer buff = new StringBuffer();
		getFormatTime(_date,_separatorType,_AmSymbol,_PmSymbol,_timeFormatType, buff);
	    return buff.toString();
	}

	/**
	 * 时间格式化接口使用此函数<br>
	 * 接口将传入的c按给定的分隔符和格式转化为时间格式的字符串<br>
	 * 能动态反映分隔符和顺序的改变，并用appendable对象的形式表示
	 * @param _date 传入日期
	 * @param _separatorType  传入时间分隔符
	 * @param _AmSymbol  传入AM显示字符串
	 * @param _PmSymbol  传入PM显示字符串
	 * @param _timeFormatType  传入时间显示格式类型
	 * @param _buff 时间格式化后加入到该对象中
	 * @see  TimeDateFormatUtil#TIME_SEPARATOR_SYMBOL_VALUE
	 */
	private static void getFormatTime(Calendar _date, String _separatorType,String _AmSymbol,String _PmSymbol, int _timeFormatType,  StringBuffer _buff) {

	    String hour = InmCommonUtil.toHourString(_date);
	    String minute = InmCommonUtil.toMinuteString(_date);
	    String second = InmCommonUtil.toSecondString(_date);

	    appendTime(hour,minute,second,_separatorType,_AmSymbol,_PmSymbol,_timeFormatType,_buff);
	
	}

	/**
	 * 将年月日字符串按分隔符和显示顺序拼接为日期字符串
	 * @param _year 输入年
	 * @param _month 输入月
	 * @param _day 输入日
	 * @param _separatorType  传入日期分隔符
	 * @param _dateFormatType  传入日期显示顺序类型
	 * @return String 日期格式化后输出的字符串
	 */
    private static String appendDate(String _year , String _month , String _day, String _separatorType, int _dateFormatType) {

        StringBuffer dateBuf = new StringBuffer();
        appendDate(_year , _month , _day ,_separatorType, _dateFormatType, dateBuf);
        return dateBuf.toString();
    }

    
    /**
     * 将年月日字符串按分隔符和显示顺序拼接后加入到_dateBuf中
     * @param _year 输入年
     * @param _month 输入月
     * @param _day 输入日
     * @param _separatorType  传入日期分隔符
     * @param _dateFormatType  传入日期显示顺序类型
     * @param _dateBuf 保存输出结果
     * @see  TimeDateFormatUtil#DATE_SEPARATOR_SYMBOL_VALUE
     */
    private static void appendDate(String _year , String _month , String _day, String _separatorType, int _dateFormatType,  StringBuffer _dateBuf) {
        String separator = _separatorType;

        // Any order value other than DMY or MDY falls back to year-month-day. The separator goes
        // between each pair of fields.
        if (_dateFormatType == DATESHOWFORMAT_DMY) {
            _dateBuf.append(_day);
            _dateBuf.append(separator);
            _dateBuf.append(_month);
            _dateBuf.append(separator);
            _dateBuf.append(_year);
        } else if (_dateFormatType == DATESHOWFORMAT_MDY) {
            _dateBuf.append(_month);
            _dateBuf.append(separator);
            _dateBuf.append(_day);
            _dateBuf.append(separator);
            _dateBuf.append(_year);
        } else {
            _dateBuf.append(_year);
            _dateBuf.append(separator);
            _dateBuf.append(_month);
            _dateBuf.append(separator);
            _dateBuf.append(_day);   
        }
    }

    /**
     * 将时间转化为时间格式化后的字符串输出
     * @param _hour 输入时
     * @param _minute 输入分
     * @param _second 输入秒
     * @param _separatorType  传入时间分隔符
     * @param _amSymbol  传入AM显示字符串
     * @param _pmSymbol  传入PM显示字符串
     * @param _timeFormatType  传入时间显示格式类型
     * @return String 时间格式化后输出的字符串
     */
    private static String appendTime(String _hour,String _minute, String _second,String _separatorType,String _amSymbol,String _pmSymbol,int _timeFormatType) {

        StringBuffer timeBuf = new StringBuffer();
        appendTime(_hour,_minute, _second,_separatorType,_amSymbol,_pmSymbol,_timeFormatType,timeBuf);
        return timeBuf.toString();
    }
    
    /**
     * 将时间转化为时间格式化的字符串输出，并用appendable的对象形式输出
     * @param _hour        传入时
     * @param _minute      传入分
     * @param _second      传入秒
     * @param _separatorType  传入时间分隔符
     * @param _amSymbol  传入AM显示字符串
     * @param _pmSymbol  传入PM显示字符串
     * @param _timeFormatType  传入时间显示格式类型
     * @param _buffer       将输出的结果保存在StringBuffer类型的变量中
     */
    private static void appendTime(String _hour,
                                   String _minute, 
                                   String _second, 
                                   String _separatorType,
                                   String _amSymbol, 
                                   String _pmSymbol, 
                                   int _timeFormatType,  
                                   StringBuffer _buffer) {

        String separator = _separatorType;
        String zonename = null;

        // Only the AM/PM format rewrites the hour. In any other format the marker stays null and
        // nothing follows the seconds.
        if (_timeFormatType == TIMEFORMATWITHAM_PM) {
        	// The hour text must be a decimal number, or Integer.valueOf throws
        	// NumberFormatException.
        	int hr = Integer.valueOf(_hour).intValue();

        	// Hours 13 to 23 become 01 to 11 with the PM marker. Hour 24 becomes "12" with the AM
        	// marker.
        	if (hr > MID_OF_DAY) {
            
                if ( (hr - MID_OF_DAY) < 10){
                     _hour = "0".concat(String.valueOf(String.valueOf(hr - MID_OF_DAY)));
                }else{
                	_hour = String.valueOf(hr - MID_OF_DAY);
                }
                zonename = _pmSymbol;
                
                if(hr == WHOLE_OF_DAY){
                	zonename = _amSymbol;
                }
                
            }else if(hr == 0){
            	// Hour 0 is shown as "12" with the AM marker.
            	_hour = String.valueOf(hr + MID_OF_DAY);
            	zonename = _amSymbol;
            }else{
            	// Hour 12 keeps its text and gets the PM marker. Hours 1 to 11 keep their original
            	// text, padding included, and get the AM marker.
            	if(hr == MID_OF_DAY)
            		zonename = _pmSymbol;
            	else
            		zonename = _amSymbol;
            }
        }

        _buffer.append(_hour);
        _buffer.append(separator);
        _buffer.append(_minute);
        _buffer.append(separator);
        _buffer.append(_second);

        // The marker is appended after one space, and only when it is non-empty.
        if (zonename != null && zonename.length() > 0 ) {
              _buffer.append(" ");
             _buffer.append(zonename);
        }
    }

    /**
     * Appends the time to the specified Appendable.
     * @param _hour         传入时
     * @param _minute     传入分
     * @param _second       传入秒
     * @param _separatorType  传入时间分隔符
     * @param _amSymbol  传入AM显示字符串
     * @param _pmSymbol  传入PM显示字符串
     * @param _timeFormatType  传入时间显示格式类型
     * @param _buffer       将输出的结果保存在StringBuffer类型的变量中
     * @param _displayAmPm  是否显示AM/PM
     */
    private static void appendTime(String _hour,
                                   String _minute, 
                                   String _second, 
                                   String _separatorType,
                                   String _amSymbol, 
                                   String _pmSymbol, 
                                   int _timeFormatType,  
                                   StringBuffer _buffer, 
                                   boolean _displayAmPm) {

        // With _displayAmPm true the rules differ from the eight-argument appendTime. Hours 0 to
        // 12 all keep their text and get the AM marker. Only hours above 12, 24 included, are
        // shifted and marked PM, so 24 becomes "12" PM here.
        if(_displayAmPm){

            String separator = _separatorType;
            // Starts empty rather than null, so the length check below needs no null test. It
            // stays empty unless the format is AM/PM.
            String zonename = new String();

            if (_timeFormatType == TIMEFORMATWITHAM_PM) {

            	int hr = Integer.valueOf(_hour).intValue();

            	if (hr  > MID_OF_DAY) {            
                    if ( (hr - MID_OF_DAY) < 10){
                        _hour = "0".concat(String.valueOf(String.valueOf(hr - MID_OF_DAY)));
                    }else{ 
                        _hour = String.valueOf(hr - MID_OF_DAY);
                    }
                    
                    zonename = _pmSymbol;
                }else{
                	zonename = _amSymbol;
                }
            }

            _buffer.append(_hour);
            _buffer.append(separator);
            _buffer.append(_minute);
            _buffer.append(separator);
            _buffer.append(_second);

            if (zonename.length() > 0) {
            	_buffer.append(" ");
            	_buffer.append(zonename);
            }
        }else{
            appendTime(_hour,_minute,_second,_separatorType,_amSymbol,_pmSymbol,_timeFormatType,_buffer);
        }
    }
    
    /**
     * @return Get the current AM/PM Symbol設置
     * 返回当前的AM和PM标志符
     */
    public static String[] getTime_AM_PM_Symbols() 
    {
        // Index 0 holds the AM marker and index 1 the PM marker.
        return new String[]{getCurAmFormatSymbol(), getCurPmFormatSymbol()};
    }

      
    /**
     * 获得当前时间日期显示格式组合类型
     * *3（ 7） 年 月 日 （24小时格式/带AM/PM）
     * *8（ 9） 日 月 年 （24小时格式/带AM/PM）
     * *10（11） 月 日 年 （24小时格式/带AM/PM）
     */
    public static byte getFormatTimeDateType() 
    {
	int iFormatTimeDateType = 0;
    	// The combined code comes from time format and date order. Example: AM/PM with
    	// day-month-year gives 9. A date order outside 0 to 2 leaves 0, and an unknown time format
    	// gives 3 whatever the date order.
    	switch (getCurTimeFormat())
    	{
    	case TIMEFORMATWITHOUTAM_PM:
    		if (getCurDateFormat() == DATESHOWFORMAT_YMD) {
    			iFormatTimeDateType = 3;
    		}
    		if (getCurDateFormat() == DATESHOWFORMAT_DMY) {
    			iFormatTimeDateType = 8;
    		}
    		if (getCurDateFormat() == DATESHOWFORMAT_MDY) {
    			iFormatTimeDateType = 10;
    		}
    		break;
    	case TIMEFORMATWITHAM_PM:
    		if (getCurDateFormat() == DATESHOWFORMAT_YMD) {
    			iFormatTimeDateType = 7;
    		}
    		if (getCurDateFormat() == DATESHOWFORMAT_DMY) {
    			iFormatTimeDateType = 9;
    		}
    		if (getCurDateFormat() == DATESHOWFORMAT_MDY) {
    			iFormatTimeDateType = 11;
    		}
    		break;
    	default:
    		iFormatTimeDateType = 3;
    	break;
    	}
        return ( byte )(iFormatTimeDateType);
    }
    
    /**
     * @return Whether or not AM/PM is enable.
     */
    public static boolean isAM_PMEnable() {
        return (getCurTimeFormat() == TIMEFORMATWITHAM_PM);
    }

    /**
     * @return Gets the am format symbol
     */
    public static String getCurAmFormatSymbol() {
        return getCurAmFormatSymbolPair().toString();
    }

    
    /**
     * @return Get the current DateFormat Setting
     * 获取当前日期显示顺序
     */
    public static int getCurDateFormat() {
        return getCurDateFormatPair().getValue();
    }
    
    /**
     * @return Get the current Date SeparatorFormat Setting
     * 获取当前日期段间的分隔符
     */
    public static String getCurDateSeparatorSymbol() {
        return getCurDateSeparatorSymbolPair().toString();
    }
   
    /**
     * @return Gets the pm format symbol
     */
    public static String getCurPmFormatSymbol() {
        return getCurPmFormatSymbolPair().toString();
    }


    
    /**
     * @return Get the current TimeFormat Setting
     * 获取当前时间显示格式
     */
    public static int getCurTimeFormat() {
        return getCurTimeFormatPair().getValue();
    }
    
    /**
     * @return Get the current Time SeparatorFormat Setting
     * 获取当前时间段间的分隔符
     */
    public static String getCurTimeSeparatorSymbol() {
        return getCurTimeSeparatorSymbolPair().toString();
    }
    
    /**
     * @return Gets the am format symbol
     */
    public static ValueNamePair getCurAmFormatSymbolPair() {
        return curAmFormatSymbol;

    }
    
    /**
     * @return Gets the curDateFormat.
     */
    public static ValueNamePair getCurDateFormatPair() {
        return curDateFormat;
    }
    
    /**
     * @return Gets the curDateSeparatorFormat.
     */
    public static ValueNamePair getCurDateSeparatorSymbolPair() {

        return curDateSeparatorSymbol;

    }
    
    /**
     * @return Gets the pm format symbol
     */
    public static ValueNamePair getCurPmFormatSymbolPair() {
        return curPmFormatSymbol;
    }

    /**
     * @return Gets the curTimeFormat.
     */
    public static ValueNamePair getCurTimeFormatPair() {
        return curTimeFormat;
    }
    
    /**
     * @return Gets the curTimeSeparatorFormat.
     */
    public static ValueNamePair getCurTimeSeparatorSymbolPair() {
        return curTimeSeparatorSymbol;
    }
    
    /**
     * 时间中的AM标志符
     * @param _curAmFormatSymbol
     *            the curAmFormatSymbol to set
     */
    public static void setCurAmFormatSymbol(ValueNamePair _curAmFormatSymbol) {
        // Each setter replaces a shared static value used by every later formatting call. A null
        // pair makes those calls fail with NullPointerException.
        curAmFormatSymbol = _curAmFormatSymbol;
    }

    /**
     * 日期显示顺序（请参考枚举值定义）
     * @param _curDateFormat
     *            the curDateFormat to set
     */
    public static void setCurDateFormat(ValueNamePair _curDateFormat) {
        curDateFormat = _curDateFormat;
    }

    /**
     * 日期中各段的分隔符
     * @param _curDateSeparatorSymbol
     *            the curDateSeparatorSymbol to set
     */
    public static void setCurDateSeparatorSymbol(ValueNamePair _curDateSeparatorSymbol) {
        curDateSeparatorSymbol = _curDateSeparatorSymbol;
    }
    
    /**
     * 时间中的PM标志符
     * @param _curPmFormatSymbol
     *            the curPmFormatSymbol to set
     */
    public static void setCurPmFormatSymbol(ValueNamePair _curPmFormatSymbol) {
        curPmFormatSymbol = _curPmFormatSymbol;
    }
    
    /**
     * 时间显示格式（请参考枚举值定义）
     * @param _curTimeFormat
     *            the curTimeFormat to set
     */
    public static void setCurTimeFormat(ValueNamePair _curTimeFormat) {
        curTimeFormat = _curTimeFormat;
    }

    /**
     * 时间中小时，分钟，秒的分隔符
     * @param _curTimeSeparatorSymbol
     *            the curTimeSeparatorSymbol to set
     */
    public static void setCurTimeSeparatorSymbol(ValueNamePair _curTimeSeparatorSymbol) {
        curTimeSeparatorSymbol = _curTimeSeparatorSymbol;
    }
    
    /**
     * 将输入的时间日期值转为本地时间日期
     * @param srcCalendarIn  now is GMT Calendar.
     */
    public static void switchLocalCalendar(Calendar srcCalendarIn){
    	// Changes the calendar passed in. It keeps the same instant but reports its fields in the
    	// JVM default zone.
    	switchCalendar(srcCalendarIn, TimeZone.getDefault());
    }
    
    /**
     * 将输入的时间日期转为GMT时间。
     * @param srcCalendarIn  now is local Calendar
     */
    public static void switchGMTCalendar(Calendar srcCalendarIn){
    	// Changes the calendar passed in. It keeps the same instant but reports its fields in GMT.
    	switchCalendar(srcCalendarIn, TimeZone.getTimeZone("GMT"));
    }
    
    /**
     * 将srcCalendar的时区切换为toZone，使get函数得到toZone中的时间日期值。
     */
    public static void switchCalendar(Calendar srcCalendar, TimeZone toZone){
    	// A null calendar, null calendar zone or null target zone throws IllegalArgumentException
    	// before the calendar is touched.
    	if(null == srcCalendar || null == srcCalendar.getTimeZone()
    		|| null == toZone){
    		throw new IllegalArgumentException("The 'srcCalendar' and 'srcCalendar.getTimeZone()' and 'toZone' can not be null.");
    	}
    	
		// 切换时区前后各调用一次get，使日历字段按对应时区重新计算
		srcCalendar.get(Calendar.HOUR_OF_DAY); 
		
		// Without the earlier get, fields set but not yet computed would be resolved in the new
		// zone, and the instant would move.
		srcCalendar.setTimeZone(toZone);
		
		// Makes the fields reflect toZone as soon as this method returns.
		srcCalendar.get(Calendar.HOUR_OF_DAY);
    }
   
}
