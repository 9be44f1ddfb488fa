/*
 * Builds a request tagged TYPE "112" that takes no user input: the task row carries only the TYPE
 * pair, and the HashMap comes back empty. A new map is created on each call, so a caller may fill
 * it without affecting later calls.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.HashMap;

public class HSDPAV17C03DlgEventHandler extends NodeBMonitorDlgEventHandler {

    public HSDPAV17C03DlgEventHandler(BuilderWorkable workable, MonitorParaInfo paraInfo) {
        super(workable, paraInfo);
    }

    public Monitor_Table_Row[] createMonitorParaTableRow() {
        Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];
        // One pair is enough, as the row needs no dialog values.
        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[1];
        Key_Value_Pair monitorType = new Key_Value_Pair("TYPE", "112");

        taskInfoPair[0] = monitorType;

        tableRows[0] = new Monitor_Table_Row("0", taskInfoPair);
        return tableRows;
    }

    public HashMap createMonitorParaHashMap() {
        return new HashMap();
    }
}
