/*
 * Drawing panel for the back side of a shelf. Each mouse, key and ordering handler wraps its
 * superclass call by setting shelf.setBehindEnabled(true) before the call and false after it, so
 * the shelf is in behind mode only while one event is handled. mousePressed and mouseReleased
 * first clear the selection of the front panel reached through the device panel's
 * BehindShelfDialog, so that selection is dropped whenever this panel is pressed or released. The
 * title is read once from the nearest enclosing window at construction. clear drops the held
 * references.
 */
package com.huawei.iview.templates.devicepanel.view;

import com.huawei.iview.templates.devicepanel.model.component.Shelf;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

class BehindDrawingPanel extends DrawingPanel {

    /**
     * Set through setFrontDrawingPanel. keepOneSelected does not use this field; it reaches the
     * front panel through the dialog instead.
     */
    private DrawingPanel frontDrawingPanel;

    /**
     * Every handler dereferences this shelf, so it must be non-null while events arrive. clear
     * sets it to null.
     */
    Shelf shelf = null;

    private String title = null;

    BehindDrawingPanel(Shelf shelf, DevicePanel devicePanel) {
        super(shelf, devicePanel);

        this.shelf = shelf;

        // Read only once. If devicePanel is not yet inside a window, the title stays null, and
        // string concatenation in BehindShelfDialog then renders it as "null".
        this.title = getParentTitle(devicePanel);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Walks up the parent chain and stops at the first JInternalFrame, JFrame or JDialog. For a
     * panel in a JInternalFrame inside a JFrame, the internal frame's title is returned.
     */
    private String getParentTitle(JPanel panel) {
        String title = null;
        Component parent = panel.getParent();

        while (parent != null) {
            if (parent instanceof JInternalFrame) {
                title = ((JInternalFrame) parent).getTitle();
                break;
            }
            else if (parent instanceof JFrame) {
                title = ((JFrame) parent).getTitle();
                break;
            }
            else if (parent instanceof JDialog) {
                title = ((JDialog) parent).getTitle();
                break;
            }

            parent = parent.getParent();
        }

        return title;
    }

    protected void setFrontDrawingPanel(DrawingPanel frontDrawingPanel) {
        this.frontDrawingPanel = frontDrawingPanel;
    }

    protected DrawingPanel getFrontDrawingPanel() {
        return frontDrawingPanel;
    }

    public void mousePressed(MouseEvent e) {
        // Runs before behind mode is switched on, because keepOneSelected itself switches behind
        // mode off first.
        keepOneSelected();

        shelf.setBehindEnabled(true);
        super.mousePressed(e);
        shelf.setBehindEnabled(false);
    }

    protected void keepOneSelected() {
        shelf.setBehindEnabled(false);

        // Redraws the front panel's selected component, drops that selection and repaints the
        // front panel. The Graphics2D comes from getDrawingGraphics and is disposed here after
        // use.
        if (devicePanel.getBehindShelfDialog().getFrontDrawingPanel().selectedComponent != null) {
            Graphics2D g2d = devicePanel.getBehindShelfDialog().getFrontDrawingPanel().getDrawingGraphics();
            devicePanel.getBehindShelfDialog().getFrontDrawingPanel().selectedComponent.draw(g2d);
            g2d.dispose();
            devicePanel.getBehindShelfDialog().getFrontDrawingPanel().selectedComponent = null;
            devicePanel.getBehindShelfDialog().getFrontDrawingPanel().repaint();
        }
    }

    public void mouseReleased(MouseEvent e) {
        keepOneSelected();

        shelf.setBehindEnabled(true);
        super.mouseReleased(e);
        shelf.setBehindEnabled(false);
    }

    protected void progressRightClick(MouseEvent e) {
        shelf.setBehindEnabled(true);
        super.progressRightClick(e);
        shelf.setBehindEnabled(false);
    }

    public void mouseClicked(MouseEvent e) {
        shelf.setBehindEnabled(true);
        super.mouseClicked(e);
        shelf.setBehindEnabled(false);
    }

    public void mouseMoved(MouseEvent e) {
        shelf.setBehindEnabled(true);
        super.mouseMoved(e);
        shelf.setBehindEnabled(false);
    }

    void endTask() {
        super.endTask();
    }

    void clear() {
        // Only nulls references and does not call endTask. Handlers that use shelf must not run
        // afterwards.
        frontDrawingPanel = null;
        shelf = null;
        selectedComponent = null;
    }

    public Shelf getShelf() {
        return shelf;
    }

    protected void extentLastToFirst() {
        // Does nothing when the selection is the shelf itself, so only components inside the shelf
        // are reordered.
        if (selectedComponent instanceof Shelf) {
            return;
        }

        shelf.setBehindEnabled(true);
        super.extentLastToFirst();
        shelf.setBehindEnabled(false);
    }

    protected void extentFirstToLast() {
        if (selectedComponent instanceof Shelf) {
            return;
        }

        shelf.setBehindEnabled(true);
        super.extentFirstToLast();
        shelf.setBehindEnabled(false);
    }

    /**
     * Depth reordering runs in behind mode, as the other handlers do.
     */
    protected void DepthHightToLower() {
        shelf.setBehindEnabled(true);
        super.DepthHightToLower();
        shelf.setBehindEnabled(false);
    }

    protected void depthLowerToHight() {
        shelf.setBehindEnabled(true);
        super.depthLowerToHight();
        shelf.setBehindEnabled(false);
    }

    /**
     * Key handling is wrapped in behind mode in the same way as the mouse handlers.
     */
    protected void keyReleased() {
        shelf.setBehindEnabled(true);
        super.keyReleased();
        shelf.setBehindEnabled(false);
    }

}
