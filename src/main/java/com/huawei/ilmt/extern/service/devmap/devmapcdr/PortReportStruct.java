/*
 * Plain IDL data holder for one port entry: an OperateType, a byte number, a short type and a byte
 * state. PortReportStructHelper marshals the fields in this declared order.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import org.omg.CORBA.portable.IDLEntity;

public final class PortReportStruct
    implements IDLEntity
{

    public PortReportStruct()
    {
    }

    public PortReportStruct(OperateType opType, byte portNo, short portType, byte portState)
    {
        this.opType = opType;
        this.portNo = portNo;
        this.portType = portType;
        this.portState = portState;
    }

    /**
     * This is null after the empty constructor until it is assigned or read.
     */
    public OperateType opType;
    public byte portNo;
    public short portType;
    public byte portState;
}
