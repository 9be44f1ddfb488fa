/*
 * Collects RTWP monitor parameters from the FrameNo, SlotNo, ReportPeriod and Pn components, for a
 * dialog with no rack choice. dialogOpening is overridden with an empty body and does not call
 * super, so the parent's opening setup never runs. The 06V13 subclass replaces it with its own
 * setup.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.HashMap;

public class RTWPV13DlgEventHandler extends NodeBMonitorDlgEventHandler
{
	public RTWPV13DlgEventHandler(BuilderWorkable paraBuilderWork, MonitorParaInfo paraMonitorParaInfo)
	{
		super(paraBuilderWork, paraMonitorParaInfo);
	}

	/**
	 * Leaves the spinners with whatever ranges the dialog builder gave them.
	 */
	public void dialogOpening()
	{
	}

	/**
	 * Six pairs: TYPE 107, RACKNO fixed at "0", then frame, slot, report period and Pn read from
	 * the components. Every task from this dialog therefore reports rack 0.
	 */
	public Monitor_Table_Row[] createMonitorParaTableRow()
	{
		Monitor_Table_Row[] retMonitor_Table_Row=new Monitor_Table_Row[1];
		Key_Value_Pair[] taskInfoPair=new Key_Value_Pair[6];

		Key_Value_Pair monitorType=new Key_Value_Pair("TYPE", NodeBMonitorType.NODEB_RTWPV13);

		String strRackNo="0";
		Key_Value_Pair rackNo=new Key_Value_Pair("RACKNO", strRackNo);

		String strFrameNo=workable.getComponentValue("FrameNo");
		Key_Value_Pair frameNo=new Key_Value_Pair("FRAMENO", strFrameNo);

		String strSlotNo=workable.getComponentValue("SlotNo");
		Key_Value_Pair slotNo=new Key_Value_Pair("SLOTNO", strSlotNo);

		String strRptPeriod=workable.getComponentValue("ReportPeriod");
		Key_Value_Pair rptPeriod=new Key_Value_Pair("RPTPERIOD", strRptPeriod);

		String strPn=workable.getComponentValue("Pn");
		Key_Value_Pair Pn=new Key_Value_Pair("PN", strPn);

		taskInfoPair[0]=monitorType;
		taskInfoPair[1]=rackNo;
		taskInfoPair[2]=frameNo;
		taskInfoPair[3]=slotNo;
		taskInfoPair[4]=rptPeriod;
		taskInfoPair[5]=Pn;
		retMonitor_Table_Row[0]=new Monitor_Table_Row("0", taskInfoPair);
		return retMonitor_Table_Row;	}

	/**
	 * Rack is left out because the row fixes it. The keys are the component names.
	 */
	public HashMap createMonitorParaHashMap()
	{
		HashMap ret=new HashMap();
		String strFrameNo=workable.getComponentValue("FrameNo");
		ret.put("FrameNo",strFrameNo);
		String strSlotNo=workable.getComponentValue("SlotNo");
		ret.put("SlotNo",strSlotNo);
		String strRptPeriod=workable.getComponentValue("ReportPeriod");
		ret.put("ReportPeriod",strRptPeriod);
		String strPn=workable.getComponentValue("Pn");
		ret.put("Pn",strPn);
		return ret;
	}

}
