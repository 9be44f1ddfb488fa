/*
 * Shows alarm or event records in a table beneath a one-line total counter, with a right-click
 * menu for saving, printing, previewing, searching and help. The constructor only stores the
 * records, the detail helper and the column count. initialize must then run once to build the
 * model, table, counter and menus and to load the stored records. A column count of 8 selects the
 * event layout and any other value an alarm layout. Later loads go through processAlarmReport or
 * manualRefresh, and the model's add and remove callbacks move the counter by one each.
 */
package com.huawei.ilmt.service.alarm.childpanel;

import com.huawei.ilmt.extern.common.utilcomponent.optimizedtable.TextOptimizeTableUI;
import com.huawei.ilmt.extern.service.alarm.basepanel.AlarmBasePanel;
import com.huawei.ilmt.service.alarm.table.LmtAlarmTable;
import com.huawei.ilmt.service.alarm.table.LmtAlarmTableModel;
import com.huawei.ilmt.service.alarm.table.OptimizeAlarmTableRenderer;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.ilmt.service.alarm.util.LmtAlarmDetailDlgHelper;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class LocalFilePanel extends AlarmBasePanel {
	/**
	 * A value of 8 selects the event layout in initialize and constructPopupMenu; 14 only changes
	 * the program ID the model reports.
	 */
	public int iColumnNum = 0;
	private OptimizeTotalAlarmCountPanel totalCountPanel = null;
	/**
	 * Records handed in by the caller; closePanel empties this same Vector object.
	 */
	private Vector alarmVct = null;
	
	public LocalFilePanel(Vector alarmVct, LmtAlarmDetailDlgHelper seh, int iColumnNum)
	{
		// Null arguments are only traced, not rejected; a null Vector later makes
		// processAlarmReport return false without loading anything.
		if (null == alarmVct || null == seh)
		{
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LocalFilePanel", "LocalFilePanel()", "parameter is null,"
					+ "there will be some trouble!");
		}
		this.alarmVct = alarmVct;
		this.detailDlgHelper = seh;
		this.iColumnNum = iColumnNum;

	}
	
	public boolean initialize() {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LocalFilePanel", "initialize()", "enter the method.");
		this.setLayout(borderLayout);
		this.setBorder(panelBorder);
		
		// Event layout: the event header, with 3000 as the model's second argument where both
		// alarm layouts pass 2000.
		if(8 == iColumnNum)
		{
			alarmTableModel = new LmtAlarmTableModel(getEventTableHeader(),
					3000) {	
				public String getInvokeProgramID()
				{
					return "localEvent";
				}
				// These callbacks dereference totalCountPanel, which is only assigned further
				// down, so no row may reach the model before that assignment; calling
				// processAlarmReport at the very end keeps that order.
				public void notifyRemoveData(Object removeItem) {
					totalCountPanel.notifyAlarmAdded(-1);
				}
				public void notifyAddData(Object addItem) {
					totalCountPanel.notifyAlarmAdded(1);
				}

			};	
		} else if(14 == iColumnNum) {
		    // Identical to the default alarm model except for the program ID it reports.
		    alarmTableModel = new LmtAlarmTableModel(getTableHeader(),
                    2000) {
                public String getInvokeProgramID() {
                    return "localAlarmFourteen";
                }

                public void notifyRemoveData(Object removeItem) {
                    totalCountPanel.notifyAlarmAdded(-1);
                }

                public void notifyAddData(Object addItem) {
                    totalCountPanel.notifyAlarmAdded(1);
                }

            };
		}else {
			alarmTableModel = new LmtAlarmTableModel(getTableHeader(),
					2000) {
				public String getInvokeProgramID()
				{
					return "localAlarm";
				}
				public void notifyRemoveData(Object removeItem) {
					totalCountPanel.notifyAlarmAdded(-1);
				}
				public void notifyAddData(Object addItem) {
					totalCountPanel.notifyAlarmAdded(1);
				}

			};			
		}
		
		
		alarmTable = new LmtAlarmTable(alarmTableModel);
		alarmTable.setToolTipSwitch(true);
		alarmTable.addKeyListener(new AlarmDetailKeyAdapter(this));
		
		totalCountPanel = new OptimizeTotalAlarmCountPanel();
		totalCountPanel.updateLabelTitle(LmtAlarmConstant.getString("Local_File"));
		
		// constructPopupMenu runs twice and each call replaces popupMenu, so the field ends up
		// holding the menu added to the table, which both click handlers show.
		this.add(constructPopupMenu());
		alarmTable.add(constructPopupMenu());
		
		alarmTable.setUI(new TextOptimizeTableUI());
		alarmTable.setDefaultRenderer(Object.class, new OptimizeAlarmTableRenderer());
		
		// Column visibility is applied only in the event layout.
		if(8 == iColumnNum)
		{
			alarmTable.setColumnsVisible(LmtAlarmConstant.isVisibleTableColumnArray);
		}
		this.add(alarmScrollPane, BorderLayout.CENTER);
		this.add(totalCountPanel, BorderLayout.NORTH);
		alarmScrollPane.getViewport().add(alarmTable);
		// Clicks on the viewport area outside the rows reach this panel's mouseClicked, while
		// clicks on the table reach tableClicked.
		alarmScrollPane.getViewport().addMouseListener(this);
		alarmTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				tableClicked(e);
			}
		});
		// Loads the records given to the constructor; a null or empty Vector leaves the table
		// empty and the total at zero.
		processAlarmReport(alarmVct);
		return true;
	}
	
	
	/**
	 * Appends the first ten event header entries to the inherited columnName and returns it, so
	 * each further call would add ten more entries.
	 */
	public Vector getEventTableHeader() {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LocalFilePanel", "getEventTableHeader()", "init table header.");
		for (int i = 0; i < 10; i++) {
			columnName.add(LmtAlarmConstant.eventTableHeaderColSet[i]);
		}
		return columnName;
	}
	
	
	protected void tableClicked(MouseEvent e)
	{
		// Runs the base class handler, not the mouseClicked override in this class.
		super.mouseClicked(e);
		// A single right click on a row outside the current selection replaces the selection with
		// that row, while a click inside it keeps a multi-row selection; every menu item is then
		// enabled.
		if(SwingUtilities.isRightMouseButton(e) && (1 == e.getClickCount())) {
			int iClickRow = alarmTable.rowAtPoint(e.getPoint());
			int[] selectedRows = alarmTable.getSelectedRows();
			if(!alarmTable.isClickedRowInSelectedRows(selectedRows,iClickRow))
			{
				for(int i = 0; i < selectedRows.length; i++)
				{
					alarmTable.removeRowSelectionInterval(selectedRows[i],selectedRows[i]);
				}
				alarmTable.setRowSelectionInterval(iClickRow,iClickRow);
				selectedRows = alarmTable.getSelectedRows();
			}
			
			saveSelected.setEnabled(true);
			saveAll.setEnabled(true);
			printSelected.setEnabled(true);
			printAll.setEnabled(true);
			helpMenuItem.setEnabled(true);
			previewSelectedMenuItem.setEnabled(true);
			previewAllMenuItem.setEnabled(true);
			popupMenu.show(alarmTable, e.getX(), e.getY());
		}
	}
	
	/**
	 * Handles a right click on the viewport outside the rows. With no rows every item is disabled.
	 * With rows but no selection only save all, print all and preview all stay on; for example, 5
	 * rows with none selected turns off save selected, print selected, help and preview selected.
	 */
	public void mouseClicked(MouseEvent e) {
		if(SwingUtilities.isRightMouseButton(e) && (1 == e.getClickCount())) {
			int[] selectedRows = alarmTable.getSelectedRows();
			if(0 == alarmTable.getRowCount())
			{
				saveSelected.setEnabled(false);
				saveAll.setEnabled(false);
				printSelected.setEnabled(false);
				printAll.setEnabled(false);
				helpMenuItem.setEnabled(false);
				previewSelectedMenuItem.setEnabled(false);
				previewAllMenuItem.setEnabled(false);
			}
			else
			{
				if (0 < selectedRows.length)
				{
					saveSelected.setEnabled(true);
					printSelected.setEnabled(true);
					helpMenuItem.setEnabled(true);
					previewSelectedMenuItem.setEnabled(true);
				}
				else
				{
					saveSelected.setEnabled(false);
					printSelected.setEnabled(false);
					helpMenuItem.setEnabled(false);
					previewSelectedMenuItem.setEnabled(false);
				}
				saveAll.setEnabled(true);
				printAll.setEnabled(true);
				previewAllMenuItem.setEnabled(true);
			}
			popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}
	
	/**
	 * Extends the base menu with search and help after a separator; in the event layout the save,
	 * print and preview items switch to their event wording.
	 */
	protected JPopupMenu constructPopupMenu()
	{
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LocalFilePanel", "constructPopupMenu()", "construct popupMenu.");
		popupMenu = super.constructPopupMenu();

		popupMenu.addSeparator();
		popupMenu.add(searchMenuItem);
		popupMenu.add(helpMenuItem);
		
		if(8 == iColumnNum)
		{
			saveSelected.setText(LmtAlarmConstant.getString("Menu_save_selected_event"));
			saveAll.setText(LmtAlarmConstant.getString("Menu_save_all_event"));
			printSelected.setText(LmtAlarmConstant.getString("Menu_print_selected_event"));
			printAll.setText(LmtAlarmConstant.getString("Menu_print_all_event"));
			previewSelectedMenuItem.setText(LmtAlarmConstant.getString("Menu_preview_selected_event"));
			previewAllMenuItem.setText(LmtAlarmConstant.getString("Menu_preview_all_event"));			
		}
		return popupMenu;
	}
	
	public boolean closePanel()
	{
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LocalFilePanel", "closePanel()", "closing...");
		// Base cleanup runs first, then the counter is dropped and the records Vector is emptied,
		// which empties it for the caller too, since the same reference was stored.
		super.closePanel();
		
		if (null != totalCountPanel)
		{
			totalCountPanel.removeAll();
			totalCountPanel = null;
		}
		
		if (null != alarmVct)
		{
			alarmVct.removeAllElements();
			alarmVct = null;
		}
		return true;
	}
	
	/**
	 * Null or empty input returns false and changes nothing. Otherwise the total grows by the
	 * Vector's size before the rows go to the model; for example, 12 records add 12.
	 */
	public boolean processAlarmReport(Vector alarmRecportVct) {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LocalFilePanel", "processAlarmReport(Vector alarmRecportVct)",
				"enter the method.");
		if (null != alarmRecportVct && 0 != alarmRecportVct.size()) {
			totalCountPanel.notifyAlarmAdded(alarmRecportVct.size());
			alarmTableModel.addRows(alarmRecportVct);
		} else {
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LocalFilePanel", "processAlarmReport(Vector alarmRecportVct)",
					"the size of alarmRecportVct is 0 or alarmRecportVct is null.");
			return false;
		}
		return true;
	}
	
	/**
	 * Null or empty input returns false and leaves the current display untouched.
	 */
	public boolean manualRefresh(Vector alarmDataVct)
	{
		boolean invokeSuccess = false;  
		if ((null != alarmDataVct) && (0 != alarmDataVct.size()))
		{
			// removeAll detaches every child of this panel, including the scroll pane and counter
			// added in initialize; nothing here adds them back.
			this.removeAll();
			this.repaint();
			this.updateUI();
			// The total restarts at zero, so the increment in processAlarmReport becomes the new
			// total.
			totalCountPanel.notifyToZero();
		
			invokeSuccess = processAlarmReport(alarmDataVct);
		
			if (!invokeSuccess)
			{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LocalFilePanel", "manualRefresh()",
						"invoke processAlarmReport() failed.");
				return false;
			}	
		}
		else
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LocalFilePanel", "manualRefresh(Vector alarmDataVct)",
					"alarmDataVct is null or the size of alarmDataVct is 0.");
			return false;
		}
		return true;
	}
	
	
}
