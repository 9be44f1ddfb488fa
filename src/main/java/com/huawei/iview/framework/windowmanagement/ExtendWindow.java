package com.huawei.iview.framework.windowmanagement;

import com.huawei.iview.framework.statusbarmanagement.StatusBarManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.mdi.ExtendedWindow;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Window that keeps its own status bar entries and shows them while it is active.
 * Extended from ExtendedWindow.
 */
public class ExtendWindow extends ExtendedWindow {
    
    /**
     * Constructor
     */
    public ExtendWindow() {
        super();
    }
    
    /**
     * Constructor
     * 
     * @param title
     */
    public ExtendWindow(String title) {
        this();
        super.setTitle(title);
    }
    /**
     * Collects various statuses of an application
     */    
    private HashMap statusMap = null; 
    
    /**
     * Populates the status bar with provided key value pair
     * @param key
     * @param value
     */
    public void refreshStatus(String key, String value) {      
        // A null key or value is ignored: nothing is stored and the status bar is not touched.
        if(key != null && value != null) {
            if(statusMap == null) {
                // The map is only created on the first valid status, and it is null again after
                // windowClosed, so every reader checks for null.
                statusMap =  new HashMap(4);
            }
            // A repeated key replaces its earlier value, so each key shows only its latest value.
            statusMap.put(key, value);
            
            //If the window is already active then directly refresh the status bar
            if(super.isActivated()) {
                // When inactive, the value is only stored; windowActivated shows it later through
                // displayAllStatus.
                FrameworkUtilities.getStatusBarManager().refreshItem(key, value);                
            }
        }       
    }
    
    /**
     * Places all provided info in Status bar
     */
    private void displayAllStatus() {
        //Update the toolbar for this window
        FrameworkUtilities.getToolbarManager().updateToolbars();
        
        //Update the status bar for this window
        if(statusMap != null) {
            StatusBarManager statusBarManager = FrameworkUtilities.getStatusBarManager();            
            Iterator i = statusMap.entrySet().iterator();
            while(i.hasNext()) {
                 Map.Entry entry = (Map.Entry)i.next();
                 statusBarManager.refreshItem((String)entry.getKey(), (String)entry.getValue());
            }
        }        
    }
    
    /**
     * Clears Status bar
     */
    private void clearAllStatus() {
        if(statusMap != null) {
            StatusBarManager statusBarManager = FrameworkUtilities.getStatusBarManager();  
            Iterator i = statusMap.entrySet().iterator();
            while(i.hasNext()) {
                 Map.Entry entry = (Map.Entry)i.next();
                 // Items are blanked with an empty string rather than removed, and the map is
                 // kept, so the next activation shows the same entries again.
                 statusBarManager.refreshItem((String)entry.getKey(), "");
            }
        }       
    }
    
    
    public void windowActivated() {
        super.windowActivated();
        // The superclass handling runs first, then this window's toolbars and status entries are
        // shown.
        displayAllStatus();
    }
    public void windowDeactivated() {
        super.windowDeactivated();
        // Only this window's keys are blanked; status items set by other windows stay as they are.
        clearAllStatus();
    }
    public void windowClosed() {       
        // The map is dropped; a later refreshStatus starts a new, empty one.
        if(statusMap != null) {
            statusMap.clear();
            statusMap = null;
        }
    }
}
