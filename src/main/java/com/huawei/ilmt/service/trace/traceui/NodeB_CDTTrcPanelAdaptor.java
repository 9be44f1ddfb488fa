/*
 * Builds and drives the display for one trace task: a sortable message table beside a text view, a
 * right-click menu and key shortcuts that act on the task, and a Swing timer that tells the table
 * about newly added rows. Incoming messages enter through addRowData, which drops banned message
 * types, numbers each row and stores its bytes through msgColumnMger; the timer later fires insert
 * events and handles scrolling. Task and flow state codes arrive through processFlowState and
 * notifyTraceState, which route to updateShow to rewrite titles and menu enablement.
 * releaseResource detaches listeners before dropping every reference, so nothing may use the panel
 * after it.
 */
package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.NodeB_FrameDefine;
import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceBanRes;
import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceDlgRes;
import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceByteBuffer;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.extern.service.trace.traceui.TrcInternalFrame;
import com.huawei.ilmt.extern.service.trace.traceui.TrcPanel;
import com.huawei.ilmt.extern.service.trace.traceui.TrcPanelAdaptor;
import com.huawei.ilmt.framework.integration.main.LmtIntegrateFramework;
import com.huawei.ilmt.service.trace.tracemgr.BinMsgColumnManager;
import com.huawei.ilmt.service.trace.tracemgr.TraceTask;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableModelListener;

/**
 * CDT跟踪面板适配器
 */
public class NodeB_CDTTrcPanelAdaptor extends TrcPanelAdaptor{
    /**
     * Joined with the platform separator, so on a system using '/' it reads
     * trace/traceres/traceres.
     */
    private static final String PATH_RES = new StringBuffer("trace").append(File.separator).append(
            "traceres").append(File.separator).append("traceres").toString();
    /**
     * Starts true and is only read back through isAutoSave.
     */
    public boolean bAutoSave = true;
    public String filePath = null;

    private static final String BRACKET_L = "[";
    private static final String BRACKET_R = "]";

    /**
     * Each table row is this many pixels high; the timer also multiplies it by the number of new
     * rows to shift the view when auto scroll is off.
     */
    private static final int TABLE_ROW_HEIGHT = 16; // 表格的行高

    // 表格显示框
    TrcMsgView msgTable = null;

    /**
     * 存放跟踪报文表头信息（在主框架里显示）
     */
    private List trcTabHeadList = new ArrayList();

    // 表格显示模型
    private TrcSortableTableModel tableModel = null;
    // 表格标题
    private Object[] columnNames = null;
    // Popup菜单
    private JPopupMenu menu = null;

    /**
     * Menu items built in PopupPanel; the key listener, the mouse adapter and updateShow switch
     * their enabled state, so they stay null until PopupPanel has been created.
     */
    private JMenuItem stopTrcTaskItem = null;
    private JMenuItem restartTrcTaskItem = null;
    private JMenuItem recreateTrcTaskItem = null;
    private JMenuItem saveAllMsgItem = null;
    private JMenuItem saveSelMsgItem = null;
    private JCheckBoxMenuItem autoScrollItem = null;
    private JCheckBoxMenuItem overloadControlItem = null; // 超荷控制开关
    private JMenuItem clearMsgItem = null;
    private JMenuItem closeAllSameTaskItem = null; // 关闭同种任务
    private JMenuItem propertyItem = null;
    /**
     * Every use of this item checks it for null before touching it.
     */
    private JMenuItem autoSaveFileItem = null; // 选择自动保存文件

    /**
     * Caps the number of columns whose widest text updateTableWidth can remember; a column index
     * of 50 or more falls outside iCurDataLengthMax.
     */
    private static final int DATA_LENGTH_MAX = 50;
    /**
     * Longest text length seen so far per column index, starting at zero, so the first non-empty
     * value in a column is always a new maximum.
     */
    private int[] iCurDataLengthMax = new int[DATA_LENGTH_MAX];

    // 是否自动换屏，默认为是
    private boolean bAutoScroll = true;
    /**
     * Names of the two hidden columns appended after the header list: the row colour and the
     * stored message.
     */
    private static final String COLOR = "Color";
    private static final String MSG = "Msg";
    // 与popup菜单对应的key
    private static final String STOP_TRC = "stopTrc";
    private static final String RESTART_TRC = "restartTrc";
    private static final String SAVE_TRC_MSG = "saveTrcMsg";
    private static final String SAVE_SELECTED_TRC_MSG = "saveSelectedTrcMsg";
    private static final String AUTO_SCROLL = "autoScroll";
    private static final String CLEAR_MSG = "clearMsg";
    private static final String CLOSE_ALL_SAME = "closeAllSame";
    private static final String SHOW_AUTO_SAVE = "showAutoSave";
    private static final String SHOW_TRC_TASK_PROPERTY = "showTrcTaskProperty";
    private BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Right-click menu holder; it is both added as a child and registered as mouse listener on the
     * table and the scroll pane, and unregisterAllActionListeners undoes both links.
     */
    private PopupPanel pp = null;
    /**
     * One shared renderer instance, set on every column in makeNewTable.
     */
    private TrcTableCellRenderer renderer = new TrcTableCellRenderer();

    // 可视区
    private JViewport viewport = null;

    /**
     * 表格的滚动区域
     */
    JScrollPane trcMsgScroPane = new JScrollPane();
    // 是否要显示跟踪子模块，如CPU_DISP_FLOW，CPU_PROC_FLOW，CTRL_MSG_FLOWCTRL等
    private String strIsNeedToShowDispCtrl = TraceRes.getInstance().strIsNeedToShowDispCtrl;
    /**
     * Parsed with Boolean.valueOf, so any value other than a case-insensitive "true" turns off the
     * CPU flow titles of updateShow codes 16 and 19 and turns on those of code 20.
     */
    private boolean isNeedToShowDispCtrl = Boolean.valueOf(strIsNeedToShowDispCtrl).booleanValue();

    /**
     * 跟踪面板是否可显示
     */
    public static boolean canTrcPanelShowable = false;

    /**
     * 记录当前跟踪面板显示到第几行
     */
    public static int iTrcLastRecordIndex = 0;
    /**
     * 格式化
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * Milliseconds in a day; together with HOUR, MINUTE and SECOND it splits the countdown in
     * processShakehand into days, hours, minutes and seconds.
     */
    static final public long DATE = 1000L * 60 * 60 * 24;

    static final public long HOUR = 1000L * 60 * 60;

    static final public long MINUTE = 1000L * 60;

    static final public long SECOND = 1000L;
    /**
     * 检查是否有关于剩余时间那一行的信息标志
     */
    private boolean leftTimeInfoFlag = false;
    /**
     * 记录报文的条数
     */
    private int count = 0;
    /**
     * 用户报文显示计算
     */
    private int userMsgCount = 0;
    /**
     * 是否已停止跟踪的标志
     */
    private boolean isPaused = false;
    // Timer
    private Timer timer = null;
    // 刷新速度
    private static final int REFRESH_TIME = 300;
    /**
     * Counter values as of the previous timer tick; the difference to count or userMsgCount is the
     * number of rows to announce. clearMsg zeroes both pairs together, so the next difference
     * starts from zero.
     */
    private int lastCount = 0;
    private int lastUserCount = 0;
    /**
     * Selects which counter pair the timer compares: 0 for all messages, 1 for user messages; with
     * any other value the timer announces nothing.
     */
    private int currentTab = 0;

    /**
     * 文本框字体高度
     */
    private int fontHeight = 0;
    private static final char BRACEKET_L = '[';
    private static final char BRACEKET_R = ']';
    public static int DEFAULT_CAPACITY = 2000;

    /* 初始化的数值数组 */
    private int[] iLengthArray = null;

    /** 字符串缓冲区 **/
    private StringBuffer msgString = new StringBuffer(100);

    /** 消息类型的字节偏移量 **/
    private final byte BYTE_MSGTYPE_OFFSET = 22;

    /** 文件选择器 */
    private FileChooserDecorator decorator;

    private SaveFileChooser chooser;

    /**
     * Set in the constructor after initResource; supplies the texts of the clear-confirmation
     * dialog.
     */
    private TraceDlgRes traceDlgRes = null;

    /**
     * 禁止开关资源配置对象
     */
    private TraceBanRes traceBanRes = null;

    /**
     * 跟踪表格行存储管理器
     */
    private BinMsgColumnManager msgColumnMger = new BinMsgColumnManager();

    /**
     * 数组不包含该字符串
     */
    private static final int NOT_STRING_INCLUDE = -1;

    /**
     * 框架集成句柄
     */
    private LmtIntegrateFramework lmtIntegrateFramework = null;

    /**
     * 
     * 跟踪面板构造函数
     * 
     * @param taskMgr
     *            任务管理器
     * @param trcTaskStruct
     *            跟踪任务结构
     * @param trcInternalFrame
     *            跟踪内部框架
     * @param trcPanel
     *            跟踪面板
     */
    public NodeB_CDTTrcPanelAdaptor(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct,
        TrcInternalFrame trcInternalFrame, TrcPanel trcPanel)
    {
        // The superclass constructor runs first, then the field initializers, including lmtNEInfo
        // read from the inherited taskMgr; only after that can the resources below be initialised
        // with lmtNEInfo.
        super(taskMgr, trcTaskStruct, trcInternalFrame, trcPanel);
        // 初始化Dialog资源
        TraceDlgRes.initResource(lmtNEInfo);
        traceDlgRes = TraceDlgRes.getInstance();
        // 初始化禁止开关消息资源
        TraceBanRes.initBanMsgResource(lmtNEInfo);
        // Loaded after initBanMsgResource so that isShowMsg can look up ban keys for this network
        // element.
        traceBanRes = TraceBanRes.getInstance();
        decorator = new FileChooserDecorator(chooser, "TraceModule");

        // 嵌入模式，使用框架集成句柄
        if (ConfUtil.isRunEmbeded())
        {
            // Only set in embedded mode; every later call on lmtIntegrateFramework sits inside an
            // isRunEmbeded check.
            this.lmtIntegrateFramework = LmtIntegrateFramework.getInstance();
        }

        // Any exception from building the panel or starting the timer is only logged, so the
        // object is still created, possibly without a running timer.
        try
        {
            // jInit must come before the timer starts, because the timer's action reads msgTable
            // and tableModel, which jInit creates.
            jInit(taskMgr, trcTaskStruct);

            this.timer = getRefleshTimer();
            // Repeats every REFRESH_TIME milliseconds until updateShow code 3 stops it;
            // processFlowState may change the delay in between.
            timer.setRepeats(true);
            timer.start();
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "NodeB_CDTTrcPanelAdaptor",
                    "public NodeB_CDTTrcPanelAdaptor(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct, TrcInternalFrame trcInternalFrame, TrcPanel trcPanel)",
                    "Create CDT Panel Error");

        }
    }

    // 创建并返回Timer
    private Timer getRefleshTimer()
    {
        // Runs on the Swing event thread; it adds no rows itself but tells the table that rows the
        // model already holds are new. Example: count 10, lastCount 7 and 50 rows give
        // insertedCount 3 and an insert event for rows 47 to 49.
        return new Timer(REFRESH_TIME, new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    int insertedCount = 0;
                    // Only one counter pair advances per tick, so while one page is current the
                    // other pair's difference keeps waiting.
                    if (currentTab == 0)
                    {

                        insertedCount = count - lastCount;
                        lastCount = count;
                    }
                    // 当前为用户报文页
                    else if (currentTab == 1)
                    {
                        // 每次都刷新，目的在取得最新的报文
                        insertedCount = userMsgCount - lastUserCount;
                        lastUserCount = userMsgCount;
                    }
                    // 记住选择的行
                    int[] selectedRows = msgTable.getSelectedRows();

                    if (insertedCount > 0)
                    {

                        // Clamped at zero in case insertedCount exceeds the number of rows in the
                        // model.
                        int iFirstRow = tableModel.getRowCount() - insertedCount;
                        if (iFirstRow < 0)
                        {
                            iFirstRow = 0;
                        }
                        int iLastRow = tableModel.getRowCount() - 1;

                        tableModel.fireTableRowsInserted(iFirstRow, iLastRow);

                        // 如果已到最大就删除第一个（最老的）
                        if (tableModel.getRowCount() == 2000)
                        {
                            // Reached only when the model holds exactly 2000 rows; a deletion
                            // event for row 0 is fired and the previous selection is rebuilt
                            // below.
                            tableModel.fireTableRowsDeleted(0, 0); // 删除,不用重新绘制了
                            if (selectedRows.length > 0)
                            {
                                msgTable.clearSelection();
                                // Each selected index is moved up by insertedCount and kept only
                                // if it still lies inside the table. Example: with 3 inserted
                                // rows, row 10 becomes 7, while row 1 becomes -2 and is dropped.
                                for (int i = 0; i < selectedRows.length; i++)
                                {
                                    int iTemp = selectedRows[i] - insertedCount;
                                    if (iTemp >= 0 && iTemp < tableModel.getRowCount())
                                    {
                                        msgTable.addRowSelectionInterval(iTemp, iTemp);
                                    }
                                }
                            }
                            // 清空所有选择的记录
                            else
                            {

                                msgTable.clearSelection();
                            }
                            // With auto scroll on, the scroll bar is set far past its end; the bar
                            // clamps the value to its maximum, which brings the last rows into
                            // view.
                            if (bAutoScroll)
                            {
                                // 要多一点,因为被删除的可能会留在最后边
                                trcMsgScroPane.getVerticalScrollBar().setValue(105000);
                            }
                            else
                            {
                                // With auto scroll off, the visible rectangle is moved up by one
                                // row height per new row so the rows being read stay in place.
                                // Example: 3 new rows at 16 pixels move it up 48 pixels.
                                JViewport port = trcMsgScroPane.getViewport();
                                Rectangle rect = port.getVisibleRect();
                                // 这是改变view的位置，滚动原理
                                rect.y -= (insertedCount * TABLE_ROW_HEIGHT);
                                port.scrollRectToVisible(rect);
                            }
                        }
                        // 没满时，自动滚动到最后一行
                        else
                        {
                            // Below the limit, auto scroll reveals the last row by scrolling to
                            // its cell rectangle widened to the full table width; without auto
                            // scroll the view is left alone.
                            if (bAutoScroll)
                            {
                                // 让最后更新的行可见
                                Rectangle r = new Rectangle(msgTable.getCellRect(tableModel.getRowCount() - 1, 0,
                                        true));
                                r.width = msgTable.getWidth();
                                msgTable.scrollRectToVisible(r);
                            }
                        }
                    }
                }
                catch (Exception ex)
                {
                    // A failure during one tick is logged and the timer keeps running.
                    DebugTracer.trace(DebugTracer.EXCEPTION, "NodeB_CDTTrcPanelAdaptor",
                            "private javax.swing.Timer getRefleshTimer()",
                            "NodeB_CDTTrcPanelAdaptor:method getRefleshTimer() refresh table error, Exception is: ");
                    DebugTracer.trace(ex);
                }
            }
        });
    }

    /**
     * 添加跟踪消息数据
     * 
     * @param vRow
     *            跟踪消息行
     * @param btMsgs
     *            表示跟踪消息内容的字节数组
     */
    public void addRowData(Vector vRow, byte[] btMsgs)
    {
        // A countdown row from processShakehand sits at row 0; the first arriving message removes
        // it before anything else, even if that message is then filtered out.
        if (hasLeftTimeRow())
        {
            leftTimeInfoFlag = false;
            tableModel.removeRow(0);
        }

        // 指定为压缩类型,有效节省内存空间
        TraceByteBuffer traceBuffer = new TraceByteBuffer(true);
        // The buffer is used only to locate the message body and read the message type for
        // filtering.
        traceBuffer.setBytes(btMsgs);
        // NodeB_FrameDefine类的方法
        int iPos_MsgBody = NodeB_FrameDefine.getPosOfMsgBody(traceBuffer);
        // 判断表示该跟踪消息是否可以显示
        if (!isShowMsg(traceBuffer, iPos_MsgBody))
        {
            // Banned messages are dropped before a serial number is drawn, so count, and with it
            // the timer's insert events, reflects only shown rows.
            return;
        }

        // 这一行是序号
        vRow.add(0, new Integer(increaseCount()));

        // The raw bytes go to msgColumnMger and only the returned pointer is stored in the row's
        // last, hidden column; the table reads the bytes back through the model that shares
        // msgColumnMger.
        long pointer = msgColumnMger.writeBinMsgColumn(btMsgs);
        // 从writeBinMsgColumn()方法返回一个指针
        vRow.add(new Long(pointer));

        // The row now starts with its serial number and ends with the pointer in the Msg column.
        tableModel.addRow(vRow);

        // 消息类型列
        String msgType = (String)vRow.get(5);

        // "TXT"类型的消息直接显示在右边的文本框中
        if (msgType.equals("TXT"))
        {
            // msgString is reused across calls, so it is emptied first. For TXT messages, column 1
            // and the third-to-last column, the last one before Color and Msg, are written to the
            // text view with a newline between and a blank line after; doExplain later searches
            // for this same text.
            msgString.delete(0, msgString.length());
            msgString.append((String)vRow.get(1));
            msgString.append("\n");
            msgString.append((String)vRow.get(vRow.size() - 3));
            msgString.append("\n\n");
            txtArea.addMessage(msgString.toString());
        }
    }

    /**
     * 
     * 判断该跟踪消息是否需要显示
     * 
     * @param traceBuffer
     *            跟踪消息字节流
     * @param iPos_MsgBody
     *            跟踪消息内容开始位置
     * @return 判断该跟踪消息是否需要显示
     */
    private boolean isShowMsg(TraceByteBuffer traceBuffer, int iPos_MsgBody)
    {
        // Stays 0 when the body position is -1, so such messages are judged by the key BAN_CDT_0.
        short nMsgType = 0;
        if (iPos_MsgBody != NOT_STRING_INCLUDE)
        {
            // The type is the short read BYTE_MSGTYPE_OFFSET bytes into the message body.
            nMsgType = traceBuffer.getShort(iPos_MsgBody + BYTE_MSGTYPE_OFFSET);
        }

        String strKey = "BAN_CDT_" + nMsgType;
        // The message is shown only when the returned value equals the key it was looked up with;
        // any other value hides it. Example: type 7 looks up BAN_CDT_7.
        String strValue = traceBanRes.getStringForBan(strKey);
        // 不在禁用消息资源内部
        if ((strValue).equals(strKey))
        {
            return true;
        }
        return false;
    }

    // 动态调整列宽
    public void updateTableWidth(List rowDataList)
    {
        // The last two entries, colour and message, are not measured; the list must line up with
        // the table columns by index, and its size minus two must not exceed DATA_LENGTH_MAX.
        int iTableColSize = rowDataList.size() - 2; // 最后两列不到计算长度
        int iDataLength;
        for (int i = 0; i < iTableColSize; i++)
        {
            iDataLength = rowDataList.get(i).toString().length();

            // Widths only grow: a column is touched only when its text is longer than any text
            // seen in it before.
            if (iDataLength > iCurDataLengthMax[i])
            {
                // 获得当前表格第i列的宽度
                int iCurColWidth = msgTable.getColumnModel().getColumn(i).getWidth();
                iCurDataLengthMax[i] = iDataLength;

                // +1是多些余量,1个字符是font.getSize2D()/2
                int iToChangeColWidth = iDataLength * (int)(msgTable.getFont().getSize2D() / 2.0f + 1);
                // The estimate is text length times half the font size plus one, truncated.
                // Example: 10 characters at font size 12 give 10 * 7 = 70 pixels, applied only if
                // the column is currently narrower.
                if (iToChangeColWidth > iCurColWidth)
                {
                    // 重新设置宽度
                    msgTable.getColumnModel().getColumn(i).setPreferredWidth(iToChangeColWidth);
                }
            }
        }
    }

    // 文本框
    private TxtView txtArea = null;

    /**
     * 
     * 基类的抽象方法的空实现
     * 
     * @throws Exception
     *             异常
     */
    public void jbInit() throws Exception
    {

    }

    // 获得LmtNeInfo
    private LmtNEInfo lmtNEInfo = this.taskMgr.getLmtNEInfo();

    /**
     * 
     * 初始化
     * 
     * @param taskMgr
     *            任务管理器
     * @param trcTaskStruct
     *            跟踪任务结构
     * @throws Exception
     *             初始化异常
     */
    public void jInit(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct) throws Exception
    {
        // 获得跟踪消息表头信息
        if (taskMgr.getTraceCommand().getTraceInterface().getListHeaderTxt(trcTaskStruct.sTaskType, this.trcTabHeadList))
        {
            // On success the header list ends with an int array of column widths; it is taken off
            // here for makeNewTable, and the two hidden column names take its place.
            iLengthArray = (int[])trcTabHeadList.get(trcTabHeadList.size() - 1);
            this.trcTabHeadList.remove(trcTabHeadList.size() - 1);
            // 加入表头颜色
            this.trcTabHeadList.add(COLOR);
            this.trcTabHeadList.add(MSG);
            
            // 表头名只保留逗号前的部分
            int index = 0;
            String strTemp = "";
            for(int j = 0; j < trcTabHeadList.size(); j++)
            {
                // Only the text before the first comma is kept as the column name. Example:
                // "Time,120" becomes "Time"; a name without a comma is kept whole.
                index = ((String)trcTabHeadList.get(j)).indexOf(",");
                if (index == -1) 
                {
                    strTemp = (String)trcTabHeadList.get(j);
                }
                else { 
                     strTemp = ((String)trcTabHeadList.get(j)).substring(0, index);
                    }                                
                trcTabHeadList.set(j, strTemp);          

            }
            // columnNames and iLengthArray are set only on this branch, and makeNewTable reads
            // both, so it relies on getListHeaderTxt having returned true.
            this.columnNames = trcTabHeadList.toArray();// 获得表头列名的字符串数组
        }

        // 构造表格模型、对象等//创建Trace消息表格
        makeNewTable();
        // 构造分割窗口和将表格加入到分割窗口
        JSplitPane jSplitPane = new JSplitPane();
        jSplitPane.setLeftComponent(this.trcMsgScroPane);
        // 建立文本框
        this.txtArea = new TxtView(taskMgr.getLmtNEInfo());

        // Kept for doExplain, which turns a line number into a pixel offset with it.
        this.fontHeight = txtArea.getFontMetrics(txtArea.getFont()).getHeight(); // 获得指定字体的高度。字体的基线之间的距离。

        jSplitPane.setRightComponent(txtArea);
        // The table gets the first 600 pixels of width; the text view takes the rest.
        jSplitPane.setDividerLocation(600);
        // 显示表格（加入到内部框架）
        this.trcPanel.setLayout(borderLayout1);
        this.trcPanel.add(jSplitPane, BorderLayout.CENTER);
    }

    /**
     * 
     * 解释选中的跟踪消息
     * 
     * @param rowMsg
     *            一行跟踪消息字节数据
     */
    private void doExplain(byte[] rowMsg)
    {
        // The type of the selected row comes from model column 5; TXT rows are located in the text
        // view, all others are passed to explainTraceMessage with their bytes.
        String msgType = (String)msgTable.getModel().getValueAt(msgTable.getSelectedRow(), 5);

        if (msgType.equalsIgnoreCase("TXT"))
        {
            // Rebuilt the same way addRowData wrote it, but ending after one newline, so it
            // matches the start of the written block.
            StringBuffer msgString = new StringBuffer();
            msgString.append((String)msgTable.getModel().getValueAt(msgTable.getSelectedRow(), 1));
            msgString.append("\n");
            msgString.append((String)msgTable.getModel().getValueAt(msgTable.getSelectedRow(), msgTable.getModel().getColumnCount() - 3));
            msgString.append("\n");

            String txtString = txtArea.txtArea.getText();
            // Only the first occurrence is used, so two identical TXT entries both lead to the
            // earlier one.
            int nBegin = txtString.indexOf(msgString.toString()); // 第一个出现的索引
            txtArea.txtArea.select(nBegin, nBegin + msgString.length());

            int beginLine = 0;
            try
            {
                if ((txtArea.txtArea.getLineCount() - txtArea.txtArea.getLineOfOffset(nBegin) - 1) >= (int)(txtArea.txtArea.getVisibleRect().getHeight()
                    / txtArea.txtArea.getFontMetrics(txtArea.txtArea.getFont()).getHeight())
                        + 1)
                {
                    beginLine = txtArea.txtArea.getLineOfOffset(nBegin);
                }// end_if
                else
                {
                    beginLine = Math.max(0, txtArea.txtArea.getLineCount() - (int)(txtArea.txtArea.getVisibleRect().getHeight()
                        / txtArea.txtArea.getFontMetrics(txtArea.txtArea.getFont()).getHeight()) - 1);
                }// end_else
            }
            catch (Exception ex)
            {
                // If the text was not found, nBegin is -1, getLineOfOffset throws, and beginLine
                // stays 0, so the view goes to the top.
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "NodeB_CDTTrcPanelAdaptor",
                        "doExplain(byte[] rowMsg)", "the message is not in txtArea.");
            }// end_catch
            // The pixel offset is the line number times the fontHeight measured in jInit.
            txtArea.txtScrollPane.getViewport().setViewPosition(new Point(0, beginLine * fontHeight));
            txtArea.txtArea.requestFocus();
        }
        else
        {
            explainTraceMessage(rowMsg);
        }
    }

    /**
     * 创建并返回模型表格
     */
    private void makeNewTable() throws Exception
    {
        // The model receives every header name, including Color and Msg, and shares msgColumnMger
        // so it can resolve the stored pointers.
        Vector columnNamesVector = new Vector();
        columnNamesVector.addAll(trcTabHeadList);
        tableModel = new TrcSortableTableModel(columnNamesVector, this.msgColumnMger); // 创造数据模型
        msgTable = new TrcMsgView(tableModel);
        msgTable.setScrolls(false);
        msgTable.setShowConfig(false);
        // Enter explains the selected row and then moves the selection up one row; letter keys act
        // only while the popup menu is visible and repeat the menu items' mnemonics.
        msgTable.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    if (e.getSource() == msgTable)
                    {
                        msgTable.requestFocus();
                    }
                    else
                    {
                        msgTable.setFocusable(false);
                        trcMsgScroPane.requestFocus();
                    }
                    // Without a selected row nothing is explained or moved.
                    if (msgTable.getSelectedRow() < 0)
                    {
                        return;
                    }

                    // The last model column holds the message, and it is read here as a byte
                    // array. The countdown row holds "0" there, so it is not explained.
                    if (!hasLeftTimeRow())
                    {
                        byte[] rowMsg = null;
                        rowMsg = (byte[])msgTable.getModel().getValueAt(msgTable.getSelectedRow(),
                                msgTable.getModel().getColumnCount() - 1);
                        doExplain(rowMsg);
                    }

                    // 调整回车后的选中行
                    int iSelectedRow = msgTable.getSelectedRow(); // 获得被选中行的序号
                    int iMaxRowIndex = msgTable.getRowCount();
                    // Example: with row 5 selected the selection moves to row 4; with row 0
                    // selected it wraps to the last row.
                    if (iSelectedRow > 0)
                    {
                        msgTable.setRowSelectionInterval(iSelectedRow - 1, iSelectedRow - 1);
                    }
                    else
                    {
                        msgTable.setRowSelectionInterval(iMaxRowIndex - 1, iMaxRowIndex - 1); // 如果被选中的行是初始的第一行，被选中的时候是最后一行
                    }
                }

                // 菜单可见时处理热键
                if (menu.isVisible())
                {
                    // Each branch hides the menu before running the same action as the matching
                    // menu item.
                    switch (e.getKeyCode())
                    {
                        case KeyEvent.VK_K:

                            if (stopTrcTaskItem.isEnabled())
                            {
                                // Stop and restart additionally require connectStatusEventID to
                                // differ from 11.
                                if (connectStatusEventID != 11 && stopTrcTaskItem.isEnabled())
                                {
                                    menu.setVisible(false);
                                    stopTrcTask();
                                }
                            }
                            break;
                        case KeyEvent.VK_R:
                            if (restartTrcTaskItem.isEnabled())
                            {
                                if (connectStatusEventID != 11 && restartTrcTaskItem.isEnabled())
                                {
                                    menu.setVisible(false);
                                    restartTrcTask();
                                }
                            }
                            break;
                        case KeyEvent.VK_T:
                            if (recreateTrcTaskItem.isEnabled())
                            {
                                if (11 != connectStatusEventID)
                                {
                                    menu.setVisible(false);
                                    recreateActionPerformed();
                                }
                            }
                            break;
                        case KeyEvent.VK_E:
                            // Exporting all rows needs at least one row; exporting the selection
                            // has no such check here.
                            if (msgTable.getRowCount() > 0)
                            {
                                menu.setVisible(false);
                                saveTrcMsg(true, msgTable);
                            }
                            break;
                        case KeyEvent.VK_G:
                            menu.setVisible(false);
                            saveTrcMsg(false, msgTable);
                            break;
                        case KeyEvent.VK_U:
                            menu.setVisible(false);
                            autoScroll();
                            break;
                        case KeyEvent.VK_C:
                            // Clearing is refused while the countdown row is shown and, unlike the
                            // menu item, asks for no confirmation.
                            if (!hasLeftTimeRow())
                            {
                                menu.setVisible(false);
                                clearMsg();
                            }
                            break;
                        case KeyEvent.VK_W:
                            if (overloadControlItem.isEnabled())
                            {
                                menu.setVisible(false);
                                // Toggles the check box and passes its state, as a click would.
                                overloadControlItem.setSelected(!overloadControlItem.isSelected());
                                taskMgr.setTraceTaskShowOverloadDlgFlg(trcTaskStruct.iTaskNo,
                                        overloadControlItem.isSelected());
                            }
                            break;
                        case KeyEvent.VK_L:
                            menu.setVisible(false);
                            closeAllSameTask();
                            break;
                        case KeyEvent.VK_P:
                            menu.setVisible(false);
                            showTrcTaskProperty();
                            break;

                    }
                }
            }
        });
        // The table becomes the scroll pane's view; the viewport is kept so
        // unregisterAllActionListeners can strip it later.
        this.trcMsgScroPane.getViewport().add(this.msgTable);
        this.viewport = this.trcMsgScroPane.getViewport();
        // 表格的显示格式
        msgTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // 禁止自动重调大小并显示水平滚动栏。
        msgTable.setCellEditable(-1, -1, false); // 不允许修改
        msgTable.setRowHeight(TABLE_ROW_HEIGHT); // 行高 16
        msgTable.setSortableClickCount(1); // 点击次数
        msgTable.setRowSelectionAllowed(true); // 是否设置"可选中行"功能
        msgTable.setShowGrid(true);
        // The last two columns, Color and Msg, stay in the model for the renderer and for
        // explaining but are hidden from view; this needs at least two column names.
        boolean[] columnsShowingAble = new boolean[columnNames.length];
        Arrays.fill(columnsShowingAble, true);
        columnsShowingAble[columnNames.length - 2] = false; // 隐藏倒数第二列的颜色列
        columnsShowingAble[columnNames.length - 1] = false;
        msgTable.setColumnShowingEnable(columnsShowingAble);

        // 单元格着色
        for (int i = 0; i < msgTable.getColumnCount(); i++)
        {
            msgTable.setColumnRenderer(i, renderer); // 设置直接渲染器
        }

        // 设置能排序的列
        for (int i = 0; i < msgTable.getColumnCount() - 1; i++)
        {
            // Every column except the last, the hidden message column, sorts on a single click.
            msgTable.setColumnSortable(i, true);
        }

        // 设置表格不可调整栏序
        msgTable.getTableHeader().setReorderingAllowed(false);
        // 设置表格的宽度
        if (iLengthArray.length > 0)
        {
            for (int i = 0; i < iLengthArray.length; i++)
            {
                // A width of -1 leaves that column at its default width; the array is indexed by
                // column, so it must not be longer than the column count.
                if (iLengthArray[i] != -1)
                {
                    msgTable.getColumnModel().getColumn(i).setPreferredWidth(iLengthArray[i]);
                }
            }
        }

        // pp receives mouse events on both components to open the menu, while TrcPanelMouseAdapter
        // handles selection, focus, explaining and item enablement.
        this.pp = new PopupPanel();
        this.trcMsgScroPane.add(pp); // 添加右键
        this.msgTable.add(pp);
        this.trcMsgScroPane.addMouseListener(pp);
        this.msgTable.addMouseListener(pp);
        this.msgTable.setFocusable(true);
        this.trcMsgScroPane.setFocusable(true);

        // 添加鼠标监听器
        msgTable.addMouseListener(new TrcPanelMouseAdapter());
        trcMsgScroPane.addMouseListener(new TrcPanelMouseAdapter());
        // 视口背景色与表格一致
        trcMsgScroPane.getViewport().setBackground(this.msgTable.getBackground());
    }

    /**
     * 
     * 发送握手超时信息
     *  
     */
    public void informShakeHandTimeOut()
    {
        // Runs on the event thread: appends a row built from a null array and writes the handshake
        // flag text into column 1, so the timeout shows as a row of its own.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                String[] msgRow = null;
                String shakeHandFlag = TraceRes.getInstance().strShakeHandFlag;
                NodeB_CDTTrcPanelAdaptor.this.tableModel.addRow(msgRow); // 加入空行表明握手超时
                NodeB_CDTTrcPanelAdaptor.this.tableModel.setValueAt(shakeHandFlag,
                        NodeB_CDTTrcPanelAdaptor.this.tableModel.getRowCount() - 1, 1);
            }
        });
    }

    public boolean isAutoSave()
    {
        return this.bAutoSave;
    }

    /**
     * 右键菜单
     */
    class PopupPanel extends JPanel implements MouseListener, PopupMenuListener
    {
        /**
         * Creates the shared menu and all its items; labels come from getPopupMenuItems, except
         * the overload item, whose label comes from resource.
         */
        public PopupPanel()
        {
            menu = new JPopupMenu();
            // 获取popup Menu对象
            Map menuItems = getPopupMenuItems();
            stopTrcTaskItem = new JMenuItem((String)menuItems.get("StopTrcTaskItem"));
            restartTrcTaskItem = new JMenuItem((String)menuItems.get("RestartTrcTaskItem"));
            // Restart, recreate and both export items start disabled; mousePressed and updateShow
            // enable them as table content and task state allow.
            restartTrcTaskItem.setEnabled(false);
            recreateTrcTaskItem = new JMenuItem((String)menuItems.get("ReBuildTrcTaskItem"));
            recreateTrcTaskItem.setEnabled(false);
            saveAllMsgItem = new JMenuItem((String)menuItems.get("SaveAllMsgItem"));
            saveAllMsgItem.setEnabled(false);
            saveSelMsgItem = new JMenuItem((String)menuItems.get("SaveSelMsgItem"));
            saveSelMsgItem.setEnabled(false);
            autoScrollItem = new JCheckBoxMenuItem((String)menuItems.get("AutoScrollItem"), true);
            clearMsgItem = new JMenuItem((String)menuItems.get("ClearMsgItem"));
            overloadControlItem = new JCheckBoxMenuItem(resource.strPromptWhenOverloadControlOccurs, true);
            // replaceAll treats "Same" as a pattern and the node name as a replacement string,
            // putting the node name into the label.
            closeAllSameTaskItem = new JMenuItem(((String)menuItems.get("CloseAllSameTaskItem")).replaceAll("Same",
                    trcTaskStruct.strNodeName));
            propertyItem = new JMenuItem((String)menuItems.get("PropertyItem"));

            // 热字符
            stopTrcTaskItem.setMnemonic(KeyEvent.VK_K);
            // The mnemonic letters match the keys handled by the key listener in makeNewTable.
            restartTrcTaskItem.setMnemonic(KeyEvent.VK_R);
            recreateTrcTaskItem.setMnemonic(KeyEvent.VK_T);
            saveAllMsgItem.setMnemonic(KeyEvent.VK_E); // 导出全部报文
            saveSelMsgItem.setMnemonic(KeyEvent.VK_G); // 导出选中报文
            autoScrollItem.setMnemonic(KeyEvent.VK_U);
            clearMsgItem.setMnemonic(KeyEvent.VK_C);
            overloadControlItem.setMnemonic(KeyEvent.VK_W);
            closeAllSameTaskItem.setMnemonic(KeyEvent.VK_L);
            propertyItem.setMnemonic(KeyEvent.VK_P);
            // 添加菜单项
            menu.add(stopTrcTaskItem);
            menu.add(restartTrcTaskItem);
            menu.add(recreateTrcTaskItem);
            menu.addSeparator();

            menu.add(saveAllMsgItem);
            menu.add(saveSelMsgItem);
            menu.addSeparator();

            menu.add(autoScrollItem);
            menu.add(clearMsgItem);
            menu.add(overloadControlItem);
            menu.addSeparator();

            menu.add(closeAllSameTaskItem);
            menu.addSeparator();
            menu.add(propertyItem);
            // 注册监听器
            stopTrcTaskItem.addActionListener(new java.awt.event.ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    stopTrcTask();
                }
            });

            restartTrcTaskItem.addActionListener(new java.awt.event.ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    restartTrcTask();
                }
            });

            recreateTrcTaskItem.addActionListener(new java.awt.event.ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    recreateActionPerformed();
                }
            });

            saveAllMsgItem.addActionListener(new java.awt.event.ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    saveTrcMsg(true, msgTable);
                }
            });

            saveSelMsgItem.addActionListener(new java.awt.event.ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    saveTrcMsg(false, msgTable);
                }
            });
            autoScrollItem.addActionListener(new java.awt.event.ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    autoScroll();
                }
            });

            clearMsgItem.addActionListener(new java.awt.event.ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // 确认对话框
                    if (msgTable.getRowCount() > 0)
                    {
                        // Only an answer of 0 clears the messages; with an empty table the item is
                        // simply disabled instead.
                        int iOption = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(),
                                traceDlgRes.getString("strClearMsg"), traceDlgRes.getString("strClearTitle"),
                                0);
                        if (iOption == 0)
                        {
                            clearMsg();
                        }
                    }
                    else
                    {
                        clearMsgItem.setEnabled(false);
                    }
                }
            });
            // The choice is stored per task number in taskMgr; mousePressed reads it back to set
            // the check mark.
            overloadControlItem.addActionListener(new java.awt.event.ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // 对应的Task设置超荷控制对话框是否显示
                    taskMgr.setTraceTaskShowOverloadDlgFlg(trcTaskStruct.iTaskNo, overloadControlItem.isSelected());
                }
            });

            closeAllSameTaskItem.addActionListener(new java.awt.event.ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    closeAllSameTask();
                }
            });

            propertyItem.addActionListener(new java.awt.event.ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    showTrcTaskProperty();
                }
            });
        }

        // 右键菜单监听popup
        public void popupMenuCanceled(PopupMenuEvent e)
        {
        }

        public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
        {
        }

        public void popupMenuWillBecomeVisible(PopupMenuEvent e)
        {
        }

        @Override
        public void mouseClicked(MouseEvent e)
        {
            checkPopup(e);
        }

        @Override
        public void mouseEntered(MouseEvent e)
        {
        }

        @Override
        public void mouseExited(MouseEvent e)
        {
        }

        @Override
        public void mousePressed(MouseEvent e)
        {
            checkPopup(e);
        }

        @Override
        public void mouseReleased(MouseEvent e)
        {
            checkPopup(e);
        }

        // 判断是否是popupMenu的消息
        private void checkPopup(MouseEvent me)
        {
            // isPopupTrigger may be true on press or on release depending on the platform, which
            // is why click, press and release all call this check.
            if (me.isPopupTrigger())
            {
                menu.show(me.getComponent(), me.getX(), me.getY());
            }
        }

    }

    // 切换自动滚屏
    public void autoScroll()
    {
        // Flips the flag the timer reads and keeps the check box in step, so the key shortcut and
        // the menu item behave alike.
        bAutoScroll = !bAutoScroll;
        autoScrollItem.setSelected(bAutoScroll);
    }

    /**
     * 清空消息,右键菜单
     */
    public void clearMsg()
    {
        // Empties the table and the text view and zeroes all four counters together, so serial
        // numbers restart at 1 and the next tick announces only rows added afterwards.
        tableModel.removeAll();
        txtArea.clearArea();
        count = 0;
        userMsgCount = 0;
        lastCount = 0;

        lastUserCount = 0;

        // The export and clear items stay disabled until mousePressed finds rows again.
        saveAllMsgItem.setEnabled(false);
        saveSelMsgItem.setEnabled(false);
        clearMsgItem.setEnabled(false);
    }

    /**
     * view右键菜单中的导出,实现接口
     * 
     * @return 需要保存的消息
     */
    protected String getSaveMessageStr()
    {
        // Returns the clearSave text when the table is empty and isSave otherwise.
        String msg = resource.isSave;
        if (tableModel.getRowCount() == 0)
        {
            msg = resource.clearSave;
        }

        return msg;
    }

    /**
     * 得到右键菜单的多语appResource
     * 
     * @return 存放右键菜单的 HasMap
     */
    public HashMap getPopupMenuItems()
    {
        // 适配模式，使用规范多语获取机制
        String strTrcAdaptorPath = LmtResourceBundle.getAdaptorResourcePath(getAdaptorPath());
        // The style file path is ../../ plus the adaptor resource path plus
        // trace/resource/traceinit; the PopupMenu items of its Trace section are returned, and
        // PopupPanel looks them up by names such as StopTrcTaskItem.
        CommStyleInfo info = CommStyleManager.getInstance().getCommonStyleFile(
                "../../" + strTrcAdaptorPath + "trace/resource/traceinit");

        // 获得资源
        return info.getParasItemHash("Trace", "PopupMenu");
    }

    /**
     * CDT信令跟踪，握手报文处理。修改状态提示信息
     * 
     * @param iBamYear
     *            年
     * @param iBamMonth
     *            月
     * @param iBamDate
     *            日
     * @param iBamHour
     *            时
     * @param iBamMinute
     *            分
     * @param iBamSecond
     *            秒
     */
    public void processShakehand(final int iBamYear, final int iBamMonth, final int iBamDate, final int iBamHour,
            final int iBamMinute, final int iBamSecond)
    {
        // Runs on the event thread and does nothing unless trcTaskStruct.bTraceTime is set.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (!trcTaskStruct.bTraceTime)
                {
                    return;
                }

                // 打开窗口时将时间和日期合并为一个字符串了
                SimpleDateFormat format = (SimpleDateFormat)SimpleDateFormat.getDateInstance();
                // startDateTime is parsed with the pattern yyyy-MM-dd HH:mm, so its precision is
                // one minute.
                format.applyPattern(DATE_FORMAT);
                Date startDate = null;

                try
                {// start_try

                    startDate = format.parse(trcTaskStruct.startDateTime);

                }
                catch (ParseException ex)
                {// start_handle

                    DebugTracer.trace(ex);

                }// end_handle

                // 握手字符中自带时间处理
                Calendar bamDate = new GregorianCalendar(iBamYear, iBamMonth - 1, iBamDate, iBamHour, iBamMinute,
                        iBamSecond);

                // Calendar months count from 0, hence iBamMonth - 1 above. A handshake time after
                // the start time removes the countdown row; otherwise the remaining time is shown.
                if (bamDate.getTime().after(startDate))
                {// start_if（握手时间晚于任务开始时间）

                    if (hasLeftTimeRow())
                    {
                        leftTimeInfoFlag = false;
                        tableModel.removeRow(0);
                    }
                }// end_if（握手时间晚于任务开始时间）

                else
                {// 得到差值，同时显示到第一行

                    // Remaining milliseconds until the start. Example: 90,061,000 ms gives 1 day,
                    // 1 hour, 1 minute and 1 second.
                    long lLeftTime = startDate.getTime() - bamDate.getTimeInMillis();

                    int iLeftDate = (int)(lLeftTime / DATE);
                    int iLeftHour = (int)((lLeftTime % DATE) / HOUR);
                    int iLeftMinute = (int)(((lLeftTime % DATE) % HOUR) / MINUTE);
                    int iLeftSecond = (int)((((lLeftTime % DATE) % HOUR) % MINUTE) / SECOND);

                    // "剩余时间约" + "{0}天{1}小时{2}分{3}秒"
                    String strLeftTimeInfo = TraceTaskMgr.format(resource.strRemainTimeInfo, iLeftDate + "",
                            iLeftHour + "", iLeftMinute + "", iLeftSecond + "");

                    // The countdown row holds serial 1, the text in column 1, blanks for the
                    // middle columns and "0" for Color and Msg, giving exactly columnNames.length
                    // entries: 2 + (n - 4) + 2.
                    Vector v = new Vector();
                    v.addElement(new Integer(1));
                    v.addElement(strLeftTimeInfo);
                    for (int i = 0; i < columnNames.length - 4; i++)
                    {
                        v.addElement(" ");
                    }
                    v.addElement("0");
                    v.addElement("0");

                    // An old countdown row is replaced, so every handshake refreshes the remaining
                    // time.
                    if (hasLeftTimeRow())
                    {
                        tableModel.removeRow(0);
                    }

                    // The countdown is only added to an empty table, so it always lands at row 0,
                    // where addRowData and this method remove it.
                    if (msgTable.getRowCount() == 0)
                    {
                        tableModel.addRow(v);
                        leftTimeInfoFlag = true;
                    }

                }
            }
        });
    }

    /**
     * True while the countdown row occupies row 0; it blocks explaining, exporting and clearing.
     */
    public boolean hasLeftTimeRow()
    {
        return leftTimeInfoFlag;
    }

    /**
     * 
     * 增加报文数
     * 
     * @return 增加后的报文数值
     */
    private int increaseCount()
    {
        // Pre-increments, so the first message after start or clearMsg gets serial 1.
        this.count++;
        return count;
    }

    /**
     * 跟踪面板鼠标监听器
     */
    class TrcPanelMouseAdapter extends MouseAdapter
    {
        /**
         * A click on the table focuses it; a click elsewhere makes the table unfocusable and
         * focuses the scroll pane instead.
         */
        public void mouseClicked(MouseEvent e)
        {
            if (e.getSource() == msgTable)
            {
                msgTable.requestFocus();
            }
            else
            {
                msgTable.setFocusable(false);
                trcMsgScroPane.requestFocus();
            }

            // 左键双击表格时解释该行消息
            if (e.getModifiers() == InputEvent.BUTTON1_MASK)
            {
                // getModifiers is compared for equality, so a double click with a modifier key
                // held explains nothing, and neither does one while the countdown row is shown.
                if (e.getClickCount() == 2 && e.getSource() == msgTable && !hasLeftTimeRow())
                {
                    byte[] rowMsg = null;
                    rowMsg = (byte[])msgTable.getModel().getValueAt(msgTable.getSelectedRow(),
                            msgTable.getModel().getColumnCount() - 1);
                    doExplain(rowMsg);
                }
            }
        }

        public void mousePressed(MouseEvent e)
        {
            // 先选中右键的结点
            if (e.getSource() == msgTable && (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
            {
                // A right press outside the current selection range replaces the selection with
                // the row under the pointer, while one inside keeps a multi-row selection for
                // export.
                int row = msgTable.rowAtPoint(e.getPoint()); // 获得当前行
                int minRow = msgTable.getSelectionModel().getMinSelectionIndex(); // 获得最小被选择行
                int maxRow = msgTable.getSelectionModel().getMaxSelectionIndex(); // 获得最大被选择行
                // 右键的选中不在一个连续的区域，将取消原来所有的选择
                if (row < minRow || row > maxRow)
                {
                    msgTable.setRowSelectionInterval(row, row);
                }

            }

            // 设置右键菜单中各按钮是否可用
            if (msgTable.getRowCount() > 0)
            {
                if (hasLeftTimeRow()) // 如果有已经标示起始时间的那行，不能删除
                {
                    saveAllMsgItem.setEnabled(false);
                    saveSelMsgItem.setEnabled(false);
                    clearMsgItem.setEnabled(false);
                }
                else
                {
                    // Exporting the selection is offered only for a plain right press on the table
                    // itself.
                    if (e.getSource() == msgTable && e.getModifiers() == InputEvent.BUTTON3_MASK)
                    {
                        saveSelMsgItem.setEnabled(true);
                    }
                    else
                    {
                        saveSelMsgItem.setEnabled(false);
                    }

                    saveAllMsgItem.setEnabled(true);
                    clearMsgItem.setEnabled(true);
                }

            }
            else
            {

                saveAllMsgItem.setEnabled(false);
                saveSelMsgItem.setEnabled(false);
                clearMsgItem.setEnabled(false);
            }

            // 当在msgTable上右击弹出菜单时，在msgTable加上边框，以便能选中
            if (e.getSource() == msgTable)
            {
                msgTable.setFocusable(true);
            }

            // 当在msgTable以外的鼠标事件发生时，取消其选中
            else
            {
                // A press outside the table drops the selection, so nothing stays selected for
                // export.
                msgTable.clearSelection();
                msgTable.setFocusable(false);
            }

            // 获得任务信息，设置是否允许超荷控制对话框
            TraceTask traceTask = taskMgr.getTraceTaskByTaskNo(trcTaskStruct.iTaskNo);
            if (null != traceTask)
            {
                // The check mark is refreshed from the stored per-task flag each time, since both
                // the key shortcut and the menu click change that flag.
                overloadControlItem.setSelected(traceTask.getShowOverloadDlgFlg());
            }
        }

    }

    /**
     * 通知跟踪任务失效的特殊处理
     */
    public void notifyInvalid()
    {
        // 更新界面为任务失效状态
        updateShow(3);

        // 设置跟踪任务无效
        taskMgr.invalidateTask(trcTaskStruct.sHandle);
    }

    public void recreateActionPerformed()
    {
        // The recreate flag is raised only around recreateTrcTask and lowered afterwards whether
        // or not recreation returned 0.
        taskMgr.setIsTrcTaskRectreate(true);
        // 重新创建任务
        if (0 == recreateTrcTask())
        {
            // 当创建成功后
            timer.start();

            // 嵌入模式
            if (ConfUtil.isRunEmbeded())
            {
                // 重设Tab的提示信息
                String recreateTabTitle = trcPanel.getTabInitTitle();

                // In embedded mode the tab title is reset to its initial text, dropping markers
                // such as the invalid prefix added by updateShow code 3.
                this.trcPanel.setTableTitle(recreateTabTitle);
                lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, recreateTabTitle);
            }
            else
            {
                // Outside embedded mode only the window title is reset.
                trcPanel.setWindowTitle(trcTaskStruct.sTaskTitleInfo);
            }

            // 设置按钮状态
            this.recreateTrcTaskItem.setEnabled(false);
            // A successful recreate enables stop and auto scroll, enables auto-save selection only
            // when the task does not already save to file, and re-enables the overload switch.
            this.stopTrcTaskItem.setEnabled(true);

            this.autoScrollItem.setEnabled(true);
            if (null != this.autoSaveFileItem)
            {
                if (this.trcTaskStruct.bAutoSaveToFile)
                {
                    this.autoSaveFileItem.setEnabled(false);
                }
                else
                {
                    this.autoSaveFileItem.setEnabled(true);
                }
            }
            if (null != this.overloadControlItem)
            {
                this.overloadControlItem.setEnabled(true);
            }
        }
        taskMgr.setIsTrcTaskRectreate(false);
    }
    
    /**
     * 释放资源
     * @return 是否成功 
     */
    protected boolean releaseResource()
    {
        // 取消多个事件监听器
        unregisterAllActionListeners();

        // Listeners are removed first because that step needs msgTable, viewport, tableModel, menu
        // and pp, all dropped below; the timer is then stopped so no further tick reaches the
        // cleared table.
        if (null != timer)
        {
            timer.stop();
            timer = null;
        }
        // Called before the reference is dropped, since nothing can reach the manager afterwards.
        msgColumnMger.freeResources();
        msgColumnMger = null;
        if (null != trcPanel)
        {
            trcPanel.removeAll();
            trcPanel = null;
        }
        if (null != trcMsgScroPane)
        {
            trcMsgScroPane.removeAll();
            trcMsgScroPane = null;
        }
        taskMgr = null;
        trcTaskStruct = null;
        trcInternalFrame = null;
        trcModule = null;
        tmfStream = null;
        trcNodeName = null;
        dtCreateTime = null;
        tmfBody = null;
        msgHeader = null;
        strOfficeName = null;
        if (null != trcTabHeadList)
        {
            trcTabHeadList.clear();
            trcTabHeadList = null;
        }
        menu = null;
        if (null != msgTable)
        {
            msgTable.clear();
            msgTable.removeAll();
            msgTable = null;
        }
        if (null != tableModel)
        {
            tableModel.clear();
            tableModel.removeAll();
            tableModel = null;
        }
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
        // Returns true on every path that completes.
        return true;
    }
    
    /**
     * 释放事件监听器
     */
    private void unregisterAllActionListeners()
    {
        // 取消注册监听器，查询出所有的监听器，然后一个个取消
        KeyStroke[] KeyStrokes = msgTable.getRegisteredKeyStrokes();
        // For each of the table, viewport and scroll pane, every registered keystroke action and
        // key listener is removed; afterwards every mouse listener goes too, which includes pp and
        // both TrcPanelMouseAdapter instances.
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

        // 取消鼠标监听器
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
        // removeNotify detaches the table from its native screen resources, and its action map is
        // then emptied.
        msgTable.removeNotify();
        msgTable.getActionMap().clear();

        // The model is emptied before its own listeners are removed.
        tableModel.removeAll();
        TableModelListener[] tableModelListeners = tableModel.getTableModelListeners();
        for (int i = 0; i < tableModelListeners.length; i++)
        {
            tableModel.removeTableModelListener(tableModelListeners[i]);
        }

        removeMenuActionListeners(menu);
        // pp was registered as listener and added as child on both components, so both links are
        // undone for each.
        trcMsgScroPane.removeMouseListener(pp);
        msgTable.removeMouseListener(pp);
        trcMsgScroPane.remove(pp);
        msgTable.remove(pp);
        FocusListener[] focusListener = pp.getFocusListeners();
        for (int i = 0; i < focusListener.length; i++)
        {
            pp.removeFocusListener(focusListener[i]);
        }
        pp.removeNotify();
        trcMsgScroPane.removeNotify();
    }
    
    /**
     * 按钮监听器销毁
     * 
     * @param menu
     *            弹出菜单
     */
    private static void removeMenuActionListeners(JPopupMenu menu)
    {
        ActionListener[] actionListener = null;
        // The cast holds because the menu's sub elements are its menu items; separators are not
        // menu elements and are not returned.
        MenuElement[] menuElements = menu.getSubElements();
        for (int i = 0; i < menuElements.length; i++)
        {
            actionListener = ((JMenuItem)menuElements[i]).getActionListeners();
            for (int j = 0; j < actionListener.length; j++)
            {
                ((JMenuItem)menuElements[i]).removeActionListener(actionListener[j]);
            }
        }
        PopupMenuListener[] popupMenuListeners = menu.getPopupMenuListeners();
        for (int i = 0; i < popupMenuListeners.length; i++)
        {
            menu.removePopupMenuListener(popupMenuListeners[i]);
        }
    }
    
    // 根据状态更新界面显示
    protected void updateShow(int typeID)
    {
        // Each state code rewrites tab and window titles and menu enablement; every code except 4
        // posts its work to the event thread, and 36 reuses code 3.
        switch (typeID)
        {
            // Codes 1 and 33 mark the task stopped. isPaused makes this run once: repeated codes
            // change nothing until code 2, or code 32 finding the stopped marker, clears it.
            case 1:
            case 33:
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        if (!isPaused)
                        {
                            // 添加手动获取终止任务标签
                            // 嵌入模式，使用框架集成句柄
                            if (ConfUtil.isRunEmbeded())
                            {
                                // The tab title is rebuilt from its initial text, while the window
                                // title below gets the marker in front of its current title.
                                String stopTabTitle = (BRACKET_L + resource.strTaskStopped + BRACKET_R)
                                        .concat(trcPanel.getTabInitTitle());

                                trcPanel.setTableTitle(stopTabTitle);
                                lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, stopTabTitle);
                            }
                            String stopTitle = (BRACKET_L + resource.strTaskStopped + BRACKET_R)
                                    .concat(trcInternalFrame.getTitle());

                            trcPanel.setWindowTitle(stopTitle);

                            if (null != stopTrcTaskItem)
                            {
                                stopTrcTaskItem.setEnabled(false);
                            }
                            if (null != restartTrcTaskItem)
                            {
                                restartTrcTaskItem.setEnabled(true);
                            }

                            if (null != overloadControlItem)
                            {
                                overloadControlItem.setEnabled(false);
                            }
                            if (null != autoScrollItem)
                            {
                                autoScrollItem.setEnabled(false);
                            }
                            if (null != autoSaveFileItem)
                            {
                                autoSaveFileItem.setEnabled(false);
                            }
                            isPaused = true;
                        }
                    }
                });
                break;
            }
            // Code 2 restores the plain titles and re-enables stop, overload and auto scroll, and
            // auto-save selection only when the task does not already save to file.
            case 2:
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // 重设Tab的提示信息
                        if (ConfUtil.isRunEmbeded())
                        {
                            String restartTabTitle = trcPanel.getTabInitTitle();

                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, restartTabTitle);
                            trcPanel.setTableTitle(restartTabTitle);
                        }

                        trcPanel.setWindowTitle(trcTaskStruct.sTaskTitleInfo);

                        if (null != restartTrcTaskItem) restartTrcTaskItem.setEnabled(false);
                        if (null != stopTrcTaskItem) stopTrcTaskItem.setEnabled(true);
                        if (null != overloadControlItem) overloadControlItem.setEnabled(true);
                        if (null != autoScrollItem) autoScrollItem.setEnabled(true);
                        if (null != autoSaveFileItem && !trcTaskStruct.bAutoSaveToFile)
                            autoSaveFileItem.setEnabled(true);
                        isPaused = false;
                    }
                });
                break;
            }
            // Code 3 marks the task invalid and stops the refresh timer; recreate becomes
            // available only when trcTaskStruct.bTraceTime is false.
            case 3:
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        if (ConfUtil.isRunEmbeded())
                        {
                            String invalidTabTitle = (BRACKET_L + resource.strInvalidTaskTitle + BRACKET_R)
                                    .concat(trcPanel.getTabInitTitle());
                            trcPanel.setTableTitle(invalidTabTitle);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, invalidTabTitle);
                        }
                        // The marker is added only if the window title lacks it, and the new title
                        // is built from sTaskTitleInfo, so any other marker in the old title is
                        // gone.
                        if (-1 == (trcInternalFrame.getTitle().indexOf(BRACKET_L + resource.strInvalidTaskTitle
                                + BRACKET_R)))
                        {
                            String winTitle = (BRACKET_L + resource.strInvalidTaskTitle + BRACKET_R)
                                    .concat(trcTaskStruct.sTaskTitleInfo);
                            trcPanel.setWindowTitle(winTitle);
                        }

                        if (null != stopTrcTaskItem) stopTrcTaskItem.setEnabled(false);
                        if (null != restartTrcTaskItem) restartTrcTaskItem.setEnabled(false);
                        if (null != autoScrollItem) autoScrollItem.setEnabled(false);
                        if (null != autoSaveFileItem) autoSaveFileItem.setEnabled(false);
                        if (null != recreateTrcTaskItem && !trcTaskStruct.bTraceTime)
                        {
                            recreateTrcTaskItem.setEnabled(true);
                        }
                        if (null != overloadControlItem) overloadControlItem.setEnabled(false);
                        timer.stop();
                    }
                });
                break;
            }
            // Code 4 runs directly on the calling thread and only enables stop and restart.
            case 4:
            {
                if (null != stopTrcTaskItem) stopTrcTaskItem.setEnabled(true);
                if (null != restartTrcTaskItem) restartTrcTaskItem.setEnabled(true);
                break;
            }
            // Codes 16, 17 and 18 prefix the titles with a CPU flow text; 16 does so only when
            // isNeedToShowDispCtrl is true, and the window title changes only when it does not yet
            // contain that text.
            case 16:
            {
                // DISPMIDMSG代表的也是动态数据的开始
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // 重设Tab的提示信息
                        if (ConfUtil.isRunEmbeded() && isNeedToShowDispCtrl)
                        {
                            String dispFlowTabTitle = (BRACKET_L + resource.strCPUDispFlow + BRACKET_R)
                                    .concat(trcPanel.getTabInitTitle());
                            trcPanel.setTableTitle(dispFlowTabTitle);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, dispFlowTabTitle);
                        }
                        // 重设Table的标题信息

                        if (isNeedToShowDispCtrl
                                && -1 == trcInternalFrame.getTitle().indexOf(resource.strCPUDispFlow))
                        {
                            String winTitle = (BRACKET_L + resource.strCPUDispFlow + BRACKET_R)
                                    .concat(trcTaskStruct.sTaskTitleInfo);
                            trcPanel.setWindowTitle(winTitle);
                        }
                    }
                });

                break;
            }
            case 17:
            {
                // SAVEMIDMSG代表的也是动态数据的开始
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // 重设Tab的提示信息
                        if (ConfUtil.isRunEmbeded())
                        {
                            String saveFlowTabTitle = (BRACKET_L + resource.strCPUProcFlow + BRACKET_R)
                                    .concat(trcPanel.getTabInitTitle());

                            trcPanel.setTableTitle(saveFlowTabTitle);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, saveFlowTabTitle);
                        }
                        // 重设Table的标题信息
                        if (null != trcInternalFrame
                                && -1 == trcInternalFrame.getTitle().indexOf(resource.strCPUProcFlow))
                        {
                            String winTitle = (BRACKET_L + resource.strCPUProcFlow + BRACKET_R)
                                    .concat(trcTaskStruct.sTaskTitleInfo);
                            trcPanel.setWindowTitle(winTitle);
                        }
                    }
                });

                break;
            }
            case 18:
            {
                // MSGCLEARMSG代表的也是动态数据的开始
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // 重设Tab的提示信息
                        if (ConfUtil.isRunEmbeded())
                        {
                            String msgClearFlowTabTitle = (BRACKET_L + resource.strCPUMsgClearFlow + BRACKET_R)
                                    .concat(trcPanel.getTabInitTitle());
                            trcPanel.setTableTitle(msgClearFlowTabTitle);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel,
                                    msgClearFlowTabTitle);
                        }
                        // 重设Table的标题信息
                        if (null != trcInternalFrame
                                && -1 == trcInternalFrame.getTitle().indexOf(resource.strCPUMsgClearFlow))
                        {
                            String winTitle = (BRACKET_L + resource.strCPUMsgClearFlow + BRACKET_R)
                                    .concat(trcTaskStruct.sTaskTitleInfo);
                            trcPanel.setWindowTitle(winTitle);
                        }
                    }
                });
                break;
            }
            // Codes 19 and 20 look for the stopped text in the brief tab title when embedded,
            // otherwise in the window title, and do nothing if it is there; 19 acts only when
            // isNeedToShowDispCtrl is true, 20 only when it is false.
            case 19:
            {
                // 在DISPNOMSG报文前抛出
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        int index = -1;
                        String title = null;
                        if (ConfUtil.isRunEmbeded())
                        {
                            title = trcPanel.getBriefTitle();
                        }
                        else
                        {
                            title = trcInternalFrame.getTitle();
                        }
                        // 在任务已被停止的情况下，不用再设置标题
                        index = title.indexOf(resource.strTaskStopped);
                        // indexOf returns -1 when the text is absent, so this test means the
                        // stopped text was not found.
                        if (-1 >= index)
                        {
                            // 重设Tab的提示信息
                            if (ConfUtil.isRunEmbeded() && isNeedToShowDispCtrl)
                            {
                                String dispResumeTabTitle = (BRACKET_L + resource.strCPUDispFlowResume + BRACKET_R)
                                        .concat(trcPanel.getTabInitTitle());
                                trcPanel.setTableTitle(dispResumeTabTitle);
                                lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel,
                                        dispResumeTabTitle);
                            }
                            // 重设Table的标题信息
                            if (isNeedToShowDispCtrl
                                    && -1 == trcInternalFrame.getTitle().indexOf(resource.strCPUDispFlowResume))
                            {
                                String stopTitle = (BRACKET_L + resource.strCPUDispFlowResume + BRACKET_R)
                                        .concat(trcTaskStruct.sTaskTitleInfo);
                                trcPanel.setWindowTitle(stopTitle);
                            }
                        }
                    }
                });

                break;
            }
            case 20:
            {
                // 在SAVENORMSG报文前抛出
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        int index = -1;
                        String title = null;
                        if (ConfUtil.isRunEmbeded())
                        {
                            title = trcPanel.getBriefTitle();
                        }
                        else
                        {
                            title = trcInternalFrame.getTitle();
                        }

                        index = title.indexOf(resource.strTaskStopped);
                        if (-1 >= index)
                        {
                            // 重设Tab的提示信息
                            if (ConfUtil.isRunEmbeded() && (!isNeedToShowDispCtrl))
                            {
                                String saveFlowResumeTabTitle = (BRACKET_L + resource.strCPUProcFlowResume + BRACKET_R)
                                        .concat(trcPanel.getTabInitTitle());
                                trcPanel.setTableTitle(saveFlowResumeTabTitle);
                                lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel,
                                        saveFlowResumeTabTitle);
                            }
                            // 重设Table的标题信息
                            if (!isNeedToShowDispCtrl
                                    && -1 == trcInternalFrame.getTitle().indexOf(resource.strCPUProcFlowResume))
                            {
                                String winTitle = (BRACKET_L + resource.strCPUProcFlowResume + BRACKET_R)
                                        .concat(trcTaskStruct.sTaskTitleInfo);
                                trcPanel.setWindowTitle(winTitle);
                            }
                        }
                    }
                });

                break;
            }
            // Code 32 removes one marker per title: the stopped one if present, else flow control,
            // else exception; the marker text is placed into a regular expression between escaped
            // brackets.
            case 32:
            {
                // 去掉标题中的停止、流控、异常提示
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // 重设Tab的提示信息
                        if (ConfUtil.isRunEmbeded())
                        {
                            String tabTitle = trcPanel.getBriefTitle();
                            if (-1 != tabTitle.indexOf(BRACKET_L + resource.strTaskStopped + BRACKET_R))
                            {
                                tabTitle = tabTitle.replaceAll("\\[" + resource.strTaskStopped + "\\]", "");
                                trcPanel.setTableTitle(tabTitle);
                                lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, tabTitle);
                                if (null != restartTrcTaskItem)
                                {
                                    restartTrcTaskItem.setEnabled(false);
                                }
                                if (null != stopTrcTaskItem)
                                {
                                    stopTrcTaskItem.setEnabled(true);
                                }
                                isPaused = false;
                            }
                            else if (-1 != tabTitle.indexOf(BRACKET_L + resource.strCtrlMsgFlowCtrl + BRACKET_R))
                            {
                                tabTitle = tabTitle.replaceAll("\\[" + resource.strCtrlMsgFlowCtrl + "\\]", "");
                                trcPanel.setTableTitle(tabTitle);
                                lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, tabTitle);
                            }
                            else if (-1 != tabTitle.indexOf(BRACKET_L + resource.strException + BRACKET_R))
                            {
                                tabTitle = tabTitle.replaceAll("\\[" + resource.strException + "\\]", "");
                                trcPanel.setTableTitle(tabTitle);
                                lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, tabTitle);
                            }
                        }
                        // 重设Table的标题信息
                        if (null != trcInternalFrame)
                        {
                            String winTitle = trcInternalFrame.getTitle();
                            // Removing the stopped marker from the window title also puts the menu
                            // back into running state, as the tab branch does.
                            if (-1 != winTitle.indexOf(BRACKET_L + resource.strTaskStopped + BRACKET_R))
                            {
                                winTitle = winTitle.replaceAll("\\[" + resource.strTaskStopped + "\\]", "");
                                restartTrcTaskItem.setEnabled(false);
                                stopTrcTaskItem.setEnabled(true);
                                isPaused = false;
                            }
                            else if (-1 != winTitle.indexOf(BRACKET_L + resource.strCtrlMsgFlowCtrl + BRACKET_R))
                            {
                                winTitle = winTitle.replaceAll("\\[" + resource.strCtrlMsgFlowCtrl + "\\]", "");
                            }
                            else if (-1 != winTitle.indexOf(BRACKET_L + resource.strException + BRACKET_R))
                            {
                                winTitle = winTitle.replaceAll("\\[" + resource.strException + "\\]", "");
                            }
                            // The window title is written back even when no marker was removed.
                            trcPanel.setWindowTitle(winTitle);
                        }
                    }
                });
                break;
            }
            // Codes 34 and 35 prefix the flow control or the exception marker to the current
            // titles unless already present, so repeated codes add it only once.
            case 34:
            {
                // 标题加上流控提示
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        if (ConfUtil.isRunEmbeded())
                        {
                            String tabTitle = trcPanel.getBriefTitle();
                            if (-1 == tabTitle.indexOf(BRACKET_L + resource.strCtrlMsgFlowCtrl + BRACKET_R))
                            {
                                String flowCtrlTabTitle = (BRACKET_L + resource.strCtrlMsgFlowCtrl + BRACKET_R)
                                        .concat(tabTitle);
                                trcPanel.setTableTitle(flowCtrlTabTitle);
                                lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel,
                                        flowCtrlTabTitle);
                            }
                        }
                        if (null != trcInternalFrame
                                && -1 == trcInternalFrame.getTitle().indexOf(
                                        BRACKET_L + resource.strCtrlMsgFlowCtrl + BRACKET_R))
                        {
                            String winTitle = trcInternalFrame.getTitle();
                            winTitle = (BRACKET_L + resource.strCtrlMsgFlowCtrl + BRACKET_R).concat(winTitle);
                            trcPanel.setWindowTitle(winTitle);
                        }
                    }
                });
                break;
            }
            case 35:
            {
                // 标题加上异常提示
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        if (ConfUtil.isRunEmbeded())
                        {
                            String tabTitle = trcPanel.getBriefTitle();
                            if (-1 == tabTitle.indexOf(BRACKET_L + resource.strException + BRACKET_R))
                            {
                                String exceptionTabTitle = (BRACKET_L + resource.strException + BRACKET_R)
                                        .concat(tabTitle);
                                trcPanel.setTableTitle(exceptionTabTitle);
                                lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel,
                                        exceptionTabTitle);
                            }
                        }
                        if (null != trcInternalFrame
                                && -1 == trcInternalFrame.getTitle().indexOf(
                                        BRACKET_L + resource.strException + BRACKET_R))
                        {
                            String winTitle = trcInternalFrame.getTitle();
                            winTitle = (BRACKET_L + resource.strException + BRACKET_R).concat(winTitle);
                            trcPanel.setWindowTitle(winTitle);
                        }
                    }
                });
                break;
            }
            case 36:
            {
                // Code 36 is displayed exactly like an invalid task.
                updateShow(3);
                break;
            }
            // Code 37 marks a timed task complete and disables every task action; when the task
            // saves to file, the file lock is released and the output stream closed inside the
            // autoSaveFileItem check.
            case 37:
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // 重设Tab的提示信息
                        if (ConfUtil.isRunEmbeded())
                        {
                            String tabTitle = (BRACKET_L + resource.strTimingTaskComplete + BRACKET_R)
                                    .concat(trcPanel.getTabInitTitle());
                            trcPanel.setTableTitle(tabTitle);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, tabTitle);
                        }
                        // 重设Table的标题信息

                        if (null != trcInternalFrame
                                && -1 == trcInternalFrame.getTitle().indexOf(resource.strTimingTaskComplete))
                        {
                            String winTitle = (BRACKET_L + resource.strTimingTaskComplete + BRACKET_R)
                                    .concat(trcTaskStruct.sTaskTitleInfo);
                            trcPanel.setWindowTitle(winTitle);
                        }

                        if (null != stopTrcTaskItem)
                        {
                            stopTrcTaskItem.setEnabled(false);
                        }
                        if (null != restartTrcTaskItem)
                        {
                            restartTrcTaskItem.setEnabled(false);
                        }
                        if (null != recreateTrcTaskItem)
                        {
                            recreateTrcTaskItem.setEnabled(false);
                        }
                        if (null != autoScrollItem)
                        {
                            autoScrollItem.setEnabled(false);
                        }

                        if (null != overloadControlItem)
                        {
                            overloadControlItem.setEnabled(false);
                        }
                        if (null != autoSaveFileItem)
                        {
                            if (trcTaskStruct.bAutoSaveToFile)
                            {
                                // 有文件锁的话，先放锁
                                {
                                    try
                                    {
                                        // The lock is released before the stream is closed; an
                                        // IOException from either call is logged.
                                        trcTaskStruct.getFileLock().release();
                                        trcTaskStruct.getOutStream().close();
                                    }
                                    catch (IOException ex)
                                    {
                                        DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                                                "[Trace] NodeB_CDTTrcPanelAdaptor, Timing trace task completed, release lock and close stream");
                                    }
                                }
                            }
                            autoSaveFileItem.setEnabled(false);
                        }
                    }
                });
                break;
            }
            default:
                break;
        }
    }
    
    /**
     * Adjusts the refresh timer for flow state codes and then passes the same code to updateShow.
     * Code 16 slows ticks to 900 ms, code 19 restores REFRESH_TIME of 300 ms, and other codes keep
     * the current delay.
     */
    public void processFlowState(int iState)
    {
        switch (iState)
        {
            case 16:
            {
                if (900 != timer.getDelay())
                {
                    timer.setDelay(900);
                }
                break;
            }
            case 19:
            {

                if (REFRESH_TIME != timer.getDelay())
                {
                    timer.setDelay(REFRESH_TIME);
                }

                break;
            }
            default:
                break;
        }
        updateShow(iState);
    }
    
    /**
     * Code 36 also invalidates the task in taskMgr before updateShow shows it like code 3; every
     * other code only updates the display.
     */
    public void notifyTraceState(int iTrcStateID)
    {
        switch (iTrcStateID)
        {
            case 36:
            {
                // 设置跟踪任务无效
                taskMgr.invalidateTask(trcTaskStruct.sHandle);
                break;
            }
            default:
                break;
        }

        updateShow(iTrcStateID);
    }

    // 预留浏览前后消息
    public void openPreTrcMessage()
    {
    }
    
    // 预留浏览前后消息
    public void openNextTrcMessage()
    {
    }
}
