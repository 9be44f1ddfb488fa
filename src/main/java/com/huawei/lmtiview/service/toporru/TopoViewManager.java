/*
 * Builds and owns a scrollable topology view inside a Swing panel. The constructor creates the
 * panel and calls createNetworkInCompositeGrapher, which sets up the grapher, the scroll view, the
 * composite grapher, tooltips, wheel scrolling, scroll-bar listeners, a multi-select interactor
 * and a straight link layout. Callers embed getMapArea and add topology objects through
 * getCompositeGrapher. setBackgroundPic and clearBackgroundPic manage one named background icon
 * through the shared graphic field. clear detaches the recorded listeners and nulls the view
 * fields, so later calls that touch component fail.
 */
package com.huawei.lmtiview.service.toporru;

import com.huawei.iview.util.DebugTracer;

import ilog.tgo.graphic.IltCompositeGrapher;
import ilog.tgo.graphic.IltToolTipManager;
import ilog.tgo.graphic.graphlayout.IltStraightLinkLayout;
import ilog.tgo.interactor.IltSelectInteractor;
import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvIcon;
import ilog.views.swing.IlvJScrollManagerView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

public class TopoViewManager
{
	private IlvGrapher		ilvgrapher			= null;
	private IlvJScrollManagerView	component			= null;
	private IltCompositeGrapher		compositeGrapher	= null;
	private JPanel					jtgoArea			= null;
	/**
	 * Maps each scroll bar to the AdjustmentListener added to it, so clear can remove exactly
	 * those listeners; keys are checked with instanceof before the cast.
	 */
	private HashMap					listenerHashMap		= new HashMap();
	/**
	 * Current background icon, or null when none has been set; shared by setBackgroundPic,
	 * clearBackgroundPic and clear.
	 */
	private IlvGraphic graphic = null;
	
	public TopoViewManager()
	{
		// Setup failures are only logged, so an instance can hold the panel while its grapher and
		// view fields stay null.
		try
		{
			jtgoArea = new JPanel(new BorderLayout());
			
			createNetworkInCompositeGrapher();
		}
		catch (Exception e)
		{
			DebugTracer.trace(DebugTracer.EXCEPTION, "TopoViewManager", "TopoViewManager()", e.getMessage());
		}
	}
	
	public void clear()
	{
		// Runs first because it needs component, which is nulled at the end of this method.
		clearBackgroundPic();
		
		Iterator it = listenerHashMap.keySet().iterator();
		while(it.hasNext())
		{
			Object obj = it.next();
			
			if(obj instanceof JScrollBar)
			{
				JScrollBar jscrollbar = (JScrollBar)obj;
				AdjustmentListener adjustmentlistener = (AdjustmentListener)listenerHashMap.get(jscrollbar);
				jscrollbar.removeAdjustmentListener(adjustmentlistener);
			}
		}
		
		listenerHashMap.clear();
		
		// After this, getManagerView and setBackgroundPic dereference a null component and throw
		// NullPointerException.
		ilvgrapher = null;
		compositeGrapher.removeAllGraphics();
		compositeGrapher = null;
		component = null;
		graphic = null;
	}
	
	public void clearBackgroundPic()
	{
		// Does nothing when no background is set; removal failures are logged and swallowed.
		if (null != graphic)
		{
			try
			{
				component.getView().getManager().removeObject(graphic, false);
				component.getView().repaint();
			}
			catch (Exception e)
			{
				DebugTracer.trace(DebugTracer.EXCEPTION, "TopoViewManager", "clearBackgroundPic()", e.getMessage());
			}
		}
	}

	public void setBackgroundPic(String strPicName)
	{
		// A null name removes the current background.
		if (null == strPicName)
		{
			clearBackgroundPic();
			return;
		}
		
		IlvManager manager = component.getView().getManager();
	    // Finds any earlier background by the object name assigned below, so repeated calls
	    // replace the picture instead of stacking icons: setting a.png then b.png removes the
	    // a.png icon before the b.png icon is added.
	    graphic =
		manager.getObject("fileName");
	    if (graphic != null)
	    {
	    	component.getView().getManager().removeObject(graphic, false);
	    }
	    
		graphic = createGraphic(strPicName);
	    graphic.setProperty("fileName", strPicName);
	    // Layer 0 puts the picture beneath objects in higher layers, and making it non-selectable
	    // keeps the select interactor from picking or moving it.
	    manager.addObject(graphic, 0, true);
	    manager.setObjectName(graphic, "fileName");
	    manager.setSelectable(graphic, false);
	    component.getView().repaint();
	}
	
	public IltCompositeGrapher getCompositeGrapher()
	{
		return compositeGrapher;
	}

	public IlvManagerView getManagerView()
	{
		return component.getView();
	}

	public JPanel getMapArea()
	{
		return jtgoArea;
	}
	
	private void createNetworkInCompositeGrapher() throws Exception
	{
		ilvgrapher = new IlvGrapher();

		component = new IlvJScrollManagerView(ilvgrapher, null);
		jtgoArea.add("Center", component);
		component.setBackground(new Color(0xe3e8e9)); //节点区背景
		
		// Shares the grapher shown by the scroll view, so objects added through
		// getCompositeGrapher appear in this view.
		compositeGrapher = new IltCompositeGrapher(ilvgrapher);

		// Tooltip support must be added to the view before its tooltip manager is fetched to set
		// the delays.
		IltToolTipManager.AddToolTipSupport(component.getView());
		IltToolTipManager.GetToolTipManager(component.getView()).setInitialDelay(500);
		IltToolTipManager.GetToolTipManager(component.getView()).setDismissDelay(10000);
		
        MouseWheelHandler mousewheelhandler = new MouseWheelHandler(component);
        component.addMouseWheelListener(mousewheelhandler);

        component.setDoubleBuffered(true);
        
        //记录滚动条
        AdjustmentHandler adjustmenthandler = new AdjustmentHandler();
        // One handler serves both bars, and recording each bar with it lets clear remove it later.
        component.getHorizontalScrollBar().addAdjustmentListener(adjustmenthandler);
        component.getVerticalScrollBar().addAdjustmentListener(adjustmenthandler);
        
        listenerHashMap.put(component.getHorizontalScrollBar(), adjustmenthandler);
        listenerHashMap.put(component.getVerticalScrollBar(), adjustmenthandler);
        
       
		// replace the default by a selection interactor which allows 
        //to move several objects at a time
		IltSelectInteractor selectInteractor = new IltSelectInteractor() {
			  {
			    setOpaqueMove(false);
			    setShowingMovingObject(false);
			    // make ObjectInteractor active
			    setInvokeObjectInteractor(true);
			    setMultipleSelectionMode(true);
			    setMultipleSelectionModifier(InputEvent.CTRL_MASK);
			  }
			};

		// Popping the view's current interactor before pushing this one replaces it instead of
		// stacking on it; the new one moves non-opaquely without a moving preview, delegates to
		// object interactors, and extends the selection with Ctrl.
		component.getView().popInteractor();
	    component.getView().pushInteractor(selectInteractor);
		 
		component.getView().setKeepingAspectRatio(true);
		
		//设置直线
		 IltStraightLinkLayout linkLayout = new IltStraightLinkLayout();
		 linkLayout.setConnectorStyle(1);
		 compositeGrapher.setLinkLayout(linkLayout);
	}

	protected IlvGraphic createGraphic(String mapFileName) {
		//Returns an icon graphic showing the specified image file.
		Image image = Toolkit.getDefaultToolkit().createImage(mapFileName);
	    if (image == null)
	    	image = Toolkit.getDefaultToolkit().getImage(mapFileName);
	    
	    // The icon's bounds start at 0,0 with the size the image reports here.
	    int height = image.getHeight(null);
        int width = image.getWidth(null);
	    IlvRect rect = new IlvRect(0, 0, width, height);
	    return new IlvIcon(image, rect);
	}
	    
	/**
	 * Scrolls the wrapped view with the mouse wheel, preferring the vertical bar and falling back
	 * to the horizontal one.
	 */
	private class MouseWheelHandler implements MouseWheelListener {

	    private IlvJScrollManagerView scrollMgrView;

	    public void mouseWheelMoved(MouseWheelEvent mousewheelevent)
	    {
	    	JScrollBar jscrollbar = scrollMgrView.getVerticalScrollBar();
	        int j = 0;
	        // With neither bar visible the event is ignored.
	        if(jscrollbar == null || !jscrollbar.isVisible())
	        {
	            jscrollbar = scrollMgrView.getHorizontalScrollBar();
	            if(jscrollbar == null || !jscrollbar.isVisible())
	                return;
	        }

	        // Only the sign of the rotation is kept: zero or positive scrolls forward (+1),
	        // negative backward (-1).
	        j = mousewheelevent.getWheelRotation() >= 0 ? 1 : -1;
	        if(mousewheelevent.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL)
	        {
	            // Moves ten unit steps per reported scroll amount, so amount 3 becomes a count of
	            // 30; scroll types other than unit and block are ignored.
	            setScrollByUnit(jscrollbar, j, mousewheelevent.getScrollAmount()*10);
	        } else
	        if(mousewheelevent.getScrollType() == MouseWheelEvent.WHEEL_BLOCK_SCROLL)
	            setScrollByBlock(jscrollbar, j);
	    }

	    private void setScrollByBlock(JScrollBar jscrollbar, int i)
	    {
	        int j = jscrollbar.getValue();
	        int k = jscrollbar.getBlockIncrement(i);
	        // The block increment is signed by the direction: value 200, increment 50, direction
	        // -1 gives 150.
	        int l = k * (i <= 0 ? -1 : 1);
	        jscrollbar.setValue(j + l);
	    }

	    private void setScrollByUnit(JScrollBar jscrollbar, int i, int j)
	    {
	        // The step is count times unit increment, signed by direction: count 30, increment 2,
	        // direction 1 gives +60, so value 100 becomes 160.
	        int k = j;
	        if(i > 0)
	            k *= jscrollbar.getUnitIncrement(i);
	        else
	            k *= -jscrollbar.getUnitIncrement(i);
	        int l = jscrollbar.getValue();
	        int i1 = l + k;
	        // If adding the step wraps past the int limit, the bar's maximum or minimum is used
	        // instead of the wrapped value.
	        if(k > 0 && i1 < l)
	            i1 = jscrollbar.getMaximum();
	        else
	        if(k < 0 && i1 > l)
	            i1 = jscrollbar.getMinimum();
	        jscrollbar.setValue(i1);
	    }

	    public MouseWheelHandler(IlvJScrollManagerView ilvjscrollmanagerview)
	    {
	        scrollMgrView = ilvjscrollmanagerview;
	    }
	}
	
    /**
     * Registered on both scroll bars and tracked in listenerHashMap so clear can detach it.
     */
    private class AdjustmentHandler implements AdjustmentListener {
    	
    	public void adjustmentValueChanged(AdjustmentEvent e){
    	}
	}
}
