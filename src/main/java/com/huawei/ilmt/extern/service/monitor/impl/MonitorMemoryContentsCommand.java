/*
 * Builds the memory-contents command for the monitor and sends it as soon as it is constructed. It
 * follows the same pattern as the dump command: the constructor stores the parameters, resolves a
 * resource bundle and calls sendCommand from AbstractMonitorCommand. The difference is that the
 * bundle comes from the product's adaptor resources. That product is chosen by the network element
 * type and version in the message header, so the sent and failed texts can differ per product
 * version. The hooks return the command ID, those texts and the stored parameters.
 */
package com.huawei.ilmt.extern.service.monitor.impl;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.util.DebugTracer;

import java.io.File;

/**
 * 性能监视中“Grab MemoryContents”(MEMORYCONTENTS)的操作指令，
 * 构造时即向网元发送该指令。
 */
public class MonitorMemoryContentsCommand extends AbstractMonitorCommand {

    //NOTE 网管消息头的操作指令ID(memory contents 指令)
    private static final int MSGHEADER_COMMANDID_MEMORY_CONTENTS = 32780;

    /**
     * Product-specific bundle, resolved from the message header's NE type and version in the
     * constructor.
     */
    private LmtResourceBundle lmtResource = null;
    
    private Key_Value_Pair[] keyValuePair = null;
    
    //NOTE "monitor/memorycontents/memorycontents"的相对路径
    private static final String MONITORUTIL_MONITOR_PATH = new StringBuffer().append(File.separator).append("monitor").append(File.separator).append(
            "memorycontents").append(File.separator).append("memorycontents").toString();

    /**
     * 构造函数
     * 
     * @param keyValuePair CDR配置指令参数
     * @param msgHeader 网管消息头对象
     * @param hander 网管消息处理接口对象
     */
    public MonitorMemoryContentsCommand(Key_Value_Pair[] keyValuePair, LmtMsgHeader msgHeader, LmtMsgHandler hander) throws OperationException {
        //检查参数
        if (null == keyValuePair) {
            // These checks only trace. msgHeader is dereferenced below, so a null header stops
            // construction with a NullPointerException before anything is sent.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorMemoryContentsCommand", "MonitorMemoryContentsCommand()", "the parameter keyValuePair is null.");
        }
        if (null == msgHeader) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorMemoryContentsCommand", "MonitorMemoryContentsCommand()", "the parameter msgHeader is null.");
        }
        if (null == hander) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorMemoryContentsCommand", "MonitorMemoryContentsCommand()", "the parameter hander is null.");
        }

        // Assigned before sendCommand so getKeyValuePairs already has a value during sending.
        this.keyValuePair = keyValuePair;

        //获取产品对应的"monitor/memorycontents/memorycontents"资源描述文件
        lmtResource = LmtResourceBundle.getLmtAdaptorResBundle(ImapPluginMgr.getInstance().getProductByID(msgHeader.NEType).getVersionByID(
                msgHeader.NEVersion).getRelativeVerPath(), MONITORUTIL_MONITOR_PATH);

        //发送操作指令
        sendCommand(msgHeader, hander);
    }

    /**
     * @see com.huawei.ilmt.extern.service.monitor.impl.AbstractMonitorCommand#getCommandID()
     */
    protected int getCommandID() {
        // 32780 is 0x800C, which is 0x8000 + 0x000C, the same monitor base that the dump command
        // uses.
        return MSGHEADER_COMMANDID_MEMORY_CONTENTS;
    }

    /**
     * @see com.huawei.ilmt.extern.service.monitor.impl.AbstractMonitorCommand#getSendCMDMsg()
     */
    protected String getSendCMDMsg() {
        // Uses the same message keys as the dump command, but they are resolved in the product
        // bundle loaded in the constructor.
        return lmtResource.getString("126_QueryDumpCMD");
    }

    /**
     * @see com.huawei.ilmt.extern.service.monitor.impl.AbstractMonitorCommand#getSendCMDFailedMsg()
     */
    protected String getSendCMDFailedMsg() {
        return lmtResource.getString("125_QueryDumpCMDFailed");
    }

    protected Key_Value_Pair[] getKeyValuePairs(){
        // Returns the constructor's array unchanged, possibly null.
        return keyValuePair;
    }
}
