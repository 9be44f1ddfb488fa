/*
 * Forwards each destination browse action to UnZipDialog.destBrowseButton_actionPerformed, which
 * opens the chooser with a name suggested from the source field.
 */
package com.huawei.lmtiview.service.softwaremgr.bz2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ClassName:UnZipDialog_destBrowseButton_actionAdapter
 */
class UnZipDialog_destBrowseButton_actionAdapter implements
				ActionListener {
	UnZipDialog adaptee;

	UnZipDialog_destBrowseButton_actionAdapter(UnZipDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.destBrowseButton_actionPerformed(e);
	}
}
