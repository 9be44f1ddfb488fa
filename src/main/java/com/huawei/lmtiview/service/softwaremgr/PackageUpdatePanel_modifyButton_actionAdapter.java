/*
 * Passes each click on the FTP modify button to the panel's modifyButton_actionPerformed, which
 * opens the FTP settings dialog and refreshes the displayed server info.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 功能说明：FTP服务器设置修改按钮单击事件的响应类<p>
 */
class PackageUpdatePanel_modifyButton_actionAdapter implements ActionListener{
    PackageUpdatePanel adaptee;
    
    PackageUpdatePanel_modifyButton_actionAdapter(PackageUpdatePanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.modifyButton_actionPerformed(e);
    }
}
