/*
 * Callback for node state changes, called by FilterTreeTemplate.fireNodeCheckChanged with one
 * shared event.
 */
package com.huawei.iview.templates.filtertree;

import java.util.EventListener;

public interface NodeCheckChangeListener extends EventListener{

    /**
     * 每当一个节点的状态改变时触发的事件
     * @param e 树节点改变事件
     */
    void nodeCheckChanged(NodeCheckChangeEvent e);
}
