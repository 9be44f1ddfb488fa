/*
 * Final GUI wizard page. initUI shows a completion message with the product name and install
 * directory, and adds a restart tip when a selected package needs a reboot on a system that is
 * neither Unix nor Linux. doAfterInitUI then saves the install: it records the install directory
 * through OS.addRegister, serializes package and database state, and stores the setup language and
 * a success flag in InstallStorage. toContinue runs when the user finishes and handles either a
 * chained next page or an optional restart before the frame exits. The restart test is shared with
 * the console page through ExitPageCMD.isCompsNeedRestart.
 */
package com.huawei.install.page;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallInfo;
import com.huawei.install.InstallStorage;
import com.huawei.install.WizardPageManager;
import com.huawei.install.db.DBManager;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.gui.GUIWizardPage;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.CopyFilesManager;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.util.OptionPane;

import java.awt.CardLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Exit Pane.
 */
public class ExitPage extends GUIWizardPage
{
    private JScrollPane jScrollPane1 = new JScrollPane();

    private JTextArea jTextArea1 = new JTextArea();

    private CardLayout cardLayout1 = new CardLayout();

    /**
     * Line separator for the current OS, read once when the class loads. Two in a row put a blank
     * line between the note and the restart tip.
     */
    private static final String WRAP_CHAR = OS.getOS().getWrapChar();

    public ExitPage()
    {
    }

    /**
     * init UI.
     * 
     * @return boolean RV
     */
    public boolean initUI()
    {
        setLayout(cardLayout1);

        add(jScrollPane1, "jScrollPane1");

        jTextArea1.setMargin(new Insets(20, 10, 10, 10));
        jTextArea1.setEditable(false);
        jTextArea1.setFocusable(false);
        jScrollPane1.getViewport().add(jTextArea1, null);
        jScrollPane1.setBackground(this.getBackground());
        jScrollPane1.setBorder(BorderFactory.createEmptyBorder());
        jTextArea1.setBackground(this.getBackground());
        jTextArea1.setLineWrap(true);
        jTextArea1.setWrapStyleWord(true);

        InstallDisk installDisk = InstallDisk.getInstance();
        String[] tmp =
        { installDisk.getProductName(), installDisk.getInstallDir() };
        // The ExitPage.Note pattern gets the product name as argument 0 and the install directory
        // as argument 1.
        String txt = MessageFormat.format(resBundle.getString("ExitPage.Note"),
                tmp);
        boolean isNeedRestart = ExitPageCMD.isCompsNeedRestart(PackageManager.getInstance());
        String restartTip = resBundle.getString("ExitPage.RestartTip");
        // The tip is added only on systems that are neither Unix nor Linux, the same condition
        // under which toContinue asks to restart.
        if (isNeedRestart && !OS.getOS().isUnix() && !OS.getOS().isLinux())
        {
            StringBuffer tmpTxt = new StringBuffer();
            tmpTxt.append(txt);
            tmpTxt.append(WRAP_CHAR);
            tmpTxt.append(WRAP_CHAR);
            tmpTxt.append(restartTip);
            jTextArea1.setText(tmpTxt.toString());
        } else
        {
            jTextArea1.setText(txt);
        }

        // Makes the forward button act as the finish control; setWizardFrame keeps it enabled.
        GUIWizardFrame.getInstance().setFinishButton();
        return true;
    }

    /**
     * Execute some actions after initUI.
     */
    public void doAfterInitUI()
    {
        installLogger.debug("Serialize package info.");
        String installDir =
                InstallInfo.getInstallInfo().getInstallFolderName();

        // An empty folder name falls back to "InstallFolder", so the register key never ends at
        // the bare prefix.
        if ("".equals(installDir))
        {
            installDir = "InstallFolder";
        }

        // The key is the install-folder register prefix joined directly to the folder name, and
        // the value is the install directory. A false result is only logged, and the page carries
        // on.
        if (!OS.getOS().addRegister(
                InstallInfo.getInstallInfo().getInstallFolderRegister()
                        + installDir, InstallDisk.getInstance().getInstallDir()))
        {
            logger.debug(new StringBuffer().append("Add register ").append(
                    InstallInfo.getInstallInfo().getInstallFolderRegister()).append(
                    installDir).append(" fail!").toString());
        }

        // Serialize package info
        PackageManager pkgMng = PackageManager.getInstance();
        pkgMng.serialize();

        OS os = OS.getOS();
        if (os.isUnix())
        {
            // On Unix, when every package is selected, the three wmcontrol scripts are deleted
            // from the relative scripts directory. File.delete returns false without error for a
            // missing file.
            if (pkgMng.isAllSelected())
            {
                new File("scripts/wmcontrolname.sh").delete();
                new File("scripts/wmcontrolmenu.sh").delete();
                new File("scripts/wmcontrolroot.sh").delete();
            }
        }

        // Serialize database info
        DBManager.getInstance().serialize();

        // After this, closing the window resumes the wizard through notifyContinue instead of
        // leaving it waiting on this page.
        GUIWizardFrame.getInstance().addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                GUIWizardFrame.getInstance().notifyContinue();
            }
        });

        // save setup language
        InstallStorage.getInstance().add("SetupLanguage",
                InstallDisk.getInstance().getLanguage());

        // save is success install
        InstallStorage.getInstance().add("isSuccessInstall", "yes");

        installLogger.debug("InstallStorage store.");
        // Writes all values added above, including isSuccessInstall set to yes, in one store call
        // after both serializations.
        InstallStorage.getInstance().store();
        installLogger.debug("ExitPage page init completed.");
    }

    /**
     * Check whether to continue to install.
     * 
     * @return boolean
     */
    public boolean toContinue()
    {
        // Runs only during an install, and before any of the exit paths below.
        if (InstallDisk.getInstance().isInstall())
        {
            CopyFilesManager.deleteovercastdFile();
        }
        // Another page follows: close this frame and go on
        if (WizardPageManager.getInstance().isHasNextPage()
                && WizardPageManager.getInstance().isNextPageAction())
        {
            // When the next page is an action page, this frame is disposed and true lets the
            // wizard go on. The restart prompt and finishedExit are both skipped.
            GUIWizardFrame.getInstance().dispose();
            return true;
        }

        if (!OS.getOS().isUnix() && !OS.getOS().isLinux())
        {
            // Determine whether to restart the system
            boolean isNeedRestart =
                    ExitPageCMD.isCompsNeedRestart(PackageManager.getInstance());
            if (isNeedRestart)
            {
                String msg = resBundle.getString("ExitPage.AffirmRestart");

                String msgTitle = OptionPane.STRING_CONFIRMATION;
                // YES restarts the system and NO just ends. Any other result, such as closing the
                // dialog, returns false so the page stays open.
                int sel = OptionPane.showInfoConfirmDialog(msg, msgTitle, JOptionPane.YES_NO_OPTION);
                if (sel == JOptionPane.YES_OPTION)
                {
                    installLogger.info("Installation completed.");
                    installLogger.info("Restart the operating system right now.");
                    OS.getOS().restartSystem();
                    GUIWizardFrame.getInstance().finishedExit();
                } else if (sel == JOptionPane.NO_OPTION)
                {
                    installLogger.info("Installation completed.");
                } else
                {
                    installLogger.info("Installation completed.");
                    return false;
                }
            } else
            {
                installLogger.info("Installation completed.");
            }

        }
        // Reached on Unix or Linux, when no restart is needed, or after YES or NO. The frame exits
        // and true is returned.
        GUIWizardFrame.getInstance().finishedExit();
        return true;
    }

    /**
     * get Title.
     * 
     * @return String
     */
    public String getTitle()
    {
        return resBundle.getString("ExitPage.Title");
    }

    /**
     * Set WizardFrame.
     */
    public void setWizardFrame()
    {
        GUIWizardFrame frame = GUIWizardFrame.getInstance();
        // Back and Cancel are disabled and the progress bar is hidden, so finishing is the only
        // action left.
        frame.setPreEnabled(false);
        frame.setNextEnabled(true);
        frame.setCancelEnabled(false);
        frame.setProgressBarVisible(false);
    }

}
