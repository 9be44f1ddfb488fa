package com.huawei.iview.framework.terminalmanagement;

/**
 * <p><b>Description:</b> This interface is designed
 * for managing the terminal lock and its idle time.
 */
public interface ITerminalManager
{
    /**
     * Lock the terminal.
     */
    void lockTerminal();

    /**
     * Enable the Auto lock timer.
     *
     * @param isEnable <code>true</code> If Auto lock timer is enabled.<br>
     *                 <code>false</code> Otherwise.
     */
    void enableIdleTimer(boolean isEnable);

    /**
     * Unlock the current terminal.
     */
    void unlockTerminal();

    /**
     * Returns the time that the terminal has to be idle. 0 means disabled.
     * The time is in minutes.
     *
     * @return Lock Time. 0 means auto lock disabled.
     */
    int getIdleTime();

    /**
     * Restart the timer
     */
    void restart();

    /**
     * Sets the time that the terminal has to be idle. 0 means disabled.
     * The time is in minute
     *
     * @param iIdleTime Idle time in minute. 0 means auto lock disabled.
     */
    void setIdleTime(int iIdleTime);
    
    /**
     * Returns the idle time left value.
     * 
     * @return The idle time left value.
     */
    int getIdleTimeLeft();
    
    /**
     * Set the idle time left value.
     * 
     * @param irIdleTimeLeftFlag   The idle time left value.
     */
    void setIdleTimeLeft(int irIdleTimeLeftFlag);
}
