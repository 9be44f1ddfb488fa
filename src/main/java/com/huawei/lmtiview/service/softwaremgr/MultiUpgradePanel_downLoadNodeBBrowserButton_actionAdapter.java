/*
 * Routes each action event unchanged to downLoadNodeBBrowserButton_actionPerformed on the
 * MultiUpgradePanel it was constructed with.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MultiUpgradePanel_downLoadNodeBBrowserButton_actionAdapter
  implements ActionListener
{
  MultiUpgradePanel adaptee;

  /**
   * Binds this listener to a single panel for its whole life.
   */
  MultiUpgradePanel_downLoadNodeBBrowserButton_actionAdapter(MultiUpgradePanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    this.adaptee.downLoadNodeBBrowserButton_actionPerformed(e);
  }
}
