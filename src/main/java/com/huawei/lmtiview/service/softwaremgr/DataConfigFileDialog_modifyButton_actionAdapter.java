/*
 * Relays modify button clicks to modifyButton_actionPerformed on the DataConfigFileDialog given at
 * construction, adding no logic of its own.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;

class DataConfigFileDialog_modifyButton_actionAdapter implements java.awt.event.ActionListener {

    DataConfigFileDialog adaptee;

    DataConfigFileDialog_modifyButton_actionAdapter(DataConfigFileDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.modifyButton_actionPerformed(e);
    }
}
