/*
 * Plain data for a success response; CommOKRespHelper marshals inputstringlen as an unsigned short
 * and then inputstring as a length-prefixed octet sequence.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

public final class CommOKResp implements org.omg.CORBA.portable.IDLEntity
{
  
  //inputstring的长度
  public short inputstringlen = (short)0;
  
  //输入的字节串
  public byte[] inputstring;

  public CommOKResp ()
  {
  } // ctor

  public CommOKResp (short _inputstringlen, byte[] _inputstring)
  {
    inputstringlen = _inputstringlen;
    inputstring = _inputstring;
  } // ctor

} // class CommOKResp
