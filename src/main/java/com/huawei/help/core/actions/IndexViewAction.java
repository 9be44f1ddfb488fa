/*
 * Menu action for the index view; firing it sets the inherited select property to true.
 */
package com.huawei.help.core.actions;

import com.huawei.help.common.Tools;

/**
 * Show Index view.
 */
public class IndexViewAction extends AbstractViewAction {
	/**
	 * Constructor
	 */
	public IndexViewAction() {
		super(Tools.getString("menuitem_index"));
		setMnemonic(Tools.getString("menuitem_index_mnemonic"));
	}
}
