package com.huawei.iview.framework.windowmanagement;

import java.awt.Rectangle;

/**
    This interface declares methods for storing and loading window styles.
    Every window to be managed by the window manager must implement this 
    interface. 
*/

public interface IWindowStyleInterface {

    /**
        Retrieves the current window bounds.

        @return  The current window bounds.
    */

    public Rectangle getWindowBounds();

    /**
        Sets the current window bounds.

        @param  windowBounds The new window bounds.
    */

    public void setWindowBounds(Rectangle windowBounds);

    /**
        Get the current window state.

        @return  Returns the window state.
    */

    public int getWindowState();

    /**
        Sets the current window state.

        @param  windowState The new window state.
    */

    public void setWindowState(int windowState);
}
