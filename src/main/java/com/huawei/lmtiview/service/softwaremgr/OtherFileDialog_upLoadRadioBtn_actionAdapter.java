/*
 * Sends each action event unchanged to upLoadRadioBtn_actionPerformed on the OtherFileDialog given
 * to the constructor, which is the only state held.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OtherFileDialog_upLoadRadioBtn_actionAdapter implements ActionListener {

    OtherFileDialog adaptee;

    OtherFileDialog_upLoadRadioBtn_actionAdapter(OtherFileDialog adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.upLoadRadioBtn_actionPerformed(e);
    }
}
