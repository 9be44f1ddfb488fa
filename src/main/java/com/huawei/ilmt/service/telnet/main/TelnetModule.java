/*
 * Plugs a telnet service into the host module framework in one of two modes, chosen per network
 * element by a SupportMultiTelnet flag in that element's versionCfg.xml. In single-instance mode,
 * initialize fills two maps keyed by LmtNEInfo, creates one TelnetHelper and one
 * TelnetInternalFrame, and starts the helper's telnet server on a background thread;
 * showTelnetInternalFrame later registers, activates and maximizes that frame. In multi-instance
 * mode the work goes to the TelnetMultiInstanceAdaptor singleton, and showing the module opens a
 * login dialog or activates the current telnet frame instead. processCommonEvent turns connection
 * events into recovered or interrupted calls on the stored helpers or the adaptor. stop releases
 * the helper, the maps, the menu item and the frame.
 */
package com.huawei.ilmt.service.telnet.main;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.framework.login.PortCommMgr;
import com.huawei.ilmt.framework.main.IntegrateManagerFactory;
import com.huawei.ilmt.service.telnet.frame.TelnetInternalFrame;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commandmng.CommandManager;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.toolbarmanagement.ToolbarManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.WindowManager;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.omg.CORBA.ORB;

public class TelnetModule extends BaseModule implements LmtModule {

    /**
     * Helpers keyed by LmtNEInfo, so lookups depend on that type's equals and hashCode. The map
     * stays null until initialize runs in single-instance mode or getModulePanel is called; while
     * it is null, getTelnetHelper returns null and processCommonEvent skips its single-instance
     * branches.
     */
    private Map telnetHelperHashMap = null;
    // 每个网元对应的TelnetInternalFrame, 必须和网元保持一一对应关系
    private Map telnetInternalFrameHashMap = null;

    /**
     * Returned by getModuleName, which initialize uses to register this module with the integrate
     * manager.
     */
    public static final String MODULE_NAME = "ILMT_TelnetModule";

    private MenuManager menuManager = null;

    private ToolbarManager toolbarManager = null;

    /**
     * 静态资源路径名称
     */
    private final String COMMAND_PATH = new StringBuffer("conf").append(File.separator).append("ilmt").append(
            File.separator).append("telnet").append(File.separator).append("commands").toString();

    /**
     * Built with the platform separator like the command path, so on a '/' system this is
     * conf/ilmt/telnet/menu; the toolbar path below differs only in its last segment.
     */
    private final String MENU_PATH = new StringBuffer("conf").append(File.separator).append("ilmt").append(File.separator).append(
            "telnet").append(File.separator).append("menu").toString();

    private final String TOOLBAR_PATH = new StringBuffer("conf").append(File.separator).append("ilmt").append(
            File.separator).append("telnet").append(File.separator).append("toolbar").toString();

    /**
     * Menu set, menu and toolbar group ids shared by initUI, which loads into them, and stop,
     * which removes the telnetCommand item from the System menu.
     */
    private static final String MAIN_SETID = "mainMenu";
    private static final String SYSTEM_MENU = "System";
    private static final String MAIN_TOOL = "mainTool";

    /**
     * Single-instance frame shown by showTelnetInternalFrame; it is assigned only in initialize,
     * so in multi-instance, offline or embedded runs it stays null.
     */
    private TelnetInternalFrame internalframe = null;
    /**
     * Default network element captured in initialize; initUI, stop and showTelnetInternalFrame
     * test multi-instance support against this field, not against the element passed to
     * getModulePanel.
     */
    private LmtNEInfo lmtNEInfo = null;

    // 生成的telnetHelper对象
    private TelnetHelper telnetHelper = null;

    // 多实例模式下，模块初始化后的首次显示不弹出登录对话框
    private static boolean isInitModule = true;
    
    // 是否通过工具栏启动
    private boolean isStartByToolbar = false;

    public TelnetModule(ModuleManager moduleMgr) throws ModuleManagementException {
        super(moduleMgr);
    }

    public TelnetModule(ModuleManager moduleMgr, ORB orbRef, String terminalIdValue, String instanceIdValue)
            throws ModuleManagementException {
        super(moduleMgr, orbRef, terminalIdValue, instanceIdValue);
    }

    /**
     * 初始化Telnet模块的资源和UI。
     */
    public void initialize() {

        // Registration happens before any early return, so the module can be found by name even in
        // embedded or offline runs.
        debug("initialize()", "begin");
        IntegrateManagerFactory.getManager().addModule(getModuleName(), this);

        if (ConfUtil.isRunEmbeded()) { // 嵌入模式不初始化
            // Returning here leaves lmtNEInfo null, so every later isSupportMultiTelnet check on
            // the field returns false.
            debug("initialize()", "end");
            return;
        }

        this.lmtNEInfo = CommunicateUtil.getDefaultNeInfo();

        // 如果LMT没有在线，telnet不用初始化。
        if (!CommunicateUtil.isOnline(this.lmtNEInfo)) {
            debug("initialize()", "!CommunicateUtil.isOnline(lmtNEInfo)");
            // This return also skips initUI, so no telnet commands, menu or toolbar entries are
            // loaded while offline.
            return;
        }
        
        // 不支持多次telnet的版本,启动TelnetServer
        if (! isSupportMultiTelnet(lmtNEInfo)) {
            // The maps are created only in this branch; in multi-instance mode they stay null and
            // both getters return null.
            this.telnetHelperHashMap = new HashMap();
            this.telnetInternalFrameHashMap = new HashMap();

            // get telnetHelper and telnetInternalFrame
            this.internalframe = getTelnetInternalFrame(this.lmtNEInfo);

            // Must follow the map creation, since getTelnetHelper returns null while the map is
            // null; storing the helper under lmtNEInfo lets processCommonEvent find it later.
            this.telnetHelper = getTelnetHelper(this.lmtNEInfo);
            // Copied into a final local so the anonymous thread can read it; the thread keeps this
            // helper even if getModulePanel reassigns the field or stop clears it.
            final TelnetHelper initHelper = this.telnetHelper;
            // 异步起TelnetServer，使之不影响主流程
            new Thread() {

                // Uses the helper captured when the thread was created.
                // Starting the server here keeps initialize from waiting on it.
                public void run() {

                    initHelper.startTelnetServer();
                }
            }.start();
        }

        // Runs in both modes; in multi-instance mode nothing else has been created here, so only
        // commands, menus and the toolbar are loaded.
        initUI();
        debug("initialize()", "end");
    }

    private void initUI() {
        CommandManager.getInstance().loadSecurityCommands(this.COMMAND_PATH, "telnet");
        try {
            // Lookup failures are only traced; a manager left null then skips its load step below.
            this.menuManager = (MenuManager)getLocalReference("mainmenumanager");
            this.toolbarManager = (ToolbarManager)getLocalReference("maintoolbarmanager");
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "MMLModule", "initUI()", e.toString());
        }

        if (null != this.menuManager) {
            this.menuManager.loadDynamicMenus(this.MENU_PATH, MAIN_SETID);
            
            // 多实例telnet， 菜单项名称末尾加...
            if (isSupportMultiTelnet(lmtNEInfo)) {
                // The item must already exist after loadDynamicMenus, since its text is read
                // without a check; a text of 'Telnet' becomes 'Telnet...'.
                JMenuItem telnetMenuItem = (JMenuItem)this.menuManager.getMenuItem(MAIN_SETID, SYSTEM_MENU, "telnetCommand");
                String strTelnetMIText = telnetMenuItem.getText();
                strTelnetMIText = new StringBuffer().append(strTelnetMIText).append("...").toString();
                telnetMenuItem.setText(strTelnetMIText);
            }
        }

        if (null != this.toolbarManager) {
            // Toolbar entries go into the mainTool group.
            this.toolbarManager.loadDynamicToolbarGroup(TOOLBAR_PATH, MAIN_TOOL);
        }
    }

    /**
     * 注销资源信息,关闭线程和网络等。
     */
    public void stop() {

        debug("stop()", "Telnet Module stop() begin");

        if (isSupportMultiTelnet(lmtNEInfo)) {
            // The flag is static, so resetting it makes the first show after the next initialize
            // skip the login dialog again, for any instance.
            isInitModule = true;
            TelnetMultiInstanceAdaptor.getInstance().close();
        }
        
        // The helper is cleared before its server is stopped, and the reference is dropped
        // afterwards so a later getModulePanel starts from null.
        if (null != this.telnetHelper) {
            this.telnetHelper.clear();
            this.telnetHelper.stopTelnetServer();
            this.telnetHelper = null;
        }

        if (null != this.menuManager) {
            // Only the telnetCommand entry is removed from the System menu.
            this.menuManager.removeMenuItem(MAIN_SETID, SYSTEM_MENU, "telnetCommand");
        }

        // Setting the maps to null, not only clearing them, makes both getters return null and
        // makes processCommonEvent ignore helper events until initialize runs again.
        if (null != this.telnetInternalFrameHashMap) {
            this.telnetInternalFrameHashMap.clear();
            this.telnetInternalFrameHashMap = null;
        }

        if (null != this.telnetHelperHashMap) {
            this.telnetHelperHashMap.clear();
            this.telnetHelperHashMap = null;
        }

        try {
            // Unregister failures are traced and swallowed so stop still reaches its end; if
            // unregister throws, the field stays set.
            if (null != this.internalframe) {
                this.internalframe.unregister();
                this.internalframe = null;
            }
        } catch (Exception e) {
            DebugTracer.trace(e);

        }

        debug("stop()", "Telnet Module stop() end");
    }

    /**
     * 清空资源
     */
    public void clear() {
        // Same teardown as stop.
        stop();
    }

    /**
     * 得到Module的名字
     */
    public String getModuleName() {

        return MODULE_NAME;
    }

    /**
     * 激活一个窗口
     */
    public void activateModuleWindow(LmtNEInfo lmtNEInfo, String subServiceID, Object object) {

    }

    /**
     * 得到一个弹出式对话框
     */
    public JDialog getModuleDialog(LmtNEInfo lmtNEInfo, String subServiceID, Object object) {

        return null;
    }

    /**
     * 得到一个Telnet Panell
     */
    public JPanel getModulePanel(LmtNEInfo lmtNEInfo, String subServiceID, Object object) {

        // Telnet Module 只处理SubServcieID不为空的请求
        if ((null == lmtNEInfo) || (null == subServiceID)) {
            // Both arguments are required; subServiceID is only null-checked and its value is not
            // used further.
            debug("getModulePanel()", "(null == lmtNEInfo) || (null == subServiceID)");
            return null;
        }
        
        if (isSupportMultiTelnet(lmtNEInfo)) {
            // In multi-instance mode every request gets the adaptor's shared tab panel, whatever
            // the network element.
            return TelnetMultiInstanceAdaptor.getInstance().getTelnetTabPanel();
        } else {
            // Each call replaces the helper map. getTelnetHelper below therefore always creates a
            // new helper for this NE, and earlier helpers can no longer be reached through the
            // map.
            // The previous helper's server, once started, is stopped before it is replaced.
            if (null != this.telnetHelper && null != this.telnetHelper.getTelnetPanel()) {
                this.telnetHelper.stopTelnetServer();
            }
            this.telnetHelperHashMap = new HashMap();
            this.telnetHelper = getTelnetHelper(lmtNEInfo);
            if (this.telnetHelper != null) {
                final TelnetHelper panelHelper = this.telnetHelper;
                // 异步开启TelnetServer
                new Thread() {

                    public void run() {

                        panelHelper.startTelnetServer();
                    }
                }.start();
            
                // initUI is repeated on each panel request in this branch, reloading commands,
                // menus and toolbar.
                initUI();

                return this.telnetHelper.getTelnetPanel();
            } else {
                debug("getModulePanel()", "return null.");
                return null;
            }
        }
    }

    public HashMap getNodeIDAndNeID() {

        return null;
    }

    public LmtNaviTreeNode getTreeNode(LmtNEInfo lmtNEInfo) {

        return null;
    }

    public JPanel getTreePanel(LmtNEInfo lmtNEInfo) {

        return null;
    }

    public boolean isSinglePanelInstance(String subServiceID) {

        // One panel instance is reported for every subServiceID.
        return true;
    }

    /**
     * 断链需要处理相应问题。
     */
    public void processCommonEvent(int iEventID, Object param) {
        // param may be an LmtNEInfo alone, which leaves portNo null so the port checks below fail,
        // or an ArrayList whose first two items are the element and the port string; a list
        // shorter than two leaves both null.
        LmtNEInfo lmtNEInfo = null;
        String portNo = null;
        if (param instanceof LmtNEInfo) {
            lmtNEInfo = (LmtNEInfo)param;
        } else if (param instanceof ArrayList) {
            ArrayList arrayList = (ArrayList)param;
            if (2 <= arrayList.size()) {
                try {
                    // A wrong item type raises ClassCastException, which ends the method before
                    // the event label is logged.
                    lmtNEInfo = (LmtNEInfo)arrayList.get(0);
                    portNo = (String)arrayList.get(1);
                } catch (Exception e) {
                    debug("processCommonEvent()", "param is error.");
                    return;
                }
            }
        }

        // Telnet reacts to most events only when portNo equals the port registered under BIN.
        String binPort = PortCommMgr.getInstance().getPort("BIN");

        String info = "";

        // Event 22 has no break and falls into case 16, so both get the same recovery handling;
        // the check on 16 keeps 22's own label.
        switch (iEventID) {
            case 22:
                info = "NEW_RELOGINED_EVNETID";
            case 16:
                if (iEventID == 16) {
                    info = "CLIENT_RELOGIN_SUCCESS_EVENTID";
                }
                // Example: event 16 with [ne, binPort] restarts every adaptor server when ne
                // supports multi-telnet; otherwise only a helper already in the map is told its
                // connection recovered. The containsKey test stops getTelnetHelper from creating a
                // new helper for an unknown element.
                if (binPort.equals(portNo) && isSupportMultiTelnet(lmtNEInfo)) {
                    TelnetMultiInstanceAdaptor.getInstance().restartAllTelnetServer();
                } else if ((binPort.equals(portNo)) && (null != this.telnetHelperHashMap)
                        && (this.telnetHelperHashMap.containsKey(lmtNEInfo))) {
                    // 通过业务通道（binPort）LMT重连成功，同时Telnet之前已经起过了，所以需要调用connectionRecovered
                    getTelnetHelper(lmtNEInfo).connectionRecovered();
                } 
                break;
            case 11:
                info = "CONNECT_INTERRUPT_EVENTID";
                // Mirrors the recovery case: all adaptor servers stop, or the single mapped helper
                // is marked interrupted.
                if (binPort.equals(portNo) && isSupportMultiTelnet(lmtNEInfo)) {
                    TelnetMultiInstanceAdaptor.getInstance().stopAllTelnetServer();
                } else if ((binPort.equals(portNo)) && (null != this.telnetHelperHashMap)
                        && (this.telnetHelperHashMap.containsKey(lmtNEInfo))) {
                    getTelnetHelper(lmtNEInfo).connectionInterrupted();
                } 
                break;
            case 20:// LMT掉线
            case 66:// 握手失败
                if (iEventID == 20) {
                    info = "LMT_DISCONNECTED_EVENTID";
                } else {
                    info = "SHAKINGINHANDS_FAILED";
                }
                // Unlike cases 16 and 11, the single-instance branch here does not compare ports,
                // so an element-only param with a mapped helper is still marked interrupted.
                if (binPort.equals(portNo) && isSupportMultiTelnet(lmtNEInfo)) {
                    TelnetMultiInstanceAdaptor.getInstance().stopAllTelnetServer();
                } else if ((null != this.telnetHelperHashMap) && this.telnetHelperHashMap.containsKey(lmtNEInfo)) {
                    getTelnetHelper(lmtNEInfo).connectionInterrupted();
                } 
                break;
            case 52:
                // Logout is only logged.
                info = "LOGOUT";
                break;
            default:
                info = "Can not process";
        }
        
        // Every event that gets past the parameter parsing, handled or not, ends with exactly one
        // trace of its label.
        debug("processCommonEvent()", info);
    }

    /**
     * Synchronized on this module like getTelnetHelper, so concurrent callers share one frame per
     * element; returns null while the element or the map is null.
     */
    public synchronized TelnetInternalFrame getTelnetInternalFrame(LmtNEInfo lmtNEInfo) {
        if (null == lmtNEInfo) {
            debug("getTelnetInternalFrame()", "lmtNeInfo is null.");
            return null;
        }

        if (null == this.telnetInternalFrameHashMap) {
            debug("getTelnetInternalFrame()", "telnetInternalFrameHashMap is null.");
            return null;
        }

        TelnetInternalFrame telnetInternalFrame = null;

        // Returns the cached frame for an equal LmtNEInfo or creates and stores one; the help key
        // below is enabled on every call, for cached and new frames alike.
        if (this.telnetInternalFrameHashMap.containsKey(lmtNEInfo)) {
            telnetInternalFrame = (TelnetInternalFrame)telnetInternalFrameHashMap.get(lmtNEInfo);
        } else {
            telnetInternalFrame = new TelnetInternalFrame();
            this.telnetInternalFrameHashMap.put(lmtNEInfo, telnetInternalFrame);
        }
        
        // 为窗口注册帮助信息
        ExHelpManager.getInstance().enableHelpKey(telnetInternalFrame, lmtNEInfo, "iLMT.Common.Telnet");

        return telnetInternalFrame;
    }

    public void showTelnetInternalFrameByToolbar() {

        debug("showTelnetInternalFrameByToolbar()", "begin");
        // The finally block resets the flag even if showing throws, so a later call from
        // loadingFinished is not treated as a toolbar start.
        try {
            // define that is start by toolbar or not.
            isStartByToolbar = true;
            this.showTelnetInternalFrame();
        } finally {
            isStartByToolbar = false;
        }
        
        debug("showTelnetInternalFrameByToolbar()", "end");
    }

    public void showTelnetInternalFrame() {
        debug("showTelnetInternalFrame()", "begin");

        // Three outcomes in multi-instance mode: the first show after initialize only clears
        // isInitModule; a non-toolbar call, or a toolbar call with no running telnet, opens the
        // login dialog; a toolbar call while telnet runs activates the current frame.
        if (isSupportMultiTelnet(lmtNEInfo)) {
            if (isInitModule) {
                // 初始化模块，和多实例模块，不处理
                isInitModule = false;
            } else if (!isStartByToolbar || !TelnetMultiInstanceAdaptor.getInstance().isStartedTelnet()) {
                JFrame mainFrame = FrameworkUtilities.getMainFrame();
                // The dialog is centered on the main frame, packed, then shown.
                TelnetLoginDlg loginTelnetDlg = new TelnetLoginDlg(mainFrame);
                loginTelnetDlg.setLocationRelativeTo(mainFrame);
				loginTelnetDlg.pack();
				loginTelnetDlg.show();
            } else {
                // 如果支持多实例并且是从工具栏启动的，判定当前是否有已经启动的Telnet，如果存在，
                // 则激活，不弹出登录界面
                TelnetMultiInstanceAdaptor.getInstance().activeCurrentTelnetFrame();
            }
        } else {
            try {
                // The main frame is cast to MDIFrame to reach its window manager; any failure in
                // this block is traced and the frame is unregistered, so the next call registers
                // it again.
                WindowManager windowManager = ((MDIFrame)FrameworkUtilities.getMainFrame()).getWindowManager();

                // Registration happens once; later calls only activate and maximize the same
                // window id.
                if (!this.internalframe.isRegistered()) {
                    windowManager.registerWindow(this.internalframe);
                }

                windowManager.activateWindow(this.internalframe.getWindowId());
                windowManager.maximizeWindow(this.internalframe.getWindowId());

            } catch (Exception ex) {
                DebugTracer.trace(ex);

                try {
                    this.internalframe.unregister();
                } catch (Exception ex1) {
                    DebugTracer.trace(ex1);
                }
            }
        }

        debug("showTelnetInternalFrame()", "end");
    }

    /**
     * Same lookup-or-create scheme as getTelnetInternalFrame: an element seen before gets its
     * stored helper, a new one gets a TelnetHelper built with this module and stored; the debug
     * labels say getTelnetManager.
     */
    public synchronized TelnetHelper getTelnetHelper(LmtNEInfo lmtNEInfo) {
        if (null == lmtNEInfo) {
            debug("getTelnetManager()", "lmtNeInfo is null.");
            return null;
        }

        if (null == this.telnetHelperHashMap) {
            debug("getTelnetManager()", "telnetManagerHashMap is null.");
            return null;
        }

        TelnetHelper telnetHelper = null;

        if (this.telnetHelperHashMap.containsKey(lmtNEInfo)) {
            telnetHelper = (TelnetHelper)telnetHelperHashMap.get(lmtNEInfo);
        } else {
            telnetHelper = new TelnetHelper(this, lmtNEInfo);
            this.telnetHelperHashMap.put(lmtNEInfo, telnetHelper);
        }

        return telnetHelper;
    }

    /**
     * 加载完成后，LMT在线时异步显示Telnet窗口。
     */
    public void loadingFinished() {
        debug("loadingFinished()", "loadingFinished");

        // The online check uses the element captured by initialize, the only place that assigns
        // it.
        if (!CommunicateUtil.isOnline(this.lmtNEInfo)) {
            debug("initialize()", "!CommunicateUtil.isOnline(lmtNEInfo)");
            return;
        }

        // 异步打开平台UI。
        SwingUtilities.invokeLater(new Runnable() {

            // Runs later on the Swing event thread; if this is the first show after initialize in
            // multi-instance mode, it only clears isInitModule.
            public void run() {
                TelnetModule.this.showTelnetInternalFrame();
            }
        });
    }

    private void debug(String methodName, String msg) {

        // Messages are traced at debug level with the prefix '[telnet] TelnetModule'.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[telnet] " + TelnetModule.class.getSimpleName(), methodName, msg);
    }
    
    /**
     * 判断网元是否支持多次telnet.
     * 
     * @param neInfo 网元信息
     * @return 是否支持多次telnet
     */
    public static boolean isSupportMultiTelnet(LmtNEInfo neInfo) {
        
        if (null == neInfo) {
            // A null element counts as no multi-telnet support, which puts embedded runs on the
            // single-instance paths.
            return false;
        }

        boolean blRet = false;
        String strTemp = null;
        
        String strAdtPath = VersionPathManager.getInstance().getLmtVersionPath(neInfo);
        String strAbsPath = VersionPathManager.getInstance().getAbsolutePath(strAdtPath);
        // The absolute path is joined directly to versionCfg.xml, so it must end with a separator:
        // base/ne/ gives base/ne/versionCfg.xml.
        String xmlPath = new StringBuffer().append(strAbsPath).append("versionCfg.xml").toString();
        
        try {
            CommStyleInfo info = CommStyleManager.getInstance().getCommonStyleFileByPath(xmlPath, false);
            // Reads section MAIN, item MultiTelnet, parameter SupportMultiTelnet; any read error
            // is traced and leaves strTemp null, so the result is false.
            strTemp = info.getParasItemValue("MAIN", "MultiTelnet", "SupportMultiTelnet");
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "BatchModuleHelper", "isNeedNotifyBAM()",
                    new StringBuffer().append("read xml file error!").append(ex).toString());
        }
        if (null != strTemp) {
            // Boolean.valueOf ignores case: ' TRUE ' trims to TRUE and gives true, while 'yes' or
            // '1' gives false.
            blRet = Boolean.valueOf(strTemp.trim()).booleanValue();
        }
        
        return blRet;
    }
}
