/*
 * Provides a read-only, single-selection table of messages with a number column and a message type
 * column, backed by CmpTableModel. It selects the first row on creation and offers row navigation
 * checks, scrolling of the selected row and lookup of a hidden per-row value held in the model.
 */
package com.huawei.ilmt.common.util.trace.compare.gui;

import com.huawei.ilmt.common.util.trace.compare.util.CompareUtil;

import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

@SuppressWarnings("unchecked")
public class CmpTable extends JTable {
    /**
     * Column titles are looked up once through CompareUtil.getMessage and shared by every table
     * built with the one-argument constructor.
     */
    private static final Vector tableHead = new Vector(2);

    static {
        tableHead.add(CompareUtil.getMessage("TABLE.NUMBER"));
        tableHead.add(CompareUtil.getMessage("TABLE.MSGTYPE"));
    }

    /**
     * 构造函数
     */
    public CmpTable(Vector tableData) {
        this(tableData, tableHead);
    }

    /**
     * 构造函数
     */
    public CmpTable(Vector tableData, Vector tableHead) {
        super(new CmpTableModel(tableData, tableHead));
        getColumn(getColumnName(0)).setPreferredWidth(200);
        getColumn(getColumnName(1)).setPreferredWidth(200);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getTableHeader().setReorderingAllowed(false);
        // The first row is selected at once, so tableData must hold at least one row; JTable
        // rejects a selection interval outside the model.
        setRowSelectionInterval(0, 0);
        // Tab and Shift+Tab are set as focus traversal keys so they move focus out of the table
        // rather than from cell to cell.
        Set managingFocusBackwardTraversalKeys = new HashSet();
        managingFocusBackwardTraversalKeys.add(KeyStroke.getKeyStroke(
                KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK));
        Set managingFocusForewardTraversalKeys = new HashSet();
        managingFocusForewardTraversalKeys.add(KeyStroke.getKeyStroke(
                KeyEvent.VK_TAB, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                managingFocusForewardTraversalKeys);
        setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
                managingFocusBackwardTraversalKeys);
    }

    /**
     * 选中行自动向下滚动到可视区
     */
    public void scrollSelectedRowToVisable() {
        // Scrolls to the selected row's cell in the last column, including its spacing.
        Rectangle aRect = getCellRect(getSelectedRow(), getColumnCount() - 1,
                true);
        scrollRectToVisible(aRect);
    }

    /**
     * 为表格的选择模型添加监听器，null 被忽略
     */
    public void addSelectionListener(
            ListSelectionListener cmpTableListSelectionListener) {
        if (null != cmpTableListSelectionListener)
            getSelectionModel()
                    .addListSelectionListener(cmpTableListSelectionListener);
    }

    /**
     * 检查CmpTable行中是否还有下一个元素
     */
    public boolean hasNextRow() {
        // With five rows and row 4 selected, 5 < 5 is false; with no selection, -1 + 1 = 0 gives
        // true whenever rows exist.
        return getSelectedRow() + 1 < getRowCount();
    }

    /**
     * 检查CmpTable行中是否还有上一个元素
     */
    public boolean hasPreviousRow() {
        // Row 0 or no selection (-1) gives false.
        return getSelectedRow() - 1 >= 0;
    }

    /**
     * 获取隐藏列中的第row行的值
     */
    public Object getHidenMsg(int row) {
        // The index is checked against the visible row count; the hidden list is expected to hold
        // one entry per row in the same order.
        if (row < this.getRowCount() && row >= 0) {
            return ((CmpTableModel) getModel()).getHideColumnValueAt(row);
        } else {
            CompareUtil.log(1, this.getClass().getName(),
                    "getHidenMsg(int row)", "the row number is invalid!");
            return null;
        }
    }
}
