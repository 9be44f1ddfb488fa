/*
 * Draws the front view of a frame and turns clicks on a shelf's rear area into behind-shelf
 * actions. A click there is handed to the device panel's behind listeners as an ActionEvent whose
 * source is the shelf, or, when there are none, opens or builds the behind-shelf dialog's drawing
 * panel. Mouse movement sets the tooltip, and each press or release clears the behind panel's
 * selection. Page Up and Page Down page the frame. endTask must be called to detach the key
 * handler.
 */
package com.huawei.iview.templates.devicepanel.view;

import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.Frame;
import com.huawei.iview.templates.devicepanel.model.component.Shelf;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.EventListener;

import javax.swing.SwingUtilities;

/**
 * This class is a panel in which components are drawn.
*/
class FrontDrawingPanel extends DrawingPanel implements EventListener {
	interface Marker {
	}

	/**
	 * Kept in a field so endTask can remove the same instance that the constructor added.
	 */
	private KeyListener keyListener = new KeyHandler(this);

	FrontDrawingPanel(DevicePanelComponent container, DevicePanel devicePanel) {
        super(container, devicePanel);
        addKeyListener(keyListener);
    }
    
    /**
     * Detaches the key handler and drops it, after the base class finishes its own cleanup.
     */
    void endTask(){
        super.endTask();
        removeKeyListener(keyListener);
        keyListener = null;
    }
    
    /**
     * Runs the base click handling first, because it sets selectedComponent, which decides whether
     * a shelf was hit.
     */
    public void mouseClicked(MouseEvent e) {
    	super.mouseClicked(e);
        if(selectedComponent != null) {
            if(selectedComponent instanceof Shelf) {
                Shelf shelf = (Shelf)selectedComponent;
                if (shelf.isBehindChildrenDisplayingAllowed(e.getX(), e.getY())) {
                    // Only a click inside the shelf's area, and only where the shelf allows its
                    // rear children to be shown, goes on. When any behind listener is registered,
                    // the click goes to the listeners and the dialog is left alone.
                    if (shelf.isInArea(e.getX(), e.getY())) {
                        // Look for listeners
                        if (devicePanel.getBehidListeners().getListenerCount() > 0) {
                            fireBehidActionListener(e, shelf);
                        } else {
                            // Get the behind drawing panel.
                            BehindDrawingPanel behindDrawingPanel = (BehindDrawingPanel)devicePanel.getBehindShelfDialog().getDrawingPanel();
                            // The dialog already holds a panel for this same shelf, so it is
                            // repainted and shown rather than rebuilt.
                            if(behindDrawingPanel != null && behindDrawingPanel.getShelf() == shelf) {
                                // Redraw the drawing panel to be sure all of its components are painted correctly.
                                ((BehindDrawingPanel)devicePanel.getBehindShelfDialog().getDrawingPanel()).repaint();
                                // setVisible(true) on a modal dialog blocks until the dialog
                                // closes, so it is deferred with invokeLater to let the current
                                // mouse event finish first.
                                if(devicePanel.getBehindShelfDialog().isModal()) {
                                    // Displays the dialog after all events are treated.
                                    SwingUtilities.invokeLater(
                                        new Runnable() {
                                            public void run() {
                                                devicePanel.getBehindShelfDialog().setVisible(true);
                                            }
                                        }
                                    );
                                }
                                else {
                                    devicePanel.getBehindShelfDialog().setVisible(true);
                                }
                            }
                            else {
                                // For another shelf, or when there is no panel yet, a new behind
                                // panel is built for this shelf, given the same compose-frame
                                // flag, and installed in the dialog with a link back to this front
                                // panel.
                                behindDrawingPanel = new BehindDrawingPanel(shelf, devicePanel);
                                behindDrawingPanel.setIsComposeFrame(getIsComposeFrame());
                                devicePanel.getBehindShelfDialog().setFrontDrawingPanel(this);
                                devicePanel.getBehindShelfDialog().setDrawingPanel(behindDrawingPanel);
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Over a shelf's rear area the tooltip offers to open the rear view; elsewhere on a shelf it
     * shows the shelf's own tooltip. Over anything else the tooltip is left as it was.
     */
    public void mouseMoved(MouseEvent e) {
    	super.mouseMoved(e);
        if(currentComponent != null && currentComponent instanceof Shelf) {
            if( ((Shelf)currentComponent).isBehindChildrenDisplayingAllowed(e.getX(), e.getY()) &&
                ((Shelf)currentComponent).isInArea(e.getX(), e.getY()) ) {
                setToolTipText(res.getString("OpenBehindShelf"));
            }
            else {
                setToolTipText(currentComponent.getToolTipText());
            }
        }
    }
    
    public void mouseReleased(MouseEvent e) {
    	super.mouseReleased(e);
        
        // Returns early when there is no behind dialog or behind panel; keepOneSelected makes the
        // same checks.
        if(devicePanel == null)
            return;
        if(devicePanel.getBehindShelfDialog() == null)
            return;
        if(devicePanel.getBehindShelfDialog().getDrawingPanel() == null)
            return;
        
        keepOneSelected();
    }
    
    public void mousePressed(MouseEvent e) {
    	super.mousePressed(e);
        
        keepOneSelected();
    }
    
    /**
     * When the behind panel has a selected component, that component is drawn once more on the
     * behind panel's graphics, its selection is cleared and the panel is repainted. Any press on
     * the front panel therefore drops the rear view's selection.
     */
    protected void keepOneSelected() {
        if(devicePanel == null)
            return;
        if(devicePanel.getBehindShelfDialog() == null)
            return;
        if(devicePanel.getBehindShelfDialog().getDrawingPanel() == null)
            return;
        
        if(devicePanel.getBehindShelfDialog().getDrawingPanel().selectedComponent != null) {
            Graphics2D gBehind = devicePanel.getBehindShelfDialog().getDrawingPanel().getDrawingGraphics();
            BehindDrawingPanel behind = (BehindDrawingPanel)devicePanel.getBehindShelfDialog().getDrawingPanel();
            
            // The shelf's behind flag is on only for this draw, so the component paints in rear
            // mode, and it is reset straight after.
            behind.getShelf().setBehindEnabled(true);
            behind.selectedComponent.draw(gBehind);
            behind.getShelf().setBehindEnabled(false);
            
            behind.selectedComponent = null;
            
            behind.repaint();
            
            // The Graphics from getDrawingGraphics is disposed once drawing is done.
            gBehind.dispose();
        }
    }    
    
    /**
     * Reports the container's current width and height as a new Dimension.
     */
    public Dimension getDimension() {
        return new Dimension(container.getWidth(), container.getHeight());
    }    
    
    /**
     * Lazily cached ActionListener class, compared by identity against entries in the listener
     * list.
     */
    private static Class actionListenerClass;
    /**
     * The listener list holds pairs, class then listener, hence the step of 2. Each ActionListener
     * entry gets an ActionEvent with the shelf as source, the mouse event's ID and modifiers, and
     * an empty command string.
     */
    private void fireBehidActionListener(MouseEvent oEvent, Shelf shelf) {
        Object aoListeners[] = devicePanel.getBehidListeners().getListenerList();
        for( int i = 0; i < aoListeners.length; i += 2 ) {
            if( aoListeners[i] == (actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass) ) {
                ActionEvent oActionEvent = new ActionEvent(shelf, oEvent.getID(), "", oEvent.getModifiers());
                ((ActionListener)aoListeners[i + 1]).actionPerformed(oActionEvent);
            }
        }                
    }
    
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError so callers need no try
     * block.
     */
    static Class classForName(String s) {  
        try {  
            return Class.forName(s);
        }  
        catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        } 
    }
    /**
     * Static nested handler that reaches the panel only through owner.
     */
    private static class KeyHandler extends KeyAdapter {
        private final FrontDrawingPanel owner;

        private KeyHandler(FrontDrawingPanel owner) {
            super();
            this.owner = owner;
        }
        public void keyPressed(KeyEvent e) {
            if(owner.container == null) return;
            
            boolean needForUpdate = false;
            // The container is cast to Frame, so any other container type throws
            // ClassCastException on a key press.
            Frame frame = (Frame)owner.container;
            if(e.getKeyCode() == KeyEvent.VK_PAGE_DOWN)
                needForUpdate = frame.downPage();
            else if(e.getKeyCode() == KeyEvent.VK_PAGE_UP)
                needForUpdate = frame.upPage();
        
            // downPage and upPage report whether the page changed, and a repaint happens only
            // then.
            if(needForUpdate)
        		owner.repaintAgain();
        }
    }
}
