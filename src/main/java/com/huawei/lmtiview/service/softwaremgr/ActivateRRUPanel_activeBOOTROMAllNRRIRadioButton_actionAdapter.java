/*
 * Passes every ActionEvent, unchanged, to the panel's
 * activeBOOTROMAllNRRIRadioButton_actionPerformed method, so ActivateRRUPanel holds the logic for
 * this choice.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActivateRRUPanel_activeBOOTROMAllNRRIRadioButton_actionAdapter implements ActionListener
{
    /**
     * Set once by the constructor; a null panel throws on the first event.
     */
    ActivateRRUPanel adaptee;

    ActivateRRUPanel_activeBOOTROMAllNRRIRadioButton_actionAdapter(ActivateRRUPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.activeBOOTROMAllNRRIRadioButton_actionPerformed(e);
    }
}
