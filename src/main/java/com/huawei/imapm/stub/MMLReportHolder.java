/*
 * Mutable container that lets an MMLReport travel as a Streamable. _read and _write delegate to
 * MMLReportHelper, and _type reports that helper's TypeCode.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class MMLReportHolder
    implements Streamable
{

    public MMLReportHolder()
    {
    }

    public MMLReportHolder(MMLReport initial)
    {
        value = initial;
    }

    public void _read(InputStream istream)
    {
        // Replaces value with a newly decoded report instead of filling the existing object.
        value = MMLReportHelper.read(istream);
    }

    public void _write(OutputStream ostream)
    {
        MMLReportHelper.write(ostream, value);
    }

    public TypeCode _type()
    {
        return MMLReportHelper.type();
    }

    public MMLReport value;
}
