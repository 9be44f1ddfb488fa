package com.huawei.iview.templates.tree;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 *  This is the default handler for all tree related events
 */

public class DefaultTreeEventHandler implements ITreeEventHandler
{
	/** Instance of the resource bundle to be used to get language specific captions*/
	private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.templates.tree.TreeResource");

	/** popup menu to display context sensitive menu options */
	protected JPopupMenu popupMenu = null;

	/** timer which will be used in locating nodes by their first character. */
	protected Timer timer = null;

	/**Timer delay to find a node by first character*/
	protected static final int TIMER_DELAY = 100;

	/** this stores the character combination*/
	protected String keyPressed = "";

	/**
	 * Owning tree. Several handlers below dereference it without a null check.
	 */
	protected TreeTemplate tree=null;
	
	/** Sort menu item */
	protected JMenuItem sort=null;

	/** Unsort menu item */
	protected JMenuItem unsort=null;

	/** Constructor - initializes the DefaultTreeEventHandler object with given tree
	 * @param tree reference to the JTree for which this will act as the event handler */
	public DefaultTreeEventHandler(TreeTemplate tree)
	{
		// installPopupMenu assigns the sort and unsort fields. displayPopupMenu depends on them
		// being set.
		setHandlerOwner(tree);
		installPopupMenu();
	}

	/** Set the tree whose event handler this will be
	 * @param tree the target JTree */
	private void setHandlerOwner(TreeTemplate tree)
	{
		this.tree=tree;
	}

	/** Method invoked to facilitate user specific actions on the receipt
	 * of tree selection events
	 * @param e the selection event */
	public void treeSelectionAction(TreeSelectionEvent e)
	{}

	/** Method invoked to facilitate user specific actions on the receipt
	 * of tree will expand events
	 * @param e the exp event */
	public void treeWillExpandAction(TreeExpansionEvent e)
	{}
	
	/** Method invoked to facilitate user specific actions on the receipt
	 * of tree mouse entered  events
	 * @param e the mouse entered event */
	public void mouseEnteredAction(MouseEvent e)
	{}

	/** Method invoked to facilitate user specific actions on the receipt
	 * of tree mouse pressed events
	 * @param e the mouse pressed event */
	public void mousePressedAction(MouseEvent e)
	{}

	/** Action performed after receipt of first letter to identify a node*/
	public void timerActionPerformed()
	{
		// Runs on the java.util.Timer background thread, not the Swing event thread.
		setKeySelectedRow();
		//reset the character combination string and stop the timer
    keyPressed="";
		timer.cancel();
		timer=null;
	}

	/**
	 * Method invoked to identify a node on the tree beginning with a certain
	 * character combination. Each key press schedules a timer task which, after
	 * TIMER_DELAY, selects the first row matching the characters collected so far.
	 * @param e key event
	 * @see #setKeySelectedRow
	 * @see #timerActionPerformed
	 */
	public void keyAction(KeyEvent e)
	{
		// Every key press schedules its own task. Each task runs about TIMER_DELAY ms later and
		// searches with whatever characters have been collected by then.
		final TimerTask task=new TimerTask()
		{
			public void run()
			{
				timerActionPerformed();
			}
		};

		// The Timer is created on the first key press after a search. The later presses before
		// the search reuse this same instance.
		if(timer==null)
		{
			timer=new Timer();
			timer.schedule(task,TIMER_DELAY);
			keyPressed+=e.getKeyChar();
		}
		else
		{
			timer.schedule(task,TIMER_DELAY);
			keyPressed+=e.getKeyChar();
		}
	}
	
	/** Select the first row that begins with the selected key.
	 * The search begins from the next row of the currently selected row. */
	private void setKeySelectedRow()
	{
		String keyData=keyPressed;

		if(tree!=null){
			int rowCount=tree.getRowCount();
			String name;

			/** Starting from the row after the currently selected row row, look for
			  a TreePath that begins with the keystroke, and stop at the first match*/
			for(int i=1;i<=rowCount;i++)
			{
				// The scan wraps around from the row after the current selection and ends with the
				// selected row itself. With 5 rows and row 3 selected, it checks rows 4, 0, 1, 2, 3.
				// With no selection (-1), it checks rows 0 to rowCount-1.
				int row = (i+tree.getMaxSelectionRow())%rowCount;
				// The last path component must be a DefaultMutableTreeNode. Matching is a
				// case-insensitive prefix test.
				name=((DefaultMutableTreeNode)tree.getPathForRow(row).getLastPathComponent()).toString().toLowerCase();
				if(name.startsWith(keyData.toLowerCase()))
				{
					tree.setSelectionRow(row);
					break;
				}
			}//for
		} 
	}//setKeySelectedRow()

	/** Method invoked to facilitate user specific actions on the receipt of
	 * tree mouse released events.
	 * @param e the mouse released event */
	public void mouseReleasedAction(MouseEvent e)
	{
		// Check whether the row under the mouse is already part of the selection
		boolean is=false;
		// Null when nothing is selected.
		int selRows[] = tree.getSelectionRows();
		int row = tree.getRowForLocation(e.getX(),e.getY());
		
		if(selRows!=null)
		{for (int i = 0; i < selRows.length; i++)
		{if (row == selRows[i])
			{is=true;
				break;}
		}
		}

		// A click outside the current selection replaces it with the clicked row. A click inside
		// keeps a multi-selection, so popup actions apply to all selected rows.
		if ((!is) || (selRows==null)) tree.setSelectionRow(row);  // select the row under the mouse if it is not selected yet
		
		// Popups open only on release, because mousePressedAction is empty.
		if(e.isPopupTrigger())
			displayPopupMenu(e);
	}

	/** Method invoked to facilitate user specific actions on the receipt of
	 * tree mouse click events
	 * @param e the mouse click event */
	public void mouseClickedAction(MouseEvent e)
	{
		if(e.getClickCount()==2)
			doubleClickAction(e);
	}

	/** Method invoked to facilitate user specific actions on the receipt of
	 * tree mouse double click events
	 * @param e the mouse double clicked event */
	public void doubleClickAction(MouseEvent e)
	{}
	
	/** Display context sensitive popup menu options
	 * The menus items will be grayed or enabled based on certain criteria.
	 * @param e The mouse event
	 */
	public void displayPopupMenu(MouseEvent e)
	{
		// Disabilito/Abilito le voci di ordinamento del menu
		if ((tree.getModel() instanceof SortableDefaultTreeModel)) {
			// Sorting needs SortableDefaultTreeModel. With any other model, the casts in
			// sortActionPerformed and unsortActionPerformed would fail.
			sort.setEnabled(true);
			unsort.setEnabled(true);
		}
		else {
			sort.setEnabled(false);
			unsort.setEnabled(false);
		}
		popupMenu.show(e.getComponent(),e.getX(),e.getY());
	}
	
	/** Create new JPopupMenus */
	public void installPopupMenu()
	{
		popupMenu = new JPopupMenu();
		JMenuItem item=null;

		// All captions come from the TreeResource bundle. A missing key makes getString throw
		// MissingResourceException.
		item=new JMenuItem(res.getString("EXPAND_ALL"));
		item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				expandAllActionPerformed();
			}
		});
		popupMenu.add(item);

		item=new JMenuItem(res.getString("COLLAPSE_ALL"));

		item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				collapseAllActionPerformed();
			}
		});
		popupMenu.add(item);

		// Definisco gli elementi di sort e unsort
		sort=new JMenuItem(res.getString("SORT"));
		sort.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				sortActionPerformed();
			}
		});
		popupMenu.add(sort);

		unsort=new JMenuItem(res.getString("UNSORT"));
		unsort.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				unsortActionPerformed();
			}
		});
		popupMenu.add(unsort);

		
		item=new JMenuItem(res.getString("ADD_NODE"));
		item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				addActionPerformed();
			}
		});
		popupMenu.add(item);

		item=new JMenuItem(res.getString("REMOVE_NODE"));
		item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				removeActionPerformed();
			}
		});
		popupMenu.add(item);
		
		item=new JMenuItem(res.getString("SEARCH"));
		item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				searchActionPerformed();
			}

		});
		popupMenu.add(item);

		item=new JMenuItem(res.getString("COPY"));
		item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				copyActionPerformed();
			}

		});
		popupMenu.add(item);

		item=new JMenuItem(res.getString("CUT"));
		item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cutActionPerformed();
			}
		});
		popupMenu.add(item);

		item=new JMenuItem(res.getString("PASTE"));
		item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				pasteActionPerformed();
			}
		});
		popupMenu.add(item);
	}//installPopupMenu()

	/** Expand all nodes of the tree */
	public void expandAllActionPerformed()
	{
		if(tree!=null)
			tree.expandAllNodes();
	}

	/** Collapse all nodes in the tree */
	public void collapseAllActionPerformed()
	{
		if(tree!=null)
			tree.collapseAllNodes();
	}

	//	Setto l'ordinamento della gerarchia ed effettuo l'ordinamento
	public void sortActionPerformed() {
		try {
			SortableDefaultTreeModel model=(SortableDefaultTreeModel)tree.getModel();
			// Each sort installs a new DefaultSortHelper and forces ascending order, replacing any
			// helper or order set earlier.
			model.setSortHelper(new DefaultSortHelper());
			model.setOrder(true);
			// Null with an empty selection. The NullPointerException thrown at sel.length is
			// caught below, traced, and the sort is skipped.
			TreePath sel[]=tree.getSelectionPaths();
			for(int i=0;i<sel.length;i++)
				model.sort((DefaultMutableTreeNode)sel[i].getLastPathComponent());
			// Refreshes the tree's UI after its children have been reordered.
			tree.updateUI();
		}
		catch(NullPointerException ne_e)
		{
			DebugTracer.trace(DebugTracer.WARNING_TRACE,"DefaultTreeEventHandler","sortActionPerformed","TreePaths are not selected"+ne_e);
		}
		catch(ClassCastException ne_es)
		{
			DebugTracer.trace(DebugTracer.WARNING_TRACE,"DefaultTreeEventHandler","sortActionPerformed","This model doesn't support sort action!!"+ne_es);
		}
	}
	
	//							Rimuove l'ordinamento della gerarchia
	public void unsortActionPerformed() {
		try {
			// Throws ClassCastException for other models. It is caught and traced below.
			SortableDefaultTreeModel model=(SortableDefaultTreeModel)tree.getModel();
			TreePath sel[]=tree.getSelectionPaths();
			for(int i=0;i<sel.length;i++)
				model.unsort((DefaultMutableTreeNode)sel[i].getLastPathComponent());
			tree.updateUI();
		}
		catch(NullPointerException ne_e)
		{
			DebugTracer.trace(DebugTracer.WARNING_TRACE,"DefaultTreeEventHandler","unsortActionPerformed","TreePaths are not selected"+ne_e);
		}
		catch(ClassCastException ne_es)
		{
			DebugTracer.trace(DebugTracer.WARNING_TRACE,"DefaultTreeEventHandler","unsortActionPerformed","This model doesn't support sort action!!");
		}
	}

	/** Initiated when a node is to be added to the tree. The name of the
	 * node to be added is got from the user.
	 */
	public void addActionPerformed()
	{
		try
		{
			String nodeName;
			nodeName=OptionPane.showInputDialog(res.getString("Node_Name"));
			// Any NullPointerException raised while adding is traced at level 3, and no node is
			// added.
			tree.addObject(nodeName);
		}
		catch(NullPointerException ne_e)
		{
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,"DefaultTreeEventHandler","addActionPerformed","Node is not selected"+ne_e);
		}
	}

	/**
	 *  Initiated when a node is to be removed from the tree.
	 *  A NullPointerException or IllegalArgumentException raised while removing
	 *  is caught and traced.
	 */
	public void removeActionPerformed()
	{
		try
		{
			tree.removeCurrentNode();
		}
		catch (NullPointerException ne_e)
		{
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,"DefaultTreeEventHandler","removeActionPerformed",ne_e.toString());
		}
		catch(IllegalArgumentException ne_i)
		{
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,"DefaultTreeEventHandler","removeActionPerformed", ne_i.toString());
		}
	}

	/** Asks the user for a node name and searches the tree for it */
	public void searchActionPerformed()
	{
		String data = OptionPane.showInputDialog(res.getString("SEARCH_FOR"));
		DefaultSearchHelper dsh=new DefaultSearchHelper();
		// No exceptions are caught here, so whatever searchTreeNode throws reaches the caller.
		tree.searchTreeNode(data,true,dsh);
	}

	/**
	 * Initiated when nodes are to be copied.
	 */
	public void copyActionPerformed()
	{
		try
		{
			tree.copyTreeNode();
		}
		catch (NullPointerException ne_e)
		{
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,"DefaultTreeEventHandler","copyActionPerformed","Nodes are not selected for copy"+ne_e);
		}
	}

	/**
	 *  Initiated when nodes are to be cut from the tree to be pasted as child of some other
	 *  node.
	 */
	public void cutActionPerformed()
	{
		try
		{
			tree.cutTreeNode();
		}
		catch(NullPointerException ne_e)
		{
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,"DefaultTreeEventHandler","cutActionPerformed","Nodes are not selected for cut/copy"+ne_e);
		}
		catch(IllegalArgumentException ia_e)
		{
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,"DefaultTreeEventHandler","cutActionPerformed","Node not present in the model"+ ia_e);
			// Traced and then rethrown, unlike the NullPointerException above, which is swallowed.
			throw ia_e;
		}
	}

	/**
	 *  Initiated when nodes are to be pasted as child of the selected node.
	 *  Nothing is pasted if the selected node does not allow children.
	 */
	public void pasteActionPerformed()
	{
		try{
			// With no selection, getSelectionPath returns null and the resulting exception is
			// traced. A selected node that does not allow children makes paste do nothing. The
			// reflection exceptions caught below are the checked exceptions declared by
			// pasteTreeNode.
			if((((DefaultMutableTreeNode)tree.getSelectionPath().getLastPathComponent()).getAllowsChildren()))
				tree.pasteTreeNode();
		}
		catch(NullPointerException ne_e)
		{
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,"DefaultTreeEventHandler","pasteActionPerformed",ne_e.toString());
		}
		catch(NoSuchMethodException nm_e)
		{
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,"DefaultTreeEventHandler","pasteActionPerformed",nm_e.toString());
		}
		catch(IllegalAccessException ie_e)
		{
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,"DefaultTreeEventHandler","pasteActionPerformed",ie_e.toString());
		}
		catch(InvocationTargetException ite_e)
		{
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,"DefaultTreeEventHandler","pasteActionPerformed",ite_e.toString());
		}
	}

}//class DefaultTreeEventHandler
