/*
 * Plain IDL struct of a short and two strings; the no-arg constructor leaves Type at 0 and both
 * strings null.
 */
package com.huawei.imapm.stub;

public final class DownloadInfo
  implements org.omg.CORBA.portable.IDLEntity
{
  public short Type;
  public String RemoteName;
  public String LocalName;

  public DownloadInfo()
  {
  }

  public DownloadInfo(short Type, String RemoteName, String LocalName)
  {
    this.Type = Type;
    this.RemoteName = RemoteName;
    this.LocalName = LocalName;
  }
}
