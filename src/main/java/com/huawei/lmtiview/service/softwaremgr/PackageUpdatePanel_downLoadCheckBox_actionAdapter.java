/*
 * Passes each download check box event to the panel's downLoadCheckBox_actionPerformed.
 * PackageUpdatePanelV110 removes this listener and installs its own adapter instead.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 功能说明：下载复选框单击事件的响应类<p>
 */
class PackageUpdatePanel_downLoadCheckBox_actionAdapter implements ActionListener {
    PackageUpdatePanel adaptee;

    PackageUpdatePanel_downLoadCheckBox_actionAdapter(PackageUpdatePanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.downLoadCheckBox_actionPerformed(e);
    }
}
