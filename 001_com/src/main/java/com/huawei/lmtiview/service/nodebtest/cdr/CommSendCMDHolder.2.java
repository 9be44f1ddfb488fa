package com.huawei.lmtiview.service.nodebtest.cdr;

/**
 * Streamable wrapper that lets a CommSendCMD travel inside an Any or as an out/inout parameter.
 * Reading, writing and the TypeCode all come from CommSendCMDHelper.
 */
public final class CommSendCMDHolder implements org.omg.CORBA.portable.Streamable
{
  public CommSendCMD value;

  public CommSendCMDHolder()
  {
  }

  public CommSendCMDHolder(final CommSendCMD initial)
  {
    value = initial;
  }

  public void _read(final org.omg.CORBA.portable.InputStream istream)
  {
    value = CommSendCMDHelper.read(istream);
  }

  public void _write(final org.omg.CORBA.portable.OutputStream ostream)
  {
    CommSendCMDHelper.write(ostream,value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return CommSendCMDHelper.type();
  }

}
