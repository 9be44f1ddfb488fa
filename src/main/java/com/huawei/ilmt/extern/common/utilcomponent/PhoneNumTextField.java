/*
 * Provides a text field that accepts only dialling characters up to a maximum length: digits, A to
 * E in either case, '*' and '#'. Filtering happens in an inner PlainDocument that accepts or
 * rejects each insertion as a whole.
 */
package com.huawei.ilmt.extern.common.utilcomponent;

import com.huawei.iview.util.DebugTracer;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class PhoneNumTextField extends JTextField {
	/**
	 * Default maximum number of characters used by the no-argument constructor.
	 */
	private static final int LENGTH = 13;
	
	public PhoneNumTextField() {
		this(LENGTH);
	}
	
	public PhoneNumTextField(int iLen) {
		setDocument(new PhoneNumDocument(iLen));
	}

	private class PhoneNumDocument extends PlainDocument {
    	private int iLength;
    	
    	public PhoneNumDocument(int iLen) {
    		this.iLength = iLen;
    	}
    	
		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * javax.swing.text.PlainDocument#insertString(int, java.lang.String,
		 * javax.swing.text.AttributeSet)
		 */
		public void insertString(int offs, String str, AttributeSet a)
                throws BadLocationException {
			// Null attributes are only traced; the insert still proceeds.
			if (null == a) {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "PhoneNumTextField", "insertString", "null == a");
            }
				if (null == str) { 
					return;
				}
				int iTempLength = str.length();
				// The whole string is inserted only if every character passes and the document stays
				// within iLength after the insert. One bad character rejects all of it, and an
				// empty string inserts nothing.
				for(int i = 0; i < iTempLength && getLength() + iTempLength <= iLength; ++i) {
					if(!isConditionTrue(str, i)) {
						return;
					}
					// The insert is made only after the last character has passed. For example,
					// with a limit of 13 and 12 characters already present, pasting "12" gives a
					// length of 14, so the loop never runs and nothing is inserted.
					if(i == iTempLength - 1) {
						super.insertString(offs, str, a);						
						return;
					}
				}
		}
		
		/**
		 * Returns true for 0-9, A-E, a-e, '*' and '#', and false for any other character at the
		 * given index.
		 */
		private boolean isConditionTrue(String str, int point){
			if(null == str){
				DebugTracer.trace(DebugTracer.DETAIL_TRACE, "PhoneNumTextField", "isConditionTrue", "null == str");
			}
			if((('0' <= str.charAt(point)) && ('9' >= str.charAt(point)))||
				(('A' <= str.charAt(point)) && ('E' >= str.charAt(point)))||
				(('a' <= str.charAt(point)) && ('e' >= str.charAt(point)))||
				('*' == str.charAt(point)) || ('#' == str.charAt(point))){
				return true;
			}
			return false;
		}
	}
}
