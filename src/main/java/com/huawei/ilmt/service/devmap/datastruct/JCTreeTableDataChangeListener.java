package com.huawei.ilmt.service.devmap.datastruct;

/**
 * Called around each setValueAt. col is the model column minus one, so the name column gives -1.
 */
public interface JCTreeTableDataChangeListener
{
    
    /**
     * 表格数据改变前调用次方法为用户提供额外的事务处理
     * 
     * @param treeNode 被改变数据的节点
     * @param col 被改变数据的列
     */
    void preDataChanged(Object treeNode, int col);

	/**
     * 表格数据改变后调用次方法为用户提供额外的事务处理
     * 
     * @param treeNode 被改变数据的节点
     * @param col 被改变数据的列
     */
    void postDataChanged(Object treeNode, int col);
}
