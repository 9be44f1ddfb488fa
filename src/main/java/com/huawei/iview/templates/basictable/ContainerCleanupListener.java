package com.huawei.iview.templates.basictable;

import java.awt.event.ComponentAdapter;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

/**
 * 容器移除组件时清除已添加的监听器.
 *
 */
class ContainerCleanupListener
    extends ContainerAdapter
{

    /**
     * 消息监听器.
     */
    private final ComponentAdapter adapter;

    /**
     * 构造.
     *
     * @param adapter ComponentAdapter
     */
    ContainerCleanupListener(ComponentAdapter adapter)
    {
        this.adapter = adapter;
    }

    // clean up when the containing object let go of us
    public void componentRemoved(ContainerEvent e)
    {
        // Removing any child from this container removes both listeners, not only removing the
        // table. The flag in BasicTable then keeps them from being added again.
        e.getContainer().removeComponentListener(adapter);
        e.getContainer().removeContainerListener(this);
    }
}
