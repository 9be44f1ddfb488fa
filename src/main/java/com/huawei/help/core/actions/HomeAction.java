/*
 * Toolbar action that shows the home page of the root book in the content viewer.
 */
package com.huawei.help.core.actions;

import com.huawei.help.common.ImageTools;
import com.huawei.help.common.Tools;
import com.huawei.help.core.Book;
import com.huawei.help.core.BookManager;
import com.huawei.help.core.browser.ui.ContentViewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * "Home" action in the toolbar
 */
public class HomeAction extends AbstractAction {
	/**
	 * Constructor
	 */
	public HomeAction() {
		putValue(Action.SHORT_DESCRIPTION, Tools.getString("toolbar_home"));
		putValue(Action.SMALL_ICON,
				ImageTools.getIcon("com/huawei/help/images/home_nav.gif"));
	}

	public void actionPerformed(ActionEvent e) {
		Book book = BookManager.instance().getRootBook();
		// With no root book loaded the click does nothing; otherwise the viewer opens the book's
		// home target, with null as the second argument.
		if (null != book) {
			ContentViewer.getDefault().viewTarget(book.getHomeTarget(), null);
		}
	}
}
