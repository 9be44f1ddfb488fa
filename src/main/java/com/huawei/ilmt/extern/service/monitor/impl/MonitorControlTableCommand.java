/*
 * Sends a control-table monitor command as soon as it is constructed. It uses command ID 0x8003
 * (0x8000 + 0x03, or 32771) and the key/value pairs given by the caller. The constructor stores
 * the pairs, loads the monitor/memorydump/memorydump resource bundle, and then calls the inherited
 * sendCommand. A send failure or rejection therefore reaches the caller as an OperationException
 * from the constructor. The getters feed sendCommand with the ID, the pairs and the two error
 * texts.
 */
package com.huawei.ilmt.extern.service.monitor.impl;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.util.DebugTracer;

import java.io.File;

public class MonitorControlTableCommand extends AbstractMonitorCommand {

    public static final int MONITOR_COMMANDID_OFFSET = 0x8000;

    public static final int CONTROL_TABLE_COMMAND_ID = MONITOR_COMMANDID_OFFSET + 0x03;

    private LmtResourceBundle lmtResource = null;

    private Key_Value_Pair[] keyValuePair = null;

    private static final String MONITORDUMP_MONITOR_PATH =
            new StringBuffer().append(File.separator)
            .append("monitor")
            .append(File.separator)
            .append("memorydump")
            .append(File.separator)
            .append("memorydump")
            .toString();

    /**
     * MonitorControlTableCommand
     *
     * @param keyValuePair Key_Value_Pair[]
     * @param msgHeader
     *            LmtMsgHeader
     * @param hander
     *            LmtMsgHandler
     * @throws OperationException
     *             OperationException
     */
    public MonitorControlTableCommand(Key_Value_Pair[] keyValuePair,
            LmtMsgHeader msgHeader, LmtMsgHandler hander) throws OperationException {

        // These null checks only trace; construction and sending continue.
        if (null == keyValuePair) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorControlTableCommand", "MonitorControlTableCommand()",
                    "the parameter keyValuePair is null.");
        }
        if (null == msgHeader) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorControlTableCommand", "MonitorControlTableCommand()",
                    "the parameter msgHeader is null.");
        }
        if (null == hander) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorControlTableCommand", "MonitorControlTableCommand()",
                    "the parameter hander is null.");
        }
        // Both fields must be set before sendCommand, because it calls getKeyValuePairs and, on
        // failure, the message getters that read lmtResource.
        this.keyValuePair = keyValuePair;
        this.lmtResource = LmtResourceBundle.getLmtResBundle(MONITORDUMP_MONITOR_PATH);
        sendCommand(msgHeader, hander);
    }

    /**
     * getCommandID
     *
     * @return int
     */
    protected int getCommandID() {
        return CONTROL_TABLE_COMMAND_ID;
    }

    /**
     * getSendCMDMsg
     *
     * @return String
     */
    protected String getSendCMDMsg() {
        return this.lmtResource.getString("126_QueryDumpCMD");
    }

    /**
     * getSendCMDFailedMsg
     *
     * @return String
     */
    protected String getSendCMDFailedMsg() {
        return this.lmtResource.getString("125_QueryDumpCMDFailed");
    }

    /**
     * getKeyValuePairs
     *
     * @return Key_Value_Pair[]
     */
    protected Key_Value_Pair[] getKeyValuePairs() {
        // Returns the same array the constructor received, not a copy.
        return this.keyValuePair;
    }

}
