package com.huawei.lmtiview.service.toporru;

import java.util.HashMap;

/**
 * 
 * 存放拓扑图需要的常量
 *
 */
public class TopoDefine
{
    /**
     * 向后台发送异步命令
     */
    public static final int LMT_TOPORRU_SEND_ASYNC_CMD = 0x00020061;

    /**
     * 向后台注册命令
     */
    public static final int LMT_TOPORRU_REGIST_CMD = 0x00020062;

    /**
     * 向后台取消注册命令
     */
    public static final int LMT_TOPORRU_UNREGIST_CMD = 0x00020063;

    /**
     * 向后台发送同步命令
     */
    public static final int LMT_TOPORRU_SEND_SYNC_CMD = 0x00020064;

    /**
     * 启动请求命令
     */
    public static final short TOPORRU_START_REQUEST_CMDCODE = (short)0x8400;

    /**
     * 启动应答命令
     */
    public static final short TOPORRU_START_RESPONSE_CMDCODE = (short)0x8401;

    /**
     * 停止请求命令
     */
    public static final short TOPORRU_STOP_REQUEST_CMDCODE = (short)0x8402;

    /**
     * 停止应答命令
     */
    public static final short TOPORRU_STOP_RESPONSE_CMDCODE = (short)0x8403;

    /**
     * 拓扑上报命令
     */
    public static final short TOPORRU_REPORT_CMDCODE = (short)0x8404;

    /**
     * Topo Shakehand Request 
     */
    public static final short TOPO_SHAKEHAND_REQUEST_CMDCODE = (short)0x8407;

    /**
     * Topo Shakehand Response 
     */
    public static final short TOPO_SHAKEHAND_RESPONSE_CMDCODE = (short)0x8408;
    
    /**
     * 上报数据
     */
    public static final int REPORT_WINDAGE = 50;

    //按网元保存BTS3812E的机柜类型
    public static HashMap sBTS3812E_CabinetType = new HashMap( 5);

    /**
     * DBS3900
     */
    public static final String TOPORRU_NE_DBS3900 = "DBS3900";

    /**
     * BTS3900
     */
    public static final String TOPORRU_NE_BTS3900 = "BTS3900";
    
    /**
     * BTS3900A
     */
    public static final String TOPORRU_NE_BTS3900A = "BTS3900A";
    
    /**
     * BBU3900
     */
    public static final String TOPORRU_NE_BBU3900 = "BBU3900";
    
    /**
     * BBU3900-1U
     */
    public static final String TOPORRU_NE_BBU3900_1U = "BBU3900-1U";
    
    /**
     * BTS3900-1U
     */
    public static final String TOPORRU_NE_BTS3900_1U = "BTS3900-1U";
    
    /**
     * DBS3900-1U
     */
    public static final String TOPORRU_NE_DBS3900_1U = "DBS3900-1U";
}
