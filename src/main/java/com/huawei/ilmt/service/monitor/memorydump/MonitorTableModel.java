/*
 * Table model for the monitor table: construction is passed to SortableTableModel, and the model
 * adds a way to drop all rows.
 */
package com.huawei.ilmt.service.monitor.memorydump;

import com.huawei.iview.templates.extendedtable.SortableTableModel;

public class MonitorTableModel extends SortableTableModel
{

    public MonitorTableModel(Object[][] dataVectors, Object[] columnIdentifiers)
    {
        super(dataVectors, columnIdentifiers);
    }

    public MonitorTableModel(Object[] columnIdentifiers, int rowCount)
    {
        super(columnIdentifiers, rowCount);
    }

    public MonitorTableModel()
    {
        super();
    }

    /**
     * Synchronized, so clearing the row vector and notifying listeners happen as one step with
     * respect to other synchronized methods of this model. Listeners then see zero rows.
     */
    public synchronized void removeAll()
    {
        dataVector.clear();
        this.fireTableDataChanged();
    }

}
