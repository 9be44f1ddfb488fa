/*
 * A Swing panel that lists alarm configuration records in a sortable table. A right-click menu on
 * it can modify one alarm's configuration, reset the modified configurations of up to 30 selected
 * alarms, or reload the list. initialize must run first: it builds the table model and table, the
 * popup menu and the mouse listeners, loads the rows through alarmModifyHelper from the manager's
 * shared query vector, and registers a global F5 key post-processor, which closePanel removes.
 * After a modify or a reset, rowRefresh queries that one alarm again and rewrites its row, which
 * can change the order of the rows. For that reason, rows are found again by alarm ID
 * (findRealRow, adjustSelIndex) rather than by index.
 */
package com.huawei.ilmt.service.alarm.childpanel;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.utilcomponent.DetailMessageDlg;
import com.huawei.ilmt.extern.service.alarm.basepanel.AlarmBasePanel;
import com.huawei.ilmt.service.alarm.dialog.LmtAlarmCfgModifyDlg;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.main.PopupMenuAdaptorLoader;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmQueryPair;
import com.huawei.ilmt.service.alarm.table.LmtAlarmTable;
import com.huawei.ilmt.service.alarm.table.LmtAlarmTableModel;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.ilmt.service.alarm.util.LmtAlarmModifyHelper;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.BorderLayout;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * QueryAlarmConfPanel.java
 * [Description]:
 * Query Alarm Configuration panel
 *
 *          This program provides following functions:
 *          1.Query of alarm configurations;
 *          2.Modify alarm configuration state of the appointed alarm;
 *          3.Reset the configuration of the appointed alarm(maybe one or more).
 */
@SuppressWarnings("serial")
public class QueryAlarmConfPanel extends AlarmBasePanel implements
        ActionListener
{

    //---------------static attributes--------------------
    // 搜索到的告警定义数目.
    private static final int SUCCESS_CNT_INDEX = 0;

    // 查询未搜索到的告警定义数目.
    private static final int FAIL_CNT_INDEX = 1;

    private static final int COMPLEX_NUM_INDEX = 2;

    // MessageFormat的参数个数.
    private static final int MSG_MODEL_LEN = 2;

    // 以Yes/No形式对话框Yes按钮的索引.
    private static final int YES_BUTTON_INDEX = 0;

    // 批量复位确认后的告警ID展示时每几个一行.
    private static final int ID_PER_ROW = 6;

    // 每批展示告警ID的宽度.
    private static final int ID_WIDTH = 5;

    // 执行reset最大选行数.
    private static final int MAX_SELROW_FOR_RESET = 30;

    // 已修改标识.
    private static final int MODIFIED = 1;

    // 换行符
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    //列表字符分隔符
    private static final String LIST_SEPARATOR = " / ";

    // 列号
    private static final int ID_COLUMN = 0;
    private static final int NAME_COLUMN = 1;
    private static final int TYPE_COLUMN = 2;
    private static final int SERVERITY_COLUMN = 3;
    private static final int SHIELDFLAG_COLUMN = 4;
    private static final int TOBOXFLAG_COLUMN = 5;
    /**
     * The text in this column is compared with LmtAlarmConstant.ModifiedFlag[MODIFIED] to decide
     * whether a row counts as modified: the Reset menu item and confReset only act on such rows.
     */
    private static final int MODIFY_COLUMN = 6;

    /**
     * Passed to PopupMenuAdaptorLoader together with the default NE info, so that the
     * authorization check picks the menu entries for this panel.
     */
    private static final String PANEL_KEY = "conf";

    //告警ID
    private static final String ALARM_ID = "AlarmID";

    //告警类型
    private static final String ALARM_TYPE = "AlarmType";

    // 参数容量
    private static final int PARA_INITIAL_CAPACITY = 3;

    //----------------private attributes-------------------

    // 配置修改菜单.
    private JMenuItem cfgModifyMenuItem = null;

    // 配置复位菜单.
    private JMenuItem cfgResetMenuItem = null;

    // 手动刷新菜单.
    private JMenuItem refreshMenuItem = null;

    //缺省容量
    private static final int INITIAL_CAPACITY = 7;

    /**
     * An instance field initializer runs after the superclass constructor, so the helper is given
     * whatever value the inherited blSupportOriginalAlmCfg flag holds at that point.
     */
    private LmtAlarmModifyHelper alarmModifyHelper = new LmtAlarmModifyHelper(
            blSupportOriginalAlmCfg);

    //------------------------methods----------------------

    /**
     * {@inheritDoc}
     */
    public boolean closePanel()
    {

        // The KeyboardFocusManager is global, so the same keyProcessor instance registered in
        // initialize has to be removed here. Otherwise it would keep handling F5 and keep a
        // reference to this panel after the panel closes.
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
                .removeKeyEventPostProcessor(keyProcessor);

        return super.closePanel();
    }

    /**
     * Initialize the panel.
     */
    public boolean initialize()
    {

        setLayout(borderLayout);

        // Table column names
        String[] tableTitleArray = new String[INITIAL_CAPACITY];

        // The column titles depend on the inherited flag. Either branch replaces the seven-slot
        // array allocated above, so the column count comes from the constant that is chosen.
        if (blSupportOriginalAlmCfg)
        {
            tableTitleArray = LmtAlarmConstant.originalCfgQueryTableCols;
        }
        else
        {
            tableTitleArray = LmtAlarmConstant.cfgQueryTableCols;
        }

        // Alarm table model
        alarmTableModel = new LmtAlarmTableModel(tableTitleArray) {

            public String getInvokeProgramID()
            {

                return "configAlarm";
            }
        };

        alarmTable = new LmtAlarmTable(alarmTableModel);
        alarmTable.setToolTipSwitch(false);
        // rowRefresh switches sort-again off while it writes a row and back on before it writes
        // the sorted column, so the table starts in the "on" state here.
        alarmTable.setSortAgain(true);

        // 如果未成功生成PopupMenu则初始化.
        if (null == this.popupMenu)
        {

            // constructPopupMenu also assigns cfgModifyMenuItem, cfgResetMenuItem and
            // refreshMenuItem, which both right-click handlers enable and disable before the menu
            // is shown.
            this.popupMenu = constructPopupMenu();
        }

        add(popupMenu);
        alarmTable.add(popupMenu);

        add(alarmScrollPane, BorderLayout.CENTER);
        alarmScrollPane.getViewport().add(alarmTable);
        // A click on the empty viewport area below the last row goes to this panel's own
        // mouseClicked, not to the table listener below.
        alarmScrollPane.getViewport().addMouseListener(this);

        alarmTable.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e)
            {

                if (SwingUtilities.isRightMouseButton(e))
                {
                    // 检查登陆状态.
                    boolean blLoginPortOpen = LmtAlarmManager.getInstance()
                            .isBlReloginSts();

                    int iClickRow = alarmTable.rowAtPoint(e.getPoint());

                    int[] selRows = alarmTable.getSelectedRows();

                    // If rows 2 and 3 are selected, a right-click on row 5 selects only row 5,
                    // while a right-click on row 3 keeps {2, 3} so that the menu acts on the whole
                    // selection. A click below all rows gives -1 and leaves the selection
                    // unchanged.
                    if ((-1 != iClickRow)
                            && (!isClickedRowInSelectedRows(selRows, iClickRow)))
                    {

                        // 如果右键点击处的行不在已选行中则选择右键点击处的行.
                        alarmTable.setRowSelectionInterval(iClickRow, iClickRow);
                    }

                    if (blLoginPortOpen)
                    {
                        cfgModifyMenuItem.setEnabled(true);

                        // Reset is offered only when at most MAX_SELROW_FOR_RESET (30) rows are
                        // selected and at least one of them carries the modified flag; 31 selected
                        // rows disable it even if all are modified.
                        if ((MAX_SELROW_FOR_RESET >= alarmTable
                                .getSelectedRowCount())
                                && (isAnySelConfChanged()))
                        {

                            cfgResetMenuItem.setEnabled(true);
                        }
                        else
                        {

                            cfgResetMenuItem.setEnabled(false);
                        }

                        // 登录时手动刷新项可用.
                        refreshMenuItem.setEnabled(true);
                    }
                    else
                    {
                        cfgModifyMenuItem.setEnabled(false);
                        cfgResetMenuItem.setEnabled(false);
                        refreshMenuItem.setEnabled(false);
                    }

                    popupMenu.show(e.getComponent(), e.getX(), e.getY());
                }

            }

        });

        // The same shared query vector from the manager is used again by manualRefresh. The second
        // argument is the batch flag that confReset and rowRefresh also pass to the helper.
        Vector initializeDataVector = alarmModifyHelper.alarmConfQuery(
                LmtAlarmManager.getInstance().alarmConfQueryVec, false);

        // A null or empty query result makes initialize return false, but the F5 processor below
        // is still registered, so closePanel must be called in either case.
        boolean result = processAlarmReport(initializeDataVector);

        //注册快捷键
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
                .addKeyEventPostProcessor(keyProcessor);

        return result;
    }

    /**
     * Add the queried alarm configuration rows to the table.
     * @param alarmReports Vector
     * @return boolean
     */
    public boolean processAlarmReport(Vector alarmReports)
    {

        // Null and empty results are treated alike: nothing is passed to the model and the caller
        // gets false. A non-empty vector is handed to addRows as is.
        if ((null == alarmReports) || (0 == alarmReports.size()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "QueryAlarmConfPanel",
                    "processAlarmReport(Vector alarmReports)",
                    "alarmReports is null.");
            return false;
        }
        else
        {
            alarmTableModel.addRows(alarmReports);
            return true;
        }
    }

    /**
     * 创建弹出菜单.
     * @return JPopupMenu
     */
    protected JPopupMenu constructPopupMenu()
    {

        JPopupMenu pop = new JPopupMenu();

        // 修改告警配置.
        this.cfgModifyMenuItem = new JMenuItem(LmtAlarmConstant
                .getString("Alarm_CfgModify_Frame"));

        this.cfgModifyMenuItem.setMnemonic(KeyEvent.VK_M);

        // Modify and Reset share this panel's actionPerformed, which tells them apart by action
        // command; Refresh has its own listener instead.
        this.cfgModifyMenuItem.addActionListener(this);
        pop.add(this.cfgModifyMenuItem);

        // 告警配置复位.
        this.cfgResetMenuItem = new JMenuItem(LmtAlarmConstant
                .getString("Alarm_Conf_Reset_Frame"));

        this.cfgResetMenuItem.setMnemonic(KeyEvent.VK_E);
        this.cfgResetMenuItem.addActionListener(this);
        pop.add(this.cfgResetMenuItem);

        // 手动刷新当前界面.
        this.refreshMenuItem = new JMenuItem(LmtAlarmConstant
                .getString("Refresh"));

        this.refreshMenuItem.setMnemonic(KeyEvent.VK_R);

        // The F5 accelerator shows on the menu item. F5 pressed while the menu is closed is
        // handled by keyProcessor, and only when the table has focus.
        this.refreshMenuItem.setAccelerator(KeyStroke.getKeyStroke(
                KeyEvent.VK_F5, 0));

        this.refreshMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {

                manualRefresh();
            }

        });

        pop.add(this.refreshMenuItem);

        // 获取权限.
        LmtNEInfo ne = CommunicateUtil.getDefaultNeInfo();
        PopupMenuAdaptorLoader popMenuAaptor = new PopupMenuAdaptorLoader(ne,
                PANEL_KEY);

        // Without authorization the full three-item menu is returned. With it, the menu is
        // replaced by whatever authorizedPopupMenu builds from it.
        if (popMenuAaptor.hasAuthorized())
        {
            pop = popMenuAaptor.authorizedPopupMenu(pop, this);
        }

        return pop;
    }

    /**
     * Handle menu action of popup menu.
     * @param ae ActionEvent
     */
    public void actionPerformed(ActionEvent ae)
    {

        // A JMenuItem's default action command is its text, so these comparisons match the
        // localized labels set in constructPopupMenu; changing a label key in only one place stops
        // the dispatch.
        if (LmtAlarmConstant.getString("Alarm_CfgModify_Frame").equals(
                ae.getActionCommand()))
        {
            // getSelectedRow gives the first selected row, so with several rows selected only the
            // lowest one is modified.
            confModify(alarmTable.getSelectedRow());
        }
        else if (LmtAlarmConstant.getString("Alarm_Conf_Reset_Frame").equals(
                ae.getActionCommand()))
        {
            confReset();
        }

    }

    //获取告警表格中显示的当前值
    private String getCurrentValue(int row, int col)
    {

        // Returns the cell text, or only the trimmed part before the first " / " when the
        // separator appears after the first character. For example, "A / B" gives "A", while "A"
        // or " / B" come back unchanged.
        String curValue = alarmTableModel.getValueAt(row, col).toString();

        if (0 < curValue.indexOf(LIST_SEPARATOR))
        {
            curValue = curValue.substring(0, curValue.indexOf(LIST_SEPARATOR))
                    .trim();
        }

        return curValue;
    }

    /**
     * Modify alarm configuration by selected row.
     * @param selectRow int selected row index in table viewer
     */
    private void confModify(int selectRow)
    {

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmConfPanel",
                "confModify(int selectRow)", "enter the method");

        // ID and type are read raw, while severity, shield and box flags are cut by
        // getCurrentValue and turned into int codes. The resulting map both fills the dialog and
        // holds the old values that rollBack restores.
        String alarmID = alarmTableModel.getValueAt(selectRow, ID_COLUMN)
                .toString();

        String arlarmType = alarmTableModel.getValueAt(selectRow, TYPE_COLUMN)
                .toString();

        String AlarmSeverity = getCurrentValue(selectRow, SERVERITY_COLUMN);
        String ShieldFlag = getCurrentValue(selectRow, SHIELDFLAG_COLUMN);
        String BoxFlag = getCurrentValue(selectRow, TOBOXFLAG_COLUMN);

        HashMap keyValue = new HashMap(15);

        keyValue.put(ALARM_ID, alarmID);
        keyValue.put(ALARM_TYPE, arlarmType);
        keyValue.put("AlarmSeverity",
                String.valueOf(LmtAlarmConstant
                        .getSeverityInt(AlarmSeverity)));
        keyValue.put("ShieldFlag", String
                .valueOf(LmtAlarmConstant.getShieldInt(ShieldFlag)));
        keyValue.put("BoxFlag", String
                .valueOf(LmtAlarmConstant.getIsBoxInt(BoxFlag)));

        LmtAlarmCfgModifyDlg cfgModifyDlg = new LmtAlarmCfgModifyDlg(keyValue);

        cfgModifyDlg.setVisible(true);

        // Only action type 1 from the dialog leads to the confirmation and the modify call; any
        // other value leaves the configuration untouched.
        if (1 == cfgModifyDlg.getActionType())
        {
            // 询问是否修改当前告警的配置.
            int iConfirm = OptionPane.showConfirmDialog(LmtAlarmManager
                    .getInstance().getMainFrame(), LmtAlarmConstant
                    .getString("modify_confirm"), LmtAlarmConstant
                    .getString("Confirm_Message"), 0);

            // 按否、取消或者关闭不进行修改：
            if ((-1 == iConfirm)
                    || (2 == iConfirm)
                    || (1 == iConfirm))
            {
                return;
            }

            Vector modifyParas = cfgModifyDlg.getParams();

            // A result of 0 or more is passed to rollBack together with the original values in
            // keyValue. A result of -2 skips the refresh below, and any other negative value
            // refreshes the row without a rollback.
            int resultToRollback = alarmModifyHelper.modify(modifyParas,
                    alarmID);

            // 结果不成功，回滚配置.
            if (resultToRollback >= 0)
            {
                alarmModifyHelper.rollBack(modifyParas, keyValue,
                        resultToRollback);
            }

            modifyParas.clear();

            // 刷新Jtable显示.
            if (-2 != resultToRollback)
            {

                // rowRefresh can move the row when the sorted column changes, so the alarm is
                // located again by its ID and reselected rather than reusing selectRow.
                this.rowRefresh(selectRow, alarmID, false);

                alarmTable.clearSelection();

                int iSelRow = findRealRow(alarmID);
                alarmTable.setRowSelectionInterval(iSelRow, iSelRow);
            }

        }

    }

    /**
     * reset alarm Configuration from NE side
     */
    public void confReset()
    {

        boolean blMulti = false;

        String alarmId;

        // The count chooses the path: 0 returns at once; more than 1 asks the batch confirmation
        // and sets blMulti; exactly 1 asks the single-restore confirmation. Any answer other than
        // button 0 returns without changes.
        int iSelRowCnt = alarmTable.getSelectedRowCount();

        List errorList = new ArrayList(INITIAL_CAPACITY);

        int iNotModifyed = 0; //选择告警中未修改的个数

        if (0 >= iSelRowCnt)
        {

            if ((DebugTracer.isEnableDebug())
                    && (1 >= DebugTracer.getTraceLogLevel()))
            {

                DebugTracer
                        .trace(1, "QueryAlarmConfPanel",
                                "confReset", "never select rows");
            }

            return;
        }
        else if (1 < iSelRowCnt)
        {

            if ((DebugTracer.isEnableDebug())
                    && (1 >= DebugTracer.getTraceLogLevel()))
            {

                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "QueryAlarmConfPanel",
                        "confReset", "select multiRows");
            }

            //提示用户批量复位时可能导致部分复位失败，是否继续.
            int iResult = OptionPane.showConfirmDialog(FrameworkUtilities
                    .getMainFrame(), LmtAlarmConstant
                    .getString("multiReset_confirm"), LmtAlarmConstant
                    .getString("Confirm_Message"), 0);

            if (YES_BUTTON_INDEX != iResult)
            {
                return;
            }

            // 执行批量复位操作.
            blMulti = true;
        }
        else
        {

            if ((DebugTracer.isEnableDebug())
                    && (1 >= DebugTracer.getTraceLogLevel()))
            {

                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "QueryAlarmConfPanel",
                        "confReset", "select one Row");
            }

            int iResult = OptionPane.showConfirmDialog(LmtAlarmManager
                    .getInstance().getMainFrame(), LmtAlarmConstant
                    .getString("restore_confirm"), LmtAlarmConstant
                    .getString("Confirm_Message"), 0);

            if (YES_BUTTON_INDEX != iResult)
            {
                return;
            }

        }

        // 保存上次复原操作状态，得到选择告警ID集合.
        int[] selRows = alarmTable.getSelectedRows();

        // The IDs are captured before any reset because each rowRefresh can reorder the table.
        // They are the stable key that adjustSelIndex uses to track later rows and that
        // findRealRow uses to restore the selection.
        Object[] alarmIDs = new Object[selRows.length];

        for (int i = 0; i < alarmIDs.length; i++)
        {
            alarmIDs[i] = alarmTableModel.getValueAt(selRows[i], ID_COLUMN);
        }

        alarmTable.clearSelection();

        StringBuffer debugBuffer = new StringBuffer(INITIAL_CAPACITY);
        int reset_ret;

        //依次复原选中的已修改的告警,非修改的告警不处理.
        for (int i = 0; i < selRows.length; i++)
        {

            // 根据复原结果对sel index数组进行调整（如果最近一次复原成功）.
            if (0 < i)
            {
                // Before row i is read, the indices from i onward are corrected for a row shift
                // caused by the previous refresh. The first row needs no correction.
                adjustSelIndex(i, selRows, alarmIDs);
            }

            // Unmodified rows are skipped and only counted, so they appear neither as successes
            // nor as failures in the batch summary.
            if (!alarmTableModel.getValueAt(selRows[i], MODIFY_COLUMN).equals(
                    LmtAlarmConstant.ModifiedFlag[MODIFIED]))
            {

                iNotModifyed++;
            }
            else
            {
                alarmId = alarmTableModel.getValueAt(selRows[i], ID_COLUMN)
                        .toString();

                reset_ret = alarmModifyHelper.resetConfByAlarmId(alarmId,
                        blMulti);

                boolean isResetOK = true;

                // -2 from the helper is a failed reset. For any other result, success depends on
                // whether rowRefresh could query the alarm again and rewrite its row.
                if (reset_ret == -2)
                {
                    isResetOK = false;
                }
                else
                {
                    isResetOK = rowRefresh(selRows[i], alarmId, blMulti)
                            && isResetOK;
                }

                // 记录复位失败的ID.
                if (blMulti)
                {
                    if (!isResetOK)
                    {
                        if ((DebugTracer.isEnableDebug())
                                && (1 >= DebugTracer
                                        .getTraceLogLevel()))
                        {
                            debugBuffer.delete(0, debugBuffer.length());
                            debugBuffer.append("reset row ");
                            debugBuffer.append(selRows[i]);
                            debugBuffer.append(" failed!");
                            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                    "QueryAlarmConfPanel", "confReset",
                                    debugBuffer.toString());
                        }
                        errorList.add(alarmIDs[i]);
                    }
                }

            }

        }

        //恢复选择
        int[] rowIndexes = findRealRow(alarmIDs);

        // The array overload returns null when none of the IDs is found, and it reorders alarmIDs
        // in place. That is harmless here only because errorList was filled before this call.
        if ((null != rowIndexes) && (0 < rowIndexes.length))
        {

            for (int i = 0; i < rowIndexes.length; i++)
            {
                alarmTable.addRowSelectionInterval(rowIndexes[i], rowIndexes[i]);
            }

        }

        //显示复位结果.
        if (blMulti)
        {

            int iErrCnt = errorList.size();
            // For example, 10 selected rows with 3 unmodified and 2 failed give 10 - 2 - 3 = 5
            // successes.
            int iSuCnt = iSelRowCnt - iErrCnt - iNotModifyed;

            String strMsgModel = LmtAlarmConstant
                    .getString("resetErrorMsg");

            MessageFormat formatter = new MessageFormat("");

            formatter.applyPattern(strMsgModel);

            // Slot 0 of the localized pattern gets the success count and slot 1 the failure count.
            String[] contents = new String[MSG_MODEL_LEN];
            contents[SUCCESS_CNT_INDEX] = String.valueOf(iSuCnt);
            contents[FAIL_CNT_INDEX] = String.valueOf(iErrCnt);

            String resultMsg = formatter.format(contents);

            // Failures get a detail dialog whose expandable text lists the failed IDs. With no
            // failures, only the summary line is shown.
            if (0 < iErrCnt)
            {

                String strDetailMsg = formatErrMsg(errorList);

                DetailMessageDlg detailDlg = new DetailMessageDlg(
                        FrameworkUtilities.getMainFrame(),
                        LmtAlarmConstant.getString("Title_Message"),
                        resultMsg,
                        strDetailMsg);

                detailDlg.setMessageType(JOptionPane.INFORMATION_MESSAGE);
                detailDlg.setOptionType(0);
                detailDlg.setButtons(
                        0,
                        LmtAlarmConstant.getString("Ok"),
                        null);

                detailDlg.showMessageDlg();
            }
            else
            {

                // 提示全部复位成功.
                OptionPane
                        .showMessageDialog(FrameworkUtilities.getMainFrame(),
                                resultMsg);
            }
        }

    }

    /**
     * @see javax.swing.JComponent#updateUI()
     */
    public void updateUI()
    {

        super.updateUI();

        // updateUI can run before initialize has created the table, hence the null check.
        if (null != alarmTable)
        {

            alarmTable.updateUI();
        }

    }

    /**
     * manual Refresh CfgQuery Vector
     */

    public void manualRefresh()
    {

        // removeAll removes every child component of the panel, including the scroll pane and
        // popup menu that initialize added.
        removeAll();

        // A null result stops here with only a trace, whereas an empty result goes on to
        // processAlarmReport, which reports it as a failure.
        Vector alarmRecords = alarmModifyHelper.alarmConfQuery(
                LmtAlarmManager.getInstance().alarmConfQueryVec, false);

        if (null == alarmRecords)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmConfPanel",
                    "manualRefresh()", "ConfQuery failed!");

            return;
        }

        if (!processAlarmReport(alarmRecords))
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmConfPanel",
                    "manualRefresh()", "invoke processAlarmReport faild!");
        }
        alarmTable.updateUI();
    }

    /**
     * find Right row Index of jtable
     * @param alarmID the alarmId
     * @return row or -1
     */
    public int findRealRow(String alarmID)
    {

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FaultAlarmPanel",
                "findFaultRow(int serialNo)", new StringBuffer()
                        .append("param[").append(alarmID).append("].")
                        .toString());

        int realRow = -1;

        int rowCount = 0;

        Vector rowVec = null;

        String newAlarmID = null;

        // 锁定TableModel获取行数.
        synchronized (alarmTableModel)
        {

            rowCount = alarmTableModel.getRowCount();
        }

        // The row count is read under the model lock, and the scan itself runs outside it. The
        // first row whose ID text equals alarmID wins, and -1 means no match.
        for (int i = 0; i < rowCount; i++)
        {

            rowVec = (Vector) alarmTableModel.getRowData(i);

            newAlarmID = rowVec.get(ID_COLUMN).toString();

            // 找到匹配的告警ID则记录行号并退出.
            if (newAlarmID.equals(alarmID))
            {
                realRow = i;
                break;
            }

        }

        return realRow;
    }

    /**
     * refresh row according to alarmId
     * @param selectRow the row
     * @param AlarmID the alarmId
     * @param blMulti whether a batch operation is in progress
     * @return true or false
     */
    public boolean rowRefresh(int selectRow, String AlarmID, boolean blMulti)
    {

        LmtAlarmQueryPair startAlarmQueryPair = new LmtAlarmQueryPair();
        LmtAlarmQueryPair endAlarmQueryPair = new LmtAlarmQueryPair();
        LmtAlarmQueryPair numAlarmQueryPair = new LmtAlarmQueryPair();
        LmtAlarmQueryPair modifyFlagAlarmQueryPair = new LmtAlarmQueryPair();
        LmtAlarmQueryPair SeverityAlarmQueryPair = new LmtAlarmQueryPair();
        Vector param = new Vector(PARA_INITIAL_CAPACITY);

        // Equal start and end IDs with ReturnNum 1 limit the query to the one alarm. The
        // ModifiedFlag and AlarmSeverity values are sent as given, and only the first returned
        // record is used.
        startAlarmQueryPair.name = "StartAlarmID";
        startAlarmQueryPair.value = AlarmID;
        param.add(startAlarmQueryPair);

        endAlarmQueryPair.name = "EndAlarmID";
        endAlarmQueryPair.value = AlarmID;
        param.add(endAlarmQueryPair);

        numAlarmQueryPair.name = "ReturnNum";
        numAlarmQueryPair.value = "1";
        param.add(numAlarmQueryPair);

        modifyFlagAlarmQueryPair.name = "ModifiedFlag";
        modifyFlagAlarmQueryPair.value = "2";
        param.add(modifyFlagAlarmQueryPair);

        SeverityAlarmQueryPair.name = "AlarmSeverity";
        SeverityAlarmQueryPair.value = "0|1|2|3";
        param.add(SeverityAlarmQueryPair);

        Vector alarmRecords = alarmModifyHelper.alarmConfQuery(param, blMulti);

        if ((null == alarmRecords) || (0 == alarmRecords.size()))
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "QueryAlarmConfPanel",
                    "rowRefresh()", "ConfQuery failed,alarmRecords is null.");
            return false;
        }

        Vector rowData = (Vector) alarmRecords.get(0);

        int columnCount = alarmTableModel.getColumnCount();

        // 排序列最后刷新.
        int iSortCol = alarmTableModel.getSortedColumn();

        // When the sorted column index lies outside 0..columnCount-1, the cells are written in
        // plain column order. rowData must have at least columnCount entries in either case.
        if (!(0 <= iSortCol && iSortCol < columnCount))
        {

            // 如果排序列不在表格列范围内，则全部刷新.
            for (int i = 0; i < columnCount; i++)
            {

                alarmTableModel.setValueAt(rowData.get(i), selectRow, i);
            }

        }
        else
        {

            // 在更新相关单元格之前需要设置
            alarmTable.setSortAgain(false);

            // 刷新左侧列
            if (0 < iSortCol)
            {

                for (int i = 0; i < iSortCol; i++)
                {

                    alarmTableModel.setValueAt(rowData.get(i), selectRow, i);
                }

            }

            // 刷新右侧列.
            if (iSortCol < (columnCount - 1))
            {

                for (int i = iSortCol + 1; i < columnCount; i++)
                {

                    alarmTableModel.setValueAt(rowData.get(i), selectRow, i);
                }

            }

            alarmTable.setSortAgain(true);
            alarmTableModel.setValueAt(rowData.get(iSortCol), selectRow,
                    iSortCol);
        }

        return true;
    }

    /**
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent e)
    {

        // 有数据时鼠标左键双击不作处理.
        if (SwingUtilities.isLeftMouseButton(e) && (2 == e.getClickCount())
                && (0 != alarmTableModel.getRowCount()))
        {
            return;
        }

        if (SwingUtilities.isRightMouseButton(e))
        {
            // 检查登陆状态.
            boolean blLoginPortOpen = LmtAlarmManager.getInstance()
                    .isBlReloginSts();

            int[] selectRow = alarmTable.getSelectedRows();

            // Modify and Reset need both a non-empty selection and an open login; the next
            // condition is the exact opposite, so every right-click sets both items one way or the
            // other.
            if ((0 < selectRow.length) && (blLoginPortOpen))
            {
                cfgModifyMenuItem.setEnabled(true);

                if ((MAX_SELROW_FOR_RESET >= alarmTable.getSelectedRowCount())
                        && (isAnySelConfChanged()))
                {

                    cfgResetMenuItem.setEnabled(true);
                }
                else
                {

                    cfgResetMenuItem.setEnabled(false);
                }
            }

            if ((0 == selectRow.length) || (!blLoginPortOpen))
            {
                cfgModifyMenuItem.setEnabled(false);
                cfgResetMenuItem.setEnabled(false);
            }

            if (blLoginPortOpen)
            {
                this.refreshMenuItem.setEnabled(true);
            }
            else
            {

                this.refreshMenuItem.setEnabled(false);
            }

            popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }

    }

    //判断是否点击在选中行内
    private boolean isClickedRowInSelectedRows(int[] selectedRows,
            int iClickedRow)
    {

        // getSelectedRows returns indices in ascending order, which binarySearch needs. For
        // example, with {1,4,7} selected, clicking 4 gives true and clicking 5 gives false.
        if ((0 == selectedRows.length) && (-1 != iClickedRow))
        {

            return false;
        }

        if (0 <= Arrays.binarySearch(selectedRows, iClickedRow))
        {

            return true;
        }

        return false;
    }

    /**
     * @return boolean
     */
    private boolean isAnySelConfChanged()
    {

        boolean blRtn = false;

        if (0 < alarmTable.getSelectedRowCount())
        {

            int[] rows = alarmTable.getSelectedRows();

            // 找到第一个Configured行则退出，否则遍历完剩余的.
            int i = 0;

            // The loop stops at the first row carrying the modified flag, so i < rows.length means
            // one was found. For {2,5,9} with only row 5 modified, it stops at i=1.
            for (i = 0; i < rows.length; i++)
            {

                if (!alarmTableModel.getValueAt(rows[i], MODIFY_COLUMN)
                        .equals(LmtAlarmConstant.ModifiedFlag[MODIFIED]))
                {

                    continue;
                }
                else
                {
                    break;
                }

            }

            if (i < rows.length)
            {

                blRtn = true;
            }

        }

        return blRtn;
    }

    /**
     * adjust selected rows index
     * @param curIndex
     * @param selRows
     * @param alarmIDs
     */
    private void adjustSelIndex(int curIndex, int[] selRows, Object[] alarmIDs)
    {

        // Each index whose row no longer shows the expected ID is moved one step: up if the row
        // above has that ID, otherwise down without any further check. A single call therefore
        // corrects a shift of at most one row per entry.
        for (int i = curIndex; i < selRows.length; i++)
        {

            if (!alarmTableModel.getValueAt(selRows[i], ID_COLUMN).equals(
                    alarmIDs[i]))
            {

                // 告警移到上一行则索引减一，否则加一.
                if ((0 < selRows[i])
                        && (alarmTableModel.getValueAt(selRows[i] - 1, ID_COLUMN)
                                .equals(alarmIDs[i])))
                {

                    selRows[i]--;
                }
                else
                {

                    selRows[i]++;
                }
            }

        }

    }

    /**
     * @param msgList List
     * @return String
     */
    private String formatErrMsg(List msgList)
    {

        int iMsgCnt = 0;
        String strRet = "";

        // A null or empty list gives "". Otherwise a localized header line is followed by the IDs,
        // six per line, each left-padded with spaces to ID_WIDTH characters and followed by the
        // localized comma and a space.
        if ((null != msgList) && (0 < (iMsgCnt = msgList.size())))
        {

            StringBuffer msgBuffer = new StringBuffer();

            // 复位失败ID:
            msgBuffer.append(LmtAlarmConstant
                    .getString("resetErrorDetailMsg")).append(
                    LINE_SEPARATOR);

            int iLen;

            for (int i = 0; i < iMsgCnt; i++)
            {

                // 每行显示的ID数超过固定值，则换新行.
                if ((0 != i) && ((0 == (i % ID_PER_ROW))))
                {
                    msgBuffer.append(LINE_SEPARATOR);
                }

                String strAlarmID = msgList.get(i).toString();

                // For example, "12" is padded to "   12", while IDs of five or more characters get
                // no padding.
                iLen = ID_WIDTH - strAlarmID.length();

                if (0 < iLen)
                {

                    for (int j = 0; j < iLen; j++)
                    {

                        msgBuffer.append(" ");
                    }

                }

                msgBuffer.append(strAlarmID).append(
                        LmtAlarmConstant.getString("comma")).append(" ");
            }

            // The last two characters appended after the final ID are removed and replaced by the
            // localized full stop.
            msgBuffer.delete(msgBuffer.length() - 2, msgBuffer.length());

            msgBuffer.append(LmtAlarmConstant.getString("full stop"));

            strRet = msgBuffer.toString();
        }

        return strRet;
    }

    private int[] findRealRow(Object[] alarmIDs)
    {

        int[] rets = null;
        int iRetCnt;

        if ((null != alarmIDs) && (0 < alarmIDs.length))
        {

            rets = new int[alarmIDs.length];

            // A single ID goes through the String overload. A result below 0 turns into null, so
            // callers see null, never an array holding -1.
            if (1 == alarmIDs.length)
            {

                rets[0] = findRealRow(alarmIDs[0].toString());

                if (0 > rets[0])
                {

                    rets = null;
                }

            }
            else if (1 < alarmIDs.length)
            {

                iRetCnt = 0;
                int iRowCnt = alarmTableModel.getRowCount();

                for (int i = 0; i < iRowCnt; i++)
                {

                    // Positions from iRetCnt onward always hold the IDs not yet found. On a match,
                    // the ID at iRetCnt is copied into slot j and iRetCnt advances. For [A,B,C]
                    // with C in row 0 and A in row 2, the array becomes [A,B,A] and then [A,B,B],
                    // and the result is [0,2].
                    for (int j = iRetCnt, idCnt = alarmIDs.length; j < idCnt; j++)
                    {

                        if (alarmTableModel.getValueAt(i, ID_COLUMN).equals(
                                alarmIDs[j]))
                        {

                            if (j != iRetCnt)
                            {

                                alarmIDs[j] = alarmIDs[iRetCnt];
                            }

                            rets[iRetCnt++] = i;

                            break;
                        }

                    }

                }

                // Rows are scanned in order, so the indices come out ascending. Each table row
                // matches at most one ID, and the array is trimmed to the number of IDs found, or
                // null when none were found.
                if (0 == iRetCnt)
                {

                    rets = null;
                }
                else if (alarmIDs.length > iRetCnt)
                {

                    int[] tmpRets = new int[iRetCnt];

                    System.arraycopy(rets, 0, tmpRets, 0, iRetCnt);

                    rets = tmpRets;
                }

            }

        }

        return rets;
    }

    private KeyEventPostProcessor keyProcessor = new KeyEventPostProcessor() {
        
        public boolean postProcessKeyEvent(KeyEvent e)
        {

            // The processor sees every key event in the application, so it acts only when the
            // table owns the focus, Refresh is enabled and the key is F5. Returning true consumes
            // the event. The enabled state is the one set at the last popup, and a new JMenuItem
            // starts out enabled.
            if ((KeyboardFocusManager.getCurrentKeyboardFocusManager()
                    .getFocusOwner().equals(QueryAlarmConfPanel.this.alarmTable))
                    && (QueryAlarmConfPanel.this.refreshMenuItem.isEnabled())
                    && (KeyEvent.VK_F5 == e.getKeyCode()))
            {

                QueryAlarmConfPanel.this.manualRefresh();
                return true;
            }

            return false;
        }

    };
}
