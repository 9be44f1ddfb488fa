/*
 * Drives the GUI wizard page where the user picks the packages to install or uninstall. initUI
 * filters packages and builds dependencies before the page is shown, and doAfterInitUI then
 * creates the selection tree panel. toContinue walks the tree, passes the chosen names to
 * PackageManager, and then runs a fixed chain of checks: empty list, already installed, nothing
 * selected, version conflict, running windows, running processes, and the backup policy prompt.
 * When running windows or processes may be killed, the dialog helpers set one of two flags and
 * start the frame's long-running task; doCostTimeWork then kills whatever those flags select. The
 * public static fields carry results of toContinue to other pages.
 */
package com.huawei.install.page;

import com.borland.jbcl.layout.BoxLayout2;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallException;
import com.huawei.install.InstallInfo;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.SetupModeManager;
import com.huawei.install.WizardPageManager;
import com.huawei.install.filtertree.FilterTreeCell;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.gui.GUIWizardPage;
import com.huawei.install.gui.SelectPackagePanel;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.Component;
import com.huawei.install.packagemgr.PackageGroup;
import com.huawei.install.packagemgr.PackageJarFileFilter;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.util.OptionPane;
import com.huawei.install.util.ReserveFilesManager;
import com.huawei.install.util.SelectPackageUtil;
import com.huawei.install.util.VersionConflictManager;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

public class SelectPackage extends GUIWizardPage
{
    /** If the user have selected to backup DB files 
     * (Add or delete files for include and exclude files) 
     */
    public static boolean isCopyDBDefaultFile = false;
    
    /** Store all of selected products. */
    public static ArrayList selectProducts = null;
    
//  Jbuilder custom variables
    private BoxLayout2 boxLayout21 = new BoxLayout2();
    /**
     * Created in doAfterInitUI, so toContinue, previous and getSummary's tree use depend on that
     * method having run first.
     */
    private SelectPackagePanel treePanel;

    /** The wrapped char of the current OS. */
	private final static String WRAP_CHAR = OS.getOS().getWrapChar();   
	
    /** Return true if the 'Yes' button of Window Option Pane was mouse clicked. */
    private boolean isKillWindows = false;
    
    /** Return true if the 'Yes' button of Process Option Pane was mouse clicked. */
    private boolean isKillProcess = false;

    /**
     * Returns false, which keeps the wizard from showing this page, when dependency building
     * throws InstallException or when no packages remain after filtering.
     */
    public boolean initUI()
    {
    	// initialize JarFileFilter.
    	initJarFileFilter();
    	
    	// The filter set in initJarFileFilter must be in place before this call, which is why it
    	// runs first.
    	try
    	{
        	PackageManager.getInstance().filterPackageAndBuildDependence();
    	}
    	catch (InstallException e)
    	{
    		OptionPane.showErrorDialog(resBundle.getString(
    				"SelectPackage.DependenceError"));
    		return false;
    	}
    	       
        if (PackageManager.getInstance().getPackages().size() == 0)
        {
            String msg = resBundle.getString(
            "SelectPackage.NotFindXMLFilesContent");
            OptionPane.showErrorDialog(msg);
            return false;
        }    
    	return true;
    }
    
    /**
     * If the setup mode is "install", then initialize "JarFileFilter", 
     * which is used to filter the components in the package according to 
     * the contents of package's JAR file.
     */
    private void initJarFileFilter()
    {
    	// Only install mode filters by JAR contents; uninstall keeps every package the manager
    	// reports.
    	if (InstallDisk.getInstance().isInstall())
    	{
    		PackageManager.getInstance().setPackageFilter(new PackageJarFileFilter());
    	}
    }

/**
 * @see com.huawei.install.gui.GUIWizardPage#doAfterInitUI()
 */
public void doAfterInitUI()
{
    // Any earlier content is removed before the tree panel is added, so calling this again leaves
    // one panel rather than stacking them.
    initUIOrNot = true;
    treePanel = new SelectPackagePanel();
    setLayout(boxLayout21);
    removeAll();
    add(treePanel);
    installLogger.debug("SelectPackage page init completed.");
}
    
    /** {@inheritDoc} */
    public boolean toContinue()
    {  
    	// Uninstalling with manager authority required but no admin login ends the whole program
    	// here instead of returning to the wizard.
    	if (InstallInfo.getInstallInfo().isManagerAuthority()
    			&& InstallDisk.getInstance().isUninstall()
    			&& !OS.getOS().isAdminUserLogin())
    	{
    		OptionPane.showErrorDialog(
    				resBundle.getString("SelectPackage.NotAuthority"));
    		InstallDisk.exit(0);
    	}
    	
        // The selection is rebuilt from the tree on every call, and selectProducts is replaced
        // rather than appended to, so a rerun after going back starts clean.
        treePanel.clearInfo();
        ArrayList selectedPkgsAndPkgGroups = new ArrayList(10);
        selectProducts = new ArrayList(10);
        DefaultMutableTreeNode root = treePanel.getTreeRoot();
        // Depth-first enumeration visits every node, including the root and group nodes, so both
        // packages and package groups are picked up.
        Enumeration enumeration = root.depthFirstEnumeration();
        FilterTreeCell tmpTreeCell = null;
        DefaultMutableTreeNode tmpTreeNode = null;
        Object obj = null;
        
        while (enumeration.hasMoreElements())
        {
            tmpTreeNode = (DefaultMutableTreeNode) enumeration.nextElement();
            tmpTreeCell = (FilterTreeCell) tmpTreeNode.getUserObject();
            // Only cells whose state is 1 are collected; cells in any other state are skipped.
            if (tmpTreeCell.getState() == 1) {
            	installLogger.info("Select package is " + tmpTreeCell);
            	
            	obj = tmpTreeCell.getFilterObject();
                // A node whose object is a PackageGroup adds its own name and also records its
                // parent product once, skipping blank parents; a Package adds only its name.
                if (obj instanceof com.huawei.install.packagemgr.PackageGroup)                                      
                {
                	// 将选中的产品放入集合中，在覆盖安装时使用
                	if (!selectProducts.contains(
                            ((PackageGroup) obj).parent)
                            && !"".equals(((PackageGroup) obj).parent.
                                    toString().trim()))
                    {
                		selectProducts.add(((PackageGroup) obj).parent);
                	}                    
                	selectedPkgsAndPkgGroups.add(((PackageGroup) obj).name);
                } 
                if (obj instanceof com.huawei.install.packagemgr.Package)
                {
                	selectedPkgsAndPkgGroups.add(((com.huawei.install.packagemgr.Package) obj).name); 
                }		
            }
        }
               	                                   
        /** 将选择的组件放入到Package中 */
        PackageManager.getInstance().setSelectedPackage(selectedPkgsAndPkgGroups);
        
        /** 检查当前被设置过"必须被安装"(必须被安装：有且只有一个子组件)的
         * 父组件若所有的子组件都被安装，则显示已经安装成功信息 */
        if (PackageManager.getInstance().getPackages().size() == 0)
        {
            String msg = resBundle.getString(
            "SelectPackage.NotFindXMLFilesContent");
            OptionPane.showErrorDialog(msg);
            return false;
        } 

        // This check runs before the empty-selection check, so an all-installed set shows an info
        // dialog rather than the "unselected" error.
        if (PackageManager.getInstance().isAllPackagesInstalled())
        {
            String msg = resBundle.getString(
           "SelectPackage.AllPackagesInstalled");
            OptionPane.showInfoDialog(msg);
            return false;
        }
        
        /** 检查是否至少选择一个组件,
          * 若没有选择任何组件，则显示错误信息提示框 */
        if (PackageManager.getInstance().getSelectedPackage().size() == 0)
        {
            String msg = resBundle.getString(
                    "SelectPackage.Unselected");
            
            OptionPane.showErrorDialog(msg);
            return false;
         }

        // The conflict check only applies to reinstall and uses the products gathered from the
        // tree; on a conflict the wizard is cancelled after the dialog.
        VersionConflictManager isVersionConflict = new VersionConflictManager();   
        if (InstallDisk.getInstance().isInstallAgain()
                && isVersionConflict.isConflict(selectProducts))
        {        		        	            
            String msg = resBundle.getString(
                    "SelectPackage.IsVersionConflict");
            String msgDetail = resBundle.getString(
                    "SelectPackage.ConflictDetail");
    		char[] mneKeys = { 'O' };	            		
    		OptionPane.showDetailDialogWithOption(
	        		OptionPane.STRING_ERROR,        		
	        		msg,
					msgDetail,
                    0,
                    true,
                    false,  
                    OptionPane.STRING_OK, null, mneKeys);
    		GUIWizardFrame.getInstance().doCancel(false);
            return false;
        }
        
        /**
         * 执行检测功能（用于检测用户安装的组件所对应的进程是否在运行），
         * 未被检测中的服务进程则提醒用户只能停止进程后，才可进行安装或卸载.
         */	
		if (SelectPackageUtil.checkWindowOnline
                (PackageManager.getInstance().getSelectedPackage()))
        {
		    // The loop below builds a wrap-char separated list without duplicates by splitting the
		    // text built so far and checking each new title against it. For example, titles a, b,
		    // a give "a" + WRAP_CHAR + "b" + WRAP_CHAR. On the first pass str is empty and split
		    // yields a single empty string, so nothing matches.
		    String str = "";
		    StringBuffer tmp = null;
        	ArrayList alDisWinProcess = SelectPackageUtil.getStrWindowInfo();
        	Iterator it = alDisWinProcess.iterator();
        	String[] processOnline;
            while (it.hasNext())
            {
        		processOnline = str.split(WRAP_CHAR);
            	String tmpPro = (String) it.next();
                boolean isIn = false;
                for (int i = 0; i < processOnline.length; i++) 
                {
                	if (processOnline[i].equals(tmpPro)) 
                	{
                		isIn = true;
                	}
                }
                if (!isIn) 
                {
                	tmp = new StringBuffer();
                    tmp.append(str);
                    tmp.append(tmpPro);
                    tmp.append(WRAP_CHAR);
                    str = tmp.toString();
                }
        	} 
        	// A false result, either declined or a failed kill, keeps the user on this page.
        	if (!showCheckWindowDialog(str))
        	{
        		return false;
        	}
        }
        else
        {      
            // Reached only when no selected package has a window online; if the XML window
            // information is reported bad, the error is shown and the wizard is cancelled.
            if (SelectPackageUtil.checkXMLWindowInfo
                    (PackageManager.getInstance().getPackages()))
            {
            	String sErrorInfo = resBundle.getString
            		("SelectPackage.XMLError");
            	OptionPane.showErrorDialog(sErrorInfo);
            	GUIWizardFrame.getInstance().doCancel(false);
            }
        }
        
        // The single "|" makes both process checks run even when the first already returns true.
        if (SelectPackageUtil.checkProcessOnline
        		(PackageManager.getInstance().getSelectedPackage())
                | SelectPackageUtil.checkWholeProcessOnline 
                (InstallInfo.getInstallInfo().getIdentifierProcess()))
        {
		    // Same duplicate-free list building as for windows above, here for running process
		    // names.
		    String str = "";
		    StringBuffer tmp = null;
        	ArrayList alDisProcess = SelectPackageUtil.getStrProcessInfo();
        	Iterator it = alDisProcess.iterator();
        	String[] processOnline;
            while (it.hasNext())
            {
        		processOnline = str.split(WRAP_CHAR);
            	String tmpPro = (String) it.next();
                boolean isIn = false;
                for (int i = 0; i < processOnline.length; i++) 
                {
                	if (processOnline[i].equals(tmpPro)) 
                	{
                		isIn = true;
                	}
                }
                if (!isIn) 
                {
                	tmp = new StringBuffer();
                    tmp.append(str);
                    tmp.append(tmpPro);
                    tmp.append(WRAP_CHAR);
                    str = tmp.toString();
                }
        	} 
        	if (!showCheckProcessDialog(str))
        	{
        		return false;
        	}
        } 
        else
        {
            // Unlike the window branch, a bad XML process entry only shows an error and the checks
            // go on.
            if (SelectPackageUtil.checkXMLProcessInfo
                    (PackageManager.getInstance().getPackages()))
            {
                String sErrorInfo = resBundle.getString
                ("SelectPackage.XMLError");
                OptionPane.showErrorDialog(sErrorInfo);
            }
        }

        /**
         * 初始化禁止文件列表,即从系统备份的待恢复文件列表colDownFile中
         * 删除需要被覆盖安装组件下的文件.
         */
        ReserveFilesManager.getInstance().initReserveFileListWithSelectedPkg();
        /**
         * 获取备份工具的默认备份策略(指包含文件和排除文件),若不为空,则显示
         * 给用户.
         */
        isCopyDBDefaultFile = false;
        // isCopyDBDefaultFile is cleared first so a declined or skipped prompt on a rerun does not
        // keep an earlier true value.
        String temDetail = SelectPackageUtil.getDefaultBackupPolicy();
        if (SelectPackageUtil.isSelectBackupTool() && !"".equals(temDetail))
        {
        	String msgDetail = temDetail;
        	String msgTitle = OptionPane.STRING_CONFIRMATION;
        	String infoMsg = resBundle.getString
        	("SelectPackage.DefaultDBBackupMsg");
			char[] mneKeys = {'N','Y'};
			int sel = OptionPane.showDetailDialogWithOption(
    	    		msgTitle,
    	    		infoMsg,
    	    		msgDetail,
                    3,
                    true,
                    true,  
                    OptionPane.STRING_NO, OptionPane.STRING_YES, mneKeys);
			// A dialog result of 0 is the only case that sets the flag.
			if (sel == 0)
			{
				isCopyDBDefaultFile = true;
			}
        }
        /** 设置步骤跳转条件 */        
        WizardPageManager.getInstance().setCondition(
                PackageManager.getInstance().getIncludeDBCondition(),
                true);
        return true;
    }	
    
    /**
     * Kills whatever the dialog helpers chose through the two flags; showCheckProcessDialog and
     * showCheckWindowDialog each set one flag and clear the other before starting the frame's
     * long-running task.
     */
    public boolean doCostTimeWork()
    {
    	if (isKillWindows)
    	{
    		if (!SelectPackageUtil.killWindowOnline
    				(PackageManager.getInstance().getSelectedPackage()))
    		{
    			return false;
    		}
    	}
		if (isKillProcess)
		{
			// The single "|" means both kill calls run even if the first fails; either failure
			// makes the method return false.
			if (!SelectPackageUtil.killProcessOnline
					(PackageManager.getInstance().getSelectedPackage())
					|  !SelectPackageUtil.killWholeProcessOnline 
					(InstallInfo.getInstallInfo().getIdentifierProcess()))
			{
				return false;
			}
		}
		return true;
    }
    
    /** {@inheritDoc} */
    public String getTitle()
    {
    	// In install mode the selected setup mode name, when available, is appended in brackets,
    	// e.g. "<InstallTitle> [<mode>]"; uninstall always uses the plain uninstall title.
    	if (InstallDisk.getInstance().isInstall())
    	{
        	String setupModeRes = SetupModeManager.getInstance(
        	
        	).getSeletedModeRes();
        	String title = "";
        	
        	if (setupModeRes != null)
        	{
                StringBuffer tmp = new StringBuffer();
                tmp.append(resBundle.getString(
                "SelectPackage.InstallTitle"));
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

    /** {@inheritDoc} */
    public String getSummary() 
    {
        StringBuffer summary = new StringBuffer();
        
        // This local bundle hides the page's resBundle field, so the summary text comes from the
        // "Summary" bundle in the installer's locale.
        InstallResourceBundle resBundle = InstallResourceBundle.getBundle(
                "Summary", InstallDisk.getInstance().getLocale());
        
        summary.append(resBundle.getString("Summary.PackageInfomation")
                + WRAP_CHAR);
        summary.append(resBundle.getString("Summary.SelectedPackages")
                + WRAP_CHAR);
        ArrayList pkgs = PackageManager.getInstance().getSelectedPackage();
     
        for (int i = 0; i < pkgs.size(); i++)
        {
            // Each selected entry is cast to Package and listed by its resName, indented by four
            // spaces.
            summary.append("    " + ((com.huawei.install.packagemgr.Package) 
            		pkgs.get(i)).resName + WRAP_CHAR);
        }
        
        return summary.toString();
    }
    
    /**
     * @see com.huawei.install.gui.GUIWizardPage#setWizardFrame()
     * Disable the Pre button and enable the Next button when uninstalling.
     */
    public void setWizardFrame() 
    {
        if (InstallDisk.getInstance().isUninstall())
        {
            GUIWizardFrame.getInstance().setPreEnabled(false);
            GUIWizardFrame.getInstance().setNextEnabled(true);
        }
    }
    
    /**
     * Only logs; in uninstall mode it also records that the program was cancelled.
     */
    public void cancel()
    {
        installLogger.debug(this.getClass().getName() + "." + "cancel()");
        if (InstallDisk.getInstance().isUninstall())
        {
            installLogger.info("The program is canceled.");
        }
    }
    
    public void previous()
    { 
        // Going back clears the tree panel info and resets the wizard page conditions set by
        // toContinue, so the next visit starts from a fresh state.
        treePanel.clearInfo();
        PackageManager.getInstance().resetWizardPageCondition();
    }
    
    /**
     * Check the dependency.
     * @return True if dependency between packages is match
     */
    private boolean checkDependency()
    {
    	// Dependencies are only checked when installing and not every package is selected; in all
    	// other cases the result is true.
    	if (InstallDisk.getInstance().isInstall() 
    			&& !PackageManager.getInstance().isAllSelected())
    	{
    		return isSelectDependencyPkgForInstall();
    	}
    	return true;
    }
    
    /** Used to judge if a dependency pkg was selected for install.
     * Return true if all the dependency pkg were selected.
     * Return false and give out a info if there is any dependency pkg didn't be select.
     * @return boolean
     */
    private boolean isSelectDependencyPkgForInstall()
    {
    	//所有被选中将要安装的包
        ArrayList selectedPkg = (ArrayList) PackageManager.getInstance().getSelectedPackage().clone();
        // 没有进行安装和过滤的包
        ArrayList allShowPackage = (ArrayList) PackageManager.getInstance().getPackages().clone();
        //已经被安装上了的包
        ArrayList installedPkg = PackageManager.getInstance().getInstalledPkg();
        //所有选中的和安装了的包
        ArrayList allSelectAndInstalledPkg = new ArrayList();
        //将安装了的包添加进来
        if(null != installedPkg)
        {
            allSelectAndInstalledPkg.addAll(installedPkg);
        }
        //添加已经选中的包
        allSelectAndInstalledPkg.addAll(selectedPkg);
        
       // 没有进行安装和过滤的包和已经安装的包
        ArrayList allShowAndInstalled = new ArrayList();
        //将所有的显示出来的包放到集合当中
        allShowAndInstalled.addAll(allShowPackage);
        //添加已经安装的包
        if(null != installedPkg)
        {
            allShowAndInstalled.addAll(installedPkg);
        }
        
    	com.huawei.install.packagemgr.Package tempPkg = null;
    	Component tempComponent = null;
    	String tempName = null;
		// 去掉重复值
	    HashSet getNoSelectPackage = new HashSet(16);
    	boolean isDependFlag = true;
    	// For each selected package with a real dependency value (not empty and not ";"), each
    	// shown package's parent component is tested. A missing dependency is one the package
    	// depends on while the shown package at the same index is neither installed nor selected.
    	// Index j lines up in both lists because the shown packages were added to
    	// allShowAndInstalled first.
    	for (int i = 0; i < selectedPkg.size(); i++)
    	{
    		tempPkg = (com.huawei.install.packagemgr.Package) selectedPkg.get(i);
    		for (int j = 0; j < allShowPackage.size(); j++)
    		{
    			tempName = ((com.huawei.install.packagemgr.Package) allShowPackage.get(j)).parent;
    			tempComponent = PackageManager.getInstance().getComponentByName(tempName);
    			//如果选中需要安装的包
	            if(tempPkg != null && !"".equals(tempPkg.dependency) && !";".equals(tempPkg.dependency))
	            {
	                //需要选中的包的依赖包不在需要安装的包集合当中
	                if (tempPkg.isDependOn(tempComponent) && !allSelectAndInstalledPkg.contains(allShowAndInstalled.get(j)))
	    			{
	                    isDependFlag = false;
	                    getNoSelectPackage.add(tempComponent);
	    			}
	            }
	            
    		}
    	}
    	// All missing components are reported together in one detail dialog rather than one dialog
    	// per package.
    	if (!isDependFlag)
    	{
    		String message = resBundle.getString(
        	"SelectPackage.DependencyPkgNotSelect");
			char[] mneKeys = { 'O' };	            		
    		OptionPane.showDetailDialogWithOption(
	        		OptionPane.STRING_ERROR,        		
	        		message,
					getNoSelectPackage.toString(),
                    0,
                    true,
                    false,  
                    OptionPane.STRING_OK, null, mneKeys);
    	}
    	return isDependFlag;
    }
    
    /**
     * Returns true only when automatic killing is enabled, the dialog returns 0 and the kill task
     * succeeds. Otherwise the names are shown and false is returned, so the user must stop the
     * processes by hand.
     */
    private boolean showCheckProcessDialog(String processName)
    {  
    	String sProInfo = null;
    	String s = processName;
    	if (InstallInfo.getInstallInfo().isKillProcessAuto())
        {
            sProInfo = resBundle.getString("SelectPackage.ProIsAlive");
    		char[] mneKeys = {'N','Y'};
    		int sel = OptionPane.showDetailDialogWithOption(
    	    		OptionPane.STRING_WARN,
    	    		sProInfo, 
    	    		s,  
                    2,
                    true,
                    true,  
                    OptionPane.STRING_NO, OptionPane.STRING_YES, mneKeys);
    		if (sel == 0)
    		{
    			isKillProcess = true;
    			isKillWindows = false;
    			// Starts the frame's long-running task for this page while showing the kill prompt
    			// text.
    			boolean flag = GUIWizardFrame.getInstance().doCostTimeWork(this,
    	    	        OptionPane.STRING_PROMPT, 
    	    			resBundle.getString(
    	    			"SelectPackage.KillProcess"));
    			if (!flag)
    			{
    				OptionPane.showInfoDialog(resBundle.getString(
    				"SelectPackage.ProcessKillFail"));
    				return false;
    			}
               // if the missed process can be restarted, set the specify 
                // process for restart.
               if (InstallDisk.getInstance().isUninstall())
               {
                   // 设置选中服务的自动启动状态
                   MacroManager.getInstance().addMacro(
                           "@{IsNeedRestartRDBM}", "yes");
               }
    			return true;
    		}  
            return false;
        }
        sProInfo = resBundle.getString("SelectPackage.ProIsOnline");
		char[] keys = {'O'};
		OptionPane.showDetailDialog(
    		OptionPane.STRING_WARN,
    		sProInfo, 
    		s, 
    		2,
            false,
    		OptionPane.STRING_OK, null, keys);
    	return false;
    }
    /**
     * Mirrors showCheckProcessDialog for open windows, but returns the kill task's result directly
     * and sets no restart macro.
     */
    private boolean showCheckWindowDialog(String winTitle)
    {  
    	String sWinInfo = null;
    	String s = winTitle;
    	if (InstallInfo.getInstallInfo().isKillProcessAuto())
        {
            sWinInfo = resBundle.getString("SelectPackage.WinIsAlive");
    		char[] mneKeys = {'N','Y'};
    		int sel = OptionPane.showDetailDialogWithOption(
    	    		OptionPane.STRING_WARN,
    	    		sWinInfo, 
    	    		s,  
                    2,
                    true,
                    true,  
                    OptionPane.STRING_NO, OptionPane.STRING_YES, mneKeys);
    		if (sel == 0)
    		{
    			isKillWindows = true;
    			isKillProcess = false;
    			return GUIWizardFrame.getInstance().doCostTimeWork(this,
    	    	        OptionPane.STRING_PROMPT, 
    	    			resBundle.getString("SelectPackage.KillWindows"));
    		}  
            return false;
        }
        sWinInfo = resBundle.getString("SelectPackage.WinIsOnline");
		char[] keys = {'O'};
		OptionPane.showDetailDialog(
    		OptionPane.STRING_WARN,
    		sWinInfo, 
    		s, 
    		2,
            false,
    		OptionPane.STRING_OK, null, keys);
		return false;
    	}
}
