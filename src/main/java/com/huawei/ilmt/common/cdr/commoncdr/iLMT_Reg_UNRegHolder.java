/*
 * Wraps one iLMT_Reg_UNReg so the ORB can marshal it as a Streamable: _read and _write delegate to
 * the helper's read and write, and _type returns the helper's cached struct TypeCode.
 */
package com.huawei.ilmt.common.cdr.commoncdr;

/**
 * Streamable wrapper that carries a iLMT_Reg_UNReg in a request or reply; value starts as null.
 */
public final class iLMT_Reg_UNRegHolder implements org.omg.CORBA.portable.Streamable
{
  public com.huawei.ilmt.common.cdr.commoncdr.iLMT_Reg_UNReg value = null;

  public iLMT_Reg_UNRegHolder ()
  {
  }

  public iLMT_Reg_UNRegHolder (com.huawei.ilmt.common.cdr.commoncdr.iLMT_Reg_UNReg initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces value with a newly decoded instance rather than filling in the old one.
    value = com.huawei.ilmt.common.cdr.commoncdr.iLMT_Reg_UNRegHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.huawei.ilmt.common.cdr.commoncdr.iLMT_Reg_UNRegHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.huawei.ilmt.common.cdr.commoncdr.iLMT_Reg_UNRegHelper.type ();
  }

}
