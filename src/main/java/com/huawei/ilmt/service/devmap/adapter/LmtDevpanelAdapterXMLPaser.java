package com.huawei.ilmt.service.devmap.adapter;

import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.service.devmap.LmtDevpanelAdapter;
import com.huawei.ilmt.extern.service.devmap.LmtDevpanelAdapterXMLInterface;
import com.huawei.ilmt.extern.service.devmap.alarm.AlarmStateModel;
import com.huawei.ilmt.extern.service.devmap.alarm.LmtDevpanelFaultModel;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelResource;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelUtilities;
import com.huawei.ilmt.service.devmap.adapter.xml.Board;
import com.huawei.ilmt.service.devmap.adapter.xml.BoardInfo;
import com.huawei.ilmt.service.devmap.adapter.xml.DeviceBoard;
import com.huawei.ilmt.service.devmap.adapter.xml.DeviceBuckledBoard;
import com.huawei.ilmt.service.devmap.adapter.xml.DeviceFrame;
import com.huawei.ilmt.service.devmap.adapter.xml.DeviceInfo;
import com.huawei.ilmt.service.devmap.adapter.xml.DeviceInfoClass;
import com.huawei.ilmt.service.devmap.adapter.xml.DeviceInfoDescriptor;
import com.huawei.ilmt.service.devmap.adapter.xml.DeviceLocationParaDescriptor;
import com.huawei.ilmt.service.devmap.adapter.xml.DevicePort;
import com.huawei.ilmt.service.devmap.adapter.xml.DeviceShelf;
import com.huawei.ilmt.service.devmap.adapter.xml.DeviceTypenameDescriptor;
import com.huawei.ilmt.service.devmap.adapter.xml.DevicepanelAdapter;
import com.huawei.ilmt.service.devmap.adapter.xml.DevicetypeDevicename;
import com.huawei.ilmt.service.devmap.adapter.xml.DoubleClickBoard;
import com.huawei.ilmt.service.devmap.adapter.xml.FaultmoduleDescriptor;
import com.huawei.ilmt.service.devmap.adapter.xml.Frame;
import com.huawei.ilmt.service.devmap.adapter.xml.FrameInfo;
import com.huawei.ilmt.service.devmap.adapter.xml.LocaleDescriptor;
import com.huawei.ilmt.service.devmap.adapter.xml.Mmlcmd;
import com.huawei.ilmt.service.devmap.adapter.xml.MmlcmdInfo;
import com.huawei.ilmt.service.devmap.adapter.xml.ModifyMmlList;
import com.huawei.ilmt.service.devmap.adapter.xml.Pair;
import com.huawei.ilmt.service.devmap.adapter.xml.Popupmenu;
import com.huawei.ilmt.service.devmap.adapter.xml.PopupmenuDescriptor;
import com.huawei.ilmt.service.devmap.adapter.xml.PortDescriptor;
import com.huawei.ilmt.service.devmap.adapter.xml.PortInfo;
import com.huawei.ilmt.service.devmap.adapter.xml.PortPositionInBoard;
import com.huawei.ilmt.service.devmap.adapter.xml.Shelf;
import com.huawei.ilmt.service.devmap.adapter.xml.ShelfInfo;
import com.huawei.ilmt.service.devmap.adapter.xml.ShelfTreePopupmenu;
import com.huawei.ilmt.service.devmap.adapter.xml.ShowResultMmlList;
import com.huawei.ilmt.service.devmap.adapter.xml.SimpleMmlList;
import com.huawei.ilmt.service.devmap.adapter.xml.SpecialInfo;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Reads one adapter XML file per NE and flattens it into lookup maps and sets. Each XML section is
 * set to null once copied, so the maps are the only source after construction.
 */
public final class LmtDevpanelAdapterXMLPaser implements LmtDevpanelAdapterXMLInterface {

    /**
     * Space Character
     */
    private static final char   CHAR_BLACK                  = ' ';

    /**
     * MML command to the label text of the board double-click command
     */
    private Map                 mmlcmdLabelTextMap          = null;

    /**
     * Board type name to the MML command of the board double-click command
     */
    private Map                 boardTypeMmlcmdMap          = null;

    /**
     * False String
     */
    private static final String FALSE                       = "false";

    /**
     * True String
     */
    private static final String TRUE                        = "true";

    /**
     * String of Underline
     */
    private static final String STRING_UNDERLINE            = "_";

    /**
     * character of Underline
     */
    private static final char   CHAR_UNDERLINE              = '_';

    /**
     * Shelf No String
     */
    private static final String SHELF_NO                    = "ShelfNo";

    /**
     * Frame No String
     */
    private static final String FRAME_NO                    = "FrameNo";

    /**
     * Frame Position String
     */
    private static final String FRAME_POS                   = "FramePos";

    /**
     * Slot No String
     */
    private static final String SLOT_NO                     = "SlotNo";

    /**
     * Local Slot No String
     */
    private static final String LOCAL_SLOT_NO               = "LocalSlotNo";

    /**
     * Board Position String
     */
    private static final String BOARD_POS                   = "BoardPos";

    /**
     * Position Number String
     */
    private static final String POSITION_NUMBER             = "PositionNumber";

    /**
     * Board Module No String
     */
    private static final String BOARD_MODULE_NO             = "BoardModuleNo";

    /**
     * Board Type String
     */
    private static final String BOARD_TYPE                  = "BoardType";

    /**
     * Port No String
     */
    private static final String PORT_NO                     = "PortNo";

    /**
     * Port Type String
     */
    private static final String PORT_TYPE                   = "PortType";

    /**
     * Shelf Management String
     */
    private static final String SHELF_MANAGEMENT            = "ShelfManagement";

    /**
     * Shelf Root Node String
     */
    private static final String SHELF_NODE                  = "ShelfNode";
    /**
     * ADAPTOR JAR FILE
     */
    private static final String ADAPTOR_JAR                 = "lib" + File.separator + "ilmt_adaptor.jar";

    /**
     * Initial Capacity is 5
     */
    private static final int    SIZE_5                      = 5;

    /**
     * Initial Capacity is 20
     */
    private static final int    SIZE_20                     = 20;

    /**
     * <p>
     * One Second with a Millisecond be expressed
     * </p>
     */
    private static final int    MILLSECOND_OF_SECOND        = 1000;

    /**
     * Default Timeout is seconds 20
     */
    private static final int    DEFAULT_TIMEOUT_SECOND      = 20;

    /**
     * Invalid Port Location
     */
    private static final int    INVALID_PORT_POSITION       = -1;

    /**
     * <p>
     * Parser instance Map
     * </p>
     * Default Capacity is 5. The key is the LmtNEInfo, Value is LmtDevpanelAdapterXMLPaser object
     */
    private static Map          adapterXMLPaserMap          = new HashMap(SIZE_5);

    /**
     * <p>
     * Parsed Devicepanel Adapter
     * </p>
     */
    private DevicepanelAdapter  devpanelAdapter             = null;

    /**
     * <p>
     * Shelf Locate Info Map
     * </p>
     * Default Capacity is 20. The key is String and The Value is String
     */
    private Map                 deviceLocateInfoHashMap     = null;

    /**
     * <p>
     * PopupMenuHashMap Map
     * </p>
     * Default Capacity is 20. The key is String and The Value is Popupmenu Object.
     */
    private Map                 popupMenuHashMap            = null;

    /**
     * <p>
     * LocateLabelHashMap Map
     * </p>
     * Default Capacity is 20. The key is String and The Value is String.
     */
    private Map                 locateLabelHashMap          = null;

    /**
     * LmtNEInfo
     */
    private LmtNEInfo           lmtNeInfo                   = null;

    /**
     * Shelf Type Map, key is string value of Shelf Type value is string of Shelf Name
     */
    private Map                 shelfTypeNameHashMap        = null;

    /**
     * Frame Type Map, key is string value of Frame Type value is string of Frame Name
     */
    private Map                 frameTypeNameHashMap        = null;

    /**
     * Board Type Map, key is string value of Board Type value is string of Board Name
     */
    private Map                 boardTypeNameHashMap        = null;

    /**
     * Buckled Board Type Map, key is string value of Board Type value is string of Buckled Board Name
     */
    private Map                 buckledBoardTypeNameHashMap = null;

    /**
     * Port Type Map, key is string value of Port Type value is string of Port Name
     */
    private Map                 portTypeNameHashMap         = null;

    /**
     * Default Hava power <br>
     * this Set's element is the Shelf type name which has not power
     */
    private Set                 shelfHasPowerHashSet        = null;

    /**
     * Default Show shelf No <br>
     * this Set's element is the Shelf type name which does not show shelf No
     */
    private Set                 showShelfNoHashSet          = null;

    /**
     * Default Hava Temperature <br>
     * this Set's element is the Frame type name which has not temperature
     */
    private Set                 frameHasTemperatureHashSet  = null;

    /**
     * Default Hava Fan <br>
     * this Set's element is the Frame type name which has not Fan
     */
    private Set                 frameHasFanHashSet          = null;

    /**
     * Default Hava Back board <br>
     * this Set's element is the Frame type name which has not Back board
     */
    private Set                 frameHasBackHashSet         = null;

    /**
     * Default Show Frame Type Name <br>
     * this Set's element is the Frame type name which show frame type
     */
    private Set                 showFrameTypeHashSet        = null;

    /**
     * Default Hava Emulate Frame Type <br>
     * this Set's element is the Frame type name which has not Emulate
     */
    private Set                 frameHasEmulateHashSet      = null;

    /**
     * Frame Start Slot No Map
     */
    private Map                 frameStartSlotNoHashMap     = null;

    /**
     * this Set is the horizontal location of the Boards of the Frame type name.
     */
    private Set                 frameSlotPosHashSet         = null;

    /**
     * this Set is the horizontal location of the Board.
     */
    private Set                 boardSlotPosHashSet         = null;

    /**
     * this Set is the Mini Shelf Style type name.
     */
    private Set                 miniShelfStyleHashSet       = null;

    /**
     * Port Location Info Map
     */
    private Map                 portPosHashMap              = null;

    /**
     * Port Type Map, keyed by board name and port position
     */
    private Map                 portTypeHashMap             = null;

    /**
     * Port No Map, keyed by board name and port position
     */
    private Map                 portNoHashMap               = null;

    /**
     * Port Name Map
     */
    private Map                 portNameHashMap             = null;

    /**
     * Port Location Info Set
     */
    private Set                 portShowHashSet             = null;

    /**
     * this set is the Symple MML command Hash Set
     */
    private Set                 simpleMMLHashSet            = null;

    /**
     * this set is the Modify MML command Hash Set
     */
    private Set                 modifyMMLHashSet            = null;

    /**
     * this set is the Show result of MML command Hash Set
     */
    private Set                 showResultMMLHashSet        = null;

    /**
     * alarm State Model for Embeded
     */
    private AlarmStateModel     alarmStateModel             = null;

    /**
     * fault State Module for embeded
     */
    private LmtDevpanelFaultModel              faultModel                  = null;

    /**
     * <p>
     * part board maybe have special frame
     * </p>
     */
    private boolean             hasSpecialFrame             = true;

    /**
     * <p>
     * the flag of ifture has a panel include Legend information of Alarm
     * </p>
     */
    private boolean             hasAlarmLegend              = true;

    /**
     * <p>
     * the flag of ifture has a panel failure bar have on the down
     * </p>
     */
    private boolean             hasFailureBar               = true;

    /**
     * <p>
     * biggest board loading time
     * </p>
     */
    private int                 boardLoadTimeouts           = DEFAULT_TIMEOUT_SECOND * MILLSECOND_OF_SECOND;

    /**
     * <p>
     * the flag of if need loading small image
     * </p>
     */
    private boolean             hasBoardLoad                = true;

    /**
     * <p>
     * show the Frame Info
     * </p>
     */
    private boolean             isShowFrameInfo             = false;

    /**
     * <p>
     * MML Check for when initiated synchronous
     * </p>
     */
    private boolean             isModifyMMLCheck            = false;

    /**
     * <p>
     * new naming rules of device
     * </p>
     */
    private boolean             isNewDeviceIDRule           = false;

    /**
     * <p>
     * the LmtDevpanelAdapter for specific Devices
     * </p>
     */
    private LmtDevpanelAdapter  adapterClass                = null;

    /**
     * <p>
     * the MMLCMD board will be double clicked.
     * </p>
     */
    private String              doubleClickBoardMML         = "DSP_BRD_";

    /**
     * devpanelAdapter
     * 
     * @param neInfo
     *            LmtNEInfo
     * @param strAdapterPath
     *            strAdapterPath
     */
    private LmtDevpanelAdapterXMLPaser(LmtNEInfo neInfo, String strAdapterPath) {
        lmtNeInfo = neInfo;
        shelfTypeNameHashMap = new HashMap(SIZE_5);
        frameTypeNameHashMap = new HashMap(SIZE_5);
        boardTypeNameHashMap = new HashMap(SIZE_20);
        buckledBoardTypeNameHashMap = new HashMap(SIZE_5);
        portTypeNameHashMap = new HashMap(SIZE_20);
        // All collections exist before parsing starts, so a failed or partial parse leaves them
        // empty rather than null.
        portPosHashMap = new HashMap(SIZE_20);
        portTypeHashMap = new HashMap(SIZE_20);
        portNoHashMap = new HashMap(SIZE_20);
        portNameHashMap = new HashMap(SIZE_20);
        portShowHashSet = new HashSet(SIZE_5);
        shelfHasPowerHashSet = new HashSet(SIZE_5);
        showShelfNoHashSet = new HashSet(SIZE_5);
        frameHasTemperatureHashSet = new HashSet(SIZE_5);
        frameHasBackHashSet = new HashSet(SIZE_5);
        frameHasFanHashSet = new HashSet(SIZE_5);
        showFrameTypeHashSet = new HashSet(SIZE_5);
        frameHasEmulateHashSet = new HashSet(SIZE_5);
        frameStartSlotNoHashMap = new HashMap(SIZE_5);
        frameSlotPosHashSet = new HashSet(SIZE_5);
        boardSlotPosHashSet = new HashSet(SIZE_5);
        miniShelfStyleHashSet = new HashSet(SIZE_5);
        simpleMMLHashSet = new HashSet(SIZE_5);
        modifyMMLHashSet = new HashSet(SIZE_5);
        showResultMMLHashSet = new HashSet(SIZE_5);
        popupMenuHashMap = new HashMap(SIZE_20);
        locateLabelHashMap = new HashMap(SIZE_20);
        boardTypeMmlcmdMap = new HashMap(SIZE_5);
        mmlcmdLabelTextMap = new HashMap(SIZE_5);
        readDevicepanelAdapter(strAdapterPath);
        // A single second read is tried when the first leaves devpanelAdapter null. If that also
        // fails, every init step below returns early and the instance keeps empty maps and the
        // field defaults.
        if (null == devpanelAdapter) {
            readDevicepanelAdapter(strAdapterPath);
        }

        initDeviceTypeToDeviceNameHashMap();
        // Must run before initDeviceInfoHashMap, because getDevicePanelInfoClassName reads
        // DeviceInfoDescriptor and initDeviceInfoHashMap sets that descriptor to null once it has
        // been read. Swapping the two calls leaves adapterClass null.
        initDevicePanelAdapter();
        initDeviceInfoHashMap();
        if (ConfUtil.isRunEmbeded()) {
            initFaultModelClass();
            // initDeviceInfoHashMap has already run, so in embedded mode this overrides a "false"
            // HasAlarmLegend in SpecialInfo; the legend is always shown there.
            hasAlarmLegend = true;
        }
        initPopupMenuHashMap();
        initLocateLabelHashMap();
    }

    /**
     * Reads the adapter file below the given path
     * 
     * @param strAdapterPath
     *            adapter file directory
     */
    private void readDevicepanelAdapter(String strAdapterPath) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(new File(strAdapterPath + LmtDevpanelResource.adapterFileName3)
                    .getCanonicalPath());
            devpanelAdapter = DevicepanelAdapter.unmarshal(in);
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "[Devmap] LmtDevpanelAdapterXMLPaser",
                    "readDevicepanelAdapter()", ex.toString());
            return;
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "[Devmap] LmtDevpanelAdapterXMLPaser",
                            "readDevicepanelAdapter()", e.toString());
                }
            }
        }
    }

    /**
     * <p>
     * Get Instance
     * </p>
     * 
     * @param neInfo
     *            LmtNEInfo
     * @return LmtDevpanelAdapterXMLPaser
     */
    public static synchronized LmtDevpanelAdapterXMLPaser getInstance(LmtNEInfo neInfo) {
        // A null neInfo is only traced, not rejected. HashMap accepts a null key, so one parser is
        // cached under null like any other NE.
        if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelAdapterXMLPaser",
                    "getInstance(LmtNEInfo neInfo)", "the param neInfo is null.");
        }
        LmtDevpanelAdapterXMLPaser adapterXMLPaser = null;
        // One parser per NE. It is built once under the class lock and reused until clear()
        // removes it; nothing else removes entries, so instances otherwise stay for the life of
        // the JVM.
        if (!adapterXMLPaserMap.containsKey(neInfo)) {
            String strAdapterPath = LmtDevpanelUtilities.getAdapterFilePath(neInfo);
            adapterXMLPaser = new LmtDevpanelAdapterXMLPaser(neInfo, strAdapterPath);
            adapterXMLPaserMap.put(neInfo, adapterXMLPaser);
        } else {
            adapterXMLPaser = (LmtDevpanelAdapterXMLPaser) adapterXMLPaserMap.get(neInfo);
        }
        return adapterXMLPaser;
    }

    /**
     * <p>
     * Initializes adapter class
     * </p>
     */
    private void initDevicePanelAdapter() {
        try {
            // The ternary loads the interface Class once into a static field and reuses it.
            // classForName throws an Error, which the catch below does not handle.
            adapterClass = (LmtDevpanelAdapter) initInstanceClass(getDevicePanelInfoClassName(), lmtDevpanelAdapterClass == null ? (lmtDevpanelAdapterClass = classForName("com.huawei.ilmt.extern.service.devmap.LmtDevpanelAdapter")) : lmtDevpanelAdapterClass);
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "[Devmap] LmtDevpanelAdapterXMLPaser",
                    "getDevicePanelAdapter()", ex.toString());
        }
    }

    /**
     * <p>
     * initial the fault class of embed model
     * </p>
     */
    private void initFaultModelClass() {
        try {
            // Only called in embedded mode. Both class names come from FaultmoduleDescriptor, so
            // both lookups must happen before the descriptor is dropped below.
            if (null == devpanelAdapter) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelAdapterXMLPaser",
                        "initFaultModelClass()", "devpanelAdapter = null, return.");
                return;
            }
            faultModel = (LmtDevpanelFaultModel) initInstanceClass(getFaultModuleClassName(), lmtDevpanelFaultModelClass == null ? (lmtDevpanelFaultModelClass = classForName("com.huawei.ilmt.extern.service.devmap.alarm.LmtDevpanelFaultModel")) : lmtDevpanelFaultModelClass);
            // If the fault model class fails, the exception skips this line and the descriptor is
            // kept, so alarmStateModel stays null.
            alarmStateModel = (AlarmStateModel) initInstanceClass(getAlarmStateModelClassName(), alarmStateModelClass == null ? (alarmStateModelClass = classForName("com.huawei.ilmt.extern.service.devmap.alarm.AlarmStateModel")) : alarmStateModelClass);
            devpanelAdapter.setFaultmoduleDescriptor(null);
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "[Devmap] LmtDevpanelAdapterXMLPaser",
                    "initFaultModelClass()", ex.toString());
        }
    }

    /**
     * <p>
     * InitializesNe devices information
     * </p>
     */
    private void initDeviceLocateInfoHashMap() {
        // The map is created before any check, so this runs at most once even when the adapter is
        // missing or a section is absent; the getter then returns an empty or partly filled map.
        deviceLocateInfoHashMap = new HashMap(SIZE_20);
        try {
            if (null == devpanelAdapter) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelAdapterXMLPaser",
                        "initDeviceLocateInfoHashMap()", "devpanelAdapter = null, return.");
                return;
            }
            DeviceLocationParaDescriptor deviceLocPara = devpanelAdapter.getDeviceLocationParaDescriptor();
            deviceLocateInfoHashMap.put(SHELF_NO, deviceLocPara.getShelfNoText());
            deviceLocateInfoHashMap.put(FRAME_NO, deviceLocPara.getFrameNoText());
            deviceLocateInfoHashMap.put(FRAME_POS, deviceLocPara.getFramePositionText());
            deviceLocateInfoHashMap.put(SLOT_NO, deviceLocPara.getSlotNoText());
            deviceLocateInfoHashMap.put(LOCAL_SLOT_NO, deviceLocPara.getLocalSlotNoText());
            deviceLocateInfoHashMap.put(BOARD_POS, deviceLocPara.getBoardPositionText());
            deviceLocateInfoHashMap.put(POSITION_NUMBER, deviceLocPara.getPositionNumberText());
            deviceLocateInfoHashMap.put(BOARD_MODULE_NO, deviceLocPara.getBoardModuleNoText());
            deviceLocateInfoHashMap.put(BOARD_TYPE, deviceLocPara.getBoardTypeText());
            deviceLocateInfoHashMap.put(PORT_NO, deviceLocPara.getPortNoText());
            deviceLocateInfoHashMap.put(PORT_TYPE, deviceLocPara.getPortTypeText());
            // The descriptor is dropped after the copy. A later call would find it null, but the
            // non-null map already prevents another call.
            devpanelAdapter.setDeviceLocationParaDescriptor(null);
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "[Devmap] LmtDevpanelAdapterXMLPaser",
                    "initDeviceLocateInfoHashMap()", ex.toString());
        }
    }

    /**
     * Gets Device Locate Info HashMap
     * 
     * @return devices locate info HashMap
     */
    public HashMap getDeviceLocateInfoHashMap() {
        // Built on first request rather than in the constructor. After clear() it is rebuilt empty
        // because devpanelAdapter is null.
        if (null == deviceLocateInfoHashMap) {
            initDeviceLocateInfoHashMap();
        }
        return (HashMap) deviceLocateInfoHashMap;
    }

    /**
     * Gets Devices option HashMap
     * 
     * @return devices option HashMap
     */
    public HashMap getPopupMenuHashMap() {
        // The live map, null after clear().
        return (HashMap) popupMenuHashMap;
    }

    /**
     * Initializes Device Information
     */
    private void initDeviceInfoHashMap() {
        try {
            if (null == devpanelAdapter) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelAdapterXMLPaser",
                        "initDeviceLocateInfoHashMap()", "devpanelAdapter = null, return.");
                return;
            }
            DeviceInfoDescriptor devInfoDescriptor = devpanelAdapter.getDeviceInfoDescriptor();
            if (null == devInfoDescriptor) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelAdapterXMLPaser",
                        "initDeviceInfoHashMap()", "devInfoDescriptor = null, return");
                return;
            }
            /*
             * process Special info
             */
            String value = null;
            DoubleClickBoard doubleClickBoard = devInfoDescriptor.getDoubleClickBoard();
            if (null != doubleClickBoard) {
                value = doubleClickBoard.getMmlcmdText();
                if (null != value) {
                    value = value.trim();
                    if (0 != value.length()) {
                        // Normalises the command: upper-case, one trailing space, then every space
                        // becomes an underscore. Example: " dsp brd " trims to "dsp brd" and
                        // becomes "DSP_BRD_", the same shape as the default.
                        doubleClickBoardMML = new StringBuffer().append(value.toUpperCase()).append(
                                CHAR_BLACK).toString().replace(CHAR_BLACK, CHAR_UNDERLINE);
                    }
                }
            }

            SpecialInfo specialInfo = devInfoDescriptor.getSpecialInfo();
            if (null != specialInfo) {
                value = specialInfo.getHasSpecialFrameText();
                // Each flag changes its default only for the literal text "true" or "false",
                // ignoring case. Any other text, or an absent element, keeps the default.
                if (null != value && FALSE.equals(value.toLowerCase())) {
                    hasSpecialFrame = false;
                }
                value = specialInfo.getHasAlarmLegendText();
                if (null != value && FALSE.equals(value.toLowerCase())) {
                    hasAlarmLegend = false;
                }
                value = specialInfo.getHasFailureBarText();
                if (null != value && FALSE.equals(value.toLowerCase())) {
                    hasFailureBar = false;
                }
                value = specialInfo.getBoardLoadTimeoutsText();
                if (null != value) {
                    try {
                        // The file gives seconds and the field holds milliseconds: "30" gives
                        // 30000. The text is not trimmed, so " 30" fails to parse and falls back
                        // to 20000. Values above 2147483 overflow the int product.
                        boardLoadTimeouts = Integer.parseInt(value) * MILLSECOND_OF_SECOND;
                    } catch (NumberFormatException nfe) {
                        boardLoadTimeouts = DEFAULT_TIMEOUT_SECOND * MILLSECOND_OF_SECOND;
                    }
                }
                value = specialInfo.getHasBoardLoadText();
                if (null != value && FALSE.equals(value.toLowerCase())) {
                    hasBoardLoad = false;
                }
                value = specialInfo.getShowFrameInfoText();
                if (null != value && TRUE.equals(value.toLowerCase())) {
                    isShowFrameInfo = true;
                }
                value = specialInfo.getModifyMmlCheckText();
                if (null != value && TRUE.equals(value.toLowerCase())) {
                    isModifyMMLCheck = true;
                }
                value = specialInfo.getNewDeviceIdRuleText();
                if (null != value && TRUE.equals(value.toLowerCase())) {
                    isNewDeviceIDRule = true;
                }
            }
            DeviceInfo deviceInfo = devInfoDescriptor.getDeviceInfo();
            if (null != deviceInfo) {
                Board board = deviceInfo.getBoard();
                if (null != board) {
                    BoardInfo boardInfo = null;
                    int iCount = board.getBoardInfoCount();
                    String boardType = null;
                    String labelText = null;
                    String mmlCmdText = null;
                    for (int i = 0; i < iCount; i++) {
                        boardInfo = board.getBoardInfo(i);
                        boardType = boardInfo.getBoardNameText();
                        labelText = null;
                        mmlCmdText = null;
                        doubleClickBoard = boardInfo.getDoubleClickBoard();
                        if (null != doubleClickBoard) {
                            labelText = doubleClickBoard.getLabelTextText();
                            mmlCmdText = doubleClickBoard.getMmlcmdText();
                        }
                        if (null != mmlCmdText && 0 != mmlCmdText.trim().length()) {
                            // Same normalisation as doubleClickBoardMML: the text is trimmed first,
                            // so " dsp brd" becomes "DSP_BRD_".
                            mmlCmdText = new StringBuffer().append(mmlCmdText.trim().toUpperCase()).append(
                                    CHAR_BLACK).toString().replace(CHAR_BLACK, CHAR_UNDERLINE);
                            /** have this MML command board type map */
                            if (null != boardType && !boardTypeMmlcmdMap.containsKey(boardType)) {
                                boardTypeMmlcmdMap.put(boardType, mmlCmdText);
                            }

                            // The first non-blank label for a command wins, stored trimmed. Boards
                            // that share a command but have no label of their own get no entry.
                            if (!mmlcmdLabelTextMap.containsKey(mmlCmdText) && null != labelText
                                    && 0 != labelText.trim().length()) {
                                mmlcmdLabelTextMap.put(mmlCmdText, labelText.trim());
                            }
                        }
                    }
                }
            }
            /*
             * process Shelf/Frame/Board info
             */
            readShelfFrameBoardInfo(deviceInfo);

            /*
             * process Port info
             */
            readPortDeviceInfo(deviceInfo.getPortDescriptor());
            /*
             * MML
             */
            readMmlcmdInfo(devInfoDescriptor.getMmlcmdInfo());
            // The descriptor is dropped once its contents are copied into the maps, so it is never
            // read again. This is why initDevicePanelAdapter has to run first.
            devpanelAdapter.setDeviceInfoDescriptor(null);
        } catch (Exception ex) {
            // The descriptor is dropped on failure too, so whatever was read before the exception
            // stays and the rest is lost.
            devpanelAdapter.setDeviceInfoDescriptor(null);
            DebugTracer.trace(DebugTracer.EXCEPTION, "[Devmap] LmtDevpanelAdapterXMLPaser",
                    "initDeviceInfoHashMap()", ex.toString());
        }
    }

    /**
     * read the Shelf\Frame\Board info
     * 
     * @param deviceInfo
     *            DeviceInfo
     */
    private void readShelfFrameBoardInfo(DeviceInfo deviceInfo) {
        String type = null;
        String value = null;
        Iterator iterator = null;
        // The Shelf and Frame sections are required here, since no null check is made; Board below
        // is optional.
        Shelf cabinet = deviceInfo.getShelf();
        iterator = cabinet.getShelfInfoList().iterator();
        while (iterator.hasNext()) {
            ShelfInfo cabinetInfo = (ShelfInfo) iterator.next();
            type = cabinetInfo.getShelfNameText();
            value = cabinetInfo.getIsMiniShelfText();
            if (null != value && TRUE.equals(value.toLowerCase())) {
                miniShelfStyleHashSet.add(type);
            }

            value = cabinetInfo.getHasPowerText();
            // These sets record the opposite of their getters: a type is added only when the file
            // says "false", so isHasPower and the like answer true for unlisted types.
            if (null != value && FALSE.equals(value.toLowerCase())) {
                shelfHasPowerHashSet.add(type);
            }

            value = cabinetInfo.getShowShelfNoText();
            if (null != value && FALSE.equals(value.toLowerCase())) {
                showShelfNoHashSet.add(type);
            }
        }

        Frame subrack = deviceInfo.getFrame();
        iterator = subrack.getFrameInfoList().iterator();
        while (iterator.hasNext()) {
            FrameInfo subrackInfo = (FrameInfo) iterator.next();
            type = subrackInfo.getFrameNameText();
            value = subrackInfo.getHasFanText();
            if (null != value && FALSE.equals(value.toLowerCase())) {
                frameHasFanHashSet.add(type);
            }

            value = subrackInfo.getHasBackText();
            if (null != value && FALSE.equals(value.toLowerCase())) {
                frameHasBackHashSet.add(type);
            }

            value = subrackInfo.getHasTemperatureText();
            if (null != value && FALSE.equals(value.toLowerCase())) {
                frameHasTemperatureHashSet.add(type);
            }

            value = subrackInfo.getHasEmulateText();
            if (null != value && FALSE.equals(value.toLowerCase())) {
                frameHasEmulateHashSet.add(type);
            }

            value = subrackInfo.getShowFrameTypeText();
            if (null != value && TRUE.equals(value.toLowerCase())) {
                showFrameTypeHashSet.add(type);
            }

            value = subrackInfo.getStartSlotNoText();
            if (null != value && 0 != value.length()) {
                // The text must be a plain integer with no spaces. Otherwise NumberFormatException
                // ends the whole device-info parse, which is caught in initDeviceInfoHashMap.
                frameStartSlotNoHashMap.put(type, Integer.valueOf(value));
            }

            value = subrackInfo.getIsHorizontalText();
            if (null != value && TRUE.equals(value.toLowerCase())) {
                frameSlotPosHashSet.add(type);
            }
        }

        Board card = deviceInfo.getBoard();
        if (null != card) {
            iterator = card.getBoardInfoList().iterator();
            while (iterator.hasNext()) {
                BoardInfo boardInfo = (BoardInfo) iterator.next();
                type = boardInfo.getBoardNameText();
                value = boardInfo.getIsHorizontalText();
                if (null != value && TRUE.equals(value.toLowerCase())) {
                    boardSlotPosHashSet.add(type);
                }
            }
        }
    }

    /**
     * @param mmlcmdInfo
     *            mmlcmdInfo
     */
    private void readMmlcmdInfo(MmlcmdInfo mmlcmdInfo) {
        if (null == mmlcmdInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelAdapterXMLPaser",
                    "readMmlcmdInfo(MmlcmdInfo mmlcmdInfo)", "the param mmlcmdInfo is null , return.");
            return;
        }

        String value = null;
        Iterator iterator = null;

        SimpleMmlList simpleMmlList = mmlcmdInfo.getSimpleMmlList();
        if (null != simpleMmlList) {
            iterator = simpleMmlList.getMmlcmdList().iterator();
            while (iterator.hasNext()) {
                value = ((Mmlcmd) iterator.next()).getText();
                if (null != value) {
                    value = value.trim();
                    if (0 != value.length()) {
                        simpleMMLHashSet.add(value.toUpperCase());
                    }
                }
            }
        }

        ModifyMmlList modifyMmlList = mmlcmdInfo.getModifyMmlList();
        if (null != modifyMmlList) {
            iterator = modifyMmlList.getMmlcmdList().iterator();
            while (iterator.hasNext()) {
                value = ((Mmlcmd) iterator.next()).getText();
                if (null != value) {
                    value = value.trim();
                    if (0 != value.length()) {
                        modifyMMLHashSet.add(value.toUpperCase());
                    }
                }
            }
        }

        ShowResultMmlList showResultMmlList = mmlcmdInfo.getShowResultMmlList();
        if (null != showResultMmlList) {
            iterator = showResultMmlList.getMmlcmdList().iterator();
            while (iterator.hasNext()) {
                value = ((Mmlcmd) iterator.next()).getText();
                if (null != value) {
                    value = value.trim();
                    if (0 != value.length()) {
                        showResultMMLHashSet.add(value.toUpperCase());
                    }
                }
            }
        }

    }

    /**
     * Initializes Port Device Info HashMap
     * 
     * @param portDescriptor
     *            portDescriptor
     */
    private void readPortDeviceInfo(PortDescriptor portDescriptor) {
        if (null == portDescriptor) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelAdapterXMLPaser",
                    "readPortDeviceInfo(PortDescriptor portDescriptor)",
                    "the param portDescriptor is null , return .");
            return;
        }

        StringBuffer key = new StringBuffer();
        String type = null;
        String value = null;
        String keyName = null;
        Iterator iterator = null;

        PortPositionInBoard portPositionInBoard = null;
        PortInfo portInfo = null;
        iterator = portDescriptor.getPortPositionInBoardList().iterator();
        while (iterator.hasNext()) {
            portPositionInBoard = (PortPositionInBoard) iterator.next();
            type = portPositionInBoard.getBoardNameText();
            int portInfoCount = portPositionInBoard.getPortInfoCount();
            for (int j = 0; j < portInfoCount; j++) {
                portInfo = portPositionInBoard.getPortInfo(j);

                // Two key shapes are built. Example: board "ETH", port type 3, port no 1, position
                // 5 gives "ETH_3_1" -> 5 in portPosHashMap, and "ETH_5" as the key for the type,
                // number, name and show maps.
                key = key.delete(0, key.length());
                key.append(type).append(STRING_UNDERLINE);
                key.append(portInfo.getPortTypeText()).append(STRING_UNDERLINE);
                key.append(portInfo.getPortNoText());
                keyName = key.toString();
                value = portInfo.getPortPositionText();
                // Position, type and number must parse as integers, or NumberFormatException
                // aborts the parse. For a repeated key the later entry overwrites the earlier one.
                portPosHashMap.put(keyName, Integer.valueOf(value));

                key = key.delete(0, key.length());
                key.append(type).append(STRING_UNDERLINE);
                key.append(portInfo.getPortPositionText());
                keyName = key.toString();
                value = portInfo.getPortTypeText();
                portTypeHashMap.put(keyName, Integer.valueOf(value));
                value = portInfo.getPortNoText();
                portNoHashMap.put(keyName, Integer.valueOf(value));

                value = portInfo.getPortNameText();
                if (null != value && 0 != value.length()) {
                    portNameHashMap.put(keyName, value);
                }

                value = portInfo.getPortDefaultShowText();
                if (null != value && FALSE.equals(value.toLowerCase())) {
                    // Like the shelf and frame sets, this stores the exception: only ports marked
                    // "false" are listed, and getPortDefaultShow negates the check.
                    portShowHashSet.add(keyName);
                }
            }
        }

    }

    /**
     * Initializes Device TypeName HashMap
     */
    private void initDeviceTypeToDeviceNameHashMap() {
        try {
            if (null == devpanelAdapter) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelAdapterXMLPaser",
                        "initDeviceTypeToDeviceNameHashMap()", "devpanelAdapter = null, return.");
                return;
            }
            DeviceTypenameDescriptor devTypeNameDescriptor = devpanelAdapter.getDeviceTypenameDescriptor();

            DevicetypeDevicename devTypeName = null;
            // Shelf, frame and board name lists are required. Buckled boards and ports are
            // optional; a later duplicate type overwrites an earlier one.
            DeviceShelf deviceCabinet = devTypeNameDescriptor.getDeviceShelf();
            int iCount = deviceCabinet.getDevicetypeDevicenameCount();
            for (int i = 0; i < iCount; i++) {
                devTypeName = deviceCabinet.getDevicetypeDevicename(i);
                // Keys are kept as file text, while the getters look up Integer.toString(type). A
                // type written as "07" or " 7" is never found for 7.
                shelfTypeNameHashMap.put(devTypeName.getDeviceTypeText(), devTypeName.getDeviceNameText());
            }

            DeviceFrame deviceSubrack = devTypeNameDescriptor.getDeviceFrame();
            iCount = deviceSubrack.getDevicetypeDevicenameCount();
            for (int i = 0; i < iCount; i++) {
                devTypeName = deviceSubrack.getDevicetypeDevicename(i);
                frameTypeNameHashMap.put(devTypeName.getDeviceTypeText(), devTypeName.getDeviceNameText());
            }

            DeviceBoard deviceBoard = devTypeNameDescriptor.getDeviceBoard();
            iCount = deviceBoard.getDevicetypeDevicenameCount();
            for (int i = 0; i < iCount; i++) {
                devTypeName = deviceBoard.getDevicetypeDevicename(i);
                boardTypeNameHashMap.put(devTypeName.getDeviceTypeText(), devTypeName.getDeviceNameText());
            }

            DeviceBuckledBoard deviceBuckledBoard = devTypeNameDescriptor.getDeviceBuckledBoard();
            if (null != deviceBuckledBoard) {
                iCount = deviceBuckledBoard.getDevicetypeDevicenameCount();
                for (int i = 0; i < iCount; i++) {
                    devTypeName = deviceBuckledBoard.getDevicetypeDevicename(i);
                    buckledBoardTypeNameHashMap.put(devTypeName.getDeviceTypeText(), devTypeName.getDeviceNameText());
                }
            }

            DevicePort devicePort = devTypeNameDescriptor.getDevicePort();
            if (null == devicePort) {
                // The descriptor is dropped on this early return as well, so the type names are
                // read only once.
                devpanelAdapter.setDeviceTypenameDescriptor(null);
                return;
            }
            iCount = devicePort.getDevicetypeDevicenameCount();
            for (int i = 0; i < iCount; i++) {
                devTypeName = devicePort.getDevicetypeDevicename(i);
                portTypeNameHashMap.put(devTypeName.getDeviceTypeText(), devTypeName.getDeviceNameText());
            }
            devpanelAdapter.setDeviceTypenameDescriptor(null);
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "[Devmap] LmtDevpanelAdapterXMLPaser",
                    "initDeviceTypeToDeviceNameHashMap()", ex.toString());
        }
    }

    /**
     * Get all ShelfType by Array
     * 
     * @return shelfType Array
     */
    public int[] getAllShelfType() {
        String[] shelfTypeSet = new String[shelfTypeNameHashMap.size()];
        shelfTypeSet = (String[]) shelfTypeNameHashMap.keySet().toArray(shelfTypeSet);
        int[] shelfType = new int[shelfTypeSet.length];
        for (int i = 0; i < shelfTypeSet.length; i++) {
            // Every shelf type text must be a plain integer, or NumberFormatException reaches the
            // caller. The order follows HashMap iteration and is unspecified.
            shelfType[i] = Integer.parseInt(shelfTypeSet[i]);
        }
        return shelfType;
    }

    /**
     * Get Shelf TypeName by Shelf Type
     * 
     * @param shelfType
     *            the Shelf Type
     * @return Shelf TypeName
     */
    public String getShelfName(int shelfType) {
        Object obj = shelfTypeNameHashMap.get(Integer.toString(shelfType));
        if (null == obj) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "[Devmap] LmtDevpanelAdapterXMLPaser",
                    "getShelfName(int shelfType)", new StringBuffer().append("Can not find this shelf type: ").append(
                            shelfType).toString());
            return null;
        }
        return (String) obj;
    }
    /**
     * Get whether this Shelf is Mini Shelf Style by Shelf name
     * 
     * @param shelfType
     *            the Shelf Type
     * @return Mini Shelf Style or not
     */
    public boolean isMiniShelfStyle(String shelfType) {
        return miniShelfStyleHashSet.contains(shelfType);
    }


    /**
     * The sets hold trimmed upper-case text, and this lookup upper-cases but does not trim, so
     * callers must pass a trimmed command. A null mmlcmd throws NullPointerException.
     */
    public boolean isSimpleMML(String mmlcmd) {
        return simpleMMLHashSet.contains(mmlcmd.toUpperCase());
    }

    /**
     * The result is inverted: it is true for every command not listed under ModifyMmlList, and
     * false only for listed ones.
     */
    public boolean isModifyNeedListMML(String mmlcmd) {
        return !modifyMMLHashSet.contains(mmlcmd.toUpperCase());
    }

    /**
     * Same lookup rules as isSimpleMML: trimmed input, case ignored, no null.
     */
    public boolean isShowResultMML(String mmlcmd) {
        return showResultMMLHashSet.contains(mmlcmd.toUpperCase());
    }

    /**
     * Get Frame Name
     * 
     * @param frameType
     *            frameType
     * @return frame Name
     */
    public String getFrameName(int frameType) {
        Object obj = frameTypeNameHashMap.get(Integer.toString(frameType));
        if (null == obj) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "[Devmap] LmtDevpanelAdapterXMLPaser",
                    "getFrameName(int frameType)", new StringBuffer()
                            .append("Can not find this frame type: ").append(frameType).toString());
            return null;
        }
        return (String) obj;
    }

    /**
     * Get Board Name
     * 
     * @param boardType
     *            boardType
     * @return board Name
     */
    public String getBoardName(int boardType) {
        String id = Integer.toString(boardType);
        Object obj = boardTypeNameHashMap.get(id);
        if (null == obj) {
            // A type not found among plain boards is looked up among buckled boards, so both kinds
            // share one number space; a plain board takes precedence.
            obj = buckledBoardTypeNameHashMap.get(id);
            if (null == obj) {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "[Devmap] LmtDevpanelAdapterXMLPaser",
                        "getBoardName(int boardType)", new StringBuffer()
                                .append("Can not find this board type: ").append(boardType).toString());
                return null;
            }
        }
        return (String) obj;
    }

    /**
     * Gets Port TypeName
     * 
     * @param portType
     *            port Type
     * @return port Name
     */
    public String getPortName(int portType) {
        Object obj = portTypeNameHashMap.get(Integer.toString(portType));
        if (null == obj) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "[Devmap] LmtDevpanelAdapterXMLPaser",
                    "getPortName(int portType)", new StringBuffer().append("Can not find this port type: ").append(
                            portType).toString());
            return null;
        }
        return String.valueOf(obj);
    }

    public boolean isHasSpecialFrame() {
        return hasSpecialFrame;
    }

    /**
     * check if ifture has failure bar have on the botton
     * 
     * @return hasFailureBar
     */
    public boolean isHasFailureBar() {
        return hasFailureBar;
    }

    /**
     * Checks if has board load
     * 
     * @return hasBoardLoad
     */
    public boolean isHasBoardLoad() {
        return hasBoardLoad;
    }

    /**
     * Gets Board Load Timeouts
     * 
     * @return boardLoadTimeouts;
     */
    public int getBoardLoadTimeouts() {
        return boardLoadTimeouts;
    }

    /**
     * Get show the Frame info in the treeTable
     * 
     * @return isShowFrameInfo
     */
    public boolean isShowFrameInfo() {
        return isShowFrameInfo;
    }

    /**
     * <p>
     * MML Check for when initiated synchronous
     * </p>
     * 
     * @return boolean
     */
    public boolean isModifyMMLCheck() {
        return isModifyMMLCheck;
    }

    /**
     * <p>
     * new naming rules of device
     * </p>
     * 
     * @return isNewDeviceIDRule
     */
    public boolean isNewDeviceIDRule() {
        return isNewDeviceIDRule;
    }

    /**
     * check if ifture has a panel include Legend information of Alarm
     * 
     * @return hasAlarmLegend
     */
    public boolean isHasAlarmLegend() {
        return hasAlarmLegend;
    }

    /**
     * Checks if has power
     * 
     * @param shelfType
     *            shelfType
     * @return has power
     */
    public boolean isHasPower(String shelfType) {
        return !shelfHasPowerHashSet.contains(shelfType);
    }

    /**
     * Checks if Show Shelf No
     * 
     * @param shelfType
     *            shelfType
     * @return has ShelfNo
     */
    public boolean isShowShelfNo(String shelfType) {
        return !showShelfNoHashSet.contains(shelfType);
    }

    /**
     * Check if has fan
     * 
     * @param frameType
     *            frameType
     * @return has fan
     */
    public boolean isHasFan(String frameType) {
        return !frameHasFanHashSet.contains(frameType);
    }

    /**
     * check if has back board
     * 
     * @param frameType
     *            frameType
     * @return has back board
     */
    public boolean isHasBack(String frameType) {
        return !frameHasBackHashSet.contains(frameType);
    }

    /**
     * Checks if has Temperature
     * 
     * @param frameType
     *            frameType
     * @return has Temperature
     */
    public boolean isHasTemperature(String frameType) {
        return !frameHasTemperatureHashSet.contains(frameType);
    }

    /**
     * this method judge weather the BoardType is Buckled Board type
     * 
     * @param boardType
     *            Board Type value
     * @return true if this is BCB Board
     */
    public boolean isBuckledBoard(int boardType) {
        return buckledBoardTypeNameHashMap.containsKey(Integer.toString(boardType));
    }

    /**
     * @param frameType
     *            frameType
     * @return frame Start SlotNo, 0 if not configured
     */
    public int getFrameStartSlotNo(String frameType) {
        Object obj = frameStartSlotNoHashMap.get(frameType);
        if (null == obj) {
            // 0 is also returned for frames with no StartSlotNo in the file.
            return 0;
        }
        return ((Integer) obj).intValue();
    }

    /**
     * check the frame type can be Emulational
     * 
     * @param frameType
     *            frame Type
     * @return if has Emulational Frame
     */
    public boolean isHasEmulationalFrame(String frameType) {
        return !frameHasEmulateHashSet.contains(frameType);
    }

    /**
     * check the Frame Type can be showed
     * 
     * @param frameType
     *            frame Type
     * @return if show frame type
     */
    public boolean isShowFrameType(String frameType) {
        return showFrameTypeHashSet.contains(frameType);
    }

    /**
     * check if this frame Type has horizontal location of the Boards
     * 
     * @param frameType
     *            frame Type
     * @return if has horizontal location
     */
    public boolean isHorizontalFrame(String frameType) {
        return frameSlotPosHashSet.contains(frameType);
    }

    /**
     * check if this board Type has horizontal location.
     * 
     * @param boardType
     *            board Type
     * @return if has horizontal location
     */
    public boolean isHorizontalBoard(String boardType) {
        return boardSlotPosHashSet.contains(boardType);
    }

    /**
     * get the port position from its type and no on a device
     * 
     * @param boardType
     *            device type
     * @param portType
     *            port Type
     * @param portNo
     *            port No
     * @return returns the port position if find by searching, otherwise, returns -1
     */
    public int getPortPos(int boardType, int portType, int portNo) {
        StringBuffer strbuf = new StringBuffer();
        // The key uses the board name, not the number, so the BoardName in PortPositionInBoard
        // must equal the name mapped from the board type. An unknown type appends "null", giving a
        // key such as "null_3_1".
        strbuf.append(getBoardName(boardType)).append(STRING_UNDERLINE);
        strbuf.append(portType).append(STRING_UNDERLINE);
        strbuf.append(portNo);
        Object obj = portPosHashMap.get(strbuf.toString());
        if (null == obj) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelAdapterXMLPaser",
                    "getPortPos(int boardType, int portType, int portNo)", strbuf.toString());
            return INVALID_PORT_POSITION;
        }
        return ((Integer) obj).intValue();
    }

    /**
     * <p>
     * get the port Type
     * </p>
     * 
     * @param boardTypeName
     *            boardTypeName
     * @param portPos
     *            portPos
     * @return return the port Type
     */
    public int getPortType(String boardTypeName, int portPos) {
        // CHAR_UNDERLINE and STRING_UNDERLINE are the same character, so these keys match the ones
        // built in readPortDeviceInfo.
        Object obj = portTypeHashMap.get(new StringBuffer().append(boardTypeName).append(CHAR_UNDERLINE).append(
                portPos).toString());
        if (null == obj) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelAdapterXMLPaser",
                    "getPortType(String boardTypeName, int portPos)", new StringBuffer().append(boardTypeName).append(
                            CHAR_UNDERLINE).append(portPos).toString());
            // The same -1 constant also means "not found" for port type and port number, not just
            // for position.
            return INVALID_PORT_POSITION;
        }
        return ((Integer) obj).intValue();
    }

    /**
     * <p>
     * get the porot No
     * </p>
     * 
     * @param boardTypeName
     *            boardTypeName
     * @param portPos
     *            portPos
     * @return return the porot No
     */
    public int getPortNo(String boardTypeName, int portPos) {
        Object obj = portNoHashMap.get(new StringBuffer().append(boardTypeName).append(CHAR_UNDERLINE).append(portPos).toString());
        if (null == obj) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelAdapterXMLPaser",
                    "getPortNo(String boardTypeName, int portPos)", new StringBuffer().append(boardTypeName).append(
                            CHAR_UNDERLINE).append(portPos).toString());
            return INVALID_PORT_POSITION;
        }
        return ((Integer) obj).intValue();
    }

    /**
     * Gets Port Name Text
     * 
     * @param portName
     *            port Name
     * @param boardTypeName
     *            boardTypeName
     * @param portPos
     *            portPos
     * @return get port Name Text
     */
    public String getPortNameText(String portName, String boardTypeName, int portPos) {
        // Uses the per-board port name from the file if one exists, otherwise the caller's name;
        // either one is then localized, and an unknown key comes back unchanged.
        String portNameText = (String) portNameHashMap.get(new StringBuffer().append(boardTypeName).append(
                CHAR_UNDERLINE).append(portPos).toString());
        if (null == portNameText) {
            portNameText = portName;
        }
        return getLabelText(portNameText);
    }

    /**
     * <p>
     * Checks if each port be default shown,if this port is in special port set
     * </p>
     * 
     * @param boardTypeName
     *            boardTypeName
     * @param portPos
     *            portPos
     * @return get port default
     */
    public boolean getPortDefaultShow(String boardTypeName, int portPos) {
        // A port is shown unless the file marked it PortDefaultShow "false".
        return !portShowHashSet.contains(new StringBuffer().append(boardTypeName).append(CHAR_UNDERLINE).append(
                portPos).toString());
    }

    /**
     * <p>
     * Gets Specific Devices adapter
     * </p>
     * 
     * @return LmtDevpanelAdapter
     */
    public LmtDevpanelAdapter getDevicePanelAdapter() {
        return adapterClass;
    }

    /**
     * create the class loader for existed adapter file
     * 
     * @return the class loader
     */
    public ClassLoader getAdapterClassLoader() {
        // The jar is looked up under the same adapter directory as the XML file, for example
        // "<path>lib/ilmt_adaptor.jar" on a Unix-like system.
        String jarFileName = new StringBuffer().append(LmtDevpanelUtilities.getAdapterFilePath(lmtNeInfo)).append(
                ADAPTOR_JAR).toString();
        return DynClassLoader.createClassLoader(jarFileName);

    }

    /**
     * instance one class object through the name of class
     * 
     * @param className
     *            class name
     * @param classType
     *            class type
     * @return Class object.
     * @throws ClassNotFoundException
     *             ClassNotFoundException
     */
    public Class initClass(String className, Class classType) throws ClassNotFoundException {
        if (null == className || null == classType) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelAdapterXMLPaser",
                    "initClass(String className, Class classType)", "className==null || classType==null.");
            return null;
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelAdapterXMLPaser",
                "initClass()", className);
        Class classInstance = null;
        try {
            // Tries this class's own loader first and falls back to the adapter jar loader only on
            // failure. A loader is requested from getAdapterClassLoader on each fallback.
            classInstance = Class.forName(className);
        } catch (Exception exception) {
            try {
                ClassLoader loader = getAdapterClassLoader();
                classInstance = loader.loadClass(className);
            } catch (Exception ex) {
                // Both lookup failures are reported as ClassNotFoundException without the original
                // exception as cause.
                throw new ClassNotFoundException(new StringBuffer().append("Can not find the class of ")
                        .append(className).toString());
            }
        }

        // Rejects classes that do not implement classType, so the casts in initDevicePanelAdapter
        // and initFaultModelClass cannot fail.
        if (!classType.isAssignableFrom(classInstance)) {
            StringBuffer strbuf = new StringBuffer("The class name of '");
            strbuf.append(className);
            strbuf.append(new StringBuffer().append(
                    "' is not valid, because this class has not implemented the interface of ").append(
                    classType.getName()).toString());
            throw new ClassNotFoundException(strbuf.toString());
        }
        return classInstance;
    }


    /**
     * instance one class object through the name of class Object
     * 
     * @param classInstance
     *            the Class instance.
     * @return Object
     * @throws ClassNotFoundException
     *             ClassNotFoundException
     */
    public Object instanceClass(Class classInstance) throws ClassNotFoundException {
        if (null == classInstance) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelAdapterXMLPaser",
                    "instanceClass()", "classInstance = null, return null.");
            return null;
        }
        Object instance = null;
        try {
            // This needs an accessible no-argument constructor. Any failure, including an
            // exception thrown by the constructor, is reported as ClassNotFoundException.
            instance = classInstance.newInstance();
            return instance;
        } catch (Exception exception1) {
            StringBuffer strbuf = new StringBuffer("Can not create an instance with the class of '");
            strbuf.append(classInstance.toString());
            strbuf
                    .append("', because it has no public default constructor which contains none parameters");
            throw new ClassNotFoundException(strbuf.toString());
        }
    }


    /**
     * Initializes Device Class Info Map
     * 
     * @param className
     *            class Name
     * @param classType
     *            classType
     * @return class instance
     * @throws ClassNotFoundException
     *             ClassNotFoundException
     */
    public Object initInstanceClass(String className, Class classType) throws ClassNotFoundException {
        // A null class name makes initClass return null and this return null, so an unconfigured
        // adapter class leaves the field null without an exception.
        Class classInstance = initClass(className, classType);
        return instanceClass(classInstance);
    }

    /**
     * clear
     */
    public void clear() {
        // The entry leaves the cache first, so the next getInstance for this NE builds and parses
        // a new parser. This instance must not be used afterwards: most lookups dereference the
        // collections set to null below.
        synchronized (LmtDevpanelAdapterXMLPaser.class) {
            adapterXMLPaserMap.remove(lmtNeInfo);
        }
        devpanelAdapter = null;
        if (null != deviceLocateInfoHashMap) {
            deviceLocateInfoHashMap.clear();
        }
        deviceLocateInfoHashMap = null;

        if (null != popupMenuHashMap) {
            popupMenuHashMap.clear();
        }
        popupMenuHashMap = null;

        if (null != locateLabelHashMap) {
            locateLabelHashMap.clear();
        }
        locateLabelHashMap = null;

        if (null != shelfTypeNameHashMap) {
            shelfTypeNameHashMap.clear();
        }
        shelfTypeNameHashMap = null;

        if (null != frameTypeNameHashMap) {
            frameTypeNameHashMap.clear();
        }
        frameTypeNameHashMap = null;

        if (null != boardTypeNameHashMap) {
            boardTypeNameHashMap.clear();
        }
        boardTypeNameHashMap = null;

        if (null != buckledBoardTypeNameHashMap) {
            buckledBoardTypeNameHashMap.clear();
        }
        buckledBoardTypeNameHashMap = null;

        if (null != portTypeNameHashMap) {
            portTypeNameHashMap.clear();
        }
        portTypeNameHashMap = null;

        if (null != shelfHasPowerHashSet) {
            shelfHasPowerHashSet.clear();
        }
        shelfHasPowerHashSet = null;

        if (null != showShelfNoHashSet) {
            showShelfNoHashSet.clear();
        }
        showShelfNoHashSet = null;

        if (null != frameHasTemperatureHashSet) {
            frameHasTemperatureHashSet.clear();
        }
        frameHasTemperatureHashSet = null;

        if (null != frameHasFanHashSet) {
            frameHasFanHashSet.clear();
        }
        frameHasFanHashSet = null;

        if (null != frameHasBackHashSet) {
            frameHasBackHashSet.clear();
        }
        frameHasBackHashSet = null;

        if (null != showFrameTypeHashSet) {
            showFrameTypeHashSet.clear();
        }
        showFrameTypeHashSet = null;

        if (null != frameHasEmulateHashSet) {
            frameHasEmulateHashSet.clear();
        }
        frameHasEmulateHashSet = null;

        if (null != frameStartSlotNoHashMap) {
            frameStartSlotNoHashMap.clear();
        }
        frameStartSlotNoHashMap = null;

        if (null != frameSlotPosHashSet) {
            frameSlotPosHashSet.clear();
        }
        frameSlotPosHashSet = null;

        if (null != boardSlotPosHashSet) {
            boardSlotPosHashSet.clear();
        }
        boardSlotPosHashSet = null;

        if (null != miniShelfStyleHashSet) {
            miniShelfStyleHashSet.clear();
        }
        miniShelfStyleHashSet = null;

        if (null != portPosHashMap) {
            portPosHashMap.clear();
        }
        portPosHashMap = null;

        if (null != portTypeHashMap) {
            portTypeHashMap.clear();
        }
        portTypeHashMap = null;

        if (null != portNoHashMap) {
            portNoHashMap.clear();
        }
        portNoHashMap = null;

        if (null != portNameHashMap) {
            portNameHashMap.clear();
        }
        portNameHashMap = null;

        if (null != portShowHashSet) {
            portShowHashSet.clear();
        }
        portShowHashSet = null;

        if (null != simpleMMLHashSet) {
            simpleMMLHashSet.clear();
        }
        simpleMMLHashSet = null;

        if (null != modifyMMLHashSet) {
            modifyMMLHashSet.clear();
        }
        modifyMMLHashSet = null;

        if (null != showResultMMLHashSet) {
            showResultMMLHashSet.clear();
        }
        showResultMMLHashSet = null;

        alarmStateModel = null;
        faultModel = null;
        adapterClass = null;
        doubleClickBoardMML = null;
        lmtNeInfo = null;
        if (null != boardTypeMmlcmdMap) {
            boardTypeMmlcmdMap.clear();
        }
        boardTypeMmlcmdMap = null;
        if (null != mmlcmdLabelTextMap) {
            mmlcmdLabelTextMap.clear();
        }
        mmlcmdLabelTextMap = null;

    }

    /**
     * <p>
     * Gets Devices Information Class Name
     * </p>
     * 
     * @return class name
     */
    private String getDevicePanelInfoClassName() {
        try {
            if (null == devpanelAdapter) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelAdapterXMLPaser", "getDevicePanelInfoClassName()", "devpanelAdapter = null, return null.");
                return null;
            }
            DeviceInfoDescriptor devInfoDescriptor = devpanelAdapter.getDeviceInfoDescriptor();
            // Works only while DeviceInfoDescriptor has not yet been dropped. Once it is null, the
            // exception is caught and null is returned.
            DeviceInfoClass deviceInfoClass = devInfoDescriptor.getDeviceInfoClass();
            if (null == deviceInfoClass) {
                return null;
            }
            return deviceInfoClass.getClassNameText();
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelAdapterXMLPaser",
                    "getDevicePanelInfoClassName()", ex.toString());
            return null;
        }
    }

    /**
     * get the MML command used when a board is double clicked
     * 
     * @return doubleClickBoardMML
     */
    public String getDoubleClickBoardMML() {
        return doubleClickBoardMML;
    }

    /**
     * get description text of the current locale from the adapter file
     * 
     * @param labelTextKey
     *            label key
     * @return returns the description text is not null, otherwise, return labelTextKey
     */
    public String getLabelText(String labelTextKey) {
        Object label = locateLabelHashMap.get(labelTextKey);
        if (null == label) {
            // A missing key, or a pair whose label is null, falls back to the key itself.
            label = labelTextKey;
        }
        return (String) label;
    }

    /**
     * Initializes Popup Menu HashMap
     */
    private void initPopupMenuHashMap() {
        // Unlike most init steps this method has no catch. A missing PopupmenuDescriptor,
        // ShelfTreePopupmenu or DevicePopupmenu section throws out of the constructor, so
        // getInstance throws too and caches nothing for that NE.
        if (null == devpanelAdapter) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelAdapterXMLPaser", "initPopupMenuHashMap()", "devpanelAdapter = null, return.");
            return;
        }
        PopupmenuDescriptor popupMenuDescriptor = devpanelAdapter.getPopupmenuDescriptor();

        ShelfTreePopupmenu shelfTreePopupmenu = popupMenuDescriptor.getShelfTreePopupmenu();
        // These two fixed keys share the map with device names, so a device whose popup menu is
        // named "ShelfManagement" or "ShelfNode" replaces the shelf tree menu.
        popupMenuHashMap.put(SHELF_MANAGEMENT, shelfTreePopupmenu.getPopupmenu());
        popupMenuHashMap.put(SHELF_NODE, shelfTreePopupmenu.getPopupmenu1());
        popupMenuDescriptor.setShelfTreePopupmenu(null);

        List devPopupMenuList = popupMenuDescriptor.getDevicePopupmenu().getPopupmenuList();
        Popupmenu popupmenu;
        for (Iterator it = devPopupMenuList.iterator(); it.hasNext();) {
            popupmenu = (Popupmenu) it.next();
            // Device menus are keyed by device name; a later menu with the same name replaces the
            // earlier one.
            popupMenuHashMap.put(popupmenu.getDeviceNameText(), popupmenu);
        }
        popupMenuDescriptor.setDevicePopupmenu(null);
        devpanelAdapter.setPopupmenuDescriptor(null);
    }


    /**
     * Initializes Locate Label HashMap
     */
    private void initLocateLabelHashMap() {
        if (null == devpanelAdapter) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelAdapterXMLPaser", "initLocateLabelHashMap()", "devpanelAdapter = null, return.");
            return;
        }
        // Same as initPopupMenuHashMap: there is no catch here, so an exception from the locale
        // list or its pairs leaves the constructor and getInstance.
        LocaleDescriptor localeDesc = devpanelAdapter.getLocaleDescriptor();
        if (null == localeDesc) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelAdapterXMLPaser", "initLocateLabelHashMap()", "localeDesc = null, return.");
            return;
        }

        // The key is "language_country" of the JVM default locale at construction, for example
        // "en_US". Only an exact match is used; a locale without a country gives "en_", and there
        // is no fallback to the language alone.
        Locale defaultLocale = Locale.getDefault();
        StringBuffer languageCountryTextBuffer = new StringBuffer(defaultLocale.getLanguage());
        languageCountryTextBuffer.append(CHAR_UNDERLINE);
        languageCountryTextBuffer.append(defaultLocale.getCountry());
        String languageCountryText = languageCountryTextBuffer.toString();

        com.huawei.ilmt.service.devmap.adapter.xml.Locale currentXmlLocale = null;
        List localeList = localeDesc.getLocaleList();
        com.huawei.ilmt.service.devmap.adapter.xml.Locale nextXmlLocale = null;
        for (Iterator it = localeList.iterator(); it.hasNext();) {
            nextXmlLocale = (com.huawei.ilmt.service.devmap.adapter.xml.Locale) it.next();
            // The first matching locale wins. With no match the label map stays empty, and
            // getLabelText returns every key unchanged.
            if (languageCountryText.equals(nextXmlLocale.getLanguageCountryText())) {
                currentXmlLocale = nextXmlLocale;
                break;
            }
        }

        if (null != currentXmlLocale) {
            Pair xmlPair = null;
            List pairList = currentXmlLocale.getPairList();
            for (Iterator it = pairList.iterator(); it.hasNext();) {
                xmlPair = (Pair) it.next();
                locateLabelHashMap.put(xmlPair.getNameText(), xmlPair.getLabelText());
            }
        }
        devpanelAdapter.setLocaleDescriptor(null);
    }

    /**
     * Gets Alarm State Module for the embeded
     * 
     * @return alarmStateModel
     */
    public AlarmStateModel getAlarmStateModel() {
        return alarmStateModel;
    }

    /**
     * <p>
     * Gets alarm State Model Class Name value in the adapter file
     * </p>
     * The class must implement AlarmStateModel and have a public constructor without parameters.
     * 
     * @return alarm State Model Class Name; null if the fault module descriptor is absent
     */
    private String getAlarmStateModelClassName() {
        if (null == devpanelAdapter) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelAdapterXMLPaser", "getAlarmStateModelClassName()", "devpanelAdapter = null, return null.");
            return null;
        }
        FaultmoduleDescriptor faultModuleDescriptor = devpanelAdapter.getFaultmoduleDescriptor();
        if (null != faultModuleDescriptor) {
            return faultModuleDescriptor.getAlarmStateModelClassNameText();
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelAdapterXMLPaser",
                    "getAlarmStateModelClassName()", "AlarmStateModelClassName is empty!");
            return null;
        }
    }

    /**
     * <p>
     * gets fault Module
     * </p>
     * 
     * @return faultModuleClass
     */
    public LmtDevpanelFaultModel getFaultModule() {
        return faultModel;
    }

    /**
     * <p>
     * Gets fault Module class name in the adapter file
     * </p>
     * The class must implement LmtDevpanelFaultModel and have a public constructor without parameters.
     * 
     * @return fault Module Class Name; null if the fault module descriptor is absent
     */
    private String getFaultModuleClassName() {
        if (null == devpanelAdapter) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelAdapterXMLPaser", "getFaultModuleClassName()", "devpanelAdapter = null, return null.");
            return null;
        }
        FaultmoduleDescriptor faultModuleDescriptor = devpanelAdapter.getFaultmoduleDescriptor();
        if (null != faultModuleDescriptor) {
            return faultModuleDescriptor.getFaultModuleClassNameText();
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelAdapterXMLPaser",
                    "getFaultModuleClassName()", "FaultModuleClassName is empty!");
            return null;
        }
    }

    /**
     * get the Map include with the mmlcmd and board type
     * 
     * @return boardTypeMmlcmdMap
     */
    public Map getBoardTypeMmlcmdMap() {
        // Returns the live map, not a copy: changes made by callers affect this parser. It is null
        // after clear().
        return boardTypeMmlcmdMap;
    }

    /**
     * get the Map include with the mmlcmd and label text
     * 
     * @return mmlcmdLabelTextMap
     */
    public Map getMmlcmdLabelTextMap() {
        return mmlcmdLabelTextMap;
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error with the original as its cause. The catch
            // (Exception) blocks of the callers do not catch it.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Filled on first use by the ternaries in initDevicePanelAdapter and initFaultModelClass.
     */
    static Class lmtDevpanelAdapterClass;

    static Class lmtDevpanelFaultModelClass;

    static Class alarmStateModelClass;
}
