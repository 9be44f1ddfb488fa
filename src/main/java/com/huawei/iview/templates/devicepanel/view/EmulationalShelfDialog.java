/*
 * Provides one shared dialog, created lazily by a synchronized factory, that hosts whichever
 * emulational device panel was set last in its content pane. The frame passed to the first
 * getInstance call owns the dialog. On dispose it clears the static open flag on
 * DevicePanelComponent, lets the hosted panel notify its listener, drops the facility panel's
 * emulational shelf reference and only then releases the window.
 */
package com.huawei.iview.templates.devicepanel.view;

import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Emulational shelf dialog.
 * 
 */
class EmulationalShelfDialog extends JDialog {
    private ResPropertiesBundle res = ResPropertiesBundle.getInstance();

    /** Emulational device panel.<p> */
    private EmulationalDevicePanel emuDevicePanel = null;

    /** Emulational shelf dialog instance.<p> */
    private static EmulationalShelfDialog instance = null;

    /**
     * Constructor.
     * 
     * @param parentFrame
     *            frame
     */
    private EmulationalShelfDialog(JFrame parentFrame) {
        // Instance field initializers run after the super constructor returns, so the field res
        // cannot be used in this argument.
        super(parentFrame, ResPropertiesBundle.getInstance().getString("EmulationalPanel"));
        traceMessage("EmulationalShelfDialog()", "Start Building emulatinal shelf dialog. Just build once...");
        this.setResizable(false);
        getContentPane().setLayout(new BorderLayout());
        // With DISPOSE_ON_CLOSE, the window close button goes through the overridden dispose, so
        // closing by hand runs the same cleanup.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * Returns the single emulational shelf dialog instance.
     * 
     * @param parentFrame
     *            device panel
     * @return emulational shelf dialog
     */
    static synchronized EmulationalShelfDialog getInstance(JFrame parentFrame) {
        // Only the first call builds the dialog; the parentFrame of any later call is ignored.
        if (instance == null) {
            instance = new EmulationalShelfDialog(parentFrame);
        }
        traceMessage("getInstance()", "instance=" + instance);
        return instance;
    }

    /**
     * Update the emulational dialog's title dynamically.
     * 
     */
    void updateTitle() {
        // setEmulationalDevicePanel must have run first; the title becomes null when the panel has
        // no drawing panel, shelf or tooltip.
        setTitle(emuDevicePanel.getTitleFromTooltip());
    }

    /**
     * Sets the emulational device panel.
     * 
     * @param newDevicePanel
     *            emulational device panel
     */
    void setEmulationalDevicePanel(EmulationalDevicePanel newDevicePanel) {
        traceMessage("setEmulationalDevicePanel()", "panel=" + newDevicePanel);
        // A null argument keeps the currently hosted panel.
        if (newDevicePanel == null) {
            return;
        }

        if (emuDevicePanel != null) {
            getContentPane().remove(emuDevicePanel);
        }
        emuDevicePanel = newDevicePanel;
        getContentPane().add(emuDevicePanel, BorderLayout.CENTER);
    }

    /**
     * Returns the emulational device panel.
     * 
     * @return the current emulational device panel
     */
    EmulationalDevicePanel getEmulationalDevicePanel() {
        return emuDevicePanel;
    }
    
    public void dispose() {        
        // The flag mirrors whether the dialog is open; FacilityDrawingPanel.checkAndFixFlag resets
        // it from isShowing when the two disagree.
        DevicePanelComponent.isOpenEmulational = false;
        if(null != emuDevicePanel){
            // Runs before the window is released, while the drawing panel and its shelf are still
            // reachable for the listener.
            emuDevicePanel.notifyEmulationalPanelClose();
        }
             
        if (emuDevicePanel != null && emuDevicePanel.getFacilityDrawingPanel() != null && emuDevicePanel.getFacilityDrawingPanel().emulationalShelf != null) {
            emuDevicePanel.getFacilityDrawingPanel().emulationalShelf = null;
        }
        
        // If releasing the window fails, hiding it still closes it for the user; the singleton
        // instance is kept, so getInstance returns this same dialog later.
        try {
            super.dispose();
        }
        catch (Exception e) {
            setVisible(false);
            traceMessage("dispose()", "an exception occured. set dialog invisible");
            DebugTracer.trace(e);
        }
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // The utility/helper methods.
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    
    /** The EmulationalShelfDialog Class type.<p> */
    static Class emulationalShelfDialogClass;

    /**
     * Build the traceMessage
     * 
     * @param functionName the fuctionName
     * @param message the message to output
     */
    private static void traceMessage(String functionName, String message) {
        // Resolves the Class object on the first trace and caches it in the static field.
        Class classType = emulationalShelfDialogClass == null ? (emulationalShelfDialogClass = loadClass("com.huawei.iview.templates.devicepanel.view.EmulationalShelfDialog")) : emulationalShelfDialogClass;
        String className = classType.getName();
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, className, functionName, message);
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            // The checked exception is turned into an error, so callers need no try block.
            throw new NoClassDefFoundError(e.getMessage());
        }       
    }
}
