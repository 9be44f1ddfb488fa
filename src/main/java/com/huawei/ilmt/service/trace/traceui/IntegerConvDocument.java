package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 功能描述:  防整数取值越界的Document类
 *
 */

public class IntegerConvDocument extends PlainDocument {

    /**
     * The min.
     */
    private long min = 0;

    /**
     * The max.
     */
    private long max = 0;

    /**
     * The strBuf.
     */
    private StringBuffer strBuf = null;

    /**
     * The oldRadix.
     */
    private int oldRadix = 0;

    /**
     * The iRadix.
     */
    private int iRadix;

    /**
     * The 0.
     */
    private static final char CHAR_ZERO = '0';

    /**
     * The ZERO.
     */
    private static final int ZERO = 0;

    /**
     * 功能描述:  创建分配缓存型长度的StringBuffer 字符串缓冲缓冲区.
     *
     * @param min     数字的最小值
     * @param max     数字的最大值
     * @param iRadix  数字的基数
     */
    public IntegerConvDocument(
            long min,
            long max,
            int iRadix) {

        this.min = min;
        this.max = max;
        this.iRadix = iRadix;
        // oldRadix starts equal to iRadix, so format() keeps the base unchanged until setRadix is
        // called.
        oldRadix = this.iRadix;
        strBuf = new StringBuffer();

        // Throws IllegalArgumentException when max is below min.
        setRange(min, max);
    }

    /**
     * 功能描述:  插入序列的实现功能，对非法值进行过滤
     *
     * @param offs    插入的当前文档的位置
     * @param str     插入的字符串
     * @param attr    附带的属性
     * @throws BadLocationException 坏定位概念
     */
    public void insertString(
            int offs,
            String str,
            AttributeSet attr)
            throws BadLocationException {


        try {

            // Builds the text the edit would produce, the old text with str at offs, in the reused
            // buffer before accepting it.
            String oldValue = this.getText(ZERO, this.getLength());

            strBuf.delete(ZERO, strBuf.length());
            strBuf.append(oldValue);
            strBuf.insert(offs, str);
            String newValue = strBuf.toString();

            // Rejects leading zeros. "0" alone is accepted, but inserting "7" after it gives "07"
            // and is dropped.
            if (1 < newValue.length()
                    && CHAR_ZERO
                    == newValue.charAt(
                    ZERO)) {
                return;
            }

            try {
                // Empty text, a lone "-", digits invalid in iRadix or values beyond the long range
                // throw and are dropped. Only max is enforced while typing; min is checked only by
                // isInRange.
                long testValue = Long.parseLong(newValue, iRadix);

                if (testValue > max) {
                    return;
                }

            } catch (Exception e) {
                DebugTracerWrap.trace(
                        DebugTracer.EXCEPTION, e, "[Trace]");
                return;
            }

        } catch (Exception ex) {
            DebugTracerWrap.trace(
                    DebugTracer.EXCEPTION, ex, "[Trace]");
            return;
        }

        // Stored in upper case so hex digits show as capitals; parseLong accepts either case.
        super.insertString(offs, str.toUpperCase(), attr);
    }

    /**
     * 功能描述:  设置取值范围.
     *
     * @param min  数字的最小值
     * @param max  数字的最大值
     */
    public void setRange(long min, long max) {

        if (max < min) {
            throw new IllegalArgumentException(
                    "max can not less then min");
        }

        this.min = min;
        this.max = max;
    }

    /**
     * 功能描述:  设置基数.
     *
     * @param radix  基数
     */
    public void setRadix(int radix) {
        // The previous radix is kept so format() and isInRange(String) can read text typed before
        // the change. Example: going from 10 to 16, format("255") returns "ff". A second call
        // forgets the first radix.
        oldRadix = iRadix;
        iRadix = radix;
    }

    /**
     * 功能描述:  获取最大值.
     *
     * @return the max value
     */
    public long getMax() {
        return max;
    }

    /**
     * 功能描述:    获取最小值.
     *
     * @return the min value
     */
    public long getMin() {
        return min;
    }

    /**
     * 功能描述:  判断是否在取值范围内.
     *
     * @param value  数字的值
     * @return true, 范围内
     * @return false, 范围外
     */
    public boolean isInRange(long value) {
        // Both bounds are inclusive.
        return value <= max && value >= min;
    }

    /**
     * 功能描述:  判断是否在取值范围内.
     *
     * @param value  数字组成的值
     * @return true, 范围内
     * @return false, 范围外
     */
    public boolean isInRange(String value) {

        return isInRange(value, oldRadix);
    }

    /**
     * 功能描述:  基于基数判断是否在取值范围内.
     * 
     *
     * @param value   字符串的值 
     * @param radix   基数  
     * @return true, 范围内
     * @return false, 范围外
     */
    public boolean isInRange(String value, int radix) {

        boolean flag = false;
        try {

            long testValue = Long.parseLong(value, radix);
            flag = isInRange(testValue);

        } catch (Exception e) {
            DebugTracerWrap.trace(
                    DebugTracer.EXCEPTION, e,
                    "[Trace]");
            flag = false;
        }

        return flag;
    }

    /**
     * 功能描述:  格式化
     * 
     * @param value  字符串值 
     * @return   格式化后的字符串
     */
    public String format(String value) {

        String str = null;

        try {

            long testValue = Long.parseLong(value, oldRadix);
            str = Long.toString(testValue, iRadix);

           
        } catch (Exception e) {
            DebugTracerWrap.trace(
                    DebugTracer.EXCEPTION, e,
                    "[Trace]");
        }

        // Returns null when value cannot be parsed in oldRadix.
        return str;
    }


}
