/*
 * Shows the result of an alarm log query in a table and keeps that table current as new reports
 * arrive. initialize builds the table model, the count panel and the popup menu, then sends one
 * synchronous query made from the stored condition vector. It loads the returned records through
 * addRowData and afterwards turns the same conditions into the map that isMatch reads. Later
 * reports come in through processAlarmAppend, which merges clearings into the fault rows that
 * share their serial number and, only while append is on, adds new records that pass isMatch. The
 * flags blInitialOpen, blContinueOpen and blAlarmAppendOn are shared by the query, the error
 * dialogs and the append path, so the order of steps in initialize matters.
 */
package com.huawei.ilmt.service.alarm.childpanel;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.utilcomponent.optimizedtable.TextOptimizeTableUI;
import com.huawei.ilmt.extern.service.alarm.basedialog.AlarmReportProcess;
import com.huawei.ilmt.extern.service.alarm.basepanel.AlarmBasePanel;
import com.huawei.ilmt.extern.service.alarm.cdr.AlarmCommand;
import com.huawei.ilmt.extern.service.alarm.cdr.AlarmCommandHolder;
import com.huawei.ilmt.extern.service.alarm.cdr.CommonReportHolder;
import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmQueryReportHolder;
import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmRecord;
import com.huawei.ilmt.extern.service.alarm.cdr.NamedValue;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.service.alarm.dialog.LmtQueryConditionDlg;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.main.PopupMenuAdaptorLoader;
import com.huawei.ilmt.service.alarm.struct.AlarmRecordParser;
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
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Description: 告警日志窗口
 */
public class QueryAlarmLogPanel extends AlarmBasePanel {

    /**
     * Sits in the NORTH area. The table model's add and remove hooks and the two recovery-clearing
     * methods change its count, and clearAll resets it to zero. closePanel sets it to null, so the
     * methods that use it without a check must not run after that.
     */
    private OptimizeTotalAlarmCountPanel totalCountPanel = null;// 告警总数统计面板
    private JMenuItem clearAllRecoveryMenuItem = null;// 清除所有恢复告警菜单项
    private JMenuItem clearSelectedRecoveryMenuItem = null;// 清除选中恢复告警菜单项
    private JMenuItem manuallyClearAlarmMenuItem = null;// 手工消除告警菜单项
    private JMenuItem showQueryConditionMenuItem = null;// 显示当前查询条件菜单项
    private JMenuItem refreshMenuItem = null;// 刷新菜单项
    private JCheckBoxMenuItem autoScrollMenuItem = null;// 自动滚屏菜单项
    private JCheckBoxMenuItem alarmAppendMenuItem = null;// 自动追加告警菜单项
    /**
     * Controls only whether processAlarmAppend adds new rows; updates to rows already in the table
     * happen whatever its value. setAlarmAppendMenuItem flips it, and showDlg forces it on when
     * the user accepts the append offer during the first open.
     */
    private boolean blAlarmAppendOn = false;// 自动追加是否打开
    /**
     * When non-null, processAlarmAppend adds a new record only if this object's isMatch accepts
     * the record's location text. When null, no location filter applies.
     */
    public AlarmReportProcess alarmReportProcess;
    /**
     * Prefix used by processAlarmAppend for an unpaired cleared alarm whose raised and clear times
     * are equal, so the cell reads "... / T" rather than "T / T".
     */
    private static final String EMPTY_RAISED_TIME = "... / ";

    /**
     * convertParamVectorToMap fills this from cmdParamVector after the first query. When there are
     * no parameters it is set to null, and isMatch then accepts every record.
     */
    private Map appendConditonMap = new HashMap(10);    //保存当前查询条件，动态追加时使用
    /**
     * Holds LmtAlarmQueryPair items. alarmLogQuery sends each pair's name and value as one query
     * attribute, and getParams returns this same object.
     */
    private Vector cmdParamVector = new Vector(10);     //保存当前查询条件，供构造本对象时使用
    /**
     * Passed to the dialog that showQueryCondition opens; only setDisplayCondition assigns it.
     */
    private Collection dispalyCondition = null;

    /**
     * Key passed to PopupMenuAdaptorLoader when the popup menu is built.
     */
    private static final String PANEL_KEY = "log";


    /**
     * 首次打开窗口标志位
     */
    private boolean blInitialOpen = true;
    /**
     * Outcome of the last query and its dialog. initialize returns it and processAlarmReport
     * echoes it. alarmLogQuery sets it to true on entry; its error paths and showDlg may set it to
     * false.
     */
    private boolean blContinueOpen = true;

    /**
     * These three values are compared with LmtAlarmRecord.alarmType. A cleared alarm is retyped to
     * QUERY_EVENT_ALARM when it enters the table, and records of type BAM_EVENT_ALARM skip pairing
     * in addRowData.
     */
    public final static int QUERY_FAULT_ALARM = 1;

    public final static int QUERY_EVENT_ALARM = 2;

    public final static int BAM_EVENT_ALARM = 3;

    /**
     * Only the two-argument constructor sets this. processAlarmAppend uses it to convert every
     * record it puts into the table.
     */
    private AlarmRecordParser alarmRecordParser;

    public QueryAlarmLogPanel() {
    }

    /**
     * 日志类型的参数构造函数
     *
     * @param paramVector 告警查询命令参数
     */
    public QueryAlarmLogPanel(Vector paramVector) {
        // A null vector is only traced, then stored as it is.
        if (null == paramVector) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel",
                    "QueryAlarmLogPanel(Vector paramVector)",
                    "The paramVector is null,there will be some trouble!");
        }

        // The vector is stored by reference, not copied. Later changes to the caller's vector
        // therefore change the next query, and also the append filter if they happen before
        // initialize builds the map.
        cmdParamVector = paramVector;
    }

    /**
     * detailDlgHelper is an inherited field. This constructor also fetches the parser singleton,
     * which processAlarmAppend needs.
     */
    public QueryAlarmLogPanel(Vector paramVector, LmtAlarmDetailDlgHelper detailDlgHelper) {
        this(paramVector);
        this.detailDlgHelper = detailDlgHelper;
        alarmRecordParser = AlarmRecordParser.getInstance();
    }

    /**
     * Pairs the record with any row that has the same alarm serial number, so a fault and its
     * clearing share one row. Records of type BAM_EVENT_ALARM are added directly. clearType 0 is
     * treated as a fault and any other value as a clearing. A null record is traced and ignored.
     */
    public void addRowData(LmtAlarmRecord rowData) {
        if (null == rowData) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel",
                    "addRowDataRun(Vector rowData)", "The rowData is null.");
            return;
        }

        // The serial number is the only key used to find an existing row.
        int serialNo = rowData.alarmSerial;
        LmtAlarmRecord existRecord = null;

        int iAlarmType = rowData.alarmType;
        if (BAM_EVENT_ALARM == iAlarmType) {
            addAlarmRecord(rowData);
            return;
        }

        if (0 == rowData.clearType) {
            // 故障告警
            existRecord = alarmTableModel.getExistRecord(serialNo);

            if (null != existRecord) // 已存在该条告警号的告警记录
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel",
                        "addRowData(Vector rowData)", "find fault row");

                // The existing row is changed in place and nothing new is added. Example: a fault
                // raised at T1 that meets a row whose clear time is T2 leaves that row showing "T1
                // / T2" with the new record's location.
                StringBuffer tempBuffer = new StringBuffer(rowData.getRaisedTime());
                tempBuffer.append(" / ");
                tempBuffer.append(existRecord.getClearTime());
                existRecord.raisedOrClearTime = tempBuffer.toString();
                existRecord.locationInfo = rowData.locationInfo;
                return;
            } else {
                // No row has this serial yet, so the fault gets a new row.
                addAlarmRecord(rowData);
            }
        } else {
            // 已消除告警
            existRecord = alarmTableModel.getExistRecord(serialNo);
            // A match counts only while the existing row is still a fault with clearType 0. If the
            // row is already cleared, the new record is added as a separate event row and the old
            // row is left alone.
            if (null != existRecord && 0 == existRecord.clearType) {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel",
                        "addRowData(Vector rowData)", "find fault row");
                // The clearing replaces the fault row as an event row. It takes the fault's raised
                // time and location plus its own clear time, so raised T1 and cleared T2 give "T1
                // / T2".
                rowData.alarmType = QUERY_EVENT_ALARM;
                rowData.raisedOrClearTime = existRecord.getRaisedTime() + " / " + rowData.getClearTime();
                rowData.locationInfo = existRecord.locationInfo;
                alarmTableModel.replaceRow(existRecord, rowData);
                return;
            } else { // 如果没有找到，则将已消除告警当作事件告警添加
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel",
                        "addRowData(Vector rowData)", "can't find fault row.");
                // A clearing with no open fault row is shown on its own as an event row.
                rowData.alarmType = QUERY_EVENT_ALARM;
                addAlarmRecord(rowData);
            }
        }
    }

    /**
     * 关闭该面板，释放掉一些可在内存中释放的资源
     *
     * @return 总是返回true
     */
    public boolean closePanel() {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "QueryAlarmLogPanel",
                "closePanel()", "enter the method.");
        super.closePanel(); // 调用上层同名函数
        // The base class is closed first. The count panel is then emptied and dropped, and the
        // method returns true in every case.
        if (null != totalCountPanel) {
            totalCountPanel.removeAll();
            totalCountPanel = null;
        }
        return true;
    }

    /**
     * 加载该面板，创建操作该面板的一些菜单及注册一些其他面板需要响应的事件
     *
     * @return 是否继续打开该面板
     */
    public boolean initialize() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel",
                "initialize()", "enter the method.");

        // borderLayout, alarmTableModel, alarmTable, alarmScrollPane and timer are inherited
        // fields.
        this.setLayout(borderLayout);

        // The model's callbacks feed totalCountPanel: each added row counts +1 and each removed
        // row counts −1. Only notifyRefreshCountPanel checks for a null panel, so the count panel
        // is created below before the query adds any rows.
        alarmTableModel = new LmtAlarmTableModel(getTableHeader(), 2000) {
            public String getInvokeProgramID() {
                return "logAlarm";
            }

            public void notifyRemoveData(Object data) {
                totalCountPanel.notifyAlarmAdded(-1);
            }

            public void notifyAddData(Object data) {
                totalCountPanel.notifyAlarmAdded(1);
            }

            public void notifyRefreshCountPanel() {
                if (null == totalCountPanel) {
                    return;
                }
                totalCountPanel.refreshCountPanel();
            }
        };
        alarmTableModel.setFireChangeByTimer(true);
        alarmTable = new LmtAlarmTable(alarmTableModel);

        alarmTable.setToolTipSwitch(true);
        // Key presses on the table are handled by AlarmDetailKeyAdapter, which is given this
        // panel.
        alarmTable.addKeyListener(new AlarmDetailKeyAdapter(this));
        totalCountPanel = new OptimizeTotalAlarmCountPanel();
        totalCountPanel.updateLabelTitle(LmtAlarmConstant
                .getString("Alarm_Log"));

        // constructPopupMenu runs twice, once for this panel and once for the table. Each run
        // creates new menu items and reassigns popupMenu and the item fields, so afterwards the
        // fields refer to the items from the second run.
        this.add(constructPopupMenu());
        alarmTable.add(constructPopupMenu());
        alarmTable.setUI(new TextOptimizeTableUI());
        alarmTable.setDefaultRenderer(Object.class, new OptimizeAlarmTableRenderer());
        // Which columns are visible comes from the manager's configured log-table column array.
        alarmTable.setColumnsVisible(LmtAlarmManager.getInstance().getConfiguredTableColumn().logTableColumnArray);

        this.add(alarmScrollPane, BorderLayout.CENTER);
        this.add(totalCountPanel, BorderLayout.NORTH);
        alarmScrollPane.getViewport().add(alarmTable);
        // The panel listens on the viewport, so right-clicks on empty space below the rows reach
        // mouseClicked. Clicks on rows go to tableClicked through the adapter added next.
        alarmScrollPane.getViewport().addMouseListener(this);
        alarmTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                tableClicked(e);
            }
        });
        // The query runs while blInitialOpen is still true, so an error or an empty result makes
        // showDlg ask whether to continue. Clearing the flag afterwards means later queries only
        // show a plain message.
        this.alarmLogQuery(true);

        blInitialOpen = false;

        // The map is built after the query, so the append filter uses the same conditions that
        // were sent.
        this.convertParamVectorToMap();

        try {
            TimerTask task = this.getRefleshTimerTask();
            // The first run comes after 300 ms and then repeats every 300 ms. A scheduling failure
            // is only traced and does not change the value returned.
            timer.scheduleAtFixedRate(task, 300L, 300L);
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "QueryAlarmLogPanel",
                    "initialize()", ex.toString());
        }

        // False when the query failed without a dialog or the user declined to continue in
        // showDlg.
        return blContinueOpen;
    }

    /**
     * 处理上报的告警
     *
     * @param alarmReports
     * @return 面板是否继续打开
     */
    public boolean processAlarmReport(Vector alarmReports) {
        // The reports are not read here; the result only mirrors blContinueOpen, which is false
        // after a failed query or a declined dialog.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel",
                "processAlarmReport(Vector alarmReports)", "enter the method.");
        if (!blContinueOpen) {
            return false;
        }
        return true;
    }


    /**
     * 创建弹出菜单
     *
     * @return JPopupMenu
     */
    protected JPopupMenu constructPopupMenu() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel",
                "constructPopupMenu()", "enter the method.");
        // Starts from the base menu and appends the items below after its entries.
        // modifySeverityMenuItem, setTableColumnMenuItem, searchMenuItem and helpMenuItem are
        // inherited fields.
        popupMenu = super.constructPopupMenu();

        refreshMenuItem = new JMenuItem(LmtAlarmConstant.getString("Menu_fresh"));
        refreshMenuItem.setMnemonic(KeyEvent.VK_R);
        // F5 is the accelerator. manualRefresh still returns early while setMenuState has left
        // this item disabled.
        refreshMenuItem.setAccelerator(KeyStroke.getKeyStroke(
                KeyEvent.VK_F5, 0, false));
        refreshMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Refresh and manual clear do nothing unless the manager reports the login status
                // flag as open.
                if (isLoginPortOpen()) {
                    manualRefresh();
                }
            }
        });

        autoScrollMenuItem = new JCheckBoxMenuItem(LmtAlarmConstant.getString("Menu_startScroll"));
        autoScrollMenuItem.setMnemonic(KeyEvent.VK_O);
        // Starts in the state of the inherited bAutoScroll, and autoScroll keeps the checkbox and
        // the flag in step.
        autoScrollMenuItem.setSelected(bAutoScroll);
        autoScrollMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                autoScroll();
            }
        });

        alarmAppendMenuItem = new JCheckBoxMenuItem(LmtAlarmConstant.getString("Menu_alarmAppend"));
        alarmAppendMenuItem.setMnemonic(KeyEvent.VK_D);
        // Starts in the state of blAlarmAppendOn. setAlarmAppendMenuItem and showDlg keep the
        // checkbox in step with the flag.
        alarmAppendMenuItem.setSelected(blAlarmAppendOn);
        alarmAppendMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setAlarmAppendMenuItem();
            }
        });

        clearAllRecoveryMenuItem = new JMenuItem(LmtAlarmConstant.getString("Menu_clear_all_cleared_alarms"));
        clearAllRecoveryMenuItem.setMnemonic(KeyEvent.VK_C);
        clearAllRecoveryMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clearAllRecovery();
            }
        });

        clearSelectedRecoveryMenuItem = new JMenuItem(LmtAlarmConstant.getString("Menu_clear_selected_recovery_alarms"));
        clearSelectedRecoveryMenuItem.setMnemonic(KeyEvent.VK_E);
        clearSelectedRecoveryMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clearSelectedRecovery();
            }
        });

        manuallyClearAlarmMenuItem = new JMenuItem(LmtAlarmConstant.getString("Menu_renew_alarm"));
        manuallyClearAlarmMenuItem.setMnemonic(KeyEvent.VK_M);
        // Ctrl+Delete triggers manual clearing of the selected fault alarms.
        manuallyClearAlarmMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,
                InputEvent.CTRL_MASK, false));
        manuallyClearAlarmMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (isLoginPortOpen()) {
                    renewAlarmRecords();
                }
            }
        });

        showQueryConditionMenuItem = new JMenuItem(LmtAlarmConstant.getString("Menu_show_Query_Condition"));
        showQueryConditionMenuItem.setMnemonic(KeyEvent.VK_Q);
        showQueryConditionMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showQueryCondition();
            }
        });
        popupMenu.addSeparator();

        popupMenu.add(manuallyClearAlarmMenuItem);
        popupMenu.add(refreshMenuItem);
        popupMenu.add(clearSelectedRecoveryMenuItem);
        popupMenu.add(clearAllRecoveryMenuItem);

        // Configuration values are compared with "true" ignoring case; any other value, including
        // null, leaves the item out.
        if ("true".equalsIgnoreCase(LmtAlarmManager.getInstance().getCfgValue("IsSupportSeverityModify"))) {
            popupMenu.add(modifySeverityMenuItem);
        }

        popupMenu.addSeparator();
        popupMenu.add(setTableColumnMenuItem);
        // The query-condition, append and auto-scroll items are offered only when dynamic append
        // is enabled in the configuration. showDlg reads the same key when it chooses which
        // question to ask.
        if ("true".equalsIgnoreCase(LmtAlarmManager.getInstance().getCfgValue("IsSupportDynamicallyAdd"))) {
            popupMenu.add(showQueryConditionMenuItem);
            popupMenu.add(alarmAppendMenuItem);
            popupMenu.add(autoScrollMenuItem);
        }
        popupMenu.add(searchMenuItem);
        popupMenu.add(helpMenuItem);

        LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();
        PopupMenuAdaptorLoader popMenuAaptor = new PopupMenuAdaptorLoader(ne, QueryAlarmLogPanel.PANEL_KEY);
        // When the adaptor reports authorization, the menu it returns replaces the one built here.
        if (popMenuAaptor.hasAuthorized()) {
            popupMenu = popMenuAaptor.authorizedPopupMenu(popupMenu, this);
        }
        return popupMenu;
    }


    /**
     * Sends the stored conditions as one synchronous query and, on success, replaces the table
     * contents with the returned records. It returns false only when it fails without showing a
     * dialog. After a dialog it returns true, and the real outcome is in blContinueOpen as set by
     * showDlg.
     */
    public synchronized boolean alarmLogQuery(boolean bShowDialog) {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel", "alarmLogQuery(Vector param)", "enter the method.");

        // Reset on entry so that a failure from an earlier query does not carry over.
        blContinueOpen = true;
        LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();
        LmtMsgHeader header = CommunicateUtil.getMsgHeader(ne);

        // 查询告警日志命令
        header.CommandID = 259;

        // Each pair becomes a named value with Type 0. These go in the second constructor
        // argument; the first argument, which renewAlarmRecords names FdnCond, is left empty. A
        // null cmdParamVector would fail at size().
        int paramNum = cmdParamVector.size();
        NamedValue[] namedValue = new NamedValue[paramNum];
        for (int i = 0; i < paramNum; i++) {
            namedValue[i] = new NamedValue();
            namedValue[i].Name = ((LmtAlarmQueryPair) cmdParamVector.get(i)).name;
            namedValue[i].Value = ((LmtAlarmQueryPair) cmdParamVector.get(i)).value;
            namedValue[i].Type = 0;
        }

        AlarmCommand alarmCommand = new AlarmCommand(new NamedValue[0],
                namedValue);

        AlarmCommandHolder alarmCommandHolder = new AlarmCommandHolder(alarmCommand);

        LmtAlarmQueryReportHolder alarmQueryReportHolder = new LmtAlarmQueryReportHolder();

        // A non-zero return means the call itself failed. The report's own Result field is checked
        // separately below.
        int result = CommunicateUtil.sendSynchronizedCmd(header, alarmCommandHolder, alarmQueryReportHolder);


        if (0 != result) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "QueryAlarmLogPanel",
                    "alarmLogQuery(Vector param)",
                    "result:" + result + LmtAlarmConstant.getErrInfo(result));
            // No dialog is shown for result 101, for the manager's registered return result, or
            // whenever bShowDialog is false. Those cases simply mark the panel as not continuing
            // and return false.
            if (bShowDialog && 101 != result && LmtAlarmManager.getInstance().getRegisterreturnResult() != result) {
                String msg = LmtAlarmConstant.getErrInfo(result);
                this.showDlg(msg);
                return true;
            }
            this.blContinueOpen = false;
            return false;
        }

        if (0 != alarmQueryReportHolder.value.Result) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "QueryAlarmLogPanel",
                    "alarmLogQuery(Vector param)",
                    "alarmQueryReportHolder.value.Result:" + alarmQueryReportHolder.value.Result);
            if (bShowDialog) {
                // ErrorInfo passes through MiscUtil.convertEncode before it is displayed.
                String msg = MiscUtil.convertEncode(alarmQueryReportHolder.value.ErrorInfo);
                this.showDlg(msg);
                return true;
            }

            this.blContinueOpen = false;
            return false;
        }

        // An empty result is handled like an error: a dialog when bShowDialog is set, otherwise
        // the panel stops.
        if (0 == alarmQueryReportHolder.value.RecordSeq.length) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "QueryAlarmLogPanel",
                    "alarmLogQuery(Vector param)", "No record is found.");
            if (bShowDialog) {
                String msg = LmtAlarmConstant.getString("Not_Find_Query_Result");
                this.showDlg(msg);
                return true;
            }

            this.blContinueOpen = false;
            return false;
        }

        // Only reached when both codes are 0 and at least one record came back. Within this
        // method, existing rows are cleared only when there is something to load.
        if (0 == result && 0 == alarmQueryReportHolder.value.Result) {
            int count = alarmQueryReportHolder.value.RecordSeq.length;

            if (0 < count){
                this.clearAll();
            }


            LmtAlarmRecord alarmRecord = null;
            for (int i = 0; i < alarmQueryReportHolder.value.RecordSeq.length; i++) {
                alarmRecord = alarmQueryReportHolder.value.RecordSeq[i];

                // Records go through addRowData in array order. A clearing that appears after its
                // fault is merged into the fault's row, but one that appears before the fault
                // becomes a separate event row.
                addRowData(alarmRecord);
                if (DebugTracer.isEnableDebug()) {
                    int debugLevel = DebugTracer.getTraceLogLevel();

                    // Per-record details are traced only when debugging is enabled and the trace
                    // level is 0 or lower.
                    if (0 >= debugLevel) {
                        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel",
                                "alarmLogQuery(Vector param)",
                                System.getProperty("line.separator")
                                + "ALARM_SERIALNO = " + alarmRecord.alarmSerial
                                + " || ALARM_SERVERITY = "
                                + alarmRecord.alarmSeverity
                                + " || ALARM_CLEARED_TYPE = "
                                + alarmRecord.clearType
                                + " || ALARM_TYPE = " + alarmRecord.alarmType
                                + " || ALARM_ID = " + alarmRecord.alarmID);
                    }
                }
            }
        }

        return true;
    }


    /**
     * Clears the table and re-runs the query with dialogs enabled, then refreshes the view. A
     * failed or empty query therefore leaves the table empty.
     */
    public void manualRefresh() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel",
                "manualRefresh()", "enter the method.");

        // Returns early while setMenuState has left the refresh item disabled, which happens when
        // the login status flag is not open.
        if (!refreshMenuItem.isEnabled()) {
            return;
        }

        this.clearAll();
        this.alarmLogQuery(true);
        alarmTableModel.refreshTableView();
    }

    /**
     * 切换自动滚屏。
     */
    public synchronized void autoScroll() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel",
                "autoScroll()", "set auto scroll.");

        // The checkbox is set explicitly because this method can also be called without clicking
        // the item.
        bAutoScroll = !bAutoScroll;
        autoScrollMenuItem.setSelected(bAutoScroll);
    }

    /**
     * 切换告警自动追加。
     */
    public synchronized void setAlarmAppendMenuItem() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel",
                "setAlarmAppendMenuItem()", "set alarm append.");
        // Same pattern as autoScroll: the field is the source of truth and the checkbox is set to
        // match it.
        blAlarmAppendOn = !blAlarmAppendOn;
        alarmAppendMenuItem.setSelected(blAlarmAppendOn);
    }

    /**
     * 点击表格响应事件
     *
     * @param e
     */
    protected void tableClicked(MouseEvent e) {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel",
                "tableClicked(MouseEvent e)", "enter the method.");
        // Calls the base-class mouseClicked, not the override below, so the override's popup code
        // does not run for table clicks.
        super.mouseClicked(e);
        if (SwingUtilities.isRightMouseButton(e) && 1 == e.getClickCount()) {
            int clickRow = alarmTable.rowAtPoint(e.getPoint());

            int[] selectedRows = alarmTable.getSelectedRows();

            // If the right-clicked row is outside the current selection, the selection becomes
            // that row alone. Otherwise a multi-row selection is kept, so menu actions apply to
            // all of it.
            if (!alarmTable.isClickedRowInSelectedRows(selectedRows, clickRow)) {
                for (int i = 0; i < selectedRows.length; i++) {
                    alarmTable.removeRowSelectionInterval(selectedRows[i],
                            selectedRows[i]);
                }

                alarmTable.setRowSelectionInterval(clickRow, clickRow);
            }

            // Item states are recomputed just before each show, so they match the current
            // selection and login status.
            setMenuState();

            popupMenu.show(alarmTable, e.getX(), e.getY());
        }
    }

    /**
     * Invoked when the mouse is clicked on the panel's viewport.
     *
     * @param e
     */
    public void mouseClicked(MouseEvent e) {
        // Handles clicks on the viewport. The selection is left as it is, and the menu reflects
        // it.
        if (SwingUtilities.isRightMouseButton(e) && 1 == e.getClickCount()) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel",
                    "mouseClicked(MouseEvent e)", "Right Mouse Button.");
            setMenuState();
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * 动态增加告警处理函数
     *
     * @param tmpRowData
     */
    public void processAlarmAppend(LmtAlarmRecord tmpRowData) {
        // Handles one reported record. clearType 0 with no changedTime is a new fault; anything
        // else is a change or a clearing, matched to an existing row by alarm serial. Updates to
        // existing rows happen regardless of the append flag. New rows need blAlarmAppendOn,
        // isMatch and the location check.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel",
                "processAlarmAppend(Vector rowData)", "enter the method");

        int clearType = tmpRowData.clearType;
        String changedTime = tmpRowData.changedTime;
        LmtAlarmRecord existRecord = null;


        // A null or empty changedTime both count as a new fault report.
        if (0 == clearType && (null == changedTime || "".equals(changedTime))) {    //故障告警
            if (!blAlarmAppendOn) {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel",
                        "processAlarmAppend(Vector rowData)", "alarmAppend is off");
                return;
            }

            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel",
                    "processAlarmAppend(Vector rowData)", "alarmAppend is on");

            if (isMatch(tmpRowData)) {
                String strLocationInfo = tmpRowData.locationInfo.toString();
                // The location check applies only when alarmReportProcess is set. Its isMatch
                // receives the record's location info as a string.
                if (null == alarmReportProcess || (null != alarmReportProcess && alarmReportProcess.isMatch(strLocationInfo))) {
                    LmtAlarmRecord rowData = alarmRecordParser.getTableAlarmRecordData(tmpRowData);
                    addAlarmRecord(rowData);
                }
            }
        }
        else
        {
            existRecord = alarmTableModel.getExistRecord(tmpRowData.alarmSerial);
            if (null != existRecord) {    //已存在该条告警号的告警记录
                // A row that is already cleared is final; later reports with the same serial are
                // dropped.
                if (0 != existRecord.clearType) {
                    return;
                }

                if (0 >= DebugTracer.getTraceLogLevel()) {
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel",
                            "addRowDataRun(Vector rowData)", "find fault row");
                }

                LmtAlarmRecord rowData = alarmRecordParser.getTableAlarmRecordData(tmpRowData);

                // A non-empty changedTime marks a change to the fault itself, so the converted
                // record replaces the row unchanged. Otherwise the record is a clearing and is
                // merged as in addRowData, e.g. raised T1 and cleared T2 give "T1 / T2".
                if (null != changedTime && !"".equals(changedTime)) {
                    alarmTableModel.replaceRow(existRecord, rowData);
                } else {
                    rowData.alarmType = QUERY_EVENT_ALARM;
                    rowData.raisedOrClearTime = existRecord.getRaisedTime() + " / " + rowData.getClearTime();
                    rowData.locationInfo = existRecord.locationInfo;
                    alarmTableModel.replaceRow(existRecord, rowData);
                }
            } else {    //事件与已消除告警
                if (!blAlarmAppendOn) {
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel",
                            "processAlarmAppend(Vector rowData)", "alarmAppend is off");
                    return;
                }

                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel",
                        "processAlarmAppend(Vector rowData)", "alarmAppend is on");

                // New rows in this branch pass the same query and location filters as new faults.
                if (isMatch(tmpRowData)) {
                    String strLocationInfo = tmpRowData.locationInfo.toString();
                    if (null == alarmReportProcess || (null != alarmReportProcess && alarmReportProcess.isMatch(strLocationInfo))) {
                        LmtAlarmRecord rowData = alarmRecordParser.getTableAlarmRecordData(tmpRowData);

                        //未找到已消除告警的记录，动态增加时当作事件告警
                        if (0 != clearType) {
                            // Example: a cleared report whose raised and clear times are both T is
                            // shown as "... / T". When the times differ, the text from the parser
                            // is kept.
                            if (rowData.getRaisedTime().equals(rowData.getClearTime())) {
                                rowData.raisedOrClearTime = EMPTY_RAISED_TIME + rowData.getClearTime();
                            }
                            // Only clearings become event rows. A clearType 0 report with a
                            // changedTime and no existing row is added with the type the parser
                            // gave it.
                            rowData.alarmType = QUERY_EVENT_ALARM;
                        }
                        addAlarmRecord(rowData);
                    }
                }
            }
        }
    }

    /**
     * Tests a record against the conditions of the current query. Every condition present must
     * pass, and a missing key imposes no limit. Numeric values are parsed with Integer.parseInt,
     * which throws NumberFormatException on non-numeric text; that exception is not caught here.
     */
    private boolean isMatch(LmtAlarmRecord alarmRecord)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel", "isMatch(Vector alarmRecord)", "enter the method.");

        // A null or empty map accepts everything, and so does the empty map that exists before
        // convertParamVectorToMap runs.
        if (appendConditonMap == null || 0 == appendConditonMap.size()) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel", "isMatch(Vector alarmRecord)", "appendConditonMap is empty,always match");
            return true;
        }

        /**----------------------告警类型-----------------------*/
        if (appendConditonMap.get("AlarmType") != null) {
            // Condition 1 excludes records of type 3, and condition 2 accepts only type 3. Any
            // other condition value filters nothing.
            int iRecordType = alarmRecord.alarmType;
            int iConditionType = Integer.parseInt(appendConditonMap.get("AlarmType").toString());
            if (1 == iConditionType && 3 == iRecordType) {
                if (0 >= DebugTracer.getTraceLogLevel()) {
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                            "QueryAlarmLogPanel",
                            "isMatch(Vector alarmRecord)",
                            "Not Match:record alarmtype is" + iRecordType + " conditon alarmtype is " + iConditionType);
                }
                return false;
            } else if (2 == iConditionType && 3 != iRecordType) {
                if (0 >= DebugTracer.getTraceLogLevel()) {
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                            "QueryAlarmLogPanel",
                            "isMatch(Vector alarmRecord)",
                            "Not Match:record alarmtype is" + iRecordType + " conditon alarmtype is " + iConditionType);
                }
                return false;
            }
        }

        /**----------------------告警严重级-----------------------*/
        if (appendConditonMap.get("AlarmSeverity") != null) {
            // This is a substring test. With the condition "1,3", a record of severity 3 passes
            // and one of severity 2 fails.
            String strRecordSeverity = String.valueOf(alarmRecord.alarmSeverity.getValue());
            String strConditionSeverity = appendConditonMap.get("AlarmSeverity").toString();
            if (-1 == strConditionSeverity.indexOf(strRecordSeverity)) {
                if (0 >= DebugTracer.getTraceLogLevel()) {
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel", "isMatch(Vector alarmRecord)", "Not Match:record Severity is" + strRecordSeverity + " conditon Severity is " + strConditionSeverity);
                }
                return false;
            }
        }

        /**----------------------告警ID-----------------------*/
        if (appendConditonMap.get("StartAlarmID") != null) {
            // The ID bounds are inclusive. With StartAlarmID 100 and EndAlarmID 200, IDs 100 and
            // 200 pass, while 99 and 201 fail.
            int iRecordAlarmID = alarmRecord.alarmID;
            int iConditonAlarmID = Integer.parseInt(appendConditonMap.get("StartAlarmID").toString());

            if (iRecordAlarmID < iConditonAlarmID) {
                if (0 >= DebugTracer.getTraceLogLevel()) DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                        "QueryAlarmLogPanel", "isMatch(Vector alarmRecord)",
                        "Not Match:record AlarmID is" + iRecordAlarmID + " conditon StartAlarmID is " + iConditonAlarmID);
                return false;
            }
        }
        if (appendConditonMap.get("EndAlarmID") != null) {
            int iRecordAlarmID = alarmRecord.alarmID;
            int iConditonAlarmID = Integer.parseInt(appendConditonMap.get("EndAlarmID").toString());

            if (iRecordAlarmID > iConditonAlarmID) {
                if (0 >= DebugTracer.getTraceLogLevel()) DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                        "QueryAlarmLogPanel", "isMatch(Vector alarmRecord)",
                        "Not Match:record AlarmID is" + iRecordAlarmID + " conditon EndAlarmID is " + iConditonAlarmID);
                return false;
            }
        }

        /**----------------------告警序列号-----------------------*/
        if (appendConditonMap.get("StartAlarmSN") != null) {
            // Serial-number bounds work the same way and are inclusive at both ends.
            int iRecordAlarmSN = alarmRecord.alarmSerial;
            int iConditonAlarmsn = Integer.parseInt(appendConditonMap.get("StartAlarmSN").toString());

            if (iRecordAlarmSN < iConditonAlarmsn) {
                if (0 >= DebugTracer.getTraceLogLevel()) DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                        "QueryAlarmLogPanel", "isMatch(Vector alarmRecord)",
                        "Not Match:record AlarmSN is" + iRecordAlarmSN + " conditon StartAlarmSN is " + iConditonAlarmsn);
                return false;
            }
        }
        if (appendConditonMap.get("EndAlarmSN") != null) {
            int iRecordAlarmSN = alarmRecord.alarmSerial;
            int iConditonAlarmSN = Integer.parseInt(appendConditonMap.get("EndAlarmSN").toString());

            if (iRecordAlarmSN > iConditonAlarmSN) {
                if (0 >= DebugTracer.getTraceLogLevel()) DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                        "QueryAlarmLogPanel", "isMatch(Vector alarmRecord)",
                        " Not Match:record AlarmSN is " + iRecordAlarmSN + " conditon EndAlarmSN is " + iConditonAlarmSN);
                return false;
            }
        }

        /**----------------------事件类型-----------------------*/
        if (appendConditonMap.get("EventType") != null) {
            // Like severity, the event type passes when its string occurs anywhere in the
            // condition text.
            String strRecordEventType = alarmRecord.getEventTypeStr();
            String strConditionEventType = appendConditonMap.get("EventType").toString();

            if (!(strConditionEventType.indexOf(strRecordEventType) != -1)) {
                if (0 >= DebugTracer.getTraceLogLevel()) DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                        "QueryAlarmLogPanel", "isMatch(Vector alarmRecord)",
                        " Not Match:record EventType is " + strRecordEventType + " conditon EventType is " + strConditionEventType);
                return false;
            }
        }

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel", "isMatch(Vector alarmRecord)", "All conditon is match");
        return true;
    }

    /**
     * Copies each pair's name and value into appendConditonMap, and a repeated name keeps its last
     * value because HashMap.put overwrites. An empty or null vector sets the map to null rather
     * than clearing it, which isMatch reads as no filter.
     */
    private void convertParamVectorToMap() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel", "getAppendConditonMap()", "enter the method.");
        if (null == cmdParamVector || 0 == cmdParamVector.size()) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel", "getAppendConditonMap()", "cmdParamVector is empty");
            appendConditonMap = null;
            return;
        }

        int iCountSize = cmdParamVector.size();
        for (int i = 0; i < iCountSize; i++) {
            appendConditonMap.put(((LmtAlarmQueryPair) cmdParamVector.get(i)).name, ((LmtAlarmQueryPair) cmdParamVector.get(i)).value);
        }
    }

    /**
     * Displays the current query condition(s).
     */
    public void showQueryCondition() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel", "showQueryCondition()", "enter the method.");

        // Opens a dialog for dispalyCondition, centred on the screen.
        LmtQueryConditionDlg conditionDlg = new LmtQueryConditionDlg(this.dispalyCondition);

        ScreenToolKit.centerLocateToScreen(conditionDlg);
        conditionDlg.setVisible(true);
    }


    /**
     * Clears the selected cleared alarms.
     */
    public synchronized void clearSelectedRecovery() {
        // Removes the selected rows whose clearType is non-zero and lowers the count panel by the
        // number removed. Selected fault rows stay.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel", "clearSelectedRecovery()", "enter the method.");

        int clearCount = 0;
        int[] seleRow = alarmTable.getSelectedRows();
        int clearType = -1;

        // Walks the selection from the last index down. getSelectedRows returns ascending indexes,
        // so removing higher rows first keeps the lower indexes valid. Example: selection {2, 5}
        // with both cleared removes row 5, then row 2, and passes −2 to the count panel.
        for (int i = seleRow.length - 1; 0 <= i; i--) {
            clearType = ((LmtAlarmRecord) alarmTableModel.getRowData(seleRow[i])).clearType;
            if (clearType != 0) {
                alarmTableModel.removeRow(seleRow[i]);
                clearCount--;
            }
        }

        // clearCount is zero or negative and is passed as a change in the count.
        this.totalCountPanel.notifyAlarmAdded(clearCount);

        alarmTableModel.refreshTableView();
    }

    /**
     * Clears all cleared alarms.
     */
    public synchronized void clearAllRecovery() {
        // Same as clearSelectedRecovery, but over every row in the table.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel", "clearAllRecovery()", "enter the method.");

        int clearCount = 0;
        int rowCount = alarmTable.getRowCount();
        int clearedType = -1;

        // Iterates backwards so that removing row i does not shift rows that have not been visited
        // yet.
        for (int i = rowCount - 1; 0 <= i; i--) {
            clearedType = ((LmtAlarmRecord) alarmTableModel.getRowData(i)).clearType;
            if (clearedType != 0) {
                alarmTableModel.removeRow(i);
                clearCount--;
            }
        }

        this.totalCountPanel.notifyAlarmAdded(clearCount);

        alarmTableModel.refreshTableView();
    }

    /**
     * 手工消除选中的故障告警
     */
    protected void renewAlarmRecords() {
        // Sends one manual-clear command for each selected fault row after the user confirms. This
        // method does not change the table.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel", "renewAlarmRecords()", "renew alarm records.");

        int iCount = 0;
        int[] selectedRows = alarmTable.getSelectedRows();
        // check alarm type. If no fault alarm is selected, exit this function
        boolean bHaveFaultAlarm = false;
        String alarmType = null;
        // Rows are classified by comparing the text in column 8 with the label for
        // QUERY_FAULT_ALARM. A selection with no fault row returns without asking anything.
        for (int i = 0; i < selectedRows.length; i++) {
            alarmType = alarmTableModel.getValueAt(selectedRows[i], 8).toString();
            if (LmtAlarmConstant.getAlarmType(QUERY_FAULT_ALARM).equals(alarmType)) {
                bHaveFaultAlarm = true;
                break;
            }
        }

        if (!bHaveFaultAlarm) {
            return;
        }

        iCount = alarmTable.getSelectedRowCount();

        // The confirmation text differs for one row and for several rows. Any answer other than
        // Yes, including closing the dialog, cancels.
        if (1 == iCount) {
            int iConfirm = OptionPane.showConfirmDialog(LmtAlarmManager.getInstance().getMainFrame(),
                    LmtAlarmConstant.getString("renew_confirm"),
                    LmtAlarmConstant.getString("Confirm_Message"),
                    JOptionPane.YES_NO_OPTION);
            if (JOptionPane.NO_OPTION == iConfirm || JOptionPane.CANCEL_OPTION == iConfirm || JOptionPane.CLOSED_OPTION == iConfirm) {
                return;
            }
        } else if (1 < iCount) {
            int iConfirm = OptionPane.showConfirmDialog(LmtAlarmManager.getInstance().getMainFrame(),
                    LmtAlarmConstant.getString("renew_confirms"),
                    LmtAlarmConstant.getString("Confirm_Message"),
                    JOptionPane.YES_NO_OPTION);
            if (JOptionPane.NO_OPTION == iConfirm || JOptionPane.CANCEL_OPTION == iConfirm || JOptionPane.CLOSED_OPTION == iConfirm) {
                return;
            }
        }

        // The selection is read again after the modal confirmation dialog.
        int[] selectedRow = alarmTable.getSelectedRows();
        // get selected row alarm info
        if (null == selectedRow) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel", "renewAlarmRecords()", "have no row selected.");
            return;
        }

        // build alarm command
        NamedValue[] FdnCond = null;
        NamedValue[] AttrCond = null;
        AlarmCommand request = null;
        AlarmCommandHolder holder = null;
        CommonReportHolder response = null;
        LmtNEInfo ne = null;
        LmtMsgHeader header = null;

        for (int i = 0; i < selectedRow.length; i++) {

            alarmType = alarmTableModel.getValueAt(selectedRow[i], 8).toString();
            // Non-fault rows in a mixed selection are skipped.
            if (!LmtAlarmConstant.getAlarmType(QUERY_FAULT_ALARM).equals(alarmType)) {
                continue;
            }

            ne = CommunicateUtil.getDefaultNeInfo();
            header = CommunicateUtil.getMsgHeader(ne);
            // 手工消除告警命令
            header.CommandID = 263;

            // Each command carries one attribute, AlarmSN, taken from column 0 of the row, and an
            // empty first condition array.
            AttrCond = new NamedValue[1];
            FdnCond = new NamedValue[0];

            request = new AlarmCommand(FdnCond, AttrCond);
            request.AttrCond[0] = new NamedValue();
            request.AttrCond[0].Name = "AlarmSN";
            request.AttrCond[0].Value = alarmTableModel.getValueAt(selectedRow[i], 0).toString();
            request.AttrCond[0].Type = 0;

            /**
             * send renew alarm command
             */
            holder = new AlarmCommandHolder(request);
            response = new CommonReportHolder();

            // This path sends through the manager's sendSynchronizedCmd, while alarmLogQuery uses
            // CommunicateUtil.
            int result = LmtAlarmManager.getInstance().sendSynchronizedCmd(header, holder, response);
            if (0 != result) //invoke remoting error
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "QueryAlarmLogPanel", "manualRefresh()", "result = " + Integer.toString(result) + LmtAlarmConstant.getErrInfo(result));
                // With one selected row, a failure is only reported. With several, the user
                // chooses whether to go on with the remaining rows, and anything but Yes stops the
                // loop. The choice depends on the count of all selected rows, fault or not.
                if (1 == selectedRow.length) {
                    OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(), ResUtil.wrapMsg(LmtAlarmConstant.getErrInfo(result)), LmtAlarmConstant.getString("Title_Message"), JOptionPane.INFORMATION_MESSAGE);
                } else {
                    int iConfirm = OptionPane.showConfirmDialog(LmtAlarmManager.getInstance().getMainFrame(),
                            ResUtil.wrapMsg(LmtAlarmConstant.getErrInfo(result) + LmtAlarmConstant.getString("Continue_renew_confirms")),
                            LmtAlarmConstant.getString("Confirm_Message"), JOptionPane.YES_NO_OPTION);
                    if (JOptionPane.NO_OPTION == iConfirm || JOptionPane.CANCEL_OPTION == iConfirm || JOptionPane.CLOSED_OPTION == iConfirm) {
                        break;
                    }
                }
            } else {
                // A successful call can still return a failing Result. Its ErrorInfo is shown in
                // the same way.
                if (0 != response.value.Result) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "QueryAlarmLogPanel", "manualRefresh()", "response.value.Result" + response.value.Result);
                    if (1 == selectedRow.length) {
                        OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(), MiscUtil.convertEncode(response.value.ErrorInfo), LmtAlarmConstant.getString("Title_Message"), JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        int iConfirm = OptionPane.showConfirmDialog(LmtAlarmManager.getInstance().getMainFrame(),
                                MiscUtil.convertEncode(response.value.ErrorInfo) + ". " + LmtAlarmConstant.getString("Continue_renew_confirms"),
                                LmtAlarmConstant.getString("Confirm_Message"), JOptionPane.YES_NO_OPTION);
                        if (JOptionPane.NO_OPTION == iConfirm || JOptionPane.CANCEL_OPTION == iConfirm || JOptionPane.CLOSED_OPTION == iConfirm) {
                            break;
                        }
                    }
                }
            }

        }

    }

    /**
     * 返回当前的查询条件
     *
     * @return 查询命令参数
     */
    public Vector getParams() {
        // Returns the stored vector itself, not a copy.
        return cmdParamVector;
    }

    /**
     * 清除所有告警记录
     */
    public void clearAll() {
        // Also resets the count panel to zero before repainting.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmLogPanel", "clearAll()", "clear all records.");

        this.removeAll();
        this.totalCountPanel.notifyToZero();
        this.repaint();
        this.updateUI();
    }

    public void setDisplayCondition(Collection dispalyCondition) {
        this.dispalyCondition = dispalyCondition;
    }

    /**
     * Reports a query problem and sets blContinueOpen. During the first open the user is asked
     * whether to continue; when dynamic append is configured, accepting also turns append on, so
     * matching reports can fill the table later. After the first open the message is only shown,
     * and blContinueOpen becomes false.
     */
    private void showDlg(String msg) {
        int iConfirm;
        if (this.blInitialOpen
                && "true".equalsIgnoreCase(LmtAlarmManager.getInstance().getCfgValue("IsSupportDynamicallyAdd"))) {
            //only first open and support dynamic add then use the automic query
            iConfirm = OptionPane.showConfirmDialog(LmtAlarmManager.getInstance().getMainFrame(),
                    ResUtil.wrapMsg(this.removeLastMark(msg) + LmtAlarmConstant.getString("continue_append_confirm")),
                    LmtAlarmConstant.getString("Confirm_Message"),
                    JOptionPane.YES_NO_OPTION
            );

            // Any answer but Yes stops the panel from opening.
            if (JOptionPane.NO_OPTION == iConfirm
                    || JOptionPane.CANCEL_OPTION == iConfirm
                    || JOptionPane.CLOSED_OPTION == iConfirm) {
                blContinueOpen = false;
                return;
            }

            // Append is switched on and the checkbox is updated to match, so the user sees the
            // mode that was chosen.
            blAlarmAppendOn = true;
            alarmAppendMenuItem.setSelected(this.blAlarmAppendOn);
            this.blContinueOpen = true;
        } else if (this.blInitialOpen
                && !"true".equalsIgnoreCase(LmtAlarmManager.getInstance().getCfgValue("IsSupportDynamicallyAdd"))) {
            iConfirm = OptionPane.showConfirmDialog(LmtAlarmManager.getInstance().getMainFrame(),
                    ResUtil.wrapMsg(this.removeLastMark(msg) + LmtAlarmConstant.getString("continue_confirm")),
                    LmtAlarmConstant.getString("Confirm_Message"),
                    JOptionPane.YES_NO_OPTION
            );

            if (JOptionPane.NO_OPTION == iConfirm
                    || JOptionPane.CANCEL_OPTION == iConfirm
                    || JOptionPane.CLOSED_OPTION == iConfirm) {
                this.blContinueOpen = false;
                return;
            }

            this.blContinueOpen = true;
        } else {
            // After the first open no question is asked, and the query outcome counts as a stop.
            OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(),
                    ResUtil.wrapMsg(msg),
                    LmtAlarmConstant.getString("Title_Message"),
                    JOptionPane.INFORMATION_MESSAGE);
            this.blContinueOpen = false;
        }
    }

    /**
     * Replaces trailing periods, commas, exclamation marks, question marks (ASCII and full-width)
     * and spaces with spaces, then trims. This lets the continue question from showDlg follow the
     * message directly. Example: "Query failed。" becomes "Query failed". The loop stops at index
     * 1, so the first character is always kept, and an empty message comes back empty.
     */
    private String removeLastMark(String msg) {
        String strTmp = ".。,，!！?？ ";
        char[] cTmp = msg.toCharArray();
        for (int i = cTmp.length - 1; i > 0 && -1 != strTmp.indexOf(cTmp[i]); i--) {
            cTmp[i] = ' ';
        }
        return new String(cTmp).trim();
    }

    /**
     * 判断登录端口是否具备开通条件
     *
     * @return 登录端口是否开通
     */
    private boolean isLoginPortOpen() {
        // Returns the manager's relogin status flag. Refresh, manual clear and severity change
        // depend on it.
        return LmtAlarmManager.getInstance().isBlReloginSts();
    }

    /**
     * set popupmenu enabled or disabled status.
     */
    private void setMenuState() {
        // Sets each popup item's enabled state from the row count, the selection, the row types
        // and the login status.
        int[] selectedRows = alarmTable.getSelectedRows();

        // 表格无记录
        if (0 == alarmTable.getRowCount()) {
            // With an empty table, every row-dependent item is switched off. The clear items and
            // modify severity are computed again below and stay false there.
            saveSelected.setEnabled(false);
            saveAll.setEnabled(false);
            printSelected.setEnabled(false);
            printAll.setEnabled(false);
            this.previewSelectedMenuItem.setEnabled(false);
            this.previewAllMenuItem.setEnabled(false);
            clearSelectedRecoveryMenuItem.setEnabled(false);
            clearAllRecoveryMenuItem.setEnabled(false);
            manuallyClearAlarmMenuItem.setEnabled(false);
            this.helpMenuItem.setEnabled(false);
            this.modifySeverityMenuItem.setEnabled(false);
        } else {
            // The "selected" items need at least one selected row, while the "all" items only need
            // a non-empty table.
            if (0 < selectedRows.length) {
                saveSelected.setEnabled(true);
                printSelected.setEnabled(true);
                this.helpMenuItem.setEnabled(true);
                this.previewSelectedMenuItem.setEnabled(true);
            } else {
                saveSelected.setEnabled(false);
                printSelected.setEnabled(false);
                this.helpMenuItem.setEnabled(false);
                this.previewSelectedMenuItem.setEnabled(false);
            }

            saveAll.setEnabled(true);
            printAll.setEnabled(true);
            this.previewAllMenuItem.setEnabled(true);
        }

        boolean blLoginPortOpen = this.isLoginPortOpen();
        refreshMenuItem.setEnabled(blLoginPortOpen);

        boolean bHaveFaultAlarm = false;
        boolean bHaveRecoveryInSel = false;
        boolean bHaveRecoveryInAll = false;
        int iAlarmType = -1;
        // Rows are classified by alarmType. QUERY_FAULT_ALARM counts as a fault, and
        // QUERY_EVENT_ALARM, the type given to cleared alarms when they enter the table, counts as
        // a recovery. The loop stops once both are found.
        for (int i = 0; i < selectedRows.length; i++) {
            iAlarmType = ((LmtAlarmRecord) alarmTableModel.getRowData(selectedRows[i])).alarmType;
            if (QUERY_FAULT_ALARM == iAlarmType) {
                bHaveFaultAlarm = true;
            } else if (QUERY_EVENT_ALARM == iAlarmType) {
                bHaveRecoveryInSel = true;
                bHaveRecoveryInAll = true;
            }
            if (bHaveFaultAlarm && bHaveRecoveryInSel) {
                break;
            }
        }

        // The whole table is scanned only when the selection held no event row.
        if (!bHaveRecoveryInAll) {
            int rowCount = alarmTable.getRowCount();
            for (int i = 0; i < rowCount; i++) {
                iAlarmType = ((LmtAlarmRecord) alarmTableModel.getRowData(i)).alarmType;
                if (QUERY_EVENT_ALARM == iAlarmType) {
                    bHaveRecoveryInAll = true;
                    break;
                }
            }
        }

        clearSelectedRecoveryMenuItem.setEnabled(bHaveRecoveryInSel);
        clearAllRecoveryMenuItem.setEnabled(bHaveRecoveryInAll);

        // Manual clear needs a fault in the selection. Modify severity looks only at the first
        // selected row, which must be a fault with clearType 0. Both are off while the login
        // status is not open.
        if (blLoginPortOpen) {
            manuallyClearAlarmMenuItem.setEnabled(bHaveFaultAlarm);
            if (0 < selectedRows.length) {
                iAlarmType = ((LmtAlarmRecord) alarmTableModel.getRowData(
                        selectedRows[0])).alarmType;
                int clearedType = ((LmtAlarmRecord) alarmTableModel.getRowData(
                        selectedRows[0])).clearType;

                if (QUERY_FAULT_ALARM == iAlarmType && clearedType == 0) {
                    modifySeverityMenuItem.setEnabled(true);
                } else {
                    modifySeverityMenuItem.setEnabled(false);
                }
            } else {
                modifySeverityMenuItem.setEnabled(false);
            }
        } else {
            manuallyClearAlarmMenuItem.setEnabled(false);
            modifySeverityMenuItem.setEnabled(false);
        }
    }

}
