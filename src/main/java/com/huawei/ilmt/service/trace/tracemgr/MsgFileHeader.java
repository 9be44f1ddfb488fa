/*
 * Holds the fixed-layout header of a message trace file as public fields and turns it into bytes.
 * The static block measures size once from a default instance through Sizeof. ObjectToByteArray
 * allocates that many bytes and writes the fields in declaration order, using ByteBuffer's default
 * big-endian byte order. The layout is 2+2+4+2+2+4+4 bytes of numbers, then the 20, 40 and 40 byte
 * arrays, a 2-byte length and 4998 reserved bytes, 5120 bytes in all.
 */
package com.huawei.ilmt.service.trace.tracemgr;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;

import java.nio.ByteBuffer;

/**
 * 功能描述 : 消息跟踪文件头
 * 
 */
public class MsgFileHeader
{
    public short Version;// 版本号
    
    public short TaskType;// 用户任务类型

    public int FileNo;// 文件序号
    
    public short MaxMsgCnt;// 消息的最大记录数
    
    public short MsgCnt;// 已记录的消息数

    public int DirColorIn;// 方向指示颜色：进
    
    public int DirColorOut;// 方向指示颜色：出
    
    /**
     * Arrays are written whole, so any array assigned to these fields must keep its declared
     * length, or every later field in the output shifts.
     */
    public byte [] chFamType = new byte[NET_ELEMENT_TYPE_LENGTH];// 网元类型名

    public byte [] chOmVer = new byte[NET_ELEMENT_VERSION_LENGTH];// 网元版本号
    
    public byte [] chLMTVer = new byte[NET_ELEMENT_VERSION_LENGTH];// LMT版本号
    
    public short wTskInfoLen;// 跟踪任务信息长度
    
    public byte [] obligate = new byte[MSG_LENGTH];// 消息头：保留
    
    /**
     * Set by the static block below; this 0 initializer runs first because static initializers run
     * in textual order.
     */
    public static int size = 0;
    
    private static final int NET_ELEMENT_TYPE_LENGTH = 20; // 网元类型名
    
    private static final int NET_ELEMENT_VERSION_LENGTH = 40; // 网元版本号
    
    private static final int MSG_LENGTH = 4998; //消息头：保留
    
    /**
     * 计算size
     */
    static
    {
        // ObjectToByteArray allocates exactly this many bytes, so the value must cover the 5120
        // bytes it writes.
        size = com.huawei.ilmt.service.trace.tracedefinefiles.Sizeof.sizeof(new MsgFileHeader());
    }
    
    /**
     * 构造方法
     */
    public MsgFileHeader()
    {
        //初始化为0
        Version = 0;
        TaskType = 0;
        FileNo = 0;
        MaxMsgCnt = 0;
        MsgCnt = 0;
        DirColorIn = 0;
        DirColorOut = 0;
        
        //初始化为字节类型，包含网元类型、网元版本号和LMT版本号
        chFamType = new byte[NET_ELEMENT_TYPE_LENGTH];
        chOmVer = new byte[NET_ELEMENT_VERSION_LENGTH];
        chLMTVer = new byte[NET_ELEMENT_VERSION_LENGTH];
        wTskInfoLen = 0;
        obligate = new byte[MSG_LENGTH];//保留
    }
    /**
     * c的Object to Byte[]
     * 
     * @param header 文件头
     * @return 文件头的字节数组
     */
    public static byte[] ObjectToByteArray(MsgFileHeader header)
    {
        ByteBuffer bf = null;
        try
        {
            bf = ByteBuffer.allocate(size);
            // put data to ByteBuffer
            bf.putShort(header.Version);
            bf.putShort(header.TaskType);
            bf.putInt(header.FileNo);
            bf.putShort(header.MaxMsgCnt);
            bf.putShort(header.MsgCnt);
            bf.putInt(header.DirColorIn);
            bf.putInt(header.DirColorOut);
            bf.put(header.chFamType);
            bf.put(header.chOmVer);
            bf.put(header.chLMTVer);
            bf.putShort(header.wTskInfoLen);
            bf.put(header.obligate);
        }catch(Exception e)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,"[Trace] ByteBuffer put data error.");
        }
        // If size is too small, a put throws, the exception is logged, and the partly filled array
        // is still returned.
        return bf.array();
    }
}
