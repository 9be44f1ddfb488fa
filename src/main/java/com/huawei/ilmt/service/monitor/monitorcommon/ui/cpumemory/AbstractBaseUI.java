/*
 * Implements the shared CPU/memory monitor panel. It links the task dialog, board-information
 * broadcasts and the usage controller, and it manages the file that monitoring data is saved to.
 * Saving runs in steps. First, openFileChooserDlg picks a file or creates a default one through
 * makeFilePath, and lockFile locks it. lockFile keeps savedUsageFile, outStream and lock as shared
 * state. Next, startSave truncates the file and hands all three objects to the controller,
 * clearing its own references. unLockFile releases whatever the panel still holds and deletes the
 * file if it is empty. The constructor registers the panel for common module events, and
 * closePanel undoes that registration and releases everything.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.common.util.FileStateChecker;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.DefaultFileFilter;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.HistorySupport;
import com.huawei.ilmt.extern.framework.integration.RightAndLog;
import com.huawei.ilmt.extern.service.eventsubscribe.EventAccepter;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.ilmt.framework.integration.main.ImapIntegrateModule;
import com.huawei.ilmt.framework.integration.main.LmtEmsIntegration;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.login.PortCommMgr;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.monitor.monitorcommon.MonitorModule;
import com.huawei.ilmt.service.monitor.monitorcommon.control.BoardDataMgr;
import com.huawei.ilmt.service.monitor.monitorcommon.control.BoardInfoListener;
import com.huawei.ilmt.service.monitor.monitorcommon.control.ReviewDataMgr;
import com.huawei.ilmt.service.monitor.monitorcommon.control.UsageControllerInterface;
import com.huawei.ilmt.service.monitor.monitorcommon.util.ConfigHelperFactory;
import com.huawei.ilmt.service.monitor.monitorcommon.util.ConfigUsageModuleNo;
import com.huawei.ilmt.service.monitor.monitorcommon.util.MonitorUtil;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileLock;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

/**
 * Abstract class for CPU/memory monitor.
 * This class has implemented the common UI.
 */
public abstract class AbstractBaseUI extends AbstractDefaultBaseUI implements MonitorCommonProcessorInterface, BoardInfoListener {
	
    /**
     * Milliseconds passed to wait() on each pass of the polling loop in showErrorDlg, which runs
     * while the task dialog's window state is still 0.
     */
    private static final int WAIT_TIME = 5;

    /** config tool. */
    private final ConfigUsageModuleNo config = ConfigUsageModuleNo.getInstance(neInfo);

    /**
     * Initial capacity of the StringBuffers that build the task-limit warning messages.
     */
    private static final int HASHMAPCTHREE = 30;

    private static final int IRATE = 100;

    /** Front board position. */
    private static final String BOARDPOSITION_EN_FRONT = "Front";

    /** Back board position. */
    private static final String BOARDPOSITION_EN_BACK = "Back";

    /** Attribute list column count. */
    protected static final int PROPERTY_COLUMN_COUNT = 2;

    /** Register timeout. */
    private static final int REGISTER_TIMEOUT = -1;

    /** Register exception. */
    private static final int REGISTER_EXCEPTION = 99;

    /** Register failed . */
    private static final int REGISTER_RETURN_NULL = 98;

    /** Operation failed. */
    private static final int OPERATION_FAILED = -1;

    /** Operation success. */
    private static final int OPERATION_SUCCESS = 0;

    /** Blank string. */
    private static final String BLANK_STR = " ";

    /** 1000. */
    private static final int SECOND_OFFSET = 1000;

    /** Control interface. */
    protected UsageControllerInterface usageController = null;

    /** Data model. */
    protected ReviewDataMgr dataMgr = null;

    /** Board info model. */
    protected BoardDataMgr boardDataMgr = null;

    /** Resource file existing variable. */
    private LmtResourceBundle lmtResourceBundle = null;

    /** Review type. */
    protected String strReviewType = null;

    /** Current saving path. */
    private String currentPath = null;

    /** File chooser dialog. */
    private SaveFileChooser jFileChooser = null;

    /** File chooser decorator. */
    private FileChooserDecorator decorator = null;

    /** Task dialog. */
    private TaskDlgFacade taskDlgFacade = null;

    /** Fault tracing object. */
    protected EventAccepter ea = null;

    /** Refresh data flag. */
    protected boolean isRefreshData = false;

    /** Attribution display List object. */
    protected List propertyList = null;

    /** Usage file. */
    private File savedUsageFile = null;

    /** Output stream. */
    private OutputStream outStream = null;

    /** File lock. */
    private FileLock lock = null;

    /** History Path key. */
    private String strHistoryPathKey = null;

    /** Saving type.*/
    private String saveType = "mrf";

    /**
     * Constructor.
     * @param module BaseModule
     * @param lmtNEInfo LmtNEInfo
     */
    public AbstractBaseUI(BaseModule module, LmtNEInfo lmtNEInfo) {
        // neInfo is an inherited field, and the lines below read it, so the superclass constructor
        // has to receive the NE info before anything else runs.
        super(module, lmtNEInfo);

        // Loads the CPU/memory bundle for this NE. The error and add-task messages use it, while
        // other texts come from the inherited resBundle.
        lmtResourceBundle = MonitorTools.getResBundle(neInfo,
                CpuMemoryConst.CPUMEMORY_RESOURCE_PATH);

        // This key stores this NE's last save folder in the history file. The file chooser
        // decorator reuses it, and closePanel removes it.
        strHistoryPathKey = HistorySupport.pathKey(neInfo, "ILMT_MonitorModule");

        // Restores the last folder used for a monitoring file, so a default file created later is
        // placed there.
        currentPath = FrameworkUtil.getHistoryFile(neInfo).getFolderPath(strHistoryPathKey);

        // With no history entry, the panel falls back to user.dir followed by
        // CpuMemoryConst.REVIEW_DEFAULT_PATH.
        if (currentPath == null) {
            currentPath = new StringBuffer().append(
                    System.getProperty("user.dir"))
                    .append(CpuMemoryConst.REVIEW_DEFAULT_PATH).toString();
        }

        ((MonitorModule) module).registerCommonProcessor(this);
    }

    /**
     * Configure split value.
     */
    protected void cfgSpltDividerLocation() {
        // The layout is reset before any weight is applied, so the divider starts from the
        // preferred sizes even when no config is loaded.
        uiSpltPane.resetToPreferredSizes();

        // If usageCfg is null, return directly.
        if (null == usageCfg) {
            return;
        }

        // The config value is a percentage, but setResizeWeight expects 0.0 to 1.0. For example, a
        // split of 60 gives a weight of 0.6, so the left/top component takes 60 percent of any
        // extra space.
        uiSpltPane.setResizeWeight(usageCfg.getUsagePanelSplit() / 100.0);
    }

    /**
     * Deal with broadcast.
     */
    public void dealBroadcast() {
        // Logged in.
        if (ImapLoginMgr.getInstance().getStatus() == 3) {
            // The task dialog enters its waiting state before the board request goes out, so the
            // request's outcome reaches a dialog that is already waiting.
            addTaskDlg.setDlgWaitState();

            // Register ne notification.
            if (boardDataMgr.getIsNeedRegist()) {
                // The first call registers for board broadcasts. Later calls only ask for a
                // refresh and pass isRefreshData, which activateModuleWindow sets.
                boardDataMgr.registBroadcast();
            } else {
                // Ne refresh has been registered.
                boardDataMgr.refreshBroadcast(isRefreshData);
            }

        }
    }

    /**
     * Show error dialog.
     * @param registerResult register result
     */
    public void showErrorDlg(final int registerResult) {
        // Without a task dialog there is nothing to unblock or close, so the error is only traced.
        if (null == addTaskDlg) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, this.getClass().getName(),
                    "showErrorDlg", "null == addTaskDlg!!!");

            return;
        }

        // Polls under the dialog's monitor in 5 ms steps until its window state leaves 0. wait()
        // releases the monitor, so other threads can change that state in the meantime.
        synchronized (addTaskDlg) {
            while (null != addTaskDlg
                    && 0 == addTaskDlg.getWindowState()) {

                try {
                    addTaskDlg.wait(WAIT_TIME);
                } catch (InterruptedException ex) {
                    // When interrupted, the method returns at once, without showing a message and
                    // without closing the dialog.
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, this.getClass().getName(),
                            "showErrorDlg",
                            new StringBuffer().append("null == addTaskDlg.")
                                    .append(ex.toString()).toString());

                    // Stop waiting when interrupted.
                    return;

                }
            }
        }

        // All dialog work is posted to the Swing event thread, so the polling above never touches
        // Swing components from the caller's thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (null != addTaskDlg) {
                    // Mouse input on the task dialog is re-enabled before any message is shown.
                    addTaskDlg.setIsAllowMouseEvent(true);
                }

                // A message appears only when the window state is 1. For any other state the
                // dialog is just closed below.
                if (1 == addTaskDlg.getWindowState()) {
                    // Maps the register result to a message key. For example, 98
                    // (REGISTER_RETURN_NULL, sent by notifyBoardInforchanged) shows
                    // 023_FailToGetBoardInfo, and -1 shows 025_TimeOut.
                    switch (registerResult) {
                    case REGISTER_RETURN_NULL:
                        OptionPane.showMessageDialog(
                                FrameworkUtilities.getMainFrame(), lmtResourceBundle
                                        .getString("023_FailToGetBoardInfo"));

                        break;

                    case REGISTER_TIMEOUT:
                        OptionPane.showMessageDialog(
                                FrameworkUtilities.getMainFrame(), lmtResourceBundle
                                        .getString("025_TimeOut"));

                        break;

                    case REGISTER_EXCEPTION:
                        OptionPane.showMessageDialog(
                                FrameworkUtilities.getMainFrame(), lmtResourceBundle
                                        .getString("024_InsufficientAuthority"));

                        break;

                    // Any other result falls back to the generic failure text, and that includes
                    // 0.
                    default:
                        OptionPane.showMessageDialog(
                                FrameworkUtilities.getMainFrame(), lmtResourceBundle
                                        .getString("026_OrderFail"));

                    }
                }

                // Avoid NullPointerException.
                if (null != addTaskDlg) {
                    // The dialog is closed whatever the result, including when no message was
                    // shown.
                    addTaskDlg.onCloseDlg();
                }
            }
        });
    }

    /**
     * Handle changed board information.
     * @param boardInfoMap board information
     */
    public void notifyBoardInforchanged(Map boardInfoMap) {
        // Board info counts as missing when the map is null or when its FN or SN list is absent or
        // empty. FN and SN values must be Lists; any other type throws ClassCastException here.
        // When info is missing, every task is marked invalid and both tables are cleared before
        // the failure message appears.
        if (null == boardInfoMap || null == boardInfoMap.get("FN")
                || null == boardInfoMap.get("SN")
                || 0 >= ((List) boardInfoMap.get("FN")).size()
                || 0 >= ((List) boardInfoMap.get("SN")).size()) {
            // If board info is null, set tasks invalid and clear task table.
            usageController.setAllTaskInvalid();

            if (null != simpleTablePanel) {
                simpleTablePanel.updateExistTaskInfo(null);
            }

            if (null != addTaskDlg) {
                addTaskDlg.clearTableInfo();
            }

            // Get board information failed.
            showErrorDlg(REGISTER_RETURN_NULL);
            return;
        }

        // Get board information successfully.
        if (null != addTaskDlg) {
            // On success, the dialog rebuilds its board choices from the raw map, while the task
            // table reads the board array kept by boardDataMgr.
            addTaskDlg.setBoardInfo(boardInfoMap);
        }

        if (null != simpleTablePanel) {
            simpleTablePanel.updateExistTaskInfo(boardDataMgr.getBoardInfoArray());
        }
    }

    /**
     * Active current module window.
     * @param neInfo LmtNEInfo
     * @param initParam Object
     */
    public void activateModuleWindow(LmtNEInfo neInfo, Object initParam) {
        // initParam must be a HashMap or null; any other type throws ClassCastException here. The
        // keys read are FN, SN, MN, BT and LT.
        HashMap devTaskMap = (HashMap) initParam;

        // If monitor param is null, show the task dialog.
        if (null == devTaskMap || null == devTaskMap.get("FN")
                || null == devTaskMap.get("SN")) {
            // No task can be built without a frame (FN) and slot (SN) number, so the user chooses
            // one in the task dialog instead.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(),
                    "activateModuleWindow", "devTaskMap is null.");
            showDlg();
            return;
        }

        // Select task
        isRefreshData = true;

        // The key=value dump is built only when debug tracing is at its lowest level, so normal
        // runs skip the loop. Keys must be Strings. For a map holding FN=0 and SN=3, the trace
        // reads 'FN=0 SN=3 ' in map iteration order.
        if (DebugTracer.isEnableDebug()
                && 0 >= DebugTracer.getTraceLogLevel()) {
            String key = null;
            StringBuffer detailInfobuffer = new StringBuffer();
            Iterator iter = devTaskMap.keySet().iterator();

            while (iter.hasNext()) {
                key = (String) iter.next();
                detailInfobuffer.append(key).append("=").append(
                        devTaskMap.get(key)).append(BLANK_STR);
            }

            DebugTracer.trace(DebugTracer.DETAIL_TRACE, this.getClass().getName(),
                    "activateModuleWindow", detailInfobuffer.toString());
        }

        // The facade is created on demand and dropped after addTask, so each activation fills a
        // fresh one.
        if (null == taskDlgFacade) {
            taskDlgFacade = new TaskDlgFacade();
        }

        // FN, SN, MN and BT are copied as they are; MN and BT may be null.
        taskDlgFacade.setFrameNo((String) devTaskMap.get("FN"));
        taskDlgFacade.setSlotNo((String) devTaskMap.get("SN"));
        taskDlgFacade.setModuleNo((String) devTaskMap.get("MN"));
        taskDlgFacade.setBoardType((String) devTaskMap.get("BT"));

        // LT is the board position. A missing value means front. The English values Front and
        // Back, in any case, are replaced by localized labels, so 'back' becomes the text of
        // 020_BackBoardPosition. Any other value passes through unchanged.
        String boardPosition = (String) devTaskMap.get("LT");

        boardPosition = null == boardPosition ? resBundle
                .getString("019_FrontBoardPosition") : boardPosition;

        if (BOARDPOSITION_EN_FRONT.equalsIgnoreCase(boardPosition)) {
            boardPosition = resBundle.getString("019_FrontBoardPosition");
        } else if (BOARDPOSITION_EN_BACK.equalsIgnoreCase(boardPosition)) {
            boardPosition = resBundle.getString("020_BackBoardPosition");
        }

        taskDlgFacade.setBoardPosition(boardPosition);

        // The show-line choice comes from this NE's CPU config helper.
        taskDlgFacade.setShowLine(
                ConfigHelperFactory.getInstance().getCPUCfgHelper(neInfo).getShowLineSelected());

        // Query by position.
        taskDlgFacade
                .setQueryType("position");

        // Set dlg init info
        usageController.setTaskDlgFacade(taskDlgFacade);
        // Add task to task list and show data at table panel.
        addTask();

        // The facade is cleared once addTask has read it. Any later addTask call therefore finds
        // no facade and uses 'position' in its duplicate-task message.
        taskDlgFacade = null;

        repaint();
    }

    /**
     * Open file chooser dialog.
     * @param isCreateDefault open default file or not
     * @return 1: a file chooser is already open, or a file was selected;
     * 0: no usage file;
     * 3: disk space not enough;
     * 4: disk space less than 500M;
     * -1: not selected (cancel or close).
     */
    public synchronized int openFileChooserDlg(boolean isCreateDefault) {
        // A file chooser dialog is already open.
        if (null != jFileChooser) {
            // Re-entry guard: while a chooser is open, jFileChooser is non-null and a second call
            // returns 1 at once. Because the method is synchronized, two callers cannot both pass
            // this check.
            return 1;
        }

        // jFileChooser is set back to null on each return path after the dialog, which reopens the
        // guard above.
        jFileChooser = new SaveFileChooser("", false);
        decorator = new FileChooserDecorator(jFileChooser, strHistoryPathKey, neInfo.strNeIP);

        // make default file.
        if (isCreateDefault) {
            // A file still locked from an earlier default is released, and deleted if still empty,
            // before a new timestamped default file is created and locked.
            if (null != lock) {
                unLockFile();
            }
            // makeFilePath sets savedUsageFile and locks it, so the chooser below opens on that
            // new file.
            makeFilePath(currentPath);
        }

        String savedUsageFilePath = null;
        String savedUsageFileType = null;

        // With an existing saved file, the chooser opens on its folder with its name preselected,
        // and the file's extension decides which filter is chosen. For example, 'cpu.txt' gives
        // the type 'txt'.
        if (null != savedUsageFile && savedUsageFile.exists()) {
            jFileChooser.setCurrentDirectory(savedUsageFile);

            savedUsageFilePath = savedUsageFile.getName();
            // A name with no dot makes lastIndexOf return -1, so the substring starts at 0 and the
            // whole name becomes the type. That type falls into the last else branch below.
            savedUsageFileType = savedUsageFilePath.substring(savedUsageFilePath
                    .lastIndexOf(".") + 1);
        } else {
            jFileChooser.setCurrentDirectory(new File(System
                    .getProperty("user.dir")));
        }

        // The filter for the last saved file's type is added last; the last added is selected
        // below. With no previous file or an unknown type, MRF is selected.
        if (null == savedUsageFileType
                || "mrf".equals(savedUsageFileType)) {
            // Add filters to file chooser.
            jFileChooser.addChoosableFileFilter(DefaultFileFilter.FILEFILTER_CSV);
            jFileChooser.addChoosableFileFilter(DefaultFileFilter.FILEFILTER_TXT);
            jFileChooser.addChoosableFileFilter(DefaultFileFilter.FILEFILTER_MRF);
        } else if ("txt".equals(savedUsageFileType)) {
            jFileChooser.addChoosableFileFilter(DefaultFileFilter.FILEFILTER_MRF);
            jFileChooser.addChoosableFileFilter(DefaultFileFilter.FILEFILTER_CSV);
            jFileChooser.addChoosableFileFilter(DefaultFileFilter.FILEFILTER_TXT);
        } else if ("csv".equals(savedUsageFileType)) {
            jFileChooser.addChoosableFileFilter(DefaultFileFilter.FILEFILTER_MRF);
            jFileChooser.addChoosableFileFilter(DefaultFileFilter.FILEFILTER_TXT);
            jFileChooser.addChoosableFileFilter(DefaultFileFilter.FILEFILTER_CSV);
        } else {
            jFileChooser.addChoosableFileFilter(DefaultFileFilter.FILEFILTER_CSV);
            jFileChooser.addChoosableFileFilter(DefaultFileFilter.FILEFILTER_TXT);
            jFileChooser.addChoosableFileFilter(DefaultFileFilter.FILEFILTER_MRF);
        }

        // Do not contains All file filter; select the last added.
        jFileChooser.setAcceptAllFileFilterUsed(false);
        // Index 2 is the third filter added, which is why each branch adds exactly three filters
        // with the preferred one last.
        jFileChooser.setFileFilter(jFileChooser.getChoosableFileFilters()[2]);

        // Set the default selected file.
        if (null != savedUsageFilePath) {
            jFileChooser.setSelectedFile(new File(savedUsageFilePath));
        }
        // set custom file state checker.
        jFileChooser.setFileStateChecker(new FileStateChecker(jFileChooser, savedUsageFile));

        // The dialog's parent is the task dialog while it is visible, otherwise this panel.
        int iState = decorator.showSaveDialog(
                (null != addTaskDlg && addTaskDlg.isVisible()) ? addTaskDlg
                        : this);

        // -1 remains the result for a cancelled or closed dialog and for any state other than 0 or
        // 1.
        int iChooseResult = -1;
        File tempFile = null;
        // No usage file.
        if (null == savedUsageFile) {
            jFileChooser = null;
            return 0;
        }

        // State 0 handles the chosen file. State 1 only releases a default file made for this
        // call.
        if (0 == iState) {
            tempFile = decorator.getSelectedFile();
            String tempFilePath = tempFile.getPath();

            // Check the saving file type by user input.
            if (null != tempFilePath && 0 < tempFilePath.length()
                    && -1 != tempFilePath
                            .lastIndexOf(".")) {
                // The type is the text after the last dot of the chosen path; for example,
                // 'C:/data/run.csv' gives 'csv'. A path with no dot falls back to mrf.
                saveType = tempFilePath.substring(tempFilePath
                        .lastIndexOf(".") + 1);
            } else {
                saveType = "mrf";
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AbstractBaseUI", "openFileChooserDlg",
                        "can not get the file path.");
            }

            // isRight is true when the suffix is none of mrf, txt or csv. For example, 'run.log'
            // is then saved as mrf while the file keeps its chosen name.
            boolean isRight = !"mrf".equals(saveType)
                    && !"txt".equals(saveType)
                    && !"csv".equals(saveType);

            if (null == saveType
                    || "".equals(saveType) || isRight) {
                saveType = "mrf";
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AbstractBaseUI", "openFileChooserDlg",
                        "file name suffix error.");
            }

            // Both the warning and the error dialog are enabled, so the user is told about low
            // space before the result code is returned.
            int iResult = this.checkDiskSpace(tempFile, true, true);

            // Result 1 (300 MB or less) keeps the previous file. Only its folder is recorded in
            // history, and a default file made for this call is released. 3 is then returned.
            switch (iResult) {
            // disk space not more than 300M
            case 1:
                decorator.getHistorySupport().addPath(strHistoryPathKey,
                        savedUsageFile.getParent());

                if (isCreateDefault) {
                    unLockFile();
                }
                iChooseResult = 3;
                break;
            // disk space less 500M but more than 300M
            case 2:
                // Between 300 and 500 MB the choice is accepted with a warning and 4 is returned.
                // A different file replaces the locked one, and the lock and currentPath move to
                // it.
                if (!savedUsageFile.equals(tempFile)) {
                    unLockFile();
                    savedUsageFile = tempFile;
                    currentPath = savedUsageFile.getParent();
                    lockFile(savedUsageFile);
                }
                iChooseResult = 4;
                break;
            default:
                // Above 500 MB, the chosen file is locked in place of the previous one when it
                // differs, and 1 is returned. Choosing the same file keeps the existing lock and
                // stream.
                if (!savedUsageFile.equals(tempFile)) {
                    unLockFile();
                    savedUsageFile = tempFile;
                    currentPath = savedUsageFile.getParent();
                    lockFile(savedUsageFile);
                }
                iChooseResult = 1;
                break;
            }

            tempFile = null;
        } else if (1 == iState) {
            // Cancelling releases a default file made for this call; a file from an earlier choice
            // stays locked.
            if (isCreateDefault) {
                unLockFile();
            }

            iChooseResult = -1;
        }

        // Clearing these lets the next call pass the re-entry guard.
        decorator = null;
        jFileChooser = null;

        return iChooseResult;
    }

    /**
     * Make default save file.
     * @param path current saving path.
     * @return System default file path.
     */
    private File makeFilePath(String path) {
        // Names are the review type, then a timestamp to the second, then .mrf. Two files made in
        // the same second would share a name, which the loop below resolves.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        StringBuffer pathBuffer = new StringBuffer(50);

        // A null path uses the default review folder. A given path gets a separator appended so
        // that the file name is joined inside it.
        if (null == path) {
            pathBuffer.append(System.getProperty("user.dir"))
                    .append(CpuMemoryConst.REVIEW_DEFAULT_PATH);
        } else {
            pathBuffer.append(path).append(File.separator);
        }

        File pathFile = new File(pathBuffer.toString());

        // Missing folders are created, parents included, so a fresh default path can be used at
        // once.
        if (!pathFile.isDirectory()) {
            pathFile.mkdirs();
        }

        long currentTime = System.currentTimeMillis();

        // Add time information to file name.
        String filePath = pathBuffer.append(strReviewType).toString();

        // filePath holds the folder plus the review type, and the buffer is reused for each
        // timestamped candidate.
        pathBuffer.setLength(0);
        pathBuffer.append(filePath).append(dateFormat.format(new Date(currentTime)))
                .append(".mrf");

        savedUsageFile = new File(pathBuffer.toString());

        // While the name is taken, the time steps back one second; for example, an existing
        // ...-10-15-30.mrf leads to ...-10-15-29.mrf. The loop ends at the first free name.
        while (savedUsageFile.exists()) {
            // If specified file exists.
            currentTime = currentTime - SECOND_OFFSET;

            pathBuffer.setLength(0);
            pathBuffer.append(filePath).append(dateFormat.format(new Date(currentTime)))
                    .append(".mrf");

            savedUsageFile = new File(pathBuffer.toString());
        }

        // The new file is opened in append mode and locked at once, which also makes it exist. A
        // second call in the same second therefore picks an earlier second.
        lockFile(savedUsageFile);

        return savedUsageFile;
    }

    /**
     * Stop save.
     */
    public void stopSave() {
        // The start time is taken first so the operation log covers the whole stop.
        long starttime = System.currentTimeMillis();
        // The table switches to not-saving before the controller stops. The stop call matches the
        // type chosen when saving began: mrf, or the txt/csv path.
        updateSimpleTableState(false);
        if ("mrf".equals(saveType)) {
            usageController.stopSave(true);
        } else {
            usageController.stopSaveTxtCsv(true);
        }
        // Add operation log when stop review
        if (ConfUtil.isRunEmbeded()) {
            // Operation logging runs only when embedded and when both the EMS integration and its
            // RightAndLog are present. The result code written is 0.
            LmtEmsIntegration ems = ImapIntegrateModule.getLmtEmsIntegration();
            if (null != ems) {
                RightAndLog rightAndLog = ems.getRightAndLog();
                if (null != rightAndLog) {
                    rightAndLog.writeOperationLog(neInfo, getPanelID(), 0, resBundle
                            .getString("111_LogStopSave"),
                            starttime, System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Show dialog before stopping save.
     * @return 0: YES 1: NO
     */
    public int showConfirmStopReviewDlg() {
        // The question is asked only while a save is running. Otherwise 1 (NO) is returned without
        // any dialog.
        if (usageController.isReviewSaving()) {
            int iDlgResult = OptionPane.showQuestionDialog(FrameworkUtilities
                    .getMainFrame(), resBundle.getString("014_StopSaveReviewConfirm"),
                    0);

            return iDlgResult;
        }

        return 1;
    }

    /**
     * Start save.
     */
    public void startSave() {
        long starttime = System.currentTimeMillis();
        // The locked file is emptied before the hand-over, because it was opened in append mode
        // and a chosen existing file may still hold old data. A failure is only traced.
        try {
            ((FileOutputStream) outStream).getChannel().truncate(0);
        } catch (IOException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().getName(),
                    "clearFile",
                    new StringBuffer().append("clear file exception.").append(ex).toString());
        }

        // Ownership of the file, stream and lock passes to the controller here. The fields are
        // then cleared so that unLockFile and closePanel no longer release them.
        usageController.setSavedUsageFile(savedUsageFile, outStream, lock);

        // Switch to right file.
        usageController.setSaveType(saveType);
        savedUsageFile = null;
        outStream = null;
        lock = null;

        // The table shows the saving state and its save menu is disabled before the controller
        // starts writing.
        updateSimpleTableState(true);

        if ("mrf".equals(saveType)) {
            usageController.startSave();
        } else {
            usageController.startSaveTxtCsv();
        }
        // Add operation log when start review
        if (ConfUtil.isRunEmbeded()) {
            LmtEmsIntegration ems = ImapIntegrateModule.getLmtEmsIntegration();
            if (null != ems) {
                RightAndLog rightAndLog = ems.getRightAndLog();
                if (null != rightAndLog) {
                    rightAndLog.writeOperationLog(neInfo, getPanelID(), 0, resBundle
                            .getString("110_LogStartSave"),
                            starttime, System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Gain configure interface.
     * @return Configure interface.
     */
    public UsageControllerInterface getController() {
        return usageController;
    }

    /**
     * Gain board data model.
     * @return BoardDataModel
     */
    public BoardDataMgr getBoardDataMgr() {
        return boardDataMgr;
    }

    /**
     * [getAddTaskDlg]
     * @return JDialog
     */
    protected JDialog getAddTaskDlg() {
        return addTaskDlg;
    }

    /**
     * Gain saving file object.
     * @return File object.
     */
    public File getSavedUsageFile() {
        // Between choosing a file and startSave, this returns the chosen file. After startSave has
        // cleared the field, it returns the data manager's file.
        if (null == savedUsageFile) {
            return dataMgr.getSavedUsageFile();
        }

        return savedUsageFile;
    }

    /**
     * Gain line chart.
     * @return Line chart panel.
     */
    public AbstractDefaultLineChart getChart() {
        return lineChartPanel;
    }

    /**
     * Gain histogram.
     * @return Histogram.
     */
    public AbstractDefaultHistogram getHistogram() {
        return histogramPanel;
    }

    /**
     * Gain data type -- used for save function.
     * @return String
     */
    public String getStrReviewType() {
        return strReviewType;
    }

    /**
     * Gain current path.
     * @return String
     */
    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * Close CPU/memory monitor panel.
     * @return true
     */
    public boolean closePanel() {
        // 在界面关闭前判断是否在监控中，如果在监控中就关闭掉
        long starttime = System.currentTimeMillis();
        ((MonitorModule) module).unregisterCommonProcessor(this);

        // The timer is stopped first. An active save is then stopped with the call that matches
        // saveType, and only after that are the listeners removed.
        if (null != usageController) {
            usageController.stopTimer();
            boolean blReviewSaving = usageController.isReviewSaving();

            if (blReviewSaving) {
                if ("mrf".equals(saveType)) {
                    usageController.stopSave(true);
                } else {
                    usageController.stopSaveTxtCsv(true);
                }
            }

            usageController.unregisterInterests();
            usageController.removeReviewSaveListener(this);
            // With the controller set to null, later processCommonEvent calls skip their
            // controller work.
            usageController = null;
        }

        if (null != boardDataMgr) {
            boardDataMgr.clearBoardInfoCollection();
            boardDataMgr.unRegisterEvent();
        }

        // The superclass close runs after the controller and board manager are detached.
        super.closePanel();

        if (null != propertyList) {
            propertyList.clear();
            propertyList = null;
        }

        // Removes this NE's save folder entry from the history.
        HistorySupport history = new HistorySupport(this);
        history.removePath(strHistoryPathKey);
        history = null;
        decorator = null;
        jFileChooser = null;

        if (null != usageCfg) {
            usageCfg.clear();
            usageCfg = null;
        }

        if (null != config) {
            config.clear(neInfo);
        }

        // A file that was chosen but never handed to startSave is still locked here. unLockFile
        // releases it and deletes it if empty.
        if (null != lock) {
            unLockFile();
        }

        // Add operation log when close panel
        if (ConfUtil.isRunEmbeded()) {
            LmtEmsIntegration ems = ImapIntegrateModule.getLmtEmsIntegration();
            if (null != ems) {
                RightAndLog rightAndLog = ems.getRightAndLog();
                if (null != rightAndLog) {
                    rightAndLog.writeOperationLog(neInfo, getPanelID(), 0, resBundle
                            .getString("112_LogClosePanel"),
                            starttime, System.currentTimeMillis());
                }
            }
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(),
                "closePanel", "Monitor panel is closed.");

        return true;
    }

    /**
     * Add tasks.
     * @return null
     */
    public Object addTask() {
        // Add operation log when add one new task
        long starttime = System.currentTimeMillis();
        Map taskMap = usageController.getTaskMap();

        // Check the task number first; if abnormal, do not check the task dialog.
        int iMaxTaskId = usageController.getITaskNum();

        // Checks run in order: task id count, then the configured task maximum, then duplicates.
        // Each failure shows a message and returns null. For example, a count of 128 shows the id
        // warning without any operation log, while 127 moves on to the next check.
        if (127 < iMaxTaskId) {
            String sTaskIdWarning = getMaxTaskIdMessage(127);
            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), sTaskIdWarning);

            return null;
        } else {
            // usageCfg must be loaded here. For example, with a maximum of 8, a map already
            // holding 8 tasks is refused and logged with result -1.
            int maxTaskCount = usageCfg.getMaxTaskCount();

            if (taskMap.size() >= maxTaskCount) {
                showTaskMessageDlg(getMaxTaskMessage(maxTaskCount));

                if (ConfUtil.isRunEmbeded()) {
                    LmtEmsIntegration ems = ImapIntegrateModule.getLmtEmsIntegration();
                    if (null != ems) {
                        RightAndLog rightAndLog = ems.getRightAndLog();
                        if (null != rightAndLog) {
                            rightAndLog.writeOperationLog(neInfo, getPanelID(), -1,
                                    lmtResourceBundle.getString("113_LogAddTask"),
                                    starttime, System.currentTimeMillis());
                        }
                    }
                }
                return null;
            } else {
                // Judge if there is task with the same content.
                if (usageController.isExistInAddTask()) {
                    // In case of null.
                    String queryType = null;
                    // taskDlgFacade is set only inside activateModuleWindow, so a null here
                    // defaults the message to a position task.
                    if (null != taskDlgFacade) {
                        queryType = taskDlgFacade.getQueryType();
                    }
                    if (null == queryType) {
                        queryType = "position";
                    }
                    showTaskExistDlg(queryType);
                    if (ConfUtil.isRunEmbeded()) {
                        LmtEmsIntegration ems = ImapIntegrateModule.getLmtEmsIntegration();
                        if (null != ems) {
                            RightAndLog rightAndLog = ems.getRightAndLog();
                            if (null != rightAndLog) {
                                rightAndLog.writeOperationLog(neInfo, getPanelID(), -1,
                                        lmtResourceBundle.getString("113_LogAddTask"),
                                        starttime, System.currentTimeMillis());
                            }
                        }
                    }
                    return null;
                }
            }
        }
        // Reaching this point means every check passed, so success is logged with result 0.
        if (ConfUtil.isRunEmbeded()) {
            LmtEmsIntegration ems = ImapIntegrateModule.getLmtEmsIntegration();
            if (null != ems) {
                RightAndLog rightAndLog = ems.getRightAndLog();
                if (null != rightAndLog) {
                    rightAndLog.writeOperationLog(neInfo, getPanelID(), 0,
                            lmtResourceBundle.getString("113_LogAddTask"),
                            starttime, System.currentTimeMillis());
                }
            }
        }

        // Every path returns null.
        return null;
    }

    /**
     * Prompt information when exceeding 127 monitor tasks
     * @param maxTaskIdCount Task count
     * @return Prompt information
     */
    public String getMaxTaskIdMessage(int maxTaskIdCount) {
        // The prefix comes from the CPU/memory bundle, but the suffix comes from the inherited
        // resBundle.
        StringBuffer msg = new StringBuffer(HASHMAPCTHREE)
                .append(lmtResourceBundle.getString("021_MaxTaskIdWarning_Prefix"));

        String strLocale = ResourceMng.getInstance().getLocale().toString();

        // For zh_CN the number follows the prefix directly. Other locales put a space before it,
        // giving prefix + ' 127' + suffix.
        if (strLocale.equals("zh_CN")) {
            msg.append(String.valueOf(maxTaskIdCount)).append(
                    resBundle.getString("021_MaxTaskIdWarning_Suffix"));
        } else {
            msg.append(" ").append(String.valueOf(maxTaskIdCount)).append(
                    resBundle.getString("021_MaxTaskIdWarning_Suffix"));
        }

        return msg.toString();
    }

    /**
     * Generate task limit dialog content.
     * @param maxTaskCount Max task count.
     * @return Task limit dialog content.
     */
    private String getMaxTaskMessage(int maxTaskCount) {
        StringBuffer msg = new StringBuffer(HASHMAPCTHREE).append(resBundle
                .getString("021_MaxTaskCountWarning_Prefix"));

        String strLocale = ResourceMng.getInstance().getLocale().toString();

        if (strLocale.equals("zh_CN")) {
            msg.append(String.valueOf(maxTaskCount)).append(
                    resBundle.getString("021_MaxTaskCountWarning_Suffix"));
        } else {
            // Non-zh_CN locales put a space on both sides of the number, giving prefix + ' 8 ' +
            // suffix, whereas getMaxTaskIdMessage adds only the leading space.
            msg.append(" ").append(String.valueOf(maxTaskCount)).append(
                    " ").append(
                    resBundle.getString("021_MaxTaskCountWarning_Suffix"));
        }

        return msg.toString();
    }

    /**
     * Display task already exists in dialog.
     * @param strQueryType Task type.
     */
    private void showTaskExistDlg(String strQueryType) {
        StringBuffer strIsExist = new StringBuffer();
        String strPosition = null;
        String strIsExistIsExistWarning = null;

        // Any query type other than 'position' is reported as a module task. strQueryType must not
        // be null.
        if (strQueryType.equals("position")) {
            strPosition = resBundle.getString("004_PostionRButton");
        } else {
            strPosition = resBundle.getString("005_ModuleRButton");
        }

        // The label fills placeholder {0} of the warning pattern.
        strIsExistIsExistWarning = MessageFormat.format(resBundle
                .getString("022_TaskIsExistWarning"), new String[] { strPosition });

        strIsExist.append(strIsExistIsExistWarning);
        showTaskMessageDlg(strIsExist.toString());
    }

    /**
     * Pop up dialog showing tasks number limits.
     * @param strMessage Prompt information.
     */
    private void showTaskMessageDlg(String strMessage) {
        // Tooltips are turned off while the message is shown and then restored to their earlier
        // state, rather than simply re-enabled.
        ToolTipManager tooltipManager = ToolTipManager.sharedInstance();
        boolean flag = tooltipManager.isEnabled();

        tooltipManager.setEnabled(false);

        // Focus moves to this panel's first child. getComponent(0) throws
        // ArrayIndexOutOfBoundsException if the panel has no children.
        Component component2 = getComponent(0);

        if (null != component2) {
            component2.requestFocus();
        }

        OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), strMessage);
        tooltipManager.setEnabled(flag);
    }

    /**
     * Gain chart Y axis name.
     * @return Chart Y axis name.
     */
    protected String getChartYName() {
        // The Y-axis label is looked up in the style XML's MonitorTree/MonitorSubTreeNode items
        // under the subclass's node name, then suffixed with '(%)'. With no style info or no item
        // map, the subclass default is used.
        CommStyleInfo info = MonitorTools.getStyleXML(neInfo, CPUMEMORY_XML_PATH);

        if (null == info) {
            return getDefaultChartYName();
        }

        HashMap subNodeNameMap = info.getParasItemHash("MonitorTree",
                "MonitorSubTreeNode");

        if (null != subNodeNameMap) {
            return new StringBuffer().append(
                    (String) subNodeNameMap.get(getSubTreeNodeName()))
                    .append("(%)").toString();
        }

        return getDefaultChartYName();
    }

    /**
     * Gain subtree node name.
     * @return CPU/Memory node name
     */
    protected abstract String getSubTreeNodeName();

    /**
     * Gain default chart Y axis name.
     * @return Chart Y axis name
     */
    protected abstract String getDefaultChartYName();

    /**
     * Set initial parameters
     * @param initParam BaseModule constructor parameters
     */
    public void setInitParam(Object initParam) {
        // A null parameter leaves the panel unchanged. Any other value is handled like an
        // activation request.
        if (null != initParam) {
            activateModuleWindow(neInfo, initParam);
        }
    }

    /**
     * Process common events, including login, refresh, registration off events....
     * @param iEventID Common events ID.
     * @param eventParam Event parameters
     */
    public void processCommonEvent(int iEventID, Object eventParam) {
        // Events carry their port as the second list element. With a shorter list or a non-list
        // parameter, eventPort stays null and the port-matched cases do nothing.
        String binPort = PortCommMgr.getInstance().getPort("BIN");
        String eventPort = null;

        if (eventParam instanceof ArrayList) {
            ArrayList exInfo = (ArrayList) eventParam;

            if (2 <= exInfo.size()) {
                eventPort = (String) exInfo.get(1);
            }
        }

        switch (iEventID) {
        // Events 11, 16 and 22 are forwarded as communication status changes only when they
        // concern the BIN port.
        case 11:

            if (binPort.equals(eventPort) && null != usageController) {
                usageController.fireCommunicationStatusChanged(11);
            }

            break;

        // eventserver is disconnected
        case 15:

            // The timer stops when the event's port is the BIN port. Failing that, it stops when
            // the port is the MML port.
            if (binPort.equals(eventPort) && null != usageController) {
                usageController.stopTimer();
            } else {
                String mmlPort = PortCommMgr.getInstance().getPort("MML");

                if (null != mmlPort) {
                    if (mmlPort.equals(eventPort) && null != usageController) {
                        usageController.stopTimer();
                    }
                }
            }

            break;

        case 16:

            if (binPort.equals(eventPort) && null != usageController) {
                usageController.fireCommunicationStatusChanged(16);
            }

            break;

        // Events 20 and 66 pause monitoring whatever the port, but only while the controller has
        // tasks.
        case 20:
        case 66:

            // if has opened serie, pause monitoring
            if (null != usageController && 0 < usageController.getTaskCount()) {
                usageController.pauseMonitor();
            }

            break;

        case 22:

            if (binPort.equals(eventPort) && null != usageController) {
                usageController.fireCommunicationStatusChanged(22);
            }

            break;

        // when TID close, stop monitor task
        case 54:

            // Event 54 stops the timer whatever the port.
            if (null != usageController) {
                usageController.stopTimer();
            }

            break;

        default:
            break;
        }

        // Every event id is traced, including those not handled above.
        DebugTracer
                .trace(1, this.getClass().getName(),
                        "processCommonEvent(int iEventID, Object param)", Integer
                                .toString(iEventID));
    }

    /**
     * Lock file.
     * @param file file object.
     * @return true: locked the file;
     * false: exception occurs
     */
    public boolean lockFile(File file) {
        try {
            // savedUsageFile is set before opening, so even after a failure it names the file, and
            // unLockFile can later delete it if empty.
            savedUsageFile = file;

            // lock file
            outStream = new FileOutputStream(file, true);
            // lock() waits until an exclusive lock on the whole file is granted. Fields from an
            // earlier lock are overwritten, so callers release that lock first, as
            // openFileChooserDlg does.
            lock = ((FileOutputStream) outStream).getChannel().lock();
            return true;

        } catch (IOException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().getName(),
                    "lockFile",
                    new StringBuffer().append("lock file exception.").append(ex).toString());

            return false;
        }
    }

    /**
     * Gain output stream of saving file.
     * @return Usage file output stream.
     */
    public OutputStream getOutputStream() {
        return outStream;
    }

    /**
     * Release file lock, close stream, reset null, and delete zero-size file
     */
    public void unLockFile() {
        try {
            // Each step runs on its own: the lock here, then the stream in finally, then the
            // empty-file delete. A failure in one step does not skip the later ones.
            if (null != lock) {
                // File lock release.
                lock.release();
            }
        } catch (IOException ex1) {
            DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().getName(),
                    "unLockFile",
                    new StringBuffer().append("unlockfile error.").append(ex1).toString());
        } finally {
            lock = null;

            if (null != outStream) {
                try {
                    // outStream is cleared only when close succeeds.
                    outStream.close();
                    outStream = null;
                } catch (IOException ex) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().getName(),
                            "unLockFile", new StringBuffer().append("unlockfile error.")
                                    .append(ex).toString());
                }
            }

            // An empty file received no data, for example a default file created and then
            // cancelled, so it is deleted. The savedUsageFile reference itself is kept.
            if (null != savedUsageFile && 0L == savedUsageFile.length()) {
                if (!savedUsageFile.delete()) {
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, this.getClass().getName(),
                            "unLockFile", "delete file error.");
                }
            }
        }
    }

    /**
     * Check disk space.
     * @param currentFile current file object.
     * @param isShowWarningDlg show warning dialog or not.
     * @param isShowErrorDlg show error dialog or not.
     * @return 0: more than 500M disk;1: not more than 300M disk;2: not more than 500M disk, more than 300M.
     */
    public int checkDiskSpace(
            File currentFile, boolean isShowWarningDlg, boolean isShowErrorDlg) {
        // Free space is compared with 500 MB (524288000 bytes) and 300 MB (314572800 bytes). For
        // example, 400 MB free gives 2 with the warning, exactly 300 MB gives 1 with the error,
        // and 600 MB gives 0 with no dialog.
        long lFreeDiskSpace = MonitorUtil.getFreeDiskSpace(currentFile);

        if (524288000L >= lFreeDiskSpace && 314572800L < lFreeDiskSpace) {
            if (isShowWarningDlg) {
                OptionPane.showMessageDialog(
                        FrameworkUtilities.getMainFrame(),
                        resBundle.getString("032_FreeDiskSpace500MB"));
            }

            return 2;
        } else if (314572800L >= lFreeDiskSpace) {
            if (isShowErrorDlg) {
                OptionPane.showMessageDialog(
                        FrameworkUtilities.getMainFrame(),
                        resBundle.getString("033_FreeDiskSpace300MB"));
            }

            return 1;
        }

        return 0;
    }

    /**
     * Set task state in UsageSimpleTable.
     * @param isSaving true, is saving; false, not save.
     */
    public void updateSimpleTableState(boolean isSaving) {
        // simpleTablePanel must exist. The save menu is enabled only when not saving, so no second
        // save can start during one.
        if (isSaving) {
            simpleTablePanel.setTaskStatus(resBundle
                    .getString("051_TaskStatusSaving"));
            simpleTablePanel.setSaveMenu(false);
        } else {
            simpleTablePanel.setTaskStatus(resBundle
                    .getString("051_TaskStatusNotSave"));
            simpleTablePanel.setSaveMenu(true);
        }
    }

    /**
     * Judge if there is the task be save, notify the task dialog to set save state  false.
     */
    public void reviewStop() {
        updateSimpleTableState(false);

        // The task dialog is told of the change only when it is visible.
        if (null != addTaskDlg && addTaskDlg.isVisible()) {
            addTaskDlg.saveStateChanged(false);
        }
    }

    /**
     * Clear start time.
     */
    public void reset() {
        // Shows the label text alone, with no time appended.
        timeLabel.setText(resBundle.getString("161_StartTimeLabel"));
    }

    /**
     * Set start time.
     * @param startTime Task start time.
     */
    public void initStartTime(long startTime) {
        // The time shown is the controller's formatted start time, appended to the label text.
        timeLabel.setText(new StringBuffer().append(
                resBundle.getString("161_StartTimeLabel")).append(
                usageController.getStartTimeStr()).toString());
    }
}
