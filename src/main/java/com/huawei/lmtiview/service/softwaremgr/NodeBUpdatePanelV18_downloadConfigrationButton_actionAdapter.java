/*
 * Routes action events to a NodeBUpdatePanelV18, invoking its
 * downloadConfigrationButton_actionPerformed with the same event object.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NodeBUpdatePanelV18_downloadConfigrationButton_actionAdapter implements
        ActionListener {

    NodeBUpdatePanelV18 adaptee;

    NodeBUpdatePanelV18_downloadConfigrationButton_actionAdapter(
            NodeBUpdatePanelV18 adaptee) {
        // No null check here; a null panel fails only when an event arrives.
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.downloadConfigrationButton_actionPerformed(e);
    }
}
