/*
 * A console uninstall page whose toContinue does all the work. It asks for confirmation and, on
 * No, sets the frame's control flag and returns true without uninstalling. Otherwise it runs an
 * Uninstaller with this page and prints the completion note. It then handles the restart prompt
 * and prints the leftover-file notice when no restart is chosen. It always logs completion and
 * calls InstallDisk.exit(0) at the end. The progress callbacks print lines only for names
 * registered through addStartNode, and setNote uses the progress bar's percentage.
 */
package com.huawei.install.page;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallStorage;
import com.huawei.install.cui.CMDProgressWizardPage;
import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.os.OS;
import com.huawei.install.uninstall.Uninstaller;
import com.huawei.install.util.OptionPane;
import com.huawei.install.util.ReserveFilesManager;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class UninstallCMD extends CMDProgressWizardPage {

	/**
	 * Registered step names; setStartNote, finishStartNote and the begin and end notes print only
	 * for names found here.
	 */
	private ArrayList noteList = new ArrayList(10);
	/**
	 * The last name passed to setStartNote; finishStartNote uses it to decide which step to print
	 * as completed.
	 */
	private String currentStartNote = "";
	private static final String WRAP_CHAR = OS.getOS().getWrapChar();
	public static String toolMadeDir = InstallStorage.getInstance().get("toolMadeDir");
	public boolean toContinue() {
		String errorLabel = OptionPane.STRING_CONFIRMATION;
		String errorTxt = resBundle.getString("Uninstall.AreYouSureToContinue");
		Object[] ob = { OptionPane.STRING_YES, OptionPane.STRING_NO };
		char[] keys = { 'Y', 'N' };


		int sel = OptionPane.showOptionDialog(null, errorTxt, errorLabel,  JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE, null, ob, ob[1], keys);

		// Only NO_OPTION stops the uninstall; any other result, including Yes, goes on to run it.
		if (sel == JOptionPane.NO_OPTION) {
			// Sets the frame's control flag and then returns true without uninstalling.
			CMDWizardFrame.getInstance().setBoolControlPageStatic(true);
			return true;
		}
		Uninstaller uninstaller = new Uninstaller(this);
		uninstaller.uninstall();

		boolean isNeedRestart = uninstaller.isNeedRestart();

		String str = resBundle.getString("Uninstall.NoteCMD");
		String str1 = resBundle.getString("Uninstaller.RestartTip");
		String []tmp = new String[1];
		tmp[0] = InstallDisk.getInstance().getProductName();
		String txt = null;

		// The tip is joined before formatting, so both strings go through MessageFormat with the
		// product name as {0}.
		if(isNeedRestart && !OS.getOS().isUnix() 
			&& !OS.getOS().isLinux()) {
			StringBuffer sbtmp = new StringBuffer();
			sbtmp.append(str);
			sbtmp.append(WRAP_CHAR);
			sbtmp.append(str1);
			txt = MessageFormat.format(sbtmp.toString(), tmp);
		} else {
			txt = MessageFormat.format(str, tmp);
		}

		// Two leading line breaks set the note apart from the earlier progress output.
		StringBuffer txtTmp = new StringBuffer();
		txtTmp.append(WRAP_CHAR);
		txtTmp.append(WRAP_CHAR);
		txtTmp.append(txt);
		System.out.println(txtTmp.toString());

        boolean isAllSelected = uninstaller.isAllSelected();

        if (isNeedRestart) {
     	    String msgRestart = resBundle.getString("Uninstall.AffirmRestart");
            // From here on, isNeedRestart holds the user's answer: true only when Yes was chosen.
            sel = OptionPane.showInfoConfirmDialog(msgRestart, OptionPane.STRING_CONFIRMATION, JOptionPane.YES_NO_OPTION);

            if (sel == JOptionPane.YES_OPTION) {
            	isNeedRestart = true;
            } else {
            	isNeedRestart = false;
            }

            // If restartSystem returns, control falls through to the exit below.
            if (isNeedRestart) {
              if(isAllSelected)  {
                uninstaller.removeInstallDirAfterReboot();
              }
              installLogger.info("Uninstall completed.");
              installLogger.info("Restart the operating system right now.");
              OS.getOS().restartSystem();
            } else {// if not restarting, show what is left in the install directory
              // Nothing is printed unless everything was selected. The detail is extended only
              // when the install directory exists and is not empty, listing reserve-related files
              // or else the directory's path.
              if(isAllSelected) {
                boolean isHaveReserveFiles = ReserveFilesManager.getInstance().isHaveReserveFile();
                String   warnMsg = resBundle.getString("Uninstall.ClearDirConfirm");
                String   warnDetail = resBundle.getString("Uninstall.ClearDirConfirmDetail");
               
                File installDir = new File(InstallDisk.getInstance().getInstallDir());
                if (installDir.exists() && installDir.list().length > 0) {
                  StringBuffer strb = null;
                  if(isHaveReserveFiles) {
                  	StringBuffer detail = new StringBuffer();
                  	warnMsg = resBundle.getString("Uninstall.ClearFilesConfirm");
                  	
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
                System.out.println(warnMsg);
                System.out.println(warnDetail);
              }
            }
        }
        installLogger.info("Uninstall completed.");
       // The return after this line is reached only if InstallDisk.exit returns.
       InstallDisk.exit(0);
	   return true;
	} 

	 public boolean initUI() {
		 return true;
	 }

    public void doAfterInitUI() {

	}

	public String getTitle() {
		return resBundle.getString("Uninstall.Title");
	}

	public String getSummary() {
		return null;
	}

	/**
	 * Prints bar.getPercent() in parentheses followed directly by the file name, with no space
	 * between.
	 */
	public void setNote(String currentFileName) {
		StringBuffer note = new StringBuffer();
		note.append("(");
		note.append(bar.getPercent());
		note.append(")");
		note.append(currentFileName);
		System.out.println(note.toString());
	}

	/**
	 * Stores str even when it is unregistered, so that finishStartNote checks the same name;
	 * "str..." is printed only when str is registered.
	 */
	public void setStartNote(String str) {
		currentStartNote = str;
		if(noteList.contains(str)) {
			StringBuffer note = new StringBuffer();
			note.append(str);
			note.append("...");
			System.out.println(note.toString());
		}
	}

	public void addStartNode(String str) {
		noteList.add(str);
	}

	/**
	 * Prints the completed line only if the last started name is registered, for example
	 * "Copy......" followed by the completed text.
	 */
	public void finishStartNote() {
		if(noteList.contains(currentStartNote)) {
			StringBuffer note = new StringBuffer();
			note.append(currentStartNote);
			note.append("......");
			note.append(resBundle.getString("Uninstall.Completed"));
			System.out.println(note.toString());
		}
	}

	/**
	 * Does nothing here; noteList keeps its entries.
	 */
	public void resetNote() {
	}
	/**
	 * Prints "(0%)" followed by the name, only for a registered package name.
	 */
	public void setBeginNote(String pkgName){
    if(noteList.contains(pkgName)) {
    	System.out.println(new StringBuffer().append("(0%)").append(pkgName).toString());
    }
  }
  /**
   * The end line is printed only while the bar's percent value is below 100; at 100 nothing is
   * printed.
   */
  public void setEndNote(String pkgName){ 
    if(noteList.contains(pkgName) && bar.getPercentValue() < 100) {
    	System.out.println(new StringBuffer().append("(100%)").append(pkgName).append(" ").append(resBundle.getString("Uninstall.Completed")).toString());
    }
  }
	/**
	 * Both the package name and str must be registered for the "(0%)" line to print.
	 */
	public void setBeginNoteForScript(String pkgName, String str){
    if(noteList.contains(pkgName) && noteList.contains(str)) {
    	System.out.println(new StringBuffer().append("(0%)").append(pkgName).toString());
    }
  }
  /**
   * The same three conditions as setEndNote, with str also required to be registered.
   */
  public void setEndNoteForScript(String pkgName, String str){ 
    if(noteList.contains(pkgName) && noteList.contains(str) && bar.getPercentValue() < 100) {
    	System.out.println(new StringBuffer().append("(100%)").append(pkgName).append(" ").append(resBundle.getString("Uninstall.Completed")).toString());
    }
  }
}
