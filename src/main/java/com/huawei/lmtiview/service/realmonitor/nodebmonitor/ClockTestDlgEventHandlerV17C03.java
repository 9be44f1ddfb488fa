/*
 * Builds a clock test tagged TYPE "113" that addresses a board by rack, frame and slot. Values are
 * read through the inherited getValue instead of workable.getComponentValue. The task row pins
 * RACKNO to the literal "0", while the HashMap stores whatever getValue returns for "RackNo", so
 * the two outputs can differ on the rack.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.HashMap;

public class ClockTestDlgEventHandlerV17C03 extends NodeBMonitorDlgEventHandler {

    public ClockTestDlgEventHandlerV17C03(BuilderWorkable workable,
            MonitorParaInfo paraInfo) {
        super(workable, paraInfo);
    }

    public Monitor_Table_Row[] createMonitorParaTableRow() {
        Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];
        // Four pairs, in the order TYPE, RACKNO, FRAMENO, SLOTNO.
        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[4];

        Key_Value_Pair monitorType = new Key_Value_Pair("TYPE", "113");
        // The rack is a constant here and is not read from the dialog.
        Key_Value_Pair rackNo = new Key_Value_Pair("RACKNO", "0");
        Key_Value_Pair frameNo = new Key_Value_Pair("FRAMENO", getValue("FrameNo"));
        Key_Value_Pair slotNo = new Key_Value_Pair("SLOTNO", getValue("SlotNo"));
        
        taskInfoPair[0] = monitorType;
        taskInfoPair[1] = rackNo;
        taskInfoPair[2] = frameNo;
        taskInfoPair[3] = slotNo;
        
        tableRows[0] = new Monitor_Table_Row("0", taskInfoPair);
        return tableRows;
    }

    public HashMap createMonitorParaHashMap() {
        HashMap dataMap = new HashMap();
        dataMap.put("RackNo", getValue("RackNo"));
        dataMap.put("FrameNo", getValue("FrameNo"));
        dataMap.put("SlotNo", getValue("SlotNo"));
        return dataMap;
    }

}
