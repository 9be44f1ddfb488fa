/*
 * Demo launcher: a frame with an F1 button bound to a help ID and a second button that opens the
 * help window. At start it opens the help window, starts the help server and loads the welcome
 * page in the help browser, whose helproot/ prefix is rewritten to the server URL.
 */
package com.huawei.help.lauch;

import com.huawei.help.core.browser.server.HelpServer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class Main {

	public static void main(String[] args) {
		JFrame frame = new JFrame();
		 frame.setSize(400, 300);
		 frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		 JButton button = new JButton("F1 help");
		 HelpManager.instance().registeHelpKey(button, "manage_threshold_template");
		 frame.getContentPane().setLayout(new BorderLayout());
		 frame.getContentPane().add(button, BorderLayout.WEST);
		 JButton button2 = new JButton("lauch help");
		 frame.getContentPane().add(button2, BorderLayout.EAST);
		 button2.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Each click uses a new HelpKey, so that instance's one-time initialization runs
				// again.
				new HelpKey().launchHelper();
			}
			 
		 });
		 frame.setVisible(true);
		 new HelpKey().launchHelper();
		 
		 HelpServer.instance().start();
		 new HelpBrowser().openUrl("helproot/main/topics/welcome/homepage.htm");
	}

}
