/*
 * Streamable wrapper around one CommonReport, used by CommonReportHelper.insert and extract;
 * reading, writing and the TypeCode all come from CommonReportHelper.
 */
package com.huawei.ilmt.extern.service.alarm.cdr;

public final class CommonReportHolder implements org.omg.CORBA.portable.Streamable {

    /**
     * Stays null after the no-argument constructor until _read or a caller sets it.
     */
    public CommonReport value;

    public CommonReportHolder()
    {
    };

    public CommonReportHolder(CommonReport init_value)
    {
        value = init_value;
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = CommonReportHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        CommonReportHelper.write(o,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return CommonReportHelper.type();
    }

}
