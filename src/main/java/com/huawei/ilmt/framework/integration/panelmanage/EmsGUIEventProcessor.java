package com.huawei.ilmt.framework.integration.panelmanage;

import com.huawei.imapm.framework.LmtModulePanel;

/**
 * Listener interface for the application layer to process GUI events.
 */
public interface EmsGUIEventProcessor
{	
	/**
	 * Process the actions at the software
	 * @param eventType, to show the type of the event.
	 * @param panel, to indicate which panel the event from.
	 * @param eventParam, optional parameters user can pass to EMS platform. 
	 * @return Object, the result of processing the event.
	 */
    Object processEvent(int eventType, LmtModulePanel panel, Object eventParam);
}
