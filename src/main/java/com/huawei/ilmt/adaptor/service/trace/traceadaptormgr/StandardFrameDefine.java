/*
 * Static helpers that read standard trace frame fields at positions defined in BaseFrameDefine:
 * the tick as hex, the trace type, the trace message type, and the message body as a hex display
 * string.
 */
package com.huawei.ilmt.adaptor.service.trace.traceadaptormgr;

import com.huawei.ilmt.extern.service.trace.tracedefinefiles.BaseFrameDefine;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceByteBuffer;

/**
 * Purpose: 基站跟踪建配数据帧定义类
 */
public class StandardFrameDefine extends BaseFrameDefine
{
    public static String formatTick(TraceByteBuffer traceBuffer, StringBuffer hexPrefix)
    {
        // The caller's buffer is cleared and reused, and the tick appears as lowercase hex without
        // padding; for example, 255 gives "0xff".
        hexPrefix.delete(0, hexPrefix.length());
        hexPrefix.append("0x").append(Integer.toHexString(getTick(traceBuffer)));
        return hexPrefix.toString();
    }
    
    // 获得跟踪类型
    public static short getTraceType(TraceByteBuffer buffer)
    {
        // The trace type is a 16-bit field at Pos_TrcType.
        return buffer.getShort(StandardFrameDefine.Pos_TrcType);
    }
    
    // 获得跟踪消息类型
    public static int getTraceMsgType(TraceByteBuffer buffer)
    {
        // The trace message type is a 32-bit field at Pos_TrcMsgType.
        return buffer.getInt(StandardFrameDefine.Pos_TrcMsgType);
    }

    /**
	 * 功能	构造给GUI显示的消息体
     */
    public static String getByMsgHexStr(TraceByteBuffer traceBuffer, int bodyPos, int msgLen)
    {
        return traceBuffer.getHexStr(bodyPos, msgLen, 20);
    }
}
