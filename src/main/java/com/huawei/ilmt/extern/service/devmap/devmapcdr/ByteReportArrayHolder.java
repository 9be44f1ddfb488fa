/*
 * Streamable wrapper that lets a byte array travel inside a CORBA Any; reading, writing and the
 * type code delegate to ByteReportArrayHelper, and extract returns its value field.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * 上报一个OCTET的数组
 */

public final class ByteReportArrayHolder implements Streamable
{
  public byte[] value;

  public ByteReportArrayHolder ()
  {
  }

  public ByteReportArrayHolder (byte[] _value)
  {
    value = _value;
  }

  public void _read (InputStream i)
  {
    value = ByteReportArrayHelper.read (i);
  }

  public void _write (OutputStream o)
  {
    ByteReportArrayHelper.write (o, value);
  }

  public TypeCode _type ()
  {
    return ByteReportArrayHelper.type ();
  }
}
