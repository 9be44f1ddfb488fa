/*
 * Manages the trace tasks of one network element in a fixed-size slot array indexed by task
 * handle, plus a list of reserved handles so a slot is not issued twice. Registration works in
 * steps: it reserves a handle, converts the start and end times to send time, wraps a create
 * command, sends it synchronously, and on success stores the task in its slot. Unregistering and
 * the bulk close, pause, restart, recreate, clear and save operations all walk that same array.
 * The constructor schedules a flow-control task and a shake-hand task on one timer, and
 * destroyTraceTaskMgr closes every window before stopping both. An adaptor task manager, created
 * lazily, shares the array; its tasks are checked for duplicates and also receive shake-hand
 * messages.
 */
package com.huawei.ilmt.extern.service.trace.tracemgr;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.timelocalization.TimeLocalization;
import com.huawei.ilmt.common.util.trace.ResultSaveProcessBar;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainManager;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.util.lmtTimer.LmtTimer;
import com.huawei.ilmt.extern.common.util.trace.msgexplain.AbstractExpalinConvertor;
import com.huawei.ilmt.extern.common.utilcomponent.DetailMessageDlg;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.HistorySupport;
import com.huawei.ilmt.extern.framework.integration.LmtIntegrationUtil;
import com.huawei.ilmt.extern.service.eventsubscribe.EventAccepter;
import com.huawei.ilmt.extern.service.eventsubscribe.EventProcesser;
import com.huawei.ilmt.extern.service.trace.tracemgr.adaptortracemgr.AdaptorTraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.tracemgr.adaptortracemgr.AdaptorTraceTaskMgrInce;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.extern.service.trace.traceui.TrcPanel;
import com.huawei.ilmt.extern.service.trace.traceui.TrcPanelAdaptor;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.main.IntegrateManagerFactory;
import com.huawei.ilmt.service.trace.tracedefinefiles.CreateTraceResp;
import com.huawei.ilmt.service.trace.tracemgr.TraceCommand;
import com.huawei.ilmt.service.trace.tracemgr.TraceTask;
import com.huawei.ilmt.service.trace.traceui.DefaultTrcPanelAdaptor;
import com.huawei.ilmt.service.trace.traceui.TraceRes;
import com.huawei.ilmt.service.trace.traceui.TrcModule;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.xmlbind.PARA;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Holds per-element trace state in plain fields with no locking; only getAdaptorTraceTaskMgrInce
 * is synchronized, while the timer tasks read the slot array from the timer's own schedule.
 */
public class TraceTaskMgr
{
    /** 交换机定义的创建跟踪任务列表
     */
    private TraceTask[] trcTasks;

    /**
     * 5 * 60 * 1000 = 300000 ms, the period of the repeating shake-hand task scheduled in
     * startShakeHand.
     */
    private static final int SHAKE_HAND_INTERAL = 5 * 60 * 1000; // 5 * 60 * 1000 = 5分钟

    /**
     * Initial delay of the shake-hand task, also 300000 ms, so the first shake-hand goes out five
     * minutes after construction and then every five minutes.
     */
    private static final int SHAKE_HAND_DELAY = 5 * 60 * 1000;

    /**
     * TaskTable函数激活返回码
     */
    public static final short ACTIVE_TASK_RETURN = 0x1;

    /**
     * 注册任务成功
     */
    public static final short REG_SUCCESS_RETURN = 0x0;

    /**
     * 注册任务失败失败
     */
    public static final short REG_FAIL_RETURN = -1;
    
    /**
     * 协议解释文本文件扩展名
     */
    private static final String STR_EXTENDED_NAME_PRT = ".prt";
    
    /**
     * task定义任务的最大数
     */
    private int iMaxTaskNum;

    /**
     * 框架接口
     */
    private ImapCommMgr framework;

    /**
     * 当前网元信息
     */
    private LmtNEInfo neInfo;

    /**
     * TraceTaskMgr shake hand timer
     */
    private LmtTimer shakeHandTimer = null;

    /**
     * 心跳时钟
     */
    TimerTask shakeHandTask = null;

    /**
     * 流控定时任务
     */
    private TimerTask flowCrtlTask = null;

    /**
     * 命令发送类
     */
    private TraceCommand trcCmd = null;

    /**
     * trace模块引用
     */
    private TrcModule trcModule = null;

    /**
     * Resource与代码分离资源
     */
    private TraceRes resource = TraceRes.getInstance();

    /**
     * 换行符
     */
    private static final String SEPARATER = System.getProperty("line.separator");

    /**
     * 空字符串
     */
    private static final String STR_EMPTY = "";

    /**
     * 空格
     */
    private static final char CHAR_BLANK = ' ';

    /**
     * 是否重建所有任务
     */
    private boolean isRecreateAllTask = false;
    
    /**
     * <p>
     * TraceTaskMamager is closed.<br>
     */
    public boolean isDestroyed = false;

    /**
     * Handles reserved as Integer values. dealTaskHandle adds to it; unregistering and failed
     * registrations remove from it. A slot that is null but whose handle is listed here is skipped
     * by dealTaskHandle, so a handle reserved through registerTraceHandle is not issued to anyone
     * else.
     */
    private ArrayList taskLst = null;

    /**
     * History key under which the save-all and close-all directory choosers remember the last
     * folder. The constructor builds it from the same element and module name as trcSavePathKey,
     * so the two keys hold the same value.
     */
    private String autoSavePathKey = null;

    /**
     * History key passed to getDefaultTMFPath when a chooser has no remembered folder yet.
     */
    private String trcSavePathKey = null;
    
    /**
     * History key for the directory where protocol explanation text is exported, built from the
     * element and a separate module name.
     */
    private String trcExplainModuleName = null;
    
    /**
     * One-shot switch for recreating a task. While it is true, the next registration of a struct
     * equal to an invalidated task reuses that task object and its slot instead of taking a new
     * handle, and then clears the switch.
     */
    private boolean isTrcTaskRecreate = false;
    
    /**适配器任务管理器
     */
    private AdaptorTraceTaskMgr adaptorTaskMgr = null;

    /**
     * Initial capacity shared by blCloseAllSameTaskMap and trcTitleMap.
     */
    private static final int DEFAULT_CAPCITY = 15;

    /**
     * Maps an Integer trace type to the string "true" or "false". A type that was never set reads
     * as false in blCloseAllSameTask.
     */
    private Map blCloseAllSameTaskMap = new HashMap(DEFAULT_CAPCITY);

    /**
     * Fetched the same way as resource; the bulk pause, restart, recreate and save code and
     * showDetailMsgDlg read their texts from this field.
     */
    private TraceRes traceRes = TraceRes.getInstance();

    /**
     * Holds the same system line separator as SEPARATER; the bulk operations use it when building
     * their error reports.
     */
    private final String LINE_SEPARATOR = System.getProperty("line.separator");
    
    /**
     * 是否正在关闭所有跟踪任务
     */
    private boolean blCloseAllTrcTask = false;
    
    /**
     * 跟踪任务名称
     */   
    private HashMap trcTitleMap = new HashMap(DEFAULT_CAPCITY);
    
    /**
     * Report text shared by pauseAllTraceTask, recreateAllTraceTask and restartAllTraceTask. Each
     * of them empties it on entry and then fills it with a failure reason and the titles of the
     * tasks not yet handled.
     */
    private StringBuffer strbufErrorMsg = new StringBuffer();
    
    /**
     * Extension without a dot, used only to build file-chooser filters.
     */
    private static final String  STR_TXT = "txt";

    /**
     * Extension without a dot, used only to build file-chooser filters.
     */
    private static final String  STR_CSV = "csv";

    /**
     * Extension with its leading dot. It is matched against the end of a chosen path and used as
     * the default extension when the chosen name has no dot.
     */
    private static final String  STR_TMF = ".tmf";
    
    /**
     * When set to a non-blank value, the public registerTraceTask hands this name to every task it
     * creates; the integration variant does not use it.
     */
    private String strAdaptorCustomFileName = null;

    /**
     * @param trcModule
     *            TrcModule
     * @param neInfo
     *            LmtNEInfo
     * @param framework
     *            ImapCommMgr
     * @param iMaxTaskNumber
     *            int
     */
    public TraceTaskMgr(TrcModule trcModule, LmtNEInfo neInfo, ImapCommMgr framework, int iMaxTaskNumber)
    {

        // The null and range checks in the constructor only write debug traces; none of them stops
        // construction.
        if (null == trcModule)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr",
                    "public TraceTaskMgr(TrcModule trcModule, LmtNEInfo neInfo,ImapCommMgr framework, int iMaxTaskNumber)",
                    "the param trcModule is null");
        }

        if (null == neInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr",
                    "public TraceTaskMgr(TrcModule trcModule, LmtNEInfo neInfo,ImapCommMgr framework, int iMaxTaskNumber)",
                    "the param neInfo is null");
        }

        if (null == framework)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr",
                    "public TraceTaskMgr(TrcModule trcModule, LmtNEInfo neInfo,ImapCommMgr framework, int iMaxTaskNumber)",
                    "the param framework is null");
        }

        if (0 > iMaxTaskNumber)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr",
                    "public TraceTaskMgr(TrcModule trcModule, LmtNEInfo neInfo,ImapCommMgr framework, int iMaxTaskNumber)",
                    "the param iMaxTaskNumber = " + iMaxTaskNumber);
        }

        this.trcModule = trcModule;

        this.iMaxTaskNum = iMaxTaskNumber;

        this.neInfo = neInfo;

        this.framework = framework;

        // The array length fixes the handle range, e.g. iMaxTaskNumber 8 gives handles 0 to 7. The
        // same array object is later handed to the flow controller and the adaptor manager.
        this.trcTasks = new TraceTask[iMaxTaskNum];

        taskLst = new ArrayList(iMaxTaskNum);

        // The command sender is fetched before the timers start, because the shake-hand task calls
        // trcCmd on every run.
        this.trcCmd = trcModule.getTraceCommand(neInfo);

        // This runs after trcTasks is allocated, because TraceTaskFlowCtrl keeps a reference to
        // that array.
        this.startFlowCrtl();

        this.startShakeHand();

        // Same arguments as the next key, so autoSavePathKey and trcSavePathKey end up equal.
        this.autoSavePathKey = HistorySupport.pathKey(neInfo, "ILMT_TraceModule");

        this.trcSavePathKey = HistorySupport.pathKey(neInfo, "ILMT_TraceModule");
        //get protocol txt file export directory
        this.trcExplainModuleName = HistorySupport.pathKey(neInfo, "ILMT_Trace_Explain_Module");
    }

    /**
     * 启动流控定时任务
     */
    private void startFlowCrtl()
    {
        // The flow controller gets the slot array itself rather than a copy of its contents, so
        // tasks registered later are seen by the flow-control task.
        TraceTaskFlowCtrl traceTaskFlowCtrl = new TraceTaskFlowCtrl(trcTasks);

        flowCrtlTask = traceTaskFlowCtrl.getFlowCtrlTask();

        // The timer is fetched lazily. Whichever of startFlowCrtl or startShakeHand runs first
        // obtains it, and both tasks then share one timer.
        if (null == shakeHandTimer)
        {
            shakeHandTimer = LmtTimer.getLmtTimer();
        }

        // Runs at once (delay 0) and then at a fixed rate of TraceTaskFlowCtrl.iCTRL_TIMER.
        shakeHandTimer.scheduleAtFixedRate(flowCrtlTask, 0, TraceTaskFlowCtrl.iCTRL_TIMER);
    }

    /**
     * 启动握手定时任务
     */
    private void startShakeHand()
    {
        // Each run sends one shake-hand for this manager's slot array and, when an adaptor manager
        // exists and has tasks, a second one for the adaptor's tasks.
        shakeHandTask = new TimerTask() {
            public void run()
            {
                // Any exception from sending is caught and logged here, so run never throws it
                // back to the timer.
                try
                {
                    trcCmd.sendShakeHandMsg(trcTasks);
                    
                    // adaptorTaskMgr is created only on the first call to
                    // getAdaptorTraceTaskMgrInce, so it can still be null on early runs.
                    if (null != adaptorTaskMgr)
                    {
                        TraceTask[] adaTask = adaptorTaskMgr.getAdaptorTraceTasks();
                        if (null != adaTask)
                        {
                            trcCmd.sendShakeHandMsg(adaTask);
                        }
                    }
                }
                catch (Exception ex)
                {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace] Sending shakehand message error.");
                }
            }
        };

        if (null == shakeHandTimer)
        {
            shakeHandTimer = LmtTimer.getLmtTimer();
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr", "startShakeHand()", "The shakehand timer start");

        // Delay and period are both 300000 ms: first run at 5 minutes, then at 10, 15 and so on.
        shakeHandTimer.scheduleWithFixedRate(shakeHandTask, SHAKE_HAND_DELAY, SHAKE_HAND_INTERAL);
    }

    /**
     * stop the LMTTimer
     */
    private void stopTraceTaskMgr()
    {

        // Both shakeHandTask and flowCrtlTask are handed to stopTask. The field is then set to
        // null, so a second call does nothing.
        if (null != shakeHandTimer)
        {
            shakeHandTimer.stopTask(shakeHandTask);
            shakeHandTimer.stopTask(flowCrtlTask);

            // With the timer reference cleared, a later start method would fetch a timer again
            // through LmtTimer.getLmtTimer.
            shakeHandTimer = null;

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr", "stopTraceTaskMgr()",
                    "The shakehand timer stopped");
        }
    }

    /**
     * has allotted TaskHandle .
     * 
     * @return boolean true : return if at least one task . false no task .
     */
    private boolean hasTraceTask()
    {

        // Linear scan that returns true at the first occupied slot; an all-null or zero-length
        // array gives false.
        for (int i = 0; i < trcTasks.length; i++)
        {
            if (null != trcTasks[i])
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Allot TaskHandle For Trace Task
     * 
     * @return short : TaskHandle
     */
    private short dealTaskHandle()
    {
        // -1 is the result when every slot is occupied or reserved. Both registerTraceTask
        // variants treat it as "task limit reached".
        short sTaskHandle = -1;

        // Picks the lowest index that is empty in trcTasks and not reserved in taskLst. Example:
        // slots [task, null, null] with 1 reserved gives 2.
        for (short i = 0; i < trcTasks.length; i++)
        {

            if (null == trcTasks[i])
            {

                // List.contains compares with Integer.equals, which compares values, so a freshly
                // boxed Integer matches one added earlier.
                if (!taskLst.contains(new Integer(i)))
                {
                    sTaskHandle = i;

                    break;
                }
            }
        }

        // Records the handle at once, so a second call made before the task is stored in its slot
        // moves on to the next free index.
        taskLst.add(new Integer(sTaskHandle));

        return sTaskHandle;
    }

    /**
     * registerTraceHandle 申请任务句柄
     * @return short 返回申请任务句柄
     */
    public short registerTraceHandle()
    {
        // Reserves a handle without creating a task. The caller releases it with
        // unRegisterTraceHandle if it is never used.
        return dealTaskHandle();
    }

    /**
     * Register TraceTask
     * 
     * @param trcTaskStructs [0]-- is the real task ;[1~n]is the active tasks
     * @return return value. 0 active success -1 register fail 1 active success and create trace dialog
     */
    public short registerTraceTask(TraceTaskStruct[] trcTaskStructs)
    {
        // A null array is only logged here; the next check turns it into REG_FAIL_RETURN.
        if (null == trcTaskStructs)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr",
                    "public short registerTraceTask(TraceTaskStruct[] trcTaskStructs)",
                    "the param trcTaskStructs is null");
        }

        short iReturn = REG_FAIL_RETURN;

        if (null == trcTaskStructs || 0 == trcTaskStructs.length)
        {
            return REG_FAIL_RETURN;
        }
        // Panels recorded from a previous registration are cleared before any task in this batch
        // is registered.
        this.trcModule.clearIntegrationShowingPanel();

        // With a single struct the result of that one registration is returned directly. In
        // embedded mode the integration variant is used, and TrcModule.currentPanelKey is recorded
        // after the attempt whatever the result was.
        if (1 == trcTaskStructs.length)
        {
            if (ConfUtil.isRunEmbeded())
            {
                short ret = registerTraceTask(trcTaskStructs[0], true);
                trcModule.addIntegrationShowingPanel(TrcModule.currentPanelKey);
                return ret;
            }
            else
            {
                return registerTraceTask(trcTaskStructs[0]);
            }
        }
        else
        {
            // Element 0 is the task to create. Elements 1..n are registered only if no valid task
            // with an equal struct exists, or if no "already exists" answer has been seen yet.
            boolean isTaskExist = false;
            boolean isActiveDlgShowed = false;
            
            if (ConfUtil.isRunEmbeded())
            {
                iReturn = registerTraceTask(trcTaskStructs[0], true);
                trcModule.addIntegrationShowingPanel(TrcModule.currentPanelKey);
            }
            else
            {
                iReturn = registerTraceTask(trcTaskStructs[0]);
            }
           
            // If the main task fails, the remaining structs are not tried at all.
            if (REG_FAIL_RETURN == iReturn)
            {
                return REG_FAIL_RETURN;
            }
            
            for (int i = 1; i < trcTaskStructs.length; i++)
            {
                isTaskExist = false;
                // The flag is set from the previous iteration's return code and never reset.
                // Example with [A, B, C] where B and C already exist: A returns 0; B is still
                // passed on, shows the "exists" message and returns 1; C is then skipped silently.
                if (ACTIVE_TASK_RETURN == iReturn)
                {
                    isActiveDlgShowed = true;
                }
                
                // Only valid tasks count as existing here; an invalidated task with an equal
                // struct goes through registration and may be recreated.
                for (short s = 0; s < trcTasks.length; s++)
                {
                    if ((null != trcTasks[s]) && (trcTasks[s].isValidate()))
                    {
                        if (trcTasks[s].getTraceTaskStruct().equals(trcTaskStructs[i]))
                        {
                            isTaskExist = true;
                            break;
                        }
                        
                    }
                }
                
                if (false == isTaskExist)
                {
                    if (ConfUtil.isRunEmbeded())
                    {
                        iReturn = registerTraceTask(trcTaskStructs[i], true);
                        trcModule.addIntegrationShowingPanel(TrcModule.currentPanelKey);
                    }
                    else
                    {
                        iReturn = registerTraceTask(trcTaskStructs[i]);
                    }
                }
                else if (false == isActiveDlgShowed)
                {
                    if (ConfUtil.isRunEmbeded())
                    {
                        iReturn = registerTraceTask(trcTaskStructs[i], true);
                        trcModule.addIntegrationShowingPanel(TrcModule.currentPanelKey);
                    }
                    else
                    {
                        iReturn = registerTraceTask(trcTaskStructs[i]);
                    }
                }
            }
            
            // The value returned is the result of the last registration attempted, not that of
            // element 0.
            return iReturn;
        }
    }

    /**
     * Register TraceTask
     * 
     * @param trcTaskStruct
     *            TraceTaskStruct
     * @return short 0 : success; -1 : fail
     */
    public short registerTraceTask(TraceTaskStruct trcTaskStruct)
    {
        // A null struct is only logged; execution continues past this check.
        if (null == trcTaskStruct)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr",
                    "public short registerTraceTask(TraceTaskStruct trcTaskStruct)",
                    "the param trcTaskStruct is null");
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr",
                "public short registerTraceTask(TraceTaskStruct trcTaskStruct)", "$Entering... "
                        + trcModule.trcNodeName);
        // Slot index of an invalidated task being recreated; it stays -1 when nothing is reused.
        short sRecreateTaskNo = -1;

        // Collects "node : taskNo : handle" lines of existing tasks, written to the trace log only
        // when debug level is 1 or lower.
        List trcTaskList = new ArrayList(trcTasks.length);

        StringBuffer strBuf = new StringBuffer();

        TraceTask trcTaskInvalidForRecreate = null;
        //先适配器中查找
        if ((null != adaptorTaskMgr) && (null != adaptorTaskMgr.getAdaptorTraceTasks()))
        {
            // An equal valid task under the adaptor manager blocks creation. The method returns
            // ACTIVE_TASK_RETURN without reserving a handle or activating any window.
            TraceTask[] adaptorTrcTasks = adaptorTaskMgr.getAdaptorTraceTasks();
            for (short i = 0; i < adaptorTrcTasks.length; i++)
            {
                if ((null != adaptorTrcTasks[i]) && (adaptorTrcTasks[i].isValidate()))
                {
                    if (adaptorTrcTasks[i].getTraceTaskStruct().equals(trcTaskStruct))
                    {
                        OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                                resource.strTraceExistInOtherWindow);

                        DebugTracer
                                .trace(
                                        1,
                                        "[Trace] TraceTaskMgr",
                                        "public short registerTraceTask(TraceTaskStruct trcTaskStruct)",
                                        "The trace task is created in another window. Failed to create the task.");

                        return ACTIVE_TASK_RETURN;
                    }
                }
            }
        }
        
        for (short i = 0; i < trcTasks.length; i++)
        {
            // The summary lines are built only when debugging is enabled at level 1 or lower, so
            // normal runs skip the string work.
            if ((null != trcTasks[i]) && DebugTracer.isEnableDebug()
                    && (1 >= DebugTracer.getTraceLogLevel()))
            {
                strBuf.setLength(0);

                strBuf.append(trcTasks[i].getTraceTaskStruct().strNodeName);
                strBuf.append(" : ");
                strBuf.append(trcTasks[i].getTraceTaskStruct().iTaskNo);
                strBuf.append(" : ");
                strBuf.append(trcTasks[i].getTraceTaskStruct().sHandle);

                trcTaskList.add(strBuf.toString());
            }

            if ((null != trcTasks[i]) && (trcTasks[i].isValidate()))
            {
                if (trcTasks[i].getTraceTaskStruct().equals(trcTaskStruct))
                {
                    OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), resource.strTrcExisted);

                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TraceTaskMgr",
                            "public short registerTraceTask(TraceTaskStruct trcTaskStruct)",
                            "The task already exists and will be activated.");

                    // The existing window is brought forward, and no handle is reserved for the
                    // duplicate request.
                    trcTasks[i].activeTaskWindow();

                    return ACTIVE_TASK_RETURN;
                }
            }
        }

        // Looks for an invalidated task with the same handle and an equal struct. It is reused
        // only while the recreate switch is on, and the switch is turned off as soon as one task
        // is taken.
        for (short i = 0; i < trcTasks.length; i++)
        {
            if ((null != trcTasks[i]) && (false == trcTasks[i].isValidate()))
            {
                // Unlike the integration variant, this path also requires the stored handle to
                // match the struct's handle.
                if (trcTasks[i].getTaskHandle() == trcTaskStruct.sHandle)
                {
                    if (trcTasks[i].getTraceTaskStruct().equals(trcTaskStruct))
                    {
                        if (this.getIsTrcTaskRectreate())
                        {
                            trcTaskInvalidForRecreate = trcTasks[i];
                            trcTaskInvalidForRecreate.recreateMessageBuffer();
                            sRecreateTaskNo = i;
                            this.setIsTrcTaskRectreate(false);
                            break;
                        }
                    }
                }
            }
        }

        short sTaskHandle = 0;

        // A recreated task keeps its old slot index, so dealTaskHandle is not called and no new
        // handle is reserved.
        if (null != trcTaskInvalidForRecreate)
        {
            sTaskHandle = sRecreateTaskNo;
        }
        else
        {
            sTaskHandle = dealTaskHandle();
        }

        // Any handle other than -1 proceeds to building the create command; -1 falls through to
        // the task-limit message.
        if (-1 != sTaskHandle)
        {
            /**
             * <设置此创建跟踪任务的任务句柄>
             */
            trcTaskStruct.sHandle = sTaskHandle;

            int iMsgLength;

            // The length is computed after sHandle is set, and the buffer is sized to exactly that
            // length for wrapperCreateTraceBinCmd.
            iMsgLength = getTraceCommand().getTraceInterface().getCreateTraceBinLength(trcTaskStruct);

            byte[] btCreateWrapFrame = new byte[iMsgLength];

            short sTaskType = trcTaskStruct.sTaskType;

            // The caller's time strings are kept so they can be written back into the struct after
            // wrapping, on both the success and the failure path.
            String startDateTime = trcTaskStruct.startDateTime;
            String endDateTime = trcTaskStruct.endDateTime;
            
            
            // A ParseException is only logged and wrapping goes on with whatever the fields hold.
            // If the start converts but the end fails, the start is in send-time form while the
            // end is unchanged.
            try
            {
                LmtNEInfo lmtNEInfo = this.getLmtNEInfo();

                //将起止时间转换为发送时间
                trcTaskStruct.startDateTime = TimeLocalization.getInstance().convertSendTime(lmtNEInfo,startDateTime );
                trcTaskStruct.endDateTime = TimeLocalization.getInstance().convertSendTime(lmtNEInfo,endDateTime );

                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr",
                        "registerTraceTask(TraceTaskStruct trcTaskStruct)",
                        " startDateTime : " + startDateTime + "  trcTaskStruct.startDateTime : " + trcTaskStruct.startDateTime + " endDateTime : "
                                + endDateTime + "trcTaskStruct.endDateTime : " + trcTaskStruct.endDateTime);
            }
            catch (ParseException e)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr",
                        "public short registerTraceTask(TraceTaskStruct trcTaskStruct)",
                        "The time: " + trcTaskStruct.startDateTime + trcTaskStruct.endDateTime + " has error: " + e);
            }

            // On a wrap failure during a recreate-all run, the text is stored on the command
            // object and the recreate-all flag is cleared instead of showing a dialog. In every
            // case the times are restored and the handle is released.
            if (!trcCmd.getTraceInterface().wrapperCreateTraceBinCmd(sTaskType, trcTaskStruct, btCreateWrapFrame))
            {
                if (isRecreateAllTask())
                {
                    getTraceCommand().setStrErrorMsg(resource.strTrcWrapFail);
                    setRecreateAllTask(false);
                }
                else
                {
                OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), resource.strTrcWrapFail);
                }

                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr",
                        "public short registerTraceTask(TraceTaskStruct trcTaskStruct)", "The "
                                + trcModule.trcNodeName + " register fail: "
                                + "Wrapping message failed. The trace task window is closing.");

                trcTaskStruct.startDateTime = startDateTime;
                trcTaskStruct.endDateTime = endDateTime;
                taskLst.remove(new Integer(sTaskHandle));

                return REG_FAIL_RETURN;
            }

            //封装命令后恢复原始时间
            trcTaskStruct.startDateTime = startDateTime;
            trcTaskStruct.endDateTime = endDateTime;
            
            // The response constructor can throw IOException; in that case rspCreate is set to
            // null.
            CreateTraceResp rspCreate;
            try
            {
                rspCreate = new CreateTraceResp();
            }
            catch (IOException e)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] fail to construct a CreateTraceResp instance.");                
                rspCreate = null;
            }

            TraceTask task = null;

            // A recreated task is the same object that was invalidated; its message buffer was
            // already rebuilt by recreateMessageBuffer during the scan.
            if (null != trcTaskInvalidForRecreate)
            {
                task = trcTaskInvalidForRecreate;
            }
            else
            {
                task = new TraceTask(this, trcTaskStruct);
            }
            // The custom file name is passed on only when it is non-null and has text after
            // trimming.
            if (strAdaptorCustomFileName != null && strAdaptorCustomFileName.trim().length()>0)
            {
                task.setStrAdaptorCustomFileName(strAdaptorCustomFileName);
            }
            // The handle is set before the task registers with the framework. The header that
            // comes back is used both for sending and, on failure, for finding an error text by NE
            // type and command ID.
            task.setTaskHandle(sTaskHandle);

            LmtMsgHeader msgHeader = task.registryToFramework();

            // Sends the wrapped command synchronously; iRet is the send result and rspCreate is
            // filled from the reply.
            int iRet = trcCmd.sendSynchronizedCmd(btCreateWrapFrame, 49409,
                    rspCreate, msgHeader, true);

            // Success needs both a zero send result and a zero return code in the reply.
            if ((0 == iRet) && (0 == rspCreate.returnCode))
            {
                // The task is reset and its window shown before the slot is filled, so the slot
                // becomes non-null only once the window is up.
                task.resetTask();

                task.showTaskWindow();
                

                // Storing the task in its slot makes it visible to the shake-hand and flow-control
                // tasks and to every bulk operation.
                trcTasks[sTaskHandle] = task;

                task.setTaskNo(rspCreate.taskNo);

                // The task number from the reply is copied into both the task and the caller's
                // struct, and later lookups by task number use it.
                trcTaskStruct.iTaskNo = rspCreate.taskNo;

                /**
                 * 创建跟踪任务成功后向界面弹出提示框
                 */
                if (null != rspCreate.strSucInfo)
                {
                    // Non-empty success text from the device is shown later on the event thread
                    // through invokeLater, so this method returns without waiting for the dialog.
                    // The integration variant shows the same text directly.
                    if (!"".equals(rspCreate.strSucInfo))
                    {
                        final String errInfo = rspCreate.strSucInfo;

                        SwingUtilities.invokeLater(new Runnable() {
                            public void run()
                            {

                                OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), errInfo);
                            }
                        });
                    }
                }
                if (DebugTracer.isEnableDebug() && (1 >= DebugTracer.getTraceLogLevel()))
                {
                    strBuf.setLength(0);

                    strBuf.append(trcTaskStruct.strNodeName);
                    strBuf.append(" : ");
                    strBuf.append(trcTaskStruct.iTaskNo);
                    strBuf.append(" : ");
                    strBuf.append(trcTaskStruct.sHandle);

                    trcTaskList.add(strBuf.toString());

                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr",
                            "public short registerTraceTask ( TraceTaskStruct trcTaskStruct ) ",
                            "Register TraceTask successful! The trcTaskStruct is :" + trcTaskStruct.toString());

                    DebugTracer
                            .trace(
                                    1,
                                    "[Trace] TraceTaskMgr",
                                    "public short registerTraceTask(TraceTaskStruct trcTaskStruct)",
                                    "The has been registered trcTask's strNodeName and iTaskNo and sHandle are: "
                                            + trcTaskList.toString());

                    trcTaskList.clear();
                }

                return REG_SUCCESS_RETURN;
            }

            // Failure cleanup: the framework registration is undone, the task's resources are
            // cleared and the handle is released. The new task is never put into a slot.
            task.unRegistryToFramework();

            task.clearResource();

            taskLst.remove(new Integer(sTaskHandle));

            String strErrInfo = STR_EMPTY;

            // A nonzero device return code uses the device's own error text; otherwise the send
            // itself failed, and the product plugin turns (CommandID, iRet) into a message.
            if (0 != rspCreate.returnCode)
            {
                strErrInfo = rspCreate.strErrInfo;
            }
            else
            {
                ImapProductPlugin product = ImapPluginMgr.getInstance().
                        getProductByID(msgHeader.NEType);

                strErrInfo = product.getErrMsg(msgHeader.CommandID, iRet);
            }

            // Blank text becomes resource.strNone; a null text is left as null.
            if (null != strErrInfo)
            {
                if (1 > strErrInfo.trim().length())
                {
                    strErrInfo = resource.strNone;
                }
            }

            // No error dialog appears while the logout flag is set, and the flag is cleared
            // afterwards in every case. During a recreate-all run the error goes to the command
            // object instead of a dialog.
            if (trcModule.getIsLoginOutFlag() == false)
            {
                String[] strButtonTexts = {resource.strOkButton, resource.strDetailsLeft, resource.strDetailsRight};

                if (isRecreateAllTask())
                {
                    getTraceCommand().setStrErrorMsg(resource.strTrcCreateFail);
                    setRecreateAllTask(false);
                }
                else
                {
                    DetailMessageDlg detailMessageDlg = new DetailMessageDlg(FrameworkUtilities.getMainFrame(),
                            resource.strErr, resource.strTrcCreateFail, strErrInfo, strButtonTexts);
                    detailMessageDlg.showMessageDlg();
                }
            }
            trcModule.setIsLoginOutFlag(false);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr",
                    "public short registerTraceTask ( TraceTaskStruct trcTaskStruct )", "The "
                            + trcModule.trcNodeName + "register failed! The error is : " + strErrInfo);
            return REG_FAIL_RETURN;
        }
        else
        {

            // The limit is placed into the resource pattern, e.g. a pattern containing {0} with
            // iMaxTaskNum 8 shows "8".
            Object[] args = {String.valueOf(iMaxTaskNum)};
            MessageFormat format = new MessageFormat(resource.strTrcTaskExceed);
            if (isRecreateAllTask())
            {
                getTraceCommand().setStrErrorMsg(format.format(args));
                setRecreateAllTask(false);
            }
            else
            {
                OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), format.format(args));
            }

            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TraceTaskMgr",
                    "public short registerTraceTask ( TraceTaskStruct trcTaskStruct )",
                    "The trace task number already reach the maxnumber: " + iMaxTaskNum);

            return REG_FAIL_RETURN;
        }
    }

    /**
     * Register TraceTask
     * 
     * @param trcTaskStruct
     *            TraceTaskStruct
     * @return short 0 : success; -1 : fail; 1 : already exist
     */
    private short registerTraceTask(TraceTaskStruct trcTaskStruct, boolean isIntegration)
    {
        // A null struct is only logged; execution continues past this check.
        if (null == trcTaskStruct)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr",
                    " private short registerTraceTask(TraceTaskStruct trcTaskStruct, boolean isIntegration)",
                    "the param trcTaskStruct is null");
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr",
                "public short registerTraceTask(TraceTaskStruct trcTaskStruct, boolean isIntergration)",
                "$Entering..." + trcModule.trcNodeName);

        // Called with false, this variant refuses at once with REG_FAIL_RETURN.
        if (!isIntegration)
        {
            return REG_FAIL_RETURN;
        }

        // 集成模式下以网元IP作为面板Key
        String strKey = neInfo.strNeIP;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr",
                "public short registerTraceTask(TraceTaskStruct trcTaskStruct, boolean isIntergration)",
                "this.trcModule.getNEInfo().strNeIP = " + strKey);
        // The steps follow the public variant: adaptor duplicate check, own duplicate check,
        // recreate scan, then handle allocation. The integration panel replaces the task window.
        short sRecreateTaskNo = -1;

        List trcTaskList = new ArrayList(trcTasks.length);

        StringBuffer strBuf = new StringBuffer();

        TraceTask trcTaskInvalidForRecreate = null;

        // An equal valid adaptor task blocks creation with ACTIVE_TASK_RETURN; no handle is
        // reserved.
        if ((null != adaptorTaskMgr) && (null != adaptorTaskMgr.getAdaptorTraceTasks()))
        {
            TraceTask[] adaptorTrcTasks = adaptorTaskMgr.getAdaptorTraceTasks();
            for (short i = 0; i < adaptorTrcTasks.length; i++)
            {
                if ((null != adaptorTrcTasks[i]) && (adaptorTrcTasks[i].isValidate()))
                {
                    if (adaptorTrcTasks[i].getTraceTaskStruct().equals(trcTaskStruct))
                    {
                        OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                                resource.strTraceExistInOtherWindow);

                        DebugTracer
                                .trace(
                                        1,
                                        "[Trace] TraceTaskMgr",
                                        "public short registerTraceTask(TraceTaskStruct trcTaskStruct)",
                                        "The trace task is created in another window. Failed to create the task.");

                        return ACTIVE_TASK_RETURN;
                    }
                }
            }
        }

        for (short i = 0; i < trcTasks.length; i++)
        {
            if ((null != trcTasks[i]) && DebugTracer.isEnableDebug()
                    && (1 >= DebugTracer.getTraceLogLevel()))
            {
                strBuf.setLength(0);

                strBuf.append(trcTasks[i].getTraceTaskStruct().strNodeName);

                strBuf.append(" : ");

                strBuf.append(trcTasks[i].getTraceTaskStruct().iTaskNo);

                strBuf.append(" : ");

                strBuf.append(trcTasks[i].getTraceTaskStruct().sHandle);

                trcTaskList.add(strBuf.toString());
            }

            if ((null != trcTasks[i]) && (trcTasks[i].isValidate()))
            {
                if (trcTasks[i].getTraceTaskStruct().equals(trcTaskStruct))
                {
                    OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), resource.strTrcExisted);

                    // The panel key is the NE IP, '_', then the task handle, so handle 3 gives the
                    // IP followed by "_3". The existing integration panel is then activated.
                    TrcModule.currentPanelKey = new StringBuffer().append(strKey).append('_').append(
                            trcTasks[i].getTaskHandle()).toString();

                    LmtIntegrationUtil.getEmsIntegration().activateModulePanel(neInfo,
                            (LmtModulePanel) trcTasks[i].getIntegrationPanel());

                    DebugTracer
                            .trace(
                                    0,
                                    "[Trace] TraceTaskMgr",
                                    "public short registerTraceTask(TraceTaskStruct trcTaskStruct, boolean isIntergration)",
                                    trcModule.trcNodeName + " registerTraceTask failed : "
                                            + resource.strTrcExisted);

                    return ACTIVE_TASK_RETURN;
                }

            }
        }

        // This recreate scan matches on struct equality only, without comparing handles.
        for (short i = 0; i < trcTasks.length; i++)
        {
            if ((null != trcTasks[i]) && (false == trcTasks[i].isValidate()))
            {
                if (trcTasks[i].getTraceTaskStruct().equals(trcTaskStruct))
                {
                    if (this.getIsTrcTaskRectreate())
                    {
                        trcTaskInvalidForRecreate = trcTasks[i];
                        trcTaskInvalidForRecreate.recreateMessageBuffer();
                        sRecreateTaskNo = i;
                        this.setIsTrcTaskRectreate(false);

                        break;
                    }
                }
            }
        }

        short sTaskHandle = 0;

        if (null != trcTaskInvalidForRecreate)
        {
            sTaskHandle = sRecreateTaskNo;
        }
        else
        {
            sTaskHandle = dealTaskHandle();
        }

        if (-1 != sTaskHandle)
        {
            trcTaskStruct.sHandle = sTaskHandle;

            int iMsgLength = 0;

            byte[] btCreateWrapFrame = null;

            short sTaskType = -1;

            // Here a failure while computing the message length is caught: a dialog is shown, the
            // handle is released and REG_FAIL_RETURN is returned.
            try
            {
                iMsgLength = getTraceCommand().getTraceInterface().getCreateTraceBinLength(trcTaskStruct);

                btCreateWrapFrame = new byte[iMsgLength];

                sTaskType = trcTaskStruct.sTaskType;
            }
            catch (Exception e)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr",
                        "public short registerTraceTask(TraceTaskStruct trcTaskStruct, boolean isIntergration)",
                        "The " + trcModule.trcNodeName + " register faile: " + "getCreateTraceBinLength fail");
                OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), resource.strTrcWrapFail);
                taskLst.remove(new Integer(sTaskHandle));
                return REG_FAIL_RETURN;
            }
            
            String startDateTime = trcTaskStruct.startDateTime;
            String endDateTime = trcTaskStruct.endDateTime;
            try
            {
                LmtNEInfo lmtNEInfo = this.getLmtNEInfo();

                // 将起止时间转换为发送时间
                trcTaskStruct.startDateTime = TimeLocalization.getInstance().convertSendTime(lmtNEInfo,
                        startDateTime);
                trcTaskStruct.endDateTime = TimeLocalization.getInstance().convertSendTime(lmtNEInfo, endDateTime);

                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr",
                        "private short registerTraceTask(TraceTaskStruct trcTaskStruct, boolean isIntegration)",
                        " startDateTime : " + startDateTime + "  trcTaskStruct.startDateTime : "
                                + trcTaskStruct.startDateTime + " endDateTime : " + endDateTime
                                + "trcTaskStruct.endDateTime : " + trcTaskStruct.endDateTime);
            }
            catch (ParseException e)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr",
                        "private short registerTraceTask(TraceTaskStruct trcTaskStruct, boolean isIntegration)",
                        "The time: " + trcTaskStruct.startDateTime + trcTaskStruct.endDateTime + " has error: " + e);
            }

            // A wrap failure always shows a dialog here; there is no recreate-all check. The times
            // are restored and the handle released before returning.
            if (!trcCmd.getTraceInterface().wrapperCreateTraceBinCmd(sTaskType, trcTaskStruct, btCreateWrapFrame))
            {
                OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), resource.strTrcWrapFail);

                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr",
                        "public short registerTraceTask(TraceTaskStruct trcTaskStruct, boolean isIntergration)",
                        "The " + trcModule.trcNodeName + " register faile: " + resource.strTrcWrapFail);

                trcTaskStruct.startDateTime = startDateTime;
                trcTaskStruct.endDateTime = endDateTime;
                taskLst.remove(new Integer(sTaskHandle));

                return REG_FAIL_RETURN;
            }

            // 封装命令后恢复原始时间
            trcTaskStruct.startDateTime = startDateTime;
            trcTaskStruct.endDateTime = endDateTime;

            CreateTraceResp rspCreate;
            try
            {
                rspCreate = new CreateTraceResp();
            }
            catch (IOException e)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] fail to construct a CreateTraceResp instance.");
                rspCreate = null;
            }

            // The start and end timestamps around the synchronous send are recorded for the
            // operation log.
            long startTime = System.currentTimeMillis();

            TraceTask task = null;

            if (null != trcTaskInvalidForRecreate)
            {
                task = trcTaskInvalidForRecreate;
            }
            else
            {
                task = new TraceTask(this, trcTaskStruct);
            }

            task.setTaskHandle(sTaskHandle);

            LmtMsgHeader msgHeader = task.registryToFramework();

            int iRet = trcCmd.sendSynchronizedCmd(btCreateWrapFrame, 49409,
                    rspCreate, msgHeader, true);

            long endTime = System.currentTimeMillis();

            // On success the slot is filled before the panel is added. This path does not call
            // resetTask or showTaskWindow; the task is shown through addIntegrationPanel with the
            // IP key instead.
            if ((0 == iRet) && (0 == rspCreate.returnCode))
            {
                trcTasks[sTaskHandle] = task;

                task.setTaskNo(rspCreate.taskNo);

                trcTaskStruct.iTaskNo = rspCreate.taskNo;

                task.addIntegrationPanel(strKey);

                if (null != rspCreate.strSucInfo)
                {
                    if (!"".equals(rspCreate.strSucInfo))
                    {
                        // Non-empty success text is shown directly on the calling thread.
                        OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), rspCreate.strSucInfo);
                    }
                }

                if (DebugTracer.isEnableDebug() && (1 >= DebugTracer.getTraceLogLevel()))
                {
                    strBuf.setLength(0);

                    strBuf.append(trcTaskStruct.strNodeName);
                    strBuf.append(" : ");
                    strBuf.append(trcTaskStruct.iTaskNo);
                    strBuf.append(" : ");
                    strBuf.append(trcTaskStruct.sHandle);

                    trcTaskList.add(strBuf.toString());

                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr",
                            "public short registerTraceTask(TraceTaskStruct trcTaskStruct, boolean isIntergration)",
                            "Register TraceTask successful! The trcTaskStruct is :" + trcTaskStruct.toString());
                    DebugTracer
                            .trace(
                                    1,
                                    "[Trace] TraceTaskMgr",
                                    "public short registerTraceTask(TraceTaskStruct trcTaskStruct, boolean isIntergration)",
                                    "The has been registered trcTask's strNodeName and iTaskNo and sHandle are: "
                                            + trcTaskList.toString());

                    trcTaskList.clear();
                }
                // log
                IntegrateManagerFactory.getManager().writeOperationLog(neInfo,
                "ILMT_TraceModule", rspCreate.returnCode,
                        resource.strRegisterTask + trcModule.trcNodeName, startTime, endTime);
                // A static success flag on TrcModule is set for code outside this class to read.
                TrcModule.blSucess = true;
                return REG_SUCCESS_RETURN;
            }

            task.unRegistryToFramework();

            task.clearResource();

            taskLst.remove(new Integer(sTaskHandle));

            // The cleanup then empties the container's current panel key, so no stale key stays
            // recorded after a failed attempt.
            String strErrInfo = STR_EMPTY;

            /**
             * 清空容器主界面的当前Key
             */
            TrcModule.currentPanelKey = STR_EMPTY;

            if (0 != rspCreate.returnCode)
            {
                strErrInfo = rspCreate.strErrInfo;
            }
            else
            {
                ImapProductPlugin product = ImapPluginMgr.getInstance().getProductByID(
                        msgHeader.NEType);

                strErrInfo = product.getErrMsg(msgHeader.CommandID, iRet);
            }

            if (null != strErrInfo)
            {
                if (1 > strErrInfo.trim().length())
                {
                    strErrInfo = resource.strNone;
                }
            }

            if (trcModule.getIsLoginOutFlag() == false)
            {
                String[] strButtonTexts = {resource.strOkButton, resource.strDetailsLeft, resource.strDetailsRight};

                DetailMessageDlg detailMessageDlg = new DetailMessageDlg(FrameworkUtilities.getMainFrame(),
                        resource.strErr, resource.strTrcCreateFail, strErrInfo, strButtonTexts);
                detailMessageDlg.showMessageDlg();
            }

            trcModule.setIsLoginOutFlag(false);

            // The operation log that follows records iRet when the send itself failed, and the
            // device return code otherwise.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr",
                    "public short registerTraceTask(TraceTaskStruct trcTaskStruct, boolean isIntergration)",
                    "The " + trcModule.trcNodeName + " register fail: " + strErrInfo);
            // log
            IntegrateManagerFactory.getManager().writeOperationLog(
                    neInfo,
                    "ILMT_TraceModule",
                    (0 == iRet ? rspCreate.returnCode : iRet),
                    resource.strRegisterTask + trcModule.trcNodeName, startTime, endTime);
            return REG_FAIL_RETURN;
        }
        else
        {

            // The handle was -1, meaning every slot is taken or reserved, so the limit message is
            // shown with the formatted maximum.
            Object[] args = {String.valueOf(iMaxTaskNum)};
            MessageFormat format = new MessageFormat(resource.strTrcTaskExceed);
            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), format.format(args));
            
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TraceTaskMgr",
                    "public short registerTraceTask(TraceTaskStruct trcTaskStruct, boolean isIntergration)",
                    trcModule.trcNodeName + "The trace task number already reach the maxnumber: " + iMaxTaskNum);

            return REG_FAIL_RETURN;
        }
    }

    /**
     * Unregister one Trace Task
     * 
     * @param sTaskHandle
     *            short ： TraceTask TaskNo
     * @return boolean true Unregister successful
     */
    public boolean unRegisterTraceTask(short sTaskHandle)
    {
        // Handles outside 0..iMaxTaskNum-1 and empty slots are refused with false; the
        // short-circuit order keeps the array access in range.
        if (0 > sTaskHandle || sTaskHandle >= iMaxTaskNum || null == trcTasks[sTaskHandle])
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr", "unRegisterTraceTask()",
                    "The task handle is invalid! sTaskHandle = " + sTaskHandle);

            return false;
        }
        else
        {
            // The delete command is sent while the task is still in its slot; the slot is emptied
            // only after the framework registration is undone.
            taskLst.remove(new Integer(sTaskHandle));

            trcCmd.deleteTraceTask(trcTasks[sTaskHandle]);
            trcTasks[sTaskHandle].unRegistryToFramework();
            trcTasks[sTaskHandle] = null;
            
            return true;
        }
    }
    
    /**
     * unRegisterTraceHandle 删除任务句柄
     * @param handle 任务句柄
     */
    public void unRegisterTraceHandle(short handle){
       // Releases a handle reserved with registerTraceHandle. Removing a handle that is not in the
       // list leaves the list unchanged.
       taskLst.remove(new Integer(handle));
    }

    /**
     * When all Trace TaskWind was closed ,notify these WindowClose function are base on windowClose method
     * 
     * @param blSaveTMFFile
     *            boolean
     */
    public void unRegisterAllTask(boolean blSaveTMFFile)
    {
        // A null path means each task picks its own save location.
        unRegisterAllTask(blSaveTMFFile, null);
    }

    /**
     * 关闭所有任务并保存到指定路径
     * 
     * @param blSaveTMFFile
     *            boolean
     * @param filePath
     *            String
     */
    public void unRegisterAllTask(boolean blSaveTMFFile, String filePath)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] traceTaskMgr",
                "public void unRegisterAllTask(int traceType)", "the param traceType = ");
        
        //设置关闭全部跟踪任务标识
        setBlCloseAllTrcTask(true);

        // The flag stays true while every window is closed, so task closing code can check
        // isBlCloseAllTrcTask. Only own slots are visited, not adaptor tasks.
        for (int i = 0; i < this.iMaxTaskNum; i++)
        {
            if (null != trcTasks[i])
            {
                trcTasks[i].closeTaskWindow(blSaveTMFFile, filePath);
            }
        }
        //清除关闭全部跟踪任务标识
        setBlCloseAllTrcTask(false);
    }

    /**
     * Close All Tasks about One Spec type .
     * 
     * @param traceType
     *            type of trace
     */
    public void unRegisterAllSameTask(int traceType)
    {
    	// A negative type is only logged; the loop still runs with it.
    	if (0 > traceType)
    	{
    		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] traceTaskMgr",
    				"public void unRegisterAllSameTask(int traceType)", "the param traceType = "
    						+ traceType);
    	}

        /**
         * 批量同步关闭此类型的所有任务时需要设置此变量 代表现在需要关闭所有此类型的任务
         */
        this.setBlCloseAllSameTask(traceType, true);

        // Only tasks whose trace type equals traceType are closed, and that type's flag stays true
        // for the whole loop.
        for (int i = 0; i < iMaxTaskNum; i++)
        {
            if ((null != trcTasks[i]) && (trcTasks[i].getTraceType() == traceType))
            {
                trcTasks[i].closeTaskWindow();
            }
        }
        // The map entry is set back to "false" rather than removed, so the key stays in the map
        // afterwards.
        this.setBlCloseAllSameTask(traceType, false);
    }

    /**
     * 通知状态改变了,将TraceState通知到所有的TraceTask
     * 
     * @param iTraceState
     *            int
     * @param paraObj
     *            Object
     */
    public void notifyTrcStateChanged(int iTraceState, Object paraObj)
    {
    	if (0 > iTraceState)
    	{
    		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] traceTaskMgr",
    				"public void notifyTrcStateChanged(int iTraceState, Object paraObj)",
    				"the param iTraceState = " + iTraceState);
    	}

    	if (null == paraObj)
    	{
    		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] traceTaskMgr",
    				" public void notifyTrcStateChanged(int iTraceState, Object paraObj)",
    				"the param paraObj is null");
    	}

        // The state goes only to this manager's own tasks; adaptor tasks are not notified here.
        for (int i = 0; i < iMaxTaskNum; i++)
        {
            if (null != trcTasks[i])
            {
                trcTasks[i].processTraceState(iTraceState, paraObj);
            }
        }
    }

    /**
     * 销毁TraceTaskMgr资源
     */
    public void destroyTraceTaskMgr()
    {
        // isDestroyed is public and set before the windows close, so closing code can see it. The
        // windows are closed before the timers are stopped.
        isDestroyed = true;
        for (int i = 0; i < this.trcTasks.length; i++)
        {
            if (null != trcTasks[i])
            {
                trcTasks[i].closeTaskWindow();
            }
        }

        stopTraceTaskMgr();
    }

    /**
     * Get JPanel From TraceTask
     * 
     * @param sTaskHandle
     *            short
     * @return JPanel
     */
    public JPanel getModulePanel(short sTaskHandle)
    {
    	if (0 > sTaskHandle)
    	{
    		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] traceTaskMgr",
    				" public JPanel getModulePanel(short sTaskHandle)",
    				"the param sTaskHandle = " + sTaskHandle);
    	}

        // Matches on each task's stored handle rather than on the array index, and returns the
        // first match; null when none matches.
        for (int i = 0; i < trcTasks.length; i++)
        {
            if (null != trcTasks[i] && trcTasks[i].getTaskHandle() == sTaskHandle)
            {
                return trcTasks[i].creatAdaptorTaskPanel();
            }
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr",
                "public javax.swing.JPanel getModulePanel(short sTaskHandle)", "Getting a empty module panel!");

        return null;
    }

    /**
     * @return the trcCmd <br>
     */
    public TraceCommand getTraceCommand()
    {
        return trcCmd;
    }

    /**
     * @return the framework <br>
     */
    public ImapCommMgr getLmtFramework()
    {
        return framework;
    }

    /**
     * @return the neInfo <br>
     */
    public LmtNEInfo getLmtNEInfo()
    {
        return neInfo;
    }

    /**
     * Version path of the current element, as given by VersionPathManager.
     */
    public String getAdaptorPath()
    {
        return VersionPathManager.getInstance().getLmtVersionPath(neInfo);
    }

    /**
     * 获得TrcModule引用
     * 
     * @return TrcModule
     */
    public TrcModule getTrcModule()
    {
        return this.trcModule;
    }

    /**
     * Format String
     * 
     * @param str
     *            String
     * @param sParam
     *            String
     * @return String
     */
    public static String format(String str, String sParam)
    {
        // Replaces only the first "%s". A null input returns null, and input without "%s" is
        // returned unchanged; e.g. ("a%sb%s", "X") gives "aXb%s". A null parameter is joined in as
        // the text "null".
        if (null != str)
        {
            int i = str.indexOf("%s");

            if (0 <= i)
            {
                str = str.substring(0, i) + sParam + str.substring(i + 2, str.length());
            }
        }

        return str;
    }

    /**
     * 依次用两个参数替换字符串中的%s
     * 
     * @param str
     *            String
     * @param sParam1
     *            String
     * @param sParam2
     *            String
     * @return String
     */
    public static String format(String str, String sParam1, String sParam2)
    {
        // Two passes with the single-parameter form: ("%s-%s", "A", "B") gives "A-B". If sParam1
        // itself contains "%s", the second pass replaces that occurrence instead.
        String str1;
        str1 = format(str, sParam1);
        str1 = format(str1, sParam2);
        return str1;
    }

    /**
     * 依次用四个参数替换字符串中的%s
     * 
     * @param str
     *            String
     * @param sParam1
     *            String
     * @param sParam2
     *            String
     * @param sParam3
     *            String
     * @param sParam4
     *            String
     * @return String
     */
    public static String format(String str, String sParam1, String sParam2, String sParam3, String sParam4)
    {
        // Runs the two-parameter form twice, so four "%s" markers are filled from left to right.
        String str2;
        str2 = format(str, sParam1, sParam2);
        str2 = format(str2, sParam3, sParam4);
        return str2;
    }

    /**
     * 得到默认的tmf文件路径
     * 
     * @param decorator
     *            FileChooserDecorator
     * @param strPath
     *            String
     * @return String
     */
    public String getDefaultTMFPath(FileChooserDecorator decorator, String strPath)
    {
        // Uses the folder remembered under strPath, falls back to the relative TMF path, creates
        // the folder if it is missing, and returns the absolute path with a trailing separator.
        String lastPath = null;

        if (null == decorator)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] traceTaskMgr",
                    "public String getDefaultTMFPath(FileChooserDecorator decorator,String strPath)",
                    "the param decorator is null");
        }
        else
        {
            lastPath = decorator.getHistorySupport().getPath(strPath);
        }

        if (lastPath == null)
        {
            lastPath = getRelativeTMFPath();
        }

        File file = new File(lastPath);

        if (!file.exists())
        {
            file.mkdirs();
        }

        // The trailing separator lets callers append a file name directly.
        lastPath = new StringBuffer().append(file.getAbsolutePath()).append(File.separatorChar).toString();

        return lastPath;
    }

    /**
     * 获得tmf文件的相对路径
     * 
     * @return String
     */
    public String getRelativeTMFPath()
    {
        // Appends "trace" and a separator to the element's output path, e.g. an output path ending
        // in "out/" gives "out/trace/".
        String defaultTMFPath = VersionPathManager.getInstance().getOutputPath(neInfo);
        StringBuffer sb = new StringBuffer(defaultTMFPath);
        sb.append("trace").append(File.separatorChar);
        return sb.toString();
    }

    /**
     * Subcribe broadcast
     * 
     * @param iEventId
     *            int
     * @param eventProcesser
     *            EventProcesser
     */
    public void registerBroadcast(int iEventId, EventProcesser eventProcesser)
    {
        if (null == eventProcesser)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] traceTaskMgr",
                    " public void registerBroadcast(int iEventId, EventProcesser eventProcesser)",
                    "the param eventProcesser is null");
        }

        try
        {
            // Events are registered only when the login manager reports status 3 or 5; any other
            // status is only logged. A failure to find the event module is logged and swallowed.
            EventAccepter ea = (EventAccepter) trcModule.getLocalReference("ILMT_EventSubscibeModule");
            if ((ImapLoginMgr.getInstance().getStatus() == 3)
                    || (ImapLoginMgr.getInstance().getStatus() == 5))
            {

                ea.registerEvent(neInfo, iEventId, eventProcesser);
            }
            else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] traceTaskMgr",
                        " public void registerBroadcast(int iEventId, EventProcesser eventProcesser)",
                        "Don't register event.");
            }
        }
        catch (ModuleManagementException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace] Subscibing register event error.");
        }
    }

    /**
     * unregister one broadcast
     * 
     * @param iEventId
     *            int
     * @param eventProcesser
     *            EventProcesser
     */
    public void unRegistBroadcast(int iEventId, EventProcesser eventProcesser)
    {
        if (null == eventProcesser)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] traceTaskMgr",
                    "public void unRegistBroadcast(int iEventId, EventProcesser eventProcesser)",
                    "the param eventProcesser is null");
        }

        try
        {

            // Unlike registerBroadcast, no login status is checked before unregistering.
            EventAccepter ea = (EventAccepter) trcModule.getLocalReference("ILMT_EventSubscibeModule");

            ea.unRegisterEvent(neInfo, iEventId, eventProcesser);
        }
        catch (ModuleManagementException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace] Abolishing event subscibe faied.");
        }
    }

    public void invalidateAllTask()
    {
        // Own tasks only get notifyInvalid here; they are marked invalid one at a time through
        // invalidateTask. Adaptor tasks get both notifyInvalid and markInvalidTask.
        for (int i = 0; i < iMaxTaskNum; i++)
        {
            if (null != trcTasks[i])
            {
                trcTasks[i].notifyInvalid();
            }
        }

        if ((null != adaptorTaskMgr) && (null != adaptorTaskMgr.getAdaptorTraceTasks()))
        {
            TraceTask[]  adaptorTrcTasks = adaptorTaskMgr.getAdaptorTraceTasks();
            for (int i = 0; i < adaptorTrcTasks.length; i++)
            {
                if (null != adaptorTrcTasks[i])
                {
                    adaptorTrcTasks[i].notifyInvalid();
                    adaptorTrcTasks[i].markInvalidTask();
                }
            }
        }

        if (DebugTracer.isEnableDebug() && (1 >= DebugTracer.getTraceLogLevel()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr", "public void invalidateAllTask()",
                    "mark the all task invalidate.");
        }
    }

    public void enableRecreateAllTask()
    {
        // Gives every own task and every adaptor task notifyReceateEnabled, after which they can
        // be recreated through registration.
        for (int i = 0; i < iMaxTaskNum; i++)
        {
            if (null != trcTasks[i])
            {
                trcTasks[i].notifyReceateEnabled();
            }
        }

        if ((null != adaptorTaskMgr) && (null != adaptorTaskMgr.getAdaptorTraceTasks()))
        {
            TraceTask[]  adaptorTrcTasks = adaptorTaskMgr.getAdaptorTraceTasks();
            for (int i = 0; i < adaptorTrcTasks.length; i++)
            {
                if (null != adaptorTrcTasks[i])
                {
                    adaptorTrcTasks[i].notifyReceateEnabled();
                }
            }
        }
    }

    /**
     * invalidate one Trace Task
     * 
     * @param sTaskHandle
     *            short
     */
    public void invalidateTask(short sTaskHandle)
    {
        // A negative handle is logged only when debugging at level 1 or lower; the lookup below
        // runs either way.
        if ((0 > sTaskHandle) && DebugTracer.isEnableDebug()
                && (1 >= DebugTracer.getTraceLogLevel()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] traceTaskMgr",
                    " public void invalidateTask(short sTaskHandle)",
                    "the param sTaskHandle = " + sTaskHandle);
        }

        // Marks the task in that slot invalid; an empty slot is skipped.
        if (null != trcTasks[sTaskHandle])
        {
            trcTasks[sTaskHandle].markInvalidTask();
        }

        if (DebugTracer.isEnableDebug() && (1 >= DebugTracer.getTraceLogLevel()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskMgr", "invalidateTask",
                    "invoke trcTasks[" + sTaskHandle + "].markInvalidTask()");
        }
    }

    /**
     * 设置trace任务的过载提示框标志
     * 
     * @param iTaskNo
     *            int
     * @param flg
     *            boolean
     */
    public void setTraceTaskShowOverloadDlgFlg(int iTaskNo, boolean flg)
    {

        // The task is found by its device task number, not by its handle.
        this.getTraceTaskByTaskNo(iTaskNo).setShowOverloadDlgFlg(flg);
    }

    /**
     * 依据任务号得到TraceTaskMgr管理的任务对象
     * 
     * @param iTaskNo
     *            int
     * @return TraceTask
     */
    public TraceTask getTraceTaskByTaskNo(int iTaskNo)
    {
        // Returns the first task whose task number matches, and null after logging when no slot
        // matches.
        for (int i = 0; i < trcTasks.length; i++)
        {
            if ((null != trcTasks[i]) && (trcTasks[i].getTaskNo() == iTaskNo))
            {
                return trcTasks[i];
            }
        }

        DebugTracerWrap.trace(DebugTracer.DEBUG_TRACE, null, "Error in getTraceTaskByTaskNo " + iTaskNo);
        return null;
    }

    /**
     * @return the autoSavePathKey <br>
     */
    public String getAutoSavePathKey()
    {
        return autoSavePathKey;
    }

    /**
     * @return the trcSavePathKey <br>
     */
    public String getTrcSavePathKey()
    {
        return trcSavePathKey;
    }
    
    /**
     * 获取协议解释文件目录key
     * @return <br>
     */
    public String getTrcExplainModuleName()
    {
        return trcExplainModuleName;
    }

    /**
     * @return if need recreate the trace task <br>
     */
    public boolean getIsTrcTaskRectreate()
    {
        return this.isTrcTaskRecreate;
    }

    /**
     * setting if need recreate the trace task
     * 
     * @param isTrcTaskRecreate
     *            whether the trace task needs to be recreated
     */
    public void setIsTrcTaskRectreate(boolean isTrcTaskRecreate)
    {
        this.isTrcTaskRecreate = isTrcTaskRecreate;
    }

    /**
     * 适配器任务管理器创建
     * @return AdaptorTraceTaskMgrInce 适配器任务管理器
     */
    public synchronized AdaptorTraceTaskMgrInce getAdaptorTraceTaskMgrInce()
    {
        // Created on first request with the same maximum and the same slot array, so both managers
        // see one set of slots.
        if (null == adaptorTaskMgr)
        {
            adaptorTaskMgr = new AdaptorTraceTaskMgr(this, iMaxTaskNum, trcTasks);
        }
        return adaptorTaskMgr;
    }

    public TraceTask[] getAdminTraceTask()
    {
        // Returns the internal array itself, so changes made by the caller change this manager's
        // slots.
        return trcTasks;
    }

    /**
     * 获取批量同步关闭此类型的所有任务 的标记
     * 
     * @param trcType
     *            此类型
     * @return 是否出批量同步关闭此类型的所有任务状态
     */
    public boolean blCloseAllSameTask(int trcType)
    {
        // Only the stored string "true" counts; "false" or a missing key both give false.
        if (blCloseAllSameTaskMap.containsKey(new Integer(trcType)))
        {
            String strBl = (String) blCloseAllSameTaskMap.get(new Integer(trcType));
            if ("true".equals(strBl))
            {
                return true;
            }
            else
            {
                return false;
            }

        }
        return false;
    }

    /**
     * 设置批量同步关闭此类型的所有任务 是否关闭的标记
     * 
     * @param trcType
     *            此类型
     * @param blCloseAllSameTask
     *            是否批量同步关闭此类型的所有任务
     */
    public void setBlCloseAllSameTask(int trcType, boolean blCloseAllSameTask)
    {
        // Stores a string flag per trace type instead of a Boolean; blCloseAllSameTask compares
        // against "true".
        if (blCloseAllSameTask)
        {
            blCloseAllSameTaskMap.put(new Integer(trcType), "true");
        }
        else
        {
            blCloseAllSameTaskMap.put(new Integer(trcType), "false");
        }
    }

    /**
     * 显示带详细信息的提示框
     * 
     * @param summary
     *            概要信息
     * @param detailMsg
     *            详细信息
     */
    private void showDetailMsgDlg(String summary, String detailMsg)
    {
        // Shows an information dialog with a single OK button, then clears the command object's
        // error text so the next operation starts without old text.
        DetailMessageDlg detailDlg = new DetailMessageDlg(FrameworkUtilities.getMainFrame(), traceRes.strPrompt,
                summary, detailMsg);
        detailDlg.setMessageType(JOptionPane.INFORMATION_MESSAGE);
        detailDlg.setOptionType(0);
        detailDlg.setButtons(0, ResUtil.getString("ResultDlgOKButton"), null);
        detailDlg.showMessageDlg();
        this.trcCmd.setStrErrorMsg(null);
    }

    public void pauseAllTraceTask()
    {

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTaskMgr", "pauseAllTraceTask()", "enter");

        TraceMsgProcessable msgProcessable = null;
        TraceTaskStruct taskStruct = null;
        // Two passes. The first records the title of every valid, running task in trcTitleMap; the
        // second stops them one at a time and removes each stopped task from the map.
        trcTitleMap.clear();
        strbufErrorMsg.setLength(0); // clear the string buffer
        Collection trcTitleCol = null;
        Iterator itr = null;
        int iTrcTaskID = 0;
        String strErrorMsg = null;
        try
        {
            for (int i = 0; i < trcTasks.length; i++)
            {
                if ((null != trcTasks[i]) && (trcTasks[i].isValidate()) && (!trcTasks[i].isStopped()))
                {
                    msgProcessable = trcTasks[i].getMsgProcesser();

                    if (null != msgProcessable && msgProcessable instanceof TrcPanel)
                    {
                        taskStruct = ((TrcPanel)msgProcessable).getTraceTaskStruct();
                        if (null != taskStruct)
                        {
                            trcTitleMap.put(trcTasks[i], taskStruct.sTaskTitleInfo);
                        }
                    }
                }
            }
        
            int iTrcTitleMapSize = trcTitleMap.size();
            TrcPanelAdaptor trcPanelAdaptor = null;
            for (int i = 0; i < trcTasks.length; i++)
            {
                if ((null != trcTasks[i]) && (trcTasks[i].isValidate()) && (!trcTasks[i].isStopped()))
                {

                    msgProcessable = trcTasks[i].getMsgProcesser();

                    if (null != msgProcessable && msgProcessable instanceof TrcPanel)
                    {
                        trcPanelAdaptor = ((TrcPanel)msgProcessable).getTrcPanelAdaptor();

                        // A stop is issued only for a DefaultTrcPanelAdaptor whose stop item is
                        // enabled. The success check after it reads the command object's last
                        // result either way.
                        if (trcPanelAdaptor instanceof DefaultTrcPanelAdaptor
                                && ((DefaultTrcPanelAdaptor)trcPanelAdaptor).isStopTrcTaskItemEnable())
                        {
                            getTraceCommand().setOperteAllTask(true);
                            trcPanelAdaptor.stopTrcTask();
                        }

                        // On the first failure, the reason and every title still in the map (the
                        // failed task plus those not yet reached) are listed. The method then
                        // returns without trying the rest.
                        if (!(getTraceCommand().isCmdExecSuccessful()))
                        {
                            strErrorMsg = getTraceCommand().getStrErrorMsg();
                            if (null != strErrorMsg && 0 < strErrorMsg.trim().length())
                            {
                                strbufErrorMsg.append(traceRes.strFailedReason).append(LINE_SEPARATOR).append(
                                        "    ").append(strErrorMsg).append(LINE_SEPARATOR);
                            }
                            strbufErrorMsg.append(traceRes.strFailedToBeStopped).append(LINE_SEPARATOR);
                            // HashMap values come back in no defined order, so the numbered list
                            // need not follow slot order.
                            trcTitleCol = trcTitleMap.values();
                            itr = trcTitleCol.iterator();
                            while (itr.hasNext())
                            {
                                iTrcTaskID++;
                                strbufErrorMsg.append("    ").append(iTrcTaskID).append(". ").append(itr.next())
                                        .append(traceRes.strFullStop).append(LINE_SEPARATOR);
                            }
                            // Partial versus total failure is decided by size: with 3 running
                            // tasks where the first stops and the second fails, the map shrinks to
                            // 2, which is less than 3, so the "partly failed" summary is used.
                            if (trcTitleMap.size() < iTrcTitleMapSize)
                            {
                                showDetailMsgDlg(traceRes.strStopPartFailed, strbufErrorMsg.toString());
                            }
                            else
                            {
                                showDetailMsgDlg(traceRes.strFailedToStop, strbufErrorMsg.toString());
                            }
                            return;
                        }
                        else
                        {
                            // A stop that succeeded can still carry text on the command object;
                            // that text is shown per task with the task's title as detail.
                            strErrorMsg = getTraceCommand().getStrErrorMsg();
                            if (null != strErrorMsg && 0 < strErrorMsg.trim().length())
                            {
                                showDetailMsgDlg(strErrorMsg.toString(), trcTasks[i].getTraceTaskStruct().sTaskTitleInfo);
                            }
                            if (trcTitleMap.containsKey(trcTasks[i]))
                            {
                                trcTitleMap.remove(trcTasks[i]);
                            }
                        }
                    }
                    else
                    {
                        DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TraceTaskMgr", "pauseAllTraceTask()", "msgProcessable is null or is not TrcPanel type");
                    }
                }
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TraceTaskMgr", "pauseAllTraceTask()", e.toString());
        }
        finally
        {
            // The bulk flag on the command object is cleared in finally, including after an early
            // return or an exception.
            getTraceCommand().setOperteAllTask(false);
        }
    }

    public void recreateAllTraceTask()
    {

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTaskMgr", "recreatAllTraceTask()", "enter");

        TraceMsgProcessable msgProcessable = null;
        TraceTaskStruct trcTaskStruct = null;
        // Same two-pass shape as pauseAllTraceTask, but it targets invalid tasks and recreates
        // them through their panel adaptors.
        trcTitleMap.clear();
        strbufErrorMsg.setLength(0); // clear the string buffer
        Collection trcTitleCol = null;
        Iterator itr = null;
        int iTrcTaskID = 0;
        String strErrorMsg = null;

        try
        {
            for (int i = 0; i < trcTasks.length; i++)
            {
                if ((null != trcTasks[i] && !trcTasks[i].isValidate()))
                {
                    msgProcessable = trcTasks[i].getMsgProcesser();

                    if (null != msgProcessable && msgProcessable instanceof TrcPanel)
                    {
                        trcTaskStruct = ((TrcPanel)msgProcessable).getTraceTaskStruct();
                        if (null != trcTaskStruct)
                        {
                            trcTitleMap.put(trcTasks[i], trcTaskStruct.sTaskTitleInfo);
                        }
                    }
                }
            }
            
            int iTrcTitleMapSize = trcTitleMap.size();
            TrcPanelAdaptor trcPanelAdaptor = null;
            
            for (int i = 0; i < trcTasks.length; i++)
            {
                if ((null != trcTasks[i]) && !(trcTasks[i].isValidate()))
                {
                    msgProcessable = trcTasks[i].getMsgProcesser();

                    if (null != msgProcessable && msgProcessable instanceof TrcPanel)
                    {
                        trcPanelAdaptor = ((TrcPanel)msgProcessable).getTrcPanelAdaptor();

                        // Setting the recreate-all flag before each attempt makes
                        // registerTraceTask put its errors on the command object instead of
                        // opening dialogs; registration clears the flag on failure.
                        this.setRecreateAllTask(true);

                        // The adaptor's isRecreateActionPerformed result decides whether this task
                        // counts as recreated.
                        if (!(trcPanelAdaptor.isRecreateActionPerformed()))
                        {
                            strErrorMsg = getTraceCommand().getStrErrorMsg();
                            if (null != strErrorMsg && 0 < strErrorMsg.trim().length())
                            {
                                strbufErrorMsg.append(traceRes.strFailedReason).append(LINE_SEPARATOR).append(
                                        "    ").append(strErrorMsg).append(LINE_SEPARATOR);
                            }
                            strbufErrorMsg.append(traceRes.strFailedToBeRecreated).append(LINE_SEPARATOR);
                            trcTitleCol = trcTitleMap.values();
                            itr = trcTitleCol.iterator();
                            while (itr.hasNext())
                            {
                                iTrcTaskID++;
                                strbufErrorMsg.append("    ").append(iTrcTaskID).append(". ").append(itr.next())
                                        .append(traceRes.strFullStop).append(LINE_SEPARATOR);
                            }
                            if (trcTitleMap.size() < iTrcTitleMapSize)
                            {
                                showDetailMsgDlg(traceRes.strRecreatePartFailed, strbufErrorMsg.toString());
                            }
                            else
                            {
                                showDetailMsgDlg(traceRes.strFailedToRecreate, strbufErrorMsg.toString());
                            }
                            return;
                        }
                        else
                        {
                            strErrorMsg = getTraceCommand().getStrErrorMsg();
                            if (null != strErrorMsg && 0 < strErrorMsg.trim().length())
                            {
                                showDetailMsgDlg(strErrorMsg.toString(), trcTasks[i].getTraceTaskStruct().sTaskTitleInfo);
                            }
                            if (trcTitleMap.containsKey(trcTasks[i]))
                            {
                                trcTitleMap.remove(trcTasks[i]);
                            }
                        }
                    }
                }
                else
                {
                    // Written for every slot that is empty or still valid, not only for faulty
                    // ones.
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTaskMgr", "recreateAllTraceTask()",
                            "trcTask is null or trcTask is not validate or trcTask.isValidate()");
                }
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TraceTaskMgr", "recreateAllTraceTask()", e.toString());
        }
        finally
        {
            // Clears the recreate-all flag in finally so a later single registration shows its
            // dialogs again.
            this.setRecreateAllTask(false);
        }

    }

    public void restartAllTraceTask()
    {

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTaskMgr", "restartAllTraceTask()", "enter");
        TraceMsgProcessable msgProcessable = null;
        TraceTaskStruct taskStruct = null;
        // Same two-pass shape as pauseAllTraceTask, but it targets valid tasks that are stopped
        // and restarts them.
        trcTitleMap.clear();
        strbufErrorMsg.setLength(0); // clear the string buffer
        Collection trcTitleCol = null;
        Iterator itr = null;
        int iTrcTaskID = 0;
        String strErrorMsg = null;
        try
        {
            for (int i = 0; i < trcTasks.length; i++)
            {
                if ((null != trcTasks[i]) && (trcTasks[i].isValidate()) && (trcTasks[i].isStopped()))
                {
                    msgProcessable = trcTasks[i].getMsgProcesser();

                    if (null != msgProcessable && msgProcessable instanceof TrcPanel)
                    {
                        taskStruct = ((TrcPanel)msgProcessable).getTraceTaskStruct();
                        if (null != taskStruct)
                        {
                            trcTitleMap.put(trcTasks[i], taskStruct.sTaskTitleInfo);
                        }
                    }
                }
            }
            
            int iTrcTitleMapSize = trcTitleMap.size();
            TrcPanelAdaptor trcPanelAdaptor = null;
            
            for (int i = 0; i < trcTasks.length; i++)
            {
                if ((null != trcTasks[i]) && (trcTasks[i].isValidate()) && (trcTasks[i].isStopped()))
                {
                    msgProcessable = trcTasks[i].getMsgProcesser();

                    if (null != msgProcessable && msgProcessable instanceof TrcPanel)
                    {
                        trcPanelAdaptor = ((TrcPanel)msgProcessable).getTrcPanelAdaptor();

                        // A restart is issued only for a DefaultTrcPanelAdaptor whose restart item
                        // is enabled; the result check after it reads the command object either
                        // way.
                        if (trcPanelAdaptor instanceof DefaultTrcPanelAdaptor
                                && ((DefaultTrcPanelAdaptor)trcPanelAdaptor).isRestartTrcTaskItemEnable())
                        {
                            getTraceCommand().setOperteAllTask(true);
                            trcPanelAdaptor.restartTrcTask();
                        }

                        if (!(getTraceCommand().isCmdExecSuccessful()))
                        {
                            strErrorMsg = getTraceCommand().getStrErrorMsg();
                            if (null != strErrorMsg && 0 < strErrorMsg.trim().length())
                            {
                                strbufErrorMsg.append(traceRes.strFailedReason).append(LINE_SEPARATOR).append(
                                        "    ").append(strErrorMsg).append(LINE_SEPARATOR);
                            }
                            strbufErrorMsg.append(traceRes.strFailedToBeRestarted).append(LINE_SEPARATOR);
                            trcTitleCol = trcTitleMap.values();
                            itr = trcTitleCol.iterator();
                            while (itr.hasNext())
                            {
                                iTrcTaskID++;
                                strbufErrorMsg.append("    ").append(iTrcTaskID).append(". ").append(itr.next())
                                        .append(traceRes.strFullStop).append(LINE_SEPARATOR);
                            }
                            if (trcTitleMap.size() < iTrcTitleMapSize)
                            {
                                showDetailMsgDlg(traceRes.strRestartPartFailed, strbufErrorMsg.toString());
                            }
                            else
                            {
                                showDetailMsgDlg(traceRes.strFailedToRestart, strbufErrorMsg.toString());
                            }
                            return;
                        }
                        else
                        {
                            strErrorMsg = getTraceCommand().getStrErrorMsg();
                            if (null != strErrorMsg && 0 < strErrorMsg.trim().length())
                            {
                                showDetailMsgDlg(strErrorMsg.toString(), trcTasks[i].getTraceTaskStruct().sTaskTitleInfo);
                            }
                            if (trcTitleMap.containsKey(trcTasks[i]))
                            {
                                trcTitleMap.remove(trcTasks[i]);
                            }
                        }
                    }
                }
                else
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTaskMgr", "restartAllTraceTask()",
                            "trcTask is null or trcTask.is not validate or trcTask.isStopped()");
                }
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TraceTaskMgr", "restartAllTraceTask()", e.toString());
        }
        finally
        {
            this.getTraceCommand().setOperteAllTask(false);
        }
    }

    public void clearAllTaskMessage()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTaskMgr", "clearAllTaskMessage()", "enter");
        TraceMsgProcessable msgProcessable = null;
        TrcPanelAdaptor trcPanelAdaptor = null;
        try
        {
            // Clears messages only in tasks that have rows in their table and a TrcPanel with an
            // adaptor; any exception ends the whole loop.
            for (int i = 0; i < trcTasks.length; i++)
            {
                if ((null != trcTasks[i]))
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTaskMgr", "clearAllTaskMessage()",
                            "trace name is : " + trcTasks[i].getTraceTaskStruct().strNodeName);
                    //无消息的任务，不再删除消息
                    if (trcTasks[i].hasTrcMsgInTable())
                    {
                        msgProcessable = trcTasks[i].getMsgProcesser();
                        if (null != msgProcessable && msgProcessable instanceof TrcPanel)
                        {
                            trcPanelAdaptor = ((TrcPanel)msgProcessable).getTrcPanelAdaptor();
                            if (null == trcPanelAdaptor)
                            {
                                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTaskMgr", "clearAllTaskMessage()",
                                        "trcPanelAdaptor is null");
                            }
                            else
                            {
                                trcPanelAdaptor.clearMsg();
                            }
                        }
                    }
                }
            }           
        }    
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TraceTaskMgr", "clearAllTaskMessage()", e.toString());
        }
    }

    /**
     * 关闭所有跟踪窗口
     * 
     * @param blSaveTMFFile
     *            boolean 是否保存为TMF格式文件 true保存为TMF格式文件，false.不保存为TMF格式文件
     */
    public void closeAllTraceTask(boolean blSaveTMFFile)
    {
        // The default saves each task's TMF file in its own location rather than in one chosen
        // folder.
        this.closeAllTraceTask(blSaveTMFFile, false);
    }
    
    /**
     * 关闭所有跟踪窗口
     * 
     * @param blSaveTMFFile
     *            boolean 是否保存为TMF格式文件
     * @param blSave2SameDir
     *            boolean 是否将TMF文件保存到同一目录
     */
    public void closeAllTraceTask(boolean blSaveTMFFile, boolean blSave2SameDir)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTaskMgr", "closeAllTraceTask()", "enter");
        if (blSaveTMFFile)
        {
            // The same-folder option opens a directory-only chooser. Without a remembered folder
            // it starts in the default TMF path.
            if (blSave2SameDir) {
                TraceRes resource = TraceRes.getInstance();      
                FileChooserFilter tmfFilter = new FileChooserFilter("tmf", resource.strSaveTMFFile);
                FileChooserDecorator decorator = null;
                SaveFileChooser chooser = new SaveFileChooser();            
                
                // 只允许选择目录
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                chooser.addChoosableFileFilter(tmfFilter);
                chooser.setAcceptAllFileFilterUsed(false);
                chooser.setDialogTitle(traceRes.strSelectFolder);
                if (null != autoSavePathKey)
                {
                    decorator = new FileChooserDecorator(chooser, autoSavePathKey, neInfo.strNeIP);
                    if (null == decorator.getHistorySupport().getPath(autoSavePathKey))
                    {
                        chooser.setCurrentDirectory(new File(getDefaultTMFPath(decorator, this.getTrcSavePathKey())));
                    }
                }
                else
                {
                    decorator = new FileChooserDecorator(chooser);
                }

                int state = decorator.showSaveDialog(FrameworkUtilities.getMainFrame());
                
                // Only state 0 proceeds with the save; any other state closes nothing in this
                // branch.
                if (0 == state) 
                {
                    File file = decorator.getSelectedFile();
                    String filePath = file.getAbsolutePath();
                    if (null == filePath || "".equals(filePath))
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTaskMgr", "saveAllTraceTask()", "filePath is null");
                        return;
                    }
                    else 
                    {
                        String extendFileName = STR_TMF;
                        // A path ending in ".tmf" is cut at the first ".tmf" and turned into a
                        // folder, e.g. "d/run.tmf" becomes "d/run/". An earlier ".tmf" inside the
                        // path would be where the cut happens.
                        if (filePath.toLowerCase().endsWith(extendFileName))
                        {
                            int iPos = filePath.toLowerCase().indexOf(extendFileName);
                            filePath = new StringBuffer().append(filePath.substring(0, iPos)).append(File.separator)
                                    .toString();
                        }
                    }
                    
                    try
                    {   
                        unRegisterAllTask(true, filePath);
                    }
                    catch (Exception e)
                    {
                        DebugTracer.trace(DebugTracer.EXCEPTION, "TraceTaskMgr", "saveAllTraceTask()", e.toString());
                    }
                }
                else {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "TraceTaskMgr", "closeAllTraceTask()", "do not save tmf file.");
                }
                // This trace is written after the dialog whether or not anything was saved.
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TrcFileOperaterManager",
                        "protected FileSelectInfo getSelectedFile()", "Return file selected information is null.");
            }
            else {
                DebugTracer.trace(DebugTracer.EXCEPTION, "TraceTaskMgr", "closeAllTraceTask()", "save tmf file with different dir.");
                // Each task's window then chooses its own file location while it closes.
                unRegisterAllTask(true);
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TraceTaskMgr", "closeAllTraceTask()", "do not save tmf file.");
            unRegisterAllTask(false);
        }
    }

    /**
     * The msgProcessable and panelAdaptor parameters are overwritten for each task. A cancelled
     * progress bar ends the loop, and the first failed save returns at once.
     */
    private void saveAllTraceTask(TraceMsgProcessable msgProcessable, TrcPanelAdaptor panelAdaptor,
            String filePath, String extendFileName, ResultSaveProcessBar processBar) 
    {
        for (int i = 0; i < trcTasks.length; i++)
        {
            if ((null != processBar) && processBar.isCanceled()) 
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTaskMgr", "saveAllTraceTask()", "cancel saving.");
                break;
            }
            if ((null != trcTasks[i]))
            {
                msgProcessable = trcTasks[i].getMsgProcesser();

                // 无消息的任务，不再保存消息
                if (trcTasks[i].hasTrcMsgInTable())
                {
                    if (null != msgProcessable && msgProcessable instanceof TrcPanel)
                    {
                        panelAdaptor = ((TrcPanel)msgProcessable).getTrcPanelAdaptor();
                        if (null != panelAdaptor)
                        {
                            // The explanation converter is initialised from the element's version
                            // path before each task is saved.
                            ExplainManager.getInstance().initExpalinConvertor(
                                    VersionPathManager.getInstance().getLmtVersionPath(neInfo));
                            panelAdaptor.saveTrcMsgbyPath(true, filePath, extendFileName,processBar);
                            if (!panelAdaptor.isBlSaveSuccessful()) 
                            {
                                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTaskMgr", "saveAllTraceTask()", 
                                    "failede to save files");
                                return;
                            }
                            else 
                            {
                                if (null != processBar) 
                                {
                                    // The bar is set to this task's own message count, as given by
                                    // getMessagesCount.
                                    processBar.setValue(trcTasks[i].getMessagesCount());
                                }
                            }
                        }
                        else 
                        {
                            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TraceTaskMgr", "saveAllTraceTask()",
                                    "panelAdaptor is null.");
                        }
                    }
                    else
                    {
                        DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TraceTaskMgr", "saveAllTraceTask()",
                                "msgProcessable is null or msgProcessable is not instanceof TrcPanel");
                    }
                }
            }
            else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTaskMgr", "saveAllTraceTask()",
                        "msgProcessable is null or is not TrcPanel type");
            }
        }
    }
    
    /**
     * 保存所有跟踪任务的消息
     */
    public void saveAllTraceTask()
    {
    	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTaskMgr", "saveAllTraceTask()", "enter");
        TraceMsgProcessable msgProcessable = null;
        TrcPanelAdaptor panelAdaptor = null;
        // Choice 0 saves every task into one chosen folder, choice 1 lets each task save on its
        // own, and any other value cancels.
        int choice = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(), 
                traceRes.strSaveToSameFolder, traceRes.strConfirm, 1);
        if (choice == 0) 
        {
            TraceRes resource = TraceRes.getInstance();            
            FileChooserFilter txtFilter 
                = new FileChooserFilter(STR_TXT, resource.strSaveTEXTFile);
            FileChooserFilter csvFilter 
                = new FileChooserFilter(STR_CSV, resource.strSaveCSVFile);
            FileChooserFilter tmfFilter 
                = new FileChooserFilter("tmf", resource.strSaveTMFFile);
            FileChooserFilter protocolTxtFilter 
                = new FileChooserFilter(STR_TXT, resource.strSaveProtocolTextFile);
            
            // The protocol text filter is offered, and placed first, only when the explanation
            // config defines at least one column.
            int iExplainColumnCount = getExplainResultItemColumnCount();
            FileChooserFilter[] trcFileFilter = null;
            
            if (0 >= iExplainColumnCount)
            {
                trcFileFilter = new FileChooserFilter[]{txtFilter, csvFilter,
                    tmfFilter};
            }
            else
            {
                trcFileFilter = new FileChooserFilter[]{protocolTxtFilter,
                    txtFilter, csvFilter, tmfFilter};
            }
            
            FileChooserDecorator decorator = null;
            SaveFileChooser chooser = new SaveFileChooser();            
            // 只允许选择目录
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            for (int i = 0; i < trcFileFilter.length; i++) {
                chooser.addChoosableFileFilter(trcFileFilter[i]);
            }
            chooser.setAcceptAllFileFilterUsed(false);
            chooser.setDialogTitle(traceRes.strSelectFolder);
            if (null != autoSavePathKey)
            {
                decorator = new FileChooserDecorator(chooser, autoSavePathKey, neInfo.strNeIP);
                if (null == decorator.getHistorySupport().getPath(autoSavePathKey))
                {
                    chooser.setCurrentDirectory(new File(getDefaultTMFPath(decorator, this.getTrcSavePathKey())));
                }
            }
            else
            {
                decorator = new FileChooserDecorator(chooser);
            }

            int state = decorator.showSaveDialog(FrameworkUtilities.getMainFrame());
            
            if (0 == state) 
            {
                File file = decorator.getSelectedFile();
                String filePath = file.getAbsolutePath();
                String extendFileName = null;
                if (null == filePath || "".equals(filePath))
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTaskMgr", "saveAllTraceTask()", "filePath is null");
                    return;
                }
                else 
                {
                    extendFileName = null;
                    // With a dot in the name, the protocol filter forces ".prt"; otherwise the
                    // text from the last dot is used, e.g. "d/log.csv" gives ".csv" and the folder
                    // "d/log/". Without a dot, ".tmf" is used and "d/log" becomes "d/log/".
                    if (0 <= file.getName().indexOf('.'))
                    {
                        int iPos = filePath.lastIndexOf('.');
                        if (chooser.getFileFilter().equals(protocolTxtFilter))
                        {
                            extendFileName = STR_EXTENDED_NAME_PRT;
                        }
                        else
                        {
                            extendFileName = filePath.substring(iPos);
                        }
                        filePath = new StringBuffer().append(filePath.substring(0, iPos)).append(File.separator)
                                .toString();
                    }
                    else
                    {
                        extendFileName = STR_TMF;
                        filePath = new StringBuffer().append(filePath).append(File.separator).toString();
                    }
                }
                
                try
                {
                    ResultSaveProcessBar processBar = null;
                    
                    // A ".prt" save runs on a new thread with a progress bar sized to the total
                    // message count. Any other format saves on the calling thread with no bar.
                    if (STR_EXTENDED_NAME_PRT.equals(extendFileName))
                    {
                        // 协议解释文件在后台线程中保存并显示进度条
                        Runnable command = new Runnable () {
                            
                            TraceMsgProcessable msgProcessable = null;
                            
                            TrcPanelAdaptor panelAdaptor = null;
                            
                            String filePath = null;
                            
                            String extendFileName = null;
                            
                            ResultSaveProcessBar processBar;
                            
                            // init copies the outer values into the runnable's fields and returns
                            // the same object, so it can be created and filled in one expression.
                            public Runnable init(TraceMsgProcessable msgProcessable,
                                    TrcPanelAdaptor panelAdaptor, String filePath, String extendFileName,
                                    ResultSaveProcessBar processBar) 
                            {
                                this.panelAdaptor = panelAdaptor;
                                this.msgProcessable = msgProcessable;
                                this.filePath = filePath;
                                this.extendFileName = extendFileName;
                                this.processBar = processBar;
                                return this;
                            }
                            
                            public void run() 
                            {
                                int iTrcMsgRowCount = getAllTrcMsgCount();
                                // The bar is created inside run, replacing the null that init
                                // received, and it is ended after the save finishes or is
                                // cancelled.
                                this.processBar = new ResultSaveProcessBar(
                                        FrameworkUtilities.getMainFrame(), 
                                        ExplainManager.getResourceStr("progcessInfo"));
                                
                                this.processBar.startProcessBar(iTrcMsgRowCount);
                                
                                saveAllTraceTask(msgProcessable, panelAdaptor, 
                                        filePath, extendFileName, processBar);
                                
                                if(null != processBar)
                                {
                                    processBar.endProcessBar();
                                }
                            }
                        }.init(msgProcessable, panelAdaptor, filePath, extendFileName, processBar);
                        
                        Thread th = new Thread(command);
                        
                        th.start();
                        
                    }
                    else
                    {
                        saveAllTraceTask(msgProcessable, panelAdaptor, 
                                filePath, extendFileName, processBar);
                    }
                }
                catch (Exception e)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "TraceTaskMgr", "saveAllTraceTask()", e.toString());
                }
            }
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TrcFileOperaterManager",
                    "protected FileSelectInfo getSelectedFile()", "Return file selected information is null.");
        }
        else if (choice == 1)//否: 各任务分别保存
        {
            try
            {   
                // Each task with messages saves through its own adaptor's saveTrcMsg, so each may
                // open its own file dialog.
                for (int i = 0; i < trcTasks.length; i++)
                {
                    if ((null != trcTasks[i]))
                    {
                        msgProcessable = trcTasks[i].getMsgProcesser();
                        //无消息的任务，不再保存消息
                        if (trcTasks[i].hasTrcMsgInTable())
                        {
                            if (null != msgProcessable && msgProcessable instanceof TrcPanel)
                            {
                                panelAdaptor = ((TrcPanel)msgProcessable).getTrcPanelAdaptor();
                                if (null != panelAdaptor)
                                {
                                    panelAdaptor.saveTrcMsg(true);
                                }
                                else
                                {
                                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TraceTaskMgr", "saveAllTraceTask()",
                                            "panelAdaptor is null or message NO. is 0");
                                }
                            }
                            else
                            {
                                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TraceTaskMgr", "saveAllTraceTask()",
                                        "msgProcessable is null or msgProcessable is not instanceof TrcPanel");
                            }
                        }
                    }
                    else
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTaskMgr", "saveAllTraceTask()",
                                "msgProcessable is null or is not TrcPanel type");
                    }
                }
            }
            catch (Exception e)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "TraceTaskMgr", "saveAllTraceTask()", e.toString());
            }
        }
        else {//取消按钮
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTaskMgr", "saveAllTraceTask()", "cancel saveall.");
        }  
    }

    /**
     * 获取TraceTaskMgr管理的跟踪任务个数
     * @return int
     */
    public int getTrcTaskCount()
    {
        // Counts occupied slots only; reserved handles without a task are not counted.
        int iTrcTaskCount = 0;
        for (int j = 0; j < trcTasks.length; j++)
        {
            if (null != trcTasks[j])
            {
               iTrcTaskCount++;
            }
        }
        return iTrcTaskCount;
    }

    /**
     * @return 是否正在关闭所有跟踪任务 <br>
     */
    public boolean isBlCloseAllTrcTask()
    {
        return blCloseAllTrcTask;
    }
    
    /**
     * @param blCloseAllTrcTask 是否正在关闭所有跟踪任务 <br>
     */
    public void setBlCloseAllTrcTask(boolean blCloseAllTrcTask)
    {
        this.blCloseAllTrcTask = blCloseAllTrcTask;
    }
    public void setStrAdaptorCustomFileName(String strAdaptorCustomFileName)
    {
        this.strAdaptorCustomFileName = strAdaptorCustomFileName;
    }
    /**
     * 功能说明：获取协议解释结果表格列的标签个数
     * @return int
     */
    public int getExplainResultItemColumnCount()
    {
        String path = null;
        
        // Embedded runs read the config under the element's version path; standalone runs use
        // DefaultTraceMsgCenter's config path.
        if (ConfUtil.isRunEmbeded())
        {
            path = VersionPathManager.getInstance().getLmtVersionPath(neInfo);
        }
        else
        {
            path = DefaultTraceMsgCenter.strConfigFilePath;
        }
        
       path = LmtResourceBundle.getAdaptorResourcePath(path);
        
        File file = null;
        try
        {
            // Builds the path "<resource path>trace<sep>resource<sep>traceinit.xml". A failure to
            // resolve the canonical file gives 0 columns.
            StringBuffer strBuf = new StringBuffer();
            strBuf.append(path);
            strBuf.append("trace");
            strBuf.append(File.separatorChar);
            strBuf.append("resource");    
            strBuf.append(File.separatorChar);
            strBuf.append("traceinit.xml");
            
            file = new File(strBuf.toString()).getCanonicalFile();
        }
        catch (IOException e1)
        {
            DebugTracer
                    .trace(
                            1,
                            "[Trace] TraceTaskMgr",
                            "public int[] getExplainResultItemColumnInfo()",
                            "getDescContainer(\"MsgExplainResultCfg\") is null.");

            return 0; // 默认列总数为0
        }
              
        
        CommStyleInfo info = CommStyleManager.getInstance().getCommonStyleFileByPath(
                file.getAbsolutePath(), false);
        AreaDescContainer container = info.getAreaDescContainer("Trace");
        DescContainer descContainer = container.getDescContainer("MsgExplainResultCfg");
        if (null == descContainer)
        {
            DebugTracer
                    .trace(
                            1,
                            "[Trace] TraceTaskMgr",
                            "public int[] getExplainResultItemColumnInfo()",
                            "getDescContainer(\"MsgExplainResultCfg\") is null.");

            return 0; // 默认列总数为0
        }

        // Counts the comma-separated entries of tableColumnOutput, e.g. "1,3,5" gives 3.
        // String.split never returns null, and an empty value splits into one empty entry, which
        // gives 1.
        PARA param = descContainer.getParasItem("tableColumnOutput");
        String columnIndexes = param.getValue();
        String indexes[] = columnIndexes.split(",");
        return (null == indexes) ? 0 : indexes.length;
    }
    
    /**
     * 获取所有任务的消息记录总数
     * @return 获取所有任务的消息记录总数
    */
    private int getAllTrcMsgCount()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTaskMgr", "[UCD] getAllTrcMsgCount()", "enter");
        // Adds up getMessagesCount over all own slots; the ".prt" save uses this total as the
        // progress bar range.
        int iTrcMsgRowCount = 0;
        for (int i = 0; i < trcTasks.length; i++)
        {
            if (null != trcTasks[i])
            {
                iTrcMsgRowCount += trcTasks[i].getMessagesCount();
            }
        }
        return iTrcMsgRowCount;
    }
    
    /**
     * 返回消息解释器
     * @return AbstractExpalinConvertor 解释器接口
     */
    public AbstractExpalinConvertor getExpalinConvertor()
    {
       // Initialises the explanation converter for the element's version path and returns it.
       return ExplainManager.getInstance().initExpalinConvertor(
               VersionPathManager.getInstance().getLmtVersionPath(neInfo));
    }
    
    /**
     * 
     * 判断是否需要重建所有任务
     * 
     * @return
     */
    private boolean isRecreateAllTask()
    {
        // While true, registration failures go to the command object's error text instead of
        // dialogs, and registration resets the flag on those failures.
        return this.isRecreateAllTask;
    }
    
    /**
     * 设置是否重建所有任务
     */
    public void setRecreateAllTask(boolean isValidateAllTask)
    {
        // Set by recreateAllTraceTask before each task and cleared in its finally block.
        this.isRecreateAllTask = isValidateAllTask;
    }
}
