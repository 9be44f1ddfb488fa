/*
 * Coordinates the local maintenance terminal's framework layer: the constructor builds the output,
 * menu, toolbar, NE time, command-save and pre-MML helpers and, when the default NE is online,
 * settles the user type and reports it to the port. After the host finishes loading,
 * postSystemLoadingFinished loads service modules, initializes the adaptor, MML and Telnet modules
 * and starts time services. Service modules register through addModule, and common events are then
 * fanned out to the helpers and to each registered module in order. stop tears everything down and
 * nulls the helpers, so an instance is not usable again afterwards.
 */
package com.huawei.ilmt.framework.main;

import com.huawei.ilmt.common.util.timelocalization.TimeLocalization;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.util.lmtTimer.LmtTimer;
import com.huawei.ilmt.extern.service.eventsubscribe.EventAccepter;
import com.huawei.ilmt.framework.dialog.AboutDlg;
import com.huawei.ilmt.framework.dialog.OutputConfigDlg;
import com.huawei.ilmt.framework.dialog.TimeoutSettingDlg;
import com.huawei.ilmt.framework.helper.MMLHelper;
import com.huawei.ilmt.framework.helper.MenuHelper;
import com.huawei.ilmt.framework.helper.ModuleLoader;
import com.huawei.ilmt.framework.helper.NETimeHelper;
import com.huawei.ilmt.framework.helper.PreMMLHelper;
import com.huawei.ilmt.framework.helper.SaveCmdHelper;
import com.huawei.ilmt.framework.helper.ToolbarHelper;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.login.ForceLogoutHelper;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.login.PortCommMgr;
import com.huawei.ilmt.framework.login.UserTypeModel;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.adapt.LoadAdaptorModule;
import com.huawei.ilmt.service.mml.MMLModule;
import com.huawei.ilmt.service.telnet.main.TelnetModule;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.NamedValue;
import com.huawei.imapm.stub.NamedValueSeqHolder;
import com.huawei.iview.commstyle.commandmng.ICommandProcessor;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.InternalLocalMsg;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.toolbarmanagement.ToolbarManager;
import com.huawei.iview.framework.util.FrameworkCommandProcessor;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.InputMap;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.InternalFrameEvent;

import om.extern.business.common.ResourcMgr;

/**
 * Acts both as a host module and as the integration manager returned by IntegrateManagerFactory
 * outside embedded mode.
 */
public class FrameworkManager extends BaseModule implements ICommandProcessor, LmtIntegrateManager {

    private static final int VECTOR_DEFAULT_INITIAL_CAPACITY = 15;

    private static final int DEFAULT_INITIAL_CAPACITY = 5;

    /**
     * Framework module name
     */
    public static final String MODULE_NAME = "ILMT_IntegrationModule";

    /**
     * Assigned only as the constructor's last step and cleared at the start of stop, so
     * getInstance returns null before construction completes and after stop.
     */
    private static FrameworkManager instance = null;

    /**
     * main frame
     */
    private MDIFrame mainframe;

    private LmtOutputManager lmtOutputManager;

    private MenuHelper lmtMenuHelper;

    private ToolbarHelper lmtToolbarHelper;

    private NETimeHelper neTimeHelper;

    private NaviTreeManager treeManager;

    private SaveCmdHelper saveCmdHelper;

    /**
     * Every non-null module passed to addModule, in the order added; processEvent(int, Object)
     * dispatches to them in this order.
     */
    private final Vector modules = new Vector(VECTOR_DEFAULT_INITIAL_CAPACITY);

    /**
     * Name-to-module lookup for activateWindow; only modules added with a non-null name appear
     * here.
     */
    private final Map moduleMap = new HashMap(DEFAULT_INITIAL_CAPACITY);

    private PreMMLHelper preMMLHelper = null;

    /**
     * Event ID given to the synthetic InternalFrameEvent built in callInternalFrameActivated.
     */
    public static final int INTERNAL_FRAME_REACTIVATED = 35549;

    /**
     * Timer and task are non-null only between a lock event and the matching unlock event or stop.
     */
    private LmtTimer timer = null;

    private TimerTask task = null;

    private static final long START_DELAY_GC = 1 * 1000;

    /**
     * 30 * 60 * 1000 = 1,800,000 ms between collections; the first one runs 1,000 ms after
     * scheduling.
     */
    private static final long TIME_DELAY_GC = 30 * 60 * 1000;

    /**
     * 24 * 60 = 1440, used as the upper bound passed to setIdleTimeRange.
     */
    private static final int TIME_LENGTH = 24 * 60;

    /**
     * Stays null unless initUserType had to query the user type itself.
     */
    private UserTypeMgr userTypeMgr = null;

    /**
     * Created in postSystemLoadingFinished; stop only stops it when it exists.
     */
    private MMLHelper mmlHelper = null;

    public FrameworkManager(ModuleManager moduleMgr)
            throws ModuleManagementException {
        super(moduleMgr);

        moduleManager = moduleMgr;

        // get reference of main frame
        mainframe = (MDIFrame) FrameworkUtilities.getMainFrame();

        // init LMT output manager
        lmtOutputManager = new LmtOutputManager(this);

        // init LMT Menu helper
        this.lmtMenuHelper = new MenuHelper(this);

        this.lmtToolbarHelper = new ToolbarHelper();

        neTimeHelper = new NETimeHelper();

        saveCmdHelper = new SaveCmdHelper();

        treeManager = NaviTreeManager.getInstance();

        preMMLHelper = new PreMMLHelper();

        com.huawei.iview.util.helpmanagement.HelpManager.setShowHelpMenuFlg(false);

        ImapLoginMgr imapLoginMgr = ImapLoginMgr.getInstance();
        LmtNEInfo neinfo = null;
        if(null != imapLoginMgr)
        {
        	neinfo = imapLoginMgr.getDefaultNeInfo();
        }
        // Running initUserType before resetCommonPort matters: the port command sends the blLIUser
        // flag that initUserType sets.
        boolean blOnline = imapLoginMgr. isOnline(neinfo);

        if(blOnline)
        {
            initUserType();
            resetCommonPort();
        }

        ModuleLoader.initModuleMangager(moduleMgr);

        // Set last so the static instance is exposed only once every helper exists.
        this.instance = this;
    }

    public static FrameworkManager getInstance() {
        return instance;
    }

    public String getModuleName() {
        return FrameworkManager.MODULE_NAME;
    }

    public PreMMLHelper getPreMMLHelper() {
        return preMMLHelper;
    }

    public void initialize() {
        debug("initialize", "");

        // Allowed idle time is configured as the range 1 to 1440.
        FrameworkUtilities.getTerminalManager().setIdleTimeRange(1, TIME_LENGTH);

        VersionPathManager.initialize();

        lmtOutputManager.initialize();

    }

    public void reinitialize() {
        // Reuses initialize unchanged; it doesn't recreate helpers, so it relies on the fields set
        // by the constructor.
        initialize();
    }

    /**
     * process the event of framework before the service module
     * @param internalLocalMsg InternalLocalMsg
     * @return Object
     */
    public Object processEvent(InternalLocalMsg internalLocalMsg){
        // The superclass result is always returned unchanged; this method only adds timer handling
        // on top.
        Object result = super.processEvent(internalLocalMsg);

        if(null == internalLocalMsg)
        {
            return result;
        }

        int iId = internalLocalMsg.ID;

        // lock event: start periodic garbage collection
        if((iId == 201) && (null == timer))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"FrameworkManager","processEvent","LOCK_EVENT");

            timer = LmtTimer.getLmtTimer();

            task = new TimerTask()
            {
                public void run()
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,"FrameworkManager","processEvent","System.gc()");
                    System.gc();
                }
            };

            timer.scheduleWithFixedRate(task, FrameworkManager.START_DELAY_GC, FrameworkManager.TIME_DELAY_GC);
        }

        // unlock event: stop periodic garbage collection
        if((iId == 202) && (null != timer))
        {
            timer.stopTask(task);

            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"FrameworkManager","processEvent","UNLOCK_EVENT");

            timer = null;
        }

        return result;
    }

    /**
     * Called after system loading finished
     */
    public void postSystemLoadingFinished() {
        debug("postSystemLoadingFinished", "begin");
        
        LmtNEInfo neinfo = ImapLoginMgr.getInstance().getDefaultNeInfo();
        
        try {
            // Everything in this try block is fatal: any exception sends a logout command and is
            // rethrown unchecked, so a broken module load ends the session.
            ModuleLoader verLoadMgr = ModuleLoader.getInstance();

            ModuleLoader.initModuleMangager(moduleManager);
            
            ExHelpManager.updateProductHelpSet(neinfo);

            FrameworkCommandProcessor.getInstance().getProgressDialog().setTipInfo(ResUtil.getString("product_Load_Info"));
            
            // Menus and toolbars are initiated only after loadModules has run.
            verLoadMgr.loadModules();
            this.lmtMenuHelper.initiate();
            this.lmtToolbarHelper.initiate();

            // The adaptor, MML and Telnet helpers below catch their own lookup failures, so a
            // missing module is traced without triggering the logout path.
            initAdaptorModule();

            mmlHelper = new MMLHelper(neinfo);

            initMMLModule(mmlHelper);

            initTelnetModule();

            NaviTreeManager.getInstance().showMaintenTreeNodes();

            this.treeManager.initialize();
        } catch (Exception e) {
            ImapLoginMgr.getInstance().sendLogoutCmd();
            DebugTracer.trace(DebugTracer.EXCEPTION,"FrameworkManager","postSystemLoadingFinished","Failed to load module.Sended log out cmd.");
            throw new RuntimeException(e);
        }

        boolean blOnline = ImapLoginMgr.getInstance().isOnline(neinfo);

        if(blOnline)
        {
            EventAccepter eventAccepter = null;

            try
            {
                // If the lookup fails, eventAccepter stays null and is still passed to
                // TimeLocalization.
                eventAccepter = (EventAccepter) this.getLocalReference("ILMT_EventSubscibeModule");
            }
            catch (ModuleManagementException e)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION,"FrameworkManager","postSystemLoadingFinished","Can't subscibe event. " + e);
            }

            //init the object of LmtTimeLocalization.
            TimeLocalization.getInstance().initLmt(neinfo, eventAccepter);

            // init NE time
            if(this.neTimeHelper.initialize())
            {
                this.neTimeHelper.start();
            }
        }

        // remove the desktop's Ctrl+Shift+F12 key binding
        InputMap map = (InputMap) UIManager.get("Desktop.ancestorInputMap");
        map.remove(KeyStroke.getKeyStroke(KeyEvent.VK_F12, InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK));

        debug("postSystemLoadingFinished", "finished");

        ForceLogoutHelper.getInstance().postSystemLoadingFinished();

        // Logs the milliseconds elapsed since the login manager recorded the start of module
        // loading.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,"FrameWorkManager","postSystemLoadingFinished","Load module costs "
                + (System.currentTimeMillis() - ImapLoginMgr.getInstance().getStartLoadModuleTime()));

        // Lazy tasks start only after everything above has finished.
        LazyTaskManager.getInstance().startRunTask();
    }

    /**
     * Decides the LI flag of the online entry. If the login supplied a type other than "Local",
     * the flag is true exactly for "LI", for example "LI" gives true and any other type gives
     * false. Otherwise, with a "BIN" MML port style the flag is false and no query is made. In the
     * remaining case UserTypeMgr queries the user's type and the same "LI" test applies.
     */
    private void initUserType()
    {
        UserTypeModel userTypeInfo = ImapLoginMgr.getInstance().getLoginUserType();

        if(null != userTypeInfo && !"Local".equals(userTypeInfo.userType))
        {
            if("LI".equals(userTypeInfo.userType))
            {
                ImapLoginMgr.getInstance().getOnlineEntry().blLIUser = true;
            }
            else
            {
                ImapLoginMgr.getInstance().getOnlineEntry().blLIUser = false;
            }
        }
        else
        {

            if("BIN".equals(PortCommMgr.getInstance().checkMMLPortStyle()))
            {
                ImapLoginMgr.getInstance().getOnlineEntry().blLIUser = false;
                // Returning here leaves userTypeMgr null, so getUserTypeMgr returns null in this
                // case.
                return;
            }

            userTypeMgr = new UserTypeMgr();

            // The query result is fetched first; getUserType then reads the type for the same user
            // name.
            userTypeMgr.getLSTOPResult(ImapLoginMgr.getInstance().getOnlineEntry().userName);

            String userType = userTypeMgr.getUserType(ImapLoginMgr.getInstance().getOnlineEntry().userName);

            if("LI".equals(userType))
            {
                ImapLoginMgr.getInstance().getOnlineEntry().blLIUser = true;
            }
            else
            {
                ImapLoginMgr.getInstance().getOnlineEntry().blLIUser = false;
            }
        }
    }

    /**
     * Sends one USER_TYPE value, "LI" or "NORMAL", taken from the flag that initUserType must
     * already have set.
     */
    private void resetCommonPort()
    {
        PortCommMgr portCommMgr = PortCommMgr.getInstance();
        NamedValue namedValue[] = new NamedValue[1];
        namedValue[0] = new NamedValue();
        namedValue[0].Name = "USER_TYPE";
        if(ImapLoginMgr.getInstance().getOnlineEntry().blLIUser)
        {
            namedValue[0].Value = "LI";
        }
        else
        {
            namedValue[0].Value = "NORMAL";
        }

        namedValue[0].Type = 2;

        NamedValueSeqHolder nvHolder = new NamedValueSeqHolder(namedValue);

        portCommMgr.sendInitPortCommand(nvHolder);
    }

    public void stop() {
        debug("stop", "begin");
        // Cleared first, so the factory stops handing out this instance before teardown begins.
        this.instance = null;

        CommunicateUtil.isFirstLoaded = true;

        // Restores the default title for the current default language.
        String language = Locale.getDefault().getLanguage();
        ImapLoginMgr imapLoginMgr = ImapLoginMgr.getInstance();
        this.mainframe.setBaseTitle(imapLoginMgr.getDefaultTitle(language));
        this.mainframe.updateTitle();

        LazyTaskManager.getInstance().stop();

        // stop the periodic garbage collection started by a lock event
        if(null != timer)
        {
            timer.stopTask(task);

            timer = null;
        }

        lmtMenuHelper.clear();

        treeManager.clear();

        lmtOutputManager.clear();

        FrameworkUtil.clear();

        // dispose the object of TimeLocalization.
        TimeLocalization.getInstance().stop(imapLoginMgr.getDefaultNeInfo());

        modules.clear();

        moduleMap.clear();

        if(null != mmlHelper)
        {
            mmlHelper.stop();
        }

        // None of the nulled fields is reassigned outside the constructor, so no method that uses
        // them may be called after stop.
        mainframe = null;

        lmtOutputManager = null;

        lmtMenuHelper = null;

        lmtToolbarHelper = null;

        // The helper is stopped before its reference is dropped, and the save stream is closed the
        // same way below.
        neTimeHelper.stop();

        neTimeHelper = null;

        treeManager = null;

        saveCmdHelper.closeStream();

        saveCmdHelper = null;

        moduleManager = null;

        LmtCommPluginManager.getInstance().dispose();

        ExHelpManager.getInstance().clear();

        ResourcMgr.clearAllMacroCache();
        debug("stop", "finished");
    }

    public void clear() {
        stop();
    }

    /**
     * Output the executing mmlcommand and it's result.
     * @param cmd String, MML Command
     * @param report MMLReport, result
     * @param header LmtMsgHeader
     */
    public synchronized void doOutputToFile(String cmd, MMLReport report, LmtMsgHeader header)
    {
        if(null != header)
        {
            if(header.SessionID != ImapCommMgr.getInstance().getSessionID())
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,"FrameworkManager","doOutput()","Cmd SessonID is invaild!");

                return;
            }
        }

        if(null == cmd)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"FrameworkManager","doOutput()"," cmd is null");

            return;
        }

        if(null == header)
        {
            // A null header is only traced; execution continues, but nothing is saved.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"FrameworkManager","doOutput()"," header is null");
        }
        else
        {
            if(9 != header.CommandID)
            {
                this.saveCmdHelper.saveExecutedCmd(cmd, null != report && 0 == report.ResultCode);
            }
        }

        // This final check only traces; nothing follows it in either case.
        if(null == report)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"FrameworkManager","doOutput()"," report is null");

            return;
        }
    }

    /**
     * Adds the command and its report to the maintenance output.
     * @param cmd String
     * @param report MMLReport
     */
    public synchronized void doOutputToMaintenace(String cmd, MMLReport report)
    {
        this.lmtOutputManager.addMaintenaceMessage(cmd);
        if(null != report.Report)
        {
            this.lmtOutputManager.addMaintenaceMessage(report.Report);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"FrameworkManager","doOutput()"," report.Report is null");
        }
    }

    public void addModule(String moduleName, LmtModule lmtModule){
        debug("addModule", "moduleName = " + moduleName);

        // A null module is ignored entirely; the tree node and tree panel are each optional.
        if(null == lmtModule)
        {
            return;
        }

    	LmtNEInfo neinfo = ImapLoginMgr.getInstance().getDefaultNeInfo();
        LmtNaviTreeNode node = lmtModule.getTreeNode(neinfo);

        if(null != node)
        {
            treeManager.addMaintenanceTreeNode(node);
        }

        JPanel treePanel = lmtModule.getTreePanel(neinfo);

        if(null != treePanel){
            treeManager.addNaviTreePanel(treePanel);
        }

        // Repeating a name replaces the earlier entry in moduleMap, but both modules stay in this
        // list and both keep receiving common events.
        modules.add(lmtModule);

        if(null != moduleName)
        {
            moduleMap.put(moduleName, lmtModule);
        }

    }

    /**
     * Process the common event sent by remote manger
     * @param iEventId int
     * @param object Object
     */
    public void processEvent(int iEventId, Object object){
        debug("processEvent", "iEventId = " + iEventId);
        // The size is read once before the loop, so the loop only visits modules that were in the
        // list when dispatch began.
        int iModulesSize = modules.size();
        String strPort	= (String)((List)object).get(1);
        getOutputManager().processEvent(iEventId, strPort);

        lmtMenuHelper.processEvent(iEventId, object);

        lmtToolbarHelper.processEvent(iEventId, object);

        neTimeHelper.processEvent(iEventId, object);

        for(int i = 0; i < iModulesSize; i++)
        {
            try{
                ((LmtModule)modules.get(i)).processCommonEvent(iEventId, object);
            }catch(Exception ex){
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FrameworkManager", "processEvent(int,Object)", "The Service Moudle process common event exception.");
                DebugTracer.trace(ex);
            }
        }
    }

    /**
     * Active the window or Open the window according to the parameter
     * @param lmtNEInfo LmtNEInfo
     * @param moduleName String
     * @param subServiceId String
     * @param object Object
     *
     * @return int, //Reserved.
     *
     */
    public int activateWindow(LmtNEInfo lmtNEInfo, String moduleName, String subServiceId, Object object){
        debug("activateWindow", "moduleName = " + moduleName);

        // moduleName must be one registered through addModule with a non-null name; otherwise
        // module is null and the next line dereferences it.
        LmtModule module = (LmtModule)moduleMap.get(moduleName);

        module.activateModuleWindow(lmtNEInfo, subServiceId, object);

        // Always returns 0.
        return 0;
    }

    /**
     * Gets the Output Manager
     * @return LmtOutputManager
     *
     */
    public LmtOutputManager getOutputManager()
    {
        return lmtOutputManager;
    }

    public void showAboutDlg()
    {
        debug("showAboutDlg", "");
        AboutDlg aboutDlg = new AboutDlg();

        aboutDlg.setVisible(true);
    }

    public void showTimeoutSettingDlg()
    {
        debug("showTimeoutSettingDlg", "");
        TimeoutSettingDlg timeoutSettingDlg = new TimeoutSettingDlg();

        timeoutSettingDlg.setVisible(true);
    }
    /**
     * showPerPage
     *
     *
     */
    public void showPerPage()
    {
        lmtOutputManager.showPerPage();
    }

    /**
     * showDebugPage
     *
     *
     */
    public void showDebugPage()
    {
        lmtOutputManager.showDebugPage();
    }

    public void showOutputConfigDlg()
    {
        debug("showOutputConfigDlg", "");
        OutputConfigDlg lmtOutputConfigDlg = new OutputConfigDlg();

        lmtOutputConfigDlg.setVisible(true);
    }

    // re-sends an activation event to the currently active internal frame
    private void callInternalFrameActivated()
    {
        // Assumes the active window is both a JInternalFrame and an InternalFrame; calling the
        // handler directly runs only that frame's own activation logic.
        JInternalFrame activeInternalFrame = (JInternalFrame) FrameworkUtilities.getWindowManager().getActiveWindow();
        if(null != activeInternalFrame)
        {
            InternalFrameEvent internalFrameEvent = new InternalFrameEvent(activeInternalFrame, INTERNAL_FRAME_REACTIVATED);
            ((InternalFrame) activeInternalFrame).internalFrameActivated(internalFrameEvent);
        }
    }

    public void showLmtNaviTreeManagerWindow()
    {
        debug("showLmtNaviTreeManagerWindow", "");
        // Toggles visibility. Hiding the tree re-activates the current internal frame so it takes
        // focus back, and showing it focuses the tab pane.
        treeManager.setVisible(!treeManager.isVisible());

        this.mainframe.getRootPane().requestFocus();

        if(!treeManager.isVisible()){
            callInternalFrameActivated();
        }else{
            treeManager.getTabPane().requestFocus();
        }
    }

    public void showOutputCfgPanel()
    {
        debug("showOutputCfgPanel", "");
        // Toggles the output panel; when it becomes hidden, focus goes to the main frame and the
        // active internal frame is re-activated.
        lmtOutputManager.setVisible(!lmtOutputManager.isVisible());

        if(!this.lmtOutputManager.isVisible()){
            this.mainframe.requestFocus();
        }

        if(!this.lmtOutputManager.isVisible()){
            callInternalFrameActivated();
        }
    }

    public void showSaveCmdDlg()
    {
        debug("showSaveCmdDlg", "");
        this.saveCmdHelper.showSaveCmdDlg();
    }

    public void showSystemToolBarGroup(){
        debug("showSystemToolBarGroup", "");
        try {
            MenuManager menuManager = (MenuManager) this.getLocalReference("mainmenumanager");
            // The View menu checkbox state decides whether the "System" button group of the
            // "mainTool" toolbar is shown or hidden.
            JCheckBoxMenuItem sysMenuItem = (JCheckBoxMenuItem) menuManager.getMenuItem("mainMenu", "View", "SystemToolbarGroup");

            ToolbarManager tool = FrameworkUtilities.getToolbarManager();

            tool.showToolbarButtonGroup(sysMenuItem.isSelected(),"System","mainTool");
        }
        catch (ModuleManagementException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION,"FrameworkManager","showSystemToolBarGroup",ex.toString());
        }
    }

    private void initMMLModule(MMLHelper mmlHelper)
    {
        debug("initMMLModule", "");
        MMLModule mmlModule = null;

        try
        {
            mmlModule = (MMLModule) this.getLocalReference("ILMT_MMLModule");

            if(null != mmlModule)
            {
                if(null != mmlHelper)
                {
                    // The helper is linked to the module before integerateLoadingFinished runs.
                    mmlHelper.setModule(mmlModule);
                }

                mmlModule.integerateLoadingFinished();
            }
        }
        catch (ModuleManagementException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,"FrameworkManager","initMMLModule",ex.toString());
        }

    }

    private void initTelnetModule()
    {
        debug("initTelnetModule", "begin");
        TelnetModule telnetModule = null;

        try
        {
            telnetModule = (TelnetModule) this.getLocalReference("ILMT_TelnetModule");

            if(null != telnetModule)
            {
                telnetModule.loadingFinished();
            }
        }
        catch (ModuleManagementException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,"FrameworkManager","initTelnetModule",ex.toString());
        }

    }

    private void initAdaptorModule()
    {
        debug("initAdaptorModule", "");

        LoadAdaptorModule adaptorModule = null;

        try
        {
            adaptorModule = (LoadAdaptorModule) this.getLocalReference("ILMT_LoadAdaptorModule");

            if(null != adaptorModule)
            {
                LmtNEInfo ne = ImapLoginMgr.getInstance().getDefaultNeInfo();
                // The version path is joined directly to "lib", so it must already end with a
                // separator: a path ending in V/ yields V/lib/ilmt_adaptor.jar.
                String path = VersionPathManager.getInstance().getLmtVersionPath(ne);
                // The adaptor is launched with a class loader created for that jar.
                ClassLoader loader = DynClassLoader.createClassLoader(path + "lib" + File.separator + "ilmt_adaptor.jar");
                adaptorModule.launchLoadAdaptor(loader);
            }
        }
        catch (ModuleManagementException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,"FrameworkManager","initAdaptorModule",ex.toString());
        }
    }

    /**
     * Every framework trace goes out at detail level under this class name.
     */
    private static void debug(String methodName, String msg){
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FrameworkManager", methodName, msg);
    }

	@Override
	public void writeOperationLog(LmtNEInfo neInfo, String content,
			int operateResult, String additionInfo, long startTime,
			long endTime) {
		return;
		
	}

	/**
	 * Null unless initUserType took the query path.
	 */
	public UserTypeMgr getUserTypeMgr() {
		return userTypeMgr;
	}
    /**
     * Delegates to the save helper, which is null after stop.
     */
    public boolean isSaveMMLByHand(){
    	return this.saveCmdHelper.isSaveMMLByHand();
    }
    
}
