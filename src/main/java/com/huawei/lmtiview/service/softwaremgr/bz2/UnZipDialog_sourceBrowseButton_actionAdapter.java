/*
 * Forwards each source browse action to UnZipDialog.sourceBrowseButton_actionPerformed, which
 * opens the chooser at the shared source folder.
 */
package com.huawei.lmtiview.service.softwaremgr.bz2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ClassName:UnZipDialog_sourceBrowseButton_actionAdapter
 */
class UnZipDialog_sourceBrowseButton_actionAdapter implements
				ActionListener {
	UnZipDialog adaptee;

	UnZipDialog_sourceBrowseButton_actionAdapter(UnZipDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.sourceBrowseButton_actionPerformed(e);
	}
}
