package com.huawei.iview.templates.map;

import javax.swing.JPopupMenu;

/**
 * 描述弹出菜单项的工厂<br>
 */
public interface IPopupMenuFactory
{
    /**
     * 返回相应的弹出菜单
     * @return JPopupMenu 弹出的菜单项
     */
    JPopupMenu getPopupMenu();
}
