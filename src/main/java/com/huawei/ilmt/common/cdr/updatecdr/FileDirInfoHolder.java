/*
 * Wraps one FileDirInfo in a public mutable field so it can be stored in an Any or passed as an
 * out argument. _read, _write and _type all delegate to FileDirInfoHelper.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

public final class FileDirInfoHolder implements org.omg.CORBA.portable.Streamable {
   public FileDirInfo value;

   public FileDirInfoHolder() {
   }

   public FileDirInfoHolder(FileDirInfo initial) {
      value = initial;
   }

   public void _read(org.omg.CORBA.portable.InputStream istream) {
      value = FileDirInfoHelper.read(istream);
   }

   public void _write(org.omg.CORBA.portable.OutputStream ostream) {
      FileDirInfoHelper.write(ostream, value);
   }

   public org.omg.CORBA.TypeCode _type() {
      return FileDirInfoHelper.type();
   }
}
