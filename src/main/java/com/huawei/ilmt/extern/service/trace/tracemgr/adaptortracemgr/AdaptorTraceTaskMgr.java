/*
 * Accepts trace task registration and unregistration requests from external callers. It keeps
 * those tasks in a fixed-size array whose index is the task handle, and it shares that index space
 * with the admin tasks fetched from TraceTaskMgr. Registering fills the property table, rejects
 * duplicates, takes the first slot free in both arrays, wraps a create command with times
 * converted for the network element, sends it synchronously, and on success stores the task and
 * sends a handshake. Unregistering may ask the user about saving, then stops the trace,
 * unregisters it from the framework and frees the slot. Title listeners are kept per handle and
 * notified through updateTraceTaskTitle.
 */
package com.huawei.ilmt.extern.service.trace.tracemgr.adaptortracemgr;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.timelocalization.TimeLocalization;
import com.huawei.ilmt.extern.common.utilcomponent.DetailMessageDlg;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.extern.service.trace.traceui.TrcPanel;
import com.huawei.ilmt.service.trace.tracedefinefiles.CreateTraceResp;
import com.huawei.ilmt.service.trace.tracemgr.TraceTask;
import com.huawei.ilmt.service.trace.traceui.MsgDialogUtil;
import com.huawei.ilmt.service.trace.traceui.TraceRes;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * 
 * 接收第三方注册和注销跟踪任务的管理模块 每一个窗口只能注册一个跟踪任务，接收第三方请求的类需要保证这一点
 */
public final class AdaptorTraceTaskMgr implements AdaptorTraceTaskMgrInce
{
    /**
     * 保存初始容量大小的变量
     */
    private final int INIT_CAPACITY = 5;

    /**
     * 保存跟踪任务监听器
     */
    private Map       listenerMap   = null;

    /**
     * 保存资源文件内容的变量
     */
    private TraceRes  resource      = TraceRes.getInstance();

    /**
     * 保存通过第三方接口注册跟踪任务的变量
     */
    private TraceTask[] adaptorTraceTaskArr = null;

    /**
     * 保存跟踪任务的数组的变量
     */
    private TraceTask[] traceAdminTaskList = null;
    
    /**
     * 保存跟踪任务管理类的变量
     */
    private TraceTaskMgr taskMgr = null;
    
    /**
     * 保存本模块最大跟踪任务数目的变量
     */
    private int iMaxTaskNumber = -1;

    /**
     * 未找到可用任务句柄时的值
     */
    private static final int DEAL_HANDLE_FAIL = -1;

    /**
     * 初始化AdaptorTraceTaskMgr的构造函数
     * 
     * @param taskMgr 跟踪任务管理模块
     */
    public AdaptorTraceTaskMgr(TraceTaskMgr taskMgr, int iMaxTaskNumber,
            TraceTask[] traceTaskList)
    {
        // Maps a Short handle to one TraceTaskTitleListener; a second put for the same handle
        // replaces the earlier listener.
        listenerMap = new HashMap(INIT_CAPACITY);

        // 赋值
        this.taskMgr = taskMgr;
        // The array length is the maximum task count, and a task's index in it is the handle
        // returned to the caller.
        adaptorTraceTaskArr = new TraceTask[iMaxTaskNumber];
        // This reference is replaced by taskMgr.getAdminTraceTask() at the start of every
        // registration, so the constructor value only matters until the first register call.
        this.traceAdminTaskList = traceTaskList;
        this.iMaxTaskNumber = iMaxTaskNumber;
    }

    /**
     * 接收第三方提供的接口注册跟踪任务 要求同一窗口下不能重复创建跟踪任务
     * 
     * @param trcTaskStruct 跟踪任务参数结构体
     * @param isSaveTmpMsg 网元控制台跟踪任务异常时，是否自动将跟踪内容存入临时文件，用于取消跟踪时判断
     * @return AdaptorTaskRegisterResult 跟踪注册任务接口类
     */
    public AdaptorTaskRegisterResult registerTraceTaskByAdaptor(TraceTaskStruct trcTaskStruct,
                                                      boolean isSaveTmpMsg)
    {
        DebugTracer
                .trace(
                        1,
                        "[Trace] AdaptorTraceTaskMgr",
                        "public AdaptorTaskRegisterResult registerTraceTaskByAdaptor(TraceTaskStruct trcTaskStruct, boolean isSaveTmpMsg)",
                        "The trcTaskStruct: " + trcTaskStruct
                                + " isSaveTmpMsg : " + isSaveTmpMsg);

        // A null struct yields null instead of a result object, so callers must check for null
        // before calling getResult.
        if (null == trcTaskStruct)
        {
            return null;
        }

        // 填充消息表的数据
        setPropertyTableData(trcTaskStruct);

        // 设置本跟踪任务参数，在用户因非正常因素注销本任务时，是否自动存储
        trcTaskStruct.setAutoSaveFile(isSaveTmpMsg);
       
        // Every exit builds a fresh result. Only the success path sets the handle and task name,
        // so failures keep handle -1 and a null name.
        AdaptorTaskRegisterResult result = null;
        // 获取当前已经被注册的基本跟踪任务,防止与系统当前基本跟踪任务相冲突
        traceAdminTaskList = taskMgr.getAdminTraceTask();
        
        // 标识为第三方的跟踪任务
        trcTaskStruct.setTraceTaskCreateType(1);

        // 检查是否已创建重复的跟踪任务
        // 检查基本跟踪任务
        for (short i = 0; i < this.traceAdminTaskList.length; i++)
        {
            // Admin tasks are compared only when isValidate() is true. A match returns
            // DUPLICATETRACETASKFAIL with the message for a trace that already exists in another
            // window.
            TraceTask tempTask = traceAdminTaskList[i];
            if (null != tempTask)
            {
                // 跟踪界面对象不为空，且两者的traceTaskSruct属性通过equals比较相等，说明是同一跟踪任务
                if (tempTask.isValidate())
                {
                    if (tempTask.getTraceTaskStruct().equals(trcTaskStruct))
                    {

                        // 重复的跟踪任务创建，提示用户
                        OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), resource.strTraceExistInOtherWindow);
                        result = new AdaptorTaskRegisterResult();
                        result.setResult(AdaptorTaskRegisterResult.RESULTSTATE_DUPLICATETRACETASKFAIL);
                        result.setTracePanel(null);
                        return result;
                    }
                }
            }
        }
        
        //检查是否已创建重复的跟踪任务
        for(short i =0;i<adaptorTraceTaskArr.length;i++)
        {
            // The same check runs over tasks registered through this manager but shows the
            // same-window message. Both loops return the same result code, so callers can tell
            // them apart only by the dialog shown.
            TraceTask tempTask=adaptorTraceTaskArr[i];
            if(null!=tempTask)
            {
                //跟踪界面对象不为空，且两者的traceTaskSruct属性通过equals比较相等，说明是同一跟踪任务
                if(tempTask.isValidate())
                {
                    if(tempTask.getTraceTaskStruct().equals(trcTaskStruct))
                    {
                        
                        //重复的跟踪任务创建，提示用户
                        OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),resource.strTraceExistInSameWindow);
                        result = new AdaptorTaskRegisterResult();
                        result.setResult(AdaptorTaskRegisterResult.RESULTSTATE_DUPLICATETRACETASKFAIL);
                        result.setTracePanel(null);
                        return result;
                    }
                }
            }
        }

        // -1 means no free slot was found, which leads to the maximum-count branch at the end.
        int sTaskHandle = DEAL_HANDLE_FAIL;

        // 找到可用的位置
        // 记录响应位置
        for (int i = 0; i < adaptorTraceTaskArr.length; i++)
        {
            // A slot is free only if it is empty in both arrays. For example, if admin index 0 and
            // adaptor index 1 are taken, the handle becomes 2.
            if (null == adaptorTraceTaskArr[i] && null == this.traceAdminTaskList[i])
            {
                // The handle is written into trcTaskStruct.sHandle before the message length is
                // computed, so the wrapped command carries it.
                sTaskHandle = i;
                break;
            }
        }

        // 找到可用位置时创建跟踪任务
        if (DEAL_HANDLE_FAIL != sTaskHandle)
        {
            // 计算创建跟踪任务空间并设置任务句柄
            trcTaskStruct.sHandle = (short) sTaskHandle;
            // The trace interface reports the exact byte length, and the wrapper then fills a
            // buffer of exactly that size.
            int iMsgLength = taskMgr.getTraceCommand().getTraceInterface()
                    .getCreateTraceBinLength(trcTaskStruct);
            byte[] btCreateWrapFrame = new byte[iMsgLength];

            // 将结构化数据转化为二进制数据
            // 临时变量，在发送数据时，和界面时间进行转换处理，注册完成需要设置回来
            short sTaskType = trcTaskStruct.sTaskType;
            // Start and end times are replaced by NE-side times only for wrapping. They are
            // restored after wrapping, so the struct keeps local times for display.
            String startDateTime = trcTaskStruct.startDateTime;
            // The local times are kept so they can be written back whether wrapping succeeds or
            // fails.
            String endDateTime = trcTaskStruct.endDateTime;

            try
            {
                // If convertSendTime throws ParseException, the error is only logged and wrapping
                // continues with whatever values the two fields hold at that moment; both fields
                // are restored afterwards either way.
                LmtNEInfo lmtNEInfo = taskMgr.getLmtNEInfo();
                // 时间传送需要进行本地换系统的时间处理
                trcTaskStruct.startDateTime = TimeLocalization.getInstance()
                        .convertSendTime(lmtNEInfo, startDateTime);
                trcTaskStruct.endDateTime = TimeLocalization.getInstance()
                        .convertSendTime(lmtNEInfo, endDateTime);

            }
            catch (ParseException e)
            {
                DebugTracer
                        .trace(
                                1,
                                "[Trace] AdaptorTraceTaskMgr",
                                "public AdaptorTaskRegisterResult registerTraceTaskByAdaptor(TraceTaskStruct trcTaskStruct, boolean isSaveTmpMsg)",
                                " has ParseException error: " + e);
            }

            // sTaskType was read before conversion, and the wrapper writes into btCreateWrapFrame.
            // If it returns false, the times are restored and WRAPMSGFAIL is returned before
            // anything is sent or registered.
            if (!taskMgr.getTraceCommand().getTraceInterface().wrapperCreateTraceBinCmd(sTaskType,
                    trcTaskStruct, btCreateWrapFrame))
            {
                trcTaskStruct.startDateTime = startDateTime;
                trcTaskStruct.endDateTime = endDateTime;
                OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),resource.strTrcWrapFail);
                result = new AdaptorTaskRegisterResult();
                result.setResult(AdaptorTaskRegisterResult.RESULTSTATE_WRAPMSGFAIL);
                result.setTracePanel(null);
                return result;
            }
            else
            {
                // 注册完成设置回来
                trcTaskStruct.startDateTime = startDateTime;
                trcTaskStruct.endDateTime = endDateTime;

                CreateTraceResp rspCreate = null;
                try {
                    // CreateTraceResp receives the reply of the synchronous send. If its
                    // constructor throws IOException, UNKNOWNFAIL is returned before the task is
                    // registered or sent.
                    rspCreate = new CreateTraceResp();
                } catch (IOException e) {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                            "[Trace] AdaptorTraceTaskMgr"
                                    + " fail to construct a CreateTraceResp instance."
                                    + e.toString()

                    );
                    result = new AdaptorTaskRegisterResult();
                    result.setResult(AdaptorTaskRegisterResult.RESULTSTATE_UNKNOWNFAIL);
                    result.setTracePanel(null);
                    result.setTaskName(null);
                    return result;
                }

                // 注册跟踪任务到框架，在同步发送跟踪任务之前进行
                TraceTask task = new TraceTask(taskMgr, trcTaskStruct);
                // The handle is set on the task before registryToFramework, and the header that
                // call returns is reused both for the send and for the error lookup on failure.
                task.setTaskHandle((short) sTaskHandle);
                LmtMsgHeader msgHeader = task.registryToFramework();

                // Success needs both a zero return from the send and a zero returnCode in the
                // reply; any other combination takes the failure branch.
                int iRet = taskMgr.getTraceCommand().sendSynchronizedCmd(btCreateWrapFrame, 49409, rspCreate, msgHeader, true);

                // 同步发送任务成功后，设置名称，和添加组件
                if(0 == iRet && 0 == rspCreate.returnCode)
                {
                    // The slot is filled only on success, so a failed registration leaves the
                    // handle free for the next request.
                    adaptorTraceTaskArr[sTaskHandle] = task;
                    // The task number assigned in the reply is stored on both the task and its
                    // struct.
                    task.setTaskNo(rspCreate.taskNo);
                    trcTaskStruct.iTaskNo =  rspCreate.taskNo;
                    
                    // 和网元进行一次握手操作
                    ArrayList tmpTaskList = new ArrayList(INIT_CAPACITY);
                    // The handshake list contains every non-null admin task plus every adaptor
                    // task, including the one just stored.
                    for(int i = 0; i< this.traceAdminTaskList.length; i++)
                    {
                        Object objTemp = this.traceAdminTaskList[i];
                        if (null != objTemp)
                        {
                            tmpTaskList.add(objTemp);
                        }
                    }
                    
                    for (int i = 0; i < adaptorTraceTaskArr.length; i++)
                    {
                          if (null != adaptorTraceTaskArr[i])
                          {
                               tmpTaskList.add(adaptorTraceTaskArr[i]);
                          }
                    }
                    
                    // A failed handshake is only logged; the method still goes on to return a
                    // success result.
                    boolean flag = this.taskMgr.getTraceCommand().sendShakeHandMsg((TraceTask[]) tmpTaskList.toArray(new TraceTask[0]));
                    
                    if (!flag)
                    {
                        DebugTracer
                                .trace(
                                        4,
                                        "[Trace] AdaptorTraceTaskMgr",
                                        "public short registerTraceTaskByAdaptor(TraceTaskStruct trcTaskStruct, boolean isSaveTmpMsg)",
                                        "sendShakeHandMsg failed!");
                    }

                    // Extra information in a successful reply is shown through invokeLater, so the
                    // dialog does not hold up the return of the result.
                    if (null != rspCreate.strSucInfo
                            && !"".equals(rspCreate.strSucInfo))
                    {
                        final String errInfo = rspCreate.strSucInfo;
                        // 提示可能存在的一些创建成功的信息
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), errInfo);
                            }
                        });
                    }
                    
                    //填充回传消息类------------开始回填页面信息量
                    result = new AdaptorTaskRegisterResult();
                    result.setResult(AdaptorTaskRegisterResult.RESULTSTATE_SUCCESS);
                    // The panel comes from the new task, and the name comes from the struct's
                    // title, which is also what gets logged below.
                    result.setTracePanel(task.getIntegrationPanel());
                    result.setHandle((short)sTaskHandle);
                    result.setTaskName(task.getTraceTaskStruct().sTaskTitleInfo);
                    
                    DebugTracer
                    .trace(
                            1,
                            "[Trace] AdaptorTraceTaskMgr",
                            "public short registerTraceTaskByAdaptor(TraceTaskStruct trcTaskStruct, boolean isSaveTmpMsg)",
                            "register sucessful "
                                    + "and the handle is :" + sTaskHandle
                                    + " titleInfo is :" + task.getTraceTaskStruct().sTaskTitleInfo);
                    
                    return result;
                    //填充回传消息类------------结束回填页面信息量
                }
                else
                {
                    // 框架注销跟踪任务
                    task.unRegistryToFramework();

                    // The error text comes from the reply when the element returned a non-zero
                    // code. Otherwise the send itself failed, and the product plugin for the
                    // header's element type supplies the message for the command ID and iRet.
                    String strErrInfo = "";
                    
                    if(0 != rspCreate.returnCode)
                    {
                        strErrInfo = rspCreate.strErrInfo;
                    }
                    else
                    {
                        //获取返回报文包的详细信息-----------
                        ImapProductPlugin product = ImapPluginMgr.getInstance().getProductByID(
                                msgHeader.NEType);
                        
                        strErrInfo = product.getErrMsg(msgHeader.CommandID, iRet);
                    }
                    
                    // Whitespace-only text is replaced by the resource's none string; a null value
                    // is left as it is.
                    if ((null != strErrInfo) && (1 > strErrInfo.trim().length()))
                    {
                        strErrInfo = resource.strNone;
                    }
                    
                    // The failure dialog is skipped while the module's login-out flag is set, and
                    // the flag is cleared afterwards whether or not the dialog was shown.
                    if(!taskMgr.getTrcModule().getIsLoginOutFlag())
                    {
                        String[] strButtonTexts = {resource.strOkButton,
                                resource.strDetailsLeft, resource.strDetailsRight};
                        DetailMessageDlg detailMessageDlg = new DetailMessageDlg(
                                FrameworkUtilities.getMainFrame(),resource.strErr,
                                resource.strTrcCreateFail,
                                strErrInfo, strButtonTexts);
                        detailMessageDlg.showMessageDlg();
                    }
                    taskMgr.getTrcModule().setIsLoginOutFlag(false);
                    
                    DebugTracer
                    .trace(
                            1,
                            "[Trace] AdaptorTraceTaskMgr",
                            "public short registerTraceTaskByAdaptor(TraceTaskStruct trcTaskStruct, boolean isSaveTmpMsg)",
                            "The " + taskMgr.getTrcModule().trcNodeName
                                    + "register failed! The error is : "
                                    + strErrInfo);
                    
                    //填充回传消息类------------开始回填页面信息量
                    result = new AdaptorTaskRegisterResult();
                    // Every send or reply failure maps to UNKNOWNFAIL; the specific reason appears
                    // only in the dialog and the log.
                    result.setResult(AdaptorTaskRegisterResult.RESULTSTATE_UNKNOWNFAIL);
                    result.setTracePanel(null);
                    result.setTaskName(null);
                    return result;
                    //填充回传消息类------------结束回填页面信息量
                }
            }
        }
        else  //处于创建跟踪任务达到最大值的提示信息
        {
            // The maximum count is formatted into the resource pattern; with 5 tasks, {0} in the
            // pattern becomes "5".
            Object[] args = {String.valueOf(iMaxTaskNumber)};
            MessageFormat format = new MessageFormat(resource.strTrcTaskExceed);
            
            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),format.format(args));
            DebugTracer
                    .trace(
                            0,
                            "[Trace] AdaptorTraceTaskMgr",
                            "public short registerTraceTaskByAdaptor(TraceTaskStruct trcTaskStruct, boolean isSaveTmpMsg)",
                            "The trace task number already reach the maxnumber: "
                                    + iMaxTaskNumber);
            
            //填充回传消息类------------开始回填页面信息量
            result = new AdaptorTaskRegisterResult();
            result.setResult(AdaptorTaskRegisterResult.RESULTSTATE_OVERMAXTRACENUMFAIL);
            result.setTracePanel(null);
            result.setTaskName(null);
            return result;
            //填充回传消息类------------结束回填页面信息量
        }
    }

    /**
     * 接收第三方注销跟踪任务
     * 
     * @param sTaskHandle 跟踪任务句柄
     * @return AdaptorTaskUnregisterResult 任务注销结果封装类
     */
    public AdaptorTaskUnregisterResult unRegisterTraceTaskByAdaptor(short sTaskHandle)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] AdaptorTraceTaskMgr",
                "unRegisterTraceTaskByAdaptor(short)", "sTaskHandle = " + sTaskHandle);

        // The handle must be in range and occupied. Otherwise the method logs and returns null,
        // not a result object.
        if (0 <= sTaskHandle && sTaskHandle < iMaxTaskNumber && null != adaptorTraceTaskArr[sTaskHandle])
        {
            // AUTOSAVE stays as the option when no prompt is shown, which happens when no messages
            // were reported, the task saves to a fixed file, or auto-save was not requested at
            // registration.
            AdaptorTaskUnregisterResult result = new AdaptorTaskUnregisterResult();
            //设置默认为自动保存
            result.setUserOption(AdaptorTaskUnregisterResult.USEROPTION_AUTOSAVE);
            TrcPanel trcPanel = (TrcPanel) adaptorTraceTaskArr[sTaskHandle].getIntegrationPanel();
            boolean blReportedMsg = trcPanel.getTrcPanelHelper().isReportedMsg();

            // 如果有跟踪信息，且必须不是保存到固定跟踪文件 
            if (blReportedMsg
                    && !adaptorTraceTaskArr[sTaskHandle].getTraceTaskStruct().bAutoSaveToFile)
            {
                // isAutoSaveFile returns the flag that registration set from isSaveTmpMsg.
                if (adaptorTraceTaskArr[sTaskHandle].getTraceTaskStruct().isAutoSaveFile())
                {
                    int iOption = 0;

                    // While the manager is being destroyed, the dialog offers only yes and no;
                    // otherwise it also offers cancel. The branches below treat 0 as yes, 1 as no
                    // and 2 as cancel.
                    if (taskMgr.isDestroyed)
                    {
                        String temp=TraceTaskMgr.format(resource.isSave,adaptorTraceTaskArr[sTaskHandle].getTraceTaskStruct().sTaskTitleInfo);
                        String trcAllIsSave=MsgDialogUtil.separateDlgString(temp);
                        iOption = OptionPane.showConfirmDialog(
                                FrameworkUtilities.getMainFrame(),
                                trcAllIsSave,
                                resource.strConfirmDialogTitle,
                                JOptionPane.YES_NO_OPTION);
                    }
                    else
                    {
                        String temp=TraceTaskMgr.format(resource.isSave,adaptorTraceTaskArr[sTaskHandle].getTraceTaskStruct().sTaskTitleInfo);
                        String trcAllIsSave=MsgDialogUtil.separateDlgString(temp);
                        iOption = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(),
                                trcAllIsSave, resource.strConfirmDialogTitle,
                                JOptionPane.YES_NO_CANCEL_OPTION);
                    }

                    // Cancel returns at once with result false and leaves the task, its stream and
                    // its slot untouched.
                    if (2 == iOption)
                    {
                        result.setUserOption(AdaptorTaskUnregisterResult.USEROPTION_CANCEL);
                        // 用户选择了取消注销跟踪任务
                        result.setResult(false);
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] AdaptorTraceTaskMgr",
                                "unRegisterTraceTaskByAdaptor(short)", "User select cancel option.");
                        return result;
                    }
                    else if (0 == iOption)
                    {
                        result.setUserOption(AdaptorTaskUnregisterResult.USEROPTION_OK);
                        // 用户选择了保存跟踪信息
                        trcPanel.getTrcPanelHelper().closeStreamAndReleaseLock();
                        boolean blSaveFlg = false;
                        // The stream is closed before saveAS runs. If the save does not complete,
                        // the unregister is treated as cancelled unless the manager is being
                        // destroyed, in which case it goes on as USEROPTION_NO.
                        blSaveFlg = trcPanel.getTrcPanelHelper().saveAS(false);
                        if (!blSaveFlg)
                        {
                            if (!taskMgr.isDestroyed)
                            {
                                // 未完成保存且不在销毁过程中，视为取消注销
                                result.setUserOption(AdaptorTaskUnregisterResult.USEROPTION_CANCEL);
                                result.setResult(false);
                                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] AdaptorTraceTaskMgr",
                                        "unRegisterTraceTaskByAdaptor(short)", "User "
                                                + "did not save the file ." );
                                return result;
                            }
                            result.setUserOption(AdaptorTaskUnregisterResult.USEROPTION_NO);
                        }
                        
                    }
                    else if(1 == iOption)
                    {
                        // Choosing no skips saving and continues to the cleanup below.
                        result.setUserOption(AdaptorTaskUnregisterResult.USEROPTION_NO);
                    }
                    else     //---------不是“是”、“否”和“取消”，比如直接关闭对话框
                    {
                        //不在销毁过程中时，视为取消注销
                        if(!taskMgr.isDestroyed) 
                        {
                            // Any other return value, such as closing the dialog, cancels the
                            // unregister unless the manager is being destroyed; during destruction
                            // it counts as no.
                            result.setUserOption(AdaptorTaskUnregisterResult.USEROPTION_CANCEL);
                            result.setResult(false);
                            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] AdaptorTraceTaskMgr",
                                    "unRegisterTraceTaskByAdaptor(short)", "User select XX option.");
                            return result;
                        }
                        //销毁过程中默认选择不保存
                        result.setUserOption(AdaptorTaskUnregisterResult.USEROPTION_NO);
                    }
                }
            }
            
            // The cleanup order is to close the stream (again on the save path), delete the trace
            // command, unregister from the framework, and only then clear the slot, because each
            // earlier step still reads the task from the array.
            trcPanel.getTrcPanelHelper().closeStreamAndReleaseLock();

            // 取消跟踪命令
            taskMgr.getTraceCommand().deleteTraceTask(adaptorTraceTaskArr[sTaskHandle]);

            // 注销跟踪任务
            adaptorTraceTaskArr[sTaskHandle].unRegistryToFramework();
            
            // The title listener for this handle stays in listenerMap until
            // removeTraceTaskTitleListener is called separately.
            adaptorTraceTaskArr[sTaskHandle] = null;

            //结果填写
            result.setResult(true);

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] AdaptorTraceTaskMgr",
                    "unRegisterTraceTaskByAdaptor(short)", "unregister sucessful!");
            
            return result;
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] AdaptorTraceTaskMgr",
                    "unRegisterTraceTaskByAdaptor(short)",
                    "unRegisterTraceTaskByAdaptor error. The task handle is invalid! sTaskHandle = "
                            + sTaskHandle);
        }

        // Reached only for an invalid handle.
        return null;
    }

    /**
     * 注册跟踪任务的监听器
     * 
     * @param listener 任务监听器
     * @param sTaskHandle 任务句柄
     */
    public void addTraceTaskTitleListenerByAdaptor(TraceTaskTitleListener listener, short sTaskHandle)
    {
        // Keys are boxed Short values, and lookups with a new Short match them through equals.
        listenerMap.put(new Short(sTaskHandle), listener);
    }

    /**
     * 从管理器中， 删除跟踪任务的监听器
     * 
     * @param sTaskHandle 任务句柄
     */
    public void removeTraceTaskTitleListener(short sTaskHandle)
    {
        // Removing a handle with no listener leaves the map unchanged.
        listenerMap.remove(new Short(sTaskHandle));
    }

    /**
     * 获取通过第三方注册的跟踪任务列表
     * 
     * @return
     */
    public TraceTask[] getAdaptorTraceTasks()
    {
        // Returns the internal array itself rather than a copy, so callers see live slots and any
        // write they make changes the manager's state.
        return adaptorTraceTaskArr;
    }

    /**
     * 判断跟踪任务是否已经存在：同一个窗口不能重复创建
     * 
     * @param traceTaskStruct
     * @return
     */
    public boolean isDuplicateTask(TraceTaskStruct traceTaskStruct)
    {
        // Unlike the registration check, this looks only at adaptor tasks and compares structs
        // without checking isValidate.
        for (int i = 0; i < adaptorTraceTaskArr.length; i++)
        {
            TraceTask tempTask = adaptorTraceTaskArr[i];
            if (null != tempTask)
            {
                if (tempTask.getTraceTaskStruct().equals(traceTaskStruct))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 根据跟踪任务的事件,调用执行任务UI变更的各个监听器
     * 
     * @param iTitleUpdateEvent 跟踪任务变更事件码
     * @param strTaskTitle 任务标题
     * @param sTaskHandle 任务句柄
     */
    public void updateTraceTaskTitle(int iTitleUpdateEvent, String strTaskTitle, short sTaskHandle)
    {
        // If no listener is registered for the handle, the event is dropped silently.
        TraceTaskTitleListener listener = (TraceTaskTitleListener) listenerMap
                .get(new Short(sTaskHandle));
        if (null != listener)
        {
            TraceTaskTitleInfo info = new TraceTaskTitleInfo();
            info.setTitleUpdateEvent(iTitleUpdateEvent);
            info.setTitleContent(strTaskTitle);

            listener.updateTaskTitle(info);
        }
    }

    /**
     * 填充跟踪任务结构体 框架会根据跟踪已经集成了消息表，会根据输入的propertyDlog添加的条件获得要展示的property数据。
     * 
     * @param trcStruct 跟踪任务结构体数据
     */
    private void setPropertyTableData(TraceTaskStruct trcStruct)
    {
        // One entry per name in propertyDlgVector; each name must be a public field of the
        // struct's runtime class.
        Vector v[] = new Vector[trcStruct.propertyDlgVector.size()];

        Class structClass = trcStruct.getClass();

        String strFieldName = null;

        Field field = null;
        String strKey = null;
        Object obj = null;
        try
        {

            for (int i = 0, proDlgVectorSize = trcStruct.propertyDlgVector.size(); i < proDlgVectorSize; i++)
            {
                // getField finds public fields only, including inherited ones, and field.get reads
                // that field's current value from the struct.
                strFieldName = (String) trcStruct.propertyDlgVector.get(i);
                // get the public field of this structure
                field = structClass.getField(strFieldName);
                // get the name of a field(variable)
                strKey = strFieldName;
                // get the value of a field(variable)
                obj = field.get(trcStruct);

                // Each entry is a two-element Vector holding the field name and its value.
                v[i] = new Vector(INIT_CAPACITY);
                
                v[i].add(strKey);
                v[i].add(obj);
            }
        }
        catch (SecurityException ex)
        {          
            // Any of these exceptions ends the loop. Entries built so far are kept, and later
            // array slots remain null.
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
        }
        catch (NoSuchFieldException ex)
        {
           DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
        }
        catch (IllegalAccessException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
        }
        catch (IllegalArgumentException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
        }
        
        // Every array element is appended to propertyVector as it is, including any null left by
        // an exception, and the existing contents of propertyVector are not cleared first.
        for (int i = 0; i < v.length; i++)
        {
            trcStruct.propertyVector.addElement(v[i]);
        }
    }

}
