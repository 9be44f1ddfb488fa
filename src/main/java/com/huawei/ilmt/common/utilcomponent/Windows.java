package com.huawei.ilmt.common.utilcomponent;

import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.iview.util.DebugTracer;

import java.awt.Font;
import java.io.File;
import java.io.UnsupportedEncodingException;

import javax.swing.UIManager;

/**
 * Windows implementation that delegates to native methods in osjni. Most wrappers are
 * synchronized, so one instance runs one such call at a time, and they log failures and return a
 * default instead of throwing.
 */
public class Windows extends OS {
    static {
        System.loadLibrary("osjni");
    }

    /**
     * Applies the system look and feel with plain 12-point fonts for labels and buttons. Failures
     * are only logged.
     */
    public void setGUI() {
        try {
            // Set System L&F
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

            // Reset font
            UIManager.put("Label.font", new Font("Default", Font.PLAIN, fontSize));
            UIManager.put("Button.font", new Font("Default", Font.PLAIN, fontSize));
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "Windows", "setGUI", e.toString());
        }
    }

    /**
     * Retrieves the size of the free space on the disk where the directory dir resides.
     *
     * @param dir directory
     * @return size of the free space on the disk where dir resides.
     */
    public synchronized long getFreeDiskSpace(String dir) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Windows", "getFreeDiskSpace", dir);
        long freeSpace = 0;
        try {
            // use the parent directory when the path is not a directory
            File pathFile = new File(dir);
            // For a file or a path that does not exist, the parent directory is measured instead.
            // 0 is returned on any failure.
            if (false == pathFile.isDirectory()) {
                dir = pathFile.getParent();
            }
            freeSpace = getFreeSpace(dir.getBytes());
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "Windows", "getFreeDiskSpace", ex.toString());
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Windows", "getFreeDiskSpace", "end getFreeDiskspace");
        return freeSpace;
    }

    /**
     * Retrieve the time zone offset of system.
     *
     * @return time zone offset
     */
    public native long getTimeZoneOffset();

    /**
     * Get total physical memory.
     *
     * @return total physical memory
     */
    public synchronized int getMemory() {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Windows", "getMemory", "enter function");

        int mem = 0;
        try {
            // Integer division by 1024, so 2,097,152 becomes 2048. 0 is returned if the native
            // call throws.
            mem = getMemoryWindowsImp() / Const_1K;
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "Windows", "getMemory", ex.toString());
        }
        return mem;
    }

    /**
     * get system's environment variable.
     *
     * @param envname value
     * @return environment variable
     */
    public synchronized String getEnv(String envname) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Windows", "getEnv", envname);

        String strEnvName = "";
        try {
            // "" is returned if the native call throws.
            strEnvName = getEnvWindowsImp(envname);
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "Windows", "getEnv", ex.toString());
        }
        return strEnvName;
    }

    /**
     * set system's environment variable.
     *
     * @param key   key
     * @param value value
     * @return result of the native call, -1 on failure
     */
    public synchronized int setEnv(String key, String value) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Windows", "setEnv", "key:" + key + ",value:" + value);
        byte[] b = stringtoByte(value);
        int result = -1;
        try {
            result = setEnvWindowsImp(key, b);
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "Windows", "setEnv", ex.toString());
        }
        return result;
    }

    /**
     * delete system's environment variable.
     *
     * @param key      key
     * @param appendix value
     * @param flag     flag
     * @return result of the native call, -1 on failure
     */
    public synchronized int deleteEnv(
        String key,
        String appendix,
        boolean flag) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Windows", "setEnv", "key:" + key + ",appendix:" + appendix + ",flag:" + flag);
        byte[] b = stringtoByte(appendix);
        int result = -1;
        try {
            result = deleteEnvWindowsImp(key, b, flag);
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "Windows", "deleteEnv", ex.toString());
        }
        return result;
    }

    /**
     * Immediately restart the system.
     */
    public synchronized void restartSystem() {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Windows", "restartSystem", "enter function");
        try {
            restartSystemWindowsImp();
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "Windows", "restartSystem", ex.toString());
        }
    }

    public boolean isUnix() {
        return false;
    }

    public String getPartitionName(String dir) {
        // The first character is lowercased and ":\" appended, so "C:\data" gives "c:\". An empty
        // dir throws StringIndexOutOfBoundsException.
        return String.valueOf(dir.charAt(0)).toLowerCase() + ':' + '\\';
    }

    /**
     * get issue version.
     *
     * @return version
     */
    public synchronized String getVersion() {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Windows", "getVersion", "enter function");
        // get professional information

        String s = null;
        String s1 = null;
        try {
            s =
                    getRegister("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion\\ProductName");
            s1 =
                    getRegister("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion\\CSDVersion");
        } catch(Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "Windows", "getVersion", ex.toString());
        }
        // The service pack string is appended after a space only when its registry value was read.
        if (null != s1) {
            s = s + ' ' + s1;
        }
        return s;
    }

    public synchronized int exec(String comm) {
        try {
            // Same encoding as the Solaris exec: GB2312 followed by a terminating zero byte.
            byte[] b1 = comm.getBytes("GB2312");

            byte[] b2 = new byte[b1.length + 1];
            System.arraycopy(b1, 0, b2, 0, b1.length);

            b2[b1.length] = (byte) 0;
            // 1 is returned when the native call throws, the same value as an encoding failure.
            int result = 1;
            try {
                result = execWindowsImp(b2);
            } catch (Exception ex) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "Windows", "exec", ex.toString());
            }
            return result;

        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "Windows", "exec", e.toString());
        }
        return FAILUR_SYMBOLS;
    }

    public String getRegister(String key) {
        byte[] tmp = getRegisterWindowsImp(key);
        if (null != tmp) {
            // The registry bytes are decoded with the platform default charset.
            return new String(tmp);
        } else {
            return null;
        }
    }

    public String getFileSeparatorString(String path) {
        if (null == path) {
            return "";
        }
        if (0 == path.length()) {
            return "";
        }
        StringBuffer sb = new StringBuffer(path);
        int sbLen = sb.length();
        for (int i = 0; i < sbLen; i++) {
            if ('/' == sb.charAt(i)) {
                sb.setCharAt(i, '\\');
            }
        }
        return sb.toString();
    }

    public String getOSName() {
        return "Windows";
    }


    private native long getFreeSpace(byte[] dir);

    private native String getEnvWindowsImp(String envName);

    private native int setEnvWindowsImp(String key, byte[] value);

    private native int deleteEnvWindowsImp(String key, byte[] appendix, boolean flag);

    private native void restartSystemWindowsImp();

    private native int execWindowsImp(byte[] comm);

    private native byte[] getRegisterWindowsImp(String key);

    private native int getMemoryWindowsImp();
    
    public long makeCRC32(byte[] buffer, int offset){
        long iCRC = 0;
        try{
            iCRC = makeCRC32WindowsImp(buffer, offset);
        }catch(Exception ex){
            DebugTracer.trace(DebugTracer.EXCEPTION, "Windows", "makeCRC32", ex.toString());
        }
        return iCRC;
    }
    
    private native long makeCRC32WindowsImp(byte[] buffer, int offset);
    
    public native void monitorZoneChange();

    private native int[] getWindowProcessIdArrayImpl(String className, String enTitleName, byte[] title);

    private native int[] getServiceProcessIdArrayImpl(byte[] name);

    private native boolean killProcessImpl(int id);

    private native boolean killProcessTreeImpl(int id);

    /**
     * Windows 98 uses the default charset and every other system uses GB2312. Two zero bytes are
     * appended, so "abc" becomes 5 bytes.
     */
    private byte[] stringToByte(String text) {
        byte[] b1 = null;
        byte[] b2 = null;
        try {
            String strOsName = System.getProperty("os.name");
            if ("Windows 98".equalsIgnoreCase(strOsName)) {
                b1 = text.getBytes();
            } else {
                b1 = text.getBytes("GB2312");
            }
        } catch (UnsupportedEncodingException e) {
        	DebugTracer.trace(e);
        }
        int iB1Length = b1.length;
        b2 = new byte[iB1Length + 2];
        System.arraycopy(b1, 0, b2, 0, iB1Length);
        b2[b1.length] = (byte) 0;
        b2[b1.length + 1] = (byte) 0;
        return b2;
    }

    /**
     * Get processes ID array of window by the window class name
     * and the window title name, math spec

     * @param strClassName window class name
     * @param strEnTitleName window title name, which exists in the
     * .exe, that's the non-local language
     * @param strZhTitleName window title name, which exists in the language
     * for the system
     * @return processes ID array
     */
    public synchronized int[] getWindowProcessIDArray(String strClassName,
                                                      String strEnTitleName, String strZhTitleName) {
        // All three names must be non-null and non-empty, otherwise null is returned without a
        // native call. Only the localized title is passed as encoded bytes.
        if ((null == strClassName) ||
            (null == strEnTitleName)) {
            return null;
        }
        if (null == strZhTitleName) {
            return null;
        } else if ((0 == strClassName.length()) ||
            (0 == strEnTitleName.length()) ||
            (0 == strZhTitleName.length())) {
            return null;
        }

        return getWindowProcessIdArrayImpl(strClassName, strEnTitleName, stringToByte(strZhTitleName));
    }

    /**
     * Get processes ID array of service by the .exe file name,
     * math specially-services

     * @param strFileName processes ID array
     * @return processes ID array
     */
    public synchronized int[] getServiceProcessIDArray(String strFileName) {
        // Null or empty names return null without calling native code.
        if (null == strFileName) {
            return null;
        } else if (0 == strFileName.length()) {
            return null;
        }

        return getServiceProcessIdArrayImpl(stringToByte(strFileName));
    }

    /**
     * Terminate the processes which's id is iProcessID

     * @param iProcessID processes ID
     * @return ture or fail
     */
    public synchronized boolean killProcess(int iProcessID) {
        // Ids of 0 or below are rejected without calling native code.
        if (iProcessID <= 0) {
            return false;
        }
        return killProcessImpl(iProcessID);
    }

    /**
     * Terminate the processes tree which's root id is iPsRootID
     *
     * @param iPsRootID root node id of processes tree
     * @return ture or fail
     */
    public synchronized boolean killProcessTree(int iPsRootID) {

        // Root ids of 0 or below are rejected without calling native code.
        if (iPsRootID <= 0) {
            return false;
        }
        return killProcessTreeImpl(iPsRootID);
    }

    private static final int Const_1K = 1024;
    private static final int fontSize = 12;
    private static final int FAILUR_SYMBOLS = 1;
    
    public native byte[] trcMsgSplit(byte[] trcMsgPackage);
}
