package com.huawei.ilmt.extern.framework.login;

import java.util.List;

/**
 * LMT根据NE支持的版本列表，来确定客户登录使用的版本
 */
public interface ISelectLoginVersion
{
    /**
     * 当NE版本和client本地匹配的版本列表不匹配的时候，通过该接口由客户选择登录需要的版本
     * @param strNEVersion NE版本
     * @param versionName 模式版本
     * @param localVersionsList 本地版本列表
     * @return 登录所使用的版本
     */
    String getLoginVersion(String strNEVersion, String versionName, List localVersionsList);

    /**
     * 本地没有匹配的支持的版本号时，给LMT的登录提供一个版本参数
     * @param strNEVersion NE版本
     * @param versionName 模式版本
     * @param localVersionsList 本地版本列表 
     * @return 登录所使用的版本
     */
    String getForceLoginVersion(String strNEVersion, String versionName, List localVersionsList);
}
