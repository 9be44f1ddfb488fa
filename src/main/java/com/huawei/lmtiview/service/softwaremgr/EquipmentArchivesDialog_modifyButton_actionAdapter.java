/*
 * Forwards each action event from the modify button to
 * EquipmentArchivesDialog.modifyButton_actionPerformed on the dialog given at construction.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EquipmentArchivesDialog_modifyButton_actionAdapter implements ActionListener {
	EquipmentArchivesDialog adaptee;

	EquipmentArchivesDialog_modifyButton_actionAdapter(EquipmentArchivesDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.modifyButton_actionPerformed(e);
	}
}
