/*
 * Streamable wrapper that lets a BoardReportStruct array travel inside a CORBA Any; reading,
 * writing and the type code all delegate to BoardReportArrayHelper, and value is the field that
 * the helper's extract returns.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * 板卡上报信息的数组
 */

public final class BoardReportArrayHolder implements Streamable
{
  public BoardReportStruct[] value;

  public BoardReportArrayHolder ()
  {
  }

  public BoardReportArrayHolder (BoardReportStruct[] _value)
  {
    value = _value;
  }

  public void _read (InputStream i)
  {
    value = BoardReportArrayHelper.read (i);
  }

  public void _write (OutputStream o)
  {
    BoardReportArrayHelper.write (o, value);
  }

  public TypeCode _type ()
  {
    return BoardReportArrayHelper.type ();
  }
}
