package com.huawei.ilmt.service.subscriber;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * <p>
 * Description:  The common table model
 * </p>
 */
public class CommonTableModel extends DefaultTableModel {

    /**
     * 
     * Default constructor.
     * <p>
     */
    CommonTableModel() {

        super();

    }

    /**
     * Sets the column names.
     *
     * @param colNames
     *            oolumn names
     */
    public void setColNames(Vector colNames) {

        // new column names
        columnIdentifiers = colNames;

        // table structure
        fireTableStructureChanged();
    }

    /**
     * Adds a new row with the given values to the table.
     *
     * @param rowData
     *            the values for the new row.
     */
    public void addRow(Vector rowData) {

        // The vector is added as is. DefaultTableModel.addRow would cut each row to
        // getColumnCount() and lose the hidden InstData element.
        dataVector.add(rowData);
        int iNewRow = getRowCount() - 1;
        fireTableRowsInserted(iNewRow, iNewRow);
    }

    /**
     * No cell of the table is editable.
     * <p>
     * 
     * @param row
     * @param column
     * @return false
     */
    public boolean isCellEditable(int row, int column) {

        // sets the table no editable;
        return false;
    }

    /**
     * Removes all data
     */
    final void removeAll() {

        // No event is fired here. initTableData fires fireTableDataChanged after refilling.
        dataVector.clear();
    }

    /**
     * Sets new data in the row
     * <p>
     * 
     * @param iRowIndex  row index
     * @param rowVct    data vector
     *      
     */
    final void updateValue(int iRowIndex, Vector rowVct) {

        // This replaces the row vector directly, keeping its extra element. iRowIndex must be an
        // existing row.
        dataVector.setElementAt(rowVct, iRowIndex);

        fireTableRowsUpdated(iRowIndex, iRowIndex);
    }

    /**
     *  Gets the colunm count.
     *
     * @return the column count.
     */
    public int getColumnCount() {
        // Only header names are counted, so the InstData stored one past the last column stays out
        // of view.
        return columnIdentifiers.size();
    }

}
