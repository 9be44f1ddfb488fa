/*
 * Menu action that opens the content viewer's print preview.
 */
package com.huawei.help.core.actions;

import com.huawei.help.common.Tools;
import com.huawei.help.core.browser.ui.ContentViewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * "print previen" action " in the menuitem
 */
public class PrintPreview extends AbstractAction {
	/**
	 * Constructor
	 */
	public PrintPreview() {
		super(Tools.getString("menubar_preview"));
		// Mnemonic is the fixed key V instead of a localized string, so it stays the same in every
		// language.
		putValue(Action.MNEMONIC_KEY, new Integer('V'));
	}

	public void actionPerformed(ActionEvent e) {
		ContentViewer.getDefault().printPreview();
	}
}
