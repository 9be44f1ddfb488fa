/*
 * Narrows the SlotNo spinner of a temperature dialog according to the value of the FrameNo
 * spinner, using the same frame rules as the BBUV210C01 handler. On opening,
 * spinnerMultiRangeCheck registers a FrameNo listener and the private check then runs once for the
 * current frame. Every later FrameNo change reruns the check, and building the request is
 * inherited.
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
 * 在下发RBS3836Av2.10C01基站温度下发的事件监控类
 */
public class MTRUTemperatureDlgEventHandler_BTS3836AV210C01
    extends MTRUTemperatureDlgEventHandler
{

    public MTRUTemperatureDlgEventHandler_BTS3836AV210C01(BuilderWorkable workable, MonitorParaInfo monitorParaInfo)
    {
        super(workable, monitorParaInfo);
    }

    @Override
    public void dialogOpening()
    {
        // 打开对话框时执行
        spinnerMultiRangeCheck();
        // The listener is registered first, then the check runs directly so the frame shown at
        // opening already limits SlotNo.
        setAndCheckSpinnerMultiRange();
    }

    /**
     * Despite its name, this override only attaches the FrameNo listener; the slot limits are
     * applied in setAndCheckSpinnerMultiRange.
     */
    @Override
    public void spinnerMultiRangeCheck()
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
     * is reset to 0. Frames 20-254 allow only slot 0 and always set it, and other frames change
     * nothing. For example, frame 0 with slot 9 narrows the range to 0-7 and resets the slot to 0.
     */
    @SuppressWarnings({ "rawtypes" })
	private void setAndCheckSpinnerMultiRange()
    {

    	MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner)workable.getComponent("FrameNo");
        
        Object obj = frameNoSpinner.getValue(); 
        if(null == obj)
        {
        	return;
        }
    	// The cast assumes the spinner holds a Long; a value of any other type throws
    	// ClassCastException.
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
    }//setAndCheckSpinnerMultiRange
}
