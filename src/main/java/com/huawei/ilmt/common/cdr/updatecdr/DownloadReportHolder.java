/*
 * Wraps one DownloadReport as a Streamable, for example so it can be stored in an Any. _read,
 * _write and _type all delegate to DownloadReportHelper, so the wire format is defined there.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

public final class DownloadReportHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until it is set by a constructor or by _read.
   */
  public com.huawei.ilmt.common.cdr.updatecdr.DownloadReport value = null;

  public DownloadReportHolder ()
  {
  }

  public DownloadReportHolder (com.huawei.ilmt.common.cdr.updatecdr.DownloadReport initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.huawei.ilmt.common.cdr.updatecdr.DownloadReportHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.huawei.ilmt.common.cdr.updatecdr.DownloadReportHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.huawei.ilmt.common.cdr.updatecdr.DownloadReportHelper.type ();
  }

}
