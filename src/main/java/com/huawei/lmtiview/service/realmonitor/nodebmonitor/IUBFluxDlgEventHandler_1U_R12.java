/*
 * Builds the R12 monitor request for the 1U Iub flux dialog and inherits the control logic from
 * the 1U handler. createMonitorParaTableRow packs the dialog fields into one row of 13 key/value
 * pairs in fixed positions, with some keys given constant values. createMonitorParaHashMap copies
 * field values under their dialog names. Both read the dialog through getValue, so they reflect
 * whatever the controls hold when called.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.HashMap;

/**
 * 1U基站Iub接口流量监视对话框事件处理器(R12版本)
 */
public class IUBFluxDlgEventHandler_1U_R12 extends IUBFluxDlgEventHandler_1U {
    /**
     * 构造方法
     *
     * @param workable
     *            数据表控制接口实现类
     * @param paraInfo
     */
    public IUBFluxDlgEventHandler_1U_R12(BuilderWorkable workable, MonitorParaInfo paraInfo) {
        super(workable, paraInfo);
    }

    @Override
    public Monitor_Table_Row[] createMonitorParaTableRow() {
        // A single row with id "0" carries the whole task, so callers get an array of length one.
        Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];
        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[13];
        Key_Value_Pair monitorType = new Key_Value_Pair("TYPE", "123");
        // Rack number and sub-board number are sent as the constant "0", not read from the dialog.
        Key_Value_Pair rackNo = new Key_Value_Pair("RACKNO", "0");
        Key_Value_Pair frameNo = new Key_Value_Pair("FRAMENO", this.getValue("FrameNo"));
        Key_Value_Pair slotNo = new Key_Value_Pair("SLOTNO", this.getValue("SlotNo"));
        String strSubBoardType = this.getValue("SubBoardType");
        // Sub-board type and port type are sent as the integers getSubBoardTypeInt and
        // getPortTypeInt return for the selected text, written back as decimal strings.
        Key_Value_Pair subBoardType = new Key_Value_Pair("SUBBOARDTYPE", Integer
                .toString(this.getSubBoardTypeInt(strSubBoardType)));
        Key_Value_Pair subBoardNo = new Key_Value_Pair("SUBBOARDNO", "0");
        String strPortType = this.getValue("PortType");
        Key_Value_Pair portType = new Key_Value_Pair("PORTTYPE", Integer.toString(this.getPortTypeInt(strPortType)));
        Key_Value_Pair portNo = new Key_Value_Pair("PORTNO", this.getValue("PortNo"));
        String strResGroupFlag = this.getValue("ResGroupFlag");
        Key_Value_Pair[] resGroup = new Key_Value_Pair[4];
        Key_Value_Pair resGroupFlag;
        // The flag counts as set only when its text is 是 or Yes in any case. Null or any other
        // text sends RESGROUPFALG 0 and all four RESGROUPn pairs as 0, whatever their fields hold.
        if (null != strResGroupFlag
                && (strResGroupFlag.equals("是") | strResGroupFlag.equalsIgnoreCase("Yes"))) {
            resGroupFlag = new Key_Value_Pair("RESGROUPFALG", "1");
            for (int i = 0; i < 4; i++) {
                String strTempFlag = this.getValue("ResGroup" + String.valueOf(i));
                // Each group field sends 1 only for the text true in any case; null or other text
                // sends 0. For example, ResGroup2 reading "false" gives RESGROUP2 = 0.
                if (null != strTempFlag && strTempFlag.equalsIgnoreCase("true")) {
                    resGroup[i] = new Key_Value_Pair("RESGROUP" + String.valueOf(i), "1");
                } else {
                    resGroup[i] = new Key_Value_Pair("RESGROUP" + String.valueOf(i), "0");
                }
            }
        } else {
            resGroupFlag = new Key_Value_Pair("RESGROUPFALG", "0");
            for (int i = 0; i < 4; i++) {
                resGroup[i] = new Key_Value_Pair("RESGROUP" + String.valueOf(i), "0");
            }
        }
        // Positions are fixed: indices 0 to 7 run from TYPE to PORTNO, index 8 holds the flag, and
        // 9 to 12 hold the four groups. The row carries this index order, not the order in which
        // these lines assign it.
        taskInfoPair[9] = resGroup[0];
        taskInfoPair[10] = resGroup[1];
        taskInfoPair[11] = resGroup[2];
        taskInfoPair[12] = resGroup[3];
        taskInfoPair[0] = monitorType;
        taskInfoPair[1] = rackNo;
        taskInfoPair[2] = frameNo;
        taskInfoPair[3] = slotNo;
        taskInfoPair[4] = subBoardType;
        taskInfoPair[5] = subBoardNo;
        taskInfoPair[6] = portType;
        taskInfoPair[7] = portNo;
        taskInfoPair[8] = resGroupFlag;
        tableRows[0] = new Monitor_Table_Row("0", taskInfoPair);
        return tableRows;
    }

    @Override
    public HashMap createMonitorParaHashMap() {
        // Unlike the row, RackNo here is taken from the dialog and the type fields stay as their
        // display text. Only the group flag is stored, not the four group values.
        HashMap dataMap = new HashMap();
        String strRackNo = this.getValue("RackNo");
        dataMap.put("RackNo", strRackNo);
        dataMap.put("FrameNo", this.getValue("FrameNo"));
        dataMap.put("SlotNo", this.getValue("SlotNo"));
        dataMap.put("SubBoardType", this.getValue("SubBoardType"));
        dataMap.put("PortType", this.getValue("PortType"));
        dataMap.put("PortNo", this.getValue("PortNo"));
        dataMap.put("ResGroupFlag", this.getValue("ResGroupFlag"));
        return dataMap;
    }
}
