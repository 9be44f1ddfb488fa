/*
 * Passes each click of the OK button to the dialog, which stores OK_OPTION and then hides and
 * disposes itself.
 */
package com.huawei.iview.templates.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * DetailMessageDlg用。
 * "确定"按钮监听
 *
 */
class OkButtonListener implements ActionListener {
    private final DetailMessageDlg adaptee;

    OkButtonListener(DetailMessageDlg adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.okButton_actionPerformed();
    }
}
