/*
 * Plain data record with public fields and no checks; FileDirDetailInfoHelper encodes the fields
 * in declaration order as an octet, a string and a 32-bit long.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

public final class FileDirDetailInfo implements org.omg.CORBA.portable.IDLEntity
{
  public byte FileDirFlg = (byte)0;
  public String FileDirName = null;
  public int FileSize = 0;

  public FileDirDetailInfo ()
  {
  } // ctor

  public FileDirDetailInfo (byte _FileDirFlg, String _FileDirName, int _FileSize)
  {
    FileDirFlg = _FileDirFlg;
    FileDirName = _FileDirName;
    FileSize = _FileSize;
  } // ctor

} // class FileDirDetailInfo
