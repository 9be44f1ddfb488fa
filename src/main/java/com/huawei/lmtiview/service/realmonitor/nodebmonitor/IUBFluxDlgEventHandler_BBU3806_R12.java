/*
 * Builds the monitor-task parameters for the R12 form of this handler from the dialog's controls.
 * createMonitorParaTableRow turns the controls into one row of 13 key/value pairs in a fixed slot
 * order. It maps sub-board and port type through inherited int converters and expands the
 * resource-group flag into four RESGROUP entries. createMonitorParaHashMap records the raw control
 * values under their control names. Both read the dialog only through getValue, so they reflect
 * the control state at the moment they are called.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.HashMap;

public class IUBFluxDlgEventHandler_BBU3806_R12 extends IUBFluxDlgEventHandler_BBU3806
{

    public IUBFluxDlgEventHandler_BBU3806_R12(BuilderWorkable document, MonitorParaInfo monitorParaInfo)
    {
        super(document, monitorParaInfo);
    }

    @Override
    public Monitor_Table_Row[] createMonitorParaTableRow()
    {

        // The result holds exactly one row, keyed "0", whose 13 pairs sit at fixed indexes: 0–8
        // for type, location, board, port and group flag, and 9–12 for the four resource groups.
        Monitor_Table_Row[] table_rows = new Monitor_Table_Row[1];
        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[13];

        Key_Value_Pair monitorType = new Key_Value_Pair("TYPE", "123");

        // The rack number sent is fixed at "0" and does not read the RackNo control, unlike
        // createMonitorParaHashMap below.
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

        // The flag counts as set only for the escaped literal exactly, or for Yes in any case;
        // null or any other text takes the else branch.
        if (strResGroupFlag != null && (strResGroupFlag.equals("\u662f") || strResGroupFlag.equalsIgnoreCase("Yes")))
        {
            resGroupFlag = new Key_Value_Pair("RESGROUPFALG", "1");
            for (int i = 0; i < 4; i++)
            {
                String strTempFlag = getValue("ResGroup" + String.valueOf(i));
                // A group is "1" only when its control reads true in any case; for example,
                // ResGroup1 giving "TRUE" yields RESGROUP1=1, while a null ResGroup2 yields
                // RESGROUP2=0.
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
        // The map keeps the unconverted text values and leaves out the four ResGroup controls, so
        // it carries less than the row built above.
        HashMap dataMap = new HashMap();

        String strRackNo = this.getValue("RackNo");

        dataMap.put("RackNo", strRackNo);
        dataMap.put("FrameNo", getValue("FrameNo"));
        dataMap.put("SlotNo", getValue("SlotNo"));
        dataMap.put("SubBoardType", getValue("SubBoardType"));
        dataMap.put("PortType", getValue("PortType"));
        dataMap.put("PortNo", getValue("PortNo"));
        dataMap.put("ResGroupFlag", getValue("ResGroupFlag"));

        return dataMap;
    }

}
