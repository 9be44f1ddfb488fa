/*
 * Forwards Cancel button clicks to SynTimeDlg's cancel handler, which clears bModifyTime and
 * disposes the dialog.
 */
package com.huawei.lmtiview.service.ftpserver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SynTimeDlg_jButtonCancel_actionAdapter implements ActionListener
{
    SynTimeDlg adaptee;

    SynTimeDlg_jButtonCancel_actionAdapter(SynTimeDlg adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButtonCancel_actionPerformed(e);
    }
}
