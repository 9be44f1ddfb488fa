package com.huawei.ilmt.service.monitorreview.monitorui;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.ilmt.service.monitor.monitorcommon.model.ReviewMonitorData;
import com.huawei.ilmt.service.monitor.monitorcommon.model.ReviewTaskData;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.MonitorPropertyDlg;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer.CenterCellRenderer;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer.DateCellRenderer;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer.TableHeaderRender;
import com.huawei.ilmt.service.monitorreview.monitoruimgr.MonitorReviewUIMgr;
import com.huawei.ilmt.service.monitorreview.util.Observer;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.templates.extendedtable.SortableTableModel;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.FontMetrics;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Panel with one row per data notification: column 0 holds the time and each added task gets its
 * own column, keyed by task item ID. It registers with the controller as an observer, and clear()
 * undoes that.
 */
public class MonitorReviewParticularTable extends JPanel implements Observer {

    private static final int        EN_FIELD_WIDTH             = 5;

    private static final int        ZH_FIELD_WIDTH             = 20;

    /**
     * Built with the platform separator, giving "/monitor/monitor" on Unix-like systems.
     */
    private static final String     RES_PATH_MONITOR           = new StringBuffer(File.separator).append("monitor")
                                                                       .append(File.separator).append("monitor").toString();

    private static final String     RES_PATH_RETURNCODE        = new StringBuffer(File.separator).append("monitor")
                                                                       .append(File.separator).append("returncode").toString();

    /**
     * Format for column 0 when absolute time is requested.
     */
    private SimpleDateFormat        sdf                        = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final String     RETCODE_SUCCESS            = "0";

    private static final int        COLUMN_WIDTH               = 100;

    private static final int        COLUMN_HEIGHT              = 21;

    // Controller supplying the review data
    private MonitorReviewUIMgr      usageController            = null;

    private JTable                  table                      = null;

    private SortableTableModel      tableModel                 = null;

    // Index of the row that receives the next data
    private int                     iRowCount                  = 0;

    private LmtResourceBundle       resBundle                  = null;

    private LmtResourceBundle       retCodeBundle              = null;

    // Relative time shown in the first column, starting at 00:00:00
    private GregorianCalendar       taskCalendar               = null;

    // True until the first data row has arrived
    private boolean                 isFirstTask                = true;

    private JScrollPane             jScrollPane                = null;

    // Header renderer of the time/task column
    private TableHeaderRender       headerRender               = null;

    /**
     * Format for column 0 in relative mode, fed by taskCalendar.
     */
    private SimpleDateFormat        dateFormat                 = new SimpleDateFormat("HH:mm:ss");

    // Context menu of the table
    protected JPopupMenu            jPopupMenu                 = null;

    // "Property" menu item
    private JMenuItem               propertyItem               = null;

    // LMT NE info
    private LmtNEInfo               neInfo                     = null;

    private long                    startTime                  = 0;

    private long                    endTime                    = 0;

    // Time of the previous data row
    private long                    previousTime               = 0;

    private MonitorReviewBaseUI     reviewBaseUI               = null;

    // Number of tasks added
    private int                     iTaskCount                 = 0;

    // Localized success return code
    private String                  strSuccess                 = null;
    // Alternative localized success return code
    private String                  strSuccessOther            = null;
    
    protected TreeSet arrangeTreeSet = null;

    /**
     * Constructor.
     * @param ui MonitorReviewBaseUI The constructor which initialize all its properties.
     */
    public MonitorReviewParticularTable(MonitorReviewBaseUI ui) {
        reviewBaseUI = ui;
        // The controller calls back into this panel once registered, so it is unregistered again
        // in clear().
        usageController = ui.getUsageController();
        neInfo = usageController.getLmtNEInfo();
        usageController.registerInterest(this);

        resBundle = MonitorTools.getResBundle(neInfo, RES_PATH_MONITOR);
        retCodeBundle = MonitorTools.getResBundle(neInfo, RES_PATH_RETURNCODE);
        // A return code counts as success when it is "0" or either of these localized texts.
        strSuccess = retCodeBundle.getString(RETCODE_SUCCESS);
        strSuccessOther = retCodeBundle.getString("00");
        setLayout(new BorderLayout());

        // The argument is only the buffer's initial capacity, not a limit on the name length.
        StringBuffer columnName = new StringBuffer(ZH_FIELD_WIDTH);
        columnName.append(resBundle.getString("060_ParticularTableTimeColumn")).append("/").append(
                resBundle.getString("061_TaskColumnName"));

        try {
            // One column (time/task) and no rows at first; cells are never editable.
            tableModel = new SortableTableModel(new String[] {columnName.toString()}, 0) {
                public boolean isCellEditable(int row, int column) {
                    return false;
                }
            };
            table = initTable(tableModel);
            table.setAutoscrolls(false);
            table.setRowHeight(COLUMN_HEIGHT);
            // The DropTarget attaches itself to the table, so the object need not be kept.
            new DropTarget(table, reviewBaseUI.getReviewModule().getDropTargetListener());
            headerRender = new TableHeaderRender(resBundle.getString("061_TaskColumnName"), resBundle
                    .getString("060_ParticularTableTimeColumn"));
            table.getColumnModel().getColumn(0).setHeaderRenderer(headerRender);
            setColumnWidth(0, table);
            // With auto resize off, columns keep their preferred widths and the pane scrolls
            // horizontally.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // updateTableData uses the view index from the column model as the model column index.
            // That holds only while columns stay in model order, and column 0 must stay the time
            // column.
            table.getTableHeader().setReorderingAllowed(false);
            table.setDefaultRenderer(Object.class, new CenterCellRenderer());
            table.setDefaultEditor(Object.class, null);
            // Context menu
            jPopupMenu = new JPopupMenu();
            propertyItem = new JMenuItem(resBundle.getString("129_PropertyMenuItem"), KeyEvent.VK_O);
            jPopupMenu.add(propertyItem);
            propertyItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    showPropertyDlg();
                }
            });
            // Right click on the table shows the context menu
            table.addMouseListener(new MouseAdapter() {
                public void mouseReleased(MouseEvent e) {
                    // Only the right (button 3) release opens the menu.
                    if (0 != (e.getModifiers() & InputEvent.BUTTON3_MASK)) {
                        table.requestFocus();
                        jPopupMenu.show(e.getComponent(), e.getX(), e.getY());
                    }
                }
            });

            jScrollPane = new JScrollPane(table);
            // Right click on the empty area below the rows also shows the context menu
            jScrollPane.getViewport().addMouseListener(new MouseAdapter() {
                public void mouseReleased(MouseEvent e) {
                    if (0 != (e.getModifiers() & InputEvent.BUTTON3_MASK)) {
                        table.requestFocus();
                        jPopupMenu.show(e.getComponent(), e.getX(), e.getY());
                    }
                }
            });
            add(jScrollPane, BorderLayout.CENTER);
        } catch (Exception ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
        }
    }

    /**
     * Adds a column for the new task.
     */
    public void sendAddTaskNotify(ReviewTaskData taskData, Set taskDataSet) {
        try {
            // The task item ID becomes the column header, and updateTableData later finds the
            // column by it.
            betterAddColumn(table, taskData.getTaskItemID(), null);
        } catch (Exception ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
        }
        // Counted even when adding the column failed. sendDataNotify sizes each row array from
        // this count and writes the time into index 0, so at least one task must be added before
        // data arrives.
        iTaskCount++;
    }

    /**
     * The method is used to add a column and its data.
     * @param table JTable The concerned JTable.
     * @param headerLabel Object The column name.
     * @param values Object[] The column data.
     */

    private void betterAddColumn(JTable table, Object headerLabel, Object[] values) {

        if (null == table || null == headerLabel) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "betterAddColumn",
                    "table or headerLabel is null.");
            return;
        }

        try {
            // The model index is the current model column count, which is the index the model
            // column gets once the model's addColumn below runs.
            TableColumn col = new TableColumn(tableModel.getColumnCount());
            // No identifier is set, so the header value serves as the identifier for
            // getColumnIndex.
            col.setHeaderValue(headerLabel);
            table.addColumn(col);
            tableModel.addColumn(headerLabel.toString(), values);
            // Column 0's header renderer, cell renderer and width are set again after every added
            // column, once the model has grown.
            table.getColumnModel().getColumn(0).setHeaderRenderer(headerRender);
            table.getColumnModel().getColumn(0).setCellRenderer(new DateCellRenderer(usageController, neInfo));
            setColumnWidth(0, table);
        } catch (Exception ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
        }
    }

    /**
     * Adds a data row.
     * @param dataMap Map
     * @param date Date The time of the data.
     * @param bIsAbsoluteTime boolean true: indicates that showing the absoluttime; false: indicates that showing the relative time.
     * @param lastData certain data tells its particular state
     */
    public void sendDataNotify(Map dataMap, Date date, boolean bIsAbsoluteTime, boolean lastData) {
        // Returns only when both are null. date is always dereferenced below. A null dataMap alone
        // still adds a row holding just the time.
        if (null == dataMap && null == date) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, getClass().getName(), "sendDataNotify",
                    " (null == dataMap && null == date)");
            return;
        }

        long lCurrentTime = date.getTime();

        int iDifferenceTime = 0;
        Object[] tableDataArray = new Object[iTaskCount];

        if (bIsAbsoluteTime) {
            tableDataArray[0] = sdf.format(new Date(lCurrentTime));

        } else {
            // The first row sets the calendar to midnight of that day, so it shows 00:00:00.
            if (isFirstTask) {
                startTime = lCurrentTime;
                taskCalendar = new GregorianCalendar();
                taskCalendar.setTime(date);
                taskCalendar.set(GregorianCalendar.HOUR_OF_DAY, 0);
                taskCalendar.set(GregorianCalendar.MINUTE, 0);
                taskCalendar.set(GregorianCalendar.SECOND, 0);
                isFirstTask = false;
            } else {
                // Each row shows the whole seconds since the first row: rows at 10:15:00, 10:15:30
                // and 10:16:45 show 00:00:00, 00:00:30 and 00:01:45, and two gaps of 1500 ms add 3 s.
                iDifferenceTime = (int) ((lCurrentTime - startTime) / 1000 - (previousTime - startTime) / 1000);
                taskCalendar.add(GregorianCalendar.SECOND, iDifferenceTime);
            }
            previousTime = lCurrentTime;
            // Set only in relative mode, so getEndTime stays 0 if only absolute rows arrive.
            endTime = lCurrentTime;

            tableDataArray[0] = dateFormat.format(taskCalendar.getTime());
        }

        // iRowCount equals the index of this new row, so updateTableData writes into it. It is
        // incremented only afterwards.
        tableModel.addRow(tableDataArray);
        updateTableData(dataMap);
        iRowCount++;

    }

    /**
     * The method refreshes the data in the particular monitor table.
     * Failed return codes are shown instead of the occupancy.
     * @param dataMap Map The key is TaskItemID, and the value is an object of ReviewMonitorData.
     */
    public void updateTableData(Map dataMap) {
        if (null == dataMap) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getName(), "updateTableData", "dataMap is null.");
            return;
        }

        String taskItemID = null;
        ReviewMonitorData monitorData = null;
        String strReturnCode = null;
        // Column of the task in the table
        int iColumnKey = 0;
        for (Iterator iter = dataMap.keySet().iterator(); iter.hasNext();) {
            // The value is looked up by the key's string form, so keys need to be Strings for get
            // to find them.
            taskItemID = String.valueOf(iter.next());
            monitorData = (ReviewMonitorData) dataMap.get(taskItemID);
            strReturnCode = monitorData.getReturnCode();
            // Throws IllegalArgumentException when no column has this ID, so every key must be a
            // task already added.
            iColumnKey = table.getColumnModel().getColumnIndex(taskItemID);
            if ("0".equals(strReturnCode)||strSuccess.equals(strReturnCode)||strSuccessOther.equals(strReturnCode)) {
                tableModel.setValueAt(monitorData.getOccupancy(), iRowCount, iColumnKey);
            } else {
                tableModel.setValueAt(strReturnCode, iRowCount, iColumnKey);
            }
        }
    }

    /**
     * The tool method which implements setting the column width.
     */
    private void setColumnWidth(int column, JTable nowTable) {
        // The margin is 20 pixels for zh_CN and 5 otherwise.
        int iLocaleWidth = "zh_CN".equals(getLocale().toString()) ? ZH_FIELD_WIDTH : EN_FIELD_WIDTH;
        // The column is as wide as its name plus a locale dependent margin
        FontMetrics fm = nowTable.getFontMetrics(nowTable.getFont());
        int width = fm.stringWidth(nowTable.getColumnName(column)) + iLocaleWidth;

        int iColCount = nowTable.getColumnModel().getColumnCount();
        // Every column is reset to 100, then the given column is sized to its name width plus the
        // margin and fixed.
        for (int i = 0; i < iColCount; i++) {
            nowTable.getColumnModel().getColumn(i).setPreferredWidth(COLUMN_WIDTH);
        }

        nowTable.getColumnModel().getColumn(column).setPreferredWidth(width);
        table.getColumnModel().getColumn(column).setResizable(false);
    }

    // Releases listeners and references held by the table
    public void clear() {
        // Afterwards the table, model and menu are null, so no further notifications or menu
        // actions may reach this panel.
        MouseListener mouseAdapter[] = table.getMouseListeners();
        for (int i = 0; i < mouseAdapter.length; i++) {
            table.removeMouseListener(mouseAdapter[i]);
        }

        mouseAdapter = jScrollPane.getViewport().getMouseListeners();
        for (int i = 0; i < mouseAdapter.length; i++) {
            jScrollPane.getViewport().removeMouseListener(mouseAdapter[i]);
        }

        ActionListener[] listeners = propertyItem.getActionListeners();
        for (int i = 0; i < listeners.length; i++) {
            propertyItem.removeActionListener(listeners[i]);
        }

        tableModel = null;
        table = null;
        jPopupMenu = null;
        propertyItem = null;

        if (null != usageController) {
            usageController.unregisterInterest(this);
            usageController = null;
        }
    }

    /**
     * The method is used to show the property dialog.
     */
    private void showPropertyDlg() {
        String[] columnNames = reviewBaseUI.getColumnNames();

        if (null == columnNames) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "MonitorReviewParticularTable", "showPropertyDlg",
                    "the result of getPropertyColumn() is null.");
            return;
        }

        List propertyList = reviewBaseUI.getPropertyData();

        if (null == propertyList) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "MonitorReviewParticularTable", "showPropertyDlg",
                    "the result of getPropertyData() is null.");
            return;
        }

        MonitorPropertyDlg propertyDlg = new MonitorPropertyDlg(FrameworkUtilities.getMainFrame(), resBundle
                .getString("128_PropertyDlgTitle"), propertyList, columnNames, neInfo);
        propertyDlg.setVisible(true);
    }

    /**
     * The method is used to get the end time of the interval of review monitor performance.
     * @return long The end time of the interval of review monitor performance.
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * Creates the table, using the version specific class from versionCfg.xml if one is configured.
     * @param tblModel SortableTableModel
     * @return ExtendedTable
     */
    private ExtendedTable initTable(SortableTableModel tblModel) {
        String strVerAdpPath = VersionPathManager.getInstance().getLmtVersionPath(neInfo);
        String[] strItem = {"JarName", "ClassName"};
        Class[] types =
                new Class[] {SortableTableModel.class, String.class};
        Object[] args = new Object[] {tblModel, strVerAdpPath};
        // Builds the class named by the "MonitorTable" entry's JarName and ClassName items in
        // versionCfg.xml, passing (model, version path) to its constructor.
        Object adapterClass = CommonUtil.getRefactorInstance(strVerAdpPath, "versionCfg.xml", "MonitorTable", strItem,
                types, args);
        // Null or any other result falls back to a plain ExtendedTable.
        if (adapterClass instanceof ExtendedTable) {
            return (ExtendedTable) adapterClass;
        }
        return new ExtendedTable(tblModel);
    }

}
