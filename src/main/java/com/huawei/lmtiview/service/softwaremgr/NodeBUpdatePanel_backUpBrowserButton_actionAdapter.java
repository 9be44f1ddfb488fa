/*
 * Forwards every action event to NodeBUpdatePanel.backUpBrowserButton_actionPerformed on the panel
 * passed to the constructor, without altering or inspecting the event.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NodeBUpdatePanel_backUpBrowserButton_actionAdapter implements
        ActionListener {

    NodeBUpdatePanel adaptee;

    NodeBUpdatePanel_backUpBrowserButton_actionAdapter(NodeBUpdatePanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.backUpBrowserButton_actionPerformed(e);
    }
}
