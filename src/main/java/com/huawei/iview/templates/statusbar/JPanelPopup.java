package com.huawei.iview.templates.statusbar;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Light-weight popup of a BubbleStatusBarItem: a panel shown on the popup layer of the item's
 * window, placed by screen coordinates.
 */
class JPanelPopup extends JPanel
{
    private BubbleStatusBarItem owner = null;

    private Point screenLocation = new Point();

    JPanelPopup(BubbleStatusBarItem owner)
    {
        this.owner = owner;
    }

    /**
     * Places the top left corner of the popup at the screen position.
     */
    void setLocationOnScreen(int x, int y)
    {
        screenLocation.setLocation(x, y);
        JRootPane rootPane = SwingUtilities.getRootPane(owner);
        if (rootPane != null && getParent() == rootPane.getLayeredPane())
        {
            Point point = new Point(screenLocation);
            SwingUtilities.convertPointFromScreen(point, rootPane.getLayeredPane());
            setLocation(point);
        }
    }

    /**
     * Sizes the popup to its preferred size.
     */
    void pack()
    {
        setSize(getPreferredSize());
        validate();
    }

    /**
     * Shows the popup on the popup layer of the invoker's window.
     */
    void show(Component invoker)
    {
        JRootPane rootPane = SwingUtilities.getRootPane(invoker);
        if (rootPane == null)
        {
            return;
        }
        JLayeredPane layeredPane = rootPane.getLayeredPane();
        layeredPane.add(this, JLayeredPane.POPUP_LAYER);
        setLocationOnScreen(screenLocation.x, screenLocation.y);
        setVisible(true);
        layeredPane.repaint();
    }
}
