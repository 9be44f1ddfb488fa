/*
 * Value carrier for four int fields, sendCpuNo, sendPidNo, receiveCpuNo and receivePidNo, plus the
 * byte array simuMsgBody. The constructor stores the array reference as given, so later changes to
 * the caller's array show through.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

public final class SimuMsgCpuandPid implements org.omg.CORBA.portable.IDLEntity
{
  public int sendCpuNo;
  public int sendPidNo;
  public int receiveCpuNo;
  public int receivePidNo;
  public byte[] simuMsgBody;

  public SimuMsgCpuandPid()
  {
  }

  public SimuMsgCpuandPid(final int sendCpuNo,
                          final int sendPidNo,
                          final int receiveCpuNo,
                          final int receivePidNo,
                          final byte[] simuMsgBody)
  {
    this.sendCpuNo = sendCpuNo;
    this.sendPidNo = sendPidNo;
    this.receiveCpuNo = receiveCpuNo;
    this.receivePidNo = receivePidNo;
    this.simuMsgBody = simuMsgBody;
  }

}
