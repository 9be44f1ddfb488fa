/*
 * Runs comm redirect sessions for NodeB boards, with one tab per board in a shared internal frame.
 * getNodeBTestInternalFrame registers a fresh message header, then creates or reuses a board panel
 * from the module's frame map and sends either the start command 30017 or a text command 30023.
 * Every command goes out synchronously through sendBinCMD. processReport then dispatches on the
 * response head's wCmdCode: start success chains a text command, and command success may chain
 * 30020. The static singleton ref, the static sendResult written inside sendBinCMD and the
 * msgHeader replaced by each register call are shared across all of these calls.
 */
package com.huawei.lmtiview.service.nodebtest.ui.commredirect;

import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.framework.windowmanagement.WindowManager;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.lmtiview.service.nodebtest.LMTSyncCommand;
import com.huawei.lmtiview.service.nodebtest.NodeBTestRes;
import com.huawei.lmtiview.service.nodebtest.cdr.CommFailRespHolder;
import com.huawei.lmtiview.service.nodebtest.cdr.CommOKRespHolder;
import com.huawei.lmtiview.service.nodebtest.cdr.CommSendCMD;
import com.huawei.lmtiview.service.nodebtest.cdr.CommSendCMDHolder;
import com.huawei.lmtiview.service.nodebtest.cdr.NodeBTestCDR;
import com.huawei.lmtiview.service.nodebtest.cdr.NodeBTestCDRHolder;
import com.huawei.lmtiview.service.nodebtest.cdr.NodeBTestCFSC;
import com.huawei.lmtiview.service.nodebtest.cdr.NodeBTestCFSCHolder;
import com.huawei.lmtiview.service.nodebtest.cdr.NodeBTestHead;
import com.huawei.lmtiview.service.nodebtest.cdr.NodeBTestHeadHolder;

import java.util.HashMap;

/**
 * <p>
 * Comm Redirect Module communication messages handle.
 * </p>
 * 
 */

public class CommMsgInfoHandle implements LmtMsgHandler {

    /*
     * Trace names
     */
    private static final String PROCESS_REPORT = "processReport()";
    private static final String COMM_MSG_INFO_HANDLE = "CommMsgInfoHandle";
    /*
     * LmtNEInfo
     */
    private LmtNEInfo lmtNEInfo = null;

    /*
     * LmtMsgHeader
     */
    private LmtMsgHeader msgHeader = null;

    /*
     * res
     */
    private NodeBTestRes res = null;
    /*
     * comm redirect frame
     */
    private NodeBTestInternalFrame commRedirectFrame = null;
    /*
     * reference
     */
    private static CommMsgInfoHandle ref;

    /*
     * result of the last sent command
     */
    private static int sendResult = 0;

    /*
     * CommMsgInfoHandle constructor
     * 
     * @param neInfo LmtNEInfo
     */
    public CommMsgInfoHandle(final LmtNEInfo neInfo) {
        super();
        this.lmtNEInfo = neInfo;
        // The initial header comes from createMsgHeader, which asks the framework for a new
        // handler ID, so even an unregistered instance holds a usable header until register
        // replaces it.
        this.msgHeader = createMsgHeader(lmtNEInfo);
        // All dialog captions, report text and error descriptions below are looked up through this
        // per-NE resource object.
        this.res = NodeBTestRes.getInstance(neInfo);
    }

    /*
     * get message MsgHeader
     * 
     * @return msgHeader message MsgHeader
     */
    public LmtMsgHeader getMsgHeader() {
        // Returns whichever header the constructor or the latest register call stored.
        return msgHeader;
    }

    /*
     * CommMsgInfoHandle register
     * 
     * @param registerMsgHeader LmtMsgHeader
     */
    public void register(final LmtMsgHeader registerMsgHeader) {
        // Overwrites msgHeader before registering, so unregister and the 30023 send in
        // handleStartOK use this newest header; the previously held header is not unregistered
        // here.
        this.msgHeader = registerMsgHeader;
        NodeBTestUtilities.getLmtFramework().registerMsgHandler(registerMsgHeader, this);

    }

    /*
     * unregister the CommMsgInfoHandle
     */
    public void unregister() {
        // Only the header currently held is removed; handleStopOK and getNodeBTestInternalFrame
        // unregister other headers directly.
        if (null != msgHeader) {
            NodeBTestUtilities.getLmtFramework().unregisterMsgHandler(msgHeader);
        }

    }

    /**
     * @param neInfo
     * @return CommMsgInfoHandle instance
     */

    public static synchronized CommMsgInfoHandle instance(final LmtNEInfo neInfo) {

        // Lazy singleton: neInfo is used only when no instance exists, and later calls get the
        // existing instance whatever neInfo they pass, until clear() resets ref.
        if (ref == null) {
            ref = new CommMsgInfoHandle(neInfo);
        }
        return ref;

    }

    /**
     * handle mesage
     * 
     * @param lmtMsgHeader
     * @param byteArray
     * 
     * @return int result
     */
    public int handleMessage(final LmtMsgHeader lmtMsgHeader, final byte[] byteArray) {

        // A null payload is traced and answered with -1 without reaching the module parser.
        if (null == byteArray) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().toString(), "handleMessage",
                    "receive byteArray invailed!");
            return -1;
        }

        // Parsing is delegated to the module along with the header's HandlerID, and its result is
        // returned unchanged.
        final int result = NodeBTestUtilities.getNodeBTestModule().parseByteReport(
                byteArray, lmtMsgHeader.HandlerID);

        return result;

    }

    /**
     * @param sHandle
     * @param msgType
     * @param cmdTextData
     * @return NodeBTestCDRHolder
     */

    public static NodeBTestCDRHolder buildHolder(final short sHandle,
            final short msgType, final byte[] cmdTextData) {

        // The head carries the message type and handle and is serialized with struct2Byte, then
        // wrapped with the untouched body bytes into the request CDR.
        final NodeBTestHead headData = new NodeBTestHead(msgType, sHandle);

        final NodeBTestHeadHolder headDataHolder = new NodeBTestHeadHolder(
                headData);

        final byte[] headBytes = NodeBTestUtilities.getLmtFramework().struct2Byte(
                headDataHolder);

        final NodeBTestCDR reqCDR = new NodeBTestCDR(headBytes, cmdTextData);

        final NodeBTestCDRHolder reqCDRHolder = new NodeBTestCDRHolder(reqCDR);

        return reqCDRHolder;
    }

    /**
     * @param msgType
     * @param content
     * @param cmdMsgHeader
     * @return NodeBTestCDR
     */

    public NodeBTestCDR sendCMD(final short msgType,
            final byte[] content, final LmtMsgHeader cmdMsgHeader) {

        // The header's HandlerID doubles as the handle field inside the CDR head.
        final NodeBTestCDRHolder reqCDRHolder = buildHolder(
                cmdMsgHeader.HandlerID, msgType, content);

        final NodeBTestCDR result = sendBinCMD(cmdMsgHeader, reqCDRHolder);
        // Both branches return the same value; a failed send can yield null, which callers either
        // catch through sendResult or pass to processReport, where checkRespCDR reports it as a
        // timeout.
        if (sendResult != 0) {
            DebugTracer.trace(DebugTracer.EXCEPTION, COMM_MSG_INFO_HANDLE, "sendCMD()",
            "Command sent failed!");
            return result;
        }

        return result;
    }

    /**
     * @param reqCDRHolder
     * @param msgHeader
     * @return NodeBTestCDR
     */

    public static NodeBTestCDR sendBinCMD(final LmtMsgHeader msgHeader,
            final NodeBTestCDRHolder reqCDRHolder) {

        final String SEND_BIN_CMD = "sendBinCMD";
        final String SERVER_ADAPTRT = "ServerAdapter";
        // The framework call runs inside lmtCall; startCall and getResult below run it and collect
        // its return value or an Exception.
        final LMTSyncCommand syncCommand = new LMTSyncCommand() {
            public Object lmtCall() {
                final NodeBTestCDRHolder respCDRHolder = new NodeBTestCDRHolder();

                DebugTracer.trace(DebugTracer.DEBUG_TRACE, SERVER_ADAPTRT, SEND_BIN_CMD,
                        "Begin call sendCMD");
                // sendResult is static and shared, so after any send it holds the status of the
                // most recent call, which sendCMD and sendCommStartCMD read right after this
                // method returns.
                sendResult = NodeBTestUtilities.getLmtFramework()
                        .sendCMD(msgHeader, reqCDRHolder, respCDRHolder);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, SERVER_ADAPTRT, SEND_BIN_CMD,
                        "End call sendCMD");
                // The framework fills respCDRHolder during sendCMD; its value becomes the result
                // of getResult.
                return respCDRHolder.value;
            }
        };

        // startCall must come before getResult, otherwise there is no result to fetch.
        syncCommand.startCall();
        final Object retValue = syncCommand.getResult();

        // An Exception result is traced here and reported as an empty response.
        if (retValue instanceof Exception) {
            DebugTracer.trace(DebugTracer.EXCEPTION, COMM_MSG_INFO_HANDLE, SEND_BIN_CMD,
                    "syncCommand.getResult() return error");
            // A null return here reaches processReport as a missing response and triggers the
            // timeout dialog in checkRespCDR.
            return null;
        }
        return (NodeBTestCDR) retValue;
    }

    /**
     * clear the CommMsgInfoHandle object
     */

    public static void clear() {
        // Dropping the reference lets the next instance() call build a new handler with new NE
        // info; no header is unregistered here.
        ref = null;
    }

    /**
     * @param msgtype
     * @param respCDR
     * @param frame
     * @param someGivenBoard
     * @param pidandrankParam
     * @return boolean
     */

    public boolean processReport(final short msgtype, final NodeBTestCDR respCDR,
            final NodeBTestInternalPanel frame, final String someGivenBoard,
            final String pidandrankParam) {

        final int LENGTH_OF_CFSC = 4;
        final int THIRD_BYTE = 2;
        final int FOURTH_BYTE = 3;

        // A null CDR or an empty head means no usable response, so processing stops before
        // decoding.
        if (!checkRespCDR(msgtype, respCDR, someGivenBoard)) {
            return false;
        }
        // The head is decoded from the response, and its wCmdCode, not the msgtype argument, picks
        // the branch below.
        final NodeBTestHead relHeadResp = getRespHeadCDR(msgtype, respCDR,
                someGivenBoard);
        if (null == relHeadResp) {
            return false;
        }

        // get location
        final byte[] tempCFSC = parseStringToByte(someGivenBoard);
        // The board string must split into exactly four numbers, for example "0-0-3-0" becomes
        // {0,0,3,0}; a three-part string such as "0-3-0" is traced and rejected, while a
        // non-numeric part throws in parseStringToByte before this check.
        if (tempCFSC.length != LENGTH_OF_CFSC) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, COMM_MSG_INFO_HANDLE,
                    PROCESS_REPORT, "Send text data length error.");
            return false;
        }

        final NodeBTestCFSC cdrContent = new NodeBTestCFSC(
                tempCFSC[0], tempCFSC[1], tempCFSC[2], tempCFSC[FOURTH_BYTE]);

        final NodeBTestCFSCHolder cdrcontentHolder = new NodeBTestCFSCHolder(
                cdrContent);

        // The serialized location is used only by the 30024 branch, as the body of the follow-up
        // 30020 command.
        final byte[] sendCFSC = NodeBTestUtilities.getLmtFramework().struct2Byte(
                cdrcontentHolder);

        switch (relHeadResp.wCmdCode) {
        // Response code 30018 goes to handleStartOK.
        case 30018:
            return handleStartOK(frame, someGivenBoard, pidandrankParam, tempCFSC);

        case 30019:
            // 30019 is the code the failure report prints as 0x7543.
            return handleStartFail(respCDR, frame, someGivenBoard);

        case 30021:
            // 30021 and 30022 are the codes the stop reports print as 0x7545 and 0x7546.
            return handleStopOK(frame, someGivenBoard);

        case 30022:
            return handleStopFail(respCDR, frame, someGivenBoard);

        case 30024:
            // 30024 and 30025 answer a text command: the echoed string is checked against the sent
            // one, or the failure is reported.
            return handleCommonOK(respCDR, frame, someGivenBoard, pidandrankParam,
                    sendCFSC);
        case 30025:
            return handleCommonFail(respCDR, frame, pidandrankParam);
        default:
            break;
        }
        // Any other command code is treated as unhandled and returns false.
        return false;

    }

    /**
     * @param msgtype
     * @param respCDR
     * @param someGivenBoard
     * @return boolean
     */
    private boolean checkRespCDR(final short msgtype,
            final NodeBTestCDR respCDR, final String someGivenBoard) {
        // The dialog key is built from the hex form of msgtype, so a start timeout (30017) looks
        // up "7541_Getting_Response_Timeout".
        if (null == respCDR || null == respCDR.cdrHead
                || 0 == respCDR.cdrHead.length) {
            OptionPane.showMessageDialog(
                    FrameworkUtilities.getMainFrame(),
                    res.getString(Integer.toHexString(msgtype)
                            + "_Getting_Response_Timeout"),
                    res.getString("info"), 0);
            DebugTracer.trace(DebugTracer.EXCEPTION, COMM_MSG_INFO_HANDLE,
                    PROCESS_REPORT, "respCDR is null.");
            // Only a timed-out start drops the board from the module's frame map, so a later open
            // for that board takes the new-panel branch instead of reusing one that never started.
            if (msgtype == 30017) {
                removeNodeBTestInternalFrame(someGivenBoard);
            }
            return false;
        }
        return true;
    }

    /**
     * @param frame
     * @param someGivenBoard
     * @param pidandrankParam
     * @param tempCFSC
     * @return boolean
     */
    private boolean handleStartOK(
            final NodeBTestInternalPanel frame, final String someGivenBoard,
            final String pidandrankParam, final byte[] tempCFSC) {
        // The panel is marked started before getNodeBTestInternalFrame reads getStartStatic to
        // decide whether to add the tab.
        frame.setStartOK();
        frame.addReport("---------"
                + res.getString("strBoard") + "("
                + someGivenBoard + ")" + res.getString("strStartOkCmdCode")
                + "---------" + NodeBTestRes.LINE_SEPERATOR
                + NodeBTestRes.LINE_SEPERATOR);

        try {
            final long TIME_SLOT = 900;
            // Waits 900 ms before sending the first text command; an interrupted sleep is ignored
            // and the send still goes ahead.
            Thread.sleep(TIME_SLOT);
        } catch (InterruptedException ex) {
            // do nothing
        }
        // A text command is sent only when a non-empty one was supplied; otherwise a successful
        // start alone returns true.
        if (null != pidandrankParam && !pidandrankParam.equals("")) {
            final byte[] sendCommCMD = getSendCommCMD(pidandrankParam, tempCFSC);
            // Uses the field msgHeader, which register has just set to the header used for the
            // start; the 30023 response is dispatched recursively and is expected to carry 30024
            // or 30025.
            final NodeBTestCDR result = sendCMD((short) 30023,
                    sendCommCMD, msgHeader);
            if (!processReport(
                    (short) 30023, result, frame,
                    someGivenBoard, pidandrankParam)) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        COMM_MSG_INFO_HANDLE, PROCESS_REPORT,
                        "self call processReport() error. ");
                return false;
            }
        }
        return true;
    }

    /**
     * @param respCDR
     * @param frame
     * @param someGivenBoard
     * @return boolean
     */
    private boolean handleStartFail(final NodeBTestCDR respCDR,
            final NodeBTestInternalPanel frame, final String someGivenBoard) {
        final byte[] textResp = respCDR.cdrTextArray;
        final int errorcode = getErrorCode(textResp);
        // The error dialog is shown even when no panel is given, and in that case the method
        // returns false.
        OptionPane.showMessageDialog(
                FrameworkUtilities.getMainFrame(),
                res.getString("CommRedirect_Start_Failed") + "!" + NodeBTestRes.LINE_SEPERATOR
                        + res.getString("errorCode") + ": 0x"
                        + Integer.toHexString(errorcode) + NodeBTestRes.LINE_SEPERATOR
                        + res.getErrorCodeString("" + errorcode),
                res.getString("info"), 0);
        if (null == frame) {
            return false;
        }
        // Removes the handler registration held in msgHeader, which covers the header used for
        // this start; getNodeBTestInternalFrame relies on this and does not unregister again when
        // the start was sent.
        unregister();
        frame.setStopOK();
        frame.addReport("--------- Board("
                + someGivenBoard + ")STRAT_FAIL_wCmdCode(0x7543):Start_Fail---------"
                + NodeBTestRes.LINE_SEPERATOR + "---------The Error Code No. is  0x"
                + Integer.toHexString(errorcode) + "-----------"
                + NodeBTestRes.LINE_SEPERATOR + NodeBTestRes.LINE_SEPERATOR);
        return true;
    }

    /**
     * @param frame
     * @param someGivenBoard
     * @return boolean
     */
    private boolean handleStopOK(
            final NodeBTestInternalPanel frame, final String someGivenBoard) {
        frame.setStopOK();
        frame.addReport("---------Board"
                + "(" + someGivenBoard + ")STOP_OK_wCmdCode(0x7545):Stop_Success---------"
                + NodeBTestRes.LINE_SEPERATOR + NodeBTestRes.LINE_SEPERATOR);
        // Unregisters the panel's own header rather than the field msgHeader, which may already
        // belong to another board.
        NodeBTestUtilities.getLmtFramework().unregisterMsgHandler(frame.getMsgHeader());
        return true;
    }

    /**
     * @param respCDR
     * @param frame
     * @param someGivenBoard
     * @return boolean
     */
    private boolean handleStopFail(final NodeBTestCDR respCDR,
            final NodeBTestInternalPanel frame, final String someGivenBoard) {
        final byte[] textResp = respCDR.cdrTextArray;
        final int errorcode = getErrorCode(textResp);
        frame.addReport("---------Board" + "(" + someGivenBoard + ")STOP_FAIL_wCmdCode(0x7546):Stop_Fail---------"
                + NodeBTestRes.LINE_SEPERATOR + "---------The error code No is 0x"
                + Integer.toHexString(errorcode) + "----------"
                + NodeBTestRes.LINE_SEPERATOR + "---------Error Description: "
                + res.getErrorCodeString("" + errorcode)
                + NodeBTestRes.LINE_SEPERATOR + NodeBTestRes.LINE_SEPERATOR);
        final String messages = res.getString("CommRedirect_Stop_Failed") + "! "
                + NodeBTestRes.LINE_SEPERATOR + res.getString("errorCode")
                + ": 0x" + Integer.toHexString(errorcode)
                + NodeBTestRes.LINE_SEPERATOR + res.getErrorCodeString("" + errorcode);
        OptionPane.showMessageDialog(
                FrameworkUtilities.getMainFrame(),
                messages, res.getString("info"), 0);
        // True means the stop failure was recognised and reported, not that the stop succeeded.
        return true;
    }

    /**
     * @param textResp
     * @return int
     */
    private int getErrorCode(final byte[] textResp) {
        // The code is read as a 16-bit little-endian value from bytes 2 and 3, for example bytes
        // {…,…,0x34,0x12} give 0x12*256+0x34 = 0x1234 (4660); arrays shorter than four bytes throw
        // ArrayIndexOutOfBoundsException.
        final int LENGTH_OF_BYTE = 256;
        final int LAST_BYTE = 3;
        final int SECOND_LAST_BYTE = 2;
        // get error code
        final int errorcode = (textResp[LAST_BYTE] & 0xFF) * LENGTH_OF_BYTE
                + (textResp[SECOND_LAST_BYTE] & 0xFF);
        return errorcode;
    }

    /**
     * @param respCDR
     * @param frame
     * @param someGivenBoard
     * @param pidandrankParam
     * @param sendCFSC
     * @return boolean
     */

    private boolean handleCommonOK(final NodeBTestCDR respCDR,
            final NodeBTestInternalPanel frame, final String someGivenBoard,
            final String pidandrankParam, final byte[] sendCFSC) {

        final byte[] textResp = respCDR.cdrTextArray;
        final CommOKRespHolder textRespHolder = new CommOKRespHolder();
        // A non-zero return from byte2Struct means the body could not be decoded into the OK
        // structure.
        final int tempreulst = NodeBTestUtilities.getLmtFramework().byte2Struct(
                textResp, textRespHolder);
        if (tempreulst != 0) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, COMM_MSG_INFO_HANDLE,
                    PROCESS_REPORT, "Get text data from respCDR error. ");
            return false;
        }
        if (null != pidandrankParam && !pidandrankParam.equals("")) {
            // The echoed length must equal the sent string's length; "VOS_SetAllTraceLevel 5\r"
            // has 23 characters, so the response must report 23.
            final short stringlen = textRespHolder.value.inputstringlen;

            if (stringlen != pidandrankParam
                    .length()) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        COMM_MSG_INFO_HANDLE, PROCESS_REPORT,
                        "Get lenth not equal input string lenth error.");
                return false;
            }

            // The echoed bytes are decoded with the platform default charset and then compared
            // case-insensitively.
            final String respStr = new String(textRespHolder.value.inputstring);

            if (!respStr.equalsIgnoreCase(pidandrankParam)) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        COMM_MSG_INFO_HANDLE, PROCESS_REPORT,
                        "Get Content not equal input string content error.");
                return false;
            }

            frame.addReport("---------Command "
                    + respStr + " Success!---------" + NodeBTestRes.LINE_SEPERATOR
                    + NodeBTestRes.LINE_SEPERATOR);

            // Brings the board's tab forward after the success line is added to its report.
            commRedirectFrame.activeTabPanel(frame);

            // Only this exact command, including the trailing carriage return, triggers a
            // follow-up 30020 carrying the serialized location on the panel's header, whose
            // response is dispatched again through processReport.
            if (respStr.equalsIgnoreCase("VOS_SetAllTraceLevel 5\r")) {
                final NodeBTestCDR result = sendCMD(
                        (short) 30020,
                        sendCFSC, frame.getMsgHeader());

                if (!processReport(
                        (short) 30020, result, frame,
                        someGivenBoard, pidandrankParam)) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            COMM_MSG_INFO_HANDLE, PROCESS_REPORT,
                            "self call processReport() error.");
                    return false;
                }

            }
            // The panel records the command only after the echo checks and any follow-up command
            // have succeeded.
            frame.modifyPidRankparamMap(pidandrankParam);
            return true;
        }
        // Reaching here means no command string was supplied, which a 30024 response does not
        // expect.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, COMM_MSG_INFO_HANDLE,
                PROCESS_REPORT, "[pidandrankParam == null]  error.");
        return false;
    }

    /**
     * @param respCDR
     * @param frame
     * @param pidandrankParam
     * @return boolean
     */
    private boolean handleCommonFail(final NodeBTestCDR respCDR,
            final NodeBTestInternalPanel frame, final String pidandrankParam) {
        final byte[] textResp = respCDR.cdrTextArray;
        final CommFailRespHolder textRespHolder = new CommFailRespHolder();
        final int tempreulst = NodeBTestUtilities.getLmtFramework().byte2Struct(
                textResp, textRespHolder);
        if (tempreulst != 0) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, COMM_MSG_INFO_HANDLE,
                    PROCESS_REPORT, "Get text data from respCDR error.");
            return false;
        }
        if (null != pidandrankParam && !pidandrankParam.equals("")) {
            // Unlike the start and stop failures, the error code here comes from the decoded
            // failure structure, not from bytes 2 and 3.
            final short errorcode = textRespHolder.value.errorcode;
            final String respStr = new String(textRespHolder.value.inputstring);

            final String resultstr = "---------Command \""
                    + pidandrankParam + "\" Failed" + NodeBTestRes.LINE_SEPERATOR
                    + "---------The error code No is 0x"
                    + Integer.toHexString(errorcode) + "---------"
                    + NodeBTestRes.LINE_SEPERATOR
                    + "---------" + res.getErrorCodeString("" + errorcode)
                    + NodeBTestRes.LINE_SEPERATOR + " InputString = " + respStr
                    + NodeBTestRes.LINE_SEPERATOR + NodeBTestRes.LINE_SEPERATOR;

            final String messages = res.getString("Command_Failed") + "!  "
                    + NodeBTestRes.LINE_SEPERATOR + res.getString("errorCode")
                    + ": 0x" + Integer.toHexString(errorcode)
                    + NodeBTestRes.LINE_SEPERATOR + res.getErrorCodeString("" + errorcode);
            OptionPane.showMessageDialog(
                    FrameworkUtilities.getMainFrame(),
                    messages, res.getString("info"), 0);

            // The failure is written to the panel report after the dialog call returns, and true
            // marks the response as handled.
            frame.addReport(resultstr);
            return true;
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "NodeBTestModule",
                PROCESS_REPORT, "[pidandrankParam == null] error.");
        return false;
    }

    /**
     * @return byte[]
     */
    private byte[] getSendCommCMD(final String pidandrankParam, final byte[] board) {

        final int THIRD_BYTE = 2;
        final int FOURTH_BYTE = 3;

        // getBytes uses the default charset, and the length is the byte count narrowed to short,
        // so a command of 40000 bytes would be recorded as a negative length.
        final byte[] nexttosendCMD = pidandrankParam.getBytes();
        final short length = (short) nexttosendCMD.length;

        // The first four bytes of the board array give the location fields, so the array must hold
        // at least four entries.
        final CommSendCMD cmd = new CommSendCMD(board[0], board[1], board[2],
                board[FOURTH_BYTE],
                length, nexttosendCMD);
        final CommSendCMDHolder cmdHodler = new CommSendCMDHolder(
                cmd);
        final byte[] sendCommCMD = NodeBTestUtilities.getLmtFramework().struct2Byte(
                cmdHodler);
        return sendCommCMD;

    }

    /**
     * @param msgtype
     * @param respCDR
     * @param someGivenBoard
     * @return NodeBTestHead
     */
    private NodeBTestHead getRespHeadCDR(
            final short msgtype, final NodeBTestCDR respCDR,
            final String someGivenBoard) {
        final byte[] headResp = respCDR.cdrHead;
        final NodeBTestHeadHolder headRespHolder = new NodeBTestHeadHolder();

        // A head that fails to decode ends processing with null; for a start command the board is
        // also dropped from the frame map, as in checkRespCDR.
        final int reulst = NodeBTestUtilities.getLmtFramework().byte2Struct(
                headResp, headRespHolder);
        if (reulst != 0) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, COMM_MSG_INFO_HANDLE,
                    "getRespHeadCDR()",
                    "Get head data from respCDR error.");
            if (msgtype == 30017) {
                removeNodeBTestInternalFrame(someGivenBoard);
            }
            return null;
        }
        final NodeBTestHead relHeadResp = headRespHolder.value;
        return relHeadResp;
    }

    /**
     * @param frame
     */
    public void activeMainFrame(final InternalFrame frame) {

        // A null frame or missing window manager is traced and the activation skipped.
        if (null == frame) {
            DebugTracer.trace(DebugTracer.EXCEPTION, COMM_MSG_INFO_HANDLE,
                    "activeMainFrame()", "[frame == null] Error!");
            return;
        }
        final WindowManager windowManager = FrameworkUtilities
                .getWindowManager();
        if (null == windowManager) {
            DebugTracer.trace(DebugTracer.EXCEPTION, COMM_MSG_INFO_HANDLE,
                    "activeMainFrame", "[windowManager == null] Error! ");
            return;
        }

        // The window is registered with the module before it is maximized by its window ID.
        NodeBTestUtilities.getNodeBTestModule().registerWindow(windowManager,
                frame);

        windowManager.maximizeWindow(frame.getWindowId());
    }

    /**
     * remove NodeBTestInternalFrame from the hash map
     * @param boardID String boardID
     */

    public void removeNodeBTestInternalFrame(final String boardID) {
        final HashMap frameHashMap = NodeBTestUtilities.getNodeBTestModule()
                .getNodebtestInternaleFrameHashMap();
        // The map is fetched first, but the NE info check runs before any removal; boardID is the
        // dash-separated board string used as the map key.
        if (lmtNEInfo == null) {
            DebugTracer.trace(DebugTracer.EXCEPTION, COMM_MSG_INFO_HANDLE,
                    "removeEsrInternalFrame()", "[lmtNEInfo == null]");
            return;
        } else if (frameHashMap != null) {
            frameHashMap.remove(boardID);
        }

    }

    /**
     * @param neInfo
     * @param someGivenBoard
     * @param cfsc
     * @param pidandrankParam
     * @param boardName
     */

    public void getNodeBTestInternalFrame(
            final LmtNEInfo neInfo, final String someGivenBoard,
            final byte[] cfsc, final String pidandrankParam, final String boardName) {

        NodeBTestInternalPanel frame = null;

        // Without a window manager or NE info nothing is opened, registered or sent.
        final WindowManager windowManager = FrameworkUtilities
                .getWindowManager();
        if (null == windowManager) {
            DebugTracer.trace(DebugTracer.EXCEPTION, COMM_MSG_INFO_HANDLE,
                    "getNodeBTestInternalFrame(lmtNEInfo)", "[windowManager == null] Error!");
            return;
        }

        if (neInfo == null) {
            DebugTracer.trace(DebugTracer.EXCEPTION, COMM_MSG_INFO_HANDLE,
                    "getNodeBTestInternalFrame(LmtNEInfo)", "[lmtNEInfo == null] Error!");
            return;
        }

        final HashMap frameHashMap = NodeBTestUtilities
                .getNodeBTestModule().getNodebtestInternaleFrameHashMap();

        // Makes sure the shared tabbed frame exists before activeMainFrame registers and maximizes
        // it.
        getCommRedirectFrame();
        activeMainFrame(commRedirectFrame);

        if (!frameHashMap.containsKey(someGivenBoard)) {
            // A new board gets its own header with a fresh handler ID, registered before the panel
            // is created with that ID.
            final LmtMsgHeader getMsgHeader = createMsgHeader(neInfo);
            register(getMsgHeader);
            frame = NodeBTestUtilities.getNodeBTestModule()
                    .createNodeBTestInternalFrame(someGivenBoard,
                            getMsgHeader.HandlerID, boardName);
            final boolean startSent = sendCommStartCMD(someGivenBoard, cfsc, pidandrankParam, frame,
                    getMsgHeader);
            // Only a panel that reports started gets a tab; otherwise its map entry is removed and
            // the panel discarded.
            if (frame.getStartStatic()) {
                commRedirectFrame.addTabPanel(boardName + "("
                                + someGivenBoard + ")", frame);
                commRedirectFrame.activeTabPanel(frame);
            } else {
                frameHashMap.remove(someGivenBoard);
                // When the start was sent, the start-fail path has already unregistered through
                // unregister(), so only an unsent or unprocessed start needs unregistering here.
                if (!startSent) {
                    NodeBTestUtilities.getLmtFramework().unregisterMsgHandler(getMsgHeader);
                }
                frame = null;

            }

        } else {
            frame = (NodeBTestInternalPanel) frameHashMap.get(someGivenBoard);

            // An already-running panel skips the start and sends the text command on its existing
            // header, rebuilding the location bytes from the board string.
            if (frame.getStartStatic()) {
                final NodeBTestCDR result = sendCMD(
                        (short) 30023,
                        getSendCommCMD(pidandrankParam, parseStringToByte(someGivenBoard)),
                        frame.getMsgHeader());
                if (!processReport(
                        (short) 30023, result, frame,
                        someGivenBoard, pidandrankParam)) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            COMM_MSG_INFO_HANDLE, "getNodeBTestInternalFrame()",
                            "call processReport() error.");
                    return;
                }
            } else {
                // A stopped panel gets a fresh header, which is stored on the panel before the
                // start is retried.
                final LmtMsgHeader getMsgHeader = createMsgHeader(neInfo);
                register(getMsgHeader);

                frame.setMsgHeader(getMsgHeader);

                // The new header is unregistered only when the start failed and the panel is still
                // not started.
                if (!sendCommStartCMD(someGivenBoard, cfsc, pidandrankParam,
                        frame, getMsgHeader) && !frame.getStartStatic()) {
                    NodeBTestUtilities.getLmtFramework().unregisterMsgHandler(getMsgHeader);
                }
            }

        }

    }

    /**
     * @param neInfo
     * @return LmtMsgHeader
     */
    public LmtMsgHeader createMsgHeader(final LmtNEInfo neInfo) {

        final LmtMsgHeader newMsgHeader = NodeBTestUtilities.getLmtFramework()
                .getMsgHeader(neInfo);
        // CommandID and TimeOut are fixed for every header, while each call draws a new HandlerID,
        // so each board session or restart has its own handler.
        newMsgHeader.CommandID = 74705;

        newMsgHeader.HandlerID = NodeBTestUtilities.getLmtFramework()
                .getHandlerID();
        newMsgHeader.TimeOut = 5;

        return newMsgHeader;
    }

    /**
     * @param someGivenBoard
     * @param cfsc
     * @param pidandrankParam
     * @param frame
     * @param lmtMsgHeader
     * @return boolean
     */
    private boolean sendCommStartCMD(
            final String someGivenBoard, final byte[] cfsc,
            final String pidandrankParam, final NodeBTestInternalPanel frame,
            final LmtMsgHeader lmtMsgHeader) {
        // The caller's location bytes form the body of the start command 30017.
        final NodeBTestCDR result = sendCMD(
                (short) 30017, cfsc, lmtMsgHeader);

        // The shared send status is checked before the response is looked at; false lets the
        // caller unregister the header.
        if (sendResult != 0) {
            DebugTracer.trace(DebugTracer.EXCEPTION, COMM_MSG_INFO_HANDLE,
                    "sendCommStartCMD( )", "START_COM_WCMDCODE Command send fail");
            return false;
        }
        // The start response goes through processReport, where 30018 or 30019 decide the panel
        // state.
        if (!processReport(
                (short) 30017, result, frame, someGivenBoard,
                pidandrankParam)) {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    COMM_MSG_INFO_HANDLE, "sendCommStartCMD()", "call processReport error");
            return false;
        }
        return true;
    }

    /**
     *make strBoardID to byte[]
     *@param strBoardID strBoardID
     *@return byte
     */
    public static byte[] parseStringToByte(final String strBoardID) {
        String[] stmp;

        // Each dash-separated part is parsed as a short and narrowed to byte, so "0-0-200-1" gives
        // {0,0,-56,1}; a non-numeric part throws NumberFormatException and the length is not
        // checked here.
        stmp = strBoardID.split("-");

        final byte[] value = new byte[stmp.length];

        for (int i = 0; i < stmp.length; i++) {
            value[i] = (byte) Short.parseShort(stmp[i]);
        }
        return value;
    }

    /**
     * Lazily creates the one tabbed frame that all board panels of this handler share;
     * getNodeBTestInternalFrame calls it before activating the frame.
     */
    public NodeBTestInternalFrame getCommRedirectFrame() {
        if (null == commRedirectFrame) {
            commRedirectFrame = new NodeBTestInternalFrame();
        }
        return commRedirectFrame;
    }
}
