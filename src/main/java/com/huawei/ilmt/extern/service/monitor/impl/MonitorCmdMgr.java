/*
 * Runs synchronous monitor requests for a panel and writes received memory data to a file after
 * checking free disk space. processBinCmd sends a request through a SyncCommand locked on the
 * given panel and returns the filled response holder, or null on a non-zero status.
 * saveFileAndCheckDiskSpace compares free space at the target path with two byte thresholds and
 * may show a warning or error dialog. It then creates any absent parent directories and appends
 * the data through saveMemoryInfoToFile. Its return value tells the caller which band the free
 * space fell in. This class only stores and returns the object and panel references.
 */
package com.huawei.ilmt.extern.service.monitor.impl;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.ilmt.extern.service.monitor.IMonitorCmdMgr;
import com.huawei.ilmt.extern.service.monitor.MonitorPanel;
import com.huawei.ilmt.extern.service.monitor.cdr.iLMT_MonitorCDR;
import com.huawei.ilmt.extern.service.monitor.cdr.iLMT_MonitorCDRHolder;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SyncCommand;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JPanel;

/**
 * MonitorCmdMgr the Command Manager of MonitorUtil
 *
 */
public class MonitorCmdMgr implements IMonitorCmdMgr {

    /**
     * BETWEEN_300M_500M 1
     */
    private static final  int BETWEEN_300M_500M = 1;

    /**
     * MORE_500M 0
     */
    private static final int MORE_500M = 0;

    /**
     * LESS_300M -1
     */
    private static final int LESS_300M = -1;

    /**
     * MonitorObject
     */
    private Object object = null;

    /**
     * DRIVER_CAPABILITY_PROMPT unit byte for 500M
     * prompt user's 500M capability alert information.
     */
    private static final long DRIVER_CAPABILITY_PROMPT = 1024L * 512L * 1000L;

    /**
     * DRIVER_CAPABILITY_OVER  1024*300*1024
     */
    private static final long DRIVER_CAPABILITY_OVER = 1024L * 300L * 1024L;

    /**
     * MonitorPanel
     */
    MonitorPanel monitorPanel = null;

    /**
     * MONITORUTIL_PATH
     */
    private static final String MONITORUTIL_PATH =
            (new StringBuffer()).append(File.separator).append("monitor")
            .append(File.separator).append("monitorutil")
            .append(File.separator).append("monitor").toString();

    /**
     * Status 0 from sendSynchronizedCmd is the only success; processBinCmd returns null for any
     * other value.
     */
    private static final int SEND_CMD_SUCCESS = 0;

    /**
     * MonitorCmdMgr
     */
    public MonitorCmdMgr() {
    }

    /**
     * MonitorCmdMgr
     * @param object Object
     */
    public MonitorCmdMgr(Object object) {
        this();

        // The null check only traces, and a null object is still stored.
        if (null == object) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorCmdMgr", "MonitorCmdMgr()",
                    "the parameter object is null.");
        }

        this.object = object;
    }

    /**
     * getObject
     *
     * @return Object
     */
    public Object getObject() {
        return this.object;
    }

    /**
     * processBinCmd
     *
     * @param objectPanel JPanel
     * @param msgHeader
     *            LmtMsgHeader
     * @param monitorCDR
     *            iLMT_MonitorCDR
     * @return iLMT_MonitorCDRHolder
     */
    public iLMT_MonitorCDRHolder processBinCmd(JPanel objectPanel, final LmtMsgHeader msgHeader,
            final iLMT_MonitorCDR monitorCDR) {

        // All three null checks below only trace and never stop the call; the send still proceeds
        // with whatever was passed.
        if (null == objectPanel) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorCmdMgr", "processBinCmd()",
                    "the parameter objectPanel is null.");
        }

        if (null == msgHeader) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorCmdMgr", "processBinCmd()",
                    "the parameter msgHeader is null.");
        }

        if (null == monitorCDR) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorCmdMgr", "processBinCmd()",
                    "the parameter monitorCDR is null.");
        }

        final iLMT_MonitorCDRHolder monitorCDRHolder = new iLMT_MonitorCDRHolder(monitorCDR);
        final iLMT_MonitorCDRHolder respCDRHolder = new iLMT_MonitorCDRHolder();

        SyncCommand synCmd = new SyncCommand() {
            public Object call() {
                return new Integer(CommunicateUtil.sendSynchronizedCmd(msgHeader, monitorCDRHolder,
                        respCDRHolder));
            }
        };

        // The panel is always passed as the lock component, including when it is null; getResult
        // below then reads the boxed status.
        synCmd.startCall(objectPanel, false);

        int result = ((Integer) synCmd.getResult()).intValue();

        // On failure, the status value is written to the trace and null is returned.
        if (SEND_CMD_SUCCESS != result) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, this.getClass().toString(), "send command",
                    "sendCMD() return failed!" + " Return value is " + result);
            return null;
        }
        return respCDRHolder;
    }

    /**
     * Save  memory information into file.
     *
     * @param file save monitor information file
     * @param memeoryInfo byte[] memory information
     *
     * @throws IOException when operation file error
     */
    public void saveMemoryInfoToFile(File file, byte[] memeoryInfo) throws IOException {
        if (null == file) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorCmdMgr", "saveMemoryInfoToFile()",
                    "the parameter file is null.");
        }

        if (null == memeoryInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorCmdMgr", "saveMemoryInfoToFile()",
                    "the parameter memeoryInfo is null.");
        }

        // createNewFile needs the parent directory to exist, which saveFileAndCheckDiskSpace
        // arranges before calling here; both branches then append the same way.
        if (!file.exists()) {
            file.createNewFile();
            processSaveMemoryInfoToFile(file, memeoryInfo);
        } else {
            processSaveMemoryInfoToFile(file, memeoryInfo);
        }
    }

    /**
     * processSaveMemoryInfoToFile
     *
     * @param file
     *            File
     * @param memoryInfo
     *            byte[]
     */
    private void processSaveMemoryInfoToFile(File file, byte[] memoryInfo) throws IOException {
        if (null == file) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorCmdMgr", "processSaveMemoryInfoToFile()",
                    "the parameter file is null.");
        }

        if (null == memoryInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorCmdMgr", "processSaveMemoryInfoToFile()",
                    "the parameter memeoryInfo is null.");
        }

        BufferedOutputStream buffInputStream = null;

        try {
            // The stream opens in append mode, so data goes after any existing content and
            // repeated saves to one file accumulate.
            buffInputStream = new BufferedOutputStream(new FileOutputStream(file, true));
            buffInputStream.write(memoryInfo, 0, memoryInfo.length);
        } catch (IOException ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
            // The write error is traced and rethrown unchanged, so the caller sees it.
            throw ex;
        } finally {
            try {
                // The stream is null only if opening the file failed.
                if (null != buffInputStream) {
                    buffInputStream.close();
                }
            } catch (IOException e) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, e);
                // An IOException from close is rethrown too; if a write error is already
                // propagating, Java's finally semantics let the close error take its place.
                throw e;
            }
        }
    }

    /**
     * getWarningDiskSpace
     *
     * @param path
     *            String
     * @param bSaveWarningInfo
     *            boolean
     * @return boolean
     */
    public boolean getWarningDiskSpace(String path, boolean bSaveWarningInfo) {
        if (null == path) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorCmdMgr", "getWarningDiskSpace()",
                    "the parameter path is null.");
        }

        // Free space is read for the given path and compared in bytes with two thresholds:
        // 314,572,800 (1024 × 300 × 1024) and 524,288,000 (1024 × 512 × 1000).
        OS diskFreeSpace = OS.getOS();
        long iCapability = diskFreeSpace.getFreeDiskSpace(path);

        // At or below the lower threshold this method returns false without any dialog, leaving
        // that case to getErrorDiskSpace.
        if (DRIVER_CAPABILITY_OVER >= iCapability) {
            return false;
        }

        // Returns true only when free space is above 314,572,800 and at most 524,288,000 bytes and
        // the flag is set, after showing the warning dialog; with the flag off the same range
        // returns false.
        if (DRIVER_CAPABILITY_PROMPT >= iCapability && bSaveWarningInfo) {
            StringBuffer buff = new StringBuffer();
            buff.append(
                    LmtResourceBundle.getLmtResBundle(MONITORUTIL_PATH)
                            .getString("198_MonitorCmdMgr"));
            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), buff.toString());
            return true;
        } else {
            return false;
        }
    }

    /**
     * getErrorDiskSpace
     *
     * @param path
     *            String
     * @param bErrorInfo
     *            boolean
     * @return boolean
     */
    public boolean getErrorDiskSpace(String path, boolean bErrorInfo) {
        if (null == path) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorCmdMgr", "getErrorDiskSpace()",
                    "the parameter path is null.");
        }

        OS diskFreeSpace = OS.getOS();
        long iCapability = diskFreeSpace.getFreeDiskSpace(path);

        // Returns true, after showing the error dialog, only when free space is at most
        // 314,572,800 bytes and the flag is set; with the flag off, a low disk reports false.
        if (DRIVER_CAPABILITY_OVER >= iCapability && bErrorInfo) {
            StringBuffer buff = new StringBuffer();
            buff.append(
                    LmtResourceBundle.getLmtResBundle(MONITORUTIL_PATH)
                            .getString("199_MonitorCmdMgr"));
            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), buff.toString());
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param monitorPanel MonitorPanel
     * set the reference to the monitor panel
     */
    public void setMonitorPanel(MonitorPanel monitorPanel) {
        // The null check only traces, and a null panel still replaces the current one.
        if (null == monitorPanel) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorCmdMgr", "setMonitorPanel()",
                    "the parameter monitorPanel is null.");
        }

        this.monitorPanel = monitorPanel;
    }

    /**
     * getMonitorPanel
     *
     * @return MonitorPanel
     */
    public MonitorPanel getMonitorPanel() {
        return this.monitorPanel;
    }

    /**
     * saveFileAndCheckDiskSpace
     *
     * @param defaultFile
     *            File
     * @param data
     *            byte[]
     * @param bSaveFileWarningInfo
     *            boolean
     * @param bSaveFileErrorInfo
     *            boolean
     * @return int
     * @throws IOException
     *             IOException
     */
    public int saveFileAndCheckDiskSpace(File defaultFile, byte[] data,
            boolean bSaveFileWarningInfo, boolean bSaveFileErrorInfo) throws IOException {
        if (null == defaultFile) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorCmdMgr", "saveFileAndCheckDiskSpace()",
                    "the parameter defaultFile is null.");
        }

        if (null == data) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorCmdMgr", "saveFileAndCheckDiskSpace()",
                    "the parameter data is null.");
        }

        // Both disk-space checks query this absolute path string.
        String strFileAbsolutePath = defaultFile.getAbsoluteFile().toString().trim();
        // The parent is taken from the absolute path, so a bare relative name resolves to the
        // working directory.
        File parentPath = defaultFile.getAbsoluteFile().getParentFile();

        // Both checks run every time, but their ranges do not overlap, so at most one dialog
        // appears.
        boolean bWarning = getWarningDiskSpace(strFileAbsolutePath, bSaveFileWarningInfo);
        boolean bError = getErrorDiskSpace(strFileAbsolutePath, bSaveFileErrorInfo);

        // Example: 400,000,000 free bytes with the warning flag set gives bWarning true and bError
        // false, so the file is written and 1 is returned.
        if (bWarning) {
            // Parent directories are created first because createNewFile in saveMemoryInfoToFile
            // fails with an IOException without them.
            if (!parentPath.exists()) {
                parentPath.mkdirs();
            }

            saveMemoryInfoToFile(defaultFile, data);
            return BETWEEN_300M_500M;
        }

        // Example: 200,000,000 free bytes with the error flag set gives bError true, so nothing is
        // written and -1 is returned.
        if (bError) {
            return LESS_300M;
        }

        // Reached whenever neither check returned true, which includes low space with the error
        // flag off: 200,000,000 free bytes with that flag cleared still writes the file and
        // returns 0.
        if (!bWarning && !bError) {
            if (!parentPath.exists()) {
                parentPath.mkdirs();
            }

            saveMemoryInfoToFile(defaultFile, data);
            return MORE_500M;
        }

        if (bWarning) {
            bSaveFileWarningInfo = false;
        }

        if (!bError) {
            bSaveFileErrorInfo = false;
        }
        return 0;
    }
}
