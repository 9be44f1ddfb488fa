package com.huawei.iview.util.helpmanagement;

/**
 * This class is the interface of HelpManager
 */
public interface IHelpManager
{
    /**
     * launchHelper
     */
    void launchHelper();
}
