/*
 * Menu action for the favorites view; firing it sets the inherited select property to true.
 */
package com.huawei.help.core.actions;

import com.huawei.help.common.Tools;

/**
 * Show Favorite view.
 */
public class FavoritesViewAction extends AbstractViewAction {
	/**
	 * Constructor
	 */
	public FavoritesViewAction() {
		super(Tools.getString("menuitem_favorite"));
		setMnemonic(Tools.getString("menuitem_favorite_mnemonic"));
	}
}
