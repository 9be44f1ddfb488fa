/*
 * Table model that holds the given rows and column names as DefaultTableModel does but reports
 * every cell as read-only.
 */
package com.huawei.iview.templates.devicepanel.view;

import javax.swing.table.DefaultTableModel;

//------------------------------------------------------------
// A table model with cell edition disabled.
//------------------------------------------------------------
class CellEditionNotEnabledTableModel extends DefaultTableModel {
    CellEditionNotEnabledTableModel(Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    public boolean isCellEditable(int row, int column) {
        // Ignores both indexes, so out-of-range cells also report false.
        return false;
    }
}
