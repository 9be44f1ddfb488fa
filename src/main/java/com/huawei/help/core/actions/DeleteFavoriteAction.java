/*
 * Menu-bar action that deletes the selected favorite through the favorites view; it is created
 * disabled, so it acts only once enabled.
 */
package com.huawei.help.core.actions;

import com.huawei.help.common.Tools;
import com.huawei.help.favorite.FavoritesView;

import java.awt.event.ActionEvent;

/**
 * "Delete bookmark" action in the menubar.
 */
public class DeleteFavoriteAction extends AbstractHelpAction {
	/**
	 * Constructor
	 */
	public DeleteFavoriteAction() {
		super(Tools.getString("nav_favorite_menuitem_del"));
		setMnemonic(Tools.getString("nav_favorite_menuitem_del_mnemonic"));
		setEnabled(false);
	}

	public void actionPerformed(ActionEvent e) {
		FavoritesView.getDefault().deleteFavorite();
	}
}
