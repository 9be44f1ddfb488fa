package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Table cell renderer that shows a cell's icon (line color, style or width) centered, without
 * text. A value that is no icon is shown as centered text.
 *
 */
public class IconCellRenderer extends DefaultTableCellRenderer
{
    /**
     * get rendering component object
     * @param table Table component
     * @param value table cell data to be dealt with
     * @param isSelected whether selected or not.
     * @param hasFocus whether has focus or not.
     * @param row the selected row
     * @param column the selected column
     * @see TableCellRenderer#getTableCellRendererComponent(JTable,Object,boolean,boolean,int,int)
     */
    public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
    {
        JLabel iconLabel = (JLabel)super.getTableCellRendererComponent(table,
                (value instanceof Icon) ? null : value, isSelected, hasFocus, row, column);
        iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        iconLabel.setIcon((value instanceof Icon) ? (Icon) value : null);
        return iconLabel;
    }
}
