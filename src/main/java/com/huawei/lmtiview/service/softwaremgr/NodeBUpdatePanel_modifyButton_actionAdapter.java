/*
 * Forwards every action event to modifyButton_actionPerformed of the NodeBUpdatePanel passed to
 * the constructor, leaving the event untouched.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NodeBUpdatePanel_modifyButton_actionAdapter implements ActionListener {

    NodeBUpdatePanel adaptee;

    NodeBUpdatePanel_modifyButton_actionAdapter(NodeBUpdatePanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.modifyButton_actionPerformed(e);
    }
}
