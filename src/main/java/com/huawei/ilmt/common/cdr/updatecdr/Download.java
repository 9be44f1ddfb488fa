/*
 * Plain data struct for the Download IDL type: five string fields followed by a DownloadInfo
 * array, which DownloadHelper reads and writes in exactly this order and DownloadHolder carries
 * inside a CORBA Any.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

import org.omg.CORBA.portable.IDLEntity;

public final class Download implements IDLEntity {
    public String IPAddress;
    public String Port;
    public String UserName;
    public String Password;
    public String RootPath;
    public DownloadInfo[] DownloadInfoValue;

    public Download() {
    }

    public Download(String IPAddress, String Port, String UserName, String Password, String RootPath,
            DownloadInfo[] DownloadInfoValue) {
        this.IPAddress = IPAddress;
        this.Port = Port;
        this.UserName = UserName;
        this.Password = Password;
        this.RootPath = RootPath;
        this.DownloadInfoValue = DownloadInfoValue;
    }

}
