package com.huawei.install.filtertree;

import java.util.EventListener;

/**
 * 功能描述: 节点状态改变的监听器<br>
 */
public interface NodeCheckChangeListener extends EventListener
{
    /**
     * 每当一个节点的状态改变时触发的事件
     * @param e 树节点改变事件
     */
    void nodeCheckChanged(NodeCheckChangeEvent e);
}
