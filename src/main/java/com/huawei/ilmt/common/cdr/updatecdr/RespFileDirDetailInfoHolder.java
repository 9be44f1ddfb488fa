/*
 * Mutable Streamable box for RespFileDirDetailInfo. Reading, writing and typing all go through
 * RespFileDirDetailInfoHelper, and that helper's extract recognises this class inside an Any to
 * return the stored value without decoding.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * CORBA结构"RespFileDirDetailInfo"的Holder类在变量"RespFileDirDetailInfo"被用于IN, INOUT,和 OUT方法的参数时。
 * 但在IN 参数时，此类可能使用也可能不使用。
 */
public final class RespFileDirDetailInfoHolder
  implements Streamable
{
    /**
     * RespFileDirDetailInfo的"RespFileDirDetailInfo"
     */
  public RespFileDirDetailInfo value;

  public RespFileDirDetailInfoHolder()
  {
  }
  public RespFileDirDetailInfoHolder(RespFileDirDetailInfo initial)
  {
    value = initial;
  }
  public void _read(InputStream istream)
  {
    value = RespFileDirDetailInfoHelper.read(istream);
  }
  public void _write(OutputStream ostream)
  {
    RespFileDirDetailInfoHelper.write(ostream, value);
  }
  public TypeCode _type()
  {
    // Returns the helper's cached TypeCode, which insert_Streamable takes as the Any's type.
    return RespFileDirDetailInfoHelper.type();
  }
}
