/*
 * Toolbar action that steps the embedded SWT browser back one page in its history; it starts
 * disabled.
 */
package com.huawei.help.core.actions;

import com.huawei.help.common.ImageTools;
import com.huawei.help.common.Tools;
import com.huawei.help.core.browser.ui.ContentViewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.eclipse.swt.browser.Browser;

/**
 * "Back" action in toolbar
 */
public final class BackAction extends AbstractAction {
	/**
	 * Constructor
	 */
	public BackAction() {
		putValue(Action.SHORT_DESCRIPTION, Tools.getString("toolbar_back"));
		putValue(Action.SMALL_ICON,
				ImageTools.getIcon("com/huawei/help/images/e_back.gif"));
		setEnabled(false);
	}

	public void actionPerformed(ActionEvent e) {
		final Browser b = ContentViewer.getDefault().getBrowser();
		// SWT widgets may only be used on their display thread, so back() is run there with
		// syncExec, which blocks the calling Swing thread until it finishes.
		b.getDisplay().syncExec(new Runnable() {
			public void run() {
				b.back();
			}
		});
	}
}
