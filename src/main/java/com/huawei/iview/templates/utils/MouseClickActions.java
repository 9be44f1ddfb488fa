package com.huawei.iview.templates.utils;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ReflectionUtilities;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Mouse listener that dispatches single, double and right (mouse button 3)
 * clicks to handler methods invoked by reflection.
 * 
 * Each handler is given as a pair { class name, method name }; the method is
 * called with the mouse event and the source component.
 */

public class MouseClickActions implements MouseListener
{

	/**
	 * The single click handler instance
	 */
	Object singleClickObject = null;

	/**
	 * The double click handler instance
	 */
	Object doubleClickObject = null;

	/**
	 * The right click handler instance
	 */
	Object rightClickObject = null;

	/**
	 * The name of the single click action
	 */
	String singleClickAction = null;

	/**
	 * The name of the double click action
	 */
	String doubleClickAction = null;

	/**
	 * The name of the right click action
	 */
	String rightClickAction = null;

	/**
	 * Passed as the second argument to every handler call. It stays null until setSource is
	 * called.
	 */
	Component sourceTemplate = null;

	/**
	 * @param sourceTemplate
	 */
	public void setSource(Component sourceTemplate)
	{
		this.sourceTemplate = sourceTemplate;
	}

	/**
	 * @return the source
	 */
	public Component getSource()
	{
		return sourceTemplate;
	}

	/**
	 * the single,double or right clickaction is executed 
	 * depending on the event received.
	 * 
	 * Method of the MouseListener interface
	 */
	public void mouseClicked(MouseEvent e) {
		Object handler = null; // Handler and action for the received event
		String action = null; 
		
		// when mouse clicked, find the actions (single, double or right click)
		if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0 ) // Button 3 click
		{
		handler = rightClickObject;
		action = rightClickAction;
		} else if ( e.getClickCount() > 1 ) // Double click
		{
		handler = doubleClickObject;
		action = doubleClickAction;
		} else // Assume single click
		{
		handler = singleClickObject;
		action = singleClickAction;
		}

		// A blank action, or a handler that failed to instantiate, makes the click a no-op.
		if (handler == null || action == null || "".equals(action.trim())) return;
		// execute only if an action is defined
		// Call the method (defined by action) of the handler object
		// with the event and the source component as parameters

		try {
			ReflectionUtilities.callTheMethod(handler, action, new Object[]{e, sourceTemplate});
		} catch ( Exception ex) {
			DebugTracer.trace(DebugTracer.WARNING_TRACE, "MouseClickActions", "mouseClicked", ex.getMessage());
		}
	}

	/**
	 * Do nothing but necessary because of the interface implementation
	 * 
	 * Method of the MouseListener interface
	 */
	public void mousePressed(MouseEvent e)
	{
	}
	/**
	 * Do nothing but necessary because of the interface implementation
	 * 
	 * Method of the MouseListener interface
	 */
	public void mouseReleased(MouseEvent e)
	{
	}
	/**
	 * Do nothing but necessary because of the interface implementation
	 * 
	 * Method of the MouseListener interface
	 */
	public void mouseEntered(MouseEvent e)
	{
	}
	/**
	 * Do nothing but necessary because of the interface implementation
	 * 
	 * Method of the MouseListener interface
	 */
	public void mouseExited(MouseEvent e)
	{
	}

	/**
	 * MouseClickActions
	 */
	public MouseClickActions()
	{
		// With all arrays null, each block below catches a NullPointerException, and no click ever
		// dispatches.
		this(null, null, null);
	}
	/**
	 * Constructor for MouseClickActions
	 * with user defined mouseclick actions
	 */
	public MouseClickActions(String[] singleClick, String[] doubleClick, String[] rightClick)
	{
		// Each array is { fully qualified class name, method name }, and an empty string in either
		// slot disables that click. A non-null array needs two elements, because index 1 is read
		// below.
		try {
			if ("".equals(singleClick[0]) || "".equals(singleClick[1])) 
				singleClickObject = null;
			else 
			singleClickObject = ReflectionUtilities.instantiateTheClass(singleClick[0]); 
		} catch (NullPointerException npe) {
			singleClickObject = null;
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MouseClickActions", "constructor", npe.getMessage());
		} catch (Exception e) {
			singleClickObject = null;
			DebugTracer.trace(DebugTracer.WARNING_TRACE, "MouseClickActions", "constructor", "Exception while instantiating the singleClickObject. Please "
				+ "check the class name. The class name should be be given with the complete path (eg. java.util.Vector)\n"
				+ "The Exception message received is:\n"+e.getMessage());
		}
		try {
			
			if ("".equals(doubleClick[0]) || "".equals(doubleClick[1])) 
				doubleClickObject = null;
			else if (singleClickObject != null && singleClick[0].equals(doubleClick[0])) 
				    doubleClickObject = singleClickObject;
			else doubleClickObject = ReflectionUtilities.instantiateTheClass(doubleClick[0]);

		} catch (NullPointerException npe) {
			doubleClickObject = null;
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MouseClickActions", "constructor", npe.getMessage());
		} catch (Exception e) {
			doubleClickObject = null;
			DebugTracer.trace(DebugTracer.WARNING_TRACE, "MouseClickActions", "constructor", "Exception while instantiating the doubleClickObject. Please "
				+ "check the class name. The class name should be be given with the complete path (eg. java.util.Vector)\n"
				+ "The Exception message received is:\n"+e.getMessage());
		}
		try {
		
			if ("".equals(rightClick[0]) || "".equals(rightClick[1]))
				rightClickObject = null;
			else if (singleClickObject != null && singleClick[0].equals(rightClick[0])) 
				    rightClickObject = singleClickObject;
			else if (doubleClickObject != null && doubleClick[0].equals(rightClick[0]))
				    rightClickObject = doubleClickObject;
			else rightClickObject = ReflectionUtilities.instantiateTheClass(rightClick[0]);
		
		} catch (NullPointerException npe) {
			rightClickObject = null;
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MouseClickActions", "constructor", npe.getMessage());
		} catch (Exception e) {
			rightClickObject = null;
			DebugTracer.trace(DebugTracer.WARNING_TRACE, "MouseClickActions", "constructor", "Exception while instantiating the rightClickObject. Please "
				+ "check the class name. The class name should be be given with the complete path (eg. java.util.Vector)\n"
				+ "The Exception message received is:\n"+e.getMessage());
		}

		// The action name is kept even when the handler is null, because dispatch checks both.
		singleClickAction = singleClick == null ? null : singleClick[1];
		doubleClickAction = doubleClick == null ? null : doubleClick[1];
		rightClickAction = rightClick == null ? null : rightClick[1];
		return;
	}
}
