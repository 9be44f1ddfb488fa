package com.huawei.iview.templates.extendedtable;

import com.huawei.iview.util.DebugTracer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * This class supports sortable operations.
 * It extends the default table model class.
 * <br>
 *
 */
public class SortableTableModel extends DefaultTableModel
{

    /**
     * When true, getIndexes keeps the current row order as rows are added or removed, instead of
     * falling back to model order.
     */
    private boolean tableUnsort;
    /**
     * indexes[viewRow] is the model row shown at that view row. Methods taking view rows map
     * through it; getTheValueAt, setTheValueAt and the removeModel methods take model rows.
     */
    private int[] indexes;
    private int[] unsortIndexes;
    private TableSorter sorter;
    private StringBuffer buf = new StringBuffer("");
    /**
     * The view row being removed, or -1 otherwise. getIndexes reads it to drop exactly that slot.
     */
    private int needDelRow = -1;

    /**
     * The editable cells
     */
    private HashMap m_oEditableCells = new HashMap();
    /**
     * Cells changed through setValueAt, keyed by model row so a mark follows its data through
     * sorts. Each HashCell is both key and value.
     */
    private Hashtable m_oNotSavedCells = new Hashtable();
    private HashCell hashCell = null;
    /**
     * A reused probe key for lookups and removals. It is never stored, because mutating a stored
     * key would corrupt the maps; only fresh hashCell instances go in.
     */
    private HashCell editCell = new HashCell();

    /**
     * Table columns sortable identifier
     */
    private boolean[] m_isbColumnSortable = null;

    /**
     * Table columns visible identifier
     */
    private boolean[] m_isbColumnVisible = null;

    private String[] columnsName = null;


    /**
     * Modify the sort states
     */
    private int sortColumn = -1;
    private boolean isDescend = false;

    /**
     * Table col config identifier
     */
    private boolean[] columnsConfigable = null;

    private int unSortRows = 0;

    /**
     * Constructor
     */
    public SortableTableModel()
    {
        super();
        // DefaultTableModel constructors already call setDataVector, which reaches init before
        // this class's field initializers run. Those initializers then reset the flag arrays, so
        // init must run again here.
        init();
    }

    /**
     * Constructor
     * @param columnNames Object[]
     * @param rowCount int
     */
    public SortableTableModel(Object[] columnNames, int rowCount)
    {
        super(columnNames, rowCount);
        // Needed again for the reason given in the no-argument constructor.
        init();
    }

    /**
     * Constructor
     * @param data Object[][]
     * @param columnNames Object[]
     */
    public SortableTableModel(Object[][] data, Object[] columnNames)
    {
        super(data, columnNames);
        // Needed again for the reason given in the no-argument constructor.
        init();
    }

    /**
     * Set the data vector
     * @param dataVector Vector
     * @param columnIdentifiers Vector
     */
    public void setDataVector(Vector dataVector, Vector columnIdentifiers)
    {
        super.setDataVector(dataVector, columnIdentifiers);
        // Rebuilds the sortable, visible and editable flags from the subclass hooks for the new
        // data.
        init();
    }

    /**
     * Initialize the table model
     * <br>
     */
    private void init()
    {
        // Flags are only set here, never cleared, so editable marks from earlier data remain until
        // clear() is called.
        for (int i = getColumnCount() - 1; i >= 0; i--)
        {
            // set all Columns sortable
            if (isThisColumnSortable(i))
            {
                setColumnSortable(i);
            }

            // set all Columns visible
            setColumnVisible(i, true);

            for (int j = getRowCount() - 1; j >= 0; j--)
            {
                if ((m_oEditableCells != null) && isThisCellEditable(j, i))
                {
                    setCellEditable(j, i);
                }
            }
        }
    }

    /**
     * Get the value from an indexed row and column.
     * <br>
     * @return Object
     * @param row int
     * @param column int
     */
    public Object getValueAt(int row, int column)
    {
        //if user call the method before first sort ,must initiate array
        getIndexes();
        // A row past the end of the mapping returns "" and a trace line rather than throwing.
        if (row >= indexes.length)
        {
            buf.delete(0, buf.toString().length());
            buf.append("The row's vlaue is ");
            buf.append(row);
            buf.append(" ,the length of the indexes is ");
            buf.append(indexes.length);
            DebugTracer.trace(buf.toString());
            return "";
        }
        return getTheValueAt(indexes[row], column);
    }


    /**
     * Get the value from an indexed row and column.
     * <br>
     * @return Object
     * @param row int
     * @param column int
     */
    public Object getTheValueAt(int row, int column)
    {
        // Reads by model row, bypassing the sort mapping.
        return super.getValueAt(row, column);
    }

    /**
     * Get the table column class.
     * <br>
     * @return total class
     * @param column int
     */
    public Class getColumnClass(int column)
    {
        // Scans from the last view row upward and uses the class of the first non-null value
        // found. An empty or all-null column reports Object.
        for (int i = getRowCount() - 1; i >= 0; i--)
        {
            if (getValueAt(i, column) != null)
            {
                return getValueAt(i, column).getClass();
            }
        }
        return Object.class;
    }

    /**
     * Set the value from an indexed row and column.
     * <br>
     * @param obj Object
     * @param row int
     * @param column int
     */
    public void setValueAt(Object obj, int row, int column)
    {
        // Before getValueAt ,the indexes[] is null.
        getIndexes();
        // get the cell's previous Value
        Object objValue = getValueAt(row, column);
        // A cell is marked not saved only when its value really changes, with null compared on
        // both sides. Writing an equal value neither marks nor unmarks it.
        if (obj == null)
        {
            if (objValue != null)
            {
                hashCell = new HashCell(indexes[row], column);
                m_oNotSavedCells.put(hashCell, hashCell);
                hashCell = null;
            }
        }
        else
        {
            if (!obj.equals(objValue))
            {
                hashCell = new HashCell(indexes[row], column);
                m_oNotSavedCells.put(hashCell, hashCell);
                hashCell = null;
            }
        }
        // The write goes to the model row so the value lands on the row the user sees.
        setTheValueAt(obj, indexes[row], column);
    }

    /**
     * Set the value from an indexed row and column.
     * <br>
     * This method is directly called by inner class.
     * @param obj Object
     * @param row int
     * @param column int
     */
    public void setTheValueAt(Object obj, int row, int column)
    {
        // Writes by model row with no not-saved tracking.
        super.setValueAt(obj, row, column);
    }

    /**
     * Determine whether the cell is editable.
     * <br>
     * @return boolean
     * @param row int
     * @param column int
     */
    public boolean isCellEditable(int row, int column)
    {
        //The indexes length less than rows length.
        getIndexes();
        // The lookup relies on HashCell equality rather than identity, since editCell itself is
        // never stored.
        if (indexes.length > row)
        {
            editCell.setRow(indexes[row]);
        }
        editCell.setColumn(column);
        Object obj = m_oEditableCells.get(editCell);
        if ((obj != null) && editCell.equals(obj))
        {
            return true;
        }
        return false;
    }

    /**
     * Determine whether the cell is not saved.
     * <br>
     * @return boolean
     * @param row int
     * @param column int
     */
    public boolean isCellNotSaved(int row, int column)
    {
        //The table model may not update the
        //indexes variable.
        getIndexes();
        if (indexes.length > row)
        {
            editCell.setRow(indexes[row]);
        }
        editCell.setColumn(column);
        Object obj = m_oNotSavedCells.get(editCell);
        if ((obj != null) && editCell.equals(obj))
        {
            return true;
        }
        return false;
    }

    /**
     * Clear the Not Saved cell table.
     * <br>
     */
    public void clearNotSavedCells()
    {
        // Editable marks are kept; clear() resets both sets.
        m_oNotSavedCells.clear();
    }

    /**
     * Determine whether the column is sortable.
     * <br>
     * @return boolean
     * @param column int
     */
    final boolean isColumnSortable(int column)
    {
        // Out-of-range columns, or columns with no flags set yet, count as not sortable.
        if ((m_isbColumnSortable != null) && (column < m_isbColumnSortable.length))
        {
            return m_isbColumnSortable[column];
        }
        return false;
    }

    /**
     * Determine whether the table cell is editable.
     * This method is called by SortableTableModel.
     * <br>
     * @return boolean
     * @param row int
     * @param column int
     */
    public boolean isThisCellEditable(int row, int column)
    {
        // Subclasses override these hooks. init calls them from the constructor, before the
        // subclass's own fields are initialized.
        return false;
    }

    /**
     * Determine whether the table cell is valided.
     * <br>
     * @return boolean
     * @param row int
     * @param column int
     */
    public boolean isThisCellValided(int row, int column)
    {
        return false;
    }


    /**
     * Determine whether the table column is sortable.
     * This method is called by SortableTableModel.
     * <br>
     * @return boolean
     * @param column int
     */
    public boolean isThisColumnSortable(int column)
    {
        // Returning true here makes the column sortable when init runs.
        return false;
    }

    /**
     * Set the table cells editable flag.
     * <br>
     * @param row int
     * @param column int
     * @param bool boolean
     */
    public void setCellEditable(int row, int column, boolean bool)
    {
        getIndexes();
        // A row of -1 means every view row and a column of -1 every column. Other rows are view
        // rows mapped to model rows, so marks follow the data when it is sorted.
        if (row == -1)
        {
            int iRow = getRowCount();
            if (column == -1)
            {
                int iColum = getColumnCount();
                if (bool)
                {
                    // A new HashCell is needed for each entry because stored keys must never be
                    // mutated later.
                    for (int i = iRow - 1; i >= 0; i--)
                    {
                        for (int j = iColum - 1; j >= 0; j--)
                        {
                            hashCell = new HashCell(indexes[i], j);
                            m_oEditableCells.put(hashCell, hashCell);
                            hashCell = null;
                        }
                    }
                }
                else
                {
                    for (int i = iRow - 1; i >= 0; i--)
                    {
                        for (int j = iColum - 1; j >= 0; j--)
                        {
                            // Removal only needs an equal probe, so editCell is reused here.
                            editCell.setRow(indexes[i]);
                            editCell.setColumn(j);
                            m_oEditableCells.remove(editCell);
                        }
                    }
                }
            }
            else
            {
                if (bool)
                {
                    for (int i = iRow - 1; i >= 0; i--)
                    {
                        hashCell = new HashCell(indexes[i], column);
                        m_oEditableCells.put(hashCell, hashCell);
                        hashCell = null;
                    }
                }
                else
                {
                    editCell.setColumn(column);
                    for (int i = iRow - 1; i >= 0; i--)
                    {
                        editCell.setRow(indexes[i]);
                        m_oEditableCells.remove(editCell);
                    }
                }
            }
        }
        else
        {
            if (column == -1)
            {
                int iColum = getColumnCount();
                if (bool)
                {
                    for (int j = iColum - 1; j >= 0; j--)
                    {
                        hashCell = new HashCell(indexes[row], j);
                        m_oEditableCells.put(hashCell, hashCell);
                        hashCell = null;
                    }
                }
                else
                {
                    editCell.setRow(indexes[row]);
                    for (int j = iColum - 1; j >= 0; j--)
                    {
                        editCell.setColumn(j);
                        m_oEditableCells.remove(editCell);
                    }
                }
            }
            else
            {
                if (bool)
                {
                    hashCell = new HashCell(indexes[row], column);
                    m_oEditableCells.put(hashCell, hashCell);
                    hashCell = null;
                }
                else
                {
                    editCell.setRow(indexes[row]);
                    editCell.setColumn(column);
                    m_oEditableCells.remove(editCell);
                }
            }
        }

    }

    /**
     * Set the table cells editable flag.
     * <br>
     * @param row int
     * @param column int
     */
    public void setCellEditable(int row, int column)
    {
        setCellEditable(row, column, true);
    }

    /**
     * Get the columns visible flags.
     * <br>
     * @return boolean[]
     */
    public boolean[] getColumnsVisible()
    {
        return this.m_isbColumnVisible;
    }

    /**
     * Set the columns visible flags.
     * <br>
     * @param visible boolean[]
     */
    public void setColumnsVisible(boolean[] visible)
    {
        // A length mismatch is silently ignored. The array is kept by reference, so later changes
        // by the caller show through.
        if (visible.length == getColumnCount())
        {
            this.m_isbColumnVisible = visible;
        }
    }

    /**
     * Get the columns name.
     * <br>
     * @return String[]
     */
    public String[] getColumnsName()
    {
        // Rebuilt from the current column names on every call.
        this.columnsName = new String[getColumnCount()];
        for (int i = 0; i < this.columnsName.length; i++)
        {
            this.columnsName[i] = getColumnName(i);
        }
        return this.columnsName;
    }

    /**
     * Set column visible.
     * <br>
     * @param columnNo int
     * @param bool boolean
     */
    public void setColumnVisible(int columnNo, boolean bool)
    {
        AssertColumnVisible();
        // Column numbers past the end are ignored; the number must not be negative.
        if (columnNo >= getColumnCount())
        {
            return;
        }
        m_isbColumnVisible[columnNo] = bool;
    }

    /**
     * Make sure the column visible flags table is inited.
     * This method is called by setColumnVisible.
     * <br>
     */
    public void AssertColumnVisible()
    {
        if (m_isbColumnVisible == null)
        {
            m_isbColumnVisible = new boolean[getColumnCount()];
            for (int i = m_isbColumnVisible.length - 1; i >= 0; i--)
            {
                m_isbColumnVisible[i] = true;
            }
        }
        else if (m_isbColumnVisible.length != getColumnCount())
        {
            // On a column-count change, surviving flags keep their values and added columns
            // default to hidden. For example, [true,true,true] on 5 columns becomes
            // [true,true,true,false,false].
            boolean[] bTemp = new boolean[getColumnCount()];
            int length = (m_isbColumnVisible.length < bTemp.length)
                ? m_isbColumnVisible.length : bTemp.length;
            System.arraycopy(m_isbColumnVisible, 0, bTemp, 0, length);
            m_isbColumnVisible = bTemp;
        }
    }

    /**
     * Set the columns sortable flag.
     * <br>
     * @param column int[]
     * @param bool boolean
     */
    public void setColumnSortable(int[] column, boolean bool)
    {
        int nColumn = getColumnCount();
        AssertColumnSortable();
        // Walks the array from the end and stops at the first out-of-range column. For example,
        // {0, 9, 2} on 5 columns sets only column 2.
        for (int i = column.length - 1; i >= 0; i--)
        {
            if (column[i] >= nColumn)
            {
                return;
            }
            m_isbColumnSortable[column[i]] = bool;
        }
    }

    /**
     * Set the columns sortable flag.
     * <br>
     * @param column int[]
     */
    public void setColumnSortable(int[] column)
    {
        setColumnSortable(column, true);
    }

    /**
     * Set the column sortable flag.
     * <br>
     * @param column int
     * @param bool boolean
     */
    public void setColumnSortable(int column, boolean bool)
    {
        AssertColumnSortable();
        // Columns past the end are ignored; the column must not be negative.
        if (column >= getColumnCount())
        {
            return;
        }
        m_isbColumnSortable[column] = bool;
    }

    /**
     * Set the column sortable flag.
     * <br>
     * @param column int
     */
    public void setColumnSortable(int column)
    {
        setColumnSortable(column, true);
    }

    /**
     * Assert the columns sortable flags.
     * This method is called by setColumnSortable.
     * <br>
     */
    private void AssertColumnSortable()
    {
        if (m_isbColumnSortable == null)
        {
            m_isbColumnSortable = new boolean[getColumnCount()];
            for (int i = m_isbColumnSortable.length - 1; i >= 0; i--)
            {
                m_isbColumnSortable[i] = false;
            }
        }
        else if (m_isbColumnSortable.length != getColumnCount())
        {
            // Resized like the visibility flags, but added columns default to not sortable, as on
            // first creation.
            boolean[] bTemp = new boolean[getColumnCount()];
            int length = (m_isbColumnSortable.length < bTemp.length)
                ? m_isbColumnSortable.length : bTemp.length;
            System.arraycopy(m_isbColumnSortable, 0, bTemp, 0, length);
            m_isbColumnSortable = bTemp;
        }
    }

    /**
     * Remove the row from table.
     * <br>
     * @param row int
     */
    public void removeRow(int row)
    {
        // needDelRow must be set before the model shrinks. super.removeRow fires a delete event,
        // and listeners may call back into getIndexes while the row count is already one lower.
        this.needDelRow = row;
        //Get row by indexes[]
        getIndexes();
        // row is a view row and is mapped to its model row before removal.
        int index = indexes[row];
        super.removeRow(index);
        remove_m_oNotSavedCells(index);
        // Resync once more, then clear the marker so later count changes are not treated as a
        // deletion.
        getIndexes();
        needDelRow = -1;

    }

    /**
     * Remove the selected Rows
     * 
     * @param rows int[]
     */
    public void removeSelectedRows(int[] rows)
    {
        getIndexes();
        int[] selectedRows = new int[rows.length];
        Vector dataVector = getDataVector();
        for (int i = 0; i < rows.length; i++)
        {
            // Get row by indexes[]
            selectedRows[i] = convertRowIndexToModel(rows[i]);
        }
        // Removing from the highest model row down keeps the lower, still pending indices valid.
        Arrays.sort(selectedRows);
        for (int i = selectedRows.length - 1; i >= 0; i--)
        {
            // The view slot of this row in the current mapping, read by getIndexes.
            needDelRow = convertRowIndexToTable(selectedRows[i]);
            remove_m_oNotSavedCells(selectedRows[i]);
            // Removing straight from the data vector fires no event, so one fireTableDataChanged
            // follows the loop.
            dataVector.removeElementAt(selectedRows[i]);
            // Resync after every single removal, because creatUnsortIndexes can drop only one slot
            // at a time.
            getIndexes();
            needDelRow = -1;
        }

        fireTableDataChanged();

    }

    /**
     * Remove the row from table.
     * <br>
     * @param row int
     */
    public void removeModelRow(int row)
    {
        // Looked up before the removal, while the row is still in the mapping.
        needDelRow = convertRowIndexToTable(row);
        //Get row by indexes[]
        getIndexes();
        super.removeRow(row);
        remove_m_oNotSavedCells(row);
        getIndexes();
        needDelRow = -1;
    }

    /**
     * Remove the ModelRows
     * 
     * @param rows int[]
     */
    public void removeModelRows(int[] rows)
    {
        getIndexes();
        Vector dataVector = getDataVector();
        // Sorts the caller's array in place.
        Arrays.sort(rows);
        for (int i = rows.length - 1; i >= 0; i--)
        {
            needDelRow = convertRowIndexToTable(rows[i]);
            remove_m_oNotSavedCells(rows[i]);
            dataVector.removeElementAt(rows[i]);
            getIndexes();
            needDelRow = -1;
        }

        fireTableDataChanged();
    }

    /**
     * Add the rows to the table model.
     * @param rows Vector
     */
    public void addRows(Vector rows)
    {
        Vector dataVector = getDataVector();
        // Changing the vector directly sends no event, hence the fire below. New rows get no
        // editable marks, because the hooks are consulted only by init.
        dataVector.addAll(rows);

        //At the End,Must call the method.
        fireTableDataChanged();
    }

    /**
     * Add the rows to the table model.
     * <br>
     * @param rows Object[][]
     */
    public void addRows(Object[][] rows)
    {
        addRows(convertToVector(rows));
    }

    /**
     * Remove the selected row from table.
     * This method is called by removeRow and removeModelRow.
     * <br>
     * @param row int
     */
    public void remove_m_oNotSavedCells(int row)
    {
        Set set = m_oNotSavedCells.keySet();
        LinkedList rmList = new LinkedList();
        // row is a model row. Matches are collected first and removed afterwards, because removing
        // from the table while iterating its key set would break the iteration.
        for (Iterator iter = set.iterator(); iter.hasNext();)
        {
            HashCell cell = (HashCell) iter.next();
            int nCellRow = cell.getRow();
            if (nCellRow == row)
            {
                rmList.add(cell);
            }
        }
        try
        {
            for (Iterator iter = rmList.iterator(); iter.hasNext();)
            {
                m_oNotSavedCells.remove((HashCell) iter.next());
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
        shiftCellRows(m_oNotSavedCells, row);
        shiftCellRows(m_oEditableCells, row);
    }

    /**
     * Drops the marks on the removed model row and moves marks on later model rows up by one.
     * Cells are taken out of the map before their row is changed and put back afterwards.
     * @param cells Map
     * @param row int
     */
    private void shiftCellRows(Map cells, int row)
    {
        LinkedList shiftList = new LinkedList();
        for (Iterator iter = cells.keySet().iterator(); iter.hasNext();)
        {
            HashCell cell = (HashCell) iter.next();
            if (cell.getRow() >= row)
            {
                shiftList.add(cell);
            }
        }
        for (Iterator iter = shiftList.iterator(); iter.hasNext();)
        {
            cells.remove(iter.next());
        }
        for (Iterator iter = shiftList.iterator(); iter.hasNext();)
        {
            HashCell cell = (HashCell) iter.next();
            if (cell.getRow() > row)
            {
                cell.setRow(cell.getRow() - 1);
                cells.put(cell, cell);
            }
        }
    }

    /**
     * Sort the table by column.
     * This method is called by users.
     * @param column int
     * @param descend boolean
     */
    public void sortByColumn(int column, boolean descend)
    {
        this.sortColumn = column;
        this.isDescend = descend;
        // Column and direction are recorded even for -1, so sortAgain then does nothing until a
        // real column is sorted.
        if (this.sortColumn == -1)
        {
            return;
        }
        if (sorter == null)
        {
            // Created on first use and shared with setUnSortRows.
            sorter = new TableSorter(this);
        }
        //Sorts the table
        sorter.sort(this.sortColumn, this.isDescend);
    }

    /**
     * Sort again.
     * <br>
     */
    public void sortAgain()
    {
        sortByColumn(this.sortColumn, this.isDescend);
    }

    /**
     * Return the current indexes array.
     * @return int[]
     */
    public int[] getIndexes()
    {
        int rowCount = getRowCount();
        if (indexes != null)
        {
            // An unchanged row count keeps the current order.
            if (indexes.length == rowCount)
            {
                return indexes;
            }
            else if (tableUnsort)
            {
                unsortIndexes = resetArray();
                // Rows were added: the existing order is kept and new rows are appended in model
                // order. For example, [2,0,1] with 5 rows becomes [2,0,1,3,4].
                if (indexes.length <= rowCount)
                {
                    System.arraycopy(indexes, 0, unsortIndexes, 0, indexes.length);
                    indexes = unsortIndexes;
                    return indexes;
                }
                else if (needDelRow != -1)
                {
                    // Rows were lost during a delete, so only that view slot is dropped.
                    unsortIndexes = creatUnsortIndexes(indexes, needDelRow);
                    indexes = unsortIndexes;
                    return indexes;
                }
            }
        }
        //reset indexes
        indexes = null;
        // In every other case (no mapping yet, order not kept, or rows lost outside a delete),
        // fall back to model order and lose any sort.
        indexes = new int[rowCount];

        for (int i = 0; i < rowCount; i++)
        {
            indexes[i] = i;
        }

        return indexes;
    }

    /**
     * In multiSelection liability, when we call the method for multiRows , the
     * indexes[] will be changed, due to the fact that the method may call
     * more than once, so the index[] will be not normarmal.
     *
     * @return int[]
     */
    public int[] getTheIndexes()
    {
        // Returns the mapping as is, without resyncing; it is null before the first getIndexes
        // call.
        return indexes;
    }

    /**
     * Creates the unsort indexes array without the deleted row.
     * <br>
     * @param afterOperate the current indexes array
     * @param beforeOperate the table row that is deleted
     * @return the reset indexes array
     */
    public int[] creatUnsortIndexes(int[] afterOperate, int beforeOperate)
    {
        // Expects the row count to be exactly one less than afterOperate's length. For example,
        // [2,0,3,1] with view row 0 removed copies to [0,3,1], and resetUnsortIndexes turns it
        // into [0,2,1].
        int[] unsortIndexes = new int[getRowCount()];
        System.arraycopy(afterOperate, 0, unsortIndexes, 0, beforeOperate);
        System.arraycopy(afterOperate,
                         beforeOperate + 1,
                         unsortIndexes,
                         beforeOperate,
                         afterOperate.length - beforeOperate - 1);
        return resetUnsortIndexes(unsortIndexes);
    }

    /**
     * Reallocate the unsortIndexes[].
     * <br>
     * @param unsortIndexes int[]
     */
    protected int[] resetUnsortIndexes(int[] unsortIndexes)
    {
        // indexes still holds the old mapping here, so indexes[needDelRow] is the model row that
        // was deleted.
        for (int i = 0; i < unsortIndexes.length; i++)
        {
            // Model rows after the deleted one move up by one
            if (unsortIndexes[i] > indexes[needDelRow])
            {
                unsortIndexes[i]--;
            }
        }
        return unsortIndexes;
    }

    /**
     * Make normal indexes array.
     * <br>
     */
    public void resetIndexes()
    {
        // Discards any sort order.
        int rowCount = getRowCount();
        indexes = null;
        indexes = new int[rowCount];
        for (int i = 0; i < rowCount; i++)
        {
            indexes[i] = i;
        }
    }

    /**
     * Get the index array's elements.
     * <br>
     * @return int
     * @param viewRow int
     */
    public int convertRowIndexToModel(int viewRow)
    {
        getIndexes();
        // viewRow must lie within the current mapping.
        return indexes[viewRow];
    }

    /**
     * Get the modelRow.
     * <br>
     * @return int
     * @param modleRow int
     */
    public int convertRowIndexToTable(int modleRow)
    {
        getIndexes();
        for (int i = 0; i < indexes.length; i++)
        {
            if (indexes[i] == modleRow)
            {
                return i;
            }
        }
        // A model row that is not found gives 0, which cannot be told apart from the first view
        // row.
        return 0;
    }


    /**
     * Clear the editable cells and not saved cells vector
     * 
     * 
     */
    public void clear()
    {
        // Sort state and column flags are left untouched.
        m_oEditableCells.clear();
        clearNotSavedCells();
    }

    /**
     * Return the current sort column.
     * <br>
     * @return int
     */
    public int getSortedColumn()
    {
        return sortColumn;
    }

    /**
     * Return the current sorting state.
     * <br>
     * @return boolean
     */
    public boolean sortStateIsDescend()
    {
        return isDescend;
    }

    /**
     * Initialize the column config flags.
     * <br>
     */
    public void initColumnsConfigable()
    {
        if (columnsConfigable == null)
        {
            columnsConfigable = new boolean[getColumnCount()];
            for (int i = 0; i < columnsConfigable.length; i++)
            {
                columnsConfigable[i] = true;
            }
        }
    }

    /**
     * Check the column config flags length.
     * <br>
     */
    public void checkColumns()
    {
        // Callers must ensure the array exists. Added columns default to not configurable, while
        // first creation makes every column configurable.
        if (columnsConfigable.length != getColumnCount())
        {
            boolean[] bTemp = new boolean[getColumnCount()];
            int length = (columnsConfigable.length < bTemp.length)
                ? columnsConfigable.length : bTemp.length;
            System.arraycopy(columnsConfigable, 0, bTemp, 0, length);
            columnsConfigable = bTemp;
        }
    }

    /**
     * Get the column config flags.
     * <br>
     * @return boolean[]
     */
    public boolean[] getColumnsConfigable()
    {
        if (columnsConfigable == null)
        {
            initColumnsConfigable();
        }
        else
        {
            checkColumns();
        }
        return columnsConfigable;
    }

    /**
     * Return unsort flags.
     * <br>
     * @return boolean
     */
    public boolean isTableUnsort()
    {
        return tableUnsort;
    }

    /**
     * Set the column configable flag.
     * <br>
     * @param columnNo int
     * @param bool boolean
     */
    public void setColConfigable(int columnNo, boolean bool)
    {
        // Out-of-range columns at either end are ignored.
        if ((columnNo >= getColumnCount()) || (columnNo <= -1))
        {
            return;
        }
        if (columnsConfigable == null)
        {
            initColumnsConfigable();
        }
        else
        {
            checkColumns();
        }
        columnsConfigable[columnNo] = bool;
    }

    /**
     * Set the column configable flags.
     * <br>
     * @param bool boolean[]
     */
    public void setColsConfigable(boolean[] bool)
    {
        if (bool.length == getColumnCount())
        {
            // A length mismatch is ignored; the array is kept by reference.
            this.columnsConfigable = bool;
        }
    }

    public void setTableUnsort(boolean tableUnsort)
    {
        // Takes effect at the next getIndexes call that sees a changed row count.
        this.tableUnsort = tableUnsort;
    }

    public int[] resetArray()
    {
        // The identity mapping for the current row count, used as the base when rows are added.
        int[] tempIndex = new int[getRowCount()];
        for (int i = 0; i < tempIndex.length; i++)
        {
            tempIndex[i] = i;
        }
        return tempIndex;
    }

    /**
     * modify the number of unSortRows fields
     * @param unSortRows int
     */
    public void setUnSortRows(int unSortRows)
    {
        this.unSortRows = unSortRows;
        if (sorter == null)
        {
            // Created here if no sort has run yet, so the count reaches the same sorter that
            // sortByColumn uses.
            sorter = new TableSorter(this);
        }
        sorter.setUnSortRows(unSortRows);
    }

    public int getUnSortRows()
    {
        return unSortRows;
    }

    /**
     * if you call this method,you can make the table still in normarl order whatever the fact is!
     */
    public void cancelUnSortRows()
    {
        setUnSortRows(0);
    }
}
