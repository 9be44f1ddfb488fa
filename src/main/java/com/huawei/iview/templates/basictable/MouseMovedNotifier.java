/*
 * Runnable queued by HeaderMouseListener after a double-click width fit; it hands the original
 * click event to mouseMoved of every motion listener the header has when it runs, so they react as
 * if the mouse had moved there.
 */
package com.huawei.iview.templates.basictable;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.table.JTableHeader;

/**
 * 把鼠标事件作为移动事件通知表头的监听器.
 *
 */
class MouseMovedNotifier
    implements Runnable
{

    /**
     * 表头.
     */
    private final JTableHeader header;

    /**
     * 鼠标事件.
     */
    private final MouseEvent event;

    /**
     * 构造.
     *
     * @param header JTableHeader
     * @param event MouseEvent
     */
    MouseMovedNotifier(JTableHeader header, MouseEvent event)
    {
        this.header = header;
        this.event = event;
    }

    /**
     * 运行体,通知MouseMove.
     */
    public void run()
    {
        MouseMotionListener[] listeners = header.getMouseMotionListeners();

        if (listeners != null)
        {
            for (MouseMotionListener listener : listeners)
            {
                listener.mouseMoved(event);
            }
        }
    }
}
