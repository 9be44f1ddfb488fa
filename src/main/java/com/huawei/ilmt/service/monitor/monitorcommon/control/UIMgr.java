package com.huawei.ilmt.service.monitor.monitorcommon.control;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.lmtTimer.LmtTimer;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.ilmt.extern.service.monitor.cdr.iLMT_MonitorCDR;
import com.huawei.ilmt.extern.service.monitor.cdr.iLMT_MonitorCDRHolder;
import com.huawei.ilmt.extern.service.monitor.impl.iLMTMoniotrCDRMgr;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.ilmt.service.monitor.monitorcommon.model.ReviewMonitorData;
import com.huawei.ilmt.service.monitor.monitorcommon.model.Task;
import com.huawei.ilmt.service.monitor.monitorcommon.model.TaskItem;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.CpuMemoryConst;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.TaskDlgFacade;
import com.huawei.ilmt.service.monitor.monitorcommon.util.ReviewSaveListener;
import com.huawei.ilmt.service.monitor.monitorcommon.util.UsageConfigHelper;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.OutputStream;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Controller of a CPU or memory usage page. It keeps the tasks (one board each, keyed by task ID),
 * queries all valid tasks from the NE every invoke time, lets the subclass turn the reply into
 * task items, passes the tasks to the observers (charts and tables) and writes them to the review
 * file (.mrf) or the text file (.txt/.csv) being saved.
 * <p>
 * One query is an iLMT_MonitorCDR sent with the subclass's command ID: one row per valid task, the
 * row key being the task ID and the pairs the board's frame, slot, module number, query type,
 * position and buckled board number. The reply holds one row per task under the same row key,
 * with the return code and the usage values the subclass reads.
 */
public abstract class UIMgr implements UsageControllerInterface
{
    /**
     * sub command of the usage query
     */
    private static final short CDR_SUBCMDCODE_QUERY = 1;

    /**
     * sub command telling the NE that no task is left
     */
    private static final short CDR_SUBCMDCODE_RESET = 2;

    private static final int SEND_CMD_SUCCESS = 0;

    protected LmtNEInfo neInfo = null;

    protected UsageConfigHelper usageCfg = null;

    protected ReviewDataMgr dataMgr = null;

    /**
     * current tasks by task ID, in the order they were added
     */
    protected Map taskMap = Collections.synchronizedMap(new LinkedHashMap());

    /**
     * tasks deleted while a review file is being saved; written with the task data at its end
     */
    protected Map deleteTaskMap = new LinkedHashMap();

    protected LmtTimer taskTimer = null;

    protected TimerTask timeTask = null;

    /**
     * true until the first task starts the timer, and again once every task is gone
     */
    protected boolean blFirstInvoke = true;

    protected Vector observersVct = new Vector();

    private LmtResourceBundle resBundle = null;

    private TaskDlgFacade taskDlgFacade = null;

    private boolean blExistInAddTask = false;

    private int iTaskNum = 0;

    private long startTime = 0;

    private long reStatStartTime = 0;

    private Set usedColorSet = new HashSet();

    private List reviewSaveListeners = new ArrayList();

    private boolean blReviewSaving = false;

    private boolean blTxtCsvSaving = false;

    private String saveType = "mrf";

    private int iMonitorOrder = ReviewMonitorData.ORDER_START;

    private boolean bIsAbsoluteTime = false;

    private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(CpuMemoryConst.DATE_TIME_FORMAT);

    public UIMgr(LmtNEInfo neInfo)
    {
        this.neInfo = neInfo;
        resBundle = MonitorTools.getResBundle(neInfo, CpuMemoryConst.CPUMEMORY_RESOURCE_PATH);
        initUsageCfgHelper();
    }

    /**
     * Sets usageCfg to the configuration of this page.
     */
    protected abstract void initUsageCfgHelper();

    /**
     * @return the command ID of the query message
     */
    protected abstract int getMsgHeaderCommandID();

    /**
     * @return the time out of the query message, in seconds
     */
    protected abstract short getMsgHeaderTimeOut();

    /**
     * Gives a new task its placeholder items until the first reply arrives.
     */
    protected abstract void fillVirtualData(Task task);

    /**
     * Updates the items of a task whose query failed; its return code is set.
     */
    protected abstract void doReturnCDRFail(Task task);

    /**
     * Updates the items of a task from a successful reply.
     */
    protected abstract void doReturnCDRSuccess(iLMTMoniotrCDRMgr cdrMgr, Task task);

    public void registerInterest(Observer o)
    {
        if (!observersVct.contains(o))
        {
            observersVct.add(o);
        }
    }

    public void unregisterInterest(Observer o)
    {
        observersVct.remove(o);
    }

    public void unregisterInterests()
    {
        observersVct.clear();
    }

    /**
     * Removes the tasks, keeping them for the review file while one is saved, stops the queries
     * when none is left and tells the observers.
     */
    public void deleteTaskNotifyObserver(String[] taskNames, int[] rows)
    {
        Task task = null;
        for (int i = 0; i < taskNames.length; i++)
        {
            task = (Task) taskMap.remove(taskNames[i]);
            if (null != task && blReviewSaving)
            {
                deleteTaskMap.put(taskNames[i], task);
            }
        }
        if (taskMap.isEmpty())
        {
            stopTimer();
        }
        for (int i = 0; i < observersVct.size(); i++)
        {
            ((Observer) observersVct.elementAt(i)).sendDeleteTaskNotify(taskNames);
        }
    }

    public int getTaskCount()
    {
        return taskMap.size();
    }

    /**
     * Adds the task the facade describes, unless the same board is already monitored; then
     * isExistInAddTask is true. The first task starts the queries.
     */
    public void setTaskDlgFacade(TaskDlgFacade taskDlgFacade)
    {
        this.taskDlgFacade = taskDlgFacade;
        blExistInAddTask = isTaskExist(taskDlgFacade);
        if (blExistInAddTask)
        {
            return;
        }
        Task task = new Task();
        task.setTaskID(taskDlgFacade.getTaskID());
        task.setQueryType(taskDlgFacade.getQueryType());
        task.setModuleNo(null == taskDlgFacade.getModuleNo() ? "" : taskDlgFacade.getModuleNo());
        task.setFrameNo(null == taskDlgFacade.getFrameNo() ? "" : taskDlgFacade.getFrameNo());
        task.setSlotNo(null == taskDlgFacade.getSlotNo() ? "" : taskDlgFacade.getSlotNo());
        task.setBoardType(taskDlgFacade.getBoardType());
        task.setBoardPosition(taskDlgFacade.getBoardPosition());
        task.setBuckledBoardNo(null == taskDlgFacade.getBuckledBoardNo() ? "" : taskDlgFacade.getBuckledBoardNo());
        task.setShowLine(taskDlgFacade.isShowLine());
        task.setSaveFile(isReviewSaving());
        task.setValid(true);
        fillVirtualData(task);
        taskMap.put(task.getTaskID(), task);
        iTaskNum++;
        for (int i = 0; i < observersVct.size(); i++)
        {
            ((Observer) observersVct.elementAt(i)).sendAddTaskNotify(task);
        }
        if (blFirstInvoke)
        {
            blFirstInvoke = false;
            startTime = System.currentTimeMillis();
            reStatStartTime = startTime;
            for (int i = 0; i < reviewSaveListeners.size(); i++)
            {
                ((ReviewSaveListener) reviewSaveListeners.get(i)).initStartTime(startTime);
            }
        }
        restartTimer();
    }

    /**
     * A task by module number is the same as another of the same module; one by position is the
     * same as another on the same frame, slot, position and buckled board.
     */
    private boolean isTaskExist(TaskDlgFacade facade)
    {
        synchronized (taskMap)
        {
            Task task = null;
            for (Iterator iter = taskMap.values().iterator(); iter.hasNext();)
            {
                task = (Task) iter.next();
                if (CpuMemoryConst.QUERY_TYPE_MODULE.equals(facade.getQueryType()))
                {
                    if (CpuMemoryConst.QUERY_TYPE_MODULE.equals(task.getQueryType())
                        && String.valueOf(facade.getModuleNo()).equals(task.getModuleNo()))
                    {
                        return true;
                    }
                }
                else if (!CpuMemoryConst.QUERY_TYPE_MODULE.equals(task.getQueryType())
                    && String.valueOf(facade.getFrameNo()).equals(task.getFrameNo())
                    && String.valueOf(facade.getSlotNo()).equals(task.getSlotNo())
                    && String.valueOf(facade.getBoardPosition()).equals(String.valueOf(task.getBoardPosition()))
                    && (null == facade.getBuckledBoardNo() ? "" : facade.getBuckledBoardNo()).equals(task
                        .getBuckledBoardNo()))
                {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isExistInAddTask()
    {
        return blExistInAddTask;
    }

    public void setAllTaskInvalid()
    {
        synchronized (taskMap)
        {
            for (Iterator iter = taskMap.values().iterator(); iter.hasNext();)
            {
                ((Task) iter.next()).setValid(false);
            }
        }
    }

    /**
     * The position the NE knows ("Front" or "Back") for the position text shown to the user.
     */
    public String getBoardPositionName(String boardPosition)
    {
        if (null != boardPosition && boardPosition.equals(resBundle.getString("020_BackBoardPosition")))
        {
            return "Back";
        }
        return "Front";
    }

    /**
     * Starts saving the review file set by setSavedUsageFile: its header now, the samples with
     * each query, the tasks when the save stops.
     */
    public void startSave()
    {
        iMonitorOrder = ReviewMonitorData.ORDER_START;
        deleteTaskMap.clear();
        if (!dataMgr.saveHeaderData(getUsageCfgInvokeTime(), bIsAbsoluteTime))
        {
            stopSave(false);
            return;
        }
        blReviewSaving = true;
        setTasksSaving(true);
    }

    /**
     * Stops saving the review file; with saved, the tasks are written to its end first.
     */
    public void stopSave(boolean saved)
    {
        if (blReviewSaving && saved)
        {
            Map currentTasks = null;
            synchronized (taskMap)
            {
                currentTasks = new LinkedHashMap(taskMap);
            }
            dataMgr.saveTaskData(currentTasks, deleteTaskMap);
        }
        blReviewSaving = false;
        deleteTaskMap.clear();
        endSave();
    }

    public boolean isReviewSaving()
    {
        return blReviewSaving || blTxtCsvSaving;
    }

    public void setSavedUsageFile(File file, OutputStream outSave, FileLock fl)
    {
        dataMgr.setSavedUsageFile(file);
        dataMgr.setSaveUsageOutStream(outSave);
        dataMgr.setLock(fl);
    }

    public void setSaveType(String saveType)
    {
        this.saveType = saveType;
    }

    /**
     * Starts saving the samples as text, one line a task item and query, with a header line;
     * columns are separated by commas in a .csv file and by tabs in a .txt file.
     */
    public void startSaveTxtCsv()
    {
        List lines = new ArrayList(1);
        lines.add(makeLine(new String[] {resBundle.getString("073_TimeColumnName"), usageCfg.getColumnName("TaskItemID"),
            usageCfg.getColumnName("Name"), usageCfg.getColumnName("Occupancy"), usageCfg.getColumnName("Available")}));
        if (!dataMgr.saveList(lines))
        {
            endSave();
            return;
        }
        blTxtCsvSaving = true;
        setTasksSaving(true);
    }

    public void stopSaveTxtCsv(boolean isSaving)
    {
        blTxtCsvSaving = false;
        endSave();
    }

    /**
     * Releases the file, drops it if nothing was written and tells the listeners.
     */
    private void endSave()
    {
        dataMgr.unLockFile();
        dataMgr.deleteNullFile();
        setTasksSaving(false);
        for (int i = 0; i < reviewSaveListeners.size(); i++)
        {
            ((ReviewSaveListener) reviewSaveListeners.get(i)).reviewStop();
        }
    }

    private void setTasksSaving(boolean saving)
    {
        synchronized (taskMap)
        {
            for (Iterator iter = taskMap.values().iterator(); iter.hasNext();)
            {
                ((Task) iter.next()).setSaveFile(saving);
            }
        }
    }

    private String makeLine(String[] columns)
    {
        String separator = "csv".equalsIgnoreCase(saveType) ? "," : "\t";
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < columns.length; i++)
        {
            if (0 < i)
            {
                line.append(separator);
            }
            line.append(null == columns[i] ? "" : columns[i]);
        }
        return line.append(System.getProperty("line.separator")).toString();
    }

    public synchronized void stopTimer()
    {
        if (null != taskTimer && null != timeTask)
        {
            taskTimer.stopTask(timeTask);
        }
        timeTask = null;
        if (taskMap.isEmpty())
        {
            blFirstInvoke = true;
        }
    }

    /**
     * (Re)starts the queries, one every invoke time, if there are tasks.
     */
    public synchronized void restartTimer()
    {
        if (null == taskTimer)
        {
            taskTimer = LmtTimer.getLmtTimer();
        }
        if (taskMap.isEmpty() || (null != timeTask && taskTimer.isRunning(timeTask)))
        {
            return;
        }
        timeTask = new TimerTask()
        {
            public void run()
            {
                queryUsage();
            }
        };
        taskTimer.scheduleAtFixedRate(timeTask, 0, getUsageCfgInvokeTime() * (long) CpuMemoryConst.INVOKE_TIME_OFFSET);
    }

    public Map getTaskMap()
    {
        return taskMap;
    }

    public ReviewDataMgr getDataMgr()
    {
        return dataMgr;
    }

    public String getStartTimeStr()
    {
        return 0 == startTime ? "" : dateTimeFormat.format(new Date(startTime));
    }

    public String getReStatStartTimeStr()
    {
        return 0 == reStatStartTime ? "" : dateTimeFormat.format(new Date(reStatStartTime));
    }

    /**
     * @return the ID the next task gets
     */
    public int getITaskNum()
    {
        return iTaskNum;
    }

    public Set getUsedColorSet()
    {
        return usedColorSet;
    }

    /**
     * @return the first color not used by a line yet; once all are used, the colors repeat
     */
    protected int getUnusedColorIndex()
    {
        for (int i = 0; i < CpuMemoryConst.COLOR_ARRAY_SIZE; i++)
        {
            if (usedColorSet.add(Integer.valueOf(i)))
            {
                return i;
            }
        }
        return (iTaskNum + usedColorSet.size()) % CpuMemoryConst.COLOR_ARRAY_SIZE;
    }

    public void addReviewSaveListener(ReviewSaveListener listener)
    {
        reviewSaveListeners.add(listener);
    }

    public void removeReviewSaveListener(ReviewSaveListener listener)
    {
        reviewSaveListeners.remove(listener);
    }

    /**
     * Starts counting the maximum values again from now.
     */
    public void clearMaxValue()
    {
        reStatStartTime = System.currentTimeMillis();
        synchronized (taskMap)
        {
            Task task = null;
            TaskItem item = null;
            for (Iterator iter = taskMap.values().iterator(); iter.hasNext();)
            {
                task = (Task) iter.next();
                for (Iterator iter2 = task.iterator(); iter2.hasNext();)
                {
                    item = (TaskItem) iter2.next();
                    item.setMaxOccupancy(0);
                    item.setMaxOccurrenceTime("");
                }
            }
        }
    }

    /**
     * Called when the last task was deleted: the NE drops its monitoring and the page starts
     * afresh with the next task.
     */
    public void monitorReset()
    {
        stopTimer();
        blFirstInvoke = true;
        startTime = 0;
        reStatStartTime = 0;
        usedColorSet.clear();
        sendCDR(CDR_SUBCMDCODE_RESET, new Monitor_Table_Row[0], null);
        for (int i = 0; i < observersVct.size(); i++)
        {
            ((Observer) observersVct.elementAt(i)).reset();
        }
        for (int i = 0; i < reviewSaveListeners.size(); i++)
        {
            ((ReviewSaveListener) reviewSaveListeners.get(i)).reset();
        }
    }

    /**
     * Stops the queries while the NE is not reachable; the tasks stay.
     */
    public void pauseMonitor()
    {
        stopTimer();
    }

    /**
     * The binary link came back (events 11, 16 and 22): the queries go on.
     */
    public void fireCommunicationStatusChanged(int errorType)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "fireCommunicationStatusChanged", String.valueOf(errorType));
        restartTimer();
    }

    public boolean isLocalization()
    {
        return false;
    }

    public long getStartTime()
    {
        return startTime;
    }

    /**
     * @return whether the time column shows dates instead of the time since the start
     */
    public boolean isAbsoluteTime()
    {
        return bIsAbsoluteTime;
    }

    /**
     * @return the time since the start as hours:minutes:seconds
     */
    protected String getRelativeTime()
    {
        long lSeconds = (0 == startTime) ? 0 : (System.currentTimeMillis() - startTime) / CpuMemoryConst.INVOKE_TIME_OFFSET;
        return new StringBuffer().append(lSeconds / 3600).append(':').append(String.format("%02d", lSeconds / 60 % 60))
            .append(':').append(String.format("%02d", lSeconds % 60)).toString();
    }

    private int getUsageCfgInvokeTime()
    {
        return usageCfg.getUsageInvokeTime();
    }

    /**
     * One query of all valid tasks; runs on the timer thread.
     */
    private void queryUsage()
    {
        Map validTasks = new LinkedHashMap();
        synchronized (taskMap)
        {
            Task task = null;
            for (Iterator iter = taskMap.values().iterator(); iter.hasNext();)
            {
                task = (Task) iter.next();
                if (task.isValid())
                {
                    validTasks.put(task.getTaskID(), task);
                }
            }
        }
        if (validTasks.isEmpty())
        {
            return;
        }
        Monitor_Table_Row[] rows = new Monitor_Table_Row[validTasks.size()];
        int i = 0;
        for (Iterator iter = validTasks.values().iterator(); iter.hasNext(); i++)
        {
            rows[i] = makeTaskRow((Task) iter.next());
        }
        iLMT_MonitorCDRHolder respHolder = new iLMT_MonitorCDRHolder();
        int iResult = sendCDR(CDR_SUBCMDCODE_QUERY, rows, respHolder);
        String timeLabel = bIsAbsoluteTime ? dateTimeFormat.format(new Date()) : getRelativeTime();
        iLMTMoniotrCDRMgr cdrMgr = (SEND_CMD_SUCCESS == iResult && null != respHolder.value) ? new iLMTMoniotrCDRMgr(
            respHolder.value) : null;
        Task task = null;
        String retCode = null;
        for (Iterator iter = validTasks.values().iterator(); iter.hasNext();)
        {
            task = (Task) iter.next();
            retCode = (null == cdrMgr) ? CpuMemoryConst.RETCODE_TIMEOUT : cdrMgr.getValueAt(task.getTaskID(), usageCfg
                .getCDRRetCodeName());
            task.setReturnCode(null == retCode ? CpuMemoryConst.RETCODE_TIMEOUT : retCode);
            try
            {
                if (CpuMemoryConst.RETCODE_SUCCESS.equals(task.getReturnCode()))
                {
                    doReturnCDRSuccess(cdrMgr, task);
                }
                else
                {
                    doReturnCDRFail(task);
                }
            }
            catch (NumberFormatException ex)
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, getClass().getName(), "queryUsage", ex.toString());
            }
        }
        notifyData(validTasks, timeLabel);
        saveData(validTasks, timeLabel);
    }

    private Monitor_Table_Row makeTaskRow(Task task)
    {
        Key_Value_Pair[] pairs = new Key_Value_Pair[] {
            new Key_Value_Pair(usageCfg.getCDRQueryTypeName(), String.valueOf(task.getQueryType())),
            new Key_Value_Pair(usageCfg.getCDRModuleNumName(), task.getModuleNo()),
            new Key_Value_Pair(usageCfg.getCDRFrameNumName(), task.getFrameNo()),
            new Key_Value_Pair(usageCfg.getCDRSlotNumName(), task.getSlotNo()),
            new Key_Value_Pair(usageCfg.getCDRBoardPositionName(), getBoardPositionName(task.getBoardPosition())),
            new Key_Value_Pair(usageCfg.getCDRBuckledBoardNoName(), task.getBuckledBoardNo())};
        return new Monitor_Table_Row(task.getTaskID(), pairs);
    }

    /**
     * Sends one CDR with the page's command ID; with a reply holder it waits for the reply.
     */
    private int sendCDR(short subCmdCode, Monitor_Table_Row[] rows, iLMT_MonitorCDRHolder respHolder)
    {
        LmtMsgHeader msgHeader = CommunicateUtil.getMsgHeader(neInfo);
        if (null == msgHeader)
        {
            return CpuMemoryConst.SENDCMD_RESULT_ERROR;
        }
        msgHeader.CommandID = getMsgHeaderCommandID();
        msgHeader.TimeOut = getMsgHeaderTimeOut();
        iLMT_MonitorCDRHolder reqHolder = new iLMT_MonitorCDRHolder(new iLMT_MonitorCDR(subCmdCode, (short) 0, rows,
            new byte[0]));
        if (null == respHolder)
        {
            CommunicateUtil.sendAsynchronizedCmd(msgHeader, reqHolder, new iLMT_MonitorCDRHolder());
            return SEND_CMD_SUCCESS;
        }
        return CommunicateUtil.sendSynchronizedCmd(msgHeader, reqHolder, respHolder);
    }

    /**
     * Hands the tasks to the observers on the event thread.
     */
    private void notifyData(final Map tasks, final String timeLabel)
    {
        Runnable notify = new Runnable()
        {
            public void run()
            {
                for (int i = 0; i < observersVct.size(); i++)
                {
                    ((Observer) observersVct.elementAt(i)).sendDataNotify(tasks, timeLabel);
                }
            }
        };
        try
        {
            if (SwingUtilities.isEventDispatchThread())
            {
                notify.run();
            }
            else
            {
                SwingUtilities.invokeAndWait(notify);
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, getClass().getName(), "notifyData", ex.toString());
        }
    }

    /**
     * Writes the sample of every task item to the file being saved.
     */
    private void saveData(Map tasks, String timeLabel)
    {
        if (!isReviewSaving())
        {
            return;
        }
        long now = System.currentTimeMillis();
        List records = new ArrayList();
        Task task = null;
        TaskItem item = null;
        for (Iterator iter = tasks.values().iterator(); iter.hasNext();)
        {
            task = (Task) iter.next();
            for (Iterator iter2 = task.iterator(); iter2.hasNext();)
            {
                item = (TaskItem) iter2.next();
                if (blReviewSaving)
                {
                    ReviewMonitorData data = new ReviewMonitorData();
                    data.setOrderID(iMonitorOrder++);
                    data.setDate(now);
                    data.setTaskItemID(item.getTaskItemID());
                    data.setOccupancy(item.getOccupancy());
                    data.setReturnCode(task.getReturnCode());
                    data.setAvailable(item.getAvailable());
                    records.add(data);
                }
                else
                {
                    records.add(makeLine(new String[] {timeLabel, item.getTaskItemID(), item.getName(),
                        item.getOccupancy(), item.getAvailable()}));
                }
            }
        }
        boolean blSaved = blReviewSaving ? dataMgr.saveMonitorData(records) : dataMgr.saveList(records);
        if (!blSaved && isReviewSaving())
        {
            blReviewSaving = false;
            blTxtCsvSaving = false;
            endSave();
        }
    }
}
