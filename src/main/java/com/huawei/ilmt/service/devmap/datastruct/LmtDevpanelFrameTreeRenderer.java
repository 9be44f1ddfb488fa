/*
 * A tree cell renderer that lets a wrapped renderer build the cell and then, for frame nodes,
 * replaces the icon with the one mapped to the frame's state. Other nodes keep the look from the
 * wrapped renderer, and so do all nodes when no icon map was given.
 */
package com.huawei.ilmt.service.devmap.datastruct;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

public class LmtDevpanelFrameTreeRenderer extends DefaultTreeCellRenderer
{
    private Map stateIconHashMap = null;

    private TreeCellRenderer treeCellRenderer = null;

    public LmtDevpanelFrameTreeRenderer(TreeCellRenderer dtcr, HashMap hashMap)
    {
        treeCellRenderer = dtcr;
        stateIconHashMap = hashMap;
    }

    public Component getTreeCellRendererComponent(JTree tree,
        Object value,
        boolean sel,
        boolean expanded,
        boolean leaf,
        int row,
        boolean hasFocus)
    {
        // The wrapped renderer must return a DefaultTreeCellRenderer, since the result is cast to
        // that type to set its icon.
        DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) treeCellRenderer.getTreeCellRendererComponent(
            tree, value, sel, expanded, leaf, row, hasFocus);

        if ((null == stateIconHashMap) || (!(value instanceof DefaultMutableTreeNode)))
        {
            return renderer;
        }

        Object obj = ((DefaultMutableTreeNode) value).getUserObject();
        if (obj instanceof LmtDevpanelFrameTreeNodeModel)
        {
            LmtDevpanelFrameTreeNodeModel model = (LmtDevpanelFrameTreeNodeModel) obj;
            // The map is keyed by the Integer state; a state with no entry returns null, which
            // clears the icon.
            Icon icon = (Icon) stateIconHashMap.get(new Integer(model.getState()));
            renderer.setIcon(icon);
        }

        return renderer;
    }
}
