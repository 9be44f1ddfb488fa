/*
 * Keeps a memory-usage table, one row per task item, in step with monitoring results and task
 * deletions. sendDataNotify finds rows by TaskItemID and writes occupancy, available memory and
 * optional maximum values into them, adding a row for any item not yet shown, and puts a failed
 * task's return code into that task's rows. sendDeleteTaskNotify and onClickDeleteTask remove rows
 * along with their keys in showingTaskMap and taskColorMap; onClickDeleteTask also passes the
 * chosen task IDs to usageController. The two notify methods are synchronized on the instance.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.extern.framework.integration.RightAndLog;
import com.huawei.ilmt.framework.integration.main.ImapIntegrateModule;
import com.huawei.ilmt.framework.integration.main.LmtEmsIntegration;
import com.huawei.ilmt.service.monitor.monitorcommon.model.SimpleTableModel;
import com.huawei.ilmt.service.monitor.monitorcommon.model.Task;
import com.huawei.ilmt.service.monitor.monitorcommon.model.TaskItem;
import com.huawei.ilmt.service.monitor.monitorcommon.util.ConfigHelperFactory;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

public class MemorySimpleTable extends AbstractSimpleTable
{
    /**
     * Constructor MemorySimpleTable()
     * 
     * @param baseUI
     * @param columnNames
     */
    public MemorySimpleTable(AbstractDefaultBaseUI baseUI, String[] columnNames)
    {
        super(baseUI, columnNames);
        // This runs after the base constructor has returned, so neInfo holds whatever state the
        // base class left in it.
        columnIDs = ConfigHelperFactory.getInstance().getMemoryCfgHelper(neInfo)
                .getColumnIDs();
    }

    /**
     * 
     * initTableModel
     */
    protected void initTableModel()
    {

        // Column IDs are read from the memory config helper for this neInfo, and the model starts
        // with zero rows.
        tblModel = new SimpleTableModel(columnNames, ConfigHelperFactory.getInstance()
                .getMemoryCfgHelper(neInfo).getColumnIDs(), 0);
    }

    /**
     * override
     */
    public synchronized void sendDataNotify(Map dataMap, String timeStamp)
    {
        // A null map marks every row's Occupancy and Available cells with the bundle text for key
        // "1", and no task status update follows.
        if (null == dataMap)
        {
            int iRowCount = table.getRowCount();
            for (int i = 0; i < iRowCount; i++)
            {
                tblModel.setValueAt(retCodeBundle.getString("1"), i, tblModel
                        .getColumnIndex("Occupancy"));
                tblModel.setValueAt(retCodeBundle.getString("1"), i, tblModel
                        .getColumnIndex("Available"));
            }
            return;
        }

        Task task = null;
        String retCode = null;
        TaskItem item = null;
        boolean isExistTaskItem = false;

        // Only the map's values are used, and each one must be a Task; the keys are ignored.
        Iterator iter = dataMap.values().iterator();
        while (iter.hasNext())
        {
            task = (Task) iter.next();

            retCode = task.getReturnCode();
            // Any return code other than "0" is a task failure, so that code goes into both value
            // cells of every row owned by this task.
            if (!"0".equals(retCode))
            { // Code != 0, task fault
                int j = tblModel.getRowCount();
                for (int i = 0; i < j; i++)
                {
                    // The task ID taken from the row's TaskItemID is matched case-sensitively,
                    // while the success branch below matches item IDs without regard to case.
                    if (CpuMemoryConst.getTaskIDFromItem((String) tblModel.getValueAt(i,
                            "TaskItemID")).equals(
                            task.getTaskID()))
                    {
                        tblModel.setValueAt(retCode, i,
                                "Occupancy");
                        tblModel.setValueAt(retCode, i,
                                "Available");
                    }
                }
            }
            else
            {
                Iterator taskItems = task.iterator();
                while (taskItems.hasNext())
                {
                    item = (TaskItem) taskItems.next();
                    // search for task item
                    int i = 0;
                    int j = tblModel.getRowCount();
                    // This is a linear scan, and the break below stops it at the first matching
                    // row, so a duplicated TaskItemID updates only its first row.
                    while (i < j)
                    {
                        if (!((String) tblModel
                                .getValueAt(i, "TaskItemID"))
                                .equalsIgnoreCase(item.getTaskItemID()))
                        {
                            i++;
                            continue;
                        }

                        /*
                         * update occupancy/available
                         */
                        tblModel
                                .setValueAt(
                                        null == item.getOccupancy() ? retCodeBundle
                                                .getString("1") : item.getOccupancy(),
                                        i, "Occupancy");

                        tblModel
                                .setValueAt(
                                        null == item.getAvailable() ? retCodeBundle
                                                .getString("1") : item.getAvailable(),
                                        i, "Available");

                        // The maximum occupancy and its time are written only while the base UI is
                        // counting maximum values; otherwise those cells keep their old contents.
                        if (baseUI.isCountMaxValue())
                        {
                            tblModel.setValueAt(String.valueOf(item.getMaxOccupancy()), i,
                                    "MaxOccupancy");

                            tblModel.setValueAt(item.getMaxOccurrenceTime(), i,
                                    "MaxOccurrenceTime");
                        }

                        // A success code with a missing value is traced at level 2, but the row
                        // still receives the fallback text.
                        if (null == item.getOccupancy() || null == item.getAvailable())
                        {
                            DebugTracer
                                    .trace(
                                            2,
                                            this.getClass().getName(),
                                            "sendDataNotify",
                                            "retcode is 0 but item.getOccupancy() is null");
                        }
                        // An empty or null name leaves the row's existing Name unchanged.
                        if (null != item.getName() && !"".equals(item.getName()))
                        {
                            tblModel.setValueAt(item.getName(), i,
                                    "Name");
                        }
                        isExistTaskItem = true;
                        break;
                    }
                    //不存在此行，重新添加
                    if (!isExistTaskItem)
                    {
                        // An item with no matching row gets a new row through the base class.
                        addTaskItemToSimpleTable(item);
                    }

                    isExistTaskItem = false;
                }
            }
        }
        // This runs once, after every task in the map has been applied.
        setCurrentTaskStatus("TaskStatus");
    }

    /**
     * override
     */
    public synchronized void sendDeleteTaskNotify(String[] taskNames)
    {
        // When no tasks remain, both menus are disabled and every row is removed, whatever names
        // were passed in.
        if (0 == usageController.getTaskCount()) // doesn't have
                                                 // any task
        {
            deleteTaskMenu.setEnabled(false);
            startSaveMenu.setEnabled(false);

            int lastRowIdx = tblModel.getRowCount() - 1;
            Object objName = null;
            // Rows are removed from the last index down, so each removal cannot shift the rows
            // that are still to be visited.
            for (int j = lastRowIdx; 0 <= j; j--)
            {
                objName = tblModel.getValueAt(j, "TaskItemID");
                showingTaskMap.remove(objName);
                taskColorMap.remove(objName);
                table.removeSelectRow(j);
            }
            return;
        }

        String strTemp = null;
        String strSub = null;
        Object objName = null;
        int iIndexOf = 0; // '-'
        int iRowCount = 0;

        for (int i = 0; i < taskNames.length; i++)
        {
            iRowCount = tblModel.getRowCount() - 1;
            for (int j = iRowCount; 0 <= j; j--)
            {
                // Column 0 is expected to contain a '-', and the text before the first '-' is
                // taken as the task name; for example, "T1-3" gives "T1". A value with no '-'
                // makes substring throw.
                strTemp = (String) tblModel.getValueAt(j, 0);
                iIndexOf = strTemp.indexOf("-");
                strSub = strTemp.substring(0, iIndexOf);
                if (taskNames[i].equals(strSub))
                {
                    objName = tblModel.getValueAt(j, "TaskItemID");
                    showingTaskMap.remove(objName);
                    taskColorMap.remove(objName);
                    table.removeSelectRow(j);
                }
            }
        }
    }

    /**
     * override
     */
    protected boolean isExistTask(int i, Object[] boardInfoArray)
    {
        // A row matches a board when its FrameNo equals boardInfoArray[0] and its SlotNo equals
        // boardInfoArray[1]; both values must be non-null in the model.
        if (tblModel.getValueAt(i, "FrameNo").equals(
                boardInfoArray[0])
                && tblModel.getValueAt(i, "SlotNo").equals(
                        boardInfoArray[1]))
        {
            return true;
        }

        return false;
    }

    /**
     * override
     * 
     * @param strStatus
     */
    public void setTaskStatus(String strStatus)
    {
        int iRowCount = table.getRowCount();
        String strInvaild = null;
        String strTemp = null;
        // Every row gets the new status except rows already marked with the "task is invalid"
        // resource text, which keep that mark.
        for (int i = 0; i < iRowCount; i++)
        {
            strInvaild = (String) tblModel.getValueAt(i,
                    "TaskStatus");
            strTemp = resBundle
                    .getString("058_TaskIsInvalid");
            if (!strTemp.equals(strInvaild))
            {
                tblModel.setValueAt(strStatus, i, "TaskStatus");
            }
        }
    }

    /**
     * delete selected rows and notify usageController
     * 
     * @return int
     */
    public int onClickDeleteTask()
    {
        int iDlgResult = 0;
        String strDeleteConfirm = null;
        // The confirmation text depends on whether a review save is running; the dialog call is
        // otherwise the same.
        if (usageController.isReviewSaving())
        {
            strDeleteConfirm = resBundle
                    .getString("029_DeleteTaskConfirm_when_Saving");
            iDlgResult = OptionPane.showQuestionDialog(FrameworkUtilities
                    .getMainFrame(), strDeleteConfirm,
                    0);
        }
        else
        {
            strDeleteConfirm = resBundle
                    .getString("029_DeleteTaskConfirm");
            iDlgResult = OptionPane.showQuestionDialog(FrameworkUtilities
                    .getMainFrame(), strDeleteConfirm,
                    0);
        }

        // Only a result of 0 goes on to delete, and the dialog result is returned to the caller in
        // every case.
        if (0 == iDlgResult)
        {
            long starttime = System.currentTimeMillis();
            int[] iRows = table.getSelectedRows();

            // The TreeSet merges the task IDs of several selected items that belong to one task
            // and keeps them sorted.
            TreeSet treeSet = new TreeSet();
            String taskItemID = null;
            for (int i = 0; i < iRows.length; i++)
            {
                taskItemID = (String) tblModel.getValueAt(iRows[i], "TaskItemID");
                taskItemID = CpuMemoryConst.getTaskIDFromItem(taskItemID);
                treeSet.add(taskItemID);
            }

            int iTreeSetSize = treeSet.size();

            String[] taskItemIDs = new String[iTreeSetSize];

            Iterator iter = treeSet.iterator();
            while (iter.hasNext())
            {
                // The array is filled from its end, so it ends up in descending order; for
                // example, the set {A, B, C} becomes [C, B, A].
                --iTreeSetSize;// TreeSet iterates from small to big
                taskItemIDs[iTreeSetSize] = (String) iter.next();
            }

            // The controller receives both the distinct task IDs and the raw selected row indexes,
            // which may include several rows per task.
            usageController.deleteTaskNotifyObserver(taskItemIDs, iRows);

            // The operation log is written only when running embedded and both the EMS integration
            // and its RightAndLog are present, and it records the time from confirmation to after
            // the notify call.
            if(ConfUtil.isRunEmbeded())
            {
                LmtEmsIntegration ems = ImapIntegrateModule.getLmtEmsIntegration();
                if(null != ems)
                {
                    RightAndLog rightAndLog = ems.getRightAndLog();
                    if(null != rightAndLog)
                    {
                        rightAndLog.writeOperationLog(neInfo,baseUI.getPanelID(),0, resBundle
                                .getString("114_LogDeleteTask")
                                , starttime, System.currentTimeMillis());
                    }
                }
            }
        }

        return iDlgResult;
    }
}
