/*
 * Mutable Streamable box around an LmtAlarmRecord array, used by LmtAlarmRecordSeqHelper.insert
 * and extract; its reading, writing and type code all delegate to that helper.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

/**
 * This class is a Holder for the IDL type <code>AlarmRecordSeq</code>.
 */
public final class LmtAlarmRecordSeqHolder implements org.omg.CORBA.portable.Streamable
{
    public LmtAlarmRecord[] value;

    public LmtAlarmRecordSeqHolder()
    {
    }

    public LmtAlarmRecordSeqHolder(LmtAlarmRecord[] initial)
    {
        this.value = initial;
    }

    public void _read(final org.omg.CORBA.portable.InputStream istream)
    {
        value = LmtAlarmRecordSeqHelper.read(istream);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream ostream)
    {
        // value must hold an array before this is called, because write reads its length first.
        LmtAlarmRecordSeqHelper.write(ostream, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return LmtAlarmRecordSeqHelper.type();
    }
}
