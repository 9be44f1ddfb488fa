/*
 * Value carrier for four public byte fields, cabinetNo, frameNo, slotID and cpuNo, which are
 * marshalled as one struct of octets in that order.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

public final class NodeBTestCFSC implements org.omg.CORBA.portable.IDLEntity
{
  public byte cabinetNo;
  public byte frameNo;
  public byte slotID;
  public byte cpuNo;

  public NodeBTestCFSC()
  {
  }

  public NodeBTestCFSC(final byte cabinetNo,
                       final byte frameNo,
                       final byte slotID,
                       final byte cpuNo)
  {
    this.cabinetNo = cabinetNo;
    this.frameNo = frameNo;
    this.slotID = slotID;
    this.cpuNo = cpuNo;
  }

}
