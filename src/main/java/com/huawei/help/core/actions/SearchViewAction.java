/*
 * Menu action for the search view; firing it sets the inherited select property to true.
 */
package com.huawei.help.core.actions;

import com.huawei.help.common.Tools;

/**
 * Show Search view.
 */
public class SearchViewAction extends AbstractViewAction {
	/**
	 * Constructor
	 */
	public SearchViewAction() {
		super(Tools.getString("menuitem_search"));
		setMnemonic(Tools.getString("menuitem_search_mnemonic"));
	}

}
