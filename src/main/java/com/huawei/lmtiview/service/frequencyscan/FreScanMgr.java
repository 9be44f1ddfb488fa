/*
 * Drives a frequency scan task on a network element by sending MML commands and reacting to their
 * asynchronous reports. startTask sends the scan command. handleMessage checks each reply against
 * the shared msgHeader's request and session IDs, decodes it and routes it by command text to the
 * scan-start, file-upload or scan-stop handlers. A successful start report triggers an IQ file
 * download, and its success triggers a power file download; the power file's success processes the
 * data and sends the stop command, whose reply starts the next scan or finishes the task. Each
 * timed send arms one Timer, which any incoming message cancels; taskStatus and isAbnormal record
 * progress, and startTask must run first because the handlers use the frame and scan struct it
 * stores.
 */
package com.huawei.lmtiview.service.frequencyscan;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLCommand;
import com.huawei.imapm.stub.MMLCommandHolder;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.MMLReportHolder;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Message handler registered with ImapCommMgr under msgHeader; one instance tracks one scan task
 * at a time through taskStatus, freScanStruct and internalFrame.
 */
public class FreScanMgr implements LmtMsgHandler {
    /**
     * States 0 to 10 follow the normal flow, from waiting for the start response to FINISH; values
     * from 100 up mark failed or abnormal ends, and TASK_STATE_INIT is set by the constructor.
     * Several states, such as RESP_READY and WAIT_STOPRSP, are only passed to the frame through
     * setStatusNotify and never stored in taskStatus.
     */
    public static final int TASK_STATE_WAIT_SCANRSP = 0;

    public static final int TASK_STATE_RESP_READY = 1;

    public static final int TASK_STATE_NODEB_READY = 2;

    public static final int TASK_STATE_WAIT_IQRESP = 3;

    public static final int TASK_STATE_IQFILE_RESP_READY = 4;

    public static final int TASK_STATE_FILE_TRANSFER = 5;

    public static final int TASK_STATE_UPLOAD_FILE_READY = 6;

    public static final int TASK_STATE_WAIT_POWERRESP = 7;

    public static final int TASK_STATE_WAIT_STOPRSP = 8;

    public static final int TASK_STATE_STOP = 9;

    public static final int TASK_STATE_FINISH = 10;

    /**
     * Set by an abnormal stop and cleared by the constructor and startTask; while set,
     * handleMessage drops every report except the stop response, and processScanStop starts no
     * further scan.
     */
    public boolean isAbnormal = false;

    public static final int TASK_STATE_ABNORMAL_EXIT = 100;

    public static final int TASK_STATE_START_FAILED = 101;

    public static final int TASK_STATE_STARTFTP_FAILED = 102;

    public static final int TASK_STATE_STOP_FAILED = 103;

    public static final int TASK_STATE_TIMEOUT = 104;

    public static final int TASK_STATE_START_DOWNLOAD_FAILED = 105;

    public static final int TASK_STATE_COLLECTDATA_FAILED = 106;

    public static final int TASK_STATE_UNKNOWN = 107;
    
    public static final int TASK_STATE_IQDATA_ERROR = 108;
    
    public static final int TASK_STATE_POWERDATA_ERROR = 109;

    public static final int TASK_STATE_INIT = -1;

    /**
     * Written into msgHeader.CommandID before each send: the register ID in sendRegistMML, the two
     * unregister IDs in sendUnregistMML, and COMMON or REPLACEIP for MML sends depending on
     * freScanStruct.isDefaultFTP.
     */
    public static final int SERVER_REGISTER_COMMAND_ID = 0x12230;

    public static final int CLIENT_UNREGISTER_COMMAND_ID = 0x12235;

    public static final int UNREGISTER_COMMAND_ID = 0x12233;

    public static final int COMMON_COMMAND_ID = 0x12234;

    public static final int REPLACEIP_COMMAND_ID = 0x12231;

    /**
     * At most one pending timer is referenced here; realeseThreadRes cancels it, and each timed
     * send replaces it.
     */
    private Timer timeout = null;

    /**
     * File types for sendDownloadMML and processULDRsp; any value other than TYPE_IQ_FILE is
     * handled as the power file.
     */
    public static final int TYPE_IQ_FILE = 1;

    public static final int TYPE_POWER_FILE = 2;

    private LmtNEInfo lmtNEInfo;

    FreScanInternalFrame internalFrame;

    /**
     * Shared header reused for every send, so its CommandID changes per command; its RequestID and
     * SessionID are what handleMessage checks incoming replies against.
     */
    private LmtMsgHeader msgHeader;

    private int taskStatus;

    private FreScanStruct freScanStruct;

    public FreScanResource freScanResource;

    private static final String linefeed = "\n";

    private static final String SUCCESS = "SUCCESS";

    private static final String FAILURE = "FAILURE";

    /**
     * Progress values from ULD reports are checked in both languages after convertChToEn, English
     * case-insensitively and Chinese exactly.
     */
    private static final String SUCCESS_EN = "Success";

    private static final String SUCCESS_CN = "成功";

    private static final String DownloadStart_EN = "Start";

    private static final String DownloadStart_CN = "开始";

    /**
     * Dialog texts loaded in the constructor; cmdTimeout compares errDesc with strStartTimeout by
     * content to decide whether to close the window.
     */
    private String strStartTimeout;

    private String strCollectDataTimeout;

    private String strStopTimeout;

    private String strDownLoadIQTimeout;

    private String strDownLoadPowerTimeout;

    /**
     * Last value read from a ULD report; stopFTP passes it to getStopFTPMML and sends nothing
     * while it is null.
     */
    private String currentSE;

    /**
     * Builds the header from the NE info and stamps it with ImapCommMgr's handler ID; resources
     * are initialized for this NE before getInstance is called and the timeout texts are read.
     */
    public FreScanMgr(LmtNEInfo neinfo) {
        this.lmtNEInfo = neinfo;
        this.msgHeader = CommunicateUtil.getMsgHeader(this.lmtNEInfo);
        this.msgHeader.HandlerID = ImapCommMgr.getInstance().getHandlerID();

        FreScanResource.initResource(this.lmtNEInfo);
        this.freScanResource = FreScanResource.getInstance();

        this.taskStatus = TASK_STATE_INIT;

        strStartTimeout = freScanResource.getString("strStartTimeout");
        strCollectDataTimeout = freScanResource.getString("strCollectDataTimeout");
        strStopTimeout = freScanResource.getString("strStopTimeout");
        strDownLoadIQTimeout = freScanResource.getString("strDownLoadIQTimeout");
        strDownLoadPowerTimeout = freScanResource.getString("strDownLoadPowerTimeout");
        this.isAbnormal = false;
    }

    public int getState() {
        return this.taskStatus;
    }

    public void setState(int status) {
        this.taskStatus = status;
    }

    /**
     * Converts the command with convertEnToCh, sends it without waiting and arms the default
     * command timeout with errDesc; freScanStruct must already be set because it picks the command
     * ID.
     */
    private void sendAsynchronizedMML(String strMML, String errDesc) {
        if (this.freScanStruct.isDefaultFTP) {
            this.msgHeader.CommandID = REPLACEIP_COMMAND_ID;
        } else {
            this.msgHeader.CommandID = COMMON_COMMAND_ID;
        }
        MMLCommand cmd = new MMLCommand(FreScanUtility.convertEnToCh(strMML));
        MMLCommandHolder reqHolder = new MMLCommandHolder(cmd);
        CommunicateUtil.sendAsynchronizedCmd(this.msgHeader, reqHolder, null);
        cmdTimeout(errDesc);
    }

    /**
     * Same ID selection and timeout as the asynchronous send, but the MML string goes to
     * sendSynchronizedMML directly, without the convertEnToCh step.
     */
    private void sendSynchronizedMML(String strMML, String errDesc) {
        if (this.freScanStruct.isDefaultFTP) {
            this.msgHeader.CommandID = REPLACEIP_COMMAND_ID;
        } else {
            this.msgHeader.CommandID = COMMON_COMMAND_ID;
        }

        CommunicateUtil.sendSynchronizedMML(this.msgHeader, strMML, null);
        cmdTimeout(errDesc);
    }

    /**
     * Asynchronous send with no timer, used only for the stop-FTP command, so that request neither
     * cancels nor arms a timeout.
     */
    private void sendMML(String strMML) {
        if (this.freScanStruct.isDefaultFTP) {
            this.msgHeader.CommandID = REPLACEIP_COMMAND_ID;
        } else {
            this.msgHeader.CommandID = COMMON_COMMAND_ID;
        }
        MMLCommand cmd = new MMLCommand(FreScanUtility.convertEnToCh(strMML));
        MMLCommandHolder reqHolder = new MMLCommandHolder(cmd);
        CommunicateUtil.sendAsynchronizedCmd(this.msgHeader, reqHolder, null);
    }

    /**
     * Returns -1 for a rejected or unknown report and 0 once a report is dispatched. The pending
     * timer is cancelled first, so any incoming message, even one with mismatched IDs, stops the
     * timeout.
     */
    public int handleMessage(LmtMsgHeader lmtMsgHeader, byte[] byteArray) {
        realeseThreadRes();
        if ((lmtMsgHeader.RequestID != this.msgHeader.RequestID)
                || (lmtMsgHeader.SessionID != this.msgHeader.SessionID)) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "FreScanMgr",
                    "public int handleMessage(LmtMsgHeader lmtMsgHeader, byte[] byteArray)",
                    "Receive invalid msgheader, requestID or SessionID invalid!");
            return -1;
        }
        if (null == byteArray) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "FreScanMgr",
                    "public int handleMessage(LmtMsgHeader lmtMsgHeader, byte[] byteArray)",
                    "Receive invalid msgheader, byteArray == null!");
            return -1;
        }

        MMLReportHolder reportHolder = new MMLReportHolder();
        int result = ImapCommMgr.getInstance().byte2Struct(byteArray, reportHolder);
        if (0 != result) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "FreScanMgr",
                    "public int handleMessage(LmtMsgHeader lmtMsgHeader, byte[] byteArray)",
                    "excute ImapCommMgr.getInstance().byte2Struct error!");
        }

        MMLReport reportRecord = reportHolder.value;
        String strReport = reportRecord.CmdString;

        // After an abnormal stop, decoded reports but the stop's answer are dropped, so no further
        // download or scan step starts; processScanStop shows the task stopped.
        if (this.isAbnormal && !strReport.startsWith("STP INTFDETECT")) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FreScanMgr",
                    "public int handleMessage(LmtMsgHeader lmtMsgHeader, byte[] byteArray)",
                    "task in abnormal state, received report: " + FreScanUtility.convertChToEn(reportRecord.Report));
            return -1;
        }

        // Dispatch is by the echoed command text: start and stop responses by prefix, upload
        // reports by their FLAG parameter. The start response also clears
        // FreScanUtility.isAAGCOverLoad before it is processed.
        if (strReport.startsWith("STR INTFDETECT")) {
            FreScanUtility.isAAGCOverLoad = false;
            processScanRsp(reportRecord);
        } else if (isDldReport(strReport, "IQDATA")) {
            processULDRsp(reportRecord, TYPE_IQ_FILE);
        } else if (isDldReport(strReport, "RFPWR")) {
            processULDRsp(reportRecord, TYPE_POWER_FILE);
        } else if (strReport.startsWith("STP INTFDETECT")) {
            processScanStop(reportRecord);
        } else {
            DebugTracer.trace(DebugTracer.EXCEPTION, "FreScanMgr",
                    "public int handleMessage(LmtMsgHeader lmtMsgHeader, byte[] byteArray)",
                    "Unknown mml report: " + FreScanUtility.convertChToEn(reportRecord.Report));
            return -1;
        }
        return 0;
    }

    /**
     * Quoted values are removed first so that commas or equals signs inside them do not split
     * parameters. Example: ULD FILE:SRCF="a,b=c",FLAG=IQDATA becomes ULD FILE:SRCF=,FLAG=IQDATA,
     * whose second piece splits into FLAG and IQDATA and matches. A FLAG piece without a value
     * throws inside the try, which yields false.
     */
    private boolean isDldReport(String mmlReport, String fileType) {
        if (!mmlReport.startsWith("ULD FILE")) {
            return false;
        }

        try {
            String realReport = mmlReport.replaceAll("\"[^\"]*\"", "");
            String paras[] = realReport.split(",");
            for (int i = 0; i < paras.length; i++) {
                String para[] = paras[i].split("=");
                if (para[0].trim().equals("FLAG") && para[1].trim().equals(fileType)) {
                    return true;
                }
            }
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "FreScanMgr",
                    "boolean isDldReport(String mmlReport, String fileType)", "The Exception is: ");
            DebugTracer.trace(e);
            return false;
        }
        return false;
    }

    /**
     * Sets the waiting state for the file type and notifies the frame before sending, then arms
     * the timeout with that type's download text.
     */
    public void sendDownloadMML(String downloadMML, int fileType) {
        String errDesc = null;
        if (fileType == TYPE_IQ_FILE) {
            errDesc = strDownLoadIQTimeout;
            internalFrame.setStatusNotify(TASK_STATE_WAIT_IQRESP);
            setState(TASK_STATE_WAIT_IQRESP);
        } else {
            errDesc = strDownLoadPowerTimeout;
            internalFrame.setStatusNotify(TASK_STATE_WAIT_POWERRESP);
            setState(TASK_STATE_WAIT_POWERRESP);
        }
        sendAsynchronizedMML(downloadMML, errDesc);
    }

    /**
     * Resets isAbnormal and stores the scan struct and frame that every later handler uses. If
     * getScanMML yields null, the call only traces, leaving the state unchanged and no timer
     * armed; otherwise the state becomes WAIT_SCANRSP before the command is sent.
     */
    public void startTask(FreScanStruct freScanStruct, FreScanInternalFrame internalFrame) {
        this.isAbnormal = false;
        this.freScanStruct = freScanStruct;
        this.internalFrame = internalFrame;
        String strMML = freScanStruct.getScanMML();
        internalFrame.setFreqNo(freScanStruct.freqNo);
        if (null == strMML) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "FreScanMgr",
                    "void startTask (FreScanStruct freScanStruct,FreScanInternalFrame internalFrame)", "mml is null!");
            return;
        }

        MMLReport reportRecord = new MMLReport();
        setState(TASK_STATE_WAIT_SCANRSP);
        sendAsynchronizedMML(strMML, strStartTimeout);
        internalFrame.setStatusNotify(TASK_STATE_WAIT_SCANRSP);
    }

    /**
     * An abnormal stop sets isAbnormal and first cancels any running file transfer. The stop MML
     * is sent only from states with no recorded stop or end, so a second call after the state has
     * become STOP or ABNORMAL_EXIT sends nothing. A later normal stop never turns ABNORMAL_EXIT
     * back into STOP.
     */
    public boolean stopTask(boolean isNormalStop) {
        if (!isNormalStop) {
            this.isAbnormal = true;
            stopFTP();
        }

        if (getState() != TASK_STATE_START_FAILED &&
                getState() != TASK_STATE_WAIT_STOPRSP && 
                getState() != TASK_STATE_STOP && 
                getState() != TASK_STATE_ABNORMAL_EXIT &&
                getState() != TASK_STATE_FINISH) {
            sendAsynchronizedMML(freScanStruct.getStopMML(), strStopTimeout);
        }

        if (isNormalStop && getState() != TASK_STATE_ABNORMAL_EXIT) {
            setState(TASK_STATE_STOP);
        } else {
            setState(TASK_STATE_ABNORMAL_EXIT);
        }
        // The frame is told a stop response is awaited even when no stop command was sent;
        // taskStatus itself keeps STOP or ABNORMAL_EXIT.
        internalFrame.setStatusNotify(TASK_STATE_WAIT_STOPRSP);
        return true;
    }

    /**
     * Same checks and state changes as stopTask, but the stop command goes through
     * sendSynchronizedMML.
     */
    public boolean synchronizedStopTask(boolean isNormalStop) {
        if (!isNormalStop) {
            this.isAbnormal = true;
            stopFTP();
        }

        if (getState() != TASK_STATE_START_FAILED 
                && getState() != TASK_STATE_WAIT_STOPRSP 
                && getState() != TASK_STATE_STOP 
                && getState() != TASK_STATE_ABNORMAL_EXIT 
                && getState() != TASK_STATE_FINISH) {
            sendSynchronizedMML(freScanStruct.getStopMML(), strStopTimeout);
        }

        if (isNormalStop && getState() != TASK_STATE_ABNORMAL_EXIT) {
            setState(TASK_STATE_STOP);
        } else {
            setState(TASK_STATE_ABNORMAL_EXIT);
        }

        internalFrame.setStatusNotify(TASK_STATE_WAIT_STOPRSP);
        return true;
    }

    public LmtNEInfo getLmtNEInfo() {
        return lmtNEInfo;
    }

    /**
     * Replaces any pending timer with one that fires after ConfUtil.getCmdTimeout() seconds,
     * scaled to milliseconds. On firing, it drops its own reference and acts only when the frame's
     * sendFlag is set: it records and shows TIMEOUT and displays errDesc. For the start timeout it
     * also closes the window, which stops the task abnormally.
     */
    private synchronized void cmdTimeout(final String errDesc) {
        realeseThreadRes();
        timeout = new Timer();
        timeout.schedule(new TimerTask() {
            public void run() {
                realeseThreadRes();
                if (internalFrame.sendFlag) {
                    internalFrame.setStatusNotify(FreScanMgr.TASK_STATE_TIMEOUT);
                    setState(FreScanMgr.TASK_STATE_TIMEOUT);
                    OptionPane.showMessageDialog(internalFrame, errDesc);
                    if (errDesc.equals(strStartTimeout)) {

                        closeWindow();
                    }
                }
            }

        }, ConfUtil.getCmdTimeout() * 1000);
    }

    /**
     * Variant with an explicit delay in milliseconds that does not cancel an earlier timer itself;
     * its one caller runs after handleMessage has already cancelled it. On expiry it notifies the
     * frame of TIMEOUT but leaves taskStatus unchanged.
     */
    private void cmdTimeout(final String errDesc, int timeInterval) {
        timeout = new Timer();
        timeout.schedule(new TimerTask() {
            public void run() {
                realeseThreadRes();
                if (internalFrame.sendFlag) {
                    internalFrame.setStatusNotify(FreScanMgr.TASK_STATE_TIMEOUT);
                    OptionPane.showMessageDialog(internalFrame, errDesc);
                    if (errDesc.equals(strStartTimeout)) {

                        closeWindow();
                    }
                }
            }

        }, timeInterval);
    }

    /**
     * Synchronized with the one-argument cmdTimeout so that cancelling and re-arming do not
     * interleave; with no pending timer it does nothing.
     */
    public synchronized void realeseThreadRes() {
        if (timeout != null) {
            timeout.cancel();
            timeout = null;
        }
    }

    /**
     * Registers this handler under the header with the server-register ID, then sends an empty
     * command synchronously and returns that call's result.
     */
    public int sendRegistMML() {
        this.msgHeader.CommandID = SERVER_REGISTER_COMMAND_ID;
        ImapCommMgr.getInstance().registerMsgHandler(this.msgHeader, this);

        MMLCommand cmd = new MMLCommand("");
        MMLCommandHolder reqHolder = new MMLCommandHolder(cmd);
        return CommunicateUtil.sendSynchronizedCmd(this.msgHeader, reqHolder, null);
    }

    /**
     * Unregisters locally first, which sets the client-unregister ID on the shared header, then
     * overwrites it with UNREGISTER_COMMAND_ID for the server message.
     */
    public void sendUnregistMML() {
        unregisterMsgHandler(this.msgHeader);
        MMLCommand cmd = new MMLCommand("");
        MMLCommandHolder reqHolder = new MMLCommandHolder(cmd);
        this.msgHeader.CommandID = UNREGISTER_COMMAND_ID;
        CommunicateUtil.sendAsynchronizedCmd(this.msgHeader, reqHolder, null);
    }

    private void unregisterMsgHandler(LmtMsgHeader msgHeader) {
        if (null != msgHeader) {
            msgHeader.CommandID = CLIENT_UNREGISTER_COMMAND_ID;
            ImapCommMgr.getInstance().unregisterMsgHandler(msgHeader);
        }
    }

    /**
     * A nonzero result code ends the task as START_FAILED, with a dialog only when the frame's
     * sendFlag is set. A report with no elements means the scan was accepted but data is not
     * ready, so a 60-second collect-data timer runs until the next report cancels it.
     */
    public void processScanRsp(MMLReport reportRecord) {
        int returnCode = reportRecord.ResultCode;
        if (0 != returnCode) {
            internalFrame.setStatusNotify(TASK_STATE_START_FAILED);
            setState(TASK_STATE_START_FAILED);
            if (internalFrame.sendFlag) {
                String errorInfo = FreScanUtility.convertChToEn(reportRecord.ResultDesc);
                OptionPane.showMessageDialog(internalFrame, freScanResource.getString("StartScanFailed") + linefeed
                        + errorInfo);
            }
            return;
        }

        // 下面处理报告上报:
        if (0 == reportRecord.Elements.length) {
            internalFrame.setStatusNotify(TASK_STATE_RESP_READY);
            cmdTimeout(strCollectDataTimeout, 60 * 1000);
        } else {
            // The outcome is the first value of the eighth property of the first element, and only
            // SUCCESS and FAILURE, in any case, are acted on. On FAILURE only the frame is
            // notified, and taskStatus keeps its value.
            String result = reportRecord.Elements[0].Properties[7].Values[0];
            if (result.equalsIgnoreCase(FAILURE)) {
                internalFrame.setStatusNotify(TASK_STATE_COLLECTDATA_FAILED);
                if (internalFrame.sendFlag) {
                    String info = FreScanUtility.convertChToEn(reportRecord.ResultDesc);
                    OptionPane.showMessageDialog(internalFrame, freScanResource.getString("CollectDataFailed"));
                }
                return;
            } else if (result.equalsIgnoreCase(SUCCESS)) {
                internalFrame.setStatusNotify(TASK_STATE_NODEB_READY);

                // MML中参数填入
                String downloadMML = null;
                // Index 0 asks freScanStruct for the IQ file download; processIQFinish later uses
                // index 1 for the power file.
                downloadMML = freScanStruct.getDownloadMML(0);
                if (null == downloadMML) {
                    DebugTracer
                            .trace(1, "FreScanMgr", "public void processScanRsp(MMLReport reportRecord)",
                                    "downloadMML is null!");
                    return;
                }
                sendDownloadMML(downloadMML, TYPE_IQ_FILE);
            } else {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FreScanMgr", "public void processScanRsp(MMLReport reportRecord)",
                        "Unknow mml report, result is: " + result);
            }
        }
    }

    /**
     * A failed stop only notifies the frame and leaves taskStatus unchanged. On success, the next
     * scan starts when freScanStruct yields another scan MML; otherwise the task is recorded as
     * FINISH.
     */
    public void processScanStop(MMLReport reportRecord) {
        int returnCode = reportRecord.ResultCode;
        if (0 != returnCode) {
            internalFrame.setStatusNotify(TASK_STATE_STOP_FAILED);
            String errorInfo = FreScanUtility.convertChToEn(reportRecord.ResultDesc);
            if (internalFrame.sendFlag) {
                OptionPane.showMessageDialog(internalFrame, freScanResource.getString("strStopTaskFailed") + linefeed
                        + errorInfo);
            }
            return;
        }

        if (this.isAbnormal) {
            // never do next scan.
            internalFrame.setStatusNotify(TASK_STATE_STOP);
            return;
        }

        String scanMML = freScanStruct.getScanMML();

        // goto next scan task;
        if (null == scanMML) {
            setState(TASK_STATE_FINISH);
            internalFrame.setStatusNotify(TASK_STATE_FINISH);
        } else {
            MMLReport reportRecord2 = new MMLReport();
            // The command is sent before the state becomes WAIT_SCANRSP; the start timeout armed
            // here closes the window if it fires.
            sendAsynchronizedMML(scanMML, strStartTimeout);
            setState(TASK_STATE_WAIT_SCANRSP);
            internalFrame.setStatusNotify(TASK_STATE_WAIT_SCANRSP);
        }
    }

    /**
     * Chains the power file download once the IQ upload reports success; the report itself is not
     * read.
     */
    public void processIQFinish(MMLReport report) {
        // MML中参数填入
        String downloadMML = null;
        downloadMML = freScanStruct.getDownloadMML(1);
        sendDownloadMML(downloadMML, TYPE_POWER_FILE);
    }

    /**
     * Records the power file under the current frequency number, turns the downloaded files into
     * plot data, hands that data to the frame and then stops the scan normally. The stop runs even
     * when the data could not be read, so the next scan still follows.
     */
    public void processPowerFinish(MMLReport reportRecord) {
        String freqNo = Integer.toString(freScanStruct.getCurrentFreqNo());
        internalFrame.setDatatoMap(freqNo, freScanStruct.getCurrentPowerFile());

        // 下载完成后,处理结果数据
        Vector iqData = FreScanUtility.processData(this.freScanStruct, this.freScanResource);
        if (null == iqData) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FreScanMgr",
                    "public void processPowerFinish(MMLReport reportRecord)", "iqData == null");
            OptionPane.showMessageDialog(this.internalFrame, freScanResource.getString("ReadIQDataError"));
        } else {
            // For the last scan the step is the gap between the last two frequency numbers, and
            // only a step other than 19 trims the data. Example: freqNo ending 40, 50 gives step
            // 10 and keeps the tail through getLastIqData(iqData, 10).
            if (this.freScanStruct.isLastScan()) {// 最后一次扫描,取数据时取后面一部分,数据长度由步长而定
                int length = this.freScanStruct.freqNo.length;
                if (length > 1) {
                    int step = this.freScanStruct.freqNo[length - 1] - this.freScanStruct.freqNo[length - 2];
                    FreScanStruct freScanStruct = this.freScanStruct;
                    if (step != 19) {
                        iqData = this.getLastIqData(iqData, step);// 取出最后一段画图
                    }
                }
            }
            this.internalFrame.sendIqDataNotify(iqData);
        }

        stopTask(true);
    }

    /**
     * Takes count times COUNT_FOR_FREQNO, truncated to int, as dataCount and copies the elements
     * from index size-1-dataCount to the end, which is dataCount+1 elements. Example: size 100 and
     * dataCount 10 copy indices 89 to 99. The data must hold more than dataCount elements.
     */
    public Vector getLastIqData(Vector data, int count) {
        int dataCount = (int) (count * FreScanUtility.COUNT_FOR_FREQNO);
        int size = data.size();
        Vector resultVec = new Vector();
        for (int i = size - 1 - dataCount; i < size; i++) {
            resultVec.add(data.get(i));
        }
        return resultVec;
    }

    /**
     * A nonzero result code stops the task abnormally, which also cancels an active file transfer.
     * The first element's property count gives the report kind: four or more is a progress update,
     * and exactly three is a start or completion notice whose value is the second property.
     * IQFILE_RESP_READY is set for either file type before the count is examined.
     */
    public void processULDRsp(MMLReport reportRecord, int fileType) {
        int returnCode = reportRecord.ResultCode;
        if (0 != returnCode) {
            internalFrame.setStatusNotify(TASK_STATE_START_DOWNLOAD_FAILED);
            setState(TASK_STATE_START_DOWNLOAD_FAILED);
            if (internalFrame.sendFlag) {
                String errorInfo = FreScanUtility.convertChToEn(reportRecord.ResultDesc);
                OptionPane.showMessageDialog(internalFrame, freScanResource.getString("StartUploadFailed") + "\n"
                        + errorInfo);
            }
            stopTask(false);
            return;
        }
        setState(TASK_STATE_IQFILE_RESP_READY);

        ReportElement[] elements = reportRecord.Elements;
        PairProperty[] properties = elements[0].Properties;
        if (properties.length >= 4) {
            // currentSE is kept from every upload report so that stopFTP can build its stop
            // command from it.
            currentSE = properties[3].Values[0];
            setState(TASK_STATE_FILE_TRANSFER);
            internalFrame.refreshProgressBar(reportRecord);
        } else if (properties.length == 3) {
            currentSE = properties[2].Values[0];
            String fileName = FreScanUtility.getFileNameFromMML(reportRecord.CmdString);
            fileName = FreScanUtility.convertChToEn(fileName);
            String value = FreScanUtility.convertChToEn(properties[1].Values[0]);
            // Success hands over to the next step: the IQ file leads to the power download, and
            // the power file leads to data processing and the stop.
            if (value.equalsIgnoreCase(SUCCESS_EN) || value.equals(SUCCESS_CN)) {
                // 成功
                internalFrame.updateProgress(fileName, 100, value);
                setState(TASK_STATE_UPLOAD_FILE_READY);
                internalFrame.setStatusNotify(TASK_STATE_UPLOAD_FILE_READY);

                // 上传结束的后续处理,条件ULD返回success
                if (fileType == TYPE_IQ_FILE) {
                    processIQFinish(reportRecord);
                } else {
                    processPowerFinish(reportRecord);
                }
            } else if (value.equalsIgnoreCase(DownloadStart_EN) || value.equals(DownloadStart_CN)) {
                // 开始
                setState(TASK_STATE_FILE_TRANSFER);
                internalFrame.processDLDStart(fileName, value);

            } else {
                DebugTracer.trace(DebugTracer.EXCEPTION, "FreScanInternalFrame",
                        "public void processReport(MMLReport reportRecord)", "MMLReport is invalid!");
            }
        }
    }

    /**
     * Sends the stop-FTP command only while a transfer is recorded as running and currentSE is
     * known; sendMML arms no timer for it.
     */
    public void stopFTP() {
        if (getState() == TASK_STATE_FILE_TRANSFER) {
            if (currentSE != null) {
                sendMML(freScanStruct.getStopFTPMML(currentSE));
            }
        }
    }

    public FreScanResource getResource() {
        return this.freScanResource;
    }

    /**
     * Cancels the timer, stops the task abnormally, which may send stop commands that arm a new
     * timer, and then closes the frame.
     */
    private void closeWindow() {
        realeseThreadRes();
        stopTask(false);
        this.internalFrame.closeWindow();
    }
}
