/*
 * Forwards each action event, without change, to ftpModifyButton_actionPerformed on the
 * MultiUpgradePanel held in its field.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MultiUpgradePanel_ftpModifyButton_actionAdapter
  implements ActionListener
{
  MultiUpgradePanel adaptee;

  MultiUpgradePanel_ftpModifyButton_actionAdapter(MultiUpgradePanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    // The panel's handler runs on whatever thread delivered the event.
    this.adaptee.ftpModifyButton_actionPerformed(e);
  }
}
