/*
 * Wraps one NodeBUsedMessageType in the public value field so CORBA streams can fill or send it.
 * Reading, writing and the type code are each handed to NodeBUsedMessageTypeHelper.
 */
package com.huawei.lmtiview.adaptor.service.devmap.cdr;

public final class NodeBUsedMessageTypeHolder implements org.omg.CORBA.portable.Streamable
{
  public NodeBUsedMessageType value = null;

  public NodeBUsedMessageTypeHolder ()
  {
  }

  public NodeBUsedMessageTypeHolder (NodeBUsedMessageType initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = NodeBUsedMessageTypeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    NodeBUsedMessageTypeHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return NodeBUsedMessageTypeHelper.type ();
  }

}
