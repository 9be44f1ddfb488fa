/*
 * Base Swing panel that shows one network element's device panel: it builds a shelf tree model
 * from two configuration files, shows it in a DevicePanel, and keeps it current from shelf, board,
 * port, alarm and fault reports. Each report callback first filters by the shown shelf's combined
 * ID. It then runs the adapter's pre-processing, a subclass hook and the adapter's
 * post-processing. A frame can be opened in a separate emulation view with its own data source,
 * tree model and emulator server, while mini-shelf styles put a single frame straight into the
 * main view. Per-panel state shared with dialogs and the frame listener lives in propertyHashMap
 * behind setParam and getParam, and closePanel undoes the registrations made by the constructor
 * and init.
 */
package com.huawei.ilmt.service.devmap.childpanel;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.utilcomponent.ResultInfoDlg;
import com.huawei.ilmt.extern.service.devmap.LmtDevpanelActionListener;
import com.huawei.ilmt.extern.service.devmap.LmtDevpanelAdapter;
import com.huawei.ilmt.extern.service.devmap.LmtDevpanelPanelInterface;
import com.huawei.ilmt.extern.service.devmap.alarm.AlarmStateChangeEvent;
import com.huawei.ilmt.extern.service.devmap.alarm.AlarmStateChangeListener;
import com.huawei.ilmt.extern.service.devmap.alarm.AlarmStateModel;
import com.huawei.ilmt.extern.service.devmap.alarm.LmtDevpanelFaultModel;
import com.huawei.ilmt.extern.service.devmap.component.UnopenEmulableInterface;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.BoardReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.EmluatorReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.FrameReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.OperateType;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.ParticularReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.ShelfReportStruct;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelFactory;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelResource;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelUtilities;
import com.huawei.ilmt.framework.integration.main.ImapIntegrateModule;
import com.huawei.ilmt.service.devicemanage.framework.DeviceManager;
import com.huawei.ilmt.service.devicemanage.framework.DeviceObject;
import com.huawei.ilmt.service.devicemanage.framework.View;
import com.huawei.ilmt.service.devicemanage.lanswitch.component.childcomponent.AddLSWParamDialog;
import com.huawei.ilmt.service.devicemanage.lanswitch.datareport.LanSwitchStatusInfoReport;
import com.huawei.ilmt.service.devicemanage.lanswitch.frameworkimplement.LanSwitchDeviceObject;
import com.huawei.ilmt.service.devicemanage.lanswitch.frameworkimplement.LanSwitchSimpleView;
import com.huawei.ilmt.service.devicemanage.lanswitch.helper.LanSwitchPopmenuProcess;
import com.huawei.ilmt.service.devmap.adapter.LmtDevpanelAdapterXMLPaser;
import com.huawei.ilmt.service.devmap.adapter.LmtDevpanelDataSource;
import com.huawei.ilmt.service.devmap.datastruct.LmtDevpanelDataChangeListener;
import com.huawei.ilmt.service.devmap.main.LmtDevpanelManager;
import com.huawei.ilmt.service.devmap.main.LmtDevpanelModule;
import com.huawei.ilmt.service.devmap.main.LmtDevpanelPopupMenuManager;
import com.huawei.imapm.framework.LmtModulePanelWithDynaTitle;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.framework.windowmanagement.WindowManager;
import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.datasource.DataSource;
import com.huawei.iview.templates.devicepanel.model.AlarmObject;
import com.huawei.iview.templates.devicepanel.model.ConfigureUtilities;
import com.huawei.iview.templates.devicepanel.model.DataNotValidException;
import com.huawei.iview.templates.devicepanel.model.DevicePanelTreeModel;
import com.huawei.iview.templates.devicepanel.model.EmulationalListener;
import com.huawei.iview.templates.devicepanel.model.ModelFactory;
import com.huawei.iview.templates.devicepanel.model.StateObject;
import com.huawei.iview.templates.devicepanel.model.component.BuckledCard;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelItem;
import com.huawei.iview.templates.devicepanel.model.component.Frame;
import com.huawei.iview.templates.devicepanel.model.component.Port;
import com.huawei.iview.templates.devicepanel.model.component.Shelf;
import com.huawei.iview.templates.devicepanel.model.component.TemperatureEnvironmentItem;
import com.huawei.iview.templates.devicepanel.view.Clickable;
import com.huawei.iview.templates.devicepanel.view.DevicePanel;
import com.huawei.iview.templates.devicepanel.view.LegendListener;
import com.huawei.iview.templates.devicepanel.view.ResPropertiesBundle;
import com.huawei.iview.templates.utils.MultiRowToolTip;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class is devmap panel's base class.
 */
public abstract class LmtDevpanelAbstractPanel extends LmtModulePanelWithDynaTitle implements
    LmtDevpanelDataChangeListener, LmtDevpanelPanelInterface, AlarmStateChangeListener, EmulationalListener, Clickable, LegendListener
{
    private static final int SIZE_5 = 5;

    /**
     * Static registry from NE info to its panel. The constructor puts the panel here and
     * closeShelf takes it out again. getDevpanelPanel and the Ctrl+L processor look panels up
     * through it, so a second panel built for the same NE info key replaces the first entry.
     */
    private static Map devpanelPanelHashMap = new HashMap(SIZE_5);

    /**
     * Param index: popup menu.
     */
    public static final String DEVMAP_POPUP_MENU = "Devmap_Popup_Menu";

    /**
     * Param index: parent dialog.
     */
    public static final String DEVMAP_OWNER_DIALOG = "Devmap_Owner_Dialog";

    /**
     * Param index: dialog set.
     */
    public static final String DEVMAP_DIALOG_VECTOR = "Devmap_Dialog_Vector";

    /**
     * select component id.
     */
    public static final String DEVMAP_SELECT_COMPONENT_ID = "Devmap_Select_Component_ID";
    
    /**
     * active or deactive window!
     */
    public static final String DEVMAP_ACTIVATE_WINDOW = "Devmap_Activate_Window";

    /**
     * default collection size.
     */
    private static final int SIZE_30 = 30;

    /**
     * default vector size.
     */
    private static final int SIZE_20 = 20;

    /**
     * State: the value of board is null.
     */
    private static final int BOARD_NULL = -1;

    /**
     * State: board is uninstalled.
     */
    private static final int BOARD_UNINSTALLED = 0;

    /**
     * State: board is power off.
     */
    private static final int BOARD_POWEROFF = 1;

    /**
     * State: board is unconfigured.
     */
    private static final int BOARD_UNCONFIGURED = 2;

    /**
     * State: board is inconsistent.
     */
    private static final int BOARD_INCONSISTENT = 3;

    /**
     * State: active board is also blocked.
     */
    private static final int BOARD_BLOCKEDNORMAL = 4;

    /**
     * State: faulty board is also blocked.
     */
    private static final int BOARD_BLOCKEDFAULTY = 5;

    /**
     * State: board is faulty.
     */
    private static final int BOARD_FAULTY = 6;

    /**
     * State: board is active.
     */
    private static final int BOARD_ACTIVENORMAL = 7;

    /**
     * State: board is standby.
     */
    private static final int BOARD_STANDBYNORMAL = 8;

    /**
     * State: board's state is normal.
     */
    private static final int BOARD_NORMAL = 9;

    /**
     * State: the state of board is unknown.
     */
    private static final int BOARD_UNKNOWN = 99;

    /**
     * State: the value of port is null.
     */
    private static final int PORT_EMPTY = -1;

    /**
     * State: port's state is normal.
     */
    private static final int PORT_NORMAL = 9;

    /**
     * State: port is faulty.
     */
    private static final int PORT_FAULTY = 6;

    /**
     * State: the state of port is unknown.
     */
    private static final int PORT_UNKNOWN = 99;

    /**
     * State: port is unavailable.
     */
    private static final int PORT_UNAVAILABLE = 0;

    /**
     * State: port is shielded.
     */
    private static final int PORT_SHIELDED = 8;

    /**
     * State: port is normal (new value).
     */
    private static final int PORT_NORMAL_NEW = 32;

    /**
     * State: port is faulty (new value).
     */
    private static final int PORT_FAULTY_NEW = 33;

    /**
     * State: the state of port is unknown (new value).
     */
    private static final int PORT_UNKNOWN_NEW = 34;

    /**
     * State: port is unavailable (new value).
     */
    private static final int PORT_UNAVAILABLE_NEW = 35;

    /**
     * State: port is shielded (new value).
     */
    private static final int PORT_SHIELDED_NEW = 36;

    /**
     * help id of device panel info.
     */
    private static final String HELPID_DEVICEPANEL_INFO = "iLMT.Devmap.DevicePanel.Info";

    /**
     * help id of board in device panel info.
     */
    private static final String HELPID_DEVICEPANEL_BOARD = "iLMT.Devmap.DevicePanel.Board.";

    /**
     * help id of help bar link
     */
    private static final String HELPID_HELP_BAR = "iLMT.Devmap.DevicePanel.HelpBarLink";

    /**
     * Refersh shelf.
     */
    private static final String REFRESH_SHELF = "RefreshShelf";

    /**
     * legend control.
     */
    private static final String LEGEND_CONTROL = "LegendControl";

    /**
     * is emulationalFrame open.
     */
    private static final String IS_OPEN_EMULATIONAL_FRAME = "Is_Open_Emulational_Frame";
    
    /**
     * is it the mini shelf style.
     */
    private static final String MINI_SHELF_STYLE = "Mini_Shelf_Style";    

    /**
     * indeicate the information of help bar.
     */
    private static final String HELP_BAR_INFO = "HelpBarInfo";

    /**
     * indeicate the information of more help.
     */
    private static final String MORE_HELP = "MoreHelp";

    /**
     * string underline.
     */
    protected static final String STRING_UNDERLINE = "_";

    /**
     * char underline.
     */
    private static final char CHAR_UNDERLINE = '_';

    /**
     * resource variable.
     */
    protected LmtResourceBundle res = null;

    /**
     * current data source.
     */
    protected LmtDevpanelDataSource currentDataSource = null;

    /**
     * current tree model.
     */
    protected DevicePanelTreeModel currentTreeModel = null;

    /**
     * current emulation data source.
     */
    protected LmtDevpanelDataSource currentEmulationDataSource = null;

    /**
     * current emulation tree model.
     */
    protected DevicePanelTreeModel currentEmulationTreeModel = null;

    /**
     * current emulation panel.
     */
    protected DevicePanelComponent currentEmulationFrame = null;

    /**
     * configuration file of devmap action.
     */
    protected LmtDevpanelAdapterXMLPaser adapterXmlPaser = null;

    /**
     * xml parse.
     */
    private ConfigureUtilities cfgUtilities = null;

    /**
     * xml's parser utilities of emulation.
     */
    private ConfigureUtilities emulationCfgUtilities = null;

    /**
     * popup menu manager.
     */
    private LmtDevpanelPopupMenuManager popupMenuManager = null;

    /**
     * data manager.
     */
    private LmtDevpanelManager devpanelManager = null;

    /**
     * adapter variable.
     */
    private LmtDevpanelAdapter devmapAdapter = null;

    /**
     * current shelf ID.
     */
    private String currentShelfID = null;

    /**
     * current device panel.
     */
    private DevicePanel currentDevicePanel = null;

    /**
     * temp device panel.
     */
    private DevicePanel tempDevicePanel = null;
    
    //Shelf device panel
    private DevicePanel devicePanel = null;
    
    /**
     * internal frame adapter.
     */
    private InternalFrameAdapter internalFrameAdapter = null;

    /**
     * shelf directory: front.
     */
    private static final int SHELF_FRONT = 0;

    /**
     * shelf directory: back.
     */
    private static final int SHELF_BACK = 1;

    /**
     * current shelf directory.
     */
    private int shelfDirectory = SHELF_FRONT;

    /**
     * param: show legend.
     */
    private boolean isShowLegend = true;

    /**
     * has focus.
     */
    private boolean hasFocus = false;

    /**
     * failure variable.
     */
    private LmtDevpanelFailureBar failureBar = null;

    /**
     * param HashMap.
     */
    private HashMap propertyHashMap = null;

    /**
     * alarmStateModel variable.
     */
    private AlarmStateModel alarmStateModel = null;

    /**
     * faultModule variable.
     */
    private LmtDevpanelFaultModel faultModel = null;

    /**
     * key event post processor.
     */
    KeyEventPostProcessor ctrlLkeyeventProcessor = null;

    /**
     * empty flag of two blanks.
     */
    private static final String TWO_BLANK = "  ";

    /**
     * empty flag of one blanks.
     */
    private static final String ONE_BLANK = " ";

    /**
     * back flag.
     */
    private static final String BACK = "Back";

    /**
     * front flag.
     */
    private static final String FRONT = "Front";

    /**
     * window title.
     */
    private static final String DEVICEPANEL_TITLE = "DevicePanelTitle";

    /**
     * declare LmtDevpanelModule handle.
     */
    private LmtDevpanelModule devpanelModule = null;

    /**
     * This is properites of the resource.
     */
    private static final String RES_PATH = "style" + File.separator + File.separator + "defaultstyle"
        + File.separator + File.separator + "locale" + File.separator + File.separator + Locale.getDefault()
        + File.separator + File.separator + "devmap" + File.separator + File.separator + "Res.properties";

    /**
     * active device panel panel.
     */
    private boolean bActivatePanel = true;

    /**
     * Dialogs registered through addInfDlg and closed together by removeAllInfDlg during
     * closePanel. Every access synchronizes on the list object itself, so additions from other
     * threads cannot interleave with the close loop.
     */
    private List infDlgList = new ArrayList(5);

    /**
     * Add a dialog which owns a focus.
     * @param infDlg infDlg.
     */
    public void addInfDlg(Object infDlg)
    {
        synchronized (infDlgList)
        {
            infDlgList.add(infDlg);
        }
    }

    /**
     * remove a dialog.
     * @param infDlg infDlg.
     */
    public void removeInfDlg(Object infDlg)
    {
        synchronized (infDlgList)
        {
            infDlgList.remove(infDlg);
        }

    }

    /**
     * remove all dialog.
     */
    public void removeAllInfDlg()
    {
        synchronized (infDlgList)
        {
            Object dlg = null;
            Iterator iter = infDlgList.iterator();
            try
            {
                // Each entry is closed according to its type: the LAN switch parameter dialog
                // through its own closeDialog, plain dialogs and result dialogs by dispose.
                // Entries of any other type are left open. An exception thrown while closing one
                // entry ends the loop early.
                while (iter.hasNext())
                {
                    dlg = iter.next();
                    if (dlg instanceof AddLSWParamDialog)
                    {
                        ((AddLSWParamDialog) dlg).closeDialog();
                    }
                    else if (dlg instanceof JDialog)
                    {
                        ((JDialog) dlg).dispose();
                    }
                    else if (dlg instanceof ResultInfoDlg)
                    {
                        ((ResultInfoDlg) dlg).dispose();
                    }
                }
            }
            catch (Exception e)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel", "removeAllInfDlg", e.toString());
            }
            // Clearing after the try block empties the list even when closing one of the dialogs
            // threw, so no stale entry survives into a later call.
            infDlgList.clear();

        }
    }

    /**
     * Constructor.
     * 
     * @param lmtNEInfo lmtNEInfo.
     * @param internalFrame internalFrame.
     */
    public LmtDevpanelAbstractPanel(LmtNEInfo lmtNEInfo, InternalFrame internalFrame)
    {
        super(lmtNEInfo, internalFrame);
        this.res = LmtDevpanelResource.getRes(lmtNEInfo);
        this.adapterXmlPaser = LmtDevpanelAdapterXMLPaser.getInstance(neInfo);
        // The panel is registered in the static map and as a data-change listener before init
        // runs, so lookups by NE info find it from this point on.
        devpanelPanelHashMap.put(lmtNEInfo, this);
        this.devpanelManager = LmtDevpanelUtilities.getDevpanelManager(neInfo);
        this.devpanelManager.addDataChangeListener(this);
        this.devpanelModule = LmtDevpanelUtilities.getLmtDevpanelModule();
        this.setLayout(new BorderLayout());
        ExHelpManager.getInstance().enableHelpKey(this, neInfo, HELPID_DEVICEPANEL_INFO);

        LmtDevpanelActionListener actionListener = new LmtDevpanelActionListener();
        actionListener.setCurrentNEInfo(neInfo);
        // F5 inside this panel sends the REFRESH_SHELF command to a listener bound to this NE. The
        // last argument true makes the stroke fire on key release rather than on key press.
        registerKeyboardAction(actionListener, REFRESH_SHELF, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, true),
            WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        /*
         * keypress processer: Ctrl + L.
         */
        ctrlLkeyeventProcessor = new KeyEventPostProcessor()
        {
            public boolean postProcessKeyEvent(KeyEvent e)
            {
                // Only KEY_PRESSED events pass this check. Typed and released events return false,
                // which lets the rest of the post-processing chain handle them unchanged.
                if (KeyEvent.KEY_TYPED == e.getID() || KeyEvent.KEY_RELEASED == e.getID())
                {
                    return false;
                }

                if (KeyEvent.CTRL_MASK != (e.getModifiers() & KeyEvent.CTRL_MASK))
                {
                    return false;
                }

                if (KeyEvent.VK_L != e.getKeyCode())
                {
                    return false;
                }

                // The panel toggled is looked up from the module's current NE, not taken from this
                // instance. It is toggled only if it exists, is marked active, and its root pane's
                // parent is the window manager's active window.
                WindowManager windowManager = FrameworkUtilities.getWindowManager();
                LmtDevpanelAbstractPanel devpanelPanel = LmtDevpanelAbstractPanel
                    .getDevpanelPanel(devpanelModule.getCurrentNeInfo());
                if ((null != devpanelPanel) && devpanelPanel.getActivatePanel()
                    && devpanelPanel.getRootPane().getParent() == windowManager.getActiveWindow())
                {
                    devpanelPanel.setLegendVisible(!devpanelPanel.isLegendVisible());
                }
                // Returning true consumes Ctrl+L even when no panel qualified for the toggle.
                return true;
            }
        };
        // Each constructed panel adds its own processor to the global focus manager. closePanel
        // removes it again; without that step the processor would keep handling keys after the
        // panel is gone.
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
            .addKeyEventPostProcessor(ctrlLkeyeventProcessor);

        // The dialog vector is created up front because setParam toggles dialogs into it by key,
        // and both the frame listener and closePanel read it without creating it.
        this.propertyHashMap = new HashMap(SIZE_30);
        this.propertyHashMap.put(DEVMAP_DIALOG_VECTOR, new Vector(SIZE_20));

        // init relies on res and adapterXmlPaser, which are set earlier in this constructor.
        this.init(LmtDevpanelUtilities.getAdapterFilePath(neInfo));
    }

    /**
     * init.
     * @param devpanelFilePath devpanelFilePath.
     */
    private void init(String devpanelFilePath)
    {
        try
        {
            ResPropertiesBundle.setProductResFile(RES_PATH);
            
            // Two configurations are loaded from the same directory. adapterFileName1 feeds
            // cfgUtilities for the main shelf view, and adapterFileName2 feeds
            // emulationCfgUtilities, which getDevicePanelTreeModel uses when asked for an
            // emulation tree. A failure here is only traced and leaves both utilities null.
            this.cfgUtilities = ConfigureUtilities.getInstance(devpanelFilePath, LmtDevpanelResource.adapterFileName1,
                adapterXmlPaser.getAdapterClassLoader());
            this.emulationCfgUtilities = ConfigureUtilities.getInstance(devpanelFilePath,
                LmtDevpanelResource.adapterFileName2, this.adapterXmlPaser.getAdapterClassLoader());
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "LmtDevpanelAbstractPanel",
                "init(String devpanelFilePath)", ex.toString());
        }

        // The adapter and popup menu manager are fetched even when configuration loading failed
        // above.
        this.devmapAdapter = this.adapterXmlPaser.getDevicePanelAdapter();
        this.popupMenuManager = LmtDevpanelPopupMenuManager.getInstance(this.neInfo);

        if (null != this.devmapAdapter)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "init(String devpanelFilePath)", "null != devmapAdapter.");
            // The adapter's initDevicePanel is called only when the XML parser supplied an
            // adapter. Every later adapter call in this class is null-guarded the same way.
            this.devmapAdapter.initDevicePanel(neInfo);
        }

        this.initBottomBar();

        // Alarm and fault models are wired only when running embedded. Otherwise alarmStateModel
        // stays null, this panel gets no alarm events, and getBoardAlarm returns the passed alarm
        // value unchanged.
        if (ConfUtil.isRunEmbeded())
        {
            this.alarmStateModel = this.adapterXmlPaser.getAlarmStateModel();
            if (null != this.alarmStateModel)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                    "init(String devpanelFilePath)", "null != alarmStateModel.");
                this.alarmStateModel.addAlarmStateChangeListener(this);
            }

            this.faultModel = this.adapterXmlPaser.getFaultModule();
            if (null != this.faultModel)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                    "init(String devpanelFilePath)", "null != faultModel.");
                // The fault model receives the alarm model, which may be null, in preCreate, and
                // then postCreate. closePanel calls preClose and postClose in the same paired way.
                this.faultModel.preCreate(this.neInfo, this.alarmStateModel);
                this.faultModel.postCreate();
            }
        }

        // The listener hides floating windows when the frame loses activation and restores them
        // when it regains it. setParam also calls its two methods directly with a null event, so
        // neither method may read its event argument.
        this.internalFrameAdapter = new InternalFrameAdapter()
        {
            /**
             * parameter of devmap has focus.
             */
            private static final String DEVMAP_HAS_FOCUS = "Devmap_Has_Focus";

            public void internalFrameDeactivated(InternalFrameEvent e)
            {
                // The focus flag is saved under DEVMAP_HAS_FOCUS so that internalFrameActivated
                // can restore it. The flag is then cleared while the frame is inactive, so
                // hasFocus reports false.
                LmtDevpanelAbstractPanel.this.setParam(DEVMAP_HAS_FOCUS, LmtDevpanelAbstractPanel.this.hasFocus);
                LmtDevpanelAbstractPanel.this.hasFocus = false;

                // An open popup menu is hidden and its parameter cleared, so activating the frame
                // again does not bring it back.
                JPopupMenu popupMenu = (JPopupMenu) LmtDevpanelAbstractPanel.this.getParam(DEVMAP_POPUP_MENU);
                if (null != popupMenu)
                {
                    if (popupMenu.isVisible())
                    {
                        popupMenu.setVisible(false);
                    }

                    LmtDevpanelAbstractPanel.this.setParam(DEVMAP_POPUP_MENU, null);
                }

                // Only non-modal dialogs that are visible get hidden here; modal dialogs are left
                // alone.
                Vector vec = (Vector) LmtDevpanelAbstractPanel.this.getParam(DEVMAP_DIALOG_VECTOR);
                if (null != vec)
                {
                    int count = vec.size();
                    for (int i = 0; i < count; i++)
                    {
                        JDialog dlg = (JDialog) vec.get(i);
                        if ((!dlg.isModal()) && dlg.isVisible())
                        {
                            dlg.setVisible(false);
                        }
                    }
                }

                // IS_OPEN_EMULATIONAL_FRAME is set by openEmulationalPanel and removed on close.
                // Its presence means an emulation dialog exists and should be hidden along with
                // the frame.
                if (null != LmtDevpanelAbstractPanel.this.currentDevicePanel)
                {
                    if (null != LmtDevpanelAbstractPanel.this.getParam(IS_OPEN_EMULATIONAL_FRAME))
                    {
                        ((JDialog) LmtDevpanelAbstractPanel.this.currentDevicePanel.getEmulationalDialog())
                            .setVisible(false);
                    }
                }
                
                // devicePanel is the panel last told that its parent is active. It is told about
                // the deactivation here.
                if(null != LmtDevpanelAbstractPanel.this.devicePanel)
                {
                    LmtDevpanelAbstractPanel.this.devicePanel.setParentActivated(false);
                }
                LmtDevpanelUtilities.hideToolTipImmediately();
            }

            public void internalFrameActivated(InternalFrameEvent e)
            {
                // The focus state saved at deactivation is restored. If the frame was never
                // deactivated, nothing is stored and hasFocus keeps its current value.
                Object obj = LmtDevpanelAbstractPanel.this.getParam(DEVMAP_HAS_FOCUS);
                if (null != obj)
                {
                    LmtDevpanelAbstractPanel.this.hasFocus = ((Boolean) obj).booleanValue();
                }

                Vector vec = (Vector) LmtDevpanelAbstractPanel.this.getParam(DEVMAP_DIALOG_VECTOR);
                if (null != vec)
                {
                    int count = vec.size();
                    for (int i = 0; i < count; i++)
                    {
                        // Every non-modal dialog in the vector that is hidden is shown again. This
                        // includes dialogs that were already hidden before the deactivation.
                        JDialog dlg = (JDialog) vec.get(i);
                        if ((!dlg.isModal()) && (!dlg.isVisible()))
                        {
                            dlg.setVisible(true);
                        }
                    }
                }

                if (null != LmtDevpanelAbstractPanel.this.currentDevicePanel)
                {
                    if (null != LmtDevpanelAbstractPanel.this.getParam(IS_OPEN_EMULATIONAL_FRAME))
                    {
                        // The emulation dialog is refreshed before it is made visible again, so it
                        // reflects updates that arrived while it was hidden.
                        LmtDevpanelAbstractPanel.this.currentDevicePanel.updateEmulationalDialog();
                        ((JDialog) LmtDevpanelAbstractPanel.this.currentDevicePanel
                            .getEmulationalDialog()).setVisible(true);
                        ((JDialog) LmtDevpanelAbstractPanel.this.currentDevicePanel
                        	.getEmulationalDialog()).show();
                    }
                    
                }    
                
                if(null != LmtDevpanelAbstractPanel.this.tempDevicePanel)
                {
                	// On activation, the newest panel built by showDevicePanel becomes
                	// devicePanel. A shelf switch made while the frame was inactive is therefore
                	// picked up here.
                	LmtDevpanelAbstractPanel.this.devicePanel = LmtDevpanelAbstractPanel.this.tempDevicePanel;
                	LmtDevpanelAbstractPanel.this.devicePanel.setParentActivated(true);                	
                }            
            }
        };

        // Without an internal frame, the panel is hosted through ImapIntegrateModule. In that case
        // activation changes arrive only through setParam with DEVMAP_ACTIVATE_WINDOW.
        if (null != internalframe)
        {
            internalframe.addInternalFrameListener(this.internalFrameAdapter);
        }
    }

    /**
     * initialize failure bar.
     */
    private void initBottomBar()
    {
        // The failure bar comes from a factory keyed by NE info, and it takes the top of the
        // bottom area.
        this.failureBar = LmtDevpanelFactory.getFailureBarInstance(neInfo);

        String strHelpInfo = res.getString(HELP_BAR_INFO);
        String strMoreHelp = res.getString(MORE_HELP);

        JPanel bottomPanel = new JPanel(new BorderLayout());
        bottomPanel.add(failureBar);

        JPanel helpPanel = new JPanel(new BorderLayout());
        helpPanel.setBorder(BorderFactory.createLoweredBevelBorder());

        // A resource lookup that returns its own key counts as not configured, so the help text
        // label is left out.
        if (strHelpInfo.equals(HELP_BAR_INFO) == false)
        {
            // The label creates a MultiRowToolTip when asked for one. getToolTipLocation creates
            // the tip first if Swing has not yet requested it, so the positioning helper always
            // gets a tip to measure.
            JLabel helpInfoLabel = new JLabel(TWO_BLANK + strHelpInfo){
                private JToolTip tip = null;

                public JToolTip createToolTip()
                {
                    this.tip = new MultiRowToolTip();
                    this.tip.setComponent(this);
                    return this.tip;
                }

                public Point getToolTipLocation(MouseEvent event)
                {
                    if (null == this.tip)
                    {
                        createToolTip();
                    }
                    return LmtFrameworkUtilities.getToolTipLocation(this, this.tip, event);
                }
            };
            helpInfoLabel.setToolTipText(strHelpInfo);
            helpPanel.add(helpInfoLabel);
        }

        if (strMoreHelp.equals(MORE_HELP) == false)
        {
            // The label is painted like a hyperlink: blue text plus a blue line drawn 3 pixels
            // above the bottom edge, inset 7 pixels from each side.
            final JLabel helpLinkLabel = new JLabel(TWO_BLANK + strMoreHelp + TWO_BLANK){
                protected void paintComponent(Graphics g)
                {
                    super.paintComponent(g);
                    Color oldColor = g.getColor();
                    g.setColor(Color.BLUE);
                    g.drawLine(7, this.getHeight() - 3, this.getWidth() - 7, this.getHeight() - 3);
                    g.setColor(oldColor);
                }
            };
            helpLinkLabel.setForeground(Color.BLUE);
            helpLinkLabel.addMouseListener(new MouseAdapter(){
                public void mouseClicked(MouseEvent e)
                {
                	if(!SwingUtilities.isLeftMouseButton(e))
                	{
                		return;
                	}
                	
                    // If the help ID lookup throws, launchHelper is still called, with the empty
                    // ID.
                    String helpID = "";
                    try
                    {
                        helpID = ExHelpManager.getInstance().getHelpID(LmtDevpanelAbstractPanel.this.neInfo,
                            HELPID_HELP_BAR);
                    }
                    catch (Exception ex)
                    {
                        DebugTracer.trace(ex);
                    }
                    ExHelpManager.getInstance().launchHelper(helpID);
                }

                public void mouseEntered(MouseEvent e)
                {
                    // The hand cursor on hover and the default cursor on exit complete the link
                    // look.
                    helpLinkLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }

                public void mouseExited(MouseEvent e)
                {
                    helpLinkLabel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            });

            helpPanel.add(helpLinkLabel, BorderLayout.EAST);
        }

        // The help row is attached only if at least one of the two labels was added.
        if (helpPanel.getComponentCount() > 0)
        {
            bottomPanel.add(helpPanel, BorderLayout.SOUTH);
        }

        this.add(bottomPanel, BorderLayout.SOUTH);
    }

    /**
     * shelf and frame data changes that need to be processed.
     * @param shelfID shelfID.
     * @param shelf shelf.
     */
    protected abstract void processShelfFrameDatas(String shelfID, ShelfReportStruct shelf);

    /**
     * board data changes that need to be processed.
     * @param shelfID shelfID.
     * @param shelf shelf.
     */
    protected abstract void processBoardDatas(String shelfID, ShelfReportStruct shelf);

    /**
     * Port data changes that need to be processed.
     * @param dataSource dataSource.
     * @param frameID frameID.
     * @param frame frame.
     */
    protected abstract void processPortDatas(DataSource dataSource, String frameID, FrameReportStruct frame);

    /**
     * Board state or alarm state changes .
     * @param shelfID shelfID.
     * @param shelf shelf.
     */
    protected abstract void changeBoardStateAndAlarm(String shelfID, ShelfReportStruct shelf);

    /**
     * Port state or alarm state changes.
     * @param dataSource dataSource.
     * @param frameID frameID.
     * @param frame frame.
     */
    protected abstract void changePortStateAndAlarm(DataSource dataSource, String frameID, FrameReportStruct frame);

    /**
     * notify shelf data changed.
     * @param shelfDatas shelfDatas.
     */
    public final void notifyShelfDataChanged(ParticularReportStruct shelfDatas)
    {
        if ((null == shelfDatas) || (null == shelfDatas.shelfs))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "notifyShelfDataChanged(ParticularReportStruct shelfDatas)",
                "(null == shelfDatas) || (null == shelfDatas.shelfs)");
            return;
        }

        // This handles the placeholder shelf. showShelf with shelfNo -1 sets currentShelfID to,
        // for example, "3_-1". A later report with exactly one shelf carrying a real number is not
        // matched against that placeholder; it is reopened through showShelf with the reported
        // type and number.
        if ((1 == shelfDatas.shelfs.length) && this.currentShelfID.endsWith("-1") && (-1 != shelfDatas.shelfs[0].shelfNo))
        {
            this.showShelf(shelfDatas.shelfs[0].shelfType, shelfDatas.shelfs[0].shelfNo);
            return;
        }

        String shelfID = null;
        ShelfReportStruct shelf = null;
        // Each reported shelf is matched by its combined ID, and only the shelf on screen is
        // processed. The subclass hook runs between the adapter's pre-processing and
        // post-processing calls.
        for (int i = 0; i < shelfDatas.shelfs.length; i++)
        {
            shelf = shelfDatas.shelfs[i];
            shelfID = this.toCombinedShelfID(null, shelf.shelfType, shelf.shelfNo);
            if (this.isCurrentShelf(shelfID))
            {
                if (null != this.devmapAdapter)
                {
                    this.devmapAdapter.preProcessShelfFrameDatas(shelf);
                }

                this.processShelfFrameDatas(shelfID, shelf);

                if (null != this.devmapAdapter)
                {
                    this.devmapAdapter.postProcessShelfFrameDatas();
                }
            }
        }

        // The adapter sees the fault report only when the failure bar does not judge it a failed
        // refresh. The failure bar itself is notified in both cases.
        if (null != shelfDatas.faults)
        {
            if (null != this.devmapAdapter)
            {
                if (!this.failureBar.isRefreshFailed(shelfDatas.faults))
                {
                    this.devmapAdapter.processBoardFailureReport(shelfDatas.faults);
                }
            }

            this.failureBar.notifyFailureReport(shelfDatas.faults);
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
            "notifyShelfDataChanged(ParticularReportStruct shelfDatas)", "Exit!");
    }

    /**
     * notify board data changed.
     * @param boardDatas boardDatas.
     */
    public final void notifyBoardDataChanged(ParticularReportStruct boardDatas)
    {
        // Board data needs a current data source, unlike shelf data, because the subclass hooks
        // update components that already exist in it.
        if ((null == boardDatas) || (null == this.currentDataSource))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "notifyBoardDataChanged(ParticularReportStruct boardDatas)",
                "(null == boardDatas) || (null == currentDataSource)");
            return;
        }

        String shelfID = null;
        ShelfReportStruct shelf = null;
        for (int i = 0; i < boardDatas.shelfs.length; i++)
        {
            shelf = boardDatas.shelfs[i];
            shelfID = this.toCombinedShelfID(null, shelf.shelfType, shelf.shelfNo);
            if (this.isCurrentShelf(shelfID))
            {
                if (null != this.devmapAdapter)
                {
                    this.devmapAdapter.preProcessBoardDatas(shelf);
                }

                this.processBoardDatas(shelfID, shelf);

                // Once the subclass has applied the board data, changeBoardStateAndAlarm runs
                // inside the same adapter bracket so that states and alarms match the new boards.
                this.changeBoardStateAndAlarm(shelfID, shelf);

                if (null != this.devmapAdapter)
                {
                    this.devmapAdapter.postProcessBoardDatas();
                }
            }
        }

        if (null != boardDatas.faults)
        {
            if ((null != this.devmapAdapter) && (!this.failureBar.isRefreshFailed(boardDatas.faults)))
            {
                this.devmapAdapter.processBoardFailureReport(boardDatas.faults);
            }
        }

        // Unlike the shelf path, the failure bar is notified here even when faults is null.
        this.failureBar.notifyFailureReport(boardDatas.faults);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
            "notifyBoardDataChanged(ParticularReportStruct boardDatas)", "Exit!");
    }

    /**
     * notify port data changed.
     * @param portDatas portDatas.
     */
    public final void notifyPortDataChanged(EmluatorReportStruct portDatas)
    {
        if ((null == portDatas) || (null == portDatas.frame))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "notifyPortDataChanged(EmluatorReportStruct portDatas)",
                "(null == portDatas) || (null == portDatas.frame)");
            return;
        }

        // One buffer builds both IDs. After the shelf ID "1_0" is written, toCombinedFrameID
        // appends to the same text. For frame type 2 and number 3 this gives "1_0_2_3" under the
        // new ID rule, or "1_0_3" otherwise.
        StringBuffer strbuf = new StringBuffer();
        String shelfID = this.toCombinedShelfID(strbuf, portDatas.shelfType, portDatas.shelfNo);
        if (!this.isCurrentShelf(shelfID))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "notifyPortDataChanged(EmluatorReportStruct portDatas)", "!isCurrentShelf(" + shelfID
                    + ')');
            return;
        }

        String shelfTypeName = this.adapterXmlPaser.getShelfName(portDatas.shelfType);
        // Port data goes to the main data source for a mini shelf and to the emulation data source
        // otherwise. With no emulation frame open, the emulation source is null and the report is
        // dropped.
        DataSource dataSource = this.getMiniDataSource(shelfTypeName);
        if (null == dataSource)
        {

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                    "notifyPortDataChanged(EmluatorReportStruct portDatas)", "null == dataSource");
            return;
        }

        FrameReportStruct frame = portDatas.frame;
        String frameID = toCombinedFrameID(strbuf, frame.frameType, frame.frameNo);
        if (null != this.devmapAdapter)
        {
            this.devmapAdapter.preProcessPortDatas(frame);
        }
        // Port data is applied first, then state and alarm, inside the adapter's pre-processing
        // and post-processing calls, the same order used for boards.
        this.processPortDatas(dataSource, frameID, frame);
        this.changePortStateAndAlarm(dataSource, frameID, frame);
        if (null != this.devmapAdapter)
        {
            this.devmapAdapter.postProcessPortDatas();
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
            "notifyPortDataChanged(EmluatorReportStruct portDatas)", "Exit!");
    }

    /**
     * set the faulty information of failurebar.
     * @param faultReport faultReport.
     */
    public final void notifyRefurbishFault(String faultReport)
    {
        // Setting a fault text also makes the failure bar visible, even if it was hidden before.
        if ((null != faultReport) && (null != this.failureBar))
        {
            this.failureBar.setVisible(true);
            this.failureBar.setFailureText(faultReport);
        }
    }

    /**
     * handshake message.
     * @param isFault isFault.
     */
    public final void notifyHandshakeMessage(boolean isFault)
    {
        // A handshake fault closes the shelf and its window only outside embedded mode. Handshake
        // success does nothing here.
        if (isFault)
        {
            if (!ConfUtil.isRunEmbeded())
            {
                this.closeCurrentShelf();
            }
        }
    }

    /**
     * alarm state changed.
     * @param event event.
     */
    public final synchronized void alarmStateChanged(AlarmStateChangeEvent event)
    {
        // Synchronized with showShelf. The three checks drop events that arrive before a shelf is
        // shown or after closePanel has cleared the state.
        if ((null == this.currentShelfID) || (null == this.currentDataSource) || (null == event))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "alarmStateChanged(AlarmStateChangeEvent event)", "currentShelfID = "
                    + this.currentShelfID + "(null == currentDataSource) || (null == event)");
            return;
        }

        String compID = (String) event.getSource();
        if (null == compID)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "alarmStateChanged(AlarmStateChangeEvent event)", "compID is null, return. ");
            return;
        }

        // only board alarms are handled here
        if (2 != event.getObjectType())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "alarmStateChanged(AlarmStateChangeEvent event)", "event.getObjectType() = "
                    + event.getObjectType());
            return;
        }

        StringBuffer strbuf = new StringBuffer();
        strbuf.append("[ObjectType = ").append(event.getObjectType()).append(',');
        strbuf.append(" CompID = ").append(compID).append(',');
        strbuf.append(" AlarmState = ").append(event.getAlarmState()).append(']');
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
            "alarmStateChanged(AlarmStateChangeEvent event)", strbuf.toString());
        strbuf.delete(0, strbuf.length());

        // The component must belong to the shown shelf. With currentShelfID "1_0", only IDs
        // starting with "1_0_" pass, so "1_01_..." is rejected.
        strbuf.append(this.currentShelfID).append('_');
        if (!compID.startsWith(strbuf.toString()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "alarmStateChanged(AlarmStateChangeEvent event)", "!compID.startsWith("
                    + strbuf + ')');
            return;
        }

        // The ID must have exactly five underscore-separated fields,
        // shelfType_shelfNo_frameType_frameNo_slotNo, as the comments in convertCompID describe.
        String[] ids = compID.split("_");
        if (5 != ids.length)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "alarmStateChanged(AlarmStateChangeEvent event)", "ids.length is not 5, return.");
            return;
        }

        String frameID = null;
        String[] compIDs = null;
        int[] alarmValues = { event.getAlarmState() };
        // For "1_0_2_3_4" under the new rule, frameID is "1_0_2_3" and the component ID stays
        // whole. Under the old rule the buffer holds "1_0_", giving frameID "1_0_3" and component
        // ID "1_0_3_4", which drops the frame type.
        if (this.adapterXmlPaser.isNewDeviceIDRule())
        {
            frameID = compID.substring(0, compID.lastIndexOf(CHAR_UNDERLINE));
            compIDs = new String[] { compID };
        } else {
            strbuf.append(ids[3]);
            frameID = strbuf.toString();
            strbuf.append('_').append(ids[4]);
            compIDs = new String[] { strbuf.toString() };
        }       

        this.currentDataSource.notifyAlarmChanged(compIDs, alarmValues);

        // The emulation data source receives the alarm only when the alarmed component lies in the
        // emulation frame that is currently open.
        if (this.isCurrentEmulationFrame(frameID))
        {
            this.currentEmulationDataSource.notifyAlarmChanged(compIDs, alarmValues);
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
            "alarmStateChanged(AlarmStateChangeEvent event)", "Exit!");
    }

    /**
     * slot No change new position.
     * @param frameTypeName frameTypeName.
     * @param slotNo slotNo.
     * @return return position number of slot.
     */
    public int getBoardLocate(String frameTypeName, int slotNo)
    {
        // The result is 0 when the frame has no front boards, which also avoids dividing by zero.
        // Otherwise, with 14 front boards and slot 20, flag is 1 and then doubled to 2. A frame
        // with a back side halves it to 1; a frame without one keeps 2.
        int frontBoardCount = getFrameHasFrontBoardCount(frameTypeName);
        if(0 == frontBoardCount)
        {
            return 0;            
        }     
        
        int flag = slotNo / frontBoardCount;
        int hasBack = this.adapterXmlPaser.isHasBack(frameTypeName) ? 2 : 1;
        flag = flag + flag;
        flag /= hasBack;
        return flag;
    }

    /**
     * convert device ID.
     * @param compID compID.
     * @param frameType frameType.
     * @param newIDRule newIDRule.
     * @return converted component ID.
     */
    public String convertCompID(String compID, int frameType, boolean newIDRule)
    {
        // Null, a new-rule call with frameType -1, and IDs with fewer than two underscores are all
        // returned unchanged.
        if (null == compID)
        {
            return compID;
        }

        if(newIDRule && (-1 == frameType))
        {
            return compID;
        }             
        
        int index = compID.indexOf(CHAR_UNDERLINE);
        if (-1 == index)
        {
            return compID;
        }

        index = compID.indexOf(CHAR_UNDERLINE, index + 1);
        if (-1 == index)
        {
            return compID;
        }

        // The insertion point is the character just after the second underscore, which is where
        // the frame part begins.
        index++;
        StringBuffer strbuf = new StringBuffer(compID);
        if (newIDRule)
        {
            // compID = shelfType_shelfNo_frameNo_slotNo
            // new compID= shelfType_shelfNo_frameType_frameNo_slotNo
            strbuf.insert(index, CHAR_UNDERLINE);
            strbuf.insert(index, frameType);
        } else {
            // compID = shelfType_shelfNo_frameType_frameNo_slotNo
            // new compID= shelfType_shelfNo_frameNo_slotNo
            strbuf.delete(index, strbuf.length());
            index = compID.indexOf(CHAR_UNDERLINE, index);
            if (-1 == index)
            {
                return compID;
            }

            strbuf.append(compID.substring(index + 1));
        }
        return strbuf.toString();
    }

    /**
     * combine shelf ID.
     * @param strbuf strbuf.
     * @param shelfType shelfType.
     * @param shelfNo shelfNo.
     * @return a combined shelf ID.
     */
    protected String toCombinedShelfID(StringBuffer strbuf, int shelfType, int shelfNo)
    {
        String shelfID = null;

        // With a buffer, the ID is appended to whatever the buffer already holds, and the buffer
        // keeps it for toCombinedFrameID. Without a buffer, a fresh string is built; type 3 and
        // number 2 give "3_2".
        if (null == strbuf)
        {
            shelfID = shelfType + LmtDevpanelAbstractPanel.STRING_UNDERLINE + shelfNo;
        } else {
            shelfID = strbuf.append(shelfType).append('_').append(shelfNo).toString();
        }
        

        return shelfID;
    }

    protected String toCombinedFrameID(StringBuffer strbuf, int frameType, int frameNo)
    {
        // The buffer must not be null and normally already holds the shelf ID. The frame type is
        // included only under the new device ID rule, which matches the component IDs handled in
        // alarmStateChanged.
        if (this.adapterXmlPaser.isNewDeviceIDRule())
        {
            strbuf.append('_').append(frameType);
        }
        strbuf.append('_').append(frameNo);
        return strbuf.toString();
    }

    protected final DataSource getMiniDataSource(String shelfTypeName)
    {
        DataSource dataSource = this.currentEmulationDataSource;
        // In mini-shelf style a single frame is the main view, so its components live in the main
        // data source rather than in an emulation source.
        if (this.adapterXmlPaser.isMiniShelfStyle(shelfTypeName))
        {
            // current shelf is miniShelf
            dataSource = this.currentDataSource;
        }
        return dataSource;
    }

    public final DevicePanelComponent getParentComponent(DevicePanelComponent comp)
    {
        // A Frame ends this lookup and yields null. Any other component yields the user object of
        // its tree node's parent.
        if ((null == comp) || (comp instanceof Frame))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "getParentComponent(DevicePanelComponent comp)", "(null == comp) || (comp instanceof Frame)");
            return null;
        }

        DefaultMutableTreeNode frameNode = (DefaultMutableTreeNode) comp.getRelatedTreeNode()
            .getParent();
        return (DevicePanelComponent) frameNode.getUserObject();
    }

    protected final int getBoardAlarm(int shelfType, int shelfNo, int frameType, int frameNo, int slotNo,
        int alarmValue)
    {
        // Without an alarm model the caller's value is returned. With one, the passed value is
        // ignored and the model's slot state is used instead.
        if (null == alarmStateModel)
        {
            return alarmValue;
        }
        return this.alarmStateModel.getSlotState(shelfType, shelfNo, frameType, frameNo, slotNo);
    }

    private DevicePanelTreeModel getDevicePanelTreeModel(DataSource source, boolean flag)
    {
        DevicePanelTreeModel treeModel = null;
        try
        {
            // flag true picks the emulation configuration. An invalid data source is traced and
            // yields null, which callers such as showDevicePanel use without checking.
            if (flag)
            {
                treeModel = ModelFactory.createDevicePanelTreeModel(source, this.emulationCfgUtilities);
            } else {
                treeModel = ModelFactory.createDevicePanelTreeModel(source, this.cfgUtilities);
            }
        } catch (DataNotValidException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtDevpanelAbstractPanel",
                "getDevicePanelTreeModel(DataSource source, boolean flag)", ex.toString());
        }

        if (null == treeModel)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "LmtDevpanelAbstractPanel",
                "getDevicePanelTreeModel(DataSource source, boolean flag)", "[treeModel = null]");
        }

        return treeModel;
    }

    protected void updateTooltipState(DevicePanelTreeModel model, String compID, int state,
        BoardReportStruct buckledBoard)
    {
        if (null == model)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "updateTooltipState(DevicePanelTreeModel model,String compID,int state)", "null == model");
            return;
        }

        DevicePanelComponent comp = this.getDevicePanelComponent(model, compID);
        if (null == comp)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "updateTooltipState(DevicePanelTreeModel model,String compID,int state)", "null == comp");
            return;
        }

        String tooltip = comp.getToolTipText();
        if (null == tooltip)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "updateTooltipState(DevicePanelTreeModel model,String compID,int state)", "null == tooltip");
            return;
        }

        StringBuffer sbTooltip = null;
        if (null == buckledBoard)
        {
            // The tooltip keeps everything up to and including its last double blank, and the
            // state text is appended after it. For example, "ABC  Normal" keeps "ABC  " and then
            // gets the text for the new state.
            sbTooltip = new StringBuffer(tooltip.substring(0, tooltip.lastIndexOf(TWO_BLANK)
                + TWO_BLANK.length()));
        } else
        {
            // For a buckled board, the prefix runs to the last colon, followed by the module
            // number and a double blank, before the state text.
            sbTooltip = new StringBuffer(tooltip.substring(0, tooltip.lastIndexOf(":") + 1));
            sbTooltip.append(buckledBoard.moduleNo + TWO_BLANK);
        }

        // Ports and boards use separate state tables, so the same number can read differently,
        // e.g. 8 is shielded for a port but standby for a board.
        if (comp instanceof Port)
        {
            sbTooltip.append(this.getPortStateValue(state));
        } else {
            sbTooltip.append(this.getBoardStateValue(state));
        }

        comp.setToolTipText(sbTooltip.toString());

        // The same component in the emulation tree gets the same tooltip, so both views agree.
        // This is skipped when the emulation tree was the one passed in.
        if ((null != this.currentEmulationTreeModel) && (this.currentEmulationTreeModel != model))
        {
            comp = this.getDevicePanelComponent(this.currentEmulationTreeModel, compID);
            if (null == comp)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                    "updateTooltipState(DevicePanelTreeModel model,String compID,int state)",
                    "null == getDevicePanelComponent(currentEmulationTreeModel, "
                        + compID + "),ToolTipText:" + sbTooltip.toString());
                return;
            }
            comp.setToolTipText(sbTooltip.toString());
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
            "updateTooltipState(DevicePanelTreeModel model,String compID,int state)", "[compID ="
                + compID + " state = " + state + "  toolTip = " + sbTooltip.toString() + ']');
    }

    protected void updateTooltipState(DevicePanelTreeModel model, String compID, int state)
    {
        this.updateTooltipState(model, compID, state, null);
    }

    private void updateComponentAllData(DevicePanelComponent devicePanelComponent, DataSource dataSource)
    {
        // Copies state, alarm and temperature values from a component's subtree in the main tree
        // into dataSource. openEmulationalPanel uses it so that a new emulation view starts with
        // the values already shown.
        HashMap stateHashMap = new HashMap(SIZE_30);
        HashMap alarmHashMap = new HashMap(SIZE_30);
        HashMap tempHashMap = new HashMap(SIZE_30);

        this.getStateAlarmData(devicePanelComponent, stateHashMap, alarmHashMap, tempHashMap);

        this.putStateAlarmData(dataSource, stateHashMap, alarmHashMap, tempHashMap);
    }

    protected final void getStateAlarmData(DevicePanelComponent devicePanelComponent, HashMap stateHashMap,
        HashMap alarmHashMap, HashMap tempHashMap)
    {
        DefaultMutableTreeNode compNode = devicePanelComponent
            .getRelatedTreeNode();
        DefaultMutableTreeNode node = null;
        DevicePanelComponent comp = null;
        TemperatureEnvironmentItem tempItem = null;
        DevicePanelItem item = null;
        StateObject stateObject = null;
        String compID = null;
        AlarmObject alarmObject = null;
        // A breadth-first walk over the subtree, including the start node. Temperature items fill
        // tempHashMap; other items fill state and alarm by ID when present. An ID seen twice keeps
        // the later value.
        for (Enumeration it = compNode.breadthFirstEnumeration(); it.hasMoreElements();)
        {
            node = (DefaultMutableTreeNode) it.nextElement();
            comp = (DevicePanelComponent) node.getUserObject();
            if (comp instanceof TemperatureEnvironmentItem)
            {
                tempItem = (TemperatureEnvironmentItem) comp;
                tempHashMap.put(tempItem.getID(), new Integer(tempItem.getTemperature()));
            } else if (comp instanceof DevicePanelItem)
            {
                item = (DevicePanelItem) comp;
                stateObject = item.getStateObject();
                compID = comp.getID();
                if (null != stateObject)
                {
                    stateHashMap.put(compID, new Integer(stateObject.getValue()));
                }

                alarmObject = item.getAlarmObject();
                if (null != alarmObject)
                {
                    alarmHashMap.put(compID, new Integer(alarmObject.getValue()));
                }
            }
        }
    }

    protected final void putStateAlarmData(DataSource dataSource, HashMap stateHashMap, HashMap alarmHashMap,
        HashMap tempHashMap)
    {
        DevicePanelTreeModel treeModel = this.currentTreeModel;
        // The tooltip model must match the target source: the emulation tree for the emulation
        // source, otherwise the main tree.
        if (dataSource == this.currentEmulationDataSource)
        {
            treeModel = this.currentEmulationTreeModel;
        }

        String[] compID = null;
        int[] values = null;
        int size = stateHashMap.size();
        if (0 != size)
        {
            compID = new String[size];
            values = new int[size];
            stateHashMap.keySet().toArray(compID);
            for (int i = 0; i < size; i++)
            {
                values[i] = ((Integer) stateHashMap.get(compID[i])).intValue();

                // Only state changes touch tooltips, because the state text is what the tooltip
                // ends with; alarms and temperatures are pushed without a tooltip change.
                updateTooltipState(treeModel, compID[i], values[i]);
            }
            dataSource.notifyStateChanged(compID, values);
        }
        size = alarmHashMap.size();
        if (0 != size)
        {
            compID = new String[size];
            values = new int[size];
            alarmHashMap.keySet().toArray(compID);
            for (int i = 0; i < size; i++)
            {
                values[i] = ((Integer) alarmHashMap.get(compID[i])).intValue();
            }
            dataSource.notifyAlarmChanged(compID, values);
        }
        size = tempHashMap.size();
        if (0 != size)
        {
            compID = new String[size];
            values = new int[size];
            tempHashMap.keySet().toArray(compID);
            for (int i = 0; i < size; i++)
            {
                values[i] = ((Integer) tempHashMap.get(compID[i])).intValue();
            }

            dataSource.notifyTemperatureChanged(compID, values);
        }
    }

    protected final DevicePanelComponent getDevicePanelComponent(DevicePanelTreeModel model, String strID)
    {
        // A null model or an unknown ID is traced and yields null, so every caller must check the
        // result.
        if (null == model)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtDevpanelAbstractPanel",
                "getDevicePanelComponent(DevicePanelTreeModel model, String strID)",
                "[strID = " + strID + ", the param model is null]");
            return null;
        }

        DefaultMutableTreeNode node = null;
        if (null != model)
        {
            node = model.findTreeNode(strID);
        }

        if (null == node)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtDevpanelAbstractPanel",
                "getDevicePanelComponent(DevicePanelTreeModel model, String strID)",
                "Can't find ID: '" + strID + "', Data is Error!");
            return null;
        }

        return (DevicePanelComponent) node.getUserObject();
    }

    protected final void showDevicePanel(ShelfReportStruct shelf, ComponentData shelfCompData)
    {
        if (null == shelf)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "showDevicePanel(ShelfReportStruct shelf, ComponentData shelfCompData)",
                "the param shelf is null.");
        }

        if (null == shelfCompData)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "showDevicePanel(ShelfReportStruct shelf, ComponentData shelfCompData)",
                "the param shelfCompData is null.");

            this.closeShelf(shelf.shelfType, shelf.shelfNo);
            this.closeDevicePanel();
            return;
        }

        short[] miniShelfType = null;
        // A mini shelf with at least one frame is shown as that frame alone. Its type, numbers and
        // frame numbers are kept so the runnable can start the emulator server.
        if (this.adapterXmlPaser.isMiniShelfStyle(shelfCompData.type) && 0 < shelf.frames.length)
        {
            miniShelfType = new short[] { shelf.shelfType, shelf.shelfNo,
                shelf.frames[0].frameType, shelf.frames[0].frameNo };
            this.currentDataSource = new LmtDevpanelDataSource(this.neInfo, shelfCompData);
            // Frame positions count from the other end of the children array. With 4 children and
            // framePos 0, the data at index 3 is taken.
            int framePos = shelfCompData.children.length - 1 - shelf.frames[0].framePos;
            shelfCompData = this.currentDataSource.getFrameComponentData(framePos, true);
            shelfCompData.setIsFacility(false);
        } else {
            shelfCompData.setIsFacility(true);
        }

        // The data source built just above served only to extract the frame's data. It is replaced
        // here by one wrapping what will actually be shown.
        this.currentDataSource = new LmtDevpanelDataSource(this.neInfo, shelfCompData);
        // A non-facility entry, meaning a mini-shelf frame, is built from the emulation
        // configuration; a full shelf uses the main one.
        this.currentTreeModel = this.getDevicePanelTreeModel(this.currentDataSource, !shelfCompData.getIsFacility());
        this.currentTreeModel.addEmulationalListener(this);

        boolean alarmFlag = this.adapterXmlPaser.isHasAlarmLegend();
        // The new panel stays in tempDevicePanel until the runnable swaps it in. This panel
        // becomes its click, legend and popup authority, and both legend tips mention the Ctrl+L
        // toggle.
        this.tempDevicePanel = new DevicePanel(FrameworkUtilities.getMainFrame(), this.currentTreeModel, alarmFlag);
        this.tempDevicePanel.setClickable(this);
        this.tempDevicePanel.addLegendListener(this);
        this.tempDevicePanel.setPopupMenuAuthorization(this.popupMenuManager);
        this.tempDevicePanel.setLegendToolTipOpenApMsg(" Ctrl+L");
        this.tempDevicePanel.setLegendToolTipCloseApMsg(" Ctrl+L");
        
        
        Runnable runnable = new Runnable()
        {
            private String shelfID = null;

            private String shelf_info = null;

            private short[] miniShelfType = null;

            // init hands the values to the anonymous class, because the miniShelfType local is
            // reassigned above and cannot be captured directly.
            public Runnable init(String shelfID, String shelf_info, short[] miniShelfType)
            {
                this.shelfID = shelfID;
                this.miniShelfType = miniShelfType;
                this.shelf_info = shelf_info;
                return this;
            }

            public void run()
            {
                // When the legend was hidden, currentDevicePanel is briefly pointed at the new
                // panel so that legendClosing hides the new panel's legend too. The old reference
                // is then put back.
                if (!LmtDevpanelAbstractPanel.this.isShowLegend)
                {
                	DevicePanel tempPanel = LmtDevpanelAbstractPanel.this.currentDevicePanel;
                	LmtDevpanelAbstractPanel.this.currentDevicePanel = LmtDevpanelAbstractPanel.this.tempDevicePanel;
                    LmtDevpanelAbstractPanel.this.legendClosing(0);
                    LmtDevpanelAbstractPanel.this.currentDevicePanel = tempPanel;
                }

                // If the back side was being shown, the same swap lets doubleClick flip the new
                // shelf to its back. That path also sets the title; otherwise the title is built
                // with the Front suffix.
                if (1 == LmtDevpanelAbstractPanel.this.shelfDirectory)
                {
                	DevicePanel tempPanel = LmtDevpanelAbstractPanel.this.currentDevicePanel;
                	LmtDevpanelAbstractPanel.this.currentDevicePanel = LmtDevpanelAbstractPanel.this.tempDevicePanel;
                    LmtDevpanelAbstractPanel.this.doubleClick(LmtDevpanelAbstractPanel.this
                        .getDevicePanelComponent(LmtDevpanelAbstractPanel.this.currentTreeModel, this.shelfID));
                    LmtDevpanelAbstractPanel.this.currentDevicePanel = tempPanel;
                } else {
                    StringBuffer strbuf = new StringBuffer(LmtDevpanelAbstractPanel.this.getDetailTitle());
                    strbuf.append(" - ").append(this.shelf_info).append(' ')
                        .append(LmtDevpanelAbstractPanel.this.res.getString(FRONT));

                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel", "showDevicePanel()",
                        "[shelfID = " + this.shelfID + ", shelf_info = " + this.shelf_info + ']');
                    LmtDevpanelAbstractPanel.this.setWindowTitle(strbuf.toString());
                }

                // A component selected before the panel existed is located now, and the request is
                // cleared so it is not repeated.
                String selectComponentID = (String) LmtDevpanelAbstractPanel.this
                    .getParam(LmtDevpanelAbstractPanel.DEVMAP_SELECT_COMPONENT_ID);
                if (null != selectComponentID)
                {
                    LmtDevpanelAbstractPanel.this.tempDevicePanel.locate(selectComponentID);
                    LmtDevpanelAbstractPanel.this.setParam(LmtDevpanelAbstractPanel.DEVMAP_SELECT_COMPONENT_ID, null);

                }

                // The old panel is detached from this panel's callbacks, removed and ended. The
                // emulator server of a previous mini shelf is stopped. With no old panel, this is
                // the first shelf and the window is opened instead.
                if (null != LmtDevpanelAbstractPanel.this.currentDevicePanel)
                {
                    LmtDevpanelAbstractPanel.this.currentDevicePanel.setClickable(null);
                    LmtDevpanelAbstractPanel.this.currentDevicePanel.removeLegendListener(LmtDevpanelAbstractPanel.this);
                    LmtDevpanelAbstractPanel.this.currentDevicePanel.setPopupMenuAuthorization(null);
                    LmtDevpanelAbstractPanel.this.remove(LmtDevpanelAbstractPanel.this.currentDevicePanel);
                    LmtDevpanelAbstractPanel.this.currentDevicePanel.endTask();
                    Object obj = LmtDevpanelAbstractPanel.this.propertyHashMap.remove(MINI_SHELF_STYLE);
                    if (null != obj)
                    {
                        short[] para = (short[]) obj;
                        LmtDevpanelAbstractPanel.this.devpanelManager.stopEmluatorServer(para[0], para[1],
                            para[2], para[3]);
                    }

                } else {
                    LmtDevpanelAbstractPanel.this.openDevpanelPanel();
                }
                LmtDevpanelAbstractPanel.this.add(LmtDevpanelAbstractPanel.this.tempDevicePanel, BorderLayout.CENTER);
                LmtDevpanelAbstractPanel.this.validate();
                LmtDevpanelAbstractPanel.this.repaint();
                // currentDevicePanel and currentShelfID change only here, after the new panel has
                // been added, so report callbacks filter against the shelf that is actually on
                // screen.
                LmtDevpanelAbstractPanel.this.currentDevicePanel = LmtDevpanelAbstractPanel.this.tempDevicePanel;
                LmtDevpanelAbstractPanel.this.currentShelfID = this.shelfID;
                LmtDevpanelAbstractPanel.this.currentDevicePanel.grabFocus();  

                // The mini-shelf parameters are recorded under MINI_SHELF_STYLE so that the next
                // shelf swap or closeShelf can stop this emulator server.
                if (null != this.miniShelfType)
                {
                    LmtDevpanelAbstractPanel.this.propertyHashMap.put(MINI_SHELF_STYLE, this.miniShelfType);
                    LmtDevpanelAbstractPanel.this.devpanelManager.startEmluatorServer(this.miniShelfType[0],
                        this.miniShelfType[1], this.miniShelfType[2], this.miniShelfType[3]);
                }
            }
        }.init(shelfCompData.id, shelfCompData.info, miniShelfType);

        // The swap runs on the event thread and is waited for when called from elsewhere. The
        // state and alarm call below therefore sees the new panel and data source.
        if (SwingUtilities.isEventDispatchThread())
        {
            runnable.run();
        } else {
            try
            {
                SwingUtilities.invokeAndWait(runnable);
            } catch (Exception e)
            {
                DebugTracerWrap.trace(DebugTracer.SOFTWARE_ERROR, e);
            }
        }
        this.changeBoardStateAndAlarm(shelfCompData.id, shelf);
    }

    /**
     * set error information into this panel.
     * @param strErrorInf strErrorInf.
     */
    public void setLanSwitchErrorInf(String strErrorInf)
    {
        if (null != this.failureBar)
        {
            // Only forwarded when a failure bar exists; after closePanel the call does nothing.
            this.failureBar.setLanSwitchErrorInf(strErrorInf);
        }
    }

    /**
     * change card label.
     * @param strCardID strCardID.
     * @param strCardlabel strCardlabel.
     */
    public void setLanSwitchCardLabel(String strCardID, String strCardlabel)
    {
        if (null != this.currentTreeModel)
        {
            // The label is changed on the model node, then the shown panel is asked to redraw that
            // card. Non-card nodes are skipped, but the redraw is still requested.
            DefaultMutableTreeNode node = this.currentTreeModel.findTreeNode(strCardID);
            if (node == null)
            {
                return;
            }

            Object obj = node.getUserObject();
            if ((null != obj) && (obj instanceof Card))
            {
                ((Card) obj).setLabel(strCardlabel);
            }

            if (null != this.currentDevicePanel)
            {
                this.currentDevicePanel.updateComponent(strCardID, true);
            }
        }
    }

    /**
     * modify card color.
     * @param strCardIDs strCardIDs.
     * @param iValues iValues.
     */
    public void setLanSwitchCardColor(String[] strCardIDs, int[] iValues)
    {
        if (null != this.currentDataSource)
        {
            // The values are applied as states of the given card IDs on the main data source,
            // which presumably drives the card colours.
            this.currentDataSource.notifyStateChanged(strCardIDs, iValues);
        }
    }

    /**
     * change card tooltip.
     * @param strCardID strCardID.
     * @param strCardTooltip strCardTooltip.
     */
    public void setLanSwitchCardTooltip(String strCardID, String strCardTooltip)
    {
        if (null != this.currentTreeModel)
        {
            DefaultMutableTreeNode node = this.currentTreeModel.findTreeNode(strCardID);
            if (node == null)
            {
                return;
            }

            Object obj = node.getUserObject();
            if ((null != obj) && (obj instanceof Card))
            {
                ((Card) obj).setToolTipText(strCardTooltip);
            }

            if (null != this.currentDevicePanel)
            {
                this.currentDevicePanel.updateComponent(strCardID, true);
            }

        }
    }

    /**
     * The LAN switch simple view is read and written only under viewLockObj, so other threads see
     * a consistent reference.
     */
    private View view = null;

    private Object viewLockObj = new Object();

    /**
     * Set Lan Switch simple view.
     * @param view the simple view.
     */
    public void setLanSwitchSimpleView(View view)
    {
        synchronized (viewLockObj)
        {
            this.view = view;
        }
    }

    /**
     * get Lan switch simple view.
     * @return the current simple view.
     */
    public View getLanSwitchSimpleView()
    {
        synchronized (viewLockObj)
        {
            return view;
        }
    }

    protected final void updateWindowTitle(final DevicePanelComponent comp)
    {
        if (null == comp)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "updateWindowTitle(final DevicePanelComponent comp)", "the param comp is null.");

            return;
        }

        Runnable runnable = new Runnable()
        {
            public void run()
            {
                // Only a Frame gets a rebuilt window title. The emulation dialog title is
                // refreshed whenever an emulation tree exists. Off the event thread this runs
                // later, not at once.
                if (comp instanceof Frame)
                {
                    setWindowTitle(buildWindowTitle(comp));
                }

                if (null != currentEmulationTreeModel)
                {
                    currentDevicePanel.updateEmulationalDialogTitle();
                }
            }
        };

        if (SwingUtilities.isEventDispatchThread())
        {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }

    private void closeShelf(short shelfType, short shelfNo)
    {
        // The panel is removed from the static map before the manager check, so this happens even
        // on a repeated close.
        devpanelPanelHashMap.remove(this.neInfo);
        if (null == this.devpanelManager)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "closeShelf(short shelfType, short shelfNo)", "null == devpanelManager.");
            return;
        }
        this.devpanelManager.removeDataChangeListener(this);
        this.propertyHashMap.remove(IS_OPEN_EMULATIONAL_FRAME);
        Object obj = this.propertyHashMap.remove(MINI_SHELF_STYLE);
        if (null != obj)
        {
            short[] para = (short[]) obj;
            this.devpanelManager.stopEmluatorServer(para[0], para[1], para[2], para[3]);
        }

        // Given numbers are closed directly. Both -1 falls back to the shown shelf's type
        // (subTypeID) and number (mainTypeID). Clearing devpanelManager afterwards makes later
        // calls return early.
        if ((-1 != shelfType) && (-1 != shelfNo))
        {
            this.devpanelManager.closeShelf(shelfType, shelfNo);
        } else if (null != this.currentDataSource)
        {
            ComponentData shelfData = this.currentDataSource.getShelfComponentData();
            shelfType = (short) shelfData.subTypeID;
            shelfNo = (short) shelfData.mainTypeID;
            this.devpanelManager.closeShelf(shelfType, shelfNo);
        }
        this.devpanelManager = null;
    }

    /**
     * open devicepanel panel.
     */
    private void openDevpanelPanel()
    {
        Runnable runnable = new Runnable()
        {
            public void run()
            {
                // An internal frame is registered and maximized only once, while an unregistered
                // one is still pending. Without a frame, the panel is added through the
                // integration module instead.
                if (null != internalframe)
                {
                    if (internalframe.isRegistered())
                    {
                        return;
                    }

                    WindowManager windowManager = FrameworkUtilities.getWindowManager();
                    windowManager.registerWindow(internalframe);
                    windowManager.maximizeWindow(internalframe.getWindowId());
                } else {
                    ImapIntegrateModule.getLmtEmsIntegration()
                        .addModulePanel(neInfo, LmtDevpanelAbstractPanel.this);
                }
            }
        };

        if (SwingUtilities.isEventDispatchThread())
        {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }
    
    private void activeDevpanelPanel() 
    {
        Runnable runnable = new Runnable()
        {
            public void run()
            {
                // Only an already registered internal frame is activated; without a frame nothing
                // happens.
                if (null != internalframe)
                {
                    if (!internalframe.isRegistered())
                    {
                        return;
                    }
                    WindowManager windowManager = FrameworkUtilities.getWindowManager();   
                    windowManager.activateWindow(internalframe.getWindowId());   
                }
            }
        };

        if (SwingUtilities.isEventDispatchThread())
        {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }
    
    /**
     * closes devicepanel panel.
     */
    private void closeDevicePanel()
    {
        Runnable runnable = new Runnable()
        {
            public void run()
            {
                // Closes the window or removes the module panel, mirroring openDevpanelPanel. Off
                // the event thread this runs later.
                if (null != internalframe)
                {
                    internalframe.closeWindow();
                } else {
                    ImapIntegrateModule.getLmtEmsIntegration()
                        .removeModulePanel(neInfo, LmtDevpanelAbstractPanel.this);
                }
            }
        };

        if (SwingUtilities.isEventDispatchThread())
        {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }

    private String buildWindowTitle(DevicePanelComponent shelfComp)
    {
        if (null == shelfComp)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "buildWindowTitle(DevicePanelComponent shelfComp)", "null == shelfComp.");
            return null;
        }

        boolean isShelfHasBack = false;
        DevicePanelComponent comp = null;
        DefaultMutableTreeNode treeNode = null;
        DefaultMutableTreeNode shelfTreeNode = shelfComp.getRelatedTreeNode();
        int count = shelfTreeNode.getChildCount();
        // A Back or Front suffix is added only if some direct child of the component is a Shelf
        // whose type has a back side. The title is the detail title, " - ", and the component
        // tooltip, e.g. ending in " Back" when shelfDirectory is 1.
        for (int i = 0; i < count; i++)
        {
            treeNode = (DefaultMutableTreeNode) shelfTreeNode.getChildAt(i);
            comp = (DevicePanelComponent) treeNode.getUserObject();
            if ((comp instanceof Shelf) && this.adapterXmlPaser.isHasBack(comp.getType()))
            {
                isShelfHasBack = true;
                break;
            }
        }

        StringBuffer strbuf = new StringBuffer(this.getDetailTitle());
        strbuf.append(" - ").append(shelfComp.getToolTipText());

        if (isShelfHasBack)
        {
            strbuf.append(' ');
            if (SHELF_BACK == this.shelfDirectory)
            {
                strbuf.append(this.res.getString(BACK));
            } else {
                strbuf.append(this.res.getString(FRONT));
            }
        }

        return strbuf.toString();
    }

    /**
     * refurbish shelf.
     */
    public final void refurbishShelf()
    {
        // The shelf is refreshed with -1 frame values for the whole shelf. An open emulation frame
        // is refreshed separately by its own frame type and number.
        ComponentData shelfData = this.currentDataSource.getShelfComponentData();
        short shelfType = (short) shelfData.subTypeID;
        short shelfNo = (short) shelfData.mainTypeID;

        this.devpanelManager.startRefurbishShelf(shelfType, shelfNo, (short) -1, (short) -1);

        if ((null != this.currentEmulationDataSource) && (null != this.currentEmulationFrame))
        {
            short frameType = (short) this.currentEmulationFrame.getSubTypeID();
            short frameNo = (short) this.currentEmulationFrame.getMainTypeID();
            this.devpanelManager.startRefurbishShelf(shelfType, shelfNo, frameType, frameNo);
        }

        // With a LAN switch view open, the stored status reports are re-sent together with this
        // panel. The event code passed depends on whether a handshake is running.
        if (null != this.getLanSwitchSimpleView())
        {
            DeviceObject devObj = DeviceManager.getInstance().getDeviceObject(this.neInfo,
                LanSwitchDeviceObject.ID);
            if ((null != devObj) && (devObj instanceof LanSwitchDeviceObject))
            {
                LanSwitchStatusInfoReport[] statusInfObjs = ((LanSwitchDeviceObject) devObj)
                    .getCurrentLanSwitchStatusInfs();

                if (null != statusInfObjs)
                {
                    List paramList = new ArrayList(5);
                    paramList.add(this);
                    paramList.add(statusInfObjs);

                    // event type depends on whether a handshake is running
                    if (devObj.hasShakeHandRunning())
                    {
                        DeviceManager.getInstance().processCommonEvent(this.neInfo,
                            LanSwitchDeviceObject.ID, 115, paramList);
                    } else {
                        DeviceManager.getInstance().processCommonEvent(this.neInfo,
                            LanSwitchDeviceObject.ID, 117, paramList);
                    }

                }
            }
        }
    }

    public final int getComponentChildrenCount(String compType)
    {
        // Emulation configuration; the next method asks the main configuration for the same count.
        return this.emulationCfgUtilities.getComponentChildrenCount(compType);
    }

    public final int getCfgComponentChildrenCount(String strCompType)
    {
        return this.cfgUtilities.getComponentChildrenCount(strCompType);
    }

    public String getBoardStateValue(int state)
    {
        String value = null;
        switch (state)
        {
        case BOARD_NULL:
            value = this.res.getString("Board.Null");
            break;
        case BOARD_UNINSTALLED:
            value = this.res.getString("Board.Uninstalled");
            break;
        case BOARD_POWEROFF:
            value = this.res.getString("Board.PowerOff");
            break;
        case BOARD_UNCONFIGURED:
            value = this.res.getString("Board.Unconfigured");
            break;
        case BOARD_INCONSISTENT:
            value = this.res.getString("Board.Inconsistent");
            break;
        case BOARD_BLOCKEDNORMAL:
            value = this.res.getString("Board.BlockedNormal");
            break;
        case BOARD_BLOCKEDFAULTY:
            value = this.res.getString("Board.BlockedFaulty");
            break;
        case BOARD_FAULTY:
            value = this.res.getString("Board.Faulty");
            break;
        case BOARD_ACTIVENORMAL:
            value = this.res.getString("Board.ActiveNormal");
            break;
        case BOARD_STANDBYNORMAL:
            value = this.res.getString("Board.StandbyNormal");
            break;
        case BOARD_NORMAL:
            value = this.res.getString("Board.Normal");
            break;
        case BOARD_UNKNOWN:
            value = this.res.getString("Board.Unknown");
            break;
        // Values outside the table are asked of the adapter first. If it gives nothing, the
        // unknown-board text is used.
        default:
            if (null != this.devmapAdapter)
            {
                value = this.devmapAdapter.getBoardStateValue(state);
            }
            if (null == value)
            {
                value = this.res.getString("Board.Unknown");
            }
            break;
        }
        // Pairs of blanks in the state text become single blanks. updateTooltipState treats the
        // last double blank of a tooltip as the separator before the state.
        return value.replaceAll(TWO_BLANK, ONE_BLANK);
    }

    public String getPortStateValue(int state)
    {
        String value = null;
        switch (state)
        {
        case PORT_EMPTY:
            value = this.res.getString("Port.Empty");
            break;

        // The old port codes and their new counterparts share one text each, so 9 and 32 both read
        // as normal.
        case PORT_NORMAL:
        case PORT_NORMAL_NEW:
            value = this.res.getString("Port.Normal");
            break;
        case PORT_FAULTY:
        case PORT_FAULTY_NEW:
            value = this.res.getString("Port.Faulty");
            break;
        case PORT_UNKNOWN:
        case PORT_UNKNOWN_NEW:
            value = this.res.getString("Port.Unknown");
            break;

        case PORT_UNAVAILABLE:
        case PORT_UNAVAILABLE_NEW:
            value = this.res.getString("Port.Unavailable");
            break;
        case PORT_SHIELDED:
        case PORT_SHIELDED_NEW:
            value = this.res.getString("Port.Shielded");
            break;
        default:
            if (null != this.devmapAdapter)
            {
                value = this.devmapAdapter.getPortStateValue(state);
            }
            if (null == value)
            {
                value = this.res.getString("Port.Unknown");
            }
            break;
        }

        return value.replaceAll(TWO_BLANK, ONE_BLANK);
    }

    public final void openEmulationalFrame(DevicePanelComponent frame, boolean isReverse)
    {
        // Delegates to the shown panel; before any panel is shown the call does nothing.
        if (null != this.currentDevicePanel)
        {
            this.currentDevicePanel.openEmulationalShelf(frame);
        }
    }

    public final void updateComponent(String compID, boolean isEmulation)
    {
        DevicePanel devicePanel = this.currentDevicePanel;
        
        // tempDevicePanel is preferred. During showDevicePanel it already holds the new panel
        // before currentDevicePanel does. The panel receives the inverted flag.
        if(null != tempDevicePanel)
        {
        	devicePanel = tempDevicePanel;
        }
        if (null != devicePanel)
        {            
            devicePanel.updateComponent(compID, !isEmulation);
        }
    }

    public final DataSource getCurrentDataSource(boolean isEmulation)
    {
        if (isEmulation)
        {
            return this.currentEmulationDataSource;
        }
        return this.currentDataSource;
    }

    public final DevicePanelComponent getDevicePanelComponent(String strID, boolean isEmulation)
    {
        if (null == strID)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "getDevicePanelComponent(String strID,boolean isEmulation)", "null == strID.");
            return null;
        }

        // A missing emulation tree gives null for emulation lookups, while main lookups go to
        // getDevicePanelComponent, which traces misses.
        if (!isEmulation)
        {
            return this.getDevicePanelComponent(this.currentTreeModel, strID);
        } else if (null != this.currentEmulationTreeModel)
        {
            return this.getDevicePanelComponent(this.currentEmulationTreeModel, strID);
        }
        return null;
    }

    public final boolean isCurrentShelf(String shelfID)
    {
        return (null == shelfID) ? false : shelfID.equals(this.currentShelfID);
    }

    public final boolean isCurrentEmulationFrame(String frameID)
    {
        // False unless an emulation frame and its data source both exist and the ID equals that
        // frame's ID exactly.
        return ((null == frameID) || (null == this.currentEmulationFrame) || (null == this.currentEmulationDataSource)) ? false
            : frameID.equals(this.currentEmulationFrame.getID());
    }

    public final boolean isTwoSlotsBoard(String boardType)
    {
        return this.cfgUtilities.isOccupiedTwoSlots(boardType);
    }

    public final String getBoardLabel(String boardType)
    {
        if (null == boardType)
        {
            return null;
        }
        // The configured card label is trimmed. A missing or blank label falls back to the board
        // type itself.
        String boardLabel = this.cfgUtilities.getCardLabel(boardType);
        if (null == boardLabel)
        {
            boardLabel = boardType;
        } else {
            boardLabel = boardLabel.trim();
            if (0 == boardLabel.length())
            {
                boardLabel = boardType;
            }
        }
        return boardLabel;
    }

    public final int getCurrentShelfDirectory()
    {
        return this.shelfDirectory;
    }

    public final void closeCurrentShelf()
    {
        // Both -1 makes closeShelf close whatever shelf the current data source holds, and then
        // the window goes.
        this.closeShelf((short) -1, (short) -1);
        this.closeDevicePanel();
    }

    public final DevicePanelComponent getCurrentEmulationFrame()
    {
        return this.currentEmulationFrame;
    }

    public final DevicePanelComponent[] getCurrentShelfOfBoard(String boardType)
    {
        // Matching is by suffix of the card type. A null type becomes "", which every type ends
        // with, so all cards are returned.
        if (null == boardType)
        {
            boardType = "";
        }
        List boardList = new ArrayList(20);
        for (Enumeration it = ((DefaultMutableTreeNode) this.currentTreeModel.getRoot())
            .breadthFirstEnumeration(); it.hasMoreElements();)
        {
            Object obj = ((DefaultMutableTreeNode) it.nextElement()).getUserObject();
            if ((obj instanceof Card) && ((Card) obj).getType().endsWith(boardType))
            {
                boardList.add(obj);
            }
        }

        return (DevicePanelComponent[]) boardList.toArray(new DevicePanelComponent[boardList.size()]);
    }

    public static LmtDevpanelAbstractPanel getDevpanelPanel(LmtNEInfo neInfo)
    {
        if (null == neInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "getDevpanelPanel(LmtNEInfo neInfo)", "null == neInfo.");

            return null;
        }
        return (LmtDevpanelAbstractPanel) devpanelPanelHashMap.get(neInfo);
    }

    public final boolean isFailureBarEmpty()
    {
        return (null == this.failureBar) ? true : this.failureBar.isEmpty();
    }

    public final boolean isFailureBarVisible()
    {
        return (null == this.failureBar) ? false : this.failureBar.isVisible();
    }

    public final void setFailureBarVisible(boolean visible)
    {
        if (null != this.failureBar)
        {
            this.failureBar.setVisible(visible);
        }
    }

    public final boolean isLegendVisible()
    {
        return this.isShowLegend;
    }

    public final void setLegendVisible(boolean visible)
    {
        // Does nothing when already in the requested state. Otherwise it goes through the legend
        // callbacks, which need a shown panel.
        if (visible == this.isShowLegend)
        {
            return;
        }
        if (this.isShowLegend)
        {
            this.legendClosing(0);
        } else {
            this.legendExpanding(0);
        }
    }

    public final synchronized void showShelf(short shelfType, short shelfNo)
    {
        // The window is activated for any real shelf request; the double -1 refresh of the current
        // shelf skips this.
        if ((-1 != shelfType) || (-1 != shelfNo))
        {
            this.activeDevpanelPanel();
        }
        String shelfID = this.toCombinedShelfID(null, shelfType, shelfNo);
        // A request for the shelf already loaded only locates a pending selection and returns
        // without reloading.
        if (this.isCurrentShelf(shelfID) && (null != this.currentDataSource))
        {
            ComponentData shelfData = this.currentDataSource.getShelfComponentData();
            if (shelfID.equals(shelfData.id))
            {
                String selectComponentID = (String) this.getParam(DEVMAP_SELECT_COMPONENT_ID);
                if ((null != selectComponentID) && (null != this.currentDevicePanel))
                {
                    this.currentDevicePanel.locate(selectComponentID);
                    this.setParam(DEVMAP_SELECT_COMPONENT_ID, null);
                }
                return;

            }
        }

        // Both -1 means reload the current shelf using the type and number from its data source. A
        // real request records the new current ID and resets the view to the front.
        if ((-1 == shelfType) && (-1 == shelfNo))
        {
            if (null == this.currentDataSource)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                    "showShelf(short shelfType, short shelfNo)", "null == currentDataSource.");
                return;

            }
            ComponentData shelfData = this.currentDataSource.getShelfComponentData();
            shelfType = (short) shelfData.subTypeID;
            shelfNo = (short) shelfData.mainTypeID;
        }
        else
        {
            this.currentShelfID = shelfID;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "showShelf(short shelfType, short shelfNo)", "currentShelfID = "
                    + this.currentShelfID);
            this.shelfDirectory = SHELF_FRONT;
        }

        // A shelf without a number is shown as a frameless placeholder named by the Shelf
        // resource. It is fed through notifyShelfDataChanged and matches the "type_-1" ID set just
        // above; real numbers are opened through the manager.
        if (-1 == shelfNo)
        {
            ShelfReportStruct shelfStruct = new ShelfReportStruct();
            shelfStruct.opType = OperateType.ADD_OPERATE;
            shelfStruct.shelfType = shelfType;
            shelfStruct.shelfNo = shelfNo;
            shelfStruct.shelfName = this.res.getString("Shelf");
            shelfStruct.frames = new FrameReportStruct[0];
            ParticularReportStruct simpleStruct = new ParticularReportStruct(
                new ShelfReportStruct[] { shelfStruct }, null);
            this.notifyShelfDataChanged(simpleStruct);
        } else {
            this.devpanelManager.openShelf(shelfType, shelfNo);
        }
    }

    public boolean hasFocus()
    {
        return this.hasFocus;
    }

    public boolean initPanel()
    {
        return true;
    }

    /**
     * Expects a list whose first two entries are Integer shelf type and shelf number. Shorter
     * lists or other objects are ignored.
     */
    public final void setInitParam(Object param)
    {
        if (!(param instanceof List))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "setInitParam(Object object)", "!(object instanceof List).");
            return;
        }

        List vec = (List) param;
        if (2 > vec.size())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "setInitParam(Object object)", "2 > vec.size().");
            return;
        }

        LmtDevpanelUtilities.activeShelfTreePanel(this.neInfo);

        short shelfType = ((Integer) vec.get(0)).shortValue();
        short shelfNo = ((Integer) vec.get(1)).shortValue();

        // A type of -1 is resolved to the only configured shelf type when exactly one exists;
        // otherwise -1 is kept.
        if (-1 == shelfType)
        {
            int[] shelfs = this.adapterXmlPaser.getAllShelfType();
            if (1 == shelfs.length)
            {
                shelfType = (short) shelfs[0];
            }
        }
        this.showShelf(shelfType, shelfNo);
    }

    public final String getPanelID()
    {
        return this.getModuleID() + "_Devmap";
    }

    public final String getModuleID()
    {
        return LmtDevpanelUtilities.getLmtDevpanelModule().getModuleName();
    }

    public final String getDetailTitle()
    {
        // Both titles come from the shared static resource rather than this panel's NE-specific
        // res.
        return LmtDevpanelResource.res.getString(DEVICEPANEL_TITLE);
    }

    public final String getBriefTitle()
    {
        return LmtDevpanelResource.res.getString(DEVICEPANEL_TITLE);
    }

    /**
     * close lan-switch simple view mode.
     */
    protected void closeLanSwitchSimpleView()
    {
        View tempView = this.getLanSwitchSimpleView();
        if (null != tempView)
        {
            // The view is closed through the device manager by its type and ID, then forgotten, so
            // a second call does nothing.
            DeviceManager.getInstance().closeDevice(this.neInfo, LanSwitchDeviceObject.ID,
                tempView.getViewType(), tempView.getViewID());
            this.setLanSwitchSimpleView(null);
        }
    }

    public boolean closePanel()
    {
        // The shown panel is detached from this panel's callbacks and its task ended before shared
        // state is cleared below.
        if (null != this.currentDevicePanel)
        {
            this.currentDevicePanel.setClickable(null);
            this.currentDevicePanel.setPopupMenuAuthorization(null);
            this.currentDevicePanel.removeLegendListener(this);
            this.currentDevicePanel.endTask();
        }

        if (DeviceManager.getInstance().isLoaded(this.neInfo, LanSwitchDeviceObject.ID))
        {
            this.closeLanSwitchSimpleView();
        }

        this.removeAllInfDlg();

        if (null != this.devmapAdapter)
        {
            this.devmapAdapter.closeDevicePanel();
        }

        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(
            this.ctrlLkeyeventProcessor);

        if (null != this.alarmStateModel)
        {
            this.alarmStateModel.removeAlarmStateChangeListener(this);
            this.alarmStateModel = null;
        }

        if (null != this.faultModel)
        {
            this.faultModel.preClose();
            this.faultModel.postClose();
            this.faultModel = null;
        }

        // closeShelf must run before devpanelManager and neInfo are cleared, because it uses both.
        this.closeShelf((short) -1, (short) -1);

        if (null != this.failureBar)
        {
            this.failureBar.endTask();
            this.remove(this.failureBar);
        }

        // Every keystroke this panel registered, including F5, is dropped.
        KeyStroke[] keyStroke = this.getRegisteredKeyStrokes();
        for (int i = 0; i < keyStroke.length; i++)
        {
            this.unregisterKeyboardAction(keyStroke[i]);
        }

        if (null != this.propertyHashMap)
        {
            // Dialogs collected through setParam are disposed before the map is dropped.
            // Afterwards setParam and getParam only trace and return.
            Vector vec = (Vector) this.propertyHashMap.remove(DEVMAP_DIALOG_VECTOR);
            int count = vec.size();
            for (int i = 0; i < count; i++)
            {
                ((JDialog) vec.get(i)).dispose();
            }
            vec.clear();
            this.propertyHashMap.clear();
            this.propertyHashMap = null;
        }

        this.currentDataSource = null;
        this.currentTreeModel = null;
        this.currentShelfID = null;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel", "closePanel()", "currentShelfID = "
            + this.currentShelfID);
        if (null != this.currentDevicePanel)
        {
            this.remove(this.currentDevicePanel);
        }
        
        // Clearing references lets the panel and its models be collected. The panel cannot be
        // shown again after this.
        this.neInfo = null;
        this.internalframe = null;
        this.currentDevicePanel = null;
        this.tempDevicePanel = null;
        this.devpanelManager = null;
        this.internalFrameAdapter = null;
        this.cfgUtilities = null;
        this.emulationCfgUtilities = null;
        this.currentEmulationDataSource = null;
        this.currentEmulationTreeModel = null;
        this.currentEmulationFrame = null;
        this.failureBar = null;
        this.popupMenuManager = null;
        this.adapterXmlPaser = null;
        return true;
    }

    public final void setParam(Object key, Object value)
    {
        // DEVMAP_ACTIVATE_WINDOW drives the frame listener directly with a null event, for hosting
        // without an internal frame, and updates the flag the Ctrl+L processor checks. It is never
        // stored in the map.
        if( (DEVMAP_ACTIVATE_WINDOW.equals(key)) && (value instanceof Boolean) )
        {
            if((Boolean)value)
            {
                this.internalFrameAdapter.internalFrameActivated(null);
                this.setActivatePanel(true);
            }else{
                this.internalFrameAdapter.internalFrameDeactivated(null);    
                this.setActivatePanel(false);
            }            
            return;
        }
        
        HashMap propertyMap = this.propertyHashMap;
        if (null == propertyMap)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "setParam(Object object, Object object1)", "null == propertyMap");
            return;
        }

        if (DEVMAP_DIALOG_VECTOR.equals(key))
        {
            if (!(value instanceof JDialog))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                    "setParam(Object object, Object object1)", "!(object1 instanceof JDialog)");
                return;
            }

            Vector vec = (Vector) propertyMap.get(DEVMAP_DIALOG_VECTOR);
            if (null == vec)
            {
                return;
            }

            // The dialog vector works as a toggle: passing a dialog already in it removes it, and
            // passing a new one adds it.
            if (!vec.remove(value))
            {
                vec.add(value);
            }
            return;
        }else{
            // Every other key is removed first, so a null value clears it.
            propertyMap.remove(key);
        }

        if (DEVMAP_POPUP_MENU.equals(key))
        {
            // A popup entry is kept only for a JPopupMenu and a selection only for a String. For
            // other keys, any non-null value is stored.
            if (value instanceof JPopupMenu)
            {
                propertyMap.put(DEVMAP_POPUP_MENU, value);
            }
            
        } else if (DEVMAP_SELECT_COMPONENT_ID.equals(key))
        {
            if (value instanceof String)
            {
                propertyMap.put(DEVMAP_SELECT_COMPONENT_ID, value);
            }            
        } else if (null != value)
        { 
            propertyMap.put(key, value);
        }
    }

    public final Object getParam(Object key)
    {
        // After closePanel the map is null and every lookup returns null.
        HashMap propertyMap = this.propertyHashMap;
        if (null == propertyMap)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "getParam(Object object)", "null == propertyMap");

            return null;
        }
        return propertyMap.get(key);
    }

    public final DevicePanelTreeModel openEmulationalPanel(DevicePanelComponent devicePanelComponent)
    {
        // Components marked as not openable, and types without an emulation frame in the adapter
        // configuration, get no emulation view; null is returned.
        if (devicePanelComponent instanceof UnopenEmulableInterface)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "openEmulationalPanel(DevicePanelComponent devicePanelComponent)",
                "devicePanelComponent instanceof UnopenEmulableInterface");
            return null;
        }

        if (!this.adapterXmlPaser.isHasEmulationalFrame(devicePanelComponent.getType()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "openEmulationalPanel(DevicePanelComponent devicePanelComponent)",
                "!adapterXmlPaser.isHasEmulationalFrame(" + devicePanelComponent.getType() + ')');
            return null;
        }

        DevicePanelComponent shelfComponent = null;
        DefaultMutableTreeNode frameNode = null;
        DefaultMutableTreeNode shelfNode = null;
        // The previous emulation frame's data is cleared at its index under its shelf node. A
        // frame without a tree node is instead traced together with the whole emulation tree.
        if ((null != this.currentEmulationFrame) && (null != this.currentEmulationDataSource))
        {
            // Before opening the new dialog, clear the data of the current Emulational
            // frame
            frameNode = this.currentEmulationFrame.getRelatedTreeNode();   
            
            if (null == frameNode)
            {
            	DefaultMutableTreeNode currentEmulationTreeRoot = (DefaultMutableTreeNode) this.currentEmulationTreeModel.getRoot();
            	DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "LmtDevpanelAbstrctPanel", "openEmulationalPanel",
            			"currentEmulationFrame.getRelatedTreeNode() is null, printed currentEmulationTreeModel below: ");
            	printTreeNode(currentEmulationTreeRoot);
            }
            else
            {
            	shelfNode = (DefaultMutableTreeNode) frameNode.getParent();
            	this.currentEmulationDataSource.clearFrameComponentData(shelfNode.getIndex(frameNode));            
            }            
        }

        this.currentEmulationFrame = devicePanelComponent;
        frameNode = devicePanelComponent.getRelatedTreeNode();
        shelfNode = (DefaultMutableTreeNode) frameNode.getParent();
        shelfComponent = (DevicePanelComponent) shelfNode.getUserObject();

        // The new source wraps the selected frame's data, taken at its index under the shelf node.
        // It is marked non-facility and built from the emulation configuration.
        ComponentData newShelfCompData = this.currentDataSource.getFrameComponentData(shelfNode
            .getIndex(frameNode), true);

        this.currentEmulationDataSource = new LmtDevpanelDataSource(this.neInfo, newShelfCompData);
        newShelfCompData.setIsFacility(false);
        this.currentEmulationTreeModel = this.getDevicePanelTreeModel(this.currentEmulationDataSource, true);

        // Values already shown for this frame in the main view are copied into the emulation
        // source.
        this.updateComponentAllData(devicePanelComponent, this.currentEmulationDataSource);

        short shelfType = (short) shelfComponent.getSubTypeID();
        short shelfNo = (short) shelfComponent.getMainTypeID();
        short frameType = (short) devicePanelComponent.getSubTypeID();
        short frameNo = (short) devicePanelComponent.getMainTypeID();
        
        // The emulator server is addressed by the shelf's and frame's types (subTypeID) and
        // numbers (mainTypeID). closeEmulationalPanel stops it with the same four values.
        this.devpanelManager.startEmluatorServer(shelfType, shelfNo, frameType, frameNo);
       	        
        
        String helpID = ExHelpManager.getInstance().getReassembleHelpID(neInfo,HELPID_DEVICEPANEL_INFO);
		this.currentDevicePanel.setEmulationalDialogHelpID(helpID);
        
        // Records the open frame for the internal frame listener, which hides and shows the
        // emulation dialog while the marker is present.
        this.propertyHashMap.put(IS_OPEN_EMULATIONAL_FRAME, this.currentEmulationFrame);
        return this.currentEmulationTreeModel;
    }

    public final void closeEmulationalPanel(DevicePanelComponent devicePanelComponent)
    {
        if (null == devicePanelComponent)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "closeEmulationalPanel(DevicePanelComponent devicePanelComponent)",
                "null == devicePanelComponent");
            return;
        }

        // A frame without a tree node is only traced, and the emulation state is left as it was.
        DefaultMutableTreeNode frameNode = devicePanelComponent.getRelatedTreeNode();
        if(null == frameNode)
        {
        	DefaultMutableTreeNode currentEmulationTreeRoot = (DefaultMutableTreeNode) this.currentEmulationTreeModel.getRoot();
        	DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "LmtDevpanelAbstrctPanel", "closeEmulationalPanel",
        			"can not open emulationalPanel, frameNode is null, printed currentEmulationTreeModel below: ");
        	printTreeNode(currentEmulationTreeRoot);
        	return;
        }
        
        DefaultMutableTreeNode shelfNode = (DefaultMutableTreeNode) frameNode.getParent();
        DevicePanelComponent shelfComponent = (DevicePanelComponent) shelfNode.getUserObject();
        short shelfType = (short) shelfComponent.getSubTypeID();
        short shelfNo = (short) shelfComponent.getMainTypeID();
        short frameType = (short) devicePanelComponent.getSubTypeID();
        short frameNo = (short) devicePanelComponent.getMainTypeID();
                
        // The server is stopped only while a manager exists. After closeShelf it is null and only
        // the local state is reset.
        if(null != this.devpanelManager)
        {
        	this.devpanelManager.stopEmluatorServer(shelfType, shelfNo, frameType, frameNo);
        }

        if (null != this.currentEmulationDataSource)
        {
            this.currentEmulationDataSource.clearFrameComponentData(shelfNode.getIndex(frameNode));
        }
        
        this.propertyHashMap.remove(IS_OPEN_EMULATIONAL_FRAME);
        
        this.currentEmulationDataSource = null;
        this.currentEmulationTreeModel = null;
        this.currentEmulationFrame = null;
    }

    public final DevicePanelTreeModel switchEmulationalPanel(DevicePanelComponent devicePanelComponent)
    {
        // Reselecting the open frame, or passing null, returns null and leaves the current
        // emulation view open.
        if ((null == devicePanelComponent) || isCurrentEmulationFrame(devicePanelComponent.getID()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "switchEmulationalPanel(DevicePanelComponent devicePanelComponent)",
                "(null == devicePanelComponent) || isCurrentEmulationFrame("
                    + ((null == devicePanelComponent) ? null : devicePanelComponent.getID()) + ')');
            return null;
        }

        if (devicePanelComponent instanceof UnopenEmulableInterface)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "switchEmulationalPanel(DevicePanelComponent devicePanelComponent)",
                "devicePanelComponent instanceof UnopenEmulableInterface and ID is: "
                    + devicePanelComponent.getID());

            return null;
        }
        if (!this.adapterXmlPaser.isHasEmulationalFrame(devicePanelComponent.getType()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "switchEmulationalPanel(DevicePanelComponent devicePanelComponent)",
                "!adapterXmlPaser.isHasEmulationalFrame(" + devicePanelComponent.getType() + ')');
            return null;
        }
        // The current view is closed before the new one opens, so only one emulator server runs
        // for this panel.
        this.closeEmulationalPanel(this.currentEmulationFrame);
        return this.openEmulationalPanel(devicePanelComponent);
    }

    /**
     * Set help info according to devicePanelComponent.
     * @param devicePanelComponent devicePanelComponent.
     */
    public final void click(DevicePanelComponent devicePanelComponent)
    {
        this.hasFocus = false;

        String helpID = HELPID_DEVICEPANEL_INFO;
        // When the main frame has focus, hasFocus becomes true and help is bound to this panel. A
        // focused dialog is remembered under DEVMAP_OWNER_DIALOG and help is bound to its root
        // pane.
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
        if (owner == FrameworkUtilities.getMainFrame())
        {
            this.propertyHashMap.remove(DEVMAP_OWNER_DIALOG);
            this.hasFocus = true;
            owner = this;
        } else {
            this.propertyHashMap.put(DEVMAP_OWNER_DIALOG, owner);
            owner = ((JDialog) owner).getRootPane();
        }

        if (devicePanelComponent instanceof Card)
        {
            // A board's help ID is the board prefix with its type appended; everything else uses
            // the general panel help.
            helpID = HELPID_DEVICEPANEL_BOARD + devicePanelComponent.getType();
        }

        ExHelpManager.getInstance().enableHelp(owner, this.neInfo, helpID);
    }

    public final void doubleClick(DevicePanelComponent devicePanelComponent)
    {
        if (null == devicePanelComponent)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "doubleClick(DevicePanelComponent devicePanelComponent)", "null == devicePanelComponent");
            return;
        }
        // Double clicks on the LAN switch shelf are ignored. A LAN switch card reacts only when
        // the simple view is open and status for that card has arrived.
        if ((devicePanelComponent instanceof Shelf) && devicePanelComponent.getType().equals("LanSwitchFrame"))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelAbstractPanel",
                "doubleClick", "double lanswitch shelf");
            return;
        } else if ((devicePanelComponent instanceof Card) && devicePanelComponent.getType().equals("LanSwitchCard"))
        {
            if (null == getLanSwitchSimpleView())
            {
                return;
            } else                          
            {
            	boolean blHasReceieveStatusInf = true;
                DeviceObject devObj = DeviceManager.getInstance().getDeviceObject(neInfo,LanSwitchDeviceObject.ID);
                
                if ((null != devObj) && (devObj instanceof LanSwitchDeviceObject))
                {
                	blHasReceieveStatusInf = ((LanSwitchDeviceObject)devObj).hasLanSwitchStatusInf(devicePanelComponent.getID());
                }
                
                if (!blHasReceieveStatusInf)
                {
                	return;
                }
              int iValue = 0;
                
                StateObject state = ((Card) devicePanelComponent).getStateObject();
                if (null != state)
                {
                    iValue = state.getValue();
                    // The card state picks the action: an empty card offers to add a LAN switch, a
                    // normal card opens the manipulation action, and other states do nothing.
                    if (LanSwitchSimpleView.LANSWITCHCRAD_EMPTY[0] == iValue)
                    {
                        new LanSwitchPopmenuProcess().addLanSwitch(null, devicePanelComponent);
                    } else {
                        if (LanSwitchSimpleView.LANSWITCHCRAD_NORMAL[0] == iValue)
                        {
                            new LanSwitchPopmenuProcess().manipulateLanSwitch(null, devicePanelComponent);
                        }
                    }
                }

                return;
            }
        } else if ((devicePanelComponent instanceof Card)
            || (devicePanelComponent instanceof BuckledCard))
        {
            DevicePanelItem board = (DevicePanelItem) devicePanelComponent;
            this.popupMenuManager.doubleClickBoardResponse(board);
        } else if (devicePanelComponent instanceof Frame)
        {
            // Frames flip between front and back. A -1 result means no switch happened, and then
            // the direction and title stay unchanged.
            int directory = this.currentDevicePanel.switchFrameDirection(devicePanelComponent);
            if (-1 != directory)
            {
                this.shelfDirectory = directory;
                this.setWindowTitle(buildWindowTitle(devicePanelComponent));
            }
        }
    }

    public final void legendExpanding(int value)
    {
        this.isShowLegend = true;
        // The legend's container is hidden or shown, not the tabbed pane itself. This needs a
        // shown panel.
        this.currentDevicePanel.getLegendTabbedPane().getParent().setVisible(true);
    }

    public final void legendClosing(int value)
    {
        this.isShowLegend = false;
        this.currentDevicePanel.getLegendTabbedPane().getParent().setVisible(false);
    }

    private void setActivatePanel(boolean active)
    {

        this.bActivatePanel = active;
    }

    private boolean getActivatePanel()
    {

        return this.bActivatePanel;
    }
    private DefaultMutableTreeNode printTreeNode(
			DefaultMutableTreeNode currentNode) 
	{
		if(null == currentNode)
		{
			return null;
		}
		// A pre-order trace of every node's ID and user object, used for diagnostics when an
		// emulation frame has lost its tree node.
		DevicePanelComponent userObject = (DevicePanelComponent)currentNode.getUserObject();
		String userObjID = null;
		if(null != userObject)
		{
			userObjID = userObject.getID();
		}
		DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "LmtDevpanelAbstrctPanel", "printTreeNode", new StringBuffer("userObject ID is: ")
			.append(userObjID).append(", ").append(userObject).toString());
		Enumeration children = currentNode.children();
		if(null != children){
			while(children.hasMoreElements())
			{
				DefaultMutableTreeNode nextChild = (DefaultMutableTreeNode)children.nextElement();
				DefaultMutableTreeNode node = printTreeNode(nextChild);
				if(null != node){
					return node;
				}
			}
		}
		return null;
	}
    
}
