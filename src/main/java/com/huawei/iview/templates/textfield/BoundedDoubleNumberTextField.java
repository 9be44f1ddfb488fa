/*
 * A Swing text field that accepts only decimal text whose value lies in one of several closed
 * intervals, with a cap on digits after the point. Its NumberDocument screens every insertion: it
 * trims the input, rejects listed letters, strips redundant leading zeros and enforces the
 * precision. It lets partial numbers through while they may still grow into an accepted value,
 * then parses the prospective text and fires value-changed and input-valid events before
 * committing it. A private listener registered in the constructor turns input-valid events into
 * showing or hiding a TipComponent with the range text; focus gain shows it, and focus loss hides
 * it and, if setDefaultValue accepted a value, puts that default back in place of invalid text.
 * The range array must be set before any text is inserted, since every check reads it.
 */
package com.huawei.iview.templates.textfield;

import com.huawei.iview.framework.lookandfeel.UIStyleManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 范围检测Double型数字文本输入框<br>
 * PROJECT : iView<br>
 * MODULE : iView Framework<br>
 * <br>
 */
public class BoundedDoubleNumberTextField extends JTextField implements FocusListener
{
    /**
     * 资源文件
     */
    private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.templates.textfield.Res");

    /**
     * 偏好键
     */
    public static final String DEFAULTKEY = "DEFAULT";

    /**
     * 小数取值范围偏好数组下标<br>
     * 默认为取值范围数组的第一个范围
     */
    public static final int SMALLVALUEINDEX = 0;

    /**
     * 大数取值范围偏好数组下标<br>
     */
    public static final int BIGVALUEINDEX = 1;

    /**
     * 最大精度数
     */
    private static final int MAX_PRECISION = 15;

    /**
     * 默认精度数
     */
    private final int DEFAULT_PRECISION = 5;

    /**
     * 精度数
     */
    private int precision = DEFAULT_PRECISION;

    /**
     * 提示组件
     */
    private TipComponent tip = new TipComponent();

    /**
     * 无效字符串
     */
    private String invalidChar = "abcedfABCDEF";

    /**
     * 生效默认值标志位
     */
    private boolean setDefault = false;
    
    /**
     * 默认值
     */
    private double defaultValue = 0;

    /**
     * 触发事件的取值边界组数组, [i][0]和[i][1]构成一个索引值为i的闭区间
     */
    private double numRange[][] = null;

    /**
     * 原值
     */
    private double oldValue;

    /**
     * <code>FOCUS_BORDER</code>
     */
    public static Border FOCUS_BORDER = BorderFactory.createCompoundBorder(new EmptyBorder(1, 1, 1, 1), new LineBorder(UIManager.getColor("Table.gridColor")));

    /**
     * <code>ERROR_BORDER</code>
     */
    public static Border ERROR_BORDER = BorderFactory.createCompoundBorder(new EmptyBorder(1, 1, 1, 1), new LineBorder(Color.red));

    /**
     * Returns an instance of BoundedDoubleNumberTextField with the given <code>key</code>.<br>
     * <P>
     * 字符键key是偏好键<br> <code>DEFAULTKEY</code>为默认的偏好键
     * <P>
     * @param key 字符键(偏好键)
     * @return BoundedDoubleNumberTextField
     */
    public static BoundedDoubleNumberTextField getBoundedNumberTextFieldInstance(String key)
    {
        // Builds the field from getColumn and getNumberRange, so each call gets zero columns and a
        // fresh two-interval array, [0, 1] and [10.2, 1441.99].
        return new BoundedDoubleNumberTextField(getColumn(), getNumberRange());
    }

    /**
     * Returns an instance of BoundedDoubleNumberTextField with the default String key.<br>
     * <P>
     * @return BoundedDoubleNumberTextField
     */
    public static BoundedDoubleNumberTextField getBoundedNumberTextFieldInstance()
    {
        // Delegates with DEFAULTKEY as the preference key.
        return getBoundedNumberTextFieldInstance(DEFAULTKEY);
    }

    /**
     * 取得参数
     *
     * @return 参数
     */
    private static int getColumn()
    {
        return 0;
    }

    /**
     * 取得取值范围
     *
     * @return 取值范围
     */
    private static double[][] getNumberRange()
    {
        // A new array per call matters because setRange keeps the given array by reference and
        // assertValidRange may modify it in place.
        return new double[][] {{0, 1}, {10.2, 1441.99}};
    }

    /**
     * 构造参数确定的NumberTextField
     *
     * @param columns 列数
     * @param numRange 取值范围，[i][0]和[i][1]构成一个索引值为i的闭区间
     */
    public BoundedDoubleNumberTextField(int columns, double[][] numRange)
    {
        super(columns);
        // The document is installed first; no text is inserted before setRange below, so its range
        // checks do not meet a null array here.
        setDocument(new NumberDocument(this));
        assertValidRange(numRange);
        setRange(numRange);
        // The field listens to its own focus so it can show the range tip on entry and apply the
        // default on exit.
        addFocusListener(this);
        // fire methods walk the listener list from the end, so listeners added later are notified
        // before this one.
        addInputValidListener(new InputValidTooltipListener());
    }

    /**
     * 构造NumberTextField，列数参数为0
     *
     * @param numRange 取值范围，[i][0]和[i][1]构成一个索引值为i的闭区间
     */
    public BoundedDoubleNumberTextField(double[][] numRange)
    {
        this(0, numRange);
    }

    /**
     * 设置取值范围
     *
     * @param numRange 取值范围
     */
    public void setRange(double[][] numRange)
    {
        // A row whose lower bound exceeds its upper collapses to one point: {7, 3} becomes {7, 7},
        // changing the caller's array.
        assertValidRange(numRange);
        // The reference is stored, not a copy, so later edits to the caller's array change which
        // values are accepted.
        this.numRange = numRange;
    }

    /**
     * 取范围
     *
     * @return 范围
     */
    public double[][] getRange()
    {
        return this.numRange;
    }

    /**
     * 设置数值
     *
     * @param value 数值
     * @return 是否成功返回
     */
    public boolean setValue(double value)
    {
        // Only values inside some interval are written.
        if (validValue(value))
        {
            // oldValue is set before setText, so the document's validNumber sees an unchanged
            // value and fires valueChanged(false).
            this.oldValue = value;
            setText(String.valueOf(value));
            setCaretPosition(getDocument().getLength());
            // setText goes through NumberDocument, which can drop the text: with precision 5,
            // 0.1234567 gives seven decimals and is rejected, and tiny values such as 1.0E-5
            // contain an 'E' from invalidChar; in both cases the text differs and false is
            // returned.
            return String.valueOf(value).equals(getText());
        }
        else
        {
            return false;
        }
    }

    /**
     * 获得数值
     *
     * @return 数值
     */
    public double getValue()
    {
        try
        {
            // Empty or unparsable text yields 0, which cannot be told apart from a typed 0.
            return Double.parseDouble(getText());
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * Sets the precision value.
     * @param precision the new precision
     */
    public void setPrecision(int precision)
    {
        // Clamps to the range 0 to MAX_PRECISION: -3 becomes 0 and 20 becomes 15; precision 0 also
        // makes the document ignore a lone ".".
        if (precision < 0)
        {
            this.precision = 0;
        }
        else if (precision > MAX_PRECISION)
        {
            this.precision = MAX_PRECISION;
        }
        else
        {
            this.precision = precision;
        }
    }

    /**
     * Returns the precision.
     * @return the precision
     */
    public int getPrecision()
    {
        return precision;
    }

    /**
     * Returns the tooltip text for range.
     * @return the range tooltip
     */
    public String getTooltipTextForRange()
    {
        return res.getString("RangeError.tooltip");
    }

    /**
     * Returns the tooltip text for precision .
     * @return the precision tooltip
     */
    public String getTooltipTextForPrecision()
    {
        StringBuffer sb = new StringBuffer(res.getString("PrecisionError.tooltip"));
        // The current precision digit count is appended after the bundled message.
        sb.append(precision);
        return sb.toString();
    }

    /**
     * Returns the tooltip text for number.
     * @return the number tooltip
     */
    public String getTooltipTextForNumber()
    {
        return res.getString("NumberError.tooltip");
    }

    /**
     *Adds a InputValidListener.
     *
     * @param l the inputValid listener
     */
    public void addInputValidListener(InputValidListener l)
    {
        // The listener list keys each listener by a class object; the class is looked up once and
        // cached in the static field.
        listenerList.add((inputValidListenerClass == null ? (inputValidListenerClass = classForName("com.huawei.iview.templates.textfield.InputValidListener")) : inputValidListenerClass), l);
    }

    /**
     * Adds a valueChanged listener.
     *
     * @param l the valueChanged listener
     */
    public void addValueChangedListener(ValueChangedListener l)
    {
        listenerList.add((valueChangedListenerClass == null ? (valueChangedListenerClass = classForName("com.huawei.iview.templates.textfield.ValueChangedListener")) : valueChangedListenerClass), l);
    }
	
    /**
     * <code>focusGained</code>
     * 
     * @param e <code>FocusEvent</code>
     */
    public void focusGained(FocusEvent e)
    {
        showTipComponent(true);
    }

    /**
     * <code>focusLost</code>
     * 
     * @param e <code>FocusEvent</code>
     */
    public void focusLost(FocusEvent e)
    {
        // The tip is hidden first, whatever the text holds.
        showTipComponent(false);
        try
        {
            // Without a default, out-of-range text stays as typed.
            if (!validValue(Double.parseDouble(getText())) && setDefault)
            {
                setValue(defaultValue);
            }
        }
        catch (Exception ex)
        {
            // Empty or unparsable text makes parseDouble throw, and the default is applied here
            // instead.
            if (setDefault)
            {
                setValue(defaultValue);
            }
        }
    }

    /**
     * 设置默认值
     * 
     * @param defaultValue 默认值
     */    
    public void setDefaultValue(double defaultValue)
    {
        // A default outside every interval is ignored and leaves any earlier default in force.
        if(validValue(defaultValue))
        {
            setDefault = true;
            this.defaultValue = defaultValue;
        }
    }

    /**
     * 获得默认值
     * 
     * @return 默认值
     */
    public double getDefaultValue()
    {
        return this.defaultValue;
    }

    /**
     *确定有效数值的范围
     *
     * @return 有效数值的范围
     */
    public String getToolTipText()
    {
        // Example: {{0, 1}, {5, 5}} gives the range message followed by "[0.0, 1.0], {5.0} ".
        int length = numRange.length;
        StringBuffer sb = new StringBuffer();

        sb.append(getTooltipTextForRange());

        for (int i = 0; i < length; i++)
        {
            // Equal bounds, including rows collapsed by assertValidRange, print as a single value
            // in braces.
            if (numRange[i][0] == numRange[i][1])
            {
                sb.append("{");
                sb.append(numRange[i][0]);
                sb.append("}, ");
            }
            else
            {
                sb.append("[");
                sb.append(numRange[i][0]);
                sb.append(", ");
                sb.append(numRange[i][1]);
                sb.append("], ");
            }
        }

        // Only the comma of the last separator is removed; its space stays at the end.
        sb.deleteCharAt(sb.lastIndexOf(", "));

        return sb.toString();
    }

    /**
     * 判断待测试数是否在某个取值区间之内
     * @param value - 待测试数.
     * @return 结果
     */
    private boolean validValue(double value)
    {
        // Intervals are closed and may overlap; the first containing interval returns true, an
        // empty array gives false, and NaN fails every comparison.
        int length = numRange.length;
        double min = 0;
        double max = 0;

        for (int i = 0; i < length; i++)
        {
            //[min, max]
            min = numRange[i][0];
            max = numRange[i][1];

            if ((value >= min) && (value <= max))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * assert range is valid
     *
     * @param range range that need to be proof
     */
    private void assertValidRange(double[][] range)
    {
        // Expects a non-null array whose rows each hold at least two bounds.
        for (int i = 0; i < range.length; i++)
        {
            if (range[i][0] > range[i][1])
            {
                range[i][1] = range[i][0];
            }
        }
    }

    /**
     * 得到range[][]的最小值
     * @return 最小值
     */
    private double getMinumInRange()
    {
        int length = numRange.length;
        // Starts at the largest double, so an empty range returns Double.MAX_VALUE.
        double min = Double.MAX_VALUE;
        //得到最小值
        for (int i = 0; i < length; i++)
        {
            if (min > numRange[i][0])
            {
                min =  numRange[i][0];
            }
        }
        return min;
    }

    /**
     * 得到range[][]的最大值
     * @return 最大值
     */
    private double getMaxumInRange()
    {
        int length = numRange.length;
        // Starts at the most negative double, so an empty range returns -Double.MAX_VALUE.
        double max = -Double.MAX_VALUE;
        //得到最大值
        for (int i = 0; i < length; i++)
        {
            if (max < numRange[i][1])
            {
                max =  numRange[i][1];
            }
        }
        return max;
    }

    /**
     * 取决待测试数是否在最大范围之内
     * @param value - 待测试数.
     * @return boolean
     */
    private boolean validRange(double value)
    {
        // Tests only the hull from the smallest lower to the largest upper bound, so gaps pass:
        // with {0, 1} and {10.2, 1441.99}, 5 passes here but fails validValue; insertString uses
        // this to allow prefixes.
        double min = getMinumInRange();
        double max = getMaxumInRange();

        //在最大范围内
        if ((value >= min) && (value <= max))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /** Convenience method to fire inputValidChanged events. */
    private void fireNumberValidChanged(boolean isNumberValid)
    {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();

        // Fire the event.
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            // The array holds class-and-listener pairs, so stepping by two from the end visits
            // each listener, latest first; the class test skips ValueChangedListener entries.
            if (listeners[i] == (inputValidListenerClass == null ? (inputValidListenerClass = classForName("com.huawei.iview.templates.textfield.InputValidListener")) : inputValidListenerClass))
            {
                ((InputValidListener) listeners[i + 1]).inputValidChanged(isNumberValid);
            }
        }
    }
	
    /** Convenience method to fire valueChanged events. */
    private void fireValueChanged(boolean isValueChanged)
    {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();

        // Fire the event.
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            // Same pair walk, picking only ValueChangedListener entries.
            if (listeners[i] == (valueChangedListenerClass == null ? (valueChangedListenerClass = classForName("com.huawei.iview.templates.textfield.ValueChangedListener")) : valueChangedListenerClass))
            {
                ((ValueChangedListener) listeners[i + 1]).ValueChanged(isValueChanged);
            }
        }
    }

    /** 显示或者隐藏提示框. */
    private void showTipComponent(boolean isShow)
    {
        // The text is rebuilt from the current ranges each time, replacing any number or precision
        // message left by an earlier tip.
        tip.setText(getToolTipText());
        tip.setInvoker(this);
        tip.setVisible(isShow);

        if (isShow)
        {
            // disposeLater is called only when showing.
            tip.disposeLater();
        }

    }

    /**
     * 显示输入错误的提示框
     */
    private void showTipForNumber()
    {
        // Used for rejected characters, a lone minus when no interval is negative, and unparsable
        // text.
        String numberTip = getTooltipTextForNumber();
        tip.setText(numberTip);
        tip.setInvoker(this);
        tip.setVisible(true);
        tip.disposeLater();
    }

    /**
     * 显示精度错误的提示框
     */
    private void showTipForPrecision()
    {
        // The message includes the current precision, so it reflects any setPrecision call.
        tip.setText(getTooltipTextForPrecision());
        tip.setInvoker(this);
        tip.setVisible(true);
        tip.disposeLater();
    }

    /**
     * <code>InputValidTooltipListener</code>
     */
    private class InputValidTooltipListener implements InputValidListener
    {
        /**
         * <code>inputValidChanged</code>
         * 
         * @param b <code>boolean</code>
         */
        public void inputValidChanged(boolean b)
        {
            // Valid input hides the tip and invalid input shows the range tip; validNumber fires
            // this for every insert that reaches it and every remove.
            showTipComponent(!b);
        }

    }

    /**
     * <p>该类控制文本输入框的内容,使其为Number Text Field</p>
     */
    private static class NumberDocument extends PlainDocument
    {
        /**
         * <code>field</code>
         */
        private final BoundedDoubleNumberTextField field;

        /**
         * 构造函数
         * @param field - 使用该文档模型的文本输入框
         */
        public NumberDocument(BoundedDoubleNumberTextField field)
        {
            // Keeps the owning field to read its precision, ranges and oldValue and to fire its
            // events.
            this.field = field;
        }

        /**
         * 仅仅接受合法的数字格式.<br>
         * para:
         * @param offset - 数值输入的位置<br>
         * @param inputedString - 输入的数值<br>
         * @param dataSet - dataSet
         * @exception javax.swing.text.BadLocationException<br>
         */
        public void insertString(int offset, String inputedString, AttributeSet dataSet)
        throws BadLocationException
        {
            //去首尾空字符croped
            String croped = inputedString.trim();

            //如果存在非法字符则直接返回
            for (int i = 0; i < croped.length(); i++)
            {
                // Input is trimmed first; any character from invalidChar, the hex letters
                // including e and E, rejects the whole insert, so exponent form cannot be typed;
                // other letters pass here and fail at the parse.
                if (field.invalidChar.indexOf(croped.charAt(i)) != -1)
                {
                    field.showTipForNumber();
                    return;
                }
            }

            //精度为0并且输入字符串是“.”
            if (field.precision == 0 && ".".equalsIgnoreCase(croped))
            {
                // Ignored without a tip.
                return;
            }

            //完整的输入字符串
            String numberString = getCombinedString(offset, croped);

            //字符串是"-"
            if ("-".equals(numberString))
            {
                //取范围里面最小的数
                double minum = field.getMinumInRange();

                // numberString is the whole text after the trimmed insert; a lone "-" is kept only
                // when some interval starts below zero.
                if (0 > minum)
                {
                    super.insertString(offset, croped, dataSet);
                }
                else
                {
                    field.showTipForNumber();
                }
                return;
            }

            //字符串是"-0xx.xx"形式
            if (numberString.startsWith("-0") && (3 <= numberString.length()) && !numberString.startsWith("-0."))
            {
                // Example: text "-0" and "7" typed at offset 2 give "-07"; offset exceeds 1, so
                // the stored '0' is removed, the text becomes "-", offset moves to 1 and
                // numberString becomes "-7". Otherwise the first character of the inserted text is
                // dropped.
                if (offset > 1 || croped.length() == 0)
                {
                    // This goes through the remove override, which fires events for "-" alone,
                    // reported as invalid since it does not parse.
                    remove(1, 1);
                    offset = offset - 1;
                }
                else
                {
                    croped = croped.substring(1);
                }
                numberString = "-" + numberString.substring(2);
            }

            //if is "0xx.xx" then delete 1 number "0"
            if ((2 <= numberString.length()) && ('0' == numberString.charAt(0)) && !numberString.startsWith("0."))
            {
                // Example: text "0" and "5" typed at offset 1 give "05"; the stored zero is
                // removed and "5" is inserted at 0. Typing "0" at offset 0 before "5" drops the
                // inserted zero instead, so croped becomes empty and the text stays "5". "0." is
                // kept.
                if (offset > 0 || croped.length() == 0)
                {
                    remove(0, 1);
                    offset = offset - 1;
                }
                else
                {
                    croped = croped.substring(1);
                }
                numberString = numberString.substring(1);
            }

            int length = numberString.length();
            int dotPosition = numberString.indexOf('.');

            if (dotPosition == -1)
            {
                dotPosition = length;
            }
            // Counts digits after the point; without a point dotPosition equals length, so the
            // count is -1. Example: "1.234567" has length 8 and point at 1, 6 digits exceed
            // precision 5 and the insert is rejected.
            if ((length - dotPosition - 1) > field.precision)
            {
                field.showTipForPrecision();
                return;
            }

            double value = 0.0;
            try
            {
                value = Double.parseDouble(numberString);
            }
            catch (NumberFormatException e)
            {
                // A lone "." or "1-" fails here. Without focus, value stays 0.0 and the checks go
                // on; validNumber then fails to parse, so the insert is still dropped.
                if (field.isFocusOwner())
                {
                    field.showTipForNumber();
                    return;
                }
            }
			
            //如果是取值范围的上边界或下边界就可以继续输
            // 考虑到5,6,7,8,9这样的取值范围
            //合法性判断
            if (field.getMinumInRange() >= 1)
            {
                //5,[5,6],[7,9]的情况
                if ((value > field.getMaxumInRange()) || (value < 1))
                {
                    // When every interval starts at 1 or more, a value below 1 or above the
                    // largest bound cannot become valid: with {5, 6} and {7, 9}, "0" and "12" are
                    // both rejected.
                    field.showTipComponent(true);
                    return;
                }
            }
            if (field.getMaxumInRange() <= -1)
            {
                //-5,[-6,-5],[-9,-7]的情况
                if ((value > 0) || (value < field.getMinumInRange()))
                {
                    // Mirror case for intervals that all end at -1 or below: any positive value or
                    // one under the smallest bound is rejected; a lone "-" was already accepted
                    // above.
                    field.showTipComponent(true);
                    return;
                }
            }
			
            //如果是"-abc..."，即输入非法字符不能继续输入和进行合法性检测
            //如果是已输入小数点,还要接着输入
            if (!field.validRange(value))
            {
                // Values outside the hull always show the range tip, but some are still inserted
                // as prefixes of larger values.
                field.showTipComponent(true);
                if (value > field.getMaxumInRange())
                {
                    // Above the largest upper bound, typing more digits cannot bring it back.
                    return;
                }
                // Example: with smallest bound -5 and largest 9, "-7" is rejected because its
                // magnitude exceeds 5.
                if (Math.abs(value) > Math.abs(field.getMinumInRange()))
                {
                    return;
                }
                if (value < field.getMinumInRange())
                {
                    // Example: smallest bound 10.2, whose Double.toString is "10.2" with four
                    // characters; "10" is kept as a prefix but "10.1" is rejected.
                    if (numberString.length() >= Double.toString(field.getMinumInRange()).length())
                    {
                        return;
                    }
                }
            }

            // validNumber runs on the prospective text before it is committed, so listeners see
            // the value about to appear; unparsable text is not inserted.
            if (validNumber(numberString))
            {
                super.insertString(offset, croped, dataSet);
            }
        }

        /**
         * 移除给定的一段文本，并判断移除后的文本是否是合法的double格式
         * @param offset - 开始移除的位置.<br>
         * @param length - 移除的 字符数.<br>
         * @exception javax.swing.text.BadLocationException
         */
        public void remove(int offset, int length) throws BadLocationException
        {
            super.remove(offset, length);

            // normal syntax check
            String ops = getText(0, getLength());

            // Removal is never blocked and the result is ignored; emptying the field fires
            // input-valid false, which shows the range tip.
            validNumber(ops);
        }

        /**
         * 从给定的位置开始插入字符串 <code>s</code> 并返回最终结果
         * 这个方法很明显对于浮点数和整数都是合法的
         * @param s 要插入的文本
         * @param offset - 插入的位置.<br>
         * @return 插入后的字符串
         * @exception javax.swing.text.BadLocationException
         */
        private String getCombinedString(int offset, String s)
            throws BadLocationException
        {
            int current = getLength();
            String ops = getText(0, current);
            StringBuffer sb = new StringBuffer();

            //Return part one:0 -- start insert location.
            sb.append(ops.substring(0, offset)).append(s).append(ops.substring(offset, current));

            // Example: text "12", offset 1 and s "5" give "152".
            return sb.toString();
        }

        /**
         * 检查字符串是否是合法的数字，并触发数值及合法性变化事件
         * @param ops 待检查的字符串
         * @return 是否能解析为数字
         */
        private boolean validNumber(String ops)
        {
            try
            {
                // Parse failures, such as empty text, "-" or ".", jump to the catch below.
                double value = Double.parseDouble(ops);

                boolean isNumberValid = field.validValue(value);

                if (isNumberValid)
                {
                    boolean isValueChanged = false;

                    if (value > field.oldValue)
                    {
                        isValueChanged = true;
                    }
                    if (value < field.oldValue)
                    {
                        isValueChanged = true;
                    }
                    // After the three tests, isValueChanged is true exactly when value differs
                    // from oldValue.
                    if (value == field.oldValue)
                    {
                        isValueChanged = false;
                    }
					
                    field.fireValueChanged(isValueChanged);	
                    // oldValue moves only for in-range values, so an out-of-range intermediate
                    // does not reset the comparison.
                    field.oldValue = value;
                }
                // Fired for every parsed string, in range or not.
                field.fireNumberValidChanged(isNumberValid);

                // True means the string parsed, even when it lies outside every interval.
                return true;
            }
            catch (Exception ex)
            {
                // Unparsable text is reported as invalid, which shows the range tip.
                field.fireNumberValidChanged(false);

                return false;
            }
        }

    }

    /**
     * <code>main</code>
     * 
     * @param args <code>String[]</code>
     */
    public static void main(String[] args)
    {
        // Applies the application look-and-feel through UIStyleManager before any component is
        // built.
        UIStyleManager.setHuaweiStyle();

        // The intervals overlap and repeat; together they cover [0, 9].
        double[][] range =
        {{0, 3}, {5, 9}, {1, 9}, {5, 9}, {1, 9}, {1, 3}, {5, 9}, {1, 9}, {5, 9}, {1, 9}};

        // Long bounds, as BoundedNumberTextField takes them.
        long[][] range2 =
        {{0, 99999}, };

        BoundedDoubleNumberTextField numberTextField = new BoundedDoubleNumberTextField(4, range);

        numberTextField.setPreferredSize(new Dimension(50, 20));
        numberTextField.setText("");
        // 0.012 lies in [0, 3], so it is accepted and becomes the focus-loss fallback.
        numberTextField.setDefaultValue(0.012);

        JComponent charInputTextField = new CharInputTextField(3, 3);
        charInputTextField.setPreferredSize(new Dimension(50, 20));

        BoundedNumberTextField numberTextField1 = new BoundedNumberTextField(range2);
        numberTextField1.setPreferredSize(new Dimension(50, 20));
        numberTextField1.setText("");
        numberTextField1.setDefaultValue(12L);

        JFrame frame = new JFrame();

        frame.setSize(300, 200);

        frame.getContentPane().setLayout(new FlowLayout());

        frame.getContentPane().setLayout(new FlowLayout());

        frame.getContentPane().add(charInputTextField);
        frame.getContentPane().add(numberTextField1);
        frame.getContentPane().add(numberTextField);

        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.show();
    }

    /**
     * <code>classForName</code>
     * 
     * @param className <code>String</code>
     * @return <code>Class</code>
     */
    static Class classForName(String className)
    {
        try
        {
            // Loads the class by its fully qualified name; the checked exception is rethrown as
            // NoClassDefFoundError, so the add and fire methods need no throws clause.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * <code>inputValidListenerClass</code>
     */
    private static Class inputValidListenerClass;
    /**
     * <code>valueChangedListenerClass</code>
     */
    private static Class valueChangedListenerClass;
}
