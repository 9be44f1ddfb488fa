/*
 * Streamable wrapper that lets a UserLogin travel inside an Any, delegating encoding, decoding and
 * TypeCode to UserLoginHelper.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.TypeCode;

public final class UserLoginHolder implements org.omg.CORBA.portable.Streamable
{
  public UserLogin value = null;

  public UserLoginHolder ()
  {
  }

  public UserLoginHolder (UserLogin initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces value with a freshly decoded object.
    value = UserLoginHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    UserLoginHelper.write (o, value);
  }

  public TypeCode _type ()
  {
    return UserLoginHelper.type ();
  }

}
