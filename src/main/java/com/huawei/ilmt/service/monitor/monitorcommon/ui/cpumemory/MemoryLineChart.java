/*
 * Draws memory occupancy over time as one line per task item, adding a point for each sampling
 * round and removing lines for deleted tasks. sendDataNotify takes a map of Task results and
 * writes every value at the shared xValue, which it advances once per call. It creates series
 * lazily through addTaskToLineChart. sendDeleteTaskNotify removes series by task-ID prefix. Both
 * methods are synchronized on the chart, so appends and deletions never interleave, and both keep
 * taskInfoMap, taskColorMap and chartPanel aligned.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.service.monitor.monitorcommon.model.Task;
import com.huawei.ilmt.service.monitor.monitorcommon.model.TaskItem;
import com.huawei.ilmt.service.monitor.monitorcommon.util.MemoryUsageCfgHelper;
import com.huawei.ilmt.service.monitor.monitorcommon.util.UsageConfigHelper;
import com.huawei.iview.templates.charts.curve.expand.AbstractNumTaskInfo;
import com.huawei.iview.templates.charts.curve.expand.SeriesTaskInfo;
import com.huawei.iview.util.DebugTracer;

import java.util.Iterator;
import java.util.Map;

/**
 * 内存用量折线图绘制
 * 
 */

public class MemoryLineChart extends AbstractLineChart {
    /**
     * @param ui AbstractDefaultBaseUI
     * @param strYAxis String
     * @param strXAxis String
     */
    public MemoryLineChart(final AbstractDefaultBaseUI ui, final String strYAxis, final String strXAxis) {
        super(ui, strYAxis, strXAxis);
        // The maximum number of points kept per line comes from the memory usage configuration for
        // this chart's neInfo and is passed on to the base class.
        UsageConfigHelper usageCfgHelper = MemoryUsageCfgHelper.getInstance(neInfo);
        lineChartPointMaxCount = usageCfgHelper.getLineChartPointCount();
        setlineChartPointMaxCount(lineChartPointMaxCount);
    }

    /**
     * 追加新采集到的数据点到图形
     */
    public synchronized void sendDataNotify(Map dataMap, String time) {
        // The time string becomes the x-axis label of every point added in this call.
        String xAXisLable = time;
        AbstractNumTaskInfo[] taskInfos = null;
        // With no data, every existing line gets NaN at the current x so the gap lines up with the
        // time label. x still advances, which keeps later points evenly spaced.
        if (null == dataMap) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "sendDataNotify", "dataMap is null");
            taskInfos = chartPanel.getTaskList();
            if (null == taskInfos) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "sendDataNotify", "taskInfos is null");
                return;
            }

            for (int i = 0; i < taskInfos.length; i++) {
                taskInfos[i].addData(xValue, xAXisLable, Double.NaN, false);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "sendDataNotify",
                        "add null to linechart");
            }

            xValue = xValue + 1D;

            // One change event on the first series refreshes the chart after all lines are
            // updated; the length and null checks cover an empty task list.
            if (0 < taskInfos.length && null != taskInfos[0]) {
                taskInfos[0].fireTaskDataChange();
            }

            return;
        }

        AbstractNumTaskInfo taskInfo = null;
        Iterator iter = null;
        Task task = null;
        String retCode = null;
        TaskItem item = null;
        String occupancy = null;
        int iTempOccpy = 0;
        iter = dataMap.values().iterator();
        while (iter.hasNext()) {
            task = (Task)iter.next();

            retCode = task.getReturnCode();
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, getClass().getName(), "sendDataNotify", new StringBuffer()
                    .append("task id =").append(task.getTaskID()).toString());

            DebugTracer.trace(DebugTracer.DETAIL_TRACE, getClass().getName(), "sendDataNotify", new StringBuffer()
                    .append("retCode =").append(retCode).toString());
            // On success every item gets a point at the same xValue, and a missing series is
            // created first.
            if ("0".equals(retCode)) {
                for (Iterator iter2 = task.iterator(); iter2.hasNext();) {
                    item = (TaskItem)iter2.next();
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, getClass().getName(), "sendDataNotify", new StringBuffer()
                            .append("TaskItemID =").append(item.getTaskItemID()).toString());
                    occupancy = item.getOccupancy();

                    taskInfo = (AbstractNumTaskInfo)taskInfoMap.get(item.getTaskItemID());
                    if (null == taskInfo) {
                        taskInfo = addTaskToLineChart(item);
                        DebugTracer.trace(DebugTracer.DETAIL_TRACE, getClass().getName(), "sendDataNotify",
                                "Create a new task Info");
                    }

                    if (null != occupancy) {
                        try {
                            iTempOccpy = Integer.parseInt(occupancy);
                            // A value that does not parse as an integer or falls outside 0-100,
                            // such as "101" or "n/a", is stored as NaN; "37" is plotted as 37.
                            if (0 <= iTempOccpy && 100 >= iTempOccpy) {
                                taskInfo.addData(xValue, xAXisLable, iTempOccpy, false);
                            } else {
                                taskInfo.addData(xValue, xAXisLable, Double.NaN, false);
                            }
                        } catch (NumberFormatException ex) {
                            taskInfo.addData(xValue, xAXisLable, Double.NaN, false);
                        }
                    } else {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "sendDataNotify",
                                "occupancy is null");
                        taskInfo.addData(xValue, xAXisLable, Double.NaN, false);
                    }
                }
                // Fired once per task after its items, on the last series written.
                if (null != taskInfo) {
                    taskInfo.fireTaskDataChange();
                }
            } else {
                // On failure only items that already have a line get a NaN point. Unknown items
                // are skipped rather than creating a line that starts with a gap.
                for (Iterator iter2 = task.iterator(); iter2.hasNext();) {
                    item = (TaskItem)iter2.next();
                    AbstractNumTaskInfo itemInfo = (AbstractNumTaskInfo)taskInfoMap.get(item.getTaskItemID());
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, getClass().getName(), "sendDataNotify", new StringBuffer()
                            .append("TaskItemID =").append(item.getTaskItemID()).toString());
                    if (null == itemInfo) {
                        DebugTracer.trace(DebugTracer.DETAIL_TRACE, getClass().getName(), "sendDataNotify",
                                "taskInfo is null");
                        continue;
                    }
                    // taskInfo is replaced only by a series that was found, so the event below
                    // still fires when the task's last item was skipped.
                    taskInfo = itemInfo;

                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, getClass().getName(), "sendDataNotify",
                            "add null because retCode is timeout");
                    taskInfo.addData(xValue, xAXisLable, Double.NaN, false);
                }
                if (null != taskInfo) {
                    taskInfo.fireTaskDataChange();
                }

            }
        }

        // xValue advances once per round, after all tasks, so every line's point from this round
        // shares one x. A round at x=4 writes all its points at 4 and leaves xValue at 5.
        xValue = xValue + 1D;

    }

    /**
     * Creates a series whose name and both other labels are the item ID, coloured through
     * getChartColor, with visibility from isLineShow, and registers it under the item ID.
     */
    private AbstractNumTaskInfo addTaskToLineChart(TaskItem item) {
        String taskItemID = item.getTaskItemID();
        AbstractNumTaskInfo taskTemp = new SeriesTaskInfo(taskItemID, taskItemID, taskItemID,
                getChartColor(taskItemID, item.getLineColor()), 1);
        taskTemp.setVisible(item.isLineShow());
        taskInfoMap.put(item.getTaskItemID(), taskTemp);
        chartPanel.addTask(taskTemp);
        return taskTemp;
    }

    /**
     * 
     * 删除任务
     * 
     *@param taskNames String[]
     */
    public synchronized void sendDeleteTaskNotify(String[] taskNames) {
        AbstractNumTaskInfo[] taskInfo = chartPanel.getTaskList();
        int iLength = taskInfo.length;
        String strName = null;
        // When the usage controller reports no tasks, all lines are removed together with their
        // colour and map entries.
        if (0 == usageController.getTaskCount()) {
            for (int i = 0; i < iLength; i++) {
                strName = taskInfo[i].getTaskName();
                taskColorMap.remove(strName);
                taskInfoMap.remove(strName);
                chartPanel.removeTask(strName);
            }

            return;
        }

        String strTaskName = null;

        int iIndexOf = 0;
        for (int i = 0; i < iLength; i++) {
            strName = taskInfo[i].getTaskName();
            iIndexOf = strName.indexOf("-");
            // Index -1 (no '-') or 0 (leading '-') leaves no task prefix, so that line is kept.
            if (1 > iIndexOf) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "sendDeleteTaskNotify()", new StringBuffer()
                        .append(strName).append(".indexOf(-) is -1. ").toString());
                continue;
            }

            strTaskName = strName.substring(0, iIndexOf);

            for (int j = 0; j < taskNames.length; j++ ) {
                // A line such as "T2-mem" is removed when "T2" is among the deleted IDs.
                if (taskNames[j].equals(strTaskName)) {
                    taskColorMap.remove(strName);
                    taskInfoMap.remove(strName);
                    chartPanel.removeTask(strName);
                }

            }
        }
    }

}
