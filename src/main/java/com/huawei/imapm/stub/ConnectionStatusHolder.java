/*
 * Carries a mutable ConnectionStatus reference as a Streamable so an Any can store it; _read,
 * _write and _type all delegate to ConnectionStatusHelper, and the no-arg constructor leaves value
 * null.
 */
package com.huawei.imapm.stub;

public final class ConnectionStatusHolder
  implements org.omg.CORBA.portable.Streamable
{
  public ConnectionStatus value;

  public ConnectionStatusHolder()
  {
  }

  public ConnectionStatusHolder(ConnectionStatus initial)
  {
    this.value = initial;
  }

  public void _read(org.omg.CORBA.portable.InputStream istream)
  {
    this.value = ConnectionStatusHelper.read(istream);
  }

  public void _write(org.omg.CORBA.portable.OutputStream ostream)
  {
    ConnectionStatusHelper.write(ostream, this.value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return ConnectionStatusHelper.type();
  }
}
