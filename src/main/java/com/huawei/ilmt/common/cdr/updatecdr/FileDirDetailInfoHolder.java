/*
 * Carries one FileDirDetailInfo as a Streamable so it can be stored in an Any. Decoding, encoding
 * and the type code all come from FileDirDetailInfoHelper.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

public final class FileDirDetailInfoHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Stays null after the no-argument constructor until _read or a caller assigns it.
   */
  public com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfo value = null;

  public FileDirDetailInfoHolder ()
  {
  }

  public FileDirDetailInfoHolder (com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfo initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfoHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfoHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfoHelper.type ();
  }

}
