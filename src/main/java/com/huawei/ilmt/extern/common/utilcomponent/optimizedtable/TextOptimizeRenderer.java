/*
 * Produces table cell renderings in two ways, and both read the cell from table.getValueAt(row,
 * column) rather than from the value argument. getTableCellRendererComponent fills one static
 * JLabel, shared by every instance, with the cell text and the table font, and returns it.
 * getOptimizeLabel fills this instance's TextOptimizeLabel with the text and with colours that
 * depend on whether the cell is selected. The argument checks in both methods only trace and never
 * return early.
 */
package com.huawei.ilmt.extern.common.utilcomponent.optimizedtable;

import com.huawei.iview.util.DebugTracer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * 
 * This is a customization of renderer for a optimized table
 * 
 */
public class TextOptimizeRenderer implements TableCellRenderer
{
    /**
     * The label used to display
     */
    protected TextOptimizeLabel label = new TextOptimizeLabel();

    /**
     * Shared label returned to the table, carrying the cell text and font
     */
    private static JLabel       labelForResize = new JLabel();

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
     * java.lang.Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(final JTable table, final Object value,
            final boolean isSelected, final boolean hasFocus, final int row, final int column)
    {
        // Each check below logs and carries on, so every later line still runs with the same
        // table, row and column.
        if (null == table)
        {
            DebugTracer
                    .trace(1, "[Common]-- TextOptimizeRenderer",
                            "public final Component getTableCellRendererComponent(JTable table,"
                                    + "Object value, boolean isSelected,"
                                    + " boolean hasFocus, int row,int column)", "The parameter table is null!");
        }
        // The value argument is traced here and used nowhere else; the text shown comes from the
        // table model below.
        if (null == value)
        {
            DebugTracer
                    .trace(1, "[Common]-- TextOptimizeRenderer",
                            "public final Component getTableCellRendererComponent(JTable table,"
                                    + "Object value, boolean isSelected,"
                                    + " boolean hasFocus, int row,int column)", "The parameter value is null!");
        }
        // Only -1 is reported; other negative or out-of-range indices are not checked here.
        if (-1 == row)
        {
            DebugTracer
                    .trace(1, "[Common]-- TextOptimizeRenderer",
                            "public final Component getTableCellRendererComponent(JTable table,"
                                    + "Object value, boolean isSelected,"
                                    + " boolean hasFocus, int row,int column)", "The parameter row is illegal!");
        }
        if (-1 == column)
        {
            DebugTracer
                    .trace(1, "[Common]-- TextOptimizeRenderer",
                            "public final Component getTableCellRendererComponent(JTable table,"
                                    + "Object value, boolean isSelected,"
                                    + " boolean hasFocus, int row,int column)", "The parameter column is illegal!");
        }

        // Reads from the table by position, so a cell holding Integer 42 renders as "42" whatever
        // value was passed in.
        final Object text = table.getValueAt(row, column);
        if (null == text)
        {
            // A null cell shows BLANK_STR, the empty string, instead of the text "null".
            labelForResize.setText(TextOptimizeLabel.BLANK_STR);
        }
        else
        {
            labelForResize.setText(text.toString());
        }
        // The font is reset on every call because the label is static and may last have been set
        // up by another table.
        labelForResize.setFont(table.getFont());

        // Every cell and every renderer instance gets this same JLabel, so the next call
        // overwrites its text and font.
        return labelForResize;
    }

    /**
     * Get the label used to be displayed on table
     * 
     * @param table
     *            - The table on which the label is displayed
     * @param row
     *            - The row index of the concerned cell
     * @param column
     *            - The column index of the concerned cell
     * @return The label used to be displayed
     */
    public TextOptimizeLabel getOptimizeLabel(final JTable table, final int row, final int column)
    {
        if (null == table)
        {
            DebugTracer
                    .trace(1, "[Common]-- TextOptimizeRenderer",
                            "public final Component getTableCellRendererComponent(JTable table,"
                                    + "Object value, boolean isSelected,"
                                    + " boolean hasFocus, int row,int column)", "The parameter table is null!");
        }
        if (-1 == row)
        {
            DebugTracer
                    .trace(1, "[Common]-- TextOptimizeRenderer",
                            "public final Component getTableCellRendererComponent(JTable table,"
                                    + "Object value, boolean isSelected,"
                                    + " boolean hasFocus, int row,int column)", "The parameter row is illegal!");
        }
        if (-1 == column)
        {
            DebugTracer
                    .trace(1, "[Common]-- TextOptimizeRenderer",
                            "public final Component getTableCellRendererComponent(JTable table,"
                                    + "Object value, boolean isSelected,"
                                    + " boolean hasFocus, int row,int column)", "The parameter column is illegal!");
        }

        // As in getTableCellRendererComponent, the cell content comes from the table, and a null
        // cell becomes BLANK_STR.
        final Object value = table.getValueAt(row, column);
        if (null == value)
        {
            label.setText(TextOptimizeLabel.BLANK_STR);
        }
        else
        {
            label.setText(value.toString());
        }

        // Selection is read from the table for this cell; there is no isSelected argument.
        final boolean isSelected = table.isCellSelected(row, column);
        if (isSelected)
        {
            // when cell is selected
            label.setBackground(table.getSelectionBackground());
            // A selected cell takes the table's selection colours, and an unselected one takes the
            // table's normal background and foreground.
            label.setTextColor(table.getSelectionForeground());
        }
        else
        {
            // when cell is not selected
            label.setBackground(table.getBackground());
            label.setTextColor(table.getForeground());
        }

        // The label is this instance's own object, reused on each call. Text and colours are
        // overwritten, but the border type keeps whatever was set on it earlier.
        return label;
    }
}
