/*
 * Builds the type 106 monitoring request from a dialog's FrameNo, SlotNo and ReportInterval
 * fields, with the rack number fixed at 0. It also collects the three position fields into a map.
 * The _1U, _BBUV17C03, _BBUV210C01 and _BTS3836AV210C01 handlers extend this class and inherit
 * both methods, changing only how the dialog constrains its spinners.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.HashMap;

public class MTRUTemperatureDlgEventHandler extends NodeBMonitorDlgEventHandler
{

    public MTRUTemperatureDlgEventHandler(BuilderWorkable builderWorkable, MonitorParaInfo monitorParaInfo)
    {
        super(builderWorkable, monitorParaInfo);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.huawei.lmtiview.service.realmonitor.nodebmonitor.NodeBMonitorDlgEventHandler#createMonitorParaTableRow()
     */
    @Override
    public Monitor_Table_Row[] createMonitorParaTableRow()
    {

        // Builds one row keyed "0" whose six pairs come in the order TYPE, RACKNO, FRAMENO,
        // SLOTNO, RPTMODE, RPTINTERVAL. Frame, slot and interval are taken from the components as
        // read, without any check.
        Monitor_Table_Row[] monitorTable_Row = new Monitor_Table_Row[1];

        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[6];

        // TYPE:106  即射频拉远单元温度
        Key_Value_Pair monitorType = new Key_Value_Pair("TYPE", "106");

        // 页面上的机柜号只读取，不下发
        workable.getComponentValue("RackNo");
        // 固定为 0
        Key_Value_Pair RackNo = new Key_Value_Pair("RACKNO", "0");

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
        // RACKNO always carries 0 here, whatever the dialog shows, while the map built below
        // carries the dialog's RackNo value, so the two outputs can differ on the rack.
        taskInfoPair[1] = RackNo;
        taskInfoPair[2] = frameNo;
        taskInfoPair[3] = slotNo;
        taskInfoPair[4] = rptMode;
        taskInfoPair[5] = rptInterval;

        monitorTable_Row[0] = new Monitor_Table_Row("0", taskInfoPair);

        return monitorTable_Row;

    }

    /*
     * (non-Javadoc)
     * @see
     * com.huawei.lmtiview.service.realmonitor.nodebmonitor.NodeBMonitorDlgEventHandler#createMonitorParaHashMap()
     */
    @Override
    public HashMap createMonitorParaHashMap()
    {

        // Unlike the request row, this map holds the RackNo text actually read from the dialog,
        // together with FrameNo and SlotNo.
        HashMap dataMap = new HashMap();

        // 从页面获取监控对象的机柜号MTRU
        String strRackNo = workable.getComponentValue("RackNo");
        dataMap.put("RackNo", strRackNo);

        // 从页面获取监控对象的框号MTRU
        String strFrameNo = workable.getComponentValue("FrameNo");
        dataMap.put("FrameNo", strFrameNo);

        // 从页面获取监控对象的槽号MTRU
        String strSlotNo = workable.getComponentValue("SlotNo");
        dataMap.put("SlotNo", strSlotNo);

        return dataMap;
    }

}
