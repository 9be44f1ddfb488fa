/*
 * Menu action that opens the about dialog over the main help frame; its label and mnemonic come
 * from localized strings through the shared base class.
 */
package com.huawei.help.core.actions;

import com.huawei.help.common.AboutDlg;
import com.huawei.help.common.Tools;
import com.huawei.help.core.DocCenterFrame;

import java.awt.event.ActionEvent;

/**
 * Show about dialog.
 */
public class AboutAction extends AbstractHelpAction {
	/**
	 * Constructor
	 */
	public AboutAction() {
		super(Tools.getString("menuitem_about"));
		setMnemonic(Tools.getString("menuitem_about_mnemonic"));
	}

	public void actionPerformed(ActionEvent e) {
		// A new dialog instance is built on every click.
		new AboutDlg(DocCenterFrame.getDefault()).setVisible(true);
	}
}
