/*
 * Base line chart that draws each monitored task item as one series. The constructor registers the
 * chart with the inherited usage controller. Each add-task notification creates a SeriesTaskInfo
 * per item, stores it in taskInfoMap by item ID and adds it to chartPanel. reset always rewinds
 * the x position and the chart, but it deletes the series only when the controller reports no
 * tasks. clear releases the map and the controller.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.service.monitor.monitorcommon.model.Task;
import com.huawei.ilmt.service.monitor.monitorcommon.model.TaskItem;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.templates.charts.curve.expand.AbstractNumTaskInfo;
import com.huawei.iview.templates.charts.curve.expand.SeriesTaskInfo;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;

/**
 * <线形图抽象类>
 * 
 * @see com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.
 *      AbstractDefaultLineChart
 */
public abstract class AbstractLineChart extends AbstractDefaultLineChart
{
    /**
     * 保存线形图中的任务信息
     */
    protected HashMap taskInfoMap = null;

    /**
     * 显示数据变化节点的时间格式
     */
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * 表示当前横坐标位置，递增
     */
    protected double xValue = 0;

    /**
     * Stays -1 until setlineChartPointMaxCount assigns a value.
     */
    protected int lineChartPointMaxCount = -1;

    protected LmtNEInfo neInfo = null;

    protected static final String SPLIT = "-";

    /**
     * 构造函数
     * 
     * @param ui
     *            AbstractBaseUI实例
     * @param strYAxis
     *            Y轴名称
     * @param strXAxis
     *            X轴名称
     */
    public AbstractLineChart(AbstractDefaultBaseUI ui, String strYAxis,
            String strXAxis)
    {
        // The same LmtNEInfo goes to the superclass here and is also kept in neInfo below.
        super(ui.getLmtNEInfo(), ui, strYAxis, strXAxis);
        this.taskInfoMap = new HashMap(20, 1f);

        // usageController is not assigned in this class, so the superclass constructor must
        // already have set it, or this line throws NullPointerException.
        this.usageController.registerInterest(this);
        neInfo = ui.getLmtNEInfo();
    }

    /**
     * 当统计图收到添加任务事件通知时调用此方法<br>
     * 对{@link com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.
     * AbstractLineChart#taskInfoMap} 中根据任务添加对象
     * 
     * @see com.huawei.ilmt.service.monitor.monitorcommon.model.Task
     * @param task
     *            任务信息
     */

    public void sendAddTaskNotify(Task task)
    {
        TaskItem item = null;
        SeriesTaskInfo taskTemp = null;
        String taskItemID = null;

        for (Iterator taskItems = task.iterator(); taskItems.hasNext();)
        {
            item = (TaskItem) taskItems.next();
            taskItemID = item.getTaskItemID();

            // The item ID is used for all three name fields of the series, so later removal by
            // task name in reset matches the key used in taskInfoMap.
            taskTemp = new SeriesTaskInfo(taskItemID, taskItemID, taskItemID,
                    this.getChartColor(taskItemID, item.getLineColor()),
                    1);

            taskTemp.setVisible(item.isLineShow());
            // A repeated item ID overwrites the stored series in the map, while chartPanel.addTask
            // is still called for the new object.
            taskInfoMap.put(item.getTaskItemID(), taskTemp);
            chartPanel.addTask(taskTemp);
        }
    }

    /**
     * 获取线形图中存储任务信息的HashMap
     * 
     * @return taskInfoMap
     */
    public HashMap getTaskInfoMap()
    {
        return this.taskInfoMap;
    }

    /** {@inheritDoc} */
    public void clear()
    {
        super.clear();
        // After these nulls, reset would throw NullPointerException because it reads
        // usageController.
        this.taskInfoMap = null;
        this.usageController = null;
    }

    /**
     * 设置线形图中点的最大个数
     * 
     * @param lineChartPointMaxCountTemp
     */
    protected void setlineChartPointMaxCount(int lineChartPointMaxCountTemp)
    {
        lineChartPointMaxCount = lineChartPointMaxCountTemp;
    }

    /**
     * <p>
     * 该方法主要用来清除线形图内容
     * </p>
     */
    public void reset()
    {
        AbstractNumTaskInfo[] taskInfo = this.chartPanel.getTaskList();
        int iLength = taskInfo.length;

        String strColorName = null;

        // 没有任务时才删除线形图中的所有任务
        if (0 == this.usageController.getTaskCount())
        {
            // 删除所有任务
            for (int i = 0; i < iLength; i++)
            {
                strColorName = taskInfo[i].getTaskName();
                this.taskColorMap.remove(strColorName);
                this.taskInfoMap.remove(strColorName);
                this.chartPanel.deleteTask(strColorName);
            }
        }

        // Rewinding xValue restarts new points at the left edge after resetChart clears the drawn
        // data.
        xValue = 0.0d;
        this.chartPanel.resetChart();
    }
}
