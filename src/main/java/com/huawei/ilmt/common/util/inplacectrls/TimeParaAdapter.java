/*
 * Edits an hour-and-minute parameter with a date chooser and turns the time into quoted command
 * text. init seeds strRealValue and the tooltip from the constant or the default, and sets the
 * chooser from a value split on ":". A document listener, getValue and setValue then keep
 * strRealValue current for format and hasGive. A constant parameter keeps strConstant and ignores
 * setValue.
 */
package com.huawei.ilmt.common.util.inplacectrls;

import com.huawei.ilmt.common.util.commstruct.SParaItem;
import com.huawei.imap12.util.dateChooser.InmDateChooser;
import com.huawei.iview.util.DebugTracer;

import java.text.SimpleDateFormat;

import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class TimeParaAdapter extends CParaItemAdapter
{
    
    //时间控件类型
    private InmDateChooser dateChooser = null;
    
    //时间完整类型
    private static final int HOUR_MINUTE = 2;
    
    //只有时，含小时, 分钟
    private static final int HOUR = 0, MINUTE = 1;    
    
    /**
     * Used for every reading of the chooser, so values come back zero-padded; for example, 9 h 5
     * min reads as 09:05.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
    /**
     * 构造函数
     * 
     * @param inSParaItem
     *            ：ParaItem
     */
    public TimeParaAdapter(SParaItem inSParaItem)
    {
        super(inSParaItem);
        init();
    }

    /**
     * 将String值格式为命令的参数格式
     * @see com.huawei.ilmt.common.util.inplacectrls.CParaItemAdapter#format()
     */
    @Override
    public String format() {  
        
        StringBuffer strBufTemp = new StringBuffer(""); //要返回的字符串
    	
    	// The constant wins. An empty value yields an empty string instead of quotes; otherwise
    	// 08:30 becomes "08:30".
    	if(paraItem.blConstant) {
    		strRealValue = paraItem.strConstant;
    	}
    	
    	if(!"".equals(strRealValue))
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
    public boolean hasGive()
	{
	    // Whitespace-only values count as empty here.
	    return !(strRealValue.trim().equals(""));
	}

    @Override
    public String getValue()
    {
    	if(paraItem.blConstant)
    	{
    		return paraItem.strConstant;
    	}
    	
        strRealValue = dateFormat.format(dateChooser.getCalendar().getTime());
        return strRealValue;
    }

    /**
     * 设置值
     * @see com.huawei.ilmt.common.util.inplacectrls.CParaItemAdapter#setValue(java.lang.String)
     */
    public void setValue(String strValue) {
    	
    	//若值为空或此项为CON类型，则不需要赋值
    	if(null == strValue || paraItem.blConstant) 
    		return;
    	// Only the first two ":" parts are read, so 9:30:15 sets 9:30 while 930 is ignored. The
    	// string is stored as given, so 9:5 stays unpadded until getValue reformats it.
    	String []strHourMinute = strValue.split(":");
    	if(2 > strHourMinute.length)
    		return;
    	try
    	{
	    	dateChooser.setHour(Integer.parseInt(strHourMinute[0]));
	    	dateChooser.setMinute(Integer.parseInt(strHourMinute[1]));
	    	blFilled = true; 
			strFillValue = strValue;
			strRealValue = strValue;
    	}
    	catch (NumberFormatException ex)
    	{
    	    // A non-numeric part is logged, and the filled state and stored values are left
    	    // unchanged. The hour may already have been applied if only the minute failed.
    	    DebugTracer.trace(DebugTracer.EXCEPTION, "TimeParaAdapter", "setValue()", ex.getMessage());
    	}
    }
    
    private void init()
    {
        if(paraItem.blConstant)
        {
        	strRealValue = paraItem.strConstant;
        }
        else if(0 < paraItem.oAttrItem.strDefaultValue.length()
                //因为只有显示默认值时用的格式为 <默认值@提示信息>
                && -1 != paraItem.oAttrItem.strDefaultValue.indexOf('@'))
        {
        	// A default such as 08:00@tip splits into the value 08:00 and the tooltip tip; a
        	// default without '@' is used whole as the value.
        	int index = paraItem.oAttrItem.strDefaultValue.indexOf('@');
        	if(0 <= index)
        	{
	        	strRealValue = paraItem.oAttrItem.strDefaultValue.substring(0, index);
	        	strTipText = paraItem.oAttrItem.strDefaultValue.substring(index + 1);
        	}
        }
        else
        {
        	strRealValue = paraItem.oAttrItem.strDefaultValue;
        }
        
        //初始化时间选择控件
        dateChooser = new InmDateChooser((byte) 6);

        //添加文本架构声称的默认值做为工具提示
        if(null != strTipText && 0 < strTipText.length())
        {
            dateChooser.getTextField().setToolTipText(strTipText);
        }
        //初始化时间选择控件的值
        String []strHourMinute = strRealValue.split(":");
    	// Unlike setValue, init needs exactly two parts. Otherwise the chooser keeps its initial
    	// time and the item is not marked filled.
    	if(2 == strHourMinute.length)
    	{
    		try
        	{
        		dateChooser.setHour(Integer.parseInt(strHourMinute[0]));
    	    	dateChooser.setMinute(Integer.parseInt(strHourMinute[1]));
    	    	blFilled = true; 
    			strFillValue = strRealValue;
        	} catch (NumberFormatException ex)
        	{
                DebugTracer.trace(ex);
    			blFilled = false;
    			strFillValue = "";
        	}
    	}
        
        // Only insertions refresh strRealValue from the chooser; removals and attribute changes
        // leave it as it was.
        dateChooser.addDocumentListener(new DocumentListener()
        {
			public void insertUpdate(DocumentEvent evt)
            {
				strRealValue = dateFormat.format(dateChooser.getCalendar().getTime());
            }

            public void removeUpdate(DocumentEvent evt)
            {
            }

            public void changedUpdate(DocumentEvent evt)
            {
            }
        });
    }

    /**
     * 获取界面控件（InmDateChooser）
     * @return JComponent
     * @see com.huawei.ilmt.common.util.inplacectrls.CParaItemAdapter#getJComponent()
     */
    @Override
    public JComponent getJComponent()
    {
        return dateChooser;
    }
}
