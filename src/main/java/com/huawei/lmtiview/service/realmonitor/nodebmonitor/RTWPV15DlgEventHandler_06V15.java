/*
 * Drives the monitoring dialog for one board variant: a listener on the FrameNo spinner narrows
 * which slot numbers the SlotNo spinner offers for certain frames, and two builders turn FrameNo,
 * SlotNo, ReportPeriod and Pn into task parameters. The opening hook does no setup, so the
 * listener exists only once setSpinnerMultiRange_3812 has been called. The builders read the
 * components at call time and share no state with the listener.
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

/**
 * The V15 dialog class for 06
 */
public class RTWPV15DlgEventHandler_06V15 extends RTWPV15DlgEventHandler
{
    /**construct method.
     * @param workable
     * @param paraInfo
     */
    public RTWPV15DlgEventHandler_06V15(BuilderWorkable workable, MonitorParaInfo paraInfo)
    {
        super(workable, paraInfo);
    }    

    /**
     * Replaces the inherited opening hook with an empty body, so opening the dialog registers no
     * frame listener.
     */
    @Override
    public void dialogOpening()
    {
    }
        
    /**
     * Looks up FrameNo once and attaches a listener; from then on each frame change re-chooses the
     * SlotNo ranges.
     */
    public void setSpinnerMultiRange_3812()
    {        
        MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner)this.workable.getComponent("FrameNo");
        
        ChangeListener change = 
            new ChangeListener() 
        {
            // Frames outside both cases change nothing, so SlotNo keeps the ranges last applied;
            // moving from frame 3 to frame 5 leaves 2-3, 5-6 and 8-9 in force.
            public void stateChanged(ChangeEvent e) {
                MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner)e.getSource();
                Object frameNoValue = frameNoSpinner.getValue();
                // A null frame value leaves SlotNo untouched.
                if(null == frameNoValue)
                {
                    return;
                }
                // frame no is about slotno range change
                int iFrameNo = ((Long)frameNoValue).intValue();
                // The frame value must be a Long for the cast above; frame 3 narrows SlotNo to
                // 2-3, 5-6 and 8-9 and selects 2, the lowest allowed slot.
                if(iFrameNo == 3)
                {
                    MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");
                    Collection <Range> slotRanges = new ArrayList<Range>();
                    slotRanges.add(new Range(2, 3));
                    slotRanges.add(new Range(5, 6));
                    slotRanges.add(new Range(8, 9));                       
                    // The ranges are set before the value, so the value that follows is applied
                    // against the new allowed set.
                    slotNoSpinner.setRange(slotRanges);
                    slotNoSpinner.setValue("2");
                }
                else if(iFrameNo >= 10 && iFrameNo <= 87)
                {
                    // Frames 10 through 87, e.g. frame 50, restrict SlotNo to the single-slot
                    // ranges 1 and 3 and select 1; frame 9 or 88 matches neither branch.
                    MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");
                    Collection <Range> ranges = new ArrayList<Range>();
                    ranges.add(new Range(1,1));
                    ranges.add(new Range(3,3));
                    slotNoSpinner.setRange(ranges);
                    slotNoSpinner.setValue("1");
                }
            }
        };
        
        // Registration comes last and only later changes fire the listener, so the frame showing
        // at this moment is not applied until FrameNo changes.
        frameNoSpinner.addChangeListener(change);          
    }
    
    
    /**
     * Builds one row: fixed TYPE "108" and RACKNO "0", then frame, slot, report period and Pn read
     * from the dialog at call time.
     */
    @Override
    public Monitor_Table_Row[] createMonitorParaTableRow()
    {
        
        Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1] ;
        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[6] ;
        
        Key_Value_Pair monitorType = new Key_Value_Pair("TYPE", "108") ;
        
        String strRackNo = "0" ;
        
        Key_Value_Pair rackNo = new Key_Value_Pair("RACKNO", strRackNo) ;
        
        String strFrameNo = workable.getComponentValue("FrameNo");
        Key_Value_Pair frameNo = new Key_Value_Pair("FRAMENO", strFrameNo) ;
        
        String strSlotNo = workable.getComponentValue("SlotNo");
        Key_Value_Pair slotNo = new Key_Value_Pair("SLOTNO", strSlotNo) ;
        
        String strRptPeriod = workable.getComponentValue("ReportPeriod");
        Key_Value_Pair rptPeriod = new Key_Value_Pair("RPTPERIOD", strRptPeriod) ;
        
        String strPn = workable.getComponentValue("Pn");
        Key_Value_Pair Pn = new Key_Value_Pair("PN", strPn) ;
        
        
        taskInfoPair[0] = monitorType;
        taskInfoPair[1] = rackNo ;
        taskInfoPair[2] = frameNo ;
        taskInfoPair[3] = slotNo ;
        taskInfoPair[4] = rptPeriod ;
        taskInfoPair[5] = Pn ;
        
        // With one row, the id "0" matches its array index.
        tableRows[0] = new Monitor_Table_Row("0", taskInfoPair) ;
        
        return tableRows ;
    } 
    
    
    /**
     * Carries only the four dialog values, keyed by component name, with no TYPE or RACKNO entry.
     */
    @Override
    public HashMap createMonitorParaHashMap()
    {
        HashMap dataMap = new HashMap() ;
        
        String strFrameNo = workable.getComponentValue("FrameNo") ;
        dataMap.put("FrameNo", strFrameNo) ;
        
        String strSlotNo = workable.getComponentValue("SlotNo") ;
        dataMap.put("SlotNo", strSlotNo) ;
        
        String strRptPeriod = workable.getComponentValue("ReportPeriod") ;
        dataMap.put("ReportPeriod", strRptPeriod) ;
        
        String strPn = workable.getComponentValue("Pn") ;
        dataMap.put("Pn", strPn) ;
        
        return dataMap ;
    }       
}
