package com.huawei.imap12.util.pagedTable;

import com.huawei.iview.util.DebugTracer;

import java.awt.Point;

import javax.swing.JTable;

/**
 * <p>Class of InmPagedTable</p>
 * Extand JTable in InMesh. 
 */
public class InmPagedTable extends InmTable
{

    /** InmPagedTableModel object */
    private InmPagedTableModel tableModel = null;
    /**
     * InmTableScrollPane object. The InmPagedTable and InmTableScrollPane
     * maintain refernce with each other for scrolling when some event occur.
     */
    protected InmTableScrollPane scrollPane = null;

    /**
     * <p>Constructor of InmPagedTable</p>
     *
     * @param tableModel InmPagedTableModel
     */
    public InmPagedTable(InmPagedTableModel tableModel)
    {
        super();

        // The model is kept in its own typed field because updateData needs
        // InmPagedTableModel.updateData, which TableModel does not have.
        this.tableModel = tableModel;

        this.setDoubleBuffered(true);
        this.setModel(tableModel);
        // Gives the model its back-reference, so that its updateData and scrollToRow can reach
        // this table's scroll pane.
        tableModel.setPagedTable(this);

        getTableHeader().setReorderingAllowed(false);
        setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    }

    /**
     * <p>Set InmTableScrollPane for refrence</p>
     *
     * @param scrollPane InmTableScrollPane
     */
    public void setTableScrollPane(InmTableScrollPane scrollPane)
    {
        this.scrollPane = scrollPane;
    }

    /**
     * <p>Get Associated InmTableScrollPane for JTable</p>
     *
     */
    public InmTableScrollPane getTableScrollPane()
    {
        return (this.scrollPane);
    }

    /**
     * <p>Get the current current row of table from its scrollPane</p>
     */
    public int getCurrentRow()
    {
        // Needs setTableScrollPane to have been called first, since scrollPane stays null until
        // then.
        return (scrollPane.getCurrentRow());
    }

    /**
     * <p>Update the rows in the visible area of the table</p>
     *
     * @param yFrom  y position of the top of the visible area
     */
    public void updateData(int yFrom)
    {
        // x = 1 probes a point inside the first column, and rowAtPoint returns -1 once y is below
        // the last row.
        int   rowBegin  = rowAtPoint(new java.awt.Point(1, yFrom));
        int   yTo       = yFrom + getVisibleRect().height;
        int   rowEnd    = rowAtPoint(new java.awt.Point(1, yTo));

        // at end of the table rowEnd = -1
        if (rowEnd < 0)
            rowEnd = this.getModel().getRowCount();

        // The model widens this range by 10 rows on each side before loading.
        tableModel.updateData(rowBegin, rowEnd);
    }

    /**
     * <p>Get the associated InmTableScrollpane</p>
     */
    public InmTableScrollPane getScrollPane()
    {
        if (scrollPane == null)
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,"InmPagedTable" , "getScrollPane()" , "scrollpane = null:"+scrollPane );
        }
        return scrollPane;
    }

}
