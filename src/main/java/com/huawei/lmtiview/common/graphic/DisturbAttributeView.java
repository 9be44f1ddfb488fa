/*
 * Table view for disturbance tasks that adds one row for each qualifying sub-task each time a
 * report map arrives, and can later stamp every row with a stop status or hide the status column.
 * A Vector of maps is split into single-map calls. It uses the table model, column names,
 * column-order map and table it inherits, not state of its own.
 */
package com.huawei.lmtiview.common.graphic;

import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.frequencyscan.FreScanResource;
import com.huawei.lmtiview.service.frequencyscan.FreScanUtility;

import java.util.HashMap;
import java.util.Vector;

public class DisturbAttributeView extends LmtAttributeView implements
		DisturbRefreshObserver {

	public DisturbAttributeView(GraphicPanel graphicPanel) {
		super(graphicPanel);
	}

	/**
	 * Each element is cast to HashMap and handled by the single-map overload; a null Vector throws
	 * here, not in that overload's null check.
	 */
	public void sendRptDataNotify(Vector dataMap) {
		int size = dataMap.size();
		for (int i = 0; i < size; i++) {
			sendRptDataNotify((HashMap) dataMap.get(i));
		}
	}

	/**
	 * Only repaints; no data is recomputed.
	 */
	public void refresh() {
		repaint();
	}

	public void sendRptDataNotify(HashMap dataMap) {
		if (null == dataMap) {
			DebugTracer.trace(DebugTracer.EXCEPTION,
					"DisturbAttributeView", "public void sendRptDataNotify(HashMap dataMap)",
					"dataMap is null.");
			return;
		}

		int iTaskNo = 0;
		// A missing or non-numeric TASKNO throws NumberFormatException.
		iTaskNo = Integer.valueOf((String) dataMap.get("TASKNO"));
		Task task = this.graphicPanel.getTask(iTaskNo);

		if (null == task) {
			DebugTracer.trace(DebugTracer.EXCEPTION,
					"DisturbAttributeView", "public void sendRptDataNotify(HashMap dataMap)",
					"task is null.");
			return;
		}
		HashMap settingParaInfoMap = task.getTaskParaMap();

		// Rows are added only while the task state is 0 or 1; other states leave the table
		// unchanged.
		if (task.getTaskStates() == 0
				|| task.getTaskStates() == 1) {
			for (int i = 0; i < task.getSubTaskVec().size(); i++) {
				SubTask tempSubTask = (SubTask) task.getSubTaskVec()
						.elementAt(i);
				if (tempSubTask.getSubTaskState() == 0) {
					String strSubTaskWholeIndex = tempSubTask
							.getSubTaskIndexString();
					String strSubTaskFlag = (String) tempSubTask
							.getRptDataMap().get("FLAG");
						int iSubTaskFlag = tempSubTask.getSubTaskType();
					 	// Only sub-tasks in state 0 get rows, and type 10 sub-tasks are skipped.
					 	if (iSubTaskFlag ==10) continue;
						Object[] columnDataValueArray = new Object[strColumnNameArray.length];
						addCommonColumnInfo(columnDataValueArray,
								strSubTaskWholeIndex, iSubTaskFlag);
						addSettingParaColumnInfo(columnDataValueArray,
								settingParaInfoMap);
						String strRptParaValue = (String) tempSubTask
								.getRptDataMap().get("DATASTR");
						addReportParaColumnInfo(columnDataValueArray,
								strRptParaValue);
						sortableTableModel.addRow(columnDataValueArray);
						resetMultiColumnWidth(columnDataValueArray);
						// The new row is last, at index rowCount-1; its show-line and colour cells
						// are enabled, and line type and width only for sub-task type 1.
						int iRow = sortableTableModel.getRowCount();
						if (0 != iRow) {
							this.setShowLineColumnState(iRow - 1, true);
							this.setLineColorColumnState(iRow - 1, true);							
							if(	1!=iSubTaskFlag){
								this.setLineTypeColumnState(iRow - 1, false);
								this.setLineWidthColumnState(iRow - 1, false);
							}else{
								this.setLineTypeColumnState(iRow - 1, true);
								this.setLineWidthColumnState(iRow - 1, true);
							}
							
						}
				}

			}
		}

	}
	public void setStateFinish() {
		  int iRow = sortableTableModel.getRowCount();
		  for(int i=0;i<iRow;i++)
		  {
			  // The TaskState column index is parsed from text; every row gets the same stop text
			  // with an overload or normal suffix chosen by the shared isAAGCOverLoad flag.
			  int iStateOrder = Integer.parseInt((String) headColumnOrderMap
					  .get("TaskState"));
			  String taskStatus="";
			  if(FreScanUtility.isAAGCOverLoad){
				   taskStatus = lmtResourceBundle.getString("STR_TaskStateStop")+FreScanResource.getInstance().getString("strOverload");  
			   }else{
				   taskStatus = lmtResourceBundle.getString("STR_TaskStateStop")+FreScanResource.getInstance().getString("strNormal");    
			   }
			  sortableTableModel.setValueAt(taskStatus, i, iStateOrder);
		  }
			
	}
	public void HideStateColumn() {
		  // Every column is visible except TaskState.
		  boolean[] columnsShowingAble = new boolean[strColumnNameArray.length];
		  for (int i = 0; i < columnsShowingAble.length; i++) {
			columnsShowingAble[i] = true;
		  }
		  int iShowLineOrder = Integer.parseInt((String) headColumnOrderMap
				.get("TaskState"));
		  columnsShowingAble[iShowLineOrder] = false;
		  extendedTable.setColumnShowingEnable(columnsShowingAble);		
	}
}
