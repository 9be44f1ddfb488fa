package com.huawei.ilmt.extern.service.trace.traceui;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.service.trace.traceui.IntegerConvDocument;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * <p>
 * 标题: 扩展整数文本  <p>
 * 功能描述: 扩展整数文本框，它具有对整数控制功能，可适用于多种基数（二进制、八进制、十进制、十六进制） <p>
 * 函数列表: 
 * <li>IntegerConvTextField()</li>
 * <li>IntegerConvTextField(int iRadix)</li>
 * <li>IntegerConvTextField(long min, long max, int iRadix)</li>
 * <li>setRadix(int iRadix)</li>
 * <li>setRange(long min, long max)</li>
 * <li>setValidConvValue(String value)</li>
 * <li>getMax()</li>
 * <li>getMin()</li>
 * <li>getValue()</li>
 * <p>
 */

public class IntegerConvTextField extends JTextField {
    
	/**
	 * min and max stay 0 until setRange or the three-argument constructor sets them. Until then
	 * getMin and getMax return 0.
	 */
	private long min;
      
	private long max;
         
    /**
     * The first two constructors leave this null. With them, setRange has to run before setRadix
     * or setValidConvValue, since both use the document directly.
     */
    private IntegerConvDocument document = null;
    
    private int iRadix = DEC;
    
    /** 二进制*/
    public static final int BIN = 2;
    
    /** 八进制*/
    public static final int OCT = 8;
    
    /** 十进制*/
    public static final int DEC = 10;
    
    /** 十六进制*/
    public static final int HEX = 16;

    /**
     * 构造函数
     */
    public IntegerConvTextField() {
        try {
            jbInit();
        } catch (Exception e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] Initialize IntegerConvTextField() error.");
        }
    }
    
    /**
     * 构造函数
     * @param iRadix 基数
     */
    public IntegerConvTextField(int iRadix) {
        // The radix is only stored here. It takes effect when setRange later creates the document.
        this.iRadix = iRadix;
        try {
            jbInit();
        } catch (Exception e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] Initialize IntegerConvTextField(int iRadix) error.");
        }
    }
    
    /**
     * 构造函数
     * @param min 整形数最小值
     * @param max 整形数最大值
     * @param iRadix 基数
     */
    public IntegerConvTextField(long min, long max, int iRadix) {
        // The document is installed before jbInit, so the focus check already has a range to test
        // against.
        document = new IntegerConvDocument(min,max, iRadix);
        this.min = min;
        this.max = max;
        this.iRadix = iRadix;
        setDocument(document);
        try {
            jbInit();
        } catch (Exception e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
            		"[Trace] Initialize IntegerConvTextField(long min, long max, int iRadix) error.");
        }
    }

  /**
   * <p>
   * 功能描述：设置基数 <p>
   * @param iRadix int 基数
   */
  public void setRadix(int iRadix) {
        document.setRadix(iRadix);
        this.iRadix = iRadix;
    }
    
    /**
   * <p>
   * 功能描述：设置接纳有效数值的范围 <p>
   * @param min long 接纳数值的下限
   * @param max long 接纳数值的上限
   */
    public void setRange(long min, long max) {
        this.min = min;
        this.max = max;
        // The first call creates the document with the current radix. Later calls update the range
        // in place, and the document is reinstalled either way.
        if (null == document) {
            document = new IntegerConvDocument(min, max, iRadix);
        } else {
            document.setRange(min, max);
        }
        setDocument(document);
    }
    
    /**
     * 设置有效的数值
     * @param value 数值
     */
    public void setValidConvValue(String value) {
        // Null or empty input is traced and ignored, and the text is left as it was.
        if (null == value || "".equals(value)) {
            DebugTracer.trace(
            		DebugTracer.DEBUG_TRACE,
            		"[Trace] IntegerConvTextField",
            		"public void setValidConvValue(String value)",
            		new StringBuffer().append("Param value error.").append(value).toString());
            return;
        }
        
        // A value outside the range is dropped silently and the text is not changed. Only the
        // document's formatted form is displayed.
        if (document.isInRange(value)) {
            setText(document.format(value));
        }
    }
    /**
   * <p>
   * 功能描述：获得整型数的最大值<p>
   * @see #setValidConvValue #setRadix #setRange
   */
    public long getMax() {
        return max;
    }
   /**
   * <p>
   * 功能描述：获得接纳数值的下限<p>
   * @see #setValidConvValue #setRadix #setRange
   */ 
    public long getMin() {
        return min;
    }
   /**
   * <p>
   * 功能描述：获得此文本框当前表示的具体数值 <p>
   */
    public long getValue() {
        String strValue = getText();
        // Blank text returns -1, which callers cannot tell apart from a parsed -1.
        if (0 == strValue.trim().length()) {
            DebugTracer.trace(
            		DebugTracer.DEBUG_TRACE,
            		"[Trace] IntegerConvTextField",
            		"public long getValue()",
            		"Text content is null.");
            return -1;
        }
        
        // The text is parsed in the current radix, so "ff" at radix 16 gives 255. Text that does
        // not parse throws NumberFormatException to the caller.
        return Long.parseLong(getText(), iRadix);
    }
    
    private void jbInit() throws Exception {
        this.addFocusListener(
                new FocusAdapter() {
                    public void focusLost(FocusEvent e) {
                        this_focusLost(e);
                    }
                });
    }
    
    /**
     * When focus leaves, out-of-range text is cleared. Without a document the text is kept.
     */
    final void this_focusLost(FocusEvent e) {
        if (null != document && !document.isInRange(getText().trim(), iRadix)) {
            setText("");
        }
    }
}
