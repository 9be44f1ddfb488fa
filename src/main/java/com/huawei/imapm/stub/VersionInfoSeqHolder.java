/*
 * Streamable wrapper that lets a VersionInfo array travel inside an Any, delegating to
 * VersionInfoSeqHelper.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.TypeCode;

public final class VersionInfoSeqHolder implements org.omg.CORBA.portable.Streamable
{
  public VersionInfo value[] = null;

  public VersionInfoSeqHolder ()
  {
  }

  public VersionInfoSeqHolder (VersionInfo[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces value with a newly decoded array, which is empty for a zero count.
    value = VersionInfoSeqHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    VersionInfoSeqHelper.write (o, value);
  }

  public TypeCode _type ()
  {
    return VersionInfoSeqHelper.type ();
  }

}
