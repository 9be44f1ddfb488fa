package com.huawei.imapm.framework;

import com.huawei.imapm.util.LogUtil;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * path: com.huawei.imapm.framework
 * <p/>
 * Function: Abstract class of each tree node Description:
 * <p/>
 */
public abstract class LmtNaviTreeNode extends DefaultMutableTreeNode implements
        Comparable {

    public LmtNaviTreeNode(Object userObject) {
        super(userObject);
    }

    /**
     * Description:
     *
     * @param treeModel
     *            DefaultTreeModel
     */
    public void setSpecialVisible(DefaultTreeModel treeModel) {
    }

    /**
     * compare node position
     *
     * @param o
     *            compare entity
     * @return int
     */
    public int compareTo(Object o) {
        // Returns this position minus the other's, so sorting is ascending. E.g. a node at 1
        // compared with one at 3 gives -2 and sorts first.
        if (o instanceof LmtNaviTreeNode) {
            LmtNaviTreeNode obj = (LmtNaviTreeNode) o;
            // get compare node position.
            int pos1 = obj.getPosition();
            // get current node position
            int pos2 = this.getPosition();
            // sort
            return pos2 - pos1;
        }
        // A non-node is treated as equal and only logged, rather than throwing ClassCastException.
        LogUtil
                .trace("LmtNaviTreeNode-compareTo, the compared object is not a LmtNaviTreeNode instance.");
        // 0 is return
        return 0;
    }

    /**
     * Description: Get the position of a node
     * @return int
     */
    public int getPosition() {
        // Subclasses that keep this default all compare equal to each other.
        return -1;
    }

    /**
     * get module ID
     *
     * @return module ID
     */
    public abstract String getModuleID();

    /**
     * get the modulepanel ID
     *
     * @return modulepanel ID
     */
    public abstract String getPanelID();

    /**
     * Get the tree node icon
     *
     * @return ImageIcon
     */
    public abstract ImageIcon getNaviNodeIcon();

    /**
     * Selected the tree node icon
     *
     * @return ImageIcon
     */
    public abstract ImageIcon getSelectNaviNodeIcon();

    /**
     * judge if the tree node has a business panel
     *
     * @return true |false
     */
    public abstract boolean hasPanel();

    /**
     * process mouse clicked event on the node
     *
     * @param e
     *            MouseEvent
     * @param param
     *            NE information
     */
    public abstract void processMouseClicked(MouseEvent e, LmtNEInfo param);

    /**
     * get business panel
     *
     * @param param
     *            NE information
     * @return JPanel
     */
    public abstract JPanel getPanel(LmtNEInfo param);
}
