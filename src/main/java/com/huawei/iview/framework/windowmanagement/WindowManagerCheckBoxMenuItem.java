/*
 * A check-box menu entry standing for one internal frame; it shows the frame's title, mirrors its
 * selection and brings the frame forward when clicked. A listener attached to the frame keeps the
 * entry in step. On activation it asks the window manager to select the entry, on deactivation it
 * unchecks the entry, and when the frame closes it asks the manager to remove the entry. The text
 * joins a sequence string and a base title, and each title change asks the manager to refresh its
 * popup menu.
 */
package com.huawei.iview.framework.windowmanagement;

import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import java.beans.PropertyVetoException;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class WindowManagerCheckBoxMenuItem extends JCheckBoxMenuItem {

    /**
     * Title without the sequence prefix; it is taken from the frame only while still empty, and
     * afterwards changes only through updateMenuBaseTitle.
     */
    private String baseTitle = "";
    private String sno = "";

    protected InternalFrame internalFrame = null;

    private InternalFrameListener listener = new WindowMenuItemInternalFrameListener();

    public WindowManagerCheckBoxMenuItem(InternalFrame frame) {
        setInternalFrame(frame);
    }

    /**
     * Passing null detaches the listener from the previous frame and leaves the entry's text as it
     * was.
     */
    public void setInternalFrame(InternalFrame frame) {
        if ((frame == null) && (internalFrame != null)) {
            internalFrame.removeInternalFrameListener(listener);
        }

        internalFrame = frame;

        if (internalFrame != null) {
            internalFrame.addInternalFrameListener(listener);
        }

        updateMenuItem();
    }

    public InternalFrame getInternalFrame() {
        return internalFrame;
    }

    public int getInternalFrameID() {
        // Needs a frame to be set.
        return internalFrame.getWindowId();
    }

    private void updateMenuItem() {
        if (internalFrame == null) {
            return;
        }

        setIcon(ResourceMng.getInstance().getIconDirect(""));

        setText(internalFrame.getTitle());

        if ("".equals(baseTitle)) {
            baseTitle = internalFrame.getTitle();
        }

        setActionCommand("");
        setSelected(internalFrame.isSelected());
    }

    public void updateMenuBaseTitle(String baseTitle) {
        this.baseTitle = baseTitle;

        String title = new StringBuffer(String.valueOf(sno)).append(' ').
                append(this.baseTitle).toString();

        setText(title);

        updateWindowPopupMenu();
    }

    /**
     * sno must be non-empty, since its first character becomes the mnemonic. Example: "3" with
     * base title "Report" gives the text "3 Report" and mnemonic 3.
     */
    public void updateMenuItemTitle(String sno) {
        this.sno = sno;

        String title = new StringBuffer(String.valueOf(this.sno)).append(' ').
                append(baseTitle).toString();

        setText(title);

        setMnemonic(this.sno.charAt(0));

        updateWindowPopupMenu();
    }

    private void updateWindowPopupMenu() {
        FrameworkUtilities.getWindowManager().updateWindowPopupMenu();
    }

    public String getBaseTitle() {
        return baseTitle;
    }

    /**
     * Clears every selection through the window manager first. Only if this entry is then
     * unchecked does it click the entry, restore an iconified frame, maximize it when the first
     * maximizable frame is maximized, and select it.
     */
    public void doClick(int pressTime) {
        FrameworkUtilities.getWindowManager().clearAllSelected();

        if (!isSelected()) {
            super.doClick(pressTime);

            if (internalFrame.isIcon()) {
                internalFrame.setIcon(false);
            }

            JInternalFrame nextMax = FrameworkUtilities.getWindowManager().
                    getDesktopPane().getNextMaximizableInternalFrame();

            // Keep the maximized state when switching between frames
            if ((nextMax != null) && nextMax.isMaximum()) {
                internalFrame.setMaximum(true);
            }

            try {
                internalFrame.setSelected(true);
            } catch (Exception ex) {
                DebugTracer.trace(ex);
            }
        }
    }

    private class WindowMenuItemInternalFrameListener
            implements InternalFrameListener {
        public void internalFrameOpened(InternalFrameEvent e) {
        }

        public void internalFrameClosing(InternalFrameEvent e) {
        }

        public void internalFrameClosed(InternalFrameEvent e) {
            FrameworkUtilities.getWindowManager().removeMenuItem(WindowManagerCheckBoxMenuItem.this);
        }

        public void internalFrameIconified(InternalFrameEvent e) {
        }

        public void internalFrameDeiconified(InternalFrameEvent e) {
        }

        /**
         * The window manager checks this entry before the activated frame is handled.
         */
        public void internalFrameActivated(InternalFrameEvent e) {
            FrameworkUtilities.getWindowManager().selectMenuItem(WindowManagerCheckBoxMenuItem.this);

            JInternalFrame internalFrame = e.getInternalFrame();
            if (internalFrame != null) {
                try {
                    internalFrame.setClosed(false);
                } catch (PropertyVetoException ex) {
                    DebugTracer.trace(ex);
                }
            }
        }

        /**
         * Only unchecks the entry; the window manager is not told.
         */
        public void internalFrameDeactivated(InternalFrameEvent e) {
            WindowManagerCheckBoxMenuItem.this.setSelected(false);
        }
    }
}
