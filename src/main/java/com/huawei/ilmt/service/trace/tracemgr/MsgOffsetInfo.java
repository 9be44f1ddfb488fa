/*
 * Describes one message's entry in a trace file's offset table: an int offset followed by two
 * shorts. It is serialized the same way as MsgFileHeader, with size measured once from a default
 * instance and ObjectToByteArray writing the three fields, 8 bytes, big-endian.
 */
package com.huawei.ilmt.service.trace.tracemgr;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;

import java.nio.ByteBuffer;

/**
 * 功能描述 : 消息偏移
 * 
 */
public class MsgOffsetInfo
{
    public int dwOffset;            // 每一个消息的Offset
	
    public short wCheckSum;			// 校验码

    public short wMsgLen;			// 消息长度
    public static int size = 0;
    /**
     * 计算size
     * 
     */  
    static
    {
        size = com.huawei.ilmt.service.trace.tracedefinefiles.Sizeof.sizeof(new MsgOffsetInfo());
    }
    
    public MsgOffsetInfo()
    {
        // A new entry starts at offset 45120 rather than 0, with checksum and length at zero.
        dwOffset = 45120;
        wCheckSum = 0;
        wMsgLen = 0;
    }
    /**
     * c的Object to byte[]
     * @param off 消息偏移
     * @return 消息偏移的字节数组
     */
    public static byte[] ObjectToByteArray(MsgOffsetInfo off)
    {
        ByteBuffer bf = null;
        try
        {
            bf = ByteBuffer.allocate(size);            
            //put data to ByteBuffer
            bf.putInt(off.dwOffset);
            bf.putShort(off.wCheckSum);
            bf.putShort(off.wMsgLen);
        }catch(Exception e)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,"[Trace] ByteBuffer load data error.");
        }
        // As with the header, an undersized buffer makes a put throw, and after logging the partly
        // filled array is returned.
        return bf.array();
    }
}
