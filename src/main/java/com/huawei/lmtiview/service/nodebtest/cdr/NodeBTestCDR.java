/*
 * Value carrier holding the byte arrays cdrHead and cdrTextArray; the two-argument constructor
 * keeps the caller's array references rather than copies of them.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

public final class NodeBTestCDR implements org.omg.CORBA.portable.IDLEntity
{
  public byte[] cdrHead;
  public byte[] cdrTextArray;

  public NodeBTestCDR()
  {
  }

  public NodeBTestCDR(final byte[] cdrHead,final byte[] cdrTextArray)
  {
    this.cdrHead = cdrHead;
    this.cdrTextArray = cdrTextArray;
  }

}
