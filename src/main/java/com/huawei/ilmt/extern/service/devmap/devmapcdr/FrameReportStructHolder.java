/*
 * Wraps one FrameReportStruct so it can sit inside a CORBA Any. _read overwrites value with a
 * newly decoded struct, and _write and _type defer to FrameReportStructHelper, which owns the wire
 * layout.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;


/**
     * 框告警上报结构
     */
public final class FrameReportStructHolder implements org.omg.CORBA.portable.Streamable
{
  public FrameReportStruct value = null;

  public FrameReportStructHolder ()
  {
  }

  public FrameReportStructHolder (FrameReportStruct initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = FrameReportStructHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    FrameReportStructHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return FrameReportStructHelper.type ();
  }

}
