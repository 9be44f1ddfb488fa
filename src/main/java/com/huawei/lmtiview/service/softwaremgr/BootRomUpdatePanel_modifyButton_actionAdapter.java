/*
 * Relays modify button clicks to modifyButton_actionPerformed on the BootRomUpdatePanel given at
 * construction, adding no logic of its own.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;

class BootRomUpdatePanel_modifyButton_actionAdapter implements java.awt.event.ActionListener {

    BootRomUpdatePanel adaptee;

    BootRomUpdatePanel_modifyButton_actionAdapter(BootRomUpdatePanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.modifyButton_actionPerformed(e);
    }
}
