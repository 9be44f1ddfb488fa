/*
 * Forwards action events from the BootROM by-type radio button to the panel, which shows the
 * board-type combo and hides the number fields when it is selected.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActivateBoardPanel_bootRomTypeRadioButton_actionAdapter implements ActionListener
{
    ActivateBoardPanel adaptee;

    ActivateBoardPanel_bootRomTypeRadioButton_actionAdapter(ActivateBoardPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.bootRomTypeRadioButton_actionPerformed(e);
    }
}
