/*
 * Carries a byte array as a Streamable for use in an Any; _read replaces value with what
 * ByteReportArrayHelper.read returns, and _write and _type delegate to the same helper.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

public final class ByteReportArrayHolder  implements org.omg.CORBA.portable.Streamable
  {
    public byte[] value;

    public ByteReportArrayHolder ()
    {
    }

    public ByteReportArrayHolder (byte[] initial)
    {
      value = initial;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
      value = ByteReportArrayHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
      ByteReportArrayHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
      return ByteReportArrayHelper.type ();
    }

}
