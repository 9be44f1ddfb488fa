/*
 * A Swing table model that shows a large result set page by page: it loads rows on demand and
 * keeps at most ten pages in memory. Columns come from a Vector, from an array, or from a column
 * configuration file read through CommStyleManager, and an optional row-number column can sit at
 * index 0. initModel and sortLog clear the cache, ask initDataBuff for the total row count, store
 * the first page and set requestHasSent. After that, getValueAt fetches any missing page through
 * getPageData and storeRecord. In this class the data hooks return empty results or zero, so rows
 * appear only when a subclass overrides them.
 */
package com.huawei.iview.templates.pagedtable;

import com.borland.xml.toolkit.XmlObject;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.SyncCommand;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class PagedTableModel implements TableModel {
    /**
     * Read by pageIsShowing to get the table's current row, so it must be set through
     * setPagedTable before the cache reaches its page limit.
     */
    private PagedTable pagedTable = null;

    /** 默认每页缓存数据个数. */
    public static final int DEFAULT_PAGESIZE = 100;

    /** 默认表格列数. */
    public static final int DEFAULT_COLUNM_COUNT = 1;

    /** 数据不可用. */
    public static final int DATA_NOT_AVAILABLE = 0;

    /** 事件监听器列表. */
    protected EventListenerList listenerList = new EventListenerList();
   
    /** 表所有效列信息列表. */
    public ArrayList allColumnInfoList = new ArrayList();

    /** 显示列配置文件. */
    private String columnInfoFile = null;
    
    /**
     * Gates lazy loading in getValueAt. clearPageTable sets it false, and it becomes true only
     * after initModel or sortLog has stored the first page.
     */
    boolean requestHasSent = false;

    /** 缓存页面数据表. */
    private Hashtable pageIndexTable = new Hashtable();
    
    /** 缓存页面索引表. */
    private LinkedList pageIndexList = new LinkedList();
    
    /** 最大缓存页面数. */
    public static final int MAXIMUM_PAGE_COUNT = 10;
    
    /** 后台数据总行数. */
    int rowCount = 0;

    private CommStyleInfo commStyleInfo = null;
    private static final String ROOT = "columnconfig";
    private static final String RESOURCE = "resourcebundle";
    private static final String RESOURCE_BUNDLE_NAME = "resourcebundlename";
    private static final String ALLCOLUMN = "allcolumn";
    private static final String COLUMNNAME = "columnname";
    private static final String SQLCOLUMNNAME = "sqlcolumnname";
    private static final String VISIBLE = "visible";
    private static final String SORTABLE = "sortable";
    private static final String WIDTH = "width";
    /** 默认表头显示列宽. */
    public static final int DEFAULT_COLUMN_WIDTH = 60;
    /**
     * Used only as the column id of the row-number column.
     */
    public static final int DEFAULT_COLUNM_ID = 999;
    /**
     * One shared instance, so setShowRowNOColumn can remove and re-add the same object.
     */
    private ColumnInfo rownoColoum = new ColumnInfo(DEFAULT_COLUNM_ID, "", "",
            true, false, DEFAULT_COLUMN_WIDTH);
    /**
     * When true, column indexes in getValueAt and writeConfigFile are shifted by one to skip the
     * row-number column.
     */
    private boolean ShowRowNo = false;
    /**
     * Blocks a second page fetch from getValueAt while one is still running.
     */
    private boolean pageLoading = false;

    
    /**
     * PagedTableModel
     * 
     * @param columnsInfo
     *            Vector
     */
    public PagedTableModel(Vector columnsInfo) {
        // A null Vector leaves the model with no columns.
        if (null != columnsInfo) {
            int colnum = columnsInfo.size();
            for (int i = 0; i < colnum; i++) {
                allColumnInfoList.add(columnsInfo.get(i));
            }
        }
    }

    /**
     * PagedTableModel
     * 
     * @param columnsInfo
     *            Object[]
     */
    public PagedTableModel(Object[] columnsInfo) {
        // This constructor has no null check, so columnsInfo must not be null.
        for (int i = 0; i < columnsInfo.length; i++) {
            allColumnInfoList.add(columnsInfo[i]);
        }
    }

    /**
     * PagedTableModel
     * 
     * @param fileName
     *            String
     * @throws XMLFileNotValidException
     */
    public PagedTableModel(String fileName) throws XMLFileNotValidException {
        // Kept only for the text of error messages in writeConfigFile.
        this.columnInfoFile = fileName;
        // Fills allColumnInfoList and keeps commStyleInfo, which writeConfigFile needs later.
        readConfigFile(columnInfoFile);
    }

    /**
     * 设置是否显示序号列
     * 
     * @param show
     *            boolean
     */
    public void setShowRowNOColumn(boolean show) {
        this.ShowRowNo = show;
        // Because the column is removed first, calling with true twice still leaves only one copy.
        this.allColumnInfoList.remove(rownoColoum);
        if (show) {
            // A call with true puts the single row-number column at index 0. A call with false
            // removes it from the list.
            this.allColumnInfoList.add(0, rownoColoum);
        }
    }

    /**
     * 判断是否显示序号列
     * 
     * @return boolean
     */
    public boolean isShowRowNOColumn() {
        return ShowRowNo;
    }

    /**
     * 获取列信息
     * 
     * @param columnIndex
     *            int
     * @return ColumnInfo
     */
    public ColumnInfo getColumnInfo(int columnIndex) {
        ColumnInfo ci = null;
        // An index out of range gives null rather than an exception.
        if (columnIndex > -1 && columnIndex < allColumnInfoList.size()) {
            ci = (ColumnInfo) allColumnInfoList.get(columnIndex);
        }
        return ci;
    }

    /**
     * 获取设置显示列
     * 
     * @return boolean[]
     */
    public boolean[] getColunmShowing() {
        // Flags follow the list order, so when row numbers are shown, element 0 is the flag of the
        // row-number column.
        boolean[] colunmShowing = new boolean[allColumnInfoList.size()];
        int colNum = allColumnInfoList.size();
        for (int i = 0; i < colNum; i++) {
            colunmShowing[i] = ((ColumnInfo) allColumnInfoList.get(i))
                    .getVisible();
        }
        return colunmShowing;
    }

    /**
     * 排序
     * 
     * @param column
     *            int
     * @param ascending
     *            boolean
     */
    protected void sortLog(int column, boolean ascending) {
        // Copied into a final local so the anonymous SyncCommand below can read it.
        final int sortColumn = column;
        try {
            SyncCommand syncCommand = new SyncCommand() {
                /**
                 * call
                 * 
                 * @return Object
                 * @throws Exception
                 */
                public Object call() throws Exception {
                    clearPageTable();
                    // The index counts the row-number column, so index 0 with row numbers shown
                    // picks rownoColoum, whose SQL column name is empty.
                    String colName = ((ColumnInfo) allColumnInfoList
                            .get(sortColumn)).getSqlColumnName();
                    rowCount = initDataBuff(colName, ascending);
                    // The first page is capped at the row count: 40 rows ask for 40, 250 rows ask
                    // for 100.
                    Vector record = getPageData(0, (getPageSize() > getRowCount()) ? getRowCount() : getPageSize());
                    storeRecord(0, record);
                    requestHasSent = true;
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            fireTableChanged();
                        }
                    });
                    return null;
                }
            };
            // An exception reported by getException is rethrown into the catch below, which only
            // traces it, so sortLog itself returns normally.
            syncCommand.startCall();
            if (syncCommand.getException() != null)
                throw syncCommand.getException();
        } catch (Exception e) {
            DebugTracer.trace(e);
        }
    }

    /**
     * 写配置文件
     * 
     * @return boolean
     */
    public boolean writeConfigFile() {
        // A model built from a Vector or an array has no commStyleInfo, so nothing can be written.
        if (commStyleInfo == null)
            return false;
        AreaDescContainer areaDescContainer = commStyleInfo
                .getAreaDescContainer(PagedTableModel.ROOT);
        if (areaDescContainer == null) {
            // ColumnConfig不存在
            DebugTracer
                    .trace(("Error:InmPagedTable getColumnInfo " + this.columnInfoFile)
                            + " is inValid,did not contain ColumnConfig area");
            return false;
        }

        DescContainer descContainer = areaDescContainer
                .getDescContainer(ALLCOLUMN);
        if (descContainer == null) {
            // ALLCOLUMN不存在
            DebugTracer
                    .trace(("Error:InmPagedTable getColumnInfo " + this.columnInfoFile)
                            + " is inValid,did not contain ColumnConfig area");
            return false;
        }

        // 更新visible
        int size = descContainer.getSubDescCount();
        // Config entry i maps to list index i, or to i + 1 when the row-number column occupies
        // index 0. For example, with row numbers shown, entry 0 takes the visible flag of list
        // element 1.
        for (int i = 0; i < size; i++) {
            DescContainer columnDesc = descContainer.getDescContainer(i);
            if (columnDesc != null) {
                boolean visible = false;
                if (ShowRowNo) {
                    visible = ((ColumnInfo) allColumnInfoList.get(i + 1))
                            .getVisible();
                } else {
                    visible = ((ColumnInfo) allColumnInfoList.get(i))
                            .getVisible();
                }
                // Only the visible attribute is rewritten; the other column attributes stay as
                // they were read.
                columnDesc.setParasItem(VISIBLE, visible ? "true" : "false");
            }
        }
        // 写文件
        commStyleInfo.writeBackPersonal();
        return true;
    }

    /**
     * readConfigFile
     * 
     * @param fileName
     *            String
     * @throws XMLFileNotValidException
     */
    private void readConfigFile(String fileName) throws XMLFileNotValidException {
        commStyleInfo = CommStyleManager.getInstance().getCommonStyleFile(
                fileName);
        // The style info is cast to XmlObject only to check that the file is valid.
        if (null != commStyleInfo && ((XmlObject) commStyleInfo).isValid()) {
            AreaDescContainer areaDescContainer = commStyleInfo
                    .getAreaDescContainer(ROOT);
            if (areaDescContainer == null) {
                // ColumnConfig不存在
                throw new XMLFileNotValidException(
                        ("Error:InmPagedTable getColumnInfo " + fileName)
                                + " is inValid,did not contain ColumnConfig area");
            }
            // The resource bundle is optional: if it is missing or fails to load, rb stays null
            // and column names are shown untranslated.
            ResourceBundle rb = null;
            DescContainer descContainer = areaDescContainer
                    .getDescContainer(RESOURCE);
            if (descContainer != null) {
                try {
                    rb = ResourceBundle.getBundle(descContainer
                            .getParasItemValue(RESOURCE_BUNDLE_NAME));
                } catch (Exception ex) {
                    rb = null;
                }
            }
            DescContainer columnIDs = areaDescContainer
                    .getDescContainer(ALLCOLUMN);
            if (columnIDs == null) {
                // AllColumnID不存在
                throw new XMLFileNotValidException(("Error:InmPagedTable getColumnInfo " + fileName)
                        + " is inValid,did not contain AllColumnID area");
            }
            // Each non-null sub-entry becomes one ColumnInfo, appended in file order after any
            // columns already in the list.
            int size = columnIDs.getSubDescCount();
            String columnName = "";
            int column = 0;
            String columnID = null;
            String columnNameDesc = null;
            String sqlColumnName = null;
            String visible = null;
            String sortable = null;
            int width = 0;
            for (int i = 0; i < size; i++) {
                DescContainer columnDesc = columnIDs.getDescContainer(i);
                if (columnDesc != null) {
                    // The entry's descriptor name is the column id and must parse as an integer.
                    columnID = columnDesc.getDescName();
                    columnName = columnDesc.getParasItemValue(COLUMNNAME);
                    sqlColumnName = columnDesc
                            .getParasItemValue(SQLCOLUMNNAME);
                    visible = columnDesc.getParasItemValue(VISIBLE);
                    sortable = columnDesc.getParasItemValue(SORTABLE);
                    String widthStr = columnDesc.getParasItemValue(WIDTH);
                    // Reset on each entry so a translation from the previous column is never
                    // reused.
                    columnNameDesc = null;
                    try {
                        if (rb != null) {
                            columnNameDesc = rb.getString(columnName);
                        }
                    } catch (Exception ex) {
                        columnNameDesc = null;
                    }
                    if (columnNameDesc == null) {
                        columnNameDesc = columnName;
                    }
                    // Any parse failure, such as a non-numeric width or a missing visible or
                    // sortable attribute, becomes XMLFileNotValidException. Columns added before
                    // the failure stay in the list.
                    try {
                        column = new Integer(columnID).intValue();
                        width = new Integer(widthStr).intValue();
                        // Case is ignored and only the ending is checked, so "True" and "TRUE"
                        // both count as true.
                        boolean vis = visible.toLowerCase().endsWith("true");
                        boolean sort = sortable.toLowerCase().endsWith("true");
                        ColumnInfo ci = new ColumnInfo(column, columnNameDesc,
                                sqlColumnName, vis, sort, width);
                        allColumnInfoList.add(ci);
                    } catch (Exception e) {
                        throw new XMLFileNotValidException(e.getMessage());
                    }
                }
            }
        } else {
            // 配置文件无效
            throw new XMLFileNotValidException(
                    ("Error:InmPagedTable getColumnInfo " + fileName)
                            + " is inValid");
        }
    }

    /**
     * 获取在StartRow开始的,Count条数据
     * 
     * @param startRow
     *            int
     * @param count
     *            int
     * @return Vector
     */
    protected Vector getPageData(int startRow, int count) {
        // The empty Vector returned here is ignored by storeRecord, so nothing is cached and
        // getValueAt shows "".
        return new Vector();
    }

    /**
     * 取得接收到的数据缓冲区
     * 
     * @return Vector
     */
    protected Vector getSaveAndPrintPageData(int startRow, int count) {
        // Returns an empty Vector here.
        return new Vector();
    }

    /**
     * initDataBuff
     * 
     * @param sortName
     *            String
     * @param ascending
     *            boolean
     * @return int
     */
    protected int initDataBuff(String sortName, boolean ascending) {
        // Returning 0 leaves the model with no rows.
        return 0;
    }

    /**
     * initModel
     * 
     * @param sortName
     *            String
     * @param ascending
     *            boolean
     */
    public void initModel(String sortName, boolean ascending) {
        // Clears stale pages and the row count first; the new count must be known before the size
        // of the first page can be worked out.
        clearPageTable();
        rowCount = initDataBuff(sortName, ascending);
        storeRecord(0, getPageData(0, (getPageSize() > getRowCount()) ? getRowCount() : getPageSize()));
        // Set only after the first page is stored, which enables lazy loading of the other pages
        // in getValueAt.
        requestHasSent = true;
        // The nested invokeLater makes the final notification run after events already queued,
        // including those posted by clearPageTable and storeRecord.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        fireTableChanged();
                    }
                });
            }
        });
    }

    /**
     * clearPageTable 清空页面缓存
     */
    public void clearPageTable() {
        // The notification posted below calls getRowCount when it runs, so it may already see the
        // new count set by initModel or sortLog.
        rowCount = 0;
        requestHasSent = false;
        pageIndexTable.clear();
        pageIndexList.clear();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                fireTableChanged();
            }
        });
    }

    /**
     * setPagedTable 设置关联表格, pageIsShowing需要其当前行
     * 
     * @param pagedTable
     *            PagedTable
     */
    public void setPagedTable(PagedTable pagedTable) {
        this.pagedTable = pagedTable;
    }

    /**
     * 获取每页显示的条数
     * 
     * @return int
     */
    protected int getPageSize() {
        // All page arithmetic in this class goes through this method, so a subclass can change the
        // page size in one place.
        return DEFAULT_PAGESIZE;
    }

    /**
     * 获取最大页数
     * 
     * @return int
     */
    protected int getMaxPage() {
        // Rounded up, so 250 rows give 3 pages and exactly 200 rows give 2.
        return (getRowCount() - 1) / getPageSize() + 1;
    }

    /**
     * setValueAt 不允许修改
     * 
     * @param value
     *            Object
     * @param row
     *            int
     * @param col
     *            int
     */
    public void setValueAt(Object value, int row, int col) {
    }

    /**
     * isCellEditable
     * 
     * @param row
     *            int
     * @param col
     *            int
     * @return boolean
     */
    public boolean isCellEditable(int row, int col) {
        // No cell can be edited, which matches setValueAt ignoring its input.
        return false;
    }

    /**
     * 取数据
     * 
     * @param rowIndex
     *            int
     * @param colIndex
     *            int
     * @return Object
     */
    public Object getValueAt(int rowIndex, int colIndex) {
        //显示序号列
        if (ShowRowNo && colIndex == 0) {
            // Row numbers are the zero-based model row index, so the first row shows "0".
            return Integer.toString((rowIndex));
        }
        // With page size 100, row 250 falls in page 2 at offset 50.
        int pageIndex = rowIndex / getPageSize();
        Vector data = (Vector) pageIndexTable.get(new Integer(pageIndex));
        if (null == data || data.size() == 0) {
            // The page is fetched only when no fetch is running and the first page has been
            // requested; otherwise the cell shows "".
            if (!pageLoading && requestHasSent) {
                pageLoading = true;
                int stratRow = pageIndex * getPageSize();
                int count = getPageSize();
                // The last page is trimmed: with 250 rows, page 2 starts at row 200 and asks for
                // 50.
                if (stratRow + count > getRowCount()) {
                    count = getRowCount() - stratRow;
                }
                Vector record = getPageData(stratRow, count);
                storeRecord(pageIndex, record);
                // An empty result is not cached by storeRecord, so the same page is fetched again
                // on the next read.
                data = record;
                pageLoading = false;
            }
        }
        int dataIndex=rowIndex - pageIndex * getPageSize();	
        int colIndexCopy=colIndex;
        // Shifts past the row-number column, so display column 1 reads element 0 of the row
        // Vector.
        if (ShowRowNo) {
            colIndexCopy--;
        }
        // A row past the end of a short or missing page shows "".
        if (data != null && data.size() > dataIndex) {
            return ((Vector) data.elementAt(dataIndex)).elementAt(colIndexCopy);
        } else {
            return "";
        }
    }

    /**
     * storeRecord 缓存页面数据
     * 
     * @param pageIndex
     *            int
     * @param dataVec
     *            Vector
     */
    final void storeRecord(int pageIndex, Vector dataVec) {
        // Null or empty pages are neither cached nor announced to listeners.
        if (null != dataVec && dataVec.size() != 0) {
            // When ten pages are cached, one is removed before the new page is added.
            if (pageIndexList.size() >= MAXIMUM_PAGE_COUNT) {
                // The oldest page is removed unless it holds the current row; in that case the
                // third entry is removed instead. For example, with pages [3,4,5,…] and current
                // row 350, page 5 is dropped.
                if (!pageIsShowing(((Integer) pageIndexList.getFirst())
                        .intValue())) {
                    pageIndexTable.remove(pageIndexList.removeFirst());
                } else {
                    pageIndexTable.remove(pageIndexList.remove(2));
                }
            }
            Integer page = new Integer(pageIndex);
            // New pages go to the tail, so the head stays the oldest.
            pageIndexList.addLast(page);
            pageIndexTable.put(page, dataVec);
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    fireTableChanged();
                }
            });
        }
    }

    /**
     * 页是否显示
     * 
     * @param pageIndex
     *            int
     * @return boolean
     */
    private boolean pageIsShowing(int pageIndex) {
        int stratRow = pageIndex * getPageSize();
        int endRow = stratRow + getPageSize();
        // Dereferences pagedTable, so storeRecord needs it set once eviction starts.
        int curRow = pagedTable.getCurrentRow();
        // The end is exclusive, so a current row of 200 with page size 100 counts as showing
        // for page 2 only.
        if (stratRow <= curRow && endRow > curRow) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 取列数
     * 
     * @return int
     */
    public int getColumnCount() {
        // Includes the row-number column when it is shown.
        return allColumnInfoList.size();
    }

    /**
     * 获取行数
     * 
     * @return int
     */
    public int getRowCount() {
        // Set only by initModel and sortLog, and reset to 0 by clearPageTable.
        return rowCount;
    }

    /**
     * getRowdata
     * 
     * @param row
     *            int
     * @return Vector
     */
    public Vector getRowdata(int row) {
        // Reads the cache only and never fetches, so it returns null for a page that is not
        // loaded. Row numbers do not shift the result; it is the raw row Vector.
        int pageIndex = row / getPageSize();
        Vector data = (Vector) pageIndexTable.get(new Integer(pageIndex));
        if (null == data || data.size() == 0) {
            return null;
        } else {
            return (Vector) data.elementAt(row - pageIndex * getPageSize());
        }
    }

    /**
     * getColumnClass
     * 
     * @param col
     *            int
     * @return Class
     */
    public Class getColumnClass(int col) {
        // Every column reports String. The Class object is looked up once and kept in a static
        // field.
        return (stringClass == null) ? stringClass = loadClass("java.lang.String") : stringClass;
    }
    
    /**
     * addTableModelListener
     * 
     * @param l
     *            TableModelListener
     */
    public void addTableModelListener(TableModelListener l) {
        // Listeners are stored in the EventListenerList under the TableModelListener class key.
        listenerList.add((tableModelListenerClass == null) ? tableModelListenerClass = loadClass("javax.swing.event.TableModelListener") : tableModelListenerClass, l);
    }

    /**
     * removeTableModelListener
     * 
     * @param l
     *            TableModelListener
     */
    public void removeTableModelListener(TableModelListener l) {
        listenerList.remove((tableModelListenerClass == null) ? tableModelListenerClass = loadClass("javax.swing.event.TableModelListener") : tableModelListenerClass, l);
    }

    /**
     * fireTableChanged
     */
    public void fireTableChanged() {
        // The event spans rows 0 to rowCount − 1; with no rows, the last row is −1.
        fireTableChanged(new TableModelEvent(this, 0,
                getRowCount() - 1, TableModelEvent.ALL_COLUMNS));
    }

    /**
     * fireTableChanged
     * 
     * @param e
     *            TableModelEvent
     */
    public void fireTableChanged(TableModelEvent e) {
        Object[] listeners = listenerList.getListenerList();

        // The list holds class and listener pairs, so the loop steps by two from the end and calls
        // the most recently added listener first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ((tableModelListenerClass == null) ? tableModelListenerClass = loadClass("javax.swing.event.TableModelListener") : tableModelListenerClass)) {
                ((TableModelListener) listeners[i + 1]).tableChanged(e);
            }
        }
    }

    /**
     * getColumnName
     * 
     * @param columIndex
     *            int
     * @return String
     */
    public String getColumnName(int columIndex) {
        // A bad index throws from ArrayList.get, unlike getColumnInfo; the null check only covers
        // null entries in the list.
        ColumnInfo ci = (ColumnInfo) allColumnInfoList.get(columIndex);
        if (ci != null)
            return ci.getColumnName();
        else
            return "";
    }

    /** Cached String class. */
    static Class stringClass;
    /** Cached TableModelListener class. */
    static Class tableModelListenerClass;
    /**
     * Gets the specific class.
     * 
     * @param className
     *            the class name.
     * @return The class.
     */
    static Class loadClass(String className) {
        try {
            // A missing class is turned into NoClassDefFoundError, so callers need not handle a
            // checked exception.
            return Class.forName(className);
        } catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
