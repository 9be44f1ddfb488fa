/*
 * Extends MessageTable for one ExplainPanel: tree cells whose text contains "!! can not explain"
 * are drawn red, and row selections go to that panel's MSG_EXPLAIN dispatcher.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.tracetable;

import com.huawei.ilmt.common.util.trace.msgexplain.ExplainPanel;
import com.huawei.ilmt.common.util.trace.msgexplain.swingset.table.TreeTableModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class MsgExplainMsgTable  extends MessageTable{

	private ExplainPanel panel;
	public MsgExplainMsgTable(TreeTableModel treeTableModel,ExplainPanel panel) {
		super(treeTableModel);
		this.panel=panel;
	}
	
	protected DefaultTreeCellRenderer createTreeCellRenderer()
    {
        return new DefaultTreeCellRenderer() {
            public Component getTreeCellRendererComponent(JTree tree,
                    Object value, boolean sel, boolean expanded, boolean leaf,
                    int row, boolean hasFocus) {
                // The default renderer sets text and colours first, so the red override must
                // follow it.
                super.getTreeCellRendererComponent(tree,value,sel,expanded,leaf,row,hasFocus);
                String strVal = String.valueOf(value);
                // The literal is lowercase and the text is lowercased, so case is ignored.
                if(strVal.toLowerCase().indexOf("!! can not explain")>=0)
                {
	                if (sel)
	                {
	                	setForeground(this.getTextSelectionColor());
	                }
	                else
	                {
	                    setForeground(Color.red);
	                }
                }
                
                return this;
            }
        };
    }
	
	protected void fireSelectedChanged(MessageNode msgNode)
    {
		// Passing this as source makes MsgExplainSelectEvent notify the pair's hex table when this
		// is the pair's message table.
		SelectEventInstanceFactory.getInstance("MSG_EXPLAIN",panel).fireSelectedChanged(msgNode.getMessageLine(), this);
    }
}
