/*
 * Keeps the RackNo, FrameNo and SlotNo spinners of a monitoring dialog consistent with each other,
 * and turns their values into a monitoring task. On opening, the dialog first narrows FrameNo to
 * what the current RackNo allows, then narrows SlotNo to what the current FrameNo allows. After
 * that, listeners make every later RackNo change rerun the frame check and every FrameNo change
 * rerun the slot check. createMonitorParaTableRow packs type 105, the three positions, a fixed
 * report mode and the report interval into one row. createMonitorParaHashMap returns only the
 * three positions.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MTRUOutPowerDlgEventHandler_SRAN extends NodeBMonitorDlgEventHandler
{

    public MTRUOutPowerDlgEventHandler_SRAN(BuilderWorkable builderWorkable, MonitorParaInfo monitorParaInfo)
    {
        super(builderWorkable,monitorParaInfo);
    }

    @Override
    public void dialogOpening()
    {
        //当RackNo变化时，FrameNo的取值范围可能变化；当FrameNo变化时，SlotNo的取值范围可能变化
        checkFrameNoRange();
        // The slot check runs after the frame check so that it sees any FrameNo value the frame
        // check has just reset to 4.
        checkSlotNoSpinner();

        // The listeners are attached only after the direct checks above, so the dialog is already
        // consistent before any user change can arrive.
        setFrameNoRange();
        setSlotNoRange();
    }
    
    public void setFrameNoRange()
    {
        //FrameNo可选值跟着RackNo取值而变化
        MultiRangeSpinner rackNo = (MultiRangeSpinner)workable.getComponent("RackNo");
        ChangeListener rackNoListener = new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
            	checkFrameNoRange();
            }
        };
        
        // The listener keeps no state of its own: each RackNo change rereads all spinner texts
        // through checkFrameNoRange.
        rackNo.addChangeListener(rackNoListener);
    }
    
    public void setSlotNoRange()
    {
        //SlotNo可选值跟着FrameNo取值而变化
        MultiRangeSpinner  frameNo = ((MultiRangeSpinner)workable.getComponent("FrameNo"));
        ChangeListener  frameNoListener = new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
            	checkSlotNoSpinner();
            }
        };

        // Each FrameNo change, whether typed by the user or set by checkFrameNoRange, reaches the
        // slot check through this listener.
        frameNo.addChangeListener(frameNoListener);
    }
       
    /**
     * An empty or missing FrameNo counts as -1, which lies outside every range, so it is reset to
     * 4. Rack 0 allows frames 4-5 and 60-254, and racks 1-30 allow only 4-5. Any other rack
     * number, or an empty rack, leaves the range and value untouched. For example, rack 3 with
     * frame 100 narrows the range to 4-5 and sets the frame to 4. Text that is not a number makes
     * parseInt throw NumberFormatException.
     */
    public void checkFrameNoRange()
    {
        String  strRackNo       = getValue("RackNo");
        MultiRangeSpinner  frameNoSpinner = ((MultiRangeSpinner)workable.getComponent("FrameNo"));
        String  strFrameNo = getValue("FrameNo");
        
        int frameNo = -1;
        if(( null!=strFrameNo ) && (!strFrameNo.equals("")))
        {
            frameNo =Integer.parseInt(strFrameNo);
        }
        //FrameNo可选值跟着RackNo取值而变化
        ArrayList<Range> monitorFrameNoRange = new ArrayList<Range>();
        if(( null!=strRackNo ) && (!strRackNo.equals("")))
        {
            int rackNo =Integer.parseInt(strRackNo);
            if( 0 == rackNo )
            {
                monitorFrameNoRange.add(new Range(4L, 5L));
                monitorFrameNoRange.add(new Range(60L, 254L));
                frameNoSpinner.setRange(monitorFrameNoRange);
                // Both tests must fail before the value is reset, so a frame inside either range
                // is kept; for example, frame 100 fails the 4-5 test but passes the 60-254 test
                // and stays.
                if( frameNo < 4 || frameNo > 5)
                {
                    if( frameNo < 60 || frameNo > 254 )
                    {
                        frameNoSpinner.setValue(4);                    
                    }
                }
            }
            else if(( rackNo >= 1 ) && ( rackNo <= 30 ))
            {
                monitorFrameNoRange.add(new Range(4L, 5L));
                frameNoSpinner.setRange(monitorFrameNoRange);
                if( frameNo < 4 || frameNo > 5)
                {
                    frameNoSpinner.setValue(4);                    
                }
            }
        }
    }
    
    /**
     * Frames 4-5 allow slots 0-5 and keep a slot already inside them. Frames 60-254 allow only
     * slot 0 and always set it. Any other frame, such as 0-3 or 6-59, or an empty frame, leaves
     * SlotNo unchanged. An empty slot counts as -1; for example, frame 5 with an empty slot is
     * reset to 0.
     */
    public void checkSlotNoSpinner()
    {
        String  strFrameNo = getValue("FrameNo");
        MultiRangeSpinner  slotNoSpinner = ((MultiRangeSpinner)workable.getComponent("SlotNo"));
        String  strSlotNo = getValue("SlotNo");
        
        int slotNo = -1;
        if(( null!=strSlotNo ) && (!strSlotNo.equals("")))
        {
            slotNo =Integer.parseInt(strSlotNo);
        }        
        
        //SlotNo可选值跟着FrameNo取值而变化
        ArrayList<Range> monitorSlotNoRange = new ArrayList<Range>();
        if(( null!=strFrameNo ) && (!strFrameNo.equals("")))
        {
            int frameNo =Integer.parseInt(strFrameNo);
            if(( frameNo >= 4 ) && ( frameNo <= 5 ))
            {
                monitorSlotNoRange.add(new Range(0L, 5L));
                slotNoSpinner.setRange(monitorSlotNoRange);
                if( slotNo < 0 || slotNo > 5)
                {
                    slotNoSpinner.setValue(0);                    
                }
            }
            else if(( frameNo >= 60 ) && ( frameNo <= 254 ))
            {
                monitorSlotNoRange.add(new Range(0L, 0L));
                slotNoSpinner.setRange(monitorSlotNoRange);
                slotNoSpinner.setValue(0);     
            }
        }       
    }
    
    /**
     * Builds one row keyed "0" whose six pairs always come in the order TYPE, RACKNO, FRAMENO,
     * SLOTNO, RPTMODE, RPTINTERVAL. Component values are passed through as read, without any
     * check.
     */
    @Override
    public Monitor_Table_Row[] createMonitorParaTableRow()
    {
        Monitor_Table_Row[] monitorTable_Row = new Monitor_Table_Row[1];

        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[6];

        // 监控类型 TYPE:105
        Key_Value_Pair monitorType = new Key_Value_Pair("TYPE", "105");

        // 从页面获取监控对象的机柜号MTRU
        String strRackNo = workable.getComponentValue("RackNo");
        Key_Value_Pair RackNo = new Key_Value_Pair("RACKNO", strRackNo);

        // 从页面获取监控对象的框号MTRU
        String strFrameNo = workable.getComponentValue("FrameNo");
        Key_Value_Pair frameNo = new Key_Value_Pair("FRAMENO", strFrameNo);

        // 从页面获取监控对象的槽号MTRU
        String strSlotNo = workable.getComponentValue("SlotNo");
        Key_Value_Pair slotNo = new Key_Value_Pair("SLOTNO", strSlotNo);

        // 上报周期类型固定为 0
        Key_Value_Pair rptMode = new Key_Value_Pair("RPTMODE", "0");

        // 从页面获取监控对象的上报时间间隔
        String strReportInterval = workable.getComponentValue("ReportInterval");
        Key_Value_Pair rptInterval = new Key_Value_Pair("RPTINTERVAL", strReportInterval);

        taskInfoPair[0] = monitorType;
        taskInfoPair[1] = RackNo;
        taskInfoPair[2] = frameNo;
        taskInfoPair[3] = slotNo;  
        taskInfoPair[4] = rptMode;
        taskInfoPair[5] = rptInterval;
        

        monitorTable_Row[0] = new Monitor_Table_Row("0", taskInfoPair);
        
        return monitorTable_Row;
    }

    @Override
    public HashMap createMonitorParaHashMap()
    {
        // Carries only the three position values; the monitor type and report interval are not
        // included.
        HashMap dataMap = new HashMap();

        //从页面获取监控对象的机柜号MTRU
        String strRackNo = workable.getComponentValue("RackNo");
        dataMap.put("RackNo", strRackNo);

        //从页面获取监控对象的框号MTRU        
        String strFrameNo = workable.getComponentValue("FrameNo");
        dataMap.put("FrameNo", strFrameNo);
        
        //从页面获取监控对象的槽号MTRU
        String strSlotNo = workable.getComponentValue("SlotNo");
        dataMap.put("SlotNo", strSlotNo);

        return dataMap;
    }
}
