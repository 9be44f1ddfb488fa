/*
 * Supplies a security service for the monitor review module that grants everything. Login, logout,
 * password checks and command area checks all return true, and the user is always reported as
 * "Administrator". The constructor also changes the main frame: it turns off the load progress
 * dialog, removes the bottom component and disables the frame.
 */
package com.huawei.ilmt.service.monitorreview;

import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.securitymanagement.SecurityService;
import com.huawei.iview.framework.util.FrameworkCommandProcessor;
import com.huawei.iview.framework.util.FrameworkUtilities;

public class EmptySecurity extends BaseModule implements SecurityService
{
    /**
     * Casts the main frame to MDIFrame, so any other frame type fails here with a
     * ClassCastException.
     */
    public EmptySecurity(ModuleManager messageMgr)
    {
        super(messageMgr);
        
        FrameworkCommandProcessor.setLoadProgressDialog(false);
        MDIFrame mainFrame = ((MDIFrame) FrameworkUtilities.getMainFrame());
        mainFrame.setBottomComponent(null);
        mainFrame.setEnabled(false);
    }

    public boolean login()
    {
        return true;
    }

    public boolean logout()
    {
        return true;
    }

    public String getUsername()
    {
        return "Administrator";
    }

    public boolean verifyPassword(String password)
    {
        return true;
    }

    public boolean checkCommandAreaDesc(DescContainer commandArea)
    {
        return true;
    }

    public Object[] getSecurityInfo()
    {
        return new Object[0];
    }

    /**
     * Returns an empty array however many rows rightTable has.
     */
    public short[] checkRight(Object[][] rightTable)
    {
        return new short[0];
    }

    public String getModuleName()
    {
        return "MonitorReviewModule";
    }
}
