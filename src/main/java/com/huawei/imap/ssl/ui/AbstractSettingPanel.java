package com.huawei.imap.ssl.ui;

import javax.swing.JPanel;

/**
 * <p>
 * Define some abstractes method according to the handling the SSL options
 * panel. User may choose SSL certificate file through panels to set the SSL
 * service.
 * </p>
 */

public abstract class AbstractSettingPanel
    extends JPanel {
    
    /**
     * <p>
     * Apply the changes in this panel. If error occurs, it will return false,
     * so that the OK button in the parent dialog can be disabled.
     * </p>
     * 
     * @return true if apply the changes success
     */
    public abstract boolean apply();
    
    /**
     * <p>
     * When some events occur, this method will be called to refresh the panel.
     * </p>
     * 
     * @param ce event data
     */
    public abstract void refreshPanel(ChangeEvent ce);
    
    /**
     * <p>
     * Obtain the title of this panel.
     * </p>
     * 
     * @return title of this panel
     */
    public abstract String getPanelTitle();
}
