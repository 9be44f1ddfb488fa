/*
 * Keeps at most 2000 trace rows in a ring buffer and maps view row numbers onto it. addRow appends
 * until the capacity is reached, then overwrites the oldest row in place and moves iZeroIndex so
 * row 0 maps to the oldest stored row. getValueAt adds that offset modulo the capacity, and
 * resolves the Long in the last column through the BinMsgColumnManager on each read. removeAll and
 * sortByColumn reset the offset, and every method here runs under the model's lock.
 */
package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.service.trace.tracemgr.BinMsgColumnManager;
import com.huawei.iview.templates.extendedtable.SortableTableModel;
import com.huawei.iview.util.DebugTracer;

import java.util.Vector;

public class TrcSortableTableModel extends SortableTableModel
{
    public final static int DEFAULT_CAPACITY = 2000;
    
    /**
     * Storage index that view row 0 maps to; addRow sets it only after the buffer has filled.
     */
    public int iZeroIndex = 0;
    
    /**
     * Slot the next row is written to, wrapping from 1999 back to 0.
     */
    private int index = 0;
    
    private BinMsgColumnManager msgColMger = null;
    
    public TrcSortableTableModel(Vector columnNames, BinMsgColumnManager msgColMger)
    {
        Vector vData = new Vector(DEFAULT_CAPACITY);
        this.setDataVector(vData, columnNames);
        this.msgColMger = msgColMger;
    }
    
    public synchronized void addRow(Vector tempRowDataVector)
    {
        Vector rowData;
        // Once full, rows are reused as a ring buffer and the oldest row is overwritten
        if (DEFAULT_CAPACITY <= dataVector.size())
        {
            // Example: with 2000 rows stored and index 0, the new row replaces slot 0 and
            // iZeroIndex becomes 1, so view row 0 is slot 1, the oldest remaining row; with index
            // 1999 it becomes 2000, which getValueAt wraps to 0.
            iZeroIndex = index + 1;
            rowData = dataVector.get(index);
            rowData.clear();
            rowData.addAll(tempRowDataVector);
        }
        else
        {
            // The row's elements are copied into a new vector, so the caller's vector is not
            // stored and can be reused.
            rowData = new Vector(tempRowDataVector.size());
            rowData.addAll(tempRowDataVector);
            dataVector.add(rowData);
        }
        
        index++;
        index = (DEFAULT_CAPACITY <= index) ? 0 : index;
    }
    
    public synchronized Object getValueAt(int iRow, int iCol)
    {
        int iRowIndex = iZeroIndex + iRow;
        if (DEFAULT_CAPACITY <= iRowIndex)
        {
            iRowIndex %= DEFAULT_CAPACITY;
        }
        
        // The last column holds a pointer to the binary message content
        if (iCol == (getColumnCount() - 1))
        {
            Long pointer = (Long)super.getValueAt(iRowIndex, iCol);
            return msgColMger.readBinMsgColumn(pointer);
        }
        if (iCol >= getColumnCount())
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,"[Trace] TrcSortableTableModel","public synchronized Object getValueAt(int iRow, int iCol)", "The columncount of this table "+
                "is bigger than the num of the param iCol,and will return null string.");
            return "";
        }
        return super.getValueAt(iRowIndex, iCol);
    }
    
    public synchronized void removeAll()
    {
        this.iZeroIndex = 0;
        this.index = 0;
        this.dataVector.clear();
        
        this.fireTableDataChanged();
    }
    
    public synchronized void sortByColumn(int column, boolean isAsc)
    {
        // Clearing the offset makes view rows read the stored order directly once the superclass
        // has sorted it.
        this.iZeroIndex = 0;
        super.sortByColumn(column, isAsc);
    }
}
