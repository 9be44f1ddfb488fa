/*
 * Turns each sampling round of task results into memory-occupancy bars, and removes bars when
 * tasks are deleted. sendDataNotify takes a map of Task objects and appends one value per task
 * item. The first time an item ID is seen, it creates a bar series for it through
 * addTaskToHistogram. sendDeleteTaskNotify drops the series whose names match deleted tasks. Both
 * methods keep taskInfoMap, taskColorMap and the histogram's task list in step, keyed by item ID.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.service.monitor.monitorcommon.model.Task;
import com.huawei.ilmt.service.monitor.monitorcommon.model.TaskItem;
import com.huawei.iview.templates.charts.curve.expand.AbstractNumTaskInfo;
import com.huawei.iview.templates.charts.curve.expand.SingleBarTaskInfo;
import com.huawei.iview.util.DebugTracer;

import java.util.Iterator;
import java.util.Map;

/**
 * 内存柱形图
 * 
 */
public class MemoryHistogram extends AbstractHistogram {
    /**
     * 构造函数
     * 
     * @param ui 内存用量图图形选项卡
     */
    public MemoryHistogram(final AbstractDefaultBaseUI ui, final String strYAxis, final String strXAxis) {
        super(ui, strYAxis, strXAxis);
    }

    /**
     * 具体实现转换记录取值到图形的功能
     */
    public void sendDataNotify(Map dataMap, String time) {
        AbstractNumTaskInfo[] taskInfos = null;
        // A null map means no data this round, so every existing bar gets NaN and shows a gap
        // instead of a stale value. The x position is the bar's index in the task list and the
        // label is its own name, so bar 2 named "T1-mem" gets addData(2, "T1-mem", NaN).
        if (null == dataMap) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[monitor]MemoryHistogram", "sendDataNotify", "dataMap is null");
            taskInfos = histogram.getTaskList();
            if (null == taskInfos) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[monitor]MemoryHistogram", "sendDataNotify",
                        "taskInfos is null");
                return;
            }

            for (int i = 0; i < taskInfos.length; i++) {
                String itemId = taskInfos[i].getTaskName();
                taskInfos[i].addData(i, itemId, Double.NaN);
                // Each bar is refreshed on its own here, unlike the data path below, which fires a
                // single event at the end.
                taskInfos[i].fireTaskDataChange();
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[monitor]MemoryHistogram", "sendDataNotify",
                        "add null to histogram");
            }

            return;
        }

        AbstractNumTaskInfo taskInfo = null;
        Iterator iter = null;
        Task task = null;
        String retCode = null;
        TaskItem item = null;
        int iTempOccupy = 0;
        String occupancy = null;
        // iXID starts at 1 and rises by one for every item written, across all tasks in the map,
        // so each bar gets its own x slot in iteration order. Two tasks with three and two items
        // fill slots 1 to 5.
        int iXID = 1;

        iter = dataMap.values().iterator();
        while (iter.hasNext()) {
            task = (Task)iter.next();
            retCode = task.getReturnCode();

            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[monitor]MemoryHistogram", "sendDataNotify", new StringBuffer()
                    .append("task id =").append(task.getTaskID()).toString());

            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[monitor]MemoryHistogram", "sendDataNotify", new StringBuffer()
                    .append("retCode =").append(retCode).toString());
            // Return code "0" means the sample succeeded; any other code writes NaN for the task's
            // items that already have a bar.
            if ("0".equals(retCode)) {
                for (Iterator iter2 = task.iterator(); iter2.hasNext();) {
                    item = (TaskItem)iter2.next();
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[monitor]MemoryHistogram", "sendDataNotify",
                            new StringBuffer().append("TaskItemID =").append(item.getTaskItemID()).toString());
                    occupancy = item.getOccupancy();

                    taskInfo = (AbstractNumTaskInfo)taskInfoMap.get(item.getTaskItemID());
                    // The first successful sample for an item ID creates its bar, so bars appear
                    // in the order items are first seen.
                    if (null == taskInfo) {
                        taskInfo = addTaskToHistogram(item);
                        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[monitor]MemoryHistogram", "sendDataNotify",
                                "Create a new task Info");
                    }

                    if (null != occupancy) {
                        try {
                            iTempOccupy = Integer.parseInt(occupancy);

                            // Only whole-number percentages from 0 to 100 are drawn; "150", "-1",
                            // "12.5" or non-numeric text all become NaN.
                            if (0 <= iTempOccupy && 100 >= iTempOccupy) {
                                taskInfo.addData(iXID, item.getTaskItemID(), iTempOccupy);
                            } else {
                                taskInfo.addData(iXID, item.getTaskItemID(), Double.NaN);
                            }
                        } catch (NumberFormatException ex) {
                            taskInfo.addData(iXID, item.getTaskItemID(), Double.NaN);
                        }
                    } else {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[monitor]MemoryHistogram", "sendDataNotify",
                                "occupancy is null");
                        taskInfo.addData(iXID, item.getTaskItemID(), Double.NaN);
                    }

                    iXID++ ;
                }
            } else {
                for (Iterator iter2 = task.iterator(); iter2.hasNext();) {
                    item = (TaskItem)iter2.next();
                    taskInfo = (AbstractNumTaskInfo)taskInfoMap.get(item.getTaskItemID());
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[monitor]MemoryHistogram", "sendDataNotify",
                            new StringBuffer().append("TaskItemID =").append(item.getTaskItemID()).toString());
                    // An item of a failed task that has never had a bar gets no bar here and takes
                    // no x slot.
                    if (null == taskInfo) {
                        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[monitor]MemoryHistogram", "sendDataNotify",
                                "taskInfo is null");
                        continue;
                    }

                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[monitor]MemoryHistogram", "sendDataNotify",
                            "add null because retCode is timeout");
                    taskInfo.addData(iXID, item.getTaskItemID(), Double.NaN);
                    iXID++ ;
                }
            }
        }

        // One change event is fired on the last series looked up, which refreshes the chart for
        // the whole round; no event is fired when taskInfo ends up null.
        if (null != taskInfo) {
            taskInfo.fireTaskDataChange();
        }
    }

    /**
     * Creates a single-bar series named by the item ID, coloured through getChartColor from the
     * item's line colour, with visibility from isLineShow, and registers it in taskInfoMap and in
     * the histogram.
     */
    private AbstractNumTaskInfo addTaskToHistogram(TaskItem item) {
        AbstractNumTaskInfo taskInfo = new SingleBarTaskInfo(item.getTaskItemID(), null, null,
                getChartColor(item.getTaskItemID(), item.getLineColor()));
        taskInfo.setVisible(item.isLineShow());
        taskInfoMap.put(item.getTaskItemID(), taskInfo);

        // Capacity grows in steps of 5 once the map holds more series than allowed: with a maximum
        // of 10, the 11th series raises it to 15 before the add.
        if (taskInfoMap.size() > histogram.getMaximumTaskCount()) {
            histogram.setMaximumTaskCount(histogram.getMaximumTaskCount() + 5);
        }

        histogram.addTask(taskInfo);
        return taskInfo;
    }

    /**
     * Removes the series that belong to the deleted task IDs, where series names take the form
     * "<taskID>-<rest>".
     */
    public void sendDeleteTaskNotify(String[] taskNames) {
        AbstractNumTaskInfo[] taskInfos = histogram.getTaskList();
        int iLength = taskInfos.length;
        String strTaskName = null;
        // When the UI manager has no task left, every series is cleared along with its colour and
        // map entries, whatever taskNames holds.
        if (0 == uiMgr.getTaskCount()) {
            for (int i = 0; i < iLength; i++) {
                strTaskName = taskInfos[i].getTaskName();
                taskColorMap.remove(strTaskName);
                taskInfoMap.remove(strTaskName);
                histogram.removeTask(strTaskName);
            }

            return;
        }

        String strPreffixTskName = null;

        int iIndexOf = 0;
        for (int i = 0; i < iLength; i++) {
            strTaskName = taskInfos[i].getTaskName();
            iIndexOf = strTaskName.indexOf('-');
            // A name with no '-' (index -1) or one starting with '-' (index 0) has no task prefix
            // and is skipped.
            if (1 > iIndexOf) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, getName(), "sendDeleteTaskNotify()", new StringBuffer()
                        .append(strTaskName).append(".indexOf(-) is -1. ").toString());
                continue;
            }

            // For "T1-mem" the prefix is "T1", which is compared with each deleted task ID.
            strPreffixTskName = strTaskName.substring(0, iIndexOf);

            for (int j = 0; j < taskNames.length; j++ ) {
                if (taskNames[j].equals(strPreffixTskName)) {
                    taskColorMap.remove(strTaskName);
                    taskInfoMap.remove(strTaskName);
                    histogram.removeTask(strTaskName);
                }
            }
        }
    }
}
