/*
 * Stand-in for the outside library package com.klg.jclass.util.treetable, which can't be had.
 * Written from its callers: chooses the icon shown before a node in the tree column.
 */
package com.klg.jclass.util.treetable;

import javax.swing.Icon;
import javax.swing.tree.TreeModel;

public interface JCTreeIconRenderer
{
    /**
     * @param value the node's value in the tree column
     * @param valueClass the class of the tree column
     * @param icon the icon shown when this renderer is not set
     * @return the icon to show, or null for none
     */
    Icon getNodeIcon(TreeModel model, Object node, Object value, Class valueClass, boolean expanded,
            boolean leaf, Icon icon);
}
