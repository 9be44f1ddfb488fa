/*
 * A plain IDL struct value with eleven public fields and no marshalling code of its own. The
 * no-argument constructor leaves every number at zero and NE at null.
 */
package com.huawei.imapm.stub;

public final class LmtMsgHeader implements org.omg.CORBA.portable.IDLEntity {
  public short ProductID;
  public short VersionID;
  public int CommandID;
  public int RequestID;
  public int SessionID;
  public short HandlerID;
  public com.huawei.imapm.stub.NEAddr NE;
  public short NEType;
  public short NEVersion;
  public short TimeOut;
  public short MessageType;
  public LmtMsgHeader() {}
  /**
   * Copies each argument into the field of the same name. NE is stored by reference, so changes to
   * that NEAddr object show through this header.
   */
  public LmtMsgHeader(short __ProductID, short __VersionID, int __CommandID, int __RequestID, int __SessionID, short __HandlerID, com.huawei.imapm.stub.NEAddr __NE, short __NEType, short __NEVersion, short __TimeOut, short __MessageType) {
    ProductID = __ProductID;
    VersionID = __VersionID;
    CommandID = __CommandID;
    RequestID = __RequestID;
    SessionID = __SessionID;
    HandlerID = __HandlerID;
    NE = __NE;
    NEType = __NEType;
    NEVersion = __NEVersion;
    TimeOut = __TimeOut;
    MessageType = __MessageType;
  }
}
