/*
 * Runs a single trace task: it registers with the communication framework as a message handler,
 * splits each incoming byte message into frames, handles control frames at once and queues the
 * other frames for a background thread. Every REFRESH_TIME ms that thread drains up to a batch of
 * frames from messageBuffer. Depending on the task's save-only, pause and flow-control flags, it
 * only saves a frame or it also parses it and displays it on the Swing thread. The handler thread
 * and the update thread share messageBuffer, which is a synchronized list guarded with
 * wait/notify, and they also share the shake-hand counter, which handleMessage resets and
 * isTimeOut increments. The expected order of calls is: construct the task (this builds the frame
 * and panel and starts the thread), then registryToFramework so that messages arrive, and then
 * markInvalidTask or closeTaskWindow and clearResource for teardown.
 */
package com.huawei.ilmt.service.trace.tracemgr;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.ilmt.extern.service.trace.traceinterface.ParseMsgException;
import com.huawei.ilmt.extern.service.trace.tracemgr.AbstractTraceMsgUtil;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceMsgParser;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceMsgProcessable;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceUtil;
import com.huawei.ilmt.extern.service.trace.traceui.DefaultTrcPanel;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.extern.service.trace.traceui.TrcInternalFrame;
import com.huawei.ilmt.extern.service.trace.traceui.TrcPanel;
import com.huawei.ilmt.extern.service.trace.traceui.TrcPanelAdaptor;
import com.huawei.ilmt.framework.integration.main.ImapIntegrateModule;
import com.huawei.ilmt.service.trace.tracedefinefiles.TraceCtrlMsgStruct;
import com.huawei.ilmt.service.trace.traceui.DefaultTrcPanelAdaptor;
import com.huawei.ilmt.service.trace.traceui.TraceRes;
import com.huawei.ilmt.service.trace.traceui.TrcModule;
import com.huawei.ilmt.service.trace.traceui.TrcSortableTableModel;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Implements LmtMsgHandler so that, once registryToFramework has registered it, the framework
 * delivers raw trace messages to handleMessage.
 */
public class TraceTask implements LmtMsgHandler {
    
    /**
     * VERSION_CFG_AREANAME, TRACE_MSG_UNCOMPRESS, VERSIONCFG_FILENAME, JAR_PARANAME and
     * CLASS_PARANAME are the lookup keys getTraceMsgUtilInstance walks through to find the jar and
     * class of the decompression helper.
     */
    private static final String          VERSION_CFG_AREANAME = "MAIN";
    
    private static final String          TRACE_MSG_UNCOMPRESS = "TraceMsgUncompress";
    
    private static final String          VERSIONCFG_FILENAME  = "versionCfg.xml";
    
    private static final String          JAR_PARANAME         = "JarName";
    
    private static final String          CLASS_PARANAME       = "ClassName";
    
    /**
     * Stays null when the version configuration does not name a loadable helper. A non-null value
     * makes handleMessage decompress every frame instead of checking it for a multi-message
     * package.
     */
    private AbstractTraceMsgUtil         traceUtil            = null;
    
    // Whether the panel is the system default panel
    private boolean                      blExtDefaultTrcPanel = true;
    
    /**
     * printErrFrame writes this at the start of each 16-byte row, so a dump always begins with a
     * line break.
     */
    private static final String          LINE_SEPARATOR       = System.getProperty("line.separator");
    
    /**
     * ZERO and SAPCE pad a one-character hex byte to two characters and separate the bytes in
     * printErrFrame.
     */
    private static final char            ZERO                 = '0';
    
    private static final char            SAPCE                = ' ';
    
    /**
     * The initial value of iShakeHandCount is 0. A value of -1 means the trace task is overtime and invalid.
     */
    public int                           iShakeHandCount      = 0;
    
    /**
     * MAX_SHAKE_HAND_TIME indicates the max number of timeout checks without a trace message report before the task
     * is judged overtime.
     */
    private static final int             MAX_SHAKE_HAND_TIME  = 3;
    
    /**
     * Set to null by closeTaskWindow once the frame reports closed, and by clearResource;
     * getIntegrationPanel checks for that null.
     */
    private TrcInternalFrame             trcTaskFrame         = null;
    
    /**
     * The struct holds the task number, handle, type and save-only flag, and it receives the
     * registered message header so that unRegistryToFramework can unregister with the same header.
     */
    private TraceTaskStruct              trcTaskStruct        = null;
    
    /**
     * The panel returned by creatAdaptorTaskPanel. Parsing results, saving, state changes and
     * flow-state notices all go through it. It can be null when the trace interface returns no
     * panel.
     */
    private TraceMsgProcessable          msgProcesser         = null;
    
    /**
     * Stays -1 until setTaskHandle is called; addIntegrationPanel builds the integration panel key
     * and brief title from it.
     */
    private short                        sTaskHandle          = (short) -1;
    
    /**
     * A value of -1 means no task number has been assigned yet, and dealCtrlMsg holds control
     * frames back for as long as it stays -1.
     */
    private int                          iTaskNo              = -1;
    
    private TraceTaskMgr                 taskMgr              = null;
    
    /**
     * Number of bytes printed on each row of printErrFrame's hex dump.
     */
    private static final int             SIXTEEN              = 16;
    
    /**
     * Remains null if getTraceProcessObj throws in the constructor.
     */
    private TraceMsgParser               trcMsgParser         = null;
    
    /**
     * Taken from the trace command and cleared by clearResource; getTraceMsgUtilInstance uses a
     * separate local loader of its own.
     */
    ClassLoader                          classLoader          = null;

    /**
     * Makes markInvalidTask run its body only once; resetTask sets it back to true.
     */
    private boolean                      isValidate           = true;
    
    /**
     * START_FLAG1 and START_FLAG2 must be the first two bytes of every message that handleMessage
     * accepts.
     */
    private static final byte            START_FLAG1          = (byte) 0xF6;
    
    private static final byte            START_FLAG2          = 0x34;
    
    /**
     * When no decompression helper is loaded, a frame whose bytes at MSG_PACKAGE_CMDCODE1_POS and
     * MSG_PACKAGE_CMDCODE2_POS equal these two codes is treated as several messages packed
     * together.
     */
    private static final byte            MSG_PACKAGE_CMDCODE1 = 0x01;
    
    private static final byte            MSG_PACKAGE_CMDCODE2 = 0x0B;
    
    private static final int             MSG_PACKAGE_CMDCODE1_POS = 42;
    
    private static final byte            MSG_PACKAGE_CMDCODE2_POS = 43;
    
    /**
     * Reused by printErrFrame, which empties it at the start of each call.
     */
    private StringBuffer                 sbErrFrame               = new StringBuffer();
    
    /** The buffer which saves the messages */
    private List                         messageBuffer            = Collections
                                                                          .synchronizedList(new LinkedList());
    
    /**
     * The time for takeing the oldest message from the message buffer and parsing this message and displaying this
     * message and saving this message。
     */
    private static final int             REFRESH_TIME             = 100;
    
    /** updateThread ：Thread for takeing the oldest message from the message buffer */
    private Thread                       updateThread             = null;
    
    /**
     * Initial capacity of tempRowDataVector.
     */
    private static final int             INIT_SIZE                = 20;
    
    /** iDispCtrlMsg ：Counter of the displayed messages */
    private int                          iDispCtrlMsg             = 0;
    
    private int                          iCtrlMsg                 = 0;
    
    /** tempRowDataVector ：This vector saves the data collected from parser. */
    private Vector                       tempRowDataVector        = new Vector(INIT_SIZE);
    
    /** isTrcMsgClearCtrl ：To control the process of clear trace messages. */
    private boolean                      isTrcMsgClearCtrl        = false;

    /** isTrcDispCtrl ：To control the process of trace messages display. */
    private boolean                      isTrcDispCtrl            = false;
    
    /**
     * isTrcSaveCtrl ：To control the process of trace messages save.
     */
    private boolean                      isTrcSaveCtrl            = false;
    
    /**
     * TrcSaveCtrlCnt : Counts the save flow controls.
     */
    private int                          TrcSaveCtrlCnt           = 0;
    
    /**
     * TrcMsgClearCtrlCnt : Counts the message clear flow controls.
     */
    private int                          TrcMsgClearCtrlCnt       = 0;
    
    /**
     * MSG_PER_TRACE_TIMER_CNT is the number of trace messages processed by the <code>updateThread</code> in one
     * round.
     */
    private static final int             MSG_PER_TRACE_TIMER_CNT  = 50;
    
    /**
     * isFirst: whether the first reported message of the task is still to be logged.
     */
    private boolean                      isFirst                  = true;
    
    private static final String          STR_UNDERLINE            = "_";
    
    private static final char            UNDER_LINE               = '_';
    
    /**
     * Only read and written through getShowOverloadDlgFlg and setShowOverloadDlgFlg; it starts as
     * true.
     */
    private boolean                      blShowOverloadDlg        = true;
    
    /**
     * The initial size of ArrayList.
     */
    private static final int             CTRL_MSG_INIT_CAPACITY   = 10;
    
    /**
     * Saves the control messages which are arrived before the Item NO distributed.
     */
    private List                         ctrlMsgBuffer            = new ArrayList(CTRL_MSG_INIT_CAPACITY);
    
    /**
     * Used only as the initial capacity of trcTabHeadList.
     */
    private static final int             MSG_HEADER_LENGTH        = 15;
    
    /**
     * The constructor fills this with the column header texts for the task type.
     */
    private List                         trcTabHeadList           = new ArrayList(MSG_HEADER_LENGTH);
    
    /**
     * isStopped takes the stopped-task text from here.
     */
    private TraceRes                     resource                 = TraceRes.getInstance();
    
    private static final char            BRACEKET_L               = '[';
    
    private static final char            BRACEKET_R               = ']';
    
    /**
     * The value indexOf returns when the searched text is absent, which isStopped tests against.
     */
    private static final int             NOT_STRING_INCLUDE       = -1;
    
    private TrcModule                    trcModule                = null;
    
    /**
     * The number of messages processed in one round when the message buffer holds more than this many items.
     */
    private static final int             MSG_BUFFER_LIMITED       = 400;
    
    /**
     * Declared volatile because setPauseTrcTask is called from outside while the update thread
     * reads the flag on each frame, so a change must become visible to that thread.
     */
    private volatile boolean             isPauseTrcTask;
    
    /**
     * Set only when the panel is a DefaultTrcPanel whose helper is a DefaultTrcPanelAdaptor, and
     * null otherwise, which is why the pause path checks it before calling increaseCount.
     */
    private DefaultTrcPanelAdaptor       trcPanelAdaptor;
    
    /** The custom adaptor file name. */
    private String                       strAdaptorCustomFileName = null;
    
    /**
     * Constructor.
     */
    public TraceTask(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct) {
        // The constructor needs taskMgr and trcTaskStruct to be non-null, because both are
        // dereferenced here without any check.
        this.taskMgr = taskMgr;
        this.trcTaskStruct = trcTaskStruct;
        iTaskNo = trcTaskStruct.iTaskNo;
        trcModule = taskMgr.getTrcModule();
        // The dynamic class loader is copied from the trace command. It is separate from the
        // loader created for the decompression helper.
        classLoader = taskMgr.getTraceCommand().getDynClassLoader();
        
        // Fills trcTabHeadList with the header texts for this task type before the panel exists.
        taskMgr.getTraceCommand().getTraceInterface().getListHeaderTxt(trcTaskStruct.sTaskType, trcTabHeadList);
        
        // create Trace Task Frame
        trcTaskFrame = new TrcInternalFrame(trcTaskStruct.sTaskTitleInfo);
        
        // creat Adaptor or default Task Panel
        this.msgProcesser = (TraceMsgProcessable) this.creatAdaptorTaskPanel();
        
        // get defaultTrcPanel
        if (msgProcesser instanceof DefaultTrcPanel) {
            // The adaptor is cached only for the default panel type. Any other panel leaves
            // trcPanelAdaptor null.
            TrcPanelAdaptor temp = ((DefaultTrcPanel) msgProcesser).trcPanelHelper;
            if (temp instanceof DefaultTrcPanelAdaptor) {
                trcPanelAdaptor = (DefaultTrcPanelAdaptor) temp;
            }
        }
        
        // trcTaskFrame is created before creatAdaptorTaskPanel runs, so the trace interface
        // receives a real frame. Here the resulting panel, which may be null, is installed in that
        // frame.
        trcTaskFrame.setPane(this.msgProcesser);
        
        try {
            // A failure to create the parser is only logged, and trcMsgParser stays null.
            trcMsgParser = taskMgr.getTraceCommand().getTraceInterface().getTraceProcessObj(trcTaskStruct.sTaskType);
        } catch (Exception ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                    "[Trace] Creating TraceMsgParser Object failed.");
        }
        // The update thread starts polling at once. Until handleMessage queues frames, each round
        // finds the buffer empty and goes back to sleep.
        updateThread = getUpdateThread();
        updateThread.start();
        
        // Set last because it depends on the NE info and on the version configuration files. A
        // null result selects the package-split path in handleMessage.
        traceUtil = getTraceMsgUtilInstance(taskMgr.getLmtNEInfo());
    }
    
    /**
     * TraceTask::isTimeOut. 'iShakeHandCount > MAX_SHAKE_HAND_TIME' means overtime.
     */
    public boolean isTimeOut() {
        // -1 is set by markInvalidTask, and it makes this method report a timeout immediately
        // without counting.
        if (-1 == this.iShakeHandCount) {
            return true;
        } else {
            // Each call counts one check that found no message, and handleMessage resets the count
            // to 0. Starting from 0, the first three calls give 1, 2 and 3 and return false. The
            // fourth call gives 4, which is greater than 3, so the panel is notified and true is
            // returned. Every later call without a message increments the count again and notifies
            // again.
            this.iShakeHandCount++;
            // 'iShakeHandCount > MAX_SHAKE_HAND_TIME' means overtime.
            if (MAX_SHAKE_HAND_TIME < this.iShakeHandCount) {
                // On overtime the task is only notified, not marked invalid or deleted.
                notifyInvalid();
                return true;
            } else {
                return false;
            }
        }
    }
    
    /**
     * TraceTask::notifyInvalid.
     */
    public void notifyInvalid() {
        // A task whose interface returned no panel is skipped silently.
        if (null != msgProcesser) {
            this.msgProcesser.notifyInvalid();
        }
    }
    
    /**
     * TraceTask::notifyReceateEnabled
     */
    public void notifyReceateEnabled() {
        if (null != msgProcesser) {
            this.msgProcesser.notifyTraceState(38);
        }
    }
    
    /**
     * TraceTask::markInvalidTask. This method just mark the task invalid, delete from the Map.
     */
    public void markInvalidTask() {
        try {
            // Makes this teardown run once. The later steps are skipped until resetTask sets
            // isValidate back to true.
            if (this.isValidate) {
                this.isValidate = false;
                // After this, isTimeOut returns true at once and handleMessage no longer resets
                // the counter, so the task stays timed out.
                this.iShakeHandCount = -1;
                
                // Unregistering also removes the integration map entry and nulls messageBuffer,
                // which makes the update thread return at its next wake-up. The task is only
                // removed from the command's map after that.
                this.unRegistryToFramework();
                
                // Delete it from the map.
                this.taskMgr.getTraceCommand().deleteTraceTask(this);
                
                // Logged only when debugging is on at log level 0 or lower.
                if (DebugTracer.isEnableDebug() && 0 >= DebugTracer.getTraceLogLevel()) {
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TraceTask", "public void markInvalidTask()", "mark the task invalid!");
                }
            }
        } catch (Exception e) {
            // Any failure is only logged. Because isValidate is already false, a later call will
            // not retry the teardown.
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    "[Trace] Shaking hand overtime,and marking trace task invalidation error.");
        }
    }
    
    /**
     * TraceTask::getTraceType.
     */
    public short getTraceType() {
        return this.trcTaskStruct.sTaskType;
    }
    
    /**
     * TraceTask::showTaskWindow.
     */
    public void showTaskWindow() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TraceTask", "public void showTaskWindow()", "$Entering......");
        
        // Registers the frame with the window manager and maximizes it. The same runnable is run
        // directly on the event dispatch thread, or posted to it from any other thread.
        Runnable runnable = new Runnable() {
            public void run() {
                
                if (null != trcTaskFrame) {
                    try {
                        // Register to window manager.
                        int iFrameManagerId = FrameworkUtilities.getWindowManager().registerWindow(trcTaskFrame);
                        FrameworkUtilities.getWindowManager().maximizeWindow(iFrameManagerId);
                    } catch (Exception e) {
                        DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                                " [Trace] Showing trace window failed!");
                        
                        try {
                            
                            // If registering or maximizing fails, the frame is unregistered so
                            // that it is not left half set up. A failure during that unregistering
                            // is only logged.
                            trcTaskFrame.unregister();
                            
                        } catch (Exception ex) {
                            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                                    "[Trace] Unregister trace task frame failed!");
                        }
                    }
                }
            }
        };
        
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
        
    }
    
    /**
     * Needs trcTaskFrame to be non-null and its integration panel to be a TrcPanel. It also
     * overwrites the static TrcModule.currentPanelKey, which all tasks share.
     */
    public void addIntegrationPanel(String strKey) {
        
        // the currentPanelKey format is : key_taskhandle
        TrcModule.currentPanelKey = new StringBuffer().append(strKey).append(UNDER_LINE).append(this.getTaskHandle())
                .toString();
        
        // set panelId,the same as currentPanelKey
        ((TrcPanel) trcTaskFrame.getIntegrationPanel()).setPanelID(TrcModule.currentPanelKey);
        
        // the brieftitle is : '_'+taskhandle
        ((TrcPanel) trcTaskFrame.getIntegrationPanel()).setBriefTitle(new StringBuffer().append(UNDER_LINE).append(
                this.getTaskHandle()).toString());
        
        // set detailTitle from title of trace task
        ((TrcPanel) trcTaskFrame.getIntegrationPanel()).setDetailTitle(trcTaskFrame.getTitle());
        
        // The map key matches the panel ID set above. For example, key "abc" with task handle 5
        // gives "abc_5" and the brief title "_5". closeTaskWindow and unRegistryToFramework later
        // remove the entry under this same ID.
        TrcModule.integrationMap.put(TrcModule.currentPanelKey, trcTaskFrame.getIntegrationPanel());
    }
    
    /**
     * TraceTask::activeTaskWindow.
     */
    public void activeTaskWindow() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TraceTask", "public void activeTaskWindow()", "$Entering......");
        
        Runnable runnable = new Runnable() {
            public void run() {
                if (null != trcTaskFrame) {
                    // Uses the window id assigned when showTaskWindow registered the frame.
                    int windowId = trcTaskFrame.getWindowId();
                    try {
                        FrameworkUtilities.getWindowManager().activateWindow(windowId);
                    } catch (Exception e) {
                        // If activation fails, the frame is unregistered first and the activation
                        // error is logged afterwards.
                        try {
                            
                            trcTaskFrame.unregister();
                        } catch (Exception ex) {
                            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                                    "[Trace] Unregister trace task frame failed.");
                        }
                        
                        DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                                "[Trace] Activating window error.");
                    }
                }
            }
        };
        
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }
    
    /**
     * TraceTask::closeTaskWindow.
     */
    public void closeTaskWindow() {
        // By default, messages are saved on close and a null file path is handed to the adaptor.
        closeTaskWindow(true, null);
    }
    
    /**
     * The arguments are final so that the runnable below can capture them. The runnable runs now
     * on the event dispatch thread or later from any other thread.
     */
    public void closeTaskWindow(final boolean blSaveMsg, final String filePath) {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TraceTask", "public void closeTaskWindow()", "$Entering......");
        
        Runnable runnable = new Runnable() {
            public void run() {
                // Close the adaptor task window.
                TraceTask.this.taskMgr.getTraceCommand().getTraceInterface().closeAdaptorTaskWindow(trcTaskStruct);
                
                // delete panel from integration module.
                if (ConfUtil.isRunEmbeded()) {
                    // In embedded mode, this panel ID looks up the module panel that
                    // addIntegrationPanel stored. That panel is removed from the integration
                    // module and then from the map. Only IDs present in the map are removed.
                    String panelID = ((TrcPanel) trcTaskFrame.getIntegrationPanel()).getPanelID();
                    if (TrcModule.integrationMap.containsKey(panelID)) {
                        ImapIntegrateModule.getLmtEmsIntegration().removeModulePanel(TraceTask.this.taskMgr.getLmtNEInfo(),
                                (LmtModulePanel) TrcModule.integrationMap.get(panelID));
                        TrcModule.integrationMap.remove(panelID);
                    }
                }
                
                if (null != trcTaskFrame) {
                    
                    // set file's save path
                    TraceMsgProcessable trcPanel = getMsgProcesser();
                    // Only a DefaultTrcPanel with an adaptor receives the save path, and a null
                    // filePath is passed through unchanged.
                    if (trcPanel instanceof DefaultTrcPanel) {
                        TrcPanelAdaptor trcPanelAdaptor = ((DefaultTrcPanel) trcPanel).getTrcPanelAdaptor();
                        if (null != trcPanelAdaptor) {
                            trcPanelAdaptor.setStrFilePath(filePath);
                        }
                    }
                    
                    // isSaveMsg
                    trcTaskFrame.setBlSaveMsg(blSaveMsg);
                    
                    // close window
                    trcTaskFrame.closeWindow();
                    
                    // clear the trcTaskFrame;
                    if (null != trcTaskFrame && trcTaskFrame.isClosed()) {
                        
                        // The reference is dropped only if closeWindow really left the frame
                        // closed. Otherwise the frame stays referenced.
                        trcTaskFrame = null;
                    }
                }
            }
        };
        
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }
    
    /*
     * TraceTask::creatAdaptorTaskPanel.
     * 
     * Creates the panel of the trace task window through the trace interface and records whether it is a
     * DefaultTrcPanel.
     * 
     * @return: Trace panel of the task, or null
     */
    public JPanel creatAdaptorTaskPanel() {
        // The current trcTaskFrame is passed on, so this must run after the frame is created, as
        // it does in the constructor.
        JPanel panel = this.taskMgr.getTraceCommand().getTraceInterface().creatTaskPanel(this.taskMgr,
                this.trcTaskStruct, this.trcTaskFrame);
        // A null panel leaves blExtDefaultTrcPanel at its previous value, which is true for a new
        // task.
        if (null == panel) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTask", "creatAdaptorTaskPanel()", "panel = null, return null.");
            return null;
        }
        
        if (panel instanceof DefaultTrcPanel) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTask", "creatAdaptorTaskPanel()",
                    "(panel instanceof DefaultTrcPanel) = true");
            blExtDefaultTrcPanel = true;
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTask", "creatAdaptorTaskPanel()",
                    "(panel instanceof DefaultTrcPanel) = false");
            blExtDefaultTrcPanel = false;
        }
        
        return panel;
    }
    
    /**
     * TraceTask::isSameTask.
     */
    public boolean isSameTask(TraceTaskStruct trcTaskStruct) {
        // Equality is decided by the struct's own equals, and the argument must be non-null.
        return trcTaskStruct.equals(this.trcTaskStruct);
    }
    
    /**
     * TraceTask::getTraceTaskStruct.
     */
    public TraceTaskStruct getTraceTaskStruct() {
        return this.trcTaskStruct;
    }
    
    /**
     * TraceTask::destroyTask. After trace task process this method, process trace state and destroy the task should be
     * relized by adaptor.
     */
    public void destroyTask() {
        // The result of preClose is only logged. Nothing else is released here; clearResource and
        // the adaptor do that work.
        boolean result = this.msgProcesser.preClose();
        if (false == result) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTask", "public void destroyTask()",
                    "preClose method return false,and destroy trace task fail.");
        }
    }
    
    /**
     * TraceTask::processTraceState. 1.Process the task panel according to the trace state. 2.Process the data
     * according to the trace state.
     */
    public void processTraceState(int iTraceState, Object paraObj) {
        this.msgProcesser.processTraceState(iTraceState, paraObj);
    }
    
    /**
     * TraceTask::setTaskHandle.
     */
    public void setTaskHandle(short sTaskHandle) {
        this.sTaskHandle = sTaskHandle;
    }
    
    /**
     * TraceTask::getTaskHandle.
     */
    public short getTaskHandle() {
        return this.sTaskHandle;
    }
    
    public void setTaskNo(int iTaskNo) {
        this.iTaskNo = iTaskNo;
    }
    
    public int getTaskNo() {
        return this.iTaskNo;
    }
    
    /**
     * TraceTask::getMsgProcesser
     */
    public TraceMsgProcessable getMsgProcesser() {
        return this.msgProcesser;
    }
    
    /**
     * TraceTask::registryToFramework. The command Id of trace task is 0xC0C3, and the message type is 2000;
     */
    public LmtMsgHeader registryToFramework() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TraceTask", "public LmtMsgHeader registryToFramework()", "$Entering......");
        
        ImapCommMgr framework = this.taskMgr.getLmtFramework();
        
        // This null check only chooses the log message. getMsgHeader below still receives the null
        // NE info.
        if (null == this.taskMgr.getLmtNEInfo()) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTask", "public LmtMsgHeader registryToFramework()",
                    "taskMgr.getLmtNEInfo() is null ");
            
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTask", "public LmtMsgHeader registryToFramework()",
                    new StringBuffer().append("thetaskMgr.getLmtNEInfo().neVersion  =  ").append(
                            this.taskMgr.getLmtNEInfo().neVersion).toString());
        }
        
        // Without a header, the task is not registered and null is returned to the caller.
        LmtMsgHeader msgHeader = CommunicateUtil.getMsgHeader(this.taskMgr.getLmtNEInfo());
        if (null == msgHeader) {
            DebugTracer
                    .trace(1, "[Trace] TraceTask", "public LmtMsgHeader registryToFramework()", "the msgHeader is null");
            return null;
        } else {
            StringBuffer strBuf = new StringBuffer();
            strBuf.append("the msgHeader.VersionID = ");
            strBuf.append(msgHeader.VersionID);
            
            strBuf.append(";  the msgHeader.NEVersion = ");
            strBuf.append(msgHeader.NEVersion);
            
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTask", "public LmtMsgHeader registryToFramework()", strBuf.toString());
        }
        
        // The command ID, handler ID and message type are overwritten on the header built for this
        // NE before it is registered.
        msgHeader.CommandID = 0xC0C3; // NMS向NE发消息的命令码
        msgHeader.HandlerID = framework.getHandlerID();
        msgHeader.MessageType = 2000;
        
        // From this point the framework calls handleMessage for matching messages. The header is
        // stored in the struct because unRegistryToFramework unregisters with that same object.
        framework.registerMsgHandler(msgHeader, this);
        this.trcTaskStruct.msgHeader = msgHeader;
        
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TraceTask", "public LmtMsgHeader registryToFramework()", "$End......");
        return msgHeader;
    }
    
    /**
     * TraceTask::unRegistryToFramework. Unregisters the message handler and drops the message buffer.
     */
    public void unRegistryToFramework() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TraceTask", "public void unRegistryToFramework()", "$Entering......");
        
        try {
            // The integration map entry is removed only in embedded mode, and only while the frame
            // still exists.
            if (ConfUtil.isRunEmbeded() && null != trcTaskFrame) {
                String panelID = ((TrcPanel) trcTaskFrame.getIntegrationPanel()).getPanelID();
                if (TrcModule.integrationMap.containsKey(panelID)) {
                    TrcModule.integrationMap.remove(panelID);
                }
            }
            
            ImapCommMgr framework = this.taskMgr.getLmtFramework();
            // The framework is given the header that registryToFramework stored, so registration
            // must have happened first.
            framework.unregisterMsgHandler(this.trcTaskStruct.msgHeader);
            
            // Nulling the buffer is the update thread's only exit condition: its loop returns when
            // it finds the buffer null. recreateMessageBuffer supplies a new buffer and a new
            // thread.
            if (null != this.messageBuffer) {
                messageBuffer.clear();
                messageBuffer = null;
            }
        } catch (Exception e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    "[Trace] Unregestry the task to framework error.");
        }
    }
    
    /**
     * Member variable: frameReader to be reused for method handleMessage().
     */
    TraceFrameReader          frameReader          = TraceFrameReader.getInstance();

    /**
     * Member variable: frameReaderDuplicate to be reused for method splitMsgPackage() and deCompressMsg().
     */
    TraceFrameReaderDuplicate frameReaderDuplicate = TraceFrameReaderDuplicate.getInstance();

    /**
     * Member variable: object of TraceCtrlMsgStruct used to detect and parse control messages.
     */
    private TraceCtrlMsgStruct trcCtrlMsgStruct = new TraceCtrlMsgStruct();

    /**
     * TraceTask::handleMessage. 1.shake hand message processing 2.add the message to queue(parse in period by parser);
     */
    public int handleMessage(LmtMsgHeader msgHeader, byte[] btData) {
        // Only non-null messages with command 0xC0C3 are accepted. Anything else returns -1.
        if (null != msgHeader && null != btData && 0xC0C3 == msgHeader.CommandID) {
            // Any accepted message, even a malformed one, counts as a sign of life and clears the
            // timeout count. A task already marked -1 stays invalid.
            if (-1 != iShakeHandCount) {
                iShakeHandCount = 0;
            }
            
            // Arrays shorter than two bytes, or whose first two bytes are not the start flags, are
            // logged as a hex dump and dropped with result 0.
            if (!(2 <= btData.length && START_FLAG1 == btData[0] && START_FLAG2 == btData[1])) {
                if (DebugTracer.isEnableDebug() && 1 >= DebugTracer.getTraceLogLevel()) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTask",
                            "public int handleMessage(LmtMsgHeader msgHeader, byte[] btData)",
                            new StringBuffer().append("handleMessage: btData error, btData is:").append(
                                    printErrFrame(btData)).toString());
                }
                return 0;
            }

            try {
                // print the first trace message from the task
                if (isFirst) {
                    // The first report is logged only once per task, and resetTask re-arms it.
                    StringBuffer strBuf = new StringBuffer();
                    strBuf.append("The task will report message,the task is : ");
                    strBuf.append(trcTaskStruct.strNodeName);
                    strBuf.append("; ");
                    strBuf.append(trcTaskStruct.iTaskNo);
                    strBuf.append("; ");
                    strBuf.append(trcTaskStruct.sHandle);
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTask",
                            "public int handleMessage(LmtMsgHeader msgHeader, byte[] btData)", strBuf.toString());
                    isFirst = false;
                }

                // parse trace message
                frameReader.setData(btData);
                // frameReader cuts btData into frames. A null frame ends the whole message with 0,
                // while any frames before it have already been handled or queued.
                byte[] frame = null;
                while (frameReader.hasNextFrame()) {
                    frame = frameReader.getNextFrame();
                    if (null == frame) {
                        if (DebugTracer.isEnableDebug() && 1 >= DebugTracer.getTraceLogLevel()) {
                            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTask",
                                    "public int handleMessage(LmtMsgHeader msgHeader, byte[] btData)",
                                    new StringBuffer().append("handleMessage: frame is null, btData is:").append(
                                            printErrFrame(btData)).toString());
                        }
                        return 0;
                    }

                    // When the decompression helper is loaded, each frame is decompressed and
                    // split, and a non-zero result stops the loop and skips the remaining frames.
                    // Otherwise bytes 42 and 43 are checked for the package codes, and a frame
                    // shorter than 44 bytes throws there, which the catch below logs before
                    // returning 0.
                    if (null != traceUtil) {
                        // decompress
                        int iResult = deCompressMsg(frame);
                        if (0 != iResult) {
                            return iResult;
                        }
                    } else {
                        // Multi message packaged in one frame
                        if ((MSG_PACKAGE_CMDCODE1 == frame[MSG_PACKAGE_CMDCODE1_POS])
                                && (MSG_PACKAGE_CMDCODE2 == frame[MSG_PACKAGE_CMDCODE2_POS])) {
                            // deal with solaris os
                            int iResult = splitMsgPackage(frame);
                            // A failed split returns -1 from handleMessage at once, and the
                            // remaining frames are skipped.
                            if (0 != iResult) {
                                return iResult;
                            }
                        } else {
                            // Control frames are handled right away on the calling thread. All
                            // other frames wait in messageBuffer for the update thread.
                            if (trcCtrlMsgStruct.isCtrlMsg(frame)) {
                                dealCtrlMsg(frame);
                            } else {
                                // add the message in sortmessage to
                                // queue(parse in period by parser);
                                msgBufferAddItem(frame);
                            }
                        }
                    }
                }
                return 0;
            } catch (Exception e) {
                // Any exception while reading frames is logged, and the message still counts as
                // handled with result 0.
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                        "[Trace] Reading frame error.");
                return 0;
            }
        } else {
            if (DebugTracer.isEnableDebug() && 1 >= DebugTracer.getTraceLogLevel()) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTask",
                        "public int handleMessage(LmtMsgHeader msgHeader, byte[] btData)",
                        "MsgHeader or btDate is null, or msgHeader CommandID isn't right.");
            }
            return -1;
        }
    }
    
    /**
     * TraceTask::splitMsgPackage.
     */
    private int splitMsgPackage(byte[] frame) throws Exception {
        // The OS-specific split returns a rebuilt byte array. A null result makes handleMessage
        // return -1.
        frame = OS.getOS().trcMsgSplit(frame);
        if (null == frame) {
            if (DebugTracer.isEnableDebug() && 1 >= DebugTracer.getTraceLogLevel()) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTask",
                        "private int splitMsgPackage(byte[] frame)",
                        "OS.getOS().trcMsgSplit(frame) == null");
            }
            return -1;
        }
        
        // A second reader is used because handleMessage is still iterating over frameReader, and
        // giving that reader new data here would disturb the outer loop.
        frameReaderDuplicate.setData(frame);
        
        byte[] frameAfter = null;
        while (frameReaderDuplicate.hasNextFrame()) {
            frameAfter = frameReaderDuplicate.getNextFrame();
            if (null != frameAfter) {
                if (trcCtrlMsgStruct.isCtrlMsg(frameAfter)) {
                    dealCtrlMsg(frameAfter);
                } else {
                    msgBufferAddItem(frameAfter);
                }
            } else {
                if (DebugTracer.isEnableDebug() && 1 >= DebugTracer.getTraceLogLevel()) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTask",
                            "private int splitMsgPackage(byte[] frame)",
                            new StringBuffer().append("frameReaderAfter.getNextFrame() == null").append(
                                    printErrFrame(frame)).toString());
                }
                // A null sub-frame ends the split. Frames already routed are kept, and 0 is still
                // returned.
                break;
            }
        }
        return 0;
    }
    
    /**
     * TraceTask::deCompressMsg.
     */
    private int deCompressMsg(byte[] frame) throws Exception {
        // Requires the helper loaded by getTraceMsgUtilInstance. A null result becomes -1 in
        // handleMessage.
        frame = traceUtil.deCompressMsg(frame);
        
        if (null == frame) {
            if (DebugTracer.isEnableDebug() && 1 >= DebugTracer.getTraceLogLevel()) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTask",
                        "private int deCompressMsg(byte[] frame)",
                        "traceUtil.deCompressMsg(frame) == null");
            }
            return -1;
        }
        // Like splitMsgPackage, this uses the duplicate reader so that the outer frameReader keeps
        // its position.
        frameReaderDuplicate.setData(frame);
        byte[] frameAfter = null;
        while (frameReaderDuplicate.hasNextFrame()) {
            frameAfter = frameReaderDuplicate.getNextFrame();
            if (null != frameAfter) {
                if (trcCtrlMsgStruct.isCtrlMsg(frameAfter)) {
                    dealCtrlMsg(frameAfter);
                } else {
                    // add the message in sortmessage to queue(parse in period by parser);
                    msgBufferAddItem(frameAfter);
                }
            } else {
                if (DebugTracer.isEnableDebug() && 1 >= DebugTracer.getTraceLogLevel()) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTask",
                            "private int deCompressMsg(byte[] frame)",
                            new StringBuffer().append("frameReaderAfter.getNextFrame() == null").append(
                                    printErrFrame(frame)).toString());
                }
                // Stops at the first null sub-frame, keeps the frames already routed and still
                // returns 0.
                break;
            }
        }
        return 0;
    }
    
    /**
     * TraceTask::dealCtrlMsg.
     */
    private void dealCtrlMsg(byte[] frame) {
        if (DebugTracer.isEnableDebug() && 1 >= DebugTracer.getTraceLogLevel()) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTask", "dealCtrlMsg",
                    new StringBuffer().append("get a control message: ").append(printErrFrame(frame)).toString());
        }
        
        // While no task number is assigned, control frames are held in ctrlMsgBuffer in arrival
        // order instead of being parsed.
        if (-1 == iTaskNo) {
            ctrlMsgBuffer.add(frame);
        } else {
            // The held messages are replayed in arrival order. The buffer is then set to null, and
            // the current control message is parsed below.
            if (null != ctrlMsgBuffer && 0 != ctrlMsgBuffer.size()) {
                // The flush happens only when a control frame arrives after setTaskNo has set a
                // number; setTaskNo itself does not flush.
                int iSize = ctrlMsgBuffer.size();
                for (int i = 0; i < iSize; i++) {
                    byte[] frameInBuffer = (byte[]) ctrlMsgBuffer.get(i);
                    // Each held frame is parsed into the shared trcCtrlMsgStruct and passed to the
                    // trace interface. A frame that fails to parse is skipped without a log entry.
                    if (trcCtrlMsgStruct.parse(frameInBuffer)) {
                        taskMgr.getTraceCommand().getTraceInterface().parseCtrlMsg(trcCtrlMsgStruct.getMsgType(),
                                trcCtrlMsgStruct.getData(), msgProcesser);
                    }
                }
                ctrlMsgBuffer.clear();
                // After the buffer is set to null, the null check above skips the flush for all
                // later control frames.
                ctrlMsgBuffer = null;
            }
            // The current frame is handled after the buffered ones, so the trace interface sees
            // control messages in the order they arrived.
            if (trcCtrlMsgStruct.parse(frame)) {
                taskMgr.getTraceCommand().getTraceInterface().parseCtrlMsg(trcCtrlMsgStruct.getMsgType(),
                        trcCtrlMsgStruct.getData(), msgProcesser);
            }
        }
    }
    
    /**
     * TraceTask::notifyTrcStateChanged.
     */
    public void notifyTrcStateChanged(int iTraceState, Object paraObj) {
        // A plain alias of processTraceState, so msgProcesser must be non-null here too.
        this.processTraceState(iTraceState, paraObj);
    }
    
    /**
     * TraceTask::isValidate.
     */
    public boolean isValidate() {
        return isValidate;
    }
    
    public void resetTask() {
        // Only the flags are reset here. After markInvalidTask, receiving messages again also
        // needs registryToFramework and recreateMessageBuffer.
        isValidate = true;
        isFirst = true;
        iShakeHandCount = 0;
    }
    
    public JPanel getIntegrationPanel() {
        // Never returns null. Once the frame is gone, a new empty panel is returned instead.
        if (null == trcTaskFrame) {
            return new JPanel();
        } else {
            return trcTaskFrame.getIntegrationPanel();
        }
    }
    
    /**
     * @return Thread
     */
    private Thread getUpdateThread() {
        // The loop sleeps, then either drops the backlog or processes one batch of frames.
        Thread thread = new Thread() {
            public void run() {
                while (true) {
                    try {
                        // An interrupt is only logged and the loop continues, so interrupting the
                        // thread does not stop it.
                        Thread.sleep(REFRESH_TIME);
                    } catch (InterruptedException e) {
                        DebugTracer.trace(e);
                    }

                    // A null buffer, set by unRegistryToFramework, is the only way this thread
                    // ends. clearResource clears the buffer but leaves it non-null, so the thread
                    // keeps polling.
                    if (null == messageBuffer) {
                        return;
                    }

                    byte[] frame = null;
                    int count = 0;
                    // 流控处理
                    if (getTrcMsgClearCtrlState() && !trcTaskStruct.isMsgSaveOnly) {
                        // While the message-clear control is on and the task is not save-only,
                        // each round discards the whole backlog, logs its size, sends flow state
                        // 18 and skips processing.
                        StringBuffer strBuf = new StringBuffer();
                        strBuf.append(">>TraceTask NO:");
                        strBuf.append(getTaskNo());
                        strBuf.append(" Lost Messages messageBuffer.size()=");
                        strBuf.append(messageBuffer.size());
                        DebugTracer.trace(DebugTracer.EXCEPTION, "[Trace] TraceTask",
                                "public void actionPerformed(ActionEvent e)", strBuf.toString());
                        clearMsgBuffer();
                        processTaskFlowState(18);
                        continue;
                    }
                    // Sets the batch size. With 120 queued frames, 50 are processed this round.
                    // With 401 queued frames, 400 are processed. With exactly 400, the size is not
                    // over the limit, so only 50 are processed.
                    int iMsgPertraceTimerCnt = MSG_PER_TRACE_TIMER_CNT;
                    if (MSG_BUFFER_LIMITED < messageBuffer.size()) {
                        iMsgPertraceTimerCnt = MSG_BUFFER_LIMITED;
                    }
                    // The null test is repeated for each frame because the buffer can be set to
                    // null from another thread during the batch.
                    while (null != messageBuffer && !messageBuffer.isEmpty() && iMsgPertraceTimerCnt > count) {
                        try {
                            // The loop condition has already seen a non-empty buffer, so this
                            // removal normally returns the oldest frame without waiting.
                            frame = (byte[]) msgBufferRemoveItem();
                        } catch (InterruptedException ex1) {
                            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex1,
                                    new StringBuffer().append("[Trace]  handleMessage: parse frame failed, frame is:")
                                            .append(printErrFrame(frame)).toString());
                        }

                        // try to save message
                        try {
                            // Save-only tasks mark the adaptor as having received messages once,
                            // then save the raw frame and send flow state 39, with no parsing or
                            // display. This branch requires the panel to be a TrcPanel.
                            if (trcTaskStruct.isMsgSaveOnly) {
                                if (!((TrcPanel) msgProcesser).getTrcPanelAdaptor().isReportedMsg()) {
                                    ((TrcPanel) msgProcesser).getTrcPanelAdaptor().setReportedMsgFlag(true);
                                }
                                msgProcesser.save(frame);

                                processTaskFlowState(39);

                                count++;
                                continue;
                            }
                            // pause trace;
                            if (isPauseTrcTask) {
                                // While paused, frames are saved and the default adaptor's counter
                                // is increased, but nothing is displayed. The checks run in this
                                // order: save-only, then pause, then save control, then full
                                // processing.
                                msgProcesser.save(frame);
                                if (null != trcPanelAdaptor) {
                                    trcPanelAdaptor.increaseCount();
                                }
                                count++;
                                continue;
                            }

                            // 流控处理
                            if (getTrcSaveCtrlState()) {
                                // While save flow control is on, frames are saved and flow state
                                // 17 is sent for each one, without parsing.
                                msgProcesser.save(frame);
                                processTaskFlowState(17);
                                count++;
                                continue;
                            }

                            /*
                             * Parse the frame;Save the raw frame; Set <code>tempRowDataVector</code> containing one row
                             * data to Table Render.
                             */
                            trcMsgParser.setAdaptorPanel(msgProcesser);
                            // The vector is cleared before each parse because the parser adds this
                            // frame's row data to it.
                            tempRowDataVector.clear();
                            // If parsing throws, the save and display below are skipped for this
                            // frame and the catch logs it.
                            trcMsgParser.parseBinMsg(frame, tempRowDataVector);
                            msgProcesser.save(frame);// 保存原始二进消息报文
                            // getDispCtrlMsg counts only frames that reach this full path.
                            countDispCtrlMsg();// 计算显示消息个数

                            // Copied to a final local so that the anonymous runnable can read it.
                            final byte[] displayFrame = frame;
                            // invokeAndWait blocks this thread until the event dispatch thread has
                            // handed the row to the adaptor, so tempRowDataVector is not cleared
                            // for the next frame while the row is still being read.
                            SwingUtilities.invokeAndWait(new Runnable() {
                                public void run() {
                                    taskMgr.getTraceCommand().getTraceInterface().processTraceAdaptorMsg(msgProcesser,
                                            trcTaskStruct, tempRowDataVector, displayFrame);
                                }
                            });

                            // While display flow control is on, flow state 16 is sent after each
                            // displayed frame.
                            if (getTrcDispCtrlState()) {
                                processTaskFlowState(16);
                            }

                        } catch (ParseMsgException pmex) {
                            // The parse error is logged together with a hex dump of the offending
                            // frame.
                            DebugTracerWrap.trace(DebugTracer.EXCEPTION, pmex,
                                    new StringBuffer().append("[Trace]  handleMessage: parse frame failed, frame is:")
                                            .append(printErrFrame(frame)).toString());
                        } catch (Exception ex) {
                            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                                    new StringBuffer().append("[Trace] handleMessage: parse frame failed, frame is:")
                                            .append(printErrFrame(frame)).toString());
                        }
                        // The counter also advances when a frame throws, so a failing frame still
                        // uses one slot of the batch.
                        count++;
                    }

                } // end of while(...).
            }
        };
        
        return thread;
    }
    
    /**
     * @return int
     */
    public int getCtrlMsg() {
        return iCtrlMsg;
    }
    
    /**
     * countDispCtrlMsg.
     */
    private void countDispCtrlMsg() {
        // Increased by the update thread for each fully processed frame; resetDispCtrlMsg sets it
        // back to 0.
        this.iDispCtrlMsg++;
    }
    
    /**
     * getDispCtrlMsg.
     */
    public int getDispCtrlMsg() {
        return this.iDispCtrlMsg;
    }
    
    /**
     * resetDispCtrlMsg.
     */
    public void resetDispCtrlMsg() {
        this.iDispCtrlMsg = 0;
    }
    
    /**
     * processTaskFlowState.
     */
    public void processTaskFlowState(final int iState) {
        // Posted asynchronously, so the update thread does not wait for the panel to handle the
        // flow state, unlike the invokeAndWait used for display.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                msgProcesser.processFlowState(iState);
            }
        });
    }
    
    /**
     * getTrcSaveCtrlState.
     */
    public boolean getTrcSaveCtrlState() {
        // The update thread checks this flag for each frame and chooses the save-only branch while
        // it is true.
        return isTrcSaveCtrl;
    }
    
    /**
     * setTrcSaveCtrlState
     */
    public void setTrcSaveCtrlState(boolean blState) {
        isTrcSaveCtrl = blState;
    }
    
    /**
     * getTrcDispCtrlState.
     */
    public boolean getTrcDispCtrlState() {
        return isTrcDispCtrl;
    }
    
    /**
     * setTrcDispCtrlState.
     */
    public void setTrcDispCtrlState(boolean blState) {
        this.isTrcDispCtrl = blState;
    }
    
    /**
     * setTrcMsgClearCtrlState.
     */
    public void setTrcMsgClearCtrlState(boolean blState) {
        this.isTrcMsgClearCtrl = blState;
    }
    
    /**
     * getTrcMsgClearCtrlState.
     */
    public boolean getTrcMsgClearCtrlState() {
        return this.isTrcMsgClearCtrl;
    }
    
    /**
     * clearMsgBuffer.
     */
    public void clearMsgBuffer() {
        // Called by the update thread when message-clear control is on. It needs messageBuffer to
        // be non-null.
        this.messageBuffer.clear();
    }
    
    /**
     * getTrcMsgClearCtrlCnt.
     */
    public int getTrcMsgClearCtrlCnt() {
        return this.TrcMsgClearCtrlCnt;
    }
    
    /**
     * getTrcSaveCtrlCnt.
     */
    public int getTrcSaveCtrlCnt() {
        return this.TrcSaveCtrlCnt;
    }
    
    /**
     * countTrcSaveCtrlCnt.
     */
    public void countTrcSaveCtrlCnt() {
        // The save flow-control count is mirrored into the struct after each increment.
        this.TrcSaveCtrlCnt++;
        this.trcTaskStruct.setSaveFlowCtrlCnt(this.TrcSaveCtrlCnt);
    }
    
    /**
     * countTrcMsgClearCtrlCnt.
     */
    public void countTrcMsgClearCtrlCnt() {
        // The message-clear count is mirrored into the struct in the same way.
        this.TrcMsgClearCtrlCnt++;
        this.trcTaskStruct.setMsgClearFlowCtrlCnt(this.TrcMsgClearCtrlCnt);
    }
    
    /**
     * TraceTask::updateTrcPropertDlg.
     */
    public void updateTrcPropertDlg(String strFlowCnt) {
        trcTaskStruct.updateTrcPropertDlg(strFlowCnt);
    }
    
    /**
     * TraceTask::printErrFrame.
     */
    private String printErrFrame(byte[] bytes) {
        // The shared builder is emptied first. A line separator starts each row at indexes 0, 16,
        // 32 and so on, so 20 bytes print as one row of 16 and one row of 4, each byte followed by
        // a space.
        sbErrFrame.setLength(0);
        for (int i = 0; i < bytes.length; i++) {
            if (0 == (i % SIXTEEN)) {
                sbErrFrame.append(LINE_SEPARATOR);
            }
            String strByte = TraceUtil.toHexString(bytes[i]);
            // A one-character hex result such as "5" is padded to "05", so every byte takes two
            // columns.
            if (1 == strByte.length()) {
                sbErrFrame.append(ZERO);
                sbErrFrame.append(strByte);
                sbErrFrame.append(SAPCE);
            } else {
                sbErrFrame.append(strByte);
                sbErrFrame.append(SAPCE);
            }
        }
        return sbErrFrame.toString();
    }
    
    /**
     * TraceTask::msgBufferRemoveItem.
     */
    public Object msgBufferRemoveItem() throws InterruptedException {
        Object obj;
        // Synchronizes on the synchronized list itself, which is the same monitor its own methods
        // use. It waits until msgBufferAddItem adds a frame and calls notifyAll.
        synchronized (messageBuffer) {
            while (messageBuffer.isEmpty()) {
                messageBuffer.wait();
            }
            // Takes the head of the list, so frames are handled first in, first out.
            obj = messageBuffer.remove(0);
        }
        return obj;
    }
    
    /**
     * @param obj
     */
    public void msgBufferAddItem(Object obj) {
        synchronized (messageBuffer) {
            // Appends at the tail and wakes any thread waiting in msgBufferRemoveItem.
            messageBuffer.add(obj);
            messageBuffer.notifyAll();
        }
    }
    
    /**
     * TraceTask::recreateMessageBuffer.
     */
    public void recreateMessageBuffer() {
        // After unRegistryToFramework has set the buffer to null, the old thread returns at its
        // next wake-up. This creates a fresh buffer and starts a new draining thread for it.
        messageBuffer = Collections.synchronizedList(new LinkedList());
        updateThread = getUpdateThread();
        updateThread.start();
    }
    
    /**
     * @return boolean
     */
    public boolean getShowOverloadDlgFlg() {
        return blShowOverloadDlg;
    }
    
    /**
     * @param flg
     */
    public void setShowOverloadDlgFlg(boolean flg) {
        blShowOverloadDlg = flg;
    }
    
    /**
     * TraceTask::isStopped.
     */
    public boolean isStopped() {
        // The task counts as stopped when the frame title contains the stopped text in square
        // brackets. If that text were "Stopped", a title "Task [Stopped]" would return true.
        // trcTaskFrame must be non-null.
        String strStop = new StringBuffer().append(BRACEKET_L).append(resource.strTaskStopped)
                .append(BRACEKET_R).toString();
        
        if (NOT_STRING_INCLUDE == trcTaskFrame.getTitle().indexOf(strStop)) {
            return false;
        }
        
        return true;
    }
    
    public boolean isExtDefaultTrcPanel() {
        return this.blExtDefaultTrcPanel;
    }
    
    public boolean isPauseTrcTask() {
        return isPauseTrcTask;
    }
    
    public void setPauseTrcTask(boolean isPauseTrcTask) {
        this.isPauseTrcTask = isPauseTrcTask;
    }
    
    public boolean isMessageBufferEmpty() {
        return messageBuffer.isEmpty();
    }
    
    /**
     * TraceTask::hasTrcMsgInTable.
     */
    public boolean hasTrcMsgInTable() {
        int iRowCount = 0;
        // The processor is cast to TrcPanel, so the panel must be a TrcPanel or null.
        TrcPanel msgProcessable = (TrcPanel) getMsgProcesser();
        TrcPanelAdaptor panelAdaptor = (null != msgProcessable) ? msgProcessable.getTrcPanelAdaptor() : null;
        if (null != msgProcessable && null != panelAdaptor) {
            TrcSortableTableModel model = panelAdaptor.getTableModel();
            if (null != model) {
                iRowCount = model.getRowCount();
            }
            
            // True only when the table has at least one row and the adaptor reports false for
            // isLeftTimeRow.
            if (0 < iRowCount && !panelAdaptor.isLeftTimeRow()) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * TraceTask::getMessagesCount.
     */
    public int getMessagesCount() {
        int iRowCount = 0;
        TrcPanel msgProcessable = (TrcPanel) getMsgProcesser();
        TrcPanelAdaptor panelAdaptor = (null != msgProcessable) ? msgProcessable.getTrcPanelAdaptor() : null;
        // The result is 0 when there is no panel, adaptor or table model.
        if (null != msgProcessable && null != panelAdaptor) {
            TrcSortableTableModel model = panelAdaptor.getTableModel();
            if (null != model) {
                iRowCount = model.getRowCount();
            }
            
            return iRowCount;
        }
        
        return 0;
    }
    
    public void setStrAdaptorCustomFileName(String strAdaptorCustomFileName) {
        this.strAdaptorCustomFileName = strAdaptorCustomFileName;
    }
    
    /**
     * @return the strAdaptorCustomFileName
     */
    public String getStrAdaptorCustomFileName() {
        return strAdaptorCustomFileName;
    }
    
    public DefaultTrcPanelAdaptor getTrcPanelAdaptor() {
        return trcPanelAdaptor;
    }
    
    /**
     * clearResource.
     */
    public void clearResource() {
        // The frame is unregistered and dropped, so getIntegrationPanel then returns an empty
        // panel.
        if (null != trcTaskFrame) {
            trcTaskFrame.unregister();
            trcTaskFrame = null;
        }
        if (null != msgProcesser) {
            msgProcesser.closePanel();
        }
        // The buffer is cleared but not set to null, so the update thread keeps running.
        if (null != messageBuffer) {
            messageBuffer.clear();
        }
        updateThread = null;
        
        // The references are nulled after the panel and buffer are released. Methods that use
        // taskMgr or trcTaskStruct must not be called after this.
        taskMgr = null;
        trcTaskStruct = null;
        iTaskNo = -1;
        trcModule = null;
        classLoader = null;
    }
    
    /**
     * findSameTypeTask : This method is to find a trace task which has a same type and different task NO.
     */
    private boolean findSameTypeTask() {
        // see if exists the same type task with different task No.
        if (taskMgr != null) {
            // Entries that are null are skipped. This task itself never matches because its own
            // task number is equal.
            TraceTask[] trcTasks = taskMgr.getAdminTraceTask();
            if (trcTasks != null) {
                for (int i = 0; i < trcTasks.length; i++) {// traverse the array
                    if (trcTasks[i] != null) {// The specified element is not a
                        // null value.
                        if (getTraceType() == trcTasks[i].getTraceType() && getTaskNo() != trcTasks[i].getTaskNo()) {
                            return true;
                        }
                    }
                    
                }
            }
        }
        return false;
    }
    
    private AbstractTraceMsgUtil getTraceMsgUtilInstance(LmtNEInfo neInfo) {
        // Every missing step of the configuration lookup returns null, which leaves handleMessage
        // on the package-split path.
        if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTask", "getTraceMsgUtilInstance", "parameter is null!");
            return null;
        }
        
        // Get File Path Of Versions
        String strVerAdaptorPath = VersionPathManager.getInstance().getLmtVersionPath(neInfo);
        // Get style Info obj.
        CommStyleManager manager = CommStyleManager.getInstance();
        // The configuration file name is appended directly to the version path with no separator
        // added.
        CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(strVerAdaptorPath + VERSIONCFG_FILENAME, false);
        if (null == styleInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTask", "getTraceMsgUtilInstance", "styleInfo is null!");
            return null;
        }
        
        // Get the area container of the version config file
        AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(VERSION_CFG_AREANAME);
        if (null == areaContainer) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTask", "getTraceMsgUtilInstance", "areaContainer is null!");
            return null;
        }
        
        // get descContainer by descContainersName
        DescContainer descContainer = areaContainer.getDescContainer(TRACE_MSG_UNCOMPRESS);
        if (null == descContainer) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTask", "getTraceMsgUtilInstance", "aboutDlgDescContainer is null!");
            return null;
        }
        
        // load AbstractTraceMsgUtil
        String strJarName = descContainer.getParasItemValue(JAR_PARANAME);
        String strClassName = descContainer.getParasItemValue(CLASS_PARANAME);
        // The helper is loaded only when both JarName and ClassName are present and not blank.
        if (null != strJarName && 0 != strJarName.trim().length() && null != strClassName
                && 0 != strClassName.trim().length()) {
            // A new loader is created for each call, reading the jar located under the same
            // version path.
            ClassLoader classLoader = DynClassLoader.createClassLoader(strVerAdaptorPath + strJarName);
            if (null == classLoader) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTask", "getTraceMsgUtilInstance", "ClassLoader is null!");
                return null;
            }
            
            try {
                // The class is instantiated through its no-argument constructor and is returned
                // only if it extends AbstractTraceMsgUtil.
                Class frameworkUtilImplClass = classLoader.loadClass(strClassName);
                
                Object instance = frameworkUtilImplClass.newInstance();
                if (instance instanceof AbstractTraceMsgUtil) {
                    return (AbstractTraceMsgUtil) instance;
                } else {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTask", "getTraceMsgUtilInstance", "class cast error!");
                }
            } catch (ClassNotFoundException e) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTask", "getTraceMsgUtilInstance", e.toString());
            } catch (InstantiationException e) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTask", "getTraceMsgUtilInstance", e.toString());
            } catch (IllegalAccessException e) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTask", "getTraceMsgUtilInstance", e.toString());
            }
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceTask", "getTraceMsgUtilInstance", "config information imcompletely!");
        }
        
        // A failed load, a failed instantiation, a class of the wrong type or incomplete
        // configuration all end here with null.
        return null;
    }
}
