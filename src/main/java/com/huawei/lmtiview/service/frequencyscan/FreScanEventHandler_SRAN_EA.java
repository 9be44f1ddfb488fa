/*
 * Narrows the slot spinner (SN) to fit the frame spinner (SRN) in a scan dialog. dialogOpening
 * records the slot spinner's starting bounds, applies the frame rule once, and then listens on the
 * frame spinner so every frame change reapplies it. Unlike the 3900 handler, it does not consult
 * the rack number, and unmatched frames get the starting bounds back.
 */
package com.huawei.lmtiview.service.frequencyscan;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FreScanEventHandler_SRAN_EA extends ScanCommonEventHandler_SRAN
{
    /** The slot range the dialog opened with, given back to frames that do not narrow it. */
    private Range slotNoRange;

    /**
     * 构造函数
     * 
     * @param workable BuilderWorkable
     * @param taskMgr FreScanMgr
     * @param freScanStruct FreScanStruct
     * @param taskItem MonitorParaInfo
     */
    public FreScanEventHandler_SRAN_EA(BuilderWorkable workable, FreScanMgr taskMgr,
        FreScanStruct freScanStruct, MonitorParaInfo taskItem)
    {
        super(workable, taskMgr, freScanStruct, taskItem);
    }

    /**
     * 设置框号槽号的控制项
     */
    public void dialogOpening()
    {
        super.dialogOpening();
        MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SN");
        // Recorded before checkSlotNoSpinner narrows the spinner; later this is the range the
        // fallback branch restores.
        slotNoRange = new Range(slotNoSpinner.getMinimum(), slotNoSpinner.getMaximum());
        checkSlotNoSpinner();
        this.setSlotNoRange();
    }

    /**
     * 框号添加监听器
     */
    public void setSlotNoRange()
    {
        // 给框号添加监听器
        MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner)workable.getComponent("SRN");
        ChangeListener frameNoListener = new ChangeListener()
        {

            public void stateChanged(ChangeEvent e)
            {
                // 检查框号和槽号
                checkSlotNoSpinner();
            }
        };
        // The listener is added after the first check, so opening applies the rule directly and
        // later frame changes apply it through here.
        frameNoSpinner.addChangeListener(frameNoListener);
    }

    /**
     * 根据框号动态调整槽号的范围
     */
    public void checkSlotNoSpinner()
    {
        // 拿出框号
        String strFrameNo = getValue("SRN");
        // 拿出槽号
        MultiRangeSpinner slotNoSpinner = (MultiRangeSpinner)workable.getComponent("SN");

        String strSlotNo = getValue("SN");
        // An empty slot reads as -1, outside 0-5, so frame 2 resets it to 0.
        int slotNo = -1;
        if (strSlotNo != null && !strSlotNo.equals(""))
        {
            // Non-empty frame and slot text must parse as an int or parseInt throws.
            slotNo = Integer.parseInt(strSlotNo);
        }
        // 槽号范围
        ArrayList ranges = new ArrayList();
        // An empty frame value changes nothing, leaving the slot range as it stood.
        if (strFrameNo != null && !strFrameNo.equals(""))
        {
            int frameNo = Integer.parseInt(strFrameNo);
            // Frame 2 allows slots 0-5, so slot 7 becomes 0. Frames 60-254 pin the slot to 0, and
            // other frames get back the slot range the dialog opened with.
            if (2 == frameNo)
            {
                ranges.add(new Range(0L, 5L));
                slotNoSpinner.setRange(ranges);

                if (slotNo < 0 || slotNo > 5)
                {
                    slotNoSpinner.setValue(0);
                }
            }
            else if (frameNo >= 60 && frameNo <= 254)
            {
                ranges.add(new Range(0L, 0L));
                slotNoSpinner.setRange(ranges);

                slotNoSpinner.setValue(0);
            }
            else
            {
                ranges.add(slotNoRange);
                slotNoSpinner.setRange(ranges);
            }
        }
    }

}
