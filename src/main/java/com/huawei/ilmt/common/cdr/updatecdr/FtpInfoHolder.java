/*
 * Wraps one FtpInfo in a public field so it can be stored in an Any or used as an out argument;
 * every method delegates to FtpInfoHelper.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

public final class FtpInfoHolder implements org.omg.CORBA.portable.Streamable {
   public FtpInfo value;

   public FtpInfoHolder() {
   }

   public FtpInfoHolder(FtpInfo initial) {
      value = initial;
   }

   public void _read(org.omg.CORBA.portable.InputStream istream) {
      value = FtpInfoHelper.read(istream);
   }

   public void _write(org.omg.CORBA.portable.OutputStream ostream) {
      FtpInfoHelper.write(ostream, value);
   }

   public org.omg.CORBA.TypeCode _type() {
      return FtpInfoHelper.type();
   }
}
