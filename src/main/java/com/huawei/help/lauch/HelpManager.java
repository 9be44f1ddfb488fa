/*
 * Lazily created single instance holding one HelpKey, to which registeHelpKey passes components
 * and help IDs for F1 help.
 */
package com.huawei.help.lauch;

import java.awt.Component;

public final class HelpManager {
	
	private static HelpManager instance;
	
	private HelpKey helpKey;
	

	/**
	 * helper
	 */
	private HelpManager() {
		 helpKey = new HelpKey();
	}
	
	public static HelpManager instance() {
		if (null == instance) {
			instance = new HelpManager();
		}
		return instance;
	}
	
	// register a help system for the comp
	public void registeHelpKey(Component comp, String helpId) {
		helpKey.enableHelpKey(comp, helpId);
	}

}
