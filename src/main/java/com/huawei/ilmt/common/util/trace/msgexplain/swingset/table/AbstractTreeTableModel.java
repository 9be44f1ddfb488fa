/*
 * Base tree model for a tree table: it holds the root and a listener list, and it works out leaf
 * status and child position from the subclass's getChildCount and getChild. Every column is typed
 * Object unless a subclass says otherwise. Only the column typed TreeTableModel reports itself
 * editable, and setValueAt and valueForPathChanged ignore their input.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.swingset.table;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/** 类说明: TreeTableModel的基本实现<p>
* 代码的作用：保存根结点和监听器，子类只需提供子结点和各列的内容<p>
*/
public abstract class AbstractTreeTableModel implements TreeTableModel
{
	//根结点
	protected Object root;

	//树模型的监听器
	protected EventListenerList listenerList = new EventListenerList();

	public AbstractTreeTableModel(Object root)
	{
		this.root = root;
	}

	public Object getRoot()
	{
		return root;
	}

	//没有子结点的结点为叶子
	public boolean isLeaf(Object node)
	{
		return getChildCount(node) == 0;
	}

	//结点内容不能通过树修改
	public void valueForPathChanged(TreePath path, Object newValue)
	{
	}

	public int getIndexOfChild(Object parent, Object child)
	{
		// This is a linear scan that compares each child with equals. The first equal child wins,
		// and -1 means the child is not under that parent.
		int count = getChildCount(parent);
		for (int i = 0; i < count; i++)
		{
			if (getChild(parent, i).equals(child))
			{
				return i;
			}
		}
		return -1;
	}

	public void addTreeModelListener(TreeModelListener l)
	{
		// Listeners are stored under the TreeModelListener class, so removeTreeModelListener must
		// pass the same key.
		listenerList.add(TreeModelListener.class, l);
	}

	public void removeTreeModelListener(TreeModelListener l)
	{
		listenerList.remove(TreeModelListener.class, l);
	}

	public Class getColumnClass(int column)
	{
		return Object.class;
	}

	//只有树所在的列可编辑，编辑器把鼠标事件交给树（展开、折叠、选择）
	public boolean isCellEditable(Object node, int column)
	{
		return getColumnClass(column) == TreeTableModel.class;
	}

	public void setValueAt(Object aValue, Object node, int column)
	{
	}
}
