package com.huawei.iview.framework.windowmanagement;

/**
 * 
 * This interface declares the common methods needs to be implemented by all window manager
 *
 */
public interface IWindowManagerInterface {

    /**
     * Register a new window with the window manager.
     * @param window
     * @param layerNumber
     * @return
     */
    public int registerWindow(InternalFrame window, int layerNumber);
    
    /**
     * The window is named by its id, like the other per-window methods, and the boolean result
     * lets the caller see that the layer was not set. The layer given to registerWindow is the
     * starting value this method changes.
     */
    public boolean setWindowLayerNumber(int windowId, int layerNum);

    /**
     * Unlike closeWindow(int), this returns nothing, so a caller cannot tell from it whether every
     * window was actually closed.
     */
    public void closeAllWindows();
    /**
     * Rearrange currently visible windows in overlapping pattern
     *
     */
    public void cascadeWindows();
    /**
     * Minimizes all the visible window
     *
     */
    public void minimizeAllWindows();
    
    /**
     * Minimizes the provided window
     *
     */
    public boolean minimizeWindow(int windowId);

    /**
     * Maximizes the given window
     * @param windowId The window to maximize.
     * @return False if the windowId is incorrect.
     */
    public boolean maximizeWindow(int windowId);

    /**
     * Closes the given window
     * @param windowId The window to close.
     * @return False if the windowId is incorrect.
     */
    public boolean closeWindow(int windowId);

    /**
     * Activates the given window
     * @param windowId The window to activate.
     * @return False if the windowId is incorrect.
     */
    public boolean activateWindow(int windowId);

    /**
     * This method is responsible for unregistering the closed internalframe from 
     * the window manager. 
     * 
     * @param windowId
     * @return Returns boolean true flag indicating that the window is 
     * unregistered successfully otherwise returns false flag.
     */
    public boolean unregisterWindow(int windowId);

    /**
     * Returns the mdi desktop pane
     * 
     * @return
     */
    public MainDesktopPane getDesktopPane();

    /**
     * Tiles the currently visible windows
     *
     */
    public void tileWindows();
    /**
     * Returns the currently activated window id
     * @return
     */
    public int getActiveWindowId();
    
    /*
     * Returns the currently activated window
     * 
     */
    public IInternalFrameInterface getActiveWindow();


    /**
     * Adds DesktopListener to a desktop.
     *
     * @param listener
     */
    public void addDesktopListener(IDesktopListener listener);
    /**
     * Removes DesktopListener from a desktop.
     *
     * @param listener
     */
    public void removeDesktopListener(IDesktopListener listener);
    /**
     * Notifies listeners about the current window state by invoking currentWindowStateChanged(.) method.
     * @param windowId
     */    
    public void notifyDesktopListener(int windowId);
    }
