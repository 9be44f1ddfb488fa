/*
 * Keyboard behaviour for one of the four IPv4 segment fields of an IPv6TextField. The owner holds
 * the shared arrays IPv4Fields and IPv6Fields, the mode value and the whole-address selection
 * state. processKeyBinding runs before the default Swing bindings: it moves focus and caret
 * between neighbouring segments, reaches back to IPv6Fields[5] when mode is 2, and hands
 * whole-address clear, copy, cut and paste to the owner. Removing keys arm the owner's
 * setCanRemove flag just before the default action runs, and other keys disarm it. setText arms
 * the same flag so replacing non-empty text can delete the old content.
 */
package com.huawei.iview.templates.textfield.ipaddress;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/** Text field for one IPv4 segment. */
final class InnerIPv4TextField extends JTextField {
    
    //Index of this segment
    private int index = 0;
    
    //Owning address field
    private IPv6TextField txtEditor = null;
    
    //Whether focus may move on to the next segment
    boolean isRemoveFocus = true;
    
    /**
     * Creates the segment field.
     * @param textField owning address field
     * @param index index of this segment
     */
    public InnerIPv4TextField(final IPv6TextField textField,
            int index) {
        // The index picks this field's neighbours in IPv4Fields, so it must match its own slot
        // there; 0 is the first segment and 3 the last.
        this.index = index;
        this.txtEditor = textField;
        
        //Caret movement clears the whole-address selection
        this.addCaretListener(new CaretListener() {
            
            /*
             * @see javax.swing.event.CaretListener#caretUpdate(javax.swing.event.CaretEvent)
             */
            public void caretUpdate(CaretEvent event) {
                // The owner receives the new caret offset on every caret change, including changes
                // caused by setText and by the focus moves made below.
                txtEditor.clearSelectionAll(event.getDot());
            }
        });
    }
    
    /**
     * Handles navigation and editing keys across the segments.
     */
    protected boolean processKeyBinding(KeyStroke keyStroke, KeyEvent event, 
            int condition, boolean pressed) {
        
        if (event.getID() == KeyEvent.KEY_TYPED) {
            // A typed dot after a non-empty segment with nothing selected acts as a separator.
            // Focus jumps to the next segment and its content is selected, so the next digits
            // replace it. Returning true keeps the dot out of the text; in the last segment (index
            // 3) or an empty one the dot goes on to the default binding.
            if ((event.getKeyChar() == '.') && 
                    getText().length() > 0 && getSelectedText() == null && index < 3 ) {
                
                txtEditor.IPv4Fields[index + 1].requestFocus();
                txtEditor.IPv4Fields[index + 1].setSelectionStart(0);
                txtEditor.IPv4Fields[index + 1].setSelectionEnd(3);
                return true;
            }
        }
        
        if (event.getID() == KeyEvent.KEY_PRESSED) {
            
            // A read-only or disabled field swallows every pressed key, so no navigation or
            // deletion happens; the typed-dot handling above still runs.
            if(!isEditable() || !isEnabled()) {
                return true;
            }
            
            // Up and Down step the caret one character like Left and Right, then cross into the
            // neighbouring segment at either end. At caret 0 of segment 0 in mode 2, the caret
            // moves to the end of IPv6Fields[5], the group before the first segment; in other
            // modes the default binding runs.
            if (event.getKeyCode() == KeyEvent.VK_UP) {
                if (getCaretPosition() > 0) {
                    setCaretPosition(getCaretPosition() - 1);
                    return true;
                } else if ((index > 0)) {
                    txtEditor.IPv4Fields[index - 1].requestFocus();
                    txtEditor.IPv4Fields[index - 1].setCaretPosition(
                            txtEditor.IPv4Fields[index - 1].getText().length());
                    return true;
                } else if (index == 0 && txtEditor.mode == 2) {
                    txtEditor.IPv6Fields[5].requestFocus();
                    txtEditor.IPv6Fields[5].setCaretPosition(
                            txtEditor.IPv6Fields[5].getText().length());
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.VK_LEFT) {
                // Left is only taken over at caret 0; elsewhere the default binding moves the
                // caret inside the segment.
                if (getCaretPosition() == 0 ) {
                    if (index > 0) {
                        txtEditor.IPv4Fields[index - 1].requestFocus();
                        txtEditor.IPv4Fields[index - 1].setCaretPosition(
                                txtEditor.IPv4Fields[index - 1].getText().length());
                        return true;
                    } else if (index == 0 && txtEditor.mode == 2) {
                        txtEditor.IPv6Fields[5].requestFocus();
                        txtEditor.IPv6Fields[5].setCaretPosition(
                                txtEditor.IPv6Fields[5].getText().length());
                        return true;
                    }
                } 
            } else if (event.getKeyCode() == KeyEvent.VK_DOWN) {
                // Example: in "168" with the caret at 3, Down moves to segment index + 1 at caret
                // 0; in segment 3 it falls through to the default binding.
                if (getCaretPosition() < getText().length()) {
                    setCaretPosition(getCaretPosition() + 1);
                    return true;
                } else if (index < 3) {
                    txtEditor.IPv4Fields[index + 1].requestFocus();
                    txtEditor.IPv4Fields[index + 1].setCaretPosition(0);
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.VK_RIGHT) {
                if (getCaretPosition() == getText().length() && index < 3) {
                    txtEditor.IPv4Fields[index + 1].requestFocus();
                    txtEditor.IPv4Fields[index + 1].setCaretPosition(0);
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.VK_HOME) {
                
                // Address mode 3 starts at the first IPv4 segment; any other mode starts at the
                // first IPv6 group. Neither branch returns, so the event still reaches the default
                // binding.
                if(txtEditor.getAddressMode()==3){
                 txtEditor.IPv4Fields[0].requestFocus();
                 txtEditor.IPv4Fields[0].setCaretPosition(0);    
                }
                else{              
                    txtEditor.IPv6Fields[0].requestFocus();
                    txtEditor.IPv6Fields[0].setCaretPosition(0);
            }
                
           
            } else if (event.getKeyCode() == KeyEvent.VK_END) {
                // End always targets the last segment, IPv4Fields[3], whatever the mode.
                txtEditor.IPv4Fields[3].requestFocus();
                txtEditor.IPv4Fields[3].setCaretPosition(
                        txtEditor.IPv4Fields[3].getText().length());
            } else if (event.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                // While the whole address is selected, Backspace clears every field through the
                // owner and gives focus to the owner instead of editing this segment.
                if(txtEditor.hasSelectionAll){
                    txtEditor.clear();
                    txtEditor.requestFocus();
                    return true;
                }
                // Arms the owner's removal flag before the default delete-previous action runs.
                txtEditor.setCanRemove(true);
                // At caret 0 with no selection, Backspace deletes across the boundary. Example:
                // segments "192" and "168" with the caret before the 1 leave "19" and "168", with
                // focus in the first segment. In segment 0 this only happens in mode 2, against
                // IPv6Fields[5]; otherwise the default binding runs.
                if (txtEditor.IPv4Fields[index].getCaretPosition() == 0
                        && getSelectionStart() == getSelectionEnd()) {
                    if (index > 0) {
                        txtEditor.IPv4Fields[index - 1].requestFocus();
                        String text = txtEditor.IPv4Fields[index - 1].getText();
                        if (text.length() > 0) {
                            txtEditor.IPv4Fields[index - 1].setText(text.substring(0, text.length() - 1));
                        }
                        return true;
                    } else if (index == 0 && txtEditor.mode == 2) {
                        txtEditor.IPv6Fields[5].requestFocus();
                        String text = txtEditor.IPv6Fields[5].getText();
                        if (text.length() > 0) {
                            txtEditor.IPv6Fields[5].setText(text.substring(0, text.length() - 1));
                        }
                        return true;
                    }
                }
            } else if(event.getKeyCode() == KeyEvent.VK_DELETE) {
                
                // Delete clears the address the same way as Backspace when all of it is selected;
                // otherwise it arms removal for the default forward delete.
                if(txtEditor.hasSelectionAll){
                    txtEditor.clear();
                    txtEditor.requestFocus();
                    return true;
                }
                
                txtEditor.setCanRemove(true);
            } else if(event.getKeyCode() == KeyEvent.VK_A && event.isControlDown()){
                // Ctrl+A selects the whole address through the owner rather than this segment's
                // text.
                txtEditor.selectionAll();
                return true;
            } else if(event.getKeyCode() == KeyEvent.VK_C && event.isControlDown()){
                // Copy and cut are taken over only while the whole address is selected. Otherwise
                // the default bindings act on this segment, and cut arms removal first.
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
                // Any other pressed key, typed characters included, disarms removal so only the
                // keys above can delete text.
                txtEditor.setCanRemove(false);
            }
        }
        // KeyEvent.VK_BACK_SPACE and the backspace character share the value 8. This swallows that
        // character for any event type while the whole address is selected, including the typed
        // backspace that follows a handled press.
        if(txtEditor.hasSelectionAll && event.getKeyChar() == KeyEvent.VK_BACK_SPACE){
            return true;
        }
        return super.processKeyBinding(keyStroke, event, condition, pressed);
    }
    
    /*
     * @see javax.swing.text.JTextComponent#setText(java.lang.String)
     */
    public void setText(String text) {
        // isRemoveFocus is false only while super.setText runs, marking the change as made by code
        // rather than typed.
        this.isRemoveFocus = false;
        // super.setText removes the old text before inserting, so the owner's removal flag is
        // armed whenever there is text to remove.
        if (getText().length() != 0) {
            txtEditor.setCanRemove(true);
        }
        super.setText(text);
        this.isRemoveFocus = true;
    }
}
