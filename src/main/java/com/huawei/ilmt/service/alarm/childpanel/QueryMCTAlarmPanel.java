/*
 * Shows the result of a one-shot alarm query as a table. The constructor stores the query
 * parameters. initialize builds the table, the count header and the right-click menu, then runs
 * alarmLogQuery, which sends the parameters as one synchronous command and loads the returned
 * records. The header count follows addRowData and the table model's add and remove callbacks, and
 * clearAll resets it to zero. Right clicks on the table or its empty viewport enable menu items by
 * row count and selection before showing the popup. Live alarm reports are ignored, and closePanel
 * drops the count header, so no row or clear call may follow it.
 */
package com.huawei.ilmt.service.alarm.childpanel;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.utilcomponent.optimizedtable.TextOptimizeTableUI;
import com.huawei.ilmt.extern.service.alarm.basepanel.AlarmBasePanel;
import com.huawei.ilmt.extern.service.alarm.cdr.AlarmCommand;
import com.huawei.ilmt.extern.service.alarm.cdr.AlarmCommandHolder;
import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmQueryReportHolder;
import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmRecord;
import com.huawei.ilmt.extern.service.alarm.cdr.NamedValue;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.service.alarm.dialog.LmtQueryConditionDlg;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.main.PopupMenuAdaptorLoader;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmQueryPair;
import com.huawei.ilmt.service.alarm.table.LmtAlarmTable;
import com.huawei.ilmt.service.alarm.table.LmtAlarmTableModel;
import com.huawei.ilmt.service.alarm.table.OptimizeAlarmTableRenderer;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.ilmt.service.alarm.util.LmtAlarmDetailDlgHelper;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.util.MiscUtil;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class QueryMCTAlarmPanel extends AlarmBasePanel {
    private OptimizeTotalAlarmCountPanel totalCountPanel = null;

    private JMenuItem showQueryConditionMenuItem = null;

    /**
     * Query parameters; alarmLogQuery casts every element to LmtAlarmQueryPair and sends them in
     * this order. The Vector constructors replace the whole field.
     */
    private Vector cmdParamVector = new Vector(10);

    /**
     * Conditions handed to the query-condition dialog; this stays null until setDisplayCondition
     * is called.
     */
    private Collection dispalyCondition = null;

    /**
     * Key under which PopupMenuAdaptorLoader looks up the authorized menu for this panel.
     */
    private static final String PANEL_KEY = "MCT";
    /**
     * Passed to the table model together with the header columns when initialize builds it.
     */
    public static final int Max_Line = 2000;

    public static final int QUERY_FAULT_ALARM = 1;
    public static final int QUERY_EVENT_ALARM = 2;
    public static final int BAM_EVENT_ALARM = 3;

    public QueryMCTAlarmPanel() {
    }

    /**
     * Stores the caller's vector itself, so later changes by the caller alter the next query. A
     * null vector is only traced here and makes alarmLogQuery fail when it reads the size.
     */
    public QueryMCTAlarmPanel(final Vector paramVector) {
        if (null == paramVector) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryMCTAlarmPanel", "QueryMCTAlarmPanel(Vector paramVector)",
                "The paramVector is null,there will be some trouble!");
        }
        cmdParamVector = paramVector;
    }

    /**
     * Same as the one-argument form, then sets the inherited detailDlgHelper field.
     */
    public QueryMCTAlarmPanel(final Vector paramVector, final LmtAlarmDetailDlgHelper detailDlgHelper) {
        this(paramVector);
        this.detailDlgHelper = detailDlgHelper;
    }

    /**
     * A null record is traced and skipped. Otherwise the record goes to the model and the header
     * count rises by one. totalCountPanel must exist, so this works only between initialize and
     * closePanel.
     */
    public void addRowData(final LmtAlarmRecord recordData) {
        if (null == recordData) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryMCTAlarmPanel", "addRowDataRun(Vector rowData)",
                "The rowData is null.");
            return;

        }

        alarmTableModel.addRow(recordData);

        totalCountPanel.notifyAlarmAdded(1);

    }

    /**
     * Lets the base panel close first, then empties and drops the count header; always reports
     * success.
     */
    public boolean closePanel() {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "QueryMCTAlarmPanel", "closePanel()", "enter the method.");
        super.closePanel();

        if (null != totalCountPanel) {
            totalCountPanel.removeAll();
            totalCountPanel = null;
        }

        return true;
    }

    /**
     * Order matters: the model callbacks and addRowData use totalCountPanel, which is created
     * before the final query adds any rows. The return value is that of this first query, run with
     * error dialogs on, so a failed or empty query makes initialize return false even though the
     * panel is fully built.
     */
    public boolean initialize() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryMCTAlarmPanel", "initialize()", "enter the method.");
        setLayout(borderLayout);
        // Anonymous model reports its caller ID and moves the header count by one for each add or
        // remove notification it gets.
        alarmTableModel = new LmtAlarmTableModel(getTableHeader(), Max_Line) {

            public String getInvokeProgramID() {
                return "MCTAlarm";
            }

            public void notifyRemoveData(Object data) {
                totalCountPanel.notifyAlarmAdded(-1);
            }

            public void notifyAddData(Object data) {
                totalCountPanel.notifyAlarmAdded(1);
            }
        };

        alarmTable = new LmtAlarmTable(alarmTableModel);
        alarmTable.setToolTipSwitch(true);

        alarmTable.addKeyListener(new AlarmDetailKeyAdapter(this));

        totalCountPanel = new OptimizeTotalAlarmCountPanel();
        totalCountPanel.updateLabelTitle(LmtAlarmConstant.getString("MCT_Alarm"));
        // constructPopupMenu runs twice, once per component. Each call reassigns popupMenu, so the
        // field ends up holding the menu added to the table.
        this.add(constructPopupMenu());
        alarmTable.add(constructPopupMenu());

        alarmTable.setUI(new TextOptimizeTableUI());
        alarmTable.setDefaultRenderer(Object.class, new OptimizeAlarmTableRenderer());

        add(alarmScrollPane, BorderLayout.CENTER);
        add(totalCountPanel, BorderLayout.NORTH);

        alarmScrollPane.getViewport().add(alarmTable);
        // The panel itself listens on the viewport, so right clicks below the last row reach
        // mouseClicked here, while clicks on rows go to tableClicked.
        alarmScrollPane.getViewport().addMouseListener(this);
        alarmTable.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                tableClicked(e);
            }

        });

        return this.alarmLogQuery(true);

    }

    /**
     * Live reports are not applied to this panel; the table changes only through alarmLogQuery.
     */
    public boolean processAlarmReport(Vector alarmReports) {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryMCTAlarmPanel", "processAlarmReport(Vector alarmReports)",
                "enter the method.");
        return true;
    }

    /**
     * Extends the base menu with a separator, the optional query-condition item, search and help.
     */
    protected JPopupMenu constructPopupMenu() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryMCTAlarmPanel", "constructPopupMenu()", "enter the method.");
        popupMenu = super.constructPopupMenu();

        showQueryConditionMenuItem = new JMenuItem(LmtAlarmConstant.getString("Menu_show_Query_Condition"));
        showQueryConditionMenuItem.setMnemonic(KeyEvent.VK_Q);

        showQueryConditionMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                showQueryCondition();
            }

        });

        popupMenu.addSeparator();
        
        // The query-condition item is shown only when this setting equals true in any letter case;
        // a missing value leaves it out.
        String isSupport = LmtAlarmManager.getInstance().getCfgValue("IsSupportDynamicallyAdd");
        if("true".equalsIgnoreCase(isSupport)){
            popupMenu.add(showQueryConditionMenuItem);
        }
        
        popupMenu.add(searchMenuItem);
        popupMenu.add(helpMenuItem);

        LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();
        PopupMenuAdaptorLoader popMenuAaptor = new PopupMenuAdaptorLoader(ne, PANEL_KEY);
        // When the network element and panel key are authorized, the loader's result replaces the
        // menu built above.
        if (popMenuAaptor.hasAuthorized()) {
            popupMenu = popMenuAaptor.authorizedPopupMenu(popupMenu, this);
        }

        return popupMenu;
    }

    /**
     * Synchronized so two queries on the same panel cannot interleave their clear and add steps.
     * Every failure path returns false, and bShowDialog only decides whether a message dialog is
     * shown first. On success the returned records replace the table and true is returned.
     */
    public synchronized boolean alarmLogQuery(final boolean bShowDialog) {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryMCTAlarmPanel", "alarmLogQuery(Vector param)", "enter the method.");
        LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();
        LmtMsgHeader header = CommunicateUtil.getMsgHeader(ne);
        header.CommandID = 279;
        
        // Each query pair becomes a NamedValue with Type 0; for example, three pairs give a
        // three-element array in vector order. An element that is not an LmtAlarmQueryPair throws
        // ClassCastException.
        int paramNum = cmdParamVector.size();
        NamedValue[] namedValue = new NamedValue[paramNum];
        for (int i = 0; i < paramNum; i++) {
            namedValue[i] = new NamedValue();
            namedValue[i].Name = ((LmtAlarmQueryPair) cmdParamVector.get(i)).name;
            namedValue[i].Value = ((LmtAlarmQueryPair) cmdParamVector.get(i)).value;
            namedValue[i].Type = 0;

        }

        // The parameters go in the command's second slot; the first slot gets an empty array.
        AlarmCommand alarmCommand = new AlarmCommand(new NamedValue[0], namedValue);
        AlarmCommandHolder alarmCommandHolder = new AlarmCommandHolder(alarmCommand);
        LmtAlarmQueryReportHolder alarmQueryReportHolder = new LmtAlarmQueryReportHolder();

        // Blocks until the reply arrives. A non-zero return is checked before the reply body is
        // read.
        int result = CommunicateUtil.sendSynchronizedCmd(header, alarmCommandHolder, alarmQueryReportHolder);

        if (0 != result) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "QueryMCTAlarmPanel", "alarmLogQuery(Vector param)", "result:" + result
                    + LmtAlarmConstant.getErrInfo(result));
            // Result 101 and the manager's register return code produce no dialog even when
            // dialogs are wanted; any other code shows its error text.
            if ((bShowDialog == true) && (101 != result)
                    && (LmtAlarmManager.getInstance().getRegisterreturnResult() != result)) {
                String msg = LmtAlarmConstant.getErrInfo(result);
                showDlg(msg);
                return false;
            } else {
                return false;
            }
        }
        // The send succeeded, but the reply carries its own non-zero Result, with error text that
        // is converted before display.
        if (0 != alarmQueryReportHolder.value.Result) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "QueryMCTAlarmPanel", "alarmLogQuery(Vector param)",
                    "alarmQueryReportHolder.value.Result:" + alarmQueryReportHolder.value.Result);
            if (bShowDialog) {
                String msg = MiscUtil.convertEncode(alarmQueryReportHolder.value.ErrorInfo);
                showDlg(msg);
                return false;
            } else {
                return false;
            }
        }

        // An empty result leaves the existing rows untouched, because clearAll is reached only
        // with at least one record.
        if(0 == alarmQueryReportHolder.value.RecordSeq.length){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "QueryMCTAlarmPanel", "alarmLogQuery(Vector param)",
                "No record is found.");
            if (bShowDialog) {
              String msg = LmtAlarmConstant.getString("Not_Find_Query_Result");
              showDlg(msg);
              return false;
            } else {
              return false;
            }      
        }
        
        // Both codes are already known to be zero here and count is at least one, so the old rows
        // are always cleared before the new ones go in.
        if ((0 == result) && (0 == alarmQueryReportHolder.value.Result)) {
            int count = alarmQueryReportHolder.value.RecordSeq.length;
            if (0 < count) {
                clearAll();
            }

            LmtAlarmRecord alarmRecord = null;
            for (int i = 0; i < alarmQueryReportHolder.value.RecordSeq.length; i++) {
                alarmRecord = alarmQueryReportHolder.value.RecordSeq[i];

                addRowData(alarmRecord);

                // Per-record details are traced only when debugging is on and the log level is
                // zero or lower.
                if (DebugTracer.isEnableDebug() && (0 >= DebugTracer.getTraceLogLevel())) {
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryMCTAlarmPanel", "alarmLogQuery(Vector param)", System
                            .getProperty("line.separator")
                            + "ALARM_SERIALNO = "
                            + alarmRecord.alarmSerial
                            + " || ALARM_SERVERITY = "
                            + alarmRecord.alarmSeverity
                            + " || ALARM_CLEARED_TYPE = "
                            +

                            alarmRecord.clearType
                            + " || ALARM_TYPE = "
                            + alarmRecord.alarmType
                            + " || ALARM_ID = " + alarmRecord.alarmID);
                }

            }
        }

        return true;
    }

    /**
     * The base handler runs first for every click. A right single click on a row outside the
     * current selection makes that row the only selection. A click inside the selection keeps a
     * multi-row selection, so menu actions apply to every selected row.
     */
    protected void tableClicked(MouseEvent e) {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryMCTAlarmPanel", "tableClicked(MouseEvent e)", "enter the method.");
        super.mouseClicked(e);
        if (SwingUtilities.isRightMouseButton(e) && (1 == e.getClickCount())) {
            int clickRow = alarmTable.rowAtPoint(e.getPoint());

            int[] selectedRows = alarmTable.getSelectedRows();
            if (!alarmTable.isClickedRowInSelectedRows(selectedRows, clickRow)) {

                for (int i = 0; i < selectedRows.length; i++) {
                    alarmTable.removeRowSelectionInterval(selectedRows[i], selectedRows[i]);
                }

                alarmTable.setRowSelectionInterval(clickRow, clickRow);
            }

            setMenuState();
            popupMenu.show(alarmTable, e.getX(), e.getY());
        }

    }

    /**
     * Serves the viewport listener: shows the menu at the click point without changing the
     * selection.
     */
    public void mouseClicked(MouseEvent e) {

        if (SwingUtilities.isRightMouseButton(e) && (1 == e.getClickCount())) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryMCTAlarmPanel", "mouseClicked(MouseEvent e)",
                    "Right Mouse Button.");
            setMenuState();
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * Opens the dialog centered on screen with the last conditions given to setDisplayCondition,
     * or null if none were given.
     */
    public void showQueryCondition() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryMCTAlarmPanel", "showQueryCondition()", "enter the method.");
        LmtQueryConditionDlg conditionDlg = new LmtQueryConditionDlg(dispalyCondition);
        ScreenToolKit.centerLocateToScreen(conditionDlg);

        conditionDlg.setVisible(true);
    }

    public Vector getParams() {
        return this.cmdParamVector;
    }

    /**
     * Resets the header count to zero along with the removal and refresh. It needs
     * totalCountPanel, so it fails after closePanel.
     */
    public void clearAll() {

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryMCTAlarmPanel", "clearAll()", "clear all records.");

        this.removeAll();
        totalCountPanel.notifyToZero();
        repaint();
        updateUI();

    }

    public void setDisplayCondition(Collection dispalyCondition) {
        this.dispalyCondition = dispalyCondition;
    }

    private void showDlg(String msg) {

        OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(), ResUtil.wrapMsg(msg), LmtAlarmConstant
                .getString("Title_Message"), JOptionPane.INFORMATION_MESSAGE);
    }
    
   /**
    * With no rows, every item listed here is disabled, help included. With rows, save-all,
    * print-all and preview-all are enabled, and the selected-row items and help are enabled only
    * when at least one row is selected.
    */
   private void setMenuState()
   {
      int[] selectedRows = alarmTable.getSelectedRows();
      
      if(0 == alarmTable.getRowCount())
      {
          saveSelected.setEnabled(false);
          saveAll.setEnabled(false);
          printSelected.setEnabled(false);
          printAll.setEnabled(false);                    
          previewSelectedMenuItem.setEnabled(false);
          previewAllMenuItem.setEnabled(false);
          helpMenuItem.setEnabled(false);
      }
      else
      {
          if ( 0 < selectedRows.length )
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
   }
}
