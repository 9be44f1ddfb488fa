/*
 * Passes each click of the detail button to the owning dialog, which switches the detail panel
 * between shown and hidden.
 */
package com.huawei.iview.templates.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * DetailMessageDlg用。
 * "显示详细信息"按钮监听
 *
 */
class DetailInfoToggleListener implements ActionListener {
    private final DetailMessageDlg adaptee;

    DetailInfoToggleListener(DetailMessageDlg adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.detailInfoButton_actionPerformed();
    }
}
