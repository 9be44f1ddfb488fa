/*
 * Builds a clock test for one board slot: the SlotNo field becomes the SLOTNO pair next to TYPE
 * "103" in a single task row keyed "0", and the same value goes into a HashMap under "SlotNo".
 * Neither method parses or checks the slot value; whatever the component returns is forwarded as
 * the pair's text.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.HashMap;

/**
 * <p> Title: 基站检测－时钟测试</p>
 */
public class ClockTestDlgEventHandler extends NodeBMonitorDlgEventHandler {

    public ClockTestDlgEventHandler(BuilderWorkable workable,
            MonitorParaInfo paraInfo) {
        super(workable, paraInfo);
    }

    public Monitor_Table_Row[] createMonitorParaTableRow() {
        Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];
        // The size must match the pairs set below; adding a field means growing it, or the extra
        // assignment throws ArrayIndexOutOfBoundsException.
        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[2];

        Key_Value_Pair monitorType = new Key_Value_Pair("TYPE", "103");

        // "SLOTNO":""
        String strSlotNo = workable.getComponentValue("SlotNo");
        Key_Value_Pair slotNo = new Key_Value_Pair("SLOTNO", strSlotNo);

        taskInfoPair[0] = monitorType;
        taskInfoPair[1] = slotNo;

        tableRows[0] = new Monitor_Table_Row("0", taskInfoPair);
        return tableRows;
    }

    public HashMap createMonitorParaHashMap() {
        HashMap dataMap = new HashMap();

        // "SlotNo":""
        String strSlotNo = workable.getComponentValue("SlotNo");
        dataMap.put("SlotNo", strSlotNo);

        return dataMap;
    }
}
