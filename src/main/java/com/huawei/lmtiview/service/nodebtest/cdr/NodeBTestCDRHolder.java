/*
 * Mutable wrapper that lets a NodeBTestCDR be used wherever a Streamable is needed, for example
 * Any.insert_Streamable. Its stream and type calls all forward to NodeBTestCDRHelper.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

public final class NodeBTestCDRHolder implements org.omg.CORBA.portable.Streamable
{
  public NodeBTestCDR value;

  public NodeBTestCDRHolder()
  {
  }

  public NodeBTestCDRHolder(final NodeBTestCDR initial)
  {
    value = initial;
  }

  /**
   * Replaces value with a newly decoded instance instead of filling in the existing one.
   */
  public void _read(final org.omg.CORBA.portable.InputStream istream)
  {
    value = NodeBTestCDRHelper.read(istream);
  }

  public void _write(final org.omg.CORBA.portable.OutputStream ostream)
  {
    NodeBTestCDRHelper.write(ostream,value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return NodeBTestCDRHelper.type();
  }

}
