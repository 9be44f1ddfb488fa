/*
 * Forwards each cancel-button action to UnZipDialog.cancelButton_actionPerformed, which disposes
 * the dialog; jbInit registers one instance per dialog.
 */
package com.huawei.lmtiview.service.softwaremgr.bz2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ClassName:UnZipDialog_cancelButton_actionAdapter
 */
class UnZipDialog_cancelButton_actionAdapter implements
				ActionListener {
	UnZipDialog adaptee;

	UnZipDialog_cancelButton_actionAdapter(UnZipDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cancelButton_actionPerformed(e);
	}
}
