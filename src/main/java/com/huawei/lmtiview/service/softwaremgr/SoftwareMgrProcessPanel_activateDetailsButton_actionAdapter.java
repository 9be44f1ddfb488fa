/*
 * Forwards each action event it receives to activateDetailsButton_actionPerformed on the
 * SoftwareMgrProcessPanel passed to its constructor.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SoftwareMgrProcessPanel_activateDetailsButton_actionAdapter implements ActionListener {
    SoftwareMgrProcessPanel adaptee;

    SoftwareMgrProcessPanel_activateDetailsButton_actionAdapter(SoftwareMgrProcessPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.activateDetailsButton_actionPerformed(e);
    }
}
