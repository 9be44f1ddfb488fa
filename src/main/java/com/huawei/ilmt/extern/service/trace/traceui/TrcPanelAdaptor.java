/*
 * Bridges one trace task to its panel. processTraceMsg hands rows to the subclass table, and save
 * writes each raw message as a body record into numbered TMF files, opening a new file with a
 * fresh header every 5000 records. These files are either the auto-save target or temporary files
 * that saveAS later renames, and preClose decides at close whether to prompt, save, move or delete
 * them and release the file lock. save, preClose and the close methods share tmfStream,
 * streamClosed and fileLock, changing them under synchronized(this). explainTraceMessage opens an
 * explanation view for one message, and saveTrcMsgbyPath hands manual saves to
 * TrcFileOperateManager.
 */
package com.huawei.ilmt.extern.service.trace.traceui;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.timelocalization.TimeLocalization;
import com.huawei.ilmt.common.util.trace.ResultSaveProcessBar;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainManager;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.util.trace.msgexplain.AbstractExpalinConvertor;
import com.huawei.ilmt.extern.common.util.trace.msgexplain.AbstractExplainManager;
import com.huawei.ilmt.extern.common.utilcomponent.DetailMessageDlg;
import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.ilmt.extern.framework.VersionUtil;
import com.huawei.ilmt.extern.service.trace.traceinterface.OpenOtherTrcMessage;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceUtil;
import com.huawei.ilmt.service.trace.tracemgr.TMFBody;
import com.huawei.ilmt.service.trace.tracemgr.TMFHeader;
import com.huawei.ilmt.service.trace.tracemgr.TraceTask;
import com.huawei.ilmt.service.trace.tracemgr.TrcDetailExplCfgResBundle;
import com.huawei.ilmt.service.trace.traceui.MsgDialogUtil;
import com.huawei.ilmt.service.trace.traceui.TraceRes;
import com.huawei.ilmt.service.trace.traceui.TrcFileOperateManager;
import com.huawei.ilmt.service.trace.traceui.TrcModule;
import com.huawei.ilmt.service.trace.traceui.TrcMsgView;
import com.huawei.ilmt.service.trace.traceui.TrcPropertyDlg;
import com.huawei.ilmt.service.trace.traceui.TrcSortableTableModel;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * Base for concrete trace panels. Subclasses supply initialisation, row display, resource release,
 * handshake and invalid-state handling and updateShow, while this class owns task control, TMF
 * saving and message explanation. A subclass calls setServiceID to tell preClose which close path
 * applies, and reads the outcome through getCloseFlag after preClose returns.
 */
public abstract class TrcPanelAdaptor implements OpenOtherTrcMessage
{
    /**
     * 在关闭内部窗口时服务标识
     */
    private static final int CLOSE_INTERNAL_FRAME = 2;
    
    /**
     * 在关闭跟踪面板时服务标识,客户端跟踪，用TrcPannelcomponent调用
     */
    private static final int   CLOSE_SERVICE_PANEL = 3;
    
    /**
     * 
     *  在子服务,客户端跟踪，用TrcPannelcomponent调用
     */
    private static final int CLOSE_SUBSERVICE_PANEL = 4;
    
    /**
     * 窗口关闭标识
     */
    private Object obj = null;
    
    /**
     * 服务类型标识，取值见CLOSE_*常量
     */
    private int serviceID = -1;
    
    
    /**
     * Platform line break used to split the save-failure text before it is shown in a message
     * dialog.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public static final int TRACE_DISP_FLOW_CTRL = 0x0010;
    public static final int TRACE_SAVE_FLOW_CTRL = 0x0011;
    public static final int TRACE_MSGCLEAR_FLOW_CTRL = 0x0012;
    
    public static final int TRACE_DISP_FLOW_CTRL_RESUME = 0x0013;
    public static final int TRACE_SAVE_FLOW_CTRL_RESUME = 0x0014;
    public static final int TRACE_MSGCLEAR_FLOW_CTRL_RESUME = 0x0015;
    
    public static final int TRC_CTRL_MSG_NORMAL = 0x0020;
    public static final int TRC_CTRL_MSG_STOPED = 0x0021;
    public static final int TRC_CTRL_MSG_FLOW_CTRL = 0x0022;
    public static final int TRC_CTRL_MSG_EXCEPTION = 0x0023;
    public static final int TRC_CTRL_MSG_DELETED = 0x0024;
    public static final int TRC_CTRL_MSG_TIME_FINISH = 0x0025;
    
    public static final int TRC_RECREAT_ENABLE = 0x0026;
    
    public static final int TRC_MSG_SAVE_ONLY = 0x0027;
    
    // Trace面板(带tab)
    protected TrcPanel trcPanel = null;
    protected TraceTaskMgr taskMgr;
    protected TraceTaskStruct trcTaskStruct;
    protected TrcInternalFrame trcInternalFrame = null;
    protected TrcModule trcModule = null;
    /**
     * Stream for the current auto-save or temporary TMF file. It is null until save opens the
     * first file, and it is set back to null on a write failure, on low disk space and on every
     * close path, so the next save call opens a fresh file.
     */
    protected TMFFileOutputStream tmfStream;
    /**
     * Read and written under synchronized(this). It is true once preClose, closeTmfStream or
     * closeStreamAndReleaseLock has detached the stream, and save resets it to false when it
     * attaches a new output. The write block in save skips writing while it is true.
     */
    protected boolean streamClosed = false;
    /**
     * Base path of temporary files that saveAS(true) renames onto the task's own file name.
     * preClose only calls saveAS(true) when this is non-null and the task auto-saves.
     */
    protected String saveTempFilePath = null;
    
    
    protected TraceRes resource = TraceRes.getInstance();
    protected String trcNodeName = null;
    protected Date dtCreateTime = null;
    /**
     * Reused for every body record, so its bytes must be taken by toBytes before the next message
     * is set; the write in save does both inside one synchronized block.
     */
    protected TMFBody tmfBody = new TMFBody();   // 用于在存盘时重用存储对象
    protected LmtMsgHeader msgHeader;
    protected String strOfficeName = null;
    /**
     * Last state value passed to processTraceState. It is recorded on the Swing thread for every
     * value, including those the switch ignores.
     */
    protected int connectStatusEventID = 0;
    protected String imagePath = "./style/defaultstyle/locale/en_US/ilmtcommon/pmon_omcb.gif";
    /**
     * Passed to updateShow by stopTrcTask and restartTrcTask when the command succeeds;
     * TRACE_INVALIDATE and TRACE_VALIDATE come from processTraceState.
     */
    protected static final int TRACE_STOPED = 1; 
    protected static final int TRACE_RESTARTED = 2;
    
    /**
     *  跟踪任务无效
     */
    protected static final int TRACE_INVALIDATE = 3;
    
    /**
     *  跟踪任务有效
     */
    protected static final int TRACE_VALIDATE = 4;
    
    /**
     * Body records written to the current file. When it reaches MOST_MESSAGE_COUNT, save rolls
     * over to the next file. It is reset to 0 whenever a file is opened and when low disk space
     * disables the stream.
     */
    private int iMsgNo = 0;
    /**
     * Number of the next file to open, and after opening, the count of files in the series: 0 is
     * the base name itself, n above 0 is base_n.tmf. saveAS(false) and deleteTempFiles walk files
     * 0 to iFileNo-1 with this bound.
     */
    private int iFileNo = 0;
    /**
     * Copy of iFileNo taken only in manual-save mode. It bounds the rename loop in saveAS(true).
     */
    private int iTempFileNo = 0;
    //Trace面板是否已经存在跟踪消息
    private boolean blReportedMsg = false;
    
    /**
     * Supplies the localized pattern for the missing-explanation-file error dialog.
     */
    private LmtResourceBundle lmtResourceBundle = LmtResourceBundle.getLmtResBundle("trace/traceres/traceres");
    /**
     * Save dialog reused by saveAS. The decorator wraps it with the task's save-path key and NE
     * address, and it is also passed to getDefaultTMFPath to find the starting directory.
     */
    SaveFileChooser chooser = null;
    FileChooserDecorator decorator = null;
    
    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes, within int range. Free space below this but above
     * LEAST_FREE_DISK is logged once and saving continues.
     */
    private static final long WARNING_FREE_DISK = 500 * 1024 * 1024;// 500MB
    private static final String LEAST_FREE_DISK_STRING = "300 MB";// 300MB
    /**
     * 314,572,800 bytes. Below this, verifyDiskSpace returns false and save drops the stream
     * instead of writing; LEAST_FREE_DISK_STRING is the text form used in the dialog.
     */
    private static final long LEAST_FREE_DISK = 300 * 1024 * 1024;// 300MB
    /**
     * Once-only flags for the two disk thresholds. bl300DiskWarning is cleared by save when space
     * is sufficient again, so a later shortage shows the dialog again; bl500DiskWarning is not
     * cleared in the shown code.
     */
    private boolean bl500DiskWarning = false;
    private boolean bl300DiskWarning = false;
    // 告警解释文件所在路径
    private static String adaptorVersionPath = null;
    
    private static final int BUFFER_CAPACITY = 1024;
    
     /**
      * Starting value for the dialog answer in preClose. Because -2 is neither 2 nor -1, a close
      * where no dialog is shown counts as not cancelled and goes down the release path.
      */
     private static final int DLG_OPTION_DEFAULT_RETURN_VALUE = -2;
     
     /**
     * 保存消息的最大数
     */
    private static final int MOST_MESSAGE_COUNT = 5000;
    
    private static final int ONE_SECOND = 1000;
    /**
     * Initial capacity for the explanation map and the header property vector.
     */
    private static final int DEFAULT_CAPCITY = 15;
    
    /**
     * Pattern for timestamps in generated file names: six hyphen-joined numeric fields, year
     * first, so names of one task sort by time.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd-HH-mm-ss";
    private static final String STR_UNDERLINE = "_";
    private static final char CHAR_UNDERLINE = '_';
    
    /**
     * Set by preClose and closeStreamAndReleaseLock. Once true, save no longer opens or rolls
     * files, and with tmfStream null, later messages are not written.
     */
    private boolean bPreColse = false;
    /**
     * Lock on the current TMF file. It may come from the task struct or from save's own lock call,
     * and it is released by closeTmfStream, closeStreamAndReleaseLock or the finally block of
     * preClose.
     */
    private FileLock fileLock = null;
    /**
     * 104,857,600 bytes. canSaveTempTMFFile allows a new temporary file only while the matching
     * files together stay under this total.
     */
    private static final long ONE_HUNDRED_M = 1024 * 1024 * 100;// 100MB
    /**
     * Shared static formatter for file-name timestamps, used by saveAS and saveTrcMsgbyPath.
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat(DATE_FORMAT);
    
    /**
     * 构造函数
     * 创建跟踪任务类
     * 
     * @param taskMgr 跟踪任务管理类
     * @param trcTaskStruct 跟踪任务信息
     * @param trcInternalFrame 跟踪窗口
     * @param trcPanel 跟踪面板
     */
    public TrcPanelAdaptor(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct, 
        TrcInternalFrame trcInternalFrame, TrcPanel trcPanel)
    {
        
        // Null arguments are only logged here, not rejected; construction continues and the calls
        // below use taskMgr and trcTaskStruct directly.
        if (null == taskMgr)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanelAdaptor", " public TrcPanelAdaptor(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct,"
                + "TrcInternalFrame trcInternalFrame, TrcPanel trcPanel)", "the param taskMgr is null");
        }
        if (null == trcTaskStruct)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanelAdaptor", " public TrcPanelAdaptor(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct,"
                + "TrcInternalFrame trcInternalFrame, TrcPanel trcPanel)", "the param trcTaskStruct is null");        	
        }
        if (null == trcInternalFrame)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanelAdaptor", " public TrcPanelAdaptor(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct,"
                + "TrcInternalFrame trcInternalFrame, TrcPanel trcPanel)", "the param trcInternalFrame is null");        	
        }
        if (null == trcPanel)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanelAdaptor", " public TrcPanelAdaptor(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct,"
                + "TrcInternalFrame trcInternalFrame, TrcPanel trcPanel)", "the param trcPanel is null");        	
        }
        
        this.taskMgr = taskMgr;
        this.trcTaskStruct = trcTaskStruct;
        this.trcInternalFrame = trcInternalFrame;
        this.trcPanel = trcPanel;
        
        // Module and save dialog are created before the decorator, which needs the chooser
        // instance.
        trcModule = taskMgr.getTrcModule();
        chooser = new SaveFileChooser();
        // strNeIp stays null when the manager has no NE info, and the decorator is then built with
        // a null address.
        String strNeIp = null;
		if(null == taskMgr.getLmtNEInfo())
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanelAdaptor", " public TrcPanelAdaptor(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct,"
                    + "TrcInternalFrame trcInternalFrame, TrcPanel trcPanel)", "taskMgr.getLmtNEInfo() is null ");
		}
		else
		{
			strNeIp = taskMgr.getLmtNEInfo().strNeIP;
		}
		
        // The decorator ties the chooser to the task's save-path key, so getDefaultTMFPath can
        // return the remembered directory for this kind of task.
        decorator = new FileChooserDecorator(chooser, taskMgr.getTrcSavePathKey(), strNeIp);
        
        // Header whose NEType is later written into every TMF file header by getTMFHeader.
        msgHeader = CommunicateUtil.getMsgHeader(taskMgr.getLmtNEInfo());
        trcNodeName = trcTaskStruct.strNodeName;
        // Creation time of the panel. It goes into each TMF header, the property dialog and the
        // file save done by TrcFileOperateManager.
        dtCreateTime = new Date();
        // strOfficeName prefixes generated file names. In embedded mode it is the device name with
        // characters invalid in file names replaced by "_", or "Trace" when that name is null or
        // empty; otherwise it is the NE name.
        if (ConfUtil.isRunEmbeded())
        {
            String neDeviceName = CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).neDeviceName;
            if (null != neDeviceName && (!("".equals(neDeviceName))))
            {
            	//用"_"替换文件名中的非法字符
            	strOfficeName = CommonUtil.replaceInvalidCharInFileName(neDeviceName, STR_UNDERLINE);
            }
            else
            {
                strOfficeName = "Trace";
            }
        }
        else
        {
            strOfficeName = CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).neName;
        }
        
        // 若不是自动存盘，文件路径应为NULL，在发生存盘操作时有用户指定路径
        if (null != trcTaskStruct.strFileName)
        {
            // Only when a file name was given at task creation are savePath, fileName and filter
            // set, and save returns at once without them. The name must contain a separator and a
            // later dot: for d/x/task.tmf, savePath is d/x and fileName is task.
            savePath = new File(trcTaskStruct.strFileName.substring(0, 
                    trcTaskStruct.strFileName.lastIndexOf(File.separatorChar)));
            fileName = trcTaskStruct.strFileName.substring(trcTaskStruct.strFileName.lastIndexOf(File.separatorChar) + 1,
                    trcTaskStruct.strFileName.lastIndexOf('.'));
            
            // Accepts any name in savePath that contains the base name, so for task it matches
            // task.tmf and task_3.tmf. canSaveTempTMFFile and getReuseFile work on this set.
            filter = new FilenameFilter()
            {
                public boolean accept(File dir, String name)
                {
                    return -1 != name.indexOf(fileName);
                }
            };        	
        }
    }
    
    /**
     * Leaves every collaborator null. Methods that use taskMgr, trcTaskStruct or trcInternalFrame
     * need a subclass to set those protected fields first.
     */
    public TrcPanelAdaptor()
    {
        
    }
    
    /**
     * Orders files by the number getValue reads from their names, so getReuseFile finds the
     * lowest-numbered temporary file at index 0.
     */
    private static final Comparator comparator = new Comparator()
    {
        
        public int compare(Object arg1, Object arg2)
        {
            
            String name1 = ((File) arg1).getName();
            String name2 = ((File) arg2).getName();
            
            int value1 = getValue(name1);
            int value2 = getValue(name2);
            
            // Compares with relational operators rather than subtraction, so the result is always
            // -1, 0 or 1.
            return value1 == value2 ? 0 : value1 > value2 ? 1 : -1;
        }
        
    };
    
    /**
     * 获得序号
     * 
     * @param value XX_.tmf
     * @return 
     */
    private static final int getValue(String value)
    {
        // The text between the last '_' and the last '.' must be an integer, or parseInt throws
        // NumberFormatException. For task_3.tmf, '_' is at index 4 and '-' at -1, so the result is
        // 3; for a_b-c.tmf, the '-' at 3 comes after the '_' at 1, so the result is 0.
        int index1 = value.lastIndexOf('-');
        int index2 = value.lastIndexOf(CHAR_UNDERLINE);
        
        return index1> index2 ? 0 : Integer.parseInt(value.substring(index2 + 1, 
                value.lastIndexOf('.')));
    }
    
    /**
     * 初始化Trace面板
     * 
     * @throws Exception
     */
    public abstract void jbInit() throws Exception;

    /**
     * 处理Trace 监控数据 将消息追加到消息表的末尾，即显示的最后
     * 
     * @param vRow trace message vector
     * @param btMsgs Trace message byte array
     */
    public void processTraceMsg(Vector vRow, byte[] btMsgs)
    {
        // A null row is dropped without marking the panel, so preClose still treats the task as
        // having no messages.
        if (null != vRow)
        {
            blReportedMsg = true;
            addRowData(vRow, btMsgs);
        }
    }
    
    /**
     * Called only for non-null rows; implementations receive both the display row and the raw
     * message bytes.
     */
    protected abstract void addRowData(Vector vRow, byte[] btMsgs);

    /**
     * 关闭Trace面板软件源接口
     * 
     * @return 关闭面板的执行结果: true：关闭操作执行成功，false：执行失败
     */
    public boolean closePanel()
    {
        // Unregisters the task before the subclass frees its resources; the return value is
        // whatever releaseResource reports.
        taskMgr.unRegisterTraceTask(trcTaskStruct.sHandle);
        return releaseResource();
    }
    
    // 释放资源
    protected abstract boolean releaseResource();
    
    /**
     * 处理Trace状态
     * 
     * @param traceState
     * @param obj
     */
    public void processTraceState(final int traceState, Object obj)
    {
        // Runs on the Swing event thread, so title and display updates happen there whatever
        // thread delivers the state.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                connectStatusEventID = traceState;
                switch (traceState)
                {
                case 10:
                    break;
                
                // The task became invalid: the frame's current title gets the invalid-task text in
                // parentheses, and the subclass shows the invalid state.
                case 11:
                    trcPanel.setWindowTitle(trcInternalFrame.getTitle().concat(
                        new StringBuffer().append('(').append(resource.strInvalidTraceTask)
                                .append(')').toString()));
                    updateShow(TRACE_INVALIDATE);
                    break;
                
                case 12:
                    // The task is valid again: the panel title goes back to the task's own title
                    // text rather than the frame's title.
                    trcPanel.setWindowTitle(trcTaskStruct.sTaskTitleInfo);
                    updateShow(TRACE_VALIDATE);
                    break;
                
                default:
                    break;
                }
            }
        });
    }
    
    /**
     * 提示是否存盘，存盘之后再保存文件跟踪数据之前判断提示是否存盘
     */
    public boolean preClose()
    {
        // Default close path with the save prompt enabled; subclasses pass false when the user has
        // chosen not to keep messages.
        return preClose(true);
    }
    
    /**
     * 
     * 关闭时存盘与否进行提示
     * 
     * @param blSaveMsg 是否提示保存跟踪消息
     * @return 执行结果：true 成功、false 失败
     */
    public boolean preClose(boolean blSaveMsg)
    {
        // The answer in iOption drives the rest: 2 or -1 is treated as cancelling the close, 0
        // saves through saveAS, and 1 or the default -2 closes without a save-as. iFlag is used
        // both as the dialog option type and to decide whether a cancel can keep the panel open.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanelAdaptor", " public boolean preClose ()", 
                new StringBuffer().append("$Enterring ... will preClose the ").append(trcNodeName).toString());
        int iOption = DLG_OPTION_DEFAULT_RETURN_VALUE;
        int iFlag = 1;
        
        // 未自动存盘且已有跟踪消息时，提示是否存盘
        if (trcTaskStruct.isAutoSaveFile() && !trcTaskStruct.bAutoSaveToFile
        		&& blReportedMsg)
        {            	
            // The prompt is shown only when the task supports saving, is not writing straight to
            // its own file, and has received at least one message.
            String msg = getSaveMessageStr();
            String confirmDialogTitle = getConfirmDialogTitle();
            
            // Brings this task's window to the front so the user can see which panel the prompt
            // refers to.
            FrameworkUtilities.getWindowManager().activateWindow(trcInternalFrame.getWindowId());
            String msgTemp = TraceTaskMgr.format(msg, trcTaskStruct.sTaskTitleInfo);
            String saveMsg = MsgDialogUtil.separateDlgString(msgTemp);
            
            // When the manager is being destroyed, the prompt uses option type 0, and the
            // explanation frame is closed whatever the answer.
            if(taskMgr.isDestroyed)
            {
                iOption = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(),
                        saveMsg, confirmDialogTitle, 0);
                
                AbstractExplainManager.getExplainManager().closeFrame(trcInternalFrame.getWindowId());
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TrcPanelAdaptor", "public boolean preClose () ",
                    new StringBuffer().append(" taskMgr.isDestroyed , showConfirmDialog the msg = ").append(saveMsg).toString());
            }
            else
            {
                /**
                 * 仅在客户端跟踪进行设置
                 */
                if(ConfUtil.isRunEmbeded())
                {
                    // Only in embedded mode can iFlag become 0: service ids 2, 3 and 4 keep 1, and
                    // any other id, including the initial -1 when setServiceID was never called,
                    // sets 0. Outside embedded mode iFlag stays 1 unless a close-all request below
                    // clears it.
                    switch (this.getServiceID())
                    {
                       
                       case CLOSE_SERVICE_PANEL:
                       
                       iFlag = 1;
                           break;
                           
                       case CLOSE_SUBSERVICE_PANEL:
                       
                           iFlag = 1;
                           break;
                       
                       case CLOSE_INTERNAL_FRAME:
                       
                           iFlag = 1;
                           break;
                           
                       default:
                           iFlag = 0;
                           break;
                      
                    }
                }
            	 // A close-all request, for this task type or for every trace task, sets iFlag to
            	 // 0. The dialog then uses option type 0, and a cancel still lets preClose return
            	 // true.
            	 boolean blCloseAllSameTask = taskMgr.blCloseAllSameTask(trcTaskStruct.sTaskType);
            	 if (blCloseAllSameTask)
            	 {
            		 iFlag = 0; 
            	 }
            	 boolean blCloseAllTrcTask = taskMgr.isBlCloseAllTrcTask();
            	 if (blCloseAllTrcTask)
            	 {
            		 iFlag = 0; 
            	 }
                 
            	 // A directory set through setStrFilePath that exists skips the dialog entirely:
            	 // iOption becomes 0 and saveAS below writes into that directory.
            	 String filePathTmp =  getStrFilePath();
            	 // 判断文件路径是否存在
            	 if (null != filePathTmp && new File(filePathTmp).isDirectory()) 
            	 {
                     savePath = new File(strFilePath);
            		 iOption = 0;
            	 }
            	 else
            	 {
            		 // 如果没有勾选存盘复选框，则不保存跟踪消息
            		 if ( blSaveMsg ) 
            		 {
            			 // With no preset directory, the user is asked; when blSaveMsg is false,
            			 // the answer is taken as 1, which closes without a save-as.
            			 iOption = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(),
            					 saveMsg, confirmDialogTitle, iFlag);
                     }
                     else 
                     {
                    	 // 1 reaches the release path without a save-as; in manual-save mode, the
                    	 // temporary files are then deleted in the finally block.
                    	 iOption = 1;
                     }
            	 }                
            	 
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TrcPanelAdaptor", "public boolean preClose () ",
                    new StringBuffer().append("!taskMgr.isDestroyed , showConfirmDialog the msg = ").append(saveMsg).toString());
            }
        }
        // 自动存盘但未收到跟踪消息时，删除空的存盘文件
        else if(trcTaskStruct.bAutoSaveToFile	
        		&& !blReportedMsg)
        {
            // An auto-save task that never received a message leaves an empty file behind; it is
            // closed and deleted here.
            String strFilePath = trcTaskStruct.strFileName;
            try
            {
            	// The lock held on the task struct is copied into fileLock first, so
            	// closeTmfStream releases it before the streams are closed and the file is
            	// deleted.
            	fileLock = trcTaskStruct.getFileLock();
            	closeTmfStream();
            	FileOutputStream out = trcTaskStruct.getOutStream();
            	if (null != out)
            	{
            		out.close();
            	}
            	
            	// delete throws IllegalArgumentException when the file is missing, read-only or
            	// cannot be removed; the catch below only logs it, and the close continues.
            	this.delete(strFilePath);
            }
            catch (IllegalArgumentException ex1)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex1,
                    new StringBuffer().append("[Trace] TrcPanelAdaptor, delete the file error, the file path is :").append(
                        strFilePath).toString());
            }
            catch (IOException ex)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                    new StringBuffer().append("[Trace] TrcPanelAdaptor, delete the file error, the file path is :").append(
                        strFilePath).toString());
            }
        }
        
        // 设置closeFlag
        if(1 == iFlag && (2 == iOption || -1 == iOption))
        {
    		// MAX_VALUE marks a close the user cancelled while iFlag is 1; every other outcome
    		// stores 0. Subclasses read this through getCloseFlag.
    		Object obj = new Integer(Integer.MAX_VALUE);
        	setCloseFlag(obj);
        }
        else
        {
        	Object obj = new Integer(0);
        	setCloseFlag(obj);
        }
       
        // 未取消关闭时，释放存盘资源并关闭面板
		if(2 != iOption && -1 != iOption)
		{
			// Reached for answers 0 and 1 and for the default -2. For example, with auto-save on
			// and no dialog shown, iOption is still -2 and the stream is detached here.
			try
			{
			    if (null != tmfStream)
			    {
				    // The lock makes this exclusive with the write block in save, and streamClosed
				    // makes the detach happen only once even if another close path already ran.
				    synchronized(this)
					{
				    	if(false == streamClosed)
				        {
			                // Set before the stream is dropped so that a save call arriving later
			                // does not open a new file.
			                bPreColse = true;
			                AbstractExplainManager.getExplainManager().closeFrame(trcInternalFrame.getWindowId());
				            tmfStream.setSaveFlag(false);
							tmfStream = null;
							streamClosed = true;
							
							// 自动存盘时，将临时文件移至存盘文件
							if (trcTaskStruct.bAutoSaveToFile && null != saveTempFilePath)
							{
								// Auto-save mode with a temporary base path: the temporary files
								// are renamed onto the task's own file name.
								saveAS(true);
							}
				         }
					}
			    }
			    else if(trcTaskStruct.bAutoSaveToFile && blReportedMsg && null == tmfStream)
				{
					// The stream may already be null, for example after low disk space or a write
					// error, while messages were saved earlier; the close is still marked and the
					// temporary files are still moved.
					synchronized(this)
					{
	                    bPreColse = true;
	                    AbstractExplainManager.getExplainManager().closeFrame(trcInternalFrame.getWindowId());
						if(false == streamClosed)
						{
							streamClosed = true;
						}
						
						// 自动存盘时，将临时文件移至存盘文件
						if (trcTaskStruct.bAutoSaveToFile && null != saveTempFilePath)
						{
							saveAS(true);
						}
					}
				}
			}
			catch (Exception ex)
			{
				DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
			}
			
			// Set when the user backs out of the save-as. The finally block then keeps the
			// temporary files and the lock, so the panel stays open with its data intact.
			boolean blSaveCancelled = false;
			try
			{
				// 另存文件
				if (0 == iOption)
				{
				    // A null path makes saveAS show the chooser; a directory path writes there
				    // directly under a generated name.
				    String filePathTmp = getStrFilePath();
				    
				    boolean saveResult = saveAS(false, filePathTmp);
					// saveAS returns false when the chooser is dismissed, the target is locked,
					// read-only or its folder is not created. Unless the manager is being
					// destroyed, preClose then returns false and the panel stays open.
					if (!taskMgr.isDestroyed && !saveResult)
					{
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanelAdaptor",
                            "public boolean preClose()", "!taskMgr.isDestroyed && !saveResult, and return false.");

						blSaveCancelled = true;
						return false;
					}
				    // The explanation frame is closed only after the save-as succeeded.
				    AbstractExplainManager.getExplainManager().closeFrame(trcInternalFrame.getWindowId());
				}
			}
			catch (Exception e)
			{
				DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace]");
			}
			finally
			{
				// 手动存盘情况下，应该删除临时存盘的文件
	            if (!trcTaskStruct.bAutoSaveToFile && !blSaveCancelled)
                { 
                    // In manual-save mode the files under the task's name are temporary. After a
                    // save-as has renamed them, or when the user declined, whatever remains is
                    // removed.
                    deleteTempFiles();
                }
                
                // Released in finally so the .tmf file is not left locked once the panel closes,
                // whichever way the save went.
                if (null != fileLock && !blSaveCancelled)
                {
                    try
                    {
                        fileLock.release();
                    }
                    catch (IOException e)
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanelAdaptor", " public boolean preClose ()", e.toString());
                    }
                    fileLock = null;
                }
			}
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanelAdaptor", " public boolean preClose ()", 
					new StringBuffer().append("preClose () return true ,close the task :").append(trcNodeName).toString());
			return true;
		}
		
		if(taskMgr.isDestroyed)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanelAdaptor", " public boolean preClose () ", 
					new StringBuffer().append("taskMgr is destroyed , preClose () return ture, close the task :").append(trcNodeName).toString());
			return true;
		}
		else
		{
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanelAdaptor",
                "public boolean preClose()", " cancel close , preClose() return false");
            
            // With iFlag 0 (close-all request or unlisted service id), a cancel answer still
            // returns true, so the panel closes without saving.
            if(0 == iFlag)
            {
            	return true;
            }
			return false;
		}
    }

    /**
     * 返回存盘为文件的字符串
     * 
     * @return 要保存为文件的字符串
     */
    protected String getSaveMessageStr()
    {
        // Overridable prompt text. preClose formats it with the task title before showing it.
        return resource.isSave;
    }

    /**
     * 获取存盘对话框的标题
     * 
     * @return 存盘对话框标题
     */
    protected String getConfirmDialogTitle()
    {
        return resource.strConfirmDialogTitle;
    }


    /**
     * 向FlowController加入Trace面板响应方法 ，如果默认的不符合实际业务，各Trace面板自己实现
     * 
     * @param shakeFlag 成功标志
     * @param ssnLifeTime 存活时间
     * @param reserve1 服务流控参数
     * @param trcMsgFrq 跟踪监控消息流控参数
     * @param reserve3 监控告警流控参数
     * @param reserve4 预留参数
     */
    public abstract void processShakehand(int shakeFlag, int ssnLifeTime, int reserve1, int trcMsgFrq, int reserve3, int reserve4);
    
	// 处于不可跟踪状态
    public abstract void notifyInvalid();
    
    /**
     * 从跟踪任务中获取消息颜色列表
     * 
     * @return 消息颜色列表
     */
    protected int[] getColors()
    { 
        // Each string from the trace interface is parsed as a decimal int; a null entry leaves 0
        // in its slot. For example, "255", null, "16" gives {255, 0, 16}. A null collection
        // returns null, which is then passed on as the header or file colors.
        Collection cl = taskMgr.getTraceCommand().getTraceInterface().getMsgColorSetInfo();
        
        if(null == cl)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace]  TrcPanelAdaptor", "protected int[] getColors()", "Getting colors are null. ");
            return null;
        }
        
        // The array length equals the collection size, and i advances for null entries too, so
        // positions match the collection order.
        int[] colors = new int[cl.size()];
        
        int i = 0;
        for (Iterator it = cl.iterator(); it.hasNext();)
        {
            String color = (String)it.next();
            if (null != color)
            {
            	colors[i] = Integer.parseInt(color);
            }
            i++;
        }
        return colors;
    }
    
    /**
     * 关闭同类型的跟踪任务
     */
    public void closeAllSameTask()
    {
        // On answer 0 every registered task of this task type is unregistered, not just this
        // panel's.
        String title = resource.strTrcCloseAllTitle;
        String message =
            MsgDialogUtil.separateDlgString(TraceTaskMgr.format(resource.strTrcCloseAll, trcNodeName));
        int optionType = 0;
        int messageType = 3;
        
        int result = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(), message, title,
            optionType, messageType);
        // Any answer other than 0 leaves all tasks running.
        if (0 == result)
        {
            taskMgr.unRegisterAllSameTask(trcTaskStruct.sTaskType);
        }
    }
    
    /**
     * 返回当前跟踪任务的任务类型
     * 
     * @return 跟踪任务的任务类型
     */
    public int getTraceType()
    {
        return trcTaskStruct.sTaskType;
    }
    
    /**
     * 显示跟踪任务的属性信息
     */
    public void showTrcTaskProperty()
    {
        // The dialog receives the creation time and module so it can show the same properties that
        // getTMFHeader writes into file headers.
        TrcPropertyDlg propertyDlg =
            new TrcPropertyDlg(FrameworkUtilities.getMainFrame(), resource.strPropertyDlgTitle,
                trcTaskStruct, trcNodeName, dtCreateTime, trcModule, taskMgr);
        
        ScreenToolKit.centerLocateToScreen(propertyDlg);
        propertyDlg.show();   	
    }
    
    public String getAdaptorPath()
    {
        return taskMgr.getAdaptorPath();
    }
    
    public static String getTrcAdaptorPath()
    {
        // Static and shared: null until some instance has run explainTraceMessage, then that
        // instance's explanation directory.
        return adaptorVersionPath;
    }
    
    /*
     * 停止跟踪任务，成功后更新显示
     */
    public void stopTrcTask()
    {
        // The display changes only when the stop command reports success; on failure, the panel
        // keeps its current state.
        boolean bRer = taskMgr.getTraceCommand().stopTraceTask(trcTaskStruct);
        if (bRer)
        {
            updateShow(TRACE_STOPED);
        }
        
    }
    
    /**
     * 重新开始跟踪任务，成功后更新显示
     */
    public void restartTrcTask()
    {
    	DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace]  TrcPanelAdaptor", "public void restartTrcTask()", "$Entering......");
        boolean bRer = taskMgr.getTraceCommand().restartTraceTask(trcTaskStruct);
        if (bRer)
        {
            updateShow(TRACE_RESTARTED);
        }
        
    }
    
    public TrcSortableTableModel getTableModel()
    {
        // Default for panels without a sortable table; table-based subclasses override it.
        return null;
    }
    
    /**
     * 重新注册跟踪任务
     * 
     * @return 注册结果
     */
    public short recreateTrcTask()
    {
    	DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace]  TrcPanelAdaptor", "public void recreateTrcTask()", "$Entering......");
        // Registers the same task struct again; the short value is the manager's registration
        // result, passed back unchanged.
        return taskMgr.registerTraceTask(trcTaskStruct);
    }
    
    /**
     * 是否允许重建
     * 
     * @return 默认返回false
     */
    public boolean isRecreateActionPerformed()
    {
        // Default answer for panels that do not offer recreation.
        return false;
    }
    
    /**
     * Receives TRACE_STOPED, TRACE_RESTARTED, TRACE_INVALIDATE or TRACE_VALIDATE from this class.
     */
    protected abstract void updateShow(int iState);
    
    /**
     * 根据流控的状态，调整显示的内容.
     */
    
    protected void processFlowState(int iState)
    {
    }
    
    /**
     * 外部成员调用入口.
     */
    
    public void notifyTraceState(int iTrcStateID)
    {

    }
    
    /**
     * 解释解析Trace消息 
     * 
     * @param rowMsg 解析的字节数组
     */
    
    protected final int explainTraceMessage(byte[] rowMsg, int indexAtTable)
    {
    	// Same as the three-argument form with no convertor.
    	return explainTraceMessage(rowMsg,indexAtTable,null);
    }
    
    /**
     * Returns -1 when the explanation file cannot be found or resolved, 1 when the trace interface
     * gives no explanation or no file name, and otherwise whatever openFrame returns for this
     * table row and convertor.
     */
    protected final int explainTraceMessage(byte[] rowMsg, int indexAtTable, AbstractExpalinConvertor expalinConvertor)
    {
        // A null message is only logged; getMsgDetlParseInfo below still receives it.
        if (null == rowMsg)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanelAdaptor", "protected void explainTraceMessage(byte[] rowMsg)", "the param rowMsg is null");        	
        }
    	// 接口返回的模型键：
        // detailParseFileName=解析文件名
        // detailExplainShowFileName=显示文件名
        // MsgExplainFrameTitle=显示解析框口的Title
        // byDetailParseMsg=需要解析的字符串
        Map map = new HashMap(DEFAULT_CAPCITY);
        String explainMsgFilePath = null;
        String adapterPath = getAdaptorPath();
        // 解析文件的全路径名
        String explainMsgFilePathName = null;
        // 需要解析的消息
        byte[] explainMsg = null;
        // 解释的模型
        String explainFileName = null;
        // The explanation directory is the adaptor path plus a fixed relative folder. It is
        // published to the static field before parsing, so getTrcAdaptorPath reflects it even if
        // parsing fails.
        explainMsgFilePath = new StringBuffer().append(adapterPath).append(
        	explainFileRelativePath).toString();
        // 初始化adaptorVersionPath
        adaptorVersionPath = explainMsgFilePath;
        // 设置表示告警集版本的值为默认值 255，此句代码主要用于解释接口的调用
        TrcDetailExplCfgResBundle.setTrcVerValue(TRC_VER_DEF_VALUE);
        // The interface fills the map with the message bytes to explain, the explanation file
        // name, an optional display file name and an optional frame title. A false result skips
        // everything and returns 1.
        if (taskMgr.getTraceCommand().getTraceInterface().getMsgDetlParseInfo(rowMsg, trcTaskStruct.sTaskType, map, true))
        {
            explainMsg = (byte[]) map.get("byDetailParseMsg");
            explainFileName = (String) map.get("detailParseFileName");
            String frameTitleName = (String) map.get("MsgExplainFrameTitle");
            // 获取文件名，该文件用于显示某张表中某条告警的具体信息，
        	// 比如统计表中某条信息的具体解析数据，利用此接口获取
            String strShowFileName = (String) map.get("detailExplainShowFileName");
            // Without a title from the interface, the explanation frame is titled with the node
            // name.
            if (null == frameTitleName)
            {
                frameTitleName = trcNodeName;
            }
            
            // 判断解释文件名是否为空，如果是则不需要调用接口解释
            if (null == explainFileName || 0 == explainFileName.trim().length())
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TrcPanelAdaptor",
                	"explainTraceMessage(byte[] rowMsg, int indexAtTable)",
                    "fileType shouldn't null");
            	// Without a file name there is nothing to open, so the method returns the same 1
            	// as when the interface declines.
            	return 1;
            }
            explainFileName = explainFileName.trim();
            explainMsgFilePath = new StringBuffer().append(adapterPath).append(
                explainFileRelativePath).toString();
            // Full explanation path is directory plus trimmed file name. Names ending in txt skip
            // both the fallback and the existence check below.
            explainMsgFilePathName = new StringBuffer().append(explainMsgFilePath).append(explainFileName).toString();
            File explainMsgFile = new File(explainMsgFilePathName);
            // A non-txt name that includes a subfolder and is not found is retried using only its
            // last part, directly under the explanation directory. For sub/a.xml on a '/' system,
            // fileSeperatorPos is 3, the name becomes /a.xml, and that path is then made
            // canonical.
            if (!explainFileName.toLowerCase().endsWith("txt"))
            {
                // 判断传入的告警解释下标中有没有带上版本(一级目录名称)，如果存在，则在获取解释文件的绝对路径后再次判断文件是否存在
                // 否则直接判断路径是否存在
                int fileSeperatorPos = explainFileName.lastIndexOf(File.separator);
                if (-1 != fileSeperatorPos && !explainMsgFile.exists())
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TrcPanelAdaptor", 
                        "protected void explainTraceMessage", "Can't find the matched parse file");
                    // The substring keeps the separator itself, so the retried path is the
                    // directory, a separator and the file name.
                    explainFileName = explainFileName.substring(fileSeperatorPos, explainFileName.length());
                    try
                    {
                        explainMsgFile = new File(
                            new StringBuffer().append(explainMsgFilePath).append(explainFileName)
                                    .toString()).getCanonicalFile();
                        explainMsgFilePathName = explainMsgFile.getAbsolutePath();
                    }
                    catch (IOException e)
                    {
                        DebugTracer.trace(DebugTracer.EXCEPTION, "[Trace] -- TraceReviewInternalFrame",
                            "public void openExplainFrame()", "can't getCanonicalFile!");
                        return -1;
                    }
                }
            }
            
            // A non-txt file still missing after the fallback shows a localized error and returns
            // -1 instead of opening an empty frame.
            if (!explainMsgFilePathName.toLowerCase().endsWith("txt") && !(explainMsgFile.exists()))
            {
                try
                {
                    MessageFormat formatter = new MessageFormat("");
                    formatter.setLocale(ResourceMng.getInstance().getLocale());                    
                    formatter.applyPattern(lmtResourceBundle.getString("detailParsedFile.notExist"));
                    StringBuffer tmp = new StringBuffer(explainMsgFile.getCanonicalPath());
                    Object[] msgArguments = { tmp };
                    Component parent = FrameworkUtilities.getMainFrame();
                    // The error is shown over the explanation frame when that frame is active,
                    // otherwise over the main frame.
                    if (null != ExplainManager.getInstance().getMsgFrame() && ExplainManager.getInstance().getMsgFrame().isActive())
                    {
                        parent = ExplainManager.getInstance().getMsgFrame();
                    }                             
                    OptionPane.showErrorDialog(parent, formatter.format(msgArguments));
                    return -1;
                }
                catch (Exception e)
                {
                    // If building or showing the error throws, it is only logged, and execution
                    // falls through to open the frame with the unresolved path.
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] ");
                }
            }                
            // 获取显示文件时的显示名称
            String strShowFilePathName = "";
            // The display file is optional. When it exists, its canonical path is used; when it
            // does not, the joined path is still passed on and only a warning is logged.
            if (null != strShowFileName && 0 < strShowFileName.trim().length())
            {
                String strShowFilePath = new StringBuffer().append(adapterPath).append(
                    explainFileRelativePath).toString();
                strShowFilePathName = new StringBuffer().append(strShowFilePath).append(strShowFileName.trim()).toString();
                File showFile = new File(strShowFilePathName);
                if (showFile.exists())
                {
                    try
                    {
                        strShowFilePathName = showFile.getCanonicalPath();
                    }
                    catch (IOException e)
                    {
                        DebugTracer.trace(DebugTracer.WARNING_TRACE, "[Trace] TrcPanelAdator",
                            "protected void explainTraceMessage(byte[] rowMsg)", e.toString());
                    }
                }
                else
                {
                    DebugTracer.trace(DebugTracer.WARNING_TRACE, "[Trace] TrcPanelAdator",
                        "protected void explainTraceMessage(byte[] rowMsg)",
                        new StringBuffer().append(strShowFilePathName).append(" isn't exist!").toString());
                }
            }
            // The explain manager is a shared instance, so the default directory, module name,
            // owner frame and office name are set again before each open.
            AbstractExplainManager explainMager = AbstractExplainManager.getExplainManager();
            explainMager.setDefaultDirectory(taskMgr.getDefaultTMFPath(decorator, taskMgr.getTrcExplainModuleName()));
            explainMager.setModuleName(taskMgr.getTrcExplainModuleName());
            explainMager.setModuleComponent(trcInternalFrame);
            // The office name is rebuilt with the constructor's rule when it is empty, for
            // instance after getTMFHeader set it to an empty string.
            if (null == strOfficeName || 0 == strOfficeName.trim().length())
            {
                if (ConfUtil.isRunEmbeded())
                {
                    String neDeviceName = CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).neDeviceName;
                    if (null != neDeviceName && (!("".equals(neDeviceName))))
                    {
                    	// 用"_"替换文件名中的非法字符
                    	strOfficeName = CommonUtil.replaceInvalidCharInFileName(neDeviceName, STR_UNDERLINE);
                    }
                    else
                    {
                        strOfficeName = "Trace";
                    }
                }
                else
                {
                    strOfficeName = CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).neName;
                }
            }
            if (null != strOfficeName && 0 < strOfficeName.trim().length())
            {
                explainMager.setOfficeName(strOfficeName);
            }
             // 此种情况调用解释接口打开解释角框
            return explainMager.openFrame(explainMsg,
                                          explainMsgFilePathName,
                                          strShowFilePathName,
                                          frameTitleName,
                                          trcInternalFrame.getWindowId(),
                                          indexAtTable, expalinConvertor);
        }
		// Reached only when getMsgDetlParseInfo returned false.
		return 1;
    }
    
    /**
     * 解释解析Trace消息 
     * 
     * @param rowMsg 解析的字节数组
     */
    protected void explainTraceMessage(byte[] rowMsg)
    {
    	// Same lookup as the int-returning form, but without a table index or convertor. Errors
    	// are always shown over the main frame with the text split for the dialog, and no status
    	// is returned.
    	if (null == rowMsg)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanelAdaptor", "protected void explainTraceMessage(byte[] rowMsg)", "the param rowMsg is null");
        }
        
    	// 接口返回的模型键：
        // detailParseFileName=解析文件名
        // detailExplainShowFileName=显示文件名
        // MsgExplainFrameTitle=显示解析框口的Title
        // byDetailParseMsg=需要解析的字符串
        Map map = new HashMap(DEFAULT_CAPCITY);
        String explainMsgFilePath = null;
        String adapterPath = getAdaptorPath();
        // 解析文件的全路径名
        String explainMsgFilePathName = null;
        // 需要解析的消息
        byte[] explainMsg = null;
        // 解释的模型
        String explainFileName = null;
        
        explainMsgFilePath = new StringBuffer().append(adapterPath).append(
            explainFileRelativePath).toString();
        // 初始化adaptorVersionPath
        adaptorVersionPath = explainMsgFilePath;
        // 设置表示告警集版本的值为默认值 255，此句代码主要用于解释接口的调用
        TrcDetailExplCfgResBundle.setTrcVerValue(TRC_VER_DEF_VALUE);

        // The trace interface decides which file explains this message type; when it returns
        // false, the method ends without any dialog.
        if (taskMgr.getTraceCommand().getTraceInterface().getMsgDetlParseInfo(rowMsg, trcTaskStruct.sTaskType, map, true))
        {
            explainMsg = (byte[]) map.get("byDetailParseMsg");
            explainFileName = (String) map.get("detailParseFileName");
            String frameTitleName = (String) map.get("MsgExplainFrameTitle");
            // 获取文件名，该文件用于显示某张表中某条告警的具体信息，
        	// 比如统计表中某条信息的具体解析数据，利用此接口获取
            String strShowFileName = (String) map.get("detailExplainShowFileName");
            if (null == frameTitleName)
            {
                frameTitleName = trcNodeName;
            }
            
            if (null == explainFileName || 0 == explainFileName.trim().length())
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TrcPanelAdaptor",
                	"explainTraceMessage(byte[] rowMsg)",
                    "fileType shouldn't null");
                return;
            }
            explainFileName = explainFileName.trim();
            explainMsgFilePath = new StringBuffer().append(adapterPath).append(
                 explainFileRelativePath).toString();
            explainMsgFilePathName = new StringBuffer().append(explainMsgFilePath).append(explainFileName).toString();
            File explainMsgFile = new File(explainMsgFilePathName);
            // The same subfolder fallback as the int-returning form: a missing non-txt name with a
            // separator is retried with only its last part.
            if (!explainFileName.toLowerCase().endsWith("txt"))
            {
                // 判断传入的告警解释下标中有没有带上版本(一级目录名称)，如果存在，则在获取解释文件的绝对路径后再次判断文件是否存在
                // 否则直接判断路径是否存在
                int fileSeperatorPos = explainFileName.lastIndexOf(File.separator);
                if (-1 != fileSeperatorPos && !explainMsgFile.exists())
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TrcPanelAdaptor", 
                        "protected void explainTraceMessage", "Can't find the matched parse file");
                    explainFileName = explainFileName.substring(fileSeperatorPos, explainFileName.length());
                    try
                    {
                        explainMsgFile = new File(
                            new StringBuffer().append(explainMsgFilePath).append(explainFileName)
                                    .toString()).getCanonicalFile();
                        explainMsgFilePathName = explainMsgFile.getAbsolutePath();
                    }
                    catch (IOException e)
                    {
                        DebugTracer.trace(DebugTracer.EXCEPTION, "[Trace] -- TraceReviewInternalFrame",
                            "public void openExplainFrame()", "can't getCanonicalFile!");
                        return;
                    }
                }
            }
            
            // A missing non-txt file ends the method after the error dialog; a failure while
            // showing it falls through to open the frame.
            if (!explainMsgFilePathName.toLowerCase().endsWith("txt") && !(explainMsgFile.exists()))
            {
                try
                {
                    MessageFormat formatter = new MessageFormat("");
                    formatter.setLocale(ResourceMng.getInstance().getLocale());
                    formatter.applyPattern(lmtResourceBundle.getString("detailParsedFile.notExist"));
                    StringBuffer tmp = new StringBuffer(explainMsgFile.getCanonicalPath());
                    Object[] msgArguments = { tmp };
                    // separateDlgString breaks long path text for the dialog; the int-returning
                    // form passes the formatted message unchanged.
                    OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                        MsgDialogUtil.separateDlgString(formatter.format(msgArguments)));
                    return;
                }
                catch (Exception e)
                {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] ");
                }
            }
            
            // 获取显示文件时的显示名称
            String strShowFilePathName = "";
            if (null != strShowFileName && 0 < strShowFileName.trim().length())
            {
                String strShowFilePath = new StringBuffer().append(adapterPath).append(
                    explainFileRelativePath).toString();
                strShowFilePathName = new StringBuffer().append(strShowFilePath).append(strShowFileName.trim()).toString();
                File showFile = new File(strShowFilePathName);
                if (showFile.exists())
                {
                    try
                    {
                        strShowFilePathName = showFile.getCanonicalPath();
                    }
                    catch (IOException e)
                    {
                        DebugTracer.trace(DebugTracer.WARNING_TRACE, "[Trace] TrcPanelAdator",
                            "protected void explainTraceMessage(byte[] rowMsg)", e.toString());
                    }
                }
                else
                {
                    DebugTracer.trace(DebugTracer.WARNING_TRACE, "[Trace] TrcPanelAdator",
                        "protected void explainTraceMessage(byte[] rowMsg)",
                        new StringBuffer().append(strShowFilePathName).append(" isn't exist!").toString());
                }
            }

            // Configures the shared manager as in the int-returning form, but sets the owner frame
            // last.
            AbstractExplainManager explainMager = AbstractExplainManager.getExplainManager();
            explainMager.setDefaultDirectory(taskMgr.getDefaultTMFPath(decorator, taskMgr.getTrcExplainModuleName()));
            explainMager.setModuleName(taskMgr.getTrcExplainModuleName());
            if (null == strOfficeName || 0 == strOfficeName.trim().length())
            {
                if (ConfUtil.isRunEmbeded())
                {
                    String neDeviceName = CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).neDeviceName;
                    if (null != neDeviceName && (!("".equals(neDeviceName))))
                    {
                    	// 用"_"替换文件名中的非法字符
                    	strOfficeName = CommonUtil.replaceInvalidCharInFileName(neDeviceName, STR_UNDERLINE);
                    }
                    else
                    {
                        strOfficeName = "Trace";
                    }
                }
                else
                {
                    strOfficeName = CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).neName;
                }
            }
            if (null != strOfficeName && 0 < strOfficeName.trim().length())
            {
                explainMager.setOfficeName(strOfficeName);
            }
            // Opens the frame with only the message, paths, title and window id.
            explainMager.setModuleComponent(trcInternalFrame);
            // 此种情况调用解释接口打开解释角框
            explainMager.openFrame(explainMsg,
                                          explainMsgFilePathName,
                                          strShowFilePathName,
                                          frameTitleName,
                                          trcInternalFrame.getWindowId());
        }
    }
    
    /**
     * True only when savePath is an existing directory, every file matched by the name filter is
     * writable, and their sizes total under 100 MB. For example, three 40 MB files make 120 MB, so
     * save reuses the oldest temporary file instead of adding one.
     */
    private boolean canSaveTempTMFFile()
    {
        
        if (savePath.exists() && savePath.isDirectory())
        {
            File[] files = savePath.listFiles(filter);
            long size = 0;
            for (int i = 0, length = files.length; i < length; i++)
            {//如果文件不可写，就返回false
                
            	if (!files[i].canWrite())
            	{
            		DebugTracerWrap.trace(DebugTracer.EXCEPTION, new Exception(
                    new StringBuffer().append("Error! The file ").append(files[i].getAbsolutePath()).append(" can not be write!").toString()));
                     
                    return false;
            	} 
                size += files[i].length();
            	
            }
            // Strictly less than: files totalling exactly 104,857,600 bytes already count as full.
            return ONE_HUNDRED_M > size;
        }
        else
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.trace.tracemgr", 
                              "private boolean getTraceTaskSaveFileTotalSize()", 
                          	  "The temp directory not exist!");
            return false;
        }            
    }
    
    /**
     * Keeps the directory-creation failure dialog from repeating on every message; it is cleared
     * once the directory exists or disk space checks out.
     */
    private boolean blPrompt = false;
    
    /**
     * 自动存盘，将收到的响应报文的内容存储到文件中
     * 
     * @param btMsgs 字节数组
     */
    public void save(byte[] btMsgs)
    {
        // No output without the name-derived fields set in the constructor, or when the task does
        // not support saving.
        if (null == savePath || null == fileName || null == filter || !trcTaskStruct.isAutoSaveFile())
        {
            return;
        }
        // A file is opened when there is no stream or the current file has reached 5000 records,
        // unless a close has started. Otherwise the call goes straight to writing the message.
        if ((null == tmfStream || MOST_MESSAGE_COUNT <= iMsgNo) && (!bPreColse))
        {
        	if(null == tmfStream)
        	{
        	    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcPanelAdaptor", "save(byte[] btMsgs)",
                    new StringBuffer().append("tmfStream is null，iMsgNo =").append(iMsgNo).append(" btMsgs size = ").append(btMsgs.length).append(" taskNo = ").append(trcTaskStruct.iTaskNo).toString());
        	}
            try
            {
                // 判断目录是否存在
                if (null != savePath && !savePath.exists())
                {                
                    // If the directory cannot be created, the message is dropped. Auto-save tasks
                    // show one error dialog, posted to the Swing thread.
                    if(!savePath.mkdirs())
                    {
                        DebugTracer.trace(DebugTracer.EXCEPTION, "TrcPanelAdaptor", "protected void save(byte[] btMsgs)",
                            "Create temp directory fail!");
                        if(trcTaskStruct.bAutoSaveToFile && !blPrompt)
                        {
                            blPrompt = true;
                            SwingUtilities.invokeLater(new Runnable()
                            {
                                public void run()
                                {
                                    OptionPane.showMessageDialog(
                                        FrameworkUtilities.getMainFrame(),
                                        OptionPane
                                                .separateStringWith(
                                                    resource.strSaveTraceMessageFailed,
                                                    LINE_SEPARATOR),
                                        resource.strErr,
                                        0);
                                }
                            });
                        }
                        return;
                    }                     
                    blPrompt = false;
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcPanelAdaptor", "protected void save(byte[] btMsgs)",
                        "Create temp directory succeed!");
                }
                
                // 检测磁盘空间是否够用
                if (!verifyDiskSpace(savePath, false))
                {
                	// Under 300 MB free, the stream is disabled and dropped and the count reset,
                	// so this message is not written and the next call tries to open a file again.
                	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcPanelAdaptor", "protected void save(byte[] btMsgs)",
                            "No enough disk space, closing outPut Stream.");
                	
                	if(null != tmfStream)
                	{
                		tmfStream.setSaveFlag(false);
                		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcPanelAdaptor", "protected void save(byte[] btMsgs)",
                		"$ : disk tmfStream.setSaveFlag(FALSE)");
                	}
                	
                    tmfStream = null;
                    iMsgNo = 0;
                    return;
                }
                // Space is sufficient now, so the flags are cleared and a later shortage warns
                // again.
                if(blPrompt)
                {
                	blPrompt = false;
                }      
                if (bl300DiskWarning)
                {
                    bl300DiskWarning = false;
                }
                // An existing stream, possibly disabled by an earlier failure, is re-enabled
                // before being pointed at the new file.
                if(null != tmfStream)
                {                	
                	tmfStream.setSaveFlag(true);  
                	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcPanelAdaptor", "protected void save(byte[] btMsgs)",
            		"$ : tmfStream.setSaveFlag(TRUE)");
                }               
                // The record count restarts for the file about to be opened; file is cleared so
                // failure handling never deletes the previous file.
                iMsgNo = 0;
                file = null;
                FileOutputStream out = null;
                // 自动存盘的方式，保存至用户指定的/默认文件中
                if (null != trcTaskStruct && trcTaskStruct.bAutoSaveToFile)
                {
                    // Auto-save writes to the task's own name for file 0 and to name_n.tmf for
                    // later files.
                    file = getSaveFile();
                    // Task creation may already have opened and locked file 0 and stored both on
                    // the struct. They are reused only for the first file, under the struct's
                    // lock.
                    synchronized (trcTaskStruct)
                    {
                        if (0 == iFileNo)
                        {
                            out = trcTaskStruct.getOutStream();

                            fileLock = trcTaskStruct.getFileLock();
                        }                       
                    }      
                    // No prepared stream for file 0: existing names are skipped by raising
                    // iFileNo. For example, if task.tmf and task_1.tmf exist, the output becomes
                    // task_2.tmf.
                    if (0 == iFileNo && out == null)
                    {
                        if (file.exists())
                        {
                            // 跳过已存在的文件，递增文件序号
                            while (true)
                            {
                                // The same file object is checked each time until getSaveFile
                                // builds the next name; the loop ends at the first free number.
                                if (file.exists())
                                {
                                    iFileNo++;
                                }
                                else
                                {//如果下一个文件不存在的话，就跳出循环
                                    break;
                                }
                                file = getSaveFile();
                            }
                        }
                        // Creating the FileOutputStream creates or truncates the file, and its
                        // channel provides the exclusive lock.
                        out = new FileOutputStream(file);
                        FileChannel fileChannel = out.getChannel();
                        try
                        {
                            // A failed lock is only logged; writing continues without it.
                            fileLock = fileChannel.lock();
                        }
                        catch (Exception e)
                        {
                            // 获取文件锁失败并不影响存盘，所以仅仅将异常记录日志
                            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] -- can not lock file");
                        }
                        // Stream and lock are stored on the struct, so preClose can close the
                        // stream and release the lock for an empty auto-save file.
                        trcTaskStruct.setLockInfo(out, fileLock);
                        
                    }                    
                    else
                    {
                        // Rolled files also skip names already on disk.
                        if (0 != iFileNo)
                        {
                            if (file.exists())
                            {
                                // 跳过已存在的文件，递增文件序号
                                while (true)
                                {
                                    if (file.exists())
                                    {
                                        iFileNo++;
                                    }
                                    else
                                    {// 如果下一个文件不存在的话，就跳出循环
                                        break;
                                    }
                                    file = getSaveFile();
                                }
                            }
                        }
                        // When file 0 came from the struct, nothing new is opened here and the
                        // prepared stream is used.
                        if (0 != iFileNo)
                        {
                            out = new FileOutputStream(file);
                            FileChannel fileChannel = out.getChannel();
                            try
                            {
                                fileLock = fileChannel.lock();
                            }
                            catch (Exception e)
                            {
                                // 获取文件锁失败并不影响存盘，所以仅仅将异常记录日志
                                DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] -- can not lock file");
                            }
                            trcTaskStruct.setLockInfo(out, fileLock);
                        }
                    }      
                }
                // 非自动存盘的方式，检测磁盘空间是否满足要求，
                // 满足则保存至临时存盘的文件中
                else if (null != trcTaskStruct
                         && !trcTaskStruct.bAutoSaveToFile && canSaveTempTMFFile())
                {
                    // Manual mode under the size limit: a new temporary file with the next free
                    // number is opened and locked.
                    file = getSaveFile();
                    while (true)
                    {
                        if (file.exists())
                        {
                            iFileNo++;
                            file = getSaveFile();

                        }
                        else
                        {// 如果下一个文件不存在的话，就跳出循环
                            break;
                        }
                    }
                    out = new FileOutputStream(file);
                    FileChannel fileChannel = out.getChannel();
                    try
                    {
                        fileLock = fileChannel.lock();
                    }
                    catch (Exception e)
                    {
                        // 获取文件锁失败并不影响存盘，所以仅仅将异常记录日志
                        DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] -- can not lock file");
                    }
                    trcTaskStruct.setLockInfo(out, fileLock);
                }
                else if (null != trcTaskStruct
                         && !trcTaskStruct.bAutoSaveToFile)
                {
                    // Manual mode at the size limit or with an unwritable file: the
                    // lowest-numbered temporary file is deleted and a file named with the current
                    // iFileNo is opened, so temporary storage rotates instead of growing.
                    file = getReuseFile();
                    out = new FileOutputStream(file);
                }
                
                // file is null when no name was configured or the reuse delete failed. The method
                // then returns without opening a stream or writing the message.
                if(null == file)
                {
                	DebugTracer.trace(DebugTracer.WARNING_TRACE, "TrcPanelAdaptor", "protected void save(byte[] btMsgs)", "Getting save file is null.");
                	return;
                }
                
                // The stream object survives roll-overs and only its target output changes;
                // streamClosed is reopened in both cases.
                if (null == tmfStream)
                {
                    tmfStream = new TMFFileOutputStream(out);
                    streamClosed = false;
                }
                else
                {
                    tmfStream.setOutputStream(out);
                    streamClosed = false;
                }
                if (!streamClosed)
                {
                	// Every file starts with a header carrying its own file number; streamClosed
                	// was just set false, so this always runs.
                	tmfStream.write(getTMFHeader(iFileNo).toBytes());
                }
                
                // Raised after the header, so iFileNo ends up equal to the number of files
                // created; manual mode copies it for saveAS(true).
                iFileNo++;
                // 非自动存盘的方式，要记录临时存盘的文件数目，在另存时借用
                if (!trcTaskStruct.bAutoSaveToFile)
                {
                    iTempFileNo = iFileNo;
                }
            }
            catch (IOException e)
            {
            	// Opening or heading the file failed: the stream is disabled, the partial file
            	// deleted and the reference dropped, so the next message tries again. Only
            	// auto-save tasks show a dialog.
            	if (null != tmfStream)
            	{
            		tmfStream.setSaveFlag(false);
            		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace]  TrcPanelAdaptor", "protected void save(byte() btMsgs)", "exception tmfStream.setSaveFlag(FALSE)");
            	}
            	
            	// file.delete runs only when file is set; its result decides whether the deletion
            	// is logged.
            	if (null != file && file.delete())
            	{
            		DebugTracerWrap.trace(DebugTracer.DEBUG_TRACE, e,
                        new StringBuffer().append("[Trace] ").append(file.toString()).append(" has been deleted!").toString());
            	}
            	
                tmfStream = null;
                // blPrompt is set even though this path shows the dialog unconditionally, so a
                // later directory-creation failure does not show a second one.
                if (trcTaskStruct.bAutoSaveToFile)
                {
                    blPrompt = true;
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            OptionPane.showMessageDialog(FrameworkUtilities
                                .getMainFrame(), OptionPane
                                .separateStringWith(
                                    resource.strSaveTraceMessageFailed,
                                    LINE_SEPARATOR),
                                    resource.strErr, 0);
                        }
                    });
                }
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, new StringBuffer().append("[Trace] Failed to creat ").append(file).toString());
            }
            catch (Exception e)
            {
            	DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] ");
            }
            
        }
        try
        {
        	// Writing is locked against preClose and the close methods, so a record is never
        	// written to a stream being detached.
        	synchronized(this)
        	{
        		// A disabled or closed stream makes the message silently dropped; iMsgNo counts
        		// only records actually written.
        		if (null != tmfStream && tmfStream.getSaveFlag() && !streamClosed)
        		{
        			// The shared body object wraps each message before serialisation; one record
        			// is written per call.
        			tmfBody.setMsgData(btMsgs);
    				tmfStream.write(tmfBody.toBytes());
    				iMsgNo++;
        		}
        	}
        }
        catch (IOException e)
        {
        	// A write failure is handled like an open failure: disable, delete the file just
        	// opened, drop the stream, notify auto-save users.
        	if (null != tmfStream)
        	{
        		tmfStream.setSaveFlag(false);
        		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace]  TrcPanelAdaptor", "protected void save(byte() btMsgs)", "exception tmfStream.setSaveFlag(FALSE)");
        	}
        	
        	if (null != file && file.delete())
        	{
        		DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    new StringBuffer().append("[Trace] ").append(file.toString()).append(" has been deleted!").toString());
        	}
        	
        	tmfStream = null;   
        	if (trcTaskStruct.bAutoSaveToFile)
            {
                blPrompt= true;        
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        OptionPane.showMessageDialog(FrameworkUtilities
                            .getMainFrame(), OptionPane.separateStringWith(
                            resource.strSaveTraceMessageFailed, LINE_SEPARATOR),
                            resource.strErr, 0);
                    }
                });
            }
        	DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                new StringBuffer().append("[Trace] Failed to save the trace message!").append(
                    "   filename=").append(file).toString());
        }              
        catch (Exception e)
        {
        	DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] ");
        }
    }
    
    /**
     * Builds the header for file number iFileNo from the task type, NE type and internal version,
     * colors, user name, time-zone data, office name and IP, creation time, language and task
     * properties.
     */
    private TMFHeader getTMFHeader(int iFileNo) throws IOException
    {
        TMFHeader head = new TMFHeader();
        head.setTaskType(trcTaskStruct.sTaskType);
        head.setNeType((byte) msgHeader.NEType);
        LmtNEInfo neInfo = taskMgr.getLmtNEInfo();
        // The version is queried from the NE version utility each time a file is opened, not
        // cached.
        String version = VersionUtil.getInstance(neInfo.neType).queryInternalVersion(neInfo);
        
        head.setNeVersion(version);
        head.setFileNo(iFileNo);
        head.setColors(getColors());
        head.setTaskUserName(CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).userName);

        // String.valueOf turns the boolean into "true" or "false". Only "true" adds the NE
        // time-zone report, and the string itself is stored in the header either way.
        String isSupportTimeLocaltion = String.valueOf(TimeLocalization
                .isBINSupportTimeLocalization(taskMgr.getLmtNEInfo()));

        if (null == isSupportTimeLocaltion || !isSupportTimeLocaltion.equals("true"))
        {
            DebugTracer.trace(
                DebugTracer.DEBUG_TRACE,
                "[Trace] TrcPanelAdaptor",
                " private TMFHeader getTMFHeader(int iFileNo) throws IOException",
                "The value of isSupportTimeLocaltion is false and the tmf file will not support time localtion.");
        }
        
        head.setIsSupportTimeLocalizationValue(isSupportTimeLocaltion);
        
        if (null != isSupportTimeLocaltion && isSupportTimeLocaltion.equals("true"))
        {
            head.setStrNeInfoTZ(TimeLocalization.getInstance().getLstEMSTZReport(
                neInfo));
        }
        
        // Changes the field itself, so later code sees an empty office name, not null.
        if(null == strOfficeName)
        {
            strOfficeName= "";
        }

        // Embedded mode writes the device name and IP, or "None" for both when there is no device
        // name; otherwise the NE name and IP are used. The raw device name is written here, not
        // the file-name-safe field.
        if (ConfUtil.isRunEmbeded())
        {
            String neDeviceName = CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).neDeviceName;
            if (null != neDeviceName && (!("".equals(neDeviceName))))
            {
                head.setOfficeName(neDeviceName);
                head.setOfficeIP(CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).neIpAddress);
            }
            else
            {
                head.setOfficeName("None");
                head.setOfficeIP("None");                
            }
        }
        else
        {
            head.setOfficeName(CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).neName);
            head.setOfficeIP(CommunicateUtil.getOnlineEntry(taskMgr.getLmtNEInfo()).neIpAddress);
        }
        head.setCreateTime(dtCreateTime.getTime());
        // Only a locale.language system property equal to "en", ignoring case, gives en_us; any
        // other value or an unset property gives zh_cn.
        if ("en".equalsIgnoreCase(System.getProperty("locale.language")))
        {
            head.setEnZhValue("en_us");
        }
        else
        {
            head.setEnZhValue("zh_cn");
        }
        // Each property is a two-element vector of name and value.
        Vector propVec = TrcPropertyDlg.getNotCommPropVct(taskMgr, dtCreateTime, trcTaskStruct);
        Vector vec = new Vector(DEFAULT_CAPCITY);
        StringBuffer sb = new StringBuffer();
        // 设置TMF文件头中跟踪属性
         if (null != propVec && 0 < propVec.size())
         {
             int propSize = propVec.size();
             String name = null;
             String value = null;
             for (int i = 0; i < propSize; i++)
             {
                 vec = (Vector) propVec.get(i);
                 name = (String) vec.get(0);
                 value = vec.get(1).toString();
                 // Every pair is followed by '?', including the last. For example, A=1 and B=2
                 // give "A=1?B=2?", and no properties give an empty string.
                 sb.append(name).append("=").append(value).append("?");
             }
         }
         head.setPropValue(sb.toString());
         return head;
    }
    
    /**
     * 校验磁盘剩余空间
     * @param parentFile 待校验的路径
     * @param blPromt 已提示过时是否再次提示
     * @return 是否大于最低磁盘空间
     */
    private boolean verifyDiskSpace(File parentFile, boolean blPromt)
    {
        if (null == parentFile)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanelAdaptor", "private boolean verifyDiskSpace(File parentFile)", "the param parentFile is null");        	
        }
        
        // If the free-space query throws, the value stays at 500 MB: above the 300 MB floor and
        // not below the warning level, so saving continues with no warning.
        long iDiskFreeSpc = WARNING_FREE_DISK;
        try
        {
            iDiskFreeSpc = OS.getOS().getFreeDiskSpace(parentFile.getPath());
        }
        catch (Exception ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]  Getting disk free space error.");
        }
        // Below 300 MB the result is always false. The dialog is posted only the first time, or
        // every time when blPromt is true.
        if (iDiskFreeSpc < LEAST_FREE_DISK)
        {
        	// save passes false, so during continuous saving the shortage is reported once until
        	// space recovers.
        	if(!bl300DiskWarning
        			|| blPromt)
        	{
        		if(!bl300DiskWarning)
        		{
        			bl300DiskWarning = true;
        		}
        		
        		final String msgStr = TraceTaskMgr.format(resource.strSaveToFileError,
                        parentFile.getPath(), LEAST_FREE_DISK_STRING);
        		
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                    	StringBuffer result = OptionPane.separateStringWith(
                                msgStr, String.valueOf('\n'));
                        OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), result,resource.strErr,0);
                    }
                });
	            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace]  TrcPanelAdaptor", "private boolean verifyDiskSpace(File parentFile)", 
	                    TraceTaskMgr.format(resource.strDiskWarning, parentFile.getPath(), 
                    Long.toString(LEAST_FREE_DISK)));
        	}	            

            return false;
        }
        
        // Between 300 and 500 MB the result is true, and a warning is logged once per panel while
        // no 300 MB shortage is flagged.
        if(!bl300DiskWarning)
        {
        	if (!bl500DiskWarning && (WARNING_FREE_DISK > iDiskFreeSpc))
            {
                bl500DiskWarning = true;
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace]  TrcPanelAdaptor", "private boolean verifyDiskSpace(File parentFile)", 
                        TraceTaskMgr.format(resource.strDiskWarning, parentFile.getPath(), 
                        Long.toString(WARNING_FREE_DISK)));
            }
        }           
        return true;

    }
    
    /**
     * 
     * 获取用于存盘的TMF文件
     * 
     * @return 存盘的TMF文件
     */
    private File getSaveFile()
    {
        // Null when no task struct or no file name is configured.
        if (null != trcTaskStruct)
        {
            String strFileName = trcTaskStruct.strFileName;
            
            if (null == strFileName || "".equals(strFileName))
            {
        	    DebugTracer.trace(DebugTracer.DETAIL_TRACE, getClass().toString(), "[Trace]  save(byte[] btMsgs)",
        			"The tmf file name is null");
        	    return null;
            }
            // File 0 keeps the configured name unchanged. For n above 0, the text after the last
            // dot is replaced with _n.tmf: with iFileNo 2, d/task.tmf becomes d/task_2.tmf.
            if (0 < iFileNo)
            {
        	    strFileName = new StringBuffer().append(strFileName.substring(0, strFileName.lastIndexOf(".")))
                .append('_').append(iFileNo).append(TMF_FILE_SUFFIX).toString();
            }
        		
            return new File(strFileName);
        }
        else
        {
            return null;
        }
    }

    /**
     * 删除序号最小的临时文件，获取用于存盘的TMF文件
     * 
     * @return 存盘的TMF文件
     */
    private File getReuseFile()
    {
        
        // Needs an existing directory and a configured name, otherwise null.
        String strFileName = trcTaskStruct.strFileName;
        
        if (null == savePath || null == strFileName || "".equals(strFileName) || !savePath.isDirectory())
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, getClass().toString(), 
            	"save(byte[] btMsgs)", "The tmf file name is null");
            return null;
        }
        
        // The filter must match at least one file, since index 0 is read. After sorting, that is
        // the file with the lowest value from getValue.
        File[] temps = savePath.listFiles(filter);
        // 对tmf文件排序
        Arrays.sort(temps, comparator);
        // 去除序号最前方的文件
        if (temps[0].delete())
        {
	        // The new name uses the current iFileNo, which is the next number after the newest
	        // temporary file.
	        File ret = new File(new StringBuffer().append(strFileName.substring(0, strFileName.lastIndexOf(".")))
	                .append('_').append(iFileNo).append(".tmf").toString());
	        
	        return ret;
        }
        else
        {
            return null;
        }

    }

    private void traceMessageSpeed()
    {
        // Meant to be called once per 5000 messages: count * 5000 is the running total logged.
        count++;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanelAdaptor", "private void traceMessageSpeed()",
                          new StringBuffer().append("Finish message number : ").append(count * 5000).toString());
        Date newDate = new Date();
        // Whole seconds since the previous call. For example, 10 seconds gives a logged rate of
        // 500 messages per second.
        long seconds = (newDate.getTime() - preDate.getTime()) / 1000L;
        preDate = newDate;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanelAdaptor", "private void traceMessageSpeed()",
                          new StringBuffer().append("The speed is  : ").append(5000L / seconds).append("message/second").toString());
    }
    
    /**
     * 获取指定文件路径中的盘符<br>
     * 如指定文件路径为 /opt/psm, 则返回 /
     *      或windows下指定文件路径为 D:\\data, 则返回 D:\\
     * @param pathName 指定文件路径
     * @return 文件盘符
     */
    private static String getDriver(String pathName)
    {
    	if (null == pathName)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace]  TrcPanelAdaptor", "private static String getDriver(String pathName)", "Error: Driver path is null. ");
            return null;
        }
        
    	// Input without any separator is returned whole, and a relative a/b gives a/.
    	String driver = pathName;
    	// 找出文件目录分隔符的位置<br>
    	// Linux系统分隔符为/，Windows为\\
    	int i = pathName.indexOf(File.separatorChar);
    	// Only the first separator counts, so the result always ends at the first separator in the
    	// path.
    	if(0 <= i)
    	{
    		driver = pathName.substring(0, i+1);
    	}
    	return driver;
    }

    public boolean saveAS(boolean isAutoSave)
    {
    	// A null path makes a manual save-as show the chooser.
    	return saveAS(isAutoSave, null);
    }

    /**
     * 另存文件操作
     * 
     * @return 执行结果：true 成功、false 失败
     */
    public boolean saveAS(boolean isAutoSave, String strFilePath)
    {
        // True moves temporary files onto the task's file name. False builds a target name, asks
        // for or derives the file, and moves the task's files there. The result is false only on
        // an early exit in the false branch.
        if(isAutoSave)
        {
        	String strSrcFile = saveTempFilePath;
        	int i = strSrcFile.lastIndexOf(".");
        	if(0 <= i)
        	{
        		strSrcFile = strSrcFile.substring(0, i);
        	}
        	String strDesFile = trcTaskStruct.strFileName;
        	i = strDesFile.lastIndexOf(".");
        	if(0 <= i)
        	{
        		strDesFile = strDesFile.substring(0, i);
        	}
        	String strFileNameSuffix = "";
        	String tempDes = "";
        	String tempSrc = "";       	
        	
        	try
        	{
        		// File i has suffix .tmf for i = 0 and _i.tmf otherwise. With iTempFileNo 3,
        		// src.tmf, src_1.tmf and src_2.tmf become des.tmf, des_1.tmf and des_2.tmf. Equal
        		// base names, ignoring case, stop the loop, since source and target would be the
        		// same.
        		for(i=0; i<iTempFileNo; i++)
            	{
                	if(null == strDesFile || strDesFile.equalsIgnoreCase(strSrcFile))
                	{
                		break;
                	}
                		
	                if(0 < i)
	                {
	                	strFileNameSuffix = new StringBuffer().append("_").append(i)
	                        .append(".tmf").toString();
	                }
	                else
	                {
	                	strFileNameSuffix = ".tmf";
	                }
	                
	                tempDes = new StringBuffer().append(strDesFile).append(strFileNameSuffix).toString();
	                tempSrc = new StringBuffer().append(strSrcFile).append(strFileNameSuffix).toString();
	                File fileDes = new File(tempDes);
	                File fileSrc = new File(tempSrc);
	                // Missing source files are skipped; an existing target is deleted first so
	                // renameTo can succeed.
	                if(fileSrc.exists())
	                {
		                if(fileDes.exists())
		                {
		                    delete(tempDes);
		                }
		                // A failed rename is only logged; the method still returns true.
		                if(!fileSrc.renameTo(fileDes))
		                {
		                	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcPanelAdaptor", "private boolean saveAS(boolean true)", "Copy fail!");
		                }
	                }
            	}
        	}
        	catch (IllegalArgumentException ie)
        	{   
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ie, "[Trace] ");
        	}
        }
        else
        {
	    	File file = null;
	        StringBuffer strBuf = new StringBuffer();
	        
            String date = null;
    		// Without a directory the timestamp is the current time. With one, a shared counter
    		// adds 1, 2, 3 and so on seconds per call, so successive saves in the same second get
    		// different names.
    		if (null == strFilePath)
    		{
    			date = SDF.format(new Date());
    		}
    		// 指定存盘目录时，递增秒数以避免文件重名
    		else
    		{
    			currentDate = new Date();
    			currentDate.setSeconds(currentDate.getSeconds() + increaseIAutoSaveSecond());
            	date = SDF.format(currentDate);
    		}
            // Generated name: office, '_', node name with spaces and slashes turned into '_', '_',
            // timestamp, .tmf.
            strBuf.append(strOfficeName);
            strBuf.append('_');
            strBuf.append(trcTaskStruct.strNodeName.replaceAll(" ", "_")
    				.replaceAll("/", "_"));
            strBuf.append('_');
            strBuf.append(date);
            strBuf.append(TMF_FILE_SUFFIX);
            // The directory string is prepended as is, so it must end with a separator to form a
            // path inside it.
            if (null != strFilePath && new File(strFilePath).isDirectory())
            {
            	strBuf.insert(0, strFilePath);
            	file = new File(strBuf.toString());
            }
            else
            {
		        // Without a usable directory, the chooser opens at the remembered default
		        // directory with the generated name preselected and only the TMF filter available.
		        chooser.setCurrentDirectory(new File(taskMgr.getDefaultTMFPath(
		                decorator, taskMgr.getTrcSavePathKey())));
                // The filter is created once per panel and reused on later saves.
                if (null == fileFilter)
                {
                    fileFilter = new FileChooserFilter("tmf", resource.strSaveTMFFile);
                }
		        chooser.addChoosableFileFilter(fileFilter);
		        strBuf.insert(0, taskMgr.getDefaultTMFPath(
				                decorator, taskMgr.getTrcSavePathKey()));
		        chooser.setSelectedFile(new File(strBuf.toString()));
		        chooser.setAcceptAllFileFilterUsed(false);
		        
		        // Any result other than 0 is treated as the user not confirming: the close flag is
		        // set to MAX_VALUE and false is returned.
		        int iAction = decorator.showSaveDialog(FrameworkUtilities
		                        .getMainFrame());
		        if (0 != iAction)
		        {
		            DebugTracer.trace(
		                DebugTracer.DETAIL_TRACE,
		                "[Trace]  TrcPanelAdaptor",
		                "private boolean saveAS(boolean isAutoSave)",
		                "Error: iAction != JFileChooser.APPROVE_OPTION");
		            // 未确认另存对话框时，设置关闭标识
		            Object obj = new Integer(Integer.MAX_VALUE);
		        	setCloseFlag(obj);
		            return false;
		        }
		        file = decorator.getSelectedFile();
            }

            //判断所要保存的文件是否被锁，如果被锁，则不保存。
            if (TrcFileOperateManager.isFilesLocked(file.getPath()))
            {//如果要保存的目标文件被锁。直接将不继续执行存盘操作。               
                // A target held by a file lock is not written; false returned here makes preClose
                // keep the panel open.
                return false;
            }


            if(null == file)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace]  TrcPanelAdaptor", "private boolean saveAS(boolean isAutoSave)", "Error: file is null.");
                return false;
            }
            
            File parentFile = file.getParentFile();
            // A missing parent folder is created only if the user answers 0 to the prompt; any
            // other answer returns false.
            if (!parentFile.exists())
            {
                int iOption = OptionPane.showConfirmDialog(FrameworkUtilities
                    .getMainFrame(), resource.create, resource.save,
                    0);
                if (0 == iOption)
                {
                    parentFile.mkdirs();
                }
                else
                {
                	DebugTracer.trace(
                    	DebugTracer.DETAIL_TRACE,
                        "[Trace]  TrcPanelAdaptor",
                        "private boolean saveAS(boolean isAutoSave)",
                        "File path don't exist, and establishing path error.");
                	return false;
                }
            }
            
            // An existing read-only target shows an error over the panel and returns false.
            if (file.exists() && !file.canWrite())
            {
                OptionPane.showErrorDialog(trcPanel, MsgDialogUtil
                        .separateDlgString(TraceUtil.format(TraceRes.getInstance().strFileIsReadonly,
                                                        file.getAbsolutePath())));    	        
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace]  TrcPanelAdaptor", "private boolean saveAS(boolean isAutoSave)", "File exist, but it can't write.");
                return false;
            }
            
            // Source base is the task's file name without its extension; target base is the chosen
            // path without its extension.
            String strSrcFile = trcTaskStruct.strFileName;
            int i = strSrcFile.lastIndexOf(".");
            if (0 <= i)
            {
                strSrcFile = strSrcFile.substring(0, i);
            }

            // The chosen path must contain a dot, which the generated .tmf name provides.
            String strDesFile = file.getPath();
            strDesFile = strDesFile.substring(0, strDesFile.lastIndexOf("."));
            String desFile = "";
            String sourceFile = "";

            try
            {
                StringBuffer sb = new StringBuffer();
                int iFileCount = 0;
                // Moves files 0 to iFileNo-1 in the same naming scheme as getSaveFile, stopping if
                // source and target bases are the same.
                for (i = 0; i < iFileNo; i++)
                {
                    if (null == strDesFile || strDesFile.equalsIgnoreCase(strSrcFile))
                    {
                        break;
                    }
                    
                    String strFileNameSuffix = 0 < i ? new StringBuffer()
                            .append("_").append(i).append(".tmf").toString()
                            : ".tmf";
                    desFile = new StringBuffer().append(strDesFile).append(
                            strFileNameSuffix).toString();
                    sourceFile = new StringBuffer().append(strSrcFile).append(
                            strFileNameSuffix).toString();
                    File des = new File(desFile);
                    File src = new File(sourceFile);
                    // 源文件存在且非空时才移动
                    boolean flag = src.exists();
                    // Empty or missing sources are skipped, and the existing target is then kept.
                    flag = flag && src.length() > 0;
                    if (des.exists() && flag)
                    {
                        delete(desFile);
                    }                    
                    if (flag)
                    {
                    	// Failed renames are counted and their target paths collected, one per
                    	// line.
                    	if(!src.renameTo(des))
                    	{
                    		if (1 < ++iFileCount)
                    		{
                    		    sb.append(LINE_SEPARATOR);
                    		}                    			
                    		sb.append(des.getAbsolutePath());
                        	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcPanelAdaptor", 
                        		"private boolean saveAS(boolean false)", "Copy fail!");
                    	}
                    }                                         
                }
                
                // One failure gives the disk-space message with that path; several give a detail
                // dialog with all of them. Either way the method still returns true.
                if (1 == iFileCount)
                {
                    // 提示语中添加%1,将出错的文件路径信息加入
                    MessageFormat format = new MessageFormat(
                            TraceRes.getInstance().strNoDiskSpace);
                    Object[] args = {sb.toString()};
                    OptionPane.showErrorDialog(trcPanel,MsgDialogUtil.separateDlgString(format.format(args)));
                }
                else if (1 < iFileCount)
                {
                    // The detail dialog shows the summary text, with the collected paths behind
                    // its details buttons.
                    String strMsg = resource.strSaveFailed;
                    String detailMsg = sb.toString();
                    String[] strButtonTexts = new String[]
                    { resource.strOkButton, resource.strDetailsLeft,
                            resource.strDetailsRight };

                    DetailMessageDlg detailMessageDlg = new DetailMessageDlg(
                    	FrameworkUtilities.getMainFrame(), resource.strErr, strMsg,
                        detailMsg, strButtonTexts);
                    detailMessageDlg.showMessageDlg();
                    detailMsg = null;
                }
            }
            catch (IllegalArgumentException ie)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ie);
            }
        }
        
        // 出现问题也不能将其向上抛
        return true;
    }

    
    /**
     * 复制文件
     */
    private static void copyFile(String sourceFile, String desFile) throws IOException
    {
        // sourceFile在调用程序中判断
        if (null == sourceFile || "".equals(sourceFile) || null == desFile || "".equals(desFile))
        {// 暂时简单校验
            
            // Null or empty names are rejected before any stream is opened.
            throw new IOException("sourceFile or desFile is null,please check file!");
        }
        
        FileInputStream fin = null;
        FileOutputStream fout = null;
        FileChannel fcin = null;
        FileChannel fcout = null;
        try
        {
            // 获取文件输入流
            fin = new FileInputStream(sourceFile);
            // 获取文件输出流
            fout = new FileOutputStream(desFile);
            // 获取源文件通道
            fcin = fin.getChannel();
            // 获取目标文件通道
            fcout = fout.getChannel();
            // 创建缓冲区
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_CAPACITY);
            // Copies in 1024-byte chunks: clear, read, stop on -1, flip, write. A 2500-byte file
            // takes reads of 1024, 1024 and 452 bytes, then -1.
            while (true)
            {
                // 初始化缓冲区
                buffer.clear();
                // 将数据从源文件中读入到缓冲区
                int r = fcin.read(buffer);
                // 检查文件是否到末尾
                if (-1 == r)
                {
                    break;
                }
                // 翻转缓冲区,控制从缓冲区读出信息
                buffer.flip();
                // 将缓冲区中数据信息写入目标文件    
                fcout.write(buffer);
            }            
        }
        catch (Exception e)
        {
            // Errors during the copy are only logged; only failures while closing reach the caller
            // as IOException.
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] ");
            
        }
        finally
        {// 关闭文件流
            
            // Streams are closed before their channels; each reference is nulled after it closes.
            if (null != fin)
            {
                fin.close();
                fin = null;
            }
            if (null != fout)
            {
                fout.close();
                fout = null;
            }
            if (null != fcin)
            {
                fcin.close();
                fcin = null;
            }
            if (null != fcout)
            {
                fcout.close();
                fcout = null;
            }
        }
        
    }

    /**
     * 删除临时文件
     */
    private void deleteTempFiles()
    {
    	// With no file name, i stays -1 and the base is used unchanged.
    	int i=-1;
    	String strFileNameSuffix = "";
    	String strSrcFile = trcTaskStruct.strFileName;
    	if (null != strSrcFile)
    	{
    		i = strSrcFile.lastIndexOf(".");
		}
    	if(0 <= i)
    	{
    		strSrcFile = strSrcFile.substring(0, i);
    	}
    	
    	// Walks the same names that save created: base.tmf for k = 0 and base_k.tmf after that.
    	for(int k=0; k<iFileNo; k++)
    	{
    		strFileNameSuffix = "";
			if(0 < k)
			{
				strFileNameSuffix = new StringBuffer().append("_").append(k).append(".tmf").toString();
			}
			else
			{
				strFileNameSuffix = ".tmf";
			}
			
    		File f = new File(new StringBuffer().append(strSrcFile).append(strFileNameSuffix).toString());
    		if(f.exists())
    		{
    			// Only existing, writable regular files are deleted, and a failed delete is
    			// ignored.
    			if(f.isFile() && f.canWrite())
    			{
    				f.delete();
    			}
    		}
    	}
    }
    
    private static void delete(String strFileName) throws IllegalArgumentException
    {
    	if(null == strFileName)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanelAdaptor", "private static void delete(String strFileName)", "the param strFileName is null");        	
        }
        
        // A null name is only logged before this line. Every failure is reported as
        // IllegalArgumentException, which preClose catches.
        File f = new File(strFileName);
        if (!f.exists())
        {
            throw new IllegalArgumentException(new StringBuffer().append("Delete: no such file or directory: ").append(strFileName).toString());
        }
        if (!f.canWrite())
        {
            throw new IllegalArgumentException(new StringBuffer().append("Delete: write protected: ").append(strFileName).toString());
        }
        if (f.isDirectory())
        {
            String[] files = f.list();
            if (0 < files.length)
            {
                throw new IllegalArgumentException(new StringBuffer().append("Delete: directory not empty: ").append(strFileName).toString());
            }
        }

        // Reached only for an existing, writable file or an empty directory.
        boolean success = f.delete();
        if (!success)
        {
            throw new IllegalArgumentException("Delete: deletion failed");
        }
    }
    
    /**
     * 
     * 弹出存盘目录选择对话框
     * 
     * @param bSaveAll ture 全部存盘 false 选择存盘
     */
    public void saveTrcMsg(boolean bSaveAll)
    {
    	// Uses the subclass table and no path, so the chooser is shown.
    	saveTrcMsgbyPath(bSaveAll, getMsgTable(), null, null, null);
    }
    
    /**
     * 弹出存盘目录选择对话框,并指定跟踪消息表
     * 
     * @param bSaveAll ture 全部存盘 false 选择存盘
     */
    public void saveTrcMsg(boolean bSaveAll, JTable msgTable)
    {
    	saveTrcMsgbyPath(bSaveAll, msgTable, null, null, null);
    }
    
    /**
     * 直接存盘到指定的路径
     */
    public void saveTrcMsgbyPath(boolean bSaveAll, String filePath, String fileType)
    {
    	// Path and type go to TrcFileOperateManager, which decides how they are used.
    	saveTrcMsgbyPath(bSaveAll, getMsgTable(), filePath, fileType, null);
    }
    
    /**
     * 直接存盘到指定的路径,并设置任务管理器模式显示框
     */
    public void saveTrcMsgbyPath(boolean bSaveAll, String filePath, String fileType, ResultSaveProcessBar processBar)
    {
    	saveTrcMsgbyPath(bSaveAll, getMsgTable(), filePath, fileType, processBar);
    }       
    
    /**
     * 直接存盘到指定的路径
     */
    public void saveTrcMsgbyPath(boolean bSaveAll, JTable msgTable, String filePath, String fileType, 
    		ResultSaveProcessBar processBar)
    {
        // The subclass table is passed on even when null; only a log line records that.
        if (null == msgTable)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TrcPanelAdaptor", " protected void saveTrcMsg(boolean bSaveAll, JTable msgTable)", "the param msgTable is null");        	
        }
        
    	// 当同一跟踪任务多次提出存盘请求时，应当只处理其中的一次，避免发生多个弹框情况
    	if(!isSaving)
    	{
    		// A second request that arrives while one is still running, for example from a
    		// repeated menu action, returns immediately; the finally block reopens the gate even
    		// if saving throws.
    		isSaving = true;
    		try
    		{
    		    // 另存为.tmf 文件时
    		    String defaultFileName = null;
    		    String date = null;
    		    // This counter is separate from the one in saveAS, so each kind of save spaces its
    		    // own names.
    		    if (null == filePath)
    		    {
    		        date = SDF.format(new Date());
    		    }
    		    // 指定存盘路径时，递增秒数以避免文件重名
    		    else 
    		    {
    	            // The offset makes back-to-back saves into one directory get distinct
    	            // timestamps.
    	            currentDate = new Date();
    		        currentDate.setSeconds(currentDate.getSeconds() + increaseISaveAllSecond());
                    date = SDF.format(currentDate);
    		    }		    
                // A non-blank none-node trace name replaces the node name in the file name.
                String taskName = trcNodeName;
                
                if(null != trcTaskStruct.noneNodeTraceName
                        && (!"".equals(trcTaskStruct.noneNodeTraceName.trim())))
                {
                    taskName = trcTaskStruct.noneNodeTraceName;
                }
                
                // With an office name, the default name is directory, office, '_', task name with
                // spaces and slashes as '_', '_', then the adaptor's custom text if any, then the
                // timestamp. No extension is added here.
                if(null != strOfficeName && (!"".equals(strOfficeName)))
                {
                      StringBuffer strBuf = new StringBuffer();
                      
                      TraceTask traceTask = taskMgr.getTraceTaskByTaskNo(trcTaskStruct.iTaskNo);
                      
                      if(null != traceTask)
                      {              
                          if (null == filePath)
                          {
                              strBuf.append(taskMgr.getDefaultTMFPath(decorator, taskMgr.getTrcSavePathKey()));
                          }
                          else
                          {
                              strBuf.append(filePath);
                          }

                          strBuf.append(strOfficeName);
                          strBuf.append('_');
                          strBuf.append(taskName.replaceAll(" ", "_").replaceAll("/", "_"));
                          strBuf.append('_');
                          // The custom text is joined directly to the timestamp, without a
                          // separator.
                          String strCustomName = traceTask.getStrAdaptorCustomFileName();
                          if(null != strCustomName && 0 < strCustomName.trim().length())
                          {
                              strBuf.append(strCustomName);
                          }
                          strBuf.append(date);
                          defaultFileName = strBuf.toString();
                      }
                      else
                      {
                          strBuf.append(taskMgr.getDefaultTMFPath(decorator, taskMgr.getTrcSavePathKey()));
                          strBuf.append(strOfficeName);
                          strBuf.append('_');
                          strBuf.append(taskName.replaceAll(" ", "_").replaceAll("/", "_"));
                          strBuf.append('_');
                          strBuf.append(date);

                          defaultFileName = strBuf.toString();
                      }
                }
                else
                {
                	// Without an office name, the name is directory, task name and timestamp.
                	if (null == filePath)
                	{
                		defaultFileName = new StringBuffer().append(taskMgr
                                .getDefaultTMFPath(decorator, taskMgr.getTrcSavePathKey())).append(taskName.replaceAll(" ", "_")
                                .replaceAll("/", "_")).append('_').append(date)
                    		.toString();
                	}
                	else
                	{
                		defaultFileName = new StringBuffer().append(filePath)
	                		.append(taskName.replaceAll(" ", "_")
	                			.replaceAll("/", "_")).append('_').append(date)
	                    		.toString();
                	}
                }
                // Writing is delegated: this method only builds the default name, then passes
                // colors and the task's save key.
                TrcFileOperateManager trcFileOperateManager = new TrcFileOperateManager(
                				trcModule, msgTable, trcPanel, taskMgr, trcTaskStruct);
                trcFileOperateManager.setSaveIdentifierKey(taskMgr.getTrcSavePathKey());
                // The selected name carries the directory as well as the file name.
                trcFileOperateManager.setSelectedFileName(defaultFileName);
                trcFileOperateManager.setColors(getColors());
                ExplainManager.getInstance().initExpalinConvertor(VersionPathManager
                        .getInstance().getLmtVersionPath(taskMgr.getLmtNEInfo()));
                trcFileOperateManager.saveAsByPath(bSaveAll, dtCreateTime, filePath, fileType, processBar);
                // Stores the manager's outcome so callers can read it through isBlSaveSuccessful.
                setBlSaveSuccessful(trcFileOperateManager.isBlSaveSuccessful());
            }
    		finally
    		{
    			// Runs even when saving throws, so later requests are accepted.
    			isSaving = false;
    		}    		
    	}
    }

    public TMFFileOutputStream getTmfStream()
    {
        return tmfStream;
    }
    
    /**
     * Public way to stop auto-saving without deleting or moving files; any exception is only
     * logged.
     */
    public void closeTmfStream()
    {        
    	try
    	{
    		synchronized(this)
        	{
                // The lock is released before the stream is detached, all under the same monitor
                // as save's writes.
                if (null != fileLock)
                {
                    fileLock.release();
                    fileLock = null;
                }
        		if (null != tmfStream)
        		{
        			tmfStream.setSaveFlag(false);
        			tmfStream = null;
        			streamClosed = true;
        		}
        		// 若输出流为空，此时可无操作
        	}        	
    	}
    	catch (Exception e)
    	{
    		DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] ");
    	}    
    	
    }
    
    /**
     * 服务ID：
     * 服务ID设置：参考本类顶部设置的类型常数
     * @param serviceID 设置服务标识类型
     *        	
     */
    protected final void setServiceID(int serviceID)
    {
		// preClose checks this against the three CLOSE_* constants; any other value sets iFlag to
		// 0 in embedded mode.
		this.serviceID = serviceID;
	}
    
    /**
     * Starts at -1 when setServiceID has not been called.
     */
    private int getServiceID()
    {
		return serviceID;
	}
    
    /**
     * 设置窗口关闭标识
     * 
     * @param obj 窗口关闭标识
     */
    protected final void setCloseFlag(Object obj)
    {
    	// preClose and saveAS store Integer MAX_VALUE for a cancelled close and 0 for others.
    	this.obj = obj;
    }
    
    protected final Object getCloseFlag()
    {
    	return obj;
    }
    
    public void setReportedMsgFlag(boolean flag)
    {
    	// Controls whether preClose prompts to save and whether an empty auto-save file is
    	// deleted.
    	blReportedMsg = flag;
    }
    public boolean isReportedMsg()
    {
        return blReportedMsg;
    }
    
    public void closeStreamAndReleaseLock()
    {            
		// Detaches the stream like preClose does but without saving, moving or deleting files;
		// later save calls open nothing because bPreColse is set.
		if (null != tmfStream)
		{
            synchronized(this)
        	{
            	if(false == streamClosed)
                {
	            	// Set together with detaching, so save opens no new file afterwards.
	            	bPreColse = true;
		            tmfStream.setSaveFlag(false);
					tmfStream = null;
					streamClosed = true;					
					if (null != fileLock)
					{
					    try
                        {
					        fileLock.release();
                        }
                        catch (IOException e)
                        {
                            DebugTracerWrap.trace(DebugTracer.DEBUG_TRACE, e, new StringBuffer().append("closeStreamAndReleaseLock error!").append(e.toString()).toString());
                        }
					    fileLock = null;
					}
		         }
        	}
		}
        // The explanation frame is closed even when there was no stream to detach.
        AbstractExplainManager.getExplainManager().closeFrame(trcInternalFrame.getWindowId());
    }
    
    /**
     * 清除消息框内容
     */
    public void clearMsg()
    {
    
    }
    
    /**
     * 返回消息框现有的数量
     * 
     * @return 消息的数量
     */
    public int getMsgCount()
    {
    	// Default for panels without a message table.
    	return 0;
    }
    
    /**
     * 返回显示消息的面板
     * 
     * @return 显示消息的面板
     */
    public TrcMsgView getMsgTable()
    {
    	// Default null; saveTrcMsg and saveTrcMsgbyPath pass this on to TrcFileOperateManager.
    	return null;
    }
    
    /**
     * 
     * 保存当前消息的跟踪最新状态
     */
    public void snapShot()
    {
    
    }
    
    public boolean isBlSaveSuccessful()
    {
        // Reflects only the last saveTrcMsgbyPath call, and stays false before any call.
        return blSaveSuccessful;
    }
    
    private void setBlSaveSuccessful(boolean blSaveSuccessful)
    {
        // Written only from saveTrcMsgbyPath.
        this.blSaveSuccessful = blSaveSuccessful;
    }

	public void openNextTrcMessage()
	{
		
	}

	public void openPreTrcMessage()
	{
		
	}
    /**
     * When set to an existing directory, preClose saves into it without showing any dialog.
     */
    public String getStrFilePath()
    {
        return strFilePath;
    }
    
    public void setStrFilePath(String strFilePath)
    {
        // The value is used only if it names an existing directory when preClose runs.
        this.strFilePath = strFilePath;
    }
    private String strFilePath;
    /**
     * Static, so the offsets increase across all panels; both counters start at 1.
     */
    private static int iAutoSaveSecond = 1;

    private static int iSaveAllSecond = 1;

    /**
    * Trace消息面板展示消息带有剩余时间(秒)时判断是否选中了某行
    * 
    * @return false：未选中
    */
    public boolean isLeftTimeRow()
    {
        return false;
    }

    /**
     * Returns the value before incrementing, so the first call gives 1; class-level
     * synchronization keeps concurrent callers from getting the same offset.
     */
    private static synchronized int increaseIAutoSaveSecond()
    {
        return iAutoSaveSecond++;
    }

    /**
     * Same as the auto-save counter, but used by saveTrcMsgbyPath.
     */
    private static synchronized int increaseISaveAllSecond()
    {
        return iSaveAllSecond++;
    }

    /**
     * Outcome of the last manual save through TrcFileOperateManager.
     */
    private boolean blSaveSuccessful = false;
    
    /**
     * Directory of the configured file; null when the task has no file name, which disables save.
     */
    public File savePath = null;
    
    /**
     * Configured file name without directory or extension, used as the match text for filter.
     */
    private String fileName = null;
    
    /**
     * Matches names containing the base name; null disables save together with savePath.
     */
    private FilenameFilter filter = null;

    /**
     * Lazily created TMF filter for the save-as chooser.
     */
    private FileFilter fileFilter = null;
    
    private int count = 0;
    /**
     * Time of the previous speed report.
     */
    private Date preDate = new Date();
    /**
     * Guards saveTrcMsgbyPath against overlapping requests on this panel.
     */
    private boolean isSaving = false;
    /**
     * Last file save opened. Failure handling deletes it, and it is null while a new file is being
     * chosen.
     */
    private File file = null;    
    private static final String TMF_FILE_SUFFIX = ".tmf";      
    
    private static final String EMPTY_STR = "";
    private static final String STR_BLANK = " ";
    private static final String STR_SLASH = "/";
    
    /**
     * Value set on TrcDetailExplCfgResBundle before each explanation request.
     */
    private static final short TRC_VER_DEF_VALUE = 0xFF;
    
	/**
	 * Folder under the adaptor path that holds explanation and display files.
	 */
	private static final String explainFileRelativePath = "style/defaultstyle/conf/wh_mes/";
	
	/**
	 * Time used to build offset timestamps, reassigned on each save with a directory.
	 */
	private Date currentDate = null;
}
