package com.huawei.ilmt.framework.panel;

import com.huawei.imapm.framework.LmtNaviTreeNode;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws a navigation tree node with the icon the node supplies: its selected icon when it is
 * selected, its normal icon otherwise. A node without an icon keeps the default one.
 */
class NaviTreeCellRenderer extends DefaultTreeCellRenderer {
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof LmtNaviTreeNode) {
			LmtNaviTreeNode node = (LmtNaviTreeNode) value;
			ImageIcon icon = sel ? node.getSelectNaviNodeIcon() : node.getNaviNodeIcon();
			if (null != icon) {
				setIcon(icon);
			}
		}
		return this;
	}
}
