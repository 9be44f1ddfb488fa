/*
 * Holds the connection settings for one network element as public fields: name, IP, type, port
 * choice, local port range, proxy, connection type and SSL settings. toString and toRow format the
 * same short label. isConnTypeSupport accepts only the two declared connection type constants.
 */
package com.huawei.ilmt.extern.framework.login;

import com.huawei.ilmt.framework.login.ssl.SSLHelper;

/**
 * 网元连接配置信息的model
 */
public class ImapOfficeModel
{
    /**
     * 网元名称
     */
    public String neName = null;

    /**
     * 网元的IP地址
     */
    public String neIpAddress = null;

    /**
     * 网元类型
     */
    public short neTypeID = (short) 0;

    /**
     * 网元类型名称
     */
    public String neTypeName = null;

    /**
     * 是否使用缺省端口
     */
    public boolean useDefaultPort = false;

    /**
     * 端口
     */
    public short port = (short) 0;

    /**
     * 本地开始端口
     */
    public int sLocalPort = 0;

    /**
     * 本地结束端口
     */
    public int eLocalPort = 0;

    /**
     * 是否使用代理
     */
    public boolean throughProxy = false;

    /**
     * 代理IP地址
     */
    public String proxyIpAddress = null;

    /**
     * 文件名称
     */
    public String fileName = null;

    /**
     * 正常链接
     */
    public static final short NORMAL_CONN_TYPE = 0;

    /**
     * SSL连接
     */
    public static final short SSL_CONN_TYPE = 1;

    /**
     * 连接类型
     */
    public short connType = 0;
    
    /**
     * IMAP SSL信息
     */
    public SSLConfig sslConfig = SSLHelper.getDefaultNEConfig().getCopy();    
    
    /**
     * Gives "neName:neIpAddress". A null field appears as the text "null", because
     * StringBuffer.append writes it that way.
     */
    public String toString()
    {
        return new StringBuffer().append(neName).append(':').append(neIpAddress).toString();
    }

    /**
     * Produces exactly the same text as toString.
     */
    public String toRow()
    {
        return new StringBuffer().append(neName).append(':').append(neIpAddress).toString();
    }
    
    /**
     * Only 0 (normal) and 1 (SSL) are accepted. Any other value returns false.
     */
    public static boolean isConnTypeSupport(short sConnType)
    {
        if (NORMAL_CONN_TYPE == sConnType || SSL_CONN_TYPE == sConnType)
        {
            return true;
        }
        return false; 
    }
}
