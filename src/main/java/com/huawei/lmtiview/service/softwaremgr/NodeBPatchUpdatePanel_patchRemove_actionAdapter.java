/*
 * Hands each action event, unchanged, to patchRemove_actionPerformed on the NodeBPatchUpdatePanel
 * given at construction; no state besides that panel is kept.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NodeBPatchUpdatePanel_patchRemove_actionAdapter implements ActionListener {

    NodeBPatchUpdatePanel adaptee;

    NodeBPatchUpdatePanel_patchRemove_actionAdapter(
            NodeBPatchUpdatePanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.patchRemove_actionPerformed(e);
    }
}
