/*
 * Streamable holder that carries an int array through a CORBA Any. Reading, writing and the
 * TypeCode all come from CommandCodeSeqHelper, and _write with a null value fails because the
 * helper reads its length.
 */
package com.huawei.lmtiview.service.scriptmodule.cdr;

public final class CommandCodeSeqHolder implements org.omg.CORBA.portable.Streamable {
  public int value[] = null;

  public CommandCodeSeqHolder() {
  }

  public CommandCodeSeqHolder(int[] initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream in) {
    value = com.huawei.lmtiview.service.scriptmodule.cdr.CommandCodeSeqHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out) {
    com.huawei.lmtiview.service.scriptmodule.cdr.CommandCodeSeqHelper.write(out, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return com.huawei.lmtiview.service.scriptmodule.cdr.CommandCodeSeqHelper.type();
  }

}
