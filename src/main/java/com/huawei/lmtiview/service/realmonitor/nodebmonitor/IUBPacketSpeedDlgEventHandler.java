/*
 * Handles the packet-speed monitoring dialog. It keeps the port-number spinner's allowed range in
 * step with the chosen port type, and it turns the dialog's field values into the task parameters
 * sent for monitoring. On opening, a listener is hooked to the port-type combo box and the range
 * check runs once; later type changes run it again. createMonitorParaTableRow builds the sent row
 * with converted values, while createMonitorParaHashMap keeps the raw field strings. The
 * detection-type combo index decides whether the port fields or the IP fields carry real values.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.utilcomponent.MultiRangeSpinner;
import com.huawei.ilmt.extern.common.utilcomponent.Range;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.JComboBox;

public class IUBPacketSpeedDlgEventHandler extends NodeBMonitorDlgEventHandler
{
	/**
	 * Port-type codes. getIndexFromPortType returns them and createMonitorParaTableRow sends them
	 * as the PORTTYPE value, so their numbers must not change.
	 */
	protected static final int PORTTYPE_PPP = 0;
	protected static final int PORTTYPE_PPPOE = 1;
	protected static final int PORTTYPE_MLPPP = 2;
	protected static final int PORTTYPE_ETH = 3;
	protected static final int PORTTYPE_ETHTRK = 4;

	/**
	 * Labels compared with the port-type combo value; most types are accepted under either of two
	 * spellings.
	 */
	protected static final String PPP_ZH = "点到点";
	protected static final String PPP_EN = "PPP";
	protected static final String PPPOE = "PPPOE";
	protected static final String MLPPP_ZH = "PPP复用";
	protected static final String MLPPP_EN = "MLPPP";
	protected static final String ETH_ZH = "以太网";
	protected static final String ETH_EN = "ETH";
	protected static final String ETHTRK = "ETHTRK";

	public IUBPacketSpeedDlgEventHandler(BuilderWorkable workable, MonitorParaInfo paraInfo)
	{
		super(workable, paraInfo);
	}

	/**
	 * The listener is registered first and one check then runs immediately, so the spinner range
	 * is right before the user touches the combo box.
	 */
	public void dialogOpening() {
		//Configure the "Port No" option according to the "Port Type".
		setSpinnerMultiRange_PortNo();
		spinnerCheckAndSet_PortNo();
	}
	
	/**
	 * Maps the selected port-type label to a PORTTYPE code, and also accepts "MP" as MLPPP. Any
	 * other label is traced and gives -1, which createMonitorParaTableRow would send as "-1".
	 */
	protected int getIndexFromPortType()
	{
		String strPortType = getValue("PortType");
		if (strPortType.equals(PPP_ZH) || strPortType.equals(PPP_EN))
		{
			return PORTTYPE_PPP;
		}
		else if (strPortType.equals(PPPOE))
		{
			return PORTTYPE_PPPOE;
		}
		else if (strPortType.equals("MP") || strPortType.equals(MLPPP_ZH)
				|| strPortType.equals(MLPPP_EN))
		{
			return PORTTYPE_MLPPP;
		}
		else if (strPortType.equals(ETH_ZH) || strPortType.equals(ETH_EN))
		{
			return PORTTYPE_ETH;
		}

		else if (strPortType.equals(ETHTRK))
		{
			return PORTTYPE_ETHTRK;
		}

		else
		{
			DebugTracer.traceError("Unsupport port type in class IUBPacketSpeedDlgEventHandler!");
			return -1;
		}

	}

	/**
	 * Limits the port-number spinner to the range of the current port type and resets it to 0 when
	 * the present value falls outside it: PPP 0–15, MLPPP 0–3, PPPOE and ETH 0–1. Other codes only
	 * trace an error and leave the spinner as it was.
	 */
	public void spinnerCheckAndSet_PortNo()
	{
		MultiRangeSpinner portNoSpinner = (MultiRangeSpinner) workable
				.getComponent("PortNo");
		String strPortNo = getValue("PortNo");
		// An empty field leaves -1, which is outside every range, so the spinner is reset to 0. A
		// non-numeric value makes the Integer constructor throw NumberFormatException.
		int intPortNo = -1;
		if (strPortNo == null || strPortNo.equals(""))
		{
		}
		else
		{
			intPortNo = new Integer(strPortNo).intValue();
		}
		Collection portNoRanges = new ArrayList();

		int iPortTypeIndex = getIndexFromPortType();

		switch (iPortTypeIndex)
		{
		case PORTTYPE_PPP:
			portNoRanges.add(new Range(0, 15));
			portNoSpinner.setRange(portNoRanges);

			// Example: a PPP port at 12 stays; switching the type to MLPPP gives the range 0–3,
			// and 12 is reset to 0.
			if (intPortNo > 15 || intPortNo < 0)
			{
				portNoSpinner.setValue(String.valueOf(0));
			}
			break;

		case PORTTYPE_MLPPP:
			portNoRanges.add(new Range(0, 3));
			portNoSpinner.setRange(portNoRanges);

			if (intPortNo > 3 || intPortNo < 0)
			{
				portNoSpinner.setValue(String.valueOf(0));
			}
			break;

		case PORTTYPE_PPPOE:
		case PORTTYPE_ETH:
			portNoRanges.add(new Range(0, 1));
			portNoSpinner.setRange(portNoRanges);

			if (intPortNo > 1 || intPortNo < 0)
			{
				portNoSpinner.setValue(String.valueOf(0));
			}
			break;

		default:
			DebugTracer.traceError("Invalidation port type in spinnerCheckAndSet_PortNo()!");
		}
		
	}

	/**
	 * Registers a listener on the port-type combo box so that each item change reruns
	 * spinnerCheckAndSet_PortNo. Swing fires item events for both deselection and selection, so
	 * the check can run twice per change.
	 */
	public void setSpinnerMultiRange_PortNo()
	{
		JComboBox portTypeComboBox = (JComboBox)workable.getComponent("PortType");
		
		ItemListener change = new ItemListener() {

			public void itemStateChanged(ItemEvent itemEvent)
			{
				spinnerCheckAndSet_PortNo();
				
			}
			
		};
		portTypeComboBox.addItemListener(change);
	}
	
	/**
	 * Builds one row holding exactly 12 key/value pairs in a fixed order: type, rack, frame, slot,
	 * detect type, port type, port number, source IP, destination IP, protocol, DSCP and report
	 * period. The rack is always sent as "0".
	 */
	public Monitor_Table_Row[] createMonitorParaTableRow()
	{
		/*create the Monitor_Table_Row array*/
		Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];

		Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[12];

		Key_Value_Pair monitorType = new Key_Value_Pair("TYPE", "114");
		Key_Value_Pair rackNo = new Key_Value_Pair("RACKNO", "0");

		Key_Value_Pair frameNo = new Key_Value_Pair("FRAMENO",
				getValue("FrameNo"));

		Key_Value_Pair slotNo = new Key_Value_Pair("SLOTNO",
				getValue("SlotNo"));

		// the detection type decides whether port or IP parameters are sent
		int iDectectTypeIndex = getComboBoxSlectedIndex("DetectType");

		Key_Value_Pair detectType = new Key_Value_Pair("DETECTTYPE", Integer
				.toString(iDectectTypeIndex));

		Key_Value_Pair portType = null;
		Key_Value_Pair portNo = null;
		Key_Value_Pair srcIP = null;
		Key_Value_Pair dstIP = null;
		Key_Value_Pair protocal = null;
		Key_Value_Pair dscp = null;

		// Index 0 means port detection: the port fields carry the dialog values and the IP,
		// protocol and DSCP fields are "0". Any other index sends the port fields as "0" and fills
		// the IP-side fields instead.
		if (0 == iDectectTypeIndex)
		{
			int iPortTypeIndex = getIndexFromPortType();
			portType = new Key_Value_Pair("PORTTYPE", Integer.toString(iPortTypeIndex));
			portNo = new Key_Value_Pair("PORTNO", getValue("PortNo"));
			srcIP = new Key_Value_Pair("SRCIP", "0");
			dstIP = new Key_Value_Pair("DSTIP", "0");
			protocal = new Key_Value_Pair("PROTOCAL", "0");
			dscp = new Key_Value_Pair("DSCP", "0");
		}
		else
		{
			portType = new Key_Value_Pair("PORTTYPE", "0");
			portNo = new Key_Value_Pair("PORTNO", "0");
			// A malformed address makes convertIPStringToLong return null, and that null becomes
			// the pair's value.
			srcIP = new Key_Value_Pair("SRCIP",
					convertIPStringToLong(getValue("SRCIP")));
			dstIP = new Key_Value_Pair("DSTIP",
					convertIPStringToLong(getValue("DSTIP")));
			protocal = new Key_Value_Pair("PROTOCAL",
					getProtocalValue("Protocal"));
			dscp = new Key_Value_Pair("DSCP",getDSCPValue());
		}

		Key_Value_Pair rptPeriod = new Key_Value_Pair("RPTPERIOD",
				getValue("ReportPeriod"));

		taskInfoPair[0] = monitorType;
		taskInfoPair[1] = rackNo;
		taskInfoPair[2] = frameNo;
		taskInfoPair[3] = slotNo;
		taskInfoPair[4] = detectType;
		taskInfoPair[5] = portType;
		taskInfoPair[6] = portNo;
		taskInfoPair[7] = srcIP;
		taskInfoPair[8] = dstIP;
		taskInfoPair[9] = protocal;
		taskInfoPair[10] = dscp;
		taskInfoPair[11] = rptPeriod;

		// The row key is "0" because the array holds only this one row.
		tableRows[0] = new Monitor_Table_Row("0", taskInfoPair);

		return tableRows;
	}
	/**
	 * Stores the raw field strings under their dialog keys, without conversion. SubMonitorType is
	 * "1" for detection index 0 and "2" for any other index.
	 */
	public HashMap createMonitorParaHashMap() {
		HashMap dataMap = new HashMap();
		dataMap.put("FrameNo", getValue("FrameNo"));
		dataMap.put("SlotNo", getValue("SlotNo"));
		dataMap.put("DetectType", getValue("DetectType"));
		if(getComboBoxSlectedIndex("DetectType") == 0){
			dataMap.put("SubMonitorType", "1");
		}
		else
			dataMap.put("SubMonitorType", "2");
		dataMap.put("PortType", getValue("PortType"));
		dataMap.put("PortNo", getValue("PortNo"));
		dataMap.put("SRCIP", getValue("SRCIP"));
		dataMap.put("DSTIP", getValue("DSTIP"));
		dataMap.put("Protocal", getValue("Protocal"));
		dataMap.put("DSCP", getValue("DSCP"));
		dataMap.put("ReportPeriod", getValue("ReportPeriod"));
		dataMap.put("UnitType", getValue("UnitType"));
		return dataMap;
	}
	private String convertIPStringToLong(String strIP)
	{
		String[] strIpSegmentArray;
		long lIpValue = 0;

		strIpSegmentArray = strIP.split("\\.");
		if (4 != strIpSegmentArray.length)
		{
			DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor",
					"LinkDlgEventHandler.convertIPStringToLong",
					"strIP is not 4 segments.");
			return null;
		}

		long lIpNum1 = 0;
		long lIpNum2 = 0;
		long lIpNum3 = 0;
		long lIpNum4 = 0;

		try
		{
			lIpNum1 = Long.parseLong(strIpSegmentArray[0]);
			lIpNum2 = Long.parseLong(strIpSegmentArray[1]);
			lIpNum3 = Long.parseLong(strIpSegmentArray[2]);
			lIpNum4 = Long.parseLong(strIpSegmentArray[3]);
		}
		catch (NumberFormatException e)
		{
			DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor",
					"LinkDlgEventHandler.convertIPStringToLong",
					"strIP is not int value.");
			return null;
		}

		lIpValue = (lIpNum1 << 24) + (lIpNum2 << 16) + (lIpNum3 << 8)
				+ (lIpNum4);

		return Long.toString(lIpValue);
	}
	/**
	 * Maps the protocol combo indexes 0 to 3 to the fixed codes sent for that field; any other
	 * index is traced and gives null.
	 */
	private String getProtocalValue(String strKey)
	{
		int index = getComboBoxSlectedIndex(strKey);
		switch (index)
		{
		case 0:
			return "6";
		case 1:
			return "17";
		case 2:
			return "132";
		case 3:
			return "4294967295";
		default:
			DebugTracer
					.trace(
							4,
							"IUBPackageSpeedDlgEventHandler",
							"getProtocalValue(String strKey)",
							"can't get the protocal value!");
			return null;
		}
	}
	/**
	 * An empty DSCP field is sent as "255"; any other value passes through unchanged.
	 */
	private String getDSCPValue()
	{
		if(getValue("DSCP").equals(""))
			return "255";
		else
			return getValue("DSCP");
	}
}
