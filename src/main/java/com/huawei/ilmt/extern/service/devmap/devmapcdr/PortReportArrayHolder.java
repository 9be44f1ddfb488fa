/*
 * Streamable holder that carries one PortReportStruct array as a mutable in/out slot. It hands
 * marshalling and its TypeCode to PortReportArrayHelper, and that helper's insert stores an
 * instance of it in an Any.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class PortReportArrayHolder
    implements Streamable
{

    public PortReportArrayHolder()
    {
    }

    public PortReportArrayHolder(PortReportStruct initial[])
    {
        value = initial;
    }

    public void _read(InputStream istream)
    {
        value = PortReportArrayHelper.read(istream);
    }

    public void _write(OutputStream ostream)
    {
        PortReportArrayHelper.write(ostream, value);
    }

    public TypeCode _type()
    {
        return PortReportArrayHelper.type();
    }

    /**
     * This is null until it is set, and extract returns this same array reference.
     */
    public PortReportStruct value[];
}
