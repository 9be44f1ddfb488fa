package com.huawei.iview.util.helpmanagement;

import java.awt.Component;
import java.awt.MenuItem;

import javax.help.HelpSet;

/**
 * Context-sensitive help of the terminal: the JavaHelp CSH lookups, plus removal of the help
 * registration of an object that leaves the user interface.
 */
public class CSH extends javax.help.CSH {

	/**
	 * Removes the help ID and help set registered on a component or menu item; any other object
	 * has none and is ignored.
	 */
	public static void removeObject(Object object) {
		if (object instanceof Component) {
			setHelpIDString((Component) object, null);
			setHelpSet((Component) object, (HelpSet) null);
		} else if (object instanceof MenuItem) {
			setHelpIDString((MenuItem) object, null);
			setHelpSet((MenuItem) object, (HelpSet) null);
		}
	}
}
