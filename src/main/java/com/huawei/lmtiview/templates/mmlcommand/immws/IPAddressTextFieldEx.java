/*
 * Extends the IP address field with a string default value and a background tint. Setting the
 * default fills the field, and every insert or removal in its document recolors the background by
 * whether the text still matches the default, ignoring case. Integer and long defaults are
 * accepted but ignored, and validation always passes.
 */
package com.huawei.lmtiview.templates.mmlcommand.immws;

import com.huawei.iview.templates.textfield.ipaddress.IPAddressTextField;
import com.huawei.iview.templates.utils.MultiRowToolTip;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JToolTip;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * <p>Title: IPAddressTextFieldEx</p>
 * <p>Description:  ip address input organize </p>
 */

public class IPAddressTextFieldEx
    extends IPAddressTextField
    implements InterfaceDefaultValue {
  private boolean hasDefaultValue = false;
  private String defaultValue = "";

  public IPAddressTextFieldEx(){
    addFocusListener(new FocusAdapter(){
      public void focusGained(FocusEvent e){
                // Selects the first three characters on focus unless the text starts with a space.
                if (0 >= getText().length() || 0 != getText().indexOf(' '))
             {
          select(0,3);
        }
      }
    });

    this.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        setEditorBg();
      }
      public void removeUpdate(DocumentEvent e) {
        setEditorBg();
      }
      public void changedUpdate(DocumentEvent e) {
      }
    });
  }

  public void setDefaultValue(String ss) {
    hasDefaultValue = true;
    // defaultValue is stored before setText, so the document events fired by setText compare
    // against the new default and apply the matching tint.
    defaultValue = ss;
    this.setText(ss);
  }

  public void setDefaultValue(int value) {

  }

  public void setDefaultValue(long value) {

  }

  public String getDefaultValue() {
    return defaultValue;
  }

  public boolean isValidValue() {
    return true;
  }

  public void showErrorMessage() {
  }

  public void setHasDefaultValue(boolean flg) {
    hasDefaultValue = flg;
  }

  public boolean getHasDefaultValue() {
    return hasDefaultValue;
  }

  public JToolTip createToolTip(){
	  MultiRowToolTip tip = new MultiRowToolTip();
    tip.setComponent(this);
    return tip;
  }

  private void setEditorBg(){
    // Grey when the text equals the default ignoring case, a lighter blue-grey otherwise; the
    // foreground is black in both cases.
    if( getText().equalsIgnoreCase(getDefaultValue()) ){
      this.setBackground( new Color( 182, 182, 182 ) );
      this.setForeground( Color.BLACK );
    }
    else{
      this.setBackground( new Color( 227, 232, 233 ) );
      this.setForeground( Color.BLACK );
    }
  }
}
