/*
 * Mutable Streamable wrapper around one NodeBTestCFSC, so the struct can be placed in an Any.
 * Reading, writing and the TypeCode all delegate to NodeBTestCFSCHelper.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

public final class NodeBTestCFSCHolder implements org.omg.CORBA.portable.Streamable
{
  public NodeBTestCFSC value;

  public NodeBTestCFSCHolder()
  {
  }

  public NodeBTestCFSCHolder(final NodeBTestCFSC initial)
  {
    value = initial;
  }

  /**
   * Decoding overwrites value with a fresh object; the previous instance is not modified.
   */
  public void _read(final org.omg.CORBA.portable.InputStream istream)
  {
    value = NodeBTestCFSCHelper.read(istream);
  }

  public void _write(final org.omg.CORBA.portable.OutputStream ostream)
  {
    NodeBTestCFSCHelper.write(ostream,value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return NodeBTestCFSCHelper.type();
  }

}
