/*
 * Builds the binary command for an ICP trace task as a 7-byte array: a command byte, then cabinet,
 * frame, slot, sub-board type, sub-board number and IMA group number, one byte each.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct;

import java.nio.ByteBuffer;

public class NodeB_ICPTaskStruct extends AdaptorTaskStruct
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
    
    // 子板类型  0：E1类型
    public byte bySubBoardType;

    // 子板号  0 ~ 31  0 ~ 25
    public byte bySubBoardNo;
    
    // IMA组号   0 ~ 255
    public byte byImaGrpNo;

    
    public NodeB_ICPTaskStruct()
    {
        
    }
    
    public byte[] toByteArray()  
    {
        // The buffer is exactly full after the seven puts, so array() returns every written byte
        // with no trailing padding. Any added field needs a larger length.
        ByteBuffer byBin = ByteBuffer.allocate(BYTE_DATA_LENGTH);
        
        // ICP跟踪任务命令字
        byBin.put((byte) 4);
        
        byBin.put( byCabinetNo );
        
        byBin.put( byFrameNo );
        
        byBin.put( bySlotID );
        
        byBin.put( bySubBoardType );
        
        byBin.put( bySubBoardNo );
        
        byBin.put( byImaGrpNo );
        
        return byBin.array();
    }    
}
