/*
 * Builds the right-click menu of the monitor attribute view. Its items and their labels come from
 * a map that the internal frame's monitor module reads, and only keys with a non-empty label get
 * an item, so any item field may stay null and every later use checks for that first. The enable
 * methods read each task's state byte and save flag from the graphic panel and switch items on or
 * off. The click handlers work on the stored selection array and pass each task number to the
 * internal frame's proc methods. The save items also change the Task's save file and flag.
 */
package com.huawei.lmtiview.service.realmonitor.realmonitorcommon;

import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.common.graphic.GraphicPanel;
import com.huawei.lmtiview.common.graphic.GraphicXmlInfoReader;
import com.huawei.lmtiview.common.graphic.Task;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class MonitorAttPopupMenu extends JPopupMenu {
	private JMenuItem addTaskMenu;

	private JMenuItem delTaskMenu;

	private JMenuItem restartTaskMenu;

	private JMenuItem stopTaskMenu;

	private JMenuItem listTaskInfoMenu;

	private JMenuItem resetTaskMenu;

	private JMenuItem saveTaskMenu;

	private JMenuItem noSaveTaskMenu;

	private JMenuItem taskInfoMenu;

	private RealMonitorInternalFrame internalFrame = null;

	/**
	 * Task number read only by setMenuItemByPos; it starts at 0 until setCurrentTaskNo is called.
	 */
	private int iCurrentTaskNo;

	/**
	 * Selection read by every click handler except add, each of which takes its length, so
	 * setCurrentTaskNoArry must have stored a non-null array before any of those items is clicked.
	 */
	private int[] iSelTaskNoArry;

	public MonitorAttPopupMenu(RealMonitorInternalFrame internalFrame) {
		this.internalFrame = internalFrame;
		this.iCurrentTaskNo = 0;
		this.iSelTaskNoArry = null;
		this.addTaskMenu = null;
		this.delTaskMenu = null;
		this.restartTaskMenu = null;
		this.stopTaskMenu = null;
		this.listTaskInfoMenu = null;
		this.resetTaskMenu = null;
		this.saveTaskMenu = null;
		this.noSaveTaskMenu = null;
		this.initPopupMenu();
	}

	/**
	 * Items are added in the order below, which fixes their order in the menu. If the map is
	 * missing, the menu stays empty and every item field stays null.
	 */
	private void initPopupMenu() {
		GraphicXmlInfoReader xmlInfoReader = this.internalFrame
				.getMonitorMoudle().getGraphicXmlInfoReader();
		HashMap attrMenuMap = xmlInfoReader.getAttrViewMenuMap();
		if (null == attrMenuMap) {
			DebugTracer
					.trace(2,
							"",
							"initPopupMenu",
							"attrMenuMap is null when create menu in monitor attribute view.");
			return;
		}

		Object tempObj = attrMenuMap.get("AddTask");
		String strAddTaskItem = (String) tempObj;
		// A missing or empty label skips the item and leaves its field null. A value in the map
		// that is not a String makes the cast throw ClassCastException.
		if (null != strAddTaskItem && strAddTaskItem != ""
				&& !strAddTaskItem.equals("")) {
			// The second argument sets the keyboard mnemonic; each item below uses a different
			// letter.
			this.addTaskMenu = new JMenuItem(strAddTaskItem, KeyEvent.VK_A);
			this.add(this.addTaskMenu);
			this.addTaskMenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					OnClickAddTaskMenu();
				}
			});
		}

		tempObj = attrMenuMap.get("DelTask");
		String strDelTaskItem = (String) tempObj;
		if (null != strDelTaskItem && strDelTaskItem != ""
				&& !strDelTaskItem.equals("")) {
			this.delTaskMenu = new JMenuItem(strDelTaskItem, KeyEvent.VK_D);
			this.add(this.delTaskMenu);
			this.delTaskMenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onClickDeleteTask();
				}
			});
		}

		tempObj = attrMenuMap.get("RestartTask");
		String strRestartTaskItem = (String) tempObj;
		if (null != strRestartTaskItem && strRestartTaskItem != ""
				&& !strRestartTaskItem.equals("")) {
			this.restartTaskMenu = new JMenuItem(strRestartTaskItem,
					KeyEvent.VK_R);
			this.add(this.restartTaskMenu);
			this.restartTaskMenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onClickRestartTask();
				}
			});
		}

		tempObj = attrMenuMap.get("StopTask");
		String strStopTaskItem = (String) tempObj;
		if (null != strStopTaskItem && strStopTaskItem != ""
				&& !strStopTaskItem.equals("")) {
			this.stopTaskMenu = new JMenuItem(strStopTaskItem, KeyEvent.VK_S);
			this.add(this.stopTaskMenu);
			this.stopTaskMenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onClickStopTask();
				}
			});
		}

		tempObj = attrMenuMap.get("ListTaskInfo");
		String strListTaskInfoItem = (String) tempObj;
		if (null != strListTaskInfoItem && strListTaskInfoItem != ""
				&& !strListTaskInfoItem.equals("")) {
			this.listTaskInfoMenu = new JMenuItem(strListTaskInfoItem,
					KeyEvent.VK_L);
			this.add(this.listTaskInfoMenu);
			this.listTaskInfoMenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onClickListTaskInfo();
				}
			});
		}

		tempObj = attrMenuMap.get("TaskInfo");
		String strTaskInfoItem = (String) tempObj;
		if (null != strTaskInfoItem && strTaskInfoItem != ""
				&& !strTaskInfoItem.equals("")) {
			this.taskInfoMenu = new JMenuItem(strTaskInfoItem, KeyEvent.VK_M);
			this.add(this.taskInfoMenu);
			this.taskInfoMenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onClickTaskInfo();
				}
			});
		}

		tempObj = attrMenuMap.get("ResetTask");
		String strResetTaskItem = (String) tempObj;
		if (null != strResetTaskItem && strResetTaskItem != ""
				&& !strResetTaskItem.equals("")) {
			this.resetTaskMenu = new JMenuItem(strResetTaskItem, KeyEvent.VK_N);
			this.add(this.resetTaskMenu);
			this.resetTaskMenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onClickResetTask();
				}
			});
		}

		tempObj = attrMenuMap.get("SaveTaskStart");
		String strSaveTaskItem = (String) tempObj;
		if (null != strSaveTaskItem && strSaveTaskItem != ""
				&& !strSaveTaskItem.equals("")) {
			this.saveTaskMenu = new JMenuItem(strSaveTaskItem, KeyEvent.VK_B);
			this.add(this.saveTaskMenu);
			this.saveTaskMenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onClickSaveTask();
				}
			});
		}

		tempObj = attrMenuMap.get("SaveTaskStop");
		String strNoSaveTaskItem = (String) tempObj;
		if (null != strNoSaveTaskItem && strNoSaveTaskItem != ""
				&& !strNoSaveTaskItem.equals("")) {
			this.noSaveTaskMenu = new JMenuItem(strNoSaveTaskItem, KeyEvent.VK_C);
			this.add(this.noSaveTaskMenu);
			this.noSaveTaskMenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onClickNoSaveTask();
				}
			});
		}
	}

	public void onClickTaskInfo() {
	}

	/**
	 * Sets item states for the single task stored in iCurrentTaskNo.
	 */
	public void setMenuItemByPos() {
		GraphicPanel graphicPanel = this.internalFrame.getGraphicPanel();
		Task task = graphicPanel.getTask(this.iCurrentTaskNo);
		// With no task at that number, six items are disabled, while add, reset and task info keep
		// whatever state they had.
		if (null == task) {
			if (null != this.restartTaskMenu) {
				this.restartTaskMenu.setEnabled(false);
			}
			if (null != this.stopTaskMenu) {
				this.stopTaskMenu.setEnabled(false);
			}
			if (null != this.delTaskMenu) {
				this.delTaskMenu.setEnabled(false);
			}
			if (null != this.listTaskInfoMenu) {
				this.listTaskInfoMenu.setEnabled(false);
			}
			if (null != this.saveTaskMenu) {
				this.saveTaskMenu.setEnabled(false);
			}
			if (null != this.noSaveTaskMenu) {
				this.noSaveTaskMenu.setEnabled(false);
			}
		}
		else {
			// The state decides restart, stop, delete and list info; the save flag then decides
			// only the two save items.
			this.setMenuItemByTaskState(task.getTaskStates());
			this.setSaveTaskMenuStatus(task);
		}

	}

	/**
	 * Starts by disabling restart, stop and delete. Each state found in the selection can only
	 * switch items back on, so the result is the union over all tasks, and a later pass can turn
	 * restart and stop off again.
	 */
	public void setMenuItemByMultiTask(int[] selTaskNoArry) {
		if (null != this.restartTaskMenu) {
			this.restartTaskMenu.setEnabled(false);
		}
		if (null != this.stopTaskMenu) {
			this.stopTaskMenu.setEnabled(false);
		}
		if (null != this.delTaskMenu) {
			this.delTaskMenu.setEnabled(false);
		}
		if (null != this.listTaskInfoMenu) {
			// List info needs exactly one selected number, and an empty array disables it.
			if (selTaskNoArry.length == 1) {
				this.listTaskInfoMenu.setEnabled(true);
			}
			else {
				this.listTaskInfoMenu.setEnabled(false);
			}
		}
		boolean isTaskHaveStateAdd = false;
		boolean isTaskHaveStateRun = false;
		boolean isTaskHaveStateFlow = false;
		boolean isTaskHaveStateAbnormal = false;

		boolean isTaskHaveStateStop = false;

		boolean IsTaskHaveStateDel = false;

		boolean isTaskHaveStateShakeFail = false;

		GraphicPanel graphicPanel = this.internalFrame.getGraphicPanel();
		// A missing task keeps -1, which matches no branch and so enables nothing.
		byte byTaskState = -1;

		for (int i = 0; i < selTaskNoArry.length; i++) {
			byTaskState = -1;
			Task tempTask = graphicPanel.getTask(selTaskNoArry[i]);
			if (null != tempTask) {
				byTaskState = tempTask.getTaskStates();
			}
			// This runs once per task and returns early for a missing task, so the last task that
			// exists decides both save items.
			this.setSaveTaskMenuStatus(tempTask);
			if (byTaskState == 0) {
				isTaskHaveStateAdd = true;
			}
			else if (byTaskState == 1) {
				isTaskHaveStateRun = true;
			}
			else if (byTaskState == 3) {
				isTaskHaveStateFlow = true;
			}
			else if (byTaskState == 4) {
				isTaskHaveStateAbnormal = true;
			}
			else if (byTaskState == 2) {
				isTaskHaveStateStop = true;
			}
			else if (byTaskState == 5) {
				IsTaskHaveStateDel = true;
			}
			else if (byTaskState == 6) {
				isTaskHaveStateShakeFail = true;
			}
		}
		// add\run\flow\abnormal stop del
		if (isTaskHaveStateAdd || isTaskHaveStateRun || isTaskHaveStateFlow
				|| isTaskHaveStateAbnormal) {
			// Worked case: a selection whose states are 1 and 2 sets the first and second flags.
			// Stop, delete and restart all end up enabled, though no single task allows all three.
			if (null != this.stopTaskMenu) {
				this.stopTaskMenu.setEnabled(true);
			}

			if (null != this.delTaskMenu) {
				this.delTaskMenu.setEnabled(true);
			}
		}

		if (isTaskHaveStateStop) {
			if (null != this.restartTaskMenu) {
				this.restartTaskMenu.setEnabled(true);
			}

			if (null != this.delTaskMenu) {
				this.delTaskMenu.setEnabled(true);
			}
		}

		// States 5 and 6 add only delete, matching the single-task rules in
		// setMenuItemByTaskState.
		if (isTaskHaveStateShakeFail) {
			if (null != this.delTaskMenu) {
				this.delTaskMenu.setEnabled(true);
			}
		}

		if (IsTaskHaveStateDel) {
			if (null != this.delTaskMenu) {
				this.delTaskMenu.setEnabled(true);
			}
		}

		// PVC tasks can be neither restarted nor stopped from this menu
		for (int i = 0; i < selTaskNoArry.length; i++) {
			Task tempTask = graphicPanel.getTask(selTaskNoArry[i]);
			if (null == tempTask) {
				continue;
			}
			// This pass runs after the state pass, so one task of monitor type "PVC" anywhere in
			// the selection turns restart and stop off for the whole selection. A null type ID
			// would throw here.
			String monitorType = tempTask.getMonitorTypeID();
			String PVCMonitorType = "PVC";
			if (monitorType.equals(PVCMonitorType)) {
				if (null != restartTaskMenu) {
					restartTaskMenu.setEnabled(false);
				}
				if (null != stopTaskMenu) {
					stopTaskMenu.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Does nothing unless the task and both save items exist. A task that is saving disables "save
	 * start" and enables "save stop", and a task that is not saving does the reverse.
	 */
	private void setSaveTaskMenuStatus(Task tempTask) {
		if (null == tempTask || null == this.saveTaskMenu || null == this.noSaveTaskMenu) {
			return;
		}
		boolean bSaveTaskStatus = tempTask.getIsSave();
		this.saveTaskMenu.setEnabled(!bSaveTaskStatus);
		this.noSaveTaskMenu.setEnabled(bSaveTaskStatus);
	}

	/**
	 * Codes 0, 1, 3 and 4 allow stop and delete; 2 allows restart and delete; 5 and 6 allow only
	 * delete. Any other code leaves these three items as they were.
	 */
	public void setMenuItemByTaskState(byte byTaskState) {
		switch (byTaskState) {
		case 0:
		case 1:
		case 3:
		case 4: {
			if (null != this.restartTaskMenu) {
				this.restartTaskMenu.setEnabled(false);
			}

			if (null != this.stopTaskMenu) {
				this.stopTaskMenu.setEnabled(true);
			}

			if (null != this.delTaskMenu) {
				this.delTaskMenu.setEnabled(true);
			}
		}
			break;
		case 2: {
			if (null != this.restartTaskMenu) {
				this.restartTaskMenu.setEnabled(true);
			}

			if (null != this.stopTaskMenu) {
				this.stopTaskMenu.setEnabled(false);
			}

			if (null != this.delTaskMenu) {
				this.delTaskMenu.setEnabled(true);
			}
		}
			break;
		case 6: {
			if (null != this.restartTaskMenu) {
				this.restartTaskMenu.setEnabled(false);
			}

			if (null != this.stopTaskMenu) {
				this.stopTaskMenu.setEnabled(false);
			}

			if (null != this.delTaskMenu) {
				this.delTaskMenu.setEnabled(true);
			}
		}
			break;
		case 5: {
			if (null != this.restartTaskMenu) {
				this.restartTaskMenu.setEnabled(false);
			}

			if (null != this.stopTaskMenu) {
				this.stopTaskMenu.setEnabled(false);
			}

			if (null != this.delTaskMenu) {
				this.delTaskMenu.setEnabled(true);
			}
		}
			break;
		default: {

		}
		}
		// List info is enabled after every code, including unknown ones.
		if (null != this.listTaskInfoMenu) {
			this.listTaskInfoMenu.setEnabled(true);
		}
	}

	public void setCurrentTaskNo(int iTtaskNo) {
		this.iCurrentTaskNo = iTtaskNo;
	}

	public void setCurrentTaskNoArry(int[] iTaskNoArry) {
		this.iSelTaskNoArry = iTaskNoArry;
	}

	private void OnClickAddTaskMenu() {
		this.internalFrame.procAddTask();
	}

	/**
	 * Every selected number is passed on with no state check, unlike restart and stop.
	 */
	private void onClickDeleteTask() {
		for (int i = 0; i < this.iSelTaskNoArry.length; i++) {
			this.internalFrame.procDelTask(this.iSelTaskNoArry[i]);
		}
	}

	private void onClickResetTask() {
		// A selection of two or more tasks does nothing.
		if (1 == this.iSelTaskNoArry.length) {
			this.internalFrame.procResetTask(this.iSelTaskNoArry[0]);
		}
	}

	/**
	 * Creates each task's save file, then marks it saving and tells the frame. If one file can't
	 * be created, the method returns at once. Example: with selection [3, 7], if task 3's file
	 * fails, task 7 is left untouched; if only task 7's fails, task 3 stays saving.
	 */
	private void onClickSaveTask() {
		GraphicPanel graphicPanel = this.internalFrame.getGraphicPanel();
		Task tempTask = null;

		for (int i = 0; i < this.iSelTaskNoArry.length; i++) {
			tempTask = graphicPanel.getTask(this.iSelTaskNoArry[i]);
			if (null != tempTask) {
				boolean bCreateSaveFile = tempTask
						.createSaveFile(this.internalFrame.getGraphicPanel());
				if (!bCreateSaveFile) {
					return;
				}
				tempTask.setIsSave(true);
				this.internalFrame.procChangeSaveTaskStatus(this.iSelTaskNoArry[i]);
			}
		}
	}

	/**
	 * Closes the save file before clearing the flag and notifying the frame. Numbers with no task
	 * are skipped.
	 */
	private void onClickNoSaveTask() {
		GraphicPanel graphicPanel = this.internalFrame.getGraphicPanel();
		Task tempTask = null;

		for (int i = 0; i < this.iSelTaskNoArry.length; i++) {
			tempTask = graphicPanel.getTask(this.iSelTaskNoArry[i]);
			if (null != tempTask) {
				tempTask.closeSaveFile();
				tempTask.setIsSave(false);
				this.internalFrame.procChangeSaveTaskStatus(this.iSelTaskNoArry[i]);
			}

		}
	}

	/**
	 * Only tasks in state 2 are restarted; missing tasks keep -1 and are skipped, so a mixed
	 * selection restarts just its state-2 members.
	 */
	private void onClickRestartTask() {
		byte byTaskState = -1;

		GraphicPanel graphicPanel = this.internalFrame.getGraphicPanel();
		for (int i = 0; i < this.iSelTaskNoArry.length; i++) {
			byTaskState = -1;
			Task tempTask = graphicPanel.getTask(this.iSelTaskNoArry[i]);
			if (null != tempTask) {
				byTaskState = tempTask.getTaskStates();
			}

			if (byTaskState == 2) {
				this.internalFrame.procRestartTask(this.iSelTaskNoArry[i]);
			}
		}
	}

	/**
	 * Only states 0, 1, 3 and 4 are stopped, the same set that enables the stop item.
	 */
	private void onClickStopTask() {
		byte byTaskState = -1;

		GraphicPanel graphicPanel = this.internalFrame.getGraphicPanel();
		for (int i = 0; i < this.iSelTaskNoArry.length; i++) {
			byTaskState = -1;
			Task tempTask = graphicPanel.getTask(this.iSelTaskNoArry[i]);
			if (null != tempTask) {
				byTaskState = tempTask.getTaskStates();
			}

			if (byTaskState == 0
					|| byTaskState == 1
					|| byTaskState == 3
					|| byTaskState == 4) {
				this.internalFrame.procStopTask(this.iSelTaskNoArry[i]);
			}
		}
	}

	/**
	 * As with reset, only a single selected task is listed.
	 */
	private void onClickListTaskInfo() {
		if (this.iSelTaskNoArry.length == 1) {
			this.internalFrame.procListTaskInfo(this.iSelTaskNoArry[0]);
		}
	}
}
