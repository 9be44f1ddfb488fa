/*
 * Forwards each patch check box action to supplyPatchSoftwareCheckBox_actionPerformed on the
 * stored SupplyNodeBPanelR12, so the patch controls are enabled or disabled.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SupplyNodeBPanelR12_supplyPatchSoftwareCheckBox_actionAdapter implements ActionListener
{
  SupplyNodeBPanelR12 adaptee;

  SupplyNodeBPanelR12_supplyPatchSoftwareCheckBox_actionAdapter(SupplyNodeBPanelR12 adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.supplyPatchSoftwareCheckBox_actionPerformed(e);
  }
}
