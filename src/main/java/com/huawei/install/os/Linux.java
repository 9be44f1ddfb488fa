/*
 * Supplies the Linux behaviour of the OS abstraction. Process, window, free-space and user checks
 * go to native methods in the installdiskLinux library, loaded when the class is initialised.
 * Shell commands run through exec, which appends a line writing the exit status ($?) into a
 * temporary file under /var/tmp and then reads that file back as the result. getEnv, getMemory and
 * getLocalMacAddress build on exec by redirecting command output to files and parsing them.
 * createShortCut writes KDE .desktop entries and adjusts their permissions and ownership through
 * exec.
 */
package com.huawei.install.os;

import com.huawei.install.InstallDisk;
import com.huawei.install.util.FileUtil;
import com.huawei.install.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**  
 * <p>Title: Linux.java</p>  
 * <p>Description:Linux类，这是OS的Linux子类，在其中实现了OS的一些抽象方法 
 * <p>  
 */
public class Linux extends Solaris {
    
    
    private static final String WRAP_CHAR="\n";
    
    
    /**
     * 装载当前操作系统磁盘操作库.
     *
     */
    static {
        // Runs once when the class loads; if the library cannot be found, UnsatisfiedLinkError is
        // thrown and no native method below can be used.
        System.loadLibrary("installdiskLinux");
    }

    /**
     * 检查Linux环境下某个进程是否在线.
     * @param processName 进程名
     * @return 如果给进程在线，返回truue，否则返回false.
     * @throws JNIException 调用本地方法时可能引发该异常
     */
    private native boolean checkProcessOnlineLinuxImp(String processName)
        throws JNIException;

    /**
     * 关闭Linux环境的某个进程.
     * @param processName 进程名
     * @return 关闭成功返回true，否则返回false.
     * @throws JNIException 调用本地方法时可能引发该异常
     */
    private native boolean killProcessOnlineLinuxImp(String processName)
       throws JNIException;

    /**
     * 该方法用于检测Linux环境下的窗口是否在线.
     * @param classname
     *             窗口的classname
     * @param title
     *             窗口的中文title
     * @param enTitle
     *             窗口的英文title
     * @return 如果给窗口又在线的就返回true否则返回false.
     * @throws JNIException 调用本地方法时可能引发该异常
     */
    private native boolean checkWindowOnlineLinuxImp(String classname
                                                , byte[] title, String enTitle)
        throws JNIException;

    /**
     * 关闭某个窗口.
     * @param classname
     *             窗口的classname
     * @param title
     *             窗口的中文title
     * @param enTitle
     *             窗口的英文title
     * @return 若关闭成功返回true,否则返回false.
     * @throws JNIException 调用本地方法时可能引发该异常
     */
    private native boolean killWindowOnlineLinuxImp(String classname
                                            , byte[] title, String enTitle)
        throws JNIException;

    /**
     * 执行某个命令的本地方法.
     * @param cmd 命令行
     * @return 操作成功与否标识
     * @throws JNIException 调用本地方法时可能引发该异常
     */
    private native int execLinuxImp(byte[] cmd) throws JNIException;

    /**
     * 返回磁盘分区或路径的剩余磁盘空间大小本地方法.
     * @param partition 分区名
     * @return 分区中剩余磁盘空间大小
     * @throws JNIException 调用本地方法时可能引发该异常
     */
    private native long getFreeDiskSpaceLinuxImp(String partition)
        throws JNIException;

    /**
     * 获取当前登陆用户标识信息的本地方法.
     *
     * @return 当前登陆用户的标识信息
     * @throws JNIException 调用本地方法时可能引发该异常
     */
    private native String isAdminUserLinuxImp() throws JNIException;

    /**
     * 返回当前操作系统名称，如solaris.
     *
     * @return 当前的操作系统名称比如linux或solaris
     */
    public String getOSName() {
        return "Linux";
    }

    /**
     * 是否是Linux平台.
     *
     * @return 当前确实为Linux
     */
    public boolean isLinux() {
        return true;
    }

    /**
     * 是否是Unix平台.
     *
     * @return 当前不是Unix平台返回false
     */
    public boolean isUnix() {
        // Returns false, so code that tests isUnix, such as the df choice in DefaultDiskManager,
        // takes its non-Unix branch on Linux.
        return false;
    }

    /**
     * 判断是否为admin用户登陆.
     *
     * @return 用户标识中包含root时返回true，否则返回false
     */
    public boolean isAdminUserLogin() {
        // Counts root anywhere in the string returned by the native call, not only an exact user
        // name.
        String strID = isAdminUserLinuxImp();
        if(strID.indexOf("root")!=-1)
            return true;
        else
            return false;
    }

    /**
     * 在shell中执行对应的命令.
     *
     * @param cmd 命令行
     * @return 执行成功与否标识
     */
    public int exec(String cmd) {
        // The value returned by execImp is dropped. The result comes from the status file, so it
        // is the exit status of the last command in cmd when cmd holds several lines.
        execImp(cmd);
        return getExecResult();
    }

    /**
     * 命令执行的内部实现.
     * @param cmd 命令行
     * @return 执行成功与否标识
     */
    private int execImp(String cmd) {
        // The command is followed by a wrap character and "/bin/echo $? >" with a temporary file,
        // which records the status of the last command. For example, "ls /x" runs as "ls /x", then
        // the echo line.
        String tmpfile = getEchoFile();
        // Without a status file no echo line can be added, so the command is not run.
        if (tmpfile == null) {
            return 1;
        }
        StringBuffer echoStr = new StringBuffer().append(OS.getOS().getWrapChar());
        echoStr.append("/bin/echo $? >").append(tmpfile);
        cmd = new StringBuffer(cmd).append(echoStr).toString();
        try{
            // Encoded in GB2312 with a 0 byte appended, so the native side receives a
            // NUL-terminated byte string. If encoding or the native call throws, 1 is returned
            // after logging.
            byte[] b1 = cmd.getBytes("GB2312");
            byte[] b2 = new byte[b1.length +1];
            for(int i=0; i<b1.length;i++){
                b2[i]=b1[i];
            }
            b2[b1.length] = 0;
            return execLinuxImp(b2);
        }catch(Exception e){
            logger.debug(e);
        }
        return 1;
    }

    /**
     * Path of the status file that every exec on this instance reuses.
     */
    private String echoFile = null;

    /**
     * Synchronized so that concurrent first calls create only one file. The file gets a random
     * name in /var/tmp and is removed at JVM exit. If creation fails, the field stays null and the
     * next call tries again.
     */
    private synchronized String getEchoFile() {
        if (echoFile == null) {
            try {
                File f = File.createTempFile("echo_info", ".txt", new File("/var/tmp"));
                f.deleteOnExit();
                echoFile = f.getAbsolutePath();
            } catch (IOException e) {
                logger.debug(e);
            }
        }
        return echoFile;
    }

    /**
     * 获取执行结果的实际代码.
     *
     * @return 执行成功与否标识
     */
    private int getExecResult() {
        // Reads the first non-blank line of the status file and parses it, so a file holding 2
        // gives 2. An empty or all-blank file, an unreadable file or a non-integer line all give
        // 0.
        BufferedReader inPro = null;
        String tmpfile = getEchoFile();
        String line = "";
        try {
            inPro = new BufferedReader(new FileReader(tmpfile));
            while( (line=inPro.readLine()) != null){
                if("".equals(line.trim()))
                    continue;
                else
                    break;
            }
            if (line == null) {
                return 0;
            }
            return Integer.parseInt(line);
        } catch (Exception e) {
           logger.debug(e);
        }finally{
            if (inPro != null) {
                try {
                    inPro.close();
                } catch (IOException e1) {
                   logger.debug(e1);
                }
            }
        }
        return 0;

    }
    /**
     * ping已有函数.
     * @param cmd 命令行
     * @return 执行成功与否标识
     */
    public int execPing(String cmd){
    	
    	// Both the empty string and null return 1 without running anything; null reaches the
    	// second test because "".equals(null) is false.
    	if("".equals(cmd)||cmd==null){
    		return 1;
    	}
    	   	
    		// 将目标地址作为单个shell参数传入
    		String tmpCmd = new StringBuffer("/bin/ping -c1 ").append("'")
    				.append(cmd.replace("'", "'\\''")).append("'").toString();
         // -c1 sends a single echo request. The target is single-quoted with embedded quotes
         // escaped so it stays one argument, and the result is ping's exit status read back
         // through exec.
         return exec(tmpCmd);
    	
    }

    /**
     * 若命令exec不能执行，判断命令是否已经在执行
     *
     * @param classname 窗口的classname
     * @param zhTitle 窗口的中文title
     * @param enTitle 窗口的英文title
     * @return 返回值为1表示已经执行否则未执行
     */
    public int statWindowOnline(String classname,String zhTitle,
        String enTitle) {
        // Returns 0 for every argument on this platform.
        return 0;
    }

    /**
     * 创建桌面快捷方式，和开始菜单组.
     *
     * @param pkgName 执行者名称
     * @param exePath 执行者所在路径
     * @param exeCmd 执行者全命令
     * @param folder 放置菜单内容的应用程序组名称，可包括分级，如｛“Sybase/Power Designer"｝
     * @param iconName 对应exe的图标文件的文件名，没有后缀名
     * @param flagOnDesk 是否在桌面创建快捷方式，ture表示是，false表示否
     * @param menuName 开始菜单中快捷方式的显示名称
     */
    public void createShortCut(String pkgName,String exePath,String exeCmd
                              ,String folder,String iconName,String flagOnDesk
                              ,String menuName) {


        // Produces one KDE entry in the start menu and, on request, a copy on the desktop. For
        // menuName Client and folder App/Tools, the paths are
        // <home>/.kde/share/applnk/App/Tools/Client.desktop and <home>/Desktop/Client.desktop.
        // userHomeDir, userName and groupName are inherited fields.
        final InstallDisk iDISK = InstallDisk.getInstance();
        String installDir = iDISK.getInstallDir();


        StringBuffer desktopFile = new StringBuffer(userHomeDir);
        desktopFile.append("/Desktop/");
        desktopFile.append(menuName).append(".desktop");


        StringBuffer startMenu = new StringBuffer(userHomeDir);
        startMenu.append("/.kde/share/applnk/");
        startMenu.append(folder).append("/").append(menuName).append(".desktop");

        StringBuffer desktopContent = new StringBuffer();
        desktopContent.append("# KDE Config File"); desktopContent.append("\n");
        desktopContent.append("[KDE Desktop Entry]"); desktopContent.append("\n");
        desktopContent.append("Name=").append(menuName).append("\n");
        desktopContent.append("Icon=").append(iconName + ".m.pm").append("\n");
        desktopContent.append("Comment=").append(menuName).append("\n");
        // The command is joined to the install directory from InstallDisk: installDir /opt/app
        // with exeCmd bin/start gives Exec=/opt/app/bin/start.
        desktopContent.append("Exec=").append(installDir).append("/").append(exeCmd).append("\n");
        desktopContent.append("Type=Application"); desktopContent.append("\n");
        desktopContent.append("Terminal=0"); desktopContent.append("\n");

        File startMenuFile = new File(startMenu.toString());
        File deskFile = new File(desktopFile.toString());
        // mkdirs creates the whole nested folder chain under applnk. A failure is only logged, and
        // the write below still runs.
        if (!startMenuFile.exists() &&!startMenuFile.getParentFile().mkdirs()) {
            logger.debug("Fail to create \".kde/share/applnk/\" in"
                        + userHomeDir);
        }
        // Desktop is a single level, so mkdir is enough when the home directory exists.
        if (!deskFile.exists() &&!deskFile.getParentFile().mkdir()) {
            logger.debug("Fail to create \"Desktop/\" in" + userHomeDir);
        }
        FileUtil.write(startMenu.toString(), desktopContent.toString(), false);
        String cmd = null;
        // chmod, and chown when user and home are known, are joined with newlines into one script
        // so a single exec runs both. chown -R covers the whole home directory.
        cmd = new StringBuffer("/bin/chmod +x -R ").append(startMenu.toString()).append("\n").toString();
        // 增加用户组权限给相应文件，防止该文件的权限是root
        if(userName != null && !"".equals(userName) && userHomeDir != null && !"".equals(userHomeDir)) {
            StringBuffer cmdb = new StringBuffer();
            cmdb.append("/bin/chown -R ");
            cmdb.append(userName);
            cmdb.append(":");
            cmdb.append(groupName);
            cmdb.append(" ");
            cmdb.append(userHomeDir);
            cmdb.append("\n");
            cmd = cmd + cmdb.toString();
        } else {
            logger.debug("The userName or userHomeDir is not defined");
        }
        OS.getOS().exec(cmd);
        
        // The desktop copy is made after chmod and chown ran, so those commands do not apply to
        // it.
        if ("true".equalsIgnoreCase(flagOnDesk)){
            try{
                FileUtil.copyWithoutCount(startMenu.toString(), desktopFile.toString());
            } catch(IOException e){
                logger.debug(e);
            }
        }
        
    }

    /**
     * 得到当前OS的环境变量.
     *
     * @param key 变量的key
     * @return 根据key值得到环境变量的value
     */
    public String getEnv(String key) {
        // Dumps the shell variables with set into a fresh /var/tmp file and reads its NAME=value
        // lines through Properties.load. It returns the value for key, or null when the key is
        // absent or any step throws. The file is deleted in finally either way.
        Properties p = new Properties();
        FileInputStream fis = null;
        File tmpfile = null;
        try {
            tmpfile = File.createTempFile("temp_info", ".txt", new File("/var/tmp"));
            exec(new StringBuffer("set > ").append(tmpfile.getAbsolutePath()).toString());
            fis = new FileInputStream(tmpfile);
            p.load(fis);
            return p.getProperty(key);
        } catch (Exception e) {
            return null;
        }finally{
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e1) {
                    logger.debug(e1);
                }
            }
            if (tmpfile != null) {
                tmpfile.delete();
            }
        }

    }

    /**
     * 获得当前平台的内存容量.
     *
     * @return 操作系统的内存容量
     */
    public int getMemory() {
        // The second line of "free -m" is the memory row. The first number after its colon is
        // taken as the total in MB; for example, "Mem:  7982  3120" gives 7982. Any failure
        // gives -1.
        BufferedReader inPro = null;
        File tmpfile = null;
        try {
            tmpfile = File.createTempFile("memory", ".txt", new File("/var/tmp"));
            exec("/usr/bin/free -m > " + tmpfile.getAbsolutePath());
            inPro = new BufferedReader(new FileReader(tmpfile));
            String lines = null;
            String preLine = null;
            int iTmp = 0;
            while((lines=inPro.readLine())!=null){
                iTmp=iTmp+1;
                preLine = lines;
                // Stops after the second line. With fewer lines, preLine is the last line read;
                // with no output it stays null, so the split throws and -1 is returned.
                if(2==iTmp){
                    break;
                }
            }
            String[] s = preLine.split(":");
            int iMemory = 0;
            // Splitting on single spaces leaves empty strings between runs of spaces; these are
            // skipped and the first number is parsed. If no number is found, the result stays 0.
            String[] s1 = s[1].split(" ");
            for(int j=0; j<s1.length;j++){
                if ( "".equals(s1[j]) ) {
                    continue;
                } else {
                    iMemory=Integer.parseInt(s1[j]);
                    break;
                }
            }
            return iMemory;
        } catch (Exception e) {
            logger.debug(e);
            return -1;
        } finally{
            if (inPro != null) {
                try {
                    inPro.close();
                } catch (IOException e1) {
                    logger.debug(e1);
                }
            }
            if (tmpfile != null) {
                tmpfile.delete();
            }
        }
    }

    /**
     * 返回磁盘分区或路径的剩余磁盘空间大小.
     * @param path 分区名或路径
     * @return 分区中的剩余磁盘空间大小
     */
    public long getFreeDiskSpace(String path) {
        // Has no exception handling, so a JNIException from the native side reaches the caller,
        // unlike DefaultDiskManager, which turns failures into -1.
        return getFreeDiskSpaceLinuxImp(path);
    }

    /**
     * 该方法用于检测Linux环境下的窗口是否在线.
     * @param classname
     *             窗口的classname
     * @param zhTitle
     *             窗口的中文title
     * @param enTitle
     *             窗口的英文title
     * @return 如果给窗口又在线的就返回true否则返回false.
     */
    public boolean checkWindowOnline(String classname, String zhTitle,
        String enTitle) {
       // The Chinese title goes to native code as bytes from Utils.stringtoByte, while the English
       // title is passed as a String.
       byte[] b = Utils.stringtoByte(zhTitle);
       return checkWindowOnlineLinuxImp(classname, b, enTitle);
    }
    
    /**
     * 关闭某个窗口.
     * @param classname
     *             窗口的classname
     * @param zhTitle
     *             窗口的中文title
     * @param enTitle
     *             窗口的英文title
     * @return 若关闭成功返回true,否则返回false.
     */
    public boolean killWindowOnline(String classname, String zhTitle,
        String enTitle) {
       byte[] b = Utils.stringtoByte(zhTitle);
       return killWindowOnlineLinuxImp(classname, b, enTitle);
    }

    /**
     * 判断指定的进程是否存在.
     * @param processname 进程名
     * @return 如果给进程在线，返回true，否则返回false.
     */
    public boolean checkProcessOnline(String processname) {
        return checkProcessOnlineLinuxImp(processname);
    }
    
    /**
     * 关闭某个进程.
     * @param processname 进程名
     * @return 关闭成功返回true，否则返回false.
     */
    public boolean killProcessOnline(String processname) {
        return killProcessOnlineLinuxImp(processname);
    }

    /**
     * 获取本地mac地址.
     * 用命令/sbin/ifconfig -a>temp.log 来获取本机MAC地址.
     * @return String[] 返回本地所有网络接口的地址
     */
    public String[] getLocalMacAddress() {

        List addressList = new ArrayList();

        // tmpDir is used as a prefix with no separator added, so it must end with one for the file
        // to land inside that directory.
        String outputFilename = new StringBuffer().append(tmpDir)
                                        .append("installtmpGetMAC.log").toString();
        File outputFile = new File(outputFilename.toString());

        // A stale file is removed so output from an earlier run is never parsed.
        if (outputFile.exists()) {
            outputFile.delete();
        }

        StringBuffer cmdString = new StringBuffer("/sbin/ifconfig -a > \"");
        cmdString.append(outputFilename);
        cmdString.append("\" 2>&1 ");

        int retValue = OS.getOS().exec(cmdString.toString());

        // Output is parsed only when ifconfig exits with status 0; otherwise the result is empty.
        if (retValue == 0) {
            BufferedReader bReader = null;

            try {
                bReader = new BufferedReader(new FileReader(outputFile));
                String line = null;
                while ((line = bReader.readLine()) != null) {
                    line = line.trim();
                    // In a line such as eth0 Link encap:Ethernet HWaddr X, the token after HWaddr
                    // is taken, and an HWaddr with nothing after it is skipped. Each occurrence
                    // adds an entry, so duplicates are kept.
                    if (line.indexOf("HWaddr") != -1) {
                        String[] parts = line.split("\\s+");
                        for (int i = 0; i < parts.length; i++) {
                            if (parts[i].equals("HWaddr") && i != parts.length - 1) {
                                String macAddr = parts[i + 1];
                                addressList.add(macAddr);
                                logger.debug("Get mac address: " + macAddr);
                            }
                        }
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

        // Returns an empty array, not null, when nothing was found or the command failed.
        String[] addresses = new String[addressList.size()];
        return (String[]) addressList.toArray(addresses);
    }
}
