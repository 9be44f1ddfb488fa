/*
 * Makes the SlotNo spinner's allowed range follow the value in the FrameNo spinner, and turns the
 * dialog fields into monitor task parameters. When the dialog opens, it saves SlotNo's starting
 * bounds, adds a FrameNo change listener, and runs the range check once, so the opening frame
 * value already limits SlotNo. Each later FrameNo change runs the same check again. The two create
 * methods read the same four fields: one builds a single parameter row, the other a map keyed by
 * component name.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RTWPV15DlgEventHandler_EA extends RTWPV15DlgEventHandler
{
    /** The slot range the dialog opened with, given back to frames that do not narrow it. */
    private Range slotNoRange;

    public RTWPV15DlgEventHandler_EA(BuilderWorkable workable, MonitorParaInfo paraInfo)
    {
        super(workable, paraInfo);
    }

    @Override
    public void dialogOpening()
    {
        // Take the snapshot before any check narrows SlotNo. The fallback branch restores exactly
        // these bounds, so a later snapshot could capture a narrowed range.
        MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");
        slotNoRange = new Range(slotNoSpinner.getMinimum(), slotNoSpinner.getMaximum());
        setSpinnerMultiRange_3812e();
        // The listener reacts only to later changes. Without this direct call, the frame shown at
        // opening would not restrict SlotNo until FrameNo was first edited.
        spinnerMultiCheckAndSetRange_3812e();
    }

    /**
     * Set UL control Spinner multiRange
     */
    public void setSpinnerMultiRange_3812e()
    {

        MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner) workable.getComponent("FrameNo");

        ChangeListener change = new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e)
            {
                spinnerMultiCheckAndSetRange_3812e();
            }

        };

        // Each call adds one more listener, and dialogOpening makes that call once.
        frameNoSpinner.addChangeListener(change);
    }

    /**
     * Frame 2 allows slots 0..5 and keeps an in-range slot; frames 20..254 allow only slot 0. Any
     * other frame gets back the SlotNo range the dialog opened with.
     */
    private void spinnerMultiCheckAndSetRange_3812e()
    {
        MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner) workable.getComponent("FrameNo");

        Object frameNoValue = frameNoSpinner.getValue();
        // With no frame value there is nothing to test, so SlotNo keeps whatever range it has.
        if (null == frameNoValue)
        {
            return;
        }
        int iFrameNo = ((Long) frameNoValue).intValue();
        String strSlotNo = getValue("SlotNo");
        // An empty or missing slot becomes -1. That lies outside 0..5, so frame 2 resets it to 0,
        // and the other branches never use it.
        if (null == strSlotNo || strSlotNo.equals(""))
        {
            strSlotNo = "-1";
        }
        int intSlotNo = new Integer(strSlotNo);

        if (iFrameNo == 2)
        {
            MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");

            Collection ranges = new ArrayList();
            ranges.add(new Range(0L, 5L));
            slotNoSpinner.setRange(ranges);

            // Example: frame 2 with slot 7 is reset to 0, but slot 3 is kept because the new range
            // still holds it.
            if (intSlotNo > 5 || intSlotNo < 0)
            {
                slotNoSpinner.setValue(String.valueOf(0L));
            }
        }
        else if (iFrameNo >= 20 && iFrameNo <= 254)
        {
            MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");

            Collection ranges = new ArrayList();
            ranges.add(new Range(0L, 0L));
            slotNoSpinner.setRange(ranges);

            slotNoSpinner.setValue("0");
        }
        else
        {
            // The slot value is not changed in this branch; only the range is restored.
            MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");
            Collection ranges = new ArrayList();
            ranges.add(slotNoRange);
            slotNoSpinner.setRange(ranges);
        }
    }

    @Override
    public Monitor_Table_Row[] createMonitorParaTableRow()
    {
        Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];
        // Six pairs in a fixed order: TYPE, RACKNO, FRAMENO, SLOTNO, RPTPERIOD, PN. TYPE is the
        // fixed code 108 and RACKNO is always "0"; neither comes from the dialog.
        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[6];
        Key_Value_Pair monitorType;
        Key_Value_Pair rackNo;
        Key_Value_Pair frameNo;
        Key_Value_Pair slotNo;
        Key_Value_Pair rptPeriod;
        Key_Value_Pair Pn;

        String strRackNo = "0";
        monitorType = new Key_Value_Pair("TYPE", "108");
        rackNo = new Key_Value_Pair("RACKNO", strRackNo);

        String strFrameNo = workable.getComponentValue("FrameNo");
        frameNo = new Key_Value_Pair("FRAMENO", strFrameNo);

        String strSlotNo = workable.getComponentValue("SlotNo");
        slotNo = new Key_Value_Pair("SLOTNO", strSlotNo);

        String strRptPeriod = workable.getComponentValue("ReportPeriod");
        rptPeriod = new Key_Value_Pair("RPTPERIOD", strRptPeriod);

        String strPn = workable.getComponentValue("Pn");

        Pn = new Key_Value_Pair("PN", strPn);

        taskInfoPair[0] = monitorType;
        taskInfoPair[1] = rackNo;
        taskInfoPair[2] = frameNo;
        taskInfoPair[3] = slotNo;
        taskInfoPair[4] = rptPeriod;
        taskInfoPair[5] = Pn;

        tableRows[0] = new Monitor_Table_Row("0", taskInfoPair);
        return tableRows;
    }

    @Override
    public HashMap createMonitorParaHashMap()
    {
        // Holds only the four fields the user enters. The fixed type and rack values of the row
        // are not stored.
        HashMap dataMap = new HashMap();

        String strFrameNo = workable.getComponentValue("FrameNo");
        dataMap.put("FrameNo", strFrameNo);

        String strSlotNo = workable.getComponentValue("SlotNo");
        dataMap.put("SlotNo", strSlotNo);

        String strRptPeriod = workable.getComponentValue("ReportPeriod");
        dataMap.put("ReportPeriod", strRptPeriod);

        String strPn = workable.getComponentValue("Pn");
        dataMap.put("Pn", strPn);
        return dataMap;
    }
}
