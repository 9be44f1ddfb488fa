/*
 * Command-line wizard page that decides which packages the installation will update and checks
 * that none of them is in use before moving on. initUI filters the packages and builds their
 * dependencies. doAfterInitUI fills allNeedUpdateList and publishes it as the selected packages.
 * toContinue reads that list, so the wizard must run initUI, then doAfterInitUI, then toContinue.
 * toContinue makes sure PatchUpdate.bat exists, offers to exit when everything is installed or
 * nothing is selected, asks to close windows and kill processes held by the packages, and then
 * builds the reserve-file list. cancel deletes updateInfo.tmp and leaves an empty PatchUpdate.bat.
 */
package com.huawei.install.page;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallException;
import com.huawei.install.InstallLogger;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.SetupModeManager;
import com.huawei.install.compatible.CommonPkgVersionInfoManager;
import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.util.InstallDiskUtil;
import com.huawei.install.util.OptionPane;
import com.huawei.install.util.ReserveFilesManager;
import com.huawei.install.util.SelectPackageUtil;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class ILMTShowPkgGUIWizardPageCMD extends CMDWizardPage {
    
    /**
     * Static, so all instances share it, and every construction assigns it again.
     */
    private static InstallLogger installLogger;
    
    /**
     * 需要更新的包列表初始化长度
     */
    private static final int DEFAULT_INITIAL_CAPACITY = 5;
    
    /**
     * Platform line separator, used to join and re-split the deduplicated window and process lists
     * in toContinue.
     */
    private static final String NEW_LINE = System.getProperty("line.separator");
    
    /**
     * 需要更新的包名称列表
     */
    private ArrayList allNeedUpdateList = new ArrayList(DEFAULT_INITIAL_CAPACITY);
    
    /**
     * 构造函数
     */
    public ILMTShowPkgGUIWizardPageCMD() {
        // The logger is set here because the field is static and has no initializer.
        installLogger = InstallLogger.getInstallLogger(ILMTShowPkgGUIWizardPage.class);
    }
    
    /**
     * 初始化软件包选择列表
     * @return 布尔值，表示初始化是否成功
     */
    public boolean initUI() {
        
        // Dependency building must succeed before any list is shown; on InstallException the user
        // sees an error and false tells the wizard that initialisation failed.
        try {
            PackageManager.getInstance().filterPackageAndBuildDependence();
        } catch (InstallException e) {
            OptionPane.showErrorDialog(resBundle.getString("ILMTShowPkgGUIWizardPage.DependenceError"));
            return false;
        }
        
        String strInstallNote = resBundle.getString("ILMTShowPkgGUIWizardPage.InstallNote");
        // Fills the note's first placeholder with the product name.
        strInstallNote = MessageFormat.format(strInstallNote,
                new String[] {InstallDisk.getInstance().getProductName() });
        if (CommonPkgVersionInfoManager.isLMTNeedUpdate()) {
            resBundle.getString("ILMTShowPkgGUIWizardPage.UpdateNote");
        }
        
        resBundle.getString("ILMTShowPkgGUIWizardPage.NextContinue");
        
        return true;
    }
    
    /**
     * 在初始化完成后, 需要分离已安装的包和从jar包中获得的差异包, 统一处理
     */
    public void doAfterInitUI() {
        // A null or empty installed list counts as a first installation.
        ArrayList installedPkgArray = InstallDiskUtil.getInstalledPkgs();
        ArrayList installingPkgArray = PackageManager.getInstance().getPackages();
        
        /*
         * 条件1 : 是否第一次安装
         * 第一次安装: 安装jar包中差异包
         * 不是第一次安装: 安装版本信息中有更新的包
         */
        if (null == installedPkgArray || 0 == installedPkgArray.size()) {
            // First installation: every package the manager holds is a candidate, filtered only by
            // language.
            Iterator iters = installingPkgArray.iterator();
            com.huawei.install.packagemgr.Package pkg = null;
            
            /*
             * 中英文包校验
             * 安装语言与包语言不一致时略过该包，一致时安装, 处理需要安装的语言和不选择的语言在此作出处理
             */
            String strLanguage = MacroManager.getInstance().getMacro("@{INSLANGUAGE}");
            
            // A package is skipped only when the install language and the package language are
            // English and Chinese in opposite order, compared case-insensitively; a package with
            // any other language value is always kept. Example: INSLANGUAGE "english" with
            // pkg.language "Chinese" is skipped, while pkg.language "All" is added.
            while (iters.hasNext()) {
                pkg = (com.huawei.install.packagemgr.Package) iters.next();
                
                //比较安装语言和包语言，不一致继续下个循环
                if (("English".equalsIgnoreCase(strLanguage) && "Chinese".equalsIgnoreCase(pkg.language))
                        || ("Chinese".equalsIgnoreCase(strLanguage) && "English".equalsIgnoreCase(pkg.language))) {
                    continue;
                }
                
                // Only the package name is stored, not the Package object.
                allNeedUpdateList.add(pkg.name);
            }
        } else {
            /*
             * 条件2 : 不是第一次安装, 获得安装版本信息管理器中升级的包
             */
            allNeedUpdateList = CommonPkgVersionInfoManager.getNeedUpatePkgList();
        }
        // On a later installation the field was replaced by the version manager's update list, so
        // either list becomes the selected packages here.
        InstallDiskUtil.setSelectedPkgs(allNeedUpdateList);
        
        
        installLogger.debug("installing the jar" + allNeedUpdateList);
    }
    
    /**
     * 点击【继续】按钮处理事件。
     * 响应【继续】操作:
     * @return 布尔值，表示是否继续
     */
    public boolean toContinue() {
        
        //确保PatchUpdate.bat文件存在
        String strBat = new StringBuffer(InstallDisk.getInstance().getInstallDir())
            .append(File.separatorChar)
            .append("uninstall")
            .append(File.separatorChar)
            .append("ilmt_bat")
            .append(File.separatorChar)
            .append("PatchUpdate.bat")
            .toString();
            // The file is created empty if it is absent; any exception is only logged, so a
            // missing batch file never blocks the page.
            File patchBat = new File(strBat);
                
            
            try {
                if (!patchBat.exists()) {
                    patchBat.createNewFile();
                }
                
            } catch (Exception e) {
                logger.debug(e);
            }
        
        //判断需要更新的包列表是否为空
        boolean blSelect = false;
        // blSelect is true only when doAfterInitUI produced at least one package name.
        if (!allNeedUpdateList.isEmpty()) {
            installLogger.debug("No Packages have been selected.");
            blSelect = true;
        }
        
        /*
         * 如果公共更新包全部安装则提示
         */
        if (PackageManager.getInstance().isAllPackagesInstalled()) {
            // The all-installed case is checked before the empty-selection case, so it takes
            // precedence when both apply.
            String strMsgAll = resBundle.getString("ILMTShowPkgGUIWizardPage.AllPackagesInstalled");
            OptionPane.showInfoDialog(strMsgAll);
            installLogger.debug("AllPackages have been installed.");
            // Answer 0 (the first button) cancels the wizard without a further prompt; with any
            // answer the page is marked static and true is returned.
            int iUserSel = OptionPane.showInfoConfirmDialog(resBundle
                    .getString("ILMTShowPkgGUIWizardPage.ExitHint"), null, 0);
            if (0 == iUserSel) {
                CMDWizardFrame.getInstance().doCancel(false);
            }
            CMDWizardFrame.getInstance().setBoolControlPageStatic(true);
            return true;
        }
        
        //判断是否有选中的包
        if (!blSelect) {
            // Same exit prompt as above, shown when the update list is empty.
            String strUnMsg = resBundle.getString("ILMTShowPkgGUIWizardPage.Unselected");
            OptionPane.showErrorDialog(strUnMsg);
            int iUserselConf = OptionPane.showInfoConfirmDialog(resBundle
                    .getString("ILMTShowPkgGUIWizardPage.ExitHint"), null, 0);
            if (0 == iUserselConf) {
                CMDWizardFrame.getInstance().doCancel(false);
            }
            CMDWizardFrame.getInstance().setBoolControlPageStatic(true);
            return true;
        }
        
        //判断是否有窗口在线
        if (SelectPackageUtil.checkWindowOnline(getLmtPackages())) {
            // The window check runs over every package the manager holds, not only the selected
            // ones.
            InstallResourceBundle tmpResBundle = null;
            tmpResBundle = InstallResourceBundle.getBundle("SelectPackage",
                    InstallDisk.getInstance().getLocale());
            String strWinInfo = tmpResBundle.getString("SelectPackage.WinIsAlive");
            
            StringBuffer strbufAcc = new StringBuffer();
            Iterator selPkgIter = SelectPackageUtil.getStrWindowInfo().iterator();
            String tmpPro = null;
            String[] processOnline = null;
            boolean blIn = false;
            
            // Duplicates are dropped by exact match: each pass re-splits the buffer built so far.
            // Example: a.exe, b.exe, a.exe gives "a.exe" NEW_LINE "b.exe" NEW_LINE.
            while (selPkgIter.hasNext()) {
                processOnline = strbufAcc.toString().split(NEW_LINE);
                tmpPro = (String) selPkgIter.next();
                blIn = false;
                for (int j = 0; j < processOnline.length; j++) {
                    if (processOnline[j].equals(tmpPro)) {
                        blIn = true;
                    }
                }
                if (!blIn) {
                    strbufAcc.append(tmpPro).append(NEW_LINE);
                }
            }
            
            installLogger.debug("WindowOnline are:" + strbufAcc.toString());
            char[] chmneKeys = {'Y', 'N' };
            // Yes/No dialog with mnemonics Y and N; any answer other than 0 (Yes) keeps the user
            // on this page, and Yes closes the listed windows.
            int iSelDetail = OptionPane.showDetailDialogWithOption(OptionPane.STRING_WARN, strWinInfo,
                    strbufAcc.toString(), 2, true, true, OptionPane.STRING_YES, OptionPane.STRING_NO, chmneKeys);
            if (0 != iSelDetail) {
                return false;
            }
            SelectPackageUtil.killWindowOnline(getLmtPackages());
        } else if (SelectPackageUtil.checkXMLWindowInfo(getLmtPackages())) {
            // Shown when no window is online but the XML window check reports true; the flow still
            // continues.
            String strErrorInfo = resBundle.getString("ILMTShowPkgGUIWizardPage.XMLError");
            OptionPane.showErrorDialog(strErrorInfo);
        }
        
        //判断是否进程占用
        if (SelectPackageUtil.checkProcessOnline(getLmtPackages())) {
            // The process list is deduplicated by bare file name, case-insensitively, so only the
            // first full path for each name is shown.
            InstallResourceBundle tmpResBundle = null;
            tmpResBundle = InstallResourceBundle.getBundle("SelectPackage",
                    InstallDisk.getInstance().getLocale());
            String strProInfo = tmpResBundle.getString("SelectPackage.ProIsAlive");
            StringBuffer strbufAdd = new StringBuffer();
            Iterator selPkgUtilIter = SelectPackageUtil.getStrProcessInfo().iterator();
            String tmpPro = null;
            String[] processOnline = null;
            boolean blIn = false;
            
            while (selPkgUtilIter.hasNext()) {
                processOnline = strbufAdd.toString().split(NEW_LINE);
                tmpPro = (String) selPkgUtilIter.next();
                blIn = false;
                for (int j = 0; j < processOnline.length; j++) {
                    // Example: "C:\bin\App.exe" and "d:/x/app.exe" both reduce to a name equal
                    // ignoring case, so the second is not added.
                    if (getProcessName(processOnline[j]).equalsIgnoreCase(getProcessName(tmpPro))) {
                        blIn = true;
                    }
                }
                if (!blIn) {
                    strbufAdd.append(tmpPro).append(NEW_LINE);
                }
            }
            char[] chMneKeyYNs = {'Y', 'N' };
            
            int iSelOption = OptionPane.showDetailDialogWithOption(OptionPane.STRING_WARN, strProInfo,
                    strbufAdd.toString(), 2, true, true, OptionPane.STRING_YES, OptionPane.STRING_NO, chMneKeyYNs);
            
            if (0 != iSelOption) {
                return false;
            }
            // If killing fails, the user may still go on by answering 0; any other answer stops on
            // this page.
            if (!SelectPackageUtil.killProcessOnline(getLmtPackages())) {
                int iSelConfirm = OptionPane.showInfoConfirmDialog(resBundle
                        .getString("ILMTShowPkgGUIWizardPage.ProcessKillFail"));
                if (0 != iSelConfirm) {
                    return false;
                }
            }
        } else if (SelectPackageUtil.checkXMLProcessInfo(getLmtPackages())) {
            String strErrorInfoRes = resBundle.getString("ILMTShowPkgGUIWizardPage.XMLError");
            OptionPane.showErrorDialog(strErrorInfoRes);
        }
        // Runs only after every check above has passed or been accepted.
        ReserveFilesManager.getInstance().initReserveFileListWithSelectedPkg();
        return true;
    }
    
    /*
     * 获取软件包管理器中的软件包列表
     */
    public ArrayList getLmtPackages() {
        // Returns the manager's whole package list, which the window and process checks use.
        return PackageManager.getInstance().getPackages();
    }

    public String getSummary() {
        return null;
    }
    
    public String getTitle() {
        // Install mode gives "<InstallTitle>-[<selected mode>]"; any other mode gives the
        // uninstall title.
        if (InstallDisk.getInstance().isInstall()) {
            String setupModeRes = SetupModeManager.getInstance().getSeletedModeRes();
            String title = resBundle.getString("ILMTShowPkgGUIWizardPage.InstallTitle") + "-["
                    + setupModeRes + ']';
            return title;
        } else {
            return resBundle.getString("ILMTShowPkgGUIWizardPage.UninstallTitle");
        }
    }
    
    /**
     * 用于从全名中获取进程名称
     * @param strProcessPath 全路径
     * @return 进程名称
     */
    static final String getProcessName(String strProcessPath) {
        // Null returns null. Otherwise backslashes become slashes and the text after the last
        // slash is returned. Example: "C:\bin\app.exe" gives "app.exe". With a trailing slash or
        // no slash, the slash-converted path is returned whole.
        if (null == strProcessPath) {
            return null;
        }
        
        int iPosition = -1;
        strProcessPath = strProcessPath.replace('\\', '/');
        iPosition = strProcessPath.lastIndexOf('/');
        if (-1 != iPosition && iPosition + 1 < strProcessPath.length()) {
            strProcessPath = strProcessPath.substring(iPosition + 1);
        }
        return strProcessPath;
    }
    
    /**
     * 取消 事件处理
     */
    @Override
    public void cancel() {
        /*
         * 删除升级信息文件
         */      
        String strUpdateInfoPath = new StringBuffer(InstallDisk.getInstance().getInstallDir())
        .append(File.separatorChar)
        .append("download")
        .append(File.separatorChar)
        .append("updateInfo.tmp")
        .toString();
        // Removes the decrypted-on-read update info that the start-up page would otherwise act on.
        File updateInfoFile = new File(strUpdateInfoPath);
        if (updateInfoFile.exists()) {
            updateInfoFile.delete();
        }
        
        //清空PatchUpdate.bat文件
        String strBat = new StringBuffer(InstallDisk.getInstance().getInstallDir())
        .append(File.separatorChar)
        .append("uninstall")
        .append(File.separatorChar)
        .append("ilmt_bat")
        .append(File.separatorChar)
        .append("PatchUpdate.bat")
        .toString();
        File patchBat = new File(strBat);
            
        
        // Deleting and then creating again leaves PatchUpdate.bat empty; failures are only logged.
        try {
            if (patchBat.exists()) {
                patchBat.delete();
            }
            patchBat.createNewFile();
        } catch (Exception e) {
            logger.debug(e);
        }
        
        // The parent's cancel runs only after both files have been handled.
        super.cancel();
    }
}
