/*
 * Builds the task description for a monitor of type "109" from the ResType, CellID and SlotNo
 * fields, both as one five-pair table row and as a map. The two forms differ in the rack: the row
 * always sends "0", while the map takes the value of the RackNo component.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.HashMap;

/**
 * 指定Cell的Cell+核心网信令跟踪控制事件处理类实现
 * <p>
 *
 */
public class ServiceResDlgEventHandler extends NodeBMonitorDlgEventHandler
{
	public ServiceResDlgEventHandler(BuilderWorkable workable, MonitorParaInfo paraInfo)
	{
		super(workable, paraInfo);
	}

	/**
	 * 创建监控任务信息（三元数组）
	 * 
	 * @return 监控任务信息数组
	 */
	public Monitor_Table_Row[] createMonitorParaTableRow()
	{
        Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];
        // Five pairs in the order TYPE, RESTYPE, CELLID, RACKNO, SLOTNO. A new field needs a
        // larger array and its own index below.
        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[5];
        // 监控类型（TYPE)
        Key_Value_Pair monitorType = new Key_Value_Pair("TYPE", "109");
        // 跟踪类型（RESTYPE）
        String strResType = workable.getComponentValue("ResType");
        Key_Value_Pair resType = new Key_Value_Pair("RESTYPE", strResType);
        // 跟踪指定Cell的X2/S1接口（CELLID）
        String strCellId = workable.getComponentValue("CellID");
        Key_Value_Pair cellID = new Key_Value_Pair("CELLID", strCellId); 
        // 基站架号（RACKNO）
        String strRackNo = "0";
        Key_Value_Pair rackNo = new Key_Value_Pair("RACKNO", strRackNo); 
        // 基站槽位号（SLOTNO）
        String strSlotNo = workable.getComponentValue("SlotNo");
        Key_Value_Pair slotNo = new Key_Value_Pair("SLOTNO", strSlotNo);        
        
        taskInfoPair[0] = monitorType;
        taskInfoPair[1] = resType;
        taskInfoPair[2] = cellID;
        taskInfoPair[3] = rackNo;
        taskInfoPair[4] = slotNo;
        
        // A single row with id "0" is returned.
        tableRows[0] = new Monitor_Table_Row("0", taskInfoPair);
        return tableRows;
	}
	
	/**
	 * 创建监控任务信息（HashMap）
	 * 
	 * @return HashMap
	 */
	public HashMap createMonitorParaHashMap()
	{
	  HashMap dataMap = new HashMap();
	  //跟踪类型（RESTYPE）
	  String strResType = workable.getComponentValue("ResType");
	  dataMap.put("ResType", strResType);
	  //跟踪指定Cell的X2/S1接口（CELLID）
	  String strCellId = workable.getComponentValue("CellID");    
      dataMap.put("CellID", strCellId);
      //基站架号（RACKNO）
      String strRackNo = workable.getComponentValue("RackNo");
      dataMap.put("RackNo", strRackNo);
      //基站槽位号（SLOTNO）
      String strSlotNo = workable.getComponentValue("SlotNo");
      dataMap.put("SlotNo", strSlotNo);
      
      return dataMap;
	}	
}
