/*
 * Keeps a CPU usage table in step with monitoring task results and task deletions. Each row is
 * keyed by a task item ID, and the part before its first dash is the owning task ID.
 * sendDataNotify writes occupancy, maxima and names into matching rows or adds new rows, and when
 * given null it fills every row with a placeholder text. sendDeleteTaskNotify removes rows by task
 * ID and drops their entries from the shared showing and colour maps. onClickDeleteTask asks the
 * user, collects the task IDs of the selected rows and passes them to the controller. isExistTask
 * decides whether a row matches incoming board location fields.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.extern.framework.integration.RightAndLog;
import com.huawei.ilmt.framework.integration.main.ImapIntegrateModule;
import com.huawei.ilmt.framework.integration.main.LmtEmsIntegration;
import com.huawei.ilmt.service.monitor.monitorcommon.model.SimpleTableModel;
import com.huawei.ilmt.service.monitor.monitorcommon.model.Task;
import com.huawei.ilmt.service.monitor.monitorcommon.model.TaskItem;
import com.huawei.ilmt.service.monitor.monitorcommon.util.ConfigHelperFactory;
import com.huawei.ilmt.service.monitor.monitorcommon.util.UsageConfigHelper;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.JOptionPane;

/**
 * 显示CPU占用率的简化表格 <hr>
 * 
 * 模块名称：CpuSimpleTable<br>
 * 功能描述：Cpu使用率的简化表格
 * 
 */
public class CpuSimpleTable extends AbstractSimpleTable
{

    /**
     * 构造函数
     * 
     * @param baseUI
     * @param columnNames 表格列名
     */
    public CpuSimpleTable(AbstractDefaultBaseUI baseUI, String[] columnNames)
    {
        super(baseUI, columnNames);
        // Column IDs come from the CPU configuration helper for neInfo, the same list
        // initTableModel passes to the model, so the table and its model agree on column IDs.
        this.columnIDs = ConfigHelperFactory.getInstance().getCPUCfgHelper(neInfo).getColumnIDs();
    }

    /**
     * 初始化表格模型
     */
    protected void initTableModel()
    {
        // The model starts with zero rows; rows are added later through addTaskItemToSimpleTable
        // when data for an unknown task item arrives.
        this.tblModel =
            new SimpleTableModel(this.columnNames,
                ConfigHelperFactory.getInstance().getCPUCfgHelper(neInfo).getColumnIDs(), 0);
    }

    /**
     * 监听特征数据
     * 
     * @param dataMap 值为Task的Map，每个key对应一个TaskID，
     *            value对应一个任务；为null时表示清除数据
     * @param time
     */
    public synchronized void sendDataNotify(Map dataMap, String time)
    {
        // recognize this is clear data command
        if (null == dataMap)
        {
            // A null map is the clear command: every row stays, but its Occupancy cell shows the
            // text stored under key "1" in the return-code bundle.
            int iRowCount = table.getRowCount();

            for (int i = 0; i < iRowCount; i++)
            {
                this.tblModel.setValueAt(this.retCodeBundle.getString("1"),
                    i,
                    this.tblModel.getColumnIndex("Occupancy"));
            }

            // Returning here also skips the task status refresh at the end of the method.
            return;
        }

        // process data of some Tasks
        
        Task task = null;
        String retCode = null;
        String taskID = null;
        TaskItem item = null;
        boolean isExistTaskItem = false;
        // Each map value is cast to Task through an unchecked iterator over the raw Map.
        for (Iterator<Task> tasks = dataMap.values().iterator(); tasks.hasNext();)
        {
            task = tasks.next();
            // A null return code is not equal to "0", so it is handled as a failure below.
            retCode = task.getReturnCode();

            // Task的返回代码不为零,即Task失败了
            if (!"0".equals(retCode))
            {
                // On failure, every row whose task item ID, cut at its first dash, equals the task
                // ID ignoring case gets the return code itself as its Occupancy; for example, row
                // "12-3" matches task "12".
                for (int j = 0, i = this.tblModel.getRowCount(); j < i; j++)
                {
                    taskID = (String)this.tblModel.getValueAt(j, "TaskItemID");
                    // An ID without a dash is compared whole.
                    taskID = 0 <= taskID.indexOf("-") ? taskID.substring(0, taskID.indexOf("-")) : taskID;

                    if (taskID.equalsIgnoreCase(task.getTaskID()))
                    {
                        this.tblModel.setValueAt(retCode, j, "Occupancy");
                    }
                }

                // The items of a failed task are not read, so no rows are added for it.
                continue;
            }

            // 更新该任务下所有TaskItem在表格中的值,当某TaskItem
            // 在表格中不存在时,将其添加到表格中
            for (Iterator<TaskItem> varsItr = task.iterator(); varsItr.hasNext();)
            {
                item = varsItr.next();

                // This is a linear scan per item that matches TaskItemID ignoring case; the first
                // matching row is updated and the scan stops.
                for (int i = 0, j = this.tblModel.getRowCount(); i < j; i++)
                {
                    if (!((String)this.tblModel.getValueAt(i, "TaskItemID")).equalsIgnoreCase(item.getTaskItemID()))
                    {
                        continue;
                    }

                    // A null occupancy is shown as the bundle's "1" text, the same placeholder the
                    // clear command uses, and is also logged as a warning below.
                    this.tblModel.setValueAt(null == item.getOccupancy() ? this.retCodeBundle
                        .getString("1") : item.getOccupancy(), i, "Occupancy");

                    // The maximum value and its time are written only when the owning UI counts
                    // maxima.
                    if (baseUI.isCountMaxValue())
                    {
                        this.tblModel.setValueAt(String.valueOf(item.getMaxOccupancy()), i, "MaxOccupancy");
                        this.tblModel.setValueAt(item.getMaxOccurrenceTime(), i, "MaxOccurrenceTime");
                    }

                    if (null == item.getOccupancy())
                    {
                        DebugTracer.trace(DebugTracer.WARNING_TRACE, this.getClass().getName(), "sendDataNotify",
                            "retcode is 0 but item.getOccupancy() is null");
                    }

                    // A null name leaves the name already in the row unchanged.
                    if (null != item.getName())
                    {
                        this.tblModel.setValueAt(item.getName(), i, "Name");
                    }

                    isExistTaskItem = true;
                    break;
                }

                // When no row matched, the item becomes a new row. The flag is reset after each
                // item so the next item starts unmatched.
                if (!isExistTaskItem)
                {
                    addTaskItemToSimpleTable(item);
                }

                isExistTaskItem = false;
            }
        }

        // This runs after any non-null map, even when every task failed, to refresh the TaskStatus
        // column.
        setCurrentTaskStatus("TaskStatus");
    }

    /**
     * 监听删除任务通知
     * 
     * @param taskNames 要删除的任务ID
     */
    public synchronized void sendDeleteTaskNotify(String[] taskNames)
    {
        // When the controller has no tasks left, both menus are disabled and every row is removed,
        // whatever taskNames holds.
        if (0 == this.usageController.getTaskCount())
        {
            this.deleteTaskMenu.setEnabled(false);
            this.startSaveMenu.setEnabled(false);

            int lastRowIdx = this.tblModel.getRowCount() - 1;
            Object objName = null;

            // Rows are removed from last to first so the indexes of rows not yet visited do not
            // shift.
            for (int j = lastRowIdx; 0 <= j; j--)
            {
                objName = this.tblModel.getValueAt(j, "TaskItemID");

                // The TaskItemID value keys both shared maps, so each removed row also loses its
                // showing and colour entries.
                this.showingTaskMap.remove(objName);
                this.taskColorMap.remove(objName);
                this.table.removeSelectRow(j);
            }

            return;
        }

        String strTemp = null;
        String strSub = null;
        Object objName = null;
        int iIndexOf = 0;
        int iRowCount = 0;

        // Otherwise each given task ID removes the rows whose first column, cut before its first
        // dash, equals it exactly and case-sensitively; for example, rows "7-1" and "7-2" are
        // removed for task "7".
        for (int i = 0; i < taskNames.length; i++)
        {
            // The row count is read again for each task because earlier passes remove rows.
            iRowCount = this.tblModel.getRowCount() - 1;

            for (int j = iRowCount; 0 <= j; j--)
            {
                strTemp = (String)this.tblModel.getValueAt(j, 0);
                iIndexOf = strTemp.indexOf("-");
                // Assumes each first-column value contains a dash; otherwise indexOf returns -1
                // and substring throws.
                strSub = strTemp.substring(0, iIndexOf);

                if (taskNames[i].equals(strSub))
                {
                    objName = this.tblModel.getValueAt(j, "TaskItemID");

                    this.showingTaskMap.remove(objName);
                    this.taskColorMap.remove(objName);
                    this.table.removeSelectRow(j);
                }
            }
        }
    }

    /**
     * 用来判断当前表格中的某行与boardInfoArray代表的单板信息所标识的是否同一任务
     * 
     * @param i 表格中的某行
     * @param boardInfoArray 接收到的数据里对应的单板信息
     * @return 当前表示一条任务项返回true;否则,返回flase
     */
    protected boolean isExistTask(int i, Object[] boardInfoArray)
    {
        // With the spinner shown, rows are matched on frame and slot only. Otherwise module, board
        // type and board position also count, plus the buckled board number when one is supplied.
        if (isShowSpinner)
        {
            // An empty model cell falls back to the incoming value, so a blank FrameNo or SlotNo
            // matches any incoming value for that field.
            String fnInModel =
                null == this.tblModel.getValueAt(i, "FrameNo") ? (String)boardInfoArray[0]
                    : (String)this.tblModel.getValueAt(i, "FrameNo");
            String snInModel =
                null == this.tblModel.getValueAt(i, "SlotNo") ? (String)boardInfoArray[1]
                    : (String)this.tblModel.getValueAt(i, "SlotNo");


            // A value is null only when both the cell and the incoming value are null, and such a
            // row is treated as no match.
            if ((null == fnInModel) || (null == snInModel))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[monitor] CpuSimpleTable",
                    "isExistTask(int i, Object[] boardInfoArray)", "(null == fnInModel) || (null == snInModel)");
                return false;
            }
            UsageConfigHelper uageConfigHelper = ConfigHelperFactory.getInstance().getCPUCfgHelper(neInfo);
            // True when the CPU config lists at least one fixup frame number.
            boolean blFixConfigExist =
                null != uageConfigHelper.getFixupFrameNumbers() && 0 < uageConfigHelper.getFixupFrameNumbers().length;
           
            if (blFixConfigExist && fnInModel.equals(boardInfoArray[0]) && snInModel.equals(boardInfoArray[1]))
            {
                return true;
            }else         
                if (fnInModel.equals(boardInfoArray[0]) && snInModel.equals(boardInfoArray[1]))
            {

                return true;
            }

        }
        else
        {
            // The same fallback applies to all five location fields, so boardInfoArray needs at
            // least five entries or indexing throws.
            String fnInModel =
                null == this.tblModel.getValueAt(i, "FrameNo") ? (String)boardInfoArray[0]
                    : (String)this.tblModel.getValueAt(i, "FrameNo");
            String snInModel =
                null == this.tblModel.getValueAt(i, "SlotNo") ? (String)boardInfoArray[1]
                    : (String)this.tblModel.getValueAt(i, "SlotNo");
            String mnInModel =
                null == this.tblModel.getValueAt(i, "ModuleNo") ? (String)boardInfoArray[2]
                    : (String)this.tblModel.getValueAt(i, "ModuleNo");
            String btInModel =
                null == this.tblModel.getValueAt(i, "BoardType") ? (String)boardInfoArray[3]
                    : (String)this.tblModel.getValueAt(i, "BoardType");
            String bpInModel =
                null == this.tblModel.getValueAt(i, "BoardPosition") ? (String)boardInfoArray[4]
                    : (String)this.tblModel.getValueAt(i, "BoardPosition");

             if ((null == fnInModel) || (null == snInModel) || (null == mnInModel) || (null == btInModel)
                || (null == bpInModel))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[monitor] CpuSimpleTable",
                    "isExistTask(int i, Object[] boardInfoArray)",
                    "(null == fnInModel) || (null == snInModel) || (null == mnInModel) || (null == btInModel) || (null == bpInModel)");
                return false;
            }
            
            // This stays empty unless a sixth, non-null incoming value exists. In that case a
            // non-empty cell in the row wins; otherwise the incoming value is copied, so an empty
            // cell matches.
            String buckledBoardNoInModel = "";
            Object obj = this.tblModel.getValueAt(i, "BuckledBoardNo");

            if ((6 <= boardInfoArray.length) && (null != boardInfoArray[5]))
            {
            	if((null != obj) && !"".equals(obj.toString())){
            		buckledBoardNoInModel = obj.toString();
            	}
            	else{
            		buckledBoardNoInModel = (String)boardInfoArray[5];
            	}
                
               
            }

             UsageConfigHelper uageConfigHelper = ConfigHelperFactory.getInstance().getCPUCfgHelper(neInfo);
             boolean blFixConfigExist =
                 null != uageConfigHelper.getFixupFrameNumbers() && 0 < uageConfigHelper.getFixupFrameNumbers().length;
             
             // With fixup frames configured, frame and slot alone identify the row, and module,
             // board type, position and buckled board are ignored.
             if (blFixConfigExist && fnInModel.equals(boardInfoArray[0]) && snInModel.equals(boardInfoArray[1]))
             {
                 return true;
             }
            else if (fnInModel.equals(boardInfoArray[0]) && snInModel.equals(boardInfoArray[1])
                && mnInModel.equals(boardInfoArray[2]) && btInModel.equals(boardInfoArray[3])
                && bpInModel.equals(boardInfoArray[4]))
            {
                // A supplied buckled board number must equal the row's value; for example, row "2"
                // against incoming "3" gives false even when every other field matches.
                if ((6 <= boardInfoArray.length) && (null != boardInfoArray[5]))
                {
                    if (boardInfoArray[5].equals(buckledBoardNoInModel))
                    {                 

                      return true;
                    }
                    else
                    {
                        return false;
                    }
                }
     

                // With no sixth element, the five location fields are enough for a match.
                return true;
            }
        }

        return false;
    }

    /**
     * 设置表格中每一行的任务状态
     * 
     * @param strStatus 状态信息
     */
    public void setTaskStatus(String strStatus)
    {
        // The row count comes from the view table, while cells are read and written through the
        // model.
        int iRowCount = this.table.getRowCount();
        String strInvaild = null;
        String strTemp = null;

        for (int i = 0; i < iRowCount; i++)
        {
            strInvaild = (String)this.tblModel.getValueAt(i, "TaskStatus");
            // The invalid-status text is fetched from the resource bundle on each pass. Rows
            // already showing it are left as they are, and every other row gets strStatus.
            strTemp = this.resBundle.getString("058_TaskIsInvalid");

            // rows whose task is invalid keep their status
            if (!strTemp.equals(strInvaild))
            {
                this.tblModel.setValueAt(strStatus, i, "TaskStatus");
            }
        }
    }

    /**
     * 删除选择的表格中的任务行
     * 
     * @return 用户选择信息
     */
    public int onClickDeleteTask()
    {
        // The result of message box
        int iDlgResult = 0;
        String strDeleteConfirm = null;
        // ask differently while saving is in progress
        if (this.usageController.isReviewSaving())
        {
            strDeleteConfirm = this.resBundle.getString("030_DeleteTask_When_Saving");
            iDlgResult =
                OptionPane
                    .showQuestionDialog(FrameworkUtilities.getMainFrame(), strDeleteConfirm, JOptionPane.YES_NO_OPTION);
        }
        else
        {
            strDeleteConfirm = this.resBundle.getString("030_DeleteMutiCPUConfirm");
            iDlgResult =
                OptionPane
                    .showQuestionDialog(FrameworkUtilities.getMainFrame(), strDeleteConfirm, JOptionPane.YES_NO_OPTION);
        }

        // Only a dialog result of 0 goes on to delete; the result is returned unchanged either
        // way.
        if (0 == iDlgResult)
        {
            // The start time is taken before the work so the operation log below records the span
            // of the delete.
            long starttime = System.currentTimeMillis();
            int[] iRows = this.table.getSelectedRows();
            // The TreeSet drops duplicates, so several selected items of one task yield a single
            // task ID; for example, rows "5-1", "5-2" and "8-1" give {"5", "8"}.
            TreeSet<String> treeSet = new TreeSet<String>();
            String taskItemID = null;

            for (int i = 0; i < iRows.length; i++)
            {
                // collect the IDs of the tasks the selected rows belong to
                taskItemID =
                    (String)this.tblModel.getValueAt(iRows[i], "TaskItemID");
                // Each selected TaskItemID must contain a dash; otherwise substring throws.
                taskItemID = taskItemID.substring(0, taskItemID.indexOf("-"));
                treeSet.add(taskItemID);
            }

            int iTreeSetSize = treeSet.size();

            String[] taskItemIDs = new String[iTreeSetSize];
            Iterator<String> iter = treeSet.iterator();

            // Filling the array from its end stores the IDs in descending order, so {"5", "8"}
            // becomes ["8", "5"].
            while (iter.hasNext())
            {
                iTreeSetSize--;
                taskItemIDs[iTreeSetSize] = iter.next();
            }
            
            // Both the task IDs and the raw selected row indexes are passed to the controller.
            this.usageController.deleteTaskNotifyObserver(taskItemIDs, iRows);
            
            // An operation log is written only when running embedded, and only if both the
            // integration object and its log service exist.
            if (ConfUtil.isRunEmbeded())
            {
                LmtEmsIntegration ems = ImapIntegrateModule.getLmtEmsIntegration();
                
                if (null != ems)
                {
                    RightAndLog rightAndLog = ems.getRightAndLog();
                    if (null != rightAndLog)
                    {
                        rightAndLog.writeOperationLog(neInfo,
                            this.baseUI.getPanelID(),
                            0,
                            this.resBundle.getString("114_LogDeleteTask"),
                            starttime,
                            System.currentTimeMillis());  
                    }  
                }                              
            }           
        }

        return iDlgResult;
    }
}
