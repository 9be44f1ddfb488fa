/*
 * Wraps one FaultReportStruct so it can sit inside a CORBA Any. _read overwrites value with a
 * newly decoded struct, and _write and _type defer to FaultReportStructHelper, which owns the wire
 * layout.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;


/**
     * 单板告警上报结构
     */
public final class FaultReportStructHolder implements org.omg.CORBA.portable.Streamable
{
  public FaultReportStruct value = null;

  public FaultReportStructHolder ()
  {
  }

  public FaultReportStructHolder (FaultReportStruct initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = FaultReportStructHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    FaultReportStructHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return FaultReportStructHelper.type ();
  }

}
