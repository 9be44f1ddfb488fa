package com.huawei.iview.templates.devicepanel.view;

import com.huawei.iview.templates.devicepanel.model.DevicePanelTreeModel;
import com.huawei.iview.templates.devicepanel.model.EmulationalListener;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.Shelf;
import com.huawei.iview.util.DebugTracer;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Drawing panel of the main device panel, which opens the emulational shelf
 * of a double-clicked shelf.
 * 
 */
class FacilityDrawingPanel extends DrawingPanel {

    /** The current emulational-drawing-panel.<p> */
    private LmtEmulationalDrawingPanel drawingPanel = null;

    /** The current emulationalModel. Used to get the emulationShelf of the facilityShelf.<p> */
    private DevicePanelTreeModel emulationalModel = null;

    /** The facility shelf, which to be selected.<p> */
    private Shelf facilityShelf = null;

    /** Emulational listener.<p> */
    private EmulationalListener emulationalListener = null;

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**<p>
     *  The current emulational_shelf, which being the only one be selected (and
     * be drawed) at one time, and to display emulational_shelf.
     * <p>
     * </p>
     *</p>
     */
    Shelf emulationalShelf = null;

    /**
     * Gets the emulationalModel of the selected shelf from the emulational
     * listener, or reuses the current one when the selection has not changed.
     * 
     * @return the emulational model, or null if it can't be created.
     */
    private DevicePanelTreeModel createEmulationalModel(Shelf selectedShelf) {
        // Each call re-reads the listener from devicePanel. With no listener, no model is made.
        DevicePanelTreeModel model = null;
        emulationalListener = devicePanel.getEmulationalListener();
        if (emulationalListener == null) {
            return null;
        }

        // first, check the closing dialog and flag
        checkAndFixFlag();

        // When the flag is false, the listener opens a new model. When it is true, the model is
        // reused only for the same shelf instance; otherwise the listener switches to the new
        // shelf.
        if (!DevicePanelComponent.isOpenEmulational) {
            //Open first time to active emulational and build emulational model.

            DevicePanelComponent.isOpenEmulational = true;
            // The flag is set before asking the listener and goes back to false if no model comes
            // back.
            model = emulationalListener.openEmulationalPanel(selectedShelf);
            if (model == null) {
                // no model could be created, so reset the flag manually.
                DevicePanelComponent.isOpenEmulational = false;
            }
        }
        else {
            //after first time to active emulational
        	//1 user selection not been changed and model is not null, so use the existing model;
            //2 otherwise, reacquire it from the listener.
            if (facilityShelf == null || emulationalModel==null || facilityShelf != selectedShelf) {
            	//no model yet or shelf selected has been changed
            	model = emulationalListener.switchEmulationalPanel(selectedShelf);
            }else {            	
            	// Reuse relies on reference identity of facilityShelf, not on equal IDs.
            	model = emulationalModel;
            }
        }
        return model;
    }

    /**
     * Constructor.
     * 
     * @param root
     *            root
     * @param dp
     *            main device panel
     */
    FacilityDrawingPanel(DevicePanelComponent root, DevicePanel dp) {
        super(root, dp);
    }

    /**
     * End the use of facility drawing panel.
     * 
     */
    void endTask() {
        super.endTask();
        drawingPanel = null;
        emulationalModel = null;
        emulationalListener = null;
    }

    /**
     * <p>
     *  Mouse released handler, call keepOneSelected method to keep at most one shelf be
     * selected.
     * </p>
     * 
     * @param evt
     *            mouse event
     */
    public void mouseReleased(MouseEvent evt) {
        super.mouseReleased(evt);
        EmulationalDevicePanel epanel = devicePanel.getEmulationalDevicePanel();
        // The emulational selection is cleared only while the emulational panel is visible.
        if (epanel.isVisible()) {
            keepOneSelected();
        }
    }

    /**
     * Cancel the selected state of the selected shelf, just keep the
     * "not-selected" state be selected.
     * 
     */
    protected void keepOneSelected() {
        // Returns early once EmulationalDevicePanel.endTask has nulled the drawing panel.
        if (devicePanel.getEmulationalDevicePanel().getDrawingPanel() == null) {
            return;
        }

        // Redraws the emulational shelf and drops its selection, so only the selection in this
        // panel stays.
        if (devicePanel.getEmulationalDevicePanel().getDrawingPanel().selectedComponent != null) {
            Graphics2D g2d = devicePanel.getEmulationalDevicePanel().getDrawingPanel().getDrawingGraphics();
            devicePanel.getEmulationalDevicePanel().getDrawingPanel().container.draw(g2d);
            devicePanel.getEmulationalDevicePanel().getDrawingPanel().selectedComponent = null;
            devicePanel.getEmulationalDevicePanel().getDrawingPanel().repaint();
            g2d.dispose();
        }
    }

    /**
     * <p>
     *  Mouse pressed handler, als call keepOneSelected method to keep at most one
     * shelf be selected.
     * </p>
     * 
     * @param evt
     *            mouse event
     */
    public void mousePressed(MouseEvent evt) {
        super.mousePressed(evt);
        EmulationalShelfDialog edialog = devicePanel.getEmulationalDialog();
        if (edialog.isVisible()) {
            keepOneSelected();
        }
    }

    /**
     * First time to open emulational shelf.
     * 
     * @param selectedShelf
     *            the shelf to open emulational shelf.
     * @param evt
     *            mouse event.
     */
    private void firstOpenEmulational(Shelf selectedShelf, MouseEvent evt) {

        // A shelf has no behind components when getChildCount() <= getFrontChildCount(), e.g. 4
        // children with 4 in front.
        facilityShelf = selectedShelf;

        // A click outside isInArea opens the shelf in its own mode. A click inside opens the
        // opposite mode. Either one is skipped when it would show an empty behind view.
        if (!facilityShelf.isInArea(evt.getX(), evt.getY())) {
            if (facilityShelf.getRelatedTreeNode().getChildCount() <= facilityShelf.getFrontChildCount() &&
            		facilityShelf.getBehindEnabled() ) {
            	return;
            }
            openEmulationShelf(facilityShelf);
        }
        else {
            if (facilityShelf.getRelatedTreeNode().getChildCount() <= facilityShelf.getFrontChildCount() 
                 && !facilityShelf.getBehindEnabled()) {
            	return;
            }
            
            // The mode is read before the lookup so the new shelf can be set to the opposite of
            // the facility shelf.
            boolean curMode = facilityShelf.getBehindEnabled();
            emulationalShelf = getEmulationalShelf(facilityShelf);
            if (emulationalShelf == null) {
                traceMessage("firstOpenEmulational", "emulationShelf is null, will be returned. ");
                // Clearing facilityShelf keeps createEmulationalModel from reusing a model for
                // this shelf.
                this.facilityShelf = null;
                return;
            }
            emulationalShelf.setBehindEnabled(!curMode);
            
            drawingPanel = new LmtEmulationalDrawingPanel(emulationalShelf, devicePanel);
            if (emulationalModel == null) {
            	traceMessage("firstOpenEmulational", "emulationalModel is null, will be returned. ");
            	return;
            }
            drawingPanel.setEmuModel(emulationalModel);

            EmulationalDevicePanel emuDevicePanel = devicePanel.getEmulationalDevicePanel();
            emuDevicePanel.setFacilityDrawingPanel(this);        
            emuDevicePanel.setDrawingPanel(drawingPanel);                
            drawingPanel.repaint();            
        }
    }

    /**
     * Switch to other shelf, for which able to open emulational shelf.
     * 
     * @param selectedShelf
     *            selected shelf
     * @param evt
     *            mouse event
     */
    private void switchInDifferentShelf(Shelf selectedShelf, MouseEvent evt) {

    	// Saved so a failed lookup leaves the current shelf pair unchanged.
    	Shelf originalFacilityShelf = this.facilityShelf;
    	Shelf originalEmulationShelf = this.emulationalShelf;
        if (!selectedShelf.isInArea(evt.getX(), evt.getY())) {
            if (selectedShelf.getRelatedTreeNode().getChildCount() <= selectedShelf.getFrontChildCount() && 
               	selectedShelf.getBehindEnabled() ) {
                traceMessage("switchInDifferentShelf", "emulationShelf " + selectedShelf.getID() + "haven't  back shelf to show when behind shelfs are visible");
                return;
            }

            // The mode comes from the previously shown facility shelf, since facilityShelf is not
            // replaced until the lookup succeeds.
            boolean curMode = facilityShelf.getBehindEnabled();
            emulationalShelf = getEmulationalShelf(selectedShelf);
            if (emulationalShelf == null) {
                traceMessage("switchInDifferentShelf", "emulationShelf " + selectedShelf.getID() + " is null, will be returned when behind shelfs are visible");
                this.facilityShelf = originalFacilityShelf;
                this.emulationalShelf = originalEmulationShelf;
                originalFacilityShelf = null;
                originalEmulationShelf = null;
                return;
            }  
            
            facilityShelf = selectedShelf;
            // The old drawing panel is cleared and ended before it is replaced.
            drawingPanel.clear();
            drawingPanel.endTask();

            drawingPanel = new LmtEmulationalDrawingPanel(emulationalShelf, devicePanel);
            drawingPanel.setEmuModel(emulationalModel);
            // Outside the area, the new shelf keeps the previous shelf's mode.
            drawingPanel.shelf.setBehindEnabled(curMode);

            EmulationalDevicePanel emuDevicePanel = devicePanel.getEmulationalDevicePanel();
            emuDevicePanel.setFacilityDrawingPanel(this);
            // false keeps the dialog where it is (clamped to the screen) instead of re-centering
            // it.
            emuDevicePanel.setDrawingPanel(drawingPanel, false);
        }
        else {
        	//selectedShelf is in area, not open front shelf or open behind shelf is disable.
            if (selectedShelf.getRelatedTreeNode().getChildCount() <= selectedShelf.getFrontChildCount() &&
            		 !selectedShelf.getBehindEnabled()) {
                traceMessage("switchInDifferentShelf", "emulationShelf " + selectedShelf.getID() + "haven't back shelf to show when front shelfs are visible");
                return;
            }

            boolean curMode = facilityShelf.getBehindEnabled();
            emulationalShelf = getEmulationalShelf(selectedShelf);
            if (emulationalShelf == null) {
                traceMessage("switchInDifferentShelf", "emulationShelf " + selectedShelf.getID() + " is null, will be returned when behind shelfs are visible");
                this.facilityShelf = originalFacilityShelf;
                this.emulationalShelf = originalEmulationShelf;
                originalFacilityShelf = null;
                originalEmulationShelf = null;
                return;
            }            
            
            facilityShelf = selectedShelf;
            drawingPanel.clear();
            drawingPanel.endTask();

            drawingPanel = new LmtEmulationalDrawingPanel(emulationalShelf, devicePanel);
            drawingPanel.setEmuModel(emulationalModel);
            // Inside the area, the new shelf gets the opposite of the previous shelf's mode.
            drawingPanel.shelf.setBehindEnabled(!curMode);

            EmulationalDevicePanel emuDevicePanel = devicePanel.getEmulationalDevicePanel();
            emuDevicePanel.setFacilityDrawingPanel(this);
            emuDevicePanel.setDrawingPanel(drawingPanel, false);
        }
        // Reached only after a successful switch in either branch; early returns skip this redraw.
        drawEmulationalShelf();
    }

    /**
     * <p>
     *  Returns the emulation shelf cooresponded to the selected shelf.
     * </p>
     * 
     * @param selectedShelf
     *            selected shelf.
     * @return the emulational shelf cooresponded to the selected shelf.
     */
    private Shelf getEmulationalShelf(Shelf selectedShelf) {

        emulationalModel = createEmulationalModel(selectedShelf);
        if (emulationalModel == null) {
            traceMessage("getEmulationalShelf", "the emulationalModel created by use is null." + "EmulationalShelf will not be refresh");
            return null;
        }

        DefaultMutableTreeNode node = emulationalModel.findTreeNode(selectedShelf.getID());
        if (node == null) {
            traceMessage("getEmulationalShelf", "Can't find the facilityShelf " + selectedShelf.getID() + "from the emulationalModel created by use." + "EmulationalShelf will not be refresh");
            return null;
        }

        return (Shelf) node.getUserObject();
    }

    /**
     * Mouse clicked handler.
     * 
     * @param evt
     *            mouse event
     */
    public void mouseClicked(MouseEvent evt) {
        super.mouseClicked(evt);

        // The hit test is repeated here rather than relying on the value from the superclass.
        currentComponent = container.matchCurrentComponent(evt.getX(), evt.getY());
        if (currentComponent == null) {
            return;
        }

        if (false == currentComponent.isSelectable()) {
            return;
        }

        // The exact-mask comparison means any modifier key held with button 1 ignores the click.
        // Any even click count counts as a double-click.
        if (evt.getModifiers() == InputEvent.BUTTON1_MASK && selectedComponent != null) {
            selectedComponent = currentComponent;
            if (evt.getClickCount() % 2 == 0 && selectedComponent instanceof Shelf) {
            // The shelf was selected.
                if (facilityShelf != null && drawingPanel != null && emulationalShelf != null && true == DevicePanelComponent.isOpenEmulational) {      
                    if (facilityShelf == selectedComponent) {
                    	//something selected is not changed.
                    	switchInSameShelf((Shelf) selectedComponent, evt);
                    }
                    else {
                    	//something selected is changed
                        switchInDifferentShelf((Shelf) selectedComponent, evt);
                    }
                }
                else {
                	//emulational window not opened yet
                    firstOpenEmulational((Shelf) selectedComponent, evt);
                }

            }

        }
    }

    /**
     * <p>
     *  Switch between front and behind mode of the emulational shelf when the
     *  same shelf is selected again.
     * </p>
     * 
     * @param selectedShlef
     *            selected shelf
     * @param evt
     *            mouse event
     */
    private void switchInSameShelf(Shelf selectedShlef, MouseEvent evt) {
        
    	// A click inside the area toggles the mode only while the emulational shelf shows the
    	// facility shelf's mode. A click outside toggles it unless that would show an empty behind
    	// view. The dialog is shown in every case that gets past the null checks.
    	this.facilityShelf = selectedShlef;
        if (facilityShelf == null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FacilityDrawingPanel", "switchInSameShelf", "facilityShelf is null");
            return;
        }
        if (emulationalShelf == null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FacilityDrawingPanel", "switchInSameShelf", "emulationalShelf is null");
            return;
        }

        if (facilityShelf.isInArea(evt.getX(), evt.getY()) && facilityShelf.getBehindEnabled() == emulationalShelf.getBehindEnabled()) {
            if (facilityShelf.getRelatedTreeNode().getChildCount() <= facilityShelf.getFrontChildCount() && 
                       	 !facilityShelf.getBehindEnabled()) {
               	  return;
           	 }
            emulationalShelf.setBehindEnabled(!emulationalShelf.getBehindEnabled());        	
    
            drawEmulationalShelf();
        }
        else if (!facilityShelf.isInArea(evt.getX(), evt.getY())) {
            if (facilityShelf.getRelatedTreeNode().getChildCount() <= facilityShelf.getFrontChildCount() && 
                       	 !emulationalShelf.getBehindEnabled()) {
                  return;
            }
           	emulationalShelf.setBehindEnabled(!emulationalShelf.getBehindEnabled());
            drawEmulationalShelf();
        }

        // open emulation dialog
        devicePanel.getEmulationalDialog().setVisible(true);
    }

    /**
     * Refresh the EmulationalShelf after switch.
     */
    private void drawEmulationalShelf() {
        // draw the emulationalShelf's graphics.
        Graphics2D g2d = devicePanel.getEmulationalDevicePanel().getDrawingPanel().getDrawingGraphics();
        // emulationalShelf must be non-null and must belong to the emulational panel's current
        // drawing panel.
        emulationalShelf.draw(g2d);
        g2d.dispose();
        devicePanel.getEmulationalDevicePanel().getDrawingPanel().repaint();
        // The title is refreshed after drawing because its suffix depends on the behind flag.
        devicePanel.updateEmulationalDialogTitle();
        devicePanel.getEmulationalDialog().setVisible(true);
    }

    /**
     * <p>
     *  Display the change setMode TipText, according the selected shelf's behind or
     * front mode.
     * </p>
     * 
     * @param evt
     *            mouse event
     */
    public void mouseMoved(MouseEvent evt) {
        super.mouseMoved(evt);

        currentComponent = container.matchCurrentComponent(evt.getX(), evt.getY());
        if (currentComponent == null || !(currentComponent instanceof Shelf)) {
            return;
        }

        Shelf shelf = (Shelf) currentComponent;
        // The mode-switch tooltip offers the opposite of the shelf's current mode, and only at
        // points where behind children may be shown.
        if (shelf.isBehindChildrenDisplayingAllowed(evt.getX(), evt.getY()) && shelf.isInArea(evt.getX(), evt.getY())) {
        	if (shelf.getIsShowOpenEmulationalToolTip()) { 
                if (shelf.getBehindEnabled()) {
                    setToolTipText(res.getString("OpenFront"));
                }
                else {
                    setToolTipText(res.getString("OpenBehind"));
                }
        	}else{
        		setToolTipText(currentComponent.getToolTipText());
        	}
        }
        else {
            setToolTipText(currentComponent.getToolTipText());
        }
    }

    /**
     * A new Dimension is built on each call from the container's current size.
     */
    public Dimension getDimension() {
        return new Dimension(container.getWidth(), container.getHeight());
    }

    /**
     * <p>
     *  Open the emulational shelf panel of the selected shelf.
     * </p>
     * 
     * @param component
     *            selected component
     */
    void openEmulationShelf(DevicePanelComponent component) {

        // Non-shelf components are only traced. facilityShelf is set only after the lookup
        // succeeds.
        if (component instanceof Shelf) {
            Shelf shelf = (Shelf) component;
            emulationalShelf = getEmulationalShelf(shelf);
            if (emulationalShelf == null) {
                traceMessage("openEmulationShelf", "shelf " + component.getID() + "'s emulationShelf is null, will be returned. ");
                this.facilityShelf = null;
                return;
            }
            facilityShelf = shelf;
            // Here the emulational shelf shows the same mode as the facility shelf.
            emulationalShelf.setBehindEnabled(shelf.getBehindEnabled());
            drawingPanel = new LmtEmulationalDrawingPanel(emulationalShelf, devicePanel);
            drawingPanel.setEmuModel(emulationalModel);

            EmulationalDevicePanel emuDevicePanel = devicePanel.getEmulationalDevicePanel();
            emuDevicePanel.setFacilityDrawingPanel(this);            
            // The single-argument overload re-centers the dialog on the screen.
            emuDevicePanel.setDrawingPanel(drawingPanel);
            drawingPanel.repaint();

        }
        else {
            traceMessage("openEmulationShelf", "component " + component.getID() + "is not a shelf, will be returned. ");
        }
    }

    /**
     * before end or close emulational shelf, set the emulationModel and the
     * emulationShelf to null.
     * 
     */
    public void clear() {
        // With emulationalShelf null, the next double-click in mouseClicked takes the first-open
        // path.
        emulationalModel = null;
        emulationalShelf = null;
        facilityShelf = null;
    }
    
    /**
     * Check the staticFlag and whether dialog has been closing, if not match, fix the flag.
     * 
     */
    private void checkAndFixFlag() {
        if (devicePanel == null) {
            traceMessage("checkAndFixFlag", "DevicePanel is null, will be return true.");
            return;
        }

        EmulationalShelfDialog dialog = devicePanel.getEmulationalDialog();
        // Whether the dialog is showing decides the flag. If the dialog was closed while the flag
        // stayed true, the flag becomes false and a fresh model is opened instead of switching.
        boolean dlgFlag = dialog.isShowing();
        boolean curEmuFlag = DevicePanelComponent.isOpenEmulational;
        if (dlgFlag != curEmuFlag) {
            String msg = "Flag is not matched. DlgFlag = " + dlgFlag + ", staticFlag = " + curEmuFlag + ", will fix staticFlag to dlgFlag";
            DevicePanelComponent.isOpenEmulational = dlgFlag;
            traceMessage("checkandFixFlag", msg);
        }

    }
    
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // The utility/helper methods.
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void traceMessage(String method, String msg) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FacilityDrawingPanel", method, msg);
    }
}
