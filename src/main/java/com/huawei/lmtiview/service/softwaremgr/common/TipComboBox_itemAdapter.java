/*
 * Forwards item events from one TipComboBox to its package-private tipComboBox_itemStateChanged
 * method, so that the combo box does not need to implement ItemListener itself.
 */
package com.huawei.lmtiview.service.softwaremgr.common;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class TipComboBox_itemAdapter
        implements ItemListener {
  TipComboBox adaptee;

  TipComboBox_itemAdapter(TipComboBox adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.tipComboBox_itemStateChanged(e);
  }

}
