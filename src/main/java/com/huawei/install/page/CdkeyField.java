/*
 * Lazily built shared text field for the key, whose document is the shared CdkeyDocument, so
 * inserted text comes out upper-cased.
 */
package com.huawei.install.page;

import javax.swing.JTextField;

/**
 * 输入cdkey的文本框<br>
 */
final class CdkeyField extends JTextField
{
	private static CdkeyField cdkeyField;
	
	public static CdkeyField getInstance(){
		if(null == cdkeyField){
			cdkeyField = new CdkeyField();
		}
		return cdkeyField;
	}

	private CdkeyField(){
		setDocument(CdkeyDocument.getInstance());
	}
}
