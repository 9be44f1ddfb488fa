/*
 * Shows monitoring task items as rows of a Swing table next to a line chart and a histogram, and
 * keeps each item's visibility, color, line style and line width in step with the task-info maps
 * of both charts. Rows arrive through sendAddTaskNotify, are built column by column from TaskItem
 * getters, and are inserted in task-ID order on the event thread. Edits in the checkbox and combo
 * box cells raise table model events, which are routed by column ID to handlers that update the
 * chart entries keyed by task item ID. A right-click popup and key shortcuts drive adding,
 * deleting, saving and max-value resets through the base UI and controller. Subclasses supply the
 * table model and the position-based existence test, and clear() must come last because it nulls
 * shared references.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.service.monitor.monitorcommon.control.UsageControllerInterface;
import com.huawei.ilmt.service.monitor.monitorcommon.model.SimpleTableModel;
import com.huawei.ilmt.service.monitor.monitorcommon.model.Task;
import com.huawei.ilmt.service.monitor.monitorcommon.model.TaskItem;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer.CenterCellRenderer;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer.CheckBoxCellRenderer;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer.ColorIcon;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer.DateCellRenderer;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer.IconCellRenderer;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer.IconComboBoxRenderer;
import com.huawei.ilmt.service.monitor.monitorcommon.util.ConfigUsageModuleNo;
import com.huawei.ilmt.service.monitor.monitorcommon.util.PropertyDlgFactory;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.charts.curve.expand.AbstractNumTaskInfo;
import com.huawei.iview.templates.charts.curve.expand.SeriesTaskInfo;
import com.huawei.iview.templates.charts.curve.expand.SingleBarTaskInfo;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public abstract class AbstractSimpleTable extends AbstractDefaultSimpleTable
{
    /**
     * Pixels added to each header's text width when the locale is not zh_CN, so a 60 px header
     * gets a preferred width of 65.
     */
    private static final int EN_FIELD_WIDTH = 5;

    /**
     * Pixels added to each header's text width under the zh_CN locale, so a 60 px header gets a
     * preferred width of 80.
     */
    private static final int ZH_FIELD_WIDTH = 20;

    protected LmtResourceBundle resBundle = null;

    protected LmtResourceBundle retCodeBundle = null;

    /**
     * Supplies task maps, the used-color set, the saving state and the reset action; this table
     * registers itself with it in the constructor.
     */
    protected UsageControllerInterface usageController = null;

    protected ExtendedTable table = null;

    protected SimpleTableModel tblModel = null;

    /**
     * Palette that task color indices point into; initPanel reads its first 30 entries, so it must
     * hold at least 30 colors.
     */
    protected Color[] chartColors = null;

    protected String[] columnNames = null;

    /**
     * Editor for the LineColor column; its items are the 30 ColorIcon objects, so a selected index
     * is also a palette index.
     */
    protected JComboBox colorComboBox = null;

    protected JComboBox lineWidthComboBox = null;

    protected JComboBox lineTypeComboBox = null;

    protected AbstractDefaultBaseUI baseUI = null;

    // 颜色选择框的内容改变
    private int iColorIndex = 0;

    // 线性选择框的内容改变
    private int iTypeIndex = 0;

    // 宽度选择框的内容改变
    private int iWidthIndex = 0;

    /**
     * Right-click menu shared by the viewport and the table; showPopup recomputes its enabled
     * items each time it is shown.
     */
    private JPopupMenu simpleTablePopMenu = null;

    private JMenuItem addTaskMenu = null;

    protected JMenuItem deleteTaskMenu = null;

    protected JMenuItem startSaveMenu = null;

    private JMenuItem stopSaveMenu = null;

    private JMenuItem propertyItem = null;

    private JMenuItem recountMaxValueMenuItem = null;

    /**
     * Taken from the base UI by cast, so the base UI's chart must be an AbstractLineChart; only
     * its task-info map is used here.
     */
    private AbstractLineChart lineChartPanel = null;

    private AbstractHistogram histogramPanel = null;

    /**
     * Line-chart task infos keyed by task item ID; every row in the table is expected to have an
     * entry here, created in addTaskItemToSimpleTable if absent.
     */
    protected HashMap chartTaskMap = null;

    /**
     * Histogram task infos keyed by task item ID, filled and updated in step with chartTaskMap.
     */
    protected HashMap histoTaskMap = null;

    private static final int INIT_CAPCITY = 10;

    // 存储已生效的任务，其中key为任务项ID，值为任务项
    protected HashMap showingTaskMap = new HashMap(INIT_CAPCITY);

    /**
     * Task item ID of the row most recently handled by a color, style, width or visibility
     * handler; updateTaskMapLineColor relies on onClickLineColorComboBox setting it first.
     */
    private String strSelectNode = null;

    // 存储每一条曲线所对应的查询类型
    protected HashMap queryTypeMap = null;

    /**
     * Holds the whole TaskItem per task item ID, stored when the row is added.
     */
    protected HashMap mutiCpuInfoMap = null;

    //存储每一条任务对应的颜色
    protected HashMap taskColorMap =new HashMap(INIT_CAPCITY);

    /**
     * The 30 ColorIcon objects built from chartColors; row data, the color combo box and
     * taskColorMap all share these same instances.
     */
    private Object [] colorIcons = null;

    /**
     * Row whose LineColor cell changed last; set in the table model listener before the color
     * handler runs, and used by the editor listener to restore the old icon.
     */
    private int iColorSelectRow = 0;

    /**
     * Non-null only when the user picked an already used color; the color editor's editingStopped
     * writes it back into the row and then clears it.
     */
    private ColorIcon oldColorIcon = null;
    
    protected DefaultCellEditor colorCellEditor = null;
    
    protected DefaultCellEditor lineTypeCellEditor = null;
    
    protected DefaultCellEditor lineWidthCellEditor = null;

    // 定义表格中的列表示ID数组,这个和表头的名字数组的顺序相对应
    protected Object [] columnIDs =null;
    
    protected LmtNEInfo neInfo = null;
    
    private ConfigUsageModuleNo config = null; 
    
    /**
     * Prefixes joined to a column ID to find a TaskItem getter, for example "get" + "TaskStatus"
     * gives getTaskStatus.
     */
    private static final String GET_STR = "get";
    
    private static final String IS_STR = "is";
    
    /**
     * Start value for column indices in the recount action, matching the -1 that getColumnIndex
     * returns for an absent column in the checks that follow.
     */
    private static final int ILLAGEL_SELECT = -1;
    
    protected static final String SPLIT = "-";
    
    protected static final int OPERATION_SUCCESS = 0;
    
    //判断gui是否显示spinner
    protected boolean isShowSpinner;
    
    /**
     * Replaced in the constructor by the base UI's range array.
     */
    private Range[] range = new Range[2];

    /**
     * Collects every shared collaborator from the base UI before calling initPanel, which needs
     * resBundle, chartColors and both chart maps, so initPanel must stay the last step.
     */
    public AbstractSimpleTable(AbstractDefaultBaseUI baseUI, String [] columnNames)
    {
        this.baseUI = baseUI;
        neInfo = baseUI.getLmtNEInfo();
        config = ConfigUsageModuleNo.getInstance(neInfo);
        usageController = baseUI.getController();
        // Registers this table with the controller before the panel exists, so the table is
        // created only once initPanel has run.
        usageController.registerInterest(this);
        lineChartPanel = (AbstractLineChart) baseUI.getChart();
        histogramPanel = (AbstractHistogram) baseUI.getHistogram();
        chartTaskMap = lineChartPanel.getTaskInfoMap();
        histoTaskMap = histogramPanel.getTaskInfoMap();
        chartColors = CpuMemoryConst.TASK_COLOR_ARRAY;
        setLayout(new BorderLayout());
        queryTypeMap = new HashMap(INIT_CAPCITY);
        mutiCpuInfoMap = new HashMap(INIT_CAPCITY);
        resBundle = MonitorTools.getResBundle(baseUI.getLmtNEInfo(), CpuMemoryConst.CPUMEMORY_RESOURCE_PATH);
        retCodeBundle = MonitorTools.getResBundle(baseUI.getLmtNEInfo(), CpuMemoryConst.RETURNCODE_PATH);
        this.columnNames = columnNames;
        isShowSpinner = baseUI.isShowSpinner();
        range  = baseUI.getRange();
        initPanel();
    }
    
    /**
     * Subclasses must assign tblModel here (and, for getTableRow, columnIDs); initPanel builds the
     * ExtendedTable from tblModel right after this call.
     */
    protected abstract void initTableModel();

    /**
     * Builds the editors, popup menu, table, renderers and listeners; the steps depend on each
     * other, so the editors are created before renderTable installs them and tblModel exists
     * before the table is built.
     */
    protected void initPanel()
    {
        // One icon per palette slot; item color indices must stay in 0 to 29 or the lookups into
        // colorIcons fail.
        colorIcons = new Object[30];
        for (int i = 0; 30 > i; i++)
        {
            colorIcons[i] = new ColorIcon( chartColors[i]);
        }
        colorComboBox = new JComboBox(colorIcons);
        lineWidthComboBox = new JComboBox(CpuMemoryConst.LINE_WIDTH_OBJECTS);
        lineTypeComboBox = new JComboBox(CpuMemoryConst.LINE_TYPE_OBJECTS);

        colorComboBox.setRenderer(new IconComboBoxRenderer());
        lineWidthComboBox.setRenderer(new IconComboBoxRenderer());
        lineTypeComboBox.setRenderer(new IconComboBoxRenderer());

        simpleTablePopMenu = new JPopupMenu();
        addTaskMenu = new JMenuItem(resBundle.getString("052_AddTaskMenuItem"),
                KeyEvent.VK_K);
        deleteTaskMenu = new JMenuItem(resBundle.getString("053_DeleteTaskMenuItem"),
                KeyEvent.VK_D);
        startSaveMenu = new JMenuItem(resBundle.getString("046_SaveReviewDataMenuItem"),
                KeyEvent.VK_R);
        stopSaveMenu = new JMenuItem(resBundle.getString("054_StopSaveMenuItem"),
                KeyEvent.VK_P);
        recountMaxValueMenuItem = new JMenuItem(resBundle.getString("160_RecountMaxValueMenuItem"),KeyEvent.VK_M);
        propertyItem = new JMenuItem(resBundle.getString("129_PropertyMenuItem"),
                KeyEvent.VK_O);
        // Start with save, stop, delete and recount disabled; they are enabled once tasks exist,
        // rows are selected or a save is running.
        stopSaveMenu.setEnabled(false);
        deleteTaskMenu.setEnabled(false);
        startSaveMenu.setEnabled(false);
        recountMaxValueMenuItem.setEnabled(false);
        simpleTablePopMenu.add(addTaskMenu);
        simpleTablePopMenu.add(deleteTaskMenu);
        simpleTablePopMenu.addSeparator();
        simpleTablePopMenu.add(startSaveMenu);
        simpleTablePopMenu.add(stopSaveMenu);
        simpleTablePopMenu.addSeparator();
        simpleTablePopMenu.add(recountMaxValueMenuItem);
        simpleTablePopMenu.add(propertyItem);

        addTaskMenu.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                baseUI.showDlg();
            }
        });
        deleteTaskMenu.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                deleteTask();
            }
        });
        startSaveMenu.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Saving starts only when the file dialog returns 1 or 4; any other result leaves
                // both menu items as they were.
                int iResult = baseUI.openFileChooserDlg(true);
                if (1 == iResult || 4 == iResult)
                {
                    stopSaveMenu.setEnabled(true);
                    startSaveMenu.setEnabled(false);
                    baseUI.startSave();
                }
            }
        });
        stopSaveMenu.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Stops saving only when the confirm dialog returns 0; the menu items are not
                // toggled here, since showPopup sets them again from the controller's saving
                // state.
                if (0 == baseUI.showConfirmStopReviewDlg())
                {
                    baseUI.stopSave();
                }
            }
        });
        propertyItem.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                baseUI.showPropertyDlg();
            }
        });
        recountMaxValueMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Blanks the MaxOccupancy and MaxOccurrenceTime cells of every row; clearMaxValue
                // runs once per row, and nothing runs on an empty table except clearing the start
                // time below.
                int iRowCount = table.getRowCount();
                int maxOccupancyIdx = ILLAGEL_SELECT;
                int maxOccurrenceTimeIdx = ILLAGEL_SELECT;
                for (int i = 0;i < iRowCount;i++)
                {
                    usageController.clearMaxValue();//清空maxValue，maxValueTime Map;
                    maxOccupancyIdx =  tblModel.getColumnIndex("MaxOccupancy");
                    maxOccurrenceTimeIdx = tblModel.getColumnIndex("MaxOccurrenceTime");
                    // 如果选择的有MaxOccupancy列或者MaxOccurrenceTime列，则清空表格中对应的两列
                    if (0 <= maxOccupancyIdx)
                    {
                        tblModel.setValueAt("",i,maxOccupancyIdx);
                    }

                    if (0 <= maxOccurrenceTimeIdx)
                    {
                        tblModel.setValueAt("",i,maxOccurrenceTimeIdx);
                    }
                }
                //清除起始时间框（最大值）
                PropertyDlgFactory.getInstance().setMaxValueStartTime("");
            }
        });

        //判断是否显示最大占用率的刷新按钮
        recountMaxValueMenuItem.setVisible(baseUI.isCountMaxValue());
        // 初始化表格
        initTableModel();

        // The table wraps the subclass model built just above, so tblModel must not be null at
        // this point.
        table = new ExtendedTable(tblModel);

        // Columns keep their own preferred widths instead of stretching to fill the viewport;
        // column reordering is switched off.
        table.setAutoResizeMode(ExtendedTable.AUTO_RESIZE_OFF);
        table.setScrolls(false);
        table.getTableHeader().setReorderingAllowed(false);

        // 图标列不允许调整宽度
        int iLoop = table.getColumnCount();
        // Icon columns keep a fixed width so their combo box icons are not squeezed or stretched.
        for (int i = 0; iLoop > i; i++)
        {
            if ("LineColor".equals(tblModel.getColumnID(i))
                    || "LineStyle".equals(tblModel.getColumnID(i))
                    || "LineWidth".equals(tblModel.getColumnID(i)))
            {
                table.getColumnModel().getColumn(i).setResizable(false);
            }
        }

        // 根据JTable和TableColummn得FontMetrics重新调整表头宽度
        int iLocaleWidth = getLocale().toString().equals("zh_CN")
                ? ZH_FIELD_WIDTH : EN_FIELD_WIDTH;
        FontMetrics fm = table.getFontMetrics(table.getFont());
        int width = 0;
        // Sets each column's preferred width to its header text width plus the locale padding;
        // this expects the model to have at least as many columns as columnNames has entries.
        for (int i = 0; i < columnNames.length; i++)
        {
            width = fm.stringWidth(columnNames[i]) + iLocaleWidth;
            table.getColumnModel().getColumn(i).setPreferredWidth(width);
        }

        colorCellEditor = new DefaultCellEditor(colorComboBox);
        lineTypeCellEditor = new DefaultCellEditor(lineTypeComboBox);
        lineWidthCellEditor = new DefaultCellEditor(lineWidthComboBox);

        // Disabling focus traversal keys keeps Tab presses inside the combo box editors from
        // moving focus out of the cell.
        colorComboBox.setFocusTraversalKeysEnabled(false);
        lineTypeComboBox.setFocusTraversalKeysEnabled(false);
        lineWidthComboBox.setFocusTraversalKeysEnabled(false);

        // Pairs with onClickLineColorComboBox: when a used color was rejected, editingStopped
        // writes the remembered icon back so the cell shows the task's real color.
        colorCellEditor.addCellEditorListener(new CellEditorListener()
        {
            public void editingStopped(ChangeEvent e)
            {
                // 通过cancelCellEditing使颜色返回到原来的颜色
                if (null != oldColorIcon)
                {
                    // 在表格颜色选中情况下，scrollicon对table进行删除操作时，上面的cellEditor可能已经不可靠，此处做出判断
                    if (iColorSelectRow <= table.getRowCount() - 1)
                    {
                        tblModel.setValueAt(oldColorIcon, iColorSelectRow,"LineColor");
                    }
                    oldColorIcon = null;
                }
            }

            public void editingCanceled(ChangeEvent e)
            {
                // 空实现
            }
        });

        // Installs renderers and editors, so it needs colorCellEditor, lineTypeCellEditor and
        // lineWidthCellEditor, which are created above.
        renderTable();

        JScrollPane jScrollPane = new JScrollPane(table);

        add(jScrollPane, BorderLayout.CENTER);

        // 弹出菜单
        jScrollPane.getViewport().addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                // the press is the popup trigger on some platforms (X11)
                showPopup(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                showPopup(e);
            }
        });

        // Dispatches model changes by column ID, ignoring case; changes in other columns such as
        // status or max value fall through with no action.
        tblModel.addTableModelListener(new TableModelListener()
        {
            public void tableChanged(TableModelEvent e)
            {
                int iSelectRow = e.getFirstRow();
                int iSelectColumn = e.getColumn();
                String columnID = tblModel.getColumnID(iSelectColumn);
                if ("LineShow".equalsIgnoreCase(columnID))
                {
                    // The LineShow cell is expected to hold a Boolean, as getTableRow stores it.
                    boolean blCheckBox = ((Boolean) table.getValueAt(iSelectRow,
                            iSelectColumn)).booleanValue();
                    onClickLineShowCheckBox(blCheckBox, iSelectRow);
                }
                else if ("LineColor".equalsIgnoreCase(columnID))
                {
                    // The combo box index equals the palette index, because colorComboBox holds
                    // colorIcons in palette order.
                    iColorIndex = colorComboBox.getSelectedIndex();
                    iColorSelectRow = iSelectRow;
                    onClickLineColorComboBox(iColorIndex, iSelectRow);
                    // 将焦点让给table，解决颜色情况下，直接Delete删除导致表格不正常问题
                    table.grabFocus();
                }
                else if ("LineStyle".equalsIgnoreCase(columnID))
                {
                    // The style and width handlers take a value one higher than the combo box
                    // index, so the second entry (index 1) is passed as 2.
                    iTypeIndex = lineTypeComboBox.getSelectedIndex() + 1;
                    onClickLineTypeComboBox(iTypeIndex, iSelectRow);
                }
                else if ("LineWidth".equalsIgnoreCase(columnID))
                {
                    iWidthIndex = lineWidthComboBox.getSelectedIndex() + 1;
                    onClickLineWidthComboBox(iWidthIndex, iSelectRow);
                }
            }
        });

        // 将右键菜单加到表格中
        table.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                // A right-click on a row outside the current selection selects only that row; a
                // right-click inside a multi-row selection keeps it, so Delete from the menu acts
                // on all selected rows.
                if (0 != (e.getModifiers() & InputEvent.BUTTON3_MASK))
                {
                    int row = table.rowAtPoint(e.getPoint());
                    int minRow = table.getSelectionModel().getMinSelectionIndex();
                    int maxRow = table.getSelectionModel().getMaxSelectionIndex();
                    if (row < minRow || row > maxRow)
                    {
                        table.setRowSelectionInterval(row, row);
                    }
                }
                showPopup(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                // Skips popup handling when the only extended modifier is button 1 being held
                // down.
                if (InputEvent.BUTTON1_DOWN_MASK == e.getModifiersEx())
                {
                    return;
                }
                showPopup(e);
            }
        });
        table.addKeyListener(new KeyAdapter()
        {

            public void keyPressed(KeyEvent e)
            {
                // 如果删除键生效
                if (KeyEvent.VK_DELETE == e.getKeyCode())
                {
                    // Delete does nothing unless at least one row is selected.
                    if (0 < table.getSelectedRowCount())
                    {
                        deleteTask();
                    }
                }
                else if (KeyEvent.VK_SPACE == e.getKeyCode())
                {
                    // Space opens the editor of the selected cell and gives it focus, so a
                    // selected but unfocused icon cell can be changed from the keyboard.
                    int row = table.getSelectedRow();
                    int column = table.getSelectedColumn();
                    // 表示这个表格仍然是选择的状态，但已经失去焦点了，这个时候需要让其获得焦点，不然颜色无法调节
                    if ( -1 != row && -1 != column)
                    {
                        table.editCellAt(row, column);
                        Component currentEditor = table.getEditorComponent();
                        if (null != currentEditor)
                        {
                            currentEditor.requestFocus();
                        }
                    }
                }
            }
        });
    }

    /**
     * Only acts on the platform's popup trigger, which is why both mousePressed and mouseReleased
     * call it.
     */
    private void showPopup(MouseEvent e)
    {
        if (e.isPopupTrigger())
        {
            // Adding a task is offered only while the network element is online; delete needs at
            // least one selected row.
            addTaskMenu.setEnabled(ImapLoginMgr.getInstance().isOnline(neInfo));
            table.requestFocus();
            setSaveMenu(!usageController.isReviewSaving());
            deleteTaskMenu.setEnabled(1 <= table.getSelectedRowCount());
            simpleTablePopMenu.show(e.getComponent(), e.getX(), e.getY());
            // 当没有任务时，所要置灰的处理
            if (1 > usageController.getTaskCount())
            {
                startSaveMenu.setEnabled(false);
                stopSaveMenu.setEnabled(false);
            }
            else
            {
                setSaveMenu(!usageController.isReviewSaving());
            }
        }
    }

    /**
     * Synchronized so notifications from several threads add their items one task at a time; a
     * null or empty task is traced and ignored.
     */
    public synchronized void sendAddTaskNotify(Task task)
    {
        if (null == task)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                    "sendAddTaskNotify", "task is null.");
            return;
        }

        int iTaskItemCount = task.size();

        if (1 > iTaskItemCount)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                    "sendAddTaskNotify", "iTaskItemCount < 1.");
            return;
        }

        TaskItem item = null;
        Iterator iter = task.iterator();
        while (iter.hasNext())
        {
            item = (TaskItem) iter.next();
            addTaskItemToSimpleTable(item);
        }
    }

    /**
     * Updates the status, color, query type and chart maps on the calling thread, then inserts the
     * row on the event thread, so the chart entries exist before addARowInSimpleTable reads them.
     */
    protected void addTaskItemToSimpleTable(TaskItem item)
    {

        String strCurrentStatus = null;

        if (usageController.isReviewSaving())
        {
            strCurrentStatus = resBundle.getString("051_TaskStatusSaving");
        }
        else
        {
            strCurrentStatus = resBundle.getString("051_TaskStatusNotSave");
        }

        // An invalid status is kept as it is; any other status is replaced by the current saving
        // or not-saving text.
        if (!item.getTaskStatus().equals(resBundle.getString("058_TaskIsInvalid"))
                && !item.getTaskStatus().equals(strCurrentStatus))
        {
            item.setTaskStatus(strCurrentStatus);
        }
        // 存储将要填充到表格中的一条数据
        Object[] tableDataArray = null;
        // 颜色索引
        int iColorIndex = item.getLineColor();
        tableDataArray = getTableRow(item);
        taskColorMap.put(item.getTaskItemID(), colorIcons[iColorIndex]);

        queryTypeMap.put(item.getTaskItemID(), item.getQueryType());
        mutiCpuInfoMap.put(item.getTaskItemID(), item);

        AbstractNumTaskInfo taskInfo = (AbstractNumTaskInfo) chartTaskMap.get(item.getTaskItemID());
        AbstractNumTaskInfo histoTaskInfo = (AbstractNumTaskInfo) histoTaskMap.get(item.getTaskItemID());

        // Creates a line-chart entry for a new item, using the item ID for all three names and 1
        // as the last argument; an existing entry is reused and only its visibility and color are
        // refreshed.
        if (null == taskInfo)
        {
            String taskItemID = item.getTaskItemID();
            taskInfo = new SeriesTaskInfo(taskItemID, taskItemID, taskItemID,
                    CpuMemoryConst.TASK_COLOR_ARRAY[iColorIndex],
                    1);
            chartTaskMap.put(item.getTaskItemID(), taskInfo);
        }
        // 根据任务所设置的隐藏属性来设置
        taskInfo.setVisible(item.isLineShow());
        taskInfo.modifyColor(CpuMemoryConst.TASK_COLOR_ARRAY[iColorIndex]);

        // The histogram gets a matching bar entry with the same color, so both charts show the
        // item alike.
        if (null == histoTaskInfo)
        {
            histoTaskInfo = new SingleBarTaskInfo(item.getTaskItemID(), null, null,
                    CpuMemoryConst.TASK_COLOR_ARRAY[iColorIndex]);

            histoTaskMap.put(item.getTaskItemID(), histoTaskInfo);

        }
        histoTaskInfo.setVisible(item.isLineShow());
        histoTaskInfo.modifyColor(CpuMemoryConst.TASK_COLOR_ARRAY[iColorIndex]);
        // Swing components may only be changed on the event thread, so from another thread the
        // insert is queued through AddRowRunnable.
        if (SwingUtilities.isEventDispatchThread())
        {
            addARowInSimpleTable(tableDataArray, iColorIndex, item.getTaskItemID());
        }
        else
        {
            SwingUtilities.invokeLater(new AddRowRunnable(tableDataArray,
                    iColorIndex, item.getTaskItemID()));
        }
    }

    /**
     * Builds one row in columnIDs order; the icon columns take shared objects from lookup arrays
     * by the item's indices, and all other columns are read by reflection.
     */
    protected Object[] getTableRow(TaskItem item)
    {
        if (null == item || null == columnIDs)
        {
            // Returns an empty array when the item is null or the subclass has not set columnIDs.
            return new Object[0];
        }
        
        Object[] rowDatas = new Object[columnIDs.length];
        
        String columnID = null;
        
        for (int i = 0; i < columnIDs.length; i++)
        {
            columnID = (String)columnIDs[i];
            if ("LineColor".equalsIgnoreCase(columnID))
            {
                rowDatas[i] = colorIcons[item.getLineColor()];
            }
            else  if ("LineStyle".equalsIgnoreCase(columnID))
            {
                // Style and width indices must be valid positions in LINE_TYPE_OBJECTS and
                // LINE_WIDTH_OBJECTS.
                rowDatas[i] = CpuMemoryConst.LINE_TYPE_OBJECTS[item.getLineStyle()];
            }
            else  if ("LineWidth".equalsIgnoreCase(columnID))
            {
                rowDatas[i] = CpuMemoryConst.LINE_WIDTH_OBJECTS[item.getLineWidth()];
            }
            else if ("LineShow".equalsIgnoreCase(columnID))
            {
                rowDatas[i] = Boolean.valueOf(item.isLineShow());
            }
            else 
            {
                rowDatas[i] = getCellValue(item, columnID);
            }
        }
        
        return rowDatas;
    }
    
    /**
     * Reads a cell by calling the item's public getter named "get" or "is" plus the column ID,
     * case-sensitively, so column ID "TaskStatus" calls getTaskStatus; a blank or null ID gives
     * null.
     */
    private Object getCellValue(TaskItem item, String columnID)
    {
        
        if (null == columnID || 1 > columnID.trim().length())
        {
            return null;
        }
        
        //根据反射去获取域
        //SimpleName 初步定的是get+columnID,或者是is+columID
        Method[] methods = item.getClass().getMethods();
        Method method = null;
        Object retObj = null;
        try
        {
            // Scans every public method name; if both a get and an is form exist, the one later in
            // the array wins.
            for (int i = 0; i < methods.length; i++)
            {
                
                if ((methods[i].getName()).equals(GET_STR + columnID))
                {
                    method = item.getClass().getMethod(GET_STR + columnID);
                }
                else if ((methods[i].getName()).equals(IS_STR + columnID))
                {
                    method = item.getClass().getMethod(IS_STR + columnID);
                }
            }
        }
        catch (SecurityException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
            return null;
        }
        catch (NoSuchMethodException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
            return null;
        }
        
        try
        {
            // Calls the getter with no arguments; a getter that throws is traced and gives null.
            retObj = method.invoke(item, null);
        }
        catch (InvocationTargetException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
            return null;
        }
        catch (IllegalArgumentException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
        }
        catch (IllegalAccessException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
            return null;
        }
        
        return retObj;
    }
    
    
    
    /**
     * Gives the saving or not-saving status text that matches the controller's current state.
     */
    protected String getTaskStatus()
    {
        return resBundle.getString(usageController.isReviewSaving()
                ? "051_TaskStatusSaving" : "051_TaskStatusNotSave");
    }
    
    
    /**
     * Brings every row's status cell in the given column into line with the current saving state,
     * leaving rows marked invalid unchanged; a blank or null column ID does nothing.
     */
    protected void setCurrentTaskStatus(String columnID)
    {
        if (null == columnID || 1 > columnID.trim().length())
        {
            return;
        }
        String strCurrentStatus = null;

        if (usageController.isReviewSaving())
        {
            strCurrentStatus = resBundle.getString("051_TaskStatusSaving");
        }
        else
        {
            strCurrentStatus = resBundle.getString("051_TaskStatusNotSave");
        }

        String strValue = null;
        int j = table.getRowCount();
        for (int i = 0; i < j; i++)
        {
            strValue = (String) tblModel.getValueAt(i, columnID);

            // 如果当前值既不是“失效”，也不是标题栏里的“不保存”，那么就修
            // 改成跟标题栏里的状态一样
            if (!resBundle.getString("058_TaskIsInvalid").equals(strValue)
                    && !strCurrentStatus.equals(strValue))
            {
                tblModel.setValueAt(strCurrentStatus, i, columnID);
            }
        }
    }
    
    /**
     * Centers every column first, then replaces renderers and editors for the special columns that
     * this model has; columns whose index is -1 are skipped.
     */
    protected void renderTable()
    {
        // 居中
        CenterCellRenderer cellRenderer = new CenterCellRenderer();
        int j = table.getColumnCount();
        for (int i = 0; i < j; i++)
        {
            table.setColumnRenderer(i, cellRenderer);
        }

        int iLineShowIdx = tblModel.getColumnIndex("LineShow");
        int iLineColorIdx = tblModel.getColumnIndex("LineColor");
        int iLineStyleIdx = tblModel.getColumnIndex("LineStyle");
        int iLineWidthIdx = tblModel.getColumnIndex("LineWidth");
        //最大占用时间列索引
        int occurTimeIdex = tblModel.getColumnIndex("MaxOccurrenceTime");

        if (0 <= iLineShowIdx)
        {
            table.setColumnRenderer(iLineShowIdx, new CheckBoxCellRenderer());
            JCheckBox showLineCheckBox = new JCheckBox();
            showLineCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
            table.setColumnEditor(iLineShowIdx,
                    new DefaultCellEditor(showLineCheckBox));
        }
        if (0 <= iLineColorIdx)
        {
            table.setColumnRenderer(iLineColorIdx, new IconCellRenderer());
            table.setColumnEditor(iLineColorIdx, colorCellEditor);
        }
        if (0 <= iLineStyleIdx)
        {
            table.setColumnRenderer(iLineStyleIdx, new IconCellRenderer());
            table.setColumnEditor(iLineStyleIdx, lineTypeCellEditor);
        }
        if (0 <= iLineWidthIdx)
        {
            table.setColumnRenderer(iLineWidthIdx, new IconCellRenderer());
            table.setColumnEditor(iLineWidthIdx, lineWidthCellEditor);
        }
        if (0 <= occurTimeIdex)
        {
            table.setColumnRenderer(occurTimeIdex,new DateCellRenderer(usageController,neInfo));
        }
    }
    
    /**
     * Shows all columns, or all but LineStyle and LineWidth when isShow is false; if only one of
     * them exists, the other index is -1 and never matches a column.
     */
    public void switchDisplay(boolean isShow)
    {
        // 如果是编辑状态，先取消掉编辑的内容

        int iLineStyleIdx = tblModel.getColumnIndex("LineStyle");
        int iLineWidthIdx = tblModel.getColumnIndex("LineWidth");
        // Any open editor is cancelled before columns are hidden, so no cell is left editing in a
        // column that disappears.
        if (table.isEditing())
        {
            colorCellEditor.cancelCellEditing();
            lineTypeCellEditor.cancelCellEditing();
            lineWidthCellEditor.cancelCellEditing();
        }
        // 如果不存在，则不做任何处理
        if (0 > iLineStyleIdx && 0 > iLineWidthIdx)
        {
            return;
        }

        int columnCount = tblModel.getColumnCount();
        boolean[] visibleArray = new boolean[columnCount];
        // 如果显示
        if (isShow)
        {
            for (int i = 0; i < columnCount; i++)
            {
                visibleArray[i] = true;
            }
        }
        else
        // 如果不显示，则需要将对应的lineStyle和lineWidth两列去掉显示
        {
            for (int i = 0; i < columnCount; i++)
            {
                if (i != iLineStyleIdx && i != iLineWidthIdx)
                {
                    visibleArray[i] = true;
                }
                else
                {
                    visibleArray[i] = false;
                }
            }
        }
        table.setColumnShowingEnable(visibleArray);
    }

    /***************************************************************************
     * 在Table的模型中，选择相应的颜色
     * 
     * @param iColorIndex
     *            为当前被选中的颜色项的索引值
     * @return 无
     **************************************************************************/
    private void onClickLineColorComboBox(int iColorIndex, int iSelectRow)
    {
        // Does nothing when the combo box has no selection (index -1).
        if ( -1 == iColorIndex)
        {
            return;
        }
        strSelectNode = (String) tblModel.getValueAt(iSelectRow, "TaskItemID");

        // Returns early when either chart lacks an entry for the row, so the color is changed in
        // both charts or in neither.
        if (null == chartTaskMap || null == chartTaskMap.get(strSelectNode))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                    "onClickLineColorComboBox", "chartTaskMap is null.");
            return;
        }
        if (null == histoTaskMap || null == histoTaskMap.get(strSelectNode))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                    "onClickLineColorComboBox", "histoTaskMap is null.");
            return;
        }

        ColorIcon colorIcon = (ColorIcon)colorComboBox.getItemAt(iColorIndex);
        //判断颜色是否被选取,选取为true,没有被选取则添加进已用颜色set中
        Set  usedColorSet = usageController.getUsedColorSet();
        int beforeSize = usedColorSet.size();
        usedColorSet.add((new Integer(iColorIndex)));
        //判断颜色是否已经使用过
        if(usedColorSet.size() == beforeSize)
        {
            // 记下原来的颜色，编辑结束时恢复
            oldColorIcon = (ColorIcon)taskColorMap.get(tblModel.getValueAt(iColorSelectRow,"TaskItemID"));
            if(table.isEditing())
            {
                // Picking the row's own current color again is allowed silently; only a color held
                // by another task shows the already-used message.
                if (colorComboBox.getSelectedItem().equals(oldColorIcon))
                {
                    return ;
                }
                OptionPane.showMessageDialog(
                        FrameworkUtilities.getMainFrame(),
                        resBundle.getString("037_LineColorUsed"));
            }
            return;
        }
        //更新使用过得颜色
        updateTaskMapLineColor(iColorIndex);
        //使用过的颜色进行更新，则清空
        oldColorIcon = null;
        
        ((AbstractNumTaskInfo) chartTaskMap.get(strSelectNode)).modifyColor(colorIcon.getColor());
        //moidfyColor本是由直方图抽象产生，但实现传入的是ColorIcon,造成直方图要使用到Gui代码
        //将其修改成传入Icon.getColor()
        ((AbstractNumTaskInfo) histoTaskMap.get(strSelectNode)).modifyColor(colorIcon.getColor());
        
        if (null == chartTaskMap.get(strSelectNode))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
            "onClickLineColorComboBox", strSelectNode + " no in chartTaskMap.");
            return;
        }

        if (null == histoTaskMap.get(strSelectNode))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
            "onClickLineColorComboBox", strSelectNode + " no in histoTaskMap.");
            return;
        }

        // Records the accepted icon, so a later rejected pick restores this color.
        taskColorMap.put(strSelectNode,colorIcon);
    }

    /**
     * 
     *@param iColorIndex
     *    该参数作为ColorIcons数组的索引值
     */
    private void updateTaskMapLineColor(int iColorIndex)
    {
        Map taskMap = usageController.getTaskMap();
        
        if (null == taskMap)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                    "updateTaskMapLineColor", strSelectNode + " taskMap in null.");
            return;
        }
        Task task = null;
        TaskItem item = null;
        // 直接更新任务中的线条颜色
        Iterator iter = taskMap.values().iterator();
        while (iter.hasNext())
        {
            task = (Task) iter.next();
            Iterator iter2 = task.iterator();
            while (iter2.hasNext())
            {
                item = (TaskItem) iter2.next();
                if (strSelectNode.equalsIgnoreCase(item.getTaskItemID()))
                {
                    item.setLineColor(iColorIndex);
                    // Stops at the first matching item of each task, but the outer loop still
                    // looks through every remaining task.
                    break;
                }
            }
        }
    }

    /**
     * 在Table的模型中，选择相应的线型
     */
    private void onClickLineTypeComboBox(int iTypeIndex, int iSelectRow)
    {
        if ( -1 == iSelectRow)
        {
            return;
        }
        
        strSelectNode = (String) tblModel.getValueAt(iSelectRow, "TaskItemID");

        if (null == chartTaskMap.get(strSelectNode))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                    "onClickLineTypeComboBox", strSelectNode + " no in chartTaskMap.");
            return;
        }

        ((SeriesTaskInfo) chartTaskMap.get(strSelectNode)).modifyLineType(iTypeIndex);
    }

    /***************************************************************************
     * 在Table的模型中，选择相应的线宽
     */
    private void onClickLineWidthComboBox(int iWidthIndex, int iSelectRow)
    {
        if ( -1 == iSelectRow)
        {
            return;
        }
        strSelectNode = (String) tblModel.getValueAt(iSelectRow, "TaskItemID");

        if (null == chartTaskMap.get(strSelectNode))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                    "onClickLineWidthComboBox", strSelectNode + " no in chartTaskMap.");
            return;
        }

        ((SeriesTaskInfo) chartTaskMap.get(strSelectNode)).modifyLineWidth(iWidthIndex);
    }
    /***************************************************************************
     * 在Table的模型中，选择是否显示线条
     */
    private void onClickLineShowCheckBox(boolean blCheckBoxValue, int iSelectRow)
    {
        if ( -1 == iSelectRow)
        {
            return;
        }
        strSelectNode = (String) tblModel.getValueAt(iSelectRow, "TaskItemID");

        if (null == chartTaskMap.get(strSelectNode))
        {

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                    "onClickLineShowCheckBox", "chartTaskMap is null.");
            return;
        }

        AbstractNumTaskInfo taskInfo = (AbstractNumTaskInfo) chartTaskMap.get(strSelectNode);

        taskInfo.setVisible(blCheckBoxValue);

        if (null == histoTaskMap.get(strSelectNode))
        {

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                    "onClickLineShowCheckBox", "histoTaskMap is null.");
            return;
        }

        AbstractNumTaskInfo histoTaskInfo = (AbstractNumTaskInfo) histoTaskMap.get(strSelectNode);
        histoTaskInfo.setVisible(blCheckBoxValue);
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap getShowingTaskMap()
    {
        return showingTaskMap;
    }

    /**
     * Keeps the two save items opposite: true enables start and disables stop.
     */
    public void setSaveMenu(boolean blStatus)
    {
        startSaveMenu.setEnabled(blStatus);
        stopSaveMenu.setEnabled(!blStatus);
    }

    private void setTaskInvalid(int iRow, String strStatus)
    {
        tblModel.setValueAt(strStatus, iRow, "TaskStatus");
    }

    /**
     * Marks every row invalid whose board no longer appears in the given rows; the argument must
     * be exactly an Object[][], so a String[][] is rejected by the class check.
     */
    public void updateExistTaskInfo(Object boardInfos)
    {
        if (null == boardInfos)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                    "updateExistTaskInfo", "boardInfos is null.");
            return;
        }
        if (Object [][].class != boardInfos.getClass())
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, getClass().getName(),
                    "updateExistTaskInfo", "Argument type is error.");
            return;
        }
        
        Object[][] boardInfoArray = (Object[][]) boardInfos;

        int iRowCount = table.getRowCount();

        // An empty table needs no check.
        if (1 > iRowCount)
        {
            return;
        }

        boolean bIsTaskExist = false;
        Object objModuleNumber = null;
        Object objBroadType = null;

        String taskItemName = null;
        String queryType = null;
        // 只有一条配置失效，就该这条状态为失效
        for (int i = 0; i < iRowCount; i++)
        {
            taskItemName = (String) tblModel.getValueAt(i, "TaskItemID");
            queryType = (String) queryTypeMap.get(taskItemName);
            bIsTaskExist = false;

            if (null != boardInfoArray)
            {
                // Rows queried by position use the subclass test isExistTask; all other rows match
                // when a board row's index 2 equals ModuleNo and index 3 equals BoardType.
                if ("position".equals(queryType))
                {
                    for (int j = 0; j < boardInfoArray.length; j++)
                    {
                        bIsTaskExist = isExistTask(i, boardInfoArray[j]);

                        if (bIsTaskExist)
                        {
                            break;
                        }
                    }
                }
                else
                {
                    objModuleNumber = tblModel.getValueAt(i, "ModuleNo");
                    objBroadType = tblModel.getValueAt(i, "BoardType");

                    for (int j = 0; j < boardInfoArray.length; j++)
                    { //boardInfoArray 对应于模块号为2，类型为3
                        bIsTaskExist = boardInfoArray[j][2].equals(objModuleNumber)
                                && boardInfoArray[j][3].equals(objBroadType);

                        if (bIsTaskExist)
                        {
                            break;
                        }

                    }
                }
            }

            // 如果没发现对应的插槽信息,则设置这条task无效
            if (!bIsTaskExist)
            {
                // The row shows the invalid text, and the owning task, found by the task ID taken
                // from the item ID, is marked not valid and traced.
                setTaskInvalid(i, resBundle.getString("058_TaskIsInvalid"));
                Task task = (Task) usageController.getTaskMap().get(getQueryTypeKey(taskItemName));
                task.setValid(false);
                StringBuffer sb=new StringBuffer();
                sb.append("TaskIsInvalid : ").append(task.getTaskID()).append("---")
                  .append(task.getFrameNo()).append("---").append(task.getSlotNo()).append("---")
                  .append(task.getModuleNo()).append("---").append(task.getBoardType()).append("---")
                  .append(task.getBoardPosition()).append("---").append(task.getBuckledBoardNo()).append("---")
                  .append(task.getQueryType());
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AbstractSimpleTable", "updateExistTaskInfo",
                           sb.toString());
           }
         }
            
    }
    
    /**
     * Subclasses decide whether one board row matches the table row for position-based queries.
     */
    protected abstract boolean isExistTask(int row, Object [] boardInfo);
    
    /**
     * Turns a task item ID into the key used in the controller's task map; null gives null.
     */
    protected String getQueryTypeKey(String strTaskName)
    {
        if (null == strTaskName)
        {
            return null;
        }
        
        return CpuMemoryConst.getTaskIDFromItem(strTaskName);
    }
          

    /**
     * Writes the given status into every row's TaskStatus cell except rows already marked invalid.
     */
    public void setTaskStatus(String strStatus)
    {
        // 表格中的行数
        int iRowCount = table.getRowCount();
        // 值，
        String strInvaild = null;
        // 中间变量
        String strTemp = null;
        for (int i = 0; i < iRowCount; i++)
        {

            // 查看每一行中存放的是哪一列
            strInvaild = (String) tblModel.getValueAt(i, "TaskStatus");

            // 如果当前值不是“失效”，则设置为新的状态
            strTemp = resBundle.getString("058_TaskIsInvalid");
            if (!strTemp.equals(strInvaild))
            {
                tblModel.setValueAt(strStatus, i, "TaskStatus");
            }
        }
    }

    /**
     *移除全部的监听器
     */
    public void clear()
    {
        // 先取得所有的action listener，然后删除
        ActionListener[] listeners = propertyItem.getActionListeners();
        for (int i = 0; i < listeners.length; i++)
        {
            propertyItem.removeActionListener(listeners[i]);
        }
        listeners = addTaskMenu.getActionListeners();
        for (int i = 0; i < listeners.length; i++)
        {
            addTaskMenu.removeActionListener(listeners[i]);
        }
        listeners = deleteTaskMenu.getActionListeners();
        for (int i = 0; i < listeners.length; i++)
        {
            deleteTaskMenu.removeActionListener(listeners[i]);
        }
        listeners = startSaveMenu.getActionListeners();
        for (int i = 0; i < listeners.length; i++)
        {
            startSaveMenu.removeActionListener(listeners[i]);
        }
        listeners = stopSaveMenu.getActionListeners();
        for (int i = 0; i < listeners.length; i++)
        {
            stopSaveMenu.removeActionListener(listeners[i]);
        }

        CellEditorListener[] listenersColor = colorCellEditor.getCellEditorListeners();
        for (int i = 0; i < listenersColor.length; i++)
        {
            colorCellEditor.removeCellEditorListener(listenersColor[i]);
        }

        TableModelListener listenersTblModel[] = tblModel.getTableModelListeners();
        for (int i = 0; i < listenersTblModel.length; i++)
        {
            tblModel.removeTableModelListener(listenersTblModel[i]);
        }

        // 将表格中的各个鼠标监听器分别移除
        MouseListener[] mouseAdapter = table.getMouseListeners();
        for (int i = 0; i < mouseAdapter.length; i++)
        {
            table.removeMouseListener(mouseAdapter[i]);
        }
        removeAll();
        // 将变量全部置空
        usageController = null;
        baseUI = null;
        queryTypeMap = null;
        mutiCpuInfoMap = null;
        taskColorMap = null;
        lineChartPanel = null;
        histogramPanel = null;
        propertyItem = null;
    }

    /**
     * Runs on the event thread; expects chartTaskMap and histoTaskMap to hold the item, which
     * addTaskItemToSimpleTable ensures before it calls here.
     */
    private void addARowInSimpleTable(Object[] tableDataArray, int iColorIndex,
            String taskItemID)
    {
        recountMaxValueMenuItem.setEnabled(true);
        // The insert position keeps rows grouped in task ID order.
        tblModel.insertRow(getInsertRowPosition(taskItemID), tableDataArray);

        int iLineShowIdx = tblModel.getColumnIndex("LineShow");
        int iLineColorIdx = tblModel.getColumnIndex("LineColor");
        int iLineStyleIdx = tblModel.getColumnIndex("LineStyle");
        int iLineWidthIdx = tblModel.getColumnIndex("LineWidth");

        // Marks the checkbox and icon columns editable, calling setCellEditable with -1 as the row
        // argument.
        if (0 <= iLineShowIdx)
        {
            tblModel.setCellEditable( -1, iLineShowIdx, true);
        }
        if (0 <= iLineColorIdx)
        {
            tblModel.setCellEditable( -1, iLineColorIdx, true);
        }
        if (0 <= iLineStyleIdx)
        {
            tblModel.setCellEditable( -1, iLineStyleIdx, true);
        }
        if (0 <= iLineWidthIdx)
        {
            tblModel.setCellEditable( -1, iLineWidthIdx, true);
        }

        ColorIcon colorIcon = (ColorIcon) colorIcons[iColorIndex];

        // 由于在表格更新的时候，处理不需要动态显示，所以在这里的时候，需要先将对应的任务项中的值更新完毕
        // 设置表格中任务项信息时，更新imapm中对应key的任务
        ((AbstractNumTaskInfo) chartTaskMap.get(taskItemID)).modifyColor(colorIcon.getColor());
        // 更新直方图
        ((AbstractNumTaskInfo) histoTaskMap.get(taskItemID)).modifyColor(colorIcon.getColor());
        taskColorMap.put(taskItemID,colorIcon);
        // 重新让整个表格抓到焦点上来
        table.grabFocus();
    }
    
    /**
     * Scans from the bottom for the last row whose task ID is at most the new one and inserts
     * after it; with task IDs 1, 1, 3 and a new task 2, row index 1 matches and 2 is returned.
     */
    private int getInsertRowPosition(String taskItemID)
    {
        int iCount = tblModel.getRowCount();
        
        if (1 > iCount)
        {
            return 0;
        }
        
        String taskIDinTab = null;
        // Both task IDs are parsed as integers, so the ID part of every task item ID must be
        // numeric.
        int iTaskItemID = Integer.parseInt(CpuMemoryConst.getTaskIDFromItem(taskItemID));
        
        for (int i = iCount - 1; 0 <= i; i--)
        {
            taskIDinTab = CpuMemoryConst.getTaskIDFromItem((String)
                    tblModel.getValueAt(i, "TaskItemID"));
            if (Integer.parseInt(taskIDinTab) <= iTaskItemID)
            {
                return i + 1;
            }
        }
        
        // When no row has a task ID at most the new one, the row is appended at the end.
        return iCount;
    }

    /**
     * 删除指定任务,若删除盒子中的最后一个任务，则让盒子进入备机复位状态，
     */
    private void deleteTask()
    {

        // The delete itself is done by onClickDeleteTask; its result is final so the queued
        // runnable can read it.
        final int iDlgResult = onClickDeleteTask();

        /**
         * 加到事件线程里，因为在Swing中，删除之后，刷新的操作，中间是有时间差的， 所以加到事件线程中之后， 处理过程就相对来说有了一个缓冲的时间。
         */
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {

                // 如果当前删除成功，且表格中没有内容了，需要让备机复位
                if (0 == iDlgResult && 0 == table.getRowCount())
                {
                    // 盒子中没有任务，则让备机复位
                    usageController.monitorReset();
                }
            }
        });

    }

    /**
     * 将所有的任务项删除
     */
    public void reset()
    {
        // Puts the menu back in its empty-table state before the rows are removed.
        deleteTaskMenu.setEnabled(false);
        startSaveMenu.setEnabled(false);
        recountMaxValueMenuItem.setEnabled(false);

        // 取得当前记录的最后一行的位置
        int lastRowIndex = tblModel.getRowCount() - 1;

        Object objName = null;
        // Removes rows from the last to the first so the indices of rows not yet removed do not
        // shift; each row's ID is also removed from showingTaskMap and taskColorMap.
        for (int j = lastRowIndex; 0 <= j; j--)
        {
            objName = tblModel.getValueAt(j, "TaskItemID");
            // 从当前显示的任务列表中删除相应的记录
            showingTaskMap.remove(objName);
            //从颜色的taskMap中移除
            taskColorMap.remove(objName);
            table.removeSelectRow(j);
        }
    }

    /**
     * 表格中增加一行，runnable中包括的已经不仅仅是runnable了，在addARowInSimpleTable中增加一行，需要更好Map的数据
     */
    private class AddRowRunnable implements Runnable
    {
        private Object[] tableDataArray = null;

        private int iColorIndex = 0;

        private String taskItemID = null;

        /**
         * 构造
         * 
         * @param tableDataArray
         *            表格中显示的一行
         * @param iColorIndex
         *            表格中显示图标用的颜色索引
         * @param taskItemID
         *            任务项的ID号，更新颜色用
         */
        AddRowRunnable(Object[] tableDataArray, int iColorIndex, String taskItemID)
        {
            this.tableDataArray = tableDataArray;
            this.iColorIndex = iColorIndex;
            this.taskItemID = taskItemID;
        }

        /**
         * runnable的实现
         */
        public void run()
        {
            addARowInSimpleTable(tableDataArray, iColorIndex, taskItemID);
        }
    }
}
