/*
 * Holds one LmtOutputWindow wherever CORBA needs a Streamable, such as insert_Streamable on an
 * Any. _read and _write delegate to LmtOutputWindowHelper, so the encoding stays the helper's.
 * _write reads the fields of value, so value must be set before writing.
 */
package com.huawei.ilmt.common.cdr.commoncdr;

/**
 * Streamable wrapper that carries a LmtOutputWindow in a request or reply; value starts as null.
 */
public final class LmtOutputWindowHolder implements org.omg.CORBA.portable.Streamable
{
  public com.huawei.ilmt.common.cdr.commoncdr.LmtOutputWindow value = null;

  public LmtOutputWindowHolder ()
  {
  }

  public LmtOutputWindowHolder (com.huawei.ilmt.common.cdr.commoncdr.LmtOutputWindow initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.huawei.ilmt.common.cdr.commoncdr.LmtOutputWindowHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.huawei.ilmt.common.cdr.commoncdr.LmtOutputWindowHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.huawei.ilmt.common.cdr.commoncdr.LmtOutputWindowHelper.type ();
  }

}
