/*
 * Builds monitor-task parameters for the R12 form of the EA handler and keeps that handler's
 * slot-driven sub-board list. createMonitorParaTableRow reads each control through getValue and
 * fills one row of 13 pairs at fixed indexes. Inherited helpers convert sub-board and port type to
 * ints, and the resource-group flag is expanded into four RESGROUP entries.
 * createMonitorParaHashMap returns the raw control texts keyed by control name.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.HashMap;

public class IUBFluxDlgEventHandler_EA_R12 extends IUBFluxDlgEventHandler_EA
{


    public IUBFluxDlgEventHandler_EA_R12( BuilderWorkable document,MonitorParaInfo monitorParaInfo )
    {
        super ( document,monitorParaInfo );
    }

    @Override
    public Monitor_Table_Row [] createMonitorParaTableRow ( )
    {

        // One row with id "0" is returned, and its pair order is fixed: 0–8 for type, location,
        // board, port and flag, and 9–12 for the groups.
        Monitor_Table_Row [] table_rows = new Monitor_Table_Row [ 1 ];
        Key_Value_Pair [] taskInfoPair = new Key_Value_Pair [ 13 ];


        // TYPE is the constant "123", and RACKNO and SUBBOARDNO below are the constant "0", so
        // none of them depend on the dialog.
        Key_Value_Pair monitorType = new Key_Value_Pair ( "TYPE", "123" );

        Key_Value_Pair  rackNo= new Key_Value_Pair ( "RACKNO", "0" );

        Key_Value_Pair frameNo = new Key_Value_Pair ( "FRAMENO", getValue( "FrameNo" ) );

        Key_Value_Pair slotNo= new Key_Value_Pair ( "SLOTNO", getValue( "SlotNo" ) );
        String strSubBoardType = this.getValue("SubBoardType"); 
        Key_Value_Pair subBoardType = new Key_Value_Pair ( "SUBBOARDTYPE",
                Integer.toString( getSubBoardTypeInt( strSubBoardType ) ) );

        Key_Value_Pair subBoardNo= new Key_Value_Pair ( "SUBBOARDNO", "0" );


        String strPortType = this.getValue("PortType");
		Key_Value_Pair portType = new Key_Value_Pair ( "PORTTYPE", Integer.toString( getPortTypeInt( strPortType ) ) );
		Key_Value_Pair portNo = new Key_Value_Pair ( "PORTNO", getValue("PortNo") );

        String strResGroupFlag = this.getValue("ResGroupFlag");
        Key_Value_Pair resGroupFlag;
        Key_Value_Pair resGroup[] = new Key_Value_Pair[4];
        // The group flag is "1" only for the escaped literal or a case-insensitive Yes; null or
        // other text sets it to "0".
        if ( strResGroupFlag != null && ( strResGroupFlag.equals( "\u662f" ) || strResGroupFlag.equalsIgnoreCase( "Yes" ) ) )
        {
            resGroupFlag = new Key_Value_Pair ( "RESGROUPFALG", "1" );
            for (int i = 0; i< 4; i++) {
                String strTempFlag = this.getValue("ResGroup" + String.valueOf( i ));
                // The ResGroup0–3 controls are read only when the flag is set; a group becomes "1"
                // just for true in any case, so null, false or other text give "0".
                if(strTempFlag != null && strTempFlag.equalsIgnoreCase("true"))
                {
                    resGroup[i] = new Key_Value_Pair ( "RESGROUP" + String.valueOf(i), "1" );

                } else {
                    resGroup[i] = new Key_Value_Pair ( "RESGROUP" + String.valueOf(i), "0" );
                }
            }
        }
        else
        {
            resGroupFlag = new Key_Value_Pair ( "RESGROUPFALG", "0" );
            //容器端口组默认不选择
            for ( int i = 0; i< 4; i++ )
            {
                resGroup[i] = new Key_Value_Pair ( "RESGROUP" + String.valueOf(i), "0" );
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

        table_rows[0] = new Monitor_Table_Row( "0", taskInfoPair );

        return table_rows;
    }

    @Override
    public HashMap createMonitorParaHashMap(  )
    {
        // The map holds seven raw values keyed by control name and, unlike the row built above,
        // omits the ResGroup selections.
        HashMap dataMap = new HashMap ( );

        String strRackNo = this.getValue("RackNo");

        dataMap.put( "RackNo", strRackNo);
        dataMap.put( "FrameNo",this.getValue("FrameNo"));
        dataMap.put( "SlotNo", this.getValue("SlotNo"));
        dataMap.put( "SubBoardType", this.getValue("SubBoardType"));
        dataMap.put( "PortType", this.getValue("PortType"));
        dataMap.put( "PortNo", this.getValue("PortNo"));
        dataMap.put( "ResGroupFlag",   this.getValue("ResGroupFlag"));

        return dataMap;
    }
}
