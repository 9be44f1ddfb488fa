package com.huawei.iview.corbahelpers;

/**
 * Operations of the system settings manager's IDL interface; ISystemSettingsManager extends it
 * and declares the methods callers use.
 */
public interface SystemSettingsManagerInterfaceOperations
{
} // interface SystemSettingsManagerInterfaceOperations
