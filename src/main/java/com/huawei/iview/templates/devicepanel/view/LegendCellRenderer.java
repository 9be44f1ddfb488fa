/*
 * Renders legend table cells by giving each value to one shared PaintPanel and returning it, so
 * every cell reuses that component.
 */
package com.huawei.iview.templates.devicepanel.view;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class LegendCellRenderer implements TableCellRenderer {
    PaintPanel paintPanel = new PaintPanel();
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        paintPanel.setValue(value);
        return paintPanel;
    }
}
