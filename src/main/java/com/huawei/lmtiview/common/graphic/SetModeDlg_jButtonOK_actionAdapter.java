/*
 * Forwards each action event it receives to jButtonOK_actionPerformed on the SetModeDlg given to
 * its constructor.
 */
package com.huawei.lmtiview.common.graphic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetModeDlg_jButtonOK_actionAdapter implements ActionListener {
  SetModeDlg adaptee;

  SetModeDlg_jButtonOK_actionAdapter(SetModeDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonOK_actionPerformed(e);
  }
}
