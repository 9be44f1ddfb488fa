/*
 * Passes each click on the browse button to the panel's downLoadBrowserButton_actionPerformed,
 * which opens a file chooser that starts at the last chosen path.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 功能说明：下载浏览按钮单击事件的响应类<p>
 */
class PackageUpdatePanel_downLoadBrowserButton_actionAdapter implements ActionListener {
    PackageUpdatePanel adaptee;

    PackageUpdatePanel_downLoadBrowserButton_actionAdapter(PackageUpdatePanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.downLoadBrowserButton_actionPerformed(e);
    }
}
