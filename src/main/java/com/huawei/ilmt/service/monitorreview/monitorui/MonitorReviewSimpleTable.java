/*
 * Shows a CPU or memory review as a Swing table with one row per monitored task, holding the
 * values at the chart cursor's time and editable show, color, style and width cells for each
 * task's chart line. Incoming points reach sendDataNotify, which stores each point's map under its
 * date, advances a relative clock that starts at midnight and keeps the highest occupancy per
 * task; the last point of a batch calls modifyTable, which rebuilds the rows through dataNotify
 * and updateTaskData. Column positions come from the config helper's display names through
 * columnIndexMap, so every cell write and every edit handler looks up its column by key. Cell
 * edits come back through the model listener into the onClick handlers, which change the chart's
 * SeriesTaskInfo entries and record the choice so later rebuilds show it. sendAddTaskNotify must
 * supply the task set before rows are built, and clear() detaches listeners and unregisters from
 * the manager.
 */
package com.huawei.ilmt.service.monitorreview.monitorui;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.ilmt.service.monitor.monitorcommon.model.ReviewMonitorData;
import com.huawei.ilmt.service.monitor.monitorcommon.model.ReviewTaskData;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.MonitorPropertyDlg;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer.CenterCellRenderer;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer.CheckBoxCellRenderer;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer.ColorIcon;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer.DateCellRenderer;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer.IconCellRenderer;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer.IconComboBoxRenderer;
import com.huawei.ilmt.service.monitor.monitorcommon.util.ConfigHelperFactory;
import com.huawei.ilmt.service.monitor.monitorcommon.util.UsageConfigHelper;
import com.huawei.ilmt.service.monitorreview.monitoruimgr.MonitorReviewUIMgr;
import com.huawei.ilmt.service.monitorreview.util.Observer;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.charts.curve.expand.SeriesTaskInfo;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.templates.extendedtable.SortableTableModel;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * Panel that registers itself with the review UI manager as an Observer, keeps the received review
 * data, and turns the chart cursor's time into table rows while pushing line edits back to the
 * chart series.
 */
public class MonitorReviewSimpleTable extends JPanel implements Observer {

	//Map size
    private static final int MAP_SIZE = 20;

    //The width of the header, when language is Chinese. 
    private static final int ILOCALE_WIDTH_ZH_CPU = 25;
    /**
     * Chinese header margin passed by initMemorySimpleTable, slightly smaller than the 25 pixels
     * used for CPU reviews.
     */
    private static final int ILOCALE_WIDTH_ZH_MEMORY = 20;

    // The extra width of the header for other languages
    private static final int ILOCALE_WIDTH_EN = 10;

    // Initial capacity of the column list
    private static final int COLUMNLIST_NUM = 20;

    // To read the resource file about the monitor
    private static final String RES_PATH_MONITOR = new StringBuffer(
            File.separator).append("monitor").append(File.separator).append(
            "monitor").toString();

    // To read the resource file about the returnCode
    private static final String RES_PATH_RETURNCODE = new StringBuffer(
            File.separator).append("monitor").append(File.separator).append(
            "returncode").toString();

    // The Chinese locale
    private static final String LOCAL_CN = "zh_CN";

    // Directory of the icon
    private static final String ICON_PATH = new StringBuffer(".").append(
            File.separator).append("style").append(File.separator).append(
            "defaultstyle").append(File.separator).append("locale").append(
            File.separator).append(ResourceMng.getInstance().getLocale()
            .toString()).append(File.separator).append("monitor").append(
            File.separator).append("icon").append(File.separator).toString();

    // Line Type array
    public static final Object[] lineTypeObjectArray = { new ImageIcon(
            new StringBuffer().append(ICON_PATH).append("LineType1.jpg")
                    .toString()), new ImageIcon(new StringBuffer().append(
            ICON_PATH).append("LineType2.jpg").toString()), new ImageIcon(
            new StringBuffer().append(ICON_PATH).append("LineType3.jpg")
                    .toString()), new ImageIcon(new StringBuffer().append(
            ICON_PATH).append("LineType4.jpg").toString()), new ImageIcon(
            new StringBuffer().append(ICON_PATH).append("LineType5.jpg")
                    .toString()), new ImageIcon(new StringBuffer().append(
            ICON_PATH).append("LineType6.jpg").toString()), new ImageIcon(
            new StringBuffer().append(ICON_PATH).append("LineType7.jpg")
                    .toString()), new ImageIcon(new StringBuffer().append(
            ICON_PATH).append("LineType8.jpg").toString()) };

    // Line width array
    public static final Object[] lineWidthObjectArray = {
            new ImageIcon(new StringBuffer().append(ICON_PATH).append(
                    "LineWidth1.jpg").toString()),
            new ImageIcon(new StringBuffer().append(ICON_PATH).append(
                    "LineWidth2.jpg").toString()) };

    // Normal return value
    private static final String RETCODE_SUCCESS = "0";

    // Simple date format
    private static final SimpleDateFormat format = new SimpleDateFormat(
            "HH:mm:ss");

    // Date and time format, so that the cursor matches a point of its own day
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    // The width of chinese field
    private static final int ZH_FIELD_WIDTH = 20;

    // Language resource file
    private LmtResourceBundle resBundle = null;

    // Return code resource file
    private LmtResourceBundle retCodeBundle = null;

    // declare table
    private ExtendedTable extendedTable = null;

    // declare table model
    private SortableTableModel sortableTableModel = null;

    // The color array of chart
    private Color[] chartColorArray = null;

    // Columns shown in the CPU table
    private String[] cpuColumnNameArray = null;

    // Columns shown in the memory table
    private String[] memoryColumnNameArray = null;

    // The combo box which for color
    private JComboBox colorComboBox = null;

    // The combo box which for line width
    private JComboBox lineWidthComboBox = null;

    // The combo box which for line type
    private JComboBox lineTypeComboBox = null;

    // The value of color index
    private int iColorIndex = 0;

    // The value of line type index
    private int iTypeIndex = 0;

    // The value of line width index
    private int iWidthIndex = 0;

    // The chart panel to show data
    private MonitorReviewLineChart lineChartPanel = null;

    // Task info map
    private Map chartTaskMap = null;

    // The string of task item ID
    private String strSelectNode = null;

    // The string of review type
    private String reviewType = null;

    // The received data maps, keyed by date
    private Map monitorDataMap = null;

    // task list
    private Set taskDataSet = null;

    // The map of the line color
    private Map taskColorMap = new HashMap(MAP_SIZE);

    // The array of available colors
    private Object[] colorIcons = null;

    // The row whose color is being edited
    private int iColorSelectRow = 0;

    // The previous color, restored when a used color is selected
    private ColorIcon oldColorIcon = null;

    // The cell editor of the color
    private DefaultCellEditor colorCellEditor = null;

    // The cell editor of the style
    private DefaultCellEditor lineTypeCellEditor = null;

    // The cell editor of the width
    private DefaultCellEditor lineWidthCellEditor = null;

    // The map of the show line
    private Map showingLineMap = new HashMap(MAP_SIZE);

    // The map of the show type
    private Map showingLineTypeMap = new HashMap(MAP_SIZE);

    // The map of the show width
    private Map showingLineWidthMap = new HashMap(MAP_SIZE);

    // The object of the lmtNEInfo
    private LmtNEInfo neInfo = null;

    // The column index of each column key
    private Map columnIndexMap = new HashMap(MAP_SIZE);

    // The popup menu of the table
    private JPopupMenu jPopupMenu = null;

    // Property menu item
    private JMenuItem propertyItem = null;

    // Declare MonitorReviewBaseUI
    private MonitorReviewBaseUI reviewBaseUi = null;

    /**
     * Localized text of return code "0"; updateTaskData treats a return code equal to "0", this
     * text or strSuccessOther as success and shows the measured value.
     */
    private String strSuccess = null;

    /**
     * Bundle text stored under the key "00", accepted as a second success form of the return code.
     */
    private String strSuccessOther = null;

    // Declare MonitorReviewUIMgr
    private MonitorReviewUIMgr uiMgr = null;

    /**
     * Task item ID to MaxOccupancyInfo, the highest valid occupancy seen so far and when it
     * happened; filled by countMaxOccupancy and read by updateTaskData for the two maximum
     * columns.
     */
    private Map maxOccupancyMap = null;

    /**
     * True until the first sendDataNotify call, which starts the relative clock and flips it to
     * false.
     */
    private boolean isFirstTask = true;

    /**
     * Relative clock: starts at midnight of the first point's day and is advanced by the elapsed
     * whole seconds of each later point, so its time reads as time since the first point.
     */
    private Calendar relativeDate = null;

    /**
     * Epoch milliseconds of the first received point; both elapsed-second counts in sendDataNotify
     * are measured from it.
     */
    private long lFirstTime = 0;

    /**
     * Epoch milliseconds of the previous point, so each call adds only the seconds gained since
     * then.
     */
    private long previousTime = 0;

    /**
     * <p>
     * Construction
     * </p>
     *
     * @param ui MonitorReviewBaseUI
     */
    public MonitorReviewSimpleTable(MonitorReviewBaseUI ui) {
        // The manager, NE info, chart and review type all come from the base UI, and everything
        // below reads them, so these assignments must stay first.
        this.reviewBaseUi = ui;
        this.uiMgr = ui.getUsageController();
        // Registers this panel with the manager as an observer; clear() is the place that
        // unregisters it.
        uiMgr.registerInterest(this);
        this.neInfo = uiMgr.getLmtNEInfo();
        this.monitorDataMap = new HashMap();
        this.maxOccupancyMap = new HashMap();
        // chartTaskMap is the chart's own map from task item ID to SeriesTaskInfo; the onClick
        // handlers cast its entries and change the drawn lines through it.
        this.lineChartPanel = ui.getChart();
        this.chartTaskMap = lineChartPanel.getTaskInfoMap();
        this.reviewType = uiMgr.getReviewType();
        this.chartColorArray = ui.getChartColorArray();

        this.setLayout(new BorderLayout());
        ImapPluginMgr.getInstance().initialize();
        // Both bundles are looked up for this NE; the monitor bundle gives menu, dialog and error
        // texts, the return-code bundle the success strings read just below.
        this.resBundle = MonitorTools.getResBundle(this.neInfo,
                RES_PATH_MONITOR);
        this.retCodeBundle = MonitorTools.getResBundle(this.neInfo,
                RES_PATH_RETURNCODE);

        // Read once here; updateTaskData compares every return code against them.
        strSuccess = retCodeBundle.getString(RETCODE_SUCCESS);
        strSuccessOther = retCodeBundle.getString("00");

        // Exactly 30 color choices, one per chart color, so the chart color array must hold at
        // least 30 entries or this loop fails.
        this.colorIcons = new Object[30];

        for (int i = 0; 30 > i; i++) {
            colorIcons[i] = new ColorIcon(chartColorArray[i]);
        }

        // The same icon arrays back the combo boxes and the default cell values, so cell contents
        // and combo items are the same objects.
        this.colorComboBox = new JComboBox(colorIcons);
        this.lineWidthComboBox = new JComboBox(lineWidthObjectArray);
        this.lineTypeComboBox = new JComboBox(lineTypeObjectArray);

        this.colorComboBox.setRenderer(new IconComboBoxRenderer());
        this.lineWidthComboBox.setRenderer(new IconComboBoxRenderer());
        this.lineTypeComboBox.setRenderer(new IconComboBoxRenderer());

        // Disabling focus traversal keys lets Tab and Shift+Tab reach the combo boxes as key
        // events instead of moving focus away mid-edit.
        colorComboBox.setFocusTraversalKeysEnabled(false);
        lineTypeComboBox.setFocusTraversalKeysEnabled(false);
        lineWidthComboBox.setFocusTraversalKeysEnabled(false);

        //   Initialization form
        if ("CPU Review".equalsIgnoreCase(reviewType)) {
            // Any review type other than "CPU Review", compared case-insensitively, builds the
            // memory table; both paths set sortableTableModel and extendedTable.
            this.initCpuSimpleTable();
        } else {
            this.initMemorySimpleTable();
        }

        // The table exists only after the init call above, so the scroll pane and all listeners
        // below must come after it.
        JScrollPane jScrollPane = new JScrollPane(this.extendedTable);
        jScrollPane.getViewport().addMouseListener(new MouseAdapter() {
            // Show the popup menu on a right click
            public void mouseReleased(MouseEvent e) {
                // BUTTON3_MASK is the right mouse button; this viewport listener catches right
                // clicks on the empty area below the last row.
                if (0 != (e.getModifiers() & InputEvent.BUTTON3_MASK)) {
                    extendedTable.requestFocus();
                    // jPopupMenu is created later in the constructor, but this only runs on a
                    // mouse event after construction has finished.
                    jPopupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
            } //end mouseReleased

        });
        this.add(jScrollPane, BorderLayout.CENTER);

        // Each editor wraps one of the shared combo boxes, so the combo's selected index is the
        // value the model listener reads after an edit.
        lineWidthCellEditor = new DefaultCellEditor(lineWidthComboBox);
        lineTypeCellEditor = new DefaultCellEditor(lineTypeComboBox);
        colorCellEditor = new DefaultCellEditor(colorComboBox);

        // Undoes a rejected color pick: when onClickLineColorComboBox finds the chosen color
        // already in use it sets oldColorIcon, and this writes that icon back into the edited row.
        colorCellEditor.addCellEditorListener(new CellEditorListener() {
            //editingStopped is called when the user finishes editing
            public void editingStopped(ChangeEvent e) {
                // A successful pick resets oldColorIcon to null, so nothing is written back in
                // that case.
                if (null != oldColorIcon) {
                    extendedTable.setValueAt(oldColorIcon,
                            iColorSelectRow, Integer
                                    .parseInt(columnIndexMap.get("LineColor")
                                            .toString()));
                }
            } //end editingStopped

            //editingCanceled is called when the user cancels editing
            public void editingCanceled(ChangeEvent e) {
            } //end editingCanceled

        }); //end addCellEditorListener

        //    Forbidden a table to swing
        extendedTable.setScrolls(false);

        //    Set listener to the model of table
        sortableTableModel.addTableModelListener(new TableModelListener() {

            // Only single-cell updates reach the handlers: an event whose column is
            // TableModelEvent.ALL_COLUMNS (-1) matches no stored index, so row adds and removals
            // are ignored.
            public void tableChanged(TableModelEvent e) {

                // For a cell edit, first row and column are the edited cell, which is why they are
                // used as the row and column of the change.
                int iSelectRow = e.getFirstRow();
                int iSelectColumn = e.getColumn();

                //The value of CheckBox has changed
                if (null != columnIndexMap.get("LineShow")
                        && iSelectColumn == Integer.parseInt(columnIndexMap
                                .get("LineShow").toString())) {
                    // The show column holds Boolean values, put there by updateTaskData or by the
                    // check box editor.
                    boolean blCheckBoxValue = ((Boolean) extendedTable
                            .getValueAt(iSelectRow, iSelectColumn))
                            .booleanValue();
                    onClickLineShowCheckBox(blCheckBoxValue, iSelectRow);
                }

                //The Color's index changed
                if (null != columnIndexMap.get("LineColor")
                        && iSelectColumn == Integer.parseInt(columnIndexMap
                                .get("LineColor").toString())) {

                    // The index comes from the editor combo, not the cell value, and the row is
                    // kept in iColorSelectRow so the editingStopped listener can restore it.
                    iColorIndex = colorComboBox.getSelectedIndex();
                    iColorSelectRow = iSelectRow;
                    onClickLineColorComboBox(iColorIndex, iSelectRow);
                    // Focus goes back to the table after the combo closes, so keyboard navigation
                    // continues in the grid.
                    extendedTable.grabFocus();
                }

                //The type's index changed
                if (null != columnIndexMap.get("LineStyle")
                        && iSelectColumn == Integer.parseInt(columnIndexMap
                                .get("LineStyle").toString())) {

                    // Chart line types are numbered from 1 while combo indexes start at 0; picking
                    // the third entry (index 2) sends type 3, and the handler subtracts 1 again
                    // for the icon.
                    iTypeIndex = lineTypeComboBox.getSelectedIndex() + 1;
                    onClickLineTypeComboBox(iTypeIndex, iSelectRow);
                }

                //The width's index changed
                if (null != columnIndexMap.get("LineWidth")
                        && iSelectColumn == Integer.parseInt(columnIndexMap
                                .get("LineWidth").toString())) {

                    // Same one-based shift as the style column: the second width entry (index 1)
                    // is sent to the chart as width 2.
                    iWidthIndex = lineWidthComboBox.getSelectedIndex() + 1;
                    onClickLineWidthComboBox(iWidthIndex, iSelectRow);
                }
            }
        });

        //    Add a property item in popup menu
        jPopupMenu = new JPopupMenu();
        // VK_O makes O the menu item's mnemonic key.
        propertyItem = new JMenuItem(resBundle
                .getString("129_PropertyMenuItem"), KeyEvent.VK_O);
        jPopupMenu.add(propertyItem);
        propertyItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The dialog reads its rows and columns from the base UI, not from this table.
                showPropertyDlg();
            }
        });

        // Right clicks on rows land here; the viewport listener above handles the area below them.
        extendedTable.addMouseListener(new MouseAdapter() {
            // Show the popup menu on a right click
            public void mouseReleased(MouseEvent e) {
                // Focus is taken first so the table owns keyboard focus while the popup is open.
                if (0 != (e.getModifiers() & InputEvent.BUTTON3_MASK)) {
                    extendedTable.requestFocus();
                    jPopupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        }); //end addMouseListener

        this.extendedTable.addKeyListener(new KeyAdapter() {
            // Start editing the selected cell on the space key
            public void keyPressed(KeyEvent e) {
                // Space starts editing the selected cell, so show, color, style and width can be
                // changed without a mouse.
                if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                    int row = extendedTable.getSelectedRow();
                    int column = extendedTable.getSelectedColumn();

                    // -1 means no row or no column is selected, and editing is skipped.
                    if (-1 != row && -1 != column) {
                        // Focusing the editor component lets the combo box or check box take the
                        // following keys directly.
                        extendedTable.editCellAt(row, column);
                        Component currentEditor = extendedTable
                                .getEditorComponent();

                        if (null != currentEditor) {
                            currentEditor.requestFocus();
                        }
                    }
                }
            }
        });
    }

    /**
    * <p>
    * init components of simple table.
    * </p>
    *
    * @param cfgHelper       UsageConfigHelper
    * @param columnNameArray String[]
    * @param ilocaleWidth    int
    */
    private void initSimpleTable(UsageConfigHelper cfgHelper,
            String[] columnNameArray, int ilocaleWidth) {

        //init columnIndexMap
        this.initColumnIndex(columnNameArray, cfgHelper);

        //init table and table model
        this.sortableTableModel = new SortableTableModel(columnNameArray, 0);
        // The model starts with zero rows; updateTaskData adds one row per task each time the
        // table is rebuilt.
        this.extendedTable = new ExtendedTable(sortableTableModel);
        // With auto-resize off the preferred widths set below are kept and a wide table scrolls
        // horizontally inside the scroll pane.
        this.extendedTable.setAutoResizeMode(ExtendedTable.AUTO_RESIZE_OFF);

        // Column indexes stored in columnIndexMap are model positions while
        // getColumnModel().getColumn uses view positions; forbidding reordering keeps the two the
        // same.
        this.extendedTable.getTableHeader().setReorderingAllowed(false);

        //Can't change these columns' layout
        if (null != columnIndexMap.get("LineColor")) {
            // The three icon columns keep their width so the line images are not clipped or
            // stretched.
            extendedTable.getColumnModel().getColumn(Integer.parseInt(columnIndexMap
                    .get("LineColor").toString())).setResizable(false);
        }
        if (null != columnIndexMap.get("LineStyle")) {
            extendedTable.getColumnModel().getColumn(Integer.parseInt((columnIndexMap
                    .get("LineStyle").toString()))).setResizable(false);
        }
        if (null != columnIndexMap.get("LineWidth")) {
            extendedTable.getColumnModel().getColumn(Integer.parseInt(columnIndexMap
                    .get("LineWidth").toString())).setResizable(false);
        }

        // Makes the table a drop target that shares the review module's drop listener.
        new DropTarget(extendedTable, reviewBaseUi.getReviewModule()
                .getDropTargetListener());

        /** ************* set column width begin **************** */
        try {
            //get current locale
            String strLocale = String.valueOf(getLocale());

            //caculate the sum of std column width and font length
            int iLocaleWidth = LOCAL_CN.equals(strLocale) ? ilocaleWidth
                    : ILOCALE_WIDTH_EN;

            // Header widths are measured with the table's font, which may not be the header's own
            // font.
            FontMetrics fm = extendedTable.getFontMetrics(extendedTable
                    .getFont());

            //   All columns' width is the same as the header's width and
            // iLocaleWidth
            int width = 0;
            for (int i = 0; i < columnNameArray.length; i++) {
                // Each preferred width is the header text width plus a locale margin: the passed
                // ilocaleWidth for zh_CN and 10 px otherwise. Example: a 60 px English header
                // gives 70.
                width = fm.stringWidth(columnNameArray[i]) + iLocaleWidth;
                extendedTable.getColumnModel().getColumn(i).setPreferredWidth(
                        width);
            }
        } catch (Exception ex) {
            // A failure here is only traced; the columns keep their default widths and setup
            // continues.
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
        }
        /** ************* set column width end **************** */

        if (null == columnIndexMap.get("MaxOccurrenceTime")) {
            // Without a maximum-time column there is nothing more to set up.
            return;
        }
        int maxOccurrenceTimeIdx = Integer.parseInt(columnIndexMap.get(
                "MaxOccurrenceTime").toString());
        // The maximum-time column gets a date renderer built from the manager and NE info.
        TableCellRenderer timeRenderer = new DateCellRenderer(this.uiMgr,
                this.neInfo);
        extendedTable
                .setColumnRenderer(maxOccurrenceTimeIdx, timeRenderer);
    }

    /**
     * <p>
     * init components of cpu simple table.
     * </p>
     */
    public void initCpuSimpleTable() {

        // The CPU config helper supplies both the column display names and the key-to-name lookup
        // used by initColumnIndex.
        UsageConfigHelper cpuCfgHelper = ConfigHelperFactory.getInstance()
                .getCPUCfgHelper(this.neInfo);

        List columnlist = new ArrayList(COLUMNLIST_NUM);
        try {
            // The status column is removed by position because indexOf returns an int; if that
            // name is missing, indexOf gives -1, remove throws, and the catch below runs.
            columnlist.addAll(Arrays.asList(cpuCfgHelper.getColumnNames()));

            //Remove the task status column
            columnlist.remove(columnlist.indexOf(cpuCfgHelper
                    .getColumnName("TaskStatus")));
        } catch (Exception ex) {
            // On any failure an error dialog is shown and the table is still built from whatever
            // names were added, which may be none.
            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                    this.resBundle.getString("142_FileFormatIsWrong"));
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
        }

        // Copied into a String array because the table model and the index lookup both take
        // arrays.
        this.cpuColumnNameArray = new String[columnlist.size()];
        int iLoop = columnlist.size();
        for (int i = 0; i < iLoop; i++) {
            cpuColumnNameArray[i] = columnlist.get(i).toString();
        }

        // 25 pixels is the extra width per header in zh_CN; other locales use ILOCALE_WIDTH_EN.
        this.initSimpleTable(cpuCfgHelper, cpuColumnNameArray,
                ILOCALE_WIDTH_ZH_CPU);
    }

    /**
     * <p>
     * init components of memory simple table.
     * </p>
     */
    public void initMemorySimpleTable() {

        // Same steps as the CPU table, using the memory helper's column names and the 20 pixel
        // Chinese margin.
        UsageConfigHelper memoryCfgHelper = ConfigHelperFactory.getInstance()
                .getMemoryCfgHelper(this.neInfo);
        List columnlist = new ArrayList(COLUMNLIST_NUM);
        try {
            // Any exception, including a missing status column, falls to the catch below.
            columnlist.addAll(Arrays.asList(memoryCfgHelper.getColumnNames()));

            //Remove the task status column
            columnlist.remove(columnlist.indexOf(memoryCfgHelper
                    .getColumnName("TaskStatus")));
        } catch (Exception ex) {
            // The dialog and trace do not stop construction; the table is built from the names
            // collected so far.
            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                    this.resBundle.getString("142_FileFormatIsWrong"));
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
        }

        this.memoryColumnNameArray = new String[columnlist.size()];
        int iLoop = columnlist.size();
        for (int i = 0; i < iLoop; i++) {
            memoryColumnNameArray[i] = columnlist.get(i).toString();
        }

        this.initSimpleTable(memoryCfgHelper, memoryColumnNameArray,
                ILOCALE_WIDTH_ZH_MEMORY);
    }

    /**
     * <p>
     * Update line's current data
     * </p>
     *
     * @param taskData    ReviewTaskData
     * @param monitorData ReviewMonitorData
     */
    private void updateTaskData(ReviewTaskData taskData,
            ReviewMonitorData monitorData) {
        // One cell per configured column; cells whose column key is not handled below stay null.
        Object[] tableDataArray = null;

        if ("CPU Review".equalsIgnoreCase(this.reviewType)) {
            tableDataArray = new Object[cpuColumnNameArray.length];
        } else {
            tableDataArray = new Object[memoryColumnNameArray.length];
        }

        // A new check box is made per row, and the LineShow column editor is replaced with it
        // after the row is added.
        JCheckBox showLineCheckBox = new JCheckBox();

        showLineCheckBox.setHorizontalAlignment(SwingConstants.CENTER);

        // One centering renderer instance is shared by all text columns of this row.
        CenterCellRenderer cellRenderer = new CenterCellRenderer();

        int index = 0;
        String taskItemID = taskData.getTaskItemID();

        // Every block below writes only if the configuration has that column, so a helper without
        // a key just leaves that data out.
        if (this.columnIndexMap.containsKey("TaskItemID")) {
            index = Integer.parseInt(this.columnIndexMap.get("TaskItemID")
                    .toString());
            tableDataArray[index] = taskData.getTaskItemID();
            extendedTable.setColumnRenderer(index, cellRenderer);
        }
        if (this.columnIndexMap.containsKey("LineShow")) {
            index = Integer.parseInt(this.columnIndexMap.get("LineShow")
                    .toString());
            // The first time a task is seen it is shown and that state is recorded, so later
            // rebuilds keep a user's unchecked box.
            if (showingLineMap.containsKey(taskData.getTaskItemID())) {
                tableDataArray[index] = showingLineMap.get(taskItemID);
            } else {
                tableDataArray[index] = Boolean.TRUE;
                showingLineMap.put(taskItemID, Boolean.TRUE);
            }
        }
        if (this.columnIndexMap.containsKey("LineColor")) {
            index = Integer.parseInt(this.columnIndexMap.get("LineColor")
                    .toString());
            // getChartColor both picks and records a free color, so the first two new tasks get
            // icons 0 and 1 and keep them across rebuilds.
            if (taskColorMap.containsKey(taskItemID)) {
                tableDataArray[index] = taskColorMap.get(taskItemID);
            } else {
                tableDataArray[index] = getChartColor(taskItemID);
            }
        }
        if (this.columnIndexMap.containsKey("LineStyle")) {
            index = Integer.parseInt(this.columnIndexMap.get("LineStyle")
                    .toString());
            // Without a stored choice the first style icon is shown; nothing is recorded until the
            // user picks one.
            if (showingLineTypeMap.containsKey(taskItemID)) {
                tableDataArray[index] = showingLineTypeMap.get(taskItemID);
            } else {
                tableDataArray[index] = getTypeIcon(0);
            }
        }
        if (this.columnIndexMap.containsKey("LineWidth")) {
            index = Integer.parseInt(this.columnIndexMap.get("LineWidth")
                    .toString());
            // Same rule as the style column, defaulting to the first width icon.
            if (showingLineWidthMap.containsKey(taskItemID)) {
                tableDataArray[index] = showingLineWidthMap.get(taskItemID);
            } else {
                tableDataArray[index] = getWidthIcon(0);
            }
        }
        if (this.columnIndexMap.containsKey("BoardType")) {
            index = Integer.parseInt(this.columnIndexMap.get("BoardType")
                    .toString());
            tableDataArray[index] = taskData.getBoardType();
            extendedTable.setColumnRenderer(index, cellRenderer);
        }
        if (this.columnIndexMap.containsKey("ModuleNo")) {
            index = Integer
                    .parseInt(this.columnIndexMap.get("ModuleNo").toString());
            tableDataArray[index] = taskData.getModuleNo();
            extendedTable.setColumnRenderer(index, cellRenderer);
        }
        if (this.columnIndexMap.containsKey("FrameNo")) {
            index = Integer
                    .parseInt(this.columnIndexMap.get("FrameNo").toString());
            tableDataArray[index] = taskData.getFrameNo();
            extendedTable.setColumnRenderer(index, cellRenderer);
        }
        if (this.columnIndexMap.containsKey("SlotNo")) {
            index = Integer
                    .parseInt(this.columnIndexMap.get("SlotNo").toString());
            tableDataArray[index] = taskData.getSlotNo();
            extendedTable.setColumnRenderer(index, cellRenderer);
        }

        // The return code decides, for both the occupancy and the available columns, whether the
        // value or the code itself is shown.
        String strReturnCode = monitorData.getReturnCode();
        if (this.columnIndexMap.containsKey("Occupancy")) {
            index = Integer.parseInt(this.columnIndexMap.get("Occupancy")
                    .toString());
            // Any code other than the three success forms is written into the cell instead of a
            // value, so failed samples show their code rather than a number.
            if (!RETCODE_SUCCESS.equals(strReturnCode)
                    && !strSuccess.equals(strReturnCode)
                    && !(strSuccessOther.equals(strReturnCode))) {
                tableDataArray[index] = strReturnCode;
            } else {
                tableDataArray[index] = monitorData.getOccupancy();
            }
            extendedTable.setColumnRenderer(index, cellRenderer);
        }
        if (this.columnIndexMap.containsKey("Available")) {
            index = Integer.parseInt(this.columnIndexMap.get("Available")
                    .toString());
            if (!RETCODE_SUCCESS.equals(strReturnCode)
                    && !strSuccess.equals(strReturnCode)
                    && !(strSuccessOther.equals(strReturnCode))) {
                tableDataArray[index] = strReturnCode;
            } else {
                tableDataArray[index] = monitorData.getAvailable();
            }
            // Unlike the other columns, this one gets its own new renderer instance.
            extendedTable.setColumnRenderer(index, new CenterCellRenderer());
        }
        if (this.columnIndexMap.containsKey("BoardPosition")) {
            index = Integer.parseInt(this.columnIndexMap.get("BoardPosition")
                    .toString());
            tableDataArray[index] = taskData.getBoardPosition();
            extendedTable.setColumnRenderer(index, cellRenderer);
        }
        if (this.columnIndexMap.containsKey("SubSystem")) {
            index = Integer
                    .parseInt(this.columnIndexMap.get("SubSystem").toString());
            tableDataArray[index] = taskData.getSubSystem();
            extendedTable.setColumnRenderer(index, cellRenderer);
        }
        if (this.columnIndexMap.containsKey("Name")) {
            index = Integer.parseInt(this.columnIndexMap.get("Name").toString());
            tableDataArray[index] = taskData.getItemName();
            extendedTable.setColumnRenderer(index, cellRenderer);
        }

        if (this.columnIndexMap.containsKey("MaxOccupancy")) {
            index = Integer.parseInt(this.columnIndexMap.get("MaxOccupancy")
                    .toString());
            // The maximum shows only for tasks with at least one valid numeric sample; others get
            // an empty cell.
            if (maxOccupancyMap.containsKey(taskItemID)) {
                tableDataArray[index] = ((MaxOccupancyInfo) maxOccupancyMap
                        .get(taskItemID)).getMaxOccupancy();
            } else {
                tableDataArray[index] = "";
            }
            extendedTable.setColumnRenderer(index, cellRenderer);
        }
        if (this.columnIndexMap.containsKey("MaxOccurrenceTime")) {
            index = Integer.parseInt(this.columnIndexMap.get("MaxOccurrenceTime")
                    .toString());
            if (maxOccupancyMap.containsKey(taskItemID)) {
                Date occurrenceTime = ((MaxOccupancyInfo) maxOccupancyMap
                        .get(taskItemID)).getRelativeTime();
                // The time shown is the relative clock time as HH:mm:ss; a maximum 15 seconds
                // after the first point reads 00:00:15.
                tableDataArray[index] = format.format(occurrenceTime);
            } else {
                tableDataArray[index] = "";
            }
        }

        if (this.columnIndexMap.containsKey("BuckledBoardNo")) {
            index = Integer.parseInt(this.columnIndexMap.get("BuckledBoardNo")
                    .toString());
            tableDataArray[index] = taskData.getBuckledBoardNo();
            extendedTable.setColumnRenderer(index, cellRenderer);
        }

        //update data in table

        sortableTableModel.addRow(tableDataArray);

        //SetCellEditor
        if (this.columnIndexMap.containsKey("LineShow")) {
            // Renderers and editors are set again after each row is added, which is why the editor
            // columns behave the same on every row.
            index = Integer.parseInt(this.columnIndexMap.get("LineShow")
                    .toString());
            extendedTable.setColumnRenderer(index, new CheckBoxCellRenderer());
            extendedTable.setColumnEditor(index, new DefaultCellEditor(
                    showLineCheckBox));
            sortableTableModel.setCellEditable(-1, index, true);
        }
        if (this.columnIndexMap.containsKey("LineColor")) {
            index = Integer
                    .parseInt(this.columnIndexMap.get("LineColor").toString());
            extendedTable.setColumnRenderer(index, new IconCellRenderer());
            // The color, style and width columns share the single editors built in the
            // constructor, so their listeners see every edit.
            extendedTable.setColumnEditor(index, this.colorCellEditor);
            sortableTableModel.setCellEditable(-1, index, true);
        }
        if (this.columnIndexMap.containsKey("LineStyle")) {
            index = Integer
                    .parseInt(this.columnIndexMap.get("LineStyle").toString());
            extendedTable.setColumnRenderer(index, new IconCellRenderer());
            extendedTable.setColumnEditor(index, this.lineTypeCellEditor);
            sortableTableModel.setCellEditable(-1, index, true);
        }
        if (this.columnIndexMap.containsKey("LineWidth")) {
            index = Integer
                    .parseInt(this.columnIndexMap.get("LineWidth").toString());
            extendedTable.setColumnRenderer(index, new IconCellRenderer());
            extendedTable.setColumnEditor(index, this.lineWidthCellEditor);
            sortableTableModel.setCellEditable(-1, index, true);
        }

        // Focus is requested after each row so the table keeps keyboard input while rows are
        // rebuilt.
        extendedTable
                .requestFocus();
    }

    /**
    * <p>
    * Update all line's data besides selected node.
    * </p>
    *
    * @param dataMap HashMap
    */
    private void dataNotify(Map dataMap) {

        // Builds one row per task in taskDataSet order, so sendAddTaskNotify must have set the
        // task set before the first call.
        ReviewTaskData taskData = null;
        ReviewMonitorData monitorData = null;

        Iterator iter = taskDataSet.iterator();
        while (iter.hasNext()) {
            taskData = (ReviewTaskData) iter.next();
            // dataMap is keyed by task item ID, the same key used in every per-task map of this
            // class.
            monitorData = (ReviewMonitorData) dataMap.get(taskData
                    .getTaskItemID());
            if (null != monitorData) {
                updateTaskData(taskData, monitorData);
            } else {
                // A task with no data at this time still gets a row: a fresh ReviewMonitorData
                // with a non-success return code shows the identity columns and the code.
                monitorData = new ReviewMonitorData();
                monitorData.setReturnCode("");
                updateTaskData(taskData, monitorData);
            }
        }
    }

    /**
    * <p>
    * Return the current cursor time.
    * </p>
    *
    * @return String
    */
    private String getCurrentPointerDate() {

        // Returns the cursor time as yyyy-MM-dd HH:mm:ss text, or null after emptying the table
        // when the chart has no cursor time.
        Date date = this.lineChartPanel.getCurrentPointerTime();

        //Maybe cursor time is in another chart and there is not data of the
        //current chart.
        if (null == date) {
            //clear datas of tableModel
            int iRowCount = this.extendedTable.getRowCount();
            // Rows are removed from the last to the first so the remaining indexes stay valid
            // during the loop.
            for (int i = iRowCount - 1; 0 <= i; i--) {
                sortableTableModel.removeRow(i);
            }
            return null;

        }
        // Formatting to the second lets the match in modifyTable ignore milliseconds.
        return dateTimeFormat.format(date);
    }

    /**
    * <p>
    * Refresh the table with the data at the current cursor time.
    * </p>
    */
    public void modifyTable() {

        //If table is editing, stop the cellEditor
        if (this.extendedTable.isEditing()) {
            // Cancelling drops any half-done edit so no editor writes into a row removed below.
            colorCellEditor.cancelCellEditing();
            lineTypeCellEditor.cancelCellEditing();
            lineWidthCellEditor.cancelCellEditing();
        }

        Map dataMap = null;
        Date currentDate = null;
        String strDate = null;

        // Stored dates are compared with the cursor as date and time text, to the second.
        // getCurrentPointerDate runs once per key, and when it returns null nothing matches.
        Iterator iter = monitorDataMap.keySet().iterator();

        while (iter.hasNext()) {
            // Keys are the absolute dates stored by sendDataNotify; the first one whose
            // second-precision text equals the cursor text wins.
            currentDate = (Date) iter.next();
            strDate = dateTimeFormat.format(currentDate);
            if (strDate.equals(getCurrentPointerDate())) {
                // Values are expected to be HashMap instances, as sent to sendDataNotify; another
                // Map type would fail this cast.
                dataMap = (HashMap) monitorDataMap.get(currentDate);
                break;
            }
        }

        // clear tableModel contents
        for (int i = sortableTableModel.getRowCount() - 1; 0 <= i; i--) {
            // The table is emptied before every rebuild, so each refresh shows only the rows for
            // the matched time.
            sortableTableModel.removeRow(i);
        }
        // No stored point at the cursor time leaves the table empty and writes a trace entry.
        if (null == dataMap) {
            DebugTracer
                    .trace(4, this.getClass().getName(),
                            "modifyTable", "dataMap is null.");
            return;
        }
        // Rebuilds the rows from the matched point's per-task data.
        dataNotify(dataMap);
    }

    /**
     * <p>
     * Select a color from the combo box and set it to chart.
     * </p>
     *
     * @param iColorIndex int
     * @param iSelectRow  int
     */
    public void onClickLineColorComboBox(int iColorIndex, int iSelectRow) {

        // -1 means the combo has no selection, so no color is applied.
        if (-1 == iColorIndex) {
            return;
        }

        // The task item ID in this row is the key for the chart series and for taskColorMap.
        strSelectNode = (String) sortableTableModel.getValueAt(iSelectRow,
                Integer.parseInt(columnIndexMap.get("TaskItemID").toString()));

        // The combo item at the index is the same ColorIcon object that taskColorMap stores, so
        // containsValue finds colors in use.
        ColorIcon colorIcon = (ColorIcon) colorComboBox.getItemAt(iColorIndex);

        //The selected color is already used by a line
        if (taskColorMap.containsValue(colorIcon)) {
            // oldColorIcon becomes the color recorded for the edited row's task; a non-null value
            // makes the editingStopped listener restore it.
            this.oldColorIcon = (ColorIcon) taskColorMap.get(extendedTable
                            .getValueAt(iColorSelectRow, Integer
                                    .parseInt(columnIndexMap.get("TaskItemID")
                                            .toString())));

            // The warning is shown only while the cell is still being edited.
            if (extendedTable.isEditing()) {

                //the old color is the same as the new color.
                if (colorComboBox.getSelectedItem().equals(oldColorIcon)) {
                    return;
                }

                OptionPane.showMessageDialog(FrameworkUtilities
                        .getMainFrame(), this.resBundle
                        .getString("037_LineColorUsed"));

            }
            // A color already in use is never applied, so no two lines share a color.
            return;
        }

        // The free color is applied to the chart series of this task.
        Color newColor = colorIcon.getColor();
        ((SeriesTaskInfo) this.chartTaskMap.get(strSelectNode))
                .modifyColor(newColor);

        // Replacing the task's entry frees its previous color for getChartColor and other rows.
        taskColorMap.put(strSelectNode, colorIcon);
        // Clearing it tells the editingStopped listener not to restore anything.
        this.oldColorIcon = null;
    }

    /**
     * <p>
     * Select a style from the combo box and set it to chart.
     * </p>
     *
     * @param iTypeIndex int
     * @param iSelectRow int
     */
    public void onClickLineTypeComboBox(int iTypeIndex, int iSelectRow) {

        // Reads the task item ID from the edited row; the chart map must hold a series for it.
        strSelectNode = (String) extendedTable.getValueAt(iSelectRow, Integer
                .parseInt(columnIndexMap.get("TaskItemID").toString()));
        ((SeriesTaskInfo) this.chartTaskMap.get(strSelectNode))
                .modifyLineType(iTypeIndex);

        // The chart takes the one-based type while the icon array is zero-based: type 3 stores
        // lineTypeObjectArray[2].
        this.showingLineTypeMap.put(strSelectNode,
                getTypeIcon(iTypeIndex - 1));

    }

    /**
     * <p>
     * Select a width from the combo box and set it to chart.
     * </p>
     *
     * @param iWidthIndex int
     * @param iSelectRow  int
     */
    public void onClickLineWidthComboBox(int iWidthIndex, int iSelectRow) {

        // Same lookup as the style handler, keyed by the row's task item ID.
        strSelectNode = (String) extendedTable.getValueAt(iSelectRow, Integer
                .parseInt(columnIndexMap.get("TaskItemID").toString()));
        ((SeriesTaskInfo) this.chartTaskMap.get(strSelectNode))
                .modifyLineWidth(iWidthIndex);

        // Width 2 stores lineWidthObjectArray[1]; only two width icons exist, so widths 1 and 2
        // are the valid inputs.
        this.showingLineWidthMap.put(strSelectNode,
                getWidthIcon(iWidthIndex - 1));

    }

    /**
     * <p>
     * To show or hide a line by clicking the check box.
     * </p>
     *
     * @param blCheckBoxValue boolean
     * @param iSelectRow      int
     */
    public void onClickLineShowCheckBox(boolean blCheckBoxValue,
            int iSelectRow) {
        // The row's task item ID selects the series whose visibility changes.
        strSelectNode = (String) extendedTable.getValueAt(iSelectRow, Integer
                .parseInt(columnIndexMap.get("TaskItemID").toString()));
        ((SeriesTaskInfo) this.chartTaskMap.get(strSelectNode))
                .setVisible(blCheckBoxValue);

        // Recording the state lets updateTaskData restore the check box after the table is
        // rebuilt.
        this.showingLineMap.put(strSelectNode, Boolean
                .valueOf(blCheckBoxValue));
    }

    /**
     * <p>
     * Return the line's color.
     * </p>
     *
     * @param strTaskName String
     * @return ColorIcon
     */
    public ColorIcon getChartColor(String strTaskName) {

        // Returns the first of the 30 color icons that no task holds yet, and null when every icon
        // is taken.
        ColorIcon chartColor = null;
        for (int i = 0; i < colorIcons.length; i++) {
            if (!taskColorMap.containsValue(colorIcons[i])) {
                chartColor = (ColorIcon) colorIcons[i];
                // Recording the icon marks it taken, so the next new task gets the next free one.
                taskColorMap.put(strTaskName, chartColor);
                break;
            }
        }
        return chartColor;
    }

    /**
     * <p>
     * get the icon of the style.
     * </p>
     *
     * @param iIcon int
     * @return ImageIcon
     */
    public ImageIcon getTypeIcon(int iIcon) {
        // iIcon must lie in 0..7, the eight line type images.
        return (ImageIcon) lineTypeObjectArray[iIcon];
    }

    /**
     * <p>
     * Return the icon of the width.
     * </p>
     *
     * @param iIcon int
     * @return ImageIcon
     */
    public ImageIcon getWidthIcon(int iIcon) {
        // iIcon must be 0 or 1, the two width images.
        return (ImageIcon) lineWidthObjectArray[iIcon];
    }

    //--------------------------------------------
    //      Release object space.
    //--------------------------------------------

    public void clear() {
        // Removes every listener on the color editor, including the restore listener added in the
        // constructor.
        CellEditorListener[] cellEditorListener = this.colorCellEditor
                .getCellEditorListeners();
        for (int i = 0; i < cellEditorListener.length; i++) {
            colorCellEditor.removeCellEditorListener(cellEditorListener[i]);
        }

        // Every focus listener on the table is removed, not only ones this class added.
        FocusListener[] focusListeners = this.extendedTable.getFocusListeners();
        for (int i = 0; i < focusListeners.length; i++) {
            extendedTable.removeFocusListener(focusListeners[i]);
        }

        // Removing the model listeners stops edit events from reaching the chart after teardown.
        TableModelListener[] tableModelListener = this.sortableTableModel
                .getTableModelListeners();
        for (int i = 0; i < tableModelListener.length; i++) {
            sortableTableModel.removeTableModelListener(tableModelListener[i]);
        }

        ActionListener[] listeners = this.propertyItem.getActionListeners();
        for (int i = 0; i < listeners.length; i++) {
            propertyItem.removeActionListener(listeners[i]);
        }

        // Children are removed and references nulled; the panel must not be used after this, since
        // the update and edit methods use the nulled maps and UI objects.
        this.removeAll();
        this.reviewBaseUi = null;
        this.taskColorMap = null;
        this.lineChartPanel = null;
        this.jPopupMenu = null;
        this.propertyItem = null;
        this.maxOccupancyMap = null;
        // Guarded so a repeated clear() does not call into a null manager.
        if (null != uiMgr) {
            // Stops the manager from notifying this panel.
            this.uiMgr.unregisterInterest(this);
            this.uiMgr = null;
        }
    }

    /**
     * Fills columnIndexMap with the position of each recognized key by comparing every display
     * name with the helper's name for that key; a name at position 3 equal to
     * getColumnName("SlotNo") stores "SlotNo" to 3, names matching no key are skipped, and a name
     * equal to two keys' names is stored only under the first key checked.
     */
    private void initColumnIndex(String[] columnName,
            UsageConfigHelper usageConfigHelper) {

        String name = null;
        for (int i = 0; i < columnName.length; i++) {

            name = columnName[i];

            if (name.equals(usageConfigHelper.getColumnName("TaskItemID"))) {
                columnIndexMap.put("TaskItemID", new Integer(i));
            } else if (name
                    .equals(usageConfigHelper.getColumnName("LineShow"))) {
                columnIndexMap.put("LineShow", new Integer(i));
            } else if (name.equals(usageConfigHelper.getColumnName("LineColor"))) {
                columnIndexMap.put("LineColor", new Integer(i));
            } else if (name.equals(usageConfigHelper.getColumnName("LineStyle"))) {
                columnIndexMap.put("LineStyle", new Integer(i));
            } else if (name.equals(usageConfigHelper.getColumnName("LineWidth"))) {
                columnIndexMap.put("LineWidth", new Integer(i));
            } else if (name.equals(usageConfigHelper.getColumnName("BoardType"))) {
                columnIndexMap.put("BoardType", new Integer(i));
            } else if (name.equals(usageConfigHelper.getColumnName("ModuleNo"))) {
                columnIndexMap.put("ModuleNo", new Integer(i));
            } else if (name.equals(usageConfigHelper.getColumnName("FrameNo"))) {
                columnIndexMap.put("FrameNo", new Integer(i));
            } else if (name.equals(usageConfigHelper.getColumnName("SlotNo"))) {
                columnIndexMap.put("SlotNo", new Integer(i));
            } else if (name
                    .equals(usageConfigHelper.getColumnName("Occupancy"))) {
                columnIndexMap.put("Occupancy", new Integer(i));
            } else if (name
                    .equals(usageConfigHelper.getColumnName("Available"))) {
                columnIndexMap.put("Available", new Integer(i));
            } else if (name.equals(usageConfigHelper.getColumnName("Name"))) {
                columnIndexMap.put("Name", new Integer(i));
            } else if (name.equals(usageConfigHelper
                    .getColumnName("BoardPosition"))) {
                columnIndexMap.put("BoardPosition", new Integer(i));
            } else if (name.equals(usageConfigHelper.getColumnName("SubSystem"))) {
                columnIndexMap.put("SubSystem", new Integer(i));
            } else if (name.equals(usageConfigHelper
                    .getColumnName("MaxOccupancy"))) {
                columnIndexMap.put("MaxOccupancy", new Integer(i));
            } else if (name.equals(usageConfigHelper
                    .getColumnName("MaxOccurrenceTime"))) {
                columnIndexMap.put("MaxOccurrenceTime", new Integer(i));
            } else if (name.equals(usageConfigHelper
                    .getColumnName("BuckledBoardNo"))) {
                columnIndexMap.put("BuckledBoardNo", new Integer(i));
            }
        }
    }

    /**
     * <p>
     * Show property dialog
     * </p>
     */
    private void showPropertyDlg() {

        // The dialog needs column names and row data from the base UI; a null for either is traced
        // and no dialog opens.
        String[] columnNames = this.reviewBaseUi.getColumnNames();

        if (null == columnNames) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, this.getClass().getName(),
                    "showPropertyDlg",
                    "the result of getPropertyColumn() is null.");
            return;
        }

        List propertyList = this.reviewBaseUi.getPropertyData();

        if (null == propertyList) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, this.getClass().getName(),
                    "showPropertyDlg",
                    "the result of getPropertyData() is null.");
            return;
        }
        // The dialog is parented on the main frame and shows the base UI's property rows, not the
        // table rows.
        MonitorPropertyDlg propertyDlg = new MonitorPropertyDlg(
                FrameworkUtilities.getMainFrame(), resBundle
                        .getString("128_PropertyDlgTitle"), propertyList,
                columnNames, this.neInfo);

        propertyDlg.setVisible(true);
    }

    /**
     * <p>
     * Count the most value of date.
     * </p>
     */
    private void countMaxOccupancy(Map dataMap, Date absoluteDate,
            Date relativeDate) {
        // Updates maxOccupancyMap from one point; each task's entry keeps its highest numeric
        // occupancy with that point's absolute and relative times.
        String taskItemID = null;
        String currentOccupancy = null;
        String lastOccupancy = null;
        ReviewMonitorData reviewData = null;

        Iterator iter = dataMap.keySet().iterator();
        while (iter.hasNext()) {
            taskItemID = (String) iter.next();
            reviewData = (ReviewMonitorData) dataMap.get(taskItemID);
            currentOccupancy = reviewData.getOccupancy();

            // Only one to three digit values count: "85" is used, while "1000", "85%" or a
            // non-numeric code are skipped.
            if (!Pattern.matches("[\\d]{1,3}", currentOccupancy)) {
                continue;
            }

            // The first valid sample of a task becomes its maximum at once.
            if (!maxOccupancyMap.containsKey(taskItemID)) {
                maxOccupancyMap.put(taskItemID, new MaxOccupancyInfo(
                        currentOccupancy, absoluteDate, relativeDate));
                continue;
            } else {
                lastOccupancy = ((MaxOccupancyInfo) maxOccupancyMap
                        .get(taskItemID)).getMaxOccupancy();
                if (Pattern.matches("[\\d]{1,3}", lastOccupancy)) {
                    // The >= comparison moves ties to the later point: 70 at one point and 70
                    // again later records the later point's times.
                    if (Integer.parseInt(currentOccupancy) >= Integer
                            .parseInt(lastOccupancy)) {
                        maxOccupancyMap.put(taskItemID, new MaxOccupancyInfo(
                                currentOccupancy, absoluteDate, relativeDate));
                    }
                }
            }
        }
    }

    /**
     * <p>
     * Receive the data of one point and refresh the table for the last one.
     * </p>
     *
     * @param hm               Map
     * @param absoluteDate     Date
     * @param bIsAbsoluteTime  boolean
     * @param lastData         boolean
     */
    public void sendDataNotify(Map hm, Date absoluteDate,
            boolean bIsAbsoluteTime, boolean lastData) {

        // The early return happens only when both the map and the date are null.
        if (null == hm && null == absoluteDate) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, this.getClass().getName(),
                    "sendDataDataNotify()", " (null == dataMap && null == date)");
            return;
        }
        long lCurrentTime = absoluteDate.getTime();

        int iDifferenceTime = 0;

        // Every point is kept by its absolute date; a second point with the same date replaces the
        // first.
        monitorDataMap.put(absoluteDate, hm);

        if (isFirstTask) {
            // The first point fixes the base time for all later elapsed-second counts.
            this.lFirstTime = lCurrentTime;
            //Relative time starts at midnight of the first point
            relativeDate = new GregorianCalendar();
            // The calendar takes the first point's date and has its hour, minute and second set to
            // zero, so the relative clock starts at 00:00:00 of that day.
            relativeDate.setTime(absoluteDate);
            relativeDate.set(Calendar.HOUR_OF_DAY, 0);
            relativeDate.set(Calendar.MINUTE, 0);
            relativeDate.set(Calendar.SECOND, 0);
            isFirstTask = false;

        } else {
            // Advances the elapsed-time clock so it holds the whole seconds elapsed since the
            // first point. Example: a first point at 14:32:10.000 and a point at 14:32:25.800
            // give 15 seconds; sub-second remainders are measured from the first point.
            iDifferenceTime = (int) ((lCurrentTime - lFirstTime) / 1000
                    - (previousTime - lFirstTime) / 1000);
            // Continuing the example, a next point at 14:32:26.300 is 16 whole seconds from the
            // first, so 16 - 15 adds 1 and the clock reads 00:00:16.
            relativeDate.add(Calendar.SECOND, iDifferenceTime);
        }

        // Kept for the next call's difference.
        previousTime = lCurrentTime;

        // The relative time is taken after the clock update, so the maximum records this point's
        // own relative time.
        countMaxOccupancy(hm, absoluteDate, relativeDate.getTime());

        // Only the last point of a batch rebuilds the table; earlier points are stored and counted
        // only.
        if (!lastData) {
            return;
        }
        modifyTable();
    }

    /**
     * <p>
     * Receive task data.
     * </p>
     *
     * @param taskData    ReviewTaskData
     * @param taskDataSet Set
     */
    public void sendAddTaskNotify(ReviewTaskData taskData, Set taskDataSet) {

        // Keeps the caller's task set; dataNotify iterates it each time the table is rebuilt.
        this.taskDataSet = taskDataSet;
    }

    /**
     * Holds, for one task, its highest occupancy text and the absolute and relative times of the
     * point where it was seen; updateTaskData shows the value and the relative time.
     */
    private final class MaxOccupancyInfo {
        /**
         * Empty until set; countMaxOccupancy only ever stores one to three digit strings here.
         */
        private String maxOccupancy = "";
        private Date absoluteTime = null;
        private Date relativeTime = null;

        /**
         * <p>
         * constructor for MaxOccupancyInfo.
         * </p>
         *
         * @param maxOccupancy String
         * @param absoluteTime Date
         * @param relativeTime Date
         */
        public MaxOccupancyInfo(String maxOccupancy, Date absoluteTime,
                Date relativeTime) {
            super();
            this.maxOccupancy = maxOccupancy;
            this.absoluteTime = absoluteTime;
            this.relativeTime = relativeTime;
        }

        /**
         * <p>
         * Returns maxOccupancy
         * </p>
         *
         * @return String
         */
        public String getMaxOccupancy() {
            return maxOccupancy;
        }

        /**
         * <p>
         * Sets maxOccupancy to maxOccupancy
         * </p>
         *
         * @param maxOccupancy String
         */
        public void setMaxOccupancy(String maxOccupancy) {
            this.maxOccupancy = maxOccupancy;
        }

        /**
         * <p>
         * Returns absoluteTime
         * </p>
         *
         * @return Date
         */
        public Date getAbsoluteTime() {
            return absoluteTime;
        }

        /**
         * <p>
         * Sets absoluteTime to absoluteTime
         * </p>
         *
         * @param relativeTime Date
         */
        public void setAbsoluteTime(Date relativeTime) {
            this.absoluteTime = relativeTime;
        }

        /**
         * <p>
         * Returns relativeTime
         * </p>
         *
         * @return Date
         */
        public Date getRelativeTime() {
            return relativeTime;
        }

        /**
         * <p>
         * Sets relativeTime to relativeTime
         * </p>
         *
         * @param relativeTime Date
         */
        public void setRelativeTime(Date relativeTime) {
            this.relativeTime = relativeTime;
        }
    }

}
