/*
 * Holds a mutable ReqFileDirInfo reference so that CORBA calls and Any values can carry it. _read,
 * _write and _type all delegate to ReqFileDirInfoHelper, which keeps encoding and the TypeCode in
 * one place.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * CORBA结构"ReqFileDirInfo"的Holder类在变量"ReqFileDirInfo"被用于IN, INOUT,和 OUT方法的参数时。
 * 但在IN 参数时，此类可能使用也可能不使用。
 */
public final class ReqFileDirInfoHolder
  implements Streamable
{
    /**
     * ReqFileDirInfo的"ReqFileDirInfo"
     */
  public ReqFileDirInfo value;

  public ReqFileDirInfoHolder()
  {
  }
  public ReqFileDirInfoHolder(ReqFileDirInfo initial)
  {
    value = initial;
  }
  public void _read(InputStream istream)
  {
    // Replaces value with a newly decoded object rather than filling the existing one.
    value = ReqFileDirInfoHelper.read(istream);
  }
  public void _write(OutputStream ostream)
  {
    ReqFileDirInfoHelper.write(ostream, value);
  }
  public TypeCode _type()
  {
    return ReqFileDirInfoHelper.type();
  }
}
