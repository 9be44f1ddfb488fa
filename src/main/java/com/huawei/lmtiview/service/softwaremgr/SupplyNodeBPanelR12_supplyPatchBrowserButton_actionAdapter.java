/*
 * Forwards each action event from the patch browse button to
 * supplyPatchBrowserButton_actionPerformed on the stored SupplyNodeBPanelR12, which opens the
 * patch directory chooser.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 选择补丁文件目录
 */
class SupplyNodeBPanelR12_supplyPatchBrowserButton_actionAdapter implements ActionListener 
{
    SupplyNodeBPanelR12 adaptee;

    SupplyNodeBPanelR12_supplyPatchBrowserButton_actionAdapter(SupplyNodeBPanelR12 adaptee) 
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) 
    {
        adaptee.supplyPatchBrowserButton_actionPerformed(e);
    }
}
