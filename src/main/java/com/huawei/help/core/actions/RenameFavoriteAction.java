/*
 * Menu-bar action that renames the selected favorite through the favorites view; it is created
 * disabled, so it acts only once enabled.
 */
package com.huawei.help.core.actions;

import com.huawei.help.common.Tools;
import com.huawei.help.favorite.FavoritesView;

import java.awt.event.ActionEvent;

/**
 * "rename bookmark" action in the menubar.
 */
public class RenameFavoriteAction extends AbstractHelpAction {
	/**
	 * Constructor
	 */
	public RenameFavoriteAction() {
		super(Tools.getString("nav_favorite_menuitem_rename"));
		setMnemonic(Tools.getString("nav_favorite_menuitem_rename_mnemonic"));
		setEnabled(false);
	}

	public void actionPerformed(ActionEvent e) {
		FavoritesView.getDefault().renameFavorite();
	}
}
