/*
 * Mutable Streamable box around a NamedValue, used by NamedValueHelper.insert and extract; its
 * reading, writing and type code all delegate to that helper.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

/**
 * This class is a Holder for the IDL type <code>NamedValue</code>.
 */
public final class NamedValueHolder implements org.omg.CORBA.portable.Streamable
{
    public NamedValue value;

    public NamedValueHolder()
    {
    }

    public NamedValueHolder(NamedValue initial)
    {
        this.value = initial;
    }

    public void _read(final org.omg.CORBA.portable.InputStream istream)
    {
        value = NamedValueHelper.read(istream);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream ostream)
    {
        // value must be set first, since write reads each of its fields.
        NamedValueHelper.write(ostream, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return NamedValueHelper.type();
    }
}
