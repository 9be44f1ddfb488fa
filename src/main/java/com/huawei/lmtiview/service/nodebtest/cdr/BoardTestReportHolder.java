/*
 * Streamable container for a single BoardTestReport, used by BoardTestReportHelper to carry the
 * value inside an Any. Decoding, encoding and the TypeCode all come from that helper.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

public final class BoardTestReportHolder implements org.omg.CORBA.portable.Streamable
{
    public BoardTestReport value;

    public BoardTestReportHolder ()
    {
    }

    public BoardTestReportHolder (BoardTestReport initial)
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = BoardTestReportHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
    	BoardTestReportHelper.write(o,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return BoardTestReportHelper.type();
    }

}
