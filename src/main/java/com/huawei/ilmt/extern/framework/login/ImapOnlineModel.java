/*
 * Extends the office connection model with login data such as user name, password, user type and
 * version, and replaces its port and proxy defaults. equals and hashCode both depend only on
 * neIpAddress and neTypeID. Two models for the same element IP and type therefore match even when
 * their users or versions differ, which suits keying one entry per element.
 */
package com.huawei.ilmt.extern.framework.login;

import com.huawei.iview.util.DebugTracer;

/**
 * 在线登陆信息的model<br />
 */
public class ImapOnlineModel extends ImapOfficeModel
{
    /**
     * 用户名
     */
    public String userName = null;

    /**
     * 密码
     */
    public String pwd = null;

    /**
     * 用户类型
     */
    public String userType = null;

    /**
     * 版本名称
     */
    public String versionName = null;

    /**
     * 版本ID
     */
    public short versionID = (short) 0;

    /**
     * 网元设备名
     */
    public String neDeviceName = null;

    /**
     * 客户化信息
     */
    public String customInfo[] = null;

    public boolean blLIUser = false;

    /*
     * 是否是mtk方式登录
     */
    private boolean blLgiByMtk = false;

    /**
     * Reports whether the login goes through the mtk path; the flag is false unless setBlLgiByMtk
     * sets it.
     */
    public boolean isBlLgiByMtk()
    {
        return blLgiByMtk;
    }

    public void setBlLgiByMtk(boolean blLgiByMtk)
    {
        this.blLgiByMtk = blLgiByMtk;
    }    
    
    /**
     * Overrides the parent defaults: port 6000 instead of 0, useDefaultPort true instead of false,
     * and an empty proxy IP instead of null.
     */
    public ImapOnlineModel()
    {
        //初始化默认值
        port = 6000; // 默认端口
        throughProxy = false;

        useDefaultPort = true;
        proxyIpAddress = ""; // 代理IP
    }

    /**
     * 判断两个对象是否相等
     * 
     * @param other Object
     * @return boolean
     */
    public boolean equals(Object other)
    {
        if (null == other)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOnlineModel", "equals",
                    "The parameter is null");
            return false;
        }

        // 判断other和this是否属于同一个类
        if (getClass() != other.getClass())
            return false;

        // 如果other和this同一个对象，则返回true
        if (this == other)
        {
            return true;
        }
        // 如果other的类是ImapOnlineModel，则判断两个对象的IP地址和网元类型，
        // 如果均相等，则返回true
        if (other instanceof ImapOnlineModel)
        {
            ImapOnlineModel onlineModel = (ImapOnlineModel) other;
            String otherRealIP = onlineModel.neIpAddress;
            // If the other model's IP is null, the result is false even when this model's IP is
            // null too.
            if (null == otherRealIP)
            {
                return false;
            }

            if (otherRealIP.equals(neIpAddress) && onlineModel.neTypeID == neTypeID)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * 哈希值函数
     * 
     * @return int
     */
    public int hashCode()
    {
        // Built from the same two fields as equals, so equal models share a hash. For example,
        // type 5 with IP "a" hashes the string "5_a".
        StringBuffer strHash = new StringBuffer().append(neTypeID).append('_').append(neIpAddress);
        return strHash.toString().hashCode();
    }
}
