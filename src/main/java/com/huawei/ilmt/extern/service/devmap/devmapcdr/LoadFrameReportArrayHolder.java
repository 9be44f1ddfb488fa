/*
 * Streamable wrapper for a LoadFrameReportStruct array, handing _read, _write and _type off to
 * LoadFrameReportArrayHelper. The helper's insert stores it in an Any, and its extract returns
 * value when this holder comes back.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

public final class LoadFrameReportArrayHolder implements org.omg.CORBA.portable.Streamable
{
  public LoadFrameReportStruct value[] = null;

  public LoadFrameReportArrayHolder ()
  {
  }

  public LoadFrameReportArrayHolder (LoadFrameReportStruct[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = LoadFrameReportArrayHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    LoadFrameReportArrayHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return LoadFrameReportArrayHelper.type ();
  }

}
