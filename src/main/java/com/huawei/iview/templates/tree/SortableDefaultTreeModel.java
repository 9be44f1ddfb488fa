package com.huawei.iview.templates.tree;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
* Extend the implementation of the javax.swing.tree.DefaultTreeModel.java
* class to support sorting of its nodes.
* The client program can provide a ISortHelper, which defines the way as which
* the sorting of the nodes is to be done.
* The package provides a default implementation of the sort, defined in
* com.huawei.iview.templates.tree.DefaultSortHelper.java class.
* The client program can define its own custom sorting helper classes by implementing
* the ISortHelper interface.
*
* @see com.huawei.iview.templates.tree.ISortHelper
* @see com.huawei.iview.templates.tree.DefaultSortHelper
*/
public class SortableDefaultTreeModel extends DefaultTreeModel
{
	/**
	* The object which encapsulates the sorting logic.
	*/
	protected ISortHelper sortHelper;

	/**
	* To specify the order in which sorting of the nodes and their children is taking place.
	*/
	protected boolean ascendingOrder;

	/**
	* Stores the current order in which the children of the root node or any of the node
	* is showed.
	*/
	protected ArrayList sortOrder;

	/**
	* Stores the children of particular node and the order in which these children are
	* showed at present.
	* Children of a node are sorted only when its sort() method is called.
	* In the absence of explicit sort() call, the children are returned in the
	* order in which they are added to it.
	*
	* @see #sort
	*/
	protected Hashtable sortedOrder;

	/**
	* Constructs an empty DefaultTreeModel object with just a root node.
	*
	*/
	public SortableDefaultTreeModel()
	{
		super(new DefaultMutableTreeNode());
		sortHelper = new DefaultSortHelper();
		// Starts descending; setOrder(true) must be called before sort() for ascending order.
		ascendingOrder = false;
		// Scratch reference that every sort and lookup overwrites with the list last used. It
		// aliases the map entry, so changes made through it change that parent's stored order.
		sortOrder = new ArrayList();
		// Maps a parent node to an ArrayList of Integer. List position is the shown position, and
		// the value is that child's index in insertion order. Example: [2,0,1] shows raw children
		// A,B,C as C,A,B. A parent with no entry shows insertion order.
		sortedOrder = new Hashtable();
	}

	/**
	* Constructs a SortableDefaultTreeModel with root as the root node.
	*
	* @param root the root node for this tree model
	*/
	public SortableDefaultTreeModel(TreeNode root)
	{
		super(root);
		sortHelper = new DefaultSortHelper();
		ascendingOrder = false;
		sortOrder = new ArrayList();
		sortedOrder = new Hashtable();
	}

	/**
	* Constructs a DefaultTreeModel with root as the root node
	* and asksAllowsChildren as the flag for whether the node asks
	* its parent whether it can have children.
	*
	* @param root the root node for this tree model
	* @param asksAllowsChildren flag for whether this tree model
	*                           asks the parent if it is a leaf
	*
	*/
	public SortableDefaultTreeModel(TreeNode root, boolean asksAllowsChildren)
	{
		super(root, asksAllowsChildren);
		sortHelper = new DefaultSortHelper();
		ascendingOrder = false;
		sortOrder = new ArrayList();
		sortedOrder = new Hashtable();
	}

	/**
	* Explicitly sets the helper class whose sort() method is called to sort the nodes.
	*
	* @param sortHelper few methods of this helper are invoked to sort the nodes during sort().
	*
	* @see #sort
	* @see com.huawei.iview.templates.tree.ISortHelper
	*/
	public void setSortHelper(ISortHelper sortHelper)
	{
		this.sortHelper = sortHelper;
	}

	/**
	* Returns the sort helper used.
	*
	* @return the sort helper
	*
	* @see com.huawei.iview.templates.tree.ISortHelper
	*/
	public ISortHelper getSortHelper()
	{
		return sortHelper;
	}

	/**
	* Sets the order in which the nodes in the model needs to be sorted, along with its children.
	*
	* @param ascendingOrder true : ascending order - "A" to "Z"
	*                       false: descending order - "Z" to "A"
	* @see #sort
	*/
	public void setOrder(boolean ascendingOrder)
	{
		this.ascendingOrder = ascendingOrder;
	}

	/**
	* Returns the order in which the manager sorts the nodes.
	*
	* @return true if accending order else false
	*/
	public boolean getOrder()
	{
		return ascendingOrder;
	}

	/**
	* Sorts the children of the node, recursing into every non-leaf child.
	* Calling sort with the root node sorts the entire tree; passing a subtree
	* root node sorts that subtree.
	*
	* @param parentNode the parent node of the children being sorted
	*/
	public void sort(DefaultMutableTreeNode parentNode)
	{
		// Children must be DefaultMutableTreeNode instances, or the casts below throw
		// ClassCastException. Subtrees are sorted before their parent.
		int numberOfChildren = getChildCount(parentNode);
		Object[] children = new Object[numberOfChildren];
		for(int counter = 0; counter < numberOfChildren; counter++)
		{
			// super.getChild reads insertion order, so the helper receives the raw children and
			// its result indexes into that order.
			children[counter] = super.getChild(parentNode, counter);
			if(!((DefaultMutableTreeNode)children[counter]).isLeaf())
			{
				sort((DefaultMutableTreeNode)children[counter]);
			}
		}
		// With no helper the recursion still runs but nothing is recorded, so orders stored
		// earlier stay in place.
		if(sortHelper != null)
		{
			sortOrder = sortHelper.getSortedNodes(children, ascendingOrder);
			// Re-sorting replaces the parent's previous entry, and a parent with no children gets
			// an empty list.
			sortedOrder.put(parentNode, sortOrder);
		}
	}

	/**
	* Removes the sort order of the node and its descendants, so that the children
	* are returned in the order in which they were added to their parent.
	*
	*/
	public void unsort(DefaultMutableTreeNode parentNode)
	{
		// Descendants are cleared first, and removing a parent that has no entry changes nothing.
		int childCount = getChildCount(parentNode);
		Object[] child = new Object[childCount];

		for(int childCounter = 0; childCounter < childCount; childCounter++)
		{
          child[childCounter] = super.getChild(parentNode, childCounter);
		  if(! ((DefaultMutableTreeNode)child[childCounter]).isLeaf())
		  {
			unsort((DefaultMutableTreeNode)child[childCounter]);
		  }
		}
		if(!sortedOrder.isEmpty())
		{
           sortedOrder.remove(parentNode);
		}
	}

	/**
	* Returns the index of child in parent, as shown in the current sort order.
	*
	* @param parent a node in the tree, obtained from this data source
	* @return the index of child in parent
	*/
	public int getIndexOfChild(Object parent, Object child)
	{
		int index = -1;

		if(!sortedOrder.isEmpty())
		{
			// Position in insertion order, or -1 if child is not under parent.
			int indx = super.getIndexOfChild(parent, child);

			Object obj = sortedOrder.get(parent);
			if(obj != null)
			{
				sortOrder = (ArrayList)obj;

				int sortOrderSize = sortOrder.size();
				// Reverse lookup: with [2,0,1], raw index 0 sits at shown position 1. If the raw
				// index is absent, -1 is returned.
				for(int counter = 0; counter < sortOrderSize; counter++)
				{
					if(((Integer)sortOrder.get(counter)).intValue() == indx)
					{
						index = counter;
						break;
					}
				}
			}
			else
			{
				index = super.getIndexOfChild(parent, child);
			}
		}
		else
		{
			index = super.getIndexOfChild(parent, child);
		}
		return index;
	}

	/**
	* Returns the child of parent at index in parent's child array.
	*
	* @param parent a node in the tree, obtained from this data source
	* @return the child of parent at index in parent's child array
	*/
	public Object getChild(Object parent, int index)
	{
		Object obj = null;
		Object treeNode = null;

		if(!sortedOrder.isEmpty())
		{
			obj = sortedOrder.get(parent);

			if(obj != null)
			{
				sortOrder = (ArrayList)obj;
				// Shown position to raw index: with [2,0,1], index 0 returns raw child 2. An index
				// outside the list throws IndexOutOfBoundsException.
				treeNode = super.getChild(parent, ((Integer)sortOrder.get(index)).intValue());
			}
			else
			{
				treeNode = super.getChild(parent, index);
			}
		}
		else
		{
			treeNode = super.getChild(parent, index);
		}

		return treeNode;
	}

	/**
	* Inserts newChild into parent at index, updating the sort order of the parent's children.
	*
	* @param newChild the child node
	* @param parent   the parent node
	* @param index    the index number
	*/
	public void insertNodeInto(MutableTreeNode newChild, MutableTreeNode parent, int index)
	{
		// Must run before super.insertNodeInto, because getChildCount() below must read the count
		// from before the insert. index < count means the new child is not appended at the end.
		if(!sortedOrder.isEmpty())
		{
          Object obj = sortedOrder.get(parent);
		  if(obj != null)
		  {
          sortOrder = (ArrayList)obj;
          // The new child is shown at position index with raw index index, and the other entries
          // with a raw index at or above it are raised by one. Example from [2,0,1] with index 1:
          // add gives [2,1,0,1], then the loop gives [3,1,0,2].
          sortOrder.add(index, new Integer(index));

          if(index < parent.getChildCount())
		  {
			  int intObj =0;
			  int sortOrderSize = sortOrder.size();
			  for(int counter = 0; counter < sortOrderSize; counter++)
			  {
				  intObj = ((Integer)sortOrder.get(counter)).intValue();
				  if(counter != index && intObj >= index)
				  {
					  sortOrder.set(counter, new Integer(intObj+1));
				  }
			  }
		  }
		  }
		}
		super.insertNodeInto(newChild, parent, index);
	}

	/**
	* Removes node from its parent.
	*
	* @param node the node to be removed
	*/
	public void removeNodeFromParent(MutableTreeNode node)
	{
		// Runs before the node is detached. After that, its parent and index could no longer be
		// found here. A sorted parent drops the node here and reports its shown position; any other
		// goes through super.removeNodeFromParent.
		if(!sortedOrder.isEmpty())
		{
			DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
			Object obj = sortedOrder.get(parent);
			if(obj != null)
			{
			// This is the shown position from the overriding getIndexOfChild, which is the slot to
			// drop from the list.
			int indx = getIndexOfChild(parent, node);
			sortOrder = (ArrayList)obj;
			int valObj = ((Integer)sortOrder.remove(indx)).intValue();

			int sortOrderSize = sortOrder.size();
			// Raw indexes above the removed one drop by one to match the parent's children after
			// removal. Example: [2,0,1] removing raw 0 gives [2,1], then [1,0].
			for(int counter = 0; counter < sortOrderSize; counter++)
			{
				int intObj = ((Integer)sortOrder.get(counter)).intValue();
				if(intObj > valObj)
				{
					sortOrder.set(counter, new Integer(intObj - 1));
				}
			}
			parent.remove(valObj);
			nodesWereRemoved(parent, new int[]{indx}, new Object[]{node});
			return;
			}
		}
		super.removeNodeFromParent(node);
	}
}
