package com.huawei.help.core.actions;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * Help Center's customized menu item, using Action to set properties.
 */
public class ActionMenuItem extends JMenuItem {
	/**
	 * Constructor
	 * @param action action that represent the menu item.
	 */
	public ActionMenuItem(Action action) {
		super(action);
		// Copies the action's SMALL_ICON onto the item. With none set, the icon is null.
		setIcon((Icon) action.getValue(Action.SMALL_ICON));
	}
}
