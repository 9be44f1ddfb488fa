/*
 * Lazily builds a single shared holder of the trace module's display strings. Construction opens
 * three LmtResourceBundle instances from relative paths built with the platform's file separator:
 * general trace texts, save-dialog texts and property-panel texts. Every public final String field
 * is then read once from one of those bundles, and callers read the fields directly after calling
 * getInstance(). Because the fields are final and filled during construction, their values cannot
 * change for the life of the instance.
 */
package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;

import java.io.File;

/**
 * 跟踪模块，多语言资源
 *
 */
public final class TraceRes {

    /**
     * Built with File.separatorChar, so on a Unix-like system this is "trace/traceres/traceres"
     * and on Windows "trace\traceres\traceres"; the same pattern is used for the other two paths
     * below.
     */
    private static final String PATH_TRACE_RES = new StringBuffer("trace").append(File.separatorChar).append(
            "traceres").append(File.separatorChar).append("traceres").toString();

    /**
     * Relative path of the bundle read through the lmt field, which holds the save-related texts.
     */
    private static final String PATH_SAVE = new StringBuffer("trace").append(File.separatorChar).append(
            "traceres").append(File.separatorChar).append("save").toString();

    /**
     * Relative path of the bundle read through traceProperty, which supplies the office, user,
     * time and node labels.
     */
    private static final String PATH_PROPERTY_RES = new StringBuffer("trace").append(File.separatorChar).append(
            "traceres").append(File.separatorChar).append("propertyres").toString();

    /**
     * The three bundle fields must stay declared above every String field, because instance
     * initializers run in textual order; moving a bundle below a field that reads from it would
     * leave it null at that point and make construction fail with a NullPointerException.
     */
    private LmtResourceBundle lmtResourceBundle = LmtResourceBundle.getLmtResBundle(PATH_TRACE_RES);

    // 跟踪多语言的配置文件
    private LmtResourceBundle lmt = LmtResourceBundle.getLmtResBundle(PATH_SAVE);
    /** TraceRes property **/
    private LmtResourceBundle traceProperty = LmtResourceBundle.getLmtResBundle(PATH_PROPERTY_RES);

    // 单例实例
    private static TraceRes instance = null;

    /** 两种办公室状态显示都存在 */
    public final String strOfficeName = traceProperty.getString("officeName");
    /**
     * Read from the property bundle like strOfficeName; this is the office IP counterpart to the
     * office name label.
     */
    public final String strOfficeIPAddress = traceProperty.getString("officeIPAddress");
    
    /** 都不存在显示 */
    public final String strNoneOfficeNameAndIP = traceProperty.getString("noneOfficeNameAndIP");
    /** 显示用户名 */
    public final String strUserName = traceProperty.getString("userName");
    
    /** 显示创建时间 */
    public final String strCreateTime = traceProperty.getString("createTime");
    /** 当前选中的节点名 */
    public final String strTrcNodName = traceProperty.getString("trcNodName");
    /** 跟踪类型 */
    public final String strTrcType = traceProperty.getString("trcType");
    
    /** 快照成功 */
    public final String strSnapShot = traceProperty.getString("strSnapShot");

    /**
     * Error texts from the general bundle, used when a reply code is not known or a message cannot
     * be parsed.
     */
    public final String strUnkownErrCode = lmtResourceBundle.getString("unkownErrCode");
    public final String strParseMsgFailed = lmtResourceBundle.getString("parseMsgFailed");

    /**
     * Labels for four task operations; unlike most keys in this bundle, these keys have no "str"
     * prefix.
     */
    public final String strRegisterTask = lmtResourceBundle.getString("registerTask");
    public final String strStopTask = lmtResourceBundle.getString("stopTask");
    public final String strRestartTask = lmtResourceBundle.getString("restartTask");
    public final String strDeleteTask = lmtResourceBundle.getString("deleteTask");

    // 是否保存时间
    public final String isSave = this.lmt.getString("isSave");
    // 保存时间
    public final String save = this.lmt.getString("save");
    // 清空保存时间
    public final String clearSave = this.lmt.getString("clearSave");
    /**
     * Read from the save bundle like the save-time fields above, not from the general bundle.
     */
    public final String create = this.lmt.getString("create");
    public final String createFail = this.lmt.getString("createFail");
    /** "保存失败", */
    public final String error = this.lmt.getString("error");
    /** "保存失败，文件名尾必须为.tmf或.txt!" */
    public final String saveFail = this.lmt.getString("saveFail");
    /** "保存时间:" */
    public final String saveTime = this.lmt.getString("saveTime");
    /** "创建者:" */
    public final String userName = this.lmt.getString("userName");
    /** "共" */
    public final String total = this.lmt.getString("total");
    /** "条记录" */
    public final String record = this.lmt.getString("record");
    /** "保存选中记录失败", */
    public final String saveSelectMsgFail = this.lmt.getString("saveSelectMsgFail");

    /** "磁盘空间严重不足，请清理磁盘！" */
    public final String strDiskError = lmtResourceBundle.getString("strDiskError");
    /**
     * Companion to strDiskError, read from the general bundle under the same key as the field
     * name.
     */
    public final String strDiskWarning = lmtResourceBundle.getString("strDiskWarning");
    /** 剩余空间为 */
    public final String strDiskLeast = lmtResourceBundle.getString("strDiskLeast");
    /**
     * Read from the general bundle under its own key, next to strDiskLeast.
     */
    public final String strBinColumnDiskLeast = lmtResourceBundle.getString("strBinColumnDiskLeast");
    /** 没有磁盘空间 */
    public final String strNoDiskSpace = lmtResourceBundle.getString("strNoDiskSpace");
    /** 创建目录失败！ */
    public final String strMkDirFail = lmtResourceBundle.getString("strMkDirFail");
    /**
     * Trace creation failure text and the reason label that can follow it.
     */
    public final String strTrcCreateFail = lmtResourceBundle.getString("strTrcCreateFail");
    public final String strFailReason = lmtResourceBundle.getString("strFailReason");
    /** "操作结果：" */
    public final String strOperationResult = lmtResourceBundle.getString("strOperationResult");
    /** 成功： */
    public final String strDetailsLeft = lmtResourceBundle.getString("strDetailsLeft");
    /** 个， 失败： */
    public final String strDetailsRight = lmtResourceBundle.getString("strDetailsRight");
    /** 没有 */
    public final String strNone = lmtResourceBundle.getString("strNone");
    /**
     * Generic error word from the general bundle, placed between the strNone and strTrcExisted
     * entries.
     */
    public final String strErr = lmtResourceBundle.getString("strErr");
    /** 已存在 */
    public final String strTrcExisted = lmtResourceBundle.getString("strTrcExisted");
    /** "设置跟踪设置失败" */
    public final String strTrcWrapFail = lmtResourceBundle.getString("strTrcWrapFail");
    /** "来宾" */
    public final String strGuest = lmtResourceBundle.getString("strGuest");
    /**
     * Text for exceeding the task count; the limit itself is not held here.
     */
    public final String strTrcTaskExceed = lmtResourceBundle.getString("strTrcTaskExceed");
    
    /**
     * The title and text for closing all traces, with the licence-missing text placed between
     * them.
     */
    public final String strTrcCloseAllTitle = lmtResourceBundle.getString("strTrcCloseAllTitle");
    public final String strNoLicence = lmtResourceBundle.getString("strNoLicence");
    public final String strTrcCloseAll = lmtResourceBundle.getString("strTrcCloseAll");

    /** 全局数据 warning对话框标题 */
    public final String strWarningDlgTitle = lmtResourceBundle.getString("strWarningDlgTitle");
    /** 全网跟踪无效提示信息 */
    public final String strRemainTimeInfo = lmtResourceBundle.getString("strRemainTimeInfo");
    /** 任务的状态已无效-提示信息 */
    public final String strInvalidTraceTask = lmtResourceBundle.getString("strInvalidTraceTask");
    /** 任务的状态已无效-对话框 */
    public final String strInvalidTaskTitle = lmtResourceBundle.getString("strInvalidTaskTitle");
    /** 显示 跟踪管理 */
    public final String strTrcManager = lmtResourceBundle.getString("strTrcManager");
    /** 跟踪结点是隐藏的 */
    public final String strTraceHideNode = lmtResourceBundle.getString("strTraceHideNode");
    /**
     * Reads the same "strTrcManager" key as strTrcManager, so both fields hold identical text.
     */
    public final String strMsgTrace = lmtResourceBundle.getString("strTrcManager");
    /** 显示  消息跟踪 */
    public final String strMessageTrace = lmtResourceBundle.getString("strMessageTrace");

    /**
     * Property dialog title, name/value/status column labels and the OK button, all read from the
     * general bundle.
     */
    public final String strTaskStopped = lmtResourceBundle.getString("strTaskStopped");
    public final String strShakeHandFlag = lmtResourceBundle.getString("strShakeHandFlag");
    public final String strPropertyDlgTitle = lmtResourceBundle.getString("strPropertyDlgTitle");
    public final String strPropertyName = lmtResourceBundle.getString("strPropertyName");
    public final String strPropertyValue = lmtResourceBundle.getString("strPropertyValue");
    public final String strPropertyStatus = lmtResourceBundle.getString("strPropertyStatus");
    public final String strOkButton = lmtResourceBundle.getString("strOkButton");
    /**
     * Failure texts for restart, stop and save, followed by the file and directory dialog texts.
     */
    public final String strRestartFailed = lmtResourceBundle.getString("strRestartFailed");
    public final String strStopFailed = lmtResourceBundle.getString("strStopFailed");
    public final String strSaveFailed = lmtResourceBundle.getString("strSaveFailed");
    public final String strFileIsNotExist = lmtResourceBundle.getString("strFileIsNotExist");
    public final String strCreateDirDlgTitle = lmtResourceBundle.getString("strCreateDirDlgTitle");
    public final String strFileOverWrite = lmtResourceBundle.getString("strFileOverWrite");
    public final String strTimeStart = lmtResourceBundle.getString("strTimeStart");
    /** 保存 */
    public final String strSaveDlgTitle = lmtResourceBundle.getString("strSaveDlgTitle");

    /**
     * Read from the general bundle next to the save dialog title.
     */
    public final String strSaveDlgApText = lmtResourceBundle.getString("strSaveDlgApText");

    /** TMF格式 */
    public final String strSaveTMFFile = lmtResourceBundle.getString("strSaveTMFFile");
    /** TEXT格式 */
    public final String strSaveTEXTFile = lmtResourceBundle.getString("strSaveTEXTFile");
    /** CSV格式 */
    public final String strSaveCSVFile = lmtResourceBundle.getString("strSaveCSVFile");
    
    /**
     * The key is "strSaveProtocolTxtFile", which is spelled differently from the field name; the
     * bundle must contain that exact key.
     */
    public final String strSaveProtocolTextFile = lmtResourceBundle.getString("strSaveProtocolTxtFile");
    
    /** "创建消息跟踪任务失败"跟踪前license不存在提示信息 */
    public final String strLicenseNotExist = lmtResourceBundle.getString("strLicenseNotExist");
    /** 重新设置事件结束时间 */
    public final String strTimeCheck = lmtResourceBundle.getString("strTimeCheck");
    /** 事件结束时间早于当前时间 */
    public final String strTimeEarly = lmtResourceBundle.getString("strTimeEarly");
    /**
     * Texts for three failures: the directory cannot be created, the file is read-only, or the
     * typed path is invalid.
     */
    public final String strCreateDirectoryFailed = lmtResourceBundle.getString("strCreateDirectoryFailed");
    public final String strFileIsReadonly = lmtResourceBundle.getString("strFileIsReadonly");
    public final String strFilePathInputInvalid = lmtResourceBundle.getString("strFilePathInputInvalid");
    /** 对话框标题：提示 */
    public final String strConfirmDialogTitle = lmtResourceBundle.getString("strConfirmDialogTitle");
    /** 仅仅消息跟踪保存的时候进入此处 */
    public final String strMsgSaveOnly = lmtResourceBundle.getString("strMsgSaveOnly");

    /**
     * These three keys have no "str" prefix; strMsgNum1 and strMsgNum2 are separate pieces of a
     * message-count text.
     */
    public final String strStartTime = lmtResourceBundle.getString("startTime"); //起始时间
    public final String strMsgNum1 = lmtResourceBundle.getString("msgNum1");
    public final String strMsgNum2 = lmtResourceBundle.getString("msgNum2"); // 条
    
    /*
     * 过载控制界面显示数据项信息
     */
    public final String strCPUDispFlow = lmtResourceBundle.getString("strCPUDispFlow");         
    /**
     * Each flow-control label is paired with a "Resume" variant, for dispatch, processing and
     * message-clear flow in turn.
     */
    public final String strCPUDispFlowResume = lmtResourceBundle.getString("strCPUDispFlowResume");
    public final String strCPUProcFlow = lmtResourceBundle.getString("strCPUProcFlow");         
    public final String strCPUProcFlowResume = lmtResourceBundle.getString("strCPUProcFlowResume");
    public final String strCPUMsgClearFlow = lmtResourceBundle.getString("strCPUMsgClearFlow");
    public final String strCPUMsgClearFlowResume = lmtResourceBundle.getString("strCPUMsgClearFlowResume");
    
    /**
     * Upper-case, underscore-separated keys that must match the bundle entries exactly, including
     * the "str" prefix.
     */
    public final String strCPU_USAGE = lmtResourceBundle.getString("strCPU_USAGE");
    public final String strCTRL_TIMER = lmtResourceBundle.getString("strCTRL_TIMER");
    public final String strCPU_DISP_CTRL_COUNT = lmtResourceBundle.getString("strCPU_DISP_CTRL_COUNT");
    public final String strCPU_PROC_CTRL_COUNT = lmtResourceBundle.getString("strCPU_PROC_CTRL_COUNT");
    public final String strCPU_MSGCLEAR_CTRL_COUNT = lmtResourceBundle.getString("strCPU_MSGCLEAR_CTRL_COUNT");
    public final String strMAX_PROCESS_CPU_USAGE = lmtResourceBundle.getString("strMAX_PROCESS_CPU_USAGE");
    public final String strMIN_PROCESS_CPU_USAGE = lmtResourceBundle.getString("strMIN_PROCESS_CPU_USAGE");         
    public final String strNEED_TO_PROC_FLOW_CNT = lmtResourceBundle.getString("strNEED_TO_PROC_FLOW_CNT");
    public final String strPROCESS_CPU_USAGE = lmtResourceBundle.getString("strPROCESS_CPU_USAGE");
    public final String strSaveFlowCnt = lmtResourceBundle.getString("strSaveFlowCnt");
    public final String strMsgClearFlowCnt = lmtResourceBundle.getString("strMsgClearFlowCnt");
    
    /**
     * Overload-control result labels; strFlowCtrlResultYes and strFlowCtrlResultNo are the two
     * possible answer texts.
     */
    public final String strIsNeedToShowDispCtrl = lmtResourceBundle.getString("strIsNeedToShowDispCtrl");
    public final String strIsNeedToMsgClearCtrl = lmtResourceBundle.getString("strIsNeedToMsgClearCtrl");
    public final String strFlowCtrlResultYes = lmtResourceBundle.getString("strFlowCtrlResultYes");
    public final String strFlowCtrlResultNo = lmtResourceBundle.getString("strFlowCtrlResultNo");
    public final String strCtrlMsgFlowCtrl = lmtResourceBundle.getString("strCtrlMsgFlowCtrl");
    /**
     * Read from the save bundle through lmt, not the general bundle, under the key
     * "SelectedFileIsLocked", which does not match the field name.
     */
    public final String strFileIsLocked = lmt.getString("SelectedFileIsLocked");
    /**
     * Prompt and dialog texts for an overload event, including a "do not ask again" option and
     * switch/cancel/close choices.
     */
    public final String strPromptWhenOverloadControlOccurs = lmtResourceBundle.getString("strPromptWhenOverloadControlOccurs");
    public final String strTimingTaskComplete = lmtResourceBundle.getString("strTimingTaskComplete");
    public final String strDoNotAskAgain = lmtResourceBundle.getString("strDoNotAskAgain");
    public final String strOverloadDlgTitle = lmtResourceBundle.getString("strOverloadDlgTitle");
    public final String strSwitchTo = lmtResourceBundle.getString("strSwitchTo");
    public final String strCancel = lmtResourceBundle.getString("strCancel");
    public final String strCloseTask = lmtResourceBundle.getString("strCloseTask");
    public final String strOverloadControlMsg = lmtResourceBundle.getString("strOverloadControlMsg");
    
    /** exception for resource management processing */
    public final String strException = lmtResourceBundle.getString("strException");

    /**
     * Failure text for saving trace messages, read from the general bundle.
     */
    public final String strSaveTraceMessageFailed = lmtResourceBundle.getString("strSaveTraceMessageFailed");

    /** "跟踪消息审查", */
    public final String tracereview = this.lmtResourceBundle.getString("tracereview");
    /**
     * Both review texts are read through this.lmtResourceBundle, which is the same bundle that the
     * unqualified name reads elsewhere.
     */
    public final String tracereviewBar = this.lmtResourceBundle.getString("tracereviewBar");
    
    /** "创建保存文件失败!请指定文件保存路经。", */
    public final String strCanNotCreateSaveFile = this.lmtResourceBundle.getString("strCanNotCreateSaveFile");
    /**
     * These texts cover a trace that already exists in another window or in the same window, and a
     * failed write to a file.
     */
    public final String strTraceExistInOtherWindow = this.lmtResourceBundle.getString("strTraceExistInOtherWindow");
    public final String strTraceExistInSameWindow = this.lmtResourceBundle.getString("strTraceExistInSameWindow");
    public final String strSaveToFileError = this.lmtResourceBundle.getString("strSaveToFileError");
    /**
     * 暂停快速显示
     */
    public final String strPauseDisplay = lmtResourceBundle.getString("strPauseDisplay");
    /**
     * Texts for having no tasks or messages and for actions across all tasks and windows: stop,
     * restart, save, clear and close.
     */
    public final String strNoTasks = lmtResourceBundle.getString("strNoTasks");
    public final String strNoMessage = lmtResourceBundle.getString("strNoMessage");
    public final String strNoTaskStopped = lmtResourceBundle.getString("strNoTaskStopped");
    public final String strNoTaskRestarted = lmtResourceBundle.getString("strNoTaskRestarted");
    public final String strStopAllTasks = lmtResourceBundle.getString("strStopAllTasks");
    public final String strRestartAllTasks = lmtResourceBundle.getString("strRestartAllTasks");
    public final String strSaveAllWindowMessages = lmtResourceBundle.getString("strSaveAllWindowMessages");
    public final String strClearAllWindowMessages = lmtResourceBundle.getString("strClearAllWindowMessages");
    public final String strCloseAllTasks = lmtResourceBundle.getString("strCloseAllTasks");
    /**
     * Two families of failure texts: "FailedTo..." and "FailedToBe..." for each of stop, restart
     * and recreate.
     */
    public final String strFailedToStop = lmtResourceBundle.getString("strFailedToStop");
    public final String strFailedToRestart = lmtResourceBundle.getString("strFailedToRestart");
    public final String strFailedToRecreate = lmtResourceBundle.getString("strFailedToRecreate");
    public final String strFailedToBeStopped = lmtResourceBundle.getString("strFailedToBeStopped");
    public final String strFailedToBeRestarted = lmtResourceBundle.getString("strFailedToBeRestarted");
    public final String strFailedToBeRecreated = lmtResourceBundle.getString("strFailedToBeRecreated");
    
    /**
     * Texts for saving into one folder and for partial failures of stop, restart or recreate.
     */
    public final String strSaveToSameFolder = lmtResourceBundle.getString("strSaveToSameFolder");
    public final String strSaveAllMessages = lmtResourceBundle.getString("strSaveAllMessages");
    public final String strStopPartFailed = lmtResourceBundle.getString("strStopPartFailed");
    public final String strRestartPartFailed = lmtResourceBundle.getString("strRestartPartFailed");
    public final String strRecreatePartFailed = lmtResourceBundle.getString("strRecreatePartFailed");
    public final String strSameFolders = lmtResourceBundle.getString("strSameFolders");
    public final String strSelectFolder = lmtResourceBundle.getString("strSelectFolder");
    public final String strFailedReason = lmtResourceBundle.getString("strFailedReason");
    /**
     * Punctuation comes from the bundle as well, so the colon and full stop can differ by
     * language.
     */
    public final String strColon = lmtResourceBundle.getString("strColon");
    public final String strFullStop = lmtResourceBundle.getString("strFullStop");
    public final String strSnapshotFailed = lmtResourceBundle.getString("strSnapshotFailed");
    public final String strPrompt = lmtResourceBundle.getString("strPrompt");
    
    /**
     * The common-trace keys below have no "str" prefix even though the fields do.
     */
    public final String strConfirm = lmtResourceBundle.getString("strConfirm");
    public final String strCommonTrace = lmtResourceBundle.getString("commonTrace");
    public final String strSetAsCommonTrace = lmtResourceBundle.getString("setAsCommonTrace");
    public final String strDeleteCommonTrace = lmtResourceBundle.getString("deleteCommonTrace");
    public final String strCommonTracesSettingItem = lmtResourceBundle.getString("commonTracesSettingItem");
    public final String strCommonTracesSetting = lmtResourceBundle.getString("commonTracesSetting");
    
    /**
     * The constructor is private, so the only way to get an instance is getInstance(); every field
     * above is filled while it runs.
     */
    private TraceRes() {}

    /**
     * Synchronized so that concurrent first calls build only one instance, since construction
     * opens three bundles and reads every field.
     */
    public static synchronized TraceRes getInstance() {
        // The first call creates the instance; each later call returns that same object.
        if (null == instance) {
            instance = new TraceRes();
        }
        return instance;
    }
}
