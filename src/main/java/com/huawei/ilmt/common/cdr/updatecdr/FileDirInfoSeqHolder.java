/*
 * Wraps a FileDirInfo array for use in an Any or as an out argument. _read replaces value with a
 * newly decoded array, and _write and _type delegate to FileDirInfoSeqHelper.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

public final class FileDirInfoSeqHolder implements org.omg.CORBA.portable.Streamable {
   public FileDirInfo[] value;

   public FileDirInfoSeqHolder() {
   }

   public FileDirInfoSeqHolder(FileDirInfo[] initial) {
      value = initial;
   }

   public void _read(org.omg.CORBA.portable.InputStream istream) {
      value = FileDirInfoSeqHelper.read(istream);
   }

   public void _write(org.omg.CORBA.portable.OutputStream ostream) {
      FileDirInfoSeqHelper.write(ostream, value);
   }

   public org.omg.CORBA.TypeCode _type() {
      return FileDirInfoSeqHelper.type();
   }
}
