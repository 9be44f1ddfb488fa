/*
 * Wraps one UsedMessageType in a mutable field so CORBA out and inout parameters can return it,
 * leaving marshalling and the TypeCode to UsedMessageTypeHelper.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

public final class UsedMessageTypeHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null after the no-argument constructor until it is set or read.
   */
  public UsedMessageType value;

  public UsedMessageTypeHolder ()
  {
  }

  public UsedMessageTypeHolder (UsedMessageType initial)
  {
    value = initial;
  }

  public void _read (org.omg.CORBA.portable.InputStream istream)
  {
    value = UsedMessageTypeHelper.read (istream);
  }

  public void _write (org.omg.CORBA.portable.OutputStream ostream)
  {
    UsedMessageTypeHelper.write (ostream, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return UsedMessageTypeHelper.type ();
  }

}
