/*
 * Passes each action event from the activate check box to the panel's
 * ActiveCheckBox_actionPerformed, which decides whether the dialog's next button stays enabled.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 功能说明：激活复选框单击事件的响应类<p>
 */
class PackageUpdatePanel_ActiveCheckBox_actionAdapter implements ActionListener {
    PackageUpdatePanel adaptee;

    PackageUpdatePanel_ActiveCheckBox_actionAdapter(PackageUpdatePanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.ActiveCheckBox_actionPerformed(e);
    }
}
