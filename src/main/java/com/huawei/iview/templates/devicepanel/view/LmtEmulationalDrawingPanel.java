/*
 * Draws one shelf inside the emulational shelf dialog and repaints parts of it when the tree model
 * reports changes. It also turns mouse and key input into selection, click callbacks, popup menus
 * and switching between the shelf's front and behind sides. setEmuModel registers the inner
 * ModelChangeHandler on the model. Its callbacks send state, alarm, temperature and add/remove
 * events to private handlers. Those handlers draw only items owned by this panel's shelf and lying
 * on the side currently shown. Selection lives in the inherited selectedComponent and
 * currentComponent fields. clear unregisters the listener and nulls the shelf and container, and
 * endTask calls it after the superclass teardown.
 */
package com.huawei.iview.templates.devicepanel.view;

import com.huawei.iview.templates.devicepanel.model.DevicePanelTreeModel;
import com.huawei.iview.templates.devicepanel.model.ModelChangeListener;
import com.huawei.iview.templates.devicepanel.model.PopupMenuResponseObjectPair;
import com.huawei.iview.templates.devicepanel.model.component.BuckledCard;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelItem;
import com.huawei.iview.templates.devicepanel.model.component.EmptyComponent;
import com.huawei.iview.templates.devicepanel.model.component.EnvironmentItem;
import com.huawei.iview.templates.devicepanel.model.component.FansEnvironmentItem;
import com.huawei.iview.templates.devicepanel.model.component.Shelf;
import com.huawei.iview.templates.devicepanel.model.component.TemperatureEnvironmentItem;
import com.huawei.iview.util.DebugTracer;

import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

class LmtEmulationalDrawingPanel extends DrawingPanel 
{
    /**
     * The shelf this panel shows, set by the constructor and nulled by clear; the alarm and
     * temperature handlers return early once it is null.
     */
    Shelf  shelf =  null;
    /**
     * Set by setEmuModel; getOwnerShelf and showPopupMenu read it through getEmuModel, so both
     * need a model set first.
     */
    DevicePanelTreeModel emuModel = null;

    /**
     * One listener instance is kept so that clear can pass the same object to
     * removeModelChangeListener that setEmuModel added.
     */
    private ModelChangeHandler modelChangeHandler = new ModelChangeHandler();
    
    void setEmuModel(DevicePanelTreeModel model)
    {
        emuModel = model;
        // A null model is stored without registering a listener.
        if ( model != null ) 
        {
            model.addModelChangeListener( modelChangeHandler );
        }
    }

    LmtEmulationalDrawingPanel( Shelf s, DevicePanel pa )
    {
        super( s,pa );
        shelf = s;
        final DevicePanel panel = pa;
        
        // Escape closes the owning panel's emulational dialog; the panel is copied to a final
        // local so the anonymous class can capture it.
        this.addKeyListener(   new KeyAdapter()
        {
        	public void keyPressed( KeyEvent e ) 
        	{
        		if ( (e.getKeyCode() == KeyEvent.VK_ESCAPE) && panel != null )
        		{  
        			panel.getEmulationalDialog().dispose();
        		}    
        	}
        });
    }
    
    /**
     * if emulational dialog is showing,
     * keep one component selected
     */
    protected void keepOneSelected()
    {
        // The selection checked and cleared here belongs to the facility drawing panel, not this
        // one: it is redrawn plain with a fresh graphics, set to null and repainted, so only one
        // panel keeps a selection while the dialog is open.
        if ( devicePanel.getEmulationalDevicePanel().getFacilityDrawingPanel().selectedComponent != null )
        {
            Graphics2D g = devicePanel.getEmulationalDevicePanel().getFacilityDrawingPanel().getDrawingGraphics();
            devicePanel.getEmulationalDevicePanel().getFacilityDrawingPanel().selectedComponent.draw( g );
            devicePanel.getEmulationalDevicePanel().getFacilityDrawingPanel().selectedComponent = null;
            devicePanel.getEmulationalDevicePanel().getFacilityDrawingPanel().repaint();
            // Each graphics obtained from getDrawingGraphics is disposed by the code that took it,
            // here and in every handler below.
            g.dispose();
        }
    }
  
    public void mousePressed( MouseEvent mouseEvent )
    {
        // The superclass handles the press first; the other panel's selection is cleared only
        // while the emulational dialog is visible.
        super.mousePressed( mouseEvent );
        if ( devicePanel.getEmulationalDialog().isVisible() )
        {         
            keepOneSelected();
        }
    }


    public void mouseReleased( MouseEvent mouseEvent )
    {
        int x = mouseEvent.getX();
        int y = mouseEvent.getY();

        // The hit test goes through the container; a release over nothing or over an unselectable
        // component returns before any selection change, click callback or popup.
        currentComponent = container.matchCurrentComponent( x, y );
        if ( currentComponent == null )
        {
            return;
        }
        if ( false == currentComponent.isSelectable() )
        {
            return;
        }
        Graphics2D g = getDrawingGraphics();
   
        // The old selection is redrawn without its highlight, but only when it lies on the page
        // currently shown.
        if ( selectedComponent != null && selectedComponent != currentComponent)
        {
        	if(selectedComponent.isInCurrentPage())
        	{
        		selectedComponent.draw( g );
        	}    
        }
        
        // A release inside a fan item's isInArea region is handled like any other component.
        // Outside it, the selection moves to the user object of the fan's parent tree node, which
        // is marked selected and highlighted.
        if ( currentComponent instanceof FansEnvironmentItem )
        {
        	FansEnvironmentItem fan= (FansEnvironmentItem)currentComponent;
        	if(fan.isInArea(mouseEvent.getX(), mouseEvent.getY()))
        	{
        		 progressSelectedComponent(g);
        	}
        	else
        	{
        		selectedComponent = (DevicePanelComponent)( ( DefaultMutableTreeNode )fan.getRelatedTreeNode().getParent() ).getUserObject();
                selectedComponent.setIsSelected( true );
                selectedComponent.selectedShapedDraw( g );	
        	}
        }
        
        else
        {
            progressSelectedComponent(g);
        }

        g.dispose();

        // This runs after this panel's own highlight is drawn, so the facility panel drops its
        // selection while the dialog is shown.
        if ( devicePanel.getEmulationalDialog().isVisible() )
        {         
            keepOneSelected();
        }

        repaint();

        //onclick deal is here 
        if ( ( devicePanel.getClickable() != null ) && ( selectedComponent != null ) && ( mouseEvent.getClickCount()== 1 ) )
        {
            try
            {
            	if(devicePanel.getClickable() != null)
            	{
            		devicePanel.getClickable().click( selectedComponent );
            		if(devicePanel.getClickable() instanceof ClickableEx)
            		{
            			((ClickableEx)devicePanel.getClickable()).click(currentComponent, mouseEvent);
            		}
            	}
             
            } 
            catch ( Exception e )
            {
            	DebugTracer.trace( e );
            }
        }

        // currentComponent cannot be null here because of the early return above; the component
        // decides from the pointer position whether a menu is allowed.
        if ( SwingUtilities.isRightMouseButton( mouseEvent ) && ( mouseEvent.getClickCount()== 1 ) )
        {
            if ( currentComponent != null && true == currentComponent.isPopupMenuAllowed( mouseEvent.getX(), mouseEvent.getY() ) )
            {
                showPopupMenu( mouseEvent.getX(), mouseEvent.getY() );      
            }
        }
    }

    /**
     * show the popup menu of the current component if available.
     * 
     * @param x  the x-position of the mouse pointer in the coordinates of this panel.
     * @param y  the y-position of the mouse pointer in the coordinates of this panel.
     */
    protected void showPopupMenu( final int x, final int y )
    {
    	
        // Without a model there is no menu. The menu is looked up by the selected component's
        // popup reference name, while the menu itself is built for currentComponent; the two can
        // differ after a fan click.
        if(this.getEmuModel() == null)
        {
        	return;
        }
        PopupMenuResponseObjectPair pair = getEmuModel().getConfigureUtilities().getPopupMenuResponseObjectPair( selectedComponent.getPopupMenuReferrenceName() );
    
        if ( pair != null )
        {
        	// With an authorization object the menu and its listener pass through
        	// authorizePopupMenu; without one, the plain menu from the pair is used.
        	if( devicePanel .getPopupMenuAuthorization() != null )
        	{
        		currentPopupMenu = devicePanel .getPopupMenuAuthorization().authorizePopupMenu( 
        				pair.getPopupMenu(currentComponent ), pair.getActionListener(),selectedComponent);
        	}
        	if( devicePanel.getPopupMenuAuthorization() == null )
        	{
        		currentPopupMenu = pair.getPopupMenu( currentComponent );
        	}
        }
        else
        {
        	 // When no pair exists, the authorization object may still supply a menu built from
        	 // null inputs.
        	 if( devicePanel .getPopupMenuAuthorization() != null )
        	 {
        		 currentPopupMenu =  devicePanel .getPopupMenuAuthorization().authorizePopupMenu( null, null,selectedComponent);
        	 }
        }
        
        if ( currentPopupMenu != null )
        {
                currentPopupMenu.show( this, x, y ); 
        }
     
    }

    /**
     * The exact modifiers comparison accepts only a left click with no modifier keys held.
     */
    public void mouseClicked( MouseEvent e )
    {
        super.mouseClicked( e );
    
        currentComponent = container.matchCurrentComponent( e.getX(), e.getY() );
        if ( (e.getModifiers()== InputEvent.BUTTON1_MASK) && (currentComponent != null) )
        {	
            // double-click mouse left key to switch front/behind.
            if ( (e.getClickCount()  % 2 == 0) && (currentComponent instanceof Shelf) )
            {
                switchFrontBack();
            }
        }
    }

    /**
     * Shares the instance lock with the synchronized add/remove and alarm handlers, so a side
     * switch and a model-driven redraw do not interleave.
     */
    private synchronized void switchFrontBack()
    {
        //shelf component (type: Shelf)
        if ( shelf.getRelatedTreeNode().getChildCount() > shelf.getFrontChildCount() )
        {
            shelf.setBehindEnabled( !shelf.getBehindEnabled() );

            DebugTracer.trace( DebugTracer.DEBUG_TRACE, "LmtEmulationalDrawingPanel", "switchFrontBack", 
		                     "the shelf is behind panel ? " + shelf.getBehindEnabled() );

            // The shelf is redrawn for the new side and then highlighted as selected; the dialog
            // title is updated last so it shows the new side.
            Graphics2D g = getDrawingGraphics();
            shelf.draw( g );
            shelf.setIsSelected( true );
            shelf.selectedShapedDraw( g );
            g.dispose();
            repaint();
            // update Shelf Title of Shelf Dialog
            devicePanel.updateEmulationalDialogTitle();
        }
    }
    
    void endTask()
    {	
    	// clear must run while modelChangeHandler is still set, because it passes that handler to
    	// removeModelChangeListener.
    	super.endTask();
    	clear();
    	modelChangeHandler = null;
    }

    void clear()
    {	
        // The listener is removed before the model reference is dropped, or it could no longer be
        // reached.
        if( emuModel != null )
        {
            emuModel.removeModelChangeListener( modelChangeHandler );
            emuModel = null;
        }
        shelf = null;
        container = null;
    }


    Shelf getShelf()
    {
        return shelf;
    }

    DevicePanelTreeModel getEmuModel()
    {
        return emuModel;
    }
    
    public Shelf getOwnerShelf( DevicePanelComponent dpc )
    { 
        
        DefaultMutableTreeNode related_node = dpc.getRelatedTreeNode();
        // The shelf is expected as the third node of the path from the root. For a path root, X,
        // shelfNode, card, paths[2] holds the shelf. A path of two or fewer nodes, or a third node
        // that is not a Shelf, is traced node by node and gives null.
        TreeNode[] paths = getEmuModel().getPathToRoot(related_node);
        if(paths ==null||paths.length <=2)
        {
            for( int i = 0; i < paths.length ; i ++)
            {
                DebugTracer.trace( DebugTracer.DEBUG_TRACE, "LmtEmulationalDrawingPanel", 
                        "getShelf", "don't get shelf in path" + paths[i] );
            }
        	
            return null;
        }
        
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)paths[2];
        
        if( node.getUserObject() instanceof Shelf)
        {
            return (Shelf)node.getUserObject();
        }
        else
        {
            for( int i = 0; i < paths.length ; i ++)
            {
                DebugTracer.trace( DebugTracer.DEBUG_TRACE, "LmtEmulationalDrawingPanel", 
                        "getShelf", "don't get shelf in path:" + paths[i] );
            }
        	
            return null;
        }
    }
   

    
    /**
     * Redraws the parent of an added or removed component when that component belongs to this
     * shelf and lies on the side shown. The method returns this on every path.
     */
    private synchronized  DrawingPanel  processComponentAddedRemovedEvent( DevicePanelComponent device )
    {
        Graphics2D g = getDrawingGraphics();

        DefaultMutableTreeNode parentNode = ( DefaultMutableTreeNode)device.getRelatedTreeNode().getParent();
        DevicePanelComponent parentComponent = ( DevicePanelComponent )parentNode.getUserObject();

        // Components of another shelf draw nothing; the graphics is disposed before returning.
        if(getOwnerShelf(device)!= shelf)
        {
            g.dispose();
            return this;
        }

        // to set the draw layer
        if ( shelf.getBehindEnabled() == false )
        {
            if ( parentComponent instanceof BuckledCard && ( parentComponent.getParent().getIndexInNotCompose() < shelf.getFrontChildCount() ) )
            {
                parentComponent.draw(g);
            }
            else
            {
                if ( (  (  device instanceof Card  ) || ( device instanceof EnvironmentItem ) ) 
                     && ( device.getIndexInNotCompose() < shelf.getFrontChildCount() ) )
                {
                    parentComponent.draw(g);
                }
                else
                {
                    if ( ( device instanceof EmptyComponent ) && ( device.getIndexInNotCompose() < shelf.getFrontChildCount() ) )
                    {
                        parentComponent.draw(g);
                    }
                    else
                    {
                        if(( parentComponent instanceof Card  ) 
                            && ( parentComponent.getIndexInNotCompose() < shelf.getFrontChildCount()))
                        {
                            parentComponent.draw(g);
                        }
                    }
                }
            }
        }
        else//behind
        {
            if ( shelf.getBehindEnabled() )
            {  
                if ( ( parentComponent instanceof BuckledCard ) 
                     && ( parentComponent.getParent().getIndexInNotCompose() >= shelf.getFrontChildCount() ) )
                {
                    parentComponent.draw(g);
                }
                else
                {
                    if ( (  (  device instanceof Card  ) || ( device instanceof EnvironmentItem ) ) 
                         && ( device.getIndexInNotCompose() >= shelf.getFrontChildCount() ) )
                    {
                        parentComponent.draw(g);
                    }
                    else
                    {
                        if ( ( device instanceof EmptyComponent ) && ( device.getIndexInNotCompose() >= shelf.getFrontChildCount() ) )
                        {
                            parentComponent.draw(g);
                        }
                        else
                        {
                            if(( parentComponent instanceof Card  ) 
                                && ( parentComponent.getIndexInNotCompose() >= shelf.getFrontChildCount()))
                            {
                                parentComponent.draw(g);
                            }
                        }
                    }
                }
            }
        }

        g.dispose();
		
        return this;
    }
	  
    /**
     * Temperature items first receive the panel's temperature model. An item is drawn only if its
     * parent is a Shelf with this shelf's ID and its behind flag matches the side shown. Each item
     * gets its own graphics, disposed in the same iteration.
     */
    private void processStateTemperatureChangedEvent( DevicePanelItem[] items )
    {
        Graphics2D g = null;

        for ( int i = 0; i < items.length; i ++ )
        {
            // If the shelf is cleared, the loop stops and no repaint happens.
            if ( shelf == null )
            {
                return ;
            }

            //temperature model.
            if(items[i] instanceof TemperatureEnvironmentItem) 
            {      
                ((TemperatureEnvironmentItem)items[i]).setTemperatureModel(devicePanel.getTemperatureModel());
            }		
	  		
            g = getDrawingGraphics();	

            DefaultMutableTreeNode parentNode = ( DefaultMutableTreeNode)items[i].getRelatedTreeNode().getParent();
            DevicePanelComponent parentComponent = ( DevicePanelComponent )parentNode.getUserObject();

            if (parentComponent instanceof Shelf&& parentComponent.getID().equals(shelf.getID())
                && shelf.getBehindEnabled()== items[i].getBehindEnabled()
                &&items[i] instanceof TemperatureEnvironmentItem)
            {
                items[i].draw( g );
            }
            g.dispose();
        }		

        repaint();
    }
  
    /**
     * Uses the same side rules as processComponentAddedRemovedEvent but draws each item itself
     * rather than its parent. Drawing goes to the graphics of the emulational device panel's
     * drawing panel. If that panel is missing, the event is traced and dropped.
     */
    private synchronized  void  processStateAlarmChangedEvent( DevicePanelItem[] items )
    {
        //same paragraph with processComponentAddedRemovedEvent
	       
        Graphics2D g = null;
            
        if ( devicePanel.getEmulationalDevicePanel() != null
             && devicePanel.getEmulationalDevicePanel().getDrawingPanel() != null )
        {	
            g = devicePanel.getEmulationalDevicePanel().getDrawingPanel().getDrawingGraphics();
        }
        else
        {
            DebugTracer.trace( DebugTracer.DEBUG_TRACE, "LmtEmulationalDrawingPanel", "processStateAlarmChangedEvent", "getEmulationalShelfDialog is null" );
            return;
        }

        DefaultMutableTreeNode parentNode =null;
        DevicePanelComponent parentComponent =null;
        for ( int i = 0; i < items.length; i ++ )
        {
            if ( shelf == null )
            {   	    
                g.dispose() ;
                return;
            }

            parentNode = ( DefaultMutableTreeNode)items[i].getRelatedTreeNode().getParent();
            parentComponent = ( DevicePanelComponent )parentNode.getUserObject();
	    
            if(getOwnerShelf(items[i])!= shelf)
            {
                // Items of another shelf are not drawn on this panel.
                continue;
            }
            else
            {
                if ( shelf.getBehindEnabled() == false )
                {
                    if ( parentComponent instanceof BuckledCard && ( parentComponent.getParent().getIndexInNotCompose() < shelf.getFrontChildCount() ) )
                    {
                        items[i].draw(g);
                    }
                    else
                    {
                        if ( (  (  items[i] instanceof Card  ) || ( items[i] instanceof EnvironmentItem ) ) 
                             && ( items[i].getIndexInNotCompose() < shelf.getFrontChildCount() ) )
                        {
                            items[i].draw(g);
                        }
                        else
                        {
                            if ( (items[i] instanceof EmptyComponent) && ( items[i].getIndexInNotCompose() < shelf.getFrontChildCount() ) )
                            {
                                items[i].draw(g);
                            }
                            else
                            {
                                if(( parentComponent instanceof Card  ) && ( parentComponent.getIndexInNotCompose() < shelf.getFrontChildCount()))
                                {
                                    items[i].draw(g);
                                }
                            }
                        }
                    }
                }
                else//behind
                {
                    if ( shelf.getBehindEnabled() )
                    {  
                        if ( ( parentComponent instanceof BuckledCard ) && ( parentComponent.getParent().getIndexInNotCompose() >= shelf.getFrontChildCount() ) )
                        {
                            items[i].draw(g);
                        }
                        else
                        {
                            if ( (  (  items[i] instanceof Card  ) || ( items[i] instanceof EnvironmentItem ) ) 
                                 && ( items[i].getIndexInNotCompose() >= shelf.getFrontChildCount() ) )
                            {
                                items[i].draw(g);
                            }
                            else
                            {
                                if ( (  items[i] instanceof EmptyComponent  ) 
                                     && ( items[i].getIndexInNotCompose() >= shelf.getFrontChildCount() ) )
                                {
                                    items[i].draw(g);
                                }
                                else
                                {
                                    if(( parentComponent instanceof Card  ) 
                                        && ( parentComponent.getIndexInNotCompose() >= shelf.getFrontChildCount()))
                                    {
                                        items[i].draw(g);
                                    }
                                }
                            }
                        }
                    }
                }

                // After each item of this shelf, a non-shelf selection is redrawn with its
                // highlight so the new alarm or state drawing does not cover it.
                if (  selectedComponent != null  && !(selectedComponent instanceof Shelf ) )
                {
                    selectedComponent.setIsSelected( true );
                    selectedComponent.selectedShapedDraw( g );
                }
            }
        }
        repaint();
        g.dispose();
    }
       
    /**
     * State and alarm changes share one handler, temperature changes have their own, and progress
     * changes draw nothing.
     */
    class ModelChangeHandler implements ModelChangeListener 
    {
    	public void  stateChanged(DevicePanelItem[] items)
    	{
    		processStateAlarmChangedEvent(items);
    	}
    	
    	public void  alarmChanged(DevicePanelItem[] items)
    	{
    		processStateAlarmChangedEvent(items);
    	}

        public void progressChanged(DevicePanelItem[] items)
        {
		
        }
	
        public void temperatureChanged(DevicePanelItem[] items)
        {
            processStateTemperatureChangedEvent(items);
        }
 
        /**
         * If the empty slot that was filled was selected, the selection moves to the new device
         * when it is selectable, otherwise to its selectable parent. It is cleared when that
         * parent is the device itself.
         */
        public void componentAdded(DevicePanelComponent device,EmptyComponent empty)
        {
            DrawingPanel dp = processComponentAddedRemovedEvent(device);  	
            if(dp!= null)
            {
                if( dp.getSelectedComponent()==empty )
                {
                    Graphics2D g = dp.getDrawingGraphics();
                    if(device.isSelectable())
                    {
                        dp.setSelectedComponent(device);
                        device.setIsSelected(true);
                        device.selectedShapedDraw(g);
                    }
                    else
                    {
                        DevicePanelComponent sePanel = device.getSelectableParentComponent();
                        if (sePanel == device )
                        {
                            dp.setSelectedComponent(null);
                        }
                        else
                        {
                            dp.setSelectedComponent(sePanel);
                            sePanel.setIsSelected(true);
                            sePanel.selectedShapedDraw(g);
                        }
                    }
                    g.dispose();
                }

                // If an empty slot is still selected and the next component is a card occupying
                // two slots, the selection moves to that card, drawing the slot plain first.
                if (dp.selectedComponent instanceof EmptyComponent)
                {
                    Graphics2D g = dp.getDrawingGraphics();   	 
                    dp.currentComponent = dp.selectedComponent.getNextComponent();
                    if(dp.currentComponent!= null&& dp.currentComponent instanceof Card )
                    {
                        Card c =(Card)dp.currentComponent;
                        if( c.getOccupiedTwoSlots())
                        {
                            dp.selectedComponent.draw(g);
                            dp.selectedComponent = c;
                            dp.selectedComponent.selectedShapedDraw(g);
                        }
                    }                
                    g.dispose();   
                }  
                repaint();
                // Focus is taken only when the parent window is active.
                if ( devicePanel.isParentActivated() )
                {
                    dp.grabFocus();
                }
            }
        }
   	 
        public void componentRemoved(DevicePanelComponent component,EmptyComponent device)
        {
            // The redraw is driven by the empty component left behind, not by the removed one.
            DrawingPanel dp = processComponentAddedRemovedEvent(device);
    	  
            //remove panel ,when the remove shelf
            if(shelf.getID().equals(component.getID()))
            {
                EmulationalShelfDialog sh =   devicePanel.getEmulationalDialog();
                if( sh.isShowing())
                {
                    sh.dispose();
                }
            }
            if (dp != null)
            {
                // A selection on the removed component moves to the empty placeholder when it is
                // selectable, otherwise to its selectable parent, or is cleared.
                if ( dp.getSelectedComponent() == component )
                {
                    Graphics2D g = dp.getDrawingGraphics();
                    if(device.isSelectable())
                    {
                        dp.setSelectedComponent(device);
                        device.setIsSelected(true);
                        device.selectedShapedDraw(g);  
                    }
                    else
                    {
                        DevicePanelComponent sePanel = device.getSelectableParentComponent();
                        if (sePanel == device )
                        {
                            dp.setSelectedComponent(null);
                        }
                        else
                        {
                            dp.setSelectedComponent(sePanel);
                            sePanel.setIsSelected(true);
                            sePanel.selectedShapedDraw(g);
                        }  
                    }
				
                    g.dispose(); 
                }

                // clear the selection if the selected component is no longer in the tree
                if(dp.getSelectedComponent()!=null)
                    if(dp.getSelectedComponent().getRelatedTreeNode()==null)
                    {
                        dp.setSelectedComponent(null);
                    }
                dp.repaint();  
                if ( devicePanel.isParentActivated() )
                {
                    dp.grabFocus();
                }
            }
        }
    }
}
