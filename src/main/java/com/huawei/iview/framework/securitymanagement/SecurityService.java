package com.huawei.iview.framework.securitymanagement;

import com.huawei.iview.commstyle.commini.DescContainer;

/**<p>
 * Description: 安全服务接口，提供<br>
 * 用户登录、注销、密码校验、权限检查等功能
 */
public interface SecurityService
{
    /**
     * 用户登录
     */
    boolean login();

    /**
     * 用户注销
     */
    boolean logout();

    /**
     * 返回用户名
     * @return String.
     */
    String getUsername();

    /**
     * 校验密码
     * @param expectedPassword 待校验的密码
     * @return boolean
     */
    boolean verifyPassword(String expectedPassword);

    /**
     * 检查命令权限
     * @param ndcArea 命令区域的描述
     * @return boolean
     */
    boolean checkCommandAreaDesc(DescContainer ndcArea);

    /**
     * 获取用户的安全信息
     * @return ObjectArray
     */
    Object[] getSecurityInfo();

    /**
     * 返回用户的权限集合
     * @param icArray 关心的权限
     * @return 权限检查结果
     */
    short[] checkRight(Object[][] icArray);
}
