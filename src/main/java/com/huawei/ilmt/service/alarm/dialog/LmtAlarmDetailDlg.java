/*
 * Shows one alarm or event row of a table model as labelled text in a read-only area, with buttons
 * to step to the previous or next row, open help for the record's ID, and close. Each display
 * stores the row's serial number (column 0). On the next button press, actionPerformed finds the
 * row again by that number, so stepping follows the same record even after the model's rows
 * change. The dialog registers itself as an observer of the model. Placement uses up to four
 * diagonal screen slots, checked against the other detail dialogs known to the helper. Callers
 * construct it, call showAlarmRecord to fill it, and toggle it with showDlg and hideDlg.
 */
package com.huawei.ilmt.service.alarm.dialog;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.service.alarm.basepanel.AlarmBasePanel;
import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmRecord;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.table.LmtAlarmTable;
import com.huawei.ilmt.service.alarm.table.LmtAlarmTableModel;
import com.huawei.ilmt.service.alarm.table.TableObserver;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.ilmt.service.alarm.util.LmtAlarmDetailDlgHelper;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * 实现详细记录信息的显示，方便了解相关信息的详细情况。
 */

public class LmtAlarmDetailDlg extends JDialog
    implements
            ActionListener,
            TableObserver
{

    /**
     * 相邻详细信息窗口之间的位置偏移（像素）
     */
    private static final int EXCURSION_PELS = 30;

    /**
     * <code>allPanel</code> JPanel<br>
    */
    private JPanel allPanel = new JPanel();

    /**
     * <code>borderLayout</code> BorderLayout<br>
    */
    private BorderLayout borderLayout = new BorderLayout();

    /**
     * <code>totalPanel</code> JPanel<br>
    */
    private JPanel totalPanel = new JPanel();

    /**
     * <code>buttonPanel</code> JPanel<br>
    */
    private JPanel buttonPanel = new JPanel();

    /**
     * <code>preButton</code> JButton<br>
    */
    private JButton preButton = new JButton();

    /**
     * <code>nextButton</code> JButton<br>
    */
    private JButton nextButton = new JButton();

    /**
     * <code>moreButton</code> JButton<br>
    */
    private JButton moreButton = new JButton();

    /**
     * <code>closeButton</code> JButton<br>
    */
    private JButton closeButton = new JButton();

    /**
     * <code>scrollPane</code> JScrollPane<br>
    */
    private JScrollPane scrollPane = new JScrollPane();

    /**
     * <code>contentArea</code> JTextArea<br>
    */
    private JTextArea contentArea = new JTextArea();

    /**
     * <code>borderLayout1</code> BorderLayout<br>
    */
    private BorderLayout borderLayout1 = new BorderLayout();

    /**
     * <code>gridBagLayout1</code> GridBagLayout<br>
    */
    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * <code>upPanel</code> JPanel<br>
    */
    private JPanel upPanel = new JPanel();

    /**
     * <code>gridBagLayout2</code> GridBagLayout<br>
    */
    private GridBagLayout gridBagLayout2 = new GridBagLayout();

    /**
     * <code>popupMenu</code> popupMenu<br>
    */
    private JPopupMenu popupMenu = null;

    /**
     * <code>selectAll</code> selectAll<br>
    */
    private JMenuItem selectAll = null;

    /**
     * <code>copy</code> copy<br>
    */
    private JMenuItem copy = null;

    /**
     * <code>iCurLine</code> 当前选中的行<br>
    */
    private int iCurLine = 0;

    /**
     * <code>alarmBasePanel</code> AlarmBasePanel<br>
    */
    private AlarmBasePanel alarmBasePanel = null;

    /**
     * <code>tableModel</code> 表格数据<br>
    */
    private LmtAlarmTableModel tableModel = null;

    /**
     * <code>strAlmSerNo</code> 显示序列号<br>
    */
    private String strAlmSerNo = LmtAlarmConstant.getString("Alarm_SerialNo_Det");

    /**
     * <code>strAlmName</code> 显示Alarm名字<br>
    */
    private String strAlmName = LmtAlarmConstant.getString("Alarm_Name_Det");

    /**
     * <code>strEvtName</code> 显示Event名字<br>
    */
    private String strEvtName = LmtAlarmConstant.getString("Event_Name_Det");

    /**
     * <code>strAmSeverity</code> 显示Alarm严重性<br>
    */
    private String strAmSeverity = LmtAlarmConstant.getString("Alarm_Severity_Det");

    /**
     * <code>strRaisedTime</code> 显示Start时间<br>
    */
    private String strRaisedTime = LmtAlarmConstant.getString("Alarm_Raised_Det");

    /**
     * <code>strClearTime</code> 显示End时间<br>
    */
    private String strClearTime = LmtAlarmConstant.getString("Alarm_Clear_Det");

    //最近一次的变更时间，用来显示
    private String strchangedTime = LmtAlarmConstant.getString("Alarm_Changed_Det");

    /**
     * <code>strAlmID</code> 显示Alarm ID<br>
    */
    private String strAlmID = LmtAlarmConstant.getString("Alarm_ID_Det");

    /**
     * <code>strEvtID</code> 显示Event ID<br>
    */
    private String strEvtID = LmtAlarmConstant.getString("Event_ID_Det");

    /**
     * <code>strEventType</code> 显示Event Type<br>
    */
    private String strEventType = LmtAlarmConstant.getString("Alarm_Event_Type_Det");

    /**
     * <code>strAlmModID</code> 显示Module ID<br>
    */
    private String strAlmModID = LmtAlarmConstant.getString("Alarm_Module_No_Det");

    /**
     * <code>strLocInfo</code> 显示Location Info.<br>
    */
    private String strLocInfo = LmtAlarmConstant.getString("Alarm_Location_Info_Det");

    /**
     * <code>strAlmType</code> Alarm Type<br>
    */
    private String strAlmType = LmtAlarmConstant.getString("Alarm_Type_Det");

    /**
     * <code>strOffice</code> 显示Office Name<br>
    */
    private String strOffice = LmtAlarmConstant.getString("Alarm_Office_Name_Det");

    /**
     * <code>strIsClearable</code> 显示是否清除<br>
    */
    private String strIsClearable = LmtAlarmConstant.getString("Alarm_isClearable_Det");

    /**
     * <code>strClearedType</code> 显示Clear Type<br>
    */
    private String strClearedType = LmtAlarmConstant.getString("Alarm_Cleared_Type_Det");

    /**
     * Trimmed text of column 5 of the last record shown, or empty when that cell was null. It is
     * printed as the alarm or event ID and is the key the More button passes to the help-ID
     * lookup.
     */
    private String strTempAlmID = "";

    /**
     * <code>iSerialNumber</code> 显示序列号<br>
    */
    private int iSerialNumber;

    /**
     * Set from the helper's current level number each time the window is activated, and read back
     * through getDialogLevelNo.
     */
    private int iDialogLevelNo;

    /**
     * Assigned only by the second constructor. It supplies the level numbers and the list of all
     * detail dialogs that isDlgInLocation scans when a screen slot is chosen.
     */
    private LmtAlarmDetailDlgHelper detailDlgHelper = null;

    /**
     * Table whose selection and scroll position follow the displayed record. It is replaced by
     * updateParam.
     */
    private LmtAlarmTable alarmTable = null;

    /**
     * True only after hideDlg and false only after showDlg. Close, Escape and the window close box
     * call setVisible(false) directly and leave it unchanged.
     */
    private boolean blHideFlag = false;

    /**
     * Number of screen slots. With the 30-pixel step, slots 0 to 3 sit 0, 30, 60 and 90 pixels
     * right of and below the centred position.
     */
    private static final int MAX_DIALOG_NUM = 4;

    /**
     * 边框长
     */
    private static final int WIDTH = 500;

    /**
     * 边框宽
     */
    private static final int HEIGHT = 330;

    /**
     * Builds a modal dialog titled from "Alarm_Detail" and takes its model from the given panel.
     * The table and helper fields stay unset on this path.
     */
    public LmtAlarmDetailDlg(int iSelectRow, AlarmBasePanel alarmBasePanel)
    {
        // The true flag makes the dialog modal, so it blocks input to the main frame while it is
        // shown.
        super(LmtAlarmManager.getInstance().getMainFrame(), LmtAlarmConstant.getString("Alarm_Detail"), true);
        this.iCurLine = iSelectRow;
        this.alarmBasePanel = alarmBasePanel;
        this.tableModel = alarmBasePanel.getAlarmTableModel();
        initialize();
    }

    public LmtAlarmDetailDlg(int iSelectRow, LmtAlarmTable alarmTable, LmtAlarmDetailDlgHelper detailDlgHelper)
    {
        // Modeless and untitled, so several of these dialogs can be open beside the main frame at
        // once. The title is set later by showAlarmRecord or showEventRecord.
        super(LmtAlarmManager.getInstance().getMainFrame(), false);
        this.iCurLine = iSelectRow;
        this.alarmTable = alarmTable;
        this.detailDlgHelper = detailDlgHelper;
        // The sortable model returned by the table must be an LmtAlarmTableModel for this cast to
        // succeed. updateParam gets the model through getLmtAlarmTableModel instead.
        this.tableModel = (LmtAlarmTableModel)alarmTable.getSortableTableModel();
        initialize();
    }

    /**
     * Both constructors assign their fields before calling this. The observer registration needs
     * tableModel, and the layout step ends by choosing a screen slot through detailDlgHelper.
     */
    private void initialize()
    {
        // Binds the help topic for this dialog to its root pane.
        LmtAlarmConstant.helpComponent(getRootPane(), "iLmt.alarm.ShowAlarmRecordDetailInformationDialog");
        // Registers this dialog with the model as a TableObserver under the fixed key
        // "LmtAlarmDetailDlg".
        tableModel.registerObserver("LmtAlarmDetailDlg", this);
        this.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent event)
            {
                // Closing only hides the window and never disposes it. The dialog keeps its
                // components and its model registration and can be shown again.
                if (WindowEvent.WINDOW_CLOSING == event.getID())
                {
                    setVisible(false);
                }
            }

            /**
             * 当Dialog成为活动窗口时，需要更新其层次号.
             */
            public void windowActivated(WindowEvent e)
            {
                if (WindowEvent.WINDOW_ACTIVATED == e.getID())
                {
                    // The helper's level number is advanced before it is read. The number this
                    // dialog stores is therefore the one reached by its own activation.
                    detailDlgHelper.updateLevelNo();
                    iDialogLevelNo = detailDlgHelper.getCurrentLevelNo();
                    // Each activation puts keyboard focus on the Next button.
                    nextButton.requestFocusInWindow();
                }
            }
        });

        try
        {
            // Any exception from building the layout is only traced with its message. The dialog
            // is still returned, possibly only partly built.
            jbInit();
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtAlarmDetailDlg",
                    "LmtAlarmDetailDlg(int pSelectRow, AlarmBasePanel alarmBasePanel)", ex.getMessage());
        }
    }

    /**
     * 控件的布局
     */

    private void jbInit()
        throws Exception
    {
        // A single etched border, white highlight with a grey shadow, is shared by all four
        // buttons.
        Border border1 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        allPanel.setLayout(borderLayout);
        totalPanel.setLayout(borderLayout1);
        buttonPanel.setLayout(gridBagLayout1);
        preButton.setBorder(border1);
        nextButton.setBorder(border1);
        moreButton.setBorder(border1);
        closeButton.setBorder(border1);
        preButton.setPreferredSize(new Dimension(80, 21));
        preButton.setHorizontalAlignment(SwingConstants.CENTER);
        preButton.setHorizontalTextPosition(SwingConstants.CENTER);
        preButton.setText(LmtAlarmConstant.getString("Privious_btn"));
        nextButton.setPreferredSize(new Dimension(80, 21));
        nextButton.setText(LmtAlarmConstant.getString("Next_btn"));
        moreButton.setPreferredSize(new Dimension(80, 21));
        moreButton.setText(LmtAlarmConstant.getString("Menu_help"));
        closeButton.setPreferredSize(new Dimension(80, 21));
        closeButton.setText(LmtAlarmConstant.getString("Close_btn"));

        // Mnemonics give Alt+P, Alt+N, Alt+C and Alt+U for Previous, Next, Close and the help
        // button.
        preButton.setMnemonic(KeyEvent.VK_P);
        nextButton.setMnemonic(KeyEvent.VK_N);
        closeButton.setMnemonic(KeyEvent.VK_C);
        moreButton.setMnemonic(KeyEvent.VK_U);

        // All four buttons share this class's actionPerformed, which tells them apart by the event
        // source.
        preButton.addActionListener(this);
        nextButton.addActionListener(this);
        closeButton.addActionListener(this);
        moreButton.addActionListener(this);
        // Read-only but still selectable, so the popup menu can select and copy the text.
        contentArea.setEditable(false);

        // Tab from Close moves focus back to the Previous button, closing the focus cycle across
        // the buttons.
        closeButton.setNextFocusableComponent(preButton);

        buttonPanel.setBorder(null);
        buttonPanel.setPreferredSize(new Dimension(580, 40));
        totalPanel.setDebugGraphicsOptions(0);
        upPanel.setLayout(gridBagLayout2);

        // Component tree: content pane, then allPanel, then totalPanel. totalPanel holds upPanel
        // with the scroll pane in the centre and the button row in the south.
        getContentPane().add(allPanel);

        allPanel.add(totalPanel, BorderLayout.CENTER);
        totalPanel.add(buttonPanel, BorderLayout.SOUTH);

        // Column 0 is left empty, and the buttons start at column 1.
        buttonPanel.add(preButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 10, 4), 0, 0));
        buttonPanel.add(nextButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 10, 4), 0, 0));
        // EAST right-aligns More and Close within their cells.
        buttonPanel.add(moreButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 10, 4), 0, 0));
        // Close, the last cell in the row, gets no right inset, unlike the other three buttons.
        buttonPanel.add(closeButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 10, 0), 0, 0));
        totalPanel.add(upPanel, BorderLayout.CENTER);
        // With weights of 1.0 and fill BOTH, the scroll pane takes all the space above the buttons.
        upPanel.add(scrollPane, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 8, 10), 0, 0));
        // The text area becomes the scroll pane's viewport view, so long records scroll instead of
        // growing the fixed-size dialog.
        scrollPane.getViewport().add(contentArea, null);

        //Constructs the popupMenu.
        constructPopupMenu();

        //Constructs the mouseLister.
        contentArea.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent me)
            {
                // Only a single right-click opens the menu. Before it is shown, each item is
                // enabled according to the current text and selection.
                if (SwingUtilities.isRightMouseButton(me) && 1 == me.getClickCount())
                {
                    //The text of contentArea.
                    String strArea = contentArea.getText();

                    // Select All is disabled when the area holds no text.
                    if (null == strArea || "".equals(strArea))
                    {
                        selectAll.setEnabled(false);
                    }
                    else
                    {
                        selectAll.setEnabled(true);
                    }

                    //The SelectedText of contentArea.
                    strArea = contentArea.getSelectedText();

                    // Copy is enabled only while a non-empty selection exists.
                    if (null == strArea || "".equals(strArea))
                    {
                        copy.setEnabled(false);
                    }
                    else
                    {
                        copy.setEnabled(true);
                    }

                    popupMenu.show(contentArea, me.getX(), me.getY());
                }
            }
        });

        // The binding uses WHEN_IN_FOCUSED_WINDOW on the content pane, so Escape hides the dialog
        // whichever child has focus.
        String escape = "ESCAPE"; // Match the pressed ESCAPE key to the "escape" string
        JPanel contentpanel = (JPanel)this.getContentPane();
        InputMap imap = contentpanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap amap = contentpanel.getActionMap();
        if (null != imap && null != amap)
        {
            // KeyStroke.getKeyStroke parses the key name "ESCAPE", and the same string is reused
            // as the action-map key.
            imap.put(KeyStroke.getKeyStroke(escape), escape);

            amap.put(escape, new AbstractAction()
            {
                public void actionPerformed(ActionEvent actionEvent)
                {
                    setVisible(false);
                }
            });
        }
        //根据当前已打开的窗口决定新窗口的位置
        setSize(WIDTH, HEIGHT);
        // The fixed 500 by 330 size is set before placement because getDlgLocation centres the
        // dialog using getSize.
        setResizable(false);
        setDlgLocation();
    }

    /** Setting location of AlarmDetailDlg.
     * Uses the first free slot; when every slot is taken, the last one is used.
     */
    public void setDlgLocation()
    {
        // Tries slots 0 to 3 in order and takes the first one with no visible detail dialog near
        // it. For example, with dialogs at slots 0 and 1, slot 2 is chosen. When every slot is
        // taken, the loop ends and slot 3 is used again.
        for (int i = 0; i < MAX_DIALOG_NUM; i++)
        {
            boolean blInLocation = isDlgInLocation(i);
            if (!blInLocation)
            {
                setLocation(getDlgLocation(i));
                return;
            }
            else
            {
                continue;
            }
        }
        setLocation(getDlgLocation(MAX_DIALOG_NUM - 1));
    }

    /** Displays a AlarmRecord , for the detail information.
     * @param selectRow The selected row value.
     */
    public void showAlarmRecord(int selectRow)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmDetailDlg", "showAlarmRecord(int selectRow)", "enter the method.");

        // The model's invoke-program ID picks the layout. "eventLog" and "localEvent" use the
        // event form, and any other ID uses the alarm form. "localAlarm" additionally suppresses
        // the is-clearable line. The ID must be non-null for these equals calls.
        boolean isEventLog = (tableModel.getInvokeProgramID()).equals("eventLog");

        boolean isLocalEvent = (tableModel.getInvokeProgramID()).equals("localEvent");

        boolean isLocalAlarm = (tableModel.getInvokeProgramID()).equals("localAlarm");

        if (isEventLog || isLocalEvent)
        {
            showEventRecord(selectRow);
        }
        else
        {
            // Records the row, then selects it in the table and scrolls it into view, so the table
            // stays in step with the dialog.
            iCurLine = selectRow;
            alarmTable.setRowSelectionInterval(iCurLine, iCurLine);
            alarmTable.scrollRectToRow(iCurLine);

            LmtAlarmRecord rowData = (LmtAlarmRecord)tableModel.getRowData(iCurLine);

            StringBuffer textBuf = new StringBuffer();
            String strTemp = "";
            String strSerialNumber = "";

            // When the model returns no data for the row, only a trace is written. The text area
            // is then cleared, and the title gets the base text, a space, and no serial number.
            if (null != rowData)
            {
                if (null != rowData.get(0))
                {
                    strTemp = (rowData.get(0)).toString();
                    // Column 0 must hold integer text. The parsed serial number is what
                    // actionPerformed later uses to find this record's row again.
                    iSerialNumber = (new Integer(strTemp)).intValue();
                }
                else
                {
                    strTemp = "";
                }

                strSerialNumber = strTemp;
                // Every field follows one pattern: label, then "=  ", then
                // LmtAlarmConstant.wrapLine applied to the label and value. Null cells are shown
                // as empty strings.
                textBuf.append(strAlmSerNo).append("=  ").append(LmtAlarmConstant.wrapLine(strAlmSerNo, strTemp));

                if (null != rowData.get(1))
                {
                    strTemp = (rowData.get(1)).toString();
                }
                else
                {
                    strTemp = "";
                }

                textBuf.append(strAlmName).append("=  ").append(LmtAlarmConstant.wrapLine(strAlmName, strTemp));

                if (null != rowData.get(2))
                {
                    strTemp = (rowData.get(2)).toString();
                }
                else
                {
                    strTemp = "";
                }

                textBuf.append(strAmSeverity).append("=  ").append(LmtAlarmConstant.wrapLine(strAmSeverity, strTemp));

                // Times come from the record's getters rather than from the column cells. A null
                // or "..." raised time is shown empty.
                String raisedTime = rowData.getRaisedTime();
                String clearTime = rowData.getClearTime();

                if (null == raisedTime || "...".equals(raisedTime))
                {
                    raisedTime = "";
                }

                textBuf.append(strRaisedTime).append("=  ").append(LmtAlarmConstant.wrapLine(strRaisedTime, raisedTime));

                // The clear-time line is written only when the clear time is neither null nor
                // empty.
                if (null != clearTime)
                {
                    if (!"".equals(clearTime))
                    {
                        textBuf.append(strClearTime).append("=  ").append(LmtAlarmConstant.wrapLine(strClearTime, clearTime));
                    }
                }

                // Column 11 gives the last-changed time. Its line is skipped when the cell is
                // null, "" or a single space.
                if (null != rowData.get(11))
                {
                    if (!"".equals(rowData.get(11)) && !" ".equals(rowData.get(11)))
                    {
                        String changedTime = (rowData.get(11)).toString();
                        textBuf.append(strchangedTime).append("=  ").append(LmtAlarmConstant.wrapLine(strchangedTime, changedTime));
                    }
                }

                if (null != rowData.get(4))
                {
                    strTemp = (rowData.get(4)).toString();
                    // Carriage returns are removed from the location info, leaving any "\n" line
                    // breaks in place.
                    strTemp = strTemp.replaceAll("\r", "");
                }
                else
                {
                    strTemp = "";
                }

                textBuf.append(strLocInfo).append("=  ").append(LmtAlarmConstant.wrapLine(strLocInfo, strTemp));

                if (null != rowData.get(5))
                {
                    // The ID is trimmed and kept in a field so the More button can look up help
                    // for it later.
                    strTempAlmID = (rowData.get(5)).toString().trim();
                }
                else
                {
                    strTempAlmID = "";
                }

                textBuf.append(strAlmID).append("=  ").append(LmtAlarmConstant.wrapLine(strAlmID, strTempAlmID));

                if (null != rowData.get(6))
                {
                    strTemp = (rowData.get(6)).toString();
                }
                else
                {
                    strTemp = "";
                }

                textBuf.append(strAlmModID).append("=  ").append(LmtAlarmConstant.wrapLine(strAlmModID, strTemp));

                if (null != rowData.get(7))
                {
                    strTemp = (rowData.get(7)).toString();
                }
                else
                {
                    strTemp = "";
                }

                textBuf.append(strEventType).append("=  ").append(LmtAlarmConstant.wrapLine(strEventType, strTemp));

                if (null != rowData.get(8))
                {
                    strTemp = (rowData.get(8)).toString();
                }
                else
                {
                    strTemp = "";
                }

                textBuf.append(strAlmType).append("=  ").append(LmtAlarmConstant.wrapLine(strAlmType, strTemp));

                if (null != rowData.get(9))
                {
                    strTemp = (rowData.get(9)).toString();
                }
                else
                {
                    strTemp = "";
                }

                textBuf.append(strOffice).append("=  ").append(LmtAlarmConstant.wrapLine(strOffice, strTemp));

                // The is-clearable line (column 13) appears only when alarmType is not 3, the
                // manager reports support, and the program ID is not "localAlarm".
                if (3 != rowData.alarmType
                        && LmtAlarmManager.getInstance().isSupportIsClearable() && !isLocalAlarm)
                {
                    if (null != rowData.get(13))
                    {
                        strTemp = (rowData.get(13)).toString();
                    }
                    else
                    {
                        strTemp = "";
                    }

                    textBuf.append(strIsClearable).append("=  ").append(LmtAlarmConstant.wrapLine(strIsClearable, strTemp));
                }

                // The cleared-type line appears unless alarmColor is 5. Column 10 must hold
                // integer text here, because it is parsed and mapped through getClearedType.
                if (5 != rowData.alarmColor)
                {
                    String iCleardType = "";

                    if (null == rowData.get(10))
                    {
                        iCleardType = "";
                    }
                    else
                    {
                        iCleardType = (rowData.get(10)).toString();
                    }

                    String strClearType = LmtAlarmConstant.getClearedType(Integer.parseInt(iCleardType));

                    textBuf.append(strClearedType).append("=  ").append(LmtAlarmConstant.wrapLine(strClearedType, strClearType));
                }

                // The root-alarm, common-alarm and special-flag lines appear only when the
                // record's matching field is non-null. Their values come from columns 14, 15 and
                // 16, and column 14 also has carriage returns removed.
                if (null != rowData.rootAlarmNO)
                {
                    strTemp = (rowData.get(14)).toString();
                    strTemp = strTemp.replaceAll("\r", "");

                    //To add "RootAlarmSerialNo" here
                    String strRootAlarm = LmtAlarmConstant.getString("Root_Alarm_CSN_Det");
                    textBuf.append(strRootAlarm).append("=  ").append(LmtAlarmConstant.wrapLine(strRootAlarm, strTemp));
                }

                if (null != rowData.commonAlarm)
                {
                    strTemp = (rowData.get(15)).toString();

                    //To add "CommonType" here
                    String strCommonAlarm = LmtAlarmConstant.getString("Common_Alarm_Det");
                    textBuf.append(strCommonAlarm).append("=  ").append(LmtAlarmConstant.wrapLine(strCommonAlarm, strTemp));
                }

                if (null != rowData.specialAlarmFlag)
                {
                    strTemp = (rowData.get(16)).toString();

                    //To add "specialAlarmFlag"
                    String strSpecialAlarmFlag = LmtAlarmConstant.getString("Special_Alarm_Flag_Det");
                    textBuf.append(strSpecialAlarmFlag).append("=  ").append(LmtAlarmConstant.wrapLine(strSpecialAlarmFlag, strTemp));
                }

                rowData = null;
            }
            else
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmDetailDlg", "showAlarmRecord", "Line" + iCurLine + " data is null.");
            }

            // The title is the base text, a space, and the serial number. For serial 1024 that
            // gives the "Alarm_Detail" text followed by " 1024".
            StringBuffer strTitle = new StringBuffer();
            strTitle.append(LmtAlarmConstant.getString("Alarm_Detail"));
            strTitle.append(" ");
            strTitle.append(strSerialNumber);
            this.setTitle(strTitle.toString());

            // select(0, 0) clears any selection and puts the caret at the start of the new text.
            contentArea.setText(textBuf.toString());
            contentArea.select(0, 0);

            textBuf = null;
        }
    }

    /** Displays a EventRecord , for the detail information.
     * @param selectRow The selected row value.
     */
    public void showEventRecord(int selectRow)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmDetailDlg", "showEventRecord(int selectRow)", "enter the method.");

        // Like the alarm form, this updates the current row and moves the table selection to it.
        iCurLine = selectRow;
        alarmTable.setRowSelectionInterval(iCurLine, iCurLine);
        alarmTable.scrollRectToRow(iCurLine);

        LmtAlarmRecord rowData = (LmtAlarmRecord)tableModel.getRowData(iCurLine);

        StringBuffer textBuf = new StringBuffer();
        String strTemp = "";
        String strSerialNumber = "";

        if (null != rowData)
        {
            if (null != rowData.get(0))
            {
                strTemp = (rowData.get(0)).toString();
                iSerialNumber = (new Integer(strTemp)).intValue();
            }
            else
            {
                strTemp = "";
            }

            strSerialNumber = strTemp;

            // The event form prints a subset of the alarm form: serial, event name, raised time,
            // location, event ID, module, event type and office. It has no severity, clear,
            // changed, alarm-type or cleared-type lines.
            textBuf.append(strAlmSerNo).append("=  ").append(LmtAlarmConstant.wrapLine(strAlmSerNo, strTemp));

            if (null != rowData.get(1))
            {
                strTemp = (rowData.get(1)).toString();
            }
            else
            {
                strTemp = "";
            }

            // Column 1 is labelled as the event name here, where the alarm form labels it as the
            // alarm name.
            textBuf.append(strEvtName).append("=  ").append(LmtAlarmConstant.wrapLine(strEvtName, strTemp));

            String raisedTime = rowData.getRaisedTime();

            if (null == raisedTime || "...".equals(raisedTime))
            {
                raisedTime = "";
            }

            textBuf.append(strRaisedTime).append("=  ").append(LmtAlarmConstant.wrapLine(strRaisedTime, raisedTime));

            if (null != rowData.get(4))
            {
                strTemp = (rowData.get(4)).toString();
                strTemp = strTemp.replaceAll("\r", "");
            }
            else
            {
                strTemp = "";
            }

            textBuf.append(strLocInfo).append("=  ").append(LmtAlarmConstant.wrapLine(strLocInfo, strTemp));

            if (null != rowData.get(5))
            {
                strTempAlmID = (rowData.get(5)).toString().trim();
            }
            else
            {
                strTempAlmID = "";
            }

            // Column 5 appears under the event-ID label but still goes into strTempAlmID, which
            // the More button uses.
            textBuf.append(strEvtID).append("=  ").append(LmtAlarmConstant.wrapLine(strEvtID, strTempAlmID));

            if (null != rowData.get(6))
            {
                strTemp = (rowData.get(6)).toString();
            }
            else
            {
                strTemp = "";
            }

            textBuf.append(strAlmModID).append("=  ").append(LmtAlarmConstant.wrapLine(strAlmModID, strTemp));

            if (null != rowData.get(7))
            {
                strTemp = (rowData.get(7)).toString();
            }
            else
            {
                strTemp = "";
            }

            textBuf.append(strEventType).append("=  ").append(LmtAlarmConstant.wrapLine(strEventType, strTemp));

            // Column 8 is skipped on this form, so the office name follows the event type
            // directly.
            if (null != rowData.get(9))
            {
                strTemp = (rowData.get(9)).toString();
            }
            else
            {
                strTemp = "";
            }

            textBuf.append(strOffice).append("=  ").append(LmtAlarmConstant.wrapLine(strOffice, strTemp));

            rowData = null;
        }
        else
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmDetailDlg", "showEventRecord", "Line" + iCurLine + " data is null.");
        }

        StringBuffer strTitle = new StringBuffer();
        // Event titles use the "Event_Detail" text, followed by a space and the serial number.
        strTitle.append(LmtAlarmConstant.getString("Event_Detail"));
        strTitle.append(" ");
        strTitle.append(strSerialNumber);

        this.setTitle(strTitle.toString());
        contentArea.setText(textBuf.toString());
        contentArea.select(0, 0);

        textBuf = null;
    }

    /**
     * Constructs the popupMenu.
     */
    private void constructPopupMenu()
    {
        // The menu and its two items are built once and reused. The mouse listener toggles their
        // enabled state before each display.
        popupMenu = new JPopupMenu();
        selectAll = new JMenuItem(LmtAlarmConstant.getString("Select_All"));
        selectAll.setMnemonic('A');			//Selectall
        copy = new JMenuItem(LmtAlarmConstant.getString("Copy"));
        copy.setMnemonic('C');			//Copy
        //Creates the Listener.
        selectAll.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Focus is taken first so the selection made next is shown highlighted in the
                // area.
                contentArea.grabFocus();

                //The text of contentArea.
                String strArea = contentArea.getText();

                if (null != strArea || !"".equals(strArea))
                {
                    contentArea.selectAll();
                }
            }
        });

        copy.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // JTextComponent.copy puts the current selection on the system clipboard and does
                // nothing when nothing is selected.
                contentArea.copy();
            }
        });

        popupMenu.add(selectAll);
        popupMenu.add(copy);

    }

    /**
     * 当发生新增日志时，进行该项处理.
     */
    public void notifyRecordAdded()
    {
        // When the current row equals the configured maximum alarm number, it steps back one, with
        // a floor of 0. For example, a maximum of 5000 with iCurLine 5000 gives 4999.
        if (iCurLine == LmtAlarmManager.getInstance().getsystConfig().maxAlarmNumber)
        {
            iCurLine--;

            if (0 > iCurLine)
            {
                iCurLine = 0;
            }
        }
    }

    /**
     * 接收上一条和下一条的按钮操作，并确定影响结果.
     * @param ae The Action need to be handled.
     */
    public void actionPerformed(ActionEvent ae)
    {
        int iRowCount;
        // The event-table message is used only for "eventLog". Every other program ID, including
        // "localEvent", gets the alarm-table message.
        String strErrMsg = LmtAlarmConstant.getString("Alarm_Table_Empty");
        boolean isEventLog = tableModel.getInvokeProgramID().equals("eventLog");

        if (isEventLog)
        {
            strErrMsg = LmtAlarmConstant.getString("Event_Table_Empty");
        }

        // The row count is read before iCurLine is found again by the stored serial number.
        // Searching by serial keeps Previous and Next on the same record after rows move. If the
        // serial is no longer present, iCurLine becomes -1.
        iRowCount = tableModel.getRowCount();

        /** Loops all the list to searches this Alarm/Event*/
        iCurLine = findCurrentRow(iSerialNumber);
        JButton tempBT = (JButton)ae.getSource();

        if (tempBT.equals(preButton))
        {
            if (0 == tableModel.getRowCount())
            {
                OptionPane.showMessageDialog(this, strErrMsg, LmtAlarmConstant.getString("Title_Message"), JOptionPane.INFORMATION_MESSAGE);

                return;
            }

            // Both 0 and -1 count as the first row. The confirm dialog returns 0 for Yes, which
            // wraps to the last row. For example, with 10 rows the display moves to row 9. Any
            // other answer leaves the display unchanged.
            if (0 >= iCurLine)
            {
                if (0 != showBeginningLinMessage())
                {
                    return;
                }
                iCurLine = tableModel.getRowCount() - 1;
            }
            else
            {
                iCurLine--;
            }

            showAlarmRecord(iCurLine);
        }
        else if (tempBT.equals(nextButton))
        {
            if (0 == tableModel.getRowCount())
            {
                OptionPane.showMessageDialog(this, strErrMsg, LmtAlarmConstant.getString("Title_Message"), JOptionPane.INFORMATION_MESSAGE);

                return;
            }

            // At or past the last row, a Yes answer wraps to row 0. When the serial was not found,
            // iCurLine is -1, which is below the last index, so the increment also lands on row 0.
            if (iCurLine >= iRowCount - 1)
            { //The last row
                if (0 != showEndLinMessage())
                {
                    return;
                }
                iCurLine = 0;
            }
            else
            {
                iCurLine++;
            }

            showAlarmRecord(iCurLine);
        }
        else if (tempBT.equals(closeButton))
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmDetailDlg", "actionPerformed(ActionEvent ae)", "ae.getSource() == closeBtn");
            setVisible(false);
        }
        else if (tempBT.equals(moreButton))
        {
            // The help ID is looked up from the ID of the last record shown and launched against
            // the default NE info.
            String strHelpID = LmtAlarmManager.getInstance().getAlarmHelpIdHelper().getAlarmHelpId(strTempAlmID);
            ExHelpManager.getInstance().launchHelper(CommunicateUtil.getDefaultNeInfo(), strHelpID);
        }

        tempBT = null;
    }

    /**
     * Shows the information of the last row.
     * @return Returned value for the JOptionpane
     */
    protected int showEndLinMessage()
    {
        // Returns the JOptionPane option code. YES_OPTION is 0, the only value the callers treat
        // as permission to wrap.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmDetailDlg", "showEndLinMessage()", LmtAlarmConstant.getString("endLine"));
        return OptionPane.showConfirmDialog(this, LmtAlarmConstant.getString("endLine"), LmtAlarmConstant.getString("confirm"), JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
    }

    /**
     * Shows the information of the first row.
     * @return Returned value for the JOptionpane
     */
    protected int showBeginningLinMessage()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmDetailDlg", "showBeginningLinMessage()", LmtAlarmConstant.getString("beginningLine"));
        return OptionPane.showConfirmDialog(this, LmtAlarmConstant.getString("beginningLine"), LmtAlarmConstant.getString("confirm"), JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
    }

    /**
     * get the SerialNumber.
     * @return SerialNumber .
     */
    public int getSerialNumber()
    {
        return iSerialNumber;
    }

    /**
     * get the tableModel.
     * @return tableModel
     */
    public LmtAlarmTableModel getTableModel()
    {
        return tableModel;
    }

    /**
     * Update current row number.
     * @param selectRow    The Selected lune numer.
     */
    public void updateParam(int selectRow, LmtAlarmTable alarmTable)
    {
        // Only stores the row and table, takes the model from the table, and picks a new slot. The
        // text shown does not change until showAlarmRecord or showEventRecord runs. The new model
        // is not registered as an observer here.
        this.iCurLine = selectRow;
        this.alarmTable = alarmTable;
        this.tableModel = alarmTable.getLmtAlarmTableModel();
        setDlgLocation();
    }

    /**
     * 返回指定序号的窗口位置
     * @param number 窗口序号
     * @return detailDlg所在的位置
     */
    private Point getDlgLocation(int number)
    {
        // Centres the dialog, with its size clipped to the screen, then shifts it 30 pixels per
        // slot on both axes. For a 1280 by 1024 screen and a 500 by 330 dialog, slot 0 is (390,
        // 347) and slot 2 is (450, 407).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        // Component.getSize returns a new Dimension, so clipping frameSize does not resize the
        // dialog itself.
        if (frameSize.height > screenSize.height)
            frameSize.height = screenSize.height;
        if (frameSize.width > screenSize.width)
            frameSize.width = screenSize.width;

        int iWidthLocation = ((screenSize.width - frameSize.width) / 2) + EXCURSION_PELS * number;
        int iHeightLoctaion = ((screenSize.height - frameSize.height) / 2) + EXCURSION_PELS * number;
        return new Point(iWidthLocation, iHeightLoctaion);
    }

    /** Determines whether a visible dialog already occupies the location.
     *  
     * @param number The location slot number
     * @return true if the location is taken
     */
    private boolean isDlgInLocation(int number)
    {
        // Scans every dialog the helper holds, including this one if it is registered. A slot
        // counts as taken when a visible dialog's top-left lies strictly within 30 pixels of the
        // slot point on both axes. For example, against slot (390, 347), a dialog at (415, 347)
        // blocks the slot, and one at (420, 347) does not.
        Point dilogPoint = getDlgLocation(number);
        int x = dilogPoint.x;
        int y = dilogPoint.y;

        LmtAlarmDetailDlg tempDetailDlg = null;
        Point tempPoint = null;

        int dialogNum = detailDlgHelper.getTotalDlgNum();
        for (int i = 0; i < dialogNum; i++)
        {
            tempDetailDlg = detailDlgHelper.getDetailDlg(i);
            if (tempDetailDlg.isVisible())
            {
                tempPoint = tempDetailDlg.getLocation();
                if ((x - EXCURSION_PELS < tempPoint.x) && (tempPoint.x < x + EXCURSION_PELS) && (y - EXCURSION_PELS < tempPoint.y)
                        && (tempPoint.y < y + EXCURSION_PELS))
                    return true;
            }
        }

        return false;
    }

    /** Gets the dialog level number.
     * 
     * @return  The level number
     */
    public int getDialogLevelNo()
    {
        return iDialogLevelNo;
    }

    /** Shows the dialog.
     * 
     */
    public void showDlg()
    {
        // For a modal dialog from the first constructor, setVisible(true) blocks until the dialog
        // is hidden, so the flag is cleared only after that. For modeless dialogs it is cleared at
        // once.
        this.setVisible(true);
        blHideFlag = false;
    }

    /** Hides the Dialog.
     * 
     */
    public void hideDlg()
    {
        this.setVisible(false);
        blHideFlag = true;
    }

    public boolean isDlgHide()
    {
        return blHideFlag;
    }

    /**
     * Linear search of column 0, with each cell parsed as an integer. It returns the first row
     * whose serial equals serialNo, or -1 when none does or the model is empty. Only the row-count
     * read holds the model's monitor, and the cells are read in the loop without it.
     */
    private int findCurrentRow(int serialNo)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FaultAlarmPanel", "findFaultRow(int serialNo)", "param[" + serialNo + "].");
        int currentSerialNo = 0;
        int currentRow = -1;
        int rowCount = 0;
        synchronized (tableModel)
        {
            rowCount = tableModel.getRowCount();
        }

        for (int i = 0; i < rowCount; i++)
        {
            currentSerialNo = Integer.parseInt(tableModel.getValueAt(i, 0).toString());

            if (currentSerialNo == serialNo)
            {
                currentRow = i;
                break;
            }
        }

        return currentRow;
    }
}
