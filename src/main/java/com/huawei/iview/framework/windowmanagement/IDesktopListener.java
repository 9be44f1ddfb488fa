package com.huawei.iview.framework.windowmanagement;

/**
 * 
 * This Interface is to be implemented by any class which wants to be notified 
 * whenever the state of currently active window changes
 *
 */
public interface IDesktopListener {   
    /**
     * This notifies the listener with notification about currently active window's state.
     *    
     * @param windowFlag    The state 
     * @param windowState   Additional state flag
     */     
    public void currentWindowStateChanged(int windowFlag, boolean windowState);
}
