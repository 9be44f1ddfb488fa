/*
 * Plain IDL data holder for four short values: shelf type and number, then frame type and number.
 * It is filled either all at once by the four-argument constructor or field by field after the
 * empty one, which leaves each field at zero.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import org.omg.CORBA.portable.IDLEntity;

public final class ReqDataStruct
    implements IDLEntity
{
    public ReqDataStruct()
    {
    }

    public ReqDataStruct(short shelfType, short shelfNo, short frameType, short frameNo)
    {
        this.shelfType = shelfType;
        this.shelfNo = shelfNo;
        this.frameType = frameType;
        this.frameNo = frameNo;
    }
    public short shelfType;
    public short shelfNo;
    public short frameType;
    public short frameNo;
}
