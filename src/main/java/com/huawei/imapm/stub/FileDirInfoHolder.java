/*
 * Holds one FileDirInfo so it can pass through Streamable-based calls such as
 * Any.insert_Streamable. _read, _write and _type all delegate to FileDirInfoHelper, so the wire
 * format and the TypeCode are defined in one place.
 */
package com.huawei.imapm.stub;

import com.huawei.ilmt.common.cdr.updatecdr.FileDirInfo;

public final class FileDirInfoHolder implements org.omg.CORBA.portable.Streamable {
  public FileDirInfo value;
  public FileDirInfoHolder() {}
  public FileDirInfoHolder(FileDirInfo initial) {
    value = initial;
  }
  public void _read(org.omg.CORBA.portable.InputStream i) {
    value = FileDirInfoHelper.read(i);
  }
  public void _write(org.omg.CORBA.portable.OutputStream o) {
    FileDirInfoHelper.write(o, value);
  }
  public org.omg.CORBA.TypeCode _type() {
    return FileDirInfoHelper.type();
  }
}
