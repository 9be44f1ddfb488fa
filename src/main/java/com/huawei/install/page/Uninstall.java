/*
 * A GUI page that confirms, runs and reports an uninstall. initUI lays out a borderless, read-only
 * text area and rejects the page unless the user answers Yes. doWork creates an Uninstaller with
 * this page, runs it, writes the completion note and turns Next into a finish button. toContinue
 * then handles the restart prompt and the notice about leftover files before exiting. Step names
 * registered through addStartNode are kept in noteList, and setStartNote and finishStartNote
 * redraw that list with each step's status.
 */
package com.huawei.install.page;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallStorage;
import com.huawei.install.gui.GUIProgressWizardPage;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.os.OS;
import com.huawei.install.uninstall.Uninstaller;
import com.huawei.install.util.OptionPane;
import com.huawei.install.util.ReserveFilesManager;

import java.awt.CardLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Uninstall extends GUIProgressWizardPage {
	/**
	 * Set only in doWork; toContinue dereferences it, so toContinue must not run before doWork.
	 */
	private Uninstaller uninstaller;

	private JScrollPane jScrollPane1 = new JScrollPane();

	private JTextArea noteTextArea = new JTextArea();
	private CardLayout cardLayout1 = new CardLayout();
	/**
	 * Step names in display order; a name's position decides whether it is shown as completed, in
	 * progress or pending.
	 */
	private ArrayList noteList = new ArrayList(10);
	private static final String WRAP_CHAR = OS.getOS().getWrapChar();
	/**
	 * Index in noteList of the last name given to setStartNote; it starts at -1 and becomes -1
	 * again when that name is not in the list.
	 */
	private int curIndex = -1;

	public static String toolMadeDir = InstallStorage.getInstance().get("toolMadeDir");	


	public boolean initUI() {
		setLayout(cardLayout1);
		add(jScrollPane1, "jScrollPane1");
		jScrollPane1.setViewportView(noteTextArea);
		noteTextArea.setMargin(new Insets(20, 10, 10, 10));

		noteTextArea.setEditable(false);
		noteTextArea.setFocusable(false);
		jScrollPane1.setBackground(getBackground());
		jScrollPane1.setBorder(BorderFactory.createEmptyBorder());

		noteTextArea.setBackground(this.getBackground());
		noteTextArea.setLineWrap(true);
		noteTextArea.setWrapStyleWord(true);

		String errorLabel = OptionPane.STRING_CONFIRMATION;
		String errorTxt = resBundle.getString("Uninstall.AreYouSureToContinue");
		// The default option is ob[1] (No), and any answer other than YES, including closing the
		// dialog, makes initUI return false.
		Object[] ob = { OptionPane.STRING_YES, OptionPane.STRING_NO };
		char[] keys = { 'Y', 'N' };

		int choice = OptionPane.showOptionDialog(GUIWizardFrame.getInstance(), errorTxt, errorLabel,  JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE, null, ob, ob[1], keys);
		if (choice != JOptionPane.YES_OPTION) {
			return false;
		}

		installLogger.debug("Uninstall page init completed.");

		return true;
	}

	public void doWork() {
		uninstaller = new Uninstaller(this);
		uninstaller.uninstall();

		boolean isNeedRestart = uninstaller.isNeedRestart();

		String []tmp = new String[1];
		tmp[0] = InstallDisk.getInstance().getProductName();
		// MessageFormat puts the product name into any {0} in the note text.
		String txt = MessageFormat.format(resBundle.getString("Uninstaller.Note"), tmp);

		String restartTip = resBundle.getString("Uninstaller.RestartTip");

		// The restart tip is added only when a restart is needed and the system is neither Unix
		// nor Linux, set off from the note by two line breaks.
		if(isNeedRestart && !OS.getOS().isUnix() 
			&& !OS.getOS().isLinux()) {
			StringBuffer sbTmp = new StringBuffer();
			sbTmp.append(txt);
			sbTmp.append(WRAP_CHAR);
			sbTmp.append(WRAP_CHAR);
			sbTmp.append(restartTip);
			noteTextArea.setText(sbTmp.toString());
		} else {
			noteTextArea.setText(txt);
		}

		GUIWizardFrame frame = GUIWizardFrame.getInstance();
		StringBuffer title = new StringBuffer();
		title.append(resBundle.getString("Uninstall.Title"));
		title.append(" ");
		title.append(resBundle.getString("Uninstall.Completed"));
		frame.setPageTitle(title.toString());
		frame.setProgressBarVisible(false);
		frame.setNextEnabled(true);
		frame.setFinishButton();
		frame.setNextFocus(true);
		// Closing the window also runs toContinue, so the restart and leftover-file prompts appear
		// even without pressing Finish; each call of doWork adds another such listener.
		frame.addWindowListener(new WindowAdapter(){
				public void windowClosing(WindowEvent e){
					toContinue();
				}
			});
	}

	/**
	 * With no restart needed, this logs, calls finishedExit and returns true. Otherwise the user's
	 * answer decides: Yes restarts, any answer other than No keeps the page, and No goes on to the
	 * leftover-file notice and then exits.
	 */
	public boolean toContinue() {
		boolean isNeedRestart = uninstaller.isNeedRestart();
		boolean isAllSelected = uninstaller.isAllSelected();

		if (isNeedRestart) {
			String msg = resBundle.getString("Uninstall.AffirmRestart");
            String msgTitle = OptionPane.STRING_CONFIRMATION;

			int sel = OptionPane.showInfoConfirmDialog(msg, msgTitle, JOptionPane.YES_NO_OPTION);

            if (sel == JOptionPane.YES_OPTION) {
              // When everything was selected, the install directory is removed after the reboot
              // rather than now.
              if(isAllSelected)  {
			  		uninstaller.removeInstallDirAfterReboot();
			  }
              installLogger.info("Uninstall completed.");
              installLogger.info("Restart the operating system right now.");
              OS.getOS().restartSystem();
              GUIWizardFrame.getInstance().finishedExit();
            }

			// If restartSystem and finishedExit return after Yes, this check returns false,
			// because YES is not NO. Closing the dialog returns false too.
			if(sel != JOptionPane.NO_OPTION) {
				return false;
			}

			if(isAllSelected) {
				boolean isHaveReserveFiles = ReserveFilesManager.getInstance().isHaveReserveFile();
				String warnTitle = resBundle.getString("Uninstall.Hint");
				String warnMsg = resBundle.getString("Uninstall.ClearDirConfirm");
				String warnDetail = resBundle.getString("Uninstall.ClearDirConfirmDetail");
				
				File installDir = new File(InstallDisk.getInstance().getInstallDir());
				// The detail text is extended only when the directory exists and holds entries;
				// otherwise the dialog shows the base detail text alone.
				if (installDir.exists() && installDir.list().length > 0) {
					StringBuffer strb = null;
					
					if(isHaveReserveFiles) {
						StringBuffer detail = new StringBuffer();
						warnMsg = resBundle.getString("Uninstall.ClearFilesConfirm");
						
						// With reserve files, the detail lists each path returned for the install
						// directory, one per line, under a different message. Without them, it
						// shows only the directory's absolute path.
						ArrayList files = ReserveFilesManager.getInstance().getAllUnReserveFilesByPackage(installDir.getPath());
						for(int i = 0; i < files.size();i++) {
							detail.append(WRAP_CHAR);
							detail.append(files.get(i));
						}
						strb = new StringBuffer();
						strb.append(warnDetail);
						strb.append(detail.toString());
						warnDetail = strb.toString();
					} else {
						strb = new StringBuffer();
						strb.append(warnDetail);
						strb.append(WRAP_CHAR);
						strb.append(installDir.getAbsolutePath());
						warnDetail = strb.toString();
					}
				} 
				char[] keys = {'O'};

				int current = OptionPane.showDetailDialogWithOption(warnTitle, warnMsg, warnDetail, 1,
				true, false, OptionPane.STRING_OK, null, keys);
				
				// Any other return value falls through to logging, finishedExit and true.
				if (current == 4) { // 保持页面不变
					return false;
				} 
			}
		}
        installLogger.info("Uninstall completed.");
        GUIWizardFrame.getInstance().finishedExit();
		return true;
	}

	public String getTitle() {
		return resBundle.getString("Uninstall.Title");
	}

	/**
	 * Disables Previous, Next and Cancel; doWork enables Next again once the uninstall has run.
	 */
	public void setWizardFrame() {
		GUIWizardFrame frame = GUIWizardFrame.getInstance();
		frame.setPreEnabled(false);
		frame.setNextEnabled(false);
		frame.setCancelEnabled(false);
	}

	/**
	 * Example: with noteList [A, B, C] and str B, the text becomes the lines "A......" plus the
	 * completed text, "B..." and "C". Each line begins with WRAP_CHAR and 13 spaces, so the text
	 * starts with a line break. For an unknown str the text is left alone.
	 */
	public void setStartNote(String str) {
		if(noteList == null || noteList.size() == 0) {
			return;
		}

		curIndex = noteList.indexOf(str);
		if(curIndex == -1) return;

		String strNote = "";
		StringBuffer tmp = new StringBuffer(strNote);
		for(int i=0; i<curIndex; i++) {
			tmp.append(WRAP_CHAR);
			tmp.append("             ");
			tmp.append((String)noteList.get(i));
			tmp.append("......");
			tmp.append(resBundle.getString("Uninstall.Completed"));
			strNote = tmp.toString();
		}

		StringBuffer tmp1 = new StringBuffer();
		tmp1.append(strNote);
		tmp1.append(WRAP_CHAR);
		tmp1.append("             ");
		tmp1.append(str);
		tmp1.append("...");
		strNote = tmp1.toString();

		StringBuffer tmp2 = new StringBuffer(strNote);
		for(int i=curIndex+1; i<noteList.size(); i++) {
			tmp2.append(WRAP_CHAR);
			tmp2.append("             ");
			tmp2.append((String)noteList.get(i));
			strNote = tmp2.toString();
		}

		noteTextArea.setText(strNote);
	}

	/**
	 * Example: with noteList [A, B, C] and curIndex 1, A and B are shown as completed and C as
	 * plain; with curIndex -1 all three are plain. The i < size guard stops a stale curIndex from
	 * reading past a list shortened by resetNote.
	 */
	public void finishStartNote() {
		String strNote = "";
		StringBuffer tmp = new StringBuffer(strNote);
		for(int i=0; i<=curIndex; i++) {
			if(i<noteList.size()) {
				tmp.append(WRAP_CHAR);
				tmp.append("             ");
				tmp.append((String)noteList.get(i));
				tmp.append("......");
				tmp.append(resBundle.getString("Uninstall.Completed"));
				strNote = tmp.toString();
			}
		}

		StringBuffer tmp1 = new StringBuffer(strNote);
		if(noteList.size() > 0) {
			for(int i=curIndex+1; i<noteList.size(); i++) {
				tmp1.append(WRAP_CHAR);
				tmp1.append("             ");
				tmp1.append((String)noteList.get(i));
				strNote = tmp1.toString();
			}
		}

		noteTextArea.setText(strNote);
	}
	/**
	 * Clears the list and the text but leaves curIndex unchanged.
	 */
	public void resetNote(){
		noteList.clear();
		noteTextArea.setText("");	
	}
	/**
	 * Duplicates are kept, and setStartNote's indexOf finds only the first one.
	 */
	public void addStartNode(String str) {
		noteList.add(str);
	}
}
