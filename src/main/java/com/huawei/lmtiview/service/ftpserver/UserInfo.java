/*
 * Holds the FTP user name and password returned by getFTPUserPass; both fields start null.
 */
package com.huawei.lmtiview.service.ftpserver;

public class UserInfo
{

    public String strUserName = null;

    public String strPassword = null;

}
