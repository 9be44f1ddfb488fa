package com.huawei.imap12.util.pagedTable;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**

 * The model is not supporting masking method
 * like sorting, and filtering. So all the above functionality require to be
 * implemented.
 **/

public class InmPagedTableModel implements TableModel
{

    private InmPagedTable pagedTable = null;
    // Initial upper row index of the loaded range.
    private static final int DEFAULT_UP_TOW_INDEX = 100;
    protected int lowRowIndex = 0;
    protected int upRowIndex = DEFAULT_UP_TOW_INDEX;
    public static   final   int DEFAULT_PAGESIZE = 100;
    /**
     * This is not final, so assigning it changes getRowCount for every instance that does not
     * override it.
     */
    public static   int DEFAULT_ROW_COUNT = 3000;
    public static   final   int DEFAULT_COLUNM_COUNT = 1;
    public static   final   int DATA_NOT_AVAILABLE  = 0;


    protected EventListenerList listenerList = new EventListenerList();

    public InmPagedTableModel()
    {
    }

    public void setPagedTable(InmPagedTable pagedTable)
    {
        this.pagedTable = pagedTable;
    }

    protected int getPageSize()
    {
        return DEFAULT_PAGESIZE;
    }
    protected int getMaxPage()
    {
        // For example, 3000 rows with page size 100 gives 30.
        return (getRowCount() - 1)/getPageSize() + 1;
    }

    public void setValueAt(Object val, int row, int col)
    {
    }

    public boolean isCellEditable(int row, int col)
    {
        return(false);
    }

    public Object getValueAt(int row, int col)
    {
        return(getValueAtEx(row, col));
    }

    public Object getValueAtEx(int row, int col)
    {
        return ("Override InmPagedTableModel.getValueAtEx  " + String.valueOf(row));
    }

    public int getColumnCount()
    {
        return(DEFAULT_COLUNM_COUNT);
    }

    public int getRowCount()
    {
        return(DEFAULT_ROW_COUNT);
    }

    public Class getColumnClass(int columnIndex)
    {
        return(new String().getClass());
    }

    /**
     * <p>Add listener to Table Model </p>
     * 
     * Add event listener to this model.
     *
     * @param l javax.swing.event.TableModelListener
     */
    public void addTableModelListener(TableModelListener l)
    {
        listenerList.add(TableModelListener.class, l);
    }

   /**
    * <p>Remove listener from this model</p>
    * 
    * Delete given event listener from this model
    *
    * @param l javax.swing.event.TableModelListener
    */
    public void removeTableModelListener(TableModelListener l)
    {
        listenerList.remove(TableModelListener.class, l);
    }

    public void fireTableChanged()
    {
        // Covers rows 0 to getRowCount()-1. With zero rows the last index is -1.
        fireTableChanged(new TableModelEvent(this, 0, getRowCount()-1, TableModelEvent.ALL_COLUMNS));
    }

    /**
     * <p>Fire table changed event to listener</p>
     * 
     * Indicate the class whose objects are listeners.
     *
     * @param evt javax.swing.event.TableModelEvent
     */
    public void fireTableChanged(TableModelEvent evt)
    {
        Object[] listeners = listenerList.getListenerList();
        // EventListenerList stores pairs of class and listener. Walking backwards notifies the
        // most recently added listener first.
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == TableModelListener.class)
            {
                ((TableModelListener)listeners[i+1]).tableChanged(evt);
            }
        }
    }
    public String getColumnName(int col)
    {
        return("success");
    }

    /**
     * <p>Update The table Model with given low row and up row index.</p>
     *
     * @param aNewLowRowIndex int
     * @param aNewUpRowIndex int
     */
    public void updateData(int aNewLowRowIndex, int aNewUpRowIndex)
    {
        // Loads a 10-row margin around the visible rows, clamped to the table. Rows 5 to 25 of
        // 3000 become 0 to 35.
        lowRowIndex = Math.max(aNewLowRowIndex - 10 , 0);
        upRowIndex = Math.min(aNewUpRowIndex + 10 , getRowCount());
        int newLowRow = updateRows(lowRowIndex, upRowIndex);
        // If a subclass loaded from a different low row, the view jumps back to the top. This is
        // skipped when the low index is already 0, and needs both pagedTable and its scroll pane
        // to be set.
        if (newLowRow != lowRowIndex)
        {
	    if( lowRowIndex!=0)
            pagedTable.getTableScrollPane().srollToPosition(0);
        }
    }

    /**
     * <p>Update row in table model.</p>
     * Child class should implement this method and return the low row index actually loaded.
     *
     * @param aLowRowIndex  int
     * @param aUpRowIndex   int
     * @return int          Return the low row index actually loaded; if it differs from
     * the given lower index the table is scrolled back to the top.
     */
    public int updateRows(int aLowRowIndex, int aUpRowIndex)
    {
        // The default loads exactly what was asked, so updateData never scrolls.
        return aLowRowIndex;
    }
    public void scrollToRow(int anRowIdx){
    	pagedTable.getTableScrollPane().scrollToRow(anRowIdx);
    }

    /**
     * Looks up a class by name; a missing class is raised as NoClassDefFoundError instead of the
     * checked ClassNotFoundException.
     */
    static Class class$(String className)
    {
        try
        {
	    return(Class.forName(className));
        }
        catch (ClassNotFoundException exc)
        {
	    throw new NoClassDefFoundError(exc.getMessage());
        }
    }
 }
