/*
 * Console wizard page where the user picks package groups and standalone packages to install or
 * uninstall. initUI builds the shared ck checkbox array: first one box per level-2 group, ordered
 * under its level-1 parent, then one box per package whose parent group got no box. toContinue
 * reads the checked boxes back, rebuilds the static selectProducts list and hands the chosen names
 * to PackageManager. It then runs its checks in a fixed order: packages present, not all
 * installed, something selected, version conflict, dependencies, running windows, running
 * processes, then the database backup prompt. initUI must run before toContinue or the dependency
 * helpers, because they scan ck up to its first null slot.
 */
package com.huawei.install.page;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallException;
import com.huawei.install.InstallInfo;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.SetupModeInfo;
import com.huawei.install.SetupModeManager;
import com.huawei.install.WizardPageManager;
import com.huawei.install.cui.CCheckBox;
import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.gui.SelectPackagePanel;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.Component;
import com.huawei.install.packagemgr.Package;
import com.huawei.install.packagemgr.PackageGroup;
import com.huawei.install.packagemgr.PackageJarFileFilter;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.util.OptionPane;
import com.huawei.install.util.ReserveFilesManager;
import com.huawei.install.util.SelectPackageUtil;
import com.huawei.install.util.VersionConflictManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class SelectPackageCMD extends CMDWizardPage
{

    /**
     * Parent names of the level-2 groups that own the checked entries, rebuilt from scratch on
     * every toContinue call; public and static so it outlives this page instance.
     */
    public static ArrayList selectProducts;

    private PackageManager pkgMgr;

    /**
     * Boxes are filled from index 0 in display order; unfilled slots stay null, and every scan
     * loop stops at the first null. A user object of " " marks a box that can never be selected.
     */
    private CCheckBox[] ck;

    /**
     * Counts standalone package boxes built in initUI; reset at the start of each initUI call.
     */
    private int iclient = 0;

    /**
     * Counts selectable group boxes built in initUI; reset at the start of each initUI call.
     */
    private int ipackage = 0;

    /**
     * Set only by the backup prompt at the end of toContinue and reset to false at the start of
     * that prompt block, so a previous visit's answer never carries over.
     */
    public static boolean isCopyDBDefaultFile = false;

    /**
     * Keeps initJarFileFilter to a single call even when initUI runs again after the user returns
     * to this page.
     */
    private boolean initFlag = false;

    /**
     * Separator used both to join names for dialog details and the summary, and to split the built
     * string again when removing duplicates.
     */
    private static final String WRAP_CHAR = OS.getOS().getWrapChar();

    @Override
    public boolean toContinue()
    {
        // Uninstalling under manager authority requires an administrator login; otherwise the
        // installer shows an error and exits with status 0 before any selection is read.
        if (InstallInfo.getInstallInfo().isManagerAuthority() && InstallDisk.getInstance().isUninstall()
                && !OS.getOS().isAdminUserLogin())
        {
            OptionPane.showErrorDialog(resBundle.getString("SelectPackage.NotAuthority"));
            InstallDisk.exit(0);
        }

        int i = 0;
        // Collects the user objects (group or package names) of checked selectable boxes; later
        // passed to setSelectedPackage.
        ArrayList al = new ArrayList(10);
        pkgMgr = PackageManager.getInstance();
        boolean bselect = false;

        selectProducts = new ArrayList(10);
        String productName = null;

        // ck has spare length, so the scan ends at the first null slot rather than at ck.length.
        for (; i < ck.length && ck[i] != null; i++)
        {
            if (ck[i].getValue())
            {
                // Boxes marked " " (installed during install, not installed during uninstall) are
                // ignored even when checked.
                if (!" ".equals(ck[i].getUserObject()))
                {
                    Object obj = ck[i].getPkg();
                    // A package box finds its product through the level-2 group whose name equals
                    // the package's parent; a group box's product is simply its own parent.
                    if (obj instanceof Package)
                    {
                        LinkedHashSet level2groups = pkgMgr.getFilteredLevel2PkgGroups();
                        Iterator itr = level2groups.iterator();
                        PackageGroup pkgrp = null;
                        while (itr.hasNext())
                        {
                            pkgrp = (PackageGroup) itr.next();
                            if (pkgrp.name.equals(((Package) obj).parent))
                            {
                                productName = pkgrp.parent;
                            }
                        }
                    }
                    else
                    {
                        productName = ((PackageGroup) obj).parent;
                    }

                    // Empty names are skipped and duplicates are kept out: two checked groups
                    // under the same product add that product only once.
                    if (!"".equals(productName) && !selectProducts.contains(productName))
                    {
                        selectProducts.add(productName);
                    }

                    installLogger.info("Select package is " + ck[i].getUserObject());
                    al.add(ck[i].getUserObject());
                    bselect = true;
                }
            }
        }

        // 如果封装包中没有XML文件，弹出错误框，并询问是否退出
        if (PackageManager.getInstance().getPackages().size() == 0)
        {
            // The three stop paths below run after the scan, so selectProducts is already rebuilt;
            // each returns true after showIsExitDialog, which cancels the wizard only if the user
            // confirms.
            String msg = resBundle.getString("SelectPackage.NotFindXMLFilesContent");
            OptionPane.showErrorDialog(msg);
            showIsExitDialog();
            return true;
        }

        if (PackageManager.getInstance().isAllPackagesInstalled())
        {
            String msg = resBundle.getString("SelectPackage.AllPackagesInstalled");
            OptionPane.showInfoDialog(msg);
            showIsExitDialog();
            return true;
        }

        if (!bselect)
        {
            String msg = resBundle.getString("SelectPackage.Unselected");
            OptionPane.showErrorDialog(msg);
            showIsExitDialog();
            return true;
        }

        // 校验版本冲突，给出提示，固定选择“确定”按钮
        VersionConflictManager versionConflictManager = new VersionConflictManager();
        // The conflict check runs only on a reinstall. Unlike the other stop paths, it always
        // cancels the wizard and returns false.
        if (InstallDisk.getInstance().isInstallAgain() && versionConflictManager.isConflict(selectProducts))
        {
            String msg = resBundle.getString("SelectPackage.IsVersionConflict");
            String msgDetail = resBundle.getString("SelectPackage.ConflictDetail");
            char[] mneKeys = new char[1];
            mneKeys[0] = 'O';
            OptionPane.showDetailDialogWithOption(OptionPane.STRING_ERROR, msg, msgDetail,
                    0, true, false, OptionPane.STRING_OK, null, mneKeys);

            CMDWizardFrame.getInstance().doCancel(false);
            return false;
        }

        // Cleared here, and every later stop path sets it back to true; the path that passes all
        // checks leaves it false. The selection is handed to PackageManager right after this,
        // before the dependency, window and process checks read getSelectedPackage.
        CMDWizardFrame.getInstance().setBoolControlPageStatic(false);

        // 将选择包设置给PackageManager包管理
        pkgMgr.setSelectedPackage(al);

        // 若用户没有全部选择，且依赖关系检测不通过
        if (!PackageManager.getInstance().isAllSelected() && !checkDependency())
        {
            // The && short-circuits, so checkDependency runs only when not everything is selected.
            showIsExitDialog();
            return true;
        }
        // 检测选择的程序窗口是否在线
        if (SelectPackageUtil.checkWindowOnline(PackageManager.getInstance().getSelectedPackage()))
        {
            // Builds a WRAP_CHAR-terminated list without duplicates by splitting what is built so
            // far and comparing each new name. Example: names w1, w1, w2 give "w1" + WRAP_CHAR +
            // "w2" + WRAP_CHAR. The first split of "" yields one empty element, which only matches
            // an empty name.
            String s = "";
            Iterator it = SelectPackageUtil.getStrWindowInfo().iterator();
            while (it.hasNext())
            {
                String[] processOnline = s.split(WRAP_CHAR);
                String tmpPro = (String) it.next();
                boolean isIn = false;
                for (int j = 0; j < processOnline.length; j++)
                {
                    if (processOnline[j].equals(tmpPro))
                    {
                        isIn = true;
                    }
                }
                if (!isIn)
                {
                    StringBuffer tmp = new StringBuffer();
                    tmp.append(s);
                    tmp.append(tmpPro);
                    tmp.append(WRAP_CHAR);
                    s = tmp.toString();
                }
            }
            // 调用方法，弹出提示框，统一显示选择包中出现的在线窗口
            if (showCheckWindowDialog(s))
            {
                // showCheckWindowDialog returns false only after the windows are closed. This
                // method then goes on to the process checks.
                return true;
            }
        }
        else
        // 如果选择的程序窗口不在线，检测XML中可能配置有误
        {
            // Reached only when no selected window is online. The XML error cancels the wizard
            // and false is returned, so the process check is not reached.
            if (SelectPackageUtil.checkXMLWindowInfo(PackageManager.getInstance().getPackages()))
            {
                String sErrorInfo = resBundle.getString("SelectPackage.XMLError");
                OptionPane.showErrorDialog(sErrorInfo);
                CMDWizardFrame.getInstance().doCancel(false);
                return false;
            }
        }
        // 检测选择的程序进程是否在线
        if (SelectPackageUtil.checkProcessOnline(PackageManager.getInstance().getSelectedPackage())
                | SelectPackageUtil.checkWholeProcessOnline(InstallInfo.getInstallInfo().getIdentifierProcess()))
        {
            // The single | evaluates both checks even when the first is already true, so neither
            // call is skipped. The list is then de-duplicated the same way as the window list
            // above.
            String s = "";
            Iterator it = SelectPackageUtil.getStrProcessInfo().iterator();
            while (it.hasNext())
            {
                String[] processOnline = s.split(WRAP_CHAR);
                String tmpPro = (String) it.next();
                boolean isIn = false;
                for (int j = 0; j < processOnline.length; j++)
                {
                    if (processOnline[j].equals(tmpPro))
                    {
                        isIn = true;
                    }
                }
                if (!isIn)
                {
                    StringBuffer tmp = new StringBuffer();
                    tmp.append(s);
                    tmp.append(tmpPro);
                    tmp.append(WRAP_CHAR);
                    s = tmp.toString();
                }
            }

            // 调用方法，弹出提示框，统一显示所选择包及安装标识的文件中出现的在线进程
            if (showCheckProcessDialog(s))
            {
                // showCheckProcessDialog returns false only after the processes are killed. This
                // method then goes on as if no process were online.
                return true;
            }
        }
        else
        // 如果选择的程序进程不在线，检测XML中可能配置有误
        {
            // Unlike the window case, an XML process error is only reported; the flow continues to
            // the backup prompt.
            if (SelectPackageUtil.checkXMLProcessInfo(PackageManager.getInstance().getPackages()))
            {
                String sErrorInfo = resBundle.getString("SelectPackage.XMLError");
                OptionPane.showErrorDialog(sErrorInfo);
            }
        }
        // Runs only after all blocking checks have passed, so the reserve-file list reflects the
        // final selection.
        ReserveFilesManager.getInstance().initReserveFileListWithSelectedPkg();

        isCopyDBDefaultFile = false;
        final String msgTitle;
        final String infoMsg;
        final String temDetail = SelectPackageUtil.getDefaultBackupPolicy();
        // The prompt appears only when a backup tool is among the selected packages and a default
        // policy text exists; that text becomes the dialog detail.
        if (SelectPackageUtil.isSelectBackupTool() && !"".equals(temDetail))
        {
            String msgDetail = temDetail;
            msgTitle = OptionPane.STRING_CONFIRMATION;
            infoMsg = resBundle.getString("SelectPackage.DefaultDBBackupMsg");
            char[] mneKeys = new char[2];
            mneKeys[0] = 'Y';
            mneKeys[1] = 'N';

            // 弹出询问对话框
            int sel = OptionPane.showDetailDialogWithOption(msgTitle, infoMsg, msgDetail,
                    3, true, true, OptionPane.STRING_YES, OptionPane.STRING_NO, mneKeys);

            // Index 0 is the first button, Yes.
            if (sel == 0)
            {
                isCopyDBDefaultFile = true;
            }

            // Silent mode forces false whatever the dialog returned.
            if (InstallDisk.getInstance().isSilentMode())
            {
                isCopyDBDefaultFile = false;
            }
        }
        // Marks the condition named by getIncludeDBCondition as true in the page manager;
        // previous() resets the conditions through resetWizardPageCondition.
        WizardPageManager.getInstance().setCondition(PackageManager.getInstance().getIncludeDBCondition(), true);
        return true;
    }

    @Override
    public boolean initUI()
    {
        // initUI can run again when the page is revisited, so the counters restart and ck is
        // rebuilt below.
        ipackage = 0;
        iclient = 0;
        String[] pkgStr;
        if (!initFlag)
        {
            initJarFileFilter();
            initFlag = true;
        }
        new SelectPackagePanel(false);
        SetupModeInfo setupInfo = SetupModeManager.getInstance().getSelectedModeInfo();
        // With no selected mode, the empty name and value keep the later split and indexOf calls
        // off null; no package type then matches unless the type itself is empty.
        if (setupInfo == null)
        {
            setupInfo = new SetupModeInfo();
            setupInfo.name = "";
            setupInfo.value = "";
        }

        pkgMgr = PackageManager.getInstance();
        try
        {
            // Filtering and dependence building must precede getPackages and the filtered group
            // sets. On failure the page reports an error and initUI returns false.
            PackageManager.getInstance().filterPackageAndBuildDependence();
        }
        catch (InstallException e)
        {
            OptionPane.showErrorDialog(resBundle.getString("SelectPackage.DependenceError"));
            return false;
        }
        ArrayList pkgs = pkgMgr.getPackages();
        // Reorders the groups so that each level-2 group appears under its level-1 parent, in
        // level-1 order.
        LinkedHashSet pkgroups = reArrangePackageGroup2DisplayOrder(pkgMgr.getFilteredLevel2PkgGroups());

        ck = new CCheckBox[pkgs.size() + 1];
        Package pkg = null;
        PackageGroup pkgp = null;
        // Holds the names of groups that received a box, at the same index as their box. Other
        // slots stay " " so the equals tests in the package loop never hit null.
        pkgStr = new String[pkgroups.size()];

        int i = 0;
        for (int k = 0; k < pkgStr.length; k++)
        {
            pkgStr[k] = " ";
        }
        Iterator itr = pkgroups.iterator();
        while (itr.hasNext())
        {
            pkgp = (PackageGroup) itr.next();

            // Install mode has three cases: a selectable group gets a real box; a non-package
            // group gets no box but passes its default selection to its packages; an installed
            // group gets a labelled box marked " ".
            if (InstallDisk.getInstance().isInstall())
            {
                if (pkgp.isAsPackage() && pkgp.installedState != 1)
                {
                    if (pkgp.isDefaultSelect)
                    {
                        ck[i] = new CCheckBox(pkgp.resName.trim(), true);
                    }
                    else
                    {
                        ck[i] = new CCheckBox(pkgp.resName.trim(), false);
                    }

                    // 安装时设置默认选择，分两种情况：
                    // 按照Package的setupType设置pkgp的默认选择状态；
                    // 当没有Package的setupType有效默认选择时，根据Package的defaultSelect设置pkgp的默认选择状态；

                    Iterator itp = pkgs.iterator();
                    // 首先判断Package的setupType是否没有指定实际的默认选择
                    String[] setupInfos = setupInfo.value.split(";");

                    // First pass: the group becomes default-selected if any child whose type
                    // matches one of the mode's ;-separated types has defaultSelect. Example:
                    // value "TYPICAL;FULL" with child type "full" and defaultSelect true sets
                    // isDefaultSelect.
                    while (itp.hasNext())
                    {
                        pkg = (Package) itp.next();
                        for (int j = 0; j < setupInfos.length; j++)
                        {
                            if (setupInfos[j].toUpperCase().equals(pkg.type.toUpperCase())
                                    && (pkg.parent.equals(pkgp.name)))
                            {
                                pkgp.isDefaultSelect = (pkgp.isDefaultSelect || pkg.defaultSelect);
                            }
                        }
                    }
                    // Second pass can replace the box built above. A default child whose type
                    // equals the whole mode value, ignoring case, forces the box checked. A type
                    // merely contained in the value (e.g. "FULL" in "TYPICAL;FULL") uses the group
                    // flag updated by the first pass.
                    Iterator it = pkgs.iterator();
                    while (it.hasNext())
                    {
                        pkg = (Package) it.next();
                        if (pkg.defaultSelect && pkg.parent.equals(pkgp.name))
                        {
                            if (setupInfo.value.toUpperCase().equals(pkg.type.toUpperCase()))
                            {
                                ck[i] = new CCheckBox(pkgp.resName.trim(), true);
                            }
                            else if (setupInfo.value.toUpperCase().indexOf(pkg.type.toUpperCase()) != -1)
                            {
                                if (pkgp.isDefaultSelect)
                                {
                                    ck[i] = new CCheckBox(pkgp.resName.trim(), true);
                                }
                                else
                                {
                                    ck[i] = new CCheckBox(pkgp.resName.trim(), false);
                                }
                            }
                        }
                    }
                    // Only selectable boxes get setPkg, and toContinue calls getPkg only on boxes
                    // not marked " ".
                    ck[i].setInstallFlag(false);
                    ck[i].setUserObject(pkgp.name);
                    ck[i].setPkg(pkgp);
                    pkgStr[i] = pkgp.name;
                    ipackage++;
                    add(ck[i]);
                }
                else if (!pkgp.isAsPackage())
                {
                    // The continue skips i++ and leaves pkgStr[i] at " ", so the next group reuses
                    // this slot and this group's packages get their own boxes in the package loop.
                    if (pkgp.isDefaultSelect)
                    {
                        Iterator it = pkgs.iterator();

                        while (it.hasNext())
                        {
                            pkg = (Package) it.next();
                            if (pkgp.name.equals(pkg.parent) && pkgp.isDefaultSelect)
                            {
                                pkg.defaultSelect = true;
                            }

                        }
                    }
                    continue;
                }
                else
                {
                    // The box keeps the group's default selection but is marked " ", so toContinue
                    // and the dependency helpers skip it.
                    StringBuffer tmp = new StringBuffer();
                    tmp.append(pkgp.resName.trim());
                    tmp.append("[");
                    tmp.append(resBundle.getString("SelectPackage.IsInstall"));
                    tmp.append("]");
                    String tmpResName = tmp.toString();
                    if (pkgp.isDefaultSelect)
                    {
                        ck[i] = new CCheckBox(tmpResName, true);
                    }
                    else
                    {
                        ck[i] = new CCheckBox(tmpResName, false);
                    }
                    ck[i].setInstallFlag(true);
                    pkgStr[i] = pkgp.name;
                    ck[i].setUserObject(" ");
                    add(ck[i]);
                }
            }
            else
            {
                // During uninstall, selectable group boxes always start unchecked, regardless of
                // defaults.
                if (pkgp.isAsPackage() && pkgp.installedState != 1)
                {
                    ck[i] = new CCheckBox(pkgp.resName.trim(), false);
                    ck[i].setInstallFlag(false);
                    ck[i].setUserObject(pkgp.name);
                    ck[i].setPkg(pkgp);
                    pkgStr[i] = pkgp.name;
                    ipackage++;
                    add(ck[i]);
                }
                else if (pkgp.isAsPackage())
                {
                    StringBuffer tmp = new StringBuffer();
                    tmp.append(pkgp.resName.trim());
                    tmp.append("[");
                    tmp.append(resBundle.getString("SelectPackage.IsNotInstall"));
                    tmp.append("]");
                    pkgp.resName = tmp.toString();
                    ck[i] = new CCheckBox(pkgp.resName.trim(), false);
                    ck[i].setInstallFlag(true);
                    pkgStr[i] = pkgp.name;
                    ck[i].setUserObject(" ");
                    add(ck[i]);
                }
                else
                {
                    // Non-package groups get no box during uninstall; the continue also skips i++.
                    continue;
                }
            }
            // Reached only when a box was added, so i is the next free slot in both ck and pkgStr.
            i++;
        }
        // Appends boxes after the groups for packages whose parent group has no box. A package
        // whose parent matches a pkgStr entry is skipped, because its group box already covers it.
        Iterator it = pkgs.iterator();
        // Set when the parent is found in pkgStr and cleared before each continue, so every
        // package starts its search with false.
        boolean flag = false;
        while (it.hasNext())
        {
            pkg = (Package) it.next();
            if (InstallDisk.getInstance().isInstall())
            {
                // An installed package without a group box is shown with the installed label,
                // keeps its default selection and is marked " ".
                if (pkg.installedState == 1)
                {
                    for (int k = 0; k < pkgStr.length; k++)
                    {
                        if (pkgStr[k].equals(pkg.parent))
                        {
                            flag = true;
                            break;
                        }
                    }
                    if (flag)
                    {
                        flag = false;
                        continue;
                    }
                    else
                    {
                        StringBuffer tmp = new StringBuffer();
                        tmp.append(pkg.resName.trim());
                        tmp.append("[");
                        tmp.append(resBundle.getString("SelectPackage.IsInstall"));
                        tmp.append("]");
                        String tmpResName = tmp.toString();
                        if (pkg.defaultSelect)
                        {
                            ck[i] = new CCheckBox(tmpResName, true);
                        }
                        else
                        {
                            ck[i] = new CCheckBox(tmpResName, false);
                        }
                        ck[i].setInstallFlag(true);
                        ck[i].setUserObject(" ");
                    }
                }
                else
                {
                    for (int k = 0; k < pkgStr.length; k++)
                    {
                        if (pkgStr[k].equals(pkg.parent))
                        {
                            flag = true;
                            break;
                        }
                    }
                    if (flag)
                    {
                        flag = false;
                        continue;
                    }
                    else
                    {
                        flag = false;
                        // Only selectable standalone package boxes are counted here.
                        iclient++;
                        if (pkg.defaultSelect)
                        {
                            ck[i] = new CCheckBox(pkg.resName.trim(), true);
                        }
                        else
                        {
                            ck[i] = new CCheckBox(pkg.resName.trim(), false);
                        }
                        ck[i].setInstallFlag(false);
                        ck[i].setUserObject(pkg.name);
                        ck[i].setPkg(pkg);
                    }
                }
            }
            else
            {
                // During uninstall, mirrors the group case: the label is written into pkg.resName
                // and the box is marked " ".
                if (pkg.installedState == 1)
                {
                    for (int k = 0; k < pkgStr.length; k++)
                    {
                        if (pkgStr[k].equals(pkg.parent))
                        {
                            flag = true;
                            break;
                        }
                    }
                    if (flag)
                    {
                        flag = false;
                        continue;
                    }
                    else
                    {
                        StringBuffer tmp = new StringBuffer();
                        tmp.append(pkg.resName.trim());
                        tmp.append("[");
                        tmp.append(resBundle.getString("SelectPackage.IsNotInstall"));
                        tmp.append("]");
                        pkg.resName = tmp.toString();
                        ck[i] = new CCheckBox(pkg.resName.trim(), false);
                        ck[i].setInstallFlag(true);
                        ck[i].setUserObject(" ");
                    }
                }
                else
                {
                    for (int k = 0; k < pkgStr.length; k++)
                    {
                        if (pkgStr[k].equals(pkg.parent))
                        {
                            flag = true;
                            break;
                        }
                    }
                    if (flag)
                    {
                        flag = false;
                        continue;
                    }
                    else
                    {
                        flag = false;
                        iclient++;
                        ck[i] = new CCheckBox(pkg.resName.trim(), false);
                        ck[i].setInstallFlag(false);
                        ck[i].setUserObject(pkg.name);
                        ck[i].setPkg(pkg);
                    }
                }
            }
            // Packages that were skipped leave through continue before this point, so i advances
            // only for added boxes.
            add(ck[i]);
            i++;
        }

        return true;
    }

    @Override
    public void doAfterInitUI()
    {
        installLogger.debug("SelectPackageCMD init completed.");
    }

    @Override
    public String getTitle()
    {
        // During install the selected mode's resource text is appended in brackets, e.g. title "
        // [Typical]"; without a mode, only the title is shown.
        if (InstallDisk.getInstance().isInstall())
        {
            String title = "";
            String setupModeRes = SetupModeManager.getInstance().getSeletedModeRes();
            // 安装时标题带安装类型
            if (setupModeRes != null)
            {
                StringBuffer tmp = new StringBuffer();
                tmp.append(resBundle.getString("SelectPackage.InstallTitle"));
                tmp.append(" [");
                tmp.append(setupModeRes);
                tmp.append("]");
                title = tmp.toString();
            }
            else
            {
                title = resBundle.getString("SelectPackage.InstallTitle");
            }
            return title;
        }
        else
        {
            return resBundle.getString("SelectPackage.UninstallTitle");

        }
    }

    @Override
    public String getSummary()
    {

        // summary显示已选的项目
        StringBuffer summary = new StringBuffer();
        // This local bundle shadows the inherited resBundle so the labels come from the "Summary"
        // bundle in the installer locale.
        InstallResourceBundle resBundle;
        resBundle = InstallResourceBundle.getBundle("Summary", InstallDisk.getInstance().getLocale());
        summary.append(resBundle.getString("Summary.PackageInfomation") + WRAP_CHAR);
        summary.append(resBundle.getString("Summary.SelectedPackages") + WRAP_CHAR);
        // Lists the PackageManager selection, one indented name per line; the entries are cast to
        // Package, so that list holds Package objects.
        ArrayList pkgs = PackageManager.getInstance().getSelectedPackage();
        for (int i = 0; i < pkgs.size(); i++)
        {
            summary.append("    " + ((Package) pkgs.get(i)).resName.trim() + WRAP_CHAR);
        }
        return summary.toString();
    }

    @Override
    public boolean init()
    {
        // 此处init()方法摆设

        return false;
    }

    private static void initJarFileFilter()
    {
        // The filter is installed only in install mode; uninstall leaves PackageManager's filter
        // as it was.
        if (InstallDisk.getInstance().isInstall())
        {
            PackageManager.getInstance().setPackageFilter(new PackageJarFileFilter());
        }
    }

    @Override
    public void cancel()
    {
        // Every cancel is logged at debug level; an info line is added only during uninstall.
        installLogger.debug(getClass().getName() + ".cancel()");
        if (InstallDisk.getInstance().isUninstall())
        {
            installLogger.info("The program is canceled.");
        }
    }

    /**
     * 返回上一步时重置向导页条件
     */
    @Override
    public void previous()
    {
        PackageManager.getInstance().resetWizardPageCondition();
    }

    /**
     * 
     * 判断用户选择的包之间依赖关系是否合法
     * 
     * @return boolean true ：检测成功
     */
    private boolean checkDependency()
    {
        // Works on a clone so that adding the getRepeatedPkgs entries does not change
        // PackageManager's selection; those entries are then checked for missing dependencies as
        // well.
        ArrayList selectedPkg = (ArrayList) PackageManager.getInstance().getSelectedPackage().clone();
        ArrayList installedPkg = PackageManager.getInstance().getRepeatedPkgs();
        selectedPkg.addAll(installedPkg);

        String noSelectDependencyPkg = null;

        if (InstallDisk.getInstance().isInstall())
        {
            noSelectDependencyPkg = getNoSelectDependencyPkgForInstall(selectedPkg);

            // "[]" is how an empty HashSet prints; any other text lists the missing packages and
            // becomes the dialog detail.
            if (!"[]".equals(noSelectDependencyPkg))
            {
                String message = resBundle.getString("SelectPackage.DependencyPkgNotSelect");

                char[] mneKeys = new char[1];
                mneKeys[0] = 'O';

                OptionPane.showDetailDialogWithOption(OptionPane.STRING_ERROR, message, noSelectDependencyPkg,
                        0, true, false, OptionPane.STRING_OK, null, mneKeys);

                return false;
            }
        }
        else if (InstallDisk.getInstance().isUninstall())
        {
            // The uninstall direction is reversed: it looks for unchecked packages that depend on
            // a checked one, since removing the checked one would leave them broken.
            noSelectDependencyPkg = getNoSelectDependencyPkgForUninstall();

            if (!"[]".equals(noSelectDependencyPkg))
            {
                String message = resBundle.getString("SelectPackage.DependencyPkgNotSelect");

                char[] mneKeys = new char[1];
                mneKeys[0] = 'O';

                OptionPane.showDetailDialogWithOption(OptionPane.STRING_ERROR, message, noSelectDependencyPkg,
                        0, true, false, OptionPane.STRING_OK, null, mneKeys);

                return false;
            }
        }

        return true;
    }

    /**
     * 
     * 获取安装用户没有选择的依赖包
     * 
     * @return String 所选包依赖但未选择的包集合
     */
    private String getNoSelectDependencyPkgForInstall(ArrayList selectedPkg)
    {
        Package tempSelectedPkg = null;
        Component tempPkg = null;
        HashSet s = new HashSet(16);

        // For each package, every selectable box is tested. An unchecked box whose component the
        // package depends on is collected; the set keeps one copy when several packages need the
        // same component. Example: A depends on B and B is unchecked, so the result lists B.
        for (int i = 0; i < selectedPkg.size(); i++)
        {
            tempSelectedPkg = (Package) selectedPkg.get(i);
            // 检测依赖关系的包前提：dependency不为空，并含有包名称
            if ("".equals(tempSelectedPkg.dependency) || null == tempSelectedPkg.dependency
                    || ";".equals(tempSelectedPkg.dependency))
            {
                // An empty, null or lone ";" dependency means the package depends on nothing. The
                // equals calls are on the literal, so a null value does not throw before the null
                // test.
                continue;
            }

            // 逐个子产品检测没有选择的依赖包
            for (int j = 0; j < ck.length && ck[j] != null; j++)
            {
                if (!ck[j].getUserObject().equals(" "))
                {
                    // 根据ck数组中包名称从pkgMgr中取得相应Component
                    tempPkg = PackageManager.getInstance().getComponentByName(ck[j].getUserObject().toString());
                    // 依赖关系成立时，检查被依赖的包是否在所选的包列表里
                    if (tempSelectedPkg.isDependOn(tempPkg) && !ck[j].getValue())
                    {
                        s.add(tempPkg);
                    }
                }
            }
        }

        return s.toString();
    }

    /**
     * 
     * 获取卸载用户没有选择的被依赖包
     * 
     * @return String 依赖所选包但未选择的包集合
     */
    private String getNoSelectDependencyPkgForUninstall()
    {
        Component tempSelectedPkg = null;
        Component tempPkg = null;
        HashSet s = new HashSet(16);

        // 逐个选择框检测没有选择的被依赖包
        for (int i = 0; i < ck.length && ck[i] != null; i++)
        {
            // 只对选中的包进行依赖检测，不考虑未选中包
            if (ck[i].getUserObject().equals(" ") || !ck[i].getValue())
            {
                continue;
            }

            // 在Component中查找该选中的包
            tempSelectedPkg = PackageManager.getInstance().getComponentByName(ck[i].getUserObject().toString());

            for (int j = 0; j < ck.length && ck[j] != null; j++)
            {
                if (!ck[j].getUserObject().equals(" "))
                {
                    // 根据ck数组中包名称从pkgMgr中取得相应Component
                    tempPkg = PackageManager.getInstance().getComponentByName(ck[j].getUserObject().toString());

                    if (tempPkg.isDependOn(tempSelectedPkg) && !ck[j].getValue())
                    {
                        s.add(tempPkg);
                    }
                }
            }
        }

        return s.toString();
    }

    /**
     * 
     * 显示是否退出安装窗口提示
     * 
     */
    private void showIsExitDialog()
    {
        String title = OptionPane.STRING_CONFIRMATION;
        // A result of 0 (the first button) cancels the wizard. In both cases the page control flag
        // is set back to true.
        int sel = OptionPane.showInfoConfirmDialog(resBundle.getString("SelectPackage.ExitHint"), title,
                0);
        if (sel == 0)
        {
            CMDWizardFrame.getInstance().doCancel(false);
        }

        CMDWizardFrame.getInstance().setBoolControlPageStatic(true);
    }

    /**
     * 
     * 显示是否结束进程提示
     * 
     * @param processName 进程列表
     */
    private boolean showCheckProcessDialog(String processName)
    {
        String sProInfo = null;
        String s = processName;

        // Returns true to keep the wizard on this page. It returns false only when auto-kill is
        // enabled, the user picks Yes and both kill calls succeed.
        if (InstallInfo.getInstallInfo().isKillProcessAuto())
        {
            sProInfo = resBundle.getString("SelectPackage.ProIsAlive");
            char[] mneKeys = new char[2];
            mneKeys[0] = 'Y';
            mneKeys[1] = 'N';
            int sel = OptionPane.showDetailDialogWithOption(OptionPane.STRING_WARN, sProInfo, s,
                    2, true, true, OptionPane.STRING_YES, OptionPane.STRING_NO, mneKeys);
            if (sel == 0)
            {
                // The | operator runs both kill calls even when the first one fails. Either
                // failure shows the error and stops the flow.
                if (!SelectPackageUtil.killProcessOnline(PackageManager.getInstance().getSelectedPackage())
                        | !SelectPackageUtil.killWholeProcessOnline(InstallInfo.getInstallInfo()
                                .getIdentifierProcess()))
                {
                    OptionPane.showInfoDialog(resBundle.getString("SelectPackage.ProcessKillFail"));
                    CMDWizardFrame.getInstance().setBoolControlPageStatic(true);
                    return true;
                }
                if (InstallDisk.getInstance().isUninstall())
                {
                    // After a successful kill during uninstall, this macro is set so later steps
                    // can read it.
                    MacroManager.getInstance().addMacro("@{IsNeedRestartRDBM}", "yes");
                }
            }
            else
            {
                CMDWizardFrame.getInstance().setBoolControlPageStatic(true);
                return true;
            }
        }
        else
        {
            // Without auto-kill the user can only acknowledge the list, so the page always stays.
            sProInfo = resBundle.getString("SelectPackage.ProIsOnline");
            char[] keys = new char[1];
            keys[0] = 'O';
            OptionPane.showDetailDialogWithOption(OptionPane.STRING_WARN, sProInfo, s, 2,
                    true, false, OptionPane.STRING_OK, null, keys);
            CMDWizardFrame.getInstance().setBoolControlPageStatic(true);
            return true;
        }
        return false;

    }

    /**
     * 
     * 显示是否结束窗口提示
     * 
     * @param winTitle 窗口列表
     */
    private boolean showCheckWindowDialog(String winTitle)
    {
        String sWinInfo = null;
        String s = winTitle;

        // Same contract as showCheckProcessDialog: returns false only when auto-kill is enabled,
        // the user picks Yes and killWindowOnline succeeds.
        if (InstallInfo.getInstallInfo().isKillProcessAuto())
        {
            sWinInfo = resBundle.getString("SelectPackage.WinIsAlive");
            char[] mneKeys = new char[2];
            mneKeys[0] = 'Y';
            mneKeys[1] = 'N';
            int sel = OptionPane.showDetailDialogWithOption(OptionPane.STRING_WARN, sWinInfo, s,
                    2, true, true, OptionPane.STRING_YES, OptionPane.STRING_NO, mneKeys);
            if (sel == 0)
            {
                // A failed kill keeps the page; after a successful one the process checks follow.
                if (!SelectPackageUtil.killWindowOnline(PackageManager.getInstance().getSelectedPackage()))
                {
                    CMDWizardFrame.getInstance().setBoolControlPageStatic(true);
                    return true;
                }
                return false;
            }
            else
            {
                CMDWizardFrame.getInstance().setBoolControlPageStatic(true);
                return true;
            }
        }
        else
        {
            // Without auto-kill the dialog offers only OK and the method always returns true.
            sWinInfo = resBundle.getString("SelectPackage.WinIsOnline");
            char[] keys = new char[1];
            keys[0] = 'O';
            OptionPane.showDetailDialogWithOption(OptionPane.STRING_WARN, sWinInfo, s, 2,
                    true, false, OptionPane.STRING_OK, null, keys);
            CMDWizardFrame.getInstance().setBoolControlPageStatic(true);
            return true;
        }
    }

    private LinkedHashSet reArrangePackageGroup2DisplayOrder(LinkedHashSet pkgroups)
    {
        // Builds a new set: for each level-1 group in order, appends the level-2 groups whose
        // parent equals its name. Level-2 groups under no listed level-1 group are left out.
        // Example: level-1 [P, Q] and level-2 [q1 under Q, p1 under P] give [p1, q1].
        LinkedHashSet tempPackageGroups = new LinkedHashSet(0);
        LinkedHashSet level1PkgGroups = pkgMgr.getFilteredLevel1PkgGroups();
        Iterator it = level1PkgGroups.iterator();
        while (it.hasNext())
        {
            PackageGroup tmpPkgGroup = (PackageGroup) it.next();

            // 将该级别的包组从Filter过滤的集合中取出
            LinkedHashSet level2PkgGroups = pkgMgr.getFilteredLevel2PkgGroups();
            Iterator it2 = level2PkgGroups.iterator();

            while (it2.hasNext())
            {
                PackageGroup tmpPkgGroup2 = (PackageGroup) it2.next();

                // 检查tmpPkgGroup2的parent是tmpPkgGroup 并 tempPackageGroups中不存在该tmpPkgGroup2
                if (tmpPkgGroup2.parent.equals(tmpPkgGroup.name) && !tempPackageGroups.contains(tmpPkgGroup2))
                {
                    tempPackageGroups.add(tmpPkgGroup2);
                }
            }
        }
        return tempPackageGroups;
    }
}
