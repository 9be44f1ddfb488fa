/*
 * Shows an event log query in an internal frame. initialize builds a QueryEventLogPanel from the
 * parameter vector and a detail-dialog helper, and frame activation shows or hides that helper's
 * dialogs. preProcess closes the panel, clears the dialogs and removes this frame from the
 * manager's eventLogQueryFrameVec. No alarm listener is registered here, so the panel gets no live
 * records through this frame.
 */
package com.huawei.ilmt.service.alarm.frame;

import com.huawei.ilmt.service.alarm.childpanel.QueryEventLogPanel;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.ilmt.service.alarm.util.LmtAlarmDetailDlgHelper;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class LmtEventLogQueryFrame extends InternalFrame implements
		InternalFrameListener {
	
	private QueryEventLogPanel tablePanel = null;

	private StringBuffer alarmTraceBuffer = new StringBuffer();

	private LmtAlarmDetailDlgHelper detailDlgHelper;

	public LmtEventLogQueryFrame() {
		super();
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtEventLogQueryFrame",
				"LmtEventLogQueryFrame()", "enter the method.");
		this.setTitle(LmtAlarmConstant.getString("Dlg_EventLogQuery"));

		this.detailDlgHelper = new LmtAlarmDetailDlgHelper();
		
		LmtAlarmConstant.helpComponent(getRootPane(),
				"iLmt.alarm.EventLogQueryFrame"); //help
	}

	/**
	 * Re-shows the detail dialogs that were hidden when the frame was deactivated.
	 */
	public void internalFrameActivated(InternalFrameEvent e) {
		super.internalFrameActivated(e);
		if (null != this.detailDlgHelper
				&& 0 != this.detailDlgHelper.getHideDlgNum()) {
			this.detailDlgHelper.showAllDlg();
		}
	}

	/**
	 * Hides the visible detail dialogs while another frame is active.
	 */
	public void internalFrameDeactivated(InternalFrameEvent e) {
		super.internalFrameDeactivated(e);
		if (null != this.detailDlgHelper
				&& 0 != this.detailDlgHelper.getVisibleDlgNum()) {
			this.detailDlgHelper.hideAllDlg();
		}
	}

	public boolean initialize(Vector cmdParamVector) {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtEventLogQueryFrame",
				"initialize()", "enter the method.");

		// A null vector fails at once; a failed panel load also returns false, leaving the content
		// pane empty.
		if (null == cmdParamVector) {
			DebugTracer.trace(DebugTracer.DETAIL_TRACE,
					"LmtEventLogQueryFrame", "initialize()",
					"The params is null.");
			return false;
		}

		this.tablePanel = new QueryEventLogPanel(cmdParamVector, this.detailDlgHelper);
		if (!this.tablePanel.initialize()) {
			return false;
		}
		getContentPane().add(this.tablePanel, BorderLayout.CENTER);

		return true;
	}

	public boolean preProcess() {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtEventLogQueryFrame",
				"preProcess()", "enter the method.");

		// With no manager the frame skips all cleanup but still returns true.
		if (null == LmtAlarmManager.getInstance()) {
			return true;
		}

		if (null != this.alarmTraceBuffer) {
			this.alarmTraceBuffer.setLength(0);
			this.alarmTraceBuffer = null;
		}

		if (null != this.tablePanel) {
			this.tablePanel.closePanel();
			this.tablePanel = null;
		}

		if (null != this.detailDlgHelper) {
			this.detailDlgHelper.clear();
			this.detailDlgHelper = null;
		}
		
		// Removes only this frame from the manager's list of open event log frames.
		LmtAlarmManager.getInstance().eventLogQueryFrameVec.remove(this);
		
		return true;
	}

	/**
	 * Delegates to the panel, so initialize must have succeeded first.
	 */
	public Vector getParams() {
		return this.tablePanel.getParams();
	}
}
