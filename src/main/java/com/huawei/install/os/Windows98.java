/*
 * Carries out the install steps for Windows 98: reading and editing environment settings, the
 * registry, shortcuts, services, processes, windows and command execution. PATH is edited in
 * autoexec.bat and every other variable in Config.sys. Each of these edits writes the changed copy
 * to the shared tmp file and then calls setEnvFor98, which copies tmp over the target, deletes tmp
 * and sets envCopied; the editing method returns that flag. Calls that share one instance must
 * therefore not overlap. Registry, shortcut, service, window and process work goes to native
 * methods in a library loaded when the class initializes. Some commands run through batch files
 * written to tmpDir, and their redirected output is then parsed.
 */
package com.huawei.install.os;

import com.huawei.install.InstallDisk;
import com.huawei.install.util.FileUtil;
import com.huawei.install.util.InstallDiskUtil;
import com.huawei.install.util.SelectPackageUtil;
import com.huawei.install.util.Utils;

import java.awt.Font;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import javax.swing.UIManager;

public class Windows98 extends OS {

	/**
	 * Scratch file shared by every environment editor, built from the registry boot directory when
	 * the instance is created. The editors open it in append mode, so they rely on setEnvFor98
	 * deleting it after each copy.
	 */
	private String tmp = getRegister(
			"HKEY_LOCAL_MACHINE\\Software\\Microsoft\\Windows\\CurrentVersion\\Setup\\BootDir")
			+ "CurrentTemp.txt";

	/** True when the last setEnvFor98 call copied the whole file. */
	private boolean envCopied;

	static {
		// Loaded in the static initializer so the natives are bound before any instance exists,
		// including getRegister, which the tmp field initializer calls.
		System.loadLibrary("installdiskwin98");
	}

	public native String getDBRootWindowsImp();
	
	// 获取磁盘剩余空间
	private native long getFreeDiskSpaceWindowsImp(String disk_letter);

	// 创建数据源
	private native int createDataSourceWindowsImp(String odbcName,
			String ptName, String masterDbName);

	// 删除数据源
	private native int deleteDataSourceWindowsImp(String odbcName);

	// 获取环境变量
	private native String getEnvWindowsImp(String name);

	// 创建快捷方式
	private native void createShortCutWindowsImp(String name, byte[] outName,
			byte[] targetPath, String description, byte[] workDir,
			byte[] iconFile, String createOnDesk, byte[] folderDesk);

	// 添加注册表
	private native void addRegisterWindowsImp(byte[] regPath, byte[] regKey);

	// 删除注册表
	private native void deleteRegisterWindowsImp(byte[] regKey);

	// 删除注册表Key
	private native void deleteRegisterKeyWindowsImp(byte[] regKey);

	// 执行命令
	private native int execWindowsImp(byte[] appstring);

	// 获取注册表
	private static native byte[] getRegisterWindowsImp(byte[] regKey);

	// 注册服务
	private native boolean registerServiceImp(byte[] byteFileName,
			byte[] srvcDispName, byte[] dependencies);

	// 删除服务
	private native boolean removeServiceImp(byte[] byteDisplayName);

	// 获取物理内存
	private native int getMemoryWindowsImp();

	// 检测环境变量
	private native boolean checkEnvWindowsImp(String name);

	// 检测桌面窗口
	private native boolean checkWindowOnlineWindowsImp(String windowname,
			byte[] classname, String tempDir);

	// 关闭桌面窗口
	private native boolean killWindowOnlineWindowsImp(String windowname,
			byte[] classname, String tempDir);

	// 统计桌面窗口
	private native int statWindowOnlineWindowsImp(String windowname,
			byte[] classname, String tempDir);

	// 检测进程
	private native boolean checkProcessOnlineWindowsImp(String strProcessname);

	// 杀死进程
	private native boolean killProcessOnlineWindowsImp(String strProcessname,
			String strParentProcessName);

	// 带参数进程的关闭
	private native boolean killHostileProgramWindowsImp(String strProcessname);

	/**
	 * Takes the process id as a decimal string; see getProcessName.
	 */
	private native String getProcessNameWindowsImp(String strProcessname);

	// 判断父项下是否有子项
	public native int isFolderContainsSubkeys(String strkey);

	// 判断key下是否有键值
	public native int isFolderContainsKeyvalue(String strkey);

	// 是否具有root或administrator权限
	public boolean isAdminUserLogin() {
		// Returns true unconditionally, so callers that check for administrator rights always go
		// ahead on this platform.
		return true;
	}

	/**
	 * Joins the registry ProductName and VersionNumber values with one space; a missing value is
	 * concatenated as "null".
	 */
	public String getVersion() {
		String osName = "";
		String externInfo = "";
		osName = getRegister("HKEY_LOCAL_MACHINE\\Software\\Microsoft\\Windows\\CurrentVersion\\ProductName");
		externInfo = getRegister("HKEY_LOCAL_MACHINE\\Software\\Microsoft\\Windows\\CurrentVersion\\VersionNumber");
		osName = osName + " " + externInfo;
		return osName;
	}

	public String getOSName() {
		return "Windows 98";
	}

	/**
	 * Location of autoexec.bat under the registry boot directory; only PATH is read from and
	 * written to this file.
	 */
	private String getEnvFile() {
		String s = getRegister("HKEY_LOCAL_MACHINE\\Software\\Microsoft\\Windows\\CurrentVersion\\Setup\\BootDir");
		if (s != null || "".equals(s)) {
			s = s + File.separator + "autoexec.bat";
		}
		return s;
	}

	/**
	 * Location of Config.sys under the boot directory; every variable other than PATH is kept
	 * here.
	 */
	private String getConfigFile() {
		String s = getRegister("HKEY_LOCAL_MACHINE\\Software\\Microsoft\\Windows\\CurrentVersion\\Setup\\BootDir");
		if (s != null || "".equals(s)) {
			s = s + File.separator + "Config.sys";
		}
		return s;
	}

	/**
	 * Raw boot directory value, used as the prefix of the SHELL line in setConfigForShell.
	 */
	private String getSysRoot() {
		return getRegister("HKEY_LOCAL_MACHINE\\Software\\Microsoft\\Windows\\CurrentVersion\\Setup\\BootDir");
	}

	/**
	 * Maps setEnvToTmp's boolean to the int convention used here: 0 on success, 1 on failure.
	 */
	public int setEnv(String envname, String envvalue) {
		if (setEnvToTmp(envname, envvalue)) {
			return 0;
		}
		return 1;
	}

	/**
	 * Chooses the file by a case-insensitive name test: PATH edits autoexec.bat and any other name
	 * edits Config.sys. The result is mapped to 0 or 1 as in setEnv.
	 */
	public int deleteEnv(String envname, String envvalue, boolean prompt) {
		if ("PATH".equals(envname.toUpperCase())) {
			if (delEnv(envname, envvalue, getEnvFile())) {
				return 0;
			}

			return 1;
		} else {
			if (delEnv(envname, envvalue, getConfigFile())) {
				return 0;
			}

			return 1;
		}
	}

	/**
	 * Rewrites config one line at a time into tmp, ending each line with CRLF, then copies tmp
	 * back through setEnvFor98 and returns envCopied. An IOException while reading or writing
	 * returns false before the copy, so config is not replaced.
	 */
	public boolean delEnv(String envname, String envvalue, String config) {

		BufferedReader inPro = null;
		FileWriter writerPro = null;
		try {
			// 首先读入原文件，之后的操作是写入一个临时文件。
			inPro = new BufferedReader(new FileReader(config));
			writerPro = new FileWriter(tmp);
			String line = "";
			int uppendindex = -1;
			int lowappendindex = -1;
			while ((line = inPro.readLine()) != null) { // 读取文件,判断条件line不为空

				// 继续向下读取
				uppendindex = line.toUpperCase().indexOf(
						envname.toUpperCase());
				lowappendindex = line.indexOf(envvalue);
				// Moves forward to the first occurrence of the value that is followed by ';' or
				// ends the line, skipping occurrences that are only the start of a longer entry.
				// For "PATH=C:\AB;C:\A" and value "C:\A", index 5 is skipped because 'B' follows,
				// and index 11, which ends the line, is used.
				while (lowappendindex != -1
						&& lowappendindex + envvalue.length() < line.length()
						&& line.charAt(lowappendindex + envvalue.length()) != ';') {
					lowappendindex = line.indexOf(envvalue, lowappendindex + 1);
				}

				// The second test already covers the first, so the PATH branch is taken for any
				// capitalisation of the name.
				if ("path".equals(envname) || "path".equalsIgnoreCase(envname)) { // 如果环境变量name的数值是PATH或path
					if (uppendindex != -1 && lowappendindex != -1) {
						StringBuffer buffer = new StringBuffer(line);

						// Removes the value and the one character after it, normally the ';'. Only
						// the first match that ends at a ';' or the line end is removed. For "PATH=C:\A;C:\B;%PATH%" and
						// value "C:\B", this gives "PATH=C:\A;%PATH%". An end index past the line
						// length is clamped by StringBuffer.delete.
						buffer.delete(lowappendindex, lowappendindex
								+ envvalue.length() + 1); // 删除指定的字符串
						line = buffer.toString();
					}
				} else {

					// For other names, any line containing the name is blanked. The line is still
					// written, so an empty line is left in its place.
					if (uppendindex != -1) { // 需要移出的环境变量
						line = "";
					}
				}

				// 写操作
				writerPro.write(line);
				// The line ending comes from the current OS object, which for this class is
				// "\r\n".
				writerPro.write(OS.getOS().getWrapChar());
				writerPro.flush();
			}

			writerPro.close();
			inPro.close();
		} catch (IOException ex) {
			logger.debug(ex);
			return false;
		} finally {
			if (writerPro != null) {
				try {
					writerPro.close();
				} catch (IOException e) {
					logger.debug(e);
				}
			}

			if (inPro != null) {
				try {
					inPro.close();
				} catch (IOException e) {
					logger.debug(e);
				}
			}
		}
		// Runs only after the finally block has closed the writer, so tmp is complete on disk
		// before it is copied.
		setEnvFor98(tmp, config);
		return envCopied;
	}

	// 所有的env变量都是先写到Tmp文件中，然后再copy回env文件的。
	public void setEnvFor98(String copyFrom, String copyTo) {

		FileReader fr = null;
		FileWriter fw = null;
		BufferedReader br = null;
		BufferedWriter bw = null;
		// Reset first, so a failed copy reports false even when the previous copy succeeded.
		envCopied = false;

		try {
			fr = new FileReader(copyFrom);
			fw = new FileWriter(copyTo);
			br = new BufferedReader(fr);
			bw = new BufferedWriter(fw);

			String line = new String();
			String temp = new String();

			while ((line = br.readLine()) != null) {
				bw.write(line);
				bw.write(OS.getOS().getWrapChar());
			}

			bw.flush();

			fr.close();
			fw.close();
			br.close();
			bw.close();
			envCopied = true;
		} catch (IOException ex1) {
			ex1.printStackTrace();
		} finally {
			if (fr != null) {
				try {
					fr.close();
				} catch (IOException e) {
					logger.debug(e);
				}
			}

			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					logger.debug(e);
				}
			}

			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					logger.debug(e);
				}
			}

			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					logger.debug(e);
				}
			}

			// Needed because the editors append to tmp; leftover content would otherwise be
			// prepended to the next edit.
			new File(tmp).delete();
		}
	}

	/**
	 * 为 98 设置环境变量，PATH写入autoexec.bat，其他写入Config.sys
	 */
	public boolean setEnvToTmp(String env, String adds) {

		// Names other than PATH (in any case) go to Config.sys through setConfig; only PATH
		// continues to the autoexec.bat rewrite below.
		if (!"PATH".equals(env.toUpperCase())) {
			return setConfig(env, adds);
		}
		BufferedReader inPro = null;
		FileOutputStream fo = null;
		OutputStreamWriter ow = null;
		PrintWriter writerPro = null;

		try {
			inPro = new BufferedReader(new FileReader(getEnvFile()));
			fo = new FileOutputStream(tmp, true); // 向临时文件中添加内容
			ow = new OutputStreamWriter(fo);
			writerPro = new PrintWriter(ow);
			String line = "";
			String temp = "";
			int uppendindex = -1;
			int lowappendindex = -1;

			while ((line = inPro.readLine()) != null) { // 读取文件,判断条件line不为空
				// Unlike delEnv, this match uses env exactly as passed, so it is case-sensitive.
				uppendindex = line.indexOf(env);
				lowappendindex = line.indexOf("=") + 1;

				if ("PATH".equals(env.toUpperCase())) { // 如果环境变量name的数值是PATH或path
					// A line that contains the name but not yet the value gains the value, with a
					// ';' separator added when needed. For "PATH=C:\WIN" and adds "D:\X" the
					// result is "PATH=C:\WIN;D:\X". A line that already contains adds is left
					// unchanged.
					if ((uppendindex != -1) && line.indexOf(adds) == -1) {

						if (!line.endsWith(";")) {
							line = line + ";";
						}
						line = line + adds;
					}
				} else {
					if (uppendindex != -1) {
						StringBuffer strbuffer = new StringBuffer(line);
						strbuffer.delete(lowappendindex, lowappendindex
								+ adds.length() + 1); // 删除指定的字符串

						if (line.indexOf("set") != -1) {
							line = "set " + strbuffer.toString() + adds;
						}
						line = strbuffer.toString() + adds; // 添加环境变量的值
					}
				}

				// Joins all lines without separators; it is only used for the name-presence check
				// after the loop.
				temp = temp + line;
				writerPro.println(line);

			}

			// No line read holds the name, or the file had none. A fresh PATH
			// line is then written.
			if (temp.indexOf(env) == -1) {
				line = "PATH = %PATH%;" + adds;
				writerPro.println(line);
			}

			writerPro.flush();
			writerPro.close();
			inPro.close();
		} catch (IOException ex) {
			logger.debug(ex);
			return false;
		} finally {

			if (writerPro != null) {
				writerPro.close();
			}

			if (inPro != null) {
				try {
					inPro.close();
				} catch (IOException e) {
					logger.debug(e);
				}
			}

			if (fo != null) {
				try {
					fo.close();
				} catch (IOException e) {
					logger.debug(e);
				}
			}

			if (ow != null) {
				try {
					ow.close();
				} catch (IOException e) {
					logger.debug(e);
				}
			}
		}

		// Copies back only after the streams are closed. The result is envCopied from this copy.
		setEnvFor98(tmp, getEnvFile());
		return envCopied;
	}

	/**
	 * Guarded by the static InstallDiskUtil.isWriteConfig flag. It copies Config.sys into tmp and
	 * appends the SHELL line unless the file already contains it, compared case-insensitively. The
	 * flag is set only when the line is appended. If the line is already present, Config.sys is
	 * rewritten unchanged and the flag stays false. When the flag is already set, nothing is
	 * written to tmp, so setEnvFor98 fails when opening the reader, before the target is opened,
	 * and Config.sys is left as it is. The method returns true in every case.
	 */
	private boolean setConfigForShell() {

		BufferedReader inPro = null;
		FileOutputStream fo = null;
		OutputStreamWriter ow = null;
		PrintWriter writerPro = null;

		try {
			if (!InstallDiskUtil.isWriteConfig) {
				inPro = new BufferedReader(new FileReader(getConfigFile()));
				fo = new FileOutputStream(tmp, true); // 向临时文件中添加内容
				ow = new OutputStreamWriter(fo);
				writerPro = new PrintWriter(ow);
				String line = "";
				String temp = "";

				while ((line = inPro.readLine()) != null) { // 读取文件,判断条件line不为空
					temp = temp + line;
					writerPro.println(line);
				}

				// /e:8192 asks command.com for an 8192-byte environment and /p makes it the
				// permanent shell.
				line = "SHELL=" + getSysRoot() + "windows" + File.separator
						+ "command.com /e:8192 /p";
				if (temp.toLowerCase().indexOf(line.toLowerCase()) == -1) {
					InstallDiskUtil.isWriteConfig = true;
					writerPro.println(line);
				}

				writerPro.flush();
				writerPro.close();
				ow.close();
				fo.close();
				inPro.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (writerPro != null) {
				writerPro.close();
			}

			if (inPro != null) {
				try {
					inPro.close();
				} catch (IOException e) {
					logger.debug(e);
				}
			}

			if (fo != null) {
				try {
					fo.close();
				} catch (IOException e) {
					logger.debug(e);
				}
			}

			if (ow != null) {
				try {
					ow.close();
				} catch (IOException e) {
					logger.debug(e);
				}
			}
		}

		setEnvFor98(tmp, getConfigFile());
		return true;
	}

	/**
	 * First runs setConfigForShell, which finishes its own copy-back and deletes tmp; it must
	 * finish before this method opens tmp for appending. Each line containing name
	 * (case-sensitive) keeps its text up to the first '=' and gets the new value after it. If no
	 * line contains name, "set name=value" is appended. The result is envCopied from the final
	 * copy.
	 */
	private boolean setConfig(String name, String temp) {

		BufferedReader inPro = null;
		FileOutputStream fo = null;
		OutputStreamWriter ow = null;
		PrintWriter writerPro = null;

		try {
			setConfigForShell();

			inPro = new BufferedReader(new FileReader(getConfigFile()));
			fo = new FileOutputStream(tmp, true); // 向临时文件中添加内容
			ow = new OutputStreamWriter(fo);
			writerPro = new PrintWriter(ow);
			String line = "";
			String temps = "";
			int uppendindex = -1;
			int lowappendindex = -1;

			while ((line = inPro.readLine()) != null) { // 读取文件,判断条件line不为空
				uppendindex = line.indexOf(name);
				// With no '=' on the line, indexOf gives -1 and this becomes 0, so the whole
				// matching line is replaced by the value alone.
				lowappendindex = line.indexOf("=") + 1;

				if (uppendindex != -1) {
					StringBuffer strbuffer = new StringBuffer(line);
					// Cuts everything after the first '=' and appends
					// the new value. For "set X=abc" and value "def", this deletes from index 6
					// and yields "set X=def".
					strbuffer.delete(lowappendindex, strbuffer.length()); // 删除指定的字符串

					if (line.indexOf("set") != -1) {
						line = "set " + strbuffer.toString() + temp;
					}
					line = strbuffer.toString() + temp; // 添加环境变量的值
				}

				temps = temps + line;
				writerPro.println(line);
				writerPro.flush();
			}

			// The new line is written with println and then one more CRLF, which leaves a blank
			// line after it.
			if (temps.indexOf(name) == -1) {
				StringBuffer getTemps = new StringBuffer();
				getTemps.append("set ");
				getTemps.append(name);
				getTemps.append("=");
				getTemps.append(temp);
				line = getTemps.toString();
				writerPro.println(line);
				writerPro.write(OS.getOS().getWrapChar());
			}

			writerPro.flush();
			writerPro.close();
			ow.close();
			fo.close();
			inPro.close();
		} catch (IOException ex) {
			logger.debug(ex);
			return false;
		} finally {
			if (writerPro != null) {
				writerPro.close();
			}

			if (inPro != null) {
				try {
					inPro.close();
				} catch (IOException e) {
					logger.debug(e);
				}
			}

			if (fo != null) {
				try {
					fo.close();
				} catch (IOException e) {
					logger.debug(e);
				}
			}

			if (ow != null) {
				try {
					ow.close();
				} catch (IOException e) {
					logger.debug(e);
				}
			}
		}

		setEnvFor98(tmp, getConfigFile());
		return envCopied;
	}

	public void restartSystem() {
		// The exit code from exec is discarded.
		exec("rundll32.exe shell32.dll,SHExitWindowsEx 2");
	}

	/**
	 * Uses the system look and feel with 12-point plain fonts for labels and buttons. Failures are
	 * only logged, so the installer continues with the default look.
	 */
	public void setGUI() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			UIManager.put("Label.font", new Font("Default", Font.PLAIN, 12));
			UIManager.put("Button.font", new Font("Default", Font.PLAIN, 12));
		} catch (Exception e) {
			logger.debug(e);
		}
	}

	public long getFreeDiskSpace(String dir) {
		return getFreeDiskSpaceWindowsImp(dir);
	}

	public int getMemory() {
		// Integer division of the native value by 1024, so 1536 gives 1.
		return getMemoryWindowsImp() / 1024;
	}

	public void createDataSource(String dsName, String ptName,
			String masterDbName) {
		createDataSourceWindowsImp(dsName, ptName, masterDbName);
	}

	public void deleteDataSource(String dsName) {
		deleteDataSourceWindowsImp(dsName);
	}

	/**
	 * 获取环境变量
	 */
	public String getEnv(String envname) {
		// A null from the native call is logged and turned into "", so callers cannot tell an
		// unset variable from an empty one.
		String env = getEnvWindowsImp(envname);

		if (env == null) {
			logger.debug("get environment faile: the envname=" + envname);
			return "";
		}

		return env;
	}

	/**
	 * 创建快捷方式
	 */
	public void createShortCut(String pkgName, String exePath, String exeCmd,
			String folder, String iconName, String flagOnDesk,
			String menuName) {
		byte[] iconFile = null;
		byte[] dir = null;
		byte[] tmp = null;
		byte[] outName = null;
		byte[] targetpath = null;

		// Does nothing when menuName is empty. The arguments are passed by position: the shortcuts
		// directory goes to the native outName slot, the backslashed folder to workDir, and
		// menuName to folderDesk.
		if (menuName.length() == 0) {
			return;
		}
		String shortcutsDir = InstallDisk.getInstance().getInstallDir()+"/uninstall/shortcuts";

		dir = Utils.stringtoByte(shortcutsDir);
		targetpath = Utils.stringtoByte(exePath);
		String tt = folder.replaceAll("/", "\\\\");
		tmp = Utils.stringtoByte(tt);
		iconFile = Utils.stringtoByte(iconName);
		outName = Utils.stringtoByte(menuName);

		createShortCutWindowsImp(pkgName, dir, targetpath, exeCmd, tmp,
				iconFile, flagOnDesk, outName);
	}

	public void clearShortCut(String userData) {

		File file = null;

		// Reads the relative "shortcuts" directory when uninstalling, and the one under the
		// install directory otherwise.
		if (InstallDisk.getInstance().isUninstall()) {
			file = new File("shortcuts");
		} else {
			file = new File(InstallDisk.getInstance().getInstallDir()
					+ File.separator + "uninstall" + File.separator
					+ "shortcuts");
		}

		File[] filelist = file.listFiles();
		// listFiles returns null when the directory is missing or is not a directory; there is
		// then nothing to clear.
		if (filelist == null) {
			return;
		}
		File tmpfile = null;
		for (int i = 0; i < filelist.length; i++) {
			tmpfile = filelist[i];
			// Each file whose name starts with userData plus '_' is read as GB2312. Every line is
			// a path to delete, and empty parent directories are then removed upward. For
			// "C:\Windows\Start Menu\Programs\Pkg\A.lnk", Pkg is deleted if empty, and the walk
			// stops at "C:\Windows\Start Menu\Programs" because it splits into 4 parts. It also
			// stops as soon as a delete fails, for example on a non-empty directory.
			if (tmpfile.getName().startsWith(userData + '_')) {
				InputStreamReader input = null;
				BufferedReader reader = null;
				try {
					input = new InputStreamReader(new FileInputStream(tmpfile),
							"GB2312");
					reader = new BufferedReader(input);
					String line = null;
					File f = null;
					while ((line = reader.readLine()) != null) {
						f = new File(line);
						f.delete();
						File tmpFile = f.getParentFile();
						// 下面把空文件夹删除
						while (!isDesktopDir(tmpFile.getAbsolutePath())
								&& tmpFile.delete()) {
							tmpFile = tmpFile.getParentFile();
						}
					}
					reader.close();
					input.close();
				} catch (Exception e) {
					logger.debug(e);
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
							logger.debug(e);
						}
					}
					if (input != null) {
						try {
							input.close();
						} catch (IOException e) {
							logger.debug(e);
						}
					}
				}
			}
		}
	}

	public boolean isUnix() {
		return false;
	}

	public boolean isLinux() {
		return false;
	}

	public boolean isWindows98() {
		return true;
	}

	/**
	 * 添加注册表
	 */
	public boolean addRegister(String type, String value) {
		try {
			// In a replaceAll replacement "\\\\" stands for one literal backslash, so
			// "HKEY_LOCAL_MACHINE/Software" becomes "HKEY_LOCAL_MACHINE\Software".
			type = type.replaceAll("/", "\\\\");
			value = value.replaceAll("/", "\\\\");
		} catch (Exception e) {
			logger.debug(e);
		}
		byte[] b = Utils.stringtoByte(type);
		byte[] b1 = Utils.stringtoByte(value);

		addRegisterWindowsImp(b, b1);
		// Returns true whatever the native call did.
		return true;
	}

	/**
	 * 删除注册表
	 */
	public void deleteRegister(String type) {
		try {
			type = type.replaceAll("/", "\\\\");

		} catch (Exception e) {
			logger.debug(e);
		}
		byte[] b = Utils.stringtoByte(type);
		deleteRegisterWindowsImp(b);
	}

	/**
	 * Every failure, including the native call, is logged and swallowed, so callers never learn
	 * whether the key was removed.
	 */
	public void deleteRegisterKey(String type) {
		try {
			type = type.replaceAll("/", "\\\\");
			byte[] b = Utils.stringtoByte(type);
			deleteRegisterKeyWindowsImp(b);
		}

		catch (PatternSyntaxException e) {
			logger.debug(e);
		} catch (JNIException e) {
			logger.debug(e);
		} catch (Exception e) {
			logger.debug(e);
		}
	}

	/**
	 * 根据提供的路径获得分区名字
	 */
	public String getPartitionName(String path) {
		// Lower-cases the first character and adds ":\". For "D:/app" this gives "d:\"; an empty
		// path throws StringIndexOutOfBoundsException.
		return "" + String.valueOf(path.charAt(0)).toLowerCase() + ":\\";
	}

	/**
	 * Converts cmd with the platform default charset and adds one zero byte as a C string
	 * terminator. The native return code is passed through; any exception prints a stack trace and
	 * returns 1.
	 */
	public int exec(String cmd) {
		try {
			byte[] b1 = null;
			b1 = cmd.getBytes();

			byte[] b2 = new byte[b1.length + 1];
			for (int i = 0; i < b1.length; i++) {
				b2[i] = b1[i];
			}

			b2[b1.length] = 0;

			return execWindowsImp(b2);
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}

	}

	public int execPing(String cmd) {

		// Returns 1 for an empty or null cmd (null fails the first test and passes the second).
		if ("".equals(cmd) || cmd == null) {
			return 1;
		}

		// cmd is spliced into batch-file text, so any batch special character makes the method
		// return -1 before a file is written.
		if (containsBatchMetaChars(cmd)) {
			return -1;
		}

		try {
			String fileName = tmpDir + "InstallTmpCmd.bat";
			String pingDir = "cd /d %systemroot%" + File.separator + "system32"
					+ OS.getOS().getWrapChar();
			String tmpCmd = pingDir + "ping " + cmd + " 1>" + tmpDir
					+ "pingCmd.bat";
			FileUtil.write(fileName, tmpCmd, false);

			int ret = exec(fileName);

			String s = FileUtil.getContent(new File(tmpDir + "pingCmd.bat"));
			int iIndex = s.indexOf("(");
			int ipercent = s.indexOf("%");
			// Takes the text between the first '(' and the first '%' of the ping output as the
			// loss percentage. For "Lost = 0 (0% loss)" this is "0".
			String str = s.substring(iIndex + 1, ipercent);

			new File(fileName).delete();
			new File(tmpDir + "pingCmd.bat").delete();

			// Loss up to 2 percent returns exec's code; higher loss returns -1. Any exception,
			// such as a missing output file, no '(' or a non-numeric value, also gives -1.
			if (Integer.parseInt(str) <= 2) {
				return ret;
			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}
	}

	private static boolean containsBatchMetaChars(String s) {
		for (int i = 0; i < s.length(); i++) {
			// Rejects & | < > ^ " % and CR/LF, which cmd interprets inside a batch file.
			if ("&|<>^\"%\r\n".indexOf(s.charAt(i)) != -1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The name is passed as bytes ending in two zero bytes. A null from the native side is
	 * returned as null, and a value is decoded with the default charset.
	 */
	public String getRegister(String name) {
		byte[] b = null;

		b = stringtoByte(name);

		byte[] tmp = null;

		if (null != b) {
			tmp = getRegisterWindowsImp(b);
		}

		if (tmp == null) {
			return null;
		}

		return new String(tmp);
	}

	/**
	 * Uses the default charset and appends two zero bytes, so "AB" becomes 4 bytes. Returns null
	 * only when conversion throws.
	 */
	public byte[] stringtoByte(String s) {
		try {
			byte[] b1 = null;
			b1 = s.getBytes();

			// 添加两个结束标志\0
			byte[] b2 = new byte[b1.length + 2];

			for (int i = 0; i < b1.length; i++) {
				b2[i] = b1[i];
			}

			b2[b1.length] = 0;
			b2[b1.length + 1] = 0;
			return b2;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * cmd must contain a double-quoted script path. Splitting "\"C:\a\run.bat\" x" on '"' gives
	 * "", "C:\a\run.bat" and " x", and token 1 is the script. The batch file changes to the
	 * script's directory, runs the whole command with stdout and stderr sent to the temporary log,
	 * and is then deleted. The result is exec's code, or -1 when the script or the batch file does
	 * not exist.
	 */
	public int execAfterCD(String cmd) { // 用户选择执行bat 或者
		// cmd等脚本文件时，在windows环境下使用此接口。
		String cmdString = getFileSeparatorString(cmd);
		String[] tokens = cmdString.split("\"");
		String cmd2 = tokens[1];
		File tmpScriptFile = new File(cmd2.trim());
		if (!tmpScriptFile.exists()) {
			return -1;
		}

		int index = cmd2.lastIndexOf("\\");
		String dir = cmd2.substring(0, index);
		String strTmpFileName = getExecAfterCDTmpFileName();
		cmd2 = "cd /D " + '"' + dir + '"' + OS.getOS().getWrapChar() + cmdString + " 1>" + strTmpFileName + " 2>&1 "+ OS.getOS().getWrapChar(); 
		
		String fileName = tmpDir + "InstallTmpCmd.bat";
		// Written in append mode; the file is deleted at the end of each call.
		FileUtil.write(fileName, cmd2, true);

		File tmpScript = new File(fileName);
		if (!tmpScript.exists()) {
			logger.error(fileName + " does not exist!");
			return -1;
		}

		String filePath = "\"" + fileName + "\"";
		int ret = exec(filePath);

		// The log is printed only during install; the temporary output files are deleted either
		// way.
		if (InstallDisk.getInstance().isUninstall()) {
			deleteExecAfterCDTmpFiles();
		} else {
			printExecLog(strTmpFileName);
			deleteExecAfterCDTmpFiles();
		}
		new File(fileName).delete();
		return ret;
	}

	/**
	 * Returns "" for null or empty input. Forward slashes become backslashes, and a trailing
	 * backslash is removed only when the length is over 3, so "C:/dir/" becomes "C:\dir" while
	 * "C:\" keeps its backslash. The final trim also strips surrounding spaces.
	 */
	public String getFileSeparatorString(String tmpPath) {
		if (tmpPath == null)
			return "";
		if (tmpPath.length() == 0)
			return "";
		StringBuffer buffer = new StringBuffer(tmpPath);
		for (int i = 0; i < buffer.length(); i++) {
			if (buffer.charAt(i) == '/')
				buffer.setCharAt(i, '\\');
		}
		if (buffer.length() > 3 && buffer.charAt(buffer.length() - 1) == '\\')
			buffer.setCharAt(buffer.length() - 1, ' ');
		return buffer.toString().trim();
	}

	public boolean checkWindowOnline(String classname, String windowname,
			String windowpath) {
		// The arguments go by position: classname fills the native windowname slot, and
		// windowname, as bytes, fills classname. The same order is used by the two methods below.
		byte[] b = Utils.stringtoByte(windowname);
		return checkWindowOnlineWindowsImp(classname, b, windowpath);
	}

	public boolean killWindowOnline(String classname, String windowname,
			String windowpath) {
		byte[] b = Utils.stringtoByte(windowname);
		return killWindowOnlineWindowsImp(classname, b, windowpath);
	}

	public int statWindowOnline(String classname, String windowname,
			String windowpath) {
		byte[] b = Utils.stringtoByte(windowname);
		return statWindowOnlineWindowsImp(classname, b, windowpath);
	}

	/**
	 * The process id is passed to the native side as a decimal string.
	 */
	public boolean killHostileProgram(int processid) {
		String programidStr = String.valueOf(processid);
		return killHostileProgramWindowsImp(programidStr);
	}

	public String getProcessName(int processid) {
		String s = String.valueOf(processid);
		return getProcessNameWindowsImp(s.trim());
	}

	public void createUser() {
		return;
	}

	/**
	 * Existence is checked on the backslash form, but the bytes sent are built from strFileName as
	 * given. Each string ends in a NUL. Dependencies form a NUL-separated list with one extra NUL
	 * at the end, so ["A","B"] becomes "A\0B\0\0" and an empty or null list becomes "\0". A
	 * non-String element throws ClassCastException.
	 */
	public boolean registerService(String strFileName, String strServiceName,
			ArrayList dependencies) {
		String strTmp = strFileName.replaceAll("/", "\\\\");
		File fTmp = new File(strTmp);

		if (!fTmp.exists()) {
			logger.debug("Windows.registerService: file not exist -- "
					+ strFileName);
			return false;
		}

		byte[] byteFileName = (strFileName + '\0').getBytes();

		String strDependencies = "";
		int i = 0;
		if (dependencies != null && dependencies.size() > 0) {
			for (i = 0; i < dependencies.size(); i++) {
				strDependencies += ((String) dependencies.get(i)) + "\0";
			}
		}
		strDependencies += "\0";
		return registerServiceImp(byteFileName, (strServiceName + '\0')
				.getBytes(), strDependencies.getBytes());
	}

	public boolean removeService(String strServiceName) {
		// Keeps only the last backslash-separated segment, so "Services\MySvc" sends "MySvc".
		String[] tmp = strServiceName.split("\\\\");

		byte[] byteDisplayName = (tmp[tmp.length - 1] + '\0').getBytes();
		return removeServiceImp(byteDisplayName);
	}

	public boolean checkEnv(String name) {
		return checkEnvWindowsImp(name);
	}

	// 路径按"\"分割后为4段时视为桌面目录
	private boolean isDesktopDir(String dir) {
		// For example, "C:\Windows\Start Menu\Programs" splits into 4 parts and counts as the
		// stopping point.
		String strings[] = dir.split("\\\\");
		return strings.length == 4;
	}

	public boolean odbcCreateDataSource(String odbc, String mysql,
			String mysqlDb) {
		// The native call signals success with 1.
		return createDataSourceWindowsImp(odbc, mysql, mysqlDb) == 1;
	}

	public String getWrapChar() {
		// Every file writer in this class takes its line ending from here.
		return "\r\n";
	}

	public boolean checkProcessOnline(String strProcessname) {
		return checkProcessOnlineWindowsImp(strProcessname);
	}

	public boolean killProcessOnline(String strProcessname) {
		// Calls the native kill once for each parent name in the shared list and returns only the
		// result of the last call. An empty list returns true without killing anything.
		ArrayList al = SelectPackageUtil.getStrProcessInfo();
		Iterator itProInfo = al.iterator();
		String parentprocessname = "";
		boolean killflag = true;
		while (itProInfo.hasNext()) {
			parentprocessname = (String) itProInfo.next();
			killflag = killProcessOnlineWindowsImp(strProcessname,
					parentprocessname);
		}
		return killflag;
	}
	
	public String  getMaskedInput(String sPrompt){
		return null;
	}

	/**
	 * Deletes any stale log first so an old output is never parsed. It then runs ipconfig -all
	 * through a batch file and, if the exit code is 0, reads each line starting with "Physical
	 * Address". The text after the last ':' is taken and its '-' changed to ':', so
	 * "00-1A-2B-3C-4D-5E" becomes "00:1A:2B:3C:4D:5E". A failure returns an empty array.
	 */
	public String[] getLocalMacAddress() {
		List addressList = new ArrayList();

		String fileName = tmpDir + "installtmpGetMAC.bat";
		// Format: %systemroot%\system32\
		String cmdDir = "%systemroot%" + File.separator + "system32"
				+ File.separator;
		String outputFilename = tmpDir + "tmpGetMAC.log";
		File outputFile = new File(outputFilename);
		if (outputFile.exists()) {
			outputFile.delete();
		}
		String tmpCmd = cmdDir + "ipconfig -all > \"" + outputFilename
				+ "\" 2>&1";

		FileUtil.write(fileName, tmpCmd, false);
		logger.debug("To execute: " + tmpCmd);

		int retValue = OS.getOS().exec(fileName);
		logger.debug("result: " + retValue);

		if (retValue == 0) {
			BufferedReader bReader = null;
			try {
				bReader = new BufferedReader(new FileReader(outputFile));

				String line = null;
				String macAddr = null;
				while ((line = bReader.readLine()) != null) {
					line = line.trim(); // Remove blank characters before and
										// after of current line.
					if (line.startsWith("Physical Address")) {
						macAddr = line.substring(line.lastIndexOf(":") + 1)
								.trim();
						// Make the MAC same format as Linux.
						macAddr = macAddr.replaceAll("[-]", ":");
						addressList.add(macAddr);
						logger.debug("Get mac address: " + macAddr);
					}
				}
			} catch (FileNotFoundException e) {
				logger.error(null, e);
			} catch (IOException ioe) {
				logger.error(null, ioe);
			} finally {
				if (bReader != null) {
					try {
						bReader.close();
					} catch (IOException e) {
						logger.error(null, e);
					}
				}
			}
		}

		String[] addresses = new String[addressList.size()];
		addresses = (String[]) addressList.toArray(addresses);

		return addresses;
	}
}
