/*
 * Streamable wrapper around one AutoStop. _read, _write and _type forward to AutoStopHelper, which
 * uses this holder to store the value in an Any and recognise it on extract.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

public final class AutoStopHolder implements org.omg.CORBA.portable.Streamable
{
    public com.huawei.lmtiview.service.nodebtest.cdr.AutoStop value;

    public AutoStopHolder ()
    {
    }

    public AutoStopHolder (com.huawei.lmtiview.service.nodebtest.cdr.AutoStop initial)
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = AutoStopHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
    	AutoStopHelper.write(o,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return AutoStopHelper.type();
    }

}
