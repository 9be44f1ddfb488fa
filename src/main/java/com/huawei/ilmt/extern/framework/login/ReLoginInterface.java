package com.huawei.ilmt.extern.framework.login;

/**
 * 重登陆服务扩展接口
 */
public interface ReLoginInterface
{
    /**
     * 由LMT采取重登陆处理的回调接口<br />
     * @param onlineModel 网元信息
     * @param reloginType 重新登陆的类型
     * @return 重登陆的结果
     */
    int doRelogin(ImapOnlineModel onlineModel, int reloginType);

    /**
     * 给登陆扩展服务提供参数
     * @param name 参数名称
     * @param value 参数值
     */
    void updateParam(String name, String value);

    /**
     * 取得之前存储的参数值
     * @param sName 需要取得的参数名称
     * @return 参数的值
     */
    String getParam(String sName);
}
