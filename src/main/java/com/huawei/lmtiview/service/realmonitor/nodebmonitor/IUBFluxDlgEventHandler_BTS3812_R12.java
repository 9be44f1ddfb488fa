/*
 * Builds monitor-task parameters for the R12 form of the BTS3812 handler and inherits that
 * handler's listener setup on opening. createMonitorParaTableRow reads the dialog controls through
 * getValue and packs them into a single row of 13 key/value pairs at fixed positions. Inherited
 * helpers convert sub-board and port type to ints, and the resource-group flag is expanded into
 * four RESGROUP pairs. createMonitorParaHashMap stores the unconverted control values keyed by
 * control name.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.HashMap;

public class IUBFluxDlgEventHandler_BTS3812_R12 extends IUBFluxDlgEventHandler_BTS3812
{

    public IUBFluxDlgEventHandler_BTS3812_R12(BuilderWorkable document, MonitorParaInfo monitorParaInfo)
    {
        super(document, monitorParaInfo);
    }

    @Override
    public Monitor_Table_Row[] createMonitorParaTableRow()
    {

        Monitor_Table_Row[] table_rows = new Monitor_Table_Row[1];
        // Array size and index order are fixed: positions 0–8 carry type, rack, frame, slot,
        // sub-board type and number, port type and number, and the group flag, and 9–12 hold the
        // four groups; changing either means changing every assignment below.
        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[13];

        Key_Value_Pair monitorType = new Key_Value_Pair("TYPE", "123");

        // Rack and sub-board numbers are the constant "0" in the row, whatever the dialog shows.
        Key_Value_Pair rackNo = new Key_Value_Pair("RACKNO", "0");
        Key_Value_Pair frameNo = new Key_Value_Pair("FRAMENO", getValue("FrameNo"));

        Key_Value_Pair slotNo = new Key_Value_Pair("SLOTNO", getValue("SlotNo"));


        String strSubBoardType = this.getValue("SubBoardType");
        Key_Value_Pair subBoardType = new Key_Value_Pair("SUBBOARDTYPE",
                Integer.toString(getSubBoardTypeInt(strSubBoardType)));
        Key_Value_Pair subBoardNo = new Key_Value_Pair("SUBBOARDNO", "0");
        String strPortType = this.getValue("PortType");
        Key_Value_Pair portType = new Key_Value_Pair("PORTTYPE", Integer.toString(getPortTypeInt(strPortType)));
        Key_Value_Pair portNo = new Key_Value_Pair("PORTNO", getValue("PortNo"));

        String strResGroupFlag = this.getValue("ResGroupFlag");
        Key_Value_Pair resGroupFlag;
        Key_Value_Pair[] resGroup = new Key_Value_Pair[4];
        // Null, or any text other than the escaped literal or a case-insensitive Yes, leaves the
        // flag "0" and forces all four groups to "0" without reading their controls.
        if (strResGroupFlag != null && (strResGroupFlag.equals("\u662f") || strResGroupFlag.equalsIgnoreCase("Yes")))
        {
            resGroupFlag = new Key_Value_Pair("RESGROUPFALG", "1");
            for (int i = 0; i < 4; i++)
            {
                String strTempFlag = this.getValue("ResGroup" + String.valueOf(i));
                // Example: with the flag set, ResGroup0 = "true" and ResGroup3 = "false" give
                // RESGROUP0=1 and RESGROUP3=0.
                if (strTempFlag != null && strTempFlag.equalsIgnoreCase("true"))
                {
                    resGroup[i] = new Key_Value_Pair("RESGROUP" + String.valueOf(i), "1");

                }
                else
                {
                    resGroup[i] = new Key_Value_Pair("RESGROUP" + String.valueOf(i), "0");
                }
            }
        }
        else
        {
            resGroupFlag = new Key_Value_Pair("RESGROUPFALG", "0");
            //容器端口组默认不选择
            for (int i = 0; i < 4; i++)
            {
                resGroup[i] = new Key_Value_Pair("RESGROUP" + String.valueOf(i), "0");
            }
        }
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

        table_rows[0] = new Monitor_Table_Row("0", taskInfoPair);

        return table_rows;
    }

    @Override
    public HashMap createMonitorParaHashMap()
    {
        // Only the seven location and type values go in, as raw strings; the ResGroup selections
        // are not recorded here.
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
