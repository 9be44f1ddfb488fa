package com.huawei.ilmt.service.monitor.lanswitch;

import com.huawei.iview.templates.extendedtable.ExtendedTable;

import java.util.Arrays;

import javax.swing.JTable;

/**
 * This class is used to show the interface state information of one LAN Switch.
 */
public class LanSwitchTable extends ExtendedTable {

    /** The data model for interface state information */
    private LanSwitchTableModel model = null;

    /**
     * Constructs a new LanSwitchTable.
     */
    public LanSwitchTable(LanSwitchTableModel _tableModel) {
        // The model is stored before initTable runs, because setColumnsShown sizes its flag array
        // from it.
        super(_tableModel);

        this.model = _tableModel;
        initTable();
    }

    /**
     * Initialize the lan switch table.
     */
    private void initTable() {
        this.setDefaultRenderer(Object.class, new LanSwitchTableCellRenderer());
        // Model column 1 holds the location that LanSwitchTableModel.updateValue matches rows on.
        this.setColumnRenderer(1, new LanSwitchTableCellRenderer());
        this.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);

        this.getTableHeader().setReorderingAllowed(false);
        this.setSortableClickCount(1);

        this.setColumnSortable(1, true);
        this.setColumnSortable(5, true);

        setColumnsShown();
    }

    /**
     * Set specific columns enable in current table.
     */
    private void setColumnsShown() {
        // One flag per model column; the array length must equal the model's column count.
        boolean[] showing = new boolean[model.getColumnCount()];
        Arrays.fill(showing, true);

        // Column 0 stays in the model so the renderer can read the status report from it.
        showing[0] = false; // LanSwitchInfo

        this.setColumnShowingEnable(showing);
    }
}
