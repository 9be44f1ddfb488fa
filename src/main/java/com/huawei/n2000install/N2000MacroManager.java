/*
 * Writes package variable values into installed configuration files. matchFiles must run first:
 * for each selected package it turns every configured file pattern into a regular expression,
 * lists the matching files under the install directory and records package and path pairs. For
 * each package, a caller runs clearMacro, then addMacro for each name and value, then replace with
 * the package name, which rewrites every recorded file of that package through
 * replaceMacrosInFile. A file is read line by line, its macros are replaced in blocks of 250
 * lines, and the blocks are written to a ".rms" file that then takes the original's place.
 */
package com.huawei.n2000install;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallLogger;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.Package;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class N2000MacroManager {

	protected InstallLogger logger = InstallLogger
			.getInstallLogger(getClass());

	/**
	 * Keys are macro names escaped for use as regular expressions, and values are escaped for
	 * replaceAll replacement. HashMap order fixes the order in which the names are applied.
	 */
	private HashMap macros = new HashMap(16);

	/**
	 * Each element is a String[2] of package name and absolute path. matchFiles appends without
	 * clearing, so a second call records every file twice.
	 */
	private ArrayList configFiles = new ArrayList(10);

	private static final int LINE_NUMBER_TO_BE_REPLACED = 250;

	public void clearMacro() {
		this.macros.clear();
	}

	public void addMacro(String key, String value) {
		// replaceAll treats a backslash or '$' in the replacement as special, so a backslash is
		// doubled and '$' escaped. For example "C:\a" is stored as "C:\\a" and written back as "C:\a".
		String value2 = value.replaceAll("\\\\", "\\\\\\\\").replaceAll("\\$", "\\\\\\$");
		// Escapes '{', '}' and '$' so they match literally; for example "${X}" becomes "\$\{X\}".
		// Other regex characters such as '.' keep their regex meaning.
		String key2 = key.replaceAll("\\{", "\\\\{").replaceAll("\\}", "\\\\}")
				.replaceAll("\\$", "\\\\\\$");

		this.macros.put(key2, value2);
	}

	public void replace(String pkgName) {
		File f = null;
		Iterator it = this.configFiles.iterator();
		String content = null;
		String[] pkgAndConfigFile = null;

		while (it.hasNext()) {
			pkgAndConfigFile = (String[]) it.next();
			// Pairs recorded for other packages are skipped.
			if (!pkgAndConfigFile[0].equals(pkgName))
				continue;
			f = new File(pkgAndConfigFile[1]);
			logger.debug("iMAP file name after pattern matching: "
							+ f.getAbsolutePath());
			
			this.replaceMacrosInFile(f.getAbsolutePath());
		}
	}

	public void matchFiles() {
		Package tmpPkg = null;
		Iterator tmpIt = null;

		String cfgFileItem = null;
		File cfgDir = null;
		File[] cfgFiles = null;
		String patternString = null;
		String[] pkgAndConfigFile = null;

		ArrayList selectedPkgs = PackageManager.getInstance()
				.getSelectedPackage();
		String installDir = InstallDisk.getInstance().getInstallDir();

		Iterator it = selectedPkgs.iterator();
		while (it.hasNext()) {
			tmpPkg = (Package) it.next();
			tmpIt = tmpPkg.configFiles.iterator();
			logger.debug("Package: " + tmpPkg.name);
			while (tmpIt.hasNext()) {
				cfgFileItem = (String) tmpIt.next();
				logger.debug("Config file: "
								+ cfgFileItem);
				cfgDir = new File(installDir + File.separator
						+ this.getConfigDir(cfgFileItem));
				patternString = cfgFileItem.substring(cfgFileItem
						.lastIndexOf(File.separator) + 1);

				// replace common wildcard characters to regex wildcard
				// characters
				patternString = patternString.replaceAll("\\.", "\\\\.");
				// Tracing "*.xml": the first step gives "*\.xml" and this step gives ".*\.xml". A
				// '?' becomes ".?", which matches zero or one character.
				patternString = patternString.replaceAll("\\*", ".*");
				patternString = patternString.replaceAll("\\?", ".?");

				logger
						.debug("Pattern match string: " + patternString);
				// listFiles returns null when the directory is missing or cannot be read, which
				// the null check below handles by recording nothing.
				cfgFiles = cfgDir.listFiles(new FileNameFilter(patternString));
				if (cfgFiles != null) {
					for (int i = 0; i < cfgFiles.length; i++) {
						pkgAndConfigFile = new String[2];
						pkgAndConfigFile[0] = tmpPkg.name;
						pkgAndConfigFile[1] = cfgFiles[i].getAbsolutePath();
						this.configFiles.add(pkgAndConfigFile);
					}
				}
			}
		}// while(it.hasNext())
	}

	/**
	 * get dir of config file relative to install dir
	 */
	private String getConfigDir(String cfgFileItem) {
		String cfgDirName = null;
		int index = 0;

		// Splits on File.separator, so items must use the platform separator. An item with no
		// separator gives "", and the files are then looked up directly in the install directory.
		index = cfgFileItem.lastIndexOf(File.separator);
		if (index != -1) {
			cfgDirName = cfgFileItem.substring(0, index);
		} else {
			cfgDirName = "";
		}

		return cfgDirName;
	}

	/**
	 * Reads the file in one read of available() bytes and decodes it with the default charset; any
	 * exception is logged and "" is returned.
	 */
	private String getContent(File f) {
		try {
			FileInputStream fis = new FileInputStream(f);
			int size = fis.available();
			byte[] fileBytes = new byte[size];
			fis.read(fileBytes);
			fis.close();

			return new String(fileBytes);
		} catch (Exception e) {
			logger.debug(e);
		}
		return "";
	}

	/**
	 * Applies every macro to the whole content and overwrites f; failures are only logged at debug
	 * level.
	 */
	private void replaceAndSave(File f, String content) {
		String macroName = null;
		String macroValue = null;
		FileWriter fw = null;
		String contentAfterReplace = content;

		Set macroNames = this.macros.keySet();
		Iterator macroNameIt = macroNames.iterator();
		try {
			while (macroNameIt.hasNext()) {
				macroName = (String) macroNameIt.next();
				macroValue = (String) macros.get(macroName);
				contentAfterReplace = contentAfterReplace.replaceAll(macroName,
						macroValue);
			}// while
			fw = new FileWriter(f);
			fw.write(contentAfterReplace);
			fw.close();
		} catch (Exception e) {
			logger.debug(e);
		}
	}

	/**
	 * 将指定文件（fileName）中的macro替换成相应值后写回该文件
	 * 
	 * @param fileName
	 * @return 关闭文件失败时返回false，否则返回true
	 */
	public boolean replaceMacrosInFile(String fileName) {
		
		/**赋给readBuff变量的是待替换文件的句柄*/
		BufferedReader readBuff = null;

		/**在fileName后加上.rms扩展名，作为保存替换结果的临时文件*/
		String replacedFileName = fileName + ".rms";

		/**用来接受按LINE_NUMBER_TO_BE_REPLACED行放在一起的字符串缓冲*/
		StringBuffer tmpFileContent = null;

		// 定义一个String类型的变量,用来接受在replaceMacrosString中替换好的字符串
		String replacedString = null;

		int noOfLinesParsed = 0;
		tmpFileContent = new StringBuffer();

		try {
			readBuff = new BufferedReader(new FileReader(fileName));
			String tempStr = "";

			/*
			 * 逐行读取文件，每LINE_NUMBER_TO_BE_REPLACED行替换一次其中的宏，
			 * 并追加写入临时文件
			 */
			while (null != tempStr) {
				tempStr = readBuff.readLine();

				/* 判断读取到的文件有文件内容时行 */
				if (null != tempStr) {
					noOfLinesParsed++;
					// readLine strips the original line endings, so each line is rejoined with the
					// OS separator. A last line without a newline still gets one.
					tempStr += OS.getOS().getWrapChar();
					tmpFileContent.append(tempStr);
					
					// Each block is replaced on its own, so a 600-line file is handled as blocks
					// of 250, 250 and 100 lines. Text split across a block boundary is not
					// matched.
					if (LINE_NUMBER_TO_BE_REPLACED == noOfLinesParsed) {
						/**将已读取行数重新置0*/
						noOfLinesParsed = 0;

						/**将待替换标签的字符串（tmpFileContent）用replaceMacrosInString方法进行替换,然后该方法会有一个返回值*/
						replacedString = replaceMacrosInString(tmpFileContent
								.toString());
						
						/**上面的方法做完后，将该替换好的字符串追加写入到replacedFileName文件中*/
						FileUtil.write(replacedFileName, replacedString, true);
						tmpFileContent = new StringBuffer();
						replacedString = null;
					}

				}// if(null != tempStr)
				else {
					// At end of file, the remaining partial block is flushed. An empty file
					// produces no ".rms" file, so the original stays as it was.
					if (0 < tmpFileContent.length()) {
						
						replacedString = replaceMacrosInString(tmpFileContent
								.toString());
						
						FileUtil.write(replacedFileName, replacedString, true);
						tmpFileContent = new StringBuffer();
						replacedString = null;
					}

				}// else
			}// while

			File originalFile = new File(fileName);
			File replacedFile = new File(replacedFileName);
			if (originalFile.exists()) {
				// The reader is closed before the delete so that the original is no longer held
				// open; the original is removed only when a replacement exists.
				readBuff.close();
				if (replacedFile.exists()) {
					originalFile.delete();
				}
			}// if

			if (replacedFile.exists()) {
				// The results of delete and renameTo are not checked.
				replacedFile.renameTo(originalFile);
			}
			// Sets mode 755 regardless of the file's earlier permissions.
			OS.getOS().chmodOfFile(fileName, "755");
			
		} catch (IOException e) {
			logger.warn("Replacing the macros in file " + fileName + "failed :"
					+ e.getMessage());
		}
		/* 最后关闭文件句柄 */
		finally {
			try {
				if (null != readBuff)
					readBuff.close();
			} catch (IOException ioe) {
				// Returns false only when closing fails; an IOException while reading is logged,
				// and the method still returns true.
				return false;
			} 
		}// finally
		return true;
	}// public boolean replaceMacrosInFile(String fileName)

	/**
	 * 将字符串中的macros替换成相应值。
	 */
	private String replaceMacrosInString(String lineToBeReplaced) {
		
		Set macroNames = this.macros.keySet();
		String macroName = null;
		String macroValue = null;
		Iterator macroNameIt = macroNames.iterator();
		
		// Names are applied one after another, so a later pattern sees the text already produced
		// by earlier replacements.
		while (macroNameIt.hasNext()) {
			macroName = (String) macroNameIt.next();
			macroValue = (String) macros.get(macroName);
			lineToBeReplaced = lineToBeReplaced.replaceAll(macroName,
					macroValue);
		}// while

		return lineToBeReplaced;
	}

}
