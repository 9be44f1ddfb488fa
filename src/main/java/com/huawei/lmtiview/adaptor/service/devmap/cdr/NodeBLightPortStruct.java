/*
 * Plain IDL struct for one optical port with public fields. Besides the port's number, type, name
 * and state, it carries an array of RRU frame structs.
 */
package com.huawei.lmtiview.adaptor.service.devmap.cdr;

import com.huawei.ilmt.extern.service.devmap.devmapcdr.OperateType;

import org.omg.CORBA.portable.IDLEntity;

/**
 * 光口信息
 */
public final class NodeBLightPortStruct implements IDLEntity {

    /**
     * 操作类型
     */
    public OperateType opType;

    /**
     * 光口号
     */
    public short lightPortNo;

    /**
     * 光口类型
     */
    public short lightPortType;

    /**
     * 光口名称
     */
    public String lightPortName;

    /**
     * 光口状态
     */
    public byte lightPortState;

    /**
     * RRU框数组
     */
    public NodeBRruFrameStruct[] rruFrameArray;

    /**
     * Leaves opType, the name and the RRU array null, and the numbers zero, until they are set.
     */
    public NodeBLightPortStruct () {
    }

    /**
     * Stores the given array reference without copying, so the caller's array and this struct
     * share the same elements.
     */
    public NodeBLightPortStruct (OperateType opType, short lightPortNo, short lightPortType, String lightPortName, byte lightPortState, NodeBRruFrameStruct[] rruFrameArray) {
        this.opType = opType;
        this.lightPortNo = lightPortNo;
        this.lightPortType = lightPortType;
        this.lightPortName = lightPortName;
        this.lightPortState = lightPortState;
        this.rruFrameArray = rruFrameArray;
    }

}
