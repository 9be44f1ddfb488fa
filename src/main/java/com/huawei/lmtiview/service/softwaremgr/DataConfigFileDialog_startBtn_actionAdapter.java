/*
 * Relays start button clicks to startBtn_actionPerformed on the DataConfigFileDialog given at
 * construction, adding no logic of its own.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;

class DataConfigFileDialog_startBtn_actionAdapter implements java.awt.event.ActionListener {

    DataConfigFileDialog adaptee;

    DataConfigFileDialog_startBtn_actionAdapter(DataConfigFileDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.startBtn_actionPerformed(e);
    }
}
