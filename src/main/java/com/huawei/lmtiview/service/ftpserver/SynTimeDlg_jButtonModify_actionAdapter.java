/*
 * Forwards Modify button clicks to SynTimeDlg's modify handler, which sets bModifyTime and
 * disposes the dialog.
 */
package com.huawei.lmtiview.service.ftpserver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SynTimeDlg_jButtonModify_actionAdapter implements ActionListener
{
    SynTimeDlg adaptee;

    SynTimeDlg_jButtonModify_actionAdapter(SynTimeDlg adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButtonModify_actionPerformed(e);
    }
}
