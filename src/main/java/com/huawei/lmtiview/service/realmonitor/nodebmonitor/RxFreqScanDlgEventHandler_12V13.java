/*
 * Applies the same frame-driven slot restriction as RxFreqScanDlgEventHandler_06V13, but with
 * wider slot groups for frame 3: 2-5, 8-11 and 14-17. Frames 10..87 allow only slots 1 and 3, and
 * other frames get SlotNo's opening bounds back. dialogOpening records those bounds first, then
 * attaches the FrameNo listener that does all the range work, so nothing is limited until FrameNo
 * changes. Confirmation and parameter building come unchanged from RxFreqScanDlgEventHandler.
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

public class RxFreqScanDlgEventHandler_12V13 extends RxFreqScanDlgEventHandler {
    /** The slot range the dialog opened with, given back to frames that do not narrow it. */
    private Range slotNoRange;

    private static final int CONFIRM_YES = 0;
    private static final int CONFIRM_NO = 1;

    public RxFreqScanDlgEventHandler_12V13(BuilderWorkable workable, MonitorParaInfo paraInfo) {
        super(workable, paraInfo);
    }

    @Override
    public void dialogOpening() {
        MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");
        // The snapshot must come before the listener is added, because the listener's fallback
        // branch restores it.
        slotNoRange = new Range(slotNoSpinner.getMinimum(), slotNoSpinner.getMaximum());
        setSpinnerMultiRange_3812();
    }

    public void setSpinnerMultiRange_3812() {
        MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner) workable.getComponent("FrameNo");

        ChangeListener change = new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // 获取集框号输入框中当前输入的值
                MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner) e.getSource();
                Object frameNoValue = frameNoSpinner.getValue();
                if (null == frameNoValue) {
                    return;
                }
                // FrameNo must hold a Long, or this cast throws ClassCastException.
                int iFrameNo = ((Long) frameNoValue).intValue();
                // Java 构件指定的槽位默认值
                String strInitSlot = workable.getComponentValue("SlotNo");
                int iInitSlot = Integer.parseInt(strInitSlot);
                if (iFrameNo == 3) {
                    MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");
                    // 设置槽位号输入范围。
                    Collection ranges = new ArrayList();
                    ranges.add(new Range(2L, 5L));
                    ranges.add(new Range(8L, 11L));
                    ranges.add(new Range(14L, 17L));

                    slotNoSpinner.setRange(ranges);
                    // 设置槽位号默认值
                    if ((iInitSlot < 2)
                            || ((iInitSlot > 5) && (iInitSlot < 8))
                            || ((iInitSlot > 11) && (iInitSlot < 14))
                            || (iInitSlot > 17)) {
                        slotNoSpinner.setValue("2");
                    } else {
                        // Setting the value again keeps an in-range slot under the newly set
                        // ranges.
                        slotNoSpinner.setValue(strInitSlot);
                    }
                } else if (iFrameNo >= 10 && iFrameNo <= 87) {
                    // 找到槽位号组件
                    MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");
                    // 设置槽位号输入范围。
                    Collection ranges = new ArrayList();
                    ranges.add(new Range(1L, 1L));
                    ranges.add(new Range(3L, 3L));

                    slotNoSpinner.setRange(ranges);

                    // 设置槽位号默认值
                    if ((iInitSlot < 1)
                            || ((iInitSlot > 1) && (iInitSlot < 3))
                            || (iInitSlot > 3)) {
                        slotNoSpinner.setValue("1");
                    } else {
                        slotNoSpinner.setValue(strInitSlot);
                    }
                } else {
                    // Frames other than 3 and 10..87 get the opening bounds back, with the slot
                    // value left as it is.
                    MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner) workable.getComponent("SlotNo");
                    Collection ranges = new ArrayList();
                    ranges.add(slotNoRange);
                    slotNoSpinner.setRange(ranges);
                }
            }

        };

        frameNoSpinner.addChangeListener(change);
    }
}
