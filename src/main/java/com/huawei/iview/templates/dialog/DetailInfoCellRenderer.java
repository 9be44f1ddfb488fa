/*
 * Renders each detail-table cell with the standard label look and sets the cell value's toString()
 * as the tooltip, so text cut off in a narrow column can be read by hovering over it. A null value
 * clears the tooltip.
 */
package com.huawei.iview.templates.dialog;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 详细信息table的渲染类
 * <pre>加入toolTip功能，显示单元格内容</pre>
 *
 */
class DetailInfoCellRenderer extends DefaultTableCellRenderer {

    /* (non-Javadoc)
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setToolTipText(value == null ? null : value.toString());
        return this;
    }

}
