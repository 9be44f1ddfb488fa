/*
 * Builds the output power measurement request from the dialog's frame, slot and report interval
 * fields, together with a map of rack, frame and slot values. createMonitorParaTableRow returns
 * one row, keyed "0", that holds six key-value pairs in a fixed order: TYPE 105, RACKNO, FRAMENO,
 * SLOTNO, RPTMODE 0 and RPTINTERVAL. createMonitorParaHashMap reads the same components again,
 * independently of the row.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.HashMap;

/**
 * 输出功率测量的监控参数处理类
 */
public class MTRUOutPowerDlgEventHandler extends NodeBMonitorDlgEventHandler 
{

	public MTRUOutPowerDlgEventHandler(BuilderWorkable workable, MonitorParaInfo paraInfo)
	{
		super(workable, paraInfo);
	}

	/**
	 * 重写父类方法
	 */
	@Override
	public Monitor_Table_Row[] createMonitorParaTableRow()
	{
		Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];
		Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[6];

		// 输出功率测量的topic号
		Key_Value_Pair monitorType = new Key_Value_Pair("TYPE", "105");
		// 机柜号
		String strRackNo = workable.getComponentValue("RackNo");
		// RACKNO is put into the row as the constant "0", not as a value read from the dialog.
		Key_Value_Pair rackNo = new Key_Value_Pair("RACKNO", "0");
		// 机框号
		String strFrameNo = workable.getComponentValue("FrameNo");
		Key_Value_Pair frameNo = new Key_Value_Pair("FRAMENO", strFrameNo);
		// 槽位号
		String strSlotNo = workable.getComponentValue("SlotNo");
		Key_Value_Pair slotNo = new Key_Value_Pair("SLOTNO", strSlotNo);
		// 上报模式
		Key_Value_Pair rptMode = new Key_Value_Pair("RPTMODE", "0");
		// 上报间隔
		String strReportInterval = workable.getComponentValue("ReportInterval");
		Key_Value_Pair rptInterval = new Key_Value_Pair("RPTINTERVAL", strReportInterval);
		
		// The array index sets each pair's position in the row, so changing these slots changes
		// the order of the pairs.
		taskInfoPair[0] = monitorType;
		taskInfoPair[1] = rackNo;
		taskInfoPair[2] = frameNo;
		taskInfoPair[3] = slotNo;
		taskInfoPair[4] = rptMode;
		taskInfoPair[5] = rptInterval;
		tableRows[0] = new Monitor_Table_Row("0", taskInfoPair);

		return tableRows;
	}

	@Override
	public HashMap createMonitorParaHashMap()
	{
		// 存放机柜号、机框号、槽位号
		HashMap dataMap = new HashMap();
		// 机柜号
		String strRackNo = workable.getComponentValue("RackNo");
		// The map keys use the dialog component names, not the upper-case keys used in the table
		// row.
		dataMap.put("RackNo", strRackNo);
		// 机框号
		String strFrameNo = workable.getComponentValue("FrameNo");
		dataMap.put("FrameNo", strFrameNo);
		// 槽位号
		String strSlotNo = workable.getComponentValue("SlotNo");
		dataMap.put("SlotNo", strSlotNo);

		return dataMap;
	}
}
