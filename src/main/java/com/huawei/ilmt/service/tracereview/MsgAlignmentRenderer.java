/*
 * Renders table cells as left-aligned text in the table's own colours, and shows null as an empty
 * string. For selected rows only the background switches to the selection colour.
 */
package com.huawei.ilmt.service.tracereview;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class MsgAlignmentRenderer extends DefaultTableCellRenderer implements TableCellRenderer {
    private static final String EMPTY_SPACE = "";

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column) {

        if (null == value) {

            value = EMPTY_SPACE;
        }

        String strVal = value.toString();

        setText(strVal);

        setHorizontalAlignment(SwingConstants.LEFT);

        setBackground(table.getBackground());

        setForeground(table.getForeground());

        // The foreground stays the table's foreground even on selected rows.
        if (isSelected) {
            setBackground(table.getSelectionBackground());
        }

        return this;
    }

    /**
     * Applies the same empty-string rule for null when the value is set through setValue.
     */
    public void setValue(Object value) {
        setText((value == null) ? EMPTY_SPACE : value.toString());
    }

}
