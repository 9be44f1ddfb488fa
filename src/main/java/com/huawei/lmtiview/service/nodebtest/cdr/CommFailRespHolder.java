/*
 * Holds a CommFailResp as a Streamable for use in an Any; _read replaces value with a freshly read
 * struct, and _write and _type delegate to CommFailRespHelper, so a null value makes _write throw.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

public final class CommFailRespHolder  implements org.omg.CORBA.portable.Streamable
  {
    public CommFailResp value;

    public CommFailRespHolder ()
    {
    }

    public CommFailRespHolder (CommFailResp initial)
    {
      value = initial;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
      value = CommFailRespHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
      CommFailRespHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
      return CommFailRespHelper.type ();
    }

}
