/*
 * Keeps the SlotNo spinner's allowed range in step with the value of the FrameNo spinner. On
 * opening, dialogOpening records the slot spinner's starting bounds, attaches a change listener to
 * FrameNo, and applies the rule once for the frame already shown. After that, each FrameNo change
 * applies the rule again. The recorded bounds are the only state kept, and they must be captured
 * before any narrowing so that frames without a limit can get the full range back.
 */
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
 *     事件处理类
 * <p>
 *
 */
public class RxFreqScanDlgEventHandler_BTS3836AV210C01 extends RxFreqScanDlgEventHandler
{
    /** The slot range the dialog opened with, given back to frames that do not narrow it. */
    private Range slotNoRange;

    public RxFreqScanDlgEventHandler_BTS3836AV210C01(BuilderWorkable workable, MonitorParaInfo paraInfo)
    {
        super(workable, paraInfo);
    }
    
    public void dialogOpening()
    {
    	MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");
    	// Read before the call below can narrow the spinner; read afterwards, it could store a
    	// narrowed range such as 0..0 that no frame could widen again.
    	slotNoRange = new Range(slotNoSpinner.getMinimum(), slotNoSpinner.getMaximum());
    	setSpinnerMultiRange();
    	// Called directly because the listener reacts only to later changes, so the frame value
    	// shown at opening would otherwise go unchecked.
    	SpinnerMultiCheckAndSetRange();
    }
    
    public void setSpinnerMultiRange(){
    	MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner)workable.getComponent("FrameNo");
    	ChangeListener change = new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
            	SpinnerMultiCheckAndSetRange();
            }
        };
        
    	frameNoSpinner.addChangeListener(change);
    }
    
    private void SpinnerMultiCheckAndSetRange( ){
    	MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner)workable.getComponent("FrameNo");
    	Object frameNoValue = frameNoSpinner.getValue();
    	// With no frame value the slot range is left exactly as it is.
    	if(null == frameNoValue){
    		return;
    	}
    	// Expects the spinner to hold a Long; any other type raises ClassCastException here.
    	int iFrameNo = ((Long) frameNoValue).intValue();
    	
    	
    	String strInitSlot = workable.getComponentValue("SlotNo");
    	// -1 stands for an empty slot field and lies outside 0..5. Non-numeric text makes parseInt
    	// throw NumberFormatException.
    	int iInitSlot = -1;
    	if(strInitSlot != null && !strInitSlot.equals(""))
    	{
    	iInitSlot = Integer.parseInt(strInitSlot);
    	}
    	
    	// Frame 4 allows slots 0..5 and keeps a slot already in range; frames 20..254 allow only
    	// slot 0; any other frame gets back the slot range the dialog opened with.
    	if(iFrameNo == 4){
    		MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");
    		Collection slotRanges = new ArrayList();
    		slotRanges.add(new Range(0L, 5L));
    		slotNoSpinner.setRange(slotRanges);
    		// For example, slot 3 is kept, while slot 7 or an empty field (-1) becomes 0.
    		if(iInitSlot > 5 || iInitSlot < 0){
    			slotNoSpinner.setValue("0");
    		}
    	}
    	else if(iFrameNo >= 20 && iFrameNo <= 254){
    		MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");
    		Collection slotRanges = new ArrayList();
    		slotRanges.add(new Range(0L, 0L));
    		slotNoSpinner.setRange(slotRanges);
    		slotNoSpinner.setValue("0");
    	}
    	else {
    		// Frame 10, for example, gets the opening range back, but its slot value is left
    		// unchanged, even if an earlier frame forced it to 0.
    		MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SlotNo");
    		Collection slotRanges = new ArrayList();
    		slotRanges.add(slotNoRange);
    		slotNoSpinner.setRange(slotRanges);
    	}
    }
}
