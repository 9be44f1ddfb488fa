/*
 * Keeps the FTP server settings in one shared static map keyed by four string constants, with
 * getters that supply defaults. initFtpServerInfo replaces the map with the one read from file
 * through FtpInfoSerialization, and saveFtpServerInfo writes the whole current map back. Missing
 * keys mean the LMT server and empty strings. The editor dialog reads through the getters, but
 * writes by putting into ftpServerInfo directly and then calling saveFtpServerInfo.
 */
package com.huawei.lmtiview.service.softwaremgr.ftp;

import com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes;

import java.util.HashMap;

public class FtpSettingUtilities
{ 
    public static final String FTP_SERVER_TYPE = "TYPE";
    public static final String FTP_SERVER_IP = "IP";
    public static final String FTP_SERVER_USER_NAME = "USER_NAME";
    public static final String FTP_SERVER_PASSWORD = "PASSWORD";
    
    /**
     * Shared mutable state, replaced wholesale by initFtpServerInfo and changed in place by the
     * editor dialog. Until it is loaded it is empty, so every getter returns its default.
     */
    public static HashMap ftpServerInfo = new HashMap(4);
    
    public static void initFtpServerInfo()
    {
        FtpInfoSerialization.getInstance();
        // The getInstance call above sets the file path this read depends on.
        ftpServerInfo = FtpInfoSerialization.readFtpServerInfo();
    }
    
    public static void saveFtpServerInfo()
    {
        FtpInfoSerialization.getInstance();
        FtpInfoSerialization.writeFtpServerInfo(ftpServerInfo);
    }
    
    // no stored type means the built-in LMT FTP server
    public static boolean isLMTFtpServer()
    {
        Object ftpServerType = ftpServerInfo.get(FTP_SERVER_TYPE);
        if(null == ftpServerType)
        {
            return true;
        }
        // TYPE must hold a Boolean, as the editor dialog stores it; true means the LMT server.
        return ((Boolean)ftpServerType).booleanValue();
    }
    
    public static String getFtpServerIP()
    {
        Object ftpServerIP = ftpServerInfo.get(FTP_SERVER_IP);
        if( null == ftpServerIP)
        {
            return "";
        }
        return (String)ftpServerIP;
    }
    
    public static String getFtpServerUserName()
    {
        Object userName = ftpServerInfo.get(FTP_SERVER_USER_NAME);
        if( null == userName)
        {
            return "";
        }
        return (String)userName;
    }
    
    public static String getFtpServerPassword()
    {
        Object password = ftpServerInfo.get(FTP_SERVER_PASSWORD);
        if( null == password)
        {
            return "";
        }
        return (String)password;
    }
    
    public static String getFtpServerInfo()
    {
        if(true == isLMTFtpServer())
        {
            return SoftwareMgrRes.FTP_SERVER_INNERFTP;
        }
        return SoftwareMgrRes.Format(SoftwareMgrRes.FTP_SERVER_OUTFTP,
            getFtpServerIP(), getFtpServerUserName());
    }
}
