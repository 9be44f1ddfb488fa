/*
 * Extends a Swing JTable backed by a SortableTableModel with row, column and single-cell
 * selection, in-table copy and paste, clipboard export, column hiding and reconfiguration,
 * per-state cell colours, and saving or printing through SaveAndPrintFile tasks. Construction runs
 * init, which wires the header sort listener, the header configuration menu, the type-based
 * renderers and the body popup listener. tableChanged intercepts insert, delete and update events.
 * It records the selected rows as model indices, lets JTable apply the event, asks the model to
 * re-sort, and then reselects those rows at their new view positions. Non-contiguous cell
 * selection is layered over the normal list selection models through a DiscontinueSelectionModel
 * that isCellSelected and changeSelection consult.
 */
package com.huawei.iview.templates.extendedtable;

import com.huawei.iview.templates.print.SaveAndPrintParameters;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 该类扩展了JTable的功能。 该类拥有行、列选择、复制、粘贴、表格另存为文件、打印、多个不相邻单元格选择的功能；
 * 另外，通过SortableTableModel，拥有单字段排序功能。
 * 
 */
public class ExtendedTable extends JTable
{
    /**
     * Values accepted by setColAutoResizeMode and stored in resizeType; within this class the
     * value is only stored and returned.
     */
    public static final int RESIZE_FOR_HEADER = 0;

    public static final int RESIZE_FOR_CONTENT = 1;

    public static final int RESIZE_FOR_HEADER_AND_CONTENT = 2;

    /**
     * Values accepted by setColAutoResizeSwitch, which ignores anything outside 0 to 2.
     */
    public static final int COL_RESIZE_OFF = 0;

    public static final int COL_RESIZE_ON_WHEN_TABLE_OFF = 1;

    public static final int COL_RESIZE_ON = 2;

    private int resizeSwitch = COL_RESIZE_ON;

    private int resizeType = RESIZE_FOR_HEADER_AND_CONTENT;

    /**
     * Supplies the localized label of the header configuration menu item under the key "Config".
     */
    protected static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.templates.extendedtable.Res");

    /**
     * Platform line separator appended after each row of text in copyToClipboard.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Created in init and replaced by each save or print task, so getSaveAsFile, setMainFrame and
     * setSaveStateChangeListeners act on the most recent task.
     */
    private SaveAndPrintFile saveAndPrintFile;

    /**
     * One renderer instance shared by the header sort listener and by every sortable column
     * header, so the sort flags drawn in the headers are held here.
     */
    private SortButtonRenderer renderer = new SortButtonRenderer();

    /**
     * View row indices captured by copy or copyToClipboard; paste reads the values of these cells
     * when it runs, not when the copy was made.
     */
    private int[] fromSelRows = null;

    private int[] fromSelCols = null;

    /**
     * Menu actually shown on a popup trigger: the user menu wrapped in a TablePopupMenu when cell
     * info is enabled, otherwise the user menu itself, which may be null.
     */
    private JPopupMenu m_oPopMenu;

    /**
     * Menu supplied through addPopupMenu; kept so enableCellInfo can rebuild m_oPopMenu around it
     * whenever the setting changes.
     */
    private JPopupMenu userPopMenu;

    private boolean isEnableCellInfo = false;

    private boolean enableToolTip = false;

    private MouseListener popupListener = null;

    private JPopupMenu m_oHeaderPopMenu = null;

    private MouseListener headerPopupListener = null;

    /**
     * Colours are read by renderers through the getters below; BooleanRenderer substitutes its own
     * fallback colour when a background here is null.
     */
    private Color editableForeground = new Color(0, 0, 0);

    private Color editableBackground = UIManager.getColor("Table.background");

    private Color uneditableForeground = new Color(174, 174, 174);

    private Color uneditableBackground = UIManager.getColor("Table.background");

    private Color invalidedForeground = new Color(102, 102, 102);

    private Color invalidedBackground = UIManager.getColor("Table.background");

    private Color notSaveForeground = Color.red;

    /**
     * Null by default, so BooleanRenderer falls back to red for unsaved cells until a colour is
     * set.
     */
    private Color notSaveBackground = null;

    private SimpleTableEditorActionListener simpleTableEditorActionListener = null;

    /**
     * Maps a header name to the TableColumn hidden through hideColumn; showColumn and
     * showHidedColumns remove the entries again.
     */
    private HashMap hideColsHashMap = new HashMap();

    private JPopupMenu commonPopupMenu = null;

    private JMenuItem columnMenuItem = null;

    /**
     * When true, changeSelection handles selection per cell instead of delegating to JTable.
     */
    private boolean isCellSelection = false;

    /**
     * Optional owner window; when set it takes priority over the nearest Frame ancestor for
     * saving, printing and the column dialog.
     */
    private JFrame mainFrame = null;

    // 默认不显示列配置菜单
    private boolean isShowConfig = false;

    /**
     * Holds individually toggled cells; isCellSelected combines its content with the ordinary row
     * and column selection.
     */
    private DiscontinueSelectionModel discontinueSelectionModel = new DiscontinueSelectionModel();

    /**
     * Applied once in init; a later setRowHeight call overrides it.
     */
    private static final int ROW_HEIGHT = 21;

    /**
     * Used only until headerListener exists; after that the listener holds the authoritative
     * value.
     */
    private int sortableClickCount = 2;

    private HeaderListener headerListener = null;

    /**
     * Caches TableColumn objects removed by setColumnShowingEnable, keyed by header text, so a
     * column shown again keeps its width and renderers.
     */
    private HashMap columnMap = new HashMap();

    /**
     * When true, insert and update events scroll the table to the first affected row.
     */
    private boolean isScrolls = true;

    /**
     * When false, tableChanged skips the re-sort and selection restoration; setMultiValues turns
     * it off during its batch writes.
     */
    private boolean isSortAgain = true;

    /**
     * When true, the selection is captured as model indices before a model event and restored
     * after the re-sort.
     */
    private boolean isUpDateSelectedRow = false;

    /**
     * When true, an insert with scrolling enabled selects the first inserted row instead of
     * restoring the previous selection.
     */
    protected boolean autoSelect = true;

    /**
     * 右键按下时是否先选中所点击的行（列）
     * 
     */
    private boolean changeSelect = false;

    /**
     * 设置列自动调整宽度的方式
     * 
     * @param resizeType RESIZE_FOR_HEADER，RESIZE_FOR_CONTENT 或 RESIZE_FOR_HEADER_AND_CONTENT
     * 
     */
    public void setColAutoResizeMode(int resizeType) {
        // Anything other than 0, 1 or 2 throws, whereas setColAutoResizeSwitch silently ignores
        // bad values.
        if (resizeType != RESIZE_FOR_CONTENT && resizeType != RESIZE_FOR_HEADER
                && resizeType != RESIZE_FOR_HEADER_AND_CONTENT) {
            throw new IllegalArgumentException("resizeType is error");
        }

        this.resizeType = resizeType;
    }

    /**
     * 自定义表头重置开关，超出范围的值被忽略
     * 
     * @param resizeSwitch 重置开关 COL_RESIZE_OFF，COL_RESIZE_ON_WHEN_TABLE_OFF，
     *            COL_RESIZE_ON 默认为COL_RESIZE_ON
     * 
     */
    public void setColAutoResizeSwitch(int resizeSwitch) {
        // The range check relies on the switch constants being 0, 1 and 2; for example 3 or -1
        // leaves the current value unchanged.
        if (resizeSwitch < 0 || resizeSwitch > 2) {
            return;
        }

        this.resizeSwitch = resizeSwitch;
    }

    /**
     * 返回自定义表头重置开关：
     * COL_RESIZE_OFF，COL_RESIZE_ON_WHEN_TABLE_OFF，COL_RESIZE_ON
     * 
     * @return 自定义表头重置开关
     * 
     */
    public int getColAutoResizeSwitch() {
        return resizeSwitch;
    }

    /**
     * 设置当表的数据进行添加、修改、删除时刷新已选中的行的标记
     * 
     * @param isUpDateSelectedRow 是否刷新标记
     * 
     */
    public void setUpDateSelectedRow(boolean isUpDateSelectedRow) {
        this.isUpDateSelectedRow = isUpDateSelectedRow;
    }

    /**
     * 构造函数。
     * 
     * @param model 可排序表格模型
     */
    public ExtendedTable(SortableTableModel model) {
        super(model);
        init();
    }

    /**
     * 构造函数，并设置其表头排序响应的鼠标点击次数
     * 
     * @param model 可排序表格模型
     * @param clickCount 点击次数
     */
    public ExtendedTable(SortableTableModel model, int clickCount) {
        super(model);
        // The click count is stored before init, so addSortActionListener, which reads
        // getSortableClickCount while headerListener is still null, hands it to the new
        // HeaderListener.
        setSortableClickCount(clickCount);
        init();
    }

    /**
     * 取出提示信息
     * 
     * @param event MouseEvent
     * 
     * @return 具体内容
     */
    public String getToolTipText(MouseEvent event) {
        // With tooltips enabled the text comes only from the editor listener; without a listener,
        // or when it returns null, no tooltip is shown and the JTable default is not consulted.
        // Outside any cell rowAtPoint and columnAtPoint return -1, which is passed on unchanged.
        if (isEnableToolTip()) {
            String str = null;
            Point pt = new Point(event.getX(), event.getY());
            int row = this.rowAtPoint(pt);
            int col = this.columnAtPoint(pt);
            if (simpleTableEditorActionListener != null) {
                str = simpleTableEditorActionListener.getToolTip(this, row, col);
            }
            return str;
        } else {
            return super.getToolTipText(event);
        }
    }

    /**
     * 获得表格模型
     * 
     * @return 表格模型
     */
    public SortableTableModel getSortableTableModel() {
        // Requires the model to still be a SortableTableModel; the cast throws otherwise, and most
        // methods here go through it.
        return (SortableTableModel) getModel();
    }

    /**
     * 设置是否弹出列显示配置
     * 
     * @param isShowConfig boolean
     */
    public void setShowConfig(boolean isShowConfig) {
        this.isShowConfig = isShowConfig;
    }

    /**
     * 判断是否弹出列显示配置
     * 
     * @return 是否弹出列显示配置
     */
    public boolean isShowConfig() {
        return isShowConfig;
    }

    /**
     * 删除选择的行
     * 
     * @param selectRow 选择的行
     */
    public void removeSelectRow(int selectRow) {
        // Negative indices, such as the -1 getSelectedRow gives with nothing selected, are
        // ignored; editing stops first so a pending edit is committed before the row goes away.
        if (selectRow < 0) {
            return;
        }
        stopCellEdit();
        getSortableTableModel().removeRow(selectRow);
    }

    /**
     * 删除选择的行
     * 
     * @param selectedRows 选择的行
     */
    public void removeSelectRows(int[] selectedRows) {
        stopCellEdit();
        // Selection is cleared before removal, so no old view indices stay selected after the rows
        // are gone.
        clearSelection();
        getSortableTableModel().removeSelectedRows(selectedRows);
    }

    /**
     * 连接各个监听并设置渲染
     */
    private void init() {
        // Steps run in order: row height, header sort listener, header configuration listener,
        // renderers, body popup listener, export helper, then the popup menu. enableCellInfo comes
        // last; with its default false it sets m_oPopMenu to the still null user menu, so no body
        // popup appears until addPopupMenu or enableCellInfo(true) is called.
        this.setRowHeight(ROW_HEIGHT);
        addSortActionListener();
        addTableHeadListener();
        // set columns renderer
        setRenderer();

        addPopupActionListener();
        saveAndPrintFile = new SaveAndPrintFile(this);
        enableCellInfo(isEnableCellInfo());
    }

    /**
     * 设置表格各数据类型的默认渲染
     */
    private void setRenderer() {
        // Object.class is the fallback for any column class without its own entry; JTable picks
        // the renderer of the nearest registered superclass, so Integer and Long columns use
        // NumberRenderer while Float and Double use DoubleRenderer.
        setDefaultRenderer(Object.class, new EditableRenderer());

        setDefaultRenderer(Number.class, new NumberRenderer());
        setDefaultRenderer(Float.class, new DoubleRenderer());
        setDefaultRenderer(Double.class, new DoubleRenderer());
        setDefaultRenderer(Date.class, new DateRenderer());
        setDefaultRenderer(Icon.class, new IconRenderer());
        setDefaultRenderer(ImageIcon.class, new IconRenderer());
        setDefaultRenderer(Boolean.class, new BooleanRenderer());
    }

    /**
     * 增加弹出框显示监听
     */
    private void addPopupActionListener() {
        popupListener = new PopupListener(this);
        this.addMouseListener(popupListener);
    }

    /**
     * 停止编辑
     */
    public void stopCellEdit() {
        // stopCellEditing commits the value; if the editor rejects it, editing simply continues.
        if (isEditing()) {
            getCellEditor().stopCellEditing();
        }
    }

    /**
     * 设置文件标题
     * 
     * @param title 文件标题
     */
    public void setFileTitle(String title) {
        saveAndPrintFile.setTitle(title);
    }

    /**
     * 将整个表格存文件
     * 
     * @return 是否成功存文件
     */
    public boolean saveAs() {
        return saveAs("", "", "");
    }

    /**
     * 将整个表格存文件
     * 
     * @param headerTxt 标题
     * @return 是否成功存文件
     */
    public boolean saveAs(String headerTxt) {
        return saveAs(headerTxt, "");
    }

    /**
     * 将整个表格存文件
     * 
     * @param headerTxt 标题
     * @param footerTxt 列名称
     * @return 是否成功存文件
     */
    public boolean saveAs(String headerTxt, String footerTxt) {
        // The two arguments reach saveMultiRows as title and column header, with empty units and
        // remarks; on an empty table endRow is -1, which saveMultiRows rejects with false.
        return saveMultiRows(headerTxt, footerTxt, "", "", 0, this.getRowCount() - 1);
    }

    /**
     * 将整个表格存文件，不带标题
     * 
     * @param firstColHeaderTxt 列名称
     * @param headerTxt 列数据单位
     * @param footerTxt 注释
     * @return true or false
     */
    public boolean saveAs(String firstColHeaderTxt, String headerTxt, String footerTxt) {
        String columnHeaderTxt = null;
        // The title is passed as null, and the three arguments become column header, units and
        // remarks.
        return saveMultiRows(columnHeaderTxt, firstColHeaderTxt, headerTxt, footerTxt, 0, this.getRowCount() - 1);
    }

    /**
     * 将表格中每列选中的行存文件
     * 
     * @param title 标题（可选项）
     * @param columnHeader 列名称 （可选选项，每列名称使用 “\t”隔开）
     * @param fmsHeaders 列数据单位（可选项）
     * @param remarks 注释 （可选项）
     * @return 是否成功存文件
     */
    public boolean saveSelectRows(String title, String columnHeader, String fmsHeaders, String remarks) {
        int[] selectedRows = this.getSelectedRows();
        // With no selected rows nothing is saved and false is returned without any dialog.
        if (selectedRows == null || selectedRows.length <= 0) {
            return false;
        }
        return saveMultiRows(title, columnHeader, fmsHeaders, remarks, selectedRows);
    }

    /**
     * 存指定范围的行
     * 
     * @param title 标题
     * @param columnHeader 列名称
     * @param fmsHeader 列数据单位
     * @param remarks 注释
     * @param begRow 起始行
     * @param endRow 结束行
     * @return 是否成功存文件
     */
    public boolean saveMultiRows(String title, String columnHeader, String fmsHeader, String remarks, int begRow,
            int endRow) {
        // Rejects a negative start, a reversed range and an end past the last row; for example
        // begRow 2 and endRow 4 build the array {2, 3, 4}.
        if (begRow < 0 || endRow < begRow || endRow >= this.getRowCount()) {
            return false;
        }
        int[] rows = new int[endRow - begRow + 1];
        for (int cnt = 0; cnt < rows.length; cnt++) {
            rows[cnt] = begRow;
            begRow++;
        }
        return saveMultiRows(title, columnHeader, fmsHeader, remarks, rows);
    }

    /**
     * 存指定的行
     * 
     * @param title 标题
     * @param columnHeader 列名称
     * @param fmsHeader 列数据单位
     * @param remarks 注释
     * @param rows 选中的行为一数组
     * @return 是否成功存文件
     */
    private boolean saveMultiRows(String title, String columnHeader, String fmsHeader, String remarks, int[] rows) {
        // The parent frame is mainFrame when set, otherwise the nearest Frame ancestor, which is
        // null if the table is not inside a Frame.
        Frame frame = (mainFrame != null ? mainFrame
                : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this));
        SaveAndPrintParameters param = new SaveAndPrintParameters(this, frame, rows, columnHeader, fmsHeader, remarks,
                title);

        return saveMultiRows(param);
    }

    /**
     * 存指定的行
     * 
     * @param param 存文件参数
     * @return 是否成功存文件
     */
    public boolean saveMultiRows(SaveAndPrintParameters param) {
        // Commits any edit in progress so the export includes it; a null task from the parameters
        // means failure, and a created task replaces saveAndPrintFile so later getters refer to
        // it.
        stopCellEdit();
        SaveAndPrintFile task = param.initExtSaveTask();
        if (task == null) {
            return false;
        }
        if (mainFrame != null) {
            task.setMainFrame(mainFrame);
        }
        saveAndPrintFile = task;
        return task.saveFile();
    }

    /**
     * 将整个表格数据打印输出
     * 
     * @return 是否成功打印出
     */
    public boolean printTable() {
        return printTable("", "", "");
    }

    /**
     * Prints every row; on an empty table the range becomes 0 to -1 and printMultiRows returns
     * false.
     */
    public boolean printTable(String columnHeader, String fmsHeader, String remarks) {
        return printMultiRows(columnHeader, fmsHeader, remarks, 0, this.getRowCount() - 1);
    }

    /**
     * 打印表格中每列选中的行。
     * 
     * @param columnHeader 列名称。
     * @param fmsHeader 列数据单位。
     * @param remarks 注释。
     * @return 是否成功打印。
     */
    public boolean printSelectRows(String columnHeader, String fmsHeader, String remarks) {
        int[] selectedRows = this.getSelectedRows();
        if (selectedRows == null || selectedRows.length <= 0) {
            return false;
        }
        return printMultiRows(columnHeader, fmsHeader, remarks, selectedRows);
    }

    /**
     * 打印表格中指定范围的行。
     * 
     * @param begRow 起始行。
     * @param endRow 结束行。
     * @return 是否成功打印。
     */
    public boolean printMultiRows(String columnHeader, String fmsHeader, String remarks, int begRow, int endRow) {
        if (begRow < 0 || endRow < begRow || endRow >= this.getRowCount()) {
            return false;
        }
        int[] rows = new int[endRow - begRow + 1];
        for (int cnt = 0; cnt < rows.length; cnt++) {
            rows[cnt] = begRow;
            begRow++;
        }
        return printMultiRows(columnHeader, fmsHeader, remarks, rows);
    }

    /**
     * 打印表格中指定行。
     * 
     * @param columnHeader 列名称。
     * @param fmsHeader 列数据单位。
     * @param remarks 注释。
     * @param rows 行号数组。
     * @return 是否成功打印。
     */
    private boolean printMultiRows(String columnHeader, String fmsHeader, String remarks, int[] rows) {
        Frame frame = (mainFrame != null ? mainFrame
                : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this));
        // Printing has no title, so an empty string is passed where saving passes one.
        SaveAndPrintParameters param = new SaveAndPrintParameters(this, frame, rows, columnHeader, fmsHeader, remarks,
                "");
        return printMultiRows(param);
    }

    /**
     * 打印表格中指定行。
     * 
     * @param param 打印参数。
     * @return 是否成功打印。
     */
    public boolean printMultiRows(SaveAndPrintParameters param) {
        // Same flow as saveMultiRows(param), but the task comes from initExtPrintTask and
        // printFile does the work.
        stopCellEdit();
        SaveAndPrintFile task = param.initExtPrintTask();
        if (task == null) {
            return false;
        }
        if (mainFrame != null) {
            task.setMainFrame(mainFrame);
        }
        saveAndPrintFile = task;
        return task.printFile();
    }

    /**
     * 清除所有新增发生了值改变而未被保存的单元格
     */
    public void clearNotSavedCells() {
        getSortableTableModel().clearNotSavedCells();
    }

    /**
     * 增加用户自定义弹出框，并按当前是否显示单元格信息的设置重新生成弹出框。
     * 
     * @param popMenu 用户自定义的弹出框
     */
    public void addPopupMenu(JPopupMenu popMenu) {
        userPopMenu = popMenu;
        // Rebuilds m_oPopMenu at once so the new user menu takes effect with the current cell-info
        // setting.
        enableCellInfo(isEnableCellInfo());
    }

    /**
     * 设置是否弹出Cell信息。
     * 
     * @param cellEnble 是否弹出Cell信息。
     */
    public void enableCellInfo(boolean cellEnble) {
        isEnableCellInfo = cellEnble;
        if (isEnableCellInfo) {
            // Each call wraps the user menu in a new TablePopupMenu, including calls made from
            // addPopupMenu.
            m_oPopMenu = new TablePopupMenu(userPopMenu);
        } else {
            m_oPopMenu = userPopMenu;
        }
    }

    /**
     * 获取Cell信息是否可弹出
     * 
     * @return 是否可弹出Cell信息。
     */
    public boolean isEnableCellInfo() {
        return isEnableCellInfo;
    }

    /**
     * 增加用户自定义表头弹出框
     * 
     * @param popMenu 用户自定义的表头弹出框
     */
    public void addHeaderPopupMenu(JPopupMenu popMenu) {
        m_oHeaderPopMenu = popMenu;
    }

    /**
     * 设置右键操作时是否先选中所点击处，默认为false
     * 
     * @param supportammeter 是否选中
     */
    public void setChangeSelect(boolean supportammeter) {
        changeSelect = supportammeter;
    }

    /**
     * 选中右键单击处的行（列）
     * 
     * @param event 鼠标事件。
     */
    private void refreshSelect(MouseEvent event) {
        // Only the right button changes the selection. In row mode an already selected row keeps
        // the whole multi-row selection, so the popup acts on it; otherwise the clicked row
        // becomes the only selection. Column mode behaves the same way for columns.
        if (MouseEvent.BUTTON3 == event.getButton()) {
            // 获得当前点击的行列
            int col = columnAtPoint(event.getPoint());
            int row = rowAtPoint(event.getPoint());
            if (getRowSelectionAllowed() && !getColumnSelectionAllowed()) {
                int[] rows = getSelectedRows();
                boolean isSelect = false;
                for (int i = 0; i < rows.length; i++) {
                    if (rows[i] == row) {
                        isSelect = true;
                        break;
                    }
                }
                if (!isSelect) {
                    setRowSelectionInterval(row, row);
                }
                return;
            }
            if (!getRowSelectionAllowed() && getColumnSelectionAllowed()) {
                int[] cols = getSelectedColumns();
                boolean isSelect = false;
                for (int i = 0; i < cols.length; i++) {
                    if (cols[i] == col) {
                        isSelect = true;
                        break;
                    }
                }
                if (!isSelect) {
                    setColumnSelectionInterval(col, col);
                }
                return;
            }
            if (getRowSelectionAllowed() && getColumnSelectionAllowed()) {
                boolean isSelectRow = false;
                boolean isSelectCol = false;
                // The array named rows first holds the selected columns; cell mode keeps the
                // selection only when both the clicked row and the clicked column are already
                // selected, otherwise it narrows to that single cell.
                int[] rows = getSelectedColumns();
                for (int i = 0; i < rows.length; i++) {
                    if (rows[i] == col) {
                        isSelectCol = true;
                        break;
                    }
                }
                rows = getSelectedRows();
                for (int i = 0; i < rows.length; i++) {
                    if (rows[i] == row) {
                        isSelectRow = true;
                        break;
                    }
                }
                if (!isSelectRow || !isSelectCol) {
                    setColumnSelectionInterval(col, col);
                    setRowSelectionInterval(row, row);
                }
                return;
            } else {
                // With neither rows nor columns selectable, only a trace message is written.
                DebugTracer.trace("Tabel is at unselected model!");
                return;
            }
        }
    }

    /**
     * 设置特定行、列的单元格为可编辑与不可编辑两种状态。
     * 
     * @param row row
     * @param col 列的view index。
     * @param flag true, 可编辑； False, 不可编辑。
     */
    public void setCellEditable(int row, int col, boolean flag) {
        // Only the column is converted from view to model; the row index reaches the model
        // unchanged.
        getSortableTableModel().setCellEditable(row, convertColumnIndexToModel(col), flag);
    }

    /**
     * 设置选择几个Cell为Editable/Uneditable
     * 
     * @param flag flag
     */
    public void setSelectedCellsEditable(boolean flag) {
        // Applies the flag to every pair of selected row and selected column; for example rows {1,
        // 3} and columns {0, 2} touch four cells. Cells picked only through the discontinuous cell
        // selection are not included, since they are absent from the list selection models.
        int[] rows = getSelectedRows();
        int[] cols = getSelectedColumns();
        int row = getSelectedRow();
        int rowNum = getSelectedRowCount();
        int colNum = getSelectedColumnCount();
        if (row != -1) {
            for (int i = 0; i < rowNum; i++) {
                for (int j = 0; j < colNum; j++) {
                    setCellEditable(rows[i], cols[j], flag);
                }
            }
        }
    }

    /**
     * 设置一个或多个列是否可sortable。遇到超出列数的列号时停止处理。
     * 
     * @param cols column index数组
     * @param flag true, 可sortable; false, 不可sortable
     */
    public void setColumnSortable(int[] cols, boolean flag) {
        // A null array is ignored. Entries are processed from last to first, and the method
        // returns at the first index not below the column count, before the header repaint; with 5
        // columns, {0, 9, 2} updates column 2 only. It also refreshes JTable's protected
        // columnModel field, which setSortableRenderer uses.
        if (cols == null) {
            return;
        }

        columnModel = getColumnModel();
        int colCount = getColumnCount();

        for (int col = cols.length - 1; col >= 0; col--) {
            if (cols[col] >= colCount) {
                return;
            }

            // The sortable flag is stored per model column, while the header renderer is attached
            // to the view column.
            getSortableTableModel().setColumnSortable(convertColumnIndexToModel(cols[col]), flag);
            setSortableRenderer(cols[col]);
        }
        getTableHeader().repaint();
    }

    /**
     * 设置一列的sortable
     * 
     * @param col 列的index
     * @param flag flag
     */
    public void setColumnSortable(int col, boolean flag) {
        int[] cols = new int[1];
        cols[0] = col;
        setColumnSortable(cols, flag);
    }

    /**
     * 设置选中的列是否可sortable
     * 
     * @param flag flag
     */
    public void setSelectedColumnSortable(boolean flag) {
        setColumnSortable(getSelectedColumns(), flag);
    }

    /**
     * 按列是否可sortable设置其表头渲染
     * 
     * @param col col
     */
    private void setSortableRenderer(int col) {
        // columnModel is JTable's own field; it is fetched again only when null.
        if (columnModel == null) {
            columnModel = getColumnModel();
        }

        if (getSortableTableModel().isColumnSortable(convertColumnIndexToModel(col))) {
            columnModel.getColumn(col).setHeaderRenderer(renderer);
        } else {
            columnModel.getColumn(col).setHeaderRenderer(defaultHeaderRenderer);
        }
    }

    /**
     * 增加一列排序监听。
     */
    private void addSortActionListener() {
        JTableHeader header = getTableHeader();
        // Passing the shared renderer lets the listener and the headers share sort state; the
        // click count comes from the field because headerListener is still null at this point.
        headerListener = new HeaderListener(header, renderer, getSortableClickCount());
        header.addMouseListener(headerListener);
    }

    /**
     * 表头右键时弹出列配置菜单
     */
    private void addTableHeadListener() {
        getTableHeader().addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent event) {
                // The configuration menu appears on a right-button press only after
                // setShowConfig(true); the HeaderListener receives the same press independently.
                if (SwingUtilities.isRightMouseButton(event) && isShowConfig()) {
                    showCommonMenu(event);
                }
            }
        });
    }

    /**
     * 显示列配置菜单，首次调用时创建
     */
    final void showCommonMenu(MouseEvent event) {
        // The menu and its single item are built on first use and reused afterwards.
        if (columnMenuItem == null || commonPopupMenu == null) {
            columnMenuItem = new JMenuItem(res.getString("Config"));
            columnMenuItem.setMnemonic('c');
            commonPopupMenu = new JPopupMenu();
            columnMenuItem.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    configMenuItem_Action();
                }
            });
            commonPopupMenu.add(columnMenuItem);
        }
        // Search the proper location to show popup menu.
        ScreenToolKit.showPopupMenu(commonPopupMenu, event);
    }

    /**
     * 打开列显示配置对话框
     */
    protected void configMenuItem_Action() {
        // The dialog gets this table and mainFrame, which may be null, and is centred on the
        // screen before being shown.
        Dialog frame = new ShowColumnSetDialog(this, mainFrame);
        ScreenToolKit.centerLocateToScreen(frame);
        frame.show();
    }

    /**
     * 设置列显示是否可用。Boolean值与模型中的列一一对应。
     * 
     * @param columnsEnable 列显示是否可用的boolean数据。
     */
    public void setColumnShowingEnable(boolean[] columnsEnable) {
        // A null or empty array changes nothing. Every view column is removed first and cached in
        // columnMap under its header text, then enabled model columns are added back in model
        // order, so any column reordering by the user is lost. For example names A, B, C with
        // {true, false, true} give view columns A and C, while B stays cached.
        if (columnsEnable == null || columnsEnable.length == 0) {
            return;
        }
        TableColumn column = null;
        TableColumnModel columnModel = this.getColumnModel();

        // 移去所有列
        while (columnModel.getColumnCount() != 0) {
            column = columnModel.getColumn(0);
            String headerName = column.getHeaderValue().toString();
            // Header text is the cache key, so two columns with the same header text overwrite
            // each other.
            columnMap.put(headerName, column);
            columnModel.removeColumn(column);
        }

        String[] colName = this.getSortableTableModel().getColumnsName();
        column = null;
        // colName is read with the same index, so the flag array must not be longer than the
        // model's column name list.
        for (int i = 0; i < columnsEnable.length; i++) {
            if (columnsEnable[i]) {
                if (columnMap.containsKey(colName[i])) {
                    column = (TableColumn) columnMap.get(colName[i]);
                    columnModel.addColumn(column);
                    columnMap.remove(colName[i]);
                } else {
                    // A column never seen before is bound to model index i and gets the model's
                    // column name as header.
                    column = new TableColumn(i);
                    column.setHeaderValue(colName[i]);
                    columnModel.addColumn(column);
                    // Only newly created columns get the sort renderer here; cached columns keep
                    // the header renderer they already had.
                    if (getSortableTableModel().isColumnSortable(i)) {
                        column.setHeaderRenderer(renderer);
                    }
                }
            }
        }
    }

    public void clearSortFlag() {
        // Clears the sort flags in the shared renderer, then calls sortByColumn with -1, the same
        // value getSortedColumn yields in refurbishTable when no column is sorted; the header
        // repaint makes the cleared flags visible.
        if (renderer != null) {
            renderer.clearSortFlag();
        }
        ((SortableTableModel) getModel()).sortByColumn(-1, false);
        getTableHeader().repaint();
    }

    /**
     * 复制数据
     */
    public void copy() {
        // Only the view indices are recorded; no cell value is read and the system clipboard is
        // untouched.
        fromSelRows = getSelectedRows();
        fromSelCols = getSelectedColumns();

    }

    /**
     * 粘贴数据
     */
    public void paste() {
        int i, j;
        int[] toSelRows = getSelectedRows();
        int[] toSelCols = getSelectedColumns();
        int row = getSelectedRow();
        int rowSize = getSelectedRowCount();
        int colSize = getSelectedColumnCount();

        // Without a prior copy there is nothing to paste.
        if (fromSelRows == null || fromSelCols == null) {
            return;
        }

        // Pastes over the overlap of source and target selections; copied rows {1, 2} and column
        // {0} onto target rows {5, 6, 7} and columns {0, 1} write (5,0) from (1,0) and (6,0) from
        // (2,0). Targets that are not editable, or whose column class differs from the source
        // column, are skipped.
        rowSize = Math.min(fromSelRows.length, rowSize);
        colSize = Math.min(fromSelCols.length, colSize);
        if (row != -1) {
            for (i = 0; i < rowSize; i++) {
                for (j = 0; j < colSize; j++) {
                    if (getModel().isCellEditable(toSelRows[i], toSelCols[j])) {
                        if (getModel().getColumnClass(fromSelCols[j]) == getModel().getColumnClass(toSelCols[j])) {
                            setValueAt(getValueAt(fromSelRows[i], fromSelCols[j]), toSelRows[i], toSelCols[j]);
                        }
                    }
                }
            }
        }
        repaint();
    }

    /**
     * 将第一个选中行的值向下复制到其余选中行
     */
    public void copyDown() {
        int i, j;
        int[] toSelRows = getSelectedRows();
        int[] toSelCols = getSelectedColumns();
        // getSelectedRow returns the lowest selected row, which is the source, so the loop starts
        // at 1 to skip it; with rows {2, 4, 5} and column {1}, the value at (2,1) goes to (4,1)
        // and (5,1) where editable.
        int row = getSelectedRow();
        int rowSize = getSelectedRowCount();
        int colSize = getSelectedColumnCount();

        if (row != -1) {
            for (i = 1; i < rowSize; i++) {
                for (j = 0; j < colSize; j++) {
                    if (getModel().isCellEditable(toSelRows[i], toSelCols[j])) {
                        setValueAt(getValueAt(row, toSelCols[j]), toSelRows[i], toSelCols[j]);
                    }
                }
            }
        }
        repaint();
    }

    /**
     * 复制选中数据到clipboard，未选中行（列）时取全部行（列）
     */
    public void copyToClipboard() {
        // Also overwrites the index fields that paste reads.
        fromSelRows = getSelectedRows();
        fromSelCols = getSelectedColumns();
        // An empty column or row selection stands for all columns or rows, so with nothing
        // selected the whole table is copied.
        if (fromSelCols.length == 0) {
            int cols = getColumnCount();
            fromSelCols = new int[cols];
            for (int i = 0; i < cols; i++) {
                fromSelCols[i] = i;
            }
        }
        if (fromSelRows.length == 0) {
            int rows = getRowCount();
            fromSelRows = new int[rows];
            for (int i = 0; i < rows; i++) {
                fromSelRows[i] = i;
            }
        }
        StringBuffer sBuf = new StringBuffer();
        int i, j;
        int selRowCount = fromSelRows.length;
        int selColCount = fromSelCols.length;
        String text = null;
        for (i = 0; i < selRowCount; i++) {
            for (j = 0; j < selColCount; j++) {
                Object obj = getValueAt(fromSelRows[i], fromSelCols[j]);
                text = (obj == null) ? null : obj.toString();

                // Each non-null value is followed by a tab, including the last one in a row, while
                // a null cell contributes neither text nor tab; every row ends with
                // LINE_SEPARATOR.
                if (text != null) {
                    sBuf.append(text);
                    sBuf.append("\t");
                }
            }
            sBuf.append(LINE_SEPARATOR);
        }
        StringSelection data = new StringSelection(sBuf.toString());
        // A null owner means no callback when the clipboard content is later replaced.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(data, null);
    }

    /**
     * 隐藏多个选中列
     */
    public void hideColumn() {
        // Names are gathered before hiding because each hide rebuilds the column model and shifts
        // view indices; hiding view column 1 turns the old view column 2 into view column 1.
        int[] selCols = getSelectedColumns();
        ArrayList colsName = new ArrayList();
        int i;

        for (i = 0; i < selCols.length; i++) {
            colsName.add(this.getColumnName(selCols[i]));
        }
        for (i = 0; i < colsName.size(); i++) {
            hideColumn((String) colsName.get(i));
        }
        colsName.clear();
    }

    /**
     * 隐藏列
     */
    public void hideColumn(int columnNum) {
        // Only the upper bound is checked here.
        if (columnNum >= this.getColumnCount()) {
            return;
        }
        String colString = getColumnName(columnNum);
        hideColumn(colString);
    }

    /**
     * 隐藏列
     */
    public void hideColumn(String colString) {
        // The TableColumn is looked up by header name and recorded before the model changes; only
        // the first model column carrying that name is marked invisible and unconfigurable.
        hideColsHashMap.put(colString, getColumn(colString));
        int colCount = this.getSortableTableModel().getColumnsName().length;
        int col;
        for (col = 0; col < colCount; col++) {
            if (this.getSortableTableModel().getColumnsName()[col].equals(colString)) {
                // 将其列显示属性set为不显示
                getSortableTableModel().setColumnVisible(col, false);
                // 设置其列可配置属性为false;
                getSortableTableModel().setColConfigable(col, false);
                break;
            }
        }
        // The rebuild also moves the removed column into columnMap, so showColumn can restore it
        // with its previous settings.
        setColumnShowingEnable(getSortableTableModel().getColumnsVisible());
    }

    /**
     * 恢复显示被隐藏的列
     */
    public void showColumn(String colString) {
        // Mirror of hideColumn: the first matching model column becomes visible and configurable
        // again, then the view is rebuilt.
        hideColsHashMap.remove(colString);
        int colCount = this.getSortableTableModel().getColumnsName().length;
        int col;
        for (col = 0; col < colCount; col++) {
            if (this.getSortableTableModel().getColumnsName()[col].equals(colString)) {
                // 将其列显示属性set为显示
                getSortableTableModel().setColumnVisible(col, true);
                // 设置其列可配置属性为true
                getSortableTableModel().setColConfigable(col, true);
                break;
            }
        }
        setColumnShowingEnable(getSortableTableModel().getColumnsVisible());
    }

    /**
     * 恢复显示所有被隐藏的列
     */
    public void showHidedColumns() {
        // Every recorded name is re-enabled first and the view is rebuilt once at the end rather
        // than once per column.
        Iterator it = hideColsHashMap.keySet().iterator();
        int col, colCount;
        String colString = null;
        while (it.hasNext()) {
            colString = (it.next()).toString();
            colCount = this.getSortableTableModel().getColumnsName().length;
            for (col = 0; col < colCount; col++) {
                if (this.getSortableTableModel().getColumnsName()[col].equals(colString)) {
                    // 将其列显示属性set为显示
                    getSortableTableModel().setColumnVisible(col, true);
                    // 设置其列可配置属性为true
                    getSortableTableModel().setColConfigable(col, true);
                    break;
                }
            }
        }
        hideColsHashMap.clear();
        setColumnShowingEnable(getSortableTableModel().getColumnsVisible());
    }

    /**
     * 返回已设置隐藏的列
     */
    public HashMap getHideColsHashMap() {
        return hideColsHashMap;
    }

    /**
     * 恢复未排序的顺序并清除排序标记
     */
    public void reverseSort() {
        // Restores the model's original index order, then clearSortFlag resets the header flags
        // and repaints the header.
        getSortableTableModel().resetIndexes();
        repaint();
        clearSortFlag();
    }

    /**
     * 设置列编辑器
     */
    public void setColumnEditor(int col, TableCellEditor editor) {
        // The view index is turned into a header name and resolved through JTable.getColumn, which
        // matches column identifiers, so the column must currently be in the view.
        getColumn(getColumnName(col)).setCellEditor(editor);
    }

    /**
     * 设置列编辑器
     */
    public void setColumnEditor(String col, TableCellEditor editor) {
        getColumn(col).setCellEditor(editor);
    }

    /**
     * 设置列渲染器
     */
    public void setColumnRenderer(int col, TableCellRenderer renderer) {
        getColumn(getColumnName(col)).setCellRenderer(renderer);
    }

    /**
     * 设置列渲染器
     */
    public void setColumnRenderer(String col, TableCellRenderer renderer) {
        getColumn(col).setCellRenderer(renderer);
    }

    /**
     * 释放成员变量
     */
    public void clear() {
        // Detaches the body popup listener and the listener held in headerPopupListener, drops
        // unsaved-cell marks and the hidden-column record, then clears the model; the sort and
        // configuration header listeners stay attached.
        removeMouseListener(popupListener);
        getTableHeader().removeMouseListener(headerPopupListener);
        clearNotSavedCells();
        hideColsHashMap.clear();

        if (this.getModel() instanceof SortableTableModel) {
            ((SortableTableModel) this.getModel()).clear();
        }
    }

    /**
     * 获得可编辑的文本显示颜色
     */
    public Color getEditableForeground() {
        return editableForeground;
    }

    /**
     * 设置可编辑的文本显示颜色
     */
    public void setEditableForeground(Color color) {
        editableForeground = color;
    }

    /**
     * 获得可编辑的背景显示颜色
     */
    public Color getEditableBackground() {
        return editableBackground;
    }

    /**
     * 设置可编辑的背景显示颜色
     */
    public void setEditableBackground(Color color) {
        editableBackground = color;
    }

    /**
     * 获得不可编辑的文本显示颜色
     */
    public Color getUneditableForeground() {
        return uneditableForeground;
    }

    /**
     * 设置不可编辑的文本显示颜色
     */
    public void setUneditableForeground(Color color) {
        uneditableForeground = color;
    }

    /**
     * 获得不可编辑的背景显示颜色
     */
    public Color getUneditableBackground() {
        return uneditableBackground;
    }

    /**
     * 设置不可编辑的背景显示颜色
     */
    public void setUneditableBackground(Color color) {
        uneditableBackground = color;
    }

    /**
     * 获得值未保存单元格的文本显示颜色
     */
    public Color getNotSaveForeground() {
        return notSaveForeground;
    }

    /**
     * 设置值未保存单元格的文本显示颜色
     */
    public void setNotSaveForeground(Color color) {
        notSaveForeground = color;
    }

    /**
     * 获得值未保存但被用户更新过的单元格背景显示颜色
     */
    public Color getNotSaveBackground() {
        return notSaveBackground;
    }

    /**
     * 设置值未保存但被用户更新过的单元格背景显示颜色
     */
    public void setNotSaveBackground(Color color) {
        notSaveBackground = color;
    }

    /**
     * Overridden here because ListSelectionModels are used for selection
     * but we want behaviors like discontiguous selection.
     */
    public boolean isCellSelected(int row, int column) {
        // With no selection allowed at all the answer is false, even for cells in the
        // discontinuous model. Otherwise && binds tighter than ||, so a cell counts if it passes
        // the normal row and column test or is in discontinueSelectionModel; with only rows
        // allowed and row 3 selected, every cell of row 3 is selected.
        if (!getRowSelectionAllowed() && !getColumnSelectionAllowed()) {
            return false;
        }
        return (!getRowSelectionAllowed() || isRowSelected(row))
                && (!getColumnSelectionAllowed() || isColumnSelected(column))
                || discontinueSelectionModel.containsSelection(row, column);
    }

    /**
     * Overridden
     * 
     * @param rowIndex rowIndex
     * @param columnIndex columnIndex
     * @param toggle toggle
     * @param extend extend
     */
    public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
        // Outside cell selection mode the standard JTable behaviour applies.
        if (!getIsCellSelection()) {
            super.changeSelection(rowIndex, columnIndex, toggle, extend);
            return;
        }
        // Set the selection backwards so that the selection
        // is updated correctly when the selection model selects
        // just one interval.

        // do the column selection
        ListSelectionModel rsm = getSelectionModel();
        ListSelectionModel csm = getColumnModel().getSelectionModel();
        // Read before any model changes, so it tells whether the clicked cell was selected before
        // this click; both branches pass it on for toggling.
        boolean oldvalue = isCellSelected(rowIndex, columnIndex);

        // A toggle click in multi-interval mode flips the cell in the discontinuous model and
        // clears both list selections, so isCellSelected then sees only toggled cells; the anchors
        // still move to the clicked cell so a later extend starts there.
        if (toggle && (getSelectionModel().getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION)) {

            discontinueSelectionModel.changeSelection(rowIndex, columnIndex, oldvalue);
            csm.clearSelection();
            rsm.clearSelection();
            csm.setAnchorSelectionIndex(columnIndex);
            rsm.setAnchorSelectionIndex(rowIndex);

        } else {
            // Any other click restarts the cell selection from this one cell and updates the
            // column model and then the row model the way JTable would.
            discontinueSelectionModel.clear();
            discontinueSelectionModel.changeSelection(rowIndex, columnIndex, oldvalue);
            changeSelectionModel(csm, columnIndex, toggle, extend, oldvalue);
            changeSelectionModel(rsm, rowIndex, toggle, extend, oldvalue);
        }
        // Scrolling to the cell and the repaint happen only when autoscrolls are on.
        if (getAutoscrolls()) {
            Rectangle cellRect = getCellRect(rowIndex, columnIndex, false);
            if (cellRect != null) {
                scrollRectToVisible(cellRect);
            }
            repaint();
        }
    }

    /**
     * changeSelectionModel
     * 
     * @param sm sm
     * @param index index
     * @param toggle toggle
     * @param extend extend
     * @param selected selected
     */
    private void changeSelectionModel(ListSelectionModel sm, int index, boolean toggle, boolean extend,
            boolean selected) {

        // Four cases: extend with toggle moves only the anchor; extend alone moves the lead,
        // stretching the range from the anchor; toggle alone removes or adds the single index
        // according to selected; neither replaces the selection with that index.
        if (extend) {
            if (toggle) {
                sm.setAnchorSelectionIndex(index);
            } else {
                sm.setLeadSelectionIndex(index);
            }
        } else {
            if (toggle) {
                if (selected) {
                    sm.removeSelectionInterval(index, index);
                } else {
                    sm.addSelectionInterval(index, index);
                }
            } else {
                sm.setSelectionInterval(index, index);
            }
        }
    }

    /**
     * @return discontinueSelectionModel
     */
    public DiscontinueSelectionModel getDiscontinueSelectionModel() {
        return discontinueSelectionModel;
    }

    /**
     * @param discontinueSelectionModel DiscontinueSelectionModel
     */
    public void setDiscontinueSelectionModel(DiscontinueSelectionModel discontinueSelectionModel) {
        this.discontinueSelectionModel = discontinueSelectionModel;
    }

    /**
     * @return invalidedBackground
     */
    public Color getInvalidedBackground() {
        return invalidedBackground;
    }

    /**
     * @param invalidedBackground Color
     */
    public void setInvalidedBackground(Color invalidedBackground) {
        this.invalidedBackground = invalidedBackground;
    }

    /**
     * @param invalidedForeground Color
     */
    public void setInvalidedForeground(Color invalidedForeground) {
        this.invalidedForeground = invalidedForeground;
    }

    /**
     * @return invalidedForeground
     */
    public Color getInvalidedForeground() {
        return invalidedForeground;
    }

    /**
     * 编辑前通知监听器，并准备编辑组件
     * 
     * @param editor editor
     * @param row row
     * @param column column
     * @return comp
     */
    public Component prepareEditor(TableCellEditor editor, int row, int column) {
        // The listener is told before the editor component is built, and the component is then
        // created with the value currently shown at that view cell.
        if (simpleTableEditorActionListener != null) {
            simpleTableEditorActionListener.preEdit(this, row, column, editor);
        }
        Component comp = editor.getTableCellEditorComponent(this, getValueAt(row, column), isCellSelected(row, column),
                row, column);
        if (comp instanceof JComponent) {
            JComponent jComp = (JComponent) comp;
            // An existing next-focus target is kept; otherwise focus traversal out of the editor
            // returns to the table.
            if (jComp.getNextFocusableComponent() == null) {
                jComp.setNextFocusableComponent(this);
            }
        }
        return comp;
    }

    /**
     * 编辑结束时写入新值，并通知监听器
     * 
     * @param e ChangeEvent
     */
    public void editingStopped(ChangeEvent e) {
        // Take in the new value
        TableCellEditor editor = getCellEditor();
        // Row and column are saved before removeEditor, which resets editingRow and editingColumn
        // to -1, so postEdit receives the cell that was edited; postEdit runs even when editor is
        // null.
        int row = editingRow;
        int column = editingColumn;

        if (editor != null) {
            setValueAt(editor.getCellEditorValue(), editingRow, editingColumn);
            removeEditor();
        }

        if (simpleTableEditorActionListener != null) {
            simpleTableEditorActionListener.postEdit(this, row, column, editor);
        }
    }

    /**
     * @return simpleTableEditorActionListener
     */
    public SimpleTableEditorActionListener getSimpleTableEditorActionListener() {
        return simpleTableEditorActionListener;
    }

    /**
     * @param simpleTableEditorActionListener SimpleTableEditorActionListener
     */
    public void setSimpleTableEditorActionListener(SimpleTableEditorActionListener simpleTableEditorActionListener) {
        this.simpleTableEditorActionListener = simpleTableEditorActionListener;
    }

    /**
     * @return 是否开启ToolTip功能。
     */
    public boolean isEnableToolTip() {
        return enableToolTip;
    }

    /**
     * @param enableToolTip 是否开启ToolTip功能。
     */
    public void setEnableToolTip(boolean enableToolTip) {
        this.enableToolTip = enableToolTip;
    }

    /**
     * @param isSelection 是否允许选择多个不相邻的Cell。
     */
    public void setIsCellSelection(boolean isSelection) {
        isCellSelection = isSelection;
    }

    /**
     * @return 是否允许选择多个不相邻的Cell。
     */
    public boolean getIsCellSelection() {
        return isCellSelection;
    }

    /**
     * @return saveAsFile
     */
    public SaveAndPrintFile getSaveAsFile() {
        return saveAndPrintFile;
    }

    /**
     * 返回排序列标题鼠标点击响应的次数。
     * 
     * @return 点击次数。
     */
    public int getSortableClickCount() {
        // Once the header listener exists it holds the value; the field only seeds it.
        if (headerListener != null) {
            return headerListener.getClickCount();
        } else {
            return sortableClickCount;
        }
    }

    /**
     * 设置排序列标题鼠标点击响应次数。
     * 
     * @param clickCount 点击次数。
     */
    public void setSortableClickCount(int clickCount) {
        // Before init the listener is still null, so only the field changes; the two-argument
        // constructor relies on this.
        sortableClickCount = clickCount;
        if (headerListener != null) {
            headerListener.setClickCount(sortableClickCount);
        }
    }

    /**
     * 主程序Frame
     * 
     * @param jFrame JFrame
     */
    public void setMainFrame(JFrame jFrame) {
        mainFrame = jFrame;
        // saveAndPrintFile exists from the constructor on; later save and print tasks also receive
        // mainFrame through the field.
        saveAndPrintFile.setMainFrame(mainFrame);
    }

    /**
     * Table模型响应更新
     * 
     * @param e TableModelEvent
     */
    public void tableChanged(TableModelEvent e) {
        SortableTableModel model = getSortableTableModel();
        int type = e.getType();
        // The event goes straight to JTable when re-sorting is off, the model is unsorted or the
        // type is not insert, delete or update. While the JTable constructor runs, fields of this
        // class still hold defaults, so isSortAgain reads false and early model events take this
        // path.
        if (!isSortAgain || model == null || model.isTableUnsort() || !typeNeedSort(type)) {
            super.tableChanged(e);

            return;
        }

        // The selection is captured as model indices before super.tableChanged, which can shift or
        // clear the view selection.
        int[] selModelRows = this.getSelModelRows(e, model);

        super.tableChanged(e);

        // After JTable has applied the change the model re-sorts, and each handler maps the saved
        // model indices to the new view rows.
        model.sortAgain();
        if (type == TableModelEvent.INSERT) {
            this.insertSelAct(e, selModelRows);
        } else if (type == TableModelEvent.DELETE) {
            this.deleteSelAct(e, selModelRows);
        } else if (type == TableModelEvent.UPDATE) {
            this.updateSelAct(e, selModelRows);
        }
        revalidate();
        repaint();
    }

    /**
     * 取得当前选中行的VIEW到MODEL的索引
     * 
     * @param e TableModelEvent
     * @param model SortableTableModel
     * @return 当前选中行的VIEW到MODEL的索引
     */
    private int[] getSelModelRows(TableModelEvent e, SortableTableModel model) {
        int[] selecedModelIndex = null;

        // No selection gives null, which makes the handlers skip restoration.
        if (getSelectedRows().length == 0) {// 节约判断时间
            return selecedModelIndex;
        }

        if (isUpDateSelectedRow && (getSelectedRows().length != 0)) {
            // The view-to-model array comes from getTheIndexes when non-null, else from
            // getIndexes; for delete and insert the saved indices are then shifted so they name
            // the same records after the change.
            selecedModelIndex = getSelModelRows(model.getTheIndexes() == null ? model.getIndexes()
                    : model.getTheIndexes());

            if (e.getType() == TableModelEvent.DELETE) {
                selecedModelIndex = filtDelSelRows(selecedModelIndex, e.getFirstRow(), e.getLastRow());
            }

            if (e.getType() == TableModelEvent.INSERT) {
                // Passing firstRow - 1 makes adjustIndexes shift every index of at least firstRow
                // by one; saved {2, 5} with an insert at model row 3 become {2, 6}. The shift is
                // one whatever the number of inserted rows.
                selecedModelIndex = filtInsertSelRows(selecedModelIndex, e.getFirstRow() - 1);
            }
        }
        return selecedModelIndex;
    }

    /**
     * 过滤INSERT结果选中的VIEW到MODEL的索引 假定当前索引是有序的
     * 
     * @param selecedModelIndex int[]
     * @param fromRow int
     * @return 修改后的VIEW到MODEL的索引
     */
    private int[] filtInsertSelRows(int[] selecedModelIndex, int fromRow) {
        // adjustIndexes changes the passed array in place and returns that same array.
        int[] guessIndexes = adjustIndexes(selecedModelIndex, fromRow, 1);
        return guessIndexes;
    }

    /**
     * 过滤DELETE结果选中的VIEW到MODEL的索引
     * 
     * @param selecedModelIndex int[]
     * @param fromRow int
     * @param lastRow int
     */
    private int[] filtDelSelRows(int[] selecedModelIndex, int fromRow, int lastRow) {
        // For saved {1, 4, 7} and deleted rows 3 to 4: row 4 is removed and 7 drops to 6, giving
        // {1, 6}; row 3 has no match and 6 drops to 5, giving {1, 5}.
        int[] regulatedIndex = selecedModelIndex;

        // Applies the single-row removal once for each row from the higher to the lower end of the
        // event range, in descending order.
        for (int delRows = Math.max(fromRow, lastRow); delRows >= Math.min(fromRow, lastRow); delRows--) {
            regulatedIndex = filtDelSelRows(regulatedIndex, delRows);
        }

        return regulatedIndex;
    }

    /**
     * 过滤DELETE结果选中的VIEW到MODEL的索引
     * 
     * @param selecedModelIndex int[]
     * @param fromRow int
     * @return 修改后的VIEW到MODEL的索引
     */
    private int[] filtDelSelRows(int[] selecedModelIndex, int fromRow) {
        // Only the first match is removed; with no match, indices above fromRow still drop by one.
        // Saved {2, 5, 8} with row 5 deleted become {2, 8} and then {2, 7}.
        int delIndex = -1;
        int[] guessIndexes = selecedModelIndex;
        for (int i = 0; i < selecedModelIndex.length; i++) {
            if (selecedModelIndex[i] == fromRow) {
                delIndex = i;
                break;
            }
        }
        if (delIndex == -1) {
            guessIndexes = adjustIndexes(guessIndexes, fromRow, -1);
            return guessIndexes;
        }
        // The copy leaves out the deleted position, so this branch returns a new array, while the
        // no-match branch modifies its input in place.
        int[] regulatedIndex = new int[selecedModelIndex.length - 1];
        System.arraycopy(selecedModelIndex, 0, regulatedIndex, 0, delIndex);
        System.arraycopy(selecedModelIndex, delIndex + 1, regulatedIndex, delIndex, selecedModelIndex.length - delIndex
                - 1);
        guessIndexes = adjustIndexes(regulatedIndex, fromRow, -1);
        return guessIndexes;
    }

    /**
     * 推算连动后的索引值，并修改后返回
     * 
     * @param selecedModelIndex int[]
     * @param fromRow int
     * @param offSetNum int
     * @return 修改后的索引值
     */
    private int[] adjustIndexes(int[] selecedModelIndex, int fromRow, int offSetNum) {
        for (int i = 0; i < selecedModelIndex.length; i++) {
            // Only strictly greater values move; an index equal to fromRow stays.
            if (selecedModelIndex[i] > fromRow) {
                selecedModelIndex[i] += offSetNum;
            }
        }
        return selecedModelIndex;
    }

    /**
     * 修改后的选中行维护
     * 
     * @param e TableModelEvent
     * @param selIndex 当前选中行
     */
    private void updateSelAct(TableModelEvent e, int[] selIndex) {
        if (isScrolls) {
            // Keeps the current horizontal offset and scrolls vertically to the first updated row,
            // converted to a view index; the column 0 rectangle supplies y and height.
            int x = getVisibleRect().x; // 滚动处理
            Rectangle r = getCellRect(getSortableTableModel().convertRowIndexToTable(e.getFirstRow()), 0, true);
            scrollRectToVisible(new Rectangle(x, r.y, r.width, r.height));
        }

        if (isUpDateSelectedRow && (selIndex != null)) {
            addRowSel(selIndex, this);
        }
    }

    /**
     * 删除后的选中行维护
     * 
     * @param e TableModelEvent
     * @param selIndex 当前选中行
     */
    private void deleteSelAct(TableModelEvent e, int[] selIndex) {

        // selIndex is non-null only when isUpDateSelectedRow was set and rows were selected, so no
        // separate flag check is needed.
        if (selIndex != null) {
            addRowSel(selIndex, this);
        }
    }

    /**
     * 新增后的选中行维护
     * 
     * @param e TableModelEvent
     * @param selIndex 当前选中行
     */
    private void insertSelAct(TableModelEvent e, int[] selIndex) {
        if (isScrolls) {
            // With scrolling on, the old selection is restored only when autoSelect is off;
            // otherwise the first inserted row is selected after the scroll, replacing the
            // selection.
            if (!autoSelect && isUpDateSelectedRow && (selIndex != null)) {
                addRowSel(selIndex, this);
            }

            int x = getVisibleRect().x;
            int row = getSortableTableModel().convertRowIndexToTable(e.getFirstRow());

            Rectangle r = getCellRect(row, 0, true);
            scrollRectToVisible(new Rectangle(x, r.y, r.width, r.height));
            if (autoSelect) {
                setRowSelectionInterval(row, row);
            }
        } else if (isUpDateSelectedRow && (selIndex != null)) {
            addRowSel(selIndex, this);
        }
    }

    /**
     * 得到选中的View索引到Model索引的数组 允许相同值
     * 
     * @param viewToModelIndexes int[]
     * @return 映射到Model的VIEW索引的选中行
     */
    private int[] getSelModelRows(int[] viewToModelIndexes) {
        int[] rows = this.getSelectedRows();
        int[] selecedModelIndex = null;
        int[] cnt = null;
        selecedModelIndex = new int[rows.length];
        // Each selected view row is mapped through the array; duplicate model indices are kept,
        // and the array must cover every selected row.
        for (int i = selecedModelIndex.length - 1; i >= 0; i--) {
            selecedModelIndex[i] = viewToModelIndexes[rows[i]];
        }
        return selecedModelIndex;
    }

    /**
     * 选中一系列行 主要针对的是数据量小的情况 对于大量数据的还要优化
     * 
     * @param rows int[]
     * @param table ExtendedTable
     */
    private void addRowSel(int[] rows, ExtendedTable table) {
        SortableTableModel model = table.getSortableTableModel();
        // Marking the selection as adjusting lets listeners treat the clear and the additions as
        // one change; each model index is searched linearly in getIndexes, so the cost is rows
        // times table size.
        getSelectionModel().setValueIsAdjusting(true);

        this.clearSelection();
        int[] indexes = model.getIndexes();
        int l = indexes.length;
        for (int cnt = rows.length - 1; cnt >= 0; cnt--) {
            for (int i = 0; i < l; i++) {
                if (indexes[i] == rows[cnt]) {
                    // The position i in getIndexes is the view row holding that model index.
                    this.addRowSelectionInterval(i, i);
                    break;// 假定不会出现一个Model的索引对应多个View索引的情况
                }
            }
        }
        getSelectionModel().setValueIsAdjusting(false);
    }

    /**
     * 数据变更类型是否需要进行相关的处理
     * 
     * @param tableStructChgType int
     * @return 返回值
     */
    private boolean typeNeedSort(int tableStructChgType) {
        return (TableModelEvent.INSERT == tableStructChgType) || (TableModelEvent.DELETE == tableStructChgType)
                || (TableModelEvent.UPDATE == tableStructChgType)

                ? true : false;
    }

    /**
     * @param isScrolls The isScrolls to set.
     */
    public void setScrolls(boolean isScrolls) {
        this.isScrolls = isScrolls;
    }

    /**
     * @return Returns the isScrolls.
     */
    public boolean isScrolls() {
        return isScrolls;
    }

    /**
     * @param isSortAgain The isSortAgain to set.
     */
    public void setSortAgain(boolean isSortAgain) {
        this.isSortAgain = isSortAgain;
    }

    /**
     * @return Returns the isSortAgain.
     */
    public boolean isSortAgain() {
        return isSortAgain;
    }

    /**
     * 设置插入数据时,是否自动点亮
     * 
     * @param isAutoSelect isAutoSelect
     */
    public void setAutoSelect(boolean isAutoSelect) {
        this.autoSelect = isAutoSelect;
    }

    /**
     * 当前表格在重新设置model的情况下,基于当前的排序重新刷新排序标记
     */
    public void refurbishTable() {

        SortableTableModel model = getSortableTableModel();
        // A sorted column of -1 means nothing is sorted, leaving only the revalidate and repaints.
        int max = model.getSortedColumn();
        if (max != -1) {
            if (model.sortStateIsDescend()) {
                // setSelectedColumn is then called max times, max being the distance from the
                // renderer's state for the sorted column to 1 for descending or 2 for ascending; a
                // state of 0 with an ascending sort gives two calls.
                max = Math.abs(1 - renderer.getState(model.getSortedColumn()));
            } else {
                max = Math.abs(2 - renderer.getState(model.getSortedColumn()));
            }
            for (int i = 0; i < max; i++) {
                renderer.setSelectedColumn(model.getSortedColumn());
            }
        }
        this.revalidate();
        this.getTableHeader().repaint();
        this.repaint();
    }

    /**
     * 批量更改表格对应值
     * 
     * @param oldFieldNumber oldFieldNumber
     * @param fieldNumber fieldNumber
     * @param rows rows
     * @param fieldValue fieldValue
     * @param isUpWard isUpWard
     */
    public void setMultiValues(int oldFieldNumber, int fieldNumber, int[] rows, Object fieldValue, boolean isUpWard) {
        // The single value is repeated once per row, so three rows and "X" give {"X", "X", "X"}.
        Object[] fieldValues = new Object[rows.length];
        Arrays.fill(fieldValues, fieldValue);
        this.setMultiValues(oldFieldNumber, fieldNumber, rows, fieldValues, isUpWard);
    }

    /**
     * 批量更改表格对应值
     * 
     * @param oldFieldNumber oldFieldNumber
     * @param fieldNumber fieldNumber
     * @param rows rows
     * @param fieldValues fieldValues
     * @param isUpWard isUpWard
     */
    public void setMultiValues(int oldFieldNumber, int fieldNumber, int[] rows, Object[] fieldValues, boolean isUpWard) {
        // Mismatched lengths are ignored. The model indices of the target view rows are recorded
        // before any write, so they can be found again after sorting.
        if (rows.length != fieldValues.length) {
            return;
        }
        SortableTableModel model = (SortableTableModel) getModel();
        int[] selIndexes = new int[rows.length];
        int[] indexes = model.getIndexes();
        for (int i = selIndexes.length - 1; i >= 0; i--) {
            selIndexes[i] = indexes[rows[i]];
        }
        // Re-sorting is off during the writes so each setValueAt takes the fast path of
        // tableChanged instead of re-sorting per cell, and it is switched back on afterwards; if
        // it was already off, the writes just happen.
        if (isSortAgain) {
            setSortAgain(false);
            for (int i = 0; i < rows.length; i++) {
                setValueAt(fieldValues[i], rows[i], oldFieldNumber);
            }
            setSortAgain(true);
        } else {
            for (int i = 0; i < rows.length; i++) {
                setValueAt(fieldValues[i], rows[i], oldFieldNumber);
            }
        }

        // One sort by fieldNumber in the direction isUpWard, then rows are reselected by model
        // index; view rows {0, 1} holding model rows {4, 7} end up selected wherever 4 and 7 now
        // appear.
        model.sortByColumn(fieldNumber, isUpWard);
        invalidate();
        repaint();
        if (getRowCount() > 0) {
            this.clearSelection();
        }
        indexes = model.getIndexes();
        int ii = indexes.length;

        for (int cnt = selIndexes.length - 1; cnt >= 0; cnt--) {
            for (int i = 0; i < ii; i++) {
                if (indexes[i] == selIndexes[cnt]) {
                    this.addRowSelectionInterval(i, i);
                    break;// 假定不会出现一个Model的索引对应多个View索引的情况
                }
            }
        }
    }

    /**
     * 取得列自动调整宽度的方式
     * 
     * @return 调整方式
     * 
     */
    public int getColAutoResizeMode() {
        return resizeType;
    }

    /**
     * 设置是否改变选中行时，滚动表格滚动条。
     * 
     * @param isChange 是否滚动
     */
    public void setRowSelectionChange(boolean isChange) {
        // Alias for setScrolls; within this class the flag is read only by the insert and update
        // handling in tableChanged.
        this.setScrolls(isChange);
    }

    public boolean getRowSelectionChange() {
        return this.isScrolls();
    }

    /**
     * 设置存储文件的PropertyChangeListener，在文件存储和打印过程中，可及时监控存储和打印过程。
     * 
     * @param listeners - 用来监控存储和打印过程的PropertyChangeListener
     */
    public void setSaveStateChangeListeners(PropertyChangeListener[] listeners) {
        // The listeners are applied to the task currently held in saveAndPrintFile.
        if (saveAndPrintFile != null) {
            saveAndPrintFile.setPrintablePropChangeListeners(listeners);
        }
    }

    private static final class IconRenderer extends EditableRenderer {

        /**
         * Centres the icon; a value that is not an Icon clears it, and no text is set here.
         */
        public IconRenderer() {
            setHorizontalAlignment(CENTER);
        }

        public void setValue(Object object) {
            super.setIcon((object instanceof Icon) ? (Icon) object : null);
        }
    }

    private static final class DateRenderer extends EditableRenderer {

        private DateFormat formatter;

        public DateRenderer() {}

        public void setFormatter(DateFormat formatter) {
            this.formatter = formatter;
        }

        public DateFormat getForMatter() {
            return formatter;
        }

        public void setValue(Object object) {
            // A default-style DateFormat for the default locale is created on first use; null
            // shows as empty, and DateFormat.format accepts a Date or a Number.
            if (formatter == null) {
                formatter = DateFormat.getDateInstance();
            }
            setText((object == null) ? "" : formatter.format(object));
        }
    }

    private static class NumberRenderer extends EditableRenderer {

        /**
         * Right-aligns numbers; the text itself is set by the inherited EditableRenderer.
         */
        public NumberRenderer() {
            setHorizontalAlignment(RIGHT);
        }
    }

    private static final class DoubleRenderer extends NumberRenderer {

        private NumberFormat formatter;

        public DoubleRenderer() {}

        public void setValue(Object object) {
            // A default-locale NumberFormat is created on first use and serves the Float and
            // Double columns.
            if (formatter == null) {
                formatter = NumberFormat.getInstance();
            }
            setText((object == null) ? "" : formatter.format(object));
        }
    }

    private static final class BooleanRenderer extends JCheckBox implements TableCellRenderer {

        public BooleanRenderer() {
            setHorizontalAlignment(CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            // Selected cells use the table's selection colours. In an ExtendedTable the background
            // follows editability, with green or light gray when the configured colour is null,
            // and an unsaved cell overrides it with the not-saved colour or red; the foreground
            // keeps its earlier value. Other tables get the table's own colours.
            if (isSelected) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            } else if ((table instanceof ExtendedTable)) {
                ExtendedTable extTable = (ExtendedTable) table;
                // The editability check receives the view row and the model column.
                if (extTable.getModel().isCellEditable(row, table.convertColumnIndexToModel(column))) {
                    setBackground(extTable.getEditableBackground() != null ? extTable.getEditableBackground()
                            : Color.green);
                } else {
                    setBackground(extTable.getUneditableBackground() != null ? extTable.getUneditableBackground()
                            : Color.lightGray);
                }
                if (extTable.getSortableTableModel().isCellNotSaved(row, table.convertColumnIndexToModel(column))) {
                    setBackground(extTable.getNotSaveBackground() != null ? extTable.getNotSaveBackground()
                            : Color.red);
                }
            } else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
            // Null shows unchecked; any other value is cast to Boolean.
            setSelected((value == null) ? false : ((Boolean) value).booleanValue());
            return this;
        }
    }

    /**
     * table的mouseListener 响应鼠标事件
     */
    private static final class PopupListener extends MouseAdapter {

        private final ExtendedTable owner;

        /**
         * @param table table
         */
        private PopupListener(ExtendedTable table) {
            // The listener is a static nested class holding its table, which still lets it read
            // the table's private fields.
            owner = table;
        }

        /*
         * 实现MouseListener.mousePressed()
         * 
         * @param event MouseEvent
         */
        public void mousePressed(MouseEvent event) {
            // Right-click selection happens on press, before the popup is shown, so menu actions
            // see the updated selection.
            if (owner.changeSelect) {
                owner.refreshSelect(event);
            }
            // Both press and release are checked because platforms differ in which of them is the
            // popup trigger.
            showPopup(event);
        }

        /*
         * 实现MouseListener.mouseReleased()
         * 
         * @param event MouseEvent
         */
        public void mouseReleased(MouseEvent event) {
            showPopup(event);
        }

        /**
         * 显示弹出的菜单
         * 
         * @param event MouseEvent
         */
        private void showPopup(MouseEvent event) {
            // The menu opens at the click point over the component that received the event.
            if ((event.isPopupTrigger()) && (owner.m_oPopMenu != null))
                owner.m_oPopMenu.show(event.getComponent(), event.getX(), event.getY());
        }
    }

    /**
     * Default Header renderer
     */
    private DefaultTableCellRenderer defaultHeaderRenderer = new DefaultTableCellRenderer() {

        // Header renderer that setSortableRenderer gives to non-sortable columns: it copies the
        // header's colours and font on each call, centres the text, shows null as empty and takes
        // its border from the look and feel.
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            if (table != null) {
                JTableHeader header = table.getTableHeader();
                if (header != null) {
                    setForeground(header.getForeground());
                    setBackground(header.getBackground());
                    setFont(header.getFont());
                }
            }

            setText((value == null) ? "" : value.toString());
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            setHorizontalAlignment(CENTER);

            return this;
        }
    };
}
