/*
 * Gathers the framing sizes, return codes, run-state strings and command IDs shared by the TCP/IP
 * layer; run, stop and reconnect are the only states CommUtil writes into its lock buffer, and
 * MsgPacket builds frames from the header flag and length values.
 */
package com.huawei.ilmt.framework.communicate.tcpip.util;

public class MsgConstant
{
    // 定义帧头标志位
    public static final byte[] FrameHeaderFlag =
        new byte[] {(byte)0xF6, 0x36};
    
    // 定义消息头长度
    public static final int iDispatcherHeaderLength = 16;
    
    // 定义MSG头长度
    public static final int MSGheaderLen = 48;
    
    // 定义数据长度从Frame认头到结尾
    public static final int DATASIZE_TO_fRAMEHEAD_END = 8;
    
    // 定义返回帧头长度
    public static final int RESPONSE_FRAMEHEADER_LENGTH = 4;
    
    // 定义初始化成功返回码
    public static final int INIT_SUCCEED = 0;
    
    // 定义初始化失败返回码
    public static final int INIT_FAILED = -1;
    
    // 定义超时返回码
    public static final int TIMEOUT = -1;
    
    /**
     * Kept apart from TIMEOUT and INIT_FAILED, which both use -1, so a caller can tell a failure
     * from a timeout.
     */
    public static final int FAILED = -2;
    
    public static final int SUCCEED = 0;
    
    public static final int UNCHANGED = 2;
    
    // 定义运行中
    public static final String RUN = "run";
    
    // 定义停止运行
    public static final String STOP = "stop";
    
    // 定义重启运行
    public static final String RECONNECT = "reconnect";
    
    // 定义服务器IP
    public static final String SERVER_IP = "127.0.0.1";
    
    // 定义服务器端口号
    public static final int SERVER_PORT = 9101;
    
    // request 和response数据最大线程数
    public static final int CAPABILITY = 10;
    
    // 调整超时时长（单位：秒）
    public static final int TIMEOUT_ADD = 5;
    
    public static final int SLEEP_INTERVAL = 100;
    
    // 用于获取sharedSession的客户端注册的命令
    public static final int REGISTER_CLIENT_COMMAND = 37;
    
    /**
     * Chosen by CommUtil.getReconnectCMD instead of 37 when the configuration reports an embedded
     * run.
     */
    public static final int REGISTER_CLIENT_COMMAND_EMS =
        41;
    
    // client注销的命令
    public static final int UNREGISTER_CLIENT_COMMAND = 2;
    
    // client重启的命令
    public static final int RECONNECT_CLIENT_COMMAND = 1;
    
    public static final int INVALID_CLIENT_SESSION_ID = -1;
}
