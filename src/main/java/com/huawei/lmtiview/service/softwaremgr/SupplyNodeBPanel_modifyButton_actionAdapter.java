/*
 * Forwards each action event to modifyButton_actionPerformed on the SupplyNodeBPanel given at
 * construction, and holds no other state.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SupplyNodeBPanel_modifyButton_actionAdapter implements ActionListener
{
  SupplyNodeBPanel adaptee;

  SupplyNodeBPanel_modifyButton_actionAdapter(SupplyNodeBPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.modifyButton_actionPerformed(e);
  }
}
