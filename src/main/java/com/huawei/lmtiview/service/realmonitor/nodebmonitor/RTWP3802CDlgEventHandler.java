/*
 * Builds the parameters for an RTWP monitor task from a dialog that offers only an NDRU slot, a
 * report period and Pn. createMonitorParaTableRow fills one task row and createMonitorParaHashMap
 * fills the matching named values. Both read the components directly through workable, and
 * dialogOpening is inherited unchanged.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.HashMap;

public class RTWP3802CDlgEventHandler extends NodeBMonitorDlgEventHandler
{

	public RTWP3802CDlgEventHandler(BuilderWorkable paraBuilderWork, MonitorParaInfo paraMonitorParaInfo)
	{
		super(paraBuilderWork, paraMonitorParaInfo);
	}

	/**
	 * Six pairs in a fixed order. TYPE reuses the V13 RTWP code (107), rack and frame are both
	 * fixed at "0", and the slot comes from the NdruSlotNo component instead of SlotNo.
	 */
	public Monitor_Table_Row[] createMonitorParaTableRow()
	{
		Monitor_Table_Row[] retMonitor_Table_Row=new Monitor_Table_Row[1];
		Key_Value_Pair[] taskInfoPair=new Key_Value_Pair[6];

		Key_Value_Pair monitorType=new Key_Value_Pair("TYPE", NodeBMonitorType.NODEB_RTWPV13);

		String strRackNo="0";
		Key_Value_Pair rackNo=new Key_Value_Pair("RACKNO", strRackNo);

		String strFrameNo="0";
		Key_Value_Pair frameNo=new Key_Value_Pair("FRAMENO", strFrameNo);

		String strSlotNo=workable.getComponentValue("NdruSlotNo");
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
		return retMonitor_Table_Row;
	}

	/**
	 * Keys match the component names, so this map holds NdruSlotNo rather than SlotNo. Rack and
	 * frame are left out because the row fixes them at "0".
	 */
	public HashMap createMonitorParaHashMap()
	{
		HashMap ret=new HashMap();

		String strSlotNo=workable.getComponentValue("NdruSlotNo");
		ret.put("NdruSlotNo", strSlotNo);
		String strRptPeriod=workable.getComponentValue("ReportPeriod");
		ret.put("ReportPeriod", strRptPeriod);
		String strPn=workable.getComponentValue("Pn");
		ret.put("Pn", strPn);

		return ret;
	}

}
