/*
 * Tracks one remote entry through download and checking: its remote and local paths, whether it is
 * a directory or a file, its size, how many times it has been verified, and a state code. The
 * ordinary states count upward by one from STATE_UNKNOWN through STATE_OK, while STATE_FAILED and
 * STATE_DISCARD sit at the two ends of the int range. The file name is not stored but is derived
 * from the remote path on each call. toString turns the state and type codes back into their
 * constant names for trace output.
 */
package com.huawei.ilmt.framework.update.tools.data;

import com.huawei.ilmt.framework.update.tools.FTPUtil;

/**
 * Trace the remote file infomations.
 */
public class FileInfo {

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /** The state: failed, some thing wrong*/
    public static final int STATE_FAILED = Integer.MIN_VALUE;

    /** The state: unknown, default value */
    public static final int STATE_UNKNOWN = 0;

    /** The state: To be downloaded, this module is going to handle this file */
    public static final int STATE_TOBEDOWN = STATE_UNKNOWN + 1;

    /** The state: Downloading, this module is downloading this file */
    public static final int STATE_DOWNLOADING = STATE_TOBEDOWN + 1;

    /** The state: Downloaded, File been finished downloaded */
    public static final int STATE_DOWNLOADED = STATE_DOWNLOADING + 1;

    /**The state: to be verify, this module is going to md5 this file*/
    public static final int STATE_TOBEVERIFY = STATE_DOWNLOADED + 1;

    /** The state: ok, this file is downloaded and verified ok */
    public static final int STATE_OK = STATE_TOBEVERIFY + 1;

    /** The state: discard, not to be downloaded */
    public static final int STATE_DISCARD = Integer.MAX_VALUE;

    /** The type: Directory  */
    public static final int TYPE_DIR = 0;

    /** The type: File */
    public static final int TYPE_FILE = 1;

    /**
     * A size of -1 means no size has been set yet; only setSize changes it.
     */
    private int iSize = -1; // --- Init value is invalid
    /**
     * Both constructors start at STATE_UNKNOWN, and setState accepts any int, including values
     * that match none of the constants.
     */
    private int iState;

    /**
     * The no-argument constructor leaves this at 0, which is the same value as TYPE_DIR.
     */
    private int iType;

    /**
     * This count only goes up, through addVerifyTimes; nothing in this class resets it.
     */
    private int iVerifyTimes = 0;

    private String strLocalPath;

    private String strRemotePath;

    public FileInfo() {
        this.iState = STATE_UNKNOWN;
    }

    /**
     * The paths are stored as given here, unlike setLocalPath and setRemotePath, which pass them
     * through FTPUtil.resolvePath.
     */
    public FileInfo(String remotePath, String localPath, int type) {
        this.strRemotePath = remotePath;
        this.strLocalPath = localPath;
        this.iType = type;

        this.iState = STATE_UNKNOWN;
    }

    public void addVerifyTimes() {
        iVerifyTimes++;
    }

    /**
     * Get file name, which is got from strRemotePath
     */
    public String getFileName() {
        // The name is worked out again from the remote path on every call, so it follows any later
        // setRemotePath.
        return FTPUtil.getFileNameFromPath(strRemotePath);
    }

    public String getLocalPath() {
        return strLocalPath;
    }

    public String getRemotePath() {
        return strRemotePath;
    }

    public int getSize() {
        return iSize;
    }

    public int getState() {
        return iState;
    }

    /**
     * A code that matches none of the constants gives an empty string; for example state 42 prints
     * as "State:" followed by nothing.
     */
    private String getStateDes(int stateId) {
        String strReturn = "";
        switch (stateId) {
            case STATE_OK:
                strReturn = "STATE_OK";
                break;
            case STATE_TOBEDOWN:
                strReturn = "STATE_TOBEDOWN";
                break;
            case STATE_DOWNLOADING:
                strReturn = "STATE_DOWNLOADING";
                break;
            case STATE_DOWNLOADED:
                strReturn = "STATE_DOWNLOADED";
                break;
            case STATE_TOBEVERIFY:
                strReturn = "STATE_TOBEVERIFY";
                break;
            case STATE_FAILED:
                strReturn = "STATE_FAILED";
                break;
            case STATE_DISCARD:
                strReturn = "STATE_DISCARD";
                break;
            case STATE_UNKNOWN:
                strReturn = "STATE_UNKNOWN";
                break;
            default:
                break;
        }

        return strReturn;
    }

    public int getType() {
        return iType;
    }

    /**
     * Any type other than TYPE_DIR or TYPE_FILE gives an empty string, the same way getStateDes
     * does for unknown states.
     */
    private String getTypeDes(int typeId) {
        String strReturn = "";
        switch (typeId) {
            case TYPE_DIR:
                strReturn = "TYPE_DIR";
                break;
            case TYPE_FILE:
                strReturn = "TYPE_FILE";
                break;
            default:
                break;
        }

        return strReturn;
    }

    public int getVerifyTimes() {
        return iVerifyTimes;
    }

    public void setLocalPath(String strLocalPath) {
        this.strLocalPath = FTPUtil.resolvePath(strLocalPath);
    }

    public void setRemotePath(String remotePath) {
        this.strRemotePath = FTPUtil.resolvePath(remotePath);
    }

    public void setSize(int iSize) {
        this.iSize = iSize;
    }

    public void setState(int iState) {
        this.iState = iState;
    }

    public void setType(int iType) {
        this.iType = iType;
    }

    public boolean isMD5File() {
        // The test ignores case and needs no dot, so "pkg.md5", "pkg.MD5" and "pkgmd5" all count
        // as MD5 files.
        return getFileName().toUpperCase().endsWith("MD5");
    }

    /**
     * This overrides Object.toString; it prints the type and state through getTypeDes and
     * getStateDes instead of the raw ints.
     */
    public String toString() {
        StringBuffer dataBuffer = new StringBuffer();
        dataBuffer.append("----- FileInfo -----");
        dataBuffer.append(new StringBuffer().append(LINE_SEPARATOR).append("FileName:").append(
            getFileName()).toString());
        dataBuffer.append(new StringBuffer().append(LINE_SEPARATOR).append("LocalPath:").append(
            getLocalPath()).toString());
        dataBuffer.append(new StringBuffer().append(LINE_SEPARATOR).append("RemotePath:").append(
            getRemotePath()).toString());
        dataBuffer.append(new StringBuffer().append(LINE_SEPARATOR).append("Type:").append(
            getTypeDes(getType())).toString());
        dataBuffer.append(new StringBuffer().append(LINE_SEPARATOR).append("State:").append(
            getStateDes(getState())).toString());
        dataBuffer.append(new StringBuffer().append(LINE_SEPARATOR).append("Size:").append(
            getSize()).toString());
        dataBuffer.append(
            new StringBuffer().append(LINE_SEPARATOR).append("VerifyTimes:").append(
                getVerifyTimes()).toString());
        dataBuffer.append(LINE_SEPARATOR);
        return dataBuffer.toString();
    }
}
