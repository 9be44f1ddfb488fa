package com.huawei.iview.templates.textfield.ipaddress;

import com.huawei.iview.util.DebugTracer;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** Document for the prefix length field. */
final class InnerPrefixDocument extends PlainDocument {
    
    /** Valid content of the prefix */
    private String regex = "[0-9]{0,3}";
    
    /** Compiled prefix pattern */
    private Pattern pattern = Pattern.compile(regex);
    
    //Buffer for the resulting text
    private StringBuffer input = new StringBuffer(3);
    
    /** Largest allowed prefix length */
    private static final int PREFIX_MAX_VALUE = 128;
    
    //Owning address field
    private IPv6TextField txtEditor = null;
    
    /**
     * Creates the document.
     * @param textField owning address field
     */
    public InnerPrefixDocument(IPv6TextField textField) {
        this.txtEditor = textField;
    }
    
    /**
     * Inserts text, overwriting existing characters, if the result is a valid prefix.
     */
    public void insertString(int offset, String text, 
            AttributeSet attributes) throws BadLocationException {
        
        //Direct fill inserts without validation
        if(txtEditor.directFill){
            // Unlike the IPv6 group document, this neither clears the old content nor lowercases.
            // The flag is reset so only one insertion skips validation.
            txtEditor.directFill = false;
            super.insertString(offset, text, attributes);
            return;
        }
        
        int length = getLength();
        String str = null;
        int removeLength = 0;
        str = getText(0, length);
        
        input.setLength(0);
        
        String selectedText = txtEditor.prefixTextField.getSelectedText();
        
        if (selectedText == null) {
            // The same overwrite rule as the IPv6 groups applies. For example, "5" at 0 in "64"
            // gives "54".
            if (offset + text.length() < length) {
                input.append(str.substring(0, offset)).append(text)
                .append(str.substring(offset + text.length()));
                removeLength = text.length();
            } else {
                input.append(str.substring(0, offset)).append(text);
                removeLength = length - offset;
            }
        } else {
            input.append(str.substring(0, txtEditor.prefixTextField.getSelectionStart()))
            .append(text).append(str.substring(txtEditor.prefixTextField.getSelectionEnd()));
        }
        
        //Apply the edit only if the result is a number of at most three digits
        if ( pattern.matcher(input.toString().toLowerCase()).matches() ){
            
            int intPrefix = 0;
            
            try{
                intPrefix = new Integer(input.toString());
            }catch(NumberFormatException e){
                DebugTracer.trace(e);
                return;
            }
            
            // "128" is kept and "129" is rejected. Leading zeros pass, so "007" is accepted as 7.
            if(intPrefix > PREFIX_MAX_VALUE){
                return;
            }
            
            if (selectedText == null) {
                super.remove(offset,removeLength);
            } else {
                super.remove(txtEditor.prefixTextField.getSelectionStart(), selectedText.length());
            }
            // Unlike the IPv6 groups, an accepted edit neither moves focus nor clears the
            // whole-address selection.
            super.insertString(offset,text,attributes);
        }
    }
    
    /**
     * Removes text only when the owning field allows it.
     */
    public void remove(int offset, int length) throws BadLocationException {
        
        // Permission covers a single removal and is withdrawn right after it.
        if(txtEditor.canRemove()){
            super.remove(offset, length);
            this.txtEditor.setCanRemove(false);
        }
    }
}
