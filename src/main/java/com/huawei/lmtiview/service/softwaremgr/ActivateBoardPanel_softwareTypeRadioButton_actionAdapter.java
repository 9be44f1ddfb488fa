/*
 * Forwards every ActionEvent it receives, unchanged, to the panel's
 * softwareTypeRadioButton_actionPerformed method, so the handling logic stays in
 * ActivateBoardPanel.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActivateBoardPanel_softwareTypeRadioButton_actionAdapter implements ActionListener
{
    /**
     * Set once by the constructor; a null panel throws on the first event.
     */
    ActivateBoardPanel adaptee;

    ActivateBoardPanel_softwareTypeRadioButton_actionAdapter(ActivateBoardPanel adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.softwareTypeRadioButton_actionPerformed(e);
    }
}
