/*
 * A CharInputTextField that, beyond the columns, length and invalid characters passed to its
 * parent, also rejects four multi-character sequences.
 */
package com.huawei.lmtiview.service.softwaremgr.common;

import com.huawei.iview.templates.textfield.CharInputTextField;

/**
 * 
 * 自定义的CharInputTextField
 *
 */

public class MMLParaFilterTextField extends CharInputTextField {
	
	public MMLParaFilterTextField(int columns,int maxLength,String invalidChar) {
		super(columns,maxLength,invalidChar);
		String[] invalidStrings = new String[] { "+++", "---", "  ", "%%" };
		setInvalidStrings(invalidStrings);
	}

}
