/*
 * Manages the client's login life cycle against a network element. It shows and fills the login
 * dialog, parses command-line login arguments, and runs the connection, version-adaptation, patch
 * and password-policy steps, then tears sessions down again on logout, stop and clear. Sessions
 * live in two shared vectors: onlineList holds completed logins and offlineList keeps entries
 * after login or cancel, and most accessors read element 0 of one of them. The numeric
 * loginStatus, written through setStatus, drives the status bar and the terminal lock timer. It
 * also decides whether the startup path in login() shows the dialog, exits or does nothing.
 */
package com.huawei.ilmt.framework.login;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.common.util.TextCompoentTraceImp;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.utilcomponent.DetailMessageDlg;
import com.huawei.ilmt.extern.framework.TitleManager;
import com.huawei.ilmt.extern.framework.login.ImapLoginImpl;
import com.huawei.ilmt.extern.framework.login.ImapLoginPlugin;
import com.huawei.ilmt.extern.framework.login.ImapOfficeModel;
import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.framework.helper.TimeoutSettingHelper;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.login.ssl.SSLHelper;
import com.huawei.ilmt.framework.main.DefaultImapCommPluginImpl;
import com.huawei.ilmt.framework.main.EMSImapCommPluginImpl;
import com.huawei.ilmt.framework.main.LmtCommMgr;
import com.huawei.ilmt.framework.main.LmtCommPluginManager;
import com.huawei.ilmt.framework.update.patchUpdate.PatchUpdateHelper;
import com.huawei.ilmt.framework.update.tools.FTPUtil;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.security.ChangePwdDialog;
import com.huawei.imap.ssl.Configurator;
import com.huawei.imap.ssl.ui.SSLSettingDialog;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.framework.ImapShakehandMgr;
import com.huawei.imapm.framework.ImapVersionPlugin;
import com.huawei.imapm.framework.ImapViewMgr;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.CheckVersionHolder;
import com.huawei.imapm.stub.CommonReport;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.NamedValue;
import com.huawei.imapm.stub.NamedValueSeqHolder;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.imapm.util.MiscUtil;
import com.huawei.iview.commstyle.commandmng.CommandManager;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.ToolBarButton;
import com.huawei.iview.framework.Main;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.securitymanagement.SecurityService;
import com.huawei.iview.framework.terminalmanagement.TerminalManager;
import com.huawei.iview.framework.terminalmanagement.UnlockDialog;
import com.huawei.iview.framework.util.FrameworkCommandProcessor;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.SyncCommand;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Module Manager For Security
 */
public class ImapLoginMgr extends BaseModule implements ImapViewMgr, SecurityService {

    /**
     * Public flag that other code can raise during a login. loginCB checks it after a successful
     * login call and, when it is set, clears it and keeps the login dialog open instead of closing
     * it.
     */
    public boolean blProblemInLogin = false;

    /**
     * User-type identifiers compared with UserTypeModel.userType. EMS_USER logins always query the
     * password policy after login, while LOCAL_USER logins do so only when the product enables it.
     */
    public static final String EMS_USER = "EMS";

    public static final String LOCAL_USER = "Local";

    public static final String LI_USER = "LI";

    // success error code
    private static final int RETURN_SUCCESS = 0;

    /**
     * Returned by showView and checkViewInput. It equals RETURN_SUCCESS, so both methods report
     * success whatever happened.
     */
    private static final int CHECKVIEW_INPUT_RETURN = RETURN_SUCCESS;

    /**
     * Passed to UnlockDialog.setPasswordLength at the end of login().
     */
    private static final int PWD_LENGTH = 32; // password length at most is 32

    /**
     * Result codes of getLoginCmdLine: NO_CMD_PARA when no recognised option carried a value,
     * CMD_PARA_NOT_ENOUGH when fewer than CMD_PARM_NOT_COMPLETE did.
     */
    private static final int CMD_PARA_NOT_ENOUGH = -2;

    private static final int NO_CMD_PARA = -1;

    private static final int VECTOR_DEFAULT_INITIAL_CAPACITY = 5;

    private static final int ARRAYLIST_DEFAULT_INITIAL_CAPACITY = 5;

    private static final int DEFAULT_INITIAL_CAPACITY = 5;

    /**
     * Milliseconds that stop(), clear() and sendLogoutCmd wait after starting a logout thread
     * before they continue. The wait is fixed and does not join the thread.
     */
    private static final int SEND_LOGOUT_CMD_SLEEP_TIME = 1000;

    // product type of iLMT itself
    private static final short NETYPE_ILMT = 32765;

    /**
     * Also compared with the option count in getLoginCmdLine, where its value 0 stands for "no
     * option counted".
     */
    private static final int CMDLINE_LOGIN = 0;

    private static final int DISPLAY_DIALOG = -1;

    private static final int CMDLINE_INVALID = -2;

    /**
     * With LOCAL_PORT_MIN it bounds the start and end local ports that loginPort forwards. A range
     * outside 1024..65535, or one whose start is not below its end, is not sent.
     */
    private static final int LOCAL_PORT_MAX = 65535; // client used LOCAL PORT max value

    private static final int LOCAL_PORT_MIN = 1024; // client used LOCAL PORT min value

    // STATUSBAR String constant
    private static final String SERVER_STR = "Server";

    private static final String USERINFO_STR = "UserInfo";

    /**
     * Locale folder names used by getDefaultTitle. The language "en" maps to en_US and any other
     * language maps to zh_CN.
     */
    private static final String ZH_CN_STR = "zh_CN";

    private static final String EN_US_STR = "en_US";

    /**
     * Path segments that getDefaultTitle joins into
     * ../client/style/defaultstyle/locale/<locale>/mainfrm/Res.properties, relative to the working
     * directory.
     */
    private static final String RES_PROPERTIES_STR = "Res.properties";

    private static final String DEFAULTSTYLE_STR = "defaultstyle";

    private static final String MAINFRM_STR = "mainfrm";

    private static final String LOCALE_STR = "locale";

    private static final String STYLE_STR = "style";

    private static final String CLIENT_STR = "client";

    private static final String DOT_STR = "..";

    /**
     * Main menu identifiers for the System group, used to remove the sslConfig item in clear() and
     * to look up the lock and batch items in refreshMenuState.
     */
    private static final String SYSTEM_STR = "System";

    private static final String MAINMENU_STR = "mainMenu";

    /**
     * Keys that getAllUserType reads from the EMS and LI entries under DomainSetting in
     * productCfg.xml into UserTypeModel.domainCMD and domainSN.
     */
    private static final String DOMAIN_NAME = "DomainName"; // this para specify the userType's

    private static final String DOMAIN_SN = "DomainSN"; // this para specify the userType's

    /**
     * The value that follows this option becomes cmdline.userType in getLoginCmdLine and counts
     * toward the complete-command-line threshold.
     */
    private static final String CMD_LINE_PARAMETER_DN = "-dn"; // userType domain name in
    // cmdparamete

    private static final String ON_STR = "On";

    /**
     * Keys whose values getAllUserType copies into neUnsupportDnCode and neUnsupportDnDesc;
     * isShowNeUnsupportDnMsg later matches a failed login against them.
     */
    private static final String UNSUPPORT_CODE = "NeUnsupportDnCode";

    private static final String UNSUPPORT_DESC = "NeUnsupportDnDesc";

    /**
     * System property name. Each use reads the separator afresh through System.getProperty; the
     * cached lineSeparator field is used only by setStatus.
     */
    private static final String NEW_LINE = "line.separator";

    /**
     * Relative directory conf/ilmt/framework/commands, built with the platform separator, from
     * which loadSSLConfigMenu loads the framework security commands.
     */
    private final String COMMAND_PATH = new StringBuffer("conf").append(
            File.separator).append("ilmt").append(File.separator)
            .append("framework").append(File.separator).append("commands")
            .toString();

    /**
     * Relative directory conf/ilmt/framework/menu holding the dynamic menus that loadSSLConfigMenu
     * loads under MAIN_SETID when the adaptor enables SSL configuration.
     */
    private final String MENU_PATH = new StringBuffer("conf").append(
            File.separator).append("ilmt").append(File.separator).append(
            "framework").append(File.separator).append("menu").toString();

    private static final String MAIN_SETID = "mainMenu";

    private static final String SYSTEM_MENU = "System";

    /**
     * Filled by queryPwdState from the "status of modifying password" property. login compares it
     * case-insensitively with ON_STR to force a password change, and it keeps its previous value
     * when a later report lacks the property.
     */
    String strForceChgPwdStatus = null;

    /**
     * Days until the password expires, set by queryPwdState. In login a value of 0 or below forces
     * a change and a value from 1 up to iPwdPromptDays only prompts. Example: 5 with a threshold
     * of 7 prompts, while 10 does not.
     */
    int iPwdExpiryDays = 0;

    /**
     * Threshold for the expiry prompt, read from the "threshold of prompting expiry number of
     * days" property. It stays 0 until a report supplies it, and with 0 no positive expiry value
     * prompts.
     */
    private int iPwdPromptDays = 0;

    /**
     * Decides whether a LOCAL_USER login queries the password policy. parseLocalUserModPWD sets it
     * from productCfg.xml at the start of loginPort, and queryPwdState clears it when the NE
     * answers with a code listed in unSupportLocalUserModPWDCode.
     */
    private boolean blLocalUserModPWD = false;

    // singleton instance
    private static ImapLoginMgr instance = null;

    // User Type :EMS User or LocalUser
    private UserTypeModel userTypeInfo = null;

    /**
     * Entry of the login in progress or last attempted. loginPort assigns it first, getModelData
     * returns it when no dialog exists, and getLoginUserType, getAllUserType and
     * parseLocalUserModPWD read its type and user type.
     */
    private ImapOnlineModel loginNeInfo = null;

    /**
     * Entries whose port login completed. isOnline tests this list for emptiness, and
     * getOnlineEntry, throughProxy, getProxyIP, getNeIP and getNeTypeID read element 0, so its
     * first entry is the session these accessors describe. Several failure paths dispose
     * ImapCommMgr only when this list is empty.
     */
    private Vector onlineList = new Vector(VECTOR_DEFAULT_INITIAL_CAPACITY);

    /**
     * Entries kept after login or cancel even when they are no longer connected. getOnlineEntry
     * falls back to the first of them when onlineList is empty. loginPort adds to both lists, and
     * loginCB clears both before each dialog login.
     */
    private Vector offlineList = new Vector(VECTOR_DEFAULT_INITIAL_CAPACITY);

    /**
     * Written only through setStatus: 3 after a successful login, 2 after cancel or before a
     * re-login, 4 from logoutFramework, and 1 on the paths that then exit the program. The initial
     * 2 is the state before any login.
     */
    private int loginStatus = 2;

    /**
     * Product plugin chosen by the last loginPort call. getErrMsg looks up error text in it first,
     * before falling back to the plugin registered under NETYPE_ILMT.
     */
    private ImapProductPlugin procuctPlugin;

    /**
     * Login dialog, created lazily by showView or getLoginDlg and reused afterwards. doRefresh,
     * loginCB, cancelCB, officeCB and matchLastLoginOffice dereference it directly, so they
     * require the dialog to exist.
     */
    private ImapLoginDlg myView = null;

    /**
     * Office manager captured by showOfficeMgrDlg. officeCB reads its current office after the
     * manager dialog returns.
     */
    private ImapOfficeMgr officeMgr = null;

    /**
     * Offices in the order they were added to the office combo box. doRefresh relies on this order
     * to use a list index as a combo box index.
     */
    private ArrayList officeList = new ArrayList(ARRAYLIST_DEFAULT_INITIAL_CAPACITY);

    /**
     * Error information of the last successful dialog login, handed out once by getLoginReport.
     */
    private String loginReport = null;

    /**
     * Returned by loginPort when no product plugin is registered for the entry's type ID.
     */
    private static final int ERR_PRODUCT_NOT_FOUND = -101;

    /**
     * Minimum number of recognised command-line options for getLoginCmdLine to return
     * CMDLINE_LOGIN.
     */
    private static final int CMD_PARM_NOT_COMPLETE = 5;

    /**
     * Pause in loginCB between a successful login call and the blProblemInLogin check.
     */
    private static final long SLEEP_TIME = 100;

    /**
     * Monitor held by the logout threads started in clear() and sendLogoutCmd, so two logouts
     * never run logout(ImapOnlineModel) at the same time.
     */
    private Object lock = new Object();

    /**
     * Parent window for the password and expiry dialogs shown during login, created lazily by
     * getLoginMainFrame.
     */
    private JDialog loginMainFrame = null;

    /**
     * Set true only at the very end of a successful login() and reset at the start of each
     * loginPort.
     */
    private boolean isLoginFinished = false;

    /**
     * True while the login goes through the dialog. login() resets it before reading the command
     * line, and loginCB or a failed command-line login sets it. It selects a single naming-service
     * attempt in loginPort and the dialog-held user type in getLoginUserType, and it lets
     * doRefresh add a candidate office to the list.
     */
    private boolean blCmdlineStartFailed = false;

    /**
     * Set by login once the key processor returns 0, and cleared by loginPort, by
     * handleloginFailed and by a failed password query. While it is true, handleloginFailed
     * removes the entry from both lists and stops ForceLogoutHelper.
     */
    private boolean blLgiCmdFinish = false;

    /**
     * Port the entry asked for, saved by loginPort so that the entry's port can be restored after
     * the second login on port 6006; getLoginPort exposes it.
     */
    private short loginPort;

    /**
     * Records that a complete command line has already been used once, so later calls to login()
     * ignore the same arguments.
     */
    private boolean blFirstRunInCmdLineStatus = false;

    /**
     * One LicenseMgr per LmtNEInfo, created on demand by getLicenseInfo and removed by logout and
     * clear(). HashMap lookups go through LmtNEInfo's equals and hashCode.
     */
    private HashMap licenseMgrMap = new HashMap(DEFAULT_INITIAL_CAPACITY);

    /**
     * Login plugin of the current product, or ImapLoginImpl when the product provides none.
     * loginPort sets it, and login and postLogin use it afterwards.
     */
    private ImapLoginPlugin loginImpl = null;

    /**
     * Width passed to ResUtil.wrapMsgWithWidth for the short error text built by getErrMsg.
     */
    private static final int SIMPLE_INFO_MAX_WIDTH = 260;

    /**
     * Background class-preloading thread. showView starts it for dialog logins, and stopLoadClass
     * asks it to stop.
     */
    private PreloadClassThread loadClassThread = null;

    /**
     * Time in milliseconds recorded at the end of login() and exposed through
     * getStartLoadModuleTime.
     */
    private long startLoadModuleTime = 0;

    /**
     * Result codes parsed from NeUnsupportCode. A single 0 means that no code is configured, and
     * isIncludedRetcode then returns false.
     */
    private int[] unSupportLocalUserModPWDCode = null;

    /**
     * Cached separator that setStatus uses to join stack trace lines.
     */
    private String lineSeparator = System.getProperty("line.separator");

    /**
     * constructor
     * 
     * @param moduleMgr
     * @throws ModuleManagementException
     */
    public ImapLoginMgr(ModuleManager moduleMgr) throws ModuleManagementException {

        super(moduleMgr);
        // Publishes the new object as the singleton. getInstance returns null until a module has
        // been constructed and the latest one afterwards.
        instance = this;
    }

    /**
     * singleton
     * 
     * @return
     */
    public static ImapLoginMgr getInstance() {

        return instance;
    }

    /**
     * get module name
     * 
     * @return
     */
    public String getModuleName() {

        return "SecurityModule";
    }

    /**
     * initialize
     */
    public void initialize() {

        CommonUtil.adjustTimeZone();

        // initial plugins
        ImapPluginMgr.getInstance().initialize();
    }

    /**
     * get the main frame of login
     * 
     * @return
     */
    public JDialog getLoginMainFrame() {

        // Created once: it is owned by the workbench main frame when embedded and otherwise by the
        // login dialog, which getLoginDlg creates if needed.
        if (null == loginMainFrame) {
            if (ConfUtil.isRunEmbeded())
                loginMainFrame = new JDialog(FrameworkUtilities.getMainFrame());
            else
                loginMainFrame = new JDialog(getLoginDlg());
        }
        return loginMainFrame;
    }

    /**
     * end the module
     */
    public void stop() {

        // Only an online module sends a logout. The logout runs on its own thread, LmtCommMgr is
        // stopped, and ImapCommMgr is disposed only if no entry is left in onlineList at that
        // moment.
        if (this.isOnline()) {
            EMSImapCommPluginImpl.getInstance().dispose();
            sendLogoutCmd();
            LmtCommMgr.getInstance().stop();
            if (null == onlineList || 0 == onlineList.size()) {
                ImapCommMgr.getInstance().dispose();
            }
        }
    }

    /**
     * clear the module
     */
    public void clear() {

        // The logout command, session deregistration and POA destruction run together on a
        // separate thread under lock. This thread waits a fixed second and then removes the
        // current entry from onlineList itself.
        if (this.isOnline()) {

            Runnable logout_run = new Runnable() {
                public void run() {
                    synchronized (lock) {
                        logout(getOnlineEntry());
                        ImapCommMgr.getInstance().unRegistSessionId();
                        ImapCommMgr.getInstance().destroyPOA();
                    }
                }
            };
            Thread logout_thread = new Thread(logout_run);
            logout_thread.start();
            try {
                Thread.sleep(SEND_LOGOUT_CMD_SLEEP_TIME);
            } catch (Exception ex) {
                StringBuffer strbuf = new StringBuffer();
                strbuf.append("ImapLoginMgr-clear,exception: ").append(
                        ex.toString()).append(
                        " occured while waitting the logout thread start");
                DebugTracer.trace(DebugTracer.EXCEPTION,
                        "ImapLoginMgr", "clear", strbuf.toString());
            }
            // getOnlineEntry is read again here, so the entry removed is whatever is first in
            // onlineList at that moment.
            onlineList.remove(getOnlineEntry());
        }

        // LMT communication mgr
        LmtCommMgr.getInstance().clear();

        // port communication manager
        PortCommMgr.getInstance().clear(getOnlineEntry());
        
        // From here on the module drops its cached session resources whether or not it was online:
        // licenses, the communication manager instance, both office managers and the adaptor jar's
        // dynamic classes.
        licenseMgrMap.clear();
        
        ImapCommMgr.getInstance().disposeInstance();
        
        ImapOfficeMgr.getInstance().dispose();

        ImapOfficeItemMgr.getInstance().dispose();
        // The dynamic class cache is keyed by the jar path, built from the default NE's version
        // path plus lib and ilmt_adaptor.jar, so the same path must be produced here as when the
        // classes were loaded.
        LmtNEInfo ne = getInstance().getDefaultNeInfo();
        String path = VersionPathManager.getInstance().getLmtVersionPath(ne);
        // clear the class cache of the adaptor jar
        DynClassLoader.clearDynClass(new StringBuffer().append(path)
                .append("lib").append(File.separator).append("ilmt_adaptor.jar").toString());
        try {
            // The sslConfig menu item is added by loadSSLConfigMenu only in standalone runs, so it
            // is removed only then. Lookup or removal failures are traced and ignored.
            MenuManager menuManager = (MenuManager) this.getLocalReference("mainmenumanager");
            if (!ConfUtil.isRunEmbeded() && null != menuManager) {
              menuManager.removeMenuItem(MAINMENU_STR,
                      SYSTEM_STR, "sslConfig");
            }
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                  "ImapLoginMgr", "clear()", e.toString());
        }
    }

    /**
     * logout directly
     */
    public void logoutDirectly() {

        // The frame stays disabled while the handshake thread, the dispatch thread and the
        // force-logout helper are stopped, and only then does the module-level logout run.
        FrameworkUtilities.getMainFrame().setEnabled( false);

        // stop the handshake thread
        ImapShakehandMgr.getInstance().stopShakehandThread();

        // stop the dispatch message thread
        ImapCommMgr.getInstance().stopDispThread();

        ForceLogoutHelper.getInstance().stop();

        this.logoutModule();
    }
    /**
     * log out module
     */
    public void logoutModule() {

        // The frame is disabled, the framework logout is queued on the event thread, and the frame
        // is re-enabled straight away. When this runs on the event thread, the queued logout
        // starts only after this method returns.
        EMSImapCommPluginImpl.getInstance().dispose();

        FrameworkUtilities.getMainFrame().setEnabled( false);
        DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                "ImapLoginMgr", "logoutAction", "setEnabled = false");

        SwingUtilities.invokeLater( new Runnable() {
            public void run() {
                FrameworkCommandProcessor.getInstance().logoutDirectly();
            }
        });
        FrameworkUtilities.getMainFrame().setEnabled( true);
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ImapLoginMgr",
                "logoutAction", "setEnabled = true");
    }

    /**
     * logout
     * 
     * @return
     */
    public boolean logout() {

        // Reports success without doing anything; the per-session logout is
        // logout(ImapOnlineModel).
        return true;
    }

    /**
     * print the version information to the log
     * 
     */
    private void printVersionProperty() {

        // Reads version.property from the working directory line by line, joining the lines with
        // the line separator. A missing or unreadable file is traced and leaves nothing to print.
        BufferedReader buffReader = null;
        StringBuffer version = new StringBuffer();

        // the file storing the version information will be named version.property
        // and its path is the current folder
        File strDir = new File("version.property").getAbsoluteFile();

        try {
            FileReader fileReader = new FileReader(strDir);
            buffReader = new BufferedReader(fileReader);
            String strTemp = null;
            while ((null != (strTemp = buffReader.readLine()))) {
                version.append(strTemp).append(
                        System.getProperty(NEW_LINE));
            }

        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "ImapLoginMgr", "printVersionProperty", e.toString());
        } finally {
            try {
                if (null == buffReader) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "ImapLoginMgr", "printVersionProperty",
                            "BufferedReader is null.Failed to close");
                } else {
                    buffReader.close();
                }
            } catch (IOException e) {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                        "ImapLoginMgr", "printVersionProperty", e.toString());
            }
        }
        String strVersion = version.toString();
        // Only a non-empty version text is written to the log.
        if (null != strVersion && !"".equals(strVersion))
            // output the version information to the log file
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "printVersionProperty",
                    new StringBuffer().append("iLMT Version is").append(
                    System.getProperty(NEW_LINE)).append(
                    strVersion).toString());
    }

    /**
     * show view
     * 
     * @param title
     * @param model
     * @return
     */
    public int showView(String title, Object model) {

        // print the content of version.property to the log
        this.printVersionProperty();
        
        // Before the dialog appears, the link state is reset to 0 and the main frame's output pane
        // and bottom component are hidden and detached.
        PortCommMgr.getInstance().refreshLinkState(0);
        MDIFrame mainframe = (MDIFrame) ImapWorkbench.getInstance()
                .getMainFrame();
        // restore the main frame if it is iconified
        if (1 == FrameworkUtilities.getMainFrame().getState())
            FrameworkUtilities.getMainFrame().setState( 0);
        mainframe.showOutputPane( false);
        mainframe.getBottomComponent().setVisible( false);
        mainframe.setBottomComponent( null);

        // The first call builds the dialog, and later calls reuse it through renewInstance.
        if (null == this.myView) {
            this.myView = new ImapLoginDlg(this);
        } else {
            this.myView.renewInstance();
        }
        ImapOnlineModel onlineInfo = null;
        boolean isCmdLogin = false;

        // An ImapOnlineModel argument comes from login(), either the command-line entry or
        // loginNeInfo. Any other argument, including null, makes the dialog start from the office
        // saved by setLastLoginOffice.
        if (model instanceof ImapOnlineModel) {
            onlineInfo = (ImapOnlineModel) model;
            // model here maybe come from command line
            this.refreshView(onlineInfo);
            isCmdLogin = true;
        } else {
            onlineInfo = this.getLastLoginOffice();
            this.refreshView(onlineInfo);
        }

        // valueFailed is reset before updateLoginPanel rebuilds the panel.
        this.myView.valueFailed = false;
        this.myView.updateLoginPanel();

        // show last login userType in userTypeComboBox
        int userTypeLength = myView.userTypeComboBox.getItemCount();
        // The loop reuses the userTypeInfo field, so afterwards it holds the matched user type or,
        // without a match, the last item examined. getLoginUserType returns this field for
        // standalone dialog logins.
        for (int i = 0; i < userTypeLength; i++) {
            userTypeInfo = (UserTypeModel) myView.userTypeComboBox.getItemAt(i);
            if (null == userTypeInfo || null == userTypeInfo.userType
                    || null == onlineInfo || null == onlineInfo.userType
                    || !userTypeInfo.userType.equals(onlineInfo.userType)) {
                continue;
            }
            myView.userTypeComboBox.setSelectedItem(userTypeInfo);
            break;
        }

        // locate the login dialog
        ScreenToolKit.centerLocateToScreen( this.myView);

        ForceLogoutHelper.getInstance().checkKIKOP();

        // preload classes while the user inputs, not for command line login
        if (!isCmdLogin) {
            startLoadClass();
        }

        // Show LoginDialog
        this.myView.setVisible( true);

        // Reports success whatever the user does in the dialog.
        return CHECKVIEW_INPUT_RETURN;
    }

    /**
     * get model data
     * 
     * @return
     */
    public Object getModelData() {

        // With no office selected, only the name and password are filled. The selected office's
        // port is also registered as the MML port. With no login view (a command-line login) the
        // login's own entry is the model; its port was registered when it logged in.
        if (null == this.myView) {
            return this.loginNeInfo;
        }
        ImapOnlineModel onlineentry = new ImapOnlineModel();

        // The user name is trimmed, but the password is taken exactly as typed.
        onlineentry.userName = this.myView.userNameField.getText().trim();
        onlineentry.pwd = String.valueOf(this.myView.pwdField.getPassword());

        ImapOfficeModel officeInfo = (ImapOfficeModel) this.myView.officeComboBox
                .getSelectedItem();

        // Without a selected office only the user name and password are set; the user type,
        // address and port keep the model's defaults.
        if (null == officeInfo) {
            return onlineentry;
        }
        // The selection is also stored in userTypeInfo, which getLoginUserType returns for
        // standalone dialog logins.
        userTypeInfo = (UserTypeModel) myView.userTypeComboBox
                .getSelectedItem();
        if (null == userTypeInfo) {
            onlineentry.userType = null;
        } else {
            onlineentry.userType = userTypeInfo.userType;
        }

        onlineentry.neTypeName = officeInfo.neTypeName;
        onlineentry.neName = officeInfo.neName;
        onlineentry.neTypeID = officeInfo.neTypeID;
        onlineentry.neIpAddress = officeInfo.neIpAddress;
        onlineentry.port = officeInfo.port;

        onlineentry.sLocalPort = officeInfo.sLocalPort;
        onlineentry.eLocalPort = officeInfo.eLocalPort;
        onlineentry.connType = officeInfo.connType;
        onlineentry.sslConfig = officeInfo.sslConfig;
        PortCommMgr.getInstance().setPort("MML",
                String.valueOf(onlineentry.port));

        // With the proxy option ticked, the proxy address is normalised by formatIP; otherwise the
        // entry keeps ImapOnlineModel's default proxy settings.
        if (this.myView.proxyLabel.isSelected()) {
            onlineentry.throughProxy = true;
            onlineentry.proxyIpAddress = this
                    .formatIP(this.myView.proxyField.getText());
        }

        return onlineentry;
    }

    /**
     * trim every segment of the ip
     * 
     * @param strIP
     * @return
     */
    private String formatIP(String strIP) {

        // Null or empty input returns null instead of an empty string.
        if (null == strIP || 0 == strIP.length()) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "formatIP", "IP is null");
            return null;
        }

        // Parse
        StringTokenizer stringTokenizer = new StringTokenizer(strIP, ".");
        StringBuffer tmpBuffer = new StringBuffer();

        // StringTokenizer drops empty tokens, so " a . b ..c " becomes "a.b.c". Only the spaces
        // around each dot-separated segment are removed, and an address without dots is simply
        // trimmed.
        while (stringTokenizer.hasMoreTokens()) {
            tmpBuffer.append(stringTokenizer.nextToken().trim());

            if (stringTokenizer.hasMoreTokens()) {
                tmpBuffer.append('.');
            }
        }

        return tmpBuffer.toString();
    }

    /**
     * refresh view
     * 
     * @param model
     */
    public void refreshView(Object model) {


        // On the event dispatch thread the refresh is wrapped in a SyncCommand started against the
        // dialog; on any other thread doRefresh runs directly on the calling thread.
        if (SwingUtilities.isEventDispatchThread()) {
            final Object finalObj = model;
            SyncCommand sync = new SyncCommand() {
                @Override
                public Object call() {
                    doRefresh(finalObj);
                    return null;
                }
            };
            sync.startCall(this.myView, true);
            
        } else {
            this.doRefresh(model);
        }

        // The status bar is refreshed after the combo box, whichever thread did the refresh.
        if ( null != this.myView) {
            // after show the view,refresh the statusbar
            this.myView.refreshStatusBarItem();
        }
    }

    /**
     * refresh view
     * 
     * @param model
     */
    private void doRefresh(Object model) {

        // Rebuilds the office combo box from ImapOfficeMgr and then selects the office that
        // matches the model. blLiShow is reset on every refresh.
        this.myView.blLiShow = false;
        boolean isOfficeRepeat = false;
        ImapOnlineModel onlineInfo = null;
        ImapOfficeModel officeInfo = null;
        ImapOfficeModel cmdOffice = null;
        // The first item listener is detached while items are removed and re-added, so the rebuild
        // fires no selection events at it, and it is reattached afterwards. The combo box must
        // have at least one listener, or itemListener[0] throws.
        final ItemListener[] itemListener = this.myView.officeComboBox.getItemListeners();
        this.myView.officeComboBox.removeItemListener( itemListener[0]);

        // remove all item and add new item
        this.myView.officeComboBox.removeAllItems();
        // While blCmdlineStartFailed is set, the model is treated as a candidate office.
        // ImapOnlineModel is a subtype of ImapOfficeModel (getAllUserType assigns one to the
        // other), so a failed command-line entry qualifies here.
        if ( blCmdlineStartFailed && model instanceof ImapOfficeModel) {
            cmdOffice = (ImapOfficeModel) model;
        }

        // refresh the office combobox and check whether the command line office repeats
        this.officeList = ImapOfficeMgr.getInstance().getOffices();
        int officeListSize = officeList.size();
        for (int j = 0; j < officeListSize; j++) {
            officeInfo = (ImapOfficeModel) officeList.get(j);
            this.myView.officeComboBox.addItem(officeInfo);
            // A candidate counts as already present when its name matches, or when both its
            // address and its type ID match; either is enough.
            if (blCmdlineStartFailed && null != cmdOffice && null != officeInfo
                    && (cmdOffice.neName.equals(officeInfo.neName) || 
                    ( cmdOffice.neIpAddress.equals(officeInfo.neIpAddress) && 
                      cmdOffice.neTypeID == officeInfo.neTypeID ))) {
                isOfficeRepeat = true;
            }
        }

        // if command office has not same name with local offices in list,add it to the list
        // and refresh the product combox
        if ( blCmdlineStartFailed && !isOfficeRepeat && null != cmdOffice) {
            // The new office is registered with ImapOfficeMgr under the product for its type ID
            // and appended after the offices from officeList, so it takes the last index.
            ImapProductPlugin product = ImapPluginMgr.getInstance().getProductByID(
                    cmdOffice.neTypeID);
            ImapOfficeMgr.getInstance().addOffice(cmdOffice, product);
            this.myView.officeComboBox.addItem(cmdOffice);
        } else if (isOfficeRepeat) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "refreshView",
                    "Cannot add office,office repeat");
        }

        this.myView.officeComboBox.addItemListener(itemListener[0]);

        // A null model leaves the list filled with nothing selected, and turns the proxy option
        // off and disabled with an empty field; the listener has already been reattached.
        if (null == model) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "refreshView",
                    "parameter \"model\" is null");
            this.myView.proxyLabel.setSelected(false);
            this.myView.proxyLabel.setEnabled(false);
            this.myView.proxyField.clear();
            return;
        }
        // lastLoginModel is re-read from the saved history on every refresh that has a model.
        this.myView.lastLoginModel = this.getLastLoginOffice();

        // refresh the login window as the instance paramter
        if (model instanceof ImapOnlineModel) {

            onlineInfo = (ImapOnlineModel) model;
            this.myView.userNameField.setText(onlineInfo.userName);

            // Online models are matched against the combo box by address and type ID, or else by
            // name. The first match is selected and its proxy fields are refreshed.
            officeListSize = this.myView.officeComboBox.getItemCount();
            for (int i = 0; i < officeListSize; i++) {
                officeInfo = (ImapOfficeModel) this.myView.officeComboBox
                        .getItemAt(i);
                if ((onlineInfo.neIpAddress.equals(officeInfo.neIpAddress) && onlineInfo.neTypeID == officeInfo.neTypeID)
                        || onlineInfo.neName.equals(officeInfo.neName)) {
                    this.myView.officeComboBox.setSelectedIndex(i);
                    this.myView.refreshProxy();
                    break;
                }
            }

        } else {
            // Office models are matched by name only while indexing officeList. The index also
            // fits the combo box because offices were added in list order and any extra office
            // went last.
            ImapOfficeModel iom = (ImapOfficeModel) model;
            officeListSize = officeList.size();
            for (int i = 0; (null != officeList) && (i < officeListSize); i++) {
                officeInfo = (ImapOfficeModel) officeList.get(i);
                if (iom.neName.equals(officeInfo.neName)) {

                    this.myView.officeComboBox.setSelectedIndex(i);
                    this.myView.refreshProxy();
                    break;
                }
            }
        }
    }

    /**
     * disable the view
     */
    public void disableView() {

        // Shows the wait cursor over the dialog while loginCB works; enableView restores the
        // default cursor.
        this.myView.setCursor( new Cursor( Cursor.WAIT_CURSOR));
    }

    /**
     * enable the view
     */
    public void enableView() {

        this.myView.setCursor( Cursor.getDefaultCursor());
    }

    /**
     * check view input
     * 
     * @param err_msg
     * @return
     */
    public int checkViewInput(StringBuffer err_msg) {

        // Performs no validation and reports success.
        return CHECKVIEW_INPUT_RETURN;
    }

    /**
     * set login report
     * 
     * @param report
     */
    private void setLoginReport(String report) {

        this.loginReport = report;
    }

    /**
     * get login report
     * 
     * @return
     */
    public String getLoginReport() {

        // The report can be read only once: the getter clears the field, so a second call returns
        // null.
        String temp = this.loginReport;
        this.loginReport = null;
        return temp;
    }

    /**
     * login call back function
     */
    public void loginCB() {

        // disable view
        this.disableView();
        // Marks this as a dialog login, which changes how loginPort connects and how
        // getLoginUserType resolves the user type.
        this.blCmdlineStartFailed = true;
        // before login to NE,clear the online list first
        onlineList.removeAllElements();
        offlineList.removeAllElements();

        ImapOnlineModel onlineEntry = (ImapOnlineModel) this.getModelData();
        CommonReport report = new CommonReport();

        // Uses flag 0 and a fresh report; afterwards report.ErrorInfo holds whatever text the
        // login steps left there.
        int result = this.login(onlineEntry, 0, report);

        // Result 0 closes the dialog. Integer.MIN_VALUE sets status 1 and exits the process. Any
        // other code leaves the dialog open with an explanation and focus in the password field.
        if (0 == result) {

            // set title
            this.setTitle(onlineEntry);
            // The office is saved as the last login as soon as the login call succeeds, before the
            // blProblemInLogin check can keep the dialog open.
            this.setLastLoginOffice(onlineEntry);
            this.disposeExitPromptDlg();

            try {
                Thread.sleep(SLEEP_TIME);
            } catch (InterruptedException e) {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                        "ImapLoginMgr", "loginCB", e.toString());
            }

            if (blProblemInLogin) {
                blProblemInLogin = false;
                this.enableView();
                return;
            }

            // hide login dialog
           this.myView.dispose();
            // Removing the dialog as a key event post-processor detaches it from the keyboard
            // focus manager, as well as closing it.
            KeyboardFocusManager.getCurrentKeyboardFocusManager()
                    .removeKeyEventPostProcessor( this.myView);

            // enable view
            this.enableView();
            
            // set login report
            this.setLoginReport( report.ErrorInfo);
            // Class preloading stops once the login has succeeded.
            stopLoadClass();
        } else if (Integer.MIN_VALUE != result) {
            this.enableView();

            // A configured "domain not supported" error replaces the normal failure dialog with
            // the NeUnsupportDN message.
            if (isShowNeUnsupportDnMsg(result, report)) {
                this.disposeExitPromptDlg();
                OptionPane.showMessageDialog(this.myView,
                        ResUtil.getString("NeUnsupportDN"));
                return;
            }

            // no message is shown for error 101 without error information
            if (101 == result
                    && (null == report.ErrorInfo || "".equals(report.ErrorInfo))) {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                        "ImapLoginMgr", "loginCB",
                        "login return 101 error.");
            } else {
                showLoginFailureMessage(result, report);
            }

            this.myView.pwdField.requestFocus(true);
        } else {
            // Integer.MIN_VALUE from login ends the program here with exit code 0, after setting
            // status 1.
            this.setStatus( 1);
            System.exit( 0);
        }

    }

    /**
     * check for the login way :By UserType
     * 
     * @param result
     * @param report
     * @return
     */
    private boolean isShowNeUnsupportDnMsg(int result, CommonReport report) {

        UserTypeModel userType = getLoginUserType();
        // Without a resolved user type the message never applies.
        if (null == userType) {
            return false;
        }
        // Three configurations match. With both a code and a description, the result must equal
        // the code and the error text must contain the description. With only a code, the result
        // must match. With only a description, the text must contain it. Example: code 1234
        // configured alone matches result 1234 whatever ErrorInfo says. With nothing configured
        // the method returns false.
        if ((null != userType.neUnsupportDnCode)
                && (null != userType.neUnsupportDnDesc)
                && (null != report.ErrorInfo)
                && (0 <= report.ErrorInfo.indexOf(userType.neUnsupportDnDesc))
                && (result == Integer
                        .parseInt(userType.neUnsupportDnCode))) {
            return true;
        } else if ((null != userType.neUnsupportDnCode)
                && (result == Integer
                        .parseInt(userType.neUnsupportDnCode))
                && (null == userType.neUnsupportDnDesc)) {
            return true;
        } else if ((null != userType.neUnsupportDnDesc)
                && (null != report.ErrorInfo)
                && (0 <= report.ErrorInfo.indexOf(userType.neUnsupportDnDesc))
                && (null == userType.neUnsupportDnCode)) {
            return true;
        }
        return false;
    }

    /**
     * Shows a failure dialog for a login result, using the report's error text re-encoded by
     * MiscUtil.convertEncode when it is not blank, and the product error tables through getErrMsg
     * otherwise. Integer.MAX_VALUE, the cancel code, shows nothing. The dialog is shown directly
     * on the event thread and queued there from any other thread.
     */
    public void showLoginFailureMessage(int errCode, CommonReport report) {

        if (Integer.MAX_VALUE == errCode) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "showLoginFailureMessage",
                    "user cancel operation");
            return;
        }

        String[] err = new String[2];

        // Convert ErroInfo encoding
        err[0] = report.ErrorInfo;

        if ((null != err[0]) && !"".equals(err[0].trim())) {
            err[0] = MiscUtil.convertEncode(err[0].trim());
        } else {
            err = this.getErrMsg(errCode);
        }
        // Waits for any exit prompt to close before showing the failure dialog.
        this.disposeExitPromptDlg();

        if (SwingUtilities.isEventDispatchThread()) {
            showLoginFailedMsgDlg( FrameworkUtilities.getMainFrame(), err);
        } else {
            final String[] msg = err;
            SwingUtilities.invokeLater( new Runnable() {
                public void run() {
                    showLoginFailedMsgDlg( FrameworkUtilities.getMainFrame(),
                            msg);
                }
            });
        }
    }

    /**
     * Builds a two-element message: element 0 is the short text, and element 1 is the cause and
     * suggestion block, or null when neither exists. The text comes from the current product
     * plugin, or from the plugin registered under NETYPE_ILMT when that yields nothing or blanks.
     * The value 17 is passed unchanged to each lookup.
     */
    public String[] getErrMsg(int errCode) {

        String[] errMsg = new String[2];

        ImapProductPlugin plugin = this.procuctPlugin;
        errMsg[0] = (null == plugin) ? null : plugin.getErrMsgWithNull(17, errCode);

        if ( null == errMsg[0] || 0 == errMsg[0].trim().length()) {
            plugin = ImapPluginMgr.getInstance().getProductByID(
                    ImapLoginMgr.NETYPE_ILMT);
            errMsg[0] = plugin.getErrMsgWithNull(17, errCode);
        }
        final String causeKey = "cause";
        final String suggestionKey = "suggestion";
        final String causeKeyEms = "cause_ems";
        final String suggestionKeyEms = "suggestion_ems";
        // Regular expression matching the four characters backslash, r, backslash, n, so text that
        // stores the escape sequence literally is split into real lines.
        final String regularExp = "\\\\r\\\\n";
        final String retractSpc = "    ";

        // try to find errCodeError
        if (null == errMsg[0]) {
            // With no text anywhere, element 0 becomes the unknow_error_code resource followed by
            // the number, for example the resource text plus "42", and element 1 stays null.
            errMsg[0] = new StringBuffer().append(
                    ResUtil.getString("unknow_error_code")).append(
                    errCode).toString();
            return errMsg;
        }
        // The short text is wrapped to SIMPLE_INFO_MAX_WIDTH only once some text has been found.
        errMsg[0] = ResUtil.wrapMsgWithWidth( errMsg[0], SIMPLE_INFO_MAX_WIDTH);

        // try to find cause and suggestion
        String cause = plugin.getErrMsg(17, errCode, causeKey);
        String suggestion = plugin.getErrMsg(17, errCode, suggestionKey);

        // run in EMS
        if (ConfUtil.isRunEmbeded()) {
            // When embedded, the _ems variants replace both cause and suggestion if either of them
            // exists. So a single _ems value leaves the other part null even when a generic one
            // was found.
            String causeEms = plugin.getErrMsg(17, errCode, causeKeyEms);
            String suggestionEms = plugin.getErrMsg(17, errCode,
                    suggestionKeyEms);
            if (null != causeEms || null != suggestionEms) {
                cause = causeEms;
                suggestion = suggestionEms;
            }
        }

        if (null == cause && null == suggestion) {
            // No cause and suggestion found
            return errMsg;
        }

        // A non-empty cause is indented line by line. The literal escape sequence becomes a line
        // separator, each separator is followed by four spaces, and four more are prefixed.
        // Example: literal "A\r\nB" becomes "    A", a separator and "    B".
        if (null != cause && 0 < cause.length()) {
            cause = cause.replaceAll(regularExp,
                    System.getProperty(NEW_LINE));
            cause = new StringBuffer().append(retractSpc).append(
                    cause.replaceAll(System.getProperty(NEW_LINE),
                            new StringBuffer().append(
                                    System.getProperty(NEW_LINE)).append(
                                    retractSpc).toString())).toString();
        }

        // The suggestion is indented the same way as the cause.
        if (null != suggestion && 0 < suggestion.length()) {
            suggestion = suggestion.replaceAll(regularExp,
                    System.getProperty(NEW_LINE));
            suggestion = new StringBuffer().append(retractSpc).append(
                    suggestion.replaceAll(System.getProperty(NEW_LINE), 
                    new StringBuffer().append(
                    System.getProperty(NEW_LINE)).append(retractSpc).toString())).toString();
        }

        // Element 1 is the Cause heading, the indented cause, the Suggustion heading and the
        // indented suggestion, each on its own line. A missing part becomes an empty string.
        StringBuffer sb = new StringBuffer();
        sb.append( ResUtil.getString( "Cause"))
          .append(System.getProperty( NEW_LINE))
          .append( null != cause ? cause : "")
          .append( System.getProperty( NEW_LINE))
          .append(ResUtil.getString( "Suggustion"))
          .append( System.getProperty( NEW_LINE)) 
          .append( null != suggestion ? suggestion : "" );

        errMsg[1] = sb.toString();

        return errMsg;
    }

    /**
     * show login failed message dialog
     * 
     * @param parentComponent
     * @param msg
     */
    private void showLoginFailedMsgDlg(Window parentComponent, String[] msg) {

        // if the msg does not contain the solution
        if (null == msg[1]) {
            // A message without a solution part is shown as a plain error dialog. Otherwise a
            // DetailMessageDlg shows the short text with a Solution button whose label switches
            // between >> and << to reveal msg[1].
            OptionPane.showErrorDialog( parentComponent, ResUtil
                            .wrapMsg( msg[0]));
        } else {
            DetailMessageDlg detailDlg = new DetailMessageDlg( parentComponent,
                    ResUtil.getString( "ResultDlgTitle"), msg[0], msg[1]);
            detailDlg.setOptionType(0);
            detailDlg.setButtons( 0, ResUtil
                    .getString( "ResultDlgOKButton"), null);
            detailDlg.setButtons(1,
                    new StringBuffer().append(ResUtil.getString("Solution"))
                            .append(">>").toString(),
                   new StringBuffer().append(ResUtil.getString("Solution"))
                            .append("<<").toString());
            detailDlg.showMessageDlg();
        }

    }

    /**
     * cancel callback funciton when user click cancel button in login window
     */
    public void cancelCB() {

        // This local variable shadows the loginImpl field, so cancelling never replaces the plugin
        // that loginPort chose.
        ImapLoginPlugin loginImpl = null;
        ImapOnlineModel onlineModel = (ImapOnlineModel) getModelData();
        // The proxy flag is cleared on the model built from the dialog before the plugin sees it.
        onlineModel.throughProxy = false;

        // To support multi-product.
        ImapProductPlugin productPlugin = ImapPluginMgr.getInstance()
                .getProductByID(onlineModel.neTypeID);
        if (null != productPlugin) {
            loginImpl = (ImapLoginPlugin) productPlugin
                    .getImpl("login_plugin");
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "cancelCB",
                    new StringBuffer().append(
                            "Can not get product according to product ID ")
                            .append(onlineModel.neTypeID).toString());
        }

        // A product without a login_plugin, or an unknown product, falls back to ImapLoginImpl.
        if (null == loginImpl) {
            loginImpl = new ImapLoginImpl();
        }

        int result = RETURN_SUCCESS;
        loginImpl.initialize(onlineModel);
        // The outcome depends on the value returned by cancel().
        result = loginImpl.cancel();

        // On success the cancelled entry becomes the only offline entry, so getOnlineEntry returns
        // it while nothing is online. The dialog is hidden, status 2 is set, and the title shows
        // the product information.
        if (RETURN_SUCCESS == result) {

            offlineList.removeAllElements();
            offlineList.add(onlineModel);
            this.myView.setVisible( false);
            DefaultImapCommPluginImpl.getInstance().refreshStatusBarItem(
                    onlineModel);

            this.setStatus( 2);

            setTitle( onlineModel);
        } else {
            // On failure the dialog stays open with focus in the password field.
            this.myView.pwdField.requestFocus(true);
        }
    }

    /**
     * office callback function when click new,edit and delete button
     */
    public void officeCB() {

        // The selection is captured before the office manager dialog opens, so a change can be
        // detected afterwards.
        ImapOfficeModel currentOffice = (ImapOfficeModel) this.myView.officeComboBox
                .getSelectedItem();

        this.showOfficeMgrDlg();

        ImapOfficeModel afterMgrOffice = this.officeMgr.getCurrentOffice();

        // refreshView receives the manager's current office, which doRefresh then selects by name.
        this.refreshView(afterMgrOffice);

        // refresh the login panel when either office is null or the office is changed
        if (null == currentOffice || null == afterMgrOffice) {
            this.myView.updateLoginPanel();
        } else if (!this.myView.isSameOffice(currentOffice, afterMgrOffice)) {
            this.myView.updateLoginPanel();
        }
    }

    /**
     * @param cmdline
     * @return
     */
    public int getLoginCmdLine(ImapOnlineModel cmdline) {

        // Parses Main's runtime arguments into the given model and counts recognised options that
        // carried a value. None gives NO_CMD_PARA and fewer than 5 gives CMD_PARA_NOT_ENOUGH.
        // Example: -u, -p, -o, -nip and -t with a known product count 5 and return CMDLINE_LOGIN.
        // -pip and -dn also count, but -connType never does.
        String[] args = Main.instance().getRuntimeArgs();
        int iArgsLength = args.length;
        StringBuffer strBuffCmdlineLog = new StringBuffer();
        // hide the password in the log
        for (int i = 0; i < iArgsLength; i++) {
            // The value after each -p is logged as asterisks, so the trace does not contain the
            // password.
            if ((0 < i) && "-p".equalsIgnoreCase(args[i - 1])) {
                strBuffCmdlineLog.append("******").append(' ');
            } else {
                strBuffCmdlineLog.append(args[i]).append(' ');
            }
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "ImapLoginMgr", "getLoginCmdLine", strBuffCmdlineLog
                        .toString());

        int flag = 0;
        // Options match case-insensitively, and an option at the very end without a value stops
        // the parsing. Values are written into the model passed in, so callers such as
        // getLoginUserType overwrite fields of loginNeInfo.
        for (int i = 0; i < iArgsLength; i++) {
            if ("-u".equalsIgnoreCase(args[i])) {
                i++;
                if (i >= args.length) {
                    break;
                }
                cmdline.userName = args[i];
                flag++;
            }
            if ("-p".equalsIgnoreCase(args[i])) {
                i++;
                if (i >= args.length) {
                    break;
                }
                cmdline.pwd = args[i];
                flag++;
                
            }
            if ("-o".equalsIgnoreCase(args[i])) {
                i++;
                if (i >= args.length) {
                    break;
                }
                cmdline.neName = args[i];
                flag++;
            }
            if ("-pip".equalsIgnoreCase(args[i])) {
                i++;
                if (i >= args.length) {
                    break;
                }
                cmdline.proxyIpAddress = args[i];
                cmdline.throughProxy = true;
                flag++;
            }
            if ("-nip".equalsIgnoreCase(args[i])) {
                i++;
                if (i >= args.length) {
                    break;
                }
                cmdline.neIpAddress = args[i];
                flag++;
            }
            if (ImapLoginMgr.CMD_LINE_PARAMETER_DN.equalsIgnoreCase(args[i])) {
                i++;
                if (i >= args.length) {
                    break;
                }
                cmdline.userType = args[i];
                flag++;
            }
            // -t counts only when the number names a registered product, whose name is then stored
            // as neTypeName. A non-numeric value or an unknown product is traced and not counted.
            if ("-t".equalsIgnoreCase(args[i])) {
                i++;
                if (i >= args.length) {
                    break;
                }
                try {
                    short sTypeID = Short.parseShort(args[i].trim());
                    ImapProductPlugin typeProduct = ImapPluginMgr.getInstance()
                            .getProductByID(sTypeID);
                    if (null != typeProduct) {
                        cmdline.neTypeID = sTypeID;
                        cmdline.neTypeName = typeProduct.getProductName();
                        flag++;
                    } else {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginMgr", "getLoginCmdLine",
                                new StringBuffer().append(
                                        "-t arguments names no product :")
                                        .append(args[i]).toString());
                    }
                } catch (NumberFormatException e) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginMgr", "getLoginCmdLine",
                            new StringBuffer().append(
                                    "-t arguments is not a short type :")
                                    .append(args[i]).toString());
                }
            }
            // connection type, used for tls connection
            if ("-connType".equalsIgnoreCase(args[i])) {
                i++;
                if (i >= args.length) {
                    break;
                }
                // -connType is accepted only when ImapOfficeModel supports it and SSL is enabled
                // for the type ID parsed so far. So it must follow -t on the command line to be
                // checked against the right product.
                try {
                    short sConnType = Short.parseShort(args[i]);
                    if (ImapOfficeModel.isConnTypeSupport(sConnType)
                            && SSLHelper.isSSLEnable(cmdline.neTypeID)) {
                        cmdline.connType = sConnType;
                    }
                } catch (NumberFormatException e) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "ImapLoginMgr",
                            "getLoginCmdLine",
                            new StringBuffer().append(
                                    "-connType arguments is not a short type :")
                                    .append(args[i]).toString());
                }
            }
        }

        // A proxy address equal to the NE address is dropped and the proxy is turned off.
        if (cmdline.proxyIpAddress.equals(cmdline.neIpAddress)) {
            cmdline.proxyIpAddress = "";
            cmdline.throughProxy = false;
        }

        // use the ssl port for the tls connection
        if (1 == cmdline.connType) {
            cmdline.port = SSLHelper.getSSLPort(cmdline.neTypeID);
        }

        // Here the value 0 of CMDLINE_LOGIN means "no option counted".
        if (CMDLINE_LOGIN == flag) {
            return NO_CMD_PARA; // No command parameter
        }

        if (CMD_PARM_NOT_COMPLETE > flag) {
            return CMD_PARA_NOT_ENOUGH; // Command parameter not enough
        }

        return CMDLINE_LOGIN;
    }

    /**
     * is online?
     * 
     * @return
     */
    public boolean isOnline() {

        // Online means at least one completed login in onlineList.
        return 0 < this.onlineList.size();
    }

    /**
     * is online with specified LmtNEInfo
     * 
     * @param neInfo
     * @return
     */
    public boolean isOnline(LmtNEInfo neInfo) {

        // Matches an online entry by both address and type ID. A null argument or list returns
        // false.
        if ( null == neInfo) {
            return false;
        } else if ( null == onlineList)
            return false;
        ImapOnlineModel onlineEntry = null;
        String strRealIP = null;
        int iOnlineListSize = this.onlineList.size();
        for (int i = 0; i < iOnlineListSize; i++) {
            onlineEntry = (ImapOnlineModel) this.onlineList.get(i);
            strRealIP = onlineEntry.neIpAddress;
            if (strRealIP.equals(neInfo.strNeIP)
                    && onlineEntry.neTypeID == neInfo.neType)
                return true;
        }
        return false;
    }

    /**
     * get online entry' user name.
     * 
     * @return
     */
    public String getUsername() {

        // Both accessors go through getOnlineEntry, so they describe the first online entry or,
        // when nothing is online, the first offline one.
        if (null == getOnlineEntry()) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "getUsername",
                    "getOnlineEntry() is null");
            return "";
        }
        return getOnlineEntry().userName;
    }

    /**
     * get online entry's user password.
     * 
     * @return
     */
    public String getPassword() {

        if (null == getOnlineEntry()) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "getPassword",
                    "getOnlineEntry() is null");
            return "";
        }
        return getOnlineEntry().pwd;
    }

    /**
     * set online entry' user password.
     * 
     * @param pwd
     */
    public void setPassword(String pwd) {

        if (null == getOnlineEntry()) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "setPassword",
                    "getOnlineEntry() is null");
            return;
        }
        // The password is written into the shared entry object, so every holder of that entry sees
        // it.
        getOnlineEntry().pwd = pwd;
    }

    /**
     * get adapter version path
     * 
     * @param info
     * @return
     */
    public String getVersionPath(LmtNEInfo info) {

        // Resolves the relative version path through the product and version plugins. An unknown
        // product or version gives an empty string, and the version failure is traced only when
        // debugging is on at level 1 or lower.
        short netype = info.neType;
        short version_id = info.neVersion;

        ImapProductPlugin product = ImapPluginMgr.getInstance()
                .getProductByID(netype);
        if (null == product) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "getVersionPath",
                    new StringBuffer().append(
                            "Failed to get product by ne type: ").append(
                            netype).toString());
            return "";
        }

        ImapVersionPlugin version = product.getVersionByID(version_id);
        if (null == version) {
            if (DebugTracer.isEnableDebug()
                    && (1 >= DebugTracer
                            .getTraceLogLevel())) {
                StringBuffer strbuf = new StringBuffer();
                strbuf.append("Failed to get version by ne type: ").append(
                        netype).append(" & version id: ").append(version_id);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "ImapLoginMgr", "getVersionPath", strbuf.toString());
            }
            return "";
        }

        return version.getRelativeVerPath();
    }

    /**
     * get adapter version name
     * 
     * @param netype
     * @param neversion
     * @return version name
     */
    public String getVersionName(short netype, short neversion) {

        // Follows the same lookup chain as getVersionPath but returns the version name.
        ImapProductPlugin product = ImapPluginMgr.getInstance()
                .getProductByID(netype);

        if (null == product) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "getVersionName",
                    new StringBuffer().append(
                            "Failed to get product by ne type: ").append(
                            netype).toString());
            return "";
        }

        ImapVersionPlugin version = product.getVersionByID(neversion);
        if (null == version) {
            if ((DebugTracer.isEnableDebug())
                    && (1 >= DebugTracer
                            .getTraceLogLevel())) {
                StringBuffer strbuf = new StringBuffer();
                strbuf.append("Failed to get version by ne type: ").append(
                        netype).append(" & version id: ").append(neversion);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "ImapLoginMgr", "getVersionName", strbuf.toString());
            }
            return "";
        }
        return version.getVersionName();
    }

    /**
     * through proxy or not
     * 
     * @return
     */
    public boolean throughProxy() {

        // throughProxy, getProxyIP and getNeTypeID read element 0 of onlineList directly, so they
        // need a completed login. getNeIP alone returns an empty string when nothing is online.
        ImapOnlineModel onlineentry = (ImapOnlineModel) this.onlineList.get(0);
        return onlineentry.throughProxy;
    }

    /**
     * get proxy IP Address
     * 
     * @return
     */
    public String getProxyIP() {
        ImapOnlineModel onlineentry =  (ImapOnlineModel) this.onlineList.get(0);
        // Returns null unless the online entry goes through a proxy.
        if (onlineentry.throughProxy)
            return onlineentry.proxyIpAddress;
        else
            return null;
    }

    /**
     * get NE IP Address
     * 
     * @return
     */
    public String getNeIP() {
        if ( null == this.onlineList || 0 == this.onlineList.size()) {
            return "";
        }
     
        ImapOnlineModel onlineentry =  (ImapOnlineModel) this.onlineList.get(0);
        return onlineentry.neIpAddress;
    }

    /**
     * get net type ID
     * 
     * @return
     */
    public short getNeTypeID() {
        ImapOnlineModel onlineentry =  (ImapOnlineModel) this.onlineList.get(0);
        return onlineentry.neTypeID;
    }

    /**
     * get the first onlineEntry in the list get online entry
     * 
     * @return
     */
    public ImapOnlineModel getOnlineEntry() {
        // With nothing online the first offline entry is returned. With both lists empty,
        // Vector.get(0) throws ArrayIndexOutOfBoundsException.
        ImapOnlineModel onlineentry = null;
        if (isOnline()) {
            onlineentry = (ImapOnlineModel) this.onlineList.get(0);
        } else {
            onlineentry = (ImapOnlineModel) this.offlineList.get( 0);
        }
        return onlineentry;
    }

    /**
     * get the respective entry of the online list or the offline list return the specified onlineentry by neinfo
     * 
     * @param lmtNEInfo
     * @return
     */
    public ImapOnlineModel getOnlineEntry(LmtNEInfo lmtNEInfo) {
        if ( null == lmtNEInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "getOnlineEntry", "lmtNEInfo==null");
            return null;
        } else
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                    "ImapLoginMgr", "getOnlineEntry", lmtNEInfo.strNeIP);
        ImapOnlineModel onlineEntry = null;
        // Online entries are searched only when isOnline(lmtNEInfo) already found a match, so that
        // loop returns it; otherwise offline entries are matched the same way. In the offline
        // search a request without an address ends with null, and entries without an address are
        // skipped.
        if (isOnline(lmtNEInfo)) {
            String strRealIP = null;
            int iOnlineListSize = this.onlineList.size();
            for (int i = 0; i < iOnlineListSize; i++) {
                onlineEntry = (ImapOnlineModel) this.onlineList.get(i);
                if ( null != onlineEntry) {
                    strRealIP = onlineEntry.neIpAddress;
                    if (strRealIP.equals(lmtNEInfo.strNeIP)
                            && onlineEntry.neTypeID == lmtNEInfo.neType)
                        return onlineEntry;
                    onlineEntry = null;
                }
            }
        } else {
            String strRealIP = null;
            int iOfflineListSize = this.offlineList.size();
            for (int i = 0; i < iOfflineListSize; i++) {
                onlineEntry = (ImapOnlineModel) this.offlineList.get(i);
                if ( null != onlineEntry) {
                    strRealIP = onlineEntry.neIpAddress;
                    if ( null == lmtNEInfo.strNeIP) {
                        onlineEntry = null;
                        break;
                    } else if ( null == strRealIP) {
                        onlineEntry = null;
                    } else if (strRealIP.equals(lmtNEInfo.strNeIP)
                            && onlineEntry.neTypeID == lmtNEInfo.neType)
                        return onlineEntry;
                    onlineEntry = null;
                }
            }
        }
        return onlineEntry;

    }

    /**
     * turn the information in msg header to lmtNEInfo object
     * 
     * @param header
     * @return
     */
    public LmtNEInfo msgHeader2NeInfo(LmtMsgHeader header) {
        // Converts the header's type, version and numeric NE address (through
        // MiscUtil.translateIntToIP) into an LmtNEInfo. The name of a matching entry is copied
        // into neId; without a match neId stays unset.
        LmtNEInfo lmtNEInfo = new LmtNEInfo();
        lmtNEInfo.neType = header.NEType;
        lmtNEInfo.neVersion = header.NEVersion;
        lmtNEInfo.strNeIP = MiscUtil.translateIntToIP(header.NE
                .ID1);
        ImapOnlineModel tempModel = this.getOnlineEntry(lmtNEInfo);
        if ( null != tempModel) {
            lmtNEInfo.neId = tempModel.neName;
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "CommunicateUtil", "msgHeader2NeInfo",
                    "Fail to get the tempModel");
        }
        return lmtNEInfo;
    }

    /**
     * get the specified modelValue according to the specified modelName
     * 
     * @param itemName
     * @return
     */
    public String getLicenseInfo(String itemName) {
        // Returns the four-character text "null" for every item, not a null reference.
        return "null";
    }

    /**
     * get the specified modelValue according to the specified modelName for the specified ne
     * 
     * @param neInfo
     * @param itemName
     * @return
     */
    public String getLicenseInfo(LmtNEInfo neInfo, String itemName) {
        // A LicenseMgr is created and cached only while the NE is online. An offline NE without a
        // cached manager gets null.
        LicenseMgr licenseMgr = (LicenseMgr) licenseMgrMap.get(neInfo);
        if ( null == licenseMgr && this.isOnline( neInfo)) {
            licenseMgr = new LicenseMgr(neInfo);
            licenseMgrMap.put( neInfo, licenseMgr);
        }
        String strReturnValue = (null == licenseMgr) ? null:licenseMgr.getLicenseValue( itemName);
        DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                "ImapLoginMgr", "getLicenseInfo()", new StringBuffer().append(
                        neInfo.strNeIP).append(' ').append(itemName)
                        .toString());
        DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                "ImapLoginMgr", "getLicenseInfo()",
                new StringBuffer()
                        .append("returnValue is ").append(strReturnValue)
                        .toString());
        return strReturnValue;
    }

    /**
     * login
     * 
     * @param onlineEntry
     * @param flag
     * @param report
     * @return
     */
    public int login(ImapOnlineModel onlineEntry, int flag, CommonReport report) {

        // print the content of version.property to the log
        this.printVersionProperty();
        
        // Runs the full login for an entry. LoginBreakKeyProcessor executes first, and any
        // non-zero code is returned unchanged. Then come version adaptation, the password policy
        // and the port connections, and finally the switch to status 3. Every later failure goes
        // through handleloginFailed, which clears report.ErrorInfo.
        int iErrCode = 0;
        
        LoginBreakKeyProcessor loginKeyProcessor =
            new LoginBreakKeyProcessor( this);
        iErrCode =  loginKeyProcessor.execute( onlineEntry, flag, report);
        if ( 0 != iErrCode) {
            return iErrCode;
        }

        // From here on handleloginFailed removes the entry from both lists and stops the
        // force-logout helper, undoing what a successful port login added.
        this.blLgiCmdFinish = true;

        if (loginImpl.isVersionAdapterRequired()) {
            CheckVersionHolder versionHolder = new CheckVersionHolder();
            // checkVersion fills versionHolder. Its Adapted field is -1 for a version without a
            // matching adapter and the version ID otherwise.
            iErrCode = loginImpl.checkVersion(versionHolder);

            if (0 != iErrCode) { // If checkversion failed
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "ImapLoginMgr", "login",
                        new StringBuffer().append(
                                "Check version failed, error code = ").append(
                                iErrCode).toString());
                // handleloginFailed sets report.ErrorInfo to null, so the holder's result and text
                // are copied in afterwards; the reverse order would lose them.
                this.handleloginFailed(onlineEntry, report);
                report.Result = versionHolder.value.Result;
                report.ErrorInfo = versionHolder.value.ErrorInfo;
                return iErrCode;
            }

            if (-1 == versionHolder.value.Adapted) {
                // NE version is not adapted,and need install new adapter
                onlineEntry.versionName = versionHolder.value.Version;
                String versionName = onlineEntry.versionName;

                boolean blRunInN2000 = false;
                LoginHelper helper = LoginHelper.getInstance();
                String strLoginVersionName = null;
                // The integrated path is taken only when LoginHelper reports integration and
                // yields a non-empty login version name. Otherwise the login plugin handles the
                // unadapted version itself, after any exit prompt has closed.
                if (helper
                        .isIntegrationWithN2000()) {
                    // checking is run in N2000 or not.
                    strLoginVersionName = helper.getLoginVersionName(
                            onlineEntry, versionName);
                    if (null != strLoginVersionName
                            && !"".equals( strLoginVersionName)) {
                        blRunInN2000 = true;
                    }
                }
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "ImapLoginMgr", "login",
                        new StringBuffer().append(
                                "blRunInN2000 = ").append(blRunInN2000)
                                .toString());
                if (blRunInN2000) {
                    // run in N2000
                    iErrCode = helper
                            .handleNotAdaptedIntegWithN2000(
                                    onlineEntry, strLoginVersionName);
                    if (0 != iErrCode) {
                        DebugTracer
                                .trace(
                                        1,
                                        "ImapLoginMgr",
                                        "login",
                                        new StringBuffer()
                                                .append(
                                                        "Handle not adapted version failed in N2000, error code = ")
                                                .append(iErrCode)
                                                .toString());
                        this.handleloginFailed(onlineEntry, report);
                        helper = null;
                        return iErrCode;
                    }
                } else {
                    // run in product 
                    this.disposeExitPromptDlg();
                    iErrCode = loginImpl.handleNotAdaptedVersion(versionName);
                    if (0 != iErrCode) {
                        DebugTracer
                                .trace(
                                        1,
                                        "ImapLoginMgr",
                                        "login",
                                        new StringBuffer()
                                                .append(
                                                        "Handle not adapted version failed, error code = ")
                                                .append(iErrCode)
                                                .toString());
                        this.handleloginFailed(onlineEntry, report);
                        helper = null;
                        return iErrCode;
                    }
                }
                helper = null;

            } else {
                // An adapted version records its ID and name on the entry and then applies patches
                // automatically. A patch failure aborts the login.
                onlineEntry.versionID = versionHolder.value.Adapted;
                onlineEntry.versionName = versionHolder.value.Version;

                // Update patch, We should update patch automatically
                iErrCode = PatchUpdateHelper.getInstance()
                                            .patchUpdate(onlineEntry, false,  null);
                if (0 != iErrCode) {
                    DebugTracer
                            .trace(
                                    1,
                                    "ImapLoginMgr",
                                    "login",
                                    new StringBuffer().append(
                                            "Patch update error,code = ")
                                            .append(iErrCode).toString());
                    this.handleloginFailed(onlineEntry, report);
                    return iErrCode;
                }
            } 
        }

        // handle force change password
        if (this.isQueryPwdStatus()) {
            // The policy fields were filled by queryPwdState during the port login, and a forced
            // change takes priority over expiry. An expiry of 0 or below also forces a change
            // while the field still holds its initial 0 from a report without that property.
            if (ON_STR.equalsIgnoreCase( strForceChgPwdStatus)) { 
                // first use ,use default pwd,need update
                iErrCode = this.handleForceChgPwd(true, "FstUseDefPwd");
                // A cancelled forced change returns Integer.MAX_VALUE, which the callers treat as
                // a user cancel and show no message for.
                if ( 0 != iErrCode) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "ImapLoginMgr", "login",
                            "handle force change pwd error");
                    this.handleloginFailed(onlineEntry, report);
                    return iErrCode;
                }
            } else if ( 0 >= iPwdExpiryDays) { 
                // user's pwd is out of date, need update
                iErrCode = this.handleForceChgPwd(true, "PwdExpiry");
                if ( 0 != iErrCode) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "ImapLoginMgr", "login",
                            "handle force change pwd error");
                    this.handleloginFailed(onlineEntry, report);
                    return iErrCode;
                }
            } else if ((0 < iPwdExpiryDays) && 
                    (iPwdExpiryDays <= iPwdPromptDays)) { 
                // Expiry Days of password are less than the threshold of prompting
                String strMsg = ResUtil.getString("PwdExpirePrompt");
                strMsg = FrameworkUtil.replace( strMsg, 
                            String.valueOf(iPwdExpiryDays));
                this.disposeExitPromptDlg();
                // Answer 0 opens the optional change dialog; any other answer continues the login
                // unchanged.
                int iSelect = OptionPane.showQuestionDialog( 
                        this.getLoginMainFrame(), strMsg);
                if ( 0 == iSelect) { 
                    iErrCode = this.handleForceChgPwd(false, null);
                    if (0 != iErrCode) {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                "ImapLoginMgr", "login",
                                "handle force change pwd error");
                        this.handleloginFailed(onlineEntry, report);
                        return iErrCode;
                    }
                }
            }
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginMgr",
                "login", "start to setConnectionInfo");
        // After the policy checks the port connections are set up and queried. A port that stays
        // unconnected fails the login with -4.
        iErrCode = PortCommMgr.getInstance().setConnectionInfo(
                onlineEntry);
        if (0 != iErrCode) {
            this.handleloginFailed( onlineEntry, report);
            return iErrCode;
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginMgr",
                "login", "start to queryAllPorts");
        PortCommMgr.getInstance().queryAllOnlinePorts( onlineEntry);

        if (PortCommMgr.getInstance()
                .containNotConnectedPorts(onlineEntry)) {
            this.handleloginFailed( onlineEntry, report);
            return -4;
        }

        // set status to on line
        this.setStatus( 3);

        // Register communication event, include protocol assistor event
        LmtCommMgr.getInstance().registerCommEvent();

        // init the history change mgr
        FrameworkUtil.initHistoryFileMgr(onlineEntry);

        // isLoginFinished turns true only after status 3, event registration and history setup
        // have all happened.
        this.isLoginFinished = true;

        return 0;
    }

    /**
     * initialize the communication and login the port of the NE
     * 
     * @param onlineEntry
     * @param flag
     * @param report
     * @return
     */
    final int loginPort(ImapOnlineModel onlineEntry, int flag, CommonReport report) {

        // Connects and logs in the entry's port, returning 0 or the code of the first failing
        // step. The order is: product plugin, plugin initialize, client IP check or naming-service
        // connection, SSL configuration, proxy, port init command, product query, pre-login,
        // login, post-login, and a second login on port 6006. On failure ImapCommMgr is disposed
        // only when no other entry is online.
        int iErrCode = 0;
        this.isLoginFinished = false;
        this.blLgiCmdFinish = false;
        this.loginPort = onlineEntry.port;
        this.loginNeInfo = onlineEntry;
        // parseLocalUserModPWD reads loginNeInfo, so the assignment above must come first.
        this.parseLocalUserModPWD();

        procuctPlugin = ImapPluginMgr.getInstance().getProductByID(
                onlineEntry.neTypeID);
        if (null == procuctPlugin) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "loginPort", "Failed to get product ID.");
            return ERR_PRODUCT_NOT_FOUND;
        }

        // A product without a login_plugin uses ImapLoginImpl.
        loginImpl = (ImapLoginPlugin) procuctPlugin.getImpl("login_plugin");
        if (null == loginImpl) {
            loginImpl = new ImapLoginImpl();
        }

        iErrCode = loginImpl.initialize(onlineEntry);
        if (0 != iErrCode) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "loginPort",
                    new StringBuffer().append(
                            "Failed to initialize LoginImpl.error code = ")
                            .append(iErrCode).toString());
            return iErrCode;
        }

        LoginHelper loginHelper = LoginHelper.getInstance();
        // With client IP checking enabled, the collected client addresses are checked through the
        // plugin instead of initialising the naming-service connection and passing on the session
        // ID.
        if (loginHelper.isNeedCheckClientIP()) {
            String[] strClientIP = loginHelper.collectClientIP();
            iErrCode = loginHelper.checkClientIP(strClientIP, loginImpl);
            if (0 != iErrCode) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "ImapLoginMgr", "loginPort",
                        new StringBuffer().append(
                                "Failed to check client IP.error code = ")
                                .append(iErrCode).toString());
                if (null == onlineList || 0 == onlineList.size()) {
                    ImapCommMgr.getInstance().dispose();
                }
                loginHelper = null;
                return iErrCode;
            }
        } else {
            String nameServiceIP = loginImpl.getNamingServiceIP();
            short nameServicePort = loginImpl.getNamingServicePort();
            // A dialog login tries the naming service once, while a command-line login retries.
            if (blCmdlineStartFailed) {
                iErrCode = LmtCommMgr.getInstance().initialize(
                        nameServiceIP, nameServicePort);
            } else {
                // retry once a second for at most 30 seconds
                try {
                    long preSendTime = System.currentTimeMillis();
                    long initFinishedTime = 0;
                    // Makes up to 30 attempts one second apart, ending early on success or once 30
                    // seconds have passed since the first attempt. Example: if each attempt blocks
                    // for 2 seconds, the elapsed time reaches 32 seconds after the 11th attempt
                    // and the loop ends there.
                    for (int i = 0; 30 > i; i++) {
                        iErrCode = LmtCommMgr.getInstance().initialize(
                                nameServiceIP, nameServicePort);
                        initFinishedTime = System.currentTimeMillis();
                        if (0 == iErrCode
                                || (initFinishedTime - preSendTime) / 1000 >= 30) {
                            break;
                        }
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                    DebugTracer.trace(e);
                }
            }
            if (0 != iErrCode) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "ImapLoginMgr", "loginPort",
                        new StringBuffer().append(
                                "Failed to initialize LmtCommMgr.error code = ")
                                .append(iErrCode).toString());
                if (null == onlineList || 0 == onlineList.size()) {
                    ImapCommMgr.getInstance().dispose();
                }
                loginHelper = null;
                return iErrCode;
            }
            // The session ID from ImapCommMgr is passed to the default comm plugin only on the
            // naming-service path.
            DefaultImapCommPluginImpl.getInstance().setSessionID(
                    ImapCommMgr.getInstance().getSessionID());
        }

        iErrCode = SSLHelper.sendNESSLConfig(onlineEntry);
        if (0 != iErrCode) {
            if (null == onlineList || 0 == onlineList.size()) {
                ImapCommMgr.getInstance().dispose();
            }
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "loginPort",
                    new StringBuffer().append(
                            "send SSL Config failed,Error Code:")
                            .append(iErrCode).toString());
            return iErrCode;
        }
        loginHelper = null;

        iErrCode = PortCommMgr.getInstance().setProxyInfo(onlineEntry);
        if (0 != iErrCode) {
            if (null == onlineList || 0 == onlineList.size()) {
                ImapCommMgr.getInstance().dispose();
            }
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "loginPort",
                    new StringBuffer().append(
                            "Failed to set proxy info.error code = ")
                            .append(iErrCode).toString());
            return iErrCode;
        }

        // The init command always carries MML_PORT, and the start and end local ports are placed
        // before it only for a valid range. Example: 5000 and 6000 send three values, while 0 and
        // 0, or 7000 and 7000, send MML_PORT alone.
        NamedValueSeqHolder holder = new NamedValueSeqHolder();
        NamedValue portValue = new NamedValue("MML_PORT",
                String.valueOf(onlineEntry.port), (byte) 0);
        int sLocalPort = onlineEntry.sLocalPort;
        int eLocalPort = onlineEntry.eLocalPort;
        // send the local port range only when it is valid
        if (LOCAL_PORT_MAX >= sLocalPort && LOCAL_PORT_MIN <= sLocalPort
                && LOCAL_PORT_MAX >= eLocalPort && LOCAL_PORT_MIN <= eLocalPort
                && sLocalPort < eLocalPort) {
            NamedValue sLocalPortValue = new NamedValue("START_LOCAL_PORT",
                    String.valueOf(sLocalPort), (byte) 0);
            NamedValue eLocalPortValue = new NamedValue("END_LOCAL_PORT",
                    String.valueOf(eLocalPort), (byte) 0);
            holder.value = new NamedValue[] { sLocalPortValue,
                    eLocalPortValue, portValue };
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "loginPort",
                    new StringBuffer().append(
                            "Local port valid, sLocalPort = ").append(
                            sLocalPort).append(", eLocalPort = ").append(
                            eLocalPort).toString());
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "loginPort",
                    new StringBuffer().append(
                            "Local port invalid or not support local port, sLocalPort = ")
                            .append(sLocalPort).append(", eLocalPort = ")
                            .append(eLocalPort).toString());
            holder.value = new NamedValue[] { portValue };
        }

        iErrCode = PortCommMgr.getInstance().sendInitPortCommand(
                onlineEntry, holder);
        if (0 != iErrCode) {
            if (null == onlineList || 0 == onlineList.size()) {
                ImapCommMgr.getInstance().dispose();
            }
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "loginPort",
                    new StringBuffer().append(
                            "Failed to init port command error code = ")
                            .append(iErrCode).toString());
            return iErrCode;
        }

        // checkProduct sends the product query, and any non-zero send result aborts the login.
        iErrCode = this.checkProduct(onlineEntry);
        if (0 != iErrCode) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "loginPort",
                    new StringBuffer().append(
                            "Failed to check product, error code = ")
                            .append(iErrCode).toString());
            if (null == onlineList || 0 == onlineList.size()) {
                ImapCommMgr.getInstance().dispose();
            }
            return iErrCode;
        }

        iErrCode = loginImpl.preLogin(report);
        if (0 != iErrCode) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "loginPort",
                    new StringBuffer().append(
                            "PreLogin failed, error code = ")
                            .append(iErrCode).toString());
            if (null == onlineList || 0 == onlineList.size()) {
                ImapCommMgr.getInstance().dispose();
            }
            return iErrCode;
        }

        iErrCode = loginImpl.Login((short) 0, report);
        if (0 != iErrCode) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "loginPort",
                    new StringBuffer().append(
                            "Login failed, error code = ")
                            .append(iErrCode).toString());
            if (null == onlineList || 0 == onlineList.size()) {
                ImapCommMgr.getInstance().dispose();
            }
            return iErrCode;
        }

        // From post-login on, failures go through handleloginFailed. blLgiCmdFinish is still false
        // here, so it only clears report.ErrorInfo and disposes communication when nothing is
        // online.
        iErrCode = loginImpl.postLogin(report);
        if (0 != iErrCode) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "loginPort",
                    new StringBuffer().append(
                            "PostLogin failed, error code = ")
                            .append(iErrCode).toString());
            this.handleloginFailed(onlineEntry, report);
            return iErrCode;
        }

        // login port 6006 too, then restore the login port
        onlineEntry.port = 6006;
        // Each path out of this block restores onlineEntry.port from the loginPort field, so the
        // entry keeps the port it asked for.
        iErrCode = loginImpl.initialize(onlineEntry);
        if (0 != iErrCode) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "loginPort",
                    new StringBuffer().append(
                            "Failed to initialize port 6006.error code = ")
                            .append(iErrCode).toString());
            this.handleloginFailed(onlineEntry, report);
            onlineEntry.port = loginPort;
            return iErrCode;
        }

        // A fresh report keeps the first login's report text from being overwritten by this second
        // login.
        iErrCode = loginImpl.Login((short) 0, new CommonReport());
        if (0 != iErrCode) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "loginPort",
                    new StringBuffer().append(
                            "Failed to login port 6006.error code = ")
                            .append(iErrCode).toString());
            this.handleloginFailed(onlineEntry, report);
            onlineEntry.port = loginPort;
            return iErrCode;
        }
        onlineEntry.port = loginPort;

        // Only a fully successful port login enters both lists and registers ForceLogoutHelper.
        this.onlineList.add(onlineEntry);
        this.offlineList.add(onlineEntry);
        DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                "ImapLoginMgr", "loginPort", "Succeed to login port 6006 ");
        ForceLogoutHelper.getInstance().register();

        // The password state is queried after registration. A failure undoes the list entries and
        // the helper registration here and returns the query code, with the NE's description in
        // report.ErrorInfo.
        if (this.isQueryPwdStatus()) {
            StringBuffer errInfo = new StringBuffer();
            iErrCode = this.queryPwdState(onlineEntry, errInfo);
            if (0 != iErrCode) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "ImapLoginMgr", "loginPort",
                        new StringBuffer().append(
                                "Failed to get pwd policy state.error code = ")
                                .append(iErrCode).toString());
                report.ErrorInfo = errInfo.toString();
                this.blLgiCmdFinish = false;
                this.onlineList.remove(onlineEntry);
                this.offlineList.remove(onlineEntry);
                ForceLogoutHelper.getInstance().stop();
                if (null == onlineList || 0 == onlineList.size()) {
                    ImapCommMgr.getInstance().dispose();
                }
                return iErrCode;
            }
        }
        return iErrCode;
    }

    /**
     * handle login failed case
     * @param onlineEntry
     * @param report
     */
    private void handleloginFailed(ImapOnlineModel onlineEntry, CommonReport report) {
        // Removes the entry only if login had already set blLgiCmdFinish. It always clears
        // report.ErrorInfo and disposes ImapCommMgr when nothing remains online.
        if ( blLgiCmdFinish) {
            this.blLgiCmdFinish = false;
            this.onlineList.remove( onlineEntry);
            this.offlineList.remove( onlineEntry);
            ForceLogoutHelper.getInstance().stop();
        }
        report.ErrorInfo = null;

        if (null == onlineList || 0 == onlineList.size()) {
            ImapCommMgr.getInstance().dispose();
        }

    }

    /**
     * whether need to query password
     * 
     * @return
     */
    private boolean isQueryPwdStatus() {

        // EMS_USER logins always query the policy and LOCAL_USER logins only with
        // blLocalUserModPWD set; any other or unresolved type never does. Each getLoginUserType
        // call may resolve the type again from configuration.
        if ( null == getLoginUserType()) {
            return false;
        }
        if (EMS_USER.equals( getLoginUserType().userType)) {
            // EMS user
            return true;
        } else if (LOCAL_USER.equals( getLoginUserType().userType)
                && isLocalUserModPWD()) {
            // Local user
            return true;
        }
        return false;
    }

    /**
     * query password state
     * 
     * @return int
     */
    final int queryPwdState(ImapOnlineModel onlineInfo, StringBuffer errDesc) {

        // Sends the MML query LST MUSTMODPWD for the current user name and reads the force-change
        // status, expiry days and prompt threshold from the first report element. It returns 0 on
        // success, the send or NE result code on failure, and -23 when the report has no elements
        // or properties.
        String strMustModPwd = new StringBuffer("LST MUSTMODPWD:OP=\"").append(
                this.getUsername()).append("\";").toString();

        int iResult = 0;
        MMLReport report = new MMLReport();
        LmtMsgHeader header = LmtCommMgr.getInstance().getMsgHeader(
                onlineInfo);
        header.VersionID = 32767;
        header.NEVersion = 32767;
        header.CommandID = 8;
        iResult = FrameworkUtil.sendSynchronizedInnerMML(
                header, strMustModPwd, report);

        if (0 != iResult) {

            String strLog = new StringBuffer().append(
                    "Failed to send LST MUSTMODPWD command,error code = ")
                    .append(iResult).toString();
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "queryPwdState", strLog);
            return iResult;

        }
        // A LOCAL_USER login whose NE code is listed in unSupportLocalUserModPWDCode succeeds
        // here. Clearing blLocalUserModPWD makes isQueryPwdStatus false, so login skips every
        // policy branch.
        if (0 != report.ResultCode) {
            // if product does not support LST MUSTMODPWD command
            if (LOCAL_USER.equals( loginNeInfo.userType)
                    && this.isIncludedRetcode(report.ResultCode)) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "ImapLoginMgr", "queryPwdState",
                        "NE Unsupport cmd : LST MUSTMODPWD");
                this.blLocalUserModPWD = false;
                return RETURN_SUCCESS;
            }

            // For other errors the NE's description, re-encoded by MiscUtil.convertEncode2, is
            // appended to errDesc when one is given.
            if ( null != errDesc) {
                // convert the error description to local charset
                String strErr = MiscUtil.convertEncode2(report.ResultDesc);
                errDesc.append(strErr);
            }

            String strLog = new StringBuffer().append(
                    "send LST MUSTMODPWD:BAM return error code = ").append(
                    report.ResultCode).append(",error desc = ").append(
                    report.ResultDesc).toString();
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "queryPwdState", strLog);
            return report.ResultCode;
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "ImapLoginMgr", "queryPwdState", new StringBuffer().append(
                        "LST MUSTMODPWD report is").append(
                        System.getProperty(NEW_LINE)).append(report.Report).toString());

        // get report's body element
        if ( null == report.Elements || 0 == report.Elements.length
                || null == report.Elements[0]) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "queryPwdState",
                    "Failed to parse LST MUSTMODPWD report,report.Elments is null or empty.");
            return -23;
        }

        ReportElement reportElement = report.Elements[0];
        // get the element's property
        PairProperty[] pairProperty = reportElement.Properties;
        if ( null == pairProperty || 0 == pairProperty.length) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "queryPwdState",
                    "Failed to parse LST MUSTMODPWD report,pairProperty is null or empty.");
            return -23;
        }
        int iPairPropertySize = pairProperty.length;
        // Property names match case-insensitively and only the first value of each is read;
        // unknown properties are ignored. Integer.parseInt throws NumberFormatException out of
        // this method for a non-numeric day value.
        for (int i = 0; i < iPairPropertySize; i++) {
            if ("status of modifying password"
                    .equalsIgnoreCase(pairProperty[i].Name)) {
                // Get the status of force change the password
                strForceChgPwdStatus = pairProperty[i].Values[0];
            } else if ("expiry number of days of password"
                    .equalsIgnoreCase(pairProperty[i].Name)) {
                // Get the pwd's expiry days
                iPwdExpiryDays = Integer.parseInt(pairProperty[i].Values[0]);
            } else if ("threshold of prompting expiry number of days"
                    .equalsIgnoreCase(pairProperty[i].Name)) {
                // Get the threshold days of prompting
                iPwdPromptDays = Integer.parseInt(pairProperty[i].Values[0]);
            }
        }
        return iResult;
    }

    private boolean isIncludedRetcode(int resultCode) {
        // A null list or the single placeholder 0 means that no code is configured. Otherwise the
        // result must equal one of the entries. Example: codes {12, 34} include 34 but not 0.
        if (null == unSupportLocalUserModPWDCode
                || (unSupportLocalUserModPWDCode.length == 1)
                && (0 == unSupportLocalUserModPWDCode[0])) {
            return false;
        }
        int length = unSupportLocalUserModPWDCode.length;
        for (int i = 0; i < length; i++) {
            if (unSupportLocalUserModPWDCode[i] == resultCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * handle force to change password
     * 
     * @param blShowMsg
     * @param msg
     * @return
     */
    private int handleForceChgPwd(boolean blShowMsg, String msg) {
        // Shows the change-password dialog, passing msg to it when blShowMsg is set. Result 1
        // succeeds. Result 2 disposes the dialog and returns Integer.MAX_VALUE for a forced change
        // but success for an optional one. Any other result also returns success.
        int iResult = 0;
        ChangePwdDialog chgPwdDlg = null;
        if ( blShowMsg) {
            chgPwdDlg = new ChangePwdDialog(this.getLoginMainFrame(), msg);
        } else {
            chgPwdDlg = new ChangePwdDialog(this.getLoginMainFrame());
        }
        this.disposeExitPromptDlg();
        iResult = chgPwdDlg.showDlg();
        if ( 1 == iResult) { // if success
            return RETURN_SUCCESS;
        } else if ( 2 == iResult) {
            if (blShowMsg) {
                chgPwdDlg.dispose();
                return Integer.MAX_VALUE;
            } 
            chgPwdDlg.dispose();
        }
        return RETURN_SUCCESS;
    }

    /**
     * show configuration SSL Dialog from login assistant tool
     */
    public void sslConfig() {

        Configurator config = null;
        try {
            // The certificate path comes from the default NE's entry. Any exception, including a
            // missing entry, is traced and no dialog appears.
            String cerPath = CommunicateUtil.getOnlineEntry(
                    CommunicateUtil.getDefaultNeInfo()).sslConfig
                    .getCerPath();
            config = new Configurator(cerPath);
            SSLSettingDialog sslDlg = new SSLSettingDialog(ImapWorkbench
                    .getInstance().getMainFrame(), config);
            HelpManager.getInstance().enableHelpKey(sslDlg.getRootPane(),
                    "iMap.framework.CerConfig");
            sslDlg.show();

        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "sslConfig",
                    new StringBuffer().append("init SSLSettingDialog exception:")
                            .append(e).toString());
        }
    }

    /**
     * re-login
     */
    public void reLogin() {
        
        // When online the user must confirm, and declining returns with nothing changed. Offline,
        // the module-level logout runs without a prompt.
        if (this.isOnline()) {
            // show a window to decide whether or not to relogin
            ImapPromptDlg prompt = new ImapPromptDlg( ImapWorkbench
                    .getInstance().getMainFrame(), ResUtil
                    .getString("Relogin_Confirm"), ResUtil
                    .getString("logout"));
            prompt.setVisible( true);
            if ( !prompt.getStatus()) {
                return;
            }
            this.setStatus( 2);
            this.logoutDirectly();
        } else {
            this.logoutModule();
        }
        
    }

    /**
     * logout a login instance
     * 
     * @param onlineEntry
     */
    public void logout(ImapOnlineModel onlineEntry) {

        if ( null == onlineEntry) {
            return;
        }
        // The entry's license cache is cleared first. The map key is rebuilt from the entry
        // through getLmtNEInfo, so removal depends on LmtNEInfo comparing equal to the stored key.
        LicenseMgr licenseMgr = (LicenseMgr) licenseMgrMap
                .get(this.getLmtNEInfo( onlineEntry));

        if ( null != licenseMgr) {
            licenseMgr.clear();
        }
        licenseMgrMap.remove( this.getLmtNEInfo(onlineEntry));
        // First remove from onlineList

        ImapOnlineModel tmpModel = null;
        // Only the first online entry with the same address is removed, whatever its type ID.
        int iOnlineListSize = this.onlineList.size();
        for (int i = 0; i < iOnlineListSize; i++) {
            tmpModel = (ImapOnlineModel) this.onlineList.get(i);
            if (tmpModel.neIpAddress.equals(onlineEntry.neIpAddress)) {
                this.onlineList.remove(tmpModel);
                break;
            }
        }

        // History and ports are cleared before the logout command is sent, so they are gone even
        // if sending fails.
        FrameworkUtil.clearHistoryFileMgr(onlineEntry);
        PortCommMgr.getInstance().clear(onlineEntry); // clear the port

        LmtMsgHeader header = LmtCommMgr.getInstance().getMsgHeader(
                onlineEntry);
        header.CommandID = 18;

        // A send exception or a non-zero result is only traced, and nothing cleared above is
        // restored.
        int result = -1;
        try {
            result = ImapCommMgr.getInstance().sendCMD(header, null, null);
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "ImapLoginMgr", "logout",
                    new StringBuffer().append(
                            "Failed to logout, exception is: ").append(
                            ex.toString()).toString());
            return;
        }

        if (result != RETURN_SUCCESS) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "logout",
                    new StringBuffer().append("Failed to logout, return code is: ")
                            .append(result).toString());
            return;
        }
    }

    /**
     * login implement
     * 
     * @return
     */
    public boolean login() {
        
        // old patch packets need deleting.
        PatchUpdateHelper.getInstance().clearUpdateFile();

        // replace system's default trace with its own trace
        textComponent.log.DebugTracer.setTraceObj( new TextCompoentTraceImp());

        // Startup entry of the module. It prepares help, tracing and cleanup, then chooses between
        // a command-line login, the dialog or no action from getLoginCmdLine. Finally it sets
        // timeouts and terminal locking from the resulting status. It returns true on every path,
        // and status 1 at the end makes Main exit the terminal.
        HelpManager.setShowHelpMenuFlg( false);

        // initial help file
        ExHelpManager.updateDefaultHelpSet();

        // delete the discarded versions in background
        Thread deletThread = new Thread("delete-discard-version") {
            public void run() {
                FTPUtil.deleteDiscardVersion();
            }
        };
        deletThread.start();

        // get the command line parameters, try to login after showing the login view
        blCmdlineStartFailed = false;
        // cmd line report
        ImapOnlineModel cmdline = new ImapOnlineModel();
        // A fresh model keeps the parsed arguments out of loginNeInfo.
        int result = getLoginCmdLine(cmdline);

        // deal with reload event,we can not reload login module again
        if (CMDLINE_LOGIN == result) {
            // Only the first call with a complete command line logs in from it. Later calls, such
            // as a reload after logout, behave as if no arguments had been given.
            if (blFirstRunInCmdLineStatus) {
                result = NO_CMD_PARA; // ignore the command line after the first login
            } else {
                // Command input valid when login for the first time
                blFirstRunInCmdLineStatus = true;
            }
        }

        switch (result) {
        case NO_CMD_PARA:
            // no parameters specified in command line, show dialog for user input
            // here login dialog just treat the model
            // as the last login model
            DefaultImapCommPluginImpl.getInstance().refreshStatusBarItem(null);

            // Status 4, left by logoutFramework, suppresses the dialog and only resets the status
            // to 2. Otherwise the dialog opens with loginNeInfo, which is null on the first run.
            if (4 == this.getStatus()) {
                this.setStatus( 2);
            } else {
                this.showView(null, this.loginNeInfo);
            }
            break;

        // Incomplete arguments neither log in nor show the dialog; only a trace is written.
        case CMD_PARA_NOT_ENOUGH:
            // init status, not online
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "login", "Cmd line params invalid!");
            break;

        case CMDLINE_LOGIN: {

            // use the command line port for the tls connection
            if (cmdline.connType == 1) {
                // For a TLS connection getLoginCmdLine has already set the SSL port; other
                // connections take their port from setMMLPort.
                PortCommMgr.getInstance().setPort("MML",
                        String.valueOf(cmdline.port));
            } else {
                this.setMMLPort( cmdline);
            }

            // try to login in product
            DefaultImapCommPluginImpl.getInstance().refreshStatusBarItem(cmdline);

            // Replace the comm plugin defined in Imap project with the one defined in EMS project
            EMSImapCommPluginImpl emsCommPlugin = EMSImapCommPluginImpl
                    .getInstance();
            boolean blReplace = false;
            // The EMS-side comm plugin is registered only when its init succeeds. blReplace
            // remembers this so that the status bar is refreshed again after a failure.
            if (emsCommPlugin.init()) {
                // register the comm plugin defined in EMS project
                LmtCommPluginManager.getInstance().registerLmtCommPlugin(
                        emsCommPlugin);
                blReplace = true;
            }

            CommonReport report = new CommonReport();
            int iRet = this.login(cmdline, 0, report);

            // show error information
            if (0 != iRet) {

                // Integer.MIN_VALUE sets status 1, and the check after the switch turns that into
                // exitTerminal.
                if (Integer.MIN_VALUE == iRet) {
                    this.setStatus( 1);
                    break;
                }

                // refresh the statusbar if the comm plugin is replaced
                if (blReplace) {
                    DefaultImapCommPluginImpl.getInstance().refreshStatusBarItem(
                            cmdline);
                }

                // No message is built for a user cancel. Off the event thread the dialog is shown
                // with invokeAndWait, so it is dismissed before the login dialog opens below.
                final String[] msg = getLoginFailMsg(iRet, report);
                if (msg != null) {
                    try {
                        if (SwingUtilities.isEventDispatchThread()) {
                            showLoginFailedMsgDlg( FrameworkUtilities.
                                    getMainFrame(), msg);
                        } else {
                            SwingUtilities.invokeAndWait(new Runnable() {
                                public void run() {
                                    showLoginFailedMsgDlg( FrameworkUtilities
                                            .getMainFrame(), msg);
                                }
                            });
                        }
                    } catch (Exception e) {
                        DebugTracer.trace(e);
                    }
                }

                // show login dialog for manual input
                if (getStatus() == 4) {
                    this.setStatus( 2);
                } else {
                    // After a failed command-line login the dialog opens prefilled with the
                    // command-line entry, which doRefresh adds to the office list when no office
                    // matches it.
                    this.blCmdlineStartFailed = true;
                    this.showView( null, cmdline);
                }
            } else {
                // A successful command-line login sets the title from the entry at status 3.
                this.setTitle( cmdline);
            }
        }
            break;

        default:
            break;

        } // end switch
        if (getStatus() == 1) {
            Main.instance().exitTerminal();
            
        }

        // Timeout and terminal auto-lock follow the final status. Auto-lock is enabled only when
        // some entry is online.
        TimeoutSettingHelper.initialTimeout( getStatus());

        // set terminal locked
        TerminalManager terminal = FrameworkUtilities.getTerminalManager();
        terminal.setAutoLockEnabled(
                this.isOnline());
        UnlockDialog.setPasswordLength( PWD_LENGTH);

        FrameworkCommandProcessor.getInstance().setProcessMessage(
                ResUtil.getString("platform_Load_Info"));
        this.startLoadModuleTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Sets the entry's port and registers it as the MML port. The port is 6000 when the product's
     * use_default_port is true, and otherwise the MMLPort from the product's
     * common/productCfg.xml, falling back to 6000 when that is absent or not a valid short. A
     * blank or missing use_default_port counts as false, and Boolean.valueOf accepts only "true"
     * in any letter case.
     */
    private void setMMLPort(ImapOnlineModel onlineModel) {
        if ( null == onlineModel) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ImapLoginMgr", "setMMLPort(ImapOnlineModel)",
                    "onlineModel is null.");
            return;
        }

        short normalPort = Short.parseShort("6000");

        boolean blUseDefaultPort = true;

        CommStyleInfo productCfgStyle = ImapPluginMgr.getInstance().getProductByName( onlineModel.neTypeName).
                getCommStyleInfo();
        // use the default port only when the product configures it
        String strUseDefaultPort = productCfgStyle.getParasItemValue( "configuration", "product",
                "use_default_port");
        if ( null != strUseDefaultPort && 0 < strUseDefaultPort.trim().length()) {
            blUseDefaultPort = Boolean.valueOf( strUseDefaultPort);
        } else {
            blUseDefaultPort = false;
        }

        if (blUseDefaultPort) {
            onlineModel.port = normalPort;
            PortCommMgr.getInstance().setPort("MML", String.valueOf(onlineModel.port));

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginMgr", "setMMLPort(ImapOnlineModel)",
                    new StringBuffer().append("normalPort is ").append(normalPort).toString()
                    );
            return;
        }

        // read MML port in productCfg.xml to set default port
        String strPath = ImapPluginMgr.getInstance().getProductByName(onlineModel.neTypeName).getProductPath();
        CommStyleInfo info = CommStyleManager.getInstance().
            getCommonStyleFileByPath(strPath + 
                                     new StringBuffer().append(
                                           "common").append(File.separator).append(
                                           "productCfg.xml").toString(), false);
        String strMMLPort = info.getParasItemValue("MAIN", "PortSetting", "MMLPort");
        if ( null != strMMLPort && 0 < strMMLPort.trim().length()) {
            try {
                normalPort = Short.parseShort( strMMLPort);
            } catch (Exception e) {
                DebugTracer.trace(e);
            }
        }
        onlineModel.port = normalPort;
        PortCommMgr.getInstance().setPort( "MML", 
                                           String.valueOf( onlineModel.port));

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginMgr", "setMMLPort(ImapOnlineModel)",
                new StringBuffer().append("normalPort is ").append(normalPort).toString()
                );
    }

    /**
     * Builds the same two-element message as showLoginFailureMessage without showing it, and
     * returns null for Integer.MAX_VALUE.
     */
    private String[] getLoginFailMsg(int retCode, CommonReport report) {

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginMgr", "getLoginFailMsg(int,CommonReport)",
                new StringBuffer().append("retCode is ").append(retCode).append(
                                          ",report's errorInfo is ").append(
                                          report.ErrorInfo).toString());

        if (Integer.MAX_VALUE == retCode) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginMgr", "showLoginFailureMessage",
                    "user cancel operation");
            return null;
        }

        String[] err = new String[2];

        // Convert ErroInfo encoding
        err[0] = report.ErrorInfo;
        if ((null != err[0]) && !"".equals(err[0].trim())) {
            err[0] = MiscUtil.convertEncode(err[0].trim());
        } else {
            err = this.getErrMsg(retCode);
        }
        return err;
    }

    /**
     * @return the startLoadModuleTime
     */
    public long getStartLoadModuleTime() {

        return startLoadModuleTime;
    }

    /**
     * start the thread to preload classes
     */
    private void startLoadClass() {
        // The thread is started before its priority is lowered to Thread.MIN_PRIORITY.
        loadClassThread = new PreloadClassThread();
        loadClassThread.start();
        // Preloading runs below other threads.
        loadClassThread.setPriority(Thread.MIN_PRIORITY);
    }

    /**
     * stop preloading classes
     */
    public void stopLoadClass() {
        // Only asks the thread to stop: it finishes the class in progress and exits at its next
        // check. Before any thread was started this does nothing.
        if (null != loadClassThread) {
            loadClassThread.stopLoad();
        }
    }

    /**
     * the class to preload class when login
     */
    private class PreloadClassThread extends Thread {
        
        /**
         * volatile so that a stopLoad call from the event thread is seen by the loading loop.
         */
        private volatile boolean isStillNeedLoad = true;
        
        private static final int PRE_SLEEP_TIME = 50;

        /**
         * run
         */
        public void run() {
            
            try {
                // A 50 ms pause comes before loading; an interrupt is traced and loading
                // continues.
                Thread.sleep( PRE_SLEEP_TIME);
            } catch (InterruptedException e) {
                DebugTracer.trace(e);
            }
            
            loadClass();
            
        }

        /**
         * stop the load
         */
        public void stopLoad() {
            this.isStillNeedLoad = false;
            
        }
        
        /**
         * load class
         */
        private void loadClass() {
            // Loads each class named in PreLoadClassList.classArray with Class.forName, checking
            // the stop flag before each one. Null names are skipped, and a failing class is caught
            // as Throwable and traced without ending the loop. The final trace reports the count
            // loaded and the time taken.
            String[] classArray = PreLoadClassList.classArray;
            
            if ((null != classArray) && (0 != classArray.length)) {
                int count = 0;
                long startLoadTime = System.currentTimeMillis();
                for (int i = 0; i < classArray.length; i++) {
                    if (!isStillNeedLoad) {
                        DebugTracer
                                .trace(
                                        1,
                                        "ImapLoginMgr.PreloadClassThread",
                                        "loadClass",
                                        new StringBuffer().append(
                                                "Break when loading class,")
                                                .append(count).append(
                                                        " classes loaded.")
                                                .toString());
                        break;
                    }
                    
                    if (null != classArray[i]) {
                        try {
                            Class.forName( classArray[i]);
                            count++;
                        } catch (Throwable e) {
                            DebugTracer.traceError( new StringBuffer().append(
                                    "+++Fail to load:").append( classArray[i])
                                    .toString());
                            DebugTracer.trace( e);
                        }
                    }

                }
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "ImapLoginMgr.PreloadClassThread", "loadClass",
                        new StringBuffer("Loaded class count is ").
                        append(count).
                        append(",total time is").
                        append(System.currentTimeMillis() - startLoadTime).
                        toString());
            } else {
                DebugTracer.traceWarning( "class list is null or size is zero.");
            }
        }

    }

    /**
     * logout the framework after the user confirms
     */
    public void logoutFramework() {
        // A confirmed logout sets status 4, which the next login() call treats as "do not show the
        // dialog".
        String title = ResUtil.getString("Logout_Confirm");
        String message = ResUtil.getString("logout");
        ImapPromptDlg prompt = new ImapPromptDlg( ImapWorkbench
                .getInstance().getMainFrame(), title, message);
        prompt.setVisible( true);
        if ( prompt.getStatus()) {
            this.setStatus( 4);
            this.logoutDirectly();
        }
    }

    /**
     * logout the framework without confirm
     */
    public void logoutFrameworkDirectely() {
        // Does the same as logoutFramework without asking for confirmation.
        this.setStatus( 4);
        this.logoutDirectly();
    }

    /**
     * get the default title of the main frame from the resource file
     * 
     * @param language
     * @return
     */
    public String getDefaultTitle(String language) {
        // Reads Main_MDIFrame_Title from the locale's Res.properties under ../client, relative to
        // the working directory. The language "en" selects en_US and any other value selects
        // zh_CN. Returns null when the file or the key is missing.
        Properties pro = new Properties();
        String title = null;
        File configFile = null;
        InputStream in = null;
        try {
            String localeStr = null;
            if ("en".equals(language)) {
                localeStr = EN_US_STR;
            } else {
                localeStr = ZH_CN_STR;
            }
            String configFileStr = new StringBuffer().append(DOT_STR)
                    .append(File.separator).append(CLIENT_STR)
                    .append(File.separator).append(STYLE_STR)
                    .append(File.separator).append(DEFAULTSTYLE_STR)
                    .append(File.separator).append(LOCALE_STR)
                    .append(File.separator).append(localeStr)
                    .append(File.separator).append(MAINFRM_STR)
                    .append(File.separator).append(RES_PROPERTIES_STR)
                    .toString();
            configFile = new File(configFileStr).getAbsoluteFile();
            in = new FileInputStream(configFile);
            pro.load(in);
            title = pro.getProperty("Main_MDIFrame_Title");
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "ImapLoginMgr", "getDefaultTitle", ex.toString());
        } finally {
            try {
                if ( null == in) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "ImapLoginMgr", "getDefaultTitle",
                            "in is null, fail to close");
                } else {
                    in.close();
                }
            } catch (IOException e) {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                        "ImapLoginMgr", "getDefaultTitle",
                        "fail to getDefaultTitle");
            }
        }
        return title;
    }

    /**
     * verify the password of the online user
     * 
     * @param string
     * @return
     */
    public boolean verifyPassword(String string) {
        // Compares the text exactly with the current entry's stored password. A mismatch shows the
        // passworderror dialog, after any exit prompt has closed, and returns false.
        ImapOnlineModel onlineEntry = this.getOnlineEntry();
        if ( null != onlineEntry && onlineEntry.pwd.equals(string)) {
            return true;
        }
        String message = ResUtil.getString("passworderror");
        message = ResUtil.wrapMsg(message);
        this.disposeExitPromptDlg();
        OptionPane.showErrorDialog(ImapWorkbench.getInstance().getMainFrame(),
                message);
        return false;
    }

    public boolean checkCommandAreaDesc(DescContainer descContainer) {
        // These three interface methods return fixed answers: false, and null for the security
        // information and the rights check.
        return false;
    }

    public Object[] getSecurityInfo() {
        return null;
    }

    public short[] checkRight(Object[][] objectArray) {
        return null;
    }

    /**
     * save the last login office
     * 
     * @param online_entry
     */
    public void setLastLoginOffice(ImapOnlineModel online_entry) {
        // The last login is persisted through a new LoginHistoryInfoMgr on each call.
        new LoginHistoryInfoMgr().setLastLoginOffice(online_entry);
    }

    /**
     * read the last login office
     * 
     * @return
     */
    public ImapOnlineModel getLastLoginOffice() {
        // Reads the first office entry under conf/ilmt/lastlogin. A missing file or area, or a
        // non-numeric port, local port or type, returns null. The connection type is read in a
        // separate step, so a file without conn_type still yields an entry with the model's
        // defaults. SSL version, algorithm intensity and peer authentication are read only for
        // connection type 1.
        CommStyleInfo officeInfoXML = CommStyleManager.getInstance()
                .getCommonStyleFile(new StringBuffer().append("conf")
                        .append(File.separator).append("ilmt")
                        .append(File.separator).append("lastlogin").toString());
        ImapOnlineModel online_entry = new ImapOnlineModel();
        if ( null == officeInfoXML) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "getLastLoginOffice",
                    ResUtil.getString("Load_Wrong_office"));
            return null;
        }
        AreaDescContainer area = officeInfoXML.getAreaDescContainer("office");
        if ( null == area) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "getLastLoginOffice",
                    ResUtil.getString("Load_Wrong_office"));
            return null;
        }
        DescContainer desc = area.getDescContainer(0);
        try {
            online_entry.neName = desc.getDescName();
            online_entry.neIpAddress = desc.getParasItemValue("ne_ip");
            online_entry.port = Short.parseShort(desc.getParasItemValue("port"));
            online_entry.sLocalPort = Integer.parseInt(desc.getParasItemValue("sLocalPort"));
            online_entry.eLocalPort = Integer.parseInt(desc.getParasItemValue("eLocalPort"));
            online_entry.neTypeID = Short.parseShort(desc.getParasItemValue("ne_type"));
            online_entry.userName = desc.getParasItemValue("user_name");
            online_entry.userType = desc.getParasItemValue("user_type");
            online_entry.throughProxy = Boolean.valueOf(desc.getParasItemValue("enable_proxy"));
            online_entry.proxyIpAddress = desc.getParasItemValue("proxy_ip");
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "ImapLoginMgr", "setLastLoginOffice",
                    ResUtil.getString("Invalidy_xml_format_OfficeConf"));
            return null;
        }
        try {
            online_entry.connType = Short.parseShort(desc.getParasItemValue("conn_type"));
            if (1 == online_entry.connType) {
                online_entry.sslConfig.setSSLVer(desc.getParasItemValue("ssl_ver"));
                online_entry.sslConfig.setAlgorithmIntensity(
                        desc.getParasItemValue("algorithm_intensity"));
                online_entry.sslConfig.setAuthPeer(
                        Boolean.valueOf(desc.getParasItemValue("auth_peer")));
            }
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "ImapLoginMgr", "setLastLoginOffice",
                    "No connect type configuration.");
        }
        return online_entry;
    }

    /**
     * show the office manager dialog
     */
    public void showOfficeMgrDlg() {
        // Reloads officeList from the manager and shows the manager's view over a table model of
        // that list.
        this.officeMgr = ImapOfficeMgr.getInstance();
        this.officeList = this.officeMgr.getOffices();
        ImapOfficeTableModel officeTableModel = new ImapOfficeTableModel(this.officeList);
        this.officeMgr.showView(null, officeTableModel);
    }

    /**
     * get the output path of the online version
     * 
     * @return
     */
    public String getOutputPath() {
        // Returns the most specific path found. It starts with the adaptor path, which is replaced
        // by the product path when the current entry's product is known, and by the version path
        // when its version is known as well.
        short product_id = 0;
        short version_id = 0;
        StringBuffer path = new StringBuffer(ConfUtil.getAdaptorPath());
        ImapOnlineModel model = getInstance().getOnlineEntry();
        product_id = model.neTypeID;
        version_id = model.versionID;
        ImapProductPlugin product = ImapPluginMgr.getInstance()
                .getProductByID(product_id);
        if ( null == product) {
            return path.toString();
        }
        path = new StringBuffer();
        path.append(product.getProductPath());
        ImapVersionPlugin version = product.getVersionByID(version_id);
        if ( null == version) {
            return path.toString();
        }
        path = new StringBuffer();
        path.append(version.getVersionPath());
        return path.toString();
    }

    /**
     * get the ne info of the online entry
     * 
     * @return
     */
    public LmtNEInfo getDefaultNeInfo() {
        // Converts the entry from getOnlineEntry, so it follows the same online-then-offline
        // fallback.
        ImapOnlineModel model = this.getOnlineEntry();
        return this.getLmtNEInfo(model);
    }

    /**
     * get the user type of the login
     * 
     * @return
     */
    public UserTypeModel getLoginUserType() {
        // Resolves the login's user type. A standalone dialog login returns the cached
        // userTypeInfo. Otherwise, when loginNeInfo is set and there is either a complete command
        // line (parsed again into loginNeInfo) or embedded mode, loginNeInfo.userType is matched
        // case-insensitively against getAllUserType and copied into a new userTypeInfo. Every
        // other case clears userTypeInfo and returns null.
        if (!ConfUtil.isRunEmbeded() && blCmdlineStartFailed) {
            return userTypeInfo;
        }
        if ( null != loginNeInfo && !blCmdlineStartFailed
                && (CMDLINE_LOGIN == this.getLoginCmdLine(loginNeInfo)
                        || ConfUtil.isRunEmbeded())) {
            if ( null == loginNeInfo.userType) {
                return null;
            }
            UserTypeModel[] userTypes = getInstance().getAllUserType();
            if ( null == userTypes) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "ImapLoginMgr", "getLoginUserType",
                        "user type is null");
                return null;
            }
            userTypeInfo = new UserTypeModel();
            userTypeInfo.userType = loginNeInfo.userType;
            int userTypeLength = userTypes.length;
            // Null slots, such as a missing LI entry, are skipped.
            for (int i = 0; i < userTypeLength; i++) {
                if (userTypes[i] != null
                        && userTypes[i].userType.equalsIgnoreCase(userTypeInfo.userType)) {
                    userTypeInfo.userType = userTypes[i].userType;
                    userTypeInfo.blUserType = userTypes[i].blUserType;
                    userTypeInfo.domainCMD = userTypes[i].domainCMD;
                    userTypeInfo.domainSN = userTypes[i].domainSN;
                    userTypeInfo.neUnsupportDnCode = userTypes[i].neUnsupportDnCode;
                    userTypeInfo.neUnsupportDnDesc = userTypes[i].neUnsupportDnDesc;
                    return userTypeInfo;
                }
            }
        }
        userTypeInfo = null;
        return null;
    }

    /**
     * get the login dialog, create it if it does not exist
     * 
     * @return
     */
    public ImapLoginDlg getLoginDlg() {
        // Creates the dialog and lays out its login panel on first use.
        if ( null == myView) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginDlg", "getLoginDlg",
                    "myView is null.New one instance.");
            myView = new ImapLoginDlg(this);
            myView.updateLoginPanel();
        }
        return myView;
    }

    /**
     * turn the online model to lmtNEInfo object
     * 
     * @param model
     * @return
     */
    public LmtNEInfo getLmtNEInfo(ImapOnlineModel model) {
        // Copies the type, version, address, proxy address and name, and returns null for a null
        // model.
        if ( null == model) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "getLmtNEInfo", "null == model");
            return null;
        }
        LmtNEInfo ne = new LmtNEInfo();
        ne.neType = model.neTypeID;
        ne.neVersion = model.versionID;
        ne.strNeIP = model.neIpAddress;
        ne.ProxyNEIP = model.proxyIpAddress;
        ne.neId = model.neName;
        return ne;
    }

    /**
     * query the product of the NE
     * 
     * @param onlineEntry
     * @return
     */
    private int checkProduct(ImapOnlineModel onlineEntry) {
        // Sends the product query and returns its send result, where 0 means success.
        LmtMsgHeader header = LmtCommMgr.getInstance().getMsgHeader(
                onlineEntry);
        header.VersionID = 32767;
        header.NEVersion = 32767;
        header.CommandID = 23;
        DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                "ImapLoginMgr", "checkProduct", "---query product---");
        int result = ImapCommMgr.getInstance().sendCMD(header, null, null);
        if (0 != result) {
            return result;
        }
        return 0;
    }

    /**
     * @return the loginStatus
     */
    public int getStatus() {

        return loginStatus;
    }

    public short getLoginPort() {
        return this.loginPort;
    }

    /**
     * load menus and refresh the states after the system loading finished
     */
    protected void postSystemLoadingFinished() {
        // Runs only in standalone mode. It loads the SSL menu, refreshes the menu and toolbar
        // enablement, and sets the terminal-locked text from loginNeInfo.
        if (!ConfUtil.isRunEmbeded()) {
            loadSSLConfigMenu();
            refreshMenuState();

            // Refresh: lock terminal toolbar state
            refreshToolbarState();

            // Refresh Locked String
            if (null != loginNeInfo) {
                FrameworkUtilities.getTerminalManager()
                        .setTerminalIsLockedString(
                                getTerminalLockedInfo(this.loginNeInfo));
                
            }
        }
    }

    private void loadSSLConfigMenu() {

        // Security commands are loaded on every call. The dynamic menus are loaded only when a
        // menu manager exists and the adaptor's versionCfg.xml enables sslConfig.
        CommandManager.getInstance().loadSecurityCommands(COMMAND_PATH,
                "framework");
        try {
            MenuManager menuManager = (MenuManager) this.getLocalReference("mainmenumanager");
            if ( null == menuManager || !isConfigSSLByAdaptor()) {
                return;
            } else {
                menuManager.loadDynamicMenus(MENU_PATH, MAIN_SETID);
            }
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "ImapLoginMgr", "loadSSLConfigMenu()", e.toString());
        }
    }

    private boolean isConfigSSLByAdaptor() {

        // True only when the default NE's versionCfg.xml has a MAIN area with an sslConfig entry
        // whose load value is "true" in any letter case. A missing level at any point returns
        // false.
        String strVerAdaptorPath = VersionPathManager.getInstance().getLmtVersionPath( FrameworkUtil.getDefaultNeInfo());
        CommStyleManager manager = CommStyleManager.getInstance();
        CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(
                new StringBuffer().append(strVerAdaptorPath).append("versionCfg.xml").toString(), false);
        if ( null == styleInfo ) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginMgr",
                    "isConfigSSLByAdaptor", "styleInfo is null");
            return false;
        }
        AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(
                "MAIN");
        if ( null == areaContainer ) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginMgr",
                    "isConfigSSLByAdaptor", "areaContainer is null");
            return false;
        }
        DescContainer sslConfigDescContainer = areaContainer.getDescContainer(
                "sslConfig");
        if ( null == sslConfigDescContainer ) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginMgr",
                    "isConfigSSLByAdaptor", "aboutDlgDescContainer is null ");
            return false;
        }
        String strLoad = sslConfigDescContainer.getParasItemValue(
                "load");
        if ( null != strLoad && "true"
                .equalsIgnoreCase( strLoad)) {
            return true;
        }
        return false;
    }

    private void refreshMenuState() {

        // The SystemLock and BatchCommand items are enabled exactly when something is online; a
        // missing item is traced.
        MenuManager menuManager = ImapWorkbench.getInstance()
                .getMenuManager();

        Component sysLockMenu = menuManager.getMenuItem(
                MAINMENU_STR, SYSTEM_MENU, "SystemLock");

        Component batchMenu = menuManager.getMenuItem( MAINMENU_STR,
                SYSTEM_MENU, "BatchCommand");

        boolean blOnline = this.isOnline();

        if (null != sysLockMenu)
            sysLockMenu.setEnabled( blOnline);
        else
            DebugTracer
                    .trace(1,
                            "ImapLoginMgr",
                            "refreshMenuState",
                            "Failed to get SystemLock menu item");

        if (null != batchMenu)
            batchMenu.setEnabled(blOnline);
        else
            DebugTracer
                    .trace(1,
                            "ImapLoginMgr",
                            "refreshMenuState",
                            "Failed to get BatchCommand menu item");
    }

    public void refreshToolbarState() {
        final String TOOL_ID = "mainTool";
        final String CATEGORY_ID = "System";
        final String BUTTON_ID = "LockTerminal";

        // The LockTerminal button follows the online state in the same way, and a missing button
        // is traced.
        ToolBarButton lock_terminal_btn = ImapWorkbench
                .getInstance().getToolbarManager()
                .getToolBarButton( TOOL_ID, CATEGORY_ID, BUTTON_ID);

        if (null == lock_terminal_btn) {
            DebugTracer
                    .trace(1,
                            "ImapLoginMgr",
                            "refreshToolbarState",
                            "Failed to get LockTerminal toolbar button");
            return;
        }

        lock_terminal_btn.setEnabled(this.isOnline());
    }

    public void setStatus(int status) {

        // An Exception is created only to capture the caller's stack, which is traced with every
        // status change. The UI update runs at once on the event thread and is queued there from
        // other threads, reading loginStatus when it runs.
        Exception e = new Exception();
        StackTraceElement[] stackTraceElements = e.getStackTrace();
        if (null != stackTraceElements) {
            StringBuffer tempBuffer = new StringBuffer();
            for (int i = 0; i < stackTraceElements.length; i++) {
                tempBuffer.append(stackTraceElements[i].toString()).append(
                        lineSeparator);
            }
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginMgr",
                    "setStatus", new StringBuffer().append("status is ")
                            .append(status).append(
                                    ", setStatus() StackTrace is ").append(
                                    tempBuffer.toString()).toString());
        }
        this.loginStatus = status;

        if (SwingUtilities.isEventDispatchThread()) {
            updateStatusUI();
        } else {
            SwingUtilities.invokeLater( new Runnable() {
                public void run() {
                    updateStatusUI();
                }
            });
        }
    }

    private void updateStatusUI() {
        // The link state follows the status in every mode. In standalone runs status 3 restarts
        // the terminal timer and shows the user and NE address, while any other status stops the
        // timer and blanks both.
        PortCommMgr.getInstance().refreshLinkState(this.loginStatus);

        if (!ConfUtil.isRunEmbeded()) {
            if ( this.loginStatus == 3) {
                // restart the timer
                FrameworkUtilities.getTerminalManager().restart();
                ImapWorkbench.getInstance().refreshStatus( USERINFO_STR,
                        this.getUsername());
                ImapWorkbench.getInstance().refreshStatus( SERVER_STR,
                        this.getNeIP());

            } else {
                // stop the timmer
                FrameworkUtilities.getTerminalManager().stopTimer();
                ImapWorkbench.getInstance().refreshStatus( USERINFO_STR, "");
                ImapWorkbench.getInstance().refreshStatus( SERVER_STR, "");
 
            }
        }
    }

    /**
     * send the logout command in a new thread
     */
    public void sendLogoutCmd() {

        // Logs out the current entry on a new thread under lock and waits a fixed second without
        // joining it, so the caller may continue before the command has been sent.
        Runnable logout_run = new Runnable() {
            public void run() {
                synchronized (lock) {
                    logout( getOnlineEntry());
                }
            }
        };
        Thread logout_thread = new Thread(logout_run);
        logout_thread.start();

        try {

            Thread.sleep(SEND_LOGOUT_CMD_SLEEP_TIME);

        } catch (Exception ex) {

            StringBuffer strbuf = new StringBuffer();
            strbuf.append("ImapLoginMgr-clear,exception: ").append(
                    ex.toString()).append(
                    " occured while waitting the logout thread start");
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "ImapLoginMgr", "sendLogoutCmd", strbuf.toString());
        }
    }

    /**
     * remove the element in the onlineList according to the element in view
     * 
     * @param ne
     */
    public ImapOnlineModel removeElementFromOnlineList(LmtNEInfo ne) {

        // Removes and returns the first online entry matching both address and type ID. Null input
        // or no match returns null.
        if ( null == ne || null == this.onlineList) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "removeElementFromOnlineList",
                    "remove ne is null or onlineList is null");
            return null;
        }
        ImapOnlineModel tmpModel = null;
        int iOnlineListSize = this.onlineList.size();
        for (int i = 0; i < iOnlineListSize; i++) {
            tmpModel = (ImapOnlineModel) this.onlineList.get(i);
            if (tmpModel.neIpAddress.equals(ne.strNeIP)
                    && tmpModel.neTypeID == ne.neType) {
                this.onlineList.remove( tmpModel);
                return tmpModel;
            }
        }
        return null;
    }

    /**
     * put the specified element to offline list
     * 
     * @param ne
     */
    public void moveToOfflineList(LmtNEInfo ne) {

        if ( null == ne) {
            return;
        }
        // An entry already in offlineList, compared with equals, is not added again.
        ImapOnlineModel onlineModel = this.removeElementFromOnlineList( ne);
        if ( null != onlineModel && !this.offlineList.contains( onlineModel)) {
            this.offlineList.add( onlineModel);
        }
    }

    /**
     * put the specified onlineModel to onlineList
     * 
     * @param onlineModel
     */
    public void moveToOnlineList(ImapOnlineModel onlineModel) {

        if ( null == onlineModel) {
            return;
        }
        // An entry already present, compared with equals, is not added twice.
        if ( !this.onlineList.contains( onlineModel)) {
            this.onlineList.add( onlineModel);
        }
    }

    public void clearOnlineList() {

        // remove all the online entries
        if ( null != this.onlineList) {
            // Leaves offlineList untouched, so getOnlineEntry then falls back to the offline
            // entries.
            this.onlineList.removeAllElements();
        }
    }

    /**
     * get the isLoginFinished flag
     * 
     * @return
     */
    public boolean isLoginFinished() {

        return isLoginFinished;
    }

    /**
     * close the login dialog
     */
    public void closeView() {

        // Hiding is queued on the event thread and skipped if no dialog exists when the task runs.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if ( null != ImapLoginMgr.this.myView) {
                    ImapLoginMgr.this.myView.setVisible( false);
                }
            }
        });
    }
    
    /**
     * Set Title
     * @param onlineInfo
     */
    private void setTitle(ImapOnlineModel onlineInfo) {
        // At status 3 the title comes from the adapter's TitleManager named by TitleSetting
        // JarName and ClassName in versionCfg.xml, in the form "[product:address] default-title
        // product-info ". Without an adapter, with an empty product name or on any exception,
        // setNoSupportedProductedNameTitle uses the NE name instead. At any other status the title
        // is only the product information and a space.
        final ImapOnlineModel onlineModule = onlineInfo;
        StringBuffer titleBuffer = new StringBuffer("");
        if (3 == this.getStatus()) {
            String strVerAdpPath = VersionPathManager.getInstance()
                    .getLmtVersionPath(CommunicateUtil.getLmtNEInfo(onlineInfo));
            // Get product name
            String[] strItem = new String[] { "JarName", "ClassName" };
            Object adapterClass = CommonUtil.getRefactorInstance(strVerAdpPath,
                    "versionCfg.xml", "TitleSetting", strItem);
            if (null != adapterClass) {
                try {
                    // The adapter call runs inside a SyncCommand started against the main frame.
                    // Its Boolean result only decides whether a warning is traced.
                    SyncCommand syncCommand = new SyncCommand() {
                        public Object call() throws Exception {
                            try {
                                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                        "ImapLoginMgr", "setTitle",
                                        new StringBuffer().append(
                                                "adapterClass = ").append(
                                                adapterClass).toString());
                                TitleManager t = (TitleManager) adapterClass;
                                String productName = t.getProductTitle();
                                if (null == productName
                                        || ("".equals(productName))) {
                                    DebugTracer
                                            .trace(
                                                    1,
                                                    "ImapLoginMgr",
                                                    "setTitle",
                                                    "the returned value is null,set title with NEname + ip");
                                    setNoSupportedProductedNameTitle(onlineModule);
                                    return false;
                                }
                                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                        "ImapLoginMgr", "setTitle",
                                        new StringBuffer().append(
                                                "productName = ").append(
                                                productName).toString());
                                StringBuffer titleBuffer = new StringBuffer("");
                                titleBuffer.append("[").append(productName)
                                        .append(':').append(
                                                onlineModule.neIpAddress)
                                        .append("] ");
                                titleBuffer.append( getDefaultTitle(Locale
                                                .getDefault().getLanguage()));
                                titleBuffer.append( " ");
                                titleBuffer.append( getProductInfo( onlineModule));
                                titleBuffer.append( " ");
                                ImapWorkbench.getInstance().setBaseTitle(
                                        titleBuffer.toString());
                                return true;
                            } catch (Exception e) {
                                DebugTracer.trace(DebugTracer.WARNING_TRACE,
                                        "ImapLoginMgr", "setTitle", e
                                                .toString());
                                setNoSupportedProductedNameTitle(onlineModule);
                                return false;
                            }
                        }
                    };
                    syncCommand.startCall(FrameworkUtilities.getMainFrame(),
                            true);
                    Boolean boolean1 = (Boolean) syncCommand.getResult();
                    if (!boolean1) {
                        DebugTracer.trace(DebugTracer.WARNING_TRACE,
                                "ImapLoginMgr", "setTitle",
                                "syncCommand return value is false!");
                    }
                } catch (Exception e) {
                    setNoSupportedProductedNameTitle(onlineInfo);
                    DebugTracer.trace(DebugTracer.WARNING_TRACE,
                            "ImapLoginMgr", "setTitle", e.toString());
                }
            } else {
                // This product do not support titile setting.
                DebugTracer
                        .trace(1,
                                "ImapLoginMgr",
                                "setTitle",
                                "adapterClass is null,product do not support titile setting,"
                                        + "set title with NEname + ip");
                setNoSupportedProductedNameTitle(onlineInfo);
            }
        } else {
            titleBuffer.append( getProductInfo(onlineInfo));
            titleBuffer.append( " ");
            ImapWorkbench.getInstance().setBaseTitle(
                    titleBuffer.toString());
        }
    }

    private void setNoSupportedProductedNameTitle(ImapOnlineModel onlineInfo) {
        // Example: name A at address B gives "[A:B] " followed by the default title, a space, the
        // product information and a space.
        String language = Locale.getDefault().getLanguage();
        StringBuffer titleBuffer = new StringBuffer("");
        // set default title
        titleBuffer.append("[").append(onlineInfo.neName).append(':').append(
                onlineInfo.neIpAddress).append("] ");
        titleBuffer.append( getDefaultTitle(language));
        titleBuffer.append( " ");
        titleBuffer.append( this.getProductInfo(onlineInfo));
        titleBuffer.append( " ");
        ImapWorkbench.getInstance().setBaseTitle(
                titleBuffer.toString());
    }

    private String getProductInfo(ImapOnlineModel onlineInfo) {
        // get product information
        ImapProductPlugin product = ImapPluginMgr.getInstance()
                .getProductByID(onlineInfo.neTypeID);
        if (null == product) {
            return "";
        } else {

            ImapVersionPlugin ver = product
                    .getVersionByID(onlineInfo.versionID);
            if (null == ver) {
                return "";
                
            } else { 

                // Get the version information from file
                CommStyleInfo style = ver.getCommStyleInfo();
                if (null == style) {
                    return "";
                }
                String strProductModel = style.getParasItemValue(
                        "configuration",
                        "version",
                        "version_disp_name");
                if (null != strProductModel) {
                    return strProductModel;
                } else if (null != onlineInfo.neTypeName) {
                    return onlineInfo.neTypeName;
                } else {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "ImapLoginMgr", "getProductInfo()",
                            "neTypeName is null");
                    return "";
                }
            }
        }
    }

    /**
     * get user types of EMS,LI,Local
     * 
     * @return UserTypeModel[]
     */
    public UserTypeModel[] getAllUserType() {
        // Builds up to three user types from DomainSetting in the product's common/productCfg.xml:
        // slot 0 EMS, slot 1 Local and slot 2 LI. The office comes from the dialog's selection,
        // else a complete command line, else loginNeInfo. Returns null when no office or
        // configuration is found, when the EMS entry is missing or unreadable, or when EMS is
        // disabled. A missing or unreadable LI entry leaves slot 2 null or partly filled.
        UserTypeModel[] userTypes = new UserTypeModel[3];
        ImapOfficeModel officeInfo = null;
        try {
            // The try covers a missing dialog. getLoginCmdLine then parses the arguments into a
            // throwaway model instead.
            officeInfo = (ImapOfficeModel) this.myView.officeComboBox
                    .getSelectedItem();
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "ImapLoginMgr", "getAllUserType",
                    "can not get office from officeComboBox.try CMD line...");
        }
        if ( null == officeInfo) {
            ImapOnlineModel onlineInfo = new ImapOnlineModel();
            if (CMDLINE_LOGIN == this.getLoginCmdLine(onlineInfo)) {
                officeInfo = onlineInfo;
            }
        }
        if ( null == officeInfo && null != loginNeInfo) {
            officeInfo = this.loginNeInfo;
        }

        if ( null == officeInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "getAllUserType",
                    "can not get all user type,office is null.");
            return null;
        }
        String strProAdpPath = VersionPathManager.getInstance().getLmtProductPath( officeInfo.neTypeID);
        String path = new StringBuffer().append(strProAdpPath)
                .append("common").append(File.separator).append(
                        "productCfg.xml").toString();

        // get stylemanager
        CommStyleManager manager = CommStyleManager.getInstance();
        CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(
                path, false);
        if ( null == styleInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "getAllUserType",
                    "productCfg.xml file not found or not right");
            return null;
        }

        AreaDescContainer areaContainer = styleInfo.getAreaDescContainer( 0);
        if ( null == areaContainer) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "getAllUserType",
                    "productCfg.xml file not found or not right");
            return null;
        }
        DescContainer domain = areaContainer
                .getDescContainer( "DomainSetting");
        if ( null == domain) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "getAllUserType",
                    "not config the DomainSetting or not right");
            return null;
        }
        DescContainer emsDesc = domain.getDescContainer( EMS_USER);
        if ( null == emsDesc) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "getAllUserType",
                    "not config the EMS or not right");
            return null;
        }
        try {
            userTypes[0] = new UserTypeModel();
            userTypes[0].blUserType = false;
            userTypes[0].blUserType = Boolean.valueOf(emsDesc
                    .getParasItemValue( "Enable"));
            userTypes[0].userType = EMS_USER;
            userTypes[0].domainCMD = emsDesc.getParasItemValue( DOMAIN_NAME);
            userTypes[0].domainSN = emsDesc.getParasItemValue( DOMAIN_SN);
            userTypes[0].neUnsupportDnCode = emsDesc
                    .getParasItemValue( UNSUPPORT_CODE);
            userTypes[0].neUnsupportDnDesc = emsDesc
                    .getParasItemValue( UNSUPPORT_DESC);
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "ImapLoginMgr", "getAllUserType",
                    "fail to get the EMS config");
            return null;
        }

        // The Local type exists only when EMS is enabled. It is always enabled, uses domain
        // command Local and serial "0", and copies EMS's unsupported-domain code and text.
        if (userTypes[0].blUserType) {
            userTypes[1] = new UserTypeModel();
            userTypes[1].blUserType = true;
            userTypes[1].userType = LOCAL_USER;
            userTypes[1].domainCMD = LOCAL_USER;
            userTypes[1].domainSN = "0";
            userTypes[1].neUnsupportDnCode = userTypes[0].neUnsupportDnCode;
            userTypes[1].neUnsupportDnDesc = userTypes[0].neUnsupportDnDesc;

            DescContainer liDesc = domain.getDescContainer( LI_USER);
            if ( null == liDesc) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "ImapLoginMgr", "getAllUserType",
                        "not config the LI or not right");
                return userTypes;
            }

            try {
                userTypes[2] = new UserTypeModel();
                userTypes[2].blUserType = false;
                userTypes[2].blUserType = Boolean.valueOf(liDesc
                        .getParasItemValue( "Enable"));
                userTypes[2].userType = LI_USER;
                userTypes[2].domainCMD = liDesc
                        .getParasItemValue( DOMAIN_NAME);
                userTypes[2].domainSN = liDesc.getParasItemValue( DOMAIN_SN);
                userTypes[2].neUnsupportDnCode = liDesc
                        .getParasItemValue( UNSUPPORT_CODE);
                userTypes[2].neUnsupportDnDesc = liDesc
                        .getParasItemValue( UNSUPPORT_DESC);
            } catch (Exception ex) {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                        "ImapLoginMgr", "getAllUserType",
                        "fail to get the LI config");
                return userTypes;
            }
        } else {
            return null;
        }

        return userTypes;
    }

    public boolean isLocalUserModPWD() {
        return blLocalUserModPWD;
    }

    /**
     * parse the LocalUserModPWD configuration of the product
     */
    private void parseLocalUserModPWD() {
        // Reads the LocalUserModPWD entry of the product's productCfg.xml. Enable sets
        // blLocalUserModPWD, and NeUnsupportCode, a #-separated list, becomes
        // unSupportLocalUserModPWDCode. Example: "12#34" gives {12, 34}, while an empty value or a
        // non-numeric part gives the placeholder {0}. A missing file or entry turns the flag off
        // but keeps the previous code list; a parse failure keeps the Enable value already set.
        String strProAdpPath = VersionPathManager.getInstance().getLmtProductPath( loginNeInfo.neTypeID);
        String path = new StringBuffer().append(strProAdpPath)
                .append("common").append(File.separator).append(
                        "productCfg.xml").toString();

        // get stylemanager
        CommStyleManager manager = CommStyleManager.getInstance();
        CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(
                path, false);
        if ( null == styleInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "isLocalUserModPWD",
                    "productCfg.xml file not found or not right");
            this.blLocalUserModPWD = false;
            return;
        }
        AreaDescContainer areaContainer = styleInfo.getAreaDescContainer( 0);
        DescContainer desc = areaContainer
                .getDescContainer( "LocalUserModPWD");
        if ( null == desc) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "isLocalUserModPWD",
                    "not config the LocalUserModPWD or not right");
            this.blLocalUserModPWD = false;
            return;
        }
        try {
            this.blLocalUserModPWD = Boolean.valueOf(desc
                    .getParasItemValue( "Enable"));
            String tempUnsupportCode = desc.getParasItemValue("NeUnsupportCode");
            if (null == tempUnsupportCode || 0 == tempUnsupportCode.trim().length()) {
                unSupportLocalUserModPWDCode = new int[1];
                unSupportLocalUserModPWDCode[0] = 0;
                return;
            }
            String[] temp = tempUnsupportCode.split("#");
            unSupportLocalUserModPWDCode = new int[temp.length];
            for ( int i = 0; i < temp.length; i++) {
                unSupportLocalUserModPWDCode[i] = Integer.parseInt(temp[i]);
            }
        } catch (Exception e) {
            unSupportLocalUserModPWDCode = new int[1];
            unSupportLocalUserModPWDCode[0] = 0;
            DebugTracer.trace( e);
        }
        
    }

    /**
     * wait until the exit prompt dialog is disposed
     */
    public void disposeExitPromptDlg() {
        // Blocks the calling thread while the dialog reports an exit prompt as shown, re-checking
        // each time syncLock is notified, so it returns only once that prompt is gone. Most
        // callers invoke it just before showing a dialog of their own. Without a dialog it returns
        // at once, and an interrupt ends the wait with a trace.
        if ( null == myView) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "ImapLoginMgr", "waitExitDlgDispose",
                    "myView is null.");
            return;
        }
        try {
            synchronized (myView.syncLock) {
                while ( myView.isExitPromptDlgShow()) {
                    myView.syncLock.wait();
                }
            }
        } catch (InterruptedException e) {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "ImapLoginMgr", "waitExitDlgDispose", e.toString());
        }
    }
    
    /**
     * get the locked info
     * @param onlineInfo
     * @return
     */
    private String getTerminalLockedInfo(ImapOnlineModel onlineInfo) {
        // Fills the term_locked_info resource with "[name:address] product-info" as its only
        // argument.
        StringBuffer sb = new StringBuffer();
        sb.append("[").append(onlineInfo.neName).append(':').append(
                onlineInfo.neIpAddress).append("] ").append(this
                .getProductInfo(onlineInfo));
        String strTerminalName = sb.toString();
        return MessageFormat.format(ResUtil
                .getString("term_locked_info"),
                new String[] { strTerminalName });
    }

    public void matchLastLoginOffice(String neName) {
        // With a history entry for the name, its user type and user name are selected. Otherwise
        // EMS_USER is selected and the user name comes from the last login. Every combo item needs
        // a non-null userType, because equals is called on it.
        LoginHistoryInfoMgr loginHistory = new LoginHistoryInfoMgr();
        ImapOnlineModel imapOnlineModel =
                loginHistory.getLocalOfficeByNeName(neName);
        UserTypeModel userTypeModel = null;
        int iItemCount = this.myView.userTypeComboBox.getItemCount();
        if (null != imapOnlineModel) {
            for (int i = 0; i < iItemCount; i++) {
                userTypeModel =
                        (UserTypeModel) this.myView.userTypeComboBox
                                .getItemAt(i);
                if (userTypeModel.userType
                        .equals(imapOnlineModel.userType)) {
                    this.myView.userTypeComboBox.setSelectedItem(userTypeModel);
                    break;
                }
            }
            this.myView.userNameField.setText(imapOnlineModel.userName);

        } else {
            for (int i = 0; i < iItemCount; i++) {
                userTypeModel =
                        (UserTypeModel) this.myView.userTypeComboBox
                                .getItemAt(i);
                if (userTypeModel.userType
                        .equals(ImapLoginMgr.EMS_USER)) {
                    this.myView.userTypeComboBox.setSelectedItem(userTypeModel);
                    break;
                }
            }

            // fill the user name of the last login office
            imapOnlineModel = loginHistory.getLastLoginOffice();
            if (null != imapOnlineModel) {
                this.myView.userNameField.setText(imapOnlineModel.userName);
            }
        }
    }

    public void reConnect() {
        // Reconnects the communication manager to the NE of the current entry.
        LmtCommMgr.getInstance().reConnect(this.getDefaultNeInfo());
    }
    
    public void postLogin(CommonReport commonReport) {
        // Forwards to the login plugin chosen by the last loginPort. Before any loginPort call it
        // does nothing, and the plugin's result code is not returned.
        if (null != this.loginImpl) {
            this.loginImpl.postLogin(commonReport);
        }
    }
}
