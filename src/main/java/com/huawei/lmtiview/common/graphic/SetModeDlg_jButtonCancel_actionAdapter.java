/*
 * Forwards the Cancel button's click on SetModeDlg to jButtonCancel_actionPerformed, which closes
 * the dialog without saving a mode.
 */
package com.huawei.lmtiview.common.graphic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetModeDlg_jButtonCancel_actionAdapter implements ActionListener
{
    SetModeDlg adaptee;

    SetModeDlg_jButtonCancel_actionAdapter(SetModeDlg adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButtonCancel_actionPerformed(e);
    }
}
