package com.huawei.ilmt.framework.integration.util;

/**
 * EMS事件ID
 */
public class EmsEventID
{
    /**
     * 窗口激活事件ID
     */
    public static final int ACTIVE_WINDOW = 12000;

    /**
     * LMT和BAM端口连接中断
     */
    public static final int CONNECT_INTERRUPT = 12001;

    /**
     * LMT和BAM断链
     */
    public static final int DISCONNECTION = 12002;

    /**
     * LMT和BAM连接恢复
     */
    public static final int CONNECT_RECOVER = 12003;

    /**
     * LMT和BAM握手失败
     */
    public static final int SHAKINGINHANDS_FAILED = 12004;

    /**
     * LMT通知EMS重新登录成功的消息
     */
    public static final int RELOGIN_SUCESS = 12005;

    /**
     * LMT和BAM端口关闭
     */
    public static final int CLOSE_PORT = 12006;

    /**
     * 服务端握手失败事件ID
     */
    public static final int SERVICE_FAIL_HANDSHAKE_ID = 12007;

    /**
     * 打开网元事件ID
     */
    public static final int OPEN_DEVICE = 12008;
}
