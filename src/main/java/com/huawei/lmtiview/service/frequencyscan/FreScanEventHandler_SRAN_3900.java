/*
 * Chains three spinners in a scan dialog: the rack number (CN) limits the frame number (SRN), and
 * the frame number limits the slot number (SN). dialogOpening applies the frame rule before the
 * slot rule, so the slot is judged against an already corrected frame. It then adds listeners so a
 * rack change rechecks the frame and a frame change rechecks the slot. An empty frame or slot
 * value reads as -1, which fails every range test and is reset to the default.
 */
package com.huawei.lmtiview.service.frequencyscan;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FreScanEventHandler_SRAN_3900 extends ScanCommonEventHandler_SRAN
{

    /**
     * 构造函数
     * 
     * @param workable BuilderWorkable
     * @param taskMgr FreScanMgr
     * @param freScanStruct FreScanStruct
     * @param taskItem MonitorParaInfo
     */
    public FreScanEventHandler_SRAN_3900(BuilderWorkable workable, FreScanMgr taskMgr,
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
        checkFrameNoRange();
        checkSlotNoSpinner();
        this.setFrameNoRange();
        this.setSlotNoRange();
    }

    /**
     * 机框号添加监听器
     */
    public void setFrameNoRange()
    {
        // 给机框号添加监听器
        MultiRangeSpinner rackNoSpinner = (MultiRangeSpinner)workable.getComponent("CN");
        // The slot is not rechecked here; it follows only if the frame change reaches the SRN
        // listener.
        ChangeListener rackNoListener = new ChangeListener()
        {

            public void stateChanged(ChangeEvent e)
            {
                // 检查框号范围
                checkFrameNoRange();
            }
        };
        rackNoSpinner.addChangeListener(rackNoListener);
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
        frameNoSpinner.addChangeListener(frameNoListener);
    }

    /**
     * 根据机框号动态调整框号的范围
     */
    public void checkFrameNoRange()
    {
        // 机框号
        String strRackNo = getValue("CN");
        // 拿出框号
        MultiRangeSpinner frameNoSpinner = (MultiRangeSpinner)workable.getComponent("SRN");

        String strFrameNo = getValue("SRN");
        int frameNo = -1;
        if (strFrameNo != null && !strFrameNo.equals(""))
        {
            // Frame and slot text must be digits when not empty, otherwise parseInt throws.
            frameNo = Integer.parseInt(strFrameNo);
        }

        // 框号范围
        ArrayList ranges = new ArrayList();
        if (strRackNo != null && !strRackNo.equals(""))
        {
            int rackNo = Integer.parseInt(strRackNo);
            // 本端
            if (0 == rackNo)
            {
                // Rack 0 allows frames 4-5 and 60-254; a frame between them, such as 20, is reset
                // to 4, while 100 is kept.
                ranges.add(new Range(4L, 5L));
                ranges.add(new Range(60L, 254L));
                frameNoSpinner.setRange(ranges);

                if ((frameNo < 4 || frameNo > 5) && (frameNo < 60 || frameNo > 254))
                {
                    frameNoSpinner.setValue(4);
                }
            }
            // 远端
            else if (rackNo >= 1 && rackNo <= 30)
            {
                // Racks 1-30 allow only frames 4 and 5, so frame 100 becomes 4; other rack numbers
                // leave the frame range as it was.
                ranges.add(new Range(4L, 5L));
                frameNoSpinner.setRange(ranges);

                if (frameNo < 4 || frameNo > 5)
                {
                    frameNoSpinner.setValue(4);
                }
            }
        }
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
        int slotNo = -1;
        if (strSlotNo != null && !strSlotNo.equals(""))
        {
            slotNo = Integer.parseInt(strSlotNo);
        }
        // 槽号范围
        ArrayList ranges = new ArrayList();
        if (strFrameNo != null && !strFrameNo.equals(""))
        {
            int frameNo = Integer.parseInt(strFrameNo);
            // Frames 4-5 give slots 0-5 and keep a slot already inside: slot 3 stays and slot 7
            // becomes 0.
            if (frameNo >= 4 && frameNo <= 5)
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
                // Frames 60-254 pin the slot to 0; any other frame leaves the slot range
                // unchanged.
                ranges.add(new Range(0L, 0L));
                slotNoSpinner.setRange(ranges);

                slotNoSpinner.setValue(0);
            }
        }
    }

}
