package com.huawei.lmtiview.adaptor.service.devmap.cdr;

import com.huawei.ilmt.extern.service.devmap.devmapcdr.OperateType;

/**
 * 
 *         The CDR java bean of  NodeBShelfStruct. 
 * 
 *  
 */
public final class NodeBShelfStruct implements org.omg.CORBA.portable.IDLEntity
{

    /**
     *  OperateType opType;
     */
    public OperateType opType;

    /**
     * short shelfNo;
     */
    public short shelfNo;

    /**
     * short shelfType;
     */
    public short shelfType;

    /**
     * String shelfName;
     */
    public String shelfName;

    /**
     * byte shelfState;
     */
    public byte shelfState;

    /**
     * NodeBLightPortStruct[] lightPortArray
     */
    public NodeBLightPortStruct[] lightPortArray;

    /**
     * The function NodeBShelfStruct()
     * 
     */
    public NodeBShelfStruct()
    {
    }

    /**
     * The function NodeBShelfStruct(..)
     *
     */
    public NodeBShelfStruct(OperateType opType, short shelfNo, short shelfType, String shelfName, byte shelfState,
        NodeBLightPortStruct[] lightPortArray)
    {
        //Set the opType to be the incoming OperateType value.
        this.opType = opType;
        //Set the shelfNo to be the incoming short value.
        this.shelfNo = shelfNo;
        //Set the shelfType to be the incoming short value.
        this.shelfType = shelfType;
        //Set the shelfName to be the incoming String value.
        this.shelfName = shelfName;
        //Set the shelfState to be the incoming byte value.
        this.shelfState = shelfState;
        //Set the lightPortArray to be the incoming NodeBLightPortStruct[] value.
        this.lightPortArray = lightPortArray;
    }

}
