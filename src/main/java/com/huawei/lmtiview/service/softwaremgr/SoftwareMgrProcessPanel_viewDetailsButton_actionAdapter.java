/*
 * Forwards each action event it receives to viewDetailsButton_actionPerformed on the
 * SoftwareMgrProcessPanel passed to its constructor.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SoftwareMgrProcessPanel_viewDetailsButton_actionAdapter implements ActionListener {
    SoftwareMgrProcessPanel adaptee;

    SoftwareMgrProcessPanel_viewDetailsButton_actionAdapter(SoftwareMgrProcessPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.viewDetailsButton_actionPerformed(e);
    }
}
