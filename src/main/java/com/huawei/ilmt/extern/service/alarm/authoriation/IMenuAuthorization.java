package com.huawei.ilmt.extern.service.alarm.authoriation;

import javax.swing.JMenu;
import javax.swing.JToolBar;

/**
 * Applies user permissions to the main menu and to the toolbar, each passed in as its Swing
 * component.
 */
public interface IMenuAuthorization {
    /**
     * 设置权限（主菜单）
     * 
     * @param jMenu
     *            JMenu 主菜单对象
     */
    public void authorizedMainMenu(JMenu jMenu);

    /**
     * 设置权限（工具栏）
     * 
     * @param jTools
     *            JToolBar 工具栏对象
     */
    public void authorizedToolBar(JToolBar jTools);
}
