/*
 * Abstract base for one tab of the settings dialog: subclasses supply the tab icon, label and
 * panel and implement isChanged, apply and exit. The constructor hands its arguments to the module
 * base and then calls register on the new object.
 */
package com.huawei.iview.framework.systemsettingsmanagement;

import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;

import javax.swing.Icon;
import javax.swing.JPanel;

import org.omg.CORBA.ORB;

public abstract class BaseClientSettings
    extends BaseModule
    implements IClientSettings
{


    public BaseClientSettings(final ModuleManager initModuleManager, final ORB initORB, final String initModuleName, final String initModuleID) throws ModuleManagementException
    {
        super(initModuleManager, initORB, initModuleName, initModuleID);

        register(this);

    }

    public BaseClientSettings(final ModuleManager initModuleManager) throws ModuleManagementException
    {
        this(initModuleManager, null, null, null);
    }

    protected String getPOATieClassName()
    {
        return "";
    }

    protected String getModuleInterfaceClassName()
    {
        return "";
    }

    protected String getModuleHelperClassName()
    {
        return "";
    }

    public abstract Icon getTabIcon();

    public abstract String getTabLabel();

    public abstract boolean isChanged();

    public abstract JPanel getSettingsPanel();

    public abstract boolean exit();

    public abstract boolean apply();

    /**
     * SystemSettingsManager calls this whenever this tab becomes the selected one and ignores the
     * result; the default does nothing but return true.
     */
    public boolean actived()
    {
        return true;
    }
}
