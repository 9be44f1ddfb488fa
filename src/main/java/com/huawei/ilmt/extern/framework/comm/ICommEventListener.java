package com.huawei.ilmt.extern.framework.comm;

/**
 * 通道事件监听器
 */
public interface ICommEventListener
{
    /**
     * 处理通道事件
     * 
     * @param event CommEvent
     */
    void processCommEvent(CommEvent event);
}
