/*
 * Routes action events to a NodeBUpdatePanelV18, invoking its
 * downloadConfigrationCheckBox_actionPerformed with the same event object.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NodeBUpdatePanelV18_downloadConfigrationCheckBox_actionAdapter implements
        ActionListener {

    NodeBUpdatePanelV18 adaptee;

    NodeBUpdatePanelV18_downloadConfigrationCheckBox_actionAdapter(
            NodeBUpdatePanelV18 adaptee) {
        // Not checked for null; a null panel fails only once an event arrives.
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.downloadConfigrationCheckBox_actionPerformed(e);
    }
}
