package com.huawei.ilmt.extern.service.alarm.authoriation;

import com.huawei.ilmt.extern.service.alarm.basepanel.AlarmBasePanel;

import javax.swing.JPopupMenu;

/**
 * Applies user permissions to a popup menu for the given alarm panel; callers use the returned
 * menu.
 */
public interface IPopupAuthorization {
    /**
     * 设置权限（弹出菜单）
     * 
     * @param popupMenu
     *            ：JPopupMenu 弹出菜单
     * @param alarmBasePanel
     *            ：AlarmBasePanel 页面参数
     * @return JPopupMenu 设置权限后的弹出菜单
     */
    public JPopupMenu authorizedPopupMenu(JPopupMenu popupMenu,
            AlarmBasePanel alarmBasePanel);
}
