package com.huawei.iview.util.helpmanagement;

import java.awt.Window;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;

/**
 * Help broker of the terminal: the JavaHelp default broker that also hands out its help window,
 * so that the help process can watch it being closed and put dialogs over it.
 */
public class IViewHelpBroker extends DefaultHelpBroker {

	public IViewHelpBroker(HelpSet helpSet) {
		super(helpSet);
	}

	/**
	 * @return the window of the help presentation, or null before it has been created
	 */
	public Window getHelpWindow() {
		return getWindowPresentation().getHelpWindow();
	}
}
