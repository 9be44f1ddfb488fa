/*
 * Draws each list entry, which must be a ListIconAction, as one reused label showing the action's
 * name and small icon at the top. Even rows are white and odd rows light green, both with black
 * text, and a selected row takes the list's selection background with white text.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

//Renderer class to handle display.
class ListRenderer extends JLabel implements ListCellRenderer {
	public Component getListCellRendererComponent(JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean hasFocus) {

		ListIconAction action = (ListIconAction) value;
		setOpaque(true);
		setHorizontalAlignment(LEFT);
		setIcon((Icon) action.getValue(Action.SMALL_ICON));
		setText((String) action.getValue(Action.NAME));
		setVerticalAlignment(TOP);
		setVerticalTextPosition(TOP);
		if (index % 2 == 0) {
			setBackground(Color.white);
			setForeground(Color.black);
		} else {
			setBackground(new Color(180, 230, 180));
			setForeground(Color.black);
		}
		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(Color.white);
		}
		return this;
	}
}
