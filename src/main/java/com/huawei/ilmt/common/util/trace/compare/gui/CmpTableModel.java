/*
 * Supplies a table model whose cells are all read-only and that carries a parallel hidden list,
 * one value per row, outside the visible columns.
 */
package com.huawei.ilmt.common.util.trace.compare.gui;

import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

@SuppressWarnings({"serial", "unchecked"})
/**
 * 对话框主界面Table的数据模型
 *
 */
public class CmpTableModel extends DefaultTableModel {

    // 隐藏列的数据
    private List hidenData;

    /**
     * 构造函数
     */
    public CmpTableModel(Vector data, Vector columnName) {
        super(data, columnName);
    }

    public void setHidenColumnData(List hidenData) {
        this.hidenData = hidenData;
    }

    public Object getValueAt(int row, int column) {
        Vector rowV = dataVector.get(row);
        return rowV.get(column);
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    // setHidenColumnData must have been called first; the row indexes this list directly.
    public Object getHideColumnValueAt(int row) {
        return hidenData.get(row);
    }
}
