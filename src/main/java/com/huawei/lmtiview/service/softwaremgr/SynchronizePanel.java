/*
 * Shows the software synchronization step of the update dialog: it queries the device's
 * synchronization status with "DSP SOFTSYNCH:;" and shows the reported properties in a status
 * label. The constructor builds the layout with jbInit first, because that loads neinfo and
 * processInfoVector, and then schedules getSyncStatus on a Timer so the query runs after the
 * constructor returns. Query results drive the dialog's Next and Previous buttons through static
 * SoftwareUpdateDialog calls. Next is enabled only when a property value equals
 * NOT_SYNCHRONIZATION. The static sendFlag is shared state: jbInit sets it, and disposePanel
 * clears it so a late query result is dropped. createCMDStr stores "SYN SOFTWARE:;" as the first
 * process step.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.helpmanagement.HelpManager;
import com.huawei.lmtiview.service.softwaremgr.common.IViewMessageDialog;
import com.huawei.lmtiview.service.softwaremgr.common.IViewSwingThread;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class SynchronizePanel extends SoftwareMgrPanel {
	/** SendMML flag; null once the panel has been disposed */
	public static Boolean sendFlag = null;

	private LmtNEInfo neinfo = null;

	private LmtMsgHeader header = null;

	private Timer timeOut = null;

	private Timer syncStatusTimer = null;

	/**
	 * Shared array from SoftwareMgrMoudle; slot 0 is overwritten by saveSyncCMDStr.
	 */
	private Vector[] processInfoVector = null;

	/**
	 * Accumulates the HTML status text; it is never cleared, so each parse appends to what is
	 * already there.
	 */
	private StringBuffer showStatus = null;

	private BorderLayout borderLayout = new BorderLayout();

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	private JPanel centerPanel = new JPanel();

	private JPanel componentPanel = new JPanel();

	private JLabel statusLabel = new JLabel();

	private JLabel promptInfoLabel = new JLabel();

	private TitledBorder titledBorder;

	/**
	 * constructor
	 */
	public SynchronizePanel() {
		try {
			// Must run before the timer is scheduled, since getSyncStatus needs the neinfo set
			// here.
			jbInit();
			// query the synchronization status off the caller's thread
			syncStatusTimer = new Timer();
			// Delay 0 runs the task once, as soon as possible, on the Timer's own thread;
			// disposePanel cancels this timer.
			syncStatusTimer.schedule(new TimerTask() {
				public void run() {
					IViewSwingThread swingThread = new IViewSwingThread() {
						public Object call() {
							getSyncStatus();
							return null;
						}
					};
					swingThread.startCall();
				}
			}, 0);
		} catch (Exception ex) {
			DebugTracer.trace(ex);
		}
	}

	/**
	 * get synchronize status
	 */
	private void getSyncStatus() {
		try {
			MMLReport report = new MMLReport();
			header = CommunicateUtil.getMsgHeader(neinfo);
			// The command ID is set on the fresh header before it is passed to the send call.
			header.CommandID = (short) 0x0008;
			this.setStatusLabelText(SoftwareMgrRes.QUERY_VERSION_STATUS);

			// A non-zero return ends the query with no label or button change beyond the
			// "querying" text.
			if (0 != SoftwareMgrMoudle.sendSynchronizedMML(header, "DSP SOFTSYNCH:;", report)) {
				return;
			}
			// the panel was disposed while the command was running
			if (sendFlag == null)
				return;

			switch (report.ResultCode) {
			case 0:
				// A result code of 0 is accepted only if the report echoes the query command
				// exactly, ignoring surrounding whitespace; otherwise the step fails with a
				// command-response error.
				if ((report.CmdString == null)
						|| (!report.CmdString.trim().equals("DSP SOFTSYNCH:;"))) {
					this.setStatusLabelText(SoftwareMgrRes.QUERY_VERSION_FAILS);
					SoftwareUpdateDialog.disableNextButton();
					SoftwareUpdateDialog.eablePreButton();
					IViewMessageDialog
							.showFailureDialog(SoftwareMgrRes.QUERY_VERSION_FAILS
									+ SoftwareMgrRes.STRING_POINT
									+ "\n"
									+ SoftwareMgrRes.DISCRIPTION
									+ SoftwareMgrRes.MML_COMMAND_RES_ERROR);

					return;
				} else {
					this.parseMMLReport(report.Elements);
				}
				break;
			// Any non-zero result code disables Next, enables Previous and shows the report in the
			// failure dialog.
			default:
				this.setStatusLabelText(SoftwareMgrRes.QUERY_VERSION_FAILS);
				SoftwareUpdateDialog.disableNextButton();
				SoftwareUpdateDialog.eablePreButton();
				IViewMessageDialog.showFailureDialog(
						SoftwareMgrRes.QUERY_VERSION_FAILS, report, false, true);
				break;
			}

		} catch (Exception ex) {
			DebugTracer.trace(ex);
		}
	}

	/**
	 * Initializes the components.
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		// Marks the panel live; a value of null is what getSyncStatus treats as disposed.
		sendFlag = new Boolean(false);
		processInfoVector = SoftwareMgrMoudle.getCommandStrVector();
		neinfo = SoftwareMgrMoudle.getLmtNEInfo();
		showStatus = new StringBuffer();
		titledBorder = new TitledBorder("");

		promptInfoLabel.setBackground(Color.white);
		promptInfoLabel.setOpaque(true);
		promptInfoLabel.setPreferredSize(new Dimension(450, 80));
		promptInfoLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
		promptInfoLabel.setText(SoftwareMgrRes.SYNCHRONIZE_PANEL_PROMPT_INFO_LABEL_TEXT);
		componentPanel.setDebugGraphicsOptions(0);
		componentPanel.setLayout(null);
		centerPanel.setBorder(titledBorder);
		centerPanel.setPreferredSize(new Dimension(520, 320));
		centerPanel.setLayout(gridBagLayout1);
		statusLabel.setBounds(new Rectangle(23, 9, 407, 76));
		setPreferredSize(new Dimension(500, 358));
		componentPanel.add(statusLabel, null);
		this.setLayout(borderLayout);
		this.add(promptInfoLabel, BorderLayout.NORTH);
		this.add(centerPanel, BorderLayout.CENTER);
		centerPanel.add(componentPanel, new GridBagConstraints(0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(7, 17, 83, 30), 398, 155));

		// Called during construction, so the dialog's components are disabled until the query
		// result re-enables buttons.
		SoftwareUpdateDialog.disableComonent();
	}

	/**
	 * Shows the properties of the report; enables the next button when the
	 * version is not synchronized.
	 * 
	 * @param elements
	 *            elements of the MML report
	 */
	private void parseMMLReport(ReportElement[] elements) {
		try {
			if (elements == null) {
				this.showFailedMessage();
				return;
			}
			for (int i = 0; i < elements.length; i++) {
				// Elements with any other name report a parse failure and are skipped; the first
				// matching element ends the method after it is shown.
				if (!(SoftwareMgrRes.QUERY_VERSION.equals(elements[i].Name))
						&& !(SoftwareMgrRes.SOFTWARE_VERSION_SYNCHRONIZATION
								.equals(elements[i].Name))) {
					this.showFailedMessage();
					continue;
				}
				PairProperty[] properties = elements[i].Properties;
				showStatus.append("<html><div>");
				for (int j = 0; j < properties.length; j++) {
					String name = properties[j].Name;
					// Only the first value of each property is shown and compared.
					String value = properties[j].Values[0];
					showStatus.append(name).append(" = ").append(value).append(
							"<br>");
					// Any one not-synchronized value is enough to enable Next; nothing here
					// disables it again.
					if (value.equals(SoftwareMgrRes.NOT_SYNCHRONIZATION)) {
						SoftwareUpdateDialog.enableNextButton();
					}
				}
				showStatus.append("</html></div>");
				SoftwareUpdateDialog.eablePreButton();
				this.setStatusLabelText(showStatus.toString());
				return;
			}
		} catch (Exception ex) {
			DebugTracer.trace(ex);
		}
	}

	/**
	 * Shows that the report could not be parsed, see
	 * {@link #parseMMLReport(ReportElement[])}
	 */
	private void showFailedMessage() {
		SoftwareUpdateDialog.eablePreButton();
		SoftwareUpdateDialog.disableNextButton();
		this.setStatusLabelText(SoftwareMgrRes.QUERY_VERSION_FAILS);
		IViewMessageDialog.showFailureDialog(SoftwareMgrRes.PARSE_REPORT_FAILED);
	}

	/**
	 * Stores the synchronization command as the first process step.
	 */
	private void saveSyncCMDStr() {
		try {
			HashMap sycnMap = new HashMap();
			sycnMap.put("cmdStr", "SYN SOFTWARE:;");
			sycnMap.put("labStr",
					SoftwareMgrRes.VERSION_SYNCHRONIZATION);
			sycnMap.put("detail", SoftwareMgrRes.QUERY_VERSION_TIP);
			SoftwareMgrMoudle.commandStrMap.put("promptInfoLabel",
					SoftwareMgrRes.SYNCHRONIZE_PROCESS_PROMPT_INFO_LABEL_TEXT);
			// Replaces the whole first step with a single map holding the keys cmdStr, labStr and
			// detail; an empty array throws here, and the exception is caught and traced.
			processInfoVector[0] = new Vector();
			processInfoVector[0].add(sycnMap);
		} catch (Exception ex) {
			DebugTracer.trace(ex);
		}
	}

	/**
	 * Sets the help ids of the dialog and of the process panel.
	 */
	public void setHelpInfo(SoftwareUpdateDialog dialog) {
		HelpManager.getInstance().enableHelpKey(
				SoftwareMgrMoudle.getInternalFrame(dialog),
				"iLMT.SoftwareMgr.SoftwareUpdate.SynchronizeVersion");
		// Static help ID, so it affects whichever process panel is shown next.
		SoftwareMgrProcessPanel.SOFTWARE_PROCESS_HELP_ID = "SoftwareUpdate.SynchronizingVersionProgress";
	}

	/**
	 * Cancels the timers and resets the send flag.
	 */
	public void disposePanel() {
		// Each timer is cancelled and nulled, so calling disposePanel again does nothing.
		if (timeOut != null) {
			timeOut.cancel();
			timeOut = null;
		}
		if (syncStatusTimer != null) {
			syncStatusTimer.cancel();
			syncStatusTimer = null;
		}
		if (sendFlag != null) {
			sendFlag = null;
		}
	}

	/**
	 * setStatusLabelText
	 * 
	 * @param text -
	 *            the text for label
	 */
	private void setStatusLabelText(final String text) {
		// Every label update is passed to an IViewSwingThread rather than set directly, since
		// callers include the timer thread.
		IViewSwingThread swingThread = new IViewSwingThread() {
			public Object call() {
				statusLabel.setText(text);
				return null;
			}
		};
		swingThread.startCall();
	}
	
	/**
	 * Creates the command string.
	 * @return always true
	 */
	public boolean createCMDStr(){
		saveSyncCMDStr();
		return true;
	}
	
	/**
	 * Checks whether the synchronization command exists.
	 * @return boolean
	 */
	public boolean checkMMLCommandExist(){
		// Must match the command string stored by saveSyncCMDStr.
		String cmdStr = "SYN SOFTWARE:;";
		return SoftwareMgrMoudle.isExist(cmdStr);
	}
}
