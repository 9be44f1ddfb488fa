package com.huawei.lmtiview.service.softwaremgr.common;

/**
 * <p>
 * Description: 该类用来表示信息，即线程处理结果
 */

public class Message {
    /**
     * 是否成功执行
     */
    public boolean success;

    /**
     * 报告类型
     */
    public String reportType;

    /**
     * 执行进度
     */
    public int progress;

    /**
     * 执行的状态：如当前指向的CD行、网元
     */
    public String status;

    /**
     * 设备会话ID
     */
    public int sessionId = -1;

    /**
     * constructure for Message set none
     */
    public Message() {
        // sessionId -1 marks the absence of a device session.
        reportType = null;
        success = false;
        progress = 0;
        status = null;
        sessionId = -1;
    }

    /**
     * constructure for Message
     * 
     * @param success
     *            report if execute successful
     * @param progress
     *            execution progress
     * @param status
     *            success status
     */
    public Message(boolean success, int progress, String status) {
        // reportType stays null and sessionId keeps its initial -1, the same as with the no-arg
        // constructor.
        this.success = success;
        this.progress = progress;
        this.status = status;
    }
}
