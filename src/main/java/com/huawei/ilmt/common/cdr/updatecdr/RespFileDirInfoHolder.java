/*
 * Mutable Streamable box for RespFileDirInfo. _read, _write and _type delegate to
 * RespFileDirInfoHelper, and that helper's extract returns this holder's value directly when an
 * Any already contains it.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * CORBA结构"RespFileDirInfo"的Holder类在变量"RespFileDirInfo"被用于IN, INOUT,和 OUT方法的参数时。
 * 但在IN 参数时，此类可能使用也可能不使用。
 */
public final class RespFileDirInfoHolder
  implements Streamable
{
    /**
     * RespFileDirInfo的"RespFileDirInfo"
     */
  public RespFileDirInfo value;

  public RespFileDirInfoHolder()
  {
  }
  public RespFileDirInfoHolder(RespFileDirInfo initial)
  {
    value = initial;
  }
  public void _read(InputStream istream)
  {
    // Replaces value with a newly decoded object rather than updating the existing one.
    value = RespFileDirInfoHelper.read(istream);
  }
  public void _write(OutputStream ostream)
  {
    RespFileDirInfoHelper.write(ostream, value);
  }
  public TypeCode _type()
  {
    return RespFileDirInfoHelper.type();
  }
}
