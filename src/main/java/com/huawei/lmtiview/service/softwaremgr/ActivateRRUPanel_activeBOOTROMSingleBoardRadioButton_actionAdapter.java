/*
 * Passes every ActionEvent, unchanged, to the panel's
 * activeBOOTROMSingleBoardRadioButton_actionPerformed method, so ActivateRRUPanel holds all the
 * logic for this choice.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActivateRRUPanel_activeBOOTROMSingleBoardRadioButton_actionAdapter implements ActionListener
{
    /**
     * Set once by the constructor; a null panel throws on the first event.
     */
    ActivateRRUPanel adaptee;

    ActivateRRUPanel_activeBOOTROMSingleBoardRadioButton_actionAdapter(ActivateRRUPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.activeBOOTROMSingleBoardRadioButton_actionPerformed(e);
    }
}
