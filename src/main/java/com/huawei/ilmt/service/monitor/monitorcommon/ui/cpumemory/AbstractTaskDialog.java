package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.common.uibuilder.component.NumberSpinner;
import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.ilmt.extern.framework.integration.RightAndLog;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.ilmt.framework.integration.main.ImapIntegrateModule;
import com.huawei.ilmt.framework.integration.main.LmtEmsIntegration;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.monitor.monitorcommon.control.BoardDataMgr;
import com.huawei.ilmt.service.monitor.monitorcommon.control.UsageControllerInterface;
import com.huawei.ilmt.service.monitor.monitorcommon.model.TableIntComparable;
import com.huawei.ilmt.service.monitor.monitorcommon.model.Task;
import com.huawei.ilmt.service.monitor.monitorcommon.util.ConfigHelperFactory;
import com.huawei.ilmt.service.monitor.monitorcommon.util.UsageConfigHelper;
import com.huawei.ilmt.service.tracereview.MessageResources;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.templates.extendedtable.SortableTableModel;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ContainerOrderFocusTraversalPolicy;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Subclasses implement initBoardInfoTable, initBoardInfo and initModuelNoInfoTable, and jbInit
 * calls them from this class's constructor, so they run before the subclass's own field
 * initializers and constructor body.
 */
public abstract class AbstractTaskDialog extends JDialog implements
        TaskDialogInterface {

    // Board信息数量
    private static final int BOARD_INFO_COUNT = 6;

    // 初始值
    private static final int INIT_VALUE = -1;

    // 单列表格的列宽
    private static final int COLUMN_WIDTH = 118;

    /**
     * Width used instead of COLUMN_WIDTH, 133 rather than 118 pixels, for a one-column table that
     * has fewer than SIZE_6 rows.
     */
    private static final int COLUMN_ROW_WIDTH = 133;

    /**
     * Written after each label in ModuleNoDetailInfo.toString, followed by a blank.
     */
    private static final char CH_COLON = ':';

    /**
     * Only sizes the placeholder row array in addTaskButtonActionPerformed.
     */
    private static final int SIZE_3 = 3;

    /**
     * Initial capacity of moduleNoInfoMap, and the row count below which a one-column table gets
     * COLUMN_ROW_WIDTH.
     */
    private static final int SIZE_6 = 6;

    // 表头文字外增加的宽度
    private static final int FIELD_WIDTH = 30;

    // 操作失败
    private static final int OPERATION_FAILED = -1;

    // 操作成功
    private static final int OPERATION_SUCCESS = 0;

    // REVIEW_DLG
    private static final int REGISTER_RETURN_NULL = 98;

    // Load窗口未打开
    public static final int WINDOW_UNOPEN = 0;

    // Load窗口已打开，且允许Load数据
    public static final int WINDOW_OPENED = 1;

    // Load窗口已关闭，不允许Load数据
    public static final int WINDOW_CLOSED = 2;

    /*** HashMap */
    // HashMap变量值
    private static final int HASHMAPCTHREE = 30;

    /*** Vector */
    // Vector初始化容量
    private static final int INIT_CAPCITY = 10;

    /*** Thread */
    // 秒
    private static final int SECOND_OFFSET = 1000;

    // 表格宽度的偏移量
    private static final int TABLE_WIDTH_OFFSET = 6;

    // 表格总宽度
    private static final int COLUMN_TOTLE_WIDTH = 456;

    // BoardInfoScrollPanel的垂直滚动条宽度保留
    public static final int BOARDINFOSCROLLPANEL_BAR_WIDTH = 16;

    /**
     * Serves both as the filler for a cell whose column list is null and as the marker that drops
     * a whole row when the module table exists, so any empty string in the board data counts as a
     * missing value.
     */
    private static final String EMPTY_STRING = "";

    // 存储ModuleNoDetailInfo对象的hashMap对象
    private Map moduleNoInfoMap = null;

    /**
     * Shows the text built by ModuleNoDetailInfo for the selected module; it is created only when
     * the module table exists.
     */
    private JTextArea moduleNodetailMsgTextArea = null;

    private JScrollPane moduleNodetailMsgScrlPane = null;

    // GUI
    private JPanel mainPanel;
    /**
     * Holds either the spinners or the board table scroll pane, plus the module table and its
     * detail pane, all placed in grid cell 0,0, so the radio buttons switch between them by
     * visibility alone.
     */
    private JPanel tableInfoPanel = null;

    private GridBagLayout moduleNoInfoPanelGridBagLayout = null;

    /**
     * One of WINDOW_UNOPEN, WINDOW_OPENED or WINDOW_CLOSED: set to WINDOW_OPENED on the first
     * activation after setVisible(true), to WINDOW_CLOSED by setVisible(false), and to any value
     * through setWindowState.
     */
    private int windowState = WINDOW_UNOPEN;

    /***
     * Monitor App Ui
     */
    private AbstractBaseUI baseUI = null;

    /**
     * Task area holding tableInfoPanel, the draw-line check box and buttonPanel, stacked in rows
     * 0, 1 and 2.
     */
    private JPanel upPanel;

    private GridBagLayout mainPanelGridBagLayout;

    private GridBagLayout upPanelGridBagLayout;

    /**
     * Holds addTaskButton at grid x 0 and closeButton at grid x 1, anchored to the east edge under
     * the table panel.
     */
    private JPanel buttonPanel;

    private GridBagLayout buttonPanelGridBagLayout;

    /**
     * Save area holding the path label, the read-only path field, the browse button and the save
     * button in one row.
     */
    private JPanel downPanel;

    private GridBagLayout downPanelGridBagLayout;

    // 关闭按钮
    private JButton closeButton;

    // 是否画线按钮
    private JCheckBox showLineCheckBox;
    // 新增按钮
    private JButton addTaskButton;

    // 画线按钮 boShowLine
    private boolean blLineShow = false;

    // 记录boardInfoTable 设置状态
    private String strQueryTypeFlag = null;

    // 当前资源绑定
    protected LmtResourceBundle lmtResourceBundle;

    private JLabel fileNameLabel;

    /**
     * Read-only; shows the canonical path of the current save file or the create-file error text,
     * and pressing Enter in it runs the same code as the save button.
     */
    private JTextField fileNameTextField;

    /**
     * Browse button; disabled while saving is in progress and enabled again when saving stops or
     * cannot start.
     */
    private JButton fileChooserButton;

    /**
     * Starts saving or asks to stop it, depending on usageController.isReviewSaving(); it starts
     * disabled and is enabled only where the controller reports at least one task.
     */
    private JButton saveButton;

    /**
     * Current save file; set by the browse path, by createNewFile and by saveStateChanged, and set
     * to null in onCloseDlg.
     */
    private File file = null;

    /**
     * Set when the chooser returns 4 and cleared when saving starts; its negation is passed to
     * baseUI.checkDiskSpace.
     */
    private boolean blChooseFile = false;

    // 取得boardTable对话框的需要选择板卡信息
    private TaskDlgFacade taskDlgFacade;

    /**
     * Source of the task map, the next task ID, the task count and the saving state, and receiver
     * of each filled TaskDlgFacade.
     */
    private UsageControllerInterface usageController;

    /**
     * Taken from baseUI; used for resources, help, the online check and operation logs.
     */
    protected LmtNEInfo neInfo = null;

    // 是否第一次打开
    private boolean isFirstShow = true;

    /*** Board Info Constants */
    // boardInfoTable
    protected SortableTableModel boardInfoTableModel = null;

    /**
     * Model of the one-column module table; set by the subclass, set to null by clearListener, and
     * read by setBoardInfoTableWidth for a one-column table.
     */
    protected SortableTableModel queryByModuleNoTableModel = null;

    // BoardInfoTable
    protected ExtendedTable boardInfoTable;

    // 通用到其他区域
    protected ExtendedTable extendedTable;

    /**
     * Its visibility is switched by the radio buttons, and both handlers check it for null first.
     */
    private JScrollPane boardInfoScrollPane;

    protected ExtendedTable moduleNoInfoTable;

    // 框号
    protected NumberSpinner nsFrameNo;

    // 槽位号
    protected NumberSpinner nsSlotNo;

    /**
     * Fixed at 136 pixels wide; the detail pane's left inset of 140 places that pane just to its
     * right.
     */
    private JScrollPane moduleNoInfoScrollPane;

    // Usage函数配置辅助类
    protected UsageConfigHelper usageCfg;

    // 是否允许鼠标事件
    protected boolean isAllowMouseEvent = true;

    // Board Info IDs Map
    protected Map boardInfoIDMap = new HashMap(BOARD_INFO_COUNT);

    // boardInfoTable页面的信息设置
    protected String BoardInfoColumns[][] = null;

    // 总boardInfo信息列表
    private Vector boardInfoTotalVector = null;

    // 总ModuleNo对象信息列表
    private Vector moduleNoInfoTotalVector = null;

    // Keyadapter
    private BoardInfoTableKeyAdapter boardInfoTableKeyAdapter = null;

    // Key realease状况
    private boolean isKeyRealease = true;

    /**
     * Radio panel for choosing position or module-number selection; it is added to the dialog only
     * when the module table exists.
     */
    private JPanel typePanel;

    private GridBagLayout typePanelGridBagLayout;

    /**
     * Selected at start, yet strQueryTypeFlag stays null until a radio button is clicked, and each
     * check of the flag treats null like position mode.
     */
    private JRadioButton positionRButton;

    private JRadioButton moduleRButton;

    private ButtonGroup radioButtonGroup;

    /**
     * Loaded from the same resource path as lmtResourceBundle; here it only supplies the spinner
     * labels.
     */
    private LmtResourceBundle resBundle;

    // 是否显示框槽位
    protected boolean isShowSpinner;

    /**
     * Spinner bounds from baseUI: index 0 for the frame number and index 1 for the slot number,
     * both used inclusively in validateInputValue.
     */
    private Range[] range;
    
    /**
     * 构造器
     * @param owner 父窗口
     * @param strTitle Title
     * @param baseUI Base Ui
     */
    public AbstractTaskDialog(JFrame owner, String strTitle, AbstractBaseUI baseUI) {
        // Modal: for a modal JDialog, setVisible(true) does not return until the dialog is hidden
        // or disposed.
        super(owner, strTitle, true);
        this.baseUI = baseUI;
        // Everything read from baseUI here, including isShowSpinner, range and usageCfg, must be
        // in place before jbInit below, which reads these fields while building the layout.
        neInfo = baseUI.getLmtNEInfo();
        // 加入Facade
        usageController = baseUI.getController();
        // usageCfg由baseUI构建好再传入
        this.usageCfg = baseUI.usageCfg;
        // 资源绑定
        lmtResourceBundle = MonitorTools.getResBundle(neInfo, CpuMemoryConst.CPUMEMORY_RESOURCE_PATH);

        // 加入帮助
        ExHelpManager.getInstance().enableHelpKey(getRootPane(), neInfo, baseUI.getHelpID());
        // 设置taskDlgFacade
        taskDlgFacade = new TaskDlgFacade();
        
        isShowSpinner = baseUI.isShowSpinner();
        range = baseUI.getRange();
        resBundle = MonitorTools.getResBundle(neInfo, CpuMemoryConst.CPUMEMORY_RESOURCE_PATH);

        try {
            // An exception during layout is only traced, so construction still completes and the
            // dialog may be only partly built.
            jbInit();
        } catch (Exception ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
        }
    }

    /**
     * <p>产品需要重写此方法，进行board表格的初始化，board初始化信息</p>
     *
     * <p>
     * boardInfoIDMap.put(“FN”,“FN”) </br> boardInfoIDMap.put(“SN”,“SN”) </br>
     * boardInfoIDMap.put(“MN”,“MN”)</br>
     * BoardInfoColumns = new String[][]</br>
     * {FN,lmtResourceBundle.getString(“068_FrameNumColumnName”)},</br>
     * {SN,lmtResourceBundle.getString(“069_SlotNumColumnName”)}},</br>
     * {MN,lmtResourceBundle.getString(“067_ModuleNumColumnName”)}}</br>
     * }
     * </p>
     */
    public abstract ExtendedTable initBoardInfoTable();

    // 重写此函数，初始化带框槽位的信息
    public abstract void initBoardInfo();

    /**
     * <p>产品根据需要重写此方法，进行ModuleNo的初始化</p>
     *
     * <p>
     * boardInfoIDMap.put(“FN”,null) </br> boardInfoIDMap.put(“SN”,null) </br>
     * boardInfoIDMap.put(“MN”,MN) <br>
     * boardInfoIDMap.put(“BT”,BT) <br>
     * BoardInfoColumns = new String[][] <br>
     * { <br>
     * { MN,lmtResourceBundle.getString(“067_ModuleNumColumnName”)}} <br>
     * }
     * </p>
     */
    public abstract ExtendedTable initModuelNoInfoTable();

    /**
     * The tables are created first because the later steps test boardInfoTable and
     * moduleNoInfoTable for null to decide which panes, listeners and radio panel to add.
     */
    private void jbInit() throws Exception {
        // 初始化表格
        if (isShowSpinner) {
            // In spinner mode the subclass sets up the board data itself, and boardInfoTable is
            // not assigned here.
            initBoardInfo();
        } else {
            boardInfoTable = initBoardInfoTable();
            // Applies the cell renderer, fixed column widths and single-click sorting.
            setTableAttribute(boardInfoTable);
        }

        // 配置了模块号查询时才创建模块号表格
        if (this.usageCfg.isHasModuleNoSetting()) {
            // Built only when usageCfg enables module-number setting; later uses of the module
            // table are either guarded by a null check or reached only through the radio panel
            // that is added with it.
            moduleNoInfoTable = initModuelNoInfoTable();
            setTableAttribute(moduleNoInfoTable);
        }

        mainPanel = new JPanel();
        upPanel = new JPanel();
        downPanel = new JPanel();
        buttonPanel = new JPanel();
        mainPanelGridBagLayout = new GridBagLayout();
        upPanelGridBagLayout = new GridBagLayout();
        moduleNoInfoPanelGridBagLayout = new GridBagLayout();
        downPanelGridBagLayout = new GridBagLayout();
        buttonPanelGridBagLayout = new GridBagLayout();

        // 支持按模块号添加任务
        // 显示方式panel
        typePanel = new JPanel();
        typePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163,
                151)), lmtResourceBundle.getString("003_TypeTitledBorder")));

        typePanelGridBagLayout = new GridBagLayout();
        radioButtonGroup = new ButtonGroup();
        // 按位置显示单选按钮
        positionRButton = new JRadioButton();
        // 按模块号显示单选按钮
        moduleRButton = new JRadioButton();
        positionRButton.setText(lmtResourceBundle.getString("004_PostionRButtonText"));
        positionRButton.setSelected(true);
        moduleRButton.setText(lmtResourceBundle.getString("005_ModuleRButtonText"));
        radioButtonGroup.add(positionRButton);
        radioButtonGroup.add(moduleRButton);

        typePanel.setLayout(typePanelGridBagLayout);
        typePanel.add(positionRButton, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 60, 8, 0), 0, 0));

        typePanel.add(moduleRButton, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 120, 8, 80), 0, 0));

        // Clicking a radio button sets strQueryTypeFlag and swaps which table is visible and which
        // one extendedTable refers to.
        positionRButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                positionRButtonActionPerformed();
            }
        });

        moduleRButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                moduleRButtonActioinPerformed();
            }
        });

        // Each of these components overrides processMouseEvent to drop mouse events while
        // isAllowMouseEvent is false, the state that setDlgWaitState sets during a load;
        // enableEvents makes AWT deliver mouse events to processMouseEvent even when no mouse
        // listener is registered.
        showLineCheckBox = new JCheckBox() {
            {
                enableEvents(AWTEvent.MOUSE_EVENT_MASK);
            }

            protected void processMouseEvent(MouseEvent e) {
                if (isAllowMouseEvent) {
                    super.processMouseEvent(e);
                    return;
                }
            }
        };

        addTaskButton = new JButton() {
            {
                enableEvents(AWTEvent.MOUSE_EVENT_MASK);
            }

            protected void processMouseEvent(MouseEvent e) {
                if (isAllowMouseEvent) {
                    super.processMouseEvent(e);
                    return;
                }
            }
        };

        closeButton = new JButton() {
            {
                enableEvents(AWTEvent.MOUSE_EVENT_MASK);
            }

            protected void processMouseEvent(MouseEvent e) {
                if (isAllowMouseEvent) {
                    super.processMouseEvent(e);
                    return;
                }
            }
        };

        saveButton = new JButton() {
            {
                enableEvents(AWTEvent.MOUSE_EVENT_MASK);
            }

            protected void processMouseEvent(MouseEvent e) {
                if (isAllowMouseEvent) {
                    super.processMouseEvent(e);
                    return;
                }
            }
        };

        fileChooserButton = new JButton() {
            {
                enableEvents(AWTEvent.MOUSE_EVENT_MASK);
            }

            protected void processMouseEvent(MouseEvent e) {
                if (isAllowMouseEvent) {
                    super.processMouseEvent(e);
                    return;
                }
            }
        };

        fileNameLabel = new JLabel();

        // The path field gets the same mouse filter, so clicks on it are ignored during a load as
        // well.
        fileNameTextField = new JTextField() {
            {
                enableEvents(AWTEvent.MOUSE_EVENT_MASK);
            }

            protected void processMouseEvent(MouseEvent e) {
                if (isAllowMouseEvent) {
                    super.processMouseEvent(e);
                    return;
                }
            }
        };

        mainPanel.setLayout(mainPanelGridBagLayout);

        // 上部按钮面板............................................................

        upPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163,
                151)), lmtResourceBundle.getString("016_TaskInfo")));
        upPanel.setLayout(upPanelGridBagLayout);
        showLineCheckBox.setText(lmtResourceBundle.getString("008_ShowLineCheckBoxText"));

        // 添加任务按钮...
        addTaskButton.setText(lmtResourceBundle.getString("010_AddTaskButtonText"));
        // Add and close share a fixed 80 by 21 size, so the GridBag layout gives both buttons the
        // same width.
        addTaskButton.setMaximumSize(new Dimension(80, 21));
        addTaskButton.setMinimumSize(new Dimension(80, 21));
        addTaskButton.setPreferredSize(new Dimension(80, 21));
        addTaskButton.setSize(80, 21);

        closeButton.setMaximumSize(new Dimension(80, 21));
        closeButton.setMinimumSize(new Dimension(80, 21));
        closeButton.setPreferredSize(new Dimension(80, 21));
        closeButton.setText(lmtResourceBundle.getString("009_CloseButtonText"));
        closeButton.setSize(80, 21);

        // 下部面板.......................................................................
        downPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163,
                151)), lmtResourceBundle.getString("012_SaveReviewCheckBoxText")));
        downPanel.setLayout(downPanelGridBagLayout);
        fileNameLabel.setText(lmtResourceBundle.getString("013_FilePath"));
        // Read-only: the path changes only through the browse button and the save logic.
        fileNameTextField.setEditable(false);
        fileNameTextField.setText(EMPTY_STRING);

        fileChooserButton.setMaximumSize(new Dimension(41, 21));
        fileChooserButton.setMinimumSize(new Dimension(41, 21));
        fileChooserButton.setPreferredSize(new Dimension(41, 21));
        fileChooserButton.setText("...");

        // Save starts disabled and is enabled only once the controller reports tasks.
        saveButton.setEnabled(false);
        saveButton.setMaximumSize(new Dimension(100, 21));
        saveButton.setMinimumSize(new Dimension(100, 21));
        saveButton.setPreferredSize(new Dimension(100, 21));
        saveButton.setText(lmtResourceBundle.getString("015_SaveButton"));

        buttonPanel.setLayout(buttonPanelGridBagLayout);

        downPanel.add(fileNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(30, 6, 30, 0), 14, 0));
        downPanel.add(fileNameTextField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(30, 0, 30, 0), -181, 0));
        downPanel.add(fileChooserButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(30, 0, 30, 0), -13, 0));

        // board信息按钮.......................................................................

        tableInfoPanel = new JPanel();
        tableInfoPanel.setLayout(new GridBagLayout());

        // Spinner mode replaces the board table with frame and slot spinners bounded by range,
        // with both labels drawn in red.
        if (isShowSpinner) {
            JLabel frameNoLabel = new JLabel(resBundle.getString("006_FrameLabelText"));
            JLabel slotLabel = new JLabel(resBundle.getString("007_SlotLabelText"));
            frameNoLabel.setForeground(Color.RED);
            slotLabel.setForeground(Color.RED);
            
            // range must hold at least two entries here: index 0 bounds the frame spinner, index 1
            // the slot spinner.
            nsFrameNo = new NumberSpinner(range[0].getMin(), range[0].getMax());
            nsSlotNo = new NumberSpinner(range[1].getMin(), range[1].getMax());

            nsFrameNo.setValidateMode(1);
            nsSlotNo.setValidateMode(1);
            nsFrameNo.setMaximumSize(new Dimension(100, 20));
            nsFrameNo.setPreferredSize(new Dimension(100, 20));
            nsFrameNo.setMinimumSize(new Dimension(100, 20));
            nsSlotNo.setMaximumSize(new Dimension(100, 20));
            nsSlotNo.setPreferredSize(new Dimension(100, 20));
            nsSlotNo.setMinimumSize(new Dimension(100, 20));
            
            // One row: frame label, frame spinner, slot label and slot spinner in grid columns 0
            // to 3.
            tableInfoPanel.add(frameNoLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                    GridBagConstraints.VERTICAL, new Insets(2, 0, 0, 0), 0, 0));
            tableInfoPanel.add(nsFrameNo, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
            tableInfoPanel.add(slotLabel, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST,
                    GridBagConstraints.VERTICAL, new Insets(2, 0, 0, 0), 0, 0));
            tableInfoPanel.add(nsSlotNo, new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST,
                    GridBagConstraints.NONE, new Insets(2, 0, 0, 2), 0, 0));
        } else {
            boardInfoScrollPane = new JScrollPane();
            boardInfoScrollPane.getViewport().add(boardInfoTable);
            boardInfoScrollPane.setMaximumSize(new Dimension(520, 30));
            boardInfoScrollPane.setPreferredSize(new Dimension(520, 30));
            boardInfoScrollPane.setMinimumSize(new Dimension(520, 30));

            tableInfoPanel.add(boardInfoScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(2, 0, 0, 0), 0, 0));
        }

        // Top inset of upPanel: 8 when it is the first row of mainPanel, 4 when the radio panel
        // sits above it.
        int top = 8;
        if (null != moduleNoInfoTable) {
            moduleNoInfoScrollPane = new JScrollPane();
            moduleNoInfoScrollPane.setMaximumSize(new Dimension(136, 30));
            moduleNoInfoScrollPane.setPreferredSize(new Dimension(136, 30));
            moduleNoInfoScrollPane.setMinimumSize(new Dimension(136, 30));
            // The module table is placed in its own scroll pane, which also shows its header.
            moduleNoInfoScrollPane.getViewport().add(moduleNoInfoTable);

            moduleNodetailMsgScrlPane = new JScrollPane();
            moduleNodetailMsgTextArea = new JTextArea();
            // The detail text is read-only, cannot take focus, wraps at word boundaries and starts
            // with the no-detail text.
            moduleNodetailMsgTextArea.setText(lmtResourceBundle.getString("155_DetailMsgNone"));
            moduleNodetailMsgTextArea.setEditable(false);
            moduleNodetailMsgTextArea.setFocusable(false);
            moduleNodetailMsgTextArea.setLineWrap(true);
            moduleNodetailMsgTextArea.setWrapStyleWord(true);

            moduleNodetailMsgScrlPane.getViewport().add(moduleNodetailMsgTextArea);

            // Shares cell 0,0 with the board scroll pane; the radio handlers show only one of them
            // at a time.
            tableInfoPanel.add(moduleNoInfoScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(2, 0, 0, 0), 0, 0));
            // 详细信息区域从140开始，位于模块号表格右侧
            tableInfoPanel.add(moduleNodetailMsgScrlPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 140, 0, 0), 0, 0));
            // 设置初始时不显示
            moduleNodetailMsgScrlPane.setVisible(false);
            // Both module panes stay hidden until moduleRButton is clicked.
            moduleNoInfoScrollPane.setVisible(false);

            // Selection changes update the detail text only in module mode; in position mode the
            // module table is hidden and its changes are ignored.
            moduleNoInfoTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // 如果是按模块方式 则响应选择事件
                    if ("module".equals(getStrQueryTypeFlag())) {
                        tableSelectChanged();
                    }
                }
            });
            // The radio panel takes row 0 of mainPanel only in this branch; otherwise the task
            // area in row 1 is the first visible row.
            mainPanel.add(typePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(4, 15, 0, 20), 501, 115));
            top = 4;
        }

        upPanel.add(tableInfoPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(2, 4, 0, 4), 0, 0));
        upPanel.add(showLineCheckBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 6, 0, 0), 0, 0));
        buttonPanel.add(addTaskButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        upPanel.add(buttonPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(closeButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(5, 4, 5, 5), 0, 0));
        // Save is the fourth cell of the save row, after the label, the path field and the browse
        // button.
        downPanel.add(saveButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(30, 4, 30, 4), 15, 1));

        // 对话框所有的组件...............................................................

        if (isShowSpinner) {
            // Spinner mode uses a shorter task area, internal height 108 against 253, to fit the
            // smaller 420 by 270 dialog.
            mainPanel.add(upPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                    GridBagConstraints.VERTICAL, new Insets(top, 15, 0, 20), 504, 108));
        } else {
            mainPanel.add(upPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(top, 15, 0, 20), 504, 253));
        }
        // mainPanel rows: 0 for the radio panel when present, 1 for the task area, 2 for the save
        // area.
        mainPanel.add(downPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(8, 15, 20, 20), 507, 80));
        getContentPane().add(mainPanel, BorderLayout.CENTER);

        // 设置默认按钮 addTaskButton
        ScreenToolKit.setDefaultButtons(getRootPane(), addTaskButton, closeButton);

        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onClickSaveButton();
            }
        });

        addTaskButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addTaskButtonActionPerformed();
            }
        });

        // The close button, closing the window and Escape in a table all go through onCloseDlg,
        // which clears the table selection, disposes and releases the file lock.
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onCloseDlg();
            }
        });

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                onCloseDlg();
            }

            // Activation happens each time the dialog regains focus, but dialogActivated does its
            // work only once per showing.
            public void windowActivated(WindowEvent e) {
                dialogActivated();
            }
        });

        // 画线
        showLineCheckBox.setSelected(ConfigHelperFactory.getInstance().getCPUCfgHelper(neInfo)
                .getShowLineSelected());
        // The initial draw-line state comes from the CPU config helper; the item listener keeps
        // blLineShow in step, and each new task copies it into the facade.
        blLineShow = showLineCheckBox.isSelected();
        showLineCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                blLineShow = showLineCheckBox.isSelected();
            }
        });

        fileChooserButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fileChooserButtonActionPerformed();
            }
        });

        // Enter in the path field starts or stops saving like the save button.
        fileNameTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onClickSaveButton();
            }
        });

        // One adapter serves both tables; on each key press it picks the active table from
        // strQueryTypeFlag.
        if (null == boardInfoTableKeyAdapter) {
            boardInfoTableKeyAdapter = new BoardInfoTableKeyAdapter(this);
        }

        // Key and focus listeners are attached only to the tables that exist.
        if (null != boardInfoTable) {
            boardInfoTable.addKeyListener(boardInfoTableKeyAdapter);
            // Losing focus resets the Enter guard, so a key release that happens in another
            // component cannot leave Enter blocked.
            boardInfoTable.addFocusListener(new BoardInfoTableFocusAdapter());
        }

        if (null != moduleNoInfoTable) {
            moduleNoInfoTable.addKeyListener(boardInfoTableKeyAdapter);
            moduleNoInfoTable.addFocusListener(new BoardInfoTableFocusAdapter());
        }

        // Tab moves only among text fields, buttons, check boxes and tables; JRadioButton does not
        // extend JButton, so the radio buttons are skipped.
        setFocusTraversalPolicy(new ContainerOrderFocusTraversalPolicy() {
            protected boolean accept(Component comp) {
                // isAssignableFrom on the runtime class also accepts the anonymous subclasses
                // created above.
                boolean pass = JTextField.class.isAssignableFrom(comp.getClass())
                        || JButton.class.isAssignableFrom(comp.getClass())
                        || JCheckBox.class.isAssignableFrom(comp.getClass())
                        || ExtendedTable.class.isAssignableFrom(comp.getClass());
                // super.accept still applies the usual visible, enabled and focusable checks.
                return super.accept(comp) && pass;
            }
        });

        // 固定对话框大小
        setResizable(false);
        // The dialog size is fixed: 420 by 270 with spinners, 520 by 400 with the board table.
        if (isShowSpinner) {
            setSize(420, 270);
        } else {
            setSize(520, 400);
        }
    }

    /**
     * Reachable only from the radio panel, which exists only together with the module table, so
     * the module panes hidden below are not null.
     */
    private void positionRButtonActionPerformed() {
        strQueryTypeFlag = "position";
        extendedTable = boardInfoTable;
        moduleNodetailMsgScrlPane.setVisible(false);
        moduleNoInfoScrollPane.setVisible(false);
        if (null != boardInfoScrollPane) {
            boardInfoScrollPane.setVisible(true);
        }

        // Validates first so the visibility change is laid out before the widths are applied.
        getContentPane().validate();

        if (null == boardInfoTable) {
            return;
        }

        // Makes every column listed in BoardInfoColumns sortable and keeps the header columns from
        // being dragged.
        for (int i = 0; i < BoardInfoColumns.length; i++) {
            // 设置表格为可排序
            boardInfoTable.setColumnSortable(i, true);
            // 禁止表格拖动
            boardInfoTable.getTableHeader().setReorderingAllowed(false);
        }

        // Selects the first cell when rows exist, and the add button follows whether there is
        // anything to select.
        if (0 < boardInfoTable.getRowCount()) {
            boardInfoTable.setColumnSelectionInterval(0, 0);
            boardInfoTable.setRowSelectionInterval(0, 0);
            setAddTaskButtonEnabled(true);
        } else {
            setAddTaskButtonEnabled(false);
        }
        setBoardInfoTableWidth(boardInfoTable);
    }

    /**
     * Switches to the module table. This path needs the module number table; the board scroll
     * pane exists only outside spinner mode.
     */
    private void moduleRButtonActioinPerformed() {
        // Module mode hides the board table and shows the module table together with its detail
        // pane.
        strQueryTypeFlag = "module";
        extendedTable = moduleNoInfoTable;
        if (null != boardInfoScrollPane) {
            boardInfoScrollPane.setVisible(false);
        }

        moduleNoInfoScrollPane.setVisible(true);
        moduleNodetailMsgScrlPane.setVisible(true);

        getContentPane().validate();
        // 设置表格为可排序
        moduleNoInfoTable.setColumnSortable(0, true);

        if (0 < moduleNoInfoTable.getRowCount()) {
            moduleNoInfoTable.setColumnSelectionInterval(0, 0);
            moduleNoInfoTable.setRowSelectionInterval(0, 0);
            // INIT_VALUE makes setModuleNoDetailMsg show the detail of the row just selected, the
            // same as one selected row.
            setModuleNoDetailMsg(moduleNoInfoMap, INIT_VALUE);
            setAddTaskButtonEnabled(true);
        } else {
            // With no rows a count of 0 shows the no-detail text.
            setModuleNoDetailMsg(moduleNoInfoMap, 0);
            setAddTaskButtonEnabled(false);
        }

        setBoardInfoTableWidth(moduleNoInfoTable);
    }

    /**
     * Opens baseUI's chooser under a wait cursor; the result picks the action: INIT_VALUE
     * re-enables baseUI's save menu, 1 or 4 load baseUI's saved usage file into the path field,
     * and other values change nothing.
     */
    private void fileChooserButtonActionPerformed() {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        int iResult = baseUI.openFileChooserDlg(false);

        if (INIT_VALUE == iResult) {
            baseUI.setSaveMenu(true);
        } else if (1 == iResult || 4 == iResult) {
            if (4 == iResult) {
                // Only result 4 sets blChooseFile, which changes the flag later passed to
                // checkDiskSpace.
                blChooseFile = true;
            }
            String strFieldText = null;
            file = baseUI.getSavedUsageFile();
            try {
                // If the canonical path cannot be read, the field receives null.
                strFieldText = file.getCanonicalPath();
            } catch (IOException ex) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
            }
            fileNameTextField.setText(strFieldText);
            setFileNameTextFieldToolTip(strFieldText);
        }

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    // 创建新的保存文件.
    private boolean createNewFile(String currentPath) {
        // Builds a save file name from the directory, the review type, a timestamp to the second
        // and the .mrf suffix, then asks baseUI to lock that file; the return value is the lock
        // result.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        StringBuffer pathBuffer = new StringBuffer(50);
        // Without a current path, the default review path under the working directory is used;
        // otherwise the given directory followed by a separator.
        if (null == currentPath) {
            pathBuffer.append(System.getProperty("user.dir")).append(
                    CpuMemoryConst.REVIEW_DEFAULT_PATH);
        } else {
            pathBuffer.append(currentPath).append(File.separator);
        }
        File pathFile = new File(pathBuffer.toString());

        // Creates the directory tree when it is not a directory yet.
        if (!pathFile.isDirectory()) {
            pathFile.mkdirs();
        }

        long currentTime = System.currentTimeMillis();
        StringBuffer fileName = new StringBuffer(50);
        // pathBuffer now ends with the review type, so each candidate name is this prefix plus a
        // timestamp.
        pathBuffer.append(baseUI.getStrReviewType());
        // 用于初始化文件路径
        fileName.append(pathBuffer).append(dateFormat.format(new Date(currentTime)))
                .append(".mrf");
        file = new File(fileName.toString());

        // If a file for this second exists, the time steps back one second and the name is
        // rebuilt; for example, when names for the current second and the one before both exist,
        // the third try uses a time two seconds earlier. The loop stops at the first name not on
        // disk.
        while (file.exists()) {
            // 递减1000毫秒
            currentTime -= SECOND_OFFSET;
            fileName.setLength(0);
            fileName.append(pathBuffer).append(dateFormat.format(new Date(currentTime)))
                    .append(".mrf");
            file = new File(fileName.toString());
        }

        return baseUI.lockFile(file);
    }

    // 关闭对话框.
    public void onCloseDlg() {
        // In table mode the current table's selection is cleared before closing; if neither a
        // radio button nor a key press has set extendedTable yet, the board table is used.
        if (!isShowSpinner) {
            // 关闭前将table的选择去除
            if (null == extendedTable) {
                this.extendedTable = boardInfoTable;
            }
            extendedTable.clearSelection();
        }
        // Disposes first, then drops the file reference and releases baseUI's file lock.
        this.dispose();
        this.file = null;
        baseUI.unLockFile();
    }

    /**
     * 清除表格中注册的监听器
     */
    public void clearListener() {
        // Detaches the shared key adapter and drops the table references; in spinner mode the
        // board table reference is kept.
        if (null != boardInfoTable && !isShowSpinner) {
            boardInfoTable.removeKeyListener(boardInfoTableKeyAdapter);
            boardInfoTable = null;
        }
        boardInfoTableModel = null;

        if (null != moduleNoInfoTable) {
            moduleNoInfoTable.removeKeyListener(boardInfoTableKeyAdapter);
            moduleNoInfoTable = null;
        }
        queryByModuleNoTableModel = null;

        // 取出所有注册的监听器
        ActionListener actionListen[] = saveButton.getActionListeners();

        // 删除所有注册的监听器
        int i = 0;
        // Removes every action listener on save, add and close, including those added by jbInit,
        // then disposes the dialog.
        for (i = 0; i < actionListen.length; i++) {
            saveButton.removeActionListener(actionListen[i]);
        }

        // 取出所有注册的监听器
        actionListen = addTaskButton.getActionListeners();
        // 删除所有注册的监听器
        for (i = 0; i < actionListen.length; i++) {
            addTaskButton.removeActionListener(actionListen[i]);
        }

        // 取出所有注册的监听器
        actionListen = closeButton.getActionListeners();
        // 删除所有注册的监听器
        for (i = 0; i < actionListen.length; i++) {
            closeButton.removeActionListener(actionListen[i]);
        }
        this.dispose();
    }

    /**
     * boardInfo请求返回后，传递boardInfo.
     * 
     * @param boardInfo 返回的boardInfo
     */
    public void setBoardInfo(Object boardInfo) {
        // A null result shows the error with code REGISTER_RETURN_NULL and restores the cursor,
        // and the tables keep their rows.
        if (null == boardInfo) {
            debug("setBoardInfo()", "boardInfo = null.");
            baseUI.showErrorDlg(REGISTER_RETURN_NULL);
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        // Disabled here; the cell renderer enables it again once the refilled table is drawn with
        // a selected row.
        setAddTaskButtonEnabled(false);
        // 获得表格所有的board信息列表.BoardInfos Vector
        Map boardInfoMap = (Map) boardInfo;

        // 有数字框的model，不需要加载Model数据
        if (!isShowSpinner) {
            int tableColumnCount;
            tableColumnCount = BoardInfoColumns.length;

            // boardInfoLst holds one list per configured column, in BoardInfoColumns order, looked
            // up by each column's key in the result map; a key with no list gives a null entry,
            // which becomes empty cells, and a null first entry leaves the table unfilled.
            List boardInfoLst[] = new List[tableColumnCount];
            List moduleNoInfoLst[] = new List[1];

            for (int i = 0; i < tableColumnCount; i++) {
                // 初始化boardInfoLst
                boardInfoLst[i] = (List) boardInfoMap.get(BoardInfoColumns[i][0]);

                // 初始化moduleNoInfoLst
                if ("MN".equals(BoardInfoColumns[i][0])) {
                    // The MN column's list also feeds the one-column module table.
                    moduleNoInfoLst[0] = boardInfoLst[i];
                }
            }

            // 表格总信息Vector初始化
            boardInfoTotalVector = new Vector(INIT_CAPCITY);
            // Both total vectors are replaced on each call before rows are added.
            moduleNoInfoTotalVector = new Vector(INIT_CAPCITY);

            // 将boardInfoVector的值赋给boardInfoTableModel.
            addInfoToModel(boardInfoTable, tableColumnCount, boardInfoLst, boardInfoTableModel,
                    boardInfoTotalVector, false);

            // 将moduleNoInfoVector的值赋给moduleNoInfoTabelModel.
            if (null != moduleNoInfoTable) {
                // The module table gets only the MN list and is sorted; its detail map is rebuilt
                // from the full result.
                addInfoToModel(moduleNoInfoTable, 1, moduleNoInfoLst,
                        queryByModuleNoTableModel, moduleNoInfoTotalVector, true);
                moduleNoInfoMap = new HashMap(SIZE_6);
                initModuleNoInfoMap((Map) boardInfo, moduleNoInfoMap);
            }
        }

        // Widths are recomputed after boardInfoTotalVector has been refreshed, because more than
        // BOARD_INFO_COUNT rows reserves room for the scroll bar.
        setBoardInfoTableWidth(boardInfoTable);

        // Undoes setDlgWaitState: restores both cursors and lets the filtered components receive
        // mouse events again.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        fileNameTextField.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        isAllowMouseEvent = true;
    }

    // 将信息填充入model中
    private void addInfoToModel(final ExtendedTable table, final int tableColumnCount,
            List[] boardInfoLst, final SortableTableModel tableModel, final Vector totalInfoVector,
            boolean blNeedSort) {
        // Turns column lists into row vectors: row i takes element i of every list, so each
        // non-null list needs at least as many elements as the first list, whose size sets the row
        // count.
        if (null == tableModel) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, getClass().getName(), "addBoardInfoToTable",
                    "tableModel = null.");
            return;
        }
        final int boardInfoCount;

        // Without a first list there is no row count, and the model keeps its old rows.
        if (null == (boardInfoLst[0])) {
            return;
        }

        boardInfoCount = boardInfoLst[0].size();
        // 每记录
        List boardInfoVector = null;
        Object boardData = null;

        // When the board info config is valid, cells in integer columns are wrapped in
        // TableIntComparable before they go into the model.
        boolean isBoardInfoConfigValid = usageCfg
                .isBoardInfoConfigValid(usageCfg.getMonitorUsager())
                ? true
                : false;
        for (int i = 0; i < boardInfoCount; i++) {
            boardInfoVector = new Vector(tableColumnCount);
            // 存在模块号表格时，含空字段的行不显示
            for (int k = 0; k < tableColumnCount; k++) {
                // A cell starts as the empty string, which is also what a null column list leaves
                // in it.
                boardData = EMPTY_STRING;
                if (null != boardInfoLst[k]) {

                    boardData = boardInfoLst[k].get(i);

                    // 整型列转换为可比较对象
                    if (isBoardInfoConfigValid && !EMPTY_STRING.equals(boardData)) {
                        if (usageCfg.isColumntypeInt(k)) {
                            boardData = new TableIntComparable(boardInfoLst[k].get(i));
                        }

                    }
                }

                // When the module table exists, a row with any empty cell is dropped entirely:
                // lists FN [1, 1], SN [2, ""], MN [5, 6] give the row 1, 2, 5 and drop the second
                // row.
                if (null != moduleNoInfoTable && EMPTY_STRING.equals(boardData)) {
                    if (false == boardInfoVector.isEmpty())
                        boardInfoVector.clear();
                    break;
                } else {
                    boardInfoVector.add(boardData);
                }
            }

            // Vector.contains compares rows with equals element by element, so a row equal to an
            // earlier one is added once, and rows emptied by the rule above are skipped.
            if (false == totalInfoVector.contains(boardInfoVector)
                    && false == boardInfoVector.isEmpty()) {
                totalInfoVector.add(boardInfoVector);
            }
        }

        // Only the module table is sorted, and only under the same config check that wraps its
        // cells, which ModuleNoComparator's casts rely on.
        if (true == blNeedSort && null != moduleNoInfoTable && isBoardInfoConfigValid) {
            Collections.sort(totalInfoVector, new ModuleNoComparator());
        }

        // 将表格数据加入BoardInfoTableModel
        SwingUtilities.invokeLater(new Runnable() {
            // Model replacement and selection run later on the event dispatch thread, which is why
            // the parameters are final and captured.
            public void run() {
                // 删除现有的所有Row
                tableModel.getDataVector().removeAllElements();
                // 将所有BoardInfo信息添加入BoardInfoTableModel中
                tableModel.addRows(totalInfoVector);
                try {
                    // 设置boardInfoTable第一选择行为第一行
                    table.setColumnSelectionInterval(0, 0);
                    table.setRowSelectionInterval(0, 0);
                } catch (Exception e) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, getClass().getName(), "addInfoToModel",
                            new StringBuffer().append("maybe no data in boardInfoTable: ").append(
                                    e.toString()).toString());
                }
                // Scrolls back to the first cell so the newly selected first row is in view.
                if (0 < table.getRowCount()) {
                    Rectangle rect = table.getCellRect(0, 0, true);
                    table.scrollRectToVisible(rect);
                }
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, getClass().getName(), "setBoardInfo",
                        new StringBuffer().append("boardInfo count \uff1d ").append(
                                tableModel.getRowCount()).toString());
            }
        });
    }

    // 清空板卡信息表格
    public void clearTableInfo() {
        // Removes rows one at a time from the front on the event thread; the count is read before
        // the loop, so each original row is removed exactly once.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // 清空表格信息
                int tableRowCount = boardInfoTableModel.getRowCount();
                for (int i = 0; i < tableRowCount; i++) {
                    boardInfoTableModel.removeRow(0);
                }
                if (null != queryByModuleNoTableModel) {
                    int moduleNoTableRowCount = queryByModuleNoTableModel.getRowCount();
                    for (int i = 0; i < moduleNoTableRowCount; i++) {
                        queryByModuleNoTableModel.removeRow(0);
                    }
                }

                // 清空信息的时候任务增加任务置为不可用
                setAddTaskButtonEnabled(false);
            }
        });
    }

    /**
     * 初始化boardTable的表格列宽度
     * 
     * @param table 板卡信息表格
     */
    private void setBoardInfoTableWidth(final ExtendedTable table) {
        if (null == table) {
            debug("setBoardInfoTableWidth()", "null == table");
            return;
        }
        int width = 0;
        int totalWidth = 0; // 存储表格总宽度
        int columnsCount = table.getColumnCount(); // 列数
        // 得到当前字体的相关属性
        FontMetrics fm = table.getFontMetrics(table.getFont());
        // Column names come from boardInfoTableModel unless the table has one column, in which
        // case the module model's names are used.
        String[] columnNames = boardInfoTableModel.getColumnsName();

        // One column: a fixed, non-resizable width of COLUMN_WIDTH, 118, or COLUMN_ROW_WIDTH, 133,
        // when the table has fewer than 6 rows.
        if (1 == columnsCount) {
            columnNames = queryByModuleNoTableModel.getColumnsName();
            // 行数较少时没有滚动条，列宽可以更宽
            int column_width = COLUMN_WIDTH;
            if (SIZE_6 > table.getRowCount()) {
                column_width = COLUMN_ROW_WIDTH;
            }
            table.getColumnModel().getColumn(0).setMinWidth(column_width);
            table.getColumnModel().getColumn(0).setMaxWidth(column_width);
            table.getColumnModel().getColumn(0).setPreferredWidth(column_width);
            table.getColumnModel().getColumn(0).setResizable(false);
        } else if (1 < columnsCount) {
            // The natural width of a column is its header text width in the table font plus
            // FIELD_WIDTH, 30.
            for (int i = 0; i < columnsCount; i++) {
                width = fm.stringWidth(columnNames[i]) + FIELD_WIDTH;
                totalWidth += width;
            }

            // 表宽没有铺满的情况
            if (COLUMN_TOTLE_WIDTH >= totalWidth) {
                // If the headers fit in COLUMN_TOTLE_WIDTH, 456, the spare width is split evenly:
                // headers of 60, 70 and 80 pixels give 90, 100 and 110, total 300; with more than
                // 6 rows the total becomes 456 - 16 = 440, the offset is 140 / 3 = 46, so the
                // first two columns get 136 and 146.
                int columnTotalWidth = COLUMN_TOTLE_WIDTH;
                if (null != boardInfoTotalVector
                        && BOARD_INFO_COUNT < boardInfoTotalVector.size() && 0 != columnsCount) {
                    columnTotalWidth -= BOARDINFOSCROLLPANEL_BAR_WIDTH;
                }
                int offset = (columnTotalWidth - totalWidth) / columnsCount;
                // 计算设置列表
                for (int i = 0; i < columnsCount - 1; i++) {
                    table.getColumnModel().getColumn(i).setPreferredWidth(
                            fm.stringWidth(columnNames[i]) + FIELD_WIDTH + offset);
                    columnTotalWidth -= fm.stringWidth(columnNames[i]) + FIELD_WIDTH + offset;
                }
                // The last column takes what is left, 440 - 136 - 146 = 158 in that example, which
                // absorbs the pixels lost to integer division.
                table.getColumnModel().getColumn(columnsCount - 1).setPreferredWidth(
                        columnTotalWidth);
            }
            // 表格表头宽度大于表格宽度的情况
            else {
                // Headers wider than the total: each column gets its natural width, and with auto
                // resize off the table may grow wider than its scroll pane.
                for (int i = 0; i < columnsCount; i++) {
                    width = fm.stringWidth(columnNames[i]) + FIELD_WIDTH;
                    table.getColumnModel().getColumn(i).setPreferredWidth(width);
                }
            }
        }
    }

    /**
     * 保存button被点击
     */
    private void onClickSaveButton() {
        // The same button starts and stops saving; the controller's saving state decides which.
        if (usageController.isReviewSaving()) {
            // 正在保存，点击后弹出确认停止窗口
            if (0 == baseUI.showConfirmStopReviewDlg()) {
                // 允许用户点击“浏览...”
                fileChooserButton.setEnabled(true);
                saveButton.setText(lmtResourceBundle.getString("015_SaveButton"));
                // After stopping, a new file is created in the current file's directory, so a
                // later start writes to a new file; file must be set whenever saving is stopped
                // this way.
                baseUI.stopSave();

                // 创建新的文件
                boolean blCreatOK = createNewFile(file.getParent());

                // 在文件名文本框显示新文件路径
                setFileNameTextField(blCreatOK);
            }
        } else {
            // 不在保存，点击后开始保存
            if (null == baseUI.getOutputStream()) {
                // 确认点击“开始按钮”出现警告对话框不能保存
                // 允许用户点击“浏览...”
                fileChooserButton.setEnabled(true);
                // 设置按钮为“开始”
                saveButton.setText(lmtResourceBundle.getString("015_SaveButton"));

                // 显示错误
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // The message is shown later on the event thread, after focus has moved to
                        // the browse button.
                        fileChooserButton.requestFocus();
                        OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                                lmtResourceBundle.getString("107_ResetFileName"));
                    }
                });

                // Without an output stream saving cannot start: the file lock is released and the
                // method returns.
                baseUI.unLockFile();
                return;
            }

            // The disk check receives the saved usage file and the negation of blChooseFile;
            // result 1 returns here and leaves blChooseFile and the buttons as they were.
            int result = baseUI.checkDiskSpace(baseUI.getSavedUsageFile(), !blChooseFile, true);
            if (1 == result) {
                // 磁盘剩余空间不足，不保存数据
                return;
            }

            // Saving starts: the chooser flag is reset, the browse button locked and the save
            // button relabelled before baseUI.startSave.
            blChooseFile = false;
            // 禁止用户点击“浏览...”
            fileChooserButton.setEnabled(false);
            saveButton.setText(lmtResourceBundle.getString("015_SaveButton2"));
            baseUI.startSave();
        }
    }

    /**
     * 增加按钮设置
     */
    public void setAddTaskButtonEnabled(boolean b) {
        // 若选择了数字框，则和模块号表取消联动
        if (isShowSpinner) {
            // Spinner input does not depend on a table selection, so in spinner mode every call
            // enables the button and the argument is ignored.
            addTaskButton.setEnabled(true);
        } else {
            addTaskButton.setEnabled(b);
        }
    }

    /**
     * 返回 Query Type Flag.
     */
    public String getStrQueryTypeFlag() {
        return this.strQueryTypeFlag;
    }

    // 判断添加任务是否重复.
    private boolean isPosTaskRepeat(int row) {
        // Compares the board table row with each task in the controller map; the result becomes
        // true on the first match and stays true, and the loop still visits the remaining tasks.
        Map taskTable = usageController.getTaskMap();
        boolean blTaskIsRepeat = false;
        Iterator iter;
        Task newtask = null;

        iter = taskTable.keySet().iterator();

        while (iter.hasNext()) {

            newtask = (Task) taskTable.get(iter.next());
            // 所有需要获取的字段初始化为""，不包含该属性时保持为""
            String frameNo = "";
            String slotNo = "";
            String moduleNo = "";
            // Board position defaults to the front-board text when the row has no LT column, the
            // same default setPosTaskData gives new tasks.
            String boardPosition = lmtResourceBundle.getString("019_FrontBoardPosition");
            String buckledBoardNo = "";

            // boardInfoIDMap values are column indexes, parsed from their string form on every
            // read.
            if (boardInfoIDMap.containsKey("FN")) {
                frameNo = String.valueOf(boardInfoTable.getValueAt(row, Integer
                        .parseInt(String.valueOf(boardInfoIDMap.get("FN")))));
            }

            if (boardInfoIDMap.containsKey("SN")) {
                slotNo = String.valueOf(boardInfoTable.getValueAt(row, Integer.parseInt(String
                        .valueOf(boardInfoIDMap.get("SN")))));
            }

            // A module task matches only when the row has no FN or SN column, so both values stay
            // empty, the module numbers are equal and the task is valid.
            if (newtask.getQueryType().equals("module") && boardInfoIDMap.containsKey("MN")) {
                moduleNo = String.valueOf(boardInfoTable.getValueAt(row, Integer.parseInt(boardInfoIDMap.get(
                        "MN").toString())));
                if (moduleNo.equals(newtask.getModuleNo()) && EMPTY_STRING.equals(frameNo)
                        && EMPTY_STRING.equals(slotNo) && newtask.isValid()) {
                    blTaskIsRepeat = true;
                }
            }

            // Position task with an LT column: frame, slot and board position must match, plus the
            // buckled board number when a BBN column exists.
            if (newtask.getQueryType().equals("position") && boardInfoIDMap.containsKey("LT")) {
                boardPosition = String.valueOf(boardInfoTable.getValueAt(row, Integer
                        .parseInt(String.valueOf(boardInfoIDMap.get("LT")))));

                if (boardInfoIDMap.containsKey("BBN")) {
                    buckledBoardNo = String.valueOf(boardInfoTable.getValueAt(row, Integer
                            .parseInt(String.valueOf(boardInfoIDMap.get("BBN")))));
                    if (newtask.getFrameNo().equals(frameNo)
                            && newtask.getSlotNo().equals(slotNo)
                            && newtask.getBoardPosition().equals(boardPosition)
                            && newtask.getBuckledBoardNo().equals(buckledBoardNo)
                            && newtask.isValid()) {
                        blTaskIsRepeat = true;
                    }
                } else {
                    if (newtask.getFrameNo().equals(frameNo) && newtask.getSlotNo().equals(slotNo)
                            && newtask.getBoardPosition().equals(boardPosition) && newtask.isValid()) {
                        blTaskIsRepeat = true;
                    }
                }
            } else if (newtask.getQueryType().equals("position")
                    && !boardInfoIDMap.containsKey("LT")) {
                // Position task without LT: frame and slot must match, plus the BBN and MN values
                // for whichever of those columns exist; with FN, SN and MN columns, a valid task
                // for frame 0, slot 3, module 7 matches a row reading 0, 3, 7.
                if (boardInfoIDMap.containsKey("BBN")) {
                    buckledBoardNo = String.valueOf(boardInfoTable.getValueAt(row, Integer
                            .parseInt(String.valueOf(boardInfoIDMap.get("BBN")))));
                    if (boardInfoIDMap.containsKey("MN")) {
                        moduleNo = String.valueOf(boardInfoTable.getValueAt(row, Integer
                                .parseInt(String.valueOf(boardInfoIDMap.get("MN").toString()))));
                        if (newtask.getFrameNo().equals(frameNo)
                                && newtask.getSlotNo().equals(slotNo)
                                && newtask.getModuleNo().equals(moduleNo)
                                && newtask.getBuckledBoardNo().equals(buckledBoardNo)
                                && newtask.isValid())
                            blTaskIsRepeat = true;
                    } else {
                        if (newtask.getFrameNo().equals(frameNo)
                                && newtask.getSlotNo().equals(slotNo)
                                && newtask.getBuckledBoardNo().equals(buckledBoardNo)
                                && newtask.isValid())
                            blTaskIsRepeat = true;
                    }
                } else {
                    if (boardInfoIDMap.containsKey("MN")) {
                        moduleNo = String.valueOf(boardInfoTable.getValueAt(row, Integer
                                .parseInt(String.valueOf(boardInfoIDMap.get("MN").toString()))));
                        if (newtask.getFrameNo().equals(frameNo)
                                && newtask.getSlotNo().equals(slotNo)
                                && newtask.getModuleNo().equals(moduleNo) && newtask.isValid())
                            blTaskIsRepeat = true;
                    } else {
                        if (newtask.getFrameNo().equals(frameNo)
                                && newtask.getSlotNo().equals(slotNo) && newtask.isValid())
                            blTaskIsRepeat = true;
                    }
                }
            }
        }

        return blTaskIsRepeat;
    }

    // 判断按模块号添加的任务是否重复
    private boolean isModuleNoTaskRepeat(int row) {
        // A module-table row repeats a task when the task is valid, has empty frame and slot
        // numbers, and its module number equals column 0 of the row; the row is read only when
        // boardInfoIDMap has an MN key.
        Map taskTable = usageController.getTaskMap();
        // 模块号
        String moduleNo = "";
        Iterator iter;
        Task newtask = null;
        boolean blModuleNoTaskIsRepeat = false;
        iter = taskTable.keySet().iterator();

        while (iter.hasNext()) {

            newtask = (Task) taskTable.get(iter.next());

            if (boardInfoIDMap.containsKey("MN")) {
                moduleNo = String.valueOf(moduleNoInfoTable.getValueAt(row, 0));

                if (moduleNo.equals(newtask.getModuleNo())
                        && EMPTY_STRING.equals(newtask.getFrameNo())
                        && EMPTY_STRING.equals(newtask.getSlotNo()) && newtask.isValid()) {
                    blModuleNoTaskIsRepeat = true;
                }
            }
        } // while (iter.hasNext())
        return blModuleNoTaskIsRepeat;
    }

    // 判断添加任务是否重复.
    private boolean isTaskRepeat(int row) {
        // Dispatches on strQueryTypeFlag; any value but "module", including null, checks against
        // the board table.
        boolean isTaskRepeat = false;
        // 按位置添加任务和按模块号添加任务的不同处理

        if ("module".equals(getStrQueryTypeFlag())) {
            isTaskRepeat = isModuleNoTaskRepeat(row);
        } else {
            isTaskRepeat = isPosTaskRepeat(row);
        }
        return isTaskRepeat;
    }

    /**
     * 转换字符消息
     * 
     * @param strMsg 消息模板
     * @param strArg 消息参数
     * @return 格式化后的消息
     */
    private String convertMsg(String strMsg, String strArg) {
        // The locale is set before applyPattern because MessageFormat builds its sub-formats with
        // the locale current at that point; strArg fills placeholder {0}.
        Object[] messageArguments = { strArg };
        MessageFormat formatter = new MessageFormat(EMPTY_STRING);
        formatter.setLocale(MessageResources.getInstance().getLocale());
        formatter.applyPattern(strMsg);
        return formatter.format(messageArguments);
    }

    /**
     * 输入框输入合理性检查
     */
    private boolean validateInputValue() {
        // Checks in this order: frame empty, slot empty, frame out of range, slot out of range;
        // the first failure shows a message, focuses that spinner and returns false.
        if (null == nsFrameNo.getValue() || EMPTY_STRING.equals(nsFrameNo.getValue())) {
            OptionPane
                    .showMessageDialog(this, convertMsg(lmtResourceBundle.getString("EmptyInputValue"),
                            lmtResourceBundle.getString("068_FrameNumColumnName")));
            nsFrameNo.requestFocus();
            return false;
        }
        if (null == nsSlotNo.getValue() || EMPTY_STRING.equals(nsSlotNo.getValue())) {
            OptionPane
                    .showMessageDialog(this, convertMsg(lmtResourceBundle.getString("EmptyInputValue"),
                            lmtResourceBundle.getString("069_SlotNumColumnName")));
            nsSlotNo.requestFocus();
            return false;
        }
        // Bounds are inclusive: with range[0] from 0 to 7, a frame value of 7 passes and 8 fails.
        if (range[0].getMin() > Integer.parseInt(nsFrameNo.getValue().toString())
                || range[0].getMax() < Integer.parseInt(nsFrameNo.getValue().toString())) {
            OptionPane
                    .showMessageDialog(this, convertMsg(lmtResourceBundle.getString("InvalidInputValue"),
                            lmtResourceBundle.getString("068_FrameNumColumnName")));
            nsFrameNo.requestFocus();
            return false;
        }
        if (range[1].getMin() > Integer.parseInt(nsSlotNo.getValue().toString())
                || range[1].getMax() < Integer.parseInt(nsSlotNo.getValue().toString())) {
            OptionPane
                    .showMessageDialog(this, convertMsg(lmtResourceBundle.getString("InvalidInputValue"),
                            lmtResourceBundle.getString("069_SlotNumColumnName")));
            nsSlotNo.requestFocus();
            return false;
        }
        return true;
    }
    /**
     * 增加任务事件
     */
    private void addTaskButtonActionPerformed() {
        // 网元不在线时提示重新登录
        if (!ImapLoginMgr.getInstance().isOnline(neInfo)) {
            // No task is added while the target is offline; the framework's relogin warning is
            // shown instead.
            FrameworkUtil.showNeedReloginWarning();
            return;
        }
        
        if (null == taskDlgFacade) {
            // Created only when absent; the same facade instance is refilled and passed to the
            // controller for each task.
            taskDlgFacade = new TaskDlgFacade();
        }

        // 若启用数字框查询，判断输入是否合理
        if (isShowSpinner && !validateInputValue()) {
            return;
        }

        // The three-element array is only a placeholder and is replaced in every branch below. In
        // spinner mode it becomes empty, and the spinner task then counts as one new task in the
        // limit checks.
        int row[] = new int[SIZE_3];
        // 判断是按板卡查询还是按模块号
        if ("module".equals(getStrQueryTypeFlag())) {
            // Module mode uses every selected module row, position mode the board table's selected
            // rows, and spinner mode no rows.
            row = moduleNoInfoTable.getSelectedRows();
        } else {
            if (isShowSpinner) {
                row = new int[0];
            } else {
                row = boardInfoTable.getSelectedRows();
            }
        }
        // 有重复任务的，将不新建task

        int unrepeatTaskCount = (isShowSpinner && 0 == row.length) ? 1 : 0;
        for (int k = 0; k < row.length; k++) {
            if (!isTaskRepeat(row[k])) {
                unrepeatTaskCount++;
            }
        }

        Map taskMap = usageController.getTaskMap();
        // 获得最大任务数
        int maxTaskCount = usageCfg.getMaxTaskCount();
        // The controller's next task ID, the same value setTaskData stores as the task ID.
        int iMaxTaskId = usageController.getITaskNum();
        // 判断是否超过ID的最大值
        if (iMaxTaskId + unrepeatTaskCount - 1 > 127) {
            String sTaskIdWarning = baseUI.getMaxTaskIdMessage(127);
            // 显示任务最大值限制
            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), sTaskIdWarning);
            // A refused add is logged with -1, the OPERATION_FAILED value.
            printEmsLog(-1);
        }// 判断是否超过最大任务数
        else if (unrepeatTaskCount + taskMap.size() > maxTaskCount) {
            // Task count limit: with 18 tasks in the map, a limit of 20 and 3 new rows, 21 exceeds
            // 20 and nothing is added.
            showTaskMessageDlg(this.getMaxTaskMessage(maxTaskCount));
            printEmsLog(-1);
        } else {
            int existTaskNum = 0;
            if (isShowSpinner) {
                // In spinner mode row is reused to carry the spinner values, frame first and slot
                // second, which setPosTaskData reads as numbers rather than row indexes; the
                // spinners hold Long values.
                row = new int[] {
                        ((Long)nsFrameNo.getValue()).intValue(),
                        ((Long)nsSlotNo.getValue()).intValue()
                };
                // 1、设置任务对话框内容
                setTaskData(row);
                // 2、检查添加任务是否存在,以最大任务数为限制
                if (usageController.isExistInAddTask()) {
                    // isExistInAddTask is asked right after the facade is handed over, once per
                    // task; a positive answer is counted and logged as failed, otherwise the add
                    // is logged as a success.
                    existTaskNum++;
                    printEmsLog(-1);
                } else {
                    printEmsLog(0);
                }
            } else {
                // 1、设置任务对话框内容
                for (int i = 0; i < row.length; i++) {
                    // Each selected row is set and checked on its own, so one press can add some
                    // rows and report others as already existing.
                    setTaskData(new int[] { row[i] });
    
                    // 2、检查添加任务是否存在,以最大任务数为限制
                    if (usageController.isExistInAddTask()) {
                        existTaskNum++;
                        printEmsLog(-1);
                    } else {
                        printEmsLog(0);
                    }
                }
            }
            // 3、若任务已经存在,给出信息对话框
            if (0 < existTaskNum) {
                // The number of existing tasks fills placeholder {0} of the warning.
                String strIsExist = lmtResourceBundle.getString("039_NewTaskIsExistWarning");
                strIsExist = MessageFormat.format(strIsExist, new String[] { String
                        .valueOf(existTaskNum) });
                showTaskMessageDlg(strIsExist.toString());
    
            }
    
            // Save becomes available once the controller holds at least one task.
            saveButton.setEnabled(usageController.getTaskCount() > 0);
        }
    }

    /**
     * 设置按模块号显示时对话框内容
     */
    private void setModuleNoTaskData(int row) {
        // Without baseUI's board data manager no facade data is set, and the controller receives
        // nothing for this row.
        BoardDataMgr boardDataMgr = baseUI.getBoardDataMgr();
        if (null == boardDataMgr) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "setTaskData",
                    "null == boardDataMgr");
            return;
        }

        // 模块号
        String strModuleNumber = null;
        // 板卡类型
        String strBoardType = null;
        // 前端板
        String boardPositionShow = lmtResourceBundle.getString("019_FrontBoardPosition");
        // Board type is looked up in the manager's array by matching column 2 with the module
        // number and taking column 3; the first match wins and no match leaves it null.
        Object[][] boardInfoArray = boardDataMgr.getBoardInfoArray();

        if (boardInfoIDMap.containsKey("MN")) {
            strModuleNumber = String.valueOf(moduleNoInfoTable.getValueAt(row, 0));
        }
        if (null != boardInfoArray) {
            // 找出对应模块号的板类型
            for (int i = 0; i < boardInfoArray.length; i++) {
                if (strModuleNumber.equals(boardInfoArray[i][2])) {
                    strBoardType = (String) boardInfoArray[i][3];
                    break;
                }

            }
        }

        // The facade is filled field by field and then handed to the controller, with the
        // controller's next ID as the task ID.
        taskDlgFacade.setModuleNo(strModuleNumber);
        // 按模块号设置查询时，框槽位号为“”
        taskDlgFacade.setFrameNo("");
        taskDlgFacade.setSlotNo("");
        taskDlgFacade.setBoardType(strBoardType);
        taskDlgFacade.setBoardPosition(boardPositionShow);
        taskDlgFacade.setShowLine(blLineShow);
        taskDlgFacade.setQueryType("module");
        taskDlgFacade.setTaskID(String.valueOf(usageController.getITaskNum()));
        usageController.setTaskDlgFacade(this.taskDlgFacade);
    }

    /**
     * 按板卡查询 设置对话框内容
     * 
     * @param strPos [0]:FrameNo [1]:SlotNo
     */
    private void setPosTaskData(int[] strPos) {
        BoardDataMgr boardDataMgr = baseUI.getBoardDataMgr();

        if (null == boardDataMgr) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Monitor]AbstractTaskDialog",
                    "setTaskData", "null == boardDataMgr");
            return;
        }

        // 框号
        String strFrameNumber = null;
        // 模块号
        String strModuleNumber = null;

        // 槽位号
        String strSlotNumber = null;

        // 板卡类型
        String strBoardType = null;

        // 挂接后槽位号
        String strBuckledBoardNo = null;

        // 前端板
        String boardPositionShow = null;

        // Rows of this array are read by position: 0 frame, 1 slot, 2 module, 3 board type, 4
        // board position; the lookups below skip rows shorter than 5.
        Object[][] boardInfoArray = boardDataMgr.getBoardInfoArray();

        // 框号
        if (boardInfoIDMap.containsKey("FN")) {
            // In spinner mode strPos holds the frame and slot values; otherwise strPos[0] is the
            // board table row index.
            if (isShowSpinner) {
                strFrameNumber = String.valueOf(strPos[0]);
            } else {
                strFrameNumber = String.valueOf(boardInfoTable.getValueAt(strPos[0],
                        Integer.parseInt(String.valueOf(boardInfoIDMap.get("FN")))));
            }
        } else {
            strFrameNumber = EMPTY_STRING;
        }

        // 槽位号
        if (boardInfoIDMap.containsKey("SN")) {
            if (isShowSpinner) {
                strSlotNumber = String.valueOf(strPos[1]);
            } else {
                strSlotNumber = String.valueOf(boardInfoTable.getValueAt(strPos[0], Integer
                        .parseInt(boardInfoIDMap.get("SN").toString())));
            }
        } else {
            strSlotNumber = EMPTY_STRING;
        }

        // 前端板（背板）
        if (isShowSpinner || !boardInfoIDMap.containsKey("LT")) {
            // With spinners or without an LT column the front-board text is the board position,
            // and it also takes part in the array lookups below.
            boardPositionShow = lmtResourceBundle.getString("019_FrontBoardPosition");
        } else {
            // Tells the facade that the table supplies the board position; it is set only in this
            // branch.
            taskDlgFacade.setTableHasBoardPosition(true);
            boardPositionShow = String.valueOf(boardInfoTable.getValueAt(strPos[0], Integer
                    .parseInt(boardInfoIDMap.get("LT").toString())));
        }
        taskDlgFacade.setBoardPosition(boardPositionShow);

        // 如果有挂接子板号
        if (isShowSpinner || !boardInfoIDMap.containsKey("BBN")) {
            strBuckledBoardNo = EMPTY_STRING;
        } else {
            taskDlgFacade.setTableHasBuckledBoardNo(true);
            strBuckledBoardNo = String.valueOf(boardInfoTable.getValueAt(strPos[0], Integer
                    .parseInt(String.valueOf(boardInfoIDMap.get("BBN")))));
        }

        // 模块号
        if (isShowSpinner || !boardInfoIDMap.containsKey("MN")) {
            // 如果不包含模块号 则只通过框槽位号查询模块号
            for (int i = 0; i < boardInfoArray.length; i++) {
                // Without an MN column, or with spinners, the module number is found in the
                // manager's array by frame, slot and board position; the first match wins.
                if (5 <= boardInfoArray[i].length
                        && strFrameNumber.equals(boardInfoArray[i][0])
                        && strSlotNumber.equals(boardInfoArray[i][1])
                        && taskDlgFacade.getBoardPosition().equals(boardInfoArray[i][4])) {
                    strModuleNumber = (String) (boardInfoArray[i][2]);
                    break;
                }
            }

            // A module number that is not found or is blank becomes the empty string.
            if (null == strModuleNumber || 0 == strModuleNumber.trim().length()) {
                strModuleNumber = EMPTY_STRING;
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Monitor]AbstractTaskDialog",
                        "isExistInAddTask", "can't find boardtype");
            }
        } else {
            strModuleNumber = String.valueOf(boardInfoTable.getValueAt(strPos[0], Integer
                    .parseInt(boardInfoIDMap.get("MN").toString())));
        }

        // 板卡类型
        if (isShowSpinner || !boardInfoIDMap.containsKey("BT")) {

            // Board type uses the same lookup as the module number and takes column 3.
            for (int i = 0; i < boardInfoArray.length; i++) {
                if (5 <= boardInfoArray[i].length
                        && strFrameNumber.equals(boardInfoArray[i][0])
                        && strSlotNumber.equals(boardInfoArray[i][1])
                        && taskDlgFacade.getBoardPosition().equals(boardInfoArray[i][4])) {
                    strBoardType = (String) (boardInfoArray[i][3]);
                    break;
                }
            }

            if (null == strBoardType || 0 == strBoardType.trim().length()) {
                strBoardType = EMPTY_STRING;
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "isExistInAddTask",
                        "can't find boardtype");
            }
        } else {
            strBoardType = String.valueOf(boardInfoTable.getValueAt(strPos[0], Integer
                    .parseInt(boardInfoIDMap.get("BT").toString())));
        }
        // 没有框号和槽位号、只有模块号的才是按模块查询
        if (EMPTY_STRING.equals(strFrameNumber) && EMPTY_STRING.equals(strSlotNumber)
                && !EMPTY_STRING.equals(strModuleNumber)) {
            // A row with no frame and slot numbers but with a module number is stored as a module
            // task, anything else as a position task: FN and SN absent with MN 7 gives module,
            // frame 0 with slot 3 gives position.
            strQueryTypeFlag = "module";
        } else {
            strQueryTypeFlag = "position";
        }
        taskDlgFacade.setModuleNo(strModuleNumber);
        taskDlgFacade.setFrameNo(strFrameNumber);
        taskDlgFacade.setSlotNo(strSlotNumber);
        taskDlgFacade.setBuckledBoardNo(strBuckledBoardNo);
        taskDlgFacade.setBoardType(strBoardType);
        taskDlgFacade.setShowLine(blLineShow);
        taskDlgFacade.setQueryType(strQueryTypeFlag);
        taskDlgFacade.setTaskID(String.valueOf(usageController.getITaskNum()));
        // Right after the facade is handed over the query flag is set to null, so
        // getStrQueryTypeFlag then returns null, which every check treats as position mode.
        usageController.setTaskDlgFacade(taskDlgFacade);

        // 重置QueryTypeFlag为空
        strQueryTypeFlag = null;
    }

    /**
     * Module mode passes the first element as the module table row; otherwise the whole array goes
     * to setPosTaskData, which reads either one row index or the two spinner values.
     */
    private void setTaskData(int[] row) {
        if ("module".equals(getStrQueryTypeFlag())) {
            setModuleNoTaskData(row[0]);
        } else {
            setPosTaskData(row);
        }
    }

    // 在运行时，记录日志
    private void printEmsLog(int OPERATION_ID) {
        // Logs only when running embedded and both the integration object and its RightAndLog
        // exist; callers pass -1 for a refused or existing task and 0 for an added one, and the
        // start and end times are taken back to back.
        if (ConfUtil.isRunEmbeded()) {
            LmtEmsIntegration ems = ImapIntegrateModule.getLmtEmsIntegration();
            if (null != ems) {
                RightAndLog rightAndLog = ems.getRightAndLog();
                if (null != rightAndLog) {
                    long starttime = System.currentTimeMillis();
                    rightAndLog
                            .writeOperationLog(neInfo, baseUI.getPanelID(), OPERATION_ID,
                                    lmtResourceBundle.getString("113_LogAddTask"), starttime,
                                    System.currentTimeMillis());
                }
            }
        }

    }

    /**
     * 显示出现提示信息
     */
    private void showTaskMessageDlg(String strMessage) {
        // Tool tips are switched off while the message is shown and set back to their previous
        // state when the call returns.
        ToolTipManager tooltipManager = ToolTipManager.sharedInstance();
        boolean flag = tooltipManager.isEnabled();
        tooltipManager.setEnabled(false);
        OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), strMessage);
        tooltipManager.setEnabled(flag);
    }

    /**
     * Builds prefix, limit and suffix from baseUI's bundle; zh_CN joins them directly, other
     * locales put a space on each side of the number, as in prefix + " 20 " + suffix.
     */
    private String getMaxTaskMessage(int maxTaskCount) {
        StringBuffer msg = new StringBuffer(30).append(baseUI.resBundle
                .getString("021_MaxTaskCountWarning_Prefix"));
        String strLocale = ResourceMng.getInstance().getLocale().toString();
        if (strLocale.equals("zh_CN")) {
            msg.append(String.valueOf(maxTaskCount)).append(
                    baseUI.resBundle.getString("021_MaxTaskCountWarning_Suffix"));
        } else {
            msg.append(" ").append(String.valueOf(maxTaskCount)).append(" ").append(
                    baseUI.resBundle.getString("021_MaxTaskCountWarning_Suffix"));
        }

        return msg.toString();
    }

    // 对话框被激活
    private void dialogActivated() {

        // Only the first activation after setVisible(true) syncs the buttons and path field with
        // the saving state and marks the window opened; later activations return here.
        if (!isFirstShow) {
            return;
        }
        saveStateChanged(usageController.isReviewSaving());

        isFirstShow = false;
        windowState = WINDOW_OPENED;
    }

    /**
     * 显示选择文件对话框时设置等待状态.
     */
    public void setDlgWaitState() {
        // Paired with setBoardInfo, which restores both cursors and mouse input when the data
        // arrives.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        fileNameTextField.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        isAllowMouseEvent = false;
    }

    /**
     * 返回是否允许鼠标事件.
     * 
     * @return boolean 是否允许鼠标事件
     */
    public boolean getIsAllowMouseEvent() {
        return (isAllowMouseEvent);
    }

    /**
     * The filtered components read this flag on every mouse event, so setting it false blocks
     * clicks on them immediately.
     */
    public void setIsAllowMouseEvent(boolean allowMouseEvent) {
        this.isAllowMouseEvent = allowMouseEvent;
    }

    /**
     * 返回画线复选框.
     * 
     */
    public JCheckBox getShowLineCheckBox() {
        return (this.showLineCheckBox);
    }

    // 设定文本框显示信息
    private void setFileNameTextFieldToolTip(String strFieldText) {
        // The html wrapper makes Swing render the tool tip as HTML; a null path is appended as the
        // text null.
        fileNameTextField.setToolTipText(new StringBuffer().append("<html><body>").append(
                strFieldText).append("</body></html>").toString());
    }

    /**
     * 返回Facade，取得boardTable对话框的需要选择板卡信息.
     * 
     * @return TaskDlgFacade
     */
    public TaskDlgFacade getTaskDlgFacade() {
        return this.taskDlgFacade;
    }

    /**
     * isFirstShow must be set before super.setVisible(true), because for a modal dialog that call
     * blocks, and the activation that reads the flag happens while it runs.
     */
    public void setVisible(boolean b) {
        if (b) {
            isFirstShow = true;
        } else {
            windowState = WINDOW_CLOSED;
        }

        super.setVisible(b);
    }

    /**
     * 保存状态改变时更新按钮和文件名.
     */
    public void saveStateChanged(boolean isSaving) {
        // While saving, the browse button is locked; otherwise a new file is created in baseUI's
        // current path. Either way file is then re-read from baseUI.getSavedUsageFile, so the
        // field shows the file baseUI reports.
        boolean blCreatOK = true;

        if (isSaving) {
            // 禁止用户点击“浏览...”
            fileChooserButton.setEnabled(false);
            saveButton.setText(lmtResourceBundle.getString("015_SaveButton2"));
        } else {
            // 允许用户点击“浏览...”
            fileChooserButton.setEnabled(true);
            saveButton.setText(lmtResourceBundle.getString("015_SaveButton"));

            // 创建新的文件
            blCreatOK = createNewFile(baseUI.getCurrentPath());
        }
        file = baseUI.getSavedUsageFile();

        // A failed createNewFile shows the create-file error text instead of a path.
        setFileNameTextField(blCreatOK);
        saveButton.setEnabled(usageController.getTaskCount() > 0);
    }

    // 在文件名文本框显示新文件路径
    private void setFileNameTextField(boolean blCreatOK) {
        String strFieldText = null;

        // On success the canonical path of file is shown, so file must be non-null at that point.
        if (blCreatOK) {
            try {
                strFieldText = file.getCanonicalPath();
            } catch (IOException ex) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
            }
        } else {
            strFieldText = lmtResourceBundle.getString("107_CreateFileError");
        }
        fileNameTextField.setText(strFieldText);

        setFileNameTextFieldToolTip(strFieldText);
    }

    public synchronized void setWindowState(int state) {
        this.windowState = state;
    }

    public synchronized int getWindowState() {
        return this.windowState;
    }

    // 初始化ModuleNoInfoMap
    private void initModuleNoInfoMap(Map boardInfoMap, Map moduleMap) {
        // Groups the result by module number: the first row of a module gives its frame number and
        // board type, and each later row only adds its slot; MN [7, 7, 8], FN [0, 0, 1], SN [3, 4,
        // 2], BT [A, A, B] give module 7 with frame 0, slots 3 and 4, type A, and module 8 with
        // frame 1, slot 2, type B.
        if (null == boardInfoMap) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "initModuleNoInfoMap()",
                    "boardInfoMap is null, return.");
            return;
        }

        if (null == moduleMap) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "initModuleNoInfoMap()",
                    "moduleMap is null, return.");
            return;
        }

        // 获取MN值
        List MNLst = (Vector) boardInfoMap.get("MN");
        // 获取FN值
        List FNLst = (Vector) boardInfoMap.get("FN");
        // 获取SN值
        List SNLst = (Vector) boardInfoMap.get("SN");
        // 获取BT值
        List BTLst = (Vector) boardInfoMap.get("BT");

        // All four lists must exist and be non-empty; otherwise the map stays empty and no module
        // finds its detail text.
        if (null == MNLst) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "initModuleNoInfoMap()",
                    "MNLst = null, return.");
            return;
        }

        if (null == FNLst) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "initModuleNoInfoMap()",
                    "FNLst = null, return.");
            return;
        }

        if (null == SNLst) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "initModuleNoInfoMap()",
                    "SNLst = null, return.");
            return;
        }

        if (null == BTLst) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "initModuleNoInfoMap()",
                    "BTLst = null, return.");
            return;
        }

        if (0 == MNLst.size()) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "initModuleNoInfoMap()",
                    "MNLst.size() = 0, return.");
            return;
        }

        if (0 == FNLst.size()) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "initModuleNoInfoMap()",
                    "FNLst.size() = 0, return.");
            return;
        }

        if (0 == SNLst.size()) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "initModuleNoInfoMap()",
                    "SNLst.size() = 0, return.");
            return;
        }

        if (0 == BTLst.size()) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "initModuleNoInfoMap()",
                    "BTLst.size() = 0, return.");
            return;
        }

        // FN, SN and BT are read at the same indexes as MN, so each must be at least as long as
        // MN.
        int iMNLstSize = MNLst.size();
        // 模块号
        Object moduleNo = null;
        // 模块号详细信息
        ModuleNoDetailInfo moduleNoDetailInfo = null;

        for (int i = 0; i < iMNLstSize; i++) {
            // 当前moduleNo
            moduleNo = MNLst.get(i);
            // 模块号已经存在
            if (moduleMap.containsKey(moduleNo)) {
                // A repeated module keeps the frame and board type of its first row, even when
                // later rows carry other values.
                moduleNoDetailInfo = (ModuleNoDetailInfo) moduleMap.get(moduleNo);
                moduleNoDetailInfo.snVct.add(SNLst.get(i));
            } else// 模块号不存在
            {
                moduleNoDetailInfo = new ModuleNoDetailInfo();
                moduleNoDetailInfo.moduleNo = moduleNo;
                moduleNoDetailInfo.bt = BTLst.get(i);
                moduleNoDetailInfo.fn = FNLst.get(i);
                moduleNoDetailInfo.snVct.add(SNLst.get(i));
                // 新增模块号
                moduleMap.put(moduleNo, moduleNoDetailInfo);
            }
        }

    }

    /***
     * moduleNoInfoTable选择改变.
     */
    private void tableSelectChanged() {
        // Passes the selected row count, so the text reflects no, one or several selected modules.
        setModuleNoDetailMsg(moduleNoInfoMap, moduleNoInfoTable.getSelectedRowCount());
    }

    /**
     * 显示ModuleNo详细信息.
     * 
     * @param moduleNoAndDetailMsgMap ModuleNo详细信息Map.
     * @param rowCount 选中Row的个数.
     */
    private void setModuleNoDetailMsg(Map moduleNoAndDetailMsgMap, int rowCount) {
        if (null == moduleNoAndDetailMsgMap) {
            debug("setModuleNoDetailMsg()", "moduleNoAndDetailMsgMap = null, return.");
            return;
        }
        // 模块号
        Object moduleNo = null;
        // 模块号详细信息
        String moduleNoDetailMsg = null;
        // No selected rows shows the no-detail text, and the caret is set to 0 so the text area
        // shows its start.
        if (0 == rowCount) {
            moduleNoDetailMsg = lmtResourceBundle.getString("155_DetailMsgNone");
            moduleNodetailMsgTextArea.setText(moduleNoDetailMsg);
            moduleNodetailMsgTextArea.setSelectionStart(0);
            moduleNodetailMsgTextArea.setSelectionEnd(0);
            moduleNoDetailMsg = null;
            return;
        } else if (1 == rowCount || INIT_VALUE == rowCount) {
            // 取选中行的模块号
            moduleNo = moduleNoInfoTable.getValueAt(moduleNoInfoTable.getSelectedRow(), 0)
                    .toString();
            // 确保moduleNoAndDetailMsgMap.get(moduleNo)不为null
            if (null != moduleNoAndDetailMsgMap && null == moduleNoAndDetailMsgMap.get(moduleNo)) {
                // A module that is not in the map leaves the previous text in place.
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "setModuleNoDetailMsg()",
                        "moduleNoInfoMap.get(moduleNo) = null, return.");
                return;
            }
            // The detail text comes from ModuleNoDetailInfo.toString.
            moduleNoDetailMsg = (moduleNoAndDetailMsgMap.get(moduleNo)).toString();
            // 显示详细信息
            moduleNodetailMsgTextArea.setText(moduleNoDetailMsg);
            moduleNodetailMsgTextArea.setSelectionStart(0);
            moduleNodetailMsgTextArea.setSelectionEnd(0);
            moduleNoDetailMsg = null;
            return;
        } else if (1 < rowCount) {
            // Several selected rows: the count fills placeholder {0}.
            moduleNodetailMsgTextArea.setText(MessageFormat.format(lmtResourceBundle
                    .getString("156_SelectItemDetailMsg"), new String[] { String.valueOf(rowCount) }));
            moduleNodetailMsgTextArea.setSelectionStart(0);
            moduleNodetailMsgTextArea.setSelectionEnd(0);
            return;
        } else {
            // Negative counts other than INIT_VALUE change nothing.
            return;
        }
    }

    /**
     * 对table的属性进行设置.
     * 
     * @param table 需要设置属性的Table
     */
    private void setTableAttribute(ExtendedTable table) {
        if (null == table) {
            debug("setTableAttribute()", "table = null, return.");
            return;
        }
        // Installs the renderer that also drives the add button and greys rows already covered by
        // a task.
        table.setDefaultRenderer(Object.class, new BackgroundCellRenderer());
        // 对table的表格的大小进行设置
        table.setAutoResizeMode(ExtendedTable.AUTO_RESIZE_OFF);
        // 设置排序的点击次数为1
        table.setSortableClickCount(1);
        // 保证选中板卡信息显示在表格及对话框中
        CommonUtil.scrollRectToVisible(table);
        // 对表的每列的宽度进行设置
        setBoardInfoTableWidth(table);
    }

    // 用于Debugger
    private void debug(String methodName, String traceMsg) {
        // Traces at DEBUG_TRACE level under the runtime class name, so calls made from a subclass
        // appear under the subclass's name.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(), methodName, traceMsg);
    }

    /**
     * 表格底色（renderer）.
     */
    private final class BackgroundCellRenderer extends DefaultTableCellRenderer {

        /**
         * Called for every painted cell; besides drawing, it enables the add button whenever the
         * table has a selection, which is how the button follows selection changes.
         */
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            setAddTaskButtonEnabled(0 == table.getSelectedRowCount() ? false : true);
            if (isSelected) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            } else {

                // Unselected rows already covered by a valid task are drawn grey; isTaskRepeat
                // checks the table chosen by strQueryTypeFlag at this view row index.
                if (AbstractTaskDialog.this.isTaskRepeat(row)) {
                    setForeground(Color.GRAY);
                } else {
                    setForeground(Color.black);
                }
                setBackground(table.getBackground());
            }

            setFont(table.getFont());

            if (hasFocus) {
                setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
            } else {
                // Focused cells get the look-and-feel focus border, others a fixed empty border of
                // 1 by 2 pixels.
                setBorder(new EmptyBorder(1, 2, 1, 2));
            }

            setText(null == value ? EMPTY_STRING : String.valueOf(value));

            // Non-empty values are also used as the cell's tool tip.
            if (null != value && 0 < String.valueOf(value).length()) {
                setToolTipText(value.toString());
            } else {
                setToolTipText(EMPTY_STRING);
            }

            return this;
        }
    }

    /**
     * Resets the Enter guard when either table loses focus.
     */
    private class BoardInfoTableFocusAdapter extends FocusAdapter {
        public void focusLost(FocusEvent e) {
            isKeyRealease = true;
        }
    }

    /***
     * 键盘键被按下的时候 调用.
     */
    private class BoardInfoTableKeyAdapter extends KeyAdapter {
        // 提示框
        private JDialog taskDialog = null;

        public BoardInfoTableKeyAdapter(JDialog taskDialog) {
            this.taskDialog = taskDialog;
        }

        /**
         * Chooses the active table from strQueryTypeFlag and stores it in extendedTable, which
         * onCloseDlg also reads.
         */
        public void keyPressed(KeyEvent e) {
            if ("module".equals(getStrQueryTypeFlag())) {
                extendedTable = moduleNoInfoTable;
            } else {
                extendedTable = boardInfoTable;
            }

            if (null == extendedTable) {
                debug("keyPressed()", "extendedTable = null, return.");
                return;
            }

            // Enter adds tasks only when the add button is enabled, and only once until the key is
            // released or the table loses focus, so holding the key does not add tasks again and
            // again.
            if (KeyEvent.VK_ENTER == e.getKeyCode() && addTaskButton.isEnabled()) {
                if (isKeyRealease) {
                    isKeyRealease = false;
                    addTaskButtonActionPerformed();
                }

                // 获取选中的行
                int[] rows = extendedTable.getSelectedRows();
                // 获取选中行的个数
                int rowLen = rows.length;
                // 点击选择第几列
                int column = extendedTable.getSelectedColumn();
                // 获取选中列的个数
                int columnLen = extendedTable.getSelectedColumnCount();

                // These steps move the selection one row up, to the last row from the top row, and
                // for a single cell on the top row one column left, which offsets JTable's own
                // Enter action that moves to the next row after this listener, so the selection
                // stays where it was.
                if (1 == columnLen && 1 == rowLen) {
                    if (0 == extendedTable.getSelectedRow()) {
                        if (0 < column) {
                            extendedTable.setColumnSelectionInterval(column - 1, column - 1);
                        } else {
                            extendedTable.setColumnSelectionInterval(
                                    extendedTable.getColumnCount() - 1,
                                    extendedTable.getColumnCount() - 1);
                        }
                    }
                } else {
                    // No selected column: the last column is selected.
                    if (0 == columnLen) {
                        extendedTable.setColumnSelectionInterval(extendedTable.getColumnCount() - 1,
                                extendedTable.getColumnCount() - 1);
                    }
                }

                if (1 == rowLen) {
                    int row = extendedTable.getSelectedRow();
                    if (0 < row) {
                        extendedTable.setRowSelectionInterval(row - 1, row - 1);
                    } else {
                        extendedTable.setRowSelectionInterval(extendedTable.getRowCount() - 1,
                                extendedTable.getRowCount() - 1);
                    }
                } else {
                    // No selected row: the last row is selected.
                    if (0 == rowLen) {
                        extendedTable.setRowSelectionInterval(extendedTable.getRowCount() - 1,
                                extendedTable.getRowCount() - 1);
                    } else {
                        // Several selected rows: each is added back to the selection.
                        for (int i = 0; i < rowLen; i++) {
                            extendedTable.addRowSelectionInterval(rows[i], rows[i]);
                        }
                    }
                }
            } else if (KeyEvent.VK_ESCAPE == e.getKeyCode()) {
                // Escape closes the dialog through onCloseDlg.
                onCloseDlg();
            }
        }

        public void keyReleased(KeyEvent e) {
            // Releasing Enter re-arms the guard for the next press.
            if (KeyEvent.VK_ENTER == e.getKeyCode()) {
                isKeyRealease = true;
            }
        }
    }

    /**
     * Orders module-table rows by the text of their first cell: digit strings numerically and
     * before other text, other texts equal to each other, and null rows first; 10, 2 and X sort as
     * 2, 10, X, and because Collections.sort is stable, non-numeric rows keep their input order.
     */
    private static final class ModuleNoComparator implements Comparator {

        private static final int EQUAL = 0;

        private static final int LARGER = 1;

        private static final int LESS = -1;

        public int compare(Object o1, Object o2) {
            if (null == o1 && null == o2) {
                return EQUAL;
            } else if (null == o1 && null != o2) {
                return LESS;
            } else if (null != o1 && null == o2) {
                return LARGER;
            }

            // Each row is a Vector whose first element must be a TableIntComparable, and digit
            // strings are compared as Integer values, not as text.
            if (Pattern.matches("\\d+", ((TableIntComparable) ((Vector) o1).get(0)).toString())
                    && Pattern.matches("\\d+", ((TableIntComparable) ((Vector) o2).get(0))
                            .toString())) {
                Integer i1 = Integer.valueOf(((TableIntComparable) ((Vector) o1).get(0)).toString());
                Integer i2 = Integer.valueOf(((TableIntComparable) ((Vector) o2).get(0)).toString());

                return i1.compareTo(i2);
            } else if (Pattern.matches("\\d+", ((TableIntComparable) ((Vector) o1).get(0))
                    .toString())) {
                return LESS;
            } else if (Pattern.matches("\\d+", ((TableIntComparable) ((Vector) o2).get(0))
                    .toString())) {
                return LARGER;
            } else {
                return EQUAL;
            }
        }
    }

    /***
     * Module no 详细信息，toString()展示详细信息.
     */
    private final class ModuleNoDetailInfo {
        // Module no
        private Object moduleNo = null;

        // Frame no
        private Object fn = null;

        // Slot no
        private Vector snVct = new Vector(2);

        // 板卡类别
        private Object bt = null;

        // 空格
        private static final char CHAR_BLANK = ' ';

        /**
         * Replaces an empty frame number or board type with the unknown text in the fields
         * themselves, so later calls see the replaced value; slot numbers are joined by the
         * localized comma with a blank on each side, as in 3 , 4.
         */
        public String toString() {
            StringBuffer moduleNoDetailInfoBuf = new StringBuffer(6);

            String strLineSeparator = System.getProperty("line.separator");

            if (null == fn || EMPTY_STRING.equals(fn)) {
                fn = lmtResourceBundle.getString("157_Unknown");
            }

            if (null == bt || EMPTY_STRING.equals(bt)) {
                bt = lmtResourceBundle.getString("157_Unknown");
            }

            // 槽号
            Object o;
            StringBuffer buf = new StringBuffer(3);
            if (null != snVct) {
                for (Iterator iter = snVct.iterator(); iter.hasNext();) {
                    o = iter.next();
                    buf.append(String.valueOf(o));
                    if (iter.hasNext()) {
                        buf.append(CHAR_BLANK)
                                .append(lmtResourceBundle.getString("158_Comma"))
                                .append(CHAR_BLANK);
                    }
                }
            }

            // 槽号为空时显示未知
            if (0 == buf.toString().trim().length()) {
                // Slot text that is blank falls back to the unknown text.
                buf.setLength(0);
                buf.append(lmtResourceBundle.getString("157_Unknown"));
            }

            // Five lines: a header, then module, frame, slot and board type, each written as
            // label, colon, blank and value and separated by the platform line separator.
            moduleNoDetailInfoBuf.append(lmtResourceBundle.getString("154_DetailMsg")).append(
                    strLineSeparator).append(
                    lmtResourceBundle.getString("067_ModuleNumColumnName")).append(CH_COLON)
                    .append(CHAR_BLANK).append(moduleNo).append(strLineSeparator).append(
                            lmtResourceBundle.getString("068_FrameNumColumnName")).append(CH_COLON)
                    .append(CHAR_BLANK).append(fn).append(strLineSeparator).append(
                            lmtResourceBundle.getString("069_SlotNumColumnName")).append(CH_COLON)
                    .append(CHAR_BLANK).append(buf).append(strLineSeparator).append(
                            lmtResourceBundle.getString("066_BoardTypeColumnName")).append(CH_COLON)
                    .append(CHAR_BLANK).append(bt);

            return moduleNoDetailInfoBuf.toString();
        }
    }
}
