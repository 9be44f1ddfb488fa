/*
 * Runnable queued by ResizeListener that refits the table's column widths to its viewport through
 * setTableWidthToPreferredSize.
 */
package com.huawei.iview.templates.basictable;

/**
 * 自动调整宽度的任务.
 *
 */
class ResizeTask
    implements Runnable
{

    /**
     * 监听器.
     */
    private final ResizeListener resizeListener;

    /**
     * 构造.
     *
     * @param resizeListener ResizeListener
     */
    ResizeTask(ResizeListener resizeListener)
    {
        this.resizeListener = resizeListener;
    }

    /**
     * 设置表格宽度为首选宽度.
     *
     */
    public void run()
    {
        resizeListener.table.setTableWidthToPreferredSize();
    }
}
