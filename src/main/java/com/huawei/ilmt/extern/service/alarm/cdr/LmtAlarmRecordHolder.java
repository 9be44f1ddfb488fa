/*
 * Wraps one LmtAlarmRecord as a CORBA Streamable for LmtAlarmRecordHelper's insert and extract;
 * _read, _write and _type all delegate to that helper, so _read needs an OpenORB CDR stream.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class LmtAlarmRecordHolder implements Streamable
{
    public LmtAlarmRecord value;
    
    /**
     * value stays null until set.
     */
    public LmtAlarmRecordHolder()
    {
    }
    
    public LmtAlarmRecordHolder(final LmtAlarmRecord initial)
    {
        value = initial;
    }
    
    @Override
    public void _read(final InputStream istream)
    {
        value = LmtAlarmRecordHelper.read(istream);
    }
    
    @Override
    public void _write(final OutputStream ostream)
    {
        LmtAlarmRecordHelper.write(ostream,value);
    }
    
    @Override
    public TypeCode _type()
    {
        return LmtAlarmRecordHelper.type();
    }
    
}
