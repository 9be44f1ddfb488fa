/*
 * Forwards every action event to downLoadBrowserButton_actionPerformed of the NodeBUpdatePanel
 * passed to the constructor; the event is neither altered nor inspected here.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NodeBUpdatePanel_downLoadBrowserButton_actionAdapter implements
        ActionListener {

    NodeBUpdatePanel adaptee;

    NodeBUpdatePanel_downLoadBrowserButton_actionAdapter(
            NodeBUpdatePanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.downLoadBrowserButton_actionPerformed(e);
    }
}
