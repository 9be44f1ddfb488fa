/*
 * Forwards action events from the software single-board radio button to the panel, which shows the
 * cabinet, subrack and slot inputs when it is selected.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActivateBoardPanel_softwareSingleRadioButton_actionAdapter implements ActionListener
{
    ActivateBoardPanel adaptee;

    ActivateBoardPanel_softwareSingleRadioButton_actionAdapter(ActivateBoardPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.softwareSingleRadioButton_actionPerformed(e);
    }
}
