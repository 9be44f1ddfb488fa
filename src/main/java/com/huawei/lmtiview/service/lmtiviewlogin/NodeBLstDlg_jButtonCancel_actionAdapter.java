/*
 * Forwards the Cancel button's action events to jButtonCancel_actionPerformed on the dialog it was
 * created with.
 */
package com.huawei.lmtiview.service.lmtiviewlogin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NodeBLstDlg_jButtonCancel_actionAdapter implements ActionListener {
  NodeBLstDlg adaptee;

  NodeBLstDlg_jButtonCancel_actionAdapter(NodeBLstDlg adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonCancel_actionPerformed(e);
  }
}
