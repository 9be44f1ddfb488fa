/*
 * Streamable wrapper around one AlarmRecord that insert stores in an Any; its _read, _write and
 * _type delegate to AlarmRecordHelper, so both share one wire format.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

public final class AlarmRecordHolder implements org.omg.CORBA.portable.Streamable {

    public AlarmRecord value;

    public AlarmRecordHolder()
    {
    };

    public AlarmRecordHolder(AlarmRecord init_value)
    {
        value = init_value;
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = AlarmRecordHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        AlarmRecordHelper.write(o,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return AlarmRecordHelper.type();
    }

}
