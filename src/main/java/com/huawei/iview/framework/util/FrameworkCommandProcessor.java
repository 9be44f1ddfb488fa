/*
 * Drives the session lifecycle of the main frame through one shared instance: login through the
 * security service, background loading of all modules behind a progress dialog, and logout that
 * tears modules and windows down and then calls login again. login shows the glass pane,
 * authenticates and starts a load thread. That thread's result goes to loadSuccessProcess or
 * loadFailProcess, which queue Swing event-thread tasks to close the dialog, update window menu
 * items and hide the glass pane. The flags isLogin, isLoggingOut, loadThreadisStop and
 * bExitWhileLoading are read and written across the event thread, the load thread and callers.
 * setMainClass must be called before any method that uses main.
 */
package com.huawei.iview.framework.util;

import com.huawei.iview.commstyle.commandmng.ICommandProcessor;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.framework.AboutDialog;
import com.huawei.iview.framework.LoadProgressDialog;
import com.huawei.iview.framework.Main;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.InternalLocalMsg;
import com.huawei.iview.framework.securitymanagement.SecurityService;
import com.huawei.iview.framework.windowmanagement.basedialog.CustomDialogManager;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

public class FrameworkCommandProcessor implements ICommandProcessor
{

    /**
     * Localized titles and messages for every dialog below; ResourceBundle.getBundle throws
     * MissingResourceException during class initialization if the bundle cannot be found.
     */
    public static ResourceBundle res = ResourceBundle
        .getBundle("com.huawei.iview.framework.util.Res");

    static FrameworkCommandProcessor instance = null;

    /**
     * Set through setMainClass; most methods dereference it without a null check, and only the two
     * exit methods tolerate it being unset.
     */
    Main main = null; // mainFrame

    /**
     * The thread started by the most recent login; logoutDirectly stops and joins it before
     * shutting modules down.
     */
    private Thread loadThread = null;

    /**
     * Set by logoutDirectly when it kills a running load, so a false result from that load does
     * not open the failure path; each new load thread resets it to false when it starts.
     */
    volatile boolean loadThreadisStop = false;

    /**
     * If show process dialog while load modules
     */
    private static boolean bLoadProgressDialog = true;

    /**
     * Optional hook around logout; when null, logout runs with no pre- or post-step.
     */
    private IProcessor logoutProcessor = null;

    /**
     * Tip text for the load dialog, read when showLoadProcess's queued task runs rather than when
     * showLoadProcess is called.
     */
    String processMessage = null;

    /**
     * Milliseconds the load thread sleeps after a successful load before queuing the dialog's
     * disposal.
     */
    private static final int PAUSE_TIME = 200;

    /**
     * Set when the user closes the load dialog; exposed through isExitWhileLoading for callers
     * that need to tell this exit apart from others.
     */
    volatile boolean bExitWhileLoading = false; // if exit the program while
                                                // loading

    private boolean isLogin = false;

    /**
     * Shared by login, logout and the show methods; null whenever no dialog exists, and created
     * lazily by the show methods.
     */
    public LoadProgressDialog loadProgressDialog = null;

    AboutDialog aboutDialog = null;

    public void setMainClass(Main aMain)
    {
        main = aMain;
    }

    public Main getMain()
    {
        return main;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static final FrameworkCommandProcessor getInstance()
    {
        if (instance == null)
        {
            instance = new FrameworkCommandProcessor();
        }
        return instance;
    }

    public void exitInstanceWithConfirm()
    {
        if (main != null)
        {
            main.exitInstanceWithConfirm();
        }
    }

    /**
     * Exits through main.exitTerminal without the confirmation step; does nothing if main is
     * unset.
     */
    public void exitInstanceDirectly()
    {
        if (main != null)
        {
            main.exitTerminal();
        }
    }

    /**
     * run the pre-process of the logout processor
     * 
     * @return false if logout should be stopped
     */
    private boolean logoutPreProcess()
    {
        // No hook means logout is allowed.
        if (logoutProcessor == null)
        {
            return true;
        }
        try
        {
            return logoutProcessor.preProcess();
        }
        catch (Exception e)
        {
            // trace fatal error
            DebugTracer
                .traceWarning(
                    logoutProcessor
                        + ". FrameworkCommandProcessor: The implements of IProcessor: LogoutProcessor throws an Exception at preProcess():");
            DebugTracer.trace(e);
            // An exception from the hook is traced and counted as consent, so logout continues.
            return true;
        }
    }

    /**
     * Runs after windows are disposed and before the new login; exceptions are traced and
     * swallowed.
     */
    private void logoutPostProcess()
    {
        if (logoutProcessor == null)
        {
            return;
        }
        try
        {
            logoutProcessor.postProcess();
        }
        catch (Exception e)
        {
            // trace fatal error
            DebugTracer
                .traceWarning(
                    logoutProcessor
                        + ". FrameworkCommandProcessor: The implements of IProcessor: LogoutProcessor throws an Exception at postProcess():");
            DebugTracer.trace(e);
        }
    }

    /**
     * True from the point logout commits to teardown until the post-process hook has run.
     */
    private volatile boolean isLoggingOut = false;

    public boolean isLoggingOut()
    {
        return isLoggingOut;
    }

    public void logoutDirectly()
    {

        // Modules receive MSG_LOGOUT before any of the guards below, so they get the broadcast
        // even when logout is then stopped by a pending exit, a hook veto or not being logged in.
        DebugTracer.trace("-------begin logout--------");

        // 向所有注册过的Module广播MSG_LOGOUT消息,这样就可以在消息处理中清理自己的资源
        DebugTracer.trace("processEvent:MSG_LOGOUT begin");
        ((BaseModule)FrameworkUtilities.getMenuManager())
            .broadcastEvent(InternalLocalMsg.MSG_LOGOUT);
        DebugTracer.trace("processEvent:MSG_LOGOUT end");

        // Guards run in this order: pending exit, hook veto, then login state; the hook is not
        // consulted when an exit is already under way.
        if (main.isCallExit())
        {
            DebugTracer.trace("Terminal has been called to exit, do not logout.");
            return;
        }

        if (logoutPreProcess() == false)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FrameworkCommandProcessor",
                "logoutDirectly", "The method logoutPreProcess return false. Logout is stopped.");
            return;
        }

        // isLogin is cleared just below, before any teardown, so a second call made during
        // teardown stops here.
        if (!isLogin)
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                "FrameworkCommandProcessor", "logoutDirectly", "Has not login, so stop logout.");
            return;
        }

        isLoggingOut = true;

        isLogin = false;
        FrameworkUtilities.getTerminalManager().clear();
        FrameworkUtilities.getSystemSettingsManager().clear();

        // The stop flag is set before the module loaders are killed, so if loadAllModules then
        // returns false the load thread skips loadFailProcess.
        if (loadThread != null && loadThread.isAlive())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FrameworkCommandProcessor", "logoutDirectly", "stop load thread.");
            loadThreadisStop = true;
            main.getModuleManager().killLoadModuleThreads();

            // Dialog disposal belongs on the event thread. Off it, the field is nulled at once and
            // the captured reference is disposed later, so the code below already sees no dialog.
            if (SwingUtilities.isEventDispatchThread())
            {
                if (loadProgressDialog != null)
                {
                    loadProgressDialog.dispose();
                    loadProgressDialog = null;
                }
            }
            else
            {
                final LoadProgressDialog lDialog = loadProgressDialog;
                loadProgressDialog = null;
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        if (lDialog != null)
                        {
                            lDialog.dispose();
                        }
                    }
                });
            }
            DebugTracer.trace("--------------load thread has stoped-------------");
        }
        // waite for loadThread stoped
        if (loadThread != null)
        {
            // join returns at once if the load thread has already ended; an interrupt is traced
            // and teardown continues without waiting.
            try
            {
                loadThread.join();
            }
            catch (InterruptedException ex)
            {
                DebugTracer.trace(ex);
            }
        }

        try
        {
            // Any exception from here on goes to the catch, which reports a load failure if the
            // progress dialog is still showing and otherwise calls main.exit.
            SecurityService reference = (SecurityService)(main.getModuleManager()
                .getReference(FrameworkGlobalInfo.ModuleName.SECURITY_MANAGER_NAME, ""));
            // 设置MainFrame中的MDIFrame为忙状态
            ScreenToolKit.setComponentCursorBusy(FrameworkUtilities.getMainFrame(), true);
            // Shutdown all module
            main.getModuleManager().shutdownRemoteModules();
            main.getModuleManager().shutdownLocalClientModules();

            // The result is only traced; teardown and the new login run whether it is true or
            // false.
            boolean logout = reference.logout();

            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "FrameworkCommandProcessor", "logoutDirectly", "logout value is:" + logout);
            // hide the right-click popup menu
            ((MDIFrame)FrameworkUtilities.getMainFrame()).hidePopupMenu();

            // Clear the local modules in descending order and trace their names.
            BaseModule[] lLocalModules = main.getModuleManager().getAllLocalModules();
            String lModuleName = null;
            // Modules are cleared from the last array entry to the first. An exception from one
            // clear is traced and the loop goes on, and a null module name only adds a warning, so
            // the trace then reads "null is cleared.".
            for (int i = lLocalModules.length - 1; i >= 0; i--)
            {
                try
                {
                    lLocalModules[i].clear();
                }
                catch (Exception lEx)
                {
                    DebugTracer.trace(lEx);
                }

                lModuleName = lLocalModules[i].getModuleName();
                if (lModuleName == null)
                {
                    DebugTracer.trace(DebugTracer.WARNING_TRACE,
                        "FrameworkCommandProcessor", "logoutDirectly", lLocalModules[i].getClass()
                            .getName() + "'s module name is null");
                }
                DebugTracer.trace(lModuleName + " is cleared.");
            }
            ScreenToolKit.setComponentCursorBusy(FrameworkUtilities.getMainFrame(), false);

            // Dispose the about dialog.
            disposeAboutDialog();

            // Dispose all windows.
            disposeAllWindows();

            logoutPostProcess();

            // Cleared before login is called; login runs on this thread, so this method returns
            // once the new load thread has started, not when loading is done.
            isLoggingOut = false;
            // clear MainMenuManager
            ((MDIFrame)FrameworkUtilities.getMainFrame()).setMenuManager(null);
            // login again
            login();

        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
            // Reached from a failed teardown step. If the off-event-thread branch above has nulled
            // the dialog field, this always takes the exit branch.
            if (loadProgressDialog != null && loadProgressDialog.isVisible() == true)
            {
                loadFailProcess();
            }
            else
            { // load progress dialog is not shown, so call exit directly
                main.exit();
            }
        }
    }

    /**
     * call this method will yield a warn dialog
     */
    public void logout()
    {
        // Only a return of 0 from the confirmation dialog proceeds; any other value leaves the
        // session as it is.
        if (CustomDialogManager.getInstance().getLogoutDialog().confirmShow() == 0)
        {
            logoutDirectly();
        }
    }

    /**
     * set logoutProcessor
     * 
     * @param aLogoutProcessor
     */
    public void setLogoutProcessor(IProcessor aLogoutProcessor)
    {
        // Null is ignored, so an already set processor stays in place.
        if (null == aLogoutProcessor)
        {
            DebugTracer.trace("Parameter LogoutProcessor is null. Returned");
            return;
        }
        logoutProcessor = aLogoutProcessor;
    }

    /**
     * Load modules
     */
    final boolean loadModules()
    {
        // Runs on the load thread; its result picks the success or failure path.
        return main.getModuleManager().loadAllModules();
    }

    /**
     * Runs on the load thread. It sleeps PAUSE_TIME, 200 ms, and then queues two event-thread
     * tasks that run in order. The first disposes the dialog, broadcasts MSG_LOAD_FINISH, and
     * disables window menu items and the full-screen button if the desktop has no internal frames.
     * The second hides the glass pane shown by login.
     */
    final void loadSuccessProcess()
    {
        try
        {
            Thread.sleep(PAUSE_TIME);
        }
        catch (InterruptedException ex)
        {
            DebugTracer.trace(ex);
        }

        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (loadProgressDialog != null)
                {
                    loadProgressDialog.dispose();
                    loadProgressDialog = null;
                }
                ((BaseModule)FrameworkUtilities.getMenuManager())
                    .broadcastEvent(InternalLocalMsg.MSG_LOAD_FINISH);

                // disable window related menu items when no frame is open
                JInternalFrame[] frames = FrameworkUtilities.getWindowManager()
                    .getDesktopPane()
                    .getAllFrames();
                if (frames == null || frames.length == 0)
                {
                    FrameworkUtilities.getWindowManager().setEnableRelativeMenuItem(false, true);
                    FrameworkUtilities.getWindowManager().enableFullScreenToolBarButton(false, null);
                }
            }
        });
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                FrameworkUtilities.getMainFrame().getGlassPane().setVisible(false);
            }
        });

        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
            "FrameworkCommandProcessor", "loadSuccessProcess", "Loading modules success.");
    }

    /**
     * Like loadSuccessProcess but without the pause or the MSG_LOAD_FINISH broadcast. The second
     * queued task hides the glass pane and then reports the failure through main.initFail. It is
     * called from the load thread and from logoutDirectly's catch.
     */
    final void loadFailProcess()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (loadProgressDialog != null)
                {
                    loadProgressDialog.dispose();
                    loadProgressDialog = null;
                }

                // disable window related menu items when no frame is open
                JInternalFrame[] frames = FrameworkUtilities.getWindowManager()
                    .getDesktopPane()
                    .getAllFrames();
                if (frames == null || frames.length == 0)
                {

                    FrameworkUtilities.getWindowManager().setEnableRelativeMenuItem(false, true);
                    FrameworkUtilities.getWindowManager().enableFullScreenToolBarButton(false, null);
                }
            }
        });

        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                FrameworkUtilities.getMainFrame().getGlassPane().setVisible(false);
                main.initFail(res.getString("FrameworkCommandProcessor_load_failed"));
            }
        });

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FrameworkCommandProcessor",
            "loadFailProcess", "Loading modules failed.");
    }

    /**
     * Log in through the security service and start loading all modules.
     */
    public void login()
    {
        DebugTracer.trace("-------begin login--------");

        // Made visible here and hidden only by the second task that loadSuccessProcess or
        // loadFailProcess queues.
        FrameworkUtilities.getMainFrame().getGlassPane().setVisible(true);

        SecurityService ln = null;
        try
        {
            ln = (SecurityService)main.getModuleManager().getReference(
                FrameworkGlobalInfo.ModuleName.SECURITY_MANAGER_NAME, "");
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
            main
                .initFail(res.getString("FrameworkCommandProcessor_SecurityService_fail"));
        }

        // A rejected login calls main.exit.
        if (!ln.login())
        {
            main.exit();
        }

        FrameworkUtilities.getTerminalManager().setIdleTimeLeft(1);
        // The authenticated user name is handed to CommStyleManager before loading starts.
        CommStyleManager.getInstance().setUserName(ln.getUsername());
        showLoadProcess();

        // Each login creates a new thread. Resetting loadThreadisStop at the start of run means a
        // stop set by an earlier logout does not hide failures of this load.
        loadThread = new Thread()
        {
            public void run()
            {
                loadThreadisStop = false;
                if (loadModules() == true)
                {
                    loadSuccessProcess();
                }
                else
                {
                    // if stop load thread, do not show load faile window
                    if (loadThreadisStop == false)
                    {
                        loadFailProcess();
                    }

                }
            }
        };
        loadThread.setPriority(Thread.MAX_PRIORITY);
        loadThread.start();

        // Set after the thread has started, so it is already true while modules are still loading,
        // and logoutDirectly relies on it to proceed.
        isLogin = true;

    }

    /**
     * Dispose all windows owned by the main frame.
     */
    private void disposeAllWindows()
    {
        // An exception from one window's dispose is traced and the remaining windows are still
        // disposed.
        Window[] windows = FrameworkUtilities.getMainFrame().getOwnedWindows();
        for (int i = 0; i < windows.length; i++)
        {
            try
            {
                windows[i].dispose();
            }
            catch (Exception lEx)
            {
                DebugTracer.trace(lEx);
            }
            windows[i] = null;
        }
    }

    /**
     * set if show load process dialog while load modules when call loadModule
     * method
     * 
     * @param bLoadProgressDialog
     *            if show loadProgresDialog
     */
    public static void setLoadProgressDialog(boolean bLoadProgressDialog)
    {
        // Affects later calls to showLoadProcess only; showRefreshProcess ignores this flag.
        FrameworkCommandProcessor.bLoadProgressDialog = bLoadProgressDialog;
    }

    /**
     * get if show loadProgressDialog
     * 
     * @return if show loadProgressDialog
     */
    public static boolean isLoadProgressDialog()
    {
        return bLoadProgressDialog;
    }

    /**
     * show progress dialog of refresh panel
     */
    public void showRefreshProcess()
    {
        // Reuses any existing dialog, including one left from loading, and only changes its title
        // and tip. Closing a dialog created here asks to exit without setting bExitWhileLoading.
        if (loadProgressDialog == null)
        {
            loadProgressDialog = new LoadProgressDialog(FrameworkUtilities.getMainFrame());
            loadProgressDialog.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent aWindowEvent)
                {
                    exitInstanceWithConfirm();
                }
            });
        }
        loadProgressDialog.setTitle(res
            .getString("LoadProgressDialog_Refresh_Title"));
        loadProgressDialog.setTipInfo(res
            .getString("LoadProgressDialog_Refresh_Text"));
        // Title and tip are set on the calling thread; positioning and showing are queued to the
        // event thread.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                ScreenToolKit
                    .centerLocateToScreen(loadProgressDialog);
                loadProgressDialog.setVisible(true);
            }
        });
    }

    /**
     * show progress dialog of loading modules
     */
    public void showLoadProcess()
    {
        // When disabled, no dialog is created and the field may stay null; the success, failure
        // and logout paths all check for null before disposing it.
        if (false == bLoadProgressDialog)
        {
            return;
        }

        if (loadProgressDialog == null)
        {
            loadProgressDialog = new LoadProgressDialog(FrameworkUtilities
                .getMainFrame());
            loadProgressDialog.setProgressBarVisible(true);
            // Marks the exit as happening during loading before the confirmation, so the flag
            // stays true even if the user then cancels the exit.
            loadProgressDialog.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent aWindowEvent)
                {
                    bExitWhileLoading = true;
                    exitInstanceWithConfirm();
                }
            });
        }

        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // A null or empty message leaves the dialog's existing tip in place.
                if (processMessage != null && processMessage.length() > 0)
                {
                    loadProgressDialog.setTipInfo(processMessage);
                }
                ScreenToolKit.centerLocateToScreen(loadProgressDialog);
                loadProgressDialog.setVisible(true);
            }
        });
    }

    public LoadProgressDialog getProgressDialog()
    {
        return loadProgressDialog;
    }

    /**
     * set message to be showed
     * 
     * @param message
     *            the message to be showed
     */
    public void setProcessMessage(String message)
    {
        // Takes effect only when a later showLoadProcess task runs.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
            "FrameworkCommandProcessor", "setProcessMessage",
            "processsMessage=" + message);
        processMessage = message;
    }

    /**
     * show AboutBox
     */
    public void showAboutDialog()
    {
        // Created once and reused; logoutDirectly disposes it and nulls the field, so the next
        // session builds a new one.
        if (aboutDialog == null)
        {
            aboutDialog = new AboutDialog(FrameworkUtilities.getMainFrame());
        }
        ScreenToolKit.centerLocateToScreen(aboutDialog);
        aboutDialog.setVisible(true);
    }

    /**
     * Dispose the about dialog.
     */
    private void disposeAboutDialog()
    {
        if (aboutDialog != null)
        {
            aboutDialog.dispose();
            aboutDialog = null;
        }
    }

    /**
     * show Help Window
     */
    public static void showHelpFrame()
    {
        HelpManager.getInstance().launchHelper();
    }

    /**
     * get the thread responded for loading all modules
     * 
     * @return the thread responded for loading all modules
     */
    public Thread getLoadThread()
    {
        return loadThread;
    }

    /**
     * return if user exit while loading, if user have clicked 'Exit' while
     * loading, then return true, else return false
     * 
     * @return true if user exit while loading
     */
    public boolean isExitWhileLoading()
    {
        return bExitWhileLoading;
    }

    /**
     * Set status of exit while loading
     * 
     * @param exitWhileLoading
     *            true if user exit program while loading modules else false
     */
    public void setExitWhileLoading(boolean exitWhileLoading)
    {
        this.bExitWhileLoading = exitWhileLoading;
    }

    /**
     * Return whether the module management is in the logining state.
     * 
     * @return Whether the module management is in the logining state
     */
    public boolean isLogin()
    {
        return isLogin;
    }

    /**
     * Standalone entry that shows this class's error dialogs outside a running session.
     */
    public static void main(String[] args)
    {
        String exitConfirm = System.getProperty("ExitConfirm");
        // The property must equal "true" ignoring case and surrounding spaces; any other value, or
        // none, takes the error-and-exit branch.
        if ((null != exitConfirm) && (exitConfirm.trim().equalsIgnoreCase("true")))
        {
            Object[] options = { res.getString("FrameworkCommandProcessor_Comm_Logout"),
                    res.getString("FrameworkCommandProcessor_Comm_Exit") };

            int optionReturn = OptionPane.showOptionDialog(null, res
                .getString("FrameworkCommandProcessor_Comm_Error"), res
                .getString("FrameworkCommandProcessor_MessageDialogTitle"),
                    0, 0, null, options,
                    options[0]);
            // Option 0 is Logout; any other return, including closing the dialog, prints Exit.
            if (0 == optionReturn)
            {
                System.out.println("Logout");
            }
            else
            {
                System.out.println("Exit");
            }

        }
        else
        {
            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), res
                .getString("FrameworkCommandProcessor_resubsribe_failed"));

            // Ends the JVM with status 0 after the error dialog is dismissed.
            System.exit(0);
        }
    }
}
