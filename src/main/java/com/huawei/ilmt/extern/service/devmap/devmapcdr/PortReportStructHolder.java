/*
 * Streamable holder that carries one PortReportStruct as a mutable in/out slot. It sends reading,
 * writing and its TypeCode to PortReportStructHelper, and that helper's insert stores an instance
 * of it in an Any.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class PortReportStructHolder
    implements Streamable
{

    public PortReportStructHolder()
    {
    }

    public PortReportStructHolder(PortReportStruct initial)
    {
        value = initial;
    }

    public void _read(InputStream istream)
    {
        value = PortReportStructHelper.read(istream);
    }

    public void _write(OutputStream ostream)
    {
        PortReportStructHelper.write(ostream, value);
    }

    public TypeCode _type()
    {
        return PortReportStructHelper.type();
    }

    /**
     * This is null until it is set, and extract hands back this same reference.
     */
    public PortReportStruct value;
}
