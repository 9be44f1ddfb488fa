/*
 * Provides empty hooks that a table editor can call before and after editing a cell. Its tooltip
 * and cell-info lookups return an empty string. Subclasses override what they need.
 */
package com.huawei.iview.templates.extendedtable;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * this class should extend to implement the following
 * methods
 */
public class SimpleTableEditorActionListener
{
    public void preEdit(JTable table, int row, int column, TableCellEditor componentEditor)
    {
    }
    public void postEdit(JTable table, int row, int column, TableCellEditor componentEditor)
    {
    }
    public String getToolTip(JTable table, int row, int column)
    {
        return "";
    }

    /**
     * Takes column before row, the reverse of getToolTip.
     */
    public String getCellInfor(JTable table, int column, int row)
    {
        return "";
    }
}
