package com.huawei.iview.templates.textfield.ipaddress;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** Document for one IPv6 group. */
final class InnerIPv6Document extends PlainDocument {
    
    //Index of the group this document belongs to
    private int index = 0;
    
    //Buffer for the resulting text
    private StringBuffer input = new StringBuffer(4);
    
    //Valid content of an IPv6 group
    private String regex = "[0-9a-f]{0,4}";
    
    //Compiled group pattern
    private Pattern pattern = Pattern.compile(regex);
    
    /** Last IPv6 group index when an IPv4 part follows */
    private static final int IPv6_4_LAST_INDEX = 5;
    
    /** Last IPv6 group index otherwise */
    private static final int PREFIX_LAST_INDEX = 7;
    
    /** Caret position at the end of a full IPv6 group */
    private static final int IPv6_LAST_CARET_POSITION = 4;
    
    /** Caret position at the end of a full IPv4 segment or prefix */
    private static final int IPv4_AND_PREFIX_LAST_CARET_POSITION = 3;  
    
    //Owning address field
    private IPv6TextField txtEditor = null;
    
    /**
     * Creates the document.
     * @param textField owning address field
     * @param index index of the group
     */
    public InnerIPv6Document(IPv6TextField textField, int index) {
        this.index = index;
        this.txtEditor = textField;
    }
    
    /**
     * Inserts text, overwriting existing characters, if the result is a valid group.
     */
    public void insertString(int offset, String text, 
            AttributeSet attributes) throws BadLocationException {
        
        //Direct fill replaces the whole content without validation
        if(txtEditor.directFill){
            // This goes through the overriding remove, so the old content is cleared only with
            // removal permission. The flag is reset here, so only one insertion skips validation.
            remove(0, getLength());
            txtEditor.directFill = false;
            super.insertString(offset, text.toLowerCase(), attributes);
            return;
        }
        
        int length = getLength();
        String str = null;
        int removeLength = 0;
        str = getText(0, length);
        
        input.setLength(0);
        
        String selectedText = txtEditor.IPv6Fields[index].getSelectedText();
        
        if (selectedText == null) {
            // With no selection, typed text overwrites. For example, "c" at 1 in "12ab" gives
            // "1cab" and removes one character. "9" at 4 gives "12ab9", which fails the pattern.
            if (offset + text.length() < length) {
                input.append(str.substring(0, offset)).append(text).append(
                        str.substring(offset + text.length()));
                removeLength = text.length();
            } else {
                input.append(str.substring(0, offset)).append(text);
                removeLength = length - offset;
            }
        } else {
            input.append(str.substring(0, txtEditor.IPv6Fields[index].getSelectionStart()))
            .append(text).append(str.substring(txtEditor.IPv6Fields[index].getSelectionEnd()));
        }
        
        //Apply the edit only if the result is a valid group
        if (pattern.matcher(input.toString().toLowerCase()).matches() ){
            if (selectedText == null) {
                super.remove(offset,removeLength);
            } else {
                super.remove(txtEditor.IPv6Fields[index].getSelectionStart(), selectedText.length());
            }
            super.insertString(offset, text.toLowerCase(), attributes);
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
        
        // Permission covers a single removal and is withdrawn right after it.
        if (txtEditor.canRemove()) {
            super.remove(offset, length );
            txtEditor.setCanRemove(false);
        }
    }
    
    /**
     * Moves focus to the next field once this group is full.
     */
    private void removeFocusToNext() {
        // False means the change came from setText. The flag is restored and focus stays where it
        // is.
        if(!txtEditor.IPv6Fields[index].isRemoveFocus){
            txtEditor.IPv6Fields[index].isRemoveFocus = true;
            return;
        }
        
        //Mode 2 is followed by IPv4 segments, mode 1 by the prefix field
        int lastIndex = txtEditor.mode == 2 ? IPv6_4_LAST_INDEX:PREFIX_LAST_INDEX;
        
        // Focus moves only when the group holds four characters, the caret is at its end and the
        // owning field allows it. The next field is fully selected.
        if(getLength() == IPv6_LAST_CARET_POSITION 
                && txtEditor.IPv6Fields[index].getCaretPosition() == IPv6_LAST_CARET_POSITION
                && txtEditor.moveFocusToNext){
            
            if(index < lastIndex){
                txtEditor.IPv6Fields[index+1].requestFocus();
                txtEditor.IPv6Fields[index+1].setSelectionStart(0);
                txtEditor.IPv6Fields[index+1].setSelectionEnd(IPv6_LAST_CARET_POSITION);
            } else if(txtEditor.mode == 2) {
                txtEditor.IPv4Fields[0].requestFocus();
                txtEditor.IPv4Fields[0].setSelectionStart(0);
                txtEditor.IPv4Fields[0].setSelectionEnd(IPv4_AND_PREFIX_LAST_CARET_POSITION);
            } else if(txtEditor.mode == 1){
                txtEditor.prefixTextField.requestFocus();
                txtEditor.prefixTextField.setSelectionStart(0);
                txtEditor.prefixTextField.setSelectionEnd(IPv4_AND_PREFIX_LAST_CARET_POSITION);
            }
        }
    }
}
