/*
 * Relays action events to the owning NodeBPatchUpdatePanel by calling its
 * downLoadCheckBox_actionPerformed with the unchanged event.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NodeBPatchUpdatePanel_downLoadCheckBox_actionAdapter implements
        ActionListener {

    NodeBPatchUpdatePanel adaptee;

    NodeBPatchUpdatePanel_downLoadCheckBox_actionAdapter(
            NodeBPatchUpdatePanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The panel receives the original event, including its source component.
        adaptee.downLoadCheckBox_actionPerformed(e);
    }
}
