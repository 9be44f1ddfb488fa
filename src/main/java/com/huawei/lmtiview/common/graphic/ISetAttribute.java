package com.huawei.lmtiview.common.graphic;

import javax.swing.JPopupMenu;

/**
 * 设置选项卡菜单能否操作
 * 
 */
public interface ISetAttribute
{
    /**
     * 设置选项卡里面的弹出式菜单是否能够使用
     * 
     * @param bPanelEnabled 是否可用
     */
    void setPopupMenuEnable(boolean bPanelEnabled);
    
    /**
     * 设置选项卡里面的弹出式菜单
     * 
     * @param popupMenu 弹出式菜单
     */
    void setPopupMenu(JPopupMenu popupMenu);
}
