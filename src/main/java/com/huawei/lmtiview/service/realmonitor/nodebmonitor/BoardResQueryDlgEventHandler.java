/*
 * Builds the parameters for a board resource query task from the rack, frame and slot fields,
 * either as a one-row monitor table or as a map. There are no listeners and no remapping; values
 * pass through as displayed.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.HashMap;

public class BoardResQueryDlgEventHandler extends NodeBMonitorDlgEventHandler
{
	public BoardResQueryDlgEventHandler(BuilderWorkable workable, MonitorParaInfo paraInfo)
	{
		super(workable, paraInfo);
	}

	/**
	 * Four pairs in a fixed order: TYPE "102" followed by the rack, frame and slot text. The
	 * single row is keyed "0".
	 */
	@Override
	public Monitor_Table_Row[] createMonitorParaTableRow()
	{
        Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];  
		Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[4];
		Key_Value_Pair TYPE = new Key_Value_Pair("TYPE", "102");
		//Create a row of data
		String strRackNo = workable.getComponentValue("RackNo");
		Key_Value_Pair RACKNO = new Key_Value_Pair("RACKNO", strRackNo);

		String strFrameNo = workable.getComponentValue("FrameNo");
		Key_Value_Pair FRAMENO = new Key_Value_Pair("FRAMENO", strFrameNo);
		
		String strSlotNo = workable.getComponentValue("SlotNo");
		Key_Value_Pair SLOTNO = new Key_Value_Pair("SLOTNO", strSlotNo);
		
		
		taskInfoPair[0] = TYPE;
		taskInfoPair[1] = RACKNO;
		taskInfoPair[2] = FRAMENO;
		taskInfoPair[3] = SLOTNO;
		tableRows[0] = new Monitor_Table_Row("0", taskInfoPair);
		
		return tableRows;
	}

	/**
	 * Only the rack, frame and slot values, keyed by their component names.
	 */
	@Override
	public  HashMap createMonitorParaHashMap()
    {
        HashMap dataMap = new HashMap();

        String strRackNo = workable.getComponentValue("RackNo");
        dataMap.put("RackNo", strRackNo);

        String strFrameNo = workable.getComponentValue("FrameNo");
        dataMap.put("FrameNo", strFrameNo);
        
        String strSlotNo = workable.getComponentValue("SlotNo");
        dataMap.put("SlotNo", strSlotNo);
        
        return dataMap;
    }
}
