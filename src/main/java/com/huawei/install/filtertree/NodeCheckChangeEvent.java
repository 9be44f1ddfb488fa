package com.huawei.install.filtertree;

import java.util.EventObject;

import javax.swing.tree.TreePath;

/**
 * 功能描述: 节点改变事件<br>
 */
public class NodeCheckChangeEvent extends EventObject
{

    /**
     * 改变节点的路
     */
    protected TreePath path;

    /**
     * 改变的单
     */
    protected FilterTreeCell c;

    /**
     * 改变后的状
     */
    protected int newState;

    /**
     * 改变前的状
     */
    protected int oldState;

    /**
     * 构造函
     * @param source 事件的发生
     * @param path 路径
     * @param c 当前单元格
     * @param newState 改变后的状
     * @param oldState 改变前的状
     */
    public NodeCheckChangeEvent(Object source, TreePath path,
                                FilterTreeCell c, int newState, int oldState)
    {
        // References are stored, not copies. The cell is the live model, so its state can move
        // past newState after later toggles.
        super(source);
        this.path = path;
        this.c = c;
        // Both values are FilterTreeCell state constants. The handlers pass the state read after
        // the toggle as newState.
        this.newState = newState;
        this.oldState = oldState;
    }

    /**
     * 获取改变的路
     * @return 返回改变的路
     */
    public TreePath getPath()
    {
        return path;
    }

    /**
     * 获取当前的FilterTreeCell
     *
     * @return 返回当前选中的FilterTreeCell
     */
    public FilterTreeCell getFilterTreeCell()
    {
        return c;
    }

    /**
     * 获取改变后的状
     * @return 返回改变后的状
     */
    public int getNewState()
    {
        return newState;
    }

    /**
     * 获取改变前的状
     * @return 返回改变前的状
     */
    public int getOldState()
    {
        return oldState;
    }
}
