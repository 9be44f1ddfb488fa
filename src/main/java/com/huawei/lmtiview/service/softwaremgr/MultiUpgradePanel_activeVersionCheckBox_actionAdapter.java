/*
 * Relays action events from the active-version checkbox to
 * MultiUpgradePanel.activeVersionCheckBox_actionPerformed on the panel passed to the constructor.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MultiUpgradePanel_activeVersionCheckBox_actionAdapter implements ActionListener {
    MultiUpgradePanel adaptee;

    MultiUpgradePanel_activeVersionCheckBox_actionAdapter(MultiUpgradePanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.activeVersionCheckBox_actionPerformed(e);
    }
}
