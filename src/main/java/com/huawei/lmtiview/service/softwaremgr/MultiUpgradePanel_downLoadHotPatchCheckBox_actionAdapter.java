/*
 * Hands each action event unchanged to downLoadHotPatchCheckBox_actionPerformed on the
 * MultiUpgradePanel it holds.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MultiUpgradePanel_downLoadHotPatchCheckBox_actionAdapter
  implements ActionListener
{
  MultiUpgradePanel adaptee;

  MultiUpgradePanel_downLoadHotPatchCheckBox_actionAdapter(MultiUpgradePanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    // The original event object is passed on, so the panel sees its source and command as fired.
    this.adaptee.downLoadHotPatchCheckBox_actionPerformed(e);
  }
}
