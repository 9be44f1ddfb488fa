package com.huawei.ilmt.extern.framework.login;

import com.huawei.imapm.stub.CheckVersionHolder;
import com.huawei.imapm.stub.CommonReport;

/**
 * IMAP登陆插件接口
 */
public interface ImapLoginPlugin
{
    /**
     * 初始化<br />
     * Imap调用该接口传入模块需要的数据
     *
     * @param onlineModel ImapOnlineModel
     * @return int
     */
    int initialize(ImapOnlineModel onlineModel);

    /**
     * IMAP 调用此函数用以获取网管服务器的域名信息
     * @return String 网管服务器的域名信息
     */
    String getNamingServiceIP();

    /**
     * IMAP 调用此函数用以获取网管服务器的端口信息
     * @return short 网管服务器的端口信息
     */
    short getNamingServicePort();

    /**
     * IMAP 在登录前先调用此接口
     *
     * @param commonReporter 返回错误信息的对象
     * @return int
     */
    int preLogin(CommonReport commonReporter);

    /**
     * 登陆
     *
     *@param port NETYPE的服务的实际端口;<br/>
     *@param commonReporter 返回错误信息的对象
     *@return int
     */
    int Login(short port, CommonReport commonReporter);

    /**
     * IMAP 登陆成功后调用此函数
     *
     *@param commonReporter 返回错误信息的对象
     *@return int
     */
    int postLogin(CommonReport commonReporter);

    /**
     * IMAP 用此函数来校验网元版本号是否合法或网元支持哪些版本
     *
     * @param holder  存放返回值
     * @return int
     */
    int checkVersion(CheckVersionHolder holder);

    /**
     * 查询当前插件是否支持版本升级的功能.<br />
     *
     * @return boolean true: 支持版本升级功能<br />
     * false: 不支持版本升级功能
     */
    boolean isVersionAdapterRequired();

    /**
     * 网管检查发现当前网元版本不能被网管支持的情况下, 由网管调用本接口处理. <br />
     *
     * @param strNEName String
     * @return int 处理结果
     */
    int handleNotAdaptedVersion(String strNEName);

    /**
     * 取消登陆
     * 
     * @return int
     */
    int cancel();
}
