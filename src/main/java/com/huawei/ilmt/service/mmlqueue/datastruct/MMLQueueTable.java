/*
 * Shows MML queue records as table rows, with the record index in model column 0 as the row key
 * and the current position in column 4, where "--" marks a finished record. Each public method
 * that edits rows posts its work to the Swing event thread with invokeLater and then locks the
 * model. Two counters are kept: finished rows now in the table, and finished items in the caller's
 * data vector. Once the table holds more than 100 rows and at least one finished row has been
 * counted, addRowDatas and refreshRowData ask the owning panel to remove data. After clear() the
 * model and panel are null, and the methods that check for this log and return early.
 */
package com.huawei.ilmt.service.mmlqueue.datastruct;

import com.huawei.ilmt.common.datastruct.MMLQueueData;
import com.huawei.ilmt.service.mmlqueue.panel.MMLQueuePanel;
import com.huawei.ilmt.service.mmlqueue.util.MMLQueueResource;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.templates.extendedtable.SortableTableModel;
import com.huawei.iview.util.DebugTracer;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

/** The table for displaying MML queue debug and running data */
public class MMLQueueTable extends ExtendedTable
{
    
    /**
     * Value findRowData returns when no row has the record's index.
     */
    private static final int NotFound = -1;
    /**
     * Row threshold: with more than 100 model rows and a finished row counted, the panel is asked
     * to remove data.
     */
    private static final int MaxCount = 100;
    
    /**
     * The model handed to the superclass. Every row read and write goes through it, and the
     * deferred tasks lock on it. clear() sets it to null.
     */
    protected SortableTableModel mmlQueueTableModel = null;
    
    // The number of the finished mml records displayed in the table.
    private int iFinishedMMLNum = 0;
    
    // The number of finished mml data in the native data vector.
    private int iFinishedMMLNumNative = 0;
    
    
    /**
     * The column positions follow the order in which addRowDatas builds a row: 0 index, 1 flag, 2
     * CRC key, 3 MML text, 4 current position.
     */
    private static final int FLAG_COL_NUM = 1;
    private static final int CURRENTPOS_COL_NUM = 4;
    
    /** The panel what the table belongs to. */
    private MMLQueuePanel mmlQueuePanel = null;
    
    /** Constructor method for MMLQueueTable. */
    public MMLQueueTable(SortableTableModel model, LmtNEInfo neInfo, MMLQueuePanel queuePanel)
    {
        super(model);
        this.mmlQueueTableModel = model;
        this.mmlQueuePanel = queuePanel;
        // Called after both fields are set, because setColumnsShown reads the column count from
        // mmlQueueTableModel.
        initTable();
    }
    
    /** Init the table. */
    private void initTable()
    {
        // Resize the next column when a column width is changed
        setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        // Set the default cell renderer for all columns.
        setDefaultRenderer(Object.class, new MMLQueueTableCellRenderer());
        
        getTableHeader().setReorderingAllowed(false);
        
        setColumnsShown();
    }
    
    /** Set the columns not displayed in the table. */
    private void setColumnsShown()
    {
        // One flag per model column, all shown until the hiding step below. The model needs at
        // least five columns, or the count-5 index is out of range.
        boolean[] columnShown = new boolean[mmlQueueTableModel.getColumnCount()];
        Arrays.fill(columnShown, true);
        
        // Hide the third, fourth and fifth columns counted from the end.
        columnShown[mmlQueueTableModel.getColumnCount() - 3] = false;
        // With the five columns that addRowDatas fills, count-3 is 2 (CRC key), count-4 is 1
        // (flag) and count-5 is 0 (index). This leaves the MML text and the current position
        // visible.
        columnShown[mmlQueueTableModel.getColumnCount() - 4] = false;
        columnShown[mmlQueueTableModel.getColumnCount() - 5] = false;
        
        // Calls the override below, which also marks each column's visibility in the sortable
        // model.
        setColumnShowingEnable(columnShown);
        // Widths are set against the table's column model as it stands after the hiding step.
        setColumnsWidth(this);
    }
    
    // setup the column width
    private void setColumnsWidth(ExtendedTable table)
    {
        TableColumn tableColumn = null;
        Object columnName = null;
        
        // The loop below picks columns by identifier, not by position. Columns matching neither
        // resource name keep their default width.
        int iColumnCount = table.getColumnCount();
        // get total screen width
        int width = (Toolkit.getDefaultToolkit().getScreenSize()).width - 8;
        // mml column width
        int COLNAME_1_width = (int)(width * 0.8);
        
        for (int i = 0; i < iColumnCount; i++)
        {
            tableColumn = table.getColumnModel().getColumn(i);
            columnName = tableColumn.getIdentifier();
            
            if (MMLQueueResource.STR_COLNAME1.equals(columnName))
            {
                // For a screen 1288 pixels wide, width is 1280, the first named column gets 1024
                // and the second gets 256.
                tableColumn.setPreferredWidth(COLNAME_1_width);
            }
            else if (MMLQueueResource.STR_COLNAME2.equals(columnName))
            {
                // second column takes the remaining width
                tableColumn.setPreferredWidth(width - COLNAME_1_width);
            }
        }
    }
    
    /**
     * Releases the table: clears the superclass, drops the model and panel references, and removes
     * listeners. Later calls to the guarded methods only log.
     */
    public void clear()
    {
        super.clear();
        
        // Removes every key listener registered on this table.
        KeyListener[] keyListeners = getKeyListeners();
        // remove all key listeners
        for (int i = 0; i < keyListeners.length; i++)
        {
            removeKeyListener(keyListeners[i]);
        }
        
        mmlQueueTableModel = null;
        mmlQueuePanel = null;
    }
    
    /** Remove all of the table's finished rows. */
    public void removeAllFinishedRows(final Vector mmlDataVect)
    {
        // Both references are needed because the task reports unfinished removals to the panel and
        // edits the model. The check happens at call time, before the task is queued.
        if (null == mmlQueuePanel)
        {
            debug("removeAllFinishedRows()", "mmlQueuePanel is null.");
            return;
        }
        
        if (null == mmlQueueTableModel)
        {
            debug("removeAllFinishedRows()", "mmlQueueTableModel is null.");
            return;
        }
        
        SwingUtilities.invokeLater(new Runnable()
        {
            
            public void run()
            {
                synchronized (mmlQueueTableModel)
                {
                    Object obj = null;
                    
                    // Rows are walked from the bottom up, so removing row i-1 never shifts a row
                    // that has not been visited yet. For 3 rows the order is 2, 1, 0.
                    for (int i = mmlQueueTableModel.getRowCount(); 0 <= (i - 1); i--)
                    {
                        
                        // Column 0 holds the record index that is matched against
                        // MMLQueueData.index.
                        obj = mmlQueueTableModel.getValueAt(i - 1, 0);
                        
                        // A null key or vector stops the whole pass. Rows removed before that
                        // point stay removed.
                        if (null == obj || null == mmlDataVect)
                        {
                            debug("removeAllFinishedRows()", "obj = null or mmlDataVect = null.");
                            return;
                        }
                        
                        // Remove the row from the table if this row is not found in
                        // mmlDataVect.
                        if (isNotFound(obj, mmlDataVect))
                        {
                            // A row missing from the vector is removed either way. An unfinished
                            // one lowers the panel's running-MML count; a finished one lowers the
                            // finished-row counter.
                            if (!isFinished(i - 1))
                            {
                                if (null != mmlQueuePanel)
                                {
                                    mmlQueuePanel.updataRunMMLNum(-1);
                                }
                            }
                            else
                            {
                                setFinishedMMLNum(-1);
                            }
                            
                            mmlQueueTableModel.removeModelRow(i - 1);
                        }
                        else
                        {
                            // Remove the row from the table if the row has been finished.
                            if (isFinished(i - 1))
                            {
                                // A finished row that is still in the vector leaves both places:
                                // the table row here, and every vector entry with the same index
                                // below.
                                mmlQueueTableModel.removeModelRow(i - 1);
                                
                                // Dynamic change the iFinishedMMLNum and
                                // iFinishedMMLNumNative
                                // parameter value.
                                setFinishedMMLNum(-1);
                                
                                // The vector is walked backwards so remove() does not skip
                                // entries. Each duplicate index is removed and lowers the native
                                // counter once.
                                for (int j = mmlDataVect.size(); 0 <= (j - 1); j--)
                                {
                                    MMLQueueData data = (MMLQueueData)mmlDataVect.get(j - 1);
                                    if (data.index.equals(obj))
                                    {
                                        mmlDataVect.remove(j - 1);
                                        
                                        setFinishedMMLNumNative(-1);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }
    
    /** The total of the finished record in the table */
    private synchronized void setFinishedMMLNum(int mmlNum)
    {
        // Adds a signed delta; callers pass +1 or -1. It locks this table instance, not the model.
        this.iFinishedMMLNum = this.iFinishedMMLNum + mmlNum;
    }
    
    /**
     * Get the finished debug record in table.
     * 
     * @return int the number of finished records counted in the table
     */
    public synchronized int getFinishedMMLNum()
    {
        return iFinishedMMLNum;
    }
    
    /** The total of the finished record in the nativeData */
    public synchronized void setFinishedMMLNumNative(int mmlNum)
    {
        // Public, so the owner of the native data vector can keep this count in step when it adds
        // finished items.
        this.iFinishedMMLNumNative = this.iFinishedMMLNumNative + mmlNum;
    }
    
    /** Get the finished record in the nativeData */
    public synchronized int getFinishedMMLNumNative()
    {
        return iFinishedMMLNumNative;
    }
    
    
    /**
     * Linear scan comparing each entry's index with the row key using equals. It returns true for
     * an empty vector, so every row counts as not found.
     */
    private boolean isNotFound(Object obj, Vector mmlDataVect)
    {
        int iLoop = mmlDataVect.size();
        for (int i = 0; i < iLoop; i++)
        {
            MMLQueueData data = (MMLQueueData)mmlDataVect.get(i);
            if (data.index.equals(obj))
            {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * For each vector entry whose position is "--", walked from the end, every finished row in the
     * table is removed; that entry is then removed and the native counter lowered. The first such
     * entry clears all finished rows, so later entries only drop themselves from the vector.
     */
    public void removeNativeFinishedDatas(final Vector mmlDataVect)
    {
        if (null == mmlQueueTableModel)
        {
            debug("removeNativeFinishedDatas()", "mmlQueueTableModel is null.");
            return;
        }
        
        SwingUtilities.invokeLater(new Runnable()
        {
            
            public void run()
            {
                synchronized (mmlQueueTableModel)
                {
                    // A null or empty vector is only logged, on the event thread, after the task
                    // has been queued.
                    if (null == mmlDataVect || 0 == mmlDataVect.size())
                    {
                        debug("removeNativeFinishedDatas()", "mmlDataVect is null.");
                        return;
                    }
                    
                    for (int i = mmlDataVect.size(); 0 <= (i - 1); i--)
                    {
                        
                        MMLQueueData data = (MMLQueueData)mmlDataVect.get(i - 1);
                        if (null != data)
                        {
                            if ("--".equals(data.strCurrentPos))
                            {
                                // Walks bottom-up so each removal leaves the rows still to visit
                                // unchanged.
                                for (int j = mmlQueueTableModel.getRowCount(); 0 <= (j - 1); j--)
                                {
                                    
                                    if (isFinished(j - 1))
                                    {
                                        mmlQueueTableModel.removeModelRow(j - 1);
                                        
                                        setFinishedMMLNum(-1);
                                    }
                                }
                                
                                mmlDataVect.remove(i - 1);
                                
                                setFinishedMMLNumNative(-1);
                            }
                        }
                    }
                }
            }
        });
    }
    
    /**
     * True only when the model exists and the row's current-position cell equals "--". The cell
     * renderer also calls this to grey out finished rows.
     */
    public boolean isFinished(int row)
    {
        if (null != mmlQueueTableModel)
        {
            Object obj = mmlQueueTableModel.getValueAt(row, CURRENTPOS_COL_NUM);
            
            if (null != obj)
            {
                if ("--".equals(obj))
                {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /** Add row datas to table. */
    public void addRowDatas(final Vector dataVector)
    {
        // The model is checked at call time; the vector is checked later, inside the queued task.
        if (null == mmlQueueTableModel)
        {
            debug("addRowDatas()", "mmlQueueTableModel is null, return.");
            return;
        }
        
        SwingUtilities.invokeLater(new Runnable()
        {
            
            public void run()
            {
                synchronized (mmlQueueTableModel)
                {
                    // A null or empty vector adds nothing and leaves the counters unchanged.
                    if (null == dataVector || 1 > dataVector.size())
                    {
                        debug("addRowDatas()", "dataVector is invalid.");
                        return;
                    }
                    
                    int dataVectorSize = dataVector.size();
                    Vector tempVector = null;
                    
                    for (int i = 0; i < dataVectorSize; i++)
                    {
                        MMLQueueData data = (MMLQueueData)dataVector.get(i);
                        if (null != data)
                        {
                            // Builds a new row in model column order. Null entries in the vector
                            // are skipped.
                            tempVector = new Vector();
                            tempVector.add(data.index);
                            // flag and CRCKey are boxed because model cells hold objects.
                            tempVector.add(new Integer(data.flag));
                            tempVector.add(new Long(data.CRCKey));
                            tempVector.add(data.strMML);
                            tempVector.add(data.strCurrentPos);
                            
                            mmlQueueTableModel.addRow(tempVector);
                            
                            // Record the finished debug record number in current table.
                            if ("--".equals(data.strCurrentPos))
                            {
                                // Adds one per finished record added. Unfinished records are
                                // counted elsewhere.
                                setFinishedMMLNum(1);
                            }
                        }
                    }
                    
                    // If row number > 100, and there is finished records, remove them.
                    if (MaxCount < mmlQueueTableModel.getRowCount()
                        && 0 < getFinishedMMLNum() && null != mmlQueuePanel)
                    {
                        // For example, with 101 rows and one finished row counted, the panel is
                        // told to remove data. With 100 rows, or with no finished rows, nothing
                        // happens.
                        mmlQueuePanel.notifyRemoveDatas();
                    }
                }
            }
        });
    }
    
    /** Update table data */
    public void updateTableDatas(final Vector dataVector)
    {
        // Syncs the table with the given vector in two passes. First, rows whose index is absent
        // are dropped. Then matching rows get a new flag and position, and unmatched records are
        // gathered for addRowDatas.
        if (null == mmlQueueTableModel)
        {
            debug("updateTableDatas()", "mmlQueueTableModel is null, return.");
            return;
        }
        
        SwingUtilities.invokeLater(new Runnable()
        {
            
            public void run()
            {
                synchronized (mmlQueueTableModel)
                {
                    if (null == dataVector)
                    {
                        debug("updateTableDatas()", "updateTableDatas is null, return");
                        return;
                    }
                    
                    Object obj = null;
                    
                    for (int i = mmlQueueTableModel.getRowCount(); 0 <= (i - 1); i--)
                    {
                        
                        obj = mmlQueueTableModel.getValueAt(i - 1, 0);
                        
                        // A null key stops the update before the second pass, so no rows are
                        // updated or added.
                        if (null == obj)
                        {
                            debug("removeAllFinishedRows()", "obj = null.");
                            return;
                        }
                        
                        // Remove the row from the table if this row is not found in
                        // dataVector.
                        if (isNotFound(obj, dataVector))
                        {
                            // The counter is lowered only if the row being dropped was counted as
                            // finished.
                            if (isFinished(i - 1))
                            {
                                setFinishedMMLNum(-1);
                            }
                            
                            mmlQueueTableModel.removeModelRow(i - 1);
                            
                            continue;
                        }
                    }
                    
                    Vector rowVector = new Vector();
                    int dataVectorSize = dataVector.size();
                    for (int i = 0; i < dataVectorSize; i++)
                    {
                        MMLQueueData data = (MMLQueueData)dataVector.get(i);
                        int rowIndex = NotFound;
                        
                        // Matches by the index's string form; see findRowData.
                        rowIndex = findRowData(data);
                        
                        if (NotFound != rowIndex)
                        {
                            // The counter rises only when a row goes from unfinished to "--".
                            // Updating a row that is already finished does not count it twice.
                            if ("--".equals(data.strCurrentPos))
                            {
                                if (!"--".equals(mmlQueueTableModel.getValueAt(
                                    rowIndex, CURRENTPOS_COL_NUM)))
                                {
                                    setFinishedMMLNum(1);
                                }
                            }
                            
                            // Only the flag and position cells change. The index, CRC key and MML
                            // text of an existing row are left as they were.
                            mmlQueueTableModel.setValueAt(new Integer(data.flag), rowIndex,
                                FLAG_COL_NUM);
                            mmlQueueTableModel.setValueAt(data.strCurrentPos, rowIndex,
                                CURRENTPOS_COL_NUM);
                        }
                        else
                        {
                            // Records with no matching row, including null entries, are kept for
                            // appending.
                            rowVector.add(data);
                        }
                    }
                    
                    if (0 < rowVector.size())
                    {
                        // addRowDatas queues a new task, so these rows appear after the current
                        // task ends and releases the model lock. It also runs the 100-row check.
                        addRowDatas(rowVector);
                    }
                }
            }
        });
    }
    
    
    /**
     * Returns the first row whose column-0 value, as a string, equals data.index. It returns -1
     * when data is null or no row matches.
     */
    private int findRowData(MMLQueueData data)
    {
        int rowIndex = NotFound;
        if (null == data)
        {
            return rowIndex;
        }
        
        // key is MMLQueueData index
        Object key = null;
        final int columnIndex = 0;
        // get the number of table model
        int rowCount = mmlQueueTableModel.getRowCount();
        for (int i = 0; i < rowCount; i++)
        {
            key = mmlQueueTableModel.getValueAt(i, columnIndex);
            if (null != key)
            {
                // Compares key.toString() with data.index, whereas isNotFound calls equals on the
                // raw key.
                if (key.toString().equals(data.index))
                {
                    rowIndex = i; // record the found index
                    break;
                }
            }
        }
        
        return rowIndex;
    }
    
    
    /** Update the table data If the row has found in the table. */
    public void refreshRowData(final MMLQueueData data)
    {
        // Updates the flag and position of every row whose index matches. There is no break, so
        // duplicate rows are all updated.
        SwingUtilities.invokeLater(new Runnable()
        {
            
            public void run()
            {
                synchronized (mmlQueueTableModel)
                {
                    if (null == data)
                    {
                        debug("updataTableDatas()", "data is null, return");
                        return;
                    }
                    
                    // key is MMLQueueData index
                    Object key = null;
                    final int columnIndex = 0;
                    // get the number of table model
                    int rowCount = mmlQueueTableModel.getRowCount();
                    for (int i = 0; i < rowCount; i++)
                    {
                        key = mmlQueueTableModel.getValueAt(i, columnIndex);
                        if (null != key)
                        {
                            if (key.toString().equals(data.index))
                            {
                                if ("--".equals(data.strCurrentPos)
                                    && !"--".equals(mmlQueueTableModel.getValueAt(i,
                                    CURRENTPOS_COL_NUM)))
                                {
                                    // Counts the record only on its change to finished, as in
                                    // updateTableDatas.
                                    setFinishedMMLNum(1);
                                }
                                
                                // if the mmlData in table, update data
                                mmlQueueTableModel.setValueAt(new Integer(data.flag), i, FLAG_COL_NUM);
                                mmlQueueTableModel.setValueAt(data.strCurrentPos, i, CURRENTPOS_COL_NUM);
                            }
                        }
                    }
                    
                    // Uses the row count read before the loop; no rows are added or removed here,
                    // so it is unchanged.
                    if (MaxCount < rowCount && 0 < getFinishedMMLNum())
                    {
                        mmlQueuePanel.notifyRemoveDatas();
                    }
                }
            }
        });
    }
    
    /**
     * remove table row data
     * 
     * @param data
     */
    public void removeRowData(final MMLQueueData data)
    {
        // Removes only the first row whose key string equals data.index; break ends the search
        // there.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                synchronized (mmlQueueTableModel)
                {
                    if (null == data)
                    {
                        debug("removeRowData()", "data = null, return.");
                        return;
                    }
                    
                    // key is MMLQueueData index
                    Object key = null;
                    final int columnIndex = 0;
                    // get the number of table model
                    int rowCount = mmlQueueTableModel.getRowCount();
                    for (int i = 0; i < rowCount; i++)
                    {
                        key = mmlQueueTableModel.getValueAt(i, columnIndex);
                        if (null != data && null != key)
                        {
                            if (data.index.equals(key.toString()))
                            {
                                mmlQueueTableModel.removeModelRow(i);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }
    
    /**
     * Applies the flags to the table and to the sortable model. booleanArray[i] maps to model
     * column i, so the array must not be longer than the model's column count.
     */
    public void setColumnShowingEnable(boolean[] booleanArray)
    {
        super.setColumnShowingEnable(booleanArray);
        int iArrayLength = booleanArray.length;
        for (int i = 0; i < iArrayLength; i++)
        {
            if (booleanArray[i])
            {
                getSortableTableModel().setColumnVisible(i, true);
            }
            else
            {
                getSortableTableModel().setColumnVisible(i, false);
            }
        }
    }
    
    /**
     * Runs on each model change after the superclass handling. An empty model lets the panel reset
     * its popup menu, and auto-scroll brings the last row into view.
     */
    public void tableChanged(TableModelEvent event)
    {
        super.tableChanged(event);
        if (null != mmlQueueTableModel && 0 == mmlQueueTableModel.getRowCount() && null != mmlQueuePanel)
        {
            mmlQueuePanel.setPopupMenuAttribute();
        }
        
        if (null != mmlQueueTableModel && null != mmlQueuePanel && mmlQueuePanel.bAutoScroll)
        { // 如果自动滚屏，保留该功能
            int rowCount = mmlQueueTableModel.getRowCount();
            if (0 != rowCount)
            {
                // Starts from the last row's first cell and widens it to the table's full width
                // before scrolling.
                Rectangle r = new Rectangle(getCellRect(rowCount - 1, 0, true));
                r.width = getWidth();
                scrollRectToVisible(r);
            }
        }
    }
    
    private void debug(String methodName, String msg)
    {
        // Writes at DEBUG_TRACE level, tagged "[mmlqueue] MMLQueueTable" and the calling method's
        // name.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[mmlqueue] MMLQueueTable", methodName, msg);
    }
}
