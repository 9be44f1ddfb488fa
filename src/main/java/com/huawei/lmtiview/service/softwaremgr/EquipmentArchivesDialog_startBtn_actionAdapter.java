/*
 * Forwards each action event from the start button to
 * EquipmentArchivesDialog.startBtn_actionPerformed on the dialog given at construction.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EquipmentArchivesDialog_startBtn_actionAdapter implements ActionListener {
	EquipmentArchivesDialog adaptee;

	EquipmentArchivesDialog_startBtn_actionAdapter(EquipmentArchivesDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.startBtn_actionPerformed(e);
	}
}
