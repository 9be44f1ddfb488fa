package com.huawei.ilmt.service.monitor.monitorcommon.control.impl;

import com.huawei.ilmt.extern.service.monitor.impl.iLMTMoniotrCDRMgr;
import com.huawei.ilmt.service.monitor.monitorcommon.control.UIMgr;
import com.huawei.ilmt.service.monitor.monitorcommon.model.Task;
import com.huawei.ilmt.service.monitor.monitorcommon.model.TaskItem;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.CpuMemoryConst;
import com.huawei.ilmt.service.monitor.monitorcommon.util.ConfigHelperFactory;
import com.huawei.imapm.framework.LmtNEInfo;

/**
 * CPU usage UI manager. A board reports BRDNUM subsystems, each with RATIONUM CPUs; every CPU is
 * one task item with its usage (RATIO) and its ID (CPUID). The keys of a subsystem are prefixed
 * with SUBSYSTEM, its number and SPLIT; a board without subsystems sends them unprefixed.
 */
public class CpuUIMgr extends UIMgr
{
    public CpuUIMgr(LmtNEInfo neInfo)
    {
        super(neInfo);

        dataMgr = new CpuReviewDataMgr(neInfo, CpuMemoryConst.CPU_REVIEW);
    }

    protected void initUsageCfgHelper()
    {
        usageCfg = ConfigHelperFactory.getInstance().getCPUCfgHelper(neInfo);
    }

    protected int getMsgHeaderCommandID()
    {
        return CpuMemoryConst.CPU_MSGHEADER_COMMANDID;
    }

    protected short getMsgHeaderTimeOut()
    {
        return (short) usageCfg.getUsageInvokeTime();
    }

    /**
     * The placeholder "<taskID>-0" is updated by the first CPU of the first reply.
     */
    protected void fillVirtualData(Task task)
    {
        if (null == task)
        {
            return;
        }
        TaskItem taskItem = task.createTaskItem();
        taskItem.setTaskItemID(new StringBuffer().append(task.getTaskID()).append("-0").toString());
        taskItem.setName(usageCfg.getCDRCpuIDName()[0]);
        taskItem.setLineColor(getUnusedColorIndex());
    }

    /**
     * A task without items gets one showing the return code's text; existing items keep their
     * last values.
     */
    protected void doReturnCDRFail(Task task)
    {
        if (1 > task.size())
        {
            TaskItem taskItem = task.createTaskItem();
            taskItem.setOccupancy(usageCfg.getRetCodeInfo(task.getReturnCode()));
            taskItem.setTaskItemID(new StringBuffer().append(task.getTaskID()).append("-0").toString());
            taskItem.setName(usageCfg.getCDRCpuIDName()[0]);
            taskItem.setLineColor(getUnusedColorIndex());
        }
    }

    /**
     * One item a CPU, numbered across the subsystems of the board; a usage over 100 or not a
     * number shows the error text.
     */
    protected void doReturnCDRSuccess(iLMTMoniotrCDRMgr cdrMgr, Task task)
    {
        String strBrdNum = cdrMgr.getValueAt(task.getTaskID(), usageCfg.getCDRBrdNumName());
        int iBrdNum = (null == strBrdNum) ? 1 : Integer.parseInt(strBrdNum);
        int iTaskItemIDPostfix = 0;
        String taskItemID = null;
        String occupancy = null;
        String strName = null;
        TaskItem item = null;
        for (int iSubSystem = 0; iSubSystem < iBrdNum; iSubSystem++)
        {
            String strRatioNum = getValue(cdrMgr, task, iSubSystem, usageCfg.getCDRRatioNumName());
            int iRatioNum = (null == strRatioNum) ? 1 : Integer.parseInt(strRatioNum);
            for (int iCpu = 0; iCpu < iRatioNum; iCpu++)
            {
                taskItemID = new StringBuffer().append(task.getTaskID()).append('-').append(iTaskItemIDPostfix++).toString();
                occupancy = getValue(cdrMgr, task, iSubSystem, usageCfg.getCDRRatioName() + iCpu);
                if (null == occupancy && 0 == iCpu)
                {
                    occupancy = getValue(cdrMgr, task, iSubSystem, usageCfg.getCDRRatioName());
                }
                try
                {
                    if (Integer.parseInt(occupancy) > 100)
                    {
                        occupancy = usageCfg.getRetCodeInfo(null);
                    }
                }
                catch (NumberFormatException e)
                {
                    occupancy = usageCfg.getRetCodeInfo(null);
                }
                strName = getCpuName(cdrMgr, task, iSubSystem, iCpu);

                item = task.get(taskItemID);
                boolean blNewItem = (null == item);
                if (blNewItem)
                {
                    item = task.createTaskItem();
                    item.setTaskItemID(taskItemID);
                    item.setLineColor(getUnusedColorIndex());
                }
                item.setOccupancy(occupancy);
                item.setSubSystem(iSubSystem);
                if (null != strName && !"".equals(strName))
                {
                    item.setName(strName);
                }
                if (usageCfg.isCountMaxValue())
                {
                    item.countMaxValue(blNewItem ? "" : getRelativeTime());
                }
            }
        }
    }

    /**
     * The value of a key for a subsystem, or the unprefixed one.
     */
    private String getValue(iLMTMoniotrCDRMgr cdrMgr, Task task, int iSubSystem, String key)
    {
        String value = cdrMgr.getValueAt(task.getTaskID(), new StringBuffer().append(usageCfg.getCDRSubsystemName())
            .append(iSubSystem).append(usageCfg.getCDR_SPLITName()).append(key).toString());
        return (null == value) ? cdrMgr.getValueAt(task.getTaskID(), key) : value;
    }

    /**
     * The name of a CPU: the first configured CPU ID key that has a value, followed by that value,
     * through the configured resources.
     */
    private String getCpuName(iLMTMoniotrCDRMgr cdrMgr, Task task, int iSubSystem, int iCpu)
    {
        String[] cpuIDNames = usageCfg.getCDRCpuIDName();
        String value = null;
        for (int i = 0; i < cpuIDNames.length; i++)
        {
            value = getValue(cdrMgr, task, iSubSystem, cpuIDNames[i] + iCpu);
            if (null != value)
            {
                return usageCfg.getResource(cpuIDNames[i] + value);
            }
        }
        return null;
    }
}
