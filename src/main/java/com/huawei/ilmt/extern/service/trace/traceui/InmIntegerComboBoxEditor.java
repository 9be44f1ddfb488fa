/*
 * Provides a combo box editor whose editing component is an integer text field that works in
 * binary, octal, decimal or hexadecimal. Every ComboBoxEditor method delegates to the single field
 * the editor holds, so listeners, selection, range and validation mode all act on that field. The
 * constructors and setters check their arguments only by writing debug traces, and questionable
 * values still reach the field unchanged. getItem returns the trimmed text as a String rather than
 * a parsed number.
 */
package com.huawei.ilmt.extern.service.trace.traceui;

import com.huawei.ilmt.extern.common.utilcomponent.RadixIntTextField;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;

/**
 * <p>
 * 标题: 整数Editor  <p>
 * 功能描述: Editor类，它具有对整数控制功能，可适用于多种基数（二进制、八进制、十进制、十六进制） <p>
 * 函数列表: 
 * <li>InmIntegerComboBoxEditor( long min, long max，int radix)</li>
 * <li>setValueRange(int minValue, int maxValue)</li>
 * <li>addActionListener(ActionListener listener)</li>
 * <li>getEditorComponent()</li>
 * <li>getItem()</li>
 * <li>removeActionListener(ActionListener listener)</li>
 * <li>selectAll()</li>
 * <li>setItem(Object anObject)</li>
 * <li>setValidateMode(int validateMode)</li>
 * <p>
 */
public class InmIntegerComboBoxEditor implements ComboBoxEditor {

    /**
     * Every constructor assigns this before any other method can use it; getEditorComponent
     * returns it, and the other methods forward to it.
     */
    private RadixIntTextField intTextField = null;
    
    /**
     * These four radices are the only ones the three-argument constructor accepts without writing
     * a trace.
     */
    private static final int BIN_2 = 2;
    
    private static final int OCT_8 = 8;
    
    private static final int DEC_10 = 10;
    
    private static final int HEX_16 = 16;
    
    /**
     * Range and radix are left to whatever the no-argument RadixIntTextField constructor sets.
     */
    public InmIntegerComboBoxEditor() {
    	intTextField = new RadixIntTextField();
    }
    
    /**
     * 构造函数
     * @param min 整数控件所能接纳的整数最小值
     * @param max 整数控件所能接纳的整数最大值
     * @param radix 基数
     */
    public InmIntegerComboBoxEditor(long min, long max, int radix) {
    	// A negative bound is traced but not rejected, so the field still receives it.
    	if(0 > min) {
    		DebugTracer.trace(
	    			DebugTracer.DEBUG_TRACE,
	    			"[Trace] InmIntegerComboBoxEditor",
	    			"public InmIntegerComboBoxEditor(long min, long max, int radix)",
	    			"the param min < 0");
    	}
    	
    	if(0 > max) {
    		DebugTracer.trace(
	    			DebugTracer.DEBUG_TRACE,
	    			"[Trace] InmIntegerComboBoxEditor",
	    			"public InmIntegerComboBoxEditor(long min, long max, int radix)",
	    			"the param max < 0");
    	}
    	
    	// Only 2, 8, 10 and 16 pass silently; any other radix, for example 3, is traced and still
    	// handed to the field.
    	if(BIN_2 != radix && OCT_8 != radix && DEC_10 != radix && HEX_16 != radix) {
    		DebugTracer.trace(
	    			DebugTracer.DEBUG_TRACE,
	    			"[Trace] InmIntegerComboBoxEditor",
	    			"public InmIntegerComboBoxEditor(long min, long max, int radix)",
	    			"the param radix is error");
    	}
    	
        intTextField = new RadixIntTextField(min, max, radix);
    }
    
    /**
     * 构造函数
     * @param minValue int 接纳的整数最小值
     * @param maxValue int 接纳的整数最大值
     */
    public InmIntegerComboBoxEditor(int minValue, int maxValue) {    
    	if(0 > minValue) {
    		DebugTracer.trace(
	    			DebugTracer.DEBUG_TRACE,
	    			"[Trace] InmIntegerComboBoxEditor",
	    			"public InmIntegerComboBoxEditor(int minValue, int maxValue)",
	    			"the param minValue < 0");
    	}
    	
    	if(0 > maxValue) {
    		DebugTracer.trace(
	    			DebugTracer.DEBUG_TRACE,
	    			"[Trace] InmIntegerComboBoxEditor",
	    			"public InmIntegerComboBoxEditor(int minValue, int maxValue)",
	    			"the param maxValue < 0");
    	}
    	
    	// Builds the field with its no-argument constructor, then applies the range through
    	// setRange, so the radix is whatever that constructor sets.
    	intTextField = new RadixIntTextField();
        intTextField.setRange(minValue, maxValue);
    }

    /**
	 * <p>
	 * 功能描述：设置接纳的整型的范围 <p>
	 * @param minValue int 开始范围
	 * @param maxValue int 结束范围
	 */
    public void setValueRange(int minValue, int maxValue) {   
    	if(0 > minValue) {
    		DebugTracer.trace(
	    			DebugTracer.DEBUG_TRACE,
	    			"[Trace] InmIntegerComboBoxEditor",
	    			" public void setValueRange(int minValue, int maxValue)",
	    			"the param minValue < 0");
    	}
    	
    	if(0 > maxValue) {
    		DebugTracer.trace(
	    			DebugTracer.DEBUG_TRACE,
	    			"[Trace] InmIntegerComboBoxEditor",
	    			" public void setValueRange(int minValue, int maxValue)",
	    			"the param maxValue < 0");
    	}
    	
        // The range is forwarded to the field after the traces, and negative values reach it
        // unchanged.
        intTextField.setRange(minValue, maxValue);
    }
    
    /**
	 * <p>
	 * 功能描述：添加ActionListener <p>
	 * @param listener ActionListener 事件监听器
	 */
    public void addActionListener(ActionListener listener) {
    	// A null listener is traced and then still forwarded to the field.
    	if(null == listener) {
    		DebugTracer.trace(
	    			DebugTracer.DEBUG_TRACE,
	    			"[Trace] InmIntegerComboBoxEditor",
	    			" public void addActionListener(ActionListener listener)",
	    			"the param listener is null");
    	}
    	
        intTextField.addActionListener(listener);
    }
    
    /**
	 * <p>
	 * 功能描述：获得编辑器组件 <p>
	 */
    public Component getEditorComponent() {
        return intTextField;
    }
    
    /**
	 * <p>
	 * 功能描述：获得文本内容 <p>
	 */
    public Object getItem() {
        // Returns the field's text trimmed of surrounding whitespace; no parsing or radix
        // conversion happens here.
        return intTextField.getText().trim();
    }
    
    /**
	 * <p>
	 * 功能描述：移除ActionListener <p>
	 */
    public void removeActionListener(ActionListener listener) {
    	if(null == listener) {
    		DebugTracer.trace(
	    			DebugTracer.DEBUG_TRACE,
	    			"[Trace] InmIntegerComboBoxEditor",
	    			"public void removeActionListener(ActionListener listener)",
	    			"the param listener is null");
    	}
    	
        intTextField.removeActionListener(listener);
    }
    
    /**
	 * <p>
	 * 功能描述：全选组件上的文本 <p>
	 */
    public void selectAll() {
        intTextField.selectAll();
    }

    /**
	 * <p>
	 * 功能描述：设置文本内容 <p>
	 */
    public void setItem(Object anObject) {
    	
    	// Items are shown through toString. A null item is traced and leaves the current text
    	// unchanged, so setItem(null) does not clear the field.
    	if(null != anObject) {
    		intTextField.setText(anObject.toString());
    	}
    	else {
    		DebugTracer.trace(
    			DebugTracer.DEBUG_TRACE,
    			"[Trace] InmIntegerComboBoxEditor",
    			"  public void setItem(Object anObject)",
    			"the param anObject is null");
    	}
    }
    
    /**
	 * <p>
	 * 功能描述：文本接纳的状态 <p>
	 * @param validateMode int 规定文本内容的状态
	 */
    public void setValidateMode(int validateMode) {
    	// Only a negative mode is traced; the value is forwarded either way, and the field defines
    	// what it means.
    	if(0 > validateMode) {
    		DebugTracer.trace(
	    			DebugTracer.DEBUG_TRACE,
	    			"[Trace] InmIntegerComboBoxEditor",
	    			" public void setValidateMode(int validateMode)",
	    			"the param validateMode < 0");
    	}
    	
        intTextField.setValidateMode(validateMode);
    }
}
