/*
 * Adds two connection settings to LmtDownloadInterface: the connection type (plain FTP by default,
 * or SSL-authenticated FTP) and passive mode, which is on by default. The transfer methods are
 * left to subclasses.
 */
package com.huawei.ilmt.extern.framework.update;

/**
 * 对外接口.
 *
 */
public abstract class LmtDownloadInterfacePlus implements LmtDownloadInterface
{
    public static final int FTP_CONNECTION = 1;
    public static final int AUTH_SSL_FTP_CONNECTION = 2;
    
    /**
     * Holds the passive-mode flag.
     */
    private boolean blModule = true;
    private int iConnectType = FTP_CONNECTION;
    /**
     * The value is stored unchecked, so it does not have to be one of the two constants.
     */
    public void setConnectType(int iType)
    {
        iConnectType = iType;
    }

    public int getConnectType()
    {
        return iConnectType;
    }

    public void setPassiveMode(boolean blMode)
    {
        blModule = blMode;
    }

    public boolean isPassiveMode()
    {
        return blModule;
    }

}
