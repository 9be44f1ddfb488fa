/*
 * Holds one byte array for Streamable-based calls such as Any.insert_Streamable. _read, _write and
 * _type delegate to LmtMsgContentHelper, and the array is kept by reference.
 */
package com.huawei.imapm.stub;

public final class LmtMsgContentHolder implements org.omg.CORBA.portable.Streamable {
  public byte[] value;
  public LmtMsgContentHolder() {}
  public LmtMsgContentHolder(byte[] initial) {
    value = initial;
  }
  public void _read(org.omg.CORBA.portable.InputStream i) {
    value = LmtMsgContentHelper.read(i);
  }
  public void _write(org.omg.CORBA.portable.OutputStream o) {
    LmtMsgContentHelper.write(o, value);
  }
  public org.omg.CORBA.TypeCode _type() {
    return LmtMsgContentHelper.type();
  }
}
