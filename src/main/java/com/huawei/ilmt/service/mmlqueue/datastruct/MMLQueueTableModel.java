/*
 * Sortable table model built directly from a row array and column names, adding no behavior of its
 * own.
 */
package com.huawei.ilmt.service.mmlqueue.datastruct;

import com.huawei.iview.templates.extendedtable.SortableTableModel;

public class MMLQueueTableModel extends SortableTableModel
{
    public MMLQueueTableModel(Object[][] data, Object[] columnNames)
    {
        super(data, columnNames);
    }
}
