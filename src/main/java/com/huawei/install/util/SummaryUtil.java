/*
 * Builds the text summary shown before installation and checks that the machine meets its disk and
 * memory needs. getPartitionAndNeededSpace is the shared core: it maps each partition to the
 * megabytes required there, and getSummary, checkDiskSpace and getActualSpace each rebuild that
 * map and compare it with the free space that OS reports. The memory requirement comes from
 * InstallInfo. The class also asks the user once whether the selected packages' desktop shortcuts
 * should be created, and keeps that answer in static state for later packages.
 */
package com.huawei.install.util;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallException;
import com.huawei.install.InstallInfo;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.WizardPageManager;
import com.huawei.install.db.DB2;
import com.huawei.install.db.DBInfo;
import com.huawei.install.db.Database;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.os.DiskManager;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.Package;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.packagemgr.ShortcutInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JOptionPane;

public class SummaryUtil
{
	private static HashMap summary = new HashMap(
			16);

	/**
	 * Loaded once when the class initializes, so InstallDisk must already have its locale by then;
	 * a later change of locale does not reach this bundle.
	 */
	private static InstallResourceBundle resBundle = InstallResourceBundle
			.getBundle("Summary", InstallDisk
					.getInstance().getLocale());

	private static OS os = OS.getOS();

	/**
	 * Together with sel, remembers the shortcut answer: once the question has been asked this
	 * stays true, and sel holds the answer reused for every later package.
	 */
	private static boolean isShowAgain = false;

	private static int sel = 0;

	private final static int KILOBYTE = 1024;

	private final static int HASHMAP_CAPACITY = 16;
	/**
	 * On any OS that is neither Unix nor Linux, the wizard condition "Windows" is set to true as
	 * soon as the class is first used.
	 */
	static
	{
		if (!os.isUnix() && !os.isLinux())
		{
			WizardPageManager.getInstance().setCondition(
					"Windows", true);
		}
	}

	public static void addSummary(String key, String value)
	{
		summary.put(key, value);
	}

	public static String getSummary()
	{
		// Sections are appended in a fixed order: base info, install path, memory, disk space, OS
		// type and version, product version, database (only when Database reports one) and the
		// wizard pages' own summary; trim() at the end drops the surrounding line separators.
		StringBuffer summary = new StringBuffer();
		summary.append(resBundle.getString("Summary.BaseInfomatin"));
		summary.append(System.getProperty("line.separator"));
		summary.append(resBundle.getString("Summary.InstallPath"));// 安装路径
		summary.append(InstallDisk.getInstance().getInstallDir());
		summary.append(System.getProperty("line.separator"));

		summary.append(getMemoryInfo());

		summary.append(getDiskSpaceInfo());

		// 操作系统类型
		summary.append(resBundle.getString("Summary.OSType")
				+ os.getOSName());
		summary.append(System.getProperty("line.separator"));

		// 操作系统版本
		summary.append(resBundle.getString("Summary.OSVersion")
				+ os.getVersion());
		summary.append(System.getProperty("line.separator"));

		summary.append(resBundle.getString("Summary.ProductVersion")
				+ InstallDisk.getInstance().getProductVersion());
		summary.append(System.getProperty("line.separator"));

		// 数据库信息
		if (Database.isContainDB())
			summary.append(getDatabaseInfo());

		summary.append(System.getProperty("line.separator"));
		summary.append(WizardPageManager.getInstance().getPageSummary());

		summary.append(System.getProperty("line.separator"));

		return summary.toString().trim();
	}

	/**
	 * @throws InstallException
	 */
	public static void checkDiskSpace() throws InstallException
	{
		// Rebuilds the partition map on every call, so it reflects the current install directory,
		// database settings and package selection.
		HashMap partitionAndNeededSpace = getPartitionAndNeededSpace();

		String partition = null;
		long actualSize = 0;
		Integer neededSize = null;

		Set partitions = partitionAndNeededSpace.keySet();

		Iterator it = partitions.iterator();

		StringBuffer msg = new StringBuffer("");
		while (it.hasNext())
		{
			partition = (String) it.next();
			neededSize = (Integer) partitionAndNeededSpace.get(partition);

			// Converts free space to whole MB, as getActualSpace does; for example 5368709120 free
			// bytes give 5120 MB, which fails against a need of 6000 MB.
			actualSize = os.getFreeDiskSpace(partition)
					/ 1048576L;

			// A result of -1 means the free space could not be read: that partition is not
			// compared, an information dialog is shown and the loop moves on to the next
			// partition.
			if (os.getFreeDiskSpace(partition) != -1)
			{
				if (actualSize < neededSize.longValue())
				{
					msg.append(partition + "  ");
					msg.append(resBundle.getString("Summary.DiskSpaceNotEnough"));

					msg.append(System.getProperty("line.separator"));
					msg.append(resBundle.getString("Summary.ActualDiskSpace"));
					msg
							.append(actualSize + " MB");
					msg.append(System.getProperty("line.separator"));
					msg.append(resBundle.getString("Summary.NeededDiskSpace"));
					msg.append(neededSize + " MB");
					msg.append(System.getProperty("line.separator"));
				}
			}
			else
			{
				String errorTxt = resBundle.getString("Summary.Exception");
				OptionPane.showMessageDialog(null, errorTxt,
						OptionPane.STRING_PROMPT,
						JOptionPane.INFORMATION_MESSAGE);
			}
			// The test sits inside the loop, so the exception is thrown at the end of the first
			// partition found short, and its message names only that partition; partitions after
			// it are not examined.
			if (!"".equals(msg.toString()))
			{
				//若磁盘空间不足，直接抛异常
				throw new InstallException(msg.toString());
			}
		}
	}

	private static String getDiskSpaceInfo()
	{
		HashMap partitionAndNeededSpace = getPartitionAndNeededSpace();

		String partition = null;
		long actualSize = 0;
		Integer neededSize = null;

		StringBuffer msg = new StringBuffer("");

		Set partitions = partitionAndNeededSpace.keySet();

		Iterator it = partitions.iterator();

		while (it.hasNext())
		{
			partition = (String) it.next();
			neededSize = (Integer) partitionAndNeededSpace.get(partition);

			// Here -1 is not tested, so a partition whose free space cannot be read is listed as 0
			// MB, since -1 / 1048576 is 0 in integer division.
			actualSize = os.getFreeDiskSpace(partition) / 1048576L;

			msg.append(partition + "  ");
			msg.append(resBundle.getString("Summary.UsedState"));

			msg.append(System.getProperty("line.separator"));
			msg.append(resBundle.getString("Summary.ActualDiskSpace"));
			msg.append(actualSize + " MB");
			msg.append(System.getProperty("line.separator"));
			msg.append(resBundle.getString("Summary.NeededDiskSpace"));
			msg.append(neededSize + " MB");
			msg.append(System.getProperty("line.separator"));
		}
		return msg.toString();
	}

	/**
	 * Get the actual available disk space
	 * 
	 * @param installPartition
	 *            the install partition
	 * @return availabel disk space
	 * @see com.huawei.install.os.OS#getFreeDiskSpace(String)
	 */
	public static long getActualSpace(String installPartition)
	{
		HashMap partitionAndNeededSpace = getPartitionAndNeededSpace();

		String partition = null;
		long actualSize = 0;
		// The install path is first reduced to its partition name so that it can be matched
		// against the map keys.
		String tmpInstallPartiton = OS.getOS()
				.getPartitionName(installPartition);

		Set partitions = partitionAndNeededSpace.keySet();
		Iterator it = partitions.iterator();
		while (it.hasNext())
		{
			partition = (String) it.next();
			// Windows system is not case sensitive, compare two string by
			// ignoring the case
			if (OS.getOS().isWindows()
					&& tmpInstallPartiton.equalsIgnoreCase(partition))
			{
				// On Windows a case-insensitive match is tried first; a mismatch there still falls
				// through to the exact comparison below.
				actualSize = os.getFreeDiskSpace(partition) / 1024 / 1024; //in MB
				break;
			}
			else if (tmpInstallPartiton.equals(partition))
			{
				actualSize = os.getFreeDiskSpace(partition) / 1024 / 1024; //in MB
				break;
			}
		}
		// If no key matches, the method returns 0.
		return actualSize;
	}

	/**
	 * Get which partition and space to install and deploy. the partition to
	 * install is the partition the installation location belong to;The
	 * partition to deploy is the raw data partition if deploy using raw part,
	 * and is the file partition if deploy using file;The space to install is
	 * the size of all the files;The space to install database is the script
	 * size
	 * 
	 * @return a Map between partition and needed space
	 */
	private static HashMap getPartitionAndNeededSpace()
	{
		HashMap partitionAndNeededSpace = new HashMap(HASHMAP_CAPACITY);
		// The install partition always needs 150 MB plus the size PackageManager reports, in MB;
		// with a package size of 350 that is 500 MB.
		int neededSpaceSize = 150
				+ PackageManager.getInstance().size();// MB

		// Non-Windows systems refresh DiskManager's partition information first, so the
		// getPartitionName calls below work on current data.
		if (!OS.getOS().isWindows())
			DiskManager.getInstance().refreshPartitionInformation();

		String installPartition = os.getPartitionName(InstallDisk.getInstance()
				.getInstallDir());

		partitionAndNeededSpace.put(installPartition, new Integer(
				neededSpaceSize));

		Database db = Database.getDatabase();

		// Without a database or its DBInfo array, the map holds only the install partition.
		if (db != null && db.getDBInfos() != null)
		{
			String partition = null;
			Integer neededSpace = null;
			DBInfo[] dbInfos = db.getDBInfos();
			boolean isDualSystem = false;
			// On a dual-model install, raw data and log files are still counted against the
			// partition of their file path.
			if ("true".equalsIgnoreCase(MacroManager.getInstance().getMacro(
					"@{isDualModel}")))
				isDualSystem = true;

			// The loop stops at the first null entry, so entries after a gap are not counted;
			// databases outside the selected packages are skipped.
			for (int i = 0; i < dbInfos.length && dbInfos[i] != null; i++)
			{
				if(isDatabaseInSelectedPkgs(dbInfos[i].dbName))
				{
					//跳过裸设备分区
					if (!dbInfos[i].isDBRaw || isDualSystem)
					{
						partition = os.getPartitionName(dbInfos[i].filePath);
						// Needs on a shared partition are summed: if the data file sits on the
						// install partition above, a dbSize of 2000 raises its need from 500 to
						// 2500 MB.
						if (partitionAndNeededSpace.containsKey(partition))
						{
							neededSpace = (Integer) partitionAndNeededSpace
									.get(partition);
							partitionAndNeededSpace.put(partition, new Integer(
									neededSpace.intValue() + dbInfos[i].dbSize));
						}
						else
						{
							partitionAndNeededSpace.put(partition, new Integer(
									dbInfos[i].dbSize));
						}
					}
	
					// Log space is counted only for database types other than Oracle and DB2, and
					// only when the log is not raw or the install is dual-model.
					if (!"Oracle".equals(Database.getDatabase().getType())
							&& !"DB2".equals(Database.getDatabase().getType())
							&& (!dbInfos[i].isLogRaw || isDualSystem))
					{
						partition = os.getPartitionName(dbInfos[i].logFilePath);
						if (partitionAndNeededSpace.containsKey(partition))
						{
							neededSpace = (Integer) partitionAndNeededSpace
									.get(partition);
							partitionAndNeededSpace.put(partition, new Integer(
									neededSpace.intValue() + dbInfos[i].logSize));
						}
						else
						{
							partitionAndNeededSpace.put(partition, new Integer(
									dbInfos[i].logSize));
						}
					}
					
				}
			}
			// 如果是DB2数据库，那么数据库安装在什么分区，GlobalDB也安到哪个分区
			if ("DB2".equals(Database.getDatabase().getType()))
			{
				// For DB2 the space for the global database is added to the partition holding the
				// database root, summed in the same way as the entries above.
				int neddspacefordatabase = ((DB2)Database.getDatabase()).getSpaceRequiredForGlobalDB();
				partition = os
						.getPartitionName(Database.getDatabase().getDBRoot());
				if (partitionAndNeededSpace.containsKey(partition))
				{
					neededSpace = (Integer) partitionAndNeededSpace
							.get(partition);
					partitionAndNeededSpace.put(partition, new Integer(
							neededSpace.intValue() + neddspacefordatabase));
				}
				else
				{
					partitionAndNeededSpace.put(partition, new Integer(
							neddspacefordatabase));
				}
			}
			return partitionAndNeededSpace;
		}
		else
		{
			return partitionAndNeededSpace;
		}
	}

	private static String getMemoryInfo()
	{
		// needMemorySize 单位为MB
		int needMemorySize = getNeedMemorySize();
		int memorySize = os.getMemory();// 单位为MB

		StringBuffer msg = new StringBuffer();
		msg.append(resBundle.getString("Summary.ActualMemorySize"));
		msg.append(memorySize + " MB");
		msg.append(System.getProperty("line.separator"));
		// 当没有从产品配置文件安装信息中读到MinMemorySize时
		// 其值为0，则显示“未指定”
		if (needMemorySize == 0)
		{
			msg.append(resBundle.getString("Summary.NeededMemorySize"));
			msg.append(resBundle.getString("Summary.MemorySizeNOTSET"));
			msg.append(System.getProperty("line.separator"));
		}
		else
		{
			msg.append(resBundle.getString("Summary.NeededMemorySize"));
			msg.append(needMemorySize + " MB");
			msg.append(System.getProperty("line.separator"));
		}
		return msg.toString();
	}

	/**
	 * Check the memory
	 * 
	 * @throws InstallException
	 */
	public static void checkMemory() throws InstallException
	{
		// needMemorySize 单位为MB
		int needMemorySize = getNeedMemorySize();

		// A need of zero or less means no minimum was configured, so the check passes without
		// reading the system memory.
		if (needMemorySize <= 0)
		{
			return;
		}

		int sysMemorySize = os.getMemory();

		if (sysMemorySize < needMemorySize)
		{
			StringBuffer msg = new StringBuffer();
			msg.append(resBundle.getString("Summary.MemoryNotEnough"));
			msg.append(System.getProperty("line.separator"));
			msg.append(resBundle.getString("Summary.ActualMemorySize"));
			msg.append(sysMemorySize + " MB");
			msg.append(System.getProperty("line.separator"));
			msg.append(resBundle.getString("Summary.NeededMemorySize"));
			msg.append(needMemorySize + " MB");
			msg.append(System.getProperty("line.separator"));
			throw new InstallException(msg.toString());
		}
	}

	/**
	 * Get the database information
	 * 
	 * @return the database information string
	 */
	private static String getDatabaseInfo()
	{
		Database db = Database.getDatabase();
		StringBuffer sbDbInfo = new StringBuffer("");
		sbDbInfo.append(resBundle.getString("Summary.DatabaseType"));
		sbDbInfo.append(db.getType());
		sbDbInfo.append(System.getProperty("line.separator"));

		sbDbInfo.append(resBundle.getString("Summary.DatabaseVersion"));
		sbDbInfo.append(db.getVersion());
		sbDbInfo.append(System.getProperty("line.separator"));

		return sbDbInfo.toString();
	}

	private static int getNeedMemorySize()
	{
		// needMemorySize 单位为MB
		return InstallInfo.getInstallInfo().getMinMemorySize();
	}

	/**
	 * 
	 * <p>
	 * Description:判断当前安装的业务数据库是否是本次选择的安装包里面的数据库
	 * </p>
	 * 
	 * @param dbName
	 *            数据库名字
	 * @return true or false
	 * 
	 */
	private static boolean isDatabaseInSelectedPkgs(String dbName)
	{
		ArrayList selectedPkgs = PackageManager.getInstance()
				.getSelectedPackage();
		Package pkg = null;

		// Returns true as soon as any selected package lists the name among its databases; an
		// empty selection gives false.
		for (Iterator it = selectedPkgs.iterator(); it.hasNext();)
		{
			pkg = (Package) it.next();

			if (pkg.databases.contains(dbName))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * For each selected package that has shortcuts, asks whether desktop shortcuts should be
	 * created (at most once per run, see confirmCreOnDesk). On a no answer, it sets every shortcut
	 * flagged for the desktop to "false".
	 */
	public static void isCreateShortcutOnDesk()
	{
		PackageManager pkgMgr = PackageManager.getInstance();
		pkgMgr.loadCallback(); // 刷新已经安装的包信息
		Iterator it = pkgMgr.getSelectedPackage().iterator();
		Package tmpPkg = null;
		while (it.hasNext())
		{
			tmpPkg = (Package) it.next();
			if (tmpPkg.shortcuts.size() > 0)
			{
				int ret = confirmCreOnDesk(tmpPkg.shortcuts);
				// Because the answer is remembered, a no given for the first package also clears
				// the desktop flags of every later package.
				if (ret == JOptionPane.NO_OPTION)
				{
					modifyCreOnDesk("false", tmpPkg.shortcuts);
				}
			}
		}
	}

	/**
	 * Only flags equal to "true", ignoring case, are replaced; other shortcuts keep their value.
	 * flagOnDesk must not be null.
	 */
	private static void modifyCreOnDesk(String isOnDesk, ArrayList shortcuts)
	{

		ShortcutInfo info = null;
		Iterator it = shortcuts.iterator();
		while (it.hasNext())
		{
			info = (ShortcutInfo) it.next();
			if ("true".equals(info.flagOnDesk.toLowerCase()))
			{
				info.flagOnDesk = isOnDesk; // 不在桌面创建快捷方式
			}
		}
	}

	private static int confirmCreOnDesk(ArrayList shortcuts)
	{
		// After the first dialog, every call returns the stored answer without asking again, even
		// for packages that have no desktop shortcut.
		if (isShowAgain) // 不再提示
		{
			return sel;
		}
		ShortcutInfo info = null;
		Iterator it = shortcuts.iterator();
		while (it.hasNext())
		{
			info = (ShortcutInfo) it.next();
			// The dialog is shown only if at least one shortcut is flagged for the desktop.
			// Otherwise sel is returned unchanged, and before any answer it is 0, the value of
			// JOptionPane.YES_OPTION.
			if ("true".equals(info.flagOnDesk.toLowerCase()))
			{
				String isCreateShortcutOnDesk = resBundle
						.getString("Summary.isCreateShotcutOnDesk");
				sel = OptionPane.showInfoConfirmDialog(isCreateShortcutOnDesk,
						OptionPane.STRING_CONFIRMATION,
						JOptionPane.YES_NO_OPTION);
				// The question counts as asked whatever the answer, including a dialog that was
				// closed without choosing.
				isShowAgain = true;

				// anything other than an explicit "no" counts as "yes"
				if (sel != JOptionPane.NO_OPTION)
					sel = JOptionPane.YES_OPTION;

				return sel;
			}
		}
		return sel;
	}
}
