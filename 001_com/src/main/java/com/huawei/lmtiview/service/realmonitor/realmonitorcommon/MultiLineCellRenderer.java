package com.huawei.lmtiview.service.realmonitor.realmonitorcommon;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * 多行文本单元格渲染器（同框架监控属性对话框中的渲染器）
 */
public class MultiLineCellRenderer extends JTextArea implements TableCellRenderer
{
    private final static String ZERO_LENGTH_STR = "";

    public MultiLineCellRenderer()
    {
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column)
    {
        if (isSelected)
        {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        }
        else
        {
            setForeground(Color.gray);
            setBackground(table.getBackground());
        }

        setFont(table.getFont());
        if (hasFocus)
        {
            setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
            if (table.isCellEditable(row, column))
            {
                setForeground(UIManager.getColor("Table.focusCellForeground"));
                setBackground(UIManager.getColor("Table.focusCellBackground"));
            }
        }
        else
        {
            setBorder(new EmptyBorder(1, 2, 1, 2));
        }

        setText(null == value ? ZERO_LENGTH_STR : value.toString());
        if (null == value || 0 < value.toString().indexOf("\n"))
        {
            setToolTipText(null);
        }
        else
        {
            setToolTipText(value.toString());
        }
        return this;
    }
}
