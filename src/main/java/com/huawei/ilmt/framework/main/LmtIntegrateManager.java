/*
 * Declares the host-side calls a module can make: write an MML report to a file or to maintenance
 * output, add a module by ID, pass an event, activate a window for an LmtNEInfo, and write an
 * operation log.
 */
package com.huawei.ilmt.framework.main;

import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;

/**
 * 类LmtIntegrateManager:供各模块调用的应用接口
 * 
 */
public interface LmtIntegrateManager
{
	void doOutputToFile(String fileName,
			MMLReport report,
	        LmtMsgHeader msgHead);

	void doOutputToMaintenace(String msg, MMLReport stReport);

	void addModule(String moduleID, LmtModule module);

	void processEvent(int state, Object o);

	int activateWindow(LmtNEInfo stNEInfo, String caption, String caller,
	        Object param);

	void writeOperationLog(LmtNEInfo stNEInfo, String strOpUser,
	        int iOpObjID, String strOpArgs, long lStartTime, long lEndTime);

}
