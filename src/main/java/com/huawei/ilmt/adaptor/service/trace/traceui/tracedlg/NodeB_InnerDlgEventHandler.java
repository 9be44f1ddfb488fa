/*
 * Builds a NodeB inner-message trace task from a dialog's widgets. When the dialog opens, it
 * empties Reported.ini and Filter.txt under the serialization path and restores the saved widget
 * values from NodeB_Inner.dsf. getTraceTaskStruct reads the combo indexes, the four hex ids and
 * the message checkboxes into one NodeB_InnerTaskStruct that is created in the constructor and
 * reused on every call. It then builds a title and a property table, and saves the widget values
 * back only if no step threw. getPropertyTableData reads the id strings that getTraceTaskStruct
 * has just set, so it is meant to run from inside it.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceDlgRes;
import com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct.NodeB_InnerTaskStruct;
import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.extern.service.trace.traceui.TrcEventHandler;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import javax.swing.JComboBox;

public class NodeB_InnerDlgEventHandler extends TrcEventHandler {
	private String strSaveFilePath = "";
	private TraceDlgRes traceDlgRes = null;
	private NodeB_Serialization ser = null;
	private NodeB_InnerTaskStruct trcStruct = null;
	// 四个Id为空时置为0xffffffff
	private String strSenderCpuId = "";
	private String strSenderPId = "";
	private String strReceiverCpuId = "";
	private String strReceiverPId = "";
	/**
	 * Paths and handles for the two files that dialogOpened recreates empty; they are set only
	 * when the dialog opens.
	 */
	private String reportedMsgs;
	private String filteredMsgs;
	private File reportedMsgsFile;
	private File filteredMsgsFile;
	
	public NodeB_InnerDlgEventHandler(BuilderWorkable workable,
			TraceTaskMgr taskMgr, String strNodeName, Short sTaskType) {
		super(workable, taskMgr, strNodeName, sTaskType);
		// Resources are initialised for lmtNEInfo before the shared instance is fetched and before
		// strSerilizationPath is used to build the .dsf path.
		TraceDlgRes.initResource(lmtNEInfo);
		traceDlgRes = TraceDlgRes.getInstance();
		strSaveFilePath = TraceDlgRes.strSerilizationPath + "NodeB_Inner.dsf";
		ser = new NodeB_Serialization(workable, strSaveFilePath);
		trcStruct = new NodeB_InnerTaskStruct();
	}

	@Override
	public void dialogOpened() {
		super.dialogOpened();
		reportedMsgs = TraceDlgRes.strSerilizationPath + "Reported"  + ".ini";
		reportedMsgsFile=new File(reportedMsgs);
		filteredMsgs = TraceDlgRes.strSerilizationPath + "Filter" + ".txt";
		filteredMsgsFile=new File(filteredMsgs);
		// FileWriter creates each file, or truncates it to zero length, and closes it at once. A
		// failure is only printed, so the dialog still opens and the saved values are still read.
		try {
			//创建Reported.ini和Filter.txt文件
			new FileWriter(reportedMsgsFile).close();
			new FileWriter(filteredMsgsFile).close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Reloads the widget values written by the last getTraceTaskStruct that did not throw.
		ser.readComponentData(strSaveFilePath);
	}

	/**
	 * No input check is done here; bad hex ids show up later as a null from getTraceTaskStruct.
	 */
	public boolean checkValid() {
		return true;
	}

	/**
	 * Returns the shared trcStruct filled from the widgets, or null if any read or parse throws.
	 * In that case the .dsf file is not rewritten.
	 */
	public TraceTaskStruct getTraceTaskStruct() throws OperationException {
		try {
			// 获取任务分类信息
			StringBuffer strbfTitle = new StringBuffer("(");
			// Mode
			trcStruct.byMode = (byte) getComboBoxSlectedIndex("Mode");
			// ActionSide
			trcStruct.byActionSide = (byte) getComboBoxSlectedIndex("ActionSide");
			
			// The title starts with the displayed Mode and ActionSide text, giving e.g. "(A, B".
			// Each non-blank id then adds ", 0X" plus the text as typed.
			strbfTitle.append(workable.getComponentValue("Mode"));
			strbfTitle.append(", ").append(
					workable.getComponentValue("ActionSide"));
			
			// SenderCpuId
			strSenderCpuId = workable.getComponentValue("SenderCpuId");
			// A blank field becomes -1 plus the sentinel string, which getPropertyTableData uses
			// to leave the row out; nothing is added to the title.
			if (strSenderCpuId.trim().equals("")) {
				trcStruct.iSenderCpuId = -1;
				strSenderCpuId = "0xffffffff";
			} else {
				// Parsing as a long first lets 8-digit values above 0x7fffffff through: "ffffffff"
				// gives 4294967295, and the int cast turns it into -1, the same value as a blank
				// field. "1A" gives 26. Non-hex text throws, and the method returns null.
				trcStruct.iSenderCpuId = (int) Long.parseLong(strSenderCpuId, 16);
				strbfTitle.append(", ").append(
						"0X" + strSenderCpuId);
			}
			// SenderPId
			strSenderPId = workable.getComponentValue("SenderPId");
			if (strSenderPId.trim().equals("")) {
				trcStruct.iSenderPId = -1;
				strSenderPId = "0xffffffff";
			} else {
				trcStruct.iSenderPId = (int) Long.parseLong(strSenderPId, 16);
				strbfTitle.append(", ").append(
						"0X" + strSenderPId);
			}

			// ReceiverCpuId
			strReceiverCpuId = workable.getComponentValue("ReceiverCpuId");
			if (strReceiverCpuId.trim().equals("")) {
				trcStruct.iReceiverCpuId = -1;
				strReceiverCpuId = "0xffffffff";
			} else {
				trcStruct.iReceiverCpuId = (int) Long.parseLong(
						strReceiverCpuId, 16);
				strbfTitle.append(", ").append(
						"0X" + strReceiverCpuId);
			}
			// ReceiverPId
			strReceiverPId = workable.getComponentValue("ReceiverPId");
			if (strReceiverPId.trim().equals("")) {
				trcStruct.iReceiverPId = -1;
				strReceiverPId = "0xffffffff";
			} else {
				trcStruct.iReceiverPId = (int) Long
						.parseLong(strReceiverPId, 16);
				strbfTitle.append(", ").append(
						"0X" + strReceiverPId);
			}

			// MeasureReport   ID_COMMON_MEASUREMENT_REPORT  ID_DEDICATE_MEASUREMENT_REPORT
			if (workable.getComponentValue("MeasureReport").equals("false")) {
				// An unchecked box writes its ids into nFilterMsg at index nInnerFilterNum and
				// increments the count after each one, so the ids stay packed in the order of
				// these checks.
				trcStruct.nFilterMsg[trcStruct.nInnerFilterNum] = (short) 0x200e;
				trcStruct.nInnerFilterNum++;
				trcStruct.nFilterMsg[trcStruct.nInnerFilterNum] = (short) 0x200f;
				trcStruct.nInnerFilterNum++;
			}

			// RTWPReport  ID_MTRU_RTWP_MEASURE_REPORT   ID_NBCA_RF_MTRU_RTWP_REPT   ID_RM_RTWP_VALUE_INDICATION  ID_MEASUREMENT_RTWP_REPORT
			if (workable.getComponentValue("RTWPReport").equals("false")
					|| (workable.getComponentValue("RTWPReport").equals(""))) {
				// Unlike the other boxes, an empty value here also adds the ids, so the RTWP ids
				// are filtered unless the box reads "true" or some other non-empty text.
				trcStruct.nFilterMsg[trcStruct.nInnerFilterNum] = (short) 0x006a;
				trcStruct.nInnerFilterNum++;
				trcStruct.nFilterMsg[trcStruct.nInnerFilterNum] = (short) 0x8cd4;
				trcStruct.nInnerFilterNum++;
				trcStruct.nFilterMsg[trcStruct.nInnerFilterNum] = (short) 0x310c;
				trcStruct.nInnerFilterNum++;
				trcStruct.nFilterMsg[trcStruct.nInnerFilterNum] = (short) 0x3003;
				trcStruct.nInnerFilterNum++;
			}
			// FPControlFrame ID_DLFP_ULFP_TRANSMIT_INDICATION
			if (workable.getComponentValue("FPControlFrame").equals("false")) {
				trcStruct.nFilterMsg[trcStruct.nInnerFilterNum] = (short) 0x3593;
				trcStruct.nInnerFilterNum++;
			}
			// NBAP-ALCAP2SAAL ID_MSG_AAL_DATA_REQUEST
			if (workable.getComponentValue("NBAP-ALCAP2SAAL").equals("false")) {
				trcStruct.nFilterMsg[trcStruct.nInnerFilterNum] = (short) 0x2583;
				trcStruct.nInnerFilterNum++;
			}
			// SAAL2NBAP-ALCAP  ID_MSG_AAL_DATA_INDICATION
			if (workable.getComponentValue("SAAL2NBAP-ALCAP").equals("false")) {
				trcStruct.nFilterMsg[trcStruct.nInnerFilterNum] = (short) 0x2586;
				trcStruct.nInnerFilterNum++;
			}
			strbfTitle.append(")");
			// 获取属性表内容并获取任务名
			trcStruct.propertyVector = getPropertyTableData();
			trcStruct.sTaskTitleInfo = traceDlgRes.getString("strInnerTitle")
					+ strbfTitle.toString();

		} catch (Exception ex) {
			// Any exception, including a bad hex id, is only logged at level 4, and the caller
			// gets null.
			DebugTracer
					.trace(
							4,
							"NodeB_InnerDlgEventHandler",
							"public TraceTaskStruct getTraceTaskStruct()",
							"set dialog data to TaskStruct error");
			return null;
		}
		
		// The widget values are saved only after a build that did not throw, so the next
		// dialogOpened restores them.
		ser.writeComponentData(strSaveFilePath);
		return trcStruct;
	}

	/**
	 * Returns rows that are two-element Vectors, label then value. Mode and ActionSide always get
	 * a row, and each non-blank id gets one as a decimal string (hex 1A is shown as 26). A last
	 * row lists the names of the boxes that read "true", each ending in a newline, and is left out
	 * when none do.
	 */
	public Vector getPropertyTableData() {
		Vector propertyTable = new Vector();

		Vector paraInfo = new Vector();
		// Mode
		paraInfo.add(deleteEndColon(traceDlgRes.getString("strMode")));
		paraInfo.add(workable.getComponentValue("Mode"));
		propertyTable.add(paraInfo);

		// ActionSide
		paraInfo = new Vector();
		paraInfo.add(deleteEndColon(traceDlgRes.getString("strActionSide")));
		paraInfo.add(workable.getComponentValue("ActionSide"));
		propertyTable.add(paraInfo);
		
		// SenderCpuId
		if ("0xffffffff" != strSenderCpuId) {
			paraInfo = new Vector();
			paraInfo
					.add(deleteEndColon(traceDlgRes.getString("strSenderCpuId")));
			paraInfo.add(Integer.toString(trcStruct.iSenderCpuId));
			propertyTable.add(paraInfo);
		}

		// SenderPId
		if ("0xffffffff" != strSenderPId) {
			paraInfo = new Vector();
			paraInfo.add(deleteEndColon(traceDlgRes.getString("strSenderPId")));
			paraInfo.add(Integer.toString(trcStruct.iSenderPId));
			propertyTable.add(paraInfo);
		}

		// ReceiverCpuId
		if ("0xffffffff" != strReceiverCpuId) {
			paraInfo = new Vector();
			paraInfo.add(deleteEndColon(traceDlgRes
					.getString("strReceiverCpuId")));
			paraInfo.add(Integer.toString(trcStruct.iReceiverCpuId));
			propertyTable.add(paraInfo);
		}

		// ReceiverPId
		if ("0xffffffff" != strReceiverPId) {
			paraInfo = new Vector();
			paraInfo
					.add(deleteEndColon(traceDlgRes.getString("strReceiverPId")));
			paraInfo.add(Integer.toString(trcStruct.iReceiverPId));
			propertyTable.add(paraInfo);
		}

		String strMessageNameList = "";
		// MeasureReport   ID_COMMON_MEASUREMENT_REPORT  ID_DEDICATE_MEASUREMENT_REPORT
		if (workable.getComponentValue("MeasureReport").equals("true")) {
			strMessageNameList += "ID_COMMON_MEASUREMENT_REPORT";
			strMessageNameList += "\n";
			strMessageNameList += "ID_DEDICATE_MEASUREMENT_REPORT";
			strMessageNameList += "\n";
		}

		// RTWPReport  ID_NBCA_RF_MTRU_RTWP_REPT  ID_MTRU_RTWP_MEASURE_REPORT  ID_RM_RTWP_VALUE_INDICATION  ID_MEASUREMENT_RTWP_REPORT
		if (workable.getComponentValue("RTWPReport").equals("true")) {
			strMessageNameList += "ID_NBCA_RF_MTRU_RTWP_REPT";
			strMessageNameList += "\n";
			strMessageNameList += "ID_MTRU_RTWP_MEASURE_REPORT";
			strMessageNameList += "\n";
			strMessageNameList += "ID_RM_RTWP_VALUE_INDICATION";
			strMessageNameList += "\n";
			strMessageNameList += "ID_MEASUREMENT_RTWP_REPORT";
			strMessageNameList += "\n";
		}
		// FPControlFrame ID_DLFP_ULFP_TRANSMIT_INDICATION
		if (workable.getComponentValue("FPControlFrame").equals("true")) {
			strMessageNameList += "ID_DLFP_ULFP_TRANSMIT_INDICATION";
			strMessageNameList += "\n";
		}
		// NBAP-ALCAP2SAAL ID_MSG_AAL_DATA_REQUEST
		if (workable.getComponentValue("NBAP-ALCAP2SAAL").equals("true")) {
			strMessageNameList += "ID_MSG_AAL_DATA_REQUEST";
			strMessageNameList += "\n";
		}
		// SAAL2NBAP-ALCAP  ID_MSG_AAL_DATA_INDICATION
		if (workable.getComponentValue("SAAL2NBAP-ALCAP").equals("true")) {
			strMessageNameList += "ID_MSG_AAL_DATA_INDICATION";
			strMessageNameList += "\n";
		}
		if (strMessageNameList.length() > 0) {
			paraInfo = new Vector();
			// Unlike the other labels, this one keeps any trailing colon, because deleteEndColon
			// is not applied to it.
			paraInfo.add(traceDlgRes.getString("strMessageType"));
			paraInfo.add(strMessageNameList);
			propertyTable.add(paraInfo);
		}

		return propertyTable;
	}

	
	/**
	 * Returns -1 when no component has this name, and JComboBox also gives -1 when nothing is
	 * selected; the caller's byte cast keeps it as -1.
	 */
	public int getComboBoxSlectedIndex(String strComboBoxName) {
		int iSelectedIndex = -1;
		JComboBox comboBox = (JComboBox) workable
				.getComponent(strComboBoxName);
		if (null != comboBox) {
			iSelectedIndex = comboBox.getSelectedIndex();
		}
		return iSelectedIndex;
	}

	/**
	 * Removes one trailing colon only: "Mode:" becomes "Mode", and "Mode::" becomes "Mode:". A
	 * null label would throw.
	 */
	public String deleteEndColon(String strValue) {
		String result = strValue;
		if (strValue.endsWith(":")) {
			result = strValue.substring(0, strValue.length() - 1);
		}
		return result;
	}
}
