/*
 * Returns the integration manager: outside embedded mode the FrameworkManager instance, otherwise
 * the one held by ImapIntegrateModule. Either may be null, which is traced and returned to the
 * caller unchanged.
 */
package com.huawei.ilmt.framework.main;

import com.huawei.ilmt.framework.integration.main.ImapIntegrateModule;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;

public class IntegrateManagerFactory {

	public static LmtIntegrateManager getManager(){
		LmtIntegrateManager manager = null;
		if (!ConfUtil.isRunEmbeded()) {
			manager = FrameworkManager.getInstance();
			if (null == manager) {
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "IntegrateManagerFactory",
						"getManager()", "FrameworkManager.getInstance() is null!");
			}
		}
		else {
			manager = ImapIntegrateModule.getLmtIntegrateManager();
			if (null == manager) {
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "IntegrateManagerFactory",
						"getManager()", "ImapIntegrateModule.getInstance() is null!");
			}
		}
		return manager;
	}
}
