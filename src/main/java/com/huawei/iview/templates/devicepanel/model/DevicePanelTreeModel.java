/*
 * Keeps a Swing tree of device-panel components in step with a data source, and tells registered
 * listeners what changed. The three-argument constructor registers an inner handler with the data
 * source. The handler routes state, alarm, progress, temperature, add and remove notices to
 * processing methods. These methods locate target nodes by ID with a depth-first search, update
 * the components, and fire events to listeners held in the inherited listener list. For double
 * cards and compose environment items, a static comparator shared by all instances decides which
 * of the two halves is shown. endTask unregisters the handler and strips every node, so no updates
 * are applied after it.
 */
package com.huawei.iview.templates.devicepanel.model;

import com.huawei.iview.templates.devicepanel.DevicePanelConstants;
import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.datasource.DataSource;
import com.huawei.iview.templates.devicepanel.datasource.SourceChangeListener;
import com.huawei.iview.templates.devicepanel.model.component.BuckledCard;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.ComposeEnvironmentItem;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelItem;
import com.huawei.iview.templates.devicepanel.model.component.DoubleCard;
import com.huawei.iview.templates.devicepanel.model.component.EmptyComponent;
import com.huawei.iview.templates.devicepanel.model.component.EnvironmentItem;
import com.huawei.iview.templates.devicepanel.model.component.Frame;
import com.huawei.iview.templates.devicepanel.model.component.Shelf;
import com.huawei.iview.templates.devicepanel.model.component.TemperatureEnvironmentItem;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * model类 
 */

public class DevicePanelTreeModel extends DefaultTreeModel  implements DevicePanelConstants
{
	/**
	 * Source of component data and change notices. It stays null with the one-argument
	 * constructor, and then no handler is registered.
	 */
	protected DataSource dataSource = null;

	/**
	 * Registered with the data source by the three-argument constructor; endTask unregisters it
	 * and sets it to null.
	 */
	protected SourceChangeListener sourceChangeListener = new SourceChangeHandler ();

	/**
	 * Supplies component types, state objects, alarm objects and the without-alarm set. The state,
	 * alarm, add and remove paths call it without a null check, so it must be set for them; only
	 * isWithOutAlarm tolerates null.
	 */
	protected ConfigureUtilities configureUtilities = null;
	
	/**
	 * Static, so one comparator serves every model instance; while it is null, the four
	 * double-card and compose-item selection methods return without switching anything.
	 */
	protected static CompareAlarmAndState alarmAndStateCompare;
	
	/**
	 * Holds the last result of getEmulationalListener; both constructors start it as null.
	 */
	private EmulationalListener emulationalListener;
	
	public DevicePanelTreeModel (DefaultMutableTreeNode root)
	{
		super (root);
		emulationalListener = null;
	}

	public DevicePanelTreeModel (DefaultMutableTreeNode root, DataSource dataSource,
			ConfigureUtilities configureUtilities)
	{
		super (root);

		this.dataSource = dataSource;
		this.configureUtilities = configureUtilities;
		emulationalListener = null;
		// Registered before the tree is adjusted, so notices can arrive as soon as this call
		// returns.
		dataSource.addSourceChangeListener (sourceChangeListener);
		
		boolean isFacility = false;
		if (configureUtilities.getIsFacility ())
		{
			isFacility = true;
		}
		
		// The root node must already hold a DevicePanelComponent, otherwise the cast fails.
		DevicePanelComponent rootComponent = (DevicePanelComponent) root.getUserObject ();
		ComponentData [] data = dataSource.getComponentDatas ();
		// The root flag is set when any entry or the configuration marks a facility.
		for (int i = 0; i < data.length; i++)
		{
			isFacility = isFacility || data [i].getIsFacility ();
		}
		rootComponent.setIsFacility (isFacility);
		rootComponent.isIsFacility ();
		// Anchors the root at absolute position (0, 0) once its facility flag is known.
		rootComponent.adjustToAbsaluteCordination (0, 0);
	}

	/**
	 * 设置状态和报警的比较方法，默认为严重的优先级较高。
	 * @param compare
	 */
	public static void setCompareAlarmAndState (CompareAlarmAndState compare)
	{
		// A static setter, so the change applies to every model at once, including ones already
		// built.
		alarmAndStateCompare = compare;
	}
	
	/**
	 * 获得状态和报警优先级别的比较方法。
	 * @return CompareAlarmAndState 优先级别的比较方法。
	 */
	public static CompareAlarmAndState getCompareAlarmAndState ()
	{
		return alarmAndStateCompare;
	}
	
	/**
	 * Takes the first child of the root's first child as the shelf and returns its width and
	 * height. The root needs at least one child, and that child needs at least one child of its
	 * own.
	 */
	public Dimension getFirstShelfSize ()
	{
		DefaultMutableTreeNode rootTree = (DefaultMutableTreeNode) getRoot ();
		DefaultMutableTreeNode shelfTree = (DefaultMutableTreeNode) rootTree.getChildAt (0);
		if (shelfTree != null)
		{
			DevicePanelComponent shelf = (DevicePanelComponent) ((DefaultMutableTreeNode) shelfTree.getChildAt (0)).getUserObject (); 
			return new Dimension (shelf.getWidth (), shelf.getHeight ()); 
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Walks the same path as getFirstShelfSize, but returns the shelf's size within the composite
	 * frame instead of its own width and height.
	 */
	public Dimension getFirstShelfRealSize ()
	{
		DefaultMutableTreeNode rootTree = (DefaultMutableTreeNode) getRoot ();
		DefaultMutableTreeNode shelfTree = (DefaultMutableTreeNode) rootTree.getChildAt (0);
		if (shelfTree != null)
		{
			DevicePanelComponent shelf = (DevicePanelComponent) ((DefaultMutableTreeNode) shelfTree.getChildAt (0)).getUserObject (); 
			return shelf.getSizeInCompositeFrame ();
		}
		else
		{
			return null;
		}
	}
	
	public ConfigureUtilities getConfigureUtilities ()
	{
		return configureUtilities;
	}

	/**
	 * A null listener is ignored. Listeners are stored in the inherited listener list as
	 * class/listener pairs, keyed by a Class object that is loaded once and cached in a static
	 * field.
	 */
	public void addModelChangeListener (ModelChangeListener listener)
	{
		if (listener != null)
		{
			// The conditional loads the key class on first use and stores it, so later calls reuse
			// the same Class object and the add and remove keys match.
			listenerList.add (modelChangeListenerClass == null ? (modelChangeListenerClass = loadClass ("com.huawei.iview.templates.devicepanel.model.ModelChangeListener")) : modelChangeListenerClass,
					listener);
		}
	}
	
	public void addEmulationalListener (EmulationalListener listener)
	{
		if (listener != null)
		{
			listenerList.add (emulationalListenerClass == null ? (emulationalListenerClass = loadClass ("com.huawei.iview.templates.devicepanel.model.EmulationalListener")) : emulationalListenerClass,
					listener);
		}
	}
	
	/**
	 * Uses the same cached key as addEmulationalListener, so the stored pair can be matched and
	 * removed.
	 */
	public void removeEmulationalListener (EmulationalListener listener)
	{
		listenerList.remove (emulationalListenerClass == null ? (emulationalListenerClass = loadClass ("com.huawei.iview.templates.devicepanel.model.EmulationalListener")) : emulationalListenerClass,
				listener);
	}
	
	public void removeModelChangeListener (ModelChangeListener listener)
	{
		listenerList.remove (modelChangeListenerClass == null ? (modelChangeListenerClass = loadClass ("com.huawei.iview.templates.devicepanel.model.ModelChangeListener")) : modelChangeListenerClass,
				listener);
	}

	public void addModelRefreshListener (ModelRefreshListener listener)
	{
		if (listener != null)
		{
			listenerList.add (modelRefreshListenerClass == null ? (modelRefreshListenerClass = loadClass ("com.huawei.iview.templates.devicepanel.model.ModelRefreshListener")) : modelRefreshListenerClass,
					listener);
		}
	}

	public void removeModelRefreshListener (ModelRefreshListener listener)
	{
		listenerList.remove (modelRefreshListenerClass == null ? (modelRefreshListenerClass = loadClass ("com.huawei.iview.templates.devicepanel.model.ModelRefreshListener")) : modelRefreshListenerClass,
				listener);
	}

	/**
	 * A null or empty ID gives null at once. Otherwise the search runs pre-order from the root and
	 * returns the first match. Because of Comparator, a plain ID also matches a node whose ID is
	 * "front+back" when it equals either half.
	 */
	public DefaultMutableTreeNode findTreeNode (String id)
	{
		if (id == null || id.equals (""))
		{
			return null;
		}
		Comparator comparator = new Comparator ();
		comparator.setID (id);

		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) getRoot ();
		return searchTreeNode (rootNode, comparator);
	}

	/**
	 * 停止监听数据源并销毁整棵树。
	 */
	public void endTask ()
	{
		// Unregisters before destroying the tree, so a notice arriving during teardown cannot
		// reach nodes that are being cleared.
		if (dataSource != null)
		{
			dataSource.removeSourceChangeListener (sourceChangeListener);
		}
		sourceChangeListener = null; 
		
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) getRoot ();
		// Strips every component from its node, but the root node itself stays in the model.
		destroyTreeNode (rootNode);
	}

	/**
	 * The listener list is a flat array of class/listener pairs, so i steps by 2 and i + 1 is the
	 * listener. Walking from the end means the most recently added listener is notified first.
	 */
	protected void fireItemStateChangedEvent (DevicePanelItem [] items)
	{
		Object [] listeners = listenerList.getListenerList ();

		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners [i] == (modelChangeListenerClass == null ? (modelChangeListenerClass = loadClass ("com.huawei.iview.templates.devicepanel.model.ModelChangeListener")) : modelChangeListenerClass))
			{
				((ModelChangeListener)listeners [i + 1]).stateChanged (items);
			}
		}
	}
	/**
	 * Same pair walk and order as fireItemStateChangedEvent, but calls progressChanged.
	 */
	private void fireItemProgressChangedEvent (DevicePanelItem [] items)
	{
		Object [] listeners = listenerList.getListenerList ();

		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners [i] == (modelChangeListenerClass == null ? (modelChangeListenerClass = loadClass ("com.huawei.iview.templates.devicepanel.model.ModelChangeListener")) : modelChangeListenerClass))
			{
				((ModelChangeListener)listeners [i + 1]).progressChanged (items);
			}
		}
	}

	/**
	 * Same pair walk and order as fireItemStateChangedEvent, but calls temperatureChanged with the
	 * updated items.
	 */
	protected void fireItemTemperatureChangedEvent (DevicePanelItem [] items)
	{
		Object [] listeners = listenerList.getListenerList ();

		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners [i] == (modelChangeListenerClass == null ? (modelChangeListenerClass = loadClass ("com.huawei.iview.templates.devicepanel.model.ModelChangeListener")) : modelChangeListenerClass))
			{
				((ModelChangeListener)listeners [i + 1]).temperatureChanged (items);
			}
		}
	}

	/**
	 * Same pair walk and order as fireItemStateChangedEvent, but calls alarmChanged.
	 */
	protected void fireItemAlarmChangedEvent (DevicePanelItem [] items)
	{
		Object [] listeners = listenerList.getListenerList ();

		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners [i] == (modelChangeListenerClass == null ? (modelChangeListenerClass = loadClass ("com.huawei.iview.templates.devicepanel.model.ModelChangeListener")) : modelChangeListenerClass))
			{
				((ModelChangeListener)listeners [i + 1]).alarmChanged (items);
			}
		}
	}

	/**
	 * Passes the model itself, so refresh listeners can read the whole tree.
	 */
	protected void fireModelRefreshEvent ()
	{
		Object [] listeners = listenerList.getListenerList ();

		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners [i] == (modelRefreshListenerClass == null ? (modelRefreshListenerClass = loadClass ("com.huawei.iview.templates.devicepanel.model.ModelRefreshListener")) : modelRefreshListenerClass))
			{
				((ModelRefreshListener) listeners [i + 1]).modelRefresh (this);
			}
		}
	}

	/**
	 * Scans pairs from the end and overwrites the cached field on each match, so the earliest
	 * registered listener wins. For example, with A added and then B, the loop sees B and then A
	 * and returns A. With none registered, it returns whatever was cached before.
	 */
	public EmulationalListener getEmulationalListener ()
	{
		Object [] listeners = listenerList.getListenerList ();

		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners [i] == (emulationalListenerClass == null ? (emulationalListenerClass = loadClass ("com.huawei.iview.templates.devicepanel.model.EmulationalListener")) : emulationalListenerClass))
			{
				emulationalListener = (EmulationalListener)listeners [i + 1];
			}
		}
		return emulationalListener;
	}

	
	/**
	 * Walks the pairs forward, so listeners receive componentAdded in registration order, unlike
	 * the item events above.
	 */
	protected void fireComponentAddedEvent (DevicePanelComponent addedComponent, EmptyComponent originalComponent)
	{
		Object [] listeners = listenerList.getListenerList ();

		for (int i = 0; i < listeners.length; i += 2)
		{
			if (listeners [i] == (modelChangeListenerClass == null ? (modelChangeListenerClass = loadClass ("com.huawei.iview.templates.devicepanel.model.ModelChangeListener")) : modelChangeListenerClass))
			{
				((ModelChangeListener)listeners [i + 1]).componentAdded (addedComponent, originalComponent);
			}
		}
	}

	
	/**
	 * Same forward walk as fireComponentAddedEvent; the second argument is the placeholder now in
	 * the removed component's slot.
	 */
	protected void fireComponentRemovedEvent (DevicePanelComponent oldComponent, EmptyComponent addedComponent)
	{
		Object [] listeners = listenerList.getListenerList ();

		for (int i = 0; i < listeners.length; i += 2)
		{
			if (listeners [i] == (modelChangeListenerClass == null ? (modelChangeListenerClass = loadClass ("com.huawei.iview.templates.devicepanel.model.ModelChangeListener")) : modelChangeListenerClass))
			{
				((ModelChangeListener)listeners [i + 1]).componentRemoved (oldComponent, addedComponent);
			}
		}
	}

	/**
	 * Pre-order recursion that unbinds each component from its node and clears the node's user
	 * object, then drops the children. The node passed in stays attached to its parent, which is
	 * why callers can reuse it. Each visited node must hold a non-null DevicePanelComponent.
	 */
	protected void destroyTreeNode (DefaultMutableTreeNode node)
	{
		if (node == null)
		{
			return;
		}
		DevicePanelComponent component = (DevicePanelComponent) node.getUserObject ();
		component.setRelatedTreeNode (null);
		node.setUserObject (null);
		// Children are removed only after this loop, so the child count stays fixed and every
		// child is visited.
		for (int i = 0; i < node.getChildCount (); i++)
		{
			destroyTreeNode ((DefaultMutableTreeNode) node.getChildAt (i));
		}
		node.removeAllChildren ();
	}

	/**
	 * Depth-first, pre-order: the node is tested before its children, and the first hit anywhere
	 * below it is returned. A match means compareTo returns 0.
	 */
	private DefaultMutableTreeNode searchTreeNode (DefaultMutableTreeNode root, Comparable c)
	{
		if (root == null || c == null)
		{
			return null;
		}

		if (c.compareTo (root.getUserObject ()) == 0)
		{
			return root;
		}

		Enumeration e = root.children ();
		if (e == null)
		{
			return null;
		}

		while (e.hasMoreElements ())
		{
			DefaultMutableTreeNode returnedNode = searchTreeNode ((DefaultMutableTreeNode) e.nextElement (), c);
			if (returnedNode != null)
			{
				return returnedNode;
			}
		}

		return null;
	}
	
	/**
	 * 处理进度条的函数。
	 * @param itemIDs 业务部件ID
	 * @param progressValue 进度值
	 */
	private synchronized void processProgressChange (String [] itemIDs, double [] progressValue, Color color)
	{
		if (itemIDs.length != progressValue.length)
		{
			DebugTracer.trace (1, "DevicePanelTreeModel", "processProgressChange",
							   "itemIDs.length != progressValue.length, itemIDs.len = " + itemIDs.length + " values.len = " + progressValue.length);
			return;
		}

		DefaultMutableTreeNode itemTreeNode = null;
		Card item = null;

		// Cards are collected in the order of the IDs. A duplicated ID adds the same card twice,
		// and its later value wins.
		LinkedList itemLinkedList = new LinkedList ();

		for (int i = 0; i < itemIDs.length; i++)
		{
			itemTreeNode = findTreeNode (itemIDs [i]);
			if (itemTreeNode == null || ! (itemTreeNode.getUserObject () instanceof Card))
			{
				DebugTracer.trace (1, "DevicePanelTreeModel", "processProgressChange",  itemIDs [i] + " 'card is not found. itemTreeNode = " + itemTreeNode);
				continue;
			}

			item = (Card) itemTreeNode.getUserObject ();
			itemLinkedList.add (item);
			item.setProgressValue (progressValue [i]);
			item.setProgressBarColor (color);
		}

		if (itemLinkedList.size () == 0)
		{
			DebugTracer.trace (1, "DevicePanelTreeModel", "processProgressChange",  "itemLinkedList.size () == 0, returned");
			return;
		}

		DevicePanelItem [] items = new DevicePanelItem [itemLinkedList.size ()];
		itemLinkedList.toArray (items);

		//通知DevicePanel进行刷新图形
		fireItemProgressChangedEvent (items);
	}

	/**
	 * isState chooses between state codes and alarm codes for the whole batch. Mismatched lengths
	 * drop the batch. Each ID that resolves to a DevicePanelItem is added to the event list before
	 * its code is resolved, so an item whose code is unknown is still included in the fired event,
	 * unchanged.
	 */
	protected synchronized void processStateAlarmValues (String [] itemIDs, int [] values, boolean isState)
	{
		if (itemIDs.length != values.length)
		{
			DebugTracer.trace (1, "DevicePanelTreeModel", "processStateAlarmValues",
							   "itemID.length != values.length, itemIDs.len = " + itemIDs.length + "values.len = " + values.length);
			return;
		}
		
		DefaultMutableTreeNode itemTreeNode = null;
		DevicePanelItem item = null;

		LinkedList itemLinkedList = new LinkedList ();

		for (int i = 0; i < itemIDs.length; i++)
		{
			itemTreeNode = findTreeNode (itemIDs [i]);
			if (itemTreeNode != null && itemTreeNode.getUserObject () instanceof DevicePanelItem)
			{
				item = (DevicePanelItem) itemTreeNode.getUserObject ();
				if(item == null)
				{
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DevicePanelTreeModel",
							"processStateAlarmValues:DevicePanelItem", "nullitem");
				}
				itemLinkedList.add (item);
			}
			else
			{
				if(itemTreeNode == null)
				{
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DevicePanelTreeModel",
							"processStateAlarmValues:TreeNode", itemIDs [i] + "not find.");
				}
				continue;
			}

			if (isState)
			{ //状态
				// Maps the numeric state code to a configured StateObject; null means the code is
				// unknown, and that item is left as it is.
				StateObject stateObject = configureUtilities.getStateObject (values [i]);
				if (stateObject != null)
				{
					//设置状态
					if (item instanceof DoubleCard)
					{
						//双卡
						if (((DoubleCard) item).getBackCard () != null && ((DoubleCard) item).getBackCard ().getID ().compareTo (itemIDs [i]) == 0)
						{
							((DoubleCard) item).getBackCard ().setStateObject (stateObject);
						}
						else if (((DoubleCard) item).getFrontCard () != null && ((DoubleCard) item).getFrontCard ().getID ().compareTo (itemIDs [i]) == 0)
						{
							((DoubleCard) item).getFrontCard ().setStateObject (stateObject);
						}

						// findTreeNode can return a double card for either half's ID, so the half
						// matching the event ID gets the state first; the call then picks which
						// half is shown.
						processDoubleCardStateValues (item, itemIDs [i]);
					}
					else if (item instanceof ComposeEnvironmentItem)
					{
						//合成环境量
						
						if (((ComposeEnvironmentItem) item).getBackEnvironmentItem () != null &&
								((ComposeEnvironmentItem) item).getBackEnvironmentItem ().getID ().compareTo (itemIDs [i]) == 0)
						{
							((ComposeEnvironmentItem) item).getBackEnvironmentItem ().setStateObject (stateObject);
						}
						else if (((ComposeEnvironmentItem) item).getFrontEnvironmentItem () != null
								&& ((ComposeEnvironmentItem) item).getFrontEnvironmentItem ().getID ().compareTo (itemIDs [i]) == 0)
						{
							((ComposeEnvironmentItem) item).getFrontEnvironmentItem ().setStateObject (stateObject);
						}
						
						// Same as the double-card branch: the half matching the event ID is
						// updated, then the shown half is re-chosen.
						processComposeEIStateValues (item, itemIDs [i]);
					}
					else
					{
						item.setStateObject (stateObject);
					}
				}
				else
				{
					DebugTracer.trace (1, "DevicePanelTreeModel", "processStateAlarmValues", "state value can not found and ignored. pos : 1, returned");
					continue;
				}
			}
			else
			{ //报警
				// A code in the without-alarm set clears the alarm on the found item itself. For
				// double cards and compose items this skips the halves and the re-selection.
				if(isWithOutAlarm(values [i]))
				{
					item.setAlarmObject(null);
				}
				else
				{
					// Maps the alarm code to a configured AlarmObject; null means the code is
					// unknown, and that item is left as it is.
					AlarmObject alarmObject = configureUtilities.getAlarmObject (values [i]);
					if (alarmObject != null)
					{
						//设置报警
						if (item instanceof DoubleCard)
						{
							//双卡
							if (((DoubleCard) item).getBackCard () != null
									&& ((DoubleCard) item).getBackCard ().getID ().compareTo (itemIDs [i]) == 0)
							{
								((DoubleCard) item).getBackCard ().setAlarmObject (alarmObject);
							}
							else if (((DoubleCard) item).getFrontCard () != null
									&& ((DoubleCard) item).getFrontCard ().getID ().compareTo (itemIDs [i]) == 0)
							{
								((DoubleCard) item).getFrontCard ().setAlarmObject (alarmObject);
							}
							processDoubleCardStateValues (item, itemIDs [i]);
						}
						else if (item instanceof ComposeEnvironmentItem)
						{
							//合成环境量
							if (((ComposeEnvironmentItem) item).getBackEnvironmentItem () != null && ((ComposeEnvironmentItem) item).getBackEnvironmentItem ().getID ().compareTo (itemIDs [i]) == 0)
							{
								((ComposeEnvironmentItem) item).getBackEnvironmentItem ().setAlarmObject (alarmObject);
							}
							else if (((ComposeEnvironmentItem) item).getFrontEnvironmentItem () != null && ((ComposeEnvironmentItem) item).getFrontEnvironmentItem ().getID ().compareTo (itemIDs [i]) == 0)
							{
								((ComposeEnvironmentItem) item).getFrontEnvironmentItem ().setAlarmObject (alarmObject);
							}
							processComposeEIAlarmValues (item, itemIDs [i]);
						}
						else
						{
							item.setAlarmObject (alarmObject);
						}
					}
					else
					{
						DebugTracer.trace (1, "DevicePanelTreeModel", "processStateAlarmValues", "state value can not found and ignored. pos : 2, returned");
						continue;
					}
				}
			}
		}

		if (itemLinkedList.size () == 0)
		{
			DebugTracer.trace (1, "DevicePanelTreeModel", "processStateAlarmValues",  "itemLinkedList.size () == 0, returned");
			return;
		}

		// Copies the collected items into an array in lookup order for the listener call.
		DevicePanelItem [] items = new DevicePanelItem [itemLinkedList.size ()];
		int i = 0;
		Iterator it = itemLinkedList.iterator ();
		while (it.hasNext ())
		{
			items [i++] = (DevicePanelItem) it.next ();
		}

		//通知DevicePanel进行刷新图形
		if (isState)
		{
			fireItemStateChangedEvent (items);
		}
		else
		{
			fireItemAlarmChangedEvent (items);
		}
	}

	/**
	 * Mismatched lengths or IDs that do not resolve to a TemperatureEnvironmentItem are dropped
	 * without tracing. The event fires only when at least one item was updated.
	 */
	private void processTemperatureValues (String [] itemIDs, int [] values)
	{
		if (itemIDs.length != values.length)
		{
			return;
		}

		DefaultMutableTreeNode itemTreeNode = null;
		TemperatureEnvironmentItem item = null;

		LinkedList itemLinkedList = new LinkedList ();

		for (int i = 0; i < itemIDs.length; i++)
		{
			itemTreeNode = findTreeNode (itemIDs [i]);
			if (itemTreeNode == null || ! (itemTreeNode.getUserObject () instanceof TemperatureEnvironmentItem))
			{
				continue;
			}

			item = (TemperatureEnvironmentItem) itemTreeNode.getUserObject ();
			item.setTemperature (values [i]);
			itemLinkedList.add (item);
		}

		if (itemLinkedList.size () == 0)
		{
			return;
		}

		TemperatureEnvironmentItem [] items = new TemperatureEnvironmentItem [itemLinkedList.size ()];
		int i = 0;
		Iterator it = itemLinkedList.iterator ();
		while (it.hasNext ())
		{
			items [i++] = (TemperatureEnvironmentItem) it.next ();
		}

		if (items.length != 0)
		{
			fireItemTemperatureChangedEvent (items);
		}
	}

	/**
	 * Decides which half of a double card is current. A compareState result above 0 means the back
	 * card ranks higher: for example, with front state F and back state B, compareState(F, B) = 1
	 * switches to the back card. A tie, or both states null, falls through to the alarm
	 * comparison. If only one side has a state, that side is chosen. If only one card exists, that
	 * card is chosen.
	 */
	protected synchronized void processDoubleCardStateValues (DevicePanelItem current, String eventComponentID)
	{
		if (current instanceof DoubleCard)
		{
			DoubleCard doubleCard = (DoubleCard)current;
			Card frontCard = doubleCard.getFrontCard ();
			Card backCard = doubleCard.getBackCard ();
			// Without a shared comparator, no switch is made.
			if (alarmAndStateCompare == null)
			{
				return;
			}
			
			if (frontCard != null && backCard != null)
			{
				if (frontCard.getStateObject() != null && backCard.getStateObject() != null)
				{
					// 两个子卡的状态都不为空
					int value = alarmAndStateCompare.compareState(frontCard.getStateObject(), backCard.getStateObject());
					if (value > 0)
					{
						// 后卡优先级高
						doubleCard.swichCurrentCard(backCard.getID());
					}
					else if(value == 0)
					{
						// 两卡优先级相同
						processDoubleCardAlarmValues (current, eventComponentID);
					}
					else
					{
						// 前卡优先级高
						doubleCard.swichCurrentCard(frontCard.getID());
					}
				}
				else if (frontCard.getStateObject() != null && backCard.getStateObject() == null)
				{
					// 只有前卡状态不为空
					doubleCard.swichCurrentCard(frontCard.getID());
				}
				else if (frontCard.getStateObject() == null && backCard.getStateObject() != null)
				{
					// 只有后卡状态不为空
					doubleCard.swichCurrentCard(backCard.getID());
				}
				else
				{
					// 两卡状态均为空，比较报警状态
					processDoubleCardAlarmValues (current, eventComponentID);
				}
			}
			else
			{
				if (frontCard != null)
				{
					// 只有前卡，切换到前卡
					doubleCard.swichCurrentCard(frontCard.getID());
				}
				else if (backCard != null)
				{
					// 只有后卡，切换到后卡
					doubleCard.swichCurrentCard(backCard.getID());
				}
			}
		}
		else
		{
			return;
		}
	}
	
	/**
	 * Alarm comparison for a double card. A result above 0 picks the back card; 0 or below picks
	 * the front card, so equal alarms favour the front. If only one side has an alarm, that side
	 * wins. With no alarms at all, the card named by the event ID becomes current, but only if it
	 * belongs to this double card and is not already current.
	 */
	protected synchronized void processDoubleCardAlarmValues ( DevicePanelItem current, String eventComponentID)
	{
		if (current instanceof DoubleCard)
		{
			DoubleCard doubleCard = (DoubleCard)current;
			Card frontCard = doubleCard.getFrontCard ();
			Card backCard = doubleCard.getBackCard ();
			if (alarmAndStateCompare == null)
			{
				return;
			}
			
			if (frontCard != null && backCard != null)
			{
				if (frontCard.getAlarmObject() != null && backCard.getAlarmObject() != null)
				{
					// 两子部件报警均不为空
					if (alarmAndStateCompare.compareAlarm(frontCard.getAlarmObject(), backCard.getAlarmObject()) > 0)
					{
						// 后卡优先级高
						doubleCard.swichCurrentCard(backCard.getID());
					}
					else
					{
						// 前卡优先级高
						doubleCard.swichCurrentCard(frontCard.getID());
					}
				}
				else if (frontCard.getAlarmObject() != null && backCard.getAlarmObject () == null)
				{
					// 前卡报警不为空
					doubleCard.swichCurrentCard(frontCard.getID());
				}
				else if (frontCard.getAlarmObject() == null && backCard.getAlarmObject() != null)
				{
					// 后卡报警不为空
					doubleCard.swichCurrentCard(backCard.getID());
				}
				else
				{
					// Switching only when the current ID differs avoids redundant switches when
					// the event concerns the card already shown.
					if ((frontCard.getID().compareTo(eventComponentID) == 0 || backCard.getID().compareTo(eventComponentID) == 0) && 
							doubleCard.getCurrentCardID().compareTo(eventComponentID) != 0)
					{
						// ID相等且currentCardID不对应，使currentCardID切换到eventComponentID对应的卡
						doubleCard.swichCurrentCard(eventComponentID);
					}
				}
			}
			else
			{
				if (frontCard != null)
				{
					// 只有前卡，切换到前卡
					doubleCard.swichCurrentCard(frontCard.getID());
				}
				else if (backCard != null)
				{
					// 只有后卡，切换到后卡
					doubleCard.swichCurrentCard(backCard.getID());
				}
			}
		}
		else
		{
			return;
		}
	}
	
	/**
	 * Same selection rules as processDoubleCardStateValues, applied to the front and back
	 * environment items of a compose item. A state tie, or both states null, is decided by
	 * processComposeEIAlarmValues.
	 */
	protected synchronized void processComposeEIStateValues (DevicePanelItem current, String eventComponentID)
	{
		if (current instanceof ComposeEnvironmentItem)
		{
			ComposeEnvironmentItem composeEnvironmentItem = (ComposeEnvironmentItem)current;
			EnvironmentItem frontItem = composeEnvironmentItem.getFrontEnvironmentItem ();
			EnvironmentItem backItem = composeEnvironmentItem.getBackEnvironmentItem ();
			if (alarmAndStateCompare == null)
			{
				return;
			}
			
			if (frontItem != null && backItem != null)
			{
				if (frontItem.getStateObject() != null && backItem.getStateObject() != null)
				{
					// 两个子环境量的状态都不为空
					int value = alarmAndStateCompare.compareState(frontItem.getStateObject(), backItem.getStateObject());
					if (value > 0)
					{
						// 后卡优先级高
						composeEnvironmentItem.swichCurrentItem(backItem.getID());
					}
					else if(value == 0)
					{
						// 两卡优先级相同
						processComposeEIAlarmValues (current, eventComponentID);
					}
					else
					{
						// 前卡优先级高
						composeEnvironmentItem.swichCurrentItem(frontItem.getID());
					}
				}
				else if (frontItem.getStateObject() != null && backItem.getStateObject() == null)
				{
					// 只有前卡状态不为空
					composeEnvironmentItem.swichCurrentItem(frontItem.getID());
				}
				else if (frontItem.getStateObject() == null && backItem.getStateObject() != null)
				{
					// 只有后卡状态不为空
					composeEnvironmentItem.swichCurrentItem(backItem.getID());
				}
				else
				{
					// 两卡状态均为空，比较报警状态
					processComposeEIAlarmValues (current, eventComponentID);
				}
			}
			else
			{
				if (frontItem != null)
				{
					// 只有前卡，切换到前卡
					composeEnvironmentItem.swichCurrentItem(frontItem.getID());
				}
				else if (backItem != null)
				{
					// 只有后卡，切换到后卡
					composeEnvironmentItem.swichCurrentItem(backItem.getID());
				}
			}
		}
		else
		{
			return;
		}
	}
	
	/**
	 * Same selection rules as processDoubleCardAlarmValues. Ties favour the front item, and with
	 * no alarms on either side, the item named by the event ID becomes current.
	 */
	protected synchronized void processComposeEIAlarmValues ( DevicePanelItem current, String eventComponentID)
	{
		if (current instanceof ComposeEnvironmentItem)
		{
			ComposeEnvironmentItem composeEnvironmentItem = (ComposeEnvironmentItem)current;
			EnvironmentItem frontItem = composeEnvironmentItem.getFrontEnvironmentItem ();
			EnvironmentItem backItem = composeEnvironmentItem.getBackEnvironmentItem ();
			if (alarmAndStateCompare == null)
			{
				return;
			}
			
			if (frontItem != null && backItem != null)
			{
				if (frontItem.getAlarmObject() != null && backItem.getAlarmObject() != null)
				{
					// 两子环境量报警均不为空
					if (alarmAndStateCompare.compareAlarm(frontItem.getAlarmObject(), backItem.getAlarmObject()) > 0)
					{
						// 后卡优先级高
						composeEnvironmentItem.swichCurrentItem(backItem.getID());
					}
					else
					{
						// 前卡优先级高
						composeEnvironmentItem.swichCurrentItem(frontItem.getID());
					}
				}
				else if (frontItem.getAlarmObject() != null && backItem.getAlarmObject() == null)
				{
					// 前卡报警不为空
					composeEnvironmentItem.swichCurrentItem(frontItem.getID());
				}
				else if (frontItem.getAlarmObject() == null && backItem.getAlarmObject() != null)
				{
					// 后卡报警不为空
					composeEnvironmentItem.swichCurrentItem(backItem.getID());
				}
				else
				{
					if ((frontItem.getID().compareTo(eventComponentID) == 0 || backItem.getID().compareTo(eventComponentID) == 0)
							&& composeEnvironmentItem.getCurrentEnvironmentItemID().compareTo(eventComponentID) != 0)
					{
						// ID相等且currentCardID不对应，使currentCardID切换到eventComponentID对应的卡
						composeEnvironmentItem.swichCurrentItem(eventComponentID);
					}
				}
			}
			else
			{
				if (frontItem != null)
				{
					// 只有前卡，切换到前卡
					composeEnvironmentItem.swichCurrentItem(frontItem.getID());
				}
				else if (backItem != null)
				{
					// 只有后卡，切换到后卡
					composeEnvironmentItem.swichCurrentItem(backItem.getID());
				}
			}
		}
		else
		{
			return;
		}
	}

	/**
	 * 增加组件。
	 * @param parentID：string类型的父节点ID。
	 * @param componentData:ComponentData 实际的部件数据。
	 * @param index: int类型的部件的位置索引。
	 */
	protected void addComponent (String parentID, ComponentData componentData, int index)
	{
		// Adds only into an existing placeholder. The parent must be found and must not be the
		// root. The index must be within its children, and the child at that index must hold an
		// EmptyComponent.
		traceMessage ("SourceChangeHandler:addComponent()", "start adding.. parentID=" + parentID + ", index=" + index);
		DefaultMutableTreeNode parentTreeNode = findTreeNode (parentID);
		if (parentTreeNode == null || parentTreeNode == getRoot ())
		{
			traceMessage ("SourceChangeHandler:addComponent()", "Can not find parentTreeNode with id of " + parentID);
			return;
		}

		if (index < 0 || index >= parentTreeNode.getChildCount ())
		{
			traceMessage ("SourceChangeHandler:addComponent()", "The child index of '" + index + "' is out of bounds");
			return;
		}

		DefaultMutableTreeNode childTreeNode = (DefaultMutableTreeNode) parentTreeNode.getChildAt (index);
		EmptyComponent component = null;
		if (! (childTreeNode.getUserObject () instanceof EmptyComponent))
		{
			traceMessage ("SourceChangeHandler:addComponent()", "The position is not empty and can not add a new component");
			return;
		}
		else
		{
			component = (EmptyComponent) childTreeNode.getUserObject ();
		}

		DevicePanelComponent parent = (DevicePanelComponent) parentTreeNode.getUserObject ();

		// The parent's component type supplies one position type per child slot, and index selects
		// the slot being filled.
		ComponentType parentComponentType = configureUtilities.getComponentType (parent.getType ());
		ChildPositionType [] childPositionTypes = parentComponentType.getChildPositionTypes ();
		try
		{
			// The factory method is chosen by the parent's class. Any parent that is not a Frame,
			// Shelf, Card or BuckledCard is traced, and nothing is added.
			if (parent instanceof Frame)
			{ //添加的是相当于盒式交换机上面的一个槽位
				ModelFactory.establishEnvironmentItemAndShelf (parentTreeNode, componentData, childPositionTypes [index], index, configureUtilities);
			}
			else if (parent instanceof Shelf)
			{ //添加的是一个或者多个槽位
				ModelFactory.establishCardAndPort (parentTreeNode, componentData, childPositionTypes [index], index, configureUtilities);
			}
			else if (parent instanceof Card)
			{ //子部件需要插卡 
				ModelFactory.establishBuckledCardAndPort (parentTreeNode, componentData, childPositionTypes [index], index, configureUtilities);
			}
			else if (parent instanceof BuckledCard)
			{ //添加的是端口
				ModelFactory.establishPort (parentTreeNode, componentData, childPositionTypes [index], index, configureUtilities);
			}
			else
			{
				DebugTracer.trace ("IVDevicePanel: Add component returned: component is " + parent);
				return;
			}

			// Reads back the same child node, so this relies on the factory storing the new
			// component in the node at index.
			DevicePanelComponent addedComponent = (DevicePanelComponent) childTreeNode.getUserObject ();
			// Inherits the parent's behind and facility flags. For a shelf, the behind flag is
			// then overwritten by whether the index falls in the back group.
			addedComponent.setBehindEnabled (parent.getBehindEnabled ());
			addedComponent.setIsFacility (parent.isIsFacility ());
			int x = parent.getStartX ();
			int y = parent.getStartY ();
			if (parent instanceof Shelf)
			{
				Shelf shelf = (Shelf) parent;
				addedComponent.setBehindEnabled (index >= shelf.getFrontChildCount ());
				// Back slots of a non-facility shelf are laid out from (0, 0) instead of the
				// shelf's start point.
				if (index >= shelf.getFrontChildCount () && (! shelf.isIsFacility ()))
				{ //背插槽
					x = 0;
					y = 0;
				}
			}
			// Under a card that occupies two slots, children start one parent width to the left.
			// For example, start x 200 and width 40 give x 160.
			if (parent instanceof Card && ((Card)parent).getOccupiedTwoSlots ())
			{
				x = x - parent.getWidth ();
			}	

			addedComponent.adjustToAbsaluteCordination (x, y);
			// 为addedComponent赋值跳转页号和当前页号
			addedComponent.setBelongingPageIndex(component.getBelongingPageIndex());
			addedComponent.setCurrentPageIndex(component.getCurrentPageIndex());
			
			fireComponentAddedEvent (addedComponent, component);
		}
		catch (DataNotValidException de)
		{
			// Strips whatever the factory built under the child node, then puts the original
			// placeholder back so the slot returns to its earlier state.
			destroyTreeNode (childTreeNode); //如果数据不合法销毁掉不合法的数据
			childTreeNode.setUserObject (component);
			DebugTracer.trace (de);
		}
	}

	/**
	 * 移出指定的组件。
	 * @param treeNode：实际的部件树节点。
	 * @param component: 要删除的部件。
	 */
	protected void removeComponet (DefaultMutableTreeNode treeNode, DevicePanelComponent component) throws DataNotValidException
	{
		// The index is read before the node is destroyed, while the node is still attached to its
		// parent.
		DefaultMutableTreeNode parentTreeNode = (DefaultMutableTreeNode) treeNode.getParent ();
		DevicePanelComponent parent = (DevicePanelComponent) parentTreeNode.getUserObject ();
		int index = parentTreeNode.getIndex (treeNode);

		ComponentType parentComponentType = configureUtilities.getComponentType (parent.getType ());
		ChildPositionType [] childPositionTypes = parentComponentType.getChildPositionTypes ();

		destroyTreeNode (treeNode); //销毁树节点
		if (! component.isIsFacility () && component instanceof Shelf)
		{
			// destroyTreeNode cleared this binding, so a non-facility shelf is re-bound to its old
			// node here.
			component.setRelatedTreeNode (treeNode); //删除框后仍然需要使用绑定过的treeNode
		}
		
		// Rebuilds a placeholder at the same index; it is then read back from the same node
		// object.
		ModelFactory.createEmptyComponent (parentTreeNode, childPositionTypes [index], index); //重新创建空闲部件
		EmptyComponent newComponent = (EmptyComponent) treeNode.getUserObject ();
		
		int x = parent.getStartX ();
		int y = parent.getStartY ();
		int parentFrontChildCount = 0;
		if (parent instanceof Shelf)
		{
			Shelf shelf = (Shelf) parent;
			parentFrontChildCount = shelf.getFrontChildCount();
			if (index >= shelf.getFrontChildCount () && (! shelf.isIsFacility ()))
			{ //背插槽
				x = 0;
				y = 0;
			}
		}

		/*
		 * Card occupies two slots: the previous position is freed as well,
		 * unless the removed index is the first of the front or back group.
		 */
		if (component instanceof Card && ((Card)component).getOccupiedTwoSlots ())
		{
			// For example, with 8 front slots, index 8 is the first back slot, so no extra slot is
			// freed; index 5 also frees index 4.
			if (index != 0 && index != parentFrontChildCount)
			{
				ModelFactory.createEmptyComponent (parentTreeNode, childPositionTypes [index - 1], index - 1);
				EmptyComponent addedComponent = (EmptyComponent) ((DefaultMutableTreeNode) parentTreeNode.getChildAt (index - 1)).getUserObject ();
				// This extra placeholder uses x and y before the two-slot-parent shift below is
				// applied.
				addedComponent.adjustToAbsaluteCordination (x, y);
				// 初始化新添加的EmptyComponent的分页信息
				addedComponent.setBelongingPageIndex(component.getBelongingPageIndex());
				addedComponent.setCurrentPageIndex(component.getCurrentPageIndex());
			}
		}

		if (parent instanceof Card && ((Card)parent).getOccupiedTwoSlots ())
		{
			x = x - parent.getWidth ();
		}
			
		newComponent.adjustToAbsaluteCordination (x, y);
		
		// 初始化新添加的EmptyComponent的分页信息
		newComponent.setBelongingPageIndex(component.getBelongingPageIndex());
		newComponent.setCurrentPageIndex(component.getCurrentPageIndex());
		
		// Listeners get the removed component and the placeholder that now fills its slot.
		fireComponentRemovedEvent (component, newComponent);
	}

	/**
	 * Adapts data source callbacks to the model's processing methods. State and alarm notices
	 * share processStateAlarmValues and differ only in the flag.
	 */
	private class SourceChangeHandler implements SourceChangeListener
	{
		public void stateChanged (String [] itemIDs, int [] values)
		{
			processStateAlarmValues (itemIDs, values, true);
		}
		public void progressChanged (String [] itemIDs, double [] values, Color color)
		{
			processProgressChange (itemIDs, values, color);
		}
		public void alarmChanged (String [] itemIDs, int [] values)
		{
			processStateAlarmValues (itemIDs, values, false);
		}

		/**
		 * 增加组件。
		 * @param parentID：string类型的父节点ID。
		 * @param componentData:ComponentData 实际的部件数据。
		 * @param index: int类型的部件的位置索引。
		 */
		public void componentAdded (String parentID, ComponentData componentData, int index)
		{
			addComponent (parentID, componentData, index);
		}
		public void temperatureChanged (String [] itemIDs, int [] values)
		{
			processTemperatureValues (itemIDs, values);
		}

		/**
		 * 移出指定的组件。
		 * @param String componentID:要移出组件的ID。
		 */
		public void componentRemoved (String componentID)
		{
			// Refuses the root, a slot that is already a placeholder, and Frame components. Any
			// exception raised during removal is traced and not passed back to the data source.
			traceMessage ("SourceChangeHandler:componentRemoved()", "start removing, componentID=" + componentID);
			DefaultMutableTreeNode treeNode = findTreeNode (componentID);
			if (treeNode == null || treeNode == getRoot ())
			{
				traceMessage ("SourceChangeHandler:componentRemoved()", "Can not find parentTreeNode with id of " + componentID);
				return;
			}

			if (treeNode.getUserObject () instanceof EmptyComponent)
			{
				traceMessage ("SourceChangeHandler:componentRemoved()", "Already is empty component.");
				return;
			}

			DevicePanelComponent component = (DevicePanelComponent) treeNode.getUserObject ();
			if (component instanceof Frame)
			{
				traceMessage ("SourceChangeHandler:componentRemoved()", "Frame can not be removed. ");
				return;
			}

			try
			{
				removeComponet (treeNode, component);
			}
			catch (Exception e)
			{
				DebugTracer.trace (e);
			}
		}
	}

	/**
	 * Uses the model's class name as the trace source, so every message from this class shares one
	 * tag.
	 */
	private static void traceMessage (String functionName, String message)
	{
		DebugTracer.trace (1, (devicePanelTreeModelClass == null ? (devicePanelTreeModelClass = loadClass ("com.huawei.iview.templates.devicepanel.model.DevicePanelTreeModel")) : devicePanelTreeModelClass).getName (), functionName, message);
	}

	/**
	 * Matches a node's component by ID for searchTreeNode. compareTo returns only 0 or -1, so only
	 * equality is meaningful, and a null user object never matches. Within this file, the name
	 * hides java.util.Comparator.
	 */
	private static class Comparator implements Comparable
	{
		private String id = null;
		public void setID (String id)
		{
			this.id = id;
		}

		public int compareTo (Object o)
		{
			DevicePanelComponent component = (DevicePanelComponent) o;
			if (component != null && compareID (component.getID ()))
			{
				return 0;
			}
			return - 1;
		}
		/**
		 * 压缩式双卡ID的特殊处理：
		 * 由于在主备倒换判断的时候，发现获取的i_node->id和双卡的ID是不一样的，因为双卡的ID是前槽位ID+"+"+后槽位ID。
		 * 另一方面当模板是模板一的时候，双卡的ID又和前槽位的ID或者后槽位的ID相同。因此这里需要做出特殊的比较处理。
		 * @param destinationID
		 * @return boolean true为比较相等，false为比较的不等
		 */
		private boolean compareID (String destinationID)
		{
			boolean result = false;
			int index_id = id.indexOf ("+");
			int index_dID = destinationID.indexOf ("+");
			if ((index_id != - 1 || index_dID != - 1) && ! (index_id != - 1 && index_dID != - 1))
			{ //只有一个是双卡
				if (index_dID != - 1)
				{ //传入的是双卡的ID
					String frontID = destinationID.substring (0, index_dID);
					String backID = destinationID.substring (index_dID + 1);

					if (frontID.equals (id) || backID.equals (id))
					{
						result = true;
					}
				}
				else
				{ //this是双卡的ID
					String frontID = id.substring (0, index_id);
					String backID = id.substring (index_id + 1);

					if (destinationID.equals (frontID) || destinationID.equals (backID))
					{
						result = true;
					}
				}
			}
			else
			{
				result = destinationID.equals (id);
			}

			return result;
		}
	}
	
	/**
	 * Listener and class keys, each filled by loadClass on first use and then shared by every
	 * instance.
	 */
	static Class devicePanelTreeModelClass;
	static Class emulationalListenerClass;
	static Class modelChangeListenerClass;
	static Class modelRefreshListenerClass;

	/**
	 * 测试双卡状态和报警联动接口方法。
	 * @param current
	 * @param eventComponentID
	 */
	public void testProcessDoubleCardAlarmValues (DevicePanelItem current, String eventComponentID)
	{
		processDoubleCardAlarmValues(current, eventComponentID);
	}
	
	/**
	 * 测试双卡状态和报警联动接口方法。
	 * @param current
	 * @param eventComponentID
	 */
	public void testProcessDoubleCardStateAlarmValues (DevicePanelItem current, String eventComponentID)
	{
		processDoubleCardStateValues(current, eventComponentID);
	}
	
	/**
	 * 判断指定的状态后，是否不用报警。
	 * @param state
	 * @return
	 */
	private boolean isWithOutAlarm (int state)
	{
		// Returns false when there is no configuration or no without-alarm set, so the alarm code
		// is then looked up as usual.
		if (configureUtilities == null || configureUtilities.getWithoutAlarmValues () == null)
		{
			return false;
		}
			
		// The int code is boxed to an Integer, so contains matches by value.
		return configureUtilities.getWithoutAlarmValues().contains (new Integer(state));
	}

	static Class loadClass (String s)
	{
		try
		{
			// A missing class is rethrown as NoClassDefFoundError with the same message, so
			// callers need no checked-exception handling.
			return Class.forName (s);
		}
		catch (ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError (classnotfoundexception.getMessage ());
		}
	}
}
