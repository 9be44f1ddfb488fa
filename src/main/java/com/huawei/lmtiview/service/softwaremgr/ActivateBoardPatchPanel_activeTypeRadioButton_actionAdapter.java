/*
 * Passes every ActionEvent, unchanged, to the panel's activeTypeRadioButton_actionPerformed
 * method, so ActivateBoardPatchPanel holds all the logic for this choice.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActivateBoardPatchPanel_activeTypeRadioButton_actionAdapter implements ActionListener
{
    /**
     * Set once by the constructor; a null panel throws on the first event.
     */
    ActivateBoardPatchPanel adaptee;

    ActivateBoardPatchPanel_activeTypeRadioButton_actionAdapter(ActivateBoardPatchPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.activeTypeRadioButton_actionPerformed(e);
    }
}
