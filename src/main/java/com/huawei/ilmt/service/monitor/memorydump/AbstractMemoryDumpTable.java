/*
 * Abstract extended table base for memory dump results. clearMonitorTable empties the model, so
 * the table's model must remain a MonitorTableModel, or the cast fails.
 */
package com.huawei.ilmt.service.monitor.memorydump;

import com.huawei.iview.templates.extendedtable.ExtendedTable;

public  abstract class AbstractMemoryDumpTable extends ExtendedTable implements MomoryDumpTableInterface {
    public AbstractMemoryDumpTable(MonitorTableModel model){
        super(model);
    }


    public void clearMonitorTable() {
        MonitorTableModel monitorTableModel = (MonitorTableModel) this.getModel();
        monitorTableModel.removeAll();

    }

}
