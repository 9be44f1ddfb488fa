/*
 * Requests IP clock data tagged TYPE "116" for a board given by frame and slot.
 * createMonitorParaTableRow reads RackNo, FrameNo and SlotNo from the dialog but sends RACKNO as
 * the literal "0", so only frame and slot come from the user. createMonitorParaHashMap records all
 * three raw field values, rack included, so the map and the row can disagree on the rack.
 * dialogOpening has an empty body, so this handler attaches no listeners or ranges when it runs.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.HashMap;

public class IPClockDataDlgEventHandler extends NodeBMonitorDlgEventHandler {

    public IPClockDataDlgEventHandler (BuilderWorkable workable,
            MonitorParaInfo paraInfo) {
        super(workable, paraInfo);
    }
    public void dialogOpening() {
    }
    public Monitor_Table_Row[] createMonitorParaTableRow() {
        Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];
        // Four pairs in the order TYPE, RACKNO, FRAMENO, SLOTNO; the size must match the
        // assignments below.
        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[4];

        Key_Value_Pair monitorType = new Key_Value_Pair("TYPE", "116");

        // "RACKNO":""
        String strRackNo = workable.getComponentValue("RackNo");        
        // The rack sent is fixed at "0" whatever the RackNo field holds.
        Key_Value_Pair rackNo = new Key_Value_Pair("RACKNO", "0");

        // "FRAMENO":""
        String strFrameNo = workable.getComponentValue("FrameNo");
        Key_Value_Pair frameNo = new Key_Value_Pair("FRAMENO", strFrameNo);

        // "SLOTNO":""
        String strSlotNo = workable.getComponentValue("SlotNo");
        Key_Value_Pair slotNo = new Key_Value_Pair("SLOTNO", strSlotNo);

        taskInfoPair[0] = monitorType;
        taskInfoPair[1] = rackNo;
        taskInfoPair[2] = frameNo;
        taskInfoPair[3] = slotNo;

        tableRows[0] = new Monitor_Table_Row("0", taskInfoPair);
        return tableRows;
    }

    /**
     * Keys use the dialog's mixed-case names, not the row's upper-case ones, and the rack here is
     * the field's real value.
     */
    public HashMap createMonitorParaHashMap() {
        HashMap dataMap = new HashMap();

        // "RackNo":""
        String strRackNo = workable.getComponentValue("RackNo");
        dataMap.put("RackNo", strRackNo);

        // "FrameNo"::""
        String strFrameNo = workable.getComponentValue("FrameNo");
        dataMap.put("FrameNo", strFrameNo);

        // "SlotNo":""
        String strSlotNo = workable.getComponentValue("SlotNo");
        dataMap.put("SlotNo", strSlotNo);

        return dataMap;
    }
}
