/*
 * Builds and maintains the installer's catalogue of level-1 package groups, level-2 package groups
 * and packages, and turns the user's choice into a selected-package list. The constructor runs
 * parse(), which reads the definitions through PackageParser and, when installing again, merges a
 * second parse from the install directory's uninstall folder and copies its installedState values
 * across. It then calls filterPackageAndBuildDependence, which filters packages, records empty
 * groups, rebuilds dependency strings and default selections, and derives group states. Those
 * steps share filteredPkgs, components and emptyPackageGroup and must run in that order. Filters
 * set later take effect only on the next filterPackageAndBuildDependence call; setSelectedPackage
 * then fills selectedPkgs, which drives wizard conditions, size, time and database queries.
 */
package com.huawei.install.packagemgr;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallException;
import com.huawei.install.InstallLogger;
import com.huawei.install.WizardPageManager;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 *
 * <p>
 * The PackageManager class provids the following method:<br>
 * 1. Parsing the package xml file.<br>
 * 2. Finding dependence :pacgage-group, package.<br>
 *
 */

public final class PackageManager 
{
    
    /**
     * Singleton instance.
     */
    private static PackageManager instance;
    
    /**
     * Package Manager xml file path.
     */
    private static final String PACKAGE_MANAGER_PATH = "etc/config/PackageManager.xml";
    
    /**
     * Level-1 packages group.
     */
    private LinkedHashSet level1PkgGroups;
    
    /**
     * Level-2 packages group.
     */
    private LinkedHashSet level2PkgGroups;
    
    /**
     * Packages.
     */
    private LinkedHashSet packages;
    
    /**
     * Filtered beckages by it's filters:PackageFilter.
     */
    private ArrayList filteredPkgs;
    
    /**
     * Installer's customed callback class
     */
    private PackageCallback customedCallback;

    /**
     * Selected packages.
     */
    private ArrayList selectedPkgs;
    
    /**
     * Packages filters.
     */
    private ArrayList filters;
    
    /**
     * Components include package and packagegroup.
     * Used for set package dependency.
     */
    private ArrayList components;

    /**
     * Cached class object used to create the logger.
     */
    static Class packageManagerClass;
    
    /**
     * A logger to write log messages from this class.
     */
    protected static InstallLogger logger =
            InstallLogger.getInstallLogger(packageManagerClass == null ?
            			(packageManagerClass = classForName("com.huawei.install.packagemgr.PackageManager")) : packageManagerClass);

	/**
	 * Packages from the current definitions that compareTo-match a package from the uninstall
	 * parse; filled at the end of parse(), and a package is added once for each installed entry it
	 * matches.
	 */
	private ArrayList repeatedPkgs;
	
	/**
	 * Number of seconds in one minute, used to convert package init time.
	 */
	private static final int ONE_MINUTE_SECOND = 60;

	/**
	 * Groups with no filtered child, rebuilt by filteEmptyPackageGroup; isComponentEmpty consults
	 * it so that dependencies naming such a group fail to resolve in getDependedComponents.
	 */
	private List emptyPackageGroup = new ArrayList();
	
	// use for mark which path package manager is depend.
	// then can ensure which uninstall.xml should be loaded.
	private static String previousInstallDir = "";
	/**
	 * Copy of the package list from the uninstall parse, set only when installing again and that
	 * parse succeeds; otherwise it stays null, and getInstalledPkg returns null.
	 */
	private ArrayList installedPackages = null;

    /**
     * Private constructor of this singleton class.
     * @throws InstallException 
     */
    private PackageManager() throws InstallException 
    {
        // The collections must exist before parse(), which clears and then fills them.
        level1PkgGroups = new LinkedHashSet(16);
        level2PkgGroups = new LinkedHashSet(16);
        packages = new LinkedHashSet(16);
        filteredPkgs = new ArrayList(10);
        selectedPkgs = new ArrayList(10);
        filters = new ArrayList(10);
        components = new ArrayList(10);
        this.repeatedPkgs = new ArrayList(10);
        // An InstallException from parsing propagates out of the constructor; getInstance catches
        // it and leaves the singleton null.
        parse();
        // parse() only initializes the packages and package groups,
        // changPkgLang() then chooses the package file name by language.
        changPkgLang(MacroManager.getInstance().getMacro("@{INSLANGUAGE}"));
    }

    /**
     * Return instance of this singleton class.
     * @return PackageManager.
     */
    public static PackageManager getInstance() 
    {
    	// The instance is rebuilt whenever the install directory differs from the one used last,
    	// so definitions merged from one directory's uninstall data are not reused for another
    	// directory.
    	if ((InstallDisk.getInstance().getInstallDir().equals(previousInstallDir) == false)
			|| (null == instance)) {
    		// The directory is recorded before construction, so a failed construction leaves
    		// instance null and the next call for the same directory tries again.
    		previousInstallDir = InstallDisk.getInstance().getInstallDir();
    		try {
    			instance = new PackageManager();
    		} catch (InstallException ex) {
    			instance = null;
    			logger.debug(ex);
    		}
			
		}
        // May return null when construction failed; callers get no exception.
        return instance;
    }

    /**
     * Retrieve filtered level-1 package groups.
     * @return package groups.
     */
    public LinkedHashSet getFilteredLevel1PkgGroups() 
    {
        // A LinkedHashSet keeps the order of level1PkgGroups and stores a group only once even
        // when several children qualify it.
        LinkedHashSet ret = new LinkedHashSet(16);
        Iterator itL1 = level1PkgGroups.iterator();
        PackageGroup tmpPkgGrpL1 = null;
        PackageGroup tmpPkgGrpL2 = null;
        Package tmpPkg = null;
        // A level-1 group is kept if any filtered level-2 group, or any filtered package, names it
        // as parent. For example, group A with one child group B, where B has one filtered
        // package, is returned; A with only filtered-out descendants is not.
        LinkedHashSet filteredL2PkgGrp = this.getFilteredLevel2PkgGroups();
        Iterator itL2 = null;

        // looking for the level-1 package group and level-1 package which can
        // be accepted.
        while(itL1.hasNext()) 
        {
            tmpPkgGrpL1 = (PackageGroup)itL1.next();
            itL2 = filteredL2PkgGrp.iterator();
            while(itL2.hasNext()) 
            {
                tmpPkgGrpL2 = (PackageGroup)itL2.next();
                if (true == tmpPkgGrpL2.parent.equals(tmpPkgGrpL1.name)) 
                {
                    ret.add(tmpPkgGrpL1);
                }
            }

            for(int i = 0; i < filteredPkgs.size(); i++) 
            {
                tmpPkg = (Package)filteredPkgs.get(i);
                if (tmpPkg.parent.equals(tmpPkgGrpL1.name)) 
                {
                    ret.add(tmpPkgGrpL1);
                }
            }
        }
        return ret;
    }

    /**
     * Retrieve filtered level-2 package groups.
     * @return package groups.
     */
    public LinkedHashSet getFilteredLevel2PkgGroups() 
    {
        // A level-2 group is kept when at least one filtered package names it as parent, compared
        // case-sensitively; groups with no filtered package are left out.
        LinkedHashSet ret = new LinkedHashSet(16);
        Iterator it = this.level2PkgGroups.iterator();
        PackageGroup tmpPkgGroup = null;
        Package tmpPkg = null;

        // looking for the package group which can be accepted.
        while(it.hasNext()) 
        {
            tmpPkgGroup = (PackageGroup)it.next();
            for(int i = 0; i < filteredPkgs.size(); i++) 
            {
                tmpPkg = (Package)filteredPkgs.get(i);
                if (tmpPkg.parent.equals(tmpPkgGroup.name)) 
                {
                    ret.add(tmpPkgGroup);
                }
            }
        }
        return ret;
    }

    /**
     * To set a package filter to this package manager.
     * @param filter
     */
    public void setPackageFilter(PackageFilter filter) 
    {
        // we make sure there's only one filter for each class type.
        // So here we first find out whether there's a filter in the filter list
        // has the same class type as
        // the parameter "filter". Then remove the class type filter from the
        // list and add the "filter" into the list.
        String strFilterClassName = filter.getClass().getName();
        // After the loop, i equals filters.size() when no filter of the same class was found,
        // which skips the removal below.
        int i = 0;
        for(String strCurClassName = null; i < filters.size(); i++) 
        {
            strCurClassName = filters.get(i).getClass().getName();
            if (strCurClassName.equals(strFilterClassName)) 
            {
                break;
            }
        }
        if (i < filters.size()) 
        {
            filters.remove(i);
        }

        // The new filter goes at the end, so replacing a filter also moves it to the back of the
        // order in which filterPackages applies filters.
        filters.add(filter);
    }

    /**
     * To remove a package filter from this package manager.
     * @param filter
     */
    public void removePackageFilter(PackageFilter filter) 
    {
        // Find the filter in the filter list that has the same class type as
        // the parameter "filter" and remove it from the list.
        String strFilterClassName = filter.getClass().getName();
        // Matching is by class name, not identity, so any instance of the same filter class
        // removes the registered one; an unknown class leaves the list unchanged.
        int i = 0;
        for(String strCurClassName = null; i < filters.size(); i++) 
        {
            strCurClassName = filters.get(i).getClass().getName();
            if (strCurClassName.equals(strFilterClassName)) 
            {
                break;
            }
        }
        if (i < filters.size()) 
        {
            filters.remove(i);
        }
    }

    /**
     * To get the filtered packages.
     * @return filtered packages.
     */
    public ArrayList getPackages() 
    {
        // Returns the field itself, so the caller sees later refiltering and any change the caller
        // makes alters this manager's state.
        return this.filteredPkgs;
    }

    /**
     * Return selected packages list.
     * @return a list of selected packages.
     */
    public ArrayList getSelectedPackage() 
    {
        return this.selectedPkgs;
    }

    /**
     * Return all the packages' name list.
     * @return
     */
    public ArrayList getPackagesNames() 
    {
    	// Names come from the full package set, including entries merged from the uninstall parse
    	// and packages the filters rejected, in set order.
    	ArrayList pkgNamesList = new ArrayList(10);
        Iterator pkgIt = packages.iterator();
        Package pkgTmp = null;
        if (null != packages) 
        {
        	while(pkgIt.hasNext()) 
        	{
            	pkgTmp = (Package)pkgIt.next();
            	pkgNamesList.add(pkgTmp.name);
        	}
        }
        return pkgNamesList;
    }

    /**
     * To set the components that the user has selected.
     * @param selectedPkgsAndPkgGroups names of selected packages and package groups.
     */
    public void setSelectedPackage(ArrayList selectedPkgsAndPkgGroups) 
    {
        // The old selection's wizard conditions must be cleared before selectedPkgs is emptied,
        // because the reset walks the current selection.
        this.resetWizardPageCondition();

        Iterator it = null;
        Package tmpPkg = null;
        selectedPkgs.clear();
        it = filteredPkgs.iterator();
        // A filtered package is selected when its own name or its direct parent's name is in the
        // list and its installedState is 0 or 2, so state-1 packages are never selected. For
        // example, ["G"] selects every such package whose parent is G, but a level-1 name does not
        // reach packages under its level-2 groups.
        Object[] selected = selectedPkgsAndPkgGroups.toArray();

        // looking for the selected package.
        while(it.hasNext()) 
        {
            tmpPkg = (Package)it.next();
            for(int i = 0; i < selected.length; i++) 
			{
            	if(((tmpPkg.name).equals((String)selected[i]) || 
				(tmpPkg.parent).equals((String)selected[i])) 
				&&(tmpPkg.installedState == 2 
			    || tmpPkg.installedState == 0)){
                	selectedPkgs.add(tmpPkg);
                	// Stops at the first matching entry so a package named both directly and
                	// through its parent is added only once.
                	break;
				}
            }
        }

        // Conditions are set from the new selection only after it is complete.
        this.setWizardPageCondition();

        // log the selected packages.
        it = selectedPkgs.iterator();
        while(it.hasNext()) 
        {
            tmpPkg = (Package)it.next();
            logger.debug("Selected package: " + tmpPkg.name);
        }
    }

    /**
     * Count the total size of all the selected packages.
     * @return Size.
     */
    public int size() 
    {
        // Sums extractFileSize over the selected packages only; an empty selection gives 0.
        int size = 0;
        Package pkg = null;
        Iterator it = selectedPkgs.iterator();

        while(it.hasNext()) 
        {
            pkg = (Package)it.next();
            size += pkg.extractFileSize;
        }

        return size;
    }

        
    /** 
     * change the packageFile name by install version language
     * 
     * @param  installLanguage	
     */
    public void changPkgLang(String installLanguage) 
    {
        Package pkg = null;
        // "Chinese" switches every package to packageFile_zh, and any other value, including null,
        // switches it to packageFile_en; a null or empty alternative leaves packageFile as it was.
        if (null != packages) 
        {
            if("Chinese".equals(installLanguage)) 
            {
                Iterator pkgIt = packages.iterator();
                while (pkgIt.hasNext()) 
            	{
                	pkg = (Package)pkgIt.next();
                	if (pkg.packageFile_zh == null || ("").equals(pkg.packageFile_zh)) 
                    {
                	} 
                	else
                    {
                    	pkg.packageFile = pkg.packageFile_zh;
                	}
                }
            } 
            else 
            {
                Iterator pkgIt = packages.iterator();
                while (pkgIt.hasNext()) 
            	{
                	pkg = (Package)pkgIt.next();
                	if (pkg.packageFile_en == null || ("").equals(pkg.packageFile_en)) 
                    {
                	}
                	else
                    {
                    	pkg.packageFile = pkg.packageFile_en;
                	}
                }
            }
        }
    }
    
    /**
     * Parse the package manager xml file and init the packages.
     * @throws InstallException.
     */
    private void parse() throws InstallException 
    {
        // Clearing first means a repeated parse replaces, rather than adds to, the previous
        // definitions.
        level1PkgGroups.clear();
        level2PkgGroups.clear();
        packages.clear();

        // The no-argument parser reads the definitions being installed; its packages are also kept
        // in installingPkgs for the duplicate check below.
        PackageParser ippforInstalling = new PackageParser();
        ippforInstalling.parse();

        level1PkgGroups.addAll(ippforInstalling.getLevel1PkgGroups());
        level2PkgGroups.addAll(ippforInstalling.getLevel2PkgGroups());
        packages.addAll(ippforInstalling.getPackages());

		ArrayList installingPkgs = ippforInstalling.getPackages();

        // install once more
        InstallDisk installDisk = InstallDisk.getInstance();
        String installDir = installDisk.getInstallDir();
        PackageParser ippforInstalled = null;

        LinkedHashSet installedL1PkgGrps = null;
        ArrayList installedL2PkgGrps = null;
        ArrayList installedPkgs = null;

        try 
        {
            // install once more
            if (installDisk.isInstallAgain()) 
            {
                ippforInstalled = new PackageParser(installDir + "/uninstall");
                ippforInstalled.parse();

                installedL1PkgGrps = ippforInstalled.getLevel1PkgGroups();
                installedL2PkgGrps = ippforInstalled.getLevel2PkgGroups();
                installedPkgs = ippforInstalled.getPackages();

                level1PkgGroups.addAll(installedL1PkgGrps);
                level2PkgGroups.addAll(installedL2PkgGrps);
                packages.addAll(installedPkgs);

                // Shallow copy of the list; the Package objects themselves are shared with the
                // parser's list.
                installedPackages = (ArrayList) installedPkgs.clone();
            }
        } 
        catch (Exception ex) 
        {
            logger.debug("Package XML file in " + installDir + " not compatible");
            logger.debug(ex);
            logger.debug("Delete " + installDir + File.separator 
            + "uninstall");
			FileUtil.delete(installDir + "/uninstall");
        }

		// For each installed level-1 group, the first group in level1PkgGroups that compareTo
		// reports equal takes its installedState; the break stops at that first match.
		if(installedL1PkgGrps != null)
        {
        	Iterator installedL1Iter = installedL1PkgGrps.iterator();
        	while(installedL1Iter.hasNext())
        	{	
            	PackageGroup installedComp = (PackageGroup)(installedL1Iter.next()); 
            	Iterator l1Iter = level1PkgGroups.iterator();
        		while(l1Iter.hasNext())
        		{
        			PackageGroup l1Comp = (PackageGroup)(l1Iter.next()); 
					if(l1Comp.compareTo(installedComp) == 0)
					{
						l1Comp.installedState = installedComp.installedState; 
						break;
					}
        		}
        	}
        }
        
        // Same state copying for level-2 groups.
        if(installedL2PkgGrps != null)
        {
	        Iterator installedL2Iter = installedL2PkgGrps.iterator();
	        while(installedL2Iter.hasNext())
	        {
	        	PackageGroup installedComp = (PackageGroup)(installedL2Iter.next()); 
				Iterator l2Iter = level2PkgGroups.iterator();
				while(l2Iter.hasNext())
				{
					PackageGroup l2Comp = (PackageGroup)(l2Iter.next()); 
					if(l2Comp.compareTo(installedComp) == 0)
					{
						l2Comp.installedState = installedComp.installedState; 
						break;
					}
				}
	        }
        }
        
        // Same state copying for packages, using Package.compareTo.
        if(installedPkgs != null)
        {
			Iterator installedPkgIter = installedPkgs.iterator();
			while(installedPkgIter.hasNext())
			{
				Package installedComp = (Package)(installedPkgIter.next()); 
				Iterator pkgIter = packages.iterator();
				while(pkgIter.hasNext())
				{
					Package pkg = (Package)(pkgIter.next()); 
					if(pkg.compareTo(installedComp) == 0)
					{
						pkg.installedState = installedComp.installedState; 
						break;
					}
				}
			}
        }

        // Collects packages being installed that already appear in the uninstall data; there is no
        // break, so each matching pair adds one entry.
        if (installingPkgs != null && installedPkgs != null)
        {
			Iterator installingIter = installingPkgs.iterator();
			while(installingIter.hasNext())
			{
				Package pkg = (Package)(installingIter.next()); 
				Iterator installedIter = installedPkgs.iterator();
				while(installedIter.hasNext())
				{
					Package installedPkg = (Package)(installedIter.next()); 
					if(pkg.compareTo(installedPkg) == 0)
					{
						repeatedPkgs.add(pkg);
					}
				}
			}
        }
        
        // Runs the filtering and dependency building with the installedState values just copied,
        // since filterPackages lets state-1 packages bypass the filters.
        filterPackageAndBuildDependence();
    }

    /**
     * Returns the live list filled by parse().
     */
    public ArrayList getRepeatedPkgs() 
    {
    	return this.repeatedPkgs;
    }

    /**
     * filte package and build dependence relationship
     */
    public void filterPackageAndBuildDependence() throws InstallException 
    {
    	
        // Order matters: empty groups are worked out from the filtered list, and findDependence
        // needs both that list and emptyPackageGroup to resolve names.
        filterPackages();
        this.filteEmptyPackageGroup();
        findDependence();

        PackageGroup pkgGroup = null;
        Package pkg = null;
        Iterator pkgIt = null;

        // a level-2 package group takes the installed state of its packages
        // that are not fully installed.
        Iterator l2PkgGrpIt = level2PkgGroups.iterator();
        while(l2PkgGrpIt.hasNext()) 
        {
            pkgGroup = (PackageGroup)l2PkgGrpIt.next();
            // A level-2 group starts at state 1 and takes the state of each filtered child whose
            // state is not 1, so the last such child in filteredPkgs wins. For example, children
            // with states 1, 2, 0 give 0; children all at 1, or no filtered children, give 1.
            pkgGroup.installedState = 1;
            pkgIt = filteredPkgs.iterator();
            while(pkgIt.hasNext()) 
            {
                pkg = (Package)pkgIt.next();
                if (pkg.installedState != 1 && pkg.parent.equals(
                    pkgGroup.name)) 
                {
                    pkgGroup.installedState = pkg.installedState;
                }
            }
        }

        Iterator l2PkgGrpIt1 = null;
        Iterator l3PkgIt = null;
        PackageGroup l1PkgGrp = null;
        PackageGroup l2PkgGrp = null;
        Package l3Pkg = null;
        int iState = 1;

        Iterator l1PkgGrpIt = level1PkgGroups.iterator();
        while(l1PkgGrpIt.hasNext()) 
        {
            // The level-1 state starts at 1 for each group; child level-2 groups are checked first
            // and direct packages second, so a direct package with a non-1 state overrides the
            // groups' value.
            iState = 1;
            l1PkgGrp = (PackageGroup)l1PkgGrpIt.next();
            // look for the level-2 package group's state.
            l2PkgGrpIt1 = level2PkgGroups.iterator();
            while(l2PkgGrpIt1.hasNext()) 
            {
                l2PkgGrp = (PackageGroup)l2PkgGrpIt1.next();
                if (true == l2PkgGrp.parent.equals(l1PkgGrp.name)
                && l2PkgGrp.installedState != 1) 
                {
                    iState = l2PkgGrp.installedState;
                }
            }
            // look for the package's state.
            l3PkgIt = filteredPkgs.iterator();
            while(l3PkgIt.hasNext()) 
            {
                l3Pkg = (Package)l3PkgIt.next();
                if (true == l3Pkg.parent.equals(l1PkgGrp.name)
                && l3Pkg.installedState != 1) 
                {
                    iState = l3Pkg.installedState;
                }
            }

            // seting the installed state for the level-1 package group.
            l1PkgGrp.installedState = iState;
        }
    }

	/*
	 * Collects the package groups that have no package.
	 */
	private void filteEmptyPackageGroup() 
    {
		
		// The list is rebuilt from scratch on every call, including the calls made from
		// findComponentDependence after a package is removed.
		this.emptyPackageGroup.clear();
		
        PackageGroup tmpPkgGroupLevel2 = null;
        Package tmpPkg = null;
        boolean hasSon = false;
        
        // Snapshots of the sets; this method only reads them.
        Object[] level2PackageGroup = level2PkgGroups.toArray();
        Object[] filtedPackages = filteredPkgs.toArray();
        
        
        for (int pkgGroupLevel2Index = 0; pkgGroupLevel2Index < level2PackageGroup.length; 
        	 pkgGroupLevel2Index++) 
        {
            
            hasSon = false;
            tmpPkgGroupLevel2 = (PackageGroup)level2PackageGroup[pkgGroupLevel2Index];
            
            for (int pkgIndex = 0; pkgIndex < filtedPackages.length; pkgIndex++) 
            {
                tmpPkg = (Package)filtedPackages[pkgIndex];
                // Parent names are compared ignoring case here, unlike the case-sensitive checks
                // in getFilteredLevel2PkgGroups.
                if (tmpPkg.parent.equalsIgnoreCase(tmpPkgGroupLevel2.name)) 
                {
                    hasSon = true;
                    break;
                }
            }
            
            if (!hasSon) 
            {

            	logger.debug("filteEmptyPackageGroup():" + "PackageGroup " + "\"" + 
            	tmpPkgGroupLevel2.name		+ " \"" + 
            	" has been denied because it has no package");
                
                this.emptyPackageGroup.add(tmpPkgGroupLevel2); 

            }

        }
        
        // A level-1 group is non-empty if any level-2 group names it as parent, even one just
        // marked empty, or if any filtered package sits directly under it. For example, A whose
        // only child B has no packages is still kept, while B is recorded as empty.
        Object[] level1PackageGroup = level1PkgGroups.toArray();
        level2PackageGroup = level2PkgGroups.toArray();
        
        PackageGroup tmpPkgGroupLevel1 = null;
        
        for (int i = 0; i < level1PackageGroup.length; i++) 
        {
            
            hasSon = false;
            tmpPkgGroupLevel1 = (PackageGroup)level1PackageGroup[i];
            
            for (int pkgLevel2Index = 0; pkgLevel2Index 
            <level2PackageGroup.length; pkgLevel2Index++) 
            {
                
                tmpPkgGroupLevel2 = (PackageGroup)level2PackageGroup[pkgLevel2Index];
                if (tmpPkgGroupLevel2.parent.equalsIgnoreCase(tmpPkgGroupLevel1.name)) 
                {
                    hasSon = true;
                    break;
                }
            }
            
            if (!hasSon) 
            {
                for (int pkgIndex = 0; pkgIndex < filtedPackages.length; pkgIndex++) 
                {
                    tmpPkg = (Package)filtedPackages[pkgIndex];
                    if (tmpPkg.parent.equalsIgnoreCase(tmpPkgGroupLevel1.name)) 
                    {
                        hasSon = true;
                        break;
                    }
                }
            }
            
            if (!hasSon) 
            {
                logger.debug("filteEmptyPackageGroup():" + 
                             "PackageGroup " + 
                             tmpPkgGroupLevel1.name +
                             " has been denied because it has no package");
                
                this.emptyPackageGroup.add(tmpPkgGroupLevel1);
                
            }
        } 
    }
    
	/**    
     * serialize the all the packages.
     */
    public void serialize() 
    {
        // Delegates to the PackageSerializer singleton; no state of this class is changed here.
        PackageSerializer.getInstance().serialize();
    }

    /**
     * Whether select all packages.
     * @return flag.
     */
    public boolean isAllSelected() 
    {
        // Compares only the counts of selected packages and of all known packages, including those
        // the filters rejected.
        return selectedPkgs.size() == packages.size();
    }

    /**
     * Get package callback.
     * @return package callback
     */
    public PackageCallback getCallback() 
    {
        return this.customedCallback;
    }

    /**
     * load PackageCallback from parseing original config xml.
     */
    public void loadCallback() 
    {
        // The file path is relative to the process working directory; a missing file leaves
        // customedCallback unchanged.
        SAXBuilder builder = new SAXBuilder();
        FileInputStream is = null;

        try 
        {
            File propFile = new File(PACKAGE_MANAGER_PATH);
            if(propFile.exists()) 
            {
                is = new FileInputStream(PACKAGE_MANAGER_PATH);

                Document doc = builder.build(is);
                Element root = doc.getRootElement();

                // The PackageCallback element's trimmed text is taken as a class name.
                String className = root.getChildTextTrim("PackageCallback");

                // An empty name returns early; the finally block still closes the stream.
                if ("".equals(className)) 
                {
                    return;
                }

                // Class.newInstance needs an accessible no-argument constructor; any failure in
                // loading or instantiating the class is only logged, and the previous callback
                // stays.
                customedCallback = (PackageCallback)Class.forName(className).newInstance();
                is.close();
            }
        } 
        catch (Exception ex) 
        {
            logger.debug(ex);
        } 
        finally 
        {
            if (null != is) 
            {
                try 
                {
                    is.close();
                } 
                catch (IOException ex1) 
                {
                    logger.debug(ex1);
                }
            }
        }
    }

    /**
     * filte packages using filters
     */
    private void filterPackages() 
    {
        // Rebuilt from the full package set on every call, so filters changed since the last call
        // are applied to all packages.
        filteredPkgs.clear();

        Package pkg = null;
        Iterator filterIt = null;
        PackageFilter filter = null;
        boolean flag = false;

        Iterator it = packages.iterator();
        while(it.hasNext()) 
        {
            flag = true;
            pkg = (Package)it.next();
            // State-1 packages are kept without consulting the filters or the language check.
            if (pkg.installedState == 1) 
            {
                // fully installed packages always pass
                filteredPkgs.add(pkg);
                continue;
            }
            // Every filter must accept the package, in list order; the first rejection ends the
            // loop.
            filterIt = filters.iterator();
            while(filterIt.hasNext()) 
            {
                filter = (PackageFilter)filterIt.next();
                if (!filter.accept(pkg)) 
                {
                    flag = false;
                    break;
                }
                if(!(acceptLanguage(pkg))) {
                   	flag = false;
                   	break;
                }
                
            }
            // The language check is repeated here so it also applies when no filters are
            // registered. For example, with no filters and a package whose language differs from
            // @{INSLANGUAGE}, the package is dropped.
            if(flag && acceptLanguage(pkg)) 
            {
                filteredPkgs.add(pkg);
            }
        }
    }
    
    /**
     * find the dependence 
     */
    private void findDependence() throws InstallException 
    {
        // reset all the dependency in pkg groups to blank.
        clearDependencyOfPackageGroups(level1PkgGroups);
        clearDependencyOfPackageGroups(level2PkgGroups);

        // reset all the dependency in filtered packages to xml file's value.
        resetDependencyOfPackage(filteredPkgs);

        // rebuild dependency in pkg group.
        findPkgGroupDependence();

        // Order level-1, level-2, packages matters: getDependedComponents takes the first
        // component with a given name, so a group shadows a same-named package.
        components.clear();
        components.addAll(level1PkgGroups);
        components.addAll(level2PkgGroups);
        components.addAll(filteredPkgs);
        Component comp = null;

        // Iterates over a snapshot because findComponentDependence may call findDependence again,
        // which clears and refills components.
        Object[] comps = components.toArray();
        
        // Reset the default select state of every component before
		// findComponentDependence(comp) propagates it along the dependencies.
		for (int compsIndex = 0; compsIndex < comps.length; compsIndex++)
		{
			// Default selections are reset before propagation so values spread by a previous run
			// do not persist.
			comp = (Component) comps[compsIndex];
			// for package, get the defaultSelect value from the xml file
			if (comp instanceof Package)
			{
				Package temp = (Package) comp;
				temp.defaultSelect = temp.getDefaulSelectValueInXML();
			}
			// for packagegroup, set the isDefaultSelect value to false;
			// findComponentDependence(comp) sets it again when needed.
			else if(comp instanceof PackageGroup)
			{
				PackageGroup temp = (PackageGroup) comp;
				temp.isDefaultSelect = false;
			}
		}

        // Each component's dependency string grows as addDependency merges in the strings of the
        // components it depends on.
        for (int compsIndex = 0; compsIndex < comps.length; compsIndex++) 
        {
            comp = (Component)comps[compsIndex];
            // setting the package group dependence.
            findComponentDependence(comp);
        }
		
    }

    /**
     * reset all the package's dependence
     * @param  package list
     */
    private void resetDependencyOfPackage(ArrayList pkgList) 
    {
        // Restores each package's dependency from the XML value, so repeated calls do not keep
        // dependencies merged by an earlier run.
        Iterator pkgIter = pkgList.iterator();
        Object tempObj = null;
        Package pkg = null;
        while(pkgIter.hasNext()) 
        {
            tempObj = pkgIter.next();
            if(tempObj instanceof Package) 
            {
                pkg = (Package)tempObj;
                pkg.dependency = pkg.getDependencyInXML();
            }
        }
    }

    /**
     * clear all the package group's dependence
     * @param  package groups
     */
    private void clearDependencyOfPackageGroups(LinkedHashSet pkgGroups) 
    {
        // Group dependency strings are emptied here and rebuilt only from their children in
        // findPkgGroupDependence.
        Iterator pkgGroupIt = pkgGroups.iterator();
        Object tempObj = null;
        PackageGroup pkgGroup = null;

        while(pkgGroupIt.hasNext()) 
        {
            tempObj = pkgGroupIt.next();
            if(tempObj instanceof PackageGroup) 
            {
                pkgGroup = (PackageGroup)tempObj;
                pkgGroup.dependency = "";
            }
        }
    }

    /**
     * addDependency of PackageGroups dependence
     */
    private void findPkgGroupDependence() 
    {
        // Level-2 groups are processed first so that level-1 groups can merge the level-2 strings
        // already built.
        PackageGroup pkgGroup = null;
        Package pkg = null;
        PackageGroup level2PkgGroup = null;
        Iterator level2PkgGroupIt = null;

        // setting the package group dependence.
        Iterator pkgGroupIt = this.level2PkgGroups.iterator();
        while(pkgGroupIt.hasNext()) 
        {
            pkgGroup = (PackageGroup)pkgGroupIt.next();
            for(int i = 0; i < filteredPkgs.size(); i++) 
            {
                pkg = (Package)filteredPkgs.get(i);
                if (pkgGroup.name.equals(pkg.parent)) 
                {
                    // Packages with an empty dependency add nothing, and their group keeps what
                    // other children gave it.
                    if (!"".equals(pkg.dependency)) 
                    {
                        pkgGroup.dependency = addDependency(pkgGroup, pkg);
                    }
                }
            }
        }
        pkgGroupIt = this.level1PkgGroups.iterator();
        while(pkgGroupIt.hasNext()) 
        {
            pkgGroup = (PackageGroup)pkgGroupIt.next();
            for(int i = 0; i < filteredPkgs.size(); i++) 
            {
                pkg = (Package)filteredPkgs.get(i);
                if (pkgGroup.name.equals(pkg.parent)) 
                {
                    if (!"".equals(pkg.dependency)) 
                    {
                        pkgGroup.dependency = addDependency(pkgGroup, pkg);
                    }
                }
            }

            level2PkgGroupIt = this.level2PkgGroups.iterator();
            while(level2PkgGroupIt.hasNext()) 
            {
                level2PkgGroup = (PackageGroup)level2PkgGroupIt.next();
                // For example, package p under level-2 group B depends on "x;", so B gets "x;" and
                // level-1 group A, B's parent, also gets "x;".
                if (pkgGroup.name.equals(level2PkgGroup.parent) && !"".equals(level2PkgGroup.dependency)) 
                {
                    pkgGroup.dependency = addDependency(pkgGroup, level2PkgGroup);
                }
            }
        }
    }

    /**
     * addDependency of Components
     * @param  curComp component whose dependency is extended
     * @param  depenComp component whose dependency is added
     */
    private String addDependency(Component curComp, Component depenComp) 
    {

        // A null dependency is set to "" on the component itself; otherwise the merge result is
        // returned and the caller assigns it.
        if (null == curComp.dependency) 
        {
            curComp.dependency = "";
        }

        // A missing or blank dependency on the other component leaves the current string
        // unchanged.
        if (depenComp == null || depenComp.dependency == null
		|| depenComp.dependency.trim().length() == 0) {
			return curComp.dependency;
		}
        // Entries are split on ';', trimmed, and empty entries dropped; the HashSet removes
        // duplicates but loses the original order.
        String[] oriDependency = curComp.dependency.split(";");
        HashSet hsDepend = new HashSet(16);
		for (int i = 0; i < oriDependency.length; i++) {
			if (oriDependency[i] == null || (oriDependency[i].trim().length() <= 0))
				continue;
			hsDepend.add(oriDependency[i].trim());
		}
        String dependency = depenComp.dependency;

        String[] addDependency = dependency.split(";");
        for(int i = 0; i < addDependency.length; i++) 
        {
        	if(addDependency[i] == null || (addDependency[i].trim().length() <= 0))
        		continue;
        	// For a group, a dependency naming one of its own child packages is removed, so a
        	// group never depends on a package directly under it. For example, group G with child
        	// p receiving "p;q" keeps only q.
        	if (curComp instanceof PackageGroup) 
        	{
                hsDepend.add(addDependency[i].trim());
                Object[] tmpObjs = packages.toArray();
                for(int j = 0; j < tmpObjs.length; j++) 
                {
                    Package tmpPkg = (Package)tmpObjs[j];
                    if(tmpPkg.name.equals(addDependency[i]) 
                    && tmpPkg.parent.equals(curComp.name)) 
                    {
                        hsDepend.remove(addDependency[i].trim());
                        logger.debug("Illegal dependency "
                        + ":PackageGroup " + "\"" 
                        + curComp.name + "\"" + "'s dependency " 
                        + tmpPkg.name+ " has been denied.");
                    }
                }
            } 
        	else 
            {
                hsDepend.add(addDependency[i].trim());
            }
		}
        // Each entry is written with a trailing ';' in HashSet order. For example, "a;b;" merged
        // with "b;c" gives the three names a, b and c, each followed by ';', in unspecified order.
        StringBuffer tmpDepend = new StringBuffer("");
        Iterator itorDepend = hsDepend.iterator();
        while(itorDepend.hasNext())
        {
        	tmpDepend.append((itorDepend.next().toString().trim()) + ';');
        }
        return tmpDepend.toString();
    }

    /**
     * find the dependence of component(package or packagegroup)  
     * @param  component
     */
    private void findComponentDependence(Component comp) throws InstallException 
    {
    	//if the componet is a packageGroup shown as a package
    	//and it has any default selected package,
    	//we set it's isDefaultSelect to true
    	if(comp instanceof PackageGroup) 
    	{
    		// A group shown as a package becomes selected by default when any filtered child
    		// package under it is selected by default.
    		if(((PackageGroup)comp).isAsPackage())
    		{
            	for(int i = 0; i < filteredPkgs.size(); i++) 
				{
	                Package pkg = (Package)filteredPkgs.get(i);
	                if (comp.name.equals(pkg.parent)) 
					{
	                	if(pkg.defaultSelect)
						{
							((PackageGroup)comp).isDefaultSelect = true;
						}
	                }
            	}
    		}
    	}

    	// An empty dependency string ends the recursion for this component.
    	if ("".equals(comp.dependency)) 
        {
            return;
        }

        ArrayList dependedPkgs = new ArrayList(10);
        try 
        {
            // Throws when a named dependency is absent from components or is an empty group.
            dependedPkgs = getDependedComponents(comp.dependency);
        } 
        catch(InstallException ex) 
        {
            // A package with an unresolved dependency is dropped, empty groups are recomputed and
            // the whole dependency build restarts; dependedPkgs stays empty, so the loop below
            // does nothing for it, and for a group the failure is ignored.
            if(comp instanceof Package) 
            {
            	logger.warn("Package " + comp.name 
            	+ " has been remove because illegal dependency "
            	+ ":" + comp.dependency + " .");
                filteredPkgs.remove(comp);
                this.filteEmptyPackageGroup();
                this.findDependence();
            }
        }
        
        // Default selection flows from comp to each component it depends on. For each of the four
        // package and group pairings, the flag that applies (defaultSelect for packages,
        // isDefaultSelect for groups) is set on the depended one when comp is selected by default.
        Component tmpComp = null;
        for(int i = 0; i < dependedPkgs.size(); i++) 
        {
            tmpComp = (Component)dependedPkgs.get(i);
            if (tmpComp instanceof Package 
            && comp instanceof Package
            && (((Package)comp).defaultSelect)) 
            {
            	((Package) tmpComp).defaultSelect = true;
            }
            if(tmpComp instanceof PackageGroup 
            && comp instanceof Package 
            && (((Package)comp).defaultSelect)) 
            {
            	((PackageGroup)tmpComp).isDefaultSelect = true;
            }
            if(tmpComp instanceof PackageGroup 
            && comp instanceof PackageGroup 
            &&(((PackageGroup)comp).isDefaultSelect)) 
            {
            	((PackageGroup)tmpComp).isDefaultSelect = true;
            }
            if(tmpComp instanceof Package 
            && comp instanceof PackageGroup 
            && (((PackageGroup)comp).isDefaultSelect)) 
            {
            	((Package)tmpComp).defaultSelect = true;
            }
            // Merging makes comp's dependency transitive, so later checks and callers see indirect
            // dependencies too.
            if(!"".equals(tmpComp.dependency)) 
            {
                comp.dependency = addDependency(comp, tmpComp);
            }
            // Checking for circle dependence.
            if((";" + tmpComp.dependency).indexOf(";" + comp.name + ';') != -1) 
            {
                throw new InstallException("circle dependence: " + comp.name 
                + " -> " + tmpComp.name + " -> " + comp.name);
            }

            // Depth-first recursion into the depended component, so its own dependencies are
            // resolved and its default selection spreads further.
            findComponentDependence(tmpComp);
        }
    }

    /**
     * get dependedComponent
     * @param  dependency
     * @return dependedComponets
     */
    private ArrayList getDependedComponents(String dependency) throws InstallException 
    {
        ArrayList ret = new ArrayList(10);
        Component comp = null;
        boolean flag = true;
        // Empty pieces produced by the split are skipped, and every other name must resolve.
        String[] dependedPkgNames = dependency.split(";");
        for(int i = 0; i < dependedPkgNames.length; i++) 
        {
            flag = true;
            if (!"".equals(dependedPkgNames[i])) 
            {
                for(int k = 0; k < this.components.size(); k++) 
                {
                    comp = (Component)this.components.get(k);
                    // Takes the first component with exactly this name in components order,
                    // passing over groups recorded as empty.
                    if (dependedPkgNames[i].equals(comp.name)&& !isComponentEmpty(comp)) 
                    {
                        flag = false;
                        ret.add(comp);
                        break;
                    }
                }

                // When no match is found the whole lookup fails, so one bad name rejects the
                // entire dependency string.
                if (flag) 
                {
                    throw new InstallException("Package(PackageGroup)" 
                    + comp.name + "'s dependency "
                    + ":Package(PackageGroup) "
                    + dependedPkgNames[i] + " not exist");
                }
            }
        }
        return ret;
    }
    
	/**
	 * Packages are never treated as empty; groups are compared to emptyPackageGroup by name,
	 * ignoring case.
	 */
	private boolean isComponentEmpty(Component comp) {
        boolean retValue = false;
        if (comp instanceof PackageGroup) {
        	PackageGroup pkgGroup;
        	for (Iterator pkgGroupIt=this.emptyPackageGroup.iterator();pkgGroupIt.hasNext();) {
                Object tempObj = pkgGroupIt.next();
                pkgGroup = (PackageGroup)tempObj;
                if (pkgGroup.name.equalsIgnoreCase(comp.name)) {
                    retValue = true;
                    break;
                }
            }
        }
        return retValue; 
    }
	
    /**
     * preSetting wizard page condition 
     */
    private void setWizardPageCondition() 
    {
        // Sets the wizard condition keyed by each selected package's type to true, then sets the
        // one keyed by its name.
        Package tmpPkg = null;
        
        WizardPageManager wizardMgr = WizardPageManager.getInstance();
        
        Iterator selectedPkgsIt = this.selectedPkgs.iterator();
        while(selectedPkgsIt.hasNext()) 
        {
            tmpPkg = (Package)selectedPkgsIt.next();
            wizardMgr.setCondition(tmpPkg.type, true);
        }
        
        setWizardPageConditionSubassembly();
    }

    /**
     * preSetting wizard page condition 
     */
	private void setWizardPageConditionSubassembly() 
    {
        // Wizard conditions keyed by package name are set to true for every selected package.
        Package tmpPkg = null;
        
        WizardPageManager wizardMgr = WizardPageManager.getInstance();
        
        Iterator selectedPkgsIt = this.selectedPkgs.iterator();
        while(selectedPkgsIt.hasNext()) 
        {
            tmpPkg = (Package)selectedPkgsIt.next();
            wizardMgr.setCondition(tmpPkg.name, true);
        }
    }
	
    /**
     * reset wizard page condition 
     */
    public void resetWizardPageCondition() 
    {
        // Must run before selectedPkgs changes, since it clears the conditions of the current
        // selection by type and then by name.
        Package tmpPkg = null;
        
        WizardPageManager wizardMgr = WizardPageManager.getInstance();

        Iterator selectedPkgsIt = this.selectedPkgs.iterator();
        while(selectedPkgsIt.hasNext()) 
        {
            tmpPkg = (Package)selectedPkgsIt.next();
            wizardMgr.setCondition(tmpPkg.type, false);
        }
        resetWizardPageConditionSubassembly();
    }

	/**
     * reset wizard page condition 
     */
    private void resetWizardPageConditionSubassembly() 
    {
        // Wizard conditions keyed by package name are set to false for every selected package.
        Package tmpPkg = null;
        
        WizardPageManager wizardMgr = WizardPageManager.getInstance();

        Iterator selectedPkgsIt = this.selectedPkgs.iterator();
        while(selectedPkgsIt.hasNext()) 
        {
            tmpPkg = (Package)selectedPkgsIt.next();
            wizardMgr.setCondition(tmpPkg.name, false);
        }
    }
    
    /**
     * Checking if there's any database in selected package.
     * @return flag if there's any database in selected packages.
     */
    public boolean hasDatabaseInSelectedPkgs() 
    {
        // Returns true at the first selected package with a non-empty databases collection; an
        // empty selection gives false.
        Iterator selectedPkgsIt = this.selectedPkgs.iterator();
        Package tmpPkg = null;
        while(selectedPkgsIt.hasNext()) 
        {
            tmpPkg = (Package)selectedPkgsIt.next();
            if (tmpPkg.databases.size() > 0) 
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Whether all filtered packages are fully installed.
     * @return flag.
     */
    public boolean isAllPackagesInstalled() 
    {
        // An empty filtered list counts as all installed; any filtered package whose state is not
        // 1 gives false.
        Iterator it = this.filteredPkgs.iterator();
        Package pkg = null;
        boolean isAllPackagesInstalled = true;

        while(it.hasNext()) 
        {
            pkg = (Package)it.next();
            if (pkg.installedState != 1) 
            {
                isAllPackagesInstalled = false;
                break;
            }
        }

        return isAllPackagesInstalled;
    }

    /**
     * insert the reserveFileList into next page xml
     * @param  reserveFileList
     */
    public void insertReserveFileToNextXml(ArrayList reserveFileList) 
    {
        // Delegates to the PackageSerializer singleton.
        PackageSerializer.getInstance().insertReserveFileToNextXml(reserveFileList);
    }

    /**
     * serialize the all reservefile
     * @param  reserveFileList
     */
    public void serializeAllReserve(ArrayList reserveFileList) 
    {
        // Delegates to the PackageSerializer singleton.
        PackageSerializer.getInstance().serializeAllReserve(reserveFileList);
    }

    /**
     * search filtedLevel1PackageGroups, filtedLevel2PackageGroups and filtedPackages
     * to get the component
     * @param  component name
     */
    public Component getComponentByName(String componentName) 
    {
        // Searches filtered level-1 groups, then level-2 groups, then filtered packages, ignoring
        // case, and returns the first match or null. The filtered group sets are rebuilt on each
        // call.
        Component tmpPkg = null;
        
        Iterator level1Iter = this.getFilteredLevel1PkgGroups().iterator();
        while(level1Iter.hasNext()) 
        {
        	tmpPkg = (Component)level1Iter.next();
            if (componentName.equalsIgnoreCase(tmpPkg.name)) 
            {
                return tmpPkg;
            }
        }
        
        Iterator level2Iter = this.getFilteredLevel2PkgGroups().iterator();
        while(level2Iter.hasNext()) 
        {
        	tmpPkg = (Component)level2Iter.next();
            if (componentName.equalsIgnoreCase(tmpPkg.name)) 
            {
                return tmpPkg;
            }
        }
        
        for(int i = 0; i < this.getPackages().size(); i++) 
        {
            tmpPkg =(Component)this.getPackages().get(i);
            if (componentName.equalsIgnoreCase(tmpPkg.name)) 
            {
                return tmpPkg;
            }
        }
        return null;
    }
    
    /**
     * get initTotal Time in seconds of the package that has been selected
     */
    public int packageTotalTime() 
    {
        // packageInitTime is counted in minutes and converted to seconds. For example, two
        // selected packages with 2 and 3 give (2 + 3) * 60 = 300.
        int initTotalTime = 0;
        Package pkg = null;
        Iterator it = this.selectedPkgs.iterator();
        while (it.hasNext()) 
        {
            pkg = (Package)it.next();
			initTotalTime = initTotalTime  + pkg.packageInitTime  * ONE_MINUTE_SECOND;
        }
        return initTotalTime;
    }
       
    /** 
     * get datatbase condition
     */
	public String getIncludeDBCondition()
	{
    	// Returns one of two fixed condition names depending on whether any selected package has
    	// databases.
    	if (hasDatabaseInSelectedPkgs()) 
    	{
    		return "IncludeDB" ;
    	}
    	else 
    	{
    		return "NotIncludeDB" ;
    	}
	}
    
    /** 
     * wether the language is accepted
     * @param  pkg	
     */
    public boolean acceptLanguage(Package pkg)
    {
        // A package with no language set is accepted for any installer language; otherwise its
        // language must equal the @{INSLANGUAGE} macro exactly, with case counted.
        String tmpLanguage = MacroManager.getInstance().getMacro("@{INSLANGUAGE}");
        if(null == pkg.language || "".equals(pkg.language))
        {
            return true;
        }
        if(tmpLanguage.equals(pkg.language))
        {
            return true;
        }
        return false;
    }

	/**
	 * Null unless the uninstall data was parsed successfully during parse().
	 */
	public ArrayList getInstalledPkg() {
		return this.installedPackages;
	}

    /**
     * Turns the checked ClassNotFoundException into an Error so the lookup can be used in the
     * static initializer of logger.
     */
    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
