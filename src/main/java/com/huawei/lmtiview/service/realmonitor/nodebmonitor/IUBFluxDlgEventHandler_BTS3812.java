/*
 * Dialog handler for the BTS3812 variant: on opening it runs the parent's opening steps first,
 * then registers the sub-board and port-type listeners defined up the class chain.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

public class IUBFluxDlgEventHandler_BTS3812 extends IUBFluxDlgEventHandler 
{

	public IUBFluxDlgEventHandler_BTS3812 ( BuilderWorkable document,MonitorParaInfo monitorParaInfo )
	{
		super ( document,monitorParaInfo );
	}
	
	@Override
	public void dialogOpening ( )
	{
	    super.dialogOpening();
		// 注册子板类型和端口类型的监听器
		addSubBoardListener ( );
		addPortTypeListener ( );
	}

}
