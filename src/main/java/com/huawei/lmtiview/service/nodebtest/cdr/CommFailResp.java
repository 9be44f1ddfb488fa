/*
 * Plain data for a failure response; CommFailRespHelper marshals errorcode and inputstringlen as
 * CORBA unsigned shorts, then inputstring as a length-prefixed octet sequence, which must be
 * non-null to write.
 */
package com.huawei.lmtiview.service.nodebtest.cdr;

//失败响应结构
public final class CommFailResp implements org.omg.CORBA.portable.IDLEntity
{
  //错误码
  public short errorcode = (short)0;
  
  //inputstring的长度
  public short inputstringlen = (short)0;
  
  //输入的字节串
  public byte[] inputstring;

  public CommFailResp ()
  {
  } // ctor

  public CommFailResp (short _errorcode, short _inputstringlen, byte[] _inputstring)
  {
    errorcode = _errorcode;
    inputstringlen = _inputstringlen;
    inputstring = _inputstring;
  } // ctor

} // class CommFailResp
