/*
 * A JTable whose tool tip is the full text of the cell under the mouse.
 */
package com.huawei.lmtiview.service.frequencyscan;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * 鼠标停留时以提示显示单元格完整内容的表格
 */
public class TableWithTooltip extends JTable
{
    public TableWithTooltip(TableModel dm)
    {
        super(dm);
    }

    public String getToolTipText(MouseEvent event)
    {
        Point p = event.getPoint();
        int row = rowAtPoint(p);
        int col = columnAtPoint(p);
        // Outside any row or column, and for a null or empty value, null is returned, so no tip is
        // shown.
        if (row < 0 || col < 0)
        {
            return null;
        }
        Object value = getValueAt(row, col);
        return (value == null || value.toString().length() == 0) ? null : value.toString();
    }
}
