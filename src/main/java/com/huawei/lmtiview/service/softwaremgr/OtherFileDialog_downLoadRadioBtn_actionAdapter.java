/*
 * Sends each action event unchanged to downLoadRadioBtn_actionPerformed on the OtherFileDialog
 * given to the constructor.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OtherFileDialog_downLoadRadioBtn_actionAdapter implements ActionListener {

    OtherFileDialog adaptee;

    OtherFileDialog_downLoadRadioBtn_actionAdapter(OtherFileDialog adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The dialog receives the original event, with its source intact.
        adaptee.downLoadRadioBtn_actionPerformed(e);
    }

    public void main(String[] args) {
    }
}
