package com.huawei.install.filtertree;

import com.huawei.iview.templates.tree.TreeTemplate;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * 功能描述: 带复选框的过滤树<br>
 * The user object of each node is a FilterTreeCell whose state is NONE_SELECT, ALL_SELECT or
 * PART_SELECT. The static refresh methods keep the states of parents and children consistent.
 */
public class FilterTreeTemplate extends TreeTemplate
{
    /**
     * 树的默认行高
     */
    private static final int DEFAULT_ROW_HEIGHT = 20;

    /**
     * 构造函数
     */
    public FilterTreeTemplate()
    {
        setTreeEventHandler(new FilterTreeEventHandler(this));
        setCellRenderer(new FilterTreeCellRenderer());
        setShowsRootHandles(true);
        setRowHeight(DEFAULT_ROW_HEIGHT);
    }

    /**
     * Gives node and its subtree the state check. When node is a radio cell with two or more
     * children and check is ALL_SELECT, only one child keeps check: the first one with a visible
     * checkbox, or none when policy is NONE_SELECT; node itself then becomes PART_SELECT (or
     * NONE_SELECT) and its parents are refreshed. PART_SELECT is never pushed down.
     *
     * @param node 节点
     * @param check 节点的新状态
     * @param policy 单选节点的策略: NONE_SELECT 不选子节点, 其他值选中第一个子节点
     */
    public static void refreshDown(DefaultMutableTreeNode node, int check, int policy)
    {
        if (check == FilterTreeCell.PART_SELECT || !(node.getUserObject() instanceof FilterTreeCell))
        {
            return;
        }
        FilterTreeCell cell = (FilterTreeCell) node.getUserObject();
        int count = node.getChildCount();
        boolean isRadioChoice = cell.isRadio() && count >= 2 && check == FilterTreeCell.ALL_SELECT;
        boolean chosen = policy == FilterTreeCell.NONE_SELECT;
        if (!isRadioChoice)
        {
            // The node's own state is set first, so a refreshUp from below already sees it.
            cell.changeState(check);
        }
        for (int i = 0; i < count; i++)
        {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
            int childCheck = check;
            if (isRadioChoice)
            {
                boolean hidden = child.getUserObject() instanceof FilterTreeCell
                        && ((FilterTreeCell) child.getUserObject()).isHideCheckbox();
                childCheck = FilterTreeCell.NONE_SELECT;
                if (!chosen && !hidden)
                {
                    childCheck = check;
                    chosen = true;
                }
            }
            refreshDown(child, childCheck, policy);
        }
        if (isRadioChoice)
        {
            cell.changeState(policy == FilterTreeCell.NONE_SELECT ? FilterTreeCell.NONE_SELECT
                    : FilterTreeCell.PART_SELECT);
            refreshUp(node);
        }
    }

    /**
     * Recomputes the state of each ancestor of n from its children: the common state when all
     * children have the same one, PART_SELECT otherwise. Under a radio parent, a checked n clears
     * its siblings first.
     *
     * @param n 子节点
     */
    public static void refreshUp(DefaultMutableTreeNode n)
    {
        DefaultMutableTreeNode parent = (n == null) ? null : (DefaultMutableTreeNode) n.getParent();
        if (parent == null || !(parent.getUserObject() instanceof FilterTreeCell))
        {
            return;
        }
        FilterTreeCell parentCell = (FilterTreeCell) parent.getUserObject();
        int count = parent.getChildCount();
        if (parentCell.isRadio() && n.getUserObject() instanceof FilterTreeCell
                && ((FilterTreeCell) n.getUserObject()).getState() != FilterTreeCell.NONE_SELECT)
        {
            for (int i = 0; i < count; i++)
            {
                if (parent.getChildAt(i) != n)
                {
                    refreshDown((DefaultMutableTreeNode) parent.getChildAt(i), FilterTreeCell.NONE_SELECT,
                            FilterTreeCell.ALL_SELECT);
                }
            }
        }
        int state = -1;
        for (int i = 0; i < count; i++)
        {
            Object obj = ((DefaultMutableTreeNode) parent.getChildAt(i)).getUserObject();
            if (!(obj instanceof FilterTreeCell))
            {
                break;
            }
            int childState = ((FilterTreeCell) obj).getState();
            if (state == -1)
            {
                state = childState;
            }
            else if (state != childState || childState == FilterTreeCell.PART_SELECT)
            {
                state = FilterTreeCell.PART_SELECT;
                break;
            }
        }
        if (state != -1)
        {
            parentCell.changeState(state);
        }
        refreshUp(parent);
    }

    /**
     * 添加树节点状态改变监听器
     * @param listener 树节点状态改变监听器
     */
    public void addNodeCheckChangeListener(NodeCheckChangeListener listener)
    {
        listenerList.add(NodeCheckChangeListener.class, listener);
    }

    /**
     * 通知树节点状态改变监听器, 最后添加的最先通知
     * @param path 被改变的节点的路径
     * @param c 被改变的节点
     * @param newState 树节点现在的状态
     * @param oldState 树节点原来的状态
     */
    public void fireNodeCheckChanged(TreePath path, FilterTreeCell c, int newState, int oldState)
    {
        NodeCheckChangeListener[] listeners = listenerList
                .getListeners(NodeCheckChangeListener.class);
        NodeCheckChangeEvent event = new NodeCheckChangeEvent(this, path, c, newState, oldState);
        for (int i = listeners.length - 1; i >= 0; i--)
        {
            listeners[i].nodeCheckChanged(event);
        }
    }
}
