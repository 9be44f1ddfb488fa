package com.huawei.ilmt.extern.framework.integration;

import com.huawei.imapm.framework.LmtNEInfo;

import java.util.List;

/**
 * 网管关联功能，简化实现，不需要实现所有方法，需要则覆盖
 */
public abstract class LmtEmsBridge
{
    /**
     * 取得登陆时的版本
     * @param neInfo 网元信息
     * @param strNEVersion 校验得到的网元版本
     * @param localVersionsList 本地支持的版本列表
     * @param param 附加参数
     * @return 登陆时的版本，缺省返回null
     */
    public String getLoginVersion(LmtNEInfo neInfo, String strNEVersion, List localVersionsList, Object param)
    {
        // Subclasses override only what they need; every base method returns null or false.
        return null;
    }

    /**
     * 取得该网元的特殊MML处理器
     * @param neInfo 网元信息
     * @param strUserName 用户名
     * @param strPassword 密码
     * @return 特殊MML处理器，缺省返回null
     */
    public SpecialMMLHandler getSpecialMMLHandler(LmtNEInfo neInfo, String strUserName, String strPassword)
    {
        // Null means this network element has no special MML handler.
        return null;
    }

    /**
     * 是否支持设备管理
     * @param neInfo 网元信息
     * @return true标识支持，false为不支持，缺省为false
     */
    public boolean isSupportDeviceManage(LmtNEInfo neInfo)
    {
        return false;
    } 
}
