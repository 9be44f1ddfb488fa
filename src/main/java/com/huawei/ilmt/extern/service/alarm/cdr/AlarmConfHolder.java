/*
 * Wraps one AlarmConf in a mutable public field so CORBA streaming code can fill it or send it as
 * a Streamable. Reading, writing and the TypeCode are all delegated to AlarmConfHelper.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

/**
 * holder for an AlarmConf value
 */
public final class AlarmConfHolder implements org.omg.CORBA.portable.Streamable
{
    public com.huawei.ilmt.extern.service.alarm.cdr.AlarmConf value;

    public AlarmConfHolder ()
    {
    }
    public AlarmConfHolder (final AlarmConf initial)
    {
        this.value = initial;
    }
    @Override
    public void _read (final org.omg.CORBA.portable.InputStream istream)
    {
        // Overwrites any earlier value with a freshly decoded one.
        this.value = AlarmConfHelper.read(istream);
    }
    @Override
    public void _write (final org.omg.CORBA.portable.OutputStream ostream)
    {
        AlarmConfHelper.write(ostream, this.value);
    }
    @Override
    public org.omg.CORBA.TypeCode _type ()
    {
        return AlarmConfHelper.type();
    }
}
