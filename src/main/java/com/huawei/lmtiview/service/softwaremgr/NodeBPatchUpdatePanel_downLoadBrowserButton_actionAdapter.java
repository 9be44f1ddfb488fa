/*
 * Relays action events to the owning NodeBPatchUpdatePanel by calling its
 * downLoadBrowserButton_actionPerformed with the same event object.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NodeBPatchUpdatePanel_downLoadBrowserButton_actionAdapter implements
        ActionListener {

    /**
     * Set only by the constructor; if null, each event throws NullPointerException.
     */
    NodeBPatchUpdatePanel adaptee;

    NodeBPatchUpdatePanel_downLoadBrowserButton_actionAdapter(
            NodeBPatchUpdatePanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.downLoadBrowserButton_actionPerformed(e);
    }
}
