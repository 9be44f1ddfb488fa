/*
 * Collects the constants shared by the telnet code (message modes, command and message type codes,
 * line terminators, lengths and resource paths) and three static helpers. createHandler hands out
 * successive short values from one counter guarded by the class lock. getString reads localized
 * text from the TelnetRes bundle and falls back to the key. getFreeDiskSpace checks that a path
 * has at least 10 MB free and warns the user in a dialog when it does not.
 */
package com.huawei.ilmt.common.telnet.util;

import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.io.File;
import java.util.ResourceBundle;

public class TelnetConstant {
   

    public static final String TELNET_HELPID = "iLMT.Common.Telnet";


    /**
     * Loaded once when the class initializes; the default locale decides whether TelnetRes_zh_CN
     * or the base TelnetRes supplies the text.
     */
    private static ResourceBundle res =
            ResourceBundle.getBundle("com.huawei.ilmt.common.telnet.util.TelnetRes");


    //磁盘空间最小值10M
    private static final long LEAST_FREE_DISK_10M = 1024 * 1024 * 10;
    
    
    /**
     * 消息模式1
     */
    public static final int TELNET_MESSAGE_MODE1 = 0;
    
    
    /**
     * 消息模式2
     */
    public static final int TELNET_MESSAGE_MODE2 = 1;
    

    public static final int TELNET_COMMAND_ID = 545;


    /**
     * Platform line separator, read once at class load, so it can differ from the fixed CR and LF
     * characters below.
     */
    public static final String lineSeparator = System.getProperty("line.separator");


    public static final String lineSeparatorZero = "\r" + "\0";


    public static final char CR = '\r'; // Carriage return

    public static final char LF = '\n'; // Linefeed

    public static final int CYCLE_VALUE = 100000;


    public static final int MAX_BYTE_LEN = 499;


    public static final int SLEEP_VALUE = 200;

    public static final int SYN_RESPREPORT_LEN = 54;

    public static final int ASYN_RESPREPORT_LEN = 50;


    /**
     * Shared counter behind createHandler; starting at -1 makes the first value returned 0.
     */
    private static short handler = -1;

    public static final String RES_PATH = File.separator + "telnet" + File.separator + "telnet";

    public static final String TELNETTRACE_PATH = File.separator + "telnet" + File.separator + "telnet";

    public static final short REQ_CMDCODE = 0x0030;

    public static final short RESP_SYN__CMDCODE = 0x0031;

    public static final short RESP_ASYN__CMDCODE = 0x0032;
    
    public static final short PURE_TELNET_MSG = 0x0000;
	
	public static final short CONNECT_TELNET_MSG = 0x0100;

	public static final short DISCONNECT_TELNET_MSG = 0x0101;
	
	public static final short HANDSHAKE_TELNET_MSG = 0x0102;

	/**
	 * Has the same value, 0x0103, as NE_BACK_MSG_TYPE, so a received code alone does not tell
	 * these two apart.
	 */
	public static final short CONNECT_TELNET_MSG_USER = 0x0103;

	public static final short NE_BACK_MSG_TYPE = 0x0103;
	
	public static final short DISCONNECT_RESP_MSG_TYPE = 0x0104;

    public static final int SYN_CMDCODE = 0x0000;

    public static final int ASYN_REG_CMDCODE = 0x0001;

    public static final int ASYN_UNREG_CMDCODE = 0x0003;

    /**
     * 0x270F is 9999 in decimal.
     */
    public static final int REQUIRE_USER_NAME_RETURNCODE = 0x270F;


    /**
     * Increments the shared counter and returns the new value while holding the class lock, so
     * concurrent callers cannot interleave the increment and the read; successive calls return 0,
     * 1, 2 and so on.
     */
    public static synchronized short createHandler() {
        handler++;
        if (TelnetConstant.CYCLE_VALUE == handler) {
            handler = -1;
        }

        return handler;
    }


    /**
     * Returns the bundle text for the trimmed key. If the lookup throws for any reason, such as a
     * missing key, it logs the error and returns the key as given, untrimmed.
     */
    public static final String getString(String key) {
        String value = "";
        try {
            value = res.getString(key.trim());
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtAlarmConstant",
                    "getString(String key)", new StringBuffer().append(" getString ERROR!")
                            .append(e.toString()).toString());
            return key;
        }
        return value;
    }


    /**
     * Returns true when the free space under pathName is at least 10 MB. Below that it logs, shows
     * the localized warning over the main frame and returns false; for example 5 MB free gives
     * false, and exactly 10 MB gives true.
     */
    public static boolean getFreeDiskSpace(String pathName) {
        // Starting just above the limit means a failed OS query counts as enough space, so the
        // method then returns true.
        long lDiskFreeSpc = LEAST_FREE_DISK_10M + 1;
        try {
            lDiskFreeSpc = OS.getOS().getFreeDiskSpace(pathName);
        } catch (Exception ex) {
            DebugTracer.trace(ex);
        }

        // 磁盘空间不足最小的空间
        if (lDiskFreeSpc < LEAST_FREE_DISK_10M) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "TelnetConstant",
                    "getFreeDiskSpace(String pathName)", "disk space is lower than 10M");
            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),res.getString("LowSpaceToSaveResult10M"));
            return false;
        } else {
            return true;
        }
    }

}
