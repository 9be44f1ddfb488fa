/*
 * Holds one FileDirInfo array for Streamable-based calls such as Any.insert_Streamable. Reading,
 * writing and the TypeCode all delegate to FileDirInfoSeqHelper, and the array is stored by
 * reference.
 */
package com.huawei.imapm.stub;

import com.huawei.ilmt.common.cdr.updatecdr.FileDirInfo;

public final class FileDirInfoSeqHolder implements org.omg.CORBA.portable.Streamable {
  public FileDirInfo[] value;
  public FileDirInfoSeqHolder() {}
  public FileDirInfoSeqHolder(FileDirInfo[] initial) {
    value = initial;
  }
  public void _read(org.omg.CORBA.portable.InputStream i) {
    value = FileDirInfoSeqHelper.read(i);
  }
  public void _write(org.omg.CORBA.portable.OutputStream o) {
    FileDirInfoSeqHelper.write(o, value);
  }
  public org.omg.CORBA.TypeCode _type() {
    return FileDirInfoSeqHelper.type();
  }
}
