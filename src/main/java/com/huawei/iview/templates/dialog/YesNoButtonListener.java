/*
 * Shared by the Yes and No buttons. It parses the clicked button's action command back into an
 * option number (for example "1" becomes NO_OPTION), stores it and closes the dialog.
 */
package com.huawei.iview.templates.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class YesNoButtonListener implements ActionListener {
    private final DetailMessageDlg adaptee;

    YesNoButtonListener(DetailMessageDlg adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.setOption(Integer.parseInt(e.getActionCommand()));
        adaptee.closeWindow();
    }
}
