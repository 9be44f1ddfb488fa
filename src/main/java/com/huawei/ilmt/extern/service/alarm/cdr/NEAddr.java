package com.huawei.ilmt.extern.service.alarm.cdr;

/**
 * This class is a Java mapping for the IDL type <code>NEAddr</code>.
 */
public final class NEAddr implements org.omg.CORBA.portable.IDLEntity
{
    /**
     * Field order matches the TypeCode members and the read/write order in NEAddrHelper. Type is
     * an IDL octet held in a signed byte.
     */
    public byte Type;
    public int ID1;
    public int ID2;
    public int ID3;
    public int ID4;

    public NEAddr()
    {
    }

    public NEAddr(final byte Type, final int ID1, final int ID2, final int ID3, final int ID4)
    {
        this.Type = Type;
        this.ID1 = ID1;
        this.ID2 = ID2;
        this.ID3 = ID3;
        this.ID4 = ID4;
    }
}
