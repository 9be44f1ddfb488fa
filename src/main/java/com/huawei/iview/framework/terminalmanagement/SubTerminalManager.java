package com.huawei.iview.framework.terminalmanagement;

import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.util.DebugTracer;

import org.omg.CORBA.ORB;

/**
 * handle at sub module side
 * 
 * 
 */
public class SubTerminalManager extends TerminalManager
{
    /**
     * Zero idle time is used to make the terminal lock.
     */
    private final static int NO_TIME_LEFT = 0;

    /**
     * Name used to look up the main module's TerminalManager.
     */
    private final static String MODULE_ID = "TerminalManager";
    
    /**
     * the constructor
     * 
     * @param moduleManager
     * @param orb
     * @param moduleName
     * @param ipAddress
     * @throws ModuleManagementException
     */
    public SubTerminalManager(
                              ModuleManager moduleManager,
                              ORB orb,
                              String moduleName,
                              String ipAddress)
        throws ModuleManagementException
    {
        super(moduleManager, orb, moduleName, ipAddress);
    }

    /**
     * using main module
     * 
     * @see TerminalManager#unlockTerminal()
     * 
     */
    public void unlockTerminal()
    {
        // When the main manager cannot be found, the unlock request is dropped silently.
        TerminalManager terminalManager = getMainTerminalMananger();
        if (terminalManager != null)
        {
            terminalManager.unlockTerminal();
        }
    }

    /**
     * lock by setting the idle time to zero
     * 
     * @see TerminalManager#lockTerminal()
     */
    public void lockTerminal()
    {
        // Locks by zeroing the idle time rather than calling the inherited lockTerminal directly.
        setIdleTime(NO_TIME_LEFT);
    }

    /**
     * get main module's terminal-manager
     * 
     * @return main module's terminal-manager
     */
    TerminalManager getMainTerminalMananger()
    {
        TerminalManager terminalManager = null;
        try
        {
            // Any failure, including a reference that is not a TerminalManager, is logged and null
            // is returned.
            terminalManager = (TerminalManager)((BaseModule)this).getReference(MODULE_ID, "");
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
        return terminalManager;
    }

}
