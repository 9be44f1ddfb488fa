/*
 * Streamable wrapper that lets a CommOKResp travel in an Any; _read, _write and _type all go
 * through CommOKRespHelper, and value stays null until it is set or read.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

public final class CommOKRespHolder  implements org.omg.CORBA.portable.Streamable
  {
    public CommOKResp value;

    public CommOKRespHolder ()
    {
    }

    public CommOKRespHolder (CommOKResp initial)
    {
      value = initial;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
      value = CommOKRespHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
      CommOKRespHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
      return CommOKRespHelper.type ();
    }

}
