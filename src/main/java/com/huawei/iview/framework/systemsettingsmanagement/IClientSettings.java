/*
 * Declares the callbacks the settings dialog uses on each tab: label, icon and panel, activation,
 * change check, apply and exit.
 */
package com.huawei.iview.framework.systemsettingsmanagement;

import javax.swing.Icon;
import javax.swing.JPanel;

public abstract interface IClientSettings
{
    public abstract boolean apply();
    public abstract boolean exit();
    public abstract boolean actived();
    public abstract JPanel getSettingsPanel();
    public abstract boolean isChanged();
    public abstract String getTabLabel();
    public abstract Icon getTabIcon();
}
