/*
 * Forwards the cancel button's action events to DownLoadTaskDialog.cancelBtn_actionPerformed,
 * which asks for confirmation before closing.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DownLoadTaskDialog_cancelBtn_actionAdapter implements ActionListener {
    DownLoadTaskDialog adaptee;

    DownLoadTaskDialog_cancelBtn_actionAdapter(DownLoadTaskDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cancelBtn_actionPerformed(e);
    }
}
