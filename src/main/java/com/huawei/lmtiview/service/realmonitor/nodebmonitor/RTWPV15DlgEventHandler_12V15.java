/*
 * Drives the monitoring dialog for one board variant: a listener on the FrameNo spinner narrows
 * the slot numbers offered by the SlotNo spinner for certain frames, and two builders turn
 * FrameNo, SlotNo, ReportPeriod and Pn into task parameters. Opening the dialog does no setup, so
 * the listener is attached only once setSpinnerMultiRange_3812 is called. Both builders read the
 * components when called and share no state with the listener.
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
 * The V15 dialog class for 12
 */
public class RTWPV15DlgEventHandler_12V15 extends RTWPV15DlgEventHandler
{
    /**construct method.
     * @param workable
     * @param paraInfo
     */
    public RTWPV15DlgEventHandler_12V15(BuilderWorkable workable, MonitorParaInfo paraInfo)
    {
        super(workable, paraInfo);
    }    
    
    /**
     * An empty override: opening the dialog neither reads the slot spinner nor attaches the frame
     * listener.
     */
    @Override
    public void dialogOpening()
    {
    }
        
    /**
     * Attaches a listener to FrameNo so that each later frame change re-chooses the SlotNo ranges.
     */
    public void setSpinnerMultiRange_3812()
    { 
        MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner)this.workable.getComponent("FrameNo");
        
        ChangeListener change = new ChangeListener()
        {
            // A frame that matches neither case leaves SlotNo as it was, with the ranges last
            // applied; going from frame 3 to frame 7 keeps 2-5, 8-11 and 14-17.
            public void stateChanged(ChangeEvent e) 
            {
                MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner)e.getSource();
                Object frameNoValue = frameNoSpinner.getValue();
                // A null frame value returns before SlotNo is touched.
                if(null == frameNoValue)
                {
                    return;
                }
                // frame no is about slotno range change
                int iFrameNo = ((Long)frameNoValue).intValue();
                // The cast above requires a Long value; frame 3 limits SlotNo to three blocks,
                // 2-5, 8-11 and 14-17, and selects 2, the start of the first block.
                if(iFrameNo == 3)
                {
                    MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");
                    Collection <Range> slotRanges = new ArrayList<Range>();
                    slotRanges.add(new Range(2, 5));
                    slotRanges.add(new Range(8, 11));
                    slotRanges.add(new Range(14, 17));                       
                    // The new ranges go in before the value is set, so "2" is applied against the
                    // narrowed set.
                    slotNoSpinner.setRange(slotRanges);
                    slotNoSpinner.setValue("2");
                }
                else if(iFrameNo >= 10 && iFrameNo <= 87)
                {
                    // Frames 10 to 87 inclusive, e.g. frame 40, allow only slots 1 and 3, each a
                    // one-value range, and select 1; frames 9 and 88 fall outside.
                    MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");
                    Collection <Range> ranges = new ArrayList<Range>();
                    ranges.add(new Range(1,1));
                    ranges.add(new Range(3,3));
                    slotNoSpinner.setRange(ranges);
                    slotNoSpinner.setValue("1");
                }
            }
        };
        
        // The listener only reacts to changes after this call, so the frame already shown is not
        // applied until FrameNo changes.
        frameNoSpinner.addChangeListener(change);          
    }

    
    /**
     * One row holding fixed TYPE "108" and RACKNO "0" followed by frame, slot, report period and
     * Pn read from the dialog at call time.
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
        
        
        // Pair order is type, rack, frame, slot, period, Pn, filling all six array positions.
        taskInfoPair[0] = monitorType;
        taskInfoPair[1] = rackNo ;
        taskInfoPair[2] = frameNo ;
        taskInfoPair[3] = slotNo ;
        taskInfoPair[4] = rptPeriod ;
        taskInfoPair[5] = Pn ;
        
        tableRows[0] = new Monitor_Table_Row("0", taskInfoPair) ;
        
        return tableRows ;
    } 
    
    
    /**
     * The map holds only the four dialog values under their component names, without the fixed
     * TYPE and RACKNO entries of the row form.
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
