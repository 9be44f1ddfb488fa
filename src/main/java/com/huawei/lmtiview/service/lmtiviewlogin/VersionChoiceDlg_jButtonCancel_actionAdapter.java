/*
 * Forwards Cancel button clicks to VersionChoiceDlg.jButtonCancel_actionPerformed, which closes
 * the dialog without recording a version; it is registered in jbInit.
 */
package com.huawei.lmtiview.service.lmtiviewlogin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VersionChoiceDlg_jButtonCancel_actionAdapter implements ActionListener
{
    VersionChoiceDlg adaptee;

    VersionChoiceDlg_jButtonCancel_actionAdapter(VersionChoiceDlg adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButtonCancel_actionPerformed(e);
    }
}
