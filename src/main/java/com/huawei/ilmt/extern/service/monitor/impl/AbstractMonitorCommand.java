/*
 * Sends a monitor command carrying key/value pairs supplied by a subclass, and turns a failed or
 * rejected reply into an OperationException. sendCommand fills the message header with the
 * subclass command ID and registers the given handler. It then wraps the pairs in a single table
 * row named "total" and passes the request to processBinCmd, which runs the exchange synchronously
 * through a SyncCommand locked on the main frame. A null result from processBinCmd means the
 * transport failed. Otherwise, a reply with the confirm sub command code is checked for a RETCODE
 * of "1". Subclasses supply the command ID, the pairs and both error texts.
 */
package com.huawei.ilmt.extern.service.monitor.impl;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.service.monitor.MonitorCommand;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.ilmt.extern.service.monitor.cdr.iLMT_MonitorCDR;
import com.huawei.ilmt.extern.service.monitor.cdr.iLMT_MonitorCDRHolder;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.SyncCommand;

import java.awt.Component;

public abstract class AbstractMonitorCommand implements MonitorCommand {

    /**
     * Sub command code placed in every outgoing request that sendCommand builds.
     */
    private static final short CDR_SUBCMDCODE_MEMORY_DUMP = 0x0001;

    /**
     * A reply with this sub command code is parsed for RETCODE; replies with any other code are
     * accepted without inspection.
     */
    private static final short CDR_SUBCMDCODE_CMD_CONFIRM = 0x00FF;

    private static final String RECIVE_COMMAND_KEY = "RETCODE";

    private static final String FAILED_COMMAND_RETURN_VALUE = "1";

    private static final String ROW_KEY_TOTAL = "total";

    private static final short CDRCMD_HANDLER = 0;

    private static final int SEND_CMD_SUCCESS = 0;

    /**
     * sendCommand
     *
     * @param msgHeader
     *            LmtMsgHeader
     * @param hander
     *            LmtMsgHandler
     * @throws OperationException
     *             OperationException
     */
    public void sendCommand(LmtMsgHeader msgHeader, LmtMsgHandler hander) throws OperationException {

        // Null arguments end the call quietly with only a trace, so nothing is sent and no
        // exception reaches the caller.
        if (null == msgHeader || null == hander) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "MonitorTools", "sendCommand",
                    "The parameter msgHeader or hander is null"
                            + ", and the  follow will return  here");
            return;
        }

        Key_Value_Pair[] total = getKeyValuePairs();
        Monitor_Table_Row keyTable = new Monitor_Table_Row(ROW_KEY_TOTAL, total);

        final Monitor_Table_Row[] tableRows = {keyTable};

        // The handler ID comes from the shared ImapCommMgr instance, and the handler is registered
        // under this header before the request goes out.
        msgHeader.CommandID = getCommandID();
        msgHeader.HandlerID = ImapCommMgr.getInstance().getHandlerID();
        msgHeader.MessageType = 1000;
        ImapCommMgr.getInstance().registerMsgHandler(msgHeader, hander);

        // The request carries the single "total" row and an empty byte payload.
        iLMT_MonitorCDR monitorCDR = new iLMT_MonitorCDR(CDR_SUBCMDCODE_MEMORY_DUMP, CDRCMD_HANDLER,
                tableRows, new byte[0]);

        // try to send command and obtain response.
        iLMT_MonitorCDRHolder retHodler = processBinCmd(FrameworkUtilities.getMainFrame(), msgHeader, monitorCDR);

        if (null == retHodler) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "AbstractMonitorCommand", "sendCommand",
                    "processBinCmd error. retHodler is null.");
            // A transport failure, including a non-zero send status, surfaces as the subclass's
            // send message.
            throw new OperationException(getSendCMDMsg(), null);
        }

        iLMT_MonitorCDR cmdList = retHodler.value;

        if (CDR_SUBCMDCODE_CMD_CONFIRM == cmdList.sub_cmdCode_) {
            iLMTMoniotrCDRMgr cdrManager = new iLMTMoniotrCDRMgr(cmdList);

            // A RETCODE of "1" is the only rejection recognised; an absent value compares unequal
            // and passes, because "1".equals(null) is false.
            if (FAILED_COMMAND_RETURN_VALUE.equals(cdrManager.getValueAt(RECIVE_COMMAND_KEY))) {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "AbstractMonitorCommand", "sendCommand",
                        "processBinCmd failed");
                throw new OperationException(getSendCMDFailedMsg(), null);
            }
        }
    }

    /**
     * Note: this method can be used to lock or unlock the source
     * before or after the send binary command processing.
     *
     * @param  lockComponent component to be locked when sending CMD.
     * @param msgHeader
     *            LmtMsgHeader
     * @param monitorCDR
     *            iLMT_MonitorCDR
     * @return iLMT_MonitorCDRHolder
     */
    private iLMT_MonitorCDRHolder processBinCmd(final Component lockComponent,
            final LmtMsgHeader msgHeader, final iLMT_MonitorCDR monitorCDR) {
        // Returning null here is reported by sendCommand as a send failure.
        if (null == msgHeader || null == monitorCDR) {
            DebugTracer
                    .trace(2, "AbstractMonitorCommand", "processBinCmd",
                            "There is one null value between the parameter "
                                    + "msgHeader and monitorCDR at least");
            return null;
        }

        if (null == lockComponent) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AbstractMonitorCommand", "processBinCmd()",
                    "the parameter lockComponent is null.");
        }

        final iLMT_MonitorCDRHolder monitorCDRHolder = new iLMT_MonitorCDRHolder(monitorCDR);
        final iLMT_MonitorCDRHolder respCDRHolder = new iLMT_MonitorCDRHolder();

        // The call runs the synchronous send and boxes its int status so SyncCommand can return it
        // as an Object; respCDRHolder receives the reply.
        SyncCommand synCmd = new SyncCommand() {
            public Object call() {
                return new Integer(CommunicateUtil.sendSynchronizedCmd(msgHeader, monitorCDRHolder,
                        respCDRHolder));
            }
        };

        // With a component, the send runs with that component locked; without one, the plain
        // startCall is used after the trace above.
        if (null != lockComponent) {
            synCmd.startCall(lockComponent, false);
        } else {
            synCmd.startCall();
        }

        int result = ((Integer) synCmd.getResult()).intValue();

        // Any status other than 0 discards the response holder, even if something was written into
        // it.
        if (SEND_CMD_SUCCESS != result) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, this.getClass().getName(), "send command",
                    "sendCMD() return failed!");
            return null;
        }
        return respCDRHolder;
    }

    /**
     * getCommandID
     *
     * @return int
     */
    protected abstract int getCommandID();

    /**
     * getSendCMDMsg
     *
     * @return String
     */
    protected abstract String getSendCMDMsg();

    /**
     * getSendCMDFailedMsg
     *
     * @return String
     */
    protected abstract String getSendCMDFailedMsg();

    /**
     * getKeyValuePairs
     *
     * @return Key_Value_Pair[]
     */
    protected abstract Key_Value_Pair[] getKeyValuePairs();

}
