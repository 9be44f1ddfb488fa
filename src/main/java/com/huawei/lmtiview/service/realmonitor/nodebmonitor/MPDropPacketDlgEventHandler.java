/*
 * Builds the MP drop-packet monitor request from dialog widget values. createMonitorParaHashMap
 * returns the raw display values keyed by widget names for querying. createMonitorParaTableRow
 * packs seven key-value pairs into a single table row sent with request ID "0". In that row the
 * sub-board code comes from the combo's selected index through getsubBoardTypeValue, not from its
 * text.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.HashMap;

/**
 * Function: MP丢包监控的配置类
 */

public class MPDropPacketDlgEventHandler extends NodeBMonitorDlgEventHandler {

    //常量定义
    private static final int SUBBOARDTYPE_BASEBOARD = 0;

    //构造函数

    public MPDropPacketDlgEventHandler(BuilderWorkable workable, MonitorParaInfo monitorParaInfo) {

        super(workable, monitorParaInfo);
    }

    /**
     * 构造向CM中发送的CDR
     *
     *@return HashMap
     */
    @Override
    public HashMap createMonitorParaHashMap() {
        HashMap dataMap = new HashMap();
        //机架号
        String strRackNo = workable.getComponentValue("RackNo");
        // The map stores raw component values as shown in the dialog, with no code conversion.
        dataMap.put("RackNo", strRackNo);
        //框号
        String strFrameNo = workable.getComponentValue("FrameNo");
        dataMap.put("FrameNo", strFrameNo);
        //槽位号
        String strSlotNo = workable.getComponentValue("SlotNo");
        dataMap.put("SlotNo", strSlotNo);
        //子板类型
        String strSubBoardType = workable.getComponentValue("SubBoardType");
        dataMap.put("SubBoardType", strSubBoardType);
        //MP组号
        String strMPGroupNo = workable.getComponentValue("MPGroupNo");
        dataMap.put("MPGroupNo", strMPGroupNo);

        //上报周期
        String strReportPeriod = workable.getComponentValue("ReportPeriod");
        dataMap.put("ReportPeriod", strReportPeriod);

        return dataMap;
    }

    /**
     *构造向CM中发送的监控点数据结构
     *
     *@return Monitor_Table_Row[]
     */
    @Override
    public Monitor_Table_Row[] createMonitorParaTableRow() {
        //调用方法传递属性值。
        Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];

        // Seven pairs in the fixed positions 0 to 6 assigned below; the trace loop depends on that
        // count.
        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[7];
        //子监控类型
        Key_Value_Pair monitorType = new Key_Value_Pair("TYPE", "121");
        //机架号
        String strRackNo = workable.getComponentValue("RackNo");
        // RACKNO is always sent as "0", whatever the RackNo widget holds.
        Key_Value_Pair rackNo = new Key_Value_Pair("RACKNO", "0");
        //框号
        String strFrameNo = workable.getComponentValue("FrameNo");
        Key_Value_Pair frameNo = new Key_Value_Pair("FRAMENO", strFrameNo);
        //槽位号
        String strSlotNo = workable.getComponentValue("SlotNo");
        Key_Value_Pair slotNo = new Key_Value_Pair("SLOTNO", strSlotNo);
        //子板类型
        int iSubBoarTypeIndex = getsubBoardTypeValue(getComboBoxSlectedIndex("SubBoardType"));
        // Example: selected index 1 is sent as "3", index 0 as "0".
        Key_Value_Pair SubBoardType = new Key_Value_Pair("SUBBOARDTYPE", Integer.toString(iSubBoarTypeIndex));
        Key_Value_Pair MPGroupNo = null;
        //MP组号
        String strMPGroupNo = workable.getComponentValue("MPGroupNo");
        MPGroupNo = new Key_Value_Pair("MPGROUPNO", strMPGroupNo);
        //上报周期
        String strReportPeriod = workable.getComponentValue("ReportPeriod");
        Key_Value_Pair ReportPeriod = new Key_Value_Pair("RPTPERIOD", strReportPeriod);
        String requestID = "0";
        taskInfoPair[0] = monitorType;
        taskInfoPair[1] = rackNo;
        taskInfoPair[2] = frameNo;
        taskInfoPair[3] = slotNo;
        taskInfoPair[4] = SubBoardType;
        taskInfoPair[5] = MPGroupNo;
        taskInfoPair[6] = ReportPeriod;

        tableRows[0] = new Monitor_Table_Row(requestID, taskInfoPair);
        // One debug header trace, followed by one trace per key-value pair.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MPDropPacketDlgEventHandler", "createMonitorParaTableRow",
                "Key " +
        "      Value " +
                ".");
        // Bound 7 matches the array size, so every slot is filled and traced.
        for (int i = 0; i < 7; i++) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "Key = " + taskInfoPair[i].key_,
                    "Value = " + taskInfoPair[i].value_, ".");
        }

        return tableRows;
    }

    //将子板类型下拉列表的索引转换为CDR的子板类型值：索引1对应值3，其余索引不变
    protected int getsubBoardTypeValue(int isubBoarT) {
        if (isubBoarT == 1) {
            return 3;
        }
        else
        {
            return isubBoarT;
        }

    }

}
