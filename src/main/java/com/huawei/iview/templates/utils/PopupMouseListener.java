package com.huawei.iview.templates.utils;

import com.huawei.iview.util.ScreenToolKit;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Popup Menu Mouse Event<br>
 * Mouse Click
 * @see java.awt.event.MouseListener
 */
class PopupMouseListener extends MouseAdapter
{
    /** 
     Field popupMenu: the menu to show*/
    private final JPopupMenu popupMenu;
    
    /**
     * Constructor
     * @param menu JPopupMenu
     */
    PopupMouseListener(JPopupMenu menu)
    {
        popupMenu = menu;
    }
    
    /** 
     * Shows the popup menu on a right button click.
     *
     * @param event Mouse Event
     */
    public void mouseClicked(MouseEvent event)
    {
        // Only a click with the right button (BUTTON3) opens the menu; other buttons return early.
        if ((event.getModifiers() & InputEvent.BUTTON3_MASK) == 0)
        {
            return;
        }
        
        ScreenToolKit.showPopupMenu(popupMenu, event);
    }
}
