package com.huawei.iview.templates.filtertree;

import java.util.EventObject;

import javax.swing.tree.TreePath;

/**
 * Describes one state change of a FilterTreeCell, using 0 unchecked, 1 checked and 2 partly
 * checked. fireNodeCheckChanged passes the tree as source.
 */
public class NodeCheckChangeEvent extends EventObject
{

    /** 发生状态改变的节点所在的路径	 */
    protected TreePath path;

    /** 状态改变的节点 */
    protected FilterTreeCell c;

    /** 状态改变后的值 */
    protected int newState;

    /** 原来的状态 */
    protected int oldState;

    /**
     * 构造器
     * @param source	 事件源
     * @param path       发生事件的路径
     * @param c          产生事件的FilterTreeCell对象
     * @param newState   新状态
     * @param oldState   状态改变前的状态
     */
    public NodeCheckChangeEvent(Object source, TreePath path, FilterTreeCell c,
                                int newState, int oldState)
    {
        super(source);
        this.path = path;
        // Keeps a reference to the cell itself, so reading it later can show a state newer than
        // newState.
        this.c = c;
        this.newState = newState;
        this.oldState = oldState;
    }

    /**
     * 返回发生事件的路径
     * @return 发生事件的路径
     */
    public TreePath getPath()
    {
        return path;
    }

    /**
     * 返回产生事件的FilterTreeCell对象
     * @return 产生事件的FilterTreeCell对象
     */
    public FilterTreeCell getFilterTreeCell()
    {
        return c;
    }

    /**
     * 返回新状态
     * @return 新状态
     */
    public int getNewState()
    {
        return newState;
    }

    /**
     * 返回原来的状态
     * @return 状态改变前的状态
     */
    public int getOldState()
    {
        return oldState;
    }
}
