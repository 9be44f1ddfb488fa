/*
 * Runs the monitor feature as a pluggable module: it reads XML files from a common resource folder
 * and a version-specific adaptor folder into module-level maps, then builds the navigation tree
 * and opens panels in internal frames. getInfoFromXML merges each section into a module field and
 * binds that same map object to the NE in bindNeInfoMap, so every bound NE refers to the same map
 * instances. The NE-taking lookups cast and dereference what getCorrelationNEInfo returns, so
 * readXmlFile must bind an NE before they run. Panel classes named in the config are built by
 * reflection. Single-instance panels are reused by name, while multi-instance panels are keyed by
 * the value showDlg returns. Common events go to the registered processors or to the NE's opened
 * panels.
 */
package com.huawei.ilmt.service.monitor.monitorcommon;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.ilmt.extern.framework.integration.RightAndLog;
import com.huawei.ilmt.extern.service.monitor.ClientInfo;
import com.huawei.ilmt.extern.service.monitor.MonitorPanel;
import com.huawei.ilmt.extern.service.monitor.util.MonitorComparator;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.ilmt.framework.integration.main.ImapIntegrateModule;
import com.huawei.ilmt.framework.integration.main.LmtEmsIntegration;
import com.huawei.ilmt.framework.main.IntegrateManagerFactory;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.MonitorCommonProcessorInterface;
import com.huawei.ilmt.service.monitor.monitorcommon.util.ConfigShowReviewMenu;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commandmng.CommandManager;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.ToolBarButton;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.toolbarmanagement.ToolbarManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.WindowManager;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.omg.CORBA.ORB;

/**
 * 监控小应用的模块类。
 */
public class MonitorModule extends BaseModule implements LmtModule
{
    /**
     * SERVICEID
     */
    private static final String ILMT_MONITORMODULE_MEMORYDUMP = "ILMT_MonitorModule_MemoryDump";

    /**
     * SERVICEID
     */
    private static final String ILMT_MONITORMODULE_MEMORYCONTENT = "ILMT_MonitorModule_MemoryContent";

    /**
     * SERVICEID
     */
    private static final String ILMT_MONITORMODULE_MEMORYUSAGE = "ILMT_MonitorModule_MemoryUsage";

    /**
     * SERVICEID
     */
    private static final String ILMT_MONITORMODULE_CPUUSAGE = "ILMT_MonitorModule_CpuUsage";

    /**
     * Initial capacity hint for every HashMap field below; the maps grow past it as config entries
     * are merged in.
     */
    private static final int MAPINITLEN = 10;

    /**
     * 已打开的单实例面板
     */
    private Map openedPanelMap = null;

    /**
     * 已打开的多实例面板
     */
    private Map multiOpenedPanelMap = new HashMap(MAPINITLEN);

    /**
     * Monitor的资源文件管理
     */
    private LmtResourceBundle lmtResourceBundle = null;

    /**
     * Monitor导航树的根节点名称
     */
    private Map treeNodeMap = new HashMap(MAPINITLEN);

    /**
     * 如何生成子树节点
     */
    private Map subTreeNodeMap = new HashMap(MAPINITLEN);

    /**
     * 子任务名称与Class名称映射
     */
    private Map monitorPanelMap = new HashMap(MAPINITLEN);

    /**
     * jar树节点导航树名称
     */
    private Map adaptorJarMap = new HashMap(MAPINITLEN);

    /**
     * 特殊任务，即单一实例类任务
     */
    private Map specialSubTreeNodeMap = new HashMap(MAPINITLEN);

    /**
     * 子任务编号与是否同时开启多个任务的映射
     */
    private Map isSingleMap = new HashMap(MAPINITLEN);

    /**
     * 子任务编号与是否显示在导航树上的映射
     */
    private Map isShowMap = new HashMap(MAPINITLEN);

    /**
     * 子任务全局服务编号
     */
    private Map subServiceIDMap = new HashMap(MAPINITLEN);

    /**
     * 单软件是否Stop
     */
    private static boolean isStop = false;

    /**
     * Relative version path of the NE's product version, set only in getTreeNode. readXmlFile uses
     * it to find the adaptor folder, and getMonitorPanel prefixes it to jar entries. It stays null
     * until getTreeNode runs, and one field serves all NEs, so the NE whose tree was built last
     * decides its value.
     */
    private String strVersionPath = null;

    /**
     * Package prefix of the adaptor classes.
     */
    private static final String ADAPTOR_CLASS_PATH = "com.huawei.ilmt.adaptor";

    /**
     * Initial capacity of the processor set.
     */
    private static final int INIT_CAPCITY = 8;

    /**
     * The set of the CPU and memory processor.
     */
    private Vector monitorCommenProcessorVct = new Vector(INIT_CAPCITY);

    /**
     * The split label.
     */
    private static final char SLIP_LABEL = '_';

    /**
     * The true label.
     */
    private static final String TRUE_LABEL = "true";

    /**
     * The service id initial value
     */
    private static final String INIT_SERVICE_ID = "";

    /**
     * Set only in initalMonitorReview; it stays null in embedded mode or when the review icon is
     * hidden, and setMoniReviewBtnState then returns early.
     */
    private ToolbarManager toolbarManager = null;

    /**
     * Set only in initalMonitorReview; stop removes the review menu item only when this is
     * non-null.
     */
    private MenuManager menuManager = null;

    /**
     * The module define file path.
     */
    private static final String TOOLBAR_PATH = new StringBuffer("conf")
            .append(File.separator).append("monitor").append(File.separator)
            .append("toolbar").toString();

    /**
     * Resolves to conf/monitor/commands with the platform separator, for example
     * conf\monitor\commands on Windows.
     */
    private final String COMMAND_PATH = new StringBuffer("conf").append(
            File.separator).append("monitor").append(File.separator).append(
            "commands").toString();

    /**
     * Menu definition folder, loaded into the menu named MAIN_MENU.
     */
    private static final String MENU_PATH = new StringBuffer("conf").append(
            File.separator).append("monitor").append(File.separator).append(
            "menu").toString();

    /**
     * MAIN_TOOL, TOOL_GROUP and TOOL_TIP_MONITORREVIEW together identify the review button in
     * every getToolBarButton call, so all three must match the toolbar definition file.
     */
    private static final String MAIN_TOOL = "mainTool";

    private static final String TOOL_GROUP = "System";

    /**
     * MAIN_MENU and VIEW locate the menu item that stop removes.
     */
    private static final String MAIN_MENU = "mainMenu";

    private static final String VIEW = "View";

    private static final String TOOL_TIP_MONITORREVIEW = "monitorreviewwindow";

    /**
     * Overwritten by readShowReviewMenuInXmlFile on every getTreeNode call and read by
     * initalMonitorReview during initialize, so its effect depends on whether a tree was built
     * before initialize ran.
     */
    private boolean isShowReviewIcon = true;

    /**
     * Passed to setMultiClickThreshhold: presses within 1000 ms of the previous press do not fire
     * another action, which keeps a double click from starting the batch file twice.
     */
    private static final long MULTICLICKT_HRESHHOLD_TIME = 1000L;

    /**
     * Pause in milliseconds on the calling thread before the batch thread starts.
     */
    private static final long PRESS_AND_WAIT = 700L;

    /**
     * Holds the reader created in readShowReviewMenuInXmlFile; only its flag is used, right after
     * creation.
     */
    private ConfigShowReviewMenu configShowRevMenu = null;

    /**
     * Maps each LmtNEInfo, by its equals and hashCode, to a HashMap from a name such as
     * "subTreeNodeMap" to the stored object; filled by putCorrelationNEInfo and read by
     * getCorrelationNEInfo.
     */
    private Map bindNeInfoMap = new HashMap( MAPINITLEN);

    /**
     * 构造函数
     */
    public MonitorModule(ModuleManager moduleMgr, ORB orbRef,
            String terminalIdValue, String instanceIdValue)
            throws ModuleManagementException
    {
        // init runs after the BaseModule setup, so the resource bundle and openedPanelMap exist
        // before any other method is called.
        super(moduleMgr, orbRef, terminalIdValue, instanceIdValue);
        init();
    }

    /**
     * Builds the module with no ORB and empty terminal and instance IDs.
     */
    public MonitorModule(ModuleManager moduleMgr)
            throws ModuleManagementException
    {
        super(moduleMgr, null, "", "");
        init();
    }

    /**
     * 初始化模块。
     * @return void
     */
    public void init()
    {
        // isStop is static, so this resets the stop flag for every instance; while it is true, the
        // close-mark paths skip their error dialog.
        isStop = false;
        // Builds the bundle base name from separators, for example /monitor/monitorutil/monitor on
        // Unix.
        StringBuffer strbuf = new StringBuffer().append(File.separator)
                .append("monitor").append(File.separator).append("monitorutil")
                .append(File.separator).append("monitor");

        lmtResourceBundle = LmtResourceBundle.getLmtResBundle(strbuf
                .toString());

        // Created here, not at declaration, so every init starts with an empty single-instance
        // panel map; openFrame passes this object to openNewPanel and binds it to each NE.
        openedPanelMap = new HashMap(MAPINITLEN);

        // Hands this instance to ClientInfo so code outside the module can reach it.
        ClientInfo.setMonitorModule(this);
    }

    /*
     * 获取模块的名字。 <p>该方法实现了BaseModule和LmtModule的接口 <p>用于标识模块在平台内的唯一名称。
     * @return 当前模块的名字。 ---继承---
     */
    public String getModuleName()
    {
        // This name is the registration key in initialize and, with '_', the service-ID prefix in
        // isSinglePanelInstance. activateModuleWindow and getTreeNodeName hard-code the same
        // 19-character prefix "ILMT_MonitorModule_", so a rename must change those literals too.
        return "ILMT_MonitorModule";
    }

    /**
     * Registers the module under its name, then sets up the review menu and toolbar only in
     * standalone mode, not when embedded.
     */
    public void initialize()
    {

        IntegrateManagerFactory.getManager().addModule(getModuleName(), this);

        if (!ConfUtil.isRunEmbeded())
        {
            initalMonitorReview();
        }

    }

    /**
     * Repeats initialize in full, so the registration and the menu and toolbar loading run again.
     */
    public void reinitialize()
    {

        initialize();
    }

    /**
     * Loads the review commands, menus and toolbar group in that order, then sets the button's
     * tooltip and enables it.
     */
    private void initalMonitorReview()
    {

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MonitorModule",
                "initalMonitorReview()", "enter the method.");
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MonitorModule",
                "initalMonitorReview() isShowReviewIcon is ", Boolean
                        .toString(isShowReviewIcon));


        // With the icon hidden by configuration, nothing is loaded and both managers stay null.
        if (!isShowReviewIcon)
        {

            return;
        }


        // Loads the command definitions under conf/monitor/commands with the key monitor.
        CommandManager
                .getInstance()
                .loadSecurityCommands(COMMAND_PATH,
                        "monitor");

        // A failed lookup is only traced; either manager may stay null, and the null checks below
        // skip its part.
        try {
            menuManager = (MenuManager) getLocalReference("mainmenumanager");
            toolbarManager = (ToolbarManager) getLocalReference("maintoolbarmanager");
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "MonitorModule",
                    "initalMonitorReview()", e.toString());
        }

        if (null != menuManager)
        {
            menuManager
                    .loadDynamicMenus(MENU_PATH, MAIN_MENU);
        }

        ToolBarButton btn = null;

        if (null != toolbarManager)
        {
            toolbarManager
                    .loadDynamicToolbarGroup(TOOLBAR_PATH, MAIN_TOOL);

            // Null when the loaded toolbar group has no button under these three keys; the tooltip
            // and enabling are then skipped.
            btn = toolbarManager.getToolBarButton(MAIN_TOOL,
                    TOOL_GROUP, TOOL_TIP_MONITORREVIEW);
        }

        if (null != btn)
        {

            // Tooltip text comes from the bundle key MonitorReviewToolBar.
            btn.setToolTipText(lmtResourceBundle
                    .getString("MonitorReviewToolBar"));

            // Looks the button up again by the same keys and enables it.
            setMoniReviewBtnState(true);
        }

    }

    /**
     * Enables or disables the review button; with no toolbar manager or no button it only traces.
     */
    private void setMoniReviewBtnState(boolean mod) {

        if (null == toolbarManager) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MonitorModule",
                    "private void setMoniReviewBtnState(boolean mod)",
                    "toolbarManager is null!");
            return;
        }

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MonitorModule",
                "setMoniReviewBtnState(boolean mod)", new StringBuffer().append(
                        "mod == ").append(mod).toString());

        ToolBarButton btn = toolbarManager.getToolBarButton(MAIN_TOOL,
                TOOL_GROUP, TOOL_TIP_MONITORREVIEW);

        if (null != btn) {
            btn.setEnabled(mod);
        } else {

            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MonitorModule",
                    "setMoniReviewBtnState(boolean mod)",
                    "The button of MonitorReview in ToolBar is null!");
        }

    }

    /**
     * Builds a relative command such as .\monitorreview\monitor_review_en.bat on Windows for
     * English, with the language taken from the ResourceMng locale. The button comes from
     * FrameworkUtilities, not the toolbarManager field, so this works even when
     * initalMonitorReview did not set that field.
     */
    public void showMonitorReviewTool()
    {

        StringBuffer strCmd = new StringBuffer();
        strCmd.append('.').append(File.separator).append("monitorreview").append(File.separator)
                .append("monitor_review_").append(
                        ResourceMng.getInstance().getLocale().getLanguage())
                .append(".bat");


        ToolBarButton monitorReviewbtn = FrameworkUtilities.getToolbarManager()
                .getToolBarButton(MAIN_TOOL, TOOL_GROUP,
                        TOOL_TIP_MONITORREVIEW);
        // Without the toolbar button, nothing is launched.
        if (null == monitorReviewbtn)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FrameworkManager",
                    "showMonitorReviewTool()",
                    "Failed to get TraceReview toolbar button");
            return;
        }
        // Sets the button's multi-click threshold to 1000 ms before the launch.
        monitorReviewbtn.setMultiClickThreshhold(MULTICLICKT_HRESHHOLD_TIME);
        try
        {
            // An interrupt only cuts the 700 ms pause short and is traced; the launch still goes
            // ahead.
            Thread.sleep(PRESS_AND_WAIT);
        } catch (InterruptedException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "FrameworkManager",
                    "showMonitorReviewTool()",
                    new StringBuffer().append("Thread.sleep(PRESS_AND_WAIT) failed ").append(
                            ex.toString()).toString());
        }

        // The batch file runs on its own thread, so this method returns without waiting for it.
        Thread appMonitorReview = new BatAppThread(strCmd.toString());
        appMonitorReview.start();

    }

    /**
     * Removes the review menu item only in standalone mode, then sets the static stop flag and
     * empties both opened-panel maps. Clearing drops the map entries only; the frames themselves
     * are not closed here. The NE bindings refer to these same map objects, so they appear empty
     * afterwards too.
     */
    public void stop()
    {

        if(!ConfUtil.isRunEmbeded()){
            if(null != menuManager){
                menuManager.removeMenuItem(MAIN_MENU,
                        VIEW,
                        "MonitorReviewTool");
            }
        }

        try
        {
            // The flag is set before clearing so that, from now on, close-mark handling skips its
            // error dialog.
            isStop = true;
            clearPanelMap(openedPanelMap);
            clearPanelMap(multiOpenedPanelMap);
        } catch (Exception e)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e);
        }
    }

    /**
     * Clear Panel in Map.
     * @param map the Map to be clear.
     * @return void
     */
    private void clearPanelMap(Map map)
    {
        // openedPanelMap is null before init, so the guard skips it then.
        if (null != map)
        {
            map.clear();
        }
    }

    /**
     * Same as stop.
     */
    public void clear()
    {
        stop();
    }

    /**
     * Reads the NE's show-review setting into isShowReviewIcon; each call replaces the previous
     * value, so the last NE read wins.
     */
    private void readShowReviewMenuInXmlFile(LmtNEInfo ne)
    {
        configShowRevMenu = new ConfigShowReviewMenu(ne);
        isShowReviewIcon = configShowRevMenu.getIsShowReviewMenu();
    }

    /*
     * 获取监控模块的导航树节点。 <p>该方法在导航树的创建阶段被调用。 <p>该方法实现了LmtModule的接口
     * @param ne 网元信息。 ---继承---
     * @return 监控模块的导航树根节点。
     */
    public LmtNaviTreeNode getTreeNode(LmtNEInfo ne)
    {
        // strVersionPath must be set before readXmlFile, which uses it to find the adaptor folder.
        strVersionPath = ImapPluginMgr.getInstance().getProductByID(
                ne.neType).getVersionByID(ne.neVersion)
                .getRelativeVerPath();

        // readXmlFile binds this NE's config maps, and the lookups below need them; if they are
        // unbound, the casts yield null and the dereferences throw.
        readShowReviewMenuInXmlFile(ne);
        readXmlFile(ne);

        Map treeNodeNeMap = (Map) getCorrelationNEInfo(ne, "treeNodeMap");
        Map subTreeNodeNeMap = (Map) getCorrelationNEInfo(ne, "subTreeNodeMap");
        // The root label is the value under key "Monitor" in the MonitorTree/MonitorTreeNode
        // section; it is null when absent.
        String rootNodeName = (String) treeNodeNeMap.get("Monitor");
        LmtMonitorTreeNode monitorTreeNode = new LmtMonitorTreeNode(
                rootNodeName, ne, this);

        // Keys of subTreeNodeMap are sub-task numbers. A TreeSet with MonitorComparator orders
        // them, and any two keys the comparator calls equal collapse into one node.
        Iterator taskIter = subTreeNodeNeMap.keySet().iterator();

        // 把子任务的编号，按照顺序添加到treeSet中进行排序
        TreeSet treeSet = new TreeSet(new MonitorComparator());

        while (taskIter.hasNext())
        {
            treeSet.add(taskIter.next());
        }

        String key = null;
        String subNodeName = null;
        String isShow = null;
        Map subServiceIDNeMap = (Map) getCorrelationNEInfo(ne, "subServiceIDMap");
        Map isShowNeMap = (Map) getCorrelationNEInfo(ne, "isShowMap");

        Iterator treeSetIter = treeSet.iterator();

        // For each key in order, the node name comes from subTreeNodeMap and the service ID from
        // subServiceIDMap under the same key. That service ID then selects the show flag, so key
        // "2" with service ID X shows or hides according to isShowMap[X].
        while (treeSetIter.hasNext())
        {
            key = (String) treeSetIter.next();
            subNodeName = (String) subTreeNodeNeMap.get(key);
            isShow = (String) isShowNeMap
                    .get((String) subServiceIDNeMap.get(key));

            // 有些任务需要显示在导航树上，有的任务不做为导航树子节点
            if (null != isShow && 1 <= isShow.trim().length()
                    && !TRUE_LABEL.equalsIgnoreCase(isShow.trim()))
            {
                // Hidden only when the flag is non-blank and not "true" ignoring case and
                // surrounding spaces; a missing, blank or " TRUE " flag shows the node.
                continue;
            }

            // Each child gets the display name, and that name is what openFrame and
            // getMonitorPanel later use as the panel key.
            monitorTreeNode.add(new LmtMonitorTreeNode(subNodeName, ne, this));
        }

        return monitorTreeNode;
    }

    /*
     * 获取树面板。本模块不提供，返回null。 <p>该方法实现了LmtModule的接口 ---继承---
     */
    public JPanel getTreePanel(LmtNEInfo lmtNEInfo)
    {
        // Always null; the module supplies no tree panel.
        return null;
    }

    /*
     * 获取一个模块提供的面板。 <p>该方法在选中某个导航树节点后被调用。
     * <p>该方法实现了LmtModule的接口 <p> 由于一个模块可提供多个面板，因此面板需要标识。
     * @param neInfo 当前所在网元的信息。
     * @param strPanelID 当前被选中的面板的标识。
     * @param initParam ：当前所要显示的面板需要的一个输入参数。
     * @return 一个模块提供的面板。 ---继承---
     */
    public JPanel getModulePanel(LmtNEInfo neInfo, String strPanelID,
            Object initParam)
    {
        // strPanelID is a service ID; getTreeNodeName turns it into the display name, which is the
        // key into monitorPanelMap.
        long starttime = System.currentTimeMillis();
        MonitorPanel monitorPanel = getMonitorPanel(getTreeNodeName(neInfo,
                strPanelID), neInfo);

        // Null when no class is configured for the name, or loading, constructor lookup or
        // construction failed.
        if (null == monitorPanel)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[monitor] MonitorModule",
                    "getModulePanel()", "monitorPanel is null, return null.");

            return null;
        }

        // The four memory and CPU service IDs never receive the init param; every other ID gets
        // it, even when it is null.
        if (!ILMT_MONITORMODULE_MEMORYDUMP.equals(strPanelID)
                && !ILMT_MONITORMODULE_MEMORYCONTENT.equals(strPanelID)
                && !ILMT_MONITORMODULE_MEMORYUSAGE.equals(strPanelID)
                && !ILMT_MONITORMODULE_CPUUSAGE.equals(strPanelID))
        {
            monitorPanel.setInitParam(initParam);
        }

        // 面板已被标记为需要关闭时，提示错误并关闭面板
        if (MonitorTools.getCloseWindowMark())
        {
            // A close mark already set once the panel is built discards it: the MonitorTools
            // message is shown unless the module is stopping, the panel is closed, and null is
            // returned.
            if (!isStop)
            {
                OperationException ex = new OperationException(MonitorTools
                        .getMessageLable());
                ex.displayMessage(FrameworkUtilities.getMainFrame());
            }
            monitorPanel.closePanel();
            // Resetting the mark keeps it from discarding the next panel opened.
            MonitorTools.setCLoseWindowMark(false);

            return null;
        }

        // With no init param, a background thread polls every 100 ms until the panel is on screen
        // and then calls showDlg once; the thread ends only after the panel has been shown.
        if (null == initParam)
        {
            new Thread()
            {
                public void run()
                {
                    boolean isWait = true;

                    while (isWait)
                    {
                        // isShowing is true only once the panel and all its ancestors are visible
                        // and displayed.
                        isWait = !((JPanel) monitorPanel).isShowing();

                        if (isWait)
                        {
                            try
                            {
                                // 等待面板显示后再弹出对话框
                                sleep(100L);
                            } catch (InterruptedException ex)
                            {
                                DebugTracer.trace(ex);
                            }
                        } else
                        {
                            // showDlg is called from this polling thread, and its return value is
                            // ignored on this path.
                            monitorPanel.showDlg();
                        }
                    }

                }
            }.start();
        }

        // In embedded mode, writes an operation log with the start and end times. The result code
        // is always 0 here, because a null panel already returned above.
        if (ConfUtil.isRunEmbeded())
        {
            LmtEmsIntegration ems = ImapIntegrateModule
                    .getLmtEmsIntegration();

            if (null != ems)
            {
                RightAndLog rightAndLog = ems.getRightAndLog();

                if (null != rightAndLog)
                {
                    rightAndLog.writeOperationLog(neInfo, "ILMT_MonitorModule",
                            (null == monitorPanel) ? -1
                                    : 0,
                            lmtResourceBundle.getString("300_LogStartModule"),
                            starttime, System.currentTimeMillis());
                }
            }
        }

        // This path records the panel in neither opened-panel map.
        return (JPanel) monitorPanel;
    }

    /*
     * 获取一个模块提供的对话框。本模块不提供，返回null。
     * <p>该方法实现了LmtModule的接口 ---继承---
     */
    public JDialog getModuleDialog(LmtNEInfo lmtNEInfo, String panelID,
            Object initParam)
    {
        // Always null; the module supplies no dialog.
        return null;
    }

    /**
     * 注册处理对象
     * @param processorObj 处理对象
     * @return void
     */
    public void registerCommonProcessor(MonitorCommonProcessorInterface processorObj)
    {
        // Registered processors are notified only in standalone mode; an object registered twice
        // receives each event twice.
        monitorCommenProcessorVct.addElement(processorObj);
    }

    /**
     * 注消处理对象
     * @param processorObj 处理对象
     * @return void
     */
    public void unregisterCommonProcessor(MonitorCommonProcessorInterface processorObj)
    {
        // Vector.remove drops the first element equal to the argument; an unregistered processor
        // is ignored.
        monitorCommenProcessorVct.remove(processorObj);
    }

    /**
     * 通知所有注册的处理对象，处理相应的事件
     * @param iEventID 事件ID
     * @param eventObj 事件对象
     * @return void
     */
    public void processCommonEvent(int iEventID, Object eventObj)
    {
        // In embedded mode, the NE is the first element of an ArrayList event or the event itself.
        // Then every value in that NE's opened-panel map that implements the processor interface
        // is notified. An empty ArrayList makes get(0) throw, and a non-NE first element fails the
        // cast.
        if (ConfUtil.isRunEmbeded())
        {
            Map openedPanelNeMap = null;
            LmtNEInfo neInfo = null;

            if (eventObj instanceof ArrayList)
            {
                neInfo = (LmtNEInfo) ((ArrayList) eventObj).get(0);
            } else if (eventObj instanceof LmtNEInfo)
            {
                neInfo = (LmtNEInfo) eventObj;
            }

            // Events of any other type end here with a trace, and no processor is notified.
            if (null == neInfo)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[monitor] MonitorModule",
                        "processCommonEvent()", "The LmtNEInfo is null");
                return;
            }

            // The bound value is the shared openedPanelMap, so it holds frames opened for every
            // NE. Values that do not implement the processor interface are skipped.
            openedPanelNeMap = (Map) getCorrelationNEInfo(neInfo, "openedPanelMap");

            if (openedPanelNeMap != null)
            {
                Iterator iter = openedPanelNeMap.values().iterator();
                Object processor = null;

                while (iter.hasNext())
                {
                    processor = iter.next();

                    if (processor instanceof MonitorCommonProcessorInterface)
                    {
                        ((MonitorCommonProcessorInterface) processor)
                                .processCommonEvent(iEventID, eventObj);
                    }
                }
            }

        } else
        {
            // The size is read once before the loop, so the vector must not change during
            // dispatch.
            int vctSize = monitorCommenProcessorVct.size();

            for (int i = 0; i < vctSize; i++)
            {
                ((MonitorCommonProcessorInterface) monitorCommenProcessorVct
                        .elementAt(i)).processCommonEvent(iEventID, eventObj);
            }
        }

        // Traced after dispatch, whichever branch ran.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[monitor] MonitorModule",
                "processCommonEvent()", new StringBuffer().append(
                        "iEventID = ").append(iEventID).toString());
    }

    /**
     * 判断指定子功能是否支持独立实例。
     * @param subServiceID The sub-function ID.
     * @return isSingle The type of instance.
     */
    public boolean isSinglePanelInstance(LmtNEInfo lmtNEInfo, String subServiceID)
    {
        // A null ID counts as single-instance. A full ID has its "ILMT_MonitorModule_" prefix
        // stripped first, so "ILMT_MonitorModule_X" looks up "X". The NE must be bound, or the
        // null map throws.
        if (null == subServiceID)
        {
            return true;
        }

        String prefixSubServiceID = new StringBuffer()
                .append(getModuleName()).append(SLIP_LABEL).toString();
        String isSingle = null;
        Map isSingleNeMap = (Map) getCorrelationNEInfo(lmtNEInfo, "isSingleMap");

        if (subServiceID.startsWith(prefixSubServiceID)
                && subServiceID.length() > prefixSubServiceID.length())
        {
            isSingle = (String) isSingleNeMap.get(subServiceID
                    .substring(prefixSubServiceID.length()));
        } else
        {
            isSingle = (String) isSingleNeMap.get(subServiceID);
        }

        // Multi-instance only when the flag is non-blank and not "true" ignoring case. The
        // comparison is not trimmed, so " true " counts as multi-instance.
        if (null != isSingle && 1 <= isSingle.trim().length()
                && !TRUE_LABEL.equalsIgnoreCase(isSingle))
        {
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * 判断指定子功能是否支持独立实例。
     * @param subServiceID The sub-function ID.
     * @return isSingle The type of instance.
     */
    public boolean isSinglePanelInstance(String subServiceID)
    {
        // Same rule as the NE variant, read from the module-level isSingleMap, which
        // clearLastConfigInfo never empties.
        if (null == subServiceID)
        {
            return true;
        }

        String prefixSubServiceID = new StringBuffer()
                .append(getModuleName()).append(SLIP_LABEL).toString();
        String isSingle = null;

        if (subServiceID.startsWith(prefixSubServiceID)
                && subServiceID.length() > prefixSubServiceID.length())
        {
            isSingle = (String) isSingleMap.get(subServiceID
                    .substring(prefixSubServiceID.length()));
        } else
        {
            isSingle = (String) isSingleMap.get(subServiceID);
        }

        if (null != isSingle && 1 <= isSingle.trim().length()
                && !TRUE_LABEL.equalsIgnoreCase(isSingle))
        {
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * 激活指定面板的窗口，单实例面板复用已打开的窗口，多实例面板按showDlg()的返回值区分窗口。
     */
    public synchronized void activateModuleWindow(final LmtNEInfo neInfo,final String strPanelID,
            final Object initParam)
    {
        // Null NE or ID is ignored. The lock covers only the config check and the scheduling,
        // because the window work runs later on the Swing thread.
        if (null == neInfo || null == strPanelID)
        {
            return;
        }

        long starttime = System.currentTimeMillis();
        // An NE that is not bound yet counts as having an empty service ID map.
        final int subServiceIDMapSize = (null == getCorrelationNEInfo(neInfo, "subServiceIDMap")) ? 0
                : ((Map) getCorrelationNEInfo(neInfo, "subServiceIDMap")).size();

        // A missing or empty service ID map means the configuration has not been loaded for this NE
        // yet, so it is read now.
        if (1 > subServiceIDMapSize)
        {
            readXmlFile(neInfo);
        }

        // IDs with the "ILMT_MonitorModule_" prefix are service IDs and go through
        // getTreeNodeName; any other ID is a tree-node key. For such a key, isMultiPanel gets the
        // key itself, while openFrame and getMonitorPanel get its bundle string.
        final boolean isTreeNodeName = !strPanelID
                .startsWith("ILMT_MonitorModule_");

        // Deferred to the Swing event thread, so this method returns, and writes its log, before
        // the window opens.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // Single-instance panels go through openFrame, which reuses an open frame of the
                // same name.
                if (!isMultiPanel(neInfo,isTreeNodeName ? strPanelID : getTreeNodeName(neInfo,strPanelID)))
                {
                    openFrame(neInfo,isTreeNodeName ? lmtResourceBundle
                            .getString(strPanelID) : getTreeNodeName(neInfo,strPanelID),initParam);
                } else
                {
                    // Multi-instance panels build a fresh panel on each call; the object showDlg
                    // returns decides which window it belongs to.
                    MonitorPanel servicePanel = getMonitorPanel(
                            isTreeNodeName ? lmtResourceBundle
                                    .getString(strPanelID)
                                    : getTreeNodeName(neInfo,strPanelID),neInfo);

                    if (null == servicePanel)
                    {
                        return;
                    }

                    servicePanel.setInitParam(initParam);
                    Object key = servicePanel.showDlg();

                    // A null key closes the new panel, and no window is opened.
                    if (null == key)
                    {
                        servicePanel.closePanel();

                        DebugTracer.trace(DebugTracer.WARNING_TRACE,
                                "[Trace] MonitorModule",
                                "activateModuleWindow() ",
                                "the showDlg() return value is null, and the panel will be closed.");

                        return;
                    }

                    MonitorInternalFrame internalFrame = null;
                    Map multiOpenedPanelNeMap = (Map) getCorrelationNEInfo(
                            neInfo, "multiOpenedPanelMap");

                    // A known key reactivates its existing frame and continues with that frame's
                    // panel; the freshly built panel is not closed.
                    if (null != multiOpenedPanelNeMap
                            && multiOpenedPanelNeMap.containsKey(key))
                    {
                        internalFrame = (MonitorInternalFrame) multiOpenedPanelNeMap
                                .get(key);

                        WindowManager windowManager = FrameworkUtilities.getWindowManager();
                        windowManager.activateWindow(internalFrame.getWindowId());
                        servicePanel = (MonitorPanel) internalFrame
                                .getTotalPanel();
                    } else
                    {
                        // A new frame is registered with MonitorTools, maximized, and given an
                        // adapter that removes its key from the map when it closes.
                        internalFrame = new MonitorInternalFrame(
                                strPanelID,(JPanel) servicePanel, servicePanel.getHelpID());

                        WindowManager windowManager = FrameworkUtilities.getWindowManager();


                        windowManager.maximizeWindow(MonitorTools.windowRegister(internalFrame));

                        internalFrame.addInternalFrameListener(new ModuleInternalFrameAdapter(
                                multiOpenedPanelMap, key));

                        // Stored in the module field multiOpenedPanelMap, the same object that is
                        // bound to every NE.
                        multiOpenedPanelMap.put(key, internalFrame);
                        putCorrelationNEInfo(neInfo, "multiOpenedPanelMap",
                                multiOpenedPanelMap);
                    }

                    // Both branches pass the init param to the panel and set the frame title from
                    // the panel's detail title.
                    servicePanel.activateModuleWindow(neInfo,initParam);
                    internalFrame.setTitle(servicePanel.getDetailTitle());
                }
            }
        });

        // The result code is always 0, and the times cover only the scheduling, since the deferred
        // work has not run yet.
        if (ConfUtil.isRunEmbeded())
        {
            LmtEmsIntegration ems = ImapIntegrateModule
                    .getLmtEmsIntegration();

            if (null != ems)
            {
                RightAndLog rightAndLog = ems.getRightAndLog();

                if (null != rightAndLog)
                {
                    rightAndLog.writeOperationLog(neInfo,
                            "ILMT_MonitorModule",
                            0,
                            lmtResourceBundle.getString("300_LogStartModule"),
                            starttime, System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * 判断指定子功能是否支持多实例。
     * @param strPanelID The name of the sub-function.
     * @return isSingle True:support multi,Flase:no support multi.
     */
    public boolean isMultiPanel(LmtNEInfo lmtNEInfo, String strPanelID)
    {


        // A null or blank name is never multi-instance.
        if (null == strPanelID || 1 > strPanelID.trim().length())
        {
            return false;
        }

        String panelShowOrder = null;
        Object item = null;

        Map subServiceNeMap = (Map) getCorrelationNEInfo(lmtNEInfo, "subServiceIDMap");
        Map subTreeNodeNeMap = (Map) getCorrelationNEInfo(lmtNEInfo, "subTreeNodeMap");

        // Finds the first key whose node name matches ignoring case; with two identical names,
        // which key wins follows HashMap iteration order. For example, name "A" under key "1" with
        // service ID S and an Instance value "false" returns true.
        Iterator iter = subTreeNodeNeMap.keySet().iterator();

        while (iter.hasNext())
        {
            item = iter.next();

            if (strPanelID.equalsIgnoreCase((String) subTreeNodeNeMap.get(item)))
            {
                panelShowOrder = (String) item;

                break;
            }
        }

        if (null == panelShowOrder)
        {
            return false;
        }

        // Uses the module-level isSingleMap, the object getInfoFromXML binds to each NE; a null
        // service ID counts as single, so the result is false.
        return !isSinglePanelInstance((String) subServiceNeMap.get(panelShowOrder));
    }

    /**
     * 判断指定子功能是否支持多实例。
     * @param strPanelID The name of the sub-function.
     * @return isSingle True:support multi,Flase:no support multi.
     */
    public boolean isMultiPanel(String strPanelID)
    {
        // Same search as the NE variant, over the module-level maps.
        if (null == strPanelID || 1 > strPanelID.trim().length())
        {
            return false;
        }

        String panelShowOrder = null;
        Object item = null;
        Iterator iter = subTreeNodeMap.keySet().iterator();

        while (iter.hasNext())
        {
            item = iter.next();

            if (strPanelID.equalsIgnoreCase((String) subTreeNodeMap.get(item)))
            {
                panelShowOrder = (String) item;
                break;
            }
        }

        if (null == panelShowOrder)
        {
            return false;
        }

        return !isSinglePanelInstance((String) subServiceIDMap
                .get(panelShowOrder));
    }

    /**
     * 打开指定面板。
     * @param strPanelID：The panel id to be opened.
     * @param initParam ：The input param of the panel.
     * @return void
     */
    public void openFrame(LmtNEInfo neInfo,String strPanelID, Object initParam)
    {

        // Keys are panel names alone. An open frame is activated and, only with a non-null init
        // param, updated; otherwise a new frame is opened.
        Map openedPanelNeMap = (Map) getCorrelationNEInfo(neInfo, "openedPanelMap");

        if (null != openedPanelNeMap && openedPanelNeMap.containsKey(strPanelID))
        {
            MonitorInternalFrame internalFrame = (MonitorInternalFrame) openedPanelNeMap
                    .get(strPanelID);
            WindowManager windowManager = FrameworkUtilities.getWindowManager();
            windowManager.activateWindow(internalFrame.getWindowId());

            if (null != initParam)
            {
                MonitorPanel servicePanel = (MonitorPanel) internalFrame
                        .getTotalPanel();

                servicePanel.activateModuleWindow(neInfo, initParam);
            }
        } else
        {
            // The module's openedPanelMap is used even when this NE has none bound yet; init must
            // have run, or put throws.
            openNewPanel(neInfo, strPanelID, initParam, openedPanelMap);
            // The binding makes later lookups for this NE find the map; it is the same object on
            // every call.
            putCorrelationNEInfo(neInfo, "openedPanelMap", openedPanelMap);
        }

    }

    /**
     * The frame is registered, maximized and put in the map before either close-mark check, so
     * each check removes the entry and closes the frame itself.
     */
    private void openNewPanel(LmtNEInfo neInfo,String subServiceID, Object initParam,
            Map panelMap)
    {
        MonitorPanel servicePanel = getMonitorPanel(subServiceID, neInfo);

        if (null == servicePanel)
        {
            return;
        }

        MonitorInternalFrame internalFrame = new MonitorInternalFrame(
                subServiceID,(JPanel) servicePanel, servicePanel.getHelpID());

        FrameworkUtilities.getWindowManager().maximizeWindow(MonitorTools.windowRegister(internalFrame));
        internalFrame
                .addInternalFrameListener(new ModuleInternalFrameAdapter(
                        panelMap, subServiceID));
        panelMap.put(subServiceID, internalFrame);

        // A mark set while the panel was being built cancels the open before any dialog runs.
        if (MonitorTools.getCloseWindowMark())
        {
            if (!isStop)
            {
                OperationException ex = new OperationException(MonitorTools
                        .getMessageLable());
                ex.displayMessage(FrameworkUtilities.getMainFrame());
            }
            panelMap.remove(subServiceID);
            internalFrame.closeWindow();
            servicePanel = null;
            MonitorTools.setCLoseWindowMark(false);

            return;
        }

        // A non-null param goes to activateModuleWindow instead of showDlg; showDlg's return value
        // is ignored here.
        if (null != initParam)
        {
            servicePanel.activateModuleWindow(neInfo, initParam);
        } else
        {
            servicePanel.showDlg();
        }

        // 面板已被标记为需要关闭时，提示错误并关闭窗口
        if (MonitorTools.getCloseWindowMark())
        {
            // A second check covers a mark set while showDlg or activateModuleWindow ran.
            if (!isStop)
            {
                OperationException ex = new OperationException(MonitorTools
                        .getMessageLable());
                ex.displayMessage(FrameworkUtilities.getMainFrame());
            }
            panelMap.remove(subServiceID);
            internalFrame.closeWindow();
            servicePanel = null;
            MonitorTools.setCLoseWindowMark(false);

            return;
        }
    }

    /**
     * 读入配置xml。
     */
    public void readXmlFile(LmtNEInfo lmtNEInfo)
    {

        // Index 0 is the common resource monitor folder and index 1 the adaptor folder for
        // strVersionPath, so the adaptor files are merged last.
        String strAdaptorPath = new StringBuffer().append(LmtResourceBundle.getAdaptorResourcePath(strVersionPath)).append(
                "monitor").append(File.separator).toString();
        String strResourcePath = new StringBuffer().append(LmtResourceBundle
                .getResourcePath()).append("monitor").append(File.separator)
                .toString();

        File filePaths[] = new File[2];

        // An IOException on the first path skips the second, leaving both null and nothing read.
        try
        {
            filePaths[0] = new File(strResourcePath).getCanonicalFile();
            filePaths[1] = new File(strAdaptorPath).getCanonicalFile();
        } catch (IOException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
        }

        String[] fileNames = null;
        File[] fileLists = null;

        for (int k = 0; k < filePaths.length; k++)
        {

            if (null != filePaths[k] && filePaths[k].exists())
            {
                fileLists = filePaths[k].listFiles();

                // A folder that exists but cannot be listed ends the whole read, including any
                // later folder.
                if (null == fileLists)
                {
                    return;
                }
                // Runs only before the files of the first existing folder are read, so the five
                // maps it clears hold the entries of both folders. The service
                // ID, instance and show maps are not cleared and keep entries from every file and
                // every earlier read.
                if (0 == k || null == filePaths[0] || !filePaths[0].exists())
                {
                    clearLastConfigInfo();
                }

                // Reads only .xml files, matched case-insensitively, inside subfolders of each
                // folder; files directly in the folder are ignored.
                for (int i = 0; i < fileLists.length; i++)
                {
                    if (fileLists[i].isDirectory())
                    {
                        fileNames = fileLists[i].list();

                        for (int j = 0; j < fileNames.length; j++)
                        {
                            if (fileNames[j].toLowerCase().endsWith(".xml"))
                            {
                               // The path is the absolute folder path, then the subfolder name,
                               // then the file name.
                               getInfoFromXML(new StringBuffer().append(
                                        filePaths[k].getAbsolutePath()).append(
                                        File.separator).append(
                                        fileLists[i].getName())
                                       .append(File.separator).append(
                                        fileNames[j]),lmtNEInfo);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Empties five maps in place, which also empties each NE's binding to them; the service-ID,
     * instance and show maps are left as they are.
     */
    private void clearLastConfigInfo()
    {

        if (null != treeNodeMap)
        {
            treeNodeMap.clear();
        }

        if (null != subTreeNodeMap)
        {
            subTreeNodeMap.clear();
        }

        if (null != monitorPanelMap)
        {
            monitorPanelMap.clear();
        }

        if (null != adaptorJarMap)
        {
            adaptorJarMap.clear();
        }

        if (null != specialSubTreeNodeMap)
        {
            specialSubTreeNodeMap.clear();
        }
    }

    /**
     * 从xml中取出各种信息。
     * @param strXmlFile XML文件的路径字符串。
     */
    private void getInfoFromXML(StringBuffer strXmlFile,LmtNEInfo lmtNEInfo)
    {
        // A file CommStyleManager cannot read yields null and contributes nothing.
        CommStyleInfo info = CommStyleManager.getInstance().getAbsCommStyleFile(strXmlFile.toString());

        if (null == info)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"MonitorModule","getInfoFromXML()",
                    "CommStyleInfo info is null.");

            return;
        }

        // Each section/item pair is merged into its module-level map, so later files overwrite
        // equal keys. The map is then bound to the NE only when that file has the section.
        HashMap subIDMap = info.getParasItemHash("MonitorConfig","SubServiceID");

        if (null != subIDMap)
        {
            subServiceIDMap.putAll(subIDMap);
            putCorrelationNEInfo(lmtNEInfo, "subServiceIDMap",subServiceIDMap);
        }

        HashMap singleMap = info.getParasItemHash("MonitorConfig","Instance");

        if (null != singleMap)
        {
            isSingleMap.putAll(singleMap);
            putCorrelationNEInfo(lmtNEInfo, "isSingleMap",isSingleMap);
        }

        HashMap showMap = info.getParasItemHash("MonitorConfig","Show");

        if (null != showMap)
        {
            isShowMap.putAll(showMap);
            putCorrelationNEInfo(lmtNEInfo, "isShowMap",isShowMap);
        }

        HashMap nodeNameMap = info.getParasItemHash("MonitorTree",
                "MonitorTreeNode");

        if (null != nodeNameMap)
        {
            treeNodeMap.putAll(nodeNameMap);
            putCorrelationNEInfo(lmtNEInfo, "treeNodeMap",treeNodeMap);
        }

        HashMap subNodeNameMap = info.getParasItemHash("MonitorTree",
                "MonitorSubTreeNode");

        // Merges entry by entry, with the same effect as putAll.
        if (null != subNodeNameMap)
        {
            String item = null;
            Iterator iter = subNodeNameMap.keySet().iterator();

            while (iter.hasNext())
            {
                item = (String) iter.next();
                subTreeNodeMap.put(item, subNodeNameMap.get(item));
            }

            putCorrelationNEInfo(lmtNEInfo, "subTreeNodeMap",subTreeNodeMap);
        }

        HashMap subNodeClassMap = info.getParasItemHash("MonitorClass",
                "MonitorPanel");

        if (null != subNodeClassMap)
        {
            monitorPanelMap.putAll(subNodeClassMap);
            putCorrelationNEInfo(lmtNEInfo, "monitorPanelMap",monitorPanelMap);
        }

        // Maps a panel name to a jar path, which getMonitorPanel appends to strVersionPath.
        HashMap jarMap = info.getParasItemHash("MonitorAdaptor", "MonitorJar");

        if (null != jarMap)
        {
            adaptorJarMap.putAll(jarMap);

            putCorrelationNEInfo(lmtNEInfo, "adaptorJarMap",adaptorJarMap);
        }

        HashMap specialTaskMap = info.getParasItemHash("MonitorTree",
                "SpecialMonitorSubTreeNode");

        if (null != specialTaskMap)
        {
            specialSubTreeNodeMap.putAll(specialTaskMap);
            putCorrelationNEInfo(lmtNEInfo,"specialSubTreeNodeMap",
                    specialSubTreeNodeMap);
        }

    }

    /**
     * Stores the reference itself, not a copy, creating the NE's map on first use; the put back
     * into bindNeInfoMap replaces the entry with the same map.
     */
    private void putCorrelationNEInfo(LmtNEInfo lmtNEInfo,String key,Object value)
    {

        if (bindNeInfoMap.containsKey(lmtNEInfo))
        {
            Map map = (Map) bindNeInfoMap.get(lmtNEInfo);
            map.put(key, value);
            bindNeInfoMap.put(lmtNEInfo, map);
        } else
        {
            // Capacity 0 still works; the map grows on the first put.
            Map map = new HashMap(0);
            map.put(key, value);
            bindNeInfoMap.put(lmtNEInfo, map);
        }
    }

    /**
     * Returns null for an unbound NE or a missing key; callers that cast and dereference need the
     * NE bound first.
     */
    private Object getCorrelationNEInfo(LmtNEInfo lmtNEInfo,String key)
    {

        Map map = (Map) bindNeInfoMap.get(lmtNEInfo);

        if (null != map)
        {
            return map.get(key);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] MonitorModule",
                    "private Object getCorrelateNEInfo(LmtNEInfo lmtNEInfo,String key)",
                    "NEInfo is null.");

            return null;
        }
    }

    /**
     * 获得一个面板。
     * @param strFrameName 面板的名字。
     */
    public MonitorPanel getMonitorPanel(String strFrameName,LmtNEInfo neInfo)
    {

        // The NE must be bound, or monitorPanelMap is null and the iterator call throws.
        Class dlg = null;
        Map monitorPanelNeMap = (Map) getCorrelationNEInfo(neInfo, "monitorPanelMap");
        Map adaptorJarNeMap = (Map) getCorrelationNEInfo(neInfo, "adaptorJarMap");

        Iterator it = monitorPanelNeMap.keySet().iterator();
        String adaptor = null;
        Object obj = null;
        ClassLoader loader = null;

        try
        {
            // Matches the key with exact, case-sensitive equality, unlike the case-insensitive
            // searches elsewhere.
            while (it.hasNext())
            {
                obj = it.next();

                if (obj.toString().equals(strFrameName))
                {
                    adaptor = (String) monitorPanelNeMap.get(obj);

                    // Class names starting with com.huawei.ilmt.adaptor load through a new
                    // DynClassLoader on each call. Its path is strVersionPath plus this panel's
                    // jar entry, for example "v/" and "m.jar" give "v/m.jar"; other names go
                    // through Class.forName.
                    if (adaptor.startsWith(ADAPTOR_CLASS_PATH))
                    {
                        loader = DynClassLoader
                                .createClassLoader(new StringBuffer().append(strVersionPath).
                                        append(adaptorJarNeMap.get(strFrameName)).toString());
                        dlg = loader.loadClass(adaptor);
                    } else
                    {
                        dlg = Class.forName((String) monitorPanelNeMap.get(obj));
                    }
                }
            }
        } catch (ClassNotFoundException e)
        {
            // Only ClassNotFoundException is caught; other loading failures propagate to the
            // caller.
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e);
        }

        if (null == dlg)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorModule", "getMonitorPanel()", "MonitorPanel not found.");
            return null;
        }
        // The class needs a public constructor declared exactly as (BaseModule, LmtNEInfo); both
        // Class objects are cached in static fields on first use.
        Class[] types = new Class[]
        {
                baseModuleClass == null ? (baseModuleClass = classForName("com.huawei.iview.framework.modulemanagement.BaseModule")) : baseModuleClass,
                lmtNeInfoClass == null ? (lmtNeInfoClass = classForName("com.huawei.imapm.framework.LmtNEInfo")) : lmtNeInfoClass };
        Constructor cons = null;

        try
        {
            cons = dlg.getConstructor(types);
        } catch (java.lang.SecurityException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
        } catch (NoSuchMethodException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
        }

        if (null == cons)
        {
            return null;
        }

        // The module itself is the BaseModule argument, so each panel can call back into it.
        Object[] args = new Object[]
        {
                this, neInfo };

        try
        {
            // A constructed object that is not a MonitorPanel throws ClassCastException, which is
            // not caught here.
            return (MonitorPanel) cons.newInstance(args);
        } catch (InvocationTargetException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
            return null;
        } catch (IllegalArgumentException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
            return null;
        } catch (IllegalAccessException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
            return null;
        } catch (InstantiationException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
            return null;
        }
    }

    public LmtResourceBundle getLmtResourceBundle()
    {

        return lmtResourceBundle;
    }

    /**
     * NE variants return the bound object or null; the no-argument getters return the live module
     * field, so changes a caller makes reach the module.
     */
    public Map getAdaptorJarMap(LmtNEInfo lmtNEInfo)
    {
        return (Map)getCorrelationNEInfo(lmtNEInfo,"adaptorJarMap");
    }

    public Map getAdaptorJarMap()
    {
        return adaptorJarMap;
    }

    public Map getMonitorPanelMap(LmtNEInfo lmtNEInfo)
    {
        return (Map)getCorrelationNEInfo(lmtNEInfo,"monitorPanelMap");
    }

    public Map getMonitorPanelMap()
    {
        return monitorPanelMap;
    }

    public Map getOpenedPanelMap(LmtNEInfo lmtNEInfo)
    {
        return (Map) getCorrelationNEInfo(lmtNEInfo,"openedPanelMap");
    }

    public Map getOpenedPanelMap()
    {
        return openedPanelMap;
    }

    public Map getSpecialSubTreeNodeMap(LmtNEInfo lmtNEInfo)
    {
        return (Map)getCorrelationNEInfo(lmtNEInfo,"specialSubTreeNodeMap");
    }

    public Map getSpecialSubTreeNodeMap()
    {
        return specialSubTreeNodeMap;
    }

    public Map getSubTreeNodeMap(LmtNEInfo lmtNEInfo)
    {
        return (Map)getCorrelationNEInfo(lmtNEInfo,"subTreeNodeMap");
    }

    public Map getSubTreeNodeMap()
    {
        return subTreeNodeMap;
    }

    public Map getTreeNodeMap(LmtNEInfo lmtNEInfo)
    {
        return (Map)getCorrelationNEInfo(lmtNEInfo,"treeNodeMap");
    }

    public Map getTreeNodeMap()
    {
        return treeNodeMap;
    }

    /**
     * Always null.
     */
    public HashMap getNodeIDAndNeID()
    {
        return null;
    }

    /**
     * @param sericePanelID 面板服务ID
     * @return 面板名字
     */
    public String getTreeNodeName(LmtNEInfo lmtNEInfo,String sericePanelID)
    {
        // Maps a service ID to its tree-node name: the text after the last '_' is matched,
        // ignoring case, against subServiceIDMap values, and the matching key selects the
        // subTreeNodeMap name. For example, "ILMT_MonitorModule_X" looks up "X". A trailing '_'
        // leaves an empty text to match.
        if (null == sericePanelID)
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "MonitorModule",
                    "getTreeNodeName()", "sericePanelID is null.");
            return "";
        }

        int iLastIdx = sericePanelID.lastIndexOf(SLIP_LABEL);

        if (0 > iLastIdx || iLastIdx >= sericePanelID.length())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorModule",
                    "getTreeNodeName()", "sericePanelID is no '_'.");
            return "";
        }

        String briefPanelID = sericePanelID.substring(iLastIdx + 1);

        String sNo = null;
        String setRet = null;
        Object item = null;

        Map subServiceNeMap = (Map) getCorrelationNEInfo(lmtNEInfo, "subServiceIDMap");

        Iterator iter = subServiceNeMap.keySet().iterator();

        while (iter.hasNext())
        {
            item = iter.next();

            if (briefPanelID.equalsIgnoreCase((String) subServiceNeMap.get(item)))
            {
                sNo = (String) item;
                break;
            }
        }

        // "" when no service ID matches.
        if (null == sNo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorModule",
                    "getTreeNodeName()", "sNo is null.");
            return "";
        }

        Map subTreeNodeNeMap = (Map) getCorrelationNEInfo(lmtNEInfo, "subTreeNodeMap");
        setRet = (String) subTreeNodeNeMap.get(sNo);
        if (null != setRet)
        {
            return setRet;
        }

        // With no node name for the key, the first 19 characters are cut whether or not they are
        // the prefix, and "" comes back when nothing follows.
        int iPrefixPos = "ILMT_MonitorModule_".length();

        if (iPrefixPos < sericePanelID.length())
        {
            return sericePanelID.substring(iPrefixPos);
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorModule", "getTreeNodeName()", "sericePanelID is null.");
        return "";
    }

    /**
     * @param sericePanelID 面板服务ID
     * @return 面板名字
     */
    public String getTreeNodeName(String sericePanelID)
    {
        // Same mapping as the NE variant, over the module-level maps.
        if (null == sericePanelID)
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "MonitorModule",
                    "getTreeNodeName()", "sericePanelID is null.");
            return "";
        }

        int iLastIdx = sericePanelID.lastIndexOf(SLIP_LABEL);

        if (0 > iLastIdx || iLastIdx >= sericePanelID.length())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorModule",
                    "getTreeNodeName()", "sericePanelID is no '_'.");
            return "";
        }

        String briefPanelID = sericePanelID.substring(iLastIdx + 1);

        String sNo = null;
        String setRet = null;
        Object item = null;
        Iterator iter = subServiceIDMap.keySet().iterator();

        while (iter.hasNext())
        {
            item = iter.next();

            if (briefPanelID.equalsIgnoreCase((String) subServiceIDMap.get(item)))
            {
                sNo = (String) item;
                break;
            }
        }

        if (null == sNo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorModule", "getTreeNodeName()", "sNo is null.");
            return "";
        }

        setRet = (String) subTreeNodeMap.get(sNo);
        if (null != setRet)
        {
            return setRet;
        }

        int iPrefixPos = "ILMT_MonitorModule_".length();

        if (iPrefixPos < sericePanelID.length())
        {
            return sericePanelID.substring(iPrefixPos);
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorModule", "getTreeNodeName()", "sericePanelID is null.");
        return "";
    }

    /**
     * 通过导航树名称，获得全局服务ID。
     * @param treeNodeName The name of the navigator node.
     * @return subServiceID The global service ID.
     */
    public String getSubServiceID(LmtNEInfo neInfo,String treeNodeName)
    {
        // Reverse of getTreeNodeName: finds the first key whose node name matches ignoring case
        // and returns its bare service ID, without the module prefix. It returns "" for a null or
        // unknown name, and null when the key has no service ID.
        if (null == treeNodeName)
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "MonitorModule",
                    "getSubServiceID()", "treeNodeName is null.");
            return "";
        }

        String sNo = null;
        Object item = null;

        Map subTreeNodeNeMap = (Map) getCorrelationNEInfo(neInfo, "subTreeNodeMap");

        Iterator iter = subTreeNodeNeMap.keySet().iterator();

        while (iter.hasNext())
        {
            item = iter.next();

            if (treeNodeName.equalsIgnoreCase((String) subTreeNodeNeMap.get(item)))
            {
                sNo = (String) item;
                break;
            }
        }

        if (null == sNo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorModule",
                    "getSubServiceID()", "sNo is null.");
            return "";
        }

        return (String) ((Map) getCorrelationNEInfo(neInfo, "subServiceIDMap")).get(sNo);
    }

    /**
     * 通过导航树名称，获得全局服务ID。
     * @param treeNodeName The name of the navigator node.
     * @return subServiceID The global service ID.
     */
    public String getSubServiceID(String treeNodeName)
    {
        // Same lookup over the module-level maps.
        if (null == treeNodeName)
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "MonitorModule",
                    "getSubServiceID()", "treeNodeName is null.");
            return "";
        }

        String sNo = null;
        Object item = null;

        Iterator iter = subTreeNodeMap.keySet().iterator();

        while (iter.hasNext())
        {
            item = iter.next();

            if (treeNodeName.equalsIgnoreCase((String) subTreeNodeMap.get(item)))
            {
                sNo = (String) item;
                break;
            }
        }

        if (null == sNo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MonitorModule",
                    "getSubServiceID()", "sNo is null.");
            return "";
        }

        return (String) subServiceIDMap.get(sNo);
    }

    /**
     * Filled lazily by getMonitorPanel and shared by all instances.
     */
    static Class baseModuleClass;
    static Class lmtNeInfoClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error that the Exception handlers
     * in getMonitorPanel do not catch.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        } catch (ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Runs one command through OS.exec on its own thread.
     */
    private static class BatAppThread extends Thread {

        private String strCmd;

        public BatAppThread(String strCmd) {

            this.strCmd = strCmd;
        }

        public void run() {

            OS os = OS.getOS();
            int result =  os.exec(strCmd);
            // The exec result is traced only when debugging is enabled at trace level 1 or lower.
            if (DebugTracer.isEnableDebug() && DebugTracer.getTraceLogLevel() <= 1) {
                StringBuffer strbuf = new StringBuffer();
                strbuf.append("os.exec(").append(
                        strCmd).append(") = ").append(result);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "FrameworkManager", "run", strbuf
                                .toString());
            }
        }

    }

    /**
     * 内部窗口事件触发实现关闭面板。
     */
    private class ModuleInternalFrameAdapter extends InternalFrameAdapter
    {
        /**
         * 父map参数。
         */
        private Map map = null;
        /**
         * Panel的ID。
         */
        private Object panelID = null;

        /**
         * 构造函数。
         * @param map 父map参数。
         * @param panelID Panel的ID。
         */
        public ModuleInternalFrameAdapter(Map map, Object panelID)
        {
            // Captures the map and key when the frame is created, so closing removes the right
            // entry from whichever map the frame was registered in.
            this.map = map;
            this.panelID = panelID;
        }

        /**
         * 内部窗口关闭。
         * @param e 内部关闭事件。
         */
        public void internalFrameClosing(InternalFrameEvent e)
        {
            if (null != map)
            {
                // Removal happens when the frame starts closing, so the next open of the same name
                // or key builds a new frame instead of activating this one.
                map.remove(panelID);
            }
        }
    }
}
