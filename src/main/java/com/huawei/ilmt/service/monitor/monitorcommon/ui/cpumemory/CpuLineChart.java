/*
 * Plots CPU occupancy over time as line series, with one SeriesTaskInfo per task item. Each series
 * is keyed by item ID in the inherited taskInfoMap and added to the inherited chartPanel. Each
 * sendDataNotify call writes at most one point per series at the inherited xValue, labelled with
 * the given time, then advances xValue by one, so all series stay aligned column by column.
 * Missing, unparsable, out-of-range or failed samples are written as NaN gaps. Both notify methods
 * are synchronized, so data and delete notifications on one chart run one at a time.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.service.monitor.monitorcommon.model.Task;
import com.huawei.ilmt.service.monitor.monitorcommon.model.TaskItem;
import com.huawei.ilmt.service.monitor.monitorcommon.util.CPUUsageCfgHelper;
import com.huawei.ilmt.service.monitor.monitorcommon.util.UsageConfigHelper;
import com.huawei.iview.templates.charts.curve.expand.AbstractNumTaskInfo;
import com.huawei.iview.templates.charts.curve.expand.SeriesTaskInfo;
import com.huawei.iview.util.DebugTracer;

import java.util.Iterator;
import java.util.Map;

public class CpuLineChart extends AbstractLineChart
{
    

    
    /**
     * 
     * CpuLineChart Constructor
     * 
     * @param ui AbstractDefaultBaseUI
     * @param strYAxis String
     * @param strXAxis String
     */
    public CpuLineChart(AbstractDefaultBaseUI ui, String strYAxis, String strXAxis)
    {
        super(ui, strYAxis, strXAxis);
        
        // The maximum number of points per line is taken from the CPU usage configuration for the
        // inherited neInfo and passed on to the chart.
        UsageConfigHelper usageCfgHelper = CPUUsageCfgHelper.getInstance(neInfo);
        lineChartPointMaxCount = usageCfgHelper.getLineChartPointCount();
        setlineChartPointMaxCount(lineChartPointMaxCount);
    }
    /**
     * 收到数据的通知
     * 
     * @param dataMap 任务数据
     * @param time x轴标签
     */
    public synchronized void sendDataNotify(Map dataMap, String time)
    {
        String xAXisLable = time;
        // With no data, every existing line gets a NaN point at the current column so that later
        // samples stay aligned with time.
        if (null == dataMap)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,getClass().getName(),"sendDataNotify","dataMap is null");
            
            AbstractNumTaskInfo[] taskInfos = chartPanel.getTaskList();
            if (null == taskInfos)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,getClass().getName(),"sendDataNotify","taskInfos is null");
                return;
            }
            
            for (int i = 0; i < taskInfos.length; i++)
            {
                taskInfos[i].addData(xValue, xAXisLable, Double.NaN, false);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,getClass().getName(),"sendDataNotify","add null to linechart");
            }
            // xValue advances once for the whole batch, not once per series.
            xValue += 1;
            // A single change event on the first series covers the batch; the length check avoids
            // indexing an empty list.
            if (taskInfos.length > 0 && null != taskInfos[0])
            {
                taskInfos[0].fireTaskDataChange();
            }
            return;
        }
        
        
        AbstractNumTaskInfo taskInfo = null;
        
        Task task = null;
        TaskItem item = null;
        String retCode = null;
        String occupancy = null;
        
        // Every item of every task in this call is written at the same xValue, which only advances
        // after all tasks are done.
        for (Iterator iter = dataMap.values().iterator(); iter.hasNext();)
        {
            
            task = (Task)iter.next();
            retCode = task.getReturnCode();
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,getClass().getName(),"sendDataNotify","task id ="+task.getTaskID());
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,getClass().getName(),"sendDataNotify","retCode ="+retCode);
            if ("0".equals(retCode))
            {
                
                for (Iterator iter2 = task.iterator(); iter2.hasNext();)
                {
                    
                    item = (TaskItem)iter2.next();
                    
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE,getClass().getName(),"sendDataNotify","TaskItemID ="+item.getTaskItemID());
                    occupancy = item.getOccupancy();
                    
                   
                    // Items are matched to lines by task item ID, and the first sample for a new
                    // ID creates its line.
                    taskInfo = (AbstractNumTaskInfo)taskInfoMap.get(item.getTaskItemID());
                    if (null == taskInfo)
                    {
                        taskInfo = addTaskToLineChart(item);
                        DebugTracer.trace(DebugTracer.DETAIL_TRACE,getClass().getName(),"sendDataNotify","Create a new task Info");
                    }
                    
                    if (null != occupancy)
                    {
                        try
                        {
                            // Only integers in 0..100 plot as they are: "73" gives 73, while "101"
                            // gives NaN and "n/a" throws NumberFormatException and also gives NaN.
                            int iTempOccpy = Integer.parseInt(occupancy);
                            if (0 <= iTempOccpy && 100 >= iTempOccpy)
                            {
                                taskInfo.addData(xValue, xAXisLable, iTempOccpy, false);
                            }
                            else
                            {
                                taskInfo.addData(xValue, xAXisLable, Double.NaN, false);
                            }
                        }
                        catch (NumberFormatException ex)
                        {
                            taskInfo.addData(xValue, xAXisLable, Double.NaN, false);
                        }
                    }
                    else
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE,getClass().getName(),"sendDataNotify","occupancy is null");
                        taskInfo.addData(xValue, xAXisLable, Double.NaN, false);
                    }
                }
                // One change event fires per successful task, on the line of its last item.
                // taskInfo is not cleared first, so a task with no items fires on the line left
                // over from an earlier task.
                if (null != taskInfo)
                {
                    taskInfo.fireTaskDataChange();
                }
                
            }
            else
            {
                //返回码不为0时，为已有的任务补空数据
                taskInfo = null;
                for (Iterator iter2 = task.iterator(); iter2.hasNext();)
                {
                    
                    item = (TaskItem)iter2.next();
                    
                    // Unknown items are looked up into a separate variable and skipped, so failed
                    // tasks never create lines.
                    AbstractNumTaskInfo itemInfo = (AbstractNumTaskInfo)taskInfoMap.get(item.getTaskItemID());
                    
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE,getClass().getName(),"sendDataNotify","TaskItemID ="+item.getTaskItemID());
                    if (null == itemInfo)
                    {
                        DebugTracer.trace(DebugTracer.DETAIL_TRACE,getClass().getName(),"sendDataNotify","taskInfo is null");
                        continue;
                    }
                    taskInfo = itemInfo;
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE,getClass().getName(),"sendDataNotify","add null because retCode is timeout");
                    taskInfo.addData(xValue, xAXisLable, Double.NaN, false);
                }
                // taskInfo holds the last series that got gap data. If none did, no event fires
                // for this task.
                if (null != taskInfo)
                {
                    taskInfo.fireTaskDataChange();
                }
            }
        }
        // Advancing after the loop rather than per task keeps all series from this call on one
        // column; e.g. two calls starting at xValue 7 write at 7 and then at 8.
        xValue += 1;
    }
    
    
    /**
     * 增加任务到折线图中
     * 
     * @param item 任务子项
     * @return AbstractNumTaskInfo 不能为空
     */
    private AbstractNumTaskInfo addTaskToLineChart(TaskItem item)
    {
        String taskItemID = item.getTaskItemID();
        
        // The item ID serves as the name and as both label arguments, and the color comes from
        // getChartColor with the item's configured line color. No capacity limit is adjusted here.
        AbstractNumTaskInfo taskTemp = new SeriesTaskInfo(taskItemID, taskItemID, taskItemID, 
                getChartColor(taskItemID, item.getLineColor()),1);
       
        taskTemp.setVisible(item.isLineShow());
        // Registration in taskInfoMap is what lets later samples with the same ID reuse this line.
        taskInfoMap.put(item.getTaskItemID(), taskTemp);
        chartPanel.addTask(taskTemp);
        
        return taskTemp;
    }
    
    
    /** 
     * 收到删除任务的消息
     * @param taskNames 被删除的任务名
     */
    public synchronized void sendDeleteTaskNotify(String[] taskNames)
    {
        /*
         * 删除分2种情况： 
         * 1.控制器的任务列表为空时，删除折线图中全部任务
         * 2.否则按任务名前缀（"-"之前的部分）找出属于被删除任务的所有子项，逐个删除
         */  
        
        AbstractNumTaskInfo[] taskInfo = chartPanel.getTaskList();
        // Both removal paths iterate this array, which is read before any line is removed.
        int iLength = taskInfo.length;
        
        String strColorName = null;
       
        // When the controller holds no tasks, every line is dropped together with its color and
        // map entries, whatever taskNames holds.
        if (0 == usageController.getTaskCount())
        {
            for (int i = 0; i < iLength; i++)
            {
                strColorName = taskInfo[i].getTaskName();
                taskColorMap.remove(strColorName);
                taskInfoMap.remove(strColorName);
                chartPanel.removeTask(strColorName);
            }
            return;
        }
        
        String strName = null;
        String strTaskName = null;
        
        int iIndexOf = 0;
        for (int i = 0; i < iLength; i++)
        {
            strName = taskInfo[i].getTaskName();

            // For "task1-cpu0" the prefix is "task1"; an index below 1 means no '-' or a leading
            // '-', and such lines are kept.
            iIndexOf = strName.indexOf("-");
            if (1 > iIndexOf)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,getClass().getName(),"sendDeleteTaskNotify()",strName+".indexOf(-) is -1. ");
                continue;
                
            }
            strTaskName = strName.substring(0, iIndexOf);
            
            for (int j = 0; j < taskNames.length; j++)
            {
                // Matching on the prefix removes every item line of a deleted task at once, from
                // taskColorMap, taskInfoMap and the panel together.
                if (taskNames[j].equals(strTaskName))
                {
                    taskColorMap.remove(strName);
                    taskInfoMap.remove(strName);
                    chartPanel.removeTask(strName);
                }
            }
        }
        
    }
    
}
