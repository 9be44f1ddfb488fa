/*
 * Builds the memory-dump command for the monitor and sends it to the network element as soon as it
 * is constructed. The constructor stores the parameter array, loads the common resource bundle
 * from a fixed relative path and then calls sendCommand from AbstractMonitorCommand. The
 * overridden hooks return the command ID, the sent and failed texts from that bundle, and the
 * stored parameters. Both fields are assigned before sendCommand, so the hooks already return them
 * if they are called while the command is being sent.
 */
package com.huawei.ilmt.extern.service.monitor.impl;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.util.DebugTracer;

import java.io.File;

/**
 * 性能监视中“Grab memory information”(MEMORYDUMP)的操作指令，
 * 构造时即向网元发送dump指令。
 */
public class MonitorDumpCommand extends AbstractMonitorCommand {

    /**
     * Set once in the constructor from the common bundle, never from a product-specific one.
     */
    private LmtResourceBundle lmtResource = null;

    // NOTE 性能监视菜单指令ID的基数
    private static final int MONITOR_COMMANDID_OFFSET = 0x8000;

    // NOTE 网管消息头的操作指令ID(dump 指令)
    private static final int MSGHEADER_COMMANDID_MEMORY_DUMP = MONITOR_COMMANDID_OFFSET + 0x0002;

    // NOTE "monitor/memorydump/memorydump"的相对路径
    private static final String MEMORYDUMP_PATH = new StringBuffer().append(File.separator).append("monitor").append(File.separator).append(
            "memorydump").append(File.separator).append("memorydump").toString();

    //NOTE 参数
    private Key_Value_Pair[] keyValuePair = null;
    
    /**
     * 构造函数
     * 
     * @param keyValuePair CDR配置指令参数
     * @param msgHeader 网管消息头对象
     * @param hander 网管消息处理接口对象
     */
    public MonitorDumpCommand(Key_Value_Pair[] keyValuePair, LmtMsgHeader msgHeader, LmtMsgHandler hander) throws OperationException {
        //检查参数
        if (null == keyValuePair) {
            // These checks only write a trace, and construction goes on with the null value.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorDumpCommand", "MonitorDumpCommand()", "the parameter keyValuePair is null.");
        }
        if (null == msgHeader) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorDumpCommand", "MonitorDumpCommand()", "the parameter msgHeader is null.");
        }
        if (null == hander) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorDumpCommand", "MonitorDumpCommand()", "the parameter hander is null.");
        }

        // Must be assigned before sendCommand below, because getKeyValuePairs returns this field.
        this.keyValuePair = keyValuePair;
        //获取"monitor/memorydump/memorydump"资源描述文件
        lmtResource = LmtResourceBundle.getLmtResBundle(MEMORYDUMP_PATH);

        //发送操作指令dump
        sendCommand(msgHeader, hander);
    }

    /**
     * @see com.huawei.ilmt.extern.service.monitor.impl.AbstractMonitorCommand#getCommandID()
     */
    protected int getCommandID() {
        return MSGHEADER_COMMANDID_MEMORY_DUMP;
    }

    /**
     * @see com.huawei.ilmt.extern.service.monitor.impl.AbstractMonitorCommand#getSendCMDMsg()
     */
    protected String getSendCMDMsg() {
        // The text is looked up by key in the bundle loaded in the constructor.
        return lmtResource.getString("126_QueryDumpCMD");
    }

    /**
     * @see com.huawei.ilmt.extern.service.monitor.impl.AbstractMonitorCommand#getSendCMDFailedMsg()
     */
    protected String getSendCMDFailedMsg() {
        return lmtResource.getString("125_QueryDumpCMDFailed");
    }

    protected Key_Value_Pair[] getKeyValuePairs(){
        // Returns the array exactly as passed to the constructor, which may be null.
        return keyValuePair;
    }
}
