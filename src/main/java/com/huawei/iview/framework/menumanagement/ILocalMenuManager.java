package com.huawei.iview.framework.menumanagement;

import javax.swing.JMenuItem;

/**
 * 本地菜单管理器接口.<br>
 * 本地菜单是在应用自身中定义并维护的响应级简单菜单。
 * 
 */
public interface ILocalMenuManager {

    /**
     * 添加本地菜单条目.<br>
     * 
     * @param fullMenuId 所要添加到的menuid
     * @param menuId 本地菜单id
     * @param menuItem 简单菜单条目
     * @return true成功，false失败
     */
    boolean addMenuItem(String fullMenuId, String menuId, JMenuItem menuItem);

    /**
     * 删除本地菜单条目.<br>
     * 
     * @param fullMenuId menuid
     * @param menuId 本地菜单id
     * @param menuItem 简单菜单条目
     * 
     * @return true成功,false失败
     */
    boolean removeMenuItem(String fullMenuId, String menuId, JMenuItem menuItem);

}
