/*
 * Forwards each ActionEvent it receives to the panel's
 * activeBOOTROMAllRRURadioButton_actionPerformed method, keeping the response inside
 * ActivateRRUPanel.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActivateRRUPanel_activeBOOTROMAllRRURadioButton_actionAdapter implements ActionListener
{
    /**
     * Assigned once by the constructor; a null value fails when the first event arrives.
     */
    ActivateRRUPanel adaptee;

    ActivateRRUPanel_activeBOOTROMAllRRURadioButton_actionAdapter(ActivateRRUPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.activeBOOTROMAllRRURadioButton_actionPerformed(e);
    }
}
