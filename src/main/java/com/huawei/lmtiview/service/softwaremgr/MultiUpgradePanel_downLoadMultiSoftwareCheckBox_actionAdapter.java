/*
 * Forwards each action event, untouched, to downLoadMultiSoftwareCheckBox_actionPerformed on the
 * MultiUpgradePanel given when it is created.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MultiUpgradePanel_downLoadMultiSoftwareCheckBox_actionAdapter
  implements ActionListener
{
  /**
   * Fixed target panel; this listener keeps no other state of its own.
   */
  MultiUpgradePanel adaptee;

  MultiUpgradePanel_downLoadMultiSoftwareCheckBox_actionAdapter(MultiUpgradePanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    this.adaptee.downLoadMultiSoftwareCheckBox_actionPerformed(e);
  }
}
