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
 * The V15 dialog class for C02
 */
public class RTWPV15DlgEventHandler_C02 extends RTWPV15DlgEventHandler
    
{
    /** The slot range the dialog opened with, given back to frames that do not narrow it. */
    private Range slotNoRange;

    /**construct method.
     * @param workable
     * @param paraInfo
     */
    public RTWPV15DlgEventHandler_C02(BuilderWorkable workable, MonitorParaInfo paraInfo)
    {
        super(workable, paraInfo);
    }    
    
    @Override
    public void dialogOpening()
    {
        MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");
        slotNoRange = new Range(slotNoSpinner.getMinimum(), slotNoSpinner.getMaximum());
        //set slotno range of spinner
        setSpinnerMultiRange();
        // The listener reacts only to later frame changes, so this call applies the slot rule to
        // the frame value already displayed when the dialog opens.
        spinnerMultiCheckAndSetRange();
    }
    
    @Override
    public void setSpinnerMultiRange()
    {
        MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner)this.workable.getComponent("FrameNo");
        
        ChangeListener change = new ChangeListener()
        {
            public void stateChanged(ChangeEvent e) 
            {
                spinnerMultiCheckAndSetRange();
            }
        };
        
        frameNoSpinner.addChangeListener(change);          
    }    
    
    
    private void spinnerMultiCheckAndSetRange() {
        MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner)this.workable.getComponent("FrameNo");
        Object frameNoValue = frameNoSpinner.getValue();
        if(null == frameNoValue)
        {
            return;
        }
        // frame no is about slotno range change
        int iFrameNo = ((Long)frameNoValue).intValue();
        // A null or empty slot value becomes -1, which keeps the parse below from failing and
        // makes frames 4 and 5 reset it. Non-numeric text still throws NumberFormatException.
        String strSlotNo =getValue("SlotNo");
        if(strSlotNo ==null || strSlotNo.equals("")){
            strSlotNo = "-1";
        }
        int intSlotNo=new Integer(strSlotNo);
        // Frames 4 and 5 allow slots 0-5, keeping a slot already in range and otherwise resetting
        // to 0. Frames 20 to 254 always force slot 0. Other frames get back the slot range
        // the dialog opened with.
        if(iFrameNo == 4 || iFrameNo == 5)
        {
            MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");
            Collection <Range> slotRanges = new ArrayList<Range>();
            
            slotRanges.add(new Range(0, 5));
           
            slotNoSpinner.setRange(slotRanges);
            if(intSlotNo > 5 || intSlotNo <0){
                slotNoSpinner.setValue(String.valueOf(0));
            }
            
            
        }
        else if(iFrameNo >= 20 && iFrameNo <= 254)
        {
            MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");
            Collection <Range> ranges = new ArrayList<Range>();
            ranges.add(new Range(0,0));
            slotNoSpinner.setRange(ranges);
            slotNoSpinner.setValue("0");
        }
        else
        {
            MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");
            Collection <Range> ranges = new ArrayList<Range>();
            ranges.add(slotNoRange);
            slotNoSpinner.setRange(ranges);
        }
        
    }
}
