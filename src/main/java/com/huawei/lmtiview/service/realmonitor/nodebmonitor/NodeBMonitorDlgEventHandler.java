/*
 * Abstract parent shared by the NodeB monitor dialog handlers in this package. It adds no
 * behaviour and passes the builder and parameter info straight to RealMonitorDlgEventHandler.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.RealMonitorDlgEventHandler;

public abstract class NodeBMonitorDlgEventHandler extends RealMonitorDlgEventHandler
{
	public NodeBMonitorDlgEventHandler(BuilderWorkable paraBuilderWork, MonitorParaInfo paraMonitorParaInfo)
	{
		super(paraBuilderWork, paraMonitorParaInfo);
	}
}
