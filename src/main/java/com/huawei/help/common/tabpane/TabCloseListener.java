package com.huawei.help.common.tabpane;

import java.awt.event.MouseEvent;

/**
 *  分页卡关闭事件监听接口。
 */
public interface TabCloseListener
{
    /**
     * 关闭分页卡上的图标事件。
     * @param mouseEvent 鼠标动作事件对象。
     */
    public abstract void tabClosing(MouseEvent mouseEvent);

}
