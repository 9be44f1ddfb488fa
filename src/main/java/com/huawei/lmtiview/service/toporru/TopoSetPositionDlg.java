/*
 * Event handler for the device position dialog. dialogOpened fills the HZ, VT, FLR and FrameNo
 * fields from the device info taken at construction. OK parses three of those fields, closes the
 * dialog, and then asks TopoRRULayoutMgr to save the position for the device's cabinet, frame and
 * slot.
 */
package com.huawei.lmtiview.service.toporru;

import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.util.OperationException;

import java.awt.event.ActionEvent;

public class TopoSetPositionDlg extends AbstractEventHandler 
{
	private BuilderWorkable workable = null;
	
	private TopoDeviceBasicInfo devInfo = null;
	
    private TopoRRULayoutMgr        topoRRULayoutMgr;
    
	public TopoSetPositionDlg(BuilderWorkable workable, TopoDeviceBasicInfo devInfo, TopoRRULayoutMgr topoRRULayoutMgr) 
	{	
		super(workable);
		
		this.workable = workable;
		
		this.devInfo  = new TopoDeviceBasicInfo();
		
		// Fills the new object through the argument's cloneDeviceBasicInfo; from here on, only
		// this.devInfo is read.
		devInfo.cloneDeviceBasicInfo(this.devInfo);
		
		this.topoRRULayoutMgr = topoRRULayoutMgr;
	}	
	
	public void dialogOpened() {

		workable.setComponentValue("HZ", new Integer(devInfo.PosX).toString());	//横向位置
		
		workable.setComponentValue("VT", new Integer(devInfo.PosY).toString());	//纵向位置

		workable.setComponentValue("FLR", new Integer(devInfo.PosZ).toString());	//楼层位置

		workable.setComponentValue("FrameNo", new Integer(devInfo.iFrame).toString());
	}
	
	public void dialogClosing() 
	{		
		
	}
	
	public void okActionEvent(ActionEvent e) throws OperationException 
	{
		// Integer.parseInt throws NumberFormatException on non-numeric text before the dialog is
		// closed. The short cast keeps the low 16 bits, so 70000 becomes 4464.
		short PosFlr = (short)Integer.parseInt(workable.getComponentValue("FLR"));

		short PosVT = (short)Integer.parseInt(workable.getComponentValue("VT"));

		short PosHZ = (short)Integer.parseInt(workable.getComponentValue("HZ"));
	
        super.getWorkable().closeDialog();
        
        topoRRULayoutMgr.saveSinglePosition((byte)devInfo.iCabinet, (short)devInfo.iFrame, (byte)devInfo.iSlot, PosFlr, PosVT, PosHZ);
	}
	
	public void cancelActionEvent(ActionEvent e)
	{
		
	}	
}
