/*
 * Supplies a SecurityService that grants everything: login, logout, password checks and
 * command-area checks all return true, and the user is always "Administrator". Both the security
 * info and the rights array it returns are empty. Building it as a module also turns off the
 * framework's load progress dialog and clears and disables the main frame.
 */
package com.huawei.ilmt.service.tracereview;

import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.securitymanagement.SecurityService;
import com.huawei.iview.framework.util.FrameworkCommandProcessor;
import com.huawei.iview.framework.util.FrameworkGlobalInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;

public class EmptySecurity extends BaseModule implements SecurityService {
    private static final String NAME_ADMINISTRATOR = "Administrator";

    private static final int INITIAL_SIZE = 0;

    public EmptySecurity(ModuleManager moduleManager) {
        super(moduleManager);

        FrameworkCommandProcessor.setLoadProgressDialog(false);
        // The cast requires the main frame to be an MDIFrame; the frame is left disabled and with
        // no bottom component.
        MDIFrame mainFrame = (MDIFrame) FrameworkUtilities.getMainFrame();
        mainFrame.setBottomComponent(null);
        mainFrame.setEnabled(false);
    }

    public boolean login() {
        return true;
    }

    public boolean logout() {
        return true;
    }

    public String getUsername() {
        return NAME_ADMINISTRATOR;
    }

    public boolean verifyPassword(String password) {
        return true;
    }

    public boolean checkCommandAreaDesc(DescContainer descContainer) {
        return true;
    }

    public Object[] getSecurityInfo() {
        return new Object[INITIAL_SIZE];
    }

    /**
     * Returns a zero-length array whatever the number of rows, so callers get no per-row rights.
     */
    public short[] checkRight(Object[][] rowContents) {
        return new short[INITIAL_SIZE];
    }

    public String getModuleName() {
        return FrameworkGlobalInfo.ModuleName.SECURITY_MANAGER_NAME;
    }
}
