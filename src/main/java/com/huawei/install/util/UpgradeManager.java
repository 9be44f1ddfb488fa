/*
 * Decides, for the packages that PackageManager reports as already installed, whether each
 * installed version is compatible with the one being installed and which of them need an upgrade.
 * The version logic is delegated to an IVersionInfoManager. Its class name comes from InstallInfo,
 * and the lazily created singleton instantiates it once.
 */
package com.huawei.install.util;

import com.huawei.install.InstallInfo;
import com.huawei.install.InstallLogger;
import com.huawei.install.packagemgr.Package;
import com.huawei.install.packagemgr.PackageManager;

import java.util.ArrayList;

public class UpgradeManager
{
	private static UpgradeManager instance = null;

	private IVersionInfoManager iVerInfoMgr = null;

	/**
	 * Set to false by isCompatible when a check fails; nothing in this class sets it back to true.
	 */
	public boolean isCompatibleflag = true;
	//初始化日志
	private InstallLogger logger = InstallLogger
	.getInstallLogger(getClass());

	private UpgradeManager()
	{
		String strVersionInfoManagerClassName = InstallInfo.getInstallInfo()
				.getVersionInfoManagerClassName();

		// If the class cannot be loaded or instantiated, the error is only logged and iVerInfoMgr
		// stays null. isCompatible then returns false and getNeedUpgradePkgs returns an empty
		// list.
		try
		{
			iVerInfoMgr = (IVersionInfoManager) Class.forName(
					strVersionInfoManagerClassName).newInstance();
		}
		catch (InstantiationException e)
		{
			logger.debug(e);
		}
		catch (IllegalAccessException e)
		{
			logger.debug(e);
		}
		catch (ClassNotFoundException e)
		{
			logger.debug(e);
		}
	}

	public static UpgradeManager getInstance()
	{
		if (instance == null)
		{
			instance = new UpgradeManager();
		}

		return instance;
	}

	/**
	 * Checks whether every already installed package is compatible with the
	 * version being installed.
	 * 
	 */
	public boolean isCompatible()
	{
		ArrayList repeatPkgs = PackageManager.getInstance().getRepeatedPkgs();

		// A null list means there is nothing to compare, which counts as compatible.
		if (repeatPkgs == null)
		{
			return true;
		}

		// Without a version info manager the installed packages cannot be confirmed compatible.
		if (iVerInfoMgr == null)
		{
			isCompatibleflag = false;
			logger.debug("Version info manager is unavailable; compatibility cannot be checked.");
			return false;
		}

		int i = 0;
		int len = repeatPkgs.size();
		String msgDetail = "";
		String strSrcVersion = null;
		String strTargetVersion = null;

		for (i = 0; i < len; i++)
		{
			strSrcVersion = iVerInfoMgr.getInstalledPkgVersion((Package) repeatPkgs
					.get(i));

			strTargetVersion = iVerInfoMgr
					.getInstallingPkgVersion((Package) repeatPkgs.get(i));

			if (!iVerInfoMgr.isCompatible(strSrcVersion, strTargetVersion,
					(Package) repeatPkgs.get(i)))
			{
				// Each incompatible package appends its resName and a newline, so a single failing
				// package is enough to make the result false.
				msgDetail = msgDetail
						+ ((Package) repeatPkgs.get(i)).resName + "\n";
			}
		}

		if (msgDetail == "")
		{
			return true;
		}

		isCompatibleflag = false;
		logger.debug( "Detect that the previous version is not compatible with this version.");
		return false;
	}

	public ArrayList getNeedUpgradePkgs()
	{
		ArrayList tmpReturn = new ArrayList();
		ArrayList repeatPkgs = PackageManager.getInstance().getRepeatedPkgs();

		if (repeatPkgs == null || iVerInfoMgr == null)
		{
			return tmpReturn;
		}

		int i = 0;
		int len = repeatPkgs.size();
		String strSrcVersion = null;
		String strTargetVersion = null;

		for (i = 0; i < len; i++)
		{

			strSrcVersion = iVerInfoMgr.getInstalledPkgVersion((Package) repeatPkgs
					.get(i));

			strTargetVersion = iVerInfoMgr
					.getInstallingPkgVersion((Package) repeatPkgs.get(i));

			// Only packages that the manager reports as needing an update are returned, in the
			// order of the repeated-package list.
			if (iVerInfoMgr.isNeedUpdate(strSrcVersion, strTargetVersion,
					(Package) repeatPkgs.get(i)))
			{
				tmpReturn.add((Package) repeatPkgs.get(i));
			}
		}

		return tmpReturn;
	}

}
