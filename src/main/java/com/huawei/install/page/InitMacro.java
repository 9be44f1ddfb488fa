/*
 * GUI progress page that runs macro replacement. doWork matches the files that need macros,
 * replaces the macros with this page passed to MacroManager, and then resumes the wizard with
 * notifyContinue. Every frame button is disabled, so the page moves on only through that call.
 */
package com.huawei.install.page;

import com.huawei.install.gui.GUIProgressWizardPage;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.macro.MacroManager;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JLabel;

public class InitMacro extends GUIProgressWizardPage {
	public InitMacro() {
	}

	/**
	 * 
	 * @return boolean
	 */
	public boolean initUI() {
		// The page's only content is the runScript icon, centred.
		Icon iconRunScript = resBundle.getIcon("runScript",false);
	    JLabel lblImage = new JLabel(); 
	    lblImage.setIcon(iconRunScript);
	    add(lblImage,BorderLayout.CENTER);
		
		return true;
	}
	

	/**
	 * Method toContinue.
	 */
	public boolean toContinue() {
		return true;
	}

	public String getTitle() {
		return resBundle.getString("InitMacro.InitConfigFilesAndScripts");
	}

	public void setWizardFrame() {
		GUIWizardFrame.getInstance().setPreEnabled(false);
		GUIWizardFrame.getInstance().setNextEnabled(false);
		GUIWizardFrame.getInstance().setCancelEnabled(false);
		// Cancel is also made unfocusable, so keyboard focus cannot land on the disabled button.
		GUIWizardFrame.getInstance().getcancelButton().setFocusable(false);
	}

	protected void doWork() {
		installLogger.info("Init macro...");
		MacroManager macroMgr = MacroManager.getInstance();

		// Match the need for macros
		macroMgr.matchFiles();

		// Replace macros
		macroMgr.replace(this);
		installLogger.info("Init macro over.");
		// Resuming the wizard comes last, after replacement has returned.
		GUIWizardFrame.getInstance().notifyContinue();

	}
	

	/**
	 * Puts the given time, a space and the InitMacroShowTime text into the frame's time label.
	 */
	public void setTimeNode(String currentTime) {
		StringBuffer tmp = new StringBuffer();
		tmp.append(currentTime);
		tmp.append(" ");
		tmp
				.append(resBundle
						.getString("InitMacro.InitMacroShowTime"));
		GUIWizardFrame.getInstance().getJTimeUpdata().setText(tmp.toString());
	}

}
