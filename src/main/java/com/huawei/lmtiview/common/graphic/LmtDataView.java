/*
 * Shows measurement reports in a Swing table. The first column holds the report time, and each
 * other column belongs to one subtask, named by its index string. A report notification looks up
 * its task, adds header columns for new subtasks, and appends one row to the visible model. It
 * also appends the row to a backup model when the graphic panel asks for backup data, and these
 * steps run on the event dispatch thread while the caller waits. The backup keeps columns that
 * setShowData hides, so they can be put back in place. After each structural change the split
 * header of column 0 is reapplied and widths are rescaled from shared width state.
 */
package com.huawei.lmtiview.common.graphic;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.BorderLayout;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This class is used for transactor to show the mearsure value.
 */
public class LmtDataView extends JPanel implements IRefreshObserver, ISetAttribute {

    /**
     * graphic panel for transactor to data view.
     */
    private GraphicPanel graphicPanel;

    /**
     * lmt resourcebundle.
     */
    private LmtResourceBundle lmtResourceBundle;

    /**
     * extended table.
     */
    private ExtendedTable extendedTable;

    /**
     * lmt table model.
     */
    private LmtTableModel tableModel;

    /**
     * lmt table model bakeup.
     */
    private LmtTableModel tableModelBakeUp;

    /**
     * TableHeaderRender for task Index and time.
     */
    private TableHeaderRender firstColumnHederRender;

    /**
     * ScrollPane.
     */
    private JScrollPane scrollPane;

    /**
     * the auto scroll flag.
     */
    private boolean isAutoScroll;

    /**
     * whether the popup menu may be shown.
     */
    private boolean isPopupMenuEnable;

    /**
     * popup menu.
     */
    private JPopupMenu popupMenu;

    /**
     * checkbox MenuItem.
     */
    private JCheckBoxMenuItem autoScrollItem;

    /**
     * Save selectd data to file.
     */
    private JMenuItem saveSelectedDateItem;

    /**
     * max rows.
     */
    private static final int MAXROWS = 2000;

    /**
     * delete rows.
     */
    private static final int DELETEROWS = 100;

    /**
     * old width.
     */
    private int oldColumnWidth = 0;

    /**
     * old percent.
     */
    private int oldColumnPercent = 100;

    /**
     * max columns.
     */
    private final int MAXCOLUMNS = 256;

    /**
     * column width.
     */
    private double[] columnWidth;

    /**
     * constructor of the dataTable.
     * 
     * @param graphicPanel
     *            see {@link GraphicPanel}
     */
    LmtDataView(GraphicPanel graphicPanel) {
        this.graphicPanel = graphicPanel;
        this.graphicPanel.registPanels(this);
        lmtResourceBundle = null;
        lmtResourceBundle = graphicPanel.getLmtResourceBoundle();
        extendedTable = null;
        tableModel = null;
        tableModelBakeUp = null;
        firstColumnHederRender = null;
        scrollPane = null;
        isAutoScroll = true;
        isPopupMenuEnable = true;
        popupMenu = null;
        autoScrollItem = null;
        saveSelectedDateItem = null;
        // columnWidth must exist before initExtendedTable runs, because that method's first
        // resetColumnWidth call fills every slot of it.
        setLayout(new BorderLayout());
        columnWidth = new double[MAXCOLUMNS];
        // Order matters: the popup menu is attached to the table, and the scroll pane wraps the
        // table and shows that menu, so the table is built first.
        initExtendedTable();
        initPopupMenu();
        initScrollPanel();
    }

    /**
     * reset the cloumn width.
     * 
     * @param iColumn
     *            the index of the column to reset
     * @param nowTable
     *            the table to reset
     */
    private void resetColumnWidth(int iColumn, JTable nowTable) {
        // Scale 100 keeps each column at its stored unscaled width; this form is used after every
        // column add or remove.
        resetColumnWidth(iColumn, nowTable, 100);
    }

    /**
     * public row width reset method.
     * 
     * @param percent
     *            width of the table reset
     */
    public void resetColumnWidth(int percent) {
        // Rescales every column to percent of its stored unscaled width, with 0 restoring the
        // default width; column 0 is then set back to its header width.
        resetColumnWidth(0, extendedTable, percent);
    }

    /**
     * reset the cloumn width.
     * 
     * @param iColumn
     *            the index of the column to reset
     * @param nowTable
     *            the table to reset
     * @param percent
     *            width of the table reset
     */
    private void resetColumnWidth(int iColumn, JTable nowTable, int percent) {
        // 20 pixels of padding are added to the header text width of column iColumn; that padded
        // width overrides whatever the loops below give this column.
        int iLocaleWidth = getLocale().toString().equals("zh_CN") ? 20 : 20;
        FontMetrics fm = nowTable.getFontMetrics(nowTable.getFont());
        int iWidth = fm.stringWidth(nowTable.getColumnName(iColumn)) + iLocaleWidth;

        // Only on the first call: the default width becomes the header text width without padding,
        // and each slot of columnWidth, one per view column position, starts at that width.
        if (oldColumnWidth == 0) {
            oldColumnWidth = iWidth - iLocaleWidth;

            for (int i = 0; i < MAXCOLUMNS; i++) {
                columnWidth[i] = oldColumnWidth;
            }
        }

        int iColCount = nowTable.getColumnModel().getColumnCount();

        // A table with more columns than the columnWidth array is left unchanged, so the loops
        // never index past the array.
        if (iColCount > MAXCOLUMNS) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "LmtDataView", "resetColumnWidth()",
                    "Column is too much, change the MAXCOLUMNS in this class.");
            return;
        }

        // Percent 0 puts every column back to the default width and makes 100 the current scale
        // again.
        if (percent == 0) {
            for (int i = 0; i < iColCount; i++) {
                nowTable.getColumnModel().getColumn(i).setPreferredWidth(oldColumnWidth);
            }
            oldColumnPercent = 100;
        } else {
            for (int i = 0; i < iColCount; i++) {
                // Worked example: at a current scale of 150, a column stored as 80 shows as 120,
                // so 120 * 100 / 150 = 80 and segma is 0. If the user dragged that column to 150,
                // the unscaled value is 100, segma is -20, and the stored width becomes 100.
                int oldWidth = nowTable.getColumnModel().getColumn(i).getPreferredWidth();
                double segma = columnWidth[i] - oldWidth * 100.0 / oldColumnPercent;

                // The 2.5 tolerance absorbs truncation from the int casts, so only a real change
                // of a column's width replaces its stored value; the division below is done in
                // integers.
                if (segma > 2.5 || segma < -2.5) {
                    columnWidth[i] = oldWidth * 100 / oldColumnPercent;
                }

                // E.g. a stored width of 100 at percent 150 gives 150; the percent is remembered
                // afterwards so the next call can undo this scale.
                int newWidth = (int) (columnWidth[i] * percent / 100.0);
                nowTable.getColumnModel().getColumn(i).setPreferredWidth(newWidth);
            }

            oldColumnPercent = percent;
        }

        // Runs after the loops, so column iColumn keeps its padded header width at every scale and
        // cannot be dragged.
        nowTable.getColumnModel().getColumn(iColumn).setPreferredWidth(iWidth);
        extendedTable.getColumnModel().getColumn(iColumn).setResizable(false);

    }

    /**
     * init extended table.
     */
    private void initExtendedTable() {
        String strTaskIdLable = lmtResourceBundle.getString("STR_TaskIdLable");
        String strTimeLable = lmtResourceBundle.getString("STR_DataViewTimeColumnTitle");
        // The first column's name joins both labels. Both models start with only this column and
        // no rows, so their column positions match from the start.
        String[] columnNameArray = { strTimeLable + "/" + strTaskIdLable };
        tableModel = new LmtTableModel(columnNameArray, 0);
        tableModelBakeUp = new LmtTableModel(columnNameArray, 0);
        extendedTable = new ExtendedTable(tableModel);
        extendedTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // A left-button release disables saving when the panel holds more than one task.
                // With a single task, it leaves the item as it is when that task is already marked
                // as saving, and enables it otherwise.
                if (SwingUtilities.isLeftMouseButton(e)) {
                    Vector taskVec = graphicPanel.getTaskVec();

                    if (taskVec.size() > 1) {
                        saveSelectedDateItem.setEnabled(false);
                        return;
                    }

                    Task tmpTask = (Task) taskVec.elementAt(0);

                    if (tmpTask.getIsSave()) {
                        return;
                    }

                    saveSelectedDateItem.setEnabled(true);
                }
            }
        });
        extendedTable.setShowConfig(false);

        FontMetrics fontMetric = extendedTable.getFontMetrics(extendedTable.getFont());
        int iStrTaskIdWidth = fontMetric.stringWidth(strTaskIdLable);
        int iStrTimeWidth = fontMetric.stringWidth(strTimeLable);
        firstColumnHederRender = new TableHeaderRender(strTaskIdLable, iStrTaskIdWidth, strTimeLable, iStrTimeWidth);
        extendedTable.getColumnModel().getColumn(0).setHeaderRenderer(firstColumnHederRender);
        // This first call of resetColumnWidth fixes the default width for every column from this
        // header's text.
        resetColumnWidth(0, extendedTable);
        extendedTable.getTableHeader().setReorderingAllowed(false);
        // With auto resize off, columns keep their preferred widths and the scroll pane scrolls
        // sideways instead of squeezing them.
        extendedTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        extendedTable.setScrolls(false);
    }

    /**
     * init pipeup menu.
     */
    private void initPopupMenu() {
        popupMenu = new JPopupMenu();
        extendedTable.add(popupMenu);

        // The check box starts in the same state as isAutoScroll, which is true here;
        // onClickAutoScroll keeps the two in step.
        autoScrollItem = new JCheckBoxMenuItem(lmtResourceBundle.getString("STR_AutoScrollMenu"), isAutoScroll);
        autoScrollItem.setMnemonic(KeyEvent.VK_U);
        popupMenu.add(autoScrollItem);

        autoScrollItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onClickAutoScroll();
            }
        });

        // The item is always created, because the mouse listeners enable and disable it in every
        // case. It is only added to the menu and wired up when getNeType returns 2, and there it
        // starts disabled.
        saveSelectedDateItem = new JMenuItem(lmtResourceBundle.getString("STR_SaveSelectedDate"));

        if (graphicPanel.getNeType() == 2) {
            saveSelectedDateItem.setMnemonic('S');
            popupMenu.add(saveSelectedDateItem);
            saveSelectedDateItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    onClickSaveSelectedDate();
                }
            });

            saveSelectedDateItem.setEnabled(false);
        }
    }

    /**
     * init scroll panel.
     */
    private void initScrollPanel() {
        scrollPane = new JScrollPane(extendedTable);
        add(scrollPane, BorderLayout.CENTER);

        extendedTable.addMouseListener(new MouseAdapter() {
            // 鼠标单击的事件方法
            @Override
            public void mouseClicked(MouseEvent e) {
                extendedTable.requestFocus();

            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // if the button clicked is the right one
                // call by popupMenu
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0 && isPopupMenuEnable) {
                    popupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        });
        scrollPane.getViewport().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // if the button clicked is the right one
                // call by popupMenu
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0 && isPopupMenuEnable) {
                    // On the viewport area not covered by rows, any other release clears the
                    // selection and disables saving, since no rows remain selected.
                    popupMenu.show(e.getComponent(), e.getX(), e.getY());
                } else {
                    extendedTable.clearSelection();
                    saveSelectedDateItem.setEnabled(false);
                }
            }
        });
    }

    /**
     * process AutoScroll.
     */
    public void onClickAutoScroll() {

        // For a menu click the check box has already toggled itself; setting it to the opposite of
        // the old flag keeps it equal to the new flag whether the call came from the menu or from
        // code.
        if (isAutoScroll) {
            autoScrollItem.setState(false);

        } else {
            autoScrollItem.setState(true);
        }

        isAutoScroll = !isAutoScroll;
    }

    /**
     * process SaveSelectedDate.
     */
    public void onClickSaveSelectedDate() {
        // The item is disabled at once; a later left-button release on the table or
        // sendChangTaskSaveNotify can enable it again.
        saveSelectedDateItem.setEnabled(false);
        int[] selectedRows = extendedTable.getSelectedRows();
        int columnCount = extendedTable.getColumnCount();

        // Cells are copied as strings before the selection is cleared, with each row holding every
        // view column and the time first.
        String[][] strSelectedArray = new String[selectedRows.length][columnCount];

        for (int i = 0; i < selectedRows.length; i++) {
            for (int j = 0; j < columnCount; j++) {
                strSelectedArray[i][j] = (String) extendedTable.getValueAt(selectedRows[i], j);
            }
        }

        extendedTable.clearSelection();

        Vector taskVec = graphicPanel.getTaskVec();

        for (int i = 0; i < taskVec.size(); i++) {
            Task tempTask = (Task) taskVec.elementAt(i);

            // Only tasks whose save file opens are written; each such task receives every selected
            // row and shows its own success dialog.
            if (tempTask.createSaveFile(graphicPanel)) {

                for (int j = 0; j < strSelectedArray.length; j++) {
                    // Column 0 is the time, and each other column is matched to the subtask
                    // whose index string is its column name.
                    tempTask.setRptHostTime(strSelectedArray[j][0]);

                    for (int k = 1; k < strSelectedArray[j].length; k++) {
                        // Each cell becomes a fresh report map with FLAG "10", the cell text as
                        // DATAY, and the subtask's current DATASTR. The subtask is set to state 1,
                        // and after all cells of a row the task writes that row with
                        // saveRptDataToFile.
                        HashMap childMap = new HashMap();
                        childMap.put("FLAG", String.valueOf(10));
                        childMap.put("DATAY", strSelectedArray[j][k]);

                        SubTask subTask = findSubTask(tempTask, extendedTable.getColumnName(k));

                        // Columns with no matching subtask in this task are left out of the file.
                        if (subTask == null) {
                            continue;
                        }

                        childMap.put("DATASTR", subTask.getRptDataMap()
                                .get("DATASTR"));
                        subTask.setRptDataMap(childMap);
                        subTask.setSubTaskState((byte) 1);

                    }

                    tempTask.saveRptDataToFile();
                }

                tempTask.closeSaveFile();
                OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), lmtResourceBundle
                        .getString("STR_FileSaveSuccessed"));
            }
        }

    }

    /**
     * Find the subtask of a task by its index string.
     * 
     * @param task
     *            see {@link Task}
     * @param strTaskIndex
     *            the column identifier of the subtask
     * @return the subtask, or null if none matches
     */
    private SubTask findSubTask(Task task, String strTaskIndex) {
        // Linear search: the first subtask whose index string equals the name is returned, and
        // null means none matches.
        for (int i = 0; i < task.getSubTaskVec().size(); i++) {
            SubTask tempSubTask = (SubTask) task.getSubTaskVec().elementAt(i);

            if (strTaskIndex.equals(tempSubTask.getSubTaskIndexString())) {
                return tempSubTask;
            }
        }

        return null;
    }

    /**
     * Set the flag to decide whether the popup menu is shown.
     * 
     * @param isEnable
     *            default is true
     */
    public void setPopupMenuEnable(boolean isEnable) {
        // Both right-button listeners read this flag on each release, so the change applies at
        // once.
        isPopupMenuEnable = isEnable;
    }

    /**
     * Set the popupMenu.
     * 
     * @param pMenu
     *            default is popupMenu
     */
    public void setPopupMenu(JPopupMenu pMenu) {
        // The listeners show whatever menu is held here; the auto scroll and save items stay in
        // the menu built by initPopupMenu.
        popupMenu = pMenu;
    }

    /**
     * New task notify.
     * 
     * @param task
     *            see {@link Task}
     */
    public void sendAddTaskNotify(Task task) {
    }

    /**
     * Add/Del report data.
     * 
     * @param dataMap
     *            see {@link HashMap}
     */
    public void sendRptDataNotify(HashMap dataMap) {

        if (dataMap == null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "LmtDataView.sendRptDataNotify", "dataMap is null.");
            return;
        }

        int iTaskNo = 0;

        String strTaskNo = (String) dataMap.get("TASKNO");
        // TASKNO must be a decimal integer string; otherwise Integer.valueOf throws
        // NumberFormatException, which is not caught here.
        iTaskNo = Integer.valueOf(strTaskNo);

        Task task = graphicPanel.getTask(iTaskNo);

        if (task == null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "LmtDataView.sendRptDataNotify",
                    "No task in taskVec with corresponding taskNo.");
            return;
        }

        // Reports for tasks in states 2 to 6 are dropped before any row is added.
        if ((task.getTaskStates() == 5)
                || (task.getTaskStates() == 2)
                || (task.getTaskStates() == 3)
                || (task.getTaskStates() == 4)
                || (task.getTaskStates() == 6)) {
            return;
        }

        // Returns only after the table update has run or failed, so the file save below follows
        // the new row.
        processAddDelRptData(task);

        if (task == null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "LmtDataView.sendRptDataNotify",
                    "task is null when save report data.");

            return;
        }

        // Only states 0 and 1 write the report to the task's save file, and never for the CodeTree
        // monitor type; tasks in other states still get the row in the table.
        if ((task.getTaskStates() == 0) || (task.getTaskStates() == 1)) {
            try {

                if (!task.getMonitorTypeID().equals("CodeTree")) {
                    task.saveRptDataToFile();
                }
            } catch (Exception e) {
                String strExceptionInfo = "Catch exception when save report data, TaskNo is: " + strTaskNo;
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "LmtDataView.sendRptDataNotify", strExceptionInfo);
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * use for SwingDispatch add/del report data.
     * 
     * @param task
     *            see {@link Task}
     */
    private void processAddDelRptData(Task task) {

        // On the event dispatch thread the table is updated directly. From any other thread the
        // same steps run through invokeAndWait, so the caller waits and the Swing models change
        // only on the event dispatch thread.
        if (SwingUtilities.isEventDispatchThread()) {
            addTableHeader(task);
            addDataToTable(task, tableModel);

            // The backup model gets the row only when the graphic panel asks for backup data.
            // Otherwise its row count falls behind the visible model, and addColumnAndData will
            // not restore hidden columns.
            if (graphicPanel.getIsBakeUpData()) {
                addDataToTable(task, tableModelBakeUp);
            }

            autoScroll();
        } else {
            // A local class carries the task into run; init must be called before it is posted.
            class SwingDispatchAddDelData implements Runnable {
                private Task tempTask;

                public void init(Task tempTask) {
                    this.tempTask = tempTask;
                }

                public void run() {
                    addTableHeader(tempTask);
                    addDataToTable(tempTask, tableModel);

                    if (graphicPanel.getIsBakeUpData()) {
                        addDataToTable(tempTask, tableModelBakeUp);
                    }

                    autoScroll();
                }
            }

            Runnable addDelDataRun = new SwingDispatchAddDelData();
            ((SwingDispatchAddDelData) addDelDataRun).init(task);

            try {
                // Failures of the dispatched update are only traced, so sendRptDataNotify goes on
                // to the save step.
                SwingUtilities.invokeAndWait(addDelDataRun);
            } catch (InvocationTargetException ex) {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor", "LmtDataView.processAddDelRptData",
                        "InvocationTargetException is catched while add and del data.");
            } catch (InterruptedException ex) {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor", "LmtDataView.processAddDelRptData",
                        "InterruptedException is catched while add and del data.");
            }
        }
    }

    /**
     * reset table header.
     * 
     * @param task
     *            see {@link Task}
     */
    private void addTableHeader(Task task) {

        for (int i = 0; i < task.getSubTaskVec().size(); i++) {
            SubTask tempSubTask = (SubTask) task.getSubTaskVec().elementAt(i);

            // Only subtasks in state 0 that are not of type 10 get a column, named by the
            // subtask's index string. The column is added to both models so their column positions
            // stay aligned.
            if ((tempSubTask.getSubTaskState() == 0)
                    && (tempSubTask.getSubTaskType() != 10)) {
                String strColumnHeadName = tempSubTask.getSubTaskIndexString();

                tableModel.addColumn(strColumnHeadName);
                tableModelBakeUp.addColumn(strColumnHeadName);
                // Each added column changes the table structure, so column 0 gets its custom
                // header again and widths are reset after every addition.
                extendedTable.getColumnModel().getColumn(0).setHeaderRenderer(firstColumnHederRender);
                resetColumnWidth(0, extendedTable);
            }
        }
    }

    /**
     * add data to data table model.
     * 
     * @param task
     *            see {@link Task}
     * @param lmtTableModel
     */
    private void addDataToTable(Task task, LmtTableModel lmtTableModel) {

        // A task with no subtasks adds no row to this model.
        if (task.getSubTaskVec().size() == 0) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor", "LmtDataView.addDataToTable",
                    "subTask num is 0 in task.");
            return;
        }

        String[] strColumns = lmtTableModel.getColumnsName();
        // The row has one cell per column of the given model, so it fits that model even when it
        // has fewer columns than the backup; cells no subtask fills stay null.
        Object tableDataArray[] = new Object[strColumns.length];

        // Add time info into table data array
        String strHostTime = task.getRptHostTime();

        // With no host time the clock time is used. Otherwise only the text after the first space
        // is kept, e.g. "A 10:15:30" shows as "10:15:30", and a value without a space is shown
        // whole.
        if ((strHostTime == null) || (strHostTime == "") || (strHostTime.equals(""))) {
            tableDataArray[0] = getCurrentTime();
        } else {
            int index = strHostTime.indexOf(" ");

            if (index == -1) {
                tableDataArray[0] = strHostTime;
            } else {
                tableDataArray[0] = strHostTime.substring(index + 1);
            }
        }

        for (int i = 0; i < task.getSubTaskVec().size(); i++) {
            SubTask tempSubTask = (SubTask) task.getSubTaskVec().elementAt(i);

            // Skip subtasks of type 10 and subtasks in state 2
            if ((tempSubTask.getSubTaskType() == 10)
                    || (tempSubTask.getSubTaskState() == 2)) {
                continue;
            }

            HashMap subTaskRptDataMap = tempSubTask.getRptDataMap();

            String strColumnHeadName = tempSubTask.getSubTaskIndexString();

            String strYData = (String) subTaskRptDataMap.get("DATAY");

            // A subtask whose column is hidden in this model gets -1 here, so its value goes only
            // to a model that still has the column, such as the backup.
            int iIndex = isColumnNameExist(strColumnHeadName, strColumns);

            if (iIndex != -1) {
                tableDataArray[iIndex] = strYData;
            }
        }

        lmtTableModel.addRow(tableDataArray);
    }

    /**
     * auto scroll.
     */
    private void autoScroll() {

        if (isAutoScroll) {
            // The current horizontal offset is kept, so scrolling to the last row does not jump
            // back to the first column.
            int x = extendedTable.getVisibleRect().x;
            Rectangle r = extendedTable.getCellRect(extendedTable.getRowCount() - 1, 0, true);

            r = new Rectangle(x, r.y, r.width, r.height);
            extendedTable.scrollRectToVisible(r);
        }

        // if rows too much, delete the front from the queue
        if (tableModel.getRowCount() > MAXROWS) {

            // When a model holds more than 2000 rows, its 100 oldest rows are dropped, e.g. 2001
            // rows become 1901. Both models follow the same rule, so equal row counts stay equal.
            for (int i = 0; i < DELETEROWS; i++) {
                tableModel.removeRow(0);
            }
        }

        if (tableModelBakeUp.getRowCount() > MAXROWS) {

            for (int i = 0; i < DELETEROWS; i++) {
                tableModelBakeUp.removeRow(0);
            }
        }
    }

    /**
     * Get the current time.
     * 
     * @return current time formatted as HH:mm:ss
     */
    private String getCurrentTime() {

        String strTime = "";
        // A new formatter is built for each call; only the local clock time is returned, without
        // the date.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        strTime = sdf.format(new Date());

        return strTime;
    }

    /**
     * Find the index of a column name.
     * 
     * @param strData
     *            see {@link String}
     * @param strColumnArray
     *            see {@link String}
     * @return index of the column name, or -1 if it does not exist
     */
    private int isColumnNameExist(String strData, String[] strColumnArray) {
        int iIndex = -1;

        for (int i = 0; i < strColumnArray.length; i++) {
            // The first equal name wins; -1 tells the caller the name has no column.
            if ((strData == strColumnArray[i]) || strData.equals(strColumnArray[i])) {
                iIndex = i;
                break;
            }
        }

        return iIndex;
    }

    /**
     * Delete the corresponding record of task data from the table.
     * 
     * @param iTaskNo
     *            the task number
     */
    public void sendDelTaskNotify(int iTaskNo) {
        TableColumnModel tableColumnModel = extendedTable.getColumnModel();

        // Columns are walked from last to first, so removing one does not shift the positions
        // still to be visited.
        int iColoumnCount = extendedTable.getColumnCount() - 1;
        int iTempTaskNo = 0;

        // Delete DataTable ResultPane entry
        for (int i = iColoumnCount; i >= 0; i--) {
            String strWholeTaskIndex = tableModel.getColumnName(i);
            // The time column and names missing from the subtask-to-task map give a null or
            // non-numeric string; Integer.valueOf then throws NumberFormatException and the column
            // is skipped.
            String strTempTaskNo = (String) graphicPanel.getSubTaskIndexTaskNoMap().get(strWholeTaskIndex);

            try {
                iTempTaskNo = Integer.valueOf(strTempTaskNo);
            } catch (NumberFormatException e) {
                continue;
            }

            if (iTaskNo == iTempTaskNo) {
                // removeColumnAndData takes a view position, found here by the column's
                // identifier.
                int iColumnIndex = tableColumnModel.getColumnIndex(strWholeTaskIndex);
                removeColumnAndData(iColumnIndex);
            }
        }

        iColoumnCount = extendedTable.getColumnCount();

        // If UI has only one column, delete all rows.
        if (1 == iColoumnCount) {

            for (int j = tableModel.getRowCount() - 1; j >= 0; j--) {
                tableModel.removeRow(j);
            }
        }

        // The backup model keeps only its time column, whichever task was deleted.
        removeColumnAndDataBakeUp();
        // Rows whose data cells are all empty after the removals are deleted on the event dispatch
        // thread.
        processDelBlankRows();

        // close the save file of the deleted task
        Vector taskVec = graphicPanel.getTaskVec();

        // Only the first task with this number has its save file closed, and not for the CodeTree
        // monitor type.
        for (int i = 0; i < taskVec.size(); i++) {
            Task task = (Task) taskVec.elementAt(i);

            if (task.getTaskNo() != iTaskNo) {
                continue;
            } else {

                if (!task.getMonitorTypeID().equals("CodeTree")) {
                    task.closeSaveFile();
                }

                break;
            }
        }

    }

    /**
     * remove removeColumnAndDataBakeUp.
     */
    private void removeColumnAndDataBakeUp() {

        // setSize(1) keeps only the first identifier, the time column, and all data rows are
        // dropped; no table event is fired for these edits.
        tableModelBakeUp.getColumnIdentifiers().setSize(1);
        tableModelBakeUp.getDataVector().clear();

    }

    /**
     * Change the task states.
     * 
     * @param iTaskNo
     *            the task number
     * @param byTaskStatesIndex
     *            the task state
     */
    public void sendTaskStatesNotify(int iTaskNo, byte byTaskStatesIndex) {

    }

    /**
     * Start task.
     * 
     * @param iTaskNo
     *            the task number
     */
    public void sendStartTaskNotify(int iTaskNo) {

    }

    /**
     * Stoped task.
     * 
     * @param iTaskNo
     *            the task number
     */
    public void sendStopTaskNotify(int iTaskNo) {

    }

    /**
     * remove task data.
     * 
     * @param iColumnIndex
     *            the view index of the column
     */
    private void removeColumnAndData(int iColumnIndex) {
        // iColumnIndex is a view position; the model index of its TableColumn locates the
        // identifier and the cell in each row.
        TableColumn tableColumn = extendedTable.getColumnModel().getColumn(iColumnIndex);
        int iColumnModelIndex = tableColumn.getModelIndex();
        Vector dataVct = tableModel.getDataVector();
        Vector columnNameVct = tableModel.getColumnIdentifiers();

        extendedTable.removeColumn(tableColumn);
        // The cell at that model index is removed from every row, so each row stays as long as the
        // identifier list.
        columnNameVct.removeElementAt(iColumnModelIndex);

        int iDataVctRows = dataVct.size();

        for (int i = 0; i < iDataVctRows; i++) {
            ((Vector) dataVct.get(i)).removeElementAt(iColumnModelIndex);
        }

        tableModel.setDataVector(dataVct, columnNameVct);

        Enumeration enumeration = extendedTable.getColumnModel().getColumns();

        while (enumeration.hasMoreElements()) {
            TableColumn column = (TableColumn) enumeration.nextElement();

            // Model columns after the removed one shift left by one, so each remaining TableColumn
            // at or past that index has its model index lowered to match.
            if (column.getModelIndex() >= iColumnModelIndex) {
                column.setModelIndex(column.getModelIndex() - 1);
            }
        }

        // After the structure change, column 0 gets its custom header again and widths are reset.
        tableModel.fireTableStructureChanged();

        extendedTable.getColumnModel().getColumn(0).setHeaderRenderer(firstColumnHederRender);
        resetColumnWidth(0, extendedTable);
    }

    /**
     * remove Column and has been modified data.
     * 
     * @param strTaskIndex
     *            see {@link String}
     */
    private void removeColumnAndData(String strTaskIndex) {
        // The name is looked up in the visible model only; -1, a name not present, changes
        // nothing.
        int iColumnIndex = tableModel.findColumn(strTaskIndex);

        // no column to remove
        if (iColumnIndex == -1) {
            return;
        }

        // Only the visible model loses the column, while the backup keeps it and its data so
        // addColumnAndData can restore it. Unlike the overload taking a view position, no
        // TableColumn is removed or renumbered here.
        Vector columnIdentifiersVct = tableModel.getColumnIdentifiers();
        Vector dataVct = tableModel.getDataVector();
        columnIdentifiersVct.removeElementAt(iColumnIndex);

        int iDataVctRows = dataVct.size();

        for (int i = 0; i < iDataVctRows; i++) {
            ((Vector) dataVct.get(i)).removeElementAt(iColumnIndex);
        }

        tableModel.setDataVector(dataVct, columnIdentifiersVct);
        tableModel.fireTableStructureChanged();
        extendedTable.getColumnModel().getColumn(0).setHeaderRenderer(firstColumnHederRender);
        resetColumnWidth(0, extendedTable);
    }

    /**
     * add Column and has been modified data.
     * 
     * @param strTaskIndex
     *            see {@link String}
     */
    private void addColumnAndData(String strTaskIndex) {

        // A column that is already shown is not added twice.
        if (tableModel.findColumn(strTaskIndex) != -1) {
            return;
        }

        int iColumnIndex = tableModelBakeUp.findColumn(strTaskIndex);

        Vector dataVecBakeUp = tableModelBakeUp.getDataVector();
        int idataVecBakeUp = dataVecBakeUp.size();

        Vector dataVec = tableModel.getDataVector();
        Vector columnIdentifiersVct = tableModel.getColumnIdentifiers();
        int idataVec = dataVec.size();

        int iprevIndex = 0;

        // Restoring copies cells row by row by position, so it happens only when both models hold
        // the same number of rows; otherwise nothing changes.
        if (idataVecBakeUp == idataVec) {

            // Walks left from the column's place in the backup to the nearest column still shown.
            // Example: with backup [T, A, B, C] and shown [T, A, C], restoring B finds A at 1 and
            // inserts at 2, giving [T, A, B, C].
            for (int i = iColumnIndex - 1; i >= 0; i--) {
                String strPrevColumn = tableModelBakeUp.getColumnName(i);
                iprevIndex = tableModel.findColumn(strPrevColumn);

                if (iprevIndex != -1) {
                    break;
                }
            }

            // With no shown column to its left, the column goes right after the time column.
            if (iprevIndex == -1) {
                iprevIndex = 0;
            }

            columnIdentifiersVct.add(iprevIndex + 1, strTaskIndex);

            // Each row gets the backup's cell for this column at the same insert position.
            for (int i = 0; i < idataVecBakeUp; i++) {
                ((Vector) dataVec.get(i)).add(iprevIndex + 1, ((Vector) dataVecBakeUp.get(i)).elementAt(iColumnIndex));
            }

            tableModel.setDataVector(dataVec, columnIdentifiersVct);
            tableModel.fireTableStructureChanged();
            extendedTable.getColumnModel().getColumn(0).setHeaderRenderer(firstColumnHederRender);
            resetColumnWidth(0, extendedTable);
            return;
        }
    }

    /**
     * use for SwingDispatch remove blank rows.
     */
    private void processDelBlankRows() {

        // The same thread rule as processAddDelRptData applies: the work runs directly on the
        // event dispatch thread, and otherwise through invokeAndWait with failures only traced.
        if (SwingUtilities.isEventDispatchThread()) {
            removeBlankRows(tableModel);
        } else {
            class SwingDispatchDelRow implements Runnable {
                public void run() {
                    removeBlankRows(tableModel);

                }
            }

            Runnable delRowsRun = new SwingDispatchDelRow();

            try {
                SwingUtilities.invokeAndWait(delRowsRun);
            } catch (InvocationTargetException ex) {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor", "LmtDataView.processDelBlankRows",
                        "InvocationTargetException is catched while del blank rows.");
            } catch (InterruptedException ex) {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor", "LmtDataView.processDelBlankRows",
                        "InterruptedException is catched while del blank rows.");
            }
        }
    }

    /**
     * remove blank row.
     * 
     * @param lmtTableModel
     */
    private void removeBlankRows(LmtTableModel lmtTableModel) {
        int iRowCount = lmtTableModel.getRowCount();
        int iColoumnCount = lmtTableModel.getColumnCount();

        if ((0 == iRowCount) || (0 == iColoumnCount)) {
            return;
        }

        // Rows are walked from last to first, so removals do not shift rows still to be checked.
        for (int i = iRowCount - 1; i >= 0; i--) {
            boolean isNotBlankRow = false;

            // Column 0, the time, is ignored. A row counts as blank when all other cells are null
            // or empty, so with only the time column every row is removed.
            for (int j = 1; j < iColoumnCount; j++) {
                String strTableValue = (String) lmtTableModel.getValueAt(i, j);

                // blank row
                if ((null != strTableValue) && !strTableValue.equals("")) {
                    isNotBlankRow = true;
                    break;
                }
            }

            if (false == isNotBlankRow) {
                lmtTableModel.removeRow(i);
            }
        }
    }
    
    /**
     * Remove the column of a subtask from the table.
     * 
     * @param iTaskNo the task number
     * @param subTaskIndex the column identifier of the subtask
     */
    public void sendDelTaskNotify(int iTaskNo, String subTaskIndex) {
        TableColumnModel tableColumnModel = extendedTable.getColumnModel();

        // Only the visible column and its data are removed; the backup model, blank rows and the
        // task's save file are left untouched.
        int iColumnIndex = tableColumnModel.getColumnIndex(subTaskIndex);
        removeColumnAndData(iColumnIndex);
    }

    /**
     * Notification processing after the modification of task file storage.
     * 
     * @param iTaskNo the task number
     */
    public void sendChangTaskSaveNotify(int iTaskNo) {
        Vector taskVec = graphicPanel.getTaskVec();

        // With more than one task the save item is left as it is. With one task, it is enabled
        // exactly when that task is not already marked as saving, and a missing task changes
        // nothing.
        if (taskVec.size() > 1) {
            return;
        }

        Task task = graphicPanel.getTask(iTaskNo);

        if (task != null) {
            saveSelectedDateItem.setEnabled(!task.getIsSave());
        }
    }

    /**
     * set whether to show the data in the data pane.
     * 
     * @param strTaskIndex see {@link String}
     * @param isShowLine whether the column is shown
     */
    public void setShowData(String strTaskIndex, boolean isShowLine) {

        // Showing restores the column from the backup at its former place; hiding removes it from
        // the visible model only.
        if (isShowLine) {
            addColumnAndData(strTaskIndex);
        } else {
            removeColumnAndData(strTaskIndex);
        }
    }
}
