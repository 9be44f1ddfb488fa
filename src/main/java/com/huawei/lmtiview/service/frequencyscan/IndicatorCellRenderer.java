/*
 * Draws a table cell as a horizontal progress bar between the given minimum and maximum. The same
 * bar object is set and returned for every cell.
 */
package com.huawei.lmtiview.service.frequencyscan;

import java.awt.Component;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * 表格中显示百分比进度条的单元格渲染器
 */
public class IndicatorCellRenderer extends JProgressBar implements TableCellRenderer
{
    public IndicatorCellRenderer(int min, int max)
    {
        super(JProgressBar.HORIZONTAL, min, max);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column)
    {
        // Null values and unparsable text show the minimum. Numbers are truncated by intValue, and
        // text such as " 42 " is trimmed and parsed to 42.
        int n = getMinimum();
        if (value instanceof Number)
        {
            n = ((Number) value).intValue();
        }
        else if (value != null)
        {
            try
            {
                n = Integer.parseInt(value.toString().trim());
            }
            catch (NumberFormatException e)
            {
                n = getMinimum();
            }
        }
        setValue(n);
        return this;
    }
}
