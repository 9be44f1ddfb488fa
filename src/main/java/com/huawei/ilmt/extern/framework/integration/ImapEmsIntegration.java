package com.huawei.ilmt.extern.framework.integration;

import com.huawei.imapm.framework.LmtNEInfo;

import javax.swing.JPanel;

/**
 * IMAP网管集成接口
 */
public interface ImapEmsIntegration 
{
    /**
     * 获取网元相关业务的集成面板
     * 
     * @param ne 网元信息
     * @param serviceID 服务ID
     * @param strSubServiceID 子服务ID
     * @param panelName 新增的JPanel的名称
     * @param isActivePanel 加载完以后是否需要激活,true为激活，false为不激活
     * @param lmtAdditionInfo 当用户需要传递其它参数时使用
     * @return 网元相关业务的JPanel
     */
    JPanel getIntegrationPanel(LmtNEInfo ne, String serviceID, String strSubServiceID,
        String panelName, boolean isActivePanel, Object lmtAdditionInfo);

    /**
     * 当子系统关闭JPanel时需要调用该接口
     * 
     * @param panel 需要关闭的ModulePanel
     * @return 关闭结果
     */
    int closeIntegrationPanel(JPanel panel);

    /**
     * 用于激活已经创建过JPanel
     * 
     * @param panel 需要激活的JPanel
     * @param moduleName 面板名称 
     * @param lmtNEInfo 当用户需要传递其它参数时使用
     * @return 激活的结果
     */
    int activeIntegrationPanel(JPanel panel, String moduleName, Object lmtNEInfo);

    /**
     * 向IMAP集成接口中设定客户定义的RightAndLog接口对象
     * 
     * @param rightAndLog 客户定义的RightAndLog接口实现
     */
    void setRightAndLog(RightAndLog rightAndLog);

    /**
     * 设置一些特定的属性
     * 
     * @param key 参数KEY
     * @param value 参数值
     */
    void setProperty(String key, Object value);
    
    /**
     * 获取一些特定的属性 
     * 
     * @param key 参数KEY
     * @return 参数值
     */
    Object getProperty(String key);
}
