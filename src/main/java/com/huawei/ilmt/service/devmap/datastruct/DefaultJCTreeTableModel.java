/*
 * Backs a tree table with a tree of DefaultMutableTreeNode objects, each holding a Parameter whose
 * name fills column 0 and whose Vector, sized to the column count minus one, fills the other
 * columns. Constructors build a root with empty values and recursively append nested Object[][]
 * rows through appendTreeNode. Reads go through getValueAt. Writes go through setValueAt, which
 * updates the Parameter, brackets the notification with the optional data-change listener, and
 * reaches registered TreeModelListeners via valueForPathChanged, nodeChanged and
 * fireTreeNodesChanged. Adding or removing rows fires treeStructureChanged with the path from the
 * affected node up to the root.
 */
package com.huawei.ilmt.service.devmap.datastruct;

import com.huawei.iview.util.Parameter;
import com.klg.jclass.util.treetable.JCTreeTableModel;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class DefaultJCTreeTableModel implements JCTreeTableModel
{
    /**
     * Used only as the initial capacity of each value Vector; the vectors are filled to exactly
     * column count minus one entries, whatever this capacity is.
     */
    private static final int SIZE_20 = 20;
    
    /**
     * NAME and VALUE are the two default headers used when no column names are given; ROOT is the
     * name of the root node's Parameter.
     */
    private static final String NAME="Name";    
    private static final String VALUE="Value";
    private static final String ROOT="Root";
    /**
     * 事件监听器
     */
    protected EventListenerList listenerList = null;
    
    /**
     * 数据模型根节点
     */
    private DefaultMutableTreeNode defaultMutableTreeNode = null;
    
    /**
     * 表格数据改变监听器
     */
    private JCTreeTableDataChangeListener dataChangeListener = null;
    
    /**
     * 列名
     */
    private String[] columnNames = null;
    
    /**
     * 是否是选择行
     */
    private boolean isSelectLine = false;  
    
    /**
     * 是否可排序
     */
    private boolean isSortable = false;
    
    /**
     * 错误字符串
     */
    private static final String LESS_0 = " < 0";

    /**
     * Message suffix for a column index at or past the column count, e.g. "5 >= 3".
     */
    private static final String BIG_THAN = " >= ";

    /**
     * 默认构造函数
     */
    public DefaultJCTreeTableModel()
    {
        // Two default columns give a name column plus one value column, so every value Vector has
        // one slot.
        this(new String[] { NAME, VALUE });
    }
    
    /**
     * 默认构造函数
     * 
     * @param colName 表头列名
     */
    public DefaultJCTreeTableModel(String[] colName)
    {
        // The given array is stored as it is, not copied, so it fixes both the headers and the
        // value-vector size; null falls back to the two defaults.
        if (null != colName)
        {
            columnNames = colName;
        }
        else
        {
            columnNames = new String[] { NAME, VALUE };
        }
        
        List vec = new Vector(SIZE_20);        
        // One value slot per column after the name column, e.g. 3 columns give 2 null slots; an
        // empty header array gives len −1, so the loop does not run and the Vector is empty.
        int len = columnNames.length - 1;
        
        for (int i = 0; i < len; i++)
        {
            vec.add(null);
        }
        
        // The root carries an all-null value Vector of the same size as every other node's, so
        // getValueAt works on it for any column.
        defaultMutableTreeNode = new DefaultMutableTreeNode(new Parameter(
                ROOT, vec));
        // Created last; nodeChanged checks it for null before firing.
        listenerList = new EventListenerList();
    }
    
    /**
     * 默认构造函数
     * 
     * @param data 树的数据
     */
    public DefaultJCTreeTableModel(Object[][] data)
    {
        // Sorting is still off at this point because isSortable starts false, so constructor rows
        // keep their array order; only later addRowProperty calls can sort.
        this();
        defaultMutableTreeNode.setAllowsChildren(true);
        appendTreeNode(defaultMutableTreeNode, data);
    }
    
    /**
     * 构造函数
     * 
     * @param colName 表头列名
     * @param data 树的数据
     */
    public DefaultJCTreeTableModel(String[] colName, Object[][] data)
    {
        // With null colName the two default columns apply, so each row can hold at most one value.
        this(colName);
        
        defaultMutableTreeNode.setAllowsChildren(true);
        appendTreeNode(defaultMutableTreeNode, data);
        
    }
    
    /**
     * 设置表格数据改变监听器
     * 
     * @param listener 表格数据改变监听器
     */
    public void setDataChangeListener(JCTreeTableDataChangeListener listener)
    {
        this.dataChangeListener = listener;
    }
    
    /**
     * 添加树节点
     * 
     * @param parent 节点的父节点
     * @param data 节点的数据
     */
    private void appendTreeNode(DefaultMutableTreeNode parent, Object[][] data)
    {
        // Each row must be a two-element array {name, value}; a null data array or a null row
        // throws NullPointerException when its length is read.
        Object objName = null;
        
        Object objValue = null;
        
        Vector valueVector = null;
        
        Parameter parameter = null;
        
        DefaultMutableTreeNode node = null;
        
        
        for (int i = 0; i < data.length; i++)
        {
            // Rows that do not have exactly two entries are skipped silently rather than rejected.
            if (2 != data[i].length)
            {
                continue;
            }
            
            objName = data[i][0];
            
            objValue = data[i][1];
            
            
            // Recomputed for every row because the Object[] branch below narrows len to the length
            // of that row's array.
            int len = columnNames.length - 1;
            valueVector = new Vector(SIZE_20);
            
            for (int j = 0; j < len; j++)
            {
                valueVector.add(null);
            }
            
            parameter = new Parameter(objName, valueVector);
            
            
            node = new DefaultMutableTreeNode(parameter);
            
            // An Object[][] value becomes child rows and leaves this node's value columns null; an
            // Object[] fills the value columns in order; any other value, null included, goes into
            // column 1 if there is one.
            if (objValue instanceof Object[][])
            {
                appendTreeNode(node, (Object[][]) objValue);
            }
            else if (objValue instanceof Object[])
            {
                Object[] obj = (Object[]) objValue;
                // Copies the shorter of the two lengths, e.g. with 3 columns, {"cpu",
                // {"a","b","c"}} fills columns 1 and 2 with "a" and "b" and drops "c".
                len = (obj.length > len) ? len : obj.length;
                
                for (int k = 0; k < len; k++)
                {
                    (valueVector).set(k, obj[k]);
                }
            }
            else if (0 < len)
            {
                (valueVector).set(0, objValue);
            }
            
            boolean appended = true;
            
            // Sorted insertion puts the node before the first existing child whose string form
            // compares greater under String.compareTo, so it is case-sensitive and equal names go
            // after existing ones; e.g. children "a","c" plus new "b" gives index 1.
            if (isSortable && 0 < parent.getChildCount())
            {
                String nodeName = node.toString();
                Enumeration it = parent.children();
                int index = 0;                
                
                while (it.hasMoreElements())
                {
                    if (0 > nodeName.compareTo(it.nextElement().toString()))
                    {
                        parent.insert(node, index);
                        appended = false;
                        break;
                    }
                    index++;
                }
            }
            
            // Appends at the end when sorting is off, the parent has no children yet, or no
            // existing child compares greater.
            if (appended)
            {
                parent.add(node);
            }
        }
    }
    
    /**
     * 实现父接口方法
     * 
     * @param col 列索引
     * @return 指定列的数据类型
     * @see com.klg.jclass.util.treetable.JCTreeTableModel#getColumnClass(int)
     */
    public Class getColumnClass(int col)
    {
        // Checks the bounds before choosing a class: column 0 reports Parameter and all others
        // report Object.
        if (0 > col)
        {
            throw new IndexOutOfBoundsException(col + LESS_0);
        }
        else if (col >= getColumnCount())
        {
            throw new IndexOutOfBoundsException(col + BIG_THAN
                    + getColumnCount());
        }
        
        if (0 == col)
        {
            // The Class object is loaded once through loadClass and then reused from the shared
            // static field.
            return (DefaultJCTreeTableModel.classParameter == null ? (DefaultJCTreeTableModel.classParameter = loadClass("com.huawei.iview.util.Parameter")) : DefaultJCTreeTableModel.classParameter);
        }
        
        return (DefaultJCTreeTableModel.classObject == null ? (DefaultJCTreeTableModel.classObject = loadClass("java.lang.Object")) : DefaultJCTreeTableModel.classObject);
    }
    
    /**
     * The header array length also decides the value-vector size, so it must not change after
     * nodes are created.
     */
    public int getColumnCount()
    {
        return columnNames.length;
    }
    
    public String getColumnName(int col)
    {
        if (0 > col)
        {
            throw new IndexOutOfBoundsException(col + LESS_0);
        }
        else if (col >= getColumnCount())
        {
            throw new IndexOutOfBoundsException(col + BIG_THAN
                    + getColumnCount());
        }
        
        return columnNames[col];
    }
    
    /**
     * Rejects a bad column before the node; for a valid column a null node throws
     * IllegalArgumentException.
     */
    public Object getValueAt(Object treeNode, int col)
    {
        if (0 > col)
        {
            throw new IndexOutOfBoundsException(col + LESS_0);
        }
        else if (col >= getColumnCount())
        {
            throw new IndexOutOfBoundsException(col + " > " + getColumnCount());
        }
        
        if (null == treeNode)
        {
            throw new IllegalArgumentException();
        }
        
        // The node must be a DefaultMutableTreeNode whose user object is a Parameter, or the casts
        // throw ClassCastException.
        Object userObject = ((DefaultMutableTreeNode) treeNode).getUserObject();
        
        if (0 == col)
        {
            return ((Parameter) userObject).getName();
        }
        
        // Column col maps to value index col − 1, e.g. column 2 reads index 1.
        Vector values = (Vector) ((Parameter) userObject).getValue();
        
        return values.get(col - 1);
    }
    
    /**
     * 设置是否只选择整行
     * 
     * @param flag 是否只选择整行
     */
    public void setSelectLine(boolean flag)
    {
        this.isSelectLine = flag;
    }
    
    /**
     * 返回是否选择整行
     * 
     * @return 是否选择整行
     */
    public boolean isSelectLine()
    {
        return this.isSelectLine;
    }
    
    /**
     * 设置是否可排序
     * 
     * @param flag 是否可排序
     */
    public void setSortable(boolean flag)
    {
        this.isSortable = flag;
    }
    
    /**
     * 返回是否可排序
     * 
     * @return 是否可排序
     */
    public boolean isSortable()
    {
        return this.isSortable;
    }
    
    /**
     * A cell is editable only in a value column of a leaf node, and only while select-line mode is
     * off; branch nodes are read-only in every column.
     */
    public boolean isCellEditable(Object treeNode, int col)
    {
        /* 选中整行时，任何列都不可编辑 */
        if (this.isSelectLine)
        {
            return false;
        }
        
        /* 第一列不能编辑 */
        if (0 != col && this.isLeaf(treeNode))
        {
            return true;
        }
        
        return false;
    }

	/**
	 * Order of steps: write the new value into the Parameter, call preDataChanged, fire the
	 * change, then call postDataChanged. The listener gets the value index col − 1, so column 1
	 * arrives as 0 and column 0 as −1.
	 */
	public void setValueAt(Object object, Object treeNode, int col)
    {
        if (0 > col)
        {
            throw new IndexOutOfBoundsException(col + LESS_0);
        }
        else if (col >= getColumnCount())
        {
            throw new IndexOutOfBoundsException(col + BIG_THAN
                    + getColumnCount());
        }
        
        Parameter parameter = (Parameter) ((DefaultMutableTreeNode) treeNode).getUserObject();
        
        if (0 == col)
        {
            parameter.setName(object);
            
        }
        else
        {
            Vector vec = (Vector) parameter.getValue();
            
            vec.set(col - 1, object);
            
        }
        
        if (null != this.dataChangeListener)
        {
            this.dataChangeListener.preDataChanged(treeNode, col - 1);
        }
        
        // The path runs from the root down to this node; valueForPathChanged puts the same
        // Parameter back as user object and raises the node-changed event.
        TreePath treePath = new TreePath(getPathToRoot((TreeNode) treeNode));
        valueForPathChanged(treePath, parameter);
        
        if (null != this.dataChangeListener)
        {
            this.dataChangeListener.postDataChanged(treeNode, col - 1);
        }
        
    }
    
    public Object getRoot()
    {
        return defaultMutableTreeNode;
    }
    
    public Object getChild(Object parent, int index)
    {
        return ((TreeNode) parent).getChildAt(index);
    }
    
    public int getChildCount(Object parent)
    {
        return ((TreeNode) parent).getChildCount();
    }
    
    /**
     * 根据节点的索引取得具有相同父节点的节点数目
     * 
     * @param nodeIndex 节点索引
     * @return 具有相同父节点的节点数目
     */
    public int getChildCountByNodeIndex(int nodeIndex)
    {
        // Counts the children of the root's child at nodeIndex, i.e. grandchildren of the root; an
        // index outside the root's children throws ArrayIndexOutOfBoundsException.
        return defaultMutableTreeNode.getChildAt(nodeIndex).getChildCount();
    }
    
    public boolean isLeaf(Object node)
    {
        return ((TreeNode) node).isLeaf();
    }
    
    /**
     * Replaces the last node's user object and then notifies listeners through nodeChanged.
     */
    public void valueForPathChanged(TreePath path, Object newValue)
    {
        MutableTreeNode mutableNode = (MutableTreeNode) path.getLastPathComponent();
        mutableNode.setUserObject(newValue);
        nodeChanged(mutableNode);
    }
    
    public int getIndexOfChild(Object parent, Object child)
    {
        return ((TreeNode) parent).getIndex((TreeNode) child);
    }

	/**
	 * Listeners are keyed by the TreeModelListener class, the same key the fire methods match when
	 * they walk the list.
	 */
	public void addTreeModelListener(TreeModelListener listener)
    {
        this.listenerList.add((DefaultJCTreeTableModel.classTreeModelListener == null ? (DefaultJCTreeTableModel.classTreeModelListener = loadClass("javax.swing.event.TreeModelListener")) : DefaultJCTreeTableModel.classTreeModelListener),
        		listener);
    }
    
    public void removeTreeModelListener(TreeModelListener listener)
    {
        this.listenerList.remove((DefaultJCTreeTableModel.classTreeModelListener == null ? (DefaultJCTreeTableModel.classTreeModelListener = loadClass("javax.swing.event.TreeModelListener")) : DefaultJCTreeTableModel.classTreeModelListener),
        		listener);
    }
    
    /**
     * 设置树中属性对应的值
     * 
     * @param value 属性对应的值
     * @param objName 属性所在的节点数据
     * @param col 列索引
     */
    public void setPropertyAt(Object value, Object objName, int col)
    {

        // Searches the whole tree from the root; if no node has that name, node is null and
        // setValueAt throws NullPointerException.
        DefaultMutableTreeNode node = getPropertyByName(defaultMutableTreeNode,
                objName);
        
        setValueAt(value, node, col);
    }
    
    /**
     * 在树的指定属性节点下添加属性值
     * 
     * @param parent 树的指定属性节点
     * @param value 属性的值
     * @return true : 操作成功 <p>
     *         false : 操作失败
     */
    public boolean addRowProperty(DefaultMutableTreeNode parent, Object[][] value)
    {
        // A null parent returns false with no change; otherwise the rows are appended, sorted when
        // isSortable is set, and one structure-changed event is fired for the parent.
        if (null != parent)
        {
            parent.setAllowsChildren(true);
            appendTreeNode(parent, value);
            
            nodeStructureChanged(parent);
            
            return true;
        }
        
        return false;
    }
    
    /**
     * 根据属性名在树中删除相同名字节点(可能包括其子节点)
     * 
     * @param objName 属性名
     * @return true : 操作成功<p>
     *         false : 操作失败
     */
    public boolean removeRowProperty(Object objName)
    {
        // Only the first match in pre-order is removed, together with its subtree; if the match is
        // the root, it has no parent, nothing is detached and the event is fired for the root
        // itself.
        DefaultMutableTreeNode node = getPropertyByName(defaultMutableTreeNode,
                objName);
        
        if (null != node)
        {
            TreeNode parentNode = node.getParent();
            node.removeFromParent();
            
            nodeStructureChanged(null != parentNode ? parentNode : node);
            
            return true;
        }
        return false;
    }
    
    /**
     * 根据节点的属性名取得属性所在的节点
     * 
     * @param parent 属性节点父节点
     * @param objName 属性名
     * @return 属性所在的节点
     */
    public DefaultMutableTreeNode getPropertyByName(
            DefaultMutableTreeNode parent, Object objName)
    {
        // Depth-first pre-order search comparing each Parameter name with equals, so the parent
        // wins over its children and earlier siblings over later ones; a null objName never
        // matches.
        Object name = getValueAt(parent, 0);
        
        if (null != name && name.equals(objName))
        {
            return parent;
        }
        
        DefaultMutableTreeNode node = null;
        
        for (Enumeration it = parent.children(); it.hasMoreElements();)
        {
            if (null != (node = getPropertyByName(
                    (DefaultMutableTreeNode) it.nextElement(), objName)))
            {
                return node;
            }
        }
        
        return null;
    }
    
    /**
     * 通知监听器节点的值已改变
     * 
     * @param node 节点
     */
    public void nodeChanged(TreeNode node)
    {
        // A node with a parent is reported by its index under that parent. The root is reported
        // with null indices, which in TreeModelEvent means the root itself changed. A detached
        // node that is not the root fires nothing.
        if (null != listenerList && null != node)
        {
            TreeNode parentNode = node.getParent();
            
            if (null != parentNode)
            {
                int i = parentNode.getIndex(node);
                
                if (-1 != i)
                {
                    nodesChanged(parentNode, new int[] { i });
                }
            }
            else if (node == getRoot())
            {
                nodesChanged(node, null);
            }
        }
    }
    
    /**
     * Resolves each index to its child object for the event; an empty index array fires nothing.
     */
    private void nodesChanged(TreeNode node, int[] childIndices)
    {
        if (null != node)
        {
            if (null != childIndices)
            {
                int i = childIndices.length;
                if (0 < i)
                {
                    Object[] children = new Object[i];
                    
                    for (int j = 0; j < i; j++)
                    {
                        children[j] = node.getChildAt(childIndices[j]);
                    }
                    
                    fireTreeNodesChanged(this, getPathToRoot(node),
                            childIndices, children);
                }
            }
            else if (node == getRoot())
            {
                fireTreeNodesChanged(this, getPathToRoot(node), null, null);
            }
        }
    }
    
    /**
     * 通知节点值变化
     * 
     * @param source 事件源
     * @param path 树节点路径
     * @param childIndices 节点索引
     * @param children 节点
     */
    private void fireTreeNodesChanged(Object source, Object[] path,
                                      int[] childIndices, Object[] children)
    {
        // EventListenerList stores [class, listener] pairs, so the walk steps by 2 from the end
        // and the most recently added listener is called first; one event is built lazily and
        // shared.
        Object[] listeners = listenerList.getListenerList();
        
        TreeModelEvent event = null;
        
        for (int i = listeners.length - 2; 0 <= i; i -= 2)
        {
            if ((DefaultJCTreeTableModel.classTreeModelListener == null ? (DefaultJCTreeTableModel.classTreeModelListener = loadClass("javax.swing.event.TreeModelListener")) : DefaultJCTreeTableModel.classTreeModelListener) == listeners[i])
            {
                if (null == event)
                {
                    event = new TreeModelEvent(source, path, childIndices,
                            children);
                }
                
                ((TreeModelListener) listeners[i + 1]).treeNodesChanged(event);
            }
        }
    }
    
    /**
     * 通知结构发生变化
     * 
     * @param node 节点
     */
    public void nodeStructureChanged(TreeNode node)
    {
        // A null node is ignored; otherwise the event carries only the path, with no child
        // indices.
        if (null != node)
        {
            fireTreeStructureChanged(this, getPathToRoot(node), null, null);
        }
    }
    
    private void fireTreeStructureChanged(Object source, Object[] path,
                                          int[] childIndices, Object[] children)
    {
        Object[] listeners = listenerList.getListenerList();
        
        TreeModelEvent event = null;
        
        for (int i = listeners.length - 2; 0 <= i; i -= 2)
        {
            if ((DefaultJCTreeTableModel.classTreeModelListener == null ? (DefaultJCTreeTableModel.classTreeModelListener = loadClass("javax.swing.event.TreeModelListener")) : DefaultJCTreeTableModel.classTreeModelListener) == listeners[i])
            {
                if (null == event)
                {
                    event = new TreeModelEvent(source, path, childIndices,
                            children);
                }
                
                ((TreeModelListener) listeners[i + 1]).treeStructureChanged(event);
            }
        }
    }
    
    /**
     * 取得路径
     * 
     * @param node 节点
     * @return 树节点路径
     */
    public TreeNode[] getPathToRoot(TreeNode node)
    {
        return getPathToRoot(node, 0);
    }
    
    /**
     * depth counts nodes from the start node upward; the array is created at the root with that
     * size and filled on the way back down. Example root→A→B: the array has size 3, root goes to
     * index 0, A to 1 and B to 2.
     */
    private TreeNode[] getPathToRoot(TreeNode node, int depth)
    {
        TreeNode[] pathNodes = null;
        
        if (null == node)
        {
            if (0 == depth)
            {
                return new TreeNode[0];
            }
            
            // If the walk reaches null without meeting the root, the array is sized here and the
            // topmost ancestor ends up at index 0.
            pathNodes = new TreeNode[depth];
            
        }
        else
        {
            depth++;
            
            if (node == defaultMutableTreeNode)
            {
                pathNodes = new TreeNode[depth];
                
            }
            else
            {
                pathNodes = getPathToRoot(node.getParent(), depth);
                
            }
            
            pathNodes[pathNodes.length - depth] = node;
        }
        
        return pathNodes;
    }
    
    /**
     * 转为字符串
     * 
     * @return 字符串形式
     */
    public String toString()
    {
        // Produces the Class string form followed directly by the hash code digits.
        return "" + (DefaultJCTreeTableModel.classDefaultJCTreeTableModel == null ? (DefaultJCTreeTableModel.classDefaultJCTreeTableModel = loadClass("com.huawei.ilmt.service.devmap.datastruct.DefaultJCTreeTableModel")) : DefaultJCTreeTableModel.classDefaultJCTreeTableModel) +
        		hashCode();
    }

	/**
	 * Class caches shared by all instances, each filled through loadClass on first use.
	 */
	static Class classParameter;
    static Class classObject;
    static Class classTreeModelListener;
    static Class classDefaultJCTreeTableModel;

    /**
     * A missing class becomes NoClassDefFoundError, with the ClassNotFoundException attached as
     * its cause.
     */
    static Class loadClass(String classname)
    {
        try
        {
            return Class.forName(classname);
        }
        catch (ClassNotFoundException classnotfoundexception)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }
}
