package com.huawei.ilmt.service.monitor.memorydump;

import com.huawei.iview.templates.extendedtable.SortableTableModel;

/**
 * Table contract handed to query components: clearing the rows and reaching the sortable model.
 */
public interface MomoryDumpTableInterface {


    public void clearMonitorTable();
    /**
     * Provide method to get the model of this table.
     * @return the model of this table.
     */
    public SortableTableModel getMonitorSortableTableModel();
}
