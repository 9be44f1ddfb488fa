/*
 * Relays every action event, without change, to downLoadHotPatchBrowserButton_actionPerformed on
 * the MultiUpgradePanel supplied to its constructor.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MultiUpgradePanel_downLoadHotPatchBrowserButton_actionAdapter
  implements ActionListener
{
  MultiUpgradePanel adaptee;

  /**
   * Stores the panel once; later events all go to this same instance.
   */
  MultiUpgradePanel_downLoadHotPatchBrowserButton_actionAdapter(MultiUpgradePanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    this.adaptee.downLoadHotPatchBrowserButton_actionPerformed(e);
  }
}
