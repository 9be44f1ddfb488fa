/*
 * Shows live alarms in an internal frame: only a fault table when the manager reports event log
 * query support, otherwise fault and event tables split top and bottom. Initialization registers
 * an alarm listener and opens a querying window in which fault reports are buffered. It then loads
 * the fault panel, replays the buffer into it and opens live reporting. From then on the listener
 * routes each record to a panel by type, printing it and playing sounds. preProcess detaches the
 * listener, closes everything and clears the manager's reference to this frame.
 */
package com.huawei.ilmt.service.alarm.frame;

import com.huawei.ilmt.common.utilcomponent.ExpandedSplitPane;
import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmRecord;
import com.huawei.ilmt.service.alarm.childpanel.EventAlarmPanel;
import com.huawei.ilmt.service.alarm.childpanel.FaultAlarmPanel;
import com.huawei.ilmt.service.alarm.main.AlarmListener;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.struct.AlarmRecordParser;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmSoundToolkit;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.ilmt.service.alarm.util.LmtAlarmDetailDlgHelper;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class LmtAlarmBrowseFrame extends InternalFrame implements
		InternalFrameListener {
	/**
	 * Read once when the frame is built; true selects the fault-only layout and makes the listener
	 * ignore type 3 records.
	 */
	private boolean isSupportEventLogQuery = LmtAlarmManager.getInstance()
			.isSupportEventLogQuery();

	private FaultAlarmPanel faultAlarmPanel;

	private EventAlarmPanel eventAlarmPanel;

	/**
	 * Registered with the alarm processor by either init method; preProcess must remove this same
	 * instance.
	 */
	private AlarmBrowseMsgPerformed alarmBrowseMsgPerformed;

	private StringBuffer alarmTraceBuffer = new StringBuffer();

	/**
	 * Divider thickness in pixels; the resize weight of 0.5 shares extra height equally between
	 * the top fault panel and the bottom event panel.
	 */
	private static final int DIVIDER_SIZE = 8;

	private static final double RESIZE_WEIGHT = 0.5;

	private ExpandedSplitPane splitPane = null;

	private LmtAlarmDetailDlgHelper detailDlgHelper;

	/**
	 * Holds the fault records received while isQuerying is true; they are handed to the fault
	 * panel once its initial load finishes.
	 */
	private Vector tmpAlmVec = new Vector(10);

	private boolean isQuerying = false;

	/**
	 * Until this is true the listener adds no rows to either panel.
	 */
	private boolean blCanReport = false;

	private AlarmRecordParser alarmRecordParser = null;

	public LmtAlarmBrowseFrame() {
		this.setTitle(LmtAlarmConstant.getString("Alarm_scan"));
		this.getContentPane().setLayout(new BorderLayout());

		this.detailDlgHelper = new LmtAlarmDetailDlgHelper();

		this.alarmRecordParser = AlarmRecordParser.getInstance();

		LmtAlarmConstant.helpComponent(this.getRootPane(),
				"iLmt.alarm.AlarmActiveQueryInternFrame"); // help

		DebugTracer
				.trace(0, "LmtAlarmBrowseFrame",
						"LmtAlarmBrowseFrame()", "enter the method.");
	}

	/**
	 * Re-shows the detail dialogs that were hidden on deactivation, so they follow the frame's
	 * activation.
	 */
	public void internalFrameActivated(InternalFrameEvent e) {
		super.internalFrameActivated(e);
		if (null != this.detailDlgHelper
				&& 0 != this.detailDlgHelper.getHideDlgNum()) {
			this.detailDlgHelper.showAllDlg();
		}
	}

	public void internalFrameDeactivated(InternalFrameEvent e) {
		super.internalFrameDeactivated(e);
		if (null != this.detailDlgHelper
				&& 0 != this.detailDlgHelper.getVisibleDlgNum()) {
			this.detailDlgHelper.hideAllDlg();
		}
	}

	/**
	 * True builds only the fault panel and false builds both panels in a split pane; both paths
	 * return true.
	 */
	public boolean initialize() {
		if (this.isSupportEventLogQuery) {
			return this.initFaultPanel();
		}

		return this.initFaultAndEventPanel();
	}

	public boolean initFaultPanel() {
		DebugTracer
				.trace(0, "LmtAlarmBrowseFrame",
						"initFaultPanel()", "enter the method.");

		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Ctrl+F fire while focus is anywhere inside the
		// frame.
		KeyStroke findKey = KeyStroke.getKeyStroke(KeyEvent.VK_F,
				java.awt.Event.CTRL_MASK);
		this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(findKey,
				"search");
		this.getActionMap().put("search", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				faultAlarmPanel.showFindDialog();
			}
		});

		// Registered before the panel loads, and isQuerying is set next, so fault reports arriving
		// during the load are buffered. Anything earlier stops at the blCanReport check, so the
		// still-null faultAlarmPanel is never touched.
		this.alarmBrowseMsgPerformed = new AlarmBrowseMsgPerformed();
		LmtAlarmManager.getInstance().getAlarmProcessor().addAlarmListener(
				this.alarmBrowseMsgPerformed);

		this.isQuerying = true;

		this.faultAlarmPanel = new FaultAlarmPanel(this.detailDlgHelper);
		this.faultAlarmPanel.initialize();

		// 至此，fault table Data 已全部构造在外面的tmpAlmVec里面
		this.isQuerying = false;
		// From here live records go straight to addRowData, and the records buffered during the
		// load are replayed into the panel.
		this.blCanReport = true;
		this.faultAlarmPanel.processAlarmReport(this.tmpAlmVec);

		this.getContentPane().add(this.faultAlarmPanel, BorderLayout.CENTER);

		// Clears the voice stop that preProcess sets, so playAlarmSound in the listener can be
		// heard.
		LmtAlarmSoundToolkit.getInstance().initialize();
		LmtAlarmSoundToolkit.getInstance().setVoiceStop(false);
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmBrowseFrame",
				"initFaultPanel()", "initialize succeed");
		return true;
	}

	public boolean initFaultAndEventPanel() {
		DebugTracer
				.trace(0, "LmtAlarmBrowseFrame",
						"initFaultAndEventPanel()", "enter the method.");

		KeyStroke findKey = KeyStroke.getKeyStroke(KeyEvent.VK_F,
				java.awt.Event.CTRL_MASK);
		this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(findKey,
				"search");
		// With both panels, Ctrl+F opens the event panel's find dialog when its table owns focus,
		// and the fault panel's otherwise.
		this.getActionMap().put("search", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				if (eventAlarmPanel.getAlarmTable().isFocusOwner()) {
					eventAlarmPanel.showFindDialog();
				} else {
					faultAlarmPanel.showFindDialog();
				}
			}
		});

		// Built before the listener is added: the fault query below then covers any report that
		// arrives meanwhile.
		this.eventAlarmPanel = new EventAlarmPanel(this.detailDlgHelper);
		this.eventAlarmPanel.initialize();

		this.alarmBrowseMsgPerformed = new AlarmBrowseMsgPerformed();
		LmtAlarmManager.getInstance().getAlarmProcessor().addAlarmListener(
				this.alarmBrowseMsgPerformed);

		this.isQuerying = true;

		// Vertical split with one-touch arrows; the panels are added only after the fault load,
		// faults on top and events below.
		this.splitPane = new ExpandedSplitPane(JSplitPane.VERTICAL_SPLIT);
		this.getContentPane().add(this.splitPane, BorderLayout.CENTER);
		this.splitPane.setOneTouchExpandable(true);
		this.splitPane.setResizeWeight(RESIZE_WEIGHT);
		this.splitPane.setDividerSize(DIVIDER_SIZE);

		this.faultAlarmPanel = new FaultAlarmPanel(this.detailDlgHelper);
		this.faultAlarmPanel.initialize();

		// 至此，fault table Data 已全部构造在外面的tmpAlmVec里面
		this.isQuerying = false;
		this.blCanReport = true;
		this.faultAlarmPanel.processAlarmReport(this.tmpAlmVec);

		this.splitPane.add(this.faultAlarmPanel, JSplitPane.TOP);
		this.splitPane.add(this.eventAlarmPanel, JSplitPane.BOTTOM);

		LmtAlarmSoundToolkit.getInstance().initialize();
		LmtAlarmSoundToolkit.getInstance().setVoiceStop(false);
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmBrowseFrame",
				"initFaultAndEventPanel()", "initialize succeed");
		return true;
	}

	/**
	 * Teardown runs only while the manager still holds a browse frame reference; every path
	 * returns true.
	 */
	public boolean preProcess() {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmBrowseFrame",
				"preProcess()", "enter the method.");

		if (null == LmtAlarmManager.getInstance()) {
			return true;
		}

		if (null == LmtAlarmManager.getInstance().alarmBrowseFrame) {
			return true;
		}

		if (null != this.alarmTraceBuffer) {
			this.alarmTraceBuffer.setLength(0);
			this.alarmTraceBuffer = null;
		}

		LmtAlarmManager.getInstance().getAlarmProcessor().removeAlarmListener(
				this.alarmBrowseMsgPerformed);

		if (null != this.faultAlarmPanel) {
			this.faultAlarmPanel.closePanel();
			this.faultAlarmPanel = null;
		}

		if (null != this.eventAlarmPanel) {
			this.eventAlarmPanel.closePanel();
			this.eventAlarmPanel = null;
		}

		if (null != this.detailDlgHelper) {
			this.detailDlgHelper.clear();
			this.detailDlgHelper = null;
		}

		// Clearing this reference also makes a repeated preProcess stop at the guard above.
		LmtAlarmManager.getInstance().alarmBrowseFrame = null;

		LmtAlarmSoundToolkit.getInstance().setVoiceStop(true);

		// A failed stopRealJob is only traced, and the frame still returns true.
		if (!LmtAlarmManager.getInstance().stopRealJob()) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmBrowseFrame",
					"preProcess()", "stopRealJob failed!");
		}

		return true;
	}

	/**
	 * process Reconnection when succ.
	 */
	public void processReconnection() {
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmBrowseFrame",
				"processReconnection", "enter the mothod.");
		// Needs an initialized frame. It empties the fault table and re-queries it with false; a
		// failed query is only traced, and the event panel is left untouched.
		this.faultAlarmPanel.clearAll();
		boolean result = this.faultAlarmPanel.alarmBrowseQuery(false);
		if (!result) {
			DebugTracer
					.trace(1, "LmtAlarmBrowseFrame",
							"processReconnection()",
							"process Reconnected false!");
		}
	}

	/**
	 * Checks each record in a fixed order. A null record is traced and dropped, and during the
	 * load only fault-type records whose clear type differs from NON_CLEARED are buffered.
	 * Otherwise the record is traced, printed and dispatched by type.
	 */
	private class AlarmBrowseMsgPerformed implements AlarmListener {
		public void msgPerformed(LmtAlarmRecord tmpAlarmRecordData) {
			if (null == tmpAlarmRecordData) {
				DebugTracer
						.trace(
								0,
								"LmtAlarmBrowseFrame",
								"msgPerformed(Vector alarmRecordData)",
								"The rowData is null.");
				return;
			}

			if (LmtAlarmBrowseFrame.this.isQuerying) {
				// keey the alarm
				int alarmType = tmpAlarmRecordData.alarmType;
				int clearType = tmpAlarmRecordData.clearType;
				if (LmtAlarmConstant.FAULT_ALARM_TYPE == alarmType
						&& LmtAlarmConstant.NON_CLEARED != clearType) {
					LmtAlarmBrowseFrame.this.tmpAlmVec.add(tmpAlarmRecordData);
				}

				return;
			}

			if (DebugTracer.isEnableDebug()
					&& 0 >= DebugTracer.getTraceLogLevel()) {
				LmtAlarmBrowseFrame.this.alarmTraceBuffer.setLength(0);
				LmtAlarmBrowseFrame.this.alarmTraceBuffer.append(
						"iLMT_INFO::LmtAlarmBrowseFrame").append(
						System.getProperty("line.separator")).append(
						"ALARM_SERIALNO = ").append(
						tmpAlarmRecordData.alarmSerial).append(
						" || ALARM_SERVERITY = ").append(
						tmpAlarmRecordData.alarmSeverity).append(
						" || ALARM_CLEARED_TYPE = ").append(
						tmpAlarmRecordData.clearType).append(
						" || ALARM_TYPE = ").append(tmpAlarmRecordData.alarmType)
						.append(" || ALARM_ID = ").append(tmpAlarmRecordData.alarmID);
				DebugTracer.trace(DebugTracer.DETAIL_TRACE,
						"LmtAlarmBrowseFrame",
						"msgPerformed(Vector alarmRecordData)",
						LmtAlarmBrowseFrame.this.alarmTraceBuffer.toString());
			}

			// 如果打印线程加载完毕，且参数设置正确
			if (LmtAlarmManager.getInstance().printReady()) {
				// Every non-null record that gets past the querying check is printed, whatever its
				// type and even when no row is added below.
				LmtAlarmManager.getInstance().realPrint(tmpAlarmRecordData);
			}

			LmtAlarmRecord alarmRecordData = null;

			// 用户表明该消息需要报,以便FaultPanel 做清除处理
			if ((1 == tmpAlarmRecordData.alarmType)
					|| (2 == tmpAlarmRecordData.clearType)) {
				// Clear type 2 wins over type: a record with alarmType 3 and clearType 2 takes
				// this branch and lands in the fault panel, not the event panel.
				if (!LmtAlarmBrowseFrame.this.blCanReport) {
					return;
				}

				// The parser converts the record into row form; the same converted record is added
				// as a row and passed to playAlarmSound.
				alarmRecordData = LmtAlarmBrowseFrame.this.alarmRecordParser
						.getTableAlarmRecordData(tmpAlarmRecordData);

				LmtAlarmBrowseFrame.this.faultAlarmPanel
						.addRowData(alarmRecordData);
				LmtAlarmManager.getInstance().playAlarmSound(alarmRecordData);

			} else if (3 == tmpAlarmRecordData.alarmType) {
				// no event panel exists when event log query is supported
				if (LmtAlarmBrowseFrame.this.isSupportEventLogQuery) {
					return;
				}

				// Event rows are added only in the split layout once reporting is open; records of
				// any other type match no branch and add no row.
				if (!LmtAlarmBrowseFrame.this.blCanReport) {
					return;
				}

				alarmRecordData = LmtAlarmBrowseFrame.this.alarmRecordParser
						.getTableAlarmRecordData(tmpAlarmRecordData);

				LmtAlarmBrowseFrame.this.eventAlarmPanel
						.addRowData(alarmRecordData);
			}
		}
	}

	/**
	 * Sends the new maximum row count to each table model that exists; the event model is skipped
	 * in fault-only mode, where no event panel is built.
	 */
	public void notifyTableSizeChange(int iMaxSize) {
		if (null != faultAlarmPanel) {
			faultAlarmPanel.getAlarmTableModel().notifymaxSizeChanged(
					iMaxSize);
		}
		if (null != eventAlarmPanel && !isSupportEventLogQuery) {
			eventAlarmPanel.getAlarmTableModel().notifymaxSizeChanged(
					iMaxSize);
		}
	}
}
