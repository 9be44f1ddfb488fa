/*
 * Plain public-field data carrier for one RRU frame entry, marked as an IDL entity, with a
 * no-argument constructor and an all-fields constructor that stores each argument as given. Its
 * fields cover an operation type, frame number, position, type, name, state and a nested board
 * array.
 */
package com.huawei.lmtiview.adaptor.service.devmap.cdr;

import com.huawei.ilmt.extern.service.devmap.devmapcdr.OperateType;

import org.omg.CORBA.portable.IDLEntity;

public final class NodeBRruFrameStruct implements IDLEntity
{
    public OperateType opType;
    public short frameNo;
    public byte framePos;
    public short frameType;
    public String frameName;
    public byte frameState;
    /**
     * Stored by reference; the all-fields constructor doesn't copy the array.
     */
    public NodeBBoardStruct[] boardArray;
    
    public NodeBRruFrameStruct()
    {
    }
    
    public NodeBRruFrameStruct(OperateType opType, short frameNo, byte framePos,
            short frameType, String frameName, byte frameState,
            NodeBBoardStruct[] boardArray)
    {
        this.opType = opType;
        this.frameNo = frameNo;
        this.framePos = framePos;
        this.frameType = frameType;
        this.frameName = frameName;
        this.frameState = frameState;
        this.boardArray = boardArray;
    }
    
}
