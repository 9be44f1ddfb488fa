/*
 * Listener added to the table's parent by initComponentListener. While autoResizeCount is -1 or
 * positive and no persisted widths were loaded, each resize queues a ResizeTask on the event
 * thread; once addNotify has fitted the table, each resize also uses up one count.
 */
package com.huawei.iview.templates.basictable;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.SwingUtilities;

/**
 * 表格父容器大小变化监听器.
 *
 */
class ResizeListener
    extends ComponentAdapter
{

    /**
     * 表格.
     */
    final BasicTable table;

    /**
     * 构造.
     *
     * @param table BasicTable
     */
    ResizeListener(BasicTable table)
    {
        this.table = table;
    }

    /**
     * 组件变化时会调用.
     *
     * @param e ComponentEvent
     */
    public void componentResized(ComponentEvent e)
    {
        if ( (table.autoResizeCount == -1) || (table.autoResizeCount > 0))
        {
            if (!table.hasResizeColWidth)
            {
                // 稍后在事件线程中调整表格宽度
                SwingUtilities.invokeLater(new ResizeTask(this));
            }

            if (table.hasNotified)
            {
                if (table.autoResizeCount > 0)
                {
                    table.autoResizeCount--;
                }
            }
        }
    }
}
