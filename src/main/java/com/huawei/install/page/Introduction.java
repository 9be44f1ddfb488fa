/*
 * Swing wizard page that shows the product introduction in a read-only, word-wrapped text area
 * inside a borderless scroll pane. initUI picks between two resource texts, depending on whether
 * the install disk is in verify-jar mode. It ends the installer when the install info requires
 * administrator rights and the user is not an admin. setWizardFrame disables Back and focuses
 * Next. toContinue re-enables Back and registers the OS name and the disk language as true
 * conditions in the wizard page manager.
 */
package com.huawei.install.page;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallInfo;
import com.huawei.install.WizardPageManager;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.gui.GUIWizardPage;
import com.huawei.install.os.OS;
import com.huawei.install.util.OptionPane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Introduction extends GUIWizardPage {
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTextArea jTextArea1 = new JTextArea();

  public Introduction() {
  }

  public boolean toContinue()
  {
    GUIWizardFrame.getInstance().setPreEnabled(true);
    WizardPageManager wizardMgr = WizardPageManager.getInstance();
    // The conditions are keyed by the OS name string and the language string themselves.
    wizardMgr.setCondition(OS.getOS().getOSName(), true);
    wizardMgr.setCondition(InstallDisk.getInstance().getLanguage(), true);
    return true;
  }

  public boolean initUI() {
    setBackground(OptionPane.getRootFrame().getBackground());
    GridBagLayout gridBagMain = new GridBagLayout();
    setLayout(gridBagMain);
    // Weights of 1.0 with fill BOTH let the scroll pane take the whole page when it is resized.
    add(jScrollPane1,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                               GridBagConstraints.EAST, GridBagConstraints.BOTH,
                               new Insets(0, 0, 0, 0), 0, 0));
    jScrollPane1.setBorder(BorderFactory.createEmptyBorder());

    jTextArea1.setBackground(GUIWizardFrame.getInstance().getBackground());
    jTextArea1.setMargin(new Insets(12, 12, 12, 12));
    jTextArea1.setEditable(false);
    // Not focusable, so keyboard focus is never taken by the text.
    jTextArea1.setFocusable(false);
    jTextArea1.setLineWrap(true);
    jTextArea1.setWrapStyleWord(true);
    jScrollPane1.getViewport().add(jTextArea1, null);

    // The single argument fills placeholder {0} in the Contents pattern; the verify text is shown
    // as it stands, without formatting.
    String[] tmp = {InstallDisk.getInstance().getProductName()};
    String content = null;
    if(InstallDisk.getInstance().isVerifyJar())
    {
      content = resBundle.getString("Introduction.ContentsVerify");
      jTextArea1.setText(content);
    }
    else {
      String txt = resBundle.getString("Introduction.Contents");


      // For example, the pattern "Welcome to {0}" with product name "Suite" gives "Welcome to
      // Suite"; single quotes in the pattern act as MessageFormat quoting.
      content =MessageFormat.format(txt, tmp);
      jTextArea1.setText(content);

    }

    // Installation requires an administrator login when the install info demands it
    if(InstallInfo.getInstallInfo().isManagerAuthority() && !OS.getOS().isAdminUserLogin()) {
      OptionPane.showErrorDialog(resBundle.getString("Introduction.NotAuthority"));
      // The process exits during initUI, right after the dialog, so the page is never shown to a
      // user without admin rights.
      InstallDisk.exit(0);
    }

    return true;
  }

  public void doAfterInitUI() {
    installLogger.debug("Introduction page init completed.");
  }

  public String getTitle() {
    return resBundle.getString("Introduction.Title");
  }

  public String getSummary() {
    return "";
  }

  public void setWizardFrame()
  {
    // Back is off on this page; toContinue turns it back on when the user moves forward.
    GUIWizardFrame.getInstance().setPreEnabled(false);
    GUIWizardFrame.getInstance().setNextEnabled(true);
    GUIWizardFrame.getInstance().getNextButton().requestFocus();
  }

  public void cancel() {
    installLogger.debug(getClass().getName() + ".cancel()");
    installLogger.info("The program is canceled.");
  }

}
