/*
 * Toolbar action that steps the embedded SWT browser forward one page in its history; it starts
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
 * "Forward" action in the toolbar
 */
public class ForwardAction extends AbstractAction {
	/**
	 * Constructor
	 */
	public ForwardAction() {
		putValue(Action.SHORT_DESCRIPTION, Tools.getString("toolbar_forward"));
		putValue(Action.SMALL_ICON,
				ImageTools.getIcon("com/huawei/help/images/e_forward.gif"));
		setEnabled(false);
	}

	public void actionPerformed(ActionEvent e) {
		final Browser b = ContentViewer.getDefault().getBrowser();
		// SWT widgets may only be used on their display thread, so forward() is run there with
		// syncExec, which blocks the Swing thread until it completes.
		b.getDisplay().syncExec(new Runnable() {
			public void run() {
				b.forward();
			}
		});
	}
}
