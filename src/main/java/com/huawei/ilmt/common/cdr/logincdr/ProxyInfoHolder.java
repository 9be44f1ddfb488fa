/*
 * Lets a ProxyInfo travel as a Streamable: _read and _write delegate to the helper's read and
 * write, and _type returns the helper's cached struct TypeCode.
 */
package com.huawei.ilmt.common.cdr.logincdr;

/**
 * Streamable wrapper that carries a ProxyInfo in a request or reply; value starts as null.
 */
public final class ProxyInfoHolder implements org.omg.CORBA.portable.Streamable
{
  public com.huawei.ilmt.common.cdr.logincdr.ProxyInfo value = null;

  public ProxyInfoHolder ()
  {
  }

  public ProxyInfoHolder (com.huawei.ilmt.common.cdr.logincdr.ProxyInfo initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Assigns a newly decoded instance, replacing whatever value held before.
    value = com.huawei.ilmt.common.cdr.logincdr.ProxyInfoHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.huawei.ilmt.common.cdr.logincdr.ProxyInfoHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.huawei.ilmt.common.cdr.logincdr.ProxyInfoHelper.type ();
  }

}
