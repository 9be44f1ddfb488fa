/*
 * Maps return codes from monitor replies to localized messages, shows them in an error dialog, and
 * sends a cancel-query request. The messages come from one resource bundle, loaded once at class
 * initialization from the monitor/monitorutil/monitor path built with the platform separator.
 * showBackMsgDialog looks the code up through getShowMsg and displays the result through
 * OperationException. sendCancelQueryCMD builds an empty request and returns the raw send status.
 * The class has only static members.
 */
package com.huawei.ilmt.extern.service.monitor.impl;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.ilmt.extern.service.monitor.cdr.iLMT_MonitorCDR;
import com.huawei.ilmt.extern.service.monitor.cdr.iLMT_MonitorCDRHolder;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.io.File;

public final class BackMsgProcess {

    /**
     * Returned by sendCancelQueryCMD when no header is given, before anything is sent.
     */
    private static final int SEND_CMD_FAIL = -1;

    /**
     * the file path for monitor resource
     */
    private static final String MONITORUTIL_PATH =
        (new StringBuffer()).append(File.separator)
            .append("monitor")
            .append(File.separator)
            .append("monitorutil")
            .append(File.separator)
            .append("monitor")
            .toString();

    /**
     * lmtResource
     */
    private static LmtResourceBundle lmtResourceBundle
            = LmtResourceBundle.getLmtResBundle(MONITORUTIL_PATH);

    /**
     * Handler value placed in the cancel request.
     */
    private static final short CDRCMD_HANDLER = 0;

    /**
     * showBackMsgDialog
     *
     * @param c
     *            Component
     * @param strMsgCode
     *            String
     */
    public static void showBackMsgDialog(Component c, String strMsgCode) {

        // Both null checks only trace and the call goes on; a null code yields a null message for
        // the dialog.
        if (null == c) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "BackMsgProcess", "showBackMsgDialog()",
                    "the parameter c is null.");
        }
        if (null == strMsgCode) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "BackMsgProcess", "showBackMsgDialog()",
                    "the parameter strMsgCode is null.");
        }
        // An unrecognised code also gives null, and the dialog is still shown with whatever
        // OperationException displays for a null message.
        String strShowMsg = getShowMsg(strMsgCode);
        OperationException ex = new OperationException(strShowMsg, null);
        ex.displayMessage(c);
    }

    /**
     * getShowMsg
     * if strMsgCode is illegal,this method return null.
     *
     * @param strMsgCode
     *            String
     * @return String
     */
    private static String getShowMsg(String strMsgCode) {
        // Trimming is used only for this blank test; the matching below compares the untrimmed
        // string, so " 10" matches no code and returns null.
        if (null == strMsgCode || "".equals(strMsgCode.trim())) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "BackMsgProcess", "getShowMsg()",
                    "the parameter strMsgCode is illegal.");
            return null;
        }

        String strRetMsg = null;

        // Codes are matched as exact strings, each to one resource key: -1, 1 and 10 to 13, then
        // 100 to 109. For example, "104" selects the key
        // 036_11_RESP_CDR_RET_CODE_SAME_COMMAND_IN_RUNNING.
        if ("-1".equals(strMsgCode)) {
            strRetMsg = lmtResourceBundle.getString("036_1_RESP_CDR_RET_CODE_FAILURE");
        } else if ("1".equals(strMsgCode)) {
            strRetMsg  = lmtResourceBundle.getString("036_2_RESP_CDR_RET_CODE_TIMEOUT_FAILED");
        } else if ("10".equals(strMsgCode)) {
            strRetMsg =
                    lmtResourceBundle.getString("036_3_RESP_CDR_RET_CODE_DUMPMEMORY_FAILED");
        } else if ("11".equals(strMsgCode)) {
            strRetMsg =
                    lmtResourceBundle.getString("036_4_RESP_CDR_RET_CODE_BEYOND_MAXTBLNUM_FAILED");
        } else if ("12".equals(strMsgCode)) {
            strRetMsg =
                    lmtResourceBundle.getString("036_5_RESP_CDR_RET_CODE_ADDR_FAILED");
        } else if ("13".equals(strMsgCode)) {
            strRetMsg =
                    lmtResourceBundle.getString("036_6_RESP_CDR_RET_CODE_TABLE_ERROR_FAILED");
        } else if ("100".equals(strMsgCode)) {
            strRetMsg =
                    lmtResourceBundle.getString("036_7_RESP_CDR_RET_CODE_QUERY_SUCCESS");
        } else if ("101".equals(strMsgCode)) {
            strRetMsg =
                    lmtResourceBundle.getString("036_8_RESP_CDR_RET_CODE_UNSUPPORT_MATCHTYPE");
        } else if ("102".equals(strMsgCode)) {
            strRetMsg =
                    lmtResourceBundle.getString("036_9_RESP_CDR_RET_CODE_BEYOND_RANGE");
        } else if ("103".equals(strMsgCode)) {
            strRetMsg =
                    lmtResourceBundle.getString("036_10_RESP_CDR_RET_CODE_BILLNO_OUT_OF_RANGE");
        } else if ("104".equals(strMsgCode)) {
            strRetMsg = lmtResourceBundle
                    .getString("036_11_RESP_CDR_RET_CODE_SAME_COMMAND_IN_RUNNING");
        } else if ("105".equals(strMsgCode)) {
            strRetMsg = lmtResourceBundle
                    .getString("036_12_RESP_CDR_RET_CODE_MATCH_TYPE_INVALID");
        } else if ("106".equals(strMsgCode)) {
            strRetMsg = lmtResourceBundle.getString("036_13_RESP_CDR_RET_CODE_TABLE_TYPE_INVALID");
        } else if ("107".equals(strMsgCode)) {
            strRetMsg = lmtResourceBundle
                    .getString("036_14_RESP_CDR_RET_CODE_TABLE_TYPE_OR_KEY_TYPE_ERR");
        } else if ("108".equals(strMsgCode)) {
            strRetMsg = lmtResourceBundle.getString("036_15_RESP_CDR_RET_CODE_BSN_TYPE_MISMATCH");
        } else if ("109".equals(strMsgCode)) {
            strRetMsg = lmtResourceBundle.getString("036_16_RESP_CDR_RET_CODE_OTHER_ERROR");
        } else {
            strRetMsg = null;
        }
        return strRetMsg;
    }

    /**
     * sendCancelQueryCMD
     *
     * @param msgHeader
     *            LmtMsgHeader
     * @return int
     */
    public static int sendCancelQueryCMD(LmtMsgHeader msgHeader) {
        if (null == msgHeader) {
            return SEND_CMD_FAIL;
        }

        // The cancel request uses sub command code 2 with no table rows and an empty payload; the
        // header is used as given and is not modified here.
        iLMT_MonitorCDR monitorCDR =
                new iLMT_MonitorCDR((short) 2, CDRCMD_HANDLER,
                        new Monitor_Table_Row[0], new byte[0]);
        iLMT_MonitorCDRHolder monitorCDRHolder = new iLMT_MonitorCDRHolder(monitorCDR);
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, BackMsgProcess.class.toString(), "sendCancelQueryCMD", "cancel query.");
        // Passing null as the response holder keeps no reply content, so the caller gets only the
        // status from sendSynchronizedCmd.
        return CommunicateUtil.sendSynchronizedCmd(msgHeader, monitorCDRHolder, null);
    }
}
