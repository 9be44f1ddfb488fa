/*
 * Forwards OK button clicks to VersionChoiceDlg.jButtonOK_actionPerformed, which stores the
 * selected version and closes the dialog; it is registered in jbInit.
 */
package com.huawei.lmtiview.service.lmtiviewlogin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VersionChoiceDlg_jButtonOK_actionAdapter implements ActionListener
{
    VersionChoiceDlg adaptee;

    VersionChoiceDlg_jButtonOK_actionAdapter(VersionChoiceDlg adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButtonOK_actionPerformed(e);
    }
}
