/*
 * Streamable wrapper for one LoadBoardReportStruct. _read, _write and _type hand off to
 * LoadBoardReportStructHelper; insert places the holder in an Any, and extract returns its value
 * when it gets the holder back.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

public final class LoadBoardReportStructHolder implements org.omg.CORBA.portable.Streamable
{
  public LoadBoardReportStruct value = null;

  public LoadBoardReportStructHolder ()
  {
  }

  public LoadBoardReportStructHolder (LoadBoardReportStruct initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = LoadBoardReportStructHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    LoadBoardReportStructHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return LoadBoardReportStructHelper.type ();
  }

}
