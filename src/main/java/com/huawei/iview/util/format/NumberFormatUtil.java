/*
 * Formats numeric strings by putting a separator between groups of three integer digits and
 * cutting the fraction to a set length. The settings for this are kept in static fields. The
 * one-argument overloads read the current separator, fraction length and leading-zero flag through
 * the getters and pass them to the four-argument overload, which does all the work. A setter
 * replaces a shared setting, so every later one-argument call in the process uses the new value.
 */
package com.huawei.iview.util.format;

import com.huawei.iview.util.DebugTracer;

/**
 * 数字格式化输出时需要参考的全局参数配置
 */
public class NumberFormatUtil {
	
	/**
	 * Decimal point used to split the input into its integer and fraction parts.
	 */
	private static final String ZERO = ".";

    //图元管理器参数配置默认缺省值
    
    /**
     * 默认缺省的分组类型 = 0
     */
    public static final ValueNamePair DEFAULT_GROUP_FORMAT = new ValueNamePair(0,"GroupFormat0");
    
    /**
     * 默认缺省从零显示类型 = 1
     */
    public static final ValueNamePair DEFAULT_IS_SHOW_WITH_ZERO = new ValueNamePair(1,"ShowFormatfromZero1");
    
    /**
     * 默认缺省零之后显示类型 = 2
     */
    public static final ValueNamePair DEFAULT_DIGIT_AFTER_ZERO = new ValueNamePair(2,"DigitafterZero2");
 
    //图元管理器参数配置定义类型
    
    /**
     * 图元管理器参数配置定义类型 分组方式
     */
    public static final int GROUP_FORMAT_VALUE = 1;

    /**
     * 图元管理器参数配置定义类型 从零显示
     */
    public static final int IS_SHOW_WITH_ZERO_VALUE = 2;
  
    /**
     * 图元管理器参数配置定义类型 零之后几位
     */
    public static final int DIGIT_AFTER_ZERO_VALUE = 3;
       
    /**
     * 分组方式缺省配置
     */
    private static ValueNamePair curGroupFormat = DEFAULT_GROUP_FORMAT;
    
    /**
     * 从零显示缺省配置
     */
    private static ValueNamePair curIsShowWithZero = DEFAULT_IS_SHOW_WITH_ZERO;
    
    /**
     * 零之后几位缺省配置
     */
    private static ValueNamePair curDigitafterZero = DEFAULT_DIGIT_AFTER_ZERO; 
    
    /**
     * Value of the leading-zero pair that turns the flag on; any other value turns it off.
     */
    private static final int SHOW_WITH_ZERO_VALUE = 1;
	
    /**
	 * Constructors
	 */
	public NumberFormatUtil() {

	}

    /**
     * 用户数字格式化接口使用此函数<br>
     * 此函数参数设置从全局选项数据流中读取,接口将传入的数字字符串格式化输出，
     * 如果输入内容为空，则返回空字符串
     * @param _num 数字字符串
     * @return 按照全局参数设置将该数字分组后的输出结果
     * @throws FormatException 抛出错误提示
     * @see FormatException
     */
    public static String getFormatNumber(String _num) throws FormatException {

        try {
        	
        	// The settings are read on each call, so a setter called just before takes effect
        	// here.
        	return getFormatNumber(_num,getCurGroupFormat(),getCurDigitafterZero(),getCurIsShowWithZero());
        	
        } catch (Exception e) {
        	
            // Any exception raised while reading the settings or formatting is traced and then
            // replaced by a FormatException whose message includes the input.
            DebugTracer.trace(e);
            
            StringBuffer buffer = new StringBuffer();
            buffer.append("getFormatNumber (String _num) Error!  ").append("  _num =  ").append(_num);
            throw new FormatException(buffer.toString());
            
        }
    }

    /**
     * 用户数字格式化接口使用此函数<br>
     * 此函数参数设置从全局选项数据流中读取,接口将传入的整数转化为字符串并格式化输出，
     * 出错时返回空字符串
     * @param _num 整数数字
     * @return 按照全局参数设置将该整数数字分组后的输出结果
     */
    public static String getFormatNumber(int _num) {

        try {
        	String _numString = Integer.toString(_num);			
			_numString += "";
        	return getFormatNumber(_numString,getCurGroupFormat(),getCurDigitafterZero(),getCurIsShowWithZero());

        } catch (Exception e) {
        	
            DebugTracer.trace(e);
            DebugTracer.trace("getFormatNumber (int _num) Error!  " +
            		"_num =  ".concat(String.valueOf(String.valueOf(_num))));
        }

        // Reached only after an exception was traced, so this overload returns an empty string on
        // failure instead of throwing.
        return "";
    }  
    
    /**
     * 数字格式化核心函数<br>
     * 将传入的数字字符串，按照所定义的数字分组方式进行分组，<br>
     * 返回分组后的结果。<br>
     * @param _num 无分隔符的数字字符串
     * @param _separatortype 分组分隔符
     * @param _digitafterzero 零之后保留精度
     * @param _isshowwithzero 从零开始显示否
     * @return 按照具体数字分组要求对数字进行分组输出的结果
     */
    public static String getFormatNumber(String _num,String _separatortype,int _digitafterzero,boolean _isshowwithzero) {

        // Null or empty input gives an empty string. The exact string 0 is returned unchanged
        // before any setting is applied.
        if (_num == null || "".equals(_num)) {
                return "";
        }else if("0".equals(_num)) {
            return _num;
        }else if(" ".equals(_separatortype)){
        	// A single-space separator is treated as no separator, which sends long integers to
        	// the unseparated branch below.
        	_separatortype = "";
        }

        StringBuffer buffer = new StringBuffer();
        String integer = new String();
        String decimal = new String();
        // Only the first point splits the text; anything after it, including further points, goes
        // into the fraction. Both parts are trimmed.
        int indexofPoint = _num.indexOf(ZERO);
        
        if (indexofPoint < 0) {
              integer = _num.trim();
        } else {
              integer = _num.substring(0,indexofPoint).trim();
              decimal = _num.substring(indexofPoint+1).trim();
        }

        // Three characters or fewer need no separator. The leading-zero flag matters here: for .5
        // the empty integer becomes 0 only when the flag is set, and for 0.5 the 0 is dropped
        // unless the flag is set, which gives .5 when a fraction is shown.
        if (integer.length() <= 3) {
        	
                if ( integer.length() == 0 && _isshowwithzero ) {
                	
                      buffer.append("0");
                      
                } else if (!"0".equals(integer) || _isshowwithzero){
                	
                      buffer.append(integer);
                      
                }
        } else if (_separatortype != null && _separatortype.length() > 0){
        	
        	// The sign is written first and then removed, so it is not counted as a digit. For
        	// example, -1234 becomes -1,234, while -123 gets no separator.
        	if (integer.startsWith("-")) {
        		buffer.append("-");
        		integer = integer.substring(1);
        	}
        	// The digits left over after full groups of three go in front. For 1234567 this
        	// leftover is 1, so the output starts with 1 followed by a separator.
        	int firstLength = integer.length() % 3;
                
            if (firstLength > 0) {
                
                buffer.append(integer.substring(0,firstLength));
                buffer.append(_separatortype);
                
            }

            int integerLength = integer.length();
                
                // Each pass copies one three-digit group and adds a separator unless it is the
                // last. With a comma separator, 1234567 gives 1,234,567.
                for (int i = firstLength; i < integerLength; i = i + 3) {
                	
                    buffer.append(integer.substring(i,i+3));
                    
                    if ((i +3) < integerLength) {
                    	
                        buffer.append(_separatortype);
                        
                    }
                }

        }else{
        	
        	// With a null or empty separator the integer part is copied as it is.
        	buffer.append(integer);
            
        }

        // The fraction is cut, not rounded: 12.3456 with 2 digits gives 12.34. With 0 digits, or
        // no fraction, no point is written.
        if (decimal.length() > 0 && _digitafterzero > 0) {

                buffer.append(".");
                
                if (decimal.length() > _digitafterzero) {
                	
                    buffer.append(decimal.substring(0,_digitafterzero));
                    
                } else {
                	
                    buffer.append(decimal);
                }

        }

        return buffer.toString();
    }

  
     /**
     * @return Gets the curDigitafterZeroPair.
     */
    public static ValueNamePair getCurDigitafterZeroPair() {

        return curDigitafterZero;
    }

  
    /**
     * @return Gets the curGroupFormatPair.
     */
    public static ValueNamePair getCurGroupFormatPair() {

        return curGroupFormat;
    }

    /**
     * @return Gets the curIsShowWithZeroPair.
     */
    public static ValueNamePair getCurIsShowWithZeroPair() {

        return curIsShowWithZero;
    }

    /**
     * @return Get the current DigitAfterZero Setting
     * 获取零之后保留的位数
     */
    public static int getCurDigitafterZero() {
        return getCurDigitafterZeroPair().getValue();
    }

    /**
     * @return Get the current GroupFormat Setting
     * 获取分组分隔符
     */
    public static String getCurGroupFormat() {
        // The pair's text form is used directly as the group separator.
        return getCurGroupFormatPair().toString();
    }
    
    /**
     * @return Get the current IsShowWithZero Setting
     * 获取从零开始显示是否显示
     */
    public static boolean getCurIsShowWithZero() {
        // True only when the pair's value equals SHOW_WITH_ZERO_VALUE.
        return (getCurIsShowWithZeroPair().getValue() == SHOW_WITH_ZERO_VALUE);
    }

    
    /**
     * 设置零之后保留的位数
     * @param _curdigitAfterZero
     *            the curdigitAfterZero to set
     */
    public static void setCurDigitafterZero(ValueNamePair _curdigitAfterZero) {
        curDigitafterZero = _curdigitAfterZero;
    }

    /**
     * @param _curGroupFormat
     *            the curGroupFormat to set
     */
    public static void setCurGroupFormat(ValueNamePair _curGroupFormat) {
        // Replaces the shared setting used by every later one-argument getFormatNumber call.
        curGroupFormat = _curGroupFormat;
    }

    /**
     * @param _curIsShowWithZero
     *            the CurIsShowWithZero to set
     */
    public static void setCurIsShowWithZero(ValueNamePair _curIsShowWithZero) {
        curIsShowWithZero = _curIsShowWithZero;
    }
    
}
