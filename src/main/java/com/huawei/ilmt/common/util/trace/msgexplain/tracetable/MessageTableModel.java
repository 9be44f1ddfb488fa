/*
 * Presents a tree of MessageNode objects as a three-column table: columns 0 and 1 read the node's
 * message line binary content and flag, and column 2 returns the node itself. Every child lookup
 * goes through getChildren, which casts the node to MessageNode, so the root and each child must
 * be MessageNode instances.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.tracetable;

import com.huawei.ilmt.common.util.trace.msgexplain.swingset.table.AbstractTreeTableModel;
import com.huawei.ilmt.common.util.trace.msgexplain.swingset.table.TreeTableModel;

/**
 * <ul>
 * <li>报文列表表格模型。</li>
 * <li>设计此模型后，表格可以处理树结构数据。</li>
 * </ul>
 */
public class MessageTableModel extends AbstractTreeTableModel
{
    
    /**
     * 报文表格的表头
     */
    private static String[] header = {"BIN", "FLG", "MSG"};
    
    /**
     * Column 2 reports TreeTableModel.class, unlike the two String columns; it is the column whose
     * value is the node itself.
     */
    private static Class[] columnClass =
        {String.class, String.class, TreeTableModel.class};
    
    /**
     * <ul>
     * 构造函数，报文表格模型。
     * </ul>
     * 
     * @param root 根结点。
     */
    public MessageTableModel(MessageNode root)
    {
        super(root);
    }

    
    public int getColumnCount()
    {
        return header.length;
    }
    
    
    public String getColumnName(int column)
    {
        return header[column];
    }

    
    public Object getValueAt(Object node, int column)
    {
        MessageNode msgNode = (MessageNode)node;
        
        if(0 == column)
        {
            return msgNode.getMessageLine().binaryContent;
        }
        else if(1 == column)
        {
            return msgNode.getMessageLine().atFlag;
        }
        
        // Every column other than 0 and 1 returns the node; with three headers that is column 2.
        return msgNode;
    }
    
    
    public int getChildCount(Object parent)
    {
        Object[] children = getChildren(parent);
        
        // A null child array counts as a leaf with no children.
        return (null == children) ? 0 : children.length;
    }

    
    public Object getChild(Object parent, int index)
    {
        // Indexes straight into the array, so index must be below getChildCount(parent).
        return getChildren(parent)[index];
    }
    
    
    public Object[] getChildren(Object node)
    {
        MessageNode msgNode = (MessageNode)node;
        
        return msgNode.getChildren();
    }
    
    
    public Class getColumnClass(int column)
    {
        return columnClass[column];
    }
}
