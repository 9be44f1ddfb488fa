/*
 * Menu action that prints the page shown in the content viewer.
 */
package com.huawei.help.core.actions;

import com.huawei.help.common.Tools;
import com.huawei.help.core.browser.ui.ContentViewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * "print" action in the menuitem
 */
public class PrintOnMenu extends AbstractAction {
	/**
	 * Constructor
	 */
	public PrintOnMenu() {
		super(Tools.getString("menuitem_print"));
		String mnemonic = Tools.getString("menuitem_print_mnemonic");
		// Mnemonic is the first character of the localized string; a null or empty string leaves
		// none, the same rule as the help action base class.
		int mn = 0;
		if (null != mnemonic && 0 < mnemonic.length()) {
		    mn = mnemonic.charAt(0);
		}
		if (0 != mn) {
		    putValue(Action.MNEMONIC_KEY, new Integer(mn));
		}
	}

	public void actionPerformed(ActionEvent e) {
		ContentViewer.getDefault().printPage();
	}
}
