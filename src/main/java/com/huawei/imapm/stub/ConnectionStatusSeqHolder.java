/*
 * Carries a mutable ConnectionStatus array as a Streamable for storage in an Any; _read replaces
 * value with a freshly decoded array, _write and _type delegate to ConnectionStatusSeqHelper, and
 * value starts null.
 */
package com.huawei.imapm.stub;

public final class ConnectionStatusSeqHolder
  implements org.omg.CORBA.portable.Streamable
{
  public ConnectionStatus[] value;

  public ConnectionStatusSeqHolder()
  {
  }

  public ConnectionStatusSeqHolder(ConnectionStatus[] initial)
  {
    this.value = initial;
  }

  public void _read(org.omg.CORBA.portable.InputStream istream)
  {
    this.value = ConnectionStatusSeqHelper.read(istream);
  }

  public void _write(org.omg.CORBA.portable.OutputStream ostream)
  {
    ConnectionStatusSeqHelper.write(ostream, this.value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return ConnectionStatusSeqHelper.type();
  }
}
