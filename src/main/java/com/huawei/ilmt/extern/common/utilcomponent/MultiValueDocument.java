/*
 * Plain text document that accepts one or more integers separated by '&', each of which must lie
 * in one of a set of ranges. insertString builds the text as it would read after the insertion. It
 * keeps the edit only if isInputValid accepts that text in typing mode. Typing mode allows partial
 * entries such as a trailing '&' or a lone '-', and it checks only the bound that more digits
 * cannot bring back into range. In complete mode the same check requires every value to fall
 * inside one range. setRadix and format convert text from the previous radix to the current one.
 */
package com.huawei.ilmt.extern.common.utilcomponent;

import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 提供整数，且有多范围值的文本。
 */
public class MultiValueDocument
    extends PlainDocument
{
    /**
     * 字段的初始数组容量。
     */
    private final static int DEFAULT_INITIAL_CAPACITY = 1;

    /**
     * 范围容器。
     */
    private Collection ranges;

    /**
     * 最小长整数。
     */
    private long lMin = Long.MIN_VALUE;

    /**
     * 最大长整数。
     */
    private long lMax = Long.MAX_VALUE;

    /**
     * 当前串缓冲。
     */
    private StringBuffer strBuf = new StringBuffer();

    /**
     * 开始的进制。
     */
    private int iOldRadix;

    /**
     * 当前的进制。
     */
    private int iCurRadix;

    /**
     * 各进制形式的正则模式。
     */
    private final static String OCTAL_VALUE_PATTERN = "[-]?[0-7]*";

    private final static String ALGORISM_VALUE_PATTERN = "[-]?[0-9]*";

    /**
     * Hex digits match only in lowercase, so the text is lowercased before matching.
     */
    private final static String HEX_VALUE_PATTERN = "[-]?[0-9a-f]*";

    /**
     * Compiled pattern and reusable matcher for the radix held in currentFormat. initValueMatcher
     * rebuilds them only when the radix changes.
     */
    private Pattern valuePattern = null;

    private Matcher valueMatcher = null;

    /**
     * These radix values serve both as format codes and as radix arguments to Long.parseLong.
     */
    protected final static int ALGORISM_FORMAT = 10;

    protected final static int OCTAL_FORMAT = 8;

    protected final static int HEX_FORMAT = 16;

    /**
     * -1 matches no radix, so the first call to initValueMatcher always compiles a pattern.
     */
    private int currentFormat = -1 ;

    /**
     * 构造一个初始长整数为空，有效范围为整数和默认进制的文本模型。
     */
    public MultiValueDocument()
    {
        super();
    }

    /**
     * 构造字符串容器。
     * @param ranges 有效的范围容器
     * @param iRadix 开始的进制
     */
    public MultiValueDocument(Collection ranges, int iRadix)
    {
        super();

        if (null ==  ranges)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MultiRangeDocument", "MultiRangeDocument", "null == ranges");
        }

        // Ranges are set first, then the radix. A null collection keeps lMin and lMax at the full
        // long range, and isInRange then accepts everything.
        setRange(ranges);

        initRadix(iRadix);
    }

    /**
     * 构造字符串容器。
     * @param lMinValue 有效范围的最小值
     * @param lMaxValue 有效范围的最大值
     * @param iRadix 开始的进制
     */
    public MultiValueDocument(long lMinValue, long lMaxValue, int iRadix)
    {
        super();

        setRange(lMinValue, lMaxValue);

        initRadix(iRadix);
    }

    /**
     * 初始化进制。
     * @param iRadix 进制
     */
    protected void initRadix(int iRadix)
    {
        this.iOldRadix = iRadix;
        // Both radixes start equal, so format does not change the text until setRadix is called.
        this.iCurRadix = iRadix;
    }

    /**
     * 设置容器的有效值。
     * @param lMinValue 最小值
     * @param lMaxValue 最大值
     */
    public void setRange(long lMinValue, long lMaxValue)
    {
        Range range = new Range(lMinValue, lMaxValue);

        Collection ranges = new ArrayList(DEFAULT_INITIAL_CAPACITY);

        ranges.add(range);

        setRange(ranges);
    }

    /**
     * 设置容器的有效范围容器。
     * @param ranges 有效范围容器
     */
    public void setRange(Collection ranges)
    {
        // Unlike MultiRangeDocument, a null collection here is ignored, and the previous ranges
        // and bounds stay in place.
        if (null == ranges)
        {
            return;
        }

        this.ranges = ranges;

        Range range = null;

        int i = 0;
        long lMaxValue = 0;
        long lMinValue = 0;

        // Example: ranges 1..5 and 10..20 give lMin 1 and lMax 20. An empty collection leaves both
        // at 0 and stores the empty ranges, so isInRange then rejects everything.
        for (Iterator it = ranges.iterator(); it.hasNext(); i++)
        {
            range = (Range)it.next();

            if (0 == i) /* 第一次从第0个开始*/
            {
                lMaxValue = range.getMax();
                lMinValue = range.getMin();
            }
            else
            {
                if (range.getMax() > lMaxValue)
                {
                    lMaxValue = range.getMax();
                }

                if (range.getMin() < lMinValue)
                {
                    lMinValue = range.getMin();
                }
            }
        }

        // Any range with min at most max keeps the overall max at or above the overall min. So
        // this throws only when every range has its minimum above its maximum, e.g. a single range
        // 5..3, and then the bounds stay unchanged.
        if (lMaxValue < lMinValue)
        {
            throw new IllegalArgumentException("lMax can not less then lMin");
        }

        lMin = lMinValue;
        lMax = lMaxValue;
    }

    /**
     * 设置开始的进制。
     * @param iRadix 进制
     */
    public void setRadix(int iRadix)
    {
        // The current radix becomes the old one, so format converts from it. Example: radix 10
        // followed by setRadix(16) makes format("255") return "ff".
        this.iOldRadix = this.iCurRadix;
        this.iCurRadix = iRadix;
    }

    public long getMaxValue()
    {
        return lMax;
    }

    public long getMinValue()
    {
        return lMin;
    }

    /**
     * 在文本的指定处插入字符串。
     * @param offs 位置的整数值
     * @param str 字符串
     * @param attributeSet 文本属性集
     *
     * @exception BadLocationException 插入位置的值无效
     */
    public void insertString(int offs, String str, AttributeSet attributeSet)
        throws BadLocationException
    {
        // Empty insertions are ignored. An offset outside the text drops the insertion without
        // throwing.
        if (null == str || 0 == str.length())
        {
            return;
        }

        if (0 <= offs && offs <= getLength())
        {
            // Whitespace around the inserted text is removed before it is merged.
            str = str.trim();

            /* 检查文本是否有效*/
            String oldValue = getText(0, getLength());

            // strBuf is reused across calls and is cleared first. It holds the whole text as it
            // would read after the insertion, so validation sees the result rather than only the
            // inserted piece.
            strBuf.delete(0, strBuf.length());
            strBuf.append(oldValue);
            strBuf.insert(offs, str);

            String strInputValue = strBuf.toString();

            // Validation runs in typing mode, in iCurRadix when it is hex or octal and in decimal
            // otherwise.
            int format = (HEX_FORMAT == iCurRadix || OCTAL_FORMAT == iCurRadix) ? iCurRadix
                : ALGORISM_FORMAT;

            // A rejected edit is dropped without notice, and the text stays as it was.
            if (!isInputValid(format, strInputValue.toLowerCase(), true))
            {
                return;
            }

            // The text is stored in uppercase, while validation ran on the lowercase form.
            super.insertString(offs, str.toUpperCase(), attributeSet);
        }
    }

    /**
     * 判断输入是否有效。
     * @param format 输入值的格式
     * @param inputValue 输入的值
     * @param isStateInputed 是否正在输入中(还是已经完成一个完整的值)
     *
     * @return true:有效,false:无效
     */
    public boolean isInputValid(int format, String inputValue, boolean isStateInputed)
    {
        if (null == inputValue)
        {
            return false;
        }

        if (0 == inputValue.length())
        {
           return false;
        }

        /**
         * 检查第一位为0，但长度大于1的值是否为有效的值。如是不合法的。
         */
        if (1 < inputValue.length() && '0' == inputValue.charAt(0))
        {
            // This check applies to the whole text, so besides 007 it also rejects entries such as
            // 0&5 or 0-.
            return false;
        }

        // A lone 0 is refused when every value must be positive. While typing, this also stops 0
        // from being entered as the first digit.
        if ("0".equals(inputValue) && 0 < lMin)
        {
            return false;
        }

        // A trailing & or - is allowed only while typing, when more input can follow.
        if (!isStateInputed && (inputValue.endsWith("&") || inputValue.endsWith("-")))
        {
            return false;
        }

        /* 含有连续的三个&或第一个字符为&的值不合法*/
        if (-1 != inputValue.indexOf("&&&") || '&' == inputValue.charAt(0))
        {
            return false;
        }

        // Two '&' in a row collapse to one, so 3&&5 is checked as 3 and 5. StringTokenizer also
        // skips empty tokens.
        inputValue = inputValue.replaceAll("&&", "&");

        /* 逐个检查是否有合法的值,如用3&163 等*/
        StringTokenizer tokenizer = new StringTokenizer(inputValue, "&");

        /* 根据进制初始化正则表达式式*/
        initValueMatcher(format);

        while(tokenizer.hasMoreTokens())
        {
            inputValue = tokenizer.nextToken();

            /* 检查每个值的格式和范围*/
            valueMatcher.reset(inputValue);

            // Each token must match the radix pattern, which allows one leading '-', before its
            // value is checked.
            if (valueMatcher.matches())
            {
                if (!isValidStringValue(format, isStateInputed, inputValue))
                {
                    return false;
                }

            }
            else
            {
                return false;
            }
        }

        // Reached only when every token passed.
        return true;
    }

    /**
     * 根据进制初始化正则表达式式。
     * @param format 传入的值的进制
     *
     */
    private void initValueMatcher(int format)
    {
        // The compiled pattern is reused when the radix has not changed.
        if (null != valuePattern && currentFormat == format)
        {
            return;
        }

        // Any radix other than 16 or 8 falls back to the decimal pattern.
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

        // The matcher starts on empty text; isInputValid resets it for each token.
        valueMatcher = valuePattern.matcher("");
    }

    /**
     * 判断是否是有效的值。
     *
     * @param format 传入的值的进制(10,8,16)
     * @param isInput 是否正在输入的值(还是已经完成一个完整的值)
     * @param inputValue 传入的值字符串
     * @return 有效标志
     */
    private boolean isValidStringValue(int format, boolean isInput, String inputValue)
    {
        if (null == inputValue || 0 == inputValue.length())
        {
            return false;
        }

        long iCurrent = 0;

        if (isInput)
        {
           /* 最小值为负数*/
           if (0 > getMinValue())
            {
                // A lone minus sign is a valid start only when negative values are allowed.
                if ("-".equals(inputValue))
                {
                    return true;
                }

                // Parsing fails for values that do not fit in a long, and such tokens are
                // rejected.
                try
                {
                    iCurrent = Long.parseLong(inputValue, format);
                }
                catch (Exception e)
                {
                    return false;
                }

                // While typing, a negative value is checked only against the minimum and a
                // positive one only against the maximum, because more digits move the value
                // further away. Example with -50..20: -6 is kept and -51 refused; 2 is kept and 21
                // refused. Gaps between ranges are not checked in this mode.
                if ('-' == inputValue.charAt(0))
                {
                    if (iCurrent < getMinValue())
                    {
                       return false;
                    }
                }
                else
                {
                    if (iCurrent > getMaxValue())
                    {
                        return false;
                    }
                }

                return true;
            }

            /* 最小值不小于0 */
            if ('-' == inputValue.charAt(0))
            {
                return false;
            }

            // With no negative values allowed, a token is checked only against the maximum while
            // typing, since more digits can still reach the minimum. Example: with minimum 10,
            // typing 1 is kept.
            try
            {
                iCurrent = Long.parseLong(inputValue, format);
            }
            catch (Exception e)
            {
                return false;
            }

            if (iCurrent > getMaxValue())
            {
                return false;
            }

            return true;
        }
        else
        {
            // A finished value must lie inside one of the separate ranges, not just within the
            // overall bounds.
            try
            {
                iCurrent = Long.parseLong(inputValue, format);
           }
           catch (NumberFormatException ex)
           {
               return false;
           }

           return isInRange(iCurrent);
        }
    }

    /**
     * 判断一个值是否有效字符串值。
     * @param value 长整数
     * @return 有效标志
     */
    public boolean isValidLongValue(long value)
    {
        // Without ranges this falls back to lMin and lMax, whereas isInRange accepts everything in
        // that case.
        if (null == ranges)
        {
            return value <= getMaxValue() && value >= getMinValue();
        }

        Range range = null;

        for (Iterator it = ranges.iterator(); it.hasNext(); )
        {
            range = (Range)it.next();

            if (value <= range.getMax() && value >= range.getMin())
            {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断输入的值是否有效字符串值。
     * @param value 长整型的值
     * @return 是否是有效的值
     */
    public boolean isInputValidLongValue(long value)
    {
        /* 最大值非负时只检查上限*/
        if (0 <= getMaxValue())
        {
            // Example: with maximum 20, 25 is refused and any value up to 20 passes, including
            // values below the minimum.
            return value <= getMaxValue();
        }
        else
        {
            return true; /* 可以随便输入*/
        }
    }

    /**
     * 判断一个数字是否是有效值。
     * @param lValue 长整数
     * @return 有效标志
     */
    public boolean isInRange(long lValue)
    {
        // Null ranges accept every value. Both ends of each range are inclusive.
        if (null == ranges)
        {
            return true;
        }

        Range range = null;

        for (Iterator it = ranges.iterator(); it.hasNext(); )
        {
            range = (Range)it.next();

            if (lValue <= range.getMax() && lValue >= range.getMin())
            {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断输入的文本是否有效。
     * @param strValue 输入的字符串值
     * @return 有效标志
     */
    public boolean isInRange(String strValue)
    {
        if (null != strValue)
        {
            // The text is parsed in the old radix, the same radix that format reads from.
            return isInRange(strValue, iOldRadix);
        }

        return false;
    }

    /**
     * 判断传入开始时进制的文本是否有效,如是则返回true,否则返回false。
     * @param value 字符串值
     * @param radix 开始的进制
     * @return 有效标志
     */
    public boolean isInRange(String value, int radix)
    {
        boolean blFlag = false;

        try
        {
            if (null != value)
            {
                // Text that is not a number in the given radix, or does not fit in a long, counts
                // as out of range.
                long tmpValue = Long.parseLong(value, radix);

                blFlag = isInRange(tmpValue);
            }
        }
        catch (Exception e)
        {
            blFlag = false;
        }

        return blFlag;
    }

    /**
     * 格式化字符串。
     * @param strValue 字符串值
     * @return 有效字符串值
     */
    public String format(String strValue)
    {
        String strTmpValue = null;

        try
        {
            if (null != strValue)
            {
                // Returns null for null input and empty text for input that cannot be parsed.
                // Long.toString gives lowercase hex, while insertString stores uppercase.
                long lValue = Long.parseLong(strValue, iOldRadix);

                strTmpValue = Long.toString(lValue, iCurRadix);
            }
        }
        catch (NumberFormatException ex)
        {
            strTmpValue = "";
        }

        return strTmpValue;
    }

    public static void main(String[] args)
    {

    }
    
}
