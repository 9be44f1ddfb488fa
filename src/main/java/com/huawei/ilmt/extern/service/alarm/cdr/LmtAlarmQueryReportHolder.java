/*
 * Wraps one LmtAlarmQueryReport as a CORBA Streamable, which is how the helper's insert and
 * extract place it in an Any; reading, writing and the TypeCode all go through
 * LmtAlarmQueryReportHelper.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class LmtAlarmQueryReportHolder implements Streamable
{
    public LmtAlarmQueryReport value;
    
    /**
     * Leaves value null until _read fills it or a caller assigns it.
     */
    public LmtAlarmQueryReportHolder()
    {
    }
    
    public LmtAlarmQueryReportHolder(final LmtAlarmQueryReport initial)
    {
        value = initial;
    }
    
    @Override
    public void _read(final InputStream istream)
    {
        value = LmtAlarmQueryReportHelper.read(istream);
    }
    
    @Override
    public void _write(final OutputStream ostream)
    {
        LmtAlarmQueryReportHelper.write(ostream,value);
    }
    
    @Override
    public TypeCode _type()
    {
        return LmtAlarmQueryReportHelper.type();
    }
    
}
