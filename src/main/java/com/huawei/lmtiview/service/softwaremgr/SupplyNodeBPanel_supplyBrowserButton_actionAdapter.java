/*
 * Forwards each action event to supplyBrowserButton_actionPerformed on the SupplyNodeBPanel stored
 * by the constructor, and keeps no other state.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SupplyNodeBPanel_supplyBrowserButton_actionAdapter implements ActionListener
{
  SupplyNodeBPanel adaptee;

  SupplyNodeBPanel_supplyBrowserButton_actionAdapter(SupplyNodeBPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.supplyBrowserButton_actionPerformed(e);
  }
}
