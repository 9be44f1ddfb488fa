/*
 * Forwards action events from the BootROM single-board radio button to the panel, which shows the
 * cabinet, subrack and slot inputs when it is selected.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActivateBoardPanel_bootRomSingleRadioButton_actionAdapter implements ActionListener
{
    ActivateBoardPanel adaptee;

    ActivateBoardPanel_bootRomSingleRadioButton_actionAdapter(ActivateBoardPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.bootRomSingleRadioButton_actionPerformed(e);
    }
}
