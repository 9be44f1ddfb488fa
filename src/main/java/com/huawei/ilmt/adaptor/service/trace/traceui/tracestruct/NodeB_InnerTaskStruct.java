/*
 * Builds the 533-byte binary command for an inter-process trace task. It holds a command byte, the
 * mode and side bytes, the sender and receiver CPU and process ids as ints, the filter count as a
 * short, then a 256-entry table of shorts.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct;

import java.nio.ByteBuffer;

public class NodeB_InnerTaskStruct extends AdaptorTaskStruct
{
    /*
     * 消息长度
     */
    private final int INT_DATA_LENGTH = 533;

    // 过滤机制
    public byte byMode;
    
    // 发送方或接收方
    public byte byActionSide;

    // CPU编号
    public int iSenderCpuId;

    // 进程pid
    public int iSenderPId;

    // 接收方CPU编号
    public int iReceiverCpuId;
    
    // 接收方进程PID
    public int iReceiverPId;
    
    // 内部消息过滤数量
    public short nInnerFilterNum;

    // 内部消息过滤表
    public short[] nFilterMsg;

    public NodeB_InnerTaskStruct()
    {
        // 内部消息过滤数
        nInnerFilterNum=  0;
        
        // 内部消息过滤表
        nFilterMsg = new short[256];
    }

    public byte[] toByteArray()
    {
        // 533 = 3 single bytes + 4 ints (16) + 1 short (2) + 256 shorts (512).
        ByteBuffer byBin = ByteBuffer.allocate(INT_DATA_LENGTH);

        // 进程间跟踪任务命令字
        byBin.put((byte) 0);
        
        byBin.put( byMode );
        
        byBin.put( byActionSide );

        byBin.putInt( iSenderCpuId );
        
        byBin.putInt( iSenderPId );
        
        byBin.putInt( iReceiverCpuId );

        byBin.putInt( iReceiverPId );
        
        byBin.putShort( nInnerFilterNum );
        
        // 过滤表

        for( int i=0; i<256; i++ )
        {
        	// All 256 entries are written whatever nInnerFilterNum says, so nFilterMsg must keep
        	// at least 256 elements or this loop throws ArrayIndexOutOfBoundsException.
        	byBin.putShort( nFilterMsg[i] );
        }
        
        return byBin.array();
    }
}
