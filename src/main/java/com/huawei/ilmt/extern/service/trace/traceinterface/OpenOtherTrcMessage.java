package com.huawei.ilmt.extern.service.trace.traceinterface;

/**
 * 
 * 打开其他Trace任务管理框内消息接口<br>
 * <br>
 * 
 */
public interface OpenOtherTrcMessage {
    /**
     * 打开前一个Trace任务管理框内消息<br>
     * 
     */
    void openPreTrcMessage();

    /**
     * 打开后一个Trace任务管理框内消息<br>
     * 
     */
    void openNextTrcMessage();
}
