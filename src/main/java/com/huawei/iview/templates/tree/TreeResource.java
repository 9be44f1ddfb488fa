/*
 * Supplies the tree's menu and dialog labels as a list resource bundle, mapping each key, such as
 * SORT or SEARCH_FOR, to its English text.
 */
package com.huawei.iview.templates.tree;

import java.util.ListResourceBundle;

public class TreeResource
	extends ListResourceBundle
{
	/**
	 * Declared as String[][], so every key and value in the bundle is a String.
	 */
	static final Object[][] contents =
		new String[][] { { "EXPAND_ALL", "Expand All" },
			{ "COLLAPSE_ALL", "Collapse All" },
			{ "SORT", "Sort" },
			{ "UNSORT", "Unsort" },
			{ "ADD_NODE", "add node" },
			{ "REMOVE_NODE", "remove node" },
			{ "SEARCH", "search" },
			{ "COPY", "copy" },
			{ "CUT", "cut" },
			{ "PASTE", "paste" },
			{ "Node_Name", "Node Name" },
			{ "SEARCH_FOR", "Search for" }
		};

	public Object[][] getContents()
	{
		return contents;
	}
}
