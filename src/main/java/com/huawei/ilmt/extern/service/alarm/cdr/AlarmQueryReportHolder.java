/*
 * Wraps one AlarmQueryReport in a public field so it can be streamed as a CORBA Streamable, for
 * example inside an Any. Reads, writes and the TypeCode all go through AlarmQueryReportHelper.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

public final class AlarmQueryReportHolder implements org.omg.CORBA.portable.Streamable
{
    public com.huawei.ilmt.extern.service.alarm.cdr.AlarmQueryReport value;

    public AlarmQueryReportHolder ()
    {
    }
    public AlarmQueryReportHolder (final AlarmQueryReport initial)
    {
        this.value = initial;
    }
    @Override
    public void _read (final org.omg.CORBA.portable.InputStream istream)
    {
        // Assigns a newly decoded report, discarding whatever value held before.
        this.value = AlarmQueryReportHelper.read(istream);
    }
    @Override
    public void _write (final org.omg.CORBA.portable.OutputStream ostream)
    {
        AlarmQueryReportHelper.write(ostream, this.value);
    }
    @Override
    public org.omg.CORBA.TypeCode _type ()
    {
        return AlarmQueryReportHelper.type();
    }
}
