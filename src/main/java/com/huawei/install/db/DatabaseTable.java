package com.huawei.install.db;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class DatabaseTable extends JTable {

    /**
     * Default constructor.
     */
    public DatabaseTable() {
        super();
    }

    /**
     * 构造方法.
     * 
     * @param model
     *            model
     * 
     */
    public DatabaseTable(TableModel model) {
        super(model);
    }

    /**
     * 构造方法.
     * 
     * @param tableModel
     *            tableModel
     * @param colModel
     *            colModel
     * 
     */
    public DatabaseTable(TableModel tableModel, TableColumnModel colModel) {
        super(tableModel, colModel);
    }

    /**
     * 构造方法.
     * 
     * @param tableModel
     *            TableModel tableModel
     * @param colModel
     *            TableColumnModel colModel
     * @param selModel
     *            ListSelectionModel selModel
     */
    public DatabaseTable(TableModel tableModel, TableColumnModel colModel, ListSelectionModel selModel) {
        super(tableModel, colModel, selModel);
    }

    /**
     * 构造方法.
     * 
     * @param rowCount
     *            rowCount
     * @param columnCount
     *            columnCount
     * 
     */
    public DatabaseTable(int rowCount, int columnCount) {
        super(rowCount, columnCount);
    }

    /**
     * 构造方法.
     * 
     * @param data
     *            data
     * @param columnNames
     *            columnNames
     * 
     */
    public DatabaseTable(Vector data, Vector columnNames) {
        super(data, columnNames);
    }

    /**
     * 构造方法.
     * 
     * @param rowData
     *            Object[][] rowData
     * @param columnNames
     *            Object[] columnNames
     * 
     */
    public DatabaseTable(Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
    }

    /**
     * 结束当前单元格的编辑, 接受已输入的值.
     * 
     */
    public void acceptInput() {
        // No cell is being edited, so there is nothing to commit.
        if ((getEditingColumn() < 0) || (getEditingRow() < 0)) {
            return;
        }
        
        // 取得表格编辑器而不是渲染器.
        if (getCellEditor(getEditingRow(), getEditingColumn()) != null) {
            // Commits the value being typed so it reaches the model before the table is read.
            // Swing may refuse to stop when the editor rejects the value, and editing then
            // continues.
            getCellEditor(getEditingRow(), getEditingColumn()).stopCellEditing();
        }
    }

    /**
     * 为了实现单元格tip功能.
     * 
     * @param renderer
     *            表格单元渲染器
     * @param rowIndex
     *            行
     * @param vColIndex
     *            列
     * 
     * @return Component 对应的组件
     */
    public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
        // super.prepareRenderer 使用表中的渲染器进行渲染.
        Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);

        if (c instanceof JComponent) {
            JComponent jc = (JComponent) c;

            // Buttons keep whatever tooltip they were given.
            if (!(jc instanceof JButton)) {
                // Non-button cells must hold String or null values, or this cast fails.
                String tip = (String) getValueAt(rowIndex, vColIndex);

                // Renderer components are reused across cells, so an empty value clears the tip.
                // Otherwise the previous cell's tip would remain.
                if ((tip != null) && !tip.equals("")) {
                    jc.setToolTipText(tip);
                } else {
                    jc.setToolTipText(null);
                }
            }
        }

        return c;
    }
}
