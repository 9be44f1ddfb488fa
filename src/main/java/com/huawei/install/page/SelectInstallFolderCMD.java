/*
 * Checks the install folder typed on a console wizard page and prepares it for unpacking. initUI
 * picks the starting value from an OS registry lookup, or else from the silent-mode default or the
 * folder cached on InstallDisk, and locks the field when the folder is fixed. toContinue reads the
 * field and runs check, which chains rule checks, checkDirRight and checkDirExist; on success it
 * publishes the folder as the @{INSTALLROOT} macro. The fields strInstallDir, dirCreateByTool and
 * isNeedCallBack keep state across attempts, so cancel can remove a directory this page created.
 * In silent mode many failures cancel the wizard instead of waiting for a retry.
 */
package com.huawei.install.page;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallException;
import com.huawei.install.InstallInfo;
import com.huawei.install.InstallStorage;
import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.cui.CTextField;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.util.FileUtil;
import com.huawei.install.util.IsAllowInstallManager;
import com.huawei.install.util.OptionPane;
import com.huawei.install.util.ReserveFilesManager;
import com.huawei.install.util.SelectInstallFolderUtil;
import com.huawei.install.util.UpgradeManager;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * 用户进行安装路径选择的向导页
 * 
 */
public class SelectInstallFolderCMD extends CMDWizardPage
{   
    
    /**
     * 默认安装路径
     */
    private String defaultFolderValue = null;
    
    /**
     * 操作系统信息
     */
    private OS os = OS.getOS();
    
    /**
     * 规定目录没创建成功，在撤销方法里是否需要回调删除安装目录
     */
    private boolean isNeedCallBack = false;
    
    /**
     * 存储路径的路径
     */
    private String strInstallDir = "";
    
    /**
     * 工具创建的目录
     */
    private String dirCreateByTool = "";
    
    /**
     * 标记工具是否创建了目录，为true时表示工具创建，false表示非工具创建
     */
    public static boolean isToolMakeDir = false;
    
    /**
     * TextField，用于输入安装路径
     */
    private CTextField installFolderField;
    
    /**
     * 检查用户输入的安装路径 <br>
     * 1.对安装路径进行合法性检查 <br>
     * 2.将安装路径提供给安装工具包解压
     * 
     * @return boolean 返回用户输入的安装路径是否合法
     */
    public boolean toContinue()
    {
        // The trimmed text goes into strInstallDir for the empty test; check later overwrites
        // strInstallDir with the formatted path.
        strInstallDir = installFolderField.getText().trim();
        
        // Empty input cannot be retyped in silent mode, so the wizard is cancelled there;
        // interactively the page stays and the method returns false.
        if (strInstallDir == null || "".equals(strInstallDir)) {
            OptionPane.showErrorDialog(resBundle.getString("SelectInstallFolder.DiretoryNull"));
            if (!InstallDisk.getInstance().isSilentMode()) {
                CMDWizardFrame.getInstance().isToContinue();
                return false;
            } else {
                CMDWizardFrame.getInstance().doCancel(false);
                return false;
            }
        }
        // This stores the raw trimmed path on InstallDisk; check stores the normalized path there
        // again once its rules pass.
        InstallDisk.getInstance().setInstallDir(strInstallDir);
        // Without a PackageManager instance the page reports a dependency error and stays put;
        // this case has no silent-mode cancel.
        if (null == PackageManager.getInstance()) {
            OptionPane.showErrorDialog(resBundle.getString("SelectInstallFolder.DependenceError"));
            CMDWizardFrame.getInstance().isToContinue();
            return false;
        }
        // check may rewrite strInstallDir, so the macro below receives the normalized form, e.g.
        // "/opt/app/" becomes "/opt/app".
        if (!check()) {
            CMDWizardFrame.getInstance().isToContinue();
            return false;
        }
        
        MacroManager.getInstance().addMacro("@{INSTALLROOT}", strInstallDir);
        installLogger.info(new StringBuffer().append("InstallFolder is : ").append(strInstallDir).toString());
        
        // A success marker left in InstallStorage is removed before the install proceeds with the
        // new folder.
        if (InstallStorage.getInstance().get("isSuccessInstall") != null) {
            InstallStorage.getInstance().remove("isSuccessInstall");
        }
        
        // The license-check flag is set only after the folder has passed every check.
        SelectInstallFolderUtil.setCheckLicenseFlag(true);
        
        return true;
    }
    
    /**
     * 初始化向导页界面
     * 
     * @return boolean 始终返回true
     */
    public boolean initUI()
    {
        // The folder name becomes the suffix of the registry key; an empty name falls back to
        // "InstallFolder".
        String installDir = InstallInfo.getInstallInfo().getInstallFolderName();
              
        if ("".equals(installDir)) {
            installDir = "InstallFolder";
        }
        
        // The registry prefix and the name are joined with no separator added here; the result is
        // a previously registered folder, or null.
        defaultFolderValue = os.getRegister(new StringBuffer().append(
                InstallInfo.getInstallInfo().getInstallFolderRegister()).append(installDir).toString());
        
        boolean isEnable = true;
        
        // The registry value is bypassed when it is absent or when defaults are configured to come
        // first. Silent mode then uses the configured "InstallDir", and interactive mode uses the
        // folder cached on InstallDisk. A null becomes "", so the field always gets a string.
        if (null == defaultFolderValue || InstallInfo.getInstallInfo().isDefaultValueFirst()) {
            /**
             * 判断当前是否是静默安装
             * 如果是静默安装，默认值使用配置文件设置的默认值；如果不是静默安装，使用InstallDisk缓存的上次设置的值作为默认值
            */
            if (InstallDisk.getInstance().isSilentMode()) {
                defaultFolderValue = DefaultValueManager.getInstance().getDefaultValue("InstallDir");
            } else {
                defaultFolderValue = InstallDisk.getInstance().getInstallDir();
            }
            
            if (null == defaultFolderValue) {
                defaultFolderValue = "";
            }
        } else {
            // 固定安装路径时不允许修改
            if (InstallInfo.getInstallInfo().isFixedInstallFolder()) {
                // The field is disabled only when the registry value is used and the folder is
                // fixed; check later reads this state to exit on an incompatible upgrade instead
                // of prompting.
                isEnable = false;
            }
        }
                
        installFolderField = new CTextField(resBundle.getString("SelectInstallFolder.InstallFolder"), defaultFolderValue);
        
        // A disabled field shows the registry folder but cannot be edited.
        installFolderField.setEnable(isEnable);
        add(installFolderField);
        return true;
    }
    
    /**
     * UI界面初始化完成后记录日志
     */
    public void doAfterInitUI()
    {
        installLogger.debug("SelectInstallFolderCMD init completed.");
        
    }
    
    /**
     * 获取向导页的标题
     * 
     * @return String 向导页标题内容
     */
    public String getTitle()
    {
        return resBundle.getString("SelectInstallFolder.Title");
    }
    
    /**
     * 获取向导页的内容标要
     * 
     * @return String 始终返回null
     */
    public String getSummary()
    {
        // This page adds no summary text.
        return null;
    }
    
    /**
     * 用户选择完安装路径可能需要进行如下合法性检查： <br>
     * 1.用户输入的路径是否非法 <br>
     * 2.路径字符串是否只带有字符和数字 <br>
     * 3.路径是否包含空格 <br>
     * 4.检查路径是否具有相应读写权限 <br>
     * 5.是否拥有正确的磁盘驱动 <br>
     * 6.路径对应的文件夹是否存在 <br>
     * 7.指定目录如果存在其它的文件是否允许选择 <br>
     * 8.升级兼容性检查<br>
     * 
     * @return boolean true表示检查通过，否则表示未通过
     */
    private boolean check()
    {
        // The raw, untrimmed text is read here; only the allow test trims it, and the formatter
        // receives it as typed.
        String strOrginal = installFolderField.getText();
        boolean isContainblank = false;
        
        // IsAllowInstallManager is the first gate. Its own message is shown, and this branch does
        // not cancel in silent mode.
        if (!IsAllowInstallManager.getInstance().isAllowInstaling(strOrginal.trim())) {
            String msg = IsAllowInstallManager.getInstance().getMsg();
            OptionPane.showErrorDialog(msg);
            return false;
        }
        
        // A null result from the formatter means the path is rejected. The error text shows the
        // original input and the letters-and-digits rule.
        strInstallDir = SelectInstallFolderUtil.getPathAfterFormat(strOrginal);
        if (null == strInstallDir) {
            StringBuffer message = new StringBuffer(resBundle.getString("SelectInstallFolder.DirectoryError"));
            String errorLabel = resBundle.getString("SelectInstallFolder.Error");
            message.append(" ");
            message.append(strOrginal);
            message.append("\n");
            message.append(resBundle.getString("SelectInstallFolder.DirectoryMustBeCharAndNum"));
            OptionPane.showErrorDialog(message.toString(), errorLabel);
            // Interactively the default is restored and false is returned. In silent mode the
            // wizard is cancelled and the current thread is suspended, so that branch does not go
            // on to the later checks.
            if (!InstallDisk.getInstance().isSilentMode()) {
                installFolderField.setText(defaultFolderValue);
                return false;
            } else {
                CMDWizardFrame.getInstance().doCancel(false);
                Thread.currentThread().suspend();
            }
        }
        
        // Spaces are tested only when the install info disallows blanks in the path.
        if (!InstallInfo.getInstallInfo().isSupportPathBlank()) {
            isContainblank = SelectInstallFolderUtil.isContainSpaceInPath(strInstallDir);
            if (isContainblank) {
                StringBuffer message = new StringBuffer(resBundle.getString("SelectInstallFolder.DirectoryError"));
                message.append(" ");
                message.append(strOrginal);
                message.append("\n");
                message.append(resBundle.getString("SelectInstallFolder.NoSupportPathBlank"));
                OptionPane.showErrorDialog(message.toString());
                if (!InstallDisk.getInstance().isSilentMode()) {
                    installFolderField.setText(defaultFolderValue);
                    return false;
                } else {
                    CMDWizardFrame.getInstance().doCancel(false);
                    Thread.currentThread().suspend();
                }
            }
        }
        
        // checkDirRight has already shown its message and reset the field, so only the silent-mode
        // cancel is added here.
        if (!checkDirRight()) {
            if (InstallDisk.getInstance().isSilentMode()) {
                CMDWizardFrame.getInstance().doCancel(false);
            }
            return false;
        }
        
        // 去掉路径结尾多余的分隔符
        if (strInstallDir.endsWith(File.separator)) {
            // Only one trailing separator is removed, e.g. "C:\app\" becomes "C:\app" on Windows.
            strInstallDir = strInstallDir.substring(0, strInstallDir.length() - 1);
        }

        // For a fresh install, delUninstallDir runs on the normalized path; a reinstall skips it.
        if (!InstallDisk.getInstance().isInstallAgain()) {
            SelectInstallFolderUtil.delUninstallDir(strInstallDir);
        }
        
        // The normalized, separator-trimmed path now replaces the raw value stored by toContinue.
        InstallDisk.getInstance().setInstallDir(strInstallDir);
        
        // A folder that already holds other files is rejected outright when no package declares
        // reserve files. Otherwise only files outside the packages' reserve lists block the
        // install, and they are listed in a detail dialog.
        if (SelectInstallFolderUtil.isSomeOtherFileInTheInstallDir(strInstallDir)) {
            ReserveFilesManager.getInstance().initReserveFileListWithAllPkg();
            if (!ReserveFilesManager.getInstance().isHaveReserveFile()) {
                String message = null;
                message = resBundle.getString("SelectInstallFolder.SomeOtherFileInTheInstallDir");
                String[] token =
                {
                    strInstallDir };
                // Placeholder {0} receives the normalized path.
                message = MessageFormat.format(message, token);
                OptionPane.showErrorDialog(message);
                installFolderField.setText(defaultFolderValue);
                // The default is restored even in silent mode, where the wizard is then cancelled
                // and the thread suspended.
                if (!InstallDisk.getInstance().isSilentMode()) {
                    return false;
                } else {
                    CMDWizardFrame.getInstance().doCancel(false);
                    Thread.currentThread().suspend();
                }
            } else {
                ArrayList unReserveFiles = ReserveFilesManager.getInstance().getAllUnReserveFilesByPackage(strInstallDir);
                
                if (unReserveFiles != null && unReserveFiles.size() > 0) {
                    String message = null;
                    message = resBundle.getString("SelectInstallFolder.IllegalFilesInFolder");
                    String[] token =
                    {
                        strOrginal };
                    // Here {0} receives the original text, not the normalized path.
                    message = MessageFormat.format(message, token);
                    StringBuffer detail = new StringBuffer(resBundle.getString("SelectInstallFolder.IllegalFilesList"));
                    for (int i = 0; i < unReserveFiles.size(); i++) {
                        detail.append("\n");
                        detail.append(unReserveFiles.get(i));
                    }
                    // The dialog has one OK button, with 'O' as its mnemonic.
                    char[] mneKeys =
                    {
                        'O' };
                    OptionPane.showDetailDialogWithOption(OptionPane.STRING_ERROR, message, detail.toString(), 0, true, false,
                            OptionPane.STRING_OK, null, mneKeys);
                    if (InstallDisk.getInstance().isSilentMode()) {
                        CMDWizardFrame.getInstance().doCancel(false);
                    }
                    
                    return false;
                }
            }
        }
        
        // A fresh install must pass checkDirExist. On a reinstall that step is skipped and the
        // static isToolMakeDir is reset to false.
        if (!InstallDisk.getInstance().isInstallAgain()) {
            if (!checkDirExist()) {
                return false;
            }
        } else {
            isToolMakeDir = false;
        }
        
        // An incompatible earlier version ends the install with an error in silent mode or when
        // the field is locked. With an editable field the user is asked: YES continues, NO
        // cancels, and any other answer does neither.
        if (InstallDisk.getInstance().isInstallAgain()) {
            if (!UpgradeManager.getInstance().isCompatible()) {
                if (InstallDisk.getInstance().isSilentMode()) {
                    String msg = resBundle.getString("SelectInstallFolder.SystemIsNotCompatibleExit");
                    OptionPane.showErrorDialog(msg);
                    logger.debug("Detect that the previous version is not compatible with this version, exit installation.");
                    CMDWizardFrame.getInstance().doCancel(false);
                } else if (installFolderField.isEnabled()) {
                    String msg = resBundle.getString("SelectInstallFolder.SystemIsNotCompatible");
                    int choice = OptionPane.showInfoConfirmDialog(msg, OptionPane.STRING_CONFIRMATION,
                            JOptionPane.YES_NO_OPTION);
                    if (JOptionPane.YES_OPTION == choice) {
                        logger.debug("Detect that the previous version is not compatible with this version,continue to install.");
                    } else if (JOptionPane.NO_OPTION == choice) {
                        logger.debug("Detect that the previous version is not compatible with this version,cancel the installation.");
                        CMDWizardFrame.getInstance().doCancel(false);
                    }
                } else {
                    String msg = resBundle.getString("SelectInstallFolder.SystemIsNotCompatibleExit");
                    OptionPane.showErrorDialog(msg);
                    logger.debug("Detect that the previous version is not compatible with this version, exit installation.");
                    CMDWizardFrame.getInstance().doCancel(false);
                }
            }
            
            // Whatever path the dialog took, the page fails whenever UpgradeManager's
            // isCompatibleflag is false.
            if (!UpgradeManager.getInstance().isCompatibleflag) {
                return false;
            }
        }
        
        // Every package that needs an upgrade is marked installedState 2, and only after all the
        // folder checks have passed.
        ArrayList needUpgradePkgs = UpgradeManager.getInstance().getNeedUpgradePkgs();
        Iterator iter = needUpgradePkgs.iterator();
        while (iter.hasNext()) {
            ((com.huawei.install.packagemgr.Package) iter.next()).installedState = 2;
        }
        
        // delPrePath receives the field text formatted afresh, not strInstallDir, so a trailing
        // separator removed earlier may still be present.
        SelectInstallFolderUtil.delPrePath(SelectInstallFolderUtil.getPathAfterFormat(installFolderField.getText().trim()));
        return true;
    }
    
    /**
     * 检查指定目录是否存在
     * 
     * @return boolean 指定目录存在返回true，否则返回false
     */
    private boolean checkDirExist()
    {
        String strOrignal = installFolderField.getText();
        String message = null;
        // strInstallDir is the normalized path from check.
        File dir = new File(strInstallDir);
        String errorTxt = null;
        // For a missing directory the user must confirm creation; any answer other than YES
        // restores the default and fails.
        if (!dir.exists()) {
            try {
                String messageStr = resBundle.getString("SelectInstallFolder.DirNotExistCreateIt");
                String[] token =
                {
                    strInstallDir };
                messageStr = MessageFormat.format(messageStr, token);
                int choice = OptionPane.showInfoConfirmDialog(messageStr, OptionPane.STRING_CONFIRMATION,
                JOptionPane.YES_NO_OPTION);
                
                if (choice != JOptionPane.YES_OPTION) {
                    installFolderField.setText(defaultFolderValue);
                    return false;
                }
                // 删除之前由工具创建的目录
                if (!dirCreateByTool.equals("")) {
                    // 删除目录，递归调用
                    FileUtil.deleteWithoutParent(dirCreateByTool, false);
                    // 清空存储路径集合
                    SelectInstallFolderUtil.setFirstPath("");
                }
                
                // This is set before any mkdir, so cancel will remove whatever this attempt
                // creates.
                isNeedCallBack = true;
                
                String installDir = dir.toString();
                // j counts the separators, which caps how many parent levels the fallback loop
                // tries; "/opt/a/b" gives 3.
                int j = 0;
                boolean hasMakeDir = false;
                for (int i = 0; i < installDir.length(); i++) {
                    if (installDir.charAt(i) == File.separatorChar) {
                        j++;
                    }
                }
                // 目录创建失败时，逐级向上尝试创建父目录
                if (!dir.mkdir()) {
                    // When the full path cannot be made, the last segment is stripped and mkdir is
                    // retried until one level succeeds, and that level is recorded. Example: if
                    // only /opt exists, /opt/a/b fails, then /opt/a succeeds and dirCreateByTool
                    // becomes "/opt/a". The loop itself creates no deeper level.
                    for (int i = 0; i < j; i++) {
                        installDir = installDir.substring(0, installDir.lastIndexOf(File.separator));
                        
                        File createFile = new File(installDir);
                        if (createFile.mkdir()) {
                            dirCreateByTool = installDir;
                            break;
                        }
                    }
                } else {
                    hasMakeDir = true;
                    // A direct success records the full path as the directory the tool made.
                    dirCreateByTool = installDir;
                }
                // 记录工具创建的目录
                InstallStorage.getInstance().add("toolMadeDir", dirCreateByTool);
                
                // isToolMakeDir becomes true when the full path was made directly, or when
                // createDirectoryNotSuccess(dir) returns true; otherwise this static keeps its
                // earlier value.
                if (hasMakeDir) {
                    isToolMakeDir = true;
                } else {
                    if (SelectInstallFolderUtil.createDirectoryNotSuccess(dir)) {
                        isToolMakeDir = true;
                    }
                }
                
                // A newly created directory is still tested for writability. Failure restores the
                // default and cancels in silent mode.
                if (!SelectInstallFolderUtil.isWritable(dir)) {
                    errorTxt = resBundle.getString("SelectInstallFolder.CanntBeWrite");
                    OptionPane.showErrorDialog(errorTxt);
                    if (defaultFolderValue != null) {
                        installFolderField.setText(defaultFolderValue);
                    }
                    
                    if (InstallDisk.getInstance().isSilentMode()) {
                        CMDWizardFrame.getInstance().doCancel(false);
                    }
                    return false;
                }
                return true;
            } catch (InstallException e) {
                // The error text is the original input, a space, then the create-failure text.
                message = new StringBuffer().append(strOrignal).append(' ').append(
                        resBundle.getString("SelectInstallFolder.CreateDirFail")).toString();
                OptionPane.showErrorDialog(message);
                if (defaultFolderValue != null) {
                    installFolderField.setText(defaultFolderValue);
                }
                
                if (InstallDisk.getInstance().isSilentMode()) {
                    CMDWizardFrame.getInstance().doCancel(false);
                }
                return false;
            }
        } else {
            // 存在目录，则判断是目录是否可写
            try {
                // Its return value is ignored, so this call changes the outcome only through an
                // InstallException, handled below.
                SelectInstallFolderUtil.isNotDirectory(dir);
                
                if (!SelectInstallFolderUtil.isWritable(dir)) {
                    errorTxt = resBundle.getString("SelectInstallFolder.CanntBeWrite");
                    OptionPane.showErrorDialog(errorTxt);
                    if (defaultFolderValue != null) {
                        installFolderField.setText(defaultFolderValue);
                    }
                    
                    if (InstallDisk.getInstance().isSilentMode()) {
                        CMDWizardFrame.getInstance().doCancel(false);
                    }
                    return false;
                }
                
                // A directory made by the tool on an earlier attempt is deleted unless the new
                // path lies inside it.
                if (!dirCreateByTool.equals("")) {
                    // 安装路径不在工具创建的目录下时，删除工具创建的目录
                    if (!strInstallDir.equals(dirCreateByTool)
                            && !strInstallDir.startsWith(dirCreateByTool + File.separator)) {
                        // 删除目录，递归调用
                        FileUtil.deleteWithoutParent(dirCreateByTool, false);
                        // 清空存储路径集合
                        SelectInstallFolderUtil.setFirstPath("");
                        isNeedCallBack = false;
                    }
                } else {
                    // No earlier tool-made directory exists, so cancel has nothing of this page's
                    // to remove.
                    isNeedCallBack = false;
                }
                
                // When the path lies inside the earlier tool-made directory, isNeedCallBack keeps
                // its value. Example: with dirCreateByTool "/opt/a", the path "/opt/a/b" keeps it,
                // while "/opt/ab" does not match the prefix plus separator, so "/opt/a" is
                // deleted.
                return true;
            } catch (InstallException e) {
                // Unlike the create-failure text, this message puts no space between the label and
                // the path.
                errorTxt = new StringBuffer().append(resBundle.getString("SelectInstallFolder.DirectoryError")).append(
                        strOrignal).toString();
                OptionPane.showErrorDialog(errorTxt);
                if (defaultFolderValue != null) {
                    installFolderField.setText(defaultFolderValue);
                }
                if (InstallDisk.getInstance().isSilentMode()) {
                    CMDWizardFrame.getInstance().doCancel(false);
                }
                return false;
            }
        }
    }
    
    /**
     * 指定磁盘角标的权限是否正确 <br>
     * 在windows操作系统中形如：C:\install路径 <br>
     * 在solaris和linux操作系统中形如：/tmp/install
     * 
     * @return boolean 如果权限不正确返回false，否则返回true
     */
    private boolean checkDirRight()
    {
        String strOrignal = installFolderField.getText();
        // The disk-drive check runs first, and its failure resets the field at once.
        if (!SelectInstallFolderUtil.isDiskDriverValid(strInstallDir)) {
            String errorLabel = resBundle.getString("SelectInstallFolder.Error");
            String errorTxt = new StringBuffer().append(resBundle.getString("SelectInstallFolder.InvalidDiskDriver")).append(
                    strInstallDir).toString();
            OptionPane.showErrorDialog(errorTxt, errorLabel);
            installFolderField.setText(defaultFolderValue);
            return false;
        }
        try {
            // Failure is signalled by InstallException, which the catch below turns into the
            // letters-and-digits message.
            SelectInstallFolderUtil.checkDirRight(strInstallDir);
            
            // An OS mismatch shows the invalid-path message and restores the default.
            if (!SelectInstallFolderUtil.isPathMatchOS()) {
                String errorMsg = resBundle.getString("SelectInstallFolder.InvalidPath");
                OptionPane.showErrorDialog(errorMsg);
                if (defaultFolderValue != null) {
                    installFolderField.setText(defaultFolderValue);
                }
                return false;
            }
            
        } catch (InstallException e) {
            StringBuffer errorTxt = new StringBuffer(resBundle.getString("SelectInstallFolder.DirectoryError"));
            errorTxt.append(strOrignal);
            errorTxt.append("\n");
            errorTxt.append(resBundle.getString("SelectInstallFolder.DirectoryMustBeCharAndNum"));
            OptionPane.showErrorDialog(errorTxt.toString());
            if (defaultFolderValue != null) {
                installFolderField.setText(defaultFolderValue);
            }
            return false;
        }
        return true;
    }
    
    /**
     * 在取消安装时清理用户选择的安装路径 <br>
     * 如果当前是覆盖安装，则不删除安装路径
     */
    public void cancel()
    {
        // Cancel acts only when checkDirExist left isNeedCallBack true, i.e. this page began
        // creating a directory or the path lies inside one it made earlier.
        if (!isNeedCallBack) {
            return;
        }
        // if installdir is generated by tool ,delete installdir
        if (!InstallDisk.getInstance().isInstallAgain()) {
            // On a fresh install, a tool-made tree is removed from dirCreateByTool, its highest
            // created level; otherwise deleteWithoutRoot works on the install path. A reinstall
            // never deletes anything here.
            if (isToolMakeDir) {
                FileUtil.deleteWithoutParent(dirCreateByTool, true);
            } else {
                // Scenario:D:\a\b\c and D:\a\b have been existed and exists file in D:\a\b
                FileUtil.deleteWithoutRoot(strInstallDir, true);
            }
        }
    }
    
}
