package com.huawei.iview.framework.windowmanagement;

/**
 * This interface declares all the methods which needs to be implemented by the 
 * every internalframe in the framework
 */
public interface IInternalFrameInterface {
    
    /**
     * Restores window style including the size and position of the window.
     *
     * @return   Returns TRUE if the styles are restored successfully.
     */
    
    abstract boolean loadStyles();
    /**
     * Stores window style including the size and position of the window.
     *
     * @return   Returns TRUE if the styles are stored successfully.
     */
    abstract boolean storeStyles();
    /**
     * This method will be invoked just before the window gets visible
     */
    abstract boolean preProcess();    
    /**
     * The boolean result lets an implementation report that the window was not closed.
     */
    abstract boolean closeWindow();
    /**
     * This takes the concrete WindowManager class, not IWindowManagerInterface, so only that class
     * or a subclass can be passed.
     */
    abstract void setWindowManager(WindowManager windowManager);     
    /**
     * Return the window Id of this intenalframe
     * @return
     */
    int getWindowId();
    
    /**
     * Sets the window id associated with this internal frame.
     * 
     * @param windowId
     */
    void setWindowId(int windowId);
}
