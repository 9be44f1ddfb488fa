package com.huawei.install.db;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the browse button ("...") of a path column in the database table.
 */
public class ButtonRenderer extends JButton implements TableCellRenderer
{
    public ButtonRenderer()
    {
        super("...");
        setMargin(new Insets(0, 0, 0, 0));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column)
    {
        return this;
    }
}
