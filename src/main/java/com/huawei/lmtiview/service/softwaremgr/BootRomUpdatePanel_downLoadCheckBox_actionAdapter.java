/*
 * Relays download checkbox events to downLoadCheckBox_actionPerformed on the BootRomUpdatePanel
 * given at construction, adding no logic of its own.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;

class BootRomUpdatePanel_downLoadCheckBox_actionAdapter
    implements java.awt.event.ActionListener {
    BootRomUpdatePanel adaptee;

    BootRomUpdatePanel_downLoadCheckBox_actionAdapter(BootRomUpdatePanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.downLoadCheckBox_actionPerformed(e);
    }
}
