/*
 * Runs the alarm module of the client. LmtAlarmManager is the module singleton: it builds the
 * alarm menu and toolbar from configuration, opens and tracks the browse, log, event, local-file,
 * configuration and MCT query windows, and drives alarm sound, real-time printing and the alarm
 * tray. initialize parses config.xml into cfgItemsMap first, because the command, menu, toolbar,
 * tray and help-id steps that follow all read their switches through getCfgValue.
 * processCommonEvent reacts to port and login events by enabling or disabling menus and toolbar,
 * and on recovery calls ProcessPortRecorver, which unregisters and registers again the handler
 * that routes alarm reports to AlarmProcessor. The flags blReloginSts, blAppendPortOpen, blRecover
 * and blOpenClientFlag are shared between those event branches and decide when recovery runs. stop
 * unloads menus and toolbar, calls preProcess on the open windows and drops the state, including
 * the static instance.
 */
package com.huawei.ilmt.service.alarm.main;

import com.huawei.ilmt.common.uibuilder.BuilderDialog;
import com.huawei.ilmt.common.util.timelocalization.MMLTimeConvertInterface;
import com.huawei.ilmt.common.util.timelocalization.TimeLocalization;
import com.huawei.ilmt.extern.common.uibuilder.BuilderManager;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.framework.AsynMMLManager;
import com.huawei.ilmt.extern.framework.EncryptHelper;
import com.huawei.ilmt.extern.service.alarm.basedialog.AlarmReportProcess;
import com.huawei.ilmt.extern.service.alarm.basedialog.IAlarmLogQuery;
import com.huawei.ilmt.extern.service.alarm.cdr.AlarmCommand;
import com.huawei.ilmt.extern.service.alarm.cdr.AlarmCommandHolder;
import com.huawei.ilmt.extern.service.alarm.cdr.CommonReportHolder;
import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmRecord;
import com.huawei.ilmt.extern.service.alarm.cdr.NamedValue;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.login.PortCommMgr;
import com.huawei.ilmt.framework.main.FrameworkManager;
import com.huawei.ilmt.framework.main.LmtOutputManager;
import com.huawei.ilmt.service.alarm.alarmtray.AlarmTrayHelper;
import com.huawei.ilmt.service.alarm.dialog.BoxLocationSettingDlg;
import com.huawei.ilmt.service.alarm.dialog.LmtAlarmBoxControlDlg;
import com.huawei.ilmt.service.alarm.dialog.LmtAlarmBoxLampStateGetDlg;
import com.huawei.ilmt.service.alarm.dialog.LmtAlarmBoxMaskGetDlg;
import com.huawei.ilmt.service.alarm.dialog.LmtAlarmBoxMaskSetDlg;
import com.huawei.ilmt.service.alarm.dialog.LmtAlarmBoxVerGetDlg;
import com.huawei.ilmt.service.alarm.dialog.LmtAlarmCfgModifyDlg;
import com.huawei.ilmt.service.alarm.dialog.LmtAlarmCfgQueryDlg;
import com.huawei.ilmt.service.alarm.dialog.LmtAlarmLogQueryDlg;
import com.huawei.ilmt.service.alarm.dialog.LmtEventLogQueryDlg;
import com.huawei.ilmt.service.alarm.dialog.LmtRealtimePrintSetDlg;
import com.huawei.ilmt.service.alarm.dialog.LmtSysSetDlg;
import com.huawei.ilmt.service.alarm.frame.LmtAlarmBrowseFrame;
import com.huawei.ilmt.service.alarm.frame.LmtAlarmConfQueryFrame;
import com.huawei.ilmt.service.alarm.frame.LmtAlarmQueryLogFrame;
import com.huawei.ilmt.service.alarm.frame.LmtEventLogQueryFrame;
import com.huawei.ilmt.service.alarm.frame.LmtMCTAlarmQueryFrame;
import com.huawei.ilmt.service.alarm.frame.LocalFileBrowseFrame;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmConfQuery;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmRTPrintConfig;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmSoundToolkit;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmSysConfig;
import com.huawei.ilmt.service.alarm.struct.LmtEventLogQuery;
import com.huawei.ilmt.service.alarm.struct.LmtLogDetailQuery;
import com.huawei.ilmt.service.alarm.struct.LmtLogGeneralQuery;
import com.huawei.ilmt.service.alarm.struct.LmtTableColumnConfig;
import com.huawei.ilmt.service.alarm.util.AlarmHelpIdHelper;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.ilmt.service.alarm.util.LmtAlarmLocalFileHelper;
import com.huawei.ilmt.service.alarm.util.LmtAlarmMMLListener;
import com.huawei.ilmt.service.alarm.util.LmtAlarmModifyHelper;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.stub.CommonReport;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.util.MiscUtil;
import com.huawei.iview.commstyle.commandmng.CommandManager;
import com.huawei.iview.commstyle.commandmng.ICommandProcessor;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.Menu;
import com.huawei.iview.commstyle.commini.ToolBarButton;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.toolbarmanagement.ToolbarManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.WindowManager;
import com.huawei.iview.templates.print.PrintSupportor;
import com.huawei.iview.templates.print.tools.RealTimePrintControler;
import com.huawei.iview.templates.print.tools.TablePrintable;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SyncCommand;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.Streamable;

/**
 * 
 * AlarmManager.
 * 
*/
public class LmtAlarmManager extends BaseModule implements ICommandProcessor, LmtModule
{
    // singleton
    // module reference.
    private static LmtAlarmManager instance = null;
    
    // real time print control controler
    private RealTimePrintControler printControler = null;
    
    // alarm help id helper
    private AlarmHelpIdHelper alarmHelpIdHelper = null;
    
    // LMT Alarm RT printconfig
    private LmtAlarmRTPrintConfig rtPrintCfg = null;
    
    // LMT Alarm feature config
    private LmtAlarmSysConfig sysConfig = null;
    
    // Alarm default constant configuration
    private LmtAlarmSysConfig sysDefaultConfig = null;
    
    // table column width setting.
    private LmtTableColumnConfig tableColumnConfig = null;
    
    // defined color number
    private static final int DEFINED_COLOR_COUNT = 26;
    
    // alarm colors.
    private Color[] definedColors = null;
    
    // Hash table is used to store desired parameters for modification option.
    private HashMap modifyCustomerSettingHashMap = new HashMap(10);
    
    // System Resource Loader
    private static final ResourceBundle res = ResourceBundle
            .getBundle("com.huawei.ilmt.framework.util.Res");
    
    /*
     * main frame
     */
    private JFrame mainframe = null;
    
    // alarm browse frame
    public LmtAlarmBrowseFrame alarmBrowseFrame = null;
    
    // alarm brow window count
    private static final int MAX_WINDOW_NUM = 5;
    
    // query window list
    public Vector alarmLogQueryFrameVec = new Vector(MAX_WINDOW_NUM);
    
    // query window list
    public Vector eventLogQueryFrameVec = new Vector(MAX_WINDOW_NUM);
    
    // local alarm browse window list.
    public Vector localFileFrameVct = new Vector(MAX_WINDOW_NUM);
    
    // MCT alarm query windows list.
    public Vector MCTAlarmQueryFrameVec = new Vector(MAX_WINDOW_NUM);
    
    // alarm configuration query alarm
    public LmtAlarmConfQueryFrame alarmConfQueryFrame = null;
    
    // framework interface.
    private ImapCommMgr framework = null;
    
    // real printData
    private Collection realPrintData = null;
    
    // print param
    private ArrayList printRow = null;
    
    // Window Manager
    private WindowManager windowManager = null;
    
    // Toolbar path
    private final String TOOLBAR_PATH =
            "conf" + File.separator + "alarm" + File.separator + "toolbar";
    
    // Menu path
    private final String MENU_PATH =
            "conf" + File.separator + "alarm" + File.separator + "menu";
    
    // command path
    private final String COMMAND_PATH =
            "conf" + File.separator + "alarm" + File.separator + "commands";
    
    /**
     * menu manager.
     */
    private MenuManager menuManager = null;
    
    // alarm menu
    private JMenu alarmMenu = null;
    
    // columns in browse table
    public int[] faultFrameCols;
    
    // columns in event query table
    public int[] eventFrameCols;
    
    // columns in query table
    public int[] queryFrameCols;
    
    // log detail query criteria.
    public LmtLogDetailQuery detailQuery = null;
    
    // log general query criteria
    public LmtLogGeneralQuery generalQuery = null;
    
    // event log query criteria
    public LmtEventLogQuery eventLogQuery = null;
    
    // alarm configuration query criteria
    public LmtAlarmConfQuery confQuery = null;
    /**
     * Class loaded in parseConfig from the jar and class name found under the IAlarmLogQuery group
     * of the configuration. It stays null when either name is absent, the class loader cannot be
     * made, or loading throws; showAlarmLogFrame then always falls back to its own query dialog.
     * stop sets it back to null.
     */
    private Class alarmLogQueryClass = null;
    
    // history alarm log query vector.
    public Vector alarmLogQueryVec = null;
    
    // history alarm configuration query vector
    public Vector alarmConfQueryVec = null;
    
    // history event log query vector
    public Vector eventLogQueryVec = null;
    
    // get default ne info
    private LmtNEInfo ne = null;
    
    // Menu manager
    private MainMenuAdaptorLoader mainMenuManager = null;
    
    /**
     * 30 seconds
     */
    private static final int SECONDS = 30;
    
    // BAM module
    private static final int BAM_MODULE = 0xff;
    
    // language zh
    private static final String LANGUAGE_ZH = "0";
    
    // language en
    private static final String LANGUAGE_EN = "1";
    
    // Center cache connection parameter zone
    private Map userDataMap = new HashMap(10);
    
    /**
     * Command parameter vectors keyed by dialog id, filled by registerCmdParamMap and read by
     * getCmdParamVector; an id never registered reads back as null, and a second registration for
     * the same id replaces the first vector.
     */
    private Map cmdParamMap = new HashMap(10);
    
    // toolbar manager
    private ToolbarManager toolbarManager = (ToolbarManager) getLocalReference("maintoolbarmanager");
    
    // ne and lmt reconnect flag.
    private boolean blReloginSts = true;
    
    // append port reconnect flag.
    private boolean blAppendPortOpen = false;
    
    // set reconnecting flag to temp.
    private boolean blRecover = false;
    
    // send a register handler msg to proxy when other single client is open, disconnect and no reconnection
    // will be processed in common connect and communication
    private boolean blOpenClientFlag = false;
    
    // cofiguration file items
    public HashMap cfgItemsMap = null;
    
    // constant zero
    private static final int NON_CLEARED = 0;
    
    // toolbar button ids
    private String[] name = {
        "alarm", "queryAlarm", "alarmBox", "realprint"
    };
    
    /*
     * module name.
     */
    private static final String MODULE_NAME =
            "ILMT_AlarmModule";
    
    /** menu */
    public static final String FAULT_MANU = "faultMenu";
    
    /** toolbar */
    private static final String MAIN_TOOL = "mainTool";
    
    /** tool group */
    private static final String TOOL_GROUP = "System";
    
    /** tool group */
    public static final String ALARM_MANAGER = "faultprivate";
    
    // severity sound priority
    private int severitySound = 6;
    
    // Alarm Report port flag
    private boolean blAlarmReportPortOpen = false;
    
    // indicate whether the prompt function is selected in AlarmTray menu.
    private boolean blAlarmPromptSelect = true;
    
    // result of the last register handler command
    private int iRegisterReturnResult;
    
    /*
     * alarm porcessor.
     */
    private AlarmProcessor alarmProcessor = null;
    
    /*
     * Alarm tray process mode.
     */
    private AlarmTrayHelper alarmTrayHelper = null;
    
    /** handler id number */
    private short handlerID = 0;
    
    /** Request id number */
    private int requestID = 0;
    
    // HASH MAP KEY.
    private static final String BAM = "BAM";
    
    /**
     * Keys under which showSysConfigDlg stores the six colour indexes, slots 0 to 5 of
     * sysConfig.alarmColor, before the whole map is handed to
     * LmtAlarmConstant.modifyCustomerSetting. Renaming a key here changes what that call receives.
     */
    private static final String CRITICAL_ALARM = "criticalAlarm";
    
    private static final String MAJOR_ALARM = "majorAlarm";
    
    private static final String MINOR_ALARM = "minorAlarm";
    
    private static final String WARNING_ALARM = "warningAlarm";
    
    private static final String RECOVER_ALARM = "recoverAlarm";
    
    private static final String EVENT_ALARM = "eventAlarm";
    
    /**
     * Row-limit keys; showSysConfigDlg writes maxAlarmNumber and initAlarmNumber under them as
     * decimal text, e.g. 500 becomes "500".
     */
    private static final String MAXALARM_NO = "maxAlarmNo";
    
    private static final String INITALARM_NO = "initAlarmNo";
    
    /**
     * Stored as the literal text "true" or "false", taken from sysConfig.bDisplayRecover.
     */
    private static final String ISDISPLAY_RECOVER = "isDisplayRecover";
    
    /*
     * property for alarm
     */
    /*
     * indicate whether it needs to pass proxy to online.
     */
    private static final String IS_PROXY = "isProxy";
    
    /*
     * property for alarm
     */
    /*
     * IP address of the ne
     */
    private static final String IP_ADDRESS = "ipAddr";
    
    /*
     * property for alarm
     */
    /*
     * username used to login
     */
    private static final String USER_NAME = "User";
    
    /*
     * property for alarm
     */
    /*
     * password used to login
     */
    private static final String PASSWORDS = "Passwords";
    
    /*
     * property for alarm
     */
    /*
     * Language
     */
    private static final String LANGUAGE = "Language";
    
    // Name zone.
    // Array length
    private static final int NAME_VALUE_LENGTH = 7;
    
    // Name value zone.
    private static final int NAME_VALUE_PROXY = 0;
    
    /**
     * Slot indexes into the AttrCond array that registHandler fills, one per attribute it sends.
     * They must stay distinct and below NAME_VALUE_LENGTH (7), or two attributes would land in one
     * slot or a store would go past the end of the seven-entry array.
     */
    private static final int NAME_VALUE_IP_ADDRESS = 1;
    
    private static final int NAME_VALUE_USER_NAME = 2;
    
    private static final int NAME_VALUE_PASSWORDS = 3;
    
    private static final int NAME_VALUE_LANGUAGE = 4;
    
    private static final int NAME_VALUE_USER_TYPE = 5;
    
    private static final int NAME_VALUE_PWD_ENCRYPT = 6;
    
    /**
     * Type code written into every AttrCond entry that registHandler fills.
     */
    private static final int STRING_TYPE = 1;
    
    /**
     * Sound priority that means no sound. isSound starts from 6 and only lowers it to the severity
     * of an alarm whose sound is enabled, so playAlarmSound plays only when the result differs
     * from 6; e.g. severity 2 with sound on gives 2 and plays, while an event alarm keeps 6 and
     * stays silent.
     */
    private static final int INIT_SOUND_PRIORITY = 6;
    
    /*
     * time convertor.
     */
    private MMLTimeConvertInterface convertor;
    
    /* to support browse Alarm window on taskbar */
    private static boolean isOpenAlarmBrowseFrame = true;
    
    // item not depend on ne. for example.
    // real print.
    // alarm color setting.
    private static final String[] NEUNRELATED_ITEM =
            {
                        "RealtimePrint", "OpenLocalFile",
                        "RealtimePrintSetting", "SysSetting"
            };
    
    /**
     * Action commands that isNEUnrelatedItem keeps enabled while the login status is 2; in any
     * other status the longer NEUNRELATED_ITEM list is used instead, which also keeps the print
     * and setting items enabled.
     */
    private static final String[] OFFLINE_ENABLE_ITEM =
            {
                        "OpenLocalFile"
            };
    
    /**
     * Marker text put into CommonReport.ErrorInfo and posted through ImapLoginMgr.postLogin right
     * after registHandler has registered its handler.
     */
    private static final String LMT_ALARM_PORT_FLAG = "LMT_ALARM_PORT_FLAG";
    
    /**
     * MCT alarm query parameters cache.
     */
    private Map MCTQueryParam = null;
    
    /**
     * Alarm id of the last modify or restore that returned -1; it starts at -1, and
     * showAlarmConfModifyDlg pre-fills the dialog only when it is above 0, so the first dialog
     * opens with an empty id.
     */
    private int lastModifyAlarmId = -1;
    
    /**
     * Created on first use by getAlarmModifyHelper with the IsSupportOriginalAlmCfg flag as it
     * stands then; the helper is kept for the life of this object, so the flag is not read again.
     */
    private LmtAlarmModifyHelper alarmModifyHelper = null;
    
    private static final String ALARM_ID = "AlarmID";
    
    /**
     * Constructor
     * 
     * @param moduleMgr
     *                ModuleManager
     * @param orbRef
     *                ORB
     * @param terminalIdValue
     *                String
     * @param instanceIdValue
     *                String
     * @throws ModuleManagementException
     */
    public LmtAlarmManager(ModuleManager moduleMgr, ORB orbRef,
            String terminalIdValue, String instanceIdValue)
            throws ModuleManagementException
    {
        // Runs the framework base constructor before the fields are set. Only this four-argument
        // constructor calls register(this); the one-argument constructor below does not.
        super(moduleMgr, orbRef, terminalIdValue, instanceIdValue);
        register(this);
        // Publishes the new object as the static instance that getInstance returns; a later
        // construction replaces it, and stop sets it back to null.
        instance = this;
        framework = ImapCommMgr.getInstance();
        mainframe = FrameworkUtilities.getMainFrame();
        // The default NE is read once here and the MML time convertor fetched for it; neither
        // field is reassigned anywhere else in this class, while registHandler reads its own
        // default NE each time.
        ne = CommunicateUtil.getDefaultNeInfo();
        convertor = TimeLocalization.getInstance().getMMLConvertor(ne);
    }
    
    /**
     * Constructor.
     * 
     * @param moduleMgr
     *                Module Manager
     * @throws ModuleManagementException
     *                 exception
     */
    public LmtAlarmManager(ModuleManager moduleMgr)
            throws ModuleManagementException
    {
        // Same setup as the other constructor except that register(this) is not called.
        super(moduleMgr);
        instance = this;
        framework = ImapCommMgr.getInstance();
        mainframe = FrameworkUtilities.getMainFrame();
        ne = CommunicateUtil.getDefaultNeInfo();
        convertor = TimeLocalization.getInstance().getMMLConvertor(ne);
    }
    
    /**
     * To load menu manager.
     */
    public void initializeMenu()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                "initializeMenu()", "enter the method.");
        
        // menuManager must already be set by initializeCommand; if it is still null the getMenu
        // call throws, the catch below only traces, and alarmMenu, its listener and the
        // authorisation steps are all left unset.
        try
        {
            // by default, menu item has been load
            alarmMenu = menuManager.getMenu(FAULT_MANU, ALARM_MANAGER);
            
            // A null menu skips every step below, including the listener and the LI-user
            // restriction.
            if (null != alarmMenu)
            {
                // Only login status 3 counts as online here; for any other status
                // setMenuEnable(false) disables every item except those isNEUnrelatedItem keeps
                // enabled.
                boolean isOnline = (3 == ImapLoginMgr.getInstance().getStatus()) ? true
                        : false;
                // init menu
                setMenuEnable(isOnline);
                
                /*
                 *  when the menu is selected, refresh the state of the
                 *  check box menu items.
                 */
                alarmMenu.addMenuListener(new MenuListener()
                {
                    
                    public void menuCanceled(MenuEvent e)
                    {
                    }
                    
                    public void menuDeselected(MenuEvent e)
                    {
                    }
                    
                    // Runs each time the menu opens, so two check items reflect state that other
                    // code changes in the meantime: RealtimePrint follows rtPrintCfg.bPrintFlag,
                    // which realPrint toggles, and FaultAlarmPrompt follows the prompt flag, which
                    // controlAlarmPrompt flips. Only direct children of the popup are scanned, so
                    // a check item inside a submenu is not refreshed here.
                    public void menuSelected(MenuEvent e)
                    {
                        // menu item
                        JCheckBoxMenuItem checkBoxMenuItem = null;
                        // popupMenu
                        JPopupMenu popupMenu = alarmMenu.getPopupMenu();
                        int size = popupMenu.getComponentCount();
                        
                        // a true is replaced, or replace with a false.
                        boolean display = false;
                        
                        // temp menu item.
                        Component m = null;
                        
                        // set the enable menu item.
                        for (int i = 0; i < size; i++)
                        {
                            // get the menu item.
                            m = popupMenu.getComponent(i);
                            
                            if (m instanceof JCheckBoxMenuItem)
                            {
                                // initialize menu item value
                                checkBoxMenuItem = (JCheckBoxMenuItem) m;
                                // Items are matched by action command, not by label text, so
                                // translated captions do not affect the match; an item with no
                                // action command is skipped.
                                String strName = checkBoxMenuItem
                                        .getActionCommand();
                                
                                if (null != strName)
                                {
                                    // add menu item logic.
                                    if ("RealtimePrint"
                                            .equals(strName))
                                    {
                                        // real time print, get from
                                        // configuration.
                                        display = rtPrintCfg.bPrintFlag;
                                        checkBoxMenuItem.setSelected(display);
                                    }
                                    if ("FaultAlarmPrompt".equals(strName))
                                    {
                                        checkBoxMenuItem
                                                .setSelected(isAlarmPromptSelect());
                                    }
                                }
                                
                            }
                        }
                        
                    }
                });
                
                // menu adapter loader.
                this.mainMenuManager = new MainMenuAdaptorLoader(ne);
                // Authorisation of the menu is applied only when hasAuthorized returns true on the
                // loader built for the NE read in the constructor.
                if (this.mainMenuManager.hasAuthorized())
                {
                    this.mainMenuManager.authorizedMainMenu(alarmMenu);
                }
                
                // check LI user or not
                boolean isLIUser = ImapLoginMgr.getInstance()
                        .getOnlineEntry().blLIUser;
                // For an LI user the Alarmconfigure and AlarmBoxOperate entries are disabled after
                // the general enabling above, so this wins over the online state; setToolbarBtn
                // applies the matching rule to the alarm box toolbar button.
                if (isLIUser)
                {
                    // Fetched again as a Menu because that type offers lookup by action name; each
                    // lookup is null-checked so a menu file without the entry is skipped.
                    Menu menu = menuManager.getMenu(FAULT_MANU, ALARM_MANAGER);
                    JMenuItem menuItem = (JMenuItem) menu.getMenuItem("Alarmconfigure");
                    if (null != menuItem)
                    {
                        menuItem.setEnabled(false);
                    }
                    menuItem = (JMenuItem) menu.getMenuItem("AlarmBoxOperate");
                    if (null != menuItem)
                    {
                        menuItem.setEnabled(false);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any exception, e.g. a null menuManager, is only traced, and the module goes on with
            // whatever menu state was reached.
            DebugTracer.trace(e);
        }
    }
    
    /**
     * Set menu status
     * 
     * @param enabledMenu
     *                boolean
     */
    private void setMenuEnable(boolean enabledMenu)
    {
        // The argument is only traced here; the real work is queued on the Swing event thread
        // below.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                "setMenuEnable(boolean enabledMenu)", "enabledMenu == "
                        + enabledMenu);
        
        // Deferred to the Swing event thread, so a change requested by a connection event takes
        // effect after this call returns, in the order the tasks were queued together with the
        // toolbar tasks from setToolbarEnable.
        SwingUtilities.invokeLater(new Runnable()
        {
            
            public void run()
            {
                // Walks alarmMenu; while it is still null, neither instanceof test in the
                // recursive method matches and nothing changes.
                setMenuEnable(enabledMenu, alarmMenu);
            }
        });
    }
    
    /**
     * Set menu status, recursion call.
     * 
     * @param enabledMenu
     *                boolean
     * @param cmpt
     *                Component
     */
    private void setMenuEnable(boolean enabledMenu, Component cmpt)
    {
        // menu item
        JMenuItem menuItem = null;
        // menu
        JMenu menu = null;
        // JMenu extends JMenuItem, so this test has to come first or a submenu would be enabled or
        // disabled as a leaf. A submenu's own state is never touched; only the leaf items under it
        // are set. Separators come back from getItem as null and fail both tests.
        if (cmpt instanceof JMenu)
        {
            // initialize menu
            menu = (JMenu) cmpt;
            
            // get the menu number
            final int itemNum = menu.getItemCount();
            // temp menu
            Component n = null;
            
            // recursion in subitem list.
            for (int j = 0; j < itemNum; j++)
            {
                // get the menu
                n = menu.getItem(j);
                
                // recursion set the menu item parameter
                setMenuEnable(enabledMenu, n);
            }
        }
        else if (cmpt instanceof JMenuItem)
        {
            // menu item is enable
            menuItem = (JMenuItem) cmpt;
            
            // Items that do not depend on the NE stay enabled whatever enabledMenu says; e.g. when
            // a disconnect passes false, OpenLocalFile remains usable.
            if (isNEUnrelatedItem(menuItem))
            {
                menuItem.setEnabled(true);
            }
            else
            {
                menuItem.setEnabled(enabledMenu);
            }
        }
    }
    
    /**
     * check given menu item .if it is not depend on network element or not.
     * 
     * @param item
     *                JMenuItem
     * @return boolean
     */
    private boolean isNEUnrelatedItem(JMenuItem item)
    {
        // Compares the action command, ignoring case, against one of two lists chosen by the
        // current login status, so the answer for the same item can change between calls as the
        // status changes.
        String strName = item.getActionCommand();
        // offline state
        if (2 == ImapLoginMgr.getInstance()
                .getStatus())
        {
            // Status 2 uses only OFFLINE_ENABLE_ITEM; e.g. RealtimePrint returns false here but
            // true in any other status, where NEUNRELATED_ITEM applies.
            for (int i = 0; i < OFFLINE_ENABLE_ITEM.length; i++)
            {
                if (strName.equalsIgnoreCase(OFFLINE_ENABLE_ITEM[i]))
                {
                    return true;
                }
            }
        }
        else
        {
            for (int i = 0; i < NEUNRELATED_ITEM.length; i++)
            {
                if (strName.equalsIgnoreCase(NEUNRELATED_ITEM[i]))
                {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * To load command.
     */
    private void initializeCommand()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                "initializeCommand()", "enter the method.");
        
        // Must run before initializeMenu: it loads the commands and sets menuManager, which
        // initializeMenu uses without a null check.
        try
        {
            // to initialize action class.
            CommandManager.getInstance().loadSecurityCommands(
                    COMMAND_PATH,
                    "alarm");
            
            // to initialize function class.
            menuManager = (MenuManager) getLocalReference("mainmenumanager");
            
            // Loads the fault menu definitions from MENU_PATH and adds the faultMenu and
            // faultprivate pair; every removal below looks items up under that same pair.
            if (null != menuManager)
            {
                menuManager.loadMenus(MENU_PATH, FAULT_MANU);
                menuManager.addMenu("faultMenu", "faultprivate");
            }
            
            // remove alarm lamp state
            if (!"true".equalsIgnoreCase(getCfgValue("ShowAlarmLampState")))
            {
                // The lamp-state item is removed unless ShowAlarmLampState equals "true" ignoring
                // case; a missing key also removes it, because getCfgValue then returns null. The
                // cast assumes AlarmBoxOperate is a submenu.
                JMenu alarmBoxOperateMenu = (JMenu) menuManager.getMenuItem(
                        FAULT_MANU, ALARM_MANAGER, "AlarmBoxOperate");
                int itemNum = alarmBoxOperateMenu.getItemCount();
                Component component = null;
                // Only the first item with the AlarmBoxLampState command is removed, and the loop
                // stops at once because removing shifts every later index down by one.
                for (int j = 0; j < itemNum; j++)
                {
                    component = alarmBoxOperateMenu.getItem(j);
                    if (component instanceof JMenuItem)
                    {
                        if ("AlarmBoxLampState".equals(((JMenuItem) component)
                                .getActionCommand()))
                        {
                            alarmBoxOperateMenu.remove(j);
                            break;
                        }
                    }
                }
            }
            
            // remove fault alarm prompt menu item if not support alarm tray
            if (!"true".equalsIgnoreCase(getCfgValue("IsAlarmTraySupportable")))
            {
                // The prompt item exists only with tray support; otherwise it is taken out through
                // its parent, so it disappears from whichever container holds it. A null lookup is
                // skipped.
                JMenuItem faultAlarmPromptMenuItem = (JMenuItem) menuManager
                        .getMenuItem(FAULT_MANU, ALARM_MANAGER,
                                "FaultAlarmPrompt");
                if (null != faultAlarmPromptMenuItem)
                {
                    faultAlarmPromptMenuItem.getParent().remove(faultAlarmPromptMenuItem);
                }
            }
            
            // remove MCTAlarmQueryMenuItem menu item if not support
            if (!"true".equalsIgnoreCase(getCfgValue("IsSupportMCTAlarmQuery")))
            {
                // Same removal rule for the MCT query item, driven by IsSupportMCTAlarmQuery; a
                // missing key removes it.
                JMenuItem MCTAlarmQueryMenuItem = (JMenuItem) menuManager
                        .getMenuItem(FAULT_MANU, ALARM_MANAGER,
                                "MCTAlarmQuery");
                if (null != MCTAlarmQueryMenuItem)
                {
                    MCTAlarmQueryMenuItem.getParent().remove(MCTAlarmQueryMenuItem);
                }
            }
            
            // remove event log query menu item and its separator if not supported
            if (!isSupportEventLogQuery())
            {
                // Without event log support both the QueryEvent item and the SeparatorEvent
                // separator are removed, each only if found, so no stray divider is left behind.
                JMenuItem eventLogQueryMenuItem = (JMenuItem) menuManager
                        .getMenuItem(FAULT_MANU, ALARM_MANAGER,
                                "QueryEvent");
                JSeparator jSeparator = (JSeparator) menuManager.getMenu(FAULT_MANU, ALARM_MANAGER).getSeparator("SeparatorEvent");
                if (null != eventLogQueryMenuItem)
                {
                    eventLogQueryMenuItem.getParent().remove(eventLogQueryMenuItem);
                }
                if (null != jSeparator)
                {
                    menuManager.getMenu(FAULT_MANU, ALARM_MANAGER).remove(jSeparator);
                }

            }
        }
        catch (Exception e)
        {
            // Failures are only traced; items not yet removed at that point stay in the menu.
            DebugTracer.trace(e);
        }
    }
    
    /**
     * To init toolbar.
     */
    private void initializeToolbar()
    {
        // Loads the toolbar group, hides buttons by configuration, then sets tooltips on those
        // that remain.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                "initializeToolbar()", "enter the method.");
        
        try
        {
            // toolbarManager was read from getLocalReference when this object was built; if it is
            // null the group load is skipped and the calls below throw, ending in the catch.
            if (null != toolbarManager)
            {
                toolbarManager.loadDynamicToolbarGroup(TOOLBAR_PATH,
                        MAIN_TOOL);
            }
            
            // temp value, to get the toolbar parameter.
            String strToolbarShow = null;
            
            // temp value get the global parameter.
            boolean blNotShow = false;
            
            // toolbar button.
            ToolBarButton btn = null;
            
            // Each NotShow key hides one button, picked by its index in name: 0 browse, 1 log, 2
            // box control, 3 real print. Boolean.valueOf yields true only for "true" ignoring
            // case, so a missing key or any other text keeps the button.
            strToolbarShow = getCfgValue("NotShowAlmBrowseBtn");
            blNotShow = Boolean.valueOf(strToolbarShow).booleanValue();
            if (blNotShow)
            {
                btn = toolbarManager.getToolBarButton(
                        MAIN_TOOL,
                        TOOL_GROUP,
                        name[0]);
                // Removal is from the System group of mainTool, the same group and id used for the
                // lookup just above.
                toolbarManager.getToolGroup(
                        MAIN_TOOL,
                        TOOL_GROUP).remove(btn);
            }
            
            strToolbarShow = getCfgValue("NotShowAlmLogBtn");
            blNotShow = Boolean.valueOf(strToolbarShow).booleanValue();
            if (blNotShow)
            {
                btn = toolbarManager.getToolBarButton(
                        MAIN_TOOL,
                        TOOL_GROUP,
                        name[1]);
                toolbarManager.getToolGroup(
                        MAIN_TOOL,
                        TOOL_GROUP).remove(btn);
            }
            
            strToolbarShow = getCfgValue("NotShowAlmBoxCtlBtn");
            blNotShow = Boolean.valueOf(strToolbarShow).booleanValue();
            if (blNotShow)
            {
                btn = toolbarManager.getToolBarButton(
                        MAIN_TOOL,
                        TOOL_GROUP,
                        name[2]);
                toolbarManager.getToolGroup(
                        MAIN_TOOL,
                        TOOL_GROUP).remove(btn);
            }
            
            strToolbarShow = getCfgValue("NotShowAlmRealPrtBtn");
            blNotShow = Boolean.valueOf(strToolbarShow).booleanValue();
            if (blNotShow)
            {
                btn = toolbarManager.getToolBarButton(
                        MAIN_TOOL,
                        TOOL_GROUP,
                        name[3]);
                toolbarManager.getToolGroup(
                        MAIN_TOOL,
                        TOOL_GROUP).remove(btn);
            }
            
            // Tooltips come from LmtAlarmConstant under the same id strings, so an id in name
            // needs a matching text key; missing buttons are skipped by the null check.
            for (int i = 0; i < name.length; i++)
            {
                btn = toolbarManager.getToolBarButton(
                        MAIN_TOOL,
                        TOOL_GROUP, name[i]);
                if (null != btn)
                {
                    btn.setToolTipText(LmtAlarmConstant.getString(name[i]));
                    
                    // release
                    btn = null;
                }
                
            }
            
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
        
    }
    
    /**
     * initial alarm help id helper
     * 
     */
    private void initAlarmIdHelper()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                "initAlarmIdHelper()", "enter the method.");
        
        // cfgItemsMap stays null when parseConfig returned early, e.g. no config file; the helper
        // is then built with a null range.
        if (null == cfgItemsMap)
        {
            alarmHelpIdHelper = new AlarmHelpIdHelper(null);
        }
        else
        {
            // MultiAlarmToOneHelp may also be absent from the map, which hands the helper null
            // just as the branch above does.
            String strAlarmRange = (String) this.cfgItemsMap
                    .get("MultiAlarmToOneHelp");
            alarmHelpIdHelper = new AlarmHelpIdHelper(strAlarmRange);
        }
    }
    
    /**
     * To set alarm menu status
     * 
     * @param mod
     *                true for online false for offline.
     */
    private void setToolbarBtn(boolean mod)
    {
        // Called directly by initialize and from the Swing task in setToolbarEnable.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                "setToolbarBtn(boolean mod)", "mod == " + mod);
        
        // Every button named in name gets the same state and a refreshed tooltip; a button that is
        // missing, e.g. one hidden by a NotShow key, comes back null and is skipped.
        ToolBarButton btn = null;
        for (int i = 0; i < name.length; i++)
        {
            btn = toolbarManager.getToolBarButton(
                    MAIN_TOOL,
                    TOOL_GROUP, name[i]);
            if (null != btn)
            {
                btn.setToolTipText(LmtAlarmConstant.getString(name[i]));
                
                btn.setEnabled(mod);
                
                btn = null;
            }
        }
        
        // disable alarm box function for li user
        boolean isLIUser = ImapLoginMgr.getInstance().getOnlineEntry().blLIUser;
        // The LI check runs after the loop, so it overrides mod for the alarm box button (index
        // 2), which stays disabled even when going online.
        if (isLIUser)
        {
            btn = toolbarManager.getToolBarButton(
                    MAIN_TOOL,
                    TOOL_GROUP,
                    name[2]);
            
            if (null != btn)
            {
                btn.setEnabled(false);
            }
        }
    }
    
    /**
     * Set toolbar for real time set.
     * 
     * @param flag
     *                true online or reonline false
     */
    public void setToolbarEnable(final boolean flag)
    {
        // Queued on the Swing event thread. After every button is set to flag, the real-print
        // button (index 3) is enabled again, so real-time printing stays available while the NE
        // link is down, in line with RealtimePrint being in NEUNRELATED_ITEM.
        SwingUtilities.invokeLater(new Runnable()
        {
            
            public void run()
            {
                setToolbarBtn(flag);
                
                ToolBarButton btn = toolbarManager.getToolBarButton(MAIN_TOOL,
                        TOOL_GROUP, name[3]);
                
                if (null != btn)
                {
                    btn.setEnabled(true);
                }
                
            }
        });
    }
    
    /**
     * To initialize the module.
     */
    public void initialize()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                "initialize()", "enter the method.");
        
        try
        {
            // The configuration path is the version directory of the default NE plus a fixed style
            // subpath ending in config.xml.
            String cfgPath = VersionPathManager.getInstance()
                    .getLmtVersionPath(CommunicateUtil.getDefaultNeInfo());
            // Parsing comes first: initializeCommand, initializeToolbar, the tray check and
            // initAlarmIdHelper all read cfgItemsMap, which is filled here.
            this.parseConfig(cfgPath
                    + "style/defaultstyle/conf/alarm/"
                    + "config.xml");
            
            // Set true at start so that the first ALARM port reconnect seen by processCommonEvent
            // with the NE link up skips recovery; that branch clears the flag and only notifies
            // the tray.
            blOpenClientFlag = true;
            
            // add module to module list
            FrameworkManager.getInstance().addModule(getModuleName(), this);
            
            // Commands and menus load before initializeMenu, because that method reads
            // menuManager, which initializeCommand sets.
            initializeCommand();
            
            // initialize menu
            this.initializeMenu();
            
            // initialize toolbar
            this.initializeToolbar();
            
            // set toolbar state by the online state
            this.setToolbarBtn(ImapLoginMgr.getInstance().isOnline());
            
            // A fresh print configuration on each start; showRTPrintConfigDlg later replaces this
            // object with the one its dialog returns.
            this.rtPrintCfg = new LmtAlarmRTPrintConfig();
            
            // initialize the alarmProcessor
            this.alarmProcessor = new AlarmProcessor();
            
            // initialize the alarm tray.
            if ("true".equalsIgnoreCase(getCfgValue("IsAlarmTraySupportable")))
            {
                // The tray helper exists only when IsAlarmTraySupportable is "true".
                // processCommonEvent and notifyAlarmTray test the same key before using it, and
                // stop tests the field for null.
                this.alarmTrayHelper = new AlarmTrayHelper();
                this.alarmTrayHelper.initialize();
            }
            
            // initial windows manager
            this.windowManager = ((MDIFrame) mainframe).getWindowManager();
            
            // initial the alarm condition variable.
            this.alarmCondInitial();
            
            // initial alarm help id map
            this.initAlarmIdHelper();
            
            // register the dialog listener
            AsynMMLManager.getInstance(CommunicateUtil.getDefaultNeInfo())
                    .addAsynMMLListener(new LmtAlarmMMLListener());
        }
        catch (Exception e)
        {
            // Any failure ends the remaining steps and is only traced, so fields set after the
            // failing step, e.g. alarmProcessor or windowManager, stay null.
            DebugTracer.trace(e);
        }
    }
    
    /**
     * Get configured table column information
     * 
     * @return LmtTableColumnConfig
     */
    public LmtTableColumnConfig getConfiguredTableColumn()
    {
        // Built on first call from the column settings in LmtAlarmConstant and cached until stop
        // clears it.
        if (null == this.tableColumnConfig)
        {
            this.tableColumnConfig = new LmtTableColumnConfig();
            LmtAlarmConstant.getColumnSetting(this.tableColumnConfig);
        }
        return this.tableColumnConfig;
    }
    
    /**
     * Initialise the alarm Column array.
     * 
     */
    public void alarmCondInitial()
    {
        // Resets the column orders, query criteria and query history to their starting state.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                "alarmCondInitial()", "enter the method.");
        
        // Each of the three column arrays has one slot per entry of tableColSet and starts in
        // identity order; e.g. with 4 columns each array is {0, 1, 2, 3}.
        this.faultFrameCols = new int[LmtAlarmConstant.tableColSet.length];
        this.eventFrameCols = new int[LmtAlarmConstant.tableColSet.length];
        this.queryFrameCols = new int[LmtAlarmConstant.tableColSet.length];
        
        for (int i = 0; i < LmtAlarmConstant.tableColSet.length; i++)
        {
            this.faultFrameCols[i] = i;
        }
        
        for (int i = 0; i < LmtAlarmConstant.tableColSet.length; i++)
        {
            this.eventFrameCols[i] = i;
        }
        
        for (int i = 0; i < LmtAlarmConstant.tableColSet.length; i++)
        {
            this.queryFrameCols[i] = i;
        }
        
        // set the query condition.
        this.detailQuery = new LmtLogDetailQuery();
        // Calling this again replaces the criteria objects and the history vectors, so earlier
        // query criteria and history are lost.
        this.generalQuery = new LmtLogGeneralQuery();
        this.eventLogQuery = new LmtEventLogQuery();
        this.confQuery = new LmtAlarmConfQuery();
        
        // initial the alarm log query vector.
        this.alarmLogQueryVec = new Vector(10);
        // initial the alarm config query vector.
        this.alarmConfQueryVec = new Vector(10);
        // initial the event log query vector
        this.eventLogQueryVec = new Vector(10);
        
    }
    
    /**
     * To get the single instance of module.
     * 
     * @return single instance
     */
    public static LmtAlarmManager getInstance()
    {
        // null before construction and after stop; callers such as registHandler and the show
        // methods use it without a null check.
        return instance;
    }
    
    /**
     * To get the defined color
     * 
     * @return color
     */
    public Color[] getDefinedColors()
    {
        // Filled once from LmtAlarmConstant into a Vector whose initial capacity is
        // DEFINED_COLOR_COUNT; the array takes the size the constant actually produced, and
        // getColorByLevel indexes into it. stop clears the cache.
        if (definedColors == null)
        {
            Vector definedColor = new Vector(DEFINED_COLOR_COUNT);
            LmtAlarmConstant.getDefinedColor(definedColor);
            definedColors = new Color[definedColor.size()];
            definedColor.toArray(definedColors);
        }
        
        return definedColors;
    }
    
    /**
     * refresh all windows after color refresh.
     */
    public void refreshColor()
    {
        // browser window.
        if (null != alarmBrowseFrame)
        {
            // Repaints so each window redraws with the colours now held in sysConfig.
            alarmBrowseFrame.repaint();
        }
        
        // alarm log query frame.
        int i = 0;
        // Each window list is walked by index up to a size read before its loop, and each frame
        // repaints.
        int frameCount = this.alarmLogQueryFrameVec.size();
        for (i = 0; i < frameCount; i++)
        {
            ((LmtAlarmQueryLogFrame) this.alarmLogQueryFrameVec.elementAt(i))
                    .repaint();
        }
        
        // local browse frame.
        int frameCount1 = this.localFileFrameVct.size();
        for (i = 0; i < frameCount1; i++)
        {
            ((LocalFileBrowseFrame) this.localFileFrameVct.elementAt(i))
                    .repaint();
        }
        
        // MCT Alarm query frame.
        int frameCount2 = this.MCTAlarmQueryFrameVec.size();
        for (i = 0; i < frameCount2; i++)
        {
            ((LmtMCTAlarmQueryFrame) this.MCTAlarmQueryFrameVec.elementAt(i))
                    .repaint();
        }
    }
    
    /**
     * get the default configuration.
     * 
     * @return AlarmSysConfig
     */
    public LmtAlarmSysConfig getsysDefaultConfig()
    {
        // Defaults are loaded once and cached apart from the customer settings in sysConfig; stop
        // clears both.
        if (null == this.sysDefaultConfig)
        {
            // initialize the system configuration parameter.
            this.sysDefaultConfig = new LmtAlarmSysConfig();
            
            // get the constant.
            LmtAlarmConstant.getDefaultSetting(this.sysDefaultConfig);
        }
        return this.sysDefaultConfig;
    }
    
    /**
     * get the system configuration.
     * 
     * @return AlarmSysConfig
     */
    public LmtAlarmSysConfig getsystConfig()
    {
        // Customer settings are loaded on first use; showSysConfigDlg later replaces this object
        // with the one from its dialog instead of editing it.
        if (null == this.sysConfig)
        {
            // initialize the system configuration parameter.
            this.sysConfig = new LmtAlarmSysConfig();
            
            // get the constant.
            LmtAlarmConstant.getCustomerSetting(this.sysConfig);
        }
        return this.sysConfig;
    }
    
    /**
     * To get the module name
     * 
     * @return module name
     */
    public String getModuleName()
    {
        return LmtAlarmManager.MODULE_NAME;
    }
    
    /**
     * Stop the module and release its windows and resources.
     */
    public void stop()
    {
        // Order: base stop, menu and toolbar unload, window clean-up, configuration and processor
        // clean-up, tray close, then every reference is dropped.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager", "stop()",
                "enter the method.");
        // The menus are unloaded through the framework menu manager fetched here, not through the
        // cached menuManager field.
        super.stop();
        MenuManager menuManager = FrameworkUtilities.getMenuManager();
        menuManager.unloadMenus(FAULT_MANU);
        toolbarManager.unloadToolbarButtonGroups(MAIN_TOOL);
        // Each open window gets preProcess before the references to it are dropped below.
        if (null != this.alarmBrowseFrame)
        {
            this.alarmBrowseFrame.preProcess();
        }
        
        int i = 0;
        // Each pass calls preProcess on element 0 while the count is fixed before the loop, so
        // every frame is reached only if preProcess takes its frame out of the vector.
        int frameCount = this.alarmLogQueryFrameVec.size();
        for (i = 0; i < frameCount; i++)
        {
            ((LmtAlarmQueryLogFrame) this.alarmLogQueryFrameVec.elementAt(0))
                    .preProcess();
        }
        
        // clean local alarm browse frame
        int frameCount1 = this.localFileFrameVct.size();
        for (i = 0; i < frameCount1; i++)
        {
            ((LocalFileBrowseFrame) this.localFileFrameVct.elementAt(0))
                    .preProcess();
        }
        
        // clean MCT Alarm query frame
        int frameCount2 = this.MCTAlarmQueryFrameVec.size();
        for (i = 0; i < frameCount2; i++)
        {
            ((LmtMCTAlarmQueryFrame) this.MCTAlarmQueryFrameVec.elementAt(0))
                    .preProcess();
        }
        
        // clean event log query frame
        int frameCount3 = this.eventLogQueryFrameVec.size();
        for (i = 0; i < frameCount3; i++)
        {
            ((LmtEventLogQueryFrame) this.eventLogQueryFrameVec.elementAt(0))
                    .preProcess();
        }
        
        if (null != this.alarmConfQueryFrame)
        {
            this.alarmConfQueryFrame.preProcess();
        }
        
        // to clear the configuration item map .
        if (null != this.cfgItemsMap)
        {
            // After this getCfgValue returns null for every key, so any later tray or feature
            // check reads as off.
            this.cfgItemsMap.clear();
            this.cfgItemsMap = null;
        }
        // remove all the alarm listener from alarm processor
        this.alarmProcessor.removeAllAlarmListener();
        // clean the alarm processor.
        this.alarmProcessor.clear();
        // destroy the alarm tray.
        if (null != this.alarmTrayHelper)
        {
            // close alarm tray command
            this.alarmTrayHelper
                    .send((short) 2);
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager", "stop()",
                    "send command: close alarm tray.");
            // The tray is sent the close command (2) before its helper is cleared and dropped.
            this.alarmTrayHelper.clear();
            this.alarmTrayHelper = null;
        }
        // stop the alarm sound player.
        LmtAlarmSoundToolkit.getInstance().clear();
        
        // set the alarmBrowseFrame, alarmConfQueryFrame to null.
        this.alarmBrowseFrame = null;
        this.alarmConfQueryFrame = null;
        // These lists are dropped rather than emptied; the show, refresh and recovery methods read
        // them without null checks.
        this.alarmLogQueryFrameVec = null;
        this.localFileFrameVct = null;
        this.MCTAlarmQueryFrameVec = null;
        this.alarmProcessor = null;
        this.alarmLogQueryClass = null;
        this.mainframe = null;
        // getInstance returns null from here on.
        instance = null;
        this.sysDefaultConfig = null;
        this.sysConfig = null;
        this.rtPrintCfg = null;
        definedColors = null;
        this.tableColumnConfig = null;
    }
    
    /**
     * To show the alarm browse window.
     */
    public void showAlarmBrowseFrame()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                "showAlarmBrowseFrame()", "enter the method.");
        
        // not online
        if (3 != ImapLoginMgr.getInstance().getStatus())
        {
            // Only status 3 opens the browser; in any other status the call only traces and
            // returns.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                    "showAlarmBrowseFrame",
                    "The user isn't online,frame will not be created");
            return;
        }
        
        // if window manager is null,get autoamatically.
        if (null == this.windowManager)
        {
            // set window manager.
            this.windowManager = FrameworkUtilities.getWindowManager();
        }
        
        // set window information
        if (null != this.alarmBrowseFrame)
        {
            // A frame that is still registered is reused: it is activated and maximised rather
            // than a second browser being built. A frame that is no longer registered is dropped
            // and replaced.
            if (this.alarmBrowseFrame.isRegistered())
            {
                // active window.
                this.windowManager.activateWindow(this.alarmBrowseFrame
                        .getWindowId());
                
                // whether maximum.
                if (!this.alarmBrowseFrame.isMaximum())
                {
                    this.alarmBrowseFrame.setMaximum(true);
                }
                return;
            }
            else
            {
                this.alarmBrowseFrame = null;
            }
        }
        
        // initial the browser frame,
        this.alarmBrowseFrame = new LmtAlarmBrowseFrame();
        // If initialize fails the field is reset to null, so the next call starts from scratch.
        if (!this.alarmBrowseFrame.initialize())
        {
            this.alarmBrowseFrame = null;
            DebugTracer
                    .trace(1, "LmtAlarmManager",
                            "showAlarmBrowseFrame().initialize()",
                            "initialize frame failed!");
            return;
        }
        // register window.
        this.windowManager.registerWindow(this.alarmBrowseFrame);
        
        // whether maximum.
        if (!this.alarmBrowseFrame.isMaximum())
        {
            this.alarmBrowseFrame.setMaximum(true);
        }
    }
    
    /**
     * judge is proxy
     * 
     * @return boolean
     */
    public boolean hasProxy()
    {
        // Read from the online entry on every call, so it follows the current login.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                "hasProxy()", "enter the method.");
        return ImapLoginMgr.getInstance().getOnlineEntry().throughProxy;
    }
    
    /**
     * Send synchronized cmd.
     * 
     * @param msgHeader
     *                msg Header
     * @param alarmReq
     *                alarm Req
     * @param alarmReqHolder
     *                alarm Req Holder
     * @return int
     */
    public int sendSynchronizedCmd(final LmtMsgHeader msgHeader,
            final Streamable alarmReq, final Streamable alarmReqHolder)
    {
        // Blocks the caller until the command result is known.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                "sendSynchronizedCmd()", msgHeader.CommandID + "");
        // Wraps sendCMD in a SyncCommand: startCall runs it, call() boxes the int code, and
        // getResult returns it to be unboxed below. registHandler treats 0 as a successful send.
        SyncCommand syncCmd = new SyncCommand()
        {
            public Object call()
            {
                // send message
                int iRet = ImapCommMgr.getInstance().sendCMD(msgHeader,
                        alarmReq, alarmReqHolder);
                return new Integer(iRet);
            }
        };
        syncCmd.startCall();
        return ((Integer) syncCmd.getResult()).intValue();
    }
    
    /**
     * show config modification dailog..
     */
    public void showAlarmConfModifyDlg()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                "showAlarmConfModifyDlg()", "enter the method.");
        
        // Seeds the dialog with the last successfully modified alarm id, or empty, an empty type
        // and -1 for severity, shield and box flags; e.g. after alarm 305 was modified the id
        // field opens with "305".
        HashMap initMap = new HashMap();
        String alarmID = "";
        if (lastModifyAlarmId > 0)
        {
            alarmID = Integer.toString(lastModifyAlarmId);
        }
        initMap.put("AlarmID", alarmID);
        initMap.put("AlarmType", "");
        initMap.put("AlarmSeverity", "-1");
        initMap.put("ShieldFlag", "-1");
        initMap.put("BoxFlag", "-1");
        
        // Handed to showModifyDlg, which shows the same dialog again after most failures until the
        // user leaves it or an operation succeeds.
        LmtAlarmCfgModifyDlg cfgDlg = new LmtAlarmCfgModifyDlg(initMap, true);
        
        showModifyDlg(cfgDlg);
    }
    
    /**
     * return alarm operation helper class
     * 
     * @return LmtAlarmModifyHelper
     */
    private LmtAlarmModifyHelper getAlarmModifyHelper()
    {
        // Built on the first call only.
        if (null == this.alarmModifyHelper)
        {
            this.alarmModifyHelper = new LmtAlarmModifyHelper(isSupportOriginalAlmCfg());
        }
        return this.alarmModifyHelper;
    }
    
    /**
     * show detailed modify panel
     * 
     * @param cfgDlg
     *                LmtAlarmCfgModifyDlg
     */
    private void showModifyDlg(LmtAlarmCfgModifyDlg cfgDlg)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager", "showModifyDlg(LmtAlarmCfgModifyDlg)",
                "show config-modify-dailog.");
        
        // After setVisible, the action type chooses the path: 1 for OK, 2 for restore; any other
        // value ends the method with nothing sent.
        cfgDlg.setVisible(true);
        
        if (cfgDlg.getActionType() == 1)
        {/* click <OK> */
            
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager", "showModifyDlg(LmtAlarmCfgModifyDlg)", "ok action.");
            
            // Option type 0 asks yes or no; only a yes (0) goes on, since 1, 2 and -1 show the
            // dialog again.
            int iConfirm = OptionPane.showConfirmDialog(
                    LmtAlarmManager.getInstance().getMainFrame(),
                    LmtAlarmConstant.getString("modify_confirm"), LmtAlarmConstant.getString("Confirm_Message"),
                    0);
            
            // no, cancel or closed: show the dialog again
            if (1 == iConfirm || 2 == iConfirm
                    || -1 == iConfirm)
            {
                // Showing again is done by recursion, so each retry adds a call frame until the
                // user confirms or leaves.
                showModifyDlg(cfgDlg);
                return;
            }
            
            // first, query alarm to get old values.
            String alarmID = cfgDlg.getAlarmId();
            
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager", "showModifyDlg(LmtAlarmCfgModifyDlg)",
                    "start to query alarm, id=" + alarmID);
            
            // The current settings are read before modifying so the rollback branch below has the
            // old values; a null or empty result stops the change and shows the dialog again.
            Vector oldValues = getAlarmModifyHelper().alarmConfQuery(
                    getAlarmModifyHelper().getConfQueryVector(alarmID), false);
            if (null == oldValues || oldValues.isEmpty())
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager", "showModifyDlg(LmtAlarmCfgModifyDlg)",
                        "query alarm failure, result is empty.");
                showModifyDlg(cfgDlg);
                return;
            }
            
            // second, modify alarm
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager", "showModifyDlg(LmtAlarmCfgModifyDlg)",
                    "start to modify alarm, id=" + alarmID);
            
            Vector modifyParas = cfgDlg.getParams();
            // modify returns -1 on success and -2 when sending failed; a value of 0 or more is
            // handed to rollBack together with the new parameters and the old values.
            int ret = getAlarmModifyHelper().modify(modifyParas, alarmID);
            
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager", "showModifyDlg(LmtAlarmCfgModifyDlg)",
                    "modify alarm, ret=" + ret);
            
            if (-1 == ret)
            {
                // modify ok, show result
                OptionPane.showMessageDialog(mainframe, LmtAlarmConstant
                        .getString("Alarm_Conf_Modify_Success_Msg"));
                // parseInt expects a numeric id from the dialog; the id is kept to pre-fill the
                // next modify dialog.
                lastModifyAlarmId = Integer.parseInt(alarmID);
            }
            else if (-2 == ret)
            {
                // fail in sending, show dailog again
                showModifyDlg(cfgDlg);
            }
            else if (ret >= 0)
            {
                // fail in modifing, roll back to the old values
                Map srcValue = new HashMap();
                // Rollback runs only when the old values convert into a map; either way the dialog
                // is shown again.
                boolean convertOk = getAlarmModifyHelper().convertToMap(oldValues, srcValue);
                if (convertOk)
                {
                    getAlarmModifyHelper().rollBack(modifyParas, srcValue, ret);
                }
                // show dailog again
                showModifyDlg(cfgDlg);
            }
        }
        else if (cfgDlg.getActionType() == 2)
        {/* click <restore> */
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager", "showModifyDlg(LmtAlarmCfgModifyDlg)",
                    "restore action.");
            
            int iResult = OptionPane.showConfirmDialog(
                    LmtAlarmManager.getInstance().getMainFrame(),
                    LmtAlarmConstant.getString("restore_confirm"), LmtAlarmConstant.getString("Confirm_Message"),
                    0);
            
            // Anything but yes (0) shows the dialog again without sending the restore.
            if (0 != iResult)
            {
                showModifyDlg(cfgDlg);
                return;
            }
            
            // send restore-alarm-conf command
            String alarmID = cfgDlg.getAlarmId();
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager", "showModifyDlg(LmtAlarmCfgModifyDlg)",
                    "start to restore alarm, id=" + alarmID);
            
            // Restore uses the same -1 success value as modify; any other result shows the dialog
            // again.
            int ret = getAlarmModifyHelper().resetConfByAlarmId(alarmID, false);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager", "showModifyDlg(LmtAlarmCfgModifyDlg)",
                    "restore alarm, ret=" + ret);
            
            if (-1 == ret)
            {
                OptionPane.showMessageDialog(mainframe, LmtAlarmConstant
                        .getString("Alarm_Conf_Modify_Success_Msg"));
                lastModifyAlarmId = Integer.parseInt(alarmID);
            }
            else
            {
                showModifyDlg(cfgDlg);
            }
        }
    }
    
    /**
     * To show the the Alarm Configuration frame.
     */
    public void showAlarmConfFrame()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                "showAlarmConfFrame()", "enter the method.");
        
        // if window manager is null,get autoamatically.
        if (null == this.windowManager)
        {
            this.windowManager = FrameworkUtilities.getWindowManager();
        }
        
        // The criteria dialog comes first; cancelling disposes it and leaves any open
        // configuration frame untouched.
        LmtAlarmCfgQueryDlg cfgQueryDlg = new LmtAlarmCfgQueryDlg();
        cfgQueryDlg.setVisible(true);
        if (!cfgQueryDlg.getConfirm())
        {
            cfgQueryDlg.dispose();
            cfgQueryDlg = null;
            return;
        }
        
        // set window information
        if (null != this.alarmConfQueryFrame)
        {
            // A registered frame is queried again with the new criteria and brought forward, so
            // this single field holds at most one configuration query window.
            if (this.alarmConfQueryFrame.isRegistered())
            {
                // reset filter property.
                this.alarmConfQueryFrame.queryAgain();
                
                // active window.
                this.windowManager.activateWindow(this.alarmConfQueryFrame
                        .getWindowId());
                
                // whether maximum.
                if (!this.alarmConfQueryFrame.isMaximum())
                {
                    this.alarmConfQueryFrame.setMaximum(true);
                }
                return;
            }
            else
            {
                this.alarmConfQueryFrame = null;
            }
        }
        
        // open browse alarm configuration frame.
        this.alarmConfQueryFrame = new LmtAlarmConfQueryFrame();
        // On a failed initialize the frame is disposed and the field cleared, so the next call
        // builds a new one.
        if (this.alarmConfQueryFrame.initialize())
        {
            this.windowManager.registerWindow(this.alarmConfQueryFrame);
            
            // set maximum.
            this.alarmConfQueryFrame.setMaximum(true);
        }
        else
        {
            if (null != this.alarmConfQueryFrame)
            {
                this.alarmConfQueryFrame.dispose();
                this.alarmConfQueryFrame = null;
            }
        }
        
    }
    
    /**
     * To show the system configuration dailog
     */
    public void showSysConfigDlg()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                "showSysConfigDlg()", "enter the method.");
        
        // The dialog starts from the current customer settings; without a confirm nothing changes.
        LmtSysSetDlg sysSetDlg = new LmtSysSetDlg(this.getsystConfig());
        sysSetDlg.setVisible(true);
        
        // decide the OK button is not selected, cancel the modifiaction.
        if (true != sysSetDlg.hasConfirm())
        {
            return;
        }
        // get the system configuration change.
        this.sysConfig = sysSetDlg.getSysCfgInfo();
        // Once confirmed, sysConfig is replaced, every tracked window repaints and the browser is
        // told the new maximum row count.
        this.refreshColor();
        this.notifyTableSizeChange(this.sysConfig.maxAlarmNumber);
        
        // change the player play mode.
        if (sysSetDlg.isChangePalyMode())
        {
            // The player mode is changed only when the dialog reports a change.
            LmtAlarmSoundToolkit.getInstance().changePlayMode(
                    this.sysConfig.blCircularlyPlay);
        }
        
        // empty the old setting.
        this.modifyCustomerSettingHashMap.clear();
        
        // add setting item element.
        this.modifyCustomerSettingHashMap.put(CRITICAL_ALARM, String
                .valueOf(this.sysConfig.alarmColor[0]));
        // Colour entries are indexes into the defined colour table, one per severity slot 0 to 5,
        // written as text; e.g. alarmColor[1] == 3 stores "3" under majorAlarm.
        this.modifyCustomerSettingHashMap.put(MAJOR_ALARM, String
                .valueOf(this.sysConfig.alarmColor[1]));
        this.modifyCustomerSettingHashMap.put(MINOR_ALARM, String
                .valueOf(this.sysConfig.alarmColor[2]));
        this.modifyCustomerSettingHashMap.put(WARNING_ALARM, String
                .valueOf(this.sysConfig.alarmColor[3]));
        this.modifyCustomerSettingHashMap.put(RECOVER_ALARM, String
                .valueOf(this.sysConfig.alarmColor[4]));
        this.modifyCustomerSettingHashMap.put(EVENT_ALARM, String
                .valueOf(this.sysConfig.alarmColor[5]));
        
        // Row limits are stored as decimal text like every value in this map.
        this.modifyCustomerSettingHashMap.put(MAXALARM_NO, String
                .valueOf(this.sysConfig.maxAlarmNumber));
        this.modifyCustomerSettingHashMap.put(INITALARM_NO, String
                .valueOf(this.sysConfig.initAlarmNumber));
        // Booleans are written as the literal text "true" or "false".
        if (this.sysConfig.bDisplayRecover)
        {
            this.modifyCustomerSettingHashMap.put(ISDISPLAY_RECOVER, "true");
        }
        else
        {
            this.modifyCustomerSettingHashMap.put(ISDISPLAY_RECOVER, "false");
        }
        if (this.sysConfig.blShowToolTips)
        {
            this.modifyCustomerSettingHashMap.put("isShowToolTips", "true");
        }
        else
        {
            this.modifyCustomerSettingHashMap.put("isShowToolTips", "false");
        }
        if (this.sysConfig.blCircularlyPlay)
        {
            this.modifyCustomerSettingHashMap.put("isCircularlyPlay", "true");
        }
        else
        {
            this.modifyCustomerSettingHashMap.put("isCircularlyPlay", "false");
        }
        // Sound flags and durations cover slots 0 to 3 of alarmSoundConfigs, one per key:
        // critical, major, minor, warning.
        if ((this.sysConfig.alarmSoundConfigs[0]).bFlag)
        {
            this.modifyCustomerSettingHashMap.put("isCriticalSound", "true");
        }
        else
        {
            this.modifyCustomerSettingHashMap.put("isCriticalSound", "false");
        }
        if ((this.sysConfig.alarmSoundConfigs[1]).bFlag)
        {
            this.modifyCustomerSettingHashMap.put("isMajorSound", "true");
        }
        else
        {
            this.modifyCustomerSettingHashMap.put("isMajorSound", "false");
        }
        if ((this.sysConfig.alarmSoundConfigs[2]).bFlag)
        {
            this.modifyCustomerSettingHashMap.put("isMinorSound", "true");
        }
        else
        {
            this.modifyCustomerSettingHashMap.put("isMinorSound", "false");
        }
        if ((this.sysConfig.alarmSoundConfigs[3]).bFlag)
        {
            this.modifyCustomerSettingHashMap.put("isWarningSound", "true");
        }
        else
        {
            this.modifyCustomerSettingHashMap.put("isWarningSound", "false");
        }
        this.modifyCustomerSettingHashMap.put("criticalSoundDuration", String
                .valueOf((this.sysConfig.alarmSoundConfigs[0]).iTime));
        this.modifyCustomerSettingHashMap
                .put(
                        "majorSoundDuration",
                        String
                                .valueOf((this.sysConfig.alarmSoundConfigs[1]).iTime));
        this.modifyCustomerSettingHashMap
                .put(
                        "minorSoundDuration",
                        String
                                .valueOf((this.sysConfig.alarmSoundConfigs[2]).iTime));
        this.modifyCustomerSettingHashMap
                .put(
                        "warningSoundDuration",
                        String
                                .valueOf((this.sysConfig.alarmSoundConfigs[3]).iTime));
        // The map was cleared first, so this single call hands over exactly the keys put above.
        LmtAlarmConstant.modifyCustomerSetting(
                this.modifyCustomerSettingHashMap);
        
    }
    
    /**
     * To show the printer configuration dailog
     */
    public void showRTPrintConfigDlg()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                "showRTPrintConfigDlg()", "enter the method.");
        
        // The dialog starts from the current print configuration.
        LmtRealtimePrintSetDlg rtPrintSetDlg = new LmtRealtimePrintSetDlg(
                this.rtPrintCfg);
        rtPrintSetDlg.setVisible(true);
        // decide the OK button is not selected, cancel the modifiaction.
        if (true != rtPrintSetDlg.hasConfirm())
        {
            rtPrintSetDlg.dispose();
            rtPrintSetDlg = null;
            return;
        }
        // end real time print.
        if (null != this.printControler)
        {
            // On confirm any running real-time job is ended and dropped and the toolbar icon set
            // back to the not-printing image, so printing has to be started again through
            // realPrint to use the new settings.
            this.printControler.endReadTimePrintJob();
            this.printControler = null;
        }
        this.rtPrintCfg.bPrintFlag = false;
        ToolBarButton btn = toolbarManager.getToolBarButton(
                MAIN_TOOL, TOOL_GROUP,
                name[3]);
        if (null != btn)
        {
            btn.setIcon(LmtResourceBundle.getIcon("alarm/realprint.gif"));
        }
        // get the real time print modification.
        this.rtPrintCfg = rtPrintSetDlg.getRTPrintCfgInfo();
        
    }
    
    /**
     * To show the local file browse frame.
     */
    public void showLocalFileBrowseFrame()
    {
        // Opens a saved alarm file in its own window, or refreshes the window already showing it.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                "showLocalFileBrowseFrame()", "enter the method.");
        
        // if window manager is null,get autoamatically.
        if (null == this.windowManager)
        {
            this.windowManager = FrameworkUtilities.getWindowManager();
        }
        
        // At most MAX_WINDOW_NUM (5) local file windows; with 5 open the limit message appears
        // before any file chooser.
        if (MAX_WINDOW_NUM <= this.localFileFrameVct.size())
        {
            OptionPane
                    .showMessageDialog(
                            LmtAlarmManager.getInstance().getMainFrame(),
                            LmtAlarmConstant.getString("Local_Windows_Limit"),
                            LmtAlarmConstant.getString("Title_Message"),
                            1);
            return;
        }
        
        // file alarm helper.
        LmtAlarmLocalFileHelper alarmLocalFileHelper = new LmtAlarmLocalFileHelper();
        
        // get the file browser dialog.
        File selectedFile = alarmLocalFileHelper.openAlarmlFile();
        
        if (null != selectedFile)
        {
            // first, the file exist on the vector, refresh.
            LocalFileBrowseFrame currentFileFrame = null;
            // Frames are matched by path text, so the same file reached through a different path
            // form counts as a new file.
            String strFilePathAndName = selectedFile.getPath();
            
            // initial the counter.
            int i = 0;
            int frameCount = this.localFileFrameVct.size();
            for (i = 0; i < frameCount; i++)
            {
                currentFileFrame = (LocalFileBrowseFrame) this.localFileFrameVct
                        .elementAt(i);
                if (strFilePathAndName.equals(currentFileFrame
                        .getSelectedFile().getPath()))
                {
                    // now refresh the table.
                    // confirm the refresh action
                    int iConfirm = OptionPane.showConfirmDialog(
                            LmtAlarmManager.getInstance().getMainFrame(),
                            LmtAlarmConstant.getString("Refresh_Confirm"),
                            LmtAlarmConstant.getString("Confirm_Message"),
                            0);
                    
                    // No (1) or closing (-1) keeps the old content; yes refreshes the open frame
                    // instead of opening a duplicate.
                    if (1 == iConfirm || -1 == iConfirm)
                    {
                        return;
                    }
                    
                    // The file is read and validated again before refresh; an invalid file clears
                    // the helper and leaves the frame's old data.
                    if (alarmLocalFileHelper.validateAlarmFile(selectedFile))
                    {
                        currentFileFrame.refresh(alarmLocalFileHelper
                                .getAlarmData());
                        
                        // active the frame.
                        this.windowManager.activateWindow(currentFileFrame
                                .getWindowId());
                        
                        // whether maximum.
                        if (!currentFileFrame.isMaximum())
                        {
                            currentFileFrame.setMaximum(true);
                        }
                    }
                    else
                    {
                        alarmLocalFileHelper.clear();
                    }
                    return;
                }
            }
            
            // next, not exist in the existed frame, the file can open.initial
            // the frame.if initial is failed, return.
            if (alarmLocalFileHelper.validateAlarmFile(selectedFile))
            {
                // call the build frame.
                LocalFileBrowseFrame localFileFrame = new LocalFileBrowseFrame(
                        selectedFile);
                // initialize gets the parsed rows and the column count found during validation;
                // only a frame that initialises is registered and added to the list, so the list
                // size matches the limit check above.
                if (localFileFrame.initialize(alarmLocalFileHelper
                        .getAlarmData(), alarmLocalFileHelper.iColumnNum))
                {
                    // register the frame to windows manager
                    this.windowManager.registerWindow(localFileFrame);
                    
                    // set maximium
                    localFileFrame.setMaximum(true);
                    
                    // add the alarm local browse frame to vector.
                    this.localFileFrameVct.add(localFileFrame);
                }
                else
                {
                    localFileFrame.dispose();
                }
                
            }
            else
            {
                alarmLocalFileHelper.clear();
            }
            
        }
        else
        {
            // A null file from the chooser clears the helper and opens nothing.
            alarmLocalFileHelper.clear();
            alarmLocalFileHelper = null;
            selectedFile = null;
            return;
        }
        
    }
    
    /**
     * real time print.
     */
    public void realPrint()
    {
        // Toggles real-time printing: when bPrintFlag is false a job is started, otherwise the
        // running job is ended.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager", "realPrint()",
                "enter the method.");
        
        try
        {
            // print logical
            if (false == this.rtPrintCfg.bPrintFlag)
            {
                // set default printer result to false
                boolean tempCallPrinterResult = false;
                
                // Any controller left from before is ended first, so at most one job exists.
                if (null != this.printControler)
                {
                    this.printControler.endReadTimePrintJob();
                    this.printControler = null;
                }
                
                try
                {
                    // Headers are built from rtPrintCfg.iFieldOrder before the job starts, so the
                    // column order is fixed for the life of the job.
                    this.printControler = new RealTimePrintControler();
                    
                    // get the real print column value. need to set the real
                    // time print parameter convertor.
                    printControler.setTableHeaders(getRealPrintColValue(rtPrintCfg));
                    
                    tempCallPrinterResult = printControler
                            .startRealTimePrintJob();
                }
                catch (Error e)
                {
                    // openning real time print with no printer in system may raise an error.
                    DebugTracer
                            .trace(
                                    4,
                                    "LmtAlarmManager",
                                    "realPrint()",
                                    LmtAlarmConstant
                                            .getString("No_Printer_Fault"));
                    // The user is told there is no printer and the method returns with bPrintFlag
                    // still false.
                    OptionPane.showMessageDialog(LmtAlarmManager.getInstance()
                            .getMainFrame(), LmtAlarmConstant
                            .getString("No_Printer_Fault"),
                            LmtAlarmConstant.getString("Title_Message"),
                            1);
                    return;
                    
                }
                
                // printer can work well. before print, print control shoulc be
                // in ready state.
                if (tempCallPrinterResult && printControler.isReady())
                {
                    // set printer result, and exit.
                    this.rtPrintCfg.bPrintFlag = true;
                    
                    // initialize print flag.
                    ToolBarButton btn = toolbarManager.getToolBarButton(
                            MAIN_TOOL,
                            TOOL_GROUP, name[3]);
                    
                    // The pressed image marks an active job; the same button gets realprint.gif
                    // back when printing stops here or in showRTPrintConfigDlg.
                    Icon icon = LmtResourceBundle
                            .getIcon("alarm/realprintPressed.gif");
                    btn.setIcon(icon);
                    
                    // release
                    btn = null;
                }
                else
                {
                    // release
                    this.printControler.endReadTimePrintJob();
                    // A job that did not start or is not ready is ended and dropped, leaving
                    // bPrintFlag false.
                    this.printControler = null;
                }
                
            }
            else
            {
                if (null != this.printControler)
                {
                    this.printControler.endReadTimePrintJob();
                    this.printControler = null;
                }
                
                // reset print flag.
                this.rtPrintCfg.bPrintFlag = false;
                
                // initialize print flag.
                ToolBarButton btn = toolbarManager.getToolBarButton(
                        MAIN_TOOL, TOOL_GROUP,
                        name[3]);
                Icon icon = LmtResourceBundle.getIcon("alarm/realprint.gif");
                btn.setIcon(icon);
                btn = null;
            }
        }
        catch (Exception e)
        {
            // Exceptions, e.g. a null toolbar button before setIcon, are only traced.
            DebugTracer.trace(e);
        }
    }
    
    /**
     * to get the alarm box version information.
     */
    public void showAlarmBoxVerGetDlg()
    {
        // configuration file get the support status of box location function.
        if ("true".equalsIgnoreCase(getCfgValue("IsSupportBoxLocation")))
        {
            // With box location support the user first picks a location; anything but OK (1)
            // cancels the version query. A non-null location is stored in cfgItemsMap under
            // "boxloc", replacing any earlier choice.
            BoxLocationSettingDlg dlg = new BoxLocationSettingDlg(
                    LmtAlarmConstant
                            .getString("Box_Location_Setting_Dialg_Title_Version"));
            dlg.show();
            if (1 != dlg.getActionType())
            {// cancel the modification.
                return;
            }
            if (null != dlg.getBoxLocation())
            {
                // setup the box location value.
                this.cfgItemsMap.put("boxloc", dlg.getBoxLocation());
            }
        }
        
        // Only constructed here; no method is called on it afterwards.
        new LmtAlarmBoxVerGetDlg();
    }
    
    /**
     * to get the alarm box lamp state.
     */
    public void showAlarmBoxLampStateGetDlg()
    {
        // The result dialog is shown only when sendMML reports success; otherwise it is disposed
        // without being shown.
        LmtAlarmBoxLampStateGetDlg lampStateGetDlg = new LmtAlarmBoxLampStateGetDlg();
        
        // send MML. true send success: false send failed.
        boolean result = lampStateGetDlg.sendMML();
        // upon MML result throws the show dialog behavior.
        if (result)
        {
            lampStateGetDlg.showResult();
        }
        else
        {
            lampStateGetDlg.dispose();
        }
    }
    
    /**
     * To show the alarm box operation dialog.
     */
    public void showAlarmBoxControlDlg()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                "showAlarmBoxControlDlg()", "enter the method.");
        
        LmtAlarmBoxControlDlg alarmBoxCtrlDlg = new LmtAlarmBoxControlDlg();
        alarmBoxCtrlDlg.setVisible(true);
    }
    
    /**
     * To show the alarm masking and severity information.
     */
    public void showAlarmBoxLevelSetDlg()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                "showAlarmBoxLevelSetDlg()", "enter the method.");
        
        // Returns without a message when not online.
        if (!ImapLoginMgr.getInstance().isOnline())
        {
            return;
        }
        
        // get the alarm shield
        LmtAlarmBoxMaskSetDlg alarmBoxMaskSetDlg = new LmtAlarmBoxMaskSetDlg();
        alarmBoxMaskSetDlg.setVisible(true);
    }
    
    /**
     * To show the information of box type,frame protocol, and subrack number.
     */
    public void showAlarmBoxLevelGetDlg()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                "showAlarmBoxLevelGetDlg()", "enter the method.");
        // Returns without a message when not online.
        if (!ImapLoginMgr.getInstance().isOnline())
        {
            return;
        }
        
        // With location support, the location dialog must end with OK and give a non-null
        // location, and the mask query is sent for that location; without support messageSend
        // takes no location. In both paths the dialog opens only when the send returns 0.
        if ("true".equalsIgnoreCase(getCfgValue("IsSupportBoxLocation")))
        {
            // get the location information.
            BoxLocationSettingDlg dlg = new BoxLocationSettingDlg(LmtAlarmConstant
                    .getString("AlarmBox_Shield_Severity_Get"));
            dlg.show();
            if (1 != dlg.getActionType())
            {
                return;
            }
            if (null != dlg.getBoxLocation())
            {
                LmtAlarmBoxMaskGetDlg alarmBoxMaskGetDlg;
                alarmBoxMaskGetDlg = new LmtAlarmBoxMaskGetDlg();
                int iRet = alarmBoxMaskGetDlg.messageSend(dlg.getBoxLocation());
                // send success, display the dialog.
                if (0 == iRet)
                {
                    alarmBoxMaskGetDlg.setVisible(true);
                }
            } // end process box location configuration
        }
        else
        {
            LmtAlarmBoxMaskGetDlg alarmBoxMaskGetDlg;
            alarmBoxMaskGetDlg = new LmtAlarmBoxMaskGetDlg();
            int iRet = alarmBoxMaskGetDlg.messageSend();
            
            // send success, display the dialog.
            if (0 == iRet)
            {
                alarmBoxMaskGetDlg.setVisible(true);
            }
        }
    }
    
    /**
     * get the color by alarm level
     * 
     * @param level
     *                int
     * @return Color
     */
    public Color getColorByLevel(int level)
    {
        // Two lookups: the level picks a colour index from the customer alarmColor array, which
        // then picks from the defined colours; e.g. level 1 with alarmColor[1] == 7 returns
        // definedColors[7]. Both indexes must be within their arrays or an
        // ArrayIndexOutOfBoundsException follows.
        return this.getDefinedColors()[this.getsystConfig().alarmColor[level]];
    }
    
    /**
     * Print the alarm.
     * 
     * @param header
     *                alarm header
     * @param data
     *                alarm data
     * @param type
     *                1 for event print, others for alarm print
     * @return int 0 on success, -1 on print failure, -2 on empty data
     */
    public int printAlarm(String[] header, Vector data, int type)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                "printAlarm(tring[] header, Vector data)", "enter the method.");
        
        // Null or empty data returns -2 before any print dialog.
        if (null == data
                || 0 == data.size())
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                    "printAlarm(String[] header, Vector data)", "null == data");
            return -2;
        }
        
        TablePrintable tablePrintable = null;
        // Type 1 picks the event title; every other value uses the alarm title. The table gets
        // every row and the name of the online user.
        if (1 == type)
        {
            tablePrintable = new TablePrintable(LmtAlarmConstant
                    .getString("EventPrint_Title"),
                    ImapLoginMgr.getInstance().getOnlineEntry().userName, "",
                    header, data, data.size(), false);
        }
        else
        {
            tablePrintable = new TablePrintable(LmtAlarmConstant
                    .getString("AlarmPrint_Title"),
                    ImapLoginMgr.getInstance().getOnlineEntry().userName, "",
                    header, data, data.size(), false);
        }
        
        boolean result = PrintSupportor.print(mainframe, tablePrintable,
                tablePrintable.getPageCount());
        
        // The boolean from PrintSupportor maps to 0 for success and -1 otherwise.
        return result ? 0 : -1;
    }
    
    /**
     * preview the alarm print.
     * 
     * @param header
     *                alarm header
     * @param data
     *                alarm data
     * @param type
     *                1 for event print, others for alarm print
     */
    public void printPreviewAlarm(String[] header, Vector data, int type)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                "printPreviewAlarm(tring[] header, Vector data)",
                "enter the method.");
        
        // Same empty-data rule as printAlarm, but nothing is returned or shown.
        if (null == data
                || 0 == data.size())
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                    "printAlarm(String[] header, Vector data)", "null == data");
            return;
        }
        
        TablePrintable tablePrintable = null;
        if (1 == type)
        {
            tablePrintable = new TablePrintable(LmtAlarmConstant
                    .getString("EventPrint_Title"),
                    ImapLoginMgr.getInstance().getOnlineEntry().userName, "",
                    header, data, data.size(), false);
        }
        else
        {
            tablePrintable = new TablePrintable(LmtAlarmConstant
                    .getString("AlarmPrint_Title"),
                    ImapLoginMgr.getInstance().getOnlineEntry().userName, "",
                    header, data, data.size(), false);
        }
        
        PrintSupportor.preview(mainframe, tablePrintable, tablePrintable
                .getPageCount());
    }
    
    /**
     * To get the main window frame.
     * 
     * @return main frame
     */
    public JFrame getMainFrame()
    {
        return mainframe;
    }
    
    /**
     * get severity sound priority
     * 
     * @param alarmRecord
     *                LmtAlarmRecord
     * @return the severity to play, or the initial priority if no sound
     */
    private int isSound(LmtAlarmRecord alarmRecord)
    {
        // Returns the severity to sound, or 6 for none. E.g. an uncleared, non-event alarm of
        // severity 1 whose sound flag in slot 1 is on returns 1; the same alarm with a clearType
        // other than 0 returns 6.
        int soundPriority = INIT_SOUND_PRIORITY;
        
        boolean isSound = true;
        int alarmType = alarmRecord.alarmType;
        int clearType = alarmRecord.clearType;
        int severity = alarmRecord.alarmSeverity.getValue();
        
        // event alarms and cleared alarms play no sound.
        if ((LmtAlarmConstant.EVENT_ALARM_TYPE == alarmType)
                || (NON_CLEARED != clearType))
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                    "isSound", "event alarm or cleared alarm not sound!");
            
            isSound = false;
        }
        // The alarmSoundConfigs lookup happens only when isSound is still true, because && stops
        // at the first false; severity is used directly as the array index.
        if (isSound && this.getsystConfig().alarmSoundConfigs[severity].bFlag
                && (severity < soundPriority))
        {
            soundPriority = severity;
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                    "isSound()", "severity is " + soundPriority);
        }
        return soundPriority;
    }
    
    /**
     * real time print data
     * 
     * @param alarmRecord
     *                LmtAlarmRecord
     */
    private void realPrintData(LmtAlarmRecord alarmRecord)
    {
        // A null record is traced and leaves realPrintData as it was.
        if (null == alarmRecord)
        {
            DebugTracer
                    .trace(
                            0,
                            "LmtAlarmManager",
                            "realPrintData(Vector lmtAlarmRecord)",
                            "alarmRecord == null.");
            return;
        }
        
        // A new vector on each call, so realPrintData holds at most the one row built for this
        // record.
        this.realPrintData = new Vector(10);
        
        // alarm type.
        int alarmType = alarmRecord.alarmType;
        // alarm serverity.
        int severity = alarmRecord.alarmSeverity.getValue();
        // eventType
        int eventType = alarmRecord.eventType;
        
        // empty the print data
        if (!this.realPrintData.isEmpty())
        {
            this.realPrintData.clear();
        }
        // module no
        if (((0 == Integer
                .parseInt(this.rtPrintCfg.moduleNo))
                || ((BAM_MODULE == Integer
                        .parseInt(this.rtPrintCfg.moduleNo)) && alarmRecord.moduleNo
                        .toString().equals(BAM)) || alarmRecord.moduleNo
                .toString().equals(this.rtPrintCfg.moduleNo))
                // alarm type
                && this.rtPrintCfg.bAlarmType[alarmType - 1]
                // alarm level
                && this.rtPrintCfg.bAlarmLevel[severity]
                // event type
                && this.rtPrintCfg.bAlarmClass[eventType])
        {
            // add the print row
            this.printRow = new ArrayList(10);
            // The record passed the filter above: moduleNo "0" accepts every module, "255"
            // (BAM_MODULE) accepts records whose module text is "BAM", and any other value must
            // equal the record's module text; then bAlarmType[alarmType - 1],
            // bAlarmLevel[severity] and bAlarmClass[eventType] must all be true. E.g. moduleNo
            // "0", alarmType 1, severity 2 checks bAlarmType[0] and bAlarmLevel[2]. moduleNo must
            // parse as an integer. One cell is added per iFieldOrder entry.
            int fieldOrderNum = this.rtPrintCfg.iFieldOrder.size();
            for (int j = 0; j < fieldOrderNum; j++)
            {
                this.printRow.add(getRealPrintColValue(alarmRecord,
                        Integer.parseInt((String) this.rtPrintCfg.iFieldOrder
                                .get(j))));
            }
            this.realPrintData.add(this.printRow);
        }
    }
    
    /**
     * according to index
     * 
     * @param alarmRecord
     *                get the value from alarm record.
     * @param index
     *                int
     * @return String
     */
    private String getRealPrintColValue(LmtAlarmRecord alarmRecord, int index)
    {
        // A null record returns null, unlike the empty text given for missing fields below.
        if (null == alarmRecord)
        {
            DebugTracer
                    .trace(
                            0,
                            "LmtAlarmManager",
                            "realPrintData(Vector lmtAlarmRecord)",
                            "lmtAlarmRecord == null.");
            return null;
        }
        String tempRealPrintColValue =
                "";
        // Indexes 0 to 9 pick a record field as text; a null field or an unknown index gives ""
        // instead of null, so a row always has one cell per configured column.
        switch (index)
        {
        // alarm serial no
            case 0:
                tempRealPrintColValue =
                        String.valueOf(alarmRecord.alarmSerial);
                break;
            // alarm name
            case 1:
                if (null != alarmRecord.alarmName)
                {
                    tempRealPrintColValue =
                            alarmRecord.alarmName.toString();
                }
                break;
            // alarm level
            case 2:
                if (null != alarmRecord.alarmSeverity)
                {
                    tempRealPrintColValue =
                            alarmRecord.alarmSeverity.toString();
                }
                break;
            // alarm time
            case 3:
                if (null != alarmRecord.raisedOrClearTime)
                {
                    tempRealPrintColValue =
                            alarmRecord.raisedOrClearTime.toString();
                }
                break;
            // location information
            case 4:
                if (null != alarmRecord.locationInfo)
                {
                    tempRealPrintColValue =
                            alarmRecord.locationInfo.toString();
                }
                break;
            // alarm code
            case 5:
                tempRealPrintColValue =
                        String.valueOf(alarmRecord.alarmID);
                break;
            // alarm module no
            case 6:
                if (null != alarmRecord.moduleNo)
                {
                    tempRealPrintColValue =
                            alarmRecord.moduleNo.toString();
                }
                break;
            // event type
            case 7:
                // Cases 7 and 8 both derive their text from alarmType, through two different
                // lookups in LmtAlarmConstant.
                tempRealPrintColValue =
                        LmtAlarmConstant.getEventType(alarmRecord.alarmType);
                break;
            // equipment type.
            case 8:
                tempRealPrintColValue =
                        LmtAlarmConstant.getAlarmType(alarmRecord.alarmType);
                break;
            // office name.
            case 9:
                if (null != alarmRecord.officeName)
                {
                    tempRealPrintColValue =
                            alarmRecord.officeName.toString();
                }
                break;
            // invalid input, return.
            default:
                break;
        }
        return tempRealPrintColValue;
    }
    
    /**
     * get real time print column values.
     * 
     * @param printConfig
     *                real time print configuration zone.
     * @return real time print column names.
     */
    private String[] getRealPrintColValue(
            LmtAlarmRTPrintConfig printConfig)
    {
        DebugTracer
                .trace(
                        0,
                        "LmtAlarmManager",
                        "getRealPrintColValue(LmtAlarmRTPrintConfig LmtAlarmRTPrintConfig)",
                        "enter the method.");
        // Builds header names with the same index scheme as the value method above, so header i
        // labels cell i of every printed row; an unknown index leaves that header null, while the
        // value method gives "" for it.
        int fieldOrderNum = printConfig.iFieldOrder.size();
        String[] realPrintColumnNames = new String[fieldOrderNum];
        for (int i = 0; i < fieldOrderNum; i++)
        {
            switch (Integer.parseInt((String) printConfig.iFieldOrder.get(i)))
            {
            // alarm serial no
                case 0:
                    realPrintColumnNames[i] =
                            LmtAlarmConstant.getString("Alarm_SerialNo");
                    break;
                // alarm name
                case 1:
                    realPrintColumnNames[i] =
                            LmtAlarmConstant.getString("Alarm_Name");
                    break;
                // alarm level
                case 2:
                    realPrintColumnNames[i] =
                            LmtAlarmConstant.getString("Alarm_Severity");
                    break;
                // alarm time
                case 3:
                    realPrintColumnNames[i] =
                            LmtAlarmConstant.getString("Alarm_raised/Clear_time");
                    break;
                // location information
                case 4:
                    realPrintColumnNames[i] =
                            LmtAlarmConstant.getString("Alarm_Location_info");
                    break;
                // alarm code
                case 5:
                    realPrintColumnNames[i] =
                            LmtAlarmConstant.getString("AlarmID");
                    break;
                // alarm module no
                case 6:
                    realPrintColumnNames[i] =
                            LmtAlarmConstant.getString("Alarm_Module_No");
                    break;
                // event type
                case 7:
                    realPrintColumnNames[i] =
                            LmtAlarmConstant.getString("Alarm_Event_Type");
                    break;
                // equipment type.
                case 8:
                    realPrintColumnNames[i] =
                            LmtAlarmConstant.getString("Alarm_Type");
                    break;
                // office name.
                case 9:
                    realPrintColumnNames[i] =
                            LmtAlarmConstant.getString("Alarm_Office_Name");
                    break;
                // invalid input, return.
                default:
                    break;
            }
        }
        return realPrintColumnNames;
    }
    
    /**
     * LmtModule methods for navigation-tree content; this module supplies no tree node, tree panel
     * or module panel and returns null for each.
     */
    public LmtNaviTreeNode getTreeNode(LmtNEInfo neInfo)
    {
        return null;
    }
    
    public JPanel getTreePanel(LmtNEInfo neInfo)
    {
        return null;
    }
    
    public JPanel getModulePanel(LmtNEInfo neInfo, String serviceId,
            Object param)
    {
        return null;
    }
    
    /**
     * To get the module dialog.
     * 
     * @param neInfo
     *                the network element information of the node that user
     *                selects in navi tree
     * @param serviceId
     *                the id of service which connection parameters are requested
     * @param param
     *                the parameters reserved for future
     * @return the module dialog
     */
    public JDialog getModuleDialog(LmtNEInfo neInfo, String serviceId,
            Object param)
    {
        // Returns null; this module opens its own windows and dialogs instead of handing one out.
        return null;
    }
    
    /**
     * To activate the alarm Log frame.
     * 
     * @param neInfo
     *                network information.
     * @param subServiceID
     *                alarm log service
     * @param param
     *                alarm log query information.
     */
    public void activateModuleWindow(LmtNEInfo neInfo, String subServiceID,
            Object param)
    {
        // A null NE or service id is ignored. Only the AlarmLogQuery service id is handled, and
        // param must then be a Map or null, which showAlarmLogFrame passes to the loaded external
        // query class when there is one.
        if (null == neInfo
                || null == subServiceID)
        {
            return;
        }
        
        if ("AlarmLogQuery".equals(subServiceID))
        {
            this.showAlarmLogFrame((Map) param);
        }
        
    }
    
    /**
     * process the common event.
     * 
     * @param eventID
     *                connection or login event id
     * @param param
     *                event information, the port name at index 1 if it is a list
     */
    public void processCommonEvent(int eventID, Object param)
    {
        // param must not be null: toString is called on it in this trace before any check.
        DebugTracer
                .trace(
                        0,
                        "LmtAlarmManager",
                        "processCommonEvent(int eventID, Object object)", "param["
                                + eventID + ","
                                + param.toString() + "]");
        LmtOutputManager outputManager = FrameworkManager
                .getInstance().getOutputManager();
        
        String portNum = null;
        
        // Only an ArrayList param supplies a port name, taken from index 1; for any other type
        // portNum stays null, and each getPort(...).equals(portNum) test below is then false.
        if (param instanceof ArrayList)
        {
            ArrayList exInfo = (ArrayList) param;
            portNum = (String) exInfo
                    .get(1);
        }
        
        // One formatter reused by each branch with the pattern that branch needs; the arguments
        // are the localised alarm label and the port name.
        MessageFormat formater =
                new MessageFormat("");
        
        switch (eventID)
        {
            // port disconnected
            case 11:
                // Event 11 on the MML port clears blReloginSts and disables the NE-related menu
                // items and the toolbar. On the ALARM port it only writes the reconnecting
                // message, clears blRecover so that a later reconnect can run recovery when
                // blOpenClientFlag is also false, and tells the tray.
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "LmtAlarmManager",
                        "processCommonEvent(int eventID, Object object)",
                        "port disconnect and blRelogSts is" + blReloginSts);
                
                if (PortCommMgr.getInstance().getPort("MML").equals(
                        portNum))
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "LmtAlarmManager",
                            "processCommonEvent(int eventID, Object object)",
                            "port 6000 disconnect");
                    
                    blReloginSts = false;
                    
                    setMenuEnable(false);
                    
                    setToolbarEnable(false);
                }
                
                // alarm connect.
                if (PortCommMgr.getInstance().getPort("ALARM")
                        .equals(portNum))
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "LmtAlarmManager",
                            "processCommonEvent(int eventID, Object object)",
                            "port ALARM disconnect");
                    formater.applyPattern(res
                            .getString("autoReconnecting"));
                    Object[] args =
                            new Object[] {
                                        LmtAlarmConstant
                                                .getString("Alarm_String"), portNum
                            };
                    outputManager.addCommonMessage(
                            "ILMT_IntegrationModule",
                            formater.format(args));
                    
                    blRecover = false;
                    
                    // alarmTrayHelper is used only when the tray key is "true", the same condition
                    // under which initialize created it.
                    if ("true".equalsIgnoreCase(getCfgValue("IsAlarmTraySupportable")))
                    {
                        // Change icon and send information to Alarm Tray
                        this.alarmTrayHelper
                                .send((short) 1025);
                        
                        DebugTracer
                                .trace(
                                        0,
                                        "LmtAlarmManager",
                                        "processCommonEvent(int eventID, Object object)",
                                        "send command: connect disconnection.");
                        
                        // Set prompt function false when disconnect occurs.
                        // for alarm tray
                        final JCheckBoxMenuItem alarmPromptMenuItem = this.alarmTrayHelper
                                .getAlarmPromptMenuItem();
                        
                        // if alarm prompt menu item exist, set it to false
                        if (null != alarmPromptMenuItem)
                        {
                            alarmPromptMenuItem.setEnabled(false);
                        }
                    }
                }
                
                break;
            // port reconnected
            case 12:
            case 21:
                // ALARM port reconnect marks the append port open. If the NE link is up and
                // neither blRecover nor blOpenClientFlag is set, recovery runs and blRecover is
                // set so further reconnect events do not run it again until event 11 clears it. If
                // the NE link is down nothing more happens, and recovery waits for the relogin
                // branch, which sees blAppendPortOpen true.
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "LmtAlarmManager",
                        "processCommonEvent(int eventID, Object object)",
                        "reconnect success and blRelogSts is" + blReloginSts);
                
                if (PortCommMgr.getInstance().getPort("ALARM")
                        .equals(portNum))
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "LmtAlarmManager",
                            "processCommonEvent(int eventID, Object object)",
                            "port 6001 recover , flag = "
                            + blOpenClientFlag);
                    
                    // port recover, add message to the output
                    // manager.
                    formater.applyPattern(res.getString("connected"));
                    
                    Object[] args =
                            new Object[] {
                                        LmtAlarmManager.res == null ? null : LmtAlarmConstant
                                                .getString("Alarm_String"), portNum
                            };
                    outputManager.addCommonMessage(
                            "ILMT_IntegrationModule",
                            formater.format(args));
                    
                    blAppendPortOpen = true;
                    
                    // When alarm and NE both connected, report
                    // recovery.
                    if (blReloginSts)
                    {
                        // if not in reconnection state and no new client
                        // was opened, recover flow.
                        if (!blRecover && !blOpenClientFlag)
                        {
                            // set blRecover as true, prepare for next
                            // connect recovery.
                            blRecover = true;
                            blOpenClientFlag = false;
                            
                            // register the handler and process port
                            // recovery.
                            this.ProcessPortRecorver();
                            // break leaves the switch after recovery, which has already told the
                            // tray.
                            break;
                        }
                        
                        // A skipped recovery still clears blOpenClientFlag, so only the first
                        // reconnect after the flag was set is skipped, e.g. the first one after
                        // initialize.
                        blOpenClientFlag = false;
                        
                        // notify alarm tray icon of reconnect.
                        this.notifyAlarmTray();
                        
                        // Nothing follows the switch, so this return has the same effect as break.
                        return;
                    }
                }
                break;
            // port disconnected
            case 15:
            // ALARM port closed: a message is written and blAppendPortOpen cleared, so a later
            // relogin skips recovery until the port reconnects.
            case 17:
                if (PortCommMgr.getInstance().getPort("ALARM")
                        .equals(portNum))
                {
                    formater.applyPattern(res.getString("disconnected"));
                    
                    Object[] args =
                            new Object[] {
                                        LmtAlarmConstant
                                                .getString("Alarm_String"), portNum
                            };
                    outputManager.addCommonMessage(
                            "ILMT_IntegrationModule",
                            formater.format(args));
                    
                    blAppendPortOpen = false;
                }
                break;
            // relogin success
            case 16:
            case 22:
                // Relogin on the MML port restores blReloginSts, the menus and the toolbar.
                // Recovery runs here only if the ALARM port is already open, and it runs whatever
                // blRecover held; otherwise it is left to the ALARM reconnect branch, which will
                // see blReloginSts true.
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "LmtAlarmManager",
                        "processCommonEvent(int eventID, Object object)",
                        "port " + portNum + " relogin success");
                
                if (PortCommMgr.getInstance().getPort("MML").equals(
                        portNum))
                {
                    blReloginSts = true;
                    
                    setMenuEnable(true);
                    
                    setToolbarEnable(true);
                    
                    // if the ALARM port is not connected yet, wait for it.
                    if (this.blAppendPortOpen)
                    {
                        this.blRecover = true;
                        
                        // process port recovery
                        ProcessPortRecorver();
                    }
                }
                
                break;
            
            // LMT and NE disconnected
            case 20:
            case 66:
                // Whole link down: the NE flag is cleared, menus and toolbar disabled, a
                // disconnect message written once if the ALARM port was marked open, and the
                // configuration query frame disposed on the Swing thread.
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "LmtAlarmManager",
                        "processCommonEvent(int eventID, Object object)",
                        "LMT and NE disconnect");
                
                blReloginSts = false;
                
                // disable a part menu item and toolbar.
                
                setMenuEnable(false);
                
                setToolbarEnable(false);
                
                if (this.blAppendPortOpen)
                {
                    this.blAppendPortOpen = false;
                    formater.applyPattern(res.getString("disconnected"));
                    
                    Object[] args =
                            new Object[] {
                                        LmtAlarmConstant
                                                .getString("Alarm_String"),
                                        PortCommMgr.getInstance().getPort(
                                                "ALARM")
                            };
                    outputManager.addCommonMessage(
                            "ILMT_IntegrationModule",
                            formater.format(args));
                }

                SwingUtilities.invokeLater(new Runnable()
                {
                    
                    public void run()
                    {
                        // Read and cleared through LmtAlarmManager.this inside the event-thread
                        // task, so the frame present when the task runs is disposed.
                        if (null != LmtAlarmManager.this.alarmConfQueryFrame)
                        {
                            // dispose configuration query.
                            LmtAlarmManager.this.alarmConfQueryFrame.dispose();
                            LmtAlarmManager.this.alarmConfQueryFrame = null;
                        }
                    }
                });
                
                break;
            default:
                // Other event ids are only traced.
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "LmtAlarmManager",
                        "processCommonEvent(int eventID, Object object)",
                        "eventID == " + eventID);
                break;
        }
    }
    
    /**
     * process port recover. no window actived.
     */
    private void ProcessPortRecorver()
    {
        // unregist handler
        unRigsterHeader(true);
        
        // if no listener, return.
        if (0 == this.alarmProcessor
                .getListenerSize())
        {
            // With no alarm listener the method returns right after unregistering, so no handler
            // is registered again and the tray is not told.
            return;
        }
        
        // process reconnection when open the alarm browser before disconnection.
        if (null != this.alarmBrowseFrame)
        {
            // The open browser handles the reconnection; log query frames do so only when
            // IsSupportDynamicallyAdd is "true".
            this.alarmBrowseFrame.processReconnection();
        }
        
        // if support dynamic append, process openned alarm query frame.
        if ("true".equalsIgnoreCase(LmtAlarmManager
                .getInstance()
                .getCfgValue("IsSupportDynamicallyAdd")))
        {   
            int frameCount = this.alarmLogQueryFrameVec.size();
            for (int i = 0; i < frameCount; i++)
            {
                ((LmtAlarmQueryLogFrame) this.alarmLogQueryFrameVec.elementAt(i))
                        .processReconnection();
            }
        }
        
        // false means a failed registration is traced without a dialog, so automatic recovery does
        // not interrupt the user.
        this.registHandler(false);
        
        this.notifyAlarmTray();
    }
    
    /**
     * Notify alarm tray of reconnect.
     */
    private void notifyAlarmTray()
    {
        // tell the alarm tray that port open is success.
        if ("true".equalsIgnoreCase(getCfgValue("IsAlarmTraySupportable")))
        {
            // Sent only if registHandler marked the report port open; after a failed registration
            // the tray is not told and the prompt item is not enabled again.
            if (this.isAlarmReportPortOpen())
            {
                // send information to Alarm Tray
                this.alarmTrayHelper
                        .send((short) 1024);
                
                DebugTracer
                        .trace(
                                0,
                                "LmtAlarmManager",
                                "processCommonEvent(int eventID, Object object)",
                                "send command: connect recover.");
                
                // Set prompt function true when reconnect occurs.
                // for alarm tray
                final JCheckBoxMenuItem alarmPromptMenuItem = this.alarmTrayHelper
                        .getAlarmPromptMenuItem();
                
                // if alarm prompt menu item exist, set it to true
                if (null != alarmPromptMenuItem)
                {
                    alarmPromptMenuItem.setEnabled(true);
                }
            }
        }
    }
    
    /**
     * Verify whether the given alarm service is singleton.
     * 
     * @param panel
     *                tree panel.
     * @return boolean
     */
    public boolean isSinglePanelInstance(String panel)
    {
        // Always false, whatever panel name is given.
        return false;
    }
    
    /**
     * Get node info.
     * 
     * @return HashMap
     */
    public HashMap getNodeIDAndNeID()
    {
        // Returns null; no node or NE id mapping is kept here.
        return null;
    }
    
    /**
     * printer ready state return true others return false;
     * 
     * @return boolean
     */
    public boolean printReady()
    {
        // printControler is read only when bPrintFlag is true, because && stops at the first
        // false.
        if (this.rtPrintCfg.bPrintFlag && printControler.isReady())
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                    "printReady()", "printer is ready!");
            return true;
        }
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                "printReady()", "printer is not ready!");
        return false;
    }
    
    /**
     * play sound.
     * 
     * @param alarmRecord
     *                LmtAlarmRecord
     */
    public void playAlarmSound(LmtAlarmRecord alarmRecord)
    {
        // Stores the chosen priority in severitySound and plays only when it differs from 6. A
        // value other than 6 can only come from the branch of isSound that went through
        // getsystConfig, so sysConfig is loaded by the time it is read below.
        this.severitySound = isSound(alarmRecord);
        // play sound.
        try
        {
            if (INIT_SOUND_PRIORITY != this.severitySound)
            {
                LmtAlarmSoundToolkit.getInstance().playSound(
                        severitySound, this.sysConfig.blCircularlyPlay);
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtAlarmManager",
                    "playAlarmSound(AlarmRecord alarmRecord)",
                    "playAlarmSound failed" + e.toString());
        }
    }
    
    /**
     * real print.
     * 
     * @param alarmRecordData
     *                realprint data
     */
    public void realPrint(LmtAlarmRecord alarmRecordData)
    {
        // to check the real time print data;
        if (null == alarmRecordData)
        {
            // A null record is traced and nothing is printed.
            DebugTracer
                    .trace(
                            0,
                            "LmtAlarmManager",
                            "realPrint(final Vector alarmRecordData)",
                            "alarmRecordData == null ");
            return;
        }
        try
        {
            // confirm the printer to be ready, or to print.
            if (this.printReady())
            {
                // get the real time print data.
                realPrintData(alarmRecordData);
                // here to call the print.
                if (null != this.printControler
                        && 0 < realPrintData.size())
                {
                    // Rows are appended only while printReady holds; a record that fails the print
                    // filter leaves an empty vector, and the size check skips the append.
                    this.printControler.append(this.realPrintData);
                }
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtAlarmManager",
                    "realPrint(Vector alarmRecordData)", "print failed"
                            + e.toString());
        }
    }
    
    /**
     * stop the real time print job from other dailog directly.
     * 
     * @return boolean
     */
    public boolean stopRealJob()
    {
        // Ends and drops any job and clears the flag; always returns true, so callers cannot tell
        // whether a job was running.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                "stopRealJob()", "enter the method.");
        if (null != this.printControler)
        {
            this.printControler.endReadTimePrintJob();
            this.printControler = null;
        }
        if (null != this.rtPrintCfg)
        {
            this.rtPrintCfg.bPrintFlag = false;
        }
        return true;
    }
    
    /**
     * Per-dialog caches keyed by dialog id: the register methods store and the get methods read.
     * An unknown id gives null, a second registration replaces the first, and values are cast on
     * read, so a Map and a Vector must be stored respectively.
     */
    public Map getUserDataMap(String strDlgID)
    {
        return (Map) userDataMap.get(strDlgID);
    }
    
    public Vector getCmdParamVector(String strDlgID)
    {
        return (Vector) cmdParamMap.get(strDlgID);
    }
    
    public void registerUserDataMap(String strDlgID, Map dataMap)
    {
        userDataMap.put(strDlgID, dataMap);
    }
    
    public void registerCmdParamMap(String strDlgID, Vector cmdVector)
    {
        cmdParamMap.put(strDlgID, cmdVector);
    }
    
    
    /**
     * Returns the ImapCommMgr captured at construction.
     */
    public ImapCommMgr getFrameworkInterface()
    {
        return this.framework;
    }
    
    /**
     * Read the alarm configuration items from the given style file.
     * 
     * @param filePath
     *                configuration file path
     */
    private void parseConfig(String filePath)
    {
        // Reads each optional alarm setting into cfgItemsMap, then tries to load the external log
        // query class.
        File cfgFile;
        CommStyleInfo styleinfo;
        CommStyleManager manager;
        AreaDescContainer mainContainer;
        
        /* validate the configuration file */
        cfgFile = new File(filePath);
        // Missing file: return before cfgItemsMap is created, so it stays null and every
        // getCfgValue call returns null, which turns every optional feature off.
        if (!cfgFile.exists())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LmtAlarmManager", "parseConfig(String)", filePath);
            return;
        }
        
        manager = CommStyleManager.getInstance();
        
        // The style file is read through CommStyleManager; a null result, or no "Alarm
        // Configuration" area, also returns with no items.
        styleinfo = manager.getCommonStyleFileByPath(filePath, false);
        if (null == styleinfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LmtAlarmManager", "parseConfig(String)", "Styleinfo is null");
            return;
        }
        
        mainContainer = styleinfo
                .getAreaDescContainer("Alarm Configuration");
        if (null == mainContainer)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "LmtAlarmManager", "parseConfig(String)", "Main Container is null");
            return;
        }
        
        // The map is created once and reused; stop clears and drops it.
        if (null == this.cfgItemsMap)
        {
            this.cfgItemsMap = new HashMap(16);
        }
        
        // Each item is read as group and item from the area and stored under the item name only
        // when present; absent items are traced and stay out of the map, which getCfgValue reports
        // as null. E.g. ToolBar/NotShowAlmLogBtn with value true is stored as NotShowAlmLogBtn
        // mapped to "true".
        String strRealValue = null;
        strRealValue = this.getNodeValue(mainContainer,
                "Help",
                "HelpPrefix");
        if (null != strRealValue)
        {
            this.cfgItemsMap.put("HelpPrefix", strRealValue);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                    "parseConfig(String)", "help prefix is null!");
        }
        
        strRealValue = this.getNodeValue(mainContainer,
                "Help",
                "MultiAlarmToOneHelp");
        if (null != strRealValue)
        {
            this.cfgItemsMap.put("MultiAlarmToOneHelp", strRealValue);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                    "parseConfig(String)", "help range is null!");
        }
        
        // lampstate
        strRealValue = this.getNodeValue(mainContainer,
                "AlarmLampState",
                "ShowAlarmLampState");
        if (null != strRealValue)
        {
            this.cfgItemsMap.put("ShowAlarmLampState",
                    strRealValue);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                    "parseConfig(String)", "IsSupportBoxLocation is" + strRealValue);
        }
        
        strRealValue = this.getNodeValue(mainContainer,
                "BoxLocation",
                "IsSupportBoxLocation");
        if (null != strRealValue)
        {
            this.cfgItemsMap.put("IsSupportBoxLocation",
                    strRealValue);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                    "parseConfig(String)", "IsSupportBoxLocation is" + strRealValue);
        }
        
        strRealValue = this.getNodeValue(mainContainer,
                "AlarmTray",
                "IsAlarmTraySupportable");
        if (null != strRealValue)
        {
            this.cfgItemsMap.put("IsAlarmTraySupportable",
                    strRealValue);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                    "parseConfig(String)", "IsSupportALARM_TRAY is" + strRealValue);
        }
        
        strRealValue = this.getNodeValue(mainContainer,
                "AlarmConfigurationQuery",
                "IsSupportOriginalAlmCfg");
        if (null != strRealValue)
        {
            this.cfgItemsMap.put("IsSupportOriginalAlmCfg",
                    strRealValue);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                    "parseConfig(String)", "IsSupportORIGINAL_ALMCFG is " + strRealValue);
        }
        
        strRealValue = this.getNodeValue(mainContainer,
                "DynamicallyAdd",
                "IsSupportDynamicallyAdd");
        if (null != strRealValue)
        {
            this.cfgItemsMap.put("IsSupportDynamicallyAdd",
                    strRealValue);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                    "parseConfig(String)", "IsSupportAlarmAppend is" + strRealValue);
        }
        
        strRealValue = this.getNodeValue(mainContainer,
                "AlarmSeverityModify",
                "IsSupportSeverityModify");
        if (null != strRealValue)
        {
            this.cfgItemsMap.put(
                    "IsSupportSeverityModify",
                    strRealValue);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                    "parseConfig(String)", "IsSupportSeverityModify is" + strRealValue);
        }
        
        strRealValue = this.getNodeValue(mainContainer,
                "ToolBar",
                "NotShowAlmBrowseBtn");
        if (null != strRealValue)
        {
            this.cfgItemsMap.put("NotShowAlmBrowseBtn",
                    strRealValue);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                    "parseConfig(String)", "NotShowAlmBrowseBtn value is null!");
        }
        
        strRealValue = this.getNodeValue(mainContainer,
                "ToolBar",
                "NotShowAlmLogBtn");
        if (null != strRealValue)
        {
            this.cfgItemsMap.put("NotShowAlmLogBtn",
                    strRealValue);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                    "parseConfig(String)", "NotShowAlmLogBtn value is null!");
        }
        
        strRealValue = this.getNodeValue(mainContainer,
                "ToolBar",
                "NotShowAlmBoxCtlBtn");
        if (null != strRealValue)
        {
            this.cfgItemsMap.put(
                    "NotShowAlmBoxCtlBtn", strRealValue);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                    "parseConfig(String)", "NotShowAlmBoxCtlBtn value is null!");
        }
        
        strRealValue = this.getNodeValue(mainContainer,
                "ToolBar",
                "NotShowAlmRealPrtBtn");
        if (null != strRealValue)
        {
            this.cfgItemsMap.put(
                    "NotShowAlmRealPrtBtn", strRealValue);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                    "parseConfig(String)", "NotShowAlmRealPrtBtn value is null!");
        }
        
        strRealValue = this.getNodeValue(mainContainer,
                "MCTAlarmQuery",
                "IsSupportMCTAlarmQuery");
        if (null != strRealValue)
        {
            this.cfgItemsMap.put(
                    "IsSupportMCTAlarmQuery", strRealValue);
        }
        else
        {
            DebugTracer
                    .trace(1, "LmtAlarmManager",
                            "parseConfig(String)",
                            "IsSupportMCTAlarmQuery value is null!");
        }
        
        strRealValue = this.getNodeValue(mainContainer,
                "EventLogQuery",
                "isSupportEventLogQuery");
        if (null != strRealValue)
        {
            this.cfgItemsMap.put("isSupportEventLogQuery",
                    strRealValue);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                    "parseConfig(String)", "isSupportEventLogQuery value is null!");
        }
        
        // Group and item names differ here: isSupportAutoClear/autoClear is stored under
        // "autoClear", which isSupportIsClearable reads.
        strRealValue = this.getNodeValue(mainContainer,
                "isSupportAutoClear",
                "autoClear");
        if (null != strRealValue)
        {
            this.cfgItemsMap.put("autoClear", strRealValue);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                    "parseConfig(String)", "isSupportIsClearable value is null!");
        }
        
        strRealValue = this.getNodeValue(mainContainer,
                "SecurityAlarm",
                "IsSupportSecurityAlarm");
        if (null != strRealValue)
        {
            this.cfgItemsMap.put("IsSupportSecurityAlarm",
                    strRealValue);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                    "parseConfig(String)", "isSupportsecurityalarm value is null!");
        }
        
        // The adapter class is optional: both the jar name and the class name must be present, and
        // the jar is looked up under lib/ in the version path of the default NE.
        String strAdpPath = VersionPathManager.getInstance().getLmtVersionPath(
                CommunicateUtil.getDefaultNeInfo());
        
        // optional adapter class for alarm log query
        String jarFileName = this.getNodeValue(mainContainer,
                "IAlarmLogQuery",
                "JarFileName");
        String strClassName = this.getNodeValue(mainContainer,
                "IAlarmLogQuery",
                "ClassName");
        
        if (null != jarFileName && null != strClassName)
        {
            ClassLoader classloader = DynClassLoader.createClassLoader(strAdpPath
                    + "lib/" + jarFileName);
            if (null != classloader)
            {
                try
                {
                    // Load failures are traced and leave the field null; the class is only
                    // instantiated later, in showAlarmLogFrame.
                    this.alarmLogQueryClass = classloader.loadClass(strClassName);
                }
                catch (Exception e)
                {
                    DebugTracer
                            .trace(
                                    4,
                                    "LmtAlarmManager",
                                    "loadClass",
                                    "IAlarmLogQuery class not find in the JarFile");
                }
            }
        }
        
    }
    
    /**
     * get value from raw and column.
     */
    private String getNodeValue(AreaDescContainer mainContainer,
            String strGrpNode,
            String strRealNode)
    {
        // Two-level lookup, group container then item value; a null argument, a missing group or a
        // missing item all give null.
        DescContainer desc;
        String strRet = null;
        
        if ((null == mainContainer) || (null == strGrpNode) || (null == strRealNode))
        {
            return null;
        }
        
        /* handles second desc container */
        desc = mainContainer.getDescContainer(strGrpNode);
        if (null == desc)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                    "getNodeValue", "second desc is null!");
            return null;
        }
        
        strRet = desc.getParasItemValue(strRealNode);
        if (null == strRet)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                    "getNodeValue", "real value is null!");
            return null;
        }
        
        return strRet;
    }
    
    /**
     * get configuration information.
     */
    public String getCfgValue(final String itemKey)
    {
        // Returns null before parseConfig filled the map, after stop, for a null key and for any
        // item absent from the file; callers compare with "true" ignoring case, so null reads as
        // false.
        if (null == this.cfgItemsMap || null == itemKey)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                    "getCfgValue(String)", "key is " + itemKey);
            return null;
        }
        return (String) this.cfgItemsMap.get(itemKey);
    }
    
    /**
     * @return the alarmProcessor
     */
    public AlarmProcessor getAlarmProcessor()
    {
        return this.alarmProcessor;
    }
    
    /**
     * @return the alarmTrayHelper
     */
    public AlarmTrayHelper getAlarmTrayHelper()
    {
        return this.alarmTrayHelper;
    }
    
    /**
     * @return the AlarmHelpIdHelper
     */
    public AlarmHelpIdHelper getAlarmHelpIdHelper()
    {
        return this.alarmHelpIdHelper;
    }
    
    /**
     * Control function to Alarm Prompt menu.
     */
    public void controlAlarmPrompt()
    {
        // Flips the prompt flag and sends the tray the command for the new state.
        // getAlarmTrayHelper is used without a null check, so this needs the helper that
        // initialize creates only with tray support.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                "controlAlarmPrompt()", "enter the method.");
        
        // get the item state before event fired.
        boolean blBeforSelect = isAlarmPromptSelect();
        
        // It selected, it is displayed, and sent to icon.
        // Otherwise stop this function.
        setAlarmPromptSelect(!blBeforSelect);
        
        // The flag is read again after setting it, so the command matches the stored state.
        if (isAlarmPromptSelect())
        {
            // open prompt command
            this.getAlarmTrayHelper()
                    .send((short) 768);
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                    "controlAlarmPrompt()", "send command: open prompt function.");
        }
        else
        {
            // stop prompt command
            this.getAlarmTrayHelper()
                    .send((short) 769);
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                    "controlAlarmPrompt()", "send command: stop prompt function.");
        }
        
    }
    
    /**
     * Set AlarmPromptSelect flag.
     * 
     * @param flag
     *                boolean
     */
    public void setAlarmPromptSelect(boolean flag)
    {
        // Locks on the class object, the same lock used by the getter and by the report-port flag
        // methods, so reads and writes of these two flags are serialised across threads.
        synchronized (this.getClass())
        {
            this.blAlarmPromptSelect = flag;
        }
    }
    
    /**
     * Get whether AlarmPromptSelect flag is selected.
     * 
     * @return boolean
     */
    public boolean isAlarmPromptSelect()
    {
        synchronized (this.getClass())
        {
            return this.blAlarmPromptSelect;
        }
    }
    
    /**
     * @return the blAppendPortOpen
     */
    public boolean isBlAppendPortOpen()
    {
        return this.blAppendPortOpen;
    }
    
    /**
     * @return the blReloginSts
     */
    public boolean isBlReloginSts()
    {
        return this.blReloginSts;
    }
    
    /**
     * @param blAppendPortOpen
     *                the blAppendPortOpen to set
     */
    public void setBlAppendPortOpen(boolean blAppendPortOpen)
    {
        // Unlike the prompt and report-port flags, these two flags are read and written without
        // the class lock.
        this.blAppendPortOpen = blAppendPortOpen;
    }
    
    /**
     * @param blReloginSts
     *                the blReloginSts to set
     */
    public void setBlReloginSts(boolean blReloginSts)
    {
        this.blReloginSts = blReloginSts;
    }
    
    /**
     * To support activate browser frame.
     */
    public void activateBrowseFrame()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                "activateBrowseFrame()", "enter the method.");
        
        // The work runs later on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable()
        {
            /**
             * show the alarm browse windows.
             */
            public void run() {
                try  {
                    // The static flag is cleared while the work runs and set back in finally even
                    // if something throws, so a nested call during the work sees false and does
                    // nothing.
                    if (LmtAlarmManager.isOpenAlarmBrowseFrame) {
                        LmtAlarmManager.isOpenAlarmBrowseFrame = false;
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                                "activateBrowseFrame()",
                                "isOpenAlarmBrowseFrame : "
                                        + LmtAlarmManager.isOpenAlarmBrowseFrame);
                        JFrame mainFrame = FrameworkUtilities
                                .getMainFrame();
                        // The main window is maximised and raised first; the browser opens only
                        // when no modal dialog owned by it is showing, so that dialog keeps focus.
                        mainFrame.setExtendedState(JFrame.MAXIMIZED_BOTH);
                        mainFrame.toFront();
                        
                        // show alarm browse frame only if no modal dialogs shown
                        if (!LmtAlarmManager.hasVisibleModalDialog())
                        {
                        	LmtAlarmManager.this.showAlarmBrowseFrame();
                        }
                    }
                }
                finally
                {
                    LmtAlarmManager.isOpenAlarmBrowseFrame = true;
                }
            }
        });
    }
    
    /**
     * to get the filed alarmReportPortOpen.
     * @return boolean.
     */
    public boolean isAlarmReportPortOpen()
    {
        synchronized (this.getClass())
        {
            return this.blAlarmReportPortOpen;
        }
    }
    
    /**
     * Sets the field blAlarmReportPortOpen.
     * @param flag boolean
     */
    public void setblAlarmReportPortOpen(boolean flag)
    {
        synchronized (this.getClass())
        {
            this.blAlarmReportPortOpen = flag;
        }
    }
    
    /**
     * Holds the send code of the last registHandler call, not the reply: a send that returned 0
     * but whose reply Result was non-zero still stores 0.
     */
    public int getRegisterreturnResult()
    {
        return this.iRegisterReturnResult;
    }
    
    /**
     * decide whether support the origin alarm configuration.
     * @return boolean
     */
    public boolean isSupportOriginalAlmCfg()
    {
        // Only the text "true", in any case, enables the feature; a missing key reads as false.
        final String orgAlmCfgStr = this.getCfgValue("IsSupportOriginalAlmCfg");
        return "true".equalsIgnoreCase(orgAlmCfgStr);
    }
    
    /**
     * decide whether support the event log query.
     * @return boolean
     */
    public boolean isSupportEventLogQuery()
    {
        String isSupportEventLogQuery = this.getCfgValue("isSupportEventLogQuery");
        return "true".equalsIgnoreCase(isSupportEventLogQuery);
    }

    /**
     * decide whether support the auto clear.
     * @return boolean
     */
    public boolean isSupportIsClearable()
    {
        // Reads the autoClear item with the same "true" rule.
        String isSupportEventLogQuery = this.getCfgValue("autoClear");
        return "true".equalsIgnoreCase(isSupportEventLogQuery);
    }
    /**
     * To get the MenuManager
     * 
     * @return MenuManager
     */
    public MenuManager getMenuManager()
    {
        // Fetched on demand when initializeCommand has not set it; on failure it is traced and
        // null is returned.
        if (null == this.menuManager)
        {
            try
            {
                this.menuManager = (MenuManager) getLocalReference("mainmenumanager");
            }
            catch (ModuleManagementException ex)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "LmtAlarmManager",
                        "getMenuManager()", "get menuManager faild.");
                DebugTracer.trace(ex);
            }
        }
        return this.menuManager;
    }
    
    /**
     * To register handler.<br>
     * <ol>
     * Step:
     * <li>Construct Header</li>
     * <li>send sychronized command</li>
     * </ol>
     */
    public void registHandler(boolean show_Dialog)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                "registHandler(show_Dialog == " + show_Dialog + ')',
                "enter the method.");
        
        /* get default ne info */
        LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();
        
        // Construct Header, register handler command
        LmtMsgHeader header = CommunicateUtil.getMsgHeader(ne);
        // Command 256 with message type 1000 and a fresh handler id; the handler and request ids
        // are saved so unRigsterHeader can later address the same registration.
        header.CommandID = 256;
        header.HandlerID = ImapCommMgr.getInstance().getHandlerID();
        header.MessageType = 1000;
        this.handlerID = header.HandlerID;
        this.requestID = header.RequestID;
        CommonReportHolder commonReportHolder = new CommonReportHolder();
        
        
        // construct alarmcommand
        NamedValue[] FdnCond = new NamedValue[0];
        // Seven attribute slots, one per NAME_VALUE index; each gets a NamedValue before being
        // filled, or the field writes below would throw.
        NamedValue[] AttrCond = new NamedValue[NAME_VALUE_LENGTH];
        AlarmCommand request = new AlarmCommand(FdnCond, AttrCond);
        request.AttrCond[NAME_VALUE_PROXY] = new NamedValue();
        request.AttrCond[NAME_VALUE_IP_ADDRESS] = new NamedValue();
        request.AttrCond[NAME_VALUE_USER_NAME] = new NamedValue();
        request.AttrCond[NAME_VALUE_PASSWORDS] = new NamedValue();
        request.AttrCond[NAME_VALUE_LANGUAGE] = new NamedValue();
        request.AttrCond[NAME_VALUE_USER_TYPE] = new NamedValue();
        request.AttrCond[NAME_VALUE_PWD_ENCRYPT] = new NamedValue();
        
        request.AttrCond[NAME_VALUE_PROXY].Name = IS_PROXY;
        // Proxy slot: "0" when the login went through a proxy, "1" when not.
        request.AttrCond[NAME_VALUE_PROXY].Value =
                (LmtAlarmManager.getInstance().hasProxy()) ? "0"
                        : "1";
        request.AttrCond[NAME_VALUE_PROXY].Type = STRING_TYPE;
        
        String ip = ImapLoginMgr.getInstance().getOnlineEntry().neIpAddress;
        request.AttrCond[NAME_VALUE_IP_ADDRESS].Name = IP_ADDRESS;
        request.AttrCond[NAME_VALUE_IP_ADDRESS].Value = ip;
        request.AttrCond[NAME_VALUE_IP_ADDRESS].Type = STRING_TYPE;
        
        request.AttrCond[NAME_VALUE_USER_NAME].Name = USER_NAME;
        request.AttrCond[NAME_VALUE_USER_NAME].Value =
                ImapLoginMgr.getInstance().getUsername();
        request.AttrCond[NAME_VALUE_USER_NAME].Type = STRING_TYPE;
        
        request.AttrCond[NAME_VALUE_PASSWORDS].Name = PASSWORDS;
        // The login password is sent by default; for EMS and LI users it is replaced below.
        request.AttrCond[NAME_VALUE_PASSWORDS].Value =
                ImapLoginMgr.getInstance().getPassword();
        request.AttrCond[NAME_VALUE_PASSWORDS].Type = STRING_TYPE;
        
        // language.
        request.AttrCond[NAME_VALUE_LANGUAGE].Name = LANGUAGE;
        String strLanguage = ResourceMng.getInstance().getLocale()
                .getLanguage();
        // Only a locale language of "en" sends LANGUAGE_EN ("1"); every other language sends "0".
        if ("en".equalsIgnoreCase(strLanguage))
        {
            request.AttrCond[NAME_VALUE_LANGUAGE].Value = LANGUAGE_EN;
        }
        else
        {
            request.AttrCond[NAME_VALUE_LANGUAGE].Value = LANGUAGE_ZH;
        }
        request.AttrCond[NAME_VALUE_LANGUAGE].Type = STRING_TYPE;
        
        // For "EMS" or "LI" the DN and EncryptPwd slots carry the type and "Encrypted", and the
        // password slot is replaced by EncryptHelper.blowfishEncrypt of the NE password. For null
        // or "Local" both slots carry empty values. Any other non-null type leaves those two
        // NamedValue objects with nothing set.
        String userType = CommunicateUtil.getUserType(ne);
        if (null != userType && !"Local".equals(userType))
        {
            if ("EMS".equals(userType) || "LI".equals(userType))
            {
                // EMS or LI user: send the user kind and the encrypted password
                request.AttrCond[NAME_VALUE_USER_TYPE].Name = "DN";
                request.AttrCond[NAME_VALUE_USER_TYPE].Value =
                    userType;
                request.AttrCond[NAME_VALUE_USER_TYPE].Type = STRING_TYPE;
                request.AttrCond[NAME_VALUE_PWD_ENCRYPT].Name = "EncryptPwd";
                request.AttrCond[NAME_VALUE_PWD_ENCRYPT].Value =
                    "Encrypted";
                request.AttrCond[NAME_VALUE_PWD_ENCRYPT].Type = STRING_TYPE;
                
                request.AttrCond[NAME_VALUE_PASSWORDS].Value =
                     EncryptHelper.blowfishEncrypt(CommunicateUtil.getPassword(ne));
            }
        }
        else
        {
            request.AttrCond[NAME_VALUE_USER_TYPE].Name = "DN";
            request.AttrCond[NAME_VALUE_USER_TYPE].Value =
                "";
            request.AttrCond[NAME_VALUE_USER_TYPE].Type = STRING_TYPE;
            
            request.AttrCond[NAME_VALUE_PWD_ENCRYPT].Name = "EncryptPwd";
            request.AttrCond[NAME_VALUE_PWD_ENCRYPT].Value =
                "";
            request.AttrCond[NAME_VALUE_PWD_ENCRYPT].Type = STRING_TYPE;
        }
        
        /* changes to send real time command */
        AlarmCommandHolder reqholder = new AlarmCommandHolder(request);
        // Sent through sendSynchronizedCmd, which waits for the send code; the reply is placed in
        // commonReportHolder.
        int result = getInstance().sendSynchronizedCmd(header,
                (Streamable) reqholder, commonReportHolder);
        
        this.iRegisterReturnResult = result;
        
        // Two failure levels: a non-zero send code, explained through getErrInfo, or a reply whose
        // Result is non-zero, explained by its ErrorInfo text. Dialogs appear only when
        // show_Dialog is true, and either failure returns before the handler is registered,
        // leaving the report-port flag as it was.
        if (0 != result)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                    "registHandler(show_Dialog == " + show_Dialog + ')',
                    "result =" + Integer.toString(result)
                            + LmtAlarmConstant.getErrInfo(result));
            // register failed, show information to user.
            if (show_Dialog)
            {
                OptionPane.showMessageDialog(getInstance().getMainFrame(),
                        ResUtil.wrapMsg(LmtAlarmConstant.getErrInfo(result)),
                        LmtAlarmConstant.getString("Title_Message"),
                        1);
            }
            return;
        }
        else if (0 != commonReportHolder.value.Result)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                    "registHandler(show_Dialog == " + show_Dialog + ')',
                    "result = " + commonReportHolder.value.Result);
            // register failed, show information to user.
            if (show_Dialog)
            {
                OptionPane
                        .showMessageDialog(getInstance().getMainFrame(),
                                MiscUtil
                                        .convertEncode(commonReportHolder.value.ErrorInfo),
                                LmtAlarmConstant.getString("Title_Message"),
                                1);
            }
            return;
        }
        
        // register port handler,Alarm port adapter.
        ImapCommMgr.getInstance().registerMsgHandler(header, alarmProcessor);
        // set port opened state.
        setblAlarmReportPortOpen(true);
        
        // LMT ALARM PORT Flag, tell other single client that proxy has recorded here which port has connected up.
        CommonReport commonReport = new CommonReport();
        // Success path: alarmProcessor was registered as the handler for this header and the
        // report-port flag set; this marker is then posted through postLogin.
        commonReport.ErrorInfo = LMT_ALARM_PORT_FLAG;
        ImapLoginMgr.getInstance().postLogin(
                commonReport);
        
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                "registHandler(show_Dialog == " + show_Dialog + ')',
                "registHandler succeed!");
    }
    
    /**
     * unregistHandler.<br>
     * <ol>
     * Opposite to registHandler.
     * </ol>
     * 
     * @param recoverport
     *                boolean
     */
    public void unRigsterHeader(boolean recoverport)
    {
        // Undoes registHandler using the handler and request ids it saved.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                "unRegistHandler(recoverport == " + recoverport + ')',
                "enter the method.");
        
        // reset register state
        if (0 == this.handlerID)
        {
            // A zero handlerID, e.g. registHandler has never run, clears the port flag early, but
            // the method still goes on to send the unregister command.
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                    "unRegistHandler(recoverport == " + recoverport + ')',
                    "handlerID == 0");
            setblAlarmReportPortOpen(false);
        }
        
        // construct header, unregister handler command
        LmtMsgHeader header = getInstance().getFrameworkInterface()
                .getMsgHeader(ImapLoginMgr.getInstance().getDefaultNeInfo());
        // Command 257 carries the handler id saved by registHandler and the current session id.
        header.CommandID = 257;
        header.HandlerID = this.handlerID;
        header.SessionID = ImapCommMgr.getInstance().getSessionID();
        
        // CommonReport holder.
        CommonReportHolder commonReportHolder = new CommonReportHolder();
        
        // send unregister handler command
        if (recoverport)
        {
            // With recoverport true the command waits for the reply, and any failure returns
            // before the local handler is removed; with false it is sent without waiting and the
            // method always continues.
            int result = CommunicateUtil.sendSynchronizedCmd(header, null,
                    commonReportHolder);
            if (0 != result)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                        "unRegistHandler(recoverport == " + recoverport + ')',
                        "result = " + result
                                + LmtAlarmConstant.getErrInfo(result));
                return;
            }
            else if (0 != commonReportHolder.value.Result)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                        "unRegistHandler(recoverport == " + recoverport + ')',
                        "commonReportHolder.value.Result:"
                                + commonReportHolder.value.Result);
                return;
            }
        }
        else
        {
            CommunicateUtil.sendAsynchronizedCmd(
                header, null, commonReportHolder);
        }
        
        
        // reset register state
        if (0 == this.requestID)
        {
            // reset handle open state
            setblAlarmReportPortOpen(false);
        }
        
        // Construct request message header.
        LmtMsgHeader requestHeader = getInstance()
                .getFrameworkInterface().getMsgHeader(
                        ImapLoginMgr.getInstance().getDefaultNeInfo());
        // The local handler is removed with a header rebuilt from command 256 and the saved
        // request id, the pair used when registering; the port flag is then cleared whatever the
        // earlier checks did.
        requestHeader.CommandID = 256;
        requestHeader.RequestID = this.requestID;
        requestHeader.SessionID = ImapCommMgr.getInstance().getSessionID();
        
        // unregister message handler.
        getInstance().getFrameworkInterface().unregisterMsgHandler(requestHeader);
        
        // reset handel open state.
        setblAlarmReportPortOpen(false);
        
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmManager",
                "unRegistHandler(recoverport == " + recoverport + ')',
                "unRegisterHandler succeed!");
        
    }
    
    /**
     * to decide whether any modal dialog has opened
     * @return boolean true if there is some modal dialog opened
     */
    private static boolean hasVisibleModalDialog()
    {
        // Only windows owned by the main frame are checked, and only a showing modal JDialog
        // counts; a null main frame or no owned windows gives false.
        Window mainFrame = FrameworkUtilities.getMainFrame();
        
        if (null == mainFrame)
        {
            return false;
        }
        
        Window[] wins = mainFrame.getOwnedWindows();
        
        if (null == wins)
        {
            return false;
        }
        
        Window win = null;
        boolean flag = false;
        final int count = wins.length;
        for (int i = 0; i < count; i++)
        {
            win = wins[i];
            if (win.isShowing() && win instanceof JDialog && ((JDialog) win).isModal())
            {
                flag = true;
                break;
            }
        }
        
        return flag;
    }
    
    /**
     * set BlOpenClientFlag
     * @param flag
     */
    public void setOpenClientFlag(boolean flag)
    {
    	// Setting true makes the next ALARM reconnect with the NE link up skip recovery and only
    	// tell the tray, as happens after initialize.
    	blOpenClientFlag = flag;
    }
    
    /**
     * To show log query Frame. 
     */
    public void showAlarmLogFrame()
    {
    	// Passes null, so the query dialog is always shown.
    	showAlarmLogFrame(null);
    }
    
    /**
     * To show log query Frame.  
     */
    public void showAlarmLogFrame(Map paraMap)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager", "showAlarmLogFrame()",
                "enter the method.");
        
        // if window manager is null,get autoamatically.
        if (null == this.windowManager)
        {
            // set windows manager.
            this.windowManager = FrameworkUtilities.getWindowManager();
        }
        
        // At most MAX_WINDOW_NUM (5) alarm log windows; the limit is checked before any dialog
        // appears.
        if (MAX_WINDOW_NUM <= this.alarmLogQueryFrameVec.size())
        {
            OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(), LmtAlarmConstant
                    .getString("max_windows_limit"), LmtAlarmConstant.getString("Title_Message"),
                    1);
            return;
        }
        
        
        Vector params = null;
        String title = null;
        Collection condition = null;
        AlarmReportProcess process = null;
        IAlarmLogQuery alarmLogQuery = null;
        
        
        // The external query class is used only when a parameter map is given and the class was
        // loaded; a failed newInstance is traced and falls back to the dialog below.
        if ((null != paraMap) && (null != this.alarmLogQueryClass))
        {
            try
            {
                alarmLogQuery = (IAlarmLogQuery) this.alarmLogQueryClass.newInstance();
            }
            catch (Exception e)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager",
                        "showAlarmLogFrame()", "IAlarmLogQuery newInstance Exception");
            }
        }

        if ((null != paraMap) && (null != alarmLogQuery))
        {
            // get outside alarm log query parameters.
            params = alarmLogQuery.getParams(paraMap);
            title = alarmLogQuery.getConditionTitle();
            condition = alarmLogQuery.getCondition();
            process = alarmLogQuery.getAdaptorProcessInstance();
        }
        else
        {
            // dialog show alarm log query menu item.
            LmtAlarmLogQueryDlg queryDlg = new LmtAlarmLogQueryDlg();
            queryDlg.setVisible(true);
            // Only a confirm value of 1 goes on; the dialog is disposed on both paths.
            if (1 != queryDlg.getConfirm())
            {
                queryDlg.dispose();
                return;
            }
            
            // get alarm log query parameters
            params = queryDlg.getParams();
            // The title is the localised AlarmLog text followed directly by the dialog's condition
            // text, with no separator added.
            title = new StringBuffer().append(LmtAlarmConstant.getString("AlarmLog")).append(
                    queryDlg.getConditionTitle()).toString();
            condition = queryDlg.getCondition();
            process = queryDlg.getAdaptorProcessInstance();
            
            // dispose the query dailog
            queryDlg.dispose();
        }
        
        LmtAlarmQueryLogFrame currentLogFrame = null;
        
        // initial the counter.
        int i = 0;
        int frameCount = alarmLogQueryFrameVec.size();
        for (i = 0; i < frameCount; i++)
        {
            currentLogFrame = (LmtAlarmQueryLogFrame) this.alarmLogQueryFrameVec
                    .elementAt(i);
            // A frame with equal parameters is reused and brought forward instead of opening a
            // duplicate; params must be non-null whenever a frame is open, since equals is called
            // on it.
            if (params.equals(currentLogFrame.getParams()))
            {
                // active window.
                this.windowManager.activateWindow(currentLogFrame.getWindowId());
                
                // maximum
                if (!currentLogFrame.isMaximum())
                {
                    currentLogFrame.setMaximum(true);
                }
                return;
            }
        }
        
        LmtAlarmQueryLogFrame alarmLogQueryFrame = new LmtAlarmQueryLogFrame();
        // Only a frame that initialises is registered, titled, given its condition and adapter,
        // and counted toward the limit; a failed one is disposed.
        if (alarmLogQueryFrame.initialize(params))
        {
            // register this window to window manager.
            this.windowManager.registerWindow(alarmLogQueryFrame);
            
            // set window title
            alarmLogQueryFrame.setTitle(title);
            
            alarmLogQueryFrame.setDisplayCondition(condition);
            
            // add after dialog.
            alarmLogQueryFrame.setAdaptAppendInstance(process);
            
            // set maximum
            alarmLogQueryFrame.setMaximum(true);
            
            // add the success windows to the alarm query window vector.
            this.alarmLogQueryFrameVec.add(alarmLogQueryFrame);
        }
        else
        {
            alarmLogQueryFrame.dispose();
            alarmLogQueryFrame = null;
        }
    }
    
    /**
     * To show query event frame .
     */
    public void showEventLogFrame()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager", "showEventLogFrame()",
                "enter the method.");
        
        // if window manager is null,get autoamatically.
        if (null == this.windowManager)
        {
            // set windows manager.
            this.windowManager = FrameworkUtilities.getWindowManager();
        }
        
        // Same flow as the alarm log path: a limit of 5 windows, a query dialog, reuse of a frame
        // with equal parameters, otherwise a new registered frame. There is no adapter path, and
        // the title is fixed.
        if (MAX_WINDOW_NUM <= this.eventLogQueryFrameVec.size())
        {
            OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(), LmtAlarmConstant
                    .getString("Dlg_MaxWindowsLimit"), LmtAlarmConstant.getString("Title_Message"),
                    1);
            return;
        }
        
        // log query filter.
        Vector params = null;
        
        // log query window's title.
        String title = null;
        
        // dialog show event log query menu item.
        LmtEventLogQueryDlg queryDlg = new LmtEventLogQueryDlg();
        queryDlg.setVisible(true);
        if (1 == queryDlg.getConfirm())
        {
            // get event log query parameters
            params = queryDlg.getParams();
            title = LmtAlarmConstant.getString("Dlg_EventLogQuery");
        }
        else
        {
            queryDlg.dispose();
            return;
        }
        
        // dispose the query dailog
        queryDlg.dispose();
        
        LmtEventLogQueryFrame currentLogFrame = null;
        
        // initial the counter.
        int i = 0;
        int frameCount = this.eventLogQueryFrameVec.size();
        for (i = 0; i < frameCount; i++)
        {
            currentLogFrame = (LmtEventLogQueryFrame) this.eventLogQueryFrameVec
                    .elementAt(i);
            if (params.equals(currentLogFrame.getParams()))
            {
                // active window.
                this.windowManager.activateWindow(currentLogFrame.getWindowId());
                
                // maximum
                if (!currentLogFrame.isMaximum())
                {
                    currentLogFrame.setMaximum(true);
                }
                return;
            }
        }
        
        // initial the frame
        LmtEventLogQueryFrame eventLogQueryFrame = new LmtEventLogQueryFrame();
        if (eventLogQueryFrame.initialize(params))
        {
            // register this window to window manager.
            this.windowManager.registerWindow(eventLogQueryFrame);
            
            // set window title
            eventLogQueryFrame.setTitle(title);
            
            // set maximum
            eventLogQueryFrame.setMaximum(true);
            
            // add the success windows to the event query window vector.
            this.eventLogQueryFrameVec.add(eventLogQueryFrame);
        }
        else
        {
            eventLogQueryFrame.dispose();
            eventLogQueryFrame = null;
        }
    }
    
    /**
     * To show query realtime alarm frame .
     */
    public void showMCTAlarmFrame()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmManager", "showMCTAlarmFrame()",
                "enter the method.");
        
        // The limit counts the entries of MCTAlarmQueryFrameVec; the dialog is built from
        // alarm/MCTdlg.xml with the cached MCTQueryParam, which stays null until setMCTQueryParam
        // is called.
        if (MAX_WINDOW_NUM <= this.MCTAlarmQueryFrameVec.size())
        {
            OptionPane.showMessageDialog(
                    LmtAlarmManager.getInstance().getMainFrame(),
                    LmtAlarmConstant.getString("MCT_windows_limit"),
                    LmtAlarmConstant.getString("Title_Message"),
                    1);
            return;
        }
        
        BuilderDialog dlg = BuilderManager.createDialog(this.ne, "alarm/MCTdlg.xml", //$NON-NLS-1$
                FrameworkUtilities.getMainFrame(), new Object[] { }, this.MCTQueryParam);
        // A null dialog from createDialog is skipped and nothing is shown.
        if (null != dlg)
        {
            dlg.show();
        }
    }
    /**
     * Notify Alarm browse frame the table size change
     * @param iMaxSize
     */
    public void notifyTableSizeChange(int iMaxSize)
    {
    	// Only the browse frame is told; with no browser open the new limit is just kept in
    	// sysConfig by the caller.
    	if(null != this.alarmBrowseFrame)
    	{
    		this.alarmBrowseFrame.notifyTableSizeChange(iMaxSize);
    	}
    	
    }
    
    /**
     * Put the MCT query parameters to cache
     * @param queryParam
     */
    public void setMCTQueryParam(HashMap queryParam)
    {
    	// The map itself is kept and handed to the next MCT dialog build, so changes the caller
    	// makes to it before then are seen there.
    	this.MCTQueryParam = queryParam;
    }

}
