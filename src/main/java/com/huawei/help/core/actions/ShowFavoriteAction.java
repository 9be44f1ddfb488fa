/*
 * Menu-bar action that opens the selected favorite through the favorites view; it is created
 * disabled, so it acts only once enabled.
 */
package com.huawei.help.core.actions;

import com.huawei.help.common.Tools;
import com.huawei.help.favorite.FavoritesView;

import java.awt.event.ActionEvent;

/**
 * "show bookmark" action in the menubar.
 */
public class ShowFavoriteAction extends AbstractHelpAction {
	/**
	 * constructor
	 */
	public ShowFavoriteAction() {
		super(Tools.getString("nav_favorite_menuitem_show"));
		setMnemonic(Tools.getString("nav_favorite_menuitem_show_mnemonic"));
		setEnabled(false);
	}

	public void actionPerformed(ActionEvent e) {
		FavoritesView.getDefault().showFavorite();
	}
}
