/*
 * Forwards each action event it receives, unchanged, to
 * downLoadColdPatchBrowserButton_actionPerformed on the MultiUpgradePanel given at construction.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MultiUpgradePanel_downLoadColdPatchBrowserButton_actionAdapter
  implements ActionListener
{
  /**
   * The panel that receives every forwarded event; it is set only by the constructor.
   */
  MultiUpgradePanel adaptee;

  MultiUpgradePanel_downLoadColdPatchBrowserButton_actionAdapter(MultiUpgradePanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    this.adaptee.downLoadColdPatchBrowserButton_actionPerformed(e);
  }
}
