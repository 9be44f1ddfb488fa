/*
 * Shows a live table of fault alarms with a counter panel above it, filled by an initial browse
 * query, by pushed alarm reports and by a periodic log query. Every record enters through
 * addRowData, which adds new faults, updates changed ones and folds a clear message into the fault
 * row it clears. The table model's overridden notify callbacks keep the counter panel in step with
 * rows that are added, replaced or removed. initialize must run first: it builds the model, the
 * table, the counter panel and the popup menu, runs the first query and starts a timer, while
 * fresh counts calls and triggers the periodic query. A right-click popup, enabled per selection
 * and login state by setMenuState, offers manual clearing on the device, refresh, removal of
 * cleared rows and other table actions.
 */
package com.huawei.ilmt.service.alarm.childpanel;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.utilcomponent.optimizedtable.TextOptimizeTableUI;
import com.huawei.ilmt.extern.service.alarm.basepanel.AlarmBasePanel;
import com.huawei.ilmt.extern.service.alarm.cdr.AlarmCommand;
import com.huawei.ilmt.extern.service.alarm.cdr.AlarmCommandHolder;
import com.huawei.ilmt.extern.service.alarm.cdr.CommonReportHolder;
import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmQueryReportHolder;
import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmRecord;
import com.huawei.ilmt.extern.service.alarm.cdr.NamedValue;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.main.PopupMenuAdaptorLoader;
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
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class FaultAlarmPanel extends AlarmBasePanel
{

    /**
     * Shows per-severity fault counts and a cleared count. It is created in initialize before any
     * row is added, because the model callbacks and addRowData update it directly, and closePanel
     * sets it to null.
     */
    private OptimizeFaultAlarmCountPanel faultCountPanel = null;

    /**
     * Upper bound on the ReturnNum sent by alarmLogQuery; a wider serial-number range is cut to
     * this many numbers ending at the largest serial.
     */
    private final int MAX_RET_NUM = 1000;

    /**
     * These item fields are reassigned on every constructPopupMenu call, so they refer to the
     * items of the most recently built menu, which setMenuState enables or disables.
     */
    private JMenuItem manuallyClearAlarm = null;

    private JMenuItem clearAllClearedAlarms = null;

    private JMenuItem refresh = null;

    private JMenuItem clearAlarmMenuItem = null;

    /**
     * Mirrors the inherited bAutoScroll flag; autoScroll keeps the two in step.
     */
    private JCheckBoxMenuItem autoScrollItem = null;

    /**
     * Key passed with the default NE to PopupMenuAdaptorLoader to look up menu authorization for
     * this panel.
     */
    private static final String PANEL_KEY = "fault";

    /** 表示10分钟一次的时间计数器 **/
    private int iCount = 0;

    /**
     * 默认构造器.
     */
    public FaultAlarmPanel()
    {
        super();
    }

    /**
     * 构造器.
     *
     * @param detailDlgHelper {@link LmtAlarmDetailDlgHelper}
     */
    public FaultAlarmPanel(LmtAlarmDetailDlgHelper detailDlgHelper)
    {
        // Only the inherited helper is set here; the superclass no-argument constructor still runs
        // implicitly first.
        this.detailDlgHelper = detailDlgHelper;
    }

    /**
     * 处理鼠标单击事件
     *
     * @param e {@link MouseEvent}的实例对象
     */
    @Override
    public void mouseClicked(MouseEvent e)
    {
        // 判断是否为鼠标的BUTTON3按钮，BUTTON3为鼠标右键
        if (SwingUtilities.isRightMouseButton(e) && (1 == e.getClickCount()))
        {
            // Menu items are enabled for the current rows, selection and login state just before
            // the menu shows. This handler serves the scroll pane's viewport (registered in
            // initialize), so unlike tableClicked it leaves the selection unchanged.
            setMenuState();
            // 显示菜单
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * Routes one record by clearType: 0 marks an uncleared fault, and any other value marks a
     * clear message. A fault with no changedTime is added as new; one with a changedTime replaces
     * the row with the same serial if it exists, or is added otherwise. A clear message only
     * replaces an uncleared row with the same serial and is dropped when there is none, so a clear
     * for an alarm not in the table leaves the table unchanged.
     */
    @Override
    public void addRowData(LmtAlarmRecord recordData)
    {
        // A null record is logged and ignored, so processAlarmReport and the queries can pass null
        // elements through without failing.
        if (null == recordData)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FaultAlarmPanel", "addRowDataRun(LmtAlarmRecord recordData)",
                              "The recordData is null.");
            return;
        }
        int clearType = recordData.clearType;
        String changedTime = recordData.changedTime;
        int serialNo = recordData.alarmSerial;
        LmtAlarmRecord oldRecord = null;

        if (0 == clearType)
        {
            if ((null == changedTime) || "".equals(changedTime))
            {
                addAlarmRecord(recordData);
            }
            else
            {
                // 判断原来是否有该故障
                oldRecord = alarmTableModel.getExistRecord(serialNo);

                if (null != oldRecord)
                {
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FaultAlarmPanel", "addRowDataRun(Vector rowData)",
                                      "find changedfault row");
                    // Counts move only when the severity differs. For example, old severity 2 and
                    // new severity 3 take one from the count at 2 and add one at 3; equal
                    // severities leave the counters as they are.
                    if (oldRecord.alarmSeverity.getValue() != recordData.alarmSeverity.getValue())
                    {
                        faultCountPanel.notifyFaultAlarmAdded(oldRecord.alarmSeverity.getValue(), -1);
                        faultCountPanel.notifyFaultAlarmAdded(recordData.alarmSeverity.getValue(), 1);
                    }
                    // The old row's content is swapped for the new record; the severity counts
                    // were already adjusted above.
                    alarmTableModel.replaceRow(oldRecord, recordData);
                }
                else
                {
                    addAlarmRecord(recordData);
                }
            }
            return;
        }

        // 查看是否有与清除消息对应的fault告警，有的话补充上清除时间，并用清除消息替换该行
        oldRecord = alarmTableModel.getExistRecord(serialNo);
        // The old row must still be uncleared; a second clear message for a row that is already
        // cleared is ignored.
        if ((null != oldRecord) && (0 == oldRecord.clearType))
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FaultAlarmPanel", "addRowData(Vector rowData)",
                              "find fault row");
            // The clear record is reshaped for display: its type becomes the clear type, its time
            // column shows "raised / cleared" built from the fault's raise time and its own clear
            // time, and it takes the fault row's location info.
            recordData.alarmType = LmtAlarmConstant.CLEAR_ALARM_TYPE;
            recordData.raisedOrClearTime =
                new StringBuffer().append(oldRecord.getRaisedTime()).append(" / ").append(recordData.getClearTime()).toString();
            recordData.locationInfo = oldRecord.locationInfo;
            alarmTableModel.replaceRow(oldRecord, recordData);
        }
    }

    /**
     * 关闭面板同时释放内存资源.
     */
    @Override
    public boolean closePanel()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FaultAlarmPanel", "closePanel()", "closing...");
        // The base panel is closed first. The counter panel's children are then removed and the
        // reference dropped, and the method reports success whatever happened before.
        super.closePanel();
        if (null != faultCountPanel)
        {
            faultCountPanel.removeAll();
            faultCountPanel = null;
        }
        return true;
    }

    /**
     * 构造FaultAlarmPanel右键菜单的各个选项.
     */
    @Override
    protected JPopupMenu constructPopupMenu()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FaultAlarmPanel", "constructPopupMenu()", "construct popupMenu");
        // The base menu items come first, and this method appends the fault-specific items after a
        // separator. Each call builds new item objects and reassigns the item fields. initialize
        // calls it twice, once for the panel and once for the table.
        popupMenu = super.constructPopupMenu();

        manuallyClearAlarm = new JMenuItem(LmtAlarmConstant.getString("Menu_renew_alarm"));
        manuallyClearAlarm.setMnemonic('M');
        // Ctrl+Delete is the accelerator for manual clearing.
        manuallyClearAlarm.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, ActionEvent.CTRL_MASK));
        manuallyClearAlarm.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The login check is repeated when the action runs, not only when setMenuState
                // enables the item.
                if (isLoginPortOpen())
                {
                    renewAlarmRecords();
                }
            }
        });

        // 清除所有被清除告警
        clearAllClearedAlarms = new JMenuItem(LmtAlarmConstant.getString("Menu_clear_all_cleared_alarms"));
        clearAllClearedAlarms.setMnemonic('C');
        clearAllClearedAlarms.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                clearAllClearedAlarms();
            }
        });// end add clearAllClearedAlarms

        clearAlarmMenuItem = new JMenuItem(LmtAlarmConstant.getString("Menu_clear_all_alarms"));
        clearAlarmMenuItem.setMnemonic('T');
        clearAlarmMenuItem.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                clearAlarm();
            }
        });// end add clearAlarmItem

        // 增加刷新菜单
        refresh = new JMenuItem(LmtAlarmConstant.getString("Menu_fresh"));
        refresh.setMnemonic('R');
        // F5 with no modifier triggers refresh.
        refresh.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        refresh.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (isLoginPortOpen())
                {
                    manualRefresh();
                }
            }
        });// end Add refresh

        // 增加表格自动滚动的按钮
        autoScrollItem = new JCheckBoxMenuItem(LmtAlarmConstant.getString("Menu_startScroll"));
        autoScrollItem.setMnemonic('O');
        // The checkbox starts from the inherited flag so the menu shows the current scroll mode.
        autoScrollItem.setSelected(bAutoScroll);
        autoScrollItem.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                autoScroll();
            }
        });// end Add autoScroll

        popupMenu.addSeparator();
        popupMenu.add(manuallyClearAlarm);
        popupMenu.add(refresh);
        popupMenu.add(clearAllClearedAlarms);
        popupMenu.add(clearAlarmMenuItem);

        popupMenu.addSeparator();
        popupMenu.add(setTableColumnMenuItem);
        popupMenu.add(autoScrollItem);
        popupMenu.add(searchMenuItem);
        popupMenu.add(helpMenuItem);

        // 根据配置添加修改告警级别菜单
        if ("true".equalsIgnoreCase(LmtAlarmManager.getInstance().getCfgValue("IsSupportSeverityModify")))
        {
            popupMenu.add(modifySeverityMenuItem);
        }

        LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();
        PopupMenuAdaptorLoader popMenuAaptor = new PopupMenuAdaptorLoader(ne, PANEL_KEY);
        // When the loader reports authorization for the default NE and this panel key, the menu it
        // returns replaces the one built here; that replacement is what popupMenu holds and what
        // is returned.
        if (popMenuAaptor.hasAuthorized())
        {
            popupMenu = popMenuAaptor.authorizedPopupMenu(popupMenu, this);

        }

        return popupMenu;
    }

    /**
     * 初始化此面板.
     */
    @Override
    public boolean initialize()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FaultAlarmPanel", "initialize()", "initialize...");
        this.setLayout(borderLayout);
        this.setBorder(panelBorder);
        // The maximum row count from the system configuration is handed to the model as its row
        // limit.
        int maxLine = LmtAlarmManager.getInstance().getsystConfig().maxAlarmNumber; // 告警表最大行数
        // The anonymous model subclass turns table changes into counter updates. Added rows raise
        // the fault count at their severity or raise the cleared count, replaced rows move one
        // alarm from fault to cleared, removed rows go through removeRowData, and refresh requests
        // are passed on to the counter panel.
        alarmTableModel = new LmtAlarmTableModel(getTableHeader(), maxLine)
        {

            @Override
            public void notifyRemoveData(Object data)
            {
                if (data instanceof LmtAlarmRecord)
                {

                    FaultAlarmPanel.this.removeRowData((LmtAlarmRecord)data);
                }
            }

            @Override
            public void notifyAddData(Object data)
            {
                if (data instanceof LmtAlarmRecord)
                {
                    LmtAlarmRecord rowData = (LmtAlarmRecord)data;
                    int severity = rowData.alarmSeverity.getValue();
                    int clearType = rowData.clearType;
                    if (0 == clearType)
                    {
                        FaultAlarmPanel.this.faultCountPanel.notifyFaultAlarmAdded(severity, 1);
                    }
                    else
                    {
                        FaultAlarmPanel.this.faultCountPanel.notifyClearedAlarmAdded(1);
                    }
                }
            }

            @Override
            public String getInvokeProgramID()
            {
                return "faultAlarm";
            }

            @Override
            public void notifyReplaceData(Object data)
            {
                if (data instanceof LmtAlarmRecord)
                {
                    LmtAlarmRecord rowData = (LmtAlarmRecord)data;
                    int severity = rowData.alarmSeverity.getValue();
                    // Treats every replacement as a fault turning into a cleared alarm, and
                    // subtracts at the severity of the record passed in, not of the row it
                    // replaced.
                    FaultAlarmPanel.this.faultCountPanel.notifyClearedAlarmAdded(1);
                    FaultAlarmPanel.this.faultCountPanel.notifyFaultAlarmAdded(severity, -1);
                }
            }

            @Override
            public void notifyRefreshCountPanel()
            {
                // Guards against calls made after closePanel has dropped the counter panel, or
                // before initialize has created it.
                if (null == FaultAlarmPanel.this.faultCountPanel)
                {
                    return;
                }
                FaultAlarmPanel.this.faultCountPanel.refreshCountPanel();
            }
        };

        alarmTableModel.setFireChangeByTimer(true); // 告警表需要使用定时通知
        alarmTable = new LmtAlarmTable(alarmTableModel);
        alarmTable.setToolTipSwitch(true);
        // Key events on the table go to an AlarmDetailKeyAdapter built with this panel.
        alarmTable.addKeyListener(new AlarmDetailKeyAdapter(this));

        // Created before the popup menus and the first query, because setMenuState and the model's
        // add callback use it without a null check.
        faultCountPanel = new OptimizeFaultAlarmCountPanel();

        // 把弹出菜单加到面板和表内
        add(constructPopupMenu());
        // This second call reassigns the item fields, so setMenuState works on the items built for
        // the table's menu.
        alarmTable.add(constructPopupMenu());
        // 为表增加事件监听器
        alarmTable.addMouseListener(new MouseAdapter()
        {

            @Override
            public void mouseClicked(MouseEvent e)
            {
                tableClicked(e);
            }

        });

        // 把故障统计板加入主显示板内
        add(faultCountPanel, BorderLayout.NORTH);

        // 把表的滚动面板加入主显示板的View区内
        alarmScrollPane.getViewport().add(alarmTable);
        add(alarmScrollPane);

        alarmTable.setUI(new TextOptimizeTableUI());
        alarmTable.setDefaultRenderer(Object.class, new OptimizeAlarmTableRenderer());

        // 为滚动面板增加事件监听器，在此监听器监听鼠标双击和右击事件，点击其他地方无效，当右击鼠标时弹出菜单
        alarmScrollPane.getViewport().addMouseListener(this);

        // 使能设置中设定的列缺省显示Fault表可配的列
        alarmTable.setColumnsVisible(LmtAlarmManager.getInstance().getConfiguredTableColumn().faultTableColumnArray);

        // The first browse query fills the table with dialogs enabled. A failure is only logged,
        // and initialize still returns true.
        boolean result = alarmBrowseQuery(true);
        if (!result)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FaultAlarmPanel", "initialize()", "alarmBrowseQuery failed!");
        }
        // 定义定时器
        try
        {
            TimerTask task = getRefleshTimerTask();
            // The task runs every 300 ms after a 300 ms delay. A scheduling error is logged and
            // not rethrown. fresh counts its calls against this period.
            timer.scheduleAtFixedRate(task, 300, 300);
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "FaultAlarmPanel", "initialize()", ex.getMessage());
        }

        return true;
    }

    /**
     * 处理上报的告警.
     *
     * @param alarmReports 上报的告警
     */
    @Override
    public synchronized boolean processAlarmReport(Vector alarmReports)
    {
        // A null or empty batch returns false and changes nothing. Otherwise each element is cast
        // to LmtAlarmRecord and passed to addRowData in order, under this object's lock, which
        // serialises the batch with the other synchronized methods.
        if (null == alarmReports || 0 == alarmReports.size())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FaultAlarmPanel",
                              "processAlarmReport(Vector alarmReports)", "alarmReports is null.");
            return false;
        }

        int iLength = alarmReports.size();
        for (int i = 0; i < iLength; i++)
        {
            addRowData((LmtAlarmRecord)alarmReports.get(i));
        }

        return true;
    }

    /**
     * 处理清除所有的清除告警信息.
     */
    public synchronized void clearAllClearedAlarms()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FaultAlarmPanel", "clearAllClearedAlarms()",
                          "clear all cleared alarms.");
        int clearCount = 0;
        int count = alarmTable.getRowCount();
        int clearedType = 0;
        // Walks from the last row down, so removing a row does not shift the indices still to be
        // checked.
        for (int i = count - 1; 0 <= i; i--)
        {
            clearedType = ((LmtAlarmRecord)alarmTableModel.getRowData(i)).clearType;
            if (0 != clearedType)
            {
                alarmTableModel.removeRow(i);
                // Counts downward, so after three cleared rows are removed clearCount is -3, and
                // the cleared counter drops by three in one call.
                clearCount--;
            }
        }
        faultCountPanel.notifyClearedAlarmAdded(clearCount);
        alarmTableModel.refreshTableView();
    }

    /**
     * 手工消除告警
     */
    protected void renewAlarmRecords()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FaultAlarmPanel", "clearAllClearedAlarms()", "renew alarm records.");
        // Manual clearing needs at least one uncleared row in the selection; cleared rows in the
        // selection are skipped when commands are sent.
        int[] selectedRows = alarmTable.getSelectedRows();
        boolean bHaveFaultAlarm = false;
        int clearType = 0;
        for (int i = 0; i < selectedRows.length; i++)
        {
            clearType = ((LmtAlarmRecord)alarmTableModel.getRowData(selectedRows[i])).clearType;
            if (0 == clearType)
            {
                bHaveFaultAlarm = true;
                break;
            }
        }
        // 当选择了至少一条有效修告警记录时,提示是否清除告警
        if (!bHaveFaultAlarm)
        {
            return;

        }
        // This local count shadows the field iCount and only picks the singular or plural
        // confirmation text.
        int iCount = alarmTable.getSelectedRowCount();
        if (1 == iCount)
        {
            // Return codes 1, 2 and -1 match JOptionPane's NO_OPTION, CANCEL_OPTION and
            // CLOSED_OPTION. No, Cancel or closing the dialog stops before any command is sent;
            // any other answer, such as Yes (0), continues.
            int iConfirm = OptionPane.showConfirmDialog(LmtAlarmManager.getInstance().getMainFrame(),
                                                        LmtAlarmConstant.getString("renew_confirm"),
                                                        LmtAlarmConstant.getString("Confirm_Message"),
                                                        JOptionPane.YES_NO_OPTION);
            // 当点否或取消时,返回
            if ((1 == iConfirm) || (2 == iConfirm) || (-1 == iConfirm))
            {
                return;
            }
        }
        else if (1 < iCount)
        {
            int iConfirm = OptionPane.showConfirmDialog(LmtAlarmManager.getInstance().getMainFrame(),
                                                        LmtAlarmConstant.getString("renew_confirms"),
                                                        LmtAlarmConstant.getString("Confirm_Message"),
                                                        JOptionPane.YES_NO_OPTION);
            // 当点否或取消时,返回
            if ((1 == iConfirm) || (2 == iConfirm) || (-1 == iConfirm))
            {
                return;
            }
        }

        // 开始发送消除告警的令
        int[] renewRecord = alarmTable.getSelectedRows();
        if (null == renewRecord)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FaultAlarmPanel", "renewAlarmRecords()",
                              "have no row selected.");
            return;
        }
        NamedValue[] fdnCond = null;
        NamedValue[] attrCond = null;
        AlarmCommand request = null;
        AlarmCommandHolder holder = null;
        CommonReportHolder response = null;
        LmtNEInfo ne = null;
        LmtMsgHeader header = null;

        clearType = 0;
        // One synchronous command is sent for each selected uncleared row, with command ID 263 and
        // a single AlarmSN condition taken from column 0 of that row. This method itself does not
        // change the table or the counters.
        for (int i = 0; i < renewRecord.length; i++)
        {
            clearType = ((LmtAlarmRecord)alarmTableModel.getRowData(renewRecord[i])).clearType;
            if (0 == clearType)
            {
                ne = CommunicateUtil.getDefaultNeInfo();
                header = CommunicateUtil.getMsgHeader(ne);
                header.CommandID = 263;

                // There are no FDN conditions and exactly one attribute condition.
                fdnCond = new NamedValue[0];
                attrCond = new NamedValue[1];
                request = new AlarmCommand(fdnCond, attrCond);
                request.AttrCond[0] = new NamedValue();
                request.AttrCond[0].Name = "AlarmSN";
                request.AttrCond[0].Value = alarmTableModel.getValueAt(renewRecord[i], 0).toString();
                request.AttrCond[0].Type = 0;

                holder = new AlarmCommandHolder(request);
                response = new CommonReportHolder();

                // Failure is either a nonzero send result or a nonzero Result in the response. In
                // both cases a single-row request shows a message. A multi-row request asks
                // whether to go on, and No, Cancel or closing the dialog skips all remaining rows.
                int result = LmtAlarmManager.getInstance().sendSynchronizedCmd(header, holder, response);
                if (0 != result)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FaultAlarmPanel", "manualRefresh()",
                                      new StringBuffer().append("result = ").append(Integer.toString(result)).append(LmtAlarmConstant.getErrInfo(result)).toString());
                    if (1 == renewRecord.length)
                    {
                        OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(),
                                                     ResUtil.wrapMsg(LmtAlarmConstant.getErrInfo(result)),
                                                     LmtAlarmConstant.getString("Title_Message"),
                                                     JOptionPane.INFORMATION_MESSAGE);
                    }
                    else
                    {
                        int iConfirm =
                            OptionPane.showConfirmDialog(LmtAlarmManager.getInstance().getMainFrame(),
                                                         ResUtil.wrapMsg(new StringBuffer().append(LmtAlarmConstant.getErrInfo(result)).append(LmtAlarmConstant.getString("Continue_renew_confirms")).toString()),
                                                         LmtAlarmConstant.getString("Confirm_Message"),
                                                         JOptionPane.YES_NO_OPTION);
                        // 当点否或取消时,返回
                        if ((1 == iConfirm) || (2 == iConfirm) || (-1 == iConfirm))
                        {
                            return;
                        }
                    }
                }
                else
                {
                    if (0 != response.value.Result)
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FaultAlarmPanel", "manualRefresh()",
                                          new StringBuffer().append("response.value.Result").append(response.value.Result).toString());
                        if (1 == renewRecord.length)
                        {
                            // ErrorInfo is passed through MiscUtil.convertEncode before it is
                            // shown.
                            OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(),
                                                         MiscUtil.convertEncode(response.value.ErrorInfo),
                                                         LmtAlarmConstant.getString("Title_Message"),
                                                         JOptionPane.INFORMATION_MESSAGE);
                        }
                        else
                        {
                            int iConfirm =
                                OptionPane.showConfirmDialog(LmtAlarmManager.getInstance().getMainFrame(),
                                                             new StringBuffer().append(MiscUtil.convertEncode(response.value.ErrorInfo)).append(". ").append(LmtAlarmConstant.getString("Continue_renew_confirms")).toString(),
                                                             LmtAlarmConstant.getString("Confirm_Message"),
                                                             JOptionPane.YES_NO_OPTION);
                            // 当点否或取消时,返回
                            if ((1 == iConfirm) || (2 == iConfirm) || (-1 == iConfirm))
                            {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    public synchronized void clearAll()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FaultAlarmPanel", "clearAll()", "clear all records.");
        // Removes this panel's child components, zeroes all counters and repaints. It is called by
        // clearAlarm and by a manual refresh before it re-queries.
        removeAll();// 清空所有组件
        faultCountPanel.notifyToZero();// 计数归零
        repaint();
        updateUI();
    }

    /**
     * 刷新表格中告警信息.
     *
     * @param isManual 如果是手动刷新为<code>true</code>，否则是自动刷新的为<code>false</code>
     */
    private void refresh(boolean isManual)
    {
        // A manual refresh clears the panel and re-runs the browse query. An automatic refresh
        // keeps the rows and re-queries the log range between the first and last serial. The table
        // view is refreshed either way, and a failure is only logged.
        if (isManual)
        {
            clearAll();
        }
        boolean result = false;

        if (isManual)
        {
            result = alarmBrowseQuery(true);
        }
        else
        {
            result = alarmLogQuery();
        }

        alarmTableModel.refreshTableView();
        if (!result)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FaultAlarmPanel", "refresh()", "send MML failed.");
        }
    } // end refresh(boolean isManual)

    /**
     * 定时刷新
     */
    private void timeRefresh()
    {
        // alarmLogQuery reads the first and last rows, so the timed refresh is skipped when the
        // table is empty.
        if (alarmTableModel.getRowCount() == 0)
        {
            return;
        }

        refresh(false);
    }

    /**
     * 手动刷新.
     */
    public void manualRefresh()
    {
        // Takes the same path as the refresh menu item after its login check.
        refresh(true);
    }

    /**
     * 告警查询 根据表格首尾两行记录的告警流水号，查询这两个号之间的所有记录，作为恢复数据
     *
     * @return true:查询成功，false:查询失败
     */
    private boolean alarmLogQuery()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FaultAlarmPanel", "alarmLogQuery()", "enter the method.");
        // 获取当前登录的NE
        LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();

        LmtMsgHeader header = CommunicateUtil.getMsgHeader(ne);
        header.CommandID = 259;
        header.TimeOut = 20;

        // Five conditions are sent, and a sixth, AlarmType, is added only when the manager reports
        // that event log query is not supported. Every condition uses Type 0.
        int paramNum = 5;
        boolean isSupportEventLogQuery = LmtAlarmManager.getInstance().isSupportEventLogQuery();
        if (!isSupportEventLogQuery)
        {
            paramNum = 6;
        }
        NamedValue[] namedValue = new NamedValue[paramNum];
        for (int i = 0; i < paramNum; i++)
        {
            namedValue[i] = new NamedValue();
            namedValue[i].Type = 0;
        }

        // ClearFlag and AlarmSeverity use fixed values; the remaining slots are filled from the
        // table's serial range below.
        namedValue[0].Name = "ClearFlag";
        namedValue[0].Value = "0";
        namedValue[1].Name = "AlarmSeverity";
        namedValue[1].Value = "0|1|2|3";

        try
        {
            // 查询的流水号按字符串表示
            Integer iStartAlarmSN = Integer.valueOf((String)alarmTableModel.getValueAt(0, 0));
            // Column 0 holds the serial as a String. A non-String or non-numeric value throws, and
            // the catch turns that into a false return without sending anything.
            Integer iEndAlarmSN =
                Integer.valueOf((String)alarmTableModel.getValueAt(alarmTableModel.getRowCount() - 1, 0));

            // The first and last rows may be in either order, so the smaller serial becomes the
            // start.
            if (0 < iStartAlarmSN.compareTo(iEndAlarmSN))
            {
                Integer iTemp = new Integer(iStartAlarmSN.intValue());
                iStartAlarmSN = iEndAlarmSN;
                iEndAlarmSN = iTemp;
            }
            // 查找起始告警号
            int returnNumber = iEndAlarmSN.intValue() - iStartAlarmSN.intValue() + 1;
            // The range size is end - start + 1. Example: serials 1500 and 200 swap to 200..1500,
            // size 1301. That exceeds 1000, so ReturnNum becomes 1000 and the start moves to 1500
            // - 1000 + 1 = 501.
            if (MAX_RET_NUM < returnNumber)
            {
                returnNumber = MAX_RET_NUM;
                iStartAlarmSN = new Integer(iEndAlarmSN.intValue() - MAX_RET_NUM + 1);
            }
            namedValue[2].Name = "ReturnNum";
            namedValue[2].Value = String.valueOf(returnNumber);
            namedValue[3].Name = "StartAlarmSN";
            namedValue[3].Value = iStartAlarmSN.toString();
            namedValue[4].Name = "EndAlarmSN";
            namedValue[4].Value = iEndAlarmSN.toString();
            if (!isSupportEventLogQuery)
            {
                namedValue[5].Name = "AlarmType";
                namedValue[5].Value = "1";
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
            return false;
        }

        AlarmCommand alarmCommand = new AlarmCommand(new NamedValue[0], namedValue);
        AlarmCommandHolder alarmCommandHolder = new AlarmCommandHolder(alarmCommand);

        LmtAlarmQueryReportHolder alarmQueryReportHolder = new LmtAlarmQueryReportHolder();
        // Unlike the other queries in this class, this one is sent through CommunicateUtil rather
        // than through the manager.
        int result = CommunicateUtil.sendSynchronizedCmd(header, alarmCommandHolder, alarmQueryReportHolder);
        if (0 != result)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FaultAlarmPanel", "alarmLogQuery()",
                              new StringBuffer().append("result:").append(result).append(
                LmtAlarmConstant.getErrInfo(result)).toString());
            return false;
        }

        if (0 != alarmQueryReportHolder.value.Result)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FaultAlarmPanel", "alarmLogQuery()",
                              new StringBuffer().append("alarmQueryReportHolder.value.Result:").append(
                alarmQueryReportHolder.value.Result).toString());
            return false;
        }
        // An empty result counts as failure here, whereas alarmBrowseQuery treats it as success.
        if (0 == alarmQueryReportHolder.value.RecordSeq.length)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FaultAlarmPanel", "alarmLogQuery()", "No record is found.");
            return false;
        }

        if ((0 == result) && (0 == alarmQueryReportHolder.value.Result))
        {
            int count = alarmQueryReportHolder.value.RecordSeq.length;
            if (0 < count)
            {
                LmtAlarmRecord alarmRecord = null;
                // Each returned record goes through addRowData. Known serials with a changedTime
                // replace their rows, and clear messages fold into matching uncleared rows.
                for (int i = 0; i < alarmQueryReportHolder.value.RecordSeq.length; i++)
                {
                    alarmRecord = alarmQueryReportHolder.value.RecordSeq[i];
                    addRowData(alarmRecord);
                }
            }
        } // end if((0==result)&&...

        return true;
    }

    /**
     * 查询当前告警，返回条数由系统配置的初始告警数决定
     *
     * @param show_Dialog 显示对话框
     * @return 成功则为<code>true</code>
     */
    public boolean alarmBrowseQuery(boolean show_Dialog)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FaultAlarmPanel",
                          new StringBuffer().append("alarmBrowseQuery(Vector data,show_Dialog == ").append(show_Dialog).append(')').toString(),
                          "enter the method");

        // 获取当前登录的NE
        LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();

        // 构造告警查询MML
        LmtMsgHeader header = CommunicateUtil.getMsgHeader(ne);
        // Command ID 276 asks for as many records as the configured initial alarm number, carried
        // in a single ReturnNum condition.
        header.CommandID = 276;

        NamedValue[] namedValue = new NamedValue[1];
        namedValue[0] = new NamedValue();
        namedValue[0].Name = "ReturnNum";
        int initLine = LmtAlarmManager.getInstance().getsystConfig().initAlarmNumber; // 初始刷新行数

        namedValue[0].Value = String.valueOf(initLine);
        namedValue[0].Type = 0;

        AlarmCommand alarmCommand = new AlarmCommand(new NamedValue[0], namedValue);
        AlarmCommandHolder alarmCommandHolder = new AlarmCommandHolder(alarmCommand);

        // 保存告警查询结果
        LmtAlarmQueryReportHolder alarmQueryReportHolder = new LmtAlarmQueryReportHolder();

        // 发送告警查询命令
        int result = LmtAlarmManager.getInstance().sendSynchronizedCmd(header, alarmCommandHolder, alarmQueryReportHolder);

        if (0 != result)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FaultAlarmPanel",
                              new StringBuffer().append("alarmBrowseQuery(Vector data,show_Dialog == ").append(show_Dialog).append(')').toString(),
                              new StringBuffer().append("result = ").append(Integer.toString(result)).append(
                LmtAlarmConstant.getErrInfo(result)).toString());
            // Dialogs appear only when show_Dialog is true. Even then, result 101 and the
            // manager's registration return result are only logged.
            if (show_Dialog)
            {
                // 不对101这种未注册错误及注册返回的错误做报错提示
                if (!((101 == result) ||
                    (LmtAlarmManager.getInstance().getRegisterreturnResult() == result)))
                {
                    OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(),
                                                 ResUtil.wrapMsg(LmtAlarmConstant.getErrInfo(result)),
                                                 LmtAlarmConstant.getString("Title_Message"),
                                                 JOptionPane.INFORMATION_MESSAGE);
                }
            }
            return false;
        }

        if (0 != alarmQueryReportHolder.value.Result)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FaultAlarmPanel",
                              new StringBuffer().append("alarmBrowseQuery(Vector data,show_Dialog == ").append(show_Dialog).append(')').toString(),
                              new StringBuffer().append("alarmQueryReportHolder.value.Result:").append(
                alarmQueryReportHolder.value.Result).toString());
            if (show_Dialog)
            {
                OptionPane.showMessageDialog(LmtAlarmManager.getInstance().getMainFrame(),
                                             MiscUtil.convertEncode(alarmQueryReportHolder.value.ErrorInfo),
                                             LmtAlarmConstant.getString("Title_Message"),
                                             JOptionPane.INFORMATION_MESSAGE);
            }
            return false;
        }
        int iLength = alarmQueryReportHolder.value.RecordSeq.length;
        if (0 == iLength)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FaultAlarmPanel",
                              new StringBuffer().append("alarmBrowseQuery(Vector data,show_Dialog == ").append(show_Dialog).append(')').toString(),
                              "alarmQueryReportHolder.value.RecordSeq.length == 0");
            // No records is a successful query with nothing to add.
            return true;
        }

        LmtAlarmRecord alarmRecord = null;

        // 把LmtAlarmRecord中的信息取出，以供显示
        for (int i = 0; i < iLength; i++)
        {
            alarmRecord = alarmQueryReportHolder.value.RecordSeq[i];
            addRowData(alarmRecord);
            // Per-record details are traced only when debugging is on and the trace level is 0 or
            // lower, so the string building is skipped otherwise.
            if (DebugTracer.isEnableDebug() && (DebugTracer.getTraceLogLevel() <= 0))
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FaultAlarmPanel",
                                  new StringBuffer().append("alarmBrowseQuery(Vector data,show_Dialog == ").append(show_Dialog).append(')').toString(),
                                  new StringBuffer().append(System.getProperty("line.separator")).append(
                    "ALARM_SERIALNO = ").append(alarmRecord.alarmSerial).append(" || ALARM_SERVERITY = ").append(
                    alarmRecord.alarmSeverity).append(" || ALARM_CLEARED_TYPE = ").append(
                    alarmRecord.clearType).append(" || ALARM_TYPE = ").append(
                    alarmRecord.alarmType).append(" || ALARM_ID = ").append(alarmRecord.alarmID).toString());
            }
        }
        return true;
    }

    /**
     * 处理鼠标的单击事件，此处只对鼠标右击事件进行处理，把故障告警的弹出菜单显示在鼠标点击的位置.
     *
     * @param e {@link MouseEvent}的实例对象
     */
    protected void tableClicked(MouseEvent e)
    {
        // The base mouse handling runs first for every click; the popup part below reacts only to
        // a single right click.
        super.mouseClicked(e);
        // 判断是否为鼠标的BUTTON3按钮，BUTTON3为鼠标右键
        if (SwingUtilities.isRightMouseButton(e) && (1 == e.getClickCount()))
        {
            int clickRow = alarmTable.rowAtPoint(e.getPoint());
            int[] selectedRows = alarmTable.getSelectedRows();
            // A right click inside the current selection keeps a multi-row selection. A right
            // click elsewhere selects just the clicked row before the menu state is set.
            if (!alarmTable.isClickedRowInSelectedRows(selectedRows, clickRow))
            {
                alarmTable.setRowSelectionInterval(clickRow, clickRow);
            }

            setMenuState();
            // 显示菜单
            popupMenu.show(alarmTable, e.getX(), e.getY());

        }
    }

    /**
     * 清除所有的告警.
     */
    public void clearAlarm()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FaultAlarmPanel", "clearAlarm()", "enter the method.");
        // Clearing all alarms here is local only: it reuses clearAll and sends no command.
        clearAll();
    }

    /**
     * 处理表格的自动滚动.
     */
    public synchronized void autoScroll()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FaultAlarmPanel", "autoScroll()", "set auto scroll.");
        // Flips the inherited flag and then forces the checkbox to match it, whether the call came
        // from the menu or from elsewhere.
        bAutoScroll = !bAutoScroll;
        autoScrollItem.setSelected(bAutoScroll);
    }

    /**
     * 删除此行数据.
     */
    public void removeRowData(LmtAlarmRecord rowData)
    {
        // Called through the model's notifyRemoveData when a record leaves the model; a null
        // record is logged and ignored.
        if (null == rowData)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FaultAlarmPanel", "removeRowData(Vector rowData)",
                              "The rowData is null");
            return;
        }
        // 此处移除数据,看是否需要减少统计数目
        int clearType = 0;
        clearType = rowData.clearType;
        // Mirrors notifyAddData. A cleared row takes one from the cleared count, and an uncleared
        // row takes one from the count at its severity.
        if (0 != clearType)
        {
            faultCountPanel.notifyClearedAlarmAdded(-1);
        }
        else
        {
            int severity = 0;
            severity = rowData.alarmSeverity.getValue();
            faultCountPanel.notifyFaultAlarmAdded(severity, -1);
        }
    }

    /**
     * 用户是否已经登录.
     *
     * @return 用户已经登录返回<code>true</code>, 否则返回<code>false</code>
     */
    private boolean isLoginPortOpen()
    {
        // Reads the manager's relogin status flag, which gates manual clearing, refresh and
        // severity modification.
        return LmtAlarmManager.getInstance().isBlReloginSts();
    }

    /**
     * 根据表格内容、选中行和登录状态设置右键菜单项的可用状态.
     */
    private void setMenuState()
    {
        int[] selectedRows = alarmTable.getSelectedRows();
        // With an empty table every row-based item is disabled, including help and severity
        // modification. The login block below then leaves only refresh possibly enabled, since no
        // row is selected.
        if (0 == alarmTable.getRowCount())
        {
            saveSelected.setEnabled(false);// 保存选定表格信息至本地
            saveAll.setEnabled(false);
            printSelected.setEnabled(false);
            printAll.setEnabled(false);
            previewSelectedMenuItem.setEnabled(false);
            previewAllMenuItem.setEnabled(false);
            manuallyClearAlarm.setEnabled(false);
            clearAllClearedAlarms.setEnabled(false);
            clearAlarmMenuItem.setEnabled(false);
            helpMenuItem.setEnabled(false);
            modifySeverityMenuItem.setEnabled(false);
        }
        else
        {
            // Selection-based items follow whether any row is selected; whole-table items are
            // enabled whenever rows exist.
            if (0 < selectedRows.length)
            {
                saveSelected.setEnabled(true);// 保存选定表格信息至本地
                printSelected.setEnabled(true);
                helpMenuItem.setEnabled(true);
                previewSelectedMenuItem.setEnabled(true);
            }
            else
            {
                saveSelected.setEnabled(false);// 保存选定表格信息至本地
                printSelected.setEnabled(false);
                helpMenuItem.setEnabled(false);
                previewSelectedMenuItem.setEnabled(false);
            }
            saveAll.setEnabled(true);
            printAll.setEnabled(true);
            previewAllMenuItem.setEnabled(true);
            clearAlarmMenuItem.setEnabled(true);
            // Clearing cleared rows is offered only when the counter panel reports a nonzero
            // cleared count.
            if (0 != faultCountPanel.getClearedCount())
            {
                clearAllClearedAlarms.setEnabled(true);
            }
            else
            {
                clearAllClearedAlarms.setEnabled(false);
            }
        }

        if (isLoginPortOpen())
        {

            boolean bHaveFaultAlarm = false; // 是否有故障告警被选中
            int clearType = -1;
            // Manual clearing is enabled if any selected row is uncleared, the same test that
            // renewAlarmRecords applies.
            for (int i = 0; i < selectedRows.length; i++)
            {
                if (null != alarmTableModel.getRowData(selectedRows[i]))
                {
                    clearType = ((LmtAlarmRecord)alarmTableModel.getRowData(selectedRows[i])).clearType;
                }
                if (0 == clearType)
                {
                    bHaveFaultAlarm = true;
                    break;
                }
            }
            manuallyClearAlarm.setEnabled(bHaveFaultAlarm);

            if (0 < selectedRows.length)
            {
                // Severity modification depends only on whether the first selected row is
                // uncleared.
                clearType = ((LmtAlarmRecord)alarmTableModel.getRowData(selectedRows[0])).clearType;
                if (0 == clearType)
                {
                    modifySeverityMenuItem.setEnabled(true);
                }
                else
                {
                    modifySeverityMenuItem.setEnabled(false);
                }
            }
            else
            {
                modifySeverityMenuItem.setEnabled(false);
            }
            refresh.setEnabled(true);
        }
        else
        {
            // While not logged in, the manual clearing, severity modification and refresh items
            // are disabled.
            manuallyClearAlarm.setEnabled(false);
            modifySeverityMenuItem.setEnabled(false);
            refresh.setEnabled(false);
        }
    }

    /**
     * 定时器刷新方法.
     */
    @Override
    protected void fresh()
    {
        // Counts calls in the field iCount; after 2000 calls it resets and runs timeRefresh. If
        // each 300 ms tick of the timer started in initialize leads to one call, 2000 calls span
        // 600,000 ms, the ten minutes the field comment mentions. super.fresh runs on every call.
        iCount++;
        // 每10分钟，做一次时间刷新
        if (2000 <= iCount)
        {
            iCount = 0;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FaultAlarmPanel", "fresh()", "starting timeRefresh.");
            timeRefresh();

        }

        super.fresh();
    }
}
