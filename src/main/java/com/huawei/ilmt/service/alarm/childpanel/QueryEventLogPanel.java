/*
 * Shows the results of one event-log query in an alarm table, with a count header above it and a
 * right-click menu. The constructor stores the query's name/value pairs. initialize then builds
 * the table model, whose add and remove callbacks move the header count, builds the popup menu and
 * runs eventLogQuery. eventLogQuery sends the pairs as one synchronous command and loads the
 * returned records into the table. Before the popup is shown, right clicks on the table or the
 * empty viewport enable or disable menu items by row count and selection. initialize must run
 * first, because the query and clearAll use the table and the count panel it creates.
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
import com.huawei.ilmt.service.alarm.dialog.LmtSetTableColumnEvtDlg;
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

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The table, model, scroll pane, popup menu, layout, column names and detail helper used here are
 * not declared in this class, so they are inherited from AlarmBasePanel.
 */
public class QueryEventLogPanel extends AlarmBasePanel
{
    /**
     * Header above the table: the model callbacks change it by +1 or -1 per row, clearAll sets it
     * to zero and closePanel empties it and sets it to null.
     */
    private OptimizeTotalAlarmCountPanel totalCountPanel = null;
    /**
     * The menu item fields are reassigned on every constructPopupMenu call, so setMenuState acts
     * on the items from the latest call.
     */
    protected JMenuItem saveSelectedEventMI = null;
    protected JMenuItem saveAllEventMI = null;
    protected JMenuItem saveAsEventMI = null;
    protected JMenuItem printSelectedEventMI = null;
    protected JMenuItem printAllEventMI = null;
    protected JMenuItem setTableColumnEventMI = null;
    protected JMenuItem helpEventMI = null;
    protected JMenuItem previewSelectedEventMI = null;
    protected JMenuItem previewAllEventMI = null;
    protected JMenuItem searchEventMI = null;

    /**
     * Holds LmtAlarmQueryPair elements, and each one becomes one NamedValue in eventLogQuery; the
     * constructor replaces this initial empty vector with its argument.
     */
    private Vector cmdParamVector = new Vector(10);

    private static final String PANEL_KEY = "eventLog";

    public static final int QUERY_FAULT_ALARM = 1;
    public static final int QUERY_EVENT_ALARM = 2;
    public static final int BAM_EVENT_ALARM = 3;

    // 得到构造函数
    public QueryEventLogPanel(Vector paramVector)
    {
        // A null vector is only traced; it is still stored below, so getParams would return null.
        if (null == paramVector)
        {
            DebugTracer.trace(
                DebugTracer.DETAIL_TRACE,
                "QueryEventLogPanel",
                "QueryEventLogPanel(Vector paramVector)",
                "The paramVector is null,there will be some trouble!");
        }
        cmdParamVector = paramVector;
    }

    public QueryEventLogPanel(Vector paramVector,
        LmtAlarmDetailDlgHelper detailDlgHelper)
    {
        // Stores the parameters through the other constructor first, then sets the inherited
        // detailDlgHelper field.
        this(paramVector);
        this.detailDlgHelper = detailDlgHelper;
    }

    public void addRowData(LmtAlarmRecord recordData)
    {
        // Null records are traced and dropped; others go through the inherited addAlarmRecord, the
        // same path eventLogQuery uses for each record it receives.
        if (null == recordData)
        {
            DebugTracer.trace(
                DebugTracer.DETAIL_TRACE,
                "QueryEventLogPanel",
                "addRowDataRun(Vector rowData)",
                "The rowData is null.");
            return;
        }
        addAlarmRecord(recordData);
    }

    public boolean closePanel()
    {
        DebugTracer.trace(
            DebugTracer.DEBUG_TRACE,
            "QueryEventLogPanel",
            "closePanel()",
            "enter the method.");
        // Base-class cleanup runs before the count header is released; the method returns true in
        // every case.
        super.closePanel();
        // 计数头部
        if (null != totalCountPanel)
        {
            totalCountPanel.removeAll();
            totalCountPanel = null;
        }
        return true;
    }

    public boolean initialize()
    {
        // Builds in order: model, table, count header, popup menus, layout and listeners, then
        // runs the query and calls fresh. It returns the query outcome, so false means the panel
        // was built but the query failed or found nothing.
        DebugTracer.trace(
            DebugTracer.DETAIL_TRACE,
            "QueryEventLogPanel",
            "initialize()",
            "enter the method.");
        setLayout(borderLayout);
        // The anonymous model subclass routes row additions and removals to the count header and
        // reports PANEL_KEY as its invoking program ID, the same key used to load popup menu
        // adaptors.
        alarmTableModel = new LmtAlarmTableModel(getTableHeader(),
            3000)
        {
            // 得到使用者的ID
            public String getInvokeProgramID()
            {
                return QueryEventLogPanel.PANEL_KEY;
            }

            public void notifyRemoveData(Object data)
            {
                totalCountPanel.notifyAlarmAdded(-1);
            }

            public void notifyAddData(Object data)
            {
                totalCountPanel.notifyAlarmAdded(1);
            }


            public void notifyRefreshCountPanel()
            {
                // Guards against closePanel having already set the count panel to null.
                if (null == totalCountPanel)
                {
                    return;
                }
                totalCountPanel.refreshCountPanel();
            }
        };
        alarmTableModel.setFireChangeByTimer(false);
        alarmTable = new LmtAlarmTable(alarmTableModel);
        alarmTable.setToolTipSwitch(true);
        // KeyListener 监听
        alarmTable.addKeyListener(new AlarmDetailKeyAdapter(this));
        // The count panel must exist before eventLogQuery runs, since clearAll and the model's add
        // callback call it.
        totalCountPanel = new OptimizeTotalAlarmCountPanel();
        totalCountPanel.updateLabelTitle(LmtAlarmConstant.getString("EventLog"));
        // 构建弹出菜单
        add(constructPopupMenu());
        alarmTable.add(constructPopupMenu());
        alarmTable.setUI(new TextOptimizeTableUI());
        alarmTable.setDefaultRenderer(Object.class, new OptimizeAlarmTableRenderer());
        // Column visibility comes from the shared configured eventLogTableColumnArray.
        alarmTable.setColumnsVisible(
            LmtAlarmManager.getInstance().getConfiguredTableColumn().eventLogTableColumnArray);
        add(alarmScrollPane, BorderLayout.CENTER);
        add(totalCountPanel, BorderLayout.NORTH);
        alarmScrollPane.getViewport().add(alarmTable);
        // The panel listens on the viewport as well, so right clicks in the empty area below the
        // rows reach mouseClicked.
        this.alarmScrollPane.getViewport().addMouseListener(this);
        // 添加监听器
        alarmTable.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                tableClicked(e);
            }
        });
        // 查询数据
        boolean result = eventLogQuery();
        fresh();
        return result;
    }

    /**
     * 得到表格头部
     * 
     * @return 表格的头部
     */
    public Vector getTableHeader()
    {
        DebugTracer.trace(
            DebugTracer.DETAIL_TRACE,
            "AlarmBasePanel",
            "getTableHeader()",
            "init table header.");
        // Appends the first ten entries of eventTableHeaderColSet to the inherited columnName,
        // which is not cleared first, so each call adds ten more names.
        for (int i = 0; i < 10; i++)
        {
            this.columnName.add(LmtAlarmConstant.eventTableHeaderColSet[i]);
        }
        return columnName;
    }

    protected JPopupMenu constructPopupMenu()
    {
        DebugTracer.trace(
            DebugTracer.DETAIL_TRACE,
            "QueryEventLogPanel",
            "constructPopupMenu()",
            "enter the method.");
        // Each call builds a new menu and replaces the popupMenu field.
        popupMenu = new JPopupMenu();
        // 保存选择的事件
        this.saveSelectedEventMI = new JMenuItem(
            LmtAlarmConstant.getString("Menu_save_selected_event"));
        saveSelectedEventMI.setMnemonic(KeyEvent.VK_S);
        saveSelectedEventMI.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Passes 1 for the selected rows and 2 for all rows; the print and preview items
                // use the same two codes.
                saveAs(1);
            }
        });
        // 保存所有的事件
        this.saveAllEventMI = new JMenuItem(
            LmtAlarmConstant.getString("Menu_save_all_event"));
        saveAllEventMI.setMnemonic(KeyEvent.VK_A);
        saveAllEventMI.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                saveAs(2);
            }
        });
        // 打印所选择事件
        printSelectedEventMI = new JMenuItem(
            LmtAlarmConstant.getString("Menu_print_selected_event"));
        printSelectedEventMI.setMnemonic(KeyEvent.VK_P);
        printSelectedEventMI.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                print(1);
            }
        });
        // 打印所有的事件
        printAllEventMI = new JMenuItem(
            LmtAlarmConstant.getString("Menu_print_all_event"));
        printAllEventMI.setMnemonic(KeyEvent.VK_L);
        printAllEventMI.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                print(2);
            }
        });
        // 预览所选择事件
        previewSelectedEventMI = new JMenuItem(
            LmtAlarmConstant.getString("Menu_preview_selected_event"));
        previewSelectedEventMI.setMnemonic(KeyEvent.VK_W);
        previewSelectedEventMI.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                printPreview(1);
            }
        });
        // 预览所有的事件
        previewAllEventMI = new JMenuItem(
            LmtAlarmConstant.getString("Menu_preview_all_event"));
        previewAllEventMI.setMnemonic(KeyEvent.VK_V);
        previewAllEventMI.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                printPreview(2);
            }
        });
        // 	 设置表格属性
        this.setTableColumnEventMI = new JMenuItem(
            LmtAlarmConstant.getString("Menu_reset_cols_event"));
        setTableColumnEventMI.setMnemonic(KeyEvent.VK_B);
        setTableColumnEventMI.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Copies the first ten visibility flags so the dialog gets its own array;
                // arraycopy throws if the table reports fewer than ten.
                boolean[] columnsVisibleArray = new boolean[10];
                System.arraycopy(
                    alarmTable.getColumnsVisible(),
                    0,
                    columnsVisibleArray,
                    0,
                    columnsVisibleArray.length);
                LmtSetTableColumnEvtDlg setTableColumnsDlg =
                    new LmtSetTableColumnEvtDlg(
                        alarmTable, 
                    		columnsVisibleArray);
                setTableColumnsDlg.show();
            }
        });
        this.searchEventMI =
            new JMenuItem(LmtAlarmConstant.getString("FindMenuItem"));
        searchEventMI.setMnemonic(KeyEvent.VK_F);
        // Ctrl+F opens the find dialog, as the menu item does.
        searchEventMI.setAccelerator(KeyStroke.getKeyStroke(
            KeyEvent.VK_F,
            ActionEvent.CTRL_MASK));
        searchEventMI.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                showFindDialog();
            }
        });
        //	 帮助
        this.helpEventMI = new JMenuItem(LmtAlarmConstant.getString("Menu_help"));
        helpEventMI.setMnemonic(KeyEvent.VK_U);
        helpEventMI.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Help opens for the first selected row, or for -1 when nothing is selected.
                int iSelectRow = -1;
                int[] selectedRows = alarmTable.getSelectedRows();
                if (0 != selectedRows.length)
                {
                    iSelectRow = selectedRows[0];
                }
                openHelpFrame(iSelectRow);
            }
        });
        // 添加到PopMenu
        popupMenu.add(saveSelectedEventMI);
        popupMenu.add(saveAllEventMI);
        popupMenu.add(printSelectedEventMI);
        popupMenu.add(printAllEventMI);
        popupMenu.add(previewSelectedEventMI);
        popupMenu.add(previewAllEventMI);
        //  分隔符
        popupMenu.addSeparator();
        popupMenu.add(setTableColumnEventMI);
        popupMenu.add(searchEventMI);
        popupMenu.add(helpEventMI);
        // After the standard items are added, a loader keyed by the default NE and PANEL_KEY may
        // swap in an authorized menu; the item fields still refer to the items created above.
        LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();
        PopupMenuAdaptorLoader popMenuAaptor = new PopupMenuAdaptorLoader(ne, PANEL_KEY);
        if (popMenuAaptor.hasAuthorized())
        {
            this.popupMenu =  popMenuAaptor.authorizedPopupMenu(this.popupMenu, this);
        }      
        return popupMenu;
    }

    /**
     * 查询数据
     * 
     * @return 查询是否成功
     */
    public synchronized boolean eventLogQuery()
    {
        // Synchronized on the panel, so two queries on the same panel run one after the other.
        DebugTracer.trace(
            DebugTracer.DETAIL_TRACE,
            "QueryAlarmLogPanel",
            "eventLogQuery(Vector param)",
            "enter the method.");
        // The header is built for the default NE and given command ID 280.
        LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();
        LmtMsgHeader header = CommunicateUtil.getMsgHeader(ne);
        // 设置命令类型
        header.CommandID = 280;
        // Each stored pair becomes one NamedValue with Type fixed at 0; a class other than
        // LmtAlarmQueryPair in the vector would cause a ClassCastException.
        int paramNum = cmdParamVector.size();
        NamedValue[] namedValue = new NamedValue[paramNum];
        for (int i = 0; i < paramNum; i++)
        {
            namedValue[i] = new NamedValue();
            namedValue[i].Name = ((LmtAlarmQueryPair)cmdParamVector.get(i)).name;
            namedValue[i].Value = ((LmtAlarmQueryPair)cmdParamVector.get(i)).value;
            namedValue[i].Type = 0;
        }
        // 设置消息体
        AlarmCommand alarmCommand = new AlarmCommand(new NamedValue[0], namedValue);
        AlarmCommandHolder alarmCommandHolder = new AlarmCommandHolder(alarmCommand);
        LmtAlarmQueryReportHolder alarmQueryReportHolder =
            new LmtAlarmQueryReportHolder();
        // 发送同步的命令
        int result = CommunicateUtil.sendSynchronizedCmd(
            header,
            alarmCommandHolder,
            alarmQueryReportHolder);
        // Three cases each show a message and return false, leaving the table as it was: a send
        // error, a nonzero Result in the report (its ErrorInfo converted for display), or an empty
        // RecordSeq.
        if (0 != result)
        {
            DebugTracer.trace(
                DebugTracer.DEBUG_TRACE,
                "QueryAlarmLogPanel",
                "eventLogQuery(Vector param)",
                "result:" + result + LmtAlarmConstant.getErrInfo(result));
            String msg = LmtAlarmConstant.getErrInfo(result);
            showDlg(msg);
            return false;
        }
        else if (0 != alarmQueryReportHolder.value.Result)
        {    
            DebugTracer.trace(
                DebugTracer.DEBUG_TRACE,
                "QueryAlarmLogPanel",
                "eventLogQuery(Vector param)",
                "alarmQueryReportHolder.value.Result:"
                    + alarmQueryReportHolder.value.Result);
            String msg = MiscUtil.convertEncode(alarmQueryReportHolder.value.ErrorInfo);
            showDlg(msg);
            return false;
        }
        else if (0 == alarmQueryReportHolder.value.RecordSeq.length)
        {
            DebugTracer.trace(
                DebugTracer.DEBUG_TRACE,
                "QueryAlarmLogPanel",
                "eventLogQuery(Vector param)",
                "No record is found.");
            String msg = LmtAlarmConstant.getString("Not_Find_Query_Result");
            showDlg(msg);
            return false;
        }
        // Reached only when both codes are zero and RecordSeq is not empty, so count is at least 1
        // and clearAll always runs. For example, 5 old rows and 3 new records means the table is
        // cleared and the header zeroed before the 3 records are added.
        if (0 == result
            && 0 == alarmQueryReportHolder.value.Result)
        {
            // 获取返回的数据
            int count = alarmQueryReportHolder.value.RecordSeq.length;
            if (0 < count)
            {
                clearAll();
            }
            LmtAlarmRecord alarmRecord = null;
            for (int i = 0; i < alarmQueryReportHolder.value.RecordSeq.length; i++)
            {
                // 得到单个
                alarmRecord = alarmQueryReportHolder.value.RecordSeq[i];
               this.addAlarmRecord(alarmRecord);
                // The per-record trace text is built only when debugging is on and the trace level
                // is 0 or lower.
                if (DebugTracer.isEnableDebug()
                    && 0 >= DebugTracer.getTraceLogLevel())
                {
                    DebugTracer.trace(
                        DebugTracer.DETAIL_TRACE,
                        "QueryAlarmLogPanel",
                        "eventLogQuery(Vector param)",
                        System.getProperty("line.separator")
                            + "ALARM_SERIALNO = "
                            + alarmRecord.alarmSerial
                            + " || ALARM_SERVERITY = "
                            + alarmRecord.alarmSeverity
                            + " || ALARM_CLEARED_TYPE = "
                            + alarmRecord.clearType
                            + " || ALARM_TYPE = "
                            + alarmRecord.alarmType
                            + " || ALARM_ID = "
                            + alarmRecord.alarmID);
                }
            }
        }
        return true;
    }

    /**
     * 处理实时告警到本次消息
     * 
     * @param alarmReports 告警的Report列表
     * @return 是否处理成功
     */
    public boolean processAlarmReport(Vector alarmReports)
    {
        // A null or empty list returns false without touching the model; otherwise the reports go
        // straight to the model's addRows instead of through addAlarmRecord.
        if (null == alarmReports || 0 == alarmReports.size())
        {
            DebugTracer.trace(
                DebugTracer.DEBUG_TRACE,
                "QueryAlarmConfPanel",
                "processAlarmReport(Vector alarmReports)",
                "alarmReports is null.");
            return false;
        }
        alarmTableModel.addRows(alarmReports);
        return true;
    }

    /**
     * 鼠标点击
     * 
     * @param e 事件触发
     */
    protected void tableClicked(MouseEvent e)
    {
        DebugTracer.trace(
            DebugTracer.DETAIL_TRACE,
            "QueryEventLogPanel",
            "tableClicked(MouseEvent e)",
            "enter the method.");
        // Calls AlarmBasePanel's handler, not this class's mouseClicked override below.
        super.mouseClicked(e);
        // Only a single right click opens the menu; double right clicks are ignored.
        if (SwingUtilities.isRightMouseButton(e) && 1 == e.getClickCount())
        {
            int clickRow = alarmTable.rowAtPoint(e.getPoint());
            int[] selectedRows = alarmTable.getSelectedRows();
            // 点击的行不在已选中的行中时，只选中点击的行
            if (!alarmTable.isClickedRowInSelectedRows(selectedRows, clickRow))
            {
                for (int i = 0; i < selectedRows.length; i++)
                {
                    alarmTable.removeRowSelectionInterval(
                        selectedRows[i],
                        selectedRows[i]);
                }
                alarmTable.setRowSelectionInterval(clickRow, clickRow);
            }
            // Menu state is set from the selection just adjusted, before the menu is shown.
            setMenuState();
            popupMenu.show(alarmTable, e.getX(), e.getY());
        }
    }

    /**
     * Receives viewport clicks registered in initialize and opens the menu at the clicked
     * component without changing the selection.
     */
    public void mouseClicked(MouseEvent e)
    {
        if (SwingUtilities.isRightMouseButton(e) && 1 == e.getClickCount())
        {
            DebugTracer.trace(
                DebugTracer.DETAIL_TRACE,
                "QueryEventLogPanel",
                "mouseClicked(MouseEvent e)",
                "Right Mouse Button.");
            setMenuState();
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    public Vector getParams()
    {
        // Returns the stored vector itself, so changes made by the caller affect the next
        // eventLogQuery.
        return cmdParamVector;
    }

    /**
     * 删除所有接收的数据
     */
    public void clearAll()
    {
        DebugTracer.trace(
            DebugTracer.DETAIL_TRACE,
            "QueryEventLogPanel",
            "clearAll()",
            "clear all records.");
        // The header is set to zero after the removal, then the panel repaints and refreshes its
        // UI.
        removeAll();
        totalCountPanel.notifyToZero();
        repaint();
        updateUI();
    }
    
    /**
     * 显示对话框
     * @param msg 显示的消息
     */
    private void showDlg(String msg)
    {
        // The message is wrapped by ResUtil and shown over the alarm manager's main frame.
        OptionPane.showMessageDialog(
            LmtAlarmManager.getInstance().getMainFrame(), 
            ResUtil.wrapMsg(msg), 
            LmtAlarmConstant.getString("Title_Message"), 
            1);
    }
    
    /**
     * set menu's state
     *
     */
    private void setMenuState()
    {
        // An empty table disables the save, print, preview and help items. With rows and no
        // selection, only the "all" items are enabled, and a selection also enables the "selected"
        // items and help. The set-columns and search items are not changed here.
        int[] selectedRows = alarmTable.getSelectedRows();
        if (0 == alarmTable.getRowCount())
        {
            saveSelectedEventMI.setEnabled(false);
            saveAllEventMI.setEnabled(false);
            printSelectedEventMI.setEnabled(false);
            printAllEventMI.setEnabled(false);
            previewSelectedEventMI.setEnabled(false);
            previewAllEventMI.setEnabled(false);
            helpEventMI.setEnabled(false);
        }
        else
        {
            if (0 < selectedRows.length)
            {
                saveSelectedEventMI.setEnabled(true);
                printSelectedEventMI.setEnabled(true);
                helpEventMI.setEnabled(true);
                previewSelectedEventMI.setEnabled(true);
            }
            else
            {
                saveSelectedEventMI.setEnabled(false);
                printSelectedEventMI.setEnabled(false);
                helpEventMI.setEnabled(false);
                previewSelectedEventMI.setEnabled(false);
            }
            saveAllEventMI.setEnabled(true);
            printAllEventMI.setEnabled(true);
            previewAllEventMI.setEnabled(true);
        }
    }
}
