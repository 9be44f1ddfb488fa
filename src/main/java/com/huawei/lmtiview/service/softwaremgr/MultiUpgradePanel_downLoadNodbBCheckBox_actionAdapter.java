/*
 * Sends every action event, as received, to downLoadNodbBCheckBox_actionPerformed on the
 * MultiUpgradePanel passed to its constructor.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MultiUpgradePanel_downLoadNodbBCheckBox_actionAdapter
  implements ActionListener
{
  MultiUpgradePanel adaptee;

  MultiUpgradePanel_downLoadNodbBCheckBox_actionAdapter(MultiUpgradePanel adaptee)
  {
    this.adaptee = adaptee;
  }

  /**
   * Does no work of its own beyond the one delegating call below.
   */
  public void actionPerformed(ActionEvent e)
  {
    this.adaptee.downLoadNodbBCheckBox_actionPerformed(e);
  }
}
