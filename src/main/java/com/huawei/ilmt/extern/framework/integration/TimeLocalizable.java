package com.huawei.ilmt.extern.framework.integration;

import com.huawei.imapm.framework.LmtNEInfo;

import java.util.SimpleTimeZone;

/**
 * EMS提供给IMAP的时区接口。
 */
public interface TimeLocalizable 
{
    /**
     * 提供给IMAP获取网元的时区.
     * @param lmtNEInfo 网元信息
     * @return SimpleTimeZone 网元的时区
     */
    SimpleTimeZone getNETimeZone(LmtNEInfo lmtNEInfo);

    /**
     * 提供给IMAP获取网元时区变化的网元列表.
     * @return LmtNEInfo[]
     */
    LmtNEInfo[] getChangedNE();
    
    /**
     * 提供给IMAP获取EMS服务器所在的时区
     * 
     * @return SimpleTimeZone EMS服务器的时区
     */
    SimpleTimeZone getEMSServerTimeZone();
    
    /**
     * 获取EMS的时间显示方式
     * @return int 显示方式
     */
    int getEMSDisplayMode();
}
