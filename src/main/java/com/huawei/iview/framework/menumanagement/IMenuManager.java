package com.huawei.iview.framework.menumanagement;

import javax.swing.JMenuBar;

/**
 * 菜单管理器接口
 * 
 */
public interface IMenuManager {

    /**
     * 装载动态菜单.<br>
     * 
     * @param parentId 父菜单id
     * @param script 动态菜单描述脚本
     * @return true成功
     */
    boolean loadMenus(String parentId, String script);

    /**
     * 卸载动态菜单.<br>
     * 
     * @param parentId 父菜单id
     * 
     * @return true成功
     */
    boolean unloadMenus(String parentId);

    /**
     * 获取menuBar
     * 
     * @return MenuBar
     */
    JMenuBar getMenuBar();

    /**
     * 添加动态菜单条目.<br>
     * 
     * @param parentId 父id
     * @param fullId 全局id
     * @param menuLabel 菜单显示字符串
     * @return true成功，false失败
     */
    boolean addMenuItem(String parentId, String fullId, String menuLabel);

    /**
     * 添加动态菜单容器.<br>
     * 
     * @param parentId 父id
     * @param fullId 全局id
     * @return true成功，false失败
     */
    boolean addMenu(String parentId, String fullId);

    /**
     * 添加动态菜单容器.<br>
     * 
     * @param parentId 父id
     * @param fullId 全局id
     * @param menuId 菜单id
     * @param menuLabel 菜单显示字符串
     * @return true成功，false失败
     */
    boolean addMenu(String parentId, String fullId, String menuId, String menuLabel);

    /**
     * 删除动态菜单容器.<br>
     * 
     * @param parentId 父菜单id
     * @param fullMenuId 要删除的menuid
     * 
     * @return true成功，false失败
     */
    boolean removeMenu(String parentId, String fullMenuId);

    /**
     * 设置菜单条目属性.<br>
     * 
     * @param parentId 父菜单id
     * @param fullMenuId 菜单id
     * @param menuId 菜单条目id
     * @param key key
     * @param value value
     * 
     * @return true成功，false失败
     */
    boolean setMenuItemState(String parentId, String fullMenuId, String menuId, String key, String value);

}
