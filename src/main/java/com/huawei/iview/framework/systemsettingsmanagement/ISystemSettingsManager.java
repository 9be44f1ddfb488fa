/*
 * Adds two dialog calls to the inherited manager operations: opening the dialog on a chosen
 * setting, and setting its title and modality.
 */
package com.huawei.iview.framework.systemsettingsmanagement;

import com.huawei.iview.corbahelpers.SystemSettingsManagerInterfaceOperations;

public abstract interface ISystemSettingsManager
    extends SystemSettingsManagerInterfaceOperations
{
    public abstract void launchSystemSettingsDialog(final String disiredSetting);
    public abstract void customizeSettingsDialog(String title, boolean isModal);
}
