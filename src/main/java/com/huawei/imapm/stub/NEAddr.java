/*
 * Plain IDL struct value with a one-byte Type and four int IDs. All fields are public and mutable,
 * and the no-argument constructor leaves them zero.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.portable.IDLEntity;

public final class NEAddr
    implements IDLEntity
{

    public NEAddr()
    {
    }

    public NEAddr(byte Type, int ID1, int ID2, int ID3, int ID4)
    {
        this.Type = Type;
        this.ID1 = ID1;
        this.ID2 = ID2;
        this.ID3 = ID3;
        this.ID4 = ID4;
    }

    public byte Type;
    public int ID1;
    public int ID2;
    public int ID3;
    public int ID4;
}
