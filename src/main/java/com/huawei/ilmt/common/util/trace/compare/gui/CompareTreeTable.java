/*
 * Shows message trees for comparison, painting nodes flagged bMarkRed in red and using light green
 * as the selection background for both tree and table cells. Selection changes are forwarded with
 * the node's message line to the event instance obtained for the MSG_COMPARE key.
 */
package com.huawei.ilmt.common.util.trace.compare.gui;

import com.huawei.ilmt.common.util.trace.Symbol;
import com.huawei.ilmt.common.util.trace.msgexplain.swingset.table.TreeTableModel;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.MessageNode;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.MessageTable;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.SelectEventInstanceFactory;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class CompareTreeTable extends MessageTable {
	public CompareTreeTable(TreeTableModel treeTableModel) {
		super(treeTableModel);
	}

	@Override
	protected DefaultTreeCellRenderer createTreeCellRenderer() {
		DefaultTreeCellRenderer render = new DefaultTreeCellRenderer() {
			@Override
			public Component getTreeCellRendererComponent(JTree tree,
					Object value, boolean sel, boolean expanded, boolean leaf,
					int row, boolean hasFocus) {
				Object obj = super.getTreeCellRendererComponent(tree, value,
						sel, expanded, leaf, row, hasFocus);
				MessageNode node = (MessageNode) value;
				// The superclass call resets the foreground on every call, so the red colour is
				// set again each time and never carries over to unflagged rows.
				if (node.bMarkRed) {
					this.setForeground(Color.RED);
				}
				return (Component) obj;
			}

			@Override
			public Color getBackgroundSelectionColor() {
				return Symbol.LIGHT_GREEN;
			}

			@Override
			public Color getTextSelectionColor() {
				// Selected text keeps the normal colour, so only the background marks the
				// selection and a red node stays red.
				return super.getTextNonSelectionColor();
			}

		};
		return render;
	}

	@Override
	public Color getSelectionBackground() {
		return Symbol.LIGHT_GREEN;
	}

	@Override
	public Color getSelectionForeground() {
		// Same rule for table cells: selected text uses the normal foreground.
		return getForeground();
	}

	@Override
	protected void fireSelectedChanged(MessageNode msgNode) {
		SelectEventInstanceFactory.getInstance("MSG_COMPARE", null)
				.fireSelectedChanged(msgNode.getMessageLine(), this);
	}
}
