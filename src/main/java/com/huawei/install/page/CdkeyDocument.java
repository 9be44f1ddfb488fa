/*
 * Upper-cases each string before PlainDocument inserts it, so typed or pasted key text is held in
 * capitals; getInstance builds one shared document lazily and returns it on every later call.
 */
package com.huawei.install.page;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 用于装载cdkey文本的document<br>
 */
final class CdkeyDocument extends PlainDocument
{
	private static CdkeyDocument cdkeyDocument;
	
	public static CdkeyDocument getInstance()
	{
		if(null == cdkeyDocument)
		{
			cdkeyDocument = new CdkeyDocument();
		}
		return cdkeyDocument;
	}
	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException{
		String string = str.toUpperCase();
		super.insertString(offs, string, a);
	}
}
