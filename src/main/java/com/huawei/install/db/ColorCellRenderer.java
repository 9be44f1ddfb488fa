package com.huawei.install.db;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a read-only cell of the database table, such as the database name, in the colour of the
 * panel behind the table, so it stands apart from the cells the user fills in.
 */
public class ColorCellRenderer extends DefaultTableCellRenderer
{
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column)
    {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (!isSelected)
        {
            setBackground(UIManager.getColor("Panel.background"));
            setForeground(table.getForeground());
        }
        return this;
    }
}
