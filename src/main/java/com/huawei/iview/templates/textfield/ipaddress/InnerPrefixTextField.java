/*
 * Keyboard behaviour for the prefix length field of an IPv6TextField, the field that follows group
 * 7 of IPv6Fields. processKeyBinding handles only pressed keys. It steps the caret, moves back
 * into group 7 at the left edge, and hands whole-address clear, copy and cut to the owner. It also
 * arms or disarms the owner's removal flag, which InnerPrefixDocument.remove requires before
 * deleting. setText arms that flag so replacing existing digits works.
 */
package com.huawei.iview.templates.textfield.ipaddress;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/** Text field for the prefix length. */
final class InnerPrefixTextField extends JTextField{
    
    //Owning address field
    private IPv6TextField txtEditor = null;

    /**
     * Creates the prefix field.
     * @param textField owning address field
     */
    public InnerPrefixTextField(final IPv6TextField textField) {
        this.txtEditor = textField;
        
        //Caret movement clears the whole-address selection
        this.addCaretListener(new CaretListener() {
            
            /*
             * @see javax.swing.event.CaretListener#caretUpdate(javax.swing.event.CaretEvent)
             */
            public void caretUpdate(CaretEvent event) {
                // The owner receives the new caret offset on each caret change, including changes
                // from setText.
                txtEditor.clearSelectionAll(event.getDot());
            }
        });
    }
    
    /**
     * Handles navigation and editing keys; the previous field is the last IPv6 group.
     */
    protected boolean processKeyBinding(KeyStroke keyStroke, KeyEvent event, 
            int condition, boolean pressed) {
        
        if (event.getID() == KeyEvent.KEY_PRESSED) {
            
            // A read-only or disabled field swallows every pressed key.
            if(!isEditable() || !isEnabled()) {
                return true;
            }
            
            // Up always consumes the key: it moves the caret one place left, or at caret 0 goes to
            // the end of group 7.
            if (event.getKeyCode() == KeyEvent.VK_UP) {
                if (getCaretPosition() > 0) {
                    setCaretPosition(getCaretPosition() - 1);
                } else {
                    txtEditor.IPv6Fields[7].requestFocus();
                    txtEditor.IPv6Fields[7].
                    setCaretPosition(txtEditor.IPv6Fields[7].getText().length());
                }
                return true;
            } else if (event.getKeyCode() == KeyEvent.VK_LEFT) {
                // Left is taken over only at caret 0, where it goes back to the end of group 7.
                if (getCaretPosition() == 0 ) {
                    txtEditor.IPv6Fields[7].requestFocus();
                    txtEditor.IPv6Fields[7].setCaretPosition(
                            txtEditor.IPv6Fields[7].getText().length());
                    return true;
                } 
            } else if (event.getKeyCode() == KeyEvent.VK_DOWN) {
                // At the end of the text Down falls through to the default binding, since no field
                // follows the prefix.
                if (getCaretPosition() < getText().length()) {
                    setCaretPosition(getCaretPosition() + 1);
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.VK_HOME) {
                // Home jumps to group 0 without returning, so the default Home binding also runs
                // on this field.
                txtEditor.IPv6Fields[0].requestFocus();
                txtEditor.IPv6Fields[0].setCaretPosition(0);
            } else if (event.getKeyCode() == KeyEvent.VK_END) {
                // End only moves the caret of the owner's prefixTextField to its end.
                txtEditor.prefixTextField.setCaretPosition(
                        txtEditor.prefixTextField.getText().length());
            } else if (event.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                // While the whole address is selected, Backspace clears all fields through the
                // owner and gives focus to the owner.
                if(txtEditor.hasSelectionAll){
                    txtEditor.clear();
                    txtEditor.requestFocus();
                    return true;
                }
                txtEditor.setCanRemove(true);
                // At caret 0 with no selection, Backspace focuses group 7 and removes its last
                // character; for example "db8" becomes "db".
                if (txtEditor.prefixTextField.getCaretPosition() == 0
                        && getSelectionStart() == getSelectionEnd()) {
                    txtEditor.IPv6Fields[7].requestFocus();
                    String text = txtEditor.IPv6Fields[7].getText();
                    if (text.length() > 0 ) {
                        txtEditor.IPv6Fields[7].setText(text.substring(0, text.length() - 1));
                    }
                    return true;
                }
            } else if(event.getKeyCode() == KeyEvent.VK_DELETE){
                if(txtEditor.hasSelectionAll){
                    txtEditor.clear();
                    txtEditor.requestFocus();
                    return true;
                }
                // Delete arms removal so the default forward delete passes
                // InnerPrefixDocument.remove.
                txtEditor.setCanRemove(true);
            } else if(event.getKeyCode() == KeyEvent.VK_A && event.isControlDown()){
                txtEditor.selectionAll();
                return true;
            } else if(event.getKeyCode() == KeyEvent.VK_C && event.isControlDown()){
                if(txtEditor.hasSelectionAll){
                    txtEditor.copyToClipboard();
                    return true;
                }
            } else if(event.getKeyCode() == KeyEvent.VK_X && event.isControlDown()){
                // Cut goes to the owner only while the whole address is selected; otherwise
                // removal is armed for the default cut.
                if(txtEditor.hasSelectionAll){
                    txtEditor.cutAll();
                    return true;
                }
                txtEditor.setCanRemove(true);
            } else {
                // Any other pressed key disarms removal, Ctrl+V included, since this field has no
                // paste branch.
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
    
    /*
     * @see javax.swing.text.JTextComponent#setText(java.lang.String)
     */
    public void setText(String text) {
        // super.setText removes the old digits first, and InnerPrefixDocument.remove drops that
        // removal unless the flag is armed; an empty field needs no removal.
        if (getText().length() != 0) {
            txtEditor.setCanRemove(true);
        }
        super.setText(text);
    }
}
