/*
 * Value carrier for two public short fields, wCmdCode and wHandle, which are marshalled as
 * unsigned 16-bit values.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

public final class NodeBTestHead implements org.omg.CORBA.portable.IDLEntity
{
  public short wCmdCode;
  public short wHandle;

  public NodeBTestHead()
  {
  }

  public NodeBTestHead(final short wCmdCode,final short wHandle)
  {
    this.wCmdCode = wCmdCode;
    this.wHandle = wHandle;
  }

}
