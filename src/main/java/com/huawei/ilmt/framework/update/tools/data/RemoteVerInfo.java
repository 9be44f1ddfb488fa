/*
 * Gathers what is known about a remote version: the FTP server settings, a set of version
 * properties, a verify flag, a file percentage kept between 0 and 100, and a map of FileInfo
 * entries keyed by local path. Every method here that reads or changes the map locks on the map
 * object itself. Entries can be found by remote path, by local path, or by state, and a state
 * query lists MD5 files first. printRemoteVerInfoSnapshot writes all of this to DebugTracer, but
 * only when the trace log level is 0.
 */
package com.huawei.ilmt.framework.update.tools.data;

import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class RemoteVerInfo {

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /** The max percent num: 100 */
    public static final short MAX_PERCENT_NUM = 100;

    /** The min percent num: 0 */
    public static final short MIN_PERCENT_NUM = 0;

    /**
     * Keys are the exact local-path strings, so adding an entry whose local path equals an
     * existing key replaces the old entry.
     */
    private Map filesMap = null;

    private FTPInfo ftpSerInfo = null;

    private boolean isNeedVerify = false;

    /**
     * setFilePercentNum keeps this value within MIN_PERCENT_NUM to MAX_PERCENT_NUM.
     */
    private short sFilePercentNum = MIN_PERCENT_NUM;

    private Properties verProperties = null;

    /**
     * Every holder starts as a new empty object, so the getters return non-null values until a
     * setter replaces them.
     */
    public RemoteVerInfo() {
        ftpSerInfo = new FTPInfo();
        filesMap = new HashMap();
        verProperties = new Properties();
    }

    public void addFiles(FileInfo fileInfo) {
        // The single entry is wrapped in an array, so a null argument is skipped by the array
        // overload's per-element check.
        addFiles(new FileInfo[] {fileInfo});
    }

    public void addFiles(FileInfo[] fileInfos) {
        if (null == fileInfos) {
            return;
        }

        // The lock is the map object itself; other code that works on the map returned by getFiles
        // must lock the same object to keep in step with these methods.
        synchronized (filesMap) {
            for (int i = 0; i < fileInfos.length; i++) {
                // The local path is the map key, so an entry without one cannot be stored and is
                // silently dropped.
                if (null == fileInfos[i] || null == fileInfos[i].getLocalPath()) {
                    continue;
                }
                filesMap.put(fileInfos[i].getLocalPath(), fileInfos[i]);
            }
        }
    }

    public void addVerPropertyKey(String key, String value) {
        if (null == key) {
            return;
        }
        // Properties is a Hashtable, so a null value makes setProperty throw NullPointerException;
        // only a null key is screened out here.
        verProperties.setProperty(key, value);
    }

    public FileInfo getFileInfoFromRemotePath(String strRemotePath) {
        synchronized (filesMap) {
            // The values are copied into an array while the lock is held, and the search then runs
            // over that copy.
            FileInfo[] files = (FileInfo[])filesMap.values().toArray(new FileInfo[0]);
            final int iFilesSize = files.length;
            FileInfo file = null;
            for (int i = 0; i < iFilesSize; i++) {
                // strRemotePath must not be null, because equalsIgnoreCase is called on it. The
                // first match in the map's iteration order is returned, and null is returned when
                // nothing matches.
                if (strRemotePath.equalsIgnoreCase(files[i].getRemotePath())) {
                    file = files[i];
                    break;
                }
            }

            return file;
        }
    }

    public FileInfo getFileInfoFromLocalPath(String strLocalPath) {
        synchronized (filesMap) {
            FileInfo[] files = (FileInfo[])filesMap.values().toArray(new FileInfo[0]);
            final int iFilesSize = files.length;
            FileInfo file = null;
            for (int i = 0; i < iFilesSize; i++) {
                // The comparison ignores case even though map keys are exact, so a search for
                // "C:/a" finds an entry stored under "c:/a".
                if (strLocalPath.equalsIgnoreCase(files[i].getLocalPath())) {
                    file = files[i];
                    break;
                }
            }

            return file;
        }
    }

    public FileInfo[] getFileInfoFromState(int iState) {
        synchronized (filesMap) {
            FileInfo[] files = (FileInfo[])filesMap.values().toArray(new FileInfo[0]);
            final int iFilesSize = files.length;
            // An empty map gives null, but a non-empty map with no entries in the state gives an
            // empty array, so callers must handle both results.
            if (0 == iFilesSize) {
                return null;
            }

            ArrayList toGetFiles = new ArrayList(iFilesSize);
            for (int i = 0; i < iFilesSize; i++) {
                if (iState == files[i].getState()) {
                    // --- To let all MD5 file to be download at first time
                    if (files[i].isMD5File()) {
                        // Each MD5 file is put at index 0, so MD5 files come before all others, in
                        // reverse of their iteration order. For example, if iteration yields
                        // a.zip, a.md5, b.md5, the result is b.md5, a.md5, a.zip.
                        toGetFiles.add(0, files[i]);
                    } else {
                        toGetFiles.add(files[i]);
                    }
                }
            }

            return (FileInfo[])toGetFiles.toArray(new FileInfo[0]);
        }
    }

    public short getFilePercentNum() {
        return sFilePercentNum;
    }

    public Map getFiles() {
        // This is the live map, not a copy.
        return filesMap;
    }

    public FTPInfo getFtpSerInfo() {
        return ftpSerInfo;
    }

    public Properties getVerProperties() {
        return verProperties;
    }

    public String getVerPropertyKey(String key) {
        return verProperties.getProperty(key);
    }

    public boolean isNeedVerify() {
        return isNeedVerify;
    }

    public void printRemoteVerInfoSnapshot() {
        // --- primary trace log level
        if (0 != DebugTracer.getTraceLogLevel()) {
            return;
        }

        StringBuffer debugBuffer = new StringBuffer();
        debugBuffer.append("-----<FTP Update>  RemoteVerInfo info:");
        debugBuffer.append(
            new StringBuffer().append(LINE_SEPARATOR).append("Verify File:").append(
                isNeedVerify).toString());
        debugBuffer.append(new StringBuffer().append(LINE_SEPARATOR).append("Percent Num:").append(
            sFilePercentNum).toString());
        debugBuffer.append(
            new StringBuffer().append(LINE_SEPARATOR).append("Version Properties:").append(
                verProperties).toString());
        debugBuffer.append(new StringBuffer().append(LINE_SEPARATOR).append(ftpSerInfo).toString());

        int i = 0;
        FileInfo element = null;
        // The iteration runs under the map lock because a HashMap iterator fails if the map is
        // changed during the loop.
        synchronized (filesMap) {
            Iterator iter = filesMap.values().iterator();
            while (iter.hasNext()) {
                element = (FileInfo)iter.next();
                // Entries are numbered from 1 in the order the HashMap returns them.
                i++;
                debugBuffer.append(
                    new StringBuffer().append(LINE_SEPARATOR).append('[').append(i).append(']').append(
                        element).toString());
            }
        }

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "RemoteVerInfo", "printDebugInfo",
            debugBuffer.toString());
    }

    public void setFilePercentNum(short filePercent) {
        // Out-of-range values are clamped rather than rejected: -5 becomes 0, 150 becomes 100, and
        // 40 is kept.
        if (MIN_PERCENT_NUM > filePercent) { // too small
            this.sFilePercentNum = MIN_PERCENT_NUM;
        } else if (MAX_PERCENT_NUM < filePercent) { // too large
            this.sFilePercentNum = MAX_PERCENT_NUM;
        } else { // valid
            this.sFilePercentNum = filePercent;
        }
    }

    public void setFtpSerInfo(FTPInfo ftpSerInfo) {
        this.ftpSerInfo = ftpSerInfo;
    }

    public void setNeedVerify(boolean isNeedVerify) {
        this.isNeedVerify = isNeedVerify;
    }

    public void setVerProperties(Properties verProperties) {
        this.verProperties = verProperties;
    }
}
