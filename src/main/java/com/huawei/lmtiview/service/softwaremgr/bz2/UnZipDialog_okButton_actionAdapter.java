/*
 * Forwards each OK action to UnZipDialog.okButton_actionPerformed, where the field checks, the
 * native check and the unzip run in order.
 */
package com.huawei.lmtiview.service.softwaremgr.bz2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ClassName:UnZipDialog_okButton_actionAdapter
 */
class UnZipDialog_okButton_actionAdapter implements
				ActionListener {
	UnZipDialog adaptee;

	UnZipDialog_okButton_actionAdapter(UnZipDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.okButton_actionPerformed(e);
	}
}
