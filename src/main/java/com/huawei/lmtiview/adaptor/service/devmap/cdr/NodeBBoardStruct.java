/*
 * Plain IDL struct for one board entry with public fields. NodeBBoardStructHelper reads and writes
 * them in declaration order, so the field order here and there must stay in step.
 */
package com.huawei.lmtiview.adaptor.service.devmap.cdr;

import com.huawei.ilmt.extern.service.devmap.devmapcdr.OperateType;

import org.omg.CORBA.portable.IDLEntity;

public final class NodeBBoardStruct implements IDLEntity {

    /**
     * 操作类型
     */
    public OperateType opType;

    /**
     * 槽位号
     */
    public byte slotNo;

    /**
     * 预留
     */
    public byte reserve;

    /**
     * 单板类型
     */
    public short boardType;

    /**
     * 单板状态
     */
    public byte boardState;

    /**
     * Leaves opType null and the numeric fields zero until they are set.
     */
    public NodeBBoardStruct () {
    }

    public NodeBBoardStruct (OperateType opType, byte slotNo, byte reserve, short boardType, byte boardState) {
        this.opType = opType;
        this.slotNo = slotNo;
        this.reserve = reserve;
        this.boardType = boardType;
        this.boardState = boardState;
    }

}
