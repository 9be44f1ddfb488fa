package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.renderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Table cell renderer that centers the cell text and shows it as tooltip.
 *
 */
public class CenterCellRenderer extends DefaultTableCellRenderer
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
        // The superclass returns this renderer itself, so the cast holds and the same label is
        // reused for every cell.
        JLabel centerLabel = (JLabel)super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);
        // Alignment is set on every call because the shared label serves every cell.
        centerLabel.setHorizontalAlignment(SwingConstants.CENTER);
        String toolTiPText = null;
        if (null != value)
        {
            toolTiPText = value.toString();
        }
        // A null value sets a null tooltip, so the reused label never keeps the previous cell's
        // tooltip.
        centerLabel.setToolTipText(toolTiPText);
        return centerLabel;
    }
}
