/*
 * Builds the monitoring request for one cell from two dialog fields, CellID and ReportPeriod, in
 * two forms: a single task row of key/value pairs tagged TYPE "124", and a HashMap of the same
 * inputs. Both methods read the components afresh on each call, so they reflect what the dialog
 * holds at that moment, and they share no state, so either may run first.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.HashMap;

public class CellRTWPDlgEventHandler extends NodeBMonitorDlgEventHandler {

    public CellRTWPDlgEventHandler(BuilderWorkable workable,
            MonitorParaInfo paraInfo) {
        super(workable, paraInfo);
    }

    public Monitor_Table_Row[] createMonitorParaTableRow() {
        Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];
        // Three slots, filled below in the fixed order TYPE, CELLID, RPTPERIOD; the pair order
        // inside the row follows this array.
        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[3];

        Key_Value_Pair monitorType = new Key_Value_Pair("TYPE", "124");

        String strCellID = workable.getComponentValue("CellID");
        Key_Value_Pair cellID = new Key_Value_Pair("CELLID", strCellID);

        String strRptPeriod = workable.getComponentValue("ReportPeriod");
        Key_Value_Pair rptPeriod = new Key_Value_Pair("RPTPERIOD", strRptPeriod);

        taskInfoPair[0] = monitorType;
        taskInfoPair[1] = cellID;
        taskInfoPair[2] = rptPeriod;

        tableRows[0] = new Monitor_Table_Row("0", taskInfoPair);
        return tableRows;
    }

    /**
     * The map's keys are not the row's keys: the cell goes under "CELLID" but the period under
     * "ReportPeriod" rather than "RPTPERIOD".
     */
    public HashMap createMonitorParaHashMap() {
        HashMap dataMap = new HashMap();

        String strCellID = workable.getComponentValue("CellID");
        dataMap.put("CELLID", strCellID);

        String strRptPeriod = workable.getComponentValue("ReportPeriod");
        dataMap.put("ReportPeriod", strRptPeriod);

        return dataMap;
    }
}
