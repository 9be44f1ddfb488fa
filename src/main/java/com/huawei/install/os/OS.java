package com.huawei.install.os;

import com.huawei.install.InstallLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;

/**
 * <p>Title: OS.java</p>
 * <p>Description: base of the operating system classes (Windows, Windows98, Solaris, Linux).
 * getOS() returns the one for the running platform; the subclasses implement the abstract
 * methods with their native libraries.
 * <p>
 */
public abstract class OS {
    /** Folder of the shell commands (chmod, cp, rm, chown, echo) on Unix platforms. */
    public static final String CMDPath = "/bin";

    /** Name of the lock file that marks a running installer. */
    private static final String LOCK_FILE_NAME = "InstallDisk.lock";

    /** Name of the lock folder under the system temporary directory. */
    private static final String LOCK_FOLDER_NAME = "InstallDiskLock";

    /** The single instance. */
    private static OS os;

    /** File and lock held while this installer runs. */
    private static RandomAccessFile lockFile;

    private static FileLock lock;

    /**
     * @see InstallLogger
     */
    protected InstallLogger logger = InstallLogger.getInstallLogger(getClass());

    /** System temporary directory, always ending with the file separator. */
    protected String tmpDir = getTempDir();

    /** Disk manager named in etc/config/DiskManager.xml. */
    protected DiskManager diskMgr;

    /**
     * Returns the instance for the running platform, created on first call: Windows 95/98/Me
     * give Windows98, other Windows versions Windows, Linux gives Linux and every other system
     * Solaris.
     *
     * @return the current OS
     */
    public static synchronized OS getOS() {
        if (os == null) {
            String osName = System.getProperty("os.name");
            if (osName.startsWith("Windows")) {
                if (osName.indexOf("95") != -1 || osName.indexOf("98") != -1 || osName.indexOf("Me") != -1) {
                    os = new Windows98();
                } else {
                    os = new Windows();
                }
            } else if (osName.startsWith("Linux")) {
                os = new Linux();
            } else {
                os = new Solaris();
            }
            // The disk manager runs df through getOS(), so it is made once the instance is set.
            if (os.isUnix() || os.isLinux()) {
                os.diskMgr = DiskManager.getInstance();
            }
        }
        return os;
    }

    private static String getTempDir() {
        String dir = System.getProperty("java.io.tmpdir");
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        return dir;
    }

    /**
     * Folder of the installer lock file: InstallDiskLock under the system temporary directory,
     * or the temporary directory itself when that folder cannot be created.
     *
     * @return the lock folder
     */
    public static String getInstallDiskLockTempPath() {
        String sysDir = System.getProperty("java.io.tmpdir");
        File folder = new File(sysDir, LOCK_FOLDER_NAME);
        if (folder.isDirectory() || folder.mkdirs()) {
            return folder.getPath();
        }
        return sysDir;
    }

    /**
     * Checks whether another installer or uninstaller holds the lock file; if none does, this one
     * takes it and holds it until releaseLock.
     *
     * @return true when another instance is running
     */
    public synchronized boolean isAnotherInstanceRunning() {
        if (lock != null) {
            return false;
        }
        try {
            lockFile = new RandomAccessFile(new File(getInstallDiskLockTempPath(), LOCK_FILE_NAME), "rw");
            FileChannel channel = lockFile.getChannel();
            lock = channel.tryLock();
            if (lock == null) {
                lockFile.close();
                lockFile = null;
                return true;
            }
        } catch (IOException e) {
            logger.error("Cannot lock " + LOCK_FILE_NAME, e);
        }
        return false;
    }

    /**
     * Releases the lock taken by isAnotherInstanceRunning.
     */
    public static synchronized void releaseLock() {
        try {
            if (lock != null) {
                lock.release();
            }
            if (lockFile != null) {
                lockFile.close();
            }
        } catch (IOException e) {
            InstallLogger.getInstallLogger(OS.class).debug(e);
        }
        lock = null;
        lockFile = null;
    }

    /**
     * Name of the file that takes the output of a script run by execAfterCD.
     *
     * @return path in the temporary directory
     */
    protected String getExecAfterCDTmpFileName() {
        return tmpDir + "InstallTmpCmdOutput.log";
    }

    /**
     * Writes the output of a script run by execAfterCD to the log, line by line.
     *
     * @param fileName the output file
     */
    protected void printExecLog(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line = null;
            while ((line = reader.readLine()) != null) {
                logger.info(line);
            }
        } catch (IOException e) {
            logger.debug(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    logger.debug(e);
                }
            }
        }
    }

    /**
     * Deletes the output file of execAfterCD.
     */
    protected void deleteExecAfterCDTmpFiles() {
        File file = new File(getExecAfterCDTmpFileName());
        if (file.exists() && !file.delete()) {
            logger.debug("Fail to delete " + file.getPath());
        }
    }

    public boolean isWindows() {
        return !isUnix() && !isLinux();
    }

    public boolean isWindows98() {
        return false;
    }

    /**
     * Creates an ODBC data source; only Windows has one.
     */
    public void createDataSource(String odbcName, String instName, String dbName) {
    }

    /**
     * Changes the mode of a file; only the Unix platforms do.
     */
    public void chmodOfFile(String fileName, String mode) {
    }

    public abstract boolean isUnix();

    public abstract boolean isLinux();

    public abstract String getOSName();

    public abstract String getVersion();

    public abstract String getWrapChar();

    public abstract String getFileSeparatorString(String path);

    public abstract int exec(String cmd);

    public abstract int execAfterCD(String cmd);

    public abstract int execPing(String cmd);

    public abstract String getRegister(String key);

    public abstract boolean addRegister(String key, String value);

    public abstract void deleteRegister(String key);

    public abstract String getEnv(String key);

    public abstract int setEnv(String key, String value);

    public abstract int deleteEnv(String key, String value, boolean flag);

    public abstract boolean checkEnv(String key);

    public abstract String getPartitionName(String dir);

    public abstract long getFreeDiskSpace(String path);

    public abstract int getMemory();

    public abstract boolean isAdminUserLogin();

    public abstract boolean killHostileProgram(int pid);

    public abstract String getProcessName(int pid);

    public abstract boolean checkProcessOnline(String processName);

    public abstract boolean killProcessOnline(String processName);

    public abstract boolean checkWindowOnline(String classname, String zhTitle, String enTitle);

    public abstract boolean killWindowOnline(String classname, String zhTitle, String enTitle);

    public abstract void createShortCut(String pkgName, String exePath, String exeCmd, String folder,
            String iconName, String flagOnDesk, String menuName);

    public abstract void clearShortCut(String pkgName);

    public abstract boolean odbcCreateDataSource(String odbcName, String serverName, String dbName);

    public abstract void createUser();

    public abstract boolean registerService(String fileName, String serviceName, ArrayList dependencies);

    public abstract boolean removeService(String serviceName);

    public abstract void restartSystem();

    public abstract String getMaskedInput(String prompt);

    /**
     * Sets the look and feel of the platform's windows.
     */
    public abstract void setGUI();

    public abstract String[] getLocalMacAddress();
}
