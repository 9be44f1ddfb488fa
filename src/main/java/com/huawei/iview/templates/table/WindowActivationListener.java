/*
 * Moves keyboard focus to the dialog's OK button whenever the column-setting dialog is activated.
 */
package com.huawei.iview.templates.table;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowActivationListener extends WindowAdapter {

    private final ShowColumnSetDialog dialog;

    WindowActivationListener(ShowColumnSetDialog aDialog) {
        dialog = aDialog;
    }

    public void windowActivated(WindowEvent e) {
        dialog.okButton.requestFocus();
    }
}
