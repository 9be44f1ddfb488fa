/*
 * Narrows the SlotNo spinner of a temperature dialog according to the value of the FrameNo
 * spinner. On opening it registers a FrameNo listener and applies the rule once for the current
 * frame, and it reapplies the rule on every later FrameNo change. Building the request and the map
 * is inherited from the parent class.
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
 * MTRU BBUV210C01温度下发的事件处理类
 * 
 */
public class MTRUTemperatureDlgEventHandler_BBUV210C01 extends MTRUTemperatureDlgEventHandler
{
    public MTRUTemperatureDlgEventHandler_BBUV210C01(BuilderWorkable workable, MonitorParaInfo monitorParaInfo)
    {
        super(workable, monitorParaInfo);
    }   
    
    
    @Override
    public void dialogOpening()
    {
        // 打开对话框时执行
        setSpinnerMultiRange();
        // This direct call makes the frame shown at opening constrain SlotNo at once, without
        // waiting for a change event.
        setAndCheckSpinnerMultiRange();
    }
    
    @Override
    public void setSpinnerMultiRange()
    {
        // 当FrameNo变化时，SlotNo可选值跟着变化
        final MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner)workable.getComponent("FrameNo");
        ChangeListener change = new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                setAndCheckSpinnerMultiRange();
            }
        };
        frameNoSpinner.addChangeListener(change);
    }

    /**
     * Frame 0 allows slots 0-7 and frame 4 allows 0-5; in both cases a slot outside the new range
     * is reset to 0. Frames 20-254 allow only slot 0 and always set it. Frames 1-3, 5-19 and above
     * 254 change nothing and leave no trace. For example, frame 4 with slot 6 narrows the range to
     * 0-5 and sets the slot to 0.
     */
    @SuppressWarnings("rawtypes")
	private void setAndCheckSpinnerMultiRange()
    {

    	MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner)workable.getComponent("FrameNo");
        
        Object obj = frameNoSpinner.getValue(); 
        // With no frame value there is nothing to derive the slot range from, so SlotNo stays as
        // it is.
        if(null == obj)
        {
        	return;
        }
    	int iFrameNo = ((Long)obj).intValue();
        String strSlotNo = getValue("SlotNo");

        int intSlotNo = -1;
        if(strSlotNo != null && !strSlotNo.equals("")) 
        {
            // Slot text that is not a number makes the Integer constructor throw
            // NumberFormatException; an empty slot stays -1 and is reset.
            intSlotNo = (new Integer(strSlotNo)).intValue();
        }
        if (iFrameNo == 0)
        {
            MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");
            Collection slotNoRange = new ArrayList();
            slotNoRange.add(new Range(0L, 7L));
            slotNoSpinner.setRange(slotNoRange);
            if(( intSlotNo > 7 ) || ( intSlotNo < 0 ))
            {
                slotNoSpinner.setValue(String.valueOf(0L));
            }
        }
        else if( iFrameNo >= 20 && iFrameNo <= 254  )
        {
            MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");
            Collection slotNoRange = new ArrayList();
            slotNoRange.add(new Range(0L, 0L));
            slotNoSpinner.setRange(slotNoRange);
            slotNoSpinner.setValue(String.valueOf(0L));
        }
        else if( iFrameNo == 4 )
        {
            MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");
            Collection slotNoRange = new ArrayList();
            slotNoRange.add(new Range(0L, 5L));
            slotNoSpinner.setRange(slotNoRange);
            if(( intSlotNo > 5 ) || ( intSlotNo < 0 ))
            {
                slotNoSpinner.setValue(String.valueOf(0L));
            }
        }
    }//setAndCheckSpinnerMultiRange()
}
