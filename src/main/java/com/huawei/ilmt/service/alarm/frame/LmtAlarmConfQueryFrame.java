/*
 * Hosts the alarm configuration query panel in an internal frame and keeps the manager's
 * alarmConfQueryFrame reference in step with the frame's life. Both the closed event and
 * preProcess clear that reference, and preProcess also closes the panel.
 */
package com.huawei.ilmt.service.alarm.frame;

import com.huawei.ilmt.service.alarm.childpanel.QueryAlarmConfPanel;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class LmtAlarmConfQueryFrame extends InternalFrame {
	private QueryAlarmConfPanel tablePanel = null;

	private BorderLayout borderLayout1 = new BorderLayout();

	public LmtAlarmConfQueryFrame() {
		super();
		this.setTitle(LmtAlarmConstant.getString("Alarm_CfgQuery"));
		this.getContentPane().setLayout(borderLayout1);
		LmtAlarmConstant.helpComponent(this.getRootPane(),
				"iLmt.alarm.AlarmCfgQueryInternFrame"); // help

		DebugTracer
				.trace(0, "LmtAlarmConfQueryFrame",
						"LmtAlarmConfQueryFrame()", "enter the method.");

		// Clears the manager's reference on close, whether or not preProcess has run.
		this.addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosed(InternalFrameEvent e) {
				if (null != LmtAlarmManager.getInstance()) {
					LmtAlarmManager.getInstance().alarmConfQueryFrame = null;
				}
			}
		});
	}

	public boolean initialize() {
		DebugTracer
				.trace(0, "LmtAlarmConfQueryFrame",
						"initialize()", "enter the method.");

		this.tablePanel = new QueryAlarmConfPanel();
		// If the panel fails to initialize, false is returned and nothing is added to the content
		// pane.
		if (!this.tablePanel.initialize()) {
			return false;
		}

		this.getContentPane().add(this.tablePanel, BorderLayout.CENTER);
		return true;
	}

	public boolean preProcess() {
		if (null == LmtAlarmManager.getInstance()) {
			return true;
		}

		if (null != this.tablePanel) {
			this.tablePanel.closePanel();
			this.tablePanel = null;
		}

		LmtAlarmManager.getInstance().alarmConfQueryFrame = null;

		return true;
	}
	
	public void queryAgain(){
		DebugTracer
		.trace(0, "LmtAlarmQueryLogFrame",
				"queryAgain()", "enter the method.");
		// Before initialize or after preProcess, tablePanel is null and the refresh is skipped.
		if (null != this.tablePanel){
			this.tablePanel.manualRefresh();
		}
	}
}
