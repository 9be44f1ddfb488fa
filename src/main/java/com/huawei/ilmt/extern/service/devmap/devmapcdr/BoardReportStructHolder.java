/*
 * Streamable wrapper that lets one BoardReportStruct travel inside a CORBA Any; _read, _write and
 * _type delegate to BoardReportStructHelper, and value stays null after the no-argument
 * constructor until assigned or read.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * 上报一个板卡的端口上报信息的起始数据
 */

public final class BoardReportStructHolder implements Streamable
{
  public BoardReportStruct value;

  public BoardReportStructHolder ()
  {
  }

  public BoardReportStructHolder (BoardReportStruct _value)
  {
    value = _value;
  }

  public void _read (InputStream i)
  {
    value = BoardReportStructHelper.read (i);
  }

  public void _write (OutputStream o)
  {
    BoardReportStructHelper.write (o, value);
  }

  public TypeCode _type ()
  {
    return BoardReportStructHelper.type ();
  }
}
