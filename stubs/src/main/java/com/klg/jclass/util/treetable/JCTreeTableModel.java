/*
 * Stand-in for the outside library package com.klg.jclass.util.treetable, which can't be had.
 * Written from its callers (DefaultJCTreeTableModel, TreePropertyFormModel): a tree whose nodes
 * have a value per column; column 0 is the tree column.
 */
package com.klg.jclass.util.treetable;

import javax.swing.tree.TreeModel;

public interface JCTreeTableModel extends TreeModel
{
    int getColumnCount();

    String getColumnName(int column);

    Class getColumnClass(int column);

    Object getValueAt(Object node, int column);

    boolean isCellEditable(Object node, int column);

    void setValueAt(Object value, Object node, int column);
}
