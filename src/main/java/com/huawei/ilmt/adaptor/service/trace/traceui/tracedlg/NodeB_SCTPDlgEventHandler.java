/*
 * Builds an SCTP trace task from the dialog's fields and keeps those field values between
 * sessions. When the dialog opens, saved component values are restored from a fixed NodeB_SCTP.dsf
 * file. getTraceTaskStruct parses cabinet, frame, slot and link numbers plus two combo box indexes
 * into a single reused struct, then builds a title and a name/value property table from that
 * struct. Only when every field parses does it write all component values back to the same file.
 * getPropertyTableData reads the struct, so it must run after the fields are set.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceDlgRes;
import com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct.NodeB_SCTPTaskStruct;
import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.extern.service.trace.traceui.TrcEventHandler;
import com.huawei.iview.util.DebugTracer;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * <br>
 * <b>功能：</b>SCTP跟踪任务Dialog事件处理类
 */
public class NodeB_SCTPDlgEventHandler extends TrcEventHandler
{
	/**
	 * Built once in the constructor; the same path is used both to restore and to save the
	 * dialog's values.
	 */
	private String strSaveFilePath = "";
	private TraceDlgRes traceDlgRes = null;
	private NodeB_Serialization ser = null;
	/**
	 * One struct instance is refilled and returned by every successful call to getTraceTaskStruct.
	 */
	private NodeB_SCTPTaskStruct trcStruct = null;
	public NodeB_SCTPDlgEventHandler(BuilderWorkable workable, TraceTaskMgr taskMgr, String strNodeName, Short sTaskType)
	{
		super(workable, taskMgr, strNodeName, sTaskType);
		// Resources are initialised for this element before getInstance, so the title and property
		// labels come from them.
		TraceDlgRes.initResource(lmtNEInfo);
		traceDlgRes = TraceDlgRes.getInstance();
		strSaveFilePath = TraceDlgRes.strSerilizationPath + "NodeB_SCTP.dsf";
		ser = new NodeB_Serialization(workable, strSaveFilePath);
		trcStruct = new NodeB_SCTPTaskStruct();
	}
	
	/**
	 * <br><b>功能：</b>初始化一些组件
	 */
	@Override
	public void dialogOpened()
	{
		super.dialogOpened();
		// Runs after the base setup so that stored values overwrite the dialog's initial ones.
		ser.readComponentData(strSaveFilePath);
	}
	
	/**
     * <br>
     * <b>功能：</b>检查Dialog合法性
     */
	public boolean checkValid()
	{
		// Returns true whatever the components hold.
		workable.getComponentValue("CPNo");
		getComboBoxSlectedIndex("CPType");
		return true;
	}
	
	/**
	 * <br><b>功能：</b>从组件中读取任务属性
	 * <br><b>用法：</b>
	 * <li>TaskMgr在创建任务时，需要读取任务属性，在组件中获取明文属性
	 */
	public TraceTaskStruct getTraceTaskStruct() throws OperationException
	{
		try
		{
			StringBuffer strbfTitle = new StringBuffer("(");
			
			String strCabinetNo = workable.getComponentValue("CabinetNo");
			// Byte.parseByte accepts only -128 to 127; any other number or non-numeric text
			// throws, and the catch then returns null.
			trcStruct.byCabinetNo = Byte.parseByte(strCabinetNo);
			String strFrameNo = workable.getComponentValue("FrameNo");
			trcStruct.byFrameNo = Byte.parseByte(strFrameNo);			
			String strSlotID = workable.getComponentValue("SlotID");
			trcStruct.bySlotID = Byte.parseByte(strSlotID);
			strbfTitle.append(strCabinetNo).append(":").append(strFrameNo).append(":").append(strSlotID);
			
			String strSCTPLinkNo = workable.getComponentValue("SCTPLinkNo");
			// The link number is parsed as an int and narrowed, so 200 is stored as byte -56; the
			// property table restores 200 with & 0xFF.
			int iSCTPLinkNo = Integer.parseInt(strSCTPLinkNo);
			trcStruct.bLinkNo = (byte)iSCTPLinkNo;
			strbfTitle.append(", ").append(strSCTPLinkNo);
			
			// The stored value is the selection index, which is -1 (byte -1) when nothing is
			// selected or the component is absent.
			trcStruct.bySctpTraceType = (byte)getComboBoxSlectedIndex("SctpTraceType");
			trcStruct.byDirection = (byte)getComboBoxSlectedIndex("Direction");
			
			strbfTitle.append(", ").append(workable.getComponentValue("SctpTraceType"));
			strbfTitle.append(", ").append(workable.getComponentValue("Direction")).append(")");

			trcStruct.propertyVector = getPropertyTableData();

			// With cabinet 0, frame 1, slot 3 and link 5, the title ends in "(0:1:3, 5, " followed
			// by the trace type and direction texts and ")".
			trcStruct.sTaskTitleInfo = traceDlgRes.getString("strSCTPTitle")
										+ strbfTitle.toString();
		}
		catch (Exception ex)
		{
			// On any failure null is returned instead of the partly set struct.
			DebugTracer.trace(DebugTracer.EXCEPTION, "NodeB_SCTPDlgEventHandler",
					"public TraceTaskStruct getTraceTaskStruct()",
					"set dialog data to TaskStruct error");
			return null;
		}
		
		// Saved only after every field has parsed, so a failed attempt leaves the previous file as
		// it was.
		ser.writeComponentData(strSaveFilePath);
		return trcStruct;
	}
	
	public Vector getPropertyTableData()
	{
		// Each row is a two-element Vector holding label text and value text, in a fixed order:
		// cabinet, frame, slot, link, trace type, direction.
		Vector propertyTable = new Vector();
		Vector paraInfo = new Vector();
		
		paraInfo.add(deleteEndColon(traceDlgRes.getString("strCabinetNo")));
		paraInfo.add(Integer.toString(trcStruct.byCabinetNo));
		propertyTable.add(paraInfo);
		
		paraInfo = new Vector();
		paraInfo.add(deleteEndColon(traceDlgRes.getString("strFrameNo")));
		paraInfo.add(Integer.toString(trcStruct.byFrameNo));
		propertyTable.add(paraInfo);
		
		paraInfo = new Vector();
		paraInfo.add(deleteEndColon(traceDlgRes.getString("strSlotID")));
		paraInfo.add(Integer.toString(trcStruct.bySlotID));
		propertyTable.add(paraInfo);
		
		paraInfo = new Vector();
		paraInfo.add(deleteEndColon(traceDlgRes.getString("strSCTPLinkNo")));
		paraInfo.add(Integer.toString(trcStruct.bLinkNo & 0xFF));
		propertyTable.add(paraInfo);
		
		paraInfo = new Vector();
		paraInfo.add(deleteEndColon(traceDlgRes.getString("strSctpTraceType")));
		paraInfo.add(workable.getComponentValue("SctpTraceType"));
		propertyTable.add(paraInfo);
		
		paraInfo = new Vector();
		paraInfo.add(deleteEndColon(traceDlgRes.getString("strDirection")));
		paraInfo.add(workable.getComponentValue("Direction"));
		propertyTable.add(paraInfo);
		
		return propertyTable;
	}
	
	/**
	 * <br><b>功能：</b>获取combobox选中项索引
	 */
	public int getComboBoxSlectedIndex(String strComboBoxName)
	{
		int iSelectedIndex = -1;
        // Throws ClassCastException if the named component is not a JComboBox.
        JComboBox comboBox = (JComboBox)workable.getComponent(strComboBoxName);
        if(null != comboBox)
        	iSelectedIndex = comboBox.getSelectedIndex();
        return iSelectedIndex;
	}
	
	//删除属性名末尾的":"，用于属性表显示
	public String deleteEndColon(
			String strValue)
	{
		String result = strValue;
		// Only one trailing colon is removed: "Slot:" gives "Slot" and "a::" gives "a:". A null
		// value throws.
		if(strValue.endsWith(":"))
		{
			result = strValue.substring(0, strValue.length() - 1);
		}
		return result;
	}
}
