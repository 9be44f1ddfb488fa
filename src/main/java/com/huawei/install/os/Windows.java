/*
 * Implements the Windows side of the installer's OS layer. Most methods turn Java strings into
 * byte arrays with Utils.stringtoByte and pass them to native methods in the installdisk library,
 * which the static block loads when the class is initialised. Some work is done by writing a batch
 * file to tmpDir, running it through exec, and parsing the file its output was redirected to;
 * execPing, execAfterCD and getLocalMacAddress work this way. Shortcuts created natively are
 * recorded under the install directory's uninstall/shortcuts folder, and clearShortCut reads those
 * records back to remove the shortcuts. Paths given with '/' are converted to '\' before registry,
 * shortcut and service calls.
 */
package com.huawei.install.os;

import com.huawei.install.InstallDisk;
import com.huawei.install.util.FileUtil;
import com.huawei.install.util.SelectPackageUtil;
import com.huawei.install.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.UIManager;

/**
 * OS on windows
 */
public class Windows extends OS {

    static {
        // Loading runs once at class initialisation, before any native method can be called; if
        // the library cannot be found, the class fails to initialise with UnsatisfiedLinkError.
        System.loadLibrary("installdisk");
    }

    public native String getDBRootWindowsImp();

    private native long getFreeDiskSpaceWindowsImp(String partname);

    private native int createDataSourceWindowsImp(String odbcName, String instName, String dbName);

    private native int deleteDataSourceWindowsImp(String odbcName);

    private native String getEnvWindowsImp(String envName);

    private native int setEnvWindowsImp(String envName, byte[] envValue);

    private native void createShortCutWindowsImp(String package_name, byte[] cwd, byte[] iconPath, String iconIndex,
            byte[] name, byte[] description, String scType, byte[] scope);

    private native void restartSystemWindowsImp();

    private native void addRegisterWindowsImp(byte[] key, byte[] value);

    private native void deleteRegisterWindowsImp(byte[] key);

    private native void deleteRegisterKeyWindowsImp(byte[] key);

    private native int execWindowsImp(byte[] cmd);

    private static native byte[] getRegisterWindowsImp(byte[] key);

    private native int deleteEnvWindowsImp(String envName, byte[] envValue, boolean ay);

    private native boolean registerServiceImp(byte[] strFileName, byte[] strServiceName, byte[] dependencies);

    private native boolean removeServiceImp(byte[] strDisplayName);

    private native int getMemoryWindowsImp();

    private native boolean checkEnvWindowsImp(String key);

    private native boolean checkWindowOnlineWindowsImp(String classname, byte[] zh_title, String en_title);

    private native boolean killWindowOnlineWindowsImp(String classname, byte[] zh_title, String en_title);

    private native int statWindowOnlineWindowsImp(String classname, byte[] zh_title, String en_title);

    private native boolean checkProcessOnlineWindowsImp(byte[] processname);

    private native boolean killProcessOnlineWindowsImp(byte[] processname, byte[] parentprocessname);

    private native boolean killHostileProgramWindowsImp(String pid);

    private native String getProcessNameWindowsImp(String pid);

    private native boolean isAdminUser();

    public native int isFolderContainsSubkeys(String folderName);

    public native int isFolderContainsKeyvalue(String folderName);

    public native String getMaskedInputImp(String sPrompt, char cmask);

    public boolean isAdminUserLogin() {
        return isAdminUser();
    }

    public String getMaskedInput(String sPrompt) {
        String sInput = "";
        // The mask character is fixed to '*', so every typed character is echoed as an asterisk.
        sInput = getMaskedInputImp(sPrompt, '*');
        return sInput;
    }

    public void setGUI() {
        try {
            // Any failure here is only logged at debug level, and the default Swing look and feel
            // stays in use; the two font overrides apply only if setLookAndFeel succeeded.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            UIManager.put("Label.font", new java.awt.Font("Default", java.awt.Font.PLAIN, 12));
            UIManager.put("Button.font", new java.awt.Font("Default", java.awt.Font.PLAIN, 12));
        } catch (Exception ex) {
            logger.debug(ex);

        }

    }

    public long getFreeDiskSpace(String partname) {
        return getFreeDiskSpaceWindowsImp(partname);
    }

    public int getMemory() {
        // Integer division truncates, so a native result of 8191 yields 7.
        return this.getMemoryWindowsImp() / 1024;
    }

    public void createDataSource(String odbcName, String instName, String dbName) {

        // The native status code is discarded; odbcCreateDataSource gives callers the same call
        // with a boolean result.
        this.createDataSourceWindowsImp(odbcName, instName, dbName);
    }

    public void deleteDataSource(String odbcName) {
        this.deleteDataSourceWindowsImp(odbcName);
    }

    public String getEnv(String envName) {
        String envValue;
        envValue = getEnvWindowsImp(envName);

        // A null from native code becomes "", so callers cannot tell an unset variable from an
        // empty one.
        if (envValue == null) {
            logger.debug("get environment faile: the envname=" + envName);
            return "";
        }
        return envValue;
    }

    public int setEnv(String envName, String envValue) {
        byte[] env = null;

        env = Utils.stringtoByte(envValue);

        return this.setEnvWindowsImp(envName, env);
    }

    public int deleteEnv(String envName, String envValue, boolean ay) {
        byte[] env = null;

        env = Utils.stringtoByte(envValue);

        // The ay flag is passed to native code unchanged.
        return this.deleteEnvWindowsImp(envName, env, ay);
    }

    public void createShortCut(String pkgName, String exePath, String exeCmd, String folder, String iconName,
            String flagOnDesk, String menuName) {
        byte[] shortcutsdir = null;
        byte[] exepath = null;
        byte[] fold = null;
        byte[] iconname = null;
        byte[] menuname = null;
        // An empty menu name means no shortcut is created; a null menuName would throw
        // NullPointerException here.
        if (menuName.length() == 0) {
            return;
        }
        // the created shortcuts are recorded here so that uninstall can remove them
        String shortcutsDir = InstallDisk.getInstance().getInstallDir() + "/uninstall/shortcuts";
        shortcutsdir = Utils.stringtoByte(shortcutsDir);
        exepath = Utils.stringtoByte(exePath);
        // In replaceAll the replacement "\\\\" produces a single backslash, so "A/B" becomes
        // "A\B".
        String tmp = folder.replaceAll("/", "\\\\");
        fold = Utils.stringtoByte(tmp);
        iconname = Utils.stringtoByte(iconName);
        menuname = Utils.stringtoByte(menuName);
        try {
            // Arguments map to the native parameters by position, not by name: the record folder
            // goes to cwd, the executable path to iconPath, exeCmd to iconIndex, the folder to
            // name, the icon to description, flagOnDesk to scType and the menu name to scope.
            this.createShortCutWindowsImp(pkgName, shortcutsdir, exepath, exeCmd, fold, iconname, flagOnDesk,
                    menuname);
        } catch (JNIException e) {
            logger.error(e.toString(), e);
        }
    }

    public void restartSystem() {
        this.restartSystemWindowsImp();
    }

    /**
     * During uninstall the record folder is resolved relative to the current working directory;
     * otherwise it is looked up under the install directory.
     */
    public void clearShortCut(String pkgName) {
        File file = null;
        if (InstallDisk.getInstance().isUninstall()) {
            file = new File("shortcuts");
        } else {
            file = new File(InstallDisk.getInstance().getInstallDir() + File.separator + "uninstall"
                    + File.separator + "shortcuts");
        }
        File[] filelist = file.listFiles();
        if (filelist == null) {
            return;
        }
        File tmpfile = null;
        for (int i = 0; i < filelist.length; i++) {
            tmpfile = filelist[i];
            // The underscore keeps similar package names apart: pkgName "db" matches "db_1" but
            // not "dbx_1".
            if (tmpfile.getName().startsWith(pkgName + '_')) {
                InputStreamReader input = null;
                BufferedReader reader = null;
                try {
                    // Record files are decoded as GB2312, so they must be written in that charset
                    // for non-ASCII paths to resolve.
                    input = new InputStreamReader(new FileInputStream(tmpfile), "GB2312");
                    reader = new BufferedReader(input);
                    String line = null;
                    File f = null;
                    // each line is the path of a created shortcut; delete it and its emptied parent folders
                    while ((line = reader.readLine()) != null) {
                        f = new File(line);
                        f.delete();
                        // File.delete fails on a non-empty directory, so the walk up stops at the
                        // first folder that still has content or at a path isDesktopDir accepts,
                        // for example "C:\a\b\c".
                        for (File tmpFile = f.getParentFile(); !isDesktopDir(tmpFile.getAbsolutePath())
                                && tmpFile.delete(); tmpFile = tmpFile.getParentFile()) {
                        }
                    }
                    // Closing here and again in finally is harmless, because closing an already
                    // closed reader has no effect.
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

    public boolean isWindows() {
        return true;
    }

    /**
     * Both key and value get backslashes; the method returns false only when the native call
     * throws JNIException.
     */
    public boolean addRegister(String path, String value) {
        try {
            path = path.replaceAll("/", "\\\\");
            value = value.replaceAll("/", "\\\\");
        } catch (Exception ex) {
            logger.debug(ex);
        }
        byte[] p = Utils.stringtoByte(path);
        byte[] v = Utils.stringtoByte(value);

        try {
            this.addRegisterWindowsImp(p, v);
            return true;
        } catch (JNIException jnie) {
            logger.debug(jnie);
            return false;
        }
    }

    public void deleteRegister(String path) {

        try {
            // Every failure, including a null path, is logged and swallowed, so callers get no
            // signal that deletion did not happen.
            path = path.replaceAll("/", "\\\\");
            byte[] p = Utils.stringtoByte(path);
            this.deleteRegisterWindowsImp(p);
        } catch (java.util.regex.PatternSyntaxException pse) {
            logger.debug(pse);
        } catch (JNIException jnie) {
            logger.debug(jnie);
        } catch (Exception e) {
            logger.debug(e);
        }
    }

    public void deleteRegisterKey(String key) {

        try {
            key = key.replaceAll("/", "\\\\");
            byte[] p = Utils.stringtoByte(key);
            this.deleteRegisterKeyWindowsImp(p);
        } catch (java.util.regex.PatternSyntaxException pse) {
            logger.debug(pse);
        } catch (JNIException jnie) {
            logger.debug(jnie);
        } catch (Exception e) {
            logger.debug(e);
        }
    }

    public String getPartitionName(String dir) {
        // Only the first character is used: "D:/data" gives "d:\". An empty dir throws
        // StringIndexOutOfBoundsException.
        return String.valueOf(dir.charAt(0)).toLowerCase() + ":\\";
    }

    public String getVersion() {
        String osvs = null;
        String rc = null;

        osvs = getRegister("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft" + "\\Windows NT\\CurrentVersion\\ProductName");
        // CSDVersion holds the service pack; when present it is appended, for example ProductName
        // plus " Service Pack 1".
        rc = getRegister("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft" + "\\Windows NT\\CurrentVersion\\CSDVersion");
        if (rc != null) {
            osvs = osvs + " " + rc;
        }

        return osvs;
    }

    public int exec(String cmd) {
        try {
            // getBytes uses the platform default charset. The copy appends a zero byte so native
            // code receives a C-style terminated string.
            byte[] array1 = cmd.getBytes();
            byte[] array2 = new byte[array1.length + 1];
            for (int j = 0; j < array1.length; ++j) {
                array2[j] = array1[j];
            }
            array2[array1.length] = 0;

            return execWindowsImp(array2);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is reported as exit code 1, matching the failure value used for an
            // empty ping target.
            return 1;

        }
    }

    public int execPing(String cmd) {
        // Returns 1 for an empty target. A CR or LF gives -1, because a line break would end the
        // batch line and start a new command.
        if ("".equals(cmd) || cmd == null) {
            return 1;
        }
        if (cmd.indexOf('\r') >= 0 || cmd.indexOf('\n') >= 0) {
            return -1;
        }
        try {
            int ret = -1;
            // create a .bat file that pings the given host
            String ping_bat_file_name = tmpDir + "InstallTmpCmd.bat";
            // The batch file first switches to system32 so that the ping there is the one run,
            // then redirects ping's stdout into pingCmd.bat in tmpDir.
            String ping_bat_dir = "cd /d %systemroot%" + File.separator + "system32" + OS.getOS().getWrapChar();
            String ping_bat_cmd = ping_bat_dir + "ping " + escapeBatchText(cmd) + " 1>" + "\"" + tmpDir
                    + "pingCmd.bat\"";
            // the ping output is stored in pingCmd.bat in the temp directory

            FileUtil.write(ping_bat_file_name, ping_bat_cmd, false);
            ret = this.exec("\"" + ping_bat_file_name + "\"");

            String s = FileUtil.getContent(new File(tmpDir + "pingCmd.bat"));
            // The loss figure is read between the first "(" and the first "%": for "Lost = 0 (0%
            // loss)" str is "0". A loss of 2 percent or less returns exec's result; otherwise the
            // method returns -1.
            int iIndex = s.indexOf("(");
            int ipercent = s.indexOf("%");
            String str = s.substring(iIndex + 1, ipercent);

            // delete the tmp files once ping operation is finish
            new File(ping_bat_file_name).delete();
            new File(tmpDir + "pingCmd.bat").delete();

            if (Integer.parseInt(str) <= 2) {
                return ret;
            } else {
                return -1;
            }

        } catch (Exception e) {
            // Parsing errors, such as output without "(" or "%", or a non-numeric substring, end
            // here as -1.
            return -1;
        }
    }

    private static String escapeBatchText(String text) {
        // '%' is doubled, and each of & | < > ^ ( ) " gets a caret prefix: "a&b" becomes "a^&b"
        // and "50%" becomes "50%%". This makes cmd treat them as literal text.
        StringBuilder sb = new StringBuilder(text.length() * 2);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '%') {
                sb.append("%%");
            } else {
                if ("&|<>^()\"".indexOf(c) >= 0) {
                    sb.append('^');
                }
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public String getRegister(String path) {
        byte[] p = Utils.stringtoByte(path);
        byte[] tmp = getRegisterWindowsImp(p);
        if (tmp == null) {
            return null;
        }
        // The bytes are decoded with the platform default charset; a null from native code means
        // the value was not read.
        return new String(tmp);
    }

    /**
     * Static twin of getRegister for callers without a Windows instance; both use the same native
     * call.
     */
    public static String getRegisterWindows(String path) {
        byte[] p = Utils.stringtoByte(path);
        byte[] tmp = getRegisterWindowsImp(p);
        if (tmp == null) {
            return null;
        }
        return new String(tmp);
    }

    public int execAfterCD(String cmd) {
        int ret = -1;
        // Slashes are normalised first, so the quoted path in cmd must use '\' or '/' consistently
        // with the lastIndexOf below.
        String strTmpCmd = getFileSeparatorString(cmd);
        String[] tokens = strTmpCmd.split("\"");
        // The executable path must be the first double-quoted part of cmd: for "\"C:/app/run.exe\"
        // -x" tokens[1] is "C:\app\run.exe". Without a quote, tokens[1] throws
        // ArrayIndexOutOfBoundsException.
        String cmdString = tokens[1];
        File tmp = new File(cmdString.trim());
        if (!tmp.exists()) {
            return -1;
        }
        int index = cmdString.lastIndexOf("\\");
        // The working directory is everything before the last backslash, "C:\app" in the example
        // above.
        String dir = cmdString.substring(0, index);
        String strTmpFileName = this.getExecAfterCDTmpFileName();
        // The batch file changes to that directory and then runs the full command with stdout and
        // stderr both redirected to the file named by getExecAfterCDTmpFileName.
        cmdString = "cd /D \"" + dir + '"' + OS.getOS().getWrapChar() + strTmpCmd + " 1>" + strTmpFileName + " 2>&1 "
                + OS.getOS().getWrapChar();
        String fileName = tmpDir + "InstallTmpCmd.bat";

        FileUtil.write(fileName, cmdString, false);
        // 创建Bat文件失败
        File file = new File(fileName);
        if (!file.exists()) {
            logger.error(fileName + " does not exist!");
            return -1;
        }

        String filePath = "\"" + fileName + "\"";
        ret = this.exec(filePath);

        // The command's output is logged only during install, not uninstall; the temporary output
        // files are deleted in both cases.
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
     * Converts '/' to '\' and trims whitespace; "C:/dir/" becomes "C:\dir", while "C:\" keeps its
     * backslash because its length is not above 3.
     */
    public String getFileSeparatorString(String str) {
        if (str == null) {
            return "";
        }

        if (str.length() == 0) {
            return "";
        }

        StringBuffer strBuffer = new StringBuffer(str);

        for (int i = 0; i < strBuffer.length(); i++) {
            if (strBuffer.charAt(i) == '/') {
                strBuffer.setCharAt(i, '\\');
            }
        }

        // 如果不是网络目录，去掉最后的\
        if (strBuffer.length() > 3 && strBuffer.charAt(strBuffer.length() - 1) == '\\'
                && strBuffer.charAt(strBuffer.length() - 2) != '\\') {
            // The trailing backslash becomes a space, which the trim below then removes.
            strBuffer.setCharAt(strBuffer.length() - 1, ' ');
        }

        return strBuffer.toString().trim();
    }

    public boolean checkWindowOnline(String classname, String zh_title, String en_title) {
        // Only the localised title is converted to bytes; the class name and English title are
        // passed as Java strings.
        byte[] p = Utils.stringtoByte(zh_title);
        return this.checkWindowOnlineWindowsImp(classname, p, en_title);
    }

    public boolean killWindowOnline(String classname, String zh_title, String en_title) {
        byte[] p = Utils.stringtoByte(zh_title);
        return this.killWindowOnlineWindowsImp(classname, p, en_title);
    }

    public int statWindowOnline(String classname, String zh_title, String en_title) {
        byte[] p = Utils.stringtoByte(zh_title);
        return this.statWindowOnlineWindowsImp(classname, p, en_title);
    }

    public boolean checkProcessOnline(String processname) {
        byte[] p = Utils.stringtoByte(processname);
        return this.checkProcessOnlineWindowsImp(p);
    }

    public boolean killProcessOnline(String processname) {
        // Native code is called once per entry from SelectPackageUtil.getStrProcessInfo, with that
        // entry as the parent process name.
        ArrayList alProInfo = SelectPackageUtil.getStrProcessInfo();
        Iterator itProInfo = alProInfo.iterator();
        byte[] p_parentprocess = null;
        boolean killflag = true;
        byte[] p = Utils.stringtoByte(processname);
        while (itProInfo.hasNext()) {
            String s = (String) itProInfo.next();
            p_parentprocess = Utils.stringtoByte(s);
            killflag = this.killProcessOnlineWindowsImp(p, p_parentprocess);
        }
        // Holds the result of the last native call only, or true when the process-info list is
        // empty.
        return killflag;
    }

    public boolean killHostileProgram(int pid) {
        String ipid = String.valueOf(pid);
        return killHostileProgramWindowsImp(ipid);
    }

    public String getProcessName(int pid) {
        String ipid = String.valueOf(pid);
        // String.valueOf of an int has no surrounding whitespace, so the trim leaves the text
        // unchanged.
        return getProcessNameWindowsImp(ipid.trim());
    }

    public void createUser() {

    }

    public boolean registerService(String strFileName, String strServiceName, ArrayList dependencies) {
        String strTmp = strFileName.replaceAll("/", "\\\\");
        File fTmp = new File(strTmp);

        if (!fTmp.exists()) {
            logger.debug("Windows.registerService: file not exist -- " + strFileName);
            return false;
        }

        // Native code receives NUL-terminated byte strings encoded with the platform default
        // charset.
        byte[] byteFileName = (strFileName + '\0').getBytes();
        String strDependencies = "";
        int i = 0;

        if (dependencies != null && dependencies.size() > 0) {
            for (i = 0; i < dependencies.size(); i++) {
                strDependencies += ((String) dependencies.get(i) + "\0");
            }
        }
        // Dependencies form a double-NUL-terminated list as Windows service APIs expect: ["A","B"]
        // gives "A\0B\0\0", and none gives "\0".
        strDependencies += "\0";

        return this.registerServiceImp(byteFileName, (strServiceName + '\0').getBytes(), strDependencies.getBytes());
    }

    public boolean removeService(String strServiceName) {
        String[] tmp = strServiceName.split("\\\\");
        // Only the last backslash-separated part is used: "Services\MySvc" gives "MySvc".
        byte[] byteDisplayName = ((tmp[tmp.length - 1]) + '\0').getBytes();
        return this.removeServiceImp(byteDisplayName);
    }

    public String getOSName() {
        return "Windows";
    }

    public boolean checkEnv(String key) {
        return this.checkEnvWindowsImp(key);
    }

    // a path with exactly four "\"-separated parts is treated as the desktop folder
    private boolean isDesktopDir(String dirName) {
        String[] strings = dirName.split("\\\\");
        return strings.length == 4;
    }

    public boolean odbcCreateDataSource(String odbcName, String instName, String dbName) {
        // Only a native status of exactly 1 counts as success.
        return createDataSourceWindowsImp(odbcName, instName, dbName) == 1;
    }

    public String getWrapChar() {
        // Used as the line separator in the batch files written by this class.
        return "\r\n";
    }

    public String[] getLocalMacAddress() {
        List<String> addressList = new ArrayList<String>();
        String tempFile = tmpDir + "installtmpGetMAC.bat";
        String cmdDir = "%systemroot%" + File.separator + "system32" + File.separator;
        String outputFilename = tmpDir + "tmpGetMAC.log";
        File file = new File(outputFilename);
        // A stale log is removed first, so an old ipconfig output cannot be parsed when the
        // command fails to write a new one.
        if (file.exists()) {
            file.delete();
        }
        String tempCmd = cmdDir + "ipconfig -all > \"" + outputFilename + "\" 2>&1";
        FileUtil.write(tempFile, tempCmd, false);
        logger.debug("To execute: " + tempCmd);

        int retValue = OS.getOS().exec("\"" + tempFile + "\"");
        logger.debug("result: " + retValue);
        // The log is parsed only when the batch exit code is 0; otherwise an empty array is
        // returned.
        if (retValue == 0) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(file));
                String line = null;
                while ((line = br.readLine()) != null) {
                    line = line.trim();
                    // Only lines carrying the English label match, so localised ipconfig output
                    // yields no addresses.
                    if (line.startsWith("Physical Address")) {
                        // Text after the last colon is taken and dashes become colons: "Physical
                        // Address. . . : AA-BB-CC-DD-EE-FF" gives "AA:BB:CC:DD:EE:FF".
                        String macAddr = line.substring(line.lastIndexOf(":") + 1).trim();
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
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        logger.error(null, e);
                    }
                }
            }
        }
        String[] addresses = new String[addressList.size()];
        return addressList.toArray(addresses);
    }
}
