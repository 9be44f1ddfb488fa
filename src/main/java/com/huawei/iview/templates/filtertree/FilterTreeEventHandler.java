/*
 * Turns a left mouse press on a node's checkbox area, or the space key on the current selection,
 * into check-state changes on the FilterTreeCell nodes of a FilterTreeTemplate.
 * setTreeNodetoggleSelection drops null paths and picks one target state for the batch with
 * getMultNodeState. It then skips paths by the owner's notify policy, plus cells that are not
 * editable or have no checkbox. Each remaining cell gets the target state, followed by refreshDown
 * and refreshUp for owners that are not FilterTreeTemplateEx and by a fireNodeCheckChanged call
 * carrying the new and old state. The owner is validated and repainted once per batch.
 */
package com.huawei.iview.templates.filtertree;

import com.huawei.iview.templates.tree.ITreeEventHandler;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * 树型条件事件处理类
 */
public class FilterTreeEventHandler implements ITreeEventHandler
{
    /**
     * 此处理者的宿主对象
     */
    private FilterTreeTemplate eventHandlerOwner;

    /**
     * 条件项框默认大小
     */
    private static final int DEFAULT_ROW_HIGHT = 20;

    /**
     * 点击的行节点不在条件项时的标记
     */
    private static int NODE_NOT_CRITERION = 3;

    /**
     * 过滤树事件处理类的构造函数
     * 
     * @param eventHandlerOwner
     *            过滤树模板
     */
    public FilterTreeEventHandler(FilterTreeTemplate eventHandlerOwner)
    {
        setHandlerOwner(eventHandlerOwner);
    }

    /**
     * 设置树模板的宿主类
     * 
     * @param eventHandlerOwner
     *            树型条件
     */
    private void setHandlerOwner(FilterTreeTemplate eventHandlerOwner)
    {
        this.eventHandlerOwner = eventHandlerOwner;
    }

    /**
     * 空格键事件动作
     * 
     * @param e
     *            按键事件
     */
    public void keyAction(KeyEvent e)
    {
        // Space toggles every selected path as one batch; a disabled owner ignores the key.
        if (e.getKeyCode() == KeyEvent.VK_SPACE)
        {
            if (!eventHandlerOwner.isEnabled())
            {
                return;
            }
            TreePath[] selectPaths = eventHandlerOwner.getSelectionPaths();
            setTreeNodetoggleSelection(selectPaths);
        }
    }

    /**
     * @see com.huawei.iview.templates.tree.ITreeEventHandler#
     *      mouseEnteredAction(java.awt.event.MouseEvent)
     */
    public void mouseEnteredAction(MouseEvent e)
    {

    }

    /**
     * @see com.huawei.iview.templates.tree.ITreeEventHandler#
     *      mousePressedAction(java.awt.event.MouseEvent)
     */
    public void mousePressedAction(MouseEvent e)
    {
        if (SwingUtilities.isLeftMouseButton(e))
        {
            filterMousePressed(e);
        }
    }

    /**
     * @see com.huawei.iview.templates.tree.ITreeEventHandler#
     *      treeWillExpandAction(javax.swing.event.TreeExpansionEvent)
     */
    public void treeWillExpandAction(TreeExpansionEvent e)
    {

    }

    /**
     * @see com.huawei.iview.templates.tree.ITreeEventHandler#
     *      treeSelectionAction(javax.swing.event.TreeSelectionEvent)
     */
    public void treeSelectionAction(TreeSelectionEvent e)
    {

    }

    /**
     * @see com.huawei.iview.templates.tree.ITreeEventHandler#
     *      mouseClickedAction(java.awt.event.MouseEvent)
     */
    public void mouseClickedAction(MouseEvent e)
    {

    }

    /**
     * @see com.huawei.iview.templates.tree.ITreeEventHandler#
     *      mouseReleasedAction(java.awt.event.MouseEvent)
     */
    public void mouseReleasedAction(MouseEvent e)
    {

    }

    /**
     * 鼠标事件动作,完成树型条件的全选和反选的改变
     * 
     * @param e
     *            鼠标事件
     */
    public void filterMousePressed(MouseEvent e)
    {
        // A press with Shift or Ctrl held never toggles a checkbox.
        if (e.isShiftDown() || e.isControlDown() ) {
            return;
        }
        
    	int currRow = eventHandlerOwner.getRowForLocation(e.getX(), e.getY());
          
        // Probes 20 pixels to the left of the press, the width of the checkbox; getRowForLocation
        // gives -1 off any row.
        int preRow = eventHandlerOwner.getRowForLocation(e.getX() - DEFAULT_ROW_HIGHT, e.getY());

        if (!eventHandlerOwner.isEnabled())
        {
            return;
        }        
        // 点击位置左移一个框宽仍在同一行时，说明未点在复选框上
        if (currRow == preRow)
        {
        	// If both points land on the same row, the press was more than a checkbox width into
        	// the row. Example: a row's cell starts at x 40, so a press at x 50 probes x 30, hits
        	// no row and toggles, while a press at x 100 probes x 80 and returns here. A press on
        	// no row gives -1 twice and also returns.
        	return;
        }
        
        // Only the pressed row is toggled, not the whole tree selection.
        TreePath newPath = eventHandlerOwner.getPathForRow(currRow);
        
        TreePath[] selectPaths = new TreePath[]{newPath};
        setTreeNodetoggleSelection(selectPaths);        
    }

    /**
     * 改变树型条例的状态
     * 
     * @param selectPaths
     *            多个TreePath
     */
    public void setTreeNodetoggleSelection(TreePath[] selectPaths)
    {
        // Empty input returns before validate and repaint.
        if ((selectPaths == null) || (selectPaths.length == 0))
        {
            return;
        }

        // 去除空的Path
        Vector pathVct = new Vector();
        // Null paths are dropped; if none remain the method returns.
        for (int idx = 0; idx < selectPaths.length; idx++)
        {
            if (selectPaths[idx] != null)
            {
            	pathVct.add(selectPaths[idx]);
            }
        }
        if (pathVct.size() < 1)
        {
            return;
        }

        int multNodeState = 0;

        String name = null;
        Object firstObj = null;
        Object obj = null;

        // 把Vector转化为数组
        pathVct.toArray(selectPaths);
        // Just before this, the non-null paths were copied to the front of the caller's array,
        // which is changed in place. Starting from NONE_SELECT, the target becomes ALL_SELECT only
        // when every path ends in an unchecked, editable cell that has a checkbox. Any other mix
        // gives NONE_SELECT.
        multNodeState = getMultNodeState(selectPaths, multNodeState);
        for (int i = 0; i < selectPaths.length; ++i)
        {
            boolean concern = true;
            // 通知策略：0 跳过父节点已选中的路径，1 跳过任一祖先节点已选中的路径
            if (eventHandlerOwner.getNotifyPolicy() == 0)
            {
                concern = !pathVct.contains(selectPaths[i].getParentPath());
            }
            else if (eventHandlerOwner.getNotifyPolicy() == 1)
            {
                concern = !containParent(pathVct, selectPaths[i]);
            }
            // FilterTreeTemplateEx owners handle every path whatever the policy, and a policy
            // other than 0 or 1 handles every path too.
            if (concern || (eventHandlerOwner instanceof com.huawei.iview.templates.filtertree.FilterTreeTemplateEx))
            {
                // 获取节点
                TreeNode selectNode = (TreeNode) selectPaths[i].getLastPathComponent();
                if ((!(selectNode instanceof DefaultMutableTreeNode))
                        || (!(((DefaultMutableTreeNode) selectNode).getUserObject() instanceof FilterTreeCell)))
                {
                    continue;
                }

                FilterTreeCell filterTreeCell = (FilterTreeCell) ((DefaultMutableTreeNode) selectNode).getUserObject();

                // 不可编辑节点
                if (!filterTreeCell.isEditable())
                {
                    // A non-editable node is skipped; the remaining paths are still handled, and
                    // validate and repaint are still reached.
                    continue;
                }
                // 无复选框节点
                if (filterTreeCell.isHideCheckbox())
                {
                    continue;
                }

                // Read before the change so the listener gets both values.
                int oldState = filterTreeCell.getState();
                if (multNodeState != NODE_NOT_CRITERION)
                {
                    filterTreeCell.changeState(multNodeState);
                }
                else
                {
                    filterTreeCell.changeState();
                }

                // 改变节点状态
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectNode;
                // refreshDown receives the cell's new state.
                if (!(eventHandlerOwner instanceof com.huawei.iview.templates.filtertree.FilterTreeTemplateEx))
                {
                    FilterTreeTemplate.refreshDown(node, filterTreeCell.getState(), true);
                    FilterTreeTemplate.refreshUp(node);
                }
                // 触发事件
                int newState = filterTreeCell.getState();
                // The new state is read after the refresh calls and reported once for each changed
                // path.
                eventHandlerOwner.fireNodeCheckChanged(selectPaths[i], filterTreeCell, newState, oldState);
            }
        }
        // Runs once after the loop, even when every path was skipped.
        eventHandlerOwner.validate();
        eventHandlerOwner.repaint();
    }

    /**
     * 判断列表是否包含树节点的祖先节点
     * 
     * @param pathVct
     *            列表
     * @param tp
     *            树节点
     * @return 判断结果
     */
    private boolean containParent(Vector pathVct, TreePath tp)
    {
        // Walks every ancestor up to the root, and TreePath equality compares components. Example:
        // with /root/a listed, /root/a/b/c checks /root/a/b, then finds /root/a and returns true.
        TreePath parentPath = tp.getParentPath();
        while (parentPath != null)
        {
            if (pathVct.contains(parentPath))
            {
                return true;
            }
            parentPath = parentPath.getParentPath();
        }
        return false;
    }

    /**
     * 获取树节点的状态标记
     * 
     * @param filterTreeCell
     *            树节点
     * @return 树节点状态标记
     */
    private int getNodeState(TreeNode filterTreeCell)
    {
        // Non-cell nodes, non-editable cells and cells with no checkbox report 3, which matches
        // none of the state constants. Any such node in a batch therefore makes getMultNodeState
        // return its input.
        FilterTreeCell notedCell;
        if ((!(filterTreeCell instanceof DefaultMutableTreeNode))
                || (!(((DefaultMutableTreeNode) filterTreeCell).getUserObject() instanceof FilterTreeCell)))
        {
            return NODE_NOT_CRITERION;
        }
        notedCell = (FilterTreeCell) ((DefaultMutableTreeNode) filterTreeCell).getUserObject();
        if (notedCell.isEditable() && !notedCell.isHideCheckbox())
        {
            return notedCell.getState();
        }
        else
        {
            return NODE_NOT_CRITERION;
        }
    }

    /**
     * 获取树型条件多选后要改变的状态
     * 
     * @param selectPaths
     *            多个TreePath
     * @param multNodeState
     *            树条件的状态
     * @return 改变后树条件的状态标记
     */
    private int getMultNodeState(TreePath[] selectPaths, int multNodeState)
    {
        Object firstObj;
        firstObj = null;
        // Returns the input as soon as any node's state differs from it; only when all match does
        // it flip, part or all to none and none to all. Example: input NONE_SELECT with states 0
        // and 2 returns 0, while states 0 and 0 return ALL_SELECT.
        for (int i = 0; i < selectPaths.length; ++i)
        {
            int ithNodeState = getNodeState((TreeNode) selectPaths[i].getLastPathComponent());
            if (multNodeState != ithNodeState)
            {
                return multNodeState;
            }
        }

        if ((multNodeState == FilterTreeCell.PART_SELECT)
                || (multNodeState == FilterTreeCell.ALL_SELECT))
        {
            multNodeState = FilterTreeCell.NONE_SELECT;
        }
        else if (multNodeState == FilterTreeCell.NONE_SELECT)
        {
            multNodeState = FilterTreeCell.ALL_SELECT;
        }
        return multNodeState;
    }
}
