/*
 * The console counterpart of the summary page. initUI does nothing and doAfterInitUI prints the
 * summary to standard output. init runs the same memory and disk checks as the GUI page. On a
 * disk-space failure, init cancels when in silent mode and otherwise prompts for cancel or
 * previous. Choosing previous sets the frame's current page to WizardPageManager's previous page,
 * prints that page's title in a banner and returns true. toContinue makes the same conditional
 * shortcut call as the GUI page.
 */
package com.huawei.install.page;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallException;
import com.huawei.install.InstallInfo;
import com.huawei.install.WizardPageManager;
import com.huawei.install.cui.CComboBox;
import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.os.OS;
import com.huawei.install.util.OptionPane;
import com.huawei.install.util.SummaryUtil;

import java.io.IOException;

public class SummaryCMD extends CMDWizardPage {

   public boolean toContinue(){
   		if(!OS.getOS().isUnix() && !OS.getOS().isLinux() && InstallInfo.getInstallInfo().isShowCreateShortcutDialog()) {
   			SummaryUtil.isCreateShortcutOnDesk();     				
   		}
        return true;
   }

   public boolean initUI() {
   		return true;
   }

   public void doAfterInitUI() {
    	System.out.println(SummaryUtil.getSummary());
    	installLogger.debug("SummaryCMD init completed.");
	}
	
   public String getTitle() {
   	    return resBundle.getString("Summary.Title");
   }
	

   /**
    * Always returns null.
    */
   public String getSummary() {
        return null;
    }

	
	/**
	 * A memory failure only warns. The method returns true when the disk check passes, and
	 * otherwise enters the prompt loop below.
	 */
	public boolean init() {
        try {
            SummaryUtil.checkMemory();
        } catch (InstallException e) {
            OptionPane.showWarnDialog(e.getMessage());
            installLogger.debug(e);
        }
        try {
            SummaryUtil.checkDiskSpace();
            return true;
        } catch (InstallException e) {
            OptionPane.showErrorDialog(e.getMessage());
            installLogger.debug(e);
            String plResHintDiskSpace = resBundle.getString("Summary.DiskSpaceNotEnough");
            
            // Silent mode has no one to answer the prompt, so the install is cancelled; if
            // doCancel returns, the code still goes on to build the prompt.
            if (InstallDisk.getInstance().isSilentMode()) {
                CMDWizardFrame.getInstance().doCancel(false);
            }
                                    
            // The item keys are "c" for cancel and "p" for previous; the checks below compare them
            // case-insensitively, so "C" and "P" match as well.
            CComboBox prompt = new CComboBox(plResHintDiskSpace, "p");
            prompt.addItem("c", resBundle.getString("Summary.Cancel")); 
            prompt.addItem("p", resBundle.getString("Summary.Previous"));

            prompt.show();
            // The loop is left only by the return on "p". After "c", doCancel runs and the loop
            // continues if control comes back, and an IOException is logged before the next read.
            while (true) {
                try {
                    // When input returns false, the prompt is shown again, but the current value
                    // is still checked below.
                    if (!prompt.input()) {
                        prompt.show();
                    }

                    if ("c".equalsIgnoreCase(prompt.getValue())) {
                        CMDWizardFrame.getInstance().doCancel(false);
                        continue;
                    } else if ("p".equalsIgnoreCase(prompt.getValue())) {           
                        // Moves the wizard back one page by replacing the frame's current page
                        // directly, then returns true.
                        prompt = null;
                        // go back to the previous page
                        CMDWizardFrame.getInstance().curPage = (CMDWizardPage)WizardPageManager.getInstance()
                        .getPrePage();
                        // Prints the title of the page now current between rows of '=' signs.
                        System.out.println("===============< "+CMDWizardFrame.getInstance().curPage.getTitle()+" >===============");
                        return true;
                    }
                } catch (IOException e1) {
                    logger.debug(e1.toString(), e1);
                }
            }            
        }  
	}
	
}
