/*
 * Declares one no-argument callback, updateFtpInfo, for implementers to define.
 */
package com.huawei.lmtiview.service.softwaremgr.ftp;

public interface FtpInfoUpdate
{
    public void updateFtpInfo();
}
