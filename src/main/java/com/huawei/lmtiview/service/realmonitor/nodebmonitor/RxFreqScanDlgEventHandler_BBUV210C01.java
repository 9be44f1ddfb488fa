/*
 * Limits SlotNo by frame number in the receive frequency scan dialog, reusing the scan handler's
 * confirmation and parameters. dialogOpening saves SlotNo's starting bounds, adds a FrameNo
 * listener through setSpinnerMultiRange, and runs the check once, so the opening frame already
 * limits the slot. Each FrameNo change runs the same check again.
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

public class RxFreqScanDlgEventHandler_BBUV210C01 extends RxFreqScanDlgEventHandler
{
    /** The slot range the dialog opened with, given back to frames that do not narrow it. */
    private Range slotNoRange;

    public RxFreqScanDlgEventHandler_BBUV210C01(BuilderWorkable workable, MonitorParaInfo paraInfo)
    {
        super(workable, paraInfo);
    }

    @Override
    public void dialogOpening()
    {
        MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");
        // Saved before any check narrows SlotNo, since the fallback branch restores exactly these
        // bounds.
        slotNoRange = new Range(slotNoSpinner.getMinimum(), slotNoSpinner.getMaximum());
        setSpinnerMultiRange();
        // Without this direct call, the opening frame value would take effect only after FrameNo
        // first changes.
        SpinnerMultiCheckAndSetRange();
    }

    /**
     * Set UL control Spinner multiRange
     */
    @Override
    public void setSpinnerMultiRange()
    {

        MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner) workable.getComponent("FrameNo");

        ChangeListener change = new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e)
            {
                SpinnerMultiCheckAndSetRange();
            }

        };

        frameNoSpinner.addChangeListener(change);
    }

    /**
     * Frame 4 allows slots 0..5 and keeps an in-range slot; frames 20..254 allow only slot 0. Any
     * other frame gets back the range the dialog opened with.
     */
    private void SpinnerMultiCheckAndSetRange()
    {

        MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner) workable.getComponent("FrameNo");
        Object frameNoValue = frameNoSpinner.getValue();
        if (null == frameNoValue)
        {
            return;
        }
        int iFrameNo = ((Long) frameNoValue).intValue();
        String strInitSlot = workable.getComponentValue("SlotNo");
        // An empty slot becomes -1, which lies outside 0..5, so frame 4 resets it to 0.
        if (null == strInitSlot || strInitSlot.equals(""))
        {
            strInitSlot = "-1";
        }
        int iInitSlot = Integer.parseInt(strInitSlot);

        if (iFrameNo == 4)
        {
            MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");

            Collection ranges = new ArrayList();
            ranges.add(new Range(0L, 5L));
            slotNoSpinner.setRange(ranges);

            // Example: frame 4 with slot 6 is set to 0, and slot 2 stays.
            if (iInitSlot > 5 || iInitSlot < 0)
            {
                slotNoSpinner.setValue("0");
            }

        }
        else if (iFrameNo >= 20 && iFrameNo <= 254)
        {
            MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");

            Collection ranges = new ArrayList();
            ranges.add(new Range(0L, 0L));
            slotNoSpinner.setRange(ranges);

            // Always 0 here, the only slot the range admits.
            slotNoSpinner.setValue("0");

        }
        else
        {
            // The slot value is not changed when the opening bounds come back.
            MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");
            Collection ranges = new ArrayList();
            ranges.add(slotNoRange);
            slotNoSpinner.setRange(ranges);
        }

    }


}
