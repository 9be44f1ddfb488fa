/*
 * Holds one process-wide pair of confirmation dialogs, one for exit and one for logout. Callers
 * may install their own AbstractConfirmDialog in either slot. Each getter fills an empty slot on
 * first use with a default dialog owned by the main frame and returns the same object afterwards.
 * Null passed to a setter is traced and ignored, so a filled slot can be replaced but never
 * cleared.
 */
package com.huawei.iview.framework.windowmanagement.basedialog;

import com.huawei.iview.framework.ExitConfirmDialog;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

public final class CustomDialogManager {
    
    private static CustomDialogManager instance = null;
    
    private AbstractConfirmDialog logoutDialog = null;
    private AbstractConfirmDialog exitDialog = null;
    
    private CustomDialogManager(){
    }
    
    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized CustomDialogManager getInstance(){
        if(instance == null)
            instance = new CustomDialogManager();
        return instance;
    }
    
    /**
     * Replaces any dialog already held, including a default one built earlier by getExitDialog.
     */
    public void setExitDialog(AbstractConfirmDialog dialog){
        if(dialog == null){
            DebugTracer.trace("Parameters dialog for ExitDialog is null. Returned");
            return;
        }
        this.exitDialog = dialog;
    }
    
    /**
     * The default is built only if nothing was installed before the first request. It receives an
     * empty string as its title.
     */
    public synchronized AbstractConfirmDialog getExitDialog(){
        if(exitDialog == null){
            exitDialog = new ExitConfirmDialog(
                FrameworkUtilities.getMainFrame(),"");
        }
        return exitDialog;
    }
    
    public void setLogoutDialog(AbstractConfirmDialog dialog){
        if(dialog == null){
            DebugTracer.trace("Parameters dialog for LogoutDialog is null. Returned");
            return;
        }
        this.logoutDialog = dialog;
    }
    
    /**
     * The LogoutConfirmDialog default is created lazily like the exit dialog and reused on every
     * later call.
     */
    public synchronized AbstractConfirmDialog getLogoutDialog(){
        if(logoutDialog == null){
            logoutDialog = new LogoutConfirmDialog(
                                           FrameworkUtilities.getMainFrame());
        }
        return logoutDialog;
    }
}
