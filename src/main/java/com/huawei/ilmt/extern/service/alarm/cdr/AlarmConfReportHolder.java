/*
 * Wraps one AlarmConfReport in a public field so it can travel as a CORBA Streamable, for example
 * inside an Any. AlarmConfReportHelper does the encoding, decoding and TypeCode work.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

public final class AlarmConfReportHolder implements org.omg.CORBA.portable.Streamable
{
    public com.huawei.ilmt.extern.service.alarm.cdr.AlarmConfReport value;

    public AlarmConfReportHolder ()
    {
    }
    public AlarmConfReportHolder (final AlarmConfReport initial)
    {
        this.value = initial;
    }
    @Override
    public void _read (final org.omg.CORBA.portable.InputStream istream)
    {
        // Replaces the current value with a newly decoded report rather than filling it in.
        this.value = AlarmConfReportHelper.read(istream);
    }
    @Override
    public void _write (final org.omg.CORBA.portable.OutputStream ostream)
    {
        AlarmConfReportHelper.write(ostream, this.value);
    }
    @Override
    public org.omg.CORBA.TypeCode _type ()
    {
        return AlarmConfReportHelper.type();
    }
}
