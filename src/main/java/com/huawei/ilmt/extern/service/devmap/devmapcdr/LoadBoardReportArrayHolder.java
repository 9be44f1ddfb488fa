/*
 * Streamable wrapper around a LoadBoardReportStruct array. _read, _write and _type hand off to
 * LoadBoardReportArrayHelper, which puts this holder into an Any on insert and looks for it on
 * extract.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

public final class LoadBoardReportArrayHolder implements org.omg.CORBA.portable.Streamable
{
  public LoadBoardReportStruct value[] = null;

  public LoadBoardReportArrayHolder ()
  {
  }

  public LoadBoardReportArrayHolder (LoadBoardReportStruct[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = LoadBoardReportArrayHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    LoadBoardReportArrayHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return LoadBoardReportArrayHelper.type ();
  }

}
