/*
 * Data carrier for a directory listing request: FTP server address and port (both as strings),
 * client user name and password, a one-byte recursion flag and the directory path. Fields are
 * public and set without checks.
 */
package com.huawei.imapm.stub;

/**
 * * 定 义 请 求 目 录 列 表 的 文 件 目 录 信 息 。
 */

public final class ReqFileDirInfo implements org.omg.CORBA.portable.IDLEntity {
    public String FtpSvrIPAddress;
    public String FtpSvrPort;
    public String ClientUserName;
    public String ClientPassword;
    public byte RecursionFlg;
    public String FileDirPath;

    public ReqFileDirInfo() {
    }

    public ReqFileDirInfo(String FtpSvrIPAddress, String FtpSvrPort, String ClientUserName,
                          String ClientPassword, byte RecursionFlg, String FileDirPath) {
        this.FtpSvrIPAddress = FtpSvrIPAddress;
        this.FtpSvrPort = FtpSvrPort;
        this.ClientUserName = ClientUserName;
        this.ClientPassword = ClientPassword;
        this.RecursionFlg = RecursionFlg;
        this.FileDirPath = FileDirPath;
    }
}
