/*
 * Streamable wrapper that lets a byte array travel in a CORBA Any. _read, _write and _type
 * delegate to ByteReportArrayHelper, and value stays null until it is set or read.
 */
package com.huawei.lmtiview.service.scriptmodule.cdr;

public final class ByteReportArrayHolder implements org.omg.CORBA.portable.Streamable {
  public byte value[] = null;

  public ByteReportArrayHolder() {
  }

  public ByteReportArrayHolder(byte[] initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream in) {
    value = ByteReportArrayHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out) {
    ByteReportArrayHelper.write(out, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return ByteReportArrayHelper.type();
  }

}
