/*
 * Shows the messages of one trace task in a sortable Swing table, and drives the popup menu,
 * titles and pause state around it. Rows arrive through addRowData, which numbers each message,
 * stores its raw bytes in a BinMsgColumnManager and adds the row to the model. A shared timer
 * hands fresh() to the Swing event thread, normally every 300 ms, and refresh() reports the rows
 * added since its last run to the view, using the gap between count and lastCount. jbInit must run
 * after construction and before rows arrive, since it builds the model, view and menu that the
 * other methods use. State reports enter through updateShow, processFlowState and
 * notifyTraceState, which rewrite window or tab titles and menu enablement. releaseResource stops
 * both timers and nulls the components and task references.
 */
package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.PopInputStream;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainManager;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.util.lmtTimer.LmtTimer;
import com.huawei.ilmt.extern.common.util.trace.msgexplain.AbstractExplainManager;
import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.extern.service.security.UserLevelChecker;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.tracemgr.adaptortracemgr.AdaptorTraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.extern.service.trace.traceui.TrcInternalFrame;
import com.huawei.ilmt.extern.service.trace.traceui.TrcPanel;
import com.huawei.ilmt.extern.service.trace.traceui.TrcPanelAdaptor;
import com.huawei.ilmt.framework.integration.main.LmtIntegrateFramework;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.login.PortCommMgr;
import com.huawei.ilmt.service.security.DefaultUserLevelChecker;
import com.huawei.ilmt.service.trace.tracemgr.BinMsgColumnManager;
import com.huawei.ilmt.service.trace.tracemgr.TraceTask;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.lang.reflect.Constructor;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableModelListener;

/**
 * Extends TrcPanelAdaptor, whose inherited fields (taskMgr, trcTaskStruct, trcPanel,
 * trcInternalFrame, resource and others) this class reads and clears. count and lastCount tie
 * addRowData to refresh: count grows by one per message, and lastCount records how far refresh has
 * already reported.
 */
public class DefaultTrcPanelAdaptor extends TrcPanelAdaptor
{
    
    /**
     * 英文
     */
    private static final String EN = "en";
    
    /**
     * 标题刷新间隔，单位为毫秒
     */
    private static final int REFRESH_TITLE_TIME = 5000;
    
    /**
     * 更新标题信息
     */
    private LmtTimer refreshTitleTimer = null;
    
    /**
     * 总消息条数
     */
    private int iMsgCount = 0;
    
    /**
     * 时间格式化
     */
    private static final SimpleDateFormat FORMATER =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    /**
     * 开始时间
     */
    private String strStartTime = FORMATER.format(new Date());
    
    /**
     * 资源文件存放位置
     */
    private static final String PATH_RES =
        new StringBuffer("trace").append(File.separator).append("traceres")
            .append(File.separator).append("traceres").toString();
    
    /**
     * 自动存档
     */
    public boolean bAutoSave = true;
    
    /**
     * 临时文件路经 
     */
    public String filePath = null;
    
    /**
     * 中括号左 
     */
    private static final String BRACKET_L = "[";
    
    /**
     * 中括号右 
     */
    private static final String BRACKET_R = "]";
    
    /**
     * 时间超时标志
     */
    private boolean blTimeOver = false;
    
    /**
     * 表格行高 
     */
    private static final int TABLE_ROW_HEIGHT = 16;

    /**
     * 跟踪消息消息表视图 
     */
    TrcMsgView msgTable = null;

    /**
     * 跟踪页面头 
     */
    private List trcTabHeadList = new ArrayList(15);
    
    /**
     * 表格模型 
     */
    private TrcSortableTableModel tableModel = null;
    
    /**
     * 列名 
     */
    private Object[] columnNames = null;

    /**
     * 菜单 
     */
    private JPopupMenu menu = null;
    
    /**
     * 停止跟踪任务菜单选项 
     */
    private JMenuItem stopTrcTaskItem = null;
    
    /**
     * 重启跟踪任务菜单选项 
     */
    private JMenuItem restartTrcTaskItem = null;
    
    /**
     * 重建跟踪任务菜单项 
     */
    private JMenuItem recreateTrcTaskItem = null;
    
    /**
     * 保存所有消息至文件菜单项 
     */
    private JMenuItem saveAllMsgItem = null;
    
    /**
     * 保存选定消息至文件菜单项 
     */
    private JMenuItem saveSelMsgItem = null;
    
    /**
     * 快照 
     */
    private JMenuItem snapshotItem = null;
    
    /**
     * 暂停跟踪任务选项 
     */
    private JCheckBoxMenuItem pauseTrcTaskItem = null;
    
    /**
     * 自动滚屏选项 
     */
    private JCheckBoxMenuItem autoScrollItem = null;
    
    /**
     * 发生流控时提示选项 
     */
    private JCheckBoxMenuItem overloadControlItem = null;
    
    /**
     * 清空消息 
     */
    private JMenuItem clearMsgItem = null;
    
    /**
     * 关闭所有同样的任务菜单项 
     */
    private JMenuItem closeAllSameTaskItem = null;
    
    /**
     * 属性显示 
     */
    private JMenuItem propertyItem = null;

    /**
     * 自动保存到文件 
     */
    private JMenuItem autoSaveFileItem = null;
    
    /**
     * 当前数据长度最大值 
     */
    private static final int DATA_LENGTH_MAX = 50;
    
    /**
     * 当前数据最大长度 
     */
    private int[] iCurDataLengthMax = new int[DATA_LENGTH_MAX];

    /**
     * 滚动条默认最后一行 
     */
    private boolean bAutoScroll = true;

    /**
     * 颜色 
     */
    private final static String COLOR = "Color";
    
    /**
     * 消息 
     */
    private final static String MSG = "Msg";

    /**
     * 停止跟踪任务 
     */
    private static final String STOP_TRC = "stopTrc";
    
    /**
     * 重启跟踪任务 
     */
    private static final String RESTART_TRC = "restartTrc";
    
    /**
     * 保存全部消息 
     */
    private static final String SAVE_TRC_MSG = "saveTrcMsg";
    
    /**
     * 保存选择的消息 
     */
    private static final String SAVE_SELECTED_TRC_MSG = "saveSelectedTrcMsg";
    
    /**
     * 自动滚动 
     */
    private static final String AUTO_SCROLL = "autoScroll";
    
    /**
     * 清除消息 
     */
    private static final String CLEAR_MSG = "clearMsg";
    
    /**
     * 关闭相同 
     */
    private static final String CLOSE_ALL_SAME = "closeAllSame";
    
    /**
     * 自动保存 
     */
    private static final String SHOW_AUTO_SAVE = "showAutoSave";
    
    /**
     * 跟踪任务属性 
     */
    private static final String SHOW_TRC_TASK_PROPERTY = "showTrcTaskProperty";


    private BorderLayout borderLayout1 = new BorderLayout();
    
    /**
     * 跟踪信息表格渲染器 
     */
    private TrcTableCellRenderer renderer = new TrcTableCellRenderer();
    
    /**
     * 视图区域 
     */
    private JViewport viewport = null;
    
    /**
     * 消息表控制面板 
     */
    JScrollPane trcMsgScroPane = new JScrollPane();
    
    /**
     * 是否需要显示发送控制的配置值 
     */
    private String strIsNeedToShowDispCtrl = TraceRes.getInstance().strIsNeedToShowDispCtrl;

    /**
     * 是否需要显示发送控制
     */
    private boolean isNeedToShowDispCtrl = Boolean.valueOf(strIsNeedToShowDispCtrl).booleanValue();
    
    /**
     * 跟踪面板显示能力 
     */
    public static boolean canTrcPanelShowable = false;
    
    /**
     * 跟踪最后记录索引 
     */
    public static int iTrcLastRecordIndex = 0;
    
    /**
     * Minute-precision pattern used by jbInit and processShakehand to parse
     * trcTaskStruct.startDateTime for timed tasks.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * Milliseconds in one day: 24 * 60 * 60 * 1000 = 86,400,000. It is computed in int and then
     * widened to long, and the value fits well below the int limit.
     */
    public static final long DATE = 24 * 60 * 60 * 1000;
    
    /**
     * 定时跟踪相关变量一小时有多少毫秒
     */
    public static final long HOUR = 60 * 60 * 1000;

    /**
     * 定时跟踪相关变量一分钟有多少毫秒
     */
    public static final long MINUTE = 60 * 1000;

    /**
     * 定时跟踪相关变量一秒钟有多少毫秒
     */
    public static final long SECOND = 1000;

    /**
     * 时间信息标志 
     */
    private boolean leftTimeInfoFlag = false;
    
    /**
     * 数量 
     */
    private int count = 0;

    /**
     * 暂停 
     */
    private boolean isPaused = false;

    /**
     * 计时器 
     */
    private LmtTimer timer = null;

    /**
     * 定时器刷新时间，单位为毫秒
     */
    private final static int REFRESH_TIME = 300; // 300 ms

    /**
     * 计数器 
     */
    private int lastCount = 0;
    
    /**
     * 最大位置 
     */
    private static final int MAX_POSITION = 105000;

    /**
     * 消息头部长度 
     */
    private static final int MSG_HEADER_LENGTH = 15;

    /**
     * 括号左 
     */
    private static final char BRACEKET_L = '[';
    
    /**
     * 括号右 
     */
    private static final char BRACEKET_R = ']';

    /**
     * 二进制消息列管理 
     */
    private BinMsgColumnManager msgColumnMger = new BinMsgColumnManager();

    /**
     * 非字符串包含 
     */
    private static final int NOT_STRING_INCLUDE = -1;


    /**
     * 嵌入框架 
     */
    private LmtIntegrateFramework lmtIntegrateFramework = null;

    /**
     * 暂停跟踪任务 
     */
    private boolean isPauseTrcTask = false;
    
    /**
     * 响应暂停 
     */
    private boolean isResponsePause = true;

    /**
     * 消息跟踪资源 
     */
    LmtResourceBundle msgTraceresRes = LmtResourceBundle.getLmtResBundle(PATH_RES);
    
    /**
     * 当前被解释消息的序号（第一列）
     */
    private int numberAtFirstColOfMsgExplained;
    
    /**
     * 暂停显示提示标签
     */
    private JLabel pauseLabel = new JLabel();
    
    /**
     * 暂停显示时间格式
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    
    private static final String TRACE = "trace";
    
    private static final String SNAPSHOT = "snapshot";
    
    /**
     * Passes the four collaborators to TrcPanelAdaptor, prepares the auto-save action and the
     * embedded framework, and starts the refresh timer; the table itself is built later by jbInit.
     * Field initializers such as task and showAutoSaveAction run right after super returns, so
     * they already exist when this body uses them, even though they are declared further down.
     */
    public DefaultTrcPanelAdaptor(TraceTaskMgr taskMgr,
        TraceTaskStruct trcTaskStruct, TrcInternalFrame trcInternalFrame,
        TrcPanel trcPanel)
    {
        super(taskMgr, trcTaskStruct, trcInternalFrame, trcPanel);
        
        // When the task already auto-saves, the menu action is disabled; otherwise it is enabled
        // and the task's file name becomes the inherited saveTempFilePath.
        if(trcTaskStruct.bAutoSaveToFile)
        {
            showAutoSaveAction.setEnabled(false);
        }
        else
        {
            showAutoSaveAction.setEnabled(true);
            saveTempFilePath = trcTaskStruct.strFileName;
        }

        if(ConfUtil.isRunEmbeded())
        {
            lmtIntegrateFramework = LmtIntegrateFramework.getInstance();
        }

        try
        {
            // The first refresh comes 300 ms after construction and then every 300 ms. If
            // scheduling throws, the failure is only logged and no periodic refresh runs, so new
            // rows reach the view only through explicit refresh calls.
            timer = getRefleshTimer();
            timer.scheduleAtFixedRate(task, REFRESH_TIME, REFRESH_TIME);
        }
        catch(Exception ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                "[Trace] start timer exception");
        }
    }

    /**
     * Supplies the timer used for both the table refresh and the title refresh.
     */
    private LmtTimer getRefleshTimer()
    {
        return LmtTimer.getLmtTimer();
    }
    

    /**
     * Body handed to the event thread on each tick of task.
     */
    private Runnable runnable = new Runnable()
    {
        public void run()
        {
            fresh();
        }
    };

    private Runnable refreshTitleThread = new Runnable()
    {
        public void run()
        {
            refreshTitleForMsgSaveOnly();
        }
    };

    /**
     * Runs on the timer thread and only queues runnable with invokeLater, so all table and scroll
     * work happens on the Swing event thread. recreate and processFlowState replace this field
     * with a new instance whenever they reschedule.
     */
    private TimerTask task = new TimerTask()
    {
        public void run()
        {
            SwingUtilities.invokeLater(runnable);
        }
    };

    /**
     * Same hand-off for the save-only title, scheduled by updateShow case 39.
     */
    private TimerTask refreshTitleTask = new TimerTask()
    {
        public void run()
        {
            SwingUtilities.invokeLater(refreshTitleThread);
        }
    };


    /**
     * Rows added while the display is paused stay unreported here. The next refresh reports them
     * in one batch, such as the refresh that executePauseDisplay runs on resume.
     */
    private void fresh()
    {
        // 暂停后不执行任何操作
        if(!isPauseTrcTask)
        {
            if(msgTable != null)
            {
                refresh();
            }
        }
    }

    /**
     * Rebuilds the message-save-only title from the start time and iMsgCount. After a stop it
     * returns early so the stop tag stays, and once releaseResource has nulled trcTaskStruct it
     * stops its own timer.
     */
    private void refreshTitleForMsgSaveOnly()
    {
        if(isPaused)
        {
            return;
        }

        // Release path: cancel the title task so no later ticks arrive.
        if(null == trcTaskStruct)
        {
            if(null != refreshTitleTimer)
            {
                refreshTitleTimer.stopTask(refreshTitleTask);
                refreshTitleTimer = null;
            }

            iMsgCount = 0;
            return;
        }

        StringBuffer sbTitle = new StringBuffer();
        sbTitle.append(BRACKET_L);
        sbTitle.append(resource.strMsgSaveOnly);
        sbTitle.append(",");
        
        // English needs spaces between the resource texts and the values, while other locales get
        // none. With English and iMsgCount 42, the text reads [save-only text, start label time,
        // count label 42 count suffix], followed by the task title.
        if(EN.equals(Locale.getDefault().getLanguage()))
        {
            sbTitle.append(" ");
        }

        sbTitle.append(resource.strStartTime);
        
        if(EN.equals(Locale.getDefault().getLanguage()))
        {
            sbTitle.append(" ");
        }

        sbTitle.append(strStartTime);

        sbTitle.append(",");
        
        if(EN.equals(Locale.getDefault().getLanguage()))
        {
            sbTitle.append(" ");
        }

        sbTitle.append(resource.strMsgNum1);
        
        if(EN.equals(Locale.getDefault().getLanguage()))
        {
            sbTitle.append(" ");
        }

        sbTitle.append(iMsgCount);
        
        if(EN.equals(Locale.getDefault().getLanguage()))
        {
            sbTitle.append(" ");
        }

        sbTitle.append(resource.strMsgNum2);
        sbTitle.append(BRACKET_R);

        String strTitle = sbTitle.toString().concat(trcTaskStruct.sTaskTitleInfo);
        String strStop = new StringBuffer().append(BRACKET_L)
                .append(resource.strTaskStopped).append(BRACKET_R).toString();

        // Embedded tab titles are only rewritten when dispatch-control display is on and the tab
        // does not already show the stop tag; in every other case the window title is set instead.
        if(ConfUtil.isRunEmbeded() && isNeedToShowDispCtrl
                && -1 == trcPanel.getBriefTitle().indexOf(strStop))
        {
            trcPanel.setTableTitle(strTitle);
            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(),
                trcPanel, strTitle);
        }
        else
        {
            trcPanel.setWindowTitle(strTitle);
        }
    }

    /**
     * Tells the view about rows the model gained since the last call, then keeps the scroll
     * position in line with the auto-scroll setting. It is called from the timer through fresh,
     * and directly by Enter, double click and the pause toggle, so it must cope with there being
     * nothing new. Any exception is logged and swallowed.
     */
    private void refresh()
    {
        try
        {
            // Selection and lastCount are read before notifying, so the saved selection refers to
            // row positions before this batch.
            int insertedCount = count - lastCount;
            int[] selectedRows = msgTable.getSelectedRows();
            lastCount = count;
            if(0 < insertedCount)
            {
                // count also includes messages whose rows are no longer in the model, so the first
                // new row is clamped to 0; with 10 rows and 3 new messages, the range reported is
                // 7 to 9.
                int iFirstRow = tableModel.getRowCount() - insertedCount;
                if(0 > iFirstRow)
                {
                    iFirstRow = 0;
                }

                int iLastRow = tableModel.getRowCount() - 1;
                tableModel.fireTableRowsInserted(iFirstRow, iLastRow);

                // At exactly 2000 rows the view is also told that row 0 was removed, and the old
                // selection moves up by insertedCount, dropping rows that fall outside the table.
                // For example, selected rows 5 and 1 with 3 new messages leave only row 2
                // selected.
                if(2000 == tableModel.getRowCount())
                {
                    tableModel.fireTableRowsDeleted(0, 0);

                    if(0 < selectedRows.length)
                    {
                        msgTable.clearSelection();
                        for(int i = 0; i < selectedRows.length; i++)
                        {
                            int iTemp = selectedRows[i] - insertedCount;
                            if(0 <= iTemp
                                    && iTemp < tableModel.getRowCount())
                            {
                                msgTable.addRowSelectionInterval(iTemp, iTemp);
                            }
                        }
                    }
                    else
                    {
                        msgTable.clearSelection();
                    }

                    // With auto-scroll on, the view jumps to the bottom. With it off, the viewport
                    // moves up by insertedCount rows of TABLE_ROW_HEIGHT pixels, so 3 new rows
                    // give 48 px.
                    if(bAutoScroll)
                    {
                        trcMsgScroPane.getVerticalScrollBar().setValue(MAX_POSITION);
                    }
                    else
                    {
                        // 向上滚一行
                        JViewport port = trcMsgScroPane.getViewport();
                        Rectangle rect = port.getVisibleRect();
                        rect.y -= insertedCount * TABLE_ROW_HEIGHT;
                        port.scrollRectToVisible(rect);
                    }
                }
                else
                {
                    if(bAutoScroll)
                    {
                        // Below 2000 rows, auto-scroll brings the first cell of the last row into
                        // view, with its rectangle widened to the table's full width.
                        Rectangle r = new Rectangle(msgTable.getCellRect(tableModel.getRowCount() -1, 0, true));
                        r.width = msgTable.getWidth();
                        msgTable.scrollRectToVisible(r);
                    }
                }
            }
        }
        catch(Exception ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                "[Trace] DefaultTrcPanelAdaptor:method getRefleshTimer() refresh table error");
        }
    }

    /**
     * @param vRow
     * @param btMsgs
     */
    public void addRowData(Vector vRow, byte[] btMsgs)
    {
        if(isLeftTimeRow())
        {
            leftTimeInfoFlag = false;
            tableModel.removeRow(0);
            blTimeOver = true;
        }
        // vRow is changed in place: after this insert, index 0 holds the number and the caller's
        // values shift right by one.
        vRow.add(0, new Integer(increaseCount()));
        long pointer = msgColumnMger.writeBinMsgColumn(btMsgs);
        // append pointer
        vRow.add(new Long(pointer));
        tableModel.addRow(vRow);
    }

    /**
     * Pausing is only offered once a message has arrived, for tasks whose create type is not 1,
     * while isResponsePause allows it, and when the menu has a pause item.
     */
    private boolean isResponse()
    {
        if(0 == count
            || this.trcTaskStruct.getTraceTaskCreateType() == 1
            || !isResponsePause || null == pauseTrcTaskItem)
        {
            return false;
        }
        
        return true;
    }

    /**
     * @param rowDataList
     */
    public void updateTableWidth(List rowDataList)
    {
        int iTableColSize = rowDataList.size() - 2;
        for(int i = 0; i < iTableColSize; i++)
        {
            int iDataLength = rowDataList.get(i).toString().length();
            if(iDataLength > iCurDataLengthMax[i])
            {
                int iCurColWidth = msgTable.getColumnModel().getColumn(i).getWidth();
                iCurDataLengthMax[i] = iDataLength;
                int iToChangeColWidth = iDataLength
                        * (int)(msgTable.getFont().getSize2D() / 2f + 1);
                if(iToChangeColWidth > iCurColWidth)
                {
                    msgTable.getColumnModel().getColumn(i).setPreferredWidth(
                        iToChangeColWidth);
                }
            }
        }
    }

    /**
     * Builds the table, its model and listeners, the column widths, the popup menu and, for timed
     * tasks, the remaining-time info row. It must run once before addRowData, refresh or any menu
     * or key handler, since they all use the fields it sets.
     */
    public void jbInit()
    {
        int[] iLengthArray = null;

        trcPanel.setLayout(borderLayout1);
        trcPanel.add(trcMsgScroPane, BorderLayout.CENTER);

        trcMsgScroPane.getViewport().setScrollMode(
            JViewport.SIMPLE_SCROLL_MODE);

        // getListHeaderTxt fills trcTabHeadList for the task type; its final element is an int[]
        // of preferred widths, where -1 leaves a column at its default width.
        if (taskMgr.getTraceCommand().getTraceInterface().getListHeaderTxt(trcTaskStruct
            .sTaskType, trcTabHeadList))
        {
            iLengthArray = (int[]) trcTabHeadList.get(trcTabHeadList.size() - 1);
            trcTabHeadList.remove(trcTabHeadList.size() - 1);
            // The two extra columns added after the interface headers; jbInit later hides both.
            trcTabHeadList.add(COLOR);
            trcTabHeadList.add(MSG);

            String strTemp = "";
            int index  = 0;
            int tempSize = trcTabHeadList.size();

            for (int j = 0; j < tempSize; j ++)
            {
                // Each header keeps only the text before its first comma, so a header such as
                // Name,extra becomes Name, and a header without a comma is kept whole.
                index = ((String) trcTabHeadList.get(j)).indexOf(",");
                strTemp = -1 == index ? (String) trcTabHeadList.get(j) : ((String) trcTabHeadList.get(j)).substring(0,
                    index);

                trcTabHeadList.set(j, strTemp);
            }

            columnNames = trcTabHeadList.toArray();
        }

        Vector columnNamesVector = new Vector(15);
        columnNamesVector.addAll(trcTabHeadList);
        // The model shares msgColumnMger with addRowData, so the pointers stored in rows give back
        // bytes when the last column is read.
        tableModel = new TrcSortableTableModel(columnNamesVector, msgColumnMger);
        msgTable = new TrcMsgView(tableModel);
        msgTable.setScrolls(false);
        msgTable.setShowConfig(false);
        CommonUtil.scrollRectToVisible(msgTable);
        
        // The table and its scroll pane both route key presses to processKeyPress.
        KeyAdapter keyAdapter = new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                processKeyPress(e);
            }
        };

        msgTable.addKeyListener(keyAdapter);
        trcMsgScroPane.getViewport().add(msgTable);
        viewport = trcMsgScroPane.getViewport();
        
        trcMsgScroPane.addKeyListener(new KeyAdapter()
            {
                public void keyPressed(KeyEvent e)
                {
                    // 点击滚动条后，本身获得焦点
                    if(!msgTable.isFocusOwner())
                    {
                        msgTable.requestFocusInWindow();
                    }

                    processKeyPress(e);
                }
            });

        msgTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        msgTable.setCellEditable(-1, -1, false);
        msgTable.setRowHeight(TABLE_ROW_HEIGHT);
        // A single click on a header sorts, and the model starts out unsorted.
        msgTable.setSortableClickCount(1);
        tableModel.setTableUnsort(true);

        int columnCount = msgTable.getColumnCount();
        // Every column except the last three can be sorted by a header click.
        for(int i = 0; i < columnCount - 3; i++)
        {
            msgTable.setColumnSortable(i, true);
        }

        msgTable.setRowSelectionAllowed(true);
        msgTable.setShowGrid(true);
        
        // The Color and Msg columns stay in the model but are hidden from display.
        boolean[] columnsShowingAble = new boolean[columnNames.length];
        Arrays.fill(columnsShowingAble, true);
        columnsShowingAble[columnNames.length -2] = false;
        columnsShowingAble[columnNames.length -1] = false;
        msgTable.setColumnShowingEnable(columnsShowingAble);        
        int tempCount  = msgTable.getColumnCount();
        for(int i = 0;i< tempCount ;i++)
        {
            msgTable.setColumnRenderer(i, renderer);
        }
        msgTable.getTableHeader().setReorderingAllowed(false);
        // Default widths: column 0 gets 60 px. With 8 columns, columns 1 to 4 get 120 px and
        // column 5 gets 270 px. With exactly 6, columns 1 and 2 get 150 px and column 3 gets 270
        // px. With fewer, column 1 gets 150 px and column 2 gets 270 px.
        msgTable.getColumnModel().getColumn(0).setPreferredWidth(60);

        if(6 < columnNames.length)
        {
            msgTable.getColumnModel().getColumn(columnNames.length - 3).setPreferredWidth(270);
            for(int i = 1; i < columnNames.length - 3; i++)
            {
                msgTable.getColumnModel().getColumn(i).setPreferredWidth(120);
            }
        }
        else if(6 == columnNames.length)
        {
            msgTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            msgTable.getColumnModel().getColumn(2).setPreferredWidth(150);
            msgTable.getColumnModel().getColumn(3).setPreferredWidth(270);
        }
        else
        {
            msgTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            msgTable.getColumnModel().getColumn(2).setPreferredWidth(270);
        }

        // Widths from the header list then override these defaults position by position, wherever
        // the entry is not -1.
        if(0 < iLengthArray.length)
        {
            for(int i = 0; i < iLengthArray.length; i++)
            {
                if(-1 != iLengthArray[i])
                {
                    msgTable.getColumnModel().getColumn(i).setPreferredWidth(iLengthArray[i]);
                }
             }
        }

        // 创建右键菜单
        createPopMenu(taskMgr);

        //设置焦点
        msgTable.setFocusable(true);
        trcMsgScroPane.setFocusable(true);

        // One adapter serves both the table and the scroll pane; mousePressed tells them apart by
        // event source.
        TrcPanelMouseAdapter trcPanelMouseAdapter = new TrcPanelMouseAdapter();
        msgTable.addMouseListener(trcPanelMouseAdapter);
        trcMsgScroPane.addMouseListener(trcPanelMouseAdapter);
        // The viewport background matches the table, so the empty area below the rows looks
        // continuous.
        trcMsgScroPane.getViewport().setBackground(msgTable.getBackground());

        // Timed tasks get a placeholder first row showing the planned start time, formatted with
        // Date.toLocaleString. It stays until processShakehand or the first message removes it.
        if(trcTaskStruct.bTraceTime)
        {
            SimpleDateFormat format = (SimpleDateFormat) SimpleDateFormat
                .getDateInstance();
            format.applyPattern(DATE_FORMAT);
            Date startDate = null;

            try
            {
                startDate = format.parse(trcTaskStruct.startDateTime);
            }
            catch (ParseException ex)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                    "[Trace] Parsing startDate from trcTaskStruct error");
            }

            String strLeftTimeInfo = TraceTaskMgr.format(
                resource.strRemainTimeInfo, startDate.toLocaleString());

            // 描述信息
            Vector v = new Vector(15);
            // The info row fills exactly columnNames.length cells: the number 1, the info text,
            // one blank for each column from 2 to length-3, then 0 and 0 for the last two. With 6
            // columns that gives 1, text, two blanks, 0, 0.
            v.addElement(new Integer(1));
            v.addElement(strLeftTimeInfo);
            
            for(int i = 0;i < columnNames.length - 4;i++)
            {
                v.addElement(" ");
            }

            v.addElement("0");
            // color
            v.addElement("0");

            // The info row is only added to an empty table; a table already holding messages is
            // left alone.
            if(0 == msgTable.getRowCount())
            {
                tableModel.addRow(v);
                leftTimeInfoFlag = true;
            }

            // Widens column 1 so the info text is readable.
            msgTable.getColumnModel().getColumn(1).setWidth(300);
        }
    }
    
    /**
     * Keyboard handling shared by the table and the scroll pane. Enter explains the selected
     * message and then moves the selection up one row, wrapping from row 0 to the last row. Space
     * toggles pausing. Ctrl and Shift keys mirror the menu accelerators, and each acts only when
     * its menu item or row conditions allow.
     */
    private void processKeyPress(KeyEvent e)
    {
        int selectedIndex = msgTable.getSelectedRow();
        int iMaxRowIndex = msgTable.getRowCount();

        if(KeyEvent.VK_ENTER == e.getKeyCode() && -1 != selectedIndex)
        {
            byte[] rowMsg = null;

            // Pending rows are reported first, so the model and view agree before the selected row
            // is read.
            refresh();

            // The raw bytes come from the last model column and the sequence number from view
            // column 0; the number is kept for next and previous navigation.
            rowMsg = (byte[]) msgTable.getModel().getValueAt(selectedIndex,
                msgTable.getModel().getColumnCount() - 1);
            numberAtFirstColOfMsgExplained = ((Integer) msgTable.getValueAt(
                selectedIndex, 0)).intValue();
            explainTraceMessage(rowMsg, numberAtFirstColOfMsgExplained, taskMgr
                .getExpalinConvertor());

            // With 10 rows and row 0 selected, the selection moves to row 9; from row 4 it moves
            // to row 3.
            if(0 < selectedIndex)
            {
                msgTable.setRowSelectionInterval(selectedIndex - 1, selectedIndex - 1);
            }
            else
            {
                msgTable.setRowSelectionInterval(iMaxRowIndex - 1, iMaxRowIndex - 1);
            }
        }
        
        // Space only toggles pausing when Ctrl is up and the popup menu is closed.
        if(KeyEvent.VK_SPACE == e.getKeyCode() && !e.isControlDown()
                && !menu.isVisible())
        {
            if(menu.isVisible())
            {
                menu.setVisible(false);
            }
            
            executePauseDisplay();
            return;
        }
        
        // Consuming the event in a key listener stops JComponent from going on to the table's own
        // key bindings, so a handled Ctrl+C clears messages instead of running the table's copy
        // action.
        if(e.isControlDown())
        {
            switch(e.getKeyCode())
            {
                case KeyEvent.VK_C:
                    // Clearing needs at least one row and no info row, and it asks for
                    // confirmation first.
                    if(0 < msgTable.getRowCount() && !isLeftTimeRow())
                    {
                        confirmAndClearMsg();
                        e.consume();
                    }
                    break;
                case KeyEvent.VK_K:
                   if(stopTrcTaskItem.isEnabled())
                   {
                       stopTrcTask();
                       e.consume();
                   }
                   break;
                case KeyEvent.VK_R:
                    if(restartTrcTaskItem.isEnabled())
                    {
                        restartTrcTask();
                        e.consume();
                    }
                    break;
                case KeyEvent.VK_U:
                    autoScroll();
                    e.consume();
                    break;
                default:
                    break;
            }
        }
        
        // Shift+E saves all rows, Shift+G saves the selection when one exists, and Shift+S takes a
        // snapshot when the menu has that item.
        if(e.isShiftDown())
        {
            switch(e.getKeyCode())
            {
                case KeyEvent.VK_E:
                    if(0 < msgTable.getRowCount() && !isLeftTimeRow())
                    {
                        saveTrcMsg(true, msgTable);
                        e.consume();
                    }
                    break;
                case KeyEvent.VK_G:
                    if(0 < msgTable.getRowCount() && !isLeftTimeRow())
                    {
                        if(0 < msgTable.getSelectedRowCount())
                        {
                            saveTrcMsg(false, msgTable);
                            e.consume();
                        }
                    }
                    break;
                case KeyEvent.VK_S:
                    if(null != snapshotItem)
                    {
                        snapShot();
                        e.consume();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called when the handshake times out. On the event thread, it adds a row from a null array
     * and then writes the configured handshake flag text into column 1 of that new last row.
     */
    public void informShakeHandTimeOut()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                String[] msgRow = null;
                String shakeHandFlag = TraceRes.getInstance().strShakeHandFlag;
                tableModel.addRow(msgRow);
                tableModel.setValueAt(shakeHandFlag, tableModel.getRowCount() - 1, 1);
            }
        });
    }

    /**
     * Returns bAutoSave, which no method in this class assigns.
     */
    public boolean isAutoSave()
    {
        return bAutoSave;
    }
    
    /**
     * @param taskMgr
     */
    private void createPopMenu(TraceTaskMgr taskMgr)
    {
        menu = new JPopupMenu();
        this.taskMgr = taskMgr;

        Map menuItems = getPopupMenuItems();


        if(menuItems.containsKey("StopTrcTaskItem"))
        {
            stopTrcTaskItem = new JMenuItem((String)menuItems.get("StopTrcTaskItem"));
            stopTrcTaskItem.setMnemonic('k');
            // The same Ctrl+K key is handled by processKeyPress, which checks that this item is
            // enabled before stopping.
            stopTrcTaskItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_DOWN_MASK));
            menu.add(stopTrcTaskItem);
            stopTrcTaskItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    stopTrcTask();
                }
            });
        }

        // Restart starts disabled; updateShow cases 1 and 4 enable it.
        if(menuItems.containsKey("RestartTrcTaskItem"))
        {
            restartTrcTaskItem = new JMenuItem((String)
                menuItems.get("RestartTrcTaskItem"));
            restartTrcTaskItem.setEnabled(false);
            restartTrcTaskItem.setMnemonic('R');
            restartTrcTaskItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK));
            menu.add(restartTrcTaskItem);
            restartTrcTaskItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    restartTrcTask();
                }
            });
        }
        
        // Recreate is only offered for tasks whose create type is not 1, and it starts disabled
        // until updateShow case 3 or 38 enables it.
        if(menuItems.containsKey("ReBuildTrcTaskItem")
                && 1 != trcTaskStruct.getTraceTaskCreateType())
        {
            recreateTrcTaskItem = new JMenuItem((String) menuItems.get("ReBuildTrcTaskItem"));
            recreateTrcTaskItem.setEnabled(false);
            recreateTrcTaskItem.setMnemonic(KeyEvent.VK_T);

            recreateTrcTaskItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    isRecreateActionPerformed();
                }
            });

            menu.add(recreateTrcTaskItem);
        }

        menu.addSeparator();
        if(menuItems.containsKey("SaveAllMsgItem"))
        {
            saveAllMsgItem = new JMenuItem((String)menuItems.get("SaveAllMsgItem"));
            saveAllMsgItem.setEnabled(true);
            saveAllMsgItem.setMnemonic('e');
            saveAllMsgItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.SHIFT_DOWN_MASK));
            menu.add(saveAllMsgItem);
            saveAllMsgItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    saveTrcMsg(true, msgTable);
                }
            });
        }
        if(menuItems.containsKey("SaveSelMsgItem"))
        {
            saveSelMsgItem = new JMenuItem((String)menuItems.get("SaveSelMsgItem"));
            saveSelMsgItem.setEnabled(true);
            saveSelMsgItem.setMnemonic('g');
            saveSelMsgItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.SHIFT_DOWN_MASK));
            menu.add(saveSelMsgItem);
            
            saveSelMsgItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    saveTrcMsg(false, msgTable);
                }
            });
        }
        if(menuItems.containsKey("SnapshotItem"))
        {
            menu.addSeparator();
            snapshotItem = new JMenuItem((String)menuItems.get("SnapshotItem"));
            snapshotItem.setMnemonic(KeyEvent.VK_S);
            snapshotItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.SHIFT_MASK));
            menu.add(snapshotItem);
            snapshotItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    DebugTracer.trace(
                        DebugTracer.DEBUG_TRACE, "DefaultTrcPanelAdaptor", "createPopMenu(taskMgr)", "");
                	snapShot();
                }
            });
        }
        menu.addSeparator();        
        
        if(menuItems.containsKey("PauseTrcTaskItem") && trcTaskStruct.getTraceTaskCreateType() != 1)
        {
            pauseTrcTaskItem = new JCheckBoxMenuItem((String)menuItems.get("PauseTrcTaskItem"));
            pauseTrcTaskItem.setMnemonic('d');
            // Space is also handled by processKeyPress, which calls the same executePauseDisplay.
            pauseTrcTaskItem.setAccelerator(KeyStroke.getKeyStroke("SPACE"));
            menu.add(pauseTrcTaskItem);
            pauseTrcTaskItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    executePauseDisplay();
                }
            });
        }
        if(menuItems.containsKey("AutoScrollItem"))
        {
            // Starts selected, matching the initial true value of bAutoScroll.
            autoScrollItem = new JCheckBoxMenuItem((String)menuItems.get("AutoScrollItem"), true);
            autoScrollItem.setMnemonic('u');
            autoScrollItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_DOWN_MASK));
            menu.add(autoScrollItem);
            autoScrollItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    autoScroll();
                }
            });
        }
        if(menuItems.containsKey("ClearMsgItem"))
        {
            clearMsgItem = new JMenuItem((String)menuItems.get("ClearMsgItem"));
            clearMsgItem.setMnemonic('c');
            clearMsgItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));
            menu.add(clearMsgItem);
            // Uses the shared clearMsgAction, which checks the rows and the info row before asking
            // to clear.
            clearMsgItem.addActionListener(clearMsgAction);
        }
        
        if(1 != trcTaskStruct.getTraceTaskCreateType())
        {
            // Built from resource text rather than the menu configuration, so every task whose
            // create type is not 1 gets it; its state is written to the task manager per task
            // number.
            overloadControlItem = new JCheckBoxMenuItem(resource.strPromptWhenOverloadControlOccurs, true);
            overloadControlItem.setMnemonic(KeyEvent.VK_W);
            overloadControlItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    taskMgr.setTraceTaskShowOverloadDlgFlg(trcTaskStruct.iTaskNo, overloadControlItem.isSelected());
                }
            });

            menu.add(overloadControlItem);
            menu.addSeparator();
        }

        if(menuItems.containsKey("CloseAllSameTaskItem"))
        {
            if(1 != trcTaskStruct.getTraceTaskCreateType())
            {
                // The literal Same in the configured label is replaced with the task's node name.
                // replaceAll treats the label as a regex and the node name as a replacement
                // string.
                closeAllSameTaskItem = new JMenuItem(((String)menuItems.get("CloseAllSameTaskItem")).replaceAll("Same", trcTaskStruct.strNodeName));
                closeAllSameTaskItem.setMnemonic('l');
                menu.add(closeAllSameTaskItem);
                closeAllSameTaskItem.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        closeAllSameTask();
                    }
                });
            }
        }
        menu.addSeparator();
        if(menuItems.containsKey("AutoSaveFileItem"))
        {
            if(1 != trcTaskStruct.getTraceTaskCreateType())
            {
                autoSaveFileItem = new JMenuItem();
                // setAction sets the text from the action, which has no name, so the configured
                // text is set afterwards. The item then follows the action's enabled state, so
                // enabling showAutoSaveAction also enables this item.
                autoSaveFileItem.setAction(showAutoSaveAction);
                autoSaveFileItem.setText((String)(menuItems.get("AutoSaveFileItem")));
                autoSaveFileItem.setMnemonic('F');
                menu.add(autoSaveFileItem);
            }
        }
        if(menuItems.containsKey("PropertyItem"))
        {
            propertyItem = new JMenuItem((String)(menuItems.get("PropertyItem")));
            propertyItem.setMnemonic('P');
            menu.add(propertyItem);
            propertyItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    showTrcTaskProperty();
                }
            });
        }

        if(trcTaskStruct.isMsgSaveOnly)
        {
            setMenuItemForMsgSave();
        }
    }

    /**
     * Greys out saving, snapshot, clearing, auto-scroll, the overload prompt and auto-save for
     * tasks that only save messages, and also unticks the two check boxes. Items that were never
     * created are skipped. It is called after the menu is built and again after stop, restart and
     * timed completion reset item states.
     */
    private void setMenuItemForMsgSave()
    {
        if(trcTaskStruct.isMsgSaveOnly)
        {
            if(null != saveAllMsgItem)
            {
                saveAllMsgItem.setEnabled(false);
            }
            
            if(null != saveSelMsgItem)
            {
                saveSelMsgItem.setEnabled(false);
            }
            
            if(null != snapshotItem)
            {
                snapshotItem.setEnabled(false);
            }
            
            if(null != autoScrollItem)
            {
                autoScrollItem.setSelected(false);
                autoScrollItem.setEnabled(false);
            }
            
            if(null != clearMsgItem)
            {
                clearMsgItem.setEnabled(false);
            }
            
            if(null != overloadControlItem)
            {
                overloadControlItem.setSelected(false);
                overloadControlItem.setEnabled(false);
            }
            
            if(null != autoSaveFileItem)
            {
                autoSaveFileItem.setEnabled(false);
            }
        }
    }

    /**
     * Flips bAutoScroll and syncs the check box. When called from the check box itself, Swing has
     * already toggled its selection, and setSelected brings it to the same value. autoScrollItem
     * must exist, since it is not null-checked here.
     */
    public void autoScroll()
    {
        bAutoScroll = !bAutoScroll;
        autoScrollItem.setSelected(bAutoScroll);        
    }

    /**
     * Only a dialog result of 0 clears the table; after clearing, reverseSort is called on the
     * view.
     */
    private void confirmAndClearMsg()
    {
        int choice = OptionPane.showConfirmDialog(
            FrameworkUtilities.getMainFrame(),
            msgTraceresRes.getString("doYouWantToClearMessages"),
            msgTraceresRes.getString("strConfirmDialogTitle"),
            0);

        if(0 == choice)
        {
            clearMsg();
            msgTable.reverseSort();
        }
    }

    /**
     * Empties the model and resets count and lastCount together, so the next message is numbered 1
     * and refresh sees no pending rows. Save, clear and snapshot items are disabled, and a paused
     * display is resumed on both the panel and the TraceTask. The pause item is then disabled,
     * because isResponse needs count above 0.
     */
    public void clearMsg()
    {
        tableModel.removeAll();
        count = 0;
        lastCount = 0;
        saveAllMsgItem.setEnabled(false);
        saveSelMsgItem.setEnabled(false);
        clearMsgItem.setEnabled(false);

        if(null != snapshotItem)
        {
            snapshotItem.setEnabled(false);
        }
        
        if (isPauseTrcTask)
        {
            if(ConfUtil.isRunEmbeded())
            {
                setPauseDisplayPanelEMS(false);
            }
            else
            {
                trcInternalFrame.setPauseDisplyPanel(msgTable, false);
            }
            
            if(null != pauseTrcTaskItem)
            {
                pauseTrcTaskItem.setSelected(false);
            }
            
            isPauseTrcTask = false;
            TraceTask traceTask = taskMgr
                .getTraceTaskByTaskNo(trcTaskStruct.iTaskNo);
            traceTask.setPauseTrcTask(false);
        }
        
        if(null != pauseTrcTaskItem)
        {
            pauseTrcTaskItem.setEnabled(false);
        }
    }

    /**
     * Embedded-mode pause banner. true adds pauseLabel below the table, with the current minute
     * and the pause text; false removes it. The panel is hidden while its children change and
     * shown again afterwards, and each change is logged with the time.
     */
    private void setPauseDisplayPanelEMS(boolean isPauseDisplay)
    {
        if (isPauseDisplay)
        {
            trcPanel.setVisible(false);
            trcPanel.add(pauseLabel, BorderLayout.SOUTH);
            String date = FORMAT.format(new Date());
            trcPanel.setBackground(msgTable.getBackground());
            pauseLabel.setText(new StringBuffer().append(date).append(':')
                .append(resource.strPauseDisplay).toString());
            trcPanel.setVisible(true);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                "private void setPauseDisplayPanelEMS(boolean isPauseDisplay)",
                new StringBuffer().append(date)
                    .append(" : Pause display trace message").toString());
        }
        else
        {
            trcPanel.setVisible(false);
            trcPanel.remove(pauseLabel);
            trcPanel.setVisible(true);
            String date = FORMAT.format(new Date());
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                "private void setPauseDisplayPanelEMS(boolean isPauseDisplay)",
                new StringBuffer().append(date)
                    .append(" : Resume display trace message").toString());
        }
    }

    /**
     * Toggles the display pause when isResponse allows it, changing the panel banner or
     * internal-frame pause panel, the TraceTask flag, the local flag and the check box together.
     * Nothing happens when the task manager has no task for this number. refresh runs after the
     * switch, which on resume reports the rows gathered while paused, and focus returns to the
     * table.
     */
    private void executePauseDisplay()
    {
        if (isResponse())
        {
            TraceTask traceTask = taskMgr.getTraceTaskByTaskNo(trcTaskStruct.iTaskNo);
            if(null == traceTask){
                return ;
            }
            if (isPauseTrcTask)
            {
                isPauseTrcTask = false;
                if(ConfUtil.isRunEmbeded())
                {
                    setPauseDisplayPanelEMS(false);
                }
                else
                {
                    trcInternalFrame.setPauseDisplyPanel(msgTable, false);
                }                
                traceTask.setPauseTrcTask(false);
                pauseTrcTaskItem.setSelected(false);
            }
            else
            {
                isPauseTrcTask = true;
                if(ConfUtil.isRunEmbeded())
                {
                    setPauseDisplayPanelEMS(true);
                }
                else
                {
                    trcInternalFrame.setPauseDisplyPanel(msgTable, true);
                }
                traceTask.setPauseTrcTask(true);
                pauseTrcTaskItem.setSelected(true);
            }
            refresh();
            msgTable.requestFocus();
        }
    }

    /**
     * Picks the prompt text for saving: resource.isSave normally, and resource.clearSave when the
     * table is empty.
     */
    protected String getSaveMessageStr()
    {
        String msg = resource.isSave;

        if ( 0 == tableModel.getRowCount())
        {
            msg = resource.clearSave;
        }

        return msg;
    }

    /**
     * Loads the popup menu keys and labels from ../../<adaptor resource
     * path>trace/resource/traceinit, section Trace, item PopupMenu. The adaptor resource path is
     * appended directly before trace, so it has to end with a separator.
     */
    public HashMap getPopupMenuItems()
    {
        String strTrcAdaptorPath = LmtResourceBundle.getAdaptorResourcePath(getAdaptorPath());
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("..").append(File.separatorChar).append("..");
        strBuf.append(File.separatorChar).append(strTrcAdaptorPath);
        strBuf.append("trace").append(File.separatorChar).append("resource");
        strBuf.append(File.separatorChar).append("traceinit");

        CommStyleInfo info = CommStyleManager.getInstance().getCommonStyleFile(strBuf.toString());
        return info.getParasItemHash("Trace", "PopupMenu");
    }

    /**
     * Handles a handshake that carries a time as year, month, day, hour, minute and second, on the
     * event thread and for timed tasks only. Months arrive 1-based while GregorianCalendar wants
     * 0-based, hence the minus one, so 3 becomes 2. Once that time is after the planned start, the
     * info row is dropped. Before it, the info row is rebuilt: the old one is removed and a fresh
     * one is added to the empty table.
     */
    public void processShakehand(final int iBamYear, final int iBamMonth,
        final int iBamDate, final int iBamHour, final int iBamMinute,
        final int iBamSecond)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if(null == trcTaskStruct || !trcTaskStruct.bTraceTime)
                {
                    return;
                }

                SimpleDateFormat format = (SimpleDateFormat) SimpleDateFormat
                    .getDateInstance();
                format.applyPattern(DATE_FORMAT);
                Date startDate = null;

                try
                {
                    startDate = format.parse(trcTaskStruct.startDateTime);
                }
                catch (ParseException ex)
                {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                        "[Trace] Parsing startDate from trcTaskStruct error");
                }

                Calendar bamDate = new GregorianCalendar(iBamYear,
                    iBamMonth - 1, iBamDate, iBamHour, iBamMinute, iBamSecond);

                if(bamDate.getTime().after(startDate))
                {
                    if(isLeftTimeRow())
                    {
                        leftTimeInfoFlag = false;
                        tableModel.removeRow(0);
                        blTimeOver = true;
                    }
                }
                else
                {
                    String strLeftTimeInfo = TraceTaskMgr.format(
                        resource.strRemainTimeInfo, startDate
                            .toLocaleString());

                    // 描述信息
                    Vector v = new Vector(15);
                    v.addElement(new Integer(1));
                    v.addElement(strLeftTimeInfo);
                    
                    for(int i = 0;i < columnNames.length - 4;i++)
                    {
                        v.addElement(" ");
                    }

                    v.addElement("0");
                    // color
                    v.addElement("0");

                    if(isLeftTimeRow())
                    {
                        leftTimeInfoFlag = false;
                        tableModel.removeRow(0);
                        blTimeOver = true;
                    }

                    // A table already holding messages gets no new info row.
                    if(0 == msgTable.getRowCount())
                    {
                        tableModel.addRow(v);
                        leftTimeInfoFlag = true;
                    }
                    
                    msgTable.getColumnModel().getColumn(1).setWidth(300);
                }
            }
        });

    }

    /**
     * Reports leftTimeInfoFlag.
     */
    public boolean isLeftTimeRow(){
        return leftTimeInfoFlag;
    }

    /**
     * Pre-increments count and returns the new value, so the first message after construction or
     * clearMsg gets 1.
     */
    public int increaseCount()
    {
        count++;
        return count;
    }


    /**
     * Shared by the clear menu item. It hides the menu before the confirmation dialog opens, and
     * does nothing when the table is empty or holds only the info row.
     */
    Action clearMsgAction = new AbstractAction()
    {
        public void actionPerformed(ActionEvent e)
        {
            if(0 < msgTable.getRowCount() && !isLeftTimeRow())
            {
                menu.setVisible(false);
                confirmAndClearMsg();
            }
        }
    };

    /**
     * Lets the anonymous action below pass this adaptor to AutoSaveFileDlg, since this inside the
     * action refers to the action itself; releaseResource clears it.
     */
    TrcPanelAdaptor trcPanelAdaptor = this;
    
    /**
     * Opens the auto-save dialog only while the menu item is enabled. Once showTrcDlg returns, it
     * recomputes its own enabled state from trcTaskStruct.bAutoSaveToFile, so the item is greyed
     * out while auto-saving is on.
     */
    Action showAutoSaveAction = new AbstractAction()
    {
        public void actionPerformed(ActionEvent e)
        {
            if(autoSaveFileItem.isEnabled())
            {
                menu.setVisible(false);
                AutoSaveFileDlg autoSaveFileDlg = new AutoSaveFileDlg(
                    taskMgr, trcTaskStruct,trcPanelAdaptor);

                showTrcDlg(autoSaveFileDlg);
            }

            if(trcTaskStruct.bAutoSaveToFile)
            {
                setEnabled(false);
            }
            else
            {
                setEnabled(true);
            }
        }
    };

    /**
     * Handles double clicks that explain a message and presses that open the popup menu, for both
     * the table and its scroll pane.
     */
    private class TrcPanelMouseAdapter extends MouseAdapter
    {        
        public void mouseClicked(MouseEvent e)
        {
            // getModifiers must equal BUTTON1_MASK exactly, so a double click with Shift or Ctrl
            // held does not explain; the info row also blocks it.
            boolean flag = MouseEvent.BUTTON1_MASK == e.getModifiers()
                    && 2 == e.getClickCount() && e.getSource() == msgTable
                    && !isLeftTimeRow();

            if(flag)
            {
                byte[] rowMsg = null;                
                // Queues a refresh on the event thread; since this handler already runs there, the
                // refresh happens after the explain call below.
                task.run();
                
                numberAtFirstColOfMsgExplained = ((Integer) msgTable
                        .getValueAt(msgTable.getSelectedRow(), 0)).intValue();
                
                rowMsg = (byte[]) msgTable.getModel().getValueAt(
                    msgTable.getSelectedRow(),
                    msgTable.getModel().getColumnCount() - 1);
                
                explainTraceMessage(rowMsg, numberAtFirstColOfMsgExplained, taskMgr.getExpalinConvertor());
            }
        }

        public void mousePressed(MouseEvent e)
        {
            if(e.getSource() == msgTable)
            {
                showPopMenuInMsgTable(e);
            }
            else if(e.getSource() == trcMsgScroPane)
            {
                showPopMenuInTrcMsgScroPane(e);
            }
        }

        /**
         * Right press on the table. The clicked row becomes the only selection unless it lies
         * inside the current selection, so right-clicking a multi-row selection keeps it for
         * saving. Item states then follow the rows present, the info row, the task's overload
         * flag, bAutoSaveToFile and isResponse, and the menu opens at the press point.
         */
        private void showPopMenuInMsgTable(MouseEvent e)
        {
            int row = 0;
            int minRow = -1;
            int maxRow = -1;
            
            if(e.getSource() == msgTable
                && 0 != (e.getModifiers() & MouseEvent.BUTTON3_MASK))
            {
                row = msgTable.rowAtPoint(e.getPoint());

                minRow = msgTable.getSelectionModel()
                    .getMinSelectionIndex();
                maxRow = msgTable.getSelectionModel()
                    .getMaxSelectionIndex();
                
                if(row < minRow || row > maxRow) // 没点中位置不在选择区域
                {
                    msgTable.setRowSelectionInterval(row, row);
                }
                
                if(0 < msgTable.getRowCount())
                {
                	if(isLeftTimeRow())
                	{
                		saveAllMsgItem.setEnabled(false);
                        saveSelMsgItem.setEnabled(false);
                        clearMsgItem.setEnabled(false);

                        if(null != snapshotItem)
                        {
                            snapshotItem.setEnabled(false);
                        }
                	}
                	else
                    {
                        if(e.getSource() == msgTable
                            && 0 != (e.getModifiers() & MouseEvent.BUTTON3_MASK))
                        {
                            saveSelMsgItem.setEnabled(true);
                        }
                        else
                        {
                            saveSelMsgItem.setEnabled(false);
                        }
                    	
                        saveAllMsgItem.setEnabled(true);
                        clearMsgItem.setEnabled(true);

                        if(null != snapshotItem)
                        {
                            snapshotItem.setEnabled(true);
                        }
                	}                    
                }
                else
                {
                    saveAllMsgItem.setEnabled(false);
                    saveSelMsgItem.setEnabled(false);
                    clearMsgItem.setEnabled(false);
                }
                
                if(e.getSource() == msgTable)
                {
                    msgTable.setFocusable(true);
                }
                else
                {
                    msgTable.clearSelection();
                    msgTable.setFocusable(false);
                    
                }
                
                // The overload check box is re-read from the task each time the menu opens,
                // because its action writes the flag to the task manager.
                TraceTask traceTask = taskMgr
                    .getTraceTaskByTaskNo(trcTaskStruct.iTaskNo);
                
                if(null != traceTask && null != overloadControlItem)
                {
                    overloadControlItem.setSelected(traceTask
                        .getShowOverloadDlgFlg());
                }
                
                if(null != showAutoSaveAction)
                {
                    if(trcTaskStruct.bAutoSaveToFile)
                    {
                        showAutoSaveAction.setEnabled(false);
                    }
                    else
                    {
                        showAutoSaveAction.setEnabled(true);
                    }
                }
                
                // 无消息上报时暂停选项不可用
                if(!isResponse())
                {
                    if(null != pauseTrcTaskItem)
                    {
                        pauseTrcTaskItem.setEnabled(false);
                    }
                }
                else
                {
                    pauseTrcTaskItem.setEnabled(true);
                }
             
                menu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    /**
     * updateShow(3) only queues the invalid-state UI on the event thread, so the task manager is
     * invalidated before that UI work runs.
     */
    public void notifyInvalid()
    {
        updateShow(3);
        taskMgr.invalidateTask(trcTaskStruct.sHandle);
    }

    /**
     * Reads MAIN/guest/support from versionCfg under the version path of the current online entry.
     * Any value other than true (in any case), or a missing file, gives false, and then restart
     * and recreate skip the guest check.
     */
    private boolean isSupportGuest()
    {
        ImapOnlineModel onlineModel = ImapLoginMgr.getInstance().getOnlineEntry();
        String path = VersionPathManager.getInstance().getLmtVersionPath(onlineModel.neTypeID, onlineModel.versionName);
        String filePath = new StringBuffer().append("..")
                                            .append(File.separatorChar)
                                            .append("..")
                                            .append(File.separatorChar)
                                            .append(path)
                                            .append("versionCfg")
                                            .toString();
        CommStyleInfo styleInfo = CommStyleManager.getInstance().getCommonStyleFile(filePath);

        if(null == styleInfo)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TrcModule", "private boolean parseXML()",
                new StringBuffer().append(" versionCfg.xml file not found and filePath =").append(filePath)
                    .toString());
            //找不到版本配置文件返回false
            return false;
        }

        String isShow = styleInfo.getParasItemValue("MAIN", "guest", "support");
        return "true".equalsIgnoreCase(isShow);
    }

    /**
     * Refuses restart for guest users, with a message, when the version configuration supports
     * guests; otherwise it defers to TrcPanelAdaptor.restartTrcTask.
     */
    public void restartTrcTask()
    {
        if(isSupportGuest())
        {
            String userName = ImapLoginMgr.getInstance().getOnlineEntry(taskMgr.getLmtNEInfo()).userName;
            UserLevelChecker userLevelChecker = getUserLevelChecker();
            if(userLevelChecker.isGuest(userName))
            {                    
                OptionPane.showMessageDialog(trcInternalFrame, TraceRes.getInstance().strGuest);
                return;
            }
        }

        super.restartTrcTask();
    }

    /**
     * Recreates the task after the same guest check as restartTrcTask. When recreateTrcTask
     * returns 0, it replaces the refresh task with a new 300 ms one, clears isPaused and restores
     * the plain tab or window title. It also re-enables stop, auto-scroll, overload, pause and
     * (unless auto-save is on) auto-save, disables recreate itself, and returns true.
     */
    public boolean isRecreateActionPerformed()
    {
        if(isSupportGuest())
        {
            String userName = ImapLoginMgr.getInstance().getOnlineEntry(taskMgr.getLmtNEInfo()).userName;
            UserLevelChecker userLevelChecker = getUserLevelChecker();
            if(userLevelChecker.isGuest(userName))
            {
                OptionPane.showMessageDialog(trcInternalFrame, TraceRes.getInstance().strGuest);
                return false;
            }
        }

        // Marks recreation as in progress on the task manager while recreateTrcTask runs; the
        // success path clears the mark.
        taskMgr.setIsTrcTaskRectreate(true);
        if(0 == recreateTrcTask())
        {
            // The old task is stopped first, so only one refresh task is scheduled.
            if(timer.isRunning(task))
            {
                timer.stopTask(task);
            }
            
            task = new TimerTask()
            {
                public void run()
                {
                    SwingUtilities.invokeLater(runnable);
                }
            };
            
            timer.scheduleAtFixedRate(task, REFRESH_TIME, REFRESH_TIME);
            isPaused = false;

            if(ConfUtil.isRunEmbeded())
            {
                String recreateTabTitle = trcPanel.getTabInitTitle();
                trcPanel.setTableTitle(recreateTabTitle);
                lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(),
                    trcPanel, recreateTabTitle);
            }
            else
            {
                trcPanel.setWindowTitle(trcTaskStruct.sTaskTitleInfo);
            }

            if(null != recreateTrcTaskItem)
            {
                recreateTrcTaskItem.setEnabled(false);
            }

            if(null != stopTrcTaskItem)
            {
                stopTrcTaskItem.setEnabled(true);
            }

            if(null != autoScrollItem)
            {
                autoScrollItem.setEnabled(true);
            }

            if(trcTaskStruct.bAutoSaveToFile)
            {
                if(null != autoSaveFileItem)
                {
                    autoSaveFileItem.setEnabled(false);
                }
            }
            else
            {
                if(null != autoSaveFileItem)
                {
                    autoSaveFileItem.setEnabled(true);
                }
            }

            if(null != overloadControlItem)
            {
                overloadControlItem.setEnabled(true);
            }

            if(null != pauseTrcTaskItem)
            {
                pauseTrcTaskItem.setEnabled(true);
            }
            
            isResponsePause = true;
            taskMgr.setIsTrcTaskRectreate(false);
            return true;
        }
        return false;
    }

    /**
     * Tears the adaptor down. Listeners go first, while msgTable, viewport, scroll pane, model and
     * menu still exist; then both timers, the message store, components, menu items and task
     * references are released and nulled. Runnables already queued on the event thread then do
     * nothing, because fresh checks msgTable and refreshTitleForMsgSaveOnly checks trcTaskStruct.
     * Always returns true.
     */
    protected boolean releaseResource()
    {
        unregisterAllActionListeners();

        if(null != timer)
        {
            timer.stopTask(task);
            timer = null;
        }

        if(null != refreshTitleTimer)
        {
            refreshTitleTimer.stopTask(refreshTitleTask);
            refreshTitleTimer = null;
        }

        iMsgCount = 0;
        
        msgColumnMger.freeResources();
        msgColumnMger = null;

        if(null != trcPanel)
        {
            trcPanel.removeAll();
            trcPanel = null;
        }

        if(null != trcMsgScroPane)
        {
            trcMsgScroPane.removeAll();
            trcMsgScroPane = null;
        }
        taskMgr = null;
        trcTaskStruct = null;
        trcInternalFrame = null;
        trcModule = null;

        closeTmfStream();
        
        trcNodeName = null;

        dtCreateTime = null;
        tmfBody = null;
        msgHeader = null;

        strOfficeName = null;
        if(null != trcTabHeadList)
        {
            trcTabHeadList.clear();
            trcTabHeadList = null;
        }

        menu = null;
        if(null != msgTable)
        {
            msgTable.clear();
            msgTable.removeAll();
            msgTable = null;
        }

        if(null != tableModel)
        {
            tableModel.clear();
            tableModel.removeAll();
            tableModel = null;
        }

        viewport = null;

        renderer = null;
        columnNames = null;
        borderLayout1 = null;

        stopTrcTaskItem = null;
        restartTrcTaskItem = null;
        
        recreateTrcTaskItem = null;
        
        saveAllMsgItem = null;
        saveSelMsgItem = null;
        
        autoScrollItem = null;
        clearMsgItem = null;
        closeAllSameTaskItem = null;
        propertyItem = null;
        autoSaveFileItem = null;
        clearMsgAction = null;
        showAutoSaveAction = null;
        trcPanelAdaptor = null;

        return true;
    }

    /**
     * Applies a numeric state report to the UI. Most cases wrap their work in invokeLater so it
     * runs on the event thread. Cases 4, 21 and 39 change fields directly on the caller's thread,
     * case 33 repeats case 1, and case 36 repeats case 3. A bracketed tag is prefixed to the
     * initial tab title in embedded mode and to the task title in the window; in cases 1, 2 and 3,
     * tasks with create type 1 report through AdaptorTraceTaskMgr.updateTraceTaskTitle instead of
     * the window title.
     */
    protected void updateShow(int typeID)
    {
        switch (typeID)
        {
            case 1:
                
                // 停止跟踪
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // isPaused makes the stop handling run once; a second stop report leaves
                        // titles and items untouched until restart, recreate or case 32 clears the
                        // flag.
                        if (!isPaused)
                        {
                            if(ConfUtil.isRunEmbeded())
                            {
                                String stopTabTitle = new StringBuffer().append('[')
                                    .append(resource.strTaskStopped).append(']').toString().concat(trcPanel.getTabInitTitle());
                                trcPanel.setTableTitle(stopTabTitle);
                                lmtIntegrateFramework.setTabTitle(
                                    taskMgr.getLmtNEInfo(), trcPanel, stopTabTitle);
                            }
                            
                            // For create type 1, the adaptor task manager gets state 0 with the
                            // stop tag; other tasks show the tag in the window title.
                            if(1 == trcTaskStruct.getTraceTaskCreateType())
                            {
                                String stopTitle = new StringBuffer().append('[')
                                        .append(resource.strTaskStopped).append(']').toString();
                                AdaptorTraceTaskMgr adaMgr = (AdaptorTraceTaskMgr)taskMgr.getAdaptorTraceTaskMgrInce();
                                adaMgr.updateTraceTaskTitle(0, stopTitle,
                                                            trcTaskStruct.sHandle);
                            }
                            else
                            {
                                String stopTitle = new StringBuffer().append('[')
                                        .append(resource.strTaskStopped).append(']').toString()
                                                .concat(trcTaskStruct.sTaskTitleInfo);
                                trcPanel.setWindowTitle(stopTitle);
                            }
                            
                            if(null != stopTrcTaskItem)
                            {
                                stopTrcTaskItem.setEnabled(false);
                            }
                            
                            if(null != restartTrcTaskItem)
                            {
                                restartTrcTaskItem.setEnabled(true);
                            }
                            
                            if(null != overloadControlItem)
                            {
                                overloadControlItem.setEnabled(false);
                            }

                            if(null != autoScrollItem)
                            {
                                autoScrollItem.setEnabled(false);
                            }
                            
                            if(null != autoSaveFileItem)
                            {
                                autoSaveFileItem.setEnabled(false);
                            }
                            
                            // A stopped task cannot stay paused: the banner or pause panel is
                            // removed and the TraceTask flag is cleared.
                            if (isPauseTrcTask)
                            {
                                if(ConfUtil.isRunEmbeded())
                                {
                                    setPauseDisplayPanelEMS(false);
                                }
                                else
                                {
                                    trcInternalFrame.setPauseDisplyPanel(msgTable, false);
                                }                                
                                
                                if(null != pauseTrcTaskItem)
                                {
                                    pauseTrcTaskItem.setSelected(false);
                                }
                                isPauseTrcTask = false;
                                TraceTask traceTask = taskMgr
                                        .getTraceTaskByTaskNo(trcTaskStruct.iTaskNo);
                                traceTask.setPauseTrcTask(false);
                            }
                            
                            if(null != pauseTrcTaskItem)
                            {
                                pauseTrcTaskItem.setEnabled(false);
                            }
                            
                            if(trcTaskStruct.isMsgSaveOnly)
                            {
                                setMenuItemForMsgSave();
                            }
                            
                            isResponsePause = false;
                            isPaused = true;
                        }
                    }
                });
                break;
            case 2:
                
                // 重启跟踪
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // Restart puts back the initial titles, swaps stop and restart enablement
                        // back, and re-enables overload, auto-scroll, pause and (when not
                        // auto-saving) auto-save. It also clears isPaused, so a later stop is
                        // handled again.
                        if(ConfUtil.isRunEmbeded())
                        {
                            String restartTabTitle = trcPanel.getTabInitTitle();
                            lmtIntegrateFramework.setTabTitle(
                                taskMgr.getLmtNEInfo(), trcPanel,
                                restartTabTitle);
                            trcPanel.setTableTitle(restartTabTitle);
                        }
                        
                        if(1 == trcTaskStruct.getTraceTaskCreateType())
                        {
                            AdaptorTraceTaskMgr adaMgr = (AdaptorTraceTaskMgr)taskMgr.getAdaptorTraceTaskMgrInce();
                            adaMgr.updateTraceTaskTitle(1, "", trcTaskStruct.sHandle);
                        }
                        else
                        {
                            trcPanel.setWindowTitle(trcTaskStruct.sTaskTitleInfo);
                        }
                        
                        if(null != restartTrcTaskItem)
                        {
                            restartTrcTaskItem.setEnabled(false);
                        }
                        
                        if(null != stopTrcTaskItem)
                        {
                            stopTrcTaskItem.setEnabled(true);
                        }
                        
                        if(null != overloadControlItem)
                        {
                            overloadControlItem.setEnabled(true);
                        }

                        if(null != autoScrollItem)
                        {
                            autoScrollItem.setEnabled(true);
                        }
                        
                        if(null != autoSaveFileItem)
                        {
                            if(!trcTaskStruct.bAutoSaveToFile)
                            {
                                autoSaveFileItem.setEnabled(true);
                            }
                        }
                        
                        if(null != pauseTrcTaskItem)
                        {
                            pauseTrcTaskItem.setEnabled(true);
                        }
                        
                        if(trcTaskStruct.isMsgSaveOnly)
                        {
                            setMenuItemForMsgSave();
                        }
                        
                        isResponsePause = true;
                        isPaused = false;
                    }
                });
                break;
            case 3: // 跟踪任务无效
                
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // Invalid task: the tab and window titles get the invalid tag once, and
                        // stop and restart are disabled. Recreate is enabled only for non-timed
                        // tasks whose NE ImapLoginMgr reports online with the BIN port connected.
                        if(ConfUtil.isRunEmbeded())
                        {
                            String invalidTabTitle = new StringBuffer()
                                    .append('[').append(
                                        resource.strInvalidTaskTitle).append(']')
                                        .toString().concat(
                                        trcPanel.getTabInitTitle());
                            trcPanel.setTableTitle(invalidTabTitle);
                            lmtIntegrateFramework.setTabTitle(
                                taskMgr.getLmtNEInfo(), trcPanel,
                                invalidTabTitle);                            
                        }

                        if(1 == trcTaskStruct.getTraceTaskCreateType())
                        {
                            String invalidTitle = new StringBuffer().append('[').append(
                                resource.strInvalidTaskTitle).append(']').toString();
                            AdaptorTraceTaskMgr adaMgr = (AdaptorTraceTaskMgr)taskMgr.getAdaptorTraceTaskMgrInce();
                            adaMgr.updateTraceTaskTitle(2, invalidTitle,
                                                        trcTaskStruct.sHandle);
                        }
                        else
                        {
                            if(-1 == trcInternalFrame.getTitle().indexOf(
                                new StringBuffer().append(BRACKET_L).append(
                                    resource.strInvalidTaskTitle).append(
                                    BRACKET_R).toString()))
                            {
                                String winTitle = new StringBuffer().append(BRACKET_L).append(
                                    resource.strInvalidTaskTitle).append(
                                    BRACKET_R).toString().concat(
                                    trcTaskStruct.sTaskTitleInfo);
                                trcPanel.setWindowTitle(winTitle);
                            }
                        }
                        
                        //设置停止跟踪按钮无法点击
                        if(null != stopTrcTaskItem)
                        {
                            stopTrcTaskItem.setEnabled(false);
                        }
                        
                        if(null != restartTrcTaskItem)
                        {
                            restartTrcTaskItem.setEnabled(false);
                        }
                        
                        if(null != recreateTrcTaskItem
                                && !trcTaskStruct.bTraceTime)// 非定时跟踪任务才允许重建
                        {
                            if(ImapLoginMgr.getInstance().isOnline(
                                taskMgr.getLmtNEInfo()))
                            {
                                ImapOnlineModel onlineModel = ImapLoginMgr
                                    .getInstance().getOnlineEntry(
                                        taskMgr.getLmtNEInfo());
                                // The BIN port number comes from PortCommMgr by name and is boxed
                                // for isPortConnected.
                                Integer iBinProt = Integer.valueOf(PortCommMgr
                                    .getInstance().getPort("BIN"));
                                
                                if(PortCommMgr.getInstance().isPortConnected(
                                    onlineModel, iBinProt))
                                {
                                    //如跟踪任务有效且在线则设置重建可用
                                    recreateTrcTaskItem.setEnabled(true);
                                }
                                else
                                {
                                    // 消息接收通道状态不正常则重建按钮不可用
                                    recreateTrcTaskItem.setEnabled(false);
                                }
                            }
                            else
                            {
                                recreateTrcTaskItem.setEnabled(false);
                            }
                        }

                        if (isPauseTrcTask)
                        {
                            if(ConfUtil.isRunEmbeded())
                            {
                                setPauseDisplayPanelEMS(false);
                            }
                            else
                            {
                                trcInternalFrame.setPauseDisplyPanel(msgTable, false);
                            }
                            
                            if(null != pauseTrcTaskItem)
                            {
                                pauseTrcTaskItem.setSelected(false);
                            }
                            isPauseTrcTask = false;
                            TraceTask traceTask = taskMgr
                                    .getTraceTaskByTaskNo(trcTaskStruct.iTaskNo);
                            traceTask.setPauseTrcTask(false);                            
                        }
                        
                        if(null != pauseTrcTaskItem)
                        {
                            pauseTrcTaskItem.setEnabled(false);
                        }
                        
                        // After the stream is closed the refresh task is stopped, so the view gets
                        // no more insert notices while its rows stay in place.
                        closeTmfStream();
                        isResponsePause = false;
                        timer.stopTask(task);
                    }
                });
                break;
            // Enables stop and restart directly on the caller's thread, without invokeLater.
            case 4:
                
                ///停止跟踪后跟踪任务有效使能－－－－－停止跟踪、重启跟踪
                if(null != stopTrcTaskItem)
                {
                    stopTrcTaskItem.setEnabled(true);
                }
                
                if(null != restartTrcTaskItem)
                {
                    restartTrcTaskItem.setEnabled(true);
                }

                break;
            case 16: // CPU分发流控
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // Dispatch flow control only shows a tag when isNeedToShowDispCtrl is on,
                        // and never over a stop tag; the window title is tagged only if its
                        // current text does not already contain the tag.
                        String strStop = new StringBuffer().append('[')
                            .append(resource.strTaskStopped).append(']').toString();

                        if(ConfUtil.isRunEmbeded() && isNeedToShowDispCtrl
                                && -1 == trcPanel.getBriefTitle().indexOf(strStop))
                        {
                            String dispFlowTabTitle = new StringBuffer().append('[')
                                .append(resource.strCPUDispFlow).append(']').toString()
                                .concat(trcPanel.getTabInitTitle());
                            trcPanel.setTableTitle(dispFlowTabTitle);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(),
                                trcPanel, dispFlowTabTitle);
                        }

                        if(isNeedToShowDispCtrl && null != trcInternalFrame
                                && -1 == trcInternalFrame.getTitle().indexOf(resource.strCPUDispFlow)
                                && -1 == trcInternalFrame.getTitle().indexOf(strStop))
                        {
                            String winTitle = new StringBuffer().append(BRACKET_L)
                                .append(resource.strCPUDispFlow).append(BRACKET_R).toString()
                                .concat(trcTaskStruct.sTaskTitleInfo);
                            trcPanel.setWindowTitle(winTitle);
                        }
                    }
                });
                break;
            case 17: // CPU处理流控
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // Processing flow control tags titles whether or not dispatch-control
                        // display is on. It also ends any display pause and blocks pausing until
                        // case 20 or 21 allows it again.
                        String strStop = new StringBuffer().append('[')
                            .append(resource.strTaskStopped).append(']').toString();

                        if(ConfUtil.isRunEmbeded()
                                && -1 == trcPanel.getBriefTitle().indexOf(strStop))
                        {
                            String saveFlowTabTitle = new StringBuffer().append('[')
                                .append(resource.strCPUProcFlow).append(']').toString()
                                .concat(trcPanel.getTabInitTitle());
                            trcPanel.setTableTitle(saveFlowTabTitle);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(),
                                trcPanel, saveFlowTabTitle);
                        }

                        if(null != trcInternalFrame
                                && -1 == trcInternalFrame.getTitle().indexOf(resource.strCPUProcFlow)
                                && -1 == trcInternalFrame.getTitle().indexOf(strStop))
                        {
                            String winTitle = new StringBuffer().append(BRACKET_L)
                                .append(resource.strCPUProcFlow).append(BRACKET_R).toString()
                                .concat(trcTaskStruct.sTaskTitleInfo);
                            trcPanel.setWindowTitle(winTitle);
                        }

                        if (isPauseTrcTask)
                        {
                            if(ConfUtil.isRunEmbeded())
                            {
                                setPauseDisplayPanelEMS(false);
                            }
                            else
                            {
                                trcInternalFrame.setPauseDisplyPanel(msgTable, false);
                            }

                            if(null != pauseTrcTaskItem)
                            {
                                pauseTrcTaskItem.setSelected(false);
                            }
                            isPauseTrcTask = false;
                            TraceTask traceTask = taskMgr
                                    .getTraceTaskByTaskNo(trcTaskStruct.iTaskNo);
                            traceTask.setPauseTrcTask(false);
                        }

                        if(null != pauseTrcTaskItem)
                        {
                            pauseTrcTaskItem.setEnabled(false);
                        }

                        isResponsePause = false;
                    }
                });
                break;
            case 18: // CPU消息清除流控
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // Same as case 17, using the message-clear flow-control text.
                        String strStop = new StringBuffer().append('[')
                            .append(resource.strTaskStopped).append(']').toString();

                        if(ConfUtil.isRunEmbeded()
                                && -1 == trcPanel.getBriefTitle().indexOf(strStop))
                        {
                            String msgClearFlowTabTitle = new StringBuffer().append('[')
                                .append(resource.strCPUMsgClearFlow).append(']').toString()
                                .concat(trcPanel.getTabInitTitle());
                            trcPanel.setTableTitle(msgClearFlowTabTitle);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(),
                                trcPanel, msgClearFlowTabTitle);
                        }

                        if(null != trcInternalFrame
                                && -1 == trcInternalFrame.getTitle().indexOf(resource.strCPUMsgClearFlow)
                                && -1 == trcInternalFrame.getTitle().indexOf(strStop))
                        {
                            String winTitle = new StringBuffer().append(BRACKET_L)
                                .append(resource.strCPUMsgClearFlow).append(BRACKET_R).toString()
                                .concat(trcTaskStruct.sTaskTitleInfo);
                            trcPanel.setWindowTitle(winTitle);
                        }

                        if (isPauseTrcTask)
                        {
                            if(ConfUtil.isRunEmbeded())
                            {
                                setPauseDisplayPanelEMS(false);
                            }
                            else
                            {
                                trcInternalFrame.setPauseDisplyPanel(msgTable, false);
                            }

                            if(null != pauseTrcTaskItem)
                            {
                                pauseTrcTaskItem.setSelected(false);
                            }
                            isPauseTrcTask = false;
                            TraceTask traceTask = taskMgr
                                    .getTraceTaskByTaskNo(trcTaskStruct.iTaskNo);
                            traceTask.setPauseTrcTask(false);
                        }

                        if(null != pauseTrcTaskItem)
                        {
                            pauseTrcTaskItem.setEnabled(false);
                        }

                        isResponsePause = false;
                    }
                });
                break;
            case 19: // CPU分发流控恢复
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // Resume from dispatch flow control; like case 16 it depends on
                        // isNeedToShowDispCtrl, and it leaves the pause settings alone.
                        String strStop = new StringBuffer().append('[')
                            .append(resource.strTaskStopped).append(']').toString();

                        if(ConfUtil.isRunEmbeded() && isNeedToShowDispCtrl
                                && -1 == trcPanel.getBriefTitle().indexOf(strStop))
                        {
                            String dispResumeTabTitle = new StringBuffer().append('[')
                                .append(resource.strCPUDispFlowResume).append(']').toString()
                                .concat(trcPanel.getTabInitTitle());
                            trcPanel.setTableTitle(dispResumeTabTitle);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(),
                                trcPanel, dispResumeTabTitle);
                        }

                        if(isNeedToShowDispCtrl && null != trcInternalFrame
                                && -1 == trcInternalFrame.getTitle().indexOf(resource.strCPUDispFlowResume)
                                && -1 == trcInternalFrame.getTitle().indexOf(strStop))
                        {
                            String stopTitle = new StringBuffer().append(BRACKET_L)
                                .append(resource.strCPUDispFlowResume).append(BRACKET_R).toString()
                                .concat(trcTaskStruct.sTaskTitleInfo);
                            trcPanel.setWindowTitle(stopTitle);
                        }
                    }
                });
                break;
            case 20: // CPU处理流控恢复
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // Resume from processing flow control: tags the titles and allows pausing
                        // again.
                        String strStop = new StringBuffer().append('[')
                            .append(resource.strTaskStopped).append(']').toString();

                        if(ConfUtil.isRunEmbeded()
                                && -1 == trcPanel.getBriefTitle().indexOf(strStop))
                        {
                            String saveFlowResumeTabTitle = new StringBuffer().append('[')
                                .append(resource.strCPUProcFlowResume).append(']').toString()
                                .concat(trcPanel.getTabInitTitle());
                            trcPanel.setTableTitle(saveFlowResumeTabTitle);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(),
                                trcPanel, saveFlowResumeTabTitle);
                        }

                        if(null != trcInternalFrame
                                && -1 == trcInternalFrame.getTitle().indexOf(resource.strCPUProcFlowResume)
                                && -1 == trcInternalFrame.getTitle().indexOf(strStop))
                        {
                            String winTitle = new StringBuffer().append(BRACKET_L)
                                .append(resource.strCPUProcFlowResume).append(BRACKET_R).toString()
                                .concat(trcTaskStruct.sTaskTitleInfo);
                            trcPanel.setWindowTitle(winTitle);
                        }

                        if(null != pauseTrcTaskItem)
                        {
                            pauseTrcTaskItem.setEnabled(true);
                        }

                        isResponsePause = true;
                    }
                });
                break;
            // Re-allows pausing directly on the caller's thread, without changing any title.
            case 21:
                if(null != pauseTrcTaskItem)
                {
                    pauseTrcTaskItem.setEnabled(true);
                }

                isResponsePause = true;
                break;
            case 32: // 去除标题中的停止、流控、异常标记
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // Only the first matching tag is removed from each title, checked in the
                        // order stopped, control-message flow control, exception; CPU flow tags
                        // are left as they are. replaceAll escapes the brackets, while the
                        // resource text itself is used as a regular expression as written.
                        // Removing the stop tag also swaps restart and stop enablement and clears
                        // isPaused.
                        if(ConfUtil.isRunEmbeded())
                        {
                            String tabTitle = trcPanel.getBriefTitle();

                            if(-1 != tabTitle.indexOf(new StringBuffer().append(BRACKET_L)
                                .append(resource.strTaskStopped).append(BRACKET_R).toString()))
                            {
                                tabTitle = tabTitle.replaceAll("\\"+BRACKET_L + resource.strTaskStopped + "\\"+BRACKET_R , "");
                                trcPanel.setTableTitle(tabTitle);
                                lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(),
                                    trcPanel, tabTitle);
                                
                                if(null != restartTrcTaskItem)
                                {
                                    restartTrcTaskItem.setEnabled(false);
                                }
                                
                                if(null != stopTrcTaskItem)
                                {
                                    stopTrcTaskItem.setEnabled(true);
                                }

                                // stop-->CPU resume
                                isPaused = false;
                            }
                            else if(-1 != tabTitle.indexOf(new StringBuffer().append(BRACKET_L)
                                .append(resource.strCtrlMsgFlowCtrl).append(BRACKET_R).toString()))
                            {
                                tabTitle = tabTitle.replaceAll("\\" + BRACKET_L + resource.strCtrlMsgFlowCtrl + "\\"+BRACKET_R , "");
                                trcPanel.setTableTitle(tabTitle);
                                lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(),
                                    trcPanel, tabTitle);
                            }
                            else if(-1 != tabTitle.indexOf(new StringBuffer().append(BRACKET_L)
                                .append(resource.strException).append(BRACKET_R).toString()))
                            {
                                tabTitle = tabTitle.replaceAll("\\" + BRACKET_L + resource.strException + "\\" + BRACKET_R, "");
                                trcPanel.setTableTitle(tabTitle);
                                lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(),
                                    trcPanel, tabTitle);
                            }
                        }
                        
                        // Create type 1 tasks report state 1 with an empty tag to the adaptor task
                        // manager.
                        if(1 == trcTaskStruct.getTraceTaskCreateType())
                        {
                            AdaptorTraceTaskMgr adaMgr = (AdaptorTraceTaskMgr)taskMgr.getAdaptorTraceTaskMgrInce();
                            adaMgr.updateTraceTaskTitle(1, "", trcTaskStruct.sHandle);
                        }
                        
                        // The window title is written back even when no tag matched.
                        if(null != trcInternalFrame)
                        {
                            String winTitle = trcInternalFrame.getTitle();

                            if(-1 != winTitle.indexOf(new StringBuffer()
                                .append(BRACKET_L).append(resource.strTaskStopped)
                                .append(BRACKET_R).toString()))
                            {
                                winTitle = winTitle.replaceAll("\\" + BRACKET_L + resource.strTaskStopped + "\\"+BRACKET_R, "");

                                restartTrcTaskItem.setEnabled(false);
                                stopTrcTaskItem.setEnabled(true);
                                
                                // stop-->CPU resume
                                isPaused = false;
                            }
                            else if(-1 != winTitle.indexOf(new StringBuffer()
                                .append(BRACKET_L)
                                .append(resource.strCtrlMsgFlowCtrl)
                                .append(BRACKET_R).toString()))
                            {
                                winTitle = winTitle.replaceAll("\\" + BRACKET_L + resource.strCtrlMsgFlowCtrl +"\\" + BRACKET_R, "");
                            }
                            else if(-1 != winTitle.indexOf(new StringBuffer()
                                .append(BRACKET_L).append(resource.strException)
                                .append(BRACKET_R).toString()))
                            {
                                winTitle = winTitle.replaceAll("\\" + BRACKET_L + resource.strException + "\\" + BRACKET_R, "");
                            }
                            
                            trcPanel.setWindowTitle(winTitle);
                        }
                    }
                });
                break;
            // Treated as a stop report.
            case 33:
                updateShow(1);
                break;
            case 34: // 控制消息流控
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        if(ConfUtil.isRunEmbeded())
                        {
                            // Adds the control-message flow-control tag to the initial tab title
                            // and to the task title, each only if it is not already there; case 32
                            // removes it.
                            String tabTitle = trcPanel.getTabInitTitle();

                            if(-1 == tabTitle.indexOf(new StringBuffer().append(BRACKET_L)
                                .append(resource.strCtrlMsgFlowCtrl).append(BRACKET_R).toString()))
                            {
                                String flowCtrlTabTitle = new StringBuffer().append(BRACKET_L)
                                        .append(resource.strCtrlMsgFlowCtrl).append(BRACKET_R).toString().concat(tabTitle);
                                trcPanel.setTableTitle(flowCtrlTabTitle);
                                lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(),
                                    trcPanel, flowCtrlTabTitle);
                            }
                        }
                        
                        if(null != trcInternalFrame)
                        {
                            if(-1 == trcInternalFrame.getTitle().indexOf(new StringBuffer().append(BRACKET_L)
                                    .append(resource.strCtrlMsgFlowCtrl).append(BRACKET_R).toString()))
                            {
                                trcPanel.setWindowTitle(new StringBuffer().append(BRACKET_L).append(
                                    resource.strCtrlMsgFlowCtrl).append(BRACKET_R).toString()
                                    .concat(trcTaskStruct.sTaskTitleInfo));
                            }
                        }
                    }
                });
                break;
            case 35:  // 异常
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // Exception state: tags the tab and window titles once and reports state 1
                        // with the tag for create type 1. It also ends any display pause and
                        // blocks pausing.
                        if(ConfUtil.isRunEmbeded())
                        {
                            String tabTitle = trcPanel.getTabInitTitle();

                            if(-1 == tabTitle.indexOf(new StringBuffer().append(BRACKET_L)
                                    .append(resource.strException).append(BRACKET_R).toString()))
                            {
                                String strException =  new StringBuffer().append(BRACKET_L)
                                        .append(resource.strException).append(BRACKET_R).toString().concat(tabTitle);
                                trcPanel.setTableTitle(strException);
                                lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(),
                                trcPanel, strException);
                            }
                        }

                        if(1 == trcTaskStruct.getTraceTaskCreateType())
                        {
                            String strException = new StringBuffer().append(BRACKET_L).append(
                                resource.strException).append(BRACKET_R).toString();
                            AdaptorTraceTaskMgr adaMgr = (AdaptorTraceTaskMgr)taskMgr.getAdaptorTraceTaskMgrInce();
                            adaMgr.updateTraceTaskTitle(1, strException,
                                                        trcTaskStruct.sHandle);
                        }

                        if(null != trcInternalFrame)
                        {
                            if(-1 == trcInternalFrame.getTitle().indexOf(new StringBuffer().append(BRACKET_L)
                                    .append(resource.strException).append(BRACKET_R).toString()))
                            {
                                trcPanel.setWindowTitle(new StringBuffer().append(BRACKET_L)
                                .append(resource.strException).append(BRACKET_R).toString()
                                .concat(trcTaskStruct.sTaskTitleInfo));
                            }
                        }
                        
                        if (isPauseTrcTask)
                        {
                            if(ConfUtil.isRunEmbeded())
                            {
                                setPauseDisplayPanelEMS(false);
                            }
                            else
                            {
                                trcInternalFrame.setPauseDisplyPanel(msgTable, false);
                            }                            
                            
                            if(null != pauseTrcTaskItem)
                            {
                                pauseTrcTaskItem.setSelected(false);
                            }
                            isPauseTrcTask = false;
                            TraceTask traceTask = taskMgr
                                    .getTraceTaskByTaskNo(trcTaskStruct.iTaskNo);
                            traceTask.setPauseTrcTask(false);
                        }
                        
                        if(null != pauseTrcTaskItem)
                        {
                            pauseTrcTaskItem.setEnabled(false);
                        }
                        
                        isResponsePause = false;
                    }
                });
                break;
            // Treated as an invalid report.
            case 36:
                updateShow(3);
                break;
            case 37: // 定时任务完成
                
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // Timed task completion: tags the titles and disables stop, restart,
                        // recreate, auto-scroll, overload, pause and auto-save. It also ends any
                        // pause, clears the task's message buffer and closes the stream. The
                        // window title test searches for the text without brackets.
                        if(ConfUtil.isRunEmbeded())
                        {
                            String strTimingTaskComplete = new StringBuffer().append('[').append(
                                resource.strTimingTaskComplete).append(']').toString()
                            .concat(trcPanel.getTabInitTitle());
                            trcPanel.setTableTitle(strTimingTaskComplete);
                            lmtIntegrateFramework.setTabTitle(taskMgr
                                .getLmtNEInfo(), trcPanel,
                                strTimingTaskComplete);
                        }

                        if(null != trcInternalFrame)
                        {
                            if(-1 == trcInternalFrame.getTitle().indexOf(new StringBuffer().append(
                                resource.strTimingTaskComplete).toString()))
                            {
                                String winTitle = new StringBuffer().append("[").append(
                                    resource.strTimingTaskComplete).append(
                                    "]").toString().concat(trcTaskStruct.sTaskTitleInfo);
                                trcPanel.setWindowTitle(winTitle);
                            }
                        }

                        if(null != stopTrcTaskItem)
                        {
                            stopTrcTaskItem.setEnabled(false);
                        }

                        if(null != restartTrcTaskItem)
                        {
                            restartTrcTaskItem.setEnabled(false);
                        }

                        if(null != recreateTrcTaskItem)
                        {
                            recreateTrcTaskItem.setEnabled(false);
                        }

                        if(null != autoScrollItem)
                        {
                            autoScrollItem.setEnabled(false);
                        }

                        if(null != overloadControlItem)
                        {
                            overloadControlItem.setEnabled(false);
                        }
                        
                        TraceTask traceTask = taskMgr.getTraceTaskByTaskNo(trcTaskStruct.iTaskNo);
                        if (isPauseTrcTask)
                        {                           
                            
                            if(ConfUtil.isRunEmbeded())
                            {
                                setPauseDisplayPanelEMS(false);
                            }
                            else
                            {
                                trcInternalFrame.setPauseDisplyPanel(msgTable, false);
                            }                                                        
                            
                            if(null != pauseTrcTaskItem)
                            {
                                pauseTrcTaskItem.setSelected(false);
                            }
                            isPauseTrcTask = false;
                            traceTask.setPauseTrcTask(false);
                        }
                        
                        if(null != pauseTrcTaskItem)
                        {
                            pauseTrcTaskItem.setEnabled(false);
                        }

                        isResponsePause = false;
                        
                        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] DefaultTrcPanelAdaptor", "updateShow(int typeID)", "closeTmfStream.");

                        if (traceTask != null)
                        {
                        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                "DefaultTrcPanelAdaptor",
                                "updateShow(int typeID)",
                                new StringBuffer().append(
                                    "messageBuffer is ").append(
                                    traceTask.isMessageBufferEmpty()).toString());

                        	traceTask.clearMsgBuffer();
                        }

                        closeTmfStream();

                        if(null != autoSaveFileItem)
                        {
                            autoSaveFileItem.setEnabled(false);
                        }
                        
                        if(trcTaskStruct.isMsgSaveOnly)
                        {
                            setMenuItemForMsgSave();
                        }
                    }
                });
                break;
            case 38: // 允许重建
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        if(null != recreateTrcTaskItem
                                && !trcTaskStruct.bTraceTime)// 非定时跟踪任务才允许重建
                        {
                            recreateTrcTaskItem.setEnabled(true);
                        }
                    }
                });
                break;
            case 39: // 仅保存消息时定时刷新标题中的消息条数
                // The first report starts the title timer at once (delay 0, then every 5 s) and
                // zeroes iMsgCount. Every report, the first included, adds one, so after three
                // reports the next tick shows 3.
                if(null == refreshTitleTimer)
                {
                    iMsgCount = 0;
                    refreshTitleTimer = getRefleshTimer();
                    refreshTitleTimer.scheduleAtFixedRate(refreshTitleTask, 0,
                        REFRESH_TITLE_TIME);
                }

                iMsgCount++;
                break;
            default:
                break;
        }
    }

    /**
     * @param me
     */
    private void showPopMenuInTrcMsgScroPane(MouseEvent me)
    {
        if (0 != (me.getModifiers() & MouseEvent.BUTTON3_MASK))
        {
            if(0 != msgTable.getRowCount() && !isLeftTimeRow())
            {
                if(0 < msgTable.getSelectedRowCount())
                {
                    saveSelMsgItem.setEnabled(true);
                }
                else
                {
                    saveSelMsgItem.setEnabled(false);
                }
                saveAllMsgItem.setEnabled(true);

                clearMsgItem.setEnabled(true);
                if(null != snapshotItem)
                {
                    snapshotItem.setEnabled(true);
                }
            }
            else
            {
                saveAllMsgItem.setEnabled(false);
                saveSelMsgItem.setEnabled(false);
                clearMsgItem.setEnabled(false);
                
                if(null != snapshotItem)
                {
                    snapshotItem.setEnabled(false);
                }
                
            }

            // 无消息上报时暂停选项不可用
            if(!isResponse())
            {
                if(null != pauseTrcTaskItem)
                {
                    pauseTrcTaskItem.setEnabled(false);
                }
            }
            else
            {
                pauseTrcTaskItem.setEnabled(true);
            }
             
            if(null != showAutoSaveAction)
            {
                if(trcTaskStruct.bAutoSaveToFile)
                {
                    showAutoSaveAction.setEnabled(false);
                }
                else
                {
                    showAutoSaveAction.setEnabled(true);
                }
            }
            
            menu.show(me.getComponent(), me.getX(), me.getY());
        }
        else
        {
            msgTable.requestFocusInWindow();
        }
    }

    /**
     * @param trcDlg
     */
    private void showTrcDlg(JDialog trcDlg)
    {
        trcDlg.pack();
        trcDlg.setResizable(false);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        Dimension trcDlgSize = trcDlg.getSize();

        if (trcDlgSize.height > screenSize.height)
        {
            trcDlgSize.height = screenSize.height;
        }

        if (trcDlgSize.width > screenSize.width)
        {
            trcDlgSize.width = screenSize.width;
        }
        
        trcDlg.setLocation((screenSize.width - trcDlgSize.width) / 2,
                (screenSize.height - trcDlgSize.height) / 2);
        trcDlg.show();
    }
    
    /**
     * Strips keyboard actions, key listeners and mouse listeners from the table, viewport and
     * scroll pane, and clears the table's action map. It then empties the model, detaches the
     * model's listeners and removes the menu's listeners. It dereferences msgTable, viewport,
     * tableModel and menu, so it has to run before releaseResource nulls them.
     */
    private void unregisterAllActionListeners()
    {        
        KeyStroke[] KeyStrokes = msgTable.getRegisteredKeyStrokes();
        for (int i = 0; i < KeyStrokes.length; i++)
        {
        	msgTable.unregisterKeyboardAction(KeyStrokes[i]);
        }
        
        KeyListener[] keyListeners = msgTable.getKeyListeners();
        for (int i = 0; i < keyListeners.length; i++)
        {
        	msgTable.removeKeyListener(keyListeners[i]);
        }
        
        KeyStrokes = viewport.getRegisteredKeyStrokes();
        for (int i = 0; i < KeyStrokes.length; i++)
        {
        	viewport.unregisterKeyboardAction(KeyStrokes[i]);
        }
        
        keyListeners = viewport.getKeyListeners();
        for (int i = 0; i < keyListeners.length; i++)
        {
        	viewport.removeKeyListener(keyListeners[i]);
        }
        
        KeyStrokes = trcMsgScroPane.getRegisteredKeyStrokes();
        for (int i = 0; i < KeyStrokes.length; i++)
        {
        	trcMsgScroPane.unregisterKeyboardAction(KeyStrokes[i]);
        }
        
        keyListeners = trcMsgScroPane.getKeyListeners();
        for (int i = 0; i < keyListeners.length; i++)
        {
        	trcMsgScroPane.removeKeyListener(keyListeners[i]);
        }
        
        MouseListener[] mouseListeners = viewport.getMouseListeners();
        for (int i = 0; i < mouseListeners.length; i++)
        {
        	viewport.removeMouseListener(mouseListeners[i]);
        }       
        
        mouseListeners = trcMsgScroPane.getMouseListeners();
        for (int i = 0; i < mouseListeners.length; i++)
        {
        	trcMsgScroPane.removeMouseListener(mouseListeners[i]);
        }
        
        mouseListeners = msgTable.getMouseListeners();
        for (int i = 0; i < mouseListeners.length; i++)
        {
        	msgTable.removeMouseListener(mouseListeners[i]);
        }

        msgTable.removeNotify();
        msgTable.getActionMap().clear();
        
        tableModel.removeAll();
        TableModelListener[] tableModelListeners =  tableModel.getTableModelListeners(); 
        for(int i = 0 ;i<tableModelListeners.length;i++)
        {
            tableModel.removeTableModelListener(tableModelListeners[i]);
        }

        removeMenuActionListeners(menu);
        trcMsgScroPane.removeNotify();
    }

    /**
     * JPopupMenu.getSubElements lists only children that are menu elements, so separators are
     * skipped and each element here is a JMenuItem or JCheckBoxMenuItem. clearMsgAction, added as
     * a listener, is removed too.
     */
    private static void removeMenuActionListeners(JPopupMenu menu)
    {
        ActionListener[] actionListener = null;
        
        MenuElement[] menuElements = menu.getSubElements();
        for(int i=0; i<menuElements.length;i++)
        {
            actionListener = ((JMenuItem)menuElements[i]).getActionListeners();
            for(int j = 0;j<actionListener.length;j++)
            {
                ((JMenuItem)menuElements[i]).removeActionListener(actionListener[j]);
            }
        }
        
        PopupMenuListener[] popupMenuListeners = menu.getPopupMenuListeners();
        for(int i = 0;i<popupMenuListeners.length;i++)
        {
            menu.removePopupMenuListener(popupMenuListeners[i]);
        }
    }
    
    /**
     * Reacts to flow-control reports: 16 reschedules refresh every 900 ms, about one update a
     * second instead of about three, and 19 goes back to 300 ms. Each time, the running task is
     * stopped and a new one is scheduled. Every state, these two included, then goes through
     * updateShow for titles and menu items.
     */
    public void processFlowState(int iState)
    {
        switch (iState)
        {
            //进入流控 
            case 16:
                
                    if(null != timer && null != task)
                    {
                        if(timer.isRunning(task))
                        {
                            timer.stopTask(task);
                        }
                        task = new TimerTask()
                        {
                            public void run()
                            {
                                SwingUtilities.invokeLater(runnable);
                            }
                        };

                        timer.scheduleAtFixedRate(task, 900, 900);
                    }                
                
                break;
           //流控恢复 
            case 19:
                
                    if(null != timer && null != task)
                    {
                        if(timer.isRunning(task))
                        {
                            timer.stopTask(task);
                        }
                        
                        task = new TimerTask()
                        {
                            public void run()
                            {
                                SwingUtilities.invokeLater(runnable);
                            }
                        };
                        
                        timer.scheduleAtFixedRate(task, REFRESH_TIME, REFRESH_TIME);
                    }

                break;
            default:
        }
        
        updateShow(iState);
    }

    /**
     * State 36 invalidates the task on the manager first; updateShow(36) then runs the
     * invalid-state UI of case 3.
     */
    public void notifyTraceState(int iTrcStateID)
    {
        switch (iTrcStateID)
        {
            case 36: //当任务无效时
                // 使任务无效
                taskMgr.invalidateTask(trcTaskStruct.sHandle);
                break;
            default:
        }
        updateShow(iTrcStateID);
    }
    
    /**
     * Moves the explain window to the message after the one last explained. If the selected row
     * still shows that message's number, the next row is the selection plus one; otherwise the
     * rows are searched for the number. If the number is not found, it falls back to the last row.
     * Running past the end asks whether to start again at row 0, so with 10 rows and row 9
     * explained, a yes answer opens row 0.
     */
    public void openNextTrcMessage()
    {
        int iMaxRowIndex = msgTable.getRowCount();
        int iSeletedRow = msgTable.getSelectedRow();
        int iNextRow = -1;
        
        if(0 >= iMaxRowIndex)
        {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                "public void openPreTrcMessage()", "No message in table.");
            OptionPane.showMessageDialog(ExplainManager.getInstance().getMsgFrame(),
            	msgTraceresRes.getString("EXPLAIN.NOMSG"));
            return;
        }
        
        // The selection may have moved or rows may have shifted, so the stored sequence number,
        // not the row, identifies the current message.
        if(-1 == iSeletedRow || iSeletedRow >= iMaxRowIndex
                || numberAtFirstColOfMsgExplained != ((Integer) msgTable
            .getValueAt(iSeletedRow, 0)).intValue())
        {
            for(int i = 0; i < iMaxRowIndex; i++)
            {
                int rowNumber = ((Integer) msgTable.getValueAt(i, 0))
                        .intValue();

                if(rowNumber == numberAtFirstColOfMsgExplained)
                {
                    iNextRow = i + 1;
                    break;
                }
            }
        }
        else
        {
            iNextRow = iSeletedRow + 1;
        }

        if(-1 == iNextRow)
        {
            DebugTracer
                    .trace(
                            1,
                            getClass().getName(),
                            "public void openNextTrcMessage()",
                            "No message selected in table, maybe the message was out of the table.");
            iNextRow = msgTable.getRowCount() - 1;
        }
        else if (iNextRow >= iMaxRowIndex)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                    "public void openNextTrcMessage()",
                    "It's already the last line.");
            int iOperate = OptionPane.showConfirmDialog(
            		ExplainManager.getInstance().getMsgFrame(),
            		msgTraceresRes.getString("EXPLAIN.STARTFROMTHEFIRST"),
            		resource.strConfirmDialogTitle, 0);
            if(0 != iOperate)
            {
                return;
            }
            iNextRow = 0;
        }

        // The bytes and number are read from the model at the chosen index, and the stored number
        // is updated before the event-thread work runs.
        final byte[] rowMsg = (byte[]) msgTable.getModel().getValueAt(iNextRow,
                msgTable.getModel().getColumnCount() - 1);
        final int index = ((Integer) msgTable.getModel().getValueAt(iNextRow, 0))
                .intValue();
        // updata
        numberAtFirstColOfMsgExplained = index;
        final int row = iNextRow;
        
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                msgTable.setRowSelectionInterval(row, row);
                msgTable.scrollSelectedRowToVisable();
                // A state of -1 or 1 shows a blank explain frame for the row; for 1, the user is
                // first told the message cannot be explained.
                int state = explainTraceMessage(rowMsg, index, taskMgr.getExpalinConvertor());
                if(state == -1 || state == 1)
                {
                    if(state == 1)
                    {
                        OptionPane.showMessageDialog(ExplainManager.getInstance().getMsgFrame(),
                            msgTraceresRes.getString("DONT_SUPPORT_MSG_EXPLAIN"));
                    }
                    numberAtFirstColOfMsgExplained = ((Integer) msgTable.getValueAt(row, 0))
                            .intValue();
                    AbstractExplainManager.getExplainManager().showBlankFrame(
                            numberAtFirstColOfMsgExplained);
                }
            }
        });
        
    }
    
    /**
     * Mirror of openNextTrcMessage, going backwards. -2 marks a number not found, which falls back
     * to row 0. -1 means the first row was already explained, and after a yes answer it wraps to
     * the last row: with 10 rows and row 0 explained, that is row 9.
     */
    public void openPreTrcMessage()
    {
        int iMaxRowIndex = msgTable.getRowCount();
        int iSeletedRow = msgTable.getSelectedRow();
        int iPreRow = -2;
        if(0 >= iMaxRowIndex)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                "public void openPreTrcMessage()", "No message in table.");
            OptionPane.showMessageDialog(ExplainManager.getInstance().getMsgFrame(),
                msgTraceresRes.getString("EXPLAIN.NOMSG"));
            return;
        }
        
        if(-1 == iSeletedRow || iSeletedRow >= iMaxRowIndex
                || numberAtFirstColOfMsgExplained != ((Integer) msgTable
            .getValueAt(iSeletedRow, 0)).intValue())
        {
            for(int i = 0; i < iMaxRowIndex; i++)
            {
                int rowNumber = ((Integer) msgTable.getValueAt(i, 0))
                        .intValue();

                if(rowNumber == numberAtFirstColOfMsgExplained)
                {
                    iPreRow = i - 1;
                    break;
                }
            }
        }
        else
        {
            iPreRow = iSeletedRow - 1;
        }

        if(-1 == iPreRow)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                "public void openPreTrcMessage()", "It's already the last line.");
            int iOperate = OptionPane.showConfirmDialog(
                ExplainManager.getInstance().getMsgFrame(),
                msgTraceresRes.getString("EXPLAIN.STARTFROMTHEEND"),
                resource.strConfirmDialogTitle, 0);
            if(0 != iOperate)
            {
                return;
            }
            iPreRow = msgTable.getRowCount() - 1;
        }
        else if(-2 == iPreRow)
        {
            DebugTracer
                .trace(
                    1,
                    getClass().getName(),
                    "public void openPreTrcMessage()",
                    "No message selected in table, maybe the message was out of the table.");
            iPreRow = 0;
        }

        final byte[] rowMsg = (byte[]) msgTable.getModel().getValueAt(iPreRow,
                msgTable.getModel().getColumnCount() - 1);
        final int index = ((Integer) msgTable.getModel().getValueAt(iPreRow, 0))
                .intValue();
        numberAtFirstColOfMsgExplained = index;
        
        final int row = iPreRow;
        
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                msgTable.setRowSelectionInterval(row, row);
                msgTable.scrollSelectedRowToVisable();
                int state = explainTraceMessage(rowMsg, index, taskMgr.getExpalinConvertor());
                if(state == -1 || state == 1)
                {
                    if(state == 1)
                    {
                        OptionPane.showMessageDialog(ExplainManager.getInstance().getMsgFrame(),
                            msgTraceresRes.getString("DONT_SUPPORT_MSG_EXPLAIN"));
                    }
                    numberAtFirstColOfMsgExplained = ((Integer) msgTable.getValueAt(row, 0))
                            .intValue();
                    AbstractExplainManager.getExplainManager().showBlankFrame(
                            numberAtFirstColOfMsgExplained);
                }
            }
        });
        
    }

    /**
     * 是否排除连续点击
     * 
     * @param interval
     *            时间对比间隔
     * @return boolean 两次点击时间间隔是否小于interval<br>
     */

    public boolean isClickIntervalLess(final int interval)
    {
        // Debounce with two states. The first call stores the time and returns false; the next
        // call measures the gap, clears the stored time and returns true when the gap is shorter
        // than interval. With 1000, calls at 0 ms and 400 ms give false then true, leaving nothing
        // stored. Calls at 0 and 1500 give false and false, and the second call stores 1500 as a
        // new start.
        if(0 != tFirst)
        {
            tNext = System.currentTimeMillis();
            tInterval = tNext - tFirst;
            tFirst = 0;
            tNext = 0;
            blClick = false;
            // 响应读取操作
            if(tInterval < interval)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "[Trace] -- TraceReviewInternalFrame",
                        "public boolean isClickIntervalLess(int interval)",
                        "tInterval < interval");
                return true;
            }
        }
        // 记录第一次点击时间
        if(!blClick)
        {
            tFirst = System.currentTimeMillis();
            blClick = true;
        }
        return false;
    }
    
    /**
     * Time of the pending first click, or 0 when none is pending.
     */
    private long tFirst = 0;

    private long tNext = 0;

    private long tInterval = 0;

    /**
     * True while a first click is pending.
     */
    private boolean blClick = false;

    /**
     * 跟踪文件操作管理类的实例
     */
    private TrcFileOperateManager trcFileOperateManager = null;
    
    /**
     * 快照点击最小间隔，单位为毫秒
     */
    private static final int CLICK_MAX_INTERVAL = 1000;
    

    
    /**
     * Reused buffer for snapshot file names, titles and the command line; each build starts with
     * setLength(0).
     */
    private StringBuffer strbufTmp = new StringBuffer();

    /**
     * Set on the first snapshot to user.dir/temp and kept afterwards.
     */
    private String snapshotTempFilePath = null;
    
    private static final String STRING_EMPTY = "";
    
    private static final String STR_UNDERLINE = "_";
    
    /**
     * Counter for the (n) prefix on snapshot window titles.
     */
    private int iSnapshotNo = 0;//快照编码
    
    private static final String STR_SNAPSHOT_PARAM_SEPARATOR = "#@@#";
    
    /**
     * Once the counter passes this value it goes back to 0, so the following snapshot uses the
     * plain title.
     */
    private static final int iMaxSnapshotIndex = 999;//如果iSnapshotNo大于此值则置零
    
    /**
     * 快照：将当前消息保存到临时文件并用跟踪回顾工具打开
     */
    public void snapShot()
    {
        // Clicks closer than CLICK_MAX_INTERVAL to a previous one are ignored, as is an empty
        // table; the save manager is created on first use.
        if(isClickIntervalLess(CLICK_MAX_INTERVAL))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[ucd] DefaultTrcPanelAdaptor",
                "snapShot()", "the interval of doubleclick is less than 700ms.");
            return;
        }
        
        if(null != msgTable && msgTable.getRowCount() == 0)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultTrcPanelAdaptor",
                "snapShot()", "msgTable is null or message count is 0.");
            return;
        }
        
        if(null == trcFileOperateManager)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultTrcPanelAdaptor",
                "snapShot()", "trcFileOperateManager is null");
            trcFileOperateManager = new TrcFileOperateManager(trcModule, msgTable, trcPanel, taskMgr,
                trcTaskStruct);
        }
        
        trcFileOperateManager.setColors(getColors());
        trcFileOperateManager.setCreateTime(dtCreateTime);
        LmtNEInfo lmtNEInfo = taskMgr.getLmtNEInfo();
        String neName = null;
        // Without NE info, neName stays null, and StringBuffer.append writes the text null into
        // the file name.
        if(null != lmtNEInfo)
        {
            neName = CommunicateUtil.getOnlineEntry(lmtNEInfo).neName;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String currentTime = sdf.format(new java.util.Date());
        //获取文件名称start---
        strbufTmp.setLength(0);
        TraceTask traceTask = taskMgr.getTraceTaskByTaskNo(trcTaskStruct.iTaskNo);
        String strCustomName = traceTask != null ? traceTask.getStrAdaptorCustomFileName() : "";
        String fileName = null;

        // The file name is neName_node_[custom name]yyyy-MM-dd-HH-mm-ss.tmf, with characters that
        // are invalid in file names replaced by underscores.
        if(null != strCustomName && 0 < strCustomName.trim().length())
        {
            fileName = strbufTmp.append(neName).append("_")
                .append(trcTaskStruct.strNodeName).append("_").append(
                    strCustomName).append(currentTime).append(".tmf").toString();
        } 
        else
        {
            fileName = strbufTmp.append(neName).append("_")
                .append(trcTaskStruct.strNodeName).append("_").append(currentTime)
                .append(".tmf").toString();
        }

        fileName = CommonUtil.replaceInvalidCharInFileName(fileName,"_");
        // While a file of that name exists in user.dir/temp, the name is rebuilt from the current
        // time without the custom part. The time has one-second precision, so this loop repeats
        // until the name is free, which needs at least a new second.
        while(new File(System.getProperty("user.dir") + File.separator + "temp", fileName).exists())
        {
            strbufTmp.setLength(0);
            currentTime = sdf.format(new java.util.Date());
            fileName = strbufTmp.append(neName).append("_")
                .append(trcTaskStruct.strNodeName).append("_").append(currentTime)
                .append(".tmf").toString();
            fileName = CommonUtil.replaceInvalidCharInFileName(fileName,"_");
        }
        strbufTmp.setLength(0);
        //获取文件名称end---
        //获取trcInternalFrameTitle start---
        String strTrcinternalFrameTitle = null;
        // The first snapshot, and the first after the counter wraps, uses the plain task title and
        // sets the counter to 1. Later snapshots are prefixed with (n) and raise n, so the second
        // snapshot is (1)title, and the one titled (999) resets the counter to 0.
        if(0 == iSnapshotNo)
        {
            iSnapshotNo++;
            strTrcinternalFrameTitle = trcTaskStruct.sTaskTitleInfo;;
        }
        else
        {
            strTrcinternalFrameTitle = strbufTmp.append("(").append(iSnapshotNo).append(")").append(
                trcTaskStruct.sTaskTitleInfo).toString();
            if(0 == iSnapshotNo)
            {
                iSnapshotNo++;
                strTrcinternalFrameTitle = trcTaskStruct.sTaskTitleInfo;
            }
            else
            {
                strbufTmp.setLength(0);
                strTrcinternalFrameTitle = strbufTmp.append("(").append(iSnapshotNo).append(")")
                .append(trcTaskStruct.sTaskTitleInfo).toString();
                iSnapshotNo ++;
                if(iMaxSnapshotIndex < iSnapshotNo)
                {
                    iSnapshotNo = 0;
                }
            }
            if(iMaxSnapshotIndex < iSnapshotNo)
            {
                iSnapshotNo = 0;
            }
        }//获取trcInternalFrameTitle end---
        //获取文件路径start---
        if(null == snapshotTempFilePath)
        {
            strbufTmp.setLength(0);
            snapshotTempFilePath = strbufTmp.append(System.getProperty("user.dir")).append(
                File.separator).append("temp").toString();
        }
        strbufTmp.setLength(0);
        // Writes every table row to the temp file; a failed save ends the snapshot without
        // launching anything.
        boolean isSuc = trcFileOperateManager.saveAllMsg(msgTable, strbufTmp.append(
            snapshotTempFilePath).append(File.separator).append(fileName).toString(),true);
        
        if(!isSuc)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultTrcPanelAdaptor", "snapShot()",
                "failed to saveMsg.");
            strbufTmp.setLength(0);
            return;
        }

        strbufTmp.setLength(0);
        // The command is ./tracereview/trace_review.exe followed by one argument made of the file
        // path, the #@@# separator and the window title. Runtime.exec(String) splits the command
        // at whitespace, so a space in the path or title produces extra arguments.
        strbufTmp.append('.').append(File.separator).append("tracereview").append(File.separator)
            .append("trace_review.exe").append(' ');

        strbufTmp.append(snapshotTempFilePath).append(File.separator).append(fileName).append(
            STR_SNAPSHOT_PARAM_SEPARATOR).append(strTrcinternalFrameTitle);

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DefaultTrcPanelAdaptor", "snapShot()",
            new StringBuffer().append("[snapshot] tracereviewe.exe params is : ").append(strbufTmp
                .toString()).toString());
        try
        {
            // Both output streams of the child process are drained on their own threads, because a
            // process whose pipes are never read can block once their buffers fill.
            Process batProcess = Runtime.getRuntime().exec(strbufTmp.toString());
            new Thread(new PopInputStream(batProcess.getInputStream())).start();
            new Thread(new PopInputStream(batProcess.getErrorStream())).start();
        }
        catch(Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "DefaultTrcPanelAdaptor", "snapShot()",
                new StringBuffer().append("[snapshot] failed to execute tracereviewer. ").append(
                    strbufTmp.toString()).append(e.toString()).toString());
        }
        strbufTmp.setLength(0);
    }
    
    /**
     * 得到消息条数。
     * 
     */
    public int getMsgCount()
    {
        // Messages numbered since creation or the last clear; this can differ from the table's row
        // count, which also includes the info row.
        return count;
    }
    
    public TrcMsgView getMsgTable()
    {
    	return msgTable;
    }

    /**
     * 得到表格模型。
     * 
     */
    public TrcSortableTableModel getTableModel()
    {
    	return tableModel;
    }
    
    /**
     * Reads one value from SafetyConfig.xml under style/defaultstyle/conf/security of the default
     * NE's version path, keyed by three levels. It returns null when the value is absent or
     * reading throws. A null version path is only logged, and becomes the text null in front of
     * the file path.
     */
    static final String getXMLNodeValue(String key1, String key2, String key3)
    {
        String strValue = null;
        String adaptorPath = VersionPathManager.getInstance()
                .getLmtVersionPath(ImapLoginMgr.getInstance().getDefaultNeInfo());

        if (null == adaptorPath)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SafetyModule",
                    "getXMLNodeValue", " Adapter path is null.");
        }

        String infoStr = new StringBuffer().append("style").append(
                File.separator).append("defaultstyle")
                .append(File.separator).append("conf")
                .append(File.separator).append("security")
                .append(File.separator).append("SafetyConfig.xml").toString();

        try
        {
            CommStyleInfo info = CommStyleManager.getInstance()
                    .getCommonStyleFileByPath(
                            new StringBuffer().append(adaptorPath).append(
                                    infoStr).toString(), Boolean.valueOf(false)
                                    .booleanValue());

            strValue = info.getParasItemValue(key1, key2, key3);

            if (null == strValue)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SafetyModule",
                        "getXMLNodeValue", "Adapter value is null.");
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "SafetyModule",
                    "getXMLNodeValue", ex.toString());
        }

        return strValue;
    }

    /**
     * Builds the user level checker named in SafetyConfig.xml: it loads the class through
     * DynClassLoader from lib/<AdaptorPckPath> under the version path and calls its no-argument
     * constructor. A missing or empty class name, or any failure in loading, constructing or
     * casting, falls back to DefaultUserLevelChecker, so the result is never null.
     */
    private UserLevelChecker getUserLevelChecker()
    {
        UserLevelChecker checker = null;
        String adaptPath = VersionPathManager.getInstance()
                .getLmtVersionPath(ImapLoginMgr.getInstance().getDefaultNeInfo());
        Class clazz = null;

        String className = getXMLNodeValue("SecurityMgr", "UserLevelChecker", "AdaptorClassName");

        if (null != className && !"".equals(className))
        {
            String jarPackName = getXMLNodeValue("SecurityMgr",
                    "GlobalPara", "AdaptorPckPath");
            ClassLoader loader = DynClassLoader.createClassLoader(new StringBuffer().append(adaptPath).append("lib")
                    .append(File.separator).append(jarPackName).toString());

            try
            {
                clazz = loader.loadClass(className);

                Class[] types = new Class[0];
                Constructor cons = clazz.getConstructor(types);

                Object[] args = new Object[0];
                checker = (UserLevelChecker) cons.newInstance(args);
            }
            catch (Exception ex)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "SafetyModule", "getUserLevelChecker",
                    new StringBuffer().append("Load class:").append(
                        className).append(" failure,use DefaultUserLevelChecker. ").append(
                            ex.toString()).toString());
                checker = new DefaultUserLevelChecker();
            }
        }
        else
        {
            checker = new DefaultUserLevelChecker();
        }

        return checker;
    }

    /**
     * Reports the stop item's enabled state, which updateShow changes; the item must have been
     * created from the menu configuration.
     */
    public boolean isStopTrcTaskItemEnable()
    {
        return stopTrcTaskItem.isEnabled();
    }
    
    /**
     * Reports the restart item's enabled state; like the stop item, it must exist in the menu
     * configuration.
     */
    public boolean isRestartTrcTaskItemEnable()
    {
        return restartTrcTaskItem.isEnabled();
    }
}
