/*
 * Receives a status bar item's mouse clicks, presses, releases and entries.
 */
package com.huawei.iview.templates.statusbar;

import java.awt.event.MouseEvent;

public interface IStatusBarItemEventHandler
{

    void mouseClickedAction(MouseEvent mev);

    void mousePressedAction(MouseEvent mev);

    void mouseReleasedAction(MouseEvent mev);

    void mouseEnteredAction(MouseEvent mev);

}
