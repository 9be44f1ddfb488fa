package com.huawei.iview.framework.lookandfeel;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Use for special request, add button when the divider grows and shrinks
 */

public class HuaweiMetalSplitPaneDivider extends BasicSplitPaneDivider {
    /**
     * Kept apart from the component's own listener support so that "oneTouchFlag" events reach
     * only listeners added through the overrides below, with this divider as the source.
     */
    private PropertyChangeSupport propertyChangeListeners = new PropertyChangeSupport(this);

    /** Position flag of the divider, kept between -1 and 1 by the one touch buttons. */
    protected int oneTouchFlag;

    /**
     * Create a new instance of HuaweiMetalSplitPaneDivider.
     */
    public HuaweiMetalSplitPaneDivider(BasicSplitPaneUI ui) {
        super(ui);
    }

    /**
     * To mask the flag bit of oneTouchFlag when the value of oneTouchFlag needs
     * to be changed each time.
     * @param flag int
     */
    public void setOneTouchFlag(int flag) {
        // PropertyChangeSupport skips the event when old and new values are equal, so setting the
        // same flag again notifies nobody.
        int oldOneTouchFlag = oneTouchFlag;
        this.oneTouchFlag = flag;
        this.propertyChangeListeners.firePropertyChange("oneTouchFlag", new Integer(oldOneTouchFlag),
                                                        new Integer(oneTouchFlag));
    }

    /**
     * Returns the flag num for special request.
     * @return the flag num
     */
    public int getOneTouchFlag() {
        return this.oneTouchFlag;
    }

    /**
     * One touch expandable changed.
     */

    @Override
    protected void oneTouchExpandableChanged() {
        // Buttons are built once; the null checks stop a later toggle of one-touch expansion from
        // adding duplicate buttons and listeners.
        if (this.splitPane.isOneTouchExpandable() && this.leftButton == null && this.rightButton == null) {
            this.leftButton = this.createLeftOneTouchButton();

            if (this.leftButton != null) {
                // The left button steps the flag toward -1 and moves the divider toward the
                // minimum side.
                this.leftButton.addActionListener(new OneTouchFlagHander(true));
                this.leftButton.addActionListener(new OneTouchActionHandler(true));
            }

            this.rightButton = this.createRightOneTouchButton();

            if (this.rightButton != null) {
                this.rightButton.addActionListener(new OneTouchFlagHander(false));
                this.rightButton.addActionListener(new OneTouchActionHandler(false));
            }

            // The buttons are added only as a pair; if either could not be created, neither is
            // shown.
            if (this.leftButton != null && this.rightButton != null) {
                this.add(this.leftButton);
                this.add(this.rightButton);
            }
        }

        // Invalidating and then validating lays the divider out again, so added buttons get
        // positions.
        this.invalidate();
        this.validate();
    }

    /**
     * This is used to handle one touch button action event for flag num
     * <p>
     */
    private class OneTouchFlagHander implements ActionListener {
        private boolean flag;

        /**
         * Create a new instance of OneTouchHander.
         * @param flag boolean
         */
        OneTouchFlagHander(boolean flag) {
            this.flag = flag;
        }

        /**
         * (non-Javadoc).
         * @param event ActionEvent
         */

        @Override
        public void actionPerformed(ActionEvent event) {
            // The flag stays within -1..1. For example, from 0, left gives -1, a second left keeps
            // -1 and fires nothing, and right then gives 0.
            int tempFlag = oneTouchFlag;

            if (flag) {
                if (tempFlag != -1) {
                    setOneTouchFlag(--tempFlag);
                }
            } else {
                if (tempFlag != 1) {
                    setOneTouchFlag(++tempFlag);
                }
            }
        }
    }

    /**
     * This is used to handle one touch button action event.
     * <p>
     */
    private class OneTouchActionHandler implements ActionListener {
        private boolean toMinimum;

        /**
         * Create a new instance of OneTouchHander.
         * @param toMinimum whether it need to minimums
         */
        OneTouchActionHandler(boolean toMinimum) {
            this.toMinimum = toMinimum;
        }

        /**
         * (non-Javadoc).
         * @param event ActionEvent
         */

        @Override
        public void actionPerformed(ActionEvent event) {
            Insets insets = splitPane.getInsets();
            int newLoc;
            int lastLoc = splitPane.getLastDividerLocation();
            int currentLoc = splitPaneUI.getDividerLocation(splitPane);
            int props;

            // If the divider already sits at the far end, the left button restores the last
            // location; otherwise it collapses to insets.left. For example, with width 500, right
            // inset 2 and divider width 8, any location from 490 counts as the far end.
            if (this.toMinimum) {
                if (orientation == JSplitPane.HORIZONTAL_SPLIT) {
                    props = splitPane.getWidth();

                    if (currentLoc >= (props - insets.right - getWidth())) {
                        newLoc = lastLoc;
                    } else {
                        newLoc = insets.left;
                    }
                } else {
                    props = splitPane.getHeight();

                    if (currentLoc >= (props - insets.bottom - getHeight())) {
                        newLoc = lastLoc;
                    } else {
                        newLoc = insets.top;
                    }
                }
            } else {
                // If the divider sits exactly at insets.left, the right button restores the last
                // location. Otherwise it moves to width minus divider width minus insets.left,
                // e.g. 500 - 8 - 2 = 490.
                if (orientation == JSplitPane.HORIZONTAL_SPLIT) {
                    props = splitPane.getWidth();

                    if (currentLoc == insets.left) {
                        newLoc = lastLoc;
                    } else {
                        newLoc = props - getWidth() - insets.left;
                    }
                } else {
                    props = splitPane.getHeight();

                    if (currentLoc == insets.top) {
                        newLoc = lastLoc;
                    } else {
                        newLoc = props - getHeight() - insets.top;
                    }
                }
            }

            // Nothing is recorded when the location would not change. Otherwise the location
            // before the click becomes the last location, so the opposite button returns there.
            if (currentLoc != newLoc) {
                splitPane.setDividerLocation(newLoc);
                splitPane.setLastDividerLocation(currentLoc);
            }
        }
    }

    /**
     * (non-Javadoc).
     * @param listener PropertyChangeListener
     */

    @Override
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        // Removal mirrors the add override, so that a listener stops getting both ordinary and
        // "oneTouchFlag" events.
        super.removePropertyChangeListener(listener);
        this.propertyChangeListeners.removePropertyChangeListener(listener);
    }

    /**
     * (non-Javadoc).
     * @param listener PropertyChangeListener
     */

    @Override
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        // Each listener is registered with both the component and the flag support, so it also
        // receives "oneTouchFlag" changes.
        super.addPropertyChangeListener(listener);
        this.propertyChangeListeners.addPropertyChangeListener(listener);
    }
}
