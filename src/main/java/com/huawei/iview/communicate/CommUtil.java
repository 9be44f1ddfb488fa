/*
 * Static helpers that convert chars to and from bytes, with the high byte first, plus constant
 * groups for send results, notifications, socket message types, the server process id and channel
 * states.
 */
package com.huawei.iview.communicate;

public class CommUtil {

    /**
     * 转换char为byte数组(高位在前)
     */
    public static byte[] charToBytes(char ch) {
        byte[] dst = new byte[2];
        // Example: 0x1234 becomes {0x12, 0x34}.
        dst[0] = (byte) (ch >> 8);
        dst[1] = (byte) (ch);
        return dst;
    }
    /**
     * 两个byte(高位在前)转char
     */
    public static char bytesToChar(byte dstBigEnd, byte dstLittleEnd) {
    	// Masking with 0xFF stops sign extension. Example: (byte)0xFF and (byte)0x01 give
    	// 255*256+1 = 65281.
    	return (char) ((dstBigEnd&0xFF)* 256 + (dstLittleEnd&0xFF));
    }

    public static byte charToUnsignedByte(char ch) {
       // A value above 255 is logged but still truncated to its low byte. Example: 300 becomes 44.
       if (ch > 255) {
            CommHandle.logException(4, new Exception("Char:" + ch + " > 255"));
       }

       return (byte) ch;
    }
    /**
     *   将byte转成无符号char
     */
    public static char unsignedByteToChar(byte bUnsignedByte) {
    	// Example: byte -1 casts to char 0xFFFF, and the mask reduces it to 255.
    	return (char) (((char)bUnsignedByte) & 255);
    }

    // 发送状态
    public interface SendState {

    	/**
    	 * Negative values are failures, 0 is success, and positive values are states still in
    	 * progress.
    	 */
    	public static final int SOCKET_ERROR = -3;
    	public static final int DATA_ERROR = -2;
    	public static final int TIMEOUT = -1;
    	public static final int SURCCESS =  0;
    	public static final int INITIAL = 1;
    	public static final int WAITING =  2;
    }

    // 通知类型
    public interface CommNotify {

        /**
         * 连接断开
         */
    	public static final char UNCONNECTED = 1;
    }

    // Socket消息类型
    public static class MessageType {

    	public static final byte REQUESTBROADCAST = 1; // 请求消息，广播
    	public static final byte RESPONSEBROADCAST = 2; // 回复消息，广播
    	public static final byte REGISTER = 3; // 注册请求。广播
    	public static final byte RESTART = 4; // 重启服务。广播
    	public static final byte SENDANSWERFRAME = 5; // 发送应答帧。广播
    	public static final byte REQUESTNOTBROADCAST = 6; // 请求消息，不广播
    	public static final byte RESPONSENOTBROADCAST = 7; // 回复消息，不广播
    	public static final byte TIMER = 8; // 定时器消息。递归广播
    	public static final byte EXIT = 9; // 退出消息。递归广播
    	public static final byte SHAKEHAND = 16;
    	public static final byte RECONNECT = 17;
    }

    // Socket服务程序的进程ID
    public interface ProcessID {

        public static final char MDP_PROCESSID =  2;
    }

    // MSG通讯状态
    public static class CommState {

         /**
          * SOCKET_ERROR and NOT_CONNECT share the value -3, so a comparison against either one
          * matches both.
          */
         public static final byte SOCKET_FAIL = -1;
         public static final byte NOT_REGISTERL = -2;
         public static final byte SOCKET_ERROR = -3;
         public static final byte NOT_CONNECT = -3;
         public static final byte NORMAL =  1;
         public static final byte CLOSED =  2;
    }
}
