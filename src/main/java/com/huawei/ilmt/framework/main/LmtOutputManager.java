/*
 * Runs the application's output pane: a maintenance tab that is always present, plus debug and
 * performance tabs that are opened and closed by sending an LmtOutputWindow command and are then
 * fed by asynchronous reports. Each message goes to its tab, optionally to a real-time print job,
 * and through an OutputStreamHelper to a per-tab log file that rolls over by line count and, in
 * auto-save mode, by date. Display and save settings for the three tabs are read from and written
 * to OutputPages.xml. The constructor must run first, then initialize, which builds the configs,
 * menus and pages that processEvent, handleMessage and clear rely on.
 */
package com.huawei.ilmt.framework.main;

import com.huawei.ilmt.common.cdr.commoncdr.LmtCommonReportHolder;
import com.huawei.ilmt.common.cdr.commoncdr.LmtOutputWindow;
import com.huawei.ilmt.common.cdr.commoncdr.LmtOutputWindowHolder;
import com.huawei.ilmt.common.util.CommStyleInfoUtil;
import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.common.util.MessageManageThread;
import com.huawei.ilmt.extern.common.util.ProcessMessageInterface;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.framework.EncryptHelper;
import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.framework.dialog.OutputConfigDlg;
import com.huawei.ilmt.framework.entity.OutputCfgInfo;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.login.PortCommMgr;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.StringSeqHolder;
import com.huawei.imapm.util.MiscUtil;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.Menu;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.outputmanagement.OutputConfig;
import com.huawei.iview.framework.outputmanagement.OutputManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.print.tools.RealTimePrintControler;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts as the LmtMsgHandler registered with ImapCommMgr for each opened debug or performance page,
 * so handleMessage receives those pages' reports and queues them for the response thread.
 */
public class LmtOutputManager implements LmtMsgHandler {
    /**
     * Menu set and menu keys used to find the View menu and its "Debug" and "Performance" items in
     * the main MenuManager.
     */
    private static final String MAIN_SETID = "mainMenu";
    private static final String VIEW_MENU = "View";

    /**
     * 默认最大行数
     */
    private static final int DEFAULT_MAX_LINE = 500;
    /**
     * Literal values written to and compared against the XML parameters; initConfigObject compares
     * only with STR_TRUE, so any other stored text reads as false.
     */
    private static final String STR_FALSE = "false";
    private static final String STR_TRUE = "true";
    /**
     * Area name in OutputPages.xml; each of the three tabs is a descriptor under it, named by the
     * three descriptor constants that follow.
     */
    private static final String OUTPUTPANE_AREADESC = "outputpane";
    private static final String MAINTENANCE_DESCNAME = "maintenance";
    private static final String PERFORMANCE_DESCNAME = "performance";
    private static final String DEBUG_DESCNAME = "debug";
    /**
     * Per-descriptor parameter keys. lockscroll is stored as the inverse of the OutputConfig
     * auto-scroll flag.
     */
    private static final String LOCKSCROLL_PARA = "lockscroll";
    private static final String MAXLINENUM_PARA = "maxlinenum";
    private static final String SHOWTIME_PARA = "showtime";
    /**
     * savetype holds AUTOSAVE, SCHEDULESAVE or an empty string when saving is off;
     * initConfigObject derives blnSave and blnAutoSave from it.
     */
    private static final String SAVETYPE_PARA = "savetype";
    private static final String AUTOSAVE = "autosave";
    private static final String SCHEDULESAVE = "schedulesave";
    private static final String FILEPATH_PARA = "filepath";
    /**
     * Line limit per log file before OutputStreamHelper rolls over to a numbered file; zero or an
     * unparsable value makes write use its MAX_SIZE of 9999.
     */
    private static final String SAVEMAXLINE_PARA = "savemaxline";
    /**
     * 信息输出的开始时间
     */
    private static final String STARTTIME_PARA = "starttime";
    /**
     * 信息输出的结束时间
     */
    private static final String ENDTIME_PARA = "endtime";
    /**
     * Workbench language code that switches the request's Language field from 1 to 0.
     */
    private static final String ZH_LANGUAGE_STR = "zh";
    /**
     * Fallback for request.Ipaddress when the local host address cannot be resolved.
     */
    private static final String LOCAL_IP = "127.0.0.1";
    private static final String EMPTY_STRING = "";
    private static final int ARRAYLIST_DEFAULT_INITIAL_CAPACITY = 5;
    private static final int HASHMAP_DEFAULT_INITIAL_CAPACITY = 5;
    /**
     * Number of tabs with saved settings; iviewOutputConfigs, outputCfgInfos and outputInfos each
     * hold this many entries, addressed by the three index constants below.
     */
    private static final int OUTPUT_CFG_COUNT = 3;
    /**
     * Indexes shared by iviewOutputConfigs, outputCfgInfos and outputInfos. outputInfos is a list
     * filled by appending, so it matches these indexes only because helpers are added in
     * maintenance, performance, debug order.
     */
    public static final int MAINTENANCE_INDEX = 0;
    public static final int PERFORMANCE_INDEX = 1;
    public static final int DEBUG_INDEX = 2;

    /**
     * Framework managers looked up by name in the constructor; a failed lookup is traced and
     * leaves the field null.
     */
    private OutputManager outputManager = null;
    private MenuManager menuManager = null;
    private MDIFrame mainframe = null;
    /**
     * Whether the output pane is attached as the main frame's bottom component, as last set by
     * setVisible.
     */
    private boolean blVisible = false;
    /**
     * File-saving settings per tab. Each element is the same object held by the matching
     * OutputStreamHelper, which mutates it while writing and on updateCfgInfo.
     */
    private OutputCfgInfo[] outputCfgInfos = null;

    /**
     * Display settings per tab (time stamps, line limit, auto-scroll), passed to addTabPane and
     * carrying each tab's popup menu items.
     */
    private OutputConfig[] iviewOutputConfigs = null;

    /**
     * 每个输出页面对应的OutputStreamHelper
     */
    private List outputInfos = null;
    /**
     * value: OutputPage
     */
    private Collection outputPages = new ArrayList(ARRAYLIST_DEFAULT_INITIAL_CAPACITY);
    /**
     * key: pageName value: outputPage
     */
    private Map outputPageMap = new HashMap(HASHMAP_DEFAULT_INITIAL_CAPACITY);

    /**
     * Localized tab titles read in the constructor. They are also the keys of outputPageMap and
     * the strings compared to route messages, print jobs and reconnect items.
     */
    private String maintenanceName = null;
    private String debugName = null;
    private String performanceName = null;
    /**
     * Set by initOutputTab when versionCfg.xml marks the page as loading; delOutputMenu removes
     * the matching View menu item when a flag stays false.
     */
    private boolean debugLoaded = false;
    private boolean performanceLoaded = false;

    /**
     * Supplies tab titles, menu labels, dialog texts and the MessageFormat patterns for connection
     * messages.
     */
    private static final ResourceBundle res = ResourceBundle.getBundle("com.huawei.ilmt.framework.util.Res");

    /**
     * 输出页面TAB切换的监听器。
     */
    private ChangeListener tabListener = null;

    /**
     * 异步消息管理线程
     */
    private MessageManageThread respMsgThread = null;

    /**
     * Tab pane size captured in initialize. currentSize is saved whenever the pane is hidden, so
     * setVisible(true) restores it; clear restores defaultSize.
     */
    private Dimension defaultSize = null;
    private Dimension currentSize = null;

    /**
     * One Settings item per tab; each opens OutputConfigDlg with its own tab preselected. The
     * performance and debug items are attached to their tab menus only while that tab is open.
     */
    private JMenuItem maintanceSettingMenuItem = null;
    private JMenuItem perfSettingMenuItem = null;
    private JMenuItem debugSettingMenuItem = null;

    /**
     * 公用消息实时打印菜单项
     */
    private JCheckBoxMenuItem commonRealPrintMenuItem = null;

    /**
     * 维护信息实时打印菜单项
     * 
     */
    private JCheckBoxMenuItem maintanceRealPrintMenuItem = null;
    /**
     * 性能信息实时打印菜单项
     * 
     */
    private JCheckBoxMenuItem perfRealPrintMenuItem = null;
    /**
     * 调试信息实时打印菜单项
     * 
     */
    private JCheckBoxMenuItem debugRealPrintMenuItem = null;

    /**
     * 信息输出设置监听器
     */
    private ActionListener maintanceSettingActionListener = null;
    private ActionListener perfSettingActionListener = null;
    private ActionListener debugSettingActionListener = null;

    /**
     * 维护信息实时打印监听器
     */
    private ActionListener maintanceRealPrintActionListener = null;

    /**
     * 公用消息监听器
     * 
     */
    private ActionListener commonRealPrintActionListener = null;

    /**
     * 性能监听器实时打印监听器
     * 
     */
    private ActionListener perfRealPrintActionListener = null;
    /**
     * 调试监听器实时打印监听器
     * 
     */
    private ActionListener debugRealPrintActionListener = null;

    /**
     * 维护消息实时打印的制作器
     * 
     */
    private RealTimePrintControler maintanceprintControler = null;

    /**
     * 公用消息的实时打印制作器
     * 
     */
    private RealTimePrintControler commonprintControler = null;

    /**
     * 性能信息实时打印制作器
     * 
     * 
     */
    private RealTimePrintControler perfprintControler = null;

    /**
     * 调试信息实时打印制作器
     * 
     * 
     */
    private RealTimePrintControler debugprintControler = null;

    /**
     * 信息输出重连菜单项
     */
    private JMenuItem debugReconnectMenuItem = null;
    /**
     * Reconnect items exist only for the debug and performance tabs; setReconnectMenuItemEnabled
     * toggles them by tab title.
     */
    private ActionListener debugReconnectActionListener = null;
    private JMenuItem perfReconnectMenuItem = null;
    private ActionListener perfReconnectActionListener = null;

    /**
     * 是否需要隐藏密码
     */
    private boolean blNeedHidePassword = true;

    /**
     * 删除一个tab时停留的毫秒数
     */
    private static final long DEL_TAB_DELAY_TIME = 300;

    /**
     * 显示/关闭性能，调试页面时需要发送的命令
     */
    private LmtOutputWindow request = null;
    /**
     * 性能，调试页面消息处理Handler
     */
    private LmtMsgHandler instance = this;
    /**
     * 是否需要反注册调试页面端口
     */
    private boolean blDebugNeedUnregister = true;
    /**
     * 是否需要反注册性能页面端口
     */
    private boolean blPerfNeedUnregister = true;
    /**
     * Point size of the monospaced font used by every real-time print job.
     */
    private static final int FONT_SIZE = 8;

    /**
     * 工具所在文件夹
     */
    private static final String FOLDER_LMT = File.separator + "lmt" + File.separator;
    /**
     * 保存在XML文件中信息输出页面的文件
     */
    private static final String FILE_NAME_XML = "OutputPages.xml";
    /**
     * Pattern used both to write and to parse starttime and endtime in OutputPages.xml, so saved
     * values read back unchanged; this static SimpleDateFormat is used by saveDataToXML and
     * initConfigObject.
     */
    private static final java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 构造方法 初始化
     * 
     * @param frameworkManager manager
     */
    public LmtOutputManager(FrameworkManager frameworkManager) {
        // Both lookups share one try block, so if the first throws, the second is not attempted
        // either.
        try {
            menuManager = (MenuManager) frameworkManager.getLocalReference("mainmenumanager");
            outputManager = (OutputManager) frameworkManager.getLocalReference("mainoutputbarmanager");
        } catch (ModuleManagementException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtOutputManager", "LmtOutputManager", ex.toString());
        }

        // Cast so that the pane-attachment methods used by initialize and setVisible
        // (showOutputPane, setBottomComponent) are available.
        mainframe = (MDIFrame) ImapWorkbench.getInstance().getMainFrame();
        // Titles are read once here; routing, outputPageMap keys and helper tab names all depend
        // on these exact strings.
        maintenanceName = res.getString("outputMgr tab1");
        debugName = res.getString("outputMgr tab2");
        performanceName = res.getString("outputMgr tab3");

        // 初始化outputInfos
        outputInfos = new ArrayList(HASHMAP_DEFAULT_INITIAL_CAPACITY);

        // 获取默认的网元信息
        LmtNEInfo neInfo = CommunicateUtil.getDefaultNeInfo();
        // Decided once from the default LmtNEInfo; when true, addMaintenaceMessage passes every
        // maintenance line through FrameworkUtil.hidePassword.
        blNeedHidePassword = FrameworkUtil.isNeedHidePassword(neInfo);
    }

    /**
     * initialize
     * 
     */
    public void initialize() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtOutputManager", "initialize",
            EMPTY_STRING);

        // The pane size is taken before anything is added, so clear can later restore it.
        defaultSize = outputManager.getOutputTabbedPane().getSize();

        currentSize = defaultSize;

        // 加载数据
        loadCfgDataFromXML();

        // The maintenance tab is added and the pane detached on the Swing event thread. Off that
        // thread, invokeAndWait blocks until this is done, so the code below can rely on the tab
        // existing. The pane stays hidden until setVisible(true) or a page opening shows it.
        if (SwingUtilities.isEventDispatchThread()) {
            outputManager.addTabPane(maintenanceName, iviewOutputConfigs[0]);
            mainframe.showOutputPane(false);
            mainframe.getBottomComponent().setVisible(false);
            mainframe.setBottomComponent(null);
        } else {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        outputManager.addTabPane(maintenanceName, iviewOutputConfigs[0]);
                        mainframe.showOutputPane(false);
                        mainframe.getBottomComponent().setVisible(false);
                        mainframe.setBottomComponent(null);
                    }
                });
            } catch (InterruptedException e) {
                // An interruption or an exception thrown inside the runnable is only traced;
                // initialization carries on.
                debug("initialize", new StringBuffer().append("InterruptedException:").append(e.getMessage()).toString());
            } catch (InvocationTargetException e) {
                debug("initialize", new StringBuffer().append("InvocationTargetException:").append(
                    e.getMessage()).toString());
            }
        }

        // Menu items must exist before initOutputTab, because opening a page from the version
        // config attaches perfSettingMenuItem or debugSettingMenuItem to that tab.
        initOutputConfigMenu();

        // 设置默认页面的帮助
        ExHelpManager.getInstance().enableHelpKey(outputManager.getOutputTabbedPane(),
            CommunicateUtil.getDefaultNeInfo(), "iLMT.Common.MaintenanceOutputPanel");

        // Registers the debug and performance pages marked as loading and opens those marked for
        // display; this sets debugLoaded and performanceLoaded, which delOutputMenu reads next.
        initOutputTab();
        // 根据loading属性删除性能/调试MENU
        delOutputMenu();

        // 监听TAB切换以更新帮助
        tabListener = new TabChangeListener();
        // Kept in a field so clear can remove the same listener instance.
        outputManager.getOutputTabbedPane().addChangeListener(tabListener);

        // 初始化端口窗口
        addPortStateAfterLogin();
        // 显示登录信息
        String report = ImapLoginMgr.getInstance().getLoginReport();
        // The login report, if any, is added after the port states above, as a maintenance line
        // with its encoding converted.
        if (null != report) {
            debug("init", new StringBuffer().append("loginReport =").append(report).toString());
            addMaintenaceMessage(MiscUtil.convertEncode(report));
        } else {
            debug("init", "loginReport == null");
        }
    }

    /**
     * 登录完成以后更新端口状态
     */
    private void addPortStateAfterLogin() {
        // Nothing is reported without an online entry that carries a neIpAddress.
        ImapOnlineModel onlineModel = ImapLoginMgr.getInstance().getOnlineEntry();
        if (null == onlineModel || null == onlineModel.neIpAddress) {
            return;
        }
        // portsMap maps port numbers to status values, both Integer. Only the login port and the
        // port named "BIN" are reported here, each through convertEventId and processEvent as if
        // the event had just arrived. Example: the login port with status 2 becomes event 12,
        // which logs the "connected" message on the maintenance tab.
        Map portsMap = PortCommMgr.getInstance().getAllOnlinePorts(onlineModel);
        if (null != portsMap) {
            int iEventId = -1;
            int iLoginPort = ImapLoginMgr.getInstance().getLoginPort();
            // Integer keys compare by value, so a new Integer with the same number finds the
            // entry.
            if (portsMap.containsKey(new Integer(iLoginPort))) {
                iEventId = convertEventId(((Integer) portsMap.get(new Integer(iLoginPort))).intValue());
                processEvent(iEventId, Integer.toString(iLoginPort));
            }
            // The "BIN" port comes back as a String; new Integer(String) parses it to match the
            // map's Integer keys, so the value must be numeric.
            if (portsMap.containsKey(new Integer(PortCommMgr.getInstance().getPort("BIN")))) {
                iEventId = convertEventId(((Integer) portsMap.get(
                    new Integer(PortCommMgr.getInstance().getPort("BIN")))).intValue());
                processEvent(iEventId, PortCommMgr.getInstance().getPort("BIN"));
            }
        }
    }

    /**
     * 将端口状态转换为事件ID
     * 
     * @param iEventId 端口状态
     * @return 转换后的事件ID
     */
    private int convertEventId(int iEventId) {
        // Maps port status 1, 2 and 3 to event IDs 11, 12 and 15. Any other value is traced and
        // returned unchanged, so processEvent receives it as it is.
        switch (iEventId) {
            case 1:
                iEventId = 11;
                break;
            case 2:
                iEventId = 12;
                break;
            case 3:
                iEventId = 15;
                break;
            default:
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(),
                    "convertEventId(int iEventId)", new StringBuffer().append("unknown event id: ").append(iEventId).toString());
        }

        return iEventId;
    }

    /**
     * clear
     * 
     */
    public void clear() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtOutputManager", "clear",
            "Start clear method");
        // The queue thread is created lazily by getRespMsgThread, so it exists only if a report
        // ever arrived.
        if (null != respMsgThread) {
            respMsgThread.stopThread();
        }
        // 释放变更监听器
        outputManager.getOutputTabbedPane().removeChangeListener(tabListener);

        outputManager.getOutputTabbedPane().updateUI();
        outputManager.stop();
        // The View menu is needed so each page's check box item can be removed from it below.
        Menu menu = menuManager.getMenu(MAIN_SETID, LmtOutputManager.VIEW_MENU);
        OutputPage outputPage = null;
        Iterator it = outputPages.iterator();

        // 移除公用实时打印菜单
        FrameworkUtilities.getOutputManager().getCommonOutputConfig().removeMenuComponent(
            commonRealPrintMenuItem);

        // Each still-visible page is closed with blStop true: the close command goes out
        // asynchronously, the 300 ms delay is skipped and the login status is not changed.
        while (it.hasNext()) {
            outputPage = (OutputPage) it.next();
            JCheckBoxMenuItem menuItem = outputPage.getMenuItem();
            menu.remove(menuItem);
            if (outputPage.isVisible()) {
                setOutputPageVisible(outputPage.getPageName(), false, true);
            }
        }
        // Pages are forgotten only after closing, since setOutputPageVisible looks them up in
        // outputPageMap.
        outputPages.clear();
        outputPageMap.clear();
        OutputStreamHelper outputInfo = null;
        // Each of the three helpers has its stream closed and file released; releaseFile also
        // deletes its log file when it is empty.
        for (int i = 0; i < OUTPUT_CFG_COUNT; i++) {
            outputInfo = (OutputStreamHelper) outputInfos.get(i);
            outputInfo.closeOutputStream();
            outputInfo.releaseFile();
        }

        // 恢复设置信息输出页的大小
        outputManager.getOutputTabbedPane().setSize(defaultSize);
        outputManager.getOutputTabbedPane().setPreferredSize(defaultSize);

        // 释放菜单监听器
        maintanceSettingMenuItem.removeActionListener(maintanceSettingActionListener);
        // The items were created in initOutputConfigMenu, so clear depends on initialize having
        // run.
        perfSettingMenuItem.removeActionListener(perfSettingActionListener);
        debugSettingMenuItem.removeActionListener(debugSettingActionListener);
        maintanceRealPrintMenuItem.removeActionListener(maintanceRealPrintActionListener);
        commonRealPrintMenuItem.removeActionListener(commonRealPrintActionListener);
        perfRealPrintMenuItem.removeActionListener(perfRealPrintActionListener);
        debugRealPrintMenuItem.removeActionListener(debugRealPrintActionListener);
        debugReconnectMenuItem.removeActionListener(debugReconnectActionListener);
        perfReconnectMenuItem.removeActionListener(perfReconnectActionListener);
    }

    /**
     * addMaintenaceMessage
     * 
     * @param msg msg
     */
    public void addMaintenaceMessage(String msg) {
        // A null message is traced and dropped before masking, display or saving.
        if (null == msg) {
            debug("addMaintenaceMessage(String msg)", "msg == null");
            return;
        }

        // Masking is applied before the line reaches the tab, the log file and the print job, so
        // all three receive the same masked text.
        if (blNeedHidePassword) {
            msg = FrameworkUtil.hidePassword(msg);
        }

        // CRLF is appended here, so the tab, the file and the print job all get a terminated line.
        msg = new StringBuffer().append(msg).append("\r\n").toString();
        outputManager.addMessage("ILMT_IntegrationModule", msg, maintenanceName);

        // Index 0 is MAINTENANCE_INDEX; the file write happens whether or not the output pane is
        // shown.
        OutputStreamHelper outputInfo = (OutputStreamHelper) outputInfos.get(0);
        outputInfo.write(msg);
        // A print line is sent only while a controller exists and the maintenance print check box
        // is selected. append takes a Vector of rows, each a Vector of cells, so one message
        // becomes one single-cell row.
        if (null != maintanceprintControler && maintanceRealPrintMenuItem.isSelected()
            && 0 < msg.length()) {
            Vector realPrintData = new Vector(1);
            Vector tempVct = new Vector(1);
            tempVct.add(msg);
            realPrintData.add(tempVct);
            maintanceprintControler.append(realPrintData);
        }
    }

    /**
     * 消息输出
     * 
     * @param strTabName tab名称
     * @param strMsg 消息
     */
    private void addOutputMessage(String strTabName, String strMsg) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(),
            "addOutputMessage(String strTabName, String msg)", strMsg);
        // A null tab name is rejected before anything is shown or saved, including the common
        // page.
        if (null == strTabName) {
            DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().getName(),
                "addOutputMessage(String strTabName, String msg)", "strTabName is null.");
            return;
        }
        // getOutputPanel returns null when the tab is not currently added, so tab display and
        // per-tab printing happen only for open tabs, while the common page and file saving below
        // still run.
        OutputManager.OutputPanel outputPanel = outputManager.getOutputPanel(strTabName);
        if (null != outputPanel) {
            outputManager.addMessage("ILMT_IntegrationModule", strMsg, strTabName);
            // At most one of the three checks matches, since strTabName equals one title; each
            // forwards the message to that tab's print job under the same conditions as
            // addMaintenaceMessage.
            if (maintenanceName.equals(strTabName) && null != maintanceprintControler
                && maintanceRealPrintMenuItem.isSelected() && 0 < strMsg.length()) {
                Vector realPrintData = new Vector(1);
                Vector tempVct = new Vector(1);
                tempVct.add(strMsg);
                realPrintData.add(tempVct);
                maintanceprintControler.append(realPrintData);
            }

            if (performanceName.equals(strTabName) && null != perfprintControler
                && perfRealPrintMenuItem.isSelected() && 0 < strMsg.length()) {
                Vector realPrintData = new Vector(1);
                Vector tempVct = new Vector(1);
                tempVct.add(strMsg);
                realPrintData.add(tempVct);
                perfprintControler.append(realPrintData);
            }
            if (debugName.equals(strTabName) && null != debugprintControler
                && debugRealPrintMenuItem.isSelected() && 0 < strMsg.length()) {
                Vector realPrintData = new Vector(1);
                Vector tempVct = new Vector(1);
                tempVct.add(strMsg);
                realPrintData.add(tempVct);
                debugprintControler.append(realPrintData);
            }
        }
        // 公共输出页
        outputManager.addMessage("ILMT_IntegrationModule", strMsg);

        // The common print job receives every routed message, whatever tab it belongs to.
        if (null != commonprintControler && commonRealPrintMenuItem.isSelected()
            && 0 < strMsg.length()) {
            Vector realPrintData = new Vector(1);
            Vector tempVct = new Vector(1);
            tempVct.add(strMsg);
            realPrintData.add(tempVct);
            commonprintControler.append(realPrintData);
        }
        // 文件保存
        int iOutputInfosSize = outputInfos.size();
        OutputStreamHelper outputInfo = null;
        // Helpers are matched by their tabName; the first match writes the line and the loop
        // stops.
        for (int i = 0; i < iOutputInfosSize; i++) {
            outputInfo = (OutputStreamHelper) outputInfos.get(i);
            if (outputInfo.tabName.equals(strTabName)) {
                outputInfo.write(strMsg);
                break;
            }
        }
    }

    /**
     * Add the common message to output page and print page.
     * 
     * @param strModule- Module Name.
     * @param strMessage- Message that need to be printed.
     */
    public void addCommonMessage(String strModule, String strMessage) {
        // Unlike addOutputMessage, this skips tab display and file saving: the message goes only
        // to the common page and, if enabled, the common print job. strMessage must be non-null
        // while common printing is active, because its length is read.
        outputManager.addMessage(strModule, strMessage);
        if (null != commonprintControler && commonRealPrintMenuItem.isSelected()
            && 0 < strMessage.length()) {
            Vector realPrintData = new Vector(1);
            Vector tempVct = new Vector(1);
            tempVct.add(strMessage);
            realPrintData.add(tempVct);
            commonprintControler.append(realPrintData);
        }
    }

    /**
     * get TabName
     * 
     * @param strPort port
     * @return name
     */
    private String getTabName(String strPort) {
        // Maps a port string to the tab that reports its events: the login port or the "BIN" port
        // gives the maintenance tab, a registered page's port gives that page, anything else gives
        // null. Example: with login port 1234, "1234" returns the maintenance title.
        short sLoginPort = ImapLoginMgr.getInstance().getLoginPort();
        // BIN/LoginPort
        if (strPort.equals(Short.toString(sLoginPort))
            || PortCommMgr.getInstance().getPort("BIN").equals(strPort)) {
            return maintenanceName;
        }
        // 其他页面的端口
        Iterator it = getOutputPages().iterator();
        OutputPage outputPage = null;
        while (it.hasNext()) {
            outputPage = (OutputPage) it.next();
            // Page ports are set from the open-window response in sendCmd, so this match reflects
            // the last successful synchronous command for the page.
            if (Short.toString(outputPage.getPort()).equals(strPort)) {
                return outputPage.getPageName();
            }
        }

        return null;
    }

    /**
     * 事件处理
     * 
     * @param iEventId 事件ID
     * @param strPort 端口
     */
    public void processEvent(int iEventId, String strPort) {
        // Events arrive with a port string; a null port is traced and the event ignored.
        if (null == strPort) {
            if (DebugTracer.isEnableDebug()) {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, this.getClass().getName(),
                    "processEvent(int iEventId, Object object)",
                    "parameter object is null or its port is null.");
            }
            return;
        }

        // strTabName is null for ports no tab owns; most branches then do nothing, but events 11,
        // 16, 20 and 22 still update page reconnect items.
        String strTabName = getTabName(strPort);
        // One formatter is reused; each branch applies its pattern and fills argument 0 with the
        // tab title and argument 1 with the port.
        MessageFormat formater = new MessageFormat(EMPTY_STRING);

        switch (iEventId) {
            // Events 12 and 21 log the "connected" message and disable the owning tab's reconnect
            // item.
            case 12:
            case 21:
                if (null != strTabName) {
                    setReconnectMenuItemEnabled(strTabName, false);
                    formater.applyPattern(res.getString("connected"));
                    Object[] args = new Object[] { strTabName, strPort };
                    addOutputMessage(strTabName, formater.format(args));
                }
                break;
            // Event 15 logs the "disconnected" message; the reconnect item is enabled only while
            // the login manager reports online.
            case 15:
                if (null != strTabName) {
                    if (ImapLoginMgr.getInstance().isOnline()) {
                        setReconnectMenuItemEnabled(strTabName, true);
                    }
                    formater.applyPattern(res.getString("disconnected"));
                    Object[] args = new Object[] { strTabName, strPort };
                    addOutputMessage(strTabName, formater.format(args));
                }
                break;
            // Event 11 logs the "autoReconnecting" message and disables the owning tab's reconnect
            // item before the "MML" port check below.
            case 11:
                if (null != strTabName) {
                    setReconnectMenuItemEnabled(strTabName, false);
                    formater.applyPattern(res.getString("autoReconnecting"));
                    Object[] args = new Object[] { strTabName, strPort };
                    addOutputMessage(strTabName, formater.format(args));
                }
                // MML端口重连时，性能/调试页面的重连菜单不可用
                String mmlPort = PortCommMgr.getInstance().getPort("MML");
                if (mmlPort.equals(strPort)) {
                    Iterator it = getOutputPages().iterator();
                    while (it.hasNext()) {
                        OutputPage outputPage = (OutputPage) it.next();
                        if (outputPage.isVisible()) {
                            setReconnectMenuItemEnabled(outputPage.getPageName(), false);
                        }
                    }
                }
                break;
            // Event 17 logs the same "disconnected" message but enables reconnect only when the
            // login manager's status equals 3.
            case 17:
                if (null != strTabName) {
                    if (3 == ImapLoginMgr.getInstance().getStatus()) {
                        setReconnectMenuItemEnabled(strTabName, true);
                    }
                    formater.applyPattern(res.getString("disconnected"));
                    Object[] args = new Object[] { strTabName, strPort };
                    addOutputMessage(strTabName, formater.format(args));
                }
                break;
            // Events 16 and 22 act only on the "MML" port: each visible page whose own port has
            // status 3 in the online port map gets its reconnect item enabled. The lookup assumes
            // the map holds an entry for every visible page's port.
            case 16:
            case 22:
                // just for performance/debug
                if (strPort.equals(PortCommMgr.getInstance().getPort("MML"))) {
                    ImapOnlineModel onlineModel = ImapLoginMgr.getInstance().getOnlineEntry();
                    Map portMap = PortCommMgr.getInstance().getAllOnlinePorts(
                        onlineModel);
                    Iterator it = getOutputPages().iterator();
                    while (it.hasNext()) {
                        OutputPage outputPage = (OutputPage) it.next();
                        // get port status by port number
                        if (outputPage.isVisible()
                            && 3 == Integer.parseInt(
                                portMap.get(new Integer(outputPage.getPort())).toString())) {
                            String tabName = outputPage.getPageName();
                            setReconnectMenuItemEnabled(tabName, true);
                        }
                    }
                }
                break;
            // Event 20 replays event 15 for every port in the online port map, so each owned tab
            // logs a disconnect; it then disables the reconnect items of all visible pages,
            // overriding any that the replayed event 15 enabled.
            case 20:
                ImapOnlineModel onlineModel = ImapLoginMgr.getInstance().getOnlineEntry();
                Map portMap = PortCommMgr.getInstance().getAllOnlinePorts(onlineModel);
                Iterator iter = portMap.keySet().iterator();
                Integer port = null;
                while (iter.hasNext()) {
                    port = (Integer) iter.next();
                    if (null == port) {
                        continue;
                    }

                    // 当前不设置BIN端口时，port为null
                    // 与断开事件相同
                    processEvent(15, port.toString());
                }
                Iterator it = getOutputPages().iterator();
                while (it.hasNext()) {
                    OutputPage outputPage = (OutputPage) it.next();
                    if (outputPage.isVisible()) {
                        setReconnectMenuItemEnabled(outputPage.getPageName(), false);
                    }
                }
                break;
            default:
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(),
                    "processEvent(int iEventId, Object object)", new StringBuffer().append(
                        "unknown event id: ").append(iEventId).toString());
        }
    }

    /**
     * Only the debug and performance titles have reconnect items; any other name, including the
     * maintenance title, changes nothing. strTabName must be non-null.
     */
    private void setReconnectMenuItemEnabled(String strTabName, boolean blEnable) {
        if (strTabName.equals(debugName)) {
            debugReconnectMenuItem.setEnabled(blEnable);
        } else if (strTabName.equals(performanceName)) {
            perfReconnectMenuItem.setEnabled(blEnable);
        }
    }

    /**
     * UCAP回复消息处理接口
     * 
     * @param header 消息头
     * @param report 消息数据
     * @return 消息处理结果
     */
    public int handleMessage(LmtMsgHeader header, byte[] report) {
        // Only queues the report, so decoding, display and file writes happen on the
        // MessageManageThread. Returns -1 for a null header or body and 0 once queued.
        if (null == header || null == report) {
            return -1;
        }

        getRespMsgThread().produceMessage(new ReportMessage(header, report));
        return 0;
    }

    /**
     * setVisible
     * 
     * @param blVisible boolean
     */
    public void setVisible(boolean blVisible) {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtOutputManager", "setVisible",
            new StringBuffer().append("blVisible = ").append(blVisible).toString());
        this.blVisible = blVisible;

        if (blVisible) {
            JTabbedPane tabPane = outputManager.getOutputTabbedPane();

            // The size saved when the pane was last hidden is applied before attaching, so the
            // pane comes back at that size.
            tabPane.setSize(currentSize);
            tabPane.setPreferredSize(currentSize);

            mainframe.setBottomComponent(tabPane);
            mainframe.getBottomComponent().setVisible(true);
            mainframe.showOutputPane(true);
            // 获取焦点
            tabPane.requestFocus();
        } else {
            // The size is captured before detaching the pane from the frame.
            currentSize = outputManager.getOutputTabbedPane().getSize();
            mainframe.showOutputPane(false);
            mainframe.getBottomComponent().setVisible(false);
            mainframe.setBottomComponent(null);
        }
    }

    /**
     * isVisible
     * 
     * @return boolean
     */
    public boolean isVisible() {
        return blVisible;
    }

    /**
     * 更新输出配置信息
     * 
     * @param newCfgInfos 输出配置信息。
     */
    public void setOutputCfgInfo(OutputCfgInfo[] newCfgInfos) {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtOutputManager", "setOutputCfgInfo",
            EMPTY_STRING);
        // Null elements are skipped, so a caller can update only some tabs; the loop runs over
        // outputCfgInfos.length, so newCfgInfos needs at least that many elements.
        if (null == newCfgInfos) {
            return;
        }
        int iOutputCfgInfosLength = outputCfgInfos.length;
        OutputStreamHelper outputInfo = null;

        for (int i = 0; i < iOutputCfgInfosLength; i++) {
            if (null == newCfgInfos[i]) {
                continue;
            }

            // The helper at index i holds the same OutputCfgInfo object as outputCfgInfos[i], so
            // updateCfgInfo's field copies also change what getOutputCfgInfo and saveDataToXML
            // see.
            outputInfo = (OutputStreamHelper) outputInfos.get(i);
            outputInfo.updateCfgInfo(newCfgInfos[i]);
        }

    }

    /**
     * 获得系统中已经注册的输出页面
     * 
     * @return 输出页面集合。
     */
    public Collection getOutputPages() {
        // Returns the live collection, not a copy; getTabName, processEvent and getOutputPage
        // iterate it, so changes made through it affect routing.
        return outputPages;
    }

    /**
     * <DL>
     * <DT><B>Description:</B></DT>
     * <DD>获得控制输出的信息</DD>
     * </DL>
     * 
     * @return 输出配置信息
     */
    public OutputCfgInfo[] getOutputCfgInfo() {
        // Returns the live array whose elements the helpers mutate while writing.
        return outputCfgInfos;
    }

    /**
     * 注册输出页面
     * 
     * @param outputPage 输出页面对象。
     */
    public void registerOutputPage(OutputPage outputPage) {
        // Pages are keyed by title; a second page with an existing title is ignored, so the first
        // registration stays in both outputPageMap and outputPages.
        if (null == outputPage) {
            debug("registerOutputPage", "outputPage is null");
            return;
        }
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtOutputManager", "registerOutputPage",
            outputPage.getPageName());
        if (outputPageMap.containsKey(outputPage.getPageName())) {
            debug("registerOutputPage", "had registryed");
            return;
        }
        outputPageMap.put(outputPage.getPageName(), outputPage);
        outputPages.add(outputPage);
    }

    /**
     * 设置页面可见性。
     * 
     * @param pageName 页面名称
     * @param blVisible 是否可见
     */
    public void setOutputPageVisible(String pageName, boolean blVisible) {
        // Passes blStop false, so commands are sent synchronously with error dialogs, the close
        // path waits DEL_TAB_DELAY_TIME, and the login status is updated after closing.
        setOutputPageVisible(pageName, blVisible, false);
    }

    /**
     * 性能页面是否已经加载
     * 
     * @return 是否已经加载
     */
    public boolean isPerformanceLoaded() {
        return performanceLoaded;
    }

    /**
     * 显示或者关闭性能页面。
     */
    public void showPerPage() {
        // 22 is the command code initOutputTab gives the performance page; null means the page was
        // not loaded. The toggle is based on the page's own visible flag, and the print check box
        // is cleared on each call.
        OutputPage perPage = getOutputPage(22);
        if (null != perPage) {
            setOutputPageVisible(performanceName, !perPage.isVisible());
            perfRealPrintMenuItem.setSelected(false);
        }
    }

    /**
     * 调试页面是否已经加载
     * 
     * @return 调试页面是否已经加载
     */
    public boolean isDebugLoaded() {
        return debugLoaded;
    }

    /**
     * 显示或者关闭调试页面。
     */
    public void showDebugPage() {
        // 21 is the command code initOutputTab gives the debug page; the toggle and check box
        // handling match showPerPage.
        OutputPage debugPage = getOutputPage(21);
        if (null != debugPage) {
            setOutputPageVisible(debugName, !debugPage.isVisible());
            debugRealPrintMenuItem.setSelected(false);
        }
    }

    /**
     * <DL>
     * <DT><B>Description:</B></DT>
     * <DD>根据命令字得到页面对象</DD>
     * </DL>
     * 
     * @param cmdCode 命令字
     * @return 页面对象
     */
    private OutputPage getOutputPage(int cmdCode) {
        // Linear search by command code; returns the first registered page with that code, or
        // null.
        Iterator it = outputPages.iterator();
        while (it.hasNext()) {
            OutputPage outputPage = (OutputPage) it.next();
            if (outputPage.getCmdCode() == cmdCode) {
                return outputPage;
            }
        }
        return null;
    }

    /**
     * 写输出页
     * 
     * @param msg 消息流
     * @param pageName 页面名称
     */
    private void writeOutputPage(byte[] msg, String pageName) {
        // Decodes the report body into a string array through ImapCommMgr and shows each converted
        // string as its own line on the page. The print job instead receives all of them as one
        // multi-cell row; an empty array prints nothing.
        StringSeqHolder holder = new StringSeqHolder();
        ImapCommMgr.getInstance().byte2Struct(msg, holder);
        String[] strReports = holder.value;
        if (null == strReports) {
            debug("writeOutputPage", "strReports is null");
            return;
        }
        int iStrReportsLength = strReports.length;
        Vector reportVct = new Vector(iStrReportsLength);
        for (int i = 0; i < iStrReportsLength; i++) {
            outputManager.addMessage("ILMT_IntegrationModule", MiscUtil.convertEncode(strReports[i]),
                pageName);
            reportVct.add(MiscUtil.convertEncode(strReports[i]));
        }
        if (maintenanceName.equals(pageName) && null != maintanceprintControler
            && maintanceRealPrintMenuItem.isSelected() && 0 < iStrReportsLength) {
            Vector realPrintData = new Vector(1);
            realPrintData.add(reportVct);
            maintanceprintControler.append(realPrintData);
        }

        if (performanceName.equals(pageName) && null != perfprintControler
            && perfRealPrintMenuItem.isSelected() && 0 < iStrReportsLength) {
            Vector realPrintData = new Vector(1);
            realPrintData.add(reportVct);
            perfprintControler.append(realPrintData);
        }

        if (debugName.equals(pageName) && null != debugprintControler
            && debugRealPrintMenuItem.isSelected() && 0 < iStrReportsLength) {
            Vector realPrintData = new Vector(1);
            realPrintData.add(reportVct);
            debugprintControler.append(realPrintData);
        }
    }

    /**
     * 设置页面可见性。
     * 
     * @param pageName 页面名称
     * @param blVisible 是否可见
     * @param blStop 是否是退出MML命令
     */
    private void setOutputPageVisible(String pageName, boolean blVisible, boolean blStop) {
        // The detail string is built only when debug tracing is on at level 0 or below.
        if (DebugTracer.isEnableDebug() && DebugTracer.getTraceLogLevel() <= 0) {
            StringBuffer strbuf = new StringBuffer();
            strbuf.append("pageName = ").append(pageName).append(" , lbVisible = ").append(blVisible);
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtOutputManager", "setOutputPageVisible", strbuf.toString());
        }
        // 没登录，就显示页面，显示重登录提示
        if (blVisible && !ImapLoginMgr.getInstance().isOnline()) {
            // Only opening is blocked when offline; closing proceeds without a session check.
            FrameworkUtil.showNeedReloginWarning();
            return;
        }

        // 先判断已经不存在的pageName
        boolean blAlreadyVisible = isOutputPageVisible(pageName);
        // Visibility is judged by whether the tab pane currently has this tab, not by OutputPage's
        // own flag; asking for the current state does nothing.
        if (blAlreadyVisible == blVisible) {
            return;
        }

        // The page must be registered; an unknown name is traced and nothing is sent.
        OutputPage outputPage = (OutputPage) outputPageMap.get(pageName);
        if (null == outputPage) {
            debug("setOutputPageVisible", "outputPage is null");
            return;
        }

        // 给request初始化值
        String language = ImapWorkbench.getInstance().getLang();
        // request is a field because the reconnect listeners reuse the request built here,
        // changing only OpenOrClose.
        request = new LmtOutputWindow();
        ImapOnlineModel onlineModel = ImapLoginMgr.getInstance().getOnlineEntry();
        request.UserName = onlineModel.userName;
        request.Password = onlineModel.pwd;
        LmtNEInfo neInfo = CommunicateUtil.getDefaultNeInfo();
        String userType = CommunicateUtil.getUserType(neInfo);
        // Local or unknown user types send the plain password with empty UserType and EncryptPwd;
        // "EMS" and "LI" send it through EncryptHelper.blowfishEncrypt with EncryptPwd
        // "Encrypted"; any other type keeps the plain password and leaves UserType and EncryptPwd
        // as the new LmtOutputWindow holds them.
        if (null == userType || "Local".equals(userType)) {
            request.UserType = "";
            request.EncryptPwd = "";
        } else if ("EMS".equals(userType)
            || "LI".equals(userType)) {
            request.Password = EncryptHelper.blowfishEncrypt(onlineModel.pwd);
            request.UserType = onlineModel.userType;
            request.EncryptPwd = "Encrypted";
        }

        request.CustomInfoSeq = new String[1];
        request.CustomInfoSeq[0] = "";
        // Language is 1 by default and 0 when the workbench language is "zh".
        request.Language = 1;
        if (ZH_LANGUAGE_STR.equals(language)) {
            request.Language = 0;
        }
        try {
            // Any exception while resolving the local host falls back to LOCAL_IP.
            request.Ipaddress = InetAddress.getLocalHost().getHostAddress();
        } catch (Exception ex) {
            request.Ipaddress = LOCAL_IP;
        }
        // Through a proxy the request also names the target neIpAddress; otherwise that field is
        // empty.
        if (ImapLoginMgr.getInstance().getOnlineEntry().throughProxy) {
            request.ThroughProxy = 1;
            request.NEIpAddress = onlineModel.neIpAddress;
        } else {
            request.ThroughProxy = 0;
            request.NEIpAddress = EMPTY_STRING;
        }
        request.Obligate = EMPTY_STRING;

        if (blVisible) {
            // A fresh header is built for each opening from the page's command code, this
            // process's handler ID and message type 1000, and stored on the page so the later
            // close and unregistration use the same header.
            LmtMsgHeader header = CommunicateUtil.getMsgHeader(neInfo);
            header.CommandID = outputPage.getCmdCode();
            header.HandlerID = ImapCommMgr.getInstance().getHandlerID();
            header.MessageType = 1000;
            outputPage.setMsgHeader(header);

            // A first command with OpenOrClose 2 is sent without an error dialog; a failure is
            // only traced and opening continues, while a success updates the page's port from the
            // response.
            request.OpenOrClose = 2;
            if (!sendCmd(pageName, header, request, null, false)) {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, this.getClass().getName(),
                    "setOutputPageVisible", new StringBuffer().append(
                        "failed to get port of: ").append(pageName).toString());
            }

            // OpenOrClose 0 is the value sent for the opening command below. The tab and its
            // Settings item are added before that command and removed again if it fails.
            request.OpenOrClose = 0;
            // 调试页面与性能页面需要添加信息输出的菜单
            if (pageName.equals(performanceName)) {
                // Marks the page's port as needing a close command later; the reconnect listener
                // clears it when a reopen fails.
                blPerfNeedUnregister = true;
                outputManager.addTabPane(pageName, iviewOutputConfigs[PERFORMANCE_INDEX]);
                iviewOutputConfigs[PERFORMANCE_INDEX].addMenuComponent(perfSettingMenuItem,
                    Integer.MAX_VALUE);
            } else if (pageName.equals(debugName)) {
                blDebugNeedUnregister = true;
                outputManager.addTabPane(pageName, iviewOutputConfigs[DEBUG_INDEX]);
                iviewOutputConfigs[DEBUG_INDEX].addMenuComponent(debugSettingMenuItem,
                    Integer.MAX_VALUE);

            }

            // sendCmd中会显示错误对话框
            if (!sendCmd(pageName, header, request, "openwindowfailed", blStop)) {
                outputManager.deleteTabPane(pageName);
                if (pageName.equals(performanceName)) {
                    iviewOutputConfigs[PERFORMANCE_INDEX].removeMenuComponent(perfSettingMenuItem);
                } else if (pageName.equals(debugName)) {
                    iviewOutputConfigs[DEBUG_INDEX].removeMenuComponent(debugSettingMenuItem);
                }

                return;

            }

            // The handler is registered only after a successful open, so handleMessage receives
            // this page's reports from here on.
            ImapCommMgr.getInstance().registerMsgHandler(header, this);
            outputPage.setVisible(true);
            // The new tab was appended last, so the last index selects it.
            int index = outputManager.getOutputTabbedPane().getTabCount();
            outputManager.getOutputTabbedPane().setSelectedIndex(index - 1);

            // Opening a page also reveals the whole output pane if it was hidden.
            if (!isVisible()) {
                setVisible(true);
            }
        } else {
            // Closing reuses the header stored at open time, so the close command and
            // unregisterMsgHandler refer to the same header the page was opened with.
            LmtMsgHeader header = outputPage.getMsgHeader();
            request.OpenOrClose = 1;
            // The close command is skipped when this page's flag is false, and for any other page
            // name no close is sent at all. A failed synchronous close returns at once, leaving
            // the tab and registration in place.
            if ((blDebugNeedUnregister && pageName.equals(debugName))
                || (blPerfNeedUnregister && pageName.equals(performanceName))) {
                // sendCmd中会显示错误对话框
                if (!sendCmd(pageName, header, request, "closewindowfailed", blStop)) {
                    return;
                }
                ImapCommMgr.getInstance().unregisterMsgHandler(header);
            }

            // If the page's port still has status 1 in the online port map, the reconnect item is
            // enabled and a disconnect line is logged before the tab is removed.
            Map portsMap = PortCommMgr.getInstance().getAllOnlinePorts(onlineModel);

            if (null != portsMap) {
                Integer iStatus = (Integer) portsMap.get(new Integer(outputPage.getPort()));
                if (null != iStatus && 1 == iStatus.shortValue()) {
                    MessageFormat formater = new MessageFormat(EMPTY_STRING);
                    setReconnectMenuItemEnabled(pageName, true);
                    formater.applyPattern(res.getString("disconnected"));
                    // "TabName",port
                    Object[] args = new Object[] { pageName, Short.toString(outputPage.getPort()) };
                    addOutputMessage(pageName, formater.format(args));
                }
            }

            // 删除页面前等待一段时间
            if (!blStop) {
                // The DEL_TAB_DELAY_TIME sleep runs on the calling thread; an interruption only
                // cuts it short and is traced.
                try {
                    Thread.sleep(DEL_TAB_DELAY_TIME);
                } catch (InterruptedException ie) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().getName(),
                        "setOutputPageVisible", ie.toString());
                }
            }
            // 调试页面与性能页面需要去除信息输出的菜单
            outputManager.deleteTabPane(pageName);
            if (pageName.equals(performanceName)) {
                iviewOutputConfigs[PERFORMANCE_INDEX].removeMenuComponent(perfSettingMenuItem);
            } else if (pageName.equals(debugName)) {
                iviewOutputConfigs[DEBUG_INDEX].removeMenuComponent(debugSettingMenuItem);
            }

            // The page's port is dropped from PortCommMgr for this online entry, so the
            // connecting-port count below no longer includes it.
            PortCommMgr.getInstance().removePort(onlineModel, outputPage.getPort());
            // Unless stopping or the login status is 6, the status is reset from the remaining
            // connecting ports: 3 when the count is 0 or less, 5 otherwise.
            if (!blStop
                && ImapLoginMgr.getInstance().getStatus() != 6) {
                if (0 >= PortCommMgr.getInstance().getConnectingPorts(onlineModel)) {
                    ImapLoginMgr.getInstance().setStatus(3);
                } else {
                    ImapLoginMgr.getInstance().setStatus(5);
                }
            }
            // The page flag is cleared last; on the early returns above it keeps its old value.
            outputPage.setVisible(false);
        }
    }

    /**
     * Returns the live array; changing its elements changes the settings saveDataToXML writes.
     */
    public OutputConfig[] getIviewOutputConfigs() {
        return iviewOutputConfigs;
    }

    /**
     * 初始化并显示信息输出的设置菜单
     */
    private void initOutputConfigMenu() {
        // 初始化

        maintanceSettingMenuItem = new JMenuItem(res.getString("outputconfig"));
        // All three Settings items share one label and mnemonic; they differ only in the dialog
        // tab their listeners preselect.
        maintanceSettingMenuItem.setMnemonic(KeyEvent.VK_S);

        perfSettingMenuItem = new JMenuItem(res.getString("outputconfig"));
        perfSettingMenuItem.setMnemonic(KeyEvent.VK_S);

        debugSettingMenuItem = new JMenuItem(res.getString("outputconfig"));
        debugSettingMenuItem.setMnemonic(KeyEvent.VK_S);
        /*
         * 初始化实时打印MENU
         */
        commonRealPrintMenuItem = new JCheckBoxMenuItem(res.getString("realPrintMenu"), false);
        commonRealPrintMenuItem.setMnemonic(KeyEvent.VK_P);
        maintanceRealPrintMenuItem = new JCheckBoxMenuItem(res.getString("realPrintMenu"), false);
        maintanceRealPrintMenuItem.setMnemonic(KeyEvent.VK_P);

        // The performance and debug print items use the one-argument constructor and are unchecked
        // explicitly further down, like the others.
        perfRealPrintMenuItem = new JCheckBoxMenuItem(res.getString("realPrintMenu"));
        perfRealPrintMenuItem.setMnemonic(KeyEvent.VK_P);

        debugRealPrintMenuItem = new JCheckBoxMenuItem(res.getString("realPrintMenu"));
        debugRealPrintMenuItem.setMnemonic(KeyEvent.VK_P);

        // Reconnect items start enabled; processEvent, setOutputPageVisible and the reconnect
        // listeners toggle them afterwards.
        perfReconnectMenuItem = new JMenuItem(res.getString("reconnectPort"));
        perfReconnectMenuItem.setMnemonic(KeyEvent.VK_T);

        debugReconnectMenuItem = new JMenuItem(res.getString("reconnectPort"));
        debugReconnectMenuItem.setMnemonic(KeyEvent.VK_T);

        // 定义MaintanceSetting监听器
        maintanceSettingActionListener = new ActionListener() {
            // Each Settings listener passes a dialog-tab title from the resources, which must
            // equal a title in OutputConfigDlg for that tab to be preselected.
            public void actionPerformed(ActionEvent e) {
                showOutputConfigDlg(res.getString("OCD_maintaince"));
            }
        };

        perfSettingActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showOutputConfigDlg(res.getString("OCD_performance"));
            }
        };

        debugSettingActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showOutputConfigDlg(res.getString("OCD_debug"));
            }
        };

        // Reconnecting closes the debug port when it is registered as open, then opens it again
        // with a fresh header. It reuses the request field built by the last setOutputPageVisible
        // call, so a page must have been opened or closed before this runs.
        debugReconnectActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OutputPage outputPage = (OutputPage) outputPageMap.get(debugName);
                if (null == outputPage) {
                    debug("initOutputConfigMenu()", "outputPage is null");
                    return;
                }
                // Disabled for the duration of the attempt; each failure path re-enables it, and a
                // success leaves it disabled until an event changes it.
                setReconnectMenuItemEnabled(debugName, false);
                // 重连...
                MessageFormat formater = new MessageFormat(res.getString("reconnecting"));
                // "TabName",port
                Object[] args = new Object[] { debugName, Short.toString(outputPage.getPort()) };
                addOutputMessage(debugName, formater.format(args));
                // 向服务器发送关闭端口命令
                LmtMsgHeader header = outputPage.getMsgHeader();
                // A failed close ends the attempt with the old handler still registered and
                // blDebugNeedUnregister unchanged.
                if (blDebugNeedUnregister) {
                    // 关闭
                    request.OpenOrClose = 1;
                    if (!sendCmd(debugName, header, request, null, false)) {
                        setReconnectMenuItemEnabled(debugName, true);
                        // 重连失败
                        formater.applyPattern(res.getString("failedReconnect"));
                        // "TabName",port
                        args[0] = debugName;
                        args[1] = Short.toString(outputPage.getPort());
                        addOutputMessage(debugName, formater.format(args));
                        return;
                    }
                    // 反注册消息处理Handler
                    ImapCommMgr.getInstance().unregisterMsgHandler(header);
                }

                // 重连
                // 给header赋值
                header = CommunicateUtil.getMsgHeader(CommunicateUtil.getDefaultNeInfo());
                // Same header construction as in setOutputPageVisible; the new header replaces the
                // one stored on the page before the open is sent.
                header.CommandID = outputPage.getCmdCode();
                header.HandlerID = ImapCommMgr.getInstance().getHandlerID();
                header.MessageType = 1000;
                outputPage.setMsgHeader(header);

                request.OpenOrClose = 0;
                // A failed reopen clears blDebugNeedUnregister, so the next close or reconnect
                // skips the close command for a port that is not open. The handler is
                // registered only after a successful reopen.
                if (!sendCmd(debugName, header, request, null, false)) {
                    blDebugNeedUnregister = false;
                    setReconnectMenuItemEnabled(debugName, true);
                    // 重连失败
                    formater.applyPattern(res.getString("failedReconnect"));
                    // "TabName",port
                    args[0] = debugName;
                    args[1] = Short.toString(outputPage.getPort());
                    addOutputMessage(debugName, formater.format(args));
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, this.getClass().getName(),
                        "initialize()", new StringBuffer().append(
                            "failed to reconnect port, pageName is: ").append(debugName).toString());
                } else {
                    blDebugNeedUnregister = true;
                    // 注册消息处理Handler
                    ImapCommMgr.getInstance().registerMsgHandler(header, instance);
                }
            }
        };

        // Same close-then-reopen sequence as the debug reconnect, using the performance page,
        // blPerfNeedUnregister and the performance items.
        perfReconnectActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OutputPage outputPage = (OutputPage) outputPageMap.get(performanceName);
                if (null == outputPage) {
                    debug("initOutputConfigMenu()", "outputPage is null");
                    return;
                }
                setReconnectMenuItemEnabled(performanceName, false);
                // 重连...
                MessageFormat formater = new MessageFormat(res.getString("reconnecting"));
                // "TabName",port
                Object[] args = new Object[] { performanceName, Short.toString(outputPage.getPort()) };
                addOutputMessage(performanceName, formater.format(args));
                // 向服务器发送关闭端口命令
                LmtMsgHeader header = outputPage.getMsgHeader();
                if (blPerfNeedUnregister) {
                    // 关闭
                    request.OpenOrClose = 1;
                    if (!sendCmd(performanceName, header, request, null, false)) {
                        setReconnectMenuItemEnabled(performanceName, true);
                        // 重连失败
                        formater.applyPattern(res.getString("failedReconnect"));
                        // "TabName",port
                        args[0] = performanceName;
                        args[1] = Short.toString(outputPage.getPort());
                        addOutputMessage(performanceName, formater.format(args));

                        return;
                    }
                    // 反注册消息处理Handler
                    ImapCommMgr.getInstance().unregisterMsgHandler(header);
                }

                // 重连
                // 给header赋值
                header = CommunicateUtil.getMsgHeader(CommunicateUtil.getDefaultNeInfo());
                header.CommandID = outputPage.getCmdCode();
                header.HandlerID = ImapCommMgr.getInstance().getHandlerID();
                header.MessageType = 1000;
                outputPage.setMsgHeader(header);

                request.OpenOrClose = 0;
                if (!sendCmd(performanceName, header, request, null, false)) {
                    // A failed reopen clears blPerfNeedUnregister, so the next close or reconnect
                    // skips the close command; the handler is registered only on success.
                    blPerfNeedUnregister = false;
                    setReconnectMenuItemEnabled(performanceName, true);
                    // 重连失败
                    formater.applyPattern(res.getString("failedReconnect"));
                    // "TabName",port
                    args[0] = performanceName;
                    args[1] = Short.toString(outputPage.getPort());
                    addOutputMessage(performanceName, formater.format(args));
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, this.getClass().getName(),
                        "initialize()", new StringBuffer().append(
                            "failed to reconnect port, pageName is: ").append(
                            performanceName).toString());
                } else {
                    blPerfNeedUnregister = true;
                    // 注册消息处理Handler
                    ImapCommMgr.getInstance().registerMsgHandler(header, instance);
                }
            }
        };

        // Runs after Swing has already toggled the check box. Unchecking ends and drops the
        // current print job; checking starts a fresh job, ending any old one first, and keeps the
        // box checked only if the job started and reports ready.
        maintanceRealPrintActionListener = new ActionListener() {

            /**
             * maintanceRealPrintActionListener
             * 
             */
            public void actionPerformed(ActionEvent e) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtOutputManager",
                    "maintanceRealPrintActionListener()", "enter the method.");
                // Any exception is traced and swallowed, so a print failure never reaches the
                // menu.
                try {
                    if (!maintanceRealPrintMenuItem.isSelected()) {
                        if (null != maintanceprintControler) {
                            DebugTracer.trace("LmtOutputManager maintanceprintControler stop");
                            maintanceprintControler.endReadTimePrintJob();
                            maintanceprintControler = null;
                        }
                        return;
                    }

                    boolean tempCallPrinterResult = false;

                    if (null != maintanceprintControler) {
                        maintanceprintControler.endReadTimePrintJob();
                        maintanceprintControler = null;
                    }
                    try {
                        // An Error while creating or starting the job is traced and returns at
                        // once, before the ready check below.
                        maintanceprintControler = new RealTimePrintControler();
                        maintanceprintControler.setTableHeaders(new String[] { " " });
                        maintanceprintControler.setDataFont(new Font("Monospaced",
                            Font.PLAIN, FONT_SIZE));
                        tempCallPrinterResult = maintanceprintControler.startRealTimePrintJob();

                    } catch (java.lang.Error ex) {
                        DebugTracer.trace(DebugTracer.EXCEPTION,
                            "LmtOutputManager",
                            "realPrint()",
                            "maintanceprintControler exception");
                        return;
                    }

                    // Both the start result and isReady must be true; otherwise the job is ended
                    // and the box unchecked. setState does not fire ActionEvents, so this listener
                    // is not re-entered.
                    if (tempCallPrinterResult && maintanceprintControler.isReady()) {
                        DebugTracer.trace("LmtOutputManager maintanceprintControler start");
                        maintanceRealPrintMenuItem.setState(true);
                    } else {
                        DebugTracer.trace("LmtOutputManager maintanceprintControler fail");
                        maintanceRealPrintMenuItem.setState(false);
                        maintanceprintControler.endReadTimePrintJob();
                        maintanceprintControler = null;
                    }
                } catch (Exception ex) {
                    DebugTracer.trace(ex);
                }
            }
        };

        // Same start and stop logic as the maintenance listener, for the common page's print job.
        commonRealPrintActionListener = new ActionListener() {

            /**
             * commonRealPrintActionListener
             * 
             */
            public void actionPerformed(ActionEvent e) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtOutputManager",
                    "commonRealPrintActionListener()", "enter the method.");
                try {
                    if (!commonRealPrintMenuItem.isSelected()) {
                        if (null != commonprintControler) {
                            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                "LmtOutputManager",
                                "commonRealPrintActionListener",
                                "LmtOutputManager commonprintControler stop");
                            commonprintControler.endReadTimePrintJob();
                            commonprintControler = null;
                        }
                        return;
                    }

                    boolean tempCallPrinterResult = false;

                    if (null != commonprintControler) {
                        commonprintControler.endReadTimePrintJob();
                        commonprintControler = null;
                    }
                    try {
                        commonprintControler = new RealTimePrintControler();
                        commonprintControler.setTableHeaders(new String[] { " " });
                        commonprintControler.setDataFont(new Font("Monospaced", Font.PLAIN,
                            FONT_SIZE));
                        tempCallPrinterResult = commonprintControler.startRealTimePrintJob();
                    } catch (java.lang.Error ex) {
                        DebugTracer.trace(DebugTracer.EXCEPTION,
                            "LmtOutputManager",
                            "realPrint()",
                            "commonprintControler exception");
                        return;
                    }

                    if (tempCallPrinterResult && commonprintControler.isReady()) {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "LmtOutputManager",
                            "commonRealPrintActionListener",
                            "LmtOutputManager commonprintControler start");
                        commonRealPrintMenuItem.setState(true);
                    } else {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "LmtOutputManager",
                            "commonRealPrintActionListener",
                            "LmtOutputManager commonprintControler fail");
                        commonRealPrintMenuItem.setState(false);
                        commonprintControler.endReadTimePrintJob();
                        commonprintControler = null;
                    }
                } catch (Exception ex) {
                    DebugTracer.trace(ex);
                }

            }
        };

        // Same start and stop logic as the maintenance listener, for the performance page's print
        // job.
        perfRealPrintActionListener = new ActionListener() {
            /**
             * perfRealPrintActionListener
             * 
             */
            public void actionPerformed(ActionEvent e) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtOutputManager",
                    "perfRealPrintActionListener()", "enter the method.");
                try {
                    if (!perfRealPrintMenuItem.isSelected()) {
                        if (null != perfprintControler) {
                            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                "LmtOutputManager",
                                "perfRealPrintActionListener",
                                "LmtOutputManager perfprintControler stop");
                            perfprintControler.endReadTimePrintJob();
                            perfprintControler = null;
                        }
                        return;
                    }

                    boolean tempCallPrinterResult = false;

                    if (null != perfprintControler) {
                        perfprintControler.endReadTimePrintJob();
                        perfprintControler = null;
                    }
                    try {
                        perfprintControler = new RealTimePrintControler();
                        perfprintControler.setTableHeaders(new String[] { " " });
                        perfprintControler.setDataFont(new Font("Monospaced", Font.PLAIN,
                            FONT_SIZE));
                        tempCallPrinterResult = perfprintControler.startRealTimePrintJob();
                    } catch (java.lang.Error ex) {
                        DebugTracer.trace(DebugTracer.EXCEPTION,
                            "LmtOutputManager",
                            "realPrint()",
                            "perfprintControler exception");
                        return;
                    }

                    if (tempCallPrinterResult && perfprintControler.isReady()) {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "LmtOutputManager",
                            "perfRealPrintActionListener",
                            "LmtOutputManager perfprintControler start");
                        perfRealPrintMenuItem.setState(true);
                    } else {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "LmtOutputManager",
                            "perfRealPrintActionListener",
                            "LmtOutputManager perfprintControler fail");
                        perfRealPrintMenuItem.setState(false);
                        perfprintControler.endReadTimePrintJob();
                        perfprintControler = null;
                    }
                } catch (Exception ex) {
                    DebugTracer.trace(ex);
                }
            }
        };

        // Same start and stop logic as the maintenance listener, for the debug page's print job.
        debugRealPrintActionListener = new ActionListener() {

            /**
             * debugRealPrintActionListener
             * 
             */
            public void actionPerformed(ActionEvent e) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtOutputManager",
                    "debugRealPrintActionListener()", "enter the method.");
                try {
                    if (!debugRealPrintMenuItem.isSelected()) {
                        if (null != debugprintControler) {
                            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                "LmtOutputManager",
                                "debugRealPrintActionListener",
                                "LmtOutputManager debugprintControler stop");
                            debugprintControler.endReadTimePrintJob();
                            debugprintControler = null;
                        }
                        return;
                    }

                    boolean tempCallPrinterResult = false;

                    if (null != debugprintControler) {
                        debugprintControler.endReadTimePrintJob();
                        debugprintControler = null;
                    }
                    try {
                        debugprintControler = new RealTimePrintControler();
                        debugprintControler.setTableHeaders(new String[] { " " });
                        debugprintControler.setDataFont(new Font("Monospaced", Font.PLAIN,
                            FONT_SIZE));
                        tempCallPrinterResult = debugprintControler.startRealTimePrintJob();
                    } catch (java.lang.Error ex) {
                        DebugTracer.trace(DebugTracer.EXCEPTION,
                            "LmtOutputManager",
                            "realPrint()",
                            "debugprintControler exception");
                        return;
                    }

                    if (tempCallPrinterResult && debugprintControler.isReady()) {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "LmtOutputManager",
                            "debugRealPrintActionListener",
                            "LmtOutputManager debugprintControler start");
                        debugRealPrintMenuItem.setState(true);
                    } else {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "LmtOutputManager",
                            "debugRealPrintActionListener",
                            "LmtOutputManager debugprintControler fail");
                        debugRealPrintMenuItem.setState(false);
                        debugprintControler.endReadTimePrintJob();
                        debugprintControler = null;
                    }
                } catch (Exception ex) {
                    DebugTracer.trace(ex);
                }
            }
        };

        // 增加监听器

        // 实时打印监听器

        maintanceRealPrintMenuItem.addActionListener(maintanceRealPrintActionListener);

        commonRealPrintMenuItem.addActionListener(commonRealPrintActionListener);
        perfRealPrintMenuItem.addActionListener(perfRealPrintActionListener);
        debugRealPrintMenuItem.addActionListener(debugRealPrintActionListener);

        // 信息输出设置监听器
        maintanceSettingMenuItem.addActionListener(maintanceSettingActionListener);
        debugSettingMenuItem.addActionListener(debugSettingActionListener);
        perfSettingMenuItem.addActionListener(perfSettingActionListener);

        // 重连监听器
        debugReconnectMenuItem.addActionListener(debugReconnectActionListener);
        perfReconnectMenuItem.addActionListener(perfReconnectActionListener);

        // 设置默认值
        maintanceRealPrintMenuItem.setSelected(false);
        // setSelected does not fire ActionEvents, so these defaults start or stop no print jobs.
        commonRealPrintMenuItem.setSelected(false);
        perfRealPrintMenuItem.setSelected(false);
        debugRealPrintMenuItem.setSelected(false);

        // When offline at this point the print items are disabled; no code here enables them
        // again.
        if (!ImapLoginMgr.getInstance().isOnline()) {
            maintanceRealPrintMenuItem.setEnabled(false);
            commonRealPrintMenuItem.setEnabled(false);
            perfRealPrintMenuItem.setEnabled(false);
            debugRealPrintMenuItem.setEnabled(false);
        }

        // 加入各自的menu
        iviewOutputConfigs[MAINTENANCE_INDEX].addMenuComponent(maintanceSettingMenuItem,
            Integer.MAX_VALUE);

        iviewOutputConfigs[MAINTENANCE_INDEX].addMenuComponent(maintanceRealPrintMenuItem,
            Integer.MAX_VALUE);

        // The common print item goes into the framework's common output config; clear removes it
        // again.
        FrameworkUtilities.getOutputManager().getCommonOutputConfig().addMenuComponent(
            commonRealPrintMenuItem, Integer.MAX_VALUE);

        // 性能菜单项
        iviewOutputConfigs[PERFORMANCE_INDEX].addMenuComponent(new JPopupMenu.Separator());
        // Performance and debug get their reconnect and print items now; their Settings items are
        // attached only while their tab is open, in setOutputPageVisible.
        iviewOutputConfigs[PERFORMANCE_INDEX].addMenuComponent(perfReconnectMenuItem);
        iviewOutputConfigs[PERFORMANCE_INDEX].addMenuComponent(perfRealPrintMenuItem);

        iviewOutputConfigs[DEBUG_INDEX].addMenuComponent(new JPopupMenu.Separator());
        iviewOutputConfigs[DEBUG_INDEX].addMenuComponent(debugReconnectMenuItem);
        iviewOutputConfigs[DEBUG_INDEX].addMenuComponent(debugRealPrintMenuItem);

    }

    /**
     * A page counts as visible when the OutputManager currently holds a panel with that title;
     * this reflects tab presence, not OutputPage's own flag.
     */
    private boolean isOutputPageVisible(String pageName) {
        OutputManager.OutputPanel outputPane = outputManager.getOutputPanel(pageName);
        return null != outputPane;
    }

    /**
     * 输出页面TAB切换的监听器。
     * 
     */
    private final class TabChangeListener implements ChangeListener {

        /**
         * Picks the help ID for the selected tab: a registered page's own help key, or the
         * maintenance help ID for any other title, including the maintenance tab. The ID is set on
         * both the tab pane and the selected component.
         */
        public void stateChanged(ChangeEvent e) {
            JTabbedPane tabPane = (JTabbedPane) e.getSource();
            // 获取焦点
            tabPane.requestFocus();
            Component page = tabPane.getSelectedComponent();
            String pageName = tabPane.getTitleAt(tabPane.getSelectedIndex());
            OutputPage outputPage = (OutputPage) outputPageMap.get(pageName);
            String helpId = EMPTY_STRING;
            if (null != outputPage) {
                helpId = outputPage.getHelpKey();
            } else {
                helpId = "iLMT.Common.MaintenanceOutputPanel";
            }
            ExHelpManager.getInstance().enableHelpKey(tabPane, CommunicateUtil.getDefaultNeInfo(),
                helpId);
            ExHelpManager.getInstance().enableHelpKey(page, CommunicateUtil.getDefaultNeInfo(),
                helpId);
        }
    }

    /**
     * <DL>
     * <DT><B>Description:</B></DT>
     * <DD>发送命令请求</DD>
     * </DL>
     * 
     * @param pageName 输出窗口名称
     * @param header 消息命令字
     * @param request 命令参数
     * @param errorKey 失败时提示信息的资源键，为null时只记录日志
     * @param blStop 是否异步发送
     * @return 是否发送成功
     */
    private boolean sendCmd(String pageName, LmtMsgHeader header,
        LmtOutputWindow request, String errorKey, boolean blStop) {

        // The holders wrap the request and receive the response for CommunicateUtil.
        LmtOutputWindowHolder requestHolder = new LmtOutputWindowHolder(request);

        LmtCommonReportHolder responseHolder = new LmtCommonReportHolder();

        // With blStop the command is sent asynchronously and reported as sent without checking any
        // result, and the page's port is not updated.
        if (blStop) {
            CommunicateUtil.sendAsynchronizedCmd(header, requestHolder,
                responseHolder);
        } else {
            int iResult = CommunicateUtil.sendSynchronizedCmd(header, requestHolder,
                responseHolder);

            // A nonzero call result or a nonzero result in the response both return false. With an
            // errorKey a dialog shows that resource text unless the code is 101; without one the
            // failure is only traced. Example: response result 101 with "openwindowfailed" returns
            // false with no dialog.
            if (0 != iResult) {
                if (null != errorKey) {
                    if (101 != iResult) {
                        OptionPane.showMessageDialog(mainframe, res.getString(errorKey));
                    }
                } else {
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, this.getClass().getName(), "sendCmd()",
                        new StringBuffer().append("failed to send cmd, iResult is: ").append(iResult).toString());
                }
                return false;
            }

            if (0 != responseHolder.value.result) {
                if (null != errorKey) {
                    if (101 != responseHolder.value.result) {
                        OptionPane.showMessageDialog(mainframe, res.getString(errorKey));
                    }
                } else {
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, this.getClass().getName(), "sendCmd()",
                        new StringBuffer().append("failed to send cmd, responseHolder.value.result is: ").append(
                            responseHolder.value.result).toString());
                }
                return false;
            }
            // port信息设置给outputPage对象
            OutputPage outputPage = (OutputPage) outputPageMap.get(pageName);
            if (null == outputPage) {
                debug("setOutputPageVisible", "outputPage is null");
            } else {
                outputPage.setPort(responseHolder.value.port);
            }
        }
        return true;
    }

    /**
     * 初始化输出页
     */
    private void initOutputTab() {
        // 读取配置文件
        String strVersionPath = VersionPathManager.getInstance().getLmtVersionPath(
            ImapLoginMgr.getInstance().getDefaultNeInfo());
        // Builds the absolute path of versionCfg.xml inside the version folder found for the
        // default LmtNEInfo.
        strVersionPath = new StringBuffer().append(
            VersionPathManager.getInstance().getAbsolutePath(strVersionPath)).append(
            "versionCfg.xml").toString();
        CommStyleInfo info = CommStyleManager.getInstance().getCommonStyleFileByPath(
            strVersionPath, false);
        // A missing file, MAIN area or TabConfiguration container leaves no pages registered, so
        // delOutputMenu removes both View items.
        if (null == info) {
            debug("initOutputTab", "info == null");
            return;
        }
        AreaDescContainer area = info.getAreaDescContainer("MAIN");
        if (null == area) {
            debug("initOutputTab", "MAIN == null");
            return;
        }
        DescContainer areaDesc = area.getDescContainer("TabConfiguration");
        if (null == areaDesc) {
            debug("initOutputTab", "areaDesc == null");
            return;
        }
        int iCount = areaDesc.getDescContainerCount();
        JCheckBoxMenuItem menuItem = null;
        DescContainer tabDesc = null;
        String descName = null;
        boolean blLoad = false;
        boolean blDisplay = false;
        Component menuComponent = null;
        OutputPage outputPage = null;
        for (int i = 0; i < iCount; i++) {
            tabDesc = areaDesc.getDescContainer(i);
            descName = tabDesc.getDescName();
            if (null == descName) {
                continue;
            }
            // Boolean.valueOf yields true only for "true", ignoring case; a missing parameter
            // gives false, so a descriptor without loading is skipped.
            blLoad = Boolean.valueOf(tabDesc.getParasItemValue("loading")).booleanValue();
            blDisplay = Boolean.valueOf(tabDesc.getParasItemValue("display")).booleanValue();
            if (!blLoad) {
                continue;
            }

            // Only descriptors named debug or performance create pages; other names are skipped.
            // The View menu item becomes the page's menu item only when it is a JCheckBoxMenuItem.
            if (DEBUG_DESCNAME.equals(descName)) {
                menuComponent = menuManager.getMenuItem(MAIN_SETID, VIEW_MENU, "Debug");
                if (menuComponent instanceof JCheckBoxMenuItem) {
                    menuItem = (JCheckBoxMenuItem) menuComponent;
                }
                // Command codes 21 and 22 are what getOutputPage and ProcessRespMessage use to
                // find the page and its file helper.
                outputPage = new OutputPage(debugName, 21,
                    "iLMT.Common.DebugOutputPanel", menuItem);
                debugLoaded = true;
            } else if (PERFORMANCE_DESCNAME.equals(descName)) {
                menuComponent = menuManager.getMenuItem(MAIN_SETID, VIEW_MENU, "Performance");
                if (menuComponent instanceof JCheckBoxMenuItem) {
                    menuItem = (JCheckBoxMenuItem) menuComponent;
                }
                outputPage = new OutputPage(performanceName,
                    22, "iLMT.Common.PerformanceOutputPanel", menuItem);

                performanceLoaded = true;
            } else {
                continue;
            }
            registerOutputPage(outputPage);
            // A page flagged for display is opened at once, which sends the open command; when
            // offline the relogin warning appears instead.
            if (blDisplay) {
                setOutputPageVisible(outputPage.getPageName(), true);
            }
        }

    }

    /**
     * <DL>
     * <DT><B>Description:</B></DT>
     * <DD>不加载调试/性能菜单</DD>
     * </DL>
     * 
     */
    private void delOutputMenu() {
        // Must run after initOutputTab, which sets both loaded flags.
        if (!debugLoaded) {
            menuManager.removeMenuItem(MAIN_SETID, VIEW_MENU, "Debug");
        }
        if (!performanceLoaded) {
            menuManager.removeMenuItem(MAIN_SETID, VIEW_MENU, "Performance");
        }
    }

    /**
     * 输出调试信息
     * 
     * @param methodName 方法名称
     * @param msg 调试信息
     */
    private static void debug(String methodName, String msg) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtOutputManager", methodName, msg);
    }

    /**
     * Writes one tab's messages to its log file according to an OutputCfgInfo shared with
     * outputCfgInfos. It counts lines in msgNo to roll over to name_N.txt files, remembers the
     * date parsed from the current file name to start a new file each day in auto-save mode, and
     * keeps the FileOutputStream and its lock inside the OutputCfgInfo.
     */
    private final class OutputStreamHelper {
        public OutputStreamHelper(OutputCfgInfo outputCfgInfo, String tabName) {
            this.outputCfgInfo = outputCfgInfo;
            this.tabName = tabName;
            // Field initializers below run before this body even though they appear later, so
            // initialize can use pattern and ymd; a config that already says to save opens its
            // file in append mode here.
            initialize();
        }

        String tabName = null;
        /**
         * msgNo counts lines in the current file and is reset whenever a stream is created; fileNo
         * is the last rollover suffix used.
         */
        int msgNo = 0;
        int fileNo = 0;
        PrintStream out = null;
        OutputCfgInfo outputCfgInfo = null;
        /**
         * Set once the low-disk warning has been shown, so it appears once until space returns or
         * the file changes.
         */
        boolean blFull = false;

        private static final String TXT_EXT_NAME = ".txt";

        /**
         * Line limit per file when fileMaxSize is not positive.
         */
        private static final int MAX_SIZE = 9999;

        /**
         * Year, month (1 to 12) and day of the current file as parsed by initYMD; all zero when
         * the name carries no date.
         */
        private int[] ymd = new int[3];
        private Calendar calendar = Calendar.getInstance();
        /**
         * Finds the first yyyy-MM-dd sequence in a file path.
         */
        private Pattern pattern = Pattern.compile("\\d{4}\\-\\d{2}\\-\\d{2}");

        /**
         * <DL>
         * <DT><B>Description:</B></DT>
         * <DD>初始化</DD>
         * </DL>
         * 
         */
        public void initialize() {
            if (isSave(outputCfgInfo)) {
                createOutputStream(outputCfgInfo.outputFile);
            }
        }

        /**
         * 检测磁盘空间是否足够
         * 
         * @return 磁盘空间是否足够。
         */
        public boolean checkDiskSpace() {
            // 获取文件驱动器
            String fileName = outputCfgInfo.outputFile;
            // Checks free space on the directory part of outputFile. When space is low the warning
            // is shown once per low-space spell, on the event thread, and false is returned so the
            // line is dropped.
            String dir = getDriver(fileName);

            if (FrameworkUtil.isEnoughSpace(dir)) {
                blFull = false;
                return true;
            }

            // 如果已经显示
            if (blFull) {
                return false;
            }

            String msg = res.getString("Disk_Low_Space_Write");
            // The message template receives the lowercased tab name through FrameworkUtil.replace.
            final String detailMessage = FrameworkUtil.replace(msg, tabName.toLowerCase());
            if (SwingUtilities.isEventDispatchThread()) {
                OptionPane.showMessageDialog(mainframe, detailMessage);
            } else {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // 剩余空间不足
                        OptionPane.showMessageDialog(mainframe, detailMessage);
                    }
                });
            }

            blFull = true;

            return false;
        }

        /**
         * 更新输出信息
         * 
         * @param cfgInfo 新的配置信息。
         */
        public void updateCfgInfo(OutputCfgInfo cfgInfo) {
            // 如果文件名变化
            boolean fileChanged = isFileChanged(cfgInfo.outputFile);
            // 重新设置输出信息
            outputCfgInfo.choose = cfgInfo.choose;
            // The file change was judged before outputFile is overwritten here. Fields are copied
            // into the existing OutputCfgInfo rather than replacing it, because outputCfgInfos
            // holds the same object.
            outputCfgInfo.endTime = cfgInfo.endTime;
            outputCfgInfo.fileMaxSize = cfgInfo.fileMaxSize;
            outputCfgInfo.blnAutoSave = cfgInfo.blnAutoSave;
            outputCfgInfo.blnSave = cfgInfo.blnSave;
            outputCfgInfo.outputFile = cfgInfo.outputFile;
            outputCfgInfo.startTime = cfgInfo.startTime;
            outputCfgInfo.fileLock = cfgInfo.fileLock;
            outputCfgInfo.fileOutputStream = cfgInfo.fileOutputStream;

            // blSave uses the new settings, schedule window included. With an open stream: saving
            // under a new name recreates it, not saving closes it. Without one: saving creates it.
            // Recreation uses non-append mode, which wraps the FileOutputStream copied from
            // cfgInfo instead of opening the file.
            boolean blSave = isSave(cfgInfo);
            // 如果Stream已经创建
            if (null != out) {
                // 保存
                if (blSave) {
                    // 如果文件名变化，则关闭然后重新打开
                    if (fileChanged) {
                        // A new file name resets the low-disk flag and the rollover suffix.
                        closeOutputStream();
                        blFull = false;
                        fileNo = 0;
                        // 重新创建文件
                        createOutputStream(outputCfgInfo.outputFile, false);
                    }
                } else {
                    // Saving turned off or outside its schedule window closes the PrintStream.
                    closeOutputStream();
                }
            } else {
                // 保存
                if (blSave) {
                    blFull = false;
                    // create a new file
                    createOutputStream(outputCfgInfo.outputFile, false);
                }
            }

            cfgInfo = null;
        }

        /**
         * 判断是否设置改变了
         * 
         * @param fileName 文件名称
         * @return 是否文件名称改变了
         */
        public boolean isFileChanged(String fileName) {
            // Null-safe comparison: null against null is unchanged, null against a name is
            // changed.
            if (null == fileName) {
                return null != outputCfgInfo.outputFile;
            }
            return !fileName.equals(outputCfgInfo.outputFile);
        }

        /**
         * 获取磁盘驱动器
         * 
         * @param pathName 路径
         * @return 磁盘驱动器
         */
        private String getDriver(String pathName) {
            // Returns the path up to and including the last File.separatorChar; with '/' as
            // separator, "/var/log/a.txt" gives "/var/log/". A path without a separator is
            // returned whole, and null stays null.
            if (null == pathName) {
                return null;
            }

            String driver = pathName;

            int i = pathName.lastIndexOf(File.separatorChar);
            if (0 <= i) {
                driver = pathName.substring(0, i + 1);
            }

            return driver;
        }

        /**
         * 判断是否需要写文件。
         * 
         * @return 是否
         */
        private boolean isSave(OutputCfgInfo cfgInfo) {
            // 配置信息为空
            if (null == cfgInfo) {
                // Saving is off without a config or blnSave; auto-save always saves; scheduled
                // save saves only strictly between startTime and endTime. Example: start 08:00,
                // end 18:00 and now exactly 18:00 gives false.
                return false;
            }

            if (!cfgInfo.blnSave) {
                return false;
            }

            if (cfgInfo.blnAutoSave) {
                return true;
            }
            // adjustTimeZone runs before the default zone is read, so the zone used is the
            // adjusted one.
            CommonUtil.adjustTimeZone();
            TimeZone zone = TimeZone.getDefault();
            Locale locale = Locale.getDefault();
            Calendar currentTime = new GregorianCalendar(zone, locale);

            // 使用拷贝，不修改配置中的时间对象
            Calendar startTime = (Calendar) cfgInfo.startTime.clone();
            Calendar endTime = (Calendar) cfgInfo.endTime.clone();
            // Both times must be non-null in scheduled mode. Changing a clone's zone keeps its
            // instant, so after and before compare the same moments.
            startTime.setTimeZone(zone);
            endTime.setTimeZone(zone);
            boolean start = currentTime.after(startTime);
            boolean end = currentTime.before(endTime);
            return (start && end);
        }

        /**
         * 创建一个输出流，并记下初始的年月日
         */
        private void createNewTxtFile() {
            // 只有自动保存时才按日期产生新文件
            if (!outputCfgInfo.blnSave || !outputCfgInfo.blnAutoSave) {
                return;
            }
            if (isTheSameDate()) {
                return;
            }
            // With no parent path configured the default output path is used; otherwise
            // getUserOutputFile builds the name from the page name and that folder.
            String pfilePath = outputCfgInfo.getOutputFileParentPath();
            String fName = null;
            if(pfilePath==null||pfilePath.length()==0){
            	fName= outputCfgInfo.getOutputFilePath(); 
            }else{
            	fName = FrameworkUtil.getUserOutputFile(outputCfgInfo.pageName, pfilePath);
            }
            // fileNo restarts so the first rollover of the new day gets suffix _1. outputFile is
            // updated only after the stream is created, so createOutputStream's releaseFile acts
            // on the previous name.
            fileNo = 0;
            createOutputStream(fName);
            outputCfgInfo.outputFile = fName;
        }

        /**
         * 是不是同一天
         * 
         * @return 是否与当前文件日期相同
         */
        private boolean isTheSameDate() {
            // Uses the calendar field, reset to the current time on each call; it is reached only
            // from the synchronized write.
            calendar.setTimeInMillis(System.currentTimeMillis());
            //注意检查的顺序，日期的序是反着的；
            boolean isSame = ymd[2] == calendar.get(Calendar.DAY_OF_MONTH);
            //月份有个加1的转化；
            isSame = isSame && ymd[1] == (calendar.get(Calendar.MONTH) + 1);
            isSame = isSame && ymd[0] == calendar.get(Calendar.YEAR);
            return isSame;
        }

        /**
         * 从文件路径中取出年月日，代表当前保存的文件日期
         * 
         * @param strName- 文件路径
         */
        private void initYMD(String strName) {
            if (strName == null || strName.length() == 0) {
                return;
            }
            // ymd is replaced before matching, so a name without a date leaves it all zero and the
            // date check fails on every later write; a null or empty name keeps the old value.
            Matcher m = pattern.matcher(strName);
            ymd = new int[3];
            if (m.find(0)) {
                String str = m.group(0);
                try {
                    // Offsets 0 to 4, 5 to 7 and 8 to 10 pick year, month and day out of the ten
                    // matched characters.
                    ymd[0] = Integer.parseInt(str.substring(0, 4));
                    ymd[1] = Integer.parseInt(str.substring(5, 7));
                    ymd[2] = Integer.parseInt(str.substring(8, 10));
                } catch (Exception e) {
                    DebugTracer.trace(e);
                }
            }
        }

        /**
         * write
         * 
         * @param msg 有效信息。
         */
        public synchronized void write(String msg) {
            // Checks run in order: null message, save settings with the schedule window, free disk
            // space; any failure drops the line. Then the date check may start a new file and the
            // line limit may roll over. Example: fileMaxSize 0 gives a limit of 9999, so the
            // 10000th line goes to a new file.
            if (null == msg) {
                return;
            }
            if (!isSave(outputCfgInfo)) {
                return;
            }
            if (!checkDiskSpace()) {
                return;
            }
            int maxSize = 0;
            if (0 < outputCfgInfo.fileMaxSize) {
                maxSize = outputCfgInfo.fileMaxSize;
            } else {
                maxSize = MAX_SIZE;
            }

            // Runs before the line-limit check, so a date change, which resets msgNo, takes
            // precedence over a rollover.
            createNewTxtFile();
            // 达到最大行数时写入下一个文件
            if (msgNo >= maxSize) {
                // 重新生成文件
                String fileName = outputCfgInfo.outputFile;
                if (null == fileName) {
                    return;
                }
                // Rollover needs a dot in the name; without one the method returns, so every later
                // line is dropped until the stream is recreated.
                int idx = fileName.lastIndexOf(".");
                if (0 > idx) {
                    return;
                }
                StringBuffer fileNameBuffer = new StringBuffer();
                // Suffixes count up from the last fileNo until a free name is found, and the
                // extension becomes .txt. Example: out.log with fileNo 0 and out_1.txt existing
                // gives out_2.txt. outputFile is not changed, so later rollovers derive from the
                // same base.
                do {
                    fileNameBuffer.setLength(0);
                    fileNo++;
                    fileNameBuffer.append(fileName.substring(0, idx)).append('_').append(fileNo).append(
                        TXT_EXT_NAME);
                } while (new File(fileNameBuffer.toString()).exists());

                fileName = fileNameBuffer.toString();
                // 创建下一个文件

                createOutputStream(fileName);
                // When the new file cannot be opened, createOutputStream leaves out null; saving
                // is then switched off through blnSave and an error naming the base file is queued
                // to the event thread.
                if (null == out) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {

                            final StringBuffer result = OptionPane.separateStringWith(
                                new StringBuffer().append(
                                    res.getString("ErrorFile")).append(
                                    outputCfgInfo.outputFile).append(
                                    res.getString("ErrorHalt")).toString(),
                                String.valueOf('\n'));

                            OptionPane.showErrorDialog(mainframe, result);
                        }
                    });
                    outputCfgInfo.blnSave = false;
                    return;
                }
            }

            // 如果PrintStream没有创建，则重新创建
            if (null == out) {
                // 创建
                createOutputStream(outputCfgInfo.outputFile);
                // Recreation uses append mode; if it fails again the line is dropped and the next
                // write tries once more.
                debug("writeMessage", "outStream is null,create it again!");
                if (null == out) {
                    return;
                }
            }
            // 写入文件
            out.println(msg);
            // 输出出错
            if (out.checkError()) {
                // PrintStream hides IOExceptions, so checkError is the only failure signal; on
                // error the stream and file are released, an empty file is deleted, and saving
                // stays off until settings turn it on again.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {

                        final StringBuffer result = OptionPane.separateStringWith(
                            new StringBuffer().append(
                                res.getString("ErrorFile")).append(
                                outputCfgInfo.outputFile).append(
                                res.getString("ErrorHalt")).toString(),
                            String.valueOf('\n'));

                        OptionPane.showErrorDialog(mainframe, result);
                    }
                });

                closeOutputStream();

                releaseFile();
                outputCfgInfo.blnSave = false;
            }
            // The counter advances once per line, whether or not the print succeeded.
            msgNo++;

        }

        /**
         * <DL>
         * <DT><B>Description:</B></DT>
         * <DD>创建一个输出流</DD>
         * </DL>
         * 
         * @param fileName 文件名称
         */
        private void createOutputStream(String fileName) {
            // The one-argument form opens in append mode.
            createOutputStream(fileName, true);
        }

        /**
         * Append mode releases the previous lock and stream, opens the file for appending and
         * tries an exclusive lock; a null lock is only traced and writing proceeds. Non-append
         * mode only wraps the FileOutputStream already stored in the config.
         */
        private void createOutputStream(String fileName, boolean blAppend) {
            try {
                if (null != out) {
                    out.close();
                }
                // 追加模式
                if (blAppend) {
                    // releaseFile deletes the file named by outputFile when it is empty; the new
                    // FileOutputStream creates fileName again if needed.
                    releaseFile();
                    outputCfgInfo.fileOutputStream = new FileOutputStream(fileName, blAppend);
                    outputCfgInfo.fileLock = outputCfgInfo.fileOutputStream.getChannel().tryLock();
                    if (null == outputCfgInfo.fileLock) {
                        DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, this.getClass().getName(),
                            "releaseFile", new StringBuffer().append(
                                "failed to lock the file: ").append(fileName).toString());
                    }
                }
                out = new PrintStream(outputCfgInfo.fileOutputStream);
                // A new stream restarts the line count and re-reads the date from fileName.
                msgNo = 0;
                initYMD(fileName);

            } catch (IOException ex) {
                // 如果打开文件失败
                DebugTracer.trace(DebugTracer.EXCEPTION,
                    "LmtOutputManager",
                    new StringBuffer().append(
                        "createOutputStream(String,boolean)").append("appendFlag:").append(
                        blAppend).toString(),
                    ex.toString());

                // On failure out ends up null, which write checks before printing.
                closeOutputStream();

                releaseFile();
            }
        }

        /**
         * <DL>
         * <DT><B>Description:</B></DT>
         * <DD>关闭当前的输出流</DD>
         * </DL>
         * 
         */
        private void closeOutputStream() {
            // Closing the PrintStream also closes the FileOutputStream beneath it; the config
            // still references that stream until releaseFile clears it.
            if (null != out) {
                out.close();
                out = null;
            }
        }

        /**
         * <DL>
         * <DT><B>Description:</B></DT>
         * <DD>释放文件的锁等</DD>
         * </DL>
         * 
         */
        private void releaseFile() {
            // 释放文件锁
            if (null != outputCfgInfo.fileLock) {
                // Releases the lock, closes the stream and deletes the output file when its length
                // is 0; File.length is also 0 for a missing file, where delete changes nothing.
                // IOExceptions are traced and the fields are cleared anyway.
                try {
                    outputCfgInfo.fileLock.release();
                } catch (IOException ioe) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().getName(),
                        "releaseFile", new StringBuffer().append(
                            "release file lock exception: ").append(ioe.toString()).toString());
                }
                outputCfgInfo.fileLock = null;
            }

            if (null != outputCfgInfo.fileOutputStream) {
                try {
                    outputCfgInfo.fileOutputStream.close();
                } catch (IOException e) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().getName(),
                        "releaseFile", new StringBuffer().append(
                            "close outputInfo.fileOutputStream exception: ").append(
                            e.toString()).toString());
                }
                outputCfgInfo.fileOutputStream = null;
            }
            // 删除空文件
            if (null != outputCfgInfo.outputFile) {
                File file = new File(outputCfgInfo.outputFile);
                if (0 == file.length()) {
                    file.delete();
                }
            }

        }
    }

    /**
     * 获取异步消息管理线程，没有则创建
     * 
     * @return 异步消息管理线程
     */
    private MessageManageThread getRespMsgThread() {
        // Created on the first report; clear stops it only if it exists.
        if (null == respMsgThread) {
            respMsgThread = new MessageManageThread(new ProcessRespMessage());
        }
        return respMsgThread;
    }

    /**
     * 封装异步消息 异步消息 信息头消息体
     * 
     */
    private final class ReportMessage {
        /**
         * 信息头
         */
        LmtMsgHeader header;
        /**
         * 信息体
         */
        byte[] report;

        /**
         * 构造方法 异步消息初始化
         * 
         * @param _header 消息头
         * @param _report 消息体
         */
        public ReportMessage(LmtMsgHeader _header, byte[] _report) {
            // Stores the given references; the byte array is not copied.
            this.header = _header;
            this.report = _report;
        }

    }

    /**
     * 处理异步消息
     * 
     */
    private final class ProcessRespMessage implements ProcessMessageInterface {
        /**
         * isRunning
         * 
         * @return boolean
         */
        public boolean isRunning() {
            // 一直可以接收消息。
            return true;
        }

        /**
         * 处理异步消息，即把消息输出到对应界面。
         * 
         */
        public void consumeMessage(Object obj) {
            // Shows the report on the page whose command code matches the header, then, for codes
            // 22 and 21 only, decodes the body again and writes each converted line to the
            // performance or debug helper. Other codes are shown if a page matches but never
            // saved.
            ReportMessage reportMessage = (ReportMessage) obj;
            LmtMsgHeader header = reportMessage.header;
            byte[] report = reportMessage.report;
            int page = header.CommandID;
            // 输出到对应界面
            OutputPage outputPage = getOutputPage(header.CommandID);
            if (null != outputPage) {
                writeOutputPage(report, outputPage.getPageName());
            }
            // 写文件处理
            OutputStreamHelper outputStreamHelper = null;
            // 22 selects the performance helper and 21 the debug helper, matching the codes
            // initOutputTab gives those pages.
            switch (page) {
                case 22:
                    // 性能
                    outputStreamHelper = (OutputStreamHelper) outputInfos.get(
                        PERFORMANCE_INDEX);
                    break;
                case 21:
                    // 调试
                    outputStreamHelper = (OutputStreamHelper) outputInfos.get(DEBUG_INDEX);
                    break;
                default:

            }

            if (null != outputStreamHelper) {
                StringSeqHolder holder = new StringSeqHolder();
                ImapCommMgr.getInstance().byte2Struct(report, holder);
                String[] msgs = holder.value;
                // A body that decodes to null skips saving.
                if (null == msgs) {
                    debug("handleMessage", "msgs is null");
                    return;
                }
                int iMsgsLength = msgs.length;
                String msg;
                for (int i = 0; i < iMsgsLength; i++) {
                    msg = MiscUtil.convertEncode(msgs[i]);
                    outputStreamHelper.write(msg);
                }
            }
        }

    }

    // 从xml中读取信息输出配置信息
    private void loadCfgDataFromXML() {
        // Builds all three settings from OutputPages.xml, or, when the file or its outputpane area
        // is missing, from defaults that are then written back so the file exists next time.
        debug("loadOutputConfigDataFromXML", "enter method.");
        iviewOutputConfigs = new OutputConfig[OUTPUT_CFG_COUNT];
        outputCfgInfos = new OutputCfgInfo[OUTPUT_CFG_COUNT];
        String strOutputPageFileName = getOutputPageFileName();
        CommStyleInfo styleInfo = CommStyleManager.getInstance().getCommonStyleFileByPath(
            strOutputPageFileName, false);
        if (null == styleInfo) {
            initDefaultOutputConfigs();
            saveDataToXML();
            return;
        }
        AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(OUTPUTPANE_AREADESC);
        if (null == areaContainer) {
            initDefaultOutputConfigs();
            saveDataToXML();
            return;
        }

        // Each call appends a helper to outputInfos, so this order must match indexes 0, 1 and 2.
        initConfigObject(areaContainer, MAINTENANCE_DESCNAME, MAINTENANCE_INDEX);
        initConfigObject(areaContainer, PERFORMANCE_DESCNAME, PERFORMANCE_INDEX);
        initConfigObject(areaContainer, DEBUG_DESCNAME, DEBUG_INDEX);
    }

    /**
     * 保存信息输出页面配置数据
     * 
     * @return 是否保存成功
     */
    public boolean saveDataToXML() {
        // Writes display and save settings for all three tabs into the outputpane area; any
        // exception is traced and gives false.
        debug("saveDataToXML()", "enter method.");

        String strOutputPageFileName = getOutputPageFileName();

        try {
            File file = new File(strOutputPageFileName);
            // Missing parent folders are created; the file itself is written by CommStyleInfoUtil.
            if (!file.exists()) {
                // create the parent directories.
                File pFile = file.getParentFile();
                pFile.mkdirs();
            }
            String areaName = OUTPUTPANE_AREADESC;
            String[] descName = new String[OUTPUT_CFG_COUNT];
            descName[MAINTENANCE_INDEX] = MAINTENANCE_DESCNAME;
            descName[1] = PERFORMANCE_DESCNAME;
            descName[DEBUG_INDEX] = DEBUG_DESCNAME;
            // Values below are put by position in this array: 0 showtime through 7 endtime.
            String[] paraName = new String[] { SHOWTIME_PARA, MAXLINENUM_PARA, LOCKSCROLL_PARA,
                SAVETYPE_PARA, FILEPATH_PARA, SAVEMAXLINE_PARA, STARTTIME_PARA, ENDTIME_PARA };
            Map[] paraData = new Map[OUTPUT_CFG_COUNT];
            String strFlag = EMPTY_STRING;
            String startTime = EMPTY_STRING;
            String endTime = EMPTY_STRING;

            for (int iDesc = 0; iDesc < OUTPUT_CFG_COUNT; iDesc++) {
                // Hashtable rejects null values, which is why a null path is stored as an empty
                // string below.
                paraData[iDesc] = new Hashtable(paraName.length);
                paraData[iDesc].put(paraName[0], boolToString(iviewOutputConfigs[iDesc].isShowMsgTime()));
                paraData[iDesc].put(paraName[1], Integer.toString(iviewOutputConfigs[iDesc].getMaxLineNum()));
                // lockscroll is stored as the inverse of auto-scroll, matching how
                // initConfigObject reads it back.
                paraData[iDesc].put(paraName[2], boolToString(
                    !iviewOutputConfigs[iDesc].isAutoScroll()));
                // savetype is autosave, schedulesave, or empty when saving is off.
                strFlag = EMPTY_STRING;
                if (outputCfgInfos[iDesc].blnSave) {
                    strFlag = outputCfgInfos[iDesc].blnAutoSave ? AUTOSAVE : SCHEDULESAVE;
                }
                paraData[iDesc].put(paraName[3], strFlag);
                strFlag = outputCfgInfos[iDesc].outputFile;
                // For auto-save the folder is stored instead of the dated file name, because
                // initConfigObject rebuilds the file name from it with getUserOutputFile.
                if(outputCfgInfos[iDesc].blnAutoSave){
                	strFlag=outputCfgInfos[iDesc].getOutputFileParentPath();
                }
                paraData[iDesc].put(paraName[4], strFlag == null ? EMPTY_STRING
                    : strFlag);
                paraData[iDesc].put(paraName[5], Integer.toString(
                    outputCfgInfos[iDesc].fileMaxSize));
                startTime = EMPTY_STRING;
                endTime = EMPTY_STRING;
                // Times are stored only for scheduled saving; otherwise both are empty.
                if (outputCfgInfos[iDesc].blnSave && !outputCfgInfos[iDesc].blnAutoSave) {
                    if (outputCfgInfos[iDesc].startTime != null) {
                        startTime = dateFormat.format(outputCfgInfos[iDesc].startTime.getTime());
                    }
                    if (outputCfgInfos[iDesc].endTime != null) {
                        endTime = dateFormat.format(outputCfgInfos[iDesc].endTime.getTime());
                    }
                }
                paraData[iDesc].put(paraName[6], startTime);
                paraData[iDesc].put(paraName[7], endTime);
            }

            CommStyleInfoUtil.saveDataToXML(areaName, descName, paraName, paraData, file, true);
            debug("saveDataToXML()", "save successfully.");
            return true;
        } catch (Exception e) {
            DebugTracer.trace(e);
            return false;
        }
    }

    /**
     * Maps an index to its localized title; any other index gives an empty string.
     */
    public String getTableName(int index) {
        String tabName = EMPTY_STRING;
        if (MAINTENANCE_INDEX == index) {
            tabName = maintenanceName;
        } else if (PERFORMANCE_INDEX == index) {
            tabName = performanceName;
        } else if (DEBUG_INDEX == index) {
            tabName = debugName;
        }
        return tabName;
    }

    private void initConfigObject(AreaDescContainer areaContainer, String strDescName, int index) {
        // A missing descriptor gets defaults for that tab: time shown only on maintenance, 500
        // lines, auto-scroll on.
        DescContainer desc = areaContainer.getDescContainer(strDescName);
        if (desc == null) {
            iviewOutputConfigs[index] = new OutputConfig();

            // 性能窗口、调试窗口默认不显示时间
            if (PERFORMANCE_DESCNAME.equals(strDescName)
                || DEBUG_DESCNAME.equals(strDescName)) {
                iviewOutputConfigs[index].setShowMsgTime(false);
            } else {
                iviewOutputConfigs[index].setShowMsgTime(true);
            }
            iviewOutputConfigs[index].setMaxLineNum(DEFAULT_MAX_LINE);
            iviewOutputConfigs[index].setAutoScroll(true);

            String tabName = getTableName(index);
            outputCfgInfos[index] = new OutputCfgInfo(tabName, true);
            outputInfos.add(new OutputStreamHelper(outputCfgInfos[index], tabName));

        } else {
            String showtime = desc.getParasItemValue(SHOWTIME_PARA);
            String maxline = desc.getParasItemValue(MAXLINENUM_PARA);
            String lockscroll = desc.getParasItemValue(LOCKSCROLL_PARA);
            String saveType = desc.getParasItemValue(SAVETYPE_PARA);
            String filepath = desc.getParasItemValue(FILEPATH_PARA);
            String savemaxline = desc.getParasItemValue(SAVEMAXLINE_PARA);
            String starttime = desc.getParasItemValue(STARTTIME_PARA);
            String endtime = desc.getParasItemValue(ENDTIME_PARA);
            int maxlinenum = 0;

            // Empty or missing values default to showing time, no scroll lock and 500 lines; an
            // unparsable maxlinenum also falls back to 500. Example: " 12 " trims to 12.
            if (null == showtime || 0 == showtime.trim().length()) {
                showtime = STR_TRUE;
            }
            if (null == lockscroll || 0 == lockscroll.trim().length()) {
                lockscroll = STR_FALSE;
            }
            if (null == maxline || 0 == maxline.trim().length()) {
                maxlinenum = DEFAULT_MAX_LINE;
            } else {
                try {
                    maxlinenum = Integer.parseInt(maxline.trim());
                } catch (NumberFormatException e) {
                    maxlinenum = DEFAULT_MAX_LINE;
                }
            }

            iviewOutputConfigs[index] = new OutputConfig();
            iviewOutputConfigs[index].setShowMsgTime(STR_TRUE.equals(showtime));
            // A stored lockscroll of "true" turns auto-scroll off.
            iviewOutputConfigs[index].setAutoScroll(!STR_TRUE.equals(lockscroll));
            iviewOutputConfigs[index].setMaxLineNum(maxlinenum);

            String tabName = getTableName(index);
            outputCfgInfos[index] = new OutputCfgInfo(tabName);
            // "autosave" enables auto-save, "schedulesave" enables scheduled saving, anything else
            // turns saving off.
            outputCfgInfos[index].blnAutoSave = AUTOSAVE.equals(saveType);
            outputCfgInfos[index].blnSave = (outputCfgInfos[index].blnAutoSave || SCHEDULESAVE.equals(saveType));
            // In auto-save mode a stored path is a folder and becomes a per-tab file through
            // getUserOutputFile. In scheduled mode it is used as the file, unless it names an
            // existing directory, in which case the tab switches to auto-save.
            if (filepath != null && filepath.length() != 0) {
                if (outputCfgInfos[index].blnAutoSave) {
                    outputCfgInfos[index].outputFile = FrameworkUtil.getUserOutputFile(tabName,
                        filepath);
                } else {
                    outputCfgInfos[index].outputFile = filepath;
                    File file = new File(filepath);
                    if (file.isDirectory()) {
                        outputCfgInfos[index].blnAutoSave = true;
                        outputCfgInfos[index].outputFile = FrameworkUtil.getUserOutputFile(tabName,
                            filepath);
                    }
                }
            } else {
                // Without a stored path, the new OutputCfgInfo's default path is used the same
                // way.
                filepath = outputCfgInfos[index].getOutputFilePath();
                if (outputCfgInfos[index].blnAutoSave) {
                    outputCfgInfos[index].outputFile = FrameworkUtil.getUserOutputFile(tabName,
                        filepath);
                } else {
                    outputCfgInfos[index].outputFile = filepath;
                }
            }

            // 最大行数信息
            int fileMaxSize = 0;
            // savemaxline is parsed without trimming, so " 12" fails and gives 0, which write
            // treats as 9999.
            if (null != savemaxline && savemaxline.trim().length() > 0) {
                try {
                    fileMaxSize = Integer.parseInt(savemaxline);
                } catch (NumberFormatException e) {
                    fileMaxSize = 0;
                }
            }
            outputCfgInfos[index].fileMaxSize = fileMaxSize;

            // Times are read only for scheduled saving; a parse failure leaves that Calendar at
            // the current time.
            if (outputCfgInfos[index].blnSave && !outputCfgInfos[index].blnAutoSave) {
                if (null != starttime && starttime.trim().length() > 0) {
                    outputCfgInfos[index].startTime = Calendar.getInstance();
                    try {
                        outputCfgInfos[index].startTime.setTime(dateFormat.parse(starttime));
                    } catch (ParseException e) {
                        DebugTracer.trace(e);
                    }
                }
                if (null != endtime && endtime.trim().length() > 0) {
                    outputCfgInfos[index].endTime = Calendar.getInstance();
                    try {
                        outputCfgInfos[index].endTime.setTime(dateFormat.parse(endtime));
                    } catch (ParseException e) {
                        DebugTracer.trace(e);
                    }
                }
            }
            outputInfos.add(new OutputStreamHelper(outputCfgInfos[index], tabName));
        }
    }

    private void initDefaultOutputConfigs() {
        // Defaults for all three tabs: time shown only on maintenance, 500 lines, auto-scroll on,
        // and the two-argument OutputCfgInfo; helpers are appended in index order.
        debug("initDefaultOutputConfigs", "enter method. use default setttings.");

        for (int i = 0; i < OUTPUT_CFG_COUNT; i++) {
            iviewOutputConfigs[i] = new OutputConfig();
            // 性能窗口、调试窗口默认不显示时间
            if (MAINTENANCE_INDEX != i) {
                iviewOutputConfigs[i].setShowMsgTime(false);
            } else {
                iviewOutputConfigs[i].setShowMsgTime(true);
            }

            iviewOutputConfigs[i].setMaxLineNum(DEFAULT_MAX_LINE);
            iviewOutputConfigs[i].setAutoScroll(true);
            outputCfgInfos[i] = new OutputCfgInfo(getTableName(i), true);
            outputInfos.add(new OutputStreamHelper(outputCfgInfos[i],
                outputCfgInfos[i].pageName));
        }
    }

    private static String getOutputPageFileName() {
        // The path is the user config directory plus lmt/OutputPages.xml.
        String xmlFilePath = new StringBuffer().append(LmtFrameworkUtilities.getUserConfDir(
            7)).append(FOLDER_LMT).append(FILE_NAME_XML).toString();
        return xmlFilePath;
    }

    private static String boolToString(boolean b) {
        return b ? STR_TRUE : STR_FALSE;
    }

    /**
     * 信息输出设置对话框显示
     * 
     * @param strFocusTabName 焦点输出Tab
     */
    private static void showOutputConfigDlg(String strFocusTabName) {
        // Opens a new OutputConfigDlg each time with the tab whose title equals strFocusTabName
        // selected; null or no match keeps tab 0, and if titles repeat the last match wins.
        OutputConfigDlg lmtOutputConfigDlg = new OutputConfigDlg();
        JTabbedPane outPutCfgTabbedPane = lmtOutputConfigDlg.getTabbedPane();
        int iOutConfigDlgTabCount = outPutCfgTabbedPane.getTabCount();
        int iSelectIndex = 0;// 默认选择第一个
        if (null != strFocusTabName) {
            // 设置获得焦点的输出Tab
            for (int i = 0; i < iOutConfigDlgTabCount; i++) {
                // 如果命中 则置为焦点Tab
                if (strFocusTabName.equals(outPutCfgTabbedPane.getTitleAt(i))) {
                    iSelectIndex = i;
                }
            }
        }
        lmtOutputConfigDlg.getTabbedPane().setSelectedIndex(iSelectIndex);
        lmtOutputConfigDlg.setVisible(true);
    }
}
