/*
 * Toolbar action that adds the page now shown to the favorites view; it carries a localized
 * tooltip and a bundled icon instead of a mnemonic.
 */
package com.huawei.help.core.actions;

import com.huawei.help.common.ImageTools;
import com.huawei.help.common.Tools;
import com.huawei.help.favorite.FavoritesView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * "add bookmark" action in the toolbar.
 */
public class AddBookmarkAction extends AbstractAction {
	/**
	 * Constructor
	 */
	public AddBookmarkAction() {
		super(Tools.getString("nav_favorite_menuitem_add"));
		putValue(Action.SHORT_DESCRIPTION,
				Tools.getString("toolbar_favorites_add"));
		putValue(Action.SMALL_ICON,
				ImageTools.getIcon("com/huawei/help/images/e_add_bkmrk.gif"));
		// Starts disabled and stays inert until setEnabled(true) is called on it from outside.
		setEnabled(false);
	}

	public void actionPerformed(ActionEvent e) {
		FavoritesView.getDefault().addCurrentPage();
	}
}
