package com.huawei.imapm.uicomponent;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class ImapmText extends JTextField{

	int max;
	int min;
	
	public ImapmText(int pMin, int pMax){
		this(0, pMin, pMax);		
	}
	
	public ImapmText(int cols, int pMin, int pMax){
		super(cols);
		this.min=pMin;
		this.max=pMax;
	}
	
	protected Document createDefaultModel() {
        return new IntegerDocument(this,this);
    }
	
	/**
	 * Filters each insert: only text that still parses as an int, without leading zeros, and not
	 * below min (unless positive, as more digits may still reach min) is kept. Values above max
	 * are undone after insertion.
	 */
	private static class IntegerDocument extends PlainDocument {
	    private JTextComponent textComponent;
	    private final ImapmText owner;
	    
		public IntegerDocument(ImapmText owner,JTextComponent tc){ 
			super();	        
			this.owner=owner;
			textComponent = tc;	        
	    } 
	    
	    public void insertString(int offset, String s, AttributeSet attributeSet)
	            throws BadLocationException {
	        int insertCount = s.length();
	        String prevStr = textComponent.getText();
	        String dbgStr = "";
	        // A minus sign is refused outright when negatives are below the allowed range.
	        if ("-".equals(s) && owner.min >= 0) {
	        	return;
	        }
	        try{
	            // Builds the text as it would look after the insert: spliced in the middle,
	            // prepended at offset 0, or appended at the end.
	            if (offset > 0 && offset < prevStr.length()) {
	                Integer.parseInt(dbgStr =prevStr.substring(0,offset)
	                        + s + prevStr.substring(offset, prevStr.length()));
	            }else if (offset == 0){
	            	// A lone "-" typed into an empty field leaves dbgStr empty, so the min check
	            	// below is skipped.
	            	if("-".equals(s) && textComponent.getText().length() == 0){
	            		//do nothing
	            	}else{
	            		Integer.parseInt(dbgStr = s + prevStr);
	            	}
	            }else {
	                Integer.parseInt(dbgStr = prevStr + s);
	            }
	        }catch(Exception ex){
	            // Letters, values beyond the int range and other unparsable input are dropped
	            // silently.
	            return;
	        }
	        
	        // not support 0021
	        if (dbgStr.startsWith("0")){
	            if(!(dbgStr.length() == 1)){
	                return;
	            }
	        }
	        // check min; a lone leading "-" has nothing to check yet, and a positive partial
	        // value may still grow to reach min
	        if (dbgStr.length() > 0 && Integer.parseInt(dbgStr) < owner.min && Integer.parseInt(dbgStr) <= 0){
	            return;
	        }
		    
	        super.insertString(offset, s, attributeSet);
	        
	        int value = 0;
	        // A lone "-" counts as 0 for the max check.
	        if ("-".equals(s) && textComponent.getText().length() == 1){
	        	value = 0;
	        }else {
	        	value = Integer.parseInt(textComponent.getText());
	        }

	        if (value > owner.max) {
	            // With max 600, typing "7", "0", "0" removes the last "0" because 700 exceeds 600.
	            super.remove(offset, insertCount);
	        }
	    }
	}	
}
