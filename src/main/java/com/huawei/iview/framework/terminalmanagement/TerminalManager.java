package com.huawei.iview.framework.terminalmanagement;

import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.InternalLocalMsg;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.securitymanagement.SecurityService;
import com.huawei.iview.framework.util.FrameworkCommandProcessor;
import com.huawei.iview.framework.util.FrameworkGlobalInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.TypeConverter;

import java.awt.Window;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.omg.CORBA.ORB;

/**
 * This TerminalManager class provides all APIS of terminal lock to outside.
 */
public class TerminalManager extends BaseModule implements ITerminalManager
{
    private int suspendID = 0;

    public EventMonitor theEventMonitor;

    public LockDialog theLockDialog;

    public UnlockDialog theUnlockDialog = null;

    // for suspend()/resume() method
    private Vector suspendIDVct = new Vector();

    public IdleTimeSetting theIdleTimeSetting;

    /**
    * autoLockFlg
    */
    private boolean autoLockFlg = true;

    private int terminalSettingkey = -1;

    /**
     * TerminalManager() constructor
     * 
     * @param parent
     *            IN
     * @param orb
     *            IN
     * @param moduleType
     *            IN
     * @param instanceID
     *            IN
     * @exception ModuleManagementException
     *                IN
     */
    public TerminalManager(ModuleManager parent, ORB orb, String moduleType, String instanceID) throws ModuleManagementException
    {
        // call the super class constructor;
        super(parent, orb, moduleType, instanceID);
        // register with ModuleManager the modulename
        register(this);

        // The returned key identifies this module's settings entry for the later setSettingEnable
        // calls. It stays -1 only if construction fails before this point.
        terminalSettingkey = FrameworkUtilities.getSystemSettingsManager()
                .addClientModuleSettings(
                        CLIENT_SETTING_CLASSNAME,
                        this.getModuleName());
        
        // The setting is found by its resource-bundle name, not by class.
        theIdleTimeSetting = (IdleTimeSetting) FrameworkUtilities
                .getSystemSettingsManager().find(
                        IdleTimeSetting.res
                                .getString("IdleTimeSetting_Idle_Setting")); //$NON-NLS-1$
    }

    /**
     * The constructor without the orb and moduleType parameters.
     * 
     * @param parent
     * @throws ModuleManagementException
     */
    public TerminalManager(ModuleManager parent) throws ModuleManagementException
    {
        // orb, moduleType and instanceID are passed on as null.
        this(parent, null, null, null);
    }

    /**
     * @return String
     * @see com.huawei.iview.framework.modulemanagement.BaseModule#getModuleName()
     */
    public String getModuleName()
    {
        return "mainterminalmanager"; //$NON-NLS-1$
    }

    /**
     * lockTerminal() method is to call LockDialog to lock terminal.
     */
    public void lockTerminal()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "TerminalManager",
                "lockTerminal()",
                "start to lock Terminal");
        // Locking before login does nothing. The timer keeps running and no dialog is created.
        if (!FrameworkCommandProcessor.getInstance().isLogin())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "TerminalManager",
                    "lockTerminal()",
                    "Has not login, return.");
            return;
        }

        // stop timer before lock-dialog is active
        theEventMonitor.stopTimer();
        // isTerminalLocked() compares idleTimeLeft with NO_TIME_LEFT, so from here on the terminal
        // reports locked until idleTimeLeft is set again.
        setIdleTimeLeft(NO_TIME_LEFT);

        if (theLockDialog == null)
        {
            theLockDialog = new LockDialog(this);
        }

        DebugTracer.trace("-----broadcast lock event-----");//$NON-NLS-1$
        // Other modules get the lock event before the dialog is shown. validateUser broadcasts 202
        // as the matching unlock event.
        broadcastEvent(new InternalLocalMsg(
                getModuleName(),
                201));

        // While the state is LOCKING, restart() ignores activity. It returns to NORMAL only
        // through validateUser success, cancelLockWindow() or clear().
        terminalState = TERMINAL_STATE_LOCKING;

        //move to center and show
        ScreenToolKit.centerLocateToScreen(theLockDialog);
        // The dialogs are switched on the Swing event thread. An unlock dialog left visible from
        // an earlier attempt is hidden first, so only the lock dialog is on screen.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (theUnlockDialog != null && theUnlockDialog.isVisible())
                {
                    theUnlockDialog.setVisible(false);
                }
                theLockDialog.setVisible(true);
            }
        });
    }

        /**
         * Set the idle timer settings.
         * @param enable    true if enabling idle timer, false otherwise.
         */
    public void enableIdleTimer(boolean enable)
    {
            // Before reinitialize(), or after clear(), this does nothing.
            if (theEventMonitor!=null)
            {
                    if (enable)
                    {
                        theEventMonitor.startTimer();
                    }
                    else
                    {
                        theEventMonitor.stopTimer();
                    }
            }
    }
    
    /**
     * unLockTerminal() method is to call UnLockDialog unlock terminal.
     */
    public void unlockTerminal()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "TerminalManager",
                "unlockTerminal()",
                "start to unlock Terminal");
        if (!FrameworkCommandProcessor.getInstance().isLogin())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "TerminalManager",
                    "unlockTerminal()",
                    "Has not login, return.");
            return;
        }

        // Hide the LockDialog before the UnlockDialog is shown.
        if (theLockDialog != null)
        {
            theLockDialog.setVisible(false);
        }

        if (theUnlockDialog == null)
        {
            theUnlockDialog = new UnlockDialog(this);

            // 0 means setUserNameLength() was never called, since it rejects values <= 0. The
            // length is applied only when the dialog is first created.
            if (userNameLengh != 0)
            {
                theUnlockDialog.setUserNameLength(userNameLengh);
            }

        }

        try
        {
            // Reset the username and password in UnlockDilaog when
            // re-locking terminal.
            SecurityService securityManager = (SecurityService) getReference(FrameworkGlobalInfo.ModuleName.SECURITY_MANAGER_NAME, ""); //$NON-NLS-1$

            String userName = securityManager.getUsername();

            theUnlockDialog.setUserName(userName);
            // Clears any password typed in an earlier unlock attempt.
            theUnlockDialog.passwordField.setText(""); //$NON-NLS-1$

            theUnlockDialog.setSize();
        }
        catch (Exception e)
        {
            // If the security module cannot be reached, the error is only traced. The dialog is
            // still shown with its previous content.
            DebugTracer.trace(e);
        }

        //move to center and show
        ScreenToolKit.centerLocateToScreen(theUnlockDialog);
        theUnlockDialog.setVisible(true);

    }

    /**
     * getIdleTime() method is to get current idle time.
     * 
     * @return idleTime.
     */
    public int getIdleTime()
    {
        return idleTime;
    }

    /**
     * restart() method is to restart the timer
     */
    public void restart()
    {
        if (theEventMonitor == null)
        {
            DebugTracer.trace("The Event Monitor is null, but execute restart() method, returned"); //$NON-NLS-1$
            return;
        }
       
        // Restarting only in NORMAL state keeps user activity from restarting the idle countdown
        // while a lock or unlock dialog is up.
        if(terminalState == TERMINAL_STATE_NORMAL)
        {
        	theEventMonitor.restartTimer();
        }
    }

    /**
     * pauseLockWindow().
     */
    public void pauseLockWindow()
    {
        // The timer is stopped first. Closing the dialogs then sets the state to NORMAL, and
        // pauseFlag stops postSystemLoadingFinished() from starting the timer again.
        stopTimer();
        cancelLockWindow();
        pauseFlag = true;
    }

    /**
     * resumeLockWindow()
     */
    public void resumeLockWindow()
    {
        // The timer is restarted only when a positive idle time is set. With 0 it stays stopped,
        // but pauseFlag is cleared either way.
        int lockTime = getIdleTime();
        if (lockTime > 0 && theEventMonitor != null)
        {
            DebugTracer
                    .trace("The Event Monitor is not null, and terminal lock time is: " + lockTime); //$NON-NLS-1$
            restart();
        }
        pauseFlag = false;
    }

    /**
     * cancelLockWindow()
     */
    private synchronized void cancelLockWindow()
    {
        if (theLockDialog != null && theLockDialog.isShowing() == true)
        {
            DebugTracer
                    .trace(
                            1,
                            "TerminalManager", "cancelLockWindow()", "invoke the EventMonitor's cancelLockWindow method to close LockDialog."); //$NON-NLS-1$ //$NON-NLS-2$
            // Windows owned by the dialog are disposed first, so none stay on screen after it
            // closes.
            Window[] owindows = theLockDialog.getOwnedWindows();
            for (int i = 0; i < owindows.length; i++)
            {
                owindows[i].dispose();
            }
            theLockDialog.dispose();
        }

        if (theUnlockDialog != null && theUnlockDialog.isShowing() == true)
        {
            DebugTracer
                    .trace(
                            1,
                            "TerminalManager", "cancelLockWindow()", "invoke the EventMonitor's cancelLockWindow method to close UnlockDialog."); //$NON-NLS-1$ //$NON-NLS-2$
            Window[] owindows = theUnlockDialog.getOwnedWindows();
            for (int i = 0; i < owindows.length; i++)
            {
                owindows[i].dispose();
            }
            // The unlock dialog is only hidden, so unlockTerminal() reuses the same instance.
            theUnlockDialog.setVisible(false);
        }
        
        // The state is reset to NORMAL even when neither dialog was showing.
        terminalState = TERMINAL_STATE_NORMAL;
    }

    /**
     * clear() method
     */
    public void clear()
    {
        if (theEventMonitor != null)
        {
            theEventMonitor.clear();
            // theEventMonitor is nulled so reinitialize() builds a new one. The dialogs are
            // disposed but their references are kept, so later lock or unlock calls reuse them.
            theEventMonitor = null;
        }

        if (theLockDialog != null)
        {
            theLockDialog.dispose();
        }

        if (theUnlockDialog != null)
        {
            theUnlockDialog.dispose();
        }
        
        pauseFlag = false;
        terminalState = TERMINAL_STATE_NORMAL;
    
    }

    /**
     * reinitialize() method
     */
    public synchronized void reinitialize()
    {
        // The idle time is reread from configuration on every call. The event monitor is created
        // only once and survives until clear().
        idleTime = getIdleTimeFromConfigure();
        if (theEventMonitor == null)
        {
            theEventMonitor = new EventMonitor(this);
        }
        else
        {
            DebugTracer
                    .trace("Reinitialize method, theEventMonitor is not renewed."); //$NON-NLS-1$
        }
    }

    /**
     * setIdleTime(int timeout) method
     * 
     * @param timeout
     *            IN
     */
    public void setIdleTime(int timeout)
    {
        idleTime = timeout;
        
        if (theEventMonitor != null)
        {
            // The monitor is disabled and stopped before starting again, so the countdown restarts
            // from the new timeout. The value is then written to the personal configuration.
            theEventMonitor.setEnable(false);
            theEventMonitor.stopTimer();
            theEventMonitor.doStartTimer();
        }
        saveIdleTimeToConfingure(idleTime);
    }

    /**
     * stopTimer() method
     */
    public void stopTimer()
    {
        if (theEventMonitor != null)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TerminalManager", //$NON-NLS-1$
                    "stopTimer()", //$NON-NLS-1$
                    "invoke the EventMonitor's stopTimer method."); //$NON-NLS-1$
            theEventMonitor.stopTimer();
        }
    }

    /**
     * setIdleTimeTemp(int timeout) method
     * 
     * @param timeout
     *            IN
     */
    public void setIdleTimeTemp(int timeout)
    {
        // Unlike setIdleTime(), this neither checks theEventMonitor for null nor saves the value.
        // The stored timeout comes back on the next reinitialize().
        idleTime = timeout;
        theEventMonitor.setEnable(false);
        theEventMonitor.stopTimer();
        theEventMonitor.doStartTimer();
    }

    /**
     * validateUser() method
     * 
     * @param username
     *            IN
     * @param password
     *            IN
     * @return boolean
     */
    public boolean validateUser(String username, String password)
    {
        SecurityService securityManager = null;

        try
        {
            securityManager = (SecurityService) 
                    getReference(FrameworkGlobalInfo.ModuleName.SECURITY_MANAGER_NAME, ""); //$NON-NLS-1$ 
        }
        catch (ModuleManagementException e)
        {
            DebugTracer.trace(e);
            // Without the security module, every unlock attempt fails.
            return false;
        }

        try
        {
            DebugTracer
                    .trace(
                            1,
                            "TerminalManager", "validateUser", "Begin invoke verifyPassword."); //$NON-NLS-1$ //$NON-NLS-2$
            // On success the unlock event is broadcast and the state returns to NORMAL. A wrong
            // password or any exception returns false and leaves the state unchanged.
            if (securityManager.verifyPassword(password))
            {
                DebugTracer
                        .trace(
                                1,
                                "TerminalManager", "validateUser", "END invoke verifyPassword and return true."); //$NON-NLS-1$ //$NON-NLS-2$
                DebugTracer.trace("-----broadcast unlock event-----");//$NON-NLS-1$
                broadcastEvent(new InternalLocalMsg(
                        getModuleName(),
                        202));
                terminalState = TERMINAL_STATE_NORMAL;
            }
            else
            {
                DebugTracer
                        .trace(
                                1,
                                "TerminalManager", "validateUser", "END invoke verifyPassword and return false."); //$NON-NLS-1$ //$NON-NLS-2$
                return false;
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
            DebugTracer
                    .trace(
                            1,
                            "TerminalManager", "validateUser", "END invoke verifyPassword and return false."); //$NON-NLS-1$ //$NON-NLS-2$
            return false;
        }
        return true;
    }

    /**
     * This Method is used to pause the idle timer.
     * 
     * @return suspendID between 0, 1, 2, ...
     */
    public int suspend()
    {
        // The post-increment returns the old value, so IDs run 0, 1, 2, ... Each outstanding ID is
        // kept as a String in suspendIDVct. For example, two calls return 0 and 1 and leave "0"
        // and "1" in the vector.
        int suspendedID = suspendID++;
        suspendIDVct.add(String.valueOf(suspendedID));

        // Set Busy flag in event monitor
        theEventMonitor.setBusy(true);

        // Return the suspendedID.
        return suspendedID;
    }

    /**
     * This Method is used to resume the idle timer.
     * 
     * @param suspendedID
     *            the suspend ID returned by suspend() method.
     */
    public void resume(int suspendedID)
    {
        // Removal matches by equal String. An unknown or already resumed ID removes nothing and
        // cannot clear the busy flag early. For example, after suspend() returns 0 and 1,
        // resume(0) leaves "1" and the monitor stays busy until resume(1).
        suspendIDVct.remove(String.valueOf(suspendedID));
        // When no pauseflag in the vector,The Terminal Manager will do Idle
        // counting.
        if (suspendIDVct.isEmpty())
        {
            // Busy is cleared only when every suspend() has been matched by a resume(), in any
            // order.
            theEventMonitor.setBusy(false);
        }
    }

    private static final String CLIENT_SETTING_CLASSNAME = "com.huawei.iview.framework.terminalmanagement.IdleTimeSetting"; //$NON-NLS-1$

    private static final int NO_TIME_LEFT = 0;

    private CommStyleInfo commStyleInfo = null;

    /**
     * get the terminal lock time, implemet for conf from file
     */
    private int idleTime = 0; // for common setting of lock time.

    /**
     * idleTimeLeft
     */
    private int idleTimeLeft = 0;

    private String lockMessage = null; // for client customization. Optional
                                       // property.

    private static final int MAX_LOCK_MESSAGE_LENGTH = 80;

    // for client customization. Optional property.
    private String unlockMessage = null;

    private int userNameLengh = 0;

    /**
     * pauseFlag
     */
    private boolean pauseFlag = false;

    /**
     * terminalIsLockedString
     */
    private String terminalIsLockedString = null;

    /**
     * Terminal is under normal state (not under locking)
     */
    private static final int TERMINAL_STATE_NORMAL = 0;

    /**
     * Terminal is under locking
     */
    private static final int TERMINAL_STATE_LOCKING = 1;

    /**
     * The state of the terminal
     */
    private int terminalState = TERMINAL_STATE_NORMAL;

    /**
     * Get the personal configuration for idle time. This method reads the
     * file conf/mainfrm/terminalmanager, and get the value for
     * idleTimeSetting/idleTime.
     * 
     */
    private int getIdleTimeFromConfigure()
    {
        int retTimeFromCfg = 0;
        try
        {
            commStyleInfo = CommStyleManager.getInstance()
                    .getCommonStyleFile("conf/mainfrm/terminalmanager"); //$NON-NLS-1$
            // A missing file, area or item, or a value that is not an Integer, is traced and
            // yields 0. commStyleInfo stays cached for saveIdleTimeToConfingure().
            retTimeFromCfg = ((Integer) TypeConverter
                    .getParameter(
                            commStyleInfo.getAreaDescContainer(0)
                                    .getDescContainer("idleTimeSetting") //$NON-NLS-1$
                                    .getParasItemValue("idleTime"), Integer.class)).intValue(); //$NON-NLS-1$

        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }

        return retTimeFromCfg;
    }

    /**
     * Save the idle time to personal configuration. This method reads the
     * file conf/mainfrm/terminalmanager, and set the value for
     * idleTimeSetting/idleTime.
     */
    private void saveIdleTimeToConfingure(int inIdleTime)
    {
        try
        {
            // The file is loaded here only if getIdleTimeFromConfigure() has not already cached
            // it.
            if (commStyleInfo == null)
            {
                commStyleInfo = CommStyleManager.getInstance()
                        .getCommonStyleFile("conf/mainfrm/terminalmanager"); //$NON-NLS-1$
            }
            commStyleInfo.getAreaDescContainer(0)
                    .getDescContainer("idleTimeSetting") //$NON-NLS-1$
                    .setParasItem("idleTime", String //$NON-NLS-1$
                    .valueOf(inIdleTime), true);
            // A write failure is only traced, and idleTime in memory keeps the new value.
            commStyleInfo.writeBackPersonal();

        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * getIdleTimeLeft() Note: When Timer stopped, this method will return -1;
     * 
     * @return idleTimeLeft
     */
    public int getIdleTimeLeft()
    {
        // Returns -1 whenever the timer is stopped, whatever idleTimeLeft holds. theEventMonitor
        // must exist.
        if (theEventMonitor.isTimerRunning() == false)
        {
            return -1;
        }
        return idleTimeLeft;
    }

    /**
     * 
     * @see com.huawei.iview.framework.terminalmanagement.ITerminalManager#isTerminalLocked()
     */
    public boolean isTerminalLocked()
    {
        // Locked is derived only from idleTimeLeft, not from terminalState.
        return idleTimeLeft == NO_TIME_LEFT;
    }

    /**
     * The setter for idleTimeLeft property.
     * @param idleTimeLeft the idleTimeLeft to set
     */
    public void setIdleTimeLeft(int idleTimeLeft)
    {
        this.idleTimeLeft = idleTimeLeft;
    }

    /**
     * postSystemLoadingFinished() method enables the idle time setting and
     * starts the idle timer when auto lock is enabled and not paused.
     */
    protected void postSystemLoadingFinished()
    {
        // When auto lock is off or paused, neither the setting nor the timer is touched. The timer
        // then waits for setAutoLockEnabled() or resumeLockWindow().
        if (autoLockFlg && !pauseFlag)
        {
            FrameworkUtilities.getSystemSettingsManager().setSettingEnable(
                    terminalSettingkey, 
                    autoLockFlg);
            theEventMonitor.doStartTimer();
        }
    }

    /**
     * 
     * @see com.huawei.iview.framework.terminalmanagement.ITerminalManager#setLockDialogMessage(java.lang.String)
     */
    public void setLockDialogMessage(String lockMessage)
    {
        // A message of exactly 80 characters is accepted. A longer one is ignored and the previous
        // message is kept. A null argument throws NullPointerException.
        if (lockMessage.length() <= MAX_LOCK_MESSAGE_LENGTH)
        {
            this.lockMessage = lockMessage;
        }
        else
        {
            DebugTracer
                    .trace(
                            1,
                            "TerminalManager", "setLockDialogMessage()", "Message length must be less than or equal to 80 "); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * The getter for lockMessage property.
     * @see #setLockDialogMessage(String)
     * @return  the lockMessage
     */
    public String getLockDialogMessage()
    {
        return lockMessage;
    }

    /**
     * The setter for usernameEnabled property.
     * @see #isUsernameEnabled()
     * @param usernameEnabled the usernameEnabled to set
     */
    public void setUsernameEnabled(boolean usernameEnabled)
    {
        this.usernameEnabled = usernameEnabled;
    }

    /**
     * Returns whether the username field in the unlock dialog can be editable.
     * @see #setUsernameEnabled(boolean)
     * @return  true to make the username field editable, false otherwise.
     */
    final boolean isUsernameEnabled()
    {
        return usernameEnabled;
    }

    /**
     * usernameEnabled
     */
    private boolean usernameEnabled = false;

    /**
     * username
     */
    private String username = null;

    /**
     * Sets the username that is going to be displayed in the unlock dialog.
     * @param username  the username to set.
     */
    final void setUnlockUsername(String username)
    {
        this.username = username;
    }

    /**
     * 
     * @see com.huawei.iview.framework.terminalmanagement.ITerminalManager#getUnlockUsername()
     */
    public String getUnlockUsername()
    {
        return username;
    }

    /**
     * Set the autoLockFlg.
     * @param autoLockFlg the autoLockFlg to set
     */
    public void setAutoLockEnabled(boolean autoLockFlg)
    {
        this.autoLockFlg = autoLockFlg;
        // The settings entry and the idle timer both follow the flag. The timer part does nothing
        // while no event monitor exists.
        FrameworkUtilities.getSystemSettingsManager().setSettingEnable(
                terminalSettingkey, 
                this.autoLockFlg);
        enableIdleTimer(this.autoLockFlg);
    }

    /**
     * 
     * @see com.huawei.iview.framework.terminalmanagement.ITerminalManager#setUnlockMessage(java.lang.String)
     */
    public void setUnlockMessage(String unlockMessage)
    {
        this.unlockMessage = unlockMessage;
    }

    /**
     * getUnlockMessage
     * @return the unlockMessage
     */
    public String getUnlockMessage()
    {
        return this.unlockMessage;
    }

    /**
     * 
     * @see com.huawei.iview.framework.terminalmanagement.ITerminalManager#setIdleTimeRange(int,
     *      int)
     */
    public void setIdleTimeRange(final int min, final int max)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TerminalManager", //$NON-NLS-1$
                "setIdleTimeRange", "set idle time with params:min=" //$NON-NLS-1$ //$NON-NLS-2$
                        + min + ";max=" + max); //$NON-NLS-1$
        // Equal bounds are rejected: (5, 5) throws and (0, 1) is accepted.
        if (min < 0 || max < 0 || min >= max)
        {
            throw new IllegalArgumentException(
                    "The parameters min < 0 or max < 0 or min >= max."); //$NON-NLS-1$
        }
        // theIdleTimeSetting comes from the constructor lookup and may be null. The range is then
        // only traced and dropped.
        if (theIdleTimeSetting == null)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TerminalManager", //$NON-NLS-1$
                    "setIdleTimeRange", "theIdleTimeSetting is null."); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
        theIdleTimeSetting.setIdleTimeRange(min, max);
    }

    /**
     * 
     * @see com.huawei.iview.framework.terminalmanagement.ITerminalManager#setUserNameLength(int)
     */
    public void setUserNameLength(int length)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TerminalManager", //$NON-NLS-1$
                "setUserNameLength", //$NON-NLS-1$
                "set username field's max length =" + length); //$NON-NLS-1$

        // 0 is rejected because unlockTerminal() treats 0 as "no length set".
        if (length <= 0)
        {
            throw new IllegalArgumentException(
                    "The parameter 'length' <= 0."); //$NON-NLS-1$
        }

        this.userNameLengh = length;
    }

    /**
     * 
     * @see com.huawei.iview.framework.terminalmanagement.ITerminalManager#setLockDialogTitle(java.lang.String)
     */
    public void setLockDialogTitle(String title)
    {
        if (title == null)
        {
            throw new IllegalArgumentException("Title cannot be null."); //$NON-NLS-1$
        }
        // The title is set through a LockDialog class method, not on theLockDialog.
        LockDialog.setLockDialogTitle(title);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TerminalManager", //$NON-NLS-1$
                "setLockDialogTitle", //$NON-NLS-1$
                "Set lock dialog title to: " + title); //$NON-NLS-1$
    }

    /**
     * 
     * @see com.huawei.iview.framework.terminalmanagement.ITerminalManager#setUnlockDialogTitle(java.lang.String)
     */
    public void setUnlockDialogTitle(String title)
    {
        if (title == null)
        {
            throw new IllegalArgumentException("Title cannot be null."); //$NON-NLS-1$
        }
        // The title is set through an UnlockDialog class method, not on theUnlockDialog.
        UnlockDialog.setUnlockDialogTitle(title);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TerminalManager", //$NON-NLS-1$
                "setUnlockDialogTitle", //$NON-NLS-1$
                "Set unlock dialog title to: " + title); //$NON-NLS-1$
    }

    /**
     * 
     * @see com.huawei.iview.framework.terminalmanagement.ITerminalManager#getLockDialogTitle()
     */
    public String getLockDialogTitle()
    {
        String title = LockDialog.getLockDialogTitle();
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TerminalManager", //$NON-NLS-1$
                "getLockDialogTitle", //$NON-NLS-1$
                "return lock dialog title is: " + title); //$NON-NLS-1$
        return title;
    }

    /**
     * 
     * @see com.huawei.iview.framework.terminalmanagement.ITerminalManager#getUnlockDialogTitle()
     */
    public String getUnlockDialogTitle()
    {
        String title = UnlockDialog.getUnlockDialogTitle();
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TerminalManager", //$NON-NLS-1$
                "getUnlockDialogTitle", //$NON-NLS-1$
                "return unlock dialog title is: " + title); //$NON-NLS-1$
        return title;
    }

    /**
     * 
     * @see com.huawei.iview.framework.terminalmanagement.ITerminalManager#setTerminalIsLockedString(java.lang.String)
     */
    public void setTerminalIsLockedString(String str)
    {
        this.terminalIsLockedString = str;
    }

    /**
     * getTerminalIsLockedString
     * 
     * @return terminalIsLockedString
     */
    String getTerminalIsLockedString()
    {
        return terminalIsLockedString;
    }
}
