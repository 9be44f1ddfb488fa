/*
 * Streamable wrapper around an AlarmRecord array, used by AlarmRecordSeqHelper.insert and its
 * extract fast path; _read, _write and _type all delegate to AlarmRecordSeqHelper.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

public final class AlarmRecordSeqHolder implements org.omg.CORBA.portable.Streamable {

    /**
     * Stays null after the no-argument constructor until _read or a caller fills it.
     */
    public AlarmRecord[] value;

    public AlarmRecordSeqHolder()
    {
    };

    public AlarmRecordSeqHolder(AlarmRecord[] init_value)
    {
        value = init_value;
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = AlarmRecordSeqHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        AlarmRecordSeqHelper.write(o,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return AlarmRecordSeqHelper.type();
    }

}
