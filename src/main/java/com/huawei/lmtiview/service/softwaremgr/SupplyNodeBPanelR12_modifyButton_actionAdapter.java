/*
 * Forwards each action event from the FTP modify button to modifyButton_actionPerformed on the
 * SupplyNodeBPanelR12 given to the constructor.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SupplyNodeBPanelR12_modifyButton_actionAdapter implements ActionListener
{
  SupplyNodeBPanelR12 adaptee;

  SupplyNodeBPanelR12_modifyButton_actionAdapter(SupplyNodeBPanelR12 adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.modifyButton_actionPerformed(e);
  }
}
