/*
 * Writes this product's entry under the Windows Uninstall registry key, with its display name,
 * uninstall command and icon, together with the batch file that command runs, and deletes that
 * entry again. The constructor builds the key paths from the install folder name. addUninstallInfo
 * and removeUninstallInfo both move the paths to a key named after the product when the folder
 * key's DisplayName names another product, so both pick the same key as long as that DisplayName
 * is unchanged. The paths are instance state, so after a switch they stay switched for later calls
 * on the same object.
 */
package com.huawei.install.util;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallInfo;
import com.huawei.install.InstallLogger;
import com.huawei.install.os.OS;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class WindowsControlPanelUtil
{

    /**
     * Full path of this product's entry key; the three value paths below hang off it and are
     * always rebuilt along with it.
     */
    private String REGISTER_ROOT = "";

    private String REGISTER_DISPLAY_NAME = "";

    private String REGISTER_UNINSTALL_STRING = "";

    private String REGISTER_UNINSTALL_ICON_STRING = "";

    /**
     * Ends in a backslash so a subkey name can be appended directly.
     */
    private final String REGISTER_UNINSTALL = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\";

    /**
     * Subkey name used when the install folder name is null or empty.
     */
    private String INSTALL_DIR = "InstallDiskUninstall";

    private InstallLogger logger = InstallLogger.getInstallLogger(this.getClass());

    public WindowsControlPanelUtil()
    {
        String installFolder = InstallInfo.getInstallInfo().getInstallFolderName();
        if (installFolder != null && !installFolder.equals(""))
        {
            INSTALL_DIR = installFolder;
        }

        // With folder name Tools, the root is ...\Uninstall\Tools and the display name path is
        // ...\Uninstall\Tools\DisplayName.
        REGISTER_ROOT = new StringBuffer().append(REGISTER_UNINSTALL).append(INSTALL_DIR).toString();
        REGISTER_DISPLAY_NAME = new StringBuffer().append(REGISTER_ROOT).append("\\DisplayName").toString();
        REGISTER_UNINSTALL_STRING = new StringBuffer().append(REGISTER_ROOT).append("\\UninstallString").toString();
        REGISTER_UNINSTALL_ICON_STRING = new StringBuffer().append(REGISTER_ROOT).append("\\DisplayIcon").toString();
    }

    public void addUninstallInfo()
    {
        InstallDisk installDisk = InstallDisk.getInstance();
        OS os = OS.getOS();
        // Compared ignoring case, so a DisplayName that differs only in case counts as this
        // product and the folder key is reused.
        String currentProductName = os.getRegister(REGISTER_DISPLAY_NAME);
        // the key is taken by another product, so register under this product's name instead
        if (currentProductName != null && !currentProductName.equalsIgnoreCase("")
            && !currentProductName.equalsIgnoreCase(installDisk.getProductName()))
        {
            REGISTER_ROOT = new StringBuffer().append(REGISTER_UNINSTALL).append(installDisk.getProductName())
                .toString();
            REGISTER_DISPLAY_NAME = new StringBuffer().append(REGISTER_ROOT).append("\\DisplayName").toString();
            REGISTER_UNINSTALL_STRING = new StringBuffer().append(REGISTER_ROOT).append("\\UninstallString")
                .toString();
            REGISTER_UNINSTALL_ICON_STRING = new StringBuffer().append(REGISTER_ROOT).append("\\DisplayIcon")
                .toString();
        }

        // The key is created first, with an empty value, before the values beneath it. Each
        // failure here and below is only logged, and the later steps still run.
        if (!os.addRegister(REGISTER_ROOT, ""))
        {
            logger.debug(new StringBuffer().append("Add register ").append(REGISTER_ROOT).append(" fail!").toString());
        }

        if (!os.addRegister(REGISTER_DISPLAY_NAME, installDisk.getProductName()))
        {
            logger.debug(new StringBuffer().append("Add register ").append(REGISTER_DISPLAY_NAME).append(" fail!")
                .toString());
        }

        // The path is quoted so an install dir containing spaces stays a single path.
        if (!os.addRegister(REGISTER_UNINSTALL_STRING, new StringBuffer().append('\"').append(
            installDisk.getInstallDir()).append("\\uninstall\\UninstallForWindowsControlPanel.bat\"").toString()))
        {
            logger.debug(new StringBuffer().append("Add register ").append(REGISTER_UNINSTALL_STRING).append(" fail!")
                .toString());
        }

        if (!os.addRegister(REGISTER_UNINSTALL_ICON_STRING, new StringBuffer().append(installDisk.getInstallDir())
            .append("\\uninstall\\resource\\uninstall.ico").toString()))
        {
            logger.debug(new StringBuffer().append("Add register ").append(REGISTER_UNINSTALL_ICON_STRING).append(
                " fail!").toString());
        }

        // The batch file changes to the uninstall folder, using /D so the drive changes too, then
        // runs uninstall.bat; each command is followed by the OS wrap char. An existing file is
        // overwritten.
        File f = new File(new StringBuffer().append(installDisk.getInstallDir()).append(
            "\\uninstall\\UninstallForWindowsControlPanel.bat").toString());
        StringBuffer tmp = new StringBuffer();
        tmp.append("cd /D \"");
        tmp.append(installDisk.getInstallDir());
        tmp.append("\\uninstall\"");
        tmp.append(os.getWrapChar());
        tmp.append("uninstall.bat");
        tmp.append(os.getWrapChar());
        String content = tmp.toString();
        FileWriter fw = null;
        try
        {
            fw = new FileWriter(f);
            fw.write(content);
            fw.close();
        }
        catch (IOException e)
        {
            // A write failure is only logged; the registry values written above remain in place.
            logger.debug(e);
        }
    }

    /**
     * Uses the install folder key, or the product-name key when the folder key holds another
     * product's display name, as addUninstallInfo does. The values are deleted before their
     * key.
     */
    public void removeUninstallInfo()
    {
        OS os = OS.getOS();
        String productName = InstallDisk.getInstance().getProductName();
        String currentProductName = os.getRegister(REGISTER_DISPLAY_NAME);
        // the key is taken by another product, so this product was registered under its own name
        if (currentProductName != null && !currentProductName.equalsIgnoreCase("")
            && !currentProductName.equalsIgnoreCase(productName))
        {
            REGISTER_ROOT = new StringBuffer().append(REGISTER_UNINSTALL).append(productName).toString();
            REGISTER_DISPLAY_NAME = new StringBuffer().append(REGISTER_ROOT).append("\\DisplayName").toString();
            REGISTER_UNINSTALL_STRING = new StringBuffer().append(REGISTER_ROOT).append("\\UninstallString")
                .toString();
            REGISTER_UNINSTALL_ICON_STRING = new StringBuffer().append(REGISTER_ROOT).append("\\DisplayIcon")
                .toString();
        }
        os.deleteRegister(REGISTER_DISPLAY_NAME);
        os.deleteRegister(REGISTER_UNINSTALL_STRING);
        os.deleteRegister(REGISTER_UNINSTALL_ICON_STRING);
        os.deleteRegister(REGISTER_ROOT);
    }
}
