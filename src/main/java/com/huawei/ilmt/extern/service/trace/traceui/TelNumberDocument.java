package com.huawei.ilmt.extern.service.trace.traceui;

import com.huawei.iview.util.DebugTracer;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * <p>
 * 标题: 电话号码Document <p>
 * 功能描述: 控制输入框的内容是一个电话号码 <p>
 * 函数列表: 
 * <li>TelNumberDocument() </li>
 * <li>TelNumberDocument(int defindedInputStrLength)</li>
 * <li>TelNumberDocument(String inputStrScope, int defindedInputStrLength)</li>
 * <li>TelNumberDocument(String definedSpecialChars)</li>
 * <li>TelNumberDocument(int defindedInputStrLength,String definedSpecialChars)</li>
 * <li>insertString(int offset, String str, AttributeSet a)</li>
 * <p>
 */
public final class TelNumberDocument extends PlainDocument {

	/**
	 * 手机
	 */
	public static final int TEL_MOBILE = 11;
		
	/**
	 * 固定电话
	 */
	public static final int TEL_FIX = 12;
	
	/**
	 * 输入框接纳的字符串最大长度
	 */
	private int defindedInputLength = CONSTANT;
	
	/**
	 * 定义的字符域
	 */
	private String definedStrScope = "0123456789";
	
	/**
	 * This is the default maximum length when no length is passed to a constructor.
	 */
	private static final int CONSTANT = 15;

    /**
     * 构造函数
     */
    public TelNumberDocument() {
       super();
    }
    
    /**
     * 构造函数
     * @param inputStrScope String 输入框输入数字的范围
     * @param defindedInputStrLength int 接纳的字符串最大长度
     */
    public TelNumberDocument(String inputStrScope, int defindedInputStrLength) {
    	// These checks only trace. A null scope is still stored and makes insertString throw at
    	// the indexOf lookup.
    	if(null == inputStrScope) {
    		DebugTracer.trace(
	    			DebugTracer.DEBUG_TRACE,
	    			"[Trace] TelNumberDocument",
	    			" public TelNumberDocument(String inputStrScope, int defindedInputStrLength)",
	    			"the param inputStrScope is null");
    	}
    	
    	if(0 > defindedInputStrLength){
    		DebugTracer.trace(
	    			DebugTracer.DEBUG_TRACE,
	    			"[Trace] TelNumberDocument",
	    			" public TelNumberDocument(String inputStrScope, int defindedInputStrLength)",
	    			"the param defindedInputStrLength < 0");
    	}
    	
    	// This replaces the digit set entirely, so digits are accepted only if the given scope
    	// lists them.
    	definedStrScope = inputStrScope;
        defindedInputLength = defindedInputStrLength;
    }
    
    /**
     * 构造函数
     * @param defindedInputStrLength int 接纳的字符串最大长度
     */
    public TelNumberDocument(int defindedInputStrLength) {
    	if(0 > defindedInputStrLength) {
    		DebugTracer.trace(
	    			DebugTracer.DEBUG_TRACE,
	    			"[Trace] TelNumberDocument",
	    			"public TelNumberDocument(int defindedInputStrLength)",
	    			"the param defindedInputStrLength < 0");
    	}
        defindedInputLength = defindedInputStrLength;
    }
    
    /**
     * 构造函数
     * @param definedSpecialChars String 输入正确的特殊字符
     */
    public TelNumberDocument(String definedSpecialChars){
    	if(null == definedSpecialChars) {
    		DebugTracer.trace(
	    			DebugTracer.DEBUG_TRACE,
	    			"[Trace] TelNumberDocument",
	    			"public TelNumberDocument(String definedSpecialChars)",
	    			"the param definedSpecialChars is null");
    	}
    	// The special characters are added after the digits, so "-" gives "0123456789-".
    	definedStrScope = new StringBuffer(definedStrScope).append(definedSpecialChars).toString();
    }
    
    /**
     * 构造函数
     * @param defindedInputStrLength int 接纳的字符串最大长度
     * @param definedSpecialChars String 输入正确的特殊字符
     */
    public TelNumberDocument(int defindedInputStrLength,String definedSpecialChars) {
    	if(0 > defindedInputStrLength) {
    		DebugTracer.trace(
	    			DebugTracer.DEBUG_TRACE,
	    			"[Trace] TelNumberDocument",
	    			"public TelNumberDocument(int defindedInputStrLength, String definedSpecialChars)",
	    			"the param defindedInputStrLength < 0");
    	}
    	
    	if(null == definedSpecialChars) {
    		DebugTracer.trace(
	    			DebugTracer.DEBUG_TRACE,
	    			"[Trace] TelNumberDocument",
	    			"public TelNumberDocument(int defindedInputStrLength, String definedSpecialChars)",
	    			"the param definedSpecialChars is null");
    	}
    	defindedInputLength = defindedInputStrLength;
        definedStrScope = new StringBuffer(definedStrScope).append(definedSpecialChars).toString();
    }
	
    /**
	 * <p>
	 * 功能描述：采用函数代理机制来实现再Document中添加字符功能 <p>
	 * @param offset int 开始位置
	 * @param str String 待插入的字符串
	 * @param a AttributeSet 样式
	 * @exception javax.swing.text.BadLocationException 被PlainDocument抛出的异常
	 */
    public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
    	// The whole insertion is refused when it would start at or beyond the limit, or when the
    	// document is already full.
    	if (offset >= defindedInputLength || super.getLength() >= defindedInputLength) {
			DebugTracer.trace(
				DebugTracer.DEBUG_TRACE,
				"[Trace] TelNumberDocument",
				"public void insertString(int offset, String str, AttributeSet a) throws BadLocationException",
				"offset position error or String length is too long.");
            return;
        }
    	
    	StringBuffer bf = new StringBuffer();
        // str must not be null, since its length is read before any check.
        int count = str.length();
        
        char inputChar = 0x20;
        
        // Characters are taken until the current length plus those taken reaches the limit, and those outside the
        // scope are dropped. With limit 15, length 10 and "123-4567" inserted at offset 10,
        // "123-4" is taken and "1234" is kept.
        for (int i = 0; i < count; i++) {
        	
        	if (super.getLength() + i >= defindedInputLength) {
                break;
            }
        	
            inputChar = str.charAt(i);
            
            if (-1 != definedStrScope.indexOf(inputChar)) {
                bf.append(inputChar);
            }
        }
        
        // If every character was filtered out, an empty string is inserted and the content stays
        // the same.
        super.insertString(offset, new String(bf), a);
    }
    

}
