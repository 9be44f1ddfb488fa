/*
 * Adapts a trace panel to show one trace task's messages. Incoming frames pass through addRowData,
 * which checks each message type against a filter file on disk, numbers the kept messages, stores
 * their raw bytes through a column manager and appends a table row; text-type messages are also
 * copied to a side text view. A repeating Swing timer tells the table in one batch about the rows
 * added since its last tick and keeps the view scrolled, and it announces removal of the first row
 * once the model holds 2000 rows. Popup menu items and mouse handlers drive stop, restart,
 * recreate, save, clear and explain actions. updateShow, processFlowState and notifyTraceState
 * turn task state codes into title markers and menu item states, and releaseResource detaches
 * listeners and drops references when the task ends.
 */
package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.NodeB_FrameDefine;
import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceBanRes;
import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceDlgRes;
import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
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
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;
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
import javax.swing.JOptionPane;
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

public class NodeB_InnerTrcPanelAdaptor extends TrcPanelAdaptor
{
    /**
     * Relative resource path joined with the platform separator, so it reads
     * trace/traceres/traceres on systems that use a slash.
     */
    private static final String PATH_RES = new StringBuffer("trace").append(File.separator).append("traceres").append(File.separator).append("traceres").toString();
    /**
     * Public auto-save flag, returned as it stands by isAutoSave; it starts true.
     */
    public boolean bAutoSave = true;
    public String  filePath =  null ;

    private static final String BRACKET_L = "[";
    private static final String BRACKET_R = "]";
    /**
     * Row height in pixels, applied to the table in makeNewTable; the refresh timer also
     * multiplies it by a count of new rows to get a scroll distance.
     */
    private static final int TABLE_ROW_HEIGHT = 16;
    /**
     * Created by makeNewTable and read by the timer, the key and mouse listeners and doExplain;
     * releaseResource sets it to null, so none of those may run afterwards.
     */
    TrcMsgView                msgTable      = null;
    private List              trcTabHeadList = new ArrayList();
    private TrcSortableTableModel tableModel    = null;
    /**
     * Header titles after jInit has cut them at their first comma; the last two are the hidden
     * colour and raw-message columns, and processShakehand sizes its placeholder row from this
     * length.
     */
    private Object[]          columnNames   = null;
    JPopupMenu                menu          = null;
    JMenuItem                 stopTrcTaskItem , restartTrcTaskItem, recreateTrcTaskItem;
    private JMenuItem         saveAllMsgItem, saveSelMsgItem;
    private JCheckBoxMenuItem autoScrollItem;
    JCheckBoxMenuItem overloadControlItem;
    JMenuItem                 clearMsgItem;
    private JMenuItem         closeAllSameTaskItem, propertyItem, autoSaveFileItem;

    private static final int DATA_LENGTH_MAX = 50;
    /**
     * Longest text seen so far in each measured column, so updateTableWidth widens a column only
     * when a longer value arrives; with 50 slots, at most 50 columns can be measured.
     */
    private int[] iCurDataLengthMax = new int[DATA_LENGTH_MAX];

    /**
     * Toggled by autoScroll and read by the timer on each tick.
     */
    private boolean      bAutoScroll  = true;

    private static final String COLOR = "Color";
    private static final String MSG   = "Msg";

    // 菜单显示的配置文件中，每项的key
    private static final String STOP_TRC            = "stopTrc";
    private static final String RESTART_TRC         = "restartTrc";
    private static final String SAVE_TRC_MSG        = "saveTrcMsg";
    private static final String SAVE_SELECTED_TRC_MSG   = "saveSelectedTrcMsg";
    private static final String AUTO_SCROLL         = "autoScroll";
    private static final String CLEAR_MSG           = "clearMsg";
    private static final String CLOSE_ALL_SAME      = "closeAllSame";
    private static final String SHOW_AUTO_SAVE      = "showAutoSave";
    private static final String SHOW_TRC_TASK_PROPERTY   = "showTrcTaskProperty";

    private BorderLayout  borderLayout1 = new BorderLayout();
    //处理TrcPanel的弹出式菜单.
    private PopupPanel    pp            = null;
    private TrcTableCellRenderer renderer = new TrcTableCellRenderer();

    private JViewport       viewport        = null;
    JScrollPane trcMsgScroPane  = new JScrollPane( );
    private String strIsNeedToShowDispCtrl = TraceRes.getInstance().strIsNeedToShowDispCtrl;
    /**
     * Boolean.valueOf yields true only for the text true in any letter case, and false for null or
     * anything else; codes 16, 19 and 20 in updateShow test this flag.
     */
    private boolean isNeedToShowDispCtrl  = Boolean.valueOf(strIsNeedToShowDispCtrl).booleanValue();
    public static boolean canTrcPanelShowable = false;

    public static int iTrcLastRecordIndex = 0;

    //日期格式
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * Millisecond lengths used by processShakehand to split a remaining time; the day value of
     * 86,400,000 still fits in int arithmetic before it is widened to long.
     */
    public static final long DATE = 1000 * 60 * 60 * 24;
    public static final long HOUR = 1000 * 60 * 60;
    public static final long MINUTE =  1000 * 60;
    public static final long SECOND = 1000;

    /**
     * True while row 0 holds the countdown row from processShakehand; addRowData and
     * processShakehand remove that row, and the mouse adapter refuses to explain or save while it
     * is set.
     */
    private boolean leftTimeInfoFlag = false;

    /**
     * Running message number: increaseCount raises it for each row that addRowData keeps, the
     * value goes into column 0, and the timer compares it with lastCount to learn how many rows
     * arrived since its last tick.
     */
    private int count = 0;
    private int userMsgCount = 0;
    private boolean isPaused = false;
    //时钟
    private Timer     timer       = null;
    /**
     * Refresh period in milliseconds; processFlowState switches the timer to 900 ms under display
     * control and back to this value on resume.
     */
    private static final int REFRESH_TIME = 300;

    private int lastCount = 0;
    private int lastUserCount = 0;

    /**
     * Selects which counter pair the timer compares: 0 uses count and lastCount, 1 uses
     * userMsgCount and lastUserCount.
     */
    private int currentTab = 0;

    /**
     * Line height of the text view's font in pixels, measured once in jInit; doExplain multiplies
     * a line number by it to get the vertical scroll offset.
     */
    private int fontHeight = 0;

    private static final char BRACEKET_L = '[';
    private static final char BRACEKET_R = ']';

    public static int DEFAULT_CAPACITY = 2000;
    /**
     * Preferred column widths taken from the last element of the header list in jInit;
     * makeNewTable applies each entry except -1.
     */
    private int[]                iLengthArray = null;
    /**
     * Reused buffer for the text-view entry built in addRowData; it is emptied before each use.
     */
    private StringBuffer msgString = new StringBuffer(100);
    TraceDlgRes traceDlgRes = null;
    /**
     * Stores each raw message and returns a long pointer, which addRowData appends as the last row
     * value; the sortable model is built on this same manager, and releaseResource frees it.
     */
    private BinMsgColumnManager msgColumnMger = new BinMsgColumnManager();
    private static final int NOT_STRING_INCLUDE = -1; //代表不显示某一项

    private LmtIntegrateFramework lmtIntegrateFramework = null;
    /**
     * Field initializers run after the superclass constructor returns, so this reads taskMgr in
     * the state that constructor left it.
     */
    private LmtNEInfo lmtNEInfo = taskMgr.getLmtNEInfo();
    private String filterMsgs;
    private String reportedMsgs;

    /**
     * Both files are opened and read line by line for every incoming message, by isShowMsg and
     * getTrcMsgType.
     */
    private File   filterMsgsFile;
    private File   reportedMsgsFile;

    /**
     * Builds the panel in a fixed order: resources first, then the two file paths, then the
     * embedded framework handle, then the table and split pane in jInit, and last the refresh
     * timer, whose ticks read msgTable and tableModel. If jInit throws, the error is logged, the
     * timer is never created and the panel stays without a working table.
     */
    public NodeB_InnerTrcPanelAdaptor(TraceTaskMgr taskMgr,
                                        TraceTaskStruct trcTaskStruct,
                                        TrcInternalFrame trcInternalFrame,
                                        TrcPanel trcPanel) {

        super(taskMgr, trcTaskStruct, trcInternalFrame, trcPanel);

        //初始化资源文件
        TraceDlgRes.initResource(lmtNEInfo);
        traceDlgRes = TraceDlgRes.getInstance();
        TraceBanRes.initBanMsgResource(lmtNEInfo);

        // The paths are built from static values of the two resource classes, read only after
        // their init calls above have run.
        filterMsgs = new StringBuffer().append(TraceDlgRes.strSerilizationPath).append("Filter.txt").toString();
        reportedMsgs = new StringBuffer().append(TraceBanRes.strSerilizationPathForFilter).append("traceTaskCfgFile.properties").toString();
        filterMsgsFile = new File(filterMsgs);
        reportedMsgsFile = new File(reportedMsgs);
        // The framework handle is fetched only when running embedded; updateShow and
        // recreateActionPerformed use it only under the same isRunEmbeded check.
        if(ConfUtil.isRunEmbeded())
        {
            lmtIntegrateFramework =  LmtIntegrateFramework.getInstance();
        }


        try {
            jInit(taskMgr, trcTaskStruct);
            timer = getRefleshTimer();
            timer.setRepeats(true);
            timer.start();
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                              "NodeB_CDTTrcPanelAdaptor",
                              "public NodeB_CDTTrcPanelAdaptor(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct, TrcInternalFrame trcInternalFrame, TrcPanel trcPanel)",
                              "Create CDT Panel Error");
        }
    }

    /**
     * Creates the repeating refresh action. Each tick works out how many rows arrived since the
     * previous tick, tells the table about them in one insert notification, and then either keeps
     * the user's selection and view steady once the model has reached 2000 rows, or scrolls to the
     * last row when auto-scroll is on. Any exception is logged, so the timer keeps firing.
     */
    private Timer getRefleshTimer(){
        return new Timer(REFRESH_TIME, new ActionListener() {
                             public void actionPerformed(ActionEvent e) {
                                 try{
                                     //自上次刷新以来新插入的消息条数
                                     int insertedCount = 0;

                                     //get the amount of inserted messages
                                     if(currentTab == 0) {
                                         // For example count 130 and lastCount 120 give 10 new
                                         // rows; lastCount then becomes 130, so the next tick
                                         // counts only later arrivals.
                                         insertedCount = count - lastCount;

                                         lastCount = count;

                                     }
                                     else if(currentTab == 1) {
                                         insertedCount = userMsgCount - lastUserCount;

                                         lastUserCount = userMsgCount;
                                     }

                                     //save the select message
                                     int[] selectedRows = msgTable.getSelectedRows();
                                     if(insertedCount > 0) {
                                         // New rows sit at the end of the model, so with 500 rows
                                         // and 10 inserted the range is 490 to 499; the floor at 0
                                         // covers more rows being counted than the model now
                                         // holds.
                                         int iFirstRow = tableModel.getRowCount() - insertedCount;
                                         if(iFirstRow < 0) {
                                             iFirstRow = 0;
                                         }

                                         int iLastRow  = tableModel.getRowCount() - 1;

                                         tableModel.fireTableRowsInserted(iFirstRow, iLastRow);

                                         // At exactly 2000 rows the table is told that row 0 was
                                         // removed, and each kept selection moves up by the
                                         // inserted count, e.g. a selected row 1500 with 4 new
                                         // rows becomes 1496; rows that land below 0 or past the
                                         // end are left unselected.
                                         int iConvergeBound = 2000;
                                         if(tableModel.getRowCount() == iConvergeBound) {
                                             tableModel.fireTableRowsDeleted(0, 0);

                                             //update the selectionInterval
                                             if(selectedRows.length > 0) {
                                                 //reset the selection model then re-select the rows
                                                 msgTable.clearSelection();
                                                 for(int i = 0; i < selectedRows.length; i++) {
                                                     int iTemp = selectedRows[i] - insertedCount;
                                                     if(iTemp >= 0
                                                        && iTemp < tableModel.getRowCount()) {
                                                         msgTable.addRowSelectionInterval(iTemp, iTemp);
                                                     }

                                                 }
                                             }
                                             else {
                                                 msgTable.clearSelection();
                                             }

                                             if(bAutoScroll) {
                                                 // The scroll bar's model clamps a value above its
                                                 // range to the largest allowed one; 2000 rows of 16
                                                 // px make the table 32,000 px tall, so this lands at
                                                 // the bottom.
                                                 trcMsgScroPane.getVerticalScrollBar().setValue(105000);
                                             }
                                             else {
                                                 JViewport port = trcMsgScroPane.getViewport();
                                                 Rectangle rect = port.getVisibleRect();
                                                 // Each inserted message moves the visible
                                                 // rectangle up one row, e.g. 4 new messages move it
                                                 // 64 px.
                                                 rect.y -= insertedCount * TABLE_ROW_HEIGHT;
                                                 port.scrollRectToVisible(rect);
                                             }
                                         } //end if

                                         else if(bAutoScroll) {
                                             // Below 2000 rows the view moves only in auto-scroll
                                             // mode, to the cell rectangle of the last row; with
                                             // auto-scroll off it stays where the user left it.
                                             Rectangle r;

                                             r = new Rectangle(msgTable.getCellRect(tableModel.getRowCount() - 1, 0, true));
                                             //滚动区域取整个表格的宽度
                                             r.width = msgTable.getWidth();

                                             msgTable.scrollRectToVisible(r);
                                         }

                                     } //end if
                                 } catch(Exception ex) {
                                     DebugTracer.trace(DebugTracer.EXCEPTION,
                                                       "NodeB_CDTTrcPanelAdaptor",
                                                       "private javax.swing.Timer getRefleshTimer()",
                                                       "NodeB_CDTTrcPanelAdaptor:method getRefleshTimer() refresh table error, Exception is: ");
                                     DebugTracer.trace(ex);

                                 }
                             }
                         }
                        );
    }



    /**
     * Appends one trace message. A countdown row from processShakehand is removed first, then the
     * message type is checked against the filter file, and a filtered message returns without
     * touching the counter or the table. A kept message gets its running number inserted at index
     * 0, shifting every original value one place right, and the column manager's pointer appended
     * at the end, so the row matches the header list jInit built.
     */
    public void addRowData(Vector vRow, byte[] btMsgs)
    {
         //判断有没有时间戳这一行
        if (hasLeftTimeRow())
        {
            leftTimeInfoFlag = false;
            tableModel.removeRow(0);
        }

     // The frame bytes are wrapped so NodeB_FrameDefine can read the body position, body length
     // and hex text from them.
     TraceByteBuffer traceBuffer = new TraceByteBuffer(true);
     traceBuffer.setBytes(btMsgs);
     int iPos_MsgBody = NodeB_FrameDefine.getPosOfMsgBody(traceBuffer);

        if ( !isShowMsg(traceBuffer,iPos_MsgBody))
        {
            return;
        }
        //每增加1条记录索引+1
        vRow.add(0, new Integer(increaseCount()));
        // Raw bytes go to the column manager instead of the row; the returned pointer is the last
        // row value, which the sortable model built on the same manager resolves.
        long pointer = msgColumnMger.writeBinMsgColumn(btMsgs);

        vRow.add(new Long(pointer));
        tableModel.addRow(vRow);

        //define the message display area
        if(((String)vRow.get(5)).equals("TXT"))
        {
            msgString.delete(0, msgString.length());
            msgString.append((String)vRow.get(1));
            msgString.append("\n");
            msgString.append((String)vRow.get(vRow.size() - 3));
            msgString.append("\n");
            msgString.append("\n");
            txtArea.addMessage(msgString.toString());
        }

    } //end method addRowData

    //判断消息类型是否在过滤文件中，在则不显示
    private boolean isShowMsg(TraceByteBuffer traceBuffer , int iPos_MsgBody)
    {
        // Resolves the message type name with getTrcMsgType, then hides the message if any whole
        // line of the filter file equals that name, ignoring case. The file is reopened for each
        // message; if it is missing or unreadable the error is logged and the message is shown.
        boolean bIsShow = true;
        String strMsgBody = NodeB_FrameDefine.getMsgBodyHexStr(traceBuffer, CommunicateUtil.shortToUnsigned(NodeB_FrameDefine.getMsgBodyLen(traceBuffer)));
        String strRptMsgType = getTrcMsgType(strMsgBody);

        BufferedReader br = null;
        try
        {
            FileReader fr = new FileReader(filterMsgsFile);
            Vector vContent = new Vector();
            String s="";
            br=new BufferedReader(fr);
            s=br.readLine();
            while(s!=null)
            {
                if(strRptMsgType.equalsIgnoreCase(s))
                {
                   bIsShow = false;
                }
                s=br.readLine();
            }
        }
        catch(Exception e)
         {
            DebugTracer.trace(DebugTracer.EXCEPTION, "NodeB_Inner_TrcPanelAdaptor", "Filter Message isShowMsg()", "BanMsg error");
        }
        finally
        {
            if(br != null)
            {
                try
                {
                    br.close();
                }
                catch(IOException ex)
                {
                    DebugTracer.trace(ex);
                }
            }
        }
        return bIsShow;
    } //end method isShowMsg

    /**
     * Builds a key from the first two characters and characters 3 and 4 of the body's hex string,
     * skipping the one at index 2; a body string starting 1A 2B gives a key ending in 1A2B.
     * Shorter strings than five characters throw before the file is opened. The first properties
     * line whose text before = equals the key supplies the trimmed text after =; with no match or
     * an unreadable file, the result is the Unknown Message Type text with the key.
     */
    private String getTrcMsgType(String strMsgBody){
        String strTrcType = new StringBuffer().append(strMsgBody.substring(0, 2)).append(strMsgBody.substring(3, 5)).toString();
        String strKey = new StringBuffer().append("2_0X").append(strTrcType).toString();
        String strTemp = new StringBuffer().append("Unknown Message Type:").append(strKey).toString();

        BufferedReader br = null;
        try
        {
            FileReader fr = new FileReader(reportedMsgsFile);
            Vector vContent = new Vector();
            String s="";
            br=new BufferedReader(fr);
            s=br.readLine();
            while(s!=null)
            {
                // Lines without = are skipped; only the first = splits the line, so a value may
                // itself contain =.
                int iIndexEqual = s.indexOf("=");
                if(iIndexEqual != -1){
                    String strTemp1 = s.substring(0,iIndexEqual).trim() ;
                    if(strKey.equals(strTemp1)){
                        strTemp = s.substring(iIndexEqual+1).trim();
                        break;
                    }
                }
                s=br.readLine();
            }
        }
        catch(Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "NodeB_Inner_TrcPanelAdaptor", "Filter Message isShowMsg()", "BanMsg error");
        }
        finally
        {
            if(br != null)
            {
                try
                {
                    br.close();
                }
                catch(IOException ex)
                {
                    DebugTracer.trace(ex);
                }
            }
        }
        return strTemp;
    }

   //根据所取数据长度的最大值调整表格宽度
    public void updateTableWidth(List rowDataList){
        // The last two entries are the hidden colour and raw-message values and are not measured.
        int iTableColSize = rowDataList.size() ;
        iTableColSize -= 2;

        for(int i =0 ; i<iTableColSize ; i++)
        {
            int iDataLength = rowDataList.get(i).toString().length();
            // A column is measured only when its value is longer than any seen before in it, so
            // each column's estimate can only grow.
            if(iDataLength > iCurDataLengthMax[i])
            {
                int iCurColWidth = msgTable.getColumnModel().getColumn(i).getWidth();
                iCurDataLengthMax[i] = iDataLength;
                // The estimate is characters times one plus half the font size, e.g. 20 characters
                // in a 12-point font give 20 × 7 = 140 px; it is applied only when wider than the
                // current column, so columns never shrink here.
                int iToChangeColWidth = iDataLength*(1+(int)(msgTable.getFont().getSize2D()/2));
                if(iToChangeColWidth > iCurColWidth)
                {
                    msgTable.getColumnModel().getColumn(i).setPreferredWidth(iToChangeColWidth);
                }

            }
        }//end for(int i =0 ; i<iTableColSize ; i++)
    }//end updateTableWidth(List rowDataList)

    private TxtView txtArea = null;
    public void jbInit() throws Exception{
    }

    /**
     * The header service fills trcTabHeadList with titles followed by an int[] of widths; that
     * array is moved into iLengthArray and replaced by the two hidden column names, then each
     * title is cut at its first comma. columnNames and iLengthArray are set only when the service
     * returns true, and makeNewTable reads both, so a false result ends in an exception that the
     * constructor logs.
     */
    public void jInit(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct) throws Exception {
        //generate the list of title in the trace table
        if(taskMgr.getTraceCommand().getTraceInterface().getListHeaderTxt(trcTaskStruct.sTaskType, trcTabHeadList)){
            iLengthArray = (int[])trcTabHeadList.get(trcTabHeadList.size()-1);
            trcTabHeadList.remove(trcTabHeadList.size() - 1);
           //add the column model for byte color and the display message
            trcTabHeadList.add(COLOR);
            trcTabHeadList.add(MSG);

            //format the title
            int index = 0 ;
            String strTemp = "";
            for(int j=0 ; j<trcTabHeadList.size() ; j++)
            {
                // For example a title A,B becomes A; a title without a comma is kept whole.
                index = ((String)trcTabHeadList.get(j)).indexOf(",");
                if(index == -1){
                    strTemp = (String)trcTabHeadList.get(j);
                }
                else{
                    strTemp = ((String)trcTabHeadList.get(j)).substring(0,index);
                }
                trcTabHeadList.set(j,strTemp);
            }

            columnNames = trcTabHeadList.toArray();
        }

        // 生成默认的表格和表格模型
        makeNewTable();

        // The table's scroll pane sits on the left and the text view on the right, with the
        // divider 600 px from the left edge; fontHeight is measured here for later use by
        // doExplain.
        JSplitPane jSplitPane = new JSplitPane();
        jSplitPane.setLeftComponent(trcMsgScroPane);
        txtArea = new TxtView(taskMgr.getLmtNEInfo());
        fontHeight = txtArea.getFontMetrics(txtArea.getFont()).getHeight();
        jSplitPane.setRightComponent(txtArea);
        jSplitPane.setDividerLocation(600);
        trcPanel.setLayout(borderLayout1);
        trcPanel.add(jSplitPane, BorderLayout.CENTER);
    }

    /**
     * This method is used to demonstrate the byte value contains message
     *
     * @param rowMsg
     */
    final void doExplain(byte[] rowMsg){
       //TXT messages are located in the TxtView, other messages are explained by the trace display

        String msgType = (String)msgTable.getModel().getValueAt(msgTable.getSelectedRow(), 5);
        // TXT rows are not decoded: the entry that addRowData wrote is rebuilt from column 1 and
        // the column three from the end and found with indexOf, which returns the first match, so
        // of two identical entries the earlier one is selected. Other rows go to
        // explainTraceMessage with their raw bytes.
        if(msgType.equalsIgnoreCase("TXT")){
            StringBuffer msgString = new StringBuffer();
            msgString.append((String)msgTable.getModel().getValueAt(msgTable.getSelectedRow(), 1));
            msgString.append("\n");
            msgString.append((String)msgTable.getModel().getValueAt(msgTable.getSelectedRow(), msgTable.getModel().getColumnCount() - 3));
            msgString.append("\n");

            String txtString = txtArea.txtArea.getText();
            int nBegin = txtString.indexOf(msgString.toString());
            //选中相应的文本内容
            txtArea.txtArea.select(nBegin, nBegin + msgString.length());
            int beginLine = 0;

            //计算出正常显示时的初始行
            try{
                if((txtArea.txtArea.getLineCount() - txtArea.txtArea.getLineOfOffset(nBegin) - 1)
                   >= ((int)(txtArea.txtArea.getVisibleRect().getHeight()/txtArea.txtArea.getFontMetrics(txtArea.txtArea.getFont()).getHeight()) + 1)){
                    beginLine = txtArea.txtArea.getLineOfOffset(nBegin);
                }
                else{
                    beginLine = Math.max(0, txtArea.txtArea.getLineCount() - (int)(txtArea.txtArea.getVisibleRect().getHeight()/txtArea.txtArea.getFontMetrics(txtArea.txtArea.getFont()).getHeight()) - 1);
                }
            }catch(Exception ex){
                // When the text is not found, indexOf gives -1, getLineOfOffset rejects that
                // offset, the error is logged and beginLine stays 0, so the view goes to the top.
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "NodeB_CDTTrcPanelAdaptor", "doExplain(byte[] rowMsg)", "the message is not in txtArea.");
            }
          //将对应的Message显示在TxtArea的顶端
            txtArea.txtScrollPane.getViewport().setViewPosition(new Point(0, beginLine * fontHeight));
            txtArea.txtArea.requestFocus();
        }
        else{
            explainTraceMessage(rowMsg);
        }

    }

    /**
     * Creates the sortable model and the table and wires them into the scroll pane. The model gets
     * the same column manager that addRowData writes to. The table then hides the colour and
     * raw-message columns, gives every column the shared renderer, makes all but the raw-message
     * column sortable, applies the preferred widths, and receives the popup panel and a mouse
     * adapter, as does the scroll pane.
     */
    private void makeNewTable() throws Exception {
        // 生成一个表格模型，该模型能自动进行列排序
        Vector columnNamesVector = new Vector();
        columnNamesVector.addAll(trcTabHeadList);
        tableModel = new TrcSortableTableModel(columnNamesVector, msgColumnMger);

        msgTable = new TrcMsgView(tableModel);

        msgTable.setScrolls(false); // 去掉自带的ScrollPane
        msgTable.setShowConfig(false);
        // 让表格自己实现回车键功能
        msgTable.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent event) {}

            public void keyReleased(KeyEvent event) {}

            // Enter steps through a selection: with nothing selected it only selects the last row;
            // with a range of two to four rows, say rows 4 to 6, it explains row 5 and then
            // selects only row 5. A single selected row is left as is, and for ranges wider than
            // four rows minRow is changed only in this local variable.
            public void keyTyped(KeyEvent event) {

                if(KeyEvent.VK_ENTER != event.getKeyChar()) {
                    return;
                }

                int minRow   = msgTable.getSelectionModel().getMinSelectionIndex();
                int maxRow   = msgTable.getSelectionModel().getMaxSelectionIndex();
                int rowCount = msgTable.getRowCount();

                if ((rowCount > 0) && (minRow < 0)) {
                    msgTable.getSelectionModel().setSelectionInterval(rowCount - 1, rowCount - 1);

                    minRow = msgTable.getSelectionModel().getMinSelectionIndex();
                    maxRow = msgTable.getSelectionModel().getMaxSelectionIndex();
                }

                if (Math.abs(minRow - maxRow) > 3) {
                    minRow = maxRow - 3;
                } else if (minRow < maxRow) {
                    if (minRow < msgTable.getRowCount() - 1) {
                        int index = 0;

                        // The raw bytes come from the last model column, the same one the mouse
                        // adapter reads on a double-click.
                        if ((index = msgTable.getModel().getColumnCount() - 1) >= 0) {
                            doExplain((byte []) msgTable.getModel().getValueAt(minRow + 1, index));
                        }
                    }

                    msgTable.getSelectionModel().setSelectionInterval(minRow + 1, minRow + 1);
                }
            }
        });

        // Adding the table to the viewport makes it the scroll pane's view.
        trcMsgScroPane.getViewport().add(msgTable);

        msgTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        msgTable.setCellEditable(-1, -1, false);

        msgTable.setRowHeight(TABLE_ROW_HEIGHT);
        //设置单击时就可以排序
        msgTable.setSortableClickCount(1);
        msgTable.setRowSelectionAllowed(true);
        msgTable.setShowGrid(true);

        // The flags are indexed like columnNames, so the header list must hold at least the two
        // hidden columns.
        boolean[] columnsShowingAble = new boolean[columnNames.length];
        Arrays.fill(columnsShowingAble, true);
        //把“颜色”和“消息”两列设为不可见
        columnsShowingAble[columnNames.length - 2] =  false;
        columnsShowingAble[columnNames.length - 1] =  false;
        msgTable.setColumnShowingEnable(columnsShowingAble);

        for (int i = 0; i < msgTable.getColumnCount(); i++) {
            msgTable.setColumnRenderer(i, renderer);
        }

        // 设置所有列（除了原始消息列）都是可以排序的
        for (int i = 0; i < msgTable.getColumnCount() - 1; i++) {
            msgTable.setColumnSortable(i, true);
        }
        //设置表头不可拖动
        msgTable.getTableHeader().setReorderingAllowed(false);

        // Widths are applied by model column index; -1 leaves a column at its default width, and
        // the array must not be longer than the column count.
        if(iLengthArray.length>0){
            for(int i=0; i<iLengthArray.length; i++)
            {//宽度为-1的不设置
                if(iLengthArray[i] != NOT_STRING_INCLUDE)
                {
                    msgTable.getColumnModel().getColumn(i).setPreferredWidth(iLengthArray[i]);
                }
            }
        }

        //每个TrcPanel有一个弹出式菜单，初始时是不可见的
        pp = new PopupPanel(this);
        // The same popup panel listens on both the table and the scroll pane, so a popup trigger
        // over either opens the menu; unregisterAllActionListeners removes it from both.
        trcMsgScroPane.add(pp);
        msgTable.add(pp);
        trcMsgScroPane.addMouseListener(pp);
        msgTable.addMouseListener(pp);

        msgTable.setFocusable(true);
        trcMsgScroPane.setFocusable(true);

        // Separate adapter instances serve the table and the scroll pane; each compares the event
        // source with msgTable to tell which one was clicked.
        msgTable.addMouseListener(new TrcPanelMouseAdapter(this));
        //添加监听器，用于解析跟踪消息和处理弹出式菜单
        trcMsgScroPane.addMouseListener(new TrcPanelMouseAdapter(this));

        //表格比ScrollPane小时，空白部分使用表格的背景色
        trcMsgScroPane.getViewport().setBackground(msgTable.getBackground());
    } //end method makeNewTable()

    /**
     * 在TrcPanel中添加一行描述shakehand超时的消息
     */
    public void informShakeHandTimeOut() {
        // The work is queued on the event thread: a row is added with no values, and column 1 of
        // the new last row is then set to the handshake flag text.
        SwingUtilities.invokeLater(new Runnable() {
                                       public void run() {

         String[] msgRow = null;
         String shakeHandFlag = TraceRes.getInstance().strShakeHandFlag;
         tableModel.addRow(msgRow);

         tableModel.setValueAt(shakeHandFlag, tableModel.getRowCount() - 1, 1);
                                       }
                                   });
    }

    public boolean isAutoSave() {
        return bAutoSave;
    }

    //TrcPanel的弹出式菜单
    static class PopupPanel extends JPanel implements MouseListener , PopupMenuListener{
        /**
         * Builds the adaptor's whole popup menu in the constructor, writing each item straight
         * into the adaptor's fields, and opens it on any popup trigger from the components it
         * listens on. Restart, recreate and both save items start disabled; updateShow,
         * recreateActionPerformed and the mouse adapter enable them as the task state and table
         * contents change.
         */
        final NodeB_InnerTrcPanelAdaptor owner;
        public PopupPanel( final NodeB_InnerTrcPanelAdaptor adaptor) {
            owner = adaptor;
            adaptor.menu           = new JPopupMenu();
            // Item labels are looked up by fixed keys in the map from getPopupMenuItems; the
            // close-all label must be present, because its text is edited with replaceAll below.
            Map menuItems          = adaptor.getPopupMenuItems();

            adaptor.stopTrcTaskItem = new JMenuItem((String) menuItems.get("StopTrcTaskItem"));
            adaptor.restartTrcTaskItem = new JMenuItem((String) menuItems.get("RestartTrcTaskItem"));
            adaptor.restartTrcTaskItem.setEnabled(false);
            adaptor.recreateTrcTaskItem = new JMenuItem((String) menuItems.get("ReBuildTrcTaskItem"));
            adaptor.recreateTrcTaskItem.setEnabled(false);
            adaptor.saveAllMsgItem = new JMenuItem((String) menuItems.get("SaveAllMsgItem"));
            adaptor.saveAllMsgItem.setEnabled(false);
            adaptor.saveSelMsgItem = new JMenuItem((String) menuItems.get("SaveSelMsgItem"));
            adaptor.saveSelMsgItem.setEnabled(false);
            adaptor.autoScrollItem = new JCheckBoxMenuItem((String) menuItems.get("AutoScrollItem"), true);
            adaptor.clearMsgItem = new JMenuItem((String) menuItems.get("ClearMsgItem"));
            // This label comes from the adaptor's resource instead of the map and starts checked;
            // its listener copies the check state to the task's overload-dialog flag.
            adaptor.overloadControlItem = new JCheckBoxMenuItem(adaptor.resource.strPromptWhenOverloadControlOccurs, true);
            // Each occurrence of Same in the configured label is replaced with the task's node
            // name; replaceAll reads the first argument as a regular expression.
            adaptor.closeAllSameTaskItem = new JMenuItem(((String) menuItems.get("CloseAllSameTaskItem")).replaceAll("Same", adaptor.trcTaskStruct.strNodeName));
            adaptor.propertyItem = new JMenuItem((String) menuItems.get("PropertyItem"));

            adaptor.stopTrcTaskItem.setMnemonic('k');
            adaptor.restartTrcTaskItem.setMnemonic('R');
            adaptor.recreateTrcTaskItem.setMnemonic('T');
            adaptor.saveAllMsgItem.setMnemonic('e');
            adaptor.saveSelMsgItem.setMnemonic('g');
            adaptor.autoScrollItem.setMnemonic('u');
            adaptor.clearMsgItem.setMnemonic('C');
            adaptor.overloadControlItem.setMnemonic('W');
            adaptor.closeAllSameTaskItem.setMnemonic('l');
            adaptor.propertyItem.setMnemonic('P');

            adaptor.menu.add(adaptor.stopTrcTaskItem);
            adaptor.menu.add(adaptor.restartTrcTaskItem);
            adaptor.menu.add(adaptor.recreateTrcTaskItem);
            adaptor.menu.addSeparator();
            adaptor.menu.add(adaptor.saveAllMsgItem);
            adaptor.menu.add(adaptor.saveSelMsgItem);
            adaptor.menu.addSeparator();
            adaptor.menu.add(adaptor.autoScrollItem);
            adaptor.menu.add(adaptor.clearMsgItem);
            adaptor.menu.add(adaptor.overloadControlItem);
            adaptor.menu.addSeparator();
            adaptor.menu.add(adaptor.closeAllSameTaskItem);
            adaptor.menu.addSeparator();
            adaptor.menu.add(adaptor.propertyItem);
            // Each listener calls back into the adaptor; the clear and overload handlers reach it
            // through the constructor parameter, which is the same object as owner.
            adaptor.stopTrcTaskItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    owner.stopTrcTask();
                }
            });
            adaptor.restartTrcTaskItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    owner.restartTrcTask();
                }
            });
            adaptor.recreateTrcTaskItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    owner.recreateActionPerformed();
                }
            });
            adaptor.saveAllMsgItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    owner.saveTrcMsg(true, owner.msgTable);
                }
            });
            adaptor.saveSelMsgItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    owner.saveTrcMsg(false, owner.msgTable);
                }
            });
            adaptor.autoScrollItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    owner.autoScroll();
                }
            });
            adaptor.clearMsgItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    adaptor.clearMsg();
                }
            });
            adaptor.overloadControlItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The task is looked up by number on each click; if no task matches, the check
                    // mark changes but no task is updated.
                    TraceTask traceTask = adaptor.taskMgr.getTraceTaskByTaskNo(adaptor.trcTaskStruct.iTaskNo);
                    if (null != traceTask) {
                        traceTask.setShowOverloadDlgFlg(adaptor.overloadControlItem.isSelected());
                    }
                }
            });
            adaptor.closeAllSameTaskItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    owner.closeAllSameTask();
                }
            });
            adaptor.propertyItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    owner.showTrcTaskProperty();
                }
            });


        }
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e){
        }
        public void popupMenuCanceled(PopupMenuEvent e){
        }

         public void mouseClicked(MouseEvent me) {
            checkPopup(me);
        }

        public void mouseEntered(MouseEvent e) {}

        public void mouseExited(MouseEvent e) {}

        public void mousePressed(MouseEvent me) {
            checkPopup(me);
        }

        public void mouseReleased(MouseEvent me) {
            checkPopup(me);
        }

        private void checkPopup(MouseEvent me) {
            // 不同平台的弹出触发事件不同，所以在按下、释放和单击时都要检查
            if (me.isPopupTrigger()) {
                // The menu opens at the mouse position relative to whichever component fired the
                // event, table or scroll pane.
                owner.menu.show(me.getComponent(), me.getX(), me.getY());
            }
        } //end method checkPopup(MouseEvent me)
    } //end class PopupPanel

    /**
     * 切换自动滚屏状态，并同步菜单项的选中状态
     */
    public void autoScroll() {
        // The timer reads bAutoScroll on its next tick, so the change takes effect within one
        // refresh period.
        this.bAutoScroll = !bAutoScroll;
        autoScrollItem.setSelected(bAutoScroll);
    }

    /**
     * 清除消息键被按下
     */
    public void clearMsg() {
            tableModel.removeAll();
      //同时清空文本消息区
        txtArea.clearArea();
        // The last-seen copies are reset with the counters; if lastCount kept its old value, new
        // messages would not be announced to the table until count caught up with it.
        count = 0;
        userMsgCount = 0;
        lastCount = 0;
        lastUserCount = 0;

        // These items stay disabled until the mouse adapter re-enables them on a press over a
        // table with rows.
        saveAllMsgItem.setEnabled(false);
        saveSelMsgItem.setEnabled(false);
        clearMsgItem.setEnabled(false);

    }
    protected String getSaveMessageStr(){
        // Returns the save prompt, or the clearSave prompt when the table has no rows.
        String msg = resource.isSave;
        if(tableModel.getRowCount() == 0)
        {
            msg = resource.clearSave;
        }
        return msg;
    }

    /**
     * 从配置文件中读取弹出菜单各项的名称
     */
    public HashMap getPopupMenuItems() {
        // The configuration path is relative: two levels up, then the adaptor's resource path,
        // then trace/resource/traceinit; the PopupMenu entries of its Trace section become the
        // label map that PopupPanel reads.
        String strTrcAdaptorPath = LmtResourceBundle.getAdaptorResourcePath(getAdaptorPath());
        final String STR_TASK_MGR_CONFIG_FILE = "../../" + strTrcAdaptorPath +
                                                "trace/resource/traceinit";
        CommStyleInfo info = CommStyleManager.getInstance().getCommonStyleFile(STR_TASK_MGR_CONFIG_FILE);

        return info.getParasItemHash("Trace", "PopupMenu");
    }

    /**
     * 处理握手消息：定时任务未开始时，在第一行显示剩余时间
     */
    public void processShakehand(final int iBamYear,
                                 final int iBamMonth,
                                 final int iBamDate,
                                 final int iBamHour,
                                 final int iBamMinute,
                                 final int iBamSecond) {
        // The work is queued on the event thread and applies only to timed tasks. The start time
        // text is parsed with the yyyy-MM-dd HH:mm pattern and compared with the time passed in:
        // once that time is past the start, any countdown row is removed; otherwise the countdown
        // row is rebuilt with the remaining time.
        SwingUtilities.invokeLater(new Runnable() {
                                       public void run() {
                                            //如果不是定时任务的话，直接退出
                                           if(!trcTaskStruct.bTraceTime)
                                            {
                                               return;
                                            }
                                           SimpleDateFormat format = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
                                           format.applyPattern(DATE_FORMAT);
                                           Date startDate = null;
                                           try
                                           {
                                               startDate = format.parse(trcTaskStruct.startDateTime);
                                           }
                                           catch(ParseException ex)
                                           {
                                               DebugTracer.trace(ex);
                                           }

                                           // Calendar months count from zero, so the passed month
                                           // is reduced by one; e.g. 12 becomes 11, which is
                                           // December.
                                           Calendar bamDate = new GregorianCalendar(iBamYear, iBamMonth-1, iBamDate, iBamHour, iBamMinute, iBamSecond);
                                           if(bamDate.getTime().after(startDate))
                                           {
                                               if(hasLeftTimeRow())
                                               {
                                                   //把时间行删除
                                                   tableModel.removeRow(0);
                                               }
                                           }

                                           else
                                           {
                                               // Example: 90,061,000 ms left splits into 1 day, 1
                                               // hour, 1 minute and 1 second, each part being the
                                               // remainder after the larger units.
                                               long lLeftTime = startDate.getTime() - bamDate.getTimeInMillis();
                                               int iLeftDate = (int)(lLeftTime/DATE);
                                               int iLeftHour = (int)((lLeftTime%DATE)/HOUR);
                                               int iLeftMinute = (int)((lLeftTime%DATE)%HOUR/MINUTE);
                                               int iLeftSecond = (int)(((lLeftTime%DATE)%HOUR)%MINUTE/SECOND);
                                               String strLeftTimeInfo = TraceTaskMgr.format(resource.strRemainTimeInfo,new StringBuffer().append(iLeftDate).append("").toString(),new StringBuffer().append(iLeftHour).append("").toString(),new StringBuffer().append(iLeftMinute).append("").toString(),new StringBuffer().append(iLeftSecond).append("").toString());

                                               // The placeholder row matches the column count: an
                                               // index of 1, the text, columns − 4 blanks, and 0
                                               // for the two hidden columns; with 10 columns that
                                               // is 2 + 6 + 2 = 10 values.
                                               Vector v = new Vector();
                                               v.addElement(new Integer(1));
                                               v.addElement(strLeftTimeInfo);
                                               for(int i=0;i<(columnNames.length-4);i++)
                                               {
                                                   v.addElement(" ");
                                               }
                                               v.addElement("0");
                                               v.addElement("0");
                                               if(hasLeftTimeRow())
                                               {
                                                   //把时间行删除
                                                   tableModel.removeRow(0);
                                               }
                                               // The row is added only to an empty table, so it
                                               // becomes row 0, which is where addRowData and this
                                               // method remove it from.
                                               if(msgTable.getRowCount() == 0)
                                               {
                                                   //把时间行加在第一行
                                                   tableModel.addRow(v);
                                                   leftTimeInfoFlag = true;
                                               }
                                           }
                                       }
                         });
    } //end method processShakehand(final int iBamYear, final int iBamMonth, final int iBamDate, final int iBamHour, final int iBamMinute, final int iBamSecond)

    public boolean hasLeftTimeRow()
    {
        return leftTimeInfoFlag;
    }

    //为实现每条消息显示对应的currentCount使用的
    private int increaseCount()
    {
        // Increments before returning, so the first message after a clear is numbered 1.
        count++;

        return count;
    }

    /**
     * Handles clicks on the table and its scroll pane: moves focus to whichever was clicked,
     * explains a row on a plain left double-click, moves the selection under a right press, and on
     * each press refreshes the enabled state of the save, clear and overload menu items.
     */
    static class TrcPanelMouseAdapter extends MouseAdapter {
        private final NodeB_InnerTrcPanelAdaptor owner;

        TrcPanelMouseAdapter( final NodeB_InnerTrcPanelAdaptor adaptor){
            owner = adaptor;
        }
        public void mouseClicked(MouseEvent e) {
            //点击表格以外的区域时，由ScrollPane获得焦点
            if(e.getSource() == owner.msgTable)
                 owner.msgTable.requestFocus();
            else
            {   owner.msgTable.setFocusable(false);
                owner.trcMsgScroPane.requestFocus();
            }

            // Only a left double-click on the table with no other modifier counts, and not while
            // the countdown row is present, whose last column holds a string instead of bytes.
            if(e.getModifiers()==InputEvent.BUTTON1_MASK && e.getClickCount()==2 && e.getSource() == owner.msgTable && !owner.hasLeftTimeRow())
            {
               byte[] rowMsg = null;

                rowMsg = (byte[])owner.msgTable.getModel().getValueAt(owner.msgTable.getSelectedRow(), owner.msgTable.getModel().getColumnCount() - 1);

                owner.doExplain(rowMsg);
            }
        }

        public void mousePressed(MouseEvent e) {
        //action popup
            if(e.getSource() == owner.msgTable && (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                int row = owner.msgTable.rowAtPoint(e.getPoint());
                int minRow   = owner.msgTable.getSelectionModel().getMinSelectionIndex();
                int maxRow   = owner.msgTable.getSelectionModel().getMaxSelectionIndex();
                if (row < minRow || row > maxRow){
                    owner.msgTable.setRowSelectionInterval(row, row);
                }
            }
            // An empty table or a countdown row disables save-all, save-selected and clear;
            // otherwise save-all and clear are enabled, and save-selected only for a plain right
            // press on the table.
            if(owner.msgTable.getRowCount()>0){
               if(owner.hasLeftTimeRow())
              {
                   owner.saveAllMsgItem.setEnabled(false);
                   owner.saveSelMsgItem.setEnabled(false);
                   owner.clearMsgItem.setEnabled(false);
              }
               else
              {
               if(e.getSource() == owner.msgTable && e.getModifiers() == InputEvent.BUTTON3_MASK)
               {

                   owner.saveSelMsgItem.setEnabled(true);
               }
               else{
                 owner.saveSelMsgItem.setEnabled(false);
               }
                   owner.saveAllMsgItem.setEnabled(true);
                   owner.clearMsgItem.setEnabled(true);

               }
            }
            else{
                 owner.saveAllMsgItem.setEnabled(false);
                 owner.saveSelMsgItem.setEnabled(false);
                 owner.clearMsgItem.setEnabled(false);
            }
            // A press outside the table clears the selection and makes the table unfocusable until
            // the next press on it.
            if(e.getSource() == owner.msgTable)
                owner.msgTable.setFocusable(true);
            else {
                owner.msgTable.clearSelection();
                owner.msgTable.setFocusable(false);
            }
            // The overload check mark is refreshed from the task on each press, so the menu shows
            // the task's current flag.
            TraceTask traceTask = owner.taskMgr.getTraceTaskByTaskNo(owner.trcTaskStruct.iTaskNo);
            if(null != traceTask){
                owner.overloadControlItem.setSelected(traceTask.getShowOverloadDlgFlg());
            }
        }
      }

    /**
     * Shows the invalid state through updateShow(3), which also stops the refresh timer, then
     * invalidates the task by its handle.
     */
    public void notifyInvalid() {
        //显示任务无效状态
        updateShow(3);
        // 使所有上下文链接成为无效
        taskMgr.invalidateTask(trcTaskStruct.sHandle);
    }

    /**
     * 重建跟踪任务，成功后恢复标题和菜单项状态
     */
    public void recreateActionPerformed() {

        // The task manager's recreate flag is set only around this attempt and cleared afterwards
        // whatever the result. A result of 0 is the only one handled as success: the timer,
        // stopped when the task went invalid, starts again and titles and items return to the
        // running state.
        taskMgr.setIsTrcTaskRectreate(true);
        int iResult = recreateTrcTask();
        if( 0 == iResult ){
            timer.start();

            if( ConfUtil.isRunEmbeded() ){
                String recreateTabTitle = trcPanel.getTabInitTitle();
                trcPanel.setTableTitle(recreateTabTitle);
                lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, recreateTabTitle);
            }
            else {    //Stand Alone 模式下设置Title
                //更新浮动面板标题
                trcPanel.setWindowTitle(trcTaskStruct.sTaskTitleInfo);
            }
            //更新按钮的运行状态
            recreateTrcTaskItem.setEnabled(false);
            stopTrcTaskItem.setEnabled(true);
            autoScrollItem.setEnabled(true);

            // The auto-save item is disabled when the task already saves to file and enabled
            // otherwise.
            if( null != autoSaveFileItem ){
                if( trcTaskStruct.bAutoSaveToFile ){
                    autoSaveFileItem.setEnabled(false);
                }
                else {
                    autoSaveFileItem.setEnabled(true);
                }
            }

            if( null != overloadControlItem)
              overloadControlItem.setEnabled(true);
        } //end
        taskMgr.setIsTrcTaskRectreate(false);
    } //end method recreateActionPerformed()

    /**
     * 释放跟踪任务过程中应当释放的资源
     */
    protected boolean releaseResource() {
        // Listeners are removed first, because unregisterAllActionListeners reads msgTable,
        // tableModel, menu, pp and trcMsgScroPane, which are set to null below. After this call
        // the adaptor's references are cleared and the panel can't be shown again; the method
        // always returns true.
        unregisterAllActionListeners();
        //停止Timer...
        if (null != timer) {
            timer.stop();
            timer = null;
        }
        // The column manager is freed and dropped; the table model built on it is cleared further
        // down.
        msgColumnMger.freeResources();
        msgColumnMger = null;

        //移除TrcPanel和ScrollPane
        if(null != trcPanel){
            trcPanel.removeAll();
            trcPanel = null;
        }

        if(null != trcMsgScroPane){
            trcMsgScroPane.removeAll();
            trcMsgScroPane = null;
        }
        //释放内存....
        taskMgr=null;
        trcTaskStruct=null ;
        trcInternalFrame       = null;
        trcModule                =null ;
        tmfStream               =  null ;
        trcNodeName             = null ;
        dtCreateTime            = null ;
        tmfBody                 = null ;
        msgHeader               = null ;
        strOfficeName           = null ;

        if (null != trcTabHeadList) {
            trcTabHeadList.clear();
            trcTabHeadList = null;
        }

        menu = null ;

        if (null != msgTable) {
            msgTable.clear();
            msgTable.removeAll();
            msgTable = null;
        }

        if (null != tableModel) {
            tableModel.clear();
            tableModel.removeAll();
            tableModel = null;
        }

        columnNames =null;
        borderLayout1 =null  ;
        //将菜单项的引用删除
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
        return true;
    } //end method releaseResource()

    //取消表格、视口和滚动面板上注册的键盘动作和各种监听器
    private void unregisterAllActionListeners() {
        KeyStroke                         keyStrokes[]                = null;
        KeyListener[]                     keyListeners                = null;
        MouseListener[]                   mouseListeners              = null;
        int                               i                           = 0;

        // Keyboard actions and key listeners go first, from the table, the viewport when it is
        // set, and the scroll pane; each listener array is fetched fresh from its component before
        // the loop removes its entries.
        keyStrokes = msgTable.getRegisteredKeyStrokes();

        for(i=0; i < keyStrokes.length; i++)
        {
            msgTable.unregisterKeyboardAction(keyStrokes[i]);
        }

        keyListeners = msgTable.getKeyListeners();

        for(i = 0; i<keyListeners.length; i++)
        {
            msgTable.removeKeyListener(keyListeners[i]);
        }

        if(null != viewport)
        {
            keyStrokes = viewport.getRegisteredKeyStrokes();

            for(i=0; i < keyStrokes.length; i++)
            {
                viewport.unregisterKeyboardAction(keyStrokes[i]);
            }

            keyListeners = viewport.getKeyListeners();

            for(i = 0; i<keyListeners.length; i++)
            {
                viewport.removeKeyListener(keyListeners[i]);
            }
        }

        keyStrokes = trcMsgScroPane.getRegisteredKeyStrokes();

        for(i=0; i < keyStrokes.length; i++)
        {
            trcMsgScroPane.unregisterKeyboardAction(keyStrokes[i]);
        }

        keyListeners = trcMsgScroPane.getKeyListeners();

        for(i = 0; i<keyListeners.length; i++)
        {
            trcMsgScroPane.removeKeyListener(keyListeners[i]);
        }

        if(null != viewport)
        {
            mouseListeners = viewport.getMouseListeners();

            for(i = 0; i<mouseListeners.length; i++)
            {
                viewport.removeMouseListener(mouseListeners[i]);
            }
        }

        mouseListeners = trcMsgScroPane.getMouseListeners();

        for(i = 0; i<mouseListeners.length; i++)
        {
            trcMsgScroPane.removeMouseListener(mouseListeners[i]);
        }

        mouseListeners = msgTable.getMouseListeners();

        for(i = 0; i<mouseListeners.length; i++)
        {
            msgTable.removeMouseListener(mouseListeners[i]);
        }

        msgTable.removeNotify();
        //对于ActionMap,需要逐个删除它的值
        msgTable.getActionMap().clear();

        // The model is emptied before its own listeners are detached, then the menu listeners and
        // the popup panel are removed from both components it was added to.
        tableModel.removeAll();

        TableModelListener[] tableModelListeners = tableModel.getTableModelListeners();

        for(i = 0; i<tableModelListeners.length; i++)
        {
            tableModel.removeTableModelListener(tableModelListeners[i]);
        }

        removeMenuActionListeners(menu);

        trcMsgScroPane.removeMouseListener(pp);

        msgTable.removeMouseListener(pp);

        trcMsgScroPane.remove(pp);

        msgTable.remove(pp);

        FocusListener[] focusListener = pp.getFocusListeners();

        for(i = 0; i < focusListener.length; i++){
            pp.removeFocusListener(focusListener[i]);
        }
        pp.removeNotify();
        trcMsgScroPane.removeNotify();
    }

    /*
     * 删除弹出菜单中各菜单项的ActionListener以及菜单的PopupMenuListener
     */
     private static void removeMenuActionListeners(JPopupMenu menu) {
         // Separators in the menu are not MenuElements, so getSubElements returns only the items,
         // and each can be cast to JMenuItem, check-box items included.
         ActionListener[] aActionListener = null;
         MenuElement[] aMenuElements = menu.getSubElements();

         for (int i = 0; i < aMenuElements.length; i++) {
             aActionListener = ((JMenuItem)aMenuElements[i]).getActionListeners();

             for (int j = 0; j < aActionListener.length; j++) {
                 ((JMenuItem)aMenuElements[i]).removeActionListener(aActionListener[j]);
             }
         }

         PopupMenuListener[] aPMListeners = menu.getPopupMenuListeners();

         for (int i = 0; i < aPMListeners.length; i++) {
             menu.removePopupMenuListener(aPMListeners[i]);
         }
     }

    /**
     * 根据任务状态更新TrcPanel的标题和菜单项的可用状态
     */
    protected void updateShow(int typeID) {
        // Maps a state code to title and menu changes. Most codes post their work to the event
        // thread; code 4 updates two items directly, and 33 and 36 reuse codes 1 and 3. Tab titles
        // change only when running embedded, window titles through trcPanel.setWindowTitle, and
        // codes without a case are ignored.
        switch (typeID) {
        //设置"已暂停"状态
        case 1:
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {

                    // isPaused makes code 1 act once: repeated pause notices do not stack more
                    // stopped markers onto the titles until code 2 or 32 clears the flag.
                    if(!isPaused)
                    {
                        if( ConfUtil.isRunEmbeded() ){
                            String stopTabTitle = new StringBuffer().append(BRACEKET_L).append(resource.strTaskStopped).append(BRACEKET_R).toString();
                            stopTabTitle = stopTabTitle.concat(trcPanel.getTabInitTitle());
                            trcPanel.setTableTitle(stopTabTitle);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, stopTabTitle);
                        }

                        String stopTitle = new StringBuffer().append(BRACEKET_L).append(resource.strTaskStopped).append(BRACEKET_R).toString();
                        stopTitle = stopTitle.concat(trcInternalFrame.getTitle());
                        trcPanel.setWindowTitle(stopTitle);
                        //按钮状态改变
                        if(null != stopTrcTaskItem){
                            stopTrcTaskItem.setEnabled(false);
                        }
                        if(null != restartTrcTaskItem){
                            restartTrcTaskItem.setEnabled(true);
                        }
                        if(null != overloadControlItem){
                            overloadControlItem.setEnabled(false);
                        }
                        if(null != autoScrollItem){
                            autoScrollItem.setEnabled(false);
                        }
                        if(null != autoSaveFileItem){
                            autoSaveFileItem.setEnabled(false);
                        }
                        isPaused = true;
                    }
                }
            });
       break;
        //设置"运行中"状态
        case 2:
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // The running state restores the initial tab title and the task's plain window
                    // title, dropping any marker, and enables stop, overload, auto-scroll and, for
                    // tasks not saving to file, auto-save.
                    if( ConfUtil.isRunEmbeded() ){
                        String restartTabTitle = trcPanel.getTabInitTitle();
                        lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, restartTabTitle);
                        trcPanel.setTableTitle(restartTabTitle);
                    }
                    trcPanel.setWindowTitle(trcTaskStruct.sTaskTitleInfo);

                    if(null != restartTrcTaskItem)
                        restartTrcTaskItem.setEnabled(false);
                    if(null != stopTrcTaskItem)
                        stopTrcTaskItem.setEnabled(true);
                    if(null != overloadControlItem)
                        overloadControlItem.setEnabled(true);

                    if(null != autoScrollItem)
                        autoScrollItem.setEnabled(true);

                    if(null != autoSaveFileItem)
                        if( !trcTaskStruct.bAutoSaveToFile ){
                            autoSaveFileItem.setEnabled(true);
                        }
                    isPaused = false;
                }
            });
        break;
        //设置"任务无效"状态
        case 3:
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                // The invalid marker is added to the window title only when the frame title lacks
                // the bracketed text; recreate is enabled only for tasks that are not timed, and
                // the timer is stopped, which a successful recreateActionPerformed undoes.
                if( ConfUtil.isRunEmbeded() ){
                String invalidTabTitle = new StringBuffer().append(BRACEKET_L).append(resource.strInvalidTaskTitle).append(BRACEKET_R).toString();
                invalidTabTitle = invalidTabTitle.concat(trcPanel.getTabInitTitle());
                trcPanel.setTableTitle(invalidTabTitle);
                lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, invalidTabTitle);
                }
                if(trcInternalFrame.getTitle().indexOf(new StringBuffer().append(BRACEKET_L).append(resource.strInvalidTaskTitle).append(BRACEKET_R).toString()) == NOT_STRING_INCLUDE)
                {
                    String winTitle = new StringBuffer().append(BRACEKET_L).append(resource.strInvalidTaskTitle).append(BRACEKET_R).toString();
                    winTitle = winTitle.concat(trcTaskStruct.sTaskTitleInfo);
                                   trcPanel.setWindowTitle(winTitle);
                }
                if(null != stopTrcTaskItem){
                  stopTrcTaskItem.setEnabled(false);
                }
                if(null != restartTrcTaskItem){
                  restartTrcTaskItem.setEnabled(false);
                }
                if(null != autoScrollItem){
                  autoScrollItem.setEnabled(false);
                }
                if(null != autoSaveFileItem){
                  autoSaveFileItem.setEnabled(false);
                }
                //不是定时跟踪任务，就将redo enable
                if( ( null != recreateTrcTaskItem )
                    && (!trcTaskStruct.bTraceTime) ){
                recreateTrcTaskItem.setEnabled(true);
                }
                if(null != overloadControlItem){
                   overloadControlItem.setEnabled(false);
                }
                timer.stop();
            } //end method run();
        });
       break;
        case 4:
            // Runs on the caller's thread, unlike the other cases, and only enables the stop and
            // restart items.
            if(null != stopTrcTaskItem){
                stopTrcTaskItem.setEnabled(true);
            }
            if(null != restartTrcTaskItem){
                restartTrcTaskItem.setEnabled(true);
            }
        break;
        //CPU流控：显示控制
        case 16:
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // The display-control marker appears only when the resource flag asks for it;
                    // the window check looks for the text without brackets before prefixing it to
                    // the task title.
                    if( ConfUtil.isRunEmbeded() && isNeedToShowDispCtrl ){
                        String dispFlowTabTitle = new StringBuffer().append(BRACEKET_L).append(resource.strCPUDispFlow).append(BRACEKET_R).toString();
                        dispFlowTabTitle = dispFlowTabTitle.concat(trcPanel.getTabInitTitle());
                        trcPanel.setTableTitle(dispFlowTabTitle);
                        lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, dispFlowTabTitle);
                    }
                    if(isNeedToShowDispCtrl && -1 == trcInternalFrame.getTitle().indexOf(resource.strCPUDispFlow))
                    {
                        String winTitle = new StringBuffer().append(BRACEKET_L).append(resource.strCPUDispFlow).append(BRACEKET_R).toString();
                        winTitle = winTitle.concat(trcTaskStruct.sTaskTitleInfo);
                        trcPanel.setWindowTitle(winTitle);
                    }
                }
            });
        break;
        case 17:
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Prefixes the bracketed strCPUProcFlow text to the initial tab title when
                    // embedded, and to the task title on the window when the frame title does not
                    // already contain it.
                    if( ConfUtil.isRunEmbeded() ){
                        String saveFlowTabTitle = new StringBuffer().append(BRACEKET_L).append(resource.strCPUProcFlow).append(BRACEKET_R).toString();
                        saveFlowTabTitle = saveFlowTabTitle.concat(trcPanel.getTabInitTitle());
                        trcPanel.setTableTitle(saveFlowTabTitle);
                        lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, saveFlowTabTitle);
                    }
                    if(null != trcInternalFrame && -1 == trcInternalFrame.getTitle().indexOf(resource.strCPUProcFlow))
                    {
                        String winTitle = new StringBuffer().append(BRACEKET_L).append(resource.strCPUProcFlow).append(BRACEKET_R).toString();
                        winTitle = winTitle.concat(trcTaskStruct.sTaskTitleInfo);
                        trcPanel.setWindowTitle(winTitle);
                    }
                }
            });
        break;
        case 18:
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Same pattern as code 17, using the strCPUMsgClearFlow text.
                    if( ConfUtil.isRunEmbeded() ){
                        String msgClearFlowTabTitle = new StringBuffer().append(BRACEKET_L).append(resource.strCPUMsgClearFlow).append(BRACEKET_R).toString();
                        msgClearFlowTabTitle = msgClearFlowTabTitle.concat(trcPanel.getTabInitTitle());
                        trcPanel.setTableTitle(msgClearFlowTabTitle);
                        lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, msgClearFlowTabTitle);
                    }
                    if(null != trcInternalFrame && -1 == trcInternalFrame.getTitle().indexOf(resource.strCPUMsgClearFlow))
                    {
                        String winTitle = new StringBuffer().append(BRACEKET_L).append(resource.strCPUMsgClearFlow).append(BRACEKET_R).toString();
                        winTitle = winTitle.concat(trcTaskStruct.sTaskTitleInfo);
                        trcPanel.setWindowTitle(winTitle);
                    }
                }
            });
        break;
        case 19:
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    int index = -1;
                    String title = null;
                    if( ConfUtil.isRunEmbeded() ){
                        title = trcPanel.getBriefTitle();
                    }
                    else {
                        title = trcInternalFrame.getTitle();
                    }
                    // Resume markers are skipped while the current title contains the stopped
                    // text, so a paused task keeps its paused title; code 19 acts only when the
                    // display-control flag is set.
                    index = title.indexOf(resource.strTaskStopped);
                    //任务已暂停时不改变标题
                    if(-1 >= index)
                    {
                        if( ConfUtil.isRunEmbeded() && isNeedToShowDispCtrl ){
                            String dispResumeTabTitle = new StringBuffer().append(BRACEKET_L).append(resource.strCPUDispFlowResume).append(BRACEKET_R).toString();
                            dispResumeTabTitle = dispResumeTabTitle.concat(trcPanel.getTabInitTitle());
                            trcPanel.setTableTitle(dispResumeTabTitle);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, dispResumeTabTitle);
                        }
                        if(isNeedToShowDispCtrl && -1 == trcInternalFrame.getTitle().indexOf(resource.strCPUDispFlowResume))
                        {
                            String stopTitle = new StringBuffer().append(BRACEKET_L).append(resource.strCPUDispFlowResume).append(BRACEKET_R).toString();
                            stopTitle = stopTitle.concat(trcTaskStruct.sTaskTitleInfo);
                            trcPanel.setWindowTitle(stopTitle);
                        }
                    }
                }
            });
        break;
        case 20:
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    int index = -1;
                    String title = null;
                    if( ConfUtil.isRunEmbeded() ){
                        title = trcPanel.getBriefTitle();
                    }
                    else {
                        title = trcInternalFrame.getTitle();
                    }
                    // Same check as code 19, but this code acts only when the display-control flag
                    // is clear.
                    index = title.indexOf(resource.strTaskStopped);
                    //任务已暂停时不改变标题
                    if(-1 >= index)
                    {
                        if( ConfUtil.isRunEmbeded() && !isNeedToShowDispCtrl ){
                            String saveFlowResumeTabTitle = new StringBuffer().append(BRACEKET_L).append(resource.strCPUProcFlowResume).append(BRACEKET_R).toString();
                            saveFlowResumeTabTitle = saveFlowResumeTabTitle.concat(trcPanel.getTabInitTitle());
                            trcPanel.setTableTitle(saveFlowResumeTabTitle);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, saveFlowResumeTabTitle);
                        }
                        if(!isNeedToShowDispCtrl && -1 == trcInternalFrame.getTitle().indexOf(resource.strCPUProcFlowResume))
                        {
                            String winTitle = new StringBuffer().append(BRACEKET_L).append(resource.strCPUProcFlowResume).append(BRACEKET_R).toString();
                            winTitle = winTitle.concat(trcTaskStruct.sTaskTitleInfo);
                            trcPanel.setWindowTitle(winTitle);
                        }
                    }
                }
            });
        break;
        //去掉标题中的暂停、流控和异常标记
        case 32:
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Only the first marker found in each title is removed, checked in the order
                    // stopped, message flow control, exception; removing the stopped marker also
                    // swaps the stop and restart items and clears isPaused, so a later code 1 can
                    // pause again.
                    if( ConfUtil.isRunEmbeded() ){
                        String tabTitle = trcPanel.getBriefTitle();
                        if(-1 != tabTitle.indexOf(new StringBuffer().append(BRACEKET_L).append(resource.strTaskStopped).append(BRACEKET_R).toString()))
                        {
                            tabTitle = tabTitle.replaceAll(new StringBuffer().append("\\[").append(resource.strTaskStopped).append("\\]").toString(), "");
                            trcPanel.setTableTitle(tabTitle);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, tabTitle);
                            if(null != restartTrcTaskItem){
                                restartTrcTaskItem.setEnabled(false);
                            }
                            if(null != stopTrcTaskItem){
                                stopTrcTaskItem.setEnabled(true);
                            }
                            isPaused = false;
                        }
                        else if(-1 != tabTitle.indexOf(new StringBuffer().append(BRACEKET_L).append(resource.strCtrlMsgFlowCtrl).append(BRACEKET_R).toString()))
                        {
                            tabTitle = tabTitle.replaceAll(new StringBuffer().append("\\[").append(resource.strCtrlMsgFlowCtrl).append("\\]").toString(), "");
                            trcPanel.setTableTitle(tabTitle);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, tabTitle);
                        }
                        else if(-1 != tabTitle.indexOf(new StringBuffer().append(BRACEKET_L).append(resource.strException).append(BRACEKET_R).toString()))
                        {
                            tabTitle = tabTitle.replaceAll(new StringBuffer().append("\\[").append(resource.strException).append("\\]").toString(), "");
                            trcPanel.setTableTitle(tabTitle);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, tabTitle);
                        }
                    }
                    if(null != trcInternalFrame)
                    {
                        String winTitle = trcInternalFrame.getTitle();
                        if(-1 != winTitle.indexOf(new StringBuffer().append(BRACEKET_L).append(resource.strTaskStopped).append(BRACEKET_R).toString()))
                        {
                            winTitle = winTitle.replaceAll(new StringBuffer().append("\\[").append(resource.strTaskStopped).append("\\]").toString(), "");
                            restartTrcTaskItem.setEnabled(false);
                            stopTrcTaskItem.setEnabled(true);
                            isPaused = false;
                        }
                        else if(-1 != winTitle.indexOf(new StringBuffer().append(BRACEKET_L).append(resource.strCtrlMsgFlowCtrl).append(BRACEKET_R).toString()))
                        {
                            winTitle = winTitle.replaceAll(new StringBuffer().append("\\[").append(resource.strCtrlMsgFlowCtrl).append("\\]").toString(), "");
                        }
                        else if(-1 != winTitle.indexOf(new StringBuffer().append(BRACEKET_L).append(resource.strException).append(BRACEKET_R).toString()))
                        {
                            winTitle = winTitle.replaceAll(new StringBuffer().append("\\[").append(resource.strException).append("\\]").toString(), "");
                        }
                        trcPanel.setWindowTitle(winTitle);
                    }
                }
            });
        break;
        case 33:
            updateShow(1);
        break;
        //消息流控
        case 34:
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if( ConfUtil.isRunEmbeded() ){
                        String tabTitle = trcPanel.getBriefTitle();
                        // Message flow control and exception markers are prepended to the current
                        // title, not the initial one, so they stack with other markers; each is
                        // added only when the title lacks it.
                        if(-1 == tabTitle.indexOf(new StringBuffer().append(BRACEKET_L).append(resource.strCtrlMsgFlowCtrl).append(BRACEKET_R).toString()))
                        {
                            String flowCtrlTabTitle = new StringBuffer().append(BRACEKET_L).append(resource.strCtrlMsgFlowCtrl).append(BRACEKET_R).toString().concat(tabTitle);
                            trcPanel.setTableTitle(flowCtrlTabTitle);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, flowCtrlTabTitle);
                        }
                    }
                    if(null != trcInternalFrame && -1 == trcInternalFrame.getTitle().indexOf(new StringBuffer().append(BRACEKET_L).append(resource.strCtrlMsgFlowCtrl).append(BRACEKET_R).toString()))
                    {
                        String winTitle = trcInternalFrame.getTitle();
                        winTitle = new StringBuffer().append(BRACEKET_L).append(resource.strCtrlMsgFlowCtrl).append(BRACEKET_R).toString().concat(winTitle);
                        trcPanel.setWindowTitle(winTitle);
                    }
                }
            });
        break;
        //任务异常
        case 35:
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if( ConfUtil.isRunEmbeded() ){
                        String tabTitle = trcPanel.getBriefTitle();
                        if(-1 == tabTitle.indexOf(new StringBuffer().append(BRACEKET_L).append(resource.strException).append(BRACEKET_R).toString()))
                        {
                            String strException = new StringBuffer().append(BRACEKET_L).append(resource.strException).append(BRACEKET_R).toString().concat(tabTitle);
                            trcPanel.setTableTitle(strException);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, strException);
                        }
                    }
                    if(null != trcInternalFrame && -1 == trcInternalFrame.getTitle().indexOf(new StringBuffer().append(BRACEKET_L).append(resource.strException).append(BRACEKET_R).toString()))
                    {
                        String winTitle = trcInternalFrame.getTitle();
                        winTitle = new StringBuffer().append(BRACEKET_L).append(resource.strException).append(BRACEKET_R).toString().concat(winTitle);
                        trcPanel.setWindowTitle(winTitle);
                    }
                }
            });
        break;
        case 36:
            updateShow(3);
        break;
        //定时任务完成
        case 37:
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // A finished timed task disables every action item; when the task saves to
                    // file, its file lock is released and its stream closed, a step that runs only
                    // inside the autoSaveFileItem check.
                    if( ConfUtil.isRunEmbeded() ){
                        String strTimingTaskComplete = new StringBuffer().append(BRACEKET_L).append(resource.strTimingTaskComplete).append(BRACEKET_R).toString();
                        strTimingTaskComplete = strTimingTaskComplete.concat(trcPanel.getTabInitTitle());
                        trcPanel.setTableTitle(strTimingTaskComplete);
                        lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, strTimingTaskComplete);
                    }
                    if(null != trcInternalFrame && -1 == trcInternalFrame.getTitle().indexOf(resource.strTimingTaskComplete))
                    {
                        String winTitle = new StringBuffer().append(BRACEKET_L).append(resource.strTimingTaskComplete).append(BRACEKET_R).toString();
                        winTitle = winTitle.concat(trcTaskStruct.sTaskTitleInfo);
                        trcPanel.setWindowTitle(winTitle);
                    }
                    if(null != stopTrcTaskItem){
                        stopTrcTaskItem.setEnabled(false);
                    }
                    if(null != restartTrcTaskItem){
                        restartTrcTaskItem.setEnabled(false);
                    }
                    if(null != recreateTrcTaskItem){
                        recreateTrcTaskItem.setEnabled(false);
                    }
                    if(null != autoScrollItem){
                        autoScrollItem.setEnabled(false);
                    }
                    if(null != overloadControlItem){
                        overloadControlItem.setEnabled(false);
                    }
                    if(null != autoSaveFileItem){
                        if(trcTaskStruct.bAutoSaveToFile){
                            try {
                                trcTaskStruct.getFileLock().release();
                                trcTaskStruct.getOutStream().close();
                            } catch (IOException ex) {
                                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                                        "[Trace] NodeB_CDTTrcPanelAdaptor, Timing trace task completed, release lock and close stream");
                            }
                        }
                        autoSaveFileItem.setEnabled(false);
                    }
                }
            });
        break;
        default:
        break;
        } //end switch
    } //end method updateShow(int typeID)

    /**   *
     * @param iState int
     */
    public void processFlowState(int iState) {
        // Display control slows the refresh timer to 900 ms and resume code 19 restores 300 ms, so
        // fewer table notifications run meanwhile; every code then goes on to updateShow.
        switch (iState) {
            //显示控制时降低刷新频率
        case 16:
            if(900 != timer.getDelay())
            {
                timer.setDelay(900);
            }
        break;
        case 19:
                if(REFRESH_TIME != timer.getDelay())
                {
                         timer.setDelay(REFRESH_TIME);
                }
        break;
        default:
        break;
        } //end switch

        updateShow(iState);
    } //end method processFlowState(int iState)

    /**
     * @param iTrcStateID int
     */
    public void notifyTraceState(int iTrcStateID) {
        // Code 36 invalidates the task's links before updateShow(36), which shows the invalid
        // state of code 3; other codes only update the display.
        switch (iTrcStateID) {
        case 36:
        // 使所有上下文链接成为无效
        taskMgr.invalidateTask(trcTaskStruct.sHandle);
        break;
    default:
        break;
    } //end switch
        updateShow(iTrcStateID);
    } //end method notifyTraceState(int iTrcStateID)

     public void openPreTrcMessage(){}
     public void openNextTrcMessage(){}

} //end class NodeB_InnerTrcPanelAdaptor
