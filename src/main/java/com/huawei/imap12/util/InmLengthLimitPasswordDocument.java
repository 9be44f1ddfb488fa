/*
 * Password document with the same byte limit and filter list as InmLengthLimitDocument. It also
 * silently drops any inserted string whose default-charset byte count differs from its length,
 * that is, one holding a character that does not encode to a single byte. Since every character
 * that gets in is one byte, the limit acts as a character count.
 */
package com.huawei.imap12.util;

import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class InmLengthLimitPasswordDocument extends PlainDocument{
	private int iMaxLength = 10;

    public InmLengthLimitPasswordDocument(int maxLength)
    {
        if (maxLength <= 0)
            throw new IllegalArgumentException
	    ("maxLength CANNOT be equal or less than 0. ="+maxLength);
	else
	    iMaxLength=maxLength;
    }

    synchronized public void insertString(int offset,
	String str, AttributeSet attr)
	throws BadLocationException {
    	String buf;
    	buf=new String(getText(0,getLength()));
    	
    	//判断有无多字节字符
		if(str.getBytes().length!=str.length()){
			// No beep here, unlike the refusals for length and filter.
			return;
		}else if(buf.getBytes().length+str.getBytes().length>iMaxLength){
	            Toolkit.getDefaultToolkit().beep();
	    		return;
	    }
        
        // The filter is tested on the text with str inserted at the offset.
        if(accept(buf.substring(0,offset)+str+buf.substring(offset))){
        	super.insertString(offset, str, attr);
        }else{
    		Toolkit.getDefaultToolkit().beep();    		
    		return;
        }
    }
    
	/**
	 * 存储禁止输入的字符串列表
	 */
    private Vector vLimitStrings=null;
    /**
     * Any occurrence of a filter string refuses the text; an empty str, or any str when no list is
     * set, is accepted.
     */
    public boolean accept(String str){
    	if(vLimitStrings!=null){
			//遍历所有字符串，有一个符合则返回false，不允许输入
			for(Enumeration enum1 = vLimitStrings.elements();enum1.hasMoreElements();){
				String aStr = enum1.nextElement().toString();
				if(aStr!=null && !str.equals("") && str.indexOf(aStr)>=0){
					return false;					
				}				
			}
    	}
    	return true;    	
    }
    /**
	 * 设置禁止输入的字符链表 
	 * @param vStrings 字符串链表
	 */
    synchronized public void addFilterStringList(Vector vStrings){
    	// Stores the caller's Vector without copying it, so later changes to it affect the filter.
    	vLimitStrings = vStrings;
    }
    /**
	 * 添加禁止输入的字符
	 * @param objStr 字符（对象）
	 */
    synchronized public void addFilterString(Object objStr){
    	// Ignores null and empty-string filters, which would otherwise match any non-empty text.
    	if(objStr==null)return;
    	if(objStr.toString().equals(""))return;
    	if(vLimitStrings==null)vLimitStrings = new Vector();    	
    	vLimitStrings.add(objStr);        
    }
    /**
	 * 去除禁止输入的字符
	 */
    synchronized public void removeFilterString(){
    	// Clears every filter at once by dropping the whole list.
    	vLimitStrings = null;    	
    }
    /**
	 * 去除禁止输入的某个字符
	 * @param objStr 字符（对象）
	 */
    synchronized public void removeFilterString(Object objStr){
    	if(objStr==null)return;
    	if(vLimitStrings!=null)
    	vLimitStrings.remove(objStr);
    }
}
