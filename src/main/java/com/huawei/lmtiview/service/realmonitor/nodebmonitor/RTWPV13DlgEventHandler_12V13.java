package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The V13 dialog class for 12
 */
public class RTWPV13DlgEventHandler_12V13 extends RTWPV13DlgEventHandler
{
    /** The slot range the dialog opened with, given back to frames that do not narrow it. */
    private Range slotNoRange;

    /**constructed method.
     * @param workable
     * @param paraInfo
     */
    public RTWPV13DlgEventHandler_12V13(BuilderWorkable workable, MonitorParaInfo paraInfo)
    {
        // Opening the dialog only attaches the frame listener, so the slot range is not adjusted
        // for the frame value shown at opening, only after a later frame change.
        super(workable, paraInfo);
    }    

    @Override
    public void dialogOpening()
    {
        MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");
        slotNoRange = new Range(slotNoSpinner.getMinimum(), slotNoSpinner.getMaximum());
        //set slotno range of spinner
        setSpinnerMultiRange_3812();
        
    }
        
    /**
     * Each call adds another listener, so calling it twice makes every frame change reset the slot
     * spinner twice.
     */
    public void setSpinnerMultiRange_3812()
    {        
        MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner)this.workable.getComponent("FrameNo");
        
        ChangeListener change = 
            new ChangeListener() 
        {
            public void stateChanged(ChangeEvent e) 
            {
                MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner)e.getSource();
                Object frameNoValue = frameNoSpinner.getValue();
                if(null == frameNoValue)
                {
                    return;
                }
                // frame no is about slotno range change
                int iFrameNo = ((Long)frameNoValue).intValue();
                // Frame 3 allows slots 2-5, 8-11 and 14-17 and resets to 2. Frames 10 to 87 allow
                // only slots 1 and 3 and reset to 1. Any other frame gets back the slot range
                // the dialog opened with and keeps its value.
                if(iFrameNo == 3)
                {
                    MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");
                    Collection <Range> slotRanges = new ArrayList<Range>();
                    slotRanges.add(new Range(2, 5));
                    slotRanges.add(new Range(8, 11));
                    slotRanges.add(new Range(14, 17));                       
                    slotNoSpinner.setRange(slotRanges);
                    slotNoSpinner.setValue("2");
                }
                else if(iFrameNo >= 10 && iFrameNo <= 87)
                {
                    MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");
                    Collection <Range> ranges = new ArrayList<Range>();
                    ranges.add(new Range(1,1));
                    ranges.add(new Range(3,3));
                    slotNoSpinner.setRange(ranges);
                    slotNoSpinner.setValue("1");
                }
                else
                {
                    MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");
                    Collection <Range> ranges = new ArrayList<Range>();
                    ranges.add(slotNoRange);
                    slotNoSpinner.setRange(ranges);
                }
            }
        };
        
        frameNoSpinner.addChangeListener(change);          
    }
    
    
}
