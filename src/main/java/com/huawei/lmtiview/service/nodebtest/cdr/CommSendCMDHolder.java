/*
 * Streamable wrapper that lets a CommSendCMD be put into an Any; _read replaces value with a
 * struct read by CommSendCMDHelper, and _write and _type delegate to the same helper.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

public final class CommSendCMDHolder  implements org.omg.CORBA.portable.Streamable
  {
    public CommSendCMD value;

    public CommSendCMDHolder ()
    {
    }

    public CommSendCMDHolder (CommSendCMD initial)
    {
      value = initial;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
      value = CommSendCMDHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
      CommSendCMDHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
      return CommSendCMDHelper.type ();
    }

}
