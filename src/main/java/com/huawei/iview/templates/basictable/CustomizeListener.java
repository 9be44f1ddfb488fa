package com.huawei.iview.templates.basictable;

import java.awt.event.ActionEvent;

/**
 * <B>Description</B>
 * Listeners of CustomizeDialog
 */
public interface CustomizeListener {
    /**
     * Action event of OK button
     * @param e event
     */
    public void OKBtn_actionPerformed(ActionEvent e);
    /**
     * Action event of Cancel button
     * @param e event
     */
    public void CancelBtn_actionPerformed(ActionEvent e);
}
