/*
 * Table model built from data rows and a header that rejects every edit, because isCellEditable
 * returns false for every cell.
 */
package com.huawei.iview.templates.dialog;

import javax.swing.table.DefaultTableModel;

/**
 * 详细信息table
 * <pre>设置了cell不可编辑性。</pre>
 *
 */
class DetailInfoTableModel extends DefaultTableModel {
    DetailInfoTableModel(Object[][] cont, Object[] desc) {
        super(cont, desc);
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

}
