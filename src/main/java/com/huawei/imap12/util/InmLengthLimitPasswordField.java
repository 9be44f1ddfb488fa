/*
 * Password field whose document is an InmLengthLimitPasswordDocument with the given positive
 * limit; getLimitDocument casts the current document back to that type.
 */
package com.huawei.imap12.util;

import javax.swing.JPasswordField;

public class InmLengthLimitPasswordField extends JPasswordField{
	private int iMaxField = 10;
	public InmLengthLimitPasswordField(int maxField)
	{
		super();
		if (maxField <= 0)
				throw new IllegalArgumentException
		("iMaxField CANNOT be equal or less than 0. ="+maxField);
		setDocument( new InmLengthLimitPasswordDocument(maxField) );
	}
	public InmLengthLimitPasswordDocument getLimitDocument(){
		// Throws ClassCastException if setDocument has since installed a document of another type.
		return (InmLengthLimitPasswordDocument)getDocument();
	}
}
