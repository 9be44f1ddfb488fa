/*
 * Defines a Windows-style split pane divider whose one-touch buttons each carry two listeners.
 * When the split pane allows one-touch expanding, the left and right buttons are created once. One
 * listener steps the shared integer oneTouchFlag down (left) or up (right) and fires an
 * "oneTouchFlag" property change. The other listener moves the divider to an edge or back to its
 * last location. Listeners added through addPropertyChangeListener are registered both with the
 * component and with a private PropertyChangeSupport, so they also receive the flag events.
 */
package com.huawei.iview.framework.lookandfeel;

import com.sun.java.swing.plaf.windows.WindowsSplitPaneDivider;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * 本类是 Windows 风格 分割条，继承 Windows风格分割条，添加按钮及其事件
 * 
 */
public class HuaweiWindowsSplitPaneDivider extends WindowsSplitPaneDivider {
    /**
     * Starts at 0; button presses move it by one, and a press stops once it reaches -1 (left) or 1
     * (right).
     */
    protected int oneTouchFlag;

    /**
     * PropertyChangeSupport
     */
    private PropertyChangeSupport propertyChangeListeners = new PropertyChangeSupport(
            this);

    /**
     * 构造 <code>WindowsSplitPaneDivider</code>.
     * 
     * @param ui
     *            <code>BasicSplitPaneUI</code> 此分割条的 UI.
     */
    public HuaweiWindowsSplitPaneDivider(final BasicSplitPaneUI ui) {
        super(ui);
    }

    public void setOneTouchFlag(final int flag) {
        int oldFlag = oneTouchFlag;
        this.oneTouchFlag = flag;
        // The old and new values are boxed for the event; PropertyChangeSupport sends nothing when
        // they are equal, so setting the current value again notifies no one.
        propertyChangeListeners.firePropertyChange("oneTouchFlag", new Integer(
                oldFlag), new Integer(flag));
    }

    public int getOneTouchFlag() {
        return this.oneTouchFlag;
    }

    protected void oneTouchExpandableChanged() {
        // Buttons are built only when one-touch is on and neither button exists yet, so repeated
        // calls do not stack listeners; both must be created before either is added to the
        // divider.
        if (splitPane.isOneTouchExpandable() && (leftButton == null)
                && (rightButton == null)) {
            leftButton = createLeftOneTouchButton();
            if (leftButton != null) {
                leftButton.addActionListener(new OneTouchFlagHander(true));
                leftButton.addActionListener(new OneTouchActionHandler(true));
            }

            rightButton = createRightOneTouchButton();
            if (rightButton != null) {
                rightButton.addActionListener(new OneTouchFlagHander(false));
                rightButton.addActionListener(new OneTouchActionHandler(false));
            }
            if ((leftButton != null) && (rightButton != null)) {
                add(leftButton);
                add(rightButton);
            }
        }

        // Runs on every call, even when no buttons were created, so the divider is laid out again
        // after any one-touch change.
        invalidate();
        validate();
    }

    private class OneTouchFlagHander implements ActionListener {

        private boolean flag;

        OneTouchFlagHander(final boolean flag) {
            this.flag = flag;
        }

        public void actionPerformed(final ActionEvent e) {
            // Works on a local copy, and setOneTouchFlag records the old value for the event. For
            // example, 0 and a left press give -1; a second left press leaves it at -1.
            int toggleingFlag = oneTouchFlag;
            if (flag) {// left
                if (toggleingFlag != -1) {
                    setOneTouchFlag(--toggleingFlag);
                }
            } else {// right
                if (toggleingFlag != 1) {
                    setOneTouchFlag(++toggleingFlag);
                }
            }
        }
    }

    private class OneTouchActionHandler implements ActionListener {
        private boolean toMinimum;

        OneTouchActionHandler(final boolean toMinimum) {
            this.toMinimum = toMinimum;
        }

        public void actionPerformed(final ActionEvent e) {
            // Chooses the new location from the current one. Horizontal example with width 500,
            // zero insets and a divider 10 wide at 200: a right press gives 500-10-0=490; a
            // following left press sees 490 >= 500-0-10, so it returns to the stored 200.
            Insets insets = splitPane.getInsets();
            int lastLoc = splitPane.getLastDividerLocation();
            int currentLoc = splitPaneUI.getDividerLocation(splitPane);
            int newLoc;

            if (toMinimum) {
                if (orientation == JSplitPane.VERTICAL_SPLIT) {
                    if (currentLoc >= ((splitPane.getHeight() - insets.bottom) - getHeight())) {
                        // At bottom, go to last location
                        newLoc = lastLoc;
                    } else {
                        newLoc = insets.top;
                    }
                } else { // JSplitPane.HORIZONTAL_SPLIT
                    if (currentLoc >= ((splitPane.getWidth() - insets.right) - getWidth())) {
                        // At right, go to last location
                        newLoc = lastLoc;
                    } else {
                        newLoc = insets.left;
                    }
                }
            } else { // to maximum
                if (orientation == JSplitPane.VERTICAL_SPLIT) {
                    if (currentLoc == insets.top) {
                        // At top, go to last location
                        newLoc = lastLoc;
                    } else {
                        newLoc = (splitPane.getHeight() - getHeight())
                                - insets.top;
                    }
                } else { // JSplitPane.HORIZONTAL_SPLIT
                    if (currentLoc == insets.left) {
                        // At left, go to last location
                        newLoc = lastLoc;
                    } else {
                        newLoc = (splitPane.getWidth() - getWidth())
                                - insets.left;
                    }
                }
            }
            // Moves only when the location changes, and stores the old location as the last one so
            // the opposite button can bring the divider back.
            if (currentLoc != newLoc) {
                splitPane.setDividerLocation(newLoc);
                splitPane.setLastDividerLocation(currentLoc);
            }
        }
    }

    /**
     * Removes the specified propertyChangeListeners to receive
     * PropertyChangeEvents from this component.
     * 
     * @param l
     *            PropertyChangeListener
     */
    public synchronized void removePropertyChangeListener(final PropertyChangeListener l) {
        // Removes from both the component and the private support so the two registrations stay in
        // step.
        super.removePropertyChangeListener(l);
        propertyChangeListeners.removePropertyChangeListener(l);
    }

    /**
     * Adds the specified propertyChangeListeners to receive PropertyChangeEvents
     * from this component.
     * 
     * @param l
     *            PropertyChangeListener
     */
    public synchronized void addPropertyChangeListener(final PropertyChangeListener l) {
        // Registers with both, so a listener gets the component's own events and the
        // "oneTouchFlag" events.
        super.addPropertyChangeListener(l);
        propertyChangeListeners.addPropertyChangeListener(l);
    }
}
