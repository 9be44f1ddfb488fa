package com.huawei.ilmt.service.security;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.service.security.UserLevelChecker;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.login.PortCommMgr;
import com.huawei.ilmt.framework.main.FrameworkManager;
import com.huawei.ilmt.framework.main.IntegrateManagerFactory;
import com.huawei.ilmt.framework.main.LazyTaskManager;
import com.huawei.ilmt.framework.main.UserTypeMgr;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.security.util.ReportResourceUtil;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commandmng.CommandManager;
import com.huawei.iview.commstyle.commandmng.ICommandProcessor;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SyncCommand;

import java.awt.Component;
import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.omg.CORBA.ORB;

/**
 * <p>
 * Title:SafetyModule.java.
 * </p>
 * <p>
 * Description: ILMT NE Safety Management.
 * </p>
 */
public class SafetyModule extends BaseModule implements LmtModule {
    /**
     * Written only by the reCheckAuthority thread, as the ResultDesc of a failed LST OP, and never
     * reset when a later check succeeds; showMsg shows it instead of the SendMMLFail resource
     * string whenever it is non-empty.
     */
    private String strErrorMessage = "";

    /**
     * ILMT SafetyModule Name.
     */
    public static final String MODULE_NAME = "ILMT_SafetyModule";

    /**
     * Single IP Management.
     */
    public static final String IPMGR_SINGLE = "IP_Single";

    /**
     * IP Segment Management.
     */
    public static final String IPMGR_SEGMENT = "IP_Segment";

    /**
     * Relative path conf/ilmt/security/SecurityMenu built with the platform separator;
     * addMenuToFrame passes it to loadMenus under SAFETY_MENUSET_ID.
     */
    private static final String SAFETY_MENUSET_PATH = new StringBuffer().append(
            "conf").append(File.separator).append("ilmt").append(File.separator)
            .append("security").append(File.separator).append("SecurityMenu")
            .toString();

    /**
     * The set ID and menu ID below are used as a pair in every getMenu call, and stop unloads the
     * whole set by this ID.
     */
    private static final String SAFETY_MENUSET_ID = "SecurityFrameMenu";
    private static final String SAFETY_MENU_ID = "SecurityMenu";
    /**
     * blSendOPSW makes isMenuItemEnable query the operator switch at most once per setMenuStatus
     * pass; the answer is cached in blOPSWResult, and setMenuStatus clears blSendOPSW when it
     * finishes so the next pass asks again.
     */
    private boolean blSendOPSW = false;
    private boolean blOPSWResult = false;

    /**
     * Relative path conf/ilmt/security/SecurityMenuCommand, loaded with SAFETY_MENUCOMMAND_ID by
     * addMenuToFrame before the menus themselves are loaded.
     */
    private static final String SAFETY_MENUCOMMAND_PATH = new StringBuffer()
            .append("conf").append(File.separator).append("ilmt").append(
                    File.separator).append("security").append(File.separator)
            .append("SecurityMenuCommand").toString();

    private static final String SAFETY_MENUCOMMAND_ID = "SecurityMenuMgr";
    /**
     * Stays null if the bundle cannot be read; the constructors only trace that case.
     */
    private LmtResourceBundle strRes = null;
    /**
     * Set to true once judgeIsAdmin has run for the current login; event 22 clears it so the next
     * setMenuStatus asks again, and the menu listener uses it to tell whether the first refresh
     * has already happened.
     */
    private boolean isInited = false;
    /**
     * Result of judgeIsAdmin; false blocks every item in isMenuItemEnable and makes
     * reCheckAuthority return without sending anything.
     */
    private boolean isAdmin = false;
    /**
     * Written by event handling and by the reCheckAuthority thread and read by MenuProcessor on
     * the Swing thread, hence volatile; when false, each gated menu action shows a message instead
     * of its dialog.
     */
    private volatile boolean isResume = true;
    /**
     * Static, so every instance shares the confirm values copied in by the latest initCmdParm
     * call.
     */
    static String strCmdParmConfirm = "";
    static String strCmdParmConfirmComma = "";
    /**
     * Compared against both the return code of FrameworkUtil.sendMML and the ResultCode inside the
     * returned MMLReport.
     */
    private static final int CODE_SUCCESS = 0;
    /**
     * Filled in by addMenuToFrame from the PasswordConfig entry; when false, the password policy
     * item has been removed and setMenuStatus leaves the second-to-last menu child alone.
     */
    boolean blPwdPolicyMenu = false;

    /**
     * Cached by getIPMgrType on its first call and never read again from the configuration.
     */
    private String strIPMgrType = null;
    /**
     * Assigned only by the ModuleManager-only constructor when a user is logged in; the menu
     * listener later removes, runs or waits for this same object.
     */
    private Runnable setMenuTask = null;

    /**
     * The confirm parameters are static and shared by all instances. They keep their previous
     * value, empty at first, when the framework has no UserTypeMgr.
     */
    private void initCmdParm(){
        UserTypeMgr userType = FrameworkManager.getInstance().getUserTypeMgr();
        if(null != userType){
            strCmdParmConfirm = userType.getCmdParmConfirm();
            strCmdParmConfirmComma = userType.getCmdParmConfirmComma();
        }
    }

    /**
     * Constructor method,Construct a SafetyModule Object instance with ModuleManager.
     *
     * @param modMag
     *            ModuleManager ModuleManager Object instance.
     */
    public SafetyModule(final ModuleManager modMag) {
        // Unlike the four-argument constructor, this one builds the Security menu and schedules
        // its status refresh.
        super(modMag);
        this.initCmdParm();

        // Resource bundle security/StrResource, built with the platform separator; showMsg reads
        // SendMMLFail from it.
        strRes = LmtResourceBundle.getLmtResBundle(new StringBuffer().append(
                "security").append(File.separator).append("StrResource")
                .toString());
        if (null == strRes) {
            DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE,
                    "SafetyModule",
                    "SafetyModule constructor",
                    "Reading StrResource file is null."
            );
        }

        try {
            // The menus must exist before setMenuStatus, addMenuListener or the lazy task look
            // them up through the menu manager.
            addMenuToFrame();

            if(!this.isLogin())
            {
                //not logged in, just set the menu status now.
                this.setMenuStatus();
                // When offline no listener and no lazy task are registered, so setMenuTask remains
                // null.
                return;
            }
            //add menu listener for lazy request user type.
            addMenuListener();

            //able to request user type now, create the runnable, and add to LazyTaskManager
            setMenuTask = new Runnable(){
                public void run()
                {
                    setMenuStatus();
                }
            };

            // Defers the refresh, and with it the user-level lookup in judgeIsAdmin, to
            // LazyTaskManager instead of running it during construction.
            LazyTaskManager.getInstance().addTask(1, setMenuTask);

        } catch (final Exception e) {
            DebugTracer.trace(
                    DebugTracer.EXCEPTION,
                    "SafetyModule",
                    "SafetyModule constructor",
                    e.toString()
            );
            DebugTracer.trace(e);
        }
    }

    /**
     * Add a listener for lazy loading user type only when user cliks the security menu.
     */
    private void addMenuListener() {
        MenuManager objMenuMgr = null;

        // Get the main frame menu manager
        try {
            objMenuMgr = (MenuManager) getLocalReference("mainmenumanager");
        } catch (ModuleManagementException ex) {
            DebugTracer.trace(ex);
        }

        // Looked up with the same set and menu IDs that addMenuToFrame used when adding the menu.
        final javax.swing.JMenu securityMenu = objMenuMgr.getMenu(SAFETY_MENUSET_ID, SAFETY_MENU_ID);
        securityMenu.addMenuListener(new MenuListener(){
            public void menuCanceled(MenuEvent e) {
            }

            public void menuDeselected(MenuEvent e) {
            }

            public void menuSelected(MenuEvent e) {
                // Does nothing once setMenuStatus has set isInited, so only an early opening of
                // the menu goes through the synchronisation below.
                if(!isInited)
                {
                    //create a new task to wait to set the security menu status
                    //in case that user tries to operate the menu when the setMenuTask is progressing.
                    SyncCommand sc = new SyncCommand(){
                        public Object call()
                                throws Exception
                        {
                            // A result of 0 runs setMenuTask directly inside this call, 1 returns
                            // without running it, and any other value blocks until LazyTaskManager
                            // reports the task finished; in every case the refresh is not run
                            // twice.
                            int result = LazyTaskManager.getInstance().removeTask(setMenuTask);
                            if(result == 1)
                            {
                                return null;
                            }

                            if(result == 0)
                            {
                                setMenuTask.run();
                                return null;
                            }

                            LazyTaskManager.getInstance().waitTaskFinished(setMenuTask);

                            return null;
                        }
                    };

                    // The SyncCommand is started with the Security menu as its component.
                    sc.startCall(securityMenu, true);
                }
            }
        });
    }

    /**
     * Constructor method,Construct a SafetyModule Object instance with the
     * parameter.
     *
     * @param modMag
     *            ModuleManager ModuleManager Object instance.
     * @param orbRef
     *            ORB Remote Object from CORBA.
     * @param terminalIdValue
     *            String Module Define Terminal ID property.
     * @param instanceIdValue
     *            String Module Define Instance ID property.
     * @throws ModuleManagementException
     *             Process An Exception defined by Module Management.
     */
    public SafetyModule(final ModuleManager modMag, final ORB orbRef,
            final String terminalIdValue, final String instanceIdValue)
            throws ModuleManagementException {
        // Does not load menus, add the listener or queue a status refresh; it only sets up the
        // confirm values and the resource bundle and registers the module.
        super(modMag, orbRef, terminalIdValue, instanceIdValue);

        this.initCmdParm();

        strRes = LmtResourceBundle.getLmtResBundle(new StringBuffer().append(
                "security").append(File.separator).append("StrResource")
                .toString());
        if (null == strRes) {
            DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE,
                    "SafetyModule",
                    "SafetyModule constructor",
                    "Reading StrResource file is null."
            );
        }

        register(this);
    }

    /**
     * BaseModule initialize .
     */
    public void initialize() {
        super.initialize();

        // Makes the module reachable under MODULE_NAME through the manager from
        // IntegrateManagerFactory.
        IntegrateManagerFactory.getManager().addModule(getModuleName(), this);
    }

    /**
     * BaseModule stop method.
     */
    @Override
    public void stop() {
        // Clears ReportResourceUtil, which supplies the OPSW report strings read by isOpSwEnable;
        // afterwards the menu items are disabled, the menu set is unloaded and the base module
        // stops. If any of these steps throws, the rest of the try block, including super.stop(),
        // is skipped and the exception is only traced.
        ReportResourceUtil.clear();

        MenuManager objMenuMgr = null;
        try {
            processLogoutEvent();
            objMenuMgr = (MenuManager) getLocalReference("mainmenumanager");
            objMenuMgr.unloadMenus(SAFETY_MENUSET_ID);
            super.stop();
        } catch (ModuleManagementException ex) {
            DebugTracer.trace(
                    DebugTracer.EXCEPTION,
                    "SafetyModule",
                    "stop",
                    new StringBuffer().append("ModuleManagementException ").append(ex.toString()).toString()
            );
        } catch (Exception e) {
            DebugTracer.trace(
                    DebugTracer.EXCEPTION,
                    "SafetyModule",
                    "stop", new StringBuffer().append("Exception:").append(e.toString()).toString()
            );
        }
    }

    /**
     * get ILMT SafetyModule Name.it is the mark of the Module, cannot not repeat
     * with other stations.
     *
     * @return String
     */
    public String getModuleName() {
        return MODULE_NAME;
    }

    /**
     * common event process.
     *
     * @param eventID
     *            int
     * @param eventData
     *            Object events should be pretreated.
     */
    public void processCommonEvent(int eventID, Object eventData) {
        // In embedded mode every event is ignored and the menu keeps its current state.
        if(ConfUtil.isRunEmbeded()){
            return;
        }
        String portNum = null;
        // The port is taken from index 1 of an ArrayList payload; with any other payload portNum
        // stays null, and if getPort returns a string, equals(null) is false, so events 11, 16 and
        // 22 then change nothing.
        if (eventData instanceof ArrayList) {
            final ArrayList arrList = (ArrayList) eventData;
            if(arrList.size() >= 2){
                portNum = (String)arrList.get(1);
            }
        }

        switch (eventID) {
        // connection interrupted
        case 11:
            debug("processCommonEvent",
                    new StringBuffer().append("CONNECT_INTERRUPT,port:").append(portNum).toString());
            // Only an interruption on the MML port greys out the menu; interruptions on other
            // ports are logged and ignored.
            if (PortCommMgr.getInstance().getPort(
                    "MML").equals(portNum)) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "SafetyModule",
                        "processCommonEvent",
                        "port is 6000,setMenuFalse() called.");
                // The menu is changed on the Swing event thread, but isResume is cleared
                // immediately on the calling thread, so gated actions are refused even before the
                // items turn grey.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run()
                    {
                        setMenuFalse();
                    }
                });
                isResume = false;
            }
            break;

        // disconnected from the NE or handshake failed
        case 20:
        // Unlike events 11, 16 and 22, these two events apply whatever the port.
        case 66:
            debug("processCommonEvent", "LMT_DISCONNECTED_EVENTID or SHAKINGINHANDS_FAILED");

            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "SafetyModule",
                    "processCommonEvent",
                    "Client is Disconneted for the NE,setMenuFalse() called."
            );

            SwingUtilities.invokeLater(new Runnable() {
                public void run()
                {
                    setMenuFalse();
                }
            });
            isResume = false;
            break;

        // client relogin succeeded
        case 16:
            debug("processCommonEvent", new StringBuffer().append("CLIENT_RELOGIN_SUCCESS,port:").append(portNum).toString());
            if (PortCommMgr.getInstance().getPort(
                    "MML").equals(portNum)) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "SafetyModule",
                        "processCommonEvent",
                        "port is 6000,setMenuStatus() called.");
                // The refresh is queued on the Swing thread while reCheckAuthority runs now with
                // the isAdmin value from before the relogin, because here isInited and isAdmin are
                // not reset.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run()
                    {
                        setMenuStatus();
                    }
                });
                reCheckAuthority();
            }
            break;

        // client relogined, user privilege must be queried again
        case 22:
            if (PortCommMgr.getInstance().getPort(
                    "MML").equals(portNum)) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "SafetyModule",
                        "processCommonEvent",
                        "Client relogined,need requery user privilege");
                // Both flags are cleared so the queued setMenuStatus runs judgeIsAdmin again;
                // reCheckAuthority is called after it in the same runnable so it sees the new
                // isAdmin value.
                isInited = false;
                isAdmin = false;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run()
                    {
                        setMenuStatus();
                        reCheckAuthority();
                    }
                });

            }
            break;
        default:
            break;
        }
    }

    /**
     *
     * @param lmtNEInfo
     *            LmtNEInfo
     * @return LmtNaviTreeNode
     */
    public LmtNaviTreeNode getTreeNode(LmtNEInfo lmtNEInfo) {
        // The module contributes no navigation tree node; the stubs down to isSinglePanelInstance
        // return null or false, or do nothing.
        return null;
    }

    /**
     *
     * @param lmtNEInfo
     *            LmtNEInfo
     * @return JPanel
     */
    public JPanel getTreePanel(LmtNEInfo lmtNEInfo) {
        return null;
    }

    /**
     * return the module panel.
     *
     * @param lmtNEInfo
     *            LmtNEInfo
     * @param nodeID
     *            String
     * @param objParam
     *            Object
     * @return JPanel
     */
    public JPanel getModulePanel(LmtNEInfo lmtNEInfo, String nodeID,
            Object objParam) {
        return null;
    }

    /**
     *
     * @param lmtNEInfo
     *            LmtNEInfo
     * @param nodeID
     *            String
     * @param objParam
     *            Object
     * @return JDialog
     */
    public JDialog getModuleDialog(LmtNEInfo lmtNEInfo, String nodeID,
            Object objParam) {
        return null;
    }

    /**
     *
     * @param lmtNEInfo
     *            LmtNEInfo
     * @param nodeID
     *            String
     * @param objParam
     *            Object
     */
    public void activateModuleWindow(LmtNEInfo lmtNEInfo, String nodeID,
            Object objParam) {
    }

    /**
     *
     * @param nodeID
     *            String
     * @return boolean
     */
    public boolean isSinglePanelInstance(String nodeID) {
        return false;
    }

    /**
     * <p>Description:Get the confirm parameter appended to MML commands.</p>
     * @return String the confirm parameter.
     */
    public static String getParmConfirmComma()
    {
        // Returns whatever the most recent initCmdParm call of any instance stored, or the empty
        // string if no UserTypeMgr was ever available.
        return strCmdParmConfirmComma;
    }

    /**
     * <p>
     * Description:the method can get the config in XML file and then judge
     * which mananger is representative.
     * </p>
     *
     * @return String this is the private field of IPMGR_SINGLE or
     *         IPMGR_SEGMENT.
     */
    public String getIPMgrType() {
        // Computed once per instance. The field is set to IPMGR_SINGLE before the file is read, so
        // a missing file, a missing value or any exception all leave the result as IP_Single, and
        // later calls return it without reading again.
        if (null == strIPMgrType) {
            strIPMgrType = IPMGR_SINGLE;
            String strValue = null;
            String adaptorPath = VersionPathManager.getInstance()
                    .getLmtVersionPath(ImapLoginMgr.getInstance()
                            .getDefaultNeInfo());
            if (null == adaptorPath) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SafetyModule",
                        "getIPMgrType", " Adapter path is null.");
            }
            // Appended directly to the adaptor path with no separator in between, so the adaptor
            // path must already end with one.
            String infoStr = new StringBuffer().append("style").append(
                    File.separator).append("defaultstyle").append(
                    File.separator).append("conf").append(File.separator)
                    .append("security").append(File.separator).append(
                            "SafetyConfig.xml").toString();
            try {
                CommStyleInfo info = CommStyleManager.getInstance()
                        .getCommonStyleFileByPath(
                                new StringBuffer().append(adaptorPath).append(
                                        infoStr).toString(), false);
                strValue = info.getParasItemValue("SecurityMgr",
                        "Workstation", "IPMgrType");
                if (null == strValue) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "SafetyModule", "getIPMgrType",
                            "IPMgrType value is null.");
                }
                // Compared after trimming and case-sensitively: " IP_Segment " selects
                // IPMGR_SEGMENT, but "ip_segment" keeps IPMGR_SINGLE.
                if (IPMGR_SEGMENT.equals(strValue.trim())) {
                    strIPMgrType = IPMGR_SEGMENT;
                }
            } catch(Exception ex) {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                        "SafetyModule", "getIPMgrType", ex.toString());
            }
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "SafetyModule", "getIPMgrType",
                    new StringBuffer().append("IPMgrType value is ").append(strIPMgrType).toString());
        }
        return strIPMgrType;
    }

    /**
     * <p>Description:when logout, disbale the menu.</p>
     */
    private void processLogoutEvent() {
        // Disables only the direct children of the Security menu (submenus and plain items), not
        // the items inside the submenus; setMenuFalse goes one level deeper.
        MenuManager objMenuMgr = null;
        javax.swing.JMenu securityMenu = null;
        try {
            objMenuMgr = (MenuManager) getLocalReference("mainmenumanager");
        } catch (final ModuleManagementException ex) {
            DebugTracer.trace(
                    DebugTracer.EXCEPTION,
                    "SafetyModule",
                    "processLogoutEvent",
                    new StringBuffer().append("Load menu failure").append(ex.toString()).toString()
            );
        }
        // get 'Security' menu.
        securityMenu = objMenuMgr.getMenu(SAFETY_MENUSET_ID, SAFETY_MENU_ID);
        if (null != securityMenu) {
            Component[] menu = securityMenu.getMenuComponents();
            int iMentSize = menu.length;
            for (int i = 0; i < iMentSize; i++) {
                menu[i].setEnabled(false);
            }
        }
    }

    /**
     * to initialize the menu.
     */
    private void addMenuToFrame() {
        // Commands are loaded first, then the menu set is loaded and the Security menu added; a
        // MenuProcessor is bound to it, and finally items are removed according to the
        // configuration.
        JMenu[] menus = null;
        try {
            CommandManager.getInstance().loadSecurityCommands(
                    SAFETY_MENUCOMMAND_PATH, SAFETY_MENUCOMMAND_ID);

            MenuManager menuManager = (MenuManager) getLocalReference("mainmenumanager");
            if(null != menuManager){
                menuManager.loadMenus(SAFETY_MENUSET_PATH, SAFETY_MENUSET_ID);
                menuManager.addMenu(SAFETY_MENUSET_ID, SAFETY_MENU_ID);
                menus = new JMenu[] { menuManager.getMenu(SAFETY_MENUSET_ID,SAFETY_MENU_ID) };
                // Each call creates a new MenuProcessor, which in turn creates its own Account and
                // Workstation objects for this module.
                CommandManager.getInstance().addJMenu(menus[0],new MenuProcessor());
                //get the configuration if visible or not.
                String strTemp = getXMLNodeValue("SecurityMgr", "GlobalPara", "WsMenuIsVisible");
                // Boolean.valueOf returns true only for "true" in any letter case, so a missing
                // entry (null) or a value such as "yes" removes the item; the same rule applies to
                // the other flags below.
                boolean wsMenuVisible = Boolean.valueOf(strTemp).booleanValue();
                if (!wsMenuVisible) {
                    menuManager.removeMenuItem(SAFETY_MENUSET_ID, SAFETY_MENU_ID,
                            "WorkstationOperationMenuMgr");
                }
                String strAccountTemp = getXMLNodeValue("SecurityMgr", "GlobalPara", "AccMenuIsVisible");
                boolean accMenuIsVisible = Boolean.valueOf(strAccountTemp).booleanValue();
                if (!accMenuIsVisible)
                {
                    menuManager.removeMenuItem(SAFETY_MENUSET_ID, SAFETY_MENU_ID,
                            "AccountOperationMenuMgr");
                }
                String strComGrpTemp = getXMLNodeValue("SecurityMgr", "GlobalPara", "CgMenuIsVisible");
                boolean cgMenuIsVisible = Boolean.valueOf(strComGrpTemp).booleanValue();
                if (!cgMenuIsVisible)
                {
                    menuManager.removeMenuItem(SAFETY_MENUSET_ID, SAFETY_MENU_ID,
                            "ModifyCmdGrpMenuMgr");
                }
                String strPwdPolicy = getXMLNodeValue("SecurityMgr", "GlobalPara", "PasswordConfig");
                // Kept in a field because setMenuStatus needs it later to tell whether the
                // second-to-last child is the password policy item.
                blPwdPolicyMenu = Boolean.valueOf(strPwdPolicy).booleanValue();
                if (!blPwdPolicyMenu)
                {
                    menuManager.removeMenuItem(SAFETY_MENUSET_ID, SAFETY_MENU_ID,
                            "PasswordPolicySetting");
                }
                //get the configuration if visible or not.
                String strChgPwd = getXMLNodeValue("SecurityMgr", "GlobalPara", "ChangePassword");
                boolean blChgPwd = Boolean.valueOf(strChgPwd).booleanValue();
                // Change password is removed only when isBlLgiByMtk is true and ChangePassword is
                // not "true"; in every other case the item stays, whatever the configuration says.
                boolean blLgiByMtk = ImapLoginMgr.getInstance().getOnlineEntry().isBlLgiByMtk();
                if(blLgiByMtk && !blChgPwd)
                {
                    menuManager.removeMenuItem(SAFETY_MENUSET_ID, SAFETY_MENU_ID,
                               "ChangePassword");
                }
            }else{
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,"SafetyModule",
                        "addMenuToFrame","menuManager is null!");
            }
        } catch (Exception e) {
            DebugTracer.trace(
                    DebugTracer.EXCEPTION,
                    "SafetyModule",
                    "addMenuToFrame",
                    e.toString()
            );
        }

    }

    /**
     *
     * <p>
     * Description: set menu status, according to the login state and user level.
     * </p>
     *
     */
    private void setMenuStatus() {
        // Called from the lazy task, from the menu listener's SyncCommand and from the Swing
        // thread after events 16 and 22; the admin level is computed at most once per login, and
        // item states are recomputed on every call.
        MenuManager objMenuMgr = null;
        javax.swing.JMenu securityMenu = null;
        //user name
        String userName = null;
        try {
            objMenuMgr = (MenuManager) getLocalReference("mainmenumanager");
        } catch (final ModuleManagementException ex) {
            DebugTracer.trace(
                    DebugTracer.EXCEPTION,
                    "SafetyModule",
                    "setMenuStatus",
                    new StringBuffer().append("Load menu failure").append(ex.toString()).toString()
            );
        }
        // get the online user name.
        userName = ImapLoginMgr.getInstance().getOnlineEntry().userName;
        if ( null == userName ) {
            DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE,
                    "SafetyModule",
                    "setMenuStatus",
                    "User name is null."
            );
        }

        // When offline, isInited stays false, so the first call made after a login performs the
        // check; once isAdmin is true the check is not repeated until event 22 clears both flags.
        if ( !isInited && !isAdmin && isLogin() ) {
            isAdmin = judgeIsAdmin(userName);
            isInited = true;
            DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE,
                    "SafetyModule",
                    "setMenuStatus",
                    new StringBuffer().append("init menu status. isAdmin:").append(isAdmin).toString()
            );
        }

        // get 'Security' menu.
        securityMenu = objMenuMgr.getMenu(SAFETY_MENUSET_ID, SAFETY_MENU_ID);
        // Assumed layout: submenus among the direct children have their items enabled by position,
        // the last child is the change password item and the second-to-last is the password policy
        // item. For example, with five children, index 3 is handled as password policy and index 4
        // as change password.
        if (null != securityMenu) {
            Component[] menu = securityMenu.getMenuComponents();
            JMenu tempMenu = null;
            JMenuItem item = null;
            JMenuItem changePwd = null;
            JMenuItem pwdPolicy = null;
            Component[] tempMenuItem = null;
            int iMenuLength = menu.length;
            for (int i = 0; i < iMenuLength; i++) {
                //set menu items enabled or not.
                if ((null != menu[i]) && (menu[i] instanceof JMenu)) {
                    tempMenu = (JMenu) menu[i];
                    if (null != tempMenu) {
                        tempMenuItem = tempMenu.getMenuComponents();
                        for ( int j = 0; j < tempMenuItem.length; j++ ) {
                             // JMenu extends JMenuItem, so nested submenus are skipped here; only
                             // plain items inside each submenu are switched.
                             if ( null != tempMenuItem[j] && !(tempMenuItem[j] instanceof JMenu) ) {
                                item = (JMenuItem) tempMenuItem[j];
                                // Every item in one submenu gets the same answer, because
                                // isMenuItemEnable depends only on the submenu's index i, not on
                                // j.
                                if (!isMenuItemEnable(i)) {
                                    item.setEnabled(false);
                                } else {
                                    item.setEnabled(true);
                                }
                             }
                        }
                    }
                }
                //set password policy menu enabled or not.
                if(null != menu[i] && !(menu[i] instanceof JMenu) && iMenuLength -2 == i && blPwdPolicyMenu)
                {
                    pwdPolicy = (JMenuItem) menu[i];
                    if (!isMenuItemEnable(i)) {
                        pwdPolicy.setEnabled(false);
                    } else {
                        pwdPolicy.setEnabled(true);
                    }
                }

                //set changePassword menu enabled or not.
                if ( null != menu[i] && !(menu[i] instanceof JMenu) && iMenuLength - 1 == i) {
                    changePwd = (JMenuItem) menu[i];
                    // Change password depends only on being logged in with a known user name, not
                    // on the admin level.
                    if (null == userName || !isLogin()) {
                        changePwd.setEnabled(false);
                    }else{
                        changePwd.setEnabled(true);
                    }
                }
            }
            // Cleared so the next refresh queries the operator switch again instead of reusing
            // this pass's cached answer.
            blSendOPSW = false;
            String strLog = new StringBuffer("isLogin():").append(isLogin())
                        .append(" userName:").append(userName)
                        .append(" isAdmin:").append(isAdmin).toString();
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SafetyModule", "setMenuStatus", strLog);
        }
    }

    /**
     * judge if menu item is enabled.
     *
     * @param iMenuNum
     *            index of the menu.
     * @return boolean return true if the menu is enabled, return false if is
     *         disabled.
     */
    private boolean isMenuItemEnable(int iMenuNum) {
        // Checks run in this order: not logged in, no user name or not admin gives false; a null
        // user type gives true; "EMS" gives false; a user that UserTypeMgr reports as "LI" gets
        // only index 0; a Local or LI user type at index 0 gets the operator switch result;
        // everything else gives true. For example, a Local admin gets true at index 1 and the LST
        // OPSW answer at index 0.
        LmtNEInfo neInfo = CommunicateUtil.getDefaultNeInfo();
        String userName = CommunicateUtil.getUsername(neInfo);
        String userType = CommunicateUtil.getUserType(neInfo);
        UserTypeMgr userTypeMgr = FrameworkManager.getInstance().getUserTypeMgr();
        if(null == userTypeMgr){
            // A fresh UserTypeMgr stands in when the framework has none, so the LI lookup below
            // still has an object to call.
            userTypeMgr = new UserTypeMgr();
        }
        if (!isLogin() || null == userName || !isAdmin) {
            return false;
        }else{
            if(null == userType){
                //EMS to the emulator
                return true;
            }else if("EMS".equals(userType)){
                //NMS need forbid.
                return false;
            }else if(userTypeMgr.getUserType(userName).equals("LI"))
            {
                // For such a user only the first submenu (index 0) is enabled and all others are
                // disabled.
                return 0 == iMenuNum;
            }else if(("Local".equals(userType) || "LI".equals(userType)) && 0 == iMenuNum && isAdmin){
                //query the operator switch only once per menu status refresh.
                if(!blSendOPSW)
                {
                    // isOpSwEnable may send an MML command, so it is called once per refresh even
                    // when submenu 0 has several items.
                    blOPSWResult = isOpSwEnable();
                    blSendOPSW = true;
                }

                return blOPSWResult;
            }else{
                return true;
            }
        }
    }

    /**
     * judge if Local Operator Switch Of Nm is on.
     *
     * @return boolean if Local Operator Switch Of Nm is on return true,off return false.
     */
    private boolean isOpSwEnable()
    {
        //the switch is only checked when it is configured.
        String strOPSW = this.getXMLNodeValue("SecurityMgr", "GlobalPara", "LocalOperatorSwitchOfNM");
        // When LocalOperatorSwitchOfNM is not "true" the switch is not consulted and the answer is
        // true; otherwise any failure below gives false.
        boolean blReturn = Boolean.valueOf(strOPSW).booleanValue();
        if(false == blReturn)
        {
            return true;
        }

        //send 'LST OPSW:;' to get the MML report
        String LST_OPSW = "LST OPSW:;";
        MMLReport report = new MMLReport();
        // sendCmd already returns false for a non-zero ResultCode, so the ResultCode check that
        // follows only adds a trace that includes the error description.
        boolean blSend = sendCmd(LST_OPSW, report);
        if(false == blSend)
        {
            DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE,
                    "SafetyModule",
                    "isOpSwEnable",
                    "Failed to send LST OPSW command"
            );
            return false;
        }

        if (0 != report.ResultCode)
        {
            String strLog = new StringBuffer().append("send LST OPSW:BAM return error code = ").append(
                    report.ResultCode).append(",error desc = ").append(report.ResultDesc).toString();
            DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE,
                    "SafetyModule",
                    "isOpSwEnable",
                    strLog
            );
            return false;
        }

        //parse report, only the first element is used
        DebugTracer.trace(
                DebugTracer.DEBUG_TRACE,
                "SafetyModule",
                "isOpSwEnable",
                new StringBuffer().append("LST OPSW report is").append(System.getProperty("line.separator")).
                append(report.Report).toString()
        );
        // Only the first report element and its first property are examined; a missing or empty
        // Elements array gives false.
        if(null == report.Elements || 0 == report.Elements.length || null == report.Elements[0])
        {
            DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE,
                    "SafetyModule",
                    "isOpSwEnable",
                    "Failed to parse LST OPSW report.Report is null"
            );
            return false;
        }

        ReportElement reportElement = report.Elements[0];
        PairProperty []pairProperty = reportElement.Properties;
        //'<OPSW>' is expected as the first property pairProperty[0]
        if(null == pairProperty || 0 == pairProperty.length)
        {
            DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE,
                    "SafetyModule",
                    "isOpSwEnable",
                    "Failed to parse LST OPSW reportpairProperty is null or empty."
            );
            return false;
        }

        ReportResourceUtil rptResUtil = ReportResourceUtil.getInstance();
        // The property name and the on/off values are matched case-insensitively against the
        // strings stored under ReportOPSWStatus, ReportOPSWOnValue and ReportOPSWOffValue; a value
        // matching neither of the two gives false.
        if (rptResUtil.getReportString("ReportOPSWStatus")
                .equalsIgnoreCase(pairProperty[0].Name))
        {
            // Only the first value of the OPSW property is read.
            String strSW = pairProperty[0].Values[0];
            if(rptResUtil.getReportString("ReportOPSWOnValue")
                    .equalsIgnoreCase(strSW))
            {
                blReturn = true;
            }else if(rptResUtil.getReportString("ReportOPSWOffValue")
                    .equalsIgnoreCase(strSW)){
                blReturn = false;
            }else{
                DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE,
                    "SafetyModule",
                    "isOpSwEnable",
                    "Failed to parse LST OPSW report.pairProperty[0].Values[0] not equal"
                   );
                blReturn = false;
            }
        }else{
            DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE,
                    "SafetyModule",
                    "isOpSwEnable",
                    "Failed to parse LST OPSW report.pairProperty[0].Name not equal"
                );
            return false;
        }

        return blReturn;
    }

    /**
     * Send an MML command to the default NE.
     * @param cmd String MML command line.
     * @param report MMLReport return report.
     * @return return true if the command was sent and its result code is success,
     * false otherwise.
     */
    private boolean sendCmd(String cmd, MMLReport report)
    {
        /* get neinfo. */
        LmtNEInfo neInfo = null;
        // The header comes from the default NE and gets command ID 8, the same ID reCheckAuthority
        // uses. The result is true only when both the send return code and the report ResultCode
        // are 0; for example, a return code of 0 with ResultCode 5 gives false and traces
        // "report.ResultCode=5".
        LmtMsgHeader msgHeader = null;
        boolean blResult = true;

        neInfo = ImapLoginMgr.getInstance().getDefaultNeInfo();
        if (null == neInfo) {
            debug("sendCmd", "Net Information is null.");
        }

        /*
         * get MessageHeader.
         */
        msgHeader = CommunicateUtil.getMsgHeader(neInfo);
        if (null == msgHeader) {
            debug("sendCmd", "Message header is null.");
        }

        msgHeader.CommandID = 8;

        int retCode = FrameworkUtil.sendMML(msgHeader, cmd, report, neInfo);

        if (CODE_SUCCESS != retCode) {
            blResult = false;
            DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE,
                    "SafetyModule",
                    "sendCmd",
                    new StringBuffer().append("retCode=").append(retCode).toString()
            );
        } else if(CODE_SUCCESS != report.ResultCode){
            blResult = false;
            DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE,
                    "SafetyModule",
                    "sendCmd",
                    new StringBuffer().append("report.ResultCode=").append(report.ResultCode).toString()
            );
        }
        return blResult;
    }

    /**
     * <p>Description:: set disable for all menu items.</p>
     */
    private void setMenuFalse() {
        // Unlike setMenuStatus, this checks instanceof JMenuItem for submenu children, so nested
        // JMenus are disabled too; the submenus themselves stay enabled. The last two direct plain
        // items are disabled whether or not the password policy item exists.
        MenuManager objMenuMgr = null;
        javax.swing.JMenu securityMenu = null;
        try {
            objMenuMgr = (MenuManager) getLocalReference("mainmenumanager");
        } catch (final ModuleManagementException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "SafetyModule",
                    "setMenuStatus", new StringBuffer().append("Load menu failure").append(ex.toString()).toString());
        }

        // get 'Security' menu.
        securityMenu = objMenuMgr.getMenu(SAFETY_MENUSET_ID, SAFETY_MENU_ID);
        if (null != securityMenu) {
            Component[] menu = securityMenu.getMenuComponents();
            JMenu tempMenu = null;
            JMenuItem item = null;
            Component[] tempMenuItem = null;
            JMenuItem changePwd = null;
            JMenuItem pwdPolicy = null;
            int iMenuSize = menu.length;
            for (int i = 0; i < iMenuSize; i++) {
                if ((null != menu[i]) && (menu[i] instanceof JMenu)) {
                    tempMenu = (JMenu) menu[i];
                    if (null != tempMenu) {
                        tempMenuItem = tempMenu.getMenuComponents();
                        for ( int j = 0; j < tempMenuItem.length; j++ ) {
                            if ( null != tempMenuItem[j] && tempMenuItem[j] instanceof JMenuItem ) {
                                item = (JMenuItem) tempMenuItem[j];
                                item.setEnabled(false);
                            }
                        }
                    }
                }

                if ( null != menu[i]
                        && menu[i] instanceof JMenuItem
                        && !(menu[i] instanceof JMenu)
                        && iMenuSize - 2 == i ) {
                    pwdPolicy = (JMenuItem) menu[i];
                    pwdPolicy.setEnabled(false);
                }
                if ( null != menu[i] && menu[i] instanceof JMenuItem && !(menu[i] instanceof JMenu) && iMenuSize - 1 == i) {
                    changePwd = (JMenuItem) menu[i];
                    changePwd.setEnabled(false);
                }
            }
        }
    }

    /**
     *
     * <p>
     * Description:Judging if we are logined.
     * </p>
     *
     * @return boolean true if we are logined ,false if not.
     */
    private boolean isLogin() {
        boolean login = false;
        // Reads the login state fresh on every call; nothing is cached.
        login = ImapLoginMgr.getInstance().isOnline();
        return login;
    }

    /**
     *
     * <p>
     * Description: get UserLevelChecker object, then judge if user is admin.
     * </p>
     * @param userName user name.
     * @return boolean if user is admin return true, otherwise return false.
     */
    private boolean judgeIsAdmin(String userName) {
        // A new checker is built on every call; setMenuStatus calls this once per login.
        UserLevelChecker checker = getUserLevelChecker();
        return checker.isAdmin(userName);
    }

    /**
     * Reads SafetyConfig.xml under the default NE's adaptor path on every call and returns the
     * value at key1/key2/key3, or null when the value is missing or any exception is thrown.
     * Callers treat null either as "use the built-in dialog" or, through Boolean.valueOf, as
     * false.
     */
    static final String getXMLNodeValue(String key1, String key2, String key3) {
        String strValue = null;
        String adaptorPath = VersionPathManager.getInstance()
                .getLmtVersionPath(ImapLoginMgr.getInstance()
                        .getDefaultNeInfo());
        if (null == adaptorPath) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SafetyModule",
                    "getXMLNodeValue", " Adapter path is null.");
        }
        String infoStr = new StringBuffer().append("style").append(
                File.separator).append("defaultstyle").append(
                File.separator).append("conf").append(File.separator)
                .append("security").append(File.separator).append(
                        "SafetyConfig.xml").toString();
        try {
            CommStyleInfo info = CommStyleManager.getInstance()
                    .getCommonStyleFileByPath(
                            new StringBuffer().append(adaptorPath).append(
                                    infoStr).toString(), false);
            strValue = info.getParasItemValue(key1, key2, key3);
            if (null == strValue) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "SafetyModule", "getXMLNodeValue",
                        "Adapter value is null.");

            }
        } catch(Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "SafetyModule", "getXMLNodeValue", ex.toString());
        }
        return strValue;
    }

    /**
     * The adaptor class named under SecurityMgr/dlgPara/AdaptorClassName is loaded from adaptPath
     * + "lib" + jar name, taken from GlobalPara/AdaptorPackPath. It must have a public (Frame,
     * boolean, SafetyModule) constructor and is built with the main frame, true and this module.
     * Any exception is traced and null is returned.
     */
    private JDialog dynLoadClass(String dlgPara) {
        //get adapter path.
        JDialog opDlg = null;
        String adaptPath = VersionPathManager.getInstance().getLmtVersionPath(
                ImapLoginMgr.getInstance().getDefaultNeInfo());
        if (null == adaptPath) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SafetyModule",
                    "dynLoadClass", "Adapter path is null.");
        }
        JFrame mainFrame = FrameworkUtilities.getMainFrame();

        try {
            Class clazz = null;
            String className = this.getXMLNodeValue("SecurityMgr", dlgPara, "AdaptorClassName");
            String jarPackName = this.getXMLNodeValue("SecurityMgr", "GlobalPara", "AdaptorPackPath");
            if (null == className || null == jarPackName) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,"SafetyModule",
                        "dynLoadClass", "Class Name or JAR package is null.");
            }
            // A new class loader is created on every call, so each dialog opening loads the
            // adaptor class again.
            ClassLoader loader = DynClassLoader.createClassLoader(new StringBuffer().append(
                    adaptPath).append("lib").append(File.separator).append(jarPackName).toString());
            clazz = loader.loadClass(className);
            Class[] types = new Class[] { java.awt.Frame.class, boolean.class, SafetyModule.class };
            Constructor cons = clazz.getConstructor(types);
            Object[] args = new Object[] { mainFrame, Boolean.TRUE, this };
            opDlg = (JDialog) cons.newInstance(args);
        }catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "SafetyModule", "dynLoadClass", ex.toString());
        }
        return opDlg;
    }

    /**
     * <p>
     * Description:node ID and NE ID map, not provided by this module.
     * </p>
     *
     * @return HashMap always null.
     */
    public HashMap getNodeIDAndNeID() {
        return null;
    }

    /**
     * <p>Description:Get UserLevelChecker object.</p>
     * @return UserLevelChecker UserLevelChecker object.
     */
    private UserLevelChecker getUserLevelChecker()
    {
        // A non-empty AdaptorClassName under UserLevelChecker is loaded through its public
        // no-argument constructor from the jar named by the AdaptorPckPath key. A null or empty
        // name, or any load or construction error, gives a DefaultUserLevelChecker instead.
        UserLevelChecker checker = null;
        //get adapter path.
        String adaptPath = VersionPathManager.getInstance().getLmtVersionPath(
                ImapLoginMgr.getInstance().getDefaultNeInfo());
        Class clazz = null;
        String className = getXMLNodeValue("SecurityMgr", "UserLevelChecker", "AdaptorClassName");
        if(null != className && !"".equals(className))
        {
            String jarPackName = this.getXMLNodeValue("SecurityMgr", "GlobalPara", "AdaptorPckPath");
            ClassLoader loader = DynClassLoader.createClassLoader(new StringBuffer().append(
                    adaptPath).append("lib").append(File.separator).append(jarPackName).toString());

            try
            {
                clazz = loader.loadClass(className);
                Class[] types = new Class[] {};
                Constructor cons = clazz.getConstructor(types);
                Object[] args = new Object[] {};
                checker = (UserLevelChecker) cons.newInstance(args);
            }
            catch(Exception ex)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "SafetyModule", "getUserLevelChecker",
                        new StringBuffer().append("Load class:").append(className).append(
                                " failure,use DefaultUserLevelChecker. ").append(ex.toString()).toString());
                checker = new DefaultUserLevelChecker();
            }
        }else{
            checker = new DefaultUserLevelChecker();
        }

        return checker;
    }

    /**
     * <p>Description:re check the login user's authority on the NE with LST OP.</p>
     */
    private void reCheckAuthority()
    {
        // Non-admins return early, and their isResume value is left as it was.
        if(false == isAdmin)
        {
            return;
        }

        // Runs the MML round trip on a new thread instead of the caller's thread, which for event
        // 22 is the Swing event thread.
        Thread sendCmd = new Thread(){
            public void run()
            {
                // For user op1 and an empty confirm suffix the command is LST OP:OP="op1"; the
                // user name is read when the thread runs, not when it is created.
                String lstOp = new StringBuffer().append("LST OP:OP=").append('"').append(ImapLoginMgr
                        .getInstance().getOnlineEntry().userName)
                .append('"').append(strCmdParmConfirmComma).append(';').toString();

                LmtNEInfo neInfo = null;
                /** MML command header instance. */
                LmtMsgHeader msgHeader = null;
                /** MML report. */
                MMLReport report = new MMLReport();
                neInfo = ImapLoginMgr.getInstance().getDefaultNeInfo();
                msgHeader = CommunicateUtil.getMsgHeader(neInfo);
                msgHeader.CommandID = 8;

                int iRetCode = FrameworkUtil.sendMML(msgHeader, lstOp, report, neInfo);
                // If the send itself fails, isResume is set to true and actions stay allowed. If
                // the send succeeds but the report's ResultCode is non-zero, the description is
                // stored and isResume is set to false. Only when both codes are 0 is isResume set
                // to true by success.
                if( CODE_SUCCESS == iRetCode )
                {
                    if (CODE_SUCCESS == report.ResultCode) {
                        isResume = true;
                    } else {
                        strErrorMessage = report.ResultDesc;
                        isResume = false;
                        DebugTracer.trace(
                                DebugTracer.DEBUG_TRACE,
                                "SafetyModule",
                                "reCheckAuthority.Thread.run",
                                new StringBuffer().append("report.ResultCode=")
                        .append(report.ResultCode).toString());
                    }
                }else{
                    isResume = true;
                    DebugTracer.trace(
                                DebugTracer.DEBUG_TRACE,
                                "SafetyModule",
                                "reCheckAuthority.Thread.run",
                                new StringBuffer().append("RetCode=")
                        .append(iRetCode).toString());
                }
            }
        };

        sendCmd.start();
    }

    /**
     * debug method: write an information trace.
     */
    private static void debug(String methodName, String msg) {
        DebugTracer.trace(
                DebugTracer.DEBUG_TRACE,
                "SafetyModule",
                methodName, msg
        );
    }

    /**
     * Handles the commands of the security menu.
     */
    public class MenuProcessor implements ICommandProcessor {
        /**
         * Bound to the Security menu by CommandManager.addJMenu in addMenuToFrame; account and ws
         * are created once per processor and reused by every account and workstation action.
         */
        private Account account = null;
        private Workstation ws = null;
        private JFrame mainFrame = null;

        public MenuProcessor() {
            mainFrame = FrameworkUtilities.getMainFrame();
            account = new Account(SafetyModule.this);
            ws = new Workstation(SafetyModule.this);
        }

        /**
         * Shows the dialog to add an operator.
         */
        public void showAddOp() {
            // The account, workstation and command-group actions are refused while isResume is
            // false; change password and password policy are not gated.
            if(false == isResume)
            {
                showMsg();
                return;
            }

            // Any non-null AdaptorClassName, even an empty one, sends the action to dynLoadClass;
            // only a missing entry uses the built-in Account dialog.
            String strTemp = getXMLNodeValue("SecurityMgr", "AccountDialg", "AdaptorClassName");
            if(null == strTemp)
            {
                account.showAddOpDlg();
            }else{
                JDialog opDlg = dynLoadClass("AccountDialg");
                opDlg.setLocationRelativeTo(mainFrame);
                opDlg.pack();
                opDlg.show();
            }
        }

        /**
         * Shows the dialog to delete an operator.
         */
        public void showDelOp() {
            if ( false == isResume ) {
                showMsg();
                return;
            }

            account.showDelOpDlg();
        }

        /**
         * Shows the dialog to modify an operator.
         */
        public void showModOp() {
            if ( false == isResume ) {
                showMsg();
                return;
            }

            account.showModOpDlg();
        }

        /**
         * Shows the dialog to add a workstation.
         */
        public void showAddWs() {
            if ( false == isResume ) {
                showMsg();
                return;
            }
            
            // Same rule as showAddOp: the built-in dialog is used only when the WorkstationDialog
            // class name is missing from the configuration.
            String strTemp = getXMLNodeValue("SecurityMgr", "WorkstationDialog", "AdaptorClassName");
			if ( null == strTemp ) {
				ws.showAddWsDlg();
			} else {
				JDialog wsDlg = dynLoadClass("WorkstationDialog");
				wsDlg.setLocationRelativeTo(mainFrame);
				wsDlg.pack();
				wsDlg.show();
			}
        }

        /**
         * Shows the dialog to delete a workstation.
         */
        public void showDelWs() {
            if ( false == isResume ) {
                showMsg();
                return;
            }
            
            ws.showDelWsDlg();
        }

        /**
         * Shows the dialog to modify a workstation.
         */
        public void showModWs() {
            if ( false == isResume ) {
                showMsg();
                return;
            }
            
            ws.showModWsDlg();
        }

        /**
         * Shows the dialog to modify command groups.
         */
        public void showModCmdGrp()
        {
            if(false == isResume)
            {
                showMsg();
                return;
            }

            // The built-in CmdGrpDialog is shown without pack(), unlike the dialogs in the other
            // actions.
            String strTemp = getXMLNodeValue("SecurityMgr", "CmdGrpDialog", "AdaptorClassName");
            if(null == strTemp)
            {
                CmdGrpDialog modOpdlg = new CmdGrpDialog(mainFrame, SafetyModule.this);
                modOpdlg.setLocationRelativeTo(mainFrame);
                modOpdlg.show();
            }else{
                JDialog modCmdDlg = dynLoadClass("CmdGrpDialog");
                modCmdDlg.setLocationRelativeTo(mainFrame);
                modCmdDlg.show();
            }
        }

        /**
         * <p>Description:Shows the dialog to set command groups.</p>
         */
        public void showSetCmdGrpDlg() {
            if(false == isResume)
            {
                showMsg();
                return;
            }

            String strTemp = getXMLNodeValue("SecurityMgr", "CmdGrpSetDlg", "AdaptorClassName");
            if(null == strTemp)
            {
                CmdGrpSetDlg cmdGrpSetDlg = new CmdGrpSetDlg(mainFrame, SafetyModule.this);
                cmdGrpSetDlg.setLocationRelativeTo(mainFrame);
                cmdGrpSetDlg.show();
            }else{
                JDialog modCmdDlg = dynLoadClass("CmdGrpSetDlg");
                modCmdDlg.setLocationRelativeTo(mainFrame);
                modCmdDlg.pack();
                modCmdDlg.show();
            }
        }

        /**
         * Shows the dialog to change the password.
         */
        public void showChangePwdDlg()
        {
            // Not gated by isResume, so the dialog can be opened even after a connection loss or a
            // failed LST OP.
            String strTemp = getXMLNodeValue("SecurityMgr", "ChgPwdDialog", "AdaptorClassName");
            if(null == strTemp)
            {
                ChangePwdDialog changePwdDlg = new ChangePwdDialog(mainFrame, SafetyModule.this);
                changePwdDlg.setLocationRelativeTo(mainFrame);
                changePwdDlg.pack();
                changePwdDlg.show();
            }else{
                JDialog chgPwdDlg = dynLoadClass("ChgPwdDialog");
                chgPwdDlg.setLocationRelativeTo(mainFrame);
                chgPwdDlg.pack();
                chgPwdDlg.show();
            }
        }

        /**
         * Shows the password policy dialog.
         */
        public void showPwdPolicyDlg()
        {
            String strTemp = getXMLNodeValue("SecurityMgr", "ChgPwdComplicacyDialog", "AdaptorClassName");
            if(null == strTemp)
            {
                // The built-in policy dialog is shown through its own showDlg method, not through
                // show().
                PwdPolicyDlg pwdPolicyDlg = new PwdPolicyDlg(mainFrame);
                pwdPolicyDlg.setLocationRelativeTo(mainFrame);
                pwdPolicyDlg.pack();
                pwdPolicyDlg.showDlg();;
            }else{
                JDialog pwdPolicyDlg = dynLoadClass("ChgPwdComplicacyDialog");
                pwdPolicyDlg.setLocationRelativeTo(mainFrame);
                pwdPolicyDlg.pack();
                pwdPolicyDlg.show();
            }
        }

        /**
         * <p>Description: show message when request didn't return sucessfully.</p>
         */
        private void showMsg() {
            // The message is chosen when the runnable runs on the Swing thread, so a description
            // written by reCheckAuthority in the meantime is the one shown.
            SwingUtilities.invokeLater(new Runnable() {
                public void run()
                {
                    String strMsg = null;
                    if(null == strErrorMessage || "".equals(strErrorMessage))
                    {
                        strMsg = strRes.getString("SendMMLFail");
                    }else{
                        strMsg = strErrorMessage;
                    }
                    OptionPane.showMessageDialog(mainFrame, strMsg);
                }
            });
        }
    }
}
