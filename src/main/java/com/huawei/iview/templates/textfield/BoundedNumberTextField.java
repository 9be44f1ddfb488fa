/*
 * Provides a Swing text field that accepts only whole numbers and reports whether the value falls
 * inside one of several inclusive [min, max] ranges. A nested PlainDocument screens every
 * insertion: it splices the new text into the current content, rejects malformed or out-of-span
 * input, and asks the owning field to validate and fire events. Listeners sit in the inherited
 * listener list, keyed by lazily loaded Class objects, and an internal listener shows the tip
 * whenever validity turns false. Focus changes show or hide the tip and, once a default has been
 * set, replace invalid text with it on focus loss.
 */
package com.huawei.iview.templates.textfield;

import com.huawei.iview.framework.lookandfeel.UIStyleManager;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * <p>
 * BoundedNumberTextField只接受非负或非正的范围内的数字字符。
 * 增加设置输入数据的范围功能。
 * 通过getRange方法，取得范围。通过setRange方法，设置范围，setRange的参数为long[][]类型
 * </p> 
 * 数据范围分两类：
 * 一、负数为主，取值为如下范围：{{负.MaxValue, 负数1},{负数2，负数n}}（负数n不能小于负数1。此条件由内部调整，确保不发生误解。）
 * 二、正数为主，取值为如下范围：{{1, 正数1},{正数2，Max}}（正数n不能小于正数1。此条件由内部调整，确保不发生误解。）
 * 此类只允许数据以上范围为主的输入
 * @see Document
 */
public class BoundedNumberTextField extends JTextField implements FocusListener{

    /**
     * Loaded once when the class initialises; a missing bundle makes class initialisation fail
     * with MissingResourceException.
     */
    private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.templates.textfield.Res");

    public static final String DEFAULTKEY = "DEFAULT";
    
    /** 
     * 构造默认的BoundedNumberTextField实例。
     * 
     * @return  默认配置的BoundedNumberTextField实例。
     */
    public static BoundedNumberTextField getBoundedNumberTextFieldInstance(){
        // Delegates with DEFAULTKEY, so both factory methods build the same field.
        return getBoundedNumberTextFieldInstance(DEFAULTKEY);
    }

    /** 
     * 获得输入框允许显示的宽度（列数值）。
     * 
     * @return  显示的宽度（列数值）。
     */
    private static int getColumn() {
        return 0;
    }

    /** 
     * 获得输入框输入数值的范围。
     * 
     * @return  输入框输入数值的范围。
     */
    private static long[][] getNumberRange() {
        // Mixed-sign range: its minimum -5 and maximum 999 put inserts on the mixed branch of
        // NumberDocument.insertString.
        return new long[][]{{-5,5},{200,999}};
    }
    
    /** 
     * 构造一个默认的BoundedNumberTextField实例。
     * 
     * @return  默认的BoundedNumberTextField实例。
     */
    public static BoundedNumberTextField getBoundedNumberTextFieldInstance(String key) {
        int column = getColumn();
        long[][] numRange = getNumberRange();
        
        return new BoundedNumberTextField(column, numRange);
    }

    /** 
     * 构造一个新的BoundedNumberTextField，它将可以接收用户输入的指定范围的数据，同时使用指定的文本列数初始化它。
     * 
     * @param column    在TextField中用于表示一行文本的列数。
     * @param numRange  在textField中允许输入的数据范围。
     */
    public BoundedNumberTextField(int column, long[][] numRange) {
        // The document is installed before the range is set. insertString reads the range through
        // its owner, so no text may go in before setRange runs.
        super(column);
        Document doc = new NumberDocument(this);
        this.setDocument(doc);
        
        // Any pair whose lower bound exceeds its upper bound is rewritten in the caller's own
        // array before it is stored.
        assertValidRange(numRange);
        
        this.setRange(numRange);
        // The field listens to its own focus events to show and hide the tip and to apply the
        // default.
        this.addFocusListener(this);
        // Registered first, so every validity event also drives the tip.
        this.addInputValidListener(new InputValidTooltipListener());
    }
    
    /** 
     * 构造一个新的BoundedNumberTextField，它将可以接收用户输入的指定范围的数据。
     * 
     * @param numRange  在TextField中允许输入的数据范围。
     */
    public BoundedNumberTextField(long[][] numRange) {
        this(0, numRange);
    }

    /** 
     * 设置输入数据的范围。
     * 
     * @param numRange 新的范围。
     */
    public void setRange (long[][] numRange) {
        assertValidRange(numRange);
        // Stores the caller's array itself; later changes to that array change the accepted
        // values.
        this.numRange = numRange;
    }

    /** 
     * 获得输入数据的范围。
     * 
     * @return 输入数据的范围。
     */
    public long[][] getRange () {
        return numRange;
    }

    /** 
     * 设置输入数据框中的数据值。
     * 
     * @param value 需要设置的数值。
     * @return      返回设置是否成功。
     */
    public boolean setValue(long value) {
        // Values outside every range are refused without touching the text.
        if (validValue(value)) {
            // oldValue is updated before setText. The document check that setText triggers then
            // compares against the new value, so listeners are told the value did not change.
            oldValue = value;
            setText(String.valueOf(value));
            // Places the caret after the last character of the new text.
            setCaretPosition(getDocument().getLength());
            return true;
        }else{
            return false;
        }
    }
    
    /** 
     * 获得输入数据框中的数据值。
     * 
     * @return  输入数据框中的数据值。
     */
    public long getValue() {
        long value = 0;
        try {
            // Empty or non-numeric text yields 0, which a caller cannot tell apart from a real 0.
            value = Long.parseLong(getText());
        } catch (Exception e) {
            value = 0;
        }
        return value;
    }

    /** 
     * 增加用户输入数据的合法性监听器。
     * 
     * @param l 待增加的合法性监听器。
     */
    public void addInputValidListener(InputValidListener l) {
        // Add the listener to the eventlistener list
        listenerList.add(((inputValidListenerClass == null) ?
                inputValidListenerClass = loadClass("com.huawei.iview.templates.textfield.InputValidListener"):
                inputValidListenerClass), l);
    }

    /** 
     * 增加输入数据框中的数值变化监听器。
     * 
     * @param l 待增加的数值变化监听器。
     */
    public void addValueChangedListener(ValueChangedListener l) {
        // Add the listener to the eventlistener list
        listenerList.add(((valueChangedListenerClass == null) ?
                valueChangedListenerClass = loadClass("com.huawei.iview.templates.textfield.ValueChangedListener"):
                valueChangedListenerClass), l);
    }

    /** 
     * Invoked when a component gains the keyboard focus.
     * 
     * @param event  待处理的 FocusEvent。
     */
    public void focusGained(FocusEvent event) {
        // Show the TipComponent
        showTipComponent(true); 
    }

    /** 
     * Invoked when a component loses the keyboard focus.
     * 
     * @param event  待处理的 FocusEvent。
     */
    public void focusLost(FocusEvent event) {
        // Hide the TipComponent
        showTipComponent(false);
        
        // Runs after the tip is hidden. Text that parses but lies outside every range, or text
        // that does not parse, is replaced only when setDefaultValue has succeeded before.
        try {
            long value = Long.parseLong(getText());
            boolean isValid = validValue(value);
            if (!isValid && setDefault) {
                // setValue checks the default against the current range again; if the range
                // changed since, it returns false and the text is left as it is.
                setValue(defaultValue);
            }
        } catch (Exception e) {
            if (setDefault) {
                setValue(defaultValue);
            }
        }
    }
    
    /** 
     * 指定默认值。
     * 当输入数据的范围（range）发生变化时，需要重新调用setDefaultValue。
     * 
     * @param defaultValue  默认值。
     */
    public void setDefaultValue(long defaultValue) {
        // A default outside every range is ignored, and setDefault keeps its earlier state.
        if(validValue(defaultValue)) {
            this.setDefault = true;
            this.defaultValue = defaultValue;
        }
    }
    
    /** 
     * 获得默认值。
     * 
     * @return  默认值。
     */
    public long getDefaultValue() {
        return this.defaultValue;
    }
    
    /** 
     * Returns the tooltip string.
     * 
     * @return  列出允许输入范围的提示文本。
     */
    public String getToolTipText() {
        // Builds the range prefix from the resource bundle, then lists each pair: a pair with
        // equal bounds prints as a single value in braces, others as a bracketed interval.
        int numRangeLength = numRange.length;
        StringBuffer toolTipText = new StringBuffer();
        
        toolTipText.append(getTooltipTextForRange());        
        for (int i = 0; i < numRangeLength; i++) {
            if (numRange[i][0] == numRange[i][1]) {
                toolTipText.append("{");
                toolTipText.append(numRange[i][0]);
                toolTipText.append("}, ");
            } else {
                toolTipText.append("[");
                toolTipText.append(numRange[i][0]);
                toolTipText.append(", ");
                toolTipText.append(numRange[i][1]);
                toolTipText.append("], ");
            }
        }
        // Removes only the comma of the final separator, so the space stays. Example: range
        // {{10,10},{30,50}} gives the prefix, then "{10}, [30, 50] ".
        toolTipText.deleteCharAt(toolTipText.lastIndexOf(", "));
        return toolTipText.toString();
    }
    
    /** 
     * 获得当输入数值范围错误时的提示。
     * 
     * @return  输入数值范围错误时的提示。
     */
    public String getTooltipTextForRange() {
        return res.getString("RangeError.tooltip");
    }
    
    /** 
     * 获得当非数值输入时的提示。
     * 
     * @return  非数值输入时的提示。
     */
    public String getTooltipTextForNumber() {
        return res.getString("NumberError.tooltip");
    }
    
    ////////////////////////
    // Private
    ////////////////////////
    
    private static class NumberDocument extends PlainDocument {
        /**
         * Kept so each insert can read the owner's range, show its tips and fire its events.
         */
        private final BoundedNumberTextField owner;
        
        /** 
         * 构造一个新的，按照实参指定的owner初始化的NumberDocument。
         * 
         * @param owner 拥有者——指数字监视器的引用。
         */
        public NumberDocument (BoundedNumberTextField owner) {
            super();
            this.owner = owner;
        }
        
        /** 
         * 向Document插入指定数据。
         * 
         * @param offs      插入数据的偏移。
         * @param newStr    新插入数据。
         * @param attr      插入数据的属性。
         * 
         * @throws BadLocationException    如果不是代表到Document模型的有效位置。
         * @see   Document
         */
        public void insertString(int offs, String newStr, AttributeSet attr)
        throws BadLocationException {
            //1、清理掉首位两端的空白字符。
            newStr = newStr.trim();

            //2、检查是否为合法数字
            String insertString = getCombinedString(offs, newStr);
            //如果是输入'-'，插入
            if ("-".equals(insertString)) {
                // A lone "-" is allowed only when the combined text would be exactly "-" and some
                // range starts below zero, since SMALLVALUEINDEX is 0.
                long minValue = owner.getMinumInRange();
                if ((SMALLVALUEINDEX > minValue)) {
                    super.insertString(offs, newStr, attr);
                } else {
                    owner.showTipForNumber();
                }
                return;
            }

            //如果是输入"-0", 过滤掉
            if (insertString.startsWith("-0")) {
                // Rejects a minus sign followed by zero, such as "-0" or "-05".
                return;
            }

            //如果首位是'0'
            if ((2 <= insertString.length()) && (insertString.charAt(0) == '0')){
                // Rejects a leading zero in any text of two or more characters, so "0" alone is
                // accepted but "05" is not.
                return;
            }

            //当前的输入是否再可接受的范围内
            long sum = 0;
            try {
                // Parses the whole spliced text, not only the inserted part.
                sum = Long.parseLong(insertString);
            }catch(NumberFormatException e) {
                // When the field lacks focus, sum stays 0 and the checks below run on 0.
                if (owner.isFocusOwner()) {
                    owner.showTipForNumber();
                    return;
                }
            }
            
            // Every range starts at 1 or above. Any sum from 1 to the overall maximum may be
            // typed, so partial entries such as "2" on the way to "200" are let in.
            if (owner.getMinumInRange() >= BIGVALUEINDEX){
                if ((sum > owner.getMaxumInRange()) || (sum < BIGVALUEINDEX)) {
                    owner.showTipComponent(true);
                    return;
                }
            }else if (owner.getMaxumInRange() <= -BIGVALUEINDEX){
                // Every range ends at -1 or below. Sums from the overall minimum up to 0 are
                // allowed.
                if ((sum > 0) || (sum < owner.getMinumInRange())) {
                    owner.showTipComponent(true);
                    return;
                }
            }else if (!owner.validRange(sum)){
                owner.showTipComponent(true);
                return;
            }
            
            //3、合法，插入数据
            if (validNumber(insertString)) {
                super.insertString(offs, newStr, attr);
            }
            
            return;
        }

        /** 
         * 从Document删除指定的所有数据。
         * 
         * @param    offs    删除数据的偏移。
         * @param    len     删除数据的长度。
         * 
         * @throws BadLocationException    如果不是代表到Document模型的有效位置。
         * @see   Document
         */
        public void remove(int offs, int len) throws BadLocationException {
            // After removal, the remaining text is checked only to fire events; the result is
            // ignored, so a deletion is never refused.
            super.remove(offs, len);
            
            //验证更新后的值
            validNumber(getText(0, getLength()));
        }

        /** 
         * 按照指定的偏移合并Document中原来的数据串和待插入的数据串。
         * 
         * @param    offs    待插入数据的偏移。
         * @param    tail    待插入的数据串。
         * @return           合并后产生的新的数据串。
         * 
         * @throws BadLocationException    如果不是代表到Document模型的有效位置。
         * @see   Document
         */
        private String getCombinedString(int offs, String tail)
        throws BadLocationException {
            String headPrev = getText(0, getLength());
            // Example: text "12", offs 1 and tail "5" give "152".
            String headNext = headPrev.substring(0, offs) + tail + headPrev.substring(offs, getLength());
            return headNext;
        }

        /** 
         * 验证当前插入的数据是否为数字，如果是，则判断此数据是否在允许的范围内。
         * 
         * @param    num    当前插入的数据串。
         * @return          如果此数据为数字，返回true，否则返回false。
         */
        private boolean validNumber(String num) {
            try {
                long value = Long.parseLong(num);
                // Checks membership in an actual range, which is stricter than the span check in
                // insertString.
                boolean isValid = owner.validValue(value);
                if (isValid) {
                    // Value events fire only for in-range values; a change is reported against
                    // oldValue, which only setValue updates.
                    owner.fireValueChanged(value != owner.oldValue);
                }
                // Fired for every parsed value, valid or not, so listeners get repeated events and
                // must track state themselves.
                owner.fireNumberValidChanged(isValid);
            } catch (Exception e) {
                owner.fireNumberValidChanged(false);
                return false;
            }
            
            return true;
        }
    }
    
    /**
     * The listener list stores class and listener pairs, so the loop steps back two slots at a
     * time, checks the class slot and casts the slot after it. Listeners are called last-added
     * first.
     */
    private void fireNumberValidChanged(boolean isValid) {
        // define an array for storing listeners
        Object[] listeners = listenerList.getListenerList();
        
        // we made the array with listenerClass & listener, so if we iterate
        // through the array as steps of 2, we can access listeners.
        for (int i = listeners.length - 2; i >= 0; i=i-2) {
            if (listeners[i] == ((inputValidListenerClass == null) ?
                  inputValidListenerClass = loadClass("com.huawei.iview.templates.textfield.InputValidListener"):
                  inputValidListenerClass)) {
                ((InputValidListener)listeners[i+1]).inputValidChanged(isValid);
            }
        }
    }

    /**
     * Uses the same pair walk as fireNumberValidChanged, matching the value-changed listener
     * class.
     */
    private void fireValueChanged(boolean isChanged) {
        // define an array for storing listeners
        Object[] listeners = listenerList.getListenerList();
        
        // we made the array with listenerClass & listener, so if we iterate
        // through the array as steps of 2, we can access listeners.
        for (int i = listeners.length - 2; i >= 0; i=i-2) {
            if (listeners[i] == ((valueChangedListenerClass == null) ?
                  valueChangedListenerClass = loadClass("com.huawei.iview.templates.textfield.ValueChangedListener"):
                  valueChangedListenerClass)) {
                ((ValueChangedListener)listeners[i+1]).ValueChanged(isChanged);
            }
        }
    }

    /**
     * One tip per field, reused for the range text and the number text.
     */
    private TipComponent tip = new TipComponent();
    /**
     * Set to true only by a successful setDefaultValue and never set back to false.
     */
    private boolean setDefault = false;
    private long defaultValue = 0;
    
    private void showTipComponent(boolean isShow) {
        // Rebuilds the text from the current range each time, so the tip reflects a range set
        // later through setRange.
        tip.setText(getToolTipText());
        tip.setInvoker(this);
        tip.setVisible(isShow);
        if (isShow) {
            // disposeLater is called only when the tip is shown.
            tip.disposeLater();
        }
    }
    
    private void showTipForNumber() {
        tip.setText(getTooltipTextForNumber());
        tip.setInvoker(this);
        tip.setVisible(true);
        tip.disposeLater();
    }

    /**
     * Used as plain numeric thresholds 0 and 1 in insertString, not as array indexes.
     */
    public static final int SMALLVALUEINDEX = 0;
    public static final int BIGVALUEINDEX = 1;
    
    /**
     * A one-pixel empty margin around a line in the table grid colour.
     */
    public static Border FOCUS_BORDER = BorderFactory.createCompoundBorder(new EmptyBorder(1, 1, 1, 1), new LineBorder(UIManager.getColor("Table.gridColor")));
    /**
     * The same margin around a red line.
     */
    public static Border ERROR_BORDER = BorderFactory.createCompoundBorder(new EmptyBorder(1, 1, 1, 1), new LineBorder(Color.red));
    
    /**
     * Null until the constructor calls setRange. Each element is a {min, max} pair with both
     * bounds inclusive.
     */
    private long[][] numRange = null;
    /**
     * Last value accepted by setValue; it starts at 0.
     */
    private long oldValue;
    
    /**
     * Linear scan over the pairs with inclusive bounds; an empty range array gives false. With
     * {{-5,5},{200,999}}, 200 is valid and 6 is not.
     */
    private boolean validValue(long value) {
        boolean valid = false;
        int numRangeLength = numRange.length;
        for (int i = 0; i < numRangeLength; i++) {
            long min = numRange[i][0];
            long max = numRange[i][1];
            if ((value >= min) && (value <= max)) {
                valid = true;
                break;
            }
        }
        
        return valid;
    }
    
    /**
     * Raises a reversed pair's upper bound to its lower bound. Example: {9,3} becomes {9,9} and
     * accepts only 9.
     */
    private void assertValidRange(long[][] numRange) {
        int numRangeSize = numRange.length;
        
        for (int i = 0; i < numRangeSize; i++) {
            if (numRange[i][0] > numRange[i][1]) {
                numRange[i][1] = numRange[i][0];
            }
        }
    }
    
    /**
     * Smallest lower bound over all pairs; with {{-5,5},{200,999}} it is -5. An empty array yields
     * Long.MAX_VALUE.
     */
    private long getMinumInRange () {
        int numRangeLength = numRange.length;
        long temp = Long.MAX_VALUE;
        for (int i = 0; i < numRangeLength; i++) {
            if (temp > numRange[i][0]) {
                temp = numRange[i][0];
            }
        }
        return temp;
    }

    /**
     * Largest upper bound over all pairs; with {{-5,5},{200,999}} it is 999. An empty array yields
     * Long.MIN_VALUE.
     */
    private long getMaxumInRange () {
        int numRangeLength = numRange.length;
        long temp = Long.MIN_VALUE;
        for (int i = 0; i < numRangeLength; i++) {
            if (temp < numRange[i][1]) {
                temp = numRange[i][1];
            }
        }
        return temp;
    }

    /**
     * Tests the whole span, including gaps between ranges.
     */
    private boolean validRange (long num) {
        long min = getMinumInRange();
        long max = getMaxumInRange();
        if ((num >= min) && (num <= max)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the range tip when input turns invalid and hides it when it becomes valid.
     */
    private class InputValidTooltipListener implements InputValidListener {
        public void inputValidChanged(boolean valid) {
            showTipComponent(!valid);
        }
    }
    
    ///////////////////////////////
    // for value changed
    ///////////////////////////////
    //
    // Create a variable for the listener classes.  
    // They will be loaded the first time addXXXListener() 
    // or fireXXX() is called.
    static Class inputValidListenerClass;
    /**
     * Static, so the Class objects are shared by every field instance once loaded.
     */
    static Class valueChangedListenerClass;
    
    
    ////////////////
    // for test
    ////////////////
    
    public static void main (String args[]) {
        // Demo entry point: the constructor range is replaced at once by setRange, and two buttons
        // follow the validity and value-changed events.
        UIStyleManager.setHuaweiStyle();
        
        final JFrame f = new JFrame();
        f.setSize(400, 250);
        ScreenToolKit.centerLocateToScreen(f);
        final JButton b1 = new JButton ("Valid");
        final JButton b2 = new JButton ("Changed");
        b2.setEnabled(false);
        BoundedNumberTextField bf = new BoundedNumberTextField(new long[][]{{-5,1},{200,999}});
        bf.setRange(new long[][]{{10,10},{30,50},{70,90},{100,100},{120,234}});
        
        bf.addInputValidListener(new InputValidListener() {
            boolean _valid;
            public void inputValidChanged(boolean valid){
                // Remembers the last state, so the button is touched only when validity flips.
                if (_valid != valid) {
                    _valid = valid;
                    b1.setEnabled(valid);
                }
            }
        });
        bf.addValueChangedListener(new ValueChangedListener() {
            boolean _change;
            public void ValueChanged(boolean change){
                // The button is enabled only while the typed value is in range and differs from
                // oldValue.
                if (_change != change) {
                    _change = change;
                    b2.setEnabled(change);
                }
            }
        });

        JPanel p = new JPanel();
        // Three rows: field, validity button, change button.
        p.setLayout(new GridLayout(3, 1));
        bf.setSize(200, 20);
        p.add(bf, 0);
        p.add(b1, 1);
        p.add(b2, 2);
        f.getContentPane().add(p);
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.show();
    }
    
    
    //////////////////////
    // for compiler
    //////////////////////

    /** Loads the class with the given name. */
    static Class loadClass(String className) {
        try {
            // Resolves the listener interface by name so it can serve as the key in the listener
            // list.
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // Turns a missing class into an unchecked error, so callers need no checked-exception
            // handling.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
