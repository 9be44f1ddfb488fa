/*
 * Internal frame wrapper that holds a RealMonitorInternalFrame; disposing it first calls that
 * frame's preProcess, and its other methods delegate to InternalFrame.
 */
package com.huawei.lmtiview.service.realmonitor.realmonitorcommon;

import com.huawei.iview.framework.windowmanagement.InternalFrame;

public class RealMonitorInternalFrametmp extends InternalFrame {
	RealMonitorInternalFrame realMonitorInternalFrame = null;
	
	public RealMonitorInternalFrametmp(RealMonitorInternalFrame realMonitorInternalFrame) {
		super();
		this.realMonitorInternalFrame = realMonitorInternalFrame;
	}

	public boolean preProcess() {
		return super.preProcess();
	}

	public boolean closeWindow() {
		return super.closeWindow();
	}
	
	public void setMonitorWndTitle(String strFrameWndTitle) {
		setTitle(strFrameWndTitle);
	}
	
	public int getWindowId() {
		return super.getWindowId();
	}

	/**
	 * preProcess on the held frame runs before this frame is disposed.
	 */
	public void dispose() {
		realMonitorInternalFrame.preProcess();
		super.dispose();
	}

}
