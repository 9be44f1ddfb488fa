package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.GetIUBMsg;
import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.NodeBFrameDefine;
import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.NodeB_FrameDefine;
import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceBanRes;
import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceDlgRes;
import com.huawei.ilmt.common.util.DebugTracerWrap;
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
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.BorderLayout;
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

/**
 * Provides the GUI to tracing related.
 */
public class NodeB_IUBTrcPanelAdaptor extends TrcPanelAdaptor
{
    /** The relative path of message resource */
    private static final String PATH_RES = new StringBuffer("trace").append(File.separator).append("traceres").append(File.separator).append("traceres").toString();
    
    /** flag to indicate whether to auto-save the trace messages */
    public boolean bAutoSave = true;

    /** left bracket symbol */
    private static final String BRACKET_L = "[";

    /** right bracket symbol */
    private static final String BRACKET_R = "]";

    /** the trace table's row height is 16 */
    private static final int TABLE_ROW_HEIGHT = 16;

    /** a table used to hold all trace messages */
    TrcMsgView msgTable = null;

    /** a list to hold the column names */
    private List trcTabHeadList = new ArrayList();

    /** the table model */
    private TrcSortableTableModel tableModel = null;

    /** an array to hold the column names */
    private Object[] columnNames = null;

    /** the trace popup menu */
    private JPopupMenu menu = null;

    /** a menu item used to stop trace task */
    private JMenuItem stopTrcTaskItem = null;

    /** a menu item used to restart trace task */
    private JMenuItem restartTrcTaskItem = null;

    /** a menu item used to recreate trace task */
    private JMenuItem recreateTrcTaskItem = null;

    /** a menu item used to save all trace messages */
    private JMenuItem saveAllMsgItem = null;

    /** a menu item used to save the selected trace messages */
    private JMenuItem saveSelMsgItem = null;

    /** a menu item used to toggle the auto scrolling function */
    private JCheckBoxMenuItem autoScrollItem = null;

    /** a menu item used to toggle the tracing overload control function */
    private JCheckBoxMenuItem overloadControlItem = null;

    /** a menu item used to clear all trace messages */
    private JMenuItem clearMsgItem = null;

    /** a menu item used to close all same type trace task */
    private JMenuItem closeAllSameTaskItem = null;

    /** a menu item used to show trace task's property */
    private JMenuItem propertyItem = null;
    
    /** return value when api called success */
    private static final int ASN1_SUCCESS = 0;

    /** offset of message type in body */
    private int nOffsetMsgType = 0;

    /** ALCAP Message Type */
    private static final short ALCAP_MESSAGE_TYPE = 2;

    /** receives the decoded message type */
    private short[] sMsgType = new short[3];

    /** auto save file item */
    private JMenuItem autoSaveFileItem = null;

    /** data length max length */
    private static final int DATA_LENGTH_MAX = 50;

    /** to current column length adjust */
    private int[] iCurDataLengthMax = new int[DATA_LENGTH_MAX];

    /** default the tracing results are displayed with auto scroll */
    private boolean bAutoScroll = true;

    /** GUI layout factor */
    private BorderLayout borderLayout1 = new BorderLayout();

    /** a pop-up panel, this panel is used to add a pop-up menu */
    private PopupPanel pp = null;

    /** renderer */
    private TrcTableCellRenderer renderer = new TrcTableCellRenderer();

    /** a viewport used to display the trace messages */
    private JViewport viewport = null;

    /** a scroll panel used display trace messages */
    JScrollPane trcMsgScroPane = new JScrollPane();

    /**
     * Returns the trace show mode.
     * true --- show dispatch info type trace message.
     * false --- don't show dispatch info.
     */
    private String strIsNeedToShowDispCtrl = TraceRes.getInstance().strIsNeedToShowDispCtrl;
    
    /** Indicates whether show dispatch info type trace message */
    private boolean isNeedToShowDispCtrl = Boolean.valueOf(strIsNeedToShowDispCtrl).booleanValue();

    /**
     * flag to indicate whether the trace panel can be displayed. 
     * 
     * @Field canTrcPanelShowable : boolean
     */
    public static boolean canTrcPanelShowable = false;

    /**
     * Index of the last record.
     */
    public static int iTrcLastRecordIndex = 0;

    /** Date format to format date and time for displaying. */
    public final static String DATE_FORMAT = "yyyy-MM-dd HH:mm";

    /** DATE */
    public final static long DATE = 24 * 60 * 60 * 1000;

    /** HOUR */
    public final static long HOUR = 60 * 60 * 1000;

    /** MINUTE */
    public final static long MINUTE = 60 * 1000;

    /** SECOND */
    public final static long SECOND = 1000;

    /* indicates whether available left time info should be displayed */
    private boolean leftTimeInfoFlag = false;

    /** count of a trace task's record */
    private int count = 0;
    
    /** Create a count of user tab. */
    private int userMsgCount = 0;

    /** indicate whether the trace is paused. */
    private boolean isPaused = false;

    /* timer to trigger a refresh event with a certain period */
    private Timer timer = null;

    /* page refresh interval */
    private static final int REFRESH_TIME = 300;

    /** Create a last count the description of table record. */
    private int lastCount = 0;
    
    /** Create a last user count the description of table record. */
    private int lastUserCount = 0;
    
    private int currentTab = 0;

    /** [ */
    private static final char BRACEKET_L = '[';

    /** ] */
    private static final char BRACEKET_R = ']';
    
    /** resource configuration ection length */
    private int[] iLengthArray = null;
    
    /** TraceDlgRes */
    private TraceDlgRes traceDlgRes = null;

    /**
     * Obtaining traceBanRes
     */
    private TraceBanRes traceBanRes = null;

    /** object of handling column and row */
    private BinMsgColumnManager msgColumnMger = new BinMsgColumnManager();

    /** The value of the not exist sub String in a String. */
    private static final int NOT_STRING_INCLUDE = -1;
    
    /** the integrated framework, used to set the tab titles */
    private LmtIntegrateFramework lmtIntegrateFramework = null;

    /**
     * Contant INTERFACE_MESSAGE_PRE.
     */
    private static final String INTERFACE_MESSAGE_PRE = "1_";
    
    /**
     * <br>
     * <b>Function:</b><br>
     * Creates a new instance of NodeB_IUBTrcPanelAdaptor<br>
     * <b>Implementation:</b><br>
     * <br>
     * <b>Design rationale:</b><br>
     * constructor
     * 
     * @param taskMgr the task manager
     * @param trcTaskStruct task structure, used to record the task description information
     * @param trcInternalFrame the internal frame component of the trace panel
     * @param trcPanel the trace panel
     */
    public NodeB_IUBTrcPanelAdaptor(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct, TrcInternalFrame trcInternalFrame, TrcPanel trcPanel)
    {
        // Field initializers, including lmtNEInfo taken from taskMgr, run right after this call
        // and before the resource set-up below, which reads lmtNEInfo.
        super(taskMgr, trcTaskStruct, trcInternalFrame, trcPanel);
        /** Initialize Resource. */
        TraceDlgRes.initResource(lmtNEInfo);
        /** Obtaining Resource instance. */
        traceDlgRes = TraceDlgRes.getInstance();

        /** Initialize banMsg Resource. */
        TraceBanRes.initBanMsgResource(lmtNEInfo);
        /** Obtaining Resource Prefix with "BAN_". */
        traceBanRes = TraceBanRes.getInstance();
        
        // lmtIntegrateFramework stays null outside embedded mode, so every use of it below sits
        // behind the same isRunEmbeded check.
        if (ConfUtil.isRunEmbeded())
        {
            /* Create the object of LmtIntegrateFramework. */
            lmtIntegrateFramework = LmtIntegrateFramework.getInstance();
        }
        
        // jInit builds msgTable and tableModel, which every timer tick reads, so it must finish
        // before the timer starts. An exception here is only logged and leaves the timer unset.
        try {
            jInit(taskMgr, trcTaskStruct);

            timer = getRefleshTimer();
            timer.setRepeats(true);
            timer.start();
        }
        catch (Exception ex) {
              DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "NodeB_CDTTrcPanelAdaptor", "public NodeB_CDTTrcPanelAdaptor(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct, TrcInternalFrame trcInternalFrame, TrcPanel trcPanel)", "Create CDT Panel Error");
        }
    }

    /**
     * Get timer to add and remove data.
     * 
     * @return Timer
     */
    private Timer getRefleshTimer()
    {
        // Table insert events are fired here in batches from the counters that addRowData
        // advances. This happens every REFRESH_TIME milliseconds, or every 900 during flow
        // control.
        return new Timer(REFRESH_TIME, new ActionListener()
        {
            /**
             * automatic page refresh
             * 
             * @param e ActionEvent
             */
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    int insertedCount = 0;
                    // Only tabs 0 and 1 have counters. Any other tab value leaves insertedCount at
                    // 0, so the tick changes nothing.
                    if(currentTab == 0)
                    {
                        // The counter minus its value at the previous tick is the number of rows
                        // added since then. The snapshot is taken at once so each row is reported
                        // only once.
                        insertedCount = count - lastCount;
                        lastCount = count;
                    }
                    else if(currentTab == 1)
                    {
                        insertedCount = userMsgCount - lastUserCount;
                        lastUserCount = userMsgCount;
                    }
                     
                    // The selection is read before the insert events so it can be rebuilt after
                    // the oldest row goes.
                    int[] selectedRows = msgTable.getSelectedRows();

                    if (insertedCount > 0)
                    {
                        // The new rows are the last insertedCount rows of the model; with 10 rows
                        // and 3 new, rows 7 to 9 are reported. The start is clamped at 0 for when
                        // the model holds fewer rows than the counter difference.
                        int iFirstRow = tableModel.getRowCount() - insertedCount;
                        if (iFirstRow < 0)
                        {
                            iFirstRow = 0;
                        }
                        int iLastRow = tableModel.getRowCount() - 1;
                        tableModel.fireTableRowsInserted(iFirstRow, iLastRow);

                        // At exactly 2000 rows the oldest row is reported as deleted, and selected
                        // rows are moved up by the number of new rows. For example, row 500 with 3
                        // new rows is reselected at 497. A row that would fall below 0 is left out
                        // of the selection.
                        if (tableModel.getRowCount() == 2000)
                        {
                            tableModel.fireTableRowsDeleted(0, 0);
                            if (selectedRows.length > 0)
                            {
                                msgTable.clearSelection();
                                for (int i = 0; i < selectedRows.length; i++)
                                {
                                    int iTemp = selectedRows[i] - insertedCount;
                                    if (iTemp >= 0 && iTemp < tableModel.getRowCount())
                                    {
                                        msgTable.addRowSelectionInterval(iTemp, iTemp);
                                    }
                                }
                            }
                            else
                            {
                                msgTable.clearSelection();
                            }
                           
                           if (bAutoScroll)
                           {
                               // 105000 lies beyond the height of 2000 rows of 16 pixels, so the
                               // scroll bar settles at its maximum and the last row shows.
                               trcMsgScroPane.getVerticalScrollBar().setValue(105000);
                           }
                           else
                           {
                               JViewport port = trcMsgScroPane.getViewport();
                               Rectangle rect = port.getVisibleRect();
                               // Moving the visible rectangle up by the height of the new rows
                               // keeps the same messages in view; 3 new rows shift it by 48
                               // pixels. This relies on the 16 pixel row height set in
                               // makeNewTable.
                               rect.y -= insertedCount * TABLE_ROW_HEIGHT;
                               port.scrollRectToVisible(rect);
                           } 
                        }
                        else
                        {
                            if (bAutoScroll)
                            {
                                Rectangle r = new Rectangle(msgTable.getCellRect(tableModel.getRowCount() - 1, 0, true));
                                r.width = msgTable.getWidth();
                                msgTable.scrollRectToVisible(r);
                            }
                        }
                    }
                }
                catch (Exception ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "NodeB_CDTTrcPanelAdaptor", "private javax.swing.Timer getRefleshTimer()",
                            "NodeB_CDTTrcPanelAdaptor:method getRefleshTimer() refresh table error, Exception is: ");
                    DebugTracer.trace(ex);
                }
            }
        });
    }

    /**
     * Add a row of data.
     * 
     * @param vRow Parameter of the table column title
     * @param btMsgs record
     */
    public void addRowData(Vector vRow, byte[] btMsgs)
    {
        // The remaining-time row is removed before the message is filtered, so even a banned
        // message clears it.
        if (hasLeftTimeRow())
        {
            leftTimeInfoFlag = false;
            tableModel.removeRow(0);
        }
        
        TraceByteBuffer traceBuffer = new TraceByteBuffer(true);
        traceBuffer.setBytes(btMsgs);
        int iPos_MsgBody = NodeB_FrameDefine.getPosOfMsgBody(traceBuffer);
        
        if (!isShowMsg(traceBuffer, iPos_MsgBody))
        {
            return;
        }

        // Sequence numbers are taken only for shown messages, so banned ones leave no gaps. The
        // same counter drives the refresh timer.
        vRow.add(0, new Integer(increaseCount()));
        // The raw bytes are kept by the column manager, and the row holds only the returned
        // position as its last element.
        long pointer = msgColumnMger.writeBinMsgColumn(btMsgs);
        vRow.add(new Long(pointer));
        tableModel.addRow(vRow);
    }

    /**
     * judge the message is no or not.
     * 
     * @param traceBuffer a TraceByteBuffer object
     * @param bodyPosOffset Position offset of body
     * @return boolean true or false
     */
    public boolean isShowMsg(TraceByteBuffer traceBuffer, int bodyPosOffset)
    {
        String strValue = "";
        String strKey = "";
        String strBan = "BAN_";
        int result = ASN1_SUCCESS;
        byte tempByte = 0;
        boolean isShow;
        short wCpType = NodeBFrameDefine.getMsgType(traceBuffer, bodyPosOffset);

        if (ALCAP_MESSAGE_TYPE == wCpType)
        {
            tempByte = NodeBFrameDefine.getALCAP_MsgType(traceBuffer, bodyPosOffset);
            
            // map a negative signed byte to its unsigned value
            if (tempByte < 0)
            {
                // Adding 256 turns a negative signed byte into its unsigned value, so -1 becomes
                // 255 and -128 becomes 128. Non-negative bytes keep their value.
                nOffsetMsgType = tempByte + 127 - -128 + 1;
            }
            else
            {
                nOffsetMsgType = tempByte;
            }
            // The offset puts ALCAP message types in the range 100 to 355, so type 5 looks up the
            // key "BAN_1_105". NBAP types are used as decoded, without an offset.
            nOffsetMsgType += 100;
            strKey = strBan + INTERFACE_MESSAGE_PRE + nOffsetMsgType;
            strValue = traceBanRes.getStringForBan(strKey);

            // A type counts as allowed only when the lookup hands back the key string itself. Any
            // other value marks it as banned and the message is dropped.
            if(strValue.equals(strKey))
            {
                isShow = true;
            }
            else
            {
                isShow = false;
            }
        }
        else
        {
             result = GetIUBMsg.GetIUBMsgType(NodeBFrameDefine.getNBAP_Msg_Array(traceBuffer, bodyPosOffset), sMsgType);
              
             if (ASN1_SUCCESS == result)
             {
                 strKey = strBan + INTERFACE_MESSAGE_PRE + sMsgType[0];
                 strValue = traceBanRes.getStringForBan(strKey); 
                 if(strValue.equals(strKey))
                 {
                     isShow = true;
                 }
                 else
                 {
                     isShow = false;
                 }   
             }    
             else
             {
                 // When the NBAP type cannot be decoded, the message is shown rather than dropped.
                 isShow = true;
             }
        }
        return isShow;
    }
    
    /**
     * 
     * updates table width.
     * 
     * @param rowDataList  The list of data.
     */
     public void updateTableWidth(List rowDataList)
     {
         int iTableColSize = 0;
         int iCurColWidth = 0;
         int iToChangeColWidth = 0;
         int iDataLength = 0;

         // The last two entries belong to the hidden Color and Msg columns and are skipped. At
         // most DATA_LENGTH_MAX (50) columns can be tracked.
         iTableColSize = rowDataList.size() - 2;
         for(int i = 0; i < iTableColSize; i++)
         {
             iDataLength = rowDataList.get(i).toString().length();
             if (iDataLength > iCurDataLengthMax[i])
             {
                 iCurColWidth = msgTable.getColumnModel().getColumn(i).getWidth();
                 iCurDataLengthMax[i] = iDataLength;
                 // The estimated width is the character count times half the font size plus one;
                 // with a 12 point font, 20 characters give 20 * 7 = 140 pixels. Columns only
                 // grow: the recorded maximum is kept, and a narrower estimate never shrinks a
                 // column.
                 iToChangeColWidth = iDataLength * (int) (msgTable.getFont().getSize2D() / 2 + 1);
                 if (iToChangeColWidth > iCurColWidth)
                 {
                     msgTable.getColumnModel().getColumn(i).setPreferredWidth(iToChangeColWidth);
                 }
             }
         }
     }

    /** the text view used to show the explained message */
    private TxtView txtArea = null;

    /**
     * Initialize components.
     * 
     * @exception Exception cause
     */
    public void jbInit() throws Exception
    {
    }
    
    /** LmtNEInfo object */
    private LmtNEInfo lmtNEInfo = taskMgr.getLmtNEInfo();
    
    /**
     * initialize the user interface
     * 
     * @param taskMgr the task manager object associated with the task
     * @param trcTaskStruct the task handle
     * @exception Exception subclass of java.lang.Exception
     */
    public void jInit(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct) throws Exception
    {
        // On success the header list ends with an int[] of column widths. It is taken off before
        // Color and Msg are appended as the last two, hidden, columns.
        if (taskMgr.getTraceCommand().getTraceInterface().getListHeaderTxt(trcTaskStruct.sTaskType, trcTabHeadList))
        {
            iLengthArray = (int[])trcTabHeadList.get(trcTabHeadList.size() - 1);
            trcTabHeadList.remove(trcTabHeadList.size() - 1);
            trcTabHeadList.add("Color");
            trcTabHeadList.add("Msg");
            // keep only the part of the title before ","
            int index = 0;
            String strTemp = "";
            for (int j = 0; j < trcTabHeadList.size(); j++)
            {
                // A title such as "Name,extra" is cut to "Name"; a title without a comma is kept
                // whole.
                index = ((String)trcTabHeadList.get(j)).indexOf(",");
                if (index == NOT_STRING_INCLUDE)
                {
                    strTemp = (String)trcTabHeadList.get(j);
                }
                else
                {
                    strTemp = ((String)trcTabHeadList.get(j)).substring(0, index);
                }
                trcTabHeadList.set(j, strTemp);
            }
            // columnNames and iLengthArray are set only here, and makeNewTable reads both.
            columnNames = trcTabHeadList.toArray();
        }
        makeNewTable();
        JSplitPane jSplitPane = new JSplitPane();
        jSplitPane.setLeftComponent(trcMsgScroPane);

        txtArea = new TxtView(taskMgr.getLmtNEInfo());
        jSplitPane.setRightComponent(txtArea);
        // A location this large pushes the divider to its right-most position, so the table gets
        // the width.
        jSplitPane.setDividerLocation(10000);

        trcPanel.setLayout(borderLayout1);
        trcPanel.add(jSplitPane, BorderLayout.CENTER);
    }
    
    /**
     * do explain by hex dump. 
     * 
     * @param rowMsg explain byte message
     */
    private void doExplain(byte[] rowMsg)
    {
        explainTraceMessage(rowMsg);
    }

    /**
     * Builds the table, its key handling, column setup and popup panel from columnNames and
     * iLengthArray set in jInit.
     */
    private void makeNewTable() throws Exception
    {
        Vector columnNamesVector = new Vector();
        columnNamesVector.addAll(trcTabHeadList);

        tableModel = new TrcSortableTableModel(columnNamesVector, msgColumnMger);

        msgTable = new TrcMsgView(tableModel);
        msgTable.setScrolls(false);
        msgTable.setShowConfig(false);
        // the enter key explains the selected message; menu shortcut keys work while the popup menu is visible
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
                    // The remaining-time row holds no message bytes to explain.
                    if (msgTable.getSelectedRow() < 0 || hasLeftTimeRow())
                    {
                        return;
                    }
                    byte[] rowMsg = null;
                    // The last model column returns the row's message bytes. Both the Enter key
                    // and a double click explain the selected row from it.
                    rowMsg = (byte[])(msgTable.getModel().getValueAt(msgTable.getSelectedRow(), msgTable.getModel().getColumnCount() - 1));
                    doExplain(rowMsg);

                    // The table's own Enter binding runs after this listener and moves the
                    // selection one row down, wrapping from the last row to the first. Stepping
                    // back one row here, or to the last row when row 0 is selected, leaves the
                    // explained row still selected afterwards.
                    int iSelectedRow = msgTable.getSelectedRow();
                    int iMaxRowIndex = msgTable.getRowCount();
                    if (iSelectedRow > 0)
                    {
                        msgTable.setRowSelectionInterval(iSelectedRow - 1, iSelectedRow - 1);
                    }
                    else
                    {
                        msgTable.setRowSelectionInterval(iMaxRowIndex - 1, iMaxRowIndex - 1);
                    }
                }

                // The shortcut letters match the mnemonics on the popup items and act only while
                // the popup is showing. R, K, T and W check the item's enabled state as a click
                // would. R, K and T are also skipped while connectStatusEventID is 11.
                if (menu.isVisible())
                {
                    switch (e.getKeyCode())
                    {
                        case KeyEvent.VK_R:
                            if (restartTrcTaskItem.isEnabled() && connectStatusEventID != 11
                                    && restartTrcTaskItem.isEnabled())
                            {
                                menu.setVisible(false);
                                restartTrcTask();
                            }
                            break;
                            
                        case KeyEvent.VK_K:
                            if (stopTrcTaskItem.isEnabled() && connectStatusEventID != 11
                                    && stopTrcTaskItem.isEnabled())
                            {
                                menu.setVisible(false);
                                stopTrcTask();
                            }
                            break;

                        case KeyEvent.VK_T:
                            if (recreateTrcTaskItem.isEnabled() && 11 != connectStatusEventID)
                            {
                                menu.setVisible(false);
                                recreateActionPerformed();
                            }
                            break;

                        case KeyEvent.VK_U: // Auto scroll
                            menu.setVisible(false);
                            autoScroll();
                            break;

                        case KeyEvent.VK_C: // Clear
                            if (!hasLeftTimeRow())
                            {
                                menu.setVisible(false);
                                clearMsg();
                            }
                            break;
                            
                        case KeyEvent.VK_W: // overload control
                            // The key toggles the item's check state and sends it to the task
                            // manager, as a click would.
                            if (overloadControlItem.isEnabled())
                            {
                                menu.setVisible(false);
                                overloadControlItem.setSelected(!overloadControlItem.isSelected());
                                taskMgr.setTraceTaskShowOverloadDlgFlg(trcTaskStruct.iTaskNo, overloadControlItem.isSelected());
                            }
                            break;

                        case KeyEvent.VK_G: // Save select messages
                            menu.setVisible(false);
                            saveTrcMsg(false, msgTable);
                            break;

                        case KeyEvent.VK_E: // Save all messages
                            // Save all by key is ignored on an empty table.
                            if (msgTable.getRowCount() > 0)
                            {
                                menu.setVisible(false);
                                saveTrcMsg(true, msgTable);
                            }
                            break;
                            
                        case KeyEvent.VK_L: // Close all same tasks
                            menu.setVisible(false);
                            closeAllSameTask();
                            break;
                            
                        case KeyEvent.VK_P: // Property
                            menu.setVisible(false);
                            showTrcTaskProperty();
                            break;

                         default:
                            break;
                    }
                }
            }
        });

        trcMsgScroPane.getViewport().add(msgTable);
        viewport = trcMsgScroPane.getViewport();
        msgTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        msgTable.setCellEditable(-1, -1, false);
        // The refresh timer shifts the view by whole rows of this height.
        msgTable.setRowHeight(TABLE_ROW_HEIGHT);
        msgTable.setSortableClickCount(1);
        msgTable.setRowSelectionAllowed(true);
        msgTable.setShowGrid(true);
        // make Bin Msg Column unshowable,Body Msg Column unshowable
        boolean[] columnsShowingAble = new boolean[columnNames.length];
        Arrays.fill(columnsShowingAble, true);
        // Color and Msg, appended last in jInit, are kept out of view.
        columnsShowingAble[columnNames.length - 2] = false;
        columnsShowingAble[columnNames.length - 1] = false;
        msgTable.setColumnShowingEnable(columnsShowingAble);
        for (int i = 0; i < msgTable.getColumnCount(); i++)
        {
            msgTable.setColumnRenderer(i, renderer);
        }
        for (int i = 0; i < msgTable.getColumnCount() - 1; i++)
        {
            // Bin Msg column unsortable
            msgTable.setColumnSortable(i, true);
        }
        msgTable.getTableHeader().setReorderingAllowed(false);

        // A width of -1 keeps the column's default width. Every other entry sets the preferred
        // width of the column at the same index.
        if (iLengthArray.length > 0)
        {
            // Set user selected column width
            for (int i = 0; i < iLengthArray.length; i++)
            {
                if (iLengthArray[i] != -1)
                {
                    msgTable.getColumnModel().getColumn(i).setPreferredWidth(iLengthArray[i]);
                }
            }
        }
        // PopupPanel's constructor creates menu and all its items, so the key listener above
        // cannot be used before this line. pp becomes both a child and a mouse listener of the
        // pane and the table; unregisterAllActionListeners undoes exactly these four steps.
        pp = new PopupPanel();
        trcMsgScroPane.add(pp);
        msgTable.add(pp);
        trcMsgScroPane.addMouseListener(pp);
        msgTable.addMouseListener(pp);

        // Avoid focus set to other component
        msgTable.setFocusable(true);
        trcMsgScroPane.setFocusable(true);

        // This second listener handles focus, selection and item states, while pp only decides
        // when the menu is shown.
        msgTable.addMouseListener(new TrcPanelMouseAdapter());
        trcMsgScroPane.addMouseListener(new TrcPanelMouseAdapter());
        trcMsgScroPane.getViewport().setBackground(msgTable.getBackground());
    }

    /**
     * notifies that messages of handshake timeout.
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
     * gets the auto save flag information.
     * 
     * @return the flag to indicate whether to auto-save the trace messages
     */
    public boolean isAutoSave()
    {
        return bAutoSave;
    }

    /**
     * the pop-up panel class, this panel is used to add pop-up menu.
     * 
     */
    class PopupPanel extends JPanel implements MouseListener, PopupMenuListener
    {
        /**
         * default constructor
         */
        public PopupPanel()
        {
            // create the popup menu
            menu = new JPopupMenu();

            // get the menu item labels, from the resource file
            Map menuItems = getPopupMenuItems();

            // create the menu items
            stopTrcTaskItem = new JMenuItem((String)menuItems.get("StopTrcTaskItem"));
            // Restart and recreate start disabled; updateShow enables them when the task stops or
            // becomes invalid.
            restartTrcTaskItem = new JMenuItem((String)menuItems.get("RestartTrcTaskItem"));
            restartTrcTaskItem.setEnabled(false);
            recreateTrcTaskItem = new JMenuItem((String)menuItems.get("ReBuildTrcTaskItem"));
            recreateTrcTaskItem.setEnabled(false);
            saveAllMsgItem = new JMenuItem((String)menuItems.get("SaveAllMsgItem"));
            // No msgs, disable it at initial
            saveAllMsgItem.setEnabled(false);
            // No select msgs, disable it at initial
            saveSelMsgItem = new JMenuItem((String)menuItems.get("SaveSelMsgItem"));
            saveSelMsgItem.setEnabled(false);
            autoScrollItem = new JCheckBoxMenuItem((String)menuItems.get("AutoScrollItem"), true);
            clearMsgItem = new JMenuItem((String)menuItems.get("ClearMsgItem"));
            overloadControlItem = new JCheckBoxMenuItem(resource.strPromptWhenOverloadControlOccurs, true);
            // Every label key read here must exist in the Trace/PopupMenu section; a missing
            // CloseAllSameTaskItem ends in a NullPointerException on replaceAll. The node name is
            // used as a regex replacement string, so '$' or '\' in it are read specially.
            closeAllSameTaskItem = new JMenuItem(((String)menuItems.get("CloseAllSameTaskItem")).replaceAll("Same",
                    trcTaskStruct.strNodeName));
            propertyItem = new JMenuItem((String)menuItems.get("PropertyItem"));

            // The table key listener handles the same letters while the menu is visible, so the
            // two must stay in step.
            stopTrcTaskItem.setMnemonic('k');
            restartTrcTaskItem.setMnemonic('R');
            recreateTrcTaskItem.setMnemonic('T');
            saveAllMsgItem.setMnemonic('e');
            saveSelMsgItem.setMnemonic('g');
            autoScrollItem.setMnemonic('u');
            clearMsgItem.setMnemonic('C');
            overloadControlItem.setMnemonic('W');
            closeAllSameTaskItem.setMnemonic('l');
            propertyItem.setMnemonic('P');

            // add the menu items to the popup menu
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

            // add the action listener for the 'stop' item
            stopTrcTaskItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    stopTrcTask();
                }
            });

            // add the action listener for the 'restart' item
            restartTrcTaskItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    restartTrcTask();
                }
            });

            // add the action listener for the 'rebuild' item
            recreateTrcTaskItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    recreateActionPerformed();
                }
            });

            // add the action listener for the 'save all messages' item
            saveAllMsgItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    saveTrcMsg(true, msgTable);
                }
            });

            // add the action listener for the 'save selected messages' item
            saveSelMsgItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    saveTrcMsg(false, msgTable);
                }
            });

            // add the action listener for the 'auto scroll' item
            autoScrollItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    autoScroll();
                }
            });

            // add the action listener for the 'clear messages' item
            clearMsgItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Confirmation is asked only when rows exist. On an empty table the click just
                    // disables the item.
                    if (msgTable.getRowCount() > 0)
                    {
                        int iOption = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(), traceDlgRes
                                .getString("strClearMsg"), traceDlgRes.getString("strClearTitle"), JOptionPane.YES_NO_OPTION);

                        if (iOption == JOptionPane.YES_OPTION)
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

            // add the action listener for the 'Overload Control' item
            overloadControlItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    taskMgr.setTraceTaskShowOverloadDlgFlg(trcTaskStruct.iTaskNo, overloadControlItem.isSelected());
                }
            });
            // add the action listener for the 'close all same tasks' item
            closeAllSameTaskItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    closeAllSameTask();
                }
            });

            propertyItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    showTrcTaskProperty();
                }
            });
        }

        /**
         * handle the pop-up menu close event
         * 
         * @param e popup menu event
         */
        public void popupMenuCanceled(PopupMenuEvent e)
        {
            // no processing required
        }

        /**
         * handle the pop-up menu will become invisible event
         * 
         * @param e popup menu event
         */
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
        {
            // no processing required
        }

        /**
         * handle the pop-up menu will become visible event
         * 
         * @param e popup menu event
         */
        public void popupMenuWillBecomeVisible(PopupMenuEvent e)
        {
            // no processing required
        }

        /**
         * When click the mouse button, check whether should display the popup menu.
         * 
         * @param me the mouse event
         */
        public void mouseClicked(MouseEvent me)
        {
            checkPopup(me);
        }

        /**
         * When and the mouse cursor enters the tab area, process the event, and no logic is needed here.
         * 
         * @param me the mouse event
         */
        public void mouseEntered(MouseEvent me)
        {
        }

        /**
         * When and the mouse cursor exits the tab area, process the event, and no logic is needed here.
         * 
         * @param me the mouse event
         */
        public void mouseExited(MouseEvent me)
        {
        }

        /**
         * When press the mouse button, check whether should display the popup menu.
         * 
         * @param me the mouse event
         */
        public void mousePressed(MouseEvent me)
        {
            checkPopup(me);
        }

        /**
         * When release for the mouse button, check whether should display the popup menu.
         * 
         * @param me the mouse event
         */
        public void mouseReleased(MouseEvent me)
        {
            checkPopup(me);
        }

        /**
         * check whether show the popup menu, if the mouse event is the popup trigger, it
         * will show the popup menu
         * 
         * @param me the mouse event
         */
        private void checkPopup(MouseEvent me)
        {

            // This is called from press, release and click because the platform decides on which
            // of these isPopupTrigger is true.
            if (me.isPopupTrigger())
            {
                menu.show(me.getComponent(), me.getX(), me.getY());
            }
        }
    }

    /**
     * automatic message refresh when select menu
     */
    public void autoScroll()
    {
        // The flag and the check box both start true. Setting the box from the flag keeps them
        // equal whether the toggle came from the box or from the U key.
        bAutoScroll = !bAutoScroll;
        autoScrollItem.setSelected(bAutoScroll);
    }

    /**
     * clear the trace messages
     */
    public void clearMsg()
    {
        tableModel.removeAll();
        txtArea.clearArea();

        // The last-seen counters are reset along with the counters, so the next tick computes no
        // stale difference and reports no rows.
        count = 0;
        // for refresh
        userMsgCount = 0;
        lastCount = 0;
        lastUserCount = 0;

        saveAllMsgItem.setEnabled(false);
        saveSelMsgItem.setEnabled(false);

        clearMsgItem.setEnabled(false);
    }
    
    /**
     * get message string.
     * 
     * @return message string
     */
    protected String getSaveMessageStr()
    {
        String msg = resource.isSave;

        if (tableModel.getRowCount() == 0)
        {
            msg = resource.clearSave;
        }

        return msg;
    }

    /**
     * get pop menu items.
     * 
     * @return pop menu items 
     */
    public HashMap getPopupMenuItems()
    {
        // get the resource from resource file
        String strTrcAdaptorPath = LmtResourceBundle.getAdaptorResourcePath(getAdaptorPath());
        // The style file path is built from this adaptor's resource path, two levels up.
        CommStyleInfo info = CommStyleManager.getInstance().getCommonStyleFile(
                "../../" + strTrcAdaptorPath + "trace/resource/traceinit");

        return info.getParasItemHash("Trace", "PopupMenu");
    }

    /**
     * Processs the Shakehand message.
     * 
     * @param iBamYear bam year
     * @param iBamMonth bam mouth
     * @param iBamDate bam date
     * @param iBamHour bam hour
     * @param iBamMinute bam minute
     * @param iBamSecond bam second
     */
    public void processShakehand(final int iBamYear, final int iBamMonth, final int iBamDate, final int iBamHour, final int iBamMinute,
            final int iBamSecond)
    {
        SwingUtilities.invokeLater(new Runnable()
        {

            public void run()
            {
                // If the trace task don't start time-tracing mode, return directly.
                if (!(trcTaskStruct.bTraceTime))
                {
                    return;
                }

                // Start time
                SimpleDateFormat format = (SimpleDateFormat)SimpleDateFormat.getDateInstance();
                format.applyPattern(DATE_FORMAT);
                Date startDate = null;
                try
                {
                    startDate = format.parse(trcTaskStruct.startDateTime);
                }
                catch (ParseException ex)
                {
                    DebugTracer.trace(ex);
                }

                // Create a GregorianCalendar with the specified year/month/date/clock-in-day.
                Calendar bamDate = new GregorianCalendar(iBamYear, iBamMonth - 1, iBamDate, iBamHour, iBamMinute, iBamSecond);
                // Once the board clock has passed the start time, the remaining-time row is
                // removed.
                if (bamDate.getTime().after(startDate))
                {
                    if (hasLeftTimeRow())
                    {
                        leftTimeInfoFlag = false;
                        tableModel.removeRow(0);
                    }
                }
                else
                {

                    // The milliseconds left until the start are split into days, hours, minutes
                    // and seconds. For example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1
                    // second.
                    long lLeftTime = startDate.getTime() - bamDate.getTimeInMillis();

                    int iLeftDate = (int)(lLeftTime / DATE);
                    int iLeftHour = (int)((lLeftTime % DATE) / HOUR);
                    int iLeftMinute = (int)((lLeftTime % DATE) % HOUR / MINUTE);
                    int iLeftSecond = (int)((lLeftTime % DATE) % HOUR % MINUTE / SECOND);

                    String strLeftTimeInfo = TraceTaskMgr.format(resource.strRemainTimeInfo, iLeftDate + "", iLeftHour + "",
                            iLeftMinute + "", iLeftSecond + "");

                    // The row fills every column in order: number 1, the text in column 1, blanks
                    // up to the last two, then "0" for the hidden Color and Msg columns. That
                    // makes 2 + (n - 4) + 2 = n values.
                    Vector v = new Vector();
                    v.addElement(new Integer(1));
                    v.addElement(strLeftTimeInfo);

                    for (int i = 0; i < columnNames.length - 4; i++)
                    {
                        v.addElement(" ");
                    }

                    v.addElement("0");
                    v.addElement("0");

                    // The previous remaining-time row is replaced, never stacked.
                    if (hasLeftTimeRow())
                    {
                        tableModel.removeRow(0);
                    }
                    
                    // The row is added only to an empty table, so it never sits among real
                    // messages. leftTimeInfoFlag marks it for addRowData and the mouse handler.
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
     * check does this panel has left time row.
     * 
     * @return true - if has left time row 
     */
    public boolean hasLeftTimeRow()
    {
        return leftTimeInfoFlag;
    }

    /**
     * Auto-increase the record count in this task and returns the current record count.
     * 
     * @return current record count
     */
    private int increaseCount()
    {
        // Numbers start at 1 and restart after clearMsg sets count back to 0.
        count++;
        return count;
    }

    /**
     * when the mouse click.
     * 
     * 
     */
    class TrcPanelMouseAdapter extends MouseAdapter
    {
    	
        public void mouseClicked(MouseEvent e)
        {
            // Clicking the pane outside the table takes focus away from the table; the next press
            // on the table makes it focusable again.
            if (e.getSource() == msgTable)
            {
                msgTable.requestFocus();
            }
            else
            {
                msgTable.setFocusable(false);
                trcMsgScroPane.requestFocus();
            }
            // Comparing the modifiers for equality admits only a plain left double click; with
            // Shift or Ctrl held nothing is explained. Nothing is explained while the
            // remaining-time row is shown either.
            if (e.getModifiers() == MouseEvent.BUTTON1_MASK && e.getClickCount() == 2 && e.getSource() == msgTable
                    && !hasLeftTimeRow())
            {
                byte[] rowMsg = null;
                rowMsg = (byte[])(msgTable.getModel().getValueAt(msgTable.getSelectedRow(), msgTable.getModel().getColumnCount() - 1));
                doExplain(rowMsg);
            }
        }

        public void mousePressed(MouseEvent e)
        {
            // A right press outside the current selection selects that row. A right press inside
            // it keeps the selection, so save selected covers all of it.
            if (e.getSource() == msgTable && (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
            {
                int row = msgTable.rowAtPoint(e.getPoint());

                int minRow = msgTable.getSelectionModel().getMinSelectionIndex();
                int maxRow = msgTable.getSelectionModel().getMaxSelectionIndex();

                if (row < minRow || row > maxRow)
                {
                    msgTable.setRowSelectionInterval(row, row);
                }
            }

            if (msgTable.getRowCount() > 0)
            {
                // While the remaining-time row is the only content, there is nothing to save or
                // clear.
                if (hasLeftTimeRow())
                {
                    saveAllMsgItem.setEnabled(false);
                    saveSelMsgItem.setEnabled(false);
                    clearMsgItem.setEnabled(false);
                }
                else
                {
                    // Save selected is offered only after an unmodified right press on the table.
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

            if (e.getSource() == msgTable)
            {
                msgTable.setFocusable(true);
            }
            else
            {
                // A press outside the table drops the selection.
                msgTable.clearSelection();
                msgTable.setFocusable(false);
            }
            // when choose the overloadControlItem item right button, it will show the now task start down overload
            // control or not.
            TraceTask traceTask = taskMgr.getTraceTaskByTaskNo(trcTaskStruct.iTaskNo);
            if (null != traceTask)
            {
                overloadControlItem.setSelected(traceTask.getShowOverloadDlgFlg());
            }
        }
    }

    /**
     * show that the task handle is invalid, this method just be invoked when the task ended. <br>
     * if some error occur when trace task executing,it will call it.
     */
    public void notifyInvalid()
    {
        // show the invalid state
        updateShow(3);
        // updateShow only queues the title and menu change on the event thread, so the task is
        // invalidated before the display changes.
        taskMgr.invalidateTask(trcTaskStruct.sHandle);
    }

    /**
     * to rebuild task.
     */
    public void recreateActionPerformed()
    {
        // The recreate flag is set only around recreateTrcTask and is cleared afterwards whatever
        // the result.
        taskMgr.setIsTrcTaskRectreate(true);
        // 0 means that the task was recreated
        if (0 == recreateTrcTask())
        {
            // This restarts the refresh timer that was stopped when the task became invalid.
            timer.start();
            if (ConfUtil.isRunEmbeded())
            {
                // Get tab init title
                String recreateTabTitle = trcPanel.getTabInitTitle();
                trcPanel.setTableTitle(recreateTabTitle);
                lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, recreateTabTitle);
            }
            else
            {
                // set the internal frame title
                trcPanel.setWindowTitle(trcTaskStruct.sTaskTitleInfo);
            }
            recreateTrcTaskItem.setEnabled(false);
            stopTrcTaskItem.setEnabled(true);
            autoScrollItem.setEnabled(true);
            if (null != autoSaveFileItem && trcTaskStruct.bAutoSaveToFile)
            {
                autoSaveFileItem.setEnabled(false);
            }
            else if (null != autoSaveFileItem)
            {
                autoSaveFileItem.setEnabled(true);
            }
            if (null != overloadControlItem)
            {
                overloadControlItem.setEnabled(true);
            }
        }
        taskMgr.setIsTrcTaskRectreate(false);
    }

    /**
     * release the resource.
     * 
     * @return resource releasing result
     */
    protected boolean releaseResource()
    {
        /* unregister Listeners */
        unregisterAllActionListeners();
        
        /* recycle timer */
        if (null != timer)
        {
            // Listeners were removed first because that step still uses msgTable, viewport,
            // trcMsgScroPane, tableModel, menu and pp, which are all cleared below. Stopping the
            // timer here keeps a later tick from reaching the cleared table.
            timer.stop();
            timer = null;
        }
        
        /* msg column manager object resource releasing */
        msgColumnMger.freeResources();
        // Rows refer to messages kept by the column manager, so after this no row can be
        // explained.
        msgColumnMger = null;
        
        /* released TrcPanel resource */
        if (null != trcPanel)
        {
            trcPanel.removeAll(); //removes all the components from this container. 
            trcPanel = null;
        }
        
        if (null != trcMsgScroPane)
        {
            trcMsgScroPane.removeAll(); //removes all the components from this container. 
            trcMsgScroPane = null;
        }
        
        /* released inheriting member resource */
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
        
        /* released trcTabHeadList object resource */
        if (null != trcTabHeadList)
        {
            trcTabHeadList.clear();
            trcTabHeadList = null;
        }
        
        /* realeased trace popup menu */
        menu = null;
        
        /* trace table resource */
        if (null != msgTable)
        {
            msgTable.clear();
            msgTable.removeAll();
            msgTable = null;
        }
        
        if (null != tableModel)
        {
            tableModel.clear(); // removes all the rows from the model 
            tableModel.removeAll();
            tableModel = null;
        }
        
        /* released column name vector */
        columnNames = null;
        
        /* reset layout */
        borderLayout1 = null;
        
        /* release the menu items */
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

        // Always reports success.
        return true;
    }
    
    /**
     * Unregisters action listeners.
     */
    private void unregisterAllActionListeners()
    {
        // Every registered key stroke and listener is removed, including those installed by the
        // look and feel. The table is not usable afterwards, so this is for teardown only.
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
        //removes any references to UI/Adapter. 
        msgTable.getActionMap().clear();

        tableModel.removeAll();
        TableModelListener[] tableModelListeners = tableModel.getTableModelListeners();
        for (int i = 0; i < tableModelListeners.length; i++)
        {
            tableModel.removeTableModelListener(tableModelListeners[i]);
        }
        
        removeMenuActionListeners(menu);
        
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
     * Removes action listeners of pop menu.
     * 
     * @param menu the message pop menu
     */
    private static void removeMenuActionListeners(JPopupMenu menu)
    {
        ActionListener[] actionListener = null;
        MenuElement[] menuElements = menu.getSubElements();
        
        for(int i=0; i<menuElements.length; i++)
        {
            // Every sub-element is cast to JMenuItem. Separators are not menu elements and are
            // left out by getSubElements, but anything else added to the menu must be a JMenuItem.
            actionListener = ((JMenuItem) menuElements[i]).getActionListeners();
            
            for(int j=0; j<actionListener.length; j++)
            {
                ((JMenuItem) menuElements[i]).removeActionListener(actionListener[j]);
            }
        }
        
        PopupMenuListener[] popupMenuListeners = menu.getPopupMenuListeners();
        
        for(int i=0; i<popupMenuListeners.length; i++)
        {
            menu.removePopupMenuListener(popupMenuListeners[i]);
        }
    }

    /**
     * Updates the display.
     * 
     * @param typeID update display type
     */
    protected void updateShow(final int typeID)
    {
        // The IDs are trace and flow states. Most cases queue their work on the event thread; case
        // 4 changes the items on the calling thread.
        switch (typeID)
        {
        case 1: // task stopped
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // isPaused makes repeated stop notifications, including state 33, change the
                    // titles only once; states 2 and 32 clear it.
                    if (!isPaused)
                    {
                        if (ConfUtil.isRunEmbeded())
                        {
                            // Get tab title
                            String stopTabTitle = (BRACEKET_L + resource.strTaskStopped + BRACEKET_R).concat(trcPanel.getTabInitTitle());
                            trcPanel.setTableTitle(stopTabTitle); //set the tab Title
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, stopTabTitle);
                        }
                        // set the internal frame title
                        String stopTitle = (BRACEKET_L + resource.strTaskStopped + BRACEKET_R).concat(trcInternalFrame.getTitle());
                        trcPanel.setWindowTitle(stopTitle);

                        // enable/disable the menus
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
        case 2: // task restarted
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (ConfUtil.isRunEmbeded())
                    {
                        // Get tab init title
                        String restartTabTitle = trcPanel.getTabInitTitle();
                        // Set tab title restart
                        lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, restartTabTitle);
                        trcPanel.setTableTitle(restartTabTitle);
                    }
                    // set the internal frame title
                    trcPanel.setWindowTitle(trcTaskStruct.sTaskTitleInfo);
                    // enable/disable the menus
                    if (null != restartTrcTaskItem)
                    {
                        restartTrcTaskItem.setEnabled(false);
                    }
                    if (null != stopTrcTaskItem)
                    {
                        stopTrcTaskItem.setEnabled(true);
                    }
                    if (null != overloadControlItem)
                    {
                        overloadControlItem.setEnabled(true);
                    }
                    if (null != autoScrollItem)
                    {
                        autoScrollItem.setEnabled(true);
                    }
                    if (null != autoSaveFileItem)
                    {
                        // for time trace, the option is true and can not be set
                        if (!trcTaskStruct.bAutoSaveToFile)
                        {
                            autoSaveFileItem.setEnabled(true);
                        }
                    }
    
                    isPaused = false;
                }
            });
            break;
        case 3: // task invalid
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (ConfUtil.isRunEmbeded())
                    {
                        // Get tab title
                        String invalidTabTitle = (BRACEKET_L + resource.strInvalidTaskTitle + BRACEKET_R)
                                .concat(trcPanel.getTabInitTitle());
                        trcPanel.setTableTitle(invalidTabTitle);
                        lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, invalidTabTitle);
                    }
                    if (trcInternalFrame.getTitle().indexOf(BRACKET_L + resource.strInvalidTaskTitle + BRACKET_R) == NOT_STRING_INCLUDE)
                    {
                        // set internal frame's title
                        String winTitle = (BRACKET_L + resource.strInvalidTaskTitle + BRACKET_R).concat(trcTaskStruct.sTaskTitleInfo);
                        trcPanel.setWindowTitle(winTitle);
                    }
                    // enable/disable the menu items
                    if (null != stopTrcTaskItem)
                    {
                        stopTrcTaskItem.setEnabled(false);
                    }
                    if (null != restartTrcTaskItem)
                    {
                        restartTrcTaskItem.setEnabled(false);
                    }
                    if (null != autoScrollItem)
                    {
                        autoScrollItem.setEnabled(false);
                    }
                    if (null != autoSaveFileItem)
                    {
                        autoSaveFileItem.setEnabled(false);
                    }
                    if (null != recreateTrcTaskItem) 
                    {
                        // Timed tasks cannot be recreated.
                        if (!trcTaskStruct.bTraceTime) // for time trace, the option can not be set recreate
                        {
                            // when task is invalid, recreate trace task
                            recreateTrcTaskItem.setEnabled(true);
                        }
                    }
                    if (null != overloadControlItem)
                    {
                        overloadControlItem.setEnabled(false);
                    }
    
                    // When the task is invalid, timer stop.
                    timer.stop();
                }
            });
            break;
        case 4:
            if (null != stopTrcTaskItem)
            {
                stopTrcTaskItem.setEnabled(true);
            }
            if (null != restartTrcTaskItem)
            {
                restartTrcTaskItem.setEnabled(true);
            }
            break;

        case 16: // dispatch flow control
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // set tab title
                    if (ConfUtil.isRunEmbeded())
                    {
                        // The dispatch flow tag is shown only when strIsNeedToShowDispCtrl reads
                        // "true", ignoring case.
                        if (isNeedToShowDispCtrl)
                        {
                            // Get tab init title
                            String dispFlowTabTitle = (BRACEKET_L + resource.strCPUDispFlow + BRACEKET_R).concat(trcPanel
                                    .getTabInitTitle());
                            // Set title
                            trcPanel.setTableTitle(dispFlowTabTitle);
                            // Refresh tab page
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, dispFlowTabTitle);
                        }
                    }
                    if (isNeedToShowDispCtrl)
                    {
                        if (trcInternalFrame.getTitle().indexOf(resource.strCPUDispFlow) == NOT_STRING_INCLUDE)
                        {
                            // add title
                            String winTitle = (BRACKET_L + resource.strCPUDispFlow + BRACKET_R).concat(trcTaskStruct.sTaskTitleInfo);
                            trcPanel.setWindowTitle(winTitle);
                        }
                    }
                }
            });
            break;

        case 17: // processing flow control
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // set tab title
                    if (ConfUtil.isRunEmbeded())
                    {
                        // Get tab init title
                        String saveFlowTabTitle = (BRACEKET_L + resource.strCPUProcFlow + BRACEKET_R).concat(trcPanel
                                .getTabInitTitle());
                        trcPanel.setTableTitle(saveFlowTabTitle);
                        lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, saveFlowTabTitle);
                    }
                    if (null != trcInternalFrame)
                    {
                        if (trcInternalFrame.getTitle().indexOf(resource.strCPUProcFlow) == NOT_STRING_INCLUDE)
                        {
                            String winTitle = (BRACKET_L + resource.strCPUProcFlow + BRACKET_R).concat(trcTaskStruct.sTaskTitleInfo);
                            trcPanel.setWindowTitle(winTitle);
                        }
                    }
                }
            });
            break;
        case 18: // message clear flow control
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // set tab title
                    if (ConfUtil.isRunEmbeded())
                    {
                        // Get tab init title
                        String msgClearFlowTabTitle = (BRACEKET_L + resource.strCPUMsgClearFlow + BRACEKET_R).concat(trcPanel
                                .getTabInitTitle());
                        trcPanel.setTableTitle(msgClearFlowTabTitle);
                        lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, msgClearFlowTabTitle);
                    }
                    if (null != trcInternalFrame)
                    {
                        if (trcInternalFrame.getTitle().indexOf(resource.strCPUMsgClearFlow) == NOT_STRING_INCLUDE)
                        {
                            String winTitle = (BRACKET_L + resource.strCPUMsgClearFlow + BRACKET_R).concat(trcTaskStruct.sTaskTitleInfo);
                            trcPanel.setWindowTitle(winTitle);
                        }
                    }
                }
            });
            break;
        case 19: // dispatch flow resumed
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    int index = NOT_STRING_INCLUDE;
                    String title = null;
                    
                    if (ConfUtil.isRunEmbeded())
                    {
                        // Get the current tab title
                        title = trcPanel.getBriefTitle();
                    }
                    else
                    {
                        title = trcInternalFrame.getTitle();
                    }
                    // A stopped task keeps its title, and resume notifications are ignored until
                    // it restarts.
                    index = title.indexOf(resource.strTaskStopped);
                    // Only while the title not include "Task Stopped", it can be update by notification
                    if (NOT_STRING_INCLUDE >= index)
                    {
                        if (ConfUtil.isRunEmbeded() && isNeedToShowDispCtrl)
                        {
                            // Get tab init title
                            String dispResumeTabTitle = (BRACEKET_L + resource.strCPUDispFlowResume + BRACEKET_R)
                                    .concat(trcPanel.getTabInitTitle());
                            trcPanel.setTableTitle(dispResumeTabTitle);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, dispResumeTabTitle);
                        }
                        // State 19 acts only when dispatch info is shown, and state 20 only when
                        // it is not, so only one of the two resume tags ever appears.
                        if (isNeedToShowDispCtrl)
                        {
                            if (trcInternalFrame.getTitle().indexOf(resource.strCPUDispFlowResume) == NOT_STRING_INCLUDE)
                            {
                                // add title
                                String stopTitle = (BRACKET_L + resource.strCPUDispFlowResume + BRACKET_R).concat(trcTaskStruct.sTaskTitleInfo);
                                trcPanel.setWindowTitle(stopTitle);
                            }
                        }
                    }
                }
            });
            break;
        case 20: // processing flow resumed
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    int index = NOT_STRING_INCLUDE;
                    String title = null;
                    if (ConfUtil.isRunEmbeded())
                    {
                        // Get the current tab title
                        title = trcPanel.getBriefTitle();
                    }
                    else
                    {
                        title = trcInternalFrame.getTitle();
                    }
                    index = title.indexOf(resource.strTaskStopped);
                    // Only while the title not include "Task Stopped", it can be update by notification
                    if (NOT_STRING_INCLUDE >= index)
                    {
                        if (ConfUtil.isRunEmbeded() && (!isNeedToShowDispCtrl))
                        {
                            // Get tab init title
                            String saveFlowResumeTabTitle = (BRACEKET_L + resource.strCPUProcFlowResume + BRACEKET_R)
                                    .concat(trcPanel.getTabInitTitle());
                            trcPanel.setTableTitle(saveFlowResumeTabTitle);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, saveFlowResumeTabTitle);

                        }
                        if ((!isNeedToShowDispCtrl))
                        {
                            if (trcInternalFrame.getTitle().indexOf(resource.strCPUProcFlowResume) == NOT_STRING_INCLUDE)
                            {
                                // add title
                                String winTitle = (BRACKET_L + resource.strCPUProcFlowResume + BRACKET_R)
                                        .concat(trcTaskStruct.sTaskTitleInfo);
                                trcPanel.setWindowTitle(winTitle);
                            }
                        }
                    }
                }
            });
            break;
        case 32: // message sending resumed
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (ConfUtil.isRunEmbeded())
                    {
                        // Get tab title
                        String tabTitle = trcPanel.getBriefTitle();

                        // Only the first matching tag is removed per notification, checked in the
                        // order stopped, flow control, exception. The resource text goes unescaped
                        // into the pattern, so it must hold no regex metacharacters.
                        if (tabTitle.indexOf(BRACEKET_L + resource.strTaskStopped + BRACEKET_R) != NOT_STRING_INCLUDE)
                        {
                            // Remove tab title
                            tabTitle = tabTitle.replaceAll("\\[" + resource.strTaskStopped + "\\]", "");
                            // Set tab title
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
                        else if (tabTitle.indexOf(BRACEKET_L + resource.strCtrlMsgFlowCtrl + BRACEKET_R) != NOT_STRING_INCLUDE)
                        {
                            // Remove tab title
                            tabTitle = tabTitle.replaceAll("\\[" + resource.strCtrlMsgFlowCtrl + "\\]", "");
                            // Set tab title
                            trcPanel.setTableTitle(tabTitle);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, tabTitle);
                        }
                        else if (tabTitle.indexOf(BRACEKET_L + resource.strException + BRACEKET_R) != NOT_STRING_INCLUDE)
                        {
                            // Remove tab title
                            tabTitle = tabTitle.replaceAll("\\[" + resource.strException + "\\]", "");
                            // Set tab title
                            trcPanel.setTableTitle(tabTitle);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, tabTitle);
                        }
                    }
    
                    if (null != trcInternalFrame)
                    {
                        String winTitle = trcInternalFrame.getTitle();
                        if (winTitle.indexOf(BRACEKET_L + resource.strTaskStopped + BRACEKET_R) != NOT_STRING_INCLUDE)
                        {
                            // Remove title
                            winTitle = winTitle.replaceAll("\\[" + resource.strTaskStopped + "\\]", "");
                            // enable/disable the menu items
                            restartTrcTaskItem.setEnabled(false);
                            stopTrcTaskItem.setEnabled(true);
                            isPaused = false;
                        }
                        else if (winTitle.indexOf(BRACEKET_L + resource.strCtrlMsgFlowCtrl + BRACEKET_R) != NOT_STRING_INCLUDE)
                        {
                            // Remove title
                            winTitle = winTitle.replaceAll("\\[" + resource.strCtrlMsgFlowCtrl + "\\]", "");
                        }
                        else if (winTitle.indexOf(BRACEKET_L + resource.strException + BRACEKET_R) != NOT_STRING_INCLUDE)
                        {
                            // Remove title
                            winTitle = winTitle.replaceAll("\\[" + resource.strException + "\\]", "");
                        }
                        trcPanel.setWindowTitle(winTitle);
                    }
                }
            });
            break;
        case 33: // message sending paused
            // Paused sending shows the same as a stopped task.
            updateShow(1);
            break;
        case 34: // control message flow control
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (ConfUtil.isRunEmbeded())
                    {
                        String tabTitle = trcPanel.getBriefTitle();
                        // Not repeat set the tab title
                        if (tabTitle.indexOf(BRACEKET_L + resource.strCtrlMsgFlowCtrl + BRACEKET_R) == NOT_STRING_INCLUDE)
                        {
                            // Add tab title.
                            String flowCtrlTabTitle = (BRACEKET_L + resource.strCtrlMsgFlowCtrl + BRACEKET_R).concat(tabTitle);
                            // Refresh tab page
                            trcPanel.setTableTitle(flowCtrlTabTitle);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, flowCtrlTabTitle);
                        }
                    }
                    if (null != trcInternalFrame)
                    {
                        if (trcInternalFrame.getTitle().indexOf(BRACEKET_L + resource.strCtrlMsgFlowCtrl + BRACEKET_R) == NOT_STRING_INCLUDE)
                        {
                            // Add title.
                            String winTitle = trcInternalFrame.getTitle();
                            winTitle = (BRACEKET_L + resource.strCtrlMsgFlowCtrl + BRACEKET_R).concat(winTitle);
                            trcPanel.setWindowTitle(winTitle);
                        }
                    }
                }
            });
            break;

        case 35: // exception
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (ConfUtil.isRunEmbeded())
                    {
                        String tabTitle = trcPanel.getBriefTitle();
                        // Not repeat set the tab title
                        if (tabTitle.indexOf(BRACEKET_L + resource.strException + BRACEKET_R) == NOT_STRING_INCLUDE)
                        {
                            // Add tab title.
                            String strException = (BRACEKET_L + resource.strException + BRACEKET_R).concat(tabTitle);
                            // Refresh tab page
                            trcPanel.setTableTitle(strException);
                            lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, strException);
                        }
                    }
                    if (null != trcInternalFrame)
                    {
                        if (trcInternalFrame.getTitle().indexOf(BRACEKET_L + resource.strException + BRACEKET_R) == NOT_STRING_INCLUDE)
                        {
                            // Add title.
                            String winTitle = trcInternalFrame.getTitle();
                            winTitle = (BRACEKET_L + resource.strException + BRACEKET_R).concat(winTitle);
                            trcPanel.setWindowTitle(winTitle);
                        }
                    }
                }
            });
            break;
        case 36: // time trace stopped
            updateShow(3);
            break;
        case 37: // timing task completed
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // set tab title
                    if (ConfUtil.isRunEmbeded())
                    {
                        // tab title
                        String strTimingTaskComplete = (BRACEKET_L + resource.strTimingTaskComplete + BRACEKET_R).concat(trcPanel
                                .getTabInitTitle());
                        trcPanel.setTableTitle(strTimingTaskComplete);
                        lmtIntegrateFramework.setTabTitle(taskMgr.getLmtNEInfo(), trcPanel, strTimingTaskComplete);
                    }
                    if (null != trcInternalFrame)
                    {
                        if (trcInternalFrame.getTitle().indexOf(resource.strTimingTaskComplete) == NOT_STRING_INCLUDE)
                        {
                            String winTitle = (BRACKET_L + resource.strTimingTaskComplete + BRACKET_R).concat(trcTaskStruct.sTaskTitleInfo);
                            trcPanel.setWindowTitle(winTitle);
                        }
                    }
                    // set the task's property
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
                            // close the file after task completed
                            try
                            {
                                // The lock is released before the stream is closed; a failure in
                                // either is only logged.
                                trcTaskStruct.getFileLock().release(); //Releases the lock. 
                                trcTaskStruct.getOutStream().close(); //Closes this output stream and releases any system resources associated with the stream. 
                            }
                            catch (IOException ex)
                            {
                                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace] NodeB_CDTTrcPanelAdaptor, Timing trace task completed, release lock and close stream");
                            }
                        }
    
                        autoSaveFileItem.setEnabled(false);
                    }
                }
            });
            break;
        default:
            break;
        }
    }

    /**
     * processes flow state
     * 
     * @param iState the flow state
     */
    public void processFlowState(int iState)
    {
        switch (iState)
        {
        // flow control: slow down the table refresh
        case 16:

            // Flow control slows the refresh to 900 ms, three times REFRESH_TIME. Only state 19
            // restores it; other states keep the current delay.
            if (900 != timer.getDelay())
            {
                timer.setDelay(900);
            }
            break;
        // flow restored: back to the normal refresh interval
        case 19:
            if (REFRESH_TIME != timer.getDelay())
            {
                timer.setDelay(REFRESH_TIME);
            }
            break;
        default:
            break;
        }

        // Titles and menu items are updated for every state, including those that leave the delay
        // alone.
        updateShow(iState);
    }
    
    /**
     * notifies trace state
     * 
     * @param iTrcStateID the trace state ID
     */
    public void notifyTraceState(int iTrcStateID)
    {
        switch (iTrcStateID)
        {
        case 36: // time trace stopped
            // State 36 invalidates the task at once; updateShow then gives it the same display as
            // state 3.
            taskMgr.invalidateTask(trcTaskStruct.sHandle); //make the task invalid
            break;
        default:
            break;
        }
        updateShow(iTrcStateID);
    }

    /**
     * open  preview trace message.
     */
    public void openPreTrcMessage()
    {
        // nothing to do
    }
    
    /**
     * open next trace message.
     */
    public void openNextTrcMessage()
    {
        // nothing to do
    }
}
