/*
 * Connects components to the help system. Pressing F1 or the Help key on a registered component
 * opens the page for its help ID in a shared HelpBrowser, starting the help server first when it
 * is not running. The no-argument launchHelper instead initializes and shows the DocCenterFrame
 * help window, once per HelpKey instance. Several interface methods here only write a log entry.
 */
package com.huawei.help.lauch;

import com.huawei.help.common.DebugTools;
import com.huawei.help.common.Tools;
import com.huawei.help.core.DocCenterFrame;
import com.huawei.help.core.browser.server.HelpServer;
import com.huawei.iview.util.helpmanagement.IHelpIntegrator;

import java.awt.Component;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * The Help key integrator.
 */
public class HelpKey implements IHelpIntegrator {
	
	/**
	 * Static, so every HelpKey shares one browser window, created on the first key request.
	 */
	private static HelpBrowser helpBrowser;
	
	/**
	 * Per instance, so a new HelpKey initializes the frame again.
	 */
	private boolean isLaunchHelpSystem;
	
	/**
	 * register http help
	 * 
	 * @param comp
	 *            Component the help item node.
	 * @param helpId
	 *            the help id opened by the help key.
	 */
	public void enableHelpKey(Component comp, final String helpId) {

		if (comp instanceof JComponent) {
			JComponent root = (JComponent) comp;

			ActionListener al = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					launchHelper(helpId);
				}
			};
			// Fires while focus is on the component or on any component inside it.
			root.registerKeyboardAction(al, KeyStroke.getKeyStroke(
					KeyEvent.VK_HELP, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			root.registerKeyboardAction(al, KeyStroke.getKeyStroke(
					KeyEvent.VK_F1, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		} else {
			// A plain key listener sees keys only while this component itself has focus, and it
			// reacts on key release.
			KeyListener kl = new KeyAdapter() {
				public void keyReleased(KeyEvent e) {
					int code = e.getKeyCode();
					if (code == KeyEvent.VK_F1 || code == KeyEvent.VK_HELP) {
						launchHelper(helpId);
					}
				}
			};
			comp.addKeyListener(kl);
		}
	}
	
	public void launchHelper(String helpID) {
		launchHelper(helpID, null);
	}
	
	public void launchHelper(String helpID, String anchor) {
		DebugTools.writeLog(1, "HelpKey", "launchHelper",
                "F1 help request help id = " + helpID);
		// Starts the server, if it is not running, before the browser asks it for the page.
		if (!HelpServer.instance().isRunning()) {
			HelpServer.instance().start();
		}
		if (null == helpBrowser) {
			helpBrowser = new HelpBrowser();
		}
		
		helpBrowser.openHelpID(helpID);
	}

	public synchronized void launchHelper() {
		if (!this.isLaunchHelpSystem) {
			try {
				// On failure the flag stays false, so the next call tries again after the error
				// dialog.
				DocCenterFrame.getDefault().initializtion(new File("help"));
			} catch (Exception e) {
				DebugTools.writeLogWrap(e);
				Tools.showSyncErrorDialog(Tools.getString("HelpFrame_Error"));
				DocCenterFrame.getDefault().dispose();
				return;
			}
			// The normal state and close-to-exit are set only after a successful initialization.
			DocCenterFrame.getDefault().setState(Frame.NORMAL);
			DocCenterFrame.getDefault().setCloseToExit(true);
			this.isLaunchHelpSystem = true;
		}
		// Shown on every call, including later calls that skip initialization.
		DocCenterFrame.getDefault().setVisible(true);
	}

	public void enableHelp(Component comp, String helpId) {
		DebugTools.writeLog(1, "HelpKey", "enableHelp(Component arg0, String arg1)", "public void enableHelp(...)"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void enableHelpOnButton(Component comp, String helpId) {
		DebugTools.writeLog(1, "HelpKey",
                "enableHelpOnButton(Component arg0, String arg1)", "public void enableHelpOnButton(...)"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void enableHelpOnButton(MenuItem item, String helpId) {
		DebugTools.writeLog(1, "HelpKey", "enableHelpOnButton(MenuItem arg0, String arg1)", "public void enableHelpOnButton(...)"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void launchHelper(JDialog jdialog, String s) {
		DebugTools.writeLog(1, "HelpKey", "launchHelper(JDialog jdialog, String s)", "public void launchHelper(...)"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void enableHelpKey(Component comp, String helpID, String anchor) {
		DebugTools.writeLog(1, "HelpKey",
                "enableHelpKey(Component comp, String helpID, String anchor)",
                "public void enableHelpKey(...)");	
	}
}
