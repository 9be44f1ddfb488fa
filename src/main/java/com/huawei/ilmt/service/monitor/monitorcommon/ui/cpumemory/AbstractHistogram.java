/*
 * Base histogram panel that shows each monitored task item as one bar. The constructor registers
 * the panel with the parent UI's controller. Each add-task notification then turns every item of
 * the task into a SingleBarTaskInfo, keeps it in taskInfoMap under the item ID and adds it to the
 * histogram. reset deletes every bar the histogram lists, together with its color and map entries.
 * clear drops the map and controller references, so the panel should not receive further calls
 * after it.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.service.monitor.monitorcommon.control.UIMgr;
import com.huawei.ilmt.service.monitor.monitorcommon.model.Task;
import com.huawei.ilmt.service.monitor.monitorcommon.model.TaskItem;
import com.huawei.iview.templates.charts.curve.expand.AbstractNumTaskInfo;
import com.huawei.iview.templates.charts.curve.expand.SingleBarTaskInfo;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 
 * <直方图抽象类>
 * 
 * @see com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.AbstractDefaultHistogram
 */
public abstract class AbstractHistogram extends AbstractDefaultHistogram
{
    /**
     * 保存直方图中的保存任务信息
     */
    protected HashMap taskInfoMap = null;

    /**
     * Histogram容量
     */
    private static final int INIT_CAPCITY = 20;

    /**
     * histogram负载因子
     */
    private static final float INIT_FACTOR = 1f;

    /**
     * 控制Histogram model使用
     */
    protected UIMgr uiMgr = null;

    /**
     * 任务数超过最大任务数时，最大任务数的增量
     */
    protected static final int MAX_TASK_DIFF = 5;

    /**
     * @param baseUI
     *            Histogram所在的父类容器
     * @param strYAxis
     *            Y轴的名称
     * @param strXAxis
     *            X轴的名称
     */
    public AbstractHistogram(AbstractDefaultBaseUI baseUI, String strYAxis,
            String strXAxis)
    {
        super(baseUI.getLmtNEInfo(), baseUI, strYAxis, strXAxis);
        // Initial capacity 20 with load factor 1, so the table fills completely before it grows.
        taskInfoMap = new HashMap(INIT_CAPCITY, INIT_FACTOR);
        // The cast requires the parent UI's controller to be a UIMgr; any other controller type
        // throws ClassCastException here.
        this.uiMgr = (UIMgr) baseUI.getController();

        // Registration comes last, after taskInfoMap exists, so a notification arriving through
        // the controller finds the map ready.
        this.uiMgr.registerInterest(this);
    }

    /**
     * 当Histogram收到添加任务事件通知时调用此方法<br>
     * 对{@link com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.AbstractHistogram#taskInfoMap}
     * 中根据任务添加对象
     * 
     * @see com.huawei.ilmt.service.monitor.monitorcommon.model.Task
     *      如果直方图中保存的任务个数超过Histogram设置的任务最大数时<br>
     *      Histogram的最大任务数加
     *      {@link com.huawei.ilmt.service.monitor.monitorcommon.
     *      com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.AbstractHistogram#MAX_TASK_DIFF}个数
     * @param task
     *            任务信息
     */
    public void sendAddTaskNotify(Task task)
    {
        TaskItem item = null;
        SingleBarTaskInfo taskInfo = null;
        Iterator iter = task.iterator();

        while (iter.hasNext())
        {
            item = (TaskItem) iter.next();
            taskInfo = new SingleBarTaskInfo(item.getTaskItemID(), null, null,
                    this.getChartColor(item.getTaskItemID(),
                            item.getLineColor()));

            taskInfo.setVisible(item.isLineShow());
            // A repeated item ID replaces the earlier map entry and leaves the size unchanged, so
            // no extra growth is triggered, but addTask below is still called.
            this.taskInfoMap.put(item.getTaskItemID(), taskInfo);

            // Grows the limit in steps of MAX_TASK_DIFF before the bar is added. For example, with
            // a maximum of 10, the 11th distinct item raises it to 15, so the new bar stays within
            // the limit.
            if (this.taskInfoMap.size() > this.histogram.getMaximumTaskCount())
            {
                this.histogram.setMaximumTaskCount(this.histogram
                        .getMaximumTaskCount()
                        + MAX_TASK_DIFF);
            }

            this.histogram.addTask(taskInfo);
        }
    }

    /**
     * 获取直方图中存储任务信息的HashMap
     * 
     * @return taskInfoMap
     */
    public HashMap getTaskInfoMap()
    {
        return this.taskInfoMap;
    }

    /**
     * 清除各种资源
     */
    public void clear()
    {
        // Superclass cleanup runs first. After the fields below are nulled, sendAddTaskNotify,
        // reset and getTaskInfoMap users would hit null.
        super.clear();

        this.taskInfoMap = null;
        this.uiMgr = null;
    }

    /**
     * <p>
     * 该方法主要用来清除直方图内容<br>
     * 它将删除直方图中所有任务
     * </p>
     */
    public void reset()
    {
        // Works from the histogram's own task list, not from taskInfoMap, so bars missing from the
        // map are still removed. Removing an absent key from a HashMap does nothing.
        AbstractNumTaskInfo[] taskInfos = this.histogram.getTaskList();
        int iLength = taskInfos.length;

        // 删除所有任务
        String strTaskName = null;

        for (int i = 0; i < iLength; i++)
        {
            strTaskName = taskInfos[i].getTaskName();
            // Each bar is keyed by its task name in all three places, so one name clears its
            // color, its map entry and the bar itself.
            this.taskColorMap.remove(strTaskName);
            this.taskInfoMap.remove(strTaskName);
            this.histogram.deleteTask(strTaskName);
        }
    }
}
