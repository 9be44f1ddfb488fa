package com.huawei.ilmt.extern.framework.integration;

import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtNEInfo;

/**
 * 平台集成接口.集成方需要实现该接口
 */
public interface EmsIntegration 
{
    /**
     * 往底层客户端添加ModulePanel
     * 
     */
    void addModulePanel(LmtNEInfo ne, LmtModulePanel modulePanel) ;
    
    /**
     * 激活底层客户端对应的TabbedPane
     * 
     */
    void activateModulePanel(LmtNEInfo ne, LmtModulePanel modulePanel) ;
    
    /**
     * 从底层客户端去移除ModulePanel
     * 
     */
    void removeModulePanel(LmtNEInfo ne, LmtModulePanel modulePanel) ;
    
    /**
     * 获取RightAndLog接口,供子系统使用
     * 
     * @return RightAndLog实现
     */
    RightAndLog getRightAndLog() ;
    
    /**
     * 设置底层客户端Tab页面的名称
     * 
     */
    void setTabTitle(LmtNEInfo ne, LmtModulePanel modulePanel, String title);
}
