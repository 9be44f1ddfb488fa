package com.huawei.iview.templates.tree;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * This interface defines methods to implement certain features in the
 * tree search operation
 */
public interface ISearchHelper {

	/**
	 * Supports any searching criterion for trees. When matching only one node
	 * has to be returned, only the first one got from traversing the tree according to
	 * the traverse method should be returned
	 * @param root the root of the sub tree to be searched
	 * @param name the name of the node to be searched for
	 * @return TreePath the TreePath of the first matching node
	 */
	public TreePath searchNode(DefaultMutableTreeNode root, Object name);
}
