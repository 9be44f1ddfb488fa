/*
 * Holds one LmtCommonReport where CORBA needs a Streamable, as with insert_Streamable on an Any.
 * _read and _write hand the stream to LmtCommonReportHelper, so the holder uses exactly its
 * encoding. _read replaces value with a new object rather than filling the old one.
 */
package com.huawei.ilmt.common.cdr.commoncdr;

/**
 * Streamable wrapper that carries a LmtCommonReport in a request or reply; value starts as null.
 */
public final class LmtCommonReportHolder implements org.omg.CORBA.portable.Streamable
{
  public com.huawei.ilmt.common.cdr.commoncdr.LmtCommonReport value = null;

  public LmtCommonReportHolder ()
  {
  }

  public LmtCommonReportHolder (com.huawei.ilmt.common.cdr.commoncdr.LmtCommonReport initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.huawei.ilmt.common.cdr.commoncdr.LmtCommonReportHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.huawei.ilmt.common.cdr.commoncdr.LmtCommonReportHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.huawei.ilmt.common.cdr.commoncdr.LmtCommonReportHelper.type ();
  }

}
