/*
 * Builds the 7-byte binary command for an SCTP trace task: a command byte, then cabinet, frame,
 * slot, link number, trace type and direction as single bytes in that order.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct;

import java.nio.ByteBuffer;

public class NodeB_SCTPTaskStruct extends AdaptorTaskStruct
{
    /*
     * 消息长度
     */
    private final byte BYTE_DATA_LENGTH = 7;   

    // 机柜号
    public byte byCabinetNo;

    // 机框号
    public byte byFrameNo;

    // 槽道号
    public byte bySlotID;

    // 链路号
    public byte bLinkNo;
    
    // 信令或数据   0：SCTP Layer 1：SAL Layer
    public byte bySctpTraceType;
    
    // 方向     1：Send 2：Receive 3： Both
    public byte byDirection;

    public byte[] toByteArray()  
    {
        // Seven one-byte puts fill the buffer exactly. An extra field needs a larger
        // BYTE_DATA_LENGTH, or put throws BufferOverflowException.
        ByteBuffer byBin = ByteBuffer.allocate(BYTE_DATA_LENGTH);

        // SCTP跟踪任务命令字
        byBin.put((byte) 3);
        
        byBin.put( byCabinetNo );

        byBin.put( byFrameNo );

        byBin.put( bySlotID );

        // 链路编号
        byBin.put( bLinkNo );
        
        // 信令或数据
        byBin.put( bySctpTraceType );
        
        // 方向
        byBin.put( byDirection );

        return byBin.array();
    }
}
