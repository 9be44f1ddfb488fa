package com.huawei.ilmt.framework.login;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer of the office table: the cell text is also its tooltip, so values wider than the
 * column can still be read.
 */
class OfficeTabelRender extends DefaultTableCellRenderer
{
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column)
    {
        JComponent renderer = (JComponent)super.getTableCellRendererComponent(table, value, isSelected,
                hasFocus, row, column);
        renderer.setToolTipText((null == value || "".equals(value.toString())) ? null : value.toString());
        return renderer;
    }
}
