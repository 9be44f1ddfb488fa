/*
 * Builds a cell request tagged TYPE "120" from the CellID field: a one-row task with TYPE and
 * CELLID pairs, and a HashMap entry under "CellID". The map method is declared first here, but the
 * two methods share no state and may be called in either order.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.HashMap;

public class CellThrougtOutDlgEventHandler extends NodeBMonitorDlgEventHandler {
    public CellThrougtOutDlgEventHandler(BuilderWorkable workable,
            MonitorParaInfo paraInfo) {
        super(workable, paraInfo);
    }

    public HashMap createMonitorParaHashMap() {
        HashMap dataMap = new HashMap();        
        // "CellID":"0"
        String strCellId = workable.getComponentValue("CellID");
        dataMap.put("CellID", strCellId);
        return dataMap;
    }

    public Monitor_Table_Row[] createMonitorParaTableRow() {
        Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];
        // Two pairs only, TYPE then CELLID; no report period is sent for this monitor.
        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[2];

        Key_Value_Pair monitorType = new Key_Value_Pair("TYPE", "120");

        // "CellID":"0"
        String strCellId = workable.getComponentValue("CellID");
        Key_Value_Pair cellID = new Key_Value_Pair("CELLID", strCellId);

        taskInfoPair[0] = monitorType;
        taskInfoPair[1] = cellID;

        tableRows[0] = new Monitor_Table_Row("0", taskInfoPair);
        return tableRows;
    }
}
