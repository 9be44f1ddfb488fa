/*
 * A menu listener that reads the device info, the NE info and the layout manager's current
 * topoState when it is built, and forwards them to TopoRRUMenus.setMenuAction on each action. The
 * state reference is read only once, so this listener does not see a later reassignment of
 * topoRRULayoutMgr.topoState.
 */
package com.huawei.lmtiview.service.toporru;

import com.huawei.imapm.framework.LmtNEInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TopoMenuActionListener implements ActionListener{

	public TopoDeviceBasicInfo devInfo = new TopoDeviceBasicInfo();
	private LmtNEInfo neinfo;
	private TopoState topoState;
	private TopoRRULayoutMgr topoRRULayoutMgr;
	
	public TopoMenuActionListener(TopoDeviceBasicInfo deviceInfo, LmtNEInfo neinfo,
			TopoRRULayoutMgr topoRRULayoutMgr) {
		super();
		deviceInfo.cloneDeviceBasicInfo(this.devInfo);		
		this.neinfo = neinfo;
		topoState = topoRRULayoutMgr.topoState;
		this.topoRRULayoutMgr=topoRRULayoutMgr;
	}


	//实现方法
	public void actionPerformed(ActionEvent e)
	{	
		TopoRRUMenus.setMenuAction(this.devInfo,this.neinfo, topoState, topoRRULayoutMgr);
	}
		
	
}
