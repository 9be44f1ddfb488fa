/*
 * Builds the binary command for an HDLC trace task as a 7-byte array: a leading command byte, then
 * the cabinet, frame, slot, link type, link number and frame type bytes, in that fixed order.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct;

import java.nio.ByteBuffer;

public class NodeB_HDLCTaskStruct extends AdaptorTaskStruct 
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
    
    // 通路类型   0:E1通道 1：停站时延 2：循环测试
    public byte byLinkType;

    // 链路号  0 ~ 255
    public byte byLinkID;
    
    // 信令或数据   0：信令 1：数据
    public byte byFrameType;
    
    public NodeB_HDLCTaskStruct()
    {
        
    }
    
    public byte[] toByteArray()  
    {
        // Seven bytes hold the command byte plus six one-byte fields. Adding a put without raising
        // BYTE_DATA_LENGTH makes put throw BufferOverflowException.
        ByteBuffer byBin = ByteBuffer.allocate(BYTE_DATA_LENGTH);
        
        // HDLC跟踪任务命令字
        byBin.put((byte) 2);
        
        byBin.put( byCabinetNo );
        
        byBin.put( byFrameNo );
        
        byBin.put( bySlotID );
        
        byBin.put( byLinkType );
        
        byBin.put( byLinkID );
        
        byBin.put( byFrameType );
        
        return byBin.array();
    }    
}
