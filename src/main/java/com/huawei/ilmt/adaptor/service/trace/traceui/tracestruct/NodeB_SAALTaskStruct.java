/*
 * Builds the 9-byte binary command for a SAAL trace task: a command byte, the cabinet, frame, slot
 * and link bytes, the PDU filter as a short, then the header-only flag and a reserved byte.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct;

import java.nio.ByteBuffer;

public class NodeB_SAALTaskStruct extends AdaptorTaskStruct
{
    /*
     * 消息长度
     */
    private final byte BYTE_DATA_LENGTH = 9;
        
    // 机柜号
    public byte bCabinetNo;
    
    // 机框号
    public byte bFrameNo;
    
    // 槽道号
    public byte bSlotID;
    
    // 链路号
    public byte bLinkNo;
    
    // SD类消息过滤，这个值为消息ID(包括原语编码和PDU编码)
    public short nPduFilter;
    
    // SD类消息跟踪只追踪头
    public byte bSdRptHeadOnly;
    
    // 预留字段
    public byte bReserved;
    
    public byte[] toByteArray() 
    {
        // 9 = 1 command byte + 4 location bytes + 2 for the short + 2 trailing bytes. nPduFilter
        // is written big-endian.
        ByteBuffer byBin = ByteBuffer.allocate(BYTE_DATA_LENGTH);
        
        // SAAL跟踪任务命令字
        byBin.put((byte) 5);
        
        byBin.put( bCabinetNo );
        
        byBin.put( bFrameNo );
        
        byBin.put( bSlotID );
        
        byBin.put( bLinkNo );
        
        byBin.putShort( nPduFilter );
        
        byBin.put( bSdRptHeadOnly );
        
        byBin.put( bReserved );

        return byBin.array();
    }
}
