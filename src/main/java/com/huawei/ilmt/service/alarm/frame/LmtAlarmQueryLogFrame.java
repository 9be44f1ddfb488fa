/*
 * Shows an alarm log query in an internal frame and appends live alarms to it. initialize needs
 * the query parameter vector; it registers an alarm listener, then builds and loads the log panel.
 * The listener passes each non-null record to the panel's processAlarmAppend. Several such frames
 * can be open at once, and preProcess removes only this one from the manager's
 * alarmLogQueryFrameVec after detaching the listener and closing the panel and detail dialogs.
 */
package com.huawei.ilmt.service.alarm.frame;

import com.huawei.ilmt.extern.service.alarm.basedialog.AlarmReportProcess;
import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmRecord;
import com.huawei.ilmt.service.alarm.childpanel.QueryAlarmLogPanel;
import com.huawei.ilmt.service.alarm.main.AlarmListener;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.ilmt.service.alarm.util.LmtAlarmDetailDlgHelper;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.util.Collection;
import java.util.Vector;

import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class LmtAlarmQueryLogFrame extends InternalFrame implements
		InternalFrameListener {
	private QueryAlarmLogPanel tablePanel = null;

	private AlarmLogMsgPerformed alarmLogMsgPerformed;

	private StringBuffer alarmTraceBuffer = new StringBuffer();

	private LmtAlarmDetailDlgHelper detailDlgHelper;

	public LmtAlarmQueryLogFrame() {
		super();
		DebugTracer
				.trace(0, "LmtAlarmQueryLogFrame",
						"LmtAlarmQueryLogFrame()", "enter the method.");

		this.setTitle(LmtAlarmConstant.getString("AlarmLog"));

		this.detailDlgHelper = new LmtAlarmDetailDlgHelper();
		LmtAlarmConstant.helpComponent(this.getRootPane(),
				"iLmt.alarm.AlarmLogQueryInternFrame"); // help
	}

	/**
	 * Re-shows the dialogs that were hidden on deactivation; the helper is shared with the log
	 * panel, which opens them.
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
		DebugTracer
				.trace(0, "LmtAlarmQueryLogFrame",
						"initialize()", "enter the method.");

		// A null parameter vector fails before any listener is registered.
		if (null == cmdParamVector) {
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmQueryLogFrame",
					"initialize()", "The params is null.");
			return false;
		}

		// The listener goes in before the panel exists; until tablePanel is assigned, its null
		// check drops incoming records.
		this.alarmLogMsgPerformed = new AlarmLogMsgPerformed();
		LmtAlarmManager.getInstance().getAlarmProcessor().addAlarmListener(
				this.alarmLogMsgPerformed);

		this.tablePanel = new QueryAlarmLogPanel(cmdParamVector,
				this.detailDlgHelper);
		// A failed panel load returns false without adding the panel to the content pane.
		if (!this.tablePanel.initialize()) {
			return false;
		}

		this.getContentPane().add(this.tablePanel, BorderLayout.CENTER);
		return true;
	}

	public boolean preProcess() {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmQueryLogFrame",
				"preProcess()", "enter the method.");

		// With no manager nothing is released; otherwise the full teardown runs, and every path
		// returns true.
		if (null == LmtAlarmManager.getInstance()) {
			return true;
		}

		if (null != this.alarmTraceBuffer) {
			this.alarmTraceBuffer.setLength(0);
			this.alarmTraceBuffer = null;
		}

		LmtAlarmManager.getInstance().getAlarmProcessor().removeAlarmListener(
				this.alarmLogMsgPerformed);

		if (null != this.tablePanel) {
			this.tablePanel.closePanel();
			this.tablePanel = null;
		}

		if (null != this.detailDlgHelper) {
			this.detailDlgHelper.clear();
			this.detailDlgHelper = null;
		}

		// Removes only this frame from the manager's list of open log frames.
		LmtAlarmManager.getInstance().alarmLogQueryFrameVec.remove(this);

		return true;
	}

	// 适配器
	public void setAdaptAppendInstance(AlarmReportProcess alarmReportProcess) {
		// Requires initialize to have built tablePanel; the processor is stored directly on the
		// panel's field.
		this.tablePanel.alarmReportProcess = alarmReportProcess;
	}

	private class AlarmLogMsgPerformed implements AlarmListener {
		public void msgPerformed(LmtAlarmRecord alarmRecordData) {
			if (null == alarmRecordData) {
				DebugTracer
						.trace(
								1,
								"LmtAlarmQueryLogFrame",
								"msgPerformed(Vector alarmRecordData)",
								"The rowData is null.");
				return;
			}

			// The trace text is built only when debugging is enabled at level 0 or lower.
			if (DebugTracer.isEnableDebug()
					&& 0 >= DebugTracer.getTraceLogLevel()) {
				LmtAlarmQueryLogFrame.this.alarmTraceBuffer.setLength(0);
				LmtAlarmQueryLogFrame.this.alarmTraceBuffer
						.append("iLMT_INFO::LmtAlarmQueryLogFrame").append(
								System.getProperty("line.separator")).append(
								"ALARM_SERIALNO = ").append(
								alarmRecordData.alarmSerial).append(
								" || ALARM_SERVERITY = ").append(
								alarmRecordData.alarmSeverity.toString()).append(
								" || ALARM_CLEARED_TYPE = ").append(
								alarmRecordData.clearType).append(
								" || ALARM_TYPE = ").append(
								alarmRecordData.alarmType).append(
								" || ALARM_ID = ").append(alarmRecordData.alarmID);

				DebugTracer.trace(DebugTracer.DETAIL_TRACE,
						"LmtAlarmQueryLogFrame",
						"msgPerformed(Vector alarmRecordData)",
						LmtAlarmQueryLogFrame.this.alarmTraceBuffer.toString());
			}

			// Records that arrive before the panel is built, or after preProcess has nulled it,
			// are dropped here.
			if (null == LmtAlarmQueryLogFrame.this.tablePanel) {
				return;
			}

			LmtAlarmQueryLogFrame.this.tablePanel
					.processAlarmAppend(alarmRecordData);
		}
	}

	/**
	 * getParams and setDisplayCondition both delegate to the panel and require a successful
	 * initialize.
	 */
	public Vector getParams() {
		return this.tablePanel.getParams();
	}

	public void setDisplayCondition(Collection displayCondition) {
		this.tablePanel.setDisplayCondition(displayCondition);
	}

	/**
	 * process Reconnection when succ.
	 */
	public void processReconnection() {
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmQueryLogFrame",
				"processReconnection", "enter the mothod.");
		// Clears the table and reruns the log query with false; the outcome is not checked.
		this.tablePanel.clearAll();
		this.tablePanel.alarmLogQuery(false);
	}

}
