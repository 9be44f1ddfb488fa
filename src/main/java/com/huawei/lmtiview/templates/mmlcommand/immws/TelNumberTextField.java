/*
 * Provides a text field for telephone-style input. Its document subclass limits the characters to
 * digits, a–e, A–E, '*' and '#', caps the length, and strips surrounding whitespace and line
 * breaks from inserted text. When the field loses focus for good, non-empty text shorter than
 * minLength shows an error and restores the default. The background is grey while the text exactly
 * equals the default.
 */
package com.huawei.lmtiview.templates.mmlcommand.immws;

import com.huawei.iview.templates.textfield.ValidCharDocument;
import com.huawei.iview.templates.utils.MultiRowToolTip;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class TelNumberTextField extends JTextField  implements InterfaceDefaultValue{
	private static String validCharString = "0123456789abcdeABCDE*#";
	/**
	 * Starts with a 100-character cap, which the constructor replaces only when a positive
	 * maxlength is given.
	 */
	private limitDocument doc = new limitDocument(100,"");
	private boolean hasDefaultValue = false;
	@Override
	public JToolTip createToolTip(){
        MultiRowToolTip tip = new MultiRowToolTip();
        tip.setComponent(this);
        return tip;
    }
	public TelNumberTextField(int maxlength,int _minLength) {		
		super();	
		minLength = _minLength;
		// A maxlength of zero or less keeps the 100-character cap.
		if(0 < maxlength)
		{
			doc.setMaxLength(maxlength);
		}
		doc.setValidCharString(validCharString);
		
		setDocument(doc);	
		addFocusListener(new FocusAdapter()
		{
		    public void focusGained(FocusEvent e)
		    {
		    	TelNumberTextField.this.selectAll();
		    }
		    
		    public void focusLost(FocusEvent e)
		    {
		    	TelNumberTextField.this.this_focusLost(e);
		    }
		});
		
		getDocument().addDocumentListener( new DocumentListener() {
            public void insertUpdate(DocumentEvent e)
            {
                setEditorBg();
            } // end of insertUpdate
            public void removeUpdate(DocumentEvent e)
            {
                setEditorBg();
            } // end of removeUpdate
            public void changedUpdate(DocumentEvent e)
            {}; // end of changedUpdate
        });
	}
	
	private void this_focusLost(FocusEvent event)
	{
		if( event.isTemporary() )
		{
			return;
		}
		if(0 == getText().trim().length()){
			return;
		}		
		if(!isValidValue())
        {
            showErrorMessage();
        }				
	}
	/**
	 * Only the String overload records a default; the int and long overloads have no effect.
	 */
	public void setDefaultValue(int value)
    {
    }
	public void setDefaultValue(long value)
    {    	
    }
	public void setDefaultValue(String value)
    {
    	hasDefaultValue = true;
    	defaultValue = value;
    	setText(value);
    }
	
	private String defaultValue = null;
	public String getDefaultValue()
	{
		return defaultValue;
	}
	private void setEditorBg()
    {
    	// The comparison is case-sensitive. A null default never matches, so the field stays
    	// light.
    	if(getText().equals(getDefaultValue()))
        {
            setBackground(new Color(182, 182, 182));
            setForeground(Color.black);
        }
        else
        {
            setBackground(new Color(227,232,233));
            setForeground(Color.black);
        }
    }
	public void setHasDefaultValue(boolean flg)
    {
    	hasDefaultValue = flg;
    }
    public boolean getHasDefaultValue()
    {
    	return hasDefaultValue;
    }
    private ResourceBundle res = ResourceBundle.getBundle(
    "com.huawei.lmtiview.templates.mmlcommand.immws.Res");
    	
	private final class limitDocument extends ValidCharDocument{
		public limitDocument(){
			super();
		}
		public limitDocument(int maxLength){		
			super(maxLength);
		}
		public limitDocument(int maxLength,String validChars){
			super(maxLength,validChars);
		}
		
		public void insertString(int i, String s, AttributeSet a0) throws BadLocationException
		{
			// The whole inserted string is trimmed, then any embedded CR and LF characters are
			// removed before the inherited insert. For example, a pasted " 123\r\n" becomes "123".
			s = s.trim();
		    try
			{
				s = s.replaceAll("\n", "");
				s = s.replaceAll("\r", "");
			}
			catch(Exception e)
			{
				DebugTracer.trace(DebugTracer.EXCEPTION,"TelNumberTextField", "limitDocument:insertString()", 
								"replace all the \"\r\n\" fail." + e.toString());
			}
			super.insertString(i, s, a0);
	    }
	}
    private int minLength = 0;
	public boolean isValidValue() {
		
		// Empty text is always accepted. Otherwise its length must reach minLength: with minLength
		// 3, "12" fails and "123" passes.
		return (getText().length() >= minLength) || (0 == getText().length());
		} 
	public void showErrorMessage()
	{
		// The dialog appears and the default is restored only when the enclosing dialog is active.
		// Otherwise the text is cleared without a message.
		JDialog parent = Global.getJDialogForComponent(this);
		if(null != parent && parent.isActive())
		{
			OptionPane.showErrorDialog(
					Global.getJDialogForComponent(this),res.getString("VALUE_OUTOF_RANG"));
            if(null != getDefaultValue())
            {
            	setText(getDefaultValue());
            }
			else
			{
				setText("");
			}
			requestFocus(); 
		}
		else
		{
			setText("");
	    }
		
	}	
}
