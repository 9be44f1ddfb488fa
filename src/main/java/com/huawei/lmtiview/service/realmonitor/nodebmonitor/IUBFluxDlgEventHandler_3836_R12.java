/*
 * Produces the R12 monitor request for the 3836 Iub flux dialog and inherits the control handling
 * unchanged from the 3836 handler. The table row holds 13 key/value pairs in fixed positions,
 * mixing dialog values, type codes from getSubBoardTypeInt and getPortTypeInt, and constants. The
 * hash map keeps the raw dialog texts under the dialog's own field names.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.HashMap;

/**
 * 3836基站Iub接口流量监视对话框事件处理器(R12版本)
 */
public class IUBFluxDlgEventHandler_3836_R12 extends IUBFluxDlgEventHandler_3836 {
    /**
     * 构造方法
     *
     * @param workable
     *            数据表控制接口实现类
     * @param paraInfo
     *            需要传入的参数信息
     */
    public IUBFluxDlgEventHandler_3836_R12(BuilderWorkable workable, MonitorParaInfo paraInfo) {
        super(workable, paraInfo);
    }

    @Override
    public Monitor_Table_Row[] createMonitorParaTableRow() {
        // Exactly one row, with id "0", is returned.
        Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];
        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[13];
        Key_Value_Pair monitorType = new Key_Value_Pair("TYPE", "123");
        // TYPE is the constant "123", and RACKNO and SUBBOARDNO are the constant "0"; none of the
        // three comes from the dialog.
        Key_Value_Pair rackNo = new Key_Value_Pair("RACKNO", "0");
        Key_Value_Pair frameNo = new Key_Value_Pair("FRAMENO", this.getValue("FrameNo"));
        Key_Value_Pair slotNo = new Key_Value_Pair("SLOTNO", this.getValue("SlotNo"));
        String strSubBoardType = this.getValue("SubBoardType");
        // The selected sub-board type and port type texts are converted to integer codes before
        // sending, so the row holds numbers, not labels.
        Key_Value_Pair subBoardType = new Key_Value_Pair("SUBBOARDTYPE", Integer
                .toString(this.getSubBoardTypeInt(strSubBoardType)));
        Key_Value_Pair subBoardNo = new Key_Value_Pair("SUBBOARDNO", "0");
        String strPortType = this.getValue("PortType");
        Key_Value_Pair portType = new Key_Value_Pair("PORTTYPE", Integer.toString(this.getPortTypeInt(strPortType)));
        Key_Value_Pair portNo = new Key_Value_Pair("PORTNO", this.getValue("PortNo"));
        String strResGroupFlag = this.getValue("ResGroupFlag");
        Key_Value_Pair[] resGroup = new Key_Value_Pair[4];
        Key_Value_Pair resGroupFlag;
        // The group flag is on only for 是 or Yes in any case. When it is off, RESGROUPFALG and
        // RESGROUP0 to RESGROUP3 are all 0 regardless of the group fields. When it is on, each
        // group is 1 only if its field reads true, ignoring case.
        if (null != strResGroupFlag
                && (strResGroupFlag.equals("是") | strResGroupFlag.equalsIgnoreCase("Yes"))) {
            resGroupFlag = new Key_Value_Pair("RESGROUPFALG", "1");
            for (int i = 0; i < 4; i++) {
                String strTempFlag = this.getValue("ResGroup" + String.valueOf(i));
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
        // Indices 0 to 8 hold the other keys and 9 to 12 the groups; the row carries the array's
        // index order.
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
        // Holds the dialog texts as shown. RackNo comes from the dialog here even though the row
        // sends "0", SubBoardType and PortType stay as labels, and ResGroup0 to ResGroup3 are not
        // included.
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
