/*
 * Turns memory-usage query results into table rows for one network element. doReturnCDRSuccess
 * reads a board count, then a partition count for each board, and for each partition looks up
 * occupancy, available capacity and a name. Each lookup first uses a subsystem-qualified key and
 * then falls back to an unqualified one. Each partition creates or updates a TaskItem whose ID is
 * the task ID, a dash and a running index across all boards. fillVirtualData and doReturnCDRFail
 * seed the same index-0 ID, so a later successful result updates that row instead of adding a
 * duplicate. All key names and error texts come from the usageCfg helper set in
 * initUsageCfgHelper.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.control.impl;

import com.huawei.ilmt.extern.service.monitor.impl.iLMTMoniotrCDRMgr;
import com.huawei.ilmt.service.monitor.monitorcommon.control.Observer;
import com.huawei.ilmt.service.monitor.monitorcommon.control.UIMgr;
import com.huawei.ilmt.service.monitor.monitorcommon.model.Task;
import com.huawei.ilmt.service.monitor.monitorcommon.model.TaskItem;
import com.huawei.ilmt.service.monitor.monitorcommon.util.ConfigHelperFactory;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.text.DecimalFormat;
import java.util.Iterator;

/**
 * 内存性能UI管理
 */
public class MemoryUIMgr extends UIMgr
{
    // 数据格式化器
    private DecimalFormat format = null;

    // 内存数据单位换算时的除数:1024
    private static final double DPERKB = 1024.0;

    /**
     * 类构造函数
     * 
     * @param neInfo 网元信息
     */
    public MemoryUIMgr(LmtNEInfo neInfo)
    {
        // super runs first with neInfo; then the memory review data manager and the "#.##"
        // formatter are set, and getAvailable needs that formatter for every value it converts.
        super(neInfo);

        // 设置回顾数据管理器
        dataMgr = new MemoryReviewDataMgr(neInfo, "Memory Review");

        // 创建数据格式化器
        format = new DecimalFormat("#.##");
    }

    /**
     * 初始化网元任务配置管理类
     */
    protected void initUsageCfgHelper()
    {
        // Memory-specific helper from the shared factory; doReturnCDRSuccess later asks the
        // factory again for this element's helper to read isCountMaxValue.
        usageCfg = ConfigHelperFactory.getInstance().getMemoryCfgHelper(neInfo);
    }

    /**
     * 获取消息头命令ID
     * 
     * @return 命令ID
     */
    protected int getMsgHeaderCommandID()
    {
        // Fixed constant, not taken from configuration.
        return 33026;
    }

    /**
     * 获取消息头有效期
     * 
     * @return 有效期(秒)
     */
    protected short getMsgHeaderTimeOut()
    {
        // Uses the configured invoke time as the header timeout, narrowed to short, so only values
        // from -32768 to 32767 pass through unchanged.
        return (short) usageCfg.getUsageInvokeTime();
    }

    /**
     * 填充虚假的任务产生数据
     * 
     * @param task 任务
     */
    protected void fillVirtualData(Task task)
    {
        // A null task is ignored; otherwise one placeholder item named MEMID with ID taskID-0 is
        // added so a row shows before data arrives, and the first partition processed later
        // carries the same ID and updates it.
        if (null == task)
        {
            return;
        }

        TaskItem taskItem = task.createTaskItem();
        taskItem.setTaskItemID(new StringBuffer().append(task.getTaskID()).append("-0").toString());
        taskItem.setName("MEMID");
        taskItem.setLineColor(getUnusedColorIndex());
    }

    /**
     * 给单一任务返回错误码信息
     * 
     * @param task 任务
     */
    protected void doReturnCDRFail(Task task)
    {
        // Adds a row only when task.size() is below 1, so repeated failures do not stack rows and
        // existing rows are left untouched; occupancy and available both show the text for the
        // task's return code, under ID taskID-0.
        if (1 > task.size())
        {
            TaskItem taskItem = task.createTaskItem();
            taskItem.setOccupancy(usageCfg.getRetCodeInfo(task.getReturnCode()));
            taskItem.setAvailable(usageCfg.getRetCodeInfo(task.getReturnCode()));
            taskItem.setTaskItemID(new StringBuffer().append(task.getTaskID()).append("-0").toString());
            taskItem.setName(usageCfg.getCDRMemIDName());
            taskItem.setLineColor(getUnusedColorIndex());
        }
    }

    /**
     * 获取CDR返回值成功时的操作
     * 
     * @param cdrMgr CDR数据管理器
     * @param task 任务
     */
    protected void doReturnCDRSuccess(iLMTMoniotrCDRMgr cdrMgr, Task task)
    {
        // 获取板子数目
        String strBrdNum = cdrMgr.getValueAt(task.getTaskID(), usageCfg.getCDRBrdNumName());
        // Without a board count nothing is updated, and the trace names doReturnCDR; a non-numeric
        // count makes parseInt throw NumberFormatException, which is not caught here.
        if (null == strBrdNum)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "doReturnCDR()", "return brdnum is null.");
            return;
        }

        int iBrdNum = Integer.parseInt(strBrdNum);
        TaskItem taskItem = null;
        int iTaskItemIDPostfix = 0;
        String taskItemID = null;
        String occupancy = null;
        String availableMemory = null;
        TaskItem item = null;
        Iterator iter;
        int iRationNum = 0;
        boolean existTaskItem = false;
        String strItemName = null;

        // 设置所有条目的占用率为根源错误码
        occupancy = usageCfg.getRetCodeInfo(null);
        // Every existing item's occupancy is first set to the error text from
        // getRetCodeInfo(null); items reported again below are overwritten, so only rows missing
        // from this result keep the error text. A null text skips this step.
        if (null != occupancy)
        {
            iter = task.iterator();
            while (iter.hasNext())
            {
                item = (TaskItem) iter.next();
                item.setOccupancy(occupancy);
            }
        }

        // iTaskItemIDPostfix is not reset per board, so IDs run across boards: boards with 3 and 2
        // partitions give taskID-0 to taskID-4, the second board starting at taskID-3. A board
        // with zero partitions adds nothing and leaves the index unchanged.
        for (int iSubSystem = 0; iSubSystem < iBrdNum; iSubSystem++)
        {
            // 获取brd上内存个数
            iRationNum = getRationNum(cdrMgr, task, iSubSystem);

            existTaskItem = false;

            // If getRationNum threw for this board, the exception leaves this method and the
            // remaining boards are not processed.
            for (int iMemory = 0; iMemory < iRationNum; iMemory++)
            {
                // 生成每一个任务条目ID:任务ID-序号
                taskItemID = new StringBuffer().append(task.getTaskID()).append('-').append(iTaskItemIDPostfix).toString();

                // 获取每个分区的可用容量和占用率
                availableMemory = getAvailable(cdrMgr, task, iSubSystem, iMemory);
                occupancy = getOccupancy(cdrMgr, task, iSubSystem, iMemory);

                // 检查该条目是否已经在任务中存在
                iter = task.iterator();
                // IDs are matched ignoring case; a matched item keeps its colour, takes the new
                // values, and gets a new name only when a non-empty one was found; when
                // configured, its max value is counted with the relative time.
                while (iter.hasNext())
                {
                    item = (TaskItem) iter.next();
                    if (taskItemID.equalsIgnoreCase(item.getTaskItemID()))
                    {
                        item.setOccupancy(occupancy);
                        item.setAvailable(availableMemory);        
                        strItemName = getTaskItemNameFromRes(cdrMgr, task, iSubSystem, iMemory);
                        if (null != strItemName && !"".equals(strItemName))
                        {
                            item.setName(strItemName);
                        }
                        if (ConfigHelperFactory.getInstance().getMemoryCfgHelper(neInfo).isCountMaxValue())
                        {                          
                        	item.countMaxValue(getRelativeTime());    
                        }
                        existTaskItem = true;
                        break;
                    }
                    else
                    {
                        existTaskItem = false;
                    }
                }

                // A new item gets the next unused colour index and, when max counting is
                // configured, countMaxValue is called with an empty string instead of the relative
                // time.
                if (!existTaskItem)
                {
                    taskItem = task.createTaskItem();
                    taskItem.setAvailable(availableMemory);
                    taskItem.setName(getTaskItemNameFromRes(cdrMgr, task, iSubSystem, iMemory));
                    taskItem.setOccupancy(occupancy);
                    taskItem.setTaskItemID(new StringBuffer().append(task.getTaskID()).append('-').append(iTaskItemIDPostfix).toString());
                    taskItem.setLineColor(getUnusedColorIndex());
                    if (ConfigHelperFactory.getInstance().getMemoryCfgHelper(neInfo).isCountMaxValue())
                    {
                    	taskItem.countMaxValue("");
                    }
                }
                // Advanced once per partition whether the item was updated or created, keeping IDs
                // in partition order.
                iTaskItemIDPostfix++;
            }
        }
    }

    /**
     * 依据子系统号获得分区个数
     * 
     * @param cdrMgr CDR数据管理器
     * @param task 任务
     * @param iSubSystem 子系统号
     * @return 分区个数
     * @throws NumberFormatException 转换异常
     */
    private int getRationNum(iLMTMoniotrCDRMgr cdrMgr, Task task, int iSubSystem) throws NumberFormatException
    {
        // 先试图通过子系统获取总分区个数
        String strRationNum = cdrMgr.getValueAt(task.getTaskID(),
                                                new StringBuffer().append(usageCfg.getCDRSubsystemName()).append(iSubSystem).append(
                                                        usageCfg.getCDR_SPLITName()).append(usageCfg.getCDRRatioNumName()).toString());

        // The first key is subsystem name, board number, split string and ratio-number name; the
        // fallback is the ratio-number name alone. If both are null, or the value is not an
        // integer, parseInt throws NumberFormatException, which this method declares.
        if (null == strRationNum)
        {
            // 如果未获取成功,则再试通过盘的方式获取总分区个数
            strRationNum = cdrMgr.getValueAt(task.getTaskID(), usageCfg.getCDRRatioNumName());
        }

        return Integer.parseInt(strRationNum);
    }

    /**
     * 依据子系统号，分区号,获得占用率
     * 
     * @param cdrMgr CDR数据管理器
     * @param task 任务
     * @param iSubSystem 子系统号
     * @param iMemory 内存分区号
     * @return 内存占用率
     */
    private String getOccupancy(iLMTMoniotrCDRMgr cdrMgr, Task task, int iSubSystem, int iMemory)
    {
        // The key is subsystem name, board number, split string, ratio name, then partition
        // number; the fallback is ratio name plus partition number alone.
        String strColKey = new StringBuffer(usageCfg.getCDRSubsystemName()).append(iSubSystem).append(usageCfg.getCDR_SPLITName()).append(
                usageCfg.getCDRRatioName()).append(iMemory).toString();
        String occupancy = cdrMgr.getValueAt(task.getTaskID(), strColKey);
        if (null == occupancy)
        {
            occupancy = cdrMgr.getValueAt(task.getTaskID(), new StringBuffer().append(usageCfg.getCDRRatioName()).append(iMemory).toString());
        }

        // 占用率超过100或无法解析时,按错误码填充
        try
        {
            // A missing value (parseInt of null) or a non-integer throws and is replaced by the
            // error text, as is any value above 100: "85" is kept, while "120" and "8.5" become
            // the error text. Values up to 100, negatives included, pass unchanged.
            if (Integer.parseInt(occupancy) > 100)
            {
                occupancy = usageCfg.getRetCodeInfo(null);
            }
        }
        catch (Exception e)
        {
            occupancy = usageCfg.getRetCodeInfo(null);
        }

        return occupancy;
    }

    /**
     * 依据子系统号，分区号,获得可用容量
     * 
     * @param cdrMgr CDR数据管理器
     * @param task 任务
     * @param iSubSystem 子系统号
     * @param iMemory 内存分区号
     * @return 可用容量
     */
    private String getAvailable(iLMTMoniotrCDRMgr cdrMgr, Task task, int iSubSystem, int iMemory)
    {
        // 先试图通过子系统获取内存可用容量
        String strAvailable = cdrMgr.getValueAt(task.getTaskID(),
                                                new StringBuffer().append(usageCfg.getCDRSubsystemName()).append(iSubSystem).append(
                                                        usageCfg.getCDR_SPLITName()).append(usageCfg.getCDRAvailableName()).append(iMemory).toString());
        if (null == strAvailable)
        {
            // 同上述一样,试图通过盘的方式获取内存可用容量
            strAvailable = cdrMgr.getValueAt(task.getTaskID(), new StringBuffer().append(usageCfg.getCDRAvailableName()).append(iMemory).toString());
        }

        // When neither key yields a value the capacity is an empty string rather than null.
        if (null == strAvailable)
        {
            return "";
        }

        // Divides by 1024 and keeps at most two decimals, with the default locale's separator:
        // "2048" gives "2", "1536" gives "1.5", "1000" gives "0.98". A non-numeric value makes
        // parseDouble throw NumberFormatException, not caught here.
        double iMemoryAvilableKB = Double.parseDouble(strAvailable) / DPERKB;

        // 对于返回的内存容量,按1024进行单位换算后再格式化
        String sMemroyAvilableKB = format.format(iMemoryAvilableKB);

        return sMemroyAvilableKB;
    }

    /**
     * 依据子系统号，分区号,获得任务条目名称
     * 
     * @param cdrMgr CDR数据管理器
     * @param task 任务
     * @param iSubSystem 子系统号
     * @param iMemory 内存分区号
     * @return 任务条目的名称
     */
    private String getTaskItemNameFromRes(iLMTMoniotrCDRMgr cdrMgr, Task task, int iSubSystem, int iMemory)
    {
        // Prefers the subsystem-qualified name and falls back to the unqualified one; either
        // result, possibly null, goes through usageCfg.getResource, whose output becomes the item
        // name.
        String taskItemName = getItemNameFromSubsystem(cdrMgr, task, iSubSystem, iMemory);
        if (null == taskItemName)
        {
            taskItemName = getItemNameFromNoSubsystem(cdrMgr, task, iMemory);
        }
        return usageCfg.getResource(taskItemName);
    }

    /**
     * 依据子系统号和内存分区号获得任务条目名称
     * 
     * @param cdrMgr CDR数据管理器
     * @param task 任务
     * @param iSubSystem 子系统号
     * @param iMemory 内存分区号
     * @return 任务条目的名称
     */
    private String getItemNameFromSubsystem(iLMTMoniotrCDRMgr cdrMgr, Task task, int iSubSystem, int iMemory)
    {
        String memoryID = usageCfg.getCDRMemIDName();
        String nameValue = null;

        // 试图以子系统和内存ID作为键值查询
        nameValue = cdrMgr.getValueAt(task.getTaskID(),
                                      new StringBuffer().append(usageCfg.getCDRSubsystemName()).append(iSubSystem).append(
                                              usageCfg.getCDR_SPLITName()).append(memoryID).append(iMemory).toString());
        // The returned name is the memory-ID name with the found value appended, not the raw
        // value.
        if (null != nameValue)
        {
            return new StringBuffer().append(memoryID).append(nameValue).toString();
        }

        return null;
    }

    /**
     * 依据内存分区号获得任务条目名称
     * 
     * @param cdrMgr CDR数据管理器
     * @param task 任务
     * @param iMemory 内存分区号
     * @return 任务条目的名称
     */
    private String getItemNameFromNoSubsystem(iLMTMoniotrCDRMgr cdrMgr, Task task, int iMemory)
    {
        String memoryID = usageCfg.getCDRMemIDName();
        String nameValue = null;

        // 试图以内存ID作为键值查询
        nameValue = cdrMgr.getValueAt(task.getTaskID(), new StringBuffer().append(memoryID).append(iMemory).toString());
        // Same prefixing as getItemNameFromSubsystem; a miss is traced at detail level and returns
        // null.
        if (null != nameValue)
        {
            return new StringBuffer().append(memoryID).append(nameValue).toString();
        }

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MemoryUIMgr ", "getItemNameFromNoSubsystem()", "return name is null.");
        return null;
    }

    /**
     * 删除任务通知观察者
     * 
     * @param taskNames 需要删除的任务名
     * @param rows 需要删除的任务行
     */
    public void deleteTaskNotifyObserver(String[] taskNames, int[] rows)
    {
        // 从任务MAP中移除
        for (int i = 0; i < taskNames.length; i++)
        {
            // Names absent from taskMap are skipped. While a review is being saved, each removed
            // task is first copied to deleteTaskMap so the save still includes it.
            if (taskMap.containsKey(taskNames[i]))
            {
                // 如果回顾正在保存,则被移除的任务需要放在单独的MAP中,便于最终保存
                if (isReviewSaving())
                {
                    deleteTaskMap.put(taskNames[i], taskMap.get(taskNames[i]));
                }

                taskMap.remove(taskNames[i]);
            }
        }

        // 如果任务为空,说明执行的是删除所有任务时,则需要关闭定时器
        if (1 > taskMap.size())
        {
            // Once no tasks remain, the timer task is stopped if both timer and task exist, and
            // blFirstInvoke is set back to true.
            if (null != taskTimer && null != timeTask)
            {
                taskTimer.stopTask(timeTask);
            }
            
            blFirstInvoke = true;
        }

        // 调用观察者进行删除
        Observer observer = null;
        // Each registered observer receives the whole taskNames array, including names that were
        // not in taskMap.
        int j = observersVct.size();
        for (int i = 0; i < j; i++)
        {
            observer = (Observer) observersVct.elementAt(i);
            observer.sendDeleteTaskNotify(taskNames);
        }
    }
}
