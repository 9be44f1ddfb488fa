/*
 * Builds the 18-byte binary command for an IP trace task: a command byte and three location bytes,
 * then the task type as a short, then the source address, source port and protocol as ints.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct;

import java.nio.ByteBuffer;

public class NodeB_IPTaskStruct extends AdaptorTaskStruct 
{
    private final byte BYTE_DATA_LENGTH = 18;
    
    // 机柜号
    public byte byCabinetNo;
    
    // 机框号
    public byte byFrameNo;    
    
    // 槽道号
    public byte bySlotID;
    
    // 任务类型
    // 1 Inter-CPU Link
    public short nTaskType;    
    
    // 源IP地址，网络字节顺序
    public int iSrcIpAddr;   
    
    // 源端口，用于过滤IP端口
    public int iSrcPortNo;
    
    // 需要消息追踪的传输层IP协议号
    public int iProtocol;
    
    public NodeB_IPTaskStruct()
    {
        
    }
    
    public byte[] toByteArray()
    {
        // The length is 18 = 1 + 3 + 2 + 3 × 4. ByteBuffer writes multi-byte values big-endian by
        // default, so iSrcIpAddr goes out exactly as its int value, most significant byte first.
        ByteBuffer byBin = ByteBuffer.allocate(BYTE_DATA_LENGTH);

        // IP跟踪任务命令字
        byBin.put((byte) 6);

        byBin.put( byCabinetNo );
        
        byBin.put( byFrameNo );
        
        byBin.put( bySlotID );

        byBin.putShort( nTaskType );
        
        byBin.putInt( iSrcIpAddr );
        
        byBin.putInt( iSrcPortNo );
        
        byBin.putInt( iProtocol );        

        return byBin.array();
    }
}
