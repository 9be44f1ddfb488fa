/*
 * Mutable Streamable box around a NEAddr, used by NEAddrHelper.insert and extract; its reading,
 * writing and type code all delegate to that helper.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

/**
 * This class is a Holder for the IDL type <code>NEAddr</code>.
 */
public final class NEAddrHolder implements org.omg.CORBA.portable.Streamable
{
    public NEAddr value;

    public NEAddrHolder()
    {
    }

    public NEAddrHolder(NEAddr initial)
    {
        this.value = initial;
    }

    public void _read(final org.omg.CORBA.portable.InputStream istream)
    {
        value = NEAddrHelper.read(istream);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream ostream)
    {
        // value must be set first, since write reads each of its fields.
        NEAddrHelper.write(ostream, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return NEAddrHelper.type();
    }
}
