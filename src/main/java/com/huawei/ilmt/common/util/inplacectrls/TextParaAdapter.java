/*
 * Wraps a string parameter in a length-limited text field and turns its value into quoted command
 * text. init builds the field, its filtering document and its tooltip, and seeds strRealValue from
 * the constant or the default. After that, setValue, getValue and a focus listener keep
 * strRealValue in step with the field, and format and hasGive read it. A constant parameter
 * bypasses the field: getValue and format use strConstant directly.
 */
package com.huawei.ilmt.common.util.inplacectrls;

import com.huawei.ilmt.common.util.commstruct.SParaItem;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.imap12.util.InmLengthLimitDocument;
import com.huawei.imap12.util.InmLengthLimitTextField;
import com.huawei.iview.templates.utils.MultiRowToolTip;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JToolTip;

/**
 * 
 * String类型控制单项适配器
 * 
 */
public class TextParaAdapter extends CParaItemAdapter
{
    //工具提示信息，文本长度限制说明
    public static final String LIMITED_LENGTH_TIP = "LIMITED_LENGTH_PREFIX"; //为一个长度控制标识
    
    //数据控制组件
    private InmLengthLimitTextField textField = null;
	
	//限制字符
    private static final String STR_INVALID_CHAR = ",;='\"";
    /**
     * Together with the five characters above, these two strings go into the document's filter
     * list, seven entries in all, which fits within CAPACITY.
     */
    private static final String[] INVALID_STRINGS = new String[] {"%%", "  "};
    
    // 最大长度
    public static final int IMAX_LEN = 200;
    
    private static final int CAPACITY = 10;

    /**
     * 构造函数
     * 
     * @param inSParaItem
     *            ：ParaItem
     */
    public TextParaAdapter(SParaItem inSParaItem)
    {
        super(inSParaItem);
        init();
    }

    /**
     * 将String值格式为命令的参数格式
     * 
     * @see com.huawei.ilmt.common.util.inplacectrls.CParaItemAdapter#format()
     */
    @Override
    public String format() {
        StringBuffer strBufTemp = new StringBuffer(""); //要返回的字符串
        // A constant parameter overrides whatever the field held. An empty value yields an empty
        // string rather than a pair of quotes, so abc becomes "abc" and an empty value stays
        // empty.
        if (paraItem.blConstant)
        {
        	strRealValue = paraItem.strConstant;
        }    
        
        if (!"".equals(strRealValue))
        {
            strBufTemp.append("\"");
            strBufTemp.append(strRealValue);
            strBufTemp.append("\"");
        } 
        return strBufTemp.toString();

    }


   	/**
	 * 是否有值
	 */
	@Override
    public boolean hasGive() {
	    // True once strRealValue is non-empty. That field is refreshed only by getValue, setValue
	    // and focus loss, so text typed but not yet committed by one of these does not count.
	    return !strRealValue.equals("");
	}

    @Override
    public String getValue()
    {
    	if(paraItem.blConstant)
    	{
    		return paraItem.strConstant;
    	}
    	
        strRealValue = textField.getText();
        // An empty field falls back to the default, except when the default only carries tip text;
        // in that case the empty string is returned.
        if("".equals(strRealValue) && !isDefValueForTipinfo())
        	strRealValue = paraItem.oAttrItem.strDefaultValue;
        return strRealValue;
    }
    
    private void init() {
    	//初始化输入框
    	textField = new InmLengthLimitTextField((0 >= paraItem.oAttrItem.iUpLimit ? IMAX_LEN : paraItem.oAttrItem.iUpLimit))
    	{
    		//为JTextComponet.setToolTipText时实现链接换行
    	    public JToolTip createToolTip() 
    	    {
    	        // Supplies a MultiRowToolTip bound to this field in place of the standard tooltip.
    	        MultiRowToolTip mulRowTip = new MultiRowToolTip();
    	        mulRowTip.setComponent(this);
    	        
    	        return mulRowTip;
    	    }
    	};
    	
    	// A non-positive upper limit means none was configured, so both the field and its document
    	// use IMAX_LEN; for example, iUpLimit 0 gives 200 and iUpLimit 32 gives 32.
    	InmLengthLimitDocument document = new InmLengthLimitDocument((0 >= paraItem.oAttrItem.iUpLimit ? IMAX_LEN : paraItem.oAttrItem.iUpLimit));
    	Vector limitCharVct = new Vector(CAPACITY);
    	int charleng = STR_INVALID_CHAR.length();
    	for(int i = 0; i < charleng; i++)
    	{
    	    limitCharVct.add(Character.toString(STR_INVALID_CHAR.charAt(i)));
    	}
    	
    	for(int i = 0; i < INVALID_STRINGS.length; i++)
    	{
    	    limitCharVct.add(INVALID_STRINGS[i]);
    	}
    	document.addFilterStringList(limitCharVct);
    	
    	// The document replaces the field's own, so its length limit and filter list govern every
    	// later setText, including the default set just below.
    	textField.setDocument(document);
    	
    	if(paraItem.blConstant) {
    		strRealValue = paraItem.strConstant;
    	} else if(this.isDefValueForTipinfo()) {
    		//该参数只有提示信息，在初版可以不在界面上显示，只在工具提示上显示
    		strTipText = paraItem.oAttrItem.strDefaultValue.substring(1);
    	} else {
    		// Reading the text back after setText takes it as the field's document now holds it,
    		// and that text also replaces the stored default.
    		textField.setText(paraItem.oAttrItem.strDefaultValue);
    		strRealValue = textField.getText();
    		
    		//将sample中的转义字符还原
    		paraItem.oAttrItem.strDefaultValue = strRealValue;
    	}
    	//设置初始值
    	textField.setText(strRealValue);
    	// Whichever branch ran, the initial value counts as filled, and strFillValue records it
    	// even when it is empty.
    	blFilled = true;
    	strFillValue = strRealValue;
    	
    	//长度控制及提示的添加
    	if(null != strTipText && 0 < strTipText.length())
    	{
    	    // With tip text taken from the default, the length note is appended on a new line,
    	    // giving tip, line separator, then the note for 200. Otherwise the length note alone
    	    // becomes the tooltip.
    	    strTipText = new StringBuffer(strTipText).append(System.getProperty("line.separator"))
    	    	.append(getLengthLimitTip((0 < paraItem.oAttrItem.iUpLimit ? paraItem.oAttrItem.iUpLimit : IMAX_LEN))).toString();
    	}
    	else
    	{
    	    strTipText = getLengthLimitTip((0 < paraItem.oAttrItem.iUpLimit ? paraItem.oAttrItem.iUpLimit : IMAX_LEN));
    	}
    	textField.setToolTipText(strTipText);
    	
    	//参数值的获取，用于其它参数可以识别到此参数的值
    	textField.addFocusListener(new FocusAdapter() {
    		public void focusLost(FocusEvent e) {
    			// Copying the text on focus loss lets strRealValue, and through it hasGive and
    			// format, reflect edits without a getValue call.
    			strRealValue = ((InmLengthLimitTextField)e.getComponent()).getText();
    		}
    	});
    }
    
    /**
     * 设置String类型框的显示值
     * @param strValue  strValue写入输入框中的值
     */
    @Override
    public void setValue(String strValue) {
    	// Null or empty input is ignored, so setValue cannot clear a value that is already filled.
    	if(null != strValue && 0 < strValue.length())
    	{
	    	textField.setText(strValue);
	    	//标记为已填
	    	this.strRealValue = strValue;
	    	this.strFillValue = strValue;
	    	this.blFilled = true;
    	}
    }
    
    /**
     * 获取输入框
     * @return JComponent
     * @see com.huawei.ilmt.common.util.inplacectrls.CParaItemAdapter#getJComponent()
     */
    @Override
    public JComponent getJComponent() {
    	// Refreshes the field from strRealValue before handing it out, then selects all so that
    	// typing replaces the value.
    	textField.setText(strRealValue);
    	//把值全选，方便用户直接输入
    	textField.selectAll();
    	return textField;
    }
      
    
    /**
     * 获取输入长度限制提示
     * @param length 长度限制
     * @return 长度提示
     */
    public static String getLengthLimitTip(int length) {
    	// A non-positive length yields no tip. Otherwise the bundle string is followed by the
    	// number, so 200 gives the prefix text followed by 200; a null bundle string gives an
    	// empty tip.
    	if(0 >= length)
    		return "";
    	
    	String tip = LmtResourceBundle.getLmtResBundle("ilmtcommon/od")
    									.getString(LIMITED_LENGTH_TIP);
    	
    	return (null == tip ? "" : new StringBuffer().append(tip).append(length).toString());
    }

}
