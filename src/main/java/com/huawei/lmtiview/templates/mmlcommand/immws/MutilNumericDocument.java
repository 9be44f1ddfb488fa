/*
 * Filters edits so a Swing text field holds only integers joined by & or &&, in decimal, or in hex
 * after h' or octal after o'. insertString builds the lowercased text that would result and checks
 * the radix prefix. isInputValid then splits on & and tests each token against the radix regex and
 * the range set by either setRang. While typing, only the maximum and whether a minus is allowed
 * are checked; with isInput false, each value must fall inside some range entry.
 */
package com.huawei.lmtiview.templates.mmlcommand.immws;

import com.huawei.iview.util.DebugTracer;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * <p>Title: 通用模版编辑框Document类定义</p>
 */
public class MutilNumericDocument extends PlainDocument
{
	protected final static int SMALL_VALUE_INDEX = 0;

	protected final static int BIG_VALUE_INDEX = 1;

	protected final static int ALGORISM_FORMAT = 10;

	protected final static int OCTAL_FORMAT = 8;

	protected final static int HEX_FORMAT = 16;

	/**
	 * Each pattern allows an optional leading minus and any number of digits, including none, so a
	 * lone '-' matches; the hex digits are lowercase because insertString lowercases its text
	 * first.
	 */
	private final static String OCTAL_VALUE_PATTERN =
		"[-]?[0-7]*";
	private final static String ALGORISM_VALUE_PATTERN = "[-]?[0-9]*";
	private final static String HEX_VALUE_PATTERN = "[-]?[0-9a-f]*";

	/**
	 * 该域值必须为 ALGORISM_FORMAT | HEX_FORMAT | OCTAL_FORMAT
	 */
	private int currentFormat = -1;

	/**
	 * 新插入的输入值和旧的值的合值的串缓存
	 */
	private StringBuffer tempStringBuffer = new StringBuffer();

	/**
	 * 取值范围的缓存
	 */
	private long[][] valueRange = { {Long.MIN_VALUE, Long.MAX_VALUE}};

	/**
	 * Derived by setRang from the first and last range entries; the defaults allow any long.
	 */
	private long minimumValue = Long.MIN_VALUE;
	private long maximumValue = Long.MAX_VALUE;

	/**
	 * Compiled for currentFormat and rebuilt by initValueMatcher only when the format changes; the
	 * matcher is reset for each token instead of being recreated.
	 */
	private Pattern valuePattern = null;
	private Matcher valueMatcher = null;

	MutilNumericDocument()
	{
	}

	/**
	 * 编辑框输入校验 只允许输入十进制、十六进制和八进制正负数，
	 * 允许是多值，多值之间以&或&&隔开,
	 * 并对其进行合法性校验
	 *
	 * @param offset a <code>int</code> value
	 * @param s a <code>String</code> value
	 * @param attributeSet an <code>AttributeSet</code> value
	 * @exception BadLocationException if an error occurs
	 */
	public void insertString(int offset, String s, AttributeSet attributeSet)
	    throws BadLocationException
	{
		// Null or empty insertions, and offsets outside 0..length, are dropped silently and leave
		// the text unchanged.
		if (null == s || 0 == s.length())
		{
			return;
		}

		//范围及空校验
		if (0 > offset || offset > getLength())
		{
			return;
		}

		// The candidate is the current text with s inserted at offset, lowercased, so 'H', 'O' and
		// 'A'-'F' are accepted while the document keeps s exactly as typed.
		String tempString = getText(0, getLength());
		tempStringBuffer.delete(0, tempStringBuffer.length());
		tempStringBuffer.append(tempString);
		tempStringBuffer.insert(offset, s);
		tempString = tempStringBuffer.toString().toLowerCase();

		if ('h' == tempString.charAt(0))
		{
			/**
			 * 16进制符号以“h”开头，
			 * 也就是h'，
			 */
			if ("h".equalsIgnoreCase(s) //输入符号必须为"h",不区分大小写
			    && 0 == offset //插入点必须为0
			    &&
			    0 == tempString.lastIndexOf("h") //只能出现一次“h”
			    && -1 == tempString.indexOf("o") //八进制的符号"o" 不能出现

			    )
			{
				super.insertString(offset, s, attributeSet);
				return;
			}
			else if ("'".equals(s) //输入符号必须为"'"
			         && 1 == offset //插入点必须在1的位置上
			         &&
			         1 == tempString.lastIndexOf("'") //只能出现一次“'”
			    )
			{
				super.insertString(offset, s, attributeSet);
				return;
			}
			else
			{
				// Any other edit needs the full h' prefix once two characters exist. From three
				// characters on, the rest must be valid hex input; e.g. h'1f followed by & checks
				// the token 1f (31) against the maximum.
				if (2 <= tempString.length()
				    && !tempString.startsWith("h'"))
				{
					return;
				}
				else if (3 <= tempString.length()
				         && !isInputValid(HEX_FORMAT,
				                          tempString.substring(2), true))
				{ //从第三位开始校验，前面两位已经校验过了
					return;
				}
			}
		}
		else if ('o' == tempString.charAt(0))
		{
			/**
			 * 八进制符号以“o”开头，
			 * 也就是o'，
			 */
			if ("o".equalsIgnoreCase(s) //输入符号必须为"o",不区分大小写
			    && 0 == offset //插入点必须为0
			    &&
			    0 == tempString.lastIndexOf("o") //只能出现一次“o”
			    && -1 == tempString.indexOf("h") //十六进制的符号"h" 不能出现
			    )
			{
				super.insertString(offset, s, attributeSet);
				return;
			}
			else if ("'".equals(s) //输入符号必须为"'"
			         && 1 == offset //插入点必须在1的位置上
			         &&
			         1 == tempString.lastIndexOf("'") //只能出现一次“'”
			    )
			{
				super.insertString(offset, s, attributeSet);
				return;
			}
			else
			{
				if (2 <= tempString.length()
				    && !tempString.startsWith("o'"))
				{
					return;
				}
				else if (3 <= tempString.length()
				         && !isInputValid(OCTAL_FORMAT,
				                          tempString.substring(2), true))
				{ //从第三位开始校验，前面两位已经校验过了
					return;
				}
			}
		}
		else
		{
			// Decimal text is checked whole. E.g. with maximum 100, typing 5 after 10 gives 105
			// and is refused; typing - into empty text passes only if the minimum is below 0.
			if (!isInputValid(ALGORISM_FORMAT, tempString, true))
			{ //从第一位开始校验
				return;
			}
		}

		try
	    {
			// Reached only by candidates that passed the checks above; insertion errors are
			// traced, not thrown.
			super.insertString(offset, s, attributeSet);

	    }
	    catch (Exception e)
	    {
		    DebugTracer.trace(DebugTracer.DETAIL_TRACE,"MutilNumericDocument","insertString","insert string fault.");
	    }
	}

	/**
	 * describe method <code>isInputValid()</code>
	 *
	 * @param format an <code>int</code> value
	 * @param input a <code>String</code> value
	 * @param isInput a <code>boolean</code> value
	 * @return a <code>boolean</code> value
	 */
	final boolean isInputValid(int format, String input,
	                           boolean isInput)
	{
		String temp = null;
		if (null == input)
		{
			return false;
		}


		if (0 == input.length())
		{ //空串无效
			return false;
		}

		//最后一个符号不能是连接符、负号
		if (!isInput
		    && (input.endsWith("&")
		        || input.endsWith("-")))
		{
			return false;
		}

		//不能出现"&&&"，且不能以"&"开头
		if (-1 != input.indexOf("&&&")
		    || '&' == input.charAt(0))
		{
			return false;
		}
		else
		{

			input = input.replaceAll("&&", "&");
			
			StringTokenizer tokenizer = new StringTokenizer(input, "&");
			initValueMatcher(format);

			while (tokenizer.hasMoreTokens())
			{
				temp = tokenizer.nextToken();
				valueMatcher.reset(temp);

				// matches requires the whole token to fit the pattern, so a minus can only lead a
				// token; e.g. 5-3 fails.
				if (!valueMatcher.matches()
				    || !isValidStringValue(format, isInput, temp))
				{
					return false;
				}
			}

			return true;
		}
	}

	/**
	 * 设置ditField的取值范围
	 *
	 * @param rang long[][]  每一个long[]由两个元素组成，第一个为开始范围，
	 * 第二个为结束范围
	 */
	final void setRang(long[][] rang)
	{
		// Null or empty input is ignored, keeping the previous range.
		if (null == rang
		    || 0 >= rang.length
		    || null == rang[0]
		    || 0 >= rang[0].length)
		{
			return;
		}

		// The array is stored as given, not copied, so later changes by the caller alter
		// validation. Minimum and maximum are read from the first and last entries, so they equal
		// the overall bounds only when entries are in ascending order.
		valueRange = rang;
		minimumValue = rang[0][0];

		// A one-element entry is a single allowed value, which then serves as the maximum.
		if (1 == rang[rang.length - 1].length)
		{
			maximumValue = rang[rang.length - 1][0];
		}
		else
		{
			maximumValue = rang[rang.length - 1][1];
		}
	}

	/**
	 * 设置ditField的取值的范围
	 *
	 * @param rang Object[] :由两个元素组成，第一个为开始范围，
	 * 第二个为结束范围
	 */
	final protected void setRang(Object[] rang)
	{
		// Needs a non-zero, even count of bounds taken in pairs; otherwise nothing changes.
		if (null != rang
		    && 0 <
			rang.length
		    && 0 ==
			rang.length % 2)
		{
			long first = 0;
			long next = 0;
			long[] temp = null;
			long[][] tempRang = new long[rang.length >> 1][2];

			for (int i = 0; i < rang.length; i += 2)
			{
				// Bounds go through getDecimalValue, so H' and O' prefixes work, and a malformed
				// bound throws NumberFormatException out of this method. E.g. {0, 10, H'20, H'20}
				// becomes {{0, 10}, {32}}.
				first = getDecimalValue(rang[i].toString());
				next = getDecimalValue(rang[i + 1].toString());

				// Equal bounds are stored as a one-element entry, meaning that exact value.
				if (first == next)
				{
					temp = new long[1];
					temp[0] = first;
				}
				else
				{
					temp = new long[2];
					temp[0] = first;
					temp[1] = next;
				}

				tempRang[i >> 1] = temp;
			}

			setRang(tempRang);
		}
	}

	/**
	 * 得到取值范围
	 *
	 * @return  long[][]
	 */
	final protected long[][] getRang()
	{
		return valueRange;
	}

	/** 
     * 得到最大值
	 * @return long
	 */
	final long getMaximum()
	{
		return maximumValue;
	}

	/** 
     * 得到最小值
	 * @return long
	 */
	final long getMinimum()
	{
		return minimumValue;
	}

	/**
	 * 初始化，即编译模式
	 *@param format  int值为下面常量中的一个，例如：ALGORISM_FORMAT
	 * @see #isInputValid(int, String, boolean)
	 * @see #isValidStringValue(int, boolean, String)
	 */
	private void initValueMatcher(int format)
	{
		// Compiles only on first use or when the format changes; any format code other than hex or
		// octal falls back to decimal.
		if (null == valuePattern
		    || currentFormat != format)
		{

			if (HEX_FORMAT == format)
			{
				valuePattern = Pattern.compile(HEX_VALUE_PATTERN);
			}
			else if (OCTAL_FORMAT == format)
			{
				valuePattern = Pattern.compile(OCTAL_VALUE_PATTERN);
			}
			else
			{
				valuePattern = Pattern.compile(ALGORISM_VALUE_PATTERN);
			}

			currentFormat = format;
			valueMatcher = valuePattern.matcher("");
		}
	}

	/**
	 * 判断字符串是否为合法数据
	 *
	 *@param format 格式
	 *@param isInput  是否为输入过程中的校验
	 *@param input  输入的字符串
	 *
	 * @return boolean
	 */
	private boolean isValidStringValue(int format, boolean isInput, String input)
	{
		// While typing, a token starting with a minus is judged only by whether the minimum is
		// negative, because its digits may be incomplete; this is also what lets a lone '-' pass,
		// since it could not be parsed.
		if (isInput
		    && '-' == input.charAt(0))
		{
			return 0L > getMinimum();
		}

		try
		{
			long iCurrent = 0;

			if (null == input
			    || 0 == input.length())
			{
				return false;
			}

			if (HEX_FORMAT == format)
			{
				// Parse failures, including values beyond the long range, land in the catch and
				// return false.
				iCurrent = Long.parseLong(input, HEX_FORMAT);
			}
			else if (OCTAL_FORMAT == format)
			{
				iCurrent = Long.parseLong(input, OCTAL_FORMAT);
			}
			else
			{
				iCurrent = Long.parseLong(input);
			}

			// Typing checks only the upper bound; a final check requires membership in some range
			// entry.
			return isInput
				? isInputValidLongValue(iCurrent)
				: isValidLongValue(iCurrent);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * 判断长整型值是否为合法数据
	 *
	 *@param value     长整型值
	 *
	 * @return boolean
	 */
	private boolean isValidLongValue(long value)
	{
		// True if the value lies in any entry, bounds included; e.g. with {{0, 10}, {32}}, 32
		// passes and 11 fails.
		int size = valueRange.length;
		long[] temp = null;
		long min = 0;
		long max = 0;

		for (int i = 0; i < size; i++)
		{
			temp = valueRange[i];
			min = valueRange[i][0];
			max = 0;

			if (1 < temp.length)
			{
				max = valueRange[i][1];
			}
			else
			{
				max = min;
			}

			if (value >= min
			    && value <= max)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * 最大值非负时判断长整型值是否不超过最大值
	 *
	 *@param value     长整型值
	 * @return boolean
	 */
	private boolean isInputValidLongValue(long value)
	{
		// A typed prefix of a non-negative number never exceeds the finished number, so refusing
		// values above the maximum never blocks a valid entry. The minimum is left out because a
		// prefix such as 1 can be below a minimum of 10. With a negative maximum, nothing is
		// checked here.
		if (0L <= getMaximum())
		{
			return value <= getMaximum();
		}

		return true;
	}
	
    /**
     * Parses decimal text, or hex or octal after H' or O' in either case; null or empty gives
     * Long.MIN_VALUE, and other bad text throws NumberFormatException. E.g. H'1F gives 31.
     */
    public long getDecimalValue(String str)
    {
        long lValue = 0;
        
        if (null == str || 0 >= str.length())
        {
            return Long.MIN_VALUE;
        }
        
        if(str.toUpperCase().startsWith("H'"))
        {
            lValue = Long.parseLong(str.substring(2),16);
        }
        else if(str.toUpperCase().startsWith("O'"))
        {
            lValue = Long.parseLong(str.substring(2),8);
        }
        else
        {
            lValue = Long.parseLong(str);
        }
        
        return lValue;
    }	
}
