/*
 * Adapts ActionListener to NodeBPatchUpdatePanel: each event is handed unchanged to
 * patchBack_actionPerformed on the panel given at construction.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NodeBPatchUpdatePanel_patchBack_actionAdapter implements ActionListener {

    NodeBPatchUpdatePanel adaptee;

    NodeBPatchUpdatePanel_patchBack_actionAdapter(
            NodeBPatchUpdatePanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Every event reaches the panel.
        adaptee.patchBack_actionPerformed(e);
    }
}
