/*
 * Console counterpart of the introduction page. initUI formats the ContentsCMD text and shows it
 * in a CLabel. When the install info demands administrator rights and the user is not an admin, it
 * cancels through the console frame instead of exiting. toContinue sets the same OS-name and
 * language conditions as the GUI page.
 */
package com.huawei.install.page;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallInfo;
import com.huawei.install.WizardPageManager;
import com.huawei.install.cui.CLabel;
import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.os.OS;
import com.huawei.install.util.OptionPane;

import java.text.MessageFormat;

public class IntroductionCMD extends CMDWizardPage {
  private CLabel lb;
  public IntroductionCMD() {
  }

  public boolean toContinue() {
    WizardPageManager wizardMgr = WizardPageManager.getInstance();
    wizardMgr.setCondition(OS.getOS().getOSName(), true);
    wizardMgr.setCondition(InstallDisk.getInstance().getLanguage(), true);
    return true;
  }

  public boolean initUI() {
    String content = null;
    String txt = resBundle.getString("Introduction.ContentsCMD");
    // {0} takes the product name and {1} to {3} each take the OS wrap string, so the pattern can
    // place line breaks in three spots.
    String[] tmp = {InstallDisk.getInstance().getProductName(), OS.getOS().
                   getWrapChar(), OS.getOS().getWrapChar(), OS.getOS().
                   getWrapChar()};
    content = MessageFormat.format(txt, tmp);

    lb = new CLabel(content, true);
    add(lb);



    // Installation requires an administrator login when the install info demands it
    if(InstallInfo.getInstallInfo().isManagerAuthority() && !OS.getOS().isAdminUserLogin()) {
      OptionPane.showErrorDialog(resBundle.getString("Introduction.NotAuthority"));
      // After doCancel(false) returns, initUI still goes on and returns true.
      CMDWizardFrame.getInstance().doCancel(false);
    }

    return true;
  }

  public void doAfterInitUI() {
    installLogger.debug("IntroductionCMD init completed.");
  }


  public String getTitle() {
    return resBundle.getString("Introduction.Title");
  }

  public String getSummary() {
    return "";
  }

  public void cancel() {
    installLogger.debug(getClass().getName() + ".cancel()");
    installLogger.info("The program is canceled.");
  }

}
