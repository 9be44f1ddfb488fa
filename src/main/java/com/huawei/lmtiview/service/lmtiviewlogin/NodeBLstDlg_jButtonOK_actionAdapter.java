/*
 * Forwards the OK button's action events to jButtonOK_actionPerformed on the dialog it was created
 * with.
 */
package com.huawei.lmtiview.service.lmtiviewlogin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NodeBLstDlg_jButtonOK_actionAdapter implements ActionListener {
  NodeBLstDlg adaptee;

  NodeBLstDlg_jButtonOK_actionAdapter(NodeBLstDlg adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonOK_actionPerformed(e);
  }
}
