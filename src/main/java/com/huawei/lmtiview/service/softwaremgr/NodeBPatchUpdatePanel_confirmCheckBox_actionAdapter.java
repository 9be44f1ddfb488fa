/*
 * Forwards action events from the confirm check box to confirmCheckBox_actionPerformed on the
 * NodeBPatchUpdatePanel given at construction.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NodeBPatchUpdatePanel_confirmCheckBox_actionAdapter implements ActionListener {
 NodeBPatchUpdatePanel adaptee;

  NodeBPatchUpdatePanel_confirmCheckBox_actionAdapter(NodeBPatchUpdatePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.confirmCheckBox_actionPerformed(e);
  }
}
