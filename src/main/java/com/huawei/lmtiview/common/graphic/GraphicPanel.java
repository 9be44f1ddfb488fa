package com.huawei.lmtiview.common.graphic;

import com.huawei.ilmt.common.uibuilder.parser.XMLParser;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.utilcomponent.RadixIntTextField;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorBoardErrInfoMgr;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.RealMonitorInternalFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;

/**
 * GraphicPanel
 */
public class GraphicPanel extends JPanel implements IRefreshObserver, LmtModulePanel {
    /**
     * 观察者Vector
     */
    protected Vector observersVct;

    /**
     * CodeTreeView Panel
     */
    public CodeTreeViewPanel codeTreeView;

    /**
     * FDPCHSymbalView Panel
     */
    public FdpchSymbolViewPanel fdpchSymbolView;

    /**
     * ICIC View Panel
     */
    public ICICViewPanel icicView;

    /**
     * scrollPane and specialTabPane are created only by initSpecialGraphicPanel for the CodeTree,
     * FDPCH and ICIC type IDs, and stay null for every other task type.
     */
    private JScrollPane scrollPane;
    protected JTabbedPane specialTabPane;

    /**
     * LmtLineChartPanel.
     */
    protected LmtLineChart lmtLineChart;

    /**
     * LmtDataView.
     */
    protected LmtDataView lmtDataView;

    /**
     * LmtAttributeView.
     */
    protected LmtAttributeView lmtAttributeView;

    /**
     * uiTabPane
     */
    protected JTabbedPane uiTabPane;

    /**
     * uiSpltPane
     */
    protected JSplitPane uiSpltPane;

    /**
     * the top component in uiSpltPane.
     */
    protected JComponent topComponent;

    /**
     * the buttom component in uiSpltPane.
     */
    protected JComponent bottomComponent;

    /**
     * version label Panel
     */
    protected JPanel uiVersionPane;

    /**
     * True only when the task type ID is exactly "1_SystemBasicInfo"; it must be set before
     * initGraphicPanel runs, because initCommonComponent reads it to build the version label pane
     * and sendRptDataNotify later writes into that pane.
     */
    private boolean isSGSNSysBasicInfo = false;

    /**
     * uiSpltPane change flg.
     */
    private boolean isSplitPanelChange;

    /**
     * uiTabPane tabpane change flg.
     */
    private boolean isTabPanelChange;

    /**
     * Color array for the line chart.
     */
    private Color[] chartColorArray;

    /**
     * GraphicXmlInfoReader DATA.
     */
    private GraphicXmlInfoReader xmlInfoReader;

    /**
     * ResourceBundle.
     */
    protected LmtResourceBundle lmtResourceBundle;

    /**
     * the Panel's active Version
     */
    private String strLmtVersionPath;

    /**
     * Panel properties configuration file path
     */
    private String strPropertiesPath = "graphic/graphic";

    /**
     * CODETREE TypeID
     */
    public static final String CODETREE_TYPEID = "CodeTree";

    /**
     * FDPCHSymbal TypeID
     */
    public static final String FDPCH_TYPEID = "FDPCH";

    /**
     * ICIC TypeID
     */
    public static final String ICIC_TYPEID = "ICIC";

    /**
     * the task type ID.
     */
    private String strTaskTypeID;

    /**
     * taskVec.
     */
    private Vector taskVec;

    /**
     * subTaskIndexTaskNoMap.
     */
    private HashMap subtaskIndexTaskNoMap;

    /**
     * subTaskIndexColorMap.
     */
    private HashMap subTaskIndexColorMap;

    /**
     * next color index for new sub tasks.
     */
    private int iSubTaskColorIndex;

    /**
     * network element type
     */
    private int iNeType;

    /**
     * RNC type
     */
    public static final int NE_RNC = 2;

    /**
     * NODEB type
     */
    public static final int NE_NODEB = 99;

    /**
     * UAP type
     */
    public static final int NE_UAP = 66;

    /**
     * GGSN type
     */
    public static final int NE_GGSN = 5;

    /**
     * SGSN type
     */
    public static final int NE_SGSN = 4;

    /**
     * Graphic Type.
     */
    public static final int GRAPHICTYPE_Scatter = 0x00;

    /**
     * GRAPHICTYPE_ values are stored as subtask types; the unit filters used by addSubTask set
     * GRAPHICTYPE_NOLINE on subtasks that do not match the task's UnitType parameter.
     */
    public static final int GRAPHICTYPE_Line = 0x01;

    public static final int GRAPHICTYPE_Bar = 0x02;

    public static final int GRAPHICTYPE_LineOnly = 0x03;

    public static final int GRAPHICTYPE_OnlySave = 0x0A;

    public static final int GRAPHICTYPE_NOLINE = 0xff;

    /**
     * These task type IDs are compared with strTaskTypeID in addSubTask to choose which unit
     * filter applies to a newly created subtask.
     */
    public static final String MONITORTYPE_NODEB_IUBPACKAGE = "8_IUBPacketSpeed";

    public static final String MONITORTYPE_NODEB_MACRATE = "9_MacRate";

    public static final String MONITORTYPE_RNC_LINK = "3_LinkMonitor";

    public static final String MONITORTYPE_RNC_LINK_IPQOS = "IPQOS";

    /**
     * RNC Monitor type group.
     */
    public static final String[] typeGroup = {"FEGEGroup", "PPPLink", "MLPPPGroup", "SCTPLink", "QOSQUE", "IPPATH"};

    /**
     * Share of the split pane's height given to the top component, so a 500 pixel tall pane gets
     * its divider at 350; it is applied again on every resize.
     */
    private static final double SPLITPANE_DIVIDERLOATION = 0.7;

    /** 
     * the description of the task. 
     */
    private String strDetailTitle = "";

    /**
     * the briefTitle of the task info.
     */
    private String strBriefTitle = "";
    /**
     * Identifier stored by setPanelID and handed out through the LmtModulePanel interface.
     */
    private String strPanelID = "";

    /**
     * Static, so one map is shared by every GraphicPanel: each constructor puts the localized
     * strRxTraffic and strTxTraffic names with the value "1", and setRNCLinkFEGESubtask looks
     * subtask names up here, treating any absent name as "2".
     */
    private static HashMap graphType = new HashMap();

    /**
     * Set through setRealMonitorInternalFrame; addHelpKey needs it for the root pane and NE info,
     * and closePanel forwards to its preProcess only when it is present.
     */
    RealMonitorInternalFrame currentInternalFrame = null;
    
    /**
     * Tree Data Count.
     */
    public static final int CODE_TREE_COUNT = 512;
    /**
     * Tree Data Count.
     */
    public static final int CODE_TREE_4 = 4;
    /**
     * Tree Data Count.
     */
    public static final int CODE_TREE_8 = 8;
    /**
     * Tree Data Count.
     */
    public static final int CODE_TREE_16 = 16;
    /**
     * Tree Data Count.
     */
    public static final int CODE_TREE_32 = 32;
    /**
     * Tree Data Count.
     */
    public static final int CODE_TREE_64 = 64;
    /**
     * Tree Data Count. 
     */
    public static final int CODE_TREE_128 = 128;
    /**
     * Tree Data Count.
     */
    public static final int CODE_TREE_256 = 256;
    /**
     * Code Data Count.
     */
    private int codeDataCount;

    /**
     * Maximum Task number
     */
    public static final int MAX_TASK_NUM = 256;

    /**
     * isShowChart
     */
    private boolean isShowChart;

    /**
     * isBakeUpData
     */
    private boolean isBakeUpData;

    /**
     * Constructor
     * @param strTaskTypeID : the String of type 
     * @param strVersionPath : the String of version
     * @param xmlInfoReader : graphicxml info reader
     * @param iNeType : neType
     * @param isShowChart : 显示图表
     */
    public GraphicPanel(String strTaskTypeID, String strVersionPath, GraphicXmlInfoReader xmlInfoReader,
        int iNeType, boolean isShowChart) {
        // The two constructors differ only in isShowChart, which must be assigned before
        // initGraphic because initCommonComponent reads it to decide whether a line chart tab is
        // built.
        codeDataCount = 0;
        this.isShowChart = isShowChart;
        initGraphic(strTaskTypeID, strVersionPath, xmlInfoReader, iNeType);
    }

    /**
     * Constructor
     * @param strTaskTypeID : the String of type 
     * @param strVersionPath : the String of version
     * @param xmlInfoReader : graphicxml info reader
     * @param iNeType : neType
     */
    public GraphicPanel(String strTaskTypeID, String strVersionPath, GraphicXmlInfoReader xmlInfoReader, int iNeType) {
        codeDataCount = 0;
        // Without the flag argument a chart tab is always built.
        isShowChart = true;
        initGraphic(strTaskTypeID, strVersionPath, xmlInfoReader, iNeType);
    }

    /**
     * initGraphic
     * @param strTaskTypeID : the String of type 
     * @param strVersionPath : the String of version
     * @param xmlInfoReader : graphicxml info reader
     * @param iNeType : neType
     */
    private void initGraphic(String strTaskTypeID, String strVersionPath, GraphicXmlInfoReader xmlInfoReader, int iNeType) {
        // All per-panel state starts empty; the colour counter starts at 0 so the first subtask
        // that needs a colour gets the first entry of chartColorArray.
        isSplitPanelChange = false;
        isTabPanelChange = false;
        observersVct = new Vector();
        taskVec = new Vector();
        subtaskIndexTaskNoMap = new HashMap();
        subTaskIndexColorMap = new HashMap();
        iSubTaskColorIndex = 0;

        this.strTaskTypeID = strTaskTypeID;
        strLmtVersionPath = strVersionPath;
        this.xmlInfoReader = xmlInfoReader;
        // The bundle must be loaded before setIsBakeUpData, initGraphicPanel and initHashMap,
        // which all look up localized strings through it; the reader is given the same bundle.
        lmtResourceBundle = LmtResourceBundle.getLmtAdaptorResBundle(strLmtVersionPath, strPropertiesPath);
        this.xmlInfoReader.setResourceBundle(lmtResourceBundle);

        this.iNeType = iNeType;
        // Depends on strTaskTypeID, xmlInfoReader and lmtResourceBundle having been assigned just
        // above.
        setIsBakeUpData();

        if ("1_SystemBasicInfo".equals(this.strTaskTypeID)) {
            isSGSNSysBasicInfo = true;
        } else {
            isSGSNSysBasicInfo = false;
        }

        // getColorIndex later wraps its counter on this array's length, so the array is loaded
        // before any view or subtask can ask for a colour.
        initColorArray();
        initGraphicPanel();
        // Runs on every construction, so the shared static map is written again each time; with a
        // different bundle, the later panel's localized names are added next to the earlier ones
        // rather than replacing them.
        initHashMap(lmtResourceBundle, graphType);
    }

    /**
     * Init hashmap
     * @param lmtResourceBundle ：resource
     * @param graphType : graphtype
     */
    private void initHashMap(LmtResourceBundle lmtResourceBundle, HashMap graphType) {
        // Example of how the value "1" is used: with UnitType "1", a subtask named like
        // strRxTraffic keeps its type while any other name becomes GRAPHICTYPE_NOLINE; with
        // UnitType "2" it is the other way round.
        graphType.put(lmtResourceBundle.getString("strRxTraffic"), "1");
        graphType.put(lmtResourceBundle.getString("strTxTraffic"), "1");
    }

    /**
     * @param strVersionPath : the String of version
     * @param dialogMap : the HashMap of dlgName
     */
    public void addHelpKey(String strVersionPath, HashMap dialogMap) {
        try {
            String strHelpID = null;
            // For NE types accepted by isSpecNeType the help ID is built directly from the task
            // type, so type "3_LinkMonitor" gives "LmtIview.RealMonitor.3_LinkMonitor"; for other
            // NE types the dialog XML that dialogMap names for this type is parsed for its HelpID
            // global parameter.
            if (isSpecNeType(getNeType())) {
                strHelpID = "LmtIview.RealMonitor." + strTaskTypeID;
            } else {
                String dlgName = (String) dialogMap.get(strTaskTypeID);
                Map defaultDataMap = null;
                XMLParser parser = null;
                // A null default-data map is passed; dlgName is whatever dialogMap holds under
                // strTaskTypeID.
                parser = new XMLParser(strVersionPath, "style/defaultstyle/conf/realmonitor/dlg/" + dlgName,
                                defaultDataMap);
                strHelpID = parser.getGlobalParameter("HelpID");
            }

            // currentInternalFrame must have been set with setRealMonitorInternalFrame beforehand;
            // any exception from the lookup or the registration, a null frame included, is only
            // traced by the catch below and no help key is enabled.
            ExHelpManager.getInstance().enableHelpKey(
                    currentInternalFrame.getInternalFrame().getRootPane(),
                    currentInternalFrame.getNEinfo(),
                    strHelpID);

        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "GraphicPanel", "public void addHelpKey(..)", "The Exception is:");
            DebugTracer.trace(e);
        }
    }

    /**
     *  init color array.
     */
    private void initColorArray() {
        // getColorArray later returns this same array reference without copying it.
        chartColorArray = xmlInfoReader.getColorArray();
    }

    /**
     * get version Path
     * @return String of version
     */
    public String getVersionPath() {
        return strLmtVersionPath;
    }

    /**
     * set neType
     * @param iNeType : value
     */
    public void setNeType(int iNeType) {
        this.iNeType = iNeType;
    }

    /**
     * get neType.
     * @return int value.
     */
    public int getNeType() {
        return iNeType;
    }

    /**
     * get chartcolor Array.
     * @return color Array.
     */
    public Color[] getColorArray() {
        return chartColorArray;
    }

    /**
     * get graphicxmlinfo reader.
     * @return reader.
     */
    public GraphicXmlInfoReader getGraphicInfoReader() {
        return xmlInfoReader;
    }

    /**
     * @return bar state.
     */
    public boolean isShowBar() {
        // Bar display is tied to the system basic info task type alone; every other type returns
        // false.
        if (isSGSNSysBasicInfo) {
            return true;
        }

        return false;
    }

    /**
     * init graphicpanel.
     */
    protected void initGraphicPanel() {
        // The common views must exist before the special branch adds uiSpltPane as a tab.
        initCommonComponent();
        // For the three special type IDs the panel shows two tabs, the scrollable dedicated view
        // first and the shared split pane second; every other type shows the split pane alone in
        // the centre.
        if (initSpecialGraphicPanel()) {
            specialTabPane.add(scrollPane, lmtResourceBundle.getString("STR_StaticPaneTitle"));
            specialTabPane.add(uiSpltPane, lmtResourceBundle.getString("STR_DynamicPaneTitle"));
            setLayout(new java.awt.BorderLayout());
            add(specialTabPane, java.awt.BorderLayout.CENTER);
        } else {
            uiSpltPane.setSize(500, 500);
            setLayout(new java.awt.BorderLayout());
            add(uiSpltPane, java.awt.BorderLayout.CENTER);
        }
    }

    /**
     * Creates the dedicated view for the CodeTree, FDPCH or ICIC type ID, passing this panel to
     * it, and wraps it in a scroll pane with a new tabbed pane; for any other type it returns
     * false and leaves codeTreeView, fdpchSymbolView, icicView, specialTabPane and scrollPane
     * null. strTaskTypeID must not be null, since equals is called on it.
     */
    private boolean initSpecialGraphicPanel() {
        boolean retCode = false;
        if (strTaskTypeID.equals(CODETREE_TYPEID)) {
            codeTreeView = new CodeTreeViewPanel(this);
            specialTabPane = new JTabbedPane();
            scrollPane = new JScrollPane(codeTreeView);
            retCode = true;
        } else if (strTaskTypeID.equals(FDPCH_TYPEID)) {
            fdpchSymbolView = new FdpchSymbolViewPanel(this);
            specialTabPane = new JTabbedPane();
            scrollPane = new JScrollPane(fdpchSymbolView);
            retCode = true;
        } else if (strTaskTypeID.equals(ICIC_TYPEID)) {
            icicView = new ICICViewPanel(this);
            specialTabPane = new JTabbedPane();
            scrollPane = new JScrollPane(icicView);
            retCode = true;
        }
        return retCode;
    }

    /**
     * Builds the row above the data table where the user sets a column width percentage; Enter in
     * the field and the OK button apply the same check, values below 35 bring up an error dialog
     * and are not applied, and Reset passes 0 to the data view and puts 100 back into the field.
     */
    private JPanel initPercentPane() {
        JPanel jPercent = new JPanel();
        jPercent.setLayout(new FlowLayout());
        jPercent.add(new JLabel(" " + lmtResourceBundle.getString("STR_ColumnPercent")));
        final RadixIntTextField jPercentField = new RadixIntTextField();
        // The field starts at 100 and is ranged 35 to 500; the listeners below still check the
        // lower bound themselves before calling resetColumnWidth.
        jPercentField.setValue(String.valueOf(100));
        jPercentField.setRange(35L, 500L);
        jPercentField.setPreferredSize(new Dimension(30, 20));
        // keyTyped with '\n' catches the Enter key. Example: typing 20 and pressing Enter shows
        // STR_PercentInvalidate, while typing 120 and pressing Enter calls resetColumnWidth(120).
        KeyListener enterListener = new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                if (e.getKeyChar() == '\n') {
                    int percent = (int) jPercentField.getValue();
                    if (percent < 35) {
                        OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), lmtResourceBundle
                                .getString("STR_PercentInvalidate"));
                        return;
                    }
                    // lmtDataView is read when the event fires, not when the listener is built;
                    // initCommonComponent has already created it before this row exists.
                    lmtDataView.resetColumnWidth(percent);
                }
            }
        };
        jPercentField.addKeyListener(enterListener);

        jPercent.add(jPercentField);

        JButton jButtonOk = new JButton(lmtResourceBundle.getString("STR_OKButton"));
        jButtonOk.setPreferredSize(new Dimension(80, 20));
        jPercent.add(jButtonOk);
        ActionListener okListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int percent = (int) jPercentField.getValue();
                if (percent < 35) {
                    OptionPane.showMessageDialog(FrameworkUtilities
                            .getMainFrame(), lmtResourceBundle.getString("STR_PercentInvalidate"));
                    return;
                }
                lmtDataView.resetColumnWidth(percent);
            }
        };
        jButtonOk.addActionListener(okListener);

        JButton jButtonReset = new JButton(lmtResourceBundle.getString("STR_ResetColPercent"));
        jButtonReset.setPreferredSize(new Dimension(80, 20));
        jPercent.add(jButtonReset);
        ActionListener resetListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                lmtDataView.resetColumnWidth(0);
                jPercentField.setValue(String.valueOf(100));
            }
        };
        jButtonReset.addActionListener(resetListener);

        // The row sits at the west side of a BorderLayout so it keeps its preferred width instead
        // of stretching across the panel.
        JPanel jPercentPanel = new JPanel();
        jPercentPanel.setLayout(new BorderLayout());
        jPercentPanel.add(jPercent, BorderLayout.WEST);
        return jPercentPanel;
    }

    /**
     * init the common component in GraphicPanel.
     */
    public void initCommonComponent() {
        // The data view is created first because the percent row built next calls into it from its
        // listeners.
        lmtDataView = new LmtDataView(this);

        JPanel jDataViewWithPercent = new JPanel();
        jDataViewWithPercent.setLayout(new BorderLayout());
        jDataViewWithPercent.add(initPercentPane(), BorderLayout.PAGE_START);
        jDataViewWithPercent.add(lmtDataView, BorderLayout.CENTER);

        lmtAttributeView = new LmtAttributeView(this);

        uiTabPane = new JTabbedPane();
        uiSpltPane = new JSplitPane();
        // A proportional divider location only takes effect once the split pane has a size, which
        // is why the resize listener below sets it again.
        uiSpltPane.setDividerLocation(SPLITPANE_DIVIDERLOATION);
        uiSpltPane.setDividerSize(8);
        uiSpltPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        String strTaskTypeID = getStrTaskTypeID();
        // Line chart attributes are looked up by task type; a missing entry or a missing
        // isMultiLineChart key falls back to "false", and only the exact lowercase "true" selects
        // MultiLmtLineChart.
        HashMap lineChartAttrMap = (HashMap) getGraphicInfoReader().getLineChartAttrMap().get(strTaskTypeID);
        String isMultiLineChart = "false";
        if (null != lineChartAttrMap) {
            isMultiLineChart = (String) lineChartAttrMap.get("isMultiLineChart");
            if (null == isMultiLineChart) {
                isMultiLineChart = "false";
            }
        }
        // The list tab is always first; the chart tab follows only when isShowChart is true, and
        // otherwise lmtLineChart stays null, which the line-setting forwarders below check for.
        uiTabPane.add(jDataViewWithPercent, lmtResourceBundle.getString("STR_ListTabPaneTitle"));
        if (isMultiLineChart.equals("true")) { // multiple lineChart
            if (true == isShowChart) {
                lmtLineChart = new MultiLmtLineChart(this);
                uiTabPane.add(lmtLineChart, lmtResourceBundle.getString("STR_ChartTabPaneTitle"));
            }
            topComponent = uiTabPane;
            uiSpltPane.add(topComponent, JSplitPane.TOP);
        } else { // single lineChart
            if (true == isShowChart) {
                lmtLineChart = new SingleLmtLineChart(this);
                uiTabPane.add(lmtLineChart, lmtResourceBundle.getString("STR_ChartTabPaneTitle"));
            }

            // For the system basic info type the tab pane is wrapped with the version label pane
            // above it, so the wrapper, not uiTabPane, becomes the split pane's top child, and
            // topComponent is not assigned in this branch.
            if (isSGSNSysBasicInfo) {
                JComponent jTmpComp = new JPanel();
                uiVersionPane = new JPanel();
                // Placeholder text; sendRptDataNotify replaces the label with the DATAY value of
                // each report's "0" sub-map.
                uiVersionPane.add(new JLabel("SGSN"));
                uiTabPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
                jTmpComp.setLayout(new BorderLayout());
                jTmpComp.add(uiVersionPane, BorderLayout.NORTH);
                jTmpComp.add(uiTabPane, BorderLayout.CENTER);
                uiSpltPane.add(jTmpComp, JSplitPane.TOP);
            } else {
                topComponent = uiTabPane;
                uiSpltPane.add(topComponent, JSplitPane.TOP);
            }

        }
        // The attribute view is the first bottom component; setBottomPanel can swap it out later.
        bottomComponent = lmtAttributeView;
        uiSpltPane.add(bottomComponent, JSplitPane.BOTTOM);
        uiSpltPane.setOneTouchExpandable(true);
        // Every resize of the split pane puts the divider back at 70 percent, so a divider the
        // user dragged returns to that share whenever the window is resized.
        uiSpltPane.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent event) {
                if (event.getSource() == uiSpltPane) {
                    uiSpltPane.setDividerLocation(SPLITPANE_DIVIDERLOATION);
                    uiSpltPane.revalidate();
                    uiSpltPane.repaint();
                }
            }
        });

    }

    /**
     * regist panel
     * @param obs : observer
     */
    public void registPanels(IRefreshObserver obs) {
        // Null observers are ignored and duplicates are not checked, so an observer registered
        // twice gets each notification twice; observers are notified in registration order.
        if (obs != null) {
            observersVct.addElement(obs);
        }
    }

    /**
     * for sysbasicMonitor type.
     * @return lmtResourceBundle.
     */
    public LmtResourceBundle getLmtResourceBoundle() {
        return lmtResourceBundle;
    }

    /**
     * get task from the task list.
     * @param iTaskNo : int
     * @return Tast.
     */
    public Task getTask(int iTaskNo) {
        // Linear search over taskVec that returns the first task with that number, or null when
        // none matches.
        Task task = null;
        Task tempTask = null;
        for (int i = 0; i < taskVec.size(); i++) {
            tempTask = (Task) taskVec.elementAt(i);
            if (tempTask.getTaskNo() == iTaskNo) {
                task = tempTask;
                break;
            }

        }

        return task;
    }

    /**
     * get tastvec.
     * @return taskvec.
     */
    public Vector getTaskVec() {
        return taskVec;
    }

    /**
     * get lineChart Color index
     * @param strSubTaskIndex : String for subTaskIndex
     * @return iColorIndex : the String 
     */
    public int getColorIndex(String strSubTaskIndex) {
        // Assigns colours round-robin and remembers them per subtask index string, stored as
        // String values. Example with a three-colour array: new indices "a", "b", "c" and "d" get
        // 0, 1, 2 and then 0 again, while asking for "b" later still returns 1. Entries dropped on
        // deletion do not move the counter back.
        int iColorIndex = 0;
        if (subTaskIndexColorMap.containsKey(strSubTaskIndex)) {
            iColorIndex = Integer.parseInt((String) subTaskIndexColorMap.get(strSubTaskIndex));
        } else {
            iColorIndex = iSubTaskColorIndex;
            subTaskIndexColorMap.put(strSubTaskIndex, String.valueOf(iColorIndex));
            iSubTaskColorIndex++;
            // Wrapping keeps the next index inside chartColorArray's bounds.
            if (iSubTaskColorIndex >= chartColorArray.length) {
                iSubTaskColorIndex = 0;
            }
        }
        return iColorIndex;
    }

    /**
     * get subTaskIndexTaskNoMap.
     * @return map
     */
    public HashMap getSubTaskIndexTaskNoMap() {
        return subtaskIndexTaskNoMap;
    }

    /**
     * get subTaskIndexColorMap.
     * @return map
     */
    public HashMap getSubTaskIndexColorMap() {
        return subTaskIndexColorMap;
    }

    /**
     * get taskstate String.
     * @param byTaskStatesIndex : byte
     * @return String for TaskState
     */
    public String getTaskStateString(byte byTaskStatesIndex) {
        // Translates a task state byte into localized text; 0 and 1 both give the run text, and
        // any value outside 0 to 6 gives an empty string.
        String strTaskState = "";
        switch (byTaskStatesIndex) {
            case 0:
            case 1:
                strTaskState = lmtResourceBundle.getString("STR_TaskStateRun");
                break;
            case 2:
                strTaskState = lmtResourceBundle.getString("STR_TaskStateStop");
                break;
            case 3:
                strTaskState = lmtResourceBundle.getString("STR_TaskStateFlow");
                break;
            case 4:
                strTaskState = lmtResourceBundle.getString("STR_TaskStateAbnormal");
                break;
            case 5:
                strTaskState = lmtResourceBundle.getString("STR_TaskStateDel");
                break;
            case 6:
                strTaskState = lmtResourceBundle.getString("STR_TaskStateShakeFail");
                break;
            default:
                break;
        }

        return strTaskState;
    }

    /**
     * send the data Notify to all the observers.
     * @param dataMap : the HashMap of data
     */
    public void sendRptDataNotify(HashMap dataMap) {

        if (null == dataMap) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "GraphicPanel.sendRptDataNotify", "dataMap is null.");
            return;
        }
        // For the system basic info type the version label is replaced with the DATAY value of the
        // "0" sub-map before the task is looked up, so this happens even when the report is
        // dropped below; the "0" entry must exist.
        if (isSGSNSysBasicInfo) {
            HashMap childMap = new HashMap();
            childMap = (HashMap) dataMap.get("0");
            uiVersionPane.removeAll();
            uiVersionPane.add(new JLabel((String) childMap.get("DATAY")));
            uiVersionPane.validate();
        }

        // TASKNO must be a decimal string; a report whose task number is not in taskVec is dropped
        // with no notification.
        String strTaskNo = (String) dataMap.get("TASKNO");
        Task task = getTask(Integer.parseInt(strTaskNo));
        if (null == task) {
            return;
        }

        // Reports are ignored while the task is in any of the states 2 through 6; only other state
        // values let the report through to the subtasks and observers.
        if ((task.getTaskStates() == 5) ||
            (task.getTaskStates() == 2) ||
            (task.getTaskStates() == 3) ||
            (task.getTaskStates() == 4) ||
            (task.getTaskStates() == 6)) {
            return;
        }

        // The data index is advanced once for each accepted report, before any observer sees it.
        task.increaseTaskDataIndex();

        int size = observersVct.size();

        // The CodeTree view gets the raw report with CODETREEDATA, and every other observer gets
        // the per-factor counts. Both maps go through addSubTask. The ICIC and default branches
        // below are skipped for a CodeTree task.
        if (task.getMonitorTypeID().equals(CODETREE_TYPEID)) {
            HashMap resultData = processCodeData(dataMap);
            addSubTask(task, resultData);
            addSubTask(task, dataMap);
            for (int i = 0; i < size; i++) {
                if (observersVct.elementAt(i) instanceof CodeTreeViewPanel) {
                    ((IRefreshObserver) observersVct.elementAt(i)).sendRptDataNotify(dataMap);
                } else {
                    ((IRefreshObserver) observersVct.elementAt(i)).sendRptDataNotify(resultData);
                }
            }
        } else if (task.getMonitorTypeID().equals(ICIC_TYPEID)) {
            // icicView exists only when this panel was built with the ICIC type ID; ICICViewPanel
            // observers get the raw report while every other observer gets the processed map, and
            // only the processed map creates subtasks.
            HashMap resultData = icicView.processICICData(dataMap);
            addSubTask(task, resultData);
            for (int i = 0; i < size; i++) {
                if (observersVct.elementAt(i) instanceof ICICViewPanel) {
                    ((IRefreshObserver) observersVct.elementAt(i)).sendRptDataNotify(dataMap);
                } else {
                    ((IRefreshObserver) observersVct.elementAt(i)).sendRptDataNotify(resultData);
                }
            }
        } else {
            // Default path: the raw report creates or refreshes the subtasks and goes unchanged to
            // every observer.
            addSubTask(task, dataMap);

            for (int i = 0; i < size; i++) {
                ((IRefreshObserver) observersVct.elementAt(i)).sendRptDataNotify(dataMap);
            }

        }

        // The first accepted report moves a task from state 0 to 1; the task's subtask state is
        // then set to 2 after every report that got this far.
        if (task.getTaskStates() == 0) {
            task.setTaskStates((byte) 1);
        }

        task.setSubTaskStates((byte) 2);

    }

    /**
     * send add task Notify.
     * @param task : the Task to be added
     */
    public void sendAddTaskNotify(Task task) {
        if (null == task) {
            return;
        }
        // The task gets this panel's bundle before observers see it and is appended first, so
        // getTask finds it during their callbacks; nothing prevents adding a second task with the
        // same number, and getTask would then return the earlier one.
        task.setLmtResourceBundle(lmtResourceBundle);
        taskVec.add(task);

        for (int i = 0; i < observersVct.size(); i++) {
            ((IRefreshObserver) observersVct.elementAt(i)).sendAddTaskNotify(task);
        }
    }

    /**
     * send DelTaskNotify
     * @param iTaskNo : int
     */
    public void sendDelTaskNotify(int iTaskNo) {
        // The task must exist. It is marked 5 before observers are told and stays in taskVec while
        // they run, so getTask still finds it; afterwards each subtask's index string is dropped
        // from both maps and the task is removed from the vector.
        Task task = getTask(iTaskNo);
        task.setTaskStates((byte) 5);

        for (int i = 0; i < observersVct.size(); i++) {
            ((IRefreshObserver) observersVct.elementAt(i)).sendDelTaskNotify(iTaskNo);
        }

        Task tempTask = null;
        SubTask tempSubTask = null;
        int iTaskIndex;
        for (iTaskIndex = 0; iTaskIndex < taskVec.size(); iTaskIndex++) {
            tempTask = (Task) taskVec.elementAt(iTaskIndex);
            if (tempTask.getTaskNo() == iTaskNo) {
                for (int iSubTaskIndex = 0; iSubTaskIndex < tempTask.getSubTaskVec().size(); iSubTaskIndex++) {
                    tempSubTask = (SubTask) tempTask.getSubTaskVec().elementAt(iSubTaskIndex);
                    subtaskIndexTaskNoMap.remove(tempSubTask.getSubTaskIndexString());
                    subTaskIndexColorMap.remove(tempSubTask.getSubTaskIndexString());
                }
                break;
            }
        }
        // iTaskIndex equals the vector size when the loop found no match, and then nothing is
        // removed.
        if (iTaskIndex < taskVec.size()) {
            taskVec.removeElementAt(iTaskIndex);
        }
    }

    /**
     * @param iTaskNo : int
     * @param subTaskIndex : String
     */
    public void sendDelTaskNotify(int iTaskNo, String subTaskIndex) {
        // Observers are notified first; then the subtask and the subtasks tied to it are removed
        // from the task's vector, and its index string from both maps.
        DebugTracer.trace(DebugTracer.WARNING_TRACE, "GraphicPanel", "void sendDelTaskNotify(int iTaskNo, String subTaskIndex)",
                "No Rpt DataReport for long time, the subtask will be deleted");
        for (int i = 0; i < observersVct.size(); i++) {
            ((IRefreshObserver) observersVct.elementAt(i)).sendDelTaskNotify(iTaskNo, subTaskIndex);
        }

        Task tempTask = null;
        SubTask tempSubTask = null;
        Task task = null;
        for (int i = 0; i < taskVec.size(); i++) {
            tempTask = (Task) taskVec.elementAt(i);
            if (tempTask.getTaskNo() == iTaskNo) {
                task = tempTask;
                String dataStr = "";
                int subTaskSize = task.getSubTaskVec().size();
                for (int j = 0; j < subTaskSize; j++) {
                    tempSubTask = (SubTask) task.getSubTaskVec().elementAt(j);
                    if (tempSubTask.getSubTaskIndexString().equals(subTaskIndex)) {
                        dataStr = (String) tempSubTask.getRptDataMap().get("DATASTR");
                    }
                }
                // When the target subtask has a DATASTR, type-10 subtasks of the same task whose
                // DATASTR contains it in parentheses are removed as well: deleting a subtask named
                // "Port1" also removes a type-10 subtask named "Rx(Port1)". The index only
                // advances when nothing was removed, because each removal shifts the later
                // elements down.
                if (!dataStr.equals("")) {
                    for (int j = 0; j < task.getSubTaskVec().size();) {
                        tempSubTask = (SubTask) task.getSubTaskVec().elementAt(j);
                        String currentDataStr = (String) tempSubTask.getRptDataMap().get("DATASTR");

                        if ((10 == tempSubTask.getSubTaskType())
                            && (currentDataStr.indexOf("(" + dataStr + ")") != -1)) {
                            task.getSubTaskVec().remove(tempSubTask);
                        } else {
                            j++;
                        }
                    }
                }
                for (int j = 0; j < task.getSubTaskVec().size(); j++) {
                    tempSubTask = (SubTask) task.getSubTaskVec().elementAt(j);
                    if (tempSubTask.getSubTaskIndexString().equals(subTaskIndex)) {
                        task.getSubTaskVec().remove(j);
                    }
                }
            }
        }
        // Both map entries are removed even when no task with that number was found.
        subtaskIndexTaskNoMap.remove(subTaskIndex);
        subTaskIndexColorMap.remove(subTaskIndex);
    }

    /**
     * send start task Notify
     * @param iTaskNo : int
     */
    public void sendStartTaskNotify(int iTaskNo) {
        // The task must exist; its state is set to 1 before observers are notified.
        Task task = getTask(iTaskNo);
        task.setTaskStates((byte) 1);

        for (int i = 0; i < observersVct.size(); i++) {
            ((IRefreshObserver) observersVct.elementAt(i)).sendStartTaskNotify(iTaskNo);
        }
    }

    /**
     * send stop task Notify
     * @param iTaskNo : int
     */
    public void sendStopTaskNotify(int iTaskNo) {
        // The task must exist; its state is set to 2 before observers are notified.
        Task task = getTask(iTaskNo);
        task.setTaskStates((byte) 2);
        for (int i = 0; i < observersVct.size(); i++) {
            ((IRefreshObserver) observersVct.elementAt(i)).sendStopTaskNotify(iTaskNo);
        }
    }

    /**
     * send ChangTaskSave Notify
     * @param iTaskNo : int
     */
    public void sendChangTaskSaveNotify(int iTaskNo) {
        // No state of this panel changes; the event is only forwarded.
        for (int i = 0; i < observersVct.size(); i++) {
            ((IRefreshObserver) observersVct.elementAt(i)).sendChangTaskSaveNotify(iTaskNo);
        }
    }

    /**
     * @param iTaskNo : TaskNo
     * @param byTaskStatesIndex : TaskStates
     * @param strDetailError : error Info
     */
    public void sendTaskStatesNotify(int iTaskNo, byte byTaskStatesIndex, String strDetailError) {
        // The two-argument overload runs first, so observers see the new state before the detail
        // text is stored; an empty detail string is logged as a fixed message instead.
        sendTaskStatesNotify(iTaskNo, byTaskStatesIndex);
        Task task = getTask(iTaskNo);
        task.setDetailTaskState(strDetailError);

        String strDetailErrorLog = "NE report task state: ";
        if (strDetailError.equals("")) {
            strDetailErrorLog += "No report detail task state info.";
        } else {
            strDetailErrorLog += strDetailError;
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "GraphicPanel.sendTaskStatesNotify", strDetailErrorLog);
    }

    /**
     * @param iTaskNo : TaskNo
     * @param byTaskStatesIndex : TaskStates
     * @param strDetailError : error Info
     * @param monitorBoardErrInfoMgr : monitorBoardErrInfoMgr
     */
    public void sendTaskStatesNotify(int iTaskNo, byte byTaskStatesIndex, String strDetailError,
        MonitorBoardErrInfoMgr monitorBoardErrInfoMgr) {
        // Runs the state and detail handling first, then attaches the board error information to
        // the same task, which must exist.
        sendTaskStatesNotify(iTaskNo, byTaskStatesIndex, strDetailError);
        Task task = getTask(iTaskNo);
        task.appendMonitorBoardErrInfoMgr(monitorBoardErrInfoMgr);
    }

    /**
     * send task state change Notify
     * @param iTaskNo : iTaskNo
     * @param byTaskStatesIndex : TaskStates
     */
    public void sendTaskStatesNotify(int iTaskNo, byte byTaskStatesIndex) {
        // The stored state is updated before observers are notified, so an observer that calls
        // getTask already sees the new value.
        Task task = getTask(iTaskNo);
        task.setTaskStates(byTaskStatesIndex);
        for (int i = 0; i < observersVct.size(); i++) {
            ((IRefreshObserver) observersVct.elementAt(i)).sendTaskStatesNotify(iTaskNo, byTaskStatesIndex);
        }
    }

    /**
     * add new Panel to uiTab.
     * @param newPanel : the panel to be added
     * @param strPanelName : the String of name
     */
    public void addPanelToTabPanel(JPanel newPanel, String strPanelName) {
        // Once setTopPanel or setSplitPane has been called, tab changes are ignored without any
        // message.
        if (isTabPanelChange || isSplitPanelChange) {
            return;
        }

        uiTabPane.add(newPanel, strPanelName);
    }

    /**
     * delete the panel from the tab panel.
     * @param component : the JComponent
     */
    public void delPanelFrameTabPanel(JComponent component) {
        // Blocked by the same flags as addPanelToTabPanel.
        if (isTabPanelChange || isSplitPanelChange) {
            return;
        }

        uiTabPane.remove(component);
    }

    /**
     * delete the panel from the tab panel.
     * @param iIndex : the index of component to be deleted.
     */
    public void delPanelFrameTabPanel(int iIndex) {
        if (isTabPanelChange || isSplitPanelChange) {
            return;
        }

        uiTabPane.remove(iIndex);
    }

    /**
     * set top Panel.
     * @param component : the JComponent to be setted the topPanel
     */
    public void setTopPanel(JComponent component) {
        if (isSplitPanelChange) {
            return;
        }

        // Replaces the top child. Setting isTabPanelChange afterwards makes later
        // addPanelToTabPanel and delPanelFrameTabPanel calls return without effect, since
        // uiTabPane is no longer the top child; nothing happens once setSplitPane has been called.
        uiSpltPane.remove(topComponent);
        uiSpltPane.add(component, JSplitPane.TOP);
        topComponent = component;
        isTabPanelChange = true;
    }

    /**
     * set bottom Panel.
     * @param component : the JComponent to be setted the lowerPanel
     */
    public void setBottomPanel(JComponent component) {
        if (isSplitPanelChange) {
            return;
        }

        // A null component leaves the current bottom component in place.
        if (component == null) {
            return;
        }

        uiSpltPane.remove(bottomComponent);
        // The old bottom view is also dropped from the observer list so it stops getting
        // notifications; the new component is not registered here, so a caller that wants it
        // notified must pass it to registPanels.
        observersVct.removeElement(bottomComponent);
        uiSpltPane.add(component, JSplitPane.BOTTOM);
        bottomComponent = component;
    }

    /**
     * change the uiSpltPane.
     * @param splitPanel : the new splitPanel
     */
    public void setSplitPane(JSplitPane splitPanel) {
        // Only the field is replaced; the flag then blocks setTopPanel, setBottomPanel and every
        // tab change on this panel.
        uiSpltPane = splitPanel;
        isSplitPanelChange = true;
    }

    /**
     * get lmtLineChart.
     * @return lmtLineChart
     */
    public LmtLineChart getLmtLineChart() {
        return lmtLineChart;
    }

    /**
     * get LmtDataView.
     * @return LmtDataView
     */
    public LmtDataView getLmtDataView() {
        return lmtDataView;
    }

    /**
     * get LmtAttributeView.
     * @return LmtAttributeView
     */
    public LmtAttributeView getLmtAttributeView() {
        return lmtAttributeView;
    }

    /**
     * set LmtAttributeView.
     * @param view : value
     */
    public void setLmtAttributeView(LmtAttributeView view) {
        lmtAttributeView = view;
    }

    /**
     * add subTask.
     * @param task : the Task
     * @param dataMap : the HashMap of data
     */
    private void addSubTask(Task task, HashMap dataMap) {
        // A null map or task is traced and skipped without changing any subtask.
        if (null == dataMap) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "GraphicPanel.addSubTask", "dataMap is null.");
            return;
        }

        if (null == task) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "GraphicPanel.addSubTask", "task is null.");
            return;
        }

        // A missing HOSTTIME is stored as an empty string.
        String strHostTime = (String) dataMap.get("HOSTTIME");
        if (null == strHostTime) {
            strHostTime = "";
        }
        task.setRptHostTime(strHostTime);

        SubTask subTask;
        Vector subTaskVec = task.getSubTaskVec();
        String strSubTaskNum = (String) dataMap.get("DATANUM");
        // DATANUM gives how many numbered sub-maps, "0" up to count minus one, the report carries;
        // it must be a decimal string or parseInt throws, and each of those keys must be present
        // with a DATASTR.
        int iSubTaskNum = Integer.parseInt(strSubTaskNum);

        boolean isSubTaskExist;
        String strDataString;
        String strFlag;

        SubTask tempSubTask = null;
        HashMap subTaskDataMap;
        int subTaskSize;
        
		String strPeriod = null;
		String strperiodUnit = null;

        for (int i = 0; i < iSubTaskNum; i++) {
            isSubTaskExist = false;
            subTaskDataMap = (HashMap) dataMap.get(String.valueOf(i));
            strDataString = (String) subTaskDataMap.get("DATASTR");
            // For NE types accepted by isSpecNeType the task's MonitorPeriod and PeriodUnit
            // parameters are fetched, empty when absent, for validateData below; other NE types
            // skip that validation.
            if (isSpecNeType(iNeType)) {
                strPeriod = (String) task.getTaskParaMap().get("MonitorPeriod");
                if (null == strPeriod) {
                	strPeriod = "";
                }
                
                strperiodUnit = (String)task.getTaskParaMap().get("PeriodUnit");
                if (null == strperiodUnit) {
                	strperiodUnit = "";
                }
            }
            subTaskSize = subTaskVec.size();
            // Existing subtasks are matched by name against DATASTR; the first match takes the new
            // data, state 1 and a reset old count, and no new subtask is created for it.
            for (int j = 0; j < subTaskSize; j++) {
                tempSubTask = (SubTask) subTaskVec.elementAt(j);
                if (tempSubTask.getSubTaskName().equals(strDataString)) {
                	if (isSpecNeType(iNeType)) {
                    	tempSubTask.validateData(strHostTime,strPeriod,strperiodUnit);
                	}
                    tempSubTask.setRptDataMap(subTaskDataMap);
                    tempSubTask.setSubTaskState((byte) 1);
                    tempSubTask.resetOldCount();
                    isSubTaskExist = true;
                    break;
                }
            }

            if (!isSubTaskExist) {
                // A new subtask takes the task's next subtask index and uses FLAG, which must be a
                // decimal string, as its type; FLAG 10 switches it to an index from
                // getSubTaskIndexUpToDown.
                subTask = new SubTask(task.getTaskIndex(), task.getSubTaskIndex(), strDataString,
                    (byte) 0);
                strFlag = (String) subTaskDataMap.get("FLAG");
                int iFlag = Integer.parseInt(strFlag);
                subTask.setSubTaskType(iFlag);

                if (10 == iFlag) {
                    subTask.setSubTaskIndex(task.getTaskIndex(), task.getSubTaskIndexUpToDown());
                }
                // Three filters can retype the new subtask according to the task's UnitType
                // parameter, each for one NE and type combination: NE types outside isSpecNeType
                // with the IUB packet or MAC rate type, isSpecNeType with the IPQOS type, and
                // isSpecNeType with a type listed in typeGroup.
                if (!isSpecNeType(iNeType) 

                	&& (strTaskTypeID.equals(MONITORTYPE_NODEB_IUBPACKAGE) || strTaskTypeID
                        .equals(MONITORTYPE_NODEB_MACRATE))) {
                    setNodeBIUBPackageSubtask(task, subTask);
                }
                
                if (isSpecNeType(iNeType)&& strTaskTypeID.equals(MONITORTYPE_RNC_LINK_IPQOS)) {
                	setRNCLinkQosSubtask(task,subTask);
                }
                
                if (isSpecNeType(iNeType)&& isSpecMonitor(strTaskTypeID)) {
                	setRNCLinkFEGESubtask(task,subTask);
                }
                

                // The subtask is registered in subtaskIndexTaskNoMap with the task number as a
                // String, and gets a colour only if its type after the filters is not 10.
                subTask.setRptAttribure(task);
                subTask.setRptDataMap(subTaskDataMap);
                subTaskVec.add(subTask);
                subtaskIndexTaskNoMap.put(subTask.getSubTaskIndexString(), String.valueOf(task.getTaskNo()));
                if (10 != subTask.getSubTaskType()) {
                    getColorIndex(subTask.getSubTaskIndexString());
                }
            }
        }
    }
    
	/**
	 * A subtask whose name does not contain the task's UnitType text gets an index from
	 * getSubTaskIndexUpToDown and type 10, so addSubTask gives it no colour. Example: with
	 * UnitType "A1", "Board A1 Tx" is left unchanged while "Board B2 Tx" is retyped.
	 */
	private void setNodeBIUBPackageSubtask(Task task, SubTask subTask) {
		//进行板块选择过滤
		HashMap taskParaMap = task.getTaskParaMap();
		String strUnit = (String) taskParaMap.get("UnitType");
		String strSubTaskName = subTask.getSubTaskName();
		if (-1 == strSubTaskName.indexOf(strUnit)) {
			subTask.setSubTaskIndex(task.getTaskIndex(), task
					.getSubTaskIndexUpToDown());
			subTask.setSubTaskType(10);
		}
	}
	
	/**
	 * Same containment test on the subtask name, but a subtask that does not match keeps its index
	 * and only gets GRAPHICTYPE_NOLINE.
	 */
	private void setRNCLinkQosSubtask(Task task, SubTask subTask) {
		//进行板块选择过滤
		HashMap taskParaMap = task.getTaskParaMap();
		String strUnit = (String) taskParaMap.get("UnitType");                
		String strSubTaskName = subTask.getSubTaskName();
		if (-1 == strSubTaskName.indexOf(strUnit)) {
			subTask.setSubTaskType(GraphicPanel.GRAPHICTYPE_NOLINE);
		}
	}
	
	/**
	 * Compares UnitType with the group that the static graphType map records for the subtask's
	 * exact name, "1" for the localized strRxTraffic and strTxTraffic names and "2" for every
	 * other name; on a mismatch the type becomes GRAPHICTYPE_NOLINE.
	 */
	private void setRNCLinkFEGESubtask(Task task, SubTask subTask) {
		HashMap taskParaMap = task.getTaskParaMap();
		String strUnit = (String) taskParaMap.get("UnitType");                
		String strSubTaskName = subTask.getSubTaskName();
		String strType = (String)graphType.get(strSubTaskName);
		if (null == strType) {
			strType = "2";
		}
		if (!strUnit.equals(strType)) {
			subTask.setSubTaskType(GraphicPanel.GRAPHICTYPE_NOLINE);
		}
	}

    /*
     * Implements of LmtModlePanel interface
     */

    /**
     * @param key : key
     * @return Object
     */
    public Object getParam(Object key) {
        // LmtModulePanel stub: parameters are neither stored nor read, and every key gives an
        // empty string.
        return "";
    }

    /**
     * @param key : key
     * @param value : value
     */
    public void setParam(Object key, Object value) {
    }

    /**
     * @param param : Object
     */
    public void setInitParam(Object param) {
    }

    /**
     * close the Panel and return boolean
     * @return boolean
     */
    public boolean closePanel() {
        // Always returns false; when an internal frame has been attached, its preProcess runs
        // first.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "closePanel()", this.strBriefTitle);
        if (null != currentInternalFrame) {
            currentInternalFrame.preProcess();
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "closePanel()", "null == this.currentInternalFrame");
        }
        return false;
    }

    /**
     * get current Panels title.
     * @return title
     */
    public String getBriefTitle() {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "getBriefTitle()", strBriefTitle);
        return strBriefTitle;
    }

    /**
     * get detail title.
     * @return title
     */
    public String getDetailTitle() {
        return strDetailTitle;
    }

    /**
     * @return String for ModuleID
     */
    public String getModuleID() {
        return "ILMT_IVIEW_RealMonitorModule";
    }

    /**
     * get panelID
     * @return String for panelID
     */
    public String getPanelID() {
    	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "GraphicPanel.getPanelID()",strPanelID);
        return strPanelID;
    }

    /**
     * @return boolean for initPanel
     */
    public boolean initPanel() {
        // Always false; all building is done in the constructor.
        return false;
    }

    /**
     * set panel's title.
     * @param strTitle : the detail title to be setted
     */
    public void setTitle(String strTitle) {
        // setTitle and getTitle share strDetailTitle with getDetailTitle.
        this.strDetailTitle = strTitle;
    }

    /**
     * set panel's briefTitle.
     * @param strTitle : the title to be setted
     */
    public void setBriefTitle(String strTitle) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "setBriefTitle()", strTitle);
        this.strBriefTitle = strTitle;
    }

    /**
     * get title of panel.
     * @return String of title.
     */
    public String getTitle() {
        return this.strDetailTitle;
    }

    /**
     * set panelID when create new monitor panel.
     * @param PanelID : the String of ID 
     */
    public void setPanelID(String PanelID) {
    	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "GraphicPanel.setPanelID()",PanelID);
        this.strPanelID = PanelID;
    }

    public void setRealMonitorInternalFrame(RealMonitorInternalFrame currentInternalFrame) {
        this.currentInternalFrame = currentInternalFrame;
    }

    /**
     * Parser the codeTree Data List.
     * @param dataMap : HashMap of data
     * @return HashMap
     */
    public HashMap processCodeData(HashMap dataMap) {
        // Expects CODETREEDATA to hold CODE_TREE_COUNT records of six bytes each, 512 times 6 =
        // 3072 bytes, read big-endian because ByteBuffer starts in that order; a missing array is
        // traced and gives null.
        byte[] byData = (byte[]) dataMap.get("CODETREEDATA");
        if (byData == null) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "GraphicPanel", "HashMap processCodeData", "dataMap == null!");
            return null;
        }
        ByteBuffer bufData = ByteBuffer.wrap(byData);
        int[] codeCount = new int[7];
        
        try {
            for (int i = 0; i < CODE_TREE_COUNT; i++) {
                short usSf = bufData.getShort();
                // skip the CPCH number
                bufData.getShort();
                byte ucCodeState = bufData.get();
                // skip the time slot number
                bufData.get();
                // Only records with a nonzero state byte are counted, placed in slots 0 to 6 by
                // which of CODE_TREE_4 through CODE_TREE_256 the first short equals; other values
                // are not counted. Example: a record starting with 16 and a state byte of 1
                // increments slot 2.
                if (ucCodeState != 0) {
                    switch (usSf) {
                    case CODE_TREE_4:
                        codeCount[0]++;
                        break;
                    case CODE_TREE_8:
                        codeCount[1]++;
                        break;
                    case CODE_TREE_16:
                        codeCount[2]++;
                        break;
                    case CODE_TREE_32:
                        codeCount[3]++;
                        break;
                    case CODE_TREE_64:
                        codeCount[4]++;
                        break;
                    case CODE_TREE_128:
                        codeCount[5]++;
                        break;
                    case CODE_TREE_256:
                        codeCount[6]++;
                        break;
                    default:
                        break;
                    }
                }
            }

            // Builds a report in the shape addSubTask and the observers expect: TASKNO copied from
            // the input, DATANUM "7", and sub-maps "0" to "6" each with FLAG "1".
            HashMap dotVec = new HashMap();
            HashMap dot = new HashMap();

            dotVec.put("TASKNO", dataMap.get("TASKNO"));
            dotVec.put("DATANUM", "7");

            // All seven points share one wall-clock time stamp in HH:mm:ss form.
            DateFormat template = new SimpleDateFormat("HH:mm:ss");
            String strDate = template.format(new Date());

            for (int i = 0; i < 7; i++) {
                dot.put("FLAG", "1");
                // Math.pow(2, i + 2) gives 4, 8, 16 up to 256 for i from 0 to 6, matching the slot
                // the switch above used, so DATASTR names the counted group.
                dot.put("DATASTR", Integer.toString((int) Math.pow(2, i + 2)));
                dot.put("DATAX", strDate);
                dot.put("DATAY", codeCount[i] + "");
                // dot is reused in every pass, so each entry stores a clone; without it all seven
                // keys would point at one map holding only the last values.
                dotVec.put(i + "", dot.clone());
            }

            // Counts only reports that were parsed in full.
            codeDataCount++;

            return dotVec;
        } catch (Exception e) {
            // A byte array shorter than 3072 bytes throws BufferUnderflowException, which ends
            // here and makes the method return null.
            DebugTracer.trace(DebugTracer.EXCEPTION, "GraphicPanel", "HashMap processCodeData",
                "The Exception is: ");
            DebugTracer.trace(e);
        }
        return null;
    }

    /**
     * Linear membership test against typeGroup using equals; a null argument gives false.
     */
    public static boolean isSpecMonitor(String strType) {
        for (int i = 0; i < typeGroup.length; i++) {
            if (typeGroup[i].equals(strType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for NE_RNC, NE_UAP, NE_GGSN and NE_SGSN; NE_NODEB and any other value give false. This
     * split decides where the help ID comes from, whether period validation runs and which subtask
     * filters apply.
     */
    public static boolean isSpecNeType(int neType) {
        if ((NE_RNC == neType) || (NE_UAP == neType) || (NE_GGSN == neType) || (NE_SGSN == neType)) {
            return true;
        }
        return false;
    }

    /**
     * Forwards to the line chart when one was built; with isShowChart false the call does nothing.
     */
    public void setShowLine(String strTaskIndex, boolean isShowLine) {
        if (null != lmtLineChart) {
            lmtLineChart.setShowLine(strTaskIndex, isShowLine);
        }

        if (null != lmtLineChart) {
            lmtLineChart.setShowLine(strTaskIndex, isShowLine);
        }

    }

    /**
     * Forwards the colour only when a line chart exists.
     */
    public void setLineChartColor(String strTaskIndex, Color lineColor) {
        if (null != lmtLineChart) {
            lmtLineChart.setLineChartColor(strTaskIndex, lineColor);
        }

        if (null != lmtLineChart) {
            lmtLineChart.setLineChartColor(strTaskIndex, lineColor);
        }
    }

    /**
     * Forwards the line type only when a line chart exists.
     */
    public void setLineType(String strTaskIndex, int iLineType) {
        if (null != lmtLineChart) {
            lmtLineChart.setLineType(strTaskIndex, iLineType);
        }

        if (null != lmtLineChart) {
            lmtLineChart.setLineType(strTaskIndex, iLineType);
        }

    }

    /**
     * Forwards the line width only when a line chart exists.
     */
    public void setLineWidth(String strTaskIndex, int iLineWidth) {
        if (null != lmtLineChart) {
            lmtLineChart.setLineWidth(strTaskIndex, iLineWidth);
        }

        if (null != lmtLineChart) {
            lmtLineChart.setLineWidth(strTaskIndex, iLineWidth);
        }

    }

    /**
     * Without a line chart there is never a line limit, so the answer is false.
     */
    public boolean getIsUptoMaxLines() {
        if (null != lmtLineChart) {
            return lmtLineChart.getIsUptoMaxLines();
        }

        if (null != lmtLineChart) {
            return lmtLineChart.getIsUptoMaxLines();
        }
        return false;
    }

    public String getStrTaskTypeID() {
        return strTaskTypeID;
    }

    /**
     * Forwards to the data view, which initCommonComponent always creates.
     */
    public void setShowData(String strTaskIndex, boolean isShowLine) {
        if (null != lmtDataView) {
            lmtDataView.setShowData(strTaskIndex, isShowLine);
        }
    }

    /**
     * isBakeUpData becomes true only when this task type's TableHeadName entry in the attribute
     * view head map has a ShowLine value equal, ignoring case, to the localized
     * STR_ShowLineAndData or STR_ShowData text; a missing type entry, a missing ShowLine value or
     * any exception, such as a missing TableHeadName map, leaves it false.
     */
    public void setIsBakeUpData() {
        try {
            HashMap taskAttrMap = (HashMap) xmlInfoReader.getAttrViewHeadMap().get(strTaskTypeID);
            if(taskAttrMap == null){
            	isBakeUpData = false;
            	return;
            }
            String strShowLine = (String) ((HashMap) taskAttrMap.get("TableHeadName")).get("ShowLine");

            if (strShowLine == null) {
                isBakeUpData = false;
            } else if (strShowLine.equalsIgnoreCase(lmtResourceBundle.getString("STR_ShowLineAndData"))
                    || strShowLine.equalsIgnoreCase(lmtResourceBundle.getString("STR_ShowData"))) {
                isBakeUpData = true;
            } else {
                isBakeUpData = false;
            }
        } catch (Exception e) {
            isBakeUpData = false;
            e.printStackTrace();
        }
    }

    /**
     * Result fixed at construction by setIsBakeUpData unless a caller runs it again.
     */
    public boolean getIsBakeUpData() {
        return isBakeUpData;
    }
}
