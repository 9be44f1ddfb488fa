package com.huawei.ilmt.service.subscriber;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * 
 * @see javax.swing.table.TableModel
 * @see javax.swing.table.DefaultTableModel
 * @see java.util.Vector
 */
final class ObjectDataTableModel extends DefaultTableModel {

    /**
     * Creates a new ObjectDataTableModel object.
     * 
     * @param data
     *            表格模型的数据
     * @param colNames
     *            表格的模型的列名数据
     */
    ObjectDataTableModel(Vector data, Vector colNames) {
        // The vectors are assigned, not copied, so the model and the caller share the same row and
        // column lists.
        dataVector = data;
        columnIdentifiers = colNames;
    }

    /**
     * 判断当前的单元是否能编辑
     * 
     * @param row
     *            当前行
     * @param column
     *            当前列
     * @return boolean 返回表格的当前单元是否可以编辑 : true: 可以编辑 false: 不能编辑
     */
    public boolean isCellEditable(int row, int column) {
        // Every cell is read-only.
        return false;
    }

    /**
     * 返回列数
     * 
     * @return 列名的个数
     */
    public int getColumnCount() {
        return columnIdentifiers.size();
    }

    /**
     * 添加记录到表
     * 
     * @param rowData
     *            增加的行记录
     */
    public void addRow(Vector rowData) {
        // Appends to the shared data vector, then notifies listeners of the insertion.
        dataVector.add(rowData);
        fireTableRowsInserted(getRowCount() - 1, getRowCount() - 1);
    }
}
