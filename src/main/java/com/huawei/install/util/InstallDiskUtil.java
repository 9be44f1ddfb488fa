package com.huawei.install.util;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallException;
import com.huawei.install.InstallInfo;
import com.huawei.install.InstallLogger;
import com.huawei.install.InstallStorage;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.Component;
import com.huawei.install.packagemgr.CopyFilesManager;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.packagemgr.PackageParser;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * InstallDiskUtilcontains some functional methods to be used by Scripts.Like
 * Installation directory setting,get Install log directory,uninstall path.key-value
 * operations.Functions To store and retrieve installation information.
 */

public class InstallDiskUtil {

	/** Installation Logger. */
	private static InstallLogger logger = InstallLogger
			.getInstallLogger(InstallDiskUtil.class);

	/** ArrayList Capacity. */
	private static final int ARRAYLIST_CAPACITY = 16;
	/**
	 * Default install information needs to be stored in other output path. now
	 * default output to silent.xml path.
	 */
	private static boolean isCopyInstallInfo = true;
	/**
	 * used to identify who writes the configuration fils, setupconfig.xml or :
	 * installcfg.xml if is true,is installcfg else is setupconfig.
	 */
	public static boolean isWriteConfig = false;

	/**
	 * Check if the IP port is valid.
	 * 
	 * @param port
	 *            - port number to be checked.
	 * @return - <tt>true</tt> if the port is valid, <tt>false</tt> otherwise.
	 */
	public static boolean isIPPortValid(int port) {

		return IPUtil.checkIPPort(port);
	}

	/**
	 * Creates the ODBC data source.
	 * 
	 * @param odbcName
	 *            ODBC Data Source Name
	 * @param serverName
	 *            ODBC Data Source Database Server Name
	 * @param dbName
	 *            ODBC Data Source Database Name
	 * @return true if creates data source successfully else returns false.
	 */
	public static boolean createSystemDSN(String odbcName, String serverName,
			String dbName) {
		OS os = OS.getOS();
		return os.odbcCreateDataSource(odbcName, serverName, dbName);
	}

	/**
	 * Gets all repeat packages.
	 * 
	 * @return all repeat pkgs.
	 */
	public static ArrayList getRepeatPkgs() {
		return PackageManager.getInstance().getRepeatedPkgs();
	}

	/**
	 * Get the specified contents of jar package through the jar packet name and
	 * file contents.
	 * 
	 * Replace character "\" with "/" if any.
	 * 
	 * @param strJarName
	 *            the jar file name contains file
	 * @param strFileName
	 *            file name to be find
	 * @return content of the given file present in jar package.
	 */
	public static String getTxtFileContentFromJar(String strJarName,
			String strFileName) {
		// The path is relative to the working directory, so the jar must sit under "./data" below
		// wherever the installer was started.
		String strJarPathAndName = new StringBuffer().append("./data").append(
				File.separator).append(strJarName).toString();

		String strContent = "";
		ZipInputStream jis = null;

		// Zip entry names use "/" with no leading slash, so the name is normalised first; for
		// example "\conf\a.txt" becomes "conf/a.txt". Matching below is exact and case-sensitive.
		strFileName = strFileName.replaceAll("\\\\", "/");
		while (strFileName.startsWith("/")) {
			strFileName = strFileName.substring(1);
		}

		try {

			jis = new ZipInputStream(new FileInputStream(strJarPathAndName));

			ZipEntry entry = null;
			// Only the first entry whose name matches is read. If no entry matches, the empty
			// string is returned.
			while ((entry = jis.getNextEntry()) != null) {

				if (entry.getName().equals(strFileName)) {

					// The entry is read in 64 KiB chunks, and the whole entry is decoded once with
					// the platform default charset.
					byte[] buffer = new byte[65536];
					int count = 0;
					ByteArrayOutputStream baos = new ByteArrayOutputStream();

					while ((count = jis.read(buffer)) != -1) {

						baos.write(buffer, 0, count);
					}
					strContent = new String(baos.toByteArray());

					break;
				}
			}

		} catch (Exception e) {
			// Any failure, such as a missing jar or a read error, is only logged at debug level.
			// The empty string is returned in that case.
			logger.debug(e);
		} finally {
			if (jis != null) {
				try {
					jis.close();
				} catch (Exception e1) {
					logger.debug(e1);
				}
			}
		}

		return strContent;
	}

	/**
	 * Store the properties file as a temp file, which want to migrate to Object
	 * so that can be read through API
	 * java.util.Properties.load(inputStream)(such as :
	 * java.util.Properties.load(FileInputStream)
	 * 
	 * 
	 * @param strJarName
	 *            properties file contains jar
	 * @param strFileName
	 *            properties file name which needs to migrate as temp file
	 */
	private static void createTempPropertiesFile(String strJarName,
			String strFileName) {

		String strJarPathAndName = new StringBuffer().append("./data").append(
				File.separator).append(strJarName).toString();
		ZipInputStream jis = null;
		BufferedOutputStream bos = null;
		// This is the same name normalisation as in getTxtFileContentFromJar, so both methods find
		// the same entries.
		strFileName = strFileName.replaceAll("\\\\", "/");
		while (strFileName.startsWith("/")) {
			strFileName = strFileName.substring(1);
		}

		try {
			jis = new ZipInputStream(new FileInputStream(strJarPathAndName));
			ZipEntry entry = null;

			while ((entry = jis.getNextEntry()) != null) {

				if (entry.getName().equals(strFileName)) {

					// The temp file name is fixed and the file is overwritten on each call (append
					// is false). getPropertiesFromPropertiesFileInJar rebuilds this exact path, so
					// the two names must stay identical.
					bos = new BufferedOutputStream(new FileOutputStream(
							new StringBuffer().append(
									System.getProperty("java.io.tmpdir"))
									.append(File.separator).append("tmpPropertyFile")
									.append(".properties").toString(), false));

					byte[] buffer = new byte[65536];
					int count = 0;
					while ((count = jis.read(buffer)) != -1) {
						bos.write(buffer, 0, count);
					}

					bos.close();
					jis.close();
					break;
				}
			}
		} catch (Exception e) {
			// If the entry is not found or the jar cannot be opened, no temp file is written here.
			logger.debug(e);
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e1) {
					logger.debug(e1);
				}
			}
			if (jis != null) {
				try {
					jis.close();
				} catch (Exception e1) {
					logger.debug(e1);
				}
			}
		}
	}

	/**
	 * Get the contents of a property file present in Jar.
	 * 
	 * @param strJarName
	 *            - jar name in which the properties file is present.
	 * @param strFileName
	 *            - properties file name present in jar.
	 * @return - properties object.
	 */
	public static Properties getPropertiesFromPropertiesFileInJar(
			String strJarName, String strFileName) {
		Properties properties = new Properties();

		// This path must equal the one written in createTempPropertiesFile, or the freshly
		// extracted file is never read.
		String strTmpFileName = new StringBuffer().append(
				System.getProperty("java.io.tmpdir")).append(File.separator)
				.append("tmpPropertyFile.properties").toString();

		// The extraction must run before the open below. Failures inside it are only logged, so an
		// empty Properties object comes back when nothing was extracted.
		createTempPropertiesFile(strJarName, strFileName);

		FileInputStream fis = null;

		try {
			fis = new FileInputStream(strTmpFileName);
			properties.load(fis);
		} catch (Exception e) {
			logger.debug(e);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e1) {
					logger.debug(e1);
				}
			}
		}
		// Delete the tempfile
		File file = new File(strTmpFileName);
		// The temp file is removed after loading so that a later call whose entry is missing does
		// not load the previous call's content.
		if (file.exists()) {
			file.delete();
		}
		return properties;
	}

	/**
	 * Retrieve the installation directory.
	 * 
	 * @return String path of install directory
	 */

	public static String getInstallDirectory() {
		return InstallDisk.getInstance().getInstallDir();
	}

	/**
	 * Gets all installed packages as arraylist.
	 * 
	 * @return all installed packages.
	 */
	public static ArrayList getInstalledPkgs() {
		ArrayList pkgs = PackageManager.getInstance().getPackages();
		Iterator iter = pkgs.iterator();
		ArrayList installedPkgs = new ArrayList(ARRAYLIST_CAPACITY);

		while (iter.hasNext()) {
			com.huawei.install.packagemgr.Package pkg = (com.huawei.install.packagemgr.Package) iter.next();
			// While uninstalling, every package counts as installed whatever its installedState.
			// Otherwise only packages with a nonzero installedState are returned.
			if ((pkg.installedState != 0)
					|| InstallDisk.getInstance().isUninstall()) {
				installedPkgs.add(pkg);
			}
		}

		return installedPkgs;
	}

	/**
	 * Get all selected packages arraylist.
	 * 
	 * @return all selected packages.
	 */
	public static ArrayList getSelectedPkgs() {
		return PackageManager.getInstance().getSelectedPackage();
	}

	/**
	 * Set selected packages.
	 * 
	 * @param pkgs
	 *            selected arrayList packages.
	 */
	public static void setSelectedPkgs(ArrayList pkgs) {
		PackageManager.getInstance().setSelectedPackage(pkgs);
	}

	/**
	 * Get all valid packages.
	 * 
	 * @return valid packages.
	 */
	public static ArrayList getAllValidPkgs() {
		return PackageManager.getInstance().getPackages();
	}

	/**
	 * Get packages names.
	 * 
	 * @return all packages names.
	 */
	public static ArrayList getPackagesNames() {
		return PackageManager.getInstance().getPackagesNames();
	}

	/**
	 * Set up install information, Whether to copy to a specified location The
	 * default is to default after the copy installation information to
	 * silent.xml specified location.
	 * 
	 * @param isCopy
	 */
	public static void setCopyInstallInfo(boolean isCopy) {
		isCopyInstallInfo = isCopy;
	}

	/**
	 * Flag that available to copy install information to other path.
	 * 
	 * @return <tt>true</tt> if to copy install information, <tt>false</tt> otherwise.
	 */

	public static boolean isCopyInstallInfo() {
		return isCopyInstallInfo;
	}

	/**
	 * Add key,value to InstallStorage.
	 * 
	 * @param key - name of key.
	 * @param value - value of key to be added.
	 */
	public static void add(String key, String value) {
		InstallStorage.getInstance().add(key, value);
	}

	/**
	 * Get installStorage for key name.
	 * 
	 * @param key - name of key.
	 * @return - value of key if exists in storage else null.
	 */
	public static String get(String key) {
		return InstallStorage.getInstance().get(key);
	}

	/**
	 * Delete installStorage for key name.
	 * 
	 * @param key -Name of key to be deleted from storage.
	 */
	public static void del(String key) {
		InstallStorage.getInstance().del(key);
	}

	/**
	 * Store the content value of the file.
	 */
	public static void store() {
		InstallStorage.getInstance().store();
	}

	/**
	 * Through the key value pairs to delete information in the file.
	 * 
	 * @param key
	 */
	public static void remove(String key) {
		InstallStorage.getInstance().remove(key);
	}

	/**
	 * Adds files and directories, including shortcuts, to be removed during
	 * uninstallation of the given package.
	 * 
	 * @param packageName
	 *            Package name.
	 * @param filesList
	 *            ArrayList path of uninstall files or directory.
	 * @return true if adds uninstall files successfully.
	 */
	public static boolean addUninstallFiles(String packageName, ArrayList filesList) {
		return CopyFilesManager.addUninstallFiles(packageName, filesList);
	}

	/**
	 * Set whether copy again jre.
	 * 
	 * @param isToCopyJRE
	 *            <tt>true</tt> if to copy JRE again otherwise <tt>false</tt>.
	 */

	public static void setToCopyJREAgain(boolean isToCopyJRE) {
		InstallInfo.getInstallInfo().setToCopyJREAgain(isToCopyJRE);
	}

	/**
	 * Set whether to copy the uninstall resource files again.
	 * 
	 * @param isToCopyUninstallResouceAgain
	 *            Flag indicating to copy uninstall resource files.
	 */
	public static void setToCopyUninstallResouceAgain(
			boolean isToCopyUninstallResouceAgain) {
		InstallInfo.getInstallInfo().setToCopyUninstallResouceAgain(
				isToCopyUninstallResouceAgain);
	}

	/**
	 * Mark whether to copy the uninstall script files again.
	 * 
	 * @param isToCopyUninstallScriptsAgain
	 *            Flag indicating to copy uninstall script files.
	 */
	public static void setToCopyUninstallScriptsAgain(
			boolean isToCopyUninstallScriptsAgain) {
		InstallInfo.getInstallInfo().setToCopyUninstallScriptsAgain(
				isToCopyUninstallScriptsAgain);
	}

	/**
	 * Set whether to copy the configuration file for uninstallation again.
	 * 
	 * @param isToCopyUninstallConfigAgain
	 *            <tt>true</tt> if to copy uninstall config file else <tt>false</tt>.
	 */
	public static void setToCopyUninstallConfigAgain(
			boolean isToCopyUninstallConfigAgain) {
		InstallInfo.getInstallInfo().setToCopyUninstallConfigAgain(
				isToCopyUninstallConfigAgain);
	}

	/**
	 * Set whether to copy the uninstall files lib.
	 * 
	 * @param isToCopyUninstallLibAgain
	 *            <tt>true</tt> if to copy uninstall lib otherwise <tt>false</tt>.
	 */
	public static void setToCopyUninstallLibAgain(
			boolean isToCopyUninstallLibAgain) {
		InstallInfo.getInstallInfo().setToCopyUninstallLibAgain(
				isToCopyUninstallLibAgain);
	}

	/**
	 * Gets the component object by its name.
	 * 
	 * @param componentName
	 *            the component name.
	 * @return <tt>Component Object</tt> if component is exist for componentName
	 * else null.
	 */
	public static Component getComponentByName(String componentName) {
		// Null or blank names return null without querying PackageManager. Other names are looked
		// up trimmed, so " core " and "core" find the same component.
		if (null == componentName || "".equals(componentName.trim())) {
			return null;
		}
		return PackageManager.getInstance().getComponentByName(
				componentName.trim());
	}

	/**
	 * Gets custom Decompression install directory.
	 * 
	 * @param packageName
	 *            the package name.
	 * @return <tt>custom install path</tt> if available to get it else an empty string.
	 */
	public static String getCustomDecompressionPath(String packageName) {
		// A null or empty name gives "", the same result as any lookup failure below.
		if (null == packageName || packageName.length() <= 0) {
			return "";
		}
		ArrayList tmpPkgList = new ArrayList(1);
		ArrayList tmpTagList = new ArrayList(1);
		String unzippath = null;
		Map toRet = null;
		PackageParser parser = new PackageParser(false);
		tmpPkgList.add(packageName);
		// Only the "unzippath" tag of this one package is requested. The result maps package name
		// to a map of tag to value.
		tmpTagList.add("unzippath");
		try {
			toRet = parser.getValuesConfiguredFromXMLFiles(tmpPkgList,
					tmpTagList);
		} catch (InstallException e) {
			logger.debug(new StringBuffer().append(
					"Unable to retrieve unzippath for package ").append(
					packageName).append(".").append(e.toString()).toString());
		}
		// toRet stays null when parsing threw. A missing package entry or a missing tag also
		// leaves unzippath null.
		if (toRet != null) {
			try {
				Map tmpMap = (Map) toRet.get(packageName);
				if (tmpMap != null) {
					unzippath = (String) tmpMap.get("unzippath");
				}
			} catch (ClassCastException e) {
				logger.debug(e);
			}
		}
		// Callers never receive null; "" means no custom decompression path is configured.
		if (null == unzippath) {
			unzippath = "";
		}
		return unzippath;
	}

}
