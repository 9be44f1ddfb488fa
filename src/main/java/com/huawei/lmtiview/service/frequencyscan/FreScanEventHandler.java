/*
 * Keeps the slot spinner (SN) consistent with the frame spinner (SRN) in a scan dialog.
 * dialogOpening records the slot spinner's initial bounds, applies the frame rule once, then
 * registers a listener so each frame change reapplies it. Frames 2, 4 and 5 allow slots 0-5,
 * frames 20-254 pin the slot to 0, and other frames get the recorded bounds back.
 */
package com.huawei.lmtiview.service.frequencyscan;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FreScanEventHandler extends ScanCommonEventHandler
{
    /**
     * Inclusive bounds of the frame numbers handled as remote, whose only slot is 0.
     */
    public static final int FRARM_NO_START = 20;
    public static final int FRARM_NO_END = 254;

    /** The slot range the dialog opened with, given back to frames that do not narrow it. */
    private Range slotNoRange;

    public FreScanEventHandler(BuilderWorkable workable, FreScanMgr taskMgr,
        FreScanStruct freScanStruct, MonitorParaInfo paraMap)
    {
        super(workable, taskMgr, freScanStruct, paraMap);
    }

    /**
     * 专门设置spinner多重范围的方法，当控件是第一次显示时候调用
     */
    public void dialogOpening()
    {
        super.dialogOpening();
        MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SN");
        // Captured before initSpinner narrows the range; otherwise frames outside the special
        // cases would get back a narrowed range instead of the original one.
        slotNoRange = new Range(slotNoSpinner.getMinimum(), slotNoSpinner.getMaximum());
        initSpinner();
        this.setSpinnerMultiRange_3836();
    }

    private void initSpinner()
    {
        // 拿出框号
        MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner)workable.getComponent("SRN");
        Object frameNoValue = frameNoSpinner.getValue();
        if (null == frameNoValue)
        {
            return;
        }

        // The frame spinner's value must be a Long, and the slot text must parse as an int or
        // parseInt throws.
        int iFrameNo = ((Long)frameNoValue).intValue();

        // 拿出槽号
        String strInitSlot = workable.getComponentValue("SN");
        int iInitSlot = Integer.parseInt(strInitSlot);
        if (iFrameNo == 4 || iFrameNo == 2 || iFrameNo == 5)
        {
            MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SN");
            Collection slotRanges = new ArrayList();
            slotRanges.add(new Range(0L, 5L));
            slotNoSpinner.setRange(slotRanges);
            // A slot that no longer fits is reset: frame 4 with slot 7 becomes 0, while slot 3 is
            // kept.
            if (iInitSlot > 5)
            {
                slotNoSpinner.setValue("0");
            }
            else
            {
                slotNoSpinner.setValue(strInitSlot);
            }

        }
        // 远端
        else if (iFrameNo >= FRARM_NO_START && iFrameNo <= FRARM_NO_END)
        {
            MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SN");
            Collection slotRanges = new ArrayList();
            slotRanges.add(new Range(0L, 0L));
            slotNoSpinner.setRange(slotRanges);
            slotNoSpinner.setValue("0");
        }
        else
        {
            MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SN");
            Collection slotRanges = new ArrayList();
            // Frame 10, for example, falls through here and regains the range recorded at dialog
            // open.
            slotRanges.add(slotNoRange);
            slotNoSpinner.setRange(slotRanges);
        }
    }

    /**
     * 设置spinner的多重范围
     * 框号为20-254范围的时候，槽号设置的值是0，Range中指定范围：0-0，
     */
    public void setSpinnerMultiRange_3836()
    {
        // 设置框号的监听器
        MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner)workable.getComponent("SRN");
        // 设置监听事件
        ChangeListener change = new ChangeListener()
        {

            public void stateChanged(ChangeEvent e)
            {
            	initSpinner();
            }

        };
        // 给框号添加监听器
        frameNoSpinner.addChangeListener(change);
    }

}
