package com.huawei.install;

/**
 * WizardFrame is the interface for main window class.
 * 
 */
public interface WizardFrame
{
}
