/*
 * Reads the rack, frame, slot, source and destination address, path protocol, DSCP and report
 * period values of a monitor dialog and returns them in two forms. One form is a HashMap keyed by
 * the component names. The other is a single Monitor_Table_Row of nine key/value pairs with
 * monitor type 119. For the row, both dotted address strings go through convertIPStringToLong to
 * become numbers, and the protocol combo box index is mapped to a protocol number.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.HashMap;

public class IPPathPerfDlgEventHandler extends NodeBMonitorDlgEventHandler {

	/**
	 * Combo index 0 is the only protocol choice that is mapped; it yields protocol number 17, the
	 * IANA number for UDP.
	 */
	private static final int UDP_ProtocolIndex = 0;
	private static final int UDP_Protocol = 17;
    public IPPathPerfDlgEventHandler(BuilderWorkable _workable,
            MonitorParaInfo _info) {
		super(_workable, _info);
    }

	@Override
	public HashMap createMonitorParaHashMap() {
		// Values are stored exactly as read from the components, under keys equal to the component
		// names; no conversion happens here.
		HashMap dataMap = new HashMap();
		String strRackNo = workable
				.getComponentValue("RackNo");
		dataMap.put("RackNo", strRackNo);

		String strFrameNo = workable
				.getComponentValue("FrameNo");
		dataMap.put("FrameNo", strFrameNo);

		String strSlotNo = workable
				.getComponentValue("SlotNo");
		dataMap.put("SlotNo", strSlotNo);

		String strSrcIpAddr = workable
				.getComponentValue("SrcIpAddr");
		dataMap.put("SrcIpAddr", strSrcIpAddr);

		String strDstIpAddr = workable
				.getComponentValue("DstIpAddr");
		dataMap.put("DstIpAddr", strDstIpAddr);

		String strPathProtocol = workable
				.getComponentValue("PathProtocol");
		dataMap
				.put("PathProtocol",
						strPathProtocol);

		String strDSCP = workable
				.getComponentValue("DSCP");
		dataMap.put("DSCP", strDSCP);

		String strReportPeriod = workable
				.getComponentValue("ReportPeriod");
		dataMap.put("ReportPeriod",
				strReportPeriod);

		return dataMap;
	}

	@Override
	public Monitor_Table_Row[] createMonitorParaTableRow() {
		Monitor_Table_Row[] tableRows = new Monitor_Table_Row[1];
        Key_Value_Pair[] taskInfoPair = new Key_Value_Pair[9];

		Key_Value_Pair monitorType = new Key_Value_Pair("TYPE",
				"119");
		workable
				.getComponentValue("RackNo");

		Key_Value_Pair rackNo = new Key_Value_Pair("RACKNO",
				"0");

		String strFrameNo = workable
				.getComponentValue("FrameNo");
		Key_Value_Pair frameNo = new Key_Value_Pair("FRAMENO", strFrameNo);
		String strSlotNo = workable
				.getComponentValue("SlotNo");
		Key_Value_Pair slotNo = new Key_Value_Pair("SLOTNO", strSlotNo);


        Key_Value_Pair PathProtocol = null;
		// Any index other than 0 leaves PathProtocol null, so position 4 of the pair array stays
		// null; the trace loop below skips null entries.
		int iPathProtocolIndex = getComboBoxSlectedIndex("PathProtocol");
		if (UDP_ProtocolIndex == iPathProtocolIndex) {
        	PathProtocol = new Key_Value_Pair("PROTOCAL", Integer
                .toString(UDP_Protocol));
        }
		else
		{
			DebugTracer
					.trace(3, "IPPathPerfDlgEventHandler",
							"createMonitorParaTableRow", "PathProtocol Index Error.");

		}

		String strDSCP = workable
				.getComponentValue("DSCP");
		Key_Value_Pair DSCP = new Key_Value_Pair("DSCP", strDSCP);


		String strSrcIP = workable
				.getComponentValue("SrcIpAddr");
        long lSrcIP = convertIPStringToLong(strSrcIP);
        Key_Value_Pair SrcIP = new Key_Value_Pair("SRCIP", String
                .valueOf(lSrcIP));


		String strDstIP = workable
				.getComponentValue("DstIpAddr");
        long lDstIP = convertIPStringToLong(strDstIP);
        Key_Value_Pair DstIP = new Key_Value_Pair("DSTIP", String
                .valueOf(lDstIP));


		String strReportPeriod = workable
				.getComponentValue("ReportPeriod");
		Key_Value_Pair ReportPeriod = new Key_Value_Pair("RPTPERIOD",
				strReportPeriod);
        // Pairs fill the nine array positions in this fixed order, the same order the trace loop
        // prints them in.
        taskInfoPair[0] = monitorType;
        taskInfoPair[1] = rackNo;
        taskInfoPair[2] = frameNo;
        taskInfoPair[3] = slotNo;
        taskInfoPair[4] = PathProtocol;
        taskInfoPair[5] = DSCP;
        taskInfoPair[6] = SrcIP;
        taskInfoPair[7] = DstIP;
        taskInfoPair[8] = ReportPeriod;

		tableRows[0] = new Monitor_Table_Row("0", taskInfoPair);

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "IPPathPerfDlgEventHandler",
                "createMonitorParaTableRow", "Key       Value .");

        for (int i = 0; i < 9; i++) {
            if (null == taskInfoPair[i]) {
                continue;
            }
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Key = "
                    + taskInfoPair[i].key_, "Value = " + taskInfoPair[i].value_,
                    ".");
        }

		return tableRows;
	}

    // Dotted IPv4 string to its 32-bit value; 0 when malformed
    private long convertIPStringToLong(String strIP)
    {
        long lIpValue = 0L;
        // split takes a regular expression, hence the escaped dot; a string such as "1.2.3" gives
        // three segments and returns 0.
        String[] strIpSegmentArray = strIP.split("\\.");
        if (4 != strIpSegmentArray.length)
        {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor",
                        "IPPathPerfDlgEventHandler.convertIPStringToLong",
                        "strIP is not 4 segments.");
                return 0L;
        }

        long lIpNum1 = 0L;
        long lIpNum2 = 0L;
        long lIpNum3 = 0L;
        long lIpNum4 = 0L;

        try
        {
            // Each segment is parsed on its own; any non-numeric segment, including an empty one
            // from "1..2.3", lands in the catch and yields 0.
            lIpNum1 = Long.valueOf(strIpSegmentArray[0]);
            lIpNum2 = Long.valueOf(strIpSegmentArray[1]);
            lIpNum3 = Long.valueOf(strIpSegmentArray[2]);
            lIpNum4 = Long.valueOf(strIpSegmentArray[3]);
        }
        catch (NumberFormatException e)
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor",
                    "IPPathPerfDlgEventHandler.convertIPStringToLong",
                    "strIP is not int value.");
            return 0L;
        }
        lIpValue = (lIpNum1 << 24) + (lIpNum2 << 16) + (lIpNum3 << 8) + lIpNum4;
        return lIpValue;
    }
}
