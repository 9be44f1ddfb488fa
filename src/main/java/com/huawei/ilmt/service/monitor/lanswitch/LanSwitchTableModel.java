package com.huawei.ilmt.service.monitor.lanswitch;

import com.huawei.ilmt.service.devicemanage.lanswitch.datareport.LanSwitchStatusInfoReport;
import com.huawei.iview.templates.extendedtable.SortableTableModel;
import com.huawei.iview.util.DebugTracer;

import java.util.Vector;

/**
 * Sortable table model of the lan Switch interface table.
 */
public class LanSwitchTableModel extends SortableTableModel {

    /**
     * @param _data
     * @param _headers
     * */
    public LanSwitchTableModel(Object[][] _data, Object[] _headers) {
        super(_data, _headers);
    }

    /**
     * Update data of lan switch table model.
     * <br>
     * Every row whose location matches the location of the given data is
     * overwritten; if no row matches, the data is added as a new row.
     *
     * @param _rowVct vector data that need to be updated.
     * */
    public void updateValue(Vector _rowVct) {
        // A null or empty row is logged and ignored. No row is added and no event is fired.
        if ((null == _rowVct) || (0 >= _rowVct.size())) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[LanSwitch] LanSwitchTableModel", "updateValue()", "(null == rowVct) && (0 >= rowVct.size())");
            return;
        }

        boolean isNewData = true;

        int rowCount =  this.getRowCount();
        // The scan runs from the last row to the first. Every row with a matching location is
        // overwritten, not only the first.
        while (0 <= rowCount - 1) {
            Object locationObj = this.getValueAt(rowCount - 1, 1);
            // Element 0 must be a LanSwitchStatusInfoReport. Its location is compared with column
            // 1 as text.
            LanSwitchStatusInfoReport infoReport = (LanSwitchStatusInfoReport) _rowVct.get(0);

            if (infoReport.lanSwitchInf.strLocation.equals(String.valueOf(locationObj))) {
                // The row vector must hold at least getColumnCount() elements.
                for (int k = 0; k < this.getColumnCount(); k++) {
                    this.setValueAt(_rowVct.get(k), rowCount - 1, k);
                }

                isNewData = false;
            }
            rowCount--;
        }

        // Add new row data.
        if (isNewData) {
            this.addRow(_rowVct);
        }

        // The update event always covers every row, including a row just added.
        this.fireTableRowsUpdated(0, this.getRowCount() - 1);
    }
}
