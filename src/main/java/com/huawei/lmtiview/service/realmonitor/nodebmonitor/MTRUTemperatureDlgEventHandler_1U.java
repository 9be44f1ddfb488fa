/*
 * Narrows the SlotNo spinner of a temperature dialog according to the value of the FrameNo
 * spinner, and inherits the request building from its parent. On opening it registers a FrameNo
 * listener and then applies the rule once for the current frame. Each later FrameNo change
 * reapplies the rule.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * MTRU1U基站温度下发下的事件处理类
 */
public class MTRUTemperatureDlgEventHandler_1U
    extends MTRUTemperatureDlgEventHandler
{

    public MTRUTemperatureDlgEventHandler_1U(BuilderWorkable workable, MonitorParaInfo monitorParaInfo)
    {
        super(workable, monitorParaInfo);
    }
    
    
    @Override
    public void dialogOpening()
    {
        //打开对话框时执行
        setSpinnerMultiRange();
        // Running the check directly makes the frame value already shown at opening constrain
        // SlotNo without waiting for a change event.
        spinnerMultiRangeCheck();
    }
    
    @Override
    public void setSpinnerMultiRange()
    {
        //当FrameNo变化时，SlotNo可选值跟着变化
        final MultiRangeSpinner  frameNoSpinner = (MultiRangeSpinner)workable.getComponent("FrameNo");
        ChangeListener change = new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                spinnerMultiRangeCheck();
            }
        };
        frameNoSpinner.addChangeListener(change);
    }

    @SuppressWarnings("rawtypes")
	@Override
    public void spinnerMultiRangeCheck()
    {
        MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner)workable.getComponent("FrameNo");
        Object obj = frameNoSpinner.getValue(); 
        // With no frame value there is nothing to derive the slot range from, so SlotNo stays as
        // it is.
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
        	// NumberFormatException.
        	intSlotNo = (new Integer(strSlotNo)).intValue();
        }

        if (0 == iFrameNo)
        {
            MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");
            Collection slotNoRange = new ArrayList();
            slotNoRange.add(new Range(0L, 3L));
            slotNoSpinner.setRange(slotNoRange);
            if(( intSlotNo > 3 ) || ( intSlotNo < 0))
            {
                slotNoSpinner.setValue(String.valueOf(0L));
            }
        }
        else if( 4 == iFrameNo || 5 == iFrameNo )
        {
            MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");
            Collection slotNoRange = new ArrayList();
            slotNoRange.add(new Range(0L, 5L));
            slotNoSpinner.setRange(slotNoRange);
            if(( intSlotNo > 5 ) || ( intSlotNo < 0))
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
        else
        {
            // Frames 1-3, 6-19 and above 254 only produce a software-error trace, and the SlotNo
            // range keeps whatever it had before.
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                    "MTRUTemperatureDlgEventHandler_V211_1U","spinnerMultiRangeCheck()",
                    "Wrong FrameNo, FrameNo is" + iFrameNo);
            return;
        }
    }//spinnerMultiRangeCheck()
}
