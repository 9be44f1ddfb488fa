/*
 * Menu action that either ends the process or just hides the help frame.
 */
package com.huawei.help.core.actions;

import com.huawei.help.common.Tools;
import com.huawei.help.core.DocCenterFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Exit or hide the help center.
 */
public class ExitAction extends AbstractAction {
	/**
	 * Constructor
	 */
	public ExitAction() {
		super(Tools.getString("menuitem_exit"));
		// Mnemonic is the first character of the localized string; a null or empty string leaves
		// none.
		String mnemonic = Tools.getString("menuitem_exit_mnemonic");
		int mn = 0;
		if (null != mnemonic && 0 < mnemonic.length()) {
		    mn = mnemonic.charAt(0);
		}
		if (0 != mn) {
            putValue(Action.MNEMONIC_KEY, new Integer(mn));
		}
	}

	public void actionPerformed(ActionEvent e) {
        // Exits only when the frame is set to close-to-exit or the system property mainrun is
        // "true"; otherwise the frame is hidden and can be shown again.
        if (DocCenterFrame.getDefault().isCloseToExit() || Boolean.getBoolean("mainrun")) {
            DocCenterFrame.getDefault().dispose();
            System.exit(0);
        } else {
            DocCenterFrame.getDefault().setVisible(false);
        }
	}
}
