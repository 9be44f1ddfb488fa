/*
 * For a temperature dialog, records the SlotNo spinner's limits at opening and then listens to
 * FrameNo. Frames 0-3 and 20-254 limit SlotNo to slot 0, and any other frame gets the recorded
 * range back. No check runs at opening, so the initial FrameNo value does not narrow SlotNo until
 * the frame changes.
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
 * MTRU备份BBU上报下下发的事件处理类
 */
public class MTRUTemperatureDlgEventHandler_BBUV17C03
    extends MTRUTemperatureDlgEventHandler
{
    /** The slot range the dialog opened with, given back to frames that do not narrow it. */
    private Range slotNoRange;

    public MTRUTemperatureDlgEventHandler_BBUV17C03(BuilderWorkable workable, MonitorParaInfo monitorParaInfo)
    {
        super(workable, monitorParaInfo);
    }


    @Override
    public void dialogOpening()
    {
        MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");
        // The range is captured before any listener can narrow the spinner. If it were captured
        // later it could record 0-0, and frames outside the forced ranges would then never get
        // their slots back.
        slotNoRange = new Range(slotNoSpinner.getMinimum(), slotNoSpinner.getMaximum());
        // 打开对话框时执行
        setSpinnerMultiRange_BBU3806_BBU3806CV17C03();
    }

    public void setSpinnerMultiRange_BBU3806_BBU3806CV17C03()
    {
        // 当FrameNo变化时，SlotNo可选值跟着变化
        final MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner)workable.getComponent("FrameNo");

        ChangeListener change = new ChangeListener()
        {
            @SuppressWarnings("rawtypes")
			public void stateChanged(ChangeEvent e)
            {
                // The source of the event is the same FrameNo spinner the listener was added to.
                MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner) e.getSource();
                Object obj = frameNoSpinner.getValue(); 
                if(null == obj)
                {
                	return;
                }
            	// The cast assumes the spinner holds a Long; a value of any other type throws
            	// ClassCastException.
            	int iFrameNo = ((Long)obj).intValue();
                // Frames 0-3 and 20-254 both allow only slot 0 and force it. Any other frame
                // number gets back the SlotNo range the dialog opened with.
                if (iFrameNo >= 0 && iFrameNo <= 3)
                {
                    MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");
                    // This local collection has the same name as the field and hides it inside
                    // this branch and the next; only the else branch reads the field.
                    Collection slotNoRange = new ArrayList();
                    slotNoRange.add(new Range(0L, 0L));
                    slotNoSpinner.setRange(slotNoRange);
                    slotNoSpinner.setValue(String.valueOf(0L));
                }
                else if (iFrameNo >= 20 && iFrameNo <= 254)
                {
                    MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");
                    Collection slotNoRange = new ArrayList();
                    slotNoRange.add(new Range(0L, 0L));
                    slotNoSpinner.setRange(slotNoRange);
                    slotNoSpinner.setValue(String.valueOf(0L));
                }
                else
                {
                    MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");
                    Collection slotRanges = new ArrayList();
                    slotRanges.add(slotNoRange);
                    // No value is set here, so the current slot is kept. For example, changing
                    // frame 0 to frame 4 widens the range back to the opening limits while the
                    // slot stays at 0.
                    slotNoSpinner.setRange(slotRanges);
                }
            }
        };
        frameNoSpinner.addChangeListener(change);

    }// setSpinnerMultiRange_BBU3806_BBU3806CV17C03
}
