package com.huawei.ilmt.extern.framework.login;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * 登陆界面扩展接口
 */
public interface LoginPanelInterface
{
    /**
     * 登陆界面扩展面板<br />
     * 
     * @param defaultPanel DefaultLoginPanel
     * @return JPanel 扩展面板
     */
    JPanel getAdaptorLoginPanel(DefaultLoginPanel defaultPanel);

    /**
     * 校验数据。<br />
     * 根据其返回值来判断当前用户的输入是否正确
     * 
     * @param focusTarget JComponent
     * @return boolean
     */
    boolean checkValue(JComponent focusTarget);
}
