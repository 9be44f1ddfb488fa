/*
 * Passes each action event, as received, to downLoadColdPatchCheckBox_actionPerformed on the
 * MultiUpgradePanel it was built with.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MultiUpgradePanel_downLoadColdPatchCheckBox_actionAdapter
  implements ActionListener
{
  MultiUpgradePanel adaptee;

  MultiUpgradePanel_downLoadColdPatchCheckBox_actionAdapter(MultiUpgradePanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    // Delegates straight away and returns nothing, so all handling and its effects belong to the
    // panel.
    this.adaptee.downLoadColdPatchCheckBox_actionPerformed(e);
  }
}
