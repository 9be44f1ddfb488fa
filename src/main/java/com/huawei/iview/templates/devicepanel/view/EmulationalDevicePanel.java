package com.huawei.iview.templates.devicepanel.view;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.model.EmulationalListener;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.Shelf;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * The main emulational device panel.
 * 
 */
class EmulationalDevicePanel extends JPanel {

    /**
     * res is only read in getTitleFromTooltip, for the "EmulationalPanel", "BehindTitle" and
     * "FrontTitle" strings.
     */
    private ResPropertiesBundle res = ResPropertiesBundle.getInstance();

    /** device panel. */
    private DevicePanel devicePanel;

    /** The drawing panel of emulational device panel. */
    private LmtEmulationalDrawingPanel drawingPanel;

    /** The facility drawing panel of main device panel. */
    private FacilityDrawingPanel facilityDrawingPanel;

    /** The dimension of emulational device panel. */
    private Dimension dimension = new Dimension();

    /**
     * Constructor.
     * 
     * @param dp
     *            the main device panel.
     */
    EmulationalDevicePanel(DevicePanel dp) {
        traceMessage("EmulationalDevicePanel()", "building...");
        setLayout(new BorderLayout());
        this.devicePanel = dp;

        // Starts with an empty 10x10 shelf so drawingPanel is not null before the first
        // setDrawingPanel call. That panel is never added to this component.
        Shelf shelf = new Shelf(new ComponentData("", "", "", null),
                new Rectangle(0, 0, 10, 10));
        drawingPanel = new LmtEmulationalDrawingPanel(shelf, dp);
    }

    /**
     * End the use of emulational device panel.
     * 
     */
    void endTask() {
        traceMessage("endTask()", "");

        if (drawingPanel != null) {
            drawingPanel.endTask();
        }

        // Resets the shared static flag so the next double-click in the facility panel takes the
        // first-open path.
        DevicePanelComponent.isOpenEmulational = false;
        if (facilityDrawingPanel != null) {
            facilityDrawingPanel.clear();
        }

        // Once these are null, notifyEmulationalPanelClose sends nothing and getTitleFromTooltip
        // returns null.
        drawingPanel = null;
        facilityDrawingPanel = null;
    }

    /**
     * Notify the emulational device panel closed.
     * 
     */
    void notifyEmulationalPanelClose() {
        traceMessage("notifyEmulationalPanelClose()", new StringBuffer("drawingPanel=").append(drawingPanel).append(", devicePanel=").append(devicePanel).toString());
        // The listener is told only while both panels are set, so nothing is sent after endTask.
        if (devicePanel != null && drawingPanel != null) {
            EmulationalListener listener = devicePanel.getEmulationalListener();
            if (listener != null) {
                listener.closeEmulationalPanel(drawingPanel.getShelf());
            }
        }

    }

    /**
     * Returns the facility drawing panel of main device panel.
     * 
     * @return the facility drawing panel.
     */
    FacilityDrawingPanel getFacilityDrawingPanel() {
        return this.facilityDrawingPanel;
    }

    /**
     * Sets the facility drawing panel of main device panel.
     * 
     * @param fdp
     *            the facility drawing panel to set.
     */
    void setFacilityDrawingPanel(FacilityDrawingPanel fdp) {
        traceMessage("setFacilityDrawingPanel()", "fdp=" + fdp);
        this.facilityDrawingPanel = fdp;
    }

    /**
     * Replace current emulational drawing panel by other drawing panel, and
     * locate the emulational dialog at the center of the screen.
     * 
     * @param ledp
     *            the drawing panel to set.
     */
    void setDrawingPanel(LmtEmulationalDrawingPanel ledp) {
        setDrawingPanel(ledp, true);
    }

    /**
     * Sets the emulational drawing panel.
     * 
     * @param newDrawingPanel
     *            the drawing panel to set.
     * @param centerShow
     *            boolean flag. True means locate the emulational dialog at the
     *            center of the screen.
     */
    void setDrawingPanel(LmtEmulationalDrawingPanel newDrawingPanel, boolean centerShow) {
        traceMessage("setDrawingPanel()", "panel=" + newDrawingPanel);

        // Clears the old drawing panel first so CENTER holds only the new one.
        removeAll();
        drawingPanel = newDrawingPanel;
        // newDrawingPanel must not be null, and its container must be a Shelf, or this cast fails.
        Shelf shelf = (Shelf) drawingPanel.getContainer();

        Graphics2D g2d = drawingPanel.getDrawingGraphics();
        shelf.draw(g2d);
        // The graphics came from getDrawingGraphics only to draw the shelf once, so it is released
        // here.
        g2d.dispose();

        add(drawingPanel, BorderLayout.CENTER);

        EmulationalShelfDialog eparentFrame = devicePanel.getEmulationalDialog();
        // The dialog size is the shelf size plus fixed margins: a 400x300 shelf gives 408x328.
        // getParentDimension returns this value.
        dimension = new Dimension(shelf.getWidth() + 8, shelf.getHeight() + 28);
        eparentFrame.setSize(dimension);
        Point p = eparentFrame.getLocation();
        if (centerShow) {
            ScreenToolKit.centerLocateToScreen(eparentFrame);
        }
        else {
            // x is reset only when the whole dialog lies left of the screen: x=-500 with width 408
            // becomes 0, but x=-100 is kept. y is reset whenever it is negative.
            if (p.x + dimension.width < 0) {
                p.x = 0;
            }
            if (p.y < 0) {
                p.y = 0;
            }
            eparentFrame.setLocation(p);
        }

        eparentFrame.setTitle(getTitleFromTooltip());
        // The dialog swaps out its previous device panel for this one.
        eparentFrame.setEmulationalDevicePanel(this);
        eparentFrame.validate();
        eparentFrame.setVisible(true);
    }

    /**
     * Returns the emulational drawing panel.
     * 
     * @return the emulational drawing panel.
     */
    LmtEmulationalDrawingPanel getDrawingPanel() {
        return this.drawingPanel;
    }

    /**
     * Returns the tile associated with the tooltip text.
     * 
     * @return the tile associated with the tooltip string.
     */
    String getTitleFromTooltip() {

        // Each missing piece gives a null title, which callers pass on to setTitle.
        if (drawingPanel == null) {
            traceMessage("getTitleFromTooltip()", "drawingPanel is null.");
            return null;
        }

        Shelf shelf = (Shelf) drawingPanel.getContainer();
        if (shelf == null) {
            traceMessage("getTitleFromTooltip()", "shelf is null.");
            return null;
        }

        String tip = shelf.getToolTipText();
        if (tip == null) {
            traceMessage("getTitleFromTooltip()", "tooltip is null.");
            return null;
        }

        StringBuffer titled = new StringBuffer(res.getString("EmulationalPanel"));
        // Keeps the tooltip up to and including the first space after its last colon. For example,
        // "Shelf:1 Slot:2 ok" becomes "Shelf:1 Slot:2 ". If no space follows the last colon,
        // indexOf gives -1 and the kept part is empty.
        titled.append(" - ").append(tip.substring(0, tip.indexOf(' ', tip.lastIndexOf(':')) + 1));

        // has behind component
        if (shelf.getRelatedTreeNode().getChildCount() > shelf.getFrontChildCount()) {
            titled.append(' ');
            // The suffix follows the shelf's current behind flag.
            String suffixID = shelf.getBehindEnabled() ? "BehindTitle" : "FrontTitle";
            titled.append(res.getString(suffixID));
        }
        return titled.toString();
    }

    /**
     * Returns the dimension set to the emulational dialog.
     * 
     * @return the dimension of emulational dialog
     */
    public Dimension getParentDimension() {
        return dimension;
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // The utility/helper methods.
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /** The EmulationalDevicePanel Class type.<p> */
    static Class emulationalDevicePanelClass;

    /**
     * Build the traceMessage
     * 
     * @param functionName the fuctionName
     * @param message the message to output
     */
    private static void traceMessage(String functionName, String message) {
        // The Class is looked up once and cached. The cache is not synchronized; concurrent first
        // calls only look up the same class twice.
        Class classType = emulationalDevicePanelClass == null ? (emulationalDevicePanelClass = loadClass("com.huawei.iview.templates.devicepanel.view.EmulationalDevicePanel")) : emulationalDevicePanelClass;
        String className = classType.getName();
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, className, functionName, message);
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            // A missing class is rethrown as an Error, so callers need no checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }       
    }
}
