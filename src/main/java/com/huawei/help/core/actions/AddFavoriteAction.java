/*
 * Menu-bar twin of the toolbar add-bookmark action, with the same label and effect plus a
 * mnemonic; it is likewise created disabled.
 */
package com.huawei.help.core.actions;

import com.huawei.help.common.Tools;
import com.huawei.help.favorite.FavoritesView;

import java.awt.event.ActionEvent;

/**
 * "add bookmark" action in the menubar.
 */
public class AddFavoriteAction extends AbstractHelpAction {
	/**
	 * Constructor
	 */
	public AddFavoriteAction() {
		super(Tools.getString("nav_favorite_menuitem_add"));
		setMnemonic(Tools.getString("nav_favorite_menuitem_add_mnemonic"));
		setEnabled(false);
	}

	public void actionPerformed(ActionEvent e) {
		FavoritesView.getDefault().addCurrentPage();
	}
}
