/*
 * Wraps one real-time monitoring window for a network element and passes task commands and task
 * reports between the user, a MonitorMgr and a GraphicPanel. The window takes one of two forms,
 * chosen by ConfUtil.isRunEmbeded(): a standalone RealMonitorInternalFrametmp that holds the
 * panel, or, when embedded, the GraphicPanel itself, handled through LmtIntegrateFramework and the
 * EMS integration. User actions such as add, delete, reset, stop and restart go out through
 * MonitorMgr. Incoming notifications write the task state into the window title and are forwarded
 * to the panel. The panel's task vector is the shared record of this window's tasks, and the frame
 * stays in RealMonitorModule's opened-frame vector until preProcess or unRegister removes it.
 */
package com.huawei.lmtiview.service.realmonitor.realmonitorcommon;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.framework.integration.LmtIntegrationUtil;
import com.huawei.ilmt.framework.integration.main.LmtIntegrateFramework;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.lmtiview.common.graphic.GraphicPanel;
import com.huawei.lmtiview.common.graphic.GraphicXmlInfoReader;
import com.huawei.lmtiview.common.graphic.IRefreshObserver;
import com.huawei.lmtiview.common.graphic.Task;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Acts as both the refresh observer and the task manager, so the same object is given to the
 * graphic panel and to the attribute view as the target for task commands.
 */
public class RealMonitorInternalFrame implements IRefreshObserver, ITaskMgr {
    /**
     * Standalone window. It is created only when not embedded and stays null otherwise, so every
     * use sits behind the same ConfUtil.isRunEmbeded() check.
     */
    private InternalFrame realMonitorInternalFrametmp = null;
    private RealMonitorModule realMonitorModule = null;
    private MonitorMgr monitorMgr = null;
    private GraphicPanel graphicPanel;
    /**
     * Handle supplied by the caller. It appears in the default title as "name - handle" and, when
     * embedded, becomes the panel ID.
     */
    private long lWndHandle = 0;
    private String strSubNodeID;

    private String strMonitorTypeID;

    private String strLmtVersionPath;

    private LmtMonitorAttributeView monitorAttributeView;

    /**
     * NE info read from the module at construction. It selects the version path and identifies the
     * panel to the integration framework; setNEinfo can replace it afterwards.
     */
    LmtNEInfo lmtNEInfo = null;

    /**
     * Order matters here: lmtNEInfo must be read before the version path is looked up from it, and
     * createViews must run before setMonitorWndTitle, because the embedded branch of the title
     * writes into graphicPanel.
     */
    RealMonitorInternalFrame(String pSubNodeID, String pMonitorTypeID,
            long pWndHandle, RealMonitorModule pMonitorModule,
            MonitorMgr pMonitorMgr) {

        // Callback
        if (!ConfUtil.isRunEmbeded()) {
            realMonitorInternalFrametmp = new RealMonitorInternalFrametmp(this);
        }

        this.strSubNodeID = pSubNodeID;
        this.strMonitorTypeID = pMonitorTypeID;
        this.lWndHandle = pWndHandle;
        this.realMonitorModule = pMonitorModule;
        this.monitorMgr = pMonitorMgr;

        this.lmtNEInfo = realMonitorModule.getLmtNEInfo();
        this.strLmtVersionPath = VersionPathManager.getInstance()
                .getLmtVersionPath(this.lmtNEInfo);

        // The standalone frame is made visible here and again at the end of createViews, once the
        // panel has been added.
        if (!ConfUtil.isRunEmbeded()) {
            realMonitorInternalFrametmp.setVisible(true);
        }

        createViews();

        setMonitorWndTitle();
    }

    private void createViews() {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "RealMonitor", "RealMonitorInternalFrame.createViews()", "Entering ...");

        GraphicXmlInfoReader xmlInfoReader = realMonitorModule.getGraphicXmlInfoReader();

        // The panel is built from the monitor type, the version path, the shared XML reader and
        // the NE type, with the chart flag taken from the module.
        this.graphicPanel = new GraphicPanel(strMonitorTypeID, strLmtVersionPath,
                xmlInfoReader, this.lmtNEInfo.neType, realMonitorModule.getIsShowChart());
        graphicPanel.setRealMonitorInternalFrame(this);
        // The help key is bound to the version path and the module's dialog settings.
        graphicPanel.addHelpKey(this.strLmtVersionPath,realMonitorModule.getDlgSetting());

        // ----add monitor attribute view--
        if (!strMonitorTypeID.equals("CodeTree")) {
            monitorAttributeView = new LmtMonitorAttributeView(graphicPanel,
                    this);
            graphicPanel.setBottomPanel(monitorAttributeView);
        }

        // Only the standalone frame gets a BorderLayout content pane with the panel in the center.
        // In embedded mode the panel is not placed in any container here.
        if (!ConfUtil.isRunEmbeded()) {
            Container con = realMonitorInternalFrametmp.getContentPane();
            con.setLayout(new BorderLayout());
            con.add(graphicPanel, BorderLayout.CENTER);
            realMonitorInternalFrametmp.setVisible(true);
        }
    }

    public RealMonitorModule getMonitorMoudle() {
        return realMonitorModule;
    }

    /**
     * Shutdown step. It sends a delete for every task, removes this frame from the module's
     * opened-frame list, and returns the standalone frame's own preProcess result; in embedded
     * mode it returns false.
     */
    public boolean preProcess() {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "RealMonitor", "RealMonitorInternalFrame.preProcess()", "Enter preProcess()");

        // Delete all monitor task
        this.procDelAllTask();

        realMonitorModule.getOpenedFrameVector().remove(this);

        boolean isPreProcess = false;
        if (!ConfUtil.isRunEmbeded()) {
            isPreProcess = realMonitorInternalFrametmp.preProcess();
        }
        return isPreProcess;
    }

    /**
     * Standalone mode leaves closing to the frame and returns its result. Embedded mode removes
     * the panel from the integration framework, runs preProcess and then drops the panel,
     * returning false.
     */
    public boolean closeWindow() {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "RealMonitor", "RealMonitorInternalFrame.closeWindow()", "closing...");

        boolean isCloseSuccess = false;
        if (!ConfUtil.isRunEmbeded()) {
            isCloseSuccess = realMonitorInternalFrametmp.closeWindow();
        } else {

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                    "RealMonitorInternalFrame.closeWindow()",
                    "graphicPanel is " + this.graphicPanel);
            LmtIntegrateFramework.getInstance().removeModulePanel(
                    this.lmtNEInfo, this.graphicPanel);
            // preProcess reads the tasks from graphicPanel, so the panel reference is cleared only
            // after it has run.
            preProcess();
            this.graphicPanel = null;
        }
        return isCloseSuccess;
    }

    public Vector getTaskVec() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "RealMonitor",
                "RealMonitorInternalFrame.getTaskVec()", "Entering ...");

        // After an embedded closeWindow the panel is null, so callers get an empty vector instead
        // of a failure.
        if (null == this.graphicPanel) {
            return new Vector();
        }

        return this.graphicPanel.getTaskVec();
    }

    public long getHandle() {
        return lWndHandle;
    }

    public String getMonitorTypeID() {
        return strMonitorTypeID;
    }

    public GraphicPanel getGraphicPanel() {
        return graphicPanel;
    }

    /**
     * Next free task index: one more than the largest index among the panel's tasks. With no tasks
     * the result is 1; with indices 1 and 3 it is 4.
     */
    public byte getTaskIndex() {
        byte result = 0;
        byte temp = 0;

        Vector taskVec = graphicPanel.getTaskVec();
        int size = taskVec.size();
        Task task = null;

        for (int i = 0; i < size; i++) {
            task = (Task) taskVec.elementAt(i);
            temp = task.getTaskIndex();
            if (temp > result) {
                result = temp;
            }
        }

        result++;
        return result;
    }

    /**
     * Default title: the sub node's display name from the module map, then " - " and the handle.
     * For example, name "Cell" and handle 5 give "Cell - 5".
     */
    public void setMonitorWndTitle() {
        String strFrameWndTitle = (String) realMonitorModule.getSubNodeMap()
                .get(strSubNodeID);
        strFrameWndTitle = strFrameWndTitle + " - " + lWndHandle;

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "RealMonitor",
                "setMonitorWndTitle()", strFrameWndTitle);
        if (!ConfUtil.isRunEmbeded()) {
            realMonitorInternalFrametmp.setTitle(strFrameWndTitle);
        } else {
            if (null != graphicPanel) {
                // When embedded, the handle also becomes the panel ID, alongside the full and
                // brief titles.
                graphicPanel.setPanelID(String.valueOf(lWndHandle));
                graphicPanel.setTitle(strFrameWndTitle);
                graphicPanel.setBriefTitle(strFrameWndTitle);
            } else {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                        "setMonitorWndTitle()", "null != this.graphicPanel");
            }
        }
    }

    /**
     * Title once the first task is known. With an item name it reads "item" + parameter segment +
     * " - node name"; with a null or empty name it reads "node name" + parameter segment.
     */
    public void setMonitorWndTitle(String strMonitorItemName, HashMap taskParaMap) {
        String strFrameWndTitle = (String) realMonitorModule.getSubNodeMap().get(strSubNodeID);

        if (strMonitorItemName == null || strMonitorItemName.equals("")) {
            strFrameWndTitle = strFrameWndTitle + getWndTitleParaSeg(taskParaMap);
        } else {
            strFrameWndTitle = strMonitorItemName + getWndTitleParaSeg(taskParaMap)
                    + " - " + strFrameWndTitle;
        }
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "RealMonitor",
                "setMonitorWndTitle(String,HashMap)", strFrameWndTitle);
        if (!ConfUtil.isRunEmbeded()) {
            realMonitorInternalFrametmp.setTitle(strFrameWndTitle);
        } else {
            graphicPanel.setTitle(strFrameWndTitle);
            graphicPanel.setBriefTitle(strFrameWndTitle);
        }
    }

    /**
     * Builds the " - name:value" suffix from the task parameters chosen for this monitor type. It
     * returns an empty string when there is no parameter map or when the type defines no title
     * parameters.
     */
    private String getWndTitleParaSeg(HashMap taskParaMap) {
        String strWndTitleParaSeg = "";

        if (null == taskParaMap) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                    "RealMonitor", "RealMonitorInternalFrame.getWndTitleParaSeg",
                    "taskParaMap is null.");
            return strWndTitleParaSeg;
        }
        HashMap allAttrColumnHeadMap = realMonitorModule
                .getGraphicXmlInfoReader().getAttrViewHeadMap();

        HashMap wholeHeadMap = (HashMap) allAttrColumnHeadMap
                .get(strMonitorTypeID);
        // TableHeadName maps parameter keys to column captions; WndTitleParaHead maps ordering
        // keys to parameter keys.
        HashMap columnHeadNameMap = (HashMap) wholeHeadMap.get("TableHeadName");
        HashMap wndTitleParaMap = (HashMap) wholeHeadMap.get("WndTitleParaHead");

        if (null == wndTitleParaMap) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor",
                    "RealMonitorInternalFrame.getWndTitleParaSeg",
                    "wndTitleParaMap is null.");
            return strWndTitleParaSeg;
        }

        // The ordering keys are copied into a TreeSet, so parameters appear in the keys' natural
        // order and not in HashMap order.
        Iterator wndTitleParaIter = wndTitleParaMap.keySet().iterator();
        TreeSet wndTitleParaTreeSet = new TreeSet();
        while (wndTitleParaIter.hasNext()) {
            wndTitleParaTreeSet.add(wndTitleParaIter.next());
        }
        Iterator wndTitleParaTreeSetIter = wndTitleParaTreeSet.iterator();
        String strParaOrderKey = "";
        String strParaKey;
        String strParaName;
        String strParaValue;
        // The TreeSet has as many keys as the map, so each ordering key is visited once. For
        // example, {"1":"CELLID"} with caption "Cell" and value "12" adds " - Cell:12".
        for (int i = 0; i < wndTitleParaMap.size(); i++) {
            if (wndTitleParaTreeSetIter.hasNext()) {
                strParaOrderKey = wndTitleParaTreeSetIter.next().toString();
            }
            strParaKey = (String) wndTitleParaMap.get(strParaOrderKey);
            if (null != strParaKey && !strParaKey.equals("")) {
                strParaName = (String) columnHeadNameMap.get(strParaKey);
                strParaValue = (String) taskParaMap.get(strParaKey);
                // A parameter with no caption or no value in this task is skipped silently.
                if (null != strParaName && null != strParaValue) {
                    strWndTitleParaSeg = strWndTitleParaSeg + " - " + strParaName
                            + ":" + strParaValue;
                }
            }
        }
        return strWndTitleParaSeg;
    }

    /**
     * Puts the task state in front of the title. The first call prepends it; later calls replace
     * everything before the first " - ", so "Run - Item - Node" becomes "Stop - Item - Node".
     */
    public void setTaskStateOnWndTitle(String strTaskState, boolean isFirstSet) {

        // State labels are shown only for NE type 2; for any other type the title is left
        // unchanged.
        if (this.graphicPanel.getNeType() != 2) {
            return;
        }

        String strTitle;
        if (!ConfUtil.isRunEmbeded()) {
            strTitle = realMonitorInternalFrametmp.getTitle();
        } else {
            strTitle = this.graphicPanel.getDetailTitle();
        }

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "RealMonitor",
                "setTaskStateOnWndTitle()", strTitle);
        if (isFirstSet) {
            strTitle = strTaskState + " - " + strTitle;
        } else {
            // Falls back to prepending when the title has no " - " separator, so there is no
            // segment to replace.
            if (-1 != strTitle.indexOf(" - ")) {
                strTitle = strTaskState + strTitle.substring(strTitle.indexOf(" - "));
            } else {
                strTitle = strTaskState + " - " + strTitle;
            }
        }

        if (!ConfUtil.isRunEmbeded()) {
            realMonitorInternalFrametmp.setTitle(strTitle);
        } else {
            this.graphicPanel.setTitle(strTitle);
            this.graphicPanel.setBriefTitle(strTitle);
            // When embedded, the tab title in the EMS integration is updated as well, not just the
            // panel titles.
            LmtIntegrationUtil.getEmsIntegration().setTabTitle(lmtNEInfo,
                    this.graphicPanel, strTitle);
        }
    }

    /**
     * Adds a task. It refuses when the module reports too many tasks in total or in this window,
     * then shows the parameter dialog, checks the type, sets the title for a first task and hands
     * off to MonitorMgr.
     */
    public void procAddTask() {
        if (realMonitorModule.isTotalTaskNumberOverflow(strMonitorTypeID)
                || realMonitorModule.isTaskNumberInWndOverflow(this)) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                    "RealMonitor", "RealMonitorInternalFrame.procAddTask",
                    "Total task num or window num is to max num.");
            return;
        }

        MonitorParaInfo monitorParaInfo = new MonitorParaInfo(realMonitorModule
                .getMonitorItemIDMap(), realMonitorModule
                .getLmtResourceBundle(), strLmtVersionPath);

        monitorParaInfo.setLmtNEInfo(lmtNEInfo);

        // A false result from the dialog ends the add without contacting MonitorMgr.
        if (!realMonitorModule.showMonitorDialog(strSubNodeID, monitorParaInfo)) {
            return;
        }

        String strMonitorItemIDKey = monitorParaInfo.getMoniorItemIDKey();
        String strSelMonitorTypeID;
        // The "NULL" item key skips the type check. Any other item must map to this window's
        // monitor type, or an error dialog is shown and nothing is added.
        if (!strMonitorItemIDKey.equals("NULL")) {
            strSelMonitorTypeID = (String) realMonitorModule
                    .getMonitorTypeIDMap().get(strMonitorItemIDKey);
            if (!strSelMonitorTypeID.equals(strMonitorTypeID)) {
                String strErrorMessage = realMonitorModule
                        .getLmtResourceBundle().getString(
                                "STR_AddTaskNotSameType");
                RealMonitorMessageDlg.showMessageDialog(FrameworkUtilities
                        .getMainFrame(), strErrorMessage);
                return;
            }
        }
        Vector vecTask = this.getTaskVec();

        // The title is rewritten only while the window has no tasks, so the first task's
        // parameters name the window. Item names are used only when the sub node differs from the
        // monitor type.
        if (vecTask.size() == 0) {
            if (!strSubNodeID.equals(strMonitorTypeID)) {
                String strMonitorItemName = (String) monitorParaInfo
                        .getMonitorParaMap().get("MonitorItem");
                this.setMonitorWndTitle(strMonitorItemName, monitorParaInfo
                        .getMonitorParaMap());
            } else {
                this.setMonitorWndTitle("", monitorParaInfo.getMonitorParaMap());
            }
        }

        // The actual add request goes through MonitorMgr with the flag false; the window title
        // gains its state label later, in sendAddTaskNotify.
        monitorMgr.procAddTask(this, monitorParaInfo, false);
    }

    /**
     * Only sends the delete command. The panel and title change when MonitorMgr reports back
     * through sendDelTaskNotify.
     */
    public void procDelTask(int iTaskNo) {
        String strDelTaskNo = "Send del task cmd, TaskNo is : "
                + String.valueOf(iTaskNo);

        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "RealMonitor", "RealMonitorInternalFrame.procDelTask()", strDelTaskNo);
        monitorMgr.delTask(iTaskNo);
    }

    public void procResetTask(int iTaskNo) {
        String strDelTaskNo = "Send reset task cmd, TaskNo is : "
                + String.valueOf(iTaskNo);

        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "RealMonitor", "RealMonitorInternalFrame.procResetTask()", strDelTaskNo);
        monitorMgr.procResetTask(iTaskNo);
    }

    /**
     * Task numbers are read from last to first, with the size fixed before the loop, and a delete
     * is sent for each one.
     */
    public void procDelAllTask() {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "RealMonitor", "RealMonitorInternalFrame.procDelAllTask()", "Enter procDelAllTask()");
        Vector taskVec = this.graphicPanel.getTaskVec();
        int iTaskNo = 0;
        int size = taskVec.size();

        for (int i = size - 1; i >= 0; i--) {
            iTaskNo = ((Task) taskVec.get(i)).getTaskNo();
            procDelTask(iTaskNo);
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "RealMonitor", "RealMonitorInternalFrame.procDelAllTask()", "Leave procDelAllTask()");
    }

    public void procRestartTask(int iTaskNo) {
        monitorMgr.restartTask(iTaskNo);
    }

    public void procStopTask(int iTaskNo) {
        monitorMgr.stopTask(iTaskNo);
    }

    /**
     * Toggling the save setting goes directly to the panel; no command is sent through MonitorMgr.
     */
    public void procChangeSaveTaskStatus(int iTaskNo) {
        sendChangTaskSaveNotify(iTaskNo);
    }

    /**
     * Shows a property dialog of two-column rows: the save flag always, the file name only when
     * saving, and the detail error only when it is non-empty.
     */
    public void procListTaskInfo(int iTaskNo) {
        LmtResourceBundle resource = realMonitorModule.getLmtResourceBundle();
        String strDetailError = "";
        Task task = this.graphicPanel.getTask(iTaskNo);

        strDetailError = task.getDetailTaskState();

        // 构造表格表现数据结构
        Vector data = new Vector();

        boolean bSave = task.getIsSave();
        Vector record = new Vector();
        record.addElement(resource.getString("STR_IsFileSave"));
        record.addElement(new Boolean(bSave).toString());
        data.add(record);

        if (bSave) {
            record = new Vector();
            record.add(resource.getString("STR_SaveFileName"));
            record.add(task.getSaveFileName());
            data.add(record);
        }
        if (!strDetailError.equals("")) {
            record = new Vector();
            record.addElement(resource.getString("STR_DetailError"));
            record.addElement(strDetailError);
            data.add(record);
        }

        // The dialog is stamped with the current time and centered on the screen before it is
        // shown.
        MonitorPropertyDlg propertyDlg = new MonitorPropertyDlg(
                FrameworkUtilities.getMainFrame(), resource
                        .getString("STR_DlgTitle"), new Date(), resource, data);
        ScreenToolKit.centerLocateToScreen(propertyDlg);
        propertyDlg.show();
    }

    /**
     * A handshake timeout is reported as task state index 6, which updates both the title and the
     * panel.
     */
    public void sendShakeTimeOutNotify(int iTaskNo) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "RealMonitor", "RealMonitorInternalFrame.sendShakeTimeOut",
                "Shake hand time out.");
        sendTaskStatesNotify(iTaskNo, (byte) 6);
    }

    /**
     * Handles a stop reported by the device. It brings the window forward, shows the warning with
     * the detail text, and then records state index 2.
     */
    public synchronized void sendNodeBReportStopNotify(int iTaskNo,
            String strDetailError) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                "RealMonitorInternalFrame.sendReportStop",
                "NodeB report stop task cmd.");
        Task task = this.graphicPanel.getTask(iTaskNo);
        byte byTaskState = task.getTaskStates();

        // A task already in state 2 returns at once, so repeated stop reports do not pop up the
        // dialog again; the state is set to 2 only after the dialog.
        if (2 == byTaskState) {
            return;
        }

        // Standalone windows are shown, maximized and activated by window ID; embedded panels are
        // activated through the integration framework.
        if (!ConfUtil.isRunEmbeded()) {
            this.setVisible(true);
            int iFrameId = this.getWindowId();
            FrameworkUtilities.getWindowManager().maximizeWindow(iFrameId);
            FrameworkUtilities.getWindowManager().activateWindow(iFrameId);
        } else {
            LmtIntegrateFramework.getInstance().activateModulePanel(
                    this.lmtNEInfo, this.graphicPanel);
        }

        // 弹出提示框
        String strErrorMsg = this.realMonitorModule.getLmtResourceBundle()
                .getString("STR_TaskReportStopWarning");
        strErrorMsg = strErrorMsg + "\r\n" + strDetailError;
        RealMonitorMessageDlg.showMessageDialog(FrameworkUtilities
                .getMainFrame(), strErrorMsg);
        sendTaskStatesNotify(iTaskNo, (byte) 2);
    }

    /**
     * A newly added task always prepends the run label to the title, because isFirstSet is true,
     * before the panel learns of the task.
     */
    public void sendAddTaskNotify(Task task) {
        String strTaskStateRun = graphicPanel.getLmtResourceBoundle().getString("STR_TaskStateRun");
        this.setTaskStateOnWndTitle(strTaskStateRun, true);
        graphicPanel.sendAddTaskNotify(task);
    }

    public void sendRptDataNotify(HashMap dataMap) {
        graphicPanel.sendRptDataNotify(dataMap);

    }

    /**
     * Deletion replaces the existing state label instead of adding another one, then tells the
     * panel to drop the task.
     */
    public void sendDelTaskNotify(int iTaskNo) {

        String strTaskStateDel = graphicPanel.getLmtResourceBoundle().getString("STR_TaskStateDel");

        this.setTaskStateOnWndTitle(strTaskStateDel, false);
        graphicPanel.sendDelTaskNotify(iTaskNo);
    }

    /**
     * Deleting a single subtask changes neither the title nor the panel in this class.
     */
    public synchronized void sendDelTaskNotify(int iTaskNo, String subTaskIndex) {
        //nothing todo;
    }

    /**
     * A restart reuses the run label and replaces the previous state on the title.
     */
    public synchronized void sendStartTaskNotify(int iTaskNo) {
        String strTaskStateRestart = graphicPanel.getLmtResourceBoundle()
                .getString("STR_TaskStateRun");

        this.setTaskStateOnWndTitle(strTaskStateRestart, false);
        graphicPanel.sendStartTaskNotify(iTaskNo);
    }

    public synchronized void sendStopTaskNotify(int iTaskNo) {
        String strTaskStateStop = graphicPanel.getLmtResourceBoundle()
                .getString("STR_TaskStateStop");

        this.setTaskStateOnWndTitle(strTaskStateStop, false);
        graphicPanel.sendStopTaskNotify(iTaskNo);
    }

    /**
     * The panel turns the state index into its label; the label goes on the title and the index
     * goes to the panel.
     */
    public synchronized void sendTaskStatesNotify(int iTaskNo,
            byte byTaskStatesIndex) {
        String strTaskState = graphicPanel.getTaskStateString(byTaskStatesIndex);
        this.setTaskStateOnWndTitle(strTaskState, false);
        graphicPanel.sendTaskStatesNotify(iTaskNo, byTaskStatesIndex);
    }

    /**
     * Same as the two-argument form, but the detail error and the board error manager also reach
     * the panel.
     */
    public synchronized void sendTaskStatesNotify(int iTaskNo,
            byte byTaskStatesIndex, String strDetailError,
            MonitorBoardErrInfoMgr monitorBoardErrInfoMgr) {
        String strTaskState = graphicPanel.getTaskStateString(byTaskStatesIndex);
        this.setTaskStateOnWndTitle(strTaskState, false);
        graphicPanel.sendTaskStatesNotify(iTaskNo, byTaskStatesIndex,
                strDetailError, monitorBoardErrInfoMgr);
    }

    /**
     * Control-info report. TASKNO picks the task; TYPE "2" takes the state from STATE, and any
     * other type keeps the task's current state. The result is forwarded with DETAIL_ERROR and the
     * board error manager.
     */
    public synchronized void sendControlInfoRptNotify(HashMap dataMap) { // RNC monitor control info report interface
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                "RealMonitorInternalFrame.sendControlInfoRptNotify",
                "RNC monitor contorl info received.");
        if (null == dataMap) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                    "RealMonitorInternalFrame.sendControlInfoRptNotify",
                    "dataMap of control info report is null.");
            return;
        }
        String strTaskNo = (String) dataMap.get("TASKNO");
        String strCtrlInfoType = (String) dataMap.get("TYPE");

        try {
            int iTaskNo = Integer.parseInt(strTaskNo);
            Task task = this.graphicPanel.getTask(iTaskNo);
            // Stays 1 if STATE cannot be parsed as a byte, because the inner catch only logs the
            // error.
            byte byTaskStateIndex = 1;
            try {
                if (strCtrlInfoType.equals("2")) {
                    String strTaskStateIndex = (String) dataMap.get("STATE");
                    byTaskStateIndex = Byte.parseByte(strTaskStateIndex);
                } else {
                    byTaskStateIndex = task.getTaskStates();
                }
            } catch (NumberFormatException e) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "RealMonitor",
                        "RealMonitorInternalFrame.sendControlInfoRptNotify",
                        "RptTaskState is not int value.");
            }
            String strDetailError = (String) dataMap
                    .get("DETAIL_ERROR");
            MonitorBoardErrInfoMgr monitorBoardErrInfoMgr = null;
            monitorBoardErrInfoMgr = (MonitorBoardErrInfoMgr) dataMap
                    .get("MonitorBoardErrInfoMgr");
            this.sendTaskStatesNotify(iTaskNo, byTaskStateIndex, strDetailError,
                    monitorBoardErrInfoMgr);
        } catch (Exception e) {
            // A missing or non-numeric TASKNO, or a missing TYPE, ends up here and is only logged;
            // no state is sent.
            String strExceptionInfo = "Catch exception when receive RNC control info report, TaskNo is: "
                    + strTaskNo + ", report type is: " + strCtrlInfoType;
            DebugTracer.trace(DebugTracer.EXCEPTION, "RealMonitor",
                    "RealMonitorInternalFrame.sendControlInfoRptNotify",
                    strExceptionInfo);
            DebugTracer.trace(e);
        }
    }

    /**
     * Failure report driven by the bits of FLAG, tested in the order 2, 1, 4, 8. For example, FLAG
     * "6" shows the error dialog and then sends a stop command.
     */
    public synchronized void sendRncMonitorFailNotify(int iTaskNo, HashMap dataMap) { // RNC monitor failure report interface
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                "RealMonitorInternalFrame.sendRncMonitorFailNotify",
                "RNC monitor fail cmdcode received.");
        if (null == dataMap) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                    "RealMonitorInternalFrame.sendRncMonitorFailNotify",
                    "dataMap of RNC monitor failure report is null.");
            return;
        }
        byte byFlag = 0;
        String strFlag = (String) dataMap.get("FLAG");
        try {
            byFlag = Byte.parseByte(strFlag);
        } catch (NumberFormatException e) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                    "RealMonitorInternalFrame.sendRncMonitorFailNotify",
                    "FLAG in dataMap of RNC monitor failure report is not byte value.");
            // A FLAG that is missing or not a byte ends handling here without touching the task.
            return;
        }
        try {
            // Bit 2 brings the window forward, stores DETAIL_ERROR on the task for later listing,
            // and shows it in a dialog.
            if ((byFlag & 2) == 2) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                        "RealMonitorInternalFrame.sendRncMonitorFailNotify",
                        "RNC monitor failure report to show dialog.");

                if (!ConfUtil.isRunEmbeded()) {
                    this.setVisible(true);
                    int iFrameId = this.getWindowId();
                    FrameworkUtilities.getWindowManager().maximizeWindow(iFrameId);
                    FrameworkUtilities.getWindowManager().activateWindow(iFrameId);
                } else {
                    LmtIntegrateFramework.getInstance().activateModulePanel(
                            this.lmtNEInfo, this.graphicPanel);
                }

                String strDetailError = (String) dataMap
                        .get("DETAIL_ERROR");
                Task task = this.graphicPanel.getTask(iTaskNo);
                task.setDetailTaskState(strDetailError);
                RealMonitorMessageDlg.showMessageDialog(FrameworkUtilities
                        .getMainFrame(), strDetailError);
            }
            // Bit 1 only resets the code tree view, and only for the CodeTree monitor type.
            if ((byFlag & 1) == 1) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                        "RealMonitorInternalFrame.sendRncMonitorFailNotify",
                        "RNC monitor failure report to delete Task.");

                if (strMonitorTypeID.equals("CodeTree")) {// code resource monitor if task is
                    // delete, then refresh code tree
                    this.graphicPanel.codeTreeView.resetView();
                }
            }
            // Bit 4 sends a stop command through MonitorMgr; the title changes only when the stop
            // is reported back.
            if ((byFlag & 4) == 4) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                        "RealMonitorInternalFrame.sendRncMonitorFailNotify",
                        "RNC monitor failure report to send cmd to stop task.");
                monitorMgr.stopTask(iTaskNo);
            }
            // Bit 8 sets state index 4 directly, without sending a command.
            if ((byFlag & 8) == 8) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
                        "RealMonitorInternalFrame.sendRncMonitorFailNotify",
                        "NodeB monitor failure report to stop task.");
                this.sendTaskStatesNotify(iTaskNo, (byte) 4);
            }
        } catch (Exception e) {
            // An exception in any step skips the bits still to be checked and is only logged.
            String strExceptionInfo = "Catch exception when receive RNC monitor fail info, TaskNo is: "
                    + iTaskNo + ", fail flag is: " + strFlag;
            DebugTracer.trace(DebugTracer.EXCEPTION, "RealMonitor",
                    "RealMonitorInternalFrame.sendRncMonitorFailNotify", strExceptionInfo);
            DebugTracer.trace(e);
        }
    }

    /**
     * Routes to the standalone frame or, when embedded, to the panel.
     */
    public void setVisible(boolean isVisible) {
        if (!ConfUtil.isRunEmbeded()) {
            realMonitorInternalFrametmp.setVisible(isVisible);
        } else {
            graphicPanel.setVisible(isVisible);
        }
    }

    /**
     * Returns -1 when embedded, since there is no window manager frame then.
     */
    public int getWindowId() {
        int returnValue = -1;
        if (!ConfUtil.isRunEmbeded()) {
            returnValue = realMonitorInternalFrametmp.getWindowId();
        }
        return returnValue;
    }

    /**
     * Returns null when embedded; callers must handle a missing internal frame.
     */
    public InternalFrame getInternalFrame() {
        InternalFrame returnValue = null;
        if (!ConfUtil.isRunEmbeded()) {
            returnValue = this.realMonitorInternalFrametmp;
        }
        return returnValue;
    }


    public void setNEinfo(LmtNEInfo nEInfo) {
        this.lmtNEInfo = nEInfo;

    }

    public LmtNEInfo getNEinfo() {
        return this.lmtNEInfo;
    }

    /**
     * Removes the frame from the module's list without deleting its tasks, unlike preProcess.
     */
    public void unRegister() {
        realMonitorModule.getOpenedFrameVector().remove(this);
    }

    public synchronized void sendChangTaskSaveNotify(int iTaskNo) {
        graphicPanel.sendChangTaskSaveNotify(iTaskNo);
    }

    public String getSubNodeID() {
        return strSubNodeID;
    }
}
