/*
 * Runs a review tool for .mrf monitoring files inside an MDI main frame, and also serves the
 * framework as its security service. The constructor sets up a message proxy, a drop target and
 * the context class loader, then init either queues a file path given at startup or opens a
 * multi-select chooser. Chosen files pass through chkOpenFiles, which drops empty, locked or
 * unreadable ones. showInternalFrame then reads each file, resolves its product type and version
 * through showChosenVersion and opens a MonitorReviewInternalFrame. Format failures gather in
 * errFmtMrfList and are reported together by showFormatFileErrorDlg. Paths given to onDataReady
 * are queued in mrfBuffer and drained one per tick by a 300 ms timer that calls fresh, which does
 * nothing until postSystemLoadingFinished has set blLoadModuleFinished.
 */
package com.huawei.ilmt.service.monitorreview;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.FileStateChecker;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.util.lmtTimer.LmtTimer;
import com.huawei.ilmt.extern.common.utilcomponent.DetailMessageDlg;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.DefaultFileFilter;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.ilmt.framework.dialog.AboutDlg;
import com.huawei.ilmt.service.monitor.monitorcommon.model.ReviewHeaderData;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.CpuMemoryConst;
import com.huawei.ilmt.service.monitorreview.monitorui.ConfigurationDlg;
import com.huawei.ilmt.service.monitorreview.monitorui.MonitorReviewVersionDlg;
import com.huawei.ilmt.service.monitorreview.monitoruimgr.MonitorReviewDataMgr;
import com.huawei.ilmt.service.monitorreview.monitoruimgr.MonitorReviewUIMgr;
import com.huawei.ilmt.service.tracereview.msgproxy.BroadcastMsgObserver;
import com.huawei.ilmt.service.tracereview.msgproxy.MemMapFile;
import com.huawei.ilmt.service.tracereview.msgproxy.MessageProxy;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.framework.ImapVersionPlugin;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.securitymanagement.SecurityService;
import com.huawei.iview.framework.toolbarmanagement.ToolbarManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OpenFileChooser;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.SyncCommand;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.dnd.DropTarget;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.TimerTask;

import javax.swing.Icon;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.omg.CORBA.ORB;

/**
 * The module is its own SecurityService: the login, password and rights methods below return fixed
 * values without checking anything. onDataReady is the single entry point for file paths, both
 * from init and from other callers.
 */
public class MonitorReviewModule extends BaseModule implements SecurityService, BroadcastMsgObserver {

    /**
     * 支持英文国际化
     */
    private static final String RES_PATH = File.separator + "monitor"
                    + File.separator + "monitor";
    /**
     * Stays null until init has run, and every message dialog in this class looks its text up
     * here, so no dialog method may run before init.
     */
    private LmtResourceBundle lmtResourceBundle = null;
    private static final String MONITER_REVIEW_TXT = "monitorreviewpath.txt";
    /**
     * Upper bound on desktop pane components, checked by isFrameMaxCount, fresh and
     * showFormatFileErrorDlg. showDlg also compares it with the number of files picked in one
     * selection.
     */
    private static final int MAX_WINDOW_COUNT = 10;
    /**
     * Set inside the runnable in showChosenVersion and read after that runnable has finished, when
     * the user picks a version from the list.
     */
    private MonitorReviewVersionDlg verDialog = null;
    public ByteBuffer bf = null;
    /**
     * Result of the version dialog, written on the event dispatch thread and read in
     * showChosenVersion. It keeps its last value across calls, so a failed dialog reuses the
     * previous choice.
     */
    private int iChosenVersion = 0;

    /**
     * 标识打开的是哪个型号的镜像文件
     */
    public LmtNEInfo neInfo = null;

    /**
     * System property holding the mrf file name passed at startup.
     */
    private static final String FILEPATH_KEY = "mrfFileName.param";
    /**
     * System property read by removeEmbededAboutMenu; when absent or empty, the About menu item is
     * kept.
     */
    private static final String ISSHOWABOUT_KEY = "showabout";
    /**
     * These three names locate the About item in the main menu bar.
     */
    private static final String MAINMENU_NAME = "mainMenu";
    private static final String HELPMENU_NAME = "Help";
    private static final String ABOUTMENUITEM_NAME = "About ...";
    /**
     * Fixed user name returned by getUsername, since no real login takes place.
     */
    private static final String DEFAULT_USERNAME = "Administrator";
    private static final String MONITORREVIEW_MODULENAME = "MonitorReviewModule";
    private static final String LASTPATH_KEY = "monitorreview";
    /**
     * getOpenMRFFile forces every path to end with this extension before checking that the file
     * exists.
     */
    private static final String SUFFIX_MRF = ".mrf";
    /**
     * Separates file names in the detail text of the multi-file error dialogs.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * defined open file return state
     */
    private static final int OPEN_INTERNAL_FAIL = -1;
    /**
     * showInternalFrame returns one of these two codes; openMRF compares the result with the
     * literal -1, which is OPEN_INTERNAL_FAIL.
     */
    private static final int OPEN_INTERNAL_SUCCESS = 0;

    /**
     * Main frame
     */
    private MDIFrame mainFrame = (MDIFrame)FrameworkUtilities.getMainFrame();
    /**
     * Starting value for the path read from a memory mapping. If the mapping cannot be read, this
     * empty text reaches getOpenMRFFile, which finds no dot in it and returns null, so nothing is
     * queued.
     */
    private static final String ZERO_LEN_STR = "";
    /**
     * When the mapped memory holds exactly this text, onDataReady only brings the main frame
     * forward and queues no file.
     */
    private static final String ACTIVE_FRAME = "ActiveMainFrame";

    /**
     * period of the timer that opens the buffered mrf files, in ms.
     */
    private static final int OPEN_MRF_DELAY = 300;

    /**
     * 200 * 300ms = 60s.
     */
    private static final int S_COUNT = 200;

    // ---------------members for double click item---------------------
    /*
     * Handle double click on MRF
     */
    protected MessageProxy proxy = null;
    /**
     * Captured in the constructor and put back in onDataReady on any calling thread that has no
     * context class loader.
     */
    ClassLoader currentClassLoader = null;

    /**
     * for double click on MRF--buffer
     */
    private List mrfBuffer = Collections.synchronizedList(new LinkedList());

    /**
     * for double click on MRF.
     */
    private LmtTimer openMRFTimer = null;

    /*
     * flag to indicate that if loading module is done.
     */
    private boolean blLoadModuleFinished = false;
    /**
     * Makes the max-window message appear once while queued files wait. It is reset only when the
     * queue is dropped in fresh.
     */
    private boolean blHasShowMaxWinError = false;
    /**
     * Keeps the chooser from being opened again while it is already showing. If it is already
     * showing, iState keeps its sentinel value and the loop ends through the default branch.
     */
    private boolean isShowOpenDialog = false;

    // ---------------members for double click item ---------------------
    private static final int INIT_SIZE = 10;
    /**
     * Null on first use, so showDlg reads the last directory from path.txt. After that it holds
     * the value from saveCurrentDirectory, falling back to the default path if that directory has
     * disappeared.
     */
    private String currentPath = null;
    /**
     * Appended to the parent of user.dir both when the last directory is read
     * (getCurrentDirectory) and when it is written (saveCurrentDirectory).
     */
    public static final String PATH_TXT = File.separator + "monitorreview" + File.separator + "path.txt";
    /**
     * Longest file name the chooser accepts.
     */
    private static final int FILE_NAME_MAX_LENGTH = 2000;
    /**
     * Names of files that failed to open because of their format. showInternalFrame adds to this
     * list without checking for null, so each caller creates or clears it first.
     */
    private List errFmtMrfList = null;
    /**
     * task is the scheduled timer job, and all it does is post runnable to the event dispatch
     * thread. restartTimer replaces it, so isRunning and stopTask in fresh always act on the
     * latest task.
     */
    TimerTask task = null;
    Runnable runnable = null;
    /**
     * Value passed to AboutDlg, refreshed by getIsNotShowInver each time the About dialog opens.
     */
    private boolean isNotShowInver = false;

    /**
     * The order matters. The proxy and the drop target need the module object, the class loader is
     * captured from the constructing thread, and init comes last because it may already hand a
     * path to onDataReady.
     */
    public MonitorReviewModule(ModuleManager moduleMgr, ORB orbRef, String terminalIdValue, String instanceIdValue)
                    throws ModuleManagementException {

        // Builds the framework module. The rest of the setup relies on its local references, such
        // as the menu and toolbar managers.
        super(moduleMgr, orbRef, terminalIdValue, instanceIdValue);

        // ------------double click item--------------
        proxy = new MessageProxy(this);
        // Makes the whole main frame accept dropped files through a listener that holds this
        // module.
        new DropTarget(this.mainFrame, new MonitorDropTargetListener(this));
        // The loader is only captured when the constructing thread has one, so currentClassLoader
        // may stay null.
        if (null == currentClassLoader && null != Thread.currentThread().getContextClassLoader()) {
            currentClassLoader = Thread.currentThread().getContextClassLoader();
        }
        // init opens the file chooser or queues the startup file, so it runs only after the proxy,
        // drop target and class loader are ready.
        init();
    }


    /**
     * Creates a new listener on each call, separate from the one installed on the main frame in
     * the constructor.
     */
    public MonitorDropTargetListener getDropTargetListener() {
        return new MonitorDropTargetListener(this);
    }


    /**
     * Convenience constructor with no ORB and empty terminal and instance ids.
     */
    public MonitorReviewModule(ModuleManager moduleMgr) throws ModuleManagementException {
        this(moduleMgr, null, "", "");
    }


    /**
     * Prepares menus, help and resources, then opens the file given at startup or shows the open file dialog.
     */
    private void init() throws ModuleManagementException {
        // The main frame stays disabled until postSystemLoadingFinished or the end of the open
        // dialog enables it again, so the user cannot act on a half-initialised module.
        mainFrame.setEnabled(false);

        // Register the current module to let dialog can find the Reference
        // during the RegisterInitProcess
        register(this);

        // Must run before the toolbar and resources are set up because it looks the About item up
        // in the menu bar that register has made reachable.
        removeEmbededAboutMenu();
        // Hides the framework's standard help menu entry and then installs the default help set
        // through ExHelpManager.
        HelpManager.setShowHelpMenuFlg(false);
        ExHelpManager.updateDefaultHelpSet();

        // 支持英文国际化的设置
        lmtResourceBundle = MonitorTools.getResBundle(neInfo, RES_PATH);

        // The main toolbar is shown explicitly. A failed lookup throws ModuleManagementException
        // out of init and the constructor.
        ToolbarManager toolbarManager = (ToolbarManager) this.getLocalReference("maintoolbarmanager");
        toolbarManager.getToolbar().setVisible(true);

        // The startup file path comes from the mrfFileName.param system property.
        String strFilePath = System.getProperty(FILEPATH_KEY);

        // The trimmed path must be longer than four characters. For example "a.mrf" (5) is queued,
        // while ".mrf" (4), blank or absent values open the chooser instead.
        if (null != strFilePath && 4 < strFilePath.trim().length()) {
            // This only queues the file. It is opened later by fresh, once
            // postSystemLoadingFinished has marked loading as done.
            onDataReady(strFilePath);
        } else {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[MonitorReview]", "Open from client", "filepath is null");

            // 如果没有指定文件名，调用默认打开文件方法
            this.showOpenFileDlg();
        }
    }


    /**
     * Removes the About item from the Help menu when the showabout property is a non-empty value
     * other than a case-insensitive "true". For example, "no" or "0" removes it, because
     * Boolean.valueOf treats them as false.
     */
    private void removeEmbededAboutMenu() {
        String strShowAbout = null;
        boolean blShowAbout = true;
        strShowAbout = System.getProperty(ISSHOWABOUT_KEY);

        // An absent or empty property leaves blShowAbout at true, so the menu stays as it is.
        if (null != strShowAbout && !("".equals(strShowAbout))) {
            blShowAbout = Boolean.valueOf(strShowAbout).booleanValue();
        }

        if (!blShowAbout) {
            MenuManager menuManager;
            try {
                // A failed menu manager lookup is traced and the About item stays.
                menuManager = (MenuManager)getLocalReference("mainmenumanager");

                JMenu jMenuHelp = menuManager.getMenu(MAINMENU_NAME, HELPMENU_NAME);
                JMenuItem jMenuAbout = (JMenuItem)menuManager.getMenuItem(MAINMENU_NAME,
                                HELPMENU_NAME, ABOUTMENUITEM_NAME);
                // Removes the About item from the Help menu object itself, so it disappears for
                // the rest of the session.
                jMenuHelp.remove(jMenuAbout);
            } catch (ModuleManagementException ex) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
            }

        }

    }


    /**
     * Looks a menu item up by bar, menu and item name and fires it as if the user had clicked it.
     * Lookup failures are only traced.
     */
    public void doClickButton(String menuBarName, String menuName, String itemName) {
        try {
            MenuManager menuManager = (MenuManager)getLocalReference("mainmenumanager");
            JMenuItem jMenuAbout = (JMenuItem)menuManager.getMenuItem(menuBarName, menuName, itemName);
            jMenuAbout.doClick();
        } catch (ModuleManagementException ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
        }

    }


    /**
     * Security hooks: login and logout always succeed, so the framework treats the session as
     * signed in.
     */
    public boolean login() {
        return true;
    }


    public boolean logout() {
        return true;
    }


    public String getUsername() {
        return DEFAULT_USERNAME;
    }


    /**
     * Any password, null included, is accepted.
     */
    public boolean verifyPassword(String password) {
        return true;
    }


    /**
     * Every command area description passes the check.
     */
    public boolean checkCommandAreaDesc(DescContainer descContainer) {
        return true;
    }


    /**
     * No security information is held, so an empty array is returned.
     */
    public Object[] getSecurityInfo() {
        return new Object[0];
    }


    /**
     * Returns an empty result whatever rights are asked for.
     */
    public short[] checkRight(Object[][] rights) {
        return new short[0];
    }


    /**
     * Fixed module name reported to the framework.
     */
    public String getModuleName() {
        return MONITORREVIEW_MODULENAME;
    }


    /**
     * Builds the About dialog from the main frame resource bundle. Clicking anywhere on the dialog
     * hides and disposes it.
     */
    public void showAboutDlg() {
        Icon logoImage = ResourceMng.getInstance().getIconDirect("mainfrm/productpicture.gif");
        String productName = LmtResourceBundle.getLmtResBundle("mainfrm/Res")
                        .getString("Main_MDIFrame_Title");
        String versionName = LmtResourceBundle.getLmtResBundle("mainfrm/Res")
                        .getString("AboutDialog_Version_Informatoin");

        // showVersion active
        getIsNotShowInver();

        // Final so that the anonymous mouse listener can close this same dialog.
        final AboutDlg dlg = new AboutDlg(logoImage, productName, versionName, this.isNotShowInver);
        dlg.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                dlg.setVisible(false);
                dlg.dispose();
            }
        });
        // Shows the dialog that was set up above.
        dlg.setVisible(true);


    }


    /**
     * Sets isNotShowInver from the IsNotShowInver entry in versionCfg.xml under the version path
     * of the active review frame's product. When the active window is not a review frame, the
     * value is false.
     */
    private void getIsNotShowInver() {
        //判断是查看镜像还是版求界面打开的
        InternalFrame internalFrame = (InternalFrame) FrameworkUtilities.getWindowManager().getActiveWindow();
        LmtNEInfo neInfo = null;

        // 查看镜像界面
        if (internalFrame instanceof MonitorReviewInternalFrame) {
            // The product info comes from the frame's own UI, so the setting follows whichever
            // review window is active.
            neInfo = ((MonitorReviewInternalFrame)internalFrame).getBaseUI().getNeInfo();
            String adaptPath = VersionPathManager.getInstance().getLmtVersionPath(neInfo);
            String[] strItem = {"IsNotShowInver"};
            String[] strValue = CommonUtil.getValueFromXML(adaptPath, "versionCfg.xml", "IsNotShowInver", strItem);

            // When the XML yields no value, isNotShowInver keeps the value it had before.
            if (null != strValue && 0 < strValue.length) {
                try {
                    // Only the first value found counts. "true" in any case gives true; any other
                    // text gives false.
                    this.isNotShowInver = Boolean.valueOf(strValue[0]).booleanValue();
                } catch (Exception e) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AboutDlg", "getIsNotShowInver",
                                    "error config IsNotShowInver.");
                }
            }
        } else {
            // Windows other than review frames always show the version details.
            this.isNotShowInver = false;
        }
    }


    /**
     * open frame count > N Show MessageDialog
     * 
     * @return [ boolean ]
     */
    public boolean isFrameMaxCount() {
        // Counts every component on the desktop pane, not only review frames. With 10 or more it
        // shows the max-windows message and returns true; with 9 it returns false and stays
        // silent.
        int iFrameCount = FrameworkUtilities.getWindowManager().getDesktopPane().getComponentCount();

        if (MAX_WINDOW_COUNT <= iFrameCount) {
            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                            lmtResourceBundle.getString("034_OpenWindowMax"));
            return true;
        } else {
            return false;
        }
    }


    /**
     * Shows the open file dialog on the event dispatch thread.
     */
    private void showOpenFileDlg() {
        // Posts the chooser to the event dispatch thread so that init, and with it the
        // constructor, returns first.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                showDlg();
            }
        });
    }


    /**
     * Shows the multi-select chooser and keeps reopening it while the selection cannot be used. It
     * stops after a cancel, after at least one file opens, or when the desktop is full.
     */
    public void showDlg() {
        // The frame is disabled during the modal chooser and enabled again right after it closes.
        mainFrame.setEnabled(false);

        // When the desktop is already full, nothing is shown and the frame is enabled again before
        // returning.
        if (isFrameMaxCount()) {
            mainFrame.setEnabled(true);
            return;
        }

        // The start directory is resolved in order: remembered path, then path.txt, then the
        // default review folder.
        if (null == currentPath) {
            currentPath = getCurrentDirectory();
        } else if (!(new File(currentPath)).exists()) {
            currentPath = getDefaultPath();
        }

        // The chooser is built once and reused across loop passes, so it keeps its directory
        // between retries.
        OpenFileChooser jFileChooser = new OpenFileChooser(new File(currentPath));
        jFileChooser.setFileNameMaxLength(FILE_NAME_MAX_LENGTH);
        jFileChooser.addChoosableFileFilter(DefaultFileFilter.FILEFILTER_MRF);
        jFileChooser.setAcceptAllFileFilterUsed(false);
        // Several files can be opened in one selection; the count is checked against
        // MAX_WINDOW_COUNT below.
        jFileChooser.setMultiSelectionEnabled(true);

        boolean wanttoOpen = true;
        int iShowInterFrame = OPEN_INTERNAL_SUCCESS;

        // Each pass shows the chooser once, and wanttoOpen decides whether another pass follows.
        while (wanttoOpen) {

            // Sentinel that matches no case, so a skipped chooser ends the loop through the
            // default branch.
            int iState = Integer.MIN_VALUE;

            if (!isShowOpenDialog) {
                isShowOpenDialog = true;
                iState = jFileChooser.showOpenDialog(FrameworkUtilities.getMainFrame());
                isShowOpenDialog = false;
            }

            // Enabled after every pass, so the error dialogs below are shown over an active frame.
            mainFrame.setEnabled(true);

            switch (iState) {
            // Result 0: the selected files are checked and opened.
            case 0:
                // chkOpenFiles shows its own messages for empty, locked or unreadable files. A
                // null result means no file was usable and the chooser reopens.
                File[] mrfFiles = this.chkOpenFiles(jFileChooser.getSelectedFiles());

                if (null == mrfFiles) {
                    wanttoOpen = true;
                    break;
                }

                // Selecting more than 10 files, for example 11, shows an error and reopens the
                // chooser without opening any of them.
                if (MAX_WINDOW_COUNT < mrfFiles.length) {
                    OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                                    lmtResourceBundle.getString("150_MaxFilesOpened"));
                    wanttoOpen = true;
                    break;
                }

                // A new list for each batch, so format errors from an earlier attempt are not
                // reported again.
                errFmtMrfList = new ArrayList(INIT_SIZE);
                boolean blAllFileFmtError = true;

                // The loop stops as soon as the desktop is full, and the remaining files are
                // skipped without a message of their own.
                for (int i = 0; (i < mrfFiles.length) && !this.isFrameMaxCount(); i++) {
                    iShowInterFrame = showInternalFrame(mrfFiles[i]);

                    // A file that is already open returns success, so it clears blAllFileFmtError
                    // as well.
                    if (OPEN_INTERNAL_FAIL != iShowInterFrame) {
                        blAllFileFmtError = false;
                    }
                }

                // The parent directory of the last file in the selection is remembered for the
                // next chooser.
                saveCurrentDirectory(mrfFiles[(mrfFiles.length - 1)].getParent());

                // When no file opened, the collected format errors are shown and the chooser
                // reopens.
                if (blAllFileFmtError) {
                    this.showFormatFileErrorDlg();
                    wanttoOpen = true;
                    break;
                } else {
                    if (blAllFileFmtError && (null != errFmtMrfList) && (!errFmtMrfList.isEmpty()) &&
                                    (0 != errFmtMrfList.size())) {
                        this.showFormatFileErrorDlg();
                        wanttoOpen = true;
                    } else {
                        // At least one file opened: any format failures are listed (the dialog
                        // stays silent when the list is empty) and the loop ends.
                        this.showFormatFileErrorDlg();
                        wanttoOpen = false;
                    }

                    break;
                }

            // Case 1 and any other result end the loop without opening anything.
            case 1:
                wanttoOpen = false;
                break;
            default:
                wanttoOpen = false;
                break;
            }
        }
    }


    /**
     * get current Directory.
     * 
     * @return the last used directory, or the default path [String]
     */
    private String getCurrentDirectory() {
        // Reads the first line of path.txt and uses it only if that directory still exists. Every
        // other outcome (no file, an empty file, a stale path, a read error) returns
        // getDefaultPath.
        BufferedReader inFile = null;
        // Files are looked up beside the parent of the working directory. For example, a user.dir
        // of /opt/app/bin gives /opt/app/monitorreview/path.txt.
        String userPath = new File(System.getProperty("user.dir")).getParent();
        String strFilePath = userPath + PATH_TXT;
        String retPath = null;

        File file = new File(strFilePath);

        if (file.exists()) {

            try {
                inFile = new BufferedReader(new FileReader(strFilePath));
                retPath = inFile.readLine();

                // readLine returns null for an empty file, which also falls back to the default
                // path.
                if ((null != retPath) && (new File(retPath)).exists()) {
                    return retPath;
                } else {
                    return this.getDefaultPath();
                }

            } catch (FileNotFoundException ex) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "MonitorReviewModule", "getCurrentDirectory",
                                "create BufferedReader exception" + ex);
                return this.getDefaultPath();
            } catch (IOException ex1) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "MonitorReviewModule", "getCurrentDirectory",
                                "read file exception" + ex1);
                return this.getDefaultPath();
            } finally {

                // The finally block closes the reader after the return value has been chosen; a
                // close failure is only traced.
                try {

                    if (inFile != null) {
                        inFile.close();
                    }

                } catch (IOException ex) {
                    DebugTracer.trace(DebugTracer.EXCEPTION,
                                    "MonitorReviewModule", "getCurrentDirectory",
                                    "close file exception" + ex);
                }

            }

        }

        return this.getDefaultPath();
    }


    /**
     * 获取默认查看历史文件打开的路径，如果不存在，创建该路径
     * 
     * @return retPath [String]
     */
    public String getDefaultPath() {
        // Builds the parent of user.dir plus CpuMemoryConst.REVIEW_DEFAULT_PATH and creates the
        // directory when it is missing. If mkdirs fails, that is only traced and the path is still
        // returned.
        String userPath = new File(System.getProperty("user.dir")).getParent();
        String retPath = userPath + CpuMemoryConst.REVIEW_DEFAULT_PATH;
        File file = new File(retPath);

        if (!file.exists()) {
            boolean state = file.mkdirs();

            if (!state) {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "MonitorReviewModule",
                                "getCurrentDirectory()", "mkdirs() return false.");
            }
        }

        return retPath;
    }


    /**
     * add the frame to the desktop pane.
     * 
     * @param file
     *            [File]
     * @return OPEN_INTERNAL_SUCCESS or OPEN_INTERNAL_FAIL [ int ]
     */
    private int showInternalFrame(final File file) {

        // Opens one file as a review window and returns a success or failure code. An already open
        // file only activates its window, through isFileOpened, and counts as success.
        if (isFileOpened(file.getName())) {
            return OPEN_INTERNAL_SUCCESS;
        }

        // Refused when the desktop is full; isFrameMaxCount has already shown the message.
        if (isFrameMaxCount()) {
            return OPEN_INTERNAL_FAIL;
        }

        // Each file gets its own data manager, which ends up owned by the new frame or is cleared
        // on failure.
        final MonitorReviewDataMgr dataMgr = new MonitorReviewDataMgr();

        // readFile runs inside a SyncCommand. When startCall returns false, this counts as a
        // format failure below.
        SyncCommand synCmd = new SyncCommand() {
            public Object call() throws Exception {
                int result = dataMgr.readFile(file);
                return new Integer(result);
            }
        };

        int result = 0;
        boolean state = synCmd.startCall();

        if (state) {
            // The command returns an Integer, parsed back to an int through its text form.
            result = Integer.parseInt(synCmd.getResult().toString());

            // readFile result codes: -2 is a format error and goes into the batch report. Other
            // negative values are handled the same way below.
            if (-2 == result) {
                dataMgr.clear();
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "MonitorReviewModule", "showInternalFrame",
                                "read file error.file format is wrong.");
                errFmtMrfList.add(file.getName());
                return OPEN_INTERNAL_FAIL;
            }

            // 读取文件出错.
            if (-3 == result) {
                dataMgr.clear();
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "MonitorReviewModule", "showInternalFrame",
                                "read file error.file format is wrong.");
                OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                                MessageFormat.format(lmtResourceBundle.getString("143_ReadFileError"),
                                                new String[] {file.getName()}));

                return OPEN_INTERNAL_FAIL;
            }

            // 所有监控和性能任务均删除
            if (-4 == result) {
                dataMgr.clear();
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "MonitorReviewModule", "showInternalFrame",
                                "all task are Deleted.");
                OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                                lmtResourceBundle.getString("039_AllTasksDeleted"));

                return OPEN_INTERNAL_FAIL;
            }

            // Every other negative result is treated as a format error.
            if (0 > result) {
                dataMgr.clear();
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "MonitorReviewModule", "showInternalFrame",
                                "read file error.file format is wrong.");
                errFmtMrfList.add(file.getName());
                return OPEN_INTERNAL_FAIL;
            }

            // A non-negative result still fails when the task or monitor data is missing, and is
            // then recorded as a format error.
            if (null == dataMgr.getTaskData() || null == dataMgr.getMonitorData()) {
                dataMgr.clear();
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "MonitorReviewModule", "showInternalFrame",
                                "read file error.file format is wrong.");
                errFmtMrfList.add(file.getName());
                return OPEN_INTERNAL_FAIL;
            }
        } else {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "MonitorReviewModule", "showInternalFrame()",
                            "readFile() Error.startCall() return false.");
            errFmtMrfList.add(file.getName());
            return OPEN_INTERNAL_FAIL;
        }

        ReviewHeaderData headerData = dataMgr.getHeaderData();
        String strType = headerData.getStrReviewType();

        // Fills the neInfo field for this file. A false result (the user cancelled, or the type or
        // version is not numeric) stops the opening without adding to the format list.
        if (!showChosenVersion(file, headerData)) {
            return OPEN_INTERNAL_FAIL;
        }

        // The frame takes the neInfo that showChosenVersion has just built, so the order of these
        // two steps must stay as it is.
        MonitorReviewInternalFrame monitorFrame = new MonitorReviewInternalFrame(dataMgr, this, neInfo);
        int windowID = FrameworkUtilities.getWindowManager().registerWindow(monitorFrame);
        // A type equal to "CPU Review", ignoring case, gets the CPU title; any other type gets the
        // memory title. A space and the file name follow.
        StringBuffer titleBuf = new StringBuffer("CPU Review".equalsIgnoreCase(strType)
                        ? lmtResourceBundle.getString("100_CpuReview")
                        : lmtResourceBundle.getString("101_MemoryReview"));
        titleBuf.append(' ');
        titleBuf.append(file.getName());
        monitorFrame.setTitle(titleBuf.toString());

        // 刷新数据
        MonitorReviewUIMgr uiMgr = monitorFrame.getBaseUI().getUsageController();

        // A non-zero result from updateReviewData undoes the registration and closes the new
        // frame, then records the file as a format error.
        if (0 != uiMgr.updateReviewData()) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "MonitorReviewModule", "showInternalFrame",
                            "updateReviewData error.");
            FrameworkUtilities.getWindowManager().unregister(windowID);
            monitorFrame.closeWindow();
            errFmtMrfList.add(file.getName());
            return OPEN_INTERNAL_FAIL;
        }

        return OPEN_INTERNAL_SUCCESS;
    }


    /**
     * Replaces the shared neInfo with values from the file header. It returns false only for
     * non-numeric type or version values or a cancelled version dialog; every other path returns
     * true and opening goes on.
     */
    public boolean showChosenVersion(File file, ReviewHeaderData headerData) {
        neInfo = new LmtNEInfo();
        neInfo.strNeIP = headerData.getStrNEIP();

        String sFileName = file.getName();

        // When the file has no product info, type and version are set to 0, the user is told, and
        // opening continues.
        if ("".equals(headerData.getStrNEType()) || "".equals(headerData.getStrNEVersion())) {
            neInfo.neType = (short)0;
            neInfo.neVersion = (short)0;
            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                            lmtResourceBundle.getString("106_noProductInfo"));
            return true;
        } else {
            // Both values must fit a short. "12" parses, while "abc" or "40000" throw and give the
            // error dialog and false.
            try {
                neInfo.neType = Short.parseShort(headerData.getStrNEType());
                neInfo.neVersion = Short.parseShort(headerData.getStrNEVersion());
            } catch (Exception ex) {
                OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                                lmtResourceBundle.getString("107_productInfoError"));
                StringBuffer exInfo = new StringBuffer(30);
                exInfo.append(ex).append("neType = ").append(headerData.getStrNEType()).append(
                                "neVersion = ").append(
                                headerData.getStrNEVersion());
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, exInfo.toString());
                return false;
            }
        }

        // The plugin manager is initialised on every call, before the product lookup.
        ImapPluginMgr.getInstance().initialize();

        final ImapProductPlugin product = ImapPluginMgr.getInstance().getProductByID(neInfo.neType);

        // An unknown product type is reported, and opening goes on with the parsed type and
        // version.
        if (null == product) {
            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                            MessageFormat.format(lmtResourceBundle.getString("108_productInfoNotFit"),
                                            new String[] {file.getName()}));
            return true;
        }

        ImapVersionPlugin adapterVersion = ImapPluginMgr.getInstance().getProductByID(neInfo.neType).getVersionByID(
                        neInfo.neVersion);

        // The product is known but this version is not, so the user chooses how to map it.
        if (null == adapterVersion) {
            // 在事件分发线程中显示版本选择对话框
            Runnable runnable = new Runnable() {
                public void run() {
                    // The dialog is built and shown on the event dispatch thread; invokeAndWait
                    // blocks until it closes, so iChosenVersion is set before the switch reads it.
                    verDialog = new MonitorReviewVersionDlg(FrameworkUtilities.getMainFrame(), null, sFileName, product);
                    ScreenToolKit.centerLocateToScreen(verDialog);
                    iChosenVersion = verDialog.showDialog();
                }
            };

            // When already on the event dispatch thread, the dialog runs directly, because
            // invokeAndWait cannot be called from that thread.
            if (SwingUtilities.isEventDispatchThread()) {
                runnable.run();
            } else {
                try {
                    SwingUtilities.invokeAndWait(runnable);
                } catch (Exception ex) {
                    // If the dialog could not be shown, iChosenVersion keeps its previous value
                    // and the switch uses that.
                    mainFrame.setEnabled(true);
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
                }
            }

            // 0 keeps the version from the file, 1 takes the version picked in the dialog, 2
            // cancels; any other value keeps the parsed version.
            switch (iChosenVersion) {
            // 选择使用文件中版本覆盖产品中版本
            case 0:
                neInfo.neVersion = Short.parseShort(headerData.getStrNEVersion());
                break;
            case 1:
                neInfo.neVersion = verDialog.getCurrentVersion().getVersionID();
                break;
            // 查看取消，直接返回
            case 2:
                return false;
            default:
                break;
            }

        }

        return true;
    }


    /**
     * 当前打开的文档是否已经打开过，打开过，就把该文档窗口激活。
     * 
     * @param strFileName
     *            [String]
     * @return isOpened [ boolean ]
     */
    private boolean isFileOpened(String strFileName) {
        // Compares each frame title from two characters after its first colon with the file name.
        // For "Review: a.mrf" the colon is at 6, so substring(8) gives "a.mrf". The matching frame
        // is activated and is expected to be a MonitorReviewInternalFrame.
        boolean isOpened = false;
        JInternalFrame[] internalFrames = FrameworkUtilities.getWindowManager().getDesktopPane().getAllFrames();
        int iFrameCount = internalFrames.length;

        if (0 == iFrameCount) {
            isOpened = false;
        } else {
            String strTitle = null;
            int iPosition = 0;

            // The loop stops at the first match, so only one window is activated.
            for (int i = 0; i < iFrameCount; i++) {
                strTitle = internalFrames[i].getTitle();

                iPosition = strTitle.indexOf(":");

                if (0 == strTitle.substring(iPosition + 2).compareTo(strFileName)) {
                    isOpened = true;
                    FrameworkUtilities.getWindowManager().activateWindow(
                                    ((MonitorReviewInternalFrame)internalFrames[i]).getWindowId());
                    break;
                } else {
                    isOpened = false;
                }
            }
        }

        return isOpened;
    }


    /**
     * create timer for open multi jvm instance.
     * 
     * @return [void]
     */
    private void createOpenMRFAction() {
        // The task refers to the runnable field when it runs, not when it is created, so assigning
        // runnable afterwards works as long as neither is scheduled before this method returns.
        task = new TimerTask() {
            public void run() {
                SwingUtilities.invokeLater(runnable);
            }
        };

        runnable = new Runnable() {
            public void run() {
                fresh();
            }
        };
    }


    /**
     * One timer tick on the event dispatch thread: it waits for loading to finish, stops the timer
     * when the queue is empty, holds files while the desktop is full, sets aside batches of empty
     * files and opens at most one queued file.
     */
    private void fresh() {

        // Wait for loading module finished.
        if (!blLoadModuleFinished) {
            return;
        }

        // no files opened in other JVM instances.
        if (0 == mrfBuffer.size()) {

            // Stop the timer
            if (openMRFTimer.isRunning(task)) {
                openMRFTimer.stopTask(task);
            }

            return;
        }

        // While the desktop is full, queued files wait and the message is shown only once.
        if (MAX_WINDOW_COUNT <= FrameworkUtilities.getWindowManager().getDesktopPane().getComponentCount()) {
            if (!blHasShowMaxWinError) {
                blHasShowMaxWinError = true;

                // show "window number has already exceeded the max" error
                // message.
                OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                                lmtResourceBundle.getString("034_OpenWindowMax"));
            }

            /*
             * only this instance is left: drop the pending files.
             */
            if (!MemMapFile.isAllowMultiInstances() && 1 == MemMapFile.getProcessCount()) {
                blHasShowMaxWinError = false;

                // clear the buffer.
                mrfBuffer.clear();
            }

            return;
        }

        /*
         * open file with 0 length at multi jvm instances.
         */
        StringBuffer mutiFileName = new StringBuffer(INIT_SIZE);
        List fileLenZeroNOList = new ArrayList(INIT_SIZE);
        File currentFile = null;

        // collect the indexes of the empty files in the buffer.
        for (int i = 0; i < mrfBuffer.size(); i++) {

            currentFile = (File)mrfBuffer.get(i);

            if (null != currentFile && currentFile.exists()) {
                long iCurrentFileSize = currentFile.length();

                // The wait sleeps 300 ms per try and gives up once the count passes 200, so at
                // most 201 sleeps of about 60 s in total. A sleep that is interrupted does not
                // count.
                if (0 == iCurrentFileSize) {
                    fileLenZeroNOList.add(new Integer(i));

                    // wait for writing data at other JVM instance.
                    mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                    int iCount = 0;

                    // wait while other instances are still running
                    while (!MemMapFile.isAllowMultiInstances() && 1 != MemMapFile.getProcessCount()) {

                        try {
                            Thread.sleep(OPEN_MRF_DELAY);
                            iCount++;

                            // Max try 60s, not read the correct file size.
                            if (S_COUNT < iCount) {
                                iCount = 0;
                                break;
                            }

                        } catch (InterruptedException ex) {
                            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
                        }
                    }

                }

            }

        }

        // The wait cursor set for empty files is cleared here, whether or not it was set.
        mainFrame.setCursor(Cursor.getDefaultCursor());

        // process the 0 length file:
        int iSize = fileLenZeroNOList.size();

        // Only two or more empty files are listed and blanked out here. A single empty file stays
        // queued and openMRF reports it when it is reached.
        if (1 < iSize) {

            for (int i = 0; i < iSize; i++) {
                int iTemp = ((Integer)fileLenZeroNOList.get(i)).intValue();
                mutiFileName.append(((File)mrfBuffer.get(iTemp)).getName()).append(LINE_SEPARATOR);

                // Slots are set to null rather than removed so that the remaining collected
                // indexes stay valid.
                mrfBuffer.set(iTemp, null);
            }

            this.showErrorDetailMsgDlg("144_FilesAreZero", mutiFileName);
        }

        // Open the first file.
        currentFile = (File)mrfBuffer.remove(0);

        if (null == currentFile) {
            return;
        }

        this.openMRF(currentFile);
    }


    /**
     * Ignored while a modal dialog has the focus. Otherwise the main frame is restored and brought
     * forward, and the text is taken as a direct file path or else as the name of a memory mapping
     * that holds the path.
     */
    public void onDataReady(String strParm) {
        boolean blDlgModal = false;
        Window wd = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();

        if (wd instanceof Dialog) {
            Dialog dlg = (Dialog)wd;
            blDlgModal = dlg.isModal();
        }

        // Do nothing while a modal dialog is showing
        if (blDlgModal) {
            return;
        }

        // if the main frame is minimized,
        // restore it.
        if (1 == mainFrame.getState()) {
            mainFrame.setState(0);
        }

        // get the focus of main frame.
        mainFrame.toFront();

        // create show mrf action.
        if (null == task) {
            this.createOpenMRFAction();
        }

        /*
         * the parameter may be the path of a mrf file.
         */
        File fileTemp = this.getOpenMRFFile(strParm);

        if (null != fileTemp) {

            mrfBuffer.add(fileTemp);

            // On the first file the timer starts with no delay and then ticks every 300 ms. If
            // fresh has stopped it, restartTimer schedules a new task.
            if (null == openMRFTimer) {
                openMRFTimer = LmtTimer.getLmtTimer();
                openMRFTimer.scheduleAtFixedRate(task, 0, OPEN_MRF_DELAY);
            } else {
                if (!openMRFTimer.isRunning(task)) {
                    restartTimer();
                }
            }

            return;
        }

        /*
         * otherwise the parameter names a memory mapping file holding the path or "ActiveMainFrame".
         */
        String strFilePath = ZERO_LEN_STR;
        // Reads the mapping's whole contents as the path text. The view is unmapped before the
        // mapping handle is closed; on any failure strFilePath stays empty.
        int mapFilePtr = MemMapFile.openFileMapping(4, false, strParm);

        if (0 != mapFilePtr) {
            int viewPtr = MemMapFile.mapViewOfFile(mapFilePtr, 4, 0, 0, 0);

            if (0 != viewPtr) {
                // get the memory contents.
                strFilePath = new String(MemMapFile.readBytesFromMem(viewPtr));
                MemMapFile.unmapViewOfFile(viewPtr);
            }

            MemMapFile.closeHandle(mapFilePtr);
        }

        // Threads that arrive without a context class loader get the one captured in the
        // constructor, so resources can be loaded on them.
        if (null != currentClassLoader && null == Thread.currentThread().getContextClassLoader()) {
            Thread.currentThread().setContextClassLoader(currentClassLoader);
        }

        if (!(strFilePath.equals(ACTIVE_FRAME))) {
            fileTemp = this.getOpenMRFFile(strFilePath);

            // In this branch a path already in the queue is not added a second time.
            if ((null != fileTemp) && (!mrfBuffer.contains(fileTemp))) {
                mrfBuffer.add(fileTemp);
            }
        }

        // The timer is started even when nothing was queued. fresh then finds the queue empty and
        // stops it again.
        if (null == openMRFTimer) {
            openMRFTimer = LmtTimer.getLmtTimer();

            openMRFTimer.scheduleAtFixedRate(task, 0, OPEN_MRF_DELAY);
        } else {
            if (!openMRFTimer.isRunning(task)) {
                restartTimer();
            }
        }

    }


    /**
     * open one mrf file after checking that it exists, is not locked and is not empty.
     * 
     * @param file
     *            [File]
     * @return [void]
     */
    private void openMRF(File file) {

        // Opens one queued file. Open menus are hidden first, then the file is checked for
        // existence, a lock and zero length, each failure getting its own message, before
        // showInternalFrame runs with an empty format error list.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[MonitorReview]", "Open from double click file",
                        file.getAbsolutePath());

        MenuManager jmb = mainFrame.getMenuManager();
        int menuCnt = jmb.getMenuBar().getMenuCount();

        // Any menu popup left open is hidden before the new window or dialogs appear.
        for (int i = 0; i < menuCnt; i++) {
            JMenu mu = jmb.getMenuBar().getMenu(i);

            if (null != mu && mu.isPopupMenuVisible()) {
                mu.setPopupMenuVisible(false);
            }

        }

        if (!file.exists()) {
            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                            lmtResourceBundle.getString("039_ReviewFileNotFound"));
            return;
        }

        FileStateChecker fileChecker = new FileStateChecker();

        try {

            // When the lock check itself throws, that is only traced and opening goes on.
            if (fileChecker.isFileLocked(file.getAbsolutePath())) {
                OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                                MessageFormat.format(lmtResourceBundle.getString("141_FileIsUsed"),
                                                new String[] {file.getName()}));
                return;
            }
        } catch (IOException ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
        }

        // An empty file gets its message here, which covers a single empty file that fresh left
        // queued.
        if (null == file || 0 == file.length()) {
            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                            MessageFormat.format(lmtResourceBundle.getString("140_FileIsZero"),
                                            new String[] {file.getName()}));
            return;
        }

        // The list is created or emptied because showInternalFrame adds to it and
        // showFormatFileErrorDlg reports everything in it.
        if (null == errFmtMrfList) {
            errFmtMrfList = new ArrayList(INIT_SIZE);
        } else {
            if (!errFmtMrfList.isEmpty()) {
                errFmtMrfList.clear();
            }
        }

        // On failure the format errors are reported; the -3 and -4 cases have already shown their
        // own messages.
        if (-1 == this.showInternalFrame(file)) {
            this.showFormatFileErrorDlg();
            return;
        }

        // The frame is enabled only after a successful open.
        mainFrame.setEnabled(true);
        return;
    }


    /**
     * called after system loading finished
     */
    protected void postSystemLoadingFinished() {
        // Marks loading as done so that fresh starts draining the queue, creates the process
        // mutex, and finally enables the main frame that init disabled.
        super.postSystemLoadingFinished();

        blLoadModuleFinished = true;
        MessageProxy.CreateJVMMutex();

        mainFrame.setEnabled(true);
    }


    /**
     * Cleaning up resource.
     */
    public void stop() {
        // Releases the message proxy created in the constructor.
        proxy.destroy();
    }


    /**
     * for configDlg
     */
    public void configurationDialog() {
        // Shows the configuration dialog later on the event dispatch thread.
        SwingUtilities.invokeLater(new java.lang.Runnable() {
            public void run() {
                ConfigurationDlg configurationDlg = new ConfigurationDlg();
                configurationDlg.setVisible(true);
                configurationDlg.pack();
            }
        });
    }


    /**
     * for save path to file.
     * 
     * @param path
     *            [String]
     * @return [void]
     */
    public void saveCurrentDirectory(String path) {
        // Updates currentPath first, then writes the path as the only content of path.txt. An
        // existing read-only file is deleted so that FileWriter can create it again. Write errors
        // are only traced, and the in-memory path stays updated.
        currentPath = path;

        PrintWriter outFile = null;
        File pathFile = null;

        // The same location getCurrentDirectory reads from, for example
        // /opt/app/monitorreview/path.txt when user.dir is /opt/app/bin.
        String strFilePath = (new File(System.getProperty("user.dir"))).getParent() + PATH_TXT;

        try {
            pathFile = (new File(strFilePath)).getCanonicalFile();

            if (pathFile.exists() && !pathFile.canWrite()) {
                pathFile.delete();
            }

            outFile = new PrintWriter(new FileWriter(pathFile));
            outFile.print(path);
            outFile.flush();
        } catch (IOException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "MonitorReviewModule", "saveCurrentDirectory",
                            "write file exception" + ex);
        } finally {

            if (null != outFile) {
                outFile.close();
            }

        }

    }


    /**
     * get the file
     */
    private File getOpenMRFFile(Object objFilePath) {
        // Turns a text into an existing .mrf file or null. A surrounding pair of quotes is removed
        // before trimming, and any other extension is replaced: "C:\\r\\a.txt" becomes
        // "C:\\r\\a.mrf", while "a" (no dot) gives null.
        String strFilePath = objFilePath.toString();

        if (strFilePath.startsWith("\"") && strFilePath.endsWith("\"")) {
            strFilePath = strFilePath.substring(1, strFilePath.length() - 1);
        }

        strFilePath = strFilePath.trim();

        if (!(strFilePath.endsWith(SUFFIX_MRF))) {
            int iPos = strFilePath.lastIndexOf(".");

            if (-1 == iPos) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[MonitorReview]-- MonitorReviewModule",
                                "private File getOpenMRFFile(Object objFilePath)",
                                "File name is :" + objFilePath.toString());
                return null;
            }

            strFilePath = strFilePath.substring(0, iPos) + SUFFIX_MRF;
        }

        File currentFile = new File(strFilePath);

        // The rewritten path is returned only if that file exists; otherwise the result is null.
        if (currentFile.exists()) {
            return currentFile;
        }

        return null;
    }


    /**
     * SHow dialog with details information..
     * 
     * @param strErrType
     *            [String]
     * @param mutiFileName
     *            [StringBuffer]
     * @return [void]
     */
    public void showErrorDetailMsgDlg(String strErrType, StringBuffer mutiFileName) {
        // Shows a dialog with the shared error title, the message for the given key and the file
        // names as detail text, with a single OK button.
        DetailMessageDlg detailMessageDlg = new DetailMessageDlg(FrameworkUtilities.getMainFrame(),
                        lmtResourceBundle.getString("149_ErrorTitle"),
                        lmtResourceBundle.getString(strErrType), mutiFileName.toString());

        detailMessageDlg.setButtons(0,
                        lmtResourceBundle.getString("149_OKButton"), null);
        detailMessageDlg.setOptionType(0);
        detailMessageDlg.showMessageDlg();
    }


    /**
     * open multi mrf files
     */
    public void openMultiMRFiles(File[] mrfFiles) {
        // Opens a given array of files with the same checks as the chooser path but without the
        // limit on file count. Opening stops once the desktop is full, and all format failures are
        // reported in one dialog at the end.
        MenuManager jmb = mainFrame.getMenuManager();
        int menuCnt = jmb.getMenuBar().getMenuCount();

        for (int i = 0; i < menuCnt; i++) {
            JMenu mu = jmb.getMenuBar().getMenu(i);

            if (null != mu && mu.isPopupMenuVisible()) {
                mu.setPopupMenuVisible(false);
            }
        }

        File[] canOpenFiles = this.chkOpenFiles(mrfFiles);

        if (null == canOpenFiles) {
            return;
        }

        // A new format error list for this batch, which showInternalFrame adds to.
        errFmtMrfList = new ArrayList(INIT_SIZE);

        for (int i = 0; (i < canOpenFiles.length) && !isFrameMaxCount(); i++) {

            if (-1 == this.showInternalFrame(canOpenFiles[i])) {

            }

        }

        // Runs whether or not anything failed; it does nothing when the list is empty.
        this.showFormatFileErrorDlg();
    }


    /**
     * check opening mrf files: checks if it is of lenght 0, read only or open by others
     * 
     * @param filePath
     *            [File[]]
     * @return the files without error, or null [ File[] ]
     */
    public File[] chkOpenFiles(File[] filePath) {
        // Sorts the files into empty, locked, unreadable and usable. It shows one message per
        // problem group and returns the usable files, or null when there are none or the input is
        // null or empty.
        if (null != filePath && 0 < filePath.length) {
            int totalFileLen = filePath.length;
            List fileLenZeroList = new ArrayList(totalFileLen);
            List fileLockedoList = new ArrayList(totalFileLen);
            List fileOtherErrorList = new ArrayList(totalFileLen);
            List noErrFileList = new ArrayList(totalFileLen);

            FileStateChecker fileChecker = new FileStateChecker();

            for (int i = 0; i < totalFileLen; i++) {

                try {

                    // A writable file is checked for a lock. A read-only file is tested by reading
                    // one byte. An IOException from the lock check counts the file as usable.
                    if (0 == filePath[i].length()) {
                        fileLenZeroList.add(filePath[i]);
                    } else {
                        if (!filePath[i].canWrite()) {

                            if (canReadFile(filePath[i])) {
                                noErrFileList.add(filePath[i]);
                            } else {
                                fileOtherErrorList.add(filePath[i]);
                            }

                        } else {
                            if (fileChecker.isFileLocked(filePath[i].toString())) {
                                fileLockedoList.add(filePath[i]);
                            } else {
                                noErrFileList.add(filePath[i]);
                            }

                        }

                    }

                } catch (IOException e) {
                    noErrFileList.add(filePath[i]);
                }

            }

            // file length equal to 0.
            if (0 < fileLenZeroList.size()) {

                // When only one file was given, the single-file message is used. Among several
                // files, one empty file gets the 144 message and two or more get the detail dialog
                // with all names.
                if (1 == totalFileLen) {
                    OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                                    MessageFormat.format(
                                        lmtResourceBundle.getString("140_FileIsZero"), new String[] {
                                            ((File)fileLenZeroList.get(0)).getName()
                                        }));

                } else {
                    int fileLstLen = fileLenZeroList.size();
                    StringBuffer mutiFileName = new StringBuffer(fileLstLen);

                    if (1 == fileLstLen) {
                        OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                                        MessageFormat.format(
                                            lmtResourceBundle.getString("144_FileIsZero"), new String[] {
                                                ((File)fileLenZeroList.get(0)).getName()
                                            }));
                    } else {

                        for (int i = 0; i < fileLstLen; i++) {
                            mutiFileName.append(((File)fileLenZeroList.get(i)).getName()).append(LINE_SEPARATOR);
                        }

                        this.showErrorDetailMsgDlg("144_FilesAreZero", mutiFileName);
                    }

                }

            }

            // file opened by other programs
            if (0 < fileLockedoList.size()) {

                // Locked files are reported the same way: the single-file message for one, the
                // detail dialog listing all names for several.
                if (1 == totalFileLen) {
                    OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                                    MessageFormat.format(lmtResourceBundle.getString("141_FileIsUsed"),
                                                    new String[] {
                                                        ((File)fileLockedoList.get(0)).getName()
                                                    }));

                } else {
                    int fileLstLen = fileLockedoList.size();
                    StringBuffer mutiFileName = new StringBuffer(fileLstLen);

                    if (1 == fileLstLen) {
                        OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                                        MessageFormat.format(lmtResourceBundle.getString("141_FileIsUsed"),
                                                        new String[] {
                                                            ((File)fileLockedoList.get(0)).getName()
                                                        }));
                    } else {

                        for (int i = 0; i < fileLstLen; i++) {
                            mutiFileName.append(((File)fileLockedoList.get(i)).getName()).append(LINE_SEPARATOR);
                        }

                        this.showErrorDetailMsgDlg("146_FilesAreUsed", mutiFileName);
                    }

                }

            }

            // others
            if (0 < fileOtherErrorList.size()) {

                // Read-only files that cannot be read are reported under the lock and read-only
                // messages, with the same one-or-many split.
                if (1 == totalFileLen) {
                    OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                                    MessageFormat.format(
                                        lmtResourceBundle.getString("147_FileIsLockAndReadOnly"),
                                        new String[] {
                                            ((File)fileOtherErrorList.get(0)).getName()
                                        }));

                } else {
                    int fileLstLen = fileOtherErrorList.size();

                    if (1 == fileLstLen) {
                        OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                                        MessageFormat.format(
                                            lmtResourceBundle.getString("147_FileIsLockAndReadOnly"),
                                            new String[] {
                                                ((File)fileOtherErrorList.get(0)).getName()
                                            }));

                    } else {
                        StringBuffer mutiFileName = new StringBuffer(fileLstLen);

                        for (int i = 0; i < fileLstLen; i++) {
                            mutiFileName.append(((File)fileOtherErrorList.get(i)).getName()).append(LINE_SEPARATOR);
                        }

                        this.showErrorDetailMsgDlg("148_FilesAreLockAndReadOnly", mutiFileName);
                    }

                }

            }

            // no error file.
            if (null == noErrFileList || 0 == noErrFileList.size()) {
                return null;
            } else {
                // The usable files keep their input order. The array passed in is not changed; a
                // new array is returned.
                filePath = (File[])noErrFileList.toArray(new File[0]);
            }

        } else {
            return null;
        }

        return filePath;
    }


    /**
     * Tries to open the file and read one byte; any exception gives false. A failure while closing
     * also gives false, because the return in the finally block replaces the earlier true.
     */
    private boolean canReadFile(File file) {
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(file);
            fis.read(new byte[1]);
            return true;
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "", "", ex.toString());
            return false;
        } finally {

            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException ex1) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "", "", ex1.toString());
                    return false;
                }
            }

        }

    }


    /**
     * 组合文件名
     * 
     * @param strKey
     *            [String]
     * @param fileName
     *            [String]
     * @return [String]
     */
    public String getDialogMsg(String strKey, String fileName) {
        // Puts the file name into {0} of the message for the given key.
        MessageFormat format = new MessageFormat(lmtResourceBundle.getString(strKey));
        Object[] args = {fileName};

        return format.format(args);
    }


    /**
     * showError dialog
     * 
     * @param strErrType
     *            [String]
     * @return [void]
     */
    public void showErrorDlg(String strErrType) {
        // Shows the message for the given key as an error dialog over the main frame.
        OptionPane.showErrorDialog(mainFrame, lmtResourceBundle.getString(strErrType));
    }


    /**
     * if some files are not the file with *.mrf format, show message dialog.
     * 
     * @return [void]
     */
    private void showFormatFileErrorDlg() {

        // Reports the collected format failures: nothing when the list is empty or the desktop is
        // full, one message with the name for a single file, and the detail dialog listing every
        // name for several.
        if (null != errFmtMrfList && 0 < errFmtMrfList.size()) {
            int iFrameCount = FrameworkUtilities.getWindowManager().getDesktopPane().getComponentCount();

            if (MAX_WINDOW_COUNT <= iFrameCount) {
                return;
            }

            String errorMsg;
            int iSize = errFmtMrfList.size();

            if (1 == iSize) {
                errorMsg = this.getDialogMsg("142_FileFormatIsWrongWithName", 
                                String.valueOf(errFmtMrfList.get(0)));
                OptionPane.showErrorDialog(mainFrame, errorMsg);

            } else {
                StringBuffer sb = new StringBuffer();

                for (int i = 0; i < iSize; i++) {
                    sb.append(String.valueOf(errFmtMrfList.get(i))).append(LINE_SEPARATOR);
                }

                this.showErrorDetailMsgDlg("142_FilesFormatAreWrongWithNames", sb);
            }

        }

    }


    /**
     * restart the timer
     */
    private void restartTimer() {
        // Builds a new task that posts the same runnable and stores it in task, so that the
        // isRunning and stopTask calls in fresh act on the task that is now scheduled.
        task = new TimerTask() {
            public void run() {
                SwingUtilities.invokeLater(runnable);
            }
        };

        openMRFTimer.scheduleAtFixedRate(task, 0, OPEN_MRF_DELAY);
    }
}
