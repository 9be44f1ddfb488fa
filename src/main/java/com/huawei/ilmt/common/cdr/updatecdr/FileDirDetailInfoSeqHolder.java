/*
 * Wraps one FileDirDetailInfo array as a Streamable. _read replaces the array with a newly decoded
 * one, while _write and _type delegate to FileDirDetailInfoSeqHelper.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

public final class FileDirDetailInfoSeqHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Holds the caller's array reference itself, not a copy, and stays null until it is set.
   */
  public com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfo value[] = null;

  public FileDirDetailInfoSeqHolder ()
  {
  }

  public FileDirDetailInfoSeqHolder (com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfo[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfoSeqHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfoSeqHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfoSeqHelper.type ();
  }

}
