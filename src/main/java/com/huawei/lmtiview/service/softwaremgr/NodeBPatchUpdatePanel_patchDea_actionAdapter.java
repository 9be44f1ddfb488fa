/*
 * Adapts ActionListener to NodeBPatchUpdatePanel: each event is handed unchanged to
 * patchDea_actionPerformed on the panel supplied to the constructor.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NodeBPatchUpdatePanel_patchDea_actionAdapter implements ActionListener {

    NodeBPatchUpdatePanel adaptee;

    NodeBPatchUpdatePanel_patchDea_actionAdapter(NodeBPatchUpdatePanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Every event reaches the panel.
        adaptee.patchDea_actionPerformed(e);
    }
}
