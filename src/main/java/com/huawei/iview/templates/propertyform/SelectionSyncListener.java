/*
 * Keeps a property form from losing its selected cell: an empty row or column selection is
 * restored from the remembered indices, otherwise those indices are updated. Editing stops while a
 * selection is still adjusting.
 */
package com.huawei.iview.templates.propertyform;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Stops editing while the selection is adjusting and keeps a cell selected
 */
class SelectionSyncListener implements ListSelectionListener {
    private final PropertyFormTemplate template;

    SelectionSyncListener(PropertyFormTemplate template) {
        this.template = template;
    }

    public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) {
            template.stopEditing();
        }
        // The remembered indices start at row 0 and column 1, the value column.
        if (template.getSelectedColumn() < 0) {
            template.setColumnSelectionInterval(template.selectedColumn, template.selectedColumn);
        } else {
            template.selectedColumn = template.getSelectedColumn();
        }
        if (template.getSelectedRow() < 0) {
            template.setRowSelectionInterval(template.selectedRow, template.selectedRow);
        } else {
            template.selectedRow = template.getSelectedRow();
        }
    }
}
