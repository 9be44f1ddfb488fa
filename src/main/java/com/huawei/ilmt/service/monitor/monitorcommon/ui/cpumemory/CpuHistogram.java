/*
 * Turns CPU occupancy samples into bars, with one SingleBarTaskInfo series per task item. Each
 * series is keyed by its item ID in the inherited taskInfoMap and added to the inherited
 * histogram. sendDataNotify walks every Task in the data map and creates missing series through
 * addTaskToHistogram. It plots each item's occupancy, or NaN when the value is absent, unparsable
 * or out of range, or when the task's return code is not "0". sendDeleteTaskNotify removes a
 * series from taskColorMap, taskInfoMap and the histogram together, so the three stay in step.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.service.monitor.monitorcommon.model.Task;
import com.huawei.ilmt.service.monitor.monitorcommon.model.TaskItem;
import com.huawei.iview.templates.charts.curve.expand.AbstractNumTaskInfo;
import com.huawei.iview.templates.charts.curve.expand.SingleBarTaskInfo;
import com.huawei.iview.util.DebugTracer;

import java.util.Iterator;
import java.util.Map;

public class CpuHistogram extends AbstractHistogram
{

    
    /**
     * CPU占用率柱状图
     * 
     * @param baseUi UI实例
     * @param strYAxis 柱状图y轴横坐标名字
     * @param strXAxis 柱状图x轴纵坐标名字
     */
    public CpuHistogram(AbstractDefaultBaseUI baseUi, String strYAxis, String strXAxis)
    {
        super(baseUi, strYAxis, strXAxis);
    }
    
    /**
     * 
     * UI获得数据的回调
     * @param dataMap 任务数据
     * @param time 时间
     */
    public void sendDataNotify(Map dataMap, String time)
    {
        
        // A null map means no sample arrived, so every existing bar gets NaN and the chart shows a
        // gap instead of stale values.
        if (null == dataMap)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[monitor]CpuHistogram","sendDataNotify","dataMap is null");
            
            AbstractNumTaskInfo[] taskInfos = histogram.getTaskList();
            if (null == taskInfos)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[monitor]CpuHistogram","sendDataNotify","taskInfos is null");
                return;
            }
            
            // Here the x position is the array index starting at 0, and each series fires its own
            // change event, unlike the main path below.
            for (int i = 0; i < taskInfos.length; i++)
            {
                String itemId = taskInfos[i].getTaskName();
                taskInfos[i].addData(i, itemId, Double.NaN);
                taskInfos[i].fireTaskDataChange();
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[monitor]CpuHistogram","sendDataNotify","add null to histogram");
               
            }
            
            return;
        }
        
        
       
        
        AbstractNumTaskInfo taskInfo = null;
        
        Task task = null;
        TaskItem item = null;
        String retCode = null;
        String occupancy = null;
        // iXID numbers the bars 1, 2, 3... across all tasks in the map and advances once per
        // plotted item; e.g. a first task with two items uses 1 and 2, and the next task's first
        // item gets 3.
        int iXID = 1;
              
        for (Iterator iter = dataMap.values().iterator(); iter.hasNext();)
        {
            
            task = (Task)iter.next();
            
            retCode = task.getReturnCode();
         
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,"[monitor]CpuHistogram","sendDataNotify","task id ="+task.getTaskID());
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,"[monitor]CpuHistogram","sendDataNotify","retCode ="+retCode);
            // Only the exact string "0" counts as success; a null or any other return code falls
            // into the gap branch below.
            if ("0".equals(retCode))
            {
                //返回码为0的时候，说明正确
                //把任务加入图标和Map中
              
                
                for (Iterator iter2 = task.iterator(); iter2.hasNext();)
                {
                    
                    item = (TaskItem)iter2.next();
                    
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE,"[monitor]CpuHistogram","sendDataNotify","TaskItemID ="+item.getTaskItemID());
                    
                    occupancy = item.getOccupancy();
                    
                   
                    
                    // Series are looked up by task item ID, so an item seen in an earlier call
                    // reuses its bar instead of adding a duplicate.
                    taskInfo = (AbstractNumTaskInfo)taskInfoMap.get(item.getTaskItemID());
                    if (null == taskInfo)
                    {
                        //任务集合内不存在当前的任务,创建新的任务
                        taskInfo = addTaskToHistogram(item);
                        DebugTracer.trace(DebugTracer.DETAIL_TRACE,"[monitor]CpuHistogram","sendDataNotify","Create a new task Info");
                    }
                    
                    if (null != occupancy)
                    {
                        try
                        {
                            // A value is kept only if it parses as an integer in 0..100: "45"
                            // plots 45, while "150" or "-1" plot NaN, and "4.5" throws
                            // NumberFormatException and also plots NaN.
                            int iTempOccupy = Integer.parseInt(occupancy);
                            if (0 <= iTempOccupy && 100 >= iTempOccupy)
                            {
                                taskInfo.addData(iXID, item.getTaskItemID(), iTempOccupy);
                            }
                            else
                            {
                                taskInfo.addData(iXID, item.getTaskItemID(), Double.NaN);
                            }
                        }
                        catch (NumberFormatException ex)
                        {
                            taskInfo.addData(iXID, item.getTaskItemID(), Double.NaN);
                        }
                    }
                    else
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE,"[monitor]CpuHistogram","sendDataNotify","occupancy is null");
                        taskInfo.addData(iXID, item.getTaskItemID(), Double.NaN);
                    }
                    ++iXID;
                }
            }
            else
            {
                //返回码不为0时，为已有的任务补空数据
                for (Iterator iter2 = task.iterator(); iter2.hasNext();)
                {
                    
                    item = (TaskItem)iter2.next();
                    
                    // Failed tasks never create series; items without one are skipped and do not
                    // consume an x position.
                    taskInfo = (AbstractNumTaskInfo)taskInfoMap.get(item.getTaskItemID());
                    
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE,"[monitor]CpuHistogram","sendDataNotify","TaskItemID ="+item.getTaskItemID());
                    if (null == taskInfo)
                    {
                       DebugTracer.trace(DebugTracer.DETAIL_TRACE,"[monitor]CpuHistogram","sendDataNotify","taskInfo is null");
                        continue;
                    }
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE,"[monitor]CpuHistogram","sendDataNotify","add null because retCode is timeout");
                    taskInfo.addData(iXID, item.getTaskItemID(), Double.NaN);
                    ++iXID;
                }
            }
        }
        // Only the series from the last item handled gets fireTaskDataChange; if that last lookup
        // found no series, no event fires for this call.
        if (null != taskInfo)
        {
            taskInfo.fireTaskDataChange();
        }
    }
    
    /**
     * 增加任务到柱状图中
     * 
     * @param item 任务子项
     * @return AbstractNumTaskInfo 创建肯定不为空
     */
    private AbstractNumTaskInfo addTaskToHistogram(TaskItem item)
    {
        // The color comes from getChartColor with the item ID and the item's configured line
        // color; the two label arguments are left null.
        AbstractNumTaskInfo taskInfo = new SingleBarTaskInfo(item.getTaskItemID(),
                null,null,getChartColor(item.getTaskItemID(), item.getLineColor()));
        
        // Visibility follows the item's show flag, so a hidden item still gets a registered series
        // that keeps receiving data.
        taskInfo.setVisible(item.isLineShow());
        
        //注册任务
        taskInfoMap.put(item.getTaskItemID(), taskInfo);
        
        //如果当前任务个数大于柱状图中原设置的最大的任务个数时，修改最大任务个数
        if (taskInfoMap.size() > histogram.getMaximumTaskCount())
        {
            // Capacity grows in steps of 5 once the new series is registered: with a maximum of
            // 10, the 11th series makes the size 11 and the maximum 15, and the next four
            // additions leave it unchanged.
            int iIncrase = 5;
            histogram.setMaximumTaskCount(histogram.getMaximumTaskCount() + iIncrase);
        }
        // The series is registered in taskInfoMap and the capacity adjusted before the bar is
        // added to the histogram.
        histogram.addTask(taskInfo);
        
        return taskInfo;
    }
    
    /**
     * 
     * 删除任务的通知
     * 
     * @param taskNames 被删除的任务名
     */
    public void sendDeleteTaskNotify(String[] taskNames)
    {
        
        // Both removal paths iterate this array, which is read before any series is removed.
        AbstractNumTaskInfo[] taskInfos = histogram.getTaskList();
        int iLength = taskInfos.length;
        
        String strTaskName = null;
        
        //UIManager中已没有任务时，删除柱状图中全部任务
        if (0 == uiMgr.getTaskCount())
        {
            // When the UI manager reports no tasks, every bar is dropped whatever taskNames holds.
            for (int i = 0; i < iLength; i++)
            {
                strTaskName = taskInfos[i].getTaskName();
                taskColorMap.remove(strTaskName);
                taskInfoMap.remove(strTaskName);
                histogram.removeTask(strTaskName);
            }
            
            return;
            
        }
        
        String strPreffixTskName = null;
        int iIndexOf = 0;
        for (int i = 0; i < iLength; i++)
        {
            
            strTaskName = taskInfos[i].getTaskName();
            // Series names are matched by the part before the first '-', so for "task1-cpu0" the
            // prefix is "task1". Names with no '-' (index -1) or a leading '-' (index 0) are
            // skipped and kept.
            iIndexOf = strTaskName.indexOf('-');
            if (1 > iIndexOf)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,getName(),"sendDeleteTaskNotify()",strTaskName+".indexOf(-) is -1. ");
                continue;
            }
            strPreffixTskName = strTaskName.substring(0, iIndexOf);
            for (int j = 0; j < taskNames.length; j++)
            {
                // A series is removed when its prefix equals any deleted task name, so all item
                // bars of one task go at once; a repeated name only repeats the removal.
                if (taskNames[j].equals(strPreffixTskName))
                {
                    taskColorMap.remove(strTaskName);
                    taskInfoMap.remove(strTaskName);
                    histogram.removeTask(strTaskName);
                }
            }
        }
    }
    
}
