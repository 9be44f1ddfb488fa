/*
 * Wraps a FrameReportStruct array for a CORBA Any. _read replaces value with a newly decoded
 * array, while _write and _type defer to FrameReportArrayHelper.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

public final class FrameReportArrayHolder implements org.omg.CORBA.portable.Streamable
{
  public FrameReportStruct value[] = null;

  public FrameReportArrayHolder ()
  {
  }

  public FrameReportArrayHolder (FrameReportStruct[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = FrameReportArrayHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    FrameReportArrayHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return FrameReportArrayHelper.type ();
  }

}
