/*
 * A Swing plain-text document that checks every insertion and drops any that would give unwanted
 * text. In limited mode it drops an insert that contains any of , ; = ' " without a sound. In that
 * mode it also silently drops any insert after which the text would contain a double space, "%%"
 * or "+++". In every mode it beeps and drops an insert that pushes the byte length over the
 * maximum, or whose resulting text contains a registered filter string. The filter strings are
 * kept in a Vector managed by the add and remove methods.
 */
package com.huawei.iview.templates.mmlcommand.immws;

import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LengthLimitDocument extends PlainDocument
{
	/**
	 * -1 means no length limit; a negative constructor argument keeps it. A limit of 0 rejects any
	 * non-empty insert.
	 */
	private int iMaxLength = -1;
    private static String invalidString = ",;='\"";// 非法字符串 
	private char[] invalidChar = null;
	private String sOld;
	private boolean limited = false;
	private final int INITIAL_CAPACITY = 10;
	
	public LengthLimitDocument(int _iMaxLength,boolean _limited)
	{
		super();
		if (0 <= _iMaxLength)
		{
			iMaxLength = _iMaxLength;
		}
		limited = _limited;
	}
	/*
	 * (non-Javadoc)
	 * @see javax.swing.text.Document#insertString(int, java.lang.String,
	 *           javax.swing.text.AttributeSet)
	 */
	public synchronized void insertString(int offset, String s, AttributeSet attributeSet) throws BadLocationException
	{
		if (limited)
		{
			if(null == invalidChar)invalidChar = invalidString.toCharArray();
			for(int i = 0;i < invalidChar.length; i ++)// 不能包含非法字符
			{
				if(-1 != s.indexOf(invalidChar[i]))return;
			}
			// Builds the text as it would read after the insertion; an offset at or past the end
			// appends.
			if(getLength() > offset)
			{
				StringBuffer temp = new StringBuffer();
				temp.append(getText(0,getLength()));
				temp.insert(offset,s);
				sOld = temp.toString();
				temp = null;
			}
			else sOld = new StringBuffer().append(getText(0,getLength())).append(s).toString();

			// 不能输入以下特殊字符串
			if(-1 != sOld.indexOf("  ") || -1 != sOld.indexOf("%%") || -1 != sOld.indexOf("+++"))return;
		}
		// The length limit counts bytes in the platform default encoding, so a multibyte character
		// counts more than 1. Example: with a limit of 10, current text "abcdefgh" (8 bytes) and
		// insert "xyz" give 11 and a beep.
		sOld = getText(0,getLength());
		int tempSize = sOld.getBytes().length + s.getBytes().length;
		if (-1 < iMaxLength && tempSize > iMaxLength)
		{
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		// The whole resulting text is checked, so a filter string that spans old and inserted text
		// is also caught.
		if(!accept(new StringBuffer(sOld).insert(offset, s).toString()))
		{
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		super.insertString(offset, s, attributeSet);
	}
	
	private Vector vLimitStrings = null;
	/**
	 * 判断是否接受该字符串
	 * @param s String
	 * @return boolean 
	 * 1、返回true字符串符合筛选条件，则接受
	 * 2、返回false 字符串不符合筛选条件，不接受
	 */
	public boolean accept(String s)
	{
		if(null != vLimitStrings)
		{
			Enumeration enumertation = vLimitStrings.elements();
			Object obj = null;
			String sObj = null;
			while(enumertation.hasMoreElements())
			{
				obj = enumertation.nextElement();
				sObj = obj.toString();
				// Empty text is always accepted. An empty entry would match any other text, which
				// is why addFilterString skips it.
				if(null != sObj && !"".equals(s) &&0 <= s.indexOf(sObj))return false;
			}
		}
		return true;
	}
	/**
	 * 添加筛选字符串列表
	 * 注意：其内容不得含有null 或者""空字符串
	 * @param v Vector
	 */
	public synchronized void addFilterStringList(Vector v)
	{
		// Keeps the caller's Vector itself, so later changes the caller makes to it change the
		// filtering.
		vLimitStrings = v;
	}
	
	/**
	 * 添加筛选字符串
	 * @param obj Object
	 */
	public synchronized void addFilterString(Object obj)
	{
		if(null == obj)return;
		if("".equals(obj.toString()))return;
		if(null == vLimitStrings)
		{
			vLimitStrings = new Vector(INITIAL_CAPACITY);
		}
		vLimitStrings.add(obj);
	}

	/**
	 * 清空筛选字符串
	 */
	public synchronized void removeFilterString()
	{
		vLimitStrings = null;
	}
	/**
	 * 删除筛选字符串
	 * @param obj Object
	 */
	public synchronized void removeFilterString(Object obj)
	{
		if(null == obj)return;
		// Vector.remove deletes only the first element equal to obj.
		if(null != vLimitStrings)vLimitStrings.remove(obj);
	}
}
