/*
 * Passes each action event unchanged to NodeBPatchUpdatePanel.modifyButton_actionPerformed, so the
 * panel's method does the work of this listener.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NodeBPatchUpdatePanel_modifyButton_actionAdapter implements ActionListener {

    /**
     * Assigned only by the constructor.
     */
    NodeBPatchUpdatePanel adaptee;

    NodeBPatchUpdatePanel_modifyButton_actionAdapter(NodeBPatchUpdatePanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.modifyButton_actionPerformed(e);
    }
}
