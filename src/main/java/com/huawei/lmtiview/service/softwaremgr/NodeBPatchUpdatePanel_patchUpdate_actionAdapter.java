/*
 * Hands each action event, unchanged, to patchUpdate_actionPerformed on the NodeBPatchUpdatePanel
 * given at construction; the panel reference is its only state.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NodeBPatchUpdatePanel_patchUpdate_actionAdapter implements ActionListener {

    NodeBPatchUpdatePanel adaptee;

    NodeBPatchUpdatePanel_patchUpdate_actionAdapter(
            NodeBPatchUpdatePanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.patchUpdate_actionPerformed(e);
    }
}
