/*
 * Holds two public fields with no validation; the no-argument constructor leaves the flag at 0 and
 * the name null.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

// 文件/文件夹属性结构体
// 文件/文件夹标志
// 文件/文件夹名称
public final class FileDirInfo implements org.omg.CORBA.portable.IDLEntity
{
  public byte FileDirFlg = (byte)0;
  public String FileDirName = null;

  public FileDirInfo ()
  {
  } // ctor

  public FileDirInfo (byte _FileDirFlg, String _FileDirName)
  {
    FileDirFlg = _FileDirFlg;
    FileDirName = _FileDirName;
  } // ctor

} // class FileDirInfo
