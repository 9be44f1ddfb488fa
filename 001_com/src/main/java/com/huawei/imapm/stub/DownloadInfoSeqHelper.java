package com.huawei.imapm.stub;

/**
 * Helpers for DownloadInfoSeq, an alias of an unbounded sequence of DownloadInfo. The wire form is
 * a ulong count followed by each struct.
 */
public class DownloadInfoSeqHelper
{
  private static org.omg.CORBA.TypeCode _tc = null;
  private static final java.lang.String _id = "IDL:DownloadInfoSeq:1.0";

  public static org.omg.CORBA.TypeCode type()
  {
    // No lock here, so concurrent first calls may each build an equal type code; the last write
    // wins. A bound of 0 makes the sequence unbounded.
    if (_tc == null)
    {
      org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
      _tc = orb.create_alias_tc(id(), "DownloadInfoSeq", orb.create_sequence_tc(0, DownloadInfoHelper.type()));
    }
    return _tc;
  }

  public static String id()
  {
    return "IDL:DownloadInfoSeq:1.0";
  }

  public static DownloadInfo[] read(org.omg.CORBA.portable.InputStream istream)
  {
    // The unsigned count arrives as an int and sizes the array before any element is read. A count
    // above Integer.MAX_VALUE is negative and fails at allocation.
    int size = istream.read_ulong();
    DownloadInfo[] new_one = new DownloadInfo[size];
    for (int i = 0; i < new_one.length; i++) {
      new_one[i] = DownloadInfoHelper.read(istream);
    }
    return new_one;
  }

  public static void write(org.omg.CORBA.portable.OutputStream ostream, DownloadInfo[] value)
  {
    // Writes the count first, then each element. A null array or null element throws
    // NullPointerException.
    ostream.write_ulong(value.length);
    for (int i = 0; i < value.length; i++)
      DownloadInfoHelper.write(ostream, value[i]);
  }
}
