/*
 * Default mouse handling for a status bar item: a popup-trigger press or release shows an optional
 * context menu, and a double click goes to a hook that does nothing here. Subclasses supply the
 * menu by assigning popupMenu in installPopupMenu, which the constructor calls. Two menu actions
 * push either no message or "Ready..." into the owning item through refreshItem.
 */
package com.huawei.iview.templates.statusbar;

import com.huawei.iview.util.ScreenToolKit;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

public class DefaultStatusBarItemEventHandler implements IStatusBarItemEventHandler
{

    private StatusBarItem eventHandlerOwner;

    public DefaultStatusBarItemEventHandler(StatusBarItem owner)
    {
        setEventHandlerOwner(owner);
        // installPopupMenu runs inside this constructor, so an override runs before the subclass's
        // own field initialisers.
        installPopupMenu();
    }

    private void setEventHandlerOwner(StatusBarItem eventHandlerOwner)
    {
        this.eventHandlerOwner = eventHandlerOwner;
    }

    public void mouseClickedAction(MouseEvent mev)
    {
        // Only a click count of exactly 2 counts, so a third rapid click does not fire the hook
        // again.
        if (mev.getClickCount() == 2)
            doubleClickAction(mev);
    }

    public void mousePressedAction(MouseEvent mev)
    {
        if (mev.isPopupTrigger())
        {
            displayPopupMenu(mev);
        }
    }

    public void mouseReleasedAction(MouseEvent mev)
    {
        // The popup trigger is checked on both press and release.
        if (mev.isPopupTrigger())
        {
            displayPopupMenu(mev);
        }
    }

    public void mouseEnteredAction(MouseEvent mev)
    {
        ;
    }

    public void displayPopupMenu(MouseEvent mev)
    {
        // Without an installed menu a popup trigger is ignored.
        if (popupMenu != null)
        {
            ScreenToolKit.showPopupMenu(popupMenu, mev);
        }
    }

    public void doubleClickAction(MouseEvent mev)
    {
        ;
    }

    public void installPopupMenu()
    {
        //the popupMenu is a protected member variable and should be SET by subClasses in this method.
    }

    public void clearMessageActionPerformed()
    {
        eventHandlerOwner.refreshItem(null);
    }

    public void resetMessageActionPerformed()
    {
        eventHandlerOwner.refreshItem("Ready...");
    }

    protected JPopupMenu popupMenu = null;
}
