/*
 * Forwards the Refresh button's action events to jButtonRefresh_actionPerformed on the dialog it
 * was created with.
 */
package com.huawei.lmtiview.service.lmtiviewlogin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NodeBLstDlg_jButtonRefresh_actionAdapter implements ActionListener {
  NodeBLstDlg adaptee;

  NodeBLstDlg_jButtonRefresh_actionAdapter(NodeBLstDlg adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonRefresh_actionPerformed(e);
  }
}
