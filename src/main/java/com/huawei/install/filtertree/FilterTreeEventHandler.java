/*
 * Turns mouse presses and the Space key on a FilterTreeTemplate into checkbox toggles, and passes
 * Enter on to the wizard's Next button. Both toggle paths capture the old state and flip it with
 * changeState. They then call refreshDown on the node and refreshUp, redraw the tree, and fire
 * fireNodeCheckChanged with the path, the cell and the new and old states. Space remembers the
 * last selected node, so it still works after the selection has been cleared. The remaining tree,
 * mouse and selection callbacks do nothing.
 */
package com.huawei.install.filtertree;

import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.iview.templates.tree.ITreeEventHandler;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class FilterTreeEventHandler implements ITreeEventHandler
{

    /**
     *  事件关联的类
     */
    private FilterTreeTemplate eventHandlerOwner;


    /**
     * 用于记录上一次选中的节点
     */
    private DefaultMutableTreeNode defNode;

    /**
     * 构造函
     * @param treeTemplate
     */
    public FilterTreeEventHandler(FilterTreeTemplate treeTemplate)
    {
        setHandlerOwner(treeTemplate);
    }

    /**
     * 设置事件的关联类
     * @param treeTemplate
     */
    private void setHandlerOwner(FilterTreeTemplate treeTemplate)
    {
        eventHandlerOwner = treeTemplate;
    }

    /**
     * 鼠标进入事件
     * @param evt
     */
    public void mouseEnteredAction(MouseEvent evt)
    {

    }

    /**
     * 树将要展开事件
     */
    public void treeWillExpandAction(TreeExpansionEvent evt)
    {

    }

    /**
     * 节点选中事件
     */
    public void treeSelectionAction(TreeSelectionEvent evt)
    {

    }

    /**
     * 鼠标事件处理
     */
    public void mousePressedAction(MouseEvent evt)
    {
        // Only the press toggles; click and release are empty, so one gesture flips the state
        // exactly once.
        filterMousePressed(evt);
    }

    /**
     * 鼠标点击处理
     */
    public void mouseClickedAction(MouseEvent evt)
    {

    }

    /**
     * 鼠标释放处理
     */
    public void mouseReleasedAction(MouseEvent evt)
    {

    }
    
    /**
     * 获取上一次选中的节点
     * @return 上一次选中的节点
     */
    public DefaultMutableTreeNode getPreNode()
    {
        // Null until Space is pressed while a node is selected.
        return defNode;
    }

    /**
     * 设置上一次选中的节点
     * @param node 选中的节点
     */
    public void setDefNode(DefaultMutableTreeNode node)
    {
        this.defNode = node;
    }

    /**
     * 按钮键处理事件
     */
    public void keyAction(KeyEvent evt)
    {
        // Space toggles the focused node, Enter clicks Next on the wizard frame singleton, and
        // other keys are ignored.
        if (evt.getKeyCode() == KeyEvent.VK_SPACE)
            filterKeyAction(evt);
        else if (evt.getKeyCode()==KeyEvent.VK_ENTER)
        {
            GUIWizardFrame.getInstance().getNextButton().doClick();
        }
    }

    /**
     * 过滤按钮事件
     */
    public void filterKeyAction(KeyEvent e)
    {
        // With no current selection the node from the previous Space press is reused.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) eventHandlerOwner
                .getLastSelectedPathComponent();

        if (node != null) {
            setDefNode(node);
        } else {
            node = getPreNode();
        }

        // 没有选中过任何节点时不处理
        if (node == null) {
            return;
        }

        // 处理同鼠标点击事件一样
        TreePath path = new TreePath(node.getPath());
        // The path is built before the toggle and reported in the fired event.
        Object obj = node.getUserObject();
        if (obj instanceof FilterTreeCell) {
            FilterTreeCell c = (FilterTreeCell) obj;
            // 设置状态，并改变父节点状态
            if (!c.isHideCheckbox()) {
                // The old state is taken before changeState so the event can report the
                // transition. PART_SELECT and ALL_SELECT both become NONE_SELECT, and NONE_SELECT
                // becomes ALL_SELECT.
                int oldState = c.getState();
                c.changeState();
                // 设置其孩子节点状
                FilterTreeTemplate.refreshDown(node, c.getState(), FilterTreeCell.ALL_SELECT);
                // 设置其父节点
                FilterTreeTemplate.refreshUp(node);

                // 重绘整树
                eventHandlerOwner.validate();
                // The tree is redrawn before listeners are notified of the change.
                eventHandlerOwner.repaint();

                // 触发事件
                eventHandlerOwner.fireNodeCheckChanged(path, c, c.getState(),
                        oldState);
            }
        }

    }

    /**
     * 鼠标处理
     */
    public void filterMousePressed(MouseEvent e) {
        // 是否可用
        if (!eventHandlerOwner.isEnabled() ) {
            // A disabled tree ignores presses completely.
            return;
        }

        // The tree is repainted on every press, even one that misses a checkbox.
        eventHandlerOwner.repaint();

        // The row is probed 1 px and 20 px left of the press. A toggle needs the two probes to hit
        // different rows. A press 5 px into a row's bounds gives the row and -1, so it toggles. A
        // press 30 px in hits the same row twice and returns. A press outside every row gives -1
        // twice and also returns.
        int row = eventHandlerOwner
                .getRowForLocation(e.getX() - 1, e.getY());
        int trow = eventHandlerOwner.getRowForLocation(
                e.getX() - 20, e.getY());
        if (row == trow)
            return;

        // The row can be -1 when only the 20 px probe lands on a row, which gives a null path.
        TreePath path = eventHandlerOwner.getPathForRow(row);
        if (path == null)
            return;

        TreeNode node = (TreeNode) path.getLastPathComponent();
        if (node instanceof DefaultMutableTreeNode) {
            Object obj = ((DefaultMutableTreeNode) node).getUserObject();
            if (obj instanceof FilterTreeCell) {
                FilterTreeCell c = (FilterTreeCell) obj;
                if (!c.isHideCheckbox()) {
                    int oldState = c.getState();
                    // Same toggle, propagation and notification sequence as the Space key path.
                    c.changeState();
                    FilterTreeTemplate.refreshDown((DefaultMutableTreeNode) node, c.getState(),
                            FilterTreeCell.ALL_SELECT);
                    // 设置其父节点
                    FilterTreeTemplate.refreshUp((DefaultMutableTreeNode) node);

                    // 重绘整树
                    eventHandlerOwner.validate();
                    eventHandlerOwner.repaint();

                    // 触发事件
                    eventHandlerOwner.fireNodeCheckChanged(path, c, c
                            .getState(), oldState);
                }
            }
        }
    }
}
