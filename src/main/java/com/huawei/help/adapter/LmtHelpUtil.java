/*
 * Shared constants and static helpers for the help server and its clients: property names, command
 * words, a salt prefix that frames every datagram, and a status file per port under
 * ./lib/filelock/onlinehelp/ through which a starting server reports its start time or an error.
 * It also holds two file locks, an exclusive start lock and a shared read lock, each kept by
 * leaving its RandomAccessFile open in a static field until the matching remove method closes it.
 * LmtHelpProcess sets the main frame for standalone servers.
 */
package com.huawei.help.adapter;

import com.huawei.help.common.DebugTools;
import com.huawei.iview.framework.lookandfeel.UIStyleManager;
import com.huawei.iview.util.CommonUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.channels.FileLock;

import javax.swing.JFrame;

class LmtHelpUtil {

    private static final LmtHelpUtil instance = new LmtHelpUtil();

    /**
     * Handshake watchdog period in milliseconds.
     */
    static final int PAUSE_TIME = 3000;

    /**
     * Watchdog ticks without a handshake tolerated before the server exits.
     */
    static final int MAX_HANDSHAKE_NUM = 3;

    static final int DEFAULT_PORT = 5000;

    /**
     * Splits a help ID from its anchor, both in messages and in the helpid property.
     */
    static final String ANCHOR_SEPARATOR = "ANCHOR200703130318";

    static final String SHAKEHAND_COMMAND = "shakehandcommand";

    static final String MAIN_PROGRAM_EXIT = "mainprogramexit";

    static final String START_HELP_SERVER_ERROR = "start help server error.";

    /**
     * Prefix; the help set path and the optional save path markers follow it.
     */
    static final String CHANGE_HELPSET_COMMAND = "changehelpsetcommand";

    static final String CHANGE_HELP_CONF_SAVE_PATH = "changehelpconfsavepath";

    static final String CHANGE_INDEX_CONF_SAVE_PATH = "changehelpindexsavepath";

    static final String PARAM_STYLE_NAME = UIStyleManager.PARAM_STYLE_NAME;

    static final String PARA_HELP_RUN_MODE = "helprunmode";

    static final String PARA_HELP_SHIELD_POPUP_MENU = "isshieldpopupmenu";

    static final String PARA_HELP_PORT = "helpport";

    static final String PARA_HELPSET_PATH_AND_NAME = "helpsetpathandname";

    static final String PARA_HELP_CONF_SAVE_PATH = "helpconfsavepath";

    static final String PARA_HELP_INDEX_SAVE_PATH = "helpindexsavepath";

    static final String PARA_HELP_ID = "helpid";

    private static JFrame mainFrame;
    
    private LmtHelpUtil() {
    }

    public static void setMainFrame(JFrame frame) {
        LmtHelpUtil.mainFrame = frame;
    }

    public static JFrame getMainFrame() {
        return LmtHelpUtil.mainFrame;
    }

    public static String getUIStyle() {
        return UIStyleManager.getCurrentUIStyle();
    }

    public static LmtHelpUtil getInstance() {
        return LmtHelpUtil.instance;
    }

    // Prefix that marks a datagram as coming from a help client
    private static final String SALT = "#(SWPD33742A29D09487)";

    private static final String DEFAULT_DIR = "./lib/filelock/onlinehelp/";

    private static final String START_LOCK_FILE = DEFAULT_DIR
            + "start.lock";

    private static String lockFileName = "./lib/filelock/onlinehelp.lock";

    private static RandomAccessFile startFile;

    private static RandomAccessFile read;

    /**
     * Prepends the salt; null or empty input yields the salt alone, so an empty message still
     * passes isValidData on the receiver.
     */
    private static String putSalt(String str) {
        if (null == str || 0 == str.length()) {
            return SALT;
        }
        return new StringBuffer().append(SALT).append(str).toString();
    }

    /**
     * Assumes the salt is present; callers check isValidData first.
     */
    final static String filtSalt(String str) {
        return str.substring(SALT.length());
    }

    final static boolean isValidData(String str) {
        if (null == str || str.length() < SALT.length()) {
            return false;
        } else {
            return str.startsWith(SALT);
        }
    }

    /**
     * Sends to InetAddress.getLocalHost(), an address the server's local-sender check accepts;
     * send errors are logged, not thrown, so the caller gets no failure signal.
     */
    final static void sendMsg(DatagramSocket server, String str, int port) {
        try {
            byte[] out = putSalt(str).getBytes();
            server.send(new DatagramPacket(out, out.length, InetAddress
                    .getLocalHost(), port));
        } catch (Exception e) {
            DebugTools.writeLogWrap(e);
        }
    }

    /**
     * False for words the server would treat as exit or help set change instead of a help ID; null
     * counts as valid.
     */
    final static boolean isValidHelpID(String str) {
        if (MAIN_PROGRAM_EXIT.equals(str)) {
            return false;
        } else if (null != str
                && str.startsWith(CHANGE_HELPSET_COMMAND)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Writes the status into <port>.dat, for example ./lib/filelock/onlinehelp/5000.dat for the
     * default port, creating the directory first.
     */
    final static void writeStringToFile(int port, String str) {
        File directory = new File(DEFAULT_DIR);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        CommonUtil.writeStrToFile(new StringBuffer(DEFAULT_DIR).append(port)
                .append(".dat").toString(), str);
    }

    final static String getStringFromFile(int port) {
        return CommonUtil.getStrFromFile(new StringBuffer(DEFAULT_DIR).append(
                port).append(".dat").toString());
    }

    /**
     * True only when the port file reads back exactly the given text, such as the start time or
     * the error status; a null read gives false.
     */
    final static boolean checkStringEqual(String str, int port) {
        String flag = getStringFromFile(port);
        if (null == flag) {
            return false;
        }
        return flag.equals(str);
    }

    /**
     * With no start.lock file it reports success without locking; otherwise lock() waits until it
     * gets an exclusive lock, kept until removeStartWriteLock closes the file. A failure closes
     * the file and returns false.
     */
    final static boolean addStartWriteLock() {
        File startLock = new File(START_LOCK_FILE);
        if (!startLock.exists()) {
            return true;
        }

        try {
            startFile = new RandomAccessFile(startLock, "rw");

            FileLock flock = startFile.getChannel().lock();
            if (null != flock && flock.isValid()) {
                return true;
            }
        } catch (Exception e) {
            DebugTools.writeLogWrap(e, e.toString());
        }

        removeStartWriteLock();

        DebugTools.writeLog(1, "LmtHelpUtil",
                "addStartWriteLock",
                "Failed to add file lock at file:lib/filelock/onlinehelp/start.lock");

        return false;
    }

    /**
     * Closing the file releases its channel's lock; the field is cleared even when close fails.
     */
    final static void removeStartWriteLock() {
        try {
            if (null != startFile) {
                startFile.close();
            }
        } catch (Exception e) {
            DebugTools.writeLogWrap(e);
        }
        startFile = null;
    }

    final static File getPortFile(int port) {
        return new File(new StringBuffer(DEFAULT_DIR).append(port).append(
                ".dat").toString());
    }

    /**
     * A missing file is not an error; only a failed delete is logged.
     */
    final static void deletePortFile(int port) {
        File remove = getPortFile(port);
        if (remove.exists() && !remove.delete()) {
            DebugTools.writeLog(1, "LmtHelpUtil", "deleteFile",
                    new StringBuffer().append("Failed to delete the file ")
                            .append(remove.getPath()).toString());
        }
    }

    /**
     * Like addStartWriteLock but for onlinehelp.lock and without waiting: tryLock asks for a
     * shared lock and this returns false at once when it cannot be had, for example while another
     * process holds an exclusive lock.
     */
    final static boolean addReadLock() {
        File readFile = new File(lockFileName);
        if (!readFile.exists()) {
            return true;
        }

        try {
            read = new RandomAccessFile(readFile, "r");

            FileLock flock = read.getChannel()
                    .tryLock(0L, Long.MAX_VALUE, true);
            if (null != flock && flock.isValid()) {
                return true;
            }
        } catch (Exception e) {
            DebugTools.writeLogWrap(e);
        }

        removeReadLock();

        DebugTools.writeLog(1, "LmtHelpUtil", "addReadLock",
                "Failed to add file lock at file:lib/filelock/onlinehelp.lock");

        return false;
    }

    final static void removeReadLock() {
        try {
            if (null != read) {
                read.close();
            }
        } catch (Exception e) {
            DebugTools.writeLogWrap(e);
        }
        read = null;
    }
}
