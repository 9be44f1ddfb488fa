/*
 * Draws each list entry as a check box ticked when its row is selected, reusing one instance for
 * every cell.
 */
package com.huawei.iview.templates.beans;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

final class CheckRenderer extends JCheckBox implements ListCellRenderer {
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// The value must not be null, since its toString supplies the label.
		setText(value.toString());
		setSelected(isSelected);
		setEnabled(list.isEnabled());
		setFont(list.getFont());
		setBackground(list.getBackground());
		setOpaque(true);
		return this;
	}
}
