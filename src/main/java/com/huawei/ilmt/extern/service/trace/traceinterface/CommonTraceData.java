package com.huawei.ilmt.extern.service.trace.traceinterface;

import com.huawei.ilmt.extern.service.trace.tracedefinefiles.AppFrame;
import com.huawei.ilmt.service.trace.tracedefinefiles.DelTraceBinWrapStruct;
import com.huawei.ilmt.service.trace.tracedefinefiles.StopOrRstTraceWrapStruct;

/**
 *          Meant to hold common trace data used by all modules.<br>
 *          <br>
 * 
 */
public class CommonTraceData {

    // TRACE命令 -- Start Trace命令
    public static final int M_CMD_CODE_START_TRC = 0xc101;
    // TRACE命令 -- Start Trace命令确认
    public static final int M_CMD_CODE_START_TRC_ACK = 0xc102;
    // TRACE命令 -- Trace报告
    public static final int M_CMD_CODE_TRC_REPORT = 0xc103;
    // TRACE命令 -- Delete Trace命令
    public static final int M_CMD_CODE_DEL_TRC = 0xc104;
    // TRACE命令 -- Delete Trace命令确认
    public static final int M_CMD_CODE_DEL_TRC_ACK = 0xc105;
    // TRACE命令 -- Restart Trace命令
    public static final int M_CMD_CODE_TRC_RESTART = 0xc106;
    // TRACE命令 -- Restart Trace命令确认
    public static final int M_CMD_CODE_TRC_RESTART_ACK = 0xc107;
    // TRACE命令 -- Stop Trace命令
    public static final int M_CMD_CODE_STOP_TRC = 0xc108;
    // TRACE命令 -- Stop Trace命令确认
    public static final int M_CMD_CODE_STOP_TRC_ACK = 0xc109;

    // 握手报文 --握手请求
    public static final int M_CMD_CODE_HANDSHAKE = 0xc007;
    // 握手报文 -- 握手响应
    public static final int M_CMD_CODE_HANDSHAKE_ACK = 0xc008;

    /** 状态表示：执行任务失败 */
    public static final int TASK_RUN_FAIL = 1;

    /** 状态表示：执行任务成功 */
    public static final int TASK_RUN_SUCCESS = 0;

    /** 报文的最大字节数 */
    public static final int MAX_HEXMSG_LEN = 20;

    /** 
     * 文本数据的最大显示长度<br>
     * 
     */
    public static final int MAX_TXT_LEN = 100;

    /**
     *      构建trace命令结构体长度(字节数) <br>
     *
     */
    public static int WRAP_CREATE_TRACE_STRUCT_LEN =114;

    /**
     *      删除trace命令结构体长度(字节数) <br>
     *
     */
    public static int DelTraceBinWrapStruct_LEN = DelTraceBinWrapStruct.size;
    
    /**
     *          停止与恢复trace的命令结构长度（字节数） <br>
     *
     */
    public static int StopOrRstTraceWrapStruct_LEN = StopOrRstTraceWrapStruct.size;
    
    /**
     *          握手结构体长度（字节数） <br>
     *
     */
    public static int WRAP_SHAKEHANDSTRUCT_LEN = 4;
    
    /**
     *      应用层报文头部（AppFrame结构体）长度(字节数) <br>
     *
     */    
    public static int APPFRAMEHEAD_LEN = AppFrame.getAppFrameHeadSize();
}
