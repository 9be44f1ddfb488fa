/*
 * Drives the IP drop-packet monitor dialog: when it opens, a listener on the PortType combo box
 * resets the PortNo spinner's allowed range to fit the chosen port type and puts the current
 * number back. On submit, createMonitorParaTableRow packs eight pairs tagged TYPE "122" into one
 * task row, turning the sub-board and port-type combo indexes into the values sent through two
 * protected hooks that subclasses can override, and traces each pair. createMonitorParaHashMap
 * records the raw field values for the same inputs. The listener exists only after dialogOpening
 * runs, so ranges change only from then on.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.JComboBox;

public class IPDropPacketDlgEventHandler extends NodeBMonitorDlgEventHandler {

    private static final int SUBBOARDTYPE_BASEBOARD = 0;
    /**
     * Combo indexes of the PortType box; the switch below holds only while the combo items stay in
     * this order.
     */
    private static final int PORTTYPE_PPP = 0;
    private static final int PORTTYPE_PPPOE = 1;
    private static final int PORTTYPE_MP = 2;
    private static final int PORTTYPE_FE = 3;

    public IPDropPacketDlgEventHandler(BuilderWorkable workable,
            MonitorParaInfo paraInfo) {
        super(workable, paraInfo);
    }

    /**
     * Only installs the PortType listener; the PortNo range is left as it is until the user first
     * changes the port type.
     */
    public void dialogOpening() {
        this.setSpinnerMultiRange_PortNo();
    }

    /**
     * Each call adds another listener to the combo box, so calling it twice makes every change run
     * the range update twice.
     */
    public void setSpinnerMultiRange_PortNo() {
        JComboBox portTypeComboBox = (JComboBox) workable
                .getComponent("PortType");

        ItemListener change = new ItemListener() {

            // JComboBox fires this for both the deselected and the selected item, so the range is
            // set twice per change; re-applying a range and value is repeatable.
            public void itemStateChanged(ItemEvent itemEvent) {
                MultiRangeSpinner portNoSpinner = (MultiRangeSpinner) workable
                        .getComponent("PortNo");
                // Falls back to "0" when the spinner has no value, so the reset always has a value
                // to restore.
                String strOriginPortNo = "0";
                Object originPortNo = portNoSpinner.getValue();
                if (null != originPortNo) {
                    // The cast expects the spinner to hold a Long; any other type throws
                    // ClassCastException.
                    strOriginPortNo = ((Long) originPortNo).toString();
                }

                int iPortTypeIndex = getComboBoxSlectedIndex("PortType");

                // Example: picking index 2 (MP) limits PortNo to 0..3; a previous value of 3 is
                // kept, while 15 left from PPP is handed to setValue against the new range, and
                // MultiRangeSpinner decides what to do with it.
                switch (iPortTypeIndex) {
                    case PORTTYPE_PPP:
                        setRange(portNoSpinner, 0, 15, strOriginPortNo);
                        break;
                    case PORTTYPE_PPPOE:
                        setRange(portNoSpinner, 0, 1, strOriginPortNo);
                        break;
                    case PORTTYPE_MP:
                        setRange(portNoSpinner, 0, 3, strOriginPortNo);
                        break;
                    case PORTTYPE_FE:
                        setRange(portNoSpinner, 0, 1, strOriginPortNo);
                        break;
                    // Any other index, such as -1 with nothing selected, leaves the range
                    // unchanged.
                    default:
                        break;
                }
            }
        };
        portTypeComboBox.addItemListener(change);
    }

    /**
     * Replaces the spinner's ranges with a single Range(min, max), then puts the previous value
     * back as a string; the order matters, as the value is set against the new range, not the old
     * one.
     */
    protected void setRange(MultiRangeSpinner component, int min, int max,
            String origin) {
        Collection portNoRanges = new ArrayList();
        portNoRanges.add(new Range(min, max));

        component.setRange(portNoRanges);
        component.setValue(origin);
    }

    /**
     * Raw component text for seven fields; unlike the row, no index mapping is applied, and the
     * rack is the field's real value.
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

        // "SubBoardType"::""
        String strSubBoardType = workable.getComponentValue("SubBoardType");
        dataMap.put("SubBoardType", strSubBoardType);

        // "PortType"::""
        String strPortType = workable.getComponentValue("PortType");
        dataMap.put("PortType", strPortType);

        // "PortNo"::""
        String strPortNo = workable.getComponentValue("PortNo");
        dataMap.put("PortNo", strPortNo);

        // "ReportPeriod"::""
        String strReportPeriod = workable.getComponentValue("ReportPeriod");
        dataMap.put("ReportPeriod", strReportPeriod);

        return dataMap;
    }

    public Monitor_Table_Row[] createMonitorParaTableRow() {
        Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];
        // Eight slots; the trace loop below walks exactly 8, so both must change together.
        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[8];

        // "TYPE":"122"
        Key_Value_Pair monitorType = new Key_Value_Pair("TYPE", "122");
        // "RACKNO":""
        String strRackNo = workable.getComponentValue("RackNo");
        // The rack is fixed at "0" regardless of the RackNo field.
        Key_Value_Pair rackNo = new Key_Value_Pair("RACKNO", "0");
        // "FRAMENO":""
        String strFrameNo = workable.getComponentValue("FrameNo");
        Key_Value_Pair frameNo = new Key_Value_Pair("FRAMENO", strFrameNo);

        // "SLOTNO":""
        String strSlotNo = workable.getComponentValue("SlotNo");
        Key_Value_Pair slotNo = new Key_Value_Pair("SLOTNO", strSlotNo);
        // SubBoardType
        int iSubBoarTypeIndex = getsubBoardTypeValue(getComboBoxSlectedIndex("SubBoardType"));
        Key_Value_Pair SubBoardType = new Key_Value_Pair("SUBBOARDTYPE",
                Integer.toString(iSubBoarTypeIndex));
        // PortType
        int iPortTypeIndex = getComboBoxSlectedIndex("PortType");
        Key_Value_Pair PortType = new Key_Value_Pair("PORTTYPE", String
                .valueOf(getPortTypeValue(iPortTypeIndex)));
        // PortNo
        String strPortNo = workable.getComponentValue("PortNo");
        Key_Value_Pair PortNo = new Key_Value_Pair("PORTNO", strPortNo);
        // ReportPeriod
        String strReportPeriod = workable.getComponentValue("ReportPeriod");
        Key_Value_Pair ReportPeriod = new Key_Value_Pair("RPTPERIOD",
                strReportPeriod);

        taskInfoPair[0] = monitorType;
        taskInfoPair[1] = rackNo;
        taskInfoPair[2] = frameNo;
        taskInfoPair[3] = slotNo;
        taskInfoPair[4] = SubBoardType;
        taskInfoPair[5] = PortType;
        taskInfoPair[6] = PortNo;
        taskInfoPair[7] = ReportPeriod;
        tableRows[0] = new Monitor_Table_Row("0", taskInfoPair);
        // Debug trace of a header line, then of each pair's key and value; it only reads
        // taskInfoPair and does not change tableRows.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "IPDropPacketDlgEventHandler",
                "createMonitorParaTableRow",
                "Key       Value .");
        // The bound 8 is the array size; a null slot would throw NullPointerException here, so
        // every index must be filled above.
        for (int i = 0; i < 8; i++) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "Key = " + taskInfoPair[i].key_,
                    "Value = " + taskInfoPair[i].value_,
                    ".");
        }
        return tableRows;
    }

    /**
     * Identity mapping, so the value sent as PORTTYPE equals the combo index (PPP 0, PPPOE 1, MP
     * 2, FE 3); subclasses whose combo order differs can override it.
     */
    protected int getPortTypeValue(int iPortT) {
        return iPortT;
    }

    // Combo index 1 is sent to the NodeB as sub-board type 3
    protected int getsubBoardTypeValue(int isubBoardT) {
        // Only index 1 is remapped; 0, 2 and any other index, including -1, are returned as they
        // are.
        if (isubBoardT == 1) {
            return 3;
        }
        return isubBoardT;
    }

}
