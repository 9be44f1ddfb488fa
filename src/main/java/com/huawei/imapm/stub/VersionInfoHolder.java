/*
 * Streamable wrapper that lets a VersionInfo travel inside an Any; all encoding, decoding and
 * TypeCode work is delegated to VersionInfoHelper.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.TypeCode;

public final class VersionInfoHolder implements org.omg.CORBA.portable.Streamable
{
  public VersionInfo value = null;

  public VersionInfoHolder ()
  {
  }

  public VersionInfoHolder (VersionInfo initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Overwrites value with a newly decoded object.
    value = VersionInfoHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    VersionInfoHelper.write (o, value);
  }

  public TypeCode _type ()
  {
    return VersionInfoHelper.type ();
  }

}
