/*
 * Final console wizard page. initUI builds one completion label from resource text and adds a
 * restart tip when a restart is needed off Unix and Linux. toContinue does the closing work: it
 * records the install directory, serializes package and database state, and stores the setup
 * language and a success flag. It then settles the restart question, by default value in silent
 * mode or by prompt otherwise, and calls InstallDisk.exit(0). The static isCompsNeedRestart is
 * also used by the GUI ExitPage.
 */
package com.huawei.install.page;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallInfo;
import com.huawei.install.InstallStorage;
import com.huawei.install.cui.CLabel;
import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.db.DBManager;
import com.huawei.install.os.OS;
import com.huawei.install.os.Windows98;
import com.huawei.install.packagemgr.CopyFilesManager;
import com.huawei.install.packagemgr.Package;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.util.OptionPane;

import java.io.File;
import java.text.MessageFormat;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class ExitPageCMD extends CMDWizardPage
{
    private CLabel lb;

    /**
     * OS instance captured when the page is built; toContinue uses it for its platform checks and
     * restart.
     */
    private OS os = OS.getOS();

    /**
     * Assigned in initUI. toContinue uses its own local obtained from
     * PackageManager.getInstance().
     */
    private PackageManager pkgMng;
    
    private static final String WRAP_CHAR =  OS.getOS().getWrapChar();

    public ExitPageCMD()
    {
        super();
    }

    /**
     * Operations done before exit.
     * 
     * @return boolean
     */
    public boolean toContinue()
    {
    	// These are the same cleanup, register, serialization and storage steps the GUI page runs
    	// in doAfterInitUI, but here they run when the user continues.
    	if(InstallDisk.getInstance().isInstall()){
    		CopyFilesManager.deleteovercastdFile();
    	}
        String installDir =
                InstallInfo.getInstallInfo().getInstallFolderName();
        if ("".equals(installDir))
        {
            installDir = "InstallFolder";
        }

        // The key is the register prefix joined directly to the folder name, and the value is the
        // install directory. Failure is only logged.
        if (!OS.getOS().addRegister(
                InstallInfo.getInstallInfo().getInstallFolderRegister()
                        + installDir, InstallDisk.getInstance().getInstallDir()))
        {
            logger.debug(new StringBuffer().append("Add register ").append(
                    InstallInfo.getInstallInfo().getInstallFolderRegister()).append(
                    installDir).append(" fail!").toString());
        }

        // Serialize package info
        installLogger.debug("Serialize package info");
        PackageManager pkgMng = PackageManager.getInstance();
        pkgMng.serialize();

        if (os.isUnix())
        {
            if (pkgMng.isAllSelected())
            {
                new File("scripts/wmcontrolname.sh").delete();
                new File("scripts/wmcontrolmenu.sh").delete();
                new File("scripts/wmcontrolroot.sh").delete();
            }
        }

        // Serialize database info
        DBManager.getInstance().serialize();

        // save setup language
        InstallStorage.getInstance().add("SetupLanguage",
                InstallDisk.getInstance().getLanguage());
        // Save isSuccessInstall
        InstallStorage.getInstance().add("isSuccessInstall", "yes");
        installLogger.debug("InstallStorage store.");
        InstallStorage.getInstance().store();

        String isrestart = null;
        // Silent mode never prompts. Off Unix and Linux, the IsRestart default value decides,
        // compared to yes without regard to case. Any other value, null included, skips the
        // restart.
        if (InstallDisk.getInstance().isSilentMode())
        {
            if (!os.isUnix() && !os.isLinux())
            {
                isrestart =
                    DefaultValueManager.getInstance().getDefaultValue(
                            "IsRestart");
                if ("yes".equalsIgnoreCase(isrestart))
                {
                    installLogger.info("Installation completed.");
                    installLogger.info("Restart the operating system right now.");
                    os.restartSystem();
                }
            }

        } else
        {
            // Determine whether to restart the system
            boolean isNeedRestart = isCompsNeedRestart(pkgMng);
            // Interactive mode prompts only on a system that is neither Unix nor Linux and only
            // when some selected package needs a restart.
            if (os.isUnix() || os.isLinux() || !isNeedRestart)
            {
                installLogger.info("Installation completed.");
            } else
            {
                String msg = resBundle.getString("ExitPage.AffirmRestart");
                String msgTitle = OptionPane.STRING_CONFIRMATION;
                // YES restarts the system. Every other answer just logs completion, whereas the
                // GUI page stays open when its dialog is closed.
                int selectedValue = OptionPane.showInfoConfirmDialog(msg, msgTitle, JOptionPane.YES_NO_OPTION);
                if (selectedValue == JOptionPane.YES_OPTION)
                {
                    installLogger.info("Installation completed.");
                    installLogger.info("Restart the operating system right now.");
                    os.restartSystem();
                } else
                {
                    installLogger.info("Installation completed.");
                }
            }
        }
        // Every path through this method reaches this exit call with status 0, and false is
        // returned after it.
        InstallDisk.exit(0);
        return false;
    }

    /**
     * get title.
     * 
     * @return String
     */
    public String getTitle()
    {
        return resBundle.getString("ExitPage.Title");
    }

    /**
     * 
     * @return String
     */
    public String getSummary()
    {
        return null;
    }

    /**
     * Determine whether to restart the system.
     * 
     * @return boolean
     */
    public static boolean isCompsNeedRestart(PackageManager pkgMng)
    {
        // Walks the selected packages and returns true at the first match; it returns false when
        // none match or the selection is empty. On Windows98 a package also counts when it has any
        // environment or register items; on other systems only isNeedRestart counts. Example: a
        // package with one register item and isNeedRestart false gives true on Windows98 and false
        // elsewhere.
        Iterator itSelectedPackage = pkgMng.getSelectedPackage().iterator();
        while (itSelectedPackage.hasNext())
        {
            Package tmpPackage = (Package) itSelectedPackage.next();
            if (OS.getOS() instanceof Windows98)
            {
                if (tmpPackage.isNeedRestart
                        || tmpPackage.envItems.size() > 0
                        || tmpPackage.registerItems.size() > 0)
                {
                    return true;
                }
            } else
            {
                if (tmpPackage.isNeedRestart)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * init UI.
     * 
     * @return boolean
     */
    public boolean initUI()
    {
        // The finish line ends with a wrap character so the note starts on a new line.
        String finishText =
                new StringBuffer().append(
                        resBundle.getString("ExitPage.Finish")).append(
                        WRAP_CHAR).toString();

        String noteText = resBundle.getString("ExitPage.NoteCMD");

        String[] tmp =
        { InstallDisk.getInstance().getProductName(),
                InstallDisk.getInstance().getInstallDir() };
        pkgMng = PackageManager.getInstance();
        // Package state is serialized here and again in toContinue.
        pkgMng.serialize();
        boolean isNeedRestart = isCompsNeedRestart(pkgMng);
        String restartTip = resBundle.getString("ExitPage.RestartTip");
        String txt = "";
        // The note and tip are joined with no separator, and the whole joined text is the
        // MessageFormat pattern. So {0} and {1} anywhere in it become the product name and install
        // directory, and quotes or braces in any part are read as pattern syntax.
        if (isNeedRestart && !OS.getOS().isUnix() && !OS.getOS().isLinux())
        {
            txt =
                    MessageFormat.format(new StringBuffer().append(finishText).append(
                            noteText).append(restartTip).toString(), tmp);
        } else
        {
            txt =
                    MessageFormat.format(new StringBuffer().append(finishText).append(
                            noteText).toString(), tmp);
        }
        // The formatted text becomes the page's single label.
        lb = new CLabel(txt, true);
        add(lb);
        return true;
    }

    /**
     * Execute some actions after initUI.
     */
    public void doAfterInitUI()
    {
        installLogger.debug("ExitPageCMD init completed.");
    }

}
