/*
 * Forwards each action event from the package browse button to supplyBrowserButton_actionPerformed
 * on the SupplyNodeBPanelR12 passed in at construction.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SupplyNodeBPanelR12_supplyBrowserButton_actionAdapter implements ActionListener
{
  SupplyNodeBPanelR12 adaptee;

  SupplyNodeBPanelR12_supplyBrowserButton_actionAdapter(SupplyNodeBPanelR12 adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.supplyBrowserButton_actionPerformed(e);
  }
}
