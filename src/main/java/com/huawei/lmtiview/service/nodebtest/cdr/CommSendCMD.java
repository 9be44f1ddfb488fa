/*
 * Plain data for a command message; CommSendCMDHelper marshals cabinetNo, frameNo, slotID and
 * cpuNo as one octet each, then inputstringlen as an unsigned short, then inputstring as a
 * length-prefixed octet sequence that must be non-null to write.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

//发送命令下发的结构
public final class CommSendCMD implements org.omg.CORBA.portable.IDLEntity
{
  //柜号
  public byte cabinetNo = (byte)0;
  
  //机框号
  public byte frameNo = (byte)0;
  
  //槽位号
  public byte slotID = (byte)0;
  
  //用于标识cpu的编号
  public byte cpuNo = (byte)0;
  
  //inputstring的长度
  public short inputstringlen = (short)0;
  
  //输入的字节串
  public byte[] inputstring;

  public CommSendCMD ()
  {
  } // ctor

  public CommSendCMD (byte _cabinetNo, byte _frameNo, byte _slotID, byte _cpuNo, short _inputstringlen, byte[] _inputstring)
  {
    cabinetNo = _cabinetNo;
    frameNo = _frameNo;
    slotID = _slotID;
    cpuNo = _cpuNo;
    inputstringlen = _inputstringlen;
    inputstring = _inputstring;
  } // ctor

} // class CommSendCMD
