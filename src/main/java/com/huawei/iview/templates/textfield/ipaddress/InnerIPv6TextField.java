/*
 * Keyboard behaviour for one of the IPv6 group fields of an IPv6TextField. The owner holds
 * IPv6Fields, the IPv4 segments and prefix field that may follow them, the mode and the
 * whole-address selection state. The last active group is index 5 in mode 2, which leads into
 * IPv4Fields[0], and index 7 otherwise, which mode 1 continues into prefixTextField.
 * processKeyBinding moves focus and caret across these fields and hands whole-address clear, copy,
 * cut and paste to the owner; changeFocus holds the shared step forward. setText sets
 * isRemoveFocus false around super.setText and arms the removal flag that InnerIPv6Document.remove
 * requires.
 */
package com.huawei.iview.templates.textfield.ipaddress;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/** Text field for one IPv6 group. */
final class InnerIPv6TextField extends JTextField {
    
    //Index of this group
    private int index = 0;
    
    //Owning address field
    private IPv6TextField txtEditor = null;
    
    //Whether focus may move on to the next field
    boolean isRemoveFocus = true;

    /**
     * Creates the group field.
     * @param textField owning address field
     * @param index index of this group
     */
    public InnerIPv6TextField(final IPv6TextField textField,int index) {
        // The index must match this field's slot in IPv6Fields, since neighbours are found at
        // index - 1 and index + 1.
        this.index = index;
        this.txtEditor = textField;
        
        //Caret movement clears the whole-address selection
        this.addCaretListener(new CaretListener() {
            
            /*
             * @see javax.swing.event.CaretListener#caretUpdate(javax.swing.event.CaretEvent)
             */
            public void caretUpdate(CaretEvent event) {
                // The owner receives the new caret offset on each caret change, including changes
                // from setText and from the focus moves below.
                txtEditor.clearSelectionAll(event.getDot());
            }
        });
    }
    
    /**
     * Handles navigation and editing keys across the fields.
     */
    protected boolean processKeyBinding(KeyStroke keyStroke, KeyEvent event, 
            int condition, boolean pressed) {
        
        if (event.getID() == KeyEvent.KEY_TYPED) {
            
            // A typed colon after a non-empty group with nothing selected acts as a separator.
            // Focus moves to the next group, or in mode 2 from group 5 to the first IPv4 segment,
            // and the new field's content is selected for overwriting. Returning true keeps the
            // colon out of the text; from the last group in other modes the colon reaches the
            // default binding.
            if ((event.getKeyChar() == ':') &&
                    getText().length() > 0 && 
                    getSelectedText() == null) {
                
                int lastIndex = txtEditor.mode == 2 ? 5:7;
                
                if(this.index < lastIndex){
                    txtEditor.IPv6Fields[this.index + 1].requestFocus();
                    txtEditor.IPv6Fields[this.index + 1].setSelectionStart(0);
                    txtEditor.IPv6Fields[this.index + 1].setSelectionEnd(4);
                    return true;
                } else if(txtEditor.mode == 2) {
                    txtEditor.IPv4Fields[0].requestFocus();
                    txtEditor.IPv4Fields[0].setSelectionStart(0);
                    txtEditor.IPv4Fields[0].setSelectionEnd(3);
                    return true;
                }
            } else if(this.index == 7 
                    && event.getKeyChar() == '/' && getText().length() > 0 
                    && getSelectedText() == null && txtEditor.mode == 1){
                txtEditor.prefixTextField.requestFocus();
                txtEditor.prefixTextField.setSelectionStart(0);
                txtEditor.prefixTextField.setSelectionEnd(3);
            }
        }
        
        if (event.getID() == KeyEvent.KEY_PRESSED) {
            // A read-only or disabled field swallows every pressed key; the typed colon and slash
            // handling above still runs.
            if(!isEditable() || !isEnabled()) {
                return true;
            }
            // Up and Down step the caret one character. At caret 0, Up moves to the end of the
            // previous group; in group 0 it falls through to the default binding.
            if (event.getKeyCode() == KeyEvent.VK_UP) {
                if (getCaretPosition() > 0) {
                    setCaretPosition(getCaretPosition() - 1);
                    return true;
                } else if ((index > 0)) {
                    txtEditor.IPv6Fields[index - 1].requestFocus();
                    txtEditor.IPv6Fields[index - 1].setCaretPosition(
                            txtEditor.IPv6Fields[index - 1].getText().length());
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.VK_LEFT) {
                if (getCaretPosition() == 0 && index > 0) {
                    txtEditor.IPv6Fields[index - 1].requestFocus();
                    txtEditor.IPv6Fields[index - 1].setCaretPosition(
                            txtEditor.IPv6Fields[index - 1].getText().length());
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.VK_DOWN) {
                // At the end of the text, Down moves forward through changeFocus and consumes the
                // key even where no field follows.
                if (getCaretPosition() < getText().length()) {
                    setCaretPosition(getCaretPosition() + 1);
                    return true;
                } else {
                    return changeFocus(index);
                }
            } else if (event.getKeyCode() == KeyEvent.VK_RIGHT) {
                // At the end of the text, Right moves directly to the next group, or goes through
                // changeFocus from the last group. Example: in mode 2 at the end of group 5, focus
                // goes to IPv4Fields[0] at caret 0.
                if (getCaretPosition() == getText().length()) {
                    
                    int lastIndex = (txtEditor.mode == 2 ? 5:7);
                    
                    if(index < lastIndex){
                        txtEditor.IPv6Fields[index+1].requestFocus();
                        txtEditor.IPv6Fields[index+1].setCaretPosition(0);
                        return true;
                    } else {
                        return changeFocus(index);
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.VK_HOME) {
                txtEditor.IPv6Fields[0].requestFocus();
                txtEditor.IPv6Fields[0].setCaretPosition(0);
                return true;
            } else if (event.getKeyCode() == KeyEvent.VK_END) {
                // End targets the last field of the address: group 7 in mode 0, IPv4Fields[3] in
                // mode 2, and the prefix field in any other mode, where no return follows.
                if(txtEditor.mode == 0){
                    txtEditor.IPv6Fields[7].requestFocus();
                    txtEditor.IPv6Fields[7].setCaretPosition(
                            txtEditor.IPv6Fields[7].getText().length());
                    return true;
                }
                else if(txtEditor.mode == 2){
                    txtEditor.IPv4Fields[3].requestFocus();
                    txtEditor.IPv4Fields[3].setCaretPosition(
                            txtEditor.IPv4Fields[3].getText().length());
                    return true;
                } else {
                    txtEditor.prefixTextField.requestFocus();
                    txtEditor.prefixTextField.setCaretPosition(
                            txtEditor.prefixTextField.getText().length());
                }
            } else if (event.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                // While the whole address is selected, Backspace clears all fields through the
                // owner and gives focus to the owner.
                if(txtEditor.hasSelectionAll){
                    txtEditor.clear();
                    txtEditor.requestFocus();
                    return true;
                }
                
                // Arms the flag that InnerIPv6Document.remove checks, so the default
                // delete-previous action can remove a character.
                txtEditor.setCanRemove(true);
                // At caret 0 of a group after the first, with no selection, Backspace deletes the
                // previous group's last character. Example: "2001" and "db8" with the caret before
                // the d give "200" and "db8", with focus in the first group. The previous field's
                // setText suppresses its automatic focus jump.
                if (txtEditor.IPv6Fields[index].getCaretPosition() == 0 && index > 0
                        && getSelectionStart() == getSelectionEnd()) {
                    txtEditor.IPv6Fields[index - 1].requestFocus();
                    String text = txtEditor.IPv6Fields[index - 1].getText();
                    if (text.length() > 0 ) {
                        
                        txtEditor.IPv6Fields[index - 1].setText(text.substring(0, text.length() - 1));
                    }
                    return true;
                }
            } else if(event.getKeyCode() == KeyEvent.VK_DELETE){
                // Delete clears the whole address when all of it is selected; otherwise it arms
                // removal for the default forward delete.
                if(txtEditor.hasSelectionAll){
                    txtEditor.clear();
                    txtEditor.requestFocus();
                    return true;
                }
                txtEditor.setCanRemove(true);
            } else if(event.getKeyCode() == KeyEvent.VK_A && event.isControlDown()){
                txtEditor.selectionAll();
                return true;
            } else if(event.getKeyCode() == KeyEvent.VK_C && event.isControlDown()){
                // Copy and cut go to the owner only while the whole address is selected. Otherwise
                // the default bindings act on this group, and cut arms removal first.
                if(txtEditor.hasSelectionAll){
                    txtEditor.copyToClipboard();
                    return true;
                }
            } else if(event.getKeyCode() == KeyEvent.VK_X && event.isControlDown()){
                if(txtEditor.hasSelectionAll){
                    txtEditor.cutAll();
                    return true;
                }
                txtEditor.setCanRemove(true); 
            } else if(event.getKeyCode() == KeyEvent.VK_V && event.isControlDown() && index == 0){
                if(txtEditor.ctrlV()){
                    return true;
                }
            } else {
                // Any other pressed key disarms removal, so InnerIPv6Document.remove ignores
                // requests until a key above arms it again. Overwriting in insertString calls
                // super.remove and is not affected.
                txtEditor.setCanRemove(false);
            }
        }
        // VK_BACK_SPACE equals the backspace character 8, so this swallows that character while
        // the whole address is selected.
        if(txtEditor.hasSelectionAll && event.getKeyChar() == KeyEvent.VK_BACK_SPACE){
            return true;
        }
        return super.processKeyBinding(keyStroke, event, condition, pressed);
    }
    
    /**
     * Moves focus to the start of the field after the given group.
     * @param currentIndex index of the current group
     * @return always true
     */
    private boolean changeFocus(int currentIndex){
        int lastIndex = txtEditor.mode == 2 ? 5:7;
        
        // Example: in mode 1, index 7 goes to the prefix field. In mode 0, index 7 matches no
        // branch, so focus stays put while the key is still consumed.
        if(currentIndex < lastIndex){
            txtEditor.IPv6Fields[currentIndex+1].requestFocus();
            txtEditor.IPv6Fields[currentIndex+1].setCaretPosition(0);
        } else if(currentIndex == lastIndex && txtEditor.mode == 2){
            txtEditor.IPv4Fields[0].requestFocus();
            txtEditor.IPv4Fields[0].setCaretPosition(0);
        } else if(currentIndex == lastIndex && txtEditor.mode == 1){
            txtEditor.prefixTextField.requestFocus();
            txtEditor.prefixTextField.setCaretPosition(0); 
        }
        
        return true;
    }
    
    /*
     * @see javax.swing.text.JTextComponent#setText(java.lang.String)
     */
    public void setText(String text) {
        // With isRemoveFocus false, InnerIPv6Document.removeFocusToNext resets it and returns
        // without moving focus, so filling a group by code never jumps ahead. The reset to true
        // afterwards covers a call whose insert never reached the document.
        this.isRemoveFocus = false;
        // super.setText removes the old text first, and InnerIPv6Document.remove drops that
        // removal unless the flag is armed; the document clears the flag again after removing.
        if (getText().length() != 0) {
            txtEditor.setCanRemove(true);
        }
        super.setText(text);
        this.isRemoveFocus = true;
    }
}
