/*
 * Streamable holder that carries one ParticularReportStruct as a mutable in/out slot. It sends
 * reading, writing and its TypeCode to ParticularReportStructHelper. It is also the object that
 * the helper's insert places in an Any, so that extract can return the value without decoding.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ParticularReportStructHolder
    implements Streamable
{

    public ParticularReportStructHolder()
    {
    }

    public ParticularReportStructHolder(ParticularReportStruct initial)
    {
        value = initial;
    }

    public void _read(InputStream istream)
    {
        value = ParticularReportStructHelper.read(istream);
    }

    public void _write(OutputStream ostream)
    {
        ParticularReportStructHelper.write(ostream, value);
    }

    public TypeCode _type()
    {
        return ParticularReportStructHelper.type();
    }

    /**
     * This is null until the constructor or _read sets it. extract returns this same reference,
     * not a copy.
     */
    public ParticularReportStruct value;
}
