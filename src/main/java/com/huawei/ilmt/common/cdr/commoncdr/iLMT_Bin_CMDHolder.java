/*
 * Holds one iLMT_Bin_CMD for CORBA calls needing a Streamable. _read and _write pass the stream to
 * iLMT_Bin_CMDHelper, and _type returns that helper's TypeCode. _read always installs a newly
 * built struct.
 */
package com.huawei.ilmt.common.cdr.commoncdr;

/**
 * Streamable wrapper that carries a iLMT_Bin_CMD in a request or reply; value starts as null.
 */
public final class iLMT_Bin_CMDHolder implements org.omg.CORBA.portable.Streamable
{
  public com.huawei.ilmt.common.cdr.commoncdr.iLMT_Bin_CMD value = null;

  public iLMT_Bin_CMDHolder ()
  {
  }

  public iLMT_Bin_CMDHolder (com.huawei.ilmt.common.cdr.commoncdr.iLMT_Bin_CMD initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.huawei.ilmt.common.cdr.commoncdr.iLMT_Bin_CMDHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.huawei.ilmt.common.cdr.commoncdr.iLMT_Bin_CMDHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.huawei.ilmt.common.cdr.commoncdr.iLMT_Bin_CMDHelper.type ();
  }

}
