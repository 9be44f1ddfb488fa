/*
 * Popup-menu action that asks the frame to remove its current test flow; the frame is the one
 * whose current node the right-click has just selected.
 */
package com.huawei.lmtiview.service.nodeb141.n141gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>
 * Description: DeleteMenuActionListener
 * </p>
 */
class DeleteMenuActionListener implements java.awt.event.ActionListener {

    private N141Frame paramPanel = null;
    
    private int iTestType = 0;

    DeleteMenuActionListener(N141Frame paramPanel) {
        this.paramPanel = paramPanel;
    }

    public void actionPerformed(ActionEvent evt) {
        paramPanel.removeCurrTestFlow();
    }
}
