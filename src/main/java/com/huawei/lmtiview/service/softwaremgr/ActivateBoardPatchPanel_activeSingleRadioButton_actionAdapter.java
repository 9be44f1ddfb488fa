/*
 * Forwards each ActionEvent it receives to the panel's activeSingleRadioButton_actionPerformed
 * method, keeping the response to the event inside ActivateBoardPatchPanel.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActivateBoardPatchPanel_activeSingleRadioButton_actionAdapter implements ActionListener
{
    /**
     * Assigned once by the constructor; a null value fails when the first event arrives.
     */
    ActivateBoardPatchPanel adaptee;

    ActivateBoardPatchPanel_activeSingleRadioButton_actionAdapter(ActivateBoardPatchPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.activeSingleRadioButton_actionPerformed(e);
    }
}
