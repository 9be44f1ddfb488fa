/*
 * Shows a modal, fixed-size dialog with a single-select table of operators or workstations, and
 * acts on the row chosen by its first column according to opType: delete an operator, edit an
 * operator, delete a workstation or edit a workstation. The OK button, a left double-click (edit
 * types 1 and 3 only) and the Delete key (delete types 0 and 2 only) all read the selected row
 * into curTabRow and pass its column-0 string to tableOperation. tableOperation builds an MML
 * command from that string and runs it through SendCmd. SendCmd sends the command to the default
 * NE, reports failures and, for delete types, removes curTabRow from the table model. For edit
 * types, the returned report fills an OpManageDlg or WsMangDialog. jbInit registers the dialog as
 * a global key post-processor so that ESC closes it, and close() disposes the dialog and removes
 * that registration.
 */
package com.huawei.ilmt.service.security;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.security.util.ErrorCodeMgr;
import com.huawei.ilmt.service.security.util.ReportResourceUtil;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.SyncCommand;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

/**
 * <p>
 * Description:
 * 
 * Common dialog for deleting or modifying operators and workstations. The
 * dialog is modal and its size can not be changed.
 * </p>
 */

public class CommonDialog extends JDialog implements KeyEventPostProcessor {
    /**
     * Compared case-insensitively with the selected operator name in analyseReportFillOpDlg. When
     * self-modification is allowed, this account always gets both its role control and its account
     * control disabled.
     */
    private static final String ADMIN_USER = "Admin";
    
    /**
     * The value JTable.getSelectedRow returns when no row is selected; every handler stops on it
     * before reading the table.
     */
    private static final int CURRENT_TAB_ROW_FAIL = -1;

    /**
     * Default start time given to the operator dialog when the report carries an end time but no
     * start time. Its fields are joined by '&', as the report's time values are.
     */
    private static final String LIMT_START_TIME = "00&00&00";

    /**
     * Default end time given to the operator dialog when the report carries a start time but no
     * end time. It uses the same '&'-joined form as LIMT_START_TIME.
     */
    private static final String LIMT_END_TIME = "23&59&59";
    
    private JPanel topPanel = new JPanel();

    private BorderLayout topBorderLayout = new BorderLayout();

    // main panel
    private JPanel mainPanel = new JPanel();

    /**
     * Holds only tableScrollPane; its one-row GridLayout makes the scroll pane fill the panel.
     */
    private JPanel tablePanel = new JPanel();

    // Operation buttons panel
    private JPanel btnPanel = new JPanel();

    // buttons
    private JButton okButton = new JButton();

    private JButton cancelButton = new JButton();

    // Object layout
    private GridLayout tablePanelGridLayout = new GridLayout();

    /**
     * Its viewport shows contentTable, so long lists scroll inside the fixed 370x250 main panel.
     */
    private JScrollPane tableScrollPane = new JScrollPane();

    // table
    JTable contentTable = null;

    //main panel layout
    private GridBagLayout mainPanelGridBagLayout = new GridBagLayout();

    /**
     * Right-aligned, 10 px horizontal gap and no vertical gap, as set in jbInit.
     */
    private FlowLayout btnPanelFlowLayout = new FlowLayout();

    // resource string
    private LmtResourceBundle strRes = null;

    /**
     * Supplies the report property names matched in analyseReportFillOpDlg, plus the empty-value
     * and no-limit marker strings.
     */
    private ReportResourceUtil rptResUtil = null;

    // double click

    private static final int DB_CLICK = 2;

    /**
     * Operation type, 0: delete operator, 1: modify operator, 2: delete
     * workstation, 3: modify workstation
     */
    int opType = 0;

    // Security management module
    private SafetyModule secModule = null;

    /**
     * row currently selected in the table
     */
    int curTabRow = 0;

    /**
     * string identifying array null, English
     */
    private String enNullStr = null;

    /**
     * string identifying array null, Chinese
     */
    private String zhNullStr = null;

    /**
     * help
     */
    private String delOpHelpId = "iLMT.safety.operator_delete_dialog";

    /**
     * The four help ids are chosen by opType in the constructor; opType 1 uses this one.
     */
    private String modOpHelpId = "iLMT.safety.operator_modify_dialog";

    private String delWsHelpId = "iLMT.safety.workstation_delete_dialog";

    private String modWsHelpId = "iLMT.safety.workstation_modify_dialog";

    /**
     * constructor
     * 
     * @param frame
     *            main frame
     * @param title
     *            dialog title
     * @param secModule
     *            Security management module
     * @param opType
     *            Operation type, 0: delete operator, 1: modify operator, 2:
     *            delete workstation, 3: modify workstation
     */
    
    public CommonDialog(JFrame frame, String title, SafetyModule secModule, int opType) {
        super(frame, title);
        // opType decides which branch tableOperation runs and which of the double-click and Delete
        // triggers act. Values outside 0 to 3 leave all actions doing nothing.
        this.opType = opType;
        this.secModule = secModule;
        // load string
        strRes = LmtResourceBundle.getLmtResBundle("security"
                + File.separator
                + "StrResource");
        
        rptResUtil = ReportResourceUtil.getInstance();
        if (null == strRes || null == rptResUtil) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommonDialog", "CommonDialog constructor", "Resource file is null.");
        }
        // Marker strings a report uses for an empty description. analyseReportFillOpDlg checks
        // against them so that a marker is never saved as the operator's original description.
        enNullStr = rptResUtil.getReportString("ReportENNullStr");
        zhNullStr = rptResUtil.getReportString("ReportZHNullStr");
        try {
            // jbInit creates contentTable, so the selection-mode and header calls below rely on it
            // having run. pack then sizes the dialog from mainPanel's preferred 370x250 plus the
            // insets.
            jbInit();
            pack();
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "CommonDialog", "CommonDialog constructor", ex.toString());
        }
        // Set to modal
        setModal(true);    
        setResizable(false);        
        // single choice
        contentTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // do not allow the table column for moving
        contentTable.getTableHeader().setReorderingAllowed(false);
        
        // help
        switch (opType) {
            // Each case binds the help key on the root pane to its operation's help id, using the
            // default NE info. Any other opType binds no help.
            case 0:
                ExHelpManager.getInstance().enableHelpKey(getRootPane(),
                        CommunicateUtil.getDefaultNeInfo(), delOpHelpId);
                break;
            case 1:
                ExHelpManager.getInstance().enableHelpKey(getRootPane(),
                        CommunicateUtil.getDefaultNeInfo(), modOpHelpId);
                break;
            case 2:
                ExHelpManager.getInstance().enableHelpKey(getRootPane(),
                        CommunicateUtil.getDefaultNeInfo(), delWsHelpId);
                break;
            case 3:
                ExHelpManager.getInstance().enableHelpKey(getRootPane(),
                        CommunicateUtil.getDefaultNeInfo(), modWsHelpId);
                break;
            default:
                break;            
        }
    }
    
    /**
     * set table head
     * 
     * @param header table head
     */
    
    public void setTableHead(JTableHeader header) {
        // Replaces the header set up in the constructor. The setReorderingAllowed(false) applied
        // there was on the old header object, so a header passed here keeps its own reordering
        // setting.
        contentTable.setTableHeader(header);
    }
    
    /**
     * set table model
     * 
     * @param dtm table model
     */
    
    public void setTableModel(ExtendTableModel dtm) {
        // The model must be an ExtendTableModel, because SendCmd casts getModel() to that type to
        // remove deleted rows. Column 0 must hold Strings, because the selection handlers cast its
        // values to String.
        contentTable.setModel(dtm);
    }
    
    /**
     * set OK button text.
     * 
     * @param str button text
     */
    
    public void setOkBtnText(String str) {
        okButton.setText(str);
    }

    /**
     * set OK button status
     * 
     * @param blStatus true: make button available; 
     *                          false: disable button
     */

    public void setOkBtnStatus(boolean blStatus) {
        // tableOperation disables the button while a command runs and enables it again afterwards.
        // After any command, the button ends up enabled whatever state was set here.
        okButton.setEnabled(blStatus);
    }
    
    /**
     * set Cancel button text
     * 
     * @param str button text
     */
    
    public void setCancelBtnText(String str) {
        cancelButton.setText(str);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see java.awt.KeyEventPostProcessor#postProcessKeyEvent(java.awt.event.KeyEvent)
     */
    
    public boolean postProcessKeyEvent(KeyEvent ke) {
        // ESC
        if (KeyEvent.VK_ESCAPE == ke.getKeyCode() &&
                KeyEvent.KEY_PRESSED == ke.getID() &&
                KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow().equals(this)) {
            // Closes only on an ESC press while this dialog is the active window. The processor is
            // registered globally, so this check keeps ESC in other windows from closing it.
            // Returning true marks the event as handled.
            close();
            return true;
        }
        // Any other key event passes through untouched to later processing.
        return false;
    }
    
    /**
     * Subcomponents initialization.
     * @exception Exception
     */
    
    private void jbInit() throws Exception {
        
        // Closing from the title bar also goes through close(), so the global key post-processor
        // is removed and not only the window disposed.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                close();
            }
        });
        
        // modify key handle method of table: the ENTER key would move the
        // selected row, so its key binding is turned off
        contentTable = new JTable() {
            /* (non-Javadoc)
             * @see javax.swing.JComponent#processKeyBinding(javax.swing.KeyStroke, java.awt.event.KeyEvent, int, boolean)
             */
            protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
                // Skipping the ENTER binding stops the table from moving the selection down one
                // row. The row the user picked is still the selected one when a handler calls
                // getSelectedRow.
                if (KeyEvent.VK_ENTER == e.getKeyCode()) {
                    // return false, turn off KeyBinding
                    return false;
                } else {
                    // other hot spots, follow the original processing
                    return super.processKeyBinding(ks, e, condition, pressed);
                }
            }
        };
        
        topPanel.setLayout(topBorderLayout);
        mainPanel.setLayout(mainPanelGridBagLayout);
        tablePanel.setLayout(tablePanelGridLayout);
        // OK button
        okButton.setMaximumSize(new Dimension(80, 21));
        okButton.setMinimumSize(new Dimension(80, 21));
        okButton.setPreferredSize(new Dimension(80, 21));
        // The OK path reads the current selection and runs tableOperation for it, after asking for
        // confirmation on deletes.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        // Cancel button
        cancelButton.setMaximumSize(new Dimension(80, 21));
        cancelButton.setMinimumSize(new Dimension(80, 21));
        cancelButton.setPreferredSize(new Dimension(80, 21));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        // button panel
        btnPanel.setBorder(null);
        btnPanel.setLayout(btnPanelFlowLayout);
        // Keeps OK and Cancel at the right edge of the button row.
        btnPanelFlowLayout.setAlignment(FlowLayout.RIGHT);
        btnPanelFlowLayout.setHgap(10);
        btnPanelFlowLayout.setVgap(0);
        // table panel
        tablePanelGridLayout.setColumns(0);
        // With 0 columns and 1 row, GridLayout puts every component in a single row. Here that row
        // holds only the scroll pane, which takes the whole panel.
        tablePanelGridLayout.setRows(1);
        // add mouse adapter into the table
        contentTable.addMouseListener(new MouseHandler(this));
        // Every key press in the table goes to delOperation, which acts only on Delete and only
        // for delete types.
        contentTable.addKeyListener(new KeyHandler(this));
        
        mainPanel.setMinimumSize(new Dimension(370, 250));
        // Fixes the main panel at 370x250, which pack uses in the constructor. With
        // setResizable(false), this is the table area size the user gets.
        mainPanel.setPreferredSize(new Dimension(370, 250));
        
        // add components
        this.getContentPane().add(topPanel);
        topPanel.add(mainPanel, BorderLayout.CENTER);
        // The table panel sits in row 0 with weights 1.0/1.0 and fill BOTH, so it takes all spare
        // space. The button panel in row 1 has weighty 0 and stretches only horizontally, anchored
        // east.
        mainPanel.add(tablePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(10, 15, 0, 15), 0, 0));
        mainPanel.add(btnPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 15, 10, 5), 0, 0));
        btnPanel.add(okButton, null);
        btnPanel.add(cancelButton, null);
        tablePanel.add(tableScrollPane, null);
        // Makes the table the scroll pane's view. After this the dialog registers as a global key
        // post-processor, removed again in close(), and OK and Cancel are set as the default
        // buttons.
        tableScrollPane.getViewport().add(contentTable, null);
        //register keyboard listener
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
        .addKeyEventPostProcessor(this);        
        //Set the default OK and Cancel buttons

        ScreenToolKit.setDefaultButtons(okButton, cancelButton);
    }
    
    /**
     * Listen for Cancel button event handling
     * 
     * @param e ActionEvent 
     */
    
    private void cancelButton_actionPerformed(ActionEvent e) {
        // Cancel sends no command; it only closes and unregisters the key hook.
        close();
    }
    
    /**
     * Listen for OK button event handling
     * 
     * @param e ActionEvent 
     */
    
    private void okButton_actionPerformed(ActionEvent e) {
        // Unlike the mouse and key paths, OK tells the user to pick a row when nothing is
        // selected, then does nothing.
        curTabRow = contentTable.getSelectedRow();
        if (CURRENT_TAB_ROW_FAIL == curTabRow) {
            OptionPane.showMessageDialog(this, strRes.getString("SelectItem"));
            return;
        }
        // A null cell in column 0 means no action at all. A non-String cell would throw a
        // ClassCastException here.
        String selectedValue = (String) contentTable.getValueAt(curTabRow , 0);
        if (null != selectedValue) {
            tableOperation(selectedValue);
        }
    }
    
    /**
     * Trigger the event processing and double-click
     * 
     * @param me MouseEvent
     */
    
    private void dbClickTable(MouseEvent me) {
        // Needs at least two clicks with the left button. A triple click also qualifies, since the
        // count is compared with DB_CLICK using <=.
        if ((DB_CLICK <= me.getClickCount())
                && (MouseEvent.BUTTON1 == me.getButton())) {
            curTabRow = contentTable.getSelectedRow();
            if (CURRENT_TAB_ROW_FAIL == curTabRow) {
                return;
            }
            // Double-click only opens the edit dialogs. It never deletes, so a delete needs OK or
            // the Delete key.
            if (1 == opType
                    || 3 == opType) {
                String selectedValue = (String) contentTable.getValueAt(curTabRow, 0);
                if (null != selectedValue) {
                    tableOperation(selectedValue);
                }
            }
        }
    }
    
    /**
     * Trigger event processing, delete the operation
     * 
     * @param ke KeyEvent
     */

    private void delOperation(KeyEvent ke) {
        // Compares the key's character with VK_DELETE. Other keys, and a press with no row
        // selected, fall through with no effect.
        if (KeyEvent.VK_DELETE == ke.getKeyChar()) {
            curTabRow = contentTable.getSelectedRow();
            if (CURRENT_TAB_ROW_FAIL == curTabRow) {
                return;
            }
            // The Delete key only deletes. On the edit types it is ignored.
            if (0 == opType
                    || 2 == opType) {
                String selectedValue = (String) contentTable.getValueAt(curTabRow, 0);
                if (null != selectedValue) {
                    tableOperation(selectedValue);
                }
            }
        }
    }
    
    /**
     * Runs the operation for the selected table row: delete or modify an
     * operator, delete or modify a workstation
     * 
     * @param selectedValue
     *            Table select string
     */

    private void tableOperation(String selectedValue) {
        // Create Report
        MMLReport report = new MMLReport();
        // Stays null when the user declines a delete. The switch then breaks before success is
        // read.
        Boolean success = null;
        // Restored in the finally block, so the wait cursor never outlives this call on any
        // return, break or exception.
        Cursor oldCursor = getCursor();
        try {
            switch (opType) {
            case 0:
                // Delete the operator
                String delCmd = null;// Delete the command
                // For a selected name abc, this gives RMV OP:OP="abc", then
                // SafetyModule.strCmdParmConfirmComma, then ';'. The name is put inside quotes
                // unchanged.
                delCmd = "RMV OP:OP="
                        + '"' + selectedValue + '"'
                        + SafetyModule.strCmdParmConfirmComma + ';';
                int status = OptionPane.showQuestionDialog(this,strRes.getString("DeleteOperator")
                        .replace("%s", selectedValue)+strRes.getString("Ask"));
                // Only status 0 sends the command; any other answer leaves the table as it was.
                if (0 == status) {
                    SendCmd sendCmd = new SendCmd(delCmd, report);
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    okButton.setEnabled(false);
                    sendCmd.startCall(this, true);
                    // getResult is read right after startCall, as the Boolean that call() returns.
                    // When it is TRUE for a delete, call() has already removed curTabRow from the
                    // table model.
                    success = (Boolean) sendCmd.getResult();
                    okButton.setEnabled(true);
                    setCursor(oldCursor);
                    // On failure SendCmd has already queued its error message. Returning here
                    // skips nothing else, because the finally block still restores the cursor.
                    if (!success.booleanValue()) {
                        return;// failure, return directly
                    }
                }
                break;
            case 1:
                // Query the operator to modify
                String lstCmd = null;
                lstCmd = "LST OP:OP="
                        + '"' + selectedValue + '"'
                        + SafetyModule.strCmdParmConfirmComma + ';';
                // A fresh report replaces the one created above, so this query's results start
                // empty.
                report = new MMLReport();
                SendCmd sendCmd = new SendCmd(lstCmd, report);
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                okButton.setEnabled(false);
                sendCmd.startCall(this, true);
                okButton.setEnabled(true);
                success = (Boolean) sendCmd.getResult();
                // A report with no elements has no operator data to show, so its ResultDesc is
                // displayed and the query counts as failed even if SendCmd returned TRUE.
                if (0 >= report.Elements.length) {
                    OptionPane.showMessageDialog(this, report.ResultDesc);
                    success = Boolean.FALSE;
                }
                if (!success.booleanValue()) {
                    // failure, return directly
                    setCursor(oldCursor);
                    return;
                }
                // create the operator management dialog
                JFrame mainFrame = FrameworkUtilities.getMainFrame();
                // The edit dialog is built and given the name first. Then analyseReportFillOpDlg
                // sets its fields and enables or disables its controls from the report, before it
                // is shown.
                OpManageDlg opMangDlg = new OpManageDlg(mainFrame, false, secModule);
                opMangDlg.init(selectedValue);
                // restore the cursor
                setCursor(oldCursor);
                // fill the dialog with the queried data and show or hide
                // the corresponding components
                analyseReportFillOpDlg(report, opMangDlg, selectedValue);
                // display the dialog box centered on the main frame
                opMangDlg.setLocationRelativeTo(mainFrame);
                // The dialog is shown only when isError reports no error.
                if (!opMangDlg.isError()) {
                    opMangDlg.pack();
                    opMangDlg.show();
                }
                break;
            case 2:
                // remove Workstation
                String delCmd1 = null;// Delete the command
                // Built the same way as the operator delete. The confirmation text below depends
                // on the IP management type.
                delCmd1 = "RMV WS:WS="
                        + '"' + selectedValue + '"'
                        + SafetyModule.strCmdParmConfirmComma + ';';
                // getValueString picks the single-IP or IP-segment wording. The selected name
                // replaces %s, and the "Ask" string is appended.
                int status1 = OptionPane.showQuestionDialog(this,getValueString("DeleteWorkstation","DeleteWorkstationSet")
                        .replace("%s", selectedValue)+strRes.getString("Ask"));
                if (0 == status1) {
                    SendCmd sendCmd1 = new SendCmd(delCmd1, report);
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    okButton.setEnabled(false);
                    sendCmd1.startCall(this, true);
                    okButton.setEnabled(true);
                    setCursor(oldCursor);
                    success = (Boolean) sendCmd1.getResult();
                    if (!success.booleanValue()) {
                        return;// failure, return directly
                    }
                }
                break;
            case 3:
                // Query the workstation to modify
                String lstCmd1 = null;
                lstCmd1 = "LST WS:WS="
                        + '"' + selectedValue + '"'
                        + SafetyModule.strCmdParmConfirmComma + ';';
                JFrame mainFrame1 = FrameworkUtilities.getMainFrame();
                WsMangDialog wsMangDlg = new WsMangDialog(mainFrame1, null,
                        secModule, this);
                // Puts the workstation dialog in edit mode rather than add mode before any data is
                // loaded into it.
                wsMangDlg.setIsAddWs(false);
                SendCmd sendCmd1 = new SendCmd(lstCmd1, report);
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                okButton.setEnabled(false);
                sendCmd1.startCall(this, true);
                okButton.setEnabled(true);
                setCursor(oldCursor);
                success = (Boolean) sendCmd1.getResult();
                // As in the operator case, an empty element list shows ResultDesc and counts as
                // failure, so the prebuilt wsMangDlg is never shown.
                if (0 >= report.Elements.length) {
                    OptionPane.showMessageDialog(this, report.ResultDesc);
                    success = Boolean.FALSE;
                }
                // break rather than return here; the dialog is left unshown and the finally block
                // restores the cursor either way.
                if (!success.booleanValue()) {
                    // failure, return directly
                    break;
                }
                analyseReportFillWsDlg(report, wsMangDlg);
                wsMangDlg.setLocationRelativeTo(mainFrame1);
                wsMangDlg.pack();
                wsMangDlg.setVisible(true);
                break;
            default:
                break;
            }
        } catch (Exception e) {
            // Any exception, including one from the dialogs built above, is only traced. The list
            // dialog stays open.
            DebugTracer.trace(DebugTracer.EXCEPTION, "CommonDialog", "tableOperation()", new StringBuffer().append("there was a error!").append(e).toString());
        } finally {
            setCursor(oldCursor);
        }
    }
    
    /**
     * Analyzing filled operator management dialog with the corresponding data,
     * corresponding to the need to show and hide components
     * 
     * @param report
     *            iMAP server returns the report queries to the operator
     * @param opDlg
     *            operator management dialog
     * @param strUser current user name's selecting
     */

    private void analyseReportFillOpDlg(MMLReport report, OpManageDlg opDlg, String strUser) {
        // Only the first report element is read. Each property name is matched case-insensitively
        // against a name from rptResUtil, and only Values[0] is used. Properties that match no
        // name are ignored.
        ReportElement reportElement = report.Elements[0];
        PairProperty[] pairProperty = reportElement.Properties;
        String strStartDate = null;
        String strEndDate = null;
        String strStartTime = null;
        String strEndTime = null;
        boolean blLimitWeek = false;
        int iPairPropertySize = pairProperty.length;
        String strTemp = null;
        for (int i = 0; i < iPairPropertySize; i++) {
            if (pairProperty[i].Name
                    .equalsIgnoreCase(rptResUtil
                            .getReportString("ReportOPName"))) {
                opDlg.setOpName(pairProperty[i].Values[0]);
                opDlg.setOpNameStatus(false);
            } else if (pairProperty[i].Name
                    .equalsIgnoreCase(rptResUtil
                            .getReportString("ReportOPDesc"))) {
                
                // The trimmed description is always shown. It is kept as strOldDesc only when it
                // is neither the English nor the Chinese empty marker.
                strTemp = pairProperty[i].Values[0].trim();
                opDlg.setOpDescription(strTemp);
                
               if (!strTemp.equals(enNullStr) // empty
                        && !strTemp.equals(zhNullStr)) {
                    
                   //save operator original description
                   opDlg.strOldDesc = strTemp;
               }

            } else if (pairProperty[i].Name
                    .equalsIgnoreCase(rptResUtil
                            .getReportString("ReportStartDate"))) {
                // The no-limit marker means the operator has no start date. strStartDate then
                // stays null, which drives the date-limit logic after the loop.
                strTemp = pairProperty[i].Values[0].trim();
                
                //Operator without start date
                if (!strTemp
                        .equalsIgnoreCase(rptResUtil
                                .getReportString("ReportNoLimt"))) {
                    strStartDate = strTemp;
                    //save operator original start date
                    opDlg.strOldStDate = strTemp;
                }
            } else if (pairProperty[i].Name
                    .equalsIgnoreCase(rptResUtil
                            .getReportString("ReportEndDate"))) {
                strTemp = pairProperty[i].Values[0].trim();
                
                //Operator is not end date
                if (!strTemp
                        .equalsIgnoreCase(rptResUtil
                                .getReportString("ReportNoLimt"))) {
                    strEndDate = strTemp; 
                    //save operator original end date
                    opDlg.strOldEdDate = strTemp;
                }
                
            } else if (pairProperty[i].Name
                    .equalsIgnoreCase(rptResUtil
                            .getReportString("ReportStartTime"))) {                
                strTemp = pairProperty[i].Values[0].trim();
                
                //Operator is not start time
                if (!strTemp
                        .equalsIgnoreCase(rptResUtil
                                .getReportString("ReportNoLimt"))) {
                    strStartTime = strTemp;
                    opDlg.strOldStTime = strTemp;
                }
                
            } else if (pairProperty[i].Name
                    .equalsIgnoreCase(rptResUtil
                            .getReportString("ReportEndTime"))) {
                strTemp = pairProperty[i].Values[0].trim();
                if (!strTemp
                        .equalsIgnoreCase(rptResUtil
                                .getReportString("ReportNoLimt"))) {
                    strEndTime = strTemp;
                    opDlg.strOldEdTime = strTemp;
                }
                
            } else if (pairProperty[i].Name
                    .equalsIgnoreCase(rptResUtil
                            .getReportString("ReportOPWeek"))) {
                // Unlike the date and time values, the week value is used untrimmed, both for the
                // no-limit comparison and when stored.
                strTemp = pairProperty[i].Values[0];
                if (strTemp
                        .equalsIgnoreCase(rptResUtil
                                .getReportString("ReportNoLimt"))) {
                    opDlg.setLimitWeekSts(false);
                    opDlg.setWeekSts(false);
                } else {
                    blLimitWeek = true;
                    opDlg.setWeek(strTemp);
                    opDlg.setLimitWeekSts(true);
                    opDlg.strOldWeek = strTemp;
                }
            } else if (pairProperty[i].Name
                    .equalsIgnoreCase(rptResUtil
                            .getReportString("ReportUserLev"))) {
                strTemp = pairProperty[i].Values[0];
                
                //set the selected user's role
                opDlg.setUserLevel(strTemp);      
                
                //preserve the current operator user role
                opDlg.strOldOpDefi = strTemp;
            }
        }
        
        // The overall time-limit flag starts off. Any present date, time or week limit then turns
        // it on.
        opDlg.setTimeLimitSts(false);
        // With no date bound at all, every date control is disabled. If only one bound is present,
        // the missing one gets the default literal below, so both date fields always hold a value
        // when enabled.
        if (null == strStartDate && null == strEndDate) {
            opDlg.setLimitDateSts(false);
            opDlg.setStartDateSts(false);
            opDlg.setEndDateSts(false);
        } else {
            opDlg.setTimeLimitSts(true); // allow the operator time period
            // span
            opDlg.setLimitDateSts(true);
            opDlg.setStartDateSts(true);
            opDlg.setEndDateSts(true);
            
            //Set the default date
            strStartDate = null == strStartDate 
                    ? "1980&01&01" : strStartDate;
            strEndDate = null == strEndDate 
                    ? "2037&12&31" : strEndDate;
            opDlg.setStartDate(strStartDate);
            opDlg.setEndDate(strEndDate);
        }

        // Same rule for times. For example, a report with only an end time gets LIMT_START_TIME as
        // its start, and both time controls are enabled.
        if (null == strStartTime && null == strEndTime) {
            opDlg.setLimitTimeSts(false);
            opDlg.setStartTimeSts(false);
            opDlg.setEndTimeSts(false);
        } else {
            opDlg.setTimeLimitSts(true);
            opDlg.setLimitTimeSts(true);
            opDlg.setStartTimeSts(true);
            opDlg.setEndTimeSts(true);
            
            //Set the operator default time
            strStartTime = null == strStartTime 
                    ? LIMT_START_TIME : strStartTime;
            strEndTime = null == strEndTime 
                    ? LIMT_END_TIME : strEndTime;
            opDlg.setStartTime(strStartTime);
            opDlg.setEndTime(strEndTime);
        }
        
        // blLimitWeek is set only when the week property was present and not the no-limit marker.
        // A missing week property disables the week controls too.
        if (blLimitWeek) {
            opDlg.setTimeLimitSts(true);
            opDlg.setWeekSts(true);
        } else {
            opDlg.setLimitWeekSts(false);
            opDlg.setWeekSts(false);
        }

        // whether users may modify their own account
        String strCfgInfo = SafetyModule.getXMLNodeValue(
                "SecurityMgr", "GlobalPara", "ModifyAccountBySelf");
        // Self-modification stays allowed unless the config value, after trimming, equals "false"
        // ignoring case. A missing node also allows it.
        boolean modifyAccountBySelf = true;
        if (null != strCfgInfo && "false".equalsIgnoreCase(strCfgInfo.trim())) {
            modifyAccountBySelf = false;
        }
        
        // When self-modification is off, the logged-in user's own row has both role and account
        // controls disabled, and Admin gets no special handling. When it is on, own row or Admin
        // locks the role, and Admin alone also locks the account.
        if (!modifyAccountBySelf) {
            // the logged-in user may not change own role or account
            if (strUser.equals(ImapLoginMgr.getInstance().getOnlineEntry().userName)) {
                opDlg.setUserLevelSts(false);
                opDlg.setModifyAccountStatus(false);
            }
        } else {
            if (strUser.equals(ImapLoginMgr.getInstance().getOnlineEntry().userName)
                    || ADMIN_USER.equalsIgnoreCase(strUser)) {
                opDlg.setUserLevelSts(false);
            }
            
            if (ADMIN_USER.equalsIgnoreCase(strUser)) {
                opDlg.setModifyAccountStatus(false);
            }
        }
    }
    
    /**
     * Analyzing filled workstation management dialog with the corresponding
     * data.
     * 
     * @param report iMAP server returns the report queries to the workstation
     * @param wsDlg parent dialog
     */
    
    private void analyseReportFillWsDlg(MMLReport report, WsMangDialog wsDlg) {
        // Only the first element's properties go to the workstation dialog, which parses them
        // itself.
        ReportElement reportElement = report.Elements[0];
        wsDlg.setWSData(reportElement.Properties);
    }
    
    /**
     * Create a CMD sent to the background thread and handling the returned data
     */
    
    private class SendCmd extends SyncCommand {
        
        /**
         * The same object the caller holds. sendMML fills it here, and tableOperation then reads
         * Elements and ResultDesc from it.
         */
        private MMLReport report = null;
        
        private String cmd = null;
        
        /**
         * Success value for both the sendMML return code and the report's ResultCode.
         */
        private static final int CODE_SUCCESS = 0;
        
        /**
         * construction
         * 
         * @param cmd string CMD
         * @param report MMLReport
         */
        
        public SendCmd(String cmd, MMLReport report) {
            this.cmd = cmd;
            this.report = report;
        }
        
        /**
         * Send the command and handle the result
         * 
         * @return Boolean
         */
        
        public Object call() {
            LmtNEInfo neInfo = null;
            LmtMsgHeader msgHeader = null;
            boolean result = true;
             
            // message header
            neInfo = ImapLoginMgr.getInstance().getDefaultNeInfo();
            // A null NE info is only traced; the header is still built from it.
            if (null == neInfo) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommonDialog", "SendCmd.call", "Net information is null.");
            }
            msgHeader = CommunicateUtil.getMsgHeader(neInfo);
            if (null == msgHeader) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommonDialog", "SendCmd.call", "Message header is null.");
            }
            msgHeader.CommandID = 8;
            // send the command
            int retCode = FrameworkUtil.sendMML(msgHeader, cmd, report, neInfo);
            // The error text comes from ErrorCodeMgr for this code. invokeLater shows it on the
            // event dispatch thread, after this call has returned its result.
            if (CODE_SUCCESS != retCode) {// failure
                final String temp = ErrorCodeMgr.getErrInfo(retCode);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        OptionPane.showMessageDialog(CommonDialog.this, temp);
                    }
                });
                
                result = false;
            } else if (CODE_SUCCESS != report.ResultCode) {// iMAP failure
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        OptionPane.showMessageDialog(CommonDialog.this, report.ResultDesc);
                    }
                });
                result = false;
            } else {
                // Only deletes change the table. The row removed is curTabRow, captured when the
                // action started, so it relies on that field not changing while the command runs.
                if (0 == opType // Success
                        || 2 == opType) {
                    ((ExtendTableModel)contentTable.getModel()).removeRow(curTabRow);
                }
            }
            // The Boolean that tableOperation casts from getResult. It is never null.
            return result ? Boolean.TRUE : Boolean.FALSE;
        }
    }
    
    /**
     * Observed mouse events
     */
    
    private class MouseHandler extends MouseAdapter {
        private CommonDialog adapteeDlg = null;
        
        public MouseHandler(CommonDialog adapteeDlg) {
            this.adapteeDlg = adapteeDlg;
        }
        
        /**
         * Every click is forwarded; dbClickTable filters by click count, button and opType.
         */
        public void mouseClicked(MouseEvent me) {
            adapteeDlg.dbClickTable(me);
        }
    }
    
    /**
     * Key event adapter
     */
    
    private class KeyHandler extends KeyAdapter {
        private CommonDialog adapteeDlg = null;
        public KeyHandler(CommonDialog adapteeDlg) {
            this.adapteeDlg = adapteeDlg;
        }
        
        /**
         * Every key press is forwarded; delOperation filters for Delete and the delete types.
         */
        public void keyPressed(KeyEvent ke) {
            adapteeDlg.delOperation(ke);
        }
    }
    
    /**
     * Get the resource string for single IP or IP segment management
     * 
     * @param   strIPSingle single IP
     * @param   strIPSegment IP segment
     * 
     * @return the resource string for the current IP management type
     */
    
    private String getValueString(String strIPSingle, String strIPSegment) {
        String value = null;
        // IP segment
        if ("IP_Segment".endsWith(secModule.getIPMgrType())) {
            value = strRes.getString(strIPSegment);
        } else { // Single IP
            value = strRes.getString(strIPSingle);
        }
        return value;
    }
    
    /**
     * Close the dialog
     */
    
    private void close() {
        // Destructor
        dispose();
        // Remove the listener
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
                .removeKeyEventPostProcessor(this);
    }
}
