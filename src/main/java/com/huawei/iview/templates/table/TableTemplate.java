package com.huawei.iview.templates.table;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.utils.MouseClickActions;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * This is an extension of JTable that allows for easier configuration of fields
 * such as look and feel, cell renderers, cell editors, and also provides
 * facility to pin to the view, sorting, and filtering.
 *
 */
public class TableTemplate extends JTable
{
    /**
     * Resource bundle.
     */
    public static ResourceBundle res;
    /**
     * Column delimiter, used when copying contents to clipboard.
     */
    public static final char columnDelimiter;
    /**
     * Row delimiter, used when copying contents to clipboard.
     */
    public static final char rowDelimiter;
    /**
     * Instance of table header icon used to show sortable column.
     */
    public static final ImageIcon CAN_SORT_ICON;
    /**
     * Instance of table header icon used to show ascending order.
     */
    public static final ImageIcon ASCENDING_ICON;
    /**
     * Instance of table header icon used to show descending order.
     */
    public static final ImageIcon DESCENDING_ICON;

    /**
     * Default value for the rowHeight in this JTable
     */
    private static final int ROW_HEIGHT = 20;

    /**
     * Maintains which column is currently sorted.  Value is -1 if
     * no column had sorting applied to it.
     */
    int currentlySortedOn;
    /**
     * ViewpoerListener to track view port position in ScrollLock state
     */
    private ViewportListener viewportListener;
    /**
     * Instance of default sorter.
     */
    private IDataSorter defaultSorter;
    /**
     * Instance of custom sorter.
     */
    private IDataSorter customSorter;
    private SaveAndPrintFile saveAndPrintFile;
    private JPopupMenu commonPopupMenu = null;
    private JMenuItem columnMenuItem = null;
    private JFrame mainFrame;
    private boolean isShowConfig = true;
    private int[] index = null;
    private TableColumn[] temp = null;

    /**
     * Constructor also call super.
     */
    public TableTemplate()
    {
        this.viewportListener = new ViewportListener();
        this.currentlySortedOn = -1;
        this.defaultSorter = new DefaultSorter();

        this.mainFrame = FrameworkUtilities.getMainFrame();
        this.setRowHeight(ROW_HEIGHT);
        // registerListeners creates saveAndPrintFile, which setMainFrame, setFileTitle and the
        // print and save methods rely on.
        registerListeners();
    }

    /**
     * Constructor.
     * @param rows Number of rows.
     * @param columns Number of columns.
     */
    public TableTemplate(int rows, int columns)
    {
        super(rows, columns);

        this.viewportListener = new ViewportListener();
        this.currentlySortedOn = -1;
        this.defaultSorter = new DefaultSorter();
        this.mainFrame = FrameworkUtilities.getMainFrame();
        this.setRowHeight(ROW_HEIGHT);
        registerListeners();
    }

    /**
     * Constructor.
     * @param itsi object that implements ITableStyleInterface
     * @throws SecurityException Thrown if access to table information is not allowed.
     * @throws IOException Thrown if copying resource fails.
     * @throws ClassNotFoundException Thrown if reading of persisted object fails.
     * @throws ClassCastException Thrown if reading of persisted object fails.
     * @throws NullPointerException Thrown if the persisted object (TableStyleInformation) is null.
     */
    public TableTemplate(ITableStyleInterface itsi) throws SecurityException,
            IOException, ClassNotFoundException, ClassCastException,
            NullPointerException
    {
        // This starts as a 0-row, 1-column table. setInformation replaces the model.
        super(0, 1);
        this.viewportListener = new ViewportListener();
        this.currentlySortedOn = -1;
        this.mainFrame = FrameworkUtilities.getMainFrame();
        this.defaultSorter = new DefaultSorter();
        this.setRowHeight(ROW_HEIGHT);
        // Only the listed exception types are rethrown. Any other exception from loading or
        // applying the information is logged and swallowed. The table then keeps whatever part of
        // the style was applied, or the 0-row, 1-column model.
        try
        {
            TableStyleInformation info = itsi.loadInformation();
            this.setInformation(info);
        }
        catch (NullPointerException npe)
        {
            // we let this exception handler here for informative purpose
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TableTemplate", "constructor (ITableStyleInterface)",
                    "Error while loading persisted object: " + npe);

            throw npe;
        }
        catch (ClassCastException cce)
        {
            // we let this exception handler here for informative purpose
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TableTemplate", "constructor (ITableStyleInterface)",
                    "Error while loading persisted object: " + cce);

            throw cce;
        }
        catch (ClassNotFoundException cnfe)
        {
            // we let this exception handler here for informative purpose
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TableTemplate", "constructor (ITableStyleInterface)",
                    "Error while loading persisted object: " + cnfe);

            throw cnfe;
        }
        catch (IOException ioe)
        {
            // we let this exception handler here for informative purpose
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TableTemplate", "constructor (ITableStyleInterface)",
                    "Error while loading persisted object: " + ioe);

            throw ioe;
        }
        catch (SecurityException se)
        {
            // we let this exception handler here for informative purpose
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TableTemplate", "constructor (ITableStyleInterface)",
                    "Error while loading persisted object: " + se);

            throw se;
        }
        catch (Exception e)
        {
            // we let this exception handler here for informative purpose
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TableTemplate", "constructor (ITableStyleInterface)",
                    "Error while loading persisted object: " + e);
        }
        registerListeners();
    }

    /**
     * Constructor
     * @param info Object that packages the table style information.
     * @throws NullPointerException Thrown if info is null.
     */
    public TableTemplate(TableStyleInformation info)
        throws NullPointerException
    {
        super(0, 1);
        this.viewportListener = new ViewportListener();
        this.currentlySortedOn = -1;
        this.defaultSorter = new DefaultSorter();
        this.mainFrame = FrameworkUtilities.getMainFrame();
        this.setRowHeight(ROW_HEIGHT);

        // A null info throws before registerListeners runs, so no listeners or save/print helper
        // are created.
        if (null != info)
        {
            setInformation(info);
        }
        else
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TableTemplate", "constructor (TableStyleInformation)",
                    "table style information object is null");

            throw new NullPointerException("table style information object is null");
        }
        registerListeners();
    }

    /**
     * Basically only sets model. But it also sets the TableTemplate object of
     * the TableTemplateModel object so that the latter can retrieve information
     * about the table.
     * @param dataModel Instance of TableModel.
     */
    public void setModel(TableModel dataModel)
    {
        // The model gets its table reference before super.setModel makes the table listen to it
        // and rebuild columns from it.
        if (null != dataModel && dataModel instanceof TableTemplateModel)
        {
            ((TableTemplateModel) dataModel).setTable(this);
        }

        super.setModel(dataModel);
    }

    /**
     * Returns the TableStyleInformation which used to initialize this table.
     * @return object that holds TableStyleInformation.
     */
    public TableStyleInformation getInformation()
    {
        return theTableStyleInformation;
    }

    private TableStyleInformation theTableStyleInformation;

    /**
     * Sets the style according to the TableStyleInformation passed in.
     * @param info TableStyleInformation object.
     */
    public void setInformation(TableStyleInformation info)
    {
        theTableStyleInformation = info;

        TableModel tableModel;
        TableColumnModel tcm;

        // The column count comes from the style information, not the model. Every per-column array
        // read in the loop below must have at least this many entries. Only the renderer and
        // editor arrays may be null.
        int numColumns = theTableStyleInformation.getColumnCount();

        tableModel = theTableStyleInformation.getModel();

        // if no model is associated with the table, create an empty one
        // and add to the table. Reason being that some of the column info
        // depending on the TableTemplateModel.
        if (tableModel == null)
        {
            tableModel = new TableTemplateModel(0, numColumns);
        }

        this.setModel(tableModel);
        tcm = this.getColumnModel();

        if (theTableStyleInformation.getBackgroundColor() != null)
        {
            setBackground(theTableStyleInformation.getBackgroundColor());
        }

        if (theTableStyleInformation.getForegroundColor() != null)
        {
            setForeground(theTableStyleInformation.getForegroundColor());
        }

        setShowHorizontalLines(theTableStyleInformation.isHorizontalLinesVisible());
        setShowVerticalLines(theTableStyleInformation.isVerticalLinesVisible());

        int rowHeight = theTableStyleInformation.getRowHeight();
        // A value of zero or less keeps the current row height, which the constructors set to
        // ROW_HEIGHT (20).
        if (rowHeight > 0)
        {
            setRowHeight(rowHeight);
        }

        int rowMargin = theTableStyleInformation.getRowMargin();
        if (rowMargin > 0)
        {
            setRowMargin(rowMargin);
        }

        setRowSelectionAllowed(theTableStyleInformation.isRowSelectionAllowed());
        setColumnSelectionAllowed(theTableStyleInformation.isColumnSelectionAllowed());

        boolean isMultiple = theTableStyleInformation.isMultipleRowSelectionAllowed();
        // Allowing multiple rows still limits selection to one contiguous block of rows.
        getSelectionModel().setSelectionMode(isMultiple ?
                ListSelectionModel.SINGLE_INTERVAL_SELECTION :
                ListSelectionModel.SINGLE_SELECTION);

        setAutoResizeMode(theTableStyleInformation.isColumnAutoResizeAllowed() ?
                JTable.AUTO_RESIZE_ALL_COLUMNS : JTable.AUTO_RESIZE_OFF);

        TableColumn column = null;
        TableCellRenderer cellRenderer = null;
        TableCellEditor cellEditor = null;

        int[] colWidths = theTableStyleInformation.getPreferredColumnWidths();
        int[] minColWidths = theTableStyleInformation.getMinimumColumnWidths();
        int[] maxColWidths = theTableStyleInformation.getMaximumColumnWidths();
        boolean[] resizableColumn = theTableStyleInformation.isColumnResizeAllowed();
        boolean[] sortableColumn = theTableStyleInformation.isSortingAllowed();
        TableCellRenderer[] cellRenderers = theTableStyleInformation.getCellRenderer();
        TableCellEditor[] cellEditors = theTableStyleInformation.getCellEditor();
        String[] columnLabels = theTableStyleInformation.getColumnLabels();
        // setColumnIdentifiers makes the model report a structure change, which can rebuild the
        // column model. That is why the column count is read only after this call.
        if (tableModel instanceof DefaultTableModel)
        {
            ((DefaultTableModel)tableModel).setColumnIdentifiers(columnLabels);
        }

        int numColumnsInModel = tcm.getColumnCount();

        for (int col = 0; col < numColumns; col++)
        {
            // ensure that all columns have a column definition associated with
            // them.
            if (col >= numColumnsInModel)
            {
                // Columns the column model lacks are appended so that every configured column gets
                // its settings.
                column = new TableColumn();
                tcm.addColumn(column);
            }
            else
            {
                column = tcm.getColumn(col);
            }

            // update column info
            column.setHeaderValue(columnLabels[col]);
            column.setResizable(resizableColumn[col]);

            if (cellRenderers != null)
            {
                cellRenderer = cellRenderers[col];
                if (cellRenderer != null)
                {
                    column.setCellRenderer(cellRenderer);
                }
            }

            if (cellEditors != null)
            {
                cellEditor = cellEditors[col];
                if (cellEditor != null)
                {
                    column.setCellEditor(cellEditor);
                }
            }

            column.setPreferredWidth(colWidths[col]);
            column.setMinWidth(minColWidths[col]);
            column.setMaxWidth(maxColWidths[col]);

            // Sort header renderers are installed only for a TableTemplateModel, matching the
            // model check in sortTable.
            if (sortableColumn[col] && tableModel instanceof TableTemplateModel)
            {
                // set the custom header renderer
                column.setHeaderRenderer(new SortHeaderRenderer());
            }
        }

        // check if there is less column in the table.
        if (numColumnsInModel > numColumns)
        {
            // we need to remove the extra columns, starting from the last one
            for (int col = numColumnsInModel - 1; col >= numColumns; col--)
            {
                // Removing from the last index down keeps the remaining indices valid while
                // columns are removed.
                tcm.removeColumn(tcm.getColumn(col));
            }
        }

        // Add mouse listener to table
        String[] action = theTableStyleInformation.getMouseClickAction();
        String[] dAction = theTableStyleInformation.getDoubleClickAction();
        String[] rAction = theTableStyleInformation.getRightClickAction();
        // These listeners are never removed, so each call to setInformation adds another pair to
        // the table and to the header.
        MouseClickActions mouseListener = new MouseClickActions(action, dAction, rAction);

        mouseListener.setSource(this);
        this.addMouseListener(mouseListener);

        // Add mouse listener to table header
        MouseListener ml = new MouseClickActions(
                theTableStyleInformation.getMouseClickOnHeaderAction(),
                theTableStyleInformation.getDoubleClickOnHeaderAction(),
                theTableStyleInformation.getRightClickOnHeaderAction());

        (this.getTableHeader()).addMouseListener(ml);

        // This re-installs the look and feel so the new renderers, lines and sizes take effect.
        updateUI();
    }

    public void setShowConfig(boolean showConfig)
    {
        this.isShowConfig = showConfig;
    }

    public boolean isShowConfig()
    {
        return this.isShowConfig;
    }

    protected void registerListeners()
    {
        String[] tmpListeners = new String[]
        {
            "com.huawei.iview.templates.table.DefaultListeners",
            "tableHeaderDoubleClicked"};
        // DoubleClick Action
        String[] doubleClickListeners = tmpListeners;

        tmpListeners = new String[]
        {
            "com.huawei.iview.templates.table.DefaultListeners",
            "tableHeaderClicked"};
        // Click Action
        String[] mouseClickListeners = tmpListeners;

        tmpListeners = new String[]
        {"com.huawei.iview.templates.table.DefaultListeners", ""};
        // Right Click Action
        String[] rightClickListeners = tmpListeners;

        this.saveAndPrintFile = new SaveAndPrintFile(this);
        // This right-press handler shows the configuration menu only when showConfig is on and the
        // model is a TableTemplateModel. It is separate from the header's click actions registered
        // below.
        this.getTableHeader().addMouseListener(new MouseAdapter()
                {
                    public void mousePressed(MouseEvent me)
                    {
                        if (SwingUtilities.isRightMouseButton(me))
                        {
                            if (isShowConfig() && getModel() instanceof
                                    TableTemplateModel)
                            {
                                showCommonMenu(me);
                            }
                        }
                    }
                });
        MouseClickActions mca = null;
        mca = new MouseClickActions(mouseClickListeners, doubleClickListeners,
                                    rightClickListeners);
        mca.setSource(this);
        this.getTableHeader().addMouseListener(mca);
        // Ctrl+C copies the selection only while the table has focus.
        this.registerKeyboardAction(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        TableTemplate.this.copySelectedDataToClipboard();
                    }
                },
                "Copy", KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK, false),
                JComponent.WHEN_FOCUSED);
    }

    final void showCommonMenu(MouseEvent me)
    {
        // The popup is built on first use and then reused.
        if (this.columnMenuItem == null || this.commonPopupMenu == null)
        {
            this.columnMenuItem = new JMenuItem(res.getString("Config"));
            columnMenuItem.setMnemonic('C');

            this.commonPopupMenu = new JPopupMenu();

            columnMenuItem.addActionListener(new ActionListener()
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                            configMenuItem_Action();
                        }
                    });

            commonPopupMenu.add(columnMenuItem);
        }

        ScreenToolKit.showPopupMenu(this.commonPopupMenu, me);
    }

    final void configMenuItem_Action()
    {
        // The model's visibility flags are synced with the current column model before the dialog
        // reads them. This relies on the model being a TableTemplateModel, which the popup's
        // caller checks.
        confirmVisibleColumn();

        Dialog selectCol = new ShowColumnSetDialog(this,
                this.mainFrame);

        ScreenToolKit.centerLocateToScreen(selectCol);
        selectCol.show();
    }

    public void removeAllRows()
    {
        TableModel model = this.getModel();

        if (model instanceof TableTemplateModel)
        {
            TableTemplateModel tModel = null;
            tModel = (TableTemplateModel) model;

            // The scroll lock, filter and sorting are reset first, so the table is unfrozen,
            // unfiltered and unsorted after the call.
            this.freezeTable(false);
            this.removeFilter();
            tModel.disableSorting();

            // remove all the rows from the model
            for (int i = tModel.getRowCount() - 1; i >= 0; i--)
            {
                // Rows are removed from the end, so each index still refers to an existing row.
                tModel.removeRow(i);
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "TableTemplate", "removeAllRows",
                    "Model is not an instance of TableTemplateModel. Ignoring method call...");
        }
    }

    private boolean printMultiRows(String header, String footer, String col, int[] rows)
    {
        // A cell still being edited is committed first, so its new value is included in the
        // output.
        stopCellEdit();
        return this.saveAndPrintFile.printFile(header, footer, col, rows);
    }

    public boolean printMultiRows(String header, String footer, String col,
            int startRow, int endRow)
    {
        boolean result = false;
        // The range is inclusive and must lie within the current rows. An invalid range returns
        // false without printing.
        if ((startRow >= 0) && (endRow >= startRow) && (endRow < this.getRowCount()))
        {
            // For example, startRow 2 and endRow 4 give the rows {2, 3, 4}.
            int[] selectedRows = new int[endRow - startRow + 1];
            for (int i = 0; i < selectedRows.length; i++)
            {
                selectedRows[i] = startRow;
                startRow++;
            }
            result = printMultiRows(header, footer, col, selectedRows);
        }

        return result;
    }

    private boolean saveMultiRows(String dialogTitle, String header, String footer,
                                  String col, int[] rows)
    {
        stopCellEdit();
        return this.saveAndPrintFile.saveFile(dialogTitle, header, footer, col, rows);
    }

    public boolean saveMultiRows(String dialogTitle, String header, String footer,
                                 String col, int startRow, int endRow)
    {
        boolean result = false;
        if ((startRow >= 0) && (endRow >= startRow) && (endRow < this.getRowCount()))
        {
            int[] selectedRows = new int[endRow - startRow + 1];
            for (int i = 0; i < selectedRows.length; i++)
            {
                selectedRows[i] = startRow;
                startRow++;
            }
            result = saveMultiRows(dialogTitle, header, footer, col, selectedRows);
        }

        return result;
    }

    public boolean printSelectRows(String header, String footer, String col)
    {
        boolean result = false;
        int[] selectedRows = this.getSelectedRows();
        if (selectedRows != null && selectedRows.length > 0)
        {
            result = this.printMultiRows(header, footer, col, selectedRows);
        }

        return result;
    }

    public boolean printTable()
    {
        return this.printTable("", "", "");
    }

    public boolean printTable(String header, String footer, String col)
    {
        // An empty table gives endRow -1. The range check then fails and false is returned.
        return this.printMultiRows(header, footer, col, 0, this.getRowCount() - 1);
    }

    public boolean saveSelectRows(String dialogTitle, String header, String footer,
                                  String col)
    {
        boolean result = false;
        int[] selectedRows = this.getSelectedRows();
        if (selectedRows != null && selectedRows.length > 0)
        {
            result = this.saveMultiRows(dialogTitle, header, footer, col, selectedRows);
        }

        return result;
    }

    public boolean saveAs()
    {
        return this.saveAs("", "", "");
    }

    public boolean saveAs(String dialogTitle)
    {
        return this.saveAs(dialogTitle, "");
    }

    public boolean saveAs(String dialogTitle, String header)
    {
        return this.saveMultiRows(dialogTitle, header, "", "", 0, this.getRowCount() -
                                  1);
    }

    public boolean saveAs(String header, String footer, String col)
    {
        // The dialog title passed on is null.
        return this.saveMultiRows(null, header, footer, col, 0, this.getRowCount() - 1);
    }

    /**
     * This method sorts the table model according to the columns specified in the
     * sortedColumns object starting from the left-most entry and the default sorting
     * behavior specified in IDataSorter
     *
     * @param sortedColumns Column(s) to be used as criteria to sort in specified
     * sequence.
     * @param isAscending   Flag specifying either ascending or descending sort order.
     */
    public void sortTable(int[] sortedColumns, boolean isAscending)
    {
        TableModel myTableModel = this.getModel();

        if (myTableModel instanceof TableTemplateModel &&
                verifySortRequest(sortedColumns))
        {
            // Icons are set by view index. The sort permissions and the sort itself use model
            // indices.
            updateTableHeaderIcons(sortedColumns, isAscending);

            int[] modelActualColumns = new int[sortedColumns.length];

            // the sort requests should always be used with the Model index
            for (int i = 0; i < sortedColumns.length; i++)
            {
                modelActualColumns[i] = this.convertColumnIndexToModel(
                        sortedColumns[i]);
            }

            // A custom sorter, once set, replaces the default sorter for this overload. Passing
            // null to setCustomSorter brings the default back.
            if (this.customSorter == null)
            {
                // Model index
                ((TableTemplateModel) myTableModel).sortTable(modelActualColumns,
                        this.defaultSorter, isAscending);
            }
            else
            {
                // Model index
                ((TableTemplateModel) myTableModel).sortTable(modelActualColumns,
                        this.customSorter, isAscending);
            }

            // A whole-table change event makes the table drop its cached row state after the model
            // has reordered its rows.
            this.tableChanged(new TableModelEvent(myTableModel));
            this.updateUI();
        }
        else
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "TableTemplate", "sortTable",
                    "Sort request cannot be fulfilled. Ignoring method call...");
        }
    }

    /**
     * This method sorts the table model according to the columns specified in the
     * sortedColumns object starting from the left-most entry and the sorting behavior
     * specified by the sorter parameter.
     *
     * @param sortedColumns Column(s) to be used as criteria to sort in specified
     * sequence.
     * @param sorter        An instance of class that implements IDataSorter so
     * as to allow custom sorting behavior.
     * @param isAscending   Flag specifying either ascending or descending sort order.
     */
    public void sortTable(int[] sortedColumns, IDataSorter sorter, boolean isAscending)
    {
        TableModel myTableModel = this.getModel();

        if (myTableModel instanceof TableTemplateModel &&
                verifySortRequest(sortedColumns))
        {
            updateTableHeaderIcons(sortedColumns, isAscending);

            int[] modelActualColumns = new int[sortedColumns.length];

            // the sort requests should always be used with the Model index
            for (int i = 0; i < sortedColumns.length; i++)
            {
                modelActualColumns[i] = this.convertColumnIndexToModel(sortedColumns[i]);
            }

            // Model index
            ((TableTemplateModel) myTableModel).sortTable(modelActualColumns, sorter,
                    isAscending);
            this.tableChanged(new TableModelEvent(myTableModel));
            this.updateUI();
        }
        else
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "TableTemplate", "sortTable",
                    "Sort request cannot be fulfilled. Ignoring method call...");
        }
    }

    /**
     * Checks to ensure that all columns of a given request are allowed to be
     * sorted.
     *
     * @param columnsToBeSorted      Column(s) to be used as criteria to sort in specified
     *      sequence.
     * @return boolean True if all columns in columnsToBeSorted is allowed
     * to be sorted.
     */
    private boolean verifySortRequest(int[] columnsToBeSorted)
    {
        boolean result = true;

        try
        {
            boolean[] sortable = theTableStyleInformation.isSortingAllowed();

            for (int i = 0; i < columnsToBeSorted.length; i++)
            {
                // The flags are per model column. Columns past the end of the sortable array have
                // no sort header and are refused. An empty request passes.
                int modelColumn = this.convertColumnIndexToModel(columnsToBeSorted[i]);
                result &= modelColumn < sortable.length && sortable[modelColumn];
            }
        }
        catch (NullPointerException e)
        {
            // A missing style information object, or a missing sortable array, rejects every sort
            // request.
            result = false;
        }

        return result;
    }

    /**
     * Updates the TableHeader's icons and also keeps track of <code>
     * currentlySortedOn</code>.
     *
     * @param sortedColumns New columns sorted in sequence.
     * @param isAscending   Flag specifying either ascending or descending
     * sort order.
     */
    private void updateTableHeaderIcons(int[] sortedColumns, boolean isAscending)
    {
        TableColumnModel tcm = this.getColumnModel();
        TableColumn column = null;
        TableCellRenderer renderer = null;
        int columns = tcm.getColumnCount();

        // make sure all icons are reseted to initial state
        for (int i = 0; i < columns; i++)
        {
            column = tcm.getColumn(i);
            renderer = column.getHeaderRenderer();

            if (renderer != null && renderer instanceof SortHeaderRenderer)
            {
                ((SortHeaderRenderer) renderer).setSortOrder(0);
            }
        }

        // Only the first sorted column gets an icon. sortedColumns must hold at least one entry,
        // and that column's header renderer must be a SortHeaderRenderer, or this cast and the
        // call after it fail.
        column = tcm.getColumn(sortedColumns[0]);
        renderer = column.getHeaderRenderer();
        ((SortHeaderRenderer) renderer).setSortOrder(isAscending ? 1 : 2);
        this.getTableHeader().repaint();

        // currentlySortedOn holds a view index, not a model index.
        this.currentlySortedOn = sortedColumns[0];
    }

    /**
     * Freezes the table from further scrolling and sorting.
     *
     * @param isFrozen Indicates whether table should be freezed
     * @return boolean True if table is scroll locked,
     * false if parent of this table is not viewport
     */
    public boolean freezeTable(boolean isFrozen)
    {
        boolean result = false;

        TableModel tm = this.getModel();

        if (tm instanceof TableTemplateModel)
        {
            // Freezing needs the table to sit in a viewport whose parent is a JScrollPane, as the
            // cast below assumes. Otherwise nothing changes and false is returned.
            Component parent = this.getParent();

            if (parent instanceof JViewport)
            {
                TableTemplateModel scrollableTableModel =
                        (TableTemplateModel) tm;

                JViewport viewport = (JViewport) parent;

                // parent of viewport is the JScrollPane
                JScrollPane rootComponent = (JScrollPane) viewport.getParent();

                // Freezing hides the vertical scroll bar. It records the top visible row and the
                // number of visible rows before the model is told to lock. It then listens to the
                // viewport so the count follows later resizes.
                if (isFrozen)
                {
                    rootComponent.setVerticalScrollBarPolicy(
                            JScrollPane.VERTICAL_SCROLLBAR_NEVER);

                    // save the view location
                    Rectangle viewRect = viewport.getViewRect();
                    // The row at the upper-left corner of the visible area is the first locked
                    // row.
                    scrollableTableModel.setScrollLockStartRow(this.rowAtPoint(
                            new Point(viewRect.x, viewRect.y)));

                    // compute the number of rows to freeze
                    this.setFrozenRowCount();

                    viewport.addChangeListener(this.viewportListener);
                }
                else
                {
                    rootComponent.setVerticalScrollBarPolicy(
                            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

                    viewport.removeChangeListener(this.viewportListener);
                }

                // The lock flag is set last, after the start row and the count are already in the
                // model.
                scrollableTableModel.setScrollLock(isFrozen);

                result = true;
            }
            else
            {
                result = false;

                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TableTemplate", "freezeTable",
                        "Parent of this table is not a viewport. can't freeze" +
                        " table scrolling");
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "TableTemplate", "freezeTable",
                    "Model is not an instance of TableTemplateModel. Ignoring" +
                    " method call...");
        }

        return result;
    }

    /**
     * Filters the table model according to the ITableRowFilter passed in.
     *
     * @param filter Custom filter to be applied.
     */
    public void applyFilter(ITableRowFilter filter)
    {
        TableModel tm = this.getModel();

        if (tm instanceof TableTemplateModel)
        {
            ((TableTemplateModel) tm).setFilterEnabled(true, filter);
            this.tableChanged(new TableModelEvent(tm));
            this.updateUI();
        }
        else
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "TableTemplate", "applyFilter",
                    "Model is not an instance of TableTemplateModel. Ignoring" +
                    " method call...");
        }
    }

    /**
     * Removes filtering currently in place.
     */
    public void removeFilter()
    {
        TableModel tm = this.getModel();

        if (tm instanceof TableTemplateModel)
        {
            ((TableTemplateModel) tm).setFilterEnabled(false, null);
            this.tableChanged(new TableModelEvent(tm));
            this.updateUI();
        }
        else
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "TableTemplate", "removeFilter",
                    "Model is not an instance of TableTemplateModel. Ignoring" +
                    " method call...");
        }
    }

    /**
     * Copies to clipboard contents that are currently selected.
     */
    protected void copySelectedDataToClipboard()
    {
        String selectedData = this.getSelectedContents().toString();

        // A selection whose text is only whitespace leaves the clipboard unchanged. The
        // StringSelection is passed as its own owner.
        if (null != selectedData && !"".equals(selectedData.trim()))
        {
            StringSelection ss = new StringSelection(selectedData);
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            toolkit.getSystemClipboard().setContents(ss, ss);
        }
    }

    /**
     * Get contents that are currently selected.
     *
     * @return StringBuffer Textual contents of the selected cells.
     */
    private StringBuffer getSelectedContents()
    {
        StringBuffer contents = new StringBuffer();

        int selectedColumns = 0;

        int selectedRows = this.getSelectedRowCount();
        int[] selectedRowIndices = this.getSelectedRows();
        int[] selectedColumnIndices = this.getSelectedColumns();

        // With row selection on, every column of each selected row is copied, in view order.
        // Otherwise only the selected columns are copied.
        if (this.getRowSelectionAllowed())
        {
            selectedColumns = this.getColumnCount();
            selectedColumnIndices = new int[selectedColumns];

            for (int i = 0; i < selectedColumns; i++)
            {
                selectedColumnIndices[i] = i;
            }
        }
        else
        {
            selectedColumns = this.getSelectedColumnCount();
            selectedColumnIndices = this.getSelectedColumns();
        }

        for (int i = 0; i < selectedRows; i++)
        {
            for (int j = 0; j < selectedColumns; j++)
            {
                contents.append(this.getValueAt(selectedRowIndices[i],
                        selectedColumnIndices[j]));

                if (j < selectedColumns - 1)
                {
                    contents.append(columnDelimiter);
                }
            }

            // A tab goes between cells and a newline after every row, including the last. For
            // example, two rows of two cells give "a1\tb1\na2\tb2\n".
            contents.append(rowDelimiter);
        }

        return contents;
    }

    /**
     * Sets the number of rows to freeze.  This is computed according to
     * the scroll lock start row.
     */
    private void setFrozenRowCount()
    {
        TableModel tm = this.getModel();

        if (tm instanceof TableTemplateModel)
        {
            TableTemplateModel scrollableTableModel =
                    (TableTemplateModel) tm;

            // The parent is cast without a check. The only callers are freezeTable, after its
            // viewport test, and the listener it registers while frozen.
            Rectangle viewRect = ((JViewport)this.getParent()).getViewRect();
            // The bottom probe sits one pixel above the lower edge of the view, because a point on
            // the edge itself falls into the row below. If the view is taller than the remaining
            // rows, no row is there and rowAtPoint returns -1.
            Point point = new Point(viewRect.x, viewRect.y + viewRect.height - 1);

            int bottomRow = this.rowAtPoint(point);
            int topRow = -1;

            // determine the row at the top of the view
            for (int i = 0; i < 10; i++)
            {
                // Ten points along the top edge are probed, at x offsets 0 to 9. topRow keeps the
                // row found at the last probe. If any probe finds no row, the loop stops with
                // topRow negative and no frozen count is set.
                point.setLocation(viewRect.x + i, viewRect.y);

                if ((topRow = this.rowAtPoint(point)) < 0)
                {
                    break;
                }
            }

            if (topRow >= 0)
            {
                // if no row lies at the bottom of the view, estimate the
                // bottom row from the view height
                if (bottomRow <= topRow)
                {
                    // When no row covers the bottom of the view, its index is estimated from the
                    // view height. For example, height 200, row height 20 and margin 1 give 200 /
                    // 21 = 9 with integer division, so bottomRow is topRow + 9.
                    bottomRow = topRow + (viewRect.height / (this.getRowHeight() +
                            this.getRowMargin()));
                }

                // The count is inclusive of both ends. For example, top row 5 and bottom row 14
                // freeze 10 rows.
                scrollableTableModel.setFrozenRowCount(bottomRow - topRow + 1);
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "TableTemplate", "setFrozenRowCount",
                    "Model is not an instance of TableTemplateModel. Ignoring" +
                    " method call...");
        }
    }

    /**
     * Resize table column width to its preferred size.
     *
     * @param column - the column which needs to be resized.
     */
    public void resizeColumnWidthToFit(int column)
    {
        TableColumn col = this.getColumnModel().getColumn(column);
        col.sizeWidthToFit();
        this.updateUI();
    }

    public void setCustomSorter(IDataSorter customSorter)
    {
        this.customSorter = customSorter;
    }

    public IDataSorter getCustomSorter()
    {
        return this.customSorter;
    }

    public SaveAndPrintFile getSaveAsFile()
    {
        return this.saveAndPrintFile;
    }

    public void setFileTitle(String title)
    {
        // This needs saveAndPrintFile, which registerListeners creates.
        this.saveAndPrintFile.setTitle(title);
    }

    private void stopCellEdit()
    {
        if (this.isEditing())
        {
            this.getCellEditor().stopCellEditing();
        }
    }

    private void confirmVisibleColumn()
    {
        // The array returned by the model is changed in place, then handed back to the model.
        boolean[] columnsVisible = ((TableTemplateModel) this.getModel())
                                   .getColumnsVisible();
        String[] columnsName = ((TableTemplateModel) this.getModel())
                               .getColumnsName();
        Vector columnsVisibleVector = new Vector();
        TableColumnModel tcm = this.getColumnModel();
        int columnCount = tcm.getColumnCount();

        for (int i = 0; i < columnCount; i++)
        {
            columnsVisibleVector.add(tcm.getColumn(i).getHeaderValue());
        }

        // A column counts as visible when its model name equals the header value of any shown
        // column. Duplicate names are therefore all marked visible if one of them is shown.
        for (int i = columnsName.length - 1; i >= 0; i--)
        {
            if (columnsVisibleVector.contains(columnsName[i]))
            {
                columnsVisible[i] = true;
            }
            else
            {
                columnsVisible[i] = false;
            }
        }

        ((TableTemplateModel) this.getModel())
                .setColumnsVisible(columnsVisible);
    }

    public void setMainFrame(JFrame mainFrame)
    {
        this.mainFrame = mainFrame;
        this.saveAndPrintFile.setMainFrame(mainFrame);
    }

    public void setColumnShowingEnable(boolean[] columnShowing, int[] index)
    {
        TableColumnModel tcm = this.getColumnModel();
        this.temp = new TableColumn[tcm.getColumnCount()];

        for (int i = 0, columnCount = tcm.getColumnCount(); i < columnCount; i++)
        {
            // index needs at least as many entries as there are columns. temp keeps only the
            // columns whose index entry equals their own position.
            if (i == index[i])
            {
                this.temp[i] = tcm.getColumn(i);
            }
        }

        this.index = index;
        this.setColumnShowingEnable(columnShowing);
    }

    public void setColumnShowingEnable(boolean[] columnShowing)
    {
        // A null or empty array leaves the current columns untouched.
        if (columnShowing == null || columnShowing.length == 0)
        {
            return;
        }

        TableColumnModel tcm = this.getColumnModel();

        // All columns are removed and then rebuilt from columnShowing. Any width or order the user
        // changed is lost.
        while (tcm.getColumnCount() != 0)
        {
            tcm.removeColumn(tcm.getColumn(0));
        }

        String[] columnsName = ((TableTemplateModel) this.getModel())
                               .getColumnsName();

        // test if initialized.
        if (theTableStyleInformation == null)
        {
            TableColumn column = null;

            for (int i = 0; i < columnShowing.length; i++)
            {
                if (columnShowing[i])
                {
                    // The model index is the position in columnShowing, and the header text comes
                    // from the model's column names.
                    column = new TableColumn(i);
                    column.setHeaderValue(columnsName[i]);
                    tcm.addColumn(column);
                }
            }
        }
        else
        {
            TableColumn column = null;

            int[] colWidths = theTableStyleInformation
                              .getPreferredColumnWidths();
            int[] minColWidths = theTableStyleInformation.getMinimumColumnWidths();
            int[] maxColWidths = theTableStyleInformation.getMaximumColumnWidths();
            boolean[] resizableColumn = theTableStyleInformation
                                        .isColumnResizeAllowed();
            boolean[] sortableColumn = theTableStyleInformation
                                       .isSortingAllowed();
            TableCellRenderer[] cellRenderers = theTableStyleInformation
                                                .getCellRenderer();
            TableCellEditor[] cellEditors = theTableStyleInformation.getCellEditor();
            String[] columnLabels = theTableStyleInformation.getColumnLabels();
            TableCellRenderer cellRenderer = null;
            TableCellEditor cellEditor = null;

            for (int col = 0; col < columnShowing.length; col++)
            {
                if (columnShowing[col])
                {
                    column = new TableColumn(col);

                    column.setHeaderValue(columnsName[col]);

                    // Unlike setInformation, each style array is applied only if it is long enough
                    // for this column.
                    if (resizableColumn != null && resizableColumn.length > col)
                    {
                        column.setResizable(resizableColumn[col]);
                    }

                    if (cellRenderers != null && cellRenderers.length > col)
                    {
                        cellRenderer = cellRenderers[col];

                        if (cellRenderer != null)
                        {
                            column.setCellRenderer(cellRenderer);
                        }
                    }

                    if (cellEditors != null && cellEditors.length > col)
                    {
                        cellEditor = cellEditors[col];

                        if (cellEditor != null)
                        {
                            column.setCellEditor(cellEditor);
                        }
                    }

                    if (colWidths != null && colWidths.length > col)
                    {
                        column.setPreferredWidth(colWidths[col]);
                    }

                    if (minColWidths != null && minColWidths.length > col)
                    {
                        column.setMinWidth(minColWidths[col]);
                    }

                    if (maxColWidths != null && maxColWidths.length > col)
                    {
                        column.setMaxWidth(maxColWidths[col]);
                    }

                    if (sortableColumn != null && sortableColumn.length >
                            col && sortableColumn[col])
                    {
                        // set the custom header renderer
                        column.setHeaderRenderer(new SortHeaderRenderer());
                    }

                    tcm.addColumn(column);
                }
            }
        }

        this.updateUI();
    }

    /**
     * ScrollLock enable view port position change listener class
     */
    private final class ViewportListener implements ChangeListener
    {
        /**
         * Set Frozen Row Count on view port position change
         */
        public void stateChanged(ChangeEvent event)
        {
            // While the table is frozen, every scroll or resize of the viewport recomputes the
            // frozen row count.
            TableTemplate.this.setFrozenRowCount();
        }
    }

    /**
     * Note that these static initalizers will be executed before the constructor !
     */
    static
    {
        // The bundle and icons load when the class is initialized, before any instance exists.
        // showCommonMenu relies on res when it reads the menu label.
        res = ResourceBundle.getBundle("com.huawei.iview.templates.table.Res");
        columnDelimiter = '\t';
        rowDelimiter = '\n';
        CAN_SORT_ICON = new ImageIcon(TableTemplate.class.getResource("sortable.gif"));
        ASCENDING_ICON = new ImageIcon(TableTemplate.class.getResource("upsorted.gif"));
        DESCENDING_ICON = new ImageIcon(TableTemplate.class.getResource("downsorted.gif"));
    }


}
