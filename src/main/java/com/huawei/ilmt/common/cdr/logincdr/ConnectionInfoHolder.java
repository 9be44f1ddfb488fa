/*
 * Lets a ConnectionInfo travel as a Streamable: _read and _write delegate to the helper's read and
 * write, and _type returns the helper's cached eight-member struct TypeCode.
 */
package com.huawei.ilmt.common.cdr.logincdr;

/**
 * Streamable wrapper that carries a ConnectionInfo in a request or reply; value starts as null.
 */
public final class ConnectionInfoHolder implements org.omg.CORBA.portable.Streamable
{
  public com.huawei.ilmt.common.cdr.logincdr.ConnectionInfo value = null;

  public ConnectionInfoHolder ()
  {
  }

  public ConnectionInfoHolder (com.huawei.ilmt.common.cdr.logincdr.ConnectionInfo initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces value with a newly decoded instance instead of filling in the existing object.
    value = com.huawei.ilmt.common.cdr.logincdr.ConnectionInfoHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.huawei.ilmt.common.cdr.logincdr.ConnectionInfoHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.huawei.ilmt.common.cdr.logincdr.ConnectionInfoHelper.type ();
  }

}
