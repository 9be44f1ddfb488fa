/*
 * Mutable Streamable wrapper for a NodeBTestHead, so it can be carried inside an Any. Its read,
 * write and type calls all go through NodeBTestHeadHelper.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

public final class NodeBTestHeadHolder implements org.omg.CORBA.portable.Streamable
{
  public NodeBTestHead value;

  public NodeBTestHeadHolder()
  {
  }

  public NodeBTestHeadHolder(final NodeBTestHead initial)
  {
    value = initial;
  }

  /**
   * Replaces value with a newly read instance rather than filling in the existing one.
   */
  public void _read(final org.omg.CORBA.portable.InputStream istream)
  {value = NodeBTestHeadHelper.read(istream);
  }

  public void _write(final org.omg.CORBA.portable.OutputStream ostream)
  {
    NodeBTestHeadHelper.write(ostream,value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return NodeBTestHeadHelper.type();
  }
}
