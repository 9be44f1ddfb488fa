/*
 * Forwards action events from the activate check box to ActiveCheckBox_actionPerformed on the
 * NodeBPatchUpdatePanel given at construction.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NodeBPatchUpdatePanel_ActiveCheckBox_actionAdapter implements ActionListener {
 NodeBPatchUpdatePanel adaptee;

  NodeBPatchUpdatePanel_ActiveCheckBox_actionAdapter(NodeBPatchUpdatePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.ActiveCheckBox_actionPerformed(e);
  }
}
