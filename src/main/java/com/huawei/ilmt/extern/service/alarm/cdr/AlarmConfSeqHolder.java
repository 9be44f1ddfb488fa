/*
 * Wraps an AlarmConf array for CORBA streaming as a Streamable. AlarmConfSeqHelper writes an
 * unsigned count followed by each element and reads them back the same way, so value must be
 * non-null when written.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

public final class AlarmConfSeqHolder implements org.omg.CORBA.portable.Streamable
{
    public com.huawei.ilmt.extern.service.alarm.cdr.AlarmConf[] value;

    public AlarmConfSeqHolder ()
    {
    }
    public AlarmConfSeqHolder (final AlarmConf[] initial)
    {
        this.value = initial;
    }
    @Override
    public void _read (final org.omg.CORBA.portable.InputStream istream)
    {
        this.value = AlarmConfSeqHelper.read(istream);
    }
    @Override
    public void _write (final org.omg.CORBA.portable.OutputStream ostream)
    {
        AlarmConfSeqHelper.write(ostream, this.value);
    }
    @Override
    public org.omg.CORBA.TypeCode _type ()
    {
        return AlarmConfSeqHelper.type();
    }
}
