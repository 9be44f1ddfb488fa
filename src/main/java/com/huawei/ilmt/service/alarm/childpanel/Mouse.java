package com.huawei.ilmt.service.alarm.childpanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

/**
 * Each click flips the selected flag of the item under the pointer, then repaints so
 * the change shows.
 */
final class Mouse extends MouseAdapter {
	public void mouseClicked(MouseEvent e) {
		JList temp = (JList) e.getSource();
		int index = temp.locationToIndex(e.getPoint());
		if (index < 0 || !temp.getCellBounds(index, index).contains(e.getPoint())) {
			return;
		}
		InstallData data = (InstallData) temp.getModel().getElementAt(index);
		data.invertSelected();
		temp.repaint();
	}
}
