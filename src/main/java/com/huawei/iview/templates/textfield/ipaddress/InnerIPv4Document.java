package com.huawei.iview.templates.textfield.ipaddress;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** Document for one IPv4 segment. */
final class InnerIPv4Document extends PlainDocument {
    
    //Index of the segment this document belongs to
    private int index = 0;
    
    //Buffer for the resulting text
    private StringBuffer input = new StringBuffer(3);
    
    //Valid content of an IPv4 segment
    private String regex = "[0-9]{0,3}";
    
    //Compiled segment pattern
    private Pattern pattern = Pattern.compile(regex);
    
    /** Largest value of a segment */
    private static final int IPv4_MAX_VALUE = 255;
    
    /** Last IPv4 segment index */
    private static final int IPv4_LAST_INDEX = 3;
    
    /** Caret position at the end of a full IPv4 segment */
    private static final int IPv4_LAST_CARET_POSITION = 3;
    
    //Owning address field
    private IPv6TextField txtEditor = null;
    
    /**
     * Creates the document.
     * @param textField owning address field
     * @param index index of the segment
     */
    public InnerIPv4Document(IPv6TextField textField, int index) {
        this.index = index;
        this.txtEditor = textField;
    }
    
    /**
     * Inserts text, overwriting existing characters, if the result is a valid segment (at most
     * three digits, not above 255).
     */
    public void insertString(int offset, String text, 
            AttributeSet attributes) throws BadLocationException {
        
        //Direct fill replaces the whole content without validation
        if(txtEditor.directFill){
            remove(0, getLength());
            txtEditor.directFill = false;
            super.insertString(offset, text, attributes);
            return;
        }
        
        int length = getLength();
        String str = null;
        int removeLength = 0;
        str = getText(0, length);
        
        input.setLength(0);
        
        String selectedText = txtEditor.IPv4Fields[index].getSelectedText();
        
        if (selectedText == null) {
            if (offset + text.length() < length) {
                input.append(str.substring(0, offset)).append(text).append(
                        str.substring(offset + text.length()));
                removeLength = text.length();
            } else {
                input.append(str.substring(0, offset)).append(text);
                removeLength = length - offset;
            }
        } else {
            input.append(str.substring(0, txtEditor.IPv4Fields[index].getSelectionStart()))
            .append(text).append(str.substring(txtEditor.IPv4Fields[index].getSelectionEnd()));
        }
        
        //Apply the edit only if the result is a valid segment
        if (pattern.matcher(input.toString()).matches()
                && (input.length() == 0 || Integer.parseInt(input.toString()) <= IPv4_MAX_VALUE)) {
            if (selectedText == null) {
                super.remove(offset,removeLength);
            } else {
                super.remove(txtEditor.IPv4Fields[index].getSelectionStart(), selectedText.length());
            }
            super.insertString(offset, text, attributes);
            txtEditor.clearSelectionAll(-1);
        } else if(selectedText != null){
            return;
        }
        
        removeFocusToNext();
    }
    
    /**
     * Removes text only when the owning field allows it.
     */
    public void remove(int offset, int length ) throws BadLocationException {
        
        if (txtEditor.canRemove()) {
            super.remove(offset, length );
            txtEditor.setCanRemove(false);
        }
    }
    
    /**
     * Moves focus to the next segment once this one is full.
     */
    private void removeFocusToNext() {
        // False means the change came from setText. The flag is restored and focus stays where it
        // is.
        if(!txtEditor.IPv4Fields[index].isRemoveFocus){
            txtEditor.IPv4Fields[index].isRemoveFocus = true;
            return;
        }
        
        if(getLength() == IPv4_LAST_CARET_POSITION
                && txtEditor.IPv4Fields[index].getCaretPosition() == IPv4_LAST_CARET_POSITION
                && txtEditor.moveFocusToNext
                && index < IPv4_LAST_INDEX){
            txtEditor.IPv4Fields[index+1].requestFocus();
            txtEditor.IPv4Fields[index+1].setSelectionStart(0);
            txtEditor.IPv4Fields[index+1].setSelectionEnd(IPv4_LAST_CARET_POSITION);
        }
    }
}
