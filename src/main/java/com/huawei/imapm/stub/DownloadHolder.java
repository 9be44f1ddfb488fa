/*
 * Carries a mutable Download reference as a Streamable so an Any can hold it; reading, writing and
 * typing all go through DownloadHelper, and value is null until it is set.
 */
package com.huawei.imapm.stub;

public final class DownloadHolder
  implements org.omg.CORBA.portable.Streamable
{
  public Download value;

  public DownloadHolder()
  {
  }

  public DownloadHolder(Download initial)
  {
    this.value = initial;
  }

  public void _read(org.omg.CORBA.portable.InputStream istream)
  {
    this.value = DownloadHelper.read(istream);
  }

  public void _write(org.omg.CORBA.portable.OutputStream ostream)
  {
    DownloadHelper.write(ostream, this.value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return DownloadHelper.type();
  }
}
