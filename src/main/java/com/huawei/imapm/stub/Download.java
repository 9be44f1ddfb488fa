/*
 * Plain IDL struct of five strings and an array, filled either through the all-fields constructor
 * or field by field by DownloadHelper.read.
 */
package com.huawei.imapm.stub;

import com.huawei.ilmt.common.cdr.updatecdr.DownloadInfo;

public final class Download
  implements org.omg.CORBA.portable.IDLEntity
{
  public String IPAddress;
  public String Port;
  public String UserName;
  public String Password;
  public String RootPath;
  /**
   * The element type is the DownloadInfo imported from the updatecdr package, not the DownloadInfo
   * class declared in this package.
   */
  public DownloadInfo[] DownloadInfoValue;

  public Download()
  {
  }

  public Download(String IPAddress, String Port, String UserName, String Password, String RootPath, DownloadInfo[] DownloadInfoValue)
  {
    this.IPAddress = IPAddress;
    this.Port = Port;
    this.UserName = UserName;
    this.Password = Password;
    this.RootPath = RootPath;
    this.DownloadInfoValue = DownloadInfoValue;
  }
}
