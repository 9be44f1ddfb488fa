package com.huawei.lmtiview.service.nodeb141.n141gui;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renderer of the cell tree: each CellTreeNode is drawn with the icon of its state.
 */
public class IconNodeRenderer extends DefaultTreeCellRenderer {

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        if (value instanceof CellTreeNode) {
            setIcon(((CellTreeNode) value).getIcon());
        }
        return this;
    }
}
